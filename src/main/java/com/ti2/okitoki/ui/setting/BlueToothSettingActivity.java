/*
 * Lists the paired Bluetooth devices, stores the one tapped as the PTT peripheral and connects to
 * it, and shows the name of the device held in the settings. While the screen lives, its listener
 * is registered with PeripheralManager and writes each press, release and state change into the
 * state line. The listener is removed in onDestroy under the same tag.
 */
package com.ti2.okitoki.ui.setting;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.PeripheralManager;
import com.ti2.okitoki.device.JSPeripheralDevice;
import com.ti2.okitoki.device.PTTPeripheral;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the Bluetooth PTT button among the paired devices and tests it: while this screen runs,
 * presses and releases are shown here instead of starting a talk (MainActivity checks that it
 * runs).
 */
public class BlueToothSettingActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = BlueToothSettingActivity.class.getSimpleName();

	public TextView tv_bt_selected;
	public TextView tv_bt_state;
	public ListView lv_bt_devices;
	/**
	 * Kept in the same order as the names in the list adapter, so a list position picks the
	 * matching device.
	 */
	public final List<JSPeripheralDevice> devices = new ArrayList<JSPeripheralDevice>();

	/**
	 * Callbacks may come on another thread; showState moves the text to the UI thread.
	 */
	public PTTPeripheral.Listener peripheralListener = new PTTPeripheral.Listener() {
		@Override
		public void onPress(JSPeripheralDevice device) {
			showState(getString(R.string.ui_bt_pressed, device.getName()));
		}

		@Override
		public void onRelease(JSPeripheralDevice device) {
			showState(getString(R.string.ui_bt_released, device.getName()));
		}

		@Override
		public void onStateChanged(JSPeripheralDevice device, int state) {
			// The state number is turned into a State through valueOf for display.
			showState(device.getName() + ": " + PTTPeripheral.State.valueOf(state));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_bluetooth_setting);
		tv_bt_selected = (TextView) findViewById(R.id.tv_bt_selected);
		tv_bt_state = (TextView) findViewById(R.id.tv_bt_state);
		lv_bt_devices = (ListView) findViewById(R.id.lv_bt_devices);
		findViewById(R.id.tv_bt_close).setOnClickListener(this);

		List<BluetoothDevice> bonded = PeripheralManager.getInstance(this).getBondedPeripheralDevices();
		List<String> names = new ArrayList<String>();
		// With no bonded list, the screen shows an empty list.
		if (bonded != null) {
			for (BluetoothDevice d : bonded) {
				JSPeripheralDevice device = new JSPeripheralDevice(d);
				devices.add(device);
				names.add(device.getName());
			}
		}
		lv_bt_devices.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lv_bt_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(devices.get(position));
			}
		});
		// Shows the stored device, or the none text when nothing is stored.
		updateSelected();

		PeripheralManager.getInstance(this).addListener(peripheralListener, TAG);
	}

	/**
	 * The chosen device is kept in the settings and connected to.
	 */
	public void select(JSPeripheralDevice device) {
		// The device is kept as JSON in the settings; getPeripheralDevice reads it back in
		// updateSelected.
		PTTSettings.getInstance(this).setPeripheralDevice(JSUtil.json2String(device));
		// connect is called with 0 and this screen's tag.
		PeripheralManager.getInstance(this).connect(device, 0, TAG);
		updateSelected();
	}

	public void updateSelected() {
		JSPeripheralDevice selected = PTTSettings.getInstance(this).getPeripheralDevice();
		// The label comes from the settings, so it shows the stored choice even when that device
		// is not among the paired ones listed.
		tv_bt_selected.setText(selected != null ? selected.getName() : getString(R.string.ui_bt_none));
	}

	public void showState(final String state) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tv_bt_state.setText(state);
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
		// Removed under the same tag it was added with in onCreate, so the listener is not called
		// once the screen is gone.
		PeripheralManager.getInstance(this).removeListener(peripheralListener, TAG);
		super.onDestroy();
	}
}
