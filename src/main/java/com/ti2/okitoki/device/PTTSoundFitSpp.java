package com.ti2.okitoki.device;

import android.content.Context;

/**
 * The SoundFit headset's button over the serial port, as PTTPeripheralSpp.
 */
public class PTTSoundFitSpp extends PTTPeripheralSpp {

	public PTTSoundFitSpp(Context context, JSPeripheralDevice jsPeripheralDevice) {
		super(context, jsPeripheralDevice);
	}
}
