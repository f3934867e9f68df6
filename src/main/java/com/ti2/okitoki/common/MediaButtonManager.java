/*
 * Turns headset hook and play/pause presses into push-to-talk actions by owning an Android
 * MediaSession that claims media buttons. On API 21 and later the constructor only prepares the
 * session manager and two callbacks. createMediaSession must then be called to build, activate and
 * mark the session as playing, and calling it again replaces the previous session. Button down
 * starts talking through HookManager and may bring the app forward. Button up ends talking or
 * sends a VoIP event, depending on the current call. The remaining methods help with pending
 * intents, audio focus, notification access and listing other apps' active sessions.
 */
package com.ti2.okitoki.common;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.component.NotificationListener;

import java.util.List;

public class MediaButtonManager {
    public static final String TAG = "MediaButtonManager";
    public static volatile MediaButtonManager instance = null;
    public Context context = null;

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the unsynchronised
     * first check see a fully built object. Only the first caller's context is used, and it is
     * converted to the application context so no activity is held.
     */
    public static MediaButtonManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaButtonManager.class) {
                if (instance == null) {
                    instance = new MediaButtonManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Before API 21 nothing is set up, so sessionManager and both callbacks stay null. Any
     * exception while preparing is logged and swallowed, which can also leave the callbacks null.
     */
    public MediaButtonManager(Context context) {
        this.context = context;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            try {
                sessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
                sessionCallback = new MediaSession.Callback() {

                    @Override
                    public boolean onMediaButtonEvent(Intent intent) {
                        try {
                            IntentUtil.show(TAG, "onMediaButtonEvent", intent);

                            // Media button intents carry the KeyEvent under EXTRA_KEY_EVENT;
                            // without one there is nothing to act on, so only the default handling
                            // runs.
                            KeyEvent event = (KeyEvent)intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                            if (event == null) {
                                Log.d(TAG, "KeyEvent is null");
                                return super.onMediaButtonEvent(intent);
                            }

                            int action = event.getAction();
                            int keyCode = event.getKeyCode();
                            // Only these two key codes are handled; other keys and actions other
                            // than down or up fall through to the default handling at the end.
                            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                                if (action == KeyEvent.ACTION_DOWN) {

                                    // Down starts talking (true); the matching release below ends
                                    // it only when the current call is a PTT call.
                                    HookManager.getInstance(getContext(MediaButtonManager.this)).onHookAndTalk(true, -1,
                                            7, "onMediaButtonEvent.ACTION_DOWN");

                                    // The app is launched only when the PTT screen option allows
                                    // it and no app screen is visible, so pressing while the app
                                    // is open does not relaunch it.
                                    if(!PTTOptions.getInstance(MediaButtonManager.getContext(MediaButtonManager.this)).getHidePttScreen()) {
                                        if (!CurrentManager.getInstance(MediaButtonManager.getContext(MediaButtonManager.this)).hasVisible()) {
                                            PTTUtil.startAppImmediate(MediaButtonManager.getContext(MediaButtonManager.this), "onMediaButtonEvent.ACTION_DOWN");
                                        }
                                    }

                                } else if (action == KeyEvent.ACTION_UP) {
                                    // The call is looked up on release, not on press, so the
                                    // branch taken depends on the call state when the button is
                                    // let go.
                                    Call call = CallManager.getInstance(getContext(MediaButtonManager.this)).getCall("KeyEvent.ACTION_UP");
                                    if (call != null) {
                                        boolean isPTTCall = call.isPTTCall();
                                        Log.d(TAG, "KeyEvent.ACTION_UP  isPTTCall"+isPTTCall);

                                        if (isPTTCall) {
                                            HookManager.getInstance(getContext(MediaButtonManager.this)).onHookAndTalk(false, -1,
                                                    7, "onMediaButtonEvent.ACTION_UP");
                                        } else {
                                            // For a non-PTT call the release sends a mute event on
                                            // one build flavor and a hook-off VoIP event on all
                                            // others.
                                            if (PTTConfig.isFlavorNesic()) {
                                                PTTIntent.sendVoIPMuteEvent(MediaButtonManager.getContext(MediaButtonManager.this), "onMediaButtonEvent.ACTION_UP");
                                            } else {
                                                PTTIntent.sendVoIPHookEvent(getContext(MediaButtonManager.this), false, "onMediaButtonEvent.ACTION_UP");

                                            }
                                        }
                                    } else {
                                        Log.e(TAG, "KeyEvent.ACTION_UP  call is null");
                                    }
                                }
                            }
                        }catch(IllegalStateException e) {
                        Log.e(TAG, "onMediaButtonEvent IllegalStateException : "+e.toString());
                        e.printStackTrace();
                        }catch(Exception e){
                            Log.e(TAG, "onMediaButtonEvent Exception : "+e.toString());
                            e.printStackTrace();
                        }
                        // Every path, including handled keys and caught exceptions, ends here and
                        // returns the platform's default result.
                        return super.onMediaButtonEvent(intent);
                    }
                };
                // The controller callback only logs session changes; it is registered on this
                // app's own session controller.
                controllerCallback = new MediaController.Callback() {

                    @Override
                    public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
                        super.onAudioInfoChanged(info);
                        Log.d(TAG, "onAudioInfoChanged : ");

                    }

                    @Override
                    public void onExtrasChanged(Bundle extras) {
                        super.onExtrasChanged(extras);
                        Log.d(TAG, "onExtrasChanged : ");

                    }

                    @Override
                    public void onPlaybackStateChanged(PlaybackState state) {
                        super.onPlaybackStateChanged(state);
                        Log.d(TAG, "onPlaybackStateChanged :  " +state);
                    }

                    @Override
                    public void onSessionEvent(String event, Bundle extras) {
                        super.onSessionEvent(event, extras);
                        Log.d(TAG, "onSessionEvent : " +event);
                    }
                };


            }catch(IllegalStateException e) {
                Log.e(TAG, "MediaButtonManager IllegalStateException : "+e.toString());
                e.printStackTrace();
            }catch(Exception e){
                Log.e(TAG, "MediaButtonManager Exception : "+e.toString());
                e.printStackTrace();

            }

        }
    }
    /**
     * Any existing session is unregistered and released first, so this app never keeps two
     * sessions competing for buttons. FLAG_HANDLES_MEDIA_BUTTONS routes button events to
     * sessionCallback. The playing state is set last because the system prefers an active, playing
     * session as the media button target.
     */
    public void createMediaSession(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(mediaSession!=null) {
                mediaSession.getController().unregisterCallback(controllerCallback);
                mediaSession.release();
            }
            mediaSession = new MediaSession(context, TAG);
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);

            mediaSession.setCallback(sessionCallback);
            mediaSession.getController().registerCallback(controllerCallback);
            mediaSession.setActive(true);
            PlaybackState.Builder builder = new PlaybackState.Builder();
            // Position 0 and speed 1: the state is a fixed marker, not real playback.
            builder.setState(PlaybackState.STATE_PLAYING, 0, 1);
            mediaSession.setPlaybackState(builder.build());
        }
    }

    /**
     * Builds a PendingIntent that starts the given service with ACTION_MEDIA_BUTTON. The request
     * code is always 1000, so two calls for the same class resolve to the same PendingIntent.
     */
    public PendingIntent getPendingIntent(Class<?> cListener) {
        Intent i = new Intent(context, cListener);
        i.setAction(Intent.ACTION_MEDIA_BUTTON);
        return PendingIntent.getService(context, 1000, i, PTTIntent.getPendingIntentFlags());
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ComponentName getmComponentName(Class<?> cListener) {
        ComponentName mComponentName = new ComponentName(context, cListener);
        return mComponentName;
    }

    /**
     * Opens the system screen where the user grants notification access. FLAG_ACTIVITY_NEW_TASK is
     * needed because startActivity is called from a non-activity context.
     */
    public void gotoNotificationAccessSetting() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void mediaControllerRegister(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(mediaSession !=null){
                mediaSession.getController().registerCallback(controllerCallback);
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void mediaControllerUnregister(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(mediaSession !=null){
                mediaSession.getController().unregisterCallback(controllerCallback );
            }
        }
    }
    /**
     * Asks for lasting focus on the music stream, using a listener that ignores focus changes.
     * Returns the AudioManager result code, AUDIOFOCUS_REQUEST_GRANTED when granted.
     */
    public int requestAudioFocus(int audioFocusStream, int durationHint) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener l = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) { }
        };
        int result = am.requestAudioFocus(l, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result;
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void systemMediaControllerList(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ComponentName componentName = new ComponentName(context, NotificationListener.class);
            controllers = sessionManager.getActiveSessions(componentName);

            Log.d(TAG, "sessionList : " + controllers.size());
            if (controllers.size() > 0) {

                for (int i = 0; i < controllers.size(); i++) {
                    Log.d(TAG, "package : " + controllers.get(i).getPackageName());
                }

            }
        }
    }

    /**
     * Current session from createMediaSession; null until then and on devices below API 21.
     */
    public MediaSession mediaSession = null;
    public MediaController.Callback controllerCallback = null;
    public boolean enabled = false;
    public MediaSession.Callback sessionCallback = null;
    /**
     * Last list fetched by systemMediaControllerList; null until it runs.
     */
    public List<MediaController> controllers = null;
    public MediaSessionManager sessionManager;
    /**
     * Static accessor the anonymous callbacks use to reach the outer instance's context.
     */
    public static Context getContext(MediaButtonManager mediaButtonManager){
        return mediaButtonManager.context;
    }

}
