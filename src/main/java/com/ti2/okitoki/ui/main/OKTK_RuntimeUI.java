/*
 * Drives the main push-to-talk screen: it builds the top, bottom and video screen areas, routes
 * their clicks, hardware keys and the on-screen hook to talk requests, and redraws them from the
 * current call or the picked channel. The service reports back through onProcess, which turns each
 * intent action into a call to one of the proc* handlers. Power-on runs powerOn, then
 * doAuthAndCheck, then pickUpCurrChannel, then startPTT, which creates the call, binds it through
 * joinPTT and setCall, and asks the service to start it. The held call, its callId, viewType and
 * the shared lastClickTime debounce are state that every handler reads. Almost all view updates
 * are posted to the UI thread, because many handlers are reached from callbacks and timers.
 */
package com.ti2.okitoki.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTDefine;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.CMD_JOIN_REQ;
import com.ti2.okitoki.call.CMD_RES;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallDefine;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.chatting.im.ChattingServiceManager;
import com.ti2.okitoki.chatting.im.RoomActivity;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DPadManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.FocusUtil;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.HookManager;
import com.ti2.okitoki.common.LocationUtil;
import com.ti2.okitoki.common.NotiManager;
import com.ti2.okitoki.common.OEMCallManager;
import com.ti2.okitoki.common.OProAlarmManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PoolManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.common.VersionCheckUtil;
import com.ti2.okitoki.common.data.ChannelEvent;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.MbcpEvent;
import com.ti2.okitoki.database.TBL_CHANNEL;
import com.ti2.okitoki.proto.JSAppUpdate;
import com.ti2.okitoki.proto.JSAuthInfoRes;
import com.ti2.okitoki.proto.JSEventNotice;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.base.BaseUI;
import com.ti2.okitoki.ui.channel.ChannelCreateActivity;
import com.ti2.okitoki.ui.channel.ChannelInfoActivity;
import com.ti2.okitoki.ui.main.bottomsheet.BottomSheetArea;
import com.ti2.okitoki.ui.main.include.ChannelPicker;
import com.ti2.okitoki.ui.main.include.MainActionBarArea;
import com.ti2.okitoki.ui.main.include.MainHookArea;
import com.ti2.okitoki.ui.main.include.MainLcdArea;
import com.ti2.okitoki.ui.main.include.MainPTTBottomArea;
import com.ti2.okitoki.ui.main.include.MainPTTTopArea;
import com.ti2.okitoki.ui.main.include.MainScreenArea;
import com.ti2.okitoki.ui.popup.ApkDownloadActivity;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.okitoki.ui.popup.CommonPopupActivity;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.okitoki.ui.setting.SettingMainActivity;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The instance is itself the root focusable view that receives D-pad keys, and it is the single
 * click listener for all three areas, dispatching on view id in onClick. It also receives
 * lifecycle, key and replace callbacks through BaseUI overrides. The host activity must be a
 * MainActivity, because the constructor casts the base to it.
 */
public class OKTK_RuntimeUI extends BaseUI implements View.OnClickListener {
    public static final String TAG = OKTK_RuntimeUI.class.getSimpleName();

    /**
     * Root background view; onUpdate clears its background resource when the video layout
     * (viewType 3) is shown.
     */
    public View ll_full_bg;
    public MainPTTTopArea mTopArea;
    public MainPTTBottomArea mBottomArea;
    public MainScreenArea mScreenArea;

    public MainActivity mainActivity;
    public BottomSheetArea bottomSheetArea;

    /**
     * Layout mode, -1 until the constructor stores the caller's value. onUpdate treats 0 as the
     * splash, 2 as the audio layout and 3 as the video layout; setCall chooses 3 for a
     * video-enabled call and 2 otherwise.
     */
    public int viewType = -1;
    /**
     * One debounce timestamp shared by most buttons in onClick, so a press on one button also
     * throttles the others. For example, a settings click at 10,000 ms followed by a power click
     * at 10,600 ms is ignored, because 600 is not greater than the 1,000 ms power threshold.
     */
    public long lastClickTime = 0L;
    /**
     * Separate timestamp for the expand and reduce buttons, so that zooming is throttled only
     * against itself, with a 500 ms gap.
     */
    public long lastExpandTime = 0L;

    /**
     * The call this screen shows, set only by setCall and cleared by clearPTT. callId keeps its
     * last value after clearPTT, so every event check also tests call for null before comparing
     * ids.
     */
    public Call call;
    public int callId;
    /**
     * Loaded from the database once in the constructor; the picked channel is held separately by
     * channelPicker.
     */
    public TBL_CHANNEL channel = null;

    public ChannelPicker channelPicker = null;
    /**
     * Reset to zero by stopNewlyPickedTimer, together with the cancellation of newlyPickedTimer,
     * each time a call is started or joined.
     */
    public long newlyPickedTime = 0L;
    public Timer newlyPickedTimer;
    /**
     * Pending one-shot power-on retry. Null means none is scheduled; startPowerOnTimer refuses to
     * schedule a second one while this is set.
     */
    public Timer powerOnTimer = null;
    /**
     * Set when doAuthAndCheck sends a request and cleared at the start of its response, so a
     * second power-on during a request only logs and returns.
     */
    public boolean authInProgress = false;
    /**
     * True between the on-screen hook's onDown and onUp; onStop uses it to clear a press whose
     * release never reached this screen.
     */
    public boolean pttPressed = false;

    /**
     * Last view reported by focusChangeListener, or null after a view loses focus; writes go
     * through the synchronized setFocusedView.
     */
    public View focusedView;
    /**
     * True while DPAD_CENTER or ENTER is held on the SOS view; the delayed sosPressRunnable checks
     * it to see whether the key is still down.
     */
    public boolean sosPressed = false;

    /**
     * The focusable* views are read again from the areas on every setFocusNavigation call and then
     * linked into left/right chains for D-pad movement.
     */
    public View focusableFirst;
    public View focusableSetting;
    public View focusableChannel;
    public View focusableAddress;
    public View focusableMessage;

    public View focusableActionSOS;
    public View focusableAudioVideoToggle;
    public View focusableExtra;
    public View focusableExpandReduction;
    public View focusableFrontRear;
    public View focusableAlterImage;

    /**
     * Keeps onUpdate from starting a second splash animation while one is running; the splash's
     * onStop sets it back to false.
     */
    public boolean splashShown = false;

    /**
     * Attached to ll_touch_view in the constructor. It logs the touch and, on ACTION_DOWN, posts a
     * runnable to the touched view. It returns false, so it never consumes the event and the
     * view's normal touch handling still runs.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            ALog.debug(this, "onMainTouchListener = view[%s] action=[%s]", view, motionEvent.getAction());

            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return false; // propagate
        }
    };

    /**
     * Posted two seconds after SOS is pressed by key while the floor is not granted. If the key is
     * still held (sosPressed) when it runs, it clicks the SOS view, and onClick then sends the
     * talk request. It then removes any other pending copy of itself from the SOS view.
     */
    public Runnable sosPressRunnable = new Runnable() {
        @Override
        public void run() {
            if(sosPressed) mBottomArea.getFocusableActionSOS().performClick();
            mBottomArea.getFocusableActionSOS().removeCallbacks(this);
        }
    };

