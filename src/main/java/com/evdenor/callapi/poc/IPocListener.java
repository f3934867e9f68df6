/*
 * Carries PoC link events across a Binder boundary. A caller holding a Proxy writes each event's
 * arguments into a Parcel, tagged with the interface descriptor and a transaction code. The
 * receiving Stub's onTransact reads them back in the same order and calls the matching method on
 * its own subclass. asInterface picks between the two sides: the local object when the binder
 * lives in this process, a Proxy otherwise. Sender and receiver must agree on the descriptor, the
 * transaction numbers and the field order.
 */
package com.evdenor.callapi.poc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evdenor.call.param.poc.SendMessageResponse;

/**
 * Events of one PoC link (AIDL form): its connection state and the answers to sent messages.
 */
public interface IPocListener extends IInterface {
    public void onConnectStateChanged(int change, int result) throws RemoteException;

    public void onSendMessageResponse(SendMessageResponse response) throws RemoteException;

    public static abstract class Stub extends Binder implements IPocListener {
        /**
         * Written at the head of every request by the Proxy and checked by enforceInterface in
         * onTransact, so it must equal the peer's copy exactly or the receiver rejects the call.
         */
        private static final String DESCRIPTOR = "com.evdenor.callapi.poc.IPocListener";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order:
         * onConnectStateChanged is +0 and onSendMessageResponse is +1, and a peer using other
         * numbers would reach the wrong method.
         */
        static final int TRANSACTION_onConnectStateChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onSendMessageResponse = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds
            // it and same-process callers skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, this process's own Stub when the descriptor matches
         * locally, and otherwise a new Proxy around the remote binder on every call.
         */
        public static IPocListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPocListener))) {
                return ((IPocListener) iin);
            }
            return new IPocListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a peer asking which interface this binder implements; no interface token
                // is checked for this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onConnectStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads change then result, the order in which Proxy.onConnectStateChanged
                    // writes them.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.onConnectStateChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSendMessageResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int marks presence: 0 means the sender passed null, so the
                    // implementation can receive null; otherwise the object follows and is rebuilt
                    // through SendMessageResponse.CREATOR.
                    SendMessageResponse _arg0 = ((0 != data.readInt()) ? SendMessageResponse.CREATOR.createFromParcel(data) : null);
                    this.onSendMessageResponse(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPocListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onConnectStateChanged(int change, int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(change);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_onConnectStateChanged, _data, _reply, 0);
                    // readException rethrows here any exception the receiver reported, and the
                    // finally block returns both parcels to the pool even when transact throws.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSendMessageResponse(SendMessageResponse response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence int that the Stub reads before deciding whether to call
                    // CREATOR.
                    if ((response) != null) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onSendMessageResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
