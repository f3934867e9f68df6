/*
 * Contract for exchanging raw byte data with a TF card through one listener.
 */
package com.evdenor.api.base.common;

public interface TFCardManager {

    void registerListener(TFCardListener tfCardListener);

    void unregisterListener(TFCardListener tfCardListener);

    void sendDatatoTFCard(byte[] data);
}
