/*
 * Binder interface with one call, through which another process hands over an IHytCallSrvApi
 * object. Stub is the receiving side: onTransact unpacks the binder and calls the implementation's
 * onSetEvdenorCallServiceApi. Proxy is the calling side: it writes the interface token and the
 * binder into a Parcel and sends them under the same transaction code. asInterface chooses between
 * the local object and a new Proxy.
 */
package com.evdenor.callapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInCallService extends IInterface {
    public abstract void onSetEvdenorCallServiceApi(
            IHytCallSrvApi serviceApi) throws RemoteException;

    abstract class Stub extends Binder implements IInCallService {
        private static final String DESCRIPTOR = "com.evdenor.callapi.IInCallService";

        private static final int TRANSACTION_onSetEvdenorCallServiceApi
                = (android.os.IBinder.FIRST_CALL_TRANSACTION);

        // 为aidl接口类提供一个便于继承的实现者
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this
            // object directly when the caller and the Stub share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static class Proxy implements IInCallService {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSetEvdenorCallServiceApi(
                    IHytCallSrvApi serviceApi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null serviceApi is sent as a null binder.
                    _data.writeStrongBinder(
                            (serviceApi != null ? serviceApi.asBinder() : null));
                    // Flags 0 make the call synchronous, so this blocks until the other side has
                    // replied.
                    remote.transact(TRANSACTION_onSetEvdenorCallServiceApi, _data,
                            _reply, 0);
                    // Rethrows here any exception that the receiving side recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static IInCallService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IInCallService) {
                return ((IInCallService) iInterface);
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(
                int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onSetEvdenorCallServiceApi:
                // Checks the token written by Proxy, so a parcel built for another interface fails
                // here instead of being misread.
                data.enforceInterface(DESCRIPTOR);
                IHytCallSrvApi _arg0;
                _arg0 = IHytCallSrvApi.Stub.asInterface(data.readStrongBinder());
                this.onSetEvdenorCallServiceApi(_arg0);
                reply.writeNoException();
                return true;
            }
            // Codes other than the two handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
