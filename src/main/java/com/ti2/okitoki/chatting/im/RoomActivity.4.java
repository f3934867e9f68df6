package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hbisoft.pickit.PickiTCallbacks;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.chatting.ui.CameraSelectPopup;
import com.ti2.okitoki.chatting.ui.GalleryListInfo;
import com.ti2.okitoki.chatting.ui.UpDownloadListener;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.ContactsManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_DEPARTMENT_MEMBER;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.proto.http.cs.CsDownload;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomDetailValue;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.okitoki.proto.http.scs.json.JSScsProfileRes;
import com.ti2.okitoki.ui.channel.view.BottomSheetAreaSection;
import com.ti2.realtalk.R;

import java.io.File;
import java.util.List;

public class RoomActivity extends ChattingBaseActivity {
    public TBL_DEPARTMENT_MEMBER departmentMember;

    public PopupWindow optionPopup;
    public final int TAB_UNSET;
    public final int TAB_CHANNEL;
    public final int TAB_RADIO;
    public final int TAB_CALL;
    public final int TAB_MESSAGE;
    public int currentTab;

    public int pendingIndex, lastIndex;
    public Activity hostActivity;

    public TextView titleView;
    public TextView infoView;
    public TextView channelCallTab;

    public int keyboardHeight;

    public final int invalidId;
    public PopupWindow menuPopup;
    public LinearLayout bottomLayout;
    public LinearLayout containerLayout;

    public PickiTCallbacks pickiCallbacks;

    public boolean hereMessageOn;

    public ImageView screenIcon;
    public String savedText;
    public RelativeLayout rootLayout;
    public Call currentCall;
    public RoomCursorAdapter cursorAdapter;
    public ImageButton attachButton2;
    public TBL_ROOM room;
    public PTTSettings settings;
    public String cameraDisplayName;
    public boolean isForeground;
    public boolean isPaused;
    public boolean isCreated;

