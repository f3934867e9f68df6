/*
 * Builds and posts status bar notifications for push-to-talk events: channel invites, missed or
 * commanded PTT, the running channel, chat messages, location, expired channels and power-on.
 * Notifications are built by buildNotification on one silent channel and posted by notify2. Fixed
 * ids keep one notice per kind, while getNotificationID derives per-channel ids, so a newer notice
 * for a channel replaces the older one and cancelSID clears them. Taps open an activity, start
 * RuntimeService with a channel.start command, or send a broadcast. putPowerOn and putJoin share
 * NID_POWERON, so one ongoing notice shows either power-on or the current channel.
 */
package com.ti2.okitoki.common;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.CMD_JOIN_REQ;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ChatRcv;
import com.ti2.okitoki.common.data.NotiObject;
import com.ti2.okitoki.component.RuntimeService;
import com.ti2.okitoki.ui.SplashActivity;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.okitoki.ui.popup.ChannelInvitePopupActivity;
import com.ti2.realtalk.R;

import java.util.Calendar;

public class NotiManager {

    public static final String TAG = "NotiManager";

    public static volatile NotiManager instance = null;

    /**
     * The channel id is fixed, so on Android O and later every notification posted here shares one
     * channel whose settings the user controls.
     */
    public static final String CHANNEL_ID = "RealtalkNotiManagerNotiChannelID";
    public static final String CHANNEL_NAME = "Realtalk Service";

    /**
     * Fixed ids for notices that exist once at a time; posting again with the same id replaces the
     * one shown.
     */
    public static final int NID_POWERON = 1001;
    public static final int NID_INVITE = 1002;
    public static final int NID_LOCATION_1 = 1003;
    public static final int NID_LOCATION_2 = 1004;
    public static final int NID_COMMANDER = 1005;
    /**
     * Bases for per-channel ids; getNotificationID folds a sid onto them.
     */
    public static final int NID_PFX_SID_1 = 100000;
    public static final int NID_PFX_SID_2 = 200000;

    public Context context = null;

    public NotiManager(Context context)
    {
        this.context = context;
    }

