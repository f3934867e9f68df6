/*
 * Wraps a remote call-management service in a client-side API. A constructor either binds to the
 * service, retrying with a growing delay until binding succeeds, or takes an already obtained
 * service interface. Once connected, it holds the returned service API in callSrvApi and registers
 * one shared listener stub, which fans remote events out to the listeners that callers add. Nearly
 * every public method forwards to callSrvApi and becomes a no-op or returns a default when it is
 * null, which it is before connection and again after a disconnect. release() undoes the binding,
 * the listener registrations and the ping receiver.
 */
package com.evdenor.callapi;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;

import com.evdenor.call.listener.BasePhysicalPttCallback;
import com.evdenor.call.listener.EvdenorKeyListeners;
import com.evdenor.call.listener.EvdenorPhoneStateListener;
import com.evdenor.call.listener.IHytKeyEvent;
import com.evdenor.call.listener.ThirdPartPhoneStatesListener;
import com.evdenor.call.param.OutgoingCallParam;
import com.evdenor.call.param.callrecord.CallRecordListener;
import com.evdenor.call.param.dsp.IAudioModeListener;
import com.evdenor.call.param.dsp.PhysicalPttListener;
import com.evdenor.call.param.ensc.IEnsCListener;
import com.evdenor.call.param.enst.IEnsTListener;
import com.evdenor.call.param.gpsdata.GpsDataListener;
import com.evdenor.call.param.mpt.IMptListener;
import com.evdenor.call.param.notification.UINotificationListener;
import com.evdenor.call.param.phone.IPhoneCallListener;
import com.evdenor.call.param.roip.IRoipCallListener;
import com.evdenor.call.param.roip.IRoipRegisterListener;
import com.evdenor.call.param.tftsbd.ITftsbDListener;
import com.evdenor.call.param.tftsbt.ITftsbTListener;
import com.evdenor.call.param.uievent.UIChangedListener;
import com.evdenor.call.service.IHytCallManagerService;
import com.evdenor.call.service.IHytCallToGoogleMapManager;
import com.evdenor.callapi.poc.IPocNetModeChangedManager;
import com.evdenor.callapi.poc.IPocProviderService;
import com.evdenor.callapi.poc.PocCallListener;
import com.evdenor.callapi.poc.PocMessageListener;
import com.evdenor.callapi.poc.PocProxy;
import com.evdenor.callapi.poc.PocRegisterListener;
import com.evdenor.callapi.poc.PocSupplementaryListener;
import com.evdenor.callapi.roip.IRoipSrvApi;
import com.evdenor.callapi.roip.ITftsbRoIPServiceConnectionStateListener;
import com.evdenor.callapi.roip.RoipProxy;

/**
 * 第三方项目使用的入口类。
 * - 内部通过AIDL与call模块通信。
 */

public class HytCallApi {
    private static final String TAG = "HytCallApi";

    /**
     * Used for binding, for registering receivers through the stub and for reading system
     * settings; the third constructor sets it but does not bind.
     */
    private Context context;
    /**
     * Binder-side manager obtained in onServiceConnected and cleared on disconnect; it is only
     * used to fetch callSrvApi.
     */
    private IHytCallManagerService callManagerService;
    /**
     * Service API that almost every public method forwards to; null before connection, after a
     * disconnect or when the manager returned none, and every caller checks it first.
     */
    private IHytCallSrvApi callSrvApi;
    /**
     * Single callback object registered with the remote API; the add and remove methods below only
     * change its local listener sets, so listeners can be added before the connection exists.
     */
    private HytCallClientListenerStub clientListenerStub = new HytCallClientListenerStub();
    private HytCallApiConnectStateListener connectStateListener;
    /**
     * Cache of POC proxies keyed by proxy id; every read and write synchronizes on this map.
     */
    private SparseArray<PocProxy> pocProxies = new SparseArray<>();
    /**
     * Built lazily by getRoipProxy and cleared on disconnect so the next call builds a new one
     * against the new connection.
     */
    private RoipProxy roipProxy;
    /**
     * Broadcast pair used as a liveness check: a received PING is answered with a PONG, and the
     * first setRegisterStatus call also sends one PONG unprompted.
     */
    public static final String ACTION_THIRD_PARTY_PING = "android.intent.action.THIRD_PARTY_PING";
    public static final String ACTION_THIRD_PARTY_PONG = "android.intent.action.THIRD_PARTY_PONG";
    /**
     * Stays null until the first setRegisterStatus call, so it also marks whether the receiver is
     * registered.
     */
    private PingReceiver pingReceiver = null;

    /**
     * Retry delay in milliseconds, shared by both bind runnables; it grows by 3000 after each
     * failed bind, stops growing at 60000 and goes back to 3000 after a successful bind.
     */
    private int retryDelay = 3 * 1000;
    /**
     * Created lazily on the main looper the first time a bind fails, so retries always run on the
     * main thread whatever thread the constructor ran on.
     */
    private Handler handler;

