/*
 * Asks the server to send a temporary password by SMS to the number typed, and reports the result.
 * The field starts with this phone's E.164 number, and both the send and close buttons go through
 * onClick.
 */
package com.ti2.okitoki.ui.join;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

/**
 * "Forgot password" from the login screen: the server sends a temporary password by SMS to the
 * phone number given (this phone's by default).
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = FindPasswordActivity.class.getSimpleName();

	public EditText et_find_password_number;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_find_password);
		et_find_password_number = (EditText) findViewById(R.id.et_find_password_number);
		et_find_password_number.setText(PTTUtil.getLocalE164(this));
		findViewById(R.id.tv_find_password_send).setOnClickListener(this);
		findViewById(R.id.tv_find_password_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Close is checked first, so any other click counts as a send.
		if (v.getId() == R.id.tv_find_password_close) {
			finish();
			return;
		}
		String number = et_find_password_number.getText().toString().trim();
		if (TextUtils.isEmpty(number)) {
			PopupManager.getInstance(this).showToast(R.string.make_call_empty_number);
			return;
		}
		// The indicator is hidden first in the response, so it goes away on success and on failure
		// alike.
		showLoading(false, TAG);
		ProvisionManager.getInstance(this).smsTemporaryPassword(number, new ProvisionManager.Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				hideLoading(TAG);
				if (response.isEOK() && response.isHTTP_200()) {
					PopupManager.getInstance(FindPasswordActivity.this).showToast(R.string.ui_find_password_sent);
					finish();
				} else {
					// On failure the screen stays open with the number, so the user can correct it
					// and send again.
					PopupManager.getInstance(FindPasswordActivity.this).showToastResp(response);
				}
			}
		});
	}
}
