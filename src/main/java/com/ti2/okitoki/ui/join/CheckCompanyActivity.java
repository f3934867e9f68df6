package com.ti2.okitoki.ui.join;

import android.content.Intent;
import android.os.Bundle;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

/**
 * Looks up the company of this phone's number. A known number goes on to the login; otherwise
 * the user is asked for the company code.
 */
public class CheckCompanyActivity extends BaseActivity {
	public static final String TAG = CheckCompanyActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_check_company);

		ProvisionManager.getInstance(this).companyCodeFind(PTTUtil.getLocalE164(this), new ProvisionManager.Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				boolean found = response.isEOK() && response.isHTTP_200();
				Class<?> next = found ? CertificationAccountActivity.class : JoinCompanyCodeActivity.class;
				startActivity(new Intent(CheckCompanyActivity.this, next));
				finish();
			}
		});
	}
}
