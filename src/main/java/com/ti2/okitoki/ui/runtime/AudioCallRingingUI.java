/*
 * Runs the incoming-call ringing screen. It pulses the accept and reject buttons in a repeating
 * animation, grows each button's back view as the user drags it, and reports accept or deny to
 * mActionListener. Drag and the accept and refuse clicks share the ringing flag, and the two
 * clicks also share lastClickTime. Each animation pass lasts 2000 ms and is followed by a 500 ms
 * pause before the next pass is started. setCall must run before onUpdate or onReplace(false) can
 * use the call.
 */
package com.ti2.okitoki.ui.runtime;

import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.chatting.common.ComUtils;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.HookManager;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.base.BaseUI;
import com.ti2.okitoki.ui.runtime.include.AudioCallActionBarArea;
import com.ti2.okitoki.ui.runtime.include.AudioCallBottomArea;
import com.ti2.realtalk.R;

public class AudioCallRingingUI extends BaseUI implements View.OnClickListener {
    public static final String TAG = AudioCallRingingUI.class.getSimpleName();

    /**
     * Length of animation in mills.
     */
    private static final int ANIMATION_LENGTH = 1500;
    /**
     * Remain mills for animation;
     */
    private static final int ANIMATION_REMAIN = 500;
    /**
     * Time in mills to filter out call menu rapidly clicking.
     */
    private static final long CALL_MENU_CLICK_INTERVAL = 1000;
    /**
     * Passed to onCallAccept and onCallDeny so the listener can tell which UI raised the event.
     */
    public static final int VIEW_TYPE = 0;

    public View ll_full_bg;
    public AudioCallActionBarArea mActionBarArea;
    public AudioCallBottomArea mBottomArea;

    /**
     * Shared by both click cases, so an accept click also holds off a refuse click for 1000 ms,
     * and the reverse. Starting at 0 lets the first click through.
     */
    public long lastClickTime = 0;
    /**
     * One-shot guard. The first drag that reaches full size, an accept or refuse click, or
     * onDestroy clears it, which blocks a second accept/deny and stops the animation loop.
     */
    public boolean ringing = true;
    /**
     * Stays null until setCall, and onReplace(false) checks for that.
     */
    public Call call;

    /* Animation */
    public ImageView acceptBack;
    public ImageView acceptIcon;
    public ImageView acceptPress;
    public ImageView acceptNormal;
    public ImageView rejectBack;
    public ImageView rejectIcon;
    public ImageView rejectPress;
    public ImageView rejectNormal;
    /**
     * Each startRingAnimations call replaces these three sets. After the constructor they hold the
     * sets from the reject call, and the restart loop and drag cancellation use those sets.
     */
    public AnimationSet mainAnimation;
    public AnimationSet normalAnimation;
    public AnimationSet pressAnimation;
    public RelativeLayout rejectLayout;
    public RelativeLayout acceptLayout;
    /**
     * Rewritten on every touch event, as are the half sizes below. They are read only inside the
     * same handler.
     */
    public PointF acceptTouchPoint;
    public float acceptHalfWidth;
    public float acceptHalfHeight;
    public PointF rejectTouchPoint;
    public float rejectHalfWidth;
    public float rejectHalfHeight;

    /**
     * The layout must contain every view id looked up here. The touch handlers are attached before
     * the animations start, and both buttons animate from construction.
     */
    public AudioCallRingingUI(BaseActivity activity, int viewType, boolean showActionMenus) {
        super(activity, viewType);

        mActionBarArea = new AudioCallActionBarArea(mContext, (ViewGroup) findViewById(R.id.ll_action_bar_area), 0, showActionMenus);
        mBottomArea = new AudioCallBottomArea(mContext, (ViewGroup) findViewById(R.id.ll_call_bottom_area), 0, showActionMenus);
        ll_full_bg = findViewById(R.id.ll_full_bg);

        mActionBarArea.setOnClickListener(this);
        mBottomArea.setOnClickListener(this);

        /* Animation */
        acceptBack = (ImageView) findViewById(R.id.accept_back);
        acceptIcon = (ImageView) findViewById(R.id.accept_icon);
        acceptPress = (ImageView) findViewById(R.id.accept_press);
        acceptNormal = (ImageView) findViewById(R.id.accept_normal);
        rejectBack = (ImageView) findViewById(R.id.reject_back);
        rejectIcon = (ImageView) findViewById(R.id.reject_icon);
        rejectPress = (ImageView) findViewById(R.id.reject_press);
        rejectNormal = (ImageView) findViewById(R.id.reject_normal);
        rejectLayout = (RelativeLayout) findViewById(R.id.reject_layout);
        acceptLayout = (RelativeLayout) findViewById(R.id.accept_layout);

        setupAcceptTouch();
        setupRejectTouch();

        startRingAnimations(acceptIcon, acceptNormal, acceptPress);
        startRingAnimations(rejectIcon, rejectNormal, rejectPress);
    }

