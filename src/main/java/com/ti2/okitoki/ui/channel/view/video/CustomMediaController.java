/*
 * Inflates the controller layout and drives it from a MediaPlayerControl given to setMediaPlayer.
 * The play button toggles the player. updatePlayState refreshes the button label and restarts a
 * main-thread loop that redraws the seek bar and time every 500 ms while the player reports
 * playing. User drags on the seek bar seek the player, and the dragging flag keeps the loop from
 * moving the bar under the finger.
 */
package com.ti2.okitoki.ui.channel.view.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ti2.realtalk.R;

/**
 * Play/pause, a seek bar with the position, a loading spinner and a "live" mark, over whatever
 * video view it is attached to.
 */
public class CustomMediaController extends FrameLayout {

	public MediaController.MediaPlayerControl player;
	public TextView tv_media_play;
	public SeekBar sb_media_progress;
	public TextView tv_media_time;
	public TextView tv_media_live;
	public ProgressBar pb_media_loading;
	public boolean dragging = false;
	public final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Redraws once, then reschedules itself only while the player is playing, so the loop ends by
	 * itself after a pause or stop.
	 */
	public final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if (player != null && player.isPlaying()) {
				handler.postDelayed(this, 500);
			}
		}
	};

	public CustomMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ui_media_controller, this, true);
		tv_media_play = (TextView) findViewById(R.id.tv_media_play);
		sb_media_progress = (SeekBar) findViewById(R.id.sb_media_progress);
		tv_media_time = (TextView) findViewById(R.id.tv_media_time);
		tv_media_live = (TextView) findViewById(R.id.tv_media_live);
		pb_media_loading = (ProgressBar) findViewById(R.id.pb_media_loading);
		pb_media_loading.setVisibility(View.GONE);

		tv_media_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player == null) {
					return;
				}
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
				updatePlayState();
			}
		});
		sb_media_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user moves seek the player. The setProgress calls made by updateProgress
				// also fire this callback, but with fromUser false.
				if (fromUser && player != null) {
					player.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				dragging = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				dragging = false;
				// Redraws at once so the bar and the time match the position where the thumb was
				// released.
				updateProgress();
			}
		});
	}

	public void setMediaPlayer(MediaController.MediaPlayerControl player) {
		this.player = player;
		updatePlayState();
	}

	public void showliveicon(boolean show) {
		tv_media_live.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setProgressEnabled(boolean enabled) {
		sb_media_progress.setEnabled(enabled);
		// INVISIBLE rather than GONE keeps the bar's space in the layout.
		sb_media_progress.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
	}

	public void showLoading() {
		pb_media_loading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		pb_media_loading.setVisibility(View.GONE);
	}

	/**
	 * Called by the video view when playback starts, pauses or stops.
	 */
	public void updatePlayState() {
		boolean playing = player != null && player.isPlaying();
		tv_media_play.setText(playing ? R.string.ui_media_pause : R.string.ui_media_play);
		// Removing before posting keeps at most one loop queued, however often this is called.
		handler.removeCallbacks(progressUpdater);
		handler.post(progressUpdater);
	}

	public void updateProgress() {
		if (player == null || dragging) {
			return;
		}
		int duration = player.getDuration();
		int position = player.getCurrentPosition();
		// A negative duration gives the bar a max of 0.
		sb_media_progress.setMax(Math.max(duration, 0));
		sb_media_progress.setProgress(position);
		tv_media_time.setText(formatTime(position) + " / " + formatTime(duration));
	}

	private static String formatTime(int ms) {
		// Negative times show as 00:00. 75300 ms gives 75 s, printed as "01:15". Minutes are not
		// folded into hours, so 6000 s prints "100:00".
		int s = Math.max(ms, 0) / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}
}
