/*
 * Keeps one process-wide manager that decides which Bluetooth push-to-talk accessories are
 * supported, builds a matching PTTPeripheral driver for a chosen device and relays that driver's
 * press, release and state events to registered listeners. start() registers an ACL broadcast
 * receiver and sets the started flag, and each delayed connect gives up unless started is set, so
 * start must come before connect; stop() closes the driver, unregisters the receiver and drops all
 * listeners. The same name check screens bonded devices, BLE scan results and ACL broadcasts.
 * Connection work is posted to a main-looper Handler, so connectDevice always runs on the main
 * thread.
 */
package com.ti2.okitoki.common;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.device.JSPeripheralDevice;
import com.ti2.okitoki.device.PTTAHead;
import com.ti2.okitoki.device.PTTBlueparrot;
import com.ti2.okitoki.device.PTTPeripheral;
import com.ti2.okitoki.device.PTTPeripheralBle;
import com.ti2.okitoki.device.PTTPeripheralSpp;
import com.ti2.okitoki.device.PTTSCP960;
import com.ti2.okitoki.device.PTTSoundFitBle;
import com.ti2.okitoki.device.PTTSoundFitSpp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressLint("MissingPermission")
public class PeripheralManager {
	static private final String TAG = "PeripheralManager";

	/**
	 * Receives each BLE scan result whose device name passes isSupportedPeriperalName; only one
	 * such listener is held at a time, in mBLEScanListener.
	 */
	public interface BLEScanListener {
		void onResult(BluetoothDevice device);
	}

	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance to another thread.
	 */
	static private volatile PeripheralManager instance = null;

	/**
	 * Matched with contains(), so any longer name holding one of these also passes, unless it
	 * first hits sSupportedOnlyStartsWithNames or sSeecodeBTAddrPeripheralNames, which are checked
	 * earlier and decide the result on their own.
	 */
	public static final String[] sSupportedPeripheralNames =  {"CODAWheel", "CODA S", "SCP960", "SCP860", "SHM-612", "SHM912",  "SHP-612", "SHP612",
			"Ahead_1122", "SOUNDFIT BUTTON", "SoundFit", "SHM912", "NBT912", "SCP960P", "Roger", "C300-XT", "C400-XT",
			"M300-XT", "B450-XT", "VXi Parrott", "PB 2.6", "Jabra Perform 45"};

	//이름이 이 문자열로 시작하면 지원 장비로 판단
	public static final String[] sSupportedOnlyStartsWithNames =  {"Jabra Perform 75"};

	public static final String[] sSupportedOnlyBLEPeripheralNames = { "SHP612"};

	//RennoTia SDK로 처리하는 장비
	public static final String[] sBuleParrottSDKPeripheralNames =  {
			"C300-XT", "C400-XT", "M300-XT", "B450-XT", "VXi Parrott",
			"PB 2.6", "Jabra Perform 45", "Jabra Perform 75",
	};

	//이름 뒤에 공백과 4자리 문자열이 붙어야 지원되는 장비
	public static final String[] sSeecodeBTAddrPeripheralNames = { "SCP960P", "SHM912", "NBT912", "SHP612"};

