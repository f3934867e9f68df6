/*
 * Holds the app's single picked talk channel and moves it up or down through channel lists kept by
 * ChannelManager. The picked ChannelObject is one instance that is overwritten in place through
 * setChannel, so every holder of that reference sees each new pick. Picks are reported to a
 * Listener. Local moves report at once and also return the channel; moves and picks that need the
 * server report later from HTTP callbacks and return null or a provisional value. When the
 * server-paged list runs out, the picker fetches the neighbouring page and then retries locally or
 * wraps around. It also pauses the PTT call and later rejoins it, carrying the saved volume across
 * through PTTSettings.
 */
package com.ti2.okitoki.ui.main.include;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.OEMCallManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomListValue;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomShowMyListAllRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.okitoki.ui.base.IBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChannelPicker {

    public static final String TAG = ChannelPicker.class.getSimpleName();

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    public static volatile ChannelPicker instance;

    /**
     * Always an application context, because getInstance passes getApplicationContext().
     */
    public Context context;

    /**
     * Never replaced after construction except by init() when it is null. All updates copy values
     * into this same object.
     */
    public ChannelObject pickedChannel;
    public boolean updated = false;
    /**
     * Set by pausePickedChannel and cleared by resumePickedChannel. It tells resume whether there
     * is a paused call to rejoin.
     */
    public boolean paused = false;
    /**
     * Fixed once in the constructor. When true, the seek list and its server paging are used.
     */
    public boolean notOktkPro = true;

    public interface Listener {
        public void onChannelPicked(ChannelObject pickedChannel);
    }

    public ChannelPicker(Context context) {
        this.context = context;
        // Starts as an empty channel, so getPickedChannel never returns null on a fresh instance.
        this.pickedChannel = new ChannelObject();
        this.notOktkPro = !PTTEngineer.getInstance(this.context).isOKTKPro();
    }

    /**
     * The first caller's context decides which application context is stored; contexts passed in
     * later calls are ignored.
     */
    public static ChannelPicker getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelPicker.class) {
                if (instance == null) {
                    instance = new ChannelPicker(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Logs the pick, forwards it to the listener when one is given, and returns the same
     * reference. A null channel is passed on unchanged, which tells the listener that nothing was
     * picked.
     */
    public final ChannelObject notifyChannelPicked(ChannelObject picked_channel, ChannelPicker.Listener listener) {
        Log.d(TAG, "onChannelPicked() - channel: " + picked_channel
              + ", channelNo: " + (picked_channel != null ? picked_channel.getNumber() : -1));
        if (listener != null) {
            listener.onChannelPicked(picked_channel);
        }

        return picked_channel;
    }

    /**
     * Resets the existing object by copying an empty channel into it, so other code holding that
     * reference also sees it cleared.
     */
    public void init() {
        if (pickedChannel == null) {
            this.pickedChannel = new ChannelObject();
        }
        else {
            this.pickedChannel.setChannel(new ChannelObject());
        }
    }

    public boolean isUpdated() {
        return this.updated;
    }

    public void setUpdated(boolean updated, String f) {
        Log.d(TAG, "setUpdated() - f: " + f +  ", updated: " + updated);
        this.updated = updated;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setPaused(boolean paused, String f) {
        Log.d(TAG, "setPaused() - f: " + f +  ", paused: " + paused);
        this.paused = paused;
    }

    /**
     * The flag reads inversely to its name. seek=true gives "my" channels, while seek=false gives
     * the seek list only when notOktkPro is set. Every other case falls through to "my" channels.
     */
    public ChannelObject[] getChannelList(boolean seek) {
        if (seek) {
            return ChannelManager.getInstance(this.context).getMyChannelList();
        }
        else {
            if (this.notOktkPro) {
                return ChannelManager.getInstance(this.context).getSeekChannelList();
            }
        }

        return ChannelManager.getInstance(this.context).getMyChannelList();
    }

    /**
     * Moves to the entry before the current one. The loop keeps the last entry seen before the one
     * whose sid matches. For sids [10,20,30]: picked 20 gives 10; picked 10 breaks at once and
     * gives null; a picked sid not in the list gives 30.
     */
    public ChannelObject down(final IBase base, final boolean seek, final Listener listener) {
        final ChannelObject[] channel_list = getChannelList(seek);
        ChannelObject dn_channel = null;

        for (ChannelObject ch : channel_list) {
            if (this.pickedChannel.getSid() == ch.getSid()) {
                break;
            }

            dn_channel = ch;
        }
        if (dn_channel != null) {
            this.pickedChannel.setChannel(dn_channel);
            return notifyChannelPicked(this.pickedChannel, listener);
        }
        else {
            // The local list is exhausted below the current channel. For the server-paged seek
            // list, the page before the current number is requested with direction -1. When base
            // is null, no request is sent and null is returned without calling the listener.
            if (!seek && this.notOktkPro) {
                if (base != null) {
                    base.showLoading(false, "down");
                    ChannelManager.getInstance(this.context).updateSeekChannelList(
                            this.pickedChannel.getNumber(), -1, new ChannelManager.Listener() {
                                @Override
                                public void onResponse(HttpResponse http_response) {
                                    base.hideLoading("down");
                                    if (http_response.isFAIL()) {
                                        notifyPicked(ChannelPicker.this, null, listener);
                                    }
                                    else {
                                        // At the end of the server list the pick wraps to the far
                                        // end. Otherwise the move is retried against the refreshed
                                        // list, with a null base so that the retry cannot start
                                        // another request.
                                        if (ChannelManager.getInstance(getContextOf(ChannelPicker.this)).isLastSeekChannel()) {
                                            downFromEnd(base, listener);
                                        }
                                        else {
                                            down(null, seek, listener);
                                        }
                                    }
                                }
                            });
                }
            }
            else {
                // With "my" channels there is no paging, so the pick wraps around to the last "my"
                // channel. If that is also null, nothing is notified.
                final ChannelObject last_my_channel = ChannelManager.getInstance(this.context).getLastMyChannel();

                if (last_my_channel != null) {
                    Log.d(TAG, "down() lastMyChannel: " + last_my_channel.getNumber());
                    this.pickedChannel.setChannel(last_my_channel);
                    return notifyChannelPicked(this.pickedChannel, listener);
                }
            }
        }

        return null;
    }

    /**
     * Fetches the seek list from a fixed high number going downward and picks the last entry. base
     * must not be null because it is used at once. The return value is always null; the result
     * comes only through the listener.
     */
    public ChannelObject downFromEnd(final IBase base, final Listener listener) {
        base.showLoading(false, "downFromEnd()");
        ChannelManager.getInstance(this.context).updateSeekChannelList(
                "999999", -1, new ChannelManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse http_response) {
                        base.hideLoading("upFromBegin()");
                        if (http_response.isFAIL()) {
                            notifyPicked(ChannelPicker.this, null, listener);
                        }
                        else {
                            ChannelObject last_seek_channel = ChannelManager.getInstance(getContextOf(ChannelPicker.this)).getLastSeekChannel();
                            // A successful response with no last seek channel leaves the pick
                            // unchanged and does not call the listener.
                            if (last_seek_channel != null) {
                                getChannelOf(ChannelPicker.this).setChannel(last_seek_channel);
                                notifyPicked(ChannelPicker.this, last_seek_channel, listener);
                            }
                        }
                    }
                });
        return null;
    }

    /**
     * Moves to the entry after the current one. The flag is set on the matching sid, and the
     * following iteration takes that entry. For sids [10,20,30]: picked 20 gives 30; picked 30
     * sets the flag but the loop ends, giving null; a sid not in the list gives null.
     */
    public ChannelObject up(final IBase base, final boolean seek, final ChannelPicker.Listener listener) {
        final ChannelObject[] channel_list = getChannelList(seek);
        ChannelObject up_channel = null;
        boolean is_found = false;

        for (ChannelObject ch : channel_list) {
            if (is_found == true) {
                up_channel = ch;
                break;
            }

            if (this.pickedChannel.getSid() == ch.getSid()) {
                is_found = true;
            }
        }

        if (up_channel != null) {
            this.pickedChannel.setChannel(up_channel);
            return notifyChannelPicked(this.pickedChannel, listener);
        }
        else {
            // Mirror of down(): the page after the current number is requested with direction 1. A
            // null base again means no request and no notification.
            if (!seek && this.notOktkPro) {
                if (base != null) {
                    base.showLoading(false, "up");
                    ChannelManager.getInstance(this.context).updateSeekChannelList(
                            this.pickedChannel.getNumber(), 1, new ChannelManager.Listener() {
                                @Override
                                public void onResponse(HttpResponse http_response) {
                                    base.hideLoading("up");
                                    if (http_response.isFAIL()) {
                                        notifyPicked(ChannelPicker.this, null, listener);
                                    }
                                    else {
                                        // At the end of the server list the pick wraps to the
                                        // start through upFromBegin. Otherwise up is retried
                                        // locally with a null base.
                                        if (ChannelManager.getInstance(getContextOf(ChannelPicker.this)).isLastSeekChannel()) {
                                            upFromBegin(base, listener);
                                        }
                                        else {
                                            up(null, seek, listener);
                                        }
                                    }
                                }
                            });
                }
            }
            else {
                // Wraps to the first "my" channel when there is no next entry.
                final ChannelObject first_my_channel = ChannelManager.getInstance(this.context).getFirstMyChannel();
                if (first_my_channel != null) {
                    Log.d(TAG, "down() firstMyChannel: " + first_my_channel.getNumber());
                    this.pickedChannel.setChannel(first_my_channel);
                    return notifyChannelPicked(this.pickedChannel, listener);
                }
            }
        }

        return null;
    }

    /**
     * Counterpart of downFromEnd. It fetches from a fixed low number going upward and picks the
     * first seek entry. It always returns null, and base must not be null.
     */
    public ChannelObject upFromBegin(final IBase base, final Listener listener) {
        base.showLoading(false, "upFromBegin()");
        ChannelManager.getInstance(this.context).updateSeekChannelList(
                "900000", 1, new ChannelManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse http_response) {
                        base.hideLoading("upFromBegin()");
                        if (http_response.isFAIL()) {
                            notifyPicked(ChannelPicker.this, null, listener);
                        }
                        else {
                            final ChannelObject first_seek_channel = ChannelManager.getInstance(getContextOf(ChannelPicker.this)).getFirstSeekChannel();
                            if (first_seek_channel != null) {
                                getChannelOf(ChannelPicker.this).setChannel(first_seek_channel);
                                notifyPicked(ChannelPicker.this, first_seek_channel, listener);
                            }
                        }
                    }
                });

        return null;
    }

    /**
     * Returns the shared mutable instance, so changes callers make to it change the picker's
     * state.
     */
    public ChannelObject getPickedChannel() {
        return this.pickedChannel;
    }

    /**
     * A null channel resets the pick to empty through init() instead of storing null. f is used
     * only for logging.
     */
    public void setPickedChannel(ChannelObject channel, String f) {
        Log.d(TAG, "setPickedChannel() - f: " + f + ", channel: " + (channel != null ? channel.getNumber() : null));
        if (channel != null) {
            pickedChannel.setChannel(channel);
        }
        else {
            init();
        }
    }

    /**
     * Copies in the last joined channel when there is one. Otherwise the current pick is left as
     * it is. f is unused.
     */
    public void setPickedChannel(String f) {
        final ChannelObject last_joined_channel = ChannelManager.getInstance(this.context).getLastJoinedChannel();
        if (last_joined_channel != null) {
            this.pickedChannel.setChannel(last_joined_channel);
        }
    }

    /**
     * Chooses the startup channel. If a last joined channel exists, it is confirmed with the
     * server. If not, the best room is chosen from the given room-list response. The first path
     * returns the last joined channel at once, while pickedChannel is filled only later in the
     * callback. The second path always returns null and reports through the listener.
     */
    public ChannelObject pick(JSRmsRoomShowMyListAllRes RmsRoomShowMyListAllRes, ChannelPicker.Listener listener) {
        Log.d(TAG, "pick()");

        ChannelObject last_joined_channel = ChannelManager.getInstance(this.context).getLastJoinedChannel();
        Log.d(TAG, "pick() - getLastJoinedChannel() - " + last_joined_channel);

        if (last_joined_channel != null) {
            // A last joined channel with sid 0 counts as no channel on the Smcon flavor; null is
            // reported and no request is sent.
            if (last_joined_channel.getSid() == 0L && PTTConfig.isFlavorSmcon()) {
                notifyChannelPicked(null, listener);
                return null;
            }
            
            ChannelManager.getInstance(this.context).channelShow(last_joined_channel.getSid(),null,new ChannelManager.Listener() {
                @Override
                public void onResponse(HttpResponse http_response) {
                    // On success, the server's detail values are applied to the picked channel
                    // before it is reported.
                    if (http_response.isFAIL() == false) {
                        JSRmsRoomShowRes responseValue = (JSRmsRoomShowRes) http_response.getObject();
                        getChannelOf(ChannelPicker.this).setChannelDetailValue(responseValue);
                        notifyPicked(ChannelPicker.this, getChannelOf(ChannelPicker.this), listener);
                        return;
                    }

                    // A 404 means the server no longer has that room, so null is reported.
                    if (http_response.isHTTP_404()) {
                        notifyPicked(ChannelPicker.this, null, listener);
                        return;
                    }

                    // Any other failure falls back to the locally stored copy of the last joined
                    // channel.
                    getChannelOf(ChannelPicker.this).setChannel(last_joined_channel);
                    notifyPicked(ChannelPicker.this, getChannelOf(ChannelPicker.this), listener);
                }
            });

            return last_joined_channel;
        } else {
            try {
                final List<JSRmsRoomListValue> roomList = new ArrayList<>();
                // A null response, or one whose joined and owned lists are both null or empty,
                // reports null right away.
                if (RmsRoomShowMyListAllRes == null || ((RmsRoomShowMyListAllRes.getJoinRoomList() == null || RmsRoomShowMyListAllRes.getJoinRoomList().isEmpty() == true) && (RmsRoomShowMyListAllRes.getOwnerRoomList() == null || RmsRoomShowMyListAllRes.getOwnerRoomList().isEmpty() == true))) {
                    Log.w(TAG, "pick() - onChannelPicked() null");
                    notifyChannelPicked(null, listener);
                    return null;
                }

                if (RmsRoomShowMyListAllRes.getJoinRoomList() != null) {
                    for (int i = 0; i < RmsRoomShowMyListAllRes.getJoinRoomList().size(); i++) {
                        // Joined rooms are added first and owned rooms after. Both skip the
                        // forced-PTT sid and keep only rooms whose status equals 2.
                        if(RmsRoomShowMyListAllRes.getJoinRoomList().get(i).getRoomSID() != PTTSettings.getInstance(this.context).getForcePttSid() && RmsRoomShowMyListAllRes.getJoinRoomList().get(i).getRoomStatus() == 2) {
                            roomList.add(RmsRoomShowMyListAllRes.getJoinRoomList().get(i));
                        }
                    }
                }

                if (RmsRoomShowMyListAllRes.getOwnerRoomList() != null) {
                    for (int x = 0; x < RmsRoomShowMyListAllRes.getOwnerRoomList().size(); x++) {
                        if(RmsRoomShowMyListAllRes.getOwnerRoomList().get(x).getRoomSID() != PTTSettings.getInstance(this.context).getForcePttSid() && RmsRoomShowMyListAllRes.getOwnerRoomList().get(x).getRoomStatus() == 2) {
                            roomList.add(RmsRoomShowMyListAllRes.getOwnerRoomList().get(x));
                        }
                    }
                }

                if(roomList.size() == 0){
                    Log.w(TAG, "pick() - onChannelPicked() no channel available");
                    notifyChannelPicked(null, listener);
                    return null;
                }

                // Company rooms sort before all others. Within each group, rooms sort by room
                // number compared as integers, not as text. Company "120", other "5" and company
                // "30" sort as "30", "120", "5". A non-numeric room number throws; the catch below
                // prints it and the listener is never called.
                Comparator<JSRmsRoomListValue> comparator = new Comparator<JSRmsRoomListValue>() {
                    @Override
                    public int compare(JSRmsRoomListValue o1, JSRmsRoomListValue o2) {
                        if (RMS.ROOM_TYPE.isCompany(o1.getRoomType()) && !RMS.ROOM_TYPE.isCompany(o2.getRoomType())) {
                            return -1;
                        } else if (!RMS.ROOM_TYPE.isCompany(o1.getRoomType()) && RMS.ROOM_TYPE.isCompany(o2.getRoomType())) {
                            return 1;
                        } else {
                            return Integer.compare(Integer.parseInt(o1.getRoomNo()), Integer.parseInt(o2.getRoomNo()));
                        }
                    }
                };

                Collections.sort(roomList, comparator);
                // The top room is written into the shared picked channel and reported. The method
                // still returns null afterwards.
                pickedChannel.setChannelListValue(roomList.get(0));
                notifyChannelPicked(pickedChannel, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    /**
     * Refreshes "my" channel list from the server, then picks from that response. A null response
     * ends the chain without notifying the listener.
     */
    public void pickAfterUpdate(final ChannelPicker.Listener listener) {
        refreshMyChannelList(new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                if (httpResponse == null) {
                    return;
                }
                pick((JSRmsRoomShowMyListAllRes) httpResponse.getObject(), listener);
            }
        });
    }

    public final void refreshMyChannelList(ChannelManager.Listener listener) {
        ChannelManager.getInstance(this.context).updateMyChannelList(listener);
    }

    /**
     * Acts only while a PTT call exists. It stores the saved PTT volume setting as the pause
     * volume, which resume later restores. It marks the pick paused and clears the calls. The live
     * stream and OEM volumes are only logged.
     */
    public void pausePickedChannel(String f) {
        Log.d(TAG, "pausePickedChannel() - f: " + f);
        if (CallManager.getInstance(this.context).hasPTTCall()) {
            final int volume_real_ptt = PTTUtil.getPTTVolume(this.context, AudioManager.STREAM_VOICE_CALL);
            final int volume_save_ptt = PTTSettings.getInstance(this.context).getPTTVolume();
            final int currOEMVoiceVolume = PTTUtil.getOEMVolume(this.context, AudioManager.STREAM_VOICE_CALL);
            final int currOEMBluetoothVolume = PTTUtil.getOEMVolume(this.context, AudioManager.STREAM_BLUETOOTH_SCO);

            Log.d(TAG, "[" + f + "] pausePickedChannel - "
                  + "saved volume_save_ptt: " + volume_save_ptt + ", real volume_real_ptt: " + volume_real_ptt
                  + ", currOEMVoiceVolume:" + currOEMVoiceVolume
                  + ",currOEMBluetoothVolume:" + currOEMBluetoothVolume
            );

            PTTSettings.getInstance(this.context).setPTTPauseVolume(volume_save_ptt);

            setPaused(true, f);
            CallManager.getInstance(this.context).clearCalls(-1, f);
        }
    }

    /**
     * Applies a volume on the main looper after delay ms. The value is always saved to settings. 0
     * mutes and sets 0, and a positive value unmutes and sets it. A negative value changes neither
     * mute nor stream. Each case then reapplies the stored audio boost and broadcasts an audio
     * event.
     */
    public final void setResumeChannelVolume2(final int save_volume, final boolean bUIShow, final long delay) {
        Log.w(TAG, "setResumeChannelVolume() save_volume: " + save_volume + ", bUIShow:" + bUIShow + ", delay:" + delay);
        final int volume = save_volume;

        final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PTTSettings.getInstance(getContextOf(ChannelPicker.this)).setPTTVolume(volume);
                if (volume == 0) {

                    PTTUtil.setPTTMute(getContextOf(ChannelPicker.this), true);

                    PTTUtil.setPTTVolume(getContextOf(ChannelPicker.this), volume, bUIShow, true);
                    PTTSettings.getInstance(getContextOf(ChannelPicker.this)).setAlreadyVolumeChanged(true);
                }
                else if (volume > 0) {
                    PTTUtil.setPTTMute(getContextOf(ChannelPicker.this), false);
                    PTTUtil.setPTTVolume(getContextOf(ChannelPicker.this), volume, bUIShow, true);
                    PTTSettings.getInstance(getContextOf(ChannelPicker.this)).setAlreadyVolumeChanged(true);
                }

                CallManager.getInstance(getContextOf(ChannelPicker.this)).setAudioBoost(
                        PTTSettings.getInstance(getContextOf(ChannelPicker.this)).getAudioBoost(), ChannelPicker.TAG);

                PTTIntent.sendAudioEvent(ChannelPicker.getContextOf(ChannelPicker.this),"setResumeChannelVolume");

            }
        }, delay);
    }

    /**
     * The order of the checks matters. A busy phone call returns before paused is cleared, so a
     * later resume can still rejoin. paused is cleared before the main-power check, so with power
     * off the pause is dropped and no rejoin takes place.
     */
    public void resumePickedChannel(String f) {
        Log.d(TAG, "resumePickedChannel() - f: " + f);
        if (OEMCallManager.getCallStatus(this.context) != TelephonyManager.CALL_STATE_IDLE) {
            Log.w(TAG, "resumePickedChannel() - LTE Call is not IDLE status. SKIP reJoin!");
            return;
        }

        if (!isPaused()) {
            Log.d(TAG, "resumePickedChannel() - not paused!!");
            return;
        }

        setPaused(false, f);

        if (!PTTSettings.getInstance(this.context).getMainPower()) {
            Log.w(TAG, "resumePickedChannel() - Invalid MainPower: OFF!");
            return;
        }

        final ChannelObject picked_channel = getPickedChannel();
        // An empty pick, sid 0, is not rejoined. The log warns and the saved pause volume is not
        // restored.
        if (picked_channel != null && picked_channel.getSid() != 0L) {

            // joinPTT receives a separate ChannelObject filled from the pick, not the shared
            // picked instance.
            ChannelObject paramRoom = new ChannelObject();
            paramRoom.setChannel(picked_channel);
            CallManager.getInstance(this.context).joinPTT(paramRoom.isTypePTTVideo(), paramRoom, null, false, true, null, "resumePickedChannel");

            final int volume_real_ptt = PTTUtil.getPTTVolume(this.context, AudioManager.STREAM_VOICE_CALL);
            final int volume_save_ptt = PTTSettings.getInstance(this.context).getPTTVolume();
            final int currOEMVoiceVolume = PTTUtil.getOEMVolume(this.context, AudioManager.STREAM_VOICE_CALL);
            final int currOEMBluetoothVolume = PTTUtil.getOEMVolume(this.context, AudioManager.STREAM_BLUETOOTH_SCO);

            Log.d(TAG, "resumePickedChannel() - f: " + f + " - "
                        + "saved volume_save_ptt: " + volume_save_ptt + ", real volume_real_ptt: " + volume_real_ptt
                        + ", currOEMVoiceVolume:" + currOEMVoiceVolume
                        + ",currOEMBluetoothVolume:" + currOEMBluetoothVolume
            );
            // The volume saved by pausePickedChannel is restored at once, with the volume UI
            // hidden.
            setResumeChannelVolume2(PTTSettings.getInstance(this.context).getPTTPauseVolume(), false, 0L);
        }
        else {
            Log.w(TAG,"resumePickedChannel() - Invalid PickedChannel!");
        }
    }



    /**
     * These static helpers give the anonymous listener and Runnable classes above access to this
     * instance's context, pick and notifier.
     */
    public static Context getContextOf(ChannelPicker instance) {
        return instance.context;
    }

    public static ChannelObject getChannelOf(ChannelPicker instance) {
        return instance.pickedChannel;
    }

    public static ChannelObject notifyPicked(ChannelPicker instance, ChannelObject picked_channel, Listener listener) {
        return instance.notifyChannelPicked(picked_channel, listener);
    }
}
