package com.ti2.okitoki;

import com.ti2.okitoki.call.CallInfo;
import com.ti2.realtalk.R;

/**
 * Names of the app's int codes (for logs) and the PTT beep tables.
 */
public class PTTDefine {

	private static String name(String[] names, int value) {
		if (value >= 0 && value < names.length && names[value] != null) {
			return names[value];
		}
		return "UNKNOWN(" + value + ")";
	}

	/** Activity life cycle state (BaseActivity). */
	public static class UI_STATE {
		public static String valueOf(int value) {
			return name(new String[]{"CREATED", "STARTED", "RESUMED", "PAUSED", "STOPPED", "DESTROYED"}, value);
		}
	}

	/** Layout of the PTT panel: the splash, the audio layout or the video layout. */
	public static class PTT_VIEW_TYPE {
		public static String valueOf(int value) {
			return name(new String[]{"SPLASH", null, "AUDIO", "VIDEO"}, value);
		}
	}

	/** The four screens of a phone-like call (CallRuntimeActivity.getBaseUI). */
	public static class TEL_VIEW_TYPE {
		public static String valueOf(int value) {
			return name(new String[]{"AUDIO_RINGING", "AUDIO_LAUNCHER", "VIDEO_RINGING", "VIDEO_LAUNCHER"}, value);
		}
	}

	/** The UI the main screen shows (BaseUI's type): the PTT panel or the 1:1 panel. */
	public static class MAIN_UI_TYPE {
		public static final int NONE = -1;

		public static String valueOf(int value) {
			if (value == NONE) {
				return "NONE";
			}
			return name(new String[]{null, "RUNTIME", "ONE"}, value);
		}
	}

	/** What a PTT key press or release does: nothing, request the floor, release it. */
	public static class PTT_KEY_TYPE {
		public static String valueOf(int value) {
			return name(new String[]{"NONE", "TALK_REQ", "TALK_REL"}, value);
		}
	}

	/** Audio route (HeadsetManager): none, speaker, Bluetooth, earphone. */
	public static class AudioPath {
		public static String valueOf(int value) {
			return name(new String[]{"NONE", "SPEAKER", "BLUETOOTH", "EARPHONE"}, value);
		}
	}

	/** Server video mode (PTTConfig.getSystemSFUMode). */
	public static class SFUKIND {
		public static String valueOf(int value) {
			return name(new String[]{"NONE", "H265", "SFU"}, value);
		}
	}

	/** Reasons a touch carries to RuntimeService (REASON extra) and to the main UI. */
	public static class TOUCH_REASON {
		public static final int I_TOUCH = 9000;
		public static final int I_SCREEN_ON = 9001;
		public static final int I_SCREEN_OFF = 9002;
		public static final int I_CONNECTIVITY_ON = 9003;
		public static final int I_CONNECTIVITY_OFF = 9004;
		public static final int I_DEFAULT_NETWORK_CHANGED = 9008;
		public static final int I_PTT_KEY_DOWN = 9009;
		public static final int I_PTT_KEY_UP = 9010;
		public static final int I_DEVICE_SHUTDOWN = 9011;
		public static final int I_UI_NOTI = 9012;
		public static final int I_KEEP_ALIVE_TIMEOUT_POWER_OFF = 9015;

		public static String valueOf(int value) {
			switch (value) {
				case I_TOUCH: return "I_TOUCH";
				case I_SCREEN_ON: return "I_SCREEN_ON";
				case I_SCREEN_OFF: return "I_SCREEN_OFF";
				case I_CONNECTIVITY_ON: return "I_CONNECTIVITY_ON";
				case I_CONNECTIVITY_OFF: return "I_CONNECTIVITY_OFF";
				case I_DEFAULT_NETWORK_CHANGED: return "I_DEFAULT_NETWORK_CHANGED";
				case I_PTT_KEY_DOWN: return "I_PTT_KEY_DOWN";
				case I_PTT_KEY_UP: return "I_PTT_KEY_UP";
				case I_DEVICE_SHUTDOWN: return "I_DEVICE_SHUTDOWN";
				case I_UI_NOTI: return "I_UI_NOTI";
				case I_KEEP_ALIVE_TIMEOUT_POWER_OFF: return "I_KEEP_ALIVE_TIMEOUT_POWER_OFF";
				default: return "UNKNOWN(" + value + ")";
			}
		}
	}

	/** Beeps a granted or taken floor can start with (PTTOptions' radio sound positions index them). */
	public static final int[] SOUND_TALK_START = {
			R.raw.start_talk7,
			R.raw.my_ptt_start,
			R.raw.notification1,
			R.raw.function,
	};

	/** Beeps a talk can end with. */
	public static final int[] SOUND_TALK_STOP_NEW = {
			R.raw.stop_talk,
			R.raw.my_ptt_stop,
	};

	/** Chat history types of a call entry. */
	public static final int HISTORY_CALL_VOICE = 28673;
	public static final int HISTORY_CALL_VIDEO = 28674;

	/** The history type a call is logged with: a video call or a voice call. */
	public static int callInfo2HistoryCallType(CallInfo callInfo) {
		return (callInfo != null && callInfo.getMediaType() == 2) ? HISTORY_CALL_VIDEO : HISTORY_CALL_VOICE;
	}
}
