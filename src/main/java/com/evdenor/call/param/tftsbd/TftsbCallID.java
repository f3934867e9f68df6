/*
 * Holds one party identity for a call: a type code, the numbers mcc, mnc, ssi, sna and fssn, the
 * digit arrays esn and run, and the dialed string. The type code starts at ID_TYPE_SSI, but no
 * method here reads it to pick fields, and getDisplayNumber uses ssi whatever the type. Instances
 * cross processes as Parcelable, where writeToParcel and the Parcel constructor must keep the same
 * field order, and they can be copied with clone.
 */
package com.evdenor.call.param.tftsbd;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

public class TftsbCallID implements  Parcelable ,Cloneable{
	public static final String TAG = TftsbCallID.class.getSimpleName();
	public static final int ID_TYPE_SSI = 0;
	public static final int ID_TYPE_MCC_MNC_SSI = 1;
	public static final int ID_TYPE_SNA = 2;
	public static final int ID_TYPE_ESN = 3;
	public static final int ID_TYPE_ESN1 = 4;
	public static final int ID_TYPE_RUN = 5;
	public static final int ID_TYPE_FSSN = 6;

	public int callIdType = 0;
	public int mcc;
	public int mnc;
	public int ssi;
	public int sna;
	public int fssn;
	public int[] esn;
	public int[] run;
    public String originalDialNum;

    public String getmOriginalDialNum() {
        return originalDialNum;
    }

    public void setmOriginalDialNum(String mOriginalDialNum) {
        this.originalDialNum = mOriginalDialNum;
    }

    public final int getCallIdType() {
		return callIdType;
	}

	public final void setCallIdType(int callIdType) {
		this.callIdType = callIdType;
	}

	public final int getMcc() {
		return mcc;
	}

	public final void setMcc(int mcc) {
		this.mcc = mcc;
	}

	public final int getMnc() {
		return mnc;
	}

	public final void setMnc(int mnc) {
		this.mnc = mnc;
	}

	public final int getSsi() {
		return ssi;
	}

	public final void setSsi(int ssi) {
		this.ssi = ssi;
	}

	public final int getSna() {
		return sna;
	}

	public final void setSna(int sna) {
		this.sna = sna;
	}

	public final int[] getEsn() {
		return esn;
	}

	/**
	 * Turns a digit string into one int per character, e.g. "0472" becomes {0, 4, 7, 2}. A null or
	 * empty string, or any non-digit character as in "12a", leaves esn null.
	 */
	public final void setEsn(String esn) {
        if (TextUtils.isEmpty(esn) || !TextUtils.isDigitsOnly(esn)) {
            this.esn = null;
        } else {
            char[] esnCh = esn.toCharArray();
            this.esn = new int[esnCh.length];
            for (int i = 0; i < esnCh.length; i++) {
                this.esn[i] = Character.getNumericValue(esnCh[i]);
            }
        }
	}

    public final void setEsn(int[] esn) {
        this.esn = esn;
    }

    public final int[] getRun() {
		return run;
	}

	public final void setRun(int[] run) {
		this.run = run;
	}

	public final int getFssn() {
		return fssn;
	}

	public final void setFssn(int fssn) {
		this.fssn = fssn;
	}
      public TftsbCallID() {
            callIdType = ID_TYPE_SSI;
          }
      @Override
      public String toString() {
        StringBuilder str = new StringBuilder();

        str.append(" mCallIdType:").append(callIdType);
        str.append(" mMcc:").append(mcc);
        str.append(" mMnc:").append(mnc);
        str.append(" mSsi:").append(ssi);
        str.append(" mSna:").append(sna);
        str.append(" mEsn:").append(esn);
        str.append(" mOriginalDialNum:").append(originalDialNum);

        return str.toString();
    }

    /**
     * Object.clone makes a shallow copy, so the esn and run arrays are shared with the original.
     * The class implements Cloneable, so super.clone does not throw CloneNotSupportedException;
     * any other failure becomes AssertionError.
     */
    @Override
    public Object clone(){
        Object obj = null;
        try {
            obj = super.clone();
        } catch (Throwable e) {
        	throw new AssertionError();
        }
        return obj;
    }

      /**
       * Built from ssi alone, whatever callIdType holds, e.g. ssi 2001 gives "2001".
       */
      public String getDisplayNumber() {
          return "" + ssi;
      }

      // Reads a length-prefixed int array; a negative length yields null
      public final int[] readIntArray(Parcel dest) {
          int[] recordNumbers = null;
          int count = dest.readInt();
          // A negative count, written for null, skips the read. The inner Parcel.readIntArray
          // throws if its own stored length differs from count.
          if (count >= 0) {
              recordNumbers = new int[count];
              dest.readIntArray(recordNumbers);
          }
          return recordNumbers;
      }

      // Writes a length-prefixed int array; null is written as length -1
      public final void writeIntArray(Parcel out, int[] numbers) {
          // Parcel.writeIntArray adds its own length, so a non-null array takes this count, then
          // that length, then the elements; readIntArray relies on both values matching.
          if (numbers != null) {
              out.writeInt(numbers.length);
              out.writeIntArray(numbers);
          } else {
              out.writeInt(-1);
          }
      }


      public static final Parcelable.Creator<TftsbCallID> CREATOR = new Parcelable.Creator<TftsbCallID>() {
          @Override
          public TftsbCallID createFromParcel(Parcel source) {
              return new TftsbCallID(source);
          }

          @Override
          public TftsbCallID[] newArray(int size) {
              return new TftsbCallID[size];
          }
      };
      @Override
      public int describeContents() {
          return 0;
      }
      @Override
      public void writeToParcel(Parcel dest, int flags) {
          // The order is six ints, then esn, then run, then originalDialNum; the Parcel
          // constructor reads them in exactly this order.
          dest.writeInt(callIdType);
          dest.writeInt(mcc);
          dest.writeInt(mnc);
          dest.writeInt(ssi);
          dest.writeInt(sna);
          dest.writeInt(fssn);

        Log.d(TAG,"TftsbCallID writeIntArray mEsn:" + esn);
          writeIntArray(dest,esn );
        Log.d(TAG,"TftsbCallID writeIntArray mRun:" + run);
          writeIntArray(dest,run );
          Log.d(TAG,"TftsbCallID writeIntArray end" );
        dest.writeString(originalDialNum);
      }



      /**
       * Mirrors writeToParcel, so any field added there must be read here at the same position.
       */
      public TftsbCallID(Parcel in) {
          callIdType = in.readInt();
          mcc = in.readInt();
          mnc = in.readInt();
          ssi = in.readInt();
          sna = in.readInt();
          fssn = in.readInt();
          Log.d(TAG,"TftsbCallID readIntArray start" );
          esn =readIntArray(in);
        Log.d(TAG,"TftsbCallID readIntArray mEsn:" +esn);
          run =readIntArray(in);
        Log.d(TAG,"TftsbCallID readIntArray mRun:" + run);
        originalDialNum = in.readString();

    }

}
