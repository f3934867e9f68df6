/*
 * Plays incoming-ring feedback and a separate outgoing "calling" tone. Ringing is a looping system
 * default ringtone on the ring stream plus a repeating vibration, each enabled by its own user
 * option. The calling tone is a looping bundled raw sound on the music stream. One process-wide
 * instance is created lazily and holds both players. startRinging/stopRinging use the ringing flag
 * so repeated calls are ignored, while startCalling replaces any calling player that already
 * exists.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTOptions;
import com.ti2.realtalk.R;

import java.io.IOException;

public class RingerManager {
	public static final String TAG = RingerManager.class.getSimpleName();
	/**
	 * Passed to vibrate with repeat index 0, so the cycle is: wait 0 ms, vibrate 1700 ms, pause
	 * 1800 ms, giving a 3500 ms loop that runs until stopVibrator cancels it.
	 */
	public static final long[] sVibatorPattern = {      0,    // [0] : wait
			1700, // [1] : vibe
			1800, // [2] : wait
	};     

	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly constructed
	 * object.
	 */
	public static volatile RingerManager instance;

	public Context            context;
	public Vibrator           vibrator;
	public AudioManager      audioManager;
	public MediaPlayer alarmPlayer;
	public MediaPlayer callingPlayer;
	/**
	 * True from a completed startRinging until stopRinging; read and written only inside the
	 * synchronized start/stop methods.
	 */
	public boolean ringing = false;

	public RingerManager(Context context) {
		this.context = context;

		this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		this.vibrator     = (Vibrator)     this.context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Only the first caller's context is used, converted to the application context; later
	 * arguments are ignored.
	 */
	public static RingerManager getInstance(Context context) {
		if (instance == null) {
			synchronized (RingerManager.class) {
				if (instance == null) {
					instance = new RingerManager(context.getApplicationContext());
				}
			}
		}

		return instance;
	}
	
	/**
	 * A player is built only when none exists, so repeat calls do not stack ringtones. Any setup
	 * failure calls stopAlarm, which releases the half-built player and clears the field so a
	 * later call can retry.
	 */
	public final void startAlarm() {
		try {
			if (PTTOptions.getInstance(context).getEffectAlarmUse() == true) {
				if (alarmPlayer == null) {
					Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
					alarmPlayer = new MediaPlayer();
					alarmPlayer.setDataSource(context,alarm);
					alarmPlayer.setAudioStreamType(AudioManager.STREAM_RING);
					alarmPlayer.setLooping(true);
					alarmPlayer.prepare();
					alarmPlayer.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopAlarm();
		}
	}
	
	public final void startVibrator(){
		try {
			if (PTTOptions.getInstance(context).getVibratorFeedbackUse() == true) {
				vibrator.vibrate(sVibatorPattern, 0);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The inner catch lets release still run when stop throws IllegalStateException, as for a
	 * player that never reached prepare when this is reached from startAlarm's catch.
	 */
	public final void stopAlarm(){
		try {
			if (alarmPlayer != null) {
				try {
					alarmPlayer.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				alarmPlayer.release();
				alarmPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void stopVibrator(){
		try {
			// Cancels unconditionally, even if the vibration option was off and nothing was
			// started.
			vibrator.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * who only labels the log line. Any existing calling player is stopped first so just one tone
	 * loops. The asset descriptor is closed in finally whether setup succeeded or not.
	 */
	public synchronized void startCalling(String who) {
		if (callingPlayer != null) {
			stopCalling("1");
		}

		Log.d(TAG, "["+who+"] startCalling()");
		AssetFileDescriptor afd = null;
		try {
			afd = context.getResources().openRawResourceFd(R.raw.cc_ring_tone);
			callingPlayer = new MediaPlayer();
			callingPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			callingPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			callingPlayer.setLooping(true);
			callingPlayer.prepare();
			callingPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Releases the partly set-up player and nulls the field.
			stopCalling("startCalling(2)");
		}finally {
			if(afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * ringing becomes true even when both options are off, so the matching stopRinging still runs
	 * its stop steps.
	 */
	public synchronized void startRinging(String who) {
		if (ringing) {
			Log.d(TAG, "["+who+"] startRinging() - already started");
			return;
		}

		startAlarm();
		startVibrator();
		ringing = true;
	}
	
	public synchronized void stopCalling(String who) {
		if (callingPlayer != null) {
			Log.d(TAG, "["+who+"] stopCalling()");
			try {
				callingPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			callingPlayer.release();
			callingPlayer = null;
		}
	}
	
	/**
	 * Mirror of startRinging: skipped unless ringing is true, then clears the flag.
	 */
	public synchronized void stopRinging(String who) {
		if (!ringing) {
			Log.d(TAG, "["+who+"] stopRinging() - not started!");
			return;
		}

		stopAlarm();
		stopVibrator();
		ringing = false;
	}

}
