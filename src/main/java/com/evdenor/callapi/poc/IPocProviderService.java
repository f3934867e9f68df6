/*
 * Lets a client drive the call module's PoC service over Binder. It can register or drop an
 * IPocListener per PoC id, query a link's network name and connection state, and send IM messages,
 * short data and status messages, either on a given call type or on the default PoC. Each Proxy
 * method writes the interface token and its arguments into a Parcel, sends it under a fixed
 * transaction code, then rethrows any remote exception and reads the result. The Stub's onTransact
 * reverses this on the service side, writing results after the no-exception marker. Listeners
 * travel as binders, so the service calls back into the client through them.
 */
package com.evdenor.callapi.poc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The call module's PoC service (AIDL form): one PoC link per id, its listeners, and its
 * messages, short data and status.
 */
public interface IPocProviderService extends IInterface {
    /**
     * The listener crosses as its binder; on the service side IPocListener.Stub.asInterface turns
     * it back into a callable IPocListener.
     */
    public void addPocListener(int pocId, IPocListener listener) throws RemoteException;

    public void removePocListener(int pocId, IPocListener listener) throws RemoteException;

    public String getNetworkName(int pocId) throws RemoteException;

    public boolean isConnected(int pocId) throws RemoteException;

    /**
     * This is the only send call that returns a value, a long read from the reply after the
     * exception check; the other sends return nothing but still wait for the reply.
     */
    public long sendImMessage(String destSsi, String msg, int type) throws RemoteException;

    public void sendShortData(int callType, int msgType, String destSsi, int reportType, String msg) throws RemoteException;

    /**
     * Takes the same fields as sendShortData without callType, so its parcel layout is shorter and
     * the two transactions cannot share a decoder.
     */
    public void sendShortDataWithDefaultPoc(int msgType, String destSsi, int reportType, String msg) throws RemoteException;

    public void sendStatus(int callType, int msgType, String destSsi, int statusType, int statusReference) throws RemoteException;

    /**
     * Takes the same fields as sendStatus without callType, with msgType first.
     */
    public void sendStatusWithDefaultPoc(int msgType, String destSsi, int statusType, int statusReference) throws RemoteException;

    public static abstract class Stub extends Binder implements IPocProviderService {
        private static final String DESCRIPTOR = "com.evdenor.callapi.poc.IPocProviderService";

        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 8 in declaration order. For example, + 4
         * selects sendImMessage, so inserting a method in the middle shifts every later code and
         * breaks peers that use the old numbering.
         */
        static final int TRANSACTION_addPocListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_removePocListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getNetworkName = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_isConnected = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_sendImMessage = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_sendShortData = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_sendShortDataWithDefaultPoc = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_sendStatus = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_sendStatusWithDefaultPoc = (IBinder.FIRST_CALL_TRANSACTION + 8);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the service's own Stub when called inside its process,
         * and otherwise a new Proxy around the remote binder.
         */
        public static IPocProviderService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPocProviderService))) {
                return ((IPocProviderService) iin);
            }
            return new IPocProviderService.Stub.Proxy(obj);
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
                case TRANSACTION_addPocListener: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // readStrongBinder yields null when the client passed a null listener, and
                    // asInterface then returns null, so addPocListener can receive null.
                    IPocListener _arg1 = IPocListener.Stub.asInterface(data.readStrongBinder());
                    this.addPocListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removePocListener: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A listener from another process arrives as a new Proxy object on each call,
                    // so the object passed here is not the same Java object that addPocListener
                    // received; only their asBinder() values refer to the same remote binder.
                    IPocListener _arg1 = IPocListener.Stub.asInterface(data.readStrongBinder());
                    this.removePocListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNetworkName: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The result is written after writeNoException because the Proxy reads the
                    // exception marker first; a null name travels as a null string.
                    String _result = this.getNetworkName(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.isConnected(_arg0);
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_sendImMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    long _result = this.sendImMessage(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // The long follows the no-exception marker, matching readLong in
                    // Proxy.sendImMessage.
                    reply.writeLong(_result);
                    return true;
                }
                // Reads callType, msgType, destSsi, reportType and msg in the order
                // Proxy.sendShortData writes them. Swapping two int fields would still parse but
                // would silently change their meaning.
                case TRANSACTION_sendShortData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    String _arg4 = data.readString();
                    this.sendShortData(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendShortDataWithDefaultPoc: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    this.sendShortDataWithDefaultPoc(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                // Four ints around one string, in the order Proxy.sendStatus writes them;
                // statusReference is the last field read.
                case TRANSACTION_sendStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    this.sendStatus(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendStatusWithDefaultPoc: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    this.sendStatusWithDefaultPoc(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside 0 to 8 and the descriptor query go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPocProviderService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void addPocListener(int pocId, IPocListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pocId);
                    // A null listener is sent as a null binder instead of failing here.
                    _data.writeStrongBinder(((((listener) != null)) ? ((listener).asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_addPocListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removePocListener(int pocId, IPocListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pocId);
                    // The listener's own binder is sent, so the service can match it against the
                    // one given to addPocListener.
                    _data.writeStrongBinder(((((listener) != null)) ? ((listener).asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_removePocListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getNetworkName(int pocId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pocId);
                    mRemote.transact(Stub.TRANSACTION_getNetworkName, _data, _reply, 0);
                    // readException must come before readString because the service writes the
                    // exception marker first. On a remote exception it throws and _result is never
                    // assigned.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isConnected(int pocId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pocId);
                    mRemote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long sendImMessage(String destSsi, String msg, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(destSsi);
                    _data.writeString(msg);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_sendImMessage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sendShortData(int callType, int msgType, String destSsi, int reportType, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeInt(msgType);
                    _data.writeString(destSsi);
                    _data.writeInt(reportType);
                    _data.writeString(msg);
                    // Flags 0 make the call synchronous: the thread blocks until the service
                    // returns, even though no value comes back.
                    mRemote.transact(Stub.TRANSACTION_sendShortData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendShortDataWithDefaultPoc(int msgType, String destSsi, int reportType, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(msgType);
                    _data.writeString(destSsi);
                    _data.writeInt(reportType);
                    _data.writeString(msg);
                    // Uses its own code, + 6, separate from sendShortData's + 5, because the
                    // argument list lacks callType.
                    mRemote.transact(Stub.TRANSACTION_sendShortDataWithDefaultPoc, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendStatus(int callType, int msgType, String destSsi, int statusType, int statusReference) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeInt(msgType);
                    _data.writeString(destSsi);
                    _data.writeInt(statusType);
                    _data.writeInt(statusReference);
                    // Sent with flags 0 like the others, so a remote failure surfaces through the
                    // readException that follows.
                    mRemote.transact(Stub.TRANSACTION_sendStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendStatusWithDefaultPoc(int msgType, String destSsi, int statusType, int statusReference) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(msgType);
                    _data.writeString(destSsi);
                    _data.writeInt(statusType);
                    _data.writeInt(statusReference);
                    mRemote.transact(Stub.TRANSACTION_sendStatusWithDefaultPoc, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
