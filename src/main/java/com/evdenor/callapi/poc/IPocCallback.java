/*
 * Lets one process make calls on an object in another process through Android Binder. The calls
 * cover call control by call id, device state notices, two queries, parcelable payloads,
 * push-to-talk events, connect and disconnect requests, and text and status messages that return
 * an int. Proxy packs each call into a Parcel, tagged with the interface token and a transaction
 * code, and sends it with a blocking transact. Stub.onTransact reads the arguments back in the
 * same order and calls the matching method on the implementing subclass. asInterface returns the
 * local object itself when caller and implementation share a process, and a Proxy otherwise.
 */
package com.evdenor.callapi.poc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evdenor.call.param.OutgoingCallParam;
import com.evdenor.call.param.poc.IEnsVocodedVoice;
import com.evdenor.call.param.poc.IGpsLocationData;
import com.evdenor.call.param.poc.ITftsbVocodedVoice;

/**
 * Requests of the call module to a PoC provider app (AIDL form); BasePocCallback is its base.
 */
public interface IPocCallback extends IInterface {
    /**
     * The int code travels as a plain int after the call id, so any value reaches the
     * implementation unchanged, negative ones included.
     */
    public void onRejectCall(String callId, int code) throws RemoteException;

    public void onAnswerCall(String callId) throws RemoteException;

    public void onHangupCall(String callId) throws RemoteException;

    public void onHoldCall(String callId) throws RemoteException;

    public void onUnholdCall(String callId) throws RemoteException;

    public void onDeviceKilled() throws RemoteException;

    public void onDeviceStuned() throws RemoteException;

    public void onDeviceRevived() throws RemoteException;

    /**
     * The reply holds only the string written by the implementation, read back with readString, so
     * a null returned by the implementation reaches the caller as null.
     */
    public String onGetSecretKey() throws RemoteException;

    /**
     * A boolean return is carried as an int, 1 or 0, because the reply Parcel is read with readInt
     * on the Proxy side.
     */
    public boolean onGetAvailability() throws RemoteException;

    /**
     * A null callParam is allowed: the Proxy writes a 0 presence flag instead of the object, and
     * the Stub then passes null to the implementation.
     */
    public void onSetupCall(OutgoingCallParam callParam) throws RemoteException;

    public void onSendLocationData(IGpsLocationData locationData) throws RemoteException;

    public void onDefaultGroupChanged(String groupId) throws RemoteException;

    public void onReceiveTftsbVocoderData(ITftsbVocodedVoice voice) throws RemoteException;

    public void onReceiveEnsVocoderData(IEnsVocodedVoice voice) throws RemoteException;

    public void onPttEvent(String id, boolean pressed) throws RemoteException;

    public void onConnectRequest(String callerId, String callId, String groupId, int callType, String endPoint) throws RemoteException;

    public void onDisconnectRequest() throws RemoteException;

    /**
     * Returns the int the implementation produced; the Proxy reads it from the reply only after
     * readException has rethrown any remote failure.
     */
    public int onSendTextMessage(int messageId, String destId, int codeType, byte[] data, int length) throws RemoteException;

    public int onSendStatusMessage(int messageId, String destId, int statusType, int supply) throws RemoteException;

    /**
     * Subclasses implement the interface methods and receive incoming transactions through
     * onTransact; a Stub instance passed across processes shows up on the far side as a Proxy
     * around the same binder.
     */
    public static abstract class Stub extends Binder implements IPocCallback {
        /**
         * The token must be identical in the sending Proxy and the receiving Stub, because
         * enforceInterface rejects a transaction whose token differs.
         */
        private static final String DESCRIPTOR = "com.evdenor.callapi.poc.IPocCallback";

