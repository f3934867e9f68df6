package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.hbisoft.pickit.PickiT;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.common.Util;
import com.ti2.okitoki.chatting.ui.GalleryListInfo;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.FileUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.MyHistoryMemberObject;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_OUTGOING;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.proto.http.cs.CsDownload;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomOpenRes;
import com.ti2.okitoki.ui.common.CommonCallListActivity;
import com.ti2.okitoki.ui.main.include.MainHookArea;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.realtalk.R;
import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends ChattingBaseActivity {

	public RoomCursorAdapter cursorAdapter;

	public TBL_ROOM room = null;
	public LinearLayout bottomLayout = null;
	public Call call = null;

	public boolean isCallActive = false;
	public PTTSettings settings = null;

	public PickiT filePicker = null;

	//Camera 
	public Uri cameraUri;
	public String cameraDisplayName;
	public String cameraFilePath;

	public ImageView cameraIcon = null;

    public ImageView gotoPttButton;

	public PopupWindow optionPopup = null;

	public CsDownload downloadRequest = null;
	public Activity hostActivity;

	public final int defaultMode;
	public final int defaultCount;

	public MainHookArea.HookListener hookListener;


	/**
	 * Opens a talk room on the server for the members this room was sent to, then moves local
	 * room, chat and history data from the old rid to the sid the server returns. Does nothing
	 * when there are no history members for this rid and local id.
	 */
	public void makeRoom() {
		List<ContactObject> contacts = new ArrayList<ContactObject>();
		List<MyHistoryMemberObject> historyMemberList = DatabaseManager
				.getInstance(this).getMyHistoryMember()
				.getMyHistoryMemberListBySid(room.rid,
						ChattingStorage.getInstance().getApiSettings().getLocalId());

		if (historyMemberList.size() == 0) { // 보낸기록
			return;
		}

		for (MyHistoryMemberObject m : historyMemberList) {
			contacts.add(m);
		}

		// rid
		final long roomId = room.rid;

		ChatManager.getInstance(this).doTalkRoomOpen(
				RoomActivity.this, contacts, new ChannelManager.Listener() {
					@Override
					public void onResponse(HttpResponse response) {
						final JSRmsRoomOpenRes result = (JSRmsRoomOpenRes) response
								.getObject();
						final long newRid = result.getSid();

						updateCallTime(RoomActivity.this, newRid);
						getHostActivity(RoomActivity.this).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								reloadList(RoomActivity.this);
								reloadRoomList(RoomActivity.this);
							}
						});

						// Copy runs before delete so the room row exists under newRid before the
						// old rid is removed; chat rows are then moved to newRid.
						RoomDBAPI.copyRoom(roomId, newRid);
						RoomDBAPI.delRoom(roomId);
						RoomDBAPI.delRoomMember(roomId);
						RoomDBAPI.updateChatDataRid(roomId, newRid);

						long historyId;
						try {
							historyId = DatabaseManager.getInstance(getHostActivity(RoomActivity.this)).getHistoryIdFromHistory(roomId);
							Log.w("RoomActivity", "makeRoom: getHistoryIdFromHistory historyId:"+historyId);
							// A historyId of 0 means no history entry was found, so member rows
							// are deleted only for a real id; any failure here is logged and the
							// broadcast below still goes out.
							if (historyId != 0) {
								DatabaseManager.getInstance(getHostActivity(RoomActivity.this)).deleteMyHistoryMember(historyId);
							}
							DatabaseManager.getInstance(getHostActivity(RoomActivity.this)).deleteMyHistory(roomId);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Tells listeners that the history list changed.
						Intent intent = new Intent("com.ti2.okitoki.action.UPDATE_HISTORY");
						LocalBroadcastManager.getInstance(RoomActivity.this).sendBroadcast(intent);
					}
				});
	}

	/**
	 * resultCode doubles as the request code, so the picked members come back in onActivityResult
	 * under 11006 or 11007.
	 */
	public void moveToCallList(int resultCode) {
		// video call list opens on the second tab
		int moreType = 11007 == resultCode ? 1 : 0;
		Intent intent = new Intent(this, CommonCallListActivity.class);
		intent.putExtra("rid", room.rid);
		intent.putExtra("title", room.name);
		intent.putExtra("com.ti2.okitoki.extra.MORE_TYPE_POSITION", moreType);
		// MORE_TYPE 2 with the call id is sent only while a call is active on the main channel;
		// otherwise MORE_TYPE is 1.
		if (isCallActive && call != null && isMainChannel(room.rid)) {
			intent.putExtra("com.ti2.okitoki.extra.MORE_TYPE", 2);
			intent.putExtra("com.ti2.okitoki.extra.CALL_ID", call.getCallId());
		} else {
			intent.putExtra("com.ti2.okitoki.extra.MORE_TYPE", 1);
		}

		startActivityForResult(intent, resultCode);
	}

	/**
	 * callType is 11006 for voice and 11007 for video. No other member shows a toast, several open
	 * the call list picker, and exactly one is called directly.
	 */
	public final void makeCall2(int callType, boolean confirm) {
		// get room members.
		TBL_ROOM_MEMBER tblRoomMember = new TBL_ROOM_MEMBER(true);
		List<TBL_ROOM_MEMBER> memberList = tblRoomMember
				.getMembersExceptMe(room.rid, PTTSettings.getInstance(hostActivity).getLocalId());
		if(memberList.size() == 0) { //멤버가 없음
			ToastUtil.show(hostActivity, getString(R.string.chatting_call_toast));
		} else if(memberList.size() > 1) { // list up more than one entry from member list.
			moveToCallList(callType);
		} else {
			TBL_ROOM_MEMBER member = memberList.get(0);

				//Default Voip call process.
				List<ContactObject> contacts = new ArrayList<>();
				String Name = member.name;
				// The position is added only to the popup label, and the text "null" counts as no
				// position; the contact itself keeps the plain name.
				if (!TextUtils.isEmpty(member.position) && !member.position.equalsIgnoreCase("null")) {
					Name += " "+member.position;
				}
				contacts.add(new ContactObject(member.name, member.mdn, member.iuid));

				// With confirm the call starts only on the positive button; without it the call
				// flow starts at once.
				if (confirm) {
					CommonPopup popup = new CommonPopup(hostActivity, null,
							"\"" + Name + "\" " + ((callType == 11006) ? hostActivity.getString(R.string.chatting_voice_call_connect) : hostActivity.getString(R.string.chatting_video_call_connect)),
							2, hostActivity.getString(R.string.common_button_cancel), hostActivity.getString(R.string.common_button_confirm));
					popup.setListener(new CommonPopup.IPopupMsgListener() {
						@Override
						public void onNagativeClick() {
							popup.dismiss();
						}
						@Override
						public void onPositiveClick() {
							startVoIPCall(RoomActivity.this, callType, contacts);
						}
					});
					popup.show();
				} else {
					startVoIPCallFlow(callType, contacts);
				}
		}
	}

	/**
	 * A room that was never delivered and holds no messages is either handed to onRoomIdChanged,
	 * when it is not the default room and still has members, or removed with its members and chat
	 * data. Either way the screen closes and msg_type 2 is broadcast.
	 */
	public void noMessageDeleteRoom(){
		if(room == null){
			return;
		}
		int msg_count = RoomDBAPI.roomMessageCount(room.rid);
		if(RoomDBAPI.checkNotDeliveredRoom(room.rid) && msg_count <= 0){
			if (!RoomDBAPI.checkDefaultRoom(room.rid) && RoomDBAPI.getRoomMember(room.rid).size() != 0) {
				onRoomIdChanged(room.rid);
			} else {
				new TBL_ROOM(true).delete(room.rid);
				RoomDBAPI.delRoomMember(room.rid);
				RoomDBAPI.deleteChatAll(room.rid);
				finish();
				Intent intent = new Intent("realtalk_message");
				intent.putExtra("msg_type", 2);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}
		}else{
			finish();
			Intent intent = new Intent("realtalk_message");
			intent.putExtra("msg_type", 2);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

	// Calls the single peer of the room, or the room's own number for a pbx room.
	public final void makeCallToPbx(boolean confirm) {
		try {
			// get room members.
			TBL_ROOM_MEMBER tblRoomMember = new TBL_ROOM_MEMBER(true);
			List<TBL_ROOM_MEMBER> memberList = tblRoomMember
					.getMembersExceptMe(room.rid, PTTSettings.getInstance(hostActivity).getLocalId());

			TBL_ROOM room_info = RoomDBAPI.getRoom(room.rid);

			// A missing room row or more than one other member is rejected as an invalid number.
			if (room_info == null || memberList.size() > 1) {
				ToastUtil.show(hostActivity, getString(R.string.make_call_invalid_number));
				return;
			}

			// Zero members is allowed only for a pbx room type.
			if (memberList.size() == 0
					&& !RMS.ROOM_TYPE.isPbxCall(room_info.room_type)) { // member가 없음
				ToastUtil.show(hostActivity, getString(R.string.chatting_call_toast));
			} else {
				String callNumber = null;
				long targetIuid = 0;

				Log.d("RoomActivity", "makeCallToPbx() - room name: "
						+ room_info.name
						+ ", room_type:"
						+ room_info.room_type
						+ ", memberList size : " + memberList.size());
				// With no members the room name is the number to dial and the target iuid stays 0.
				if (memberList.size() == 0) {
					callNumber = room_info.name; // case of pbx-call.
					Log.w("RoomActivity", "makeCallToPbx() member list Zero - callNumber(roomName): "
							+ callNumber);
				} else {
					TBL_ROOM_MEMBER member = memberList.get(0);
					callNumber = member.name;
					targetIuid = member.iuid;
					Log.d("RoomActivity", "makeCallToPbx() - callNumber: "+callNumber+", targetIuid:"+targetIuid);
				}

				List<JSRmsMember> numberList = new ArrayList<>();
				JSRmsMember jsMember = new JSRmsMember(callNumber, targetIuid, callNumber);
				numberList.add(jsMember);

				if (confirm) {
					CommonPopup popup = new CommonPopup(hostActivity, null, "\""+callNumber+"\" " +hostActivity.getString(R.string.chatting_voice_call_connect),
							2, hostActivity.getString(R.string.common_button_cancel), hostActivity.getString(R.string.common_button_confirm));
					// The popup listener needs a final copy of the number.
					final String callNumberStr = callNumber;
					popup.setListener(new CommonPopup.IPopupMsgListener() {
						@Override
						public void onNagativeClick() {
							popup.dismiss();
						}

						@Override
						public void onPositiveClick() {
							startPbxCall(RoomActivity.this, callNumberStr, numberList);
						}
					});
					popup.show();
				} else {
					makeCallWithMembers(callNumber, numberList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;

		Log.d("RoomActivity", "onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode + ", data : " + data);
		switch (requestCode) {
		case 11006: // voice call list
		case 11007: // video call list
			if (resultCode == Activity.RESULT_OK) {
				List<ContactObject> inCallJsRmsMemberList = new ArrayList<ContactObject>();
				try {
					// The list from "select" holds contact ids; each one is looked up in the local
					// contacts to build the call.
					List<Long> unSelectedPeerIdxList = null;
					// 부른다
					unSelectedPeerIdxList = (ArrayList<Long>) data
							.getSerializableExtra("select");
					// A missing or empty selection shows an error and starts no call.
					if (unSelectedPeerIdxList == null || unSelectedPeerIdxList.size() == 0) {
						PopupManager.getInstance(hostActivity).showToast(R.string.popup_error_no_call_member);
						return;
					}
					// requestCode is passed on as the call type, 11006 voice or 11007 video.
					for(Long peerIdx: unSelectedPeerIdxList) {
						ContactObject item = DatabaseManager.getInstance(hostActivity).getContact(peerIdx.longValue());
						inCallJsRmsMemberList.add(item);
					}
					// START VoIP CALL.
					startVoIPCallFlow(requestCode, inCallJsRmsMemberList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case 109: { // video taken with the camera
			if (resultCode == Activity.RESULT_OK) {
				// Nothing is sent while main power is off; each sending case repeats this check.
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					Toast.makeText(getContext(), getContext().getResources().getString(R.string.chating_sned_message_power_off_guide), Toast.LENGTH_SHORT).show();
					return ;
				}
				List<GalleryListInfo> items = new ArrayList<GalleryListInfo>();
				GalleryListInfo item = new GalleryListInfo();
				// The video is sent only when cameraUri is set and cameraFilePath is not empty;
				// media type 3 marks it as video.
				if(cameraUri != null) {
					if(!TextUtils.isEmpty(cameraFilePath)) {
						item.setContentUrl(cameraFilePath);
					}
					item.setPicDate(System.currentTimeMillis());
					item.setMediaType(3);
					if(!TextUtils.isEmpty(cameraDisplayName)) {
						item.setDisplayName(cameraDisplayName);
					}
				}
				if(item.getContentUrl() != null && !TextUtils.isEmpty(item.getContentUrl())) {
					items.add(item);
					Log.d("RoomActivity", "RESULT_CODE_TAKE_VIDEO item : " + item.toString());
					sendPhotos(items);
				}
			}
		}
		break;
		case 100: { // photos picked from the gallery
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				ArrayList<GalleryListInfo> items = data.getParcelableArrayListExtra("photo");
				sendPhotos(items);
			}
		}
		break;
		case 111: { // videos picked from the gallery
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				ArrayList<GalleryListInfo> items = data.getParcelableArrayListExtra("video");
				sendPhotos(items);
			}
		}
		break;
		case 104: { // picked location
			if(resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				double latitude = data.getDoubleExtra("latitude", 0.0);
				double longitude = data.getDoubleExtra("longitude", 0.0);
				String image_name = data.getStringExtra("image.path");
				String address = data.getStringExtra("address");

				// The local id is cast to int, so only its low 32 bits seed the message id.
				final String messageId = UUIDUtil.next((int)PTTSettings.getInstance(settings.getContext()).getLocalId());
				// The send runs on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ImcsSender.sendLocation(getCurrentRoom(RoomActivity.this).rid, messageId,
								latitude, longitude, address, image_name, "Y");
						updateName(RoomActivity.this, "R.id.btSend");
					}
				});
			}
		}
		break;
		case 112: { // picked file
			if(resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				uri = data.getData();
				String mimeType = getContentResolver().getType(uri);
				Log.d("RoomActivity", "RESULT_CODE_FILE - uri: " + uri.toString());
				Log.d("RoomActivity", "RESULT_CODE_FILE - mimeType: " + mimeType);
				// The format check comes before the power check, so an unsupported file is
				// reported even while main power is off.
				if (!FileUtil.isSupprtFormat(mimeType)) {
					PopupManager.getInstance(hostActivity).showToast(R.string.chatting_message_not_support_file);
					return;
				}
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				// Only the path lookup is started here; nothing is sent from this method for a
				// picked file.
				filePicker.getPath(uri, Build.VERSION.SDK_INT);
			}
		}
		break;
		case 117: { // playback finished
			// Playback is stopped in the adapter only when the result is not RESULT_OK.
			if(cursorAdapter != null && resultCode != Activity.RESULT_OK) {
				cursorAdapter.onPlayRecordStop("RESULT_CODE_PLAY_RECORD");
			}
		}
		break;
		case 108: { // photo taken with the camera
			if(resultCode == Activity.RESULT_OK) {
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				List<GalleryListInfo> items = new ArrayList<GalleryListInfo>();
				GalleryListInfo item = new GalleryListInfo();
				// Unlike the video case this depends only on cameraFilePath, and no media type is
				// set.
				if(cameraFilePath != null) {
					item.setContentUrl(cameraFilePath);
					item.setPicDate(System.currentTimeMillis());
					if(!TextUtils.isEmpty(cameraDisplayName)) {
						item.setDisplayName(cameraDisplayName);
					}
				}
				if(item.getContentUrl() != null && !TextUtils.isEmpty(item.getContentUrl())) {
					items.add(item);
					Log.d("RoomActivity", "RESULT_CODE_TAKE_PHOTO item : " + item.toString());
					sendPhotos(items);
				}
			}
		}
		break;
		case 113: {
			// 주소록에서 선택이 된경우에만 처리합니다
			if(resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				// 선택된 주소록의 정보
				Cursor cursor;
				Uri uriContact = data.getData();

				Log.v("RoomActivity", "Data uri=" + uriContact.toString());

				cursor = getContentResolver().query(uriContact, null, null, null, null);
				String contactNumber = "";
				// These are declared outside the row loop, so a row without a phone keeps the
				// number and type of the row before, or "" and 0 on the first row.
				int phoneType = 0;
				// One contact message is sent for every row of the picked contact.
				while (cursor.moveToNext()) {
					// 컨택트명을 가져옴
					String strID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

					boolean hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == 1;
					if (hasPhone) {
						// 전화번호 가져옴. 그런데 하나 이상의 번호를 가져올수가 있어서 루핑해준다
						Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,	null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { strID }, null);
						// a mobile number wins, else the first number found
						boolean foundMobile = false;
						String firstNumber = "";
						int numberCount = 0;
						while (phones.moveToNext()) {
							phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
							if(phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
								contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								foundMobile = true;
								break;
							}
							contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							if(numberCount == 0) {
								firstNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							}
							numberCount++;
						}
						// With no mobile number the first number wins, e.g. HOME then WORK gives
						// the HOME number, while HOME, WORK, MOBILE gives the MOBILE one.
						if(!foundMobile)
							contactNumber = firstNumber;
						phones.close();
					}

					Log.d("RoomActivity", "displayName : " + name);
					Log.d("RoomActivity", "phoneType : " + phoneType);
					Log.d("RoomActivity", "displayNumber : " + contactNumber);

					final String displayName = name;
					final String messageId = UUIDUtil.next((int)PTTSettings.getInstance(settings.getContext()).getLocalId());
					final String displayNumber = contactNumber;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A contact message carries both gid and rid, while a location message
							// carries only rid.
							ImcsSender.sendContact(getCurrentRoom(RoomActivity.this).gid, getCurrentRoom(RoomActivity.this).rid,
									messageId, displayName, displayNumber);
							updateName(RoomActivity.this, "RESULT_CODE_CONTACT");
						}
					});
				}
			}
		}
		break;
		case 116: { // chat item popup menu
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				String command = data.getStringExtra("command");
				String did = data.getStringExtra("id");
				TBL_CHAT_DATA last;
				TBL_CHAT_DATA msg = new TBL_CHAT_DATA(true).getChatData(did);
				// An unknown message id, or any command other than resend, copy, delete and
				// download, is ignored.
				if (msg != null) {
					if (command.equals("resend")) {
						ImcsSender.retryMessage(msg._id);
					} else if (command.equals("copy")) {
						// Only mime_type 1 is copied; other types are ignored.
						if (msg.mime_type == 1)
							Util.copyClipData(this, msg.data2);
					} else if (command.equals("delete")) {
						// The last item is read before the delete, because afterwards it would be
						// a different row; only deleting the newest message rewrites the room's
						// last message.
						boolean needUpdate = false;
						last = RoomDBAPI.getLastItem(msg.rid);
						if (last._id.equals(msg._id))
							needUpdate = true;
						if (RoomDBAPI.deleteChatData(msg.rid, msg._id)) {
							if (needUpdate) {
								RoomDBAPI.updateLastMessage(getContext(), msg.rid, "RESULT_CODE_POPUP_MENU");
							}
							// The outgoing entry for the message is removed only when the chat row
							// was deleted.
							TBL_OUTGOING co = new TBL_OUTGOING(true);
							co.did = msg._id;
							co.delete1();
							updateWindow("RESULT_CODE_POPUP_MENU");
						}
					} else if (command.equals("download")) {
						downloadContent(msg);
					}
				}
			}
		}
		break;
		}
	}

}
