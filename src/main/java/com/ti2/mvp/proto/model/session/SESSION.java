package com.ti2.mvp.proto.model.session;

/**
 * A session to a server. Its status values and their names: SessionManager.valueOf.
 */
public interface SESSION {
	int getStatus();

	interface Listener {
		void onAddressChanged(String addr);
		void onReceive(MESSAGE mesg);
		void onStatusChanged(SESSION session);
	}
}
