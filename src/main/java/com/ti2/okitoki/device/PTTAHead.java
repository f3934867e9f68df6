package com.ti2.okitoki.device;

import android.content.Context;

/**
 * The Ahead_1122 headset's button over the serial port, as PTTPeripheralSpp.
 */
public class PTTAHead extends PTTPeripheralSpp {

	public PTTAHead(Context context, JSPeripheralDevice jsPeripheralDevice) {
		super(context, jsPeripheralDevice);
	}
}
