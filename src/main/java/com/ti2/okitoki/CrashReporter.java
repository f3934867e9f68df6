/*
 * Installs itself as the process-wide handler for uncaught exceptions as soon as it is
 * constructed, and keeps the handler it replaced. On a crash it turns the throwable into a class
 * name and a stack-trace text, passes both as extras to a report dialog activity, and then ends
 * the process. If anything on that path throws, the original crash goes to the saved handler
 * instead.
 */
package com.ti2.okitoki;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.ui.popup.CrashReportDialogActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

  public static final String LOG_TAG = CrashReporter.class.getSimpleName();
  static public final String CRASH_CLASS = "crash.class";
  static public final String CRASH_TRACE = "crash.trace";

  public Thread.UncaughtExceptionHandler defaultHandler;
  public Context appContext = null;

  /**
   * Construction is the whole installation step; the saved handler is null when no default was set
   * before.
   */
  public CrashReporter(Context context) {
    appContext = context;
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  /**
   * Process.killProcess is tried only on KITKAT and later; System.exit(10) follows in every case.
   */
  static public void killProcess() {
    Log.e(LOG_TAG,"#killProcess()");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Process.killProcess(Process.myPid());
    }
    System.exit(10);
  }

  /**
   * Prints each throwable in the cause chain into one buffer, outermost first, and returns "" if
   * the printing throws.
   */
  public final String stackTraceToString(Throwable ex) {
    StringWriter stackTraceWriter = null;
    PrintWriter printWriter = null;

    try {
      stackTraceWriter = new StringWriter();
      printWriter = new PrintWriter(stackTraceWriter);

      Throwable stackTraceThrowable = ex;
      while (stackTraceThrowable != null) {
        stackTraceThrowable.printStackTrace(printWriter);
        stackTraceThrowable = stackTraceThrowable.getCause();
      }

      return stackTraceWriter.toString();
    } catch (Exception e) {
      // fall through to the empty result
    } finally {
      try {
        if (printWriter != null) {
          printWriter.close();
        }
      } catch (Exception ignore) { }
    }

    return "";
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {

    try
    {
      String crashClass = "";
      String crashTrace = "";

      if (ex != null) {
        ex.printStackTrace();
        crashClass = ex.getClass().getSimpleName();
        crashTrace = stackTraceToString(ex);
      }

      Log.d(LOG_TAG,"crash: " + crashTrace);

      // The saved handler is restored before the activity starts, so a crash raised from here on
      // goes to it rather than back into this method.
      Thread.setDefaultUncaughtExceptionHandler(defaultHandler);

      Intent intent = new Intent(appContext, CrashReportDialogActivity.class);
      intent.putExtra(CRASH_CLASS, crashClass);
      intent.putExtra(CRASH_TRACE, crashTrace);
      // NEW_TASK is needed because appContext need not be an activity; CLEAR_TASK removes the
      // task's existing activities so the dialog stands alone.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
      appContext.startActivity(intent);

      killProcess();
    }
    catch(Exception e) {
      // Fall back to the previous default handler.
      if (defaultHandler != null) {
        defaultHandler.uncaughtException(thread, ex);
      }
    }
  }
}