    /**
     * Static variant for callers without an instance; removes every notification this app has
     * posted.
     */
    public static void cancelAll(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Lazy singleton with double-checked locking on the volatile field; it keeps the application
     * context of the first caller.
     */
    public static NotiManager getInstance(Context context)
    {
        if(instance == null)
        {
            synchronized (NotiManager.class)
            {
                if(instance == null)
                {
                    instance = new NotiManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    @SuppressLint("WrongConstant")
    public final Notification buildNotification(String title, String text, String ticker, PendingIntent pendingIntent, boolean alert, boolean autoCancel, boolean onGoing)
    {
        // On Android O and later the channel is created on every call. Creating an existing
        // channel id again does not change its sound or vibration, so these settings only take
        // effect when the channel is first made.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Vibration off, no sound and no badge, so notifications arrive silently; callers play
            // audible alerts through PoolManager.
            long[] vibratePattern = new long[]{0};
            channel.setVibrationPattern(vibratePattern);
            channel.setShowBadge(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL_ID);
        b.setSmallIcon(R.drawable.icon_simple);

        // A null title falls back to the name from PTTUtil.getCpName.
        if(title!=null)
        {
            b.setContentTitle(title);
        }
        else
        {
            b.setContentTitle(PTTUtil.getCpName(this.context));
        }

        // The text is also set as BigTextStyle, so long messages expand instead of being cut to
        // one line. Null text leaves the body empty.
        if(text!=null)
        {
            b.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            b.setContentText(text);
        }

        b.setContentIntent(pendingIntent);

        if(ticker!=null)
        {
            b.setTicker(ticker);
        }

        // VISIBILITY_SECRET hides the notification entirely on a secure lock screen.
        b.setVisibility(NotificationCompat.VISIBILITY_SECRET);

        // autoCancel removes the notice when it is tapped. onGoing stops it being swiped away; the
        // power-on and joined-channel notices use it.
        b.setAutoCancel(autoCancel);
        b.setOngoing(onGoing);

        return b.build();
    }

    /**
     * Time in milliseconds of the last chat message posted with alert set; -1 means none yet. It
     * throttles the alarm sound.
     */
    public long lastAlarmTime = -1;
    /**
     * Posting under an id that is already shown replaces that notification; per-channel and
     * fixed-id notices are updated this way.
     */
    public final void notify2(int id, String title, String text, String ticker, PendingIntent pendingIntent, boolean alert, boolean autoCancel, boolean onGoing)
    {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, buildNotification(title, text, ticker, pendingIntent, alert, autoCancel, onGoing));
    }
    public void cancel(int notificationId)
    {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }

    /**
     * A channel may have notices under either prefix, so both derived ids are cancelled.
     */
    public void cancelSID(long sid)
    {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(getNotificationID(NID_PFX_SID_1, sid));
        nm.cancel(getNotificationID(NID_PFX_SID_2, sid));
    }

    public void cancelPowerOn(String cdr)
    {
        Log.i(TAG, "cancelPowerOn() - f: "+cdr);
        cancel(NID_POWERON);
    }

    public void putInvite(NotiObject noti, ChannelObject channel, String cdr)
    {
        Log.i(TAG, "putInvite() - f: "+cdr);

        // The channel's SID_1 id serves as both notification id and PendingIntent request code.
        // Distinct request codes keep invites for different channels from sharing one
        // PendingIntent and its extras.
        int id = getNotificationID(NID_PFX_SID_1, channel.getSid());

        String text = context.getString(R.string.noti_text_receive_invite);

        Intent i = new Intent(context, ChannelInvitePopupActivity.class);
        // The notice extra is optional and is only added when present; the channel extra is always
        // sent.
        if(null != noti){
            i.putExtra("com.ti2.okitoki.extra.NOTI_INFO", JSUtil.json2String(noti));
        }
        i.putExtra("com.ti2.okitoki.extra.CHANNEL_INFO", JSUtil.json2String(channel));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notify2(id, null, text, text, PendingIntent.getActivity(context, id, i, PTTIntent.getPendingIntentFlags()), true, true, false);

        PoolManager.getInstance(context).playBasicAlarm("putInvite");
    }

    public void putGranted(ChannelObject channel, String cdr)
    {
        Log.i(TAG, "putGranted() - f: "+cdr);

        // The text names the channel as "CH " followed by its PTT number.
        String text = context.getString(R.string.toast_missed_ptt_notice_1s, "CH "+PTTUtil.getPttNumber(channel.getNumber()));

        int id = getNotificationID(NID_PFX_SID_1, channel.getSid());

        CMD_JOIN_REQ join = new CMD_JOIN_REQ();
        join.setLoading(true);

        // A tap starts RuntimeService with the channel.start command and the channel JSON, rather
        // than opening an activity directly.
        Intent i = new Intent(context, RuntimeService.class);
        i.setAction("com.ti2.okitoki.action.RUNTIME_SERVICE");
        i.putExtra("com.ti2.okitoki.extra.COMMAND", "channel.start");
        i.putExtra("com.ti2.okitoki.extra.CHANNEL_INFO", JSUtil.json2String(channel));
        PendingIntent pndIntent = PendingIntent.getService(context, id, i, PTTIntent.getPendingIntentFlags());
        // Shares the per-channel id with invites and chat messages, so a missed-PTT notice
        // replaces any earlier notice for that channel.
        notify2(id, channel.getTitle(), text, text, pndIntent, false, true, false);

        PoolManager.getInstance(context).playMissedPTT(false,cdr);
    }

    public void putCommanded(ChannelObject channel, String cdr) {
        Log.i(TAG, "putCommanded() - f: " + cdr);

        String text = context.getString(R.string.toast_missed_ptt_command_1s, "CH "+PTTUtil.getPttNumber(channel.getNumber()));

        // One fixed id means only the latest command notice is shown, whatever its channel; unlike
        // putGranted, no sound is played.
        int id = NID_COMMANDER;

        CMD_JOIN_REQ join = new CMD_JOIN_REQ();
        join.setLoading(true);

        Intent i = new Intent(context, RuntimeService.class);
        i.setAction("com.ti2.okitoki.action.RUNTIME_SERVICE");
        i.putExtra("com.ti2.okitoki.extra.COMMAND", "channel.start");
        i.putExtra("com.ti2.okitoki.extra.CHANNEL_INFO", JSUtil.json2String(channel));
        PendingIntent pndIntent = PendingIntent.getService(context, id, i, PTTIntent.getPendingIntentFlags());

        notify2(id, channel.getTitle(), text, text, pndIntent, false, true, false);
    }


    public void putJoin(Call call, String cdr)
    {
        Log.i(TAG, "putJoin() - f: "+cdr);

        // Any exception, such as one from a call without a channel, is printed and nothing is
        // posted.
        try {
            String title = "CH " + PTTUtil.getPttNumber(call.getChannel().getNumber()) + " " + call.getChannel().getTitle();

            // For 1:1 channels the title instead names the other member, looked up through
            // ContactsManager by iuid with an MDN-derived name. A placeholder title is used when
            // there is no other member.
            if (call.getChannel().isTypePTT1To1()) {
                JSUser member = call.getChannelWrapper().getAnotherMember();

                if(null != member) {
                    title = "[1:1] " + ContactsManager.getInstance(context).getDepartmentMemberName(member.getIuid(), PTTUtil.mdn2Name(member.getMdn()));
                } else {
                    title = "[1:1] " + context.getResources().getString(R.string.none_title);
                }
            }

            String text = title;

            // NID_POWERON lets the joined channel replace the power-on notice while the call
            // lasts.
            int id = NID_POWERON;

            // The call's channel is wrapped in a ChannelObject so the extra has the same JSON form
            // as the other channel.start intents.
            ChannelObject item = new ChannelObject();
            item.setChannel(call.getChannel());

            Intent i = new Intent(context, RuntimeService.class);
            i.setAction("com.ti2.okitoki.action.RUNTIME_SERVICE");
            i.putExtra("com.ti2.okitoki.extra.COMMAND", "channel.start");
            i.putExtra("com.ti2.okitoki.extra.CHANNEL_INFO", JSUtil.json2String(item));

            PendingIntent pndIntent = PendingIntent.getService(context, id, i, PTTIntent.getPendingIntentFlags());

            // The title goes in as the body and the notification title is null, so the heading
            // falls back to the name from getCpName. The notice is ongoing and not auto-cancelled,
            // so it stays until replaced or cancelled.
            notify2(id, null, title, text, pndIntent, false, false, true);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void putLeave(Call call, String cdr)
    {
        Log.i(TAG, "putLeave() - f: "+cdr);

        // Clears this channel's per-channel notices; the notice at NID_POWERON is not touched
        // here.
        cancelSID(call.getSid());

        // The power-on slot is refreshed only when main power is on and an app component is still
        // running. putPowerOn then chooses between the power-on notice and a still-current PTT
        // call.
        if(PTTSettings.getInstance(context).getMainPower())
        {
            if(CurrentManager.getInstance(context).hasRunning())
            {
                putPowerOn("putLeave");
            }
        }
    }

    /**
     * The caller picks the id, such as NID_LOCATION_1 or NID_LOCATION_2.
     */
    public void putLocation(int id, String title, String cdr)
    {
        Log.i(TAG, "putLocation() - f: "+cdr);


        String text = title;

        // A launcher-style intent to SplashActivity with RESET_TASK_IF_NEEDED brings an existing
        // app task forward, as a launcher tap would.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setComponent(new ComponentName(context, SplashActivity.class));
        i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

        notify2(id, null, title, text, PendingIntent.getActivity(context, id, i, PTTIntent.getPendingIntentFlags()), false, true, false);
    }

    /**
     * Variant for a notice that carries only a sid. The body is the generic received-message text
     * with an empty ticker. The tap opens SplashActivity with rid set to the sid, and the basic
     * alarm always plays.
     */
    public void putChatingMessage(NotiObject notiObject, String cdr, boolean alert) {
        Log.i(TAG, "push putChatingMessage() - f: " + cdr);

        int id = getNotificationID(NID_PFX_SID_1, notiObject.getSid());

        String text = context.getString(R.string.noti_text_receive_message);

        Intent intent = new Intent(context,SplashActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.ti2.okitoki.action.CHATING_NEW_MESSAGE");
        intent.putExtra("rid", notiObject.getSid());

        notify2(id, null, text, "", PendingIntent.getActivity(context, id, intent, PTTIntent.getPendingIntentFlags()), false, true, false);

        PoolManager.getInstance(context).playBasicAlarm("putChatingMessage(2)");
    }

    public void putChatingMessage(NotiObject notiObject, ChatRcv chatRcv, String cdr, boolean alert)
    {
        Log.i(TAG, "putChatingMessage() - f: "+cdr);

        // The notification id always comes from the data sid, while the rid below may differ from
        // it.
        int id = getNotificationID(NID_PFX_SID_1, chatRcv.getDataRcv().getSid());

        String text = context.getString(R.string.noti_text_receive_message);

        // 1:1 chats are addressed by the negated member iuid
        long sid;
        // Example: in a 1:1 chat with member iuid 42, rid becomes -42, but the notification id is
        // still derived from the data sid.
        if(0 == chatRcv.getGroup()){
            sid = chatRcv.getDataRcv().getAdditionalInfo().getIuid()* -1;
        } else {
            sid = chatRcv.getDataRcv().getSid();
        }

        PendingIntent pendingIntent;
        // When MainActivity is running, the tap sends a broadcast so the running screen handles
        // the message. Otherwise it starts the app through SplashActivity with the same action and
        // rid.
        if(CurrentManager.getInstance(context).isRunning(MainActivity.class))
        {
            Intent i = new Intent("com.ti2.okitoki.action.CHATING_NEW_MESSAGE");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("rid", sid);
            pendingIntent = PendingIntent.getBroadcast(context, id, i, PTTIntent.getPendingIntentFlags());
        }
        else
        {
            Intent i = new Intent(context,SplashActivity.class);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction("com.ti2.okitoki.action.CHATING_NEW_MESSAGE");
            i.putExtra("rid", sid);
            pendingIntent = PendingIntent.getActivity(context, id, i, PTTIntent.getPendingIntentFlags());
        }

        String ticker;
        // The ticker shows the message text for one mime type and for any unlisted type, and a
        // localized label for the others. Type 4 shows the video label when the media type is 3
        // and the photo label otherwise.
        if(chatRcv.getDataRcv().getAdditionalInfo().getMimeType() == 1){
            ticker = chatRcv.getDataRcv().getAdditionalInfo().getText();
        }else if(chatRcv.getDataRcv().getAdditionalInfo().getMimeType() == 33){
            ticker = context.getString(R.string.chatting_file);
        }else if(chatRcv.getDataRcv().getAdditionalInfo().getMimeType() == 4) {
            if (chatRcv.getDataRcv().getAdditionalInfo().getMediaType() == 3) {
                ticker = context.getString(R.string.mime_type_text_video);
            } else {
                ticker = context.getString(R.string.mime_type_text_photo);
            }
        }else if(chatRcv.getDataRcv().getAdditionalInfo().getMimeType() == 4194304){
            ticker = context.getString(R.string.mime_type_text_gps);
        } else if(chatRcv.getDataRcv().getAdditionalInfo().getMimeType() == 38){
            ticker = context.getString(R.string.chatting_contact);
        }else{
            ticker = chatRcv.getDataRcv().getAdditionalInfo().getText();
        }
        notify2(id, null, text, ticker, pendingIntent, false, true, false);
        if(alert){

            // The time is stored even when the sound is skipped, so a steady stream stays silent.
            // Messages at 0, 500, 1200 and 2300 ms play at 0, skip at 500 and 1200 (each within
            // 1000 ms of the previous one), then play at 2300.
            long tmpTime = Calendar.getInstance().getTimeInMillis();
            // skip the alarm sound when messages arrive within a second of each other
            if((tmpTime - lastAlarmTime  > 1000) || lastAlarmTime==-1) {

                android.util.Log.d(TAG,"dev - putChatingMessage: "+ (tmpTime - lastAlarmTime  )+"alaramSound ");
                PoolManager.getInstance(context).playBasicAlarm("putChatingMessage(1)");

            }else{
                android.util.Log.d(TAG,"dev - putChatingMessage: "+ (tmpTime - lastAlarmTime  )+"Skip-alaramSound ");


            }
            lastAlarmTime = tmpTime;

        } else {
            // With alert false, the basic alarm plays every time, without throttling.
            PoolManager.getInstance(context).playBasicAlarm("putChatingMessage(1)");
        }


    }

    public void putChannelExpired(NotiObject notiObject, ChannelObject channel, String cdr)
    {
        Log.i(TAG, "putChannelExpired() - f: "+cdr);

        int id = getNotificationID(NID_PFX_SID_1, channel.getSid());

        // The body is the notice message carried in notiObject. A tap restarts the channel through
        // RuntimeService, and the notice shares the channel's per-channel id.
        String text = notiObject.getNotiMessage();

        Intent i = new Intent(context, RuntimeService.class);
        i.setAction("com.ti2.okitoki.action.RUNTIME_SERVICE");
        i.putExtra("com.ti2.okitoki.extra.COMMAND", "channel.start");
        i.putExtra("com.ti2.okitoki.extra.CHANNEL_INFO", JSUtil.json2String(channel));
        PendingIntent pndIntent = PendingIntent.getService(context, id, i, PTTIntent.getPendingIntentFlags());
        notify2(id, null, text, text, pndIntent, false, true, false);

        PoolManager.getInstance(context).playBasicAlarm("putChannelExpired");
    }

    public void putPowerOn(String cdr)
    {
        Log.i(TAG, "putPowerOn() - f: "+cdr);


        // putLeave also calls this; both branches post at NID_POWERON, so one replaces the other.
        Call call = CallManager.getInstance(context).getCall("putPowerOn");
        if(call!=null && call.isPTTCall()){
            // while a PTT call is active, show its channel instead of the power-on notice
            putJoin(call,"putPowerOn");

        } else {
            String text = context.getString(R.string.noti_text_power_on);

            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setComponent(new ComponentName(context, SplashActivity.class));
            i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Ongoing and not auto-cancelled, so the power-on notice stays until cancelPowerOn
            // runs or a joined-channel notice replaces it.
            notify2(NID_POWERON, null, text, null, PendingIntent.getActivity(context, NID_POWERON, i, PTTIntent.getPendingIntentFlags()), false, false, true);
        }
    }

    /**
     * Builds the same power-on notification without posting it. id is only the PendingIntent
     * request code, so the caller chooses the id it is shown under.
     */
    public Notification getPowerOn(int id, String cdr){
        Log.i(TAG, "putPowerOn() - f: "+cdr);

        String text = context.getString(R.string.noti_text_power_on);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setComponent(new ComponentName(context, SplashActivity.class));
        i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent clickIntent = PendingIntent.getActivity(context, id, i, PTTIntent.getPendingIntentFlags());

        Notification noti = buildNotification(null, text, null,clickIntent,false,false,true);
        return noti;

    }

    /**
     * Folds a sid onto a prefix. Example: sid 123456 gives 123456 % 99999 = 23457, so id 123457
     * with NID_PFX_SID_1. Non-negative sids land between pfx and pfx + 99998, so the two prefix
     * ranges never overlap, and sids 99999 apart share an id. A negative sid keeps its sign in the
     * remainder: -5 gives pfx - 5.
     */
    public int getNotificationID(int pfx, long sid)
    {
        return pfx + ((int) (sid % 99999L));
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS asks the system to collapse the notification shade and other
     * system dialogs.
     */
    public void closeNotificationBar(Context c){
        c.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Same as the static cancelAll, but uses the stored application context.
     */
    public void cancelAll() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
