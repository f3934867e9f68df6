/*
 * Provides the shared behavior of a Bluetooth PTT button. connect checks the adapter and the
 * stored address and then hands the remote device to the subclass's connectBT, and any failure is
 * reported as FAILED. As the link changes, the subclass calls updateState, and it calls onPress
 * and onRelease for the button. Each of these posts its Listener callback to the main looper, so
 * the listener is read when the callback runs. mState and mPressed are volatile because they are
 * written on whatever thread the subclass reports from and read by callers on other threads.
 */
package com.ti2.okitoki.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ti2.mvp.proto.common.Log;

/**
 * A Bluetooth PTT button. Subclasses open and close the link (connectBT/closeBT) and report what
 * the button does through updateState, onPress and onRelease; the listener hears it on the main
 * thread.
 */
public abstract class PTTPeripheral {
	private static final String TAG = "PTTPeripheral";

	public interface Listener {
		void onPress(JSPeripheralDevice device);

		void onRelease(JSPeripheralDevice device);

		void onStateChanged(JSPeripheralDevice device, int state);
	}

	public enum State {
		/**
		 * The numbers are what updateState receives and what onStateChanged passes on; 1 matches
		 * no constant.
		 */
		NONE(0), CONNECTING(2), CONNECTED(3), FAILED(4), DISCONNECTED(5);

		private final int value;

		State(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Returns null for a number that matches no constant, for example 1, so the log line in
		 * updateState prints "null".
		 */
		public static State valueOf(int value) {
			for (State state : values()) {
				if (state.value == value) {
					return state;
				}
			}
			return null;
		}
	}

	protected Context mContext;
	protected JSPeripheralDevice mDevice;
	private Listener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * 0 is State.NONE, so a new object counts as disconnected.
	 */
	private volatile int mState = 0;
	private volatile boolean mPressed = false;

	public PTTPeripheral(Context context, JSPeripheralDevice jsPeripheralDevice) {
		mContext = context;
		mDevice = jsPeripheralDevice;
	}

	/**
	 * Opens the link to btDevice; false when it could not even be started.
	 */
	protected abstract boolean connectBT(BluetoothDevice btDevice, String from);

	protected abstract void closeBT(String from);

	public void setListener(Listener listener) {
		mListener = listener;
	}

	@SuppressLint("MissingPermission")
	public void connect(String f) {
		Log.d(TAG, "[" + f + "] connect() - " + mDevice);

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// checkBluetoothAddress accepts only the upper-case "00:11:22:AA:BB:CC" form, so a
		// lower-case stored address also fails here and becomes FAILED.
		if (adapter == null || !adapter.isEnabled() || mDevice == null || !BluetoothAdapter.checkBluetoothAddress(mDevice.getAddress())) {
			Log.e(TAG, "[" + f + "] connect() - no adapter or no valid address");
			updateState(State.FAILED.value, f);
			return;
		}

		// A false return covers only a link that could not be started; success or a later failure
		// is reported through updateState by the subclass.
		if (!connectBT(adapter.getRemoteDevice(mDevice.getAddress()), f)) {
			updateState(State.FAILED.value, f);
		}
	}

	public void close(String f) {
		Log.d(TAG, "[" + f + "] close() - " + mDevice);
		closeBT(f);
	}

	/**
	 * Forgets a press still held, so the next button down is reported as a new press.
	 */
	public void reset(String f) {
		Log.d(TAG, "[" + f + "] reset() - pressed: " + mPressed);
		mPressed = false;
	}

	public boolean isConnected() {
		return mState == State.CONNECTED.value;
	}

	public boolean isConnecting() {
		return mState == State.CONNECTING.value;
	}

	public boolean isDisconnected() {
		// True for NONE, FAILED and DISCONNECTED, and also for any number that matches no State.
		return !isConnected() && !isConnecting();
	}

	public boolean isSHM612() {
		return mDevice != null && mDevice.getName() != null && mDevice.getName().contains("SHM-612");
	}

	public boolean equalsAddress(JSPeripheralDevice device) {
		// The comparison ignores case and is false when either device or either address is null.
		return device != null && mDevice != null && mDevice.getAddress() != null
				&& mDevice.getAddress().equalsIgnoreCase(device.getAddress());
	}

	public void updateState(final int state, String from) {
		Log.d(TAG, "[" + from + "] updateState() - " + State.valueOf(mState) + " -> " + State.valueOf(state));
		mState = state;
		// Any state other than CONNECTED forgets a held press, so after a reconnect the first
		// button down is reported.
		if (state != State.CONNECTED.value) {
			mPressed = false;
		}
		// state is captured as final, so the listener sees the value passed in even if mState
		// changes before the post runs.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onStateChanged(mDevice, state);
				}
			}
		});
	}

	/**
	 * A button down while a press is already held (repeated reports) is dropped.
	 */
	public void onPress() {
		if (mPressed) {
			return;
		}
		mPressed = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onPress(mDevice);
				}
			}
		});
	}

	public void onRelease() {
		// Unlike onPress, a release is always forwarded, even when no press was held.
		mPressed = false;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onRelease(mDevice);
				}
			}
		});
	}
}
