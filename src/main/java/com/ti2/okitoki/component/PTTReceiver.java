/*
 * Receives broadcast intents for boot, shutdown, hardware push-to-talk (PTT) and emergency
 * buttons, and dial requests, and turns them into PTT actions. onReceive first drops every intent
 * while the stored local id is zero. It then maps the action string to an integer code with
 * Action.valueOf and dispatches on that code. Button presses and releases go to onPTTKeyDown2 and
 * onPTTKeyUp2, which keep the pressed state in the HookManager singleton and either talk on the
 * current PTT call, signal a non-PTT call, or start a call to the focused channel. Dial requests
 * go through procCallNumber2, which picks startGroupPTT for numbers starting with '*' and
 * start1To1PTT otherwise. Each of those reuses a call already in progress with the same target, or
 * asks CallManager to create one asynchronously.
 */
package com.ti2.okitoki.component;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallDefine;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.HookManager;
import com.ti2.okitoki.common.OEMCallManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PhoneNumberManager;
import com.ti2.okitoki.common.PoolManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.ui.join.CertificationAccountActivity;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.realtalk.R;

import java.util.List;

/**
 * Has no instance fields, so each broadcast is handled only through the context it is given and
 * the singleton managers.
 */
public class PTTReceiver extends BroadcastReceiver {

    /**
     * Extra key name kept as a public constant so other code can reference it.
     */
    public static final String EXTRA_CODA_BUTTON_STATUS = "extra_status";

    /**
     * Log tag built from the class's simple name; startGroupPTT and start1To1PTT also pass it to
     * CallManager as the caller label.
     */
    public static final String TAG = PTTReceiver.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * Holds the action strings this receiver recognises and maps them to integer codes, so
     * onReceive can switch on an int rather than compare strings.
     */
    public static class Action {

        /**
         * Standard platform actions are compared as literal strings here rather than through
         * Intent constants.
         */
        public static final String BOOT_COMPLETED =  "android.intent.action.BOOT_COMPLETED";
        public static final String PACKAGE_REPLACED = "android.intent.action.PACKAGE_REPLACED";

        public static final String DEVICE_SHUTDOWN = "android.intent.action.ACTION_SHUTDOWN";

        /**
         * Vendor broadcasts meaning "PTT pressed"; every entry maps to I_PTT_DOWN and is handled
         * the same way.
         */
        public static final String[] PTT_DOWN = {
            "android.intent.action.PTT.down"
            , "com.elektrobit.pttbutton.PTTBUTTON_DOWN"
            , "android.intent.action.ACTION_PTT_BUTTON_DOWN"
            , "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_DOWN"
            , "com.cybertel.android.keyevent.KEY_PTT_PRESS"
            , "com.cybertel.android.keyevent.KEY_BT_PTT_PRESS"
            , "com.agold.hy.ptt.down"
            , "com.bluebird.android.barcodeservice.KEY_PTT_PRESS"
			, "android.intent.action.ism.EXTERNAL_BUTTON.down"
			, "com.ecom.intent.action.PTT_BUTTON_DOWN"
        };

        /**
         * Release counterparts of PTT_DOWN; every entry maps to I_PTT_UP.
         */
        public static final String[] PTT_UP = {
            "android.intent.action.PTT.up"
            , "com.elektrobit.pttbutton.PTTBUTTON_UP"
            , "android.intent.action.ACTION_PTT_BUTTON_UP"
            , "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_UP"
            , "com.cybertel.android.keyevent.KEY_PTT_RELEASE"
            , "com.cybertel.android.keyevent.KEY_BT_PTT_RELEASE"
            , "com.agold.hy.ptt"
            , "com.bluebird.android.barcodeservice.KEY_PTT_RELEASE"
			, "android.intent.action.ism.EXTERNAL_BUTTON.up"
			, "com.ecom.intent.action.PTT_BUTTON_UP"
        };

        /**
         * Emergency button press actions; mapped to I_SOS_DOWN, which uses talkFrom code 10
         * instead of 5.
         */
        public static final String[] SOS_DOWN = {
                "android.intent.action.sos.down"
                , "com.ecom.intent.action.SOS_BUTTON_DOWN"
        };

        public static final String[] SOS_UP = {
                "android.intent.action.sos.up"
                , "com.ecom.intent.action.SOS_BUTTON_UP"
        };

        /**
         * Actions whose press or release is carried in an EXTRA_KEY_EVENT KeyEvent rather than in
         * the action name itself.
         */
        public static final String[] PTT_KEYEVENT = {
            "com.motorolasolutions.button.L2"
            , "com.symbol.button.L2"
            , "com.kyocera.intent.action.PTT_BUTTON"
        };

        /**
         * Headset button presses go through onPTTKeyDown2 with downFlag false, so the stored
         * PTT-down state is not set for them.
         */
        public static final String[] MEDIA_BUTTON_DOWN = {
                "com.cybertel.android.keyevent.KEY_HEADSET_PTT_PRESS"
        };

        public static final String[] MEDIA_BUTTON_UP = {
            "com.cybertel.android.keyevent.KEY_HEADSET_PTT_RELEASE"
        };

        /**
         * Both entries count as a dial request; the number and options are read from the EXTRA_*
         * extras below.
         */
        public static final String[] PHONE_PTT_BUTTON_DOWN = {
            "com.android.phone.PTT_BUTTON.down"
            ,"com.android.phone.PTT_BUTTON"
        };

