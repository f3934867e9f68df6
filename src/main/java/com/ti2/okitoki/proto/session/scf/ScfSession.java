package com.ti2.okitoki.proto.session.scf;

import com.ti2.mvp.proto.model.session.SESSION;

/**
 * The SCF session's status: -1 new, 0 closed, 1 opening, 2 socket open, 3 bind sent, 4 bound,
 * 5 active.
 */
public class ScfSession implements SESSION {
	private volatile int status = -1;
	private volatile long statusChangedTime = System.currentTimeMillis();

	@Override
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
		this.statusChangedTime = System.currentTimeMillis();
	}

	public long getStatusChangedTime() {
		return statusChangedTime;
	}
}
