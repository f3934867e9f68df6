/*
 * Marshals the call service's operations across processes. A caller gets an IHytCallSrvApi from
 * asInterface; when the service is in another process this is a Proxy, which writes the interface
 * token and the arguments into a Parcel, sends them synchronously under a numbered transaction
 * code, rethrows any exception from the reply and then reads the result. On the service side
 * onTransact checks the token, reads the arguments in the same order, calls the implementing Stub
 * and writes the exception status followed by any result. Both sides must agree on the code
 * numbering and the argument order of every method.
 */
package com.evdenor.callapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evdenor.call.listener.IHytKeyEvent;
import com.evdenor.call.listener.IPhysicalPttCallback;
import com.evdenor.call.param.OutgoingCallParam;
import com.evdenor.call.service.IHytCallToGoogleMapManager;
import com.evdenor.callapi.poc.IPocNetModeChangedManager;
import com.evdenor.callapi.poc.IPocProviderService;
import com.evdenor.callapi.roip.IRoipSrvApi;
import com.evdenor.callapi.roip.ITftsbRoIPServiceConnectionStateListener;

/**
 * The device's call service API (AIDL form): call control, call state for third-party calls,
 * contacts, the NB network, keys and PTT, and the PoC, RoIP and map services. HytCallApi wraps it.
 */
public interface IHytCallSrvApi extends IInterface {
    /**
     * The listener crosses as a strong binder, or as a null binder when listener is null; the
     * service side rebuilds it with IHytCallSrvListener.Stub.asInterface before it calls the
     * implementation, so the service holds a reference into the caller's process, not a copy of
     * the listener's state.
     */
    public void addHytCallSrvListener(IHytCallSrvListener listener) throws RemoteException;

    /**
     * Sends the same kind of binder as addHytCallSrvListener; adding returns no handle, so removal
     * can only name the listener object itself, and the caller has to keep that object to remove
     * it later.
     */
    public void removeHytCallSrvListener(IHytCallSrvListener listener) throws RemoteException;

    /**
     * One of two methods that take a parcelable, setThirdPhoneState being the other. A null
     * outgoingCallParam is sent as the marker 0 and reaches the service as null; a non-null one is
     * sent as 1 followed by its own writeToParcel output and is rebuilt with
     * OutgoingCallParam.CREATOR.
     */
    public void setupCall(OutgoingCallParam outgoingCallParam) throws RemoteException;

    /**
     * answer, hangUp, hold, unhold and the three record methods all send callType first and str
     * second; str may be null, because readString on the service side returns null for a null
     * written string.
     */
    public void answer(int callType, String str) throws RemoteException;

    /**
     * Four values in a fixed order: callType, str, block as 1 or 0, then content. The stub reads
     * them in that same order, so reordering the parameters means changing both the Proxy and the
     * stub, or the service would read block out of a string slot.
     */
    public void reject(int callType, String str, boolean block, String content) throws RemoteException;

    /**
     * Needs the callType and str pair; hangUpVolteCall below is the form that sends no arguments
     * at all.
     */
    public void hangUp(int callType, String str) throws RemoteException;

    /**
     * Sends only the interface token and returns once the service has replied with its exception
     * status.
     */
    public void hangUpVolteCall() throws RemoteException;

    /**
     * hold and unhold marshal identically and differ only in their codes, 1 + 7 = 8 and 1 + 8 = 9,
     * so swapping those two constants on one side alone would make the service perform the
     * opposite action without any error.
     */
    public void hold(int callType, String str) throws RemoteException;

    public void unhold(int callType, String str) throws RemoteException;

    /**
     * mute crosses as the int 1 or 0; the stub compares against 0, so any nonzero int would be
     * read as true.
     */
    public void setMute(int callType, String str, boolean mute) throws RemoteException;

    /**
     * record, stopRecord and pauseRecord share one layout and return nothing; the reply carries
     * only the exception status, so success is known only in that no exception was thrown.
     */
    public void record(int callType, String str) throws RemoteException;

    public void stopRecord(int callType, String str) throws RemoteException;

    public void pauseRecord(int callType, String str) throws RemoteException;

    /**
     * Despite the get prefix this returns void: the proxy reads only the exception status from the
     * reply, so no time value comes back from this call.
     */
    public void getCallRecordingTime(int callType, String str) throws RemoteException;

