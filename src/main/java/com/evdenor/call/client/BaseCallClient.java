/*
 * Binder stub base class that queues call commands as Messages on its own HandlerThread and
 * processes them there one at a time. The entry point sendCallCommand and its delayed and
 * front-of-queue forms drop every message once release has run. Otherwise each message must pass
 * the subclass's callCommandCheck before it is enqueued. WorkHandler passes each dequeued message
 * to the subclass's handleCallCommand on the worker thread, with the command code carried in
 * msg.what.
 */
package com.evdenor.call.client;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

/**
 * 类描述：处理CallService消息的客户端的基类。
 * 
 */
public abstract class BaseCallClient extends ICallController.Stub {
	/**
	 * Values placed in Message.what; the subclass's handleCallCommand chooses its action from
	 * them.
	 */
	public static final int COMMAND_PROCESS_DTMF = 13;
	public static final int COMMAND_REJECT = 1;
	public static final int COMMAND_ANSWER = 2;
	public static final int COMMAND_HOLD = 3;
	public static final int COMMAND_UNHOLD = 4;
	public static final int COMMAND_MUTE = 5;
	public static final int COMMAND_UNMUTE = 6;
	public static final int COMMAND_SET_AUDIO_MODE = 7;
	public static final int COMMAND_PTT = 8;
	public static final int COMMAND_HANGUP = 9;
	public static final int COMMAND_RECORD = 10;
	public static final int COMMAND_STOP_RECORD = 11;
	public static final int COMMAND_SETUP_CALL = 12;
	public static final int COMMAND_STOP_DTMF = 14;
	public static final int COMMADN_SET_AUDIO = 15;
	public static final int COMMADN_SEND_SDS = 16;
	public static final int COMMADN_SHOW_NOTIFICATION = 17;
	public static final int COMMAND_TKBUTTON_EMERGENCY = 18;
	public HandlerThread handlerThread = null;
	public Handler handler = null;
	/**
	 * Set to false by the constructor and to true by release; the send methods test it before
	 * enqueuing.
	 */
	public boolean released = true;

	public BaseCallClient(String tag) {
		released = false;
		// The tag names the worker thread.
		handlerThread = new HandlerThread(tag);
		handlerThread.start();
		// The handler is bound to the worker looper, so handleCallCommand runs on that thread, not
		// on the binder or caller thread that sent the command.
		handler = new WorkHandler(handlerThread.getLooper());
	}

	/**
	 * 检查Handler中是否包含某类消息
	 * 
	 * @see Handler
	 * 
	 * @param what
	 *            消息类型。
	 * @return 如果是，返回true；否则返回false。
	 */
	public boolean hasMessage(int what) {
		return handler.hasMessages(what);
	}

	/*
	 * 释放当前客户端句柄。
	 * 
	 * <p>注意事项：释放后不再发送通话命令。
	 */
	@SuppressLint("NewApi")
	public void release() {
		released = true;
		// quitSafely still delivers messages that are already due but discards delayed ones whose
		// time has not come; the released flag makes later sends return at once.
		handlerThread.quitSafely();
	}

	/**
	 * 从消息队列中移除指定消息。
	 * 
	 * @see Handler
	 *
	 * @param what
	 *            消息类型。
	 */
	public void removeMessage(int what) {
		handler.removeMessages(what);
	}

	/*
	 * 发送通话命令。
	 * 
	 * @param msg 信息消息实体类。
	 */
	@Override
	public void sendCallCommand(Message msg) {
		// A delay of 0 puts the message at the end of the queue of messages that are already due.
		sendCallCommandWithDelay(msg, 0);
	}

	/*
	 * 发送通话命令至消息队列前端。
	 * 
	 * @see Handler
	 * 
	 * @param msg 信息类对象。
	 */
	public void sendCallCommandAtFrontOfQueue(Message msg) {
		if (released) {
			return;
		}
		// A false result drops the message without queuing it and without telling the caller.
		if (callCommandCheck(msg)) {
			handler.sendMessageAtFrontOfQueue(msg);
		}
	}

	/*
	 * 发送通话命令内部实现（可进行异常检查处理）。
	 * 
	 * @param msg 信息类对象 。
	 */
	public void sendCallCommandInternal(Message msg) {
		try {
			// 通过接口调用，其方法声明了RemoteException
			((ICallController) this).sendCallCommand(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 延时发送通话命令。
	 * 
	 * @see Handler
	 * 
	 * @param msg
	 *            信息类对象。
	 * @param delay
	 *            延时。
	 */
	public void sendCallCommandWithDelay(Message msg, long delay) {
		if (released) {
			return;
		}
		if (callCommandCheck(msg)) {
			// The delay is in milliseconds.
			handler.sendMessageDelayed(msg, delay);
		}
	}

	/*
	 * 通话命令监测。
	 * 
	 * <p>主要用于在发送通话命令之前进行处理。
	 * 
	 * @param msg 信息消息对象 。
	 * @return true, 还可发送；false，则不能发送。
	 */
	public abstract boolean callCommandCheck(Message msg);

	/**
	 * 处理通话命令。
	 * 
	 * <p>主要用于基类的内部的通话命令的处理；
	 * 
	 * @param msg
	 *            信息消息对象。
	 */
	public abstract void handleCallCommand(Message msg);

	/**
	 * 类描述：基础消息处理类。
	 */
	public class WorkHandler extends Handler{
		public WorkHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs on the worker thread, one message at a time in queue order.
			handleCallCommand(msg);
		}
	}
}
