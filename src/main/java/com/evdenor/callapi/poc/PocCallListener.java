package com.evdenor.callapi.poc;

import com.evdenor.call.param.poc.CallResponse;
import com.evdenor.call.param.poc.IPocVoiceCall;

/**
 * PoC calls: the answers to call requests and the calls' state changes.
 */
public interface PocCallListener {
    void onCallResponse(CallResponse callResponse);

    void onCallStateChanged(IPocVoiceCall call);
}
