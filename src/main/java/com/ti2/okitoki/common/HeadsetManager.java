/*
 * Keeps track of which audio output a call should use: Bluetooth (2), wired earphone (3) or
 * speaker (1). It also switches the audio mode and audio focus around calls, and the whole object
 * is a lazily created singleton. The requested route is stored in requestedAudioPath and persisted
 * through settings. getMaySoundPath resolves it against live Bluetooth connectivity, and
 * updateSoundPath drives the headset object and speakerphone toward that result. createHeadset or
 * startHeadset must run first: while headset is null, most queries return false and
 * updateSoundPath returns early. Listener callbacks change the request and schedule one-shot Timer
 * events that re-run the routing and broadcast the change through PTTIntent.
 */
package com.ti2.okitoki.common;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.view.SoundEffectConstants;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTApp;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTDefine;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.device.PTTHeadset;
import com.talrivia.ptt.PTTManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HeadsetManager {
    public static final String TAG = "HeadsetManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile HeadsetManager instance;

    public Context context;
    public AudioManager audioManager;
    public PTTSettings settings;

    /**
     * Null until createHeadset and again after stopHeadset releases it; every headset query below
     * answers false while it is null.
     */
    public PTTHeadset headset;
    public boolean proximitySensored = false;

    /**
     * Route code: 2 Bluetooth, 3 earphone, 1 speaker, the same codes getDeployedSoundPath reports.
     * Only setRequestedAudioPath writes it, and that method also persists it.
     */
    public int requestedAudioPath;
    /**
     * Set when a focus request is granted or delayed, or on every pre-O request. It gates both
     * requestAudioFocus and abandonAudioFocus, so each acts at most once per gain.
     */
    public boolean audioFocusGained = false;
    public Timer audioEventTimer;
    public Timer audioConnectingTimer;
    /**
     * Start time of the current 10-second window for audio disconnects, and the count of
     * disconnects inside that window.
     */
    public long audioDisconnectedTime = 0;
    public int audioDisconnectedCount = 0;
    public AudioFocusRequest audioFocusRequest;

    /**
     * Scale between a 0..1 volume fraction and a whole-number percentage.
     */
    public static final float PCT = 100.0F;

    public HeadsetManager(Context context) {
        this.context = context;
        this.settings = PTTSettings.getInstance(context);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The first caller creates the instance from the application context returned by PTTApp; later
     * callers get the same object.
     */
    public static HeadsetManager getInstance() {
        if (instance == null) {
            synchronized (HeadsetManager.class) {
                if (instance == null) {
                    instance = new HeadsetManager(PTTApp.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Releases focus through the same API-level branch that requestAudioFocus used. On O and later
     * it needs the stored audioFocusRequest. The flag is cleared even if the release throws, so
     * the next request is not blocked.
     */
    public void abandonAudioFocus(String f) {
        Log.d(TAG, "[" + f + "] abandonAudioFocus() - mAudioFocusGained: " + audioFocusGained);

        try {
            if (!audioFocusGained) {
                Log.e(TAG, "[" + f + "] abandonAudioFocus() - AudioFocus not Gained");
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            } else {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioFocusGained = false;
    }

    /**
     * When turning on, it switches audio to Bluetooth only if Bluetooth is both enabled and
     * connected; otherwise it opens the Bluetooth setting through the headset. Turning off always
     * calls setBluetoothOn(false). Exceptions are logged and swallowed.
     */
    public void bluetoothOn(boolean flag, String f) {
        Log.d(TAG, "[" + f + "] bluetoothOn(" + flag + ")");

        try {
			if (headset == null) {
				Log.e(TAG, "bluetoothOn() - mHeadset is null");
				return;
			}

			if (flag) {
				if (headset.isBluetoothEnabled() && headset.isBluetoothConnected()) {
                    headset.setBluetoothOn(true);
                } else {
                    headset.startBluetoothSetting();
                }
			} else {
				headset.setBluetoothOn(false);
			}
		} catch (Exception e) {
			Log.e(TAG, "bluetoothOn() - Exception : " + e.toString());
			e.printStackTrace();
		}
	}

    /**
     * Bluetooth is checked before the variant, so while the resolved route is Bluetooth the answer
     * is false on every variant. It is true only for a non-Bluetooth route on a variant that
     * VariantManager accepts.
     */
    public boolean checkIfSetModeOnMbcpEvent(String f) {

        if (getMaySoundPath() == 2) {
            Log.d(TAG, "checkAndSkipMbcpEvent() - f: " + f + ", maySoundPath is BLUETOOTH! skip... ");
            return false;
        }
        if (!VariantManager.isKYOCERA_NESIC()) {
            Log.d(TAG, "checkAndSkipMbcpEvent() - f: " + f + ", only for KYOCERA! skip... for " + Build.MODEL);
            return false;
        }
        Log.d(TAG, "checkAndSkipMbcpEvent() - f: " + f + ", setMode!!");
        return true;
    }

    public int getCurVolumeLevel(int streamType) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(streamType);
    }

    /**
     * Reports the route in effect, in priority order: Bluetooth, wired earphone, speaker, then 0.
     * For example, with Bluetooth audio on and an earphone also plugged in, it returns 2.
     */
    public int getDeployedSoundPath() {
		if (isBluetoothOn()) {
			return 2;
		} else if (isEarphoneConnected()) {
			return 3;
		} else if (isSpeakerphoneOn()) {
			return 1;
		} else {
			return 0;
		}
	}

    public int getMaxVolumeLevel(int streamType) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(streamType);
    }

    /**
     * Resolves the request into a route that can be used now. A Bluetooth request counts only
     * while isBluetoothConnected holds. Examples: requested 2 with no device connected gives 1,
     * requested 3 gives 3, and requested 0 gives 1.
     */
    public int getMaySoundPath() {
		if (requestedAudioPath == 2 && isBluetoothConnected()) {
			return 2;
		}
		// anything other than a requested earphone falls back to the speaker
		if (requestedAudioPath != 3) {
			return 1;
		} else if (requestedAudioPath == 3) {
			return 3;
		} else {
			return 0;
		}
	}

    public int getRequestedAudioPath() {
        return this.requestedAudioPath;
    }

    /**
     * Truncates toward zero: cur 5 of max 15 is 33.33, which becomes 33.
     */
    public int getVolumePct(int streamType) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(streamType);
        int cur = audioManager.getStreamVolume(streamType);
        int pct = (int) ((float) cur / (float) max * PCT);
        Log.d(TAG, "getVolumePct() - stream: " + streamType + ", max: " + max + ", cur: " + cur + ", pct: " + pct + "%");
        return pct;
    }

    /**
     * Needs both a non-empty connected-device list and the headset's own connected state, and any
     * exception counts as not connected.
     */
    public boolean isBluetoothConnected() {
        try {
            if (headset == null) {
                Log.e(TAG, "isBluetoothConnected() - mHeadset is null");
                return false;
            }

            List<BluetoothDevice> connectedDevices = headset.getConnectedDevices("isBluetoothConnected");
            if (connectedDevices != null && connectedDevices.size() != 0) {
                return headset.isBluetoothConnected();
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks the system adapter directly, not the headset field, so it works before startHeadset. It
     * returns false when there is no adapter or the adapter is disabled.
     */
    public boolean isBluetoothHeadsetConnected() {
        boolean ret = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean isBluetoothOn() {
        try {
			if (headset == null) {
				Log.e(TAG, "isBluetoothOn() - mHeadset is null");
				return false;
			}
			return headset.isBluetoothOn();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    public boolean isBluetoothRequested() {
        boolean isRequested = false;
		if (requestedAudioPath == 2) {
			isRequested = true;
		} else {
			isRequested = false;
		}
		return isRequested;
	}

    public boolean isEarphoneConnected() {
        try {
			if (headset == null) {
				Log.e(TAG, "isEarphoneConnected() - mHeadset is null");
				return false;
			}
			return headset.isEarphoneConnected();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    public boolean isEarphoneOn() {
        try {
			if (headset == null) {
				Log.e(TAG, "isEarphoneConnected() - mHeadset is null");
				return false;
			}
			return headset.isEarphoneOn();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Derived from the other two checks, so code 0 also counts as an earphone request.
     */
    public boolean isEarphoneRequested() {
        if (!isSpeakerphoneRequested() && !isBluetoothRequested()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isModeInComm() {
        return this.audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION;
    }

    public boolean isModeNormal() {
        return this.audioManager.getMode() == AudioManager.MODE_NORMAL;
    }

    public boolean isProximitySensored() {
        return this.proximitySensored;
    }

    /**
     * Running just means a headset object exists.
     */
    public boolean isRunning() {
        return this.headset != null ? true : false;
    }

    public boolean isSpeakerphoneOn() {
        try {
			if (headset == null) {
				Log.e(TAG, "isSpeakerphoneOn() - mHeadset is null");
				return false;
			}
			return headset.isSpeakerphoneOn();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    public boolean isSpeakerphoneRequested() {
        boolean isRequested = false;
		if (requestedAudioPath == 1) {
			isRequested = true;
		} else {
			isRequested = false;
		}
		return isRequested;
	}

    /**
     * Plays a click sound effect with a volume argument of 0. updateSoundPath calls it before each
     * route switch.
     */
    @SuppressLint("WrongConstant")
    public void playDumySoundEffect(String f) {
		Log.d(TAG, "playDumySoundEffect - f: " + f);

		if (audioManager != null) {
			audioManager.playSoundEffect(SoundEffectConstants.CLICK, 0);
		}
	}

    /**
     * Returns early if focus is already held. On O and later it builds a transient request with
     * media usage and speech content, and keeps the request so abandonAudioFocus can release it.
     */
    public void requestAudioFocus(String f) {
        Log.d(TAG, "[" + f + "] requestAudioFocus()[S] - mAudioFocusGained: " + audioFocusGained);

        try {
			if (audioFocusGained) {
				Log.e(TAG, "[" + f + "] requestAudioFocus() - AudioFocus Already Gained");
				return;
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				AudioAttributes aa = new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_MEDIA)
						.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
						.build();

				// Transient gain with delayed gain allowed. A GRANTED or DELAYED result sets
				// audioFocusGained, so the request is abandoned later.
				audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
						.setAudioAttributes(aa)
						.setAcceptsDelayedFocusGain(true)
						.setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
							@Override
							public void onAudioFocusChange(int focusChange) {
								Log.d(TAG, "requestAudioFocus() " + "onAudioFocusChange focusChange:" + focusChange);
							}
						}).build();

				// A FAILED result leaves the flag false, so the next call tries again.
				int rc = audioManager.requestAudioFocus(audioFocusRequest);
				switch (rc) {
					case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
						Log.d(TAG, "requestAudioFocus() " + "AUDIOFOCUS_REQUEST_GRANTED");
						audioFocusGained = true;
						break;
					case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
						Log.d(TAG, "requestAudioFocus() " + "AUDIOFOCUS_REQUEST_DELAYED");
						audioFocusGained = true;
						break;
					case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
						Log.d(TAG, "requestAudioFocus() " + "AUDIOFOCUS_REQUEST_FAILED");
						break;
				}
			} else {
				// The pre-O result is not checked; the flag is set whatever the system returns.
				audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				audioFocusGained = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        Log.d(TAG, "requestAudioFocus()[E]");
    }

    /**
     * Starts or stops the audio device held by PTTManager, logging and swallowing any exception.
     */
    public void setAudioDevEnable(boolean flag, String f) {
        Log.d(TAG, "setAudioDevEnable() - flag: " + flag + ", audioDevice: " + PTTManager.getAudioDevice());

        try {
			if (flag) {
				PTTManager.getAudioDevice().start();
			} else {
				PTTManager.getAudioDevice().stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Does nothing when there is no current call. Turning Bluetooth off during a PTT call while
     * the headset profile stays connected picks the speaker (1); otherwise it picks the earphone
     * (3). The change is applied right away through updateSoundPath.
     */
    public void setBluetoothRequested(boolean requested) {
		CallManager callManager = CallManager.getInstance(context);
		Call call = callManager.getCall(TAG);
		if (call == null) {
			Log.e(TAG, "setBluetoothRequested() Skip - call NULL");
			return;
		}
		boolean bIsPTTCall = call.isPTTCall();
		Log.d(TAG, "setBluetoothRequested() - requested : " + requested + ", bIsPTTCall : " + bIsPTTCall);
		if (requested) {
			setRequestedAudioPath(2);
		} else {
            if (bIsPTTCall && HeadsetManager.getInstance().isBluetoothHeadsetConnected()) {
                setRequestedAudioPath(1);
            } else {
                setRequestedAudioPath(3);
            }
        }
        updateSoundPath("setBluetoothRequested()");
	}

    /**
     * Calls setMode only when the mode actually differs, so repeated calls cause no mode switches.
     */
    public void setMode(int newMode, String f) {
        int oldMode = this.audioManager.getMode();
        Log.d(TAG, "setMode() - f: " + f + ", oldMode: " + PTTUtil.mode2String(oldMode) + ", newMode: " + PTTUtil.mode2String(newMode));

        if (this.audioManager.getMode() != newMode) {
            this.audioManager.setMode(newMode);
        }
    }

    /**
     * Sets the voice-call stream, then copies its percentage to the music stream so the two stay
     * in step.
     */
    public void setPTTVolumeLevel(int level, boolean playTone, String f) {
		Log.d(TAG, "[" + f + "] setPTTVolumeLevel() - level: " + level);
		setVolumeLevel(AudioManager.STREAM_VOICE_CALL, level, playTone);
        syncMusicWithVoiceCall(f);
	}

    public void setProximitySensored(boolean flag) {
        this.proximitySensored = flag;
    }

    /**
     * The log is built before the assignment, so it shows the old and new values. Persisting
     * through settings keeps the choice stored outside this object.
     */
    public void setRequestedAudioPath(int requested) {
        Log.d(TAG, "setRequestedAudioPath() - requested: " + PTTDefine.AudioPath.valueOf(requestedAudioPath) + " -> " + PTTDefine.AudioPath.valueOf(requested));
        this.requestedAudioPath = requested;
        settings.setPTTAudioPath(requested);
    }

    /**
     * Mirror of setBluetoothRequested: turning the speaker off during a PTT call with a connected
     * headset profile picks Bluetooth (2), otherwise the earphone (3).
     */
    public void setSpeakerphoneRequested(boolean requested) {
		CallManager callManager = CallManager.getInstance(context);
		Call call = callManager.getCall(TAG);
		if (call == null) {
			Log.e(TAG, "setSpeakerphoneRequested() Skip - call NULL");
			return;
		}
		boolean bIsPTTCall = call.isPTTCall();
		Log.d(TAG, "setSpeakerphoneRequested() - requested : " + requested + ", bIsPTTCall : " + bIsPTTCall);
		if (requested) {
			setRequestedAudioPath(1);
		} else {
            if (bIsPTTCall && HeadsetManager.getInstance().isBluetoothHeadsetConnected()) {
                setRequestedAudioPath(2);
            } else {
                setRequestedAudioPath(3);
            }
        }
        updateSoundPath("setSpeakerphoneRequested()");
    }

    /**
     * Asks for the feedback sound only when playSound is set and level is nonzero, so muting to 0
     * never plays it.
     */
    public void setVolumeLevel(int streamType, int level, boolean playSound) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.d(TAG, "setVolumeLevel() - stream: " + streamType + ", level: " + level);
        audioManager.setStreamVolume(streamType, level, level != 0 && playSound ? AudioManager.FLAG_PLAY_SOUND : 0);
    }

    /**
     * Percentage back to a level, truncated: max 15 at 33% gives 4.95, which becomes 4.
     */
    public void setVolumePct(int stream, int pct) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(stream);
        int cur = (int) ((float) max * (pct / PCT));
        Log.d(TAG, "setVolumePct() - stream: " + stream + ", max: " + max + ", cur: " + cur + ", pct: " + pct + "%");
        audioManager.setStreamVolume(stream, cur, 0);
    }

    /**
     * Returns early without a headset even though it only uses AudioManager. After switching, it
     * schedules an event with update=false. updateSoundPath calls this method, so that event must
     * not re-run routing.
     */
    public void speakerphoneOn(boolean flag, String f) {
        Log.d(TAG, "[" + f + "] speakerphoneOn(" + flag + ")");

        try {
            if (headset == null) {
                Log.e(TAG, "speakerOn() - mHeadset is null");
                return;
            }

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (flag) {
                audioManager.setSpeakerphoneOn(true);
            } else {
                audioManager.setSpeakerphoneOn(false);
            }

            startAudioEvent(1000, false, "speakerphoneOn");
        } catch (Exception e) {
            Log.e(TAG, "speakerOn() - Exception : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Replaces any pending connecting timer, so only one is ever waiting. When it fires, Bluetooth
     * is still requested, Bluetooth is on and the Bluetooth audio link is still down, it calls
     * setBluetoothOn(true) again. Either way it then clears itself. Both audio-state callbacks
     * cancel it.
     */
    public synchronized void startAudioConnectingTimer(long dtmf, String f) {
        Log.d(TAG, "startAudioConnectingTimer() - f: " + f + ", mAudioConnectingTimer: " + audioConnectingTimer + ", delay: " + dtmf);
        if (audioConnectingTimer != null) {
            stopAudioConnectingTimer(f);
        }
        audioConnectingTimer = new Timer();
        audioConnectingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (requestedAudioPath == 2 && headset != null) {
                    if (headset.isBluetoothOn() && !headset.isBTAudioConnected()) {
                        headset.setBluetoothOn(true);
                    }
                }
                stopAudioConnectingTimer(f);
            }
        }, dtmf);
    }

    /**
     * Read when the headset profile disconnects during a non-PTT call: true sends audio to the
     * speaker instead of the earphone. Each headset connect clears it.
     */
    public boolean ismTempBeforeSpeakerModeAudioPathFlag() {
        return mTempBeforeSpeakerModeAudioPathFlag;
    }

    public void setTempBeforeSpeakerModeAudioPathFlag(boolean tempBeforeSpeakerModeAudioPathFlag) {
        mTempBeforeSpeakerModeAudioPathFlag = tempBeforeSpeakerModeAudioPathFlag;
    }

    public boolean mTempBeforeSpeakerModeAudioPathFlag = false;

    /**
     * Cancels any pending event, so a burst of callbacks collapses into a single run after the
     * last delay. When it fires, it optionally re-runs routing and then broadcasts the audio
     * event.
     */
    public synchronized void startAudioEvent(long delay, boolean update, String f) {
        Log.d(TAG, "startAudioEvent() - f: " + f + ", mAudioEventTimer: " + audioEventTimer + ", delay: " + delay + ", updateFlag: " + update);

        if (audioEventTimer != null) {
            stopAudioEvent(f);
        }

        final Timer timer = new Timer();
        audioEventTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (update) {
                    updateSoundPath(f);
                }

                PTTIntent.sendAudioEvent(context, f);
                // Same monitor as the synchronized methods. The identity check stops a finished
                // run from cancelling a newer timer scheduled while it ran.
                synchronized (HeadsetManager.this) {
                    if (audioEventTimer == timer) {
                        stopAudioEvent(f);
                    }
                }
            }
        }, delay);
    }

    /**
     * Used only on the pre-O focus path, where focus changes are just logged.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, "onAudioFocusChange() - focusChange: " + focusChange);
        }
    };

    /**
     * A second call returns at once, so its requested path and listener are ignored. The listener
     * is attached before the first updateSoundPath so later state changes reach it.
     */
    public final void createHeadset(int requestedAudioPath, PTTHeadset.Listener listener, String f) {
        Log.d(TAG, "[" + f + "] startHeadset()");

        if (headset != null) {
            Log.e(TAG, "startHeadset() - Already Started!!");
            return;
        }

        headset = new PTTHeadset(context);
        headset.setListener(listener);
        setRequestedAudioPath(requestedAudioPath);

        updateSoundPath("startHeadset()");
    }

    /**
     * Does nothing when no timer is pending. Otherwise it cancels the timer, purges it and drops
     * the reference so the next start creates a fresh one.
     */
    public final synchronized void stopAudioConnectingTimer(String f) {
        if (audioConnectingTimer != null) {
            Log.d(TAG, "stopAudioConnectingTimer() - f: " + f + ", mAudioConnectingTimer: " + audioConnectingTimer);
            audioConnectingTimer.cancel();
            audioConnectingTimer.purge();
            audioConnectingTimer = null;
        }
    }

    public final synchronized void stopAudioEvent(String f) {
        if (audioEventTimer != null) {
            Log.d(TAG, "stopAudioEvent() - f: " + f + ", mAudioEventTimer: " + audioEventTimer);
            audioEventTimer.cancel();
            audioEventTimer.purge();
            audioEventTimer = null;
        }
    }

    /**
     * PTT calls only change the mode: communication mode when both the flavor and variant checks
     * pass, normal mode otherwise. They take no focus. Other calls take focus first and then enter
     * communication mode.
     */
    public void onAudioStarting(Call call) {
        if (call == null) {
            Log.e(TAG, "onAudioStarting() call is NULL");
            return;
        }

        Log.d(TAG, "onAudioStarting() bPTT:" + call.isPTTCall());

        if (call.isPTTCall()) {
            if (PTTConfig.isFlavorNesic() && VariantManager.isNeed_PTT_COMMUNICATIONMODEL()) {
                setMode(AudioManager.MODE_IN_COMMUNICATION, "onAudioStarting");
            } else {
                setMode(AudioManager.MODE_NORMAL, "onAudioStarting");
            }
        } else {
            requestAudioFocus("onAudioStarting");
            setMode(AudioManager.MODE_IN_COMMUNICATION, "onAudioStarting");
        }
    }

    /**
     * Always returns to normal mode. Releasing focus does nothing if no focus was gained, which is
     * the case after a PTT start.
     */
    public void onAudioStopped() {
        Log.d(TAG, "onAudioStopped()");
        setMode(AudioManager.MODE_NORMAL, "onAudioStopped");
        abandonAudioFocus("onAudioStopped");
    }

    /**
     * Creates the headset with a listener that turns Bluetooth and plug events into new requests
     * and delayed routing passes. The event at the end is scheduled even when the headset already
     * existed.
     */
    public void startHeadset(int requestedAudioPath, String f) {
        createHeadset(requestedAudioPath, new PTTHeadset.Listener() {
            @Override
            public void onAudioStateChanged(int profile, int state) {
                ALog.warning(this, "onAudioStateChanged() profile:[%d] state:[%d]", profile, state);
                long curTime = System.currentTimeMillis();
                switch (state) {
                    // The link is up, so the retry timer is cancelled and the broadcast goes out
                    // after 1 s without re-routing.
                    case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                        stopAudioConnectingTimer("onAudioStateChanged/STATE_AUDIO_CONNECTED");
                        startAudioEvent(1000, false, "onAudioStateChanged/STATE_AUDIO_CONNECTED");
                        break;

                    case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                        // count disconnects within a 10 second window; after 3, give up on bluetooth
                        if (curTime - audioDisconnectedTime > 10000) {
                            audioDisconnectedTime = System.currentTimeMillis();
                            audioDisconnectedCount = 1;
                        } else {
                            audioDisconnectedCount++;
                        }
                        Log.d(TAG, "onAudioStateChanged/STATE_AUDIO_DISCONNECTED() - mAudioDisconnectedCount: " + audioDisconnectedCount);
                        // The count is not reset here, so any further disconnect in the same
                        // window falls back again. The 2000 ms event with update=true then
                        // re-routes to the new request.
                        if (audioDisconnectedCount >= 3) {
                            if (headset != null && headset.isPlugged()) {
                                setRequestedAudioPath(3);
                            } else {
                                setRequestedAudioPath(1);
                            }
                        }
                        stopAudioConnectingTimer("onAudioStateChanged/STATE_AUDIO_DISCONNECTED");
                        startAudioEvent(2000, true, "onAudioStateChanged/STATE_AUDIO_DISCONNECTED");
                        break;

                    case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                        break;
                }
            }

            @Override
            public void onConnectionStateConnected(int profile, int state) {
                ALog.warning(this, "onConnectionStateConnected() profile:[%d] state:[%d]", profile, state);
                // Only headset-profile changes are handled; other profiles are ignored.
                if (profile == BluetoothProfile.HEADSET) {
                    switch (state) {
                        case BluetoothProfile.STATE_CONNECTED:
                            setRequestedAudioPath(2);
                            HeadsetManager.getInstance().setTempBeforeSpeakerModeAudioPathFlag(false);
                            if (headset != null) {
                                BluetoothDevice targetDevice = headset.getTargetDevice("onConnectionStateConnected");

                                // A target device whose name starts with "CODA" waits 5000 ms
                                // instead of 2000 ms, and the return skips the shorter event
                                // below.
                                if (targetDevice != null && targetDevice.getName() != null
                                        && targetDevice.getName().startsWith("CODA")) {
                                    startAudioEvent(5000, true, "onConnectionStateConnected()");
                                    return;
                                }
                            }

                            startAudioEvent(2000, true, "onConnectionStateConnected()");
                            break;

                        case BluetoothProfile.STATE_DISCONNECTED:
                            CallManager callManager = CallManager.getInstance(context);
                            Call call = callManager.getCall("onConnectionStateConnected()");
                            // During a non-PTT call, the temp flag (or a missing headset) picks
                            // the speaker, otherwise the earphone. With no call or a PTT call, a
                            // plugged earphone wins and the speaker is the fallback.
                            if (null != call && !call.isPTTCall()) {
                                if (headset != null && !ismTempBeforeSpeakerModeAudioPathFlag()) {
                                    setRequestedAudioPath(3);
                                } else {
                                    setRequestedAudioPath(1);
                                }
                            } else {
                                if (headset != null && headset.isPlugged()) {
                                    setRequestedAudioPath(3);
                                } else {
                                    setRequestedAudioPath(1);
                                }
                            }
                            startAudioEvent(1000, true, "onConnectionStateConnected()");
                    }
                }
            }

            @Override
            public void onPlugged(boolean flag) {
                ALog.warning(this, "onPlugged() inOut:[%b]", flag);
                // This routing pass runs before the request changes, so it still uses the old
                // request. The 1000 ms event below applies the new one. While Bluetooth is on, the
                // Bluetooth request is kept.
                updateSoundPath("onPlugged");

                if (!isBluetoothOn()) {
                    if (flag) {
                        // wired headset
                        setRequestedAudioPath(3);
                    } else {
                        // Speaker
                        setRequestedAudioPath(1);
                    }
                }

                startAudioEvent(1000, true, "onPlugged()");
            }

            @Override
            public void onServiceConnected(boolean flag) {
                ALog.warning(this, "onServiceConnected() flag:[%b]", flag);
                // Re-routes at once and again 1 s later, when the broadcast also goes out.
                updateSoundPath("onServiceConnected");
                startAudioEvent(1000, true, "onServiceConnected()");
            }

            @Override
            public void onStateChanged(int state) {
                ALog.warning(this, "onStateChanged() state:[%d]", state);
                updateSoundPath("onStateChanged");
                startAudioEvent(1000, true, "onStateChanged()");
            }
        }, f);

        // Any listener callback arriving within this second replaces the pending event with its
        // own.
        startAudioEvent(1000, true, "startHeadset()");
    }

    /**
     * hasCall is read first because it decides whether the headset is released. Bluetooth audio is
     * turned off whenever a device is connected. The receiver is unregistered and the field nulled
     * only when no call exists; during a call the headset stays so routing keeps working.
     */
    public void stopHeadset(String f) {
		Log.d(TAG, "[" + f + "] stopHeadset()");

		// check call-related-objects
		boolean hasCall = CallManager.getInstance(context).hasCall();

		if (headset != null) {
			if (isBluetoothConnected()) {
				bluetoothOn(false, "stopHeadset");
			}

			if (!hasCall) {
				headset.unregisterReceiver();
				headset = null;
			}
		}
	}

    /**
     * For example, voice call at 60% sets music to 60% of its own maximum.
     */
    public void syncMusicWithVoiceCall(String f) {
        Log.d(TAG, "[" + f + "] syncMusicWithVoiceCall() - " + getVolumePct(AudioManager.STREAM_VOICE_CALL) + "%");
        setVolumePct(AudioManager.STREAM_MUSIC, getVolumePct(AudioManager.STREAM_VOICE_CALL));
    }

    /**
     * Logs the resolved and active state, then returns if there is no headset. On the Bluetooth
     * route it acts only when Bluetooth or its audio link is down: it turns the speaker off and
     * Bluetooth on, so a working link is not restarted. On every other route it turns Bluetooth
     * off if it is on and sets the speaker from whether the route is 1. The earphone route relies
     * on the speaker being off.
     */
    public void updateSoundPath(String f) {
        int maySoundPath = getMaySoundPath();
        Log.d(TAG, "[" + f + "] updateSoundPath()" +
                " - mode: " + PTTUtil.mode2String(audioManager.getMode()) +
                ",maySoundPath: " + PTTDefine.AudioPath.valueOf(maySoundPath) +
                ",delplyedSoundPath: " + PTTDefine.AudioPath.valueOf(getDeployedSoundPath()) +
                ",speakerphone:" + isSpeakerphoneRequested() + "/" + isSpeakerphoneOn() +
                ",earphone:" + isEarphoneConnected() + "/" + isEarphoneOn() +
                ",bluetooth:" + isBluetoothConnected() + "/" + isBluetoothOn());

        if (headset == null) {
            Log.e(TAG, "updateSoundPath() - mHeadset is null");
            return;
        }
        HeadsetManager.getInstance().playDumySoundEffect("updateSoundPath");
        switch (maySoundPath) {
            case 2:
                if (!isBluetoothOn() || !headset.isBTAudioConnected()) {
                    speakerphoneOn(false, "updateSoundPath/BLUETOOTH");
                    bluetoothOn(true, "updateSoundPath/BLUETOOTH");
                }
                break;

            default:
                if (isBluetoothOn()) {
                    bluetoothOn(false, "updateSoundPath/!BLUETOOTH");
                }
                if (maySoundPath == 1) {
                    speakerphoneOn(true, "updateSoundPath/SPEAKER");
                } else {
                    speakerphoneOn(false, "updateSoundPath/!SPEAKER");
                }
                break;
        }
    }
}
