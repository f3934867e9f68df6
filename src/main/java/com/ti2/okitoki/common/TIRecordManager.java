/*
 * Keeps up to two MediaPlayers, one per field, guarded by this instance's monitor. play() prepares
 * the file synchronously and starts it. It then adds a completion handler that clears whichever
 * field still holds that player and releases it, and a progress loop on the main looper. The loop
 * runs only while a field still holds that player, so stopping or replacing a player ends its
 * loop. The metadata helpers each open and release their own MediaMetadataRetriever and need no
 * player.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.ti2.mvp.proto.common.Log;

/**
 * Plays the voice (talk) messages of the chat rooms and reads their length, whether they hold
 * video and a picture of them. Two players: the media player (startMediaPlayer) and the talk
 * player (startPlayer, for the engine's T2RC recordings); starting one stops what it was playing.
 * While playing, the listener gets the position every 100 ms, then onComplete(true) at the end,
 * or onComplete(false) when the file cannot be played.
 */
public class TIRecordManager {
	public static final String TAG = TIRecordManager.class.getSimpleName();

	public interface PlayListener {
		void onComplete(boolean result);

		void onProgress(int current, int max);
	}

	/**
	 * volatile so the double-checked getInstance never hands out a partly built instance.
	 */
	public static volatile TIRecordManager instance = null;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer mediaPlayer = null;
	private MediaPlayer player = null;

	public TIRecordManager(Context context) {
	}

	public static TIRecordManager getInstance(Context context) {
		if (instance == null) {
			synchronized (TIRecordManager.class) {
				if (instance == null) {
					instance = new TIRecordManager(context);
				}
			}
		}
		return instance;
	}

	public synchronized void startMediaPlayer(String path, SurfaceHolder display, PlayListener listener) {
		stopMediaPlayer();
		// On failure play() returns null, so the field stays null and isMediaPlaying() reports
		// false. The listener has already received onComplete(false) on the calling thread.
		mediaPlayer = play(path, display, listener);
	}

	public synchronized void startPlayer(String path, SurfaceHolder display, PlayListener listener) {
		stopPlayer();
		player = play(path, display, listener);
	}

	public synchronized boolean isMediaPlaying() {
		return mediaPlayer != null;
	}

	public synchronized boolean isPlaying() {
		return player != null;
	}

	public synchronized void stopMediaPlayer() {
		release(mediaPlayer);
		mediaPlayer = null;
	}

	public synchronized void stopPlayer() {
		release(player);
		player = null;
	}

	private MediaPlayer play(String path, SurfaceHolder display, final PlayListener listener) {
		final MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(path);
			if (display != null) {
				mp.setDisplay(display);
			}
			mp.prepare();
		} catch (Exception e) {
			Log.e(TAG, "play " + path + " - " + e);
			mp.release();
			if (listener != null) {
				listener.onComplete(false);
			}
			return null;
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer m) {
				synchronized (TIRecordManager.this) {
					// The fields are cleared before release(), so a later stop call does not
					// release this player a second time.
					if (mediaPlayer == m) {
						mediaPlayer = null;
					}
					if (player == m) {
						player = null;
					}
				}
				release(m);
				if (listener != null) {
					listener.onComplete(true);
				}
			}
		});
		mp.start();
		// The first progress run takes this instance's monitor. start* holds that monitor until
		// the field is assigned, so the check below never sees an unassigned field.
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (TIRecordManager.this) {
					if (mediaPlayer != mp && player != mp) {
						return;
					}
					if (listener != null) {
						listener.onProgress(mp.getCurrentPosition(), mp.getDuration());
					}
				}
				// Reposted only after the check passes; once neither field holds mp, the loop ends
				// after at most one more tick.
				handler.postDelayed(this, 100);
			}
		});
		return mp;
	}

	private static void release(MediaPlayer mp) {
		if (mp == null) {
			return;
		}
		// stop() can throw depending on the player's state; it is caught so that release() always
		// runs.
		try {
			mp.stop();
		} catch (Exception e) {
			Log.w(TAG, "stop - " + e);
		}
		mp.release();
	}

	/**
	 * The length of the recording in ms (0 when it cannot be read).
	 */
	public int getDuration(String path) {
		String value = metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
		try {
			// The metadata is the length as text in ms, for example "12345" becomes 12345. Null or
			// unparseable text gives 0.
			return (value != null) ? Integer.parseInt(value) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean hasVideo(String path) {
		// Only the metadata value "yes" counts as video; a read failure gives false.
		return "yes".equals(metadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
	}

	/**
	 * A frame of the video, or null.
	 */
	public static Bitmap getThumb(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			// With no time argument, the retriever chooses the frame. It can be null for
			// audio-only files.
			return retriever.getFrameAtTime();
		} catch (Exception e) {
			Log.w(TAG, "getThumb " + path + " - " + e);
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				Log.w(TAG, "release - " + e);
			}
		}
	}

	private static String metadata(String path, int key) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			return retriever.extractMetadata(key);
		} catch (Exception e) {
			Log.w(TAG, "metadata " + path + " - " + e);
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				Log.w(TAG, "release - " + e);
			}
		}
	}
}
