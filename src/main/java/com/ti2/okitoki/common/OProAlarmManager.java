/*
 * Schedules one-shot exact wakeup alarms on the elapsed-realtime or wall clock, compares
 * time-of-day values, and drives a sound that reports a lost server connection. The singleton
 * holds the application context and the system alarm service that the scheduling methods use.
 * checkPlayDisconnectAlarmTimer reads the join, power and option state on each call and then
 * either stops the alarm timer, plays the sound once, or starts a timer that plays it repeatedly.
 * oncePlayed and disconnectAlarmTimer carry state between calls; stopPlayDisconnectAlarmTimer
 * clears the timer and can also reset oncePlayed.
 */
package com.ti2.okitoki.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class OProAlarmManager {
    public static final String TAG = OProAlarmManager.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    public static volatile OProAlarmManager instance = null;
    public Context context = null;
    public AlarmManager alarmManager = null;

    /**
     * The first caller's context decides the instance, and only its application context is kept,
     * so the singleton holds no Activity; later calls ignore their argument.
     */
    public static OProAlarmManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OProAlarmManager.class) {
                if (instance == null) {
                    instance = new OProAlarmManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public OProAlarmManager(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static final String DAY_LOCATION_START_TIME = "";
    public static final String DAY_LOCATION_STOP_TIME = ""; 
    /**
     * Despite the name, sets a single alarm at now + startMillis on the clock that counts time
     * since boot, including sleep, so wall-clock changes don't move it; for example, 60000 fires
     * one minute after the call. From Android M it uses the exact-while-idle variant so it can
     * fire in Doze. Any repeat must be re-armed by the caller.
     */
    public void setElapsedRepeat(long startMillis, PendingIntent pendingIntent) {
        if (this.alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + startMillis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + startMillis, pendingIntent);
            } else {
                this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + startMillis, pendingIntent);
            }
        }
    }
    /**
     * Same one-shot scheduling as setElapsedRepeat but on the wall clock, so a user or network
     * time change shifts when the alarm fires.
     */
    public void setRTCRepeat(long startMillis, PendingIntent pendingIntent) {
        if (this.alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + startMillis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + startMillis, pendingIntent);
            } else {
                this.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + startMillis, pendingIntent);
            }
        }
    }

    /**
     * AlarmManager cancels every alarm whose PendingIntent matches this one, so callers can pass
     * an equivalent intent rather than the original object.
     */
    public void cancelRepeat(PendingIntent pendingIntent) {
        if (this.alarmManager != null)
            this.alarmManager.cancel(pendingIntent);
    }

    /*****************************************************
     * SPECIFIC TIME ALARM
     *****************************************************/
    public Date getTodayTime() {
        // Formatting the current time to HH:mm:ss.SSS and parsing it back drops the date part, so
        // the result sits on the epoch day and can be compared directly with getDateTime results.
        // Returns null if the parse fails.
        Date date = new Date();
        SimpleDateFormat dateParser = new SimpleDateFormat("HH:mm:ss.SSS");

        Date todayDate = null;
        String todayStr = dateParser.format(date);

        try {
            todayDate = dateParser.parse(todayStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return todayDate;
    }

    /**
     * Parses a time-of-day string such as "07:30:00.000" onto the epoch day; text that doesn't fit
     * the pattern yields null, which compareTime cannot accept.
     */
    public Date getDateTime(String timeStr){
        Date retDate = null;
        SimpleDateFormat dateParser = new SimpleDateFormat("HH:mm:ss.SSS");
        try {
            retDate = dateParser.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retDate;
    }

    /**
     * Negative if date1 is earlier, zero if equal, positive if later; both arguments must be
     * non-null.
     */
    public int compareTime(Date date1, Date date2){
        int bResult = date1.compareTo(date2);
        return bResult;
    }

    
    /*****************************************************
     * Play Disconnect ALARM
     *****************************************************/
    // 서버 연결 끊겼을때 delay 설정(ms)
    public static final long DELAY_ALRAM_DISCONNECT_SCF = 1 * 1000;
    // 서버 연결 끊긴 이후 주기적으로 알람 알림 설정(ms)
    public static final long DURATION_ALRAM_DISCONNECT_SCF = 5 * 1000;
    /**
     * Non-null only while the repeating alarm runs; checkPlayDisconnectAlarmTimer uses it to avoid
     * starting a second timer.
     */
    public Timer disconnectAlarmTimer = null;
    /**
     * Set when option 1 has played its single sound, so repeated checks don't replay it until a
     * stop call resets the flag.
     */
    public boolean oncePlayed = false;

    /**
     * Cancels and discards the timer so the next check can start a fresh one. Passing true also
     * allows the option-1 sound to play again.
     */
    public void stopPlayDisconnectAlarmTimer(boolean bResetFlag, String source) {
        Log.d(TAG, "["+source+"] stopPlayDisconnectAlarmTimer() - bResetFlag:"+bResetFlag);
        if(bResetFlag)
            oncePlayed = false;
        try {
            if(disconnectAlarmTimer != null){
                Log.i(TAG, "PlayDisconnectAlarmTimer - STOP");
                disconnectAlarmTimer.cancel();
                disconnectAlarmTimer.purge();
                disconnectAlarmTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in a fixed order. Missing join, power off, power-off processing or an active
     * SCF all stop the timer and reset oncePlayed. Option 0 stops it without a reset, option 1
     * plays at most once, and any other option value falls through to the repeating timer.
     */
    public void checkPlayDisconnectAlarmTimer(String source) {
        Log.d(TAG, "["+source+"] checkPlayDisconnectAlarmTimer() - bOncePlay:"+oncePlayed+", getJoinCompleted():"+PTTSettings.getInstance(context).getJoinCompleted()+", getMainPower():"+PTTSettings.getInstance(context).getMainPower());
        if(PTTSettings.getInstance(context).getJoinCompleted() == false) {
            Log.d(TAG, "checkPlayDisconnectAlarmTimer() - NO AuthJoin");
            stopPlayDisconnectAlarmTimer(true, "checkPlayDisconnectAlarmTimer() - NO AuthJoin");
            return;
        } else if (PTTSettings.getInstance(context).getMainPower()==false) {
            Log.w(TAG, "checkPlayDisconnectAlarmTimer() Timer SKIP and Stop - POWER OFF");
            stopPlayDisconnectAlarmTimer(true, "checkPlayDisconnectAlarmTimer Timer STOP - POWER OFF");
            return;
        } else if (PTTSettings.getInstance(context).getPowerOffProcessing()) {
            Log.w(TAG, "checkPlayDisconnectAlarmTimer() Timer SKIP and Stop - POWER OFF PROCESSING");
            stopPlayDisconnectAlarmTimer(true, "checkPlayDisconnectAlarmTimer Timer STOP - POWER OFF PROCESSING");
            return;
        } else if (SCFManager.getInstance(context).isActive()) {
            Log.w(TAG, "checkPlayDisconnectAlarmTimer() Timer SKIP - SCF ACTIVE");
            stopPlayDisconnectAlarmTimer(true, "checkPlayDisconnectAlarmTimer Timer STOP - SCF ACTIVE");
            return;
        } else if(PTTOptions.getInstance(context).getServerDisconnectAlarmOptionPos() == 0) {
            Log.w(TAG, "checkPlayDisconnectAlarmTimer() Timer SKIP Option - OFF");
            stopPlayDisconnectAlarmTimer(false, "checkPlayDisconnectAlarmTimer Timer STOP - Option OFF");
            return;

        } else if(PTTOptions.getInstance(context).getServerDisconnectAlarmOptionPos() == 1) {
            if(oncePlayed == false){
                PoolManager.getInstance(context).playDisconnectAlarm("startPlayDisconnectAlarmTimer - Play ONCE");
                oncePlayed = true;
            } else {
                Log.w(TAG, "checkPlayDisconnectAlarmTimer() playDisconnectAlarm bOncePlay TRUE");
            }
            Log.w(TAG, "checkPlayDisconnectAlarmTimer() Timer SKIP Option - 1");
            stopPlayDisconnectAlarmTimer(false, "checkPlayDisconnectAlarmTimer Timer STOP - Option 1");
            return;
        }

        Log.i(TAG, "checkPlayDisconnectAlarmTimer - Timer START duration:"+DURATION_ALRAM_DISCONNECT_SCF);
        // Calling again while the timer runs is a no-op, so repeated disconnect events don't stack
        // timers.
        if(disconnectAlarmTimer != null) {
            Log.w(TAG, "checkPlayDisconnectAlarmTimer()Timer SKIP START - Already Start Timer");
            return;
        }

        // The first play comes 1 s after the start and then every 5 s on the Timer's own thread,
        // until a stop call cancels it.
        disconnectAlarmTimer = new Timer();
        disconnectAlarmTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Re-checked on every tick because the join state can be lost while the timer
                // runs; the stop call then cancels the timer from inside its own task.
                if(PTTSettings.getInstance(context).getJoinCompleted() == false) {
                    Log.d(TAG, "stopPlayDisconnectAlarmTimer() - NO AuthJoin : schedule - "+DURATION_ALRAM_DISCONNECT_SCF/1000+"s");
                    stopPlayDisconnectAlarmTimer(true, "NO AuthJoin : schedule - "+DURATION_ALRAM_DISCONNECT_SCF/1000+"s");
                    return;
                }

                PoolManager.getInstance(context).playDisconnectAlarm("schedule - "+DURATION_ALRAM_DISCONNECT_SCF/1000+"s");
            }
        }, DELAY_ALRAM_DISCONNECT_SCF, DURATION_ALRAM_DISCONNECT_SCF);

    }
    
}
