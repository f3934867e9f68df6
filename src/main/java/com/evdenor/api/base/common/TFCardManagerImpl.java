/*
 * Moves raw bytes to and from a TF card through mCommonManager. sendDatatoTFCard pushes data with
 * HRCPP_SendtoTF, and incoming HRCPP_RecvfromTF callbacks on the shared commonManagerListener go
 * to one TFCardListener while it is set.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.dsp.proxy.CommonManagerListener;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

import lombok.SneakyThrows;

/**
 *将数据发送到TF卡上的接口类。
 */
public class TFCardManagerImpl extends BaseManagerImpl implements TFCardManager {

    public TFCardListener tfCardListener = null;

    public TFCardManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        initCommonManager();
    }

    @SneakyThrows
    @Override
    public void registerListener(TFCardListener tfCardListener) {
        try {
            // The listener is stored before registering, so it stays set even if registration
            // fails. The failure is rethrown as SDKException, which @SneakyThrows lets escape
            // without a throws clause.
            this.tfCardListener = tfCardListener;
            mCommonManager.registerCommonManagerListener(commonManagerListener);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SDKException("register TFCard Listener, " + e.getMessage());
        }
    }

    @Override
    public void unregisterListener(TFCardListener tfCardListener) {
        try {
            // Detaching comes first, so the listener is cleared only if that call succeeds. Errors
            // here are printed and swallowed, unlike in registerListener.
            mCommonManager.unregisterCommonManagerListener(commonManagerListener);
            this.tfCardListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CommonManagerListener commonManagerListener = new CommonManagerListener() {
        @Override
        public void HRCPP_RecvfromTF(byte[] data) {
            if (tfCardListener != null) {
                tfCardListener.receiveDataFromTFCard(data);
            }
        }
    };

    @SneakyThrows
    @Override
    public void sendDatatoTFCard(byte[] data) {
        // Fails with an SDKException naming the cause, instead of a NullPointerException, when
        // mCommonManager is null.
        if (mCommonManager == null) {
            throw new SDKException("mCommonManager instance is null.");
        }
        mCommonManager.HRCPP_SendtoTF(data);
    }
}
