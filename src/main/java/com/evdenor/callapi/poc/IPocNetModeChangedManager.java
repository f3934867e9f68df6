/*
 * Declares no calls of its own. The Stub answers only the descriptor query and passes every other
 * code to Binder, and the Proxy only holds the remote binder. asInterface returns null for a null
 * binder, the local object when it lives in this process, or a new Proxy.
 */
package com.evdenor.callapi.poc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The call module's PoC net mode manager (AIDL form); the SDK only hands it out.
 */
public interface IPocNetModeChangedManager extends IInterface {
    public static abstract class Stub extends Binder implements IPocNetModeChangedManager {
        /**
         * Returned for INTERFACE_TRANSACTION and used for the local lookup in asInterface, so it
         * must match the peer's string.
         */
        private static final String DESCRIPTOR = "com.evdenor.callapi.poc.IPocNetModeChangedManager";


        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPocNetModeChangedManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPocNetModeChangedManager))) {
                return ((IPocNetModeChangedManager) iin);
            }
            return new IPocNetModeChangedManager.Stub.Proxy(obj);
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
            // With no transactions defined, every code other than INTERFACE_TRANSACTION ends up in
            // Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPocNetModeChangedManager {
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