    public final void updateRoomMember(){
        if (RoomDBAPI.checkDefaultRoom(room.rid)) {
            // For a default room the profile is looked up by the negated room id, e.g. rid -42
            // requests iuid 42 and rid 42 requests iuid -42.
            ProvisionManager.getInstance(RoomActivity.this).getProfileByIuid(room.rid * -1L, new ProvisionManager.Listener() {
                @Override
                public void onResponse(HttpResponse httpResponse) {
                    if (httpResponse.isFAIL()) {
                        Log.d("RoomActivity", "getProfileByIuid: " + httpResponse.toDisplay());
                        return;
                    }

                    JSScsProfileRes jsScsProfileRes = (JSScsProfileRes)httpResponse.getObject();
                    String dname = ContactsManager.getInstance(getHostActivity(RoomActivity.this)).getDepartmentMemberName(jsScsProfileRes.getIuid(), PTTUtil.mdn2Name(jsScsProfileRes.getE164()));
                    // A profile whose default image value is exactly 100 shows its nickname
                    // instead of the department member name.
                    if (jsScsProfileRes.getDefaultImg() == 100) dname = jsScsProfileRes.getNickName();

                    RoomDBAPI.updateRoomMember(getHostActivity(RoomActivity.this), getCurrentRoom(RoomActivity.this).rid, jsScsProfileRes.getIuid(), dname, dname, jsScsProfileRes.getPicType(), jsScsProfileRes.getDefaultImg(), jsScsProfileRes.getImageUrl());
                    ChatManager.getInstance(getPttSettings(RoomActivity.this).getContext()).updateMessage("chat");
                }
            });
        } else {
            ChannelManager.getInstance(RoomActivity.this).channelShow(room.rid, null, new ChannelManager.Listener() {
                @Override
                public void onResponse(HttpResponse httpResponse) {
                    if (httpResponse.isSUCC()) {
                        // The response object must be a JSRmsRoomShowRes or this cast throws. The
                        // same object is passed to the channel wrapper below.
                        JSRmsRoomDetailValue resRoomDetail = (JSRmsRoomShowRes) httpResponse.getObject();
                        getCurrentRoom(RoomActivity.this).updateChannelState(getCurrentRoom(RoomActivity.this).rid, resRoomDetail.getRoomStatus());

                        if(isCallStarted(RoomActivity.this) && getCurrentCall(RoomActivity.this) != null){
                            // Only the main channel of the running call receives the fresh show
                            // value. Other rooms just update their stored state.
                            if(isMainChannelOf(RoomActivity.this, getCurrentRoom(RoomActivity.this).rid)){
                                getCurrentCall(RoomActivity.this).getChannelWrapper().setChannelShowValue((JSRmsRoomShowRes) httpResponse.getObject(), "updateRoomMember");
                            }

                        }

                        ChannelObject channel = new ChannelObject();
                        channel.setChannelDetailValue(resRoomDetail);

                        // room member update processing
                        List<MemberObject> memberList = channel.getMemberList();

                        // A null or empty member list skips all member writes. The adapter below
                        // is still refreshed from the database.
                        if (memberList != null && memberList.size() > 0) {
                            List<ContactObject> contactList = getContactsFromList(getPttSettings(RoomActivity.this).getContext(), memberList);
                            TBL_ROOM_MEMBER tblRoomMember = new TBL_ROOM_MEMBER(true);
                            // The stored member list is read once before the loop, so rows added
                            // by this loop are not seen by later iterations when deciding between
                            // add and update.
                            List<TBL_ROOM_MEMBER> tblRoomMemberList = tblRoomMember.getMembers(getCurrentRoom(RoomActivity.this).rid);

                            for (int i = 0; i < memberList.size(); i++) {
                                DepartmentMemberObject departmentMemberObject = getDepartmentMember2(RoomActivity.this).getDepartmentMember(memberList.get(i).getIuid());
                                if (departmentMemberObject != null) {
                                    boolean isUpdate = getDepartmentMember2(RoomActivity.this).updateThumbByIuid(departmentMemberObject, memberList.get(i).getThumb_url());
                                    Log.d("RoomActivity", "tblMemberThumb-isUpdate: " + isUpdate);
                                }
                                MemberObject member = memberList.get(i);
                                Log.d("RoomActivity", "updateRoomMember() - iuid: " + member.getIuid() + ", " + member.getNickName() + ", " + member.getMdn());

                                boolean isRoomMemberExist = false;
                                for(int j = 0; j < tblRoomMemberList.size(); j++) {
                                    if (memberList.get(i).getIuid() == tblRoomMemberList.get(j).iuid) {
                                        isRoomMemberExist = true;
                                        break;
                                    }
                                }

                                boolean isExistFromContact = false;
                                String displayName = "";
                                // These defaults stay when a member is in neither the contact list
                                // nor has member data. The image number is never below 1.
                                int defaultImgNum = 1;
                                String thumNail = "";
                                for (int k = 0; k < contactList.size(); k++) {
                                    if (memberList.get(i).getIuid() == contactList.get(k).getIuid()) {
                                        displayName = contactList.get(k).getDisplayName();
                                        defaultImgNum = contactList.get(k).getMainImg();
                                        if (defaultImgNum <= 0) defaultImgNum = 1;
                                        thumNail = contactList.get(k).getThumbnail();
                                        isExistFromContact = true;
                                        break;
                                    }
                                }


                                if (!isExistFromContact) {
                                    displayName = memberList.get(i).getNickName();
                                    defaultImgNum = memberList.get(i).getDefaultImgNum();
                                    // Image numbers of zero or below become 1, e.g. 0 or -3 both
                                    // store 1.
                                    if (defaultImgNum <= 0) defaultImgNum = 1;
                                    thumNail = memberList.get(i).getThumb_url();
                                }

                                // A non-empty thumbnail URL from the server always wins over the
                                // contact thumbnail chosen above.
                                if (!TextUtils.isEmpty(memberList.get(i).getThumb_url())) {
                                    thumNail = memberList.get(i).getThumb_url();
                                }

                                int imgType = 1;
                                // Image type 1 means a thumbnail URL is stored. Type 2 is used
                                // when the thumbnail is empty.
                                if (TextUtils.isEmpty(thumNail)) imgType = 2;

                                String nickName = memberList.get(i).getNickName();
                                // Name precedence: gateway name for ROIP gateways, then the server
                                // nickname for commanders. Otherwise the department member name is
                                // used, with a name derived from the MDN as fallback.
                                if (memberList.get(i).isRoipGateway()) nickName = memberList.get(i).getRoipGatewayName();
                                else if (memberList.get(i).isSubsTypeCommander()) nickName = memberList.get(i).getNickName();
                                else nickName = ContactsManager.getInstance(getHostActivity(RoomActivity.this)).getDepartmentMemberName(memberList.get(i).getIuid(), PTTUtil.mdn2Name(memberList.get(i).getMdn()));

                                // The add-or-update choice depends only on whether the iuid was
                                // already stored for this room when the loop started.
                                if (!isRoomMemberExist)
                                    RoomDBAPI.addRoomMember(getPttSettings(RoomActivity.this).getContext(), getCurrentRoom(RoomActivity.this).rid, memberList.get(i).getIuid(), nickName, nickName, imgType, defaultImgNum, thumNail);
                                else
                                    RoomDBAPI.updateRoomMember(getHostActivity(RoomActivity.this), getCurrentRoom(RoomActivity.this).rid, memberList.get(i).getIuid(), nickName, nickName, imgType, defaultImgNum, thumNail);
                            }
                        }
                        //room member update end

                        getCursorAdapter(RoomActivity.this).setRoomMember(RoomDBAPI.getRoomMember(getCurrentRoom(RoomActivity.this).rid));

                        //call enable update
                        if (resRoomDetail.getRoomStatus() == 3) {
                            // Room status 3 forces enable to -1. The table and the call mode are
                            // written only when the stored value differs, so repeated responses
                            // cause no extra writes.
                            int enable = getCurrentRoom(RoomActivity.this).enable;
                            if (enable != -1) {
                                enable = -1;
                                TBL_ROOM tblRoom = new TBL_ROOM(true);
                                tblRoom.updateChannelEnable(getCurrentRoom(RoomActivity.this).rid, enable);
                                setCallMode(RoomActivity.this, computeIndex(RoomActivity.this, getCurrentRoom(RoomActivity.this).room_type, enable));
                            }
                        }
                        //call enable update - end

                        //call icon screen update
                        if (getCallMode(RoomActivity.this) == -1) {
                            // When call mode is -1 the screen icon is hidden. It is never shown
                            // again from here.
                            if (getScreenIcon(RoomActivity.this)  != null && getScreenIcon(RoomActivity.this).getVisibility() != View.GONE)
                                getScreenIcon(RoomActivity.this).setVisibility(View.GONE);
                        }
                        //call icon screen update - end

                        ChatManager.getInstance(getPttSettings(RoomActivity.this).getContext()).updateMessage("chat");
                    }
                }
            });
        }
    }

