package com.evdenor.callapi.poc;

/**
 * 追加业务回调类
 *
 */
public interface PocSupplementaryListener {
    
    /**
     * 发送定位数据请求。
     */
    void onSendLocationDataRequest();
}
