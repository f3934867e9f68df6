/*
 * Binder form of the callback given to requestPhysicalPtt and releasePhysicalPtt. The client's
 * object is a Stub subclass, which attaches itself under the descriptor so that asInterface in the
 * same process returns it directly; a binder from another process is wrapped in a Proxy. The
 * interface declares no methods, so only the descriptor query is answered here and every other
 * code goes to Binder.
 */
package com.evdenor.call.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback with which a client requests and releases the physical PTT key (AIDL form).
 */
public interface IPhysicalPttCallback extends IInterface {
    public static abstract class Stub extends Binder implements IPhysicalPttCallback {
        private static final String DESCRIPTOR = "com.evdenor.call.listener.IPhysicalPttCallback";


        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPhysicalPttCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPhysicalPttCallback))) {
                return ((IPhysicalPttCallback) iin);
            }
            // Reached for a binder owned by another process; the Proxy keeps the binder only to
            // return it from asBinder, so the object can still be passed on to another call.
            return new IPhysicalPttCallback.Stub.Proxy(obj);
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

        private static class Proxy implements IPhysicalPttCallback {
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
