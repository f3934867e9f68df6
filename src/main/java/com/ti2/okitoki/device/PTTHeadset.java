/*
 * Follows where voice audio goes. The constructor reads the wired headset state, registers one
 * receiver for plug, adapter and headset broadcasts, and asks for the HEADSET profile proxy, which
 * arrives later through mServiceListener. Until that proxy is connected, mBluetoothHeadset is null
 * and every Bluetooth device query reports no headset. The receiver keeps mPlugged current and
 * forwards each event to the Listener, but any event that comes before setListener is dropped.
 * unregisterReceiver clears mRegistered, unregisters the receiver and closes the proxy; a proxy
 * that is delivered after that is closed as soon as it arrives.
 */
package com.ti2.okitoki.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import com.ti2.mvp.proto.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio outputs: the Bluetooth headset (through the HEADSET profile proxy and SCO), the wired
 * earphone and the speaker. Registers for their broadcasts when built; unregisterReceiver ends it.
 */
@SuppressLint("MissingPermission")
public class PTTHeadset {
	private static final String TAG = "PTTHeadset";

	public interface Listener {
		void onAudioStateChanged(int profile, int state);

		void onConnectionStateConnected(int profile, int state);

		void onPlugged(boolean flag);

		void onServiceConnected(boolean flag);

		void onStateChanged(int state);
	}

	private Context mContext;
	private AudioManager mAudioManager;
	private BluetoothAdapter mAdapter;
	private BluetoothHeadset mBluetoothHeadset;
	private Listener mListener;
	/**
	 * Starts from AudioManager.isWiredHeadsetOn() and then follows the plug broadcasts.
	 */
	private boolean mPlugged;
	/**
	 * Stops a second unregister and tells the service listener that a late proxy is no longer
	 * wanted.
	 */
	private boolean mRegistered;

	public PTTHeadset(Context context) {
		mContext = context;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mPlugged = mAudioManager.isWiredHeadsetOn();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
		// API 26 and later use the registerReceiver overload that takes flags, passing
		// RECEIVER_EXPORTED.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(mReceiver, filter);
		}
		mRegistered = true;

		// Without an adapter no proxy is requested, so the headset stays null and Bluetooth is
		// always reported as absent.
		if (mAdapter != null) {
			mAdapter.getProfileProxy(context, mServiceListener, BluetoothProfile.HEADSET);
		}
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public boolean isBluetoothEnabled() {
		return mAdapter != null && mAdapter.isEnabled();
	}

	/**
	 * f is only a caller tag for the log line; the result is an empty list when there is no proxy.
	 */
	public List<BluetoothDevice> getConnectedDevices(String f) {
		BluetoothHeadset headset = mBluetoothHeadset;
		if (headset == null) {
			Log.d(TAG, "[" + f + "] getConnectedDevices() - no headset proxy");
			return new ArrayList<BluetoothDevice>();
		}
		return headset.getConnectedDevices();
	}

	public boolean isBluetoothConnected() {
		// Both conditions are needed: the adapter must be enabled and at least one headset must be
		// connected through the proxy.
		return isBluetoothEnabled() && getTargetDevice("isBluetoothConnected") != null;
	}

	/**
	 * The first connected Bluetooth headset, or null.
	 */
	public BluetoothDevice getTargetDevice(String f) {
		List<BluetoothDevice> devices = getConnectedDevices(f);
		return devices.isEmpty() ? null : devices.get(0);
	}

	public boolean isBTAudioConnected() {
		BluetoothHeadset headset = mBluetoothHeadset;
		BluetoothDevice device = getTargetDevice("isBTAudioConnected");
		// True only when the proxy exists, a target device exists, and that device has an open
		// audio link.
		return headset != null && device != null && headset.isAudioConnected(device);
	}

	public boolean isBluetoothOn() {
		return mAudioManager.isBluetoothScoOn();
	}

	/**
	 * Routes voice to the Bluetooth headset over SCO, or takes it back.
	 */
	public void setBluetoothOn(boolean on) {
		Log.d(TAG, "setBluetoothOn(" + on + ")");
		if (on) {
			// On, SCO is started before the flag is set; off, the flag is cleared before SCO is
			// stopped.
			mAudioManager.startBluetoothSco();
			mAudioManager.setBluetoothScoOn(true);
		} else {
			mAudioManager.setBluetoothScoOn(false);
			mAudioManager.stopBluetoothSco();
		}
	}

	public void startBluetoothSetting() {
		Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
		// NEW_TASK is needed because mContext may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	public boolean isPlugged() {
		return mPlugged;
	}

	public boolean isEarphoneConnected() {
		// Same value as isPlugged; being plugged does not mean the earphone is carrying the sound,
		// which isEarphoneOn checks.
		return mPlugged;
	}

	/**
	 * The earphone carries the sound: it is plugged and neither the speaker nor Bluetooth has it.
	 */
	public boolean isEarphoneOn() {
		return mPlugged && !isSpeakerphoneOn() && !isBluetoothOn();
	}

	public boolean isSpeakerphoneOn() {
		return mAudioManager.isSpeakerphoneOn();
	}

	public void unregisterReceiver() {
		if (mRegistered) {
			mRegistered = false;
			// An exception from unregistering, such as a receiver that is no longer registered, is
			// printed and then ignored.
			try {
				mContext.unregisterReceiver(mReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mAdapter != null && mBluetoothHeadset != null) {
			mAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
		}
		mBluetoothHeadset = null;
	}

	private BluetoothProfile.ServiceListener mServiceListener = new BluetoothProfile.ServiceListener() {
		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			Log.d(TAG, "onServiceConnected() - profile: " + profile);
			if (!mRegistered) {
				mAdapter.closeProfileProxy(profile, proxy);
				return;
			}
			mBluetoothHeadset = (BluetoothHeadset) proxy;
			if (mListener != null) {
				mListener.onServiceConnected(true);
			}
		}

		@Override
		public void onServiceDisconnected(int profile) {
			Log.d(TAG, "onServiceDisconnected() - profile: " + profile);
			// A dropped proxy makes the Bluetooth queries report nothing until onServiceConnected
			// runs again.
			mBluetoothHeadset = null;
			if (mListener != null) {
				mListener.onServiceConnected(false);
			}
		}
	};

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "onReceive() - " + action);
			if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
				// The extra state 1 means plugged in; a missing extra defaults to 0 and is read as
				// unplugged.
				mPlugged = intent.getIntExtra("state", 0) == 1;
				if (mListener != null) {
					mListener.onPlugged(mPlugged);
				}
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				if (mListener != null) {
					mListener.onStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
				}
			} else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
				int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
				// one headset going away while another stays leaves the profile connected
				if (mListener != null && !(state == BluetoothProfile.STATE_DISCONNECTED && isBluetoothConnected())) {
					mListener.onConnectionStateConnected(BluetoothProfile.HEADSET, state);
				}
			} else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
				if (mListener != null) {
					mListener.onAudioStateChanged(BluetoothProfile.HEADSET, intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED));
				}
			}
		}
	};
}