    /**
     * Void like getCallRecordingTime; no state value is read from the reply.
     */
    public void getCallRecordingState(int callType, String str) throws RemoteException;

    /**
     * Also void, with the same callType and str layout as the other recording calls.
     */
    public void getIsCallRecorderEnabled(int callType, String str) throws RemoteException;

    /**
     * dtmf is sent as an int holding its UTF-16 code unit, for example '5' as 53 and '#' as 35,
     * and the stub casts the int back to char before calling the implementation.
     */
    public void processDtmf(int callType, String str, char dtmf) throws RemoteException;

    /**
     * Same layout and value encoding as processDtmf, so the stop carries the same three values
     * under code 1 + 17 = 18.
     */
    public void stopDtmf(int callType, String str, char dtmf) throws RemoteException;

    /**
     * enable goes as 1 or 0 after callType and str; nothing is returned, so this call gives no
     * confirmation that the service acted on it beyond the absence of an exception.
     */
    public void ptt(int callType, String str, boolean enable) throws RemoteException;

    /**
     * Void despite its name; mode is a third int written after callType and str and read third by
     * the stub.
     */
    public void getAudioModeData(int callType, String str, int mode) throws RemoteException;

    /**
     * Takes only the mode int, with no callType or str, unlike getAudioModeData; its code is 1 +
     * 20 = 21.
     */
    public void setAudioMode(int mode) throws RemoteException;

    /**
     * inCall is written before isHoldAudio, both as 1 or 0 ints; if only one side swapped the
     * order, the service would read each flag as the other and nothing would fail.
     */
    public void setVoipState(boolean inCall, boolean isHoldAudio) throws RemoteException;

    /**
     * inCall goes first as 1 or 0, then msgId as a plain int with no range check on either side.
     */
    public void setVoipStateWithPriority(boolean inCall, int msgId) throws RemoteException;

    /**
     * The int read after the exception status becomes the result: 0 gives false, any other value
     * true.
     */
    public boolean getVoipState() throws RemoteException;

    /**
     * A two-way call with flags 0, so the calling thread waits in transact until the service
     * returns its answer; it should not be called from a thread that must not block.
     */
    public boolean isAllowedAcceptCall() throws RemoteException;

    /**
     * msg crosses as a plain int and the boolean answer comes back as 1 or 0.
     */
    public boolean isAllowedAcceptCallWithPriority(int msg) throws RemoteException;

    /**
     * Both the input flag and the result travel as 1 or 0 ints, each decoded with a compare
     * against 0.
     */
    public boolean isAllowedAcceptCallBaseonNetworkPriority(boolean inputVoipState) throws RemoteException;

    /**
     * Sends nothing beyond the interface token; the result is decoded from the reply int.
     */
    public boolean isAllowedInitiateCall() throws RemoteException;

    /**
     * Same layout as isAllowedAcceptCallWithPriority but under its own code, 1 + 28 = 29.
     */
    public boolean isAllowedInitiateCallWithPriority(int msg) throws RemoteException;

    /**
     * callType first, then inCall and isIncoming as 1 or 0 ints, read back by the stub in that
     * order.
     */
    public void setSpecialStatusForPhoneCall(int callType, boolean inCall, boolean isIncoming) throws RemoteException;

    /**
     * Writes the string first and the int second, the reverse of the callType and str methods, and
     * the stub reads number and then status.
     */
    public void updateCallDisplayedMode(String number, int status) throws RemoteException;

    /**
     * Same null-marker scheme as setupCall; ThirdPartCall's writeToParcel and CREATOR decide the
     * layout of the fields after the marker.
     */
    public void setThirdPhoneState(ThirdPartCall thirdPartCall) throws RemoteException;

    /**
     * A single nullable string; a null defaultContactID arrives at the service as null.
     */
    public void setThirdDefaultContactID(String defaultContactID) throws RemoteException;

    /**
     * phoneType goes as a plain int and nothing is returned.
     */
    public void setThirdPhoneConnectetState(int phoneType) throws RemoteException;

    public void setRegisterStatus(boolean registerStatus) throws RemoteException;

    /**
     * callType, intConNum and strConNum travel in that order, and the boolean result is decoded
     * from the reply int.
     */
    public boolean isContactStarred(int callType, int intConNum, String strConNum) throws RemoteException;

