package com.ti2.okitoki.device;

import android.content.Context;

/**
 * The SCP960 button (not the SCP960P): a serial-port button like PTTPeripheralSpp.
 */
public class PTTSCP960 extends PTTPeripheralSpp {

	public PTTSCP960(Context context, JSPeripheralDevice jsPeripheralDevice) {
		super(context, jsPeripheralDevice);
	}
}
