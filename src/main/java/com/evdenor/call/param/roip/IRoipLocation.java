/*
 * Carries one location report (position, accuracy, speed, bearing, reason code, time and a
 * destination SSI string) and moves it between processes as an Android Parcelable. CREATOR
 * rebuilds an instance through the Parcel constructor, which reads fields in exactly the order
 * writeToParcel writes them. Fields are public and are also exposed through final getters and
 * setters.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public class IRoipLocation implements Parcelable {

    /**
     * Parcelable requires this public static CREATOR field; the framework calls it to unmarshal
     * single instances and arrays.
     */
    public static final Creator<IRoipLocation> CREATOR = new Creator<IRoipLocation>() {
        @Override
        public IRoipLocation createFromParcel(Parcel in) {
            return new IRoipLocation(in);
        }

        @Override
        public IRoipLocation[] newArray(int size) {
            return new IRoipLocation[size];
        }
    };
    /**
     * 精度
     */
    public float accuracy;
    /**
     * 方向角
     */
    public float bearing;
    /**
     * 目的地地址
     */
    public String destSsi;
    /**
     * 水平速度
     */
    public float hVelocity;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 位置上报原因
     */
    public int reason;
    /**
     * 记录位置上报时的处理时间
     */
    public long time;

    /**
     * Reads fields in the same order writeToParcel writes them: string, long, two doubles, three
     * floats, int. Reordering one side without the other shifts every later field, so swapping
     * time and latitude on one side would make latitude take the long's bits.
     */
    public IRoipLocation(Parcel in) {
        destSsi = in.readString();
        time = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        accuracy = in.readFloat();
        hVelocity = in.readFloat();
        bearing = in.readFloat();
        reason = in.readInt();
    }

    /**
     * Leaves every field at its default (null, 0 or 0.0) for filling through the setters.
     */
    public IRoipLocation() {

    }

    final public float getAccuracy() {
        return accuracy;
    }

    final public float getBearing() {
        return bearing;
    }

    final public  String getDestSsi() {
        return destSsi;
    }

    final public float getHVelocity() {
        return hVelocity;
    }

    final public double getLatitude() {
        return latitude;
    }

    final public double getLongitude() {
        return longitude;
    }

    final public int getReason() {
        return reason;
    }

    final public long getTime() {
        return time;
    }

    final public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    final public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    final public void setDestSsi(String destSsi) {
        this.destSsi = destSsi;
    }

    final public void setHVelocity(float hVelocity) {
        this.hVelocity = hVelocity;
    }

    final public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    final public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    final public void setReason(int reason) {
        this.reason = reason;
    }

    final public void setTime(long time) {
        this.time = time;
    }

    /**
     * The text is labelled IRoipTftsbLocation with m-prefixed names rather than this class's field
     * names, so log searches must use those labels.
     */
    @Override
    public String toString() {
        return "IRoipTftsbLocation [mDestSsi=" + destSsi + ", mTime=" + time + ", mLatitude=" + latitude + ", mLongitude=" + longitude + ", mAccuracy=" + accuracy + ", mHVelocity=" + hVelocity
                + ", mBearing=" + bearing + ", mReason=" + reason + "]";
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; the write order here is the contract the Parcel constructor depends
     * on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(destSsi);
        dest.writeLong(time);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(accuracy);
        dest.writeFloat(hVelocity);
        dest.writeFloat(bearing);
        dest.writeInt(reason);
    }
}
