/*
 * Orders contact lists for display. compareString is the shared key: it ranks characters by class
 * first and by char value second, and every comparator here passes it a name or call number. Each
 * sortBy method sorts its list in place with Collections.sort and one comparator. The member-list
 * comparator also reads the static localId, which sortByMemberList loads from settings just before
 * sorting, so that comparator depends on being run through that method.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.util.Log;

import com.ti2.okitoki.PTTApp;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.GroupMemberObject;
import com.ti2.okitoki.common.data.MemberObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtil {
	public static final String TAG = SortUtil.class.getSimpleName();

	/**
	 * Class ranks used by compareString, where a lower value sorts earlier: OTHER_LETTER
	 * characters such as Hangul, then lowercase Latin, then digits, then everything else.
	 */
	public static final int HAN = 0;
	public static final int ALP = 1;
	public static final int NUM = 2;
	public static final int ETC = 3;
	
	public static int classifyChar(char checkChar) {

	    // Only three Unicode categories are mapped, so uppercase letters, spaces and punctuation
	    // all return ETC; for example 'B' ranks after '9'.
	    int charSpec = Character.getType(checkChar);
	    switch (charSpec) {
	    case Character.DECIMAL_DIGIT_NUMBER: // number
	        return NUM;
	    case Character.LOWERCASE_LETTER: // lower
	        return ALP;
	    case Character.OTHER_LETTER: // korean...
	        return HAN;
	    default:
	        return ETC;
	    }
	}

	/**
	 * Nulls sort last: a null s1 returns 1, a null s2 returns -1, and two nulls are equal.
	 * Otherwise both strings are walked in step until the first differing character.
	 */
	public static int compareString( String s1, String s2) {
	    if (s1 == null || s2 == null) {
	    	if (s1 == null && s2 == null) {
	    		return 0;
	    	} else if (s1 == null) {
	    		return 1;
	    	} else {
	    		return -1;
	    	} 
	    }
	    for (int i = 0; i < s1.length() && i < s2.length(); i++) {

	        char a = s1.charAt(i);
	        char b = s2.charAt(i);
	        int x = classifyChar(a);
	        int y = classifyChar(b);

	        if (x == y) {
	            if (a != b) {
	                // Same class gives the raw char difference, e.g. 'a' against 'c' returns -2.
	                return a - b;
	            }
	        } else {
	            // Different classes give the lower rank first, e.g. 'x' (ALP) against '가' (HAN)
	            // reaches the y == HAN test and returns 1, so the Hangul string sorts first.
	            if (x == HAN) {
	                return -1;
	            }
	            if (y == HAN) {
	                return 1;
	            }
	            if (x == ALP) {
	                return -1;
	            }
	            if (y == ALP) {
	                return 1;
	            }
	            if (x == NUM) {
	                return -1;
	            }
	            if (y == NUM) {
	                return 1;
	            }
	            if (x == ETC) {
	                return -1;
	            }
	            if (y == ETC) {
	                return 1;
	            }
	        }
	    }
	    // e.g. "ab" against "abc" returns 3 - 2 = 1, placing "abc" first.
	    return s2.length() - s1.length(); //if one string is a prefix of the other, the longer is first
	}	

	public static final Comparator<GroupMemberObject> mGroupMemberEmpNameComparator = new Comparator<GroupMemberObject>() {
	    @Override
	    public int compare(GroupMemberObject object1, GroupMemberObject object2) {
	    	// A null getDepart() sorts like a null name. Any exception is logged and the pair is
	    	// treated as equal, so the sort keeps going.
	    	try {
	    		return compareString(object1.getDepart() == null ? null : object1.getDepart().getEmpName(),
	    				object2.getDepart() == null ? null : object2.getDepart().getEmpName());
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	return 0;
	    }
	};	
	
	public static void sortByGroupMemberEmpName(List<GroupMemberObject> list) {
		// Collections.sort is stable, so members whose names compare equal keep their input order,
		// including pairs where an exception made the comparator return 0.
		Collections.sort(list, mGroupMemberEmpNameComparator);
	}		
	
	public static final Comparator<DepartmentMemberObject> mDepartMemberEmpNameComparator = new Comparator<DepartmentMemberObject>() {
	    @Override
	    public int compare(DepartmentMemberObject object1, DepartmentMemberObject object2) {
	    	try {
		    	return compareString(object1.getEmpName(), object2.getEmpName());	    		
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	return 0;
	    }
	};	
	
	public static void sortByDepartMemberEmpName(List<DepartmentMemberObject> list) {
		Collections.sort(list, mDepartMemberEmpNameComparator);
	}		

	/**
	 * Written by sortByMemberList before each sort and read by mMemberListComparator; it is
	 * static, so every caller shares one value.
	 */
	public static long localId = 0;
	/**
	 * Checks run in this order: the local member first, then members with presence before those
	 * without. Among presence members, ROIP gateways go last and online members first. Among the
	 * others, owners go first and gateways last. Ties inside a group fall back to compareString on
	 * the display name.
	 */
	public static final Comparator<MemberObject> mMemberListComparator = new Comparator<MemberObject>() {
	    @Override
	    public int compare(MemberObject smo1, MemberObject smo2) {
	    	try {

		    	// get name
		    	String name1 = "";
		    	// The display name is the gateway name, the commander nickname, or a
		    	// ContactsManager lookup by iuid with a fallback built from the mdn. It is
		    	// computed before the localId check, even when that check decides the result.
		    	if(smo1.isRoipGateway())
		    	    name1 = smo1.getRoipGatewayName();
		    	else if(smo1.isSubsTypeCommander()){
		    		name1 = smo1.getNickName();
		    	}
		    	else
		    	    name1 = ContactsManager.getInstance(PTTApp.getContext()).getDepartmentMemberName(smo1.getIuid(), PTTUtil.mdn2Name(smo1.getMdn()));
		    	String name2 = "";
		    	if(smo2.isRoipGateway())
		    	    name2 = smo2.getRoipGatewayName();
		    	else if(smo2.isSubsTypeCommander()){
		    		name2 = smo2.getNickName();
		    	}
		    	else
		    	    name2 = ContactsManager.getInstance(PTTApp.getContext()).getDepartmentMemberName(smo2.getIuid(), PTTUtil.mdn2Name(smo2.getMdn()));

		    	// local
		    	if(smo1.getIuid()==localId) return -1;
		    	// smo1 is tested first, so if both members carry localId the result is -1.
		    	if(smo2.getIuid()==localId) return 1;

		    	// compare
		    	if(smo1.isPresence() && smo2.isPresence()){
		    	    if(smo1.isRoipGateway() && smo2.isRoipGateway()) return compareString(name1, name2);
		    	    if(smo1.isRoipGateway()) return 1;
		    	    if(smo2.isRoipGateway()) return -1;
		    	    if(smo1.isOnline() && smo2.isOnline()) return compareString(name1, name2);
		    	    if(smo1.isOnline()) return -1;
		    	    if(smo2.isOnline()) return 1;
		    	    return compareString(name1, name2);
		    	}
		    	else if(smo1.isPresence()){
		    	    return -1;
		    	}
		    	else if(smo2.isPresence()){
		    	    return 1;
		    	}
		    	else{ // normal
		    	    if(smo1.isOwner()) return -1;
		    	    if(smo2.isOwner()) return 1;
		    	    if(smo1.isRoipGateway() && smo2.isRoipGateway()) return compareString(name1, name2);
		    	    if(smo1.isRoipGateway()) return 1;
		    	    if(smo2.isRoipGateway()) return -1;
		    	    return compareString(name1, name2);
		    	}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	return 0;
	    }
	};

	public static void sortByMemberList(Context context, List<MemberObject> list) {
	    // The comparator reads localId instead of settings, so the value must be loaded before
	    // Collections.sort runs.
	    localId = PTTSettings.getInstance(context).getLocalId();
		Collections.sort(list, mMemberListComparator);
	}

	public static final Comparator<DepartmentMemberObject> mCallNumberComparator = new Comparator<DepartmentMemberObject>() {
	    @Override
	    public int compare(DepartmentMemberObject object1, DepartmentMemberObject object2) {
	    	try {
		    	return compareString(object1.getCallNumber(), object2.getCallNumber());	    		
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	return 0;
	    }
	};	
	
	public static void sortByCallNumber(List<DepartmentMemberObject> list, String f) {
		// f is only logged; the order comes from compareString on call numbers alone, so a number
		// that is a prefix of a longer one sorts after it.
		Log.d(TAG, "sortByCallNumber() - f: "+f);
		Collections.sort(list, mCallNumberComparator);
	}		
}
