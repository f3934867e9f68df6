package com.ti2.okitoki.ui.channel.view;

import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.chatting.im.RoomActivity;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.ui.channel.view.adapter.HistoryListViewAdapter;
import com.ti2.okitoki.ui.contact.btob.ContactMemberInfoActivity;
import com.ti2.okitoki.ui.contact.organization.adapter.OrganizationAdapter;
import com.ti2.okitoki.ui.contact.organization.bean.FileContact;
import com.ti2.okitoki.ui.contact.organization.viewbinder.DirectoryNodeBinder;
import com.ti2.okitoki.ui.contact.organization.viewbinder.FileChannelNodeBinder;
import com.ti2.okitoki.ui.contact.organization.viewbinder.FileNodeBinder;
import com.ti2.okitoki.ui.contact.organization.viewbinder.TopNodeBinder;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.okitoki.ui.main.bottomsheet.BottomSheetArea;
import com.ti2.okitoki.ui.main.bottomsheet.CustomBehavior;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lists of the main screen's bottom sheet, one per tab: my channels (a tap enters the
 * channel), the history of chat rooms (a tap opens the room) and the organisation's contacts (a
 * tap shows the member). The search field filters the list shown.
 */
public class BottomSheetAreaSection {
    public static final String TAG = BottomSheetAreaSection.class.getSimpleName();

    /**
     * One list of the sheet.
     */
    public abstract class Section implements TextWatcher {
        public View view;
        public String searched = "";

        public abstract void refreshData(boolean force);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            searched = s.toString().trim();
            refreshData(false);
        }