        public static final String[] PHONE_PTT_BUTTON_UP = {
            "com.android.phone.PTT_BUTTON.up"
        };

        /**
         * The DEFAULT_* strings are not checked by valueOf; the .down and .up values are matched
         * through the PTT_DOWN and PTT_UP arrays, and DEFAULT_PTT is matched on its own.
         */
        public static final String DEFAULT_PTT_DOWN = "android.intent.action.PTT.down";
        public static final String DEFAULT_PTT_UP = "android.intent.action.PTT.up";
        public static final String DEFAULT_PTT = "android.intent.action.PTT";


        /**
         * EVDENOR Radio
         */
        public static final String EVDENOR_PNC550_KEYEVENT_ACTION = "com.meigsmart.meigkeyaccessibility.onkeyevent";

        /**
         * Honey Well PTT
         */
        public static final String HONEYWELL_PTT_BROADCAST_KEY = "com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE";

        public static final String DEFAULT_SOS_DOWN = "android.intent.action.sos.down";
        public static final String DEFAULT_SOS_UP = "android.intent.action.sos.up";

        /**
         * Extra keys read for a phone PTT button dial request: target number, video flag, and
         * whether the request came from inside the app.
         */
        public static final String EXTRA_CALL_NUMBER = "CALL_NUMBER";
        public static final String EXTRA_IS_VIDEO = "IS_VIDEO";
        public static final String EXTRA_FROM_APP = "FROM_APP";
        public static final String ZEBRA_BUTTON_L2 = "com.symbol.button.L2";
        public static final String PHONE_PTT_BUTTON = "com.android.phone.PTT_BUTTON";

        /**
         * Broadcast whose KeyEvent is carried in the "EXTRA_KEYEVENT" extra rather than the
         * standard key-event extra.
         */
        public static final String PM_INTENT_BROADCAST_KEY = "device.common.BROADCAST_KEYEVENT";

        /**
         * SEC xCover
         */
        public static final String SEC_XCOVER_PTT_BROADCAST_KEY = "com.samsung.android.knox.intent.action.HARD_KEY_REPORT";
        /**
         * Integer extras of the hard-key report: which key was pressed and whether it went down or
         * up.
         */
        public static final String SEC_XCOVER_EXTRA_KEYCODE = "com.samsung.android.knox.intent.extra.KEY_CODE";
        public static final String SEC_XCOVER_EXTRA_KEYTYPE = "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE";
        /**
         * Key code and event types compared in onReceive; only the PTT key code triggers a press
         * or release, and the emergency key code is not checked there.
         */
        public static final int SEC_XCOVER_KEYCODE_PTT = 1015;
        public static final int SEC_XCOVER_KEY_ACTION_DOWN = 1;
        public static final int SEC_XCOVER_KEY_ACTION_UP = 2;
        public static final int SEC_XCOVER_KEYCODE_EMERGENCY = 1079;

        /**
         * Maps to I_IS330_EAR_MUTE, which sends a VoIP mute on key release instead of a PTT
         * action.
         */
        public static final String IS330_EAR_MUTE = "com.kodiak.intent.action.PTT_BUTTON";

        /**
         * Codes returned by valueOf; they only need to be distinct from each other and from -1,
         * the "unknown" result.
         */
        public static final int I_BOOT_COMPLETED = 1001;
        public static final int I_PACKAGE_REPLACED = 1002;
        public static final int I_PTT_DOWN = 1003;
        public static final int I_PTT_UP = 1004;
        public static final int I_PHONE_PTT_BUTTON_DOWN = 1005;
        public static final int I_PHONE_PTT_BUTTON_UP = 1006;
        public static final int I_MEDIA_BUTTON_DOWN = 1007;
        public static final int I_MEDIA_BUTTON_UP = 1008;
        public static final int I_PTT_KEYEVENT = 1009;
        public static final int I_DEFAULT_PTT = 1010;
        public static final int I_DEVICE_SHUTDOWN = 1011;
        public static final int I_SEC_XCOVER_PTT_BROADCAST_KEY = 1012;
        public static final int I_PM_INTENT_BROADCAST_KEY = 1013;
        public static final int I_EVDENOR_PNC550_KEYEVENT_ACTION = 1014;
        public static final int I_HONEYWELL_PTT_BROADCAST_KEY = 1015;

        public static final int I_SOS_DOWN = 1021;
        public static final int I_SOS_UP = 1022;

        public static final int I_IS330_EAR_MUTE = 1023;

