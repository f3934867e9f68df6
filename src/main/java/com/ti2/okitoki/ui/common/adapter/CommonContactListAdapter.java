/*
 * Builds the contact picker's grouped list from organization entries: favorites, frequent contacts
 * and all contacts. Each setData lets the base class reset its state, then makeTitleDetails sorts
 * the entries, drops non-member entries and the local user, fills items per group title and
 * records present members. setTitle then keeps only the titles that received a list, in the order
 * initTitles added them. getChildView binds each member row, and whether a row can be picked
 * depends on moreType, presence, alreadyMember and selectedMember.
 */
package com.ti2.okitoki.ui.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.ContactsManager;
import com.ti2.okitoki.common.ProfileManager;
import com.ti2.okitoki.common.SortUtil;
import com.ti2.okitoki.common.StringUtil;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.ui.contact.btob.model.OrgMember;
import com.ti2.okitoki.ui.contact.btob.model.Organization;
import com.ti2.realtalk.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommonContactListAdapter extends CommonListAdapter {

    public static final String TAG = CommonContactListAdapter.class.getSimpleName();

    public CommonContactListAdapter(Context context, int type) {
        super(context);
        moreType = type;

        // This order fixes the group order and the indexes 0, 1 and 2 that makeTitleDetails uses.
        initTitles();
    }

    /**
     * Each call appends three more titles; makeTitleDetails reads only the first three.
     */
    public final void initTitles() {
        stringTitles.add(context.getResources().getString(R.string.contact_title_favorite));
        stringTitles.add(context.getResources().getString(R.string.contact_title_frequently));
        stringTitles.add(context.getResources().getString(R.string.contact_title_all));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        DepartmentMemberObject member = null;
        Object item = getChild(groupPosition, childPosition);
        // Items must be OrgMember or DepartmentMemberObject instances, since member is used below
        // without a null check.
        if (item instanceof Organization) {
            member = ((OrgMember) item).getDepartmentMemberObject();
        } else if (item instanceof DepartmentMemberObject) {
            member = (DepartmentMemberObject) item;
        }

        viewHolder.memberPosition.setVisibility(View.GONE);

        viewHolder.memberGroupName.setVisibility(View.GONE);

        viewHolder.memberCheck.setTag(member);
        viewHolder.memberItem.setTag(member);

        //프로필
        viewHolder.memberThumb.setVisibility(View.VISIBLE);
        ProfileManager.getInstance(context).loadCircleImage(viewHolder.memberThumb, member);

        //직함
        if (TextUtils.isEmpty(member.getPositionName())) {
            viewHolder.memberPosition.setVisibility(View.GONE);
            viewHolder.memberPosition.setText("");
        } else {
            viewHolder.memberPosition.setVisibility(View.VISIBLE);
            viewHolder.memberPosition.setText(member.getPositionName());
        }

        //그룹명
        if (TextUtils.isEmpty(member.getDepartName())) {
            viewHolder.memberGroupName.setVisibility(View.GONE);
            viewHolder.memberGroupName.setText("");
        } else {
            viewHolder.memberGroupName.setVisibility(View.VISIBLE);
            viewHolder.memberGroupName.setText(member.getDepartName());
        }

        //전화번호
        if (TextUtils.isEmpty(member.getCallNumber())) {
            viewHolder.memberNo.setVisibility(View.GONE);
            viewHolder.memberNo.setText("");
        } else {
            viewHolder.memberNo.setVisibility(View.GONE);
            viewHolder.memberNo.setText(member.getCallNumber());
        }

        //멤버명
        String memberName = member.getEmpName();
        // A non-empty search string is highlighted inside the name by
        // StringUtil.getHighlightString; searchedText stays empty until setSearchedText sets it.
        if (!TextUtils.isEmpty(this.searchedText)) {
            viewHolder.memberName.setText(StringUtil.getHighlightString(memberName, this.searchedText));
        } else {
            viewHolder.memberName.setText(memberName);
        }

        if (member.getPresence() == 1) {
            viewHolder.memberNotiOnOff.setEnabled(true);
        } else {
            viewHolder.memberNotiOnOff.setEnabled(false);
        }

        //리스너 처리
        if (this.moreType == 3) {
            if (member.getPresence() == 1) {
                viewHolder.memberCheck.setVisibility(View.VISIBLE);
                viewHolder.memberCheck.setOnClickListener(this.onClickListener);
                viewHolder.memberItem.setOnClickListener(this.onClickListener);
            } else {
                viewHolder.memberCheck.setVisibility(View.GONE);
                viewHolder.memberCheck.setOnClickListener(null);
                viewHolder.memberItem.setOnClickListener(null);
            }
        } else {
            //이미 존재하는 멤버는 처리하지 않는다.
            if (this.alreadyMember != null && this.alreadyMember.get(member.getIuid()) != null) {
                viewHolder.memberCheck.setVisibility(View.GONE);
                viewHolder.memberCheck.setOnClickListener(null);
                viewHolder.memberItem.setOnClickListener(null);
                return view;
            }

            // Visibility needs no setting here because the base getChildView made the check box
            // visible again for this bind.
            viewHolder.memberCheck.setOnClickListener(this.onClickListener);
            viewHolder.memberItem.setOnClickListener(this.onClickListener);
        }

        //체크
        if (this.selectedMember.get(member.getIuid()) != null) {
            viewHolder.memberCheck.setChecked(true);
        } else {
            viewHolder.memberCheck.setChecked(false);
        }

        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);

        ImageView arrow = (ImageView) view.findViewById(R.id.channel_list_title_arrow);
        // The base header hides the arrow; here its selected state mirrors isExpanded and its
        // visibility is set below.
        if (isExpanded) {
            arrow.setSelected(true);
        } else {
            arrow.setSelected(false);
        }

        // 데이타가 없을 때 화살표 표시 제거
        if (items.get(getGroup(groupPosition)).size() == 0) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * A null list returns at once; setData has already emptied items by then, so setTitle yields
     * no groups.
     */
    public void makeTitleDetails(List<Object> orgMembers, boolean noFavoritesTitle) {
        if (orgMembers == null) {
            return;
        }

        if (this.items == null) {
            this.items = new HashMap<>();
        } else {
            this.items.clear();
        }
        if (this.presencedMembers == null) {
            this.presencedMembers = new HashMap<>();
        } else {
            this.presencedMembers.clear();
        }

        // 알파벳, 프리젠스로 정렬
        Collections.sort(orgMembers, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                // 프리젠스 내림차순
                int result = Boolean.compare(((Organization) rhs).isPresence(),
                        ((Organization) lhs).isPresence());

                // 알파벳 정렬
                if (result == 0) {
                    result = SortUtil.compareString(((Organization) lhs).getName(), ((Organization) rhs).getName());
                }

                if (result == 0) {
                    Collator krCollator = Collator.getInstance(Locale.getDefault());
                    krCollator.setStrength(Collator.PRIMARY);

                    result = krCollator.compare(((Organization) lhs).getName(), ((Organization) rhs).getName());
                }

                // 콜넘버 정렬
                if (result == 0) {
                    result = ((OrgMember) lhs).getDepartmentMemberObject().getCallNumber().compareTo(
                            ((OrgMember) rhs).getDepartmentMemberObject().getCallNumber());
                }

                return result;
            }
        });

        List<Object> allMembers = new ArrayList<>();
        List<Object> frequentlyMembers = new ArrayList<>();
        List<Object> favoriteMembers = new ArrayList<>();

        for (Object orgMember : orgMembers) {

            // 조직은 건너뜀
            if (((Organization) orgMember).getType() != 1) {
                continue;
            }

            // 자기자신은 건너뜀
            if (((OrgMember) orgMember).getDepartmentMemberObject().getIuid() == PTTSettings
                    .getInstance(context).getLocalId()) {
                continue;
            }

            DepartmentMemberObject member = ((OrgMember) orgMember).getDepartmentMemberObject();

            // 즐겨찾기
            if ((member.getFavorites() == 1)) {
                favoriteMembers.add(orgMember);
            }

            // 프리젠스
            if (((OrgMember) orgMember).getDepartmentMemberObject().isPresence()) {
                this.presencedMembers.put(((OrgMember) orgMember).getDepartmentMemberObject().getIuid(), orgMember);
            }

            allMembers.add(orgMember);
            frequentlyMembers.add(orgMember);
        }

        // 즐겨찾기는 제외시킴
        frequentlyMembers.removeAll(favoriteMembers);
        // The frequent group shows what ContactsManager.loadFrequencyContact derives from
        // allMembers, which already excludes the local user and non-member entries.
        List<Object> myFrequentlyList = ContactsManager.getInstance(context).loadFrequencyContact(allMembers);

        // With noFavoritesTitle set, only the all-contacts group can appear.
        if (!noFavoritesTitle) {

            // 즐겨찾기
            if (favoriteMembers.size() != 0) {
                this.items.put(this.stringTitles.get(0), favoriteMembers);
            }

            // 자주 대화
            if (myFrequentlyList.size() != 0) {
                this.items.put(this.stringTitles.get(1), myFrequentlyList);
            }
        }

        // 전체 연락처
        if (allMembers.size() != 0) {
            this.items.put(this.stringTitles.get(2), allMembers);
        }
    }

    @Override
    public void setData(List<String> t, List<Object> m, boolean n) {
        // super.setData resets state first; the argument t is never read, since group titles come
        // from stringTitles.
        super.setData(t, m, n);

        makeTitleDetails(m, n);
        // setTitle must follow makeTitleDetails, as it lists only titles that have an items entry
        // at that moment.
        setTitle();
    }

    @Override
    public void setData(List<String> t, List<Object> m) {
        super.setData(t, m);

        makeTitleDetails(m, false);
        setTitle();
    }
}
