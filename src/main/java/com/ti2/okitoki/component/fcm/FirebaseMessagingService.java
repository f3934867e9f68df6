/*
 * Receives Firebase Cloud Messaging pushes and turns a forced room start into a channel start.
 * onMessageReceived first logs every field of the message through logMessageDetails, then hands it
 * to parsingBCFData, which reads a JSON string from the data entry "body". Only the content type
 * room/force-start is acted on, and only if the message targets this user or no one in particular
 * and its sid names a channel known to ChannelManager. In that case the screen is woken briefly
 * and the start is sent to the service through PTTIntent; if the user has not joined and auto
 * login is off, the app is launched instead.
 */
package com.ti2.okitoki.component.fcm;

import android.content.Context;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.data.ChannelObject;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public long lastMessageTime = 0;
    /**
     * Compared with content_type case-insensitively, so "Room/Force-Start" matches as well.
     */
    public static final String CTYPE_ROOM_FORCED_START = "room/force-start";

    /**
     * Logging only: reads each RemoteMessage field and writes it at debug level. Any exception
     * thrown while reading or logging is caught and printed, so this step cannot stop
     * onMessageReceived from going on to parsing.
     */
    public final void logMessageDetails(RemoteMessage remoteMessage) {
        if (null == remoteMessage) return;
        try {
            String collapeKey = remoteMessage.getCollapseKey();
            Map<String, String> data = remoteMessage.getData();
            String from = remoteMessage.getFrom();
            String messageId = remoteMessage.getMessageId();
            String messageType = remoteMessage.getMessageType();
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            long sentTime = remoteMessage.getSentTime();
            String to = remoteMessage.getTo();
            int ttl = remoteMessage.getTtl();

            Log.d("FCMMessagingService", "onMessageReceived: collapeKey=" + collapeKey);
            Log.d("FCMMessagingService", "onMessageReceived: data.size()=" + data.size());
            Log.d("FCMMessagingService", "onMessageReceived: data=" + data.toString());
            Log.d("FCMMessagingService", "onMessageReceived: from=" + from);
            Log.d("FCMMessagingService", "onMessageReceived: messageId=" + messageId);
            Log.d("FCMMessagingService", "onMessageReceived: messageType=" + messageType);
            Log.d("FCMMessagingService", "onMessageReceived: sentTime=" + sentTime);
            Log.d("FCMMessagingService", "onMessageReceived: to=" + to);
            Log.d("FCMMessagingService", "onMessageReceived: ttl=" + ttl);

            // Notification fields are present only for notification messages, so pure data
            // messages skip this block.
            if (null != notification) {
                String notiTitle = notification.getTitle();
                String notiBody = notification.getBody();
                Log.d("FCMMessagingService", "\nonMessageReceived: ==== Notification ====");
                Log.d("FCMMessagingService", "onMessageReceived: notiTitle=" + notiTitle);
                Log.d("FCMMessagingService", "onMessageReceived: notiBody=" + notiBody);

                String[] bodyLocalizationArgs = notification.getBodyLocalizationArgs();
                String bodyLocalizationKey = notification.getBodyLocalizationKey();
                String clickAction = notification.getClickAction();
                String color = notification.getColor();
                String icon = notification.getIcon();
                Uri link = notification.getLink();
                String sound = notification.getSound();
                String tag = notification.getTag();
                String[] titleLocalizationArgs = notification.getTitleLocalizationArgs();
                String titleLocalizationKey = notification.getTitleLocalizationKey();

                // The localization argument arrays may be null, so their length is logged only
                // when they exist.
                if (null != bodyLocalizationArgs){
                    Log.d("FCMMessagingService", "onMessageReceived: bodyLocalizationArgs.length=" + bodyLocalizationArgs.length);
                }
                Log.d("FCMMessagingService", "onMessageReceived: bodyLocalizationKey=" + bodyLocalizationKey);
                Log.d("FCMMessagingService", "onMessageReceived: clickAction=" + clickAction);
                Log.d("FCMMessagingService", "onMessageReceived: color=" + color);
                Log.d("FCMMessagingService", "onMessageReceived: icon=" + icon);
                if (null != link) Log.d("FCMMessagingService", "onMessageReceived: link=" + link.toString());
                Log.d("FCMMessagingService", "onMessageReceived: sound=" + sound);
                Log.d("FCMMessagingService", "onMessageReceived: tag=" + tag);
                if (null != titleLocalizationArgs){
                    Log.d("FCMMessagingService", "onMessageReceived: titleLocalizationArgs.length=" + titleLocalizationArgs.length);
                }
                Log.d("FCMMessagingService", "onMessageReceived: titleLocalizationKey=" + titleLocalizationKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCMMessagingService", "onMessageReceived ==================");
        // A null message is logged and dropped before anything dereferences it.
        if (null == remoteMessage) {
            Log.e("FCMMessagingService", "onMessageReceived null");
            return;
        }
        logMessageDetails(remoteMessage);

        // Parsing runs between the detailed log and the short summary below, and the summary lines
        // do not depend on its result.
        parsingBCFData(remoteMessage);

        // Check if message contains a data payload.
        Log.d("FCMMessagingService", "From: " + remoteMessage.getFrom());
        Log.d("FCMMessagingService", "Data: " + remoteMessage.getData().toString());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("FCMMessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /*
     * The "body" data entry is a JSON object with content_type, sid and an optional target_iuid.
     */
    public void parsingBCFData(RemoteMessage remoteMessage){
        try {
            String strDataBody = remoteMessage.getData().get("body");
            // A message without a "body" entry is not a forced-start push, so handling ends here
            // with an error log.
            if (strDataBody == null) {
                Log.e("FCMMessagingService", "onMessageReceived: parsingBCFData body is not exist!!");
                return;
            }
            // Malformed JSON or a missing content_type throws JSONException here, and the outer
            // catch prints it, so the message is dropped without further action.
            JSONObject jsonObject = new JSONObject(strDataBody);
            String contentType = jsonObject.getString("content_type");

            Log.d("FCMMessagingService", "onMessageReceived: parsingBCFData contentType =" + contentType);

            if(!TextUtils.isEmpty(contentType)) {
                if (contentType.equalsIgnoreCase(CTYPE_ROOM_FORCED_START)) {
                    try {
                        // A missing or non-numeric sid throws into the catch at the end of this
                        // branch, so nothing is started.
                        long sid = jsonObject.getLong("sid");
                        long myIUID = PTTSettings.getInstance(this).getLocalId();
                        // Zero means untargeted: if target_iuid is absent or not a number, getLong
                        // throws, the exception is printed and the value stays 0.
                        long target_iuid = 0;
                        try {
                            target_iuid = jsonObject.getLong("target_iuid");
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        Log.d("FCMMessagingService", "onMessageReceived: parsingBCFData sid =" + sid + ", target_iuid:" + target_iuid + ", myIUID:" + myIUID);
                        // The message is ignored only when both ids are known and differ. For
                        // example, target 5 with local id 7 returns here, while target 0 or local
                        // id 0 lets the start go ahead.
                        if(target_iuid != 0 && myIUID != 0 && target_iuid != myIUID) {
                            Log.e("FCMMessagingService", "onMessageReceived: target_iuid mismatch myIuid retrun!!!");
                            return; //본인이 아니면 무시
                        }

                        // The sid must match a channel ChannelManager already holds; an unknown
                        // sid only logs an error.
                        ChannelObject channel = ChannelManager.getInstance(this).getChannel(sid);
                        if(channel != null){
                            // Wake the screen for 3 seconds
                            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MY:TAG");
                            // The timed acquire releases the lock by itself after 3000 ms, so no
                            // release call follows.
                            wakeLock.acquire(3000);

                            // The join state is read before it may be changed below, and this
                            // earlier value decides the flag passed to sendChannelStartToService.
                            boolean isJoinCompleted = PTTSettings.getInstance(this).getJoinCompleted();
                            if(!PTTSettings.getInstance(this).getJoinCompleted()){
                                // Without auto login, the app is started immediately and push
                                // handling ends. With auto login, the join is marked completed so
                                // the channel start can follow.
                                if(!PTTOptions.getInstance(this).getAutoLogin()){
                                    PTTUtil.startAppImmediate(this, "FCMMessagingService/parsingBCFData");
                                    return;
                                }else {
                                    PTTSettings.getInstance(this).setJoinCompleted(true, "FCMMessagingService/parsingBCFData");
                                }
                            }
                            // The third argument is the negation of the earlier join state. It is
                            // true when the user had not joined and the auto-login path ran, and
                            // false when the user had already joined.
                            PTTIntent.sendChannelStartToService(this,  channel, (isJoinCompleted == true ? false : true), "FCMMessagingService/parsingBCFData");
                        }else{
                            Log.e("FCMMessagingService", "onMessageReceived: parsingBCFData channel is not exist!!");
                        }
                    } catch (Exception e){e.printStackTrace();}
                }else{
                    Log.e("FCMMessagingService", "onMessageReceived: parsingBCFData mismatch content_type!!");
                }
            }else{
                // An empty content_type ends here with the same log as an unknown type.
                Log.e("FCMMessagingService", "onMessageReceived: parsingBCFData mismatch content_type!!");
            }
        }catch (JSONException e){e.printStackTrace();}

    }

}
