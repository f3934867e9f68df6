/*
 * Shows user feedback on the main thread through a single instance that holds the application
 * context: toasts, the loading screen, CommonPopup dialogs over a live activity, and popups
 * started as their own activities from any context. Each CommonPopup is built inside a runnable
 * posted to the main-looper handler, which first checks that the activity is still alive. The
 * dialog is then kept in one of three fields so that it can be read or dismissed later. The check
 * methods test for an OEM call and for members before a call, report through a listener, and show
 * the matching dialog or toast themselves.
 */
package com.ti2.okitoki.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.call.CMD_RES;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.NotiObject;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.ui.popup.ChannelInvitePopupActivity;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.okitoki.ui.popup.CommonPopupActivity;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Toasts, dialogs and popups of the app. Dialogs need an Activity; the start*Popup forms may be
 * called from the service and open CommonPopupActivity in a new task.
 */
public class PopupManager {
    public static final String TAG = PopupManager.class.getSimpleName();

    /**
     * ok is false when an OEM call is in progress; the dialog has already been requested by then.
     */
    public interface CheckJoiningPTTListener {
        public void onResult(boolean ok);
    }

    /**
     * members is null whenever the call must not be made, so callers have to check for null before
     * using the list.
     */
    public interface CheckMakingCallListener {
        public void onMemberList(List<JSRmsMember> members);
    }

    /**
     * Set only by getInstance; the public constructor creates separate instances that do not share
     * this one's dialogs.
     */
    public static PopupManager instance = null;

    /**
     * Used for toasts, resource strings and starting popup activities, so it must not be an
     * activity that may finish; getInstance passes the application context.
     */
    public Context context;
    /**
     * Bound to the main looper, so callers on service or network threads can still create and show
     * UI. Runnables run in the order they are posted.
     */
    public Handler handler;

    /**
     * The dialog shown last through showDialog; incoming-call and media-change dialogs are kept
     * apart so they can be closed on their own.
     */
    public CommonPopup commonPopup = null;
    public CommonPopup incommingPopup = null;
    public CommonPopup mediaChangePopup = null;

    /**
     * Synchronized so that two threads calling this first still get one instance. The context
     * passed in is used only if getApplicationContext() returns null.
     */
    public static synchronized PopupManager getInstance(Context context) {
        if (instance == null) {
            instance = new PopupManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public PopupManager(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The field is never cleared here, so this can return a dialog that has already closed. It is
     * null before the first dialog.
     */
    public CommonPopup getCommonPopup() {
        return commonPopup;
    }

    //////////////////////////////////////////////////////////////////////////
    // Toast
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId) {
        showToast(context.getString(resId), Toast.LENGTH_SHORT);
    }

    public void showToast(int resId, int duration) {
        showToast(context.getString(resId), duration);
    }

    public void showToast(final String msg, final int duration) {
        Log.d(TAG, "showToast() - msg: " + msg);
        // A null or empty text, such as a reason with no string, shows nothing. The message is
        // still logged above.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Posted because Toast needs a looper thread; the caller may be any thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }

    /**
     * Debug toast: shown only in the engineer's debug mode, always logged.
     */
    public void showToastD(String msg) {
        Log.d(TAG, "showToastD() - msg: " + msg);
        if (PTTEngineer.getInstance(context).getDebugMode()) {
            showToast(msg);
        }
    }

    /**
     * Tells the user why an HTTP request failed; a successful response shows nothing.
     */
    public void showToastResp(HttpResponse resp) {
        // A null response is treated like a success and shows nothing.
        if (resp == null || resp.isSUCC()) {
            return;
        }
        showToast(PTTUtil.reason2String(resp.getHttpReason()));
    }

    //////////////////////////////////////////////////////////////////////////
    // Loading
    public void showLoading(Activity activity, boolean cancelable, String from) {
        Log.d(TAG, "showLoading() - f: " + from + ", cancelable: " + cancelable);
        // The activity is passed only to show the loading screen; hiding needs just the manager's
        // context, so it also works after that activity is gone.
        LoadingPopupActivity.show(activity, from);
    }

    public void hideLoading(String from) {
        Log.d(TAG, "hideLoading() - f: " + from);
        LoadingPopupActivity.hide(context, from);
    }

    //////////////////////////////////////////////////////////////////////////
    // Dialog
    /**
     * btn1 is the left (negative) button and btn2 the right (positive) one. With btn2 null the one
     * button is the positive one.
     */
    public void showDialog(final Activity activity, final String title, final String msg, final String btn1, final String btn2, final CommonPopup.IPopupMsgListener listener) {
        // A delay of 0 still posts the dialog, so it appears after the main thread's current work.
        showDialog(activity, title, msg, btn1, btn2, 0L, listener);
    }

    public void showDialog(final Activity activity, final String title, final String msg, final String btn1, final String btn2, final long delay, final CommonPopup.IPopupMsgListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity is checked when the runnable runs, not when the call is made. An
                // activity that finishes during the delay gets no dialog.
                if (activity == null || activity.isFinishing()) {
                    Log.w(TAG, "showDialog() - activity is finishing: " + msg);
                    return;
                }
                // Replaces the reference without dismissing the previous dialog. Two quick calls
                // leave both dialogs up, and only the last one is reachable.
                commonPopup = newPopup(activity, title, msg, btn1, btn2);
                commonPopup.setListener(listener);
                commonPopup.show();
            }
        }, delay);
    }