        /**
         * Returns the code of the first group that contains the action, checking in source order,
         * or -1 if none does. Because equals is called on the constants, a null action never
         * matches and yields -1. For example, "android.intent.action.PTT.down" is found by the
         * PTT_DOWN loop and returns 1003, while "android.intent.action.PTT" matches only
         * DEFAULT_PTT and returns 1010.
         */
        public static int valueOf(String action) {

            if(Action.BOOT_COMPLETED.equals(action))
                return I_BOOT_COMPLETED;
            if(Action.PACKAGE_REPLACED.equals(action))
                return I_PACKAGE_REPLACED;
            if(Action.DEVICE_SHUTDOWN.equals(action))
                return I_DEVICE_SHUTDOWN;

            for(String ptt_down : PTT_DOWN) {
                if (ptt_down.equals(action)) {
                    return I_PTT_DOWN;
                }
            }

            for(String ptt_up : PTT_UP) {
                if (ptt_up.equals(action)) {
                    return I_PTT_UP;
                }
            }
            for(String media_button_down : MEDIA_BUTTON_DOWN) {
                if (media_button_down.equals(action)) {
                    return I_MEDIA_BUTTON_DOWN;
                }
            }
            for(String media_button_up : MEDIA_BUTTON_UP) {
                if (media_button_up.equals(action)) {
                    return I_MEDIA_BUTTON_UP;
                }
            }
            for(String phone_ptt_button_down : PHONE_PTT_BUTTON_DOWN)
            {
                if(phone_ptt_button_down.equals(action)) {
                    return I_PHONE_PTT_BUTTON_DOWN;
                }
            }
            for(String phone_ptt_button_up : PHONE_PTT_BUTTON_UP)
            {
                if(phone_ptt_button_up.equals(action)) {
                    return I_PHONE_PTT_BUTTON_UP;
                }
            }

            for(String ptt_keyevent: PTT_KEYEVENT) {
                if (ptt_keyevent.equals(action)) {
                    return I_PTT_KEYEVENT;
                }
            }

            // Exact match only: the ".down" and ".up" variants were already consumed by the
            // PTT_DOWN and PTT_UP loops above.
            if (DEFAULT_PTT.equals(action)) {
                return I_DEFAULT_PTT;
            }

            if (SEC_XCOVER_PTT_BROADCAST_KEY.equals(action)) {
                return I_SEC_XCOVER_PTT_BROADCAST_KEY;
            }

            if (EVDENOR_PNC550_KEYEVENT_ACTION.equals(action)) {
                return I_EVDENOR_PNC550_KEYEVENT_ACTION;
            }

            if (PM_INTENT_BROADCAST_KEY.equals(action)) {
                return I_PM_INTENT_BROADCAST_KEY;
            }

            if(IS330_EAR_MUTE.equals(action)) {
                return I_IS330_EAR_MUTE;
            }

            if (HONEYWELL_PTT_BROADCAST_KEY.equals(action)) {
                return I_HONEYWELL_PTT_BROADCAST_KEY;
            }

            for(String sos_down : SOS_DOWN)
            {
                if(sos_down.equals(action)) {
                    return I_SOS_DOWN;
                }
            }
            for(String sos_up : SOS_UP)
            {
                if(sos_up.equals(action)) {
                    return I_SOS_UP;
                }
            }

            // Unknown actions fall through to the default branch in onReceive, which only logs
            // them.
            return -1;
        }
    }

    /**
     * Handles a PTT release. It clears the down and phone-button flags, then either stops talking
     * on a PTT call or signals the non-PTT call. It also clears the pressing state and broadcasts
     * the key-up event.
     */
    public final void onPTTKeyUp2(Context context, int talkFrom) {
        Log.d(TAG, "onPTTKeyUp() - talkFrom: " + CallDefine.TALK_FROM.valueOf(talkFrom));

        // With speech-mode toggle on, a release that arrives while the PTT is not marked down is
        // treated as a repeat and ignored; with the toggle off, every release is processed.
        if(!HookManager.getInstance(context).isPTTDown() &&
           PTTOptions.getInstance(context).getSpeechModeToggle()) {
            Log.w(TAG, "onPTTKeyUp() - skip Duplicated up Event");
            return;
        }

        // Flags are cleared before the call is touched, so onHookAndTalk and the VoIP events see
        // the released state.
        HookManager.getInstance(context).setPTTDown(false, "onPTTKeyUp");
        HookManager.getInstance(context).setPhonePTTButton(false, "onPTTKeyUp");

        if(CallManager.getInstance(context).hasPTTCall()) {

            // false ends talking on the active PTT call; -1 is passed through unchanged as the
            // second argument.
            HookManager.getInstance(context).onHookAndTalk(false, -1, talkFrom, "onPTTKeyUp");

        } else {
            final Call call = CallManager.getInstance(context).getCall("PTTReceiver onPTTKeyUp");
            // A non-PTT call gets a mute event under isFlavorNesic() and a hook-off VoIP event
            // otherwise; with no call at all, nothing is sent.
            if (call != null && !call.isPTTCall()) {
                if(PTTConfig.isFlavorNesic()) {
                    PTTIntent.sendVoIPMuteEvent(context,"PTTReceiver onPTTKeyUp");
                } else {
                    PTTIntent.sendVoIPHookEvent(context, false,"PTTReceiver onPTTKeyUp");
                }
            }
        }

        if(HookManager.getInstance(context).isPressing()) {
            HookManager.getInstance(context).setPressing(false, "onPTTKeyUp");
        }

        // The key-up broadcast is sent even when no call exists, so other components learn of the
        // release either way.
        PTTIntent.sendPTTKeyEvent(context, false, "onPTTKeyUp");
        // Cleared a second time after the calls above, so the flag ends false whatever those calls
        // did to it.
        HookManager.getInstance(context).setPhonePTTButton(false, "onPTTKeyUp");
    }

