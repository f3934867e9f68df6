/*
 * Runs as a long-lived Android service that keeps the push-to-talk runtime alive. onCreate fills
 * the shared fields (context, main-thread handler, settings, helper and a 1024-entry message-id
 * cache), then registers a system-settings observer and hardware PTT key listeners. Each
 * onStartCommand passes a chain of gates, and any failing gate stops the service. After that it
 * registers a cellular call-state listener, starts the session poller with sessionListener when
 * main power is on, updates location tracking and hands the command to the helper. Session
 * messages are de-duplicated through the cache before the helper sees them, and cellular calls
 * pause or resume the picked channel.
 */
package com.ti2.okitoki.component;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evdenor.api.SDKException;
import com.evdenor.api.SDKManager;
import com.evdenor.api.base.common.CommonManager;
import com.evdenor.api.base.common.SideKeyListener;
import com.evdenor.api.base.common.SideKeyManager;
import com.evdenor.call.listener.EvdenorPhoneStateListener;
import com.ti2.mvp.proto.common.CachedMap;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.mvp.proto.model.session.SESSION;
import com.ti2.okitoki.PTTApp;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.CMD_BYE_REQ;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DefaultNetworkManager;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.LocationTrackingManager;
import com.ti2.okitoki.common.NotiManager;
import com.ti2.okitoki.common.OEMCallManager;
import com.ti2.okitoki.common.OProAlarmManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PermissionManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.okitoki.ui.main.include.ChannelPicker;

import java.util.Timer;

/**
 * Collaborators are public fields so that RuntimeServiceHelper and the inner listeners can reach
 * the same state.
 */
public class RuntimeService extends Service {
	public static final String TAG = RuntimeService.class.getSimpleName();

	/**
	 * Set by registerPttReceiver2 and reset to null by unregisterPttReceiver2, so a second
	 * unregister does nothing.
	 */
	public PTTReceiver pttReceiver = null;
	/**
	 * Assigned by the SDK connect call in registerEvdenorPttReceiver. onApiConnectResult and
	 * onPttModeChange read it later, so they rely on that assignment.
	 */
	public com.evdenor.api.base.common.CallManager callManager;
	public SideKeyManager sideKeyManager;

	/**
	 * Non-null only while a power-off check is pending. startPowerOffTimer2 and stopPowerOffTimer2
	 * are synchronized on the service, so they never race on it.
	 */
	public Timer powerOffTimer;

