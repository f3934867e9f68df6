/*
 * Holds the T-side callback interfaces: a per-send result callback used by sendEnsTMessage, and
 * the short-data listener that SmsTManagerImpl forwards platform events to.
 */
package com.evdenor.api.base.ens;

import com.evdenor.api.base.bean.DSEnsShortData;

public class SmsTListener {
    //短信发送状态回调
    public interface SendEnsTMessageListener{
        void onCallback(int result);
    }

    //异步短数据监听
    public interface ShortDataListener{
        //收到对应事件，T体消息快捷回复结果基本信息
        void sendEnsTShortDataReply(int eventID);
        //发送完成后，返回此函数
        void sendEnsTShortDataResult(DSEnsShortData pData);
        //收到的是短数据基本信息
        void receiveEnsTShortData(DSEnsShortData pData);
    }
}
