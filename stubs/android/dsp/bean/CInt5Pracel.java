// Stand-in for the radio device framework's CInt5Pracel: 5 ints in a Parcel (a send report).
package android.dsp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CInt5Pracel implements Parcelable {
    public int mInt1;
    public int mInt2;
    public int mInt3;
    public int mInt4;
    public int mInt5;

    protected CInt5Pracel(Parcel in) {
        mInt1 = in.readInt();
        mInt2 = in.readInt();
        mInt3 = in.readInt();
        mInt4 = in.readInt();
        mInt5 = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mInt1);
        dest.writeInt(mInt2);
        dest.writeInt(mInt3);
        dest.writeInt(mInt4);
        dest.writeInt(mInt5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CInt5Pracel> CREATOR = new Creator<CInt5Pracel>() {
        @Override
        public CInt5Pracel createFromParcel(Parcel in) {
            return new CInt5Pracel(in);
        }

        @Override
        public CInt5Pracel[] newArray(int size) {
            return new CInt5Pracel[size];
        }
    };
}
