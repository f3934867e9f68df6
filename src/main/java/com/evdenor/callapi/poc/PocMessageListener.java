package com.evdenor.callapi.poc;

import com.evdenor.call.param.poc.IPocStatusMessage;
import com.evdenor.call.param.poc.IPocTextMessage;
import com.evdenor.call.param.poc.SendMessageResponse;

/**
 * PoC messages: the answers to sent messages, and the text and status messages received.
 */
public interface PocMessageListener {
    void onSendMessageResponse(SendMessageResponse response);

    void onTextMessageReceived(IPocTextMessage message);

    void onStatusMessageReceived(IPocStatusMessage message);
}
