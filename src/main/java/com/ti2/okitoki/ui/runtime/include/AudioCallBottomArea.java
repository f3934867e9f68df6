/*
 * Drives the bottom panel of an audio call screen. The constructor looks up the child views once.
 * After that, updateView reads the call's channel and shows either a one-to-one profile panel or a
 * grid of group members, then sets the invite and audio/video toggle buttons from ownership and
 * busy state. The members and owner fields are filled by updateView and read by MemberAdapter
 * whenever the grid draws rows. A Timer ticks once a second on a background thread, computes
 * elapsed time from startTime and posts the formatted text to the UI thread; nothing is shown
 * until setStartTime supplies a positive start. Button taps go to one View.OnClickListener, while
 * taps on member rows go to the Listener interface.
 */
package com.ti2.okitoki.ui.runtime.include;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTDefine;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.ProfileManager;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.okitoki.ui.widget.CircleImageView;
import com.ti2.realtalk.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class AudioCallBottomArea extends BaseArea {
	public static final String TAG = AudioCallBottomArea.class.getSimpleName();

	/**
	 * Fixed at construction: values 0, 1 and 2 pick the ringing row layout for the member grid,
	 * and any other value picks the launcher row layout. updateView also logs it as a
	 * TEL_VIEW_TYPE.
	 */
	public int viewType;
	/**
	 * Whether the local user owns the channel. Written by updateView and read by the invite and
	 * toggle logic and by MemberAdapter.
	 */
	public boolean owner;
	/**
	 * Null until updateView runs, and the adapter counts null as zero rows. Each updateView
	 * replaces the whole list.
	 */
	public List<MemberObject> members = null;
	public MemberAdapter adapter = null;

	public LayoutInflater inflater;
	public int memberLayoutRes;
	public View ll_1to1_call_area;
	public ImageView iv_profile_image;
	public CircleImageView iv_profile_image2;
	public TextView tv_profile_name;
	public TextView tv_profile_status_message;
	public ImageView iv_profile_divider;
	public View ll_call_refuse;
	public View ll_call_accept;
	public View ll_call_end;
	public ImageView iv_message;
	public ImageView iv_invite;
    public View ll_audio_video_toggle;
    public ImageView iv_audio_video_toggle;
    public TextView tv_audio_selected;
    public TextView tv_video_selected;
	public View ll_group_call_area;
	public TextView tv_member_count;
	public GridView lv_group_member;
	public ImageView iv_message2;
	public ImageView iv_invite2;
    public View ll_audio_video_toggle2;
    public ImageView iv_audio_video_toggle2;
    public TextView tv_audio_selected2;
    public TextView tv_video_selected2;
	public ImageView ivBtnCallBluetooth;
	public ImageView ivBtnCallSpeaker;
	public ImageView ivBtnCallMute;

    public TextView tv_call_time_status;
    public TextView tv_call_time_status2;
    public TextView tv_ambient_comment;
    /**
     * Shared by every row of the grid, so one accepted tap on any row blocks taps on all rows for
     * one second.
     */
    public long lastClickTime;
    /**
     * Call start in epoch milliseconds. Zero means unknown, and each timer tick then skips the
     * display update.
     */
    public long startTime = 0;
    /**
     * Non-null only while ticking. The posted UI runnable checks it, so ticks already queued when
     * the timer stops write no text.
     */
    public Timer elapsedTimer;
    /**
     * Last time string written to the views, for example "03:05".
     */
    public String mDurationTime = "";

	public AudioCallBottomArea(Context context, ViewGroup parent, int type, boolean isYoutubeLive) {
		super(context, parent);

		viewType = type;

		inflater = LayoutInflater.from(context);

		ll_1to1_call_area = findViewById(R.id.ll_1to1_call_area);
		iv_profile_image = findViewById(R.id.iv_profile_image);
		iv_profile_image2 = findViewById(R.id.iv_profile_image2);
		tv_profile_name = findViewById(R.id.tv_profile_name);
		tv_profile_status_message = findViewById(R.id.tv_profile_status_message);
		iv_profile_divider = findViewById(R.id.iv_profile_divider);
		ll_call_refuse = findViewById(R.id.ll_call_refuse);
		ll_call_accept = findViewById(R.id.ll_call_accept);
		ll_call_end = findViewById(R.id.ll_call_end);
		iv_message = findViewById(R.id.iv_message);
		iv_invite = findViewById(R.id.iv_invite);
        ll_audio_video_toggle = findViewById(R.id.ll_audio_video_toggle);
        iv_audio_video_toggle = findViewById(R.id.iv_audio_video_toggle);
        tv_audio_selected = findViewById(R.id.tv_audio_selected);
        tv_video_selected = findViewById(R.id.tv_video_selected);
		ll_group_call_area = findViewById(R.id.ll_group_call_area);
		tv_member_count = findViewById(R.id.tv_member_count);
		lv_group_member = findViewById(R.id.lv_group_member);
		iv_message2 = findViewById(R.id.iv_message2);
		iv_invite2 = findViewById(R.id.iv_invite2);
        ll_audio_video_toggle2 = findViewById(R.id.ll_audio_video_toggle2);
        iv_audio_video_toggle2 = findViewById(R.id.iv_audio_video_toggle2);
        tv_audio_selected2 = findViewById(R.id.tv_audio_selected2);
        tv_video_selected2 = findViewById(R.id.tv_video_selected2);
		ivBtnCallBluetooth = findViewById(R.id.iv_btn_call_bluetooth);
		ivBtnCallSpeaker = findViewById(R.id.iv_btn_call_speaker);
		ivBtnCallMute = findViewById(R.id.iv_btn_call_mute);

		// The adapter is attached before members is set, so the grid starts empty because getCount
		// returns 0 for a null list.
		adapter = new MemberAdapter();
		lv_group_member.setAdapter(adapter);

		ALog.debug(this, "jdoe isBluetoothRequested=[%b]", HeadsetManager.getInstance().isBluetoothRequested());
		if (ivBtnCallBluetooth != null) {
			// The Nesic variant does not support Bluetooth.
			if (VariantManager.isKYOCERA_NESIC()) {
				setVisibility(ivBtnCallBluetooth, View.INVISIBLE);
			} else {
				setVisibility(ivBtnCallBluetooth, View.VISIBLE);
			}

			// keep the user's earlier Bluetooth request
			if (HeadsetManager.getInstance().isBluetoothRequested()) {
				ivBtnCallBluetooth.setSelected(true);
			}
		}

		setVisibility(iv_message, View.GONE);
		setVisibility(iv_message2, View.GONE);

        // Both toggle containers start hidden, with the container and both labels selected.
        // updateView later sets the selection of the toggle icons from ownership.
        setVisibility(ll_audio_video_toggle, View.INVISIBLE);
        setSelected(ll_audio_video_toggle, true);
        setSelected(tv_audio_selected, true);
        setSelected(tv_video_selected, true);
        setVisibility(ll_audio_video_toggle2, View.INVISIBLE);
        setSelected(ll_audio_video_toggle2, true);
        setSelected(tv_audio_selected2, true);
        setSelected(tv_video_selected2, true);

		Log.d(TAG, "AudioCallBottomArea. mViewType : " + viewType);

		// For example, type 1 gives list_item_audio_ringing_member and type 5 gives
		// list_item_audio_launcher_member. The choice is made once, so every row inflated later
		// uses it.
		switch (viewType) {
		case 0:
		case 1:
		case 2:
			memberLayoutRes = R.layout.list_item_audio_ringing_member;
			break;
		default:
			memberLayoutRes = R.layout.list_item_audio_launcher_member;
			break;
		}

		// Reset so the timer shows nothing until setStartTime gives a positive start.
		startTime = 0;
		tv_call_time_status = findViewById(R.id.tv_call_time_status);
		tv_call_time_status2 = findViewById(R.id.tv_call_time_status2);
		tv_ambient_comment = findViewById(R.id.tv_ambient_comment);
	}

    /**
     * Runs on the Timer thread. It splits the elapsed milliseconds into hours, minutes and
     * seconds, each as two decimal digits. Example: 3,725,000 ms gives 1 h, 62 % 60 = 2 min and
     * 3725 % 60 = 5 s, so the array from [5] down to [0] holds 0,1,0,2,0,5 and the text is
     * "01:02:05". For 185,000 ms the hours are 0, so the text is "03:05". Hours are taken modulo
     * 24, so 25 hours shows as "01:00:00".
     */
    public final void updateElapsedTime2(long elapsedTime) {
        long hours;
        long minutes;
        long seconds;
        // digits: [5][4] hours, [3][2] minutes, [1][0] seconds
        int[] array = {0, 0, 0, 0, 0, 0};

        hours = TimeUnit.MILLISECONDS.toHours(elapsedTime) % 24;
        minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedTime) % 60;
        seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedTime) % 60;

        array[5] = (int) (hours / 10);
        array[4] = (int) (hours % 10);
        array[3] = (int) (minutes / 10);
        array[2] = (int) (minutes % 10);
        array[1] = (int) (seconds / 10);
        array[0] = (int) (seconds % 10);

        Log.d(TAG, "updateElapsedTime() - h: " + hours + ", m: " + minutes + ", s: " + seconds);
        Log.d(TAG, "updateElapsedTime() - array[5]: " + array[5] + ", array[4]: " + array[4] + ", array[3]: " + array[3] + ", array[2]: " + array[2] + ", array[1]: " + array[1] + ", array[0]: " + array[0]);

        // Views may only be touched on the UI thread, so the text is set from a Runnable posted to
        // the parent view. hours and array are captured as effectively final locals.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                // Drops updates that were queued before stopElapsedTimer cleared the timer.
                if (elapsedTimer == null) return;
                String timeStr;
                // Under one hour only mm:ss is shown; otherwise hh:mm:ss is shown.
                if (hours == 0) timeStr = String.format("%d%d:%d%d", array[3], array[2], array[1], array[0]);
                else timeStr = String.format("%d%d:%d%d:%d%d", array[5], array[4], array[3], array[2], array[1], array[0]);
                // Both time views get the same text; the one-to-one and group layouts each show
                // only one of them.
                tv_call_time_status.setText(timeStr);
                tv_call_time_status2.setText(timeStr);
                mDurationTime = timeStr;
            }
        });
    }

	/**
	 * Every button shares one listener, so the receiver has to tell the buttons apart by the
	 * clicked view.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		setOnClickListener(ll_call_refuse, l);
		setOnClickListener(ll_call_accept, l);
		setOnClickListener(ll_call_end, l);
        setOnClickListener(iv_audio_video_toggle, l);
        setOnClickListener(iv_audio_video_toggle2, l);
		setOnClickListener(iv_invite, l);
		setOnClickListener(iv_message, l);
		setOnClickListener(iv_invite2, l);
		setOnClickListener(iv_message2, l);
		setOnClickListener(ivBtnCallBluetooth, l);
		setOnClickListener(ivBtnCallSpeaker, l);
		setOnClickListener(ivBtnCallMute, l);
	}

	/**
	 * Reads members.size(), so members must be set first, as updateView does. For 4 members the
	 * count string is formatted with 4. The group layout shows the second time view and hides the
	 * first, then notifyDataSetChanged rebinds the grid to the new list.
	 */
	public final void updateGroupCallView(Call call) {
		setVisibility(ll_1to1_call_area, View.GONE);
		setVisibility(ll_group_call_area, View.VISIBLE);

		setText(tv_member_count, mContext.getString(R.string.main_call_member_count_1d, members.size()));
		setVisibility(tv_call_time_status, View.GONE);
		setVisibility(tv_call_time_status2, View.VISIBLE);
		setVisibility(tv_ambient_comment, View.GONE);

		adapter.notifyDataSetChanged();
	}

	/**
	 * With no member, or a member whose iuid is 0, only PBX one-to-one calls are filled in: the
	 * name comes from the channel's other JSUser, with a fixed line-call thumbnail. For other
	 * calls in that case the panel keeps its earlier content.
	 */
	public final void update1To1(Call call, MemberObject member) {
		setVisibility(ll_1to1_call_area, View.VISIBLE);
		setVisibility(ll_group_call_area, View.GONE);

		if (member == null || member.getIuid() == 0) {
			if (call.isTypePBXCall1To1()) {
				JSUser user = call.getChannelWrapper().getChannel().getAnotherMember();
				Log.i(TAG, "update1To1() PBX Call - channel getAnotherMember:" + user);
				setText(tv_profile_name, user.getName());
				setVisibility(iv_profile_image2, View.VISIBLE);
				iv_profile_image2.setImageResource(R.drawable.img_profile_thumnail_linecall);
			}
		} else {
			Log.d(TAG, "update1To1() - member: " + member.getDisplayName(mContext) +", "+ member.getStatusMessage() + ", " + PTTUtil.getUrlPrefix(member.getImage_url()));

			setText(tv_profile_name, member.getDisplayName(mContext));

			// The status line is shown only for a non-empty message. The divider is hidden in both
			// branches.
			if (member.getStatusMessage() != null && member.getStatusMessage().length() > 0) {
				setText(tv_profile_status_message, member.getStatusMessage());
				setVisibility(tv_profile_status_message, View.VISIBLE);
				setVisibility(iv_profile_divider, View.GONE);
			} else {
				setVisibility(tv_profile_status_message, View.GONE);
				setVisibility(iv_profile_divider, View.GONE);
			}

			setVisibility(tv_call_time_status, View.VISIBLE);
			setVisibility(tv_call_time_status2, View.GONE);
			setVisibility(tv_ambient_comment, View.GONE);
			setVisibility(iv_profile_image2, View.VISIBLE);

			// For an ambient one-to-one call the elapsed time is replaced by the ambient comment,
			// and a default thumbnail is loaded with a null URL. Otherwise a remote image is
			// loaded only for a commander, a ROIP gateway or a member with an image URL; in any
			// other case iv_profile_image2 keeps its current image.
			if (call != null && call.getChannel().isTypeAmbientCall1To1()) {
				setVisibility(tv_call_time_status, View.GONE);
				setVisibility(tv_ambient_comment, View.VISIBLE);
				ProfileManager.getInstance(mContext).load(iv_profile_image2 , (String) null, R.drawable.img_profile_thumnail, true);
			} else if (member.isSubsTypeCommander() || member.isRoipGateway() || member.getImage_url() != null) {
				ProfileManager.getInstance(mContext).loadCircleImage(iv_profile_image2, member);
			}
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * The f argument, here and in the other timer and view methods, is only a caller tag for the
	 * log.
	 */
	public void setStartTime(long startTime, String f) {
		Log.d(TAG, "setStartTime() - f: " + f + ", startTime: " + startTime);
		this.startTime = startTime;
	}

	/**
	 * Cancels any running timer first, so at most one timer writes to the views. The first tick
	 * runs at once and then every 1000 ms. Each tick recomputes from the wall clock, so late ticks
	 * do not add drift.
	 */
	public void startElapsedTimer(String f) {
		Log.d(TAG, "[" + f + "] startElapsedTimer()");

		if (elapsedTimer != null) {
			elapsedTimer.cancel();
			elapsedTimer.purge();
			elapsedTimer = null;
		}

		elapsedTimer = new Timer();
		elapsedTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				long current = System.currentTimeMillis();
				long elapsedTime = current - startTime;
				Log.d(TAG, "startElapsedTimer() - current: " + current +", started: " + startTime + ", elapsed: " + elapsedTime);
				// Until setStartTime gives a positive value, ticks only log.
				if (startTime > 0) updateElapsedTime2(elapsedTime);
			}
		}, 0, 1000);
	}

	/**
	 * Clearing the field also makes update runnables that are already posted return without
	 * writing.
	 */
	public void stopElapsedTimer(String f) {
		Log.d(TAG, "[" + f + "] stopElapsedTimer()");

		if (elapsedTimer != null) {
			elapsedTimer.cancel();
			elapsedTimer.purge();
			elapsedTimer = null;
		}
	}

	/**
	 * Swaps the elapsed-time line for the given description, for example during ambient calls.
	 */
	public void updateAmbientCallView(String desc, String f) {
		Log.d(TAG, "[" + f + "] updateAmbientCallView() desc:" + desc);

		if (tv_call_time_status != null) {
			setVisibility(tv_call_time_status, View.GONE);
		}
		if (tv_ambient_comment != null) {
			setText(tv_ambient_comment, desc);
			setVisibility(tv_ambient_comment, View.VISIBLE);
		}
	}

	/**
	 * Writes a message into the time view and hides the ambient comment. If the timer is running
	 * with a positive startTime, the next tick overwrites this text within a second.
	 */
	public void updateCallTimeMsgView(String msgDesc) {
		Log.d(TAG, "updateCallTimeMsgView msgDesc:" + msgDesc);

		if (tv_call_time_status != null) {
			setText(tv_call_time_status, msgDesc);
		}
		if (tv_ambient_comment != null) {
			setVisibility(tv_ambient_comment, View.GONE);
		}
	}

	/**
	 * Disables the toggle, invite and message buttons in both layouts while ringing.
	 * updateCallingView disables the same set, and updateAcceptedView enables it again.
	 */
	public void updateRingingView() {
        setEnabled(iv_audio_video_toggle, false);
        setEnabled(iv_audio_video_toggle2, false);
		setEnabled(iv_invite, false);
		setEnabled(iv_invite2, false);
		setEnabled(iv_message, false);
		setEnabled(iv_message2, false);
	}

	public void updateCallingView() {
        setEnabled(iv_audio_video_toggle, false);
        setEnabled(iv_audio_video_toggle2, false);
		setEnabled(iv_invite, false);
		setEnabled(iv_invite2, false);
		setEnabled(iv_message, false);
		setEnabled(iv_message2, false);
	}

	public void updateAcceptedView() {
		Log.d(TAG, "updateAcceptedView");

        setEnabled(iv_audio_video_toggle, true);
        setEnabled(iv_audio_video_toggle2, true);
		setEnabled(iv_invite, true);
		setEnabled(iv_invite2, true);
		setEnabled(iv_message, true);
		setEnabled(iv_message2, true);
	}

	/**
	 * Main refresh entry point. owner and members must be set before the group or one-to-one
	 * branch runs, because updateGroupCallView and the adapter read them. Exceptions inside the
	 * try are printed and swallowed, so a failure part way through leaves the panel partly
	 * updated. The log call before the try is outside it, so its exceptions reach the caller.
	 */
	public void updateView(Call call) {
		Log.d(TAG, "updateView() - viewType: " + PTTDefine.TEL_VIEW_TYPE.valueOf(viewType) + ", members: " + call.getChannelWrapper().getMemberCount() + ", owner: " + call.getChannel().isOwner() + ", busy: " + call.isTelBusy());

		try {
			owner = call.getChannel().isOwner();
			members = call.getChannelWrapper().getMemberList(true);
			MemberObject member = call.getChannelWrapper().getAnotherMember();

			// Two members means one-to-one; three or more means group. For example, a count of 3
			// shows the grid.
			if(call.getChannelWrapper().getMemberCount() > 2) {
				updateGroupCallView(call);
			} else {
				update1To1(call, member);
			}

			if(owner) {
				setVisibility(iv_invite, View.VISIBLE);
				setVisibility(iv_invite2, View.VISIBLE);
			} else {
				setVisibility(iv_invite, View.GONE);
				setVisibility(iv_invite2, View.GONE);
			}

            if (!owner) {
                setSelected(iv_audio_video_toggle, false);
                setSelected(iv_audio_video_toggle2, false);
            } else {
                setSelected(iv_audio_video_toggle, true);
                setSelected(iv_audio_video_toggle2, true);
            }

			// While busy, invite stays enabled only below the member limit: with a limit of 4 and
			// 4 members it is disabled. When not busy, invite and the toggles are disabled, which
			// overrides an earlier updateAcceptedView.
			if(call.isTelBusy()) {
				if(call.getChannelWrapper().getMemberCount() >= PTTConfig.getAudioCallMemberLimit(mContext)) {
					setEnabled(iv_invite, false);
					setEnabled(iv_invite2, false);
				} else {
					setEnabled(iv_invite, true);
					setEnabled(iv_invite2, true);
				}

                setEnabled(iv_audio_video_toggle, true);
                setEnabled(iv_audio_video_toggle2, true);
			} else {
				setEnabled(iv_invite, false);
				setEnabled(iv_invite2, false);

                setEnabled(iv_audio_video_toggle, false);
                setEnabled(iv_audio_video_toggle2, false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the outer members list into grid rows. Recycled row views keep their child lookups in
	 * a ViewHolder stored as the view tag.
	 */
	public class MemberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return members != null ? members.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null instead of throwing.
			return members != null && members.size() > position ? members.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.d(TAG, "getView() - position: " + position + ", members: " + (members != null ? members.size() : -1));

			ViewHolder holder;
			// A new row is inflated only when no recycled view is given, using the layout chosen
			// from viewType in the constructor.
			if(convertView == null) {

				Log.d(TAG, "check : " + memberLayoutRes);
				convertView = inflater.inflate(memberLayoutRes, parent, false);

				holder = new ViewHolder();
				holder.avatarImage = convertView.findViewById(R.id.iv_profile_image);
				holder.listDivider = convertView.findViewById(R.id.iv_profile_divider);
				holder.typeIcon = convertView.findViewById(R.id.iv_member_type);
				holder.reinviteLayout = convertView.findViewById(R.id.ll_reinvite);
				holder.nameText = convertView.findViewById(R.id.tv_profile_name);
				holder.positionText = convertView.findViewById(R.id.tv_profile_position);
				holder.onlineText = convertView.findViewById(R.id.tv_member_online);
				holder.offlineText = convertView.findViewById(R.id.tv_member_offline);
				holder.divider = convertView.findViewById(R.id.vw_list_item_divider);
				convertView.setTag(holder);

			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			// No bounds check here; the grid asks only for positions below getCount.
			final MemberObject member = members.get(position);

			Log.v(TAG, "getView() - member: " + member.getDisplayName(mContext) +", "+ member.getImage_url() + ", " + member.getStatusMessage() + ", " + member.getDefaultImgNum());

			setText(holder.nameText, member.getNickName());
			setVisibility(holder.avatarImage, View.VISIBLE);
			ProfileManager.getInstance(mContext).loadCircleThumb(holder.avatarImage, member);

            try {
                // View.setForeground on an ImageView needs API 23, so older devices get no
                // overlay. Members other than the local user whose status is not 1 get the
                // disabled overlay. Resetting to null is needed because a recycled row may still
                // carry the overlay from another member.
                if(Build.VERSION.SDK_INT >= 23) {
                    if (member.getIuid() != PTTSettings.getInstance(mContext).getLocalId() && member.getStatus() != 1) {
                        holder.avatarImage.setForeground(ContextCompat.getDrawable(mContext, R.drawable.profile_disable));
                    } else {
                        holder.avatarImage.setForeground(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

			if (member.getStatusMessage() != null && member.getStatusMessage().length() > 0) {
				setText(holder.positionText, member.getStatusMessage());
				setVisibility(holder.positionText, View.VISIBLE);
				setVisibility(holder.listDivider, View.GONE);
			} else {
				setVisibility(holder.positionText, View.GONE);
				setVisibility(holder.listDivider, View.GONE);
			}

			// The type icon marks only the channel owner's row.
			if(member.isOwner()) {
				setVisibility(holder.typeIcon, View.VISIBLE);
			} else {
				setVisibility(holder.typeIcon, View.GONE);
			}

			if(member.isOnline()) {
				setVisibility(holder.onlineText, View.GONE);
				setVisibility(holder.offlineText, View.GONE);
			} else {
				setVisibility(holder.onlineText, View.GONE);
				setVisibility(holder.offlineText, View.GONE);
			}

			if(owner && !member.isOnline() && !member.isOwner()) {
				setVisibility(holder.reinviteLayout, View.GONE);
			} else {
				setVisibility(holder.reinviteLayout, View.GONE);
			}

			if(members.size() - 1 > position) {
				setVisibility(holder.divider, View.INVISIBLE);
			} else {
				setVisibility(holder.divider, View.INVISIBLE);
			}

			// A fresh listener is set on every bind, so a recycled row reports its current member.
			// After a one-second debounce it copies iuid, nickname and mdn, the last as the E.164
			// number, into a new ContactObject for the listener. The timestamp updates even when
			// no listener is set.
			setOnClickListener(holder.reinviteLayout, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					long currentTime = System.currentTimeMillis();
					if (currentTime - lastClickTime < 1000) {
						return;
					}

					if (listener != null) {
						ContactObject contact = new ContactObject();
						contact.setIuid(member.getIuid());
						contact.setNickName(member.getNickName());
						contact.setE164Number(member.getMdn());

						listener.onSelected(contact);
					}
					lastClickTime = currentTime;
				}
			});

			return convertView;
		}
		/**
		 * Caches the child views of one row so that rebinding a recycled row skips findViewById.
		 */
		public class ViewHolder{
			public ImageView avatarImage;
			public ImageView listDivider;
			public ImageView typeIcon;
			public View reinviteLayout;
			public TextView nameText;
			public TextView positionText;
			public TextView onlineText;
			public TextView offlineText;
			public View divider;
		}
	}

	/**
	 * Receives a contact built from a tapped member row in the group grid.
	 */
	public interface Listener {
		void onSelected(ContactObject member);
	}
	/**
	 * Set through setListener. While it is null, row taps only update the debounce timestamp.
	 */
	public Listener listener;
}
