package com.evdenor.api.base.bean;

/**
 * Short data received on TFTSB TMO: the sender, the protocol id and the data.
 */
public class DsTftsbTReceivedShortData {
    public int CallType;
    public int Mcc;
    public int Mnc;
    public int SSI;
    public int PID;
    public int Length;
    public byte[] Data;
}
