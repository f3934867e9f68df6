/*
 * Asks after a crash whether to send the report. The title shows the crash class and the message a
 * fixed text, both read from the intent extras named by CrashReporter. Confirm sends the class and
 * the stack trace, joined by a newline, through ProvisionManager and closes the screen only when
 * the response arrives; cancel closes it at once.
 */
package com.ti2.okitoki.ui.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.CrashReporter;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.realtalk.R;

/**
 * Started by CrashReporter after a crash: shows what failed and, on confirm, sends the stack trace
 * to the server's crash report.
 */
public class CrashReportDialogActivity extends Activity implements View.OnClickListener {
	public static final String TAG = CrashReportDialogActivity.class.getSimpleName();

	public String crashClass;
	public String crashTrace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_common_popup);
		setFinishOnTouchOutside(false);

		crashClass = getIntent().getStringExtra(CrashReporter.CRASH_CLASS);
		crashTrace = getIntent().getStringExtra(CrashReporter.CRASH_TRACE);

		((TextView) findViewById(R.id.tv_popup_title)).setText(crashClass);
		((TextView) findViewById(R.id.tv_popup_msg)).setText(R.string.ui_popup_crash_report);
		findViewById(R.id.cb_popup_check).setVisibility(View.GONE);
		TextView left = (TextView) findViewById(R.id.tv_popup_left);
		TextView right = (TextView) findViewById(R.id.tv_popup_right);
		left.setText(R.string.common_button_cancel);
		right.setText(R.string.common_button_confirm);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_popup_right) {
			// The screen stays open until the server answers, whatever the response.
			ProvisionManager.getInstance(this).crashReport(null, crashClass + "\n" + crashTrace, new ProvisionManager.Listener() {
				@Override
				public void onResponse(HttpResponse response) {
					finish();
				}
			});
			// Returning here keeps the screen up until the response callback finishes it.
			return;
		}
		finish();
	}
}
