/*
 * Runs the ringing screen for an incoming video call. It builds a screen area and a bottom area
 * and gives two pulsing buttons, accept and reject, a drag-to-grow gesture that answers or refuses
 * the call once the button fills its layout. It also forwards area clicks to the action listener
 * or to camera-switch calls. The constructor looks up the views, attaches both touch listeners,
 * then starts the animation loop for accept and then for reject. The touch listeners, the click
 * handler and onDestroy share the ringing flag and the three animation set fields. setCall must
 * supply a call before the camera buttons or onUpdate do anything with one.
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
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.HookManager;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.base.BaseUI;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.okitoki.ui.runtime.include.VideoCallBottomArea;
import com.ti2.okitoki.ui.runtime.include.VideoCallScreenArea;
import com.ti2.realtalk.R;

/**
 * BaseUI screen that is also the click listener for both areas, so onClick receives clicks from
 * either one and tells them apart by view id.
 */
public class VideoCallRingingUI extends BaseUI implements View.OnClickListener {
    public static final String TAG = VideoCallRingingUI.class.getSimpleName();
    /**
     * Passed to both areas when they are built, and to onCallAccept/onCallDeny on the click path;
     * the touch gestures pass 0 to the same callbacks.
     */
    public static final int VIEW_TYPE = 2;

    /**
     * Stays null until setCall runs; onUpdate passes it to both areas even while null, and the
     * camera buttons ignore clicks while it is null.
     */
    public Call call = null;

    public VideoCallScreenArea mScreenArea = null;
    public VideoCallBottomArea mBottomArea = null;

    /**
     * One timestamp for both camera buttons, so a click on either one blocks both for the next
     * 1000 ms.
     */
    public long lastClickTime = 0L;
    public ImageView acceptBack, acceptIcon, acceptPress, acceptNormal, rejectBack, rejectIcon, rejectPress, rejectNormal;
    public RelativeLayout rejectLayout,acceptLayout;
    /**
     * Rebuilt on every touch event as the screen position of the centre of the accept or reject
     * back view.
     */
    public PointF touchPoint, rejectTouchPoint;
    public float acceptOffsetX, acceptOffsetY,rejectOffsetX, rejectOffsetY;

    /**
     * The touch gestures, the accept and refuse clicks and onDestroy clear this flag, and once
     * cleared it stays false.
     */
    public boolean ringing = true;
    /**
     * Replaced on every startRingingAnimations call, so after the constructor they hold the sets
     * built for the reject views.
     */
    public AnimationSet iconAnimation, normalAnimation, pressAnimation;

