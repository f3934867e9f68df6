/*
 * Carries one position report tied to a call: contact number, ssi, call id, call type and net
 * type, plus latitude and longitude with a separate hemisphere int for each. Instances move
 * between processes as a Parcelable, and writeToParcel and the Parcel constructor handle the nine
 * fields in one fixed order. GpsDataListener receives finished instances through onGpsData.
 */
package com.evdenor.call.param.gpsdata;

import android.os.Parcel;
import android.os.Parcelable;

public class GpsData implements Parcelable {
    public static final Creator<GpsData> CREATOR = new Creator<GpsData>() {
        @Override
        public GpsData createFromParcel(Parcel source) {
            return new GpsData(source);
        }

        @Override
        public GpsData[] newArray(int size) {
            return new GpsData[size];
        }
    };
    public String callId;
    public int callType;
    public String contactNumber;
    public double latitude;
    /**
     * Kept as a separate int next to latitude; nothing here checks or combines the two values.
     */
    public int latitudeNorS;
    public double longitude;
    public int longitudeEorW;
    public int netType;
    public String ssi;

    /**
     * Only contactNumber and callId get empty strings; ssi stays null and the numeric fields stay
     * 0 until set.
     */
    public GpsData() {
        this.contactNumber = "";
        this.callId = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCallId() {
        return this.callId;
    }

    public int getCallType() {
        return this.callType;
    }

    public String getContactNumber() {
        return this.contactNumber;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public int getLatitudeNorS() {
        return this.latitudeNorS;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public int getLongitudeEorW() {
        return this.longitudeEorW;
    }

    public int getNetType() {
        return this.netType;
    }

    public String getSsi() {
        return this.ssi;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setContactNumber(String contact) {
        this.contactNumber = contact;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLatitudeNorS(int latitudeNorS) {
        this.latitudeNorS = latitudeNorS;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLongitudeEorW(int longitudeEorW) {
        this.longitudeEorW = longitudeEorW;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setSsi(String ssi) {
        this.ssi = ssi;
    }

    @Override
    public String toString() {
        // super.hashCode is Object's identity hash, which tells apart instances with equal fields
        // in logs.
        return "" + " hashcode:" + super.hashCode() + " netType:" + this.netType + " contactNumber:" + this.contactNumber + " ssi:" + this.ssi + " latitude:" + this.latitude + " latitudeNorS:" + this.latitudeNorS + " longitude:" + this.longitude + " longitudeEorW:" + this.longitudeEorW + "callType:" + this.callType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly: net type, contact, ssi, latitude,
        // its hemisphere, longitude, its hemisphere, call type, call id. A mismatch shifts every
        // later read.
        dest.writeInt(this.netType);
        dest.writeString(this.contactNumber);
        // writeString accepts null, so the null ssi left by the default constructor comes back as
        // null.
        dest.writeString(this.ssi);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.latitudeNorS);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.longitudeEorW);
        dest.writeInt(this.callType);
        dest.writeString(this.callId);
    }

    public GpsData(Parcel in) {
        this.netType = in.readInt();
        this.contactNumber = in.readString();
        this.ssi = in.readString();
        this.latitude = in.readDouble();
        this.latitudeNorS = in.readInt();
        this.longitude = in.readDouble();
        this.longitudeEorW = in.readInt();
        this.callType = in.readInt();
        this.callId = in.readString();
    }
}