    /**
     * Shared by the root view and every focusable control, so focusedView always holds the view
     * that last gained focus, or null after a focus loss.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean b) {
            Log.d(TAG, "onFocusChange() - view: " + view + ", b: " + b);
            if(b) {
                setFocusedView(view);
            } else {
                setFocusedView(null);
            }
        }
    };

    /**
     * Handles the action bar's power button: a long press with type 0 unlocks and type 1 locks
     * through powerLock. Any other type is ignored. On release, the action bar is redrawn and
     * focus links are rebuilt, because the lock state changes which controls respond.
     */
    public MainActionBarArea.PowerActionListener powerActionListener = new MainActionBarArea.PowerActionListener() {
        @Override
        public void onLongPressed(int btnType) {
            Log.d(TAG, "onLongPressed() - btnType: " + btnType);
            switch(btnType) {
                case 0:
                    powerLock(false, "onLongPressed()");
                    break;
                case 1:
                    powerLock(true, "onLongPressed()");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onReleased(int btnType) {
            Log.d(TAG, "onReleased() - btnType: " + btnType);
            mTopArea.getActionBarArea().updateViewOfOKTK();
            setFocusNavigation("onReleased()");
        }
    };

    /**
     * Listener for the on-screen hook. setOnClick installs it only while the main power lock is
     * off. Down and up mirror the press into pttPressed and HookManager before onHookAndTalk
     * decides whether to request or release the floor.
     */
    public MainHookArea.HookListener hookListener = new MainHookArea.HookListener() {

        @Override
        public void onDown() {
            Log.d(TAG, "mHookListener.onDown()");
            pttPressed = true;
            HookManager.getInstance(mContext).setPTTDown(true, "onDown()");
            onHookAndTalk(true, false, false);
        }

        @Override
        public void onUp() {
            Log.d(TAG, "mHookListener.onUp()");
            pttPressed = false;
            HookManager.getInstance(mContext).setPTTDown(false, "onUp()");
            onHookAndTalk(false, false, false);
        }
    };

    /**
     * The three areas are created first, because setOnClick and the focus setup that follow attach
     * listeners to their views. The saved channel is read and the picker's choice is set before
     * requestRootFocus makes this view take key focus. The nickname is shown last, once the top
     * area exists.
     */
    public OKTK_RuntimeUI(BaseActivity base, BottomSheetArea bottomsheet, int layoutId, int viewType) {
        super(base, layoutId, 1);
        this.mainActivity = (MainActivity) base;
        this.bottomSheetArea = bottomsheet;
        this.viewType = viewType;
        ll_full_bg = findViewById(R.id.ll_full_bg);
        mTopArea = new MainPTTTopArea(mContext, (ViewGroup) findViewById(R.id.ll_top_area), viewType);
        mBottomArea = new MainPTTBottomArea(mContext, (ViewGroup) findViewById(R.id.ll_bottom_area));
        mScreenArea = new MainScreenArea(mContext, (ViewGroup) findViewById(R.id.ll_screen_area));
        mTopArea.getActionBarArea().updateViewOfOKTK();
        channelPicker = ChannelPicker.getInstance(mContext);
        mTopArea.setOnPowerActionListener(powerActionListener);
        setOnClick("onCreate");

        channel = DatabaseManager.getInstance(mContext).getChannel();
        channelPicker.setPickedChannel(TAG);

        requestRootFocus(TAG);

        LinearLayout ll_touch_view = (LinearLayout) findViewById(R.id.ll_touch_view);
        ll_touch_view.setOnTouchListener(touchListener);

        mTopArea.showMyNickName(PTTSettings.getInstance(mContext).getNickName(), "OKTK_RuntimeUI construct");

    }

    /**
     * Stores the call and its id at once, so that events arriving before the posted work runs
     * already match callId. The posted runnable reads the call field when it runs, not the
     * argument, so it uses whichever call is current at that moment. It attaches the video view
     * before deciding the layout, and any exception inside is only printed.
     */
    private void setCall(Call aCall) {
        Log.d(TAG, "setCall() - newCall: " + aCall.getChannel().getNumber() + ", oldCall: " + (call != null ? call.getChannel().getNumber() : null));
        this.call = aCall;
        this.callId = aCall.getCallId();

        post(new Runnable() {

            @Override
            public void run() {
                try {
                    call.getVoipWrapper().setVideoView(mScreenArea.getVideoView(), true, "setCall");

                    // During the splash (viewType 0), the layout is not switched; the splash's
                    // onStop later sets viewType 2 and redraws the LCD from the call.
                    if(viewType == 0) {
                        return;
                    }

                    if(call.isVideoEnabled()){
                        updateViewType(3, "setCall");
                    } else {
                        updateViewType(2, "setCall");
                    }

                    mTopArea.updateLcdTitle(null, "setCall");
                    mBottomArea.updateMyScreenView(call, true, "setCall");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds keyboard navigation from scratch, because the areas swap their controls when the
     * layout changes. It registers each focusable view with focusChangeListener, installs the SOS
     * key handler, refocuses the root view, links the top-row chain through setupFocusLinks, and
     * then points the root's next-focus ids at a single entry control. Any exception, such as an
     * area that has not built a view yet, is printed and leaves the rest of the links unset.
     */
    private void setFocusNavigation(String f) {
        Log.d(TAG, "setFocusNavigation() - f: " + f);
        try {

            focusableSetting = mTopArea.getActionBarArea().getFocusableSetting();
            focusableChannel = mTopArea.getMenuArea().getFocusableChannel();
            focusableAddress = mTopArea.getMenuArea().getFocusableAddress();
            focusableMessage = mTopArea.getMenuArea().getFocusableMessage();

            focusableActionSOS = mBottomArea.getFocusableActionSOS();
            focusableAudioVideoToggle = mBottomArea.getFocusableAudioVideoToggle();

            focusableExpandReduction = mBottomArea.getFocusableExpandReduction();
            focusableFrontRear = mBottomArea.getFocusableFrontRear();
            focusableAlterImage = mBottomArea.getFocusableAlterImage();

            FocusUtil.initFocusable(focusableFirst, focusChangeListener);
            FocusUtil.initFocusable(focusableSetting, focusChangeListener);
            FocusUtil.initFocusable(focusableChannel, focusChangeListener);
            FocusUtil.initFocusable(focusableAddress, focusChangeListener);
            FocusUtil.initFocusable(focusableMessage, focusChangeListener);

            FocusUtil.initFocusable(focusableActionSOS, focusChangeListener);
            FocusUtil.initFocusable(focusableAudioVideoToggle, focusChangeListener);
            FocusUtil.initFocusable(focusableExtra, focusChangeListener);
            FocusUtil.initFocusable(focusableExpandReduction, focusChangeListener);

            FocusUtil.initFocusable(focusableFrontRear, focusChangeListener);
            FocusUtil.initFocusable(focusableAlterImage, focusChangeListener);

            if(focusableActionSOS != null) {
                // Gives SOS hold-to-talk behaviour on keys. When the floor is already granted, the
                // first key-down clicks at once, which releases the floor in onClick. Otherwise, a
                // request is sent only if the key is still held two seconds later. For example,
                // releasing after 1.5 s cancels the pending runnable and nothing is sent, while
                // holding for 2.5 s sends the talk request at the 2 s mark.
                focusableActionSOS.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                                keyCode == KeyEvent.KEYCODE_ENTER) {
                            // Repeat events flagged as long presses are not handled here and
                            // return false, so holding the key does not re-enter the down branch.
                            if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == 0) {
                                Log.d(TAG, "onKey() - view: hookActionSOS, keyCode: " + keyCode + ", keyEvent: " + event.toString() + ", mSOSViewPressed: " + sosPressed);
                                switch (event.getAction()) {
                                    case KeyEvent.ACTION_DOWN:
                                        if (sosPressed == false) {
                                            sosPressed = true;
                                            if (call != null && call.isMbcpGranted()) {
                                                v.performClick();
                                            } else {
                                                v.postDelayed(sosPressRunnable, 2000);
                                            }
                                        }
                                        break;
                                    case KeyEvent.ACTION_UP:
                                        sosPressed = false;
                                        v.removeCallbacks(sosPressRunnable);
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            }
                        }

                        return false;
                    }
                });
            }

            requestRootFocus("setFocusNavigation");
            setupFocusLinks();

            // The root view's next focus in every direction is one entry control: SOS in the video
            // layout, and the channel menu in the others. Any arrow press from the root therefore
            // lands on that control, matching requestRootFocus's key handler.
            if(viewType == 3) {
                if(focusableActionSOS != null) {
                    setNextFocusRightId(focusableActionSOS.getId());
                    setNextFocusLeftId(focusableActionSOS.getId());
                    setNextFocusUpId(focusableActionSOS.getId());
                    setNextFocusDownId(focusableActionSOS.getId());
                    setNextFocusForwardId(focusableActionSOS.getId());
                }
            } else {
                if(focusableChannel != null) {
                    setNextFocusRightId(focusableChannel.getId());
                    setNextFocusLeftId(focusableChannel.getId());
                    setNextFocusUpId(focusableChannel.getId());
                    setNextFocusDownId(focusableChannel.getId());
                    setNextFocusForwardId(focusableChannel.getId());
                }
            }

            // Bottom-row chain: SOS, then the audio/video toggle, then the extra control, then
            // expand/reduce. Each link is set only when both ends exist.
            if(focusableActionSOS != null && focusableAudioVideoToggle != null) {
                focusableActionSOS.setNextFocusRightId(focusableAudioVideoToggle.getId());
                focusableAudioVideoToggle.setNextFocusLeftId(focusableActionSOS.getId());
            }

            if(focusableAudioVideoToggle != null && focusableExtra != null) {
                focusableAudioVideoToggle.setNextFocusRightId(focusableExtra.getId());
                focusableExtra.setNextFocusLeftId(focusableAudioVideoToggle.getId());
                // The extra control's right target first points at itself, so the row stops there;
                // the next block replaces it with expand/reduce when that view exists.
                focusableExtra.setNextFocusRightId(focusableExtra.getId());
            }

            if(focusableExtra != null && focusableExpandReduction != null) {
                focusableExtra.setNextFocusRightId(focusableExpandReduction.getId());
                focusableExpandReduction.setNextFocusLeftId(focusableExtra.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the main power lock to input. When unlocked, every area routes clicks to onClick and
     * the hook listener is installed. When locked, all of them are detached, including the
     * on-screen PTT hook, and only the three video expand/reduce controls keep this listener, so
     * the video can still be zoomed on a locked screen. It must be called again whenever the lock
     * or the area views change, as powerLock, onReplace and the call events do.
     */
    private void setOnClick(String f) {
        Log.d(TAG, "setOnClick() - f: " + f);
        if(PTTSettings.getInstance(mContext).getMainPowerLock() == false) {
            mTopArea.setOnClickListener(this);
            mBottomArea.setOnClickListener(this);
            mScreenArea.setOnClickListener(this);
            mBottomArea.setHookListener(hookListener);
        } else {
            mTopArea.setOnClickListener(null);
            mBottomArea.setOnClickListener(null);
            mScreenArea.setOnClickListener(null);
            mBottomArea.setHookListener(null);
            if (mBottomArea.getVideoHookArea().ll_video_expand_reduction != null)
                mBottomArea.getVideoHookArea().ll_video_expand_reduction.setOnClickListener(this);
            if (mBottomArea.getVideoHookArea().iv_video_expand != null)
                mBottomArea.getVideoHookArea().iv_video_expand.setOnClickListener(this);
            if (mBottomArea.getVideoHookArea().iv_video_reduction != null)
                mBottomArea.getVideoHookArea().iv_video_reduction.setOnClickListener(this);
        }
    }

    /**
     * Delays the focus rebuild on the parent's queue; callers pass 500 ms after a layout change,
     * so the areas have swapped in their new controls first.
     */
    public final void setFocusNavigationDelayed(final long delay, final String f) {
        mParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                setFocusNavigation(f);
            }
        }, delay);
    }

    /**
     * Synchronized so that focus callbacks and other threads write focusedView one at a time.
     */
    public final synchronized void setFocusedView(View v) {
        Log.d(TAG, "onFocusChange() - mFocusedView: " + focusedView + " --> " + v);
        this.focusedView = v;
    }

    /**
     * Refreshes the history badge both in the top area and on the activity's tab, then
     * re-evaluates which tabs are enabled.
     */
    public final void updateHistoryBadgeOfOKTK(String f) {
        Log.d(TAG, "updateHistoryBadgeOfOKTK() " + f);
        mTopArea.updateHistoryBadgeOfOKTK("updateHistoryBadgeOfOKTK()");
        mainActivity.updateTabHistoryBadge("updateHistoryBadgeOfOKTK()");
        mainActivity.updateAllTabIconIsEnable();
    }

    /**
     * Marks the picked channel's type from the current layout: 4 when not in the video layout (3),
     * and 5 in it. Nothing changes when there is no call, or when the call's channel is a 1:1 PTT
     * channel.
     */
    public final void updatePickedChannel() {
        if(call == null || call.getChannel() == null) {
            Log.d(TAG, "updatePickedChannel() - mCall or Channel is NULL");
            return;
        }

        if(call.getChannel().isTypePTT1To1()) {
            Log.d(TAG, "updatePickedChannel() - Skip! 1To1!");
            return;
        }

        if(viewType != 3) {
            channelPicker.getPickedChannel().setChannelType(4);
        } else {
            channelPicker.getPickedChannel().setChannelType(5);
        }
    }

    /**
     * Does nothing at all while the given call reports a commander talking, so those updates leave
     * the screen as it is. Otherwise it posts the redraw to the UI thread, which makes it callable
     * from service callbacks. The bottom area, top area, tab badge and tab enablement are
     * refreshed, and then the forced-join popup check runs.
     */
    public final void updateCallViews(final Call call, final String f) {

        if(call != null && call.getVoipWrapper().isCommanderTalking()) {
            return;
        }

        mParent.post(new Runnable() {
            @Override
            public void run() {
                mBottomArea.updateViewOfOKTK(call, f);
                mTopArea.updateViewOfOKTK(call, f);
                mainActivity.updateTabHistoryBadge(f);
                mainActivity.updateAllTabIconIsEnable();
                mainActivity.checkBCPForceJoinPopup();
            }
        });
    }

    /**
     * Same refresh as updateCallViews, but drawn from a channel when no call is held. It also
     * redraws the nickname and has no commander-talking skip.
     */
    public final void updateChannelViews(final ChannelObject channelObject, final String f) {
        mParent.post(new Runnable() {
            @Override
            public void run() {
                mBottomArea.updateViewOfOKTK(channelObject, f);
                mTopArea.updateViewOfOKTK(channelObject, f);
                mTopArea.showMyNickName(PTTSettings.getInstance(mContext).getNickName(), "OKTK_RuntimeUI updateViewOfOKTK");
                mainActivity.updateTabHistoryBadge(f);
                mainActivity.updateAllTabIconIsEnable();
                mainActivity.checkBCPForceJoinPopup();
            }
        });
    }

    /**
     * Picks the redraw source: the held call when there is one, otherwise the channel the picker
     * currently holds.
     */
    public final void updateViewOfOKTK(final String f) {
        Log.d(TAG, "updateViewOfOKTK() " + f);

        if(call != null) {
            updateCallViews(call, f);
        } else {
            updateChannelViews(channelPicker.getPickedChannel(), f);
        }
    }
    /**
     * Confirm-only dialog. Its button releases the current call, resets and stops the app, starts
     * it again and finishes this activity. Stopping before starting lets the new start begin from
     * a reset state.
     */
    public final void showAuthRestartPopup(final String contents) {
        PopupManager.getInstance(mContext).showDialog(mBase.getActivity(), null, contents, mContext.getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {

            @Override
            public void onPositiveClick() {
                stopPTT("showAuthRestartPopup()");
                PTTUtil.resetApp(mContext, false);
                PTTUtil.stopApp(mBase.getActivity(), false);

                // DO restart
                PTTUtil.startApp(mContext, "showAuthRestartPopup");
                mBase.getActivity().finish();
            }

            @Override
            public void onNagativeClick() {

            }
        });
    }

    /**
     * Confirm-only dialog that releases the call, resets app state only when bReset is true, stops
     * the app and finishes the activity.
     */
    public final void showAuthStopPopup(final boolean bReset, final String contents) {
        PopupManager.getInstance(mContext).showDialog(mBase.getActivity(), null, contents, mContext.getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {

            @Override
            public void onPositiveClick() {
                stopPTT("showAuthStopPopup()");
                if(bReset) {
                    PTTUtil.resetApp(mContext, false);
                }
                PTTUtil.stopApp(mBase.getActivity(), false);
                mBase.getActivity().finish();
            }

            @Override
            public void onNagativeClick() {

            }
        });
    }


    /**
     * Three outcomes. The negative button on a forced update stops PTT and closes the activity; on
     * an optional update it simply continues by starting PTT. The positive button opens the in-app
     * APK download screen, reusing an existing instance through CLEAR_TOP and SINGLE_TOP. The
     * extra click listener opens the configured download URL with ACTION_VIEW and then closes the
     * app; if no activity can handle the URL, the exception is printed and the app keeps running.
     */
    public final void showAuthUpdatePopup(final boolean bForceUpdate) {
        PopupManager.getInstance(mContext).showUpdateDialog(mBase.getActivity(), bForceUpdate, new CommonPopup.IPopupMsgListener() {

            @Override
            public void onNagativeClick() {
                if(bForceUpdate) {
                    stopPTT("showAuthUpdatePopup");
                    mBase.getActivity().finish();
                } else {
                    startPTT(true, false, "showAuthUpdatePopup");
                }
            }

            @Override
            public void onPositiveClick() {
                Intent apkDown = new Intent(mContext, ApkDownloadActivity.class);
                apkDown.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(apkDown);
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(PTTSettings.getInstance(mContext).getAppDownloadUrl()));
                    mBase.getActivity().startActivity(intent);

                    stopPTT("showAuthUpdatePopup");
                    mBase.getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronized and posted to the parent view, so intent handlers on any thread can request the
     * channel-removed popup; the popup itself is built on the UI thread.
     */
    public final synchronized void showChannelRemoved(final String f, final String channelName) {
        Log.d(TAG, "showChannelRemoved() - f: " + f + ", channelName:" + channelName);

        mParent.post(new Runnable() {
            @Override
            public void run() {
                showChannelRemovedPopup(channelName);
            }
        });
    }

    /**
     * Confirm-only dialog; confirming hands control to the activity's backToLogin, which is used
     * for duplicate-login conflicts.
     */
    public final void showBackToLoginPopup(final String contents) {
        PopupManager.getInstance(mContext).showDialog(mBase.getActivity(), null, contents, mContext.getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
            @Override
            public void onPositiveClick() {
                mainActivity.backToLogin();
            }

            @Override
            public void onNagativeClick() {

            }
        });
    }

    /**
     * Hops to the UI thread, because it is called from the auth response callback.
     */
    public final void showAuthErrorPopup(final String contents) {
        mBase.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showInfoPopup(contents);
            }
        });
    }

    /**
     * Reached when auth answers 411. The order is: reset the SCF poller, show the operator popup,
     * clear the stored credentials and the auto-login, QR-login, peripheral and join flags, stop
     * the disconnect alarm, power off silently as a user-caused off, and reset the app. The next
     * power-on therefore authenticates without stored login info.
     */
    public final void showQrAuthExpireTimeoutPopup() {
        Log.w(TAG, "showQrAuthExpireTimeoutPopup()");

        SCFManager.getInstance(mContext).resetPoller();
        PopupManager.getInstance(mContext).startOpePopup(20, new JSScfDataRcv(), "showQrAuthExpireTimeoutPopup");

        PTTSettings.getInstance(mContext).setBssId("");
        PTTSettings.getInstance(mContext).setBssbssPwd("");
        PTTOptions.getInstance(mContext).setAutoLogin(false);
        PTTSettings.getInstance(mContext).setQRLoginComplete(false);
        PTTSettings.getInstance(mContext).setPeripheralDevice(null);
        PTTSettings.getInstance(mContext).setJoinCompleted(false, "showQrAuthExpireTimeoutPopup");
        OProAlarmManager.getInstance(mContext).stopPlayDisconnectAlarmTimer(true, "showQrAuthExpireTimeoutPopup");
        powerOff(false, true, "showQrAuthExpireTimeoutPopup");
        PTTUtil.resetApp(mContext, true);
    }

    /**
     * Confirm-only dialog that logs out through the activity; auth uses it when the returned
     * profile does not match the local id.
     */
    public final void showLogoutPopup(final String contents) {
        PopupManager.getInstance(mContext).showDialog(mBase.getActivity(), null, contents, mContext.getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
            @Override
            public void onPositiveClick() {
                mainActivity.logout();
            }

            @Override
            public void onNagativeClick() {
            }
        });
    }

    /**
     * Without a picked channel, or with a picked channel whose sid is 0, it delegates to
     * pickUpCurrChannel, which calls back into startPTT once a channel is chosen. Otherwise it
     * wraps the picked channel in a new ChannelObject, stops the newly-picked timer and waits for
     * checkJoiningPTT. In the callback, the steps must run in order: drop old calls, create the
     * call, bind it with joinPTT, then send the join request to the service. Every failing step
     * ends in stopPTT.
     */
    public final void startPTT(boolean singleTop, boolean playStartSound, String f) {
        Log.d(TAG, "startPTT() - f: " +f + ", singleTop: " + singleTop + ", playStartSound: " + playStartSound);

        hideInfoPopup();
        if (channelPicker.getPickedChannel() == null || channelPicker.getPickedChannel().getSid() == 0) {
            pickUpCurrChannel(playStartSound, "Set Channel by smallest number");
        } else {

            final ChannelObject channel = new ChannelObject();
            channel.setChannel(channelPicker.getPickedChannel());

            stopNewlyPickedTimer("startPTT()");

            PopupManager.getInstance(mContext).checkJoiningPTT(mBase.getActivity(), new PopupManager.CheckJoiningPTTListener() {
                @Override
                public void onResult(boolean success) {
                    if(success == false) {
                        Log.e(TAG, "checkJoiningPTT() failed!");
                        stopPTT("startPTT.checkJoiningPTT() failed!");
                        return;
                    }

                    // STEP1.delete existing calls for PTT
                    CallManager.getInstance(mContext).clearCalls(-1, "startPTT");

                    // STEP2.create Call Instance
                    CallInfo info = new CallInfo(0, channel.isTypePTTVideo() ? 2 : 0);
                    // createCall returns -1 on failure. The CallInfo media value is 2 for a video
                    // PTT channel and 0 otherwise, so the call is created with the channel's
                    // media.
                    int nCallId = CallManager.getInstance(mContext).createCall(info, channel, "startPTT");
                    if(nCallId == -1) {
                        stopPTT("startPTT.createCall() failed!");
                        return;
                    }

                    // STEP3.update mCall to Current Call
                    Call call = joinPTT(nCallId, false, "startPTT");
                    if(call == null) {
                        stopPTT("startPTT.joinPTT() failed!");
                        return;
                    }

                    // STEP4.request the call start from the service
                    CMD_JOIN_REQ req = new CMD_JOIN_REQ();
                    // The request asks the service to show loading, to start its screen as
                    // single-top if asked, and to play the start sound only when the caller passed
                    // playStartSound.
                    req.setLoading(true);
                    req.setSingleTop(singleTop);
                    req.setPlayStartSound(playStartSound);
                    PTTIntent.sendCallStartToService(mContext, info, req, "startPTT");
                }
            });
        }
    }

    /**
     * Schedules one power-on retry on a java.util.Timer thread. Calls are ignored while a retry is
     * pending. When it fires, it sends a power-on request only if power is still off and the last
     * power-off was not by the user, and then stops itself, which clears the field so a later
     * retry can be scheduled. With the default 90000 ms, a retry asked for at power-off fires 90
     * seconds later.
     */
    public final synchronized void startPowerOnTimer(long delay, final String finval) {
        Log.d(TAG, "startPowerOnTimer() - f: " + finval + ", mPowerOnTimer: " + powerOnTimer);

        if(powerOnTimer != null) {
            return;
        }

        powerOnTimer = new Timer();
        powerOnTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "startPowerOnTimer.schedule() - f: " + finval);
                if (!PTTSettings.getInstance(mContext).getMainPower() && !PTTSettings.getInstance(mContext).getPowerOffByUser()) {
                    PTTIntent.sendPowerOnRequest(mContext, true, true, false, "startPowerOnTimer");
                }
                stopPowerOnTimer("schedule()");
            }
        }, delay);
    }

    /* ------------------------------------------------------------
     * override
     * ------------------------------------------------------------
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 11001 (invite member) uses the selected id list from the "select" extra. With
        // B2B2C set to 1, the ids are looked up as department members and turned into contacts;
        // otherwise they come from the user's own contacts. A loading popup stays up until the
        // invite fails or the channel refresh after a successful invite answers. A null data
        // intent or a wrong extra type ends in the catch, without loading being shown.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode);
        IntentUtil.show(TAG, "onActivityResult", data);

        switch(requestCode){
            // invite member
            case 11001: {
                    // -1: RESULT_OK
                    if(resultCode != -1) {
                        return;
                    }

                    try {
                        List<ContactObject> contacts = new ArrayList<ContactObject>();
                        ArrayList<Integer> mSelectedId = (ArrayList<Integer>)data.getSerializableExtra("select");

                        if(PTTEngineer.getInstance(mContext).getB2B2C() == 1) {
                            List<DepartmentMemberObject> dmList = DatabaseManager.getInstance(mContext).getDepartMember().getDepartmentMemberList(mSelectedId);
                            for (DepartmentMemberObject dmo : dmList) {
                                contacts.add(new ContactObject(dmo.getEmpName(), dmo.getEmpMdn(), dmo.getIuid()));
                            }
                        } else {
                            contacts.addAll(DatabaseManager.getInstance(mContext).getMyContact().getContactList(mSelectedId));
                        }

                        mBase.showLoading(false, "onActivityResult");
                        CallManager.getInstance(mContext).inviteMember(call, contacts, new Call.OnResultListener() {

                            @Override
                            public void onResult(Call call, CMD_RES cmd_res) {
                                if(cmd_res.isOK() == false) {
                                    mBase.hideLoading("onActivityResult");
                                    return;
                                }

                                call.getChannelWrapper().refresh(true, "REQUEST_CODE_INVITE_MEMBER", new ChannelManager.Listener() {
                                    @Override
                                    public void onResponse(HttpResponse response) {
                                        mBase.hideLoading("onActivityResult");
                                    }
                                });
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // password input
            case 11003:
                // Leaving the password input (11003) with anything other than RESULT_OK stops the
                // pending PTT call.
                if(resultCode != -1) {
                    stopPTT("REQUEST_CODE_PASSWD_INPUT.!RESULT_OK");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses only log the current view type here; nothing is stopped or closed.
        Log.v(TAG, "onBackPressed() - mViewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick() - view: " + v);
        long nowTime = System.currentTimeMillis();

        switch (v.getId()) {
            case R.id.ll_action_btn_power_on:
            case R.id.iv_action_btn_power_on:
                // Toggles main power: it powers off with sound as a user action, or powers on with
                // sound, single-top and the by-click flag. The by-click flag makes a failed auth
                // power off again.
                if (PTTSettings.getInstance(mContext).getMainPower()) {
                    if ((nowTime - lastClickTime) > 1000) {
                        powerOff(true, true, "iv_action_btn_power_on");
                        lastClickTime = nowTime;
                    }
                } else {
                    if ((nowTime - lastClickTime) > 1000) {
                        powerOn(true, true, true, "iv_action_btn_power_off");
                        lastClickTime = nowTime;
                    }
                }
                break;
            case R.id.ll_action_btn_setting:
            case R.id.iv_action_btn_setting:
                if ((nowTime - lastClickTime) > 500) {
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), SettingMainActivity.class);
                    v.getContext().startActivity(intent);
                    lastClickTime = nowTime;
                }
                break;
            // SOS toggles the floor. With no request pending and no grant, it sends talkReq(call,
            // 3, 6), and in the video layout it expands the video. Otherwise it releases the floor
            // with talkRel. Nothing happens without a call, during an OEM phone call, with power
            // off, or within 500 ms of the last click.
            case R.id.ll_action_sos:
                if(call == null) {
                    Log.d(TAG, "ll_action_sos - mCall == NULL");
                    break;
                }

                if(checkInCall()) {
                    break;
                }

                if (PTTSettings.getInstance(mContext).getMainPower() && (nowTime - lastClickTime) > 500) {
                    if (!call.isMbcpTalkReqing() && !call.isMbcpGranted()) {
                        HookManager.getInstance(mContext).talkReq(call, 3, 6, "ll_action_sos");
                        if (viewType == 3) {
                            mBottomArea.getCurrent().setExpand(mTopArea, true);
                        }
                    } else {
                        HookManager.getInstance(mContext).talkRel(call, "ll_action_sos");
                    }
                    lastClickTime = nowTime;
                }
                break;
            // When the view is not selected, it starts a forced room invite unless a forced
            // channel is already running. When it is selected, it releases the current call, if
            // any.
            case R.id.ll_action_allptt:
                if(v.isSelected() == false) {
                    boolean isForceChannelRunning = PTTSettings.getInstance(mContext).isForceChannelRunning();

                    ALog.debug(this, "onClick() isForceChannelRunning()=[%b]", isForceChannelRunning);

                    if(isForceChannelRunning == true) {
                        return;
                    }

                    ChannelManager.getInstance(mContext).roomForceInvite(v);
                } else {
                    if(call == null) {
                        break;
                    }
                    CallManager.getInstance(mContext).releaseCall(call.getCallId(), null, TAG+"/stopPTT");
                }
                break;
            // Media can be switched only while the floor is idle. Switching from audio to video
            // first needs the auth permission check 1002. In the video layout the change is
            // requested at once; in the audio layout it goes through checkAndMakeMediaChange,
            // which may ask about mobile data. The tab bar is shown in both cases.
            case R.id.ll_audio_video_toggle:
            case R.id.iv_audio_video_toggle:
                if(call == null) {
                    Log.d(TAG, "iv_audio_video_toggle - mCall == NULL");
                    break;
                }

                if(checkInCall()) {
                    break;
                }

                if (PTTSettings.getInstance(mContext).getMainPower() && (nowTime - lastClickTime) > 500) {
                    if(!call.isMbcpIdle()) {
                        Log.d(TAG, "Can't switch media! !MBCP.IDLE");
                        return;
                    }

                    if(!call.isVideoEnabled()) {
                        if(!PTTIntent.checkAuthPermissionAvailable(mContext, mBase.getActivity(), 1002)) {
                            Log.d(TAG, "Can't switch media! I_AUTH_CHECK_TYPE_VIDEOPTT FALSE");
                            return;
                        }
                    }

                    switch (viewType) {
                        case 3: {
                            CallManager.getInstance(mContext).makeMediaChange(call, true, TAG+"/iv_audio_video_toggle");
                            mainActivity.getmTab().setVisibility(View.VISIBLE);
                        }
                        break;
                        case 2: {
                            checkAndMakeMediaChange();
                            mainActivity.getmTab().setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    lastClickTime = nowTime;
                }
                break;
            // Shows a loading popup, keyed by this button's tag, until CallManager reports through
            // CameraChangedListener that the camera changed; the listener then redraws the camera
            // button and hides the loading popup. This button passes false to setFrontCamera.
            case R.id.iv_video_convert_front:
                if (call == null) {
                    Log.d(TAG, "iv_video_convert_front - mCall == NULL");
                    break;
                }

                if (checkInCall()) {
                    break;
                }

                if (PTTSettings.getInstance(mContext).getMainPower() && (nowTime - lastClickTime) >= 1000) {
                    final String tag = "iv_video_convert_front";
                    LoadingPopupActivity.show(mContext, tag);

                    CallManager.getInstance(mContext).setFrontCamera(false, new CallManager.CameraChangedListener() {
                        @Override
                        public void onChanged(boolean bFrontCamera) {
                            mBottomArea.updateFrontCameraView(tag);
                            LoadingPopupActivity.hide(mContext, tag);
                        }
                    }, tag);
                    lastClickTime = nowTime;
                }
                break;
            // Same flow as the front button under its own loading tag, but it passes true to
            // setFrontCamera.
            case R.id.iv_video_convert_rear:
                if (call == null) {
                    Log.d(TAG, "iv_video_convert_rear - mCall == NULL");
                    break;
                }

                if (checkInCall()) {
                    break;
                }

                if (PTTSettings.getInstance(mContext).getMainPower() && (nowTime - lastClickTime) >= 1000) {
                    final String tag = "iv_video_convert_rear";
                    LoadingPopupActivity.show(mContext, tag);

                    CallManager.getInstance(mContext).setFrontCamera(true, new CallManager.CameraChangedListener() {
                        @Override
                        public void onChanged(boolean bFrontCamera) {
                            mBottomArea.updateFrontCameraView(tag);
                            LoadingPopupActivity.hide(mContext, tag);
                        }
                    }, tag);
                    lastClickTime = nowTime;
                }
                break;
            // Wrapper layouts forward to the button the bottom area currently shows, so clicks on
            // the wrapper and on the icon take the same path.
            case R.id.ll_video_alter_image:
                mBottomArea.getCurrentAlterImage().performClick();
                break;
            case R.id.ll_video_convert_front_rear:
                mBottomArea.getCurrentFrontRear().performClick();
                break;
            // Redraws the my-screen toggle with false. iv_video_screen does the same with true.
            // The screen area itself is switched only while this user holds the floor.
            case R.id.iv_video_myscreen:
                if (call == null) {
                    Log.d(TAG, "iv_video_myscreen - mCall == NULL");
                    break;
                }

                if (checkInCall()) {
                    break;
                }

                if (PTTSettings.getInstance(mContext).getMainPower()) {
                    mBottomArea.updateMyScreenView(call, false, "iv_video_myscreen");
                    if (call.isMbcpGranted()) {
                        mScreenArea.updateMyScreen(call);
                    }
                }
                break;
            case R.id.iv_video_screen:
                if (call == null) {
                    Log.d(TAG, "iv_video_screen - mCall == NULL");
                    break;
                }

                if (checkInCall()) {
                    break;
                }

                if (PTTSettings.getInstance(mContext).getMainPower()) {
                    mBottomArea.updateMyScreenView(call, true, "iv_video_screen");
                    if (call.isMbcpGranted()) {
                        mScreenArea.updateMyScreen(call);
                    }
                }
                break;
            case R.id.rl_audio_volume_plus:
                mBottomArea.getCurrent().volumeUp(true);
                break;
            case R.id.rl_audio_volume_minus:
                mBottomArea.getCurrent().volumeDown(true);
                break;
            // Bluetooth is switched only when both a Bluetooth connection and a headset are
            // reported. The requested state is set opposite to the toggle's current selection, so
            // a selected toggle turns Bluetooth off. The resulting audio path is saved, and a
            // loading popup covers a fixed one second, not the actual switch. Without a headset, a
            // no-Bluetooth popup is opened instead.
            case R.id.ll_audio_bt_toggle:
            case R.id.iv_audio_bt_toggle:
                if (call == null) {
                    Log.d(TAG, "iv_audio_bt_toggle - mCall == NULL");
                    break;
                }

                if (PTTSettings.getInstance(mContext).getMainPower() && (nowTime - lastClickTime) > 500) {
                    Log.d(TAG, (("iv_audio_bt_toggle - isBluetoothOn : " + HeadsetManager.getInstance().isBluetoothOn()) + ", isBluetoothConnected:" + HeadsetManager.getInstance().isBluetoothConnected()) + ", isBluetoothHeadsetConnected:" + HeadsetManager.getInstance().isBluetoothHeadsetConnected());

                    if(HeadsetManager.getInstance().isBluetoothConnected() && HeadsetManager.getInstance().isBluetoothHeadsetConnected()) {
                        boolean result = mBottomArea.getCurrent().ll_audio_bt_toggle.isSelected();
                        Log.d(TAG, "iv_audio_bt_toggle - isCurrentSelect : " + result);
                        if(result) HeadsetManager.getInstance().setBluetoothRequested(false);
                        else       HeadsetManager.getInstance().setBluetoothRequested(true);

                        PTTSettings.getInstance(mContext).setPTTAudioPath(HeadsetManager.getInstance().getRequestedAudioPath());
                        ALog.debug(this, "jdoe getAudioPath()=[%d]", HeadsetManager.getInstance().getRequestedAudioPath());

                        LoadingPopupActivity.show(mContext, TAG);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadingPopupActivity.hide(mContext, TAG);
                            }
                        }, 1000);
                    } else {
                        try {
                            CommonPopupActivity.startNoBluetoothFoundPopupActivity(mainActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    lastClickTime = nowTime;
                }
                break;

            // Requests the opposite of the speaker toggle's current selection, saves the resulting
            // audio path, and shows a loading popup for a fixed one second.
            case R.id.ll_audio_spk_toggle:
            case R.id.iv_audio_spk_toggle:
                if (call == null) {
                    Log.d(TAG, "iv_audio_spk_toggle - mCall == NULL");
                    break;
                }

                if (PTTSettings.getInstance(mContext).getMainPower() && (nowTime - lastClickTime) > 500) {
                    boolean result = mBottomArea.getCurrent().ll_audio_spk_toggle.isSelected();
                    Log.d(TAG, "iv_audio_spk_toggle - isCurrentSelect : " + result);
                    HeadsetManager.getInstance().setSpeakerphoneRequested(!result);

                    PTTSettings.getInstance(mContext).setPTTAudioPath(HeadsetManager.getInstance().getRequestedAudioPath());
                    ALog.debug(this, "jdoe getAudioPath()=[%d]", HeadsetManager.getInstance().getRequestedAudioPath());

                    LoadingPopupActivity.show(mContext, TAG);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadingPopupActivity.hide(mContext, TAG);
                        }
                    }, 1000);
                    lastClickTime = nowTime;
                }
                break;
            case R.id.ll_video_expand_reduction:
                mBottomArea.getCurrentExpandReduction().performClick();
                break;
            // Expand and reduce use lastExpandTime with a 500 ms gap, so they are not blocked by
            // recent clicks on other buttons.
            case R.id.iv_video_expand:
                if((nowTime - lastExpandTime) >= 500) {
                    mBottomArea.getCurrent().setExpand(mTopArea, true);
                    lastExpandTime = nowTime;
                }
                break;
            case R.id.iv_video_reduction:
                if((nowTime - lastExpandTime) >= 500) {
                    mBottomArea.getCurrent().setExpand(mTopArea, false);
                    lastExpandTime = nowTime;
                }
                break;

            case R.id.ll_lcd_channel_num:
                if(checkInCall()) {
                    break;
                }
                if ((nowTime - lastClickTime) > 1000) {
                    PTTSettings.getInstance(mContext).getMainPower();
                    lastClickTime = nowTime;
                }
                break;
            // Opens the bottom sheet collapsed with sheet type 0, the channel list; the address
            // button uses type 2 and also hides the contact badge first.
            case R.id.ll_main_menu_channel:
                if(checkInCall()) {
                    break;
                }

                if ((nowTime - lastClickTime) > 1000) {
                    bottomSheetArea.setType(0);
                    // 4: collapsed
                    bottomSheetArea.getSheetBehavior().setState(4);
                    lastClickTime = nowTime;
                }
                break;

            case R.id.ll_main_menu_address:
                if(checkInCall()) {
                    break;
                }

                if ((nowTime - lastClickTime) > 1000) {
                    mTopArea.getMenuArea().updateContactBadge(View.GONE);
                    bottomSheetArea.setType(2);
                    bottomSheetArea.getSheetBehavior().setState(4);
                    lastClickTime = nowTime;
                }
                break;

            // History opens sheet type 1 with no OEM call check and no debounce.
            case R.id.ll_main_menu_history:
                bottomSheetArea.setType(1);
                bottomSheetArea.getSheetBehavior().setState(4);
                break;

            // A user who already owns five or more channels gets an information dialog instead of
            // the create screen. For example, with exactly five owned channels, the dialog appears
            // and the debounce time is still updated.
            case R.id.ll_main_menu_newchannel:
            {
                if(checkInCall()) {
                    break;
                }

                if((nowTime - lastClickTime) > 1000) {
                    int myOwnedChaneelCount = ChannelManager.getInstance(mContext).getMyOwnedList().length;
                    if(myOwnedChaneelCount >= 5) {
                        PopupManager.getInstance(mContext).showDialog(mBase.getActivity(), null, mContext.getString(R.string.http_417),
                                mContext.getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
                                    @Override
                                    public void onPositiveClick() {

                                    }

                                    @Override
                                    public void onNagativeClick() {

                                    }
                                });

                        lastClickTime = nowTime;
                        break;
                    }

                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), ChannelCreateActivity.class);
                    v.getContext().startActivity(intent);
                    lastClickTime = nowTime;
                }
            }
                break;
            // Opens channel info for the current call's channel, passed as a JSON string extra;
            // without a call, nothing happens.
            case R.id.ll_main_menu_info: {
                if(call == null) {
                     Log.d(TAG, "ll_main_menu_info - mCall == NULL");
                    break;
                }

                if(checkInCall()) {
                    break;
                }

                if((nowTime - lastClickTime) > 1000) {
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), ChannelInfoActivity.class);
                    intent.putExtra(ChannelInfoActivity.EXTRA_CHANNEL_INFO, JSUtil.json2String(call.getChannel()));
                    v.getContext().startActivity(intent);
                    lastClickTime = nowTime;
                }
            }
            break;
        }
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event, String f) {
        boolean keyUse = PTTOptions.getInstance(mContext).getVolumeKeyUse();
        boolean targetKey = HookManager.getInstance(mContext).isTargetHardKey(keyCode);

        Log.d(TAG, "onKeyDownEvent() - f: " + f + ", keyCode: " + keyCode + ", keyUse: " + keyUse + ", targetKey: " + targetKey);

        if (PTTSettings.getInstance(mContext).getMainPower() == false) {
            Log.w(TAG, "onKeyDownEvent() - SKIP reason by MainPower OFF");
            return super.onKeyDown(keyCode, event);
        }

        if (keyUse == false) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    return mBottomArea.getCurrent().volumeUp(true);
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return mBottomArea.getCurrent().volumeDown(true);
                default:
                    break;
            }
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return onHookAndTalk(true, true, false);
                default:
                    break;
            }
        }

        if (targetKey) {
            return onHookAndTalk(true, true, true);
        } else {
            if (DPadManager.getInstance(mContext).onNumericKeyDown(keyCode, TAG)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUpEvent(int keyCode, KeyEvent event, String f) {
        boolean keyUse = PTTOptions.getInstance(mContext).getVolumeKeyUse();
        boolean targetKey = HookManager.getInstance(mContext).isTargetHardKey(keyCode);

        Log.d(TAG, "onKeyUpEvent() - f: " + f + ", keyCode: " +keyCode + ", keyUse: " + keyUse + ", targetKey: " + targetKey);

        if (PTTSettings.getInstance(mContext).getMainPower() == false) {
            Log.w(TAG, "onKeyUpEvent() - SKIP reason by MainPower OFF");
            return super.onKeyUp(keyCode, event);
        }

        if (keyUse) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return onHookAndTalk(false, true, false);
                default:
                    break;
            }
        }

        if (targetKey) {
            return onHookAndTalk(false, true, true);
        } else {
            if (DPadManager.getInstance(mContext).onNumericKeyUp(keyCode, TAG) ||
                super.onKeyUp(keyCode, event)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onVolumeJump(int direction) {
        return mBottomArea.getCurrent().volumeJump(direction);
    }

    @Override
    public void onReplace(boolean bReplace) {
        super.onReplace(bReplace);
        Log.v(TAG, "onReplace() - ENTER - visible: " + bReplace);

        if(bReplace == true) {
            if(OEMCallManager.isInCall(mContext) == false && PTTSettings.getInstance(mContext).getMainPower()) {
                if(!channelPicker.isPaused() && !PTTSettings.getInstance(mContext).isForceChannelRunning()) {
                    pickUpCurrChannel(false, "onReplace("+bReplace+")");
                }
                stopNewlyPickedTimer("onReplace");
                setOnClick("onReplace()");
                onUpdate();
                setFocusNavigationDelayed(500, "onReplace()");
            }
        } else {
            if(call != null && call.isMbcpGranted()){
                HookManager.getInstance(mContext).talkRel(call, "onReplace(false)");
            }
        }

        Log.v(TAG, "onReplace() - LEAVE - visible: " + bReplace);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if(!PTTSettings.getInstance(mContext).getMainPower()) {
            boolean pttDown = HookManager.getInstance(mContext).isPTTDown();
            if (pttDown) {
                powerOn(true, true, false, "onCreate");
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        stopPowerOnTimer("destroy");
    }

    @Override
    public void onPause() {
        Log.v(TAG, "onPause()");
    }

    @Override
    public void onProcess(Intent intent) {
        Log.d(TAG, "onProcess");
        try {
            int action = PTTIntent.Action.valueOf(intent.getAction());
            switch(action) {
                case 3: {
                    procCallEvent(intent);
                } break;
                case 4: {
                    procAudioEvent(intent);
                } break;
                case 110: {
                    procMuteEvent(intent);
                } break;
                case 2: {
                    procMbcpEvent(intent);
                } break;
                case 5: {
                    procChannelEvent(intent);
                } break;
                case 12: {
                    procPowerOnRequest(intent);
                } break;
                case 1: {
                    procDataRcv(intent);
                } break;
                case 9: {
                    procChatRcv(intent);
                } break;
                case 0: {
                    procSCFStateChanged(intent);
                } break;
                case 14: {
                    procTouchEvent(intent);
                } break;
                case 99: {
                    procRuntimeCommand(intent);
                } break;
                case 410:{
                    procUpdateNickName(intent);
                } break;
                case 412: {
                    procPickupCurrentChannel(intent);
                } break;
                case 405: {
                    procChangeVideoView(intent);
                } break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate() {
        Log.v(TAG, "onUpdate() - ENTER");

        switch (viewType) {
            case 0:
                if(splashShown == false) {
                    splashShown = true;
                    mBottomArea.setCurrent(0);
                    mTopArea.startSplashAnimation("onUpdate", new MainLcdArea.SplashListener() {
                        @Override
                        public void onStop() {
                            splashShown = false;
                            viewType = 2;

                            if (call != null) {
                                mTopArea.getLcdArea().updateViewOfMain(call.getChannel(), "I_SPLASH");
                            } else {
                                mTopArea.getLcdArea().setmViewType(2);
                                updateChannelViews(channelPicker.getPickedChannel(), "I_SPLASH");
                            }
                        }
                    });
                }
                break;
            case 2:
                mBottomArea.setCurrent(2);
                updateViewOfOKTK("onUpdate/I_AUDIO");
                mTopArea.setBackgroundResource(0);

                Log.v(TAG, "onUpdate() - mTopArea.show() ========= mTopArea.isVisible:" + mTopArea.isVisible());
                mTopArea.show();
                break;
            case 3:
                mBottomArea.setCurrent(3);
                updateViewOfOKTK("onUpdate/I_VIDEO");
                ll_full_bg.setBackgroundResource(0);
                mBottomArea.getVideoHookArea().setType(3);
                if(call != null){
                    mBottomArea.getVideoHookArea().updateMyScreenView(call, call.getVoipWrapper().isMyScreen(), TAG+" onUpdate");
                }
                break;
        }

        mTopArea.updateAudioState("onUpdate");
        mBottomArea.getCurrent().updatePTTVolumeView("onUpdate");
        mBottomArea.updateAudioPathEvent("onUpdate");
        Log.v(TAG, "onUpdate() - LEAVE");
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume()");
        onUpdate();

        setFocusNavigationDelayed(500, "onResume()");
    }
    @Override
    public void onStop() {
        super.onStop();
        if (pttPressed) {
            pttPressed = false;
            HookManager.getInstance(mContext).setPTTDown(false, "onStop()");
            HookManager.getInstance(mContext).setPressing(false, "onStop()");
            if(call != null && call.isMbcpGranted()) {
                HookManager.getInstance(mContext).talkRel(call, "onStop()");
            }
        }
    }

    /**
     * Returns false, leaving the key unconsumed, while main power is off. Otherwise HookManager
     * decides the action from keyDown, with source 7 for hardware PTT keys and 0 for the on-screen
     * hook or volume keys. Action 1 in the video layout expands the video.
     */
    public final boolean onHookAndTalk(boolean keyDown, boolean keyUse, boolean targetKey) {
        if (PTTSettings.getInstance(mContext).getMainPower() == false) {
            Log.w(TAG, "onHookAndTalk() SKIP - MainPower Status OFF");
            return false;
        }

        boolean result = false;
        int action = HookManager.getInstance(mContext).onHookAndTalk(keyDown, -1, (targetKey ? 7 : 0), "onHookAndTalk");

        if (action == 1 && viewType == 3) {
            mBottomArea.getCurrent().setExpand(mTopArea, true);
        }

        // the key is consumed unless the hook action was rejected
        result = (action != -1);
        return result;
    }

    /**
     * Returns true, after showing the "in use during phone call" popup, while an OEM phone call is
     * active; click handlers then stop.
     */
    public boolean checkInCall(){
        boolean bRet = false;
        if (OEMCallManager.isInCall(mContext) == true) {
            PopupManager.getInstance(mContext).showUseInOemCall(mBase.getActivity());
            bRet = true;
        }

        return bRet;
    }

    /**
     * On mobile data, unless the user has already agreed to data charges, a dialog asks before
     * switching to video. Only the positive answer switches media. With the box ticked, the
     * consent is saved from either answer, so later switches skip the dialog. On other networks,
     * the change is requested at once.
     */
    public void checkAndMakeMediaChange() {
        if(PTTUtil.isNetworkMobile(mContext) && !PTTSettings.getInstance(mContext).getMediaChangeDataCharge()){
            PopupManager.getInstance(mContext).showDialog(mBase.getActivity(), null, mContext.getString(R.string.popup_info_ptt_media_change_to_video_owner), mContext.getString(R.string.common_button_no),
                    mContext.getString(R.string.common_button_yes), new CommonPopup.IPopupCheckListener() {
                        @Override
                        public void onPositiveClick(boolean bIsChecked) {
                            if (bIsChecked)
                                PTTSettings.getInstance(mContext).setMediaChangeDataCharge(bIsChecked);
                            CallManager.getInstance(mContext).makeMediaChange(call, true, TAG+"/checkAndMakeMediaChange(2)");
                        }

                        @Override
                        public void onNagativeClick(boolean bIsChecked) {
                            if (bIsChecked)
                                PTTSettings.getInstance(mContext).setMediaChangeDataCharge(bIsChecked);
                        }
                    });
        }
        else {
            CallManager.getInstance(mContext).makeMediaChange(call, true, TAG+"/checkAndMakeMediaChange(1)");
        }
    }

    public void clearCall(String f) {
        stopPTT(f+"/clearCall");
    }

    /**
     * Resets local call state only; unlike stopPTT, it asks CallManager for nothing. The call
     * field is nulled at once, so later checks see no call, while the posted runnable clears
     * comments, idles the bottom view and empties the screen frame on the UI thread without
     * reading the field.
     */
    public final void clearPTT(String f) {
        Log.d(TAG, "clearPTT() - f: " +f);
        if(call != null) {
            call.getChannel().getChannelType();
            final String finval = f;
            mParent.post(new Runnable() {
                @Override
                public void run() {
                    mTopArea.hideComment(finval);
                    mScreenArea.hideComment(finval);
                    mBottomArea.getCurrent().onIdle(finval);
                    mScreenArea.switchFrame(null, -1);
                }
            });

            call = null;
        }
    }

    /**
     * Only one auth request runs at a time. cpcode and iuid are captured before the request, so
     * the response can detect a changed cp code or a different user. Login info is sent only when
     * both a bssid and a password are stored, and it carries the iuid only on the Smcon flavor.
     * The loading popup and the in-progress flag are cleared first thing in the response.
     */
    public void doAuthAndCheck(final boolean bSingleTop, final boolean bPlayStartSound, final boolean isPowerOnByClick) {
        if (authInProgress) {
            Log.w(TAG, "doAuth() - in progress!!");
            return;
        }

        authInProgress = true;
        final String cpcode = PTTSettings.getInstance(mContext).getCpCode();
        final long iuid = PTTSettings.getInstance(mContext).getLocalId();
        String bssid = PTTSettings.getInstance(mContext).getBssId();
        String bssPwd = PTTSettings.getInstance(mContext).getBssbssPwd();
        JSLoginInfo loginInfo = null;

        // key check
        if (!TextUtils.isEmpty(bssid) && !TextUtils.isEmpty(bssPwd)) {
            loginInfo = new JSLoginInfo();
            loginInfo.setBssId(bssid);
            loginInfo.setBssPwd(bssPwd);

            if (PTTConfig.isFlavorSmcon()) {
                loginInfo.setIuid((int) iuid);
            }
        }

        final String finval = "doAuthAndCheck";
        LoadingPopupActivity.show(mContext, finval);

        ProvisionManager.getInstance(mContext).authinfo(loginInfo, 1, 7000, 1,
                new ProvisionManager.Listener() {

                private void showInvalidUser(){
                    final String subTitle = mContext.getString(R.string.popup_invalid_user_iuid);
                    showLogoutPopup(subTitle);
                }

                @Override
                public void onResponse(HttpResponse response) {
                    authInProgress = false;
                    LoadingPopupActivity.hide(mContext, finval);

                    String subTitle = null;

                    // Transport failures map 100001 to the no-network text, 100007 to the
                    // airplane-mode text and any other reason to a generic server error. They
                    // power off only when the user started power-on by a click.
                    if(response.isEOK() == false) {
                        int httpReason = response.getHttpReason();
                        switch (httpReason) {
                            case 100001:
                                subTitle = mContext.getString(R.string.common_error_no_network);
                                break;
                            case 100007:
                                subTitle = mContext.getString(R.string.common_popup_msg_airplane);
                                break;
                            default:
                                subTitle    = mContext.getString(R.string.http_500);
                                break;
                        }

                        showAuthErrorPopup(subTitle);
                        if (isPowerOnByClick) powerOff(false, false, "doAuthAndCheck() failed(1)");
                        return;
                    }

                    JSAuthInfoRes body = (JSAuthInfoRes) response.getObject();

                    switch (response.getCode()) {
                        case 200: {
                            // On the Smcon flavor, a profile whose iuid differs from the local id
                            // shows the invalid-user logout popup and stops before any settings
                            // are written.
                            if(body.getProfile().getIuid().longValue() != iuid && PTTConfig.isFlavorSmcon() == true) {
                                mBase.getActivity().runOnUiThread(() -> {
                                    showInvalidUser();
                                });

                                return;
                            }

                            MCS.buildSettingsAuth(PTTSettings.getInstance(mContext), body);

                            try {
                                String new_cpCode = PTTSettings.getInstance(mContext).getCpCode();
                                // A restart is needed only when both the old and the new cp code
                                // are non-empty and differ; a first login with no stored cp code
                                // carries on.
                                if (!TextUtils.isEmpty(new_cpCode) && !TextUtils.isEmpty(cpcode) && new_cpCode.equals(cpcode) == false) {
                                    // change-cpcode needs restart
                                    showAuthRestartPopup(mContext.getString(R.string.popup_cpcode_changed_and_restart));
                                    return;
                                }

                                if (PTTSettings.getInstance(mContext).getJoinCompleted() == false) {
                                    PTTSettings.getInstance(mContext).setJoinCompleted(true, "doAuthAndCheck/200");
                                }

                                // check app update
                                String ver = PTTSettings.getInstance(mContext).getAppVersion();
                                JSAppUpdate update = body.getAppUpdate();
                                // Only a local version that compares lower than the server's
                                // triggers an update popup: optional for flag 0, forced for flag
                                // 1. Any other flag continues as if up to date.
                                if (VersionCheckUtil.compareTo(ver, update.getAppVersion()) < 0) {
                                    int flag = update.getForceUpdate();
                                    switch (flag) {
                                        case 0:
                                            showAuthUpdatePopup(false);
                                            return;
                                        case 1:
                                            showAuthUpdatePopup(true);
                                            return;
                                        default:
                                            break;
                                    }
                                }

                                // An event notice ends the flow here, and the notice's confirm
                                // button starts PTT instead of pickUpCurrChannel.
                                if (null != body.getEventNotice()) {
                                    showEventNoticePopup(body.getEventNotice());
                                    return;
                                }

                                if (!VariantManager.isISW() && !PTTConfig.isFlavorAmkor()) {
                                    if (PTTSettings.getInstance(mContext).getMainPower()) {
                                        if (PTTSettings.getInstance(mContext).getLocationOnOff()) {
                                            if (!LocationUtil.getInstance(mContext).isLocationEnabled(false)) {
                                                Log.w(TAG, "Location Not Enabled!");
                                                PopupManager.getInstance(mContext).startPTTPopup(16, null,
                                                        null, TAG);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Reached after a 200 response even if a step in the try block above
                            // threw, since the exception is only printed.
                            pickUpCurrChannel(bPlayStartSound, "authinfo()");
                        }
                        break;
                        // 401 closes the loading popup and does nothing else: no popup and no
                        // power-off.
                        case 401:
                            break;
                        case 403:
                        case 404: {
                            showAuthStopPopup(true, mContext.getString(R.string.toast_authinfo_404));
                        }
                        break;
                        case 405: {
                            showAuthStopPopup(true, mContext.getString(R.string.toast_authinfo_405));
                        }
                        break;
                        case 406: {
                            showAuthUpdatePopup(true);
                        }
                        break;
                        // Duplicate login (409) clears the join flag, the credentials, auto-login
                        // and QR login, and stops the SCF poller if it runs. The message shown
                        // depends on whether the response contents say multi-login is supported.
                        case 409: {
                            PTTSettings.getInstance(mContext).setJoinCompleted(false, "doAuthAndCheck/409");
                            OProAlarmManager.getInstance(mContext).stopPlayDisconnectAlarmTimer(true, "doOKTKAuth/409");

                            PTTSettings.getInstance(mContext).setBssId("");
                            PTTSettings.getInstance(mContext).setBssbssPwd("");
                            PTTOptions.getInstance(mContext).setAutoLogin(false);
                            PTTSettings.getInstance(mContext).setQRLoginComplete(false);
                            if (SCFManager.getInstance(mContext).isRunning()) {
                                SCFManager.getInstance(mContext).stopPoller();
                            }

                            mBase.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final String duplicated = mContext.getString(R.string.popup_msg_warning_duplicated_login);
                                    final String message = (MCS.isSupportMultiLogin(response.getContents())) ? mContext.getString(R.string.popup_warn_conflict_logout) : duplicated;
                                    showBackToLoginPopup(message);
                                }
                            });
                        }
                        break;
                        case 410: {
                            showAuthErrorPopup(mContext.getString(R.string.auth_failed_license_expired));
                        }
                        break;
                        // The body is checked for null here, since a 503 may carry no parsed
                        // object.
                        case 503: {
                            if(null != body && null != body.getEventNotice()) showEventNoticePopup(body.getEventNotice());
                        }
                        break;
                        case 411: {
                            mBase.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showQrAuthExpireTimeoutPopup();
                                }
                            });
                        }
                        break;
                        // Any other code shows a generic server error and powers off silently,
                        // whether or not the power-on came from a click.
                        default:
                            subTitle = mContext.getString(R.string.http_500);
                            showAuthErrorPopup(subTitle);

                            powerOff(false, false, "doAuthAndCheck() failed(2) - code: " + response.getCode() + ")");
                            break;
                    }
                }
            });
    }

    /**
     * Does nothing if power is already on. The previous user-power-off flag is read before being
     * cleared, so the start sound plays only when the last power-off was not by the user. Auth
     * runs asynchronously, while the service touch, power-on sound, presence update, chat services
     * and channel views all run at once, without waiting for its answer.
     */
    public final void powerOn(final boolean bSound, final boolean singleTop, final boolean isPowerOnByClick, String f) {
        final String tag = TAG;

        Log.d(tag, "powerOn() - f: "+f + ", soundFlag: " + bSound + ", singleTop:" + singleTop + ", isPowerOnByClick:"+ isPowerOnByClick);
        if (PTTSettings.getInstance(mContext).getMainPower()) {
            Log.d(tag, "Already powerOn");
            return;
        }

        boolean powerOffByUser = PTTSettings.getInstance(mContext).getPowerOffByUser();

        PTTUtil.power(mContext, true, true, f);
        PTTSettings.getInstance(mContext).setPowerOffByUser(false);

        doAuthAndCheck(singleTop, !powerOffByUser, isPowerOnByClick);
        PTTIntent.sendTouchToService(mContext, 9000, f);

        if (bSound) {
            PoolManager.getInstance(mContext).playPowerOn("powerOn");
        }

        ProvisionManager.getInstance(mContext).updatePresence(1, null);
        ChattingServiceManager.getInstance(mContext).startServices();

        updateChannelViews(channelPicker.getPickedChannel(), f);
        mainActivity.updateAllTabIconIsEnable();
    }

    /**
     * Delegates to PowerOffTask on the UI thread. Note that PowerOffTask takes upByUser before
     * bSound, the reverse of this method's parameters.
     */
    public final void powerOff(boolean bSound, boolean upByUser, String f) {
        mBase.getActivity().runOnUiThread(new PowerOffTask(this, upByUser, bSound, f));
    }

    /**
     * Runs only when the picker is flagged as updated, and clears that flag after a successful
     * pick, so repeated calls do nothing until an event sets it again. After a pick, it stops if
     * power went off. With no held call, it joins a running non-1:1 call that CallManager already
     * has, and otherwise starts a new PTT call. If no channel comes back while powered, a toast is
     * shown and the channel list opens after one second.
     */
    public final void pickUpCurrChannel(final boolean bPlayStartSound, final String f) {
        Log.d(TAG, "pickUpCurrChannel() - f: " +f + ", playStartSound:" + bPlayStartSound);
        if(!channelPicker.isUpdated()) {
            Log.d(TAG, "pickUpCurrChannel() - skip - !UPDATED");
            return;
        }

        mBase.showLoading(false, "pickUpCurrChannel");
        channelPicker.pickAfterUpdate(new ChannelPicker.Listener() {
            @Override
            public void onChannelPicked(ChannelObject channel) {

                mBase.hideLoading("pickUpCurrChannel");

                if (channel != null) {
                    updateChannelViews(channelPicker.getPickedChannel(), "pickUpCurrChannel");
                    channelPicker.setUpdated(false, "pickUpCurrChannel");

                    if (!PTTSettings.getInstance(mContext).getMainPower()) {
                        Log.d(TAG, "pickUpCurrChannel() - mainPower(1)");
                        return;
                    }

                    if(call == null) {
                        Call call = CallManager.getInstance(mContext).getCall("onChannelPicked");
                        if (call != null && call.isRunning() && call.getChannel().isTypePTT1To1() == false) {
                            CallManager.getInstance(getContext()).joinPTT(call.getSid(), null,
                                    "pickUpCurrChannel/AlreadyStarted...");
                        } else {
                            startPTT(true, bPlayStartSound, "pickUpCurrChannel");
                        }
                    }
                }else {
                    if (!PTTSettings.getInstance(mContext).getMainPower()) {
                        Log.d(TAG, "pickUpCurrChannel() - Power Off(2)");
                        return;
                    }

                    showNoSuchMyChannelToast(1000);
                }
            }
        });
    }

    /**
     * Popup variant of the missing-channel notice; its confirm button opens the channel list.
     */
    public void showNoSuchMyChannel(long delay) {
        mPopup.showNoSuchMyChannel(mBase.getActivity(), delay, new CommonPopup.IPopupMsgListener() {
            @Override
            public void onPositiveClick() {
                goToChannelListActivity();
            }

            @Override
            public void onNagativeClick() {

            }
        });
    }

    /**
     * Uses a main-looper handler, so it can be called from picker callbacks on any thread; the
     * channel list opens after the given delay, whether or not the toast is still visible.
     */
    public void showNoSuchMyChannelToast(long delay) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        ToastUtil.show(mContext, mainHandler, mContext.getString(R.string.popup_error_no_such_my_channel));
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToChannelListActivity();
            }
        }, delay);
    }

    /**
     * Selects tab index 1 unless it is already selected, expands the bottom sheet to the channel
     * list type and redraws from the picked channel.
     */
    public final void goToChannelListActivity() {
        if (!mainActivity.getmTab().getTabAt(1).isSelected()) {
            mainActivity.getmTab().getTabAt(1).select();
        }
        // 3: expanded
        bottomSheetArea.getSheetBehavior().setState(3);
        bottomSheetArea.setType(0);

        updateChannelViews(channelPicker.getPickedChannel(), "goToChannelListActivity()");
    }

    /**
     * Does nothing when the stored lock already equals bOn. Otherwise it saves the new lock, plays
     * the matching lock or unlock sound, and re-applies the lock to listeners through setOnClick,
     * before the lock icon is redrawn on the UI thread.
     */
    public final void powerLock(boolean bOn, String f) {
        if(PTTSettings.getInstance(mContext).getMainPowerLock() == bOn) return;

        PTTSettings.getInstance(mContext).setMainPowerLock(bOn);
        if(bOn) {
            PTTUtil.playPowerLock(mContext);
        } else {
            PTTUtil.playPowerUnlock(mContext);
        }

        setOnClick(f);

        final boolean lock = bOn;
        mParent.post(new Runnable() {
            @Override
            public void run() {
                mTopArea.updateLockState("powerLock("+lock+")");
            }
        });
    }

    /**
     * Looks up the call by id and returns null, leaving the held call untouched, when it is
     * missing, is not a PTT call or is a 1:1 PTT call. A successful join closes any
     * channel-removed popup, optionally makes the call's channel the picked one, and binds the
     * call through setCall.
     */
    public final Call joinPTT(int callId, boolean bSetPicked, String f) {
        final String tag = TAG;
        Log.d(tag, "[" +f + "] joinPTT() - mCall: " + call);
        Call call = CallManager.getInstance(mContext).getCall(callId, "joinPTT");
        if(call == null || call.isPTTCall() == false || call.getChannel().isTypePTT1To1() == true) {
            Log.e(tag, "joinPTT() - failed to find Call by callId(" + callId+")");
            return null;
        }

        hideChannelRemoved("joinPTT");
        if(bSetPicked) {
            ChannelPicker.getInstance(mContext).setPickedChannel(call.getChannel(), tag+"/joinPTT");
        }
        setCall(call);
        return call;
    }

    public final void setupFocusLinks() {
        // Each end of the top-row chain points at itself in the outer direction, so arrow keys
        // stop at the row's edges instead of leaving the row.
        if (focusableChannel != null && focusableAddress != null) {
            // 현재 포커스가 focusableChannel 인 상태에서 해당 화살표를 누를 경우 다음 포커스가 될 goto View id를 지정합니다.
            focusableChannel.setNextFocusRightId(focusableAddress.getId());
            focusableAddress.setNextFocusLeftId(focusableChannel.getId());
            focusableChannel.setNextFocusLeftId(focusableChannel.getId());
        }

        if (focusableAddress != null && focusableMessage != null) {
            focusableAddress.setNextFocusRightId(focusableMessage.getId());
            focusableMessage.setNextFocusLeftId(focusableAddress.getId());
            focusableMessage.setNextFocusRightId(focusableMessage.getId());
        }

        if (focusableFirst != null && focusableSetting != null) {
            focusableFirst.setNextFocusRightId(focusableSetting.getId());
            focusableSetting.setNextFocusLeftId(focusableFirst.getId());
        }
    }

    /**
     * Makes this view focusable, including in touch mode, and installs a key handler. On key-down,
     * the handler moves focus into the SOS control in the video layout, or the channel menu
     * otherwise, and consumes the key. Key-up returns false. The version text is hidden each time
     * this runs.
     */
    public void requestRootFocus(String f) {
        Log.d(TAG, "requestRootFocus() - f: " + f);
        setFocusable(true);
        setFocusableInTouchMode(true);

        setOnFocusChangeListener(focusChangeListener);
        setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_ENTER:
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(TAG, "requestRootFocus/onKey() - parent, keyCode: " + keyCode + ", keyEvent: " + keyEvent.toString());
                            View tempView = null;
                            if(viewType == 3) {
                                tempView = mBottomArea.getFocusableActionSOS();
                            } else {
                                tempView = mTopArea.getMenuArea().getFocusableChannel();
                            }

                            if(tempView != null) {
                                tempView.requestFocus();
                            }
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        requestFocus();

        hideVersionText();
    }

    /**
     * A layout without tvVersion throws when its visibility is set; the exception is printed and
     * ignored.
     */
    public final void hideVersionText() {
        try {
            TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
            tvVersion.setVisibility(View.GONE);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Makes the view focusable before requesting focus; a null view is ignored.
     */
    public void requestChildFocus(View view, String f) {
        Log.d(TAG, "requestChildFocus() - f: " + f + ", view: " + view);
        if(view != null) {
            view.setFocusable(true);
            view.requestFocus();
        }
    }

    /**
     * Cancels and purges the timer, if any, and always resets newlyPickedTime to zero, even when
     * no timer was running.
     */
    public final void stopNewlyPickedTimer(String f) {
        if(newlyPickedTimer != null) {
            Log.d(TAG, "stopNewlyPickedTimer() - f: " + f +", mNewlyPickedTimer: " + newlyPickedTimer);
            newlyPickedTimer.cancel();
            newlyPickedTimer.purge();
            newlyPickedTimer = null;
        }
        newlyPickedTime = 0L;
    }

    /**
     * The badge update is delayed by 100 ms and applied to both the top menu and the bottom
     * sheet's contact badge.
     */
    public void updateContactBadge(final boolean needBadge) {
        Log.d(TAG, "updateContactBadge() - needBadge ?" + (needBadge ? "Y":"N"));
        try {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTopArea.getMenuArea().updateContactBadge(TAG, needBadge);
                    bottomSheetArea.getContactNewBadge().setVisibility(needBadge?View.VISIBLE:View.GONE);
                }
            }, 100);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The field is assigned before onUpdate, because onUpdate switches on it. A visible chat room
     * is told the new layout. Both layouts 2 and 3 show the tab bar and rebuild focus after 500
     * ms; the audio layout also shows the status bar, and the video layout expands the video and
     * redraws the camera button. The picked channel's type is updated last.
     */
    public void updateViewType(int viewType, String f){
        final String tag = TAG;
        Log.d(tag, "[" +f + "] updateViewType() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(this.viewType) + " -> " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));
        this.viewType = viewType;
        onUpdate();

        if(CurrentManager.getInstance(mContext).isVisible(RoomActivity.class)) {
            PTTIntent.sendPttTypeForRoom(mContext, this.viewType, "updateViewType");
        }

        switch (this.viewType) {
            case 2: {
                mainActivity.getmTab().setVisibility(View.VISIBLE);
                DisplayUtil.showStatusBar(mBase.getActivity());
                setFocusNavigationDelayed(500, tag);
            }
            break;
            case 3: {
                mainActivity.getmTab().setVisibility(View.VISIBLE);
                mBottomArea.getCurrent().setExpand(mTopArea, true);
                mBottomArea.updateFrontCameraView("updateViewType");
                setFocusNavigationDelayed(500, tag);
            }
            break;
        }

        updatePickedChannel();
    }

    /**
     * A notice with forceStop equal to 1 stops PTT and the app when confirmed; any other notice
     * starts PTT when confirmed. A malformed notice throws and is only printed, so no dialog
     * appears.
     */
    public final void showEventNoticePopup(JSEventNotice notice) {
        try {
            if (notice.getForceStop() != null && notice.getForceStop() == 1) {
                PopupManager.getInstance(mContext).showDialog(mBase.getActivity(), notice.getTitle(), notice.getText(), mContext.getString(R.string.common_button_confirm),
                        null, new CommonPopup.IPopupMsgListener() {

                            @Override
                            public void onPositiveClick() {
                                stopPTT("showAuthStopPopup()");
                                PTTUtil.stopApp(mBase.getActivity(), false);
                                mBase.getActivity().finish();
                            }

                            @Override
                            public void onNagativeClick() {

                            }
                        });
            } else {
                PopupManager.getInstance(mContext).showDialog(mBase.getActivity(), notice.getTitle(), notice.getText(), mContext.getString(R.string.common_button_confirm),
                        null, new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onPositiveClick() {
                                startPTT(true, false, "procNoticePopup()");
                            }

                            @Override
                            public void onNagativeClick() {

                            }
                        });
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* ------------------------------------------------------------
     * procedure
     * ------------------------------------------------------------
     */

    public void procPowerOnRequest(Intent intent) {
        final String tag = TAG;
        Log.d(tag, "procPowerOnRequest");

        try {
            boolean isPowerOn = intent.getBooleanExtra("com.ti2.okitoki.extra.POWER_ONOFF", true);
            boolean singleTop = intent.getBooleanExtra("com.ti2.okitoki.extra.SINGLE_TOP", true);
            boolean fromBoot = PTTSettings.getInstance(mContext).getPowerOffByUser();
            boolean fromUser = intent.getBooleanExtra("com.ti2.okitoki.extra.POWER_OFF_BYUSER", true);
            boolean powerOnRetry = intent.getBooleanExtra("com.ti2.okitoki.extra.POWER_ON_RETRY", false);
            long powerOnRetryTimer = intent.getLongExtra("com.ti2.okitoki.extra.POWER_ON_RETRY_TIMER", 90000L);

            if (isPowerOn) {
                if (PTTSettings.getInstance(mContext).getMainPower() == false) {
                    powerOn(fromBoot, singleTop, false, "procPowerOnRequest");
                } else {
                    Log.w(tag, "procPowerOnRequest() Skip PowerON - Already PowerON");
                }
            } else {
                if (PTTSettings.getInstance(mContext).getMainPower()) {
                    powerOff(true, fromUser, "procPowerOnRequest");

                    Log.d(tag, "procPowerOnRequest powerOnRetry:"+powerOnRetry+", powerOnRetryTimer:"+powerOnRetryTimer);
                    if(powerOnRetry) {
                        startPowerOnTimer(powerOnRetryTimer, "procPowerOnRequest - poweroff");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reason 9009 takes a 100 ms screen lock and 9010 releases it, both only when the variant does
     * not turn the screen on by a PTT press. Reason 9012 re-applies listeners, redraws and
     * rebuilds focus.
     */
    public void procTouchEvent(Intent intent) {
        Log.d(TAG, "procTouchEvent");
        try {
            int reason = intent.getIntExtra("com.ti2.okitoki.extra.REASON", 9000);
            switch (reason) {
                case 9009: {
                    if (VariantManager.isPTTPress2ScreenOn() == false) {
                        CurrentManager.getInstance(mContext).acquireScreenLock(mBase.getActivity(), 100L, "procTouchEvent");
                    }
                }
                break;
                case 9010: {
                    if (VariantManager.isPTTPress2ScreenOn() == false) {
                        CurrentManager.getInstance(mContext).releaseScreenLock(mBase.getActivity(), "procTouchEvent");
                    }
                }
                break;
                case 9012: {
                    setOnClick("I_UI_NOTI");
                    updateViewOfOKTK("I_UI_NOTI");
                    setFocusNavigation("I_UI_NOTI");
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Data without a parsed payload is ignored. Data for no held call, or for another call id,
     * only refreshes the history badge. For the current call, a non-empty status text from another
     * sender is shown for 3 seconds, and then the views are redrawn.
     */
    public void procDataRcv(Intent intent) {
        final String tag = TAG;
        Log.d(tag, "procDataRcv");
        try {
            CallInfo info = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class);
            JSScfDataRcv dataRcv = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.SCF_DATA_RCV"), JSScfDataRcv.class);
            if(dataRcv == null) {
                Log.d(tag, "procDataRcv - dataRcv == NULL");
                return;
            }

            if (call == null || info == null || info.getCallId() != callId) {
                Log.d(tag, "procDataRcv - mCall?");
                updateHistoryBadgeOfOKTK("procDataRcv");
                return;
            }

            if (!SCFManager.getInstance(mContext).isFromMe(dataRcv)) {
                String statusMsg = PTTUtil.dataRcv2Text(mContext, dataRcv);
                if (null != statusMsg && statusMsg.length() > 0) {
                    mTopArea.showStatus(statusMsg, 3000, "procDataRcv");
                }
            }
            updateViewOfOKTK("procDataRcv");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Waits one second before redrawing the notification state of the picked channel.
     */
    public void procChatRcv(Intent intent) {
        Log.d(TAG, "procChatRcv");
        try {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTopArea.updateNotiState(ChannelPicker.getInstance(mContext).getPickedChannel(), "procChatRcv");
                }
            }, 1000);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void procSCFStateChanged(Intent intent) {
        Log.d(TAG, "procSCFStateChanged");
        try {

            updateViewOfOKTK("procSCFStateChanged");
            intent.getIntExtra("com.ti2.okitoki.extra.SCF_STATE", 0);

        }  catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A missing event extra defaults to 4 (CALL_STATE_CHANGED). A missing or unparsable CALL_INFO
     * makes the cases that read it throw, and the exception is only printed. Most cases act only
     * when the event's call id matches the held call.
     */
    public void procCallEvent(Intent intent){
        Call call;
        final String tag = TAG;
        Log.d(tag, "procCallEvent");

        try {
            CallInfo info = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class);
            int event = intent.getIntExtra("com.ti2.okitoki.extra.CALL_EVENT", 4);
            int reason = intent.getIntExtra("com.ti2.okitoki.extra.REASON", 0);

            switch(event) {
                // STARTED
                case 0:
                    Log.w(tag, "CALL_EVENT/STARTED");
                    // On STARTED, the joined call's channel becomes the picked one and is recorded
                    // as the user's own and last joined channel, unblocked, and its notification
                    // cancelled. The newly-picked timer is stopped and listeners are re-applied
                    // even when the join fails.
                    call = joinPTT(info.getCallId(), true, "CALL_EVENT/STARTED");

                    if(call != null) {
                        ChannelPicker.getInstance(mContext).setUpdated(true, "CALL_EVENT/STARTED");
                        ChannelManager.getInstance(mContext).addMyChannel(call.getChannel());
                        ChannelManager.getInstance(mContext).setLastJoinedChannel(call.getChannel());
                        ChannelManager.getInstance(mContext).channelUnblocked(call.getSid());
                        NotiManager.getInstance(mContext).cancelSID(call.getSid());
                        mBottomArea.getCurrent().callEvent(call, event, "CALL_EVENT/STARTED");
                    }

                    stopNewlyPickedTimer("CALL_EVENT/STARTED");
                    setOnClick("CALL_EVENT/STARTED");
                    break;
                // START_FAILED
                case 1:
                    Log.w(tag, "CALL_EVENT/START_FAILED(" + reason + ") - mCall: " + this.call);

                    ChannelPicker.getInstance(mContext).setUpdated(true, "CALL_EVENT/START_FAILED");

                    // With no held call, a failed 1:1 start falls back to picking the current
                    // channel instead of powering off.
                    if (this.call == null && info.isTypePTT1To1()) {
                        // not-exist last ptt.user(1:1)
                        pickUpCurrChannel(false, "START_FAILED(1:1)");
                        break;
                    }

                    // Reasons 103 and 104 clear the picked channel. Smcon stores an empty
                    // last-joined channel and shows the missing-channel toast. Other flavors clear
                    // the last-joined channel and power off. Every other reason powers off
                    // silently.
                    if (reason == 103 || reason == 104) {
                        ChannelPicker.getInstance(mContext).setPickedChannel(null, "CALL_EVENT/START_FAILED");
                        if (PTTConfig.isFlavorSmcon()) {
                            ChannelManager.getInstance(mContext).setLastJoinedChannel(new ChannelObject());
                            showNoSuchMyChannelToast(1000);
                        }else {
                            ChannelManager.getInstance(mContext).setLastJoinedChannel(null);
                            powerOff(false, false, "CALL_EVENT/START_FAILED");
                        }
                        break;
                    }
                    powerOff(false, false, "CALL_EVENT/START_FAILED");
                    break;
                // STOPPED | RELEASED
                case 2:
                case 200:
                    Log.w(tag, "CALL_EVENT/I_STOPPED|I_RELEASED - mCall: " + this.call);
                    if (this.call == null || info.getCallId() != callId) {
                        Log.d(tag, "I_STOPPED|I_RELEASED - Invalid Call! - " + this.call);
                        break;
                    }

                    // clearPTT is used, not stopPTT, so the already-ended call is only dropped
                    // locally and is not released again through CallManager.
                    clearPTT("I_STOPPED|I_RELEASED");
                    break;
                case 3:
                    onUpdate();
                    break;
                // CALL_STATE_CHANGED
                case 4:
                    Log.w(tag, "CALL_EVENT/CALL_STATE_CHANGED");
                    // When a PTT call's VoIP is no longer running while the floor is still granted
                    // or taken, the talk comments are cleared and the bottom view goes idle.
                    if (this.call != null && callId == info.getCallId() && this.call.isPTTCall()
                            && !this.call.getVoipWrapper().isVoipRunning()
                            && (this.call.isMbcpGranted() || this.call.isMbcpTaken())) {
                        mTopArea.hideComment("!isVoipRunning");
                        mScreenArea.hideComment("!isVoipRunning");
                        mBottomArea.getCurrent().onIdle("!isVoipRunning");
                    }
                    break;
                // MEDIA_CHANGED
                case 9:
                    // A media change switches the layout to match the call. Moving to video also
                    // hides the bottom sheet.
                    if(this.call != null && info.getCallId() == callId) {
                        if(this.call.isVideoEnabled()) {
                            updateViewType(3, "MEDIA_CHANGED");
                            // 5: hidden
                            bottomSheetArea.getSheetBehavior().setState(5);
                        } else {
                            updateViewType(2, "MEDIA_CHANGED");
                        }
                    }
                    else {
                        Log.d(tag, "I_MEDIA_CHANGED - Invalid Call! - " + this.call);
                    }
                    break;
                // MEDIA_CHANGE_FAILED
                case 10:
                    if(this.call != null && info.getCallId() == callId) {
                        mPopup.showToast(mContext.getString(R.string.toast_media_change_failed));
                    }
                    else {
                        Log.d(tag, "I_MEDIA_CHANGED - Invalid Call! - " + this.call);
                    }
                    break;
                // CHANNEL_CLOSED
                case 15:
                case 16:
                    // A closed channel releases the call, shows the removed popup with an empty
                    // name, which picks the generic text, and refreshes the channel list.
                    if(this.call != null &&info.getCallId() == callId) {
                        stopPTT("I_CHANNEL_CLOSED");
                        showChannelRemoved("I_CHANNEL_CLOSED", "");
                        ChannelManager.getInstance(mContext).updateMyChannelList(null);
                    }
                    else {
                        Log.d(tag, "I_CHANNEL_CLOSED - Invalid Call! - " + this.call);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every handled event ends by letting the screen area switch its frame for the call and event
     * number. A null or unparsable event throws before that step, and the exception is only
     * printed.
     */
    public void procMbcpEvent(Intent intent){
        final String tag = TAG;
        try {
            System.currentTimeMillis();
            MbcpEvent mbcpEvent = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.MBCP_EVENT"), MbcpEvent.class);

            Log.d(tag, "procMbcpEvent - event: " + CallDefine.MBCP_EVENT.valueOf(mbcpEvent.getEvent()));

            switch (mbcpEvent.getEvent()) {
                // TALK_FAILED
                case 0: {
                    Log.d(tag, "I_TALK_FAILED:  (" + mbcpEvent.getReason() + ")");

                    // Outside the Nesic flavor, failure reason 4 with no network shows the
                    // no-network popup and powers off, skipping the usual idle reset and toast.
                    if(!PTTConfig.isFlavorNesic() && mbcpEvent.getReason() == 4) {
                        if(!NetworkUtil.isConnected(mContext)){
                            PopupManager.showNoNetwork(mBase.getActivity(), null);
                            powerOff(false, false, "procMbcpEvent/TALK_FAILED("+mbcpEvent.getReason()+")");
                            break;
                        }
                    }

                    mBottomArea.getCurrent().onIdle("I_TALK_FAILED");
                    mPopup.showToast(mContext.getString(R.string.toast_talk_request_failed) + " ("+mbcpEvent.getReason()+")");
                    if(PTTConfig.isFlavorNesic()) {
                        PoolManager.getInstance(mContext).playDisconnectAlarm(true, true, "I_TALK_FAILED");
                    }
                } break;
                // ON_GRANTED
                case 1: {
                    if(call == null) {
                        Log.w(tag, "procMbcpEvent(I_ON_GRANTED) - mCall == null");
                        break;
                    }

                    // The grant takes a 3,000,000 ms (50 minute) screen lock and brings the app
                    // forward if nothing is visible. The comment text shows a command grant when
                    // pre-empting, then forced talking when a forced channel runs, else the normal
                    // grant.
                    CurrentManager.getInstance(mContext).acquireScreenLock(mBase.getActivity(), 3000000L, "I_ON_GRANTED");
                    if(CurrentManager.getInstance(mContext).hasVisible() == false) {
                        PTTUtil.startAppImmediate(mContext, "I_ON_GRANTED");
                    }

                    Log.w(tag, "procMbcpEvent(I_ON_GRANTED) - mCall.getVoipWrapper().isInPreEmptive() " + call.getVoipWrapper().isInPreEmptive() + ", mCall.getVoipWrapper().isCommanderTalking() : " + call.getVoipWrapper().isCommanderTalking());

                    String comment = mContext.getString(R.string.ptt_info_granted);
                    if(call.getVoipWrapper().isInPreEmptive()) {
                        comment = mContext.getString(R.string.ptt_command_granted);
                    } else if(PTTSettings.getInstance(mContext).isForceChannelRunning() == true) {
                        comment = mContext.getString(R.string.ptt_force_talking);
                    }

                    mTopArea.showComment(comment, null, "I_ON_GRANTED");
                    mScreenArea.showComment(comment, "I_ON_GRANTED");
                    mBottomArea.getCurrent().onGranted(call, "I_ON_GRANTED");
                    mTopArea.getActionBarArea().updateViewOfOKTK(call);
                    if(viewType == 3) {
                        mBottomArea.getCurrent().setExpand(mTopArea, true);
                        bottomSheetArea.getSheetBehavior().setState(5);
                    }
                } break;
                // ON_TAKEN
                case 3: {
                    if(call == null) {
                        Log.w(tag, "procMbcpEvent(I_ON_TAKEN) - mCall == null");
                        break;
                    }

                    Log.w(tag, "procMbcpEvent(I_ON_TAKEN) - mCall.getVoipWrapper().isInPreEmptive() " + call.getVoipWrapper().isInPreEmptive() + ", mCall.getVoipWrapper().isCommanderTalking() : " + call.getVoipWrapper().isCommanderTalking());
                    // Text precedence: a forced channel replaces the normal taken text, and
                    // pre-emption or a talking commander replaces both. Priority 0xffff then picks
                    // the all-granted text, and anything else the command-taken text.
                    String comment = mContext.getString(R.string.ptt_info_taken);
                    if(PTTSettings.getInstance(mContext).isForceChannelRunning() == true) {
                        comment = mContext.getString(R.string.ptt_force_talking);
                    }

                    if(call.getVoipWrapper().isInPreEmptive() || call.getVoipWrapper().isCommanderTalking()) {
                        if(mbcpEvent.getPriority() == 0xffff) {
                            comment = mContext.getString(R.string.ptt_command_all_granted);
                        } else {
                            comment = mContext.getString(R.string.ptt_command_taken);
                        }
                    }
                    mTopArea.showComment(mbcpEvent.getTalker().getName() + " " + comment, null, "I_ON_TAKEN");
                    mScreenArea.showComment(mbcpEvent.getTalker().getName() + comment, "I_ON_TAKEN");
                    mBottomArea.getCurrent().onTaken(call, "I_ON_TAKEN");

                    // Options decide whether a talker keeps the screen on for 50 minutes and
                    // whether the app is brought forward when nothing is visible.
                    if (PTTOptions.getInstance(mContext).getScreenOnVoice()) {
                        CurrentManager.getInstance(mContext).acquireScreenLock(mBase.getActivity(), 3000000L, "I_ON_TAKEN");
                    }

                    if(!PTTOptions.getInstance(mContext).getHidePttScreen() && CurrentManager.getInstance(mContext).hasVisible() == false){
                        PTTUtil.startAppImmediate(mContext, "I_ON_TAKEN");
                    }
                } break;
                // OFF_GRANTED
                case 2: {
                    // Both floor-off events clear comments, idle the bottom view and release the
                    // screen lock. OFF_GRANTED redraws only the action bar, while OFF_TAKEN
                    // redraws the whole call view when a call is held.
                    mTopArea.hideComment("I_OFF_GRANTED");
                    mScreenArea.hideComment("I_OFF_GRANTED");
                    mBottomArea.getCurrent().onIdle("I_OFF_GRANTED");
                    mTopArea.getActionBarArea().updateViewOfOKTK(call);
                    CurrentManager.getInstance(mContext).releaseScreenLock(mBase.getActivity(), "I_OFF_GRANTED");
                } break;
                // OFF_TAKEN
                case 4: {
                    mTopArea.hideComment("I_OFF_TAKEN");
                    mScreenArea.hideComment("I_OFF_TAKEN");
                    mBottomArea.getCurrent().onIdle("I_OFF_TAKEN");
                    if(call != null) {
                        updateCallViews(call, "I_OFF_TAKEN");
                    }

                    CurrentManager.getInstance(mContext).releaseScreenLock(mBase.getActivity(), "I_OFF_TAKEN");
                } break;
                // ON_TRANSLATION
                case 8: {
                    mBottomArea.getCurrent().onTranslation("I_ON_TRANSLATION", true);
                } break;
                // OFF_TRANSLATION
                case 9: {
                    mBottomArea.getCurrent().onIdle("I_OFF_TRANSLATION");
                } break;
            }
            mScreenArea.switchFrame(call, mbcpEvent.getEvent());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A removed channel matters only when it is the held call's sid. In that case the call is
     * released, the removed popup shows the name from the intent and the channel list is
     * refreshed. An added channel only refreshes the list.
     */
    public void procChannelEvent(Intent intent){
        final String tag = TAG;
        Log.d(tag, "procChannelEvent");

        try {
            ChannelEvent channelEvent = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CHANNEL_EVENT"), ChannelEvent.class);
            if(channelEvent == null) {
                Log.d(tag, "procChannelEvent() - NULL Check! channelEvent: " + channelEvent);
                return;
            }

            switch(channelEvent.getEvent()) {
                // channel removed
                case 2:
                    if(this.call != null && this.call.getSid() == channelEvent.getSid()) {
                        Log.d(tag, "procChannelEvent() - the call is removed!!");
                        stopPTT("procChannelEvent");
                        showChannelRemoved("I_CHANNEL_REMOVED", intent.getStringExtra("com.ti2.okitoki.extra.CHANNEL_NAME"));
                        ChannelManager.getInstance(mContext).updateMyChannelList(null);
                    }
                    break;
                // channel added
                case 1:
                    ChannelManager.getInstance(mContext).updateMyChannelList(null);
                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Waits 100 ms before redrawing audio state, volume and audio path.
     */
    public void procAudioEvent(Intent intent){
        Log.d(TAG, "procAudioEvent");
        try {

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTopArea.updateAudioState("procAudioEvent");
                    mBottomArea.getCurrent().updatePTTVolumeView("procAudioEvent");
                    mBottomArea.updateAudioPathEvent("procAudioEvent");
                }
            }, 100);

        }  catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Re-attaches the held call's video output to the screen area's video view.
     */
    public final void procChangeVideoView(Intent intent) {
        call.getVoipWrapper().setVideoView(mScreenArea.getVideoView(), "procChangeVideoView");
    }

    /**
     * Waits 100 ms before redrawing the mute state.
     */
    public void procMuteEvent(Intent intent){
        Log.d(TAG, "procMuteEvent");
        try {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTopArea.updateMuteState("procMuteEvent");
                }
            }, 100);

        }  catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the call as cancelled before asking CallManager to release it, then always runs
     * clearPTT. With no held call, this only logs.
     */
    public final void stopPTT(String f) {
        Log.d(TAG, "stopPTT() - f: " + f);
        if(this.call != null) {
            this.call.setCanceled(true, TAG+"/stopPTT");
            CallManager.getInstance(mContext).releaseCall(this.call.getCallId(), null, TAG+"/stopPTT");
        }

        clearPTT(f+"/stopPTT");
    }

    /**
     * Synchronized with startPowerOnTimer. It is also called from the timer's own task, where
     * cancel ends the timer after the running task.
     */
    public final synchronized void stopPowerOnTimer(String f) {
        if(powerOnTimer != null) {
            Log.d(TAG, "stopPowerOnTimer() - f: " +f + ", mPowerOnTimer: " + powerOnTimer);
            powerOnTimer.cancel();
            powerOnTimer.purge();
            powerOnTimer = null;
        }
    }

    /**
     * Keeps at most one removed popup by dismissing the old one first. The picker is flagged as
     * updated and its choice cleared, so the next pickUpCurrChannel chooses again. The last-joined
     * channel becomes an empty object on Smcon and null elsewhere. An empty channel name picks the
     * generic message. Confirming opens the channel list.
     */
    public final synchronized void showChannelRemovedPopup(final String channelName) {
        if (channelRemovedPopup != null) {
            channelRemovedPopup.dismiss();
            channelRemovedPopup = null;
        }

        // STEP1.update-state-of-removed-channel
        ChannelPicker.getInstance(mContext).setUpdated(true, "_showChannelRemoved");
        ChannelPicker.getInstance(mContext).setPickedChannel(null, "_showChannelRemoved");
        if (PTTConfig.isFlavorSmcon()) {
            ChannelManager.getInstance(mContext).setLastJoinedChannel(new ChannelObject());
        }else {
            ChannelManager.getInstance(mContext).setLastJoinedChannel(null);
        }

        // STEP2. show poppup about removed_channel
        String contnet = "";
        if (TextUtils.isEmpty(channelName)) {
            contnet = mContext.getString(R.string.popup_noti_channel_close);
        } else {
            contnet = mContext.getString(R.string.popup_noti_channel_close_with_channelname, channelName);
        }

        channelRemovedPopup = new CommonPopup(mBase.getActivity(), null, contnet,
                1, mContext.getString(R.string.common_button_confirm), null);

        channelRemovedPopup.setListener(new CommonPopup.IPopupMsgListener() {
            @Override
            public void onPositiveClick() {
                goToChannelListActivity();
            }

            @Override
            public void onNagativeClick() {

            }
        });

        channelRemovedPopup.show();
    }

    /**
     * joinPTT calls this, so a newly joined call closes any stale channel-removed popup.
     */
    public final synchronized void hideChannelRemoved(String f) {
        Log.d(TAG, "hideChannelRemoved() - f: " +f);
        if(channelRemovedPopup != null) {
            channelRemovedPopup.dismiss();
            channelRemovedPopup = null;
        }
    }

    // info popup
    public final synchronized void showInfoPopup(String subTitle) {

        // Replaces any open info popup, so only one is on screen. A failure to build or show it is
        // printed and leaves infoPopup as set, or null.
        if (infoPopup != null) {
            hideInfoPopup();
        }

        try {
            infoPopup = new CommonPopup(mContext, null, subTitle, 1, mContext.getString(R.string.common_button_confirm), null);
            infoPopup.setListener(new CommonPopup.IPopupMsgListener() {

                @Override
                public void onNagativeClick() {

                }

                @Override
                public void onPositiveClick() {

                }
            });

            infoPopup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * startPTT calls this first, so an auth error popup closes when a call is attempted.
     */
    public final synchronized void hideInfoPopup() {
        if (infoPopup != null) {
            infoPopup.dismiss();
            infoPopup = null;
        }
    }

    /* ------------------------------------------------------------
     * channel-removed
     * ------------------------------------------------------------
     */
    public CommonPopup channelRemovedPopup = null;

    /* ------------------------------------------------------------
     * info-popup
     * ------------------------------------------------------------
     */

    public CommonPopup infoPopup = null;

    public final void procPickupCurrentChannel(Intent intent) {
        Log.w(TAG, "procPickupCurrentChannel()");

        try {
            // The updated flag is forced on before picking, because pickUpCurrChannel otherwise
            // returns at once. Sound defaults to on.
            boolean playSound = intent.getBooleanExtra("com.ti2.okitoki.extra.PLAY_SOUND", true);

            ChannelPicker.getInstance(mContext).setUpdated(true, "procPickupCurrentChannel");
            pickUpCurrChannel(playSound, "procPickupCurrentChannel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void procRuntimeCommand(Intent intent) {
        CallInfo info = null;
        try {
            // The command string is mapped to a number by PTTIntent.Command; only PTT_START (202)
            // is handled. Without call info, an empty-channel-list toast is shown. With call info,
            // it joins and registers the channel like the STARTED call event, but without
            // notifying the bottom view.
            int command = PTTIntent.Command.valueOf(intent.getStringExtra("com.ti2.okitoki.extra.COMMAND"));

            String callInfo = intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO");
            if(callInfo != null) {
                info = JSUtil.json2Object(callInfo, CallInfo.class);
            }

            switch (command) {
                // PTT_START
                case 202: {
                    Call call = null;
                    if (info == null) {
                        PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.channel_list_empty_create_msg));
                        return;
                    }

                    call = joinPTT(info.getCallId(), true, "procRuntimeCommand/PTT_START");
                    if (call != null) {
                        ChannelPicker.getInstance(mContext).setUpdated(true, "procRuntimeCommand/PTT_START");
                        ChannelManager.getInstance(mContext).addMyChannel(call.getChannel());
                        ChannelManager.getInstance(mContext).setLastJoinedChannel(call.getChannel());
                        ChannelManager.getInstance(mContext).channelUnblocked(call.getSid());
                        NotiManager.getInstance(mContext).cancelSID(call.getSid());
                    }

                    stopNewlyPickedTimer("I_PTT_START");
                    setOnClick("I_PTT_START");
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void procUpdateNickName(Intent intent) {
        Log.w(TAG, "procUpdateNickName()");

        // Posted to the parent so the nickname redraw runs on the UI thread; the top area is
        // checked for null first.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                if(mTopArea != null) {
                    mTopArea.showMyNickName(PTTSettings.getInstance(mContext).getNickName(), "procUpdateNickName");
                }
            }
        });
    }

    /* ------------------------------------------------------------
     * power-off steps (PowerOffTask, PowerOffDelayedTask)
     * ------------------------------------------------------------
     */
    static BottomSheetArea getBottomSheet(OKTK_RuntimeUI ui) {
        // Package-level static accessors return this UI's fields; the six context accessors all
        // return the same mContext.
        return ui.bottomSheetArea;
    }

    static Context getSettingsContext(OKTK_RuntimeUI ui) {
        return ui.mContext;
    }

    static Context getSoundPoolContext(OKTK_RuntimeUI ui) {
        return ui.mContext;
    }

    static Context getProvisionContext(OKTK_RuntimeUI ui) {
        return ui.mContext;
    }

    static Context getPowerContext(OKTK_RuntimeUI ui) {
        return ui.mContext;
    }

    static Context getIntentContext(OKTK_RuntimeUI ui) {
        return ui.mContext;
    }

    static Context getChattingContext(OKTK_RuntimeUI ui) {
        return ui.mContext;
    }

    static ChannelPicker getChannelPicker(OKTK_RuntimeUI ui) {
        return ui.channelPicker;
    }

    static MainActivity getTabArea(OKTK_RuntimeUI ui) {
        return ui.mainActivity;
    }

    /**
     * The talk on the picked channel ends and the views show the channel powered off, as powerOn
     * shows it powered on.
     */
    static void powerOffChannel(OKTK_RuntimeUI ui, ChannelObject pickedChannel, String reason) {
        // stopPTT posts its view reset before updateChannelViews posts the channel redraw, so on
        // the UI thread the idle state is drawn first and the channel redraw then shows the
        // powered-off channel.
        ui.stopPTT(reason + "/powerOff");
        ui.updateChannelViews(pickedChannel, reason);
    }

    static void handlePowerOff(OKTK_RuntimeUI ui, String reason) {
        // Touches views directly instead of posting, so it has to run on the UI thread. It clears
        // comments, idles the bottom view and redraws the action bar without a call.
        ui.mTopArea.hideComment(reason);
        ui.mScreenArea.hideComment(reason);
        ui.mBottomArea.getCurrent().onIdle(reason);
        ui.mTopArea.getActionBarArea().updateViewOfOKTK();
    }
}