    /**
     * Same layout as isContactStarred, with conNumShort as the int and conNumLong as the string.
     */
    public boolean isContactUsable(int callType, int conNumShort, String conNumLong) throws RemoteException;

    /**
     * The three values of isContactStarred plus bflag as a trailing 1 or 0; no result comes back.
     */
    public void operContactStarred(int callType, int intConNum, String strConNum, boolean bflag) throws RemoteException;

    /**
     * phone is sent as a nullable string and the answer comes back as 1 or 0.
     */
    public boolean isCallExist(String phone) throws RemoteException;

    /**
     * The result string is read with readString, so a null written by the service comes back as
     * null and the caller has to allow for it.
     */
    public String getDefaultContactID() throws RemoteException;

    public void setPocContactName(String name) throws RemoteException;

    /**
     * Returns the int that the service writes after the exception status, unchanged.
     */
    public int getCurrentSelectedNetwork() throws RemoteException;

    /**
     * Also a raw int from the reply, passed through with no check or scaling.
     */
    public int getNBRssi() throws RemoteException;

    /**
     * openNBNetwork and closeNBNetwork send only the interface token and return nothing; they use
     * codes 44 and 45.
     */
    public void openNBNetwork() throws RemoteException;

    public void closeNBNetwork() throws RemoteException;

    /**
     * interceptPtt and cancelInterceptPtt take no arguments and use separate codes, 1 + 45 = 46
     * and 1 + 46 = 47.
     */
    public void interceptPtt() throws RemoteException;

    public void cancelInterceptPtt() throws RemoteException;

    /**
     * The callback crosses as a binder and the stub rebuilds it with
     * IPhysicalPttCallback.Stub.asInterface, which for a binder from another process builds a new
     * Proxy on every call, so request and release reach the service as distinct Proxy objects
     * around one binder.
     */
    public void requestPhysicalPtt(IPhysicalPttCallback callback) throws RemoteException;

    /**
     * Takes the callback in the same form as requestPhysicalPtt; to pair a release with its
     * request, the service has to compare the binders from asBinder, not the Proxy objects.
     */
    public void releasePhysicalPtt(IPhysicalPttCallback callback) throws RemoteException;

    /**
     * keys is written with writeIntArray, its length followed by the elements, and read back with
     * createIntArray; a null array is sent as length -1 and arrives as null. The result says
     * whether the service accepted the registration.
     */
    public boolean registerHytKeyListener(int[] keys, IHytKeyEvent event) throws RemoteException;

    /**
     * event is rebuilt by IHytKeyEvent.Stub.asInterface, so, as with requestPhysicalPtt, the
     * service receives a different Proxy than at registration whenever the caller is in another
     * process.
     */
    public boolean unregisterHytKeyListener(IHytKeyEvent event) throws RemoteException;

    /**
     * The service's provider object comes back as a binder and is wrapped by
     * IPocProviderService.Stub.asInterface on the caller's side.
     */
    public IPocProviderService getPocProviderService() throws RemoteException;

    /**
     * Wrapped by IPocNetModeChangedManager.Stub.asInterface in the same way as the provider
     * service.
     */
    public IPocNetModeChangedManager getPocNetModeChangedManager() throws RemoteException;

    /**
     * A null binder from the service yields null, since
     * IHytCallToGoogleMapManager.Stub.asInterface returns null for null.
     */
    public IHytCallToGoogleMapManager getHytCallToGoogleMapManager() throws RemoteException;

    /**
     * The RoIP API comes back as a binder wrapped by IRoipSrvApi.Stub.asInterface, so calls on it
     * are further binder transactions.
     */
    public IRoipSrvApi getRoipApi() throws RemoteException;

    /**
     * The last declared method, code 1 + 55 = 56; its listener crosses as a binder like the other
     * callbacks, and nothing is returned.
     */
    public void registerTftsbRoIPServiceConnectionStateListener(ITftsbRoIPServiceConnectionStateListener listener) throws RemoteException;

    /**
     * Base for the service's implementation: it is both the binder that the service returns to
     * clients and the object that asInterface hands back inside the same process.
     */
    public static abstract class Stub extends Binder implements IHytCallSrvApi {
        private static final String DESCRIPTOR = "com.evdenor.callapi.IHytCallSrvApi";

