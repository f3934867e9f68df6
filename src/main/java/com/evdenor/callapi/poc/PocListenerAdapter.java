package com.evdenor.callapi.poc;

import com.evdenor.call.param.poc.SendMessageResponse;

/**
 * Empty defaults of IPocListener, so a subclass overrides only the events it needs.
 */
public class PocListenerAdapter extends IPocListener.Stub {

    @Override
    public void onConnectStateChanged(int change, int result) {
    }

    @Override
    public void onSendMessageResponse(SendMessageResponse response) {
    }
}