    /**
     * Handles a PTT press. It records the down state, then starts or joins talk, powers on if
     * needed, brings the app forward, and broadcasts key-down. downFlag is what gets stored as the
     * PTT-down state. skipFocusedChannel true means only an existing PTT call is used, never the
     * focused channel. isOEMDialer forces the app to be shown even when the PTT screen is set to
     * hidden.
     */
    public final void onPTTKeyDown2(Context context, final int talkFrom, boolean isOEMDialer, boolean skipFocusedChannel, final boolean downFlag) {

        Log.d(TAG, "onPTTKeyDown() - talkFrom: " + CallDefine.TALK_FROM.valueOf(talkFrom) + ", isOEMDialer: " + isOEMDialer
                + ", skipFocusedChannel: " + skipFocusedChannel + ", downFlag: " + downFlag);

        // Mirror of the release check: with speech-mode toggle on, a second press while already
        // down is ignored.
        if(HookManager.getInstance(context).isPTTDown() && PTTOptions.getInstance(context).getSpeechModeToggle()) {
            Log.w(TAG, "onPTTKeyDown() - skip Duplicated Down Event");
            return;
        }

        HookManager.getInstance(context).setPTTDown(downFlag, "onPTTKeyDown");

        // startGroupPTT and start1To1PTT call back here with skipFocusedChannel true. This keeps a
        // press that follows an in-progress call from going through procFocusedChannel and
        // starting another call.
        if(skipFocusedChannel) {
            hookAndTalkIfPttCall(context, talkFrom, "onPTTKeyDown(skipFocusedChannel)");
        }
        else {
            // With a focused channel the press starts or joins that channel's call instead of
            // talking on whatever call is current.
            final ChannelObject focusedChannel = CurrentManager.getInstance(context).getFocusedChannel(TAG);
            if (focusedChannel != null) {
                procFocusedChannel(context, focusedChannel, "onPTTKeyDown(focusedChannel)");

            } else {
                hookAndTalkIfPttCall(context, talkFrom, "onPTTKeyDown(!skipFocusedChannel)");
            }
        }

        // Power-on is requested after the call path has been started, whenever main power is off.
        final boolean isMainPower = PTTSettings.getInstance(context).getMainPower();
        if(!isMainPower) {
            PTTIntent.sendPowerOnRequest(context, true, true, true, "onPTTKeyDown");
        }

        final boolean hidePttScreen = PTTOptions.getInstance(context).getHidePttScreen();

        // Starts the app only if nothing of it is visible. It is skipped when the PTT screen is
        // set hidden, unless the press came from the OEM dialer.
        if(isOEMDialer || !hidePttScreen) {
            if (!CurrentManager.getInstance(context).hasVisible()) {
                PTTUtil.startAppImmediate(context, "onPTTKeyDown");
            }
        }

        PTTIntent.sendPTTKeyEvent(context, true, "onPTTKeyDown");

        // The phone-button flag is cleared as soon as the press has been handled.
        HookManager.getInstance(context).setPhonePTTButton(false, "onPTTKeyDown");
    }

    /**
     * Sends a VoIP mute only while a non-PTT call exists; with no call or a PTT call, it only logs
     * a warning.
     */
    public final void onVoIPMute2(Context context, int talkFrom) {
        Log.d(TAG, "onVoIPMute() - talkFrom: " + CallDefine.TALK_FROM.valueOf(talkFrom));

        Call call = CallManager.getInstance(context).getCall("PTTReceiver onVoIPMute");
        if(call == null || call.isPTTCall()) {
            Log.w(TAG, "onVoIPMute() - skip : call is PTT");
        }
        else {
            PTTIntent.sendVoIPMuteEvent(context, "PTTReceiver onVoIPMute");
        }
    }

    /**
     * Starts talking only when a call exists and it is a PTT call; otherwise it does nothing and
     * reports nothing.
     */
    public final void hookAndTalkIfPttCall(Context context, int talkFrom, String from) {
        final Call call = CallManager.getInstance(context).getCall(from);
        if(call != null) {
            if(call.isPTTCall()) {
                HookManager.getInstance(context).onHookAndTalk(true, -1, talkFrom, from);
            }
        }
    }

    /**
     * A channel with a target number is dialled as a 1:1 call through procCallNumber2, as a voice
     * call not from the app. A channel without one is joined as a group call.
     */
    public final void procFocusedChannel(final Context context, final ChannelObject channel, String from) {
        if(channel != null) {
            if(channel.getTargetNumber() != null) {
                procCallNumber2(context, false, false, channel.getTargetNumber());
            }
            else {
                startGroupPTT(context, channel, false,"procFocusedChannel");
            }
        }
    }

