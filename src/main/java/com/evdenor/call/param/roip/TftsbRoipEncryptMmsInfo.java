/*
 * A TFTSB short message carried across Parcels: destination SSI as a string, call type, plain and
 * encrypted byte arrays, data type, SDS type and an encryption flag. writeToParcel and
 * readFromParcle share one fixed order, and each array is preceded by its own int length. Here a
 * null array goes out as zero-length without changing the field, unlike RoipToBeEncryptShortData
 * and SdsType4SequenceType, which substitute {0}. toString prints array contents for debugging.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/** TFTSB 协议短消息信息 **/
public final class TftsbRoipEncryptMmsInfo implements Parcelable {

    /** 目标 SSI **/
    public String              destSsi;
    /** 短信数据 **/
    public byte[]              msgByte;
    /** 加密后的短信数据 **/
    public byte[]              messageEncryptByte;
    /** 短信数据类型 **/
    public DATA_TYPE           dataType;
    /** 短信类型 **/
    public SDS_TYPE            sdsType;
    /** 呼叫类型 **/
    public CALL_TYPE           callType;
    /** 是否加密 **/
    public boolean             isEncrypted;

    public static final Creator<TftsbRoipEncryptMmsInfo> CREATOR = new Creator<TftsbRoipEncryptMmsInfo>() {
        public TftsbRoipEncryptMmsInfo createFromParcel(Parcel source) {
            return new TftsbRoipEncryptMmsInfo(source);
        }

        public TftsbRoipEncryptMmsInfo[] newArray(int size) {
            return new TftsbRoipEncryptMmsInfo[size];
        }
    };

    public byte[] getMessageEncryptByte() {
        return messageEncryptByte;
    }

    public CALL_TYPE getmCallType() {
        return callType;
    }

    public DATA_TYPE getmDataType() {
        return dataType;
    }

    public String getmDestSsi() {
        return destSsi;
    }

    public byte[] getmMsgByte() {
        return msgByte;
    }

    public SDS_TYPE getmSdsType() {
        return sdsType;
    }

    public boolean ismIsEncrypted() {
        return isEncrypted;
    }

    public void readFromParcle(Parcel source) {
        // The order must match writeToParcel: destSsi, callType, msgByte, messageEncryptByte,
        // dataType, sdsType, isEncrypted.
        destSsi = source.readString();

        callType = source.readParcelable(CALL_TYPE.class.getClassLoader());

        // The explicit length sizes each array before readByteArray fills it, so a null array on
        // the sender arrives as an empty array, never as null.
        int len = source.readInt();
        msgByte = new byte[len];
        source.readByteArray(msgByte);

        len = source.readInt();
        messageEncryptByte = new byte[len];
        source.readByteArray(messageEncryptByte);

        dataType = source.readParcelable(DATA_TYPE.class.getClassLoader());

        sdsType = source.readParcelable(SDS_TYPE.class.getClassLoader());

        // Any nonzero byte means encrypted; the writer only ever sends 1 or 0.
        isEncrypted = source.readByte() != 0;
    }

    public void setMessageEncryptByte(byte[] messageEncryptByte) {
        this.messageEncryptByte = messageEncryptByte;
    }

    public void setmCallType(CALL_TYPE callType) {
        this.callType = callType;
    }

    public void setmDataType(DATA_TYPE dataType) {
        this.dataType = dataType;
    }

    public void setmDestSsi(String destSsi) {
        this.destSsi = destSsi;
    }

    public void setmIsEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public void setmMsgByte(byte[] msgByte) {
        this.msgByte = msgByte;
    }

    public void setmSdsType(SDS_TYPE sdsType) {
        this.sdsType = sdsType;
    }

    @Override
    public String toString() {
        // Arrays.toString lists each byte in decimal, for example [104, 105], and prints "null"
        // for a null array.
        return "TftsbRoipEncryptMmsInfo [mDestSsi=" + destSsi + ", mCallType=" + callType + ", mMsgByte=" + Arrays.toString(msgByte) + ",messageEncryptByte="
                + Arrays.toString(messageEncryptByte) + ", mDataType=" + dataType + ", mSdsType=" + sdsType + ", mIsEncrypted=" + isEncrypted + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts a null destSsi, and readString then gives back null.
        dest.writeString(destSsi);
        dest.writeParcelable(callType, 0);

        // A null msgByte or messageEncryptByte is written as an empty array.
        byte[] msg = msgByte != null ? msgByte : new byte[0];
        // The local copy leaves the field untouched, so a null field stays null on this object.
        // Only the receiver sees the empty array.
        dest.writeInt(msg.length);
        dest.writeByteArray(msg);

        byte[] encrypt = messageEncryptByte != null ? messageEncryptByte : new byte[0];
        dest.writeInt(encrypt.length);
        dest.writeByteArray(encrypt);

        dest.writeParcelable(dataType, 0);

        dest.writeParcelable(sdsType, 0);
        // The flag is written last as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isEncrypted ? 1 : 0));
    }

    public TftsbRoipEncryptMmsInfo() {
    }

    public TftsbRoipEncryptMmsInfo(Parcel in) {
        readFromParcle(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
