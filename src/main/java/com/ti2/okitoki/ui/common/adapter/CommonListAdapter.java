/*
 * Base expandable-list adapter for member lists: groups are the strings in titles, and each
 * group's children are the list that items maps to that title. Subclasses fill items and titles in
 * setData, optionally deriving titles from stringTitles through setTitle. getGroup,
 * getChildrenCount and getChild then index titles and look up items, so every listed title needs
 * an items entry. getChildView inflates or recycles a member row, keeps its views in a ViewHolder
 * stored as the row's tag and leaves that holder in viewHolder for the subclass to finish binding.
 */
package com.ti2.okitoki.ui.common.adapter;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti2.okitoki.common.ALog;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonListAdapter extends BaseExpandableListAdapter {
    public static final String TAG = CommonListAdapter.class.getSimpleName();

    public Context context;
    public LayoutInflater mInflater;

    /**
     * Candidate group titles in display order; setTitle copies into titles only those with an
     * items entry.
     */
    public List<String> stringTitles = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    /**
     * Null until the first setData; getChild, getChildrenCount and setTitle read it without a null
     * check, so setData must run first.
     */
    public Map<String, List<Object>> items;

    /**
     * Keyed by iuid; the adapters here only read it when binding, to tick check boxes.
     */
    public HashMap<Long, Object> selectedMember = new HashMap<>();
    public HashMap<Long, Object> presencedMembers = new HashMap<>();

    /**
     * Holds the holder of the row most recently bound, so subclasses must use it right after
     * super.getChildView, before another row is bound.
     */
    public CommonListAdapter.ViewHolder viewHolder;
    public View.OnClickListener onClickListener;

    public String searchedText = "";
    public int moreType;

    public LongSparseArray alreadyMember;

    public void setAlreadyMember(LongSparseArray alreadyMember) {
        this.alreadyMember = alreadyMember;
    }

    public static class ViewHolder {
        public LinearLayout memberItem;
        public LinearLayout memberArea;
        public ImageView memberThumb;
        public ImageView memberNotiOnOff;
        public TextView memberNo;
        public TextView memberName;
        public TextView memberGroupName;
        public TextView memberPosition;
        public CheckBox memberCheck;
    }

    public CommonListAdapter(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clearing in place also empties any list or map a caller obtained from getTitles or
     * getPresencedMembers.
     */
    public void clearData() {
        ALog.debug(this, "clearData()");
        if (this.titles != null) {
            this.titles.clear();
        }

        if (this.items != null) {
            this.items.clear();
        }

        if (this.presencedMembers != null) {
            this.presencedMembers.clear();
        }
    }

    /**
     * Both arguments are ignored: this only resets state and installs an empty items map for
     * subclasses to fill.
     */
    public void setData(List<String> t, List<Object> m) {
        clearData();

        this.items = new HashMap<>();
    }

    public void setData(List<String> t, List<Object> m, boolean n) {
        setData(t, m);
    }

    /**
     * Keeps stringTitles order: candidates [A, B, C] with items holding A and C give titles [A,
     * C]; an empty but non-null list still counts.
     */
    public void setTitle() {
        // 데이터가 있는 Title 만 표시하기 위해서...
        if (this.titles != null) {
            this.titles.clear();
        }
        if (this.stringTitles.size() > 0) {
            for (int i = 0; i < this.stringTitles.size(); i++) {
                if (this.items.get(stringTitles.get(i)) != null) {
                    this.titles.add(this.stringTitles.get(i));
                }
            }
        }
    }

    public void setSearchedText(String s) {
        this.searchedText = s;
    }

    public List<String> getTitles() {
        return this.titles;
    }

    public Map<String, List<Object>> getItems() {
        return this.items;
    }

    public HashMap<Long, Object> getPresencedMembers() {
        return this.presencedMembers;
    }

    public HashMap<Long, Object> getSelectedMember() {
        return this.selectedMember;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.items.get(this.titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions that shift when a list is rebuilt, matching hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {

        View view = convertView;
        // Only a fresh row is inflated and searched; a recycled row returns its holder through the
        // view tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.bottom_list_item_member, parent, false);

            this.viewHolder = new CommonListAdapter.ViewHolder();
            this.viewHolder.memberItem = (LinearLayout) view.findViewById(R.id.ll_member_item);
            this.viewHolder.memberArea = (LinearLayout) view.findViewById(R.id.ll_member_info_area);
            this.viewHolder.memberThumb = (ImageView) view.findViewById(R.id.iv_bottom_member_list_thumb);
            this.viewHolder.memberNotiOnOff = (ImageView) view.findViewById(R.id.iv_bottom_member_noti_on_off);
            this.viewHolder.memberNo = (TextView) view.findViewById(R.id.tv_bottom_member_list_no);
            this.viewHolder.memberName = (TextView) view.findViewById(R.id.tv_bottom_member_name);
            this.viewHolder.memberGroupName = (TextView) view.findViewById(R.id.tv_bottom_member_group_name);
            this.viewHolder.memberPosition = (TextView) view.findViewById(R.id.tv_bottom_member_position);
            this.viewHolder.memberCheck = (CheckBox) view.findViewById(R.id.iv_bottom_member_check);
            this.viewHolder.memberItem.setBackground(context.getResources().getDrawable(R.drawable
                    .home_room_list_selector));

            view.setTag(this.viewHolder);
        } else {
            this.viewHolder = (CommonListAdapter.ViewHolder) view.getTag();
        }

        //직함을 이름옆에: 보조 텍스트뷰 사용 안함
        this.viewHolder.memberPosition.setVisibility(View.GONE);

        this.viewHolder.memberGroupName.setVisibility(View.GONE);

        this.viewHolder.memberCheck.setVisibility(View.VISIBLE);
        this.viewHolder.memberNotiOnOff.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.items.get(this.titles.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return this.titles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.titles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.channel_list_title, null);
        }

        view.setBackgroundResource(R.color.color_2a2a2a);

        TextView titleText = (TextView) view.findViewById(R.id.channel_list_title);
        titleText.setText(getGroup(groupPosition));

        ImageView arrow = (ImageView) view.findViewById(R.id.channel_list_title_arrow);
        arrow.setVisibility(View.GONE);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setOnClickListener(View.OnClickListener l) {
        this.onClickListener = l;
    }
}
