/*
 * Client-side facade over the ROIP service interface. The constructor registers a connection
 * callback with the call API, so roipApi is filled when the ROIP service connects and cleared when
 * it disconnects, and both events are passed on to the caller's listener. Each operation reads
 * roipApi once, forwards the call, prints any RemoteException and returns a fallback of -1, null
 * or false when there is no service or the call fails. Message listeners are not kept here; they
 * are handed to clientListener.
 */
package com.evdenor.callapi.roip;

import android.os.RemoteException;
import android.util.Log;

import com.evdenor.call.param.roip.DATA_TYPE;
import com.evdenor.call.param.roip.IRoipMsgListener;
import com.evdenor.call.param.roip.RoipToBeEncryptShortData;
import com.evdenor.call.param.roip.SDS_REPORT_TYPE;
import com.evdenor.call.param.roip.SDS_TYPE;
import com.evdenor.call.param.roip.TftsbRoipEncryptMmsInfo;
import com.evdenor.callapi.HytCallClientListenerStub;
import com.evdenor.callapi.IHytCallSrvApi;

/*
 * Call api层roip服务
 */
public class RoipProxy {
    public static final String TAG = "RoipProxy";
    /*
     * roip服务
     */
    public IRoipSrvApi roipApi;
    /**
     * Holds the ROIP message listeners; add and remove below delegate to it, so it must be
     * non-null before they are used.
     */
    public HytCallClientListenerStub clientListener;
    public ITftsbRoIPServiceConnectionStateListener connectionStateListener;
    public IHytCallSrvApi callApi;
    

