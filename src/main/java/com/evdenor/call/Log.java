/*
 * Static logger that sends each message to logcat and, while enabled, also appends a timestamped
 * line to calllog/<package>.log under the app's files directory. init opens the file in append
 * mode and moves it to .log.old first if it is over maxLogSize. writeToFile holds lines in buffer
 * while no writer is open, calls init with the stored context to open one, and rechecks the file
 * size periodically. Every file write runs in static synchronized methods, so they are serialized
 * on Log.class.
 */
package com.evdenor.call;

import android.content.Context;

import com.evdenor.call.utils.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：日志信息。
 */
public class Log {
	/**
	 * 50 MiB (52,428,800 bytes); checked when init opens the file and periodically inside
	 * writeToFile.
	 */
	public static long maxLogSize = 50 * 1024 * 1024;
	/**
	 * Only the initial capacity of buffer; the StringBuffer grows past it when more text is held.
	 */
	public static int bufferSize = 4096;
	public static String logFilePath;
	public static boolean enabled = true;
	public static FileWriter writer;
	public static Context context;
	/**
	 * SimpleDateFormat is not thread-safe; it is used only inside the synchronized writeToFile,
	 * which serializes its calls.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm:ss.SSSZ");
	public static int writeCount = 0;
	/**
	 * Holds lines logged while writer is null, for example before init has been given a real
	 * context; they are written in one call ahead of the next line once a writer exists.
	 */
	public static StringBuffer buffer = new StringBuffer(bufferSize);

	public static String getLogDirectory(Context context) {
		String dir = context.getFilesDir().getAbsolutePath();
		android.util.Log.i("Log", "getFilesDir =" + dir);
		return dir;
	}

