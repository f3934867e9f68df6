/*
 * Registers the nickname typed with the server through ProvisionManager.join and, on success,
 * stores it, marks joining as complete and opens the main screen, closing this one. The field
 * starts with the nickname already stored, and a blank entry is refused with a toast before any
 * request.
 */
package com.ti2.okitoki.ui.join;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

/**
 * The profile step of joining (after a reinstall the splash starts it with key_profile_mode 1003):
 * the nickname is registered with the server, then the main screen opens.
 */
public class JoinProfileActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = JoinProfileActivity.class.getSimpleName();

	public EditText et_join_profile_nickname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_join_profile);
		et_join_profile_nickname = (EditText) findViewById(R.id.et_join_profile_nickname);
		et_join_profile_nickname.setText(PTTSettings.getInstance(this).getNickName());
		findViewById(R.id.tv_join_profile_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String nickname = et_join_profile_nickname.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			PopupManager.getInstance(this).showToast(R.string.toast_invalid_nickname);
			return;
		}
		showLoading(false, TAG);
		// The trimmed nickname is captured here, so the value stored on success is the one sent,
		// even if the field is edited while the request runs.
		ProvisionManager.getInstance(this).join(1, nickname, "", 1, null, null, new ProvisionManager.Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				hideLoading(TAG);
				if (!response.isEOK() || !response.isHTTP_200()) {
					PopupManager.getInstance(JoinProfileActivity.this).showToast(R.string.profile_setup_fail);
					return;
				}
				// Settings are written before the main screen starts, so it finds the join
				// completed; on failure neither setting changes.
				PTTSettings settings = PTTSettings.getInstance(JoinProfileActivity.this);
				settings.setNickName(nickname);
				settings.setJoinCompleted(true, TAG);
				// This activity's own intent is handed on to the main screen.
				PTTIntent.startMainActivity(JoinProfileActivity.this, getIntent(), null, true, TAG);
				finish();
			}
		});
	}
}
