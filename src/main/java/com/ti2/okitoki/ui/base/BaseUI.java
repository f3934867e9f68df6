package com.ti2.okitoki.ui.base;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.PopupManager;

/**
 * One screen-filling UI that a BaseActivity shows in its hold area and swaps with replaceUI().
 * It inflates its layout into itself and gets the host's life-cycle calls forwarded.
 */
public class BaseUI extends FrameLayout {
	public static final String TAG = BaseUI.class.getSimpleName();

	public interface ActionListener {
		public void onCallStart(int viewType, Call call, boolean video);

		public void onCallAccept(int viewType);

		public void onCallDeny(int viewType);

		public void onCallEnd(int viewType);

		public void onBack(int viewType);
	}

	public Context mContext;
	public BaseActivity mBase;
	public View mParent;
	public PopupManager mPopup;
	public ActionListener mActionListener;

	/**
	 * The type published to CurrentManager while this UI is shown. -1 when none was given.
	 */
	public int mUIType = -1;

	/**
	 * True while the proximity sensor reports something near the screen; touches are then dropped.
	 */
	public boolean mProximityNear = false;

	public BaseUI(BaseActivity base, int layoutId) {
		this(base, layoutId, -1);
	}

	public BaseUI(BaseActivity base, int layoutId, int uiType) {
		super(base);
		mContext = base;
		mBase = base;
		mUIType = uiType;
		mPopup = PopupManager.getInstance(base);
		mParent = LayoutInflater.from(base).inflate(layoutId, this, true);
	}

	public void setActionListener(ActionListener listener) {
		mActionListener = listener;
	}

	public int getUIType() {
		return mUIType;
	}

	public void onCreate() {
		Log.v(TAG, "onCreate() - " + getClass().getSimpleName());
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	/**
	 * Called with true when this UI is put in the hold area, with false when it is taken out.
	 */
	public void onReplace(boolean visible) {
		Log.v(TAG, "onReplace() - " + getClass().getSimpleName() + ", visible: " + visible);
	}

	public void onUpdate() {
	}

	public void onProcess(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onBackPressed() {
		if (mActionListener != null) {
			mActionListener.onBack(mUIType);
		}
	}

	public boolean onKeyDownEvent(int keyCode, KeyEvent event, String f) {
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUpEvent(int keyCode, KeyEvent event, String f) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * direction is the step the volume dialog was touched at. Nothing is done here.
	 */
	public boolean onVolumeJump(int direction) {
		return false;
	}

	public void onProximityChanged(boolean near) {
		mProximityNear = near;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With the screen against the ear no touch reaches the buttons below.
		if (mProximityNear) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mProximityNear) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