	public static synchronized void writeToFile(String tag, String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		Date currentTime = new Date(System.currentTimeMillis());
		String log = dateFormat.format(currentTime) + "("
				+ android.os.Process.myPid() + ") " + tag + " " + message
				+ "\r\n";
		// When no writer is open, the current line goes into buffer before init tries to open one;
		// the flag stops the same line from being written a second time below.
		boolean buffered = writer == null;
		if (buffered) {
			buffer.append(log);
			init(context);
		}
		try {
			// The counter is compared before it is incremented: calls 1 to 10001 see values 0 to
			// 10000, and call 10002 sees 10001, so the size check runs once every 10002 writes.
			if (writeCount++ > 10000) {
				writeCount = 0;
				File file;
				synchronized (Log.class) {
					file = new File(logFilePath);
				}
				// release writes the end marker and closes the file; init then finds it over the
				// limit and rotates it to .log.old.
				if (file.isFile() && file.length() > maxLogSize) {
					release();
					init(context);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			release();
			init(context);
		}
		// If init could not open a writer, the line stays only in buffer when buffered is true.
		if (writer != null) {
			try {
				// For example, two lines are buffered while there is no writer, and the third call
				// finds a writer open: buffered is false, so the buffer is written first and then
				// the third line.
				if (buffer.length() > 0) {
					writer.write(buffer.toString());
					buffer = new StringBuffer(bufferSize);
					if (!buffered) {
						writer.write(log);
					}
				} else {
					writer.write(log);
				}
				writer.flush();

			} catch (Throwable e) {
				// The line that failed is not retried; init opens a new writer for later calls.
				e.printStackTrace();
				try {
					writer.close();
				} catch (Throwable e2) {
					e2.printStackTrace();
				}
				init(context);
			}
		}
	}

	/**
	 * 开启DEBUG日志，带异常信息
	 * 
	 * @param tag
	 *            标签。
	 * @param msg
	 *            消息。
	 * @param exception
	 *            异常对象
	 */
	public static void d(String tag, String msg,
			Throwable exception) {
		android.util.Log.d(tag, msg, exception);
		if (enabled) {
			// Only the message of the exception's cause is added, not the exception's own message,
			// and nothing is added when either one is null: message "x" with a causeless exception
			// becomes "xexception:".
			writeToFile(
					tag,
					msg
							+ "exception:"
							+ (exception == null || exception.getCause() == null ? ""
									: exception.getCause().getMessage()));
		}
	}

	/**
	 * 禁用日志文件.
	 * <p>
	 * 注意事项：禁用日志文件记录后将不能重新开启，只能重启程序恢复日志记录功能。
	 */
	public static void disableLogFile() {
		// An open writer is not closed here; from now on writeToFile is skipped and init does
		// nothing.
		enabled = false;
	}

	/**
	 * 开启ERROR级别日志，带异常信息
	 * 
	 * @param tag
	 *            标签。
	 * @param msg
	 *            消息。
	 * @param exception
	 *            异常对象
	 */
	public static void e(String tag, String msg,
			Throwable exception) {
		if (enabled) {
			writeToFile(
					tag,
					msg
							+ "exception:"
							+ (exception == null || exception.getCause() == null ? ""
									: exception.getCause().getMessage()));
		}
		android.util.Log.e(tag, msg, exception);
	}

	/**
	 * 获取异常堆栈信息
	 *
	 * @param throwable
	 *            异常
	 * @return 堆栈信息。
	 */
	public static String getStackTraceString(Throwable throwable) {
		return android.util.Log.getStackTraceString(throwable);
	}

	/**
	 * 开启INFO级别日志，带异常信息
	 * 
	 * @param tag
	 *            标签。
	 * @param msg
	 *            消息。
	 * @param exception
	 *            异常对象
	 */
	public static void i(String tag, String msg,
			Throwable exception) {
		if (enabled) {
			writeToFile(
					tag,
					msg
							+ "exception:"
							+ (exception == null || exception.getCause() == null ? ""
									: exception.getCause().getMessage()));
		}
		android.util.Log.i(tag, msg, exception);
	}

	public static synchronized void init(Context c) {
		if (enabled) {
			try {
				// Kept so that writeToFile can reopen the file later without a context argument.
				context = c;
				String logPath = getLogDirectory(c);
				logFilePath = logPath + "/calllog/" + c.getPackageName() + ".log";
				File file = new File(logFilePath);
				// Only one old generation is kept, because any earlier .old file is deleted first;
				// after renameTo, file still names the original path, so the check below creates a
				// new empty log.
				if (file.isFile() && file.length() > maxLogSize) {
					File fileOld = new File(logPath + "/calllog/"
							+ c.getPackageName() + ".log.old");
					if (fileOld.exists()) {
						fileOld.delete();
					}
					file.renameTo(fileOld);
				}
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				// Append mode keeps lines from earlier runs; the start marker separates each
				// opening of the file.
				writer = new FileWriter(file, true);
				writer.write("---------start log " + c.getPackageName()
						+ "--------\r\n");
				writer.flush();
			} catch (Throwable e) {
				e.printStackTrace();
				try {
					writer.close();
					writer = null;
				} catch (Throwable e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	public static synchronized void release() {
		try {
			if (writer != null) {
				writer.write("---------end log--------\r\n");
				writer.flush();
				writer.close();
				// With writer null, the next writeToFile buffers its line and calls init to reopen
				// the file.
				writer = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启VERBOSE级别日志，带异常信息
	 * 
	 * @param tag
	 *            标签。
	 * @param msg
	 *            消息。
	 * @param exception
	 *            异常对象
	 */
	public static void v(String tag, String msg,
			Throwable exception) {
		if (enabled) {
			writeToFile(
					tag,
					msg
							+ "exception:"
							+ (exception == null || exception.getCause() == null ? ""
									: exception.getCause().getMessage()));
		}
		android.util.Log.v(tag, msg, exception);
	}

	/**
	 * 开启WARN级别日志。
	 * 
	 * @param tag
	 *            标签。
	 * @param msg
	 *            消息。
	 */
	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
		if (enabled) {
			writeToFile(tag, msg);
		}
	}

	/**
	 * 开启WARN级别日志，带异常信息
	 *
	 * @param tag
	 *            标签。
	 * @param msg
	 *            消息。
	 * @param exception
	 *            异常对象
	 */
	public static void w(String tag, String msg,
										   Throwable exception) {
		if (enabled) {
			writeToFile(
					tag,
					msg
							+ "exception:"
							+ (exception == null || exception.getCause() == null ? ""
							: exception.getCause().getMessage()));
		}
		android.util.Log.w(tag, msg, exception);
	}

	/**
	 * 开启DEBUG日志。
	 * 
	 * @param tag
	 *            标签。
	 * @param msg
	 *            消息。
	 */
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
		if (enabled) {
			writeToFile(tag, msg);
		}
	}

	/*
	 * 记录软件开启ERROR级别日志。<p>
	 * 
	 * @param tag
	 *            标签。
	 * @param msg
	 *            消息。
	 */
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
		if (enabled) {
			writeToFile(tag, msg);
		}
	}

	/**
	 * 开启INFO级别日志。<p>
	 * 
	 * @param tag
	 *            标签。
	 * @param msg
	 *            消息。
	 */
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
		if (enabled) {
			writeToFile(tag, msg);
		}
	}

	/**
	 * 开启VERBOSE级别日志。
	 * 
	 * @param tag
	 *            标签。
	 * @param msg
	 *            消息。
	 */
	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
		if (enabled) {
			writeToFile(tag, msg);
		}
	}

}
