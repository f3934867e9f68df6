package com.ti2.mvp.proto.model.session;

/**
 * A message sent over a session, matched to its response by payload id.
 */
public interface MESSAGE {
	int getPayloadId();

	interface Listener {
		/** The message got its result (a response, an expiry or a failure to send). */
		void onResponse(FlowedMessage fm);
	}
}
