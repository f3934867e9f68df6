package com.ti2.okitoki.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;
import android.widget.TextView;

import com.ti2.okitoki.ui.main.MainHost;
import com.ti2.realtalk.R;

import org.junit.Test;

import java.util.Collections;

/** The settings' Bluetooth screen, from the main screen as alice; a class of its own, as the headset it connects stays with the process. */
public class BlueToothSettingTest extends MainHost {

    /** The Bluetooth screen lists the paired headsets by name; the one tapped is shown chosen, and its state by its name. */
    @Test
    public void bluetoothHeadsetsListedAndChosenByName() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(headset).setName("SCP960");
        shadowOf(adapter).setBondedDevices(Collections.singleton(headset));
        loginAlice();
        main.findViewById(R.id.ll_action_btn_setting).performClick();
        Activity settings = follow(SettingMainActivity.class);
        settings.findViewById(R.id.tv_setting_bluetooth).performClick();
        Activity screen = follow(BlueToothSettingActivity.class);
        assertNotNull("no Bluetooth screen", screen);
        ListView list = screen.findViewById(R.id.lv_bt_devices);
        assertEquals("[SCP960]", texts(list).toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(300);
        assertEquals("SCP960", ((TextView) screen.findViewById(R.id.tv_bt_selected)).getText().toString());
        TextView state = screen.findViewById(R.id.tv_bt_state);
        waitFor(() -> state.getText().toString().endsWith("CONNECTED"), 5000);
        assertEquals("SCP960: CONNECTED", state.getText().toString());
    }
}
