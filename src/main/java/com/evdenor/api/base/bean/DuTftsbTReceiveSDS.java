/*
 * A public-field holder with no constructor or methods: the ints default to 0, and the two strings
 * and the data array to null, until they are set.
 */
package com.evdenor.api.base.bean;

/**
 * An SDS received on TFTSB TMO: time, sequence, calling and called party and the data.
 */
public class DuTftsbTReceiveSDS {
    public int serialNum;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int E2EEncryption;
    public int sequenceNum;
    public int maxNumOfMessage;
    public int aiService;
    public int callingPartIdentity;
    public int ssiCalling;
    public int mccCalling;
    public int mncCalling;
    public int snaCalling;
    public String externalSubscriberNumberCalling;
    public int calledPartIdentity;
    public int ssiCalled;
    public int mccCalled;
    public int mncCalled;
    public int snaCalled;
    public String externalSubscriberNumberCalled;
    /**
     * A separate count, not derived from data, so a reader should bound any loop by data.length as
     * well.
     */
    public int dataLength;
    public byte[] data;
}
