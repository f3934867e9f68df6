/*
 * Shows a progress dialog while a background thread copies the download URL from settings into
 * update.apk in the cache directory. Back on the UI thread, it then starts the package installer
 * and reports RESULT_OK. The thread and the UI share the volatile canceled flag: cancel or back
 * sets it, which stops the copy loop at its next chunk and makes the completion step skip both
 * install and finish.
 */
package com.ti2.okitoki.ui.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.realtalk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new app version from the stored download URL and hands it to the installer.
 * Cancel (or a failed download) ends with RESULT_CANCELED, which the callers read as "declined".
 */
public class ApkDownloadActivity extends Activity implements View.OnClickListener {
	public static final String TAG = ApkDownloadActivity.class.getSimpleName();

	public ProgressBar pb_apk_download;
	public TextView tv_apk_download_percent;
	/**
	 * Written on the UI thread and read by the download thread, hence volatile.
	 */
	public volatile boolean canceled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_apk_download);
		// Touching outside does not close the dialog; cancel and back do.
		setFinishOnTouchOutside(false);

		pb_apk_download = (ProgressBar) findViewById(R.id.pb_apk_download);
		tv_apk_download_percent = (TextView) findViewById(R.id.tv_apk_download_percent);
		findViewById(R.id.tv_apk_download_cancel).setOnClickListener(this);

		// Set up front so that any exit before a successful download reports canceled.
		setResult(RESULT_CANCELED);
		final String url = PTTSettings.getInstance(this).getAppDownloadUrl();
		// The external cache is used when available, otherwise the internal cache.
		final File target = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "update.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = download(url, target);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// After a cancel the activity has already finished, so nothing more is
						// done.
						if (canceled) {
							return;
						}
						if (ok) {
							install(target);
							setResult(RESULT_OK);
						}
						finish();
					}
				});
			}
		}, TAG).start();
	}

	public boolean download(String url, File target) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			// This is -1 when the server sends no length, and progress is then not shown.
			int total = con.getContentLength();
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int done = 0;
			int n;
			// The loop ends at the end of the stream (read returns -1) or once canceled is set.
			while (!canceled && (n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				if (total > 0) {
					// Long arithmetic keeps done * 100 from overflowing int; for example,
					// 3,000,000 of 12,000,000 bytes gives 25.
					final int percent = (int) (done * 100L / total);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pb_apk_download.setProgress(percent);
							tv_apk_download_percent.setText(percent + "%");
						}
					});
				}
			}
			out.close();
			in.close();
			// True only if not canceled and the server answered HTTP 200.
			return !canceled && con.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			Log.e(TAG, "download() - " + url + ": " + e);
			return false;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	public void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(AppUtils.getUriForFile(this, apk), "application/vnd.android.package-archive");
		// The read permission lets the installer open the content URI; NEW_TASK starts it in a
		// separate task.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		canceled = true;
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back behaves exactly like the cancel button.
		onClick(null);
	}
}
