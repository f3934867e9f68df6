/*
 * Shows a selectable list of people to call or invite, and returns the chosen ids to the caller as
 * a "select" ArrayList<Long> with RESULT_OK. The list is one of three kinds, chosen by an integer
 * type from the launching intent: members of a chat room, members of an active call's channel, or
 * organization contacts. onCreate reads the type and position extras and checks them, then init
 * binds the views, builds the adapter for that type, loads the list and attaches the search
 * watcher. The click handlers change the map from adapter.getSelectedMember() in place and then
 * call updateSelectionUi, which works out the bottom button text and the check-all state again.
 * Pull-to-refresh fetches channel members again or syncs the organization database, then reloads
 * the list on the UI thread.
 */
package com.ti2.okitoki.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.DepartmentObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.proto.http.bss.BSSManager;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationCpInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationBody;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationUpdateRes;
import com.ti2.okitoki.proto.http.bss.listener.ResponseListener;
import com.ti2.okitoki.ui.base.BaseFragmentActivity;
import com.ti2.okitoki.ui.common.adapter.CommonChannelListAdapter;
import com.ti2.okitoki.ui.common.adapter.CommonContactListAdapter;
import com.ti2.okitoki.ui.common.adapter.CommonListAdapter;
import com.ti2.okitoki.ui.common.adapter.CommonRoomMemberListAdapter;
import com.ti2.okitoki.ui.contact.btob.model.Organization;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonCallListActivity extends BaseFragmentActivity {

    public static final String TAG = "CommonCallListActivity";

    /**
     * Values of the "com.ti2.okitoki.extra.MORE_TYPE" extra. The type picks the adapter class, the
     * data source, the refresh path and which list the search looks in.
     */
    public static final int CALL_TYPE_ROOM = 1;
    public static final int CALL_TYPE_CHANNEL = 2;
    public static final int CALL_TYPE_CONTACT = 3;
    public static final int CALL_TYPE_INVITE = 4;

    /**
     * Set to this in onCreate. Used for settings, config and popup lookups, including from the
     * organization sync callback.
     */
    private Context activityContext;

    /**
     * One of the CALL_TYPE constants, read once in onCreate. It is CALL_TYPE_ROOM when the extra
     * is absent.
     */
    private int moreType;
    /**
     * 0: Voice Call
     * 1: Video Call
     * 2: Invite
     */
    private int moreTypePosition = 0;

    /**
     * RID is required for the room type: validateIntent rejects -1. TITLE gives the one group
     * header that room lists have in buildTitleList.
     */
    public static final String RID = "rid";
    public static final String TITLE = "title";
    /**
     * Stays 0 until validateIntent reads it for the room type. queryDepartmentMembers puts it into
     * its SQL.
     */
    private long roomId = 0;
    private CommonListAdapter adapter;
    /**
     * The watcher now attached to searchEdit, kept so setSearchWatcher can detach it before
     * attaching another.
     */
    private TextWatcher textWatcher = null;
    private RelativeLayout actionBarLeftLayout;
    private ImageView actionBarLeftButton;
    private TextView actionBarTitle;
    private EditText searchEdit;
    private ImageView searchIcon;
    private ImageView clearIcon;
    private TextView cancelText;

    /**
     * Looked up only for the channel type. Code that dereferences it without a null check runs
     * only when moreType is CALL_TYPE_CHANNEL.
     */
    private Call call;
    private Call pendingCall = null;

    /**
     * Only the list that matches moreType is filled. updateSelectionUi and the search read that
     * list, and the other lists stay null.
     */
    private List<MemberObject> channelMembers;
    private List<DepartmentMemberObject> departmentMembers;
    private List<Organization> organizations;
    private List<DepartmentObject> departments;

    private ExpandableListView listView;
    private Button bottomButton;

    private RelativeLayout emptyLayout;
    private TextView emptyContentText;
    private SwipeRefreshLayout swipeLayout;

    private CheckBox checkAllBox;
    private LinearLayout checkAllLayout;

    /**
     * One listener serves the action bar, the search controls, the check-all controls and the
     * bottom button. Through adapter.setOnClickListener it also serves the list rows. It branches
     * on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            ALog.debug(this, "onClick() view=[%s]", v);

            Intent intent = null;
            switch (v.getId()) {
                // Both views only empty the search text. That fires searchWatcher, which puts the
                // full unfiltered list back.
                case R.id.iv_input_c_clear:
                case R.id.action_bar_left_btn_layout: {
                    searchEdit.setText("");
                    break;
                }
                // Finishes without setting a result, so the caller sees whatever result code it
                // had before.
                case R.id.action_bar_left_btn: {
                    finish();
                    break;
                }
                // Cancel also hides the soft keyboard after clearing the query.
                case R.id.tv_input_c_cancel: {
                    searchEdit.setText("");
                    Utils.hideSoftInput(getContext(), searchEdit);
                    break;
                }
                // Nothing selected gives a toast and keeps the activity open. Otherwise the
                // selected map's keys go back in map iteration order: a selection of {11, 42}
                // gives "select" = [11, 42] or [42, 11].
                case R.id.bt_common_call_bottom_btn: {
                    intent = new Intent();
                    HashMap<Long, Object> map = adapter.getSelectedMember();
                    if (map == null || map.size() == 0) {
                        PopupManager.getInstance(getContext()).showToast(R.string.popup_error_no_call_member);
                        return;
                    }
                    ArrayList<Long> iuids = getSelectedIuids(map);
                    intent.putExtra("select", iuids);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
                // The CheckBox has already toggled when onClick runs, so isChecked() true means
                // select all was asked for. Select all replaces the selection with every presenced
                // member, but only if checkMemberLimit(true) accepts that many. A refusal unchecks
                // the box and returns before the UI is refreshed.
                case R.id.cb_check_all: {
                    HashMap<Long, Object> map = adapter.getSelectedMember();
                    HashMap<Long, Object> presencedMembers = adapter.getPresencedMembers();
                    if (checkAllBox.isChecked()) {
                        if (checkMemberLimit(true)) {
                            map.clear();
                            map.putAll(presencedMembers);
                            checkAllBox.setChecked(true);
                        } else {
                            checkAllBox.setChecked(false);
                            return;
                        }
                    } else {
                        map.clear();
                        checkAllBox.setChecked(false);
                    }
                    updateSelectionUi();
                    adapter.notifyDataSetChanged();
                    break;
                }
                case R.id.ll_list_check_all: {
                    // Selects all when the check box is currently unchecked, otherwise clears the selection.
                    HashMap<Long, Object> map = adapter.getSelectedMember();
                    HashMap<Long, Object> presencedMembers = adapter.getPresencedMembers();
                    // The test is the inverse of the cb_check_all case, because a click on the
                    // layout leaves the box state as it was before this code runs.
                    if (!checkAllBox.isChecked()) {
                        if (checkMemberLimit(true)) {
                            map.clear();
                            map.putAll(presencedMembers);
                            checkAllBox.setChecked(true);
                        } else {
                            checkAllBox.setChecked(false);
                            return;
                        }
                    } else {
                        map.clear();
                        checkAllBox.setChecked(false);
                    }
                    updateSelectionUi();
                    adapter.notifyDataSetChanged();
                    break;
                }
                // The row view's tag holds its item. Any tag that is neither a
                // DepartmentMemberObject nor a MemberObject is cast to Organization.
                case R.id.iv_bottom_member_check:
                case R.id.ll_member_item: {
                    long iuid = 0;
                    Object item = v.getTag();
                    if (item instanceof DepartmentMemberObject) {
                        iuid = ((DepartmentMemberObject) item).getIuid();
                    } else if (item instanceof MemberObject) {
                        iuid = ((MemberObject) item).getIuid();
                    } else {
                        iuid = ((Organization) item).getIuid();
                    }
                    HashMap<Long, Object> map = adapter.getSelectedMember();
                    bottomButton.setEnabled(true);
                    // Only additions are checked against the limit, and checkMemberLimit(false)
                    // counts the member being added. On a refusal the adapter is notified so the
                    // row shows as unselected, and the selection does not change.
                    if (map.get(iuid) == null) {
                        if (!checkMemberLimit(false)) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }

                    // A toggle: an absent iuid is stored with its row item as the value, and a
                    // present iuid is removed.
                    if (map.get(iuid) == null) {
                        map.put(iuid, item);
                    } else {
                        map.remove(iuid);
                    }
                    updateSelectionUi();
                    adapter.notifyDataSetChanged();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * The channel type asks the call's channel to fetch its members again. Every other type syncs
     * the organization with the BSS server.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Log.d(TAG, "refreshSwipeLayoutListener moreType:" + moreType);
            if (moreType != CALL_TYPE_CHANNEL) {
                updateOrgizationSync();
            } else {
                updateMemberListSync();
            }
        }
    };

    /**
     * Handles the channel refresh started in updateMemberListSync. The work is posted to the UI
     * thread because it touches views. It rebuilds channelMembers from the call and keeps the
     * current selection map.
     */
    private ChannelManager.Listener responseListener = new ChannelManager.Listener() {
        @Override
        public void onResponse(HttpResponse httpResponse) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading("refreshListener");

                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }

                    loadListData();
                    adapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                    setEmptyLayoutVisibility(View.GONE, R.string.empty_content_2);
                    updateSelectionUi();
                }
            });
        }
    };

    /**
     * Only onTextChanged does work. It reads the trimmed text from searchEdit instead of using the
     * s argument.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String comp = searchEdit.getText().toString().trim();
            if (comp.length() > 0) {
                // Single quotes become double quotes in the query given to
                // MainActivity.getSearchListExtend, so "O'Neil" is searched as O"Neil. The adapter
                // still receives the unaltered trimmed text.
                String query = comp.replace("'", "\"");
                List list = null;
                adapter.setSearchedText(comp);
                // The list searched follows moreType, the same list loadListData filled. If
                // nothing matches, the adapter is cleared and the empty layout shows. Matches are
                // shown under the buildTitleList headers with the true flag.
                if (moreType == CALL_TYPE_CONTACT || moreType == CALL_TYPE_INVITE) {
                    list = organizations;
                } else if (moreType == CALL_TYPE_ROOM) {
                    list = departmentMembers;
                } else if (moreType == CALL_TYPE_CHANNEL) {
                    list = channelMembers;
                }
                List<Object> items = MainActivity.getSearchListExtend(list, query);
                if (items.size() == 0) {
                    adapter.clearData();
                    listView.setVisibility(View.GONE);
                    setEmptyLayoutVisibility(View.VISIBLE, R.string.empty_content_2);
                } else {
                    adapter.setData(buildTitleList(), items, true);
                    expandNonEmptyGroups();
                    listView.setVisibility(View.VISIBLE);
                    setEmptyLayoutVisibility(View.GONE, R.string.empty_content_2);
                }

                searchIcon.setVisibility(View.GONE);
                clearIcon.setVisibility(View.VISIBLE);
            } else {
                searchIcon.setVisibility(View.VISIBLE);
                clearIcon.setVisibility(View.GONE);
                cancelText.setVisibility(View.GONE);

                adapter.setSearchedText("");
                if (moreType == CALL_TYPE_CONTACT || moreType == CALL_TYPE_INVITE) {
                    List<Organization> list = organizations;
                    adapter.setData(null, (List) list);
                } else if (moreType == CALL_TYPE_ROOM) {
                    List<DepartmentMemberObject> items = departmentMembers;
                    adapter.setData(buildTitleList(), (List) items);
                } else if (moreType == CALL_TYPE_CHANNEL) {
                    List<MemberObject> items = channelMembers;
                    adapter.setData(buildTitleList(), (List) items);
                }

                expandNonEmptyGroups();
                listView.setVisibility(View.VISIBLE);
                setEmptyLayoutVisibility(View.GONE, R.string.empty_content_2);
                updateSelectionUi();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The position extra is 0 for voice, 1 for video and 2 for invite, and defaults to 0. An
     * intent that fails validation finishes at once. The channel type is loaded from the call's
     * cached members first, and is loaded again when the refresh started here answers.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_call_list_activity);
        activityContext = this;
        moreType = getIntent().getIntExtra("com.ti2.okitoki.extra.MORE_TYPE", CALL_TYPE_ROOM);
        moreTypePosition = getIntent().getIntExtra("com.ti2.okitoki.extra.MORE_TYPE_POSITION", 0);

        if (validateIntent()) {
            init();
            if (moreType == CALL_TYPE_CHANNEL) {
                updateMemberListSync();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (pendingCall != null) {
            CallManager.getInstance(CommonCallListActivity.this).releaseCall(pendingCall.getCallId(), null, null);
        }
        super.onDestroy();
    }

    /**
     * moreType has to be one of the four CALL_TYPE values. Any other value leaves adapter unset
     * before it is used on the following lines.
     */
    private void createAdapter() {
        switch (moreType) {
            case CALL_TYPE_ROOM: {
                adapter = new CommonRoomMemberListAdapter(getContext());
                break;
            }
            case CALL_TYPE_CHANNEL: {
                adapter = new CommonChannelListAdapter(getContext(), moreType);
                break;
            }
            case CALL_TYPE_CONTACT:
            case CALL_TYPE_INVITE: {
                adapter = new CommonContactListAdapter(getContext(), moreType);
                break;
            }
        }
        adapter.setOnClickListener(clickListener);
        listView.setAdapter(adapter);
    }

    /**
     * Position 2 gets the invite title. Voice and video share the call title.
     */
    private void setupTitleAndHint() {
        String actionBarText = "";
        if (moreTypePosition == 2) {
            actionBarText = getContext().getString(R.string.title_select_invite);
        } else {
            actionBarText = getContext().getString(R.string.title_select_call);
        }
        actionBarTitle.setText(actionBarText);
        searchEdit.setHint(getResources().getString(R.string.search_contact));
        searchEdit.clearFocus();
    }

    /**
     * The check-all row shows only for the contact and channel types. The bottom button starts
     * disabled until updateSelectionUi sees a selection.
     */
    private void bindViews() {
        actionBarLeftLayout = (RelativeLayout) findViewById(R.id.action_bar_left_btn_layout);
        actionBarLeftButton = (ImageView) findViewById(R.id.action_bar_left_btn);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);

        cancelText = (TextView) findViewById(R.id.tv_input_c_cancel);
        searchIcon = (ImageView) findViewById(R.id.iv_input_c_search);
        clearIcon = (ImageView) findViewById(R.id.iv_input_c_clear);

        searchEdit = (EditText) findViewById(R.id.et_input_c);
        bottomButton = (Button) findViewById(R.id.bt_common_call_bottom_btn);
        listView = (ExpandableListView) findViewById(R.id.lv_common_call_list);

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        emptyContentText = (TextView) findViewById(R.id.tv_empty_content);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout_list);

        checkAllLayout = (LinearLayout) findViewById(R.id.ll_list_check_all);
        checkAllBox = (CheckBox) findViewById(R.id.cb_check_all);
        checkAllLayout.setOnClickListener(clickListener);
        checkAllBox.setOnClickListener(clickListener);
        if (moreType == CALL_TYPE_CONTACT || moreType == CALL_TYPE_CHANNEL) {
            checkAllLayout.setVisibility(View.VISIBLE);
        } else {
            checkAllLayout.setVisibility(View.GONE);
        }

        actionBarLeftButton.setVisibility(View.VISIBLE);

        bottomButton.setEnabled(false);
        swipeLayout.setOnRefreshListener(refreshListener);

        actionBarLeftButton.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);
        clearIcon.setOnClickListener(clickListener);
        actionBarLeftLayout.setOnClickListener(clickListener);
        bottomButton.setOnClickListener(clickListener);

        setupTitleAndHint();
    }

    /**
     * The order matters. Views are bound before the adapter is set on listView, and the adapter
     * exists before loadListData calls its setData. The data is loaded before the watcher, the
     * group expansion and the selection UI read it.
     */
    private void init() {
        bindViews();
        createAdapter();
        loadListData();
        setSearchWatcher(searchWatcher);
        expandNonEmptyGroups();
        updateSelectionUi();
    }

    /**
     * Reads the list for moreType, stores it in the matching field and hands it to the adapter
     * with the headers from buildTitleList. Room and channel members are filtered. The
     * organization and department lists from the database are replaced with empty lists when they
     * are null.
     */
    private void loadListData() {
        List<String> itemHeaders = buildTitleList();
        List<?> data = null;
        switch (moreType) {
            case CALL_TYPE_ROOM: {
                departmentMembers = queryDepartmentMembers();
                departmentMembers = filterDepartmentMembers(departmentMembers);
                data = departmentMembers;
                break;
            }
            case CALL_TYPE_CHANNEL: {
                channelMembers = filterChannelMembers(call.getChannelWrapper().getMemberAndRoipList());
                data = channelMembers;
                break;
            }
            case CALL_TYPE_CONTACT:
            case CALL_TYPE_INVITE: {
                if (moreType == CALL_TYPE_INVITE) {
                    // For an invite, the CONTACT_LIST extra holds the ids of people who are
                    // already members, and it must be present. Each id is stored under itself and
                    // passed to adapter.setAlreadyMember.
                    long[] additionalMembers = getIntent().getLongArrayExtra("com.ti2.okitoki.extra.CONTACT_LIST");
                    LongSparseArray<Long> memberArray = new LongSparseArray<>();
                    // With no existing members, the adapter gets null data, organizations is left
                    // empty and the method returns before the database is read.
                    if (additionalMembers.length == 0) {
                        organizations = new ArrayList<>();
                        adapter.setAlreadyMember(memberArray);
                        adapter.setData(itemHeaders, (List) data);
                        return;
                    }
                    for (long l : additionalMembers) {
                        memberArray.append(l, new Long(l));
                    }
                    adapter.setAlreadyMember(memberArray);
                }

                organizations = DatabaseManager.getInstance(CommonCallListActivity.this).getOnlyMembers();
                if (organizations == null) {
                    organizations = new ArrayList<>();
                }
                departments = DatabaseManager.getInstance(CommonCallListActivity.this).getDepartment().getDepartList();
                if (departments == null) {
                    departments = new ArrayList<>();
                }
                data = organizations;
                break;
            }
        }
        adapter.setData(itemHeaders, (List) data);
    }

    /**
     * getItems() is looked up by each title string, and a group is expanded by its index only when
     * its list has entries.
     */
    private void expandNonEmptyGroups() {
        for (int i = 0; i < adapter.getTitles().size(); i++) {
            List<?> data = (List<?>) adapter.getItems().get(adapter.getTitles().get(i));
            if (data.size() > 0) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * The room type needs a RID other than -1. The channel type needs a call id other than 0 and a
     * call that CallManager can find, though getCall still runs when the id is 0. The contact and
     * invite types always pass.
     */
    private boolean validateIntent() {
        boolean valid = true;
        switch (moreType) {
            case CALL_TYPE_ROOM: {
                roomId = getIntent().getLongExtra(RID, -1);
                if (roomId == -1) {
                    valid = false;
                }
                break;
            }
            case CALL_TYPE_CHANNEL: {
                int callId = getIntent().getIntExtra("com.ti2.okitoki.extra.CALL_ID", 0);
                if (callId == 0) {
                    valid = false;
                }
                call = CallManager.getInstance(CommonCallListActivity.this).getCall(callId, TAG);
                if (call == null) {
                    Log.d(TAG, "mCall is NULL");
                    valid = false;
                }
            }
            default:
                break;
        }
        return valid;
    }

    /**
     * Shows "label (count/total)" on the bottom button once at least one is selected, and enables
     * the button only then. The total is replaced for voice by the audio limit minus one, and for
     * video by 3. Invites keep the list size. Example: with an audio limit of 8 and 2 selected,
     * the button reads "label (2/7)".
     */
    private void updateSelectionUi() {
        HashMap<Long, Object> map = adapter.getSelectedMember();
        int cnt = map.size();
        int totalCount = 0;
        if (moreType == CALL_TYPE_CHANNEL) {
            totalCount = channelMembers.size();
        } else if (moreType == CALL_TYPE_ROOM) {
            totalCount = departmentMembers.size();
        } else {
            totalCount = organizations.size();
        }
        String bottomMsg = "";
        if (moreTypePosition != 0) {        // 0: Voice Call, 1:Video Call, 2:Invite
            switch (moreTypePosition) {
                case 1:
                    bottomMsg = getString(R.string.common_bottom_btn_video);
                    totalCount = 3;
                    break;
                case 2:
                    bottomMsg = getString(R.string.common_bottom_btn_channel);
                    break;
            }
        } else {        // Voice Call
            bottomMsg = getString(R.string.common_bottom_btn_voice);
            totalCount = PTTConfig.getAudioCallMemberLimit(activityContext) - 1;
        }
        if (cnt > 0) {
            bottomMsg = bottomMsg + " (" + cnt + "/" + totalCount + ")";
        }
        bottomButton.setText(bottomMsg);
        if (cnt == 0) {
            bottomButton.setEnabled(false);
        } else {
            bottomButton.setEnabled(true);
        }

        HashMap<Long, Object> presencedMembers = adapter.getPresencedMembers();
        // Only the sizes are compared, so the box is checked when the selection count equals the
        // presenced count and is not zero.
        if (map.size() == presencedMembers.size() && map.size() != 0) {
            checkAllBox.setChecked(true);
        } else {
            checkAllBox.setChecked(false);
        }
    }

    /**
     * Boxes each value into an ArrayList sized to the array, keeping the order.
     */
    public ArrayList<Long> convertArray(long[] array) {
        ArrayList<Long> list = new ArrayList<>(array.length);
        for (long i : array) {
            list.add(i);
        }
        return list;
    }

    /**
     * Copies the keys only. The order follows HashMap iteration, not the order in which people
     * were selected.
     */
    public ArrayList<Long> getSelectedIuids(HashMap<Long, Object> map) {
        ArrayList<Long> list = new ArrayList<>();
        for (Long key : map.keySet()) {
            list.add(key);
        }
        return list;
    }

    /**
     * The text is set even when the layout is being hidden.
     */
    public void setEmptyLayoutVisibility(int visibility, int resId) {
        emptyLayout.setVisibility(visibility);
        String text = getContext().getString(resId);
        emptyContentText.setText(text);
    }

    /**
     * The text is cleared before the new watcher is attached, so the reset does not fire it. The
     * old watcher is detached first, so the two never run together.
     */
    private void setSearchWatcher(TextWatcher watcher) {
        if (textWatcher != null) {
            searchEdit.removeTextChangedListener(textWatcher);
        }
        searchEdit.setText("");
        searchEdit.addTextChangedListener(watcher);
        textWatcher = watcher;
    }

    /**
     * Does nothing without a call. The answer arrives in responseListener.
     */
    public void updateMemberListSync() {
        com.ti2.mvp.proto.common.Log.d(TAG, "updateMemberListSync()");
        if (call != null) {
            call.getChannelWrapper().refresh(true, "updateMemberListSync", responseListener);
        }
    }

    /**
     * Sends the stored CP code and BSS credentials with an empty dpTag and the "all" scope. An
     * exception while building or sending stops the refresh spinner.
     */
    public void updateOrgizationSync() {
        try {
            Log.d(TAG, "updateOrgizationSync[S]");
            JSBssOrganizationBody body = new JSBssOrganizationBody();
            body.setCpCode(PTTSettings.getInstance(activityContext).getCpCode());
            body.setBssId(PTTSettings.getInstance(activityContext).getBssId());
            body.setBssPwd(PTTSettings.getInstance(activityContext).getBssbssPwd());
            body.setDpTag("");

            BSSManager.getInstance(this).checkOrganiztionUpdate("all", body, new ResponseListener() {
                @Override
                public void onResponse(HttpResponse response, Object vo) {
                    // The spinner stops before any check, so it stops even when the activity is
                    // destroyed or the response failed.
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }

                    if (isDESTROYED() == true) {
                        return;
                    }

                    if (response.isEOK() == false) {
                        return;
                    }

                    // Only a 200 response with a JSBssOrganizationUpdateRes body saves the CP
                    // settings and writes the organization to the database. The list is reloaded
                    // only after that.
                    if (response.getCode() == 200) {
                        if (vo instanceof JSBssOrganizationUpdateRes) {
                            JSBssOrganizationUpdateRes res = (JSBssOrganizationUpdateRes) vo;
                            JSBssOganizationCpInfoValue cpValue = res.getCpInfo();
                            if (cpValue != null) {
                                String dptag = cpValue.getDpTag();
                                PTTSettings.getInstance(CommonCallListActivity.this.activityContext).setDpTag(dptag);
                                PTTSettings.getInstance(CommonCallListActivity.this.activityContext).setCpOrgManageFlag(cpValue.getCpOrgManageFlag());
                                PTTSettings.getInstance(CommonCallListActivity.this.activityContext).setActiveAdmin(cpValue.getActiveAdmin());

                            }
                            DatabaseManager.getInstance(CommonCallListActivity.this.activityContext).insertOrization(res);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the text fires searchWatcher, which briefly shows
                                    // the old list. loadListData then replaces it with the rows
                                    // just written.
                                    searchEdit.setText("");
                                    loadListData();
                                    adapter.notifyDataSetChanged();
                                    listView.setVisibility(View.VISIBLE);
                                    setEmptyLayoutVisibility(View.GONE, R.string.empty_content_2);
                                    updateSelectionUi();
                                }
                            });

                            Log.d(TAG, "updateOrgizationSync[E_SUCCESS]");
                        }
                    }

                    // The sync time is recorded for every EOK response that gets this far,
                    // including responses that are not 200.
                    String nowDate = DateUtil.toFormatString("yyyy.MM.dd HH:mm");
                    PTTSettings.getInstance(CommonCallListActivity.this.activityContext).setOrganizationSyncTime(nowDate);
                }
            });
        } catch (Exception e) {
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
            e.printStackTrace();
        }
    }

    /**
     * With isChecked true, the check is for select all and counts every presenced member. An empty
     * presenced set is refused without a toast. With isChecked false, the current selection plus
     * the one being added is counted. Video allows at most 3 others. Voice allows the audio limit
     * minus one. Position 2 has no limit. Example: with an audio limit of 8 and 7 selected, adding
     * gives 8 > 7, so a toast with 8 is shown and the add is refused.
     */
    private boolean checkMemberLimit(boolean isChecked) {
        int selectedSize = adapter.getSelectedMember().size();
        if (isChecked) {
            selectedSize = adapter.getPresencedMembers().size();
            if (selectedSize == 0) {
                return false;
            }
        }
        if (moreTypePosition == 1) {   // VideoCall
            if (selectedSize + (isChecked ? 0 : 1) > 3) {
                PopupManager.getInstance(activityContext).showToast(getActivity().getString(R.string.popup_error_video_call_overlimited_1d, 4));
                return false;
            }
        } else if (moreTypePosition == 0) {
            if (selectedSize + (isChecked ? 0 : 1) > PTTConfig.getAudioCallMemberLimit(activityContext) - 1) {
                PopupManager.getInstance(activityContext).showToast(getActivity().getString(R.string.popup_error_audio_call_overlimited_1d, PTTConfig.getAudioCallMemberLimit(activityContext)));
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the local user, commanders and ROIP gateways. If anything throws, the unfiltered input
     * list is returned instead.
     */
    private List<MemberObject> filterChannelMembers(List<MemberObject> members) {
        try {
            List<MemberObject> filtered = new ArrayList<>();
            long myIuid = PTTSettings.getInstance(activityContext).getLocalId();
            for (MemberObject entry : members) {
                if (myIuid != entry.getIuid()) {
                    if (entry.isSubsTypeCommander() == false && entry.isRoipGateway() == false) {
                        filtered.add(entry);
                    }
                }
            }
            return filtered;
        } catch (Exception e) {
            e.printStackTrace();
            return members;
        }
    }

    /**
     * Uses the same rules as filterChannelMembers, applied to department member rows. If anything
     * throws, the input is returned unchanged.
     */
    private List<DepartmentMemberObject> filterDepartmentMembers(List<DepartmentMemberObject> dmembers) {
        try {
            List<DepartmentMemberObject> filtered = new ArrayList<>();
            long myIuid = PTTSettings.getInstance(activityContext).getLocalId();
            for (DepartmentMemberObject entry : dmembers) {
                if (myIuid != entry.getIuid()) {
                    if (entry.isSubsTypeCommander() == false && entry.isRoipGateway() == false) {
                        filtered.add(entry);
                    }
                }
            }
            return filtered;
        } catch (Exception e) {
            e.printStackTrace();
            return dmembers;
        }
    }

    /**
     * Selects the department member rows for everyone in this room except the local user. The room
     * id and the local id are joined straight into the SQL text.
     */
    private List<DepartmentMemberObject> queryDepartmentMembers() {
        long iuid = ChattingStorage.getInstance().getApiSettings().getLocalId();
        String sql = "select * from tbl_depart_member where iuid in " + "(select iuid from TBL_ROOM_MEMBER where rid = " + roomId + " and iuid != " + iuid + ")";
        return DatabaseManager.getInstance(CommonCallListActivity.this).getDepartMember().getDepartMemberList(sql);
    }

    /**
     * Voice and video lists get one header: the channel title for the channel type, or the TITLE
     * extra for the room type. Every other combination gets an empty list.
     */
    private List<String> buildTitleList() {
        List<String> titleList = new ArrayList<>();
        if (moreTypePosition == 0 || moreTypePosition == 1) {
            if (moreType == CALL_TYPE_CHANNEL) {
                titleList.add(call.getChannel().getTitle());
            } else if (moreType == CALL_TYPE_ROOM) {
                titleList.add(getIntent().getStringExtra(TITLE));
            }
        }
        return titleList;
    }
}
