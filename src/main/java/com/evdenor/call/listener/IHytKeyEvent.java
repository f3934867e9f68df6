/*
 * Binder plumbing for the key event callback that registerHytKeyListener takes. A client
 * subclasses Stub and passes that object; asInterface turns a received binder back into the local
 * object or into a Proxy around a remote one. The interface declares no methods, so onTransact
 * answers only the descriptor query and the Proxy only returns its binder.
 */
package com.evdenor.call.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A key event callback registered with the call service for a set of keys (AIDL form).
 */
public interface IHytKeyEvent extends IInterface {
    public static abstract class Stub extends Binder implements IHytKeyEvent {
        private static final String DESCRIPTOR = "com.evdenor.call.listener.IHytKeyEvent";


        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IHytKeyEvent asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds the object only when this process attached it under the
            // same descriptor in Stub's constructor; any other binder is wrapped, and a new Proxy
            // is built on each call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHytKeyEvent))) {
                return ((IHytKeyEvent) iin);
            }
            return new IHytKeyEvent.Stub.Proxy(obj);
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
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IHytKeyEvent {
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