	/**
	 * Passed to SCFManager.startPoller in onStartCommand. Its callbacks carry every session
	 * message and every status change.
	 */
	public SESSION.Listener sessionListener = new SESSION.Listener(){
		@Override
		public void onAddressChanged(String addr) {
		}

		@Override
		public void onReceive(MESSAGE mesg) {
			try{
				// A message of any other type throws ClassCastException here. The catch below logs
				// it, and the message is dropped.
				SCF_DATA_REQ data = (SCF_DATA_REQ)mesg;

				data.getAction();
				data.getPendingFlag();

				JSScfDataRcv json = JSUtil.json2Object(data.getDataString(), JSScfDataRcv.class);

				// SCFManager sees each message before the duplicate filter, so it also receives
				// repeated ids.
				SCFManager.getInstance(context).checkIncoming(data, json);

				// checkIncoming2 also records the id, so only the first copy of a message
				// continues past this point.
				if(checkIncoming2(json)==false){
					return;
				}

				// call is null when no call matches the sid. The broadcast then carries null call
				// info instead of failing.
				Call call = CallManager.getInstance(context).getCallBySid(json.getSid(), "onReceive");
				// The SCF data broadcast goes out only when the helper returns true for this
				// message.
				if(helper.handleDataRcv(data, json)==true){
					PTTIntent.sendSCFDataRcv(context, call==null?null:call.getCallInfo(), data.getDataString(), "onReceive");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onStatusChanged(SESSION session) {
			// Only status 0 (lost) and status 5 (active) are handled. Any other status is ignored.
			switch(session.getStatus()){
			case 0: // lost
				PTTIntent.sendSCFStateChanged(context, session.getStatus(), "/onStatusChanged");
				// On loss, every call is told to keep alive instead of being cleared.
				CallManager.getInstance(context).stillAliveAll("onStatusChanged");
				Log.d(TAG, "onStatusChanged() SessionManager.I_LOST");
				if(PTTConfig.isFlavorNesic()){
					OProAlarmManager.getInstance(context).checkPlayDisconnectAlarmTimer("SessionManager.I_LOST");
				}
				break;

			case 5: // active
				PTTIntent.sendSCFStateChanged(context, session.getStatus(), "/onStatusChanged");

				ChatManager.getInstance(context).checkPendingMessages();
				// Resets the network-change time only when the default network changed, so that
				// state is cleared once the session is back.
				if(DefaultNetworkManager.getInstance(context).isDefaultNetworkChanged()){
					DefaultNetworkManager.getInstance(context).initDefaultNetworkChangeTime();
				}

				CallManager.getInstance(context).active(false, "onStatusChanged");

				// The boot flag is one-shot: it is cleared before the app is launched, so a later
				// reconnect does not relaunch MainActivity.
				if(PTTSettings.getInstance(context).getBootCompleted() == true &&
						CurrentManager.getInstance(context).isRunning(MainActivity.class)==false){
					PTTSettings.getInstance(context).setBootCompleted(false);
					PTTUtil.startApp(context, "onStatusChanged/I_ACTIVE");
				}
				Log.d(TAG, "onStatusChanged() SessionManager.I_ACTIVE");
				if(PTTConfig.isFlavorNesic()){
					OProAlarmManager.getInstance(context).stopPlayDisconnectAlarmTimer(true, "SessionManager.I_ACTIVE");
				}
				break;
			}
		}
	};

	/**
	 * Guards registerCallStateListener2, which runs on every start command, against registering
	 * twice.
	 */
	public boolean callStateListenerRegistered = false;

	/**
	 * Set on RINGING and cleared on IDLE and OFFHOOK. OFFHOOK uses it to tell an answered incoming
	 * call (true) from an outgoing call (false).
	 */
	public boolean ringing = false;

	/**
	 * Notification id for the power-on foreground notification.
	 */
	private static final int NOTI_POWER_ON	= 1001;

	/**
	 * Set in promoteToForeground and cleared in onDestroy. A non-null value tells onDestroy that
	 * stopForeground is needed.
	 */
	public static RuntimeService sInstance = null;

	public Context			context;
	public Handler			handler;
	public PTTSettings		settings;
	public PTTOptions		options;
	public RuntimeServiceHelper helper;
	/**
	 * Keys are message ids. The values are empty strings, and only key presence matters.
	 */
	public CachedMap<String, String> cache;

	public SettingsContentObserver settingsObserver = null;
	/**
	 * Last OEM voice volume seen by the settings observer. It is compared on each change and
	 * overwritten at the end of onChange.
	 */
	public int prevOemVolumeValue = 0;

	/**
	 * Returns true for a message id not seen before and records it. Example: id A arrives twice;
	 * the first call stores A and returns true, the second returns false unless the Smcon flavor
	 * gets "talk/chat/translate" content. Any exception returns false; a repeated id with null
	 * content type throws on equals, for instance.
	 */
	public final boolean checkIncoming2(JSScfDataRcv json){
		try{
			if(cache.containsKey(json.getMessageId())==true){
				if(PTTConfig.isFlavorSmcon() && json.getContentType().equals("talk/chat/translate")){
					return true;
				}else{
					Log.e(TAG, "checkIncoming() - Duplicated Message(" + json.toString() + ")");
					return false;
				}
			}
			// The id is stored only after the lookup, so the first copy passes.
			cache.put(json.getMessageId(), "");
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Sets sInstance before trying anything. On API 29+ it calls startForeground with an extra
	 * type argument, and on API 26–28 without one. Below API 26 it starts ForegroundService
	 * instead. Failures are only logged, so the service keeps running in the background.
	 */
	public final void promoteToForeground(){
		Log.d(TAG, "doForeground()");
		try{
			sInstance = this;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
				startForeground(NOTI_POWER_ON, NotiManager.getInstance(getApplicationContext()).getPowerOn(NOTI_POWER_ON, "doForeground"), 200);
			}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
				startForeground(NOTI_POWER_ON, NotiManager.getInstance(getApplicationContext()).getPowerOn(NOTI_POWER_ON, "doForeground"));
			}else{
				startService(new Intent(this, ForegroundService.class));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * stopSelf ends the service, and teardown happens in onDestroy. Callers still return from
	 * their own method.
	 */
	public final void exit2(String cause, String caller){
		Log.e(TAG, "[" + caller + "] exit() - " + cause);
		stopSelf();
	}

	/**
	 * Tracking should run only while main power, location on/off and position sharing are all
	 * true. A running tracker restarts only when a stored collect or report period differs from
	 * the one it uses. Otherwise it is stopped.
	 */
	public final void handleLocationTracking(Intent intent){
		Log.d(TAG, "onLocationTracking() - power: " + PTTSettings.getInstance(context).getMainPower() +
				", onoff: " + PTTSettings.getInstance(context).getLocationOnOff() +
				", collect: " + PTTSettings.getInstance(context).getLocationCollectPeriod() +
				", report: " + PTTSettings.getInstance(context).getLocationReportPeriod() +
				", position-shared: " + PTTSettings.getInstance(context).getPositionShared());

		if(PTTSettings.getInstance(context).getMainPower() == true &&
				PTTSettings.getInstance(context).getLocationOnOff() == true &&
				PTTSettings.getInstance(context).getPositionShared() == true){

			if(LocationTrackingManager.getInstance(context).isRunning() == false){
				LocationTrackingManager.getInstance(context).startTracking(PTTSettings.getInstance(context).getLocationCollectPeriod(), PTTSettings.getInstance(context).getLocationReportPeriod(), TAG);
			}else{
				if(PTTSettings.getInstance(context).getLocationCollectPeriod() != LocationTrackingManager.getInstance(context).getLocationCollectRepeat() ||
						PTTSettings.getInstance(context).getLocationReportPeriod() != LocationTrackingManager.getInstance(context).getLocationReportRepeat()){
					LocationTrackingManager.getInstance(context).restartTracking(PTTSettings.getInstance(context).getLocationCollectPeriod(), PTTSettings.getInstance(context).getLocationReportPeriod(), TAG);
				}
			}
		}else{
			if(LocationTrackingManager.getInstance(context).isRunning() == true){
				LocationTrackingManager.getInstance(context).stopTracking(TAG);
			}
		}

		// Checked after the start/stop decision, so a tracker started just above also receives
		// this intent.
		if(LocationTrackingManager.getInstance(context).isRunning() == true){
			LocationTrackingManager.getInstance(context).onProcess(intent);
		}
	}

	/**
	 * Only the RUNTIME_SERVICE action with a non-empty COMMAND extra reaches the helper. A null
	 * intent, for example from a sticky restart, ends here with a log line.
	 */
	public final void processIntent(Intent intent){
		IntentUtil.show(TAG, "onProcess()", intent);

		if(intent == null || intent.getAction() == null){
			Log.e(TAG, "onProcess() - NULL Intent!!");
			return;
		}

		if("com.ti2.okitoki.action.RUNTIME_SERVICE".equals(intent.getAction()) == false){
			Log.e(TAG, "onProcess() - Unknown Action(" + intent.getAction() + ")");
			return;
		}

		String cmd = intent.getStringExtra("com.ti2.okitoki.extra.COMMAND");
		if(TextUtils.isEmpty(cmd) == true){
			Log.e(TAG, "onProcess() - NULL cmd!!");
			return;
		}

		helper.procCommand(cmd, intent);
	}

	/**
	 * The flag is set only after a registration call returns, so a thrown exception leaves
	 * registration to be retried on the next start command.
	 */
	public final void registerCallStateListener2(){
		try{
			Log.d(TAG, "registerCallStateListener() callStateListenerRegistered:"+callStateListenerRegistered);
			if(callStateListenerRegistered==false){
				TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				// API 31+ uses TelephonyCallback on the main executor. Older levels use the legacy
				// PhoneStateListener.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
					telephonyManager.registerTelephonyCallback(getMainExecutor(), mCallStateListener);
					callStateListenerRegistered = true;
				}else{
					telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
					callStateListenerRegistered = true;
				}
			}
		}catch(Exception e){
			Log.e(TAG, "registerCallStateListener() Exception:"+e.toString());
			e.printStackTrace();
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported: the service runs only through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// These fields are filled before any listener or observer is created, because their
		// callbacks use context, handler, helper and cache.
		context = this;
		handler = new Handler(getMainLooper());
		settings = PTTSettings.getInstance(context);
		options = PTTOptions.getInstance(context);
		helper = new RuntimeServiceHelper(this, handler);
		cache = new CachedMap<>(1024);
		// Promotes to foreground only after join is complete. onStartCommand stops the service
		// otherwise anyway.
		if(settings.getJoinCompleted()==true){
			promoteToForeground();
		}

		// new Handler() takes the current thread's looper. onCreate runs on the main thread, so
		// observer callbacks run there too.
		settingsObserver = new SettingsContentObserver( new Handler() );
		settingsObserver.register();

		//PTT
		try {
			// Both registrations share one try block, so an exception in the first skips the
			// second.
			if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {//26이상만 처리
				registerPttReceiver2();
			}
			if (VariantManager.isEVDENOR_STRFFIC()) {
				registerEvdenorPttReceiver();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG, "onCreate()");
	}

	@Override
	public void onDestroy() {
		// mPhoneStateListener 제거
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Removes the legacy listener first. The API 31+ callback is removed below only if it was
		// registered.
		telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && callStateListenerRegistered && mCallStateListener != null){
			telephonyManager.unregisterTelephonyCallback(mCallStateListener);
			callStateListenerRegistered = false;
		}

		// stopForeground(false) keeps the notification on screen after the service leaves the
		// foreground.
		if(sInstance != null){
			stopForeground(false);
			sInstance = null;
		}

		CallManager.getInstance(context).clearCalls(-1, "onDestroy");
		// The poller is stopped only if it is running, because it may never have started while
		// main power was off.
		if(SCFManager.getInstance(context).isRunning() == true){
			SCFManager.getInstance(context).stopPoller();
		}

		if(settingsObserver != null){
			settingsObserver.unregister();
			settingsObserver = null;
		}

		LocationTrackingManager.getInstance(context).stopTracking(TAG);

		// Cancels a pending power-off check so it cannot call exit2 after teardown.
		stopPowerOffTimer2("onDestroy()");
		helper.destroy();

		try {
			if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {//26이상만 처리
				unregisterPttReceiver2();
			}
			if (VariantManager.isEVDENOR_STRFFIC()) {
				unregisterEvdenorPttReceiver();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG, "onDestroy()");
		// super.onDestroy runs last, after every listener, timer and receiver is released.
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand() intent : "+intent);
		// Each gate below calls exit2 and returns the default super result. The service only
		// proceeds when expiry, permissions, install, application context, admin user and
		// auto-execution all pass.
		if(PTTUtil.getExpiredDayLeft() == -1){
			exit2("Expired!!!", "onStartCommand()");
			return super.onStartCommand(intent, flags, startId);
		}

		if(PermissionManager.getInstance(context).checkAllPermissionsGranted("onStartCommand")==false){
			// A null intent means the system restarted the service. With permissions missing, the
			// whole process is stopped as well.
			if(intent==null){
				PTTUtil.stopProccess(getApplicationContext(), "onStartCommand()/!Permission");
			}
			exit2("!Permission", "onStartCommand()");
			return super.onStartCommand(intent, flags, startId);
		}

		if(settings.getJoinCompleted()==false || settings.isInstalled()==false){ //Join이 완료되어 있지 않다면~
			exit2("!Installed", "onStartCommand()");
			return super.onStartCommand(intent, flags, startId);
		}

		if(PTTApp.getContext()==null){
			exit2("!ApplicationContext", "onStartCommand()");
			return super.onStartCommand(intent, flags, startId);
		}

		if(Utils.isAdminUser(context) == false){
			exit2("!isAdminUser", "onStartCommand()");
			return super.onStartCommand(intent, flags, startId);
		}

		// A boot-triggered start with auto-execution off clears the boot flag, so a later manual
		// start gets past this gate.
		if(options.getAutoExecution() == false && settings.getBootCompleted() == true){
			settings.setBootCompleted(false);
			exit2("!isAutoExecution", "onStartCommand()");
			return super.onStartCommand(intent, flags, startId);
		}

		// Runs on every start; callStateListenerRegistered makes repeats do nothing.
		registerCallStateListener2();

		if(settings.getMainPower() == true){
			// Starts the poller once. Later start commands leave a running poller in place.
			if(SCFManager.getInstance(context).isRunning() == false){
				SCFManager.getInstance(context).startPoller(sessionListener);
			}
		}

		// Location tracking is skipped for the builds picked out by these variant and flavor
		// checks.
		if(VariantManager.isISW()==false && (PTTConfig.isFlavorAmkor()==false)){
			handleLocationTracking(intent);
		}
		processIntent(intent);

		// With main power on the service returns START_STICKY, so the system restarts it. With
		// power off it returns the default value and schedules a power-off check.
		if(settings.getMainPower() == false){
			startPowerOffTimer2("MainPower(off)");
		} else {
			stopPowerOffTimer2("MainPower(on)");
			return START_STICKY;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/*
	 * Power Off Timer
	 */

	public final synchronized void startPowerOffTimer2(String cause) {
		// Schedules a one-shot check 5 seconds later on a Timer thread.
		Log.d(TAG, "startPowerOffTimer() - f: " + cause + ", mPowerOffTimer: " + powerOffTimer);
		// At most one check is pending. Repeated calls while it waits keep the original deadline.
		if(powerOffTimer != null) return;

		powerOffTimer = new Timer();
		powerOffTimer.schedule(new java.util.TimerTask() {
			@Override
			public void run() {
				Log.d(TAG, "startPowerOffTimer.schedule() - f: " + cause);
				// Main power is read again when the timer fires, so turning it on within the 5
				// seconds keeps the service alive.
				if(PTTSettings.getInstance(context).getMainPower() == false){
					exit2("MainPower(off)", "startPowerOffTimer()");
				}
				// Releases the timer after it fires, so a later startPowerOffTimer2 can schedule a
				// new check.
				stopPowerOffTimer2("schedule()");
			}
		}, 5 * 1000);
	}

	public final synchronized void stopPowerOffTimer2(String caller){
		if(powerOffTimer != null){
			Log.d(TAG, "stopPowerOffTimer() - f: " + caller + ", mPowerOffTimer: " + powerOffTimer);
			// cancel stops the timer thread and purge drops its cancelled task. The null lets the
			// next start create a fresh Timer.
			powerOffTimer.cancel();
			powerOffTimer.purge();
			powerOffTimer = null;
		}
	}

	/**
	 * Watches all of Settings.System and turns OEM volume changes into PTT volume, mute and
	 * audio-boost updates.
	 */
	public class SettingsContentObserver extends ContentObserver {

		public SettingsContentObserver(Handler handler) {
			super(handler);
			// Seeds the previous volume, so the first onChange compares against the volume at
			// creation.
			prevOemVolumeValue = PTTUtil.getOEMVolume(context, AudioManager.STREAM_VOICE_CALL);
		}

		@Override
		public boolean deliverSelfNotifications() {
			// Defers to ContentObserver, so changes this app makes itself are not reported as self
			// notifications.
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			int currOEMVoiceVolume = PTTUtil.getOEMVolume(context, AudioManager.STREAM_VOICE_CALL);
			int currOEMBluetoothVolume = PTTUtil.getOEMVolume(context, AudioManager.STREAM_BLUETOOTH_SCO);
			int realPTTVolume = PTTUtil.getPTTVolume(context, AudioManager.STREAM_VOICE_CALL);
			int savePTTVolume = PTTSettings.getInstance(context).getPTTVolume();
			boolean alreadyChanged = PTTSettings.getInstance(context).getAlreadyVolumeChanged();

			Log.d(TAG, "onChange() - alreadyChanged: " + alreadyChanged + ", savePTTVolume: " + savePTTVolume + ", realPTTVolume: " + realPTTVolume +
					", currOEMVoiceVolume: " + currOEMVoiceVolume + ", currOEMBluetoothVolume: " + currOEMBluetoothVolume + ", mPrevOEMVolume: " + prevOemVolumeValue);

			try {
				// With a connected Bluetooth headset, the SCO stream values replace the voice-call
				// values. If the headset checks throw, the voice-call values are kept.
				if(HeadsetManager.getInstance().isBluetoothOn() && HeadsetManager.getInstance().isBluetoothConnected() && HeadsetManager.getInstance().isBluetoothHeadsetConnected()){
					currOEMVoiceVolume = currOEMBluetoothVolume;
					realPTTVolume = PTTUtil.getPTTVolume(context, AudioManager.STREAM_BLUETOOTH_SCO);
					Log.d(TAG, "onChange() - set BT Volume currOEMVoiceVolume: " + currOEMVoiceVolume + ", change BT realPTTVolume:" + realPTTVolume);
				}
			} catch (Exception e) {
				Log.e(TAG, "onChange() - set BT Volume Exception: " + e.toString());
				e.printStackTrace();
			}

			// Only a real volume change that the app did not flag is copied into settings.
			// Example: previous 3, current 5, flag false, so realPTTVolume is saved, and PTT is
			// unmuted because 5 ≥ 1 with mute on.
			if(alreadyChanged == false && (currOEMVoiceVolume != prevOemVolumeValue)){
				PTTSettings.getInstance(context).setPTTVolume(realPTTVolume);
				Log.d(TAG, "onChange() - PTTSettings setPTTVolume realPTTVolume: " + realPTTVolume);

				if(currOEMVoiceVolume >= 1 && PTTSettings.getInstance(context).getPTTMute() == true){
					PTTUtil.setPTTMute(context, false);
				}
			}
			// The already-changed flag is one-shot and is cleared on every notification. So after
			// a change the app made itself, the next user change counts again.
			PTTSettings.getInstance(context).setAlreadyVolumeChanged(false);

			// Audio boost and the audio event broadcast follow any volume change, whether or not
			// the flag was set.
			if(currOEMVoiceVolume != prevOemVolumeValue){
				Log.d(TAG, "OEMVolume Changed: " + prevOemVolumeValue + " --> " + currOEMVoiceVolume);
				CallManager.getInstance(context).setAudioBoost(PTTSettings.getInstance(context).getAudioBoost(), realPTTVolume, "onChanged!");
				PTTIntent.sendAudioEvent(context, "onChanged");
			}
			prevOemVolumeValue = currOEMVoiceVolume;
		}

		public void register(){
			// notifyForDescendants is true, so changes under any Settings.System sub-URI also
			// reach onChange.
			RuntimeService.this.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this );
		}

		public void unregister(){
			RuntimeService.this.getContentResolver().unregisterContentObserver( this );
		}
	}


	// PTT Receivers

	public final void registerPttReceiver2() {
		// Listens for a hardware audio-PTT broadcast action. RECEIVER_EXPORTED lets broadcasts
		// from other apps, such as a system key handler, reach it.
		Log.d(TAG, "registerPttReceiver()");
		pttReceiver = new PTTReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE");
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(pttReceiver, intentFilter, RECEIVER_EXPORTED);
		} else {
			registerReceiver(pttReceiver, intentFilter);
		}
	}

	public final void unregisterPttReceiver2() {
		Log.d(TAG, "unregisterPttReceiver()");
		if (pttReceiver != null) {
			// Only a receiver this service registered is unregistered. The null afterwards makes a
			// repeat call harmless.
			unregisterReceiver(pttReceiver);
			pttReceiver = null;
		}
	}

	/**
	 * Evdenor
	 */

	public final void registerEvdenorPttReceiver() {
		// Gets the SDK call manager asynchronously. PTT keys are intercepted only when the connect
		// callback reports result 0. The side-key and phone-state listeners are attached right
		// after the request, through commonManager and the returned callManager.
		Log.d(TAG, "[registerEvdenorSTPS20MPttReceiver]");

		CommonManager commonManager = SDKManager.getCommonManager(context);
		try {
			callManager = commonManager.getCallManager(new com.evdenor.api.base.common.CallManager.CallManagerConnectStateListener() {

				@Override
				public void onApiConnectResult(int result) {
					Log.d(TAG, "[registerEvdenorSTPS20MPttReceiver] onApiConnectResult() ret = " + result);
					if (result == 0) {
						callManager.interceptPtt();
					}

				}

				@Override
				public void onApiDisconnected(int result) {
					Log.d(TAG, "[registerEvdenorSTPS20MPttReceiver] onApiDisconnected() ret = " + result);

				}
			});
		} catch (SDKException se) {
			se.printStackTrace();
		}

		if (commonManager != null) {
			try {
				sideKeyManager = commonManager.getProgramKeyManager();
				sideKeyManager.registerKeyListener(sideKeyListener);
				// Uses the callManager returned above. This step also throws if the SDK refuses
				// the listener, and that is only logged.
				callManager.addEvdenorPhoneStateListener(evdenorPhoneStateListener);
			} catch (SDKException se) {
				se.printStackTrace();
			}
		}
	}

	/**
	 * Two separate try blocks, so a failure removing the side-key listener still lets the
	 * phone-state listener be removed.
	 */
	public final void unregisterEvdenorPttReceiver() {
		Log.d(TAG, "unRegisterEvdenorSTPS20MPttReceiver()");

		try {
			if (sideKeyManager != null) {
				sideKeyManager.unregisterKeyListener(sideKeyListener);
				sideKeyManager = null;
			}
		} catch (SDKException se) {
			se.printStackTrace();
		}

		try {
			if (callManager != null) {
				callManager.removeEvdenorPhoneStateListener(evdenorPhoneStateListener);
				callManager = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only logs side-key events; key presses themselves arrive through evdenorPhoneStateListener.
	 */
	public SideKeyListener sideKeyListener = new SideKeyListener() {

		@Override
		public void unsolKeyStatus(int keyCode, int keyOperation) {
			Log.d(TAG, "[mCommonManagerListener] unsolKeyStatus() keyCode : " + keyCode + " , keyOperation : " + keyOperation);
		}

	};
	/**
	 * Of all these callbacks, only onPTT(boolean) takes an action. The others log or do nothing.
	 */
	public EvdenorPhoneStateListener evdenorPhoneStateListener = new EvdenorPhoneStateListener() {

		@Override
		public void hangUp() {
			Log.v(TAG, "[mEvdenorPhoneStateListener]## hangUp");
		}

		@Override
		public void onIncomingCall() {
			Log.v(TAG, "[mEvdenorPhoneStateListener]## onIncomingCall");
		}

		@Override
		public void onNewCallSetup(String number) {
		}

		@Override
		public void onCallEnd() {
			Log.v(TAG, "[mEvdenorPhoneStateListener]## onCallEnd");
		}

		@Override
		public void onTopButton(boolean ispress) {
			Log.v(TAG, "[mEvdenorPhoneStateListener] onTopButton : " + ispress);
		}

		@Override
		public void onTopButtonShortClick() {
		}

		@Override
		public void onTopButtonLongClick() {
		}

		@Override
		public void onChannelButtonChanged(boolean changed) {
			Log.v(TAG, "[mEvdenorPhoneStateListener]onChannelButtonChanged : " + changed);
		}

		@Override
		public void onPTT(boolean down, boolean islongpress) {
			Log.v(TAG, "[mEvdenorPhoneStateListener] onPTT down[" + down + "],dual[" + islongpress + "]");

		}

		@Override
		public void onPTT(boolean down) {
			Log.v(TAG, "[mEvdenorPhoneStateListener] onPTT : " + down);
			// Forwards each press and release as a PTT key broadcast, so SDK keys follow the same
			// path as other PTT sources.
			PTTIntent.sendPTTKeyToReceiver(context, down, "f");
		}

		@Override
		public void onPttModeChange(int mode) {
			Log.v(TAG, "[mEvdenorPhoneStateListener]onPttModeChange : " + mode + ", ptt_mode [" + callManager.getPttMode() + "]");
		}

		@Override
		public void onNBRssiChange(int rssi) {
		}

		@Override
		public void onSetDefaultContact(String contact) {
		}


	};


	/**
	 * Joins TelephonyCallback and its CallStateListener into one type, so a single object can be
	 * passed to registerTelephonyCallback.
	 */
	@RequiresApi(api = Build.VERSION_CODES.S)
	public static abstract class TelephonyCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener{}
	/**
	 * Null below API 31. onDestroy checks for null before unregistering it.
	 */
	public TelephonyCallStateListener mCallStateListener = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S?
			new TelephonyCallStateListener() {
				@Override
				public void onCallStateChanged(int state) {
					Log.d(TAG, "mCallStateListener --- " + OEMCallManager.getCallStateString(state) + ", isInCall: " + OEMCallManager.isInCall(context) + ", hasPTTCall: " + CallManager.getInstance(context).hasPTTCall() + ", isPaused: " + ChannelPicker.getInstance(context).isPaused() + ", MainPower: " + settings.getMainPower());
					switch(state) {
						case TelephonyManager.CALL_STATE_IDLE: {
							ringing = false;

							// The resume is scheduled only if the OEM reports no call. Once
							// posted, it runs after 3 seconds without checking call state again.
							if(OEMCallManager.isInCall(context) == false){
								Log.d(TAG, "IDLE & PAUSED.... resumePickedChannel!!");
								// 종료 후 바로 시작하지 말고... 시간을 조금 둬야 한다.
								handler.postDelayed(new Runnable(){
									@Override
									public void run() {
										ChannelPicker.getInstance(context).resumePickedChannel("CALL_STATE_IDLE");
									}
								}, 3 * 1000);
							}
							break;
						}
						case TelephonyManager.CALL_STATE_RINGING:
							// The picked channel is paused on ringing only when a PTT call is
							// active.
							if(CallManager.getInstance(context).hasPTTCall() == true){
								ChannelPicker.getInstance(context).pausePickedChannel("CALL_STATE_RINGING");
							}
							ringing = true;
							break;

						case TelephonyManager.CALL_STATE_OFFHOOK: {
							// On the Evdenor variant, OFFHOOK is ignored when the OEM reports no
							// call, leaving ringing and any TEL call as they were.
							if(VariantManager.isEVDENOR_STRFFIC()==true){
								if(OEMCallManager.isInCall(context) == false){
									Log.d(TAG, "CALL_STATE_OFFHOOK.... OEM isInCall false Skip!!");
									return;
								}
							}
							// OFFHOOK without a prior RINGING is an outgoing call, so the channel
							// is paused here. An answered incoming call was already handled at
							// RINGING.
							if(ringing == false){
								Log.e(TAG, "OFFHOOK.... clearCalls!!");
								ChannelPicker.getInstance(context).pausePickedChannel("CALL_STATE_OFFHOOK");
							}
							ringing = false;
							try{
								// A TEL call in progress is stopped when a cellular call goes
								// off-hook. Tel state 1 (ringing) selects bye type 5 (deny) and any
								// other state selects type 4. Errors are only logged.
								if(CallManager.getInstance(context).hasTELCall()==true){
									Call teltelVoipCall= CallManager.getInstance(context).getCall("TelephonyManager.CALL_STATE_OFFHOOK");
									CallInfo callInfo = teltelVoipCall.getCallInfo();
									Log.d(TAG, "TelephonyManager.CALL_STATE_OFFHOOK.... VoIP Call Stop hasTELCall:"+CallManager.getInstance(context).hasTELCall()+", VoIP TEL Status: "+callInfo.getCallState());
									CMD_BYE_REQ req=new CMD_BYE_REQ();
									if(callInfo.getTelState()== 1){
										req.setType(5);
									}else{
										req.setType(4);
									}
									PTTIntent.sendCallStopToService(context, callInfo, req, "onCallForced");
								}
							}catch(Exception e){
								e.printStackTrace();
							}
							break;
						}
					}

				}}:null;

	/**
	 * Legacy listener for API levels below 31, with the same IDLE, RINGING and OFFHOOK handling as
	 * mCallStateListener. The incoming number is only logged.
	 */
	public PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			Log.d(TAG, "mPhoneStateListener --- " + OEMCallManager.getCallStateString(state) + ", number: " + incomingNumber + ", isInCall: " + OEMCallManager.isInCall(context) + ", hasPTTCall: " + CallManager.getInstance(context).hasPTTCall() + ", isPaused: " + ChannelPicker.getInstance(context).isPaused() + ", MainPower: " + settings.getMainPower());
			switch(state) {
				case TelephonyManager.CALL_STATE_IDLE: {
					ringing = false;

					if(OEMCallManager.isInCall(context) == false){
						Log.d(TAG, "IDLE & PAUSED.... resumePickedChannel!!");
						// 종료 후 바로 시작하지 말고... 시간을 조금 둬야 한다.
						handler.postDelayed(new Runnable(){
							@Override
							public void run() {
								ChannelPicker.getInstance(context).resumePickedChannel("CALL_STATE_IDLE");
							}
						}, 3 * 1000);
					}
					break;
				}
				case TelephonyManager.CALL_STATE_RINGING:
					if(CallManager.getInstance(context).hasPTTCall() == true){
						ChannelPicker.getInstance(context).pausePickedChannel("CALL_STATE_RINGING");
					}
					ringing = true;
					break;

				case TelephonyManager.CALL_STATE_OFFHOOK: {
					// Returns early on this variant when the OEM reports no call, which leaves
					// ringing and any TEL call untouched.
					if(VariantManager.isEVDENOR_STRFFIC()==true){
						if(OEMCallManager.isInCall(context) == false){
							Log.d(TAG, "CALL_STATE_OFFHOOK.... OEM isInCall false Skip!!");
							return;
						}
					}
					if(ringing == false){
						Log.e(TAG, "OFFHOOK.... clearCalls!!");
						ChannelPicker.getInstance(context).pausePickedChannel("CALL_STATE_OFFHOOK");
					}
					ringing = false;
					try{
						// Stops an active TEL call with bye type 5 when its tel state is 1,
						// otherwise type 4. Errors are only logged.
						if(CallManager.getInstance(context).hasTELCall()==true){
							Call teltelVoipCall= CallManager.getInstance(context).getCall("TelephonyManager.CALL_STATE_OFFHOOK");
							CallInfo callInfo = teltelVoipCall.getCallInfo();
							Log.d(TAG, "TelephonyManager.CALL_STATE_OFFHOOK.... VoIP Call Stop hasTELCall:"+CallManager.getInstance(context).hasTELCall()+", VoIP TEL Status: "+callInfo.getCallState());
							CMD_BYE_REQ req=new CMD_BYE_REQ();
							if(callInfo.getTelState()== 1){
								req.setType(5);
							}else{
								req.setType(4);
							}
							PTTIntent.sendCallStopToService(context, callInfo, req, "onCallForced");
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				}
			}
		}
	};
}
