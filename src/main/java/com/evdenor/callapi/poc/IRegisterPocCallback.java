/*
 * Delivers the outcome of a PoC provider registration across Binder. On success it carries a
 * request type and an IPocConfigurations object; on failure, a request type and an error code
 * string. The Proxy writes these into a Parcel under one of two transaction codes and blocks until
 * the reply. The Stub's onTransact reads them back in the same order and calls the matching method
 * on its subclass.
 */
package com.evdenor.callapi.poc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evdenor.call.param.poc.IPocConfigurations;

/**
 * The outcome of a PoC provider's registration with the call module (AIDL form).
 */
public interface IRegisterPocCallback extends IInterface {
    public void onSuccess(int requestType, IPocConfigurations config) throws RemoteException;

    public void onFailed(int requestType, String errorCode) throws RemoteException;

    public static abstract class Stub extends Binder implements IRegisterPocCallback {
        private static final String DESCRIPTOR = "com.evdenor.callapi.poc.IRegisterPocCallback";

        /**
         * onSuccess is FIRST_CALL_TRANSACTION + 0 and onFailed is + 1; both ends must use the same
         * numbering.
         */
        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailed = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when it lives in this process, and
         * otherwise a new Proxy.
         */
        public static IRegisterPocCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRegisterPocCallback))) {
                return ((IRegisterPocCallback) iin);
            }
            return new IRegisterPocCallback.Stub.Proxy(obj);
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
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Reads requestType first, then a presence int: 0 gives a null config,
                    // otherwise the object is rebuilt through IPocConfigurations.CREATOR from the
                    // bytes that follow.
                    IPocConfigurations _arg1 = ((0 != data.readInt()) ? IPocConfigurations.CREATOR.createFromParcel(data) : null);
                    this.onSuccess(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The error code is a plain string read after requestType; a null written by
                    // the sender comes back as null.
                    String _arg1 = data.readString();
                    this.onFailed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRegisterPocCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(int requestType, IPocConfigurations config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestType);
                    // Writes the presence int that the Stub checks before calling CREATOR, so a
                    // null config reaches the receiver as null rather than failing here.
                    if ((config) != null) {
                        _data.writeInt(1);
                        config.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    // Rethrows any exception the receiver's implementation reported, before the
                    // parcels are recycled in finally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailed(int requestType, String errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestType);
                    // requestType goes first, then the string, matching the Stub's read order.
                    _data.writeString(errorCode);
                    mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
