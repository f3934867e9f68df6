/*
 * Connects the platform accessory service, held by the base class in mDspCommonAccManager, to one
 * application listener. Calls from the app go straight to that service, and events coming back
 * through dspListener are forwarded to whichever AccessoryListener was registered last.
 * initManager asks the base class to initialise the service. While mDspCommonAccManager is null,
 * registration and type queries are silently skipped and sending data throws.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.dsp.proxy.CommonAccManager;
import android.dsp.proxy.CommonAccManagerListener;
import android.os.Looper;
import android.os.RemoteException;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

/**
 * 外接设备管理类
 */
public class AccessoryManagerImpl extends BaseManagerImpl implements AccessoryManager {

    /**
     * Holds the single app listener, and a second registerListener call replaces it. While it is
     * null, dspListener drops every event.
     */
    public AccessoryListener listener = null;

    public AccessoryManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        initCommonAccManager();
    }

    @Override
    public void accTransparentDataWithAP(int accidex, int accresult, byte[] accData) {
        // The SDKException is thrown unchecked through sneakyThrow, so callers receive it even
        // though the method declares no throws clause.
        if (mDspCommonAccManager == null) {
            throw sneakyThrow(new SDKException("CommonAccManager instance is null."));
        }
        mDspCommonAccManager.HRCPP_ACC_TransparentDataWithAP(accidex, accresult, accData);
    }

    @Override
    public void getCurrentAccType() {
        // Skipped unless both the service and a listener exist, because the method returns nothing
        // and the answer can only reach the app through the listener's getAccType.
        if (mDspCommonAccManager != null && listener != null) {
            mDspCommonAccManager.getCurrentAccType();
        }
    }

    @Override
    public void registerListener(AccessoryListener listener) {
        if (mDspCommonAccManager != null) {
            this.listener = listener;
            mDspCommonAccManager.registerListener(dspListener);
        }
    }

    @Override
    public void unregisterListener(AccessoryListener listener) {
        if (mDspCommonAccManager != null) {
            // Clears the held listener whatever argument is passed; the argument is never compared
            // with the stored one.
            this.listener = null;
            mDspCommonAccManager.unregisterListener(dspListener);
        }
    }

    @Override
    public void registerListener(AccessoryListener listener, Looper looper) {
        if (mDspCommonAccManager != null) {
            this.listener = listener;
            mDspCommonAccManager.registerListener(dspListener, looper);
        }
    }

    // 将配件事件转发给应用注册的监听
    public CommonAccManagerListener dspListener = new CommonAccManagerListener() {

        @Override
        public void HRCPP_ACC_SendMsgRequest(int accidex, int reqcmd, byte[] reqdata) {
            if (listener != null) {
                // The service's send-message request reaches the app as scrambleOther, with the
                // same three arguments.
                listener.scrambleOther(accidex, reqcmd, reqdata);
            }
        }

        @Override
        public void HRCPP_ACC_Msg_Transparent_Transfer(int accidex, int reqcmd, byte[] reqdata) {
            if (listener != null) {
                listener.msgTransparentTransfer(accidex, reqcmd, reqdata);
            }
        }

        @Override
        public void onCallBackAccMessage(byte[] message) {
            if (listener != null) {
                listener.onCallBackAccMessage(message);
            }
        }

        @Override
        public void getAccType(int type) throws RemoteException {
            if (listener != null) {
                listener.getAccType(type);
            }
        }
    };

    // 抛出受检异常而无需在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
