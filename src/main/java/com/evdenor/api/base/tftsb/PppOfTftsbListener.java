/*
 * Callbacks for a dial result carrying four address byte arrays, and for received data.
 */
package com.evdenor.api.base.tftsb;

public interface PppOfTftsbListener {
    void pppDailResult(int result, byte[] localIp, byte[] remoteIp, byte[] primaryDns, byte[] secondaryDns);

    void pppReadData(int length, byte[] data);
}
