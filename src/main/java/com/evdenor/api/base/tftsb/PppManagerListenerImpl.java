package com.evdenor.api.base.tftsb;

import android.dsp.proxy.PppManager;

public class PppManagerListenerImpl extends PppManager.PppManagerListener {
    private final PppOfTftsbManagerImpl owner;

    public PppManagerListenerImpl(PppOfTftsbManagerImpl owner, PppManager from) {
        // The qualified super call binds this inner-class instance to the given PppManager.
        from.super();
        this.owner = owner;
    }
}
