package com.evdenor.call.client;

import android.os.Message;

/**
 * 类描述： 针对于三方通话的客户端处理基类。
 * 
 */
public abstract class BaseThirdPartyCallClient extends BaseCallClient {
	/**
	 * 类的构造函数。
	 *
	 * @see HandlerThread
	 * @param tag 标识名称。
	 */
	public BaseThirdPartyCallClient(String tag) {
		// The tag names the worker thread started by the base class.
		super(tag);
	}

	/**
	 * 处理命令消息。
	 *
	 * <p>相对于基类，主要处理的命令范围缩小到了三方通话命令的范围。
	 *
	 * @param msg 信息消息对象。
	 */
	@Override
	public void handleCallCommand(Message msg) {
		// Runs on the worker thread. Only these fourteen codes are dispatched. COMMADN_SET_AUDIO,
		// COMMADN_SEND_SDS, COMMADN_SHOW_NOTIFICATION, COMMAND_TKBUTTON_EMERGENCY and any unknown
		// code are ignored. Every handler is an empty default, so a subclass overrides only the
		// commands it supports.
		switch (msg.what) {
		case COMMAND_ANSWER:
			onAnswer(msg);
			break;
		case COMMAND_HANGUP:
			onHangUp(msg);
			break;
		case COMMAND_HOLD:
			onHold(msg);
			break;
		case COMMAND_MUTE:
			onMute(msg);
			break;
		case COMMAND_PTT:
			onPTT(msg);
			break;
		case COMMAND_REJECT:
			onReject(msg);
			break;
		case COMMAND_SET_AUDIO_MODE:
			onSetAudioMode(msg);
			break;
		case COMMAND_UNHOLD:
			onUnHold(msg);
			break;
		case COMMAND_UNMUTE:
			onUnMute(msg);
			break;
		case COMMAND_RECORD:
			onRecord(msg);
			break;
		case COMMAND_STOP_RECORD:
			onStopRecord(msg);
			break;
		case COMMAND_SETUP_CALL:
			onSetupCall(msg);
			break;
		case COMMAND_PROCESS_DTMF:
			onProcessDTMF(msg);
			break;
		case COMMAND_STOP_DTMF:
			onStopDTMF(msg);
			break;
		}
	}

	/*
	 * 三方通话接听命令处理。
	 *
	 * <p>主要对三方的接听命令进行处理。
	 *
	 * @param msg 信息消息对象。
	 */
	public void onAnswer(Message msg) {
	}

	/*
	 * 三方通话挂断命令处理。
	 *
	 * <p>主要对三方的挂断命令进行处理。
	 *
	 * @param msg 信息消息对象。
	 */
	public void onHangUp(Message msg) {
	}

	/*
	 * 三方通话保持命令处理。
	 *
	 * <p>主要对三方的保持命令进行处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onHold(Message msg) {
	}

	/**
	 * 三方通话静音命令处理。
	 *
	 * <p>主要对三方的静音命令进行处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onMute(Message msg) {
	}

	/*
	 * 三方通话PTT命令处理。
	 *
	 * <p>主要对三方通话的PTT命令进行处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onPTT(Message msg) {
	}

	/*
	 * 三方通话DMTF命令处理。
	 *
	 * <p>主要对三方通话的DMTF命令进行处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onProcessDTMF(Message msg) {
	}

	/**
	 * 三方通话录音命令处理。
	 *
	 * <p>主要对三方的录音命令进行处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onRecord(Message msg) {
	}

	/*
	 * 三方通话拒绝命令处理。
	 *
	 * <p>主要对三方的拒绝命令进行处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onReject(Message msg) {
	}

	/*
	 * 音频模式设置。
	 *
	 * <p>主要对音频的模式进行配置。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onSetAudioMode(Message msg) {
	}

	/*
	 * 三方通话建立呼叫命令处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象
	 */
	public void onSetupCall(Message msg) {
	}

	/*
	 * 三方通话DMTF命令。
	 *
	 * <p>针对于三方通话的DMTF命令进行停止处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onStopDTMF(Message msg) {
	}

	/*
	 * 三方通话停止录音。
	 *
	 * <p>针对于三方通话的录音命令，进行处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onStopRecord(Message msg) {
	}

	/*
	 * 三方通话取消保持。
	 *
	 * <p>针对于三方通话的取消保持命令进行处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onUnHold(Message msg) {
	}

	/*
	 * 三方通话取消静音。
	 *
	 * <p>针对于三方通话的取消静音命令进行处理。
	 *
	 * @see Message
	 *
	 * @param msg 信息消息对象。
	 */
	public void onUnMute(Message msg) {
	}

}
