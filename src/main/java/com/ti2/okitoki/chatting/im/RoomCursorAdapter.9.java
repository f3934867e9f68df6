package com.ti2.okitoki.chatting.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.common.Emoticon;
import com.ti2.okitoki.chatting.common.TimeUtil;
import com.ti2.okitoki.common.ContactsManager;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.realtalk.R;
import java.util.List;

/**
 * Cursor adapter for chat room rows. Each bind method wraps the row view in a new ViewHolder and
 * calls applyTypeVisibility with that row's type code before filling in the fields.
 */
public class RoomCursorAdapter extends CursorAdapter {
	public static final String TAG = RoomCursorAdapter.class.getSimpleName();
	
	
	public final int viewType;
	public Context context;
	public Activity activity;
	
	public String searchKeyword;
	
	public long myUserId; // 채팅방의 나의 userId
	public String roomName;
	public String chatName; // 채팅방 제목
	public List<TBL_ROOM_MEMBER> roomMembers; // 채팅방의 멤버 리스트
	
	public PTTSettings pttSettings;
	
	public int searchPosition;
	public int readPosition;

	public String downloadFilePath;
	public boolean hasError;
	public boolean isCancelled;
	public boolean downloadInProgress;

	public View.OnClickListener clickListener2;
	public View.OnLongClickListener longClickListener2;

	public ViewHolder cachedHolder;
	public Runnable pendingRunnable;
	public ProgressBar progressBar;
	public ProgressBar progressBar2;
	public RequestManager glideManager;
	
	/**
	 * Stores the list reference as given. A null list is accepted and only skips the logging.
	 */
	public void setRoomMember(List<TBL_ROOM_MEMBER> roomMember) {
		this.roomMembers = roomMember;
		if(roomMember != null) {
			for(TBL_ROOM_MEMBER member : roomMember) {
				Log.d(TAG, "setRoomMember() - " + member.iuid + ", " + member.name + ", " + member.nickname);
			}
		}
	}
	
	public void setRoomTitle(String roomTitle) {
		Log.d(TAG, "setRoomTitle() roomTitle - " + roomTitle);
		chatName = roomTitle;
	}
	
	/**
	 * Redraws only when the position actually changes, so repeating the same position causes no
	 * list invalidation.
	 */
	public void setSearchPosition(int position) {
		if(searchPosition != position) {
			searchPosition = position;
			notifyDataSetInvalidated();
		}
	}

	/**
	 * The max is set before the progress because ProgressBar clamps progress to the current max.
	 * Setting progress first against an old, smaller max would cut it short. If there is no upload
	 * bar, this does nothing.
	 */
	public void setUpdateProgressBar(int progress, int max)
	{
		ProgressBar progress_bar = getUploadProgressBar();
		if(progress_bar != null)
		{
			progress_bar.setMax(max);
			progress_bar.setProgress(progress);
		}
	}

