/*
 * Groups the short data callback interfaces. The T and D listeners have the same receive, reply
 * and result methods but different message beans. Single-method result callbacks serve T and D
 * sends and the P SDS format set and get, where the get also reports the format.
 */
package com.evdenor.api.base.tftsb;

import com.evdenor.api.base.bean.DsTftsbTReceivedShortData;
import com.evdenor.api.base.bean.TftsbDReceiveShortMessage;

public class SDSListener {
    public interface TftsbTShortDataListener {
        void receivedShortData(DsTftsbTReceivedShortData data);

        void sendShortDataReply(int reply);

        void sendShortDataResult(int result);
    }

    public interface TftsbTSendMessageListener {
        void onCallback(int result);
    }

    public interface TftsbDShortDataListener {
        void receivedShortData(TftsbDReceiveShortMessage message);

        void sendShortDataReply(int reply);

        void sendShortDataResult(int result);
    }

    public interface TftsbDSendMessageListener {
        void onCallback(int result);
    }

    public interface TftsbPSetSDSFormatListener {
        void onCallback(int result);
    }

    public interface TftsbPGetSDSFormatListener {
        void onCallback(int result, int format);
    }
}
