/*
 * Routes this peripheral's Bluetooth connect and close to the shared BlueparrotWrapper, which
 * drives the SDK headset and passes its events to whichever PTTBlueparrot is current.
 */
package com.ti2.okitoki.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class PTTBlueparrot extends PTTPeripheral {

	public PTTBlueparrot(Context context, JSPeripheralDevice jsPeripheralDevice) {
		super(context, jsPeripheralDevice);
	}

	@Override
	public void closeBT(String from) {
		BlueparrotWrapper.getInstance(mContext).disconnectBlueparrot(from);
	}

	@Override
	public boolean connectBT(BluetoothDevice btDevice, String from) {
		boolean started = BlueparrotWrapper.getInstance(mContext).connectBlueparrot(btDevice, from);

		// Reports whether the wrapper started a connect.
		return started;
	}
}
