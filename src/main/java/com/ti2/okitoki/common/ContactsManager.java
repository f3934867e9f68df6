/*
 * Resolves users, identified by iuid or phone number, to names and contact records. It combines a
 * department member table, an OEMContactSync friend and contact source, and the phone's contacts
 * provider. A single process-wide instance is obtained through getInstance and holds a lazily
 * filled LongSparseArray cache of department members, guarded by synchronizing on the cache
 * itself. Name lookups share one fallback chain: local user, then department member, then
 * OEMContactSync display name, then the caller's default. Other methods build dialed-number
 * records, merged contact lists, a top-five frequent-contact list from call history, and substring
 * searches by call number.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.LongSparseArray;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.MyHistoryObject;
import com.ti2.okitoki.database.TABLE;
import com.ti2.okitoki.database.TBL_DEPARTMENT_MEMBER;
import com.ti2.okitoki.ui.contact.btob.model.OrgMember;
import com.ti2.okitoki.ui.contact.btob.model.Organization;
import com.ti2.realtalk.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ContactsManager
{
    public static final String TAG = ContactsManager.class.getSimpleName();

    public Context mContext = null;
    public OEMContactSync mContactSync = null;
    /**
     * Holds only hits from the department member table; lookups that miss are not stored, so
     * repeated unknown iuids query the database each time.
     */
    public LongSparseArray<DepartmentMemberObject> mDepartmentMemberCache = null;
    public TBL_DEPARTMENT_MEMBER mDepartmentMemberTable = null;

    /**
     * volatile is needed so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    public static volatile ContactsManager sInstance = null;

    public ContactsManager(Context context)
    {
        mContext = context;
        mContactSync = new OEMContactSync(mContext);

        // cache of department members looked up by iuid
        mDepartmentMemberCache = new LongSparseArray<>();

        mDepartmentMemberTable = DatabaseManager.getInstance(mContext).getDepartMember();
    }

    /**
     * Wraps the application context so the long-lived singleton does not keep the caller's
     * Activity alive; the context passed on later calls is ignored.
     */
    public static ContactsManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            synchronized (ContactsManager.class)
            {
                if (sInstance == null)
                    sInstance = new ContactsManager(context.getApplicationContext());
            }
        }

        return sInstance;
    }

    public void registerContentObserver()
    {
        mContactSync.registerContentObserver();
    }

    public void sync(boolean prependAnyway, OEMContactSync.Listener listener)
    {
        mContactSync.sync(prependAnyway, listener);
    }

    public void updateFriendList(OEMContactSync.Listener listener)
    {
        mContactSync.updateFriendList(listener);
    }

    public List<ContactObject> getFriendList()
    {
        return mContactSync.getFriendList(-1);
    }

    public List<ContactObject> getOnlineFriendList()
    {
        return mContactSync.getFriendList(2);
    }

    public void displayContactList(String type, List<ContactObject> list)
    {
        mContactSync.displayContactList(type, list);
    }

    // drops cached department members so later lookups reload them from the database
    public void clearDepartmentMemberCache()
    {
        synchronized (mDepartmentMemberCache)
        {
            mDepartmentMemberCache.clear();
        }
    }

    public boolean isDepartmentMember(long iuid)
    {
        return (getDepartmentMember(iuid) != null);
    }

    /**
     * Checks the cache first and then the table, filling the cache on a hit; the database read
     * happens while holding the cache lock, so concurrent lookups wait for each other.
     */
    public DepartmentMemberObject getDepartmentMember(long iuid)
    {
        synchronized (mDepartmentMemberCache)
        {
            DepartmentMemberObject departmentMember = mDepartmentMemberCache.get(iuid);
            if (departmentMember != null)
                return departmentMember;

            departmentMember = mDepartmentMemberTable.getDepartmentMember(iuid);
            if (departmentMember != null)
            {
                mDepartmentMemberCache.put(iuid, departmentMember);
                return departmentMember;
            }
        }

        Log.d(TAG, "getDepartmentMember() - NOT found - iuid: " + iuid);
        return null;
    }

    /**
     * Locks on this rather than the cache; the empty list created first is discarded in favour of
     * whatever the table returns.
     */
    public synchronized List<DepartmentMemberObject> getDepartmentMemberList()
    {
        List<DepartmentMemberObject> departmentMemberList = new ArrayList<>();

        departmentMemberList = mDepartmentMemberTable.getDepartMemberList();

        return departmentMemberList;
    }

    /**
     * The local user always maps to the "my profile" string resource; every other iuid is
     * delegated to OEMContactSync.
     */
    public String getDisplayName(long iuid)
    {
        if (iuid == PTTSettings.getInstance(mContext).getLocalId())
            return mContext.getString(R.string.my_profile_name);

        return mContactSync.getDisplayName(iuid);
    }

    public String getDisplayName(long iuid, String defaultName)
    {
        String displayName = getDisplayName(iuid);
        // Null and empty names both fall back to defaultName, so "" from getDisplayName yields the
        // default.
        if ((displayName != null) && (displayName.length() > 0))
            return displayName;

        return defaultName;
    }

    /*
     * member list
     */

    // default name
    public String getDepartmentMemberName(long iuid, String defaultName)
    {
        if (iuid == PTTSettings.getInstance(mContext).getLocalId())
            return mContext.getString(R.string.my_profile_name);

        DepartmentMemberObject departmentMember = getDepartmentMember(iuid);
        if (departmentMember != null)
            return departmentMember.getEmpName();

        // check in my contacts
        return getMyAddressName(iuid, defaultName);
    }

    // default name
    public String getDepartmentMemberNameExceptMe(long iuid, String defaultName)
    {
        DepartmentMemberObject departmentMember = getDepartmentMember(iuid);
        if (departmentMember != null)
            return departmentMember.getEmpName();

        // check in my contacts
        return getMyAddressName(iuid, defaultName);
    }

    /**
     * Returns name and position joined by one space, for example "Kim" and "Manager" give "Kim
     * Manager"; unlike the other name methods it skips OEMContactSync and goes straight to
     * defaultName.
     */
    public String getDepartmentMemberNameOnly(long iuid, String defaultName)
    {
        if (iuid == PTTSettings.getInstance(mContext).getLocalId())
            return mContext.getString(R.string.my_profile_name);

        DepartmentMemberObject departmentMember = getDepartmentMember(iuid);
        if (departmentMember != null)
        {
            return departmentMember.getEmpName() + " " + departmentMember.getPositionName();
        }

        return defaultName;
    }

    public String getDepartmentMemberNamePosition(long iuid, String defaultName)
    {
        DepartmentMemberObject departmentMember = getDepartmentMember(iuid);
        if (departmentMember != null)
        {
            // This writes "" into the shared cached object, so the change persists for later
            // callers of getDepartmentMember.
            if (departmentMember.getPositionName() == null)
            {
                departmentMember.setPositionName("");
            }

            String strPositionName = departmentMember.getEmpName() + " " + departmentMember.getPositionName();
            return strPositionName;
        }

        return defaultName;
    }

    /**
     * Needs an exact, case-sensitive string match on the call number; the first matching member in
     * table order wins and members with no number are skipped.
     */
    public DialedObject getDialed(String dialedNumber)
    {
        DialedObject dialed = new DialedObject();

        List<DepartmentMemberObject> list = getDepartmentMemberList();
        for (DepartmentMemberObject member : list)
        {
            if (member.getCallNumber() == null)
                continue;

            if (member.getCallNumber().equals(dialedNumber) == true)
            {
                Log.d(TAG, "getDialed() - dialedNumber: " + dialedNumber + ", pickedNumber: " + member.getCallNumber());

                dialed.contact = member.getContactObject();
                dialed.callNumber = member.getCallNumber();
                break;
            }
        }

        if (dialed.contact == null)
        {
            Log.d(TAG, "getDialed() - UNKNOWN, dialedNumber: " + dialedNumber);

            // An unmatched number still yields a contact, built from the dialed string and 0L, so
            // callers always get a non-null contact and callNumber.
            dialed.contact = new ContactObject(dialedNumber, dialedNumber, 0L);
            dialed.contact.setNumber(dialedNumber);
            dialed.callNumber = dialedNumber;
        }

        return dialed;
    }

    /**
     * Inner (non-static) class, so instances are tied to a ContactsManager instance.
     */
    public class DialedObject
    {
        public ContactObject contact;
        public String callNumber;

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append("DialedObject{");
            sb.append("callNumber='").append(callNumber).append('\'');
            sb.append(", contact=").append(contact);
            sb.append('}');
            return sb.toString();
        }
    }

    /*
     * contact list
     */

    public List<ContactObject> getContactList(ArrayList<Long> iuids)
    {
        // Starts from stored contacts for the given iuids and appends online friends whose iuid is
        // in the list; an iuid repeated in the argument adds that friend once per occurrence.
        List<ContactObject> friendList = getOnlineFriendList();
        List<ContactObject> contactList = DatabaseManager.getInstance(mContext).getMyContact().getContactList(iuids);

        if (contactList == null)
        {
            contactList = new ArrayList<ContactObject>();
        }

        if (friendList != null)
        {
            for (Long iuid : iuids)
            {
                for (ContactObject friend : friendList)
                {
                    if (iuid == friend.getIuid())
                    {
                        contactList.add(friend);
                    }
                }
            }
        }

        return contactList;
    }

    /**
     * Unlike getDisplayName this has no local-user check, and an empty name is returned as is
     * rather than replaced by defaultName.
     */
    public String getMyAddressName(long iuid, String defaultName)
    {
        String mydisplayname = mContactSync.getDisplayName(iuid);
        if (mydisplayname != null)
        {
            return mydisplayname;
        }

        return defaultName;
    }

    public ContactObject getFriend(long iuid)
    {
        return mContactSync.getFriend(iuid);
    }

    public ContactObject getOnlineFriend(long iuid)
    {
        ContactObject friend = mContactSync.getFriend(iuid);
        // Friend type 2 is the same value getOnlineFriendList passes to getFriendList, so both
        // treat the same friends as online.
        if ((friend != null) && (friend.getFriendType() == 2))
            return friend;

        return null;
    }

    /**
     * The local user's own number short-circuits to the stored local name; any other number is
     * looked up in the phone's contacts provider.
     */
    public String getContactName(String number)
    {
        if (isMyMDN(number) == true)
            return PTTSettings.getInstance(mContext).getLocalName();

        // The number is URI-encoded so characters such as '+' or '#' survive as part of the path
        // segment.
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cursor = null;
        String name = null;

        try
        {
            cursor = mContext.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
            if (cursor != null)
            {
                // Only the first matching row's display name is used; no match or a failed query
                // returns null, and the cursor is closed in every case.
                if (cursor.moveToFirst())
                    name = cursor.getString(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                try
                {
                    cursor.close();
                }
                catch (Exception e2)
                {
                }
            }
        }

        return name;
    }

    public String getContactName(String number, String defaultName)
    {
        String contactName = getContactName(number);
        if (contactName != null)
            return contactName;

        return defaultName;
    }

    public String getContactName(JSUser user)
    {
        String userMdn = user.getMdn();
        if (userMdn != null)
        {
            String remoteName = getContactName(userMdn);
            if (remoteName != null)
                return remoteName;
        }

        // A user with no MDN, or whose MDN is not in the phone's contacts, falls back to the name
        // carried in the JSUser.
        return user.getName();
    }

    public boolean isMyMDN(String number)
    {
        try
        {
            PTTSettings prefs = PTTSettings.getInstance(mContext);
            // Comparison is exact against the stored E164 string; if that value is null the
            // resulting exception is caught and false is returned.
            if (prefs.getLocalE164().equals(number))
                return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /*
     * contact list
     */

    public List<ContactObject> getContactList(boolean is_agora)
    {
        Log.d(TAG, "getContactList()");

        List<ContactObject> contactList;
        List<ContactObject> onlinefriendList = getOnlineFriendList();
        TABLE table = DatabaseManager.getInstance(mContext).getMyContact();
        if (is_agora == false)
        {
            contactList = table.select(null, null, null, null, null);
            if (contactList != null)
            {
                contactList.addAll(onlinefriendList);
            }
        }
        else
        {
            contactList = table.select(null, "iuid > 0", null, null, null);
            if (contactList != null)
            {
                contactList.addAll(onlinefriendList);
            }
        }
        return contactList;
    }

    public List<Object> loadFrequencyContact(List<Object> list)
    {
        List<Object> contactList = new ArrayList<Object>();

        // Inner join of per-target counts over the last 30 days and the last 15 days, with total
        // as their sum. A target with 4 calls in 30 days, 3 of them within 15, scores 7. Targets
        // with no entry in the last 15 days drop out entirely. Rows with target_iuid 0 or
        // room_type 6 are excluded, and only the top five by total are kept.
        String query = " SELECT *, A.cnt + B.cnt as total " +
                " FROM " +
                " ( " +
                " SELECT *, DATETIME(ROUND(start_time / 1000), 'unixepoch') AS historydate," +
                " count (target_iuid) as cnt " +
                " FROM tbl_my_history " +
                " WHERE not target_iuid is 0 and not room_type is 6 " +
                " and " +
                " (historydate BETWEEN datetime('now', '-30 days')AND 'now' ) " +
                " GROUP BY target_iuid " +
                " )A, " +
                " ( " +
                " SELECT *, DATETIME(ROUND(start_time / 1000), 'unixepoch') AS historydate," +
                " count (target_iuid) as cnt " +
                " FROM tbl_my_history " +
                " WHERE not target_iuid is 0 and not room_type is 6 " +
                " and " +
                " (historydate BETWEEN datetime('now', '-15 days')AND 'now' ) " +
                " GROUP BY target_iuid " +
                " )B " +
                " WHERE A.target_iuid = B.target_iuid " +
                " ORDER BY total desc " +
                " LIMIT 5;";


        List<MyHistoryObject> historyList = DatabaseManager.getInstance(mContext).getMyHistory().getHistory(query);

        if (historyList == null)
        {
            Log.e(TAG, "[loadFrequencyContact]historyList null");
            return contactList;
        }

        List<DepartmentMemberObject> recentList = new ArrayList<DepartmentMemberObject>();

        // Reads the department table directly, bypassing the cache; history targets that are not
        // department members are dropped.
        for (MyHistoryObject histItem : historyList)
        {
            DepartmentMemberObject m = DatabaseManager.getInstance(mContext).getDepartMember().getDepartmentMember(histItem.getTargetIuid());
            if (m != null)
                recentList.add(m);
        }

        // Re-sorts the top five by presence, then name, then call number, so the final order no
        // longer follows call frequency.
        Collections.sort(recentList, new Comparator<DepartmentMemberObject>()
        {
            public int compare(DepartmentMemberObject o1, DepartmentMemberObject o2)
            {
                int tc;
                int fc;

                // Presence values are compared as decimal strings, so 1 sorts before 2 because "1"
                // precedes "2".
                tc = Integer.toString(o1.getPresence()).compareTo(Integer.toString(o2.getPresence()));

                if (tc == 0)
                {
                    // Among equal presence, names containing the literal character "d" come first;
                    // otherwise names are compared with the default-locale Collator.
                    if (Pattern.compile("d").matcher(o1.getEmpName()).find() != Pattern.compile("d").matcher(o2.getEmpName()).find())
                    {
                        tc = Pattern.compile("d").matcher(o1.getEmpName()).find() ? -1 : 1;

                    }
                    else
                    {
                        Collator c = Collator.getInstance(java.util.Locale.getDefault());
                        // PRIMARY strength ignores case and accent differences, so such names tie
                        // and fall through to the call number comparison.
                        c.setStrength(Collator.PRIMARY);
                        tc = c.compare(o1.getEmpName(), o2.getEmpName());
                    }
                }

                fc = tc;

                if (fc == 0)
                {
                    fc = o1.getCallNumber().compareTo(o2.getCallNumber());
                }
                return fc;
            }

        });

        // Every element of list is cast to Organization, so any other type throws
        // ClassCastException. Only members whose iuid appears in list are kept, wrapped as
        // OrgMember in sorted order, once per matching entry.
        for (DepartmentMemberObject object : recentList)
        {
            for (int i = 0; i < list.size(); i++)
            {
                if (object.getIuid() == ((Organization)(list.get(i))).getIuid())
                {
                    contactList.add(new OrgMember(object));
                }
            }
        }

        return contactList;
    }

    /**
     * Substring match on call number, for example "1234" matches "01012345678"; the local user and
     * members without a number are excluded.
     */
    public List<DepartmentMemberObject> searchUserListByNumber(String callNumber)
    {
        List<DepartmentMemberObject> searchedList = new ArrayList<DepartmentMemberObject>();
        List<DepartmentMemberObject> list = getDepartmentMemberList();
        long iuid = PTTSettings.getInstance(mContext).getLocalId();
        for (DepartmentMemberObject object : list)
        {
            if (object.getIuid() == iuid)
                continue;

            if (object.getCallNumber() == null)
                continue;

            if (object.getCallNumber().indexOf(callNumber) != -1)
                searchedList.add(object);
        }

        // The result is reordered by call number, discarding table order; the string argument is
        // passed through as a label.
        SortUtil.sortByCallNumber(searchedList, "searchUserListByNumber");
        return searchedList;
    }
}
