// Stand-in for the radio device framework's CInt4Pracel: 4 ints in a Parcel (a send report).
package android.dsp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CInt4Pracel implements Parcelable {
    public int mInt1;
    public int mInt2;
    public int mInt3;
    public int mInt4;

    protected CInt4Pracel(Parcel in) {
        mInt1 = in.readInt();
        mInt2 = in.readInt();
        mInt3 = in.readInt();
        mInt4 = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mInt1);
        dest.writeInt(mInt2);
        dest.writeInt(mInt3);
        dest.writeInt(mInt4);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CInt4Pracel> CREATOR = new Creator<CInt4Pracel>() {
        @Override
        public CInt4Pracel createFromParcel(Parcel in) {
            return new CInt4Pracel(in);
        }

        @Override
        public CInt4Pracel[] newArray(int size) {
            return new CInt4Pracel[size];
        }
    };
}
