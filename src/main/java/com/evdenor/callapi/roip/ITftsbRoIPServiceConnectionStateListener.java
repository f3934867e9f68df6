/*
 * Defines a Binder callback through which a remote side reports that the TFTSB-ROIP service
 * connected or disconnected. Stub runs on the implementing side and dispatches incoming
 * transactions by code to the two methods. StateListenerProxy runs on the calling side: it writes
 * the interface token into a Parcel and sends each call through the remote IBinder. asInterface
 * chooses between them, returning the local object when the binder lives in this process and a new
 * proxy otherwise. Both sides must use the same DESCRIPTOR and the same transaction codes.
 */
package com.evdenor.callapi.roip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITftsbRoIPServiceConnectionStateListener extends IInterface{
    /*
    *TFTSB-ROIP service is connected. Call IHytCallSrvApi#getRoipApi() to get the service again. 
    * */
    void onTftsbRoIPServiceConnected() throws RemoteException;
    /*
    *TFTSB-ROIP service is disconnected.
    * */
    void onTftsbRoIPServiceDisconnected() throws RemoteException;
    
    public static abstract class Stub extends Binder implements ITftsbRoIPServiceConnectionStateListener {
        /**
         * This token is written by the proxy and checked by the stub, so it must be identical in
         * both processes.
         */
        private static final String DESCRIPTOR = "com.evdenor.callapi.roip.ITftsbRoIPServiceConnectionStateListener";
        
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; renumbering either one on one side only
         * would send calls to the wrong method.
         */
        static final int TRANSACTION_onTftsbRoIPServiceConnected = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onTftsbRoIPServiceDisconnected = (IBinder.FIRST_CALL_TRANSACTION + 1);
        
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Attaching lets queryLocalInterface on this binder return this object, which is what
            // allows asInterface to skip the proxy within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ITftsbRoIPServiceConnectionStateListener
         * interface, generating a proxy if needed.
         */
        public static ITftsbRoIPServiceConnectionStateListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder belongs to this process, so its methods can be
            // called directly without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITftsbRoIPServiceConnectionStateListener))) {
                return ((ITftsbRoIPServiceConnectionStateListener) iin);
            }
            // A new proxy is made on every call for a remote binder; nothing is cached.
            return new StateListenerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            case TRANSACTION_onTftsbRoIPServiceConnected: {
                // enforceInterface throws SecurityException if the caller's token differs from
                // DESCRIPTOR, so the method is never run for a mismatched interface.
                data.enforceInterface(DESCRIPTOR);
                this.onTftsbRoIPServiceConnected();
                // Writing no exception tells the proxy's readException call that the call
                // succeeded.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onTftsbRoIPServiceDisconnected: {
                data.enforceInterface(DESCRIPTOR);
                this.onTftsbRoIPServiceDisconnected();
                reply.writeNoException();
                return true;
            }
            // Answers the standard descriptor query, for example from
            // IBinder.getInterfaceDescriptor, with this interface's name.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            }
            // Unknown codes are left to Binder, which handles the framework's own transactions and
            // otherwise returns false.
            return super.onTransact(code, data, reply, flags);
        }

        public static class StateListenerProxy implements ITftsbRoIPServiceConnectionStateListener {
            public IBinder remote;

            public StateListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onTftsbRoIPServiceConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits until the remote onTransact
                    // has written its reply.
                    remote.transact(TRANSACTION_onTftsbRoIPServiceConnected,
                            data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, so remote
                    // failures surface to the caller here.
                    reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain's pool and are returned in finally,
                    // even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTftsbRoIPServiceDisconnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onTftsbRoIPServiceDisconnected,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
