/*
 * Extends the Material bottom-sheet behaviour with a lock flag. Locking blocks the three ways a
 * user gesture reaches the sheet: touch interception, touch handling and nested scrolling started
 * by a scrolling child. setState is not overridden, so it keeps working while locked.
 */
package com.ti2.okitoki.ui.main.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The main screen's bottom-sheet behaviour (set as the sheet's layout_behavior). While locked the
 * user cannot drag the sheet; only the code moves it with setState.
 */
public class CustomBehavior<V extends View> extends BottomSheetBehavior<V> {

    public boolean locked = false;

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Returning false leaves the touch to the sheet's children, so controls inside a locked
        // sheet still respond.
        if (locked) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (locked) {
            return false;
        }
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // Without this, a list scrolling inside the sheet could still drag it while locked.
        if (locked) {
            return false;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
