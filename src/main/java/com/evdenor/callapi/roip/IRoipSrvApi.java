/*
 * Connects a RoIP call service with its clients over Android Binder, and holds both ends of the
 * link in one place. Client-side Proxy methods write a call into a Parcel and send it with
 * transact. The service-side Stub reads it back in onTransact, calls the abstract method, and
 * writes any result into the reply. asInterface picks the end to use: an object registered in the
 * same process under the descriptor string is returned directly, and any other binder is wrapped
 * in a Proxy. Both ends must agree on the descriptor, on one numeric transaction code per method
 * and on the exact order of written fields. A nullable Parcelable travels as an int marker, 1 or
 * 0, followed by the object only when the marker is 1.
 */
package com.evdenor.callapi.roip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evdenor.call.param.Call;
import com.evdenor.call.param.roip.CC_DISCONNECT_CAUSE;
import com.evdenor.call.param.roip.DATA_TYPE;
import com.evdenor.call.param.roip.ENCODING_TYPE;
import com.evdenor.call.param.roip.ENCRYPTION_TYPE;
import com.evdenor.call.param.roip.IRoipCall;
import com.evdenor.call.param.roip.IRoipLocation;
import com.evdenor.call.param.roip.RoipToBeEncryptShortData;
import com.evdenor.call.param.roip.SDS_REPORT_TYPE;
import com.evdenor.call.param.roip.SDS_TYPE;
import com.evdenor.call.param.roip.TftsbRoipEncryptMmsInfo;

import java.util.List;

/**
 * Every method declares RemoteException because, through a Proxy, it is a blocking call into
 * another process. A caller in the service's own process gets the implementation itself from
 * asInterface, so its calls run directly with no Parcel involved.
 */
