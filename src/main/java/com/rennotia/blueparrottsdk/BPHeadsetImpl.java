/*
 * Connects to one headset and keeps its settings in fields, using either classic hands-free
 * vendor-specific result codes or a BLE GATT link, and reports progress and outcomes through the
 * callback fan-out in l. A call to connect posts connectWithMethod to the main looper, which waits
 * up to 8 s for a hands-free connection, clears the cached values and then takes the classic or
 * the BLE path. The classic path sends "BP,INIT" and parses the headset's replies in BTReceiver
 * under a 3 s timeout, and that timeout can switch to the BLE path. The BLE path reuses or scans
 * for the headset, connects GATT, then runs operationQueue one step at a time, with each GATT
 * callback calling processNextOperation under a 23 s watchdog. Public setters pick the transport
 * from bleMode, and finished mode changes post a stats form on a background thread.
 */
package com.rennotia.blueparrottsdk;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BPHeadsetImpl implements BPHeadsetInt, BPHeadset {

	/**
	 * Address prefixes compared with the first 8 characters of a device's MAC address in
	 * findHeadsetDevice; a connected headset whose address starts with one of these is ranked
	 * above others.
	 */
	private static final String[] vendorIds = { "3C:68:16", "00:25:52" };
	/**
	 * Compared by exact name with List.contains: a headset whose name equals any entry is turned
	 * away by both connect paths with onConnectFailure(7). A name with any extra or different text
	 * passes.
	 */
	private static final String[] supportedDeviceNames = { "Vxi Redline", "Redline", "VXi B350-XT ver. 1.0",
			"VXi B350-XT ver. X801p",
			"VXi B350-XT ver. 2.0",
			"VXi B350-XT ver. 2.1",
			"VXi B350-XT ver. 2.2",
			"B350v23",
			"B350v24",
			"B350v25",
			"B350v26" ,
			"B350v27" ,
			"B350v28",
			"B350v29"};

	private static final String TAG = BPHeadsetImpl.class.getName();
	/**
	 * Created lazily by getInstance and kept for the process, together with the Context it was
	 * first given.
	 */
	private static BPHeadsetInt INSTANCE;
	private Context context;
	private int mode;
	private String speedDialNumber;
	private String deviceName;
	private String macAddress;
	private String headsetModel;
	private String appName;
	private String appKey;
	private int lastState = -1;
	/**
	 * Values as the code uses them: 1 is set when a connect starts, 2 is what connected() treats
	 * as connected, 3 is set when disconnect or the BLE watchdog begins tearing down, and 0
	 * follows failures and disconnects. Writes go through the synchronized setConnectedState.
	 */
	private int connectedState = 0;
	/**
	 * Every listener outcome (connect, failure codes, mode updates, button and proximity events)
	 * is reported through this one object, so listeners added with addListener see both
	 * transports.
	 */
	private BPHeadsetCallbacks l;
	private Handler mHandler;
	/**
	 * Stays -1 until a BONDABLE event or the matching characteristic read sets it, and
	 * connectWithMethod puts it back to -1 on each connect.
	 */
	private int bondable = -1;
	private int proximityState = -1;
	private String firmwareVersion = "";
	/**
	 * Set by connectWithMethod: 0 and 1 both take the classic path, but only 0 lets classicTimeout
	 * switch to BLE; 2 goes straight to BLE.
	 */
	private int connectMethod = 0;
	/**
	 * Decides which transport the setters, disconnect and getConnectedMethod use. connectBle and a
	 * GATT connect set it true, connectClassic2 sets it false, and classicTimeout does nothing
	 * while it is true.
	 */
	private boolean bleMode = false;

	//Classic stuff
	private BluetoothHeadset mHfpProxy = null;
	/**
	 * The headset picked by findHeadsetDevice. Classic vendor commands are sent to it, and the BLE
	 * path uses its address for the scan filter and to match scan results.
	 */
	private BluetoothDevice mHfpDevice = null;
	private BroadcastReceiver mHfpReceiver = null;
	private IntentFilter mFilter;
	/**
	 * Package name held by setPartnerAppModeClassic until ENDSTATE arrives, so the stat posted
	 * after a classic mode change carries it.
	 */
	private String pendingAppStat = "";


	/**
	 * Keyed by the numeric suffix of an enterprise value: filled from ENTKEY events in classic or
	 * from reads of the enterprise service in BLE, and cleared on each connect. getConfigValues
	 * hands out this same map, not a copy.
	 */
	Map<Integer, String> configMap = new ArrayMap<>();

	/**
	 * Both flags are set when the end-of-read markers are handled (ENDINIT/op 8 and ENDENTINIT/op
	 * 9) and reset at the start of each connect.
	 */
	boolean valuesRead = false;
	boolean enterpriseValuesRead = false;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object;
	 * classicTimeout runs there.
	 */
	private Handler classicHandler = new Handler();
	/**
	 * Chooses which end marker completes a classic update: ENDENTSTATE when true, ENDSTATE when
	 * false. requestHeadsetState sets it.
	 */
	private boolean enterpriseUpdate;
	private String headsetPBVersion;

	/*****BLE Stuff ****/
	private BluetoothGatt mBluetoothGatt;
	/**
	 * Holds BLE steps that must run one at a time, since a GATT link takes one request at a time
	 * here; processNextOperation takes the next step only after the previous one has called back
	 * or finished locally.
	 */
	BPHeadsetOperationQueueInt operationQueue = new BPHeadsetOperationQueueInt();
	private BluetoothLeScanner mBLEScanner;

	private Handler mBLEHandler = new Handler();
	private ScanCallback mScanCallback = null;

	private boolean mScanning;
	/**
	 * Set by the mode and config setters and cleared by each connect path; it routes a timeout to
	 * onModeUpdateFailure(3) instead of onConnectFailure(10).
	 */
	private boolean modeChangePending;


	/**
	 * Posted for 23 s when a scan starts and each time a queued operation is dequeued, and removed
	 * when the queue empties or a listener-only step runs. If it fires, the pending operations are
	 * dropped, the link is torn down and the failure goes to the mode or connect callback
	 * depending on modeChangePending.
	 */
	private Runnable bleTimeout = new Runnable() {
		@Override
		public void run() {
			setConnectedState(3);
			Log.d(TAG, "Timed out - killing operations mBLEKillOperations");
			operationQueue.clear();
			disconnect();
			if (modeChangePending) {
				Log.d(TAG, "calling onModeUpdateFailure");
				l.onModeUpdateFailure(3);
			} else {
				Log.d(TAG, "calling onConnectFailure");
				l.onConnectFailure(10);
			}
		}
	};

	/**
	 * Rearmed for 3 s by each classic command and by most BTReceiver events, and cancelled by the
	 * end markers, so it fires only when the headset stops answering partway through a sequence.
	 */
	private Runnable classicTimeout = new Runnable() {
		@Override
		public void run() {
			// If not in classic mode, then ignore
			if(bleMode) return;

			Log.d(TAG, "Timed out - killing operations mClassicKillOperations");
			if (modeChangePending) {
				l.onModeUpdateFailure(3);
			} else {
				Log.d(TAG, "mClassicKillOperations We are at 1 with connectMethod" + connectMethod + "  for device " + (mHfpDevice == null ? "null" : mHfpDevice.getName()));
				// Switches to BLE only for a plain connect (method 0) when the headset name
				// contains none of the model strings in isSupportedModel. For example, a name
				// containing "C300-XT" gives failure 10, while any other name unregisters the
				// receiver, closes the hands-free proxy and starts connectBle; the return skips
				// the disconnect below.
				if (connectMethod == 0 && !isSupportedModel()){
					Log.d(TAG, "mClassicKillOperations 2 - calling connectBLE from mClassicKillOperations");
					exitClassic();
					BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.HEADSET, mHfpProxy);
					connectBle();
					return;
				}
				else {
					Log.d(TAG, "mClassicKillOperations 3");
					setConnectedState(0);
					l.onConnectFailure(10);
				}
			}
			// Reached after a mode-update failure or a classic connect failure; disconnect marks
			// state 3 and does the teardown one second later.
			disconnect();
		}
	};

	/**
	 * The ScanCallback class exists only from API 21, so the scan callback is built only on such
	 * devices.
	 */
	public BPHeadsetImpl(Context context) {
		Log.d(TAG, "Creating BPHeadsetImpl object " + BPSdk.version());
		this.context = context;
		connectedState = 0;
		mHandler = new Handler();
		bleMode = false;
		l = new BPHeadsetCallbacks();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			initScanCallback();
		}
	}

	public static String getLaunchAppName(Context context) {
		return getPreference(context, "pref_key_vxi_launch_app_name", "");
	}

	/**
	 * Synchronized so two threads cannot each build an instance; a Context passed on a later call
	 * is ignored.
	 */
	public static synchronized BPHeadsetInt getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new BPHeadsetImpl(context);
		}
		return INSTANCE;
	}

	/**
	 * Reads a JSON array of objects with "mode" and "name" from shared preferences and returns the
	 * name of the first entry whose mode matches. For example, [{"mode":5,"name":"Alerts"}] with
	 * mode 5 gives "Alerts"; no preference, no match or malformed JSON gives "Unknown".
	 */
	public static String getMoreFeatureName(Context context, int mode) {
		String featuresJSON = getPreference(context, "pref_key_vxi_more_features", "");
		if (!featuresJSON.equals("")) {
			try {
				JSONArray features = new JSONArray(featuresJSON);
				for (int i = 0; i < features.length(); i++) {
					JSONObject feature = features.getJSONObject(i);
					if (feature.optInt("mode", -1) == mode) {
						return feature.optString("name");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "Unknown";
	}

	public static String getPreference(Context context, String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}

	/**
	 * Returns an empty string when the package manager cannot find this app's own package.
	 */
	public static String getAppVersion(Context context) {
		String versionName;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "";
		}
		return versionName;
	}

	/**
	 * Queues four steps: write 0 to the mode characteristic, read it back so onCharacteristicRead
	 * updates mode, post the config stat with no app id, then step 7, which calls onModeUpdate.
	 * processOperations starts only the first step; GATT callbacks drive the rest.
	 */
	public void setMuteModeBle() {
		operationQueue.addOperation(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B", 0);
		operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
		operationQueue.addOperation(5,null,"");
		operationQueue.addOperation(7);
		processOperations(true);
	}

	/**
	 * Arms the 3 s timeout before sending, then asks for the full state with enterpriseUpdate
	 * false, so the ENDSTATE reply completes the change with onModeUpdate and the stat post.
	 */
	public void setMuteModeClassic() {
		Log.d(TAG, "Calling setMuteModeClassic");
		modeChangePending = true;
		resetClassicTimeout(3000L,"mutemodeclassic");
        sendVendorCommand(mHfpDevice,"+ANDROID","BP,MODE,0");
		requestHeadsetState(false);
    }


	private void cancelClassicTimeout() {
		classicHandler.removeCallbacks(classicTimeout);
	}

	public void setPartnerAppModeBle(String appKey, String appName, String packageName) {
		// Writes mode 2, then the app key and the app name (each cut to 20 characters by
		// writeStringValue), reads all three back into the fields, posts the stat with the package
		// name, and ends with step 7.
		operationQueue.addOperation(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B", 2);
		operationQueue.addOperation(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "D24B6EC0-D55A-11E5-8476-0002A5D5C51B", appKey);
		operationQueue.addOperation(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "C3356EE0-D55A-11E5-8C19-0002A5D5C51B", appName);
		operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
		operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "D24B6EC0-D55A-11E5-8476-0002A5D5C51B");
		operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "C3356EE0-D55A-11E5-8C19-0002A5D5C51B");
		operationQueue.addOperation(5,null,null,packageName);
		operationQueue.addOperation(7);
		processOperations(true);
	}

	/**
	 * Both transports end up here: the classic receiver maps the letters p, r, t, d and l to 1, 0,
	 * 2, 3 and 4, and BLE passes the notified byte unchanged. Each listener call passes 1 as its
	 * argument.
	 */
	public void handleButtonEvent(int state) {
		Log.d(TAG, "handleButtonEvent called - status " + state);

		switch( state ) {
			case 0:
				l.onButtonUp(1);
				break;
			case 1:
				l.onButtonDown(1);
				break;
			case 2:
				//Tap
				l.onTap(1);
				break;
			case 3:
				//Double tap
				l.onDoubleTap(1);
				break;
			case 4:
				//Long press
				l.onLongPress(1);
				break;
			default:
				Log.d(TAG, "Unknown button status " + state);
		}
	}

	public void setPartnerAppModeClassic(String appKey, String appName, String packageName) {
		modeChangePending = true;
		resetClassicTimeout(3000L, "setPartnerAppModeClassic");
		// Held until ENDSTATE so postPbConfigStat can send the package name once the headset has
		// confirmed the new state.
		pendingAppStat = packageName;
		sendVendorCommand(mHfpDevice,"+ANDROID","BP,MODE,2");
		// Both values are cut to 20 characters, so a 25-character app name reaches the headset as
		// its first 20.
		sendVendorCommand(mHfpDevice,"+ANDROID","BP,APPNAME," + trimToLength(appName));
		sendVendorCommand(mHfpDevice,"+ANDROID","BP,APPKEY,"  + trimToLength(appKey));
		requestHeadsetState(false);
	}


	/**
	 * Removes the watchdog, takes one operation and rearms the watchdog for it; with an empty
	 * queue the watchdog stays removed. Steps that need no GATT reply (6, 8, 9) call this method
	 * again at once, while step 7 does not, so it is the last step of a mode or config sequence.
	 */
	private void processNextOperation(String fromWhere)
	{

		mBLEHandler.removeCallbacks(bleTimeout);
		BPHeadsetOperationQueueInt.BLEOperation op = operationQueue.nextOperation();
		if(op != null)
		{
			mBLEHandler.postDelayed(bleTimeout,23000L);
			Log.d(TAG, "VXiReadWrite HandleNext found operation of type " + op.getOperationType());

			switch(op.getOperationType())
			{
				case 2:
					readCharacteristic(op.getServiceUuid(),op.getCharacteristicUuid());
					break;
				case 4:
					enableNotification(op.getServiceUuid(),op.getCharacteristicUuid());
					break;
				case 3:
					// An operation that carries a string is written as text; otherwise its int
					// value is written as one unsigned byte.
					if(op.getStringValue() != null) {
						writeStringValue(op.getServiceUuid(),op.getCharacteristicUuid(),op.getStringValue());
					}
					else {
						writeIntValue(op.getServiceUuid(),op.getCharacteristicUuid(), op.getIntValue());
					}
					break;
				case 5:
					// postPbConfigStat moves the queue on itself because bleMode is true on this
					// path.
					postPbConfigStat(op.getStringValue());
					break;
				case 1:
					// onServicesDiscovered enqueues the read sequence and continues the queue from
					// there.
					mBluetoothGatt.discoverServices();
					break;
				case 7:
					Log.d(TAG, "should be calling onModeUpdate");
					mBLEHandler.removeCallbacks(bleTimeout);
					Log.d(TAG, "BLE OPERATION COMPLETE calling l.onModeUpdate");
					l.onModeUpdate();
					break;
				// Step 6 sits after the two notification steps in the connect sequence, so
				// onConnect fires once button and proximity notifications are requested, before
				// the remaining reads.
				case 6:
					this.setConnectedState(2);
					mBLEHandler.removeCallbacks(bleTimeout);
					Log.d(TAG,"BLE_OPERATION_CONNECTED calling l.onConnect for  "  + (mHfpDevice == null ? "null" : mHfpDevice.getName()));
					l.onConnect();
					processNextOperation("after complete");
					break;
				case 8:
					mBLEHandler.removeCallbacks(bleTimeout);
					Log.d(TAG, "BLE_OPERATION_EXTENDEDVALUES_READ calling l.onExtendedValuesRead");
					valuesRead = true;
					l.onValuesRead();
					processNextOperation("values read");
					break;
				// Step 9 follows every read of the enterprise service, so by now configMap holds
				// each value that was read.
				case 9:
					logConfigValues();
					mBLEHandler.removeCallbacks(bleTimeout);
					Log.d(TAG, "callling onEnterpriseValuesRead");
					enterpriseValuesRead = true;
					l.onEnterpriseValuesRead();
					processNextOperation("enterprise values read");
					break;
				default:
					break;

			}
		}
	}

	/**
	 * Writes mode 1 and the number (cut to 20 characters by writeStringValue), reads both back,
	 * posts the stat with an empty app id and ends with step 7.
	 */
	public void setSpeedDialModeBle(String fromString){
		operationQueue.addOperation(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B", 1);
		operationQueue.addOperation(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "A984E520-D55A-11E5-94DE-0002A5D5C51B", fromString);
		operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
		operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "A984E520-D55A-11E5-94DE-0002A5D5C51B");
		operationQueue.addOperation(5,null,"");
		operationQueue.addOperation(7);
		processOperations(true);
	}
	
	/**
	 * Records which end marker should complete the update, plays the bundled clip, then sends
	 * "BP,STATE"; the headset's replies are handled in BTReceiver.
	 */
	private void requestHeadsetState(boolean enterprise) {
		enterpriseUpdate = enterprise;
		playWakeupSound();
		sendVendorCommand(mHfpDevice,"+ANDROID","BP,STATE");
	}

	/**
	 * The speed-dial text is cut to 20 characters before sending; the reply sequence ends with
	 * ENDSTATE, which completes the change.
	 */
	public void setSpeedDialModeClassic(String text) {
		modeChangePending = true;
		Log.d("Speeddial","trimmed" + trimToLength(text));
		resetClassicTimeout(3000L,"setSpeedDialModeClassic");
		sendVendorCommand(mHfpDevice,"+ANDROID","BP,MODE,1");
		sendVendorCommand(mHfpDevice,"+ANDROID","BP,SPEEDDIAL," + trimToLength(text));
		requestHeadsetState(false);
	}

	/**
	 * Looks among devices the system already has GATT links to for one with the headset's address.
	 * On a match it removes the scan watchdog and connects directly, and the caller skips
	 * scanning.
	 */
	private boolean connectIfAlreadyConnected (BluetoothDevice device) {
		BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		if (bm == null) {
			Log.d(TAG, "bm is NULL !");
			return false;
		}
		List<BluetoothDevice> devices = bm.getConnectedDevices(BluetoothGatt.GATT);
		Log.d(TAG, "Devices found " + devices.size());
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).getAddress().equals(device.getAddress())) {
				Log.d(TAG,"Connecting to already connected device  " + devices.get(i).getName());
				mBLEHandler.removeCallbacks(bleTimeout);
				//connect to it
				bleConnect(devices.get(i));
				return true;
			}
		}
		return false;
	}

	/**
	 * The callback ignores results once mScanning is false, since a result can still be delivered
	 * after stopBleScan.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void initScanCallback() {
		mScanCallback = new ScanCallback() {
			@Override
			public void onScanResult(int callbackType, ScanResult result) {
				// Race condition - we may still go into this even on Stop
				if (!mScanning) {
					Log.d(TAG, "Scanning race condition - scanning has been ordered to stop, not scanning but still get a result");
					return;
				}

				final BluetoothDevice btDevice = result.getDevice();

				ScanRecord sr = result.getScanRecord();
				if (sr == null) {
					Log.d(TAG, "Scan record is null");
					return;
				}

				final List<ParcelUuid> serviceUuids = sr.getServiceUuids();
				if (serviceUuids != null) {
					Log.d(TAG, "Found services" + serviceUuids.size());
					for (int i2 = 0; i2 < serviceUuids.size(); i2++) {
						// Progress 5 is reported for any device advertising the custom service,
						// but a connection is made only when the advertiser's address equals the
						// chosen hands-free headset's address.
						if (serviceUuids.get(i2).getUuid().compareTo(UUID.fromString("95665a00-8704-11e5-960c-0002a5d5c51b")) == 0) {
							Log.d(TAG, "Found BPService on device  " + btDevice.getName());

							statusUpdate(5);
							if (btDevice.getAddress().equals(mHfpDevice.getAddress())) {

								//This is the headset we want!
								if (mScanning == true) stopBleScan();

								Log.d(TAG, "About to bleConnect to " + btDevice.getAddress());
								bleConnect(btDevice);
							}
						}
					}
				}
			}
		};
	}



	/**
	 * Compares only the first nine characters of the known key, or all of it when shorter. For
	 * example, known "abcdefghijk" matches emitter "abcdefghiZZ", and known "abc" matches
	 * "abcXYZ".
	 */
	private boolean matchesAppKey(String knownKey, String emitterKey) {
		int keyLen = Math.min(9, knownKey.length());
		String key1 = knownKey.substring(0, keyLen);
		return emitterKey.startsWith(key1);
	}


	/**
	 * A missing permission gives failure 11 and an API level below 21 gives failure 1, both before
	 * any Bluetooth call. bleMode is set first, so later setters use BLE even after these
	 * failures.
	 */
	private void connectBle() {
		Log.d(TAG,"in connectBLE");
		bleMode = true;
		modeChangePending = false;
		if(!hasBlePermission()){	//BLE connect functions require location or bluetooth permission otherwise fail
			Log.d(TAG, "BLE Connect requires permission");
			setConnectedState(0);
			l.onConnectFailure(11);
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Log.d(TAG,"Android verison ok - connect");
			connectBleDevice();
		} else {	//BLE connect functions to work Android 5+
			Log.d(TAG, "Requires Android update");
			setConnectedState(0);
			l.onConnectFailure(1);
		}
	}

	public synchronized void setConnectedState(int state) {
		connectedState = state;
		Log.d(TAG,"setConnectedState set to " + state);
	}

	/**
	 * The app id is sent only when the last mode read from the headset is 2. On the BLE path this
	 * call is also a queue step, so it moves the queue on after handing the post to addStat.
	 */
	public void postPbConfigStat(String appId) {
		ContentValues values = new ContentValues();
		if (getMode() == 2) {
			values.put("app_id", appId);
		}
		addStat("pb_config", values);
		if (bleMode) {
			processNextOperation("registerPBStat");
		}
	}

	/**
	 * A missing characteristic skips ahead in the queue. A missing service or a refused read
	 * request returns false without advancing, and no read callback follows, so the sequence waits
	 * until the 23 s watchdog ends it.
	 */
	private boolean readCharacteristic(String serviceUUID,String characteristicUUID)
	{
		BluetoothGattService
				PMS = mBluetoothGatt.getService(UUID.fromString(serviceUUID));

		if(PMS == null){
			Log.w(TAG, "Service not found "+ serviceUUID);
			return false;
		}
		BluetoothGattCharacteristic bgc2;
		bgc2 = PMS.getCharacteristic(UUID.fromString(characteristicUUID));
		if(bgc2 == null) {
			Log.d(TAG,"Characteristic " + characteristicUUID + " not found");
			processNextOperation("Characteristic " + characteristicUUID + " not found");
			return false;
		}

		if(!mBluetoothGatt.readCharacteristic(bgc2)){
			Log.w(TAG, "Failed to request read of characteristic "+characteristicUUID);
			return false;
		} else {
			Log.v(TAG, "Request successful to read characteristic" + characteristicUUID);
			return true;
		}
	}

	/**
	 * Opens a hands-free proxy only to find the headset, then either joins an existing GATT link
	 * or scans for it. A disabled or absent adapter gives failure 2, and an unusable headset gives
	 * failure 5 or 7.
	 */
	public synchronized void connectBleDevice() {
		statusUpdate(1);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			l.onConnectFailure(11);
			return;
		}
		setConnectedState(1);
		stopBleScan();
		BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
		if (btAdapt != null && btAdapt.isEnabled()) {
			btAdapt.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
				@Override
				public void onServiceConnected(int profile, BluetoothProfile proxy) {
					BluetoothDevice device = findHeadsetDevice(profile, proxy);
					if (device == null) {
						Log.d(TAG, "connectBLEDoIt Proxy object not found");
						setConnectedState(0);
						l.onConnectFailure(5);
					} else {
						mHfpDevice = device;
						// A headset with an exact name from supportedDeviceNames is rejected with
						// failure 7; any other name goes on to a BLE connect.
						if (!Arrays.asList(supportedDeviceNames).contains(mHfpDevice.getName())) {
							if (connectIfAlreadyConnected(mHfpDevice)) {
								statusUpdate(3);
							} else {
								statusUpdate(4);
								startBleScan();
							}
						} else {
							Log.d(TAG, "Headset needs new firmware");
							setConnectedState(0);
							l.onConnectFailure(7);
						}
					}
					// The proxy is closed in every case here, since the BLE path does not send
					// vendor commands.
					BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
				}

				@Override
				public void onServiceDisconnected(int profile) {
					setConnectedState(0);
					l.onConnectFailure(9);
				}
			}, BluetoothProfile.HEADSET);
			return;
		}
		setConnectedState(0);
		l.onConnectFailure(2);
	}

	/**
	 * Cuts text to at most 20 characters; shorter text comes back unchanged.
	 */
	private String trimToLength(String knownKey) {

		int keyLen = Math.min(knownKey.length(), 20);
		String key1 = knownKey.substring(0, keyLen);
		return key1;
	}

	/**
	 * Stops any earlier scan and arms the 23 s watchdog, then filters on the headset's address.
	 * The scan starts 2 s later and stops 20 s after the call, both on the main looper. If neither
	 * a match nor a GATT step rearms the watchdog, it fires at 23 s with failure 10.
	 */
	private void startBleScan() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			stopBleScan();
			mBLEHandler.postDelayed(bleTimeout,23000L);

			mScanning = true;
			// Scan for devices using BLE scan filters
			ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
			settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
			final ScanSettings settings = settingsBuilder.build();
			final List<ScanFilter> filters = new ArrayList<>();
			Log.d(TAG, "Creating filter for device " + mHfpDevice.getAddress());
			filters.add(new ScanFilter.Builder().setDeviceAddress(mHfpDevice.getAddress()).build());

			mBLEScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
			final Handler del = new Handler(Looper.getMainLooper());

			del.postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "starting scan");
					try {
						Log.d(TAG, "Scan in the trycatch");
						mBLEScanner.startScan(filters, settings, mScanCallback);
					} catch (IllegalStateException e){
						Log.d(TAG, "Catch in the trycatch");
						// If the scanner refuses to start, results are ignored from here on and
						// failure 2 is reported right away.
						mScanning = false;
						l.onConnectFailure(2);
					}
				}
			},2000);

			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						Log.d(TAG, "stopScan in the trycatch");
						mBLEScanner.stopScan(mScanCallback);
					} catch (IllegalStateException e) {
						Log.d(TAG, "Catch in the trycatch for stopscan");
						mScanning = false;
					}
				}
			}, 20000);
		}
	}


	/**
	 * With a GATT handle, only the link is closed here: onConnectionStateChange later reports
	 * onDisconnect and releases the handle. Without one, onDisconnect is reported at once.
	 */
	public void disconnectBle() {
		Log.d(TAG, "About to disconnect BLE");
		stopBleScan();
		if( mBluetoothGatt != null) {
			Log.d(TAG, "About to disconnect Gatt");
			mBluetoothGatt.disconnect();
			setConnectedState(0);
		}
		else{
			setConnectedState(0);
			l.onDisconnect();
		}

	}

	/**
	 * Unregisters the receiver before reporting, so no further vendor events arrive, then closes
	 * the hands-free proxy held since connectClassic2.
	 */
	public void disconnectClassic()
	{
		exitClassic();
		Log.d(TAG, "About to disconnect from classic");
		setConnectedState(0);
		l.onDisconnect();
		BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.HEADSET, mHfpProxy);
	}

	/**
	 * After the permission (failure 12) and API checks, the hands-free proxy finds the headset.
	 * The proxy is kept so vendor commands can be sent, the receiver is registered and "BP,INIT"
	 * is sent under the 3 s timeout; the connection completes when ENDINIT arrives.
	 */
	private void connectClassic2() {
		if(!hasClassicPermission()){	//Classic connect functions require Bluetooth connect otherwise fail
			Log.d(TAG, "Classic Connect requires BLUETOOTH_CONNECT in Android 12+");
			setConnectedState(0);
			l.onConnectFailure(12);
			return;
		}


		cancelClassicTimeout();
		Log.d(TAG,"In connectClassic()");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			bleMode = false;
			modeChangePending = false;
			BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
			if (btAdapt == null || !btAdapt.isEnabled()) {
				setConnectedState(0);
				l.onConnectFailure(2);
			} else {

				btAdapt.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
					@Override
					public void onServiceConnected(int profile, BluetoothProfile proxy) {
						Log.d(TAG, "In onServiceConnected()");
						mHfpProxy = null;

						Log.d(TAG, "getConnectedDevices()" + proxy.getConnectedDevices().size());

						BluetoothDevice device = findHeadsetDevice(profile, proxy);
						if (device != null) {
							Log.d(TAG, "Setting mHfpDevice to Stashed");
							mHfpDevice = device;
							macAddress = mHfpDevice.getAddress();
							// Kept open, unlike the BLE path's proxy, because sendVendorCommand
							// goes through it for the rest of the session.
							mHfpProxy = (BluetoothHeadset) proxy;
							deviceName = mHfpDevice.getName();
						} else {
							Log.d(TAG, "No headset Found in Proxy");
						}

						if (device != null) {
							if(!Arrays.asList(supportedDeviceNames).contains(mHfpDevice.getName())) {
								Log.d(TAG, "About to connect using BT Classic");
								statusUpdate(8);
								// The receiver is registered before "BP,INIT" is sent so the first
								// replies are not missed.
								initClassic();
								resetClassicTimeout(3000L, "connectClassic() onServiceConnected");
								playWakeupSound();
								Log.d(TAG, "VSP init Sent = " + sendVendorCommand(mHfpDevice, "+ANDROID", "BP,INIT"));
							}
							else {
								Log.d(TAG, "Headset needs new firmware");
								setConnectedState(0);
								l.onConnectFailure(7);
							}
						} else {
							Log.d(TAG, "connectClassic Proxy object not found");
							BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
							setConnectedState(0);
							l.onConnectFailure(5);
						}
					}

					@Override
					public void onServiceDisconnected(int profile) {
						setConnectedState(0);
						l.onConnectFailure(9);
					}
				}, BluetoothProfile.HEADSET);
			}
		} else {
			l.onConnectFailure(1);
		}
	}

	/**
	 * Needs an open GATT link and state 2, otherwise reports onModeUpdateFailure(1). Using "sdk"
	 * as both key and name is what sdkModeEnabled later checks for after the read-back.
	 */
	public void enableSdkModeBle() {
		if(mBluetoothGatt != null && connected()) {
			setAppMode("sdk", "sdk", context.getApplicationContext().getPackageName());
		} else {
			l.onModeUpdateFailure(1);
		}
	}

	@Override
	public void addListener(IBPHeadsetListener listener) {
		l.registerListener(listener);
	}

	/**
	 * postStat does blocking network I/O, so it runs on a new thread; any exception there is only
	 * logged.
	 */
	@Override
	public void addStat(final String type, final ContentValues values) {
		Log.d(TAG, "Stat:" + type);
		Log.d(TAG, "bpstats");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					postStat(type, values);
				} catch (Exception e) {
					Log.d(TAG, "could not launch thread" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * modeChangePending is set before the connection check, so it stays set even when the call
	 * fails at once with code 1.
	 */
	public void enableSdkModeClassic() {

		modeChangePending = true;
		if (!this.connected()) {
			l.onModeUpdateFailure(1);
		} else {
			this.setAppMode("sdk", "sdk", this.context.getApplicationContext().getPackageName());
		}
	}

	@Override
	public void connect() {
		connect(0);
	}

	/**
	 * A connect is refused while one is underway (code 4) or connected (code 3). Otherwise state 1
	 * is set right away and connectWithMethod runs on the main looper, where it can poll for up to
	 * 8 s.
	 */
	@Override
	public void connect(final int method) {
	
		Log.d(TAG, "in Connect(int)");
		if (connectedState != 2 && connectedState != 1) {
			if (connectedState != 2) {

				setConnectedState(1);
			}

			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					connectWithMethod(method);
				}
			}, 1);
		} else {

			Log.d(TAG, "Already Connected " + connectedState);
			l.onConnectFailure(connectedState == 2 ? 3 : 4);
		}
	}




	@Override
	public boolean connected() {
		return connectedState == 2;
	}

	/**
	 * Builds a form body as key=value pairs joined by "&", with both sides URL-encoded in UTF-8
	 * and a null value sent as empty. For example, type "pb_config" and app_id null give
	 * "type=pb_config&app_id=", in the set's iteration order.
	 */
	private String encodeForm(ContentValues data) throws UnsupportedEncodingException {
		int i = 0;
		StringBuilder sb = new StringBuilder();
		final Set<Entry<String, Object>> entrySet = data.valueSet();
		for (Map.Entry<String, Object> entry : entrySet) {
			if (i == 0) {
				i = 1;
			} else {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			sb.append("=");
			sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue()
					.toString(), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
	 * that case is caught, so calling this twice is harmless.
	 */
	private void exitClassic() {
		Log.d(TAG, "in exitClassic");

		try {
			context.unregisterReceiver(mHfpReceiver);
			mHfpReceiver = null;
		} catch ( IllegalArgumentException e ) {
			e.printStackTrace();
		}
	}

	@Override
	public void disableSDKMode() {
		if (bleMode) setMuteModeBle();
		else setMuteModeClassic();
	}

	/**
	 * Vendor events arrive as an argument array: element 0 is the qualifier, 1 the event name, 2
	 * the data, which is lowercased into d. For example, ("BP", "PTT", "P") gives d "p" and
	 * onButtonDown; a qualifier other than "BP" is only logged.
	 */
	class BTReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
				Log.d(TAG, "ACL_DISCONNECTED doing a discconnectClassic");
				BluetoothDevice btd =
						intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				Log.d(TAG, btd != null ? "ACL_DISCONNECTED btd " + btd.getName() + btd.getAddress() : "ACL_DISCONNECTED btd null ");
				//disconnectClassic can be called when we drop connectivity
				//in the SDK so only do it if the event is for the device
				//we are connected to in our sdk
				if(btd != null && btd.getAddress().equals(mHfpDevice.getAddress())) {
					//Check to see if it this ACL Disconnect relates to the device we are conected to.
					Log.d(TAG, "valid ACL_DISCONNECT for correct device - disconnectClassic");

					// Acts only in classic mode and only while connected, so a disconnect during a
					// BLE session or during setup is ignored here.
					if(!bleMode) {
						if (connected()) disconnectClassic();
					}
				}
				else {
					Log.d(TAG, "ACL_DISCONNECT for incorrect device - ignore");
				}
			} else if (BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT.equals(action)) {

				Object[] blah = (Object[]) intent.getExtras().get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
				if (blah == null) {
					Log.d(TAG, "Null args for vendor specific event");
					return;
				}

				String q = "";
				if(blah.length >= 1) q = ""+blah[0];

				String e = "";
				if(blah.length >= 2) e = ""+blah[1];

				String d = "";
				if(blah.length >= 3) d = ""+blah[2];
				// Lowercasing makes the PTT letters case-insensitive, but it also lowercases the
				// stored speed-dial, app name, app key and version text.
				d = d.toLowerCase();

				Log.d(TAG,":e/d:" + e+":"+d);
				if(q.equals("BP")) {
					if (e.equals("PTT")) {

						if (d.equals("p")) {
							handleButtonEvent(1);
						} else if (d.equals("r")) {
							handleButtonEvent(0);
						} else if (d.equals("d")) {
							handleButtonEvent(3);
						} else if (d.equals("l")) {
							handleButtonEvent(4);
						} else if (d.equals("t")) {
							handleButtonEvent(2);
						}

					} else if (e.equals("S1STATE")) {
						// S1STATE is part of a state reply: it updates proximityState without
						// firing a listener event and rearms the timeout for the rest of the
						// reply. S1EVENT below fires onProximityChange and leaves the timeout
						// alone.
						Log.d("S1State",d);
						cancelClassicTimeout();
						int state = Integer.parseInt(d);
						handleProximityChange(state, false);
						resetClassicTimeout(3000L,"after getting S1STATE");
					} else if (e.equals("S1EVENT")) {
						Log.d("S1EVENT","S1EVENT" + d);
						int state = Integer.parseInt(d);
						handleProximityChange(state, true);
					} else if (e.equals("ENDINIT")) {
						// ENDINIT closes the init reply: the timeout is cancelled, state becomes 2
						// and both onConnect and onValuesRead fire.
						cancelClassicTimeout();
						setConnectedState(2);
						Log.d(TAG,"calling onConnect for device " + (mHfpDevice != null ? mHfpDevice.getName() : "null"));
						l.onConnect();
						valuesRead = true;
						l.onValuesRead();
					} else if (e.equals("ENDSTATE")) {
						Log.d(TAG,"ENDSTATE RECEIVED");
						cancelClassicTimeout();
						// With enterpriseUpdate false, ENDSTATE finishes a mode change: the
						// listener is told, and the stat is posted with the package name kept in
						// pendingAppStat.
						if(!enterpriseUpdate) {
							Log.d(TAG, "ENDSTATE received and not enterprise update so calling onModeUpdate()");
							l.onModeUpdate();
							postPbConfigStat(pendingAppStat);
						}
						else {
							Log.d(TAG, "ENDSTATE received but enterprise update - not calling onModeUpdate()");
						}

					} else if (e.equals("ENDENTSTATE")) {
						cancelClassicTimeout();
						//We were doing an enterprise update
						if(enterpriseUpdate) {
							Log.d(TAG, "ENDENTSTATE received and is an enterprise update so calling onModeUpdate()");
							l.onModeUpdate();
						}
						else {
							Log.d(TAG, "ENDENTSTATE received but is not an enterprise update - not calling onModeUpdate()");
						}
					} else if (e.equals("MODE")) {
						// MODE and BONDABLE read the raw third argument cast to Integer, not the
						// lowercased string d, so those values must arrive as Integer objects.
						mode = (Integer) blah[2];
						cancelClassicTimeout();
						resetClassicTimeout(3000L,"after getting mode");
					} else if (e.equals("BONDABLE")) {
						bondable = (Integer) blah[2];
						cancelClassicTimeout();
						resetClassicTimeout(3000L,"after getting bondable");
					} else if (e.equals("SPEEDDIAL")) {
						speedDialNumber = d;
						cancelClassicTimeout();
						resetClassicTimeout(3000L, "after getting speeddial");
					} else if (e.equals("APPNAME")) {
						appName = d;
						cancelClassicTimeout();
						resetClassicTimeout(3000L,"after getting appname");
					} else if (e.equals("APPKEY")) {
						appKey = d;
						cancelClassicTimeout();
						resetClassicTimeout(3000L,"after getting appkey");
					} else if (e.equals("MODEL")) {
						// Pads on the left and keeps the last four characters. For example, "41"
						// becomes "29" through translateModel, then "000029", then "0029"; "12345"
						// becomes "2345".
						headsetModel = "0000" +  translateModel(d);
						headsetModel = headsetModel.substring(headsetModel.length()-4);
						cancelClassicTimeout();
						resetClassicTimeout(3000L,"after getting model");
					}  else if (e.equals("PBVERSION")) {
						headsetPBVersion = d;
						cancelClassicTimeout();
						resetClassicTimeout(3000L,"after getting pbversion");
					} else if (e.equals("FWVERSION")) {
						firmwareVersion = d;
						cancelClassicTimeout();
						resetClassicTimeout(3000L,"after getting firmwareVersion");
					} else if (e.startsWith("ENTKEY")) {
						cancelClassicTimeout();
						// The text after the first six characters is read with Integer.decode, so
						// "ENTKEY5" gives 5, "ENTKEY0x0a" gives 10, and "ENTKEY010" gives 8
						// because a leading zero means octal.
						Integer eventNum = Integer.decode(e.substring(6,e.length()));
						configMap.put(eventNum,d);
						Log.d(TAG,"eventName:" + e);
						Log.d(TAG,"data:" + d);
						resetClassicTimeout(3000L,"after getting " + e);
					} else if (e.equals("ENDENTINIT")) {
						cancelClassicTimeout();
						Log.d(TAG,"ENDENTINIT received and calling l.onEnterpriseValuesRead()");
						enterpriseValuesRead = true;
						l.onEnterpriseValuesRead();
					}
					else {
						Log.d(TAG, "eventName:" + e);
					}
				}
				else {
					Log.w(TAG, "Unknown Qualifier :" + q);
				}
			}
		}
	}

	/**
	 * State 3 is set at once, but the teardown runs one second later on mHandler and chooses BLE
	 * or classic from bleMode as it is at that moment.
	 */
	@Override
	public void disconnect()
	{
		setConnectedState(3);
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Log.v(TAG, "Disconnecting in handler");
				if(bleMode) {
					disconnectBle();
				}
				else {
					Log.d(TAG, "in BPHeadsetImpl disconnect()");
					disconnectClassic();
				}
			}
		}, 1000);
	}

	/**
	 * Ranks the hands-free devices that are connected: the first becomes the pick; a device with a
	 * listed address prefix and "-XT" in its name wins at once; a listed prefix beats an unlisted
	 * one; and "-XT" beats a device that has neither. For example, with A ("Foo"), B (listed
	 * prefix, "Bar") and C (listed prefix, "Z-XT"), the pick moves A, then B, then C. Null if none
	 * are connected or the profile is not HEADSET.
	 */
	public BluetoothDevice findHeadsetDevice(int profile, BluetoothProfile proxy) {
		BluetoothDevice foundHeadset = null;
		int foundHeadsets = 0;
		boolean foundBpVendor = false;
		boolean foundXtDevice = false;

		for (BluetoothDevice device : proxy.getConnectedDevices()) {
			Log.d(TAG, "Considering device" + device.getName() + device.getAddress());
			if (profile == BluetoothProfile.HEADSET) {
				statusUpdate(2);
				Log.d(TAG, "Considering headset" + device.getName() + device.getAddress());
				// For "3C:68:16:AA:BB:CC" the first 8 characters are "3C:68:16".
				String vendorId = device.getAddress().substring(0, 8);
				boolean isBpVendor = Arrays.asList(vendorIds).contains(vendorId);
				boolean isXtDevice = device.getName().contains("-XT");
				if (foundHeadsets == 0) {
					Log.d(TAG, "Found first headset" + device.getName() + device.getAddress());
					Log.d(TAG, "foundVendorId" + vendorId);
					foundHeadset = device;
					foundHeadsets += 1;
					foundBpVendor = isBpVendor;
					foundXtDevice = isXtDevice;
				}
				if (isBpVendor && isXtDevice) {
					Log.d(TAG, "Found best case headset" + device.getName() + device.getAddress());
					foundHeadset = device;
					break;
				} else if (!foundBpVendor && isBpVendor) {
					Log.d(TAG, "Found BPVendor headset" + device.getName() + device.getAddress());
					foundHeadset = device;
					foundBpVendor = isBpVendor;
					foundXtDevice = isXtDevice;
				} else if (!foundXtDevice && !foundBpVendor && isXtDevice) {
					Log.d(TAG, "Found -XT headset" + device.getName() + device.getAddress());
					foundHeadset = device;
					foundBpVendor = isBpVendor;
					foundXtDevice = isXtDevice;
				}
			}
		}
		return foundHeadset;
	}

	@Override
	public void enableSDKMode() {
		if (bleMode) {
			enableSdkModeBle();
		} else enableSdkModeClassic();
	}

	@Override
	public boolean enterpriseValuesRead() {
		return enterpriseValuesRead;
	}

	/**
	 * Only "41" is changed, to "29"; every other model text is returned as it is.
	 */
	private String translateModel(String text) {
		Log.d("headsetmodel","headsetmodel:" + text + ".");
		if(text.equals("41")) return "29";
		return text;
	}

	/**
	 * True when the name contains any of the listed model substrings. It is consulted only when
	 * the classic timeout fires, to choose failure 10 over switching to BLE.
	 */
	private boolean isSupportedModel() {
		String deviceName = mHfpDevice.getName();
		if(deviceName.contains("B350-XT II") || deviceName.contains("B450-XT II") || deviceName.contains("C300-XT") || deviceName.contains("B550-XT") || deviceName.contains("M300-XT") || deviceName.contains("B650-XT") || deviceName.contains("S650-XT")) return true;
		return false;
	}

	@Override
	public String getAppKey() {
		return appKey == null ? "" : appKey;
	}


	/**
	 * Returns "-" when no app key is known. Otherwise it returns the headset's app name, unless an
	 * entry in the stored third-party app list has an "app_key" whose first nine characters start
	 * the headset's key; then that entry's "name" is used. Bad JSON leaves the headset's name.
	 */
	@Override
	public String getAppName() {
		if(appKey == null) return "-";
		String appName = this.appName;
		String appListJSON = getPreference(context, "pref_key_vxi_3rd_party_apps","");
		if(!appListJSON.equals("")) {
			try {
				JSONArray appList = new JSONArray(appListJSON);
				for(int i=0;i<appList.length();i++) {
					JSONObject jAppKey = appList.getJSONObject(i);
					String key = jAppKey.optString("app_key");
					if(appKey != null && matchesAppKey(key, appKey)) {
						appName = jAppKey.optString("name");
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return appName;
	}

	@Override
	public int getBondable() {
		return this.bondable;
	}

	@Override
	public String getConfigValue(Integer key) {
		Log.d("getConfigValue","key:" + key + "value:" + configMap.get(key));
		return configMap.get(key);
	}

	/**
	 * The same map the connect paths fill and clear, so a caller's reference changes along with
	 * the headset.
	 */
	@Override
	public  Map<Integer,String> getConfigValues() {
		return configMap;
	}
	
	/**
	 * Returns -1 unless connected, else 2 for BLE and 1 for classic.
	 */
	@Override
	public int getConnectedMethod() {
		if (!connected()) {
			return -1;
		} else return bleMode ? 2 : 1;
	}
	
	@Override
	public int getConnectedState() {
		return connectedState;
	}

	@Override
	public String getDeviceName() {
		return deviceName;
	}

	@Override
	public String getFirmwareVersion() {
		return firmwareVersion == null ? "" : firmwareVersion;
	}

	@Override
	public String getHeadsetModel() {
		return headsetModel;
	}

	@Override
	public String getHeadsetPBVersion() {
		return headsetPBVersion;
	}


	@Override
	public String getMacAddress() {
		return macAddress;
	}

	@Override
	public int getMode() {
		return mode;
	}


	/**
	 * Modes 0 to 3 have their own string resource; any other mode shows a fixed generic caption.
	 */
	@Override
	public String getModeCaption() {
		if (!connected()) {
			return "Unavailable";
		} else {
			switch(mode) {
				case 0:     return context.getResources().getString(R.string.parrott_button_caption_mute);
				case 1:     return context.getResources().getString(R.string.parrott_button_caption_speed_dial);
				case 2:     return context.getResources().getString(R.string.parrott_button_caption_third_party_application);
				case 3:     return context.getResources().getString(R.string.parrott_button_caption_launch_an_application);
				default:  return "Firmware Feature Enabled";
			}
		}
	}

	@Override
	public int getProximityState() {
		return proximityState;
	}

	/**
	 * Mode 1 inserts the speed-dial number, 2 the app name from getAppName, 3 the stored
	 * launch-app name, and any other mode the feature name found by getMoreFeatureName.
	 */
	@Override
	public String getSelectedDescription() {
		if (!connected()) {
			return "RennoTia Button Not Connected";
		} else {
			switch(mode) {
				case 0:     return context.getResources().getString(R.string.parrott_menu_option_selected_mute);
				case 1:     return context.getResources().getString(R.string.parrott_menu_option_selected_speed_dial, getSpeedDialNumber());
				case 2:     return context.getResources().getString(R.string.parrott_menu_option_selected_app, getAppName());
				case 3:     return context.getResources().getString(R.string.parrott_menu_option_selected_app, getLaunchAppName(context));
				default: String moreFeaturesName = getMoreFeatureName(context, mode);
						return context.getResources().getString(R.string.parrott_menu_option_selected_more_features, moreFeaturesName);
			}
		}
	}
	
	@Override
	public String getSpeedDialNumber() {
		return speedDialNumber;
	}

	/**
	 * Polls the adapter's hands-free connection state every 100 ms for up to 8 s, then goes on
	 * whether or not it was found. It resets the cached headset values and starts the path for the
	 * method. A method outside 0 to 2 starts nothing and leaves the state at 1.
	 */
	private void connectWithMethod(int method) {

		long startTime  = System.currentTimeMillis();
		//max time to wait is 8 seconds
		boolean found = false;
		while( !found && System.currentTimeMillis() - startTime < 8000) {
			BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
			if (btAdapt != null) {
				if( BluetoothProfile.STATE_CONNECTED == btAdapt.getProfileConnectionState(BluetoothProfile.HEADSET)) {
					found = true;
				}
				else {
					found = false;
				}
			}
			if(!found) {
				try {
					//every 100 ms
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		Log.d(TAG, "Time spent waiting= "+(System.currentTimeMillis() - startTime) +
				" and headset found is "+found);

		connectMethod = method;
		
		configMap.clear();

		proximityState = -1;
		firmwareVersion = "";
		deviceName = "";

		bondable = -1;
		valuesRead = false;
		enterpriseValuesRead = false;
		
		Log.d(TAG,"connect called with connectMethod " + connectMethod);
		switch (connectMethod) {
			case 0:
			case 1:
				connectClassic2();
				break;
			case 2:
				Log.d(TAG,"fail reason - calling connectBLE from connect()");
				connectBle();
				break;
			default:
				break;
		}
	}

	public void logConfigValues() {
		for (Integer key : configMap.keySet()) {
			Log.d(TAG,"Key = " + key);
			Log.d(TAG,"value=" + configMap.get(key));
		}
	}

	/**
	 * proximityState is always updated; the listener is called only for pushed events, not for
	 * values read as part of a state or init reply.
	 */
	public void handleProximityChange(int state, boolean fireEvent) {
		Log.d(TAG, "handleProximityChangeEvent called  " + fireEvent + "  " + state);
		proximityState = state;
		if (fireEvent) l.onProximityChange(proximityState);
	}

	/**
	 * Removing before posting keeps at most one pending timeout, so each call pushes the deadline
	 * to 3 s from now.
	 */
	private void resetClassicTimeout(long howLong, String fromWhere) {
		classicHandler.removeCallbacks(classicTimeout);
        classicHandler.postDelayed(classicTimeout, howLong);
	}

	/**
	 * Registers the receiver only once per session; exitClassic sets it back to null so the next
	 * classic connect registers it again. The same receiver handles vendor events and ACL
	 * disconnects.
	 */
	private void initClassic() {
		Log.d(TAG, "in initClassic");

		if (mHfpReceiver == null) {

				mHfpReceiver = new BTReceiver();
				mFilter = new IntentFilter();
				mFilter.addCategory("android.bluetooth.headset.intent.category.companyid.224");
				mFilter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
				mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
				this.context.registerReceiver(mHfpReceiver, mFilter);

			}
	}

	/**
	 * From API 31 both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted; on earlier versions
	 * fine location is required for BLE scanning.
	 */
	public boolean hasBlePermission()
	{
		int SDKVersion = android.os.Build.VERSION.SDK_INT;
		if (SDKVersion >= Build.VERSION_CODES.S)
		{
			Log.d(TAG, "S Bluetooth Permissions");
			boolean hasPermissionConnect = (
							ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
			Log.d(TAG, "Connect permission " + hasPermissionConnect);
			boolean hasPermissionScan = (
							ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED);
			Log.d(TAG, "Scan permission " + hasPermissionScan);

			return hasPermissionScan && hasPermissionConnect;
		}
		else
		{
			/*
			 * Check fine location permission on pre-S android devices
			 */

			Log.d(TAG, "Pre S Permissions" + SDKVersion);
			boolean hasPermission = (
							ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);


			return hasPermission;
		}
	}

	/**
	 * Only API 31 and later need a runtime permission for the hands-free calls; earlier versions
	 * always return true.
	 */
	public boolean hasClassicPermission()
	{
		int SDKVersion = android.os.Build.VERSION.SDK_INT;
		if (SDKVersion >= Build.VERSION_CODES.S) {
			Log.d(TAG, "S Classic Permissions");
			boolean hasPermissionConnect = (
							ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
			Log.d(TAG, "Connect permission " + hasPermissionConnect);
			return hasPermissionConnect;
		}
		else {
			return true;
		}
	}

	/**
	 * Runs on the thread started by addStat and blocks on the network. It builds a form of device
	 * and headset fields, POSTs it to a fixed HTTPS endpoint and logs the response lines. A failed
	 * open, write or non-200 reply is only logged, and the connection is disconnected in the
	 * finally block.
	 */
	public void postStat(final String type, final ContentValues values) {
		URL url;
		try {
			url = new URL("https://api.headsetstats.example/api/add_app_stat");
		} catch (MalformedURLException e) {
			//should never happen
			Log.d(TAG, "malformed url");
			return;
		}

		HttpsURLConnection connection;
		try {
			connection = (HttpsURLConnection) url.openConnection();
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(15000);
			connection.setRequestMethod("POST");
		} catch (IOException e) {
			Log.d(TAG, "could not open connection");
			return;
		}

		connection.setDoOutput(true);
		connection.setChunkedStreamingMode(0);

		final ContentValues cv = new ContentValues();
		cv.put("platform", "android");
		// The per-device ANDROID_ID string from Settings.Secure.
		cv.put("client_uuid", Settings.Secure.getString(context.getContentResolver(), "android_id"));
		cv.put("type", type);
		cv.put("app_version", getAppVersion(context));
		cv.put("model", getHeadsetModel());
		cv.put("proximity", "" + getProximityState());
		String firmvareVersion = getFirmwareVersion();
		// When no firmware version was reported, falls back to the text after the last 'v' or 'V'
		// in the device name.
		cv.put("firmware", firmvareVersion.equals("") ? parseFirmwareVersion(): firmvareVersion);
		cv.put("headset_uid", getMacAddress());
		cv.put("mode", "" + getMode());
		cv.put("sdk_version", "" + BPSdk.version());
		// Added last, so a caller's key (such as app_id) replaces a default with the same name.
		if (values != null) {
			cv.putAll(values);
		}

		OutputStream os = null;
		try {
			os = connection.getOutputStream();
		} catch (IOException e) {
			Log.d(TAG, "could not get outputstream");
		}


		BufferedWriter writer = null;
		BufferedReader rd = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			String data = encodeForm(cv);

			writer.write(data);
			writer.flush();

			int responseCode = connection.getResponseCode();

			if (responseCode != HttpURLConnection.HTTP_OK) {
				Log.d(TAG, "Invalid response: " + responseCode);
			}

			rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;

			while ((line = rd.readLine()) != null) {
				Log.d(TAG, "response:" + line);
			}

			writer.close();
			os.close();
			connection.connect();
			Log.d(TAG, "request sent");
		} catch (IOException e) {
			Log.d(TAG, "could not get handle response");
		} finally {
			try {
				if (rd != null) rd.close();
				if (writer != null) writer.close();
				else if (os != null) os.close();
			} catch (IOException e) {
				Log.d(TAG, "could not close streams");
			}
			connection.disconnect();
		}
	}

	/**
	 * Builds a one-shot player for the bundled clip and releases it in its completion listener; it
	 * is played before the "BP,INIT" and "BP,STATE" commands.
	 */
	private void playWakeupSound()
	{
		Log.d(TAG,"vjwakeup for state/init");
		MediaPlayer mediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.silence750msmed);
		mediaPlayer.setLooping(false);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();
	}


	/**
	 * Turning on notifications here is a local call with no GATT callback, so the queue moves on
	 * right away whether or not it worked. A missing service returns without moving on and leaves
	 * the watchdog to end the sequence.
	 */
	private void enableNotification(String serviceUUID,String characteristicUUID)
	{
		Log.d(TAG,"Ready to askfornot " + characteristicUUID);
		BluetoothGattService
				PMS = mBluetoothGatt.getService(UUID.fromString(serviceUUID));
		if(PMS == null){
			Log.w(TAG, "Custom BLE Service not found");
			return;
		}
		BluetoothGattCharacteristic bgc2;
		bgc2 = PMS.getCharacteristic(UUID.fromString(characteristicUUID));

		if(bgc2 == null) {
			Log.d(TAG,"Characteristic " + characteristicUUID + " not found");
			processNextOperation("Characteristic " + characteristicUUID + " not found");
			return;
		}

		if(!mBluetoothGatt.setCharacteristicNotification(bgc2, true)){
			Log.w(TAG, "Failed to set notification on  characteristic "+characteristicUUID);
		}
		else {
			Log.w(TAG, "Success in setting notitification on characteristic"+characteristicUUID);
		}
		processNextOperation("askfornot");
	}

	/**
	 * mScanning is cleared before stopping, so a result delivered late is dropped by the scan
	 * callback.
	 */
	private void stopBleScan() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mScanning = false;
			try {
				if (mBLEScanner != null) {
					Log.d(TAG, "Scanner is not null so calling stopscan");
					mBLEScanner.stopScan(mScanCallback);
				} else {
					Log.d(TAG, "Scanner was null so not calling stopscan");
				}
			} catch (Exception e) {
				Log.d(TAG, "Something went wrong doing stopBLEScan");
			}
		}
	}

	/**
	 * Writes the value as one unsigned byte at offset 0; for example, mode 3 becomes the single
	 * byte 0x03. The queue moves on in onCharacteristicWrite, not here.
	 */
	private void writeIntValue(String serviceUUID,String characteristicUUID,Integer value)
	{
		BluetoothGattService
						PMS = mBluetoothGatt.getService(UUID.fromString(serviceUUID));

		if(PMS == null){
			Log.w(TAG, "BLE Service not found "+ serviceUUID);
			return;
		}
		BluetoothGattCharacteristic bgc2;
		bgc2 = PMS.getCharacteristic(UUID.fromString(characteristicUUID));
		if(bgc2 == null) {
			Log.d(TAG,"Characteristic " + characteristicUUID + " not found");
			processNextOperation("Characteristic " + characteristicUUID + " not found");
			return;
		}
		bgc2.setValue(value,BluetoothGattCharacteristic.FORMAT_UINT8,0);
		if(!mBluetoothGatt.writeCharacteristic(bgc2)){
			Log.w(TAG, "VXiReadWrite Failed  "+characteristicUUID);
		} else {
			Log.w(TAG, "VXiReadWrite Success characteristic"+characteristicUUID + "  " + value);

		}
	}

	/**
	 * Sends at most the first 20 characters; for example, a 25-character app key is written as its
	 * first 20. The queue moves on in onCharacteristicWrite.
	 */
	private void writeStringValue(String serviceUUID,String characteristicUUID, String value) {

		String valueToWrite = value.substring(0, Math.min(value.length(), 20));
		BluetoothGattService
				PMS = mBluetoothGatt.getService(UUID.fromString(serviceUUID));

		if(PMS == null){
			Log.w(TAG, "BLE Service not found "+ serviceUUID);
			return;
		}
		BluetoothGattCharacteristic bgc2;
		bgc2 = PMS.getCharacteristic(UUID.fromString(characteristicUUID));
		if(bgc2 == null) {
			Log.d(TAG,"Characteristic " + characteristicUUID + " not found");
			processNextOperation("Characteristic " + characteristicUUID + " not found");
			return;
		}
		bgc2.setValue(valueToWrite);
		if(!mBluetoothGatt.writeCharacteristic(bgc2)){
			Log.w(TAG, "VXiReadWrite FAILED to write mode characteristic try again "+characteristicUUID+" with value "+valueToWrite);

		} else {
			Log.w(TAG, "VXiReadWrite complete");
		}
	}

	@Override
	public void removeListener(IBPHeadsetListener listener) {
		l.unregisterListener(listener);
	}

	/**
	 * Starts the queue by dequeuing its first step; each later step is started by the previous
	 * one's callback.
	 */
	private void processOperations(boolean fromAdd) {
		processNextOperation("processOperations");
	}

	/**
	 * True only for mode 2 with the exact key "sdk", which is what enableSDKMode writes.
	 */
	@Override
	public boolean sdkModeEnabled() {
		if (appKey == null) {
			return false;
		}
		boolean enabled = mode == 2 && appKey.equals("sdk");
		Log.d(TAG, "sdkModeEnabled called - returning " + enabled);
		return enabled;
	}

	@Override
	public void setAppMode(String appKey, String appName, String packageName) {
		Log.d("BPHeadsetImpl", "setPartnerAppKeyNamePackage" + appKey + ":" + appName + ":" + packageName);
		if (bleMode) {
			setPartnerAppModeBle(appKey, appName, packageName);
		} else {
			setPartnerAppModeClassic(appKey, appName, packageName);
		}
	}

	/**
	 * Classic only: it sends the command without arming the timeout or asking for state, so no
	 * onModeUpdate follows.
	 */
	@Override
	public void setBondableOverBREDR(boolean bondable) {
		modeChangePending = true;
		sendVendorCommand(mHfpDevice, "+ANDROID", "BP,BONDABLE," + (bondable ? "1" : "0"));
	}

	/**
	 * In BLE the key is appended as two hex digits to the enterprise UUID prefix: key 5 gives
	 * "...281305", key 10 "...28130a", as the read of the values takes them. In classic,
	 * enterpriseUpdate makes ENDENTSTATE report the result instead of ENDSTATE.
	 */
	@Override
	public void setConfigValue(Integer key, String value) {
		Log.d("setConfigValue", "key:" + key + "value:" + value);
		if (bleMode) {
			// The BLE path writes the value, reads it back into configMap and ends with step 7;
			// unlike the mode setters, it posts no stat.
			String characteristicUuid = "088dfe09-e428-4dc4-aba5-13113a2813" + String.format("%02x", key);
			operationQueue.addOperation(3, "088dfe09-e428-4dc4-aba5-13113a281300", characteristicUuid, value);
			operationQueue.addOperation(2, "088dfe09-e428-4dc4-aba5-13113a281300", characteristicUuid);
			operationQueue.addOperation(7);
			processOperations(true);
		} else {
			modeChangePending = true;
			enterpriseUpdate = true;
			resetClassicTimeout(3000L, "setEntKey" + key);
			// The classic command carries the key in decimal, for example key 10 as
			// "BP,ENTKEY10,value"; the reply "ENTKEY10" decodes back to 10 in BTReceiver.
			sendVendorCommand(mHfpDevice, "+ANDROID", "BP,ENTKEY" + key + "," + value);
			requestHeadsetState(true);
		}
	}

	@Override
	public void setCustomMode(int customMode) {
		if (bleMode) {
			setOtherModeBle(customMode);
		} else {
			setOtherModeClassic(customMode);
		}
	}

	@Override
	public void setLaunchAppMode() {
		if (bleMode) {
			setLaunchAppModeBle();
		} else {
			setLaunchAppModeClassic();
		}
	}

	@Override
	public void setMuteMode() {
		if (bleMode) {
			setMuteModeBle();
		} else {
			setMuteModeClassic();
		}
	}

	@Override
	public void setSpeedDialMode(String number) {
		Log.d("Speeddial", "setting to " + number);
		if (bleMode) {
			setSpeedDialModeBle(number);
		} else {
			setSpeedDialModeClassic(number);
		}
	}

	@Override
	public void statusUpdate(int status) {
		l.onConnectProgress(status);
	}

	/**
	 * Returns early when state is 2, and disconnects and closes any previous GATT handle first.
	 * Below API 23, the hidden four-argument connectGatt is called by reflection with autoConnect
	 * true; from API 23 the public one is used with autoConnect false. Both pass transport 2, the
	 * value of BluetoothDevice.TRANSPORT_LE. Reflection errors are only logged and true is
	 * returned.
	 */
	private boolean bleConnect(final BluetoothDevice device) {

		Log.d(TAG,"in bleConnect");
		if (connectedState == 2) {
			Log.d(TAG, "Kill asked to connect but already connectedin bleConnect  - current state is " + connectedState);
			return true;
		}

		if (mBluetoothGatt != null) {
			Log.d(TAG, "kill mBluetooth gatt is not null killing");
			mBluetoothGatt.disconnect(); 

			if (mBluetoothGatt != null) {
				mBluetoothGatt.close();
			}
		}

		statusUpdate(6);
		try {
			Log.d(TAG, "About to do bluetoothGatt connect");

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				Method connectGattMethod = device.getClass().getDeclaredMethod("connectGatt", new Class[]{Context.class, boolean.class, BluetoothGattCallback.class, int.class});

				Log.d(TAG, "Transport is " + device.getClass().getDeclaredField("TRANSPORT_LE").getInt(null));

				mBluetoothGatt = (BluetoothGatt) connectGattMethod.invoke(device, context, true, mGattCallbacks, 2);

			} else {
				Log.d(TAG, "About to do bluetoothGatt connect using API M");
				mBluetoothGatt = device.connectGatt(context, false, mGattCallbacks, 2);
			}

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			Log.d(TAG, "No Such Method");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			Log.d(TAG, "NoSuchFieldException");
		} catch (IllegalAccessException e) {
			Log.d(TAG, "IllegalAccessException");
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			Log.d(TAG, "No Such Method");
		}
		return true;
	}

	/**
	 * Sends the command to the headset through the hands-free proxy that connectClassic2 stored,
	 * and returns the proxy's result.
	 */
	private boolean sendVendorCommand(BluetoothDevice device, String qualifier, String command) {
		return mHfpProxy.sendVendorSpecificResultCode(device, qualifier,command);
	}

	/**
	 * Returns the text after the last 'v', or after the last 'V' when there is no lowercase one.
	 * For example, "B350v27" gives "27"; a name with neither letter gives "", and a null name
	 * gives "".
	 */
	public String parseFirmwareVersion() {
		String deviceName = getDeviceName();
		String version = "";
		if (deviceName == null) {
			return "";
		}
		int lastIndexOf = deviceName.lastIndexOf('v');
		if (lastIndexOf == -1) {
			lastIndexOf = deviceName.lastIndexOf('V');
		}
		if (lastIndexOf != -1) {
			deviceName.substring(0, lastIndexOf).trim();
			lastIndexOf++;
			version = deviceName.substring(lastIndexOf);
		}
		return version;
	}

	@Override
	public boolean valuesRead() {
		return valuesRead;
	}

	public void setOtherModeBle(int otherMode) {
		operationQueue.addOperation(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B", otherMode);
		operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
		operationQueue.addOperation(5, null, "");
		operationQueue.addOperation(7);
		processOperations(true);
	}

	@Override
	public void whatsHappening(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void setOtherModeClassic(int otherMode) {
		modeChangePending = true;
		resetClassicTimeout(3000L, "setOtherModeClassic");
		sendVendorCommand(mHfpDevice, "+ANDROID", "BP,MODE," + otherMode);
		requestHeadsetState(false);
	}

	public void setLaunchAppModeBle() {
		operationQueue.addOperation(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B", 3);
		operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
		operationQueue.addOperation(5, null, "");
		operationQueue.addOperation(7);
		processOperations(true);
	}

	public void setLaunchAppModeClassic() {
		modeChangePending = true;
		resetClassicTimeout(3000L, "setLaunchAppModeClassic");
		sendVendorCommand(mHfpDevice, "+ANDROID", "BP,MODE,3");
		requestHeadsetState(false);
	}

	/**
	 * These callbacks drive the BLE side: each finished GATT request calls processNextOperation,
	 * and the step that follows decides what happens next.
	 */
	private final BluetoothGattCallback mGattCallbacks = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Log.i(TAG,"onConnectionStateChange newState is " + newState);

			// A new link drops any stale queued steps and starts with service discovery as its
			// only step.
			if (newState == BluetoothProfile.STATE_CONNECTED){
				bleMode = true;
				Log.i(TAG, "Connected to GATT server. with status " + status);
				macAddress = gatt.getDevice().getAddress();
				deviceName = gatt.getDevice().getName();

				statusUpdate(7);
				operationQueue.clear();

				operationQueue.addOperation(1);

				processOperations(false);
			} else if  (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// A disconnect with status 133 is ignored: the state, the listener and the GATT
				// handle are all left as they are.
				if (status == 133) {
					Log.d(TAG,"Status 133 - Ignoring Disconnect");
				}
				else {
					Log.i(TAG,"Disconnected from GATT server. with status " + status);
					setConnectedState(0);
					l.onDisconnect();

					Log.d(TAG,"Closing mbluetoothgatt");
					//Device now closed after disconnect
					mBluetoothGatt.close();
					mBluetoothGatt = null;
				}
			}
		}

		// Enqueues a read of each characteristic in the enterprise service followed by step 9, and
		// the main service's sequence: read mode, request both notifications, step 6 (connected),
		// read the other values, then step 8. The services' order decides which group runs first.
		// A failed discovery sets state 0 without a listener call.
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				Log.d(TAG,"onServicesDiscovered - " + gatt.getServices().size());
				for(int i=0;i<gatt.getServices().size();i++) {
					String service = gatt.getServices().get(i).getUuid().toString();
					BluetoothGattService bgs = gatt.getServices().get(i);
					Log.d(TAG, "service " + service);
					if(service.equals("088dfe09-e428-4dc4-aba5-13113a281300")) {
						Log.d(TAG, "enterprise service found");
						for(int j = 0; j < bgs.getCharacteristics().size();j++) {
							operationQueue.addOperation(2,"088dfe09-e428-4dc4-aba5-13113a281300",bgs.getCharacteristics().get(j).getUuid().toString());
						}
						operationQueue.addOperation(9);
					}
					if(service.equals("95665a00-8704-11e5-960c-0002a5d5c51b")) {
						Log.d(TAG,"VXI service found");

						operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
						operationQueue.addOperation(4, "95665a00-8704-11e5-960c-0002a5d5c51b", "BAC38178-55ED-446B-8180-7442F7FAC51B");
						operationQueue.addOperation(4, "95665a00-8704-11e5-960c-0002a5d5c51b", "66339E60-D55A-11E5-B7CB-0002A5D5C51B");
						operationQueue.addOperation(6);
						operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "A984E520-D55A-11E5-94DE-0002A5D5C51B");
						operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "D24B6EC0-D55A-11E5-8476-0002A5D5C51B");
						operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "C3356EE0-D55A-11E5-8C19-0002A5D5C51B");
						operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "E068B6C0-D55A-11E5-B756-0002A5D5C51B");
						operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "F3F8A600-D55A-11E5-89FD-0002A5D5C51B");
						operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "BAC38178-55ED-446B-8180-7442F7FAC51B");
						operationQueue.addOperation(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "4A2B5193-640D-4398-8D4A-491EB95DC51B");
						operationQueue.addOperation(8);
					}
				}
				processNextOperation("onServices Discovered");
			} else {
				setConnectedState(0);
				Log.w(TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void 		onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
				// Button notifications carry an unsigned byte passed to handleButtonEvent;
				// proximity notifications carry a signed byte and fire onProximityChange.
				if(characteristic.getUuid().compareTo(UUID.fromString("66339E60-D55A-11E5-B7CB-0002A5D5C51B")) == 0) {

					int value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
					handleButtonEvent(value);
				} else if(characteristic.getUuid().compareTo(UUID.fromString("BAC38178-55ED-446B-8180-7442F7FAC51B")) == 0) {
					int proximity = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT8, 0);
					handleProximityChange(proximity, true);
				}
			}


		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// The queue moves on after every write callback, whatever its status.
			processNextOperation("onCharacteristicWrite");
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			Log.d(TAG, "***In onCharacteristic read with status " + status + "  characteristic:" + characteristic.getUuid().toString() + "data:" + (characteristic.getValue() == null ? "null" : characteristic.getValue().length));
			if(status == BluetoothGatt.GATT_SUCCESS) {
				boolean processNextImmediately = true;

				/**
				 * handle generic case of config value read
				 */
				byte[] value = characteristic.getValue();
				if(value != null && value.length > 0) {
					String stringValue = new String(value);

					if(characteristic.getService().getUuid().toString().equals("088dfe09-e428-4dc4-aba5-13113a281300")) {
						String key = characteristic.getUuid().toString();
						key =  key.length() > 2 ? key.substring(key.length() - 2, key.length()) : key;
						configMap.put(Integer.decode("0x" + key), characteristic.getStringValue(0));
					}

					if(characteristic.getUuid().compareTo(UUID.fromString("8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B")) == 0) {
						// The mode is the first byte taken as a signed Java byte, so a byte above
						// 127 would be stored as a negative mode.
						mode = value[0];
					} else if(characteristic.getUuid().compareTo(UUID.fromString("8009CE56-8D89-481D-9FE8-B92A38852501")) == 0) {
						bondable = value[0];
					} else if(characteristic.getUuid().compareTo(UUID.fromString("A984E520-D55A-11E5-94DE-0002A5D5C51B")) == 0) {
						speedDialNumber = stringValue;
					} else if(characteristic.getUuid().compareTo(UUID.fromString("D24B6EC0-D55A-11E5-8476-0002A5D5C51B")) == 0) {
						appKey = stringValue;
					} else if(characteristic.getUuid().compareTo(UUID.fromString("C3356EE0-D55A-11E5-8C19-0002A5D5C51B")) == 0) {
						appName = stringValue;
					} else if(characteristic.getUuid().compareTo(UUID.fromString("E068B6C0-D55A-11E5-B756-0002A5D5C51B")) == 0) {
						Log.d(TAG, "***Read the model " + stringValue);
						headsetModel = translateModel(stringValue);
					} else if(characteristic.getUuid().compareTo(UUID.fromString("4A2B5193-640D-4398-8D4A-491EB95DC51B")) == 0) {
						Log.d(TAG, "***" + "Read the firmware version " + stringValue);
						firmwareVersion = stringValue;
					} else if(characteristic.getUuid().compareTo(UUID.fromString("BAC38178-55ED-446B-8180-7442F7FAC51B")) == 0) {
						Log.d(TAG, "***" + "Read the proximity status event " + stringValue);
						byte proximity = value[0];
						handleProximityChange(proximity, false);
					}
					else if(characteristic.getUuid().compareTo(UUID.fromString("F3F8A600-D55A-11E5-89FD-0002A5D5C51B")) == 0) {
						headsetPBVersion = stringValue;
						if(!headsetPBVersion.startsWith("2")) {
							l.onConnectFailure(8);
							processNextImmediately = false;
							mBluetoothGatt.disconnect();
						}
					}
				}
				if(processNextImmediately) processNextOperation("onCharactersiticRead");
			}
		}
	};
}