    /**
     * Builds three sets that all share one 2000 ms timeline and starts them on the given icon,
     * normal and press views. Scale pivots are given in pixels converted from dp (20 dp for the
     * icon, 37.5 dp for the other two), measured from each view's top-left corner.
     */
    public final void startRingingAnimations(final ImageView img_icon, final ImageView img_normal, final ImageView img_press) {
        iconAnimation = new AnimationSet(true);
        normalAnimation = new AnimationSet(true);
        pressAnimation = new AnimationSet(true);

        // Icon
        // scale up
        ScaleAnimation scaleDown = new ScaleAnimation(
                1.0f, 1.3f, // scaleStartX, scaleEndX
                1.0f, 1.3f, // scaleStartY, scaleEndY
                ComUtils.DpToPixel(mContext, 20.0f), ComUtils.DpToPixel(mContext, 20.0f)); // px value
        // Children of an AnimationSet are composed together, so after 2000 ms the icon sits at 1.3
        // × 0.76 ≈ 0.99 of its size, close to where it started.
        scaleDown.setDuration(1500);

        // scale down
        ScaleAnimation scaleUp = new ScaleAnimation(
                1.0f, 0.76f, // scaleStartX, scaleEndX
                1.0f, 0.76f, // scaleStartY, scaleEndY
                ComUtils.DpToPixel(mContext, 20.0f), ComUtils.DpToPixel(mContext, 20.0f)); // px value
        scaleUp.setStartOffset(1500);
        scaleUp.setDuration(500);

        // Shakes the icon 4 px side to side. A repeat count of 15 gives 16 passes of 75 ms, so the
        // shake lasts 1200 ms, inside the 1500 ms grow phase.
        TranslateAnimation anim = new TranslateAnimation(-2, 2, 0, 0);
        anim.setDuration(75);
        anim.setRepeatCount(15);

        // Normal
        // scale up
        ScaleAnimation scaleDown_2 = new ScaleAnimation(
                1.0f, 1.2f, // scaleStartX, scaleEndX
                1.0f, 1.2f, // scaleStartY, scaleEndY
                ComUtils.DpToPixel(mContext, 37.5f), ComUtils.DpToPixel(mContext, 37.5f)); // px value
        // Same grow-then-shrink shape as the icon but gentler: 1.2 × 0.82 ≈ 0.98 at the end of the
        // cycle.
        scaleDown_2.setDuration(1500);

        // scale down
        ScaleAnimation scaleUp_2 = new ScaleAnimation(
                1.0f, 0.82f, // scaleStartX, scaleEndX
                1.0f, 0.82f, // scaleStartY, scaleEndY
                ComUtils.DpToPixel(mContext, 37.5f), ComUtils.DpToPixel(mContext, 37.5f)); // px value
        scaleUp_2.setStartOffset(1500);
        scaleUp_2.setDuration(500);

        // Press
        // scale up
        ScaleAnimation scaleUp_3 = new ScaleAnimation(
                0.1f, 1.0f, // scaleStartX, scaleEndX
                0.1f, 1.0f, // scaleStartY, scaleEndY
                ComUtils.DpToPixel(mContext, 37.5f), ComUtils.DpToPixel(mContext, 37.5f)); // px value
        // The press ring starts at one tenth of its size and reaches full size at 1500 ms.
        scaleUp_3.setDuration(1500);

        // scale down
        ScaleAnimation scaleDown_3 = new ScaleAnimation(
                1, 0, // scaleStartX, scaleEndX
                1, 0, // scaleStartY, scaleEndY
                ComUtils.DpToPixel(mContext, 37.5f), ComUtils.DpToPixel(mContext, 37.5f)); // px value
        // Starts at 1500 ms, together with the fade below, so the press ring collapses to zero
        // over 500 ms while becoming transparent over 300 ms.
        scaleDown_3.setStartOffset(1500);
        scaleDown_3.setDuration(500);

        // alpha off
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setStartOffset(1500);
        alphaAnimation.setDuration(300);

        // Icon
        iconAnimation.addAnimation(scaleDown);
        iconAnimation.addAnimation(scaleUp);
        iconAnimation.addAnimation(anim);
        // Keeps the final composed frame on screen during the 500 ms gap before the next restart,
        // so the icon does not snap back.
        iconAnimation.setFillAfter(true);

        // Normal
        normalAnimation.addAnimation(scaleDown_2);
        normalAnimation.addAnimation(scaleUp_2);
        normalAnimation.setFillAfter(true);

        // Press
        pressAnimation.addAnimation(scaleDown_3);
        pressAnimation.addAnimation(scaleUp_3);
        pressAnimation.addAnimation(alphaAnimation);
        pressAnimation.setFillAfter(true);

        // The listener is attached after these starts; the animation only begins on a later frame,
        // so the end callback is still delivered.
        img_icon.startAnimation(iconAnimation);
        img_normal.startAnimation(normalAnimation);
        img_press.startAnimation(pressAnimation);

        // Restart both buttons' animations shortly after each cycle while still ringing
        iconAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }
            public void onAnimationRepeat(Animation arg0) {
            }
            public void onAnimationEnd(Animation arg0) {

                // A Handler created with no looper binds to the current thread's looper. Animation
                // callbacks arrive on the UI thread, so the restart also runs there.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Both calls in the constructor overwrite the three set fields, so every
                        // restart applies the sets built by the later (reject) call to all six
                        // views. Each cycle is the set's 2000 ms (1500 ms offset plus 500 ms)
                        // followed by this 500 ms delay, so roughly one cycle every 2.5 s. The
                        // loop stops only once ringing has been cleared.
                        if (ringing) {
                            acceptIcon.startAnimation(iconAnimation);
                            acceptNormal.startAnimation(normalAnimation);
                            acceptPress.startAnimation(pressAnimation);
                            rejectIcon.startAnimation(iconAnimation);
                            rejectNormal.startAnimation(normalAnimation);
                            rejectPress.startAnimation(pressAnimation);
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Makes the accept back view follow the finger. On each event it sets the view to a square
     * sized from the finger's distance, restores the original size on lift, and accepts once the
     * view is as wide or as tall as its layout.
     */
    public final void setupAcceptTouch() {
        acceptBack.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);

                // Integer division on the view size, so a 101 px view gives an offset of 50.
                acceptOffsetX = acceptBack.getWidth() / 2;
                acceptOffsetY = acceptBack.getHeight() / 2;

                float x = rect.left + acceptOffsetX;
                float y = rect.top + acceptOffsetY;
                touchPoint = new PointF(x, y);
                float tmpWidth = event.getX();
                float tmpheight = event.getY();
                float tmpX = event.getRawX();
                float tmpY = event.getRawY();
                // If the finger is to the right of the centre, the local x (distance from the left
                // edge) is used as is. If it is to the left, the size becomes the distance to the
                // centre plus half the width. Example: a 100 px view with its centre at screen x
                // 250 and the finger at 220 gives 30 + 50 = 80.
                if (touchPoint.x > event.getRawX()) {
                    tmpWidth = (touchPoint.x - tmpX) + acceptBack.getWidth() / 2;
                }
                if (touchPoint.y > event.getRawY()) {
                    tmpheight = (touchPoint.y - tmpY) + acceptBack.getHeight() / 2;
                }

                // Takes the larger of the horizontal and vertical sizes so the resized view stays
                // square.
                float maxSize = tmpWidth;

                if(tmpWidth > tmpheight) {
                    maxSize = tmpWidth;
                } else {
                    maxSize = tmpheight;
                }

                // Grow the button toward the finger
                acceptBack.setLayoutParams(new RelativeLayout.LayoutParams((int)maxSize, (int)maxSize));

                // Height and width both come from the same dimension, so the restored size is a
                // square of the resource's pixel size.
                int orgHeight = mContext.getResources().getDimensionPixelSize(R.dimen.animation_call_button_size);
                int orgWidth = mContext.getResources().getDimensionPixelSize(R.dimen.animation_call_button_size);

                // On lift the view first gets the finger-based size above and is then put back to
                // its resource size in the same event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    acceptBack.setLayoutParams(new RelativeLayout.LayoutParams(orgWidth, orgHeight));
                }

                // Accept once the button fills its layout
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // getHeight/getWidth reflect the last completed layout pass, not the params
                    // just set, so the check sees the size from an earlier event. Either dimension
                    // matching is enough.
                    if(acceptLayout.getHeight() == acceptBack.getHeight() || acceptBack.getWidth() == acceptLayout.getWidth()) {
                        // The ringing guard makes the accept fire at most once across the stream
                        // of MOVE events, and stops a later reject drag from also firing.
                        if(ringing) {
                            ringing = false;
                            if(mActionListener != null) {
                                mActionListener.onCallAccept(0);
                            }
                            // Cancels whatever sets the fields hold now, that is, those from the
                            // latest startRingingAnimations call.
                            iconAnimation.cancel();
                            normalAnimation.cancel();
                            pressAnimation.cancel();
                        }
                    }
                }
                // Consuming every event keeps MOVE and UP events coming to this listener for the
                // whole gesture.
                return true;
            }
        });
    }

    /**
     * Mirror of setupAcceptTouch for the reject views. It reports onCallDeny(0) when the reject
     * back view reaches its layout's width or height.
     */
    public final void setupRejectTouch() {
        rejectBack.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);

                rejectOffsetX = rejectBack.getWidth() / 2;
                rejectOffsetY = rejectBack.getHeight() / 2;

                float x = rect.left + rejectOffsetX;
                float y = rect.top + rejectOffsetY;
                rejectTouchPoint = new PointF(x, y);
                float tmpWidth = event.getX();
                float tmpheight = event.getY();
                float tmpX = event.getRawX();
                float tmpY = event.getRawY();
                if (rejectTouchPoint.x > event.getRawX()) {
                    tmpWidth = (rejectTouchPoint.x - tmpX) + rejectBack.getWidth() / 2;
                }
                // Same size rule as the accept gesture, measured from the reject view's own
                // centre.
                if (rejectTouchPoint.y > event.getRawY()) {
                    tmpheight = (rejectTouchPoint.y - tmpY) + rejectBack.getHeight() / 2;
                }

                float maxSize = tmpWidth;

                if(tmpWidth > tmpheight) {
                    maxSize = tmpWidth;
                } else {
                    maxSize = tmpheight;
                }

                // Grow the button toward the finger
                rejectBack.setLayoutParams(new RelativeLayout.LayoutParams((int)maxSize, (int)maxSize));

                int orgHeight = mContext.getResources().getDimensionPixelSize(R.dimen.animation_call_button_size);
                int orgWidth = mContext.getResources().getDimensionPixelSize(R.dimen.animation_call_button_size);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    rejectBack.setLayoutParams(new RelativeLayout.LayoutParams(orgWidth, orgHeight));
                }

                // Deny once the button fills its layout
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Shares the one ringing flag with the accept gesture, so whichever gesture
                    // completes first wins and the other can no longer fire.
                    if(rejectLayout.getHeight() == rejectBack.getHeight() || rejectBack.getWidth() == rejectLayout.getWidth()) {
                        if(ringing) {
                            ringing = false;
                            if(mActionListener != null) {
                                mActionListener.onCallDeny(0);
                            }
                            iconAnimation.cancel();
                            normalAnimation.cancel();
                            pressAnimation.cancel();
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Hides the idle placeholder first, then hands the screen area's video view to the call's VoIP
     * wrapper, with a tag naming this method.
     */
    public void setVideoView(Call call) {
        mScreenArea.hideIdleView();
        call.getVoipWrapper().setVideoView(mScreenArea.getVideoView(), TAG + "/setVideoView()");
    }

    public void updateFrontCameraView(String tag) {
        mBottomArea.updateFrontCameraView(tag);
    }

    /**
     * Updates the bottom area's my-screen state with the given flag, then refreshes the screen
     * area for the same call.
     */
    public void updateMyScreenView(Call call, boolean isScreen, String tag) {
        mBottomArea.updateMyScreenView(call, isScreen, tag);
        mScreenArea.updateView(call);
    }

    public void showComment(String ptcmID, String url) {
        mScreenArea.showComment(ptcmID, url);
    }

    public void hideComment(String ptcmID) {
        mScreenArea.hideComment(ptcmID);
    }

    public void updateAccessType(int accessType) {
        mScreenArea.updateAccessType(accessType);
    }

    /**********************************************************************************************/
    /* VideoCallUI Functions                                                                      */
    /**********************************************************************************************/
    public VideoCallRingingUI(BaseActivity base, final int viewID, final boolean isVideoEnable) {
        super(base, viewID);

        // Both areas are bound to containers found by id in this UI's view and get VIEW_TYPE so
        // they can lay out for the ringing state.
        mScreenArea = new VideoCallScreenArea(mContext, (ViewGroup) findViewById(R.id.ll_call_screan_area), VIEW_TYPE, isVideoEnable);
        mBottomArea = new VideoCallBottomArea(mContext, (ViewGroup) findViewById(R.id.ll_call_bottom_area), VIEW_TYPE, isVideoEnable);

        mScreenArea.hideContainerView();

        mScreenArea.setOnClickListener(this);
        mBottomArea.setOnClickListener(this);

        // Sets the camera indicator once at start; later updates come from the camera-switch
        // callbacks in onClick.
        mBottomArea.updateFrontCameraView(TAG+"()");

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

        // The touch listeners are in place before the animations start, so a drag works from the
        // first frame.
        setupAcceptTouch();
        setupRejectTouch();

        // The reject call runs last, so the shared set fields, and thus every later restart and
        // cancel, use the sets built for the reject views.
        startRingingAnimations(acceptIcon, acceptNormal, acceptPress);
        startRingingAnimations(rejectIcon, rejectNormal, rejectPress);
    }

    /**********************************************************************************************/
    /* override Functions                                                                         */
    /**********************************************************************************************/
    @Override
    public void onReplace(boolean isReplace) {
        super.onReplace(isReplace);
        Log.v(TAG, "onReplace() - ENTER - visible: " + isReplace);
        // When shown, hides the status bar and refreshes both areas. When replaced, a call that
        // holds MBCP floor permission is released through HookManager.talkRel.
        if (isReplace) {
            DisplayUtil.hideStatusBar(mBase.getActivity());
            onUpdate();
        } else {
            if (call != null) {
                if (call.isMbcpGranted()) {
                    HookManager.getInstance(mContext).talkRel(call, "onReplace(false)");
                }
            }
        }
        Log.v(TAG, "onReplace() - LEAVE - visible: " + isReplace);
    }

    @Override
    public void onUpdate() {
        Log.v(TAG, "onUpdate() - ENTER");
        // One catch covers both updates, so an exception in the bottom area also skips the screen
        // area refresh.
        try {
            mBottomArea.updateView(call, false);
            mScreenArea.updateView(call);
        } catch(Exception e) {
            e.printStackTrace();
        }
        Log.v(TAG, "onUpdate() - LEAVE");
    }

    @Override
    public void onProcess(Intent data) {
    }

    @Override
    public void onBackPressed() {
        // The back key is swallowed, so the ringing screen cannot be left this way.
        Log.v(TAG, "onBackPressed()");
        // do nothing
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        Log.v(TAG, "onPause()");
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        // Only stops further restarts of the loop; sets already running play out their current
        // cycle.
        ringing = false;
    }

    /**********************************************************************************************/
    /* implements Functions                                                                       */
    /**********************************************************************************************/
    @Override
    public void onClick(View view) {
        // Read once per click and used for the 1000 ms debounce on the camera buttons.
        long currentTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.ll_action_btn_power_onoff : {
                mPopup.showToast("ll_action_btn_power_onoff - 준비중입니다.");
            } break;
            case R.id.ll_call_refuse : {
                // Clears ringing without cancelling the sets, so the loop ends at its next
                // scheduled restart. Reports VIEW_TYPE rather than the 0 used by the drag gesture.
                ringing = false;
                if(mActionListener != null) {
                    mActionListener.onCallDeny(VIEW_TYPE);
                }
            } break;
            case R.id.ll_call_accept : {
                ringing = false;
                if(mActionListener != null) {
                    mActionListener.onCallAccept(VIEW_TYPE);
                }
            } break;
            case R.id.iv_video_convert_front : {
                // Debounce example: a click at t = 5000 ms runs, one at 5800 ms is ignored (800 <
                // 1000), and one at 6000 ms runs. The loading popup stays up until the camera
                // callback fires, whatever its success flag.
                if (call != null && (currentTime - lastClickTime) >= 1000 ) {
                    LoadingPopupActivity.show(mContext, "iv_video_convert_front");
                    // The front button passes false and the rear button passes true. Both refresh
                    // the camera indicator and hide the popup using the same tag that opened it.
                    CallManager.getInstance(mContext).setFrontCamera(false, new CallManager.CameraChangedListener(){
                        public void onChanged(boolean success) {
                            mBottomArea.updateFrontCameraView("iv_video_convert_front");
                            LoadingPopupActivity.hide(mContext, "iv_video_convert_front");
                        }
                    }, "iv_video_convert_front");
                    lastClickTime = currentTime;
                }
            } break;
            case R.id.iv_video_convert_rear : {
                if (call != null && (currentTime - lastClickTime) >= 1000 ) {
                    LoadingPopupActivity.show(mContext, "iv_video_convert_rear");
                    CallManager.getInstance(mContext).setFrontCamera(true, new CallManager.CameraChangedListener(){
                        public void onChanged(boolean success) {
                            mBottomArea.updateFrontCameraView("iv_video_convert_rear");
                            LoadingPopupActivity.hide(mContext, "iv_video_convert_rear");
                        }
                    }, "iv_video_convert_rear");
                    lastClickTime = currentTime;
                }
            } break;
            // The my-screen button passes false and the screen button passes true to the same
            // bottom-area update.
            case R.id.iv_video_myscreen : {
                mBottomArea.updateMyScreenView(call, false, "iv_video_myscreen");
            } break;
            case R.id.iv_video_screen : {
                mBottomArea.updateMyScreenView(call, true, "iv_video_screen");
            } break;
        }
    }

    /*********************************************************************************************/
    /* setter/getter Functions                                                                         */
    /**********************************************************************************************/
    public void setCall(Call call) {
        // No null check; setting null turns the camera buttons back into no-ops.
        this.call = call;
    }


}