    /**
     * 系统绑定的service
     */
    private Runnable bindServiceRunnable = new Runnable() {
        @Override
        public void run() {
            // Binds by action, limited to one package so that only that package's service can
            // match this intent.
            Intent intent = new Intent("com.evdenor.service.3RD_PARTY_CALL_MANAGER_SERVICE");
            intent.setPackage("com.evdenor.call");
            // BIND_AUTO_CREATE starts the service if needed; a false return means nothing was
            // bound and onServiceConnected will not be called for this attempt.
            boolean bindSuccess = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            Log.d(TAG, context.getPackageName() + " bind service is success? " + bindSuccess);
            if (!bindSuccess) {
                Log.d(TAG, context.getPackageName() + " bind service failed, retry after " + retryDelay + "ms");
                // Unbinds the failed attempt before the retry binds again with the same connection
                // object.
                context.unbindService(serviceConnection);

                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                } else {
                    // Drops any retry already queued so that only one pending retry exists at a
                    // time.
                    handler.removeCallbacks(bindServiceRunnable);
                }
                handler.postDelayed(bindServiceRunnable, retryDelay);
                // Example: the first failure posts a retry after 3000 ms and raises the delay to
                // 6000; after nineteen failures the delay reaches 60000 and Math.min keeps it
                // there.
                retryDelay = Math.min(retryDelay + 3 * 1000, 60 * 1000);
            } else {
                // Resets the backoff so a later failure, for example after a disconnect, starts
                // again at 3000 ms.
                retryDelay = 3 * 1000;
            }
        }
    };

    /**
     * 第三方app绑定的service
     */
    private Runnable bindTpServiceRunnable = new Runnable() {
        @Override
        public void run() {

            Log.v(TAG, "new HytCallApi");

            Intent intent = new Intent();

            Log.v(TAG, "APP start to bind service!");

            // Binds an explicit component instead of resolving an action, so no intent filter
            // matching is involved.
            intent.setComponent(new ComponentName("com.evdenor.call", "com.evdenor.call.module.base.call.tpservice.TPCallService"));

            // Binds as the current user, or as the calling user when that is not available, so a
            // caller running in another user still reaches the service.
            boolean bindSuccess = context.bindServiceAsUser(intent, serviceConnection,
                        Context.BIND_AUTO_CREATE, UserHandle.CURRENT_OR_SELF);

            Log.v(TAG, "APP bind service end!");

            Log.d(TAG, context.getPackageName() + " bind service is success? " + bindSuccess);
            if (!bindSuccess) {
                Log.d(TAG, context.getPackageName() + " bind service failed, retry after " + retryDelay + "ms");
                context.unbindService(serviceConnection);

                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                } else {
                    // Same de-duplication as the system path, but for this runnable; the two
                    // runnables share retryDelay, so backoff built up by one applies to the other.
                    handler.removeCallbacks(bindTpServiceRunnable);
                }
                handler.postDelayed(bindTpServiceRunnable, retryDelay);
                retryDelay = Math.min(retryDelay + 3 * 1000, 60 * 1000);
            } else {
                retryDelay = 3 * 1000;
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(TAG, "onServiceConnected----connect HytCallApi");

            // Cancels both retry runnables so a pending retry cannot bind a second time after the
            // connection is already up.
            if (handler != null) {
                handler.removeCallbacks(bindServiceRunnable);
                handler.removeCallbacks(bindTpServiceRunnable);
            }

            // Converts the raw binder into the manager interface; the API object is then fetched
            // through a remote call.
            callManagerService = IHytCallManagerService.Stub.asInterface(service);
            try {
                // A RemoteException here skips the result callback entirely, so the listener hears
                // neither success nor failure for this connection.
                callSrvApi = callManagerService.getEvdenorCallApi();

                // The client stub is registered before success is reported, so remote events can
                // reach listeners as soon as the callback runs.
                if (callSrvApi != null) {
                    callSrvApi.addHytCallSrvListener(clientListenerStub);
                    if (connectStateListener != null) {
                        connectStateListener.onApiConnectResult(API_CONNECT_RESULT_SUCCESS);
                    }
                } else {
                    if (connectStateListener != null) {
                        connectStateListener.onApiConnectResult(API_CONNECT_RESULT_NULL_API_ERROR);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // These registrations run whether or not the API was obtained; release() undoes each
            // of them with the matching unRegister call.
            clientListenerStub.regiPtt(context);
            clientListenerStub.regiTopKey(context);
            clientListenerStub.regiPhoneCallState(context);
            clientListenerStub.regiRssi(context);
            clientListenerStub.registerChannelKey(context);
            clientListenerStub.regiPttMode(context);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process goes away; the binding itself stays, so the
            // framework can call onServiceConnected again later.
            Log.v(TAG, "onServiceDisconnected----disconnect from HytCallApi");
            //断开的时候置null 防止做非法操作
            if (handler != null) {
                handler.removeCallbacks(bindServiceRunnable);
                handler.removeCallbacks(bindTpServiceRunnable);
            }
            // With these set to null every forwarding method falls back to its no-op or default
            // until a new connection arrives.
            callManagerService = null;
            callSrvApi = null;
            // The old proxy holds the previous service API, so it is dropped and rebuilt by the
            // next getRoipProxy call.
            roipProxy = null;
            if (connectStateListener != null) {
                Log.v(TAG, "onServiceDisconnected----disconnect from HytCallApi-----mApiConnectStateListener = " + connectStateListener.toString());
                // The reason reported here is always REMOTE_SERVICE_CLOSED, whatever caused the
                // disconnect.
                connectStateListener.onApiDisconnected(API_DISCONNECTED_REMOTE_SERVICE_CLOSED);
            }
        }
    };

    /**
     * 第三方电话相关的监听适配器，将第三方电话的状态通知到call模块。
     */
    private ThirdPartPhoneStatesListener thirdPartPhoneStatesListener = new ThirdPartPhoneStatesListener() {
        @Override
        public void setPhoneState(ThirdPartCall thirdPartCall) {
            // Each of these three callbacks is dropped silently while disconnected, and a remote
            // failure is only printed.
            try {
                if (callSrvApi != null) {
                    callSrvApi.setThirdPhoneState(thirdPartCall);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setDefaultContactID(String defaultContactID) {
            try {
                if (callSrvApi != null) {
                    callSrvApi.setThirdDefaultContactID(defaultContactID);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setPhoneConnectetState(int PhoneType) {
            try {
                if (callSrvApi != null) {
                    callSrvApi.setThirdPhoneConnectetState(PhoneType);
                }
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取第三方电话监听回调
     */
    public ThirdPartPhoneStatesListener getThirdPartPhoneStatesListener() {
        // Returns the same adapter instance on every call; it always forwards through whatever
        // callSrvApi currently holds.
        return thirdPartPhoneStatesListener;
    }

    /**
     * 构造函数，绑定call模块的系统服务，连接结果通过listener回调。
     */
    public HytCallApi(Context context, HytCallApiConnectStateListener listener) {
        // Listener must be set before the first bind attempt, because a result may be reported
        // through it once binding completes.
        this.context = context;
        this.connectStateListener = listener;
        // The first attempt runs synchronously on the calling thread; only retries go through the
        // main-looper handler.
        bindServiceRunnable.run();
        // Whether the calling app is a system app decides which physical-PTT listener set
        // addPhysicalPttListener and removePhysicalPttListener use.
        clientListenerStub.setAppInfo(this.context.getApplicationInfo().isSystemApp());
    }

    /**
     * Choosing this overload, with any flag value, selects the explicit-component, current-user
     * bind path; the flag itself is not read.
     */
    public HytCallApi(Context context, HytCallApiConnectStateListener listener, int flag) {
        this.context = context;
        this.connectStateListener = listener;
        bindTpServiceRunnable.run();
        clientListenerStub.setAppInfo(this.context.getApplicationInfo().isSystemApp());
    }

    /**
     * Uses a service API the caller already holds: no binding, no connect-state listener and no
     * system-app flag are set here.
     */
    public HytCallApi(Context context, IHytCallSrvApi callSrvApi) {
        this.context = context;
        this.callSrvApi = callSrvApi;
        try {
            // Registers the stub immediately, since there is no onServiceConnected step on this
            // path to do it.
            callSrvApi.addHytCallSrvListener(clientListenerStub);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前注册状态，注册成功和注销成功都需要调用
     * @param registerStatus true注册成功，false注销成功
     */
    public void setRegisterStatus(boolean registerStatus) {

        // Only the first call registers the receiver and sends the initial PONG; later calls go
        // straight to forwarding the status.
        if (pingReceiver == null) {
            pingReceiver = new PingReceiver();
            context.registerReceiver(pingReceiver, new IntentFilter(ACTION_THIRD_PARTY_PING));

            // Sends one PONG unprompted so that a peer which pinged before the receiver existed
            // still gets an answer.
            Intent intent = new Intent(ACTION_THIRD_PARTY_PONG);
            context.sendBroadcast(intent);
            Log.v(TAG, "send to phone, pong");
        }

        try {
            // The status is forwarded only while connected; calls made before connecting are not
            // queued or replayed.
            if (callSrvApi != null) {
                callSrvApi.setRegisterStatus(registerStatus);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加蓝防事件监听
     */
    public void addEvdenorKeyListeners(EvdenorKeyListeners evdenorKeyListeners) {
        clientListenerStub.addEvdenorKeyListeners(evdenorKeyListeners);
    }

    /**
     * 移除蓝防事件监听
     */
    public void removeEvdenorKeyListeners(EvdenorKeyListeners evdenorKeyListeners) {
        clientListenerStub.removeEvdenorKeyListeners(evdenorKeyListeners);
    }

    /**
     * 添加UI变换事件
     */
    public void addUIChangedListener(UIChangedListener uiChangedListener) {
        clientListenerStub.addUIChangedListener(uiChangedListener);
    }

    /**
     * 移除UI变换事件
     */
    public void removeUIChangedListener(UIChangedListener uiChangedListener) {
        clientListenerStub.removeUIChangedListener(uiChangedListener);
    }

    /**
     * 添加电话状态监听事件
     */

    public void addEvdenorPhoneStateListener(EvdenorPhoneStateListener evdenorPhoneStateListener) {
        clientListenerStub.addEvdenorPhoneStateListener(evdenorPhoneStateListener);
    }

    /**
     * 移除电话状态监听事件
     */

    public void removeEvdenorPhoneStateListener(EvdenorPhoneStateListener evdenorPhoneStateListener) {
        clientListenerStub.removeEvdenorPhoneStateListener(evdenorPhoneStateListener);
    }

    /**
     * 获取gps位置回调
     */
    public void addGpsDataListener(GpsDataListener l) {
        clientListenerStub.addGpsDataListener(l);
    }
    /**
     * 取消gps事件回调
     */
    public void removeGpsDataListener(GpsDataListener l) {
        clientListenerStub.removeGpsDataListener(l);
    }
    /**
     * 释放：解绑服务，注销监听和广播
     */

    public void release() {
        // The outer try means an exception in any step stops the steps after it in this block,
        // while the ping receiver below is unregistered regardless.
        try {
            if (handler != null) {
                // Cancels pending bind retries first so that none of them can rebind after
                // release.
                handler.removeCallbacks(bindServiceRunnable);
                handler.removeCallbacks(bindTpServiceRunnable);
            }
            if (callSrvApi != null) {
                try {
                    // Catches Throwable so that a failed removal still lets unbinding and the
                    // receiver cleanup run.
                    callSrvApi.removeHytCallSrvListener(clientListenerStub);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Unbinding means no further onServiceConnected or onServiceDisconnected callbacks
            // arrive for this connection.
            context.unbindService(serviceConnection);
            clientListenerStub.unRegisterPtt(context);
            clientListenerStub.unRegisterTopKey(context);
            clientListenerStub.unRegisterPhoneCallState(context);
            clientListenerStub.unRegisterRssi(context);
            clientListenerStub.unRegisterChannelKey(context);
            clientListenerStub.unRegisterPttMode(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Unregisters only when setRegisterStatus has registered it, and resets the field so a
        // later setRegisterStatus would register it again.
        if (pingReceiver != null) {
            context.unregisterReceiver(pingReceiver);
            pingReceiver = null;
        }

    }

    /**
     * Returns null both when disconnected and when the remote call fails; the caller cannot tell
     * these two cases apart.
     */
    private IRoipSrvApi getRoipSrvApi() {

        try {
            Log.d(TAG, "getRoipApi()-----mCallApi = " + callSrvApi);

            if (callSrvApi == null) {
                return null;
            }

            IRoipSrvApi RoIPServiceApi =  callSrvApi.getRoipApi();

            Log.d(TAG, "getRoipApi()-----RoIPServiceApi = " + RoIPServiceApi);

            return RoIPServiceApi;

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getRoipApi()-----return null");

        return null;
    }

    /**
     * 建立通话，呼叫参数由OutgoingCallParam传入。
     */
    public void setupCall(OutgoingCallParam outgoingCallParam) {
        // Catches every Throwable, not just RemoteException, so a failure while sending the call
        // parameters never reaches the caller.
        try {
            if (callSrvApi != null) {
                callSrvApi.setupCall(outgoingCallParam);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setCallStateIdle() {
        try {
            if (callSrvApi != null) {
                // Both flags false: no VoIP call is running and no audio hold is requested.
                callSrvApi.setVoipState(false, false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置电话状态。第三方需要在拨打/接听电话和挂断电话时通知这个api。
     *
     * @param isHoldAudio 标记是否要对当前通话数据流执行hold操作
     */
    public void setCallStateRunning(boolean isHoldAudio) {
        try {
            if (callSrvApi != null) {
                callSrvApi.setVoipState(true, isHoldAudio);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Priority variant: marks a call as running and passes msg_id for the service to rank it
     * against other call sources.
     */
    public void setCallStateRunning (int msg_id) {
        try {
            if (callSrvApi != null) {
                callSrvApi.setVoipStateWithPriority(true, msg_id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前是否可以接听电话，配合setCallState使用
     */
    public boolean isAllowedAcceptCall() {
        // Returns false when disconnected or on a remote failure, so callers see "not allowed"
        // rather than an error.
        try {
            if (callSrvApi != null) {
                return callSrvApi.isAllowedAcceptCall();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Priority variant of the accept check; it returns false on the same conditions as the version
     * without arguments.
     */
    public boolean isAllowedAcceptCall(int msg) {// 带发送方的判断是否可以接听电话
        try {
            if (callSrvApi != null) {
                return callSrvApi.isAllowedAcceptCallWithPriority(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @deprecated 请调用 {@link #isAllowedAcceptCall()}, {@link #isAllowedInitiateCall()}
     * 按网络优先级判断是否可以接听
     */
    @Deprecated
    public boolean isAllowedAcceptCallBaseonNetworkPriority(boolean inputVoipState) {
        // Passes the caller's own VoIP state to the service, which answers from network priority;
        // it returns false when disconnected.
        try {
            if (callSrvApi != null) {
                return callSrvApi.isAllowedAcceptCallBaseonNetworkPriority(inputVoipState);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Priority variant of the initiate check; it returns false when disconnected or on a remote
     * failure.
     */
    public boolean isAllowedInitiateCall(int msg) {
        try {
            if (callSrvApi != null) {
                return callSrvApi.isAllowedInitiateCallWithPriority(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前是否可以拨打电话，配合setCallState使用
     */
    public boolean isAllowedInitiateCall() {
        try {
            if (callSrvApi != null) {
                return callSrvApi.isAllowedInitiateCall();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Binder type constants; nothing in this class reads them.
     */
    public static final int BINDER_TYPE_SYSTEM_APP = 0;
    public static final int BINDER_TYPE_POC = 1;

    /**
     * 获取POC对象。<br>
     * 必须注意的是：有可能获取到的POC对象为空！<br>
     *
     * @return -
     */
    public IPocProviderService getPocProviderService() {
        // Catches Throwable, so any failure gives null; callers must handle null, as the doc
        // comment warns.
        IPocProviderService result = null;
        try {
            if (callSrvApi != null) {
                result = callSrvApi.getPocProviderService();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    /**
     * Same remote call as getPocProviderService, but only RemoteException is caught here, so other
     * runtime exceptions reach the caller.
     */
    public IPocProviderService getPocServiceApi() {
        try {
            if (callSrvApi != null) {
                return callSrvApi.getPocProviderService();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when disconnected; any Throwable from the remote call is printed and also gives
     * null.
     */
    public IPocNetModeChangedManager getPocNetModeChangedManager() {
        try {
            if (callSrvApi != null) {
                return callSrvApi.getPocNetModeChangedManager();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when disconnected or on any failure; the log line is written only on the
     * connected path.
     */
    public IHytCallToGoogleMapManager getHytCallToGoogleMapManager() {
        try {
            if (callSrvApi != null) {
                Log.d(TAG, "  getHytCallToGoogleMapManager " );
                return callSrvApi.getHytCallToGoogleMapManager();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * 获取POC的代理类
     *
     * @param proxyId 代理访问的session编号
     * @return PocProxy对象，获取不到时为null
     */
    public PocProxy getPocProxy(int proxyId) {
        // Locking the map makes the lookup, the check and the insert one step, so two threads
        // asking for the same id get the same proxy.
        synchronized (pocProxies) {
            PocProxy pocProxy = pocProxies.get(proxyId);
            if (pocProxy == null) {
                try {
                    // When no provider is available nothing is cached, so a later call with the
                    // same id tries again instead of seeing a stored null.
                    if (callSrvApi == null || callSrvApi.getPocProviderService() == null) {
                        return pocProxy;
                    }
                    // The provider is fetched a second time here, so the proxy gets whatever the
                    // service returns on this call.
                    pocProxy = new PocProxy(proxyId, callSrvApi.getPocProviderService());
                    pocProxies.put(proxyId, pocProxy);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return pocProxy;
        }
    }

    /**
     * Removing an id makes the next getPocProxy for it build a new proxy from the current
     * provider.
     */
    public void removePocProxys(int proxyId) {
        synchronized (pocProxies) {
            pocProxies.remove(proxyId);
        }
    }

    /**
     * POC, RoIP, record, phone and the other add/remove pairs only update the stub's listener sets
     * and work whether or not the service is connected.
     */
    public void addPocCallListener(PocCallListener listener) {
        clientListenerStub.addPocCallListener(listener);
    }

    public void removePocCallListener(PocCallListener listener) {
        clientListenerStub.removePocCallListener(listener);
    }

    public void addPocSupplementaryListener(PocSupplementaryListener listener) {
        clientListenerStub.addPocSupplementaryListener(listener);
    }

    public void removePocSupplementaryListener(PocSupplementaryListener listener) {
        clientListenerStub.removePocSupplementaryListener(listener);
    }

    public void addPocRegisterListener(PocRegisterListener listener) {
        clientListenerStub.addPocRegisterListener(listener);
    }

    public void removePocRegisterListener(PocRegisterListener listener) {
        clientListenerStub.removePocRegisterListener(listener);
    }

    public void addPocMessageListener(PocMessageListener listener) {
        clientListenerStub.addPocMessageListener(listener);
    }

    public void removePocMessageListener(PocMessageListener listener) {
        clientListenerStub.removePocMessageListener(listener);
    }

    public void addRoipRegisterListener(IRoipRegisterListener listener) {
        clientListenerStub.addRoipRegisterListener(listener);
    }

    public void removeRoipRegisterListener(IRoipRegisterListener listener) {
        clientListenerStub.removeRoipRegisterListener(listener);
    }

    public void addCallRecordListener(CallRecordListener callRecordListener) {
        clientListenerStub.addCallRecordListener(callRecordListener);
    }

    public void removeCallRecordListener(CallRecordListener callRecordListener) {
        clientListenerStub.removeCallRecordListener(callRecordListener);
    }

    /**
     * 添加电话监听器
     *
     * @param phoneCallListener 电话监听器
     */
    public void addPhoneCallListener(IPhoneCallListener phoneCallListener) {
        clientListenerStub.addPhoneCallListener(phoneCallListener);
    }

    /**
     * 移除电话监听器
     *
     * @param phoneCallListener 电话监听器
     */
    public void removePhoneCallListener(IPhoneCallListener phoneCallListener) {
        clientListenerStub.removePhoneCallListener(phoneCallListener);
    }

    /**
     * Roip相关
     */
    public RoipProxy getRoipProxy(ITftsbRoIPServiceConnectionStateListener tftsbRoIPServiceConnectionStateListener) {

        // getRoipSrvApi is a remote call, so this log line alone costs one round trip to the
        // service.
        Log.d(TAG, "getRoipProxy----getRoipApi = " + getRoipSrvApi());

        try {
            // The connection-state listener is registered remotely on every call, even when the
            // proxy already exists.
            if (callSrvApi != null) {
                callSrvApi.registerTftsbRoIPServiceConnectionStateListener(tftsbRoIPServiceConnectionStateListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The proxy is built only once per connection; later calls keep the listener and service
        // API it was built with and only refresh the RoIP API below.
        if (roipProxy == null) {
            Log.d(TAG, "getRoipProxy--- init tftsbRoIPServiceConnectionStateListener");
            roipProxy = new RoipProxy(clientListenerStub, tftsbRoIPServiceConnectionStateListener, callSrvApi);
        }
        // Refreshes the RoIP API on every call, so a proxy built while the API was null gets it
        // once a later call finds it available.
        roipProxy.setRoipSrvApi(getRoipSrvApi());
        return roipProxy;
    }

    public void addRoipCallListener(IRoipCallListener listener) {
        clientListenerStub.addRoipCallListener(listener);
    }

    public void removeRoipCallListener(IRoipCallListener listener) {
        clientListenerStub.removeRoipCallListener(listener);
    }

    public void addTftsbDListener(ITftsbDListener listener) {
        clientListenerStub.addTftsbDListener(listener);
    }

    public void removeTftsbDListener(ITftsbDListener listener) {
        clientListenerStub.removeTftsbDListener(listener);
    }

    public void addTftsbTListener(ITftsbTListener listener) {
        clientListenerStub.addTftsbTListener(listener);
    }

    public void removeTftsbTListener(ITftsbTListener listener) {
        clientListenerStub.removeTftsbTListener(listener);
    }

    /**
     * 设置电话通话的特殊状态
     */
    public void setSpecialStatusForPhoneCall(int callType, boolean inCall, boolean isIncoming) {
        try {
            if (callSrvApi != null) {
                // Forwards the call type and the in-call and incoming flags as given; nothing is
                // sent while disconnected.
                callSrvApi.setSpecialStatusForPhoneCall(callType, inCall, isIncoming);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知呼叫相关的界面显示状态
     */
    public void updateCallDisplayedMode(String number, int status) {
        try {
            if (callSrvApi != null) {
                callSrvApi.updateCallDisplayedMode(number, status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断联系人的星标状态
     *
     * @param callType    联系人类型
     * @param intConNum   联系人短编号
     * @param strConNum   联系人长编号
     * @return 服务端返回的结果，异常时为false
     */
    public boolean isContactStarred(int callType, int intConNum, String strConNum) {
        try {
            if (callSrvApi != null) {
                // Returns false when disconnected, which looks the same as a contact that is not
                // starred.
                return callSrvApi.isContactStarred(callType, intConNum, strConNum);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前联系人是否可进行呼叫
     *
     * @param CallType    当前呼叫的类型
     * @param conNumShort 当前呼叫的短编号
     * @param conNumLong  当前呼叫的长编号
     * @return true 可呼叫，false不可呼叫
     */
    public boolean isContactUsable(int CallType, int conNumShort, String conNumLong) {
        try {
            if (callSrvApi != null) {
                // A false result can also mean the service was unreachable, not only that the
                // contact cannot be called.
                return callSrvApi.isContactUsable(CallType, conNumShort, conNumLong);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前通话状态
     *
     * @return true处于通话状态 false非通话状态
     */
    public boolean getIsInCallState() {
        try {
            if (callSrvApi != null) {
                // Reads the VoIP state that setCallStateRunning and setCallStateIdle report; false
                // also covers the disconnected case.
                return callSrvApi.getVoipState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断呼叫是否已经存在
     *
     * @param phone 呼叫号码
     * @return false 不存在, true exist存在
     */
    public boolean isCallExist(String phone) {
        try {
            if (callSrvApi != null) {
                return callSrvApi.isCallExist(phone);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 操作联系人星标
     *
     * @param callType  添加联系人类型
     * @param intConNum 联系人短编号
     * @param strConNum 联系人长编号
     * @param bflag     星标标志
     */
    public void operContactStarred(int callType, int intConNum, String strConNum, boolean bflag) {
        try {
            if (callSrvApi != null) {
                callSrvApi.operContactStarred(callType, intConNum, strConNum, bflag);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取默认Contact ID
     */
    public String getDefaultContactID() {
        try {
            if (callSrvApi != null) {
                return callSrvApi.getDefaultContactID();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // "-1" is returned when disconnected or on a remote failure, so callers should treat it as
        // "no default contact".
        return "-1";
    }

    /**
     * 获取当前网络状态
     */
    public int getCurrentSelectedNetwork() {
        try {
            if (callSrvApi != null) {
                return callSrvApi.getCurrentSelectedNetwork();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // 1 is returned when not connected or when the remote call fails.
        return 1;
    }

    /**
     * 获取NB信号强度
     */
    public int getNBRssi() {
        // Starts at -1 so that a disconnected service or a failed call returns -1 instead of a
        // strength value.
        int rssi = -1;
        try {
            if (callSrvApi != null) {
                rssi = callSrvApi.getNBRssi();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return rssi;
    }

    /**
     * This call and openNBNetwork catch every Throwable, so neither reports failure to the caller.
     */
    public void closeNBNetwork() {
        try {
            if (callSrvApi != null) {
                callSrvApi.closeNBNetwork();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void openNBNetwork() {
        try {
            if (callSrvApi != null) {
                callSrvApi.openNBNetwork();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 外放电话监听回调
     */
    public void addEnsCListener(IEnsCListener iEnsCListener) {
        clientListenerStub.addEnsCListener(iEnsCListener);
    }

    public void removeEnsCListener(IEnsCListener iEnsCListener) {
        clientListenerStub.removeEnsCListener(iEnsCListener);
    }

    /**
     * 移除广播通话监听回调
     */
    public void removeEnsTListener(IEnsTListener iEnsTListener) {
        clientListenerStub.removeEnsTListener(iEnsTListener);
    }

    /**
     * 添加广播通话监听事件
     */
    public void addEnsTListener(IEnsTListener iEnsTListener) {
        clientListenerStub.addEnsTListener(iEnsTListener);
    }

    /**
     * 添加NB模块相关信息通知回调接口
     */

    public void addMptListener(IMptListener iMptListener) {
        clientListenerStub.addMptListener(iMptListener);
    }

    public void removeMptListener(IMptListener iMptListener) {
        clientListenerStub.removeMptListener(iMptListener);
    }

    /**
     * 添加DSP模块通知回调接口
     */
    public void addAudioModeListener(IAudioModeListener iAudioModeListener) {
        clientListenerStub.addAudioModeListener(iAudioModeListener);
    }


    public void removeAudioModeListener(IAudioModeListener iAudioModeListener) {
        clientListenerStub.removeAudioModeListener(iAudioModeListener);
    }

    /**
     * 设置POC联系人名称
     */
    public void setPocContactName(String str) {
        try {
            // The name is passed on unchanged; nothing is sent while disconnected.
            if (callSrvApi != null) {
                callSrvApi.setPocContactName(str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加底部事件通知接口，主要是标题栏通知点击时事件回调。
     */
    public void addNotificationListener(UINotificationListener listener) {
        clientListenerStub.addNotificationListener(listener);
    }
    /**
     * 移除底部事件通知接口。
     */
    public void removeNotificationListener(UINotificationListener listener) {
        clientListenerStub.removeNotificationListener(listener);
    }

    /**
     * 添加实体PTT监听，系统应用与VoIP应用分别注册
     */
    public void addPhysicalPttListener(PhysicalPttListener listener){
        // getAppInfo holds the isSystemApp value set by the binding constructors, so system apps
        // and other apps register into separate listener sets.
        if(clientListenerStub.getAppInfo()){
            clientListenerStub.addPhysicalPttListener(listener);
        }else {
            clientListenerStub.addPhysicalPttListenerforVoip(listener);
        }
    }

    public void removePhysicalPttListener(PhysicalPttListener listener){
        // Must take the same branch that the add call took, or the listener is removed from the
        // wrong set.
        if(clientListenerStub.getAppInfo()){
            clientListenerStub.removePhysicalPttListener(listener);
        }else {
            clientListenerStub.removePhysicalPttListenerforVoip(listener);
        }
    }

    //获得按键操作模式
    public int getPttMode() {
        int mode = -1;
        if (context != null) {
            // Reads the setting straight from the system settings store without using the service,
            // so it works while disconnected; -1 means the setting is unset or there is no
            // context.
            mode = Settings.System.getInt(context.getContentResolver(), "ptt_for_voip", -1);
        }
        return mode;
    }

    /**
     * request physical ptt.
     */
    public void requestPhysicalPtt(BasePhysicalPttCallback callback) {
        try {
            // The callback is passed to the service as is; nothing is sent while disconnected, and
            // any failure is caught and printed.
            if (callSrvApi != null) {
                callSrvApi.requestPhysicalPtt(callback);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void releasePhysicalPtt(BasePhysicalPttCallback callback) {
        try {
            if (callSrvApi != null) {
                callSrvApi.releasePhysicalPtt(callback);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void interceptPtt() {
        try {
            if (callSrvApi != null) {
                // The local intercept flag is set only after the remote call returns, so a
                // RemoteException leaves the stub's state unchanged.
                callSrvApi.interceptPtt();

                clientListenerStub.setInterceptPttState(true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancelInterceptPtt() {
        try {
            if (callSrvApi != null) {
                // Clears the local flag only after the service has accepted the cancel, mirroring
                // interceptPtt.
                callSrvApi.cancelInterceptPtt();

                clientListenerStub.setInterceptPttState(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //  通用 API
    public void answer(int callType, String str) {
        try {
            if (callSrvApi != null) {
                // In these common call-control methods callType and str identify the call, and
                // each one is dropped silently while disconnected.
                callSrvApi.answer(callType, str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // call type :主要是用来标定是电话还是对讲
    public void reject(int callType, String str, boolean block, String content) {
        try {
            if (callSrvApi != null) {
                callSrvApi.reject(callType, str, block, content);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void hangUp(int callType, String str) {
        try {
            if (callSrvApi != null) {
                callSrvApi.hangUp(callType, str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void hangUpVolteCall() {
        try {
            if (callSrvApi != null) {
                callSrvApi.hangUpVolteCall();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void hold(int callType, String str) {
        try {
            if (callSrvApi != null) {
                callSrvApi.hold(callType, str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unhold(int callType, String str) {
        try {
            if (callSrvApi != null) {
                callSrvApi.unhold(callType, str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void getIsCallRecorderEnabled(int callType, String str) {
        try {
            if (callSrvApi != null) {
                // The remote method's result is not returned here; the method only triggers the
                // request.
                callSrvApi.getIsCallRecorderEnabled(callType, str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setMute(int callType, String str, boolean mute) {
        try {
            if (callSrvApi != null) {
                callSrvApi.setMute(callType, str, mute);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void record(int callType, String str) {
        try {
            if (callSrvApi != null) {
                callSrvApi.record(callType, str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopRecord(int callType, String str) {
        try {
            if (callSrvApi != null) {
                callSrvApi.stopRecord(callType, str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void pauseRecord(int callType, String str) {
        try {
            if (callSrvApi != null) {
                callSrvApi.pauseRecord(callType, str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void getCallRecordingTime(int callType, String str) {
        try {
            if (callSrvApi != null) {
                // As with the other getters here, nothing is returned to the caller.
                callSrvApi.getCallRecordingTime(callType, str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void getCallRecordingState(int callType, String str) {
        try {
            if (callSrvApi != null) {
                callSrvApi.getCallRecordingState(callType, str);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void processDtmf(int callType, String str, char dtmf) {
        try {
            if (callSrvApi != null) {
                callSrvApi.processDtmf(callType, str, dtmf);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopDtmf(int callType, String str, char dtmf) {
        try {
            if (callSrvApi != null) {
                callSrvApi.stopDtmf(callType, str, dtmf);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void ptt(int callType, String str, boolean enable) {
        try {
            if (callSrvApi != null) {
                callSrvApi.ptt(callType, str, enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void getAudioModeData(int callType, String str, int mode) {
        try {
            if (callSrvApi != null) {
                callSrvApi.getAudioModeData(callType, str, mode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setAudioMode(int mode) {
        try {
            if (callSrvApi != null) {
                // Sets the audio mode globally; no call type or number is given.
                callSrvApi.setAudioMode(mode);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*快捷键/静默的api*/
    public boolean registerHytKeyListener(int[] keys, IHytKeyEvent event) throws RemoteException {
        // Unlike the other methods, a RemoteException goes to the caller instead of being caught;
        // false is returned only when disconnected.
        if (callSrvApi != null) {
            return callSrvApi.registerHytKeyListener(keys, event);
        }
        return false;
    }

    public boolean unregisterHytKeyListener(IHytKeyEvent event) throws RemoteException {
        // Also throws RemoteException to the caller and returns false when disconnected.
        if (callSrvApi != null) {
            return callSrvApi.unregisterHytKeyListener(event);
        }
        return false;
    }

    /**
     * Answers every PING broadcast with a PONG, so the peer can check that this client is alive;
     * it is registered only after setRegisterStatus.
     */
    private class PingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(TAG, "receive from phone, ping");
            // Uses the context handed to onReceive, so the reply does not depend on the outer
            // class's context field.
            Intent responseIntent = new Intent(ACTION_THIRD_PARTY_PONG);
            context.sendBroadcast(responseIntent);
            Log.v(TAG, "send to phone, pong");
        }
    }

    /**
     * Codes passed to onApiConnectResult; onServiceConnected sends SUCCESS when it gets an API and
     * NULL_API_ERROR when the API is null.
     */
    public static final int API_CONNECT_RESULT_SUCCESS = 0;
    public static final int API_CONNECT_RESULT_BIND_SERVICE_ERROR = 1;
    public static final int API_CONNECT_RESULT_NULL_API_ERROR = 2;
    public static final int API_CONNECT_RESULT_EVDENOR_SYSTEM_NOT_READY = 3;

    /**
     * Api连接后断开的回调原因。
     */
    public static final int API_DISCONNECTED_REMOTE_SERVICE_CLOSED = 0;
    /**
     * onServiceDisconnected always reports REMOTE_SERVICE_CLOSED; RESTART and UNKNOWN are defined
     * for the listener but not sent by this class.
     */
    public static final int API_DISCONNECTED_REMOTE_SERVICE_RESTART = 1;
    public static final int API_DISCONNECTED_UNKNOWN = 2;

    /**
     * A reconnect after the service restarts triggers onServiceConnected again, so
     * onApiConnectResult can follow an onApiDisconnected more than once over the API's lifetime.
     */
    public interface HytCallApiConnectStateListener {

        /**
         * api连接的回调，每次连接成功或者失败都会回调，可能有多次回调
         *
         * @param result 0表示连接成功,1表示服务bind失败,2表示服务连接成功但是返回的API为空
         */
        void onApiConnectResult(int result);

        /**
         * Api连接后断开的回调，断开后api全部失效。
         *
         * @param reason 断开原因
         */
        void onApiDisconnected(int reason);
    }
}
