/*
 * Passes PPP requests straight to the DSP PPP proxy and relays its callbacks to one app listener.
 * A single PppManagerListenerImpl is created with the object, registered with the proxy by either
 * registerPppListener overload, and reads pppListener on each callback, so swapping that field
 * redirects callbacks.
 */
package com.evdenor.api.base.tftsb;

import android.content.Context;
import android.dsp.proxy.PppManager;
import android.os.Looper;

import com.evdenor.api.base.BaseManagerImpl;

import java.util.Objects;

public class PppOfTftsbManagerImpl extends BaseManagerImpl implements PppOfTftsbManager {
    /**
     * Field initializers run right after super(context) returns. mDspPppManager must therefore
     * already be non-null then, or construction fails with the NullPointerException from
     * requireNonNull.
     */
    public PppManager.PppManagerListener dspPppManagerListener = new PppManagerListenerImpl(this, Objects.requireNonNull(this.mDspPppManager));
    public PppOfTftsbListener pppListener;

    public PppOfTftsbManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        // Only the PPP proxy initializer is called here.
        this.initPppManager();
    }

    @Override
    public void registerPppListener(PppOfTftsbListener listener) {
        this.pppListener = listener;
        this.mDspPppManager.registerPppManagerListener(this.dspPppManagerListener);
    }

    @Override
    public void requestPppDial(int pppObjectType, int dialType, int pppAuthType, int reserve, byte[] userName, int userNameLen, byte[] pswd, int pswdLen, int opt1, int opt2, int opt3, byte[] dialLabel) {
        this.mDspPppManager.REQUEST_PPP_DIAL(pppObjectType, dialType, pppAuthType, reserve, userName, userNameLen, pswd, pswdLen, opt1, opt2, opt3, dialLabel);
    }

    @Override
    public void requestPppTcpClientInit(byte[] ip, int port) {
        this.mDspPppManager.REQUEST_PPP_TCP_CLIENT_INIT(ip, port);
    }

    @Override
    public void requestPppTcpServerInit(int port) {
        this.mDspPppManager.REQUEST_PPP_TCP_SERVER_INIT(port);
    }

    @Override
    public void requestPppUndial() {
        this.mDspPppManager.REQUEST_PPP_UNDIAL();
    }

    @Override
    public void requestPppWriteData(int length, byte[] str) {
        this.mDspPppManager.REQUEST_PPP_WRITE_DATA(length, str);
    }

    @Override
    public void unRegisterPppListener(PppOfTftsbListener listener) {
        // Only pppListener is cleared, and the argument is ignored. The DSP registration stays, so
        // later callbacks reach PppManagerListenerImpl and are dropped by its null check.
        this.pppListener = null;
    }

    @Override
    public void registerPppListener(PppOfTftsbListener listener, Looper looper) {
        this.pppListener = listener;
        // Works like the one-argument overload, except that the Looper is handed on to the proxy's
        // registration.
        this.mDspPppManager.registerPppManagerListener(this.dspPppManagerListener, looper);
    }
}
