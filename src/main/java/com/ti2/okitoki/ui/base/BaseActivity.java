/*
 * Base activity that records each lifecycle step as an int state (0 to 5) that the isXXX checks
 * read back. It registers itself with CurrentManager as running from create to destroy and as
 * visible from resume to pause. It keeps a static list of live instances for bulk finishing. It
 * also re-hides navigation on resume and on focus gain, and routes key events through DPadManager.
 */
package com.ti2.okitoki.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTDefine;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DPadManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.VariantManager;

import java.util.ArrayList;

public class BaseActivity extends Activity implements IBase {
	
	// UI 상태: 0=CREATED, 1=STARTED, 2=RESUMED, 3=PAUSED, 4=STOPPED, 5=DESTROYED
	public int state = -1;
	
	/**
	 * Static, so it is shared by every BaseActivity. Entries are added in onCreate and removed in
	 * onDestroy, so it holds each activity that is created and not yet destroyed.
	 */
	public static ArrayList<Activity> actList = new ArrayList<Activity>();
	
	/**
	 * Passed to DisplayUtil.hideNavigation on resume and on focus gain, so a change through the
	 * setter takes effect only at the next of those calls.
	 */
	public boolean layoutStable = false;

	public boolean IsLayoutStable() {
		return layoutStable;
	}

	public void setLayoutStable(boolean layoutStable) {
		this.layoutStable = layoutStable;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		updateUIState(0);
		
		VariantManager.onActivityCreate(this);

		// Paired with removeRunning in onDestroy; the visible registration in onResume is likewise
		// undone in onPause.
		CurrentManager.getInstance(this).putRunning(this);
		
		actList.add(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		updateUIState(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUIState(2);
		DisplayUtil.hideNavigation(this, layoutStable);
		CurrentManager.getInstance(this).putVisible(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		updateUIState(3);
		CurrentManager.getInstance(this).removeVisible(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		updateUIState(4);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		updateUIState(5);
		CurrentManager.getInstance(this).removeRunning(this);
		actList.remove(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus can return without a resume, for example after a dialog, so navigation is hidden
		// again here.
		if (hasFocus)
			DisplayUtil.hideNavigation(this, layoutStable);
	}

	@Override
	public void updateUIState(int state) {
		// The log reads the old value before the assignment below, so it shows the transition, for
		// example 2 --> 3 on pause.
		Log.v(BaseActivity.class.getSimpleName(), "updateUIState() - " + getLocalClassName() + ": " + PTTDefine.UI_STATE.valueOf(this.state) + " --> " + PTTDefine.UI_STATE.valueOf(state));
		this.state = state;
	}

	@Override
	public synchronized void replaceUI(int currentUIId) {
		// Delegates only when getBaseUI finds a UI; this class's getBaseUI returns null, so a
		// subclass must override it for anything to happen.
		BaseUI currentUI = getBaseUI(currentUIId);
		if(currentUI!=null) replaceUI(currentUI);
	}
	
	@Override
	public synchronized void replaceUI(BaseUI currentUI) {
		
	}
	
	@Override
	public void showLoading(boolean show, String msg) {
		PopupManager.getInstance(this).showLoading(this, show, msg);
	}

	@Override
	public void hideLoading(String msg) {
		// Any exception from hiding the loading popup is printed and not rethrown.
		try {
			PopupManager.getInstance(this).hideLoading(msg);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean isCREATED() {
		return state == 0;
	}

	@Override
	public boolean isSTARTED() {
		return state == 1;
	}
	
	@Override
	public boolean isRESUMED() {
		return state == 2;
	}
	
	@Override
	public boolean isPAUSED() {
		return state == 3;
	}
	
	@Override
	public boolean isSTOPPED() {
		return state == 4;
	}
	
	@Override
	public boolean isDESTROYED() {
		return state == 5;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		DPadManager.getInstance(getContext()).onDirKeyDown(keyCode, "BASE");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// The end-call key is consumed here and returns true, so neither DPadManager nor the
		// superclass sees its key-up.
		if(keyCode == KeyEvent.KEYCODE_ENDCALL) {//통화 종료 키: 홈 화면으로 이동
			AppUtils.goToHome(this);
			return true;
		}
		
        DPadManager.getInstance(getContext()).onDirKeyUp(keyCode, "BASE");
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public BaseUI getBaseUI(int uiId) {
		return null;
	}

	public void actFinish() {
		try {
		    for(int i=0; i<actList.size(); i++){
		        Activity act = actList.get(i);
		        act.finish();
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void actFinishExclude(Class<?> cls) {
		try {
			// The loop runs over a copy, so entries that onDestroy removes from actList cannot
			// disturb it.
			ArrayList<Activity> arrayList = new ArrayList<Activity>(actList);
		    for(Activity act : arrayList) {
		        if (!act.getClass().equals(cls)) {
		            act.finish();
		        }
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
