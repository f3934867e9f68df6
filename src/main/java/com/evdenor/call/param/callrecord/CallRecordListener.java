/*
 * Callbacks for call-recording events, keyed by a call id string, with states and errors passed as
 * plain ints.
 */
package com.evdenor.call.param.callrecord;

public interface CallRecordListener {
    void onRecordState(String callId, long RecordedTime, int state);


    void onRecordError(String callId, int error);

    void onGetCallRecordingTime(ICallRecordTimeInfo timeInfo);


    void onGetCallRecordingState(String callId, int recordState);


    void onGetIsCallRecorderEnabled(String callId, boolean isRecorderDisabled);
}
