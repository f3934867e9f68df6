package com.evdenor.api.base.bean;

/**
 * Short data received on TFTSB DMO: the call type, the sender, the protocol id and the data.
 */
public class TftsbDReceiveShortMessage {
    public int callType;
    public int sourceId;
    public int pid;
    public int length;
    public byte[] data;
}
