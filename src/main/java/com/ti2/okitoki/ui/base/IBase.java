package com.ti2.okitoki.ui.base;

import android.app.Activity;
import android.content.Context;

/**
 * What a screen offers to the UIs and helpers it hosts: its life-cycle state, the UI it shows,
 * and the loading indicator.
 */
public interface IBase {

	public void updateUIState(int state);

	public void replaceUI(int currentUIId);

	public void replaceUI(BaseUI currentUI);

	public void showLoading(boolean show, String msg);

	public void hideLoading(String msg);

	public boolean isCREATED();

	public boolean isSTARTED();

	public boolean isRESUMED();

	public boolean isPAUSED();

	public boolean isSTOPPED();

	public boolean isDESTROYED();

	public Context getContext();

	public Activity getActivity();

	public BaseUI getBaseUI(int uiId);
}
