/*
 * Holds one short data message (its id, call type, caller and called numbers, text, DATA_TYPE,
 * encryption flag and encrypted bytes, message reference, and whether a delivery report is
 * expected) and carries it across processes as a Parcelable. The Parcel constructor reads back
 * exactly what writeToParcel writes, in the same order, including a nested DATA_TYPE parcelable
 * and a length-prefixed byte array.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public class IRoipMsgData implements Parcelable{

    public static final Parcelable.Creator<IRoipMsgData> CREATOR = new Creator<IRoipMsgData>() {
        @Override
        public IRoipMsgData createFromParcel(Parcel in) {
            return new IRoipMsgData(in);
        }

        @Override
        public IRoipMsgData[] newArray(int size) {
            return new IRoipMsgData[size];
        }
    };
    public int callType;
    /**
     * 被叫号码
     */
    public String called;
    /**
     * 主叫号码
     */
    public String caller;
    public String data;
    public DATA_TYPE dataType;
    public boolean encrypted;
    /**
     * 辨别消息，唯一标识
     */
    public long id;
    /**
     * 消息索引
     */
    public byte messageReference;
    /**
     * 加密数据
     */
    public byte[] messageEncryptByte;
    /**
     * 接收方的时候是否需要回复发送结果
     */
    public boolean reportExpected;

    /**
     * Must mirror writeToParcel field by field; booleans travel as int 1 or 0, so any other value
     * reads as false.
     */
    public IRoipMsgData(Parcel in) {
        id = in.readLong();
        callType = in.readInt();
        // Uses DATA_TYPE's class loader so the nested parcelable can be resolved; a null written
        // by writeParcelable reads back as null.
        dataType = in.readParcelable(DATA_TYPE.class.getClassLoader());
        encrypted = in.readInt() == 1;
        called = in.readString();
        caller = in.readString();
        data = in.readString();
        messageReference = in.readByte();
        // The explicit length written before the array sizes this buffer, because readByteArray
        // fills an existing array and fails if its length differs from the stored one. Example: 16
        // encrypted bytes give readInt 16 and a 16-byte buffer.
        messageEncryptByte = new byte[in.readInt()];
        in.readByteArray(messageEncryptByte);
        reportExpected = in.readInt() == 1;
    }

    /**
     * Fields start at their defaults; messageEncryptByte stays null until it is set.
     */
    public IRoipMsgData() {
        
    }

    public static final Parcelable.Creator<IRoipMsgData> getCreator() {
        return CREATOR;
    }

    final public int getCallType() {
        return callType;
    }

    final public String getCalled() {
        return called;
    }

    final public String getCaller() {
        return caller;
    }

    final public String getData() {
        return data;
    }

    final public DATA_TYPE getDataType() {
        return dataType;
    }

    final public long getId() {
        return id;
    }

    public byte[] getMessageEncryptByte() {
        return messageEncryptByte;
    }

    public byte getMessageReference() {
        return messageReference;
    }

    final public boolean isEncrypted() {
        return encrypted;
    }

    public boolean ismReportExpected() {
        return reportExpected;
    }

    final public void setCallType(int callType) {
        this.callType = callType;
    }

    final public void setCalled(String called) {
        this.called = called;
    }

    final public void setCaller(String caller) {
        this.caller = caller;
    }

    final public void setData(String data) {
        this.data = data;
    }

    final public void setDataType(DATA_TYPE dataType) {
        this.dataType = dataType;
    }

    final public void setId(long id) {
        this.id = id;
    }

    final public void setIsEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setMessageEncryptByte(byte[] messageEncryptByte) {
        this.messageEncryptByte = messageEncryptByte;
    }

    public void setMessageReference(byte messageReference) {
        this.messageReference = messageReference;
    }

    public void setmReportExpected(boolean reportExpected) {
        this.reportExpected = reportExpected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(callType);
        dest.writeParcelable(dataType,0);
        dest.writeInt(encrypted ? 1 : 0);
        dest.writeString(called);
        dest.writeString(caller);
        dest.writeString(data);
        dest.writeByte(messageReference);
        // A null array is replaced in the field itself by a single byte 0, so after writing, both
        // this object and any copy read from the parcel hold a length-1 array instead of null.
        if (messageEncryptByte == null){
            messageEncryptByte = new byte[]{0};
        }
        dest.writeInt(messageEncryptByte.length);
        dest.writeByteArray(messageEncryptByte);
        dest.writeInt(reportExpected ? 1 : 0);
    }
}