    /**
     * Turns a dial string into a group or 1:1 PTT call. Every rejection here shows an
     * invalid-number toast, plays the failure sound and clears the phone-button flag. Any
     * exception is caught, and the flag is cleared as well.
     */
    public final void procCallNumber2(final Context context, boolean isVideo, boolean fromApp, String number) {

        try {

            // A null number is reported with the "[blank]" suffix, since there is no text to show.
            if(number == null) {
                PopupManager.getInstance(context).showToast(context.getString(R.string.toast_invalid_call_number) + "[blank]");
                PoolManager.getInstance(context).playMyFail("procCallNumber(0)");
                HookManager.getInstance(context).setPhonePTTButton(false,"procCallNumber(0)");
                return;
            }

            // A leading '*' marks a channel number, looked up among the user's own channels.
            if(number.startsWith("*")) {

                final ChannelObject channelObject = ChannelManager.getInstance(context).getMyChannel(number, false);
                if (channelObject == null) {
                    PopupManager.getInstance(context).showToast(context.getString(R.string.toast_invalid_call_number) + "[" + number + "]");
                    PoolManager.getInstance(context).playMyFail("procCallNumber(*)");
                    HookManager.getInstance(context).setPhonePTTButton(false,"procCallNumber(*)");
                    return;
                }

                // The stored channel is copied into a new object, so the room type change below
                // does not touch the managed channel.
                ChannelObject channel = new ChannelObject();
                channel.setChannel(channelObject);

                // Room type is set only for requests from the app: 5 for video, 4 otherwise; other
                // requests keep the copied type.
                if(fromApp) {
                    if(isVideo)
                        channel.setRoomType(5);
                    else
                        channel.setRoomType(4);
                }

                startGroupPTT(context, channel, fromApp,"procCallNumber(*)");

            } else {

                // Numbers are chosen by length. Under 8 digits is a short extension looked up in
                // the department members, whose mdn is dialled. Exactly 8 digits gets "010"
                // prepended, so "12345678" becomes "01012345678". Anything longer is dialled as
                // given.
                if(number.length() < 8) {
                    //short number
                    final DepartmentMemberObject member = DatabaseManager.getInstance(context).getDepartMember().getDepartmentMemberByCallNumber(number);
                    if (member == null) {
                        PopupManager.getInstance(context).showToast(context.getString(R.string.toast_invalid_call_number) + "[" + number + "]");
                        PoolManager.getInstance(context).playMyFail("procCallNumber(1)");
                        HookManager.getInstance(context).setPhonePTTButton(false,"procCallNumber(1)");
                        return;
                    }
                    start1To1PTT(context, isVideo, member.getEmpMdn(), fromApp,"procCallNumber(1)");

                } else if(number.length() == 8) {
                    //short number
                    start1To1PTT(context, isVideo, "010" + number, fromApp,"procCallNumber(2)");
                } else {
                    // Numbers of 9 or more characters are passed unchanged; start1To1PTT validates
                    // them.
                    start1To1PTT(context, isVideo, number, fromApp,"procCallNumber(3)");
                }

            }

        } catch (Exception e) {
            // Clearing the flag here keeps the phone button from staying marked after an
            // unexpected failure.
            e.printStackTrace();
            HookManager.getInstance(context).setPhonePTTButton(false,"procCallNumber(Exception)");
        }
    }

    /**
     * Joins a group channel unless an OEM phone call is active or the current call is already on
     * this channel. In the second case it reuses the existing call instead of joining again.
     */
    public final void startGroupPTT(final Context context, final ChannelObject channel, boolean fromApp, String from) {

        // Only a toast is shown here; the phone-button flag is left as it was.
        if(OEMCallManager.isInCall(context)) {
            PopupManager.getInstance(context).showToast(R.string.popup_text_ptt_in_oemcall);
            return;
        }

        // Calls are matched by session id only, so a channel object copied in procCallNumber2
        // still matches the live call.
        final Call call = CallManager.getInstance(context).getCall(TAG);
        if(call != null && call.getSid() == channel.getSid()) {

            Log.w(TAG, "Already In Progress(Group) - " + channel.getSid() + "(" + channel.getNumber() + ")");
            HookManager.getInstance(context).setPhonePTTButton(false, from);

            // Same-channel handling: from the app it just opens the main screen. If PTT is held,
            // it starts talking now. Otherwise it simulates a press with skipFocusedChannel true,
            // so the press does not come back here.
            if (fromApp) {
                PTTIntent.startMainActivity(context, "moveto.nowhere", null, "makeGroupPTT");
            }
            else if (HookManager.getInstance(context).isPTTDown()) {
                hookAndTalkIfPttCall(context, 5, from);
            }
            else {
                onPTTKeyDown2(context, 5, true, true, true);
            }

        } else {

            // The loading popup is shown before the asynchronous join. The listener below hides it
            // only on failure.
            LoadingPopupActivity.show(context, from);
            CallManager.getInstance(context).joinPTT(channel, new ChannelManager.Listener() {
                @Override
                public void onResponse(HttpResponse response) {
                    // Only a failed response is handled here: the popup is hidden and the
                    // phone-button flag is cleared.
                    if(response.isFAIL()) {
                        Log.e(TAG,"makeGroupPTT FAIL");
                        LoadingPopupActivity.hide(context, from);
                        HookManager.getInstance(context).setPhonePTTButton(false, from);
                    }
                }
            }, TAG);
        }

    }