	/**
	 * Built from the application context, so the singleton does not keep an Activity alive.
	 */
	public static PeripheralManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PeripheralManager.class) {
				if (instance == null) {
					instance = new PeripheralManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	private Context context;
	private PTTSettings settings;
	private PTTPeripheral peripheral;
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothLeScanner bleScanner;
	private ScanCallback scanCallback = null;

	private boolean pressed;
	/**
	 * Guards against registering the receiver twice and gates every posted connect runnable.
	 */
	private boolean started;
	private boolean ready;
	private Handler handler;

	/**
	 * Guarded by locking the list itself; dispatch iterates a toArray() snapshot, so a listener
	 * may add or remove listeners while an event is delivered.
	 */
	private List<PTTPeripheral.Listener> listeners;

	@SuppressLint("MissingPermission")
	public PeripheralManager(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (bluetoothAdapter != null) {
				bleScanner = bluetoothAdapter.getBluetoothLeScanner();
			}

			scanCallback = new ScanCallback() {
				@Override
				public void onScanResult(int callbackType, ScanResult result) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						try {
							BluetoothDevice device = result.getDevice();
							// getName() may be null; isSupportedPeriperalName then returns false,
							// and any exception is caught so one bad result does not break the
							// callback.
							if (isSupportedPeriperalName(device.getName(), "onScanResult()")) {
								if (mBLEScanListener != null) {
									mBLEScanListener.onResult(device);
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
			};
		}

		settings = PTTSettings.getInstance(context);

		listeners = new ArrayList<>();
		peripheral = null;

		pressed = false;
		started = false;
		ready = false;
	}

	/**
	 * Duplicates are not filtered, so a listener added twice receives every event twice.
	 */
	public void addListener(PTTPeripheral.Listener listener, String f) {
		synchronized (listeners) {
			listeners.add(listener);
		}

		Log.d(TAG, "[" + f + "] " + "addListener() - " + " size: " + listeners.size());
	}

	/**
	 * Checks in order: prefix list, then address-suffix list, then general contains list,
	 * returning at the first list with a hit. Example: "SHM912 AB12" contains SHM912 and fits its
	 * regex, so true; plain "SHM912" is in the general list too but the suffix check returns false
	 * first; "SCP960" does not contain "SCP960P", so it falls to the general list and passes.
	 */
	public boolean isSupportedPeriperalName(String deviceName, String f) {
		Log.d(TAG, "isSupportedPeriperalName() - f: " + f + ", deviceName: " + deviceName);

		if (TextUtils.isEmpty(deviceName)) {
			Log.e(TAG, "isSupportedPeriperalName() - return false, deviceName is NULL");
			return false;
		}

		String[] supportedPeripheralNames = sSupportedPeripheralNames;
		String[] supportBTAddrNames = sSeecodeBTAddrPeripheralNames;
		String[] supportOnlyStartsWithNames = sSupportedOnlyStartsWithNames;
		Log.d(TAG, "isSupportedPeriperalName() - check supportedOnlyStartsWithNames");
		for (String supportOnlyStartsWithName : supportOnlyStartsWithNames) {
			if (deviceName.startsWith(supportOnlyStartsWithName)) {
				Log.d(TAG, "isSupportedPeriperalName() Check matches " + "StartsWithNames" + " TRUE deviceName: "+ deviceName + ", supportOnlyStartsWithBTAddrName:" + supportOnlyStartsWithName);
				return true;
			}
		}

		Log.d(TAG, "isSupportedPeriperalName() - check BTAddrPeripheralNames");
		for (String supportBTAddrName : supportBTAddrNames) {
			if (deviceName.contains(supportBTAddrName)) {
				deviceName = deviceName.trim();
				// matches() covers the whole trimmed string, so the name must begin with the
				// listed name and end with a space plus exactly four characters; "My SHM912 AB12"
				// contains SHM912 yet fails.
				String regex = supportBTAddrName + ".*\\ .{4}"; //이름 뒤에 공백과 4자리 문자열이 붙었는지 검사
				boolean bResult = deviceName.matches(regex);
				Log.w(TAG, "isSupportedPeriperalName() Check seecodeBTAddrDevice matches bResult: " + bResult + ", deviceName:" + deviceName + ", supportBTAddrName:" + supportBTAddrName + ", regex:" + regex);
				return bResult;
			}
		}

		for (String name : supportedPeripheralNames) {
			if (deviceName.contains(name)) {	//일반적으로 BT Name만으로 처리되는 장비를 위한 검출 처리로직
				Log.d(TAG, "isSupportedPeriperalName() Check matches TRUE");

				return true;
			}
		}

		Log.d(TAG, "isSupportedPeriperalName() Check matches FALSE");
		return false;
	}

	/**
	 * Returns a new list, empty when there is no adapter or no bonded device passes the name
	 * check.
	 */
	public List<BluetoothDevice> getBondedPeripheralDevices() {
		List<BluetoothDevice> list = new ArrayList<BluetoothDevice>();

		if (bluetoothAdapter != null) {
			Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();

			if (bondedDevices != null) {
				for (BluetoothDevice device : bondedDevices) {
					String deviceName = device.getName();

					if (isSupportedPeriperalName(deviceName, "getBondedPeripheralDevices()")) {
						list.add(device);
					}
				}
			}
		}

		return list;
	}

	public PTTPeripheral getCurrentPeripheral() {
		return peripheral;
	}

	/**
	 * Removes only the first occurrence of a listener that was added more than once.
	 */
	public void removeListener(PTTPeripheral.Listener listener, String f) {
		synchronized (listeners) {
			listeners.remove(listener);
		}

		Log.d(TAG, "[" + f + "] " + "removeListener() - size: " + listeners.size());
	}

	public void reset(String f) {
		if (peripheral != null) {
			peripheral.reset(f);
		}
	}

	/**
	 * Nulling the field makes isConnected() false and forces the next connect to build a fresh
	 * driver.
	 */
	public void close(String f) {
		if (peripheral != null) {
			peripheral.close(f);
			peripheral = null;
		}
	}

	/**
	 * On O and later the flags overload is used with RECEIVER_EXPORTED so system ACL broadcasts
	 * are delivered.
	 */
	public void start(String f) {
		Log.d(TAG, "[" + f + "] start()");

		if (started) {
			Log.w(TAG, "Already started!!");
			return;
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.registerReceiver(mConnectionReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(mConnectionReceiver, filter);
		}

		started = true;
	}

	/**
	 * started is cleared before closing, so connect runnables already posted stop at their started
	 * check instead of opening a new driver; listeners must be added again after a restart.
	 */
	public void stop(String f) {
		Log.d(TAG, "[" + f + "] stop()");

		if (!started) {
			Log.w(TAG, "Not started!!");
			return;
		}

		started = false;

		close("stop");

		try {
			context.unregisterReceiver(mConnectionReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		listeners.clear();
	}

	/**
	 * Uses the device saved in settings, the one onStateChanged stores when a connection comes up.
	 */
	public void connect(long delay, String f) {
		JSPeripheralDevice peripheralDevice = settings.getPeripheralDevice();
		if (peripheralDevice == null) {
			Log.d(TAG, "PeripheralDevice is NOT configured!");
			return;
		} else {
			connect(peripheralDevice, delay, f);
		}
	}

	public void updatePressed(boolean pressed, String f) {
		Log.d(TAG, "[" + f + "] updatePressed() - " + "pressed: " + pressed);

		this.pressed = pressed;
	}

	/**
	 * True only while a connected driver reports isSHM612().
	 */
	public boolean isSlowSwitching() {
		if (peripheral != null && peripheral.isConnected()) {
			if (peripheral.isSHM612()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * All checks run when the runnable fires, not at call time; several calls post several
	 * runnables, and each one that passes its checks closes and replaces the current driver.
	 */
	public void connect(final JSPeripheralDevice peripheralDevice, long delay, final String f) {
		Log.d(TAG, "[" + f + "] " + "connect() - " + "peripheralDevice: " + peripheralDevice + ", delay: " + delay);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (peripheral != null && peripheral.isConnected()) {
					if (peripheral.equalsAddress(peripheralDevice)) {
						Log.w(TAG, "[" + f + "] connect() - Already Connected");
						return;
					}
				}

				if (!started) {
					Log.w(TAG, "[" + f + "] connect() - Not Started!!");
					return;
				}

				connectDevice(peripheralDevice, f);
			}
		}, delay);
	}

	/**
	 * Closes the old driver first so at most one driver is live; if creation fails, peripheral
	 * stays null.
	 */
	private void connectDevice(JSPeripheralDevice peripheralDevice, final String f) {
		{
			if (peripheral != null) {
				close(f + "/connect");
			}

			peripheral = createPeripheral2(peripheralDevice);

			if (peripheral == null) {
				Log.e(TAG, "connect() - createPeripheral() failed.");
				return;
			}

			peripheral.setListener(new PTTPeripheral.Listener() {
				public void onPress(JSPeripheralDevice device) {
					// Presses during a phone call are dropped, but releases are not filtered, so
					// listeners may see a release with no press.
					if (OEMCallManager.isInCall(PeripheralManager.this.context)) {
						Log.w(TAG, "connect/onStateChanged/onPress - OEMCallManager.isInCall skip");
						return;
					}

					for (PTTPeripheral.Listener listener : toArray()) {
						try {
							listener.onPress(device);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Brings the app forward on a press unless the option hides the PTT screen or
					// a screen is already visible.
					if (!(PTTOptions.getInstance(context).getHidePttScreen() ||
							CurrentManager.getInstance(context).hasVisible())) {
						PTTUtil.startAppImmediate(context, TAG);
					}
				}

				public void onRelease(JSPeripheralDevice device) {
					for (PTTPeripheral.Listener listener : toArray()) {
						try {
							listener.onRelease(device);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				public void onStateChanged(JSPeripheralDevice device, int state) {
					for (PTTPeripheral.Listener listener : toArray()) {
						try {
							listener.onStateChanged(device, state);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Saves the device only when it differs from the stored one, avoiding a
					// settings write on every reconnect.
					if (state == 3) {	// 3 : 연결됨
						if (device != null && !PTTSettings.getInstance(context).isSelectedPeripheralDevice(device)) {
							Log.d(TAG, "connect/onStateChanged/CONNECTED - set SelectedPeripheralDevice(" + device.toString() + ")");

							PTTSettings.getInstance(context).setPeripheralDevice(JSUtil.json2String(device));
						}
					}
				}
			});

			peripheral.connect(f);
		}
	}

	/**
	 * Copy taken under the list lock so callers can iterate without holding it.
	 */
	public PTTPeripheral.Listener[] toArray() {
		synchronized (listeners) {
			return listeners.toArray(new PTTPeripheral.Listener[listeners.size()]);
		}
	}

	/**
	 * A non-null mBLEScanListener marks an active scan, so a second call neither restarts nor
	 * swaps the listener; the listener is stored even if startScan threw, so stopScanBle is needed
	 * before another start.
	 */
	@SuppressLint("MissingPermission")
	public void startScanBle(BLEScanListener scanListener, String f)
	{
		Log.d(TAG, "startScanBle() - f: " + f + ", mBLEScanListener: " + mBLEScanListener);

		if (bleScanner != null) {
			synchronized (bleScanner) {
				if (mBLEScanListener != null) {
					Log.e(TAG, "startScanBle() - Already Scanning!!");
				} else {
					try {
						if (scanCallback != null) {
							bleScanner.startScan(scanCallback);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					mBLEScanListener = scanListener;
				}
			}
		}
	}

	/**
	 * Locks both this object and bleScanner, while startScanBle locks only bleScanner; the
	 * listener is cleared even if stopScan throws.
	 */
	@SuppressLint("MissingPermission")
	public synchronized void stopScanBle(String f) {

		Log.d(TAG, "stopScanBle() - f: " + f + ", mBLEScanListener: " + mBLEScanListener);

		if (bleScanner != null) {
			synchronized (bleScanner) {
				try {
					if (scanCallback != null) {
						bleScanner.stopScan(scanCallback);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				mBLEScanListener = null;
			}
		}
	}

	/**
	 * Picks a driver by name, checked in this order: SCP960P before plain SCP960, then named
	 * models, then RennoTia SDK names, then the Bluetooth device type. contains() is
	 * case-sensitive, so "SOUNDFIT BUTTON" does not reach the "SoundFit" branch. Any exception,
	 * such as a malformed address in getRemoteDevice, yields null.
	 */
	private PTTPeripheral createPeripheral2(final JSPeripheralDevice peripheralDevice) {
			try
			{
				if (bluetoothAdapter != null)
				{
					BluetoothDevice device = bluetoothAdapter.getRemoteDevice(peripheralDevice.getAddress());
					if (device == null)
					{
						Log.e(TAG, "createPeripheral() - can't find remoteDevice: " + peripheralDevice.toString());
						return null;
					}

					String deviceName = device.getName();
					Log.d(TAG, "connect deviceName : " + deviceName + " getType : " + device.getType());
					// A null name becomes empty so the contains checks fall through to the
					// type-based choice.
					if (deviceName == null) deviceName = "";

					if (deviceName.contains("SCP960"))
					{
						if(deviceName.contains("SCP960P"))
							return new PTTPeripheralSpp(context, peripheralDevice);
						else
							return new PTTSCP960(context, peripheralDevice);
					}
					else if (deviceName.contains("SoundFit"))
					{
						return new PTTSoundFitSpp(context, peripheralDevice);
					}
					else if (deviceName.contains("SOUNDFIT BUTTON"))
					{
						return new PTTSoundFitBle(context, peripheralDevice);
					}
					else if (deviceName.contains("Ahead_1122"))
					{
						return new PTTAHead(context, peripheralDevice);
					}
					else if (deviceName.contains("SHM912"))
					{
						return new PTTPeripheralSpp(context, peripheralDevice);
					}
					else if (deviceName.contains("SHM-612"))
					{
						return new PTTPeripheralSpp(context, peripheralDevice);
					}
					else if (deviceName.contains("NBT912"))
					{
						return new PTTPeripheralSpp(context, peripheralDevice);
					}

					if (isRennoTiaSDKPeriperalName(deviceName))
					{
						return new PTTBlueparrot(context, peripheralDevice);
					}
					else {

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { //Android 4.3 이상에서는 장비 타입에 따라 처리
							int deviceType = device.getType();
							// Dual-mode and unknown types take the SPP driver as well; only
							// LE-only devices get the BLE driver.
							if (deviceType == BluetoothDevice.DEVICE_TYPE_CLASSIC)// 1 : DEVICE_TYPE_CLASSIC : BT장비일 경우
							{
								return new PTTPeripheralSpp(context, peripheralDevice);
							}
							else if (deviceType == BluetoothDevice.DEVICE_TYPE_LE)	// 2 : DEVICE_TYPE_LE : BLE장비일 경우
							{
								return new PTTPeripheralBle(context, peripheralDevice);
							}
							else    // 그 밖의 장비일 경우
							{
								return new PTTPeripheralSpp(context, peripheralDevice);
							}
						} else {        // Android 4.3 미만
							return new PTTPeripheralSpp(context, peripheralDevice);
						}
					}
				}
				// Reached only when there is no adapter.
				return new PTTPeripheralSpp(context, peripheralDevice);
			}catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
	}


	/**
	 * Matched with contains(), so "Jabra Perform 75 X" passes through the "Jabra Perform 75"
	 * entry; empty or null names give false.
	 */
	public boolean isRennoTiaSDKPeriperalName(String deviceName)
	{
		try {
			if(!TextUtils.isEmpty(deviceName))
			{
				String[] buleParrottSDKPeripheralNames = sBuleParrottSDKPeripheralNames;
				for (String buleParrottSDKPeripheralName : buleParrottSDKPeripheralNames)
				{
					if(deviceName.contains(buleParrottSDKPeripheralName))
					{
						return true;
					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public boolean isConnected()
	{
		if (peripheral != null)
			return peripheral.isConnected();
		else
			return false;
	}

	/**
	 * Only ACL_CONNECTED triggers work: with no driver it connects after 2000 ms, with a
	 * disconnected driver after 3000 ms, and a driver in any other state is left alone. Disconnect
	 * broadcasts are only logged.
	 */
	private BroadcastReceiver mConnectionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			IntentUtil.show(TAG, "onReceive", intent);

			if (intent != null && intent.getAction() != null) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {

					// EXTRA_DEVICE is read without a null check before getName() is called.
					if (isSupportedPeriperalName(device.getName(),"onReceive()")) {
						if (peripheral == null) {
							Log.d(TAG, "onReceive() - there is no peripheral device is NULL.");

							connect(new JSPeripheralDevice(device), 2000, "onReceive()");
						} else {
							if (peripheral.isDisconnected()) {
								Log.d(TAG, "onReceive() - peripheral device is disconnected.");
								connect(new JSPeripheralDevice(device), 3000, "onReceive()");
							}
						}
					}
				}
			} else {
				Log.d(TAG, "onReceive() - intent or action is NULL");
			}
		}
	};

	/**
	 * Non-null exactly while a scan started by startScanBle is active; the scan callback reads it
	 * to deliver results.
	 */
	private BLEScanListener mBLEScanListener = null;
}
