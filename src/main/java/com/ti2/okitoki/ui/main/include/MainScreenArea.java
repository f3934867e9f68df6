package com.ti2.okitoki.ui.main.include;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.VideoCallView;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.realtalk.R;

/**
 * The video of a PTT video channel with the talker comment over it. The picture follows the
 * floor: the own camera while granted, the talker's while taken, nothing when idle.
 */
public class MainScreenArea extends BaseArea {
    public static final String TAG = MainScreenArea.class.getSimpleName();

    public FrameLayout fl_main_video_container;
    public TextView tv_main_screen_comment;
    public VideoCallView videoView;

    public MainScreenArea(Context context, ViewGroup parent) {
        super(context, parent);
        fl_main_video_container = (FrameLayout) findViewById(R.id.fl_main_video_container);
        if (fl_main_video_container == null) {
            // Added first so the screen's own controls stay on top of the video.
            View v = LayoutInflater.from(context).inflate(R.layout.ui_area_main_screen, parent, false);
            parent.addView(v, 0);
            fl_main_video_container = (FrameLayout) findViewById(R.id.fl_main_video_container);
        }
        tv_main_screen_comment = (TextView) findViewById(R.id.tv_main_screen_comment);
        setVisibility(tv_main_screen_comment, View.INVISIBLE);
        videoView = new VideoCallView(context, fl_main_video_container, true, null);
    }

    /**
     * The controls over the video belong to the hook, so nothing here takes clicks.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    public VideoCallView getVideoView() {
        return videoView;
    }

    public void showComment(String text, String from) {
        Log.d(TAG, "[" + from + "] showComment()");
        setVisibility(tv_main_screen_comment, View.VISIBLE);
        setText(tv_main_screen_comment, text);
    }

    public void hideComment(String from) {
        Log.d(TAG, "[" + from + "] hideComment()");
        setVisibility(tv_main_screen_comment, View.INVISIBLE);
    }

    /**
     * mbcpEvent: 1 granted, 3 taken, anything else (released, failed, idle) clears the picture.
     */
    public void switchFrame(Call call, int mbcpEvent) {
        Log.d(TAG, "switchFrame() - event: " + mbcpEvent);
        if (call == null || !call.isVideoEnabled()) {
            videoView.hide("switchFrame");
            return;
        }
        switch (mbcpEvent) {
            case 1:
                videoView.showLocal("switchFrame");
                break;
            case 3:
                videoView.showRemote("switchFrame");
                break;
            default:
                videoView.hide("switchFrame");
                break;
        }
    }

    /**
     * While granted the own picture is shown, whether camera or the alternate image.
     */
    public void updateMyScreen(Call call) {
        if (call != null && call.isMbcpGranted()) {
            videoView.showLocal("updateMyScreen");
        }
    }
}
