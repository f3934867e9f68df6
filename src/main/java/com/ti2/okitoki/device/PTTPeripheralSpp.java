/*
 * Connects a classic Bluetooth serial-port PTT button on its own worker thread and turns its text
 * stream into press and release calls. connectBT starts readLoop, which opens an RFCOMM socket,
 * reports CONNECTED and feeds each chunk it reads into decode. This goes on until the stream ends
 * or closeBT sets mClosed and closes the socket. The fields are volatile because closeBT runs on
 * another thread. mReadThread marks the newest loop, and only that loop updates the state when it
 * ends.
 */
package com.ti2.okitoki.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.ti2.mvp.proto.common.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A PTT button on a classic Bluetooth serial port (SPP). The button sends "+PTT=P" when pressed
 * and "+PTT=R" when released; one thread connects and then reads until the link ends.
 */
public class PTTPeripheralSpp extends PTTPeripheral {
	private static final String TAG = "PTTPeripheralSpp";

	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final String KEY_PREFIX = "+PTT=";

	private volatile BluetoothSocket mSocket;
	private volatile boolean mClosed = false;
	private volatile Thread mReadThread;

	public PTTPeripheralSpp(Context context, JSPeripheralDevice jsPeripheralDevice) {
		super(context, jsPeripheralDevice);
	}

	@Override
	protected boolean connectBT(final BluetoothDevice btDevice, final String from) {
		// Cleared before the thread starts, so that an earlier closeBT does not stop the new loop.
		mClosed = false;
		updateState(State.CONNECTING.getValue(), from);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop(btDevice, from);
			}
		}, TAG);
		// Set before start; any older loop still running now takes the superseded branch when it
		// ends.
		mReadThread = thread;
		thread.start();
		// Always true, because a failure shows up later as FAILED from readLoop.
		return true;
	}

	@SuppressLint("MissingPermission")
	private void readLoop(BluetoothDevice btDevice, String from) {
		boolean connected = false;
		BluetoothSocket socket = null;
		try {
			socket = btDevice.createRfcommSocketToServiceRecord(SPP_UUID);
			// Published before connect, so that closeBT can close it and make a blocking connect
			// throw.
			mSocket = socket;
			// Catches a closeBT or a newer connectBT that ran before mSocket was set.
			if (mClosed || Thread.currentThread() != mReadThread) {
				throw new IOException("closed before connect");
			}
			socket.connect();
			connected = true;
			updateState(State.CONNECTED.getValue(), from + "/connected");

			InputStream in = socket.getInputStream();
			StringBuilder pending = new StringBuilder();
			byte[] buffer = new byte[64];
			int len;
			while (!mClosed && (len = in.read(buffer)) > 0) {
				// ASCII gives one char per byte, so a report split across reads is joined again in
				// pending.
				pending.append(new String(buffer, 0, len, StandardCharsets.US_ASCII));
				decode(pending);
			}
		} catch (IOException e) {
			Log.w(TAG, "[" + from + "] readLoop() - " + e);
		}

		if (Thread.currentThread() != mReadThread) {
			// A newer connection has started; close only this thread's socket and leave the state to it.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		// Reached only by the newest loop: DISCONNECTED if socket.connect succeeded, FAILED
		// otherwise.
		closeSocket();
		updateState(connected ? State.DISCONNECTED.getValue() : State.FAILED.getValue(), from + "/readLoop");
	}

	/**
	 * Takes every complete key report out of pending and keeps an unfinished one for the next read.
	 */
	protected void decode(StringBuilder pending) {
		int idx;
		// A prefix needs one character after it, so a lone "+PTT=" waits for more data.
		while ((idx = pending.indexOf(KEY_PREFIX)) >= 0 && pending.length() > idx + KEY_PREFIX.length()) {
			char key = pending.charAt(idx + KEY_PREFIX.length());
			if (key == 'P') {
				onPress();
			} else if (key == 'R') {
				onRelease();
			}
			// Drops everything up to and including the key: "x+PTT=P+PT" gives idx 1, a press,
			// then delete(0,7) leaves "+PT".
			pending.delete(0, idx + KEY_PREFIX.length() + 1);
		}
		if (idx < 0 && pending.length() >= KEY_PREFIX.length()) {
			// With no prefix left, only the last four characters are kept, since they may begin a
			// split report: "abc+PTT" becomes "+PTT".
			pending.delete(0, pending.length() - KEY_PREFIX.length() + 1);
		}
	}

	@Override
	protected void closeBT(String from) {
		Log.d(TAG, "[" + from + "] closeBT()");
		// Set before the socket closes, so the loop stops even if a read still returns data.
		mClosed = true;
		closeSocket();
	}

	private void closeSocket() {
		BluetoothSocket socket = mSocket;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