    /**
     * <pre>
     * Create ring animations.
     * </pre>
     * 
     * @param imageView the icon view to animate.
     * @param normal the normal-state view to animate.
     * @param press the pressed-state view to animate.
     */
    public final void startRingAnimations(final ImageView imageView, final ImageView normal, final ImageView press){

        // The sets are created with a shared interpolator, so overlapping children compose their
        // transformations.
        mainAnimation = new AnimationSet(true);
        normalAnimation = new AnimationSet(true);
        pressAnimation = new AnimationSet(true);

        // Pivot sits 20 dp from the view's top-left, converted to pixels. The icon grows to 1.3x
        // over 1500 ms, and then sa1 scales by 0.76 over 500 ms, giving about 1.3 × 0.76 ≈ 0.99.
        ScaleAnimation sa = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                ComUtils.DpToPixel(mContext, 20f),
                ComUtils.DpToPixel(mContext, 20f));
        sa.setDuration(ANIMATION_LENGTH);
        ScaleAnimation sa1 = new ScaleAnimation(1f, 0.76f, 1f, 0.76f,
                ComUtils.DpToPixel(mContext, 20f),
                ComUtils.DpToPixel(mContext, 20f));
        sa1.setStartOffset(ANIMATION_LENGTH);
        sa1.setDuration(ANIMATION_REMAIN);

        // Shifts the view by 2 px between -2 and +2, 75 ms per run. 15 repeats make 16 runs, or
        // 1200 ms of shaking inside the 1500 ms grow.
        TranslateAnimation ta = new TranslateAnimation(-2f, 2f, 0, 0);
        ta.setDuration(75);
        ta.setRepeatCount(15);

