/*
 * Wraps one ViewGroup region of a screen and gives subclasses helpers that look up views inside
 * that region. The helpers tolerate null views and change enabled, visible or selected state only
 * when it differs from the current one. Subclasses must supply their own click-listener wiring.
 */
package com.ti2.okitoki.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.chatting.common.ComUtils;

public abstract class BaseArea {
	public static final String TAG = BaseArea.class.getSimpleName();
	public Context mContext;
	public ViewGroup mParent;
	
	public BaseArea(Context context, ViewGroup parent) {
		mContext = context;
		mParent = parent;
	}
	
	public <T extends View> T findViewById(int id) {
		// Searches only inside mParent, and the caller's expected view type fixes T.
		return mParent.findViewById(id);
	}
	
	public void show() {
		setVisibility(mParent, View.VISIBLE);
	}
	
	public void hide() {
		setVisibility(mParent, View.GONE);
	}
	
	public void setEnabled(View view, boolean enabled) {
		// Skips null views and calls the setter only on a real change, which avoids redundant view
		// updates.
		if (view != null && view.isEnabled() != enabled) {
			view.setEnabled(enabled);
		}
	}
	
	public boolean isVisible() {
		return (mParent != null && mParent.getVisibility() == View.VISIBLE);
	}
	
	public void setVisibility(View view, int visibility){
		if (view != null && view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

	public boolean isVisible(View view){
		return (view != null && view.getVisibility() == View.VISIBLE);
	}
	
	public void setText(TextView tv, String str) {
		if (tv != null) {
			tv.setText(str);
		}
	}
	
	public void setImageResource(ImageView iv, int resId) {
		if (iv != null) {
			iv.setImageResource(resId);
		}
	}
	
	public void setOnClickListener(View view, View.OnClickListener lis) {
		if (view != null) {
			view.setOnClickListener(lis);
		}
	}
	
	public boolean isSelected(View view) {
		if (view != null) {
			return view.isSelected();
		}
		
		return false;
	}
	
	public void setSelected(View view, boolean selected) {
		if (view != null && view.isSelected() != selected) {
			view.setSelected(selected);
		}
	}
	
	public abstract void setOnClickListener(View.OnClickListener listener);

	/**
	 * dp 단위로 입력 
	 * @param dpHeight
	 */
	public void setHeight(int dpHeight){
		// Converts dp to pixels with ComUtils, for example 48 dp becomes 96 px at density 2. It
		// then writes that value into the parent's existing layout params, so mParent must already
		// have them, and requests a relayout.
		int height = ComUtils.DpToPixel(mContext, dpHeight);
		ViewGroup.LayoutParams layoutParams = mParent.getLayoutParams();
		int oldHeight = layoutParams.height;
		layoutParams.height = height;
		mParent.setLayoutParams(layoutParams);
		mParent.requestLayout();
		ViewGroup.LayoutParams lp = mParent.getLayoutParams();
		Log.d(TAG, "setHeight() - old: "+oldHeight+", new: "+lp.height+"/"+height);
	}
}
