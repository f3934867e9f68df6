/*
 * Keeps a clock-based playback state for a Ti2MPlayer and exposes it as a MediaPlayerControl, so
 * CustomMediaController can drive it like any video view. The position is not read from the
 * player. It is the last stored position, plus the uptime elapsed since start or the last seek
 * while the playing flag is set. setVideoPath must come first, because start does nothing without
 * a player. Each change of state refreshes the controller and is reported to the callback.
 */
package com.ti2.okitoki.ui.channel.view.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.talrivia.ti2me.player.Ti2MPlayer;

/**
 * The view for the engine's own recordings (T2RC talk videos), played through the engine's
 * player. It keeps the playback state (position, playing) that the controller and the screen
 * read, and reports the player's life to a callback.
 */
public class CustomTI2VideoView extends SurfaceView implements MediaController.MediaPlayerControl {

	public interface VideoViewCallback {
		public void onOpenVideo(Ti2MPlayer mp);

		public void onBackClose();

		public void onScaleChange(boolean isFullscreen);

		public void onPause(Ti2MPlayer mp);

		public void onStart(Ti2MPlayer mp);

		public void onBufferingStart(Ti2MPlayer mp);

		public void onBufferingEnd(Ti2MPlayer mp);

		public void onPrepared(Ti2MPlayer mp);

		public void onVideoSizeChanged(Ti2MPlayer mp, int width, int height);
	}

	public VideoViewCallback callback;
	public CustomMediaController controller;
	public Ti2MPlayer.OnCompletionListener completionListener;
	public Ti2MPlayer player;
	public String path;
	public boolean playing = false;
	/** Position when last paused or sought, in ms. */
	public int position = 0;
	/** Uptime when playing last started, in ms. */
	public long startedAt = 0;
	public boolean fullscreen = false;
	public final Handler handler = new Handler(Looper.getMainLooper());

	public CustomTI2VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoViewCallback(VideoViewCallback callback) {
		this.callback = callback;
	}

	public void setMediaController(CustomMediaController controller) {
		this.controller = controller;
		controller.setMediaPlayer(this);
	}

	public void setOnCompletionListener(Ti2MPlayer.OnCompletionListener l) {
		this.completionListener = l;
	}

	/**
	 * Opens the file in a new player; it is ready at once since the file is local.
	 */
	public void setVideoPath(String path) {
		// Replaces any earlier player and resets the position to 0 and the state to paused.
		this.path = path;
		this.player = new Ti2MPlayer();
		this.position = 0;
		this.playing = false;
		if (callback != null) callback.onOpenVideo(player);
		// Posted so that onPrepared arrives after this call returns and after onOpenVideo, once
		// the caller has finished its setup.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (controller != null) controller.hideLoading();
				if (callback != null) callback.onPrepared(player);
			}
		});
	}

	@Override
	public void start() {
		// A second start while playing would reset startedAt and lose the elapsed time, so it is
		// ignored.
		if (player == null || playing) {
			return;
		}
		playing = true;
		startedAt = SystemClock.uptimeMillis();
		if (controller != null) controller.updatePlayState();
		if (callback != null) callback.onStart(player);
	}

	@Override
	public void pause() {
		if (!playing) {
			return;
		}
		// The position must be read before playing is cleared, because getCurrentPosition adds the
		// elapsed time only while playing.
		position = getCurrentPosition();
		playing = false;
		if (controller != null) controller.updatePlayState();
		if (callback != null) callback.onPause(player);
	}

	public void stopPlayback() {
		// Keeps the player, so a later start plays again from 0.
		playing = false;
		position = 0;
		if (controller != null) controller.updatePlayState();
	}

	/**
	 * Releases the player; a later start needs setVideoPath again.
	 */
	public void suspend() {
		stopPlayback();
		player = null;
	}

	@Override
	public int getDuration() {
		// With -1 the controller sets the seek bar max to 0 and shows the total as 00:00.
		return -1;
	}

	@Override
	public int getCurrentPosition() {
		if (playing) {
			// Example: paused at 4000, started at uptime 10000 and read at uptime 12500 gives 4000
			// + 2500 = 6500 ms.
			return position + (int) (SystemClock.uptimeMillis() - startedAt);
		}
		return position;
	}

	@Override
	public void seekTo(int pos) {
		position = Math.max(pos, 0);
		// Restarts the elapsed count from the new position. While paused, start sets startedAt
		// again anyway.
		startedAt = SystemClock.uptimeMillis();
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public int getBufferPercentage() {
		return 100;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.height = fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
			setLayoutParams(lp);
		}
		if (callback != null) callback.onScaleChange(fullscreen);
	}
}