        /**
         * Each code is FIRST_CALL_TRANSACTION, which is 1, plus the method's position counted from
         * 0 in declaration order. The Proxy and the stub share these constants, and the process at
         * the other end must use the same numbering, so inserting a method in the middle shifts
         * every later code and makes older peers call the wrong method.
         */
        static final int TRANSACTION_addHytCallSrvListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_removeHytCallSrvListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setupCall = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_answer = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_reject = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_hangUp = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_hangUpVolteCall = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_hold = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_unhold = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setMute = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_record = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_stopRecord = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_pauseRecord = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_getCallRecordingTime = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getCallRecordingState = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getIsCallRecorderEnabled = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_processDtmf = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_stopDtmf = (IBinder.FIRST_CALL_TRANSACTION + 17);
        /**
         * Code 1 + 18 = 19; getAudioModeData and setAudioMode follow as 20 and 21.
         */
        static final int TRANSACTION_ptt = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_getAudioModeData = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_setAudioMode = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_setVoipState = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_setVoipStateWithPriority = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_getVoipState = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_isAllowedAcceptCall = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_isAllowedAcceptCallWithPriority = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_isAllowedAcceptCallBaseonNetworkPriority = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_isAllowedInitiateCall = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_isAllowedInitiateCallWithPriority = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_setSpecialStatusForPhoneCall = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_updateCallDisplayedMode = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_setThirdPhoneState = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_setThirdDefaultContactID = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_setThirdPhoneConnectetState = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_setRegisterStatus = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_isContactStarred = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_isContactUsable = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_operContactStarred = (IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_isCallExist = (IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_getDefaultContactID = (IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_setPocContactName = (IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_getCurrentSelectedNetwork = (IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_getNBRssi = (IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_openNBNetwork = (IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_closeNBNetwork = (IBinder.FIRST_CALL_TRANSACTION + 44);
        static final int TRANSACTION_interceptPtt = (IBinder.FIRST_CALL_TRANSACTION + 45);
        static final int TRANSACTION_cancelInterceptPtt = (IBinder.FIRST_CALL_TRANSACTION + 46);
        static final int TRANSACTION_requestPhysicalPtt = (IBinder.FIRST_CALL_TRANSACTION + 47);
        static final int TRANSACTION_releasePhysicalPtt = (IBinder.FIRST_CALL_TRANSACTION + 48);
        static final int TRANSACTION_registerHytKeyListener = (IBinder.FIRST_CALL_TRANSACTION + 49);
        static final int TRANSACTION_unregisterHytKeyListener = (IBinder.FIRST_CALL_TRANSACTION + 50);
        static final int TRANSACTION_getPocProviderService = (IBinder.FIRST_CALL_TRANSACTION + 51);
        static final int TRANSACTION_getPocNetModeChangedManager = (IBinder.FIRST_CALL_TRANSACTION + 52);
        static final int TRANSACTION_getHytCallToGoogleMapManager = (IBinder.FIRST_CALL_TRANSACTION + 53);
        static final int TRANSACTION_getRoipApi = (IBinder.FIRST_CALL_TRANSACTION + 54);
        /**
         * The last code, 1 + 55 = 56; a code that the switch does not list goes to
         * Binder.onTransact.
         */
        static final int TRANSACTION_registerTftsbRoIPServiceConnectionStateListener = (IBinder.FIRST_CALL_TRANSACTION + 55);

        /**
         * attachInterface registers this object under DESCRIPTOR, which is what lets
         * queryLocalInterface find it within the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder is a local one attached
         * under DESCRIPTOR, and otherwise a new Proxy; in-process callers therefore call the
         * implementation directly and skip parceling entirely.
         */
        public static IHytCallSrvApi asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHytCallSrvApi))) {
                return ((IHytCallSrvApi) iin);
            }
            return new IHytCallSrvApi.Stub.Proxy(obj);
        }

        /**
         * The Stub is its own binder, while the Proxy returns the remote binder it wraps.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a binder thread of the service's process for each incoming call. Each case
         * checks the token, reads the arguments in the Proxy's write order, calls the
         * implementation and then writes the exception status and any result, which the Proxy
         * reads back in the same order.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The reserved descriptor query is answered without enforceInterface, because that
                // query's parcel carries no interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_addHytCallSrvListener: {
                    // enforceInterface throws a SecurityException when the parcel does not start
                    // with this DESCRIPTOR, so a call meant for another interface never reaches
                    // the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    IHytCallSrvListener _arg0 = IHytCallSrvListener.Stub.asInterface(data.readStrongBinder());
                    this.addHytCallSrvListener(_arg0);
                    // Written only after the implementation returns; if the implementation throws,
                    // this line is never reached.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeHytCallSrvListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IHytCallSrvListener _arg0 = IHytCallSrvListener.Stub.asInterface(data.readStrongBinder());
                    this.removeHytCallSrvListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setupCall: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is the null marker written by the Proxy: 0 gives a null
                    // parameter, and any other value means the parcelable's fields follow and
                    // CREATOR reads them.
                    OutgoingCallParam _arg0 = ((0 != data.readInt()) ? OutgoingCallParam.CREATOR.createFromParcel(data) : null);
                    this.setupCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_answer: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.answer(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reject: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    // block was written as 1 or 0; comparing against 0 turns any nonzero int into
                    // true.
                    boolean _arg2 = (0 != data.readInt());
                    String _arg3 = data.readString();
                    this.reject(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hangUp: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.hangUp(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hangUpVolteCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.hangUpVolteCall();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hold: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.hold(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unhold: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.unhold(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMute: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    boolean _arg2 = (0 != data.readInt());
                    this.setMute(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_record: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.record(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.stopRecord(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.pauseRecord(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCallRecordingTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.getCallRecordingTime(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCallRecordingState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.getCallRecordingState(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getIsCallRecorderEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.getIsCallRecorderEnabled(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processDtmf: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    // The Proxy wrote the char widened to int; the cast keeps the low 16 bits and
                    // gives back the original character, so 53 becomes '5'.
                    char _arg2 = ((char) data.readInt());
                    this.processDtmf(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopDtmf: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    char _arg2 = ((char) data.readInt());
                    this.stopDtmf(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ptt: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    boolean _arg2 = (0 != data.readInt());
                    this.ptt(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAudioModeData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    // mode is read third, after the callType and the string, matching the order of
                    // the Proxy's writes.
                    int _arg2 = data.readInt();
                    this.getAudioModeData(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAudioMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setAudioMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVoipState: {
                    data.enforceInterface(DESCRIPTOR);
                    // inCall is read first and isHoldAudio second; this order must match
                    // setVoipState in the Proxy.
                    boolean _arg0 = (0 != data.readInt());
                    boolean _arg1 = (0 != data.readInt());
                    this.setVoipState(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVoipStateWithPriority: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    int _arg1 = data.readInt();
                    this.setVoipStateWithPriority(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVoipState: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result goes back as 1 or 0 after the exception status, the order in
                    // which the Proxy reads them.
                    boolean _result = this.getVoipState();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isAllowedAcceptCall: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isAllowedAcceptCall();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isAllowedAcceptCallWithPriority: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.isAllowedAcceptCallWithPriority(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isAllowedAcceptCallBaseonNetworkPriority: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    boolean _result = this.isAllowedAcceptCallBaseonNetworkPriority(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isAllowedInitiateCall: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isAllowedInitiateCall();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isAllowedInitiateCallWithPriority: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.isAllowedInitiateCallWithPriority(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setSpecialStatusForPhoneCall: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _arg1 = (0 != data.readInt());
                    boolean _arg2 = (0 != data.readInt());
                    this.setSpecialStatusForPhoneCall(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateCallDisplayedMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.updateCallDisplayedMode(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setThirdPhoneState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same null-marker decoding as setupCall, using ThirdPartCall.CREATOR.
                    ThirdPartCall _arg0 = ((0 != data.readInt()) ? ThirdPartCall.CREATOR.createFromParcel(data) : null);
                    this.setThirdPhoneState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setThirdDefaultContactID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setThirdDefaultContactID(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setThirdPhoneConnectetState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setThirdPhoneConnectetState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRegisterStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setRegisterStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isContactStarred: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    // intConNum is read as an int before strConNum as a string; reading them in
                    // the other order would misalign every later read from the parcel.
                    boolean _result = this.isContactStarred(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isContactUsable: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    boolean _result = this.isContactUsable(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_operContactStarred: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    boolean _arg3 = (0 != data.readInt());
                    this.operContactStarred(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isCallExist: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.isCallExist(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getDefaultContactID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDefaultContactID();
                    reply.writeNoException();
                    // writeString carries null as well, so a null contact id reaches the caller as
                    // null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setPocContactName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setPocContactName(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCurrentSelectedNetwork: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCurrentSelectedNetwork();
                    reply.writeNoException();
                    // The int result is written as is, with nothing ahead of it but the exception
                    // status.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getNBRssi: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getNBRssi();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_openNBNetwork: {
                    data.enforceInterface(DESCRIPTOR);
                    this.openNBNetwork();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_closeNBNetwork: {
                    data.enforceInterface(DESCRIPTOR);
                    this.closeNBNetwork();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_interceptPtt: {
                    data.enforceInterface(DESCRIPTOR);
                    this.interceptPtt();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelInterceptPtt: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancelInterceptPtt();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestPhysicalPtt: {
                    data.enforceInterface(DESCRIPTOR);
                    // For a caller in another process this builds a fresh Proxy around its binder,
                    // and releasePhysicalPtt will get another one, so the two calls can be matched
                    // only through asBinder.
                    IPhysicalPttCallback _arg0 = IPhysicalPttCallback.Stub.asInterface(data.readStrongBinder());
                    this.requestPhysicalPtt(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releasePhysicalPtt: {
                    data.enforceInterface(DESCRIPTOR);
                    IPhysicalPttCallback _arg0 = IPhysicalPttCallback.Stub.asInterface(data.readStrongBinder());
                    this.releasePhysicalPtt(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerHytKeyListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray reads the length and then that many ints, returning null when
                    // the Proxy sent a null array as length -1.
                    int[] _arg0 = data.createIntArray();
                    IHytKeyEvent _arg1 = IHytKeyEvent.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.registerHytKeyListener(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_unregisterHytKeyListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IHytKeyEvent _arg0 = IHytKeyEvent.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.unregisterHytKeyListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getPocProviderService: {
                    data.enforceInterface(DESCRIPTOR);
                    IPocProviderService _result = this.getPocProviderService();
                    reply.writeNoException();
                    // A null service object is sent as a null binder rather than causing a
                    // failure; the Proxy then passes that null binder to the target type's
                    // asInterface.
                    reply.writeStrongBinder(((((_result) != null)) ? ((_result).asBinder()) : (null)));
                    return true;
                }
                case TRANSACTION_getPocNetModeChangedManager: {
                    data.enforceInterface(DESCRIPTOR);
                    IPocNetModeChangedManager _result = this.getPocNetModeChangedManager();
                    reply.writeNoException();
                    reply.writeStrongBinder(((((_result) != null)) ? ((_result).asBinder()) : (null)));
                    return true;
                }
                case TRANSACTION_getHytCallToGoogleMapManager: {
                    data.enforceInterface(DESCRIPTOR);
                    IHytCallToGoogleMapManager _result = this.getHytCallToGoogleMapManager();
                    reply.writeNoException();
                    // For this type the null case is defined: the Proxy's
                    // IHytCallToGoogleMapManager.Stub.asInterface turns a null binder back into
                    // null.
                    reply.writeStrongBinder(((((_result) != null)) ? ((_result).asBinder()) : (null)));
                    return true;
                }
                case TRANSACTION_getRoipApi: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipSrvApi _result = this.getRoipApi();
                    reply.writeNoException();
                    reply.writeStrongBinder(((((_result) != null)) ? ((_result).asBinder()) : (null)));
                    return true;
                }
                case TRANSACTION_registerTftsbRoIPServiceConnectionStateListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbRoIPServiceConnectionStateListener _arg0 = ITftsbRoIPServiceConnectionStateListener.Stub.asInterface(data.readStrongBinder());
                    this.registerTftsbRoIPServiceConnectionStateListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above, including any from a peer that numbers the methods
            // differently, fall back to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used when asInterface receives a binder from another process; every method blocks on a
         * two-way transact, and the only state kept is the remote binder.
         */
        private static class Proxy implements IHytCallSrvApi {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void addHytCallSrvListener(IHytCallSrvListener listener) throws RemoteException {
                // Parcels come from a pool and must be recycled; the finally below returns both
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is written as a null binder, so the service still receives
                    // the call and sees a null argument.
                    _data.writeStrongBinder(((((listener) != null)) ? ((listener).asBinder()) : (null)));
                    // Flags 0 make the transaction two-way, so this thread waits for the service;
                    // a dead service surfaces here as a RemoteException.
                    mRemote.transact(Stub.TRANSACTION_addHytCallSrvListener, _data, _reply, 0);
                    // Reads the exception header that the stub wrote and rethrows any exception
                    // reported by the service before anything else is read from the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeHytCallSrvListener(IHytCallSrvListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((((listener) != null)) ? ((listener).asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_removeHytCallSrvListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setupCall(OutgoingCallParam outgoingCallParam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the null marker that the stub checks: 1 followed by the object's
                    // fields, or 0 alone for null.
                    if ((outgoingCallParam) != null) {
                        _data.writeInt(1);
                        outgoingCallParam.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setupCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void answer(int callType, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_answer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reject(int callType, String str, boolean block, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    // For reject(2, "x", true, null) the data parcel holds the token, 2, "x", 1
                    // and a null string, in exactly the order the stub reads them.
                    _data.writeInt(((block) ? (1) : (0)));
                    _data.writeString(content);
                    mRemote.transact(Stub.TRANSACTION_reject, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hangUp(int callType, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_hangUp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hangUpVolteCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hangUpVolteCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hold(int callType, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_hold, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unhold(int callType, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_unhold, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMute(int callType, String str, boolean mute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    _data.writeInt(((mute) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setMute, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void record(int callType, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_record, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopRecord(int callType, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_stopRecord, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pauseRecord(int callType, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_pauseRecord, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getCallRecordingTime(int callType, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    // The reply carries only the exception status, so after readException there is
                    // nothing left to read and no recording time is returned.
                    mRemote.transact(Stub.TRANSACTION_getCallRecordingTime, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getCallRecordingState(int callType, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getCallRecordingState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getIsCallRecorderEnabled(int callType, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getIsCallRecorderEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void processDtmf(int callType, String str, char dtmf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    // Widening the char to int keeps its value, so '*' is sent as 42, and the stub
                    // narrows it back.
                    _data.writeInt(((int) dtmf));
                    mRemote.transact(Stub.TRANSACTION_processDtmf, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopDtmf(int callType, String str, char dtmf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    _data.writeInt(((int) dtmf));
                    mRemote.transact(Stub.TRANSACTION_stopDtmf, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ptt(int callType, String str, boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    _data.writeInt(((enable) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_ptt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getAudioModeData(int callType, String str, int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeString(str);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_getAudioModeData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAudioMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_setAudioMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVoipState(boolean inCall, boolean isHoldAudio) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((inCall) ? (1) : (0)));
                    // isHoldAudio is the second int; for setVoipState(true, false) the parcel
                    // holds the token, 1 and 0.
                    _data.writeInt(((isHoldAudio) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setVoipState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVoipStateWithPriority(boolean inCall, int msgId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((inCall) ? (1) : (0)));
                    _data.writeInt(msgId);
                    mRemote.transact(Stub.TRANSACTION_setVoipStateWithPriority, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getVoipState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVoipState, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true, matching the 1 or 0 that the stub writes.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isAllowedAcceptCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isAllowedAcceptCall, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException has returned, so this int is not reached when
                    // the service reported an exception.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isAllowedAcceptCallWithPriority(int msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(msg);
                    mRemote.transact(Stub.TRANSACTION_isAllowedAcceptCallWithPriority, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isAllowedAcceptCallBaseonNetworkPriority(boolean inputVoipState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((inputVoipState) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_isAllowedAcceptCallBaseonNetworkPriority, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isAllowedInitiateCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isAllowedInitiateCall, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isAllowedInitiateCallWithPriority(int msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(msg);
                    mRemote.transact(Stub.TRANSACTION_isAllowedInitiateCallWithPriority, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setSpecialStatusForPhoneCall(int callType, boolean inCall, boolean isIncoming) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeInt(((inCall) ? (1) : (0)));
                    _data.writeInt(((isIncoming) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setSpecialStatusForPhoneCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateCallDisplayedMode(String number, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(number);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_updateCallDisplayedMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setThirdPhoneState(ThirdPartCall thirdPartCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((thirdPartCall) != null) {
                        _data.writeInt(1);
                        // ThirdPartCall writes its own fields after the 1 marker, with flags 0.
                        thirdPartCall.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setThirdPhoneState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setThirdDefaultContactID(String defaultContactID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(defaultContactID);
                    mRemote.transact(Stub.TRANSACTION_setThirdDefaultContactID, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setThirdPhoneConnectetState(int phoneType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(phoneType);
                    mRemote.transact(Stub.TRANSACTION_setThirdPhoneConnectetState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRegisterStatus(boolean registerStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((registerStatus) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setRegisterStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isContactStarred(int callType, int intConNum, String strConNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeInt(intConNum);
                    _data.writeString(strConNum);
                    mRemote.transact(Stub.TRANSACTION_isContactStarred, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isContactUsable(int callType, int conNumShort, String conNumLong) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeInt(conNumShort);
                    _data.writeString(conNumLong);
                    mRemote.transact(Stub.TRANSACTION_isContactUsable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void operContactStarred(int callType, int intConNum, String strConNum, boolean bflag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callType);
                    _data.writeInt(intConNum);
                    _data.writeString(strConNum);
                    // bflag is the last int in the parcel and is read fourth by the stub;
                    // operContactStarred(1, 7, null, false) sends the token, 1, 7, a null string
                    // and 0.
                    _data.writeInt(((bflag) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_operContactStarred, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCallExist(String phone) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(phone);
                    mRemote.transact(Stub.TRANSACTION_isCallExist, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getDefaultContactID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDefaultContactID, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the service wrote null, so callers of
                    // getDefaultContactID must handle a null id.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setPocContactName(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_setPocContactName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCurrentSelectedNetwork() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentSelectedNetwork, _data, _reply, 0);
                    _reply.readException();
                    // The int is returned as the service wrote it, with no range check on this
                    // side.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getNBRssi() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNBRssi, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void openNBNetwork() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_openNBNetwork, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeNBNetwork() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_closeNBNetwork, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void interceptPtt() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is sent, but the call still blocks until the
                    // service replies.
                    mRemote.transact(Stub.TRANSACTION_interceptPtt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelInterceptPtt() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelInterceptPtt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestPhysicalPtt(IPhysicalPttCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback is sent as its binder; the service builds a Proxy from it,
                    // while this process keeps the original object.
                    _data.writeStrongBinder(((((callback) != null)) ? ((callback).asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_requestPhysicalPtt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releasePhysicalPtt(IPhysicalPttCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((((callback) != null)) ? ((callback).asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_releasePhysicalPtt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean registerHytKeyListener(int[] keys, IHytKeyEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeIntArray writes the array's length and then each element, so keys {3,
                    // 5} goes as 2, 3, 5, and a null keys array goes as length -1.
                    _data.writeIntArray(keys);
                    _data.writeStrongBinder(((((event) != null)) ? ((event).asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerHytKeyListener, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean unregisterHytKeyListener(IHytKeyEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((((event) != null)) ? ((event).asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterHytKeyListener, _data, _reply, 0);
                    _reply.readException();
                    // The service's boolean comes back as 1 or 0 and becomes the return value.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IPocProviderService getPocProviderService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IPocProviderService _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPocProviderService, _data, _reply, 0);
                    _reply.readException();
                    // The returned binder is wrapped by IPocProviderService.Stub.asInterface
                    // before it is handed to the caller.
                    _result = IPocProviderService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IPocNetModeChangedManager getPocNetModeChangedManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IPocNetModeChangedManager _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPocNetModeChangedManager, _data, _reply, 0);
                    _reply.readException();
                    _result = IPocNetModeChangedManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IHytCallToGoogleMapManager getHytCallToGoogleMapManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IHytCallToGoogleMapManager _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getHytCallToGoogleMapManager, _data, _reply, 0);
                    _reply.readException();
                    // A null binder in the reply becomes null here, since this asInterface returns
                    // null for null.
                    _result = IHytCallToGoogleMapManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IRoipSrvApi getRoipApi() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IRoipSrvApi _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getRoipApi, _data, _reply, 0);
                    _reply.readException();
                    // The RoIP API arrives as a binder and is wrapped by
                    // IRoipSrvApi.Stub.asInterface.
                    _result = IRoipSrvApi.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerTftsbRoIPServiceConnectionStateListener(ITftsbRoIPServiceConnectionStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The listener goes as its binder and a null listener as a null binder;
                    // nothing is read from the reply besides the exception status.
                    _data.writeStrongBinder(((((listener) != null)) ? ((listener).asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerTftsbRoIPServiceConnectionStateListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // As in every Proxy method, both parcels are recycled in finally whether or
                    // not the call succeeded.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