        /**
         * Transaction codes are FIRST_CALL_TRANSACTION plus the method's index. Both processes
         * must agree on this numbering: renumbering on one side only would make a Proxy code land
         * on a different Stub case, for example index 2 hang-up landing on hold.
         */
        static final int TRANSACTION_onRejectCall = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onAnswerCall = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onHangupCall = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onHoldCall = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onUnholdCall = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onDeviceKilled = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onDeviceStuned = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onDeviceRevived = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onGetSecretKey = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_onGetAvailability = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_onSetupCall = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_onSendLocationData = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_onDefaultGroupChanged = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_onReceiveTftsbVocoderData = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_onReceiveEnsVocoderData = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_onPttEvent = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_onConnectRequest = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_onDisconnectRequest = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_onSendTextMessage = (IBinder.FIRST_CALL_TRANSACTION + 18);
        /**
         * With FIRST_CALL_TRANSACTION equal to 1, the codes run from 1 for onRejectCall to 20 for
         * onSendStatusMessage, all below the system-reserved range handled by super.onTransact.
         */
        static final int TRANSACTION_onSendStatusMessage = (IBinder.FIRST_CALL_TRANSACTION + 19);

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it when the caller is in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a raw IBinder, such as one received from a service connection, into something
         * callable through this interface.
         */
        public static IPocCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns non-null only for a binder living in this process that
            // was attached under this descriptor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // For a local object the methods are then called directly on the caller's thread, with
            // no Parcel marshalling and no copying of arguments.
            if (((iin != null) && (iin instanceof IPocCallback))) {
                return ((IPocCallback) iin);
            }
            // Any other binder, normally one from another process, is wrapped so that each method
            // call becomes a transact on it.
            return new IPocCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so the object handed to other processes is this
            // instance.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For calls from another process this method runs on a Binder pool thread, so
            // implementations may be entered concurrently and off the main thread.
            switch (code) {
                // Answers the standard descriptor query with the token string, which is how a
                // peer's getInterfaceDescriptor learns the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRejectCall: {
                    // Each case first checks the interface token written by the Proxy; if it does
                    // not match DESCRIPTOR, Parcel.enforceInterface throws SecurityException and
                    // the method is not called.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the exact order the Proxy wrote them: string first,
                    // then int. Swapping these reads would misparse the Parcel.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.onRejectCall(_arg0, _arg1);
                    // writeNoException marks the reply as successful; the Proxy's readException
                    // consumes this marker before it reads any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAnswerCall: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onAnswerCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onHangupCall: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onHangupCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onHoldCall: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onHoldCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUnholdCall: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onUnholdCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceKilled: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDeviceKilled();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceStuned: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDeviceStuned();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceRevived: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDeviceRevived();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onGetSecretKey: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result has to be written after writeNoException, because the Proxy reads
                    // the exception header first and the value second.
                    String _result = this.onGetSecretKey();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onGetAvailability: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.onGetAvailability();
                    reply.writeNoException();
                    // The boolean is mapped to 1 or 0; the Proxy treats any nonzero int as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_onSetupCall: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int flag says whether an object follows: 0 means the Proxy sent
                    // null, and anything else means the OutgoingCallParam fields follow and are
                    // rebuilt through its CREATOR.
                    OutgoingCallParam _arg0 = ((0 != data.readInt()) ? OutgoingCallParam.CREATOR.createFromParcel(data) : null);
                    this.onSetupCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSendLocationData: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence-flag scheme as onSetupCall, here rebuilding the location
                    // object through IGpsLocationData.CREATOR.
                    IGpsLocationData _arg0 = ((0 != data.readInt()) ? IGpsLocationData.CREATOR.createFromParcel(data) : null);
                    this.onSendLocationData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDefaultGroupChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onDefaultGroupChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReceiveTftsbVocoderData: {
                    data.enforceInterface(DESCRIPTOR);
                    // The two vocoded-voice cases use separate transaction codes and separate
                    // CREATORs, so each payload is rebuilt as its own type.
                    ITftsbVocodedVoice _arg0 = ((0 != data.readInt()) ? ITftsbVocodedVoice.CREATOR.createFromParcel(data) : null);
                    this.onReceiveTftsbVocoderData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReceiveEnsVocoderData: {
                    data.enforceInterface(DESCRIPTOR);
                    IEnsVocodedVoice _arg0 = ((0 != data.readInt()) ? IEnsVocodedVoice.CREATOR.createFromParcel(data) : null);
                    this.onReceiveEnsVocoderData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPttEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The pressed flag arrives as an int; for example 1 becomes true and 0 becomes
                    // false.
                    boolean _arg1 = (0 != data.readInt());
                    this.onPttEvent(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Five arguments come in a fixed order: caller id, call id, group id, the int call
                // type, then the endpoint string. It must mirror the writes in
                // Proxy.onConnectRequest.
                case TRANSACTION_onConnectRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    String _arg4 = data.readString();
                    this.onConnectRequest(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisconnectRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisconnectRequest();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSendTextMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    // createByteArray reads the length-prefixed array written by writeByteArray
                    // and allocates a new array. A null array sent by the Proxy arrives as null.
                    byte[] _arg3 = data.createByteArray();
                    // The length int is read after the array because the Proxy writes it after the
                    // array.
                    int _arg4 = data.readInt();
                    int _result = this.onSendTextMessage(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_onSendStatusMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _result = this.onSendStatusMessage(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above, including standard system transactions, are passed to
            // Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the target binder is in another process; each
         * method marshals its arguments and blocks on the remote call.
         */
        private static class Proxy implements IPocCallback {
            /**
             * Binder of the remote Stub, set once in the constructor; every method sends its
             * transaction through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this wrapper, so passing the result of
                // asBinder on again refers to the same remote object.
                return mRemote;
            }

            @Override
            public void onRejectCall(String callId, int code) throws RemoteException {
                // Two pooled Parcels are used per call, one for the request and one for the reply.
                // Both are returned to the pool in the finally block even if transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The interface token must come first, since Stub.onTransact checks it with
                    // enforceInterface before reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callId);
                    _data.writeInt(code);
                    // Flags 0 makes this a synchronous call: the thread waits until the remote
                    // onTransact returns. A dead remote process surfaces as a RemoteException.
                    mRemote.transact(Stub.TRANSACTION_onRejectCall, _data, _reply, 0);
                    // readException rethrows an exception the remote side reported in the reply;
                    // after writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    // Once recycled, neither Parcel may be touched, which is why results are read
                    // inside the try block.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAnswerCall(String callId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callId);
                    mRemote.transact(Stub.TRANSACTION_onAnswerCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onHangupCall(String callId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callId);
                    mRemote.transact(Stub.TRANSACTION_onHangupCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onHoldCall(String callId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callId);
                    mRemote.transact(Stub.TRANSACTION_onHoldCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUnholdCall(String callId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callId);
                    mRemote.transact(Stub.TRANSACTION_onUnholdCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceKilled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDeviceKilled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceStuned() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDeviceStuned, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceRevived() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDeviceRevived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String onGetSecretKey() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // The result is declared outside the try so it can be returned after the finally
                // block has recycled both Parcels.
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onGetSecretKey, _data, _reply, 0);
                    _reply.readException();
                    // The string is read only after readException, matching the Stub's order of
                    // the no-exception marker followed by the value.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean onGetAvailability() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onGetAvailability, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the int written by the Stub; any nonzero value, such as 1, gives
                    // true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onSetupCall(OutgoingCallParam callParam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null-safe encoding: a non-null object is written as 1 followed by its
                    // writeToParcel fields, and null as a single 0. This is the flag the Stub
                    // tests before calling the CREATOR.
                    if ((callParam) != null) {
                        _data.writeInt(1);
                        // Flags 0 passes no special write options, so the object writes its normal
                        // field layout.
                        callParam.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onSetupCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSendLocationData(IGpsLocationData locationData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((locationData) != null) {
                        _data.writeInt(1);
                        locationData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onSendLocationData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDefaultGroupChanged(String groupId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupId);
                    mRemote.transact(Stub.TRANSACTION_onDefaultGroupChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReceiveTftsbVocoderData(ITftsbVocodedVoice voice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((voice) != null) {
                        _data.writeInt(1);
                        voice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onReceiveTftsbVocoderData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReceiveEnsVocoderData(IEnsVocodedVoice voice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((voice) != null) {
                        _data.writeInt(1);
                        voice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onReceiveEnsVocoderData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPttEvent(String id, boolean pressed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    // The boolean goes out as an int because Parcel is written here with writeInt;
                    // true is sent as 1.
                    _data.writeInt(((pressed) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_onPttEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConnectRequest(String callerId, String callId, String groupId, int callType, String endPoint) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order of these writes defines the wire layout that Stub.onTransact reads
                    // back for onConnectRequest.
                    _data.writeString(callerId);
                    _data.writeString(callId);
                    _data.writeString(groupId);
                    _data.writeInt(callType);
                    _data.writeString(endPoint);
                    mRemote.transact(Stub.TRANSACTION_onConnectRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisconnectRequest() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDisconnectRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int onSendTextMessage(int messageId, String destId, int codeType, byte[] data, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(messageId);
                    _data.writeString(destId);
                    _data.writeInt(codeType);
                    // writeByteArray writes the array length followed by its bytes, or -1 for
                    // null, which is what createByteArray on the Stub side expects.
                    _data.writeByteArray(data);
                    // length is sent as its own int after the array and reaches the implementation
                    // exactly as given.
                    _data.writeInt(length);
                    mRemote.transact(Stub.TRANSACTION_onSendTextMessage, _data, _reply, 0);
                    _reply.readException();
                    // The int result is read after readException, so a remote failure is thrown
                    // here instead of yielding a bogus value.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int onSendStatusMessage(int messageId, String destId, int statusType, int supply) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(messageId);
                    _data.writeString(destId);
                    _data.writeInt(statusType);
                    // The four arguments go out as int, string, int, int, which is the order the
                    // Stub reads them for onSendStatusMessage.
                    _data.writeInt(supply);
                    mRemote.transact(Stub.TRANSACTION_onSendStatusMessage, _data, _reply, 0);
                    _reply.readException();
                    // The returned int is whatever the implementation's onSendStatusMessage
                    // produced, taken from the reply after the no-exception marker.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
