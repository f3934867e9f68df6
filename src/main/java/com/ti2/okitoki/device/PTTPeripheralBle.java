/*
 * Drives a Bluetooth LE push-to-talk button through the Android GATT client and turns its
 * notifications into press and release calls. connectBT opens the link, and on connect the
 * callback starts service discovery. onServicesDiscovered then queues the notifying
 * characteristics, and enableNext writes one configuration descriptor at a time until the queue is
 * empty, when the state becomes CONNECTED. mGatt, mConnected and mToEnable are shared between
 * callers and the GATT callback thread under the instance lock. A link that ends before setup
 * finishes is reported as FAILED; one that ends after it is reported as DISCONNECTED.
 */
package com.ti2.okitoki.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.ti2.mvp.proto.common.Log;

import java.util.LinkedList;
import java.util.UUID;

/**
 * A PTT button on Bluetooth LE. After the services are found, notifications are switched on for
 * every notifying characteristic of the vendor's own services (not the standard Bluetooth ones);
 * a notification whose first byte is 1 is a press, 0 a release.
 */
@SuppressLint("MissingPermission")
public class PTTPeripheralBle extends PTTPeripheral {
	private static final String TAG = "PTTPeripheralBle";

	/**
	 * Standard Client Characteristic Configuration descriptor; writing it makes the remote side
	 * start sending notifications or indications.
	 */
	private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * A service UUID ending in this Bluetooth base suffix, such as any
	 * 0000xxxx-0000-1000-8000-00805f9b34fb, is a standard service and is skipped.
	 */
	private static final String SIG_BASE_SUFFIX = "-0000-1000-8000-00805f9b34fb";

	/**
	 * Current GATT client, or null; callbacks compare against it to ignore a connection that is no
	 * longer current.
	 */
	private BluetoothGatt mGatt;
	/**
	 * True only after every queued notification is enabled; it decides between DISCONNECTED and
	 * FAILED when the link ends.
	 */
	private boolean mConnected = false;
	/**
	 * Characteristics still waiting for their descriptor write, taken head first by enableNext.
	 */
	private final LinkedList<BluetoothGattCharacteristic> mToEnable = new LinkedList<>();

	public PTTPeripheralBle(Context context, JSPeripheralDevice jsPeripheralDevice) {
		super(context, jsPeripheralDevice);
	}

	@Override
	protected synchronized boolean connectBT(BluetoothDevice btDevice, String from) {
		updateState(State.CONNECTING.getValue(), from);
		// Reset so that a link dropping during discovery or setup counts as FAILED.
		mConnected = false;
		// autoConnect false makes one direct attempt, and TRANSPORT_LE forces LE on dual-mode
		// devices; a null client means the attempt never started.
		mGatt = btDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
		return mGatt != null;
	}

	@Override
	protected synchronized void closeBT(String from) {
		Log.d(TAG, "[" + from + "] closeBT()");
		if (mGatt != null) {
			mGatt.disconnect();
			mGatt.close();
			// Cleared here, so the disconnect callback's mGatt != gatt check returns early and the
			// state is set only once.
			mGatt = null;
			updateState(mConnected ? State.DISCONNECTED.getValue() : State.FAILED.getValue(), from);
		}
	}

	/**
	 * Switches on the next queued notification; with none left, the button is ready.
	 */
	private synchronized void enableNext(BluetoothGatt gatt) {
		BluetoothGattCharacteristic characteristic = mToEnable.poll();
		if (characteristic == null) {
			mConnected = true;
			updateState(State.CONNECTED.getValue(), "enableNext");
			return;
		}
		gatt.setCharacteristicNotification(characteristic, true);
		BluetoothGattDescriptor cccd = characteristic.getDescriptor(CCCD_UUID);
		// Without a configuration descriptor nothing can be written, so it moves on to the next
		// item; recursion is at most the queue length deep.
		if (cccd == null) {
			enableNext(gatt);
			return;
		}
		// Indication is used only when the characteristic cannot notify; with both NOTIFY and
		// INDICATE set, notification is chosen.
		boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
				&& (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
		cccd.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		// The next item follows from onDescriptorWrite, so descriptor writes run one at a time, as
		// the Android GATT client requires.
		gatt.writeDescriptor(cccd);
	}

	/**
	 * Only the first byte counts: {1, 5} presses, {0} releases, and {2}, null or empty input does
	 * nothing.
	 */
	protected void decode(byte[] value) {
		if (value == null || value.length == 0) {
			return;
		}
		if (value[0] == 1) {
			onPress();
		} else if (value[0] == 0) {
			onRelease();
		}
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Log.d(TAG, "onConnectionStateChange() - status: " + status + ", newState: " + newState);
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				synchronized (PTTPeripheralBle.this) {
					// A callback for a client that closeBT already cleared, or that a newer
					// connection replaced, is ignored so it cannot override the state.
					if (mGatt != gatt) {
						return;
					}
					mGatt = null;
				}
				gatt.close();
				updateState(mConnected ? State.DISCONNECTED.getValue() : State.FAILED.getValue(), "onConnectionStateChange");
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			synchronized (PTTPeripheralBle.this) {
				// Cleared so that a repeated discovery does not queue characteristics twice.
				mToEnable.clear();
				for (BluetoothGattService service : gatt.getServices()) {
					if (service.getUuid().toString().toLowerCase().endsWith(SIG_BASE_SUFFIX)) {
						continue;
					}
					for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
						if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
							mToEnable.add(characteristic);
						}
					}
				}
			}
			// Failed discovery, or no vendor characteristic that notifies, ends the link; the
			// disconnect callback then reports FAILED because mConnected is still false.
			if (status != BluetoothGatt.GATT_SUCCESS || mToEnable.isEmpty()) {
				Log.e(TAG, "onServicesDiscovered() - no button found, status: " + status);
				gatt.disconnect();
				return;
			}
			enableNext(gatt);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			// Advances whatever the write status is; the callback for the last write leads to
			// CONNECTED.
			enableNext(gatt);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			decode(characteristic.getValue());
		}
	};
}
