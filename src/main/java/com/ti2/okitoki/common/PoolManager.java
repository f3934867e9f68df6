/*
 * Plays the push-to-talk feedback sounds and vibrations through one shared SoundPool that the
 * constructor fills with every clip up front. Callers get the single instance from getInstance and
 * call a play method. Each play method reads option flags from PTTOptions and settings from
 * PTTSettings in its own order, may vibrate, and then plays one preloaded clip by the ID stored in
 * a field. In every method that vibrates, the vibration comes before the mute check, so muting
 * silences only the sound. The disconnect alarm can also be deferred onto the main thread with a
 * delay.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTDefine;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.realtalk.R;

public class PoolManager
{
	public final static String TAG = "PoolManager";

	public Context context = null;
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly constructed
	 * instance.
	 */
	public static volatile PoolManager instance = null;
	public SoundPool soundPool = null;

	/**
	 * Holds one SoundPool ID per entry of PTTDefine.SOUND_TALK_START, at the same index;
	 * playStart, playTaken and playVolume all index into it.
	 */
	public int[] startSoundIds = new int[PTTDefine.SOUND_TALK_START.length];
	/**
	 * Holds one ID per entry of PTTDefine.SOUND_TALK_STOP_NEW, indexed by playStopNew.
	 */
	public int[] stopSoundIds = new int[PTTDefine.SOUND_TALK_STOP_NEW.length];
	/**
	 * Each ID stays 0 until the constructor stores the value returned by soundPool.load.
	 */
	public int stopTalkSoundId = 0;
	public int myStartSoundId = 0;
	public int myStopSoundId = 0;
	public int myFailSoundId = 0;
	public int notification1SoundId = 0;
	public int notification2SoundId = 0;
	public int notification3SoundId = 0;
	public int powerOnSoundId = 0;
	public int powerOffSoundId = 0;
	public int functionSoundId = 0;
	public int startTalk7SoundId = 0;
	public int startTalk7TwiceSoundId = 0;

	/**
	 * These are the left and right volumes passed to play, on SoundPool's 0.0 to 1.0 scale. When
	 * the variant check is true they drop to 0.5, or 0.3 for alerts; otherwise they are 1.0.
	 * Because they are static finals, the variant is read once, when the class is initialised.
	 */
	public static final float startVolume = VariantManager.isKYOCERA_NESIC() ? 0.5f : 1.0f;
	public static final float takenVolume = VariantManager.isKYOCERA_NESIC() ? 0.5f : 1.0f;
	public static final float volumeLevel = VariantManager.isKYOCERA_NESIC() ? 0.5f : 1.0f;
	public static final float powerVolume = VariantManager.isKYOCERA_NESIC() ? 0.5f : 1.0f;
	public static final float alertVolume = VariantManager.isKYOCERA_NESIC() ? 0.3f : 1.0f;

	public PoolManager(Context context)
	{
		this.context = context;

		// SDK 21
		if (Build.VERSION.SDK_INT >= 21)
		{
			// Voice-communication usage with speech content, like STREAM_VOICE_CALL in the pre-21
			// branch, puts the clips on the call audio path rather than the media path.
			AudioAttributes audioAttrib = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
			SoundPool.Builder builder = new SoundPool.Builder();
			// Only one stream may be active at once, so starting a clip while another is playing
			// can stop the first.
			builder.setAudioAttributes(audioAttrib).setMaxStreams(1);
			soundPool = builder.build();
		}
		else
		{
			soundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
		}

		// SoundPool.load returns an ID at once but decodes in the background, so a play call made
		// right after construction can produce no sound. The last argument, priority 1, has no
		// effect in SoundPool.
		for (int i = 0; i < PTTDefine.SOUND_TALK_START.length; i++)
			startSoundIds[i] = soundPool.load(this.context, PTTDefine.SOUND_TALK_START[i], 1);

		for (int i = 0; i < PTTDefine.SOUND_TALK_STOP_NEW.length; i++)
			stopSoundIds[i] = soundPool.load(this.context, PTTDefine.SOUND_TALK_STOP_NEW[i], 1);

		stopTalkSoundId = soundPool.load(this.context, R.raw.stop_talk, 1);
		myStartSoundId = soundPool.load(this.context, R.raw.my_ptt_start, 1);
		myStopSoundId = soundPool.load(this.context, R.raw.my_ptt_stop, 1);
		myFailSoundId = soundPool.load(this.context, R.raw.my_ptt_fail, 1);
		notification1SoundId = soundPool.load(this.context, R.raw.notification1, 1);
		notification2SoundId = soundPool.load(this.context, R.raw.notification2, 1);
		notification3SoundId = soundPool.load(this.context, R.raw.notification3, 1);
		powerOnSoundId = soundPool.load(this.context, R.raw.power_on, 1);
		powerOffSoundId = soundPool.load(this.context, R.raw.power_off, 1);
		functionSoundId = soundPool.load(this.context, R.raw.function, 1);
		startTalk7SoundId = soundPool.load(this.context, R.raw.start_talk7, 1);
		startTalk7TwiceSoundId = soundPool.load(this.context, R.raw.start_talk7_twice, 1);
	}

	/**
	 * Uses double-checked locking, so only the first call constructs the pool and loads every
	 * clip. The application context is stored so the long-lived singleton never holds the caller's
	 * Activity.
	 */
	public static PoolManager getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (PoolManager.class)
			{
				if (instance == null)
				{
					instance = new PoolManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Vibrates for 500 ms if basic vibration is on, even when muted. It then plays notification1
	 * only if the device is not muted and the basic alarm effect is enabled.
	 */
	public void playBasicAlarm(String f)
	{
		Log.d(TAG, "playBasicAlarm() - f: " + f);

		if (PTTOptions.getInstance(context).getBasicVibratorFeedbackUse())
		{
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

			// Vibrate for 500 milliseconds
			v.vibrate(500);
		}

		if (PTTSettings.getInstance(context).getPTTMute() == true)
		{
			Log.d(TAG, "playBasicAlarm() - MUTE!, Skip Play!");
			return;
		}

		if (PTTOptions.getInstance(context).getBasicEffectAlarmUse())
		{
			// The play arguments are sound ID, left volume, right volume, priority 0, loop 0 (play
			// once) and rate 1 (normal speed).
			soundPool.play(notification1SoundId, 1, 1, 0, 0, 1);
		}
	}

	/**
	 * Checks no option and no mute setting. It plays the power-off clip at alert volume, and any
	 * exception is only printed.
	 */
	public void playCallStop(String f)
	{
		Log.d(TAG, "playCallStop() - f: " + f);
		try
		{
			soundPool.play(powerOffSoundId, PoolManager.alertVolume, alertVolume, 0, 0, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Target of the runnable posted by the delayed playDisconnectAlarm overload.
	 */
	private void runDisconnectAlarm(boolean bPlayTwice, boolean bWarningToast, String f)
	{
		playDisconnectAlarm(bPlayTwice, bWarningToast, f);
	}

	/**
	 * Plays the single clip and asks for the warning toast, so both the join and main-power checks
	 * apply.
	 */
	public void playDisconnectAlarm(String f)
	{
		playDisconnectAlarm(false, true, f);
	}

	/**
	 * Uses the same gating as playBasicAlarm but plays notification2.
	 */
	public void playForceChannelAlarm(String f)
	{
		Log.d(TAG, "playBasicAlarm() - f: " + f);

		if (PTTOptions.getInstance(context).getBasicVibratorFeedbackUse())
		{
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

			// Vibrate for 500 milliseconds
			v.vibrate(500);
		}

		if (PTTSettings.getInstance(context).getPTTMute() == true)
		{
			Log.d(TAG, "playBasicAlarm() - MUTE!, Skip Play!");
			return;
		}

		if (PTTOptions.getInstance(context).getBasicEffectAlarmUse())
		{
			soundPool.play(notification2SoundId, 1, 1, 0, 0, 1);
		}
	}

	/**
	 * Has no option check, no mute check and no try block, and plays at volume 0.1.
	 */
	public void playFunction(String f)
	{
		Log.d(TAG, "playFunction() - f: " + f);

		soundPool.play(functionSoundId, 0.1f, 0.1f, 0, 0, 1);
	}

	public void playMissedCall(String f)
	{
		Log.d(TAG, "playMissedCall() - f: " + f);

		if (PTTOptions.getInstance(context).getBasicVibratorFeedbackUse())
		{
			// The first value is the start delay and the rest alternate on and off. With repeat -1
			// this gives three 100 ms pulses 100 ms apart, played once.
			long[] pattern =
			{ 0, 100, 100, 100, 100, 100 };
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(pattern, -1);
		}

		if (PTTSettings.getInstance(context).getPTTMute() == true)
		{
			Log.d(TAG, "playMissedCall() - MUTE!, Skip Play!");
			return;
		}

		if (PTTOptions.getInstance(context).getBasicEffectAlarmUse())
		{
			soundPool.play(notification3SoundId, 1, 1, 0, 0, 1);
		}
	}

	/**
	 * Uses the missed-PTT vibration and effect options rather than the basic ones. missSpeaker
	 * true plays notification2, false plays notification1.
	 */
	public void playMissedPTT(boolean missSpeaker, String f)
	{
		Log.d(TAG, "playMissedPTT() - f: " + f);
		if (PTTOptions.getInstance(context).getMissedPTTVibratorFeedbackUse())
		{
			// Gives two 200 ms pulses separated by 100 ms, not repeated.
			long[] pattern =
			{ 0, 200, 100, 200 };
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(pattern, -1);
		}

		if (PTTSettings.getInstance(context).getPTTMute() == true)
		{
			Log.d(TAG, "playMissedPTT() - MUTE!, Skip Play!");
			return;
		}

		if (PTTOptions.getInstance(context).getMissedPTTEffectAlarmUse())
		{
			if (missSpeaker)
			{
				soundPool.play(notification2SoundId, 1, 1, 0, 0, 1);
			}
			else
			{
				soundPool.play(notification1SoundId, 1, 1, 0, 0, 1);
			}
		}
	}

	/**
	 * Never vibrates. It returns early if the basic effect option is off, then if muted, and
	 * otherwise plays the my-fail clip; playMyStart and playMyStop follow the same order with
	 * their own clips.
	 */
	public void playMyFail(String f)
	{
		Log.d(TAG, "playMyFail() - f: " + f);
		try
		{
			if (PTTOptions.getInstance(context).getBasicEffectAlarmUse() == false)
			{
				Log.w(TAG, "playMyFail() - getBasicEffectAlarmUse: false");
				return;
			}

			if (PTTSettings.getInstance(context).getPTTMute() == true)
			{
				Log.d(TAG, "playMyFail() - MUTE!, Skip Play!");
				return;
			}

			soundPool.play(myFailSoundId, 1, 1, 0, 0, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void playMyStart(String f)
	{
		Log.d(TAG, "playMyStart() - f: " + f);
		try
		{
			if (PTTOptions.getInstance(context).getBasicEffectAlarmUse() == false)
			{
				Log.w(TAG, "playMyStart() - getBasicEffectAlarmUse: false");
				return;
			}

			if (PTTSettings.getInstance(context).getPTTMute() == true)
			{
				Log.d(TAG, "playMyStart() - MUTE!, Skip Play!");
				return;
			}

			soundPool.play(myStartSoundId, 1, 1, 0, 0, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void playMyStop(String f)
	{
		Log.d(TAG, "playMyStop() - f: " + f);
		try
		{
			if (PTTOptions.getInstance(context).getBasicEffectAlarmUse() == false)
			{
				Log.w(TAG, "playMyStop() - getBasicEffectAlarmUse: false");
				return;
			}

			if (PTTSettings.getInstance(context).getPTTMute() == true)
			{
				Log.d(TAG, "playMyStop() - MUTE!, Skip Play!");
				return;
			}

			soundPool.play(myStopSoundId, 1, 1, 0, 0, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only the mute setting gates the power clips; no PTTOptions flag is read.
	 */
	public void playPowerOff(String f)
	{
		Log.d(TAG, "playPowerOff() - f: " + f);

		if (PTTSettings.getInstance(context).getPTTMute() == true)
		{
			Log.d(TAG, "playPowerOff() - MUTE!, Skip Play!");
			return;
		}

		soundPool.play(powerOffSoundId, PoolManager.powerVolume, powerVolume, 0, 0, 1);
	}

	public void playPowerOn(String f)
	{
		Log.d(TAG, "playPowerOn() - f: " + f);

		if (PTTSettings.getInstance(context).getPTTMute() == true)
		{
			Log.d(TAG, "playPowerOn() - MUTE!, Skip Play!");
			return;
		}

		soundPool.play(powerOnSoundId, PoolManager.powerVolume, powerVolume, 0, 0, 1);
	}

	/**
	 * Runs its steps in this order: vibration, the start-effect option, the index range check,
	 * then mute. So beepIndex -1 still vibrates, then logs an error and plays nothing. Valid
	 * indexes run from 0 to SOUND_TALK_START.length - 1.
	 */
	public void playStart(int beepIndex, String f)
	{
		Log.d(TAG, "playStart() - f: " + f + ", beepId: " + beepIndex);

		try
		{
			if (PTTOptions.getInstance(context).getBasicVibratorFeedbackUse())
			{
				Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

				// Vibrate for 100 milliseconds
				v.vibrate(100);
			}

			if (PTTOptions.getInstance(context).getRadioStartEffectAlarmUse() == false)
			{
				Log.w(TAG, "playStart() - getRadioStartEffectAlarmUse: false");
				return;
			}

			if (beepIndex < 0 || beepIndex >= PTTDefine.SOUND_TALK_START.length)
			{
				Log.e(TAG, "playStart() - invalid beepId: " + beepIndex);
				return;
			}

			if (PTTSettings.getInstance(context).getPTTMute() == true)
			{
				Log.d(TAG, "playStart() - MUTE!, Skip Play!");
				return;
			}

			soundPool.play(startSoundIds[beepIndex], PoolManager.startVolume, startVolume, 0, 0, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the end-effect option before vibrating, so turning it off also suppresses the 100 ms
	 * vibration here, while playStopNew vibrates regardless.
	 */
	public void playStop(String f)
	{
		Log.d(TAG, "playStop() - f: " + f);
		try
		{
			if (PTTOptions.getInstance(context).getRadioEndEffectAlarmUse() == false)
			{
				Log.w(TAG, "playStop() - getRadioEndEffectAlarmUse: false");
				return;
			}

			if (PTTOptions.getInstance(context).getBasicVibratorFeedbackUse())
			{
				Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

				// Vibrate for 100 milliseconds
				v.vibrate(100);
			}

			if (PTTSettings.getInstance(context).getPTTMute() == true)
			{
				Log.d(TAG, "playStop() - MUTE!, Skip Play!");
				return;
			}

			soundPool.play(stopTalkSoundId, 1, 1, 0, 0, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * beepIndex selects from stopSoundIds without a range check. An index outside the array throws
	 * ArrayIndexOutOfBoundsException, which the catch prints.
	 */
	public void playStopNew(int beepIndex, String f)
	{
		Log.d(TAG, "playStopNew() - f: " + f);

		try
		{
			if (PTTOptions.getInstance(context).getBasicVibratorFeedbackUse())
			{
				Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

				// Vibrate for 100 milliseconds
				v.vibrate(100);
			}

			if (PTTOptions.getInstance(context).getRadioEndEffectAlarmUse() == false)
			{
				Log.w(TAG, "playStopNew() - getRadioEndEffectAlarmUse: false");
				return;
			}

			if (PTTSettings.getInstance(context).getPTTMute() == true)
			{
				Log.d(TAG, "playStopNew() - MUTE!, Skip Play!");
				return;
			}

			soundPool.play(stopSoundIds[beepIndex], 1, 1, 0, 0, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Follows playStart's order, but reads the receive-effect option and plays at takenVolume. The
	 * range check against SOUND_TALK_START matches startSoundIds, which was sized from it.
	 */
	public void playTaken(int beepIndex, String f)
	{
		Log.d(TAG, "playTaken() - f: " + f + ", beepId: " + beepIndex);
		try
		{
			if (PTTOptions.getInstance(context).getBasicVibratorFeedbackUse())
			{
				Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

				// Vibrate for 100 milliseconds
				v.vibrate(100);
			}

			if (PTTOptions.getInstance(context).getRadioRecvEffectAlarmUse() == false)
			{
				Log.w(TAG, "playTaken() - getRadioRecvEffectAlarmUse: false");
				return;
			}

			if (beepIndex < 0 || beepIndex >= PTTDefine.SOUND_TALK_START.length)
			{
				Log.e(TAG, "playTaken() - invalid beepId: " + beepIndex);
				return;
			}

			if (PTTSettings.getInstance(context).getPTTMute() == true)
			{
				Log.d(TAG, "playTaken() - MUTE!, Skip Play!");
				return;
			}

			soundPool.play(startSoundIds[beepIndex], PoolManager.takenVolume, takenVolume, 0, 0, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Plays the fourth start clip with no option or mute check and no try block.
	 */
	public void playVolume(String f)
	{
		Log.d(TAG, "playVolume() - f: " + f);
		soundPool.play(startSoundIds[3], PoolManager.volumeLevel, volumeLevel, 0, 0, 1);
	}

	/**
	 * Posts to a new main-looper Handler, so the alarm runs on the main thread after delay ms
	 * whatever thread called. The join, power and option checks are read when it runs, not when it
	 * is scheduled.
	 */
	public void playDisconnectAlarm(final boolean bPlayTwice, final boolean bWarningToast, long delay, final String f)
	{
		Log.d(TAG, "playDisconnectAlarm() - delay : " + delay);
		new Handler(Looper.getMainLooper()).postDelayed(() -> runDisconnectAlarm(bPlayTwice, bWarningToast, f), delay);
	}

	/**
	 * Skips entirely until the join has completed. When a toast is requested, it also skips while
	 * main power is off. Mute is never consulted, so this alarm sounds even when muted.
	 */
	public void playDisconnectAlarm(boolean bPlayTwice, boolean bWarningToast, String f)
	{
		Log.d(TAG, "playDisconnectAlarm() - f: " + f + ", bPlayTwice:" + bPlayTwice + ", bWarningToast:" + bWarningToast);

		try
		{
			if (PTTSettings.getInstance(context).getJoinCompleted() == false)
			{
				Log.w(TAG, "playDisconnectAlarm - Skip Play : getJoinCompleted FALSE!!");
				return;
			}

			if (bWarningToast == true)
			{
				if (PTTSettings.getInstance(context).getMainPower() == false)
				{
					Log.w(TAG, "playDisconnectAlarm - Skip Play : getMainPowerOn FALSE!!");
					return;
				}
			}

			// Only logged; the value does not change which clip plays.
			boolean isBluetoothOn = HeadsetManager.getInstance().isBluetoothOn();
			Log.d(TAG, "playDisconnectAlarm() - isBluetoothOn:" + isBluetoothOn);

			// bPlayTwice chooses the twice clip over the single one. Both play at alertVolume.
			if (!bPlayTwice)
				soundPool.play(startTalk7SoundId, PoolManager.alertVolume, alertVolume, 0, 0, 1);
			else
				soundPool.play(startTalk7TwiceSoundId, PoolManager.alertVolume, alertVolume, 0, 0, 1);

			// The toast is shown only after the clip was started and only when bWarningToast is
			// true.
			if (bWarningToast)
			{
				PopupManager.getInstance(context).showToast(R.string.popup_warn_disconnect_server_retry_connect);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
