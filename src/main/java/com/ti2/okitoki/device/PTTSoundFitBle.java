package com.ti2.okitoki.device;

import android.content.Context;

/**
 * The SOUNDFIT BUTTON over Bluetooth LE, as PTTPeripheralBle.
 */
public class PTTSoundFitBle extends PTTPeripheralBle {

	public PTTSoundFitBle(Context context, JSPeripheralDevice jsPeripheralDevice) {
		super(context, jsPeripheralDevice);
	}
}
