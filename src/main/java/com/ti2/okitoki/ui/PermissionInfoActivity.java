/*
 * Shows a static permission-information screen whose confirm button closes it with RESULT_OK, so
 * an activity that started it for a result can tell that the user confirmed.
 */
package com.ti2.okitoki.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ti2.okitoki.Log;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

public class PermissionInfoActivity extends BaseActivity implements View.OnClickListener {
	public final static String TAG = PermissionInfoActivity.class.getSimpleName();

	public Context activity;

	public TextView confirmButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate()");
		setContentView(R.layout.activity_permission_info);
		activity = this;
		initConfirmButton();
	}

	public final void initConfirmButton() {
		confirmButton = findViewById(R.id.ID_BTN_CONFIRM);
		confirmButton.setClickable(true);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button sets RESULT_OK; leaving through back keeps Android's default
		// RESULT_CANCELED.
		switch (v.getId()) {
			case R.id.ID_BTN_CONFIRM: {
				this.setResult(RESULT_OK);
				finish();
				break;
			}
			default:
				break;
		}

	}
}
