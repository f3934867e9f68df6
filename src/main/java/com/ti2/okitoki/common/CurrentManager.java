/*
 * Keeps app-wide UI and power state in one shared instance. It tracks the activities currently
 * created and the ones currently shown, each keyed by simple class name. It also holds three wake
 * locks (plus the window flags that go with the screen lock), the focused channel or target
 * number, the main UI type, the bottom sheet type and a multi-tap counter. Callers register
 * activities through putRunning/putVisible and drop them through removeRunning/removeVisible, then
 * query those maps or finish activities through stopRunning. Map, wake-lock and focus access is
 * guarded by synchronizing on that object itself. When the last running activity is removed, a
 * power-on notification is cancelled through NotiManager.
 */
package com.ti2.okitoki.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTDefine;
import com.ti2.okitoki.common.data.ChannelObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CurrentManager{
    public static final String TAG = CurrentManager.class.getSimpleName();

    /**
     * Volatile so that, with the double-checked locking in getInstance, another thread never sees
     * a half-built instance.
     */
    public static volatile CurrentManager instance;

    /**
     * Lazily creates the singleton on first call; the second null check inside the lock stops two
     * racing threads from each building one. Only the application context is kept, so the Activity
     * or Service passed in is not held by the singleton.
     */
    public static CurrentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CurrentManager.class) {
                if (instance == null)
                    instance = new CurrentManager(context.getApplicationContext());
            }
        }
        return instance;
    }
    public Context context = null;
    /**
     * Simple class name mapped to the time in ms when putVisible last ran for it; only the
     * presence of a key is read here.
     */
    public HashMap<String, Long> visibles;
    /**
     * Simple class name mapped to its activity; one entry per class, so registering a second
     * instance of the same class replaces the first.
     */
    public HashMap<String, Activity> running;
    public PowerManager.WakeLock screenWakeLock;
    public PowerManager.WakeLock proxiWakeLock;
    public PowerManager.WakeLock alwaysWakeLock;
    /**
     * Set when acquireScreenLock adds window flags and cleared when releaseScreenLock removes
     * them; it is one flag for all activities, not one per activity.
     */
    public boolean screenFlagAdded;
    /**
     * Also serves as the monitor for every focus read and write; its occupied flag and target
     * number decide what getFocusedChannel returns.
     */
    public ChannelObject focusedChannel;
    public String regionCode;
    public int mainUiType;
    /**
     * tapCount and lastTapTime hold the progress of tap(); lastTapTime is the time of the first
     * tap of the current series, and 0 after a completed series.
     */
    public int tapCount = 0;
    public long lastTapTime = 0;

    /**
     * Stays -1 until setBottomSheetType is called.
     */
    public int bottomSheetType = -1;

    public CurrentManager(Context context) {
        this.context = context;
        visibles = new HashMap<String, Long>();
        running = new HashMap<String, Activity>();
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // Turns the screen on bright when acquired and, through ON_AFTER_RELEASE, keeps it lit
        // briefly after release.
        screenWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE,
                "RealTalk:mScreenWakeLock");
        // Turns the screen off while the proximity sensor is covered.
        proxiWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK|
                PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE, "RealTalk:mProxiWakeLock");
        // Keeps the CPU running while the screen is off.
        alwaysWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RealTalk:mAlwaysWakeLock");
        screenFlagAdded = false;
        focusedChannel = new ChannelObject();
    }

    /**
     * Gives the simple class name used as the key in both maps, or null for a null activity, which
     * makes the put and remove methods skip the map.
     */
    public final String getActivityName(Activity a) {
        if (a == null) {
            Log.w(TAG, "a is NULL!!");
            return null;
        }
        return this.getSimpleClassName(a.getClass());
    }

    /**
     * Acquires only when not already held; wake locks are reference counted by default, so
     * skipping a second acquire keeps one releaseAlwaysLock call enough to free it. A timeout
     * above 0 lets the system release after that many ms; 0 or less holds until released. While
     * already held, a new timeout is ignored. Exceptions are printed, not rethrown.
     */
    public void acquireAlwaysLock(long timeout, String f) {
        Log.w(TAG, "acquireAlwaysLock() - f: " + f + ", mAlwaysWakeLock: " + this.alwaysWakeLock + ", timeo: " + timeout);

        try {
            synchronized (this.alwaysWakeLock) {
                if (!this.alwaysWakeLock.isHeld()) {
                    if (timeout > 0) {
                        this.alwaysWakeLock.acquire(timeout);
                    } else {
                        this.alwaysWakeLock.acquire();
                    }
                }
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Untimed: held until releaseProxiLock, with the same isHeld guard as acquireAlwaysLock.
     */
    public void acquireProxiLock(String f) {
        Log.w(TAG, "acquireProxiLock() - f: " + f);

        try {
            synchronized (this.proxiWakeLock) {
                if (!this.proxiWakeLock.isHeld()) {
                    this.proxiWakeLock.acquire();
                }
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Does two independent steps: sets window flags on the activity so it shows over the lock
     * screen, turns the screen on and keeps it on; then takes the screen wake lock. A null
     * activity skips the flags but still takes the lock. Timeout rules match acquireAlwaysLock.
     */
    public void acquireScreenLock(Activity activity, long timeout, String f) {
        Log.w(TAG, "acquireScreanLock() - f: " + f + ", mScreenWakeLock: " + this.screenWakeLock + ", timeo: " + timeout);

        try {
            if (activity != null) {
                Window w = activity.getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

                // Tells releaseScreenLock that flags need clearing; which activity received them
                // is not recorded.
                this.screenFlagAdded = true;
            }

            synchronized (this.screenWakeLock) {
                if (!this.screenWakeLock.isHeld()) {
                    if (timeout > 0) {
                        this.screenWakeLock.acquire(timeout);
                    } else {
                        this.screenWakeLock.acquire();
                    }
                }
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Same flags as acquireScreenLock minus KEEP_SCREEN_ON, without touching screenFlagAdded or
     * any wake lock. a must be non-null, since the log line dereferences it first.
     */
    public void addUnlockFlags(Activity a, String f){
        Log.d(TAG, "addScreenFlags() - f: " + f + ", a: " + a.getLocalClassName());

        int window_flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        a.getWindow().addFlags(window_flags);
    }

    public final String getSimpleClassName(Class c) {
        if (c == null) {
            Log.w(TAG, "c is NULL!!");
            return null;
        }
        return c.getSimpleName();
    }

    /**
     * Empties the registry without finishing any activity and, unlike removeRunning, does not
     * cancel the power-on notification.
     */
    public void clearRunnings() {
        synchronized (this.running) {
            this.running.clear();
        }

        Log.v(TAG, "clearRunnings()");
    }

    /**
     * Undoes addUnlockFlags; a KEEP_SCREEN_ON set by acquireScreenLock stays. a must be non-null.
     */
    public void clearUnlockFlags(Activity a, String f) {
        Log.d(TAG, "clearScreenFlags() - f: " + f + ", a: " + a.getLocalClassName());

        int window_flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        a.getWindow().clearFlags(window_flags);
    }

    public void clearVisibles() {
        synchronized (this.visibles) {
            this.visibles.clear();
        }

        Log.v(TAG, "clearVisibles()");
    }

    public int getBottomSheetType(){
        return this.bottomSheetType;
    }

    /**
     * Returns null when nothing is focused; otherwise builds a new ChannelObject instead of
     * handing out the shared one. If a target number is set, only that number is put on the
     * result; otherwise the channel data goes in through setChannel. E.g. after
     * setFocusedMdn("0101234") the number branch is taken; after setFocusedChannel(ch) the number
     * is null, so the channel branch is taken.
     */
    public ChannelObject getFocusedChannel(String f) {
        synchronized(this.focusedChannel) {
            Log.w(TAG, "getFocusedChannel() - f: " + f + ", mFocusedChannel: " + this.focusedChannel);
            if (this.focusedChannel.isOccupied()) {
                ChannelObject newChannel = new ChannelObject();
                if (this.focusedChannel.getTargetNumber()!=null) {
                    newChannel.setTargetNumber(this.focusedChannel.getTargetNumber());
                } else {
                    newChannel.setChannel(this.focusedChannel);
                }
                return newChannel;

            } else {
                return null;
            }
        }
    }

    public int getMainUIType(){
        return mainUiType;
    }

    /**
     * Overwrites regionCode with "KR" on every call, so any value assigned to the public field is
     * replaced before it is returned.
     */
    public String getRegionCode() {
        this.regionCode = "KR";
        return this.regionCode;
    }

    /**
     * Snapshot taken under the lock, so callers can iterate it while the map changes.
     */
    public List<Activity> getRunningList(){
        synchronized (this.running) {
            return new ArrayList<Activity>(this.running.values());
        }
    }

    public boolean hasRunning() {
        synchronized (this.running) {
            return this.running.size() > 0;
        }
    }

    public boolean hasVisible() {
        synchronized (this.visibles) {
            Log.d(TAG, "hasVisible()_mVisibles.size() > 0 -> "+this.visibles.size());

            return this.visibles.size() > 0;
        }
    }

    /**
     * True only when c is registered and is the sole entry in the map.
     */
    public boolean isOnlyRunning(Class c) {
        if (isRunning(c)) {
            synchronized (this.running) {
                if (this.running.size() == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Matches on the simple class name only, so two classes with the same simple name in different
     * packages share one entry.
     */
    public boolean isRunning(Class c) {
        String cn = getSimpleClassName(c);
        boolean running = false;
        if (cn != null) {
            synchronized (this.running) {
                Activity a = this.running.get(cn);
                if (a != null) {
                    running = true;
                }
            }
        }

        Log.v(TAG, "isRunning(" + cn + ")...? " + running + ", size: " + this.running.size());
        return running;
    }

    public boolean isScreenFlagAdded() {
        return this.screenFlagAdded;
    }

    /**
     * Below API 20 only the older isScreenOn exists; from 20 on, isInteractive is used.
     */
    public boolean isScreenOn() {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        boolean isInteractive = false;
        if (Build.VERSION.SDK_INT < 20) {
            isInteractive = pm.isScreenOn();
        } else {
            isInteractive = pm.isInteractive();
        }

        Log.d(TAG, "isScreenOn? " + isInteractive);
        return isInteractive;
    }

    public boolean isVisible(Class c) {
        String cn = getSimpleClassName(c);
        boolean visible = false;
        if (cn != null) {
            synchronized (this.visibles) {
                Long aLong = this.visibles.get(cn);
                if (aLong != null) {
                    visible = true;
                }
            }
        }

        Log.v(TAG, "isVisible(" + cn + ")...? " + visible);
        return visible;
    }

    /**
     * A null activity is ignored; an existing entry for the same class is overwritten.
     */
    public void putRunning(Activity a) {
        String an = getActivityName(a);
        if (an != null) {
            synchronized (this.running) {
                this.running.put(an, a);
            }
        }

        Log.v(TAG, "putRunning(" + an + ") - size: " + this.running.size());
    }

    /**
     * Stores the current time; a repeat call for the same class only refreshes it.
     */
    public void putVisible(Activity a) {
        String an = getActivityName(a);
        if (an != null) {
            synchronized (this.visibles) {
                this.visibles.put(an, System.currentTimeMillis());
            }
        }

        Log.v(TAG, "putVisible(" + an + ")");
    }

    public void releaseAlwaysLock(String f) {
        Log.w(TAG, "releaseAlwaysLock() - f: " + f + ", mAlwaysWakeLock: " + this.alwaysWakeLock);

        try {
            synchronized (this.alwaysWakeLock) {
                if (this.alwaysWakeLock.isHeld()) {
                    this.alwaysWakeLock.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseProxiLock(String f) {
        Log.w(TAG, "releaseProxiLock() - f: " + f + ", mProxiWakeLock: " + this.proxiWakeLock);

        try {
            synchronized (this.proxiWakeLock) {
                if (this.proxiWakeLock.isHeld()) {
                    this.proxiWakeLock.release();
                }
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Clears the window flags only if screenFlagAdded is set, whichever activity they were added
     * to; a null activity leaves both the flags and screenFlagAdded as they are. The screen lock
     * is then released if held.
     */
    public void releaseScreenLock(Activity activity, String f) {
        Log.w(TAG, "releaseScreenLock() - f: " + f + ", mScreenWakeLock: " + this.screenWakeLock);
        try {
            if (activity != null && this.screenFlagAdded) {
                Window w = activity.getWindow();
                w.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

                this.screenFlagAdded = false;
            }

            synchronized (this.screenWakeLock) {
                if (this.screenWakeLock.isHeld()) {
                    this.screenWakeLock.release();
                }
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Removes the entry only if it still maps to this exact instance. So when a newer instance of
     * the same class was registered before an older one is removed, the newer one stays. If no
     * activity remains afterwards, the power-on notification is cancelled.
     */
    public void removeRunning(Activity a) {
        String an = getActivityName(a);
        if (an != null) {
            synchronized (this.running) {
                if (this.running.get(an) == a) {
                    this.running.remove(an);
                }
            }
        }

        Log.v(TAG, "removeRunning(" + an + ") - size: " + this.running.size());

        if (!hasRunning()) {
            NotiManager nm = NotiManager.getInstance(this.context);
            nm.cancelPowerOn("onDestroy");
        }
    }

    public void removeVisible(Activity a) {
        String an = getActivityName(a);
        if (an != null) {
            synchronized (this.visibles) {
                this.visibles.remove(an);
            }
        }

        Log.v(TAG, "removeVisible(" + an + ")");
    }

    public void setBottomSheetType(int type){
        this.bottomSheetType = type;
    }

    /**
     * A non-null channel marks focus occupied, copies the channel in and clears the target number,
     * so getFocusedChannel takes the channel branch. Null marks it unoccupied, so
     * getFocusedChannel returns null.
     */
    public void setFocusedChannel(ChannelObject channel, String f) {
        Log.w(TAG, "setFocusedChannel() - f: " + f + ", channel: " + channel);

        synchronized(this.focusedChannel) {
            if (channel != null) {
                this.focusedChannel.setOccupied(true);
                this.focusedChannel.setChannel(channel);
                this.focusedChannel.setTargetNumber(null);
            } else {
                this.focusedChannel.setOccupied(false);
                this.focusedChannel.setTargetNumber(null);
            }
        }
    }

    /**
     * Sets a target number in place of a channel; the holder's channel data is left as is, but
     * getFocusedChannel ignores it while the number is non-null. Null clears the focus.
     */
    public void setFocusedMdn(String mdn, String f) {
        Log.w(TAG, "setFocusedChannel() - f: " + f + ", mdn: " + mdn);

        synchronized(this.focusedChannel) {
            if (mdn != null) {
                this.focusedChannel.setOccupied(true);
                this.focusedChannel.setTargetNumber(mdn);
            } else {
                this.focusedChannel.setOccupied(false);
                this.focusedChannel.setTargetNumber(null);
            }
        }
    }

    public void setMainUIType(int uiType, String f){
        Log.d(TAG, "setMainUIType() - f: " + f + ", uiType: "
                + PTTDefine.MAIN_UI_TYPE.valueOf(this.mainUiType) + " --> " + PTTDefine.MAIN_UI_TYPE.valueOf(uiType));
        this.mainUiType = uiType;
    }

    /**
     * Calls finish() on each registered activity except a, compared by identity; a null or
     * unregistered a finishes them all. Iterates a snapshot, so changes to the map during the loop
     * do not disturb it. A failing finish is printed and the loop goes on.
     */
    public void stopRunning(Activity a) {
        List<Activity> list = getRunningList();
        for (Activity other: list) {
            if (a == other) {
                continue;
            }

            try {
                other.finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Counts taps in a series that must complete within 3000 ms of its first tap, and returns true
     * on the tap that reaches times, then resets. E.g. times=3 with taps at 0, 1000, 2000 ms gives
     * counts 1, 2, 3, and the third returns true. With taps at 0, 2000, 3500, the third has delta
     * 3500 > 3000, so it starts a new series at 1. A times of 1 or less makes every tap return
     * true.
     */
    public boolean tap(int times, String f){
        boolean result = false;
        long now = System.currentTimeMillis();
        long delta = now - lastTapTime;

        // After a reset lastTapTime is 0, so delta is the whole clock value and the next tap
        // always starts a new series.
        if(delta>3000){
            lastTapTime = now;
            tapCount = 1;
        } else {
            tapCount++;
        }

        if(tapCount>=times){
            lastTapTime = 0;
            tapCount = 0;
            result = true;
        }

        Log.d(TAG, "tap() - f: " + f + ", countLimit: " + times + ", current: " + now + ", mTapTapTryTime: " + lastTapTime
                        + ", mTapTapCount: " + tapCount + ", delta: " + delta + ", result: " + result);
        return result;
    }

    /**
     * Timed overload of acquireProxiLock, with the same timeout rules as acquireAlwaysLock.
     */
    public void acquireProxiLock(long timeout, String f) {
        Log.w(TAG, "acquireProxiLock() - f: " + f + ", mProxiWakeLock: " + this.proxiWakeLock + ", timeo: " + timeout);

        try {
            synchronized (this.proxiWakeLock) {
                if (!this.proxiWakeLock.isHeld()) {
                    if (timeout > 0) {
                        this.proxiWakeLock.acquire(timeout);
                    } else {
                        this.proxiWakeLock.acquire();
                    }
                }
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }
}