    public void showDialog(Activity activity, String title, String msg, String btn, CommonPopup.IPopupMsgListener listener) {
        showDialog(activity, title, msg, btn, null, 0L, listener);
    }

    /**
     * cancelable false keeps the dialog up on back and outside touches.
     */
    public void showDialog(final Activity activity, final String title, final String msg, final String btn, final CommonPopup.IPopupMsgListener listener, final boolean cancelable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                commonPopup = newPopup(activity, title, msg, btn, null);
                // false keeps the dialog up on back and outside touches. The other overloads leave
                // CommonPopup's default in place.
                commonPopup.setCancelable(cancelable);
                commonPopup.setListener(listener);
                commonPopup.show();
            }
        });
    }

    /**
     * The checkbox form: the listener gets whether "do not show again" was ticked.
     */
    public void showDialog(final Activity activity, final String title, final String msg, final String btn1, final String btn2, final CommonPopup.IPopupCheckListener listener) {
        // The listener type selects this overload. That is why callers passing a null listener
        // cast it to IPopupMsgListener, as showDialog(Activity, int) does.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                commonPopup = newPopup(activity, title, msg, btn1, btn2);
                commonPopup.setListener(listener);
                commonPopup.show();
            }
        });
    }

    public static void showDialog(Activity activity, int resId) {
        PopupManager pm = getInstance(activity);
        pm.showDialog(activity, null, activity.getString(resId), activity.getString(R.string.common_button_confirm), null, (CommonPopup.IPopupMsgListener) null);
    }

    /**
     * btn1 "Cancel" and btn2 "OK" give 2 buttons. With btn2 null, or btn1 null, there is 1 button,
     * and the non-null label is passed in its original slot.
     */
    private static CommonPopup newPopup(Activity activity, String title, String msg, String btn1, String btn2) {
        int buttons = (btn1 != null && btn2 != null) ? 2 : 1;
        return new CommonPopup(activity, title, msg, buttons, btn1, btn2);
    }

    /**
     * Positive starts the download; a forced update has no "later" button. link, when given, is
     * attached to the message so the user can open the download page.
     */
    public void showUpdateDialog(final Activity activity, final boolean force, final CommonPopup.IPopupMsgListener listener, final View.OnClickListener link) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A forced update has one confirm button passed as btn1, with btn2 null. An
                // optional update has "later" as btn1 and confirm as btn2, giving two buttons.
                String msg = activity.getString(force ? R.string.ui_popup_update_force : R.string.ui_popup_update);
                String later = force ? null : activity.getString(R.string.ui_popup_later);
                CommonPopup popup = new CommonPopup(activity, activity.getString(R.string.ui_popup_update_title), msg,
                        force ? 1 : 2, force ? activity.getString(R.string.common_button_confirm) : later,
                        force ? null : activity.getString(R.string.common_button_confirm));
                popup.setCancelable(!force);
                popup.setListener(listener);
                popup.setMessageClickListener(link);
                // Stored like the other dialogs so that getCommonPopup returns it.
                commonPopup = popup;
                popup.show();
            }
        });
    }

    public void showUseInOemCall(Activity activity) {
        showDialog(activity, null, activity.getString(R.string.ui_popup_use_in_oem_call), activity.getString(R.string.common_button_confirm), null, (CommonPopup.IPopupMsgListener) null);
    }

    /**
     * Static so it can be called without an instance; getInstance(activity) creates the shared
     * instance on first use.
     */
    public static void showNoNetwork(Activity activity, CommonPopup.IPopupMsgListener listener) {
        getInstance(activity).showDialog(activity, null, activity.getString(R.string.common_error_no_network), activity.getString(R.string.common_button_confirm), null, listener);
    }

    public static void showOverMemberLimit(Activity activity, String msg) {
        getInstance(activity).showDialog(activity, null, msg, activity.getString(R.string.common_button_confirm), null, (CommonPopup.IPopupMsgListener) null);
    }

    public void showMediaChangePermission(Activity activity) {
        showDialog(activity, null, activity.getString(R.string.ui_popup_media_change_owner_only), activity.getString(R.string.common_button_confirm), null, (CommonPopup.IPopupMsgListener) null);
    }

    /**
     * delay is in milliseconds and is passed to postDelayed.
     */
    public void showNoSuchMyChannel(Activity activity, long delay, CommonPopup.IPopupMsgListener listener) {
        showDialog(activity, null, activity.getString(R.string.popup_error_no_such_my_channel), activity.getString(R.string.common_button_confirm), null, delay, listener);
    }

    /**
     * Asks whether to take the incoming call and end the one in progress.
     */
    public void showIncommingCallInCall(final Activity activity, final ContactObject opponent, final CommonPopup.IPopupMsgListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Only one incoming-call dialog stays up: the older one is dismissed and the field
                // is repointed to the new one.
                if (incommingPopup != null) {
                    incommingPopup.dismiss();
                }
                // With no opponent, the message is formatted with an empty name.
                String name = (opponent != null) ? opponent.getNickName() : "";
                incommingPopup = new CommonPopup(activity, null, activity.getString(R.string.ui_popup_incomming_call_in_call, name), 2,
                        activity.getString(R.string.common_button_cancel), activity.getString(R.string.common_button_confirm));
                incommingPopup.setListener(listener);
                incommingPopup.show();
            }
        });
    }

    public void dismissAllIncommingPopup() {
        // Posted on the same handler, so a dismiss requested right after a show runs after that
        // show and closes the new dialog.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (incommingPopup != null) {
                    incommingPopup.dismiss();
                    incommingPopup = null;
                }
            }
        });
    }

    public void showMediaChange(final Activity activity, final int resId, final CommonPopup.IPopupMsgListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Dismissing the previous dialog first keeps a single media-change question on
                // screen.
                if (mediaChangePopup != null) {
                    mediaChangePopup.dismiss();
                }
                mediaChangePopup = new CommonPopup(activity, null, activity.getString(resId), 2,
                        activity.getString(R.string.common_button_no), activity.getString(R.string.common_button_yes));
                mediaChangePopup.setListener(listener);
                mediaChangePopup.show();
            }
        });
    }

    public void hideMediaChange() {
        // Runs after any pending showMediaChange runnable; clearing the field stops a later show
        // from dismissing this dialog again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaChangePopup != null) {
                    mediaChangePopup.dismiss();
                    mediaChangePopup = null;
                }
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////
    // Checks before a call
    /**
     * PTT cannot start while the phone is in a call of its own.
     */
    public void checkJoiningPTT(Activity activity, CheckJoiningPTTListener listener) {
        // The listener is called synchronously, before the dialog (which is only posted) appears.
        if (OEMCallManager.isInCall(activity)) {
            showUseInOemCall(activity);
            listener.onResult(false);
            return;
        }
        listener.onResult(true);
    }

    /**
     * Turns the chosen contacts into the member list of the call, without the local user. An OEM
     * call in progress or an empty list gives null.
     */
    public void checkMakingCall(Activity activity, CallInfo info, List<ContactObject> contacts, CheckMakingCallListener listener) {
        // Each contact becomes a member from its E.164 number, iuid and nickname. A null contacts
        // list gives an empty list, which ends in the no-member toast and a null result.
        List<JSRmsMember> members = new ArrayList<JSRmsMember>();
        if (contacts != null) {
            for (ContactObject co : contacts) {
                members.add(new JSRmsMember(co.getE164Number(), co.getIuid(), co.getNickName()));
            }
        }
        checkMakingCallStatus(activity, info, members, listener);
    }

    public void checkMakingCallStatus(Activity activity, CallInfo info, List<JSRmsMember> members, CheckMakingCallListener listener) {
        // The OEM call check runs first, so a user who is in a call with no members sees only the
        // OEM dialog, not the toast.
        if (OEMCallManager.isInCall(activity)) {
            showUseInOemCall(activity);
            listener.onMemberList(null);
            return;
        }
        if (members == null || members.size() == 0) {
            showToast(R.string.popup_error_no_call_member);
            listener.onMemberList(null);
            return;
        }
        listener.onMemberList(members);
    }

    //////////////////////////////////////////////////////////////////////////
    // Popups in their own activity (callable from the service)
    public void startOpePopup(int type, JSScfDataRcv rcv, String from) {
        Log.d(TAG, "startOpePopup() - type: " + type + ", f: " + from);
        String title = null;
        String text = null;
        // The server's text is the default. Only some types override it or fill it in.
        if (rcv != null) {
            text = rcv.getText();
        }
        // Type 10 always uses the update title and text. Types 14, 19 and 20 use their own strings
        // only when the server sent no text. Any other type keeps the server text with no title.
        switch (type) {
            case 10:
                title = context.getString(R.string.ui_popup_update_title);
                text = context.getString(R.string.ui_popup_update);
                break;
            case 14:
                if (TextUtils.isEmpty(text)) text = context.getString(R.string.ui_popup_logout);
                break;
            case 19:
                if (TextUtils.isEmpty(text)) text = context.getString(R.string.ui_popup_withdraw);
                break;
            case 20:
                if (TextUtils.isEmpty(text)) text = context.getString(R.string.ui_popup_qr_expired);
                break;
            default:
                break;
        }
        CommonPopupActivity.start(context, type, title, text, from);
    }

    /**
     * 16 asks to turn on the location setting, 18 to turn on position sharing.
     */
    public void startPTTPopup(int type, String title, String msg, String from) {
        Log.d(TAG, "startPTTPopup() - type: " + type + ", f: " + from);
        // An explicit message, even an empty one, is kept. A null message gets the GPS text for
        // type 16 and the position-share text for any other type.
        if (msg == null) {
            msg = context.getString(type == 16 ? R.string.ui_popup_gps_off : R.string.ui_popup_position_share_off);
        }
        CommonPopupActivity.start(context, type, title, msg, from);
    }

    public void startPTTPopupWarning(String title, String msg, String from) {
        CommonPopupActivity.start(context, CommonPopupActivity.TYPE_WARNING, title, msg, from);
    }

    public void startCallStartFailed(CMD_RES result, String from) {
        // The result code is formatted into the message; a null result shows -1.
        String msg = context.getString(R.string.ui_popup_call_start_failed, result != null ? result.getResultCode() : -1);
        CommonPopupActivity.start(context, CommonPopupActivity.TYPE_WARNING, null, msg, from);
    }

    public void startCallPasswordFailed(ChannelObject channel, CMD_RES result, String from) {
        String msg = context.getString(R.string.ui_popup_call_password_failed, channel != null ? channel.getTitle() : "");
        CommonPopupActivity.start(context, CommonPopupActivity.TYPE_WARNING, null, msg, from);
    }

    public void startChannelInvitePopup(NotiObject noti, ChannelObject channel, String from) {
        Log.d(TAG, "startChannelInvitePopup() - f: " + from);
        ChannelInvitePopupActivity.start(context, noti, channel, from);
    }

    /**
     * Location requests that are never asked about are answered empty; the user is told so.
     */
    public void startEmptyLocationPopup(NotiObject noti, String from) {
        // The request is refused before the popup opens, so it is answered even if the popup never
        // shows. noti must not be null.
        LocationTrackingManager.getInstance(context).answerLocationRequest(noti.getFrom(), noti.getSid(), false);
        CommonPopupActivity.start(context, CommonPopupActivity.TYPE_LOCATION_EMPTY, null, context.getString(R.string.ui_popup_location_empty), from);
    }

    public void startLocationRequestPopup(int type, NotiObject noti, String title, String from) {
        // The request's sid and sender are passed along so that the popup activity can answer that
        // request.
        CommonPopupActivity.start(context, type, title, context.getString(R.string.ui_popup_location_request), noti.getSid(), noti.getFrom(), from);
    }
}
