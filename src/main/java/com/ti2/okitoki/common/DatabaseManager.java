/*
 * Wraps one SQLite helper and eleven table objects behind a process-wide singleton, and builds
 * organization sync, organization tree reads and call-history bookkeeping on top of them. The
 * constructor opens the helper, creates each table wrapper and stores the helper and context in
 * static fields that getDatabaseHelper reuses. insertOrization replaces the company, department
 * and member rows from a server response. It flattens the nested department tree into two
 * ContentValues lists, bulk-inserts them and then restores saved favorites; collectOrganization
 * walks the stored tree back out depth-first. The history methods insert a row when a call starts,
 * attach its members by the returned row id, and later stamp the stop time and result.
 */
package com.ti2.okitoki.common;

import android.content.ContentValues;
import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.DepartmentObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.common.data.MyHistoryObject;
import com.ti2.okitoki.database.DatabaseHelper;
import com.ti2.okitoki.database.TBL_CHANNEL;
import com.ti2.okitoki.database.TBL_CHANNEL_HISTORY;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_COMPANY;
import com.ti2.okitoki.database.TBL_DEPARTMENT;
import com.ti2.okitoki.database.TBL_DEPARTMENT_MEMBER;
import com.ti2.okitoki.database.TBL_MYCONTACT;
import com.ti2.okitoki.database.TBL_MY_HISTORY;
import com.ti2.okitoki.database.TBL_MY_HISTORY_MEMBER;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationCommanderInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationCpInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationDpInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationMemberInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationRoipInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationUpdateRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.ui.contact.btob.model.OrgDepartment;
import com.ti2.okitoki.ui.contact.btob.model.OrgMember;
import com.ti2.okitoki.ui.contact.btob.model.Organization;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatabaseManager {
    public final static String TAG = DatabaseManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before the constructor has finished.
     */
    public static volatile DatabaseManager instance = null;

    /**
     * Set only by the constructor, and read by getDatabaseHelper, getContact, insertOrization and
     * getOnlyMembers, so a DatabaseManager must exist before any of them is used.
     */
    public static Context context = null;

    /**
     * Static and reassigned by every constructor call; getDatabaseHelper creates one lazily only
     * if no constructor has run.
     */
    public static DatabaseHelper databaseHelper = null;
    public TBL_MYCONTACT myContact = null;
    public TBL_CHANNEL channel = null;
    public TBL_ROOM room = null;
    public TBL_ROOM_MEMBER roomMember = null;
    public TBL_CHAT_DATA chatData = null;
    public TBL_COMPANY company = null;
    public TBL_DEPARTMENT department = null;
    public TBL_DEPARTMENT_MEMBER departMember = null;
    public TBL_CHANNEL_HISTORY channelHistory = null;
    public TBL_MY_HISTORY myHistory = null;
    public TBL_MY_HISTORY_MEMBER myHistoryMember = null;

    /**
     * Double-checked locking creates the instance once; it is built from the application context,
     * so the singleton never keeps the caller's context alive.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Empties all eleven tables in a fixed order, one call per wrapper.
     */
    public void truncate() {
        myContact.truncate();
        channel.truncate();
        room.truncate();
        roomMember.truncate();
        chatData.truncate();
        company.truncate();
        department.truncate();
        departMember.truncate();
        channelHistory.truncate();
        myHistory.truncate();
        myHistoryMember.truncate();
    }

    /**
     * Lazily creates a helper from the static context when none exists yet; otherwise it returns
     * the one the constructor made.
     */
    public static DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context);
        }

        return databaseHelper;
    }

    /**
     * Public, so calling it directly bypasses the singleton and overwrites the shared static
     * helper and context. Room, room-member and chat-data wrappers get Boolean.TRUE instead of the
     * writable database that every other table receives.
     */
    public DatabaseManager(Context context) {
        databaseHelper = new DatabaseHelper(context);
        DatabaseManager.context = context;

        myContact = new TBL_MYCONTACT(databaseHelper.getWritableDatabase());

        channel = new TBL_CHANNEL(databaseHelper.getWritableDatabase());

        room = new TBL_ROOM(Boolean.TRUE);
        roomMember = new TBL_ROOM_MEMBER(Boolean.TRUE);
        chatData = new TBL_CHAT_DATA(Boolean.TRUE);

        company = new TBL_COMPANY(databaseHelper.getWritableDatabase());
        department = new TBL_DEPARTMENT(databaseHelper.getWritableDatabase());
        departMember = new TBL_DEPARTMENT_MEMBER(databaseHelper.getWritableDatabase());

        channelHistory = new TBL_CHANNEL_HISTORY(databaseHelper.getWritableDatabase());
        myHistory = new TBL_MY_HISTORY(databaseHelper.getWritableDatabase());
        myHistoryMember = new TBL_MY_HISTORY_MEMBER(databaseHelper.getWritableDatabase());

    }

    public TBL_MYCONTACT getMyContact() {
        return myContact;
    }

    public TBL_CHANNEL getChannel() {
        return channel;
    }

    public TBL_ROOM getRoom() {
        return room;
    }

    public TBL_ROOM_MEMBER getRoomMember() {
        return roomMember;
    }

    public TBL_CHAT_DATA getChatData() {
        return chatData;
    }

    public TBL_COMPANY getCompany() {
        return company;
    }

    public TBL_DEPARTMENT getDepartment() {
        return department;
    }

    public TBL_CHANNEL_HISTORY getChannelHistory() {
        return channelHistory;
    }

    public TBL_MY_HISTORY getMyHistory() {
        return myHistory;
    }

    public TBL_MY_HISTORY_MEMBER getMyHistoryMember() {
        return myHistoryMember;
    }

    public TBL_DEPARTMENT_MEMBER getDepartMember() {
        return departMember;
    }

    //insert
    //function for insert Data
    public final void addCommanderValues(ArrayList<JSBssOganizationCommanderInfoValue> commander, List<ContentValues> memberDataList) {
        // Turns each commander entry into a member row and appends it to memberDataList; a null
        // list adds nothing, and any exception from the conversion propagates to the caller.
        if (commander != null) {
            DepartmentMemberObject departmentMemberObj;
            for (JSBssOganizationCommanderInfoValue cmdMember : commander) {
                departmentMemberObj = new DepartmentMemberObject();
                departmentMemberObj.setMember(cmdMember);
                memberDataList.add(departMember.fetchObject2Values(departmentMemberObj));
            }
        }
    }

    /**
     * Same as addCommanderValues for ROIP entries, except that exceptions are caught and printed,
     * so rows appended before a failure stay in the list and the sync continues.
     */
    public final void addRoipValues(ArrayList<JSBssOganizationRoipInfoValue> roipInfo, List<ContentValues> memberDataList) {
        if (roipInfo != null) {
            try {
                DepartmentMemberObject departmentMemberObj;
                for (JSBssOganizationRoipInfoValue roipMember : roipInfo) {
                    departmentMemberObj = new DepartmentMemberObject();
                    departmentMemberObj.setMember(roipMember);
                    memberDataList.add(departMember.fetchObject2Values(departmentMemberObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Depth-first flattening: the department's own row is added first, then its direct members
     * tagged with its code and name, then each child subtree. For example, root A with members m1
     * and m2 and child B with member m3 gives departments [A, B] and members [m1, m2, m3].
     * departValue must be non-null, and recursion depth equals the tree depth.
     */
    public final void buildDepartmentDataList2(JSBssOganizationDpInfoValue departValue, List<ContentValues> departDataList, List<ContentValues> memberDataList) {
        DepartmentObject departObj = new DepartmentObject();
        departObj.setDepart(departValue);
        departDataList.add(department.fetchObject2Values(departObj));
        Log.v(TAG, "buildDepartmentDataList() - departValue: " + departObj);

        DepartmentMemberObject departmentMemberObj;
        List<JSBssOganizationMemberInfoValue> departMembers = departValue.getMemberInfo();
        if (departMembers != null) {
            for (JSBssOganizationMemberInfoValue member : departMembers) {
                departmentMemberObj = new DepartmentMemberObject();
                departmentMemberObj.setMember(departObj.getDpCode(), departObj.getDpName(), member);
                memberDataList.add(departMember.fetchObject2Values(departmentMemberObj));
            }
        }

        List<JSBssOganizationDpInfoValue> departValueInfo = departValue.getDpInfo();
        if (departValueInfo != null) {
            for (JSBssOganizationDpInfoValue childDepartValue : departValueInfo) {
                buildDepartmentDataList2(childDepartValue, departDataList, memberDataList);
            }
        }
    }

    public void insertOrization(JSBssOrganizationUpdateRes infoRes) {
        Log.d(TAG, "insetDepartment() - infoRes: " + infoRes);

        // 즐겨찾기 정보를 가져온다.
        ArrayList<Long> favoriteList = new ArrayList<Long>();
        // Favorites are read before the tables are wiped, because the wipe below destroys them;
        // only their iuids are kept, so they can be reapplied to the fresh rows.
        List<DepartmentMemberObject> favoriteMembers = departMember.getFavorites();

        if (favoriteMembers.size() > 0) {
            for (DepartmentMemberObject favorite : favoriteMembers) {
                favoriteList.add(favorite.getIuid());
            }
        }

        // 회사 정보를 갱신한다.
        JSBssOganizationCpInfoValue cpInfo = infoRes.getCpInfo();
        // The company row is deleted and re-inserted from the same cpInfo, rather than updated in
        // place.
        company.deleteCompany(cpInfo);

        // 부서 및 부서원 정보를 일단 DB에서 삭제한다.
        department.delete(null, null);
        // Both deletes use a null selection, so every department and member row is removed and the
        // inserts below write a full snapshot, not a merge.
        departMember.delete(null, null);

        // 회사 정보를 DB에 저장한다.
        company.insert(cpInfo);

        // 부서 정보를 DB에 저장한다.
        List<ContentValues> departDataList = new ArrayList<ContentValues>();
        List<ContentValues> memberDataList = new ArrayList<ContentValues>();

        // The response must carry a root department, because buildDepartmentDataList2 dereferences
        // it without a null check.
        JSBssOganizationDpInfoValue departValue = infoRes.getDpInfo();
        buildDepartmentDataList2(departValue, departDataList, memberDataList);
        //Commander 정보를 DepartmentMember 테이블에 업데이트한다.
        ArrayList<JSBssOganizationCommanderInfoValue> commander = infoRes.getCommanderInfo();
        // Commander and ROIP rows go into the same list after the department members, so a single
        // fastInsert writes every member-table row.
        addCommanderValues(commander, memberDataList);

        //ROIP 정보를 DepartmentMember 테이블에 업데이트한다.
        ArrayList<JSBssOganizationRoipInfoValue> roipInfo = infoRes.getRoipInfo();
        addRoipValues(roipInfo, memberDataList);

        // Departments are inserted before members, and each table gets its whole list in one bulk
        // call.
        department.fastInsert(departDataList);
        departMember.fastInsert(memberDataList);

        departDataList.clear();
        memberDataList.clear();

        // 기존에 즐겨찾기 정보가 있으면 갱신해 준다.
        if (favoriteMembers.size() > 0) {
            // Reapplies the saved favorite flags by iuid to the newly inserted member rows.
            departMember.updateFavorites(favoriteList);
        }

        //need db updated
        PTTIntent.sendOemSyncEvent(context, "insertOrization");

        // 갱신된 캐시 데이터를 삭제해 준다.
        ContactsManager.getInstance(context).clearDepartmentMemberCache();

        // 그리고 자신의 번호를 갱신해 준다.
        PTTSettings settings = PTTSettings.getInstance(context);
        // The organization data may carry a new call number for the local user, so it is copied
        // into settings only when a row exists and its number is non-null.
        DepartmentMemberObject member = departMember.getDepartmentMember(settings.getLocalId());
        if (member != null && member.getCallNumber() != null) {
            settings.setLocalCallNumber(member.getCallNumber());
        }
    }
    //end - insert

    public final void collectOrganization(List<Organization> list, DepartmentObject dept) {
        //add department itself
        OrgDepartment orgDepartment = new OrgDepartment(dept);
        // Pre-order walk: each department is added, then its direct members, then each child
        // department recursively. So a root A with member m1 and child B with member m2 yields [A,
        // m1, B, m2], which reads like an indented tree.
        list.add(orgDepartment);

        List<DepartmentMemberObject> listedMemebers =
            departMember.getChildDepartMemberList(dept.getDpCode());
        for (DepartmentMemberObject member : listedMemebers) {
            OrgMember orgMember = new OrgMember(member);
            list.add(orgMember);
        }

        List<DepartmentObject> listedDepartments =
            department.getChildDepartList(dept.getDpCode());
        for (DepartmentObject childDept : listedDepartments) {
            collectOrganization(list, childDept);
        }
    }

    /**
     * Starts from the department that getTabDepartment returns and returns an empty list when
     * there is none.
     */
    public List<Organization> getOrization() {
        //find top departCode
        DepartmentObject top_depart = department.getTabDepartment();

        List<Organization> list = new ArrayList<Organization>();
        if (top_depart != null) {
            Log.d(TAG, "kth getOrization() start top_depart : " + top_depart);

            collectOrganization(list, top_depart);
        }
        Log.d(TAG, "kth getOrization() end top_depart : " + top_depart);
        return list;
    }

    /**
     * Returns every stored member except the local user, matched by iuid against the local id in
     * settings, and without department entries.
     */
    public List<Organization> getOnlyMembers() {
        List<DepartmentMemberObject> listedMemebers = departMember.getDepartMemberList();

        List<Organization> list = new ArrayList<Organization>();
        for (DepartmentMemberObject member : listedMemebers) {
            if (member.getIuid() == PTTSettings.getInstance(context).getLocalId()) {
                continue;
            }
            OrgMember orgMember = new OrgMember(member);
            list.add(orgMember);
        }

        return list;
    }

    /**
     * Falls back to the unknown-friend string as the name when the lookup returns null or throws,
     * so a ContactObject is always returned for the iuid.
     */
    public ContactObject getContact(long iuid) {
        String title = context.getString(R.string.chatting_unknown_friend);
        try {
            ContactsManager cm = ContactsManager.getInstance(context);
            String friend = cm.getDepartmentMemberName(iuid, null);
            if (friend != null) {
                return new ContactObject(friend, null, iuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ContactObject(title, null, iuid);
    }

    /**
     * Passes the history row id and members straight to the history-member table.
     */
    public void updateMyHistory(long _id, List<MemberObject> members) {
        myHistoryMember.checkAndUpdateMembers(_id, members);
    }

    /**
     * Start and stop times are both set to now, so a history that is never stopped shows zero
     * duration; result and group id start at 0. The target comes from the channel's other member
     * and stays unset if there is none. The string f is only logged to identify the caller.
     */
    public MyHistoryObject startMyHistory(ChannelObject channel, boolean outgoing, String f) {
        Log.d(TAG, "startMyHistory() - f: " + f + ", outgoing: " + outgoing);
        long current = System.currentTimeMillis();
        MyHistoryObject history = new MyHistoryObject();

        history.setSid(channel.getSid());
        history.setGroupId(0);
        history.setHistoryName(channel.getTitle());
        history.setRoomType(channel.getRoomType());
        history.setStartTime(current);
        history.setStopTime(current);
        history.setOutgoing(outgoing ? 1 : 0);
        history.setResult(0);
        history.setStarterIuid(channel.getOwnerIuid());

        MemberObject target = channel.getAnotherMember();
        if (target != null) {
            history.setTargetIuid(target.getIuid());
            history.setTargetMdn(target.getMdn());
            history.setTargetName(target.getNickName());
        } else {
            Log.d(TAG, "startMyHistory. target is null");
        }

        // The row id from startHistory, not the sid, is what links the member rows to this
        // history.
        long _id = myHistory.startHistory(history);

        List<MemberObject> members = channel.getMemberList();
        myHistoryMember.checkAndUpdateMembers(_id, members);

        return history;
    }

    /**
     * Rewrites the stored history fields from the given object.
     */
    public void updateMyHistory(MyHistoryObject history) {
        Log.d(TAG, "updateMyHistory E");
        myHistory.updateHistoryInfo(history);
    }

    /**
     * Uses the current time as the stop time; the overload at the end of the class takes the stop
     * time from the caller.
     */
    public void stopMyHistory(long _id, long sid, int reason, String f) {
        Log.d(TAG, "stopMyHistory() - f: " + f + ", result: " + reason);
        long current = System.currentTimeMillis();

        myHistory.stopHistory(_id, sid, current, reason);
    }

    /**
     * Returns 0 when no history matches the sid or the lookup throws, so callers cannot tell those
     * two cases apart.
     */
    public long getHistoryIdFromHistory(long sid){
        Log.d(TAG, "getHistoryIdFromHistory sid:"+sid);
        long id = 0;
        try {
            MyHistoryObject historyInfo = myHistory.getHistoryBySid(sid);
            if (historyInfo != null)  id = historyInfo.getHistoryId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Exceptions are printed and swallowed, so a failed delete is silent.
     */
    public void deleteMyHistory(long sid){
        Log.d(TAG, "deleteMyHistory sid:"+ sid);
        try {
            myHistory.deleteHistory(sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the history-member rows for the given history id; the null second argument is passed
     * straight to deleteMember, and exceptions are printed and swallowed.
     */
    public void deleteMyHistoryMember(long id){
        Log.d(TAG, "deleteMyHistoryMember id:"+id);
        try {
            myHistoryMember.deleteMember(id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only PTT one-to-one entries, in the order getHistoryList returns them, and marks an
     * entry as first-of-day when its local calendar date differs from the last marked entry. The
     * reference starts at epoch 0, so the first kept entry is normally marked. For instance,
     * entries at 09:00 and 15:00 on one day followed by one the next day mark the first and third.
     */
    public List<MyHistoryObject> getHistory(boolean outgoing) {
        List<MyHistoryObject> list = new ArrayList<MyHistoryObject>();

        List<MyHistoryObject> histories = myHistory.getHistoryList(outgoing);
        if (histories != null) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(0);

            for (MyHistoryObject history : histories) {
                Log.d(TAG, "getHistory() - " + history);
                if (!history.isPTT1To1()) {
                    continue;
                }

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(history.getStartTime());
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                int year2 = time.get(Calendar.YEAR);
                int month2 = time.get(Calendar.MONTH);
                int day2 = time.get(Calendar.DAY_OF_MONTH);

                if (year2 != year || month2 != month || day2 != day) {
                    history.setFirstDate(true);
                    time.setTimeInMillis(history.getStartTime());
                }

                list.add(history);
            }
        }

        return list;
    }

    /**
     * Mirrors startMyHistory, but an outgoing call takes its target from members and sets it only
     * when exactly one member is given, so members must be non-null then; an incoming call takes
     * its target from the channel. The history-member rows always come from the channel's member
     * list, not from members.
     */
    public MyHistoryObject startMyCallHistory(ChannelObject channel, List<JSRmsMember> members, boolean outgoing, String f) {
        Log.d(TAG, "startMyCallHistory() - f: " + f + ", outgoing: " + outgoing);
        long current = System.currentTimeMillis();
        MyHistoryObject history = new MyHistoryObject();

        history.setSid(channel.getSid());
        history.setGroupId(0);
        history.setHistoryName(channel.getTitle());
        history.setRoomType(channel.getRoomType());
        history.setStartTime(current);
        history.setStopTime(current);
        history.setOutgoing(outgoing ? 1 : 0);
        history.setResult(0);
        history.setStarterIuid(channel.getOwnerIuid());

        if (outgoing) {
            if (members.size() == 1) {
                JSRmsMember target = members.get(0);
                history.setTargetIuid(target.getIuid());
                history.setTargetName(target.getName());
            } else {
                Log.e(TAG, "startMyCallHistory. outgoing target is null");
            }
        } else {
            MemberObject target = channel.getAnotherMember();
            if (target != null) {
                history.setTargetIuid(target.getIuid());
                history.setTargetMdn(target.getMdn());
                history.setTargetName(target.getNickName());
            } else {
                Log.e(TAG, "startMyCallHistory. ringing from is null");
            }
        }

        long _id = myHistory.startHistory(history);

        List<MemberObject> members2 = channel.getMemberList();
        myHistoryMember.checkAndUpdateMembers(_id, members2);

        return history;
    }

    /**
     * Lets the caller supply the stop time, for example one recorded when the call actually ended
     * rather than when this runs.
     */
    public void stopMyHistory(long _id, long sid, int reason, long current, String f) {
        Log.d(TAG, "stopMyHistory() - f: " + f + ", result: " + reason + ", current: " + current);
        myHistory.stopHistory(_id, sid, current, reason);
    }
}
