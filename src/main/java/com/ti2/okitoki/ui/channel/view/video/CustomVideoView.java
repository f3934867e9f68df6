/*
 * Wraps VideoView's prepared, info and completion events so each one also updates the attached
 * CustomMediaController and is forwarded to the callback. The prepared MediaPlayer is kept so
 * start and pause can hand it to the callback; before the first prepare it is null. A completion
 * listener set from outside is stored rather than handed to VideoView. This class's own completion
 * handler therefore runs first and calls it afterwards.
 */
package com.ti2.okitoki.ui.channel.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * A VideoView for ordinary video files that reports its player's life to a callback and drives a
 * CustomMediaController. Fullscreen stretches the view over its parent.
 */
public class CustomVideoView extends VideoView {

	public interface VideoViewCallback {
		public void onOpenVideo(MediaPlayer mp);

		public void onBackClose();

		public void onScaleChange(boolean isFullscreen);

		public void onPause(MediaPlayer mp);

		public void onStart(MediaPlayer mp);

		public void onBufferingStart(MediaPlayer mp);

		public void onBufferingEnd(MediaPlayer mp);

		public void onPrepared(MediaPlayer mp);

		public void onVideoSizeChanged(MediaPlayer mp, int width, int height);
	}

	public VideoViewCallback callback;
	public CustomMediaController controller;
	public MediaPlayer mediaPlayer;
	public MediaPlayer.OnCompletionListener completionListener;
	public boolean fullscreen = false;

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		// The completion listener is installed through super because this class overrides
		// setOnCompletionListener to only store the outside listener. Through that override the
		// view's own handler would never reach VideoView.
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// onOpenVideo fires only for a player not seen before, such as on the first
				// prepare or after stopPlayback cleared mediaPlayer. A repeated prepare of the
				// same player reaches only onPrepared.
				boolean opened = mp != mediaPlayer;
				mediaPlayer = mp;
				mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
					@Override
					public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
						if (callback != null) callback.onVideoSizeChanged(mp, width, height);
					}
				});
				if (opened && callback != null) callback.onOpenVideo(mp);
				if (controller != null) controller.hideLoading();
				if (callback != null) callback.onPrepared(mp);
			}
		});
		super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					if (controller != null) controller.showLoading();
					if (callback != null) callback.onBufferingStart(mp);
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					if (controller != null) controller.hideLoading();
					if (callback != null) callback.onBufferingEnd(mp);
				}
				// Returning false leaves the info event marked as not handled.
				return false;
			}
		});
		super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (controller != null) controller.updatePlayState();
				if (completionListener != null) completionListener.onCompletion(mp);
			}
		});
	}

	public void setVideoViewCallback(VideoViewCallback callback) {
		this.callback = callback;
	}

	public void setMediaController(CustomMediaController controller) {
		this.controller = controller;
		controller.setMediaPlayer(this);
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		this.completionListener = l;
	}

	@Override
	public void setVideoPath(String path) {
		super.setVideoPath(path);
	}

	@Override
	public void start() {
		super.start();
		if (controller != null) controller.updatePlayState();
		// mediaPlayer is null when start comes before the first prepare, and the callback receives
		// that null.
		if (callback != null) callback.onStart(mediaPlayer);
	}

	@Override
	public void pause() {
		super.pause();
		if (controller != null) controller.updatePlayState();
		if (callback != null) callback.onPause(mediaPlayer);
	}

	@Override
	public void stopPlayback() {
		super.stopPlayback();
		// Clearing it makes the next prepare count as a newly opened video.
		mediaPlayer = null;
		if (controller != null) controller.updatePlayState();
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
