/*
 * Defines a callback binder type with no transactions. The Stub only reports its descriptor and
 * passes every other code to Binder, and the Proxy only wraps a remote binder. asInterface gives
 * null for a null binder, the local Stub when the binder was created in this process, and a new
 * Proxy otherwise.
 */
package com.evdenor.callapi.roip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback binder a RoIP client sets on the RoIP service (AIDL form).
 */
public interface IRoipSrvCallback extends IInterface {
    public static abstract class Stub extends Binder implements IRoipSrvCallback {
        /**
         * Checked against the peer's string in the descriptor query and in the local lookup done
         * by asInterface.
         */
        private static final String DESCRIPTOR = "com.evdenor.callapi.roip.IRoipSrvCallback";


        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRoipSrvCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRoipSrvCallback))) {
                return ((IRoipSrvCallback) iin);
            }
            return new IRoipSrvCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // No codes are defined, so everything except the descriptor query reaches Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRoipSrvCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
