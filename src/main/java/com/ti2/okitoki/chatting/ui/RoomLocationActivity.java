/*
 * Reads the position once in onCreate, looks up its address, and builds a text and a send button
 * in code. Both fields are set before the button's listener can run. The button is disabled when
 * no position was found, so the listener runs only with a location. No location updates are
 * requested, so if no position is cached the screen shows the unknown text.
 */
package com.ti2.okitoki.chatting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.realtalk.R;

import java.util.List;
import java.util.Locale;

/**
 * Picks the device's position to send in a chat room: the last known position (GPS, else the
 * network) and its address are shown, and the send button returns "latitude", "longitude" and
 * "address".
 */
public class RoomLocationActivity extends Activity {
	public static final String TAG = "RoomLocationActivity";

	private Location location;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		location = lastLocation();
		// With no location, the address lookup is skipped and address stays null.
		address = (location != null) ? addressOf(location) : null;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		if (location == null) {
			text.setText(R.string.chatting_location_unknown);
		} else {
			// For example, "37.5, 127.0", followed by the address on a second line when one was
			// found.
			text.setText(location.getLatitude() + ", " + location.getLongitude() + (address != null ? "\n" + address : ""));
		}
		root.addView(text);
		Button send = new Button(this);
		send.setText(R.string.chatting_send);
		// Disabled without a position, since the listener reads location without a null check.
		send.setEnabled(location != null);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("latitude", location.getLatitude());
				data.putExtra("longitude", location.getLongitude());
				// address may be null when the geocoder found nothing or failed.
				data.putExtra("address", address);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		root.addView(send);
		setContentView(root);
	}

	private Location lastLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// GPS comes first. The network provider is asked only when GPS has no cached position,
			// and it may also return null.
			Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return (gps != null) ? gps : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			Log.e(TAG, "lastLocation() - " + e);
			return null;
		}
	}

	private String addressOf(Location l) {
		try {
			// Asks for at most one result. Any exception from the geocoder, such as an IOException
			// when no service or network is available, is logged and gives null.
			List<Address> list = new Geocoder(this, Locale.getDefault()).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
			if (list != null && !list.isEmpty()) {
				// Only the first address line is used.
				return list.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			Log.w(TAG, "addressOf() - " + e);
		}
		return null;
	}
}
