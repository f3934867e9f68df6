package com.ti2.okitoki.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.PopupManager;

/**
 * The FragmentActivity form of BaseActivity for screens built on the support library: it is
 * listed in CurrentManager like the others and shows the shared loading indicator.
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CurrentManager.getInstance(this).putRunning(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		CurrentManager.getInstance(this).putVisible(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		CurrentManager.getInstance(this).removeVisible(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CurrentManager.getInstance(this).removeRunning(this);
	}

	public void hideLoading(String msg) {
		try {
			PopupManager.getInstance(this).hideLoading(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isDESTROYED() {
		return isDestroyed();
	}

	public Context getContext() {
		return this;
	}

	public Activity getActivity() {
		return this;
	}
}
