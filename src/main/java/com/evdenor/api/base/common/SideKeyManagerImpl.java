/*
 * Relays side-key events from the common manager to one SideKeyListener. Registering stores the
 * listener and attaches the shared commonManagerListener, whose unsolKeyStatus forwards the key
 * code and operation while a listener is set.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.dsp.proxy.CommonManagerListener;

import com.evdenor.api.base.BaseManagerImpl;

public class SideKeyManagerImpl extends BaseManagerImpl implements SideKeyManager {
    public SideKeyListener sideKeyListener;

    public SideKeyManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        initCommonManager();
    }

    @Override
    public void registerKeyListener(SideKeyListener listener) {
        if (listener != null) {
            this.sideKeyListener = listener;
            mCommonManager.registerCommonManagerListener(commonManagerListener);
        }
    }

    @Override
    public void unregisterKeyListener(SideKeyListener listener) {
        // Null is ignored here as in registerKeyListener. Any non-null argument clears the stored
        // listener and detaches, without being compared with the registered one.
        if (listener != null) {
            this.sideKeyListener = null;
            mCommonManager.unregisterCommonManagerListener(commonManagerListener);
        }
    }

    public CommonManagerListener commonManagerListener = new CommonManagerListener() {
        @Override
        public void unsolKeyStatus(int keyCode, int keyOperation) {
            if (sideKeyListener != null) {
                sideKeyListener.unsolKeyStatus(keyCode, keyOperation);
            }
        }
    };
}