    /**
     * Accepts a number if it has the commander E.164 prefix or passes the mobile number check. An
     * exception from either check is printed and counts as invalid.
     */
    public final boolean isValidNumber(Context context, String number) {
        try {
            if(PTTUtil.isCommanderE164Prefix(number)) {
                return true;
            }

            if (PhoneNumberManager.getInstance(context).checkValidMobileNumber(number)) {
                return true;
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts a 1:1 PTT call to a number. It rejects numbers that fail validation or equal the
     * local number. It reuses a current 1:1 call with the same peer, and otherwise asks
     * CallManager to create the call.
     */
    public final void start1To1PTT(final Context context, boolean isVideo, final String number, boolean fromApp, String from) {

        Log.d(TAG, "make1To1PTT() - isVideo: " + isVideo + ", number: " + number);

        // As in startGroupPTT, an active OEM call only produces a toast and leaves the
        // phone-button flag set.
        if(OEMCallManager.isInCall(context)) {
            PopupManager.getInstance(context).showToast(R.string.popup_text_ptt_in_oemcall);
            return;
        }

        boolean isNumeric = isValidNumber(context, number);

        if(!isNumeric) {
            Log.w(TAG, "Invalid Number(" + number + ")");
            PopupManager.getInstance(context).showToast(context.getString(R.string.dialer_wrong_input_number));
            PoolManager.getInstance(context).playMyFail(from);
            HookManager.getInstance(context).setPhonePTTButton(false, from);
            return;
        }

        // The number is converted to E.164 only for the local-number and current-peer comparisons;
        // make1To1PTT below still receives the original string.
        final String mdn = PhoneNumberManager.getInstance(context).getE164Number(number);

        // When conversion yields null, both checks are skipped and the call is attempted with the
        // raw number.
        if(mdn != null) {

            // Calling one's own number is refused with the same toast and failure sound as an
            // invalid number.
            if(mdn.equals(PTTSettings.getInstance(context).getLocalE164())) {

                Log.w(TAG, "Invalid Number - LocalNumber(" + number + ")" + mdn);
                PopupManager.getInstance(context).showToast(context.getString(R.string.dialer_wrong_input_number));
                PoolManager.getInstance(context).playMyFail(from);
                HookManager.getInstance(context).setPhonePTTButton(false, from);
                return;
            }

            final Call call = CallManager.getInstance(context).getCall(TAG);
            // Only a current 1:1 call can be reused; its other member's mdn is compared with the
            // converted number.
            if(call != null && call.getChannel().isTypePTT1To1()) {
                JSUser selected = call.getChannelWrapper().getAnotherMember();
                if(selected != null) {
                    if (selected.getMdn() != null) {
                        if (mdn.equals(selected.getMdn())) {
                            Log.w(TAG, "Already In Progress(1:1) - " + mdn);
                            HookManager.getInstance(context).setPhonePTTButton(false, from);

                            // Same reuse rules as the group case: open the main screen for app
                            // requests, otherwise talk now or simulate a press that cannot reach
                            // the focused-channel path.
                            if (fromApp) {
                                PTTIntent.startMainActivity(context, "moveto.nowhere", null, "makeGroupPTT");
                            }
                            else if (HookManager.getInstance(context).isPTTDown()) {
                                hookAndTalkIfPttCall(context, 5, from);
                            }
                            else {
                                onPTTKeyDown2(context, 5, true, true, true);
                            }

                            return;
                        }
                    }
                }
            }

        }

        LoadingPopupActivity.show(context, from);

        // Create request is asynchronous. The loading popup shown just before stays up until the
        // listener hides it on failure.
        CallManager.getInstance(context).make1To1PTT(isVideo, number, new ChannelManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        if (response.isFAIL()) {
                            Log.e(TAG, "make1To1PTT FAIL");
                            LoadingPopupActivity.hide(context, from);
                            HookManager.getInstance(context).setPhonePTTButton(false, from);

                            // Failure reasons are sorted into three messages: reasons 23, 4001 and
                            // 6002 show the target-disconnected warning popup; 100002 shows a
                            // not-subscribed toast; any other reason shows a generic error popup.
                            int reason = response.getHttpReason();
                            switch (reason) {
                                case 23:
                                case 4001:
                                case 6002:
                                    PopupManager.getInstance(context).startPTTPopupWarning(null,
                                            context.getString(R.string.popup_warn_1to1_target_disconnected), "make1To1PTT");
                                    break;
                                case 100002:
                                    PopupManager.getInstance(context).showToast(R.string.popup_warn_1to1_target_not_subs);
                                    break;
                                default:
                                    PopupManager.getInstance(context).startPTTPopupWarning(null,
                                            context.getString(R.string.ereason_to_string_eio), "make1To1PTT");
                                    break;
                            }
                        }
                    }
                }, TAG
        );
    }

    /**
     * Stops every running service that shares this app's process, then finishes and removes all of
     * the app's tasks on API 21 and above. Any exception is printed and ends the shutdown early.
     */
    public final void stopApp2(Context context) {

        try {

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // At most 200 running services are returned; only those whose pid matches this process
            // are stopped.
            List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(200);

            for (ActivityManager.RunningServiceInfo rsi : list) {
                if (rsi.pid == android.os.Process.myPid()) {
                    Log.d(TAG, "stopApp() service: " + rsi.service.flattenToShortString());
                    Intent service = new Intent();
                    service.setComponent(rsi.service);
                    context.stopService(service);
                }
            }

            // getAppTasks and finishAndRemoveTask exist only from Lollipop, so older devices keep
            // their tasks and only lose the services.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (ActivityManager.AppTask appTask : am.getAppTasks()) {
                    appTask.finishAndRemoveTask();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     defaul ptt
        adb shell am broadcast -a android.intent.action.PTT
        adb shell am broadcast -a android.intent.action.PTT.down
        adb shell am broadcast -a android.intent.action.PTT.up

    */

    @Override
    public void onReceive(Context context, Intent intent) {

        IntentUtil.show(TAG, "onReceive()", intent);

        /**
         * deleted null join status - get local-jid is zero
         */
        long status = PTTSettings.getInstance(context).getLocalId();
        // A zero local id is treated as "not joined". Every intent is then dropped, including boot
        // completion, so nothing starts before an account exists.
        if(status == 0L) {
            Log.d(TAG, "Invalid Join Status!");
            return;
        }

        // A null intent or action only logs; otherwise all dispatch runs inside one try, so an
        // exception such as a missing key-event extra is printed rather than thrown.
        if(intent != null && intent.getAction() != null) {

            String action = intent.getAction();

            String number = null;

            try {
                KeyEvent event2 = null;
                boolean pressed = false;

                // Most button sources map onto the same press and release handlers with talkFrom
                // code 5. The emergency buttons use 10, and the mute key uses onVoIPMute2 with
                // code 0.
                switch (Action.valueOf(action)) {
                    case Action.I_BOOT_COMPLETED: {
                        Log.d(TAG, "============= onReceive: I_BOOT_COMPLETED ============ ");
                        Log.d(TAG, "onReceive: getAutoExecution : " + PTTOptions.getInstance(context).getAutoExecution() +
                                ",  getAutoLogin : " + PTTOptions.getInstance(context).getAutoLogin() +
                                ", getJoinCompleted:" + PTTSettings.getInstance(context).getJoinCompleted());
                        // Boot completion is recorded before any branch, so it is stored even when
                        // the app then shuts itself down.
                        PTTSettings.getInstance(context).setBootCompleted(true);

                        // Under isFlavorRealtalk(), boot only pokes the service with code 9000.
                        // Auto-execution and auto-login settings are then not consulted.
                        if(PTTConfig.isFlavorRealtalk()) {
                            PTTIntent.sendTouchToService(context, 9000, "I_BOOT_COMPLETED");
                        }
                        else {
                            // 자동가동여부 (istantiation 및 login 요청 없이 app 종료)
                            if (!PTTOptions.getInstance(context).getAutoExecution()) {
                                // With auto-execution off, the shutdown status is set and the
                                // app's services and tasks are stopped right after boot.
                                PTTSettings.getInstance(context).setDeviceShutDownStatus(true);
                                stopApp2(context);

                            } else {
                                PTTSettings.getInstance(context).setDeviceShutDownStatus(false);

                                // Unless isFlavorSmcon() is true, a device with auto-login off
                                // that has not completed joining is sent to account certification
                                // instead of the app.
                                if (!PTTOptions.getInstance(context).getAutoLogin() &&
                                        !PTTSettings.getInstance(context).getJoinCompleted() &&
                                        !PTTConfig.isFlavorSmcon()) {
                                    android.util.Log.d(TAG, "onReceive: I_BOOT_COMPLETED getAutoExecution TRUE, getAutoLogin FALSE");

                                    Intent v = new Intent(context, CertificationAccountActivity.class);
                                    // NEW_TASK is needed to start an activity from a receiver's
                                    // context; the other two flags reuse an existing instance
                                    // instead of stacking a new one.
                                    v.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    context.startActivity(v);

                                } else {
                                    PTTUtil.startApp(context, "Action.I_BOOT_COMPLETED");
                                }
                            }
                        }
                        break;
                    }
                    // A package update is recognised but handled as a no-op.
                    case Action.I_PACKAGE_REPLACED:
                        break;
                    case Action.I_PTT_DOWN:
                        // Plain press: talkFrom 5, not from the OEM dialer, focused channel
                        // considered, PTT-down state stored.
                        onPTTKeyDown2(context, 5, false, false, true);
                        break;
                    case Action.I_PTT_UP:
                        onPTTKeyUp2(context, 5);
                        break;
                    case Action.I_MEDIA_BUTTON_DOWN:
                        // Headset press: focused channel skipped and downFlag false, so only an
                        // existing PTT call is used and the down state is not stored.
                        onPTTKeyDown2(context, 5, false, true, false);
                        break;
                    case Action.I_MEDIA_BUTTON_UP:
                        onPTTKeyUp2(context, 5);
                        break;
                    case Action.I_PHONE_PTT_BUTTON_DOWN:
                        // The number may be null; procCallNumber2 reports that case itself.
                        number = intent.getStringExtra(Action.EXTRA_CALL_NUMBER);
                        boolean isVideo = intent.getBooleanExtra(Action.EXTRA_IS_VIDEO, false);
                        boolean fromApp = intent.getBooleanExtra(Action.EXTRA_FROM_APP, false);

                        // The flag is set only for requests from outside the app, so
                        // app-originated dials never mark the phone button as held.
                        HookManager.getInstance(context).setPhonePTTButton(fromApp ? false : true, "I_PHONE_PTT_BUTTON");

                        procCallNumber2(context, isVideo, fromApp, number);
                        break;
                    // Release of the phone PTT button is recognised but does nothing; the flag is
                    // cleared by the dial path instead.
                    case Action.I_PHONE_PTT_BUTTON_UP:
                        break;
                    case Action.I_PTT_KEYEVENT:
                        // Key actions other than down and up, such as ACTION_MULTIPLE, are
                        // ignored.
                        event2 = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        switch (event2.getAction()) {
                            case KeyEvent.ACTION_DOWN:
                                onPTTKeyDown2(context, 5, false, false, true);
                                break;
                            case KeyEvent.ACTION_UP:
                                onPTTKeyUp2(context, 5);
                                break;
                        }
                        break;
                    case Action.I_DEFAULT_PTT:
                        // Direction comes from the boolean extra; a missing extra defaults to
                        // false and is handled as a release.
                        if (intent.getBooleanExtra("EXTRA_ISKEYDOWN", false)) {
                            onPTTKeyDown2(context, 5, false, false, true);
                        } else {
                            onPTTKeyUp2(context, 5);
                        }
                        break;
                    case Action.I_DEVICE_SHUTDOWN:
                        Log.e(TAG, "onReceive: I_DEVICE_SHUTDOWN " );
                        // Only the shutdown status is stored; no services or tasks are stopped
                        // here.
                        PTTSettings.getInstance(context).setDeviceShutDownStatus(true);
                        break;
                    case Action.I_SEC_XCOVER_PTT_BROADCAST_KEY:
                        // Defaults make an intent with no extras count as a PTT key release: the
                        // key code defaults to 1015 and the type to 2 (up).
                        int keyCode = intent.getIntExtra(Action.SEC_XCOVER_EXTRA_KEYCODE, Action.SEC_XCOVER_KEYCODE_PTT);
                        int keyEventType = intent.getIntExtra(Action.SEC_XCOVER_EXTRA_KEYTYPE, Action.SEC_XCOVER_KEY_ACTION_UP);

                        // Reports for any other key code, or any other event type, are ignored.
                        if ((keyCode == Action.SEC_XCOVER_KEYCODE_PTT) &&
                                (keyEventType == Action.SEC_XCOVER_KEY_ACTION_DOWN)) {
                            onPTTKeyDown2(context, 5, false, false, true);
                        } else if ((keyCode == Action.SEC_XCOVER_KEYCODE_PTT) &&
                                (keyEventType == Action.SEC_XCOVER_KEY_ACTION_UP)) {
                            onPTTKeyUp2(context, 5);
                        }
                        break;
                    case Action.I_PM_INTENT_BROADCAST_KEY:
                        Log.w(TAG, "[onReceive] event POINTMOBILE INTENT_BROADCAST_KEY event action:" + intent.getAction());
                        // Unlike I_PTT_KEYEVENT, any action other than ACTION_DOWN is handled as a
                        // release.
                        event2 = (KeyEvent) intent.getParcelableExtra("EXTRA_KEYEVENT");
                        if (event2.getAction() == KeyEvent.ACTION_DOWN) {
                            onPTTKeyDown2(context, 5, false, false, true);
                        } else {
                            onPTTKeyUp2(context, 5);
                        }
                        break;
                    case Action.I_EVDENOR_PNC550_KEYEVENT_ACTION:
                        final int actionKey = intent.getIntExtra("action", -1);
                        Log.d(TAG, "onReceive() - Evdenor PNC550 : actionKey : " + actionKey + " / keyCode : " + intent.getIntExtra("keycode", -1));
                        // The integer extra "action" uses 0 for press and 1 for release; a missing
                        // extra reads as -1 and is ignored.
                        if (actionKey == 0) {
                            onPTTKeyDown2(context, 5, false, false, true);
                        } else if (actionKey == 1) {
                            onPTTKeyUp2(context, 5);
                        }
                        break;
                    case Action.I_IS330_EAR_MUTE:
                        event2 = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        // Only the key release triggers the mute; the press is ignored, so one tap
                        // sends one mute.
                        if (event2.getAction() == KeyEvent.ACTION_UP) {
                            onVoIPMute2(context, 0);
                        }
                        break;
                    case Action.I_SOS_DOWN:
                        // Emergency press runs the normal press path, but with talkFrom 10 so
                        // later handlers can tell it apart.
                        onPTTKeyDown2(context, 10, false, false, true);
                        break;
                    case Action.I_SOS_UP:
                        onPTTKeyUp2(context, 10);
                        break;
                    case Action.I_HONEYWELL_PTT_BROADCAST_KEY:
                        // Intents without the state extra are ignored. A value of 1 means pressed,
                        // and any other value is handled as a release.
                        if (intent.hasExtra("audioPTTState")) {

                            if (intent.getIntExtra("audioPTTState", 0) == 1)
                                pressed = true;

                            Log.d(TAG, "onReceive: HONEYWELL_PTT_BROADCAST_KEY PTTPressed:" + pressed);
                            if(pressed)
                                onPTTKeyDown2(context, 5, false, false, true);
                            else
                                onPTTKeyUp2(context, 5);
                        }

                        break;
                    default:
                        // Reached for code -1, meaning the manifest or a registration delivered an
                        // action that Action.valueOf does not know.
                        Log.d(TAG, "Undefined Action - action: " + intent.getAction());
                        break;
                }
            } catch (Exception e) {
                // Printed and swallowed, so a malformed broadcast cannot crash the receiver.
                e.printStackTrace();
            }

        }

        else
            Log.d(TAG, "NULL Intent!");
    }

}
