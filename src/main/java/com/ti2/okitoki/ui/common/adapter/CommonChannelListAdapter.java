/*
 * Binds and orders a flat, single-group list of channel members for the expandable list defined in
 * CommonListAdapter. setData sorts the members, files them all under the first given title and
 * records the present ones by iuid. The base getChildView inflates or recycles the row and leaves
 * its holder in viewHolder, which getChildView here fills from either a MemberObject or a
 * DepartmentMemberObject. Only present members get the shared click listener, and a check box is
 * ticked when selectedMember holds that member's iuid.
 */
package com.ti2.okitoki.ui.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.ProfileManager;
import com.ti2.okitoki.common.SortUtil;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.MemberObject;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CommonChannelListAdapter extends CommonListAdapter {

	public static final String TAG = CommonChannelListAdapter.class.getSimpleName();

	public CommonChannelListAdapter(Context context, int type) {
		super(context);
		moreType = type;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// The super call must come first: it inflates or recycles the row and points
		// this.viewHolder at that row's holder, which every line below writes into.
		View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        Object item = getChild(groupPosition, childPosition);
        if (item instanceof MemberObject) {
            MemberObject member = (MemberObject) item;
            // The member is tagged on both the check box and the row so the shared onClickListener
            // can read it back from whichever view was clicked.
            viewHolder.memberCheck.setTag(member);
            viewHolder.memberItem.setTag(member);

            //직함을 이름옆에: 보조 텍스트뷰 사용 안함
            viewHolder.memberName.setText(member.getNickName());

            //프로필
            viewHolder.memberThumb.setVisibility(View.VISIBLE);
            ProfileManager.getInstance(context).loadCircleImage(viewHolder.memberThumb, member);

            // Absent members get a disabled icon, a hidden check box and no listeners; each branch
            // sets all four because a recycled row would otherwise keep the previous member's
            // state.
            if (member.isPresence()) {
                viewHolder.memberNotiOnOff.setEnabled(true);
                viewHolder.memberCheck.setVisibility(View.VISIBLE);
                viewHolder.memberCheck.setOnClickListener(this.onClickListener);
                viewHolder.memberItem.setOnClickListener(this.onClickListener);
            } else {
                viewHolder.memberNotiOnOff.setEnabled(false);
                viewHolder.memberCheck.setVisibility(View.GONE);
                viewHolder.memberCheck.setOnClickListener(null);
                viewHolder.memberItem.setOnClickListener(null);
            }

            //체크
            if (this.selectedMember.get(member.getIuid()) != null) {
                viewHolder.memberCheck.setChecked(true);
            } else {
                viewHolder.memberCheck.setChecked(false);
            }

        } else {
            // Every item that is not a MemberObject is cast here, so the list must hold only these
            // two types.
            DepartmentMemberObject member = (DepartmentMemberObject) item;
            viewHolder.memberCheck.setTag(member);
            viewHolder.memberItem.setTag(member);

            //전화번호
            viewHolder.memberNo.setText(member.getCallNumber());

            //직함을 이름옆에: 보조 텍스트뷰 사용 안함
            viewHolder.memberName.setText(member.getEmpName());

            //프로필
            viewHolder.memberThumb.setVisibility(View.VISIBLE);
            ProfileManager.getInstance(context).loadCircleImage(viewHolder.memberThumb, member);

            if (member.getPresence() == 1) {
                viewHolder.memberNotiOnOff.setEnabled(true);
                viewHolder.memberCheck.setVisibility(View.VISIBLE);
                viewHolder.memberCheck.setOnClickListener(this.onClickListener);
                viewHolder.memberItem.setOnClickListener(this.onClickListener);
            } else {
                viewHolder.memberNotiOnOff.setEnabled(false);
                viewHolder.memberCheck.setVisibility(View.GONE);
                viewHolder.memberCheck.setOnClickListener(null);
                viewHolder.memberItem.setOnClickListener(null);
            }

            //체크
            if (this.selectedMember.get(member.getIuid()) != null) {
                viewHolder.memberCheck.setChecked(true);
            } else {
                viewHolder.memberCheck.setChecked(false);
            }
        }

		return view;
	}

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
		// Setting even a null listener makes the header clickable in Android, so taps on it are
		// consumed and do not reach the list's group expand and collapse handling.
		view.setOnClickListener(null);

        return view;
	}

    @Override
    public void setData(List<String> t, List<Object> m) {
        // 알파벳, 프리젠스로 정렬
        Collections.sort(m, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                // Only a pair of two MemberObjects takes this branch; any other pair, mixed ones
                // included, is compared as two DepartmentMemberObjects.
                if (lhs instanceof MemberObject && rhs instanceof MemberObject) {
                    // 프리젠스 내림차순
                    int result = Boolean.compare(((MemberObject) rhs).isPresence(),
                            ((MemberObject) lhs).isPresence());

                    // 알파벳 정렬
                    if (result == 0) {
                        result = SortUtil.compareString(((MemberObject) lhs).getNickName(), ((MemberObject) rhs).getNickName());
                    }

					if (result == 0) {
						// This default-locale collator at PRIMARY strength, which ignores case and
						// accents, only runs when SortUtil.compareString left the names tied.
						Collator krCollator = Collator.getInstance(Locale.getDefault());
						krCollator.setStrength(Collator.PRIMARY);

						result = krCollator.compare(((MemberObject) lhs).getNickName(), ((MemberObject) rhs).getNickName());
					}

                    return result;
                } else {
                    // 프리젠스 내림차순
                    int result = Boolean.compare(((DepartmentMemberObject) rhs).isPresence(),
                            ((DepartmentMemberObject) lhs).isPresence());

                    // 알파벳 정렬
                    if (result == 0) {
                        result = SortUtil.compareString(((DepartmentMemberObject) lhs).getEmpName(), ((DepartmentMemberObject) rhs).getEmpName());
                    }

					if (result == 0) {
						Collator krCollator = Collator.getInstance(Locale.getDefault());
						krCollator.setStrength(Collator.PRIMARY);

						result = krCollator.compare(((DepartmentMemberObject) lhs).getEmpName(), ((DepartmentMemberObject) rhs).getEmpName());
					}

                    // 콜넘버 정렬
                    if (result == 0) {
                        // Final tie-break for equal names; both call numbers must be non-null
                        // here.
                        result = ((DepartmentMemberObject) lhs).getCallNumber().compareTo(((DepartmentMemberObject) rhs).getCallNumber());
                    }

                    return result;
                }
            }
        });

        // super.setData clears titles, items and presencedMembers and installs an empty items map,
        // so it must run before the lines below fill them.
        super.setData(t, m);

        this.titles = t;
        // t must be non-empty; only its first title gets an items entry, holding every member.
        this.items.put(t.get(0), m);

        // presencedMembers is keyed by iuid, so two members with the same iuid leave only the
        // later one.
        for (Object item : m) {
            if (item instanceof  MemberObject) {
                MemberObject member = (MemberObject) item;
                if (member.isPresence()) {
                    this.presencedMembers.put(member.getIuid(), item);
                }
            } else {
				DepartmentMemberObject member = (DepartmentMemberObject) item;
				if (member.isPresence()) {
					this.presencedMembers.put(member.getIuid(), item);
				}
			}
        }

        ALog.debug(this, "setData() members=[%d]", m.size());
    }
}
