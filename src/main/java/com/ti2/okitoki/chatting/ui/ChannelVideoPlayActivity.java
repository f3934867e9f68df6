/*
 * Plays one video whose path comes from the "path" intent extra. MediaUtil.isMediaTypeT2RC picks
 * either a Ti2MPlayer-based view or a MediaPlayer-based view, and onCreate assigns only that one
 * of ti2VideoView and videoView. Each later method tests ti2VideoView first. The path reaches the
 * view only after layout, in the runnable posted by adjustVideoLayout. The onPrepared callbacks
 * then post a start message to ActivityHandler, which seeks to seekPosition and starts playback.
 * seekPosition carries the position across pause, resume and saved state, and a local broadcast
 * receiver pauses playback on two PTT actions.
 */
package com.ti2.okitoki.chatting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.ui.base.BaseFragmentActivity;
import com.ti2.okitoki.ui.channel.view.video.CustomMediaController;
import com.ti2.okitoki.ui.channel.view.video.CustomTI2VideoView;
import com.ti2.okitoki.ui.channel.view.video.CustomVideoView;
import com.ti2.realtalk.R;
import com.talrivia.ti2me.player.Ti2MPlayer;

import java.lang.ref.WeakReference;

public class ChannelVideoPlayActivity extends BaseFragmentActivity
		implements View.OnClickListener, CustomVideoView.VideoViewCallback, CustomTI2VideoView.VideoViewCallback {
	public static final String TAG = ChannelVideoPlayActivity.class.getSimpleName();

	public static String getLogTag() {
		return TAG;
	}

	public Context context;
	public FrameLayout videoLayout;
	public TextView videoInfoView;
	public CustomMediaController mediaController;

    /**
     * Replaced in onCreate by the "path" extra, which is null if the intent lacks it.
     */
    public String videoPath = ""; // has passed in argument
    public CustomVideoView videoView = null;
    public CustomTI2VideoView ti2VideoView = null;

	/**
	 * Playback position from the view's getCurrentPosition, captured in onPause and saved under
	 * SEEK_POSITION_KEY.
	 */
	public int seekPosition;
	/**
	 * Updated only by onScaleChange. It decides whether back leaves fullscreen or closes the
	 * screen.
	 */
	public boolean isFullscreen;
	/**
	 * Set in adjustVideoLayout to 405/720 of the layout width.
	 */
	public int videoHeight;
	public boolean isReady = false;
	/**
	 * Set true in onPause. While true, onOpenVideo shows no loading indicator and onPrepared posts
	 * no start message.
	 */
	public boolean isPaused = false;
	public boolean isTi2Content = true;  // m_bContentsTypeT2RC
	/**
	 * Appended to the size text only when non-empty.
	 */
	public String fps = "";
    /** Handelr ID */
    private static final int HADELR_ID_NOTIFY_START = 0;
    /**
     * Message codes read by handlePlayerMessage.
     */
    private static final int HADELR_ID_NOTIFY_PAUSE = 1;
    private static final int HADELR_ID_NOTIFY_STOP  = 2;

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive.
     * Messages are dropped once it is collected. The stored activity is cast to
     * ChannelVideoPlayActivity, so it must be built with one.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<BaseFragmentActivity> activityRef;
        public ActivityHandler(BaseFragmentActivity activity) {
            super();
            this.activityRef = new WeakReference<BaseFragmentActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ChannelVideoPlayActivity baseActivity = (ChannelVideoPlayActivity) this.activityRef.get();
            if (baseActivity != null) {
                ChannelVideoPlayActivity.dispatchMessage(baseActivity, msg);
            }
        }
    }

    /**
     * Created when the activity is instantiated, so it uses that thread's looper, the main one.
     */
    public final ActivityHandler handler = new ActivityHandler(ChannelVideoPlayActivity.this);

    public static void dispatchMessage(ChannelVideoPlayActivity instance, Message msg) {
        instance.handlePlayerMessage(msg);
    }


    /*************************************************
     *******    PTTActivity Lifecycle method   *******
     *************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_videoplay);
        context = ChannelVideoPlayActivity.this;
        videoLayout = findViewById(R.id.video_layout);
        videoInfoView = (TextView) findViewById(R.id.tv_videoInfo);
        videoInfoView.setVisibility(View.GONE);

        videoPath = getIntent().getStringExtra("path");
        isTi2Content = MediaUtil.isMediaTypeT2RC(videoPath);
        Log.d(TAG, "[onCreate]mVideoPathUrl: " + videoPath + ", m_bContentsTypeT2RC:" + isTi2Content);

        mediaController = (CustomMediaController) findViewById(R.id.media_controller);
        if (isTi2Content) {
            ti2VideoView = (CustomTI2VideoView) findViewById(R.id.videoView_ti2);
            ti2VideoView.setVisibility(View.VISIBLE);
            ti2VideoView.setMediaController(mediaController);
        } else {
            videoView = (CustomVideoView) findViewById(R.id.videoView);
            videoView.setVisibility(View.VISIBLE);
            videoView.setMediaController(mediaController);
        }
        // Hides the live icon and enables seeking, since this plays a finished file.
        mediaController.showliveicon(false);
        mediaController.setProgressEnabled(true);
        // The path is given to the video view from the posted runnable, not here.
        adjustVideoLayout();

        if (ti2VideoView != null) {
            ti2VideoView.setVideoViewCallback(this);
            ti2VideoView.setOnCompletionListener(new Ti2MPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(Ti2MPlayer mp) {
                    Log.d(TAG, "mVideoView_TI2 MediaPlayer onCompletion ");
                    // Ti2MPlayer completion stops playback; the MediaPlayer completion below only
                    // logs.
                    getTi2VideoView(ChannelVideoPlayActivity.this).stopPlayback();
                }
            });
            if (seekPosition > 0) {
                ti2VideoView.seekTo(seekPosition);
            }
        } else if (videoView != null) {
            videoView.setVideoViewCallback(this);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.d(TAG, "mVideoView MediaPlayer onCompletion ");
                }
            });
            if (seekPosition > 0) {
                videoView.seekTo(seekPosition);
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ti2.okitoki.action.MBCP_EVENT");
        filter.addAction("com.ti2.okitoki.action.STOP_PLAYING");

        // Registered with the local broadcast manager and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only logs the live position. The value saved is the seekPosition last captured in
        // onPause.
        if (ti2VideoView != null) {
            Log.d(TAG, "onSaveInstanceState TI2 Position=" + ti2VideoView.getCurrentPosition());
        } else if (videoView != null) {
            Log.d(TAG, "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        }
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore runs after onStart and before onResume, so onResume seeks to this value.
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");

        Log.d(TAG, "onRestoreInstanceState Position=" + seekPosition);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // Seeks on every resume, including the first one, when seekPosition is still 0.
        if (ti2VideoView != null) {
            ti2VideoView.seekTo(seekPosition);
        } else if (videoView != null) {
            videoView.seekTo(seekPosition);
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
        // The position is captured only while playing, so a view that is already paused keeps the
        // earlier seekPosition.
        if (ti2VideoView != null && ti2VideoView.isPlaying()) {
            seekPosition = ti2VideoView.getCurrentPosition();
            Log.d(TAG, "onPause TI2 mSeekPosition=" + seekPosition);
            ti2VideoView.pause();
        } else if (videoView != null && videoView.isPlaying()) {
            seekPosition = videoView.getCurrentPosition();
            Log.d(TAG, "onPause MediaPlayer mSeekPosition=" + seekPosition);
            videoView.pause();
        }
        isPaused = true;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        try {
            // Unregistering an unknown receiver must not stop the cleanup below, hence the try.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
        if (ti2VideoView != null && ti2VideoView.isPlaying()) {
            ti2VideoView.stopPlayback();
        } else if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press in fullscreen only leaves fullscreen. The next one stops and
        // suspends the player, then finishes.
        if (isFullscreen) {
            if (ti2VideoView != null) {
                ti2VideoView.setFullscreen(false);
            } else if (videoView != null) {
                videoView.setFullscreen(false);
            }
        } else {
            try {
                if (ti2VideoView != null) {
                    ti2VideoView.stopPlayback();
                    ti2VideoView.suspend();
                } else if (videoView != null) {
                    videoView.stopPlayback();
                    videoView.suspend();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onBackPressed();
        }
    }


	/*************************************************
	 ******    Button onClick methood Define   *******
	 *************************************************/
    @Override
    public void onClick(View v) {

    }


	/*************************************************
	 ******** LocalBroadcastReceiver Interface *******
	 *************************************************/

    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // PTTIntent.Action.valueOf turns the action string into an int code; only codes 2 and
            // 402 pause playback.
            int action = PTTIntent.Action.valueOf(intent.getAction());
            if (action == 2 || action == 402) {
                if (getTi2VideoView(ChannelVideoPlayActivity.this) != null &&
                        getTi2VideoView(ChannelVideoPlayActivity.this).isPlaying()) {
                    getTi2VideoView(ChannelVideoPlayActivity.this).pause();
                } else if (getVideoView(ChannelVideoPlayActivity.this) != null &&
                        getVideoView(ChannelVideoPlayActivity.this).isPlaying()) {
                    getVideoView(ChannelVideoPlayActivity.this).pause();
                }
            }
        }
    };

    /*************************************************
	 ********  Custom public/private function   ******
	 *************************************************/

    public static CustomVideoView getVideoView(ChannelVideoPlayActivity instance) {
		return instance.videoView;
	}

    public static CustomTI2VideoView getTi2VideoView(ChannelVideoPlayActivity instance) {
        return instance.ti2VideoView;
    }

    public static FrameLayout getVideoLayout(ChannelVideoPlayActivity instance) {
        return instance.videoLayout;
    }

    /**
     * Returns the value just assigned.
     */
    public static int setVideoHeight(ChannelVideoPlayActivity instance, int videoHeight) {
        return instance.videoHeight = videoHeight;
    }

    public static String getVideoPath(ChannelVideoPlayActivity instance) {
        return instance.videoPath;
    }

    /**
     * Posting delays the work until the layout has been measured, so getWidth is real rather than
     * 0. For example, a width of 1080 gives 1080 * 405 / 720 = 607.5, stored as 607. The layout
     * params themselves use MATCH_PARENT width and WRAP_CONTENT height.
     */
    public final void adjustVideoLayout() {
        // 레이아웃에 뷰가 추가된 후 호출되는 라이프사이클
        videoLayout.post(new Runnable() {
            public void run() {
                int viewWidth = getVideoLayout(ChannelVideoPlayActivity.this).getWidth();
                setVideoHeight(ChannelVideoPlayActivity.this, (int) (viewWidth * 405f / 720f));
                ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                videoLayout.setLayoutParams(params);
                if (getTi2VideoView(ChannelVideoPlayActivity.this) != null) {
                    // Whichever view onCreate assigned receives the path and takes focus.
                    getTi2VideoView(ChannelVideoPlayActivity.this).setVideoPath(getVideoPath(ChannelVideoPlayActivity.this));
                    getTi2VideoView(ChannelVideoPlayActivity.this).requestFocus();
                } else if (getVideoView(ChannelVideoPlayActivity.this) != null) {
                    getVideoView(ChannelVideoPlayActivity.this).setVideoPath(getVideoPath(ChannelVideoPlayActivity.this));
                    getVideoView(ChannelVideoPlayActivity.this).requestFocus();
                }
            }
        });
    }

    /**
     * Runs on the handler's thread. START seeks first, and only when seekPosition is above 0.
     * PAUSE and STOP act only on a view that is playing.
     */
    public final void handlePlayerMessage(Message msg) {
        switch (msg.what) {
            case HADELR_ID_NOTIFY_START:
                Log.i(TAG, "handleMessage HADELR_ID_NOTIFY_START");
                if (seekPosition > 0) {
                    if (ti2VideoView != null) {
                        ti2VideoView.seekTo(seekPosition);
                    } else if (videoView != null) {
                        videoView.seekTo(seekPosition);
                    }
                }
                if (ti2VideoView != null) {
                    ti2VideoView.start();
                } else if (videoView != null) {
                    videoView.start();
                }
                break;
            case HADELR_ID_NOTIFY_PAUSE:
                Log.i(TAG, "handleMessage HADELR_ID_NOTIFY_PAUSE");
                if (ti2VideoView != null && ti2VideoView.isPlaying()) {
                    ti2VideoView.pause();
                } else if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
                break;
            case HADELR_ID_NOTIFY_STOP:
                Log.i(TAG, "handleMessage HADELR_ID_NOTIFY_STOP");
                if (ti2VideoView != null && ti2VideoView.isPlaying()) {
                    ti2VideoView.stopPlayback();
                } else if (videoView != null && videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
                break;
        }
    }


	/*************************************************
	 **************  MediaPlayer Control    **********
	 *************************************************/

    @Override
    public void onOpenVideo(MediaPlayer mp) {
        Log.d(TAG, "MediaPlayer onOpenVideo");
        // The loading indicator shows only when the activity has not been paused.
        if (isPaused == false) {
            // Loding 이미지 표시
            mediaController.showLoading();
        }
    }

    @Override
    public void onOpenVideo(Ti2MPlayer mp) {
        Log.d(TAG, "Ti2MPlayer onOpenVideo");
        if (isPaused == false) {
            // Loding 이미지 표시
            mediaController.showLoading();
        }
    }

    @Override
    public void onBackClose() {
        // Closes the screen when the video view reports a back or close action.
        finish();
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        Log.d(TAG, "onScaleChange isFullscreen:" + isFullscreen);
        // Keeps the view's fullscreen state for onBackPressed.
        this.isFullscreen = isFullscreen;
    }

    /**
     * These player events are only logged.
     */
    @Override
    public void onPause(MediaPlayer mp) {
        Log.d(TAG, "MediaPlayer onPause");
    }

    @Override
    public void onPause(Ti2MPlayer mp) {
        Log.d(TAG, "Ti2MPlayer onPause");
    }

    @Override
    public void onStart(MediaPlayer mp) {
        Log.d(TAG, "MediaPlayer onStart");
    }

    @Override
    public void onStart(Ti2MPlayer mp) {
        Log.d(TAG, "Ti2MPlayer onStart");
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        Log.d(TAG, "MediaPlayer onBufferingStart");
    }

    @Override
    public void onBufferingStart(Ti2MPlayer mp) {
        Log.d(TAG, "Ti2MPlayer onBufferingStart");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
        Log.d(TAG, "MediaPlayer onBufferingEnd");
    }

    @Override
    public void onBufferingEnd(Ti2MPlayer mp) {
        Log.d(TAG, "Ti2MPlayer onBufferingEnd");
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d(TAG, "MediaPlayer onPrepared");
        // Playback is started through the handler instead of here, so the seek and start run in
        // handlePlayerMessage on a later turn of the loop.
        if (isPaused == false) {
            Message msg = handler.obtainMessage(HADELR_ID_NOTIFY_START);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onPrepared(Ti2MPlayer mediaPlayer) {
        Log.d(TAG, "Ti2MPlayer onPrepared");
        if (isPaused == false) {
            Message msg = handler.obtainMessage(HADELR_ID_NOTIFY_START);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        Log.d(TAG, "MediaPlayer onVideoSizeChanged");
        // For a 1920 by 1080 video with fps "30", the text is "SIZE(H) Width : 1920, Height :
        // 1080" followed by a line "FPS : 30".
        String sizeInfo = "SIZE(H) Width : " + width + ", Height : " + height;
        if (TextUtils.isEmpty(fps) == false) {
            sizeInfo += "\nFPS : " + fps;
        }
        videoInfoView.setText(sizeInfo);
    }

    @Override
    public void onVideoSizeChanged(Ti2MPlayer mediaPlayer, int width, int height) {
        Log.d(TAG, "Ti2MPlayer onVideoSizeChanged");
        String sizeInfo = "SIZE(H) Width : " + width + ", Height : " + height;
        if (TextUtils.isEmpty(fps) == false) {
            sizeInfo += "\nFPS : " + fps;
        }
        videoInfoView.setText(sizeInfo);
    }

}
