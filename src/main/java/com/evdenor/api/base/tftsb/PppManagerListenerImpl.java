/*
 * Forwards DSP PPP callbacks to the owning manager's current pppListener and drops them while that
 * field is null.
 */
package com.evdenor.api.base.tftsb;

import android.dsp.proxy.PppManager;

public class PppManagerListenerImpl extends PppManager.PppManagerListener {
    private final PppOfTftsbManagerImpl owner;

    public PppManagerListenerImpl(PppOfTftsbManagerImpl owner, PppManager from) {
        // PppManagerListener is an inner class of PppManager, so its constructor needs an
        // enclosing instance; from.super() binds it to the given manager.
        from.super();
        this.owner = owner;
    }

    @Override
    public void pppDailResult(int result, byte[] localIp, byte[] remoteIp, byte[] primaryDns, byte[] secondaryDns) {
        if (owner.pppListener != null) {
            owner.pppListener.pppDailResult(result, localIp, remoteIp, primaryDns, secondaryDns);
        }
    }

    @Override
    public void pppReadData(int length, byte[] data) {
        if (owner.pppListener != null) {
            owner.pppListener.pppReadData(length, data);
        }
    }
}