public abstract interface IRoipSrvApi
  extends IInterface
{
  /**
   * Sent as transaction code 23 with the call id as its only field. hold (32), unhold (33),
   * txDemand (27) and txCease (28) use the same single-int layout and differ only in code.
   */
  public abstract void answerCall(int callId)
    throws RemoteException;
  
  /**
   * Sent as code 29 as the group number string followed by groupType. detachGroup uses the
   * identical layout under code 30, so swapping those two codes on one side would turn attaches
   * into detaches.
   */
  public abstract void attachGroup(String groupNumber, int groupType)
    throws RemoteException;
  
  /**
   * Code 4 carries the six strings in parameter order, then connectType and timeout. The Stub
   * rebuilds the call by reading them back inside one argument list, which relies on Java
   * evaluating arguments left to right.
   */
  public abstract void connect(String serverAddress, String serverPort, String userNumber, String password, String localAddress, String localPort, int connectType, int timeout)
    throws RemoteException;
  
  /**
   * Code 8, where both the argument and the result may be null. Each is preceded by a marker int,
   * and when the marker is 0 no object bytes follow.
   */
  public abstract RoipToBeEncryptShortData createDataMessage(TftsbRoipEncryptMmsInfo mmsInfo)
    throws RemoteException;
  
  /**
   * Code 11 sends the payload array, then a marker and optional DATA_TYPE, and returns a byte
   * array. A null array on either side is written by Parcel as length -1 and read back as null.
   */
  public abstract byte[] createDataMessageForEncryption(byte[] payload, DATA_TYPE dataType)
    throws RemoteException;
  
  public abstract void detachGroup(String groupNumber, int groupType)
    throws RemoteException;
  
  public abstract void disconnect()
    throws RemoteException;
  
  /**
   * Code 20 returns null when the service has no call to report. The Stub keeps the result in a
   * Call variable before writing it, which compiles only because IRoipCall is assignable to Call.
   */
  public abstract IRoipCall getActiveCall()
    throws RemoteException;
  
  public abstract String[] getAttachedGroups()
    throws RemoteException;
  
  /**
   * Code 21. Across processes the client receives a fresh ArrayList rebuilt element by element
   * with IRoipCall.CREATOR. Within one process, asInterface bypasses Parcels, so the caller gets
   * whatever list object the service returns.
   */
  public abstract List<IRoipCall> getCallList()
    throws RemoteException;
  
  public abstract IRoipCall getCurrentCall()
    throws RemoteException;
  
  public abstract String getMyNumber()
    throws RemoteException;
  
  /**
   * Code 15 carries a single byte in the reply. Parcel stores a byte in a full int slot, so
   * writeByte on the service side and readByte on the client must stay paired.
   */
  public abstract byte getNextMessageReference()
    throws RemoteException;
  
  /**
   * Code 24 sends the call id, then a marker and an optional cause.
   * hangupCallForTkButtonLongPressed shares this exact layout under code 25, so only the code
   * tells the two apart.
   */
  public abstract void hangupCall(int callId, CC_DISCONNECT_CAUSE cause)
    throws RemoteException;
  
  public abstract void hangupCallForTkButtonLongPressed(int callId, CC_DISCONNECT_CAUSE cause)
    throws RemoteException;
  
  public abstract void hold(int callId)
    throws RemoteException;
  
  public abstract void init()
    throws RemoteException;
  
  public abstract boolean isActiveCall()
    throws RemoteException;
  
  public abstract boolean isMute()
    throws RemoteException;
  
  public abstract boolean isRoipServerConnected()
    throws RemoteException;
  
  public abstract void notifyBbiRadioIsDisable(boolean disabled, int reason)
    throws RemoteException;
  
  /**
   * Code 10 writes the payload array, source, destination, the reference byte and the flag as an
   * int (1 or 0), in that order. There is no return value beyond the exception header.
   */
  public abstract void parseDecryptedSds(byte[] payload, String source, String destination, byte reference, boolean flag)
    throws RemoteException;
  
  public abstract void prepareMessageForEncryption(byte[] payload, DATA_TYPE dataType)
    throws RemoteException;
  
  public abstract void release()
    throws RemoteException;
  
  public abstract void sendDynGroupAssighAck(String groupNumber, int groupType, int result)
    throws RemoteException;
  
  public abstract void sendDynGroupDeassignAck(String groupNumber, int result)
    throws RemoteException;
  
  public abstract int sendEncryptShortData(RoipToBeEncryptShortData shortData)
    throws RemoteException;
  
  public abstract int sendEncryptedMessage(String destination, byte[] payload, DATA_TYPE dataType)
    throws RemoteException;
  
  public abstract void sendLipInformantion2Dispatcher(int type, String destination)
    throws RemoteException;
  
  public abstract void sendLipQueryFromUI(String destination)
    throws RemoteException;
  
  /**
   * Code 44 writes two doubles, two floats, a long and a float, in parameter order. The Stub reads
   * them back with matching typed reads, so reordering or retyping any parameter on one side
   * shifts every later field.
   */
  public abstract void sendLocationInfo(double latitude, double longitude, float speed, float bearing, long time, float accuracy)
    throws RemoteException;
  
  public abstract int sendLocationReport(IRoipLocation location)
    throws RemoteException;
  
  public abstract int sendShortData(String destination, int destinationType, byte[] payload, DATA_TYPE dataType, SDS_TYPE sdsType)
    throws RemoteException;
  
  public abstract void sendShortReport(SDS_REPORT_TYPE reportType, byte reference, String destination)
    throws RemoteException;
  
  public abstract int sendStatus(String destination, int destinationType, int status)
    throws RemoteException;
  
  /**
   * Code 2 sends the callback's binder rather than a Parcelable. The receiving side gets a live
   * reference it can call back through, not a copy of the callback.
   */
  public abstract void setCallback(IRoipSrvCallback callback)
    throws RemoteException;
  
  public abstract void setCurrentCallBeSetupFromTkButton(boolean fromTkButton)
    throws RemoteException;
  
  public abstract void setCurrentEmergencyCallBusinessReqAddress(int address)
    throws RemoteException;
  
  public abstract void setCurrentPhysicPttStatus(boolean pressed)
    throws RemoteException;
  
  public abstract void setCurrentUIPttStatus(boolean pressed)
    throws RemoteException;
  
  public abstract void setIsCurrentCallBeSetupFromPendingSetupCallFlag(String number, boolean flag)
    throws RemoteException;
  
  public abstract void setMute(boolean mute)
    throws RemoteException;
  
  /**
   * Code 22 has the longest layout: number, callType, groupCall as an int, priority, timeout,
   * emergency as an int, and a marker plus optional ENCODING_TYPE. Then come a marker plus
   * optional ENCRYPTION_TYPE and finally duplex as an int.
   */
  public abstract void setupCall(String number, int callType, boolean groupCall, int priority, int timeout, boolean emergency, ENCODING_TYPE encodingType, ENCRYPTION_TYPE encryptionType, boolean duplex)
    throws RemoteException;
  
  public abstract void txCease(int callId)
    throws RemoteException;
  
  public abstract void txDemand(int callId)
    throws RemoteException;
  
  public abstract void unhold(int callId)
    throws RemoteException;
  
  /**
   * A service implements the abstract methods by extending this class. onTransact then turns each
   * incoming transaction code into a call on those methods, and the Stub itself is the Binder
   * object handed across processes.
   */
  public static abstract class Stub
    extends Binder
    implements IRoipSrvApi
  {
    /**
     * attachInterface records this object under the descriptor. This lets queryLocalInterface in
     * the same process find it, so asInterface returns the object directly instead of wrapping it
     * in a Proxy and forcing Parcel round trips.
     */
    public Stub()
    {
      attachInterface(this, "com.evdenor.callapi.roip.IRoipSrvApi");
    }
    
    /**
     * A null binder gives null. The instanceof test means a local object registered under the same
     * descriptor but not implementing IRoipSrvApi is not cast; it falls through to a Proxy. For
     * example, a binder received from another process has no local interface, so a new Proxy is
     * created on each call to asInterface.
     */
    public static IRoipSrvApi asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.evdenor.callapi.roip.IRoipSrvApi");
      if ((localInterface != null) && ((localInterface instanceof IRoipSrvApi))) {
        return (IRoipSrvApi)localInterface;
      }
      return new IRoipSrvApi.Stub.Proxy(binder);
    }
    
    /**
     * The Stub is already the Binder, so it returns itself. Proxy.asBinder instead returns the
     * remote handle it wraps.
     */
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Runs for each remote call made through a Proxy. Every handled case checks the interface
     * token, then reads arguments in exactly the order the matching Proxy method wrote them, then
     * calls the implementation. It then writes the no-exception header followed by any return
     * value, and returns true to mark the code as handled. writeNoException is only reached when
     * the implementation returns normally.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // These locals are shared by the cases, but each transaction enters exactly one case, so no
      // value carries over between calls. result starts at 0 and only the boolean replies set it
      // to 1, giving false as 0 and true as 1.
      boolean flag = false;
      ENCRYPTION_TYPE encryptionType = null;
      ENCODING_TYPE encodingType = null;
      DATA_TYPE prepareDataType = null;
      SDS_TYPE sdsType = null;
      int result = 0;
      TftsbRoipEncryptMmsInfo mmsInfo = null;
      // Used by both code 11 and code 14. In each, it is set only when the marker int is nonzero,
      // so it stays null otherwise.
      DATA_TYPE dataType = null;
      SDS_REPORT_TYPE reportType = null;
      CC_DISCONNECT_CAUSE tkButtonCause = null;
      CC_DISCONNECT_CAUSE cause = null;
      RoipToBeEncryptShortData shortData = null;
      IRoipLocation location = null;
      switch (code)
      {
      // Codes this interface does not define are passed to Binder.onTransact. That method returns
      // false for codes it does not know, which tells the caller the transaction was not
      // understood.
      default: 
        return super.onTransact(code, data, reply, flags);
      // interface transaction: answer with the descriptor
      case 1598968902: 
        // Unlike every other case, this reply has no exception header; it carries only the
        // descriptor string.
        reply.writeString("com.evdenor.callapi.roip.IRoipSrvApi");
        return true;
      case 1: 
        // enforceInterface reads the token the Proxy wrote with writeInterfaceToken and throws
        // SecurityException when it does not match this descriptor. A Parcel meant for a different
        // interface is therefore rejected before any argument is read.
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        init();
        reply.writeNoException();
        return true;
      case 2: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        // The incoming strong binder is passed through the callback type's own Stub.asInterface.
        // The implementation thus receives an IRoipSrvCallback object it can call back into the
        // client with.
        setCallback(IRoipSrvCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case 3: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        release();
        reply.writeNoException();
        return true;
      case 4: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        // The Java argument list is evaluated left to right, so the six readString calls and two
        // readInt calls consume fields in the order the Proxy wrote them: server address first,
        // timeout last.
        connect(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      case 5: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        String myNumber = getMyNumber();
        reply.writeNoException();
        // The string must follow writeNoException, because the Proxy calls readException before
        // readString. Putting the value first would make the client misread it as the header.
        reply.writeString(myNumber);
        return true;
      case 6: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        disconnect();
        reply.writeNoException();
        return true;
      case 7: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        boolean serverConnected = isRoipServerConnected();
        reply.writeNoException();
        // A boolean has no dedicated reply field here, so true is sent as 1 and false stays as the
        // 0 that result was initialised with.
        if (serverConnected) {
          result = 1;
        }
        reply.writeInt(result);
        return true;
      case 8: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        // The marker int decides whether a Parcelable follows. When it is 0, nothing is read and
        // createDataMessage receives null.
        if (data.readInt() != 0) {
          mmsInfo = TftsbRoipEncryptMmsInfo.CREATOR.createFromParcel(data);
        }
        RoipToBeEncryptShortData createdData = createDataMessage(mmsInfo);
        reply.writeNoException();
        if (createdData != null)
        {
          reply.writeInt(1);
          // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, telling the object it is being
          // written as a return value. Arguments written by the Proxy use flag 0 instead.
          createdData.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 9: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        if (data.readInt() != 0) {
          // As with code 8, a 0 marker leaves shortData null. The int result from
          // sendEncryptShortData is then written after the header without any marker, since a
          // primitive cannot be null.
          shortData = RoipToBeEncryptShortData.CREATOR.createFromParcel(data);
        }
        int encryptShortDataResult = sendEncryptShortData(shortData);
        reply.writeNoException();
        reply.writeInt(encryptShortDataResult);
        return true;
      case 10: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        byte[] sdsPayload = data.createByteArray();
        String sdsSource = data.readString();
        String sdsDestination = data.readString();
        byte sdsReference = data.readByte();
        // The flag was written by the Proxy as an int, so any nonzero value counts as true. The
        // byte reference is read with readByte just before it, matching the Proxy's writeByte.
        boolean sdsFlag = data.readInt() != 0;
        parseDecryptedSds(sdsPayload, sdsSource, sdsDestination, sdsReference, sdsFlag);
        reply.writeNoException();
        return true;
      case 11: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        byte[] messagePayload = data.createByteArray();
        if (data.readInt() != 0) {
          dataType = DATA_TYPE.CREATOR.createFromParcel(data);
        }
        byte[] encryptionPayload = createDataMessageForEncryption(messagePayload, dataType);
        reply.writeNoException();
        // A null result is written with length -1, which createByteArray on the client turns back
        // into null. An empty array stays an empty array.
        reply.writeByteArray(encryptionPayload);
        return true;
      case 12: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        if (data.readInt() != 0) {
          reportType = SDS_REPORT_TYPE.CREATOR.createFromParcel(data);
        }
        // Arguments are evaluated left to right, so the reference byte is read before the
        // destination string. This matches the Proxy, which writes the marker, the optional report
        // type, the byte and then the destination.
        sendShortReport(reportType, data.readByte(), data.readString());
        reply.writeNoException();
        return true;
      case 13: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        byte[] preparePayload = data.createByteArray();
        if (data.readInt() != 0) {
          prepareDataType = DATA_TYPE.CREATOR.createFromParcel(data);
        }
        // No return value is written, so the Proxy's prepareMessageForEncryption only calls
        // readException after the transaction.
        prepareMessageForEncryption(preparePayload, prepareDataType);
        reply.writeNoException();
        return true;
      case 14: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        String messageDestination = data.readString();
        // The destination is read before the payload and the optional type because the Proxy
        // writes them in that order; any change to sendEncryptedMessage's parameter order must be
        // made on both sides.
        byte[] encryptedPayload = data.createByteArray();
        if (data.readInt() != 0) {
          dataType = DATA_TYPE.CREATOR.createFromParcel(data);
        }
        int encryptedMessageResult = sendEncryptedMessage(messageDestination, encryptedPayload, dataType);
        reply.writeNoException();
        reply.writeInt(encryptedMessageResult);
        return true;
      case 15: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        byte nextReference = getNextMessageReference();
        reply.writeNoException();
        reply.writeByte(nextReference);
        return true;
      case 16: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        String shortDataDestination = data.readString();
        int shortDataDestinationType = data.readInt();
        byte[] shortDataPayload = data.createByteArray();
        // Declared inside the case rather than shared. sdsType, read next, comes from the shared
        // locals, but both are left null when their marker is 0.
        DATA_TYPE shortDataType = null;
        if (data.readInt() != 0) {
          shortDataType = DATA_TYPE.CREATOR.createFromParcel(data);
        }
        if (data.readInt() != 0) {
          sdsType = SDS_TYPE.CREATOR.createFromParcel(data);
        }
        int shortDataResult = sendShortData(shortDataDestination, shortDataDestinationType, shortDataPayload, shortDataType, sdsType);
        reply.writeNoException();
        reply.writeInt(shortDataResult);
        return true;
      case 17: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        String statusDestination = data.readString();
        int statusDestinationType = data.readInt();
        int status = data.readInt();
        int statusResult = sendStatus(statusDestination, statusDestinationType, status);
        reply.writeNoException();
        reply.writeInt(statusResult);
        return true;
      case 18: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        // A 0 marker passes null to sendLocationReport. The int result is still written
        // unconditionally.
        if (data.readInt() != 0) {
          location = IRoipLocation.CREATOR.createFromParcel(data);
        }
        int locationResult = sendLocationReport(location);
        reply.writeNoException();
        reply.writeInt(locationResult);
        return true;
      case 19: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        boolean hasActiveCall = isActiveCall();
        reply.writeNoException();
        if (hasActiveCall) {
          result = 1;
        }
        reply.writeInt(result);
        return true;
      case 20: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        Call activeCall = getActiveCall();
        reply.writeNoException();
        if (activeCall != null)
        {
          reply.writeInt(1);
          // The object is written as a return value with flag 1. On the client it is rebuilt with
          // IRoipCall.CREATOR, so Call's writeToParcel and IRoipCall's CREATOR must agree on the
          // same field layout.
          activeCall.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 21: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        List callList = getCallList();
        reply.writeNoException();
        // The list is raw-typed here, but writeTypedList still writes each element through its own
        // writeToParcel. A null list is written as length -1, and the client's
        // createTypedArrayList returns null for it.
        reply.writeTypedList(callList);
        return true;
      case 22: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        String setupNumber = data.readString();
        int setupCallType = data.readInt();
        // Booleans travel as ints, so each is read with readInt and compared with 0. The reads
        // here follow setupCall's parameter order exactly, with the two Parcelable types appearing
        // as marker-plus-object pairs before duplex.
        boolean setupGroupCall = data.readInt() != 0;
        int setupPriority = data.readInt();
        int setupTimeout = data.readInt();
        boolean setupEmergency = data.readInt() != 0;
        if (data.readInt() != 0) {
          encodingType = ENCODING_TYPE.CREATOR.createFromParcel(data);
        }
        if (data.readInt() != 0) {
          encryptionType = ENCRYPTION_TYPE.CREATOR.createFromParcel(data);
        }
        boolean setupDuplex = data.readInt() != 0;
        setupCall(setupNumber, setupCallType, setupGroupCall, setupPriority, setupTimeout, setupEmergency, encodingType, encryptionType, setupDuplex);
        reply.writeNoException();
        return true;
      case 23: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        answerCall(data.readInt());
        reply.writeNoException();
        return true;
      case 24: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        int hangupCallId = data.readInt();
        if (data.readInt() != 0) {
          cause = CC_DISCONNECT_CAUSE.CREATOR.createFromParcel(data);
        }
        hangupCall(hangupCallId, cause);
        reply.writeNoException();
        return true;
      case 25: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        int tkButtonCallId = data.readInt();
        if (data.readInt() != 0) {
          tkButtonCause = CC_DISCONNECT_CAUSE.CREATOR.createFromParcel(data);
        }
        hangupCallForTkButtonLongPressed(tkButtonCallId, tkButtonCause);
        reply.writeNoException();
        return true;
      case 26: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        Call currentCall = getCurrentCall();
        reply.writeNoException();
        if (currentCall != null)
        {
          reply.writeInt(1);
          currentCall.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 27: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        txDemand(data.readInt());
        reply.writeNoException();
        return true;
      case 28: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        txCease(data.readInt());
        reply.writeNoException();
        return true;
      case 29: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        attachGroup(data.readString(), data.readInt());
        reply.writeNoException();
        return true;
      case 30: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        detachGroup(data.readString(), data.readInt());
        reply.writeNoException();
        return true;
      case 31: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        String[] attachedGroups = getAttachedGroups();
        reply.writeNoException();
        reply.writeStringArray(attachedGroups);
        return true;
      case 32: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        hold(data.readInt());
        reply.writeNoException();
        return true;
      case 33: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        unhold(data.readInt());
        reply.writeNoException();
        return true;
      case 34: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        // flag is reused across cases 34, 36, 37, 39, 40 and 41; each sets it from its own readInt
        // before use.
        flag = data.readInt() != 0;
        setMute(flag);
        reply.writeNoException();
        return true;
      case 35: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        boolean mute = isMute();
        reply.writeNoException();
        if (mute) {
          result = 1;
        }
        reply.writeInt(result);
        return true;
      case 36: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        flag = data.readInt() != 0;
        setCurrentPhysicPttStatus(flag);
        reply.writeNoException();
        return true;
      case 37: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        flag = data.readInt() != 0;
        setCurrentUIPttStatus(flag);
        reply.writeNoException();
        return true;
      case 38: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        setCurrentEmergencyCallBusinessReqAddress(data.readInt());
        reply.writeNoException();
        return true;
      case 39: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        flag = data.readInt() != 0;
        setCurrentCallBeSetupFromTkButton(flag);
        reply.writeNoException();
        return true;
      case 40: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        String pendingNumber = data.readString();
        flag = data.readInt() != 0;
        setIsCurrentCallBeSetupFromPendingSetupCallFlag(pendingNumber, flag);
        reply.writeNoException();
        return true;
      case 41: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        flag = data.readInt() != 0;
        // flag is read on the previous line, before the reason int, matching the Proxy's order of
        // writing the disabled value first and then reason.
        notifyBbiRadioIsDisable(flag, data.readInt());
        reply.writeNoException();
        return true;
      case 42: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        // The arguments are read left to right: group number string, then groupType, then result.
        // sendDynGroupDeassignAck under code 43 has no group type, only the string and result.
        sendDynGroupAssighAck(data.readString(), data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      case 43: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        sendDynGroupDeassignAck(data.readString(), data.readInt());
        reply.writeNoException();
        return true;
      case 44: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        // Reads latitude and longitude as doubles, then speed and bearing as floats, then time as
        // a long and accuracy as a float. Each read must match the Proxy's typed write at the same
        // position.
        sendLocationInfo(data.readDouble(), data.readDouble(), data.readFloat(), data.readFloat(), data.readLong(), data.readFloat());
        reply.writeNoException();
        return true;
      case 45: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        sendLipQueryFromUI(data.readString());
        reply.writeNoException();
        return true;
      case 46: 
        data.enforceInterface("com.evdenor.callapi.roip.IRoipSrvApi");
        sendLipInformantion2Dispatcher(data.readInt(), data.readString());
        reply.writeNoException();
        return true;
      }
    }
    
    /**
     * The client-side implementation, used when asInterface finds no local object. Each method
     * writes its arguments to a pooled Parcel, makes a blocking two-way transact on mRemote,
     * checks the exception header and then reads any result.
     */
    public static class Proxy
      implements IRoipSrvApi
    {
      /**
       * The binder of the remote service. Every Proxy method sends through it, and asBinder hands
       * it back out.
       */
      public IBinder mRemote;
      
      public Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public void answerCall(int callId)
        throws RemoteException
      {
        // Both Parcels come from Parcel's pool and are returned in the finally block, even when
        // transact or readException throws. Any return value is read out of reply before finally
        // runs, so recycling never loses it.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token must be written first, because the Stub's enforceInterface reads it before
          // any argument.
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(callId);
          // Flag 0 means a normal two-way call: transact blocks until the service's onTransact has
          // returned and filled reply. The code 23 must match case 23 in onTransact.
          this.mRemote.transact(23, data, reply, 0);
          // readException consumes the header written by writeNoException, or rethrows the
          // exception the service reported. It must come before any return value is read from
          // reply.
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Returns the wrapped remote binder rather than this object, so passing the Proxy on to
       * another process hands over the service's binder itself.
       */
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public void attachGroup(String groupNumber, int groupType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(groupNumber);
          data.writeInt(groupType);
          this.mRemote.transact(29, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Note that all eight arguments, including the password, are written as plain Parcel fields
       * in call order, with connectType and timeout after the six strings.
       */
      public void connect(String serverAddress, String serverPort, String userNumber, String password, String localAddress, String localPort, int connectType, int timeout)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(serverAddress);
          data.writeString(serverPort);
          data.writeString(userNumber);
          data.writeString(password);
          data.writeString(localAddress);
          data.writeString(localPort);
          data.writeInt(connectType);
          data.writeInt(timeout);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public RoipToBeEncryptShortData createDataMessage(TftsbRoipEncryptMmsInfo mmsInfo)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          // The 1 or 0 marker tells the Stub whether an object follows. When it is 0, the Stub
          // reads no further bytes for this argument and passes null.
          if (mmsInfo != null)
          {
            data.writeInt(1);
            // Flag 0 marks a plain argument write, as opposed to the return-value flag 1 the Stub
            // uses in replies.
            mmsInfo.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          // A 0 marker means the service returned null, so no object is read and null is returned.
          if (reply.readInt() != 0) {
            return RoipToBeEncryptShortData.CREATOR.createFromParcel(reply);
          }
          return null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public byte[] createDataMessageForEncryption(byte[] payload, DATA_TYPE dataType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeByteArray(payload);
          if (dataType != null)
          {
            data.writeInt(1);
            dataType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          // Returns null when the service sent a null array, which Parcel writes as length -1.
          return reply.createByteArray();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void detachGroup(String groupNumber, int groupType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(groupNumber);
          data.writeInt(groupType);
          this.mRemote.transact(30, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void disconnect()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public IRoipCall getActiveCall()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
          {
            // The marker was 1, so CREATOR rebuilds a new IRoipCall from the reply bytes. Changes
            // made to it stay on the client side.
            IRoipCall call = IRoipCall.CREATOR.createFromParcel(reply);
            return call;
          }
          return null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String[] getAttachedGroups()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(31, data, reply, 0);
          reply.readException();
          // createStringArray returns null if the service's array was null, and otherwise a new
          // array of the same length.
          String[] groups = reply.createStringArray();
          return groups;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public List<IRoipCall> getCallList()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          // Reads the length, then rebuilds each element with IRoipCall.CREATOR; a length of -1
          // gives null rather than an empty list.
          List<IRoipCall> calls = reply.createTypedArrayList(IRoipCall.CREATOR);
          return calls;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public IRoipCall getCurrentCall()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(26, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
          {
            IRoipCall call = IRoipCall.CREATOR.createFromParcel(reply);
            return call;
          }
          return null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getMyNumber()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          String number = reply.readString();
          return number;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public byte getNextMessageReference()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          // The byte was written with writeByte, so it is read with readByte. A mismatched int
          // read would still work but would break the pairing rule the other methods follow.
          byte reference = reply.readByte();
          return reference;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void hangupCall(int callId, CC_DISCONNECT_CAUSE cause)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(callId);
          if (cause != null)
          {
            data.writeInt(1);
            cause.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void hangupCallForTkButtonLongPressed(int callId, CC_DISCONNECT_CAUSE cause)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(callId);
          if (cause != null)
          {
            data.writeInt(1);
            cause.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void hold(int callId)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(callId);
          this.mRemote.transact(32, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void init()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean isActiveCall()
        throws RemoteException
      {
        // Defaults to false, so only a nonzero reply int turns the result true.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean isMute()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(35, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean isRoipServerConnected()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void notifyBbiRadioIsDisable(boolean disabled, int reason)
        throws RemoteException
      {
        // The boolean is sent as an int: 1 for disabled, otherwise 0. reason follows it, which is
        // the order onTransact's case 41 reads them.
        int value = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          if (disabled) {
            value = 1;
          }
          data.writeInt(value);
          data.writeInt(reason);
          this.mRemote.transact(41, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void parseDecryptedSds(byte[] payload, String source, String destination, byte reference, boolean flag)
        throws RemoteException
      {
        int value = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeByteArray(payload);
          data.writeString(source);
          data.writeString(destination);
          // The reference is written as a byte between the destination string and the flag int;
          // the Stub reads it at that same position with readByte.
          data.writeByte(reference);
          if (flag) {
            value = 1;
          }
          data.writeInt(value);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void prepareMessageForEncryption(byte[] payload, DATA_TYPE dataType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeByteArray(payload);
          if (dataType != null)
          {
            data.writeInt(1);
            dataType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void release()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void sendDynGroupAssighAck(String groupNumber, int groupType, int result)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(groupNumber);
          data.writeInt(groupType);
          data.writeInt(result);
          this.mRemote.transact(42, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void sendDynGroupDeassignAck(String groupNumber, int result)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(groupNumber);
          data.writeInt(result);
          this.mRemote.transact(43, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int sendEncryptShortData(RoipToBeEncryptShortData shortData)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          if (shortData != null)
          {
            data.writeInt(1);
            shortData.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          // The service's int result follows the exception header without a marker, since a
          // primitive cannot be null.
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int sendEncryptedMessage(String destination, byte[] payload, DATA_TYPE dataType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(destination);
          data.writeByteArray(payload);
          if (dataType != null)
          {
            data.writeInt(1);
            dataType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void sendLipInformantion2Dispatcher(int type, String destination)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(type);
          data.writeString(destination);
          this.mRemote.transact(46, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void sendLipQueryFromUI(String destination)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(destination);
          this.mRemote.transact(45, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void sendLocationInfo(double latitude, double longitude, float speed, float bearing, long time, float accuracy)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeDouble(latitude);
          data.writeDouble(longitude);
          data.writeFloat(speed);
          data.writeFloat(bearing);
          data.writeLong(time);
          data.writeFloat(accuracy);
          this.mRemote.transact(44, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int sendLocationReport(IRoipLocation location)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          if (location != null)
          {
            data.writeInt(1);
            location.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int sendShortData(String destination, int destinationType, byte[] payload, DATA_TYPE dataType, SDS_TYPE sdsType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(destination);
          data.writeInt(destinationType);
          data.writeByteArray(payload);
          if (dataType != null)
          {
            data.writeInt(1);
            dataType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if (sdsType != null)
          {
            data.writeInt(1);
            sdsType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void sendShortReport(SDS_REPORT_TYPE reportType, byte reference, String destination)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          if (reportType != null)
          {
            data.writeInt(1);
            reportType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // The byte and string follow the optional report type, so a null reportType shortens the
          // Parcel by the object's bytes. The Stub still finds them because it reads the object
          // only when the marker is 1.
          data.writeByte(reference);
          data.writeString(destination);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int sendStatus(String destination, int destinationType, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(destination);
          data.writeInt(destinationType);
          data.writeInt(status);
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setCallback(IRoipSrvCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          // A null callback is written as a null binder. Otherwise the callback's binder is passed
          // so the service can call back into this process.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setCurrentCallBeSetupFromTkButton(boolean fromTkButton)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          // Booleans go out as 1 or 0; the Stub treats any nonzero int as true.
          data.writeInt(fromTkButton ? 1 : 0);
          this.mRemote.transact(39, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setCurrentEmergencyCallBusinessReqAddress(int address)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(address);
          this.mRemote.transact(38, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setCurrentPhysicPttStatus(boolean pressed)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(pressed ? 1 : 0);
          this.mRemote.transact(36, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setCurrentUIPttStatus(boolean pressed)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(pressed ? 1 : 0);
          this.mRemote.transact(37, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setIsCurrentCallBeSetupFromPendingSetupCallFlag(String number, boolean flag)
        throws RemoteException
      {
        int value = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(number);
          if (flag) {
            value = 1;
          }
          data.writeInt(value);
          this.mRemote.transact(40, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setMute(boolean mute)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(mute ? 1 : 0);
          this.mRemote.transact(34, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setupCall(String number, int callType, boolean groupCall, int priority, int timeout, boolean emergency, ENCODING_TYPE encodingType, ENCRYPTION_TYPE encryptionType, boolean duplex)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // Fields are written in parameter order. For example, setupCall("100", 1, true, 2, 30,
          // false, null, null, true) writes "100", 1, 1, 2, 30, 0, 0, 0, 1, with no object bytes
          // after either 0 marker.
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeString(number);
          data.writeInt(callType);
          data.writeInt(groupCall ? 1 : 0);
          data.writeInt(priority);
          data.writeInt(timeout);
          data.writeInt(emergency ? 1 : 0);
          if (encodingType != null)
          {
            data.writeInt(1);
            encodingType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if (encryptionType != null)
          {
            data.writeInt(1);
            encryptionType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(duplex ? 1 : 0);
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void txCease(int callId)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(callId);
          // Code 28 here pairs with case 28 in onTransact, while txDemand below uses 27.
          // Exchanging the two codes on one side would swap the two operations.
          this.mRemote.transact(28, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void txDemand(int callId)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(callId);
          this.mRemote.transact(27, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void unhold(int callId)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.evdenor.callapi.roip.IRoipSrvApi");
          data.writeInt(callId);
          this.mRemote.transact(33, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
