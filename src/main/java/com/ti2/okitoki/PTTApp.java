/*
 * Application subclass whose onCreate stores itself in a static field and then brings up logging,
 * the database, crash reporting, API globals, a broadcast receiver and several singletons in a
 * fixed order. The receiver turns screen, connectivity, shutdown and a custom ping action into
 * calls on PTTIntent or SCFManager. Static accessors give that stored context to code that has
 * none of its own, and they return null until onCreate has run.
 */
package com.ti2.okitoki;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.LocationUtil;
import com.ti2.okitoki.common.PoolManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.device.BlueparrotWrapper;

public class PTTApp extends MultiDexApplication {
  public static final String LOG_TAG = PTTApp.class.getSimpleName();

  /**
   * Set once, at the start of onCreate; getAppInstance and getContext both return it.
   */
  public static Context instance = null;

  public PTTConstants.DeviceQualifier deviceQualifier;

  public static String getLogTag() {
    return LOG_TAG;
  }

  public static Context getAppInstance() {
    return instance;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////
  public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
    // Each matched action sends its own numeric code to the service. A connectivity change picks
    // one of two codes by whether the network is online, and then also sends a connectivity event.
    // Actions that match no branch are ignored, and any exception is printed and swallowed, so the
    // receiver never throws.
    @Override
    public void onReceive(Context context, Intent intent) {
      IntentUtil.show(getLogTag(),"ActionMonitor/onReceive",intent);
      if( intent == null || intent.getAction() == null ) {
        com.ti2.mvp.proto.common.Log.e(getLogTag(), "NULL Intent or Action");
        return;
      }

      try {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
          if (NetworkUtil.isOnline(getAppInstance())) {
            PTTIntent.sendTouchToService(getAppInstance(), 9003, "ActionMonitor");
          } else {
            PTTIntent.sendTouchToService(getAppInstance(), 9004, "ActionMonitor");
          }

          PTTIntent.sendConnectivityEvent(getAppInstance(), "ActionMonitor");

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
          PTTIntent.sendTouchToService(getAppInstance(), 9001, "ActionMonitor");
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
          PTTIntent.sendTouchToService(getAppInstance(), 9002, "ActionMonitor");
        }
        else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
          PTTIntent.sendTouchToService(getAppInstance(), 9011, "ActionMonitor");
        } else if (intent.getAction().equals("com.ti2.okitoki.action.ALARM_SCF_PING")) {
          // The ping action only asks SCFManager to check its poller; it sends no code to the
          // service.
          SCFManager.getInstance(PTTApp.getAppInstance()).checkPoller("ActionMonitor");
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  };
  ////////////////////////////////////////////////////////////////////////////////////////////////


  public static void displayConfig(Configuration config, String value) {
    if (config == null) return;
    Log.d(LOG_TAG, "[" + value + "] displayConfig() - " + config.toString());
  }

  public static Context getContext() {
    return instance;
  }

  /**
   * These are the five actions that onReceive handles. A new action needs both an entry in this
   * filter and a branch in onReceive, or it is never delivered or is ignored.
   */
  public final void registerActionReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    filter.addAction(Intent.ACTION_SHUTDOWN);
    filter.addAction("com.ti2.okitoki.action.ALARM_SCF_PING");
    if( Build.VERSION.SDK_INT >= 26 ) { // Android 8.0
      registerReceiver(actionReceiver,filter, RECEIVER_EXPORTED);
    } else {
      registerReceiver(actionReceiver,filter);
    }
  }

  /**
   * new Handler() binds to the looper of the calling thread; onCreate runs on the main thread, so
   * the UI handler that ChattingStorage gets posts there.
   */
  public final void initChattingStorage() {
    ChattingStorage.getInstance().setContext(this);
    ChattingStorage.getInstance().setUIHandler(new Handler());
  }

  public PTTConstants.DeviceQualifier getDeviceQualifier() {
    return deviceQualifier;
  }

  /**
   * qualifier must not be null, because toString() is called on it for the log line.
   */
  public void setDeviceQualifier(PTTConstants.DeviceQualifier qualifier) {
    deviceQualifier = qualifier;

    Log.i(LOG_TAG, "device qualifier > " + qualifier.toString());
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    displayConfig(newConfig, "onConfigurationChanged()");
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // This has to come first: the receiver reads this field, and so does PTTConfig's static
    // initializer, which is first triggered at the log-path line below unless the class was loaded
    // earlier, so it can choose the app's external files dir.
    instance = this;

    ALog.__SET__(true);

    DatabaseManager.getInstance(this);

    // check crash
    new CrashReporter(this);

    if( VariantManager.isISW() ) {
      Log.setLogPath(PTTConfig.DIR_LOG + "app.txt");
    }

    ApiGlobals.initialize(this, PTTSettings.getInstance(this), null, 2);

    // Each new process starts with CurrentManager's visible and running entries cleared.
    CurrentManager.getInstance(this).clearVisibles();
    CurrentManager.getInstance(this).clearRunnings();

    registerActionReceiver();

    initChattingStorage();

    // The getInstance calls for PoolManager, LocationUtil and BlueparrotWrapper create each
    // singleton with the application context at startup; their results are not used here.
    PoolManager.getInstance(this);

    LocationUtil.getInstance(this);

    BlueparrotWrapper.getInstance(this);

    Log.debug(true);

    Log.i(LOG_TAG, "onCreate() ==================================");
  }

  @Override
  public void onTerminate() {

    Log.i(LOG_TAG, "onTerminate() ==================================");

    super.onTerminate();
  }

}
