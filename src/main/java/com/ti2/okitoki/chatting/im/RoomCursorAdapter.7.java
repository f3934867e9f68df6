package com.ti2.okitoki.chatting.im;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.RequestManager;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.chatting.common.Emoticon;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.TIRecordManager;
import com.ti2.realtalk.R;

public class RoomCursorAdapter extends CursorAdapter {

	public static final String TAG = RoomCursorAdapter.class.getSimpleName();
	public View.OnClickListener clickListener;
	public ProgressBar progressBar;
	public ViewHolder currentHolder;
	public RequestManager glideManager;
	public ProgressBar progressBar2;
	public String searchKeyword;
	public String roomName;
	public String chatName;
	public final int viewType;
	public String downloadFilePath;
	public String mSelectID;
	public boolean hereMessage;
	public int downloadingPosition;
	public View.OnLongClickListener longClickListener;
	public int playingPosition;
	public int nextPlayPos;
	public int continuousPlayPos;
	public int playedCount;
	public View.OnClickListener clickListener2;
	public Runnable progressRunnable;
	public Context context;
	public long myUserId;
	public ListView listView;
	public Activity activity;

	// moves to the next item for continuous playback, up to 10 items
	public final void updateNextPlayPos(long delayMillis) {
		int count = getCount();
		String tag = TAG;
		Log.d(tag, "updateNextPlayPos() - playedCount: " + playedCount + ", nextPlayPos: " + nextPlayPos + ", totalCount: " + count);
		int nextPos = nextPlayPos;
		// A nextPlayPos of -1 means no continuous playback is running, so nothing is scheduled or
		// reset.
		if (nextPos != -1) {
			// Both limits must hold to keep going. playedCount is not raised here, and --count
			// means a later row must exist: with 5 rows, position 3 advances to 4, but at 4 the
			// test fails and the chain resets.
			if (playedCount < 10 && nextPos < --count) {
				Log.d(tag, "updateNextPlayPos() - more");
				nextPlayPos++;
				// The move is posted with a delay on the list view, so the selection change and
				// the ChatManager update run later on its thread, not inside this callback.
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						RoomCursorAdapter.getListView(RoomCursorAdapter.this)
								.setSelection(RoomCursorAdapter.getSelectionPosition(RoomCursorAdapter.this));
						ChatManager.getInstance(RoomCursorAdapter.getAdapterContext(RoomCursorAdapter.this)).updateMessage("chat");
					}
				}, delayMillis);
			} else {
				Log.d(tag, "updateNextPlayPos() - done");
				nextPlayPos = -1;
				continuousPlayPos = -1;
				playedCount = 0;
			}
		}
	}

	public boolean onHereMessage() {
		return hereMessage;
	}

	public void onPlayRecordCompleted(String file) {
		Log.d(TAG, "onPlayRecordCompleted() - f: " + file);
		// The finished item is cleared before advancing. A skip keeps playingPosition and uses a
		// shorter 300 ms delay instead of 1000 ms.
		playingPosition = -1;
		updateNextPlayPos(1000L);
	}

	public void onPlayRecordSkip(int index, String file) {
		Log.d(TAG, "onPlayRecordSkip() - f: " + file);
		updateNextPlayPos(300L);
	}

	public void onPlayRecordStop(String file) {
		String tag = TAG;
		Log.d(tag, "onPlayRecordStop() - f: " + file);
		// Any exception while resetting views is swallowed, so the playing item and progress
		// target below are still cleared.
		try {
			if (currentHolder != null) {
				Log.d(tag, "onPlayRecordStop() - selectHolder: " + currentHolder);
				ViewHolder holder = currentHolder;
				// Original and translated playback are tracked apart. Each is reset only if its
				// own flag is set, and each stops only its own player.
				if (holder.playStatus) {
					ImageView ivTxPlayType = holder.ivTxPlayType;
					// Each control is null-checked because a row layout holds only the views for
					// its type and side.
					if (ivTxPlayType != null) {
						ivTxPlayType.setImageResource(R.drawable.ic_msg_me_ctrl_play);
					}
					ProgressBar pbTxProgress = currentHolder.pbTxProgress;
					if (pbTxProgress != null) {
						pbTxProgress.setProgress(0);
					}
					ProgressBar cpTxProgress = currentHolder.cpTxProgress;
					if (cpTxProgress != null) {
						cpTxProgress.setProgress(0);
					}
					ImageView ivRxPlayType = currentHolder.ivRxPlayType;
					if (ivRxPlayType != null) {
						ivRxPlayType.setImageResource(R.drawable.ic_msg_other_ctrl_play);
					}
					ProgressBar pbRxProgress = currentHolder.pbRxProgress;
					if (pbRxProgress != null) {
						pbRxProgress.setProgress(0);
					}
					ProgressBar cpRxProgress = currentHolder.cpRxProgress;
					if (cpRxProgress != null) {
						cpRxProgress.setProgress(0);
					}
					// The player is stopped only if it is still playing, then the flag is cleared.
					if (TIRecordManager.getInstance(context).isPlaying()) {
						TIRecordManager.getInstance(context).stopPlayer();
					}
					currentHolder.playStatus = false;
				}
				ViewHolder transHolder = currentHolder;
				if (transHolder.transPlayStatus) {
					ImageView ivTxTransPlayType = transHolder.ivTxTransPlayType;
					if (ivTxTransPlayType != null) {
						ivTxTransPlayType.setImageResource(R.drawable.ic_msg_me_ctrl_play);
					}
					ProgressBar pbTxTransProgress = currentHolder.pbTxTransProgress;
					if (pbTxTransProgress != null) {
						pbTxTransProgress.setProgress(0);
					}
					ProgressBar cpTxTransProgress = currentHolder.cpTxTransProgress;
					if (cpTxTransProgress != null) {
						cpTxTransProgress.setProgress(0);
					}
					ImageView ivRxTransPlayType = currentHolder.ivRxTransPlayType;
					if (ivRxTransPlayType != null) {
						ivRxTransPlayType.setImageResource(R.drawable.ic_msg_other_ctrl_play);
					}
					ProgressBar pbRxTransProgress = currentHolder.pbRxTransProgress;
					if (pbRxTransProgress != null) {
						pbRxTransProgress.setProgress(0);
					}
					ProgressBar cpRxTransProgress = currentHolder.cpRxTransProgress;
					if (cpRxTransProgress != null) {
						cpRxTransProgress.setProgress(0);
					}
					if (TIRecordManager.getInstance(context).isMediaPlaying()) {
						TIRecordManager.getInstance(context).stopMediaPlayer();
					}
					currentHolder.transPlayStatus = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setPlayingItem(-1, file);
		setProgressTarget(null, null, null, -1);
	}

	public final void bindCallItem(View view, Context context, Cursor cursor, int itemType) {
		// A new holder wraps the view on every bind, so each field must be set or cleared here
		// rather than trusted from an earlier bind.
		ViewHolder viewHolder = new ViewHolder(view);
		applyTypeVisibility(viewHolder, itemType);

		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the cursor row can't be read as a ChatItem, the row is left as it was.
		if (item == null) return;

		if (viewHolder.llTxDateArea != null) viewHolder.llTxDateArea.setVisibility(View.VISIBLE);

		if (viewHolder.tvTxCallText != null) viewHolder.tvTxCallText.setTag(item);
		if (viewHolder.rlTxCallTextArea != null) {
			viewHolder.rlTxCallTextArea.setOnClickListener(clickListener);
			viewHolder.rlTxCallTextArea.setTag(item);

			// check grouping with previous item
			if (item.groupedWithPrev && item.position != 0) {
				viewHolder.rlTxCallTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.room_item_background_tx));
			} else {
				viewHolder.rlTxCallTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_me));
			}
		}

		if (viewHolder.tvRxCallText != null) viewHolder.tvRxCallText.setTag(item);
		if (viewHolder.rlRxCallTextArea != null) {
			viewHolder.rlRxCallTextArea.setOnClickListener(clickListener);
			viewHolder.rlRxCallTextArea.setTag(item);

			if (item.groupedWithPrev && item.position != 0) {
				viewHolder.rlRxCallTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.room_item_background_rx));
			} else {
				viewHolder.rlRxCallTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_other));
			}
		}

		if (viewHolder.btTxCallCancel != null) viewHolder.btTxCallCancel.setTag(item);

		if (viewHolder.ivCallType != null) viewHolder.ivCallType.setTag(item);

		if (viewHolder.tvTxReadCount != null) viewHolder.tvTxReadCount.setVisibility(View.GONE);

		updateSelectedState(viewHolder, item);

		if (viewHolder.rlTxCallTextArea != null)
			viewHolder.rlTxCallTextArea.setOnLongClickListener(longClickListener);
		if (viewHolder.rlRxCallTextArea != null)
			viewHolder.rlRxCallTextArea.setOnLongClickListener(longClickListener);

		if (viewHolder.btTxCallCancel != null)
			viewHolder.btTxCallCancel.setOnClickListener(clickListener2);

		// The text view is picked by sender side: my own user id uses the tx view, anyone else the
		// rx view.
		TextView tvDateText;
		if (item.ownerUid == myUserId) {
			tvDateText = viewHolder.tvTxCallText;
		} else {
			tvDateText = viewHolder.tvRxCallText;
		}

		// Text is set only when there is no search keyword or no text. Non-null text goes through
		// emoticon conversion, and null is passed on as is.
		if (TextUtils.isEmpty(searchKeyword) || TextUtils.isEmpty(item.extraData2)) {
			if(item.extraData2 != null) {
				tvDateText.setText(Emoticon.getSmiledText(context, item.extraData2, 0));
			} else tvDateText.setText(item.extraData2);
		}

		// Each known type picks an icon by sender side. Any other type leaves the icon untouched.
		switch (itemType) {
			case 28673:
				if (item.ownerUid == myUserId) {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_me_call));
				} else {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_other_call));
				}
				break;
			case 28674:
				if (item.ownerUid == myUserId) {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_me_videocall));
				} else {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_other_videocall_pressed));
				}
				break;
			case 28675:
				if (item.ownerUid == myUserId) {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_me_call_miss));
				} else {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_other_call_miss));
				}
				break;
			case 28676:
				if (item.ownerUid == myUserId) {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_me_videocall_miss));
				} else {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_other_videocall_miss));
				}
				break;
			default:
				break;
		}

		updateSendStatus(viewHolder, item);

		// tx/rx view-layout 처리
		divideSendReceive2(viewHolder, item, cursor, "bindViewFile");

		// Read state is updated from the item's own fields after the layout is applied.
		updateReadState(item.id, item.roomId, item.ownerUid,
				item.readYn, item.recvYn, item.timestamp);

		updateNoticeArea(viewHolder, item);
	}

	/**
	 * mSelectID must be non-null, since equals is called on it.
	 */
	public final void updateSelectedState(ViewHolder holder, ChatItem item) {
		if (mSelectID.equals(item.id)) {
			if (item.ownerUid == myUserId) {
				holder.rlTxTextArea.setSelected(true);
			} else {
				holder.rlRxTextArea.setSelected(true);
			}
		} else {
			if (holder.rlTxTextArea != null) holder.rlTxTextArea.setSelected(false);
			if (holder.rlRxTextArea != null) holder.rlRxTextArea.setSelected(false);
		}
	}

	public final void bindContactItem(View view, Context context, Cursor cursor) {
		ViewHolder viewHolder = new ViewHolder(view);
		// Contact rows always use item type 38 for visibility, whatever the cursor holds.
		int itemType = 38;
		applyTypeVisibility(viewHolder, itemType);

		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (item == null) return;

		if (viewHolder.tvTxContactNameText != null)
			viewHolder.tvTxContactNameText.setTag(item);

		if (viewHolder.rlTxContactTextArea != null)
			viewHolder.rlTxContactTextArea.setTag(item);

		if (viewHolder.tvRxContactNameText != null)
			viewHolder.tvRxContactNameText.setTag(item);

		if (viewHolder.rlRxContactTextArea != null)
			viewHolder.rlRxContactTextArea.setTag(item);

		if (viewHolder.btTxContactCancel != null)
			viewHolder.btTxContactCancel.setTag(item);

		updateSelectedState(viewHolder, item);

		if (viewHolder.rlTxContactTextArea != null) {
			viewHolder.rlTxContactTextArea.setOnClickListener(clickListener2);
			viewHolder.rlTxContactTextArea.setOnLongClickListener(longClickListener);
			if (item.groupedWithPrev && item.position != 0) {
				viewHolder.rlTxContactTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.room_item_background_tx));

			} else {
				viewHolder.rlTxContactTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_me));
			}
		}

		if (viewHolder.rlRxContactTextArea != null) {
			viewHolder.rlRxContactTextArea.setOnClickListener(clickListener2);
			viewHolder.rlRxContactTextArea.setOnLongClickListener(longClickListener);

			if (item.groupedWithPrev && item.position != 0) {
				viewHolder.rlRxContactTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.room_item_background_rx));
			} else {
				viewHolder.rlRxContactTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_other));
			}
		}

		if (viewHolder.btTxContactCancel != null)
			viewHolder.btTxContactCancel.setOnClickListener(clickListener2);

		// The contact progress area is always hidden when the row is bound.
		if (viewHolder.rlTxContactProgressArea != null)
			viewHolder.rlTxContactProgressArea.setVisibility(View.GONE);

		TextView tvNameText;
		if (item.ownerUid == myUserId) {
			tvNameText = viewHolder.tvTxContactNameText;
		} else {
			tvNameText = viewHolder.tvRxContactNameText;
		}

		// A null name leaves the name view's current text unchanged.
		if(item.extraData2 != null) tvNameText.setText(item.extraData2);

		updateSendStatus(viewHolder, item);

		// tx/rx view-layout 처리
		divideSendReceive2(viewHolder, item, cursor, "bindViewContact");

		updateReadState(item.id, item.roomId, item.ownerUid,
				item.readYn, item.recvYn, item.timestamp);

		updateNoticeArea(viewHolder, item);
	}
}
