package com.ti2.okitoki.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import com.google.gson.annotations.SerializedName;

/**
 * A Bluetooth peripheral (PTT button, headset) as the settings keep it: its name and address.
 * Gson builds it from the stored JSON through the no-arg constructor.
 */
public class JSPeripheralDevice {
	@SerializedName("name") public String name;
	@SerializedName("address") public String address;

	public JSPeripheralDevice() {
	}

	@SuppressLint("MissingPermission")
	public JSPeripheralDevice(BluetoothDevice device) {
		this.name = device.getName();
		this.address = device.getAddress();
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public String toString() {
		return "JSPeripheralDevice [name=" + name + ", address=" + address + "]";
	}
}
