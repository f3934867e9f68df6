/*
 * Fills each row of a channel member list. A row shows the member's name and position, a call
 * number looked up in the department member table, an online badge, and a call panel whose buttons
 * are enabled by member type, presence and the local call permissions. Rows are recycled through a
 * MemberViewHolder stored as the view's tag. Every row control sends its clicks to the single
 * listener given to setOnClickMemberItem, which reads the MemberObject attached to the view as a
 * tag. getView copies whatever listener is set at bind time, so set it before rows are drawn.
 */
package com.ti2.okitoki.ui.channel.layout;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.ProfileManager;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.realtalk.R;

import java.util.List;

public class ChannelInfoMemberListAdapter extends BaseAdapter {
    public static final String TAG = ChannelInfoMemberListAdapter.class.getSimpleName();

    public Activity activity;
    /**
     * Backing list, held by reference from the caller; getCount and getItem read it directly, so
     * it must not be null.
     */
    public List<MemberObject> members;
    public LayoutInflater inflater = null;
    public View.OnClickListener itemClickListener = null;
    public ProfileManager profileManager;

    public ChannelInfoMemberListAdapter(Activity activity, List<MemberObject> members) {
        this.activity = activity;
        this.members = members;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.profileManager = ProfileManager.getInstance(activity);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are not used; every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View headerView = convertView;
        final MemberViewHolder holder;

        MemberObject item = (MemberObject) getItem(position);

        // A row is inflated and its holder built only when no recycled view is passed in;
        // otherwise the holder is read back from the tag.
        if (null == headerView) {
            headerView = inflater.inflate(R.layout.bottom_list_item_member, parent, false);

            holder = new MemberViewHolder();
            holder.lLRoot = (LinearLayout)headerView.findViewById(R.id.ll_channel_item_wrapper);
            holder.lLLoot = (LinearLayout)headerView.findViewById(R.id.ll_member_item);
            holder.imgPhoto = (ImageView)headerView.findViewById(R.id.iv_bottom_member_list_thumb);
            holder.memberNotiOnOff = (ImageView)headerView.findViewById(R.id.iv_bottom_member_noti_on_off);
            holder.tvCallNo = (TextView)headerView.findViewById(R.id.tv_bottom_member_list_no);
            holder.tvProfileName = (TextView)headerView.findViewById(R.id.tv_bottom_member_name);
            holder.tvProfilePosition = (TextView)headerView.findViewById(R.id.tv_bottom_member_position);

            holder.tvProfileDepartment = (TextView)headerView.findViewById(R.id.tv_bottom_member_group_name);

            holder.lLCallPart = (LinearLayout)headerView.findViewById(R.id.layout_item_member_call_part);
            holder.imgPtt = (ImageView)headerView.findViewById(R.id.image_okki);
            holder.imgCallBtn = (ImageView)headerView.findViewById(R.id.image_voice);
            holder.imgVideoBtn = (ImageView)headerView.findViewById(R.id.image_video);
            holder.imgMessageBtn = (ImageView)headerView.findViewById(R.id.image_message);
            holder.tvMemberOnline = (TextView)headerView.findViewById(R.id.tv_bottom_member_online);


            headerView.setTag(holder);
        } else {
            holder = (MemberViewHolder)headerView.getTag();
        }

        Log.d(TAG, "dev - memeber: " + item.getNickName() + " - " + item.getStatus() + ", isisRoipGateway:"+item.isRoipGateway());

        // The call number comes from the department table by member id; a member with no entry
        // shows an empty number.
        DepartmentMemberObject departmentMember = DatabaseManager.getInstance(activity).getDepartMember().getDepartmentMember(item.getIuid());
        String phone = "";
        if(departmentMember != null) {
            phone = departmentMember.getCallNumber();
        }

        holder.tvCallNo.setText(phone);
        holder.tvProfileName.setText(item.getName());

        // Every visual state is set again on each bind because views are recycled; a branch that
        // skipped a reset would show the previous member's state.
        holder.memberNotiOnOff.setVisibility(View.VISIBLE);
        holder.tvProfileDepartment.setVisibility(View.GONE);

        holder.lLCallPart.setVisibility(View.GONE);

        // 로이팹 혹은 커멘더는 통화,메세지,PTT 모두 비활성화.
        if (item.isSubsTypeCommander() || item.isRoipGateway()) {
            holder.imgMessageBtn.setEnabled(false);
            holder.imgCallBtn.setEnabled(false);
            holder.imgVideoBtn.setEnabled(false);
            holder.imgPtt.setEnabled(false);
        } else {
            // 메세지는 무조건 허용
            holder.imgMessageBtn.setEnabled(true);

            // A present member gets PTT, with voice and video decided by the local permissions; an
            // absent member has PTT, voice and video off, while messaging stays enabled.
            if (item.isPresence()) {
                holder.imgPtt.setEnabled(true);
                updateViewByAuthPermission(holder);
            } else {
                holder.imgPtt.setEnabled(false);
                holder.imgCallBtn.setEnabled(false);
                holder.imgVideoBtn.setEnabled(false);
            }
        }

        // For a present member the badge follows isOnline. An absent member's toggle is disabled
        // and deselected and the badge is hidden, except that an absent ROIP gateway that is
        // online gets the toggle and badge back. An absent gateway that is offline stays disabled
        // and hidden.
        if (item.isPresence()) {
            holder.memberNotiOnOff.setEnabled(true);

            if (item.isOnline()) {
                holder.tvMemberOnline.setVisibility(View.VISIBLE);
            } else {
                holder.tvMemberOnline.setVisibility(View.GONE);
            }
        } else {
            // 부재중인 로이팹은 로이팹 게이트웨이인 경우에만 온라인 상태를 표시함
            // 부재중인 일반유저는 온라인 상태를 표시하지 않음
            holder.memberNotiOnOff.setEnabled(false);
            holder.memberNotiOnOff.setSelected(false);
            holder.tvMemberOnline.setVisibility(View.GONE);


            // 로이팹 게이트웨이 부재중일경우에도 ON/OFF 동작하도록
            if (item.isRoipGateway()) {
                if (item.isOnline()) {
                    holder.memberNotiOnOff.setEnabled(true);
                    holder.tvMemberOnline.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only the selected member's row shows its call panel; this overrides the GONE set earlier
        // in the bind.
        if(item.isSelected()) {
            holder.lLCallPart.setVisibility(View.VISIBLE);
        } else {
            holder.lLCallPart.setVisibility(View.GONE);
        }

        // The click listener finds the member through these tags: the row also carries its
        // position, and the photo uses ll_member_item as its key instead of list_item.
        holder.lLLoot.setTag(R.id.list_item_position, position);
        holder.lLLoot.setTag(R.id.list_item, item);
        holder.lLCallPart.setTag(R.id.list_item, item);
        holder.imgMessageBtn.setTag(R.id.list_item, item);
        holder.imgPhoto.setTag(R.id.ll_member_item, item);


        holder.imgPtt.setOnClickListener(itemClickListener);
        holder.imgCallBtn.setOnClickListener(itemClickListener);
        holder.imgVideoBtn.setOnClickListener(itemClickListener);
        holder.imgMessageBtn.setOnClickListener(itemClickListener);
        holder.imgPhoto.setOnClickListener(itemClickListener);
        // Removes any listener from the panel background; its buttons keep the shared listener.
        holder.lLCallPart.setOnClickListener(null);

        // 직책명 표시
        String strPosition = item.getPositionName();
        String contacts = activity.getString(R.string.contact_me);
        // The local user's own row gets the contact_me label appended in parentheses, and tapping
        // the row does nothing.
        if (item.getIuid() == PTTSettings.getInstance(activity).getLocalId()) {
            strPosition += "("+contacts+")";
            holder.lLLoot.setOnClickListener(null);
        } else {
            holder.lLLoot.setOnClickListener(itemClickListener);
        }
        holder.tvProfilePosition.setText(strPosition);

        ProfileManager.getInstance(activity).loadCircleImage(holder.imgPhoto, item);

        return headerView;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<MemberObject> getmMemberList() {
        return this.members;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<MemberObject> members) {
        this.members = members;
    }

    public void setOnClickMemberItem(View.OnClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public static class MemberViewHolder {
        public LinearLayout lLLoot;
        public ImageView imgPhoto;
        public TextView tvMemberOnline;
        public TextView tvProfileName;
        public TextView tvProfilePosition;
        public TextView tvProfileDepartment;
        public ImageView memberNotiOnOff;

        public TextView tvCallNo;

        public LinearLayout lLCallPart;

        public LinearLayout lLRoot;
        public ImageView imgPtt;
        public ImageView imgCallBtn;
        public ImageView imgVideoBtn;
        public ImageView imgMessageBtn;
    }

    /**
     * 권한 설정 상태에 따라 view change
     */
    public void updateViewByAuthPermission(MemberViewHolder holder) {
        int authOneVoiceCall = PTTSettings.getInstance(activity).getAuth_OneVoiceCall();
        int authOnevideoCall = PTTSettings.getInstance(activity).getAuth_OneVideoCall();

        Log.d(TAG, "[updateViewByAuthPermission] auth_one_voicecall: " + authOneVoiceCall + ", auth_one_videocall:" + authOnevideoCall);

        if (holder.imgCallBtn != null) {
            holder.imgCallBtn.setEnabled(authOneVoiceCall != 0);
        }

        if (holder.imgVideoBtn != null) {
            holder.imgVideoBtn.setEnabled(authOnevideoCall != 0);
        }

    }

}
