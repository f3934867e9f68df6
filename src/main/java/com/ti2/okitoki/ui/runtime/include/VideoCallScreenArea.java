/*
 * Drives the video call screen: which feeds the video view shows, the user's own profile
 * placeholder, a comment line, an ambient-call banner, a network-type icon and an elapsed-time
 * clock. Layout depends on SFU mode and on the online member count, where more than two members
 * means remote video only. A Timer ticks once a second on a background thread, computes elapsed
 * time from startTime, and posts the formatted text to the parent view's UI thread. updateView
 * stores the current call, which that posted update reads to hide the clock during 1:1 ambient
 * calls.
 */
package com.ti2.okitoki.ui.runtime.include;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.VideoCallView;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.realtalk.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class VideoCallScreenArea extends BaseArea {
    public static final String TAG = VideoCallScreenArea.class.getSimpleName();

    public TextView tv_comment;
    public FrameLayout ll_video_container;
    public View ll_video_idle;
    public View ll_video_my_profile;
    public View ll_ambient_comment_view;
    public TextView tv_ambient_name;
    public TextView tv_ambient_comment;
    public ImageView iv_call_sign_antenna;
    public ImageView iv_call_sign_wifi;
    public ImageView iv_call_sign_lte;

    /**
     * Created once in the constructor over the video container and reused by every show/hide call;
     * getVideoView hands out this same instance.
     */
    public VideoCallView videoView;
    /**
     * At most one timer is kept: startElapsedTimer replaces it and stopElapsedTimer cancels it.
     */
    public Timer elapsedTimer = null;
    /**
     * Wall-clock start in milliseconds; 0 means not yet set, and timer ticks then skip the display
     * update.
     */
    public long startTime = 0;

    /**
     * Assigned by updateView and read on the UI thread when the clock text is posted.
     */
    public Call call;

    public VideoCallScreenArea(Context context, ViewGroup parent, int HdPeopleView, boolean isMyHd) {
        super(context, parent);

        this.tv_comment = (TextView)findViewById(R.id.tv_comment);
        this.ll_video_container = (FrameLayout)findViewById(R.id.ll_video_container);
        this.ll_video_idle = findViewById(R.id.ll_video_idle);
        this.ll_video_my_profile = findViewById(R.id.ll_video_my_profile);
        this.ll_ambient_comment_view = findViewById(R.id.ll_ambient_comment_view);
        this.tv_ambient_name = (TextView)findViewById(R.id.tv_ambient_name);
        this.tv_ambient_comment = (TextView)findViewById(R.id.tv_ambient_comment);
        // The ambient banner starts hidden and is only shown by updateAmbientCallView.
        this.setVisibility(ll_ambient_comment_view, View.GONE);
        this.iv_call_sign_antenna = (ImageView)findViewById(R.id.iv_call_sign_antenna);
        this.iv_call_sign_wifi = (ImageView)findViewById(R.id.iv_call_sign_wifi);
        this.iv_call_sign_lte = (ImageView)findViewById(R.id.iv_call_sign_lte);

        videoView = new VideoCallView(mContext, ll_video_container, false, ll_video_my_profile);
    }

    public void showContainerView() {
        this.setVisibility(ll_video_container, View.VISIBLE);
    }

    /**
     * Hides the idle view along with the container; showContainerView does not bring the idle view
     * back.
     */
    public void hideContainerView() {
        this.setVisibility(ll_video_container, View.GONE);
        this.setVisibility(ll_video_idle, View.GONE);
    }

    public void showView(Call call, String from) {

        Log.d(TAG, "showView - " + from);
        // INVISIBLE hides the placeholder but keeps its layout space.
        this.setVisibility(ll_video_my_profile, View.INVISIBLE);
        // SFU mode always shows both feeds; otherwise three or more online members show only
        // remote video and two members show both.
        if(PTTConfig.isSystemSFUMode(mContext)) {
            videoView.showBoth("showView - SFU "+ from);
        } else {
            if (call.getChannelWrapper().getOnlineMemberCount() > 2) {
                videoView.showRemote("showView - " + from);
            } else {
                videoView.showBoth("showView - " + from);
            }
        }
    }

    public void hideIdleView() {
        this.setVisibility(ll_video_idle, View.GONE);
    }

    /**
     * Hides the plain comment first. The name comes from the channel's other member only when call
     * is non-null, but the comment text is set either way.
     */
    public void updateAmbientCallView(Call call, String ambientComment, String from) {

        Log.d(TAG, "[" + from + "] updateAmbientCallView() ambient_comment:" + ambientComment);
        hideComment(from);
        if(ll_ambient_comment_view != null) {
            this.setVisibility(ll_ambient_comment_view, View.VISIBLE);

            if(call != null) {
                String ambientName = call.getChannelWrapper().getAnotherMember().getDisplayName(mContext);
                Log.d(TAG, "updateAmbientCallView() ambient_name:" + ambientName);
                this.setText(tv_ambient_name, ambientName);
            }

            this.setText(tv_ambient_comment, ambientComment);
        }
    }

    public void startElapsedTimer(String from) {

        Log.d(TAG, "[" + from + "] startElapsedTimer()");
        // Any running timer is cancelled first, so repeated starts never leave two timers updating
        // the clock.
        if (elapsedTimer != null) {
            elapsedTimer.cancel();
            elapsedTimer.purge();
            elapsedTimer = null;
        }
        elapsedTimer =new Timer();
        // First tick runs immediately (delay 0), then every 1000 ms on the Timer's own thread, not
        // the UI thread.
        elapsedTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                long current = System.currentTimeMillis();
                long elapsedTime = current - startTime;
                Log.d(TAG, "startElapsedTimer() - current: " + current + ", started: " + startTime + ", elapsed: " + elapsedTime);

                // Until setStartTime supplies a positive time, ticks only log and the comment
                // keeps its previous text.
                if(startTime > 0l) {
                    updateElapsedTime3(elapsedTime);
                }
            }
        }, 0, 1000);
    }

    public void stopElapsedTimer(String from) {

        Log.d(TAG, "[" + from + "] stopElapsedTimer()");
        if (elapsedTimer != null) {
            elapsedTimer.cancel();
            elapsedTimer.purge();
            elapsedTimer = null;
        }
    }

    /**
     * Hours wrap modulo 24, so 25 hours shows as 01. Example: 3,725,000 ms gives h=1, m=2, s=5 and
     * the text 01:02:05; 65,000 ms gives h=0, so the short form 01:05 is used.
     */
    public final void updateElapsedTime3(long elapsedTime) {

        int digits[] = new int[]{0, 0, 0, 0, 0, 0};
        long h = TimeUnit.MILLISECONDS.toHours(elapsedTime)%24;
        long m = TimeUnit.MILLISECONDS.toMinutes(elapsedTime)%60;
        long s = TimeUnit.MILLISECONDS.toSeconds(elapsedTime)%60;
        digits[5] = (int) (h / 10);
        digits[4] = (int) (h % 10);
        digits[3] = (int) (m / 10);
        digits[2] = (int) (m % 10);
        digits[1] = (int) (s / 10);
        digits[0] = (int) (s % 10);

        Log.d(TAG, "updateElapsedTime() - h: " + h + ", m: " + m + ", s: " + s);
        // Posting to the parent view moves the TextView changes onto the UI thread, since this
        // method is called from the Timer thread.
        mParent.post(new Runnable() {
            String text = "00:00";

            @Override
            public void run() {
                if (h == 0) {
                    text = String.format("%d%d:%d%d", digits[3], digits[2], digits[1], digits[0]);
                } else {
                    text = String.format("%d%d:%d%d:%d%d", digits[5], digits[4], digits[3], digits[2], digits[1], digits[0]);
                }
                // A 1:1 ambient call keeps the clock invisible, leaving the ambient banner as the
                // visible text.
                if (call != null && call.getChannel().isTypeAmbientCall1To1()) {
                    setVisibility(tv_comment, View.INVISIBLE);
                } else {
                    setVisibility(tv_comment, View.VISIBLE);
                }
                tv_comment.setText(text);
            }
        });
    }

    /**
     * A null call is ignored and leaves the previously stored call in place. A video-enabled
     * non-PTT call in SFU mode is handed to refreshCallSession without any layout changes.
     */
    public void updateView(Call call) {

        Log.d(TAG, "updateView() - call: " + call);

        if (call == null) {
            return;
        }

        try {
            this.call = call;
            if (call.isVideoEnabled() && !call.isPTTCall() && PTTConfig.isSystemSFUMode(mContext)) {
                Log.d(TAG, "updateView() - H265 SFU Call call: " + call);
                videoView.refreshCallSession(call, "updateView");
                return;
            }
            if (call.getChannelWrapper().getOnlineMemberCount() > 2) {
                this.setVisibility(ll_video_my_profile, View.INVISIBLE);
                videoView.showRemote("updateView");
            } else {
                // In a two-party call, isMyScreen shows both feeds with the placeholder hidden;
                // otherwise only remote video shows, and the own-profile placeholder is visible.
                if (call.getVoipWrapper().isMyScreen()) {
                    this.setVisibility(ll_video_my_profile, View.INVISIBLE);
                    videoView.showBoth("updateView");
                } else {
                    this.setVisibility(ll_video_my_profile, View.VISIBLE);
                    videoView.showRemote("updateView");
                }
            }

        } catch (Exception e) {
            // Failures from the call wrappers are only printed, so a failed refresh leaves the
            // screen as it was.
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so the screen area registers no click handlers.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    public VideoCallView getVideoView() {
        return this.videoView;
    }

    public void showComment(String text, String from) {
        Log.d(TAG, "[" + from + "] showComment()");

        // Showing a plain comment hides the ambient banner, the reverse of updateAmbientCallView.
        setVisibility(tv_comment, View.VISIBLE);
        setText(tv_comment, text);

        if (ll_ambient_comment_view != null) {
            setVisibility(ll_ambient_comment_view, View.GONE);
        }
    }

    public void hideComment(String from) {
        Log.d(TAG, "[" + from + "] hideComment()");
        // INVISIBLE keeps the comment's space so the layout does not shift.
        setVisibility(tv_comment, View.INVISIBLE);
    }

    public void setStartTime(long time, String from) {

        Log.d(TAG, "setStartTime() - f: " + from + ", startTime: " + time);
        startTime = time;
    }

    public void updateAccessType(int accessType) {
        Log.d(TAG, "updateAccessType() - type: " + accessType);
        // Unknown types fall through default into case 0 and show the antenna icon; 1 shows wifi
        // and 2 shows lte, always exactly one of the three.
        switch(accessType) {
            default:
            case 0:
                setVisibility(iv_call_sign_antenna, View.VISIBLE);
                setVisibility(iv_call_sign_lte, View.GONE);
                setVisibility(iv_call_sign_wifi, View.GONE);
                break;
            case 1:
                setVisibility(iv_call_sign_antenna, View.GONE);
                setVisibility(iv_call_sign_lte, View.GONE);
                setVisibility(iv_call_sign_wifi, View.VISIBLE);
                break;
            case 2:
                setVisibility(iv_call_sign_antenna, View.GONE);
                setVisibility(iv_call_sign_lte, View.VISIBLE);
                setVisibility(iv_call_sign_wifi, View.GONE);
                break;
        }
    }

    public void hideLocalView(Call call, String from) {

        Log.d(TAG, "hideLocalView - " + from);
        // In SFU mode the placeholder is shown and raised above the video before the local feed is
        // hidden. In P2P the video view is untouched and only the placeholder changes: visible for
        // two members, invisible for more.
        if(PTTConfig.isSystemSFUMode(mContext)) {
            setVisibility(ll_video_my_profile, View.VISIBLE);
            ll_video_my_profile.bringToFront();
            videoView.hideLocal("hideLocalView - SFU"+ from);
        } else { // P2P VIDEO
            if (call.getChannelWrapper().getOnlineMemberCount() > 2) {
                setVisibility(ll_video_my_profile, View.INVISIBLE);
            } else {
                setVisibility(ll_video_my_profile, View.VISIBLE);
            }
        }
    }
}
