package com.evdenor.api.base.common;

/**
 * TF 卡监听
 */
public interface TFCardListener {
    /**
     * Data sent back by the TF card.
     */
    void receiveDataFromTFCard(byte[] data);
}
