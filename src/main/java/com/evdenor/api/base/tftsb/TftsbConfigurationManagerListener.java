/*
 * Single callback carrying a result code and mode for setDefSimDuplexCallAck.
 */
package com.evdenor.api.base.tftsb;

public interface TftsbConfigurationManagerListener {
    void setDefSimDuplexCallAck(int result, int mode);
}