    public final void updateTitle() {
        if (titleView != null) {
            titleView.setText(getRoomTitle2());
        }
    }

    public final void scrollToBottomDelayed(final String name) {
        // The no-argument Handler binds to the calling thread's looper, so this must be called
        // from a thread that has one, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms later and acts only if the activity is not flagged created and the
                // room has no read position (negative).
                if (!isCreated(RoomActivity.this) && getCurrentRoom(RoomActivity.this).read_position < 0) {
                    updateName(RoomActivity.this, name + "->bottomMove");
                }
            }
        }, 500L);
    }

    public final void applyKeyboardHeight(int newHeight) {
        // Heights of 100 or less are ignored. This matches the keyboard-shown threshold in
        // addKeyboardListener, so a closed keyboard never shrinks the bottom layout.
        if (newHeight > 100) {

            if (newHeight != keyboardHeight) {  // ignore if same height
                keyboardHeight = newHeight;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
                bottomLayout.setLayoutParams(params);

                // The new height is also saved to settings, but only when settings is set. The
                // layout change above happens either way.
                PTTSettings settings = this.settings;
                if (settings != null) {
                    settings.setKeyboardHeight(newHeight);
                }
            }
        }
    }

    public final int getNewMsgCount() {
        if (room == null) return 0;
        int newMsgCount = RoomDBAPI.getNewMsgCount(room.rid);
        // The here-message marker is turned on only with more than 10 new messages and a non-zero
        // read position. Example: 11 new at position 5 turns it on. 10 new turns it off and resets
        // read_position to -1.
        if (newMsgCount > 10 && room.read_position != 0) {
            hereMessageOn = true;
            if (cursorAdapter != null) cursorAdapter.setHereMessageOn(hereMessageOn);
        }
        else {
            room.read_position = -1;
            hereMessageOn = false;
        }
        return newMsgCount;
    }

    public final void addKeyboardListener(View rootView) {
        // This listener runs on every layout pass of the root view, not only when the keyboard
        // opens or closes, so its body must stay cheap.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                View contentView = rootView;
                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                incrementPendingIndex(RoomActivity.this);
                setPendingIndex(RoomActivity.this, keypadHeight);

                // Heights above 100 count as a shown keyboard. This is the same threshold that
                // applyKeyboardHeight uses.
                if (keypadHeight > 100) {
                    setForeground(RoomActivity.this, true);
                    onSelectionIndex(RoomActivity.this, keypadHeight);

                    getBottomLayout(RoomActivity.this).setVisibility(View.GONE);
                } else {

                    setForeground(RoomActivity.this, false);
                }
            }
        });
    }

    public final boolean isMainChannel(long sid) {
        boolean isMainChannel = false;
        // False when there is no current call. Otherwise it compares that call's channel sid with
        // the given sid.
        if (CallManager.getInstance(hostActivity).getCall("RoomActivity") != null
                && CallManager.getInstance(hostActivity).getCall("RoomActivity").getChannel().getSid() == sid) {

            isMainChannel = true;
        }
        Log.d("RoomActivity", "checkMainChannel isMainChannel:" + isMainChannel);
        return isMainChannel;
    }

    /**
     * Returns the peer iuid only when the last non-local member in the room matches the member
     * found for body_id. It returns 0 if the list is null, either member is missing, or they
     * differ.
     */
    public final long getPeerIuid(long room_id, long body_id) {
        long peerIUID = 0;

        List<TBL_ROOM_MEMBER> tblRoomMemberList  = RoomDBAPI.getRoomMember(room_id);
        TBL_ROOM_MEMBER tblMember = null;
        TBL_ROOM_MEMBER tblPeer = null;
        if (tblRoomMemberList != null) {
            for (TBL_ROOM_MEMBER member1 : tblRoomMemberList) {
                if (member1.iuid != PTTSettings.getInstance(hostActivity).getLocalId()) {
                    tblMember = member1;
                }
            }
        }

        tblPeer = getOtherRoomMember(body_id);

        if (tblPeer == null) {
            return peerIUID;
        }

        if (tblMember == null) {
            return peerIUID;
        }

        if (tblPeer.iuid == tblMember.iuid) {
            peerIUID = tblPeer.iuid;
        }

        return peerIUID;
    }

    /**
     * True only if every other member found in the department table is a commander. Members
     * missing from that table are skipped, so a room whose other members are all unknown still
     * returns true. An empty list or any exception returns false.
     */
    public final boolean checkOnlyCommandMember2(long rid) {
        Log.d("RoomActivity", "checkOnlyCommandMember()");
        boolean isCommand = true;
        try {
            TBL_ROOM_MEMBER tblRoomMember = new TBL_ROOM_MEMBER(true);
            List<TBL_ROOM_MEMBER> roomMemberList = tblRoomMember.getMembersExceptMe(rid, PTTSettings.getInstance(hostActivity).getLocalId());

            if (roomMemberList == null || roomMemberList.size() == 0) {
                Log.e("RoomActivity", "checkOnlyCommandMember() return false roomMemberList null");
                return false;
            }

            TBL_DEPARTMENT_MEMBER tblMember = DatabaseManager.getInstance(hostActivity).getDepartMember();

            DepartmentMemberObject member  = null;
            for (TBL_ROOM_MEMBER tblRoomMember1 : roomMemberList) {
                member = tblMember.getDepartmentMember(tblRoomMember1.iuid);
                if(member == null) {
                    continue;
                }
                if(!member.isSubsTypeCommander()) {
                    Log.d("RoomActivity", "checkOnlyCommandMember() return false -  member.iuid:" + tblRoomMember1.iuid);
                    return false;
                }
            }
            Log.d("RoomActivity", "checkOnlyCommandMember() true -  isSubsTypeCommander");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isCommand;
    }

    public final void closeAttachMenu() {
        if (menuPopup != null)
            menuPopup.dismiss();

        // The wrapper padding is reset to zero when the attach menu closes.
        LinearLayout layout_wrapper = findViewById(R.id.ll_room_message_wrapper);
        layout_wrapper.setPadding(0, 0, 0, 0);

        attachButton2.setImageResource(R.drawable.message_btn_plus_selector);
    }

    public final void dismissAttachPopup() {
        if (optionPopup != null) {
            optionPopup.dismiss();
        }
    }

    public CsDownload downloadRequest;

    public LinearLayout attachBar;

    public Cursor roomCursor;

    public final void joinPttChannel(ChannelObject current, ChannelObject target) {
        PopupManager.getInstance(hostActivity).checkJoiningPTT(hostActivity, new PopupManager.CheckJoiningPTTListener() {
            @Override
            public void onResult(boolean isOkToJoin) {
                if (!isOkToJoin) {
                    ALog.error(this, "checkJoiningPTT() failed!");
                    return;
                }

                // With no current channel, paused is set on any response. When switching from a
                // current channel, it is set only on response code 200.
                if (current == null) {
                    CallManager.getInstance(getHostActivity(RoomActivity.this)).joinPTT(target, new ChannelManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse httpResponse) {
                            setPaused(RoomActivity.this, true);
                        }
                    }, BottomSheetAreaSection.class.getSimpleName());
                } else {
                    CallManager.getInstance(getHostActivity(RoomActivity.this)).joinPTT(current, target, new ChannelManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse httpResponse) {
                            ALog.debug(this, "onResponse() [%s]", httpResponse);

                            if (httpResponse.getCode() == 200) {
                                setPaused(RoomActivity.this, true);
                            }
                        }
                    }, BottomSheetAreaSection.class.getSimpleName());
                }

            }
        });


    }

    public final Uri createMediaUri(String action) {

        String downloadPath = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
        File folder = new File(downloadPath);
        Uri uri = null;
        File file = null;
        // Both camera fields are cleared first, so an action other than image or video capture
        // leaves them null and returns a null URI.
        cameraFilePath = null;
        cameraDisplayName = null;

        // mkdir creates only the last directory level. The parent must already exist.
        if (!folder.exists()) {
            // 폴더 없다면 폴더 생성
            folder.mkdir();
        }

        String displayName;
        switch (action) {
            case MediaStore.ACTION_IMAGE_CAPTURE:
                // The file name is the formatted current time plus the extension, e.g. a ".jpg"
                // suffix for photos.
                displayName = DateUtil.toFormatString() + ".jpg";
                file = new File(downloadPath, displayName);
                uri = AppUtils.getUriForFile(this, file);
                cameraFilePath = file.toString();
                cameraDisplayName = displayName;
                break;

            case MediaStore.ACTION_VIDEO_CAPTURE:
                displayName = DateUtil.toFormatString() + ".mp4";
                file = new File(downloadPath, displayName);
                uri = AppUtils.getUriForFile(this, file);
                cameraFilePath = file.toString();
                cameraDisplayName = displayName;
                break;
        }

        return uri;
    }

    public final int defineRoomType(int room_type, int enable) {
        Log.d("RoomActivity", "defineRoomType: room_type " + room_type + " enable " + enable + " mRoomInfo.channel_type " + room.channel_type);

        // The && binds tighter than ||, so channel_type 7 returns -1 even for telephone history
        // rooms, while enable -1 forces -1 only for rooms that are not telephone history.
        // Otherwise telephone history gives 4 for PBX calls and 3 for the rest, one or group
        // channels give 1, message rooms give 2, and anything else gives 0.
        if (enable == -1 && !RMS.ROOM_TYPE.isTelHistory(room_type) || room.channel_type == 7) {
            return -1;
        } else {
            if (RMS.ROOM_TYPE.isTelHistory(room_type)) {
                if (RMS.ROOM_TYPE.isPbxCall(room_type)) return 4;
                else   return 3;
            } else if (RMS.ROOM_TYPE.isOneChannel(room_type) || RMS.ROOM_TYPE.isGroupChannel(room_type)) {
                return 1;
            } else if (RMS.ROOM_TYPE.isMsgRoom(room_type)) {
                return 2;
            }
            return 0;
        }
    }

    public CameraSelectPopup cameraPopup;

    public String cameraFilePath;

    public final void dismissCameraPopup() {
        // The reference is cleared only after dismissing a showing popup. A popup that is not
        // showing is kept.
        if (cameraPopup != null && cameraPopup.isShowing()) {
            cameraPopup.dismiss();
            cameraPopup = null;
        }
    }

    public final void sendFile(File file) {
        if (file == null) {
            Log.e("RoomActivity", "doSendFile file is NULL");
            return;
        }
        Log.d("RoomActivity", "doSendFile file:"+file.getAbsolutePath());

        // The cast keeps only the low 32 bits of the local id.
        String uuid = UUIDUtil.next((int) PTTSettings.getInstance(settings.getContext()).getLocalId());

        // The send is posted to the UI thread. The current room is read when the runnable runs,
        // not when sendFile was called.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImcsSender.sendFile(getCurrentRoom(RoomActivity.this).rid, uuid, file.getName(), file.getAbsolutePath(), getCurrentRoom(RoomActivity.this).upload_yn);
                updateName(RoomActivity.this, "doSendFile");
            }
        });
    }

    public final void sendPhotos(List<GalleryListInfo> list) {
        if (list == null) return;
        int size = list.size();
        if (size <= 0) return;
        // Each photo gets its own uuid and its own posted send. Null entries are skipped without
        // stopping the loop.
        for (int i = 0; i < size; i++) {
            GalleryListInfo info = list.get(i);
            if (info != null) {
                Log.d("RoomActivity", "info1 : "+info.getAddr1());
                Log.d("RoomActivity", "info2 : "+info.getAddr2());

                String uuid = UUIDUtil.next((int) PTTSettings.getInstance(settings.getContext()).getLocalId());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImcsSender.sendPhoto(0L, getCurrentRoom(RoomActivity.this).rid, 0L, info.getId(), uuid,  info.getMediaType(), null,  null, info.getDisplayName(), info.getLatitude(), info.getLongtitude(), info.getThumbUrl(), info.getContentUrl(), info.getPicDate(), info.getAddr1(), info.getAddr2(), getCurrentRoom(RoomActivity.this).upload_yn);
                        updateName(RoomActivity.this, "doSendPhoto");
                    }
                });
            }
        }
    }

    public UpDownloadListener downloadListener2;
}
