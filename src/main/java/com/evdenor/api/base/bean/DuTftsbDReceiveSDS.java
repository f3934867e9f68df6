/*
 * A plain holder with public fields and no constructor, so every int starts at 0 and both byte
 * arrays at null until the code that fills it sets them.
 */
package com.evdenor.api.base.bean;

/**
 * An SDS received on TFTSB DMO: time, called and calling party, gateway and the data.
 */
public class DuTftsbDReceiveSDS {
    public int serialNum;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int reserve;
    public int E2EEncryption;
    public int modeType;
    public int mccCalled;
    public int mncCalled;
    public int issi_gssiCalled;
    public int callingTSIType;
    public int mccCalling;
    public int mncCalling;
    public int issi_gssiCalling;
    public int numCallingEsn;
    public byte[] callingESN;
    public int ack;
    public int priorityLevel;
    public int AIEncryption;
    public int communicationType;
    public int getwayMacc;
    public int getwayMnc;
    public int getwayAdd;
    /**
     * Kept apart from data; nothing here ties it to data.length, so check both before indexing
     * data.
     */
    public int dataLength;
    public byte[] data;
}
