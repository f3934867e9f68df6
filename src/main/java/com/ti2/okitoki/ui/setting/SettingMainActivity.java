/*
 * Shows the app settings and writes changes straight back to the stored options. onCreate builds
 * the screen and binds each of the three check boxes to a PTTOptions getter and setter. It then
 * shows the nickname from PTTSettings. Tapping the nickname opens ChannelNameEditActivity for a
 * result under REQUEST_NICKNAME, and onActivityResult redraws the nickname when that request
 * returns RESULT_OK. The Bluetooth row opens BlueToothSettingActivity without waiting for a
 * result, and the close row finishes the activity.
 */
package com.ti2.okitoki.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.channel.ChannelNameEditActivity;
import com.ti2.realtalk.R;

/**
 * The settings opened from the PTT screen's action bar: the nickname (edited in
 * ChannelNameEditActivity), the Bluetooth PTT device, the PTT options the app reads (volume keys
 * as PTT, speech-mode toggle, screen on for voice) and the app version.
 */
public class SettingMainActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = SettingMainActivity.class.getSimpleName();
	/**
	 * Request code that onActivityResult matches. A result with any other code, or one that is not
	 * RESULT_OK, leaves the nickname label as it was.
	 */
	public static final int REQUEST_NICKNAME = 11020;

	public TextView tv_setting_nickname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_setting_main);

		// Kept as a field because updateNickName rewrites it after an edit returns. It must be
		// assigned before the updateNickName call at the end of onCreate.
		tv_setting_nickname = (TextView) findViewById(R.id.tv_setting_nickname);
		tv_setting_nickname.setOnClickListener(this);
		findViewById(R.id.tv_setting_bluetooth).setOnClickListener(this);
		findViewById(R.id.tv_setting_close).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_setting_version)).setText(getString(R.string.ui_setting_version, AppUtils.getAppVersion(this)));

		// Final so the anonymous listeners can capture it. Each box is checked from the stored
		// value before its listener is attached, so that first setChecked does not write the value
		// back.
		final PTTOptions options = PTTOptions.getInstance(this);
		CheckBox volumeKey = (CheckBox) findViewById(R.id.cb_setting_volume_key);
		volumeKey.setChecked(options.getVolumeKeyUse());
		volumeKey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				options.setVolumeKeyUse(checked);
			}
		});
		CheckBox speechMode = (CheckBox) findViewById(R.id.cb_setting_speech_mode);
		speechMode.setChecked(options.getSpeechModeToggle());
		speechMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				options.setSpeechModeToggle(checked);
			}
		});
		CheckBox screenOn = (CheckBox) findViewById(R.id.cb_setting_screen_on_voice);
		screenOn.setChecked(options.getScreenOnVoice());
		screenOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				options.setScreenOnVoice(checked);
			}
		});
		// Runs last, after tv_setting_nickname has been found, so the label starts with the stored
		// nickname.
		updateNickName();
	}

	public void updateNickName() {
		// Reads the nickname fresh from PTTSettings on every call and formats it into the
		// ui_setting_nickname string.
		tv_setting_nickname.setText(getString(R.string.ui_setting_nickname, PTTSettings.getInstance(this).getNickName()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_setting_nickname: {
				Intent intent = new Intent(this, ChannelNameEditActivity.class);
				intent.putExtra("com.ti2.okitoki.extra.EDIT_TYPE_NAME", 1);
				// Started for a result so the label can be refreshed when the edit screen closes.
				startActivityForResult(intent, REQUEST_NICKNAME);
				break;
			}
			case R.id.tv_setting_bluetooth:
				startActivity(new Intent(this, BlueToothSettingActivity.class));
				break;
			case R.id.tv_setting_close:
				finish();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed: a cancelled edit also comes back under REQUEST_NICKNAME, and it
		// must not refresh the label.
		if (requestCode == REQUEST_NICKNAME && resultCode == RESULT_OK) {
			updateNickName();
		}
	}
}
