/*
 * Tracks two kinds of key input. For left/right D-pad presses, only the first key-down of a
 * direction is reported as handled until the key is released or 1500 ms pass. For keypad digits,
 * star and pound, the last key pressed is remembered and on key-up passed to Utils.goDialer.
 * pendingDirKey and longPressRunnable carry D-pad state between onDirKeyDown, the delayed reset on
 * the main looper and onDirKeyUp; input carries the character from onNumericKeyDown to
 * onNumericKeyUp. One instance built on the application context is shared.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;

public class DPadManager {
    /**
     * Delay after which a held direction is re-armed.
     */
    private static final int LONG_PRESS_TIME = 1500; //ms

    public static final String TAG = DPadManager.class.getSimpleName();

    public static volatile DPadManager instance;

    /**
     * Same double-checked lazy singleton as CurrentManager, keeping only the application context.
     */
    public static DPadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DPadManager.class) {
                if (instance == null)
                    instance = new DPadManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    public Context context = null;
    /**
     * Holds one character at most, since each key replaces it rather than appending.
     */
    public String input = null;
    public Handler handler = null;
    /**
     * 0 is KEYCODE_UNKNOWN, meaning no direction is pending.
     */
    public int pendingDirKey = 0;
    /**
     * Runs on the main looper LONG_PRESS_TIME after a direction key-down and clears pendingDirKey.
     * The next key-down of that direction, such as an auto-repeat, then counts as new and returns
     * true again.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            resetDirKey();
        }
    };

    public DPadManager(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Called on key-up and from the delayed runnable; cancelling the runnable means a release also
     * drops a pending reset.
     */
    public final void resetDirKey() {
        this.pendingDirKey = KeyEvent.KEYCODE_UNKNOWN;

        removeCallbacks(this.longPressRunnable);
    }

    /**
     * Null is compared by reference, so it matches only when no input is stored; other strings use
     * equals.
     */
    public final synchronized boolean isInputMatching(String in) {
        if (in == null) {
            return in == this.input;
        }

        return in.equals(this.input);
    }

    public final synchronized void setInput2(String aInput) {
        Log.d(TAG, "setInput() - input: " + this.input + " --> " + aInput);

        this.input = aInput;
    }

    /**
     * While the main power lock setting is on, returns false without touching state. The first
     * left or right key-down records the direction, restarts the 1500 ms timer and returns true.
     * Further downs of the same direction return false until key-up or the timer resets. E.g. LEFT
     * down at 0 gives true, repeats before 1500 give false, and the first repeat after 1500 gives
     * true and restarts the timer. Switching from LEFT to RIGHT counts as a new press; other keys
     * give false.
     */
    public boolean onDirKeyDown(int keyCode, String f) {
        PTTSettings settings = PTTSettings.getInstance(this.context);
        if(settings.getMainPowerLock()) return false; 

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            Log.d(TAG, "onDirKeyDown() - f: " + f + ", KEYCODE_DPAD_LEFT");
            if (this.pendingDirKey != KeyEvent.KEYCODE_DPAD_LEFT) {
                this.pendingDirKey = KeyEvent.KEYCODE_DPAD_LEFT;
                // Cancels the earlier timer so only the latest direction's timer runs.
                removeCallbacks(this.longPressRunnable);

                postDelayed(this.longPressRunnable, LONG_PRESS_TIME);

                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

            Log.d(TAG, "onDirKeyDown() - f: " + f + ", KEYCODE_DPAD_RIGHT");
            if (this.pendingDirKey != KeyEvent.KEYCODE_DPAD_RIGHT) {
                this.pendingDirKey = KeyEvent.KEYCODE_DPAD_RIGHT;
                removeCallbacks(this.longPressRunnable);

                postDelayed(this.longPressRunnable, LONG_PRESS_TIME);

                return true;
            }
        }

        return false;
    }

    /**
     * Always returns false; a left or right release clears the pending direction and its timer,
     * and other keys are ignored.
     */
    public boolean onDirKeyUp(int keyCode, String f) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            Log.d(TAG, "onDirKeyUp() - KEYCODE_DPAD_LEFT");
            resetDirKey();

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            Log.d(TAG, "onDirKeyUp() - KEYCODE_DPAD_RIGHT");
            resetDirKey();
        }

        return false;
    }

    /**
     * Stores the character for digit, star or pound keys; other codes leave input unchanged.
     * Returns false in every case.
     */
    public boolean onNumericKeyDown(int keyCode, String f) {
        boolean handled = false;

        Log.d(TAG, "onNumericKeyDown() - f: " + f + ", keyCode: " + keyCode + ", keyStr: " + KeyEvent.keyCodeToString(keyCode));

        switch (keyCode) {
            case KeyEvent.KEYCODE_0:     // 7
                // Pressing 0 while input is already "0" replaces it with "+": 0 then 0 gives "+",
                // and a third 0 gives "0" again.
                if (isInputMatching("0")) {
                    setInput2("+");
                    break;
                } else {
                    setInput2("0");
                    handled = false;
                }
                break;
            case KeyEvent.KEYCODE_1:     // 8
                setInput2("1");
                handled = false;
                break;
            case KeyEvent.KEYCODE_2:     // 9
                setInput2("2");
                handled = false;
                break;
            case KeyEvent.KEYCODE_3:     // 10
                setInput2("3");
                handled = false;
                break;
            case KeyEvent.KEYCODE_4:     // 11
                setInput2("4");
                handled = false;
                break;
            case KeyEvent.KEYCODE_5:     // 12
                setInput2("5");
                handled = false;
                break;
            case KeyEvent.KEYCODE_6:     // 13
                setInput2("6");
                handled = false;
                break;
            case KeyEvent.KEYCODE_7:     // 14
                setInput2("7");
                handled = false;
                break;
            case KeyEvent.KEYCODE_8:     // 15
                setInput2("8");
                handled = false;
                break;
            case KeyEvent.KEYCODE_9:     // 16
                setInput2("9");
                handled = false;
                break;
            case KeyEvent.KEYCODE_STAR:  // 17
                setInput2("*");
                handled = false;
                break;
            case KeyEvent.KEYCODE_POUND: // 18
                setInput2("#");
                handled = false;
                break;
        }

        return handled;
    }

    /**
     * If any input is stored, passes it to Utils.goDialer and returns true; input is cleared
     * either way, so a key-up with nothing stored returns false. The key code is not checked.
     */
    public boolean onNumericKeyUp(int keyCode, String f) {
        boolean starting = false;
        if (!isInputMatching(null)) {
            Utils.goDialer(this.context, this.input, true);
            starting = true;
        } else {
            starting = false;
        }

        setInput2(null);

        return starting;
    }

    /**
     * Posts through the main-looper handler, so the runnable runs on the main thread.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        Log.d(TAG, "postDelayed() - runnable: " + runnable + ", delay: " + delayMillis);

        synchronized (this.handler) {
            this.handler.postDelayed(runnable, delayMillis);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        Log.d(TAG, "removeCallbacks() - runnable: " + runnable);

        synchronized (this.handler) {
            this.handler.removeCallbacks(runnable);
        }
    }
}
