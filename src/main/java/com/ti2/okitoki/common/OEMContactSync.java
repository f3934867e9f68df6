package com.ti2.okitoki.common;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.proto.http.scs.json.JSScsContactValue;
import com.ti2.okitoki.proto.http.scs.json.JSScsOemListElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's friends as the SCS knows them, matched against the phone's contacts: the phone's
 * numbers are sent (sync), the server answers with the users among them, kept here by iuid.
 */
public class OEMContactSync {
	public static final String TAG = OEMContactSync.class.getSimpleName();

	/** The OEM list type of the phone's address book. */
	public static final int TYPE_ADDRESS_BOOK = 1;

	public interface Listener {
		void onComplete(int nRet);
	}

	private final Context mContext;
	private final Map<Long, ContactObject> mFriends = new LinkedHashMap<>();
	private List<String> mLastSynced = null;
	private ContentObserver mObserver = null;

	public OEMContactSync(Context context) {
		mContext = context;
	}

	/**
	 * A change of the phone's contacts syncs them again.
	 */
	public void registerContentObserver() {
		if (mObserver != null) {
			return;
		}
		mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				sync(false, null);
			}
		};
		mContext.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
	}

	/**
	 * Sends the phone's numbers, unless they are the ones sent last and prependAnyway is false.
	 * The listener gets 0, or the failure reason.
	 */
	public void sync(boolean prependAnyway, final Listener listener) {
		final List<String> numbers = readPhoneNumbers();
		if (!prependAnyway && numbers.equals(mLastSynced)) {
			if (listener != null) {
				listener.onComplete(0);
			}
			return;
		}
		List<JSScsContactValue> values = new ArrayList<>();
		for (String number : numbers) {
			values.add(new JSScsContactValue(number, TYPE_ADDRESS_BOOK, 0L));
		}
		ProvisionManager.getInstance(mContext).oemListSync(TYPE_ADDRESS_BOOK, values, new ProvisionManager.Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				if (response.isSUCC()) {
					mLastSynced = numbers;
				}
				complete(response, listener);
			}
		});
	}

	/**
	 * Reloads every friend from the server.
	 */
	public void updateFriendList(final Listener listener) {
		ProvisionManager.getInstance(mContext).getFriendList(-1, new ProvisionManager.Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				complete(response, listener);
			}
		});
	}

	private void complete(HttpResponse response, Listener listener) {
		int ret = response.isSUCC() ? 0 : (response.getHttpReason() != 0 ? response.getHttpReason() : response.getCode());
		if (response.isSUCC() && response.getObject() instanceof JSScsOemListElement) {
			JSScsOemListElement element = (JSScsOemListElement) response.getObject();
			synchronized (mFriends) {
				mFriends.clear();
				if (element.getList() != null) {
					for (JSScsContactValue value : element.getList()) {
						ContactObject friend = new ContactObject(displayNameOf(value.getName()), value.getName(), value.getIuid());
						friend.setFriendType(value.getType());
						mFriends.put(value.getIuid(), friend);
					}
				}
			}
		}
		if (listener != null) {
			listener.onComplete(ret);
		}
	}

	/**
	 * type -1 gives every friend, another value the friends of that type.
	 */
	public List<ContactObject> getFriendList(int type) {
		List<ContactObject> list = new ArrayList<>();
		synchronized (mFriends) {
			for (ContactObject friend : mFriends.values()) {
				if (type == -1 || friend.getFriendType() == type) {
					list.add(friend);
				}
			}
		}
		return list;
	}

	public ContactObject getFriend(long iuid) {
		synchronized (mFriends) {
			return mFriends.get(iuid);
		}
	}

	/**
	 * The name the phone's contacts give the friend, or null for no friend.
	 */
	public String getDisplayName(long iuid) {
		ContactObject friend = getFriend(iuid);
		return (friend != null) ? friend.getDisplayName() : null;
	}

	public void displayContactList(String type, List<ContactObject> list) {
		Log.d(TAG, "displayContactList(" + type + ") - " + list.size());
		for (ContactObject contact : list) {
			Log.d(TAG, "  " + contact);
		}
	}

	private List<String> readPhoneNumbers() {
		List<String> numbers = new ArrayList<>();
		try (Cursor c = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null)) {
			while (c != null && c.moveToNext()) {
				String number = PhoneNumberManager.getInstance(mContext).getE164Number(c.getString(0));
				if (number != null && !numbers.contains(number)) {
					numbers.add(number);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "readPhoneNumbers()", e);
		}
		return numbers;
	}

	/**
	 * The display name of the phone's contact with that number, or the number.
	 */
	private String displayNameOf(String number) {
		try (Cursor c = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null)) {
			while (c != null && c.moveToNext()) {
				if (number != null && number.equals(PhoneNumberManager.getInstance(mContext).getE164Number(c.getString(1)))) {
					return c.getString(0);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "displayNameOf()", e);
		}
		return number;
	}
}
