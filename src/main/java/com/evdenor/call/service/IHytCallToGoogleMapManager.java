/*
 * Binder plumbing for the map manager that getHytCallToGoogleMapManager hands out. The interface
 * declares no calls, so a caller can only obtain the object, hold its binder and pass it on.
 * asInterface returns null for a null binder, the local object when this process attached it, and
 * otherwise a new Proxy.
 */
package com.evdenor.call.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The call module's map manager (AIDL form); the SDK only hands it out.
 */
public interface IHytCallToGoogleMapManager extends IInterface {
    public static abstract class Stub extends Binder implements IHytCallToGoogleMapManager {
        private static final String DESCRIPTOR = "com.evdenor.call.service.IHytCallToGoogleMapManager";


        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IHytCallToGoogleMapManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHytCallToGoogleMapManager))) {
                return ((IHytCallToGoogleMapManager) iin);
            }
            return new IHytCallToGoogleMapManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the reserved descriptor query is handled here; no transaction codes are
            // defined, so every other code falls back to Binder.onTransact.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Wraps a remote binder and exposes nothing but that binder through asBinder.
         */
        private static class Proxy implements IHytCallToGoogleMapManager {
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