    /**
     * roipApi starts null and stays null until the connect callback fires or setRoipSrvApi is
     * called, so early calls return their fallbacks.
     */
    public RoipProxy(HytCallClientListenerStub listener, ITftsbRoIPServiceConnectionStateListener roipConnectionStateListener, IHytCallSrvApi evdenorCallApi) {
        clientListener = listener;
        connectionStateListener = roipConnectionStateListener;
        callApi = evdenorCallApi;
        if (null != callApi) {
            try {
                // The anonymous stub is the only link that updates roipApi, and no reference to it
                // is kept after registration.
                callApi.registerTftsbRoIPServiceConnectionStateListener(new ITftsbRoIPServiceConnectionStateListener.Stub() {
                    
                    @Override
                    public void onTftsbRoIPServiceDisconnected() throws RemoteException {
                        // Clearing first means calls made from the forwarded disconnect handler
                        // already take the fallback path.
                        roipApi = null;
                        // A null connectionStateListener would throw NullPointerException here,
                        // after roipApi has already been cleared.
                        connectionStateListener.onTftsbRoIPServiceDisconnected();
                        Log.d(TAG, "RoipProxy---initiate RoipProxy----current roip service api is null---onTftsbRoIPServiceConnected");
                    }
                    
                    @Override
                    public void onTftsbRoIPServiceConnected() throws RemoteException {
                        // The service is fetched again on every connect, because a previous
                        // reference may point to a service instance that has gone.
                        roipApi = callApi.getRoipApi();
                        connectionStateListener.onTftsbRoIPServiceConnected();
                        Log.d(TAG, "RoipProxy---initiate RoipProxy----already set roip Api---onTftsbRoIPServiceConnected");
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        else{
            // Without a call API nothing is registered, so roipApi can only be set through
            // setRoipSrvApi.
            Log.i(TAG, "RoipProxy mEvdenorCallApi == null !");
        }
    }

    /**
     * 设置Roip服务，主要用于Roip服务引用传参， 需要在Proxy中需要确保服务创建了， CallSrvAPI作为直接的引用类型入参。
     * 
     * @param roipSrvApi
     */
    public void setRoipSrvApi(IRoipSrvApi roipSrvApi) {
        // Any value set here is replaced by the next connect callback and cleared by the next
        // disconnect callback.
        this.roipApi = roipSrvApi;
    }
    
    public void addRoipMsgListener(IRoipMsgListener roipMsgListener) {
        this.clientListener.addRoipMsgListener(roipMsgListener);
    }

    public void removeRoipMsgListener(IRoipMsgListener roipMsgListener) {
        this.clientListener.removeRoipMsgListener(roipMsgListener);
    }
    public  boolean isConnected(){
        Log.v(TAG, "isConnected()");
        // roipApi is changed by the binder callbacks, so it is read once into a local to keep the
        // null check and the call on the same reference.
        IRoipSrvApi api = roipApi;
        if (null != api) {
            try {
                // The log line makes its own remote call, so the service is asked twice and a
                // RemoteException from either call ends in false.
                Log.v(TAG, "mApi.isRoipServerConnected() = " + api.isRoipServerConnected());
                return api.isRoipServerConnected();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.v(TAG, "isConnected()----$$$$$$$$$$$$$$$ Attention:mApi == null");
        return false;
    }
    
    /**
     * Send a lip query from frontend UI.
     * @param destSsi   The destination ssi
     */
    public  void sendLipQueryFromUI(String destSsi) {
        Log.v(TAG, "sendLipQueryFromUI()");
        IRoipSrvApi api = roipApi;
        if (null != api) {
            try {
                // A RemoteException thrown by this logging query also skips the query send,
                // because both share the try block.
                Log.v(TAG, "mApi.isRoipServerConnected() = " + api.isRoipServerConnected());
                api.sendLipQueryFromUI(destSsi);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return;
    }
    
    /**
     * User can get NextMessageReference to uniquely mark the sent message.
     *@return Return a reference
     */
    public byte  getNextMessageReference() {
        Log.d(TAG, "RoipProxy getNextMessageReference() start");
        IRoipSrvApi api = roipApi;
        if (null != api) {
            Log.v(TAG, "getNextMessageReference()---- mApi != null");
            try {
                // -1 below is returned when there is no service or the call fails.
                return api.getNextMessageReference();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.v(TAG, "getNextMessageReference()---- Attention:mApi == null");
        return -1;
    }

    /**
     * Prepare for a extended message for encryption.
     * @param dataOfByte      The message to be encrypted
     * @param dataType        The encryption type
     */
    public  void  prepareMessageForEncryption(byte[] dataOfByte, DATA_TYPE dataType){
        Log.d(TAG, "prepareMessageForEncryption");
        IRoipSrvApi api = roipApi;
        if (null != api) {
            try {
                Log.d(TAG, "prepareMessageForEncryption mApi!=null");
                // Nothing is returned, so the caller cannot tell whether preparation happened.
                api.prepareMessageForEncryption(dataOfByte, dataType);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return;
    };
    
    /**
     * Send a extended message.
     *@param dataOfByte       Byte data
     *@param destSsi		   Destination ssi
     *@param dataType         Encryption type
     */
    public  int sendEncryptedMessage(String destSsi,byte[] dataOfByte, DATA_TYPE dataType) {
        // The byte array is concatenated directly, so the log shows its identity string, not its
        // contents.
        Log.d(TAG, "RoipProxy sendEncryptedMessage()---destSsi= " + destSsi+" ,messageOfBytes= "+dataOfByte+" ,dataType= "+dataType);
        IRoipSrvApi api = roipApi;
        if (null != api) {
            Log.v(TAG, "sendEncryptedMessage()---- mApi != null");
            try {
                // The service's int result is passed back unchanged; -1 below is this proxy's
                // fallback.
                return api.sendEncryptedMessage(destSsi,dataOfByte, dataType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.v(TAG, "sendEncryptedMessage()---- Attention:mApi == null");
        return -1;
    };
    
    /**
     * Send a encrypted short data.
     *@param roipToBeEncryptedShortData      The information about encrypted data to be sent
     */
    public  int sendEncryptShortData(RoipToBeEncryptShortData roipToBeEncryptedShortData) {
        // A null argument is still forwarded to the service; only the log guards against it.
        Log.v(TAG, "sendEncryptShortData()---- roipToBeEncryptedShortData = " + (roipToBeEncryptedShortData == null?"null":roipToBeEncryptedShortData.toString()));
        IRoipSrvApi api = roipApi;
        if (null != api) {
            Log.v(TAG, "sendEncryptShortData()---- mApi != null");
            try {
                return api.sendEncryptShortData(roipToBeEncryptedShortData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.v(TAG, "sendEncryptShortData()----$$$$$$$$$$$$$$$ Attention:mApi == null");
        return -1;
    }
    
    /**
     * Create an encrypted data.
     *@param iTftsbRoipEncryptMmsInfo    The information about encrypted data to be created
     */
    public   RoipToBeEncryptShortData createDataMessage(
            TftsbRoipEncryptMmsInfo iTftsbRoipEncryptMmsInfo) {
        Log.v(TAG, "createDataMessage()---- iTftsbRoipEncryptMmsInfo = " + (iTftsbRoipEncryptMmsInfo == null?"null":iTftsbRoipEncryptMmsInfo.toString()));
        IRoipSrvApi api = roipApi;
        if (null != api) {
            Log.v(TAG, "createDataMessage()---- mApi != null");
            try {
                // Null below stands for both a missing service and a failed call.
                return api.createDataMessage(iTftsbRoipEncryptMmsInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.v(TAG, "createDataMessage()----$$$$$$$$$$$$$$$ Attention:mApi == null");
        return null;
    };

    /**
     * Generate an encrypted message.
     *@param messageOfByte      The message to be encrypted
     *@param dataType           The encryption type
     */
    public  byte[] createDataMessageForEncryption(byte[] messageOfByte,
            DATA_TYPE dataType) {
        Log.v(TAG, "RoipProxy createDataMessageForEncryption()---- messageOfByte = " + messageOfByte + " ,dataType= "+dataType);
        IRoipSrvApi api = roipApi;
        if (null != api) {
            Log.v(TAG, "createDataMessageForEncryption()---- mApi != null");
            try {
                // The array returned by the service is passed back as is; null means no service or
                // a failed call.
                return api.createDataMessageForEncryption(messageOfByte, dataType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.v(TAG, "createDataMessageForEncryption()---- Attention:mApi == null");
        return null;
    };
    
    /**
      * Parsing decrypted data
      *@param messageOfByte    The decrypted data to be parsed
      *@param destinationSsi   Destination ssi
      *@param sourceSsi        Source ssi
      *@param messageReference Message reference
      *@param statusRequest    Decrypted data is status request or not
      */
     public  void  parseDecryptedSds(byte[] messageOfByte,
             String destinationSsi, String sourceSsi,
             byte messageReference, boolean statusRequest) {
         Log.d(TAG, "RoipProxy parseDecryptedSds()---encryptedDataBytes= " + messageOfByte);
         IRoipSrvApi api = roipApi;
         if (null != api) {
             Log.v(TAG, "parseDecryptedSds()---- mApi != null");
             try {
                 // Unlike the other methods there is no early return; both branches fall through
                 // to the final return.
                 api.parseDecryptedSds(messageOfByte, destinationSsi, sourceSsi, messageReference, statusRequest);
             } catch (RemoteException e) {
                 e.printStackTrace();
             }
         }else {
             Log.v(TAG, "parseDecryptedSds()---- Attention:mApi == null");
         }
        return;
     }
     /**
      * Send RoipMessage Status
      * @param destinationSsi   Destination ssi
      * @param callType        Calling type
      * @param statusCode      Status code
      */
     public int  sendRoipStatus(String destinationSsi, int callType,int statusCode) {
         Log.v(TAG, "sendRoipStatus()----destSsi = " + destinationSsi+" callType = "+callType+" statusCode = "+statusCode);
         IRoipSrvApi api = roipApi;
         if (null != api) {
             Log.v(TAG, "sendRoipStatus()----mApi != null");
             try {
                 // The argument order here differs from the service's sendShortData-style calls:
                 // destination, then call type, then status code.
                 return api.sendStatus(destinationSsi, callType, statusCode);
             } catch (RemoteException e) {
                 e.printStackTrace();
             }
         }
         Log.v(TAG, "sendRoipStatus()----$$$$$$$$$$$$$$$ Attention:mApi == null");
         return -1;
     }
    
    /**
     * Send RoipMessage.
     *@param destinationSsi   Destination ssi
     *@param callType        Calling type
     *@param dataOfByte      Data to be sent
     *@param dataType        Encryption type
     *@param sdsType         Sds type
     */
    public  int  sendRoipMsg(String destinationSsi, int callType,byte[] dataOfByte,DATA_TYPE dataType,SDS_TYPE sdsType) {
        // dataOfByte.toString() runs before the service check, so a null array throws
        // NullPointerException even when no service is bound.
        Log.v(TAG, "sendRoipMsg()----destSsi = " + destinationSsi+" callType = "+callType+" msg = "+dataOfByte.toString()+" dataType = "+dataType+" msgType = "+sdsType);
        IRoipSrvApi api = roipApi;
        if (null != api) {
            Log.v(TAG, "sendRoipMsg()---- mApi != null");
            try {
                // This maps to the service's sendShortData; the int result is returned unchanged,
                // with -1 as the fallback.
                return api.sendShortData(destinationSsi, callType, dataOfByte, dataType, sdsType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.v(TAG, "sendRoipMsg()----$$$$$$$$$$$$$$$ Attention:mApi == null");
        return -1;
    }

    /**
     * Send a short data report.
     *@param sdsReportType  Report type
     *@param messageReference Message Reference
     *@param destinationSsi  Destination ssi
     */
    public void sendShortReport(SDS_REPORT_TYPE sdsReportType,
            byte messageReference, String destinationSsi) {
        Log.d(TAG, "sendShortReport()---reportType= " + sdsReportType+" ,reference= "+messageReference+" ,callerNumber= "+destinationSsi);
        IRoipSrvApi api = roipApi;
        if (null != api) {
            Log.v(TAG, "sendShortReport()---- mApi != null");
            try {
                // Failures are only printed; the method has no return value to report them.
                api.sendShortReport(sdsReportType, messageReference, destinationSsi);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.v(TAG, "sendShortReport()---- mApi == null");
    }

}