        public void showEmpty(boolean empty) {
            sheetArea.setEmptyLayoutVisibility(empty ? View.VISIBLE : View.GONE, R.string.empty_content_2);
        }
    }

    public class ChannelSection extends Section {
        public ListView listView;
        public final List<ChannelObject> channels = new ArrayList<ChannelObject>();
        public ArrayAdapter<String> adapter;

        public ChannelSection() {
            listView = new ListView(mainActivity);
            adapter = new ArrayAdapter<String>(mainActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    ChannelObject channel = channels.get(position);
                    Log.d(TAG, "ChannelSection - join " + channel.getNumber());
                    CallManager.getInstance(mainActivity).joinPTT(channel, null, TAG);
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
            view = listView;
        }

        @Override
        public void refreshData(boolean force) {
            channels.clear();
            adapter.clear();
            ChannelObject[] list = ChannelManager.getInstance(mainActivity).getMyChannelList();
            if (list != null) {
                for (ChannelObject channel : list) {
                    String title = channel.getTitle() != null ? channel.getTitle() : "";
                    if (!TextUtils.isEmpty(searched) && !title.contains(searched)
                            && (channel.getNumber() == null || !channel.getNumber().contains(searched))) {
                        continue;
                    }
                    channels.add(channel);
                    adapter.add(channel.getNumber() + "  " + title);
                }
            }
            adapter.notifyDataSetChanged();
            if (current == this) {
                showEmpty(channels.isEmpty());
            }
        }

        public void onNotifyDataSetChanged() {
            refreshData(false);
        }
    }

    public class HistorySection extends Section {
        public ListView listView;
        public HistoryListViewAdapter adapter;

        public HistorySection() {
            listView = new ListView(mainActivity);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent intent = new Intent(mainActivity, RoomActivity.class);
                    intent.putExtra("data_rid", (Long) v.getTag());
                    mainActivity.startActivity(intent);
                }
            });
            view = listView;
        }

        @Override
        public void refreshData(boolean force) {
            Cursor cursor;
            if (TextUtils.isEmpty(searched)) {
                cursor = new TBL_ROOM(true).cursor("SELECT * FROM TBL_ROOM ORDER BY sort_time DESC;");
            } else {
                cursor = DatabaseManager.getDatabaseHelper().getReadableDatabase().rawQuery(
                        "SELECT * FROM TBL_ROOM WHERE name LIKE ? ORDER BY sort_time DESC;", new String[]{"%" + searched + "%"});
            }
            if (adapter == null) {
                adapter = new HistoryListViewAdapter(mainActivity, cursor, false, null);
                listView.setAdapter(adapter);
            } else {
                adapter.changeCursor(cursor);
            }
            if (current == this) {
                showEmpty(cursor.getCount() == 0);
            }
        }
    }

    public class ContactSection extends Section implements OrganizationAdapter.AdapterClickListener {
        public RecyclerView recyclerView;
        public OrganizationAdapter adapter;

        public ContactSection() {
            recyclerView = new RecyclerView(mainActivity);
            recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
            adapter = new OrganizationAdapter(mainActivity, behavior, Arrays.asList(
                    new FileNodeBinder(), new DirectoryNodeBinder(), new TopNodeBinder(), new FileChannelNodeBinder()));
            adapter.setOnAdapterClickListener(this);
            recyclerView.setAdapter(adapter);
            view = recyclerView;
        }

        public void refreshContact() {
            refreshContact(false);
        }

        public void refreshContact(boolean force) {
            List<Object> list = new ArrayList<Object>(DatabaseManager.getInstance(mainActivity).getOrization());
            adapter.setSearchedText(searched);
            adapter.setData(MainActivity.getSearchListExtend(list, searched));
            adapter.refresh();
            if (current == this) {
                showEmpty(adapter.getItemCount() == 0);
            }
        }

        /**
         * force asks the server for the organisation first; its answer refreshes the list again.
         */
        @Override
        public void refreshData(boolean force) {
            if (force) {
                mainActivity.OrgizationSync();
            }
            refreshContact(force);
        }

        /**
         * After a call the members' presence may have changed.
         */
        public void onStopCallEvent() {
            refreshContact(false);
        }

        @Override
        public void onItemClick(String action, long targetId) {
            Log.d(TAG, "ContactSection.onItemClick() - action: " + action + ", targetId: " + targetId);
        }

        @Override
        public void onItemClick(View view) {
            Object tag = view.getTag();
            if (!(tag instanceof FileContact)) {
                return;
            }
            FileContact contact = (FileContact) tag;
            Intent intent = new Intent(mainActivity, ContactMemberInfoActivity.class);
            intent.putExtra("profileImage", contact.getThumbnail());
            intent.putExtra("iuid", contact.getIuid());
            mainActivity.startActivity(intent);
        }
    }

    public BottomSheetArea sheetArea;
    public MainActivity mainActivity;
    public FrameLayout listWrapper;
    public CustomBehavior behavior;

    public ChannelSection channelSection;
    public HistorySection historySection;
    public ContactSection contactSection;
    public Section current;

    public BottomSheetAreaSection(BottomSheetArea sheetArea, MainActivity mainActivity, ViewGroup view, CustomBehavior behavior) {
        this.sheetArea = sheetArea;
        this.mainActivity = mainActivity;
        this.behavior = behavior;
        this.listWrapper = (FrameLayout) view.findViewById(R.id.fl_sheet_list_wrapper);
        channelSection = new ChannelSection();
        historySection = new HistorySection();
        contactSection = new ContactSection();
        current = channelSection;
    }

    public ChannelSection getChannelSection() {
        return channelSection;
    }

    public ContactSection getContactSection() {
        return contactSection;
    }

    public Section getCurrentSection() {
        return current;
    }

    /**
     * Shows the list of the tab: 0 channels, 1 history, 2 contacts.
     */
    public void setBottomSheetAreaAdapter(int type) {
        switch (type) {
            case BottomSheetArea.TYPE_HISTORY:
                current = historySection;
                break;
            case BottomSheetArea.TYPE_CONTACT:
                current = contactSection;
                break;
            default:
                current = channelSection;
                break;
        }
        for (Section section : new Section[]{channelSection, historySection, contactSection}) listWrapper.removeView(section.view);
        listWrapper.addView(current.view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sheetArea.addTextWatcher(current);
        current.refreshData(false);
    }
}
