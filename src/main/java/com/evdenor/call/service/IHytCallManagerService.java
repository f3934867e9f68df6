/*
 * Binder interface with one call, getEvdenorCallApi, which obtains the call service API from the
 * bound service. In another process the Proxy sends the interface token under its transaction
 * code, waits for the reply, rethrows any exception written there and wraps the returned binder
 * with IHytCallSrvApi.Stub.asInterface. The Stub side checks the token, calls the implementation
 * and writes its binder back.
 */
package com.evdenor.call.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evdenor.callapi.IHytCallSrvApi;

/**
 * The binder that the device's call module returns to a bind of its call manager service (AIDL
 * form); it hands out the call service API.
 */
public interface IHytCallManagerService extends IInterface {
    public IHytCallSrvApi getEvdenorCallApi() throws RemoteException;

    public static abstract class Stub extends Binder implements IHytCallManagerService {
        private static final String DESCRIPTOR = "com.evdenor.call.service.IHytCallManagerService";

        /**
         * FIRST_CALL_TRANSACTION is 1, so this is code 1; both processes must use the same value.
         */
        static final int TRANSACTION_getEvdenorCallApi = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IHytCallManagerService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHytCallManagerService))) {
                return ((IHytCallManagerService) iin);
            }
            return new IHytCallManagerService.Stub.Proxy(obj);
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
                // enforceInterface rejects a parcel that does not start with this descriptor, and
                // a null result is sent as a null binder rather than causing a failure.
                case TRANSACTION_getEvdenorCallApi: {
                    data.enforceInterface(DESCRIPTOR);
                    IHytCallSrvApi _result = this.getEvdenorCallApi();
                    reply.writeNoException();
                    reply.writeStrongBinder(((((_result) != null)) ? ((_result).asBinder()) : (null)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IHytCallManagerService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IHytCallSrvApi getEvdenorCallApi() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IHytCallSrvApi _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call two-way, so this thread blocks until the service
                    // replies; a transport failure such as a dead service surfaces as a
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_getEvdenorCallApi, _data, _reply, 0);
                    _reply.readException();
                    _result = IHytCallSrvApi.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    // Recycled in finally, so the pooled parcels go back even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
