/*
 * Holds one location report (position, caller, called and decSsi strings, accuracy, LIP_REASON,
 * horizontal speed, receive time and bearing) and carries it as a Parcelable. The Parcel
 * constructor reads in exactly the order writeToParcel writes, with the LIP_REASON sent as a
 * nested parcelable. toString flattens every field into one line for logging.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public class IRoipTftsbLip implements Parcelable {

    public static final Parcelable.Creator<IRoipTftsbLip> CREATOR = new Creator<IRoipTftsbLip>() {
        @Override
        public IRoipTftsbLip createFromParcel(Parcel in) {
            return new IRoipTftsbLip(in);
        }

        @Override
        public IRoipTftsbLip[] newArray(int size) {
            return new IRoipTftsbLip[size];
        }
    };
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 主叫
     */
    public String caller;
    /**
     * 被叫
     */
    public String called;
    /**
     * SSI 号码
     */
    public String decSsi;
    /**
     * 精度
     */
    public float accuracy;

    /**
     * Parceled through LIP_REASON's own writeToParcel, which writes the constant's name rather
     * than its protocol value, so the reading side must know the same constant name.
     */
    public LIP_REASON lipReason;
    /**
     * 水平速度
     */
    public float hVelocity;
    /**
     * 接收到上报的时间
     */
    public long time;
    /**
     * 方向角度
     */
    public float bearing;

    /**
     * Mirrors writeToParcel: two doubles, three strings, float, nested LIP_REASON, float, long,
     * float. Moving any single read shifts all later fields.
     */
    public IRoipTftsbLip(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        caller = in.readString();
        called = in.readString();
        decSsi = in.readString();
        accuracy = in.readFloat();
        // An unknown constant name makes LIP_REASON's CREATOR fail in valueOf with
        // IllegalArgumentException; a null lipReason reads back as null.
        lipReason = in.readParcelable(LIP_REASON.class.getClassLoader());
        hVelocity = in.readFloat();
        time = in.readLong();
        bearing = in.readFloat();
    }

    /**
     * Empty instance for filling with the setters; lipReason stays null until it is set.
     */
    public IRoipTftsbLip() {
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public String getCalled() {
        return called;
    }

    public String getCaller() {
        return caller;
    }

    public String getDecSsi() {
        return decSsi;
    }

    public double getLatitude() {
        return latitude;
    }

    public LIP_REASON getLipReason() {
        return lipReason;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }

    public float gethVelocity() {
        return hVelocity;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setDecSsi(String decSsi) {
        this.decSsi = decSsi;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLipReason(LIP_REASON lipReason) {
        this.lipReason = lipReason;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void sethVelocity(float hVelocity) {
        this.hVelocity = hVelocity;
    }

    /**
     * The output carries no class name; fields appear in parcel order, and a null lipReason prints
     * as null.
     */
    @Override
    public String toString() {
        return " latitude = " + latitude
                + " longitude = " + longitude
                + "  caller = " + caller
                + "  called = " + called
                + "  decSsi = " + decSsi
                + "  accuracy = " + accuracy
                + " lipReason = " + lipReason
                + "  hVelocity = " + hVelocity
                + "  time = " + time
                + "  bearing = " + bearing;
    }

    /**
     * 0 means no file descriptors are in the content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; this order is the contract the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(caller);
        dest.writeString(called);
        dest.writeString(decSsi);
        dest.writeFloat(accuracy);
        dest.writeParcelable(lipReason, 0);
        dest.writeFloat(hVelocity);
        dest.writeLong(time);
        dest.writeFloat(bearing);
    }
}
