/*
 * A short message passed across Android Parcels, holding its raw bytes, the encrypted or
 * unencrypted output, the data type, an encryption flag and the message type. writeToParcel and
 * readFromParcle must keep the same field order: a length-prefixed data array, a length-prefixed
 * encryptedData array, dataType, the encrypted flag as a byte, then messageType. The Parcel
 * constructor and CREATOR both go through readFromParcle.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public class RoipToBeEncryptShortData implements Parcelable {

    /** 规定数据类型，支持的类型为：UTF-8、iso、iso...4、unicode、GBK **/
    public DATA_TYPE   dataType;
    /** 需要调用加密接口加密的数据 **/
    public byte[]      data;
    /** 表示data 指定的数据是否需要加密，如果为false,表示不需要加密 **/
    public boolean     encrypted;
    /** 若encrypted特征为true,则encrypt 的值为调用加密接口加密后返回的数据；若encrypted 特征为false,则encrypt 的值就是data 中的原始数据 **/
    public byte[]      encryptedData;
    /** 短信的类型 **/
    public SDS_TYPE    messageType;

    public static final Creator<RoipToBeEncryptShortData> CREATOR = new Creator<RoipToBeEncryptShortData>() {
        public RoipToBeEncryptShortData createFromParcel(Parcel source) {
            return new RoipToBeEncryptShortData(source);
        }

        public RoipToBeEncryptShortData[] newArray(int size) {
            return new RoipToBeEncryptShortData[size];
        }
    };

    public byte[] getData() {
        return data;
    }

    public DATA_TYPE getDataType() {
        return dataType;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public SDS_TYPE getMessageType() {
        return messageType;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Each array is read as an explicit int length followed by the array. The length sizes the
     * buffer, which must match the length that Parcel.readByteArray finds, or the read fails.
     */
    public void readFromParcle(Parcel source) {
        int len = source.readInt();
        data = new byte[len];
        source.readByteArray(data);

        len = source.readInt();
        encryptedData = new byte[len];
        source.readByteArray(encryptedData);

        // A null dataType or messageType written with writeParcelable comes back as null here.
        dataType = source.readParcelable(DATA_TYPE.class.getClassLoader());
        encrypted = source.readByte() != 0;
        messageType = source.readParcelable(SDS_TYPE.class.getClassLoader());
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataType(DATA_TYPE dataType) {
        this.dataType = dataType;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setEncryptedData(byte[] encryptedData) {
        this.encryptedData = encryptedData;
    }

    public void setMessageType(SDS_TYPE messageType) {
        this.messageType = messageType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is replaced in place by the one-element array {0}. After the first write
        // this object holds that array instead of null, and the receiver sees length 1, not an
        // empty or null array.
        if (data == null) {
            data = new byte[] {
                0
            };
        }
        dest.writeInt(data.length);
        dest.writeByteArray(data);
        if (encryptedData == null) {
            encryptedData = new byte[] {
                0
            };
        }
        dest.writeInt(encryptedData.length);
        dest.writeByteArray(encryptedData);

        dest.writeParcelable(dataType, 0);
        // The boolean goes out as a single byte, 1 or 0; the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (encrypted ? 1 : 0));
        dest.writeParcelable(messageType, 0);
    }

    public RoipToBeEncryptShortData() {
    }

    public RoipToBeEncryptShortData(Parcel in) {
        readFromParcle(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
