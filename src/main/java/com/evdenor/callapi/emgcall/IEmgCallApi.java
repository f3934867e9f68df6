/*
 * Defines a one-method Binder interface for setting up an emergency call, with the stub and proxy
 * that carry it between processes. A Proxy packs the interface token, a presence flag and the
 * OutgoingCallParam into a Parcel and sends transaction code 1. On the service side,
 * Stub.onTransact checks the token, rebuilds the parameter and writes the boolean result back as
 * an int. Both sides must keep the same descriptor string, transaction code and field order.
 */
package com.evdenor.callapi.emgcall;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evdenor.call.param.OutgoingCallParam;

public interface IEmgCallApi extends IInterface {
    boolean setupEmgCall(OutgoingCallParam createCallParam)throws RemoteException;
    abstract class Stub extends Binder implements com.evdenor.callapi.emgcall.IEmgCallApi {
        public Stub() {
            this.attachInterface(this, "com.evdenor.callapi.emgcall.IEmgCallApi");
        }

        /**
         * Returns null for a null binder and the local object when the binder belongs to this
         * process. Otherwise it returns a new Proxy that marshals each call.
         */
        public static com.evdenor.callapi.emgcall.IEmgCallApi asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.evdenor.callapi.emgcall.IEmgCallApi");
                return (com.evdenor.callapi.emgcall.IEmgCallApi)(iin != null && iin instanceof com.evdenor.callapi.emgcall.IEmgCallApi?(com.evdenor.callapi.emgcall.IEmgCallApi)iin:new Proxy(obj));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch(code) {
                // Answers a descriptor query by writing the interface name into the reply.
                case 1598968902:
                    reply.writeString("com.evdenor.callapi.emgcall.IEmgCallApi");
                    return true;
                case 1:
                    data.enforceInterface("com.evdenor.callapi.emgcall.IEmgCallApi");
                    OutgoingCallParam _arg0;
                    // A leading 0 marks a null argument, and any other int means a parcelled
                    // OutgoingCallParam follows, matching the flag the Proxy writes.
                    if(0 != data.readInt()) {
                        _arg0 = OutgoingCallParam.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    _result = this.setupEmgCall(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                // Codes this stub does not know are left to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements com.evdenor.callapi.emgcall.IEmgCallApi {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean setupEmgCall(OutgoingCallParam createCallParam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.evdenor.callapi.emgcall.IEmgCallApi");
                    if(createCallParam != null) {
                        _data.writeInt(1);
                        createCallParam.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded in the reply, before the
                    // result int is read.
                    _reply.readException();
                    // Any nonzero int reads as true, mirroring the 1 or 0 that onTransact writes.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
