/*
 * Sends the company code typed to the server and, once the server accepts it, stores it as the
 * settings' CP code and opens the account certification screen, closing this one. A blank entry is
 * refused with a toast before any request is made.
 */
package com.ti2.okitoki.ui.join;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

/**
 * Joining by company code: the code is checked with the server, kept, and the login follows.
 */
public class JoinCompanyCodeActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = JoinCompanyCodeActivity.class.getSimpleName();

	public EditText et_company_code;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_join_company_code);
		et_company_code = (EditText) findViewById(R.id.et_company_code);
		findViewById(R.id.tv_company_code_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String code = et_company_code.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			PopupManager.getInstance(this).showToast(R.string.ui_company_code_empty);
			return;
		}
		showLoading(false, TAG);
		ProvisionManager.getInstance(this).companyCodeRequest(code, new ProvisionManager.Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				// Hidden before the result is checked, so both outcomes clear the indicator.
				hideLoading(TAG);
				if (!response.isEOK() || !response.isHTTP_200()) {
					PopupManager.getInstance(JoinCompanyCodeActivity.this).showToast(R.string.ui_company_code_wrong);
					return;
				}
				// The code is stored only after the server accepts it; a rejected code leaves the
				// stored value unchanged and this screen open for another try.
				PTTSettings.getInstance(JoinCompanyCodeActivity.this).setCpCode(code);
				startActivity(new Intent(JoinCompanyCodeActivity.this, CertificationAccountActivity.class));
				finish();
			}
		});
	}
}