        // Same pattern for the normal ring, about the 37.5 dp pivot: 1.2x, then 0.82x, ending near
        // 0.98x.
        ScaleAnimation sl = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                ComUtils.DpToPixel(mContext, 37.5f),
                ComUtils.DpToPixel(mContext, 37.5f));
        sl.setDuration(ANIMATION_LENGTH);
        ScaleAnimation sl2 = new ScaleAnimation(1f, 0.82f, 1f, 0.82f,
                ComUtils.DpToPixel(mContext, 37.5f),
                ComUtils.DpToPixel(mContext, 37.5f));
        sl2.setStartOffset(ANIMATION_LENGTH);
        sl2.setDuration(ANIMATION_REMAIN);

        // The pressed ring grows from 0.1x to full size over 1500 ms. sn1 and aa then shrink it to
        // nothing and fade it out, starting at 1500 ms.
        ScaleAnimation sn = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
                ComUtils.DpToPixel(mContext, 37.5f),
                ComUtils.DpToPixel(mContext, 37.5f));
        sn.setDuration(ANIMATION_LENGTH);
        ScaleAnimation sn1 = new ScaleAnimation(1f, 0f, 1f, 0f,
                ComUtils.DpToPixel(mContext, 37.5f),
                ComUtils.DpToPixel(mContext, 37.5f));
        sn1.setStartOffset(ANIMATION_LENGTH);
        sn1.setDuration(ANIMATION_REMAIN);

        AlphaAnimation aa = new AlphaAnimation(1f, 0f);
        aa.setStartOffset(ANIMATION_LENGTH);
        aa.setDuration(300);

        mainAnimation.addAnimation(sa);
        mainAnimation.addAnimation(sa1);
        mainAnimation.addAnimation(ta);
        // With fill-after set, each view keeps its final transform during the 500 ms pause before
        // the restart.
        mainAnimation.setFillAfter(true);
        normalAnimation.addAnimation(sl);
        normalAnimation.addAnimation(sl2);
        normalAnimation.setFillAfter(true);
        pressAnimation.addAnimation(sn1);
        pressAnimation.addAnimation(sn);
        pressAnimation.addAnimation(aa);
        pressAnimation.setFillAfter(true);

        imageView.startAnimation(mainAnimation);
        normal.startAnimation(normalAnimation);
        press.startAnimation(pressAnimation);

        // Attached after startAnimation. The animation only ends on a later frame, so the listener
        // is in place when it ends.
        mainAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // new Handler() binds to the current thread's looper, which is the thread
                // delivering animation callbacks.
                Handler g_Handler = new Handler();
                g_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once ringing is false, no further pass is started, so the loop ends
                        // after the current pass. The restart targets all six views by field name,
                        // not the views this call was given.
                        if (ringing) {
                            acceptIcon.startAnimation(mainAnimation);
                            acceptNormal.startAnimation(normalAnimation);
                            acceptPress.startAnimation(pressAnimation);
                            rejectIcon.startAnimation(mainAnimation);
                            rejectNormal.startAnimation(normalAnimation);
                            rejectPress.startAnimation(pressAnimation);
                        }
                    }
                }, ANIMATION_REMAIN);
            }
        });
    }

    /**
     * <pre>
     * Setup accept touch handling.
     * </pre>
     *
     */
    public final void setupAcceptTouch(){
        acceptBack.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent mv) {
                // Finds the back view's centre in screen coordinates so it can be compared with
                // the raw touch position.
                Rect acceptRect = new Rect();
                v.getGlobalVisibleRect(acceptRect);
                // getWidth()/2 is integer division, so odd widths round down before the float
                // conversion.
                acceptHalfWidth = acceptBack.getWidth()/2;
                acceptHalfHeight = acceptBack.getHeight()/2;
                float acceptPX = acceptHalfWidth + acceptRect.left;
                float acceptPY = acceptHalfHeight + acceptRect.top;
                acceptTouchPoint = new PointF(acceptPX, acceptPY);
                // To the right of or below the centre, the local touch offset is used directly. To
                // the left or above, the size becomes the distance past the centre plus half the
                // width. Example: with width 100 and left 200, the centre is 250. A raw x of 220
                // gives 30 + 50 = 80, and a raw x of 290 gives the local x, 90.
                float temp_width = mv.getX();
                float temp_height = mv.getY();
                if(acceptTouchPoint.x>mv.getRawX())      temp_width = acceptTouchPoint.x - mv.getRawX() + acceptBack.getWidth()/2;
                if(acceptTouchPoint.y>mv.getRawY())      temp_height = acceptTouchPoint.y - mv.getRawY() + acceptBack.getHeight()/2;
                // The larger axis wins, so the back view is always resized as a square.
                float temp = temp_width>temp_height ? temp_width : temp_height;
                android.widget.RelativeLayout.LayoutParams param = new android.widget.RelativeLayout.LayoutParams((int)temp,(int)temp);
                acceptBack.setLayoutParams(param);
                int max_width = mContext.getResources().getDimensionPixelSize(R.dimen.animation_call_button_size);
                int max_height = mContext.getResources().getDimensionPixelSize(R.dimen.animation_call_button_size);
                // On release, the view snaps back to the standard button size, so a drag that fell
                // short leaves no enlarged view behind.
                if(mv.getAction()==MotionEvent.ACTION_UP){
                    android.widget.RelativeLayout.LayoutParams param1 = new android.widget.RelativeLayout.LayoutParams(max_width,max_height);
                    acceptBack.setLayoutParams(param1);
                }
                // getHeight and getWidth still reflect the last layout pass, not the params just
                // set. The check therefore sees the size produced by the previous move event.
                if(mv.getAction()==MotionEvent.ACTION_MOVE&&
                        (acceptLayout.getHeight()==acceptBack.getHeight()||acceptBack.getWidth()==acceptLayout.getWidth())){
                    // Checking and clearing ringing here means a continued drag past full size
                    // reports accept only once.
                    if(ringing){
                        ringing = false;
                        if (mActionListener != null) mActionListener.onCallAccept(VIEW_TYPE);
                        mainAnimation.cancel();
                        normalAnimation.cancel();
                        pressAnimation.cancel();
                    }
                }// fires once the back view has grown to the layout's width or height
                // The handler consumes every event, so the back view gets no other touch handling.
                return true;
            }

        });
    }

    /**
     * <pre>
     * Setup reject touch handling.
     * </pre>
     *
     */
    public final void setupRejectTouch(){
        // Mirrors the accept handler on the reject views, but reports onCallDeny instead.
        rejectBack.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent mv) {
                // Same sizing and threshold rules as the accept handler, measured against
                // rejectBack and rejectLayout.
                android.graphics.Rect rejectRect = new android.graphics.Rect();
                v.getGlobalVisibleRect(rejectRect);
                rejectHalfWidth = rejectBack.getWidth()/2;
                rejectHalfHeight = rejectBack.getHeight()/2;
                float rejectPX = rejectHalfWidth + rejectRect.left;
                float rejectPY = rejectHalfHeight + rejectRect.top;
                rejectTouchPoint = new PointF(rejectPX, rejectPY);
                float temp_width = mv.getX();
                float temp_height = mv.getY();
                if(rejectTouchPoint.x>mv.getRawX())      temp_width = rejectTouchPoint.x - mv.getRawX() + rejectBack.getWidth()/2;
                if(rejectTouchPoint.y>mv.getRawY())      temp_height = rejectTouchPoint.y - mv.getRawY() + rejectBack.getHeight()/2;
                float temp = temp_width>temp_height ? temp_width : temp_height;
                android.widget.RelativeLayout.LayoutParams param = new android.widget.RelativeLayout.LayoutParams((int)temp,(int)temp);
                rejectBack.setLayoutParams(param);
                int max_width = mContext.getResources().getDimensionPixelSize(R.dimen.animation_call_button_size);
                int max_height = mContext.getResources().getDimensionPixelSize(R.dimen.animation_call_button_size);
                if(mv.getAction()==MotionEvent.ACTION_UP){
                    android.widget.RelativeLayout.LayoutParams param1 = new android.widget.RelativeLayout.LayoutParams(max_width,max_height);
                    rejectBack.setLayoutParams(param1);
                }
                if(mv.getAction()==MotionEvent.ACTION_MOVE&&
                        (rejectLayout.getHeight()==rejectBack.getHeight()||rejectBack.getWidth()==rejectLayout.getWidth())){
                    if(ringing){
                        ringing = false;
                        if (mActionListener != null) mActionListener.onCallDeny(VIEW_TYPE);
                        mainAnimation.cancel();
                        normalAnimation.cancel();
                        pressAnimation.cancel();
                    }
                }// fires once the back view has grown to the layout's width or height
                return true;
            }

        });
    }

    /**
     * Delegates to the action bar only. The bottom area is not told about the access type.
     */
    public void updateAccessType(int accessType) {
        mActionBarArea.updateAccessType(accessType);
    }

    @Override
    public void onUpdate() {
        Log.v(TAG, "onUpdate() - ENTER");

        // Any exception from either area is printed and swallowed, so a refresh failure does not
        // propagate to the caller. If the bottom area throws, the action bar is not updated on
        // that pass.
        try {
            mBottomArea.updateView(call);
            mActionBarArea.updateView(call);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        Log.v(TAG, "onUpdate() - LEAVE");
    }

    @Override
    public void onReplace(boolean visible) {
        super.onReplace(visible);

        Log.v(TAG, "onReplace() - ENTER - visible: " + visible);

        // Becoming visible shows the status bar and refreshes both areas from the current call.
        if (visible) {
            DisplayUtil.showStatusBar(mBase.getActivity());
            onUpdate();
        }
        else {
            // Becoming hidden calls talkRel only if a call is set and isMbcpGranted() is true. The
            // string passed records where the call came from.
            if (call != null && call.isMbcpGranted()) {
                HookManager.getInstance(mContext).talkRel(call, "onReplace(false)");
            }
        }

        Log.v(TAG, "onReplace() - LEAVE - visible: " + visible);
    }

    @Override
    public void onProcess(Intent intent) {
        Log.d(TAG, "onProcess");

    }

    /**
     * Both cases are debounced by CALL_MENU_CLICK_INTERVAL. Neither case checks ringing, so a
     * click still reports even after a drag has already reported.
     */
    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.ll_call_accept:
                if (now - lastClickTime >= CALL_MENU_CLICK_INTERVAL) {
                    // Clearing ringing here lets the running pass finish, but no further pass
                    // starts.
                    ringing = false;
                    if (mActionListener != null) mActionListener.onCallAccept(VIEW_TYPE);
                    // Only accept switches the activity to the UI at index 1. Refuse leaves this
                    // screen in place.
                    mBase.replaceUI(mBase.getBaseUI(1));
                    lastClickTime = now;
                }
                break;
            case R.id.ll_call_refuse:
                if (now - lastClickTime >= CALL_MENU_CLICK_INTERVAL) {
                    ringing = false;
                    if (mActionListener != null) mActionListener.onCallDeny(VIEW_TYPE);
                    lastClickTime = now;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Log.v(TAG, "onBackPressed()");
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        Log.v(TAG, "onPause()");
    }

    /**
     * Clearing ringing keeps a restart still queued from a finished pass from replaying the
     * animations.
     */
    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        ringing = false;
    }

    /**
     * Only stores the reference. The areas pick it up on the next onUpdate.
     */
    public void setCall(Call call) {
        this.call = call;
    }

}
