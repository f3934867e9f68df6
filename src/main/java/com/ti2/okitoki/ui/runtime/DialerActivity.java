/*
 * Runs a dialer screen where keypad taps are turned into key events on the number field. Every
 * text change reaches DialerTextWatcher, which strips dashes and spaces, rewrites the field with
 * the watcher detached and moves the cursor to the end. It then starts a zero-delay timer task
 * that searches contacts by number and refreshes SearchResultAdapter on the UI thread. Tapping a
 * result copies that member's number into the field and narrows the list to that member. The dial
 * button checks the number, hands it to PopupManager's making-call check and, from that callback,
 * to CallManager.
 */
package com.ti2.okitoki.ui.runtime;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ContactsManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PoolManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProfileManager;
import com.ti2.okitoki.common.StringUtil;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.widget.DialerEditText;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single click listener serves the back button, the dial button, the delete button and the
 * twelve keypad views; onClick tells them apart by view id.
 */
public class DialerActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = DialerActivity.class.getSimpleName();

    public Context mContext;
    public PTTSettings mSettings;
    public LayoutInflater mInflater;

    public SearchResultAdapter mSearchAdapter;
    public DialerTextWatcher mTextWatcher;
    /**
     * PBX prefixes are read once in onCreate; makeCall uses them to accept a number that matches
     * no contact.
     */
    public List<String> mPrefixNumbers;

    // action bar
    public RelativeLayout mActionBarLeftLayout;
    public ImageView mActionBarLeftButton;
    public TextView mActionBarTitle;
    public RelativeLayout mActionBarRightLayout;
    public ImageView mActionBarRightButton;

    public ListView mSearchResultList;
    public DialerEditText mInputEditText;
    /**
     * Index 0 to 9 holds the digits, 10 the star key and 11 the pound key; onClick passes the same
     * indices to pressDialKey and getKeyCode maps them.
     */
    public TextView[] mNumberText;
    public View mDeleteLayout;
    public View mDialingLayout;
    /**
     * Holds the timer of the latest pending search, or null; it is read and replaced only while
     * holding the activity's monitor.
     */
    public Timer mSearchTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incall_dialer);
        setVolumeControlStream(AudioManager.STREAM_SYSTEM);
        mContext = this;
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSearchAdapter = new SearchResultAdapter();
        mTextWatcher = new DialerTextWatcher();
        mSettings = PTTSettings.getInstance(mContext);
        mPrefixNumbers = mSettings.getPBXPrefixNums();
        // mSearchAdapter and mTextWatcher are created above because initViews attaches both.
        initActionBar();
        initViews();
    }

    public final void initActionBar() {
        mActionBarLeftLayout = (RelativeLayout) findViewById(R.id.action_bar_left_btn_layout);
        // The left layout works as the back button: onClick finishes the activity when it is
        // tapped.
        mActionBarLeftLayout.setOnClickListener(this);
        mActionBarLeftLayout.setFocusable(true);
        mActionBarLeftButton = (ImageView) findViewById(R.id.action_bar_left_btn);
        mActionBarLeftButton.setVisibility(View.VISIBLE);

        mActionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        mActionBarTitle.setText(mContext.getResources().getString(R.string.title_dialer));

        mActionBarRightLayout = (RelativeLayout) findViewById(R.id.action_bar_right_btn_layout);
        mActionBarRightButton = (ImageView) findViewById(R.id.action_bar_right_btn);
        // The right button is hidden and its layout gets no click listener, so it never reaches
        // onClick.
        mActionBarRightButton.setVisibility(View.GONE);
    }

    public final void initViews() {
        mSearchResultList = (ListView) findViewById(R.id.lv_search_result);

        mInputEditText = (DialerEditText) findViewById(R.id.ed_input);

        mDialingLayout = findViewById(R.id.ll_btn_dialing);
        mDeleteLayout = findViewById(R.id.ll_num_del);
        // The delete button stays invisible until setInputText writes non-empty text.
        mDeleteLayout.setVisibility(View.INVISIBLE);

        mNumberText = new TextView[12];
        mNumberText[0] = (TextView) findViewById(R.id.tv_num_0);
        mNumberText[1] = (TextView) findViewById(R.id.tv_num_1);
        mNumberText[2] = (TextView) findViewById(R.id.tv_num_2);
        mNumberText[3] = (TextView) findViewById(R.id.tv_num_3);
        mNumberText[4] = (TextView) findViewById(R.id.tv_num_4);
        mNumberText[5] = (TextView) findViewById(R.id.tv_num_5);
        mNumberText[6] = (TextView) findViewById(R.id.tv_num_6);
        mNumberText[7] = (TextView) findViewById(R.id.tv_num_7);
        mNumberText[8] = (TextView) findViewById(R.id.tv_num_8);
        mNumberText[9] = (TextView) findViewById(R.id.tv_num_9);
        mNumberText[10] = (TextView) findViewById(R.id.tv_num_star);
        mNumberText[11] = (TextView) findViewById(R.id.tv_num_pound);

        mDialingLayout.setOnClickListener(this);
        mDeleteLayout.setOnClickListener(this);
        for (TextView view : mNumberText) {
            view.setOnClickListener(this);
        }

        // A long press clears the whole number. setInputText detaches the watcher, so this doesn't
        // trigger a search and the result list keeps what it last showed.
        mDeleteLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setInputText("");
                return true;
            }
        });

        mSearchResultList.setAdapter(mSearchAdapter);
        // The field can't take touch focus, so its text comes only from pressDialKey and
        // setInputText.
        mInputEditText.setFocusable(false);
        mInputEditText.setFocusableInTouchMode(false);
        mInputEditText.setText("");
        // The watcher is attached after the initial setText(""), so clearing the field at start-up
        // doesn't start a search.
        mInputEditText.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick()");
        switch (v.getId()) {
            case R.id.action_bar_left_btn_layout:
                finish();
                break;

            // The screen closes only when makeCall accepts the number. After a validation toast
            // the user stays here to correct it.
            case R.id.ll_btn_dialing:
                boolean result = makeCall();
                if (result) {
                    finish();
                }
                break;

            case R.id.ll_num_del:
                // -1 stands for delete; getKeyCode maps it to KEYCODE_DEL, and pressDialKey plays
                // no click sound for it.
                pressDialKey(-1);
                break;

            case R.id.tv_num_0:
                pressDialKey(0);
                break;

            case R.id.tv_num_1:
                pressDialKey(1);
                break;

            case R.id.tv_num_2:
                pressDialKey(2);
                break;

            case R.id.tv_num_3:
                pressDialKey(3);
                break;

            case R.id.tv_num_4:
                pressDialKey(4);
                break;

            case R.id.tv_num_5:
                pressDialKey(5);
                break;

            case R.id.tv_num_6:
                pressDialKey(6);
                break;

            case R.id.tv_num_7:
                pressDialKey(7);
                break;

            case R.id.tv_num_8:
                pressDialKey(8);
                break;

            case R.id.tv_num_9:
                pressDialKey(9);
                break;

            case R.id.tv_num_star:
                pressDialKey(10);
                break;

            case R.id.tv_num_pound:
                pressDialKey(11);
                break;
        }
    }

    /**
     * Takes a keypad index from 0 to 11, or -1 for delete. It plays the click sound and notes
     * whether the cursor is at the end of the text. It then passes the matching key event to the
     * field's own key handling, whose text change flows through DialerTextWatcher.
     */
    public final void pressDialKey(int key) {
        if (key != -1) {
            PoolManager.getInstance(mContext).playFunction(TAG);
        }

        boolean isOnIndexAtLastPosition = false;
        try {
            mInputEditText.beginBatchEdit();
            Editable editable = mInputEditText.getText();
            int sidx = mInputEditText.getSelectionStart();
            int eidx = mInputEditText.getSelectionEnd();
            int length = editable.length();
            // True when the cursor sits after the last character. For example, with text "123" and
            // the cursor at 3 the field loses focus after the key is handled.
            isOnIndexAtLastPosition = length == sidx;

            Log.d(TAG, "input(" + key + ") - editable: " + editable + ", sidx: " + sidx + ", eidx: " + eidx + ", length: " + length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block makes every beginBatchEdit end even if reading the selection
            // throws, so the field is never left inside an open batch.
            mInputEditText.endBatchEdit();
        }

        // An index outside 0 to 11 and -1 gives key code 0, which is then sent as is.
        int keyCode = getKeyCode(key);
        mInputEditText.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));

        if (isOnIndexAtLastPosition) {
            // clear focus on end..
            mInputEditText.clearFocus();
        }
    }

    public final boolean makeCall() {
        // Separators are dropped before checking, so "010-1234 5678" becomes "01012345678".
        String callNumber = mInputEditText.getText().toString().replace("-", "").replace(" ", "");
        Log.d(TAG, "makeCall() - call number : " + callNumber);
        if (callNumber.length() == 0) {
            Log.d(TAG, "makeCall() - number is empty!");
            PopupManager.getInstance(mContext).showToast(R.string.make_call_empty_number);
            return false;
        }
        // A single character is refused. Two is the minimum, the same threshold updateViewByNumber
        // uses before it searches.
        if (callNumber.length() < 2) {
            Log.d(TAG, "makeCall() - number length is invalid!");
            PopupManager.getInstance(mContext).showToast(R.string.make_call_invalid_number);
            return false;
        }

        // The code expects getDialed to return an object with a non-null contact, even for unknown
        // numbers.
        ContactsManager.DialedObject dialed = ContactsManager.getInstance(mContext).getDialed(callNumber);
        // Dialing a number whose contact id equals the local user's id is refused with a toast.
        if (dialed.contact.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
            PopupManager.getInstance(mContext).showToast(R.string.make_call_my_number);
            return false;
        }
        Log.d(TAG, "makeCall() - mPrefixNumbers: " + mPrefixNumbers + ", dialed: " + dialed.toString());

        // A contact id of 0 is treated as "no matching contact". Such a number is accepted only if
        // PTTUtil finds a configured PBX prefix in it.
        if (dialed.contact.getIuid() == 0) {
            if (!PTTUtil.isDialedNumberPbxPrefix(mPrefixNumbers, callNumber)) {
                PopupManager.getInstance(mContext).showToast(R.string.make_call_invalid_number);
                return false;
            }
        }

        // 일반 사용자 인 경우..
        final boolean isNoIuid = dialed.contact.getIuid() == 0;
        List<JSRmsMember> memberList = new ArrayList<JSRmsMember>();
        // The member entry uses dialed.callNumber as returned by getDialed, not the locally
        // stripped callNumber; the CallManager call below does the same.
        memberList.add(
                new JSRmsMember(dialed.callNumber, // call number
                        dialed.contact.getIuid(), // iuid
                        dialed.contact.getDisplayName())); // name

        // The same CallInfo object goes to the status check and then to CallManager.makeCall
        // inside the callback.
        final CallInfo callInfo = new CallInfo(1, 0);
        // makeCall returns true as soon as this check is started. The call itself is placed only
        // if the listener later receives a non-null member list.
        PopupManager.getInstance(this).checkMakingCallStatus(
                this,
                callInfo,
                memberList,
                new PopupManager.CheckMakingCallListener() {

                    @Override
                    public void onMemberList(List<JSRmsMember> membersList) {
                        // A null list from the check means no call is placed.
                        if (membersList != null) {
                            int mlSize = membersList.size();

                            Log.d(TAG, "makeCall() - memberList size : " + mlSize);

                            // make a phone call
                            CallManager.getInstance(mContext).makeCall(
                                    callInfo,
                                    dialed.callNumber,
                                    -1L,
                                    membersList,
                                    false,
                                    null,
                                    false,
                                    isNoIuid,
                                    new ChannelManager.Listener() {

                                        @Override
                                        public void onResponse(HttpResponse response) {
                                            response.isFAIL();
                                        }
                                    },
                                    TAG);
                        }
                    }
                });
        return true;
    }


    /**
     * Only onTextChanged acts; the other two callbacks are left empty.
     */
    public class DialerTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs for edits made by key events. setInputText detaches this watcher, so the
            // rewrite inside adjustEditText doesn't call back into it.
            adjustEditText();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Cancels any pending search and schedules a new one with zero delay on a fresh Timer thread.
     * A burst of changes therefore leaves at most one timer held here. When the task finishes, it
     * clears mSearchTimer only if that field still holds its own timer.
     */
    public final synchronized void startSearchTimer(final String number, String f) {
        Log.d(TAG, "startSearchTimer() - f: " + f + ", number: " + number + ", mSearchTimer: " + mSearchTimer);
        if (mSearchTimer != null) {
            stopSearchTimer("startSearchTimer");
        }

        mSearchTimer = new Timer();
        // The local copy lets the task check identity later, so it won't cancel a newer timer
        // started while it was running.
        final Timer timer = mSearchTimer;
        mSearchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // uiThread is true because this runs on the Timer thread, and updateViewByNumber
                // touches the adapter and must run on the UI thread.
                searchNumberFromActivity(number, true, "mSearchTimer.schedule");
                // Locks the same monitor as the synchronized start and stop methods, so the
                // identity check and the stop can't interleave with a new startSearchTimer.
                synchronized (DialerActivity.this) {
                    if (mSearchTimer == timer) {
                        stopSearchTimer("mSearchTimer.schedule");
                    }
                }
            }
        }, 0);
    }

    /**
     * Timer.cancel drops tasks that haven't run yet and lets the timer thread end; a task already
     * running still completes.
     */
    public final synchronized void stopSearchTimer(String f) {
        if (mSearchTimer != null) {
            Log.d(TAG, "stopSearchTimer() - f: " + f + ", mSearchTimer: " + mSearchTimer);
            mSearchTimer.cancel();
            mSearchTimer = null;
        }
    }

    /**
     * Normalizes the field after each keyed change. For example, "12-3" becomes "123" with the
     * cursor at 3, then a search for "123" starts. The cursor always ends up at the end, even when
     * the edit was in the middle; the old length and index are only logged.
     */
    public final void adjustEditText() {
        String readable = mInputEditText.getText().toString();
        int beforeLenght = mInputEditText.length();
        int index = mInputEditText.getSelectionEnd();
        Log.d(TAG, "[old] readable: " + readable + ", length: " + beforeLenght + ", index: " + index);
        String revisedReadable = readable.replace("-", "").replace(" ", "");
        setInputText(revisedReadable);
        Editable editable = mInputEditText.getText();
        int length = editable.length();
        // setInputText already placed the cursor at the end; this sets it again on the text now in
        // the field.
        Selection.setSelection(editable, length);
        startSearchTimer(revisedReadable, "adjustEdit");
    }

    /**
     * Writes text without re-entering adjustEditText by detaching the watcher first. The finally
     * block reattaches it even if setText throws. It also shows the delete button exactly when the
     * text is non-empty.
     */
    public final void setInputText(String text) {
        synchronized (this) {
            try {
                mInputEditText.removeTextChangedListener(mTextWatcher);
                mInputEditText.setText(text);
                Editable editable = mInputEditText.getText();
                int length = editable.length();
                Selection.setSelection(editable, length);
                if (length > 0) {
                    mDeleteLayout.setVisibility(View.VISIBLE);
                } else {
                    mDeleteLayout.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mInputEditText.addTextChangedListener(mTextWatcher);
            }
        }
    }

    /**
     * Replaces the results with at most one row, the member with this iuid, or with nothing if
     * getDepartmentMember returns null. The dialed number becomes the highlight key.
     */
    public final void updateViewByIuid(long iuid, String dialedNumber, String f) {
        Log.d(TAG, "updateView() - f: " + f + ", iuid: " + iuid + ", dialedNumber: " + dialedNumber);
        List<DepartmentMemberObject> data = new ArrayList<DepartmentMemberObject>();
        DepartmentMemberObject list = ContactsManager.getInstance(mContext).getDepartmentMember(iuid);
        if(list != null) data.add(list);
        mSearchAdapter.setSearchKey(dialedNumber);
        mSearchAdapter.setData(data);
        mSearchAdapter.notifyDataSetChanged();
    }

    public final void updateViewByNumber(String number, String f) {
        Log.d(TAG, "updateView() - f: " + f + ", number: " + number);
        // Fewer than two characters empties the list without touching searchKey; with no rows
        // left, the stale key isn't shown anywhere.
        if (TextUtils.isEmpty(number) || number.length() < 2) {
            mSearchAdapter.setData(new ArrayList<DepartmentMemberObject>());
        } else {
            mSearchAdapter.setSearchKey(number);
            // The typed number becomes the highlight key for every row returned by the contact
            // search.
            mSearchAdapter.setData(ContactsManager.getInstance(mContext).searchUserListByNumber(number));
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * With uiThread false it updates the list directly, so that path is only for callers already
     * on the UI thread.
     */
    public final void searchNumberFromActivity(final String number, boolean uiThread, final String f) {
        if (!uiThread) {
            updateViewByNumber(number, f);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateViewByNumber(number, f);
                }
            });
        }
    }

    /**
     * Converts a keypad index into an Android key code. Any value not listed returns 0, which
     * equals KeyEvent.KEYCODE_UNKNOWN.
     */
    public final int getKeyCode(int key) {
        switch (key) {
            case 0:
                return KeyEvent.KEYCODE_0;
            case 1:
                return KeyEvent.KEYCODE_1;
            case 2:
                return KeyEvent.KEYCODE_2;
            case 3:
                return KeyEvent.KEYCODE_3;
            case 4:
                return KeyEvent.KEYCODE_4;
            case 5:
                return KeyEvent.KEYCODE_5;
            case 6:
                return KeyEvent.KEYCODE_6;
            case 7:
                return KeyEvent.KEYCODE_7;
            case 8:
                return KeyEvent.KEYCODE_8;
            case 9:
                return KeyEvent.KEYCODE_9;
            case 10:
                return KeyEvent.KEYCODE_STAR;
            case 11:
                return KeyEvent.KEYCODE_POUND;
            case -1:
                return KeyEvent.KEYCODE_DEL;
        }
        return 0;
    }

    /**
     * Shows contact search results. Each row highlights searchKey inside the call number, and a
     * tap on a row fills the dialer with that number. It keeps its own copy of the data set
     * through setData.
     */
    public class SearchResultAdapter extends BaseAdapter {
        public List<DepartmentMemberObject> dataList = null;
        public String searchKey;

        @Override
        public int getCount() {
            // Before the first setData the list is null and the adapter reports no rows.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            try {
                // Rows are inflated once and their child views are cached in a ViewHolder on the
                // tag, so a recycled row skips the findViewById lookups.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.inc_dial_search_list_item_member, parent, false);
                    holder = new ViewHolder();
                    holder.listItemLayout = convertView.findViewById(R.id.ll_member_list_item);
                    holder.infoArea = convertView.findViewById(R.id.ll_member_info_area);
                    holder.thumbImage = (ImageView) convertView.findViewById(R.id.iv_member_thumb);
                    holder.notiImage = (ImageView) convertView.findViewById(R.id.iv_member_noti_on_off);
                    holder.callNumberText = (TextView) convertView.findViewById(R.id.tv_member_call_no);
                    holder.nameText = (TextView) convertView.findViewById(R.id.tv_member_name);
                    holder.positionText = (TextView) convertView.findViewById(R.id.tv_member_position);
                    holder.groupNameText = (TextView) convertView.findViewById(R.id.tv_member_group_name);
                    holder.dividerView = convertView.findViewById(R.id.vw_list_item_divider);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final DepartmentMemberObject member = dataList.get(position);
                Log.d(TAG, "SearchResultAdapter - iuid:" + member.getIuid() + ", memberName: " + member.getEmpName() + ", isPresence - " + member.isPresence() + ", callNumber:" + member.getCallNumber());
                // The divider is hidden on every row, including recycled ones that might have had
                // it shown.
                holder.dividerView.setVisibility(View.GONE);
                holder.callNumberText.setText(member.getCallNumber());
                // When a search key is set, the plain number written just above is replaced by the
                // highlighted version.
                if (!TextUtils.isEmpty(searchKey)) {
                    holder.callNumberText.setText(StringUtil.getHighlightString(member.getCallNumber(), searchKey));
                }

                holder.nameText.setText(member.getEmpName());
                // The presence flag drives the enabled state of the notification icon, so its look
                // can follow the drawable's state list.
                holder.notiImage.setEnabled(member.isPresence() ? true : false);
                holder.positionText.setText(member.getPositionName());
                holder.groupNameText.setText(member.getDepartName());

                String thumbnail = member.getThumbnail();
                // Always through Glide: an empty thumbnail loads the default, which also replaces
                // a load still pending for the row this view showed before.
                ProfileManager.getInstance(mContext).load(holder.thumbImage,  thumbnail, R.drawable.img_profile_thumnail_01, true);

                // A new listener is set on each bind so a recycled row dials its current member,
                // not the one it showed before.
                holder.listItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stripped number goes in through setInputText, so no watcher-driven
                        // search runs. updateViewByIuid then narrows the list to just this member.
                        String inputNumber = member.getCallNumber().replace("-", "").replace(" ", "");
                        setInputText(inputNumber);
                        updateViewByIuid(member.getIuid(), inputNumber, "onListClick");
                    }
                });
            } catch (Exception e) {
                // A failure while binding is only logged, and the row view is still returned as
                // far as it was filled.
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Copies the given items into a new list, so later changes to the caller's list don't
         * change the adapter. The argument must not be null, because addAll would throw.
         */
        public void setData(List<DepartmentMemberObject> data) {
            dataList = new ArrayList<DepartmentMemberObject>();
            dataList.addAll(data);
            Log.d(TAG, "data.size() -- " + dataList.size());
        }

        public void setSearchKey(String input) {
            searchKey = input;
        }
    }

    /**
     * Holds a row's child views, found once when the row is inflated and reused on every later
     * bind of that row.
     */
    public class ViewHolder {
        public View listItemLayout;
        public View infoArea;
        public ImageView thumbImage;
        public ImageView notiImage;
        public TextView callNumberText;
        public TextView nameText;
        public TextView positionText;
        public TextView groupNameText;
        public View dividerView;
    }
}
