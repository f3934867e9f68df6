/*
 * Groups the short-data callbacks: one interface reports send replies, send results and received
 * messages, and the other reports a single send result code.
 */
package com.evdenor.api.base.ens;

import com.evdenor.api.base.bean.DSEnsShortData;

public class SmsCListener {
    public interface ShortDataListener {
        // 用户给指定用户身份号发送短信结果通知
        void sendEnsCShortDataReply(int result);

        // 用户给指定用户身份号发送短信结果通知
        void sendEnsCShortDataResult(DSEnsShortData ensShortData);

        // 用户接收到短信通知
        void receiveEnsCShortData(DSEnsShortData ensShortData);
    }

    public static interface EnsCSendMessageListener {
        // 用户给指定用户身份号发送短信结果通知
        void onCallback(int result);
    }
}
