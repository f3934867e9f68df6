/*
 * Runs the main screen. It swaps PTT panels (BaseUI) into a hold area, drives a tabbed bottom
 * sheet, and routes app broadcasts, peripheral button events and activity results to the current
 * panel and the sheet sections. onCreate builds both panels and attaches runtimeUI. It then
 * registers appEventReceiver twice, once with the local broadcast manager and once with the
 * system, starts peripheral monitoring and an organization sync, and feeds the launching intent
 * through processIntent. onDestroy removes those receiver and peripheral registrations.
 * Organization sync results go to OrgSyncListener, which stores them and posts OrgSyncRefreshTask
 * to reload contacts. Static helpers at the end filter list items by a search word.
 */
package com.ti2.okitoki.ui.main;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.chatting.im.ChattingServiceManager;
import com.ti2.okitoki.chatting.im.RoomActivity;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.HookManager;
import com.ti2.okitoki.common.LocationUtil;
import com.ti2.okitoki.common.MediaButtonManager;
import com.ti2.okitoki.common.NotiManager;
import com.ti2.okitoki.common.OEMCallManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PeripheralConnectCheckManager;
import com.ti2.okitoki.common.PeripheralManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.common.StringMatchUtil;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.common.data.ChannelEvent;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_DEPARTMENT_MEMBER;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.device.JSPeripheralDevice;
import com.ti2.okitoki.device.PTTPeripheral;
import com.ti2.okitoki.proto.http.bss.BSSManager;
import com.ti2.okitoki.proto.http.bss.json.favorite.channel.JSBssFavoriteReqBody;
import com.ti2.okitoki.proto.http.bss.json.favorite.member.JSBssFavoriteMemberReqBody;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationBody;
import com.ti2.okitoki.proto.http.bss.listener.ResponseListener;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.base.BaseUI;
import com.ti2.okitoki.ui.contact.btob.model.OrgDepartment;
import com.ti2.okitoki.ui.contact.btob.model.OrgMember;
import com.ti2.okitoki.ui.contact.btob.model.Organization;
import com.ti2.okitoki.ui.join.CertificationAccountActivity;
import com.ti2.okitoki.ui.main.bottomsheet.BottomSheetArea;
import com.ti2.okitoki.ui.main.include.ChannelPicker;
import com.ti2.okitoki.ui.main.include.MainSoftBarArea;
import com.ti2.okitoki.ui.popup.CommonPopupActivity;
import com.ti2.okitoki.ui.popup.CommonPopupWindow;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.okitoki.ui.popup.VolumeControlDialog;
import com.ti2.okitoki.ui.setting.BlueToothSettingActivity;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, TabLayout.BaseOnTabSelectedListener {
    /**
     * Local broadcast actions that volumeKeyReceiver turns into volume-down and volume-up key
     * presses on the volume dialog. They are registered only on the same low-density, non-ISW path
     * that creates the dialog in onCreate.
     */
    public static final String ACTION_VOLDOWN_KEYDOWN = "com.ti2.okitoki.ACTION_VOLDOWN_KEYDOWN";
    public static final String ACTION_VOLUP_KEYDOWN = "com.ti2.okitoki.ACTION_VOLUP_KEYDOWN";

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Tab positions in the TabLayout. The icon and title arrays below are indexed by position and
     * hold entries for positions 0 to 3 only, so MAIN_TAB_INDEX_OPTION has no icon or title in
     * them.
     */
    public static final int MAIN_TAB_INDEX_HISTORY = 0;
    public static final int MAIN_TAB_INDEX_CHANNEL = 1;
    public static final int MAIN_TAB_INDEX_CONTACTS = 2;
    public static final int MAIN_TAB_INDEX_CHATTING = 3;
    public static final int MAIN_TAB_INDEX_OPTION = 4;

    /**
     * Icons for a tab that is enabled but not selected. initTabIcons loops over this array's
     * length, so this length decides how many tabs get a custom view.
     */
    public static final int[] TAB_ICON_RESID_LIST_NORMAL = new int[]{
            R.drawable.ic_history_normal,
            R.drawable.ic_group_normal,
            R.drawable.ic_contacts_normal,
            R.drawable.ic_chating_nomal
    };
    /**
     * Icons used when a tab's tag is Boolean.TRUE, set by updateTabIconImgStatusSelect and read
     * back by setTabIconIsEnable.
     */
    public static final int[] TAB_ICON_RESID_LIST_SELECT = new int[]{
            R.drawable.ic_history_select,
            R.drawable.ic_group_select,
            R.drawable.ic_contacts_select,
            R.drawable.ic_chating_select
    };
    /**
     * Icons used when main power is off, or when a forced channel is running and the tab is not
     * the chatting tab.
     */
    public static final int[] TAB_ICON_RESID_LIST_DISABLE = new int[]{
            R.drawable.ic_history_disable,
            R.drawable.ic_group_disable,
            R.drawable.ic_contacts_disable,
            R.drawable.ic_chating_disable
    };
    /**
     * Tab title strings, applied by setTabTextIsEnable each time all tabs are refreshed.
     */
    public static final int[] TAB_TEXT_RESID_LIST_TITLE = new int[]{
            R.string.tab_main_history,
            R.string.tab_main_channel,
            R.string.tab_main_contacts,
            R.string.tab_main_chatting
    };

    /**
     * Created in onCreate, which runs on the main thread, so the Runnables posted here (tab icon
     * setup, APP_STOP_EVENT restart) run on the main looper after the current callback returns.
     */
    public Handler handler;

    public Context context;

    public PTTSettings settings;

    public View rootView;
    public ViewGroup holdArea;
    public MainSoftBarArea softBarArea;

    public View freezeArea;
    public ImageView loadingImage;
    /**
     * Loaded once in onCreate. startLoadingAnimation reuses it on each loading start, and
     * stopLoadingAnimation clears it from the image.
     */
    public Animation loadingAnimation = null;

    public TabLayout tab;

    public BottomSheetArea bottomSheet;

    /**
     * Panel currently attached to holdArea. It changes only through replaceUI and is non-null once
     * onCreate has called replaceUI(runtimeUI). Lifecycle, key, intent and activity-result
     * callbacks are forwarded to it, so any of them running before that point would dereference
     * null.
     */
    public BaseUI currentUI;
    /**
     * Default panel, restored by back presses, the PTT soft-bar button and non-1-to-1 calls. oneUI
     * replaces it when handleRuntimeCommand sees a 1-to-1 PTT channel.
     */
    public OKTK_RuntimeUI runtimeUI;
    public OKTK_OneUI oneUI;

    public long lastBackPressTime = 0;

    /**
     * Allows only one organization update request at a time. OrgizationSync sets it and returns
     * early while it is true. OrgSyncListener clears it as the first step of handling the
     * response.
     */
    public boolean orgSyncing = false;

    /**
     * Loaded by FavoriteMemberSync before the request is sent, so the response callback can update
     * favorites on it.
     */
    public TBL_DEPARTMENT_MEMBER departMember;

    /**
     * Origin tag passed to currentUI.onKeyDownEvent for volume keys that arrive through the volume
     * dialog.
     */
    public static final String TAG_VOLUME_DIALOG = "from_vol_control_dialog";
    public VolumeControlDialog volumeDialog = null;

    /**
     * Time in milliseconds of the last channel or contacts tab selection, captured at the start of
     * handleTabSelected.
     */
    public long lastTabSelectTime = 0;

    /**
     * Drops the key silently while volumeDialog is null, for example after releaseVolumeDialog has
     * run.
     */
    public BroadcastReceiver volumeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IntentUtil.show(TAG, this.getClass().getSimpleName(), intent);
            String action = intent.getAction();
            if (action != null && action.equals(ACTION_VOLUP_KEYDOWN)) {
                if (volumeDialog != null) {
                    volumeDialog.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP);
                }
            } else if (action != null && action.equals(ACTION_VOLDOWN_KEYDOWN)) {
                if (volumeDialog != null) {
                    volumeDialog.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN);
                }
            }
        }
    };

    /**
     * Handles both registrations made in onCreate: app actions on the local broadcast manager and
     * the new-chat-message action on the system bus.
     */
    public BroadcastReceiver appEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals("com.ti2.okitoki.action.APP_STOP_EVENT")) {
                // The restart is posted rather than called directly, so it runs after this
                // onReceive has returned and finishAffinity has already been requested for the
                // task's activities.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PTTUtil.startApp(MainActivity.this.context, "APP_STOP_EVENT");
                    }
                });
                finishAffinity();
            } else {
                processIntent(intent, "onReceive");
            }
        }
    };

    /**
     * Turns peripheral PTT button presses and releases into HookManager talk requests and reacts
     * to peripheral connection state codes. It is registered in onCreate and removed in onDestroy.
     */
    public PTTPeripheral.Listener mPeripheralListener = new PTTPeripheral.Listener() {

        @Override
        public void onPress(JSPeripheralDevice device) {
            Log.d(TAG, "PTTPeripheral.Listener.onPress() - device: " + device);

            // While BlueToothSettingActivity is running, button events are ignored here, so
            // presses made on that screen never become talk requests.
            if (CurrentManager.getInstance(context).isRunning(BlueToothSettingActivity.class)) {
                Log.d(TAG, "Bluetooth Test Activity is running!!!");
                return;
            }

            // 2: talking
            Call call = CallManager.getInstance(context).getCall("onPress()");
            // A press while the call is already in state 2 is dropped, so a repeated press does
            // not send a second talk request.
            if (call != null && call.getMbcpState() == 2) {
                return;
            }

            // A press starts talking with true. The matching release below passes false with the
            // same remaining arguments.
            HookManager.getInstance(context).onHookAndTalk(true, -1, 4, "PTTPeripheral.Listener.onPress");
        }

        @Override
        public void onRelease(JSPeripheralDevice device) {
            Log.d(TAG, "PTTPeripheral.Listener.onRelease() - device: " + device);

            if (CurrentManager.getInstance(context).isRunning(BlueToothSettingActivity.class)) {
                Log.d(TAG, "Bluetooth Test Activity is running!!!");
                return;
            }

            // When a telephone call is active on this build flavor, a release sends a VoIP mute
            // event instead of releasing the PTT talk.
            if (CallManager.getInstance(context).hasTELCall() && PTTConfig.isFlavorNesic()) {
                PTTIntent.sendVoIPMuteEvent(context, "PTTPeripheral.Listener.onRelease");
                Log.d(TAG, "PTTPeripheral.Listener.onRelease - Send VoIP Mute!!!");
            } else {
                HookManager.getInstance(context).onHookAndTalk(false, -1, 4, "PTTPeripheral.Listener.onRelease");
            }
        }

        @Override
        public void onStateChanged(JSPeripheralDevice device, int state) {
            Log.d(TAG, "PTTPeripheral.Listener.onStateChanged() - device: " + device + ", state: " + PTTPeripheral.State.valueOf(state));

            // State 3 only shows a connected toast. States 4 and 5 can end a held talk.
            if (state == 3) {
                PopupManager.getInstance(context).showToast(getString(R.string.toast_bluetooth_connected));
            } else if (state == 4 || state == 5) {
                // Only when the speech-mode toggle option is off and the call is in state 2, the
                // PTT-down and pressing flags are cleared before talkRel, so HookManager no longer
                // sees the button as held.
                if (!PTTOptions.getInstance(context).getSpeechModeToggle()) {
                    Call call = CallManager.getInstance(context).getCall("onStateChanged()");
                    if (call != null && call.getMbcpState() == 2) {
                        HookManager.getInstance(context).setPTTDown(false, "onStop()");
                        HookManager.getInstance(context).setPressing(false, "onStop()");
                        HookManager.getInstance(context).talkRel(call, "onStateChanged()");
                    }
                }
            }
        }
    };

    public boolean loading = false;

    /**
     * Follows headset connect changes reported by PeripheralConnectCheckManager: a connect opens
     * the PeripheralManager connection and a disconnect closes it.
     */
    public PeripheralConnectCheckManager.HeadsetConnectStateListener headsetListener = new PeripheralConnectCheckManager.HeadsetConnectStateListener() {
        @Override
        public void onConnected() {
            Log.d(TAG, "onConnected()");
            PeripheralManager.getInstance(context).connect(2000, "onCreate");
        }

        @Override
        public void onDisConnected() {
            Log.d(TAG, "onDisConnected()");
            PeripheralManager.getInstance(context).close("onDestroy");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_root);

        context = this;
        settings = PTTSettings.getInstance(this);
        handler = new Handler();

        // Initializes the DatabaseManager singleton with this activity before anything else in
        // onCreate uses it.
        DatabaseManager.getInstance(context);
        // The stored previous Bluetooth and speaker states are reset to false each time the main
        // activity is created.
        PTTSettings.getInstance(context).setOldBluetoothStatus(false);
        PTTSettings.getInstance(context).setOldSpeakerStatus(false);

        rootView = findViewById(R.id.ID_ROOT);
        holdArea = findViewById(R.id.ll_hold_area);
        freezeArea = findViewById(R.id.ll_freeze_area);
        loadingImage = findViewById(R.id.iv_loading);

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_motion);

        setLayoutStable(true);
        DisplayUtil.setLayoutStatusBarPadding(context, rootView);

        softBarArea = new MainSoftBarArea(context, findViewById(R.id.ll_soft_bar_area));
        softBarArea.setOnClickListener(this);

        tab = findViewById(R.id.tab);
        initTabIcons();
        tab.addOnTabSelectedListener(this);

        // On OKTK Pro the whole soft-bar container is hidden, although softBarArea is still built
        // and its badge is still updated in onResume.
        if (PTTEngineer.getInstance(context).isOKTKPro()) {
            Log.d(TAG, "OKTK... hide ll_soft_bar_area_container!");
            findViewById(R.id.ll_soft_bar_area_container).setVisibility(View.GONE);
        }

        bottomSheet = new BottomSheetArea(context, findViewById(R.id.bottom_sheet), this);

        // The sheet starts hidden. Tab selections expand it, and outside taps, back presses and
        // several intents hide it again.
        bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);

        runtimeUI = new OKTK_RuntimeUI(this, this.bottomSheet, R.layout.main_ptt_ui, 0);
        // The runtime panel's action callbacks are all empty, so none of its call actions cause an
        // activity-level response.
        runtimeUI.setActionListener(new BaseUI.ActionListener() {
            @Override
            public void onCallStart(int viewType, Call call, boolean bConnectedAudioDevice) {

            }

            @Override
            public void onCallAccept(int viewType) {

            }

            @Override
            public void onCallDeny(int viewType) {

            }

            @Override
            public void onCallEnd(int viewType) {

            }

            @Override
            public void onBack(int viewType) {

            }
        });

        oneUI = new OKTK_OneUI(this, this.bottomSheet, R.layout.main_ptt_ui, 2);
        // oneUI's back action is the only callback with an effect: it swaps the runtime panel back
        // into the hold area.
        oneUI.setActionListener(new BaseUI.ActionListener() {
            @Override
            public void onCallStart(int viewType, Call call, boolean bConnectedAudioDevice) {

            }

            @Override
            public void onCallAccept(int viewType) {

            }

            @Override
            public void onCallDeny(int viewType) {

            }

            @Override
            public void onCallEnd(int viewType) {

            }

            @Override
            public void onBack(int viewType) {
                Log.d(TAG, "mOneUI onBack() - viewType: " + viewType);
                MainActivity.this.replaceUI(runtimeUI);
            }
        });

        // Marks the channel picker as updated before the runtime panel is first attached.
        ChannelPicker.getInstance(context).setUpdated(true, "onCreate");

        // Must run before currentUI.onCreate and processIntent below, because both dereference
        // currentUI.
        replaceUI(runtimeUI);

        // Only actions listed here reach processIntent through the local receiver. An app action
        // missing from this filter is never handled by this activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ti2.okitoki.action.CALL_EVENT");
        filter.addAction("com.ti2.okitoki.action.MBCP_EVENT");
        filter.addAction("com.ti2.okitoki.action.AUDIO_EVENT");
        filter.addAction("com.ti2.okitoki.action.CHANNEL_EVENT");
        filter.addAction("com.ti2.okitoki.action.SCF_STATE_CHANGED");
        filter.addAction("com.ti2.okitoki.action.SCF_DATA_RCV");
        filter.addAction("com.ti2.okitoki.action.CHAT_EVENT");
        filter.addAction("com.ti2.okitoki.action.CHAT_RCV");
        filter.addAction("com.ti2.okitoki.action.TOUCH_EVENT");
        filter.addAction("com.ti2.okitoki.action.POWER_ON_REQUEST");
        filter.addAction("com.ti2.okitoki.action.MUTE");
        filter.addAction("com.ti2.okitoki.action.BOTTOM_EVENT");
        filter.addAction("com.ti2.okitoki.action.ORGANIZATION_EVENT");
        filter.addAction("com.ti2.okitoki.action.CHANGE_VIDEO_VIEW");
        filter.addAction("com.ti2.okitoki.action.APP_STOP_EVENT");
        filter.addAction("com.ti2.okitoki.action.UPDATE_NICKNAME");
        filter.addAction("com.ti2.okitoki.action.PICKUP_CURRENT_CHANNEL");
        LocalBroadcastManager.getInstance(context).registerReceiver(appEventReceiver, filter);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.ti2.okitoki.action.CHATING_NEW_MESSAGE");
        // The registerReceiver overload that takes flags exists from API 26. RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out, and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(appEventReceiver, filter1, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(appEventReceiver, filter1);
        }

        checkGcmRegistration();

        // Peripheral start, listener and headset check are paired with removeListener, stop and
        // stopCheckStatus in onDestroy.
        PeripheralManager.getInstance(context).start("onCreate");
        PeripheralManager.getInstance(context).addListener(mPeripheralListener, "onCreate()");
        PeripheralConnectCheckManager.getInstance(context).startCheckStatus(headsetListener);

        PTTIntent.sendTouchToService(context, 9000, "onCreate");
        MediaButtonManager.getInstance(context).createMediaSession();

        ChattingServiceManager.getInstance(this).running();

        // First organization sync, without result toasts. Later syncs while this one is in flight
        // are skipped by orgSyncing.
        OrgizationSync();

        // Reads every room only to log how many there are.
        TBL_ROOM room = new TBL_ROOM(true);
        List roomList = room.get();
        Log.v(TAG, "list size : " + roomList.size());

        // Each creation re-posts the power-on notification when main power is stored as on. It
        // also asks the service to power on unless the user turned power off.
        if (PTTSettings.getInstance(context).getMainPower()) {
            NotiManager.getInstance(context).putPowerOn("onCreate");
        }

        if (!PTTSettings.getInstance(context).getPowerOffByUser()) {
            PTTIntent.sendPowerOnRequest(context, true, true, true, "onCreate/PowerOffByUser");
        }

        // Only the attached panel receives onCreate here, which at this point is runtimeUI.
        currentUI.onCreate();

        // Handles the intent that launched the activity. Later intents arrive through onNewIntent
        // and go through the same path.
        processIntent(getIntent(), "onCreate()");

        // onDestroy checks this same condition, so the volume receiver is unregistered only when
        // it was registered.
        if (!DisplayUtil.isHighDpi(context) && !VariantManager.isISW()) {
            initVolumeDialog();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_VOLUP_KEYDOWN);
            intentFilter.addAction(ACTION_VOLDOWN_KEYDOWN);
            LocalBroadcastManager.getInstance(this).registerReceiver(volumeKeyReceiver, intentFilter);
        }
    }

    /**
     * Builds the dialog once and reuses it on later calls. Its listener forwards volume-down and
     * volume-up key-down events to the current panel with TAG_VOLUME_DIALOG and returns the
     * panel's result. Every other key or action is reported as consumed by returning true.
     */
    public final void initVolumeDialog() {
        if (volumeDialog == null) {
            volumeDialog = new VolumeControlDialog();
            volumeDialog.init(context);
            volumeDialog.setVolumeControlDialogListener(new VolumeControlDialog.OnVolumeControlDialogListener() {
                @Override
                public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
                    Log.d(TAG, "volume control dialog : key event code=" + keyCode + ", action=" + keyEvent.getAction());
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            return currentUI.onKeyDownEvent(keyCode, keyEvent, TAG_VOLUME_DIALOG);
                        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            return currentUI.onKeyDownEvent(keyCode, keyEvent, TAG_VOLUME_DIALOG);
                        }
                        return true;
                    }
                    return true;
                }

                @Override
                public void onProgressChanged(int progress) {
                    Log.d(TAG, "volume control dialog : change progress " + progress);
                }

                // A touch on a volume step jumps the current panel's volume to that index.
                @Override
                public void onTouch(int index) {
                    Log.d(TAG, "volume control dialog : on touch " + index);

                    currentUI.onVolumeJump(index);
                }
            });
        }
    }

    /**
     * The listener is detached before the release, so a callback fired during release cannot reach
     * currentUI. The field is nulled so initVolumeDialog can build a fresh dialog.
     */
    public final void releaseVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.setVolumeControlDialogListener(null);
            volumeDialog.releaseDialog();
            volumeDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        currentUI.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the focused channel each time the main screen comes to the front.
        CurrentManager.getInstance(context).setFocusedChannel(null, "onResume");

        currentUI.onResume();

        // Shows the total unread chat count on the soft-bar badge, or hides the badge when the
        // count is 0. For example, 3 unread messages show "3".
        int unreadCount = RoomDBAPI.getNewMsgCountAll();
        if (unreadCount > 0) {
            softBarArea.tv_new_message_badge.setText(Integer.toString(unreadCount));
            softBarArea.tv_new_message_badge.setVisibility(View.VISIBLE);
        } else {
            softBarArea.tv_new_message_badge.setVisibility(View.GONE);
        }

        // The media session is recreated on every resume, in addition to the one created in
        // onCreate.
        MediaButtonManager.getInstance(context).createMediaSession();
        // Called only for its memory log; the returned info is not used here.
        getAvailableMemory();
    }

    @Override
    public void onStart() {
        super.onStart();

        currentUI.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        currentUI.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Both panels are destroyed, although only the attached one received onCreate.
        runtimeUI.onDestroy();
        oneUI.onDestroy();

        if (!DisplayUtil.isHighDpi(context) && !VariantManager.isISW()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(volumeKeyReceiver);
            if (volumeDialog != null) {
                releaseVolumeDialog();
            }
        }

        // appEventReceiver was registered with both the local manager and the system in onCreate,
        // so it is unregistered from both.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(appEventReceiver);
        unregisterReceiver(appEventReceiver);

        PeripheralManager.getInstance(context).removeListener(mPeripheralListener, "onDestroy()");
        PeripheralManager.getInstance(context).stop("onDestroy");
        PeripheralConnectCheckManager.getInstance(context).stopCheckStatus();

        // -1 tells CurrentManager that no main panel type is active any more.
        CurrentManager.getInstance(context).setMainUIType(-1, "onDestroy()");

        super.onDestroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        processIntent(intent, "onNewIntent()");

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            /* Bottom Sheet 사용 중 여부 */
            if (bottomSheet.getSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {

                Rect outRect = new Rect();

/* 터치 이벤트에 의한 x, y 좌표를 Rect Bounds내에 있는지 확인하고 BOOL 값 반환 */

                (findViewById(R.id.bottom_sheet)).getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    /* 현재 열려 있는 UI 이면서 BottomSheet Area 밖의 영역을 터치했을 경우
                     *  BottomSheet UI가 사라지음.
                     * */
                    bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        }

        // The down event is always passed on, so a tap outside a collapsed sheet both hides the
        // sheet and reaches the touched view.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public synchronized void replaceUI(BaseUI ui) {
        Log.d(TAG, "replaceUI() - ui: " + ui);

        if (ui.equals(this.currentUI)) {
            Log.w(TAG, "replaceUI() - the New UI equals Old");
            return;
        }

        if (this.currentUI != null) {
            holdArea.removeView(this.currentUI);
            this.currentUI.onReplace(false);
        }

        this.currentUI = ui;
        holdArea.addView(this.currentUI, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.currentUI.onReplace(true);

        CurrentManager.getInstance(context).setMainUIType(this.currentUI.getUIType(), "replaceUI()");
    }

    @Override
    public BaseUI getBaseUI(int UI_TYPE) {
        return runtimeUI;
    }

    /**
     * Returns true and shows the in-call popup while a phone (OEM) call is active. Callers use a
     * true result to stop their action.
     */
    public boolean checkInCall() {
        if (OEMCallManager.isInCall(context)) {
            PopupManager.getInstance(context).showUseInOemCall(getActivity());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showLoading(boolean cancelable, String from) {
        Log.d(TAG, "showLoading() - f: " + from + ", cancelable: " + cancelable);
        loading = true;
        freezeArea.post(new Runnable() {
            @Override
            public void run() {
                startLoadingAnimation();
            }
        });
    }

    @Override
    public void hideLoading(String from) {
        Log.d(TAG, "hideLoading() - f: " + from);

        loading = false;
        freezeArea.post(new Runnable() {
            @Override
            public void run() {
                stopLoadingAnimation();
            }
        });
    }

    /**
     * Reads the overlay's visibility rather than the loading flag, so it stays false between
     * showLoading and the moment the posted animation start runs.
     */
    public boolean isLoading() {
        return freezeArea.getVisibility() == View.VISIBLE;
    }

    public TabLayout getmTab() {
        return tab;
    }

    @Override
    public void onClick(View v) {
        // Only the soft-bar PTT button is handled; it brings the runtime panel back.
        if (v.getId() == R.id.iv_softbar_ptt) {
            replaceUI(runtimeUI);
        }
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        handleTabSelected(tab);
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
        Log.d(TAG, "onTabUnselected getPosition: " + tab.getPosition());
        updateTabIconImgStatusUnselect(tab);

    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
        Log.d(TAG, "onTabReselected getPosition: " + tab.getPosition());
        if (bottomSheet.getSheetBehavior().getState() == BottomSheetBehavior.STATE_HIDDEN) {
            handleTabSelected(tab);
        } else {
            bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            updateTabIconImgStatusUnselect(tab);
            Log.d(TAG, "onTabUnselected: " + tab.getText());

        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Running-state memory trims are only logged; no memory is released here.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL || level == TRIM_MEMORY_RUNNING_LOW || level == TRIM_MEMORY_RUNNING_MODERATE) {
            Log.e(TAG, "[onTrimMemory]TRIM_MEMORY_RUNNING_MODERATE | TRIM_MEMORY_RUNNING_LOW | TRIM_MEMORY_RUNNING_CRITICAL");
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() {

        // Back presses are handled in order: a visible loading overlay is hidden first, then a
        // visible sheet is hidden, then a non-runtime panel handles back and is swapped for
        // runtimeUI. Only after all of these does the app go to the home screen.
        if (isLoading()) {
            hideLoading("onBackPressed()");
            return;
        }

        try {
            if (bottomSheet.getSheetBehavior().getState() != BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!runtimeUI.equals(this.currentUI)) {
            currentUI.onBackPressed();
            replaceUI(runtimeUI);

            return;
        }

        // In either power state the app goes to the home screen; the activity is not finished.
        if (settings.getMainPower()) {
            AppUtils.goToHome(context);
            return;
        }

        AppUtils.goToHome(context);
    }

    /**
     * Does nothing while main power is off. It opens the sheet section for the chosen tab, or the
     * chat room for the chatting tab.
     */
    public final void handleTabSelected(final TabLayout.Tab tab) {

        long selectTime = System.currentTimeMillis();

        Call call = CallManager.getInstance(getContext()).getCall("setCurrentChannel()");

        if (PTTSettings.getInstance(context).getMainPower()) {
            if (call != null) {
                Log.d(TAG, "xyz -  tab.getPosition(): " + tab.getPosition());
                // While the call's channel is type 7 and a forced channel is running, only the
                // chatting tab gets past this point. Other tabs keep their icon and the sheet is
                // left as it is.
                if (call.getChannel() != null && call.getChannel().getChannelType() == 7) {
                    if (PTTSettings.getInstance(context).isForceChannelRunning()) {
                        if (tab.getPosition() != MAIN_TAB_INDEX_CHATTING) {
                            return;
                        }
                    }
                }
            }

            Log.d(TAG, "bottomTabSelected getPosition: " + tab.getPosition() + ", bottomSheet.getSheetBehavior().getState :" + bottomSheet.getSheetBehavior().getState() );
            // The selected icon is set before the switch, so it shows even when the chatting case
            // later reverts it.
            updateTabIconImgStatusSelect(tab);

            // Room id is the active call's sid, or the picked channel's sid when there is no call.
            // It is used only by the chatting case.
            long rid = call != null ? call.getSid() : ChannelPicker.getInstance(context).getPickedChannel().getSid();

            switch (tab.getPosition()) {
                // Sheet type 1 is the history section.
                case MAIN_TAB_INDEX_HISTORY: {
                    // history Tab operation

                    bottomSheet.setType(1);

                    // Toggle rule used by each sheet tab: a sheet in a middle state such as
                    // collapsed is hidden, and a hidden or expanded sheet is expanded. For
                    // example, collapsed becomes hidden, hidden becomes expanded, and expanded
                    // stays expanded with the new type.
                    if(bottomSheet.getSheetBehavior().getState() != BottomSheetBehavior.STATE_HIDDEN && bottomSheet.getSheetBehavior().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
                    }else{
                        bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }
                break;

                case MAIN_TAB_INDEX_CHANNEL: {
                    // channel Tab operation
                    bottomSheet.setType(0);

                    if(bottomSheet.getSheetBehavior().getState() != BottomSheetBehavior.STATE_HIDDEN && bottomSheet.getSheetBehavior().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
                    }else{
                        bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    lastTabSelectTime = selectTime;

                }
                break;

                // Opening contacts clears its new badge. Type 2 is the value processIntent
                // compares with getTAB_TYPE to tell whether the contacts section is showing.
                case MAIN_TAB_INDEX_CONTACTS: {
                    // contact Tab operation
                    updateTabContactBadge(View.GONE);
                    bottomSheet.setType(2);

                    if(bottomSheet.getSheetBehavior().getState() != BottomSheetBehavior.STATE_HIDDEN && bottomSheet.getSheetBehavior().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
                    }else{
                        bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    lastTabSelectTime = selectTime;
                }
                break;

                case MAIN_TAB_INDEX_CHATTING: {
                    // chatting Tab operation
                    ALog.debug(this, "makeCurrentItem() = [%s]", call);
                    if (call == null) {
                        if (!PTTSettings.getInstance(getContext()).getMainPower()) {
                            ALog.debug(this, "getMainPower()=[%b]", PTTSettings.getInstance(getContext()).getMainPower());
                            ToastUtil.show(getContext(), getContext().getResources().getString(R.string.common_error_poweroff_content));
                            updateTabIconImgStatusUnselect(tab);
                        }
                    } else {
                        // With an active call, a message room is created for the call's channel
                        // and the room screen is started with request code 11013. onActivityResult
                        // clears the tab selection for that code.
                        ChatManager.getInstance(getContext()).createMessageRoom(call.getChannel(), System.currentTimeMillis());
                        PTTIntent.startRoomActivityForResult(this, 11013, rid, true, false, "onItemClick() history");
                        // After 1000 ms the chatting icon is reverted and the sheet hidden.
                        // Chatting opens a separate screen, so the tab does not stay shown as
                        // selected.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        updateTabIconImgStatusUnselect(tab);

                                        if (bottomSheet.getSheetBehavior().getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                            bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
                                        }
                                    }
                                },
                                1000);
                    }
                }
                break;
            }
        } else {
            Log.d(TAG, "onTabSelected() - Power off");
        }
    }

    /**
     * Posted so it runs once onCreate has finished. It inflates one custom view per entry of the
     * normal icon array and gives each its initial enabled, disabled or selected icon. The layout
     * must hold at least that many tabs, or getTabAt returns null.
     */
    public final void initTabIcons() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < TAB_ICON_RESID_LIST_NORMAL.length; i++) {
                    View tabView = getLayoutInflater().inflate(R.layout.main_menu_icon_view, null);
                    setTabIconIsEnable(tabView.findViewById(R.id.iv_tab_icon), i);
                    tab.getTabAt(i).setCustomView(tabView);
                }
            }
        });
    }

    /**
     * Restores the normal icon and title color and tags the tab FALSE for setTabIconIsEnable. When
     * power is off, or a forced channel is running on a non-chatting tab, nothing changes, so the
     * disabled look stays. Errors such as a tab without a custom view are caught and printed.
     */
    public void updateTabIconImgStatusUnselect(final TabLayout.Tab tab) {
        try {
            if (tab == null) {
                Log.e(TAG, "[updateTabIconImgStatusUnselect] tab NULL");
                return;
            }

            if (!PTTSettings.getInstance(context).getMainPower()) {
                Log.d(TAG, "onTabUnselected() - Power off");
                return;
            }

            if (PTTSettings.getInstance(context).isForceChannelRunning()) {
                if (tab.getPosition() != MAIN_TAB_INDEX_CHATTING) {
                    Log.d(TAG, "onTabUnselected() - ForceChannelNow");
                    return;
                }
            }

            final int nTabIndex = tab.getPosition();
            Log.d(TAG, "[updateTabIconImgStatusUnselect] nTabIndex:" + nTabIndex);
            View imageView = tab.getCustomView().findViewById(R.id.iv_tab_icon);
            imageView.setBackgroundResource(TAB_ICON_RESID_LIST_NORMAL[nTabIndex]);
            TextView tabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
            tabTitle.setTextColor(context.getResources().getColor(R.color.color_main_tab_normal));
            tab.setTag(Boolean.FALSE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the unselect path, this does not check power or forced-channel state. It sets the
     * selected icon and color and tags the tab TRUE.
     */
    public void updateTabIconImgStatusSelect(final TabLayout.Tab tab) {
        try {
            if (tab == null) {
                Log.e(TAG, "[updateTabIconImgStatusSelect] tab NULL");
                return;
            }
            final int nTabIndex = tab.getPosition();
            Log.d(TAG, "[updateTabIconImgStatusSelect] nTabIndex:" + nTabIndex);

            View imageView = tab.getCustomView().findViewById(R.id.iv_tab_icon);
            imageView.setBackgroundResource(TAB_ICON_RESID_LIST_SELECT[nTabIndex]);
            TextView tabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
            tabTitle.setTextColor(context.getResources().getColor(R.color.color_main_tab_selected));
            tab.setTag(Boolean.TRUE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posted to the main handler. It re-evaluates every tab's icon and title from the current
     * power and forced-channel state and from each tab's selection tag.
     */
    public void updateAllTabIconIsEnable() {
        Log.d(TAG, "[updateAllTabIconIsEnable] ");
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tab.getTabCount(); i++) {
                    setTabIconIsEnable(tab.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_icon), i);
                    setTabTextIsEnable(tab.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title), i);
                }
            }
        });

    }

    /**
     * Decides the icon in this order: power off gives disabled, then a forced channel gives
     * disabled for non-chatting tabs, then a TRUE tag gives selected, else normal. Both disabled
     * branches also tag the tab FALSE, so it comes back as normal rather than selected once
     * enabled again. For example, with power on and no forced channel, a tab tagged TRUE shows the
     * selected icon and any other tab shows the normal one.
     */
    public void setTabIconIsEnable(View view, final int nTabIndex) {

        if (PTTSettings.getInstance(this).getMainPower()) {
            if (PTTSettings.getInstance(this).isForceChannelRunning()) {
                if (nTabIndex != MAIN_TAB_INDEX_CHATTING) {
                    tab.getTabAt(nTabIndex).setTag(Boolean.FALSE);
                    view.setBackgroundResource(TAB_ICON_RESID_LIST_DISABLE[nTabIndex]);
                    return;
                }
            }

            TabLayout.Tab selectTab = tab.getTabAt(nTabIndex);
            if (selectTab.getTag() != null && selectTab.getTag() instanceof Boolean && (boolean)selectTab.getTag()) {
                view.setBackgroundResource(TAB_ICON_RESID_LIST_SELECT[nTabIndex]);
            }else{
                view.setBackgroundResource(TAB_ICON_RESID_LIST_NORMAL[nTabIndex]);
            }

        } else {
            tab.getTabAt(nTabIndex).setTag(Boolean.FALSE);
            view.setBackgroundResource(TAB_ICON_RESID_LIST_DISABLE[nTabIndex]);
        }
    }

    /**
     * Sets the title text each time, then picks its color by the same rules as setTabIconIsEnable.
     * It only reads tags and never changes them.
     */
    public void setTabTextIsEnable(TextView view, final int nTabIndex) {
        Log.d(TAG, "[setTabTextIsEnable] ");
        view.setText(context.getResources().getString(TAB_TEXT_RESID_LIST_TITLE[nTabIndex]));

        if (PTTSettings.getInstance(this).getMainPower()) {
            if (PTTSettings.getInstance(this).isForceChannelRunning()) {
                if (nTabIndex != MAIN_TAB_INDEX_CHATTING) {
                    view.setTextColor(context.getResources().getColor(R.color.color_main_tab_disable));
                    return;
                }
            }

            TabLayout.Tab selectTab = tab.getTabAt(nTabIndex);
            if (selectTab.getTag() != null && selectTab.getTag() instanceof Boolean && (boolean)selectTab.getTag()) {
                view.setTextColor(context.getResources().getColor(R.color.color_main_tab_selected));
            }else{
                view.setTextColor(context.getResources().getColor(R.color.color_main_tab_normal));
            }

        } else {
            view.setTextColor(context.getResources().getColor(R.color.color_main_tab_disable));
        }
    }

    public final void processIntent(final Intent intent, String from) {
        IntentUtil.show(TAG, "[" + from + "] onProcess()", intent);

        // A null intent or action returns before currentUI.onProcess, so the panel never sees such
        // intents.
        if (intent == null || intent.getAction() == null) {
            Log.e(TAG, "onProcess() - NULL Intent!!");
            return;
        }

        ChannelEvent channelEvent = null;
        try {
            // Parsed before the switch for every intent. A missing or unparsable extra is caught
            // and leaves channelEvent null, which only the channel case checks.
            channelEvent = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CHANNEL_EVENT"), ChannelEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // PTTIntent.Action.valueOf maps the action string to an int code. Codes without a case
        // fall through to the chat-message check and the panel.
        switch (PTTIntent.Action.valueOf(intent.getAction())) {
            case 3:
                try {
                    // an unparsable call info skips the event
                    CallInfo info = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class);
                    // Only call event 8 stops the contact section's call state. A missing extra
                    // reads as -1 and is ignored.
                    if (intent.getIntExtra("com.ti2.okitoki.extra.CALL_EVENT", -1) == 8) {
                        bottomSheet.getBottomSheetAreaSection().getContactSection().onStopCallEvent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // Returning here also skips currentUI.onProcess for this intent.
                if (channelEvent == null) {
                    Log.d(TAG, "onReceive() - NULL Check! channelEvent: " + channelEvent);
                    return;
                }

                int event = channelEvent.getEvent();
                // Events 0 and 1 refresh the channel list in the sheet.
                if (event == 0 || event == 1) {
                    bottomSheet.getBottomSheetAreaSection().getChannelSection().onNotifyDataSetChanged();
                }
                break;
            case 100:
                processCommand(intent);
                break;
            case 99:
                handleRuntimeCommand(intent);
                break;
            case 403:
                OrgizationSync();
                // The contact badge is updated unless the sheet is visible and showing the
                // contacts section (type 2), where the list itself is on screen. For example, a
                // hidden sheet, or a visible sheet of type 0, gets the badge.
                if(bottomSheet.getSheetBehavior().getState() == BottomSheetBehavior.STATE_HIDDEN || (bottomSheet.getSheetBehavior().getState() != BottomSheetBehavior.STATE_HIDDEN && bottomSheet.getTAB_TYPE() != 2)) {
                    updateContactBadge(intent.getBooleanExtra("needBadge", false));
                }
                break;
            case 300:
                bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
                break;

        }

        // A new chat message opens the room for its rid, which defaults to 0 when the extra is
        // missing.
        if (intent.getAction().equals("com.ti2.okitoki.action.CHATING_NEW_MESSAGE")) {
            long rid = intent.getLongExtra("rid", 0);
            Intent mIntent = new Intent(context, RoomActivity.class);
            mIntent.putExtra("data_rid", rid);
            startActivity(mIntent);
        }
        // Every intent that reaches this point, whatever its code, is also handed to the current
        // panel.
        currentUI.onProcess(intent);
    }

    public final void processCommand(Intent intent) {
        try {
            PTTIntent.Command.valueOf(intent.getStringExtra("com.ti2.okitoki.extra.COMMAND"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on command 202, which needs a parsable call info whose call id is found in
     * CallManager. Any exception, such as unparsable JSON or a call without a channel, is caught
     * and printed.
     */
    public final void handleRuntimeCommand(final Intent intent) {
        try {
            final int command = PTTIntent.Command.valueOf(intent.getStringExtra("com.ti2.okitoki.extra.COMMAND"));

            final CallInfo info;
            String callinfo_str = intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO");

            if (callinfo_str != null) {
                info = JSUtil.json2Object(callinfo_str, CallInfo.class);
            } else {
                info = null;
            }

            if (command == 202) {
                if (info == null) {
                    Log.d(TAG, "procRuntimeCommand() - Invalid CallInfo!");
                    return;
                }
                Call call = CallManager.getInstance(context).getCall(info.getCallId(), "I_PTT_START");
                if (call == null) {
                    Log.d(TAG, "procRuntimeCommand() - Call Not Found!");
                    return;
                }

                // A 1-to-1 channel clears the runtime panel's call before switching to oneUI.
                // Otherwise the runtime panel is attached and location prompts may follow.
                if (call.getChannel().isTypePTT1To1()) {
                    ChannelPicker.getInstance(context).setUpdated(true, "procRuntimeCommand/1To1");
                    runtimeUI.clearCall("procRuntimeCommand/1To1");
                    replaceUI(oneUI);

                } else {
                    replaceUI(runtimeUI);
                    // Location prompts are skipped on ISW and on that flavor. With power and
                    // location on, a disabled position-sharing setting gives popup 18. Otherwise,
                    // disabled device location gives popup 16.
                    if ( !VariantManager.isISW() && !PTTConfig.isFlavorAmkor()) {
                        if (PTTSettings.getInstance(context).getMainPower() && PTTSettings.getInstance(context).getLocationOnOff()) {
                            if (!PTTSettings.getInstance(context).getPositionShared()) {
                                Log.w(TAG, "PositionShared Not Enabled!");
                                PopupManager.getInstance(context).startPTTPopup(18, null, null, TAG);
                            } else if (!LocationUtil.getInstance(context).isLocationEnabled(false)) {
                                Log.w(TAG, "GPSSetting Not Enabled!");
                                PopupManager.getInstance(context).startPTTPopup(16, null, null, TAG);
                            }
                        }
                    }
                    ChatManager.getInstance(context).deleteOldChatData();
                }
                // Whichever panel was chosen, the sheet is hidden so the call screen is visible.
                bottomSheet.getSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no stored push id nothing is sent. On a 200 response the push state is stored as true.
     * A failure is only logged, and the stored state is left as it was.
     */
    public final void checkGcmRegistration() {
        Log.i(TAG, "doCheckGCM() - state: " + settings.getGcmState() + ", GcmId: " + settings.getGcmId());

        if (TextUtils.isEmpty(settings.getGcmId())) {
            return;
        }

        ProvisionManager.getInstance(this).putPushId(1, settings.getGcmId(), new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isFAIL()) {
                    Log.e(TAG, "fail to putPushId - " + response.toDisplay());
                } else if (response.getCode() == 200) {
                    Log.i(TAG, "--------- putPushId() --------------: success Put GcmID:" + settings.getGcmId());
                    settings.setGcmState(true);
                }
            }
        });
    }

    public final ActivityManager.MemoryInfo getAvailableMemory() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        Log.i(TAG, "[getAvailableMemory] availMemory:" + mi.availMem + ", totalMemory:" + mi.totalMem);

        return mi;
    }

    /**
     * Does nothing if hideLoading cleared the flag before this posted start ran. The hardware
     * layer is set before the animation starts, and the overlay is made visible last.
     */
    public final void startLoadingAnimation() {
        try {
            if (!loading) {
                Log.d(TAG, "startLoading() - canceled!");
                return;
            }

            loadingImage.setAnimation(loadingAnimation);
            loadingImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            loadingImage.startAnimation(loadingAnimation);
            freezeArea.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs whatever the flag says, so a late hide always removes the overlay and its animation.
     */
    public final void stopLoadingAnimation() {
        try {
            freezeArea.setVisibility(View.GONE);
            loadingImage.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 11006 gives call type 0 and any other gives 2; for example, 11007 gives 2. A
     * failed permission check stops the call, but an exception from that check is only printed and
     * the call goes on. A non-zero network condition shows a no-network toast and stops.
     */
    public final void startVoIPCall2(final int callType, final List<ContactObject> members) {
        Log.d(TAG, "startVoIPCall() - requestCode: " + callType);

        final int type = (callType == 11006) ? 0 : 2;

        try {
            if (!PTTIntent.checkAuthPermissionAvailable(this, this, PTTIntent.getCheckTypeAuthPermissionForVoIP(callType, members.size()))) {
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (Utils.checkCondition(this) != 0) {
            PopupManager.getInstance(this).showToast(getString(R.string.common_error_no_network));
            return;
        }

        final CallInfo info = new CallInfo(1, type);

        PopupManager.getInstance(this).checkMakingCall(this, info, members, new PopupManager.CheckMakingCallListener() {
            @Override
            public void onMemberList(List<JSRmsMember> memberList) {
                // Member names are joined with ", " as the second argument to makeCall. For
                // example, names A, B and C give "A, B, C". The loading popup is shown before the
                // request and hidden when any response arrives; a failed response also shows a
                // toast.
                if (memberList != null) {
                    int size = memberList.size();
                    Log.d(TAG, "startVoIPCall. memberList size : " + size);
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        builder.append(memberList.get(i).getName());
                        if (i != size - 1) {
                            builder.append(", ");
                        }
                    }

                    LoadingPopupActivity.show(getContext(), "startVoIPCall");

                    CallManager.getInstance(getContext()).makeCall(info, builder.toString(), -1, memberList, true, null, false, new ChannelManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            LoadingPopupActivity.hide(getContext(), "startVoIPCall");

                            if (response.isFAIL()) {
                                PopupManager.getInstance(getContext()).showToast(R.string.http_500_1);
                            }
                        }
                    }, TAG);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current panel sees every result first, before the activity's own handling below.
        currentUI.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
        IntentUtil.show(TAG, "MainActivity", data);
        ALog.debug(this, "onActivityResult() requestCode=[%d], resultCode=[%d]", requestCode, resultCode);
        switch (requestCode) {
            // Results from the chat room (11013) and from 11012 clear the selected look of
            // whichever tab is currently selected.
            case 11013:
                if(resultCode == RESULT_OK || resultCode == 11013) {

                    updateTabIconImgStatusUnselect(tab.getTabAt(tab.getSelectedTabPosition()));
                }
                break;
            case 11012:
                if(resultCode == RESULT_OK || resultCode == 11012) {

                    updateTabIconImgStatusUnselect(tab.getTabAt(tab.getSelectedTabPosition()));
                }
                break;
            case 11010:
                // A result of OK or 12004 for request 11010 stops the contact section's call
                // state.
                if (resultCode == RESULT_OK || resultCode == 12004) {
                    bottomSheet.getBottomSheetAreaSection().getContactSection().onStopCallEvent();
                }
                break;
            case 11006:
            case 11007:
                try {
                    List<ContactObject> members = new ArrayList<>();
                    // Reads the selected contact ids from "select" and resolves each through
                    // DatabaseManager. An empty or missing list shows a no-member toast, and the
                    // break leaves the switch without a call. A null data intent throws inside the
                    // try and is only printed.
                    List<Long> extra = (ArrayList<Long>) data.getSerializableExtra("select");
                    if (extra != null && extra.size() != 0) {
                        for (Long id : extra) {
                            members.add(DatabaseManager.getInstance(getContext()).getContact(id));
                        }
                    } else {
                        PopupManager.getInstance(getContext()).showToast(R.string.popup_error_no_call_member);
                        break;
                    }
                    startVoIPCall2(requestCode, members);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the join-completed flag before the account certification screen is started on top of
     * a cleared stack, so later launches treat the account as not joined.
     */
    public void backToLogin() {
        PTTSettings.getInstance(context).setJoinCompleted(false, "backToLogin");
        Intent intent = new Intent(context, CertificationAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        actFinish();
    }

    /**
     * Shows the forced-join popup once per stored flag. The flag is cleared only after the popup
     * has launched, so a missing call or an exception leaves it set for a later check. For
     * example, channel number 5 titled Ops gives "CH5 Ops " followed by the forced-join text.
     */
    public void checkBCPForceJoinPopup() {
        boolean bPopup = PTTSettings.getInstance(context).getBCPForcedJoinPopup();
        Log.i(TAG, "[checkBCPForceJoinPopup] bPopup:" + bPopup);

        if (bPopup) {
            try {
                Call call = CallManager.getInstance(context).getCall("talkReq");
                if (call == null) {
                    Log.e(TAG, "checkBCPForceJoinPopup() - call is NULL!");
                    return;
                }

                String title = call.getChannelWrapper().getChannel().getTitle();
                String popupInfo = "CH" + call.getChannelWrapper().getChannel().getNumber() + " " + title + " "
                        + context.getResources().getString(R.string.bcp_forced_join);
                Log.i(TAG, "[checkBCPForceJoinPopup] bPopup info :" + popupInfo);
                CommonPopupActivity.startBCPForceJoinedInfoPopupActivity(context, popupInfo);
                PTTSettings.getInstance(context).setBCPForcedJoinPopup(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logout() {
        Log.d(TAG, "logout: ");
        showLoading(true, "logout()");

        // A non-zero return means the logout request was not sent, so the loading overlay is
        // hidden at once. Otherwise the response callback hides it.
        if (BSSManager.getInstance(context).logout(new ResponseListener() {
            @Override
            public void onResponse(HttpResponse response, Object contents) {
                int code = response.getCode();
                // A response arriving after the activity is destroyed is dropped without touching
                // views.
                if (isDESTROYED()) {
                    return;
                }

                hideLoading("logout()");

                if (!response.isEOK()) {
                    showErrorPopup(PTTUtil.reason2String(response.getHttpReason()));
                    return;
                }

                // Only a 200 response returns to login. Other successful codes just hide the
                // loading overlay.
                if (code == 200) {
                    backToLogin();
                }
            }
        }) != 0) {
            hideLoading("EnterPriseLoginActivity/doEnterpriseLogin()");
        }
    }

    /**
     * Shown through runOnUiThread so it can be called from response callbacks. The left button
     * dismisses the popup and finishes the activity; the right button does nothing.
     */
    public final void showErrorPopup(String message) {
        final CommonPopupWindow popupWindow = new CommonPopupWindow(this, findViewById(R.id.ID_ROOT),
                getString(R.string.common_title_00), message, null, getString(R.string.common_button_confirm), null);
        popupWindow.setListener(new CommonPopupWindow.IPopupListener() {
            @Override
            public void onLeftClick() {
                popupWindow.dismiss();
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popupWindow.show();
            }
        });
    }

    // Matches the search word against the searchable fields of a list item.
    public static boolean compare(Object data, String searchWord) {
        // Null data and types not listed here never match.
        if (data != null) {
            if (data instanceof ChannelObject) {
                ChannelObject channelObject = ((ChannelObject) data);
                if (StringMatchUtil.findHangulMachedString(channelObject.getTitle(), searchWord))
                    return true;
            } else if (data instanceof Organization) {
                if (StringMatchUtil.findHangulMachedString(((Organization) data).getName(), searchWord))
                    return true;

                // These checks sit inside the Organization branch, so they apply only to items
                // that are also Organization. A department also matches on its numeric code as a
                // decimal string; for example, code 120 matches a search for "12" if
                // findHangulMachedString accepts partial matches.
                if (data instanceof OrgDepartment) {
                    if (StringMatchUtil.findHangulMachedString(Integer.toString(((OrgDepartment) data).getmDepartment().getDpCode()), searchWord))
                        return true;
                } else if (data instanceof OrgMember) {
                    OrgMember orgMember = (OrgMember) data;
                    DepartmentMemberObject departmentMemberObject = orgMember.getDepartmentMemberObject();

                    if (departmentMemberObject != null && StringMatchUtil.findHangulMachedString(departmentMemberObject.getEmpName(), searchWord))
                        return true;
                }

            } else if (data instanceof MemberObject) {
                MemberObject memberObject = (MemberObject) data;

                // Members match on name or MDN. Department member objects below match on employee
                // name or call number.
                if (StringMatchUtil.findHangulMachedString(memberObject.getName(), searchWord))
                    return true;

                if (StringMatchUtil.findHangulMachedString(memberObject.getMdn(), searchWord))
                    return true;


            } else if (data instanceof DepartmentMemberObject) {
                DepartmentMemberObject departmentMemberObject = (DepartmentMemberObject) data;

                if (StringMatchUtil.findHangulMachedString(departmentMemberObject.getEmpName(), searchWord))
                    return true;

                if (StringMatchUtil.findHangulMachedString(departmentMemberObject.getCallNumber(), searchWord))
                    return true;

            }
        }

        return false;
    }

    /**
     * An empty search returns the same list object, not a copy. Otherwise a new list keeps the
     * matching items in their original order.
     */
    public static List<Object> getSearchList(List<Object> arrItems, String strSearch) {

        if (TextUtils.isEmpty(strSearch))
            return arrItems;

        List<Object> arrListSearch = new ArrayList<>();
        for (Object data : arrItems) {
            if (compare(data, strSearch)) {
                arrListSearch.add(data);
            }
        }

        return arrListSearch;
    }

    /**
     * Same as getSearchList except departments are always left out of a filtered result. With an
     * empty search the input list, departments included, is returned.
     */
    public static List<Object> getSearchListExtend(List<Object> arrListSearch, String strSearch) {

        if (TextUtils.isEmpty(strSearch))
            return arrListSearch;

        List<Object> arrFilterSearch = new ArrayList<>();
        for (Object obj : arrListSearch) {
            if (obj instanceof OrgDepartment)
                continue;

            if (compare(obj, strSearch))
                arrFilterSearch.add(obj);

        }
        return arrFilterSearch;

    }

    public void OrgizationSync() {
        OrgizationSync(false);
    }

    /**
     * Skipped while an earlier sync is still waiting for its response. The request asks for "all"
     * with an empty department tag. bResultPopup is handed to OrgSyncListener and controls the
     * failure toast and the completion toast.
     */
    public void OrgizationSync(final boolean bResultPopup) {
        if (orgSyncing) return;
        ALog.debug(this, "OrgizationSync() bResultPopup:" + bResultPopup);
        orgSyncing = true;
        JSBssOrganizationBody jsBssOrganization = new JSBssOrganizationBody();
        jsBssOrganization.setCpCode(settings.getCpCode());
        jsBssOrganization.setBssId(settings.getBssId());
        jsBssOrganization.setBssPwd(settings.getBssbssPwd());
        jsBssOrganization.setDpTag("");

        BSSManager.getInstance(context).checkOrganiztionUpdate("all", jsBssOrganization, new OrgSyncListener(this, bResultPopup));
    }

    /**
     * Keeps the badge state the same in both panels and on the contacts tab.
     */
    public void updateContactBadge(boolean isVisible) {
        runtimeUI.updateContactBadge(isVisible);
        oneUI.updateContactBadge(isVisible);
        updateTabContactBadge((isVisible ? View.VISIBLE : View.GONE));
    }

    public void updateTabContactBadge(int tag) {
        Log.d(TAG, "updateTabContactBadge() - isVisible: " + (tag == View.VISIBLE));

        // Tab 2 is MAIN_TAB_INDEX_CONTACTS. Its custom view must already exist, so this must not
        // run before initTabIcons' posted work.
        View view = tab.getTabAt(2).getCustomView().findViewById(R.id.iv_tab_icon_new_badge);
        view.setVisibility(tag);
    }

    public void updateTabContactBadge(final String from, final boolean isVisible) {
        Log.d(TAG, "updateTabContactBadge() - f: " + from + ", needBadge:" + isVisible);
        TabLayout.Tab tab = this.tab.getTabAt(2);
        // The new Handler binds to the calling thread's looper, so this overload must be called
        // from a looper thread. The badge changes 500 ms later.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        View view = tab.getCustomView().findViewById(R.id.iv_tab_icon_new_badge);
                        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    }
                },
                500);
    }

    public void updateTabHistoryBadge(final String from) {
        Log.d(TAG, "updateTabHistoryBadge() - f: " + from);
        // Tab 0 is the history tab. The new-message check runs after the 500 ms delay, so it
        // reflects the database at that later time.
        TabLayout.Tab tab = this.tab.getTabAt(0);
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (RoomDBAPI.hasNewMsg()) {
                            View view = tab.getCustomView().findViewById(R.id.iv_tab_icon_new_badge);
                            view.setVisibility(View.VISIBLE);
                        } else {
                            View view = tab.getCustomView().findViewById(R.id.iv_tab_icon_new_badge);
                            view.setVisibility(View.GONE);
                        }
                    }
                },
                500);
    }

    public void FavoriteMemberSync() {
        JSBssFavoriteMemberReqBody reqBody = new JSBssFavoriteMemberReqBody();

        reqBody.setCpCode(settings.getCpCode());
        reqBody.setBssId(settings.getBssId());
        reqBody.setBssPwd(settings.getBssbssPwd());

        // Loaded before the request so the response callback has an object on which to apply the
        // favorite list.
        departMember = DatabaseManager.getInstance(this).getDepartMember();

        BSSManager.getInstance(context).favoriteMemberInfo(reqBody, new ResponseListener() {
            @Override
            public void onResponse(HttpResponse response, Object contents) {
                if (response.isFAIL()) {
                    Log.v(TAG, "failed! - " + response.toDisplay());
                } else if (response.getCode() == 200) {
                    Log.d(TAG, "xyz - getFavoiteMemberInfo " + JSUtil.json2String(response.getContents()));

                    JSBssFavoriteMemberReqBody jsBody = (JSBssFavoriteMemberReqBody) contents;
                    ArrayList<Long> update_list = jsBody.getMemberInfo();

                    departMember.updateFavorites(update_list);

                    Log.d(TAG, "xyz - update_list: " + jsBody.getMemberInfo());
                }
            }
        });
    }

    public void ChannelFavoriteSync() {
        ALog.debug(this, "ChannelFavoriteSync()");
        JSBssFavoriteReqBody bodyGetInfo = new JSBssFavoriteReqBody();
        bodyGetInfo.setBssId(PTTSettings.getInstance(context).getBssId());
        bodyGetInfo.setBssPwd(PTTSettings.getInstance(context).getBssbssPwd());
        bodyGetInfo.setCpCode(PTTSettings.getInstance(context).getCpCode());

        BSSManager.getInstance(context).favoriteInfo(bodyGetInfo, new ResponseListener() {
            @Override
            public void onResponse(HttpResponse response, Object contents) {
                ALog.debug(this, "onResponse() response=[%s]", response.getContents());
                // Any response that is not a failure first clears all stored favorite channels,
                // then rebuilds them from the returned sids.
                if (response.isFAIL()) {
                    Log.v(TAG, "failed! - " + response.toDisplay());
                    return;
                }

                //(1) 우선, 기존의 즐겨찾기 정보를 리셋 시킨다..
                ChannelManager.getInstance(getContext()).getmMyFavoriteChannelList().clear();

                JSBssFavoriteReqBody jsMyFavorite = (JSBssFavoriteReqBody) contents;
                List<Integer> sidInfoList = jsMyFavorite.getSidInfo();

                // 즐겨찾기 추가
                for (Integer sidInfo : sidInfoList) {
                    // Each Integer sid is widened to long. The channel is looked up with false
                    // first and true as a fallback. Sids with no channel in either lookup are left
                    // out of favorites.
                    long sid = sidInfo;
                    ChannelObject ch = ChannelManager.getInstance(getContext()).getMyChannel(sid, false);
                    if (ch == null)
                        ch = ChannelManager.getInstance(getContext()).getMyChannel(sid, true);

                    if (ch == null) continue;
                    ChannelManager.getInstance(getContext()).getmMyFavoriteChannelList().append(sid, ch);
                }
            }
        });

    }
}
