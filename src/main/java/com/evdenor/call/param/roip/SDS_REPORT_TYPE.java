/*
 * Four SDS delivery report kinds, parcelled by constant name. Because writeToParcel sends name()
 * and the CREATOR resolves it with valueOf, renaming a constant changes the wire form while
 * reordering does not.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public enum SDS_REPORT_TYPE implements Parcelable {
    PROTOCOL_ENCODING_NOT_SUPPORTED,
    DESTINATION_MEMORY_FULL,
    MESSAGE_RECEIVED,
    MESSAGE_CONSUMED;

    public static final Creator<SDS_REPORT_TYPE> CREATOR = new Creator<SDS_REPORT_TYPE>() {
        @Override
        public SDS_REPORT_TYPE createFromParcel(Parcel source) {
            // An unrecognised name makes valueOf throw IllegalArgumentException, so both ends must
            // share the same constant names.
            return SDS_REPORT_TYPE.valueOf(source.readString());
        }

        @Override
        public SDS_REPORT_TYPE[] newArray(int size) {
            return new SDS_REPORT_TYPE[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }

}