	public final void bindFileItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 33);
		
		ChatItem item = null;
		// If ChatItem cannot be built from the row, the stack trace is printed and binding stops.
		// The view is left with only the type visibility applied.
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(item == null) {
			return;
		}
		
		if (holder.tvTxFileText != null) holder.tvTxFileText.setTag(item);
		if (holder.rlTxFileTextArea != null) {
			holder.rlTxFileTextArea.setTag(item);
			// A message grouped with the previous one gets the plain continuation background. The
			// first row (position 0) always gets the full bubble selector, even when it is
			// grouped.
			if(item.groupedWithPrev && item.position != 0) {
				holder.rlTxFileTextArea.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_tx));
			} else {
				holder.rlTxFileTextArea.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_me));
			}
		}
		if (holder.tvRxFileText != null) holder.tvRxFileText.setTag(item);
		if (holder.rlRxFileTextArea != null) {
			holder.rlRxFileTextArea.setTag(item);
			if(item.groupedWithPrev && item.position != 0) {
				holder.rlRxFileTextArea.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_rx));
			} else {
				holder.rlRxFileTextArea.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_other));
			}
		}
		if (holder.btTxFileCancel != null) holder.btTxFileCancel.setTag(item); 
		if (holder.ivRxDownload != null) holder.ivRxDownload.setTag(item);
		if (holder.ivTxDownload != null) holder.ivTxDownload.setTag(item);

		updateSelectedState(holder, item);
		
		if (holder.rlTxFileTextArea != null) {
			holder.rlTxFileTextArea.setOnClickListener(clickListener2);
			holder.rlTxFileTextArea.setOnLongClickListener(longClickListener2);
		}

		if (holder.rlRxFileTextArea != null) {
			holder.rlRxFileTextArea.setOnClickListener(clickListener2);
			holder.rlRxFileTextArea.setOnLongClickListener(longClickListener2);
		}
		
		if (holder.btTxFileCancel != null) holder.btTxFileCancel.setOnClickListener(clickListener2);
		if (holder.ivRxDownload != null) holder.ivRxDownload.setOnClickListener(clickListener2);
		if (holder.ivTxDownload != null) holder.ivTxDownload.setOnClickListener(clickListener2);
		
		// 파일 전송 progress bar 초기화
		if (holder.rlTxFileProgressArea != null) holder.rlTxFileProgressArea.setVisibility(View.GONE);

		TextView textView = null;
		// My own messages render on the transmit side, and everyone else's render on the receive
		// side.
		if (item.ownerUid == myUserId) {
			textView = holder.tvTxFileText;
		} else {
			textView = holder.tvRxFileText;
		}
		
		if(!TextUtils.isEmpty(searchKeyword) && !TextUtils.isEmpty(item.extraData2)) {
			
		} else {
			// Emoticon conversion runs only on non-null text. A null extraData2 reaches setText as
			// null, which clears the view.
			if(item.extraData2 != null) textView.setText(Emoticon.getSmiledText(context, item.extraData2, 0));
			else textView.setText(item.extraData2);
		}

		updateSendStatus(holder, item);
		divideSendReceive2(holder, item, cursor, "bindViewFile");
		updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);
		updateNoticeArea(holder, item);
	}

	public final void bindGiftItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 2048);

		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(item == null) {
			return;
		}


		if (holder.llTxGiftArea != null) holder.llTxGiftArea.setTag(item);
		if (holder.llRxGiftArea != null) holder.llRxGiftArea.setTag(item);
		if (holder.ivTxGiftImage != null) holder.ivTxGiftImage.setTag(item);		
		if (holder.ivRxGiftImage != null) holder.ivRxGiftImage.setTag(item);
		if (holder.tvTxGiftText != null) holder.tvTxGiftText.setTag(item);		
		if (holder.tvRxGiftText != null) holder.tvRxGiftText.setTag(item);
		if (holder.btTxGiftDetail != null) holder.btTxGiftDetail.setTag(item);
		if (holder.btRxGiftDetail != null) holder.btRxGiftDetail.setTag(item);

		updateSelectedState(holder, item);
		updateSendStatus(holder, item);
		divideSendReceive2(holder, item, cursor, "bindViewGift");
		updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);
		updateNoticeArea(holder, item);
	}

	public final void bindDateItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 262144);
		
		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(item == null) {
			return;
		}

		// Date rows always use the receive layout with the read count hidden, whoever owns the
		// item.
		holder.rlTxArea.setVisibility(View.GONE);
		holder.llRxArea.setVisibility(View.VISIBLE);
		holder.tvRxDate.setText(TimeUtil.timestampToStringChat(item.timestamp));
		holder.tvRxReadCount.setVisibility(View.GONE);
		
		updateNoticeArea(holder, item);
	}
	
	public final void bindLocationItem2(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 4194304);

		ChatItem item = new ChatItem(cursor);

		if (holder.llRxLocationArea != null) holder.llRxLocationArea.setTag(item);
		if (holder.llTxLocationArea != null) holder.llTxLocationArea.setTag(item);
		if (holder.ivRxDownload != null) holder.ivRxDownload.setTag(item);
		if (holder.ivTxDownload != null) holder.ivTxDownload.setTag(item);
		if (holder.llRxLocationMap != null) holder.llRxLocationMap.setTag(item);
		if (holder.llTxLocationMap != null) holder.llTxLocationMap.setTag(item);
		if (holder.llRxLocationBodyArea != null) holder.llRxLocationBodyArea.setTag(item);
		if (holder.llTxLocationBodyArea != null) holder.llTxLocationBodyArea.setTag(item);

		if (holder.ivRxDownload != null) holder.ivRxDownload.setOnClickListener(clickListener2);
		if (holder.ivTxDownload != null) holder.ivTxDownload.setOnClickListener(clickListener2);
		if (holder.llRxLocationMap != null) holder.llRxLocationMap.setOnClickListener(clickListener2);
		if (holder.llTxLocationMap != null) holder.llTxLocationMap.setOnClickListener(clickListener2);
		if (holder.llRxLocationBodyArea != null) holder.llRxLocationBodyArea.setOnClickListener(clickListener2);
		if (holder.llTxLocationBodyArea != null) holder.llTxLocationBodyArea.setOnClickListener(clickListener2);
		
		TextView poiName = null;
		TextView address = null;
		ImageView map = null;
		// The same ownership rule as the other rows picks which side's POI name, address and map
		// views are filled.
		if(item.ownerUid == myUserId) {
			poiName = holder.tvTxLocationPoiName;
			address = holder.tvTxLocationAddress;
			map = holder.ivTxLocationMap;
		} else {
			poiName = holder.tvRxLocationPoiName;
			address = holder.tvRxLocationAddress;
			map = holder.ivRxLocationMap;
		}
		
		if(TextUtils.isEmpty(item.addressInfo)) {
			address.setVisibility(View.GONE);
		} else {
			address.setVisibility(View.VISIBLE);
			address.setText(item.addressInfo);
		}
		
		String url = item.extraData9;
		// The map image is loaded from extraData9. The same placeholder shape is shown while
		// loading and when loading fails.
		glideManager
		.load(url)
		.centerCrop()
		.dontAnimate()
		.dontTransform()
		.placeholder(R.drawable.shape_placeholder)
		.error(R.drawable.shape_placeholder)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.skipMemoryCache(false)
		.into(map);
		
		poiName.setText(item.addressInfo);
		// The coordinates are formatted with %s. For example, latitude 37.5 and longitude 127.0
		// give "...q=(37.5,127.0)".
		address.setText(String.format("http://maps.google.com/maps?f=q&q=(%s,%s)", item.latitude, item.longitude));
		
		
		poiName.setVisibility(View.VISIBLE);
		address.setVisibility(View.VISIBLE);
		
		updateSendStatus(holder, item);
		divideSendReceive2(holder, item, cursor, "bindViewLocation");
		updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);
		updateNoticeArea(holder, item);
	}
	
	public final void bindLongTextItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 4096);
		
		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(item == null) {
			return;
		}

		if (holder.tvTxLongText != null) holder.tvTxLongText.setTag(item);
		if (holder.tvRxLongText != null) holder.tvRxLongText.setTag(item);
		if (holder.btTxLongText != null) holder.btTxLongText.setTag(item);
		if (holder.btRxLongText != null) holder.btRxLongText.setTag(item);

		TextView textView = null;
		// Only the button on the side that is shown gets the click listener.
		if (item.ownerUid == myUserId) {
			textView = holder.tvTxLongText;
			holder.btTxLongText.setOnClickListener(clickListener2);
		} else {
			textView = holder.tvRxLongText;
			holder.btRxLongText.setOnClickListener(clickListener2);
		}

		String longTextBody = "";
		
		if(item.extraData2 != null) {
			// Keeps the first 499 characters and appends "...", so the preview is 502 characters
			// long. A body shorter than 499 characters makes substring throw
			// StringIndexOutOfBoundsException.
			longTextBody = item.extraData2.substring(0, 499) + "...";
		} else {
			longTextBody = "";
		}
		
		
		if(!TextUtils.isEmpty(searchKeyword) && !TextUtils.isEmpty(item.extraData2)) {
			
		} else {
			textView.setText(longTextBody);
		}
		
		updateSendStatus(holder, item);
		divideSendReceive2(holder, item, cursor, "bindViewLongText");
		updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);
		updateNoticeArea(holder, item);
	}
	
	@SuppressLint("StringFormatMatches") public final void bindCallNoticeItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 24577);
		
		ChatItem item= new ChatItem(cursor);
		
		// Call notices never show the invite button.
		holder.btInvite.setVisibility(View.GONE);
		
		ContactsManager contactsManager = ContactsManager.getInstance(this.context);
		contactsManager.getContactList(true);

		
		// The sender's name always comes first. For my own calls that is the local name followed
		// by historyName, and otherwise the two are swapped. A mimeType of 24577 selects the start
		// string, and any other value selects the finish string.
		if(item.ownerUid == myUserId) {
			if(item.mimeType == 24577) {
				item.extraData2 =  this.context.getResources().getString(R.string.chatting_room_call_start, pttSettings.getLocalName(), item.historyName);
			} else {
				item.extraData2 =  this.context.getResources().getString(R.string.chatting_room_call_finish, pttSettings.getLocalName(), item.historyName);
			}
		} else {
			if(item.mimeType == 24577) {
				item.extraData2 =  this.context.getResources().getString(R.string.chatting_room_call_start, item.historyName, pttSettings.getLocalName());
			} else {
				item.extraData2 =  this.context.getResources().getString(R.string.chatting_room_call_finish, item.historyName, pttSettings.getLocalName());
			}
			
		}
		
		// An empty extraData2 leaves tvCallNotice unchanged.
		if(!TextUtils.isEmpty(item.extraData2)) holder.tvCallNotice.setText(item.extraData2);
		if(holder.tvTxDate != null) {
			holder.tvTxDate.setText(TimeUtil.timestampToStringChat(item.timestamp));
		}
	
		updateNoticeArea(holder, item);
	}
	
	public final void bindEnterNoticeItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 196608);
		
		ChatItem item = new ChatItem(cursor);
		// Members are read from the database for the item's own roomId, not from the roomMembers
		// field.
		List<TBL_ROOM_MEMBER> tblTemp = RoomDBAPI.getRoomMember(item.roomId);
		
		String name = null;
		// The first member whose iuid matches the owner wins. The name is preferred, and the
		// nickname is used only when the name is null. If that nickname is also null, name stays
		// null and the fallback below applies.
		for(int i = 0; i < tblTemp.size(); i++) {
			if(tblTemp.get(i).iuid == item.ownerUid) {
				if(tblTemp.get(i).name != null) {
					name = tblTemp.get(i).name;
				} else {
					name = tblTemp.get(i).nickname;
				}
				break;
			}
		}
		
		// Falls back to the unknown-friend string when no member matches or when both name and
		// nickname are null.
		if(name == null) {
			name = this.context.getResources().getString(R.string.chatting_unknown_friend);
		}
		
		holder.btInvite.setVisibility(View.GONE);
		
		// The enter_me wording is used only when the resolved name equals the my_profile_name
		// string. Both wordings append the chat timestamp in square brackets.
		if(name.equals(this.context.getResources().getString(R.string.my_profile_name))) {
			holder.tvNotice.setText(this.context.getResources().getString(R.string.chatting_room_enter_me, name) + " [" + TimeUtil.timestampToStringChat(item.timestamp) + "]");
		} else {
			holder.tvNotice.setText(this.context.getResources().getString(R.string.chatting_room_enter, name) + " [" + TimeUtil.timestampToStringChat(item.timestamp) +"]");
		}
		
		updateNoticeArea(holder, item);
	}

}
