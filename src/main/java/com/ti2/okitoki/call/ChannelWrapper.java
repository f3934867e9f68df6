/*
 * Keeps the client-side view of one call's channel: the ChannelObject, a member map keyed by iuid,
 * and a newest-first list of received data events. Server data enters through setChannelShowValue,
 * setChannelMemberList and setChannelJoinValue, while memberEnter, memberLeave and memberRelease
 * apply single changes and broadcast a call event so views can redraw. refresh asks ChannelManager
 * for the room details and feeds the reply back into setChannelShowValue, throttled by
 * lastRefreshTime and a refreshing flag; startRefreshTimer drives it periodically. Most member-map
 * access locks the map itself, while the event list and refresh check lock the wrapper.
 */
package com.ti2.okitoki.call;

import android.content.Context;
import android.util.LongSparseArray;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ContactsManager;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.database.TBL_DEPARTMENT_MEMBER;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMemberDetail;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoipDetail;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.okitoki.proto.session.scf.json.JSScfChannelJoinRes;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.ui.channel.ChannelInfoActivity;
import com.ti2.okitoki.ui.main.MainActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ChannelWrapper {
    public static final String TAG = "ChannelWrapper";

    private Context context;
    private Timer refreshTimer;
    /**
     * Time in milliseconds of the last refresh start or applied room-show reply; 0 means never,
     * which makes the next refresh run regardless of visibility.
     */
    private long lastRefreshTime;
    /**
     * True while a channelShow request is outstanding; it is set under the wrapper lock, cleared
     * on the response callback, and also read outside the lock for logging.
     */
    private volatile boolean refreshing;
    private boolean urgentCall;

    private Call call;
    private ChannelObject channel;
    /**
     * Members and RoIP gateways keyed by iuid; the map object itself is the lock for every
     * synchronized block on it.
     */
    LongSparseArray<MemberObject> members;
    /**
     * Received data events, newest first because addEvent inserts at index 0.
     */
    private List<JSScfDataRcv> events;

    public ChannelWrapper(final Call call, final ChannelObject channel) {
        this.call = call;
        this.context = call.getContext();
        this.channel = channel;
        this.members = new LongSparseArray<>();
        this.events = new ArrayList<>();
        lastRefreshTime = 0;
        refreshing = false;
    }

    /**
     * Inserts at the front so toEventArray yields newest first; the text conversion feeds only the
     * verbose log.
     */
    public synchronized void addEvent(final JSScfDataRcv event) {
        final String text = PTTUtil.dataRcv2Text(context, event);
        Log.v("wusi12", "sid[" + event.getSid() + "] " + text);
        events.add(0, event);
    }

    /**
     * Swaps in an empty ChannelObject and zeroes the refresh state, so the next refresh call is
     * treated as a first refresh.
     */
    public void clear(final String cls) {
        channel = new ChannelObject();
        lastRefreshTime = 0;
        refreshing = false;
        synchronized(members) {
            members.clear();
        }
    }

    /**
     * Inserts a member not yet known, or copies six fields (mdn, name, status, accept step, beep
     * id, presence) onto the existing object so references already handed out see the update.
     */
    private void putMember(final MemberObject member) {
        synchronized(members) {
            MemberObject m = members.get(member.getIuid());
            if (m == null) {
                members.put(member.getIuid(), member);
            } else {
                m.setMdn(member.getMdn());
                m.setName(member.getName());
                m.setStatus(member.getStatus());
                m.setAccept_step(member.getAccept_step());
                m.setBeepId(member.getBeepId());
                m.setPresence(member.isPresence());
            }
        }
    }

    /**
     * Unlike putMember, never inserts: an unknown iuid is only logged, and accept step and beep id
     * are left as they were.
     */
    private void updateMember(final MemberObject member) {
        synchronized(members) {
            MemberObject m = members.get(member.getIuid());
            if (m == null) {
                Log.w(TAG, "update() - member(" + member + ") is not found!");
            } else {
                m.setMdn(member.getMdn());
                m.setName(member.getName());
                m.setStatus(member.getStatus());
                m.setPresence(member.isPresence());
            }
        }
    }

    /**
     * Filters an unsorted snapshot from getMemberList, so the map lock is not held while
     * filtering; the result size equals getParticipantMemberCount.
     */
    public List<MemberObject> getAcceptedMemberList() {
        final List<MemberObject> list = new ArrayList<>();
        final List<MemberObject> memberAndRoipList = getMemberList(false);
        for (MemberObject member : memberAndRoipList) {
            if (member.isNotAccepted()){
                continue;
            }
            list.add(member);
        }
        return list;
    }

    /**
     * Fallback order: the first member whose iuid differs from the local user's, then the
     * channel's stored other member, then a placeholder with iuid 0 and name "unknown", so the
     * result is never null.
     */
    public MemberObject getAnotherMember() {
        final List<MemberObject> memberAndRoipList = getMemberList(false);
        for (MemberObject member : memberAndRoipList) {
            if (member.getIuid() != PTTSettings.getInstance(context).getLocalId()){
                return member;
            }
        }

        if(channel.getAnotherMember() != null){
            return channel.getAnotherMember();
        }

        return new MemberObject(0, "", "unknown");
    }

    public ChannelObject getChannel() {
        return channel;
    }

    /**
     * Builds fresh ContactObjects; the display name comes from ContactsManager and falls back to
     * the member's nickname when that lookup returns null.
     */
    public List<ContactObject> getContactList() {
        synchronized(members) {
            List<ContactObject> list = new ArrayList<ContactObject>();

            for (int index = 0; index < members.size(); index++) {
                ContactObject contact = new ContactObject();

                String name = ContactsManager.getInstance(context).getDisplayName(members.valueAt(index).getIuid());

                contact.setIuid(members.valueAt(index).getIuid());
                contact.setE164Number(members.valueAt(index).getMdn());
                contact.setNumber(members.valueAt(index).getMdn());
                contact.setNickName(members.valueAt(index).getNickName());
                contact.setDisplayName(name == null ? members.valueAt(index).getNickName() : name);
                list.add(contact);
            }

            return list;
        }
    }

    public MemberObject getMember(final long iuid) {
        synchronized(members) {
            return members.get(iuid);
        }
    }

    /**
     * Same unsorted snapshot as getMemberList(false), copied under the map lock.
     */
    public List<MemberObject> getMemberAndRoipList() {
        final List<MemberObject> list = new ArrayList<>();
        synchronized(members) {
            for (int index = 0; index < members.size(); index++)
                list.add(members.valueAt(index));
            return list;
        }
    }

    public int getMemberCount() {
        synchronized(members) {
            return members.size();
        }
    }

    /**
     * The copy is made under the lock, so callers may iterate it freely; with sort true,
     * sortMembers reorders that copy, not the map.
     */
    public List<MemberObject> getMemberList(final boolean sort) {
        synchronized(members) {
            List<MemberObject> list = new ArrayList<MemberObject>();
            for (int index = 0; index < members.size(); index++) {
                list.add(members.valueAt(index));
            }

            if (sort) {
                list = sortMembers(list);
            }

            return list;
        }
    }

    /**
     * Counts over a snapshot, so the figure can be stale as soon as it is returned.
     */
    public int getOnlineMemberCount() {
        int count = 0;
        final List<MemberObject> memberList = getMemberList(false);
        for (MemberObject member : memberList) {
            if (member.isOnline()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first member reporting isOwner in map order, or null when none does.
     */
    public MemberObject getOwner() {
        final List<MemberObject> memberAndRoipList = getMemberList(false);
        for (MemberObject member : memberAndRoipList) {
            if (member.isOwner()) {
                return member;
            }
        }
        return null;
    }

    public int getParticipantMemberCount() {
        int count = 0;
        final List<MemberObject> memberList = getMemberList(false);
        for (MemberObject member : memberList) {
            if (member.isNotAccepted()){
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * The gateway id is converted with PTTUtil.putRoipGatewayId before the map lookup.
     */
    public MemberObject getRoip(long iuid) {
        return getMember(PTTUtil.putRoipGatewayId(iuid));
    }

    public long getSid() {
        return channel.getSid();
    }

    /**
     * Only room types 12 and 22 count as group; a null channel gives false.
     */
    public boolean isGroup() {
        return channel != null && (channel.getRoomType() == 12 || channel.getRoomType() == 22);
    }

    public boolean isUrgentCall() {
        return urgentCall;
    }

    /**
     * Inserts or merges through putMember, then broadcasts call event 3 tagged memberEnter with
     * the current call info.
     */
    public void memberEnter(final MemberObject member) {
        Log.v(TAG, call.toDisplay() + " memberEnter() - member: " + member);

        putMember(member);
        PTTIntent.sendCallEvent(context, call.getCallInfo(), 3, "memberEnter");
    }

    /**
     * The member stays in the map; only its mdn, name, status and presence are overwritten before
     * the same event 3 is sent.
     */
    public void memberLeave(final MemberObject member) {
        Log.v(TAG, call.toDisplay() + " memberLeave() - member: " + member);
        updateMember(member);
        PTTIntent.sendCallEvent(context, call.getCallInfo(), 3, "memberLeave");
    }

    /**
     * Removes the entry outright, unlike memberLeave which keeps it and updates its status.
     */
    public void memberRelease(final long iuid) {
        Log.v(TAG, call.toDisplay() + " memberRelease() - iuid: " + iuid);

        final MemberObject member = members.get(iuid);

        synchronized(members) {
            members.delete(iuid);
        }
        PTTIntent.sendCallEvent(context, call.getCallInfo(), 3, "memberRelease");
    }

    public void refresh(final boolean force, final String cls, final ChannelManager.Listener listener) {
        refresh(force, true, cls, listener);
    }

    /**
     * A channel with sid 0 fails at once with HttpResponse(18) to the listener; otherwise the
     * check-and-set below lets only one request run and throttles repeats, and the reply is
     * applied to this wrapper before the listener is told. With send false the member-change
     * broadcast is skipped.
     */
    public void refresh(final boolean force, final boolean send, final String cls, final ChannelManager.Listener listener) {
        final long delta = System.currentTimeMillis() - lastRefreshTime;
        // Staleness limit in milliseconds: 80 s for a 1:1 PTT channel, 170 s otherwise. With the
        // 30 s timer and the channel visible, a 1:1 channel refreshes about every 90 s (90000 >
        // 80000), a group channel about every 180 s.
        final long limit = channel.isTypePTT1To1()
                ? 80000L
                : 170000L;
        final boolean visible = CurrentManager.getInstance(context).isVisible(MainActivity.class) ||
                CurrentManager.getInstance(context).isVisible(ChannelInfoActivity.class);
        Log.v(TAG, call.toDisplay() + "[" + cls + "] refreshChannel() - immediate: " + force + ", sendRefreshEvent: " + send + ", delta: " + delta + ", deltaLimit: " + limit + ", refreshing: " + refreshing + ", visible: " + visible);

        if (channel.getSid() == 0l) {
            Log.e(TAG, "[" + cls + "] refreshChannel() - sid: 0");

            if (listener != null) {
                listener.onResponse(new HttpResponse(18));
            }

            return;
        }

        // Checking and setting refreshing under one lock keeps the timer thread and UI callers
        // from starting two requests at once.
        synchronized (this) {
            if (refreshing) {
                Log.v(TAG, call.toDisplay() + "[" + cls + "] refreshChannel() - Already run!!");
                return;
            }

            // Runs when forced, never refreshed yet, or visible and the last refresh is older than the limit
            if (force || lastRefreshTime == 0 || (visible && delta > limit)) {
                Log.d(TAG, "refreshChannel() runs!!");
            } else {
                return;
            }

            // Stamped before the request goes out, so the throttle counts from the request start
            // even if the reply is slow or fails.
            lastRefreshTime = System.currentTimeMillis();
            refreshing = true;
        }

        ChannelManager.getInstance(context).channelShow(channel.getSid(), null, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                // Cleared before anything else so a failed response still lets the next refresh
                // run.
                refreshing = false;

                if (response.isSUCC()) {
                    final JSRmsRoomShowRes rsp = (JSRmsRoomShowRes)response.getObject();
                    setChannelShowValue(rsp, "refreshChannel");
                    if (send) {
                        PTTIntent.sendCallEvent(context, call.getCallInfo(), 3, "refreshChannel");
                    }

                    // A second ChannelObject is built from the same reply only to walk its member
                    // list and write each member's thumbnail URL into the department member table.
                    JSRmsRoomShowRes resRoomShow = (JSRmsRoomShowRes) response.getObject();
                    final ChannelObject channel = new ChannelObject();
                    channel.setChannelDetailValue(resRoomShow);
                    List<MemberObject> members = channel.getMemberList();
                    TBL_DEPARTMENT_MEMBER tblMember = DatabaseManager.getInstance(context).getDepartMember();
                    if (null != members && members.size() > 0) {
                        for (int iIdx=0; iIdx<members.size(); iIdx++) {
                            boolean isUpdate = tblMember.updateThumbByIuid(tblMember.getDepartmentMember(members.get(iIdx).getIuid()), members.get(iIdx).getThumb_url());
                            Log.d(TAG, "tblMemberThumb-isUpdate: " + isUpdate);
                        }
                    }
                }

                // The listener is called for success and failure alike.
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        });
    }

    /**
     * Only channel details change; the member map is left as it is, and a join reply without a
     * room changes nothing.
     */
    public void setChannelJoinValue(final JSScfChannelJoinRes event, final String cls) {
        Log.d(TAG, call.toDisplay() + "[" + cls + "] setChannelJoinValue()");

        if (event.getRoom() != null) {
            channel.setChannelDetailValue(event.getRoom());
        }
    }

    /**
     * Adds the local user first, then each listed member, through putMember, so existing entries
     * are merged rather than replaced and nothing is removed.
     */
    public void setChannelMemberList(int roomType, List<JSRmsMember> result, final String cls) {
        Log.d(TAG, call.toDisplay() + "[" + cls + "] setChannelMemberList()");

        this.channel.setRoomType(roomType);

        final JSUser localUser = PTTSettings.getInstance(context).toLocalUser();
        final MemberObject localMember = new MemberObject(localUser.getIuid(), localUser.getMdn(), localUser.getName());

        putMember(localMember);

        for (JSRmsMember member : result) {
            final MemberObject m = new MemberObject(member.getIuid(), member.getMdn(), member.getName());
            putMember(m);
        }
    }

    /**
     * Replaces the whole member map: it is cleared, refilled from the room member list, which must
     * not be null, then from the RoIP gateway list if present. A member with owner flag 1 also
     * sets the channel's owner iuid, mdn and name; with several such members the last one wins.
     */
    public void setChannelShowValue(final JSRmsRoomShowRes event, final String cls) {
        Log.d(TAG, call.toDisplay() + "[" + cls + "] setChannelShowValue()");

        this.channel.setChannelDetailValue(event);

        List<JSRmsMemberDetail> memberList = event.getRoomMemberList();
        synchronized(members) {
            members.clear();
            for (JSRmsMemberDetail member : memberList) {
                final MemberObject m = new MemberObject(member);
                members.put(m.getIuid(), m);
                if (m.getOwner_flag() == 1) {
                    channel.setOwnerIuid(m.getIuid());
                    channel.setOwnerMdn(m.getMdn());
                    channel.setOwnerName(m.getDisplayName(context));
                }
            }

            List<JSRmsRoipDetail> roipList = event.getRoipGatewayList();
            if (roipList != null) {
                for (JSRmsRoipDetail rgw : roipList) {
                    final MemberObject m = new MemberObject(rgw);
                    members.put(m.getIuid(), m);
                }
            }
        }

        // Counts an applied reply as a refresh, so data pushed here also delays the next timer
        // refresh.
        lastRefreshTime = System.currentTimeMillis();
    }

    public void setUrgentCall(boolean flag) {
        urgentCall = flag;
    }

    /**
     * Sorts in place and returns the same list: an owner goes first, the rest follow by display
     * name under Korean collation rules.
     */
    public List<MemberObject> sortMembers(List<MemberObject> list) {
        final Collator collator = Collator.getInstance(Locale.KOREA);
        Collections.sort(list, new Comparator<MemberObject>() {
            @Override
            public int compare(MemberObject o1, MemberObject o2) {
                if (o1.isOwner()) {
                    return -1;
                }

                if (o2.isOwner()) {
                    return 1;
                }

                String s1 = o1.getDisplayName(context);
                String s2 = o2.getDisplayName(context);
                return collator.compare(s1, s2);
            }
        });
        return list;
    }

    /**
     * Cancels any running timer first so one wrapper has one timer; the first tick comes after 5
     * s, then every 30 s, each calling refresh without force, so a tick reaches the server only
     * when never refreshed, or when visible and past the staleness limit.
     */
    public void startRefreshTimer(final String cls) {
        Log.d(TAG, "[" + cls + "] startRefreshTimer() - mRefreshTimer: " + refreshTimer);

        if (refreshTimer != null) {
            stopRefreshTimer("startToggleTimer");
        }

        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refresh(false, "Timer", null);
            }
        }, 5000, 30000L);
    }

    public void stopRefreshTimer(final String cls) {
        if (refreshTimer != null) {
            Log.d(TAG, "[" + cls + "] stopRefreshTimer() - mRefreshTimer: " + refreshTimer);
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Copies under the wrapper lock, the same lock addEvent uses, so the array is a consistent
     * snapshot.
     */
    public synchronized JSScfDataRcv[] toEventArray() {
        return events.toArray(new JSScfDataRcv[0]);
    }

    /**
     * Returns the first member with an equal mdn; a null mdn argument or members without an mdn
     * never match.
     */
    public MemberObject getMember(String mdn) {
        final List<MemberObject> list = getMemberList(false);
        for (MemberObject member : list) {
            if (member.getMdn() != null && mdn != null) {
                if (member.getMdn().equals(mdn)) {
                    return member;
                }
            }
        }
        return null;
    }
}
