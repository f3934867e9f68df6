/*
 * Runs the launch screen: it decides whether to start, checks setup steps, authenticates with
 * saved credentials and then opens the next screen. onCreate sets the shared context, handler and
 * settings, then runs a fixed chain: runtime permissions, write-settings access when LTE priority
 * mode is on, battery optimization exemption, and overlay permission on Android Q and later. Each
 * system screen returns through onActivityResult, whose request code resumes the chain at the next
 * step, and the chain ends in checkAndInitOKTKIntro. initOKTKIntro either calls doOKTKAuth with
 * the saved credentials or opens the account certification screen. The auth response chooses an
 * update popup, event notice, profile, main or error screen, with navigation delayed by
 * postToHandler until the splash has shown for 2.5 seconds.
 */
package com.ti2.okitoki.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DefaultNetworkManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.FileUtil;
import com.ti2.okitoki.common.GCMManager;
import com.ti2.okitoki.common.OProAlarmManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PermissionManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.common.VersionCheckUtil;
import com.ti2.okitoki.proto.JSAppUpdate;
import com.ti2.okitoki.proto.JSAuthInfoRes;
import com.ti2.okitoki.proto.JSEventNotice;
import com.ti2.okitoki.proto.JSHelp;
import com.ti2.okitoki.proto.JSNotice;
import com.ti2.okitoki.proto.JSProfileValue;
import com.ti2.okitoki.proto.http.bss.BSSManager;
import com.ti2.okitoki.proto.http.bss.listener.ResponseListener;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.engineer.EngineerActivity;
import com.ti2.okitoki.ui.join.CertificationAccountActivity;
import com.ti2.okitoki.ui.join.CheckCompanyActivity;
import com.ti2.okitoki.ui.join.JoinCompanyCodeActivity;
import com.ti2.okitoki.ui.join.JoinProfileActivity;
import com.ti2.okitoki.ui.main.include.MainSoftBarArea;
import com.ti2.okitoki.ui.popup.ApkDownloadActivity;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.okitoki.ui.popup.CommonPopupWindow;
import com.ti2.realtalk.R;

import java.net.HttpURLConnection;

/**
 * ShowMessageRunnable, UpdateDialogRunnable and their listeners read these public fields and call
 * the navigation methods directly.
 */
public class SplashActivity extends BaseActivity {

    public static final String TAG = "SplashActivity";

    /**
     * Assigned to this activity in onCreate, after the launcher check, so it is null if onCreate
     * returns early at that check.
     */
    public Context context;
    /**
     * Created in onCreate without a looper argument, so it posts to the thread that ran onCreate;
     * every delayed popup and navigation runs there.
     */
    public Handler handler;
    /**
     * Stays 0 until initOKTKIntro sets it, so postToHandler posts anything before that with no
     * delay.
     */
    public long splashEndTime = 0;

    public PTTSettings settings;
    public ImageView logoView;
    public MainSoftBarArea softBarArea;

    public View engineerView;
    public View rootView;
    public ViewGroup holdArea;

    public Runnable permissionInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // Each runnable can run after a delay, so this check stops it from starting a screen
            // after the activity is destroyed.
            if (isDESTROYED()) {
                return;
            }
            Intent intent = new Intent(context, PermissionInfoActivity.class);
            // Request 11014: a RESULT_OK reply leads to the runtime permission request, and any
            // other reply finishes the splash.
            startActivityForResult(intent, 11014);
        }
    };

    /**
     * The engineer-mode tap handler removes this runnable from the handler, which cancels a
     * pending move to the main screen.
     */
    public Runnable mainRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDESTROYED()) {
                return;
            }
            PTTIntent.startMainActivity(context, getIntent(), null, true, "goToMainActivity");
            // A 0, 0 transition swaps screens with no animation.
            overridePendingTransition(0, 0);
            finish();
        }
    };

    public Runnable joinProfileRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDESTROYED()) {
                return;
            }
            Intent intent = new Intent(context, JoinProfileActivity.class);
            intent.putExtra("key_profile_mode", 1003);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Posted when initOKTKIntro finds no usable saved credentials and no auto-login or join state
     * to authenticate with.
     */
    public Runnable nesicLoginRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDESTROYED()) {
                return;
            }
            context.startActivity(new Intent(context, CertificationAccountActivity.class));
            finish();
        }
    };

    public Runnable joinCompanyCodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDESTROYED()) {
                return;
            }
            context.startActivity(new Intent(context, JoinCompanyCodeActivity.class));
            finish();
        }
    };
    public Runnable checkCompanyRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDESTROYED()) {
                return;
            }
            context.startActivity(new Intent(context, CheckCompanyActivity.class));
            finish();
        }
    };

    public final void goToJoinProfileActivity() {
        Log.d(TAG, "goToJoinProfileActivity()");
        postToHandler(joinProfileRunnable, "goToJoinProfileActivity()");
    }

    public final void goToLoginActivity() {
        Log.d(TAG, "goToLoginActivity()");
    }

    /**
     * Marking join as completed makes later launches with saved credentials authenticate through
     * initOKTKIntro even when auto-login is off.
     */
    public final void goToMainActivity() {
        Log.d(TAG, "goToMainActivity()");

        if (!PTTSettings.getInstance(context).getJoinCompleted()) {
            PTTSettings.getInstance(context).setJoinCompleted(true, "goToMainActivity");
        }

        postToHandler(mainRunnable, "goToMainActivity()");
    }

    public final void requestWriteSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
            // The 11004 result branch checks again whether write access was granted and finishes
            // if it was not.
            startActivityForResult(intent, 11004);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void goToNesicLoginActivity() {
        Log.d(TAG, "goToNesicLoginActivity()");
        postToHandler(nesicLoginRunnable, "goToNesicLoginActivity()");
    }

    /**
     * The overlay permission screen is started with request 1006 only on Android M or later and
     * only if some activity can handle the intent; otherwise nothing is started and no 1006 result
     * comes back.
     */
    public final void goToOverlayOptimizations() {
        Log.d(TAG, "goToOverlayOptimizations(ENTER)");

        boolean hasActivity = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String packName = getPackageName();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + packName));

                hasActivity = AppUtils.hasActivity(context, intent);
                Log.d(TAG, "goToOverlayOptimizations() - hasActivity: " + hasActivity);

                if (hasActivity) {
                    startActivityForResult(intent, 1006);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "goToOverlayOptimizations(LEAVE) - hasActivity: " + hasActivity);
    }

    public final void goToPermissionInfo() {
        Log.d(TAG, "goToPermissionInfo()");
        postToHandler(permissionInfoRunnable, "goToPermissionInfo()");
    }

    /**
     * A number stored in PTTEngineer wins; PTTUtil.hasPhoneNo decides only when that number is
     * null or empty.
     */
    public final boolean hasPhoneNumber() {
        if (!TextUtils.isEmpty(PTTEngineer.getInstance(context).getPhoneNumber())) {
            return true;
        } else {
            return PTTUtil.hasPhoneNo(context);
        }
    }

    public final void initOKTKIntro() {
        Log.d(TAG, "initOKTKIntro()");

        DisplayUtil.test(this);

        // Opens a 2500 ms window for postToHandler; for example, if auth answers after 1200 ms,
        // the next screen is posted with a 1300 ms delay.
        splashEndTime = System.currentTimeMillis() + 2500;

        GCMManager.getInstance(this).checkGcmPlayService();

        Log.d(TAG, "NetworkType  : " + PhoneUtil.getNetworkType(context));

        Log.d(TAG, "LocalId  : " + settings.getLocalId());
        Log.d(TAG, "LocalE164: " + PTTUtil.getLocalE164(context));
        Log.d(TAG, "JoinCompleted : " + settings.getJoinCompleted());

        String savedBssId = settings.getBssId();
        String savedBssPwd = settings.getBssbssPwd();

        // bInValidParam is true only when both the saved id and the saved password are non-empty.
        boolean bInValidParam = false;
        if (!TextUtils.isEmpty(savedBssId) && !TextUtils.isEmpty(savedBssPwd)) {
            bInValidParam = true;
        }

        Log.d(TAG, "initOKTKIntro bInValidParam : " + bInValidParam + ", savedBssId:" + savedBssId + ", savedBssPwd:" + (TextUtils.isEmpty(savedBssPwd) ? "" : "******"));

        boolean isAutoLogin = PTTOptions.getInstance(context).getAutoLogin();

        // Auto-login and a completed join each lead to the same auth call, but both need saved
        // credentials; every other case goes to the certification screen.
        if (isAutoLogin && bInValidParam) {
            doOKTKAuth(false, true);
        } else if (settings.getJoinCompleted() && bInValidParam) {
            doOKTKAuth(false, true);
        } else {
            goToNesicLoginActivity();
        }

        PTTSettings.getInstance(context).setDeviceShutDownStatus(false);
    }

    /**
     * Picks one of three permission prompts from the alreadyStarted flag, which
     * onRequestPermissionsResult sets after a refusal with no rationale.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void initPermission() {
        Log.d(TAG, "initPermission()");

        boolean show = false;

        if (settings.getAlreadyStarted()) {
            for (String permission : PermissionManager.DANGEROUS_PERMISSIONS) {
                // One dangerous permission without a rationale flag is enough; the popup then
                // sends the user to app settings (request 1000) instead of asking again.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    show = true;
                    break;
                }
            }
        }

        if (show) {
            showPermissionPopup(show);
        } else if (PTTConfig.isFlavorNesic()) {
            showPermissionPopup(show);
        } else {
            // The other flavors show the permission info screen first, and its result (11014)
            // leads to the request.
            goToPermissionInfo();
        }
    }

    /**
     * Delays the runnable until splashEndTime. For example, with splashEndTime at start + 2500, a
     * call at start + 900 gives a delay of 1600, and a call at start + 3000 gives -500, so it is
     * posted at once.
     */
    public final void postToHandler(Runnable runnable, String tag) {
        long delayed = splashEndTime - System.currentTimeMillis();

        Log.d(TAG, "[" + tag + "] post() - delayed: " + delayed);

        if (delayed > 0) {
            handler.postDelayed(runnable, delayed);
        } else {
            handler.post(runnable);
        }
    }

    /**
     * A forceStop of 1 gives a popup that stops the app; any other value, or null, gives a popup
     * whose confirm continues normal routing.
     */
    public final void showEventNotice(final boolean reInstall, final JSEventNotice eventNotice) {
        try {
            // Checking for null first keeps the boxed forceStop from being unboxed when it is
            // null.
            if (eventNotice.getForceStop() != null && eventNotice.getForceStop() == 1) {
                PopupManager.getInstance(context).showDialog(this, eventNotice.getTitle(), eventNotice.getText(), getString(R.string.common_button_confirm), null, 2000L, new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        PTTUtil.stopApp(SplashActivity.this, false);
                        finish();
                    }

                    @Override
                    public void onNagativeClick() {
                        finish();
                    }
                });
            } else {
                PopupManager.getInstance(context).showDialog(this, eventNotice.getTitle(), eventNotice.getText(), getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        // This follows the same routing rule as a successful auth: a reinstall
                        // goes to join-profile unless VariantManager.isEVDENOR(), and everything
                        // else goes to main.
                        if (!VariantManager.isEVDENOR() && reInstall) {
                            goToJoinProfileActivity();
                        } else {
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onNagativeClick() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted through the handler so the popup opens on the handler's thread whatever thread calls
     * this; both buttons only close it, leaving the splash where it is.
     */
    public final void showMessageDialog(final String contents) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(context).showDialog(SplashActivity.this, null, contents, getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                    }

                    @Override
                    public void onNagativeClick() {
                    }
                });
            }
        });
    }

    /**
     * Used after a 409 auth response; confirm leaves through backToLogin, which clears the join
     * flag.
     */
    public final void showBackToLoginDialog(final String contents) {
        PopupManager.getInstance(context).showDialog(SplashActivity.this, null, contents, context.getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
            @Override
            public void onPositiveClick() {
                backToLogin();
            }

            @Override
            public void onNagativeClick() {

            }
        });
    }

    /**
     * Either button finishes the splash, so this ends the flow; used for expiry, non-OK transport
     * results, 410 and unrecognized codes.
     */
    public final void showFinishDialogDelayed(final String msg, long delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(context).showDialog(SplashActivity.this, null, msg, getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNagativeClick() {
                        finish();
                    }
                });
            }
        }, delayed);
    }

    /**
     * Mandatory update popup, used for forceUpdate 1 and for 406. Declining finishes the splash
     * instead of routing on, unlike the optional overload taking reInstall.
     */
    public final void showUpdateDialog(long delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(context).showUpdateDialog(SplashActivity.this, true, new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(context, ApkDownloadActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Request 1002: a cancelled download finishes the splash in
                        // onActivityResult.
                        startActivityForResult(intent, 1002);
                    }

                    @Override
                    public void onNagativeClick() {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(settings.getAppDownloadUrl()));

                            startActivity(intent);

                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, delayed);
    }

    /**
     * Shown when Utils.isAdminUser is false. The popup is anchored to the root view, and its left
     * button dismisses it and finishes; show() is wrapped in runOnUiThread so it runs on the UI
     * thread.
     */
    public final void showTwoPhoneUsersPopup() {
        CommonPopupWindow popupWindow = new CommonPopupWindow(context, findViewById(R.id.ID_ROOT)
                , getString(R.string.common_title_00)
                , getString(R.string.two_cellphone_users_can_not_use)
                , null
                , getString(R.string.common_button_confirm)
                , null
        );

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

    /**
     * show decides the confirm label and action: true sends the user to app settings, and false
     * requests the permissions in-app when supported. Cancel always finishes.
     */
    public final void showPermissionPopup(final boolean show) {
        Log.d(TAG, "showPermissionPopup()");

        int resId;
        if (show) {
            resId = R.string.popup_permission_agreement_btn_2;
        } else {
            resId = R.string.popup_permission_agreement_btn_1;
        }
        String strOK = getString(resId);

        PopupManager.getInstance(context).showDialog(SplashActivity.this, null, getString(R.string.popup_permission_agreement_text)
                , getString(R.string.common_button_cancel), strOK, new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        // If in-app requests are not supported, even show false falls back to app
                        // settings.
                        if (PermissionManager.getInstance(context).isSupportRequestPermission() && !show) {
                            PermissionManager.getInstance(context).requestPermissions(SplashActivity.this, 1001);
                        } else {
                            openAppSettings();
                        }
                    }

                    @Override
                    public void onNagativeClick() {
                        finish();
                    }
                });
    }

    /**
     * Delayed message popup through ShowMessageRunnable; every shown caller passes resetApp true,
     * so confirming resets and stops the app.
     */
    public final void showMessageDelayed(final boolean resetApp, final String message, long delayed) {
        handler.postDelayed(new ShowMessageRunnable(this, message, resetApp), delayed);
    }

    /**
     * Optional update popup (forceUpdate 0); UpdateDialogRunnable keeps reInstall so declining can
     * continue routing.
     */
    public final void showUpdateDialog(final boolean reInstall, long delayed) {
        handler.postDelayed(new UpdateDialogRunnable(this, reInstall), delayed);
    }

    /**
     * Confirm starts the server logout.
     */
    public final void showLogoutDialog(final String contents) {
        PopupManager.getInstance(context).showDialog(SplashActivity.this, null, contents, context.getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
            @Override
            public void onPositiveClick() {
                logout();
            }

            @Override
            public void onNagativeClick() {

            }
        });
    }

    /**
     * Clearing join completed stops the join-based auth branch in initOKTKIntro on the next
     * launch. The certification screen is started with clear-top, new-task and single-top flags.
     */
    public final void backToLogin() {
        Log.d(TAG, "backToLogin: ");
        PTTSettings.getInstance(context).setJoinCompleted(false, "backToLogin");

        Intent intent = new Intent(context, CertificationAccountActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);

        actFinish();
    }

    /**
     * Shows loading, then asks BSSManager to log out. On the response, a non-OK transport result
     * shows the reason in a message dialog, and HTTP 200 returns to login through backToLogin.
     */
    public final void logout() {
        Log.d(TAG, "logout: ");
        showLoading(true, "logout()");

        int cmdId = BSSManager.getInstance(context).logout(new ResponseListener() {
            @Override
            public void onResponse(HttpResponse result, Object obj) {
                int code = result.getCode();

                // The destroy check comes before any UI work so a late response does not touch a
                // dead activity.
                if (isDESTROYED()) {
                    return;
                }

                hideLoading("logout()");

                if (!result.isEOK()) {
                    showMessageDialog(PTTUtil.reason2String(result.getHttpReason()));
                    return;
                }

                // An OK transport result with a code other than 200 only hides the loading
                // indicator.
                if (code == HttpURLConnection.HTTP_OK) {
                    backToLogin();
                }
            }
        });

        if (cmdId != 0)
            hideLoading("EnterPriseLoginActivity/" + "doEnterpriseLogin()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode + ", " + data);

        // 1000: app settings, 1002: APK download, 1003: battery optimizations, 1006: overlay permission,
        // 11004: write settings, 11005: phone number input, 11014: permission info
        if (requestCode == 1000) {
            // The 1000 result continues the chain only if every permission is now granted;
            // otherwise initPermission prompts again.
            if (PermissionManager.getInstance(context).checkAllPermissionsGranted("onActivityResult")) {
                if (checkWriteSettings()) {
                    if (!PermissionManager.getInstance(context).isIgnoringBatteryOptimizations()) {
                        goToBatteryOptimizations();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!PermissionManager.getInstance(context).isIgnoringOverlayOptimizations()) {
                                goToOverlayOptimizations();

                                return;
                            }
                        }

                        checkAndInitOKTKIntro();
                    }
                }
            } else {
                initPermission();
            }
        } else if (requestCode == 1002) {
            // Only a cancelled download finishes; any other result leaves the splash as it is.
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == 11004) {
            // Write access is checked again here rather than prompted again, so a refusal in
            // system settings ends the flow.
            if (PTTOptions.getInstance(context).getLtePriorityMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(context)) {
                    finish();
                    return;
                }
            }

            if (!PermissionManager.getInstance(context).isIgnoringBatteryOptimizations()) {
                goToBatteryOptimizations();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!PermissionManager.getInstance(context).isIgnoringOverlayOptimizations()) {
                        goToOverlayOptimizations();

                        return;
                    }
                }

                checkAndInitOKTKIntro();
            }
        } else if (requestCode == 1003) {
            // Refusing the battery exemption finishes the splash; granting it moves on to the
            // overlay check or the intro.
            if (!PermissionManager.getInstance(context).isIgnoringBatteryOptimizations()) {
                finish();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!PermissionManager.getInstance(context).isIgnoringOverlayOptimizations()) {
                        goToOverlayOptimizations();

                        return;
                    }
                }

                checkAndInitOKTKIntro();
            }
        } else if (requestCode == 11005) {
            // Without a phone number the flow ends; with one it goes straight to the intro.
            if (!hasPhoneNumber()) {
                finish();
            } else {
                checkAndInitOKTKIntro();
            }
        } else if (requestCode == 1006) {
            // Below Android Q the overlay state is not checked and the intro starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && !PermissionManager.getInstance(context).isIgnoringOverlayOptimizations()) {
                finish();

                return;
            }

            checkAndInitOKTKIntro();
        } else if (requestCode == 11014) {
            // Permission info accepted leads to the runtime request (1001), whose answer arrives
            // in onRequestPermissionsResult; a refusal finishes.
            if (resultCode == Activity.RESULT_OK) {
                if (PermissionManager.getInstance(context).isSupportRequestPermission()) {
                    PermissionManager.getInstance(context).requestPermissions(SplashActivity.this, 1001);
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate()");

        Intent intent = getIntent();

        Log.d(TAG, "onCreate() - category_launcher: " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + ", action: " + intent.getAction() + ", taskRoot: " + isTaskRoot());

        // A launcher start of a task that already has other activities finishes at once, so no
        // second splash is stacked on the running task.
        if (!isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
            finish();

            return;
        }

        setContentView(R.layout.animated_splash);

        // These must be set before any helper below runs, since the runnables, dialogs and
        // listeners read them.
        context = this;
        handler = new Handler();
        settings = PTTSettings.getInstance(context);

        logoView = findViewById(R.id.iv_splash_logo);

        engineerView = findViewById(R.id.vw_engineer);
        if (engineerView != null) {
            engineerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Seven taps enter engineer mode
                    if (CurrentManager.getInstance(SplashActivity.this).tap(7, TAG)) {
                        // Only the pending main-screen move is cancelled before the engineer
                        // screen opens.
                        handler.removeCallbacks(mainRunnable);

                        PopupManager.getInstance(context).showToast("엔지니어 모드로 진입!!!");

                        Intent intent = new Intent(context, EngineerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                        finish();
                    }

                    // Returning false lets the touch event pass on to other handlers.
                    return false;
                }
            });
        }

        rootView = findViewById(R.id.ID_ROOT);
        holdArea = findViewById(R.id.ll_hold_area);

        softBarArea = new MainSoftBarArea(context, findViewById(R.id.ll_soft_bar_area));
        softBarArea.updateViewOfMain();

        setLayoutStable(true);
        DisplayUtil.setLayoutStatusBarPadding(context, rootView);

        // In the Pro build the soft bar container is hidden, if the layout has one.
        if (PTTEngineer.getInstance(context).isOKTKPro()) {
            View softBarAreaContainer = findViewById(R.id.ll_soft_bar_area_container);
            if (softBarAreaContainer != null) {
                softBarAreaContainer.setVisibility(View.GONE);
            }
        }

        FileUtil.mkdirs(PTTConfig.DIR_IMAGE);
        FileUtil.noMedia(PTTConfig.DIR_IMAGE);
        FileUtil.mkdirs(PTTConfig.DIR_LOG);
        FileUtil.mkdirs(PTTConfig.DIR_RECORD);
        FileUtil.mkdirs(PTTConfig.DIR_PLAYLIST);
        FileUtil.mkdirs(PTTConfig.DOWNLOAD_TEMP_DIRECTORY);
        FileUtil.noMedia(PTTConfig.DOWNLOAD_TEMP_DIRECTORY);

        // Non-admin users get the blocking popup and nothing after this runs.
        if (!Utils.isAdminUser(this)) {
            showTwoPhoneUsersPopup();
            return;
        }

        // A value of -1 ends the flow with a finish popup after 2000 ms.
        if (PTTUtil.getExpiredDayLeft() == -1) {
            showFinishDialogDelayed("The valid date has been end\n()", 2000);
            return;
        }

        boolean needRequestPermission = false;

        // Before Android M there is no runtime permission request, so needRequestPermission stays
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needRequestPermission = !PermissionManager.getInstance(context).checkAllPermissionsGranted("onCreate");
        }

        if (!needRequestPermission) {
            // A false result means the write-settings popup is showing; the chain resumes from the
            // 11004 result.
            if (checkWriteSettings()) {
                if (!PermissionManager.getInstance(context).isIgnoringBatteryOptimizations()) {
                    goToBatteryOptimizations();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!PermissionManager.getInstance(context).isIgnoringOverlayOptimizations()) {
                            goToOverlayOptimizations();

                            return;
                        }
                    }

                    checkAndInitOKTKIntro();
                }
            }
        } else {
            initPermission();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy()");
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");

        // Empty arrays mean the request was interrupted; nothing happens and the splash waits. The
        // request code is not checked.
        if (permissions.length > 0 && grantResults.length > 0) {
            if (!PermissionManager.getInstance(context).checkAllPermissionsGranted(permissions, "onRequestPermissionsResult")) {
                for (int i = 0; i < permissions.length; i++) {
                    // Only the first refused permission without a rationale sets alreadyStarted,
                    // and only if it was not already set; initPermission then offers app settings.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            if (!settings.getAlreadyStarted()) {
                                settings.setAlreadyStarted(true);
                                break;
                            }
                        }
                    }
                }

                initPermission();
            } else {
                if (checkWriteSettings()) {
                    if (!PermissionManager.getInstance(context).isIgnoringBatteryOptimizations()) {
                        goToBatteryOptimizations();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!PermissionManager.getInstance(context).isIgnoringOverlayOptimizations()) {
                                goToOverlayOptimizations();

                                return;
                            }
                        }

                        checkAndInitOKTKIntro();
                    }
                }
            }
        }
    }

    /**
     * The PTT key assignment intent is sent once per install: the persisted flag is set right
     * after the send, and later runs skip it.
     */
    public final boolean checkAndInitOKTKIntro() {
        Log.d(TAG, "checkAndInitOKTKIntro()");

        // Kyocera
        if (!PTTSettings.getInstance(context).getAlreadySendPTTKeyAssignKyocera()) {
            PTTIntent.sendPTTKeyAssignKyocera(context, "Splash_checkAndInitOKTKIntro()");
            PTTSettings.getInstance(context).setAlreadySendPTTKeyAssignKyocera(true);
        }

        initOKTKIntro();

        return false;
    }

    /**
     * Returns true when LTE priority mode is off, the SDK is below M, or write access is already
     * granted. Otherwise it shows a popup (confirm opens request 11004, cancel finishes) and
     * returns false, pausing the chain.
     */
    public final boolean checkWriteSettings() {
        Log.d(TAG, "showWriteSettingsPopup()");

        if (PTTOptions.getInstance(context).getLtePriorityMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                PopupManager.getInstance(context).showDialog(SplashActivity.this, null, getString(R.string.popup_write_settings_text)
                        , getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onPositiveClick() {
                                requestWriteSettings();
                            }

                            @Override
                            public void onNagativeClick() {
                                finish();
                            }
                        });

                return false;
            }
        }

        return true;
    }

    /**
     * reInstall decides post-auth routing and notice bookkeeping; isInitAuth allows one automatic
     * re-auth when the supported video codec changes during this auth.
     */
    public final void doOKTKAuth(final boolean reInstall, final boolean isInitAuth) {
        Log.d(TAG, "doOKTKAuth() isReInstall : " + reInstall + ", isInitAuth:" + isInitAuth);

        String oldCpCode = PTTSettings.getInstance(context).getCpCode();

        long iuid = PTTSettings.getInstance(context).getLocalId();

        JSLoginInfo loginInfo = null;
        String savedBssId = settings.getBssId();
        String savedBssPwd = settings.getBssbssPwd();

        // Both shown callers reach here only with non-empty credentials, so loginInfo is filled;
        // in the Smcon flavor the local id is cast to int.
        if (!TextUtils.isEmpty(savedBssId) && !TextUtils.isEmpty(savedBssPwd)) {
            loginInfo = new JSLoginInfo();

            loginInfo.setBssId(savedBssId);
            loginInfo.setBssPwd(savedBssPwd);

            if (PTTConfig.isFlavorSmcon()) {
                loginInfo.setIuid((int) settings.getLocalId());
            }
        }

        // Captured before the request so it can be compared after MCS.buildSettingsAuth has
        // updated settings.
        String oldSupportedVideoCodec = MediaUtil.getSupportedVideoCodec(context, "doOKTKAuth/authinfo");
        Log.d(TAG, "doOKTKAuth() authinfo set supportedVideoCodec : " + oldSupportedVideoCodec);

        ProvisionManager.Listener listener = new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse result) {
                if (isDESTROYED()) {
                    return;
                }

                // A non-OK transport result shows its reason and finishes after 2000 ms, powers
                // off, and notifies the service; the switch is skipped.
                if (!result.isEOK()) {
                    showFinishDialogDelayed(PTTUtil.reason2String(result.getHttpReason()), 2000);

                    PTTUtil.power(context, false, true, "doOKTKAuth/NotOK");
                    PTTIntent.sendTouchToService(context, 9000, "doOKTKAuth/NotOK");
                    return;
                }

                // fail 인 경우
                if (result.isFAIL()) {
                    // Unlike the non-OK case, a FAIL result powers off and notifies the service
                    // but still runs the switch on its code.
                    PTTUtil.power(context, false, true, "doOKTKAuth/Failed");
                    PTTIntent.sendTouchToService(context, 9000, "doOKTKAuth/Failed");
                }

                JSAuthInfoRes jsAuthInfoRes = (JSAuthInfoRes) result.getObject();
                int responseCode = result.getCode();

                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                        DefaultNetworkManager.getInstance(context).installDefaultNetwork();

                        // A profile iuid that differs from the stored local id only matters in the
                        // Smcon flavor; it then opens the invalid-user logout popup on the UI
                        // thread and skips the rest.
                        if (jsAuthInfoRes.getProfile().getIuid() != iuid) {
                            if (PTTConfig.isFlavorSmcon()) {
                                runOnUiThread(() -> showInvalidUserPopup());
                                return;
                            }
                        }

                        MCS.buildSettingsAuth(PTTSettings.getInstance(context), jsAuthInfoRes);

                        String newCpCode = PTTSettings.getInstance(context).getCpCode();

                        // A restart message appears only when both codes are non-empty and differ;
                        // for example, old "A" and new "B" triggers it, while an empty old code
                        // does not. The break skips the profile copy and all routing.
                        if (!TextUtils.isEmpty(newCpCode) && !TextUtils.isEmpty(oldCpCode)
                                && !newCpCode.equals(oldCpCode)) {
                            Log.d(TAG, "newCpCode: " + newCpCode + ", oldCpCode: " + oldCpCode);

                            showMessageDelayed(true, context.getString(R.string.popup_cpcode_changed_and_restart), 2000);

                            break;
                        }

                        String updateSupportedVideoCodec = MediaUtil.getSupportedVideoCodec(context, "doOKTKAuth/SUCCESS");
                        Log.d(TAG, "doOKTKAuth() authinfo updateSupportedVideoCodec : " + updateSupportedVideoCodec);

                        // The recursive call passes isInitAuth false, so a second codec difference
                        // is accepted and the retry cannot repeat.
                        if (isInitAuth && !oldSupportedVideoCodec.equalsIgnoreCase(updateSupportedVideoCodec)) {
                            Log.w(TAG, "doOKTKAuth() reAuth by supportedVideoCodec changed!!");

                            doOKTKAuth(reInstall, false);
                            return;
                        }

                        JSProfileValue jsProfileValue = jsAuthInfoRes.getProfile();
                        settings.setPicType(jsProfileValue.getPicType());
                        settings.setDefaultImageNum(jsProfileValue.getDefaultImg());
                        // The nickname is stored both as the local name and as the nick name.
                        settings.setLocalName(jsProfileValue.getNickName());
                        settings.setNickName(jsProfileValue.getNickName());
                        settings.setStatusMessage(jsProfileValue.getStatusMessage());
                        settings.setProfilePhoto(jsProfileValue.getImageUrl());
                        settings.setProfilePhotoThum(jsProfileValue.getThumbUrl());

                        // Only a reinstall records the server's latest notice, BSS notice and help
                        // ids, each only when present.
                        if (reInstall) {
                            JSNotice notice = jsAuthInfoRes.getNoticeInfo().getNotice();

                            if (notice != null) {
                                settings.setLastReadNoticeId(notice.getLastNoticeId());
                            }

                            JSNotice bssNotice = jsAuthInfoRes.getNoticeInfo().getBssNotice();

                            if (bssNotice != null) {
                                settings.setLastBssReadNoticeId(bssNotice.getLastNoticeId());
                            }

                            JSHelp help = jsAuthInfoRes.getHelp();
                            if (help != null) {
                                settings.setLastReadHelpId(help.getLastHelpId());
                            }
                        }

                        try {
                            String curAppVersion = settings.getAppVersion();
                            JSAppUpdate appUpdate = jsAuthInfoRes.getAppUpdate();

                            if (appUpdate != null) {
                                // A negative comparison means the installed version is older than
                                // the server's; forceUpdate values other than 0 and 1 fall through
                                // to normal routing.
                                if (VersionCheckUtil.compareTo(curAppVersion, appUpdate.getAppVersion()) < 0) {
                                    int forceUpdate = appUpdate.getForceUpdate();

                                    // 0: optional update, 1: mandatory update
                                    if (forceUpdate == 0) {
                                        showUpdateDialog(reInstall, 2000);
                                        return;
                                    } else if (forceUpdate == 1) {
                                        showUpdateDialog(2000);
                                        return;
                                    }
                                }
                            }

                            // An event notice takes priority; without one, the same reinstall and
                            // variant rule as the notice's confirm chooses profile or main.
                            if (jsAuthInfoRes.getEventNotice() != null) {
                                showEventNotice(reInstall, jsAuthInfoRes.getEventNotice());
                            } else if (!VariantManager.isEVDENOR() && reInstall) {
                                goToJoinProfileActivity();
                            } else {
                                goToMainActivity();
                            }
                        } catch (Exception e) {
                            // An exception here is only printed, so no next screen is opened and
                            // the splash stays.
                            e.printStackTrace();
                        }
                        break;

                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        goToLoginActivity();
                        break;

                    case HttpURLConnection.HTTP_FORBIDDEN:
                        // 403 shows the code in an error message, and confirming it resets and
                        // stops the app.
                        showMessageDelayed(true, getString(R.string.unknown_error, result.getCode()), 2000);

                        break;

                    case HttpURLConnection.HTTP_NOT_FOUND:
                        if (!PTTEngineer.getInstance(context).getPhoneNumberModified()) {     // IMEI와 다른 Number일 경우는 제외함.
                            PTTEngineer.getInstance(context).setPhoneNumber(null);
                        }
                        if (VariantManager.isISW()) {
                            // The + operators concatenate text, so the digits 1000 appear directly
                            // before the MAC address on the second line.
                            showMessageDelayed(true, getString(R.string.toast_authinfo_404) + "\n" + 1000 + PTTUtil.getMacAddress(), 2000);
                        } else {
                            showMessageDelayed(true, getString(R.string.toast_authinfo_404), 2000);
                        }

                        break;

                    case HttpURLConnection.HTTP_BAD_METHOD:
                        if (!PTTEngineer.getInstance(context).getPhoneNumberModified()) {     // IMEI와 다른 Number일 경우 초기화 안함.
                            PTTEngineer.getInstance(context).setPhoneNumber(null);
                        }

                        showMessageDelayed(true, getString(R.string.toast_authinfo_405), 2000);

                        break;

                    case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                        // 406 forces the mandatory update popup.
                        showUpdateDialog(2000);
                        break;

                    case HttpURLConnection.HTTP_CONFLICT:
                        // A 409 clears the join flag, auto-login, saved id and password, and QR
                        // login state. With empty credentials, the next initOKTKIntro goes to the
                        // certification screen.
                        PTTSettings.getInstance(context).setJoinCompleted(false, "doOKTKAuth/409");
                        PTTOptions.getInstance(context).setAutoLogin(false);
                        PTTSettings.getInstance(context).setBssId("");
                        PTTSettings.getInstance(context).setBssbssPwd("");
                        PTTSettings.getInstance(context).setQRLoginComplete(false);
                        OProAlarmManager.getInstance(context).stopPlayDisconnectAlarmTimer(true, "doOKTKAuth/409");
                        if (SCFManager.getInstance(context).isRunning()) {
                            SCFManager.getInstance(context).stopPoller();
                        }

                        String defMsg = getResources().getString(R.string.popup_msg_warning_duplicated_login);
                        String loginMsg;

                        // The response body decides whether the multi-login wording or the default
                        // duplicate-login wording is shown.
                        if (MCS.isSupportMultiLogin(result.getContents())) {
                            loginMsg = getResources().getString(R.string.popup_warn_conflict_logout);
                        } else {
                            loginMsg = defMsg;
                        }

                        showBackToLoginDialog(loginMsg);
                        break;

                    case HttpURLConnection.HTTP_GONE:
                        showFinishDialogDelayed(getString(R.string.auth_failed_license_expired), 2000);

                        break;

                    case HttpURLConnection.HTTP_UNAVAILABLE:
                        // The response object may be null here; with no event notice nothing is
                        // shown and the splash stays.
                        if (jsAuthInfoRes != null) {
                            if (jsAuthInfoRes.getEventNotice() != null) {
                                showEventNotice(reInstall, jsAuthInfoRes.getEventNotice());
                            }
                        }
                        break;

                    // QR code expired
                    case 411:
                        // Confirming resets and stops the app, as with the other
                        // showMessageDelayed cases.
                        showMessageDelayed(true, getString(R.string.popup_msg_logout_request_by_qr_expire), 2000);
                        break;

                    default:
                        // Any unlisted code finishes the flow with its numeric code in the
                        // message.
                        showFinishDialogDelayed(getString(R.string.unknown_error, result.getCode()), 2000);

                        break;
                }
            }
        };

        ProvisionManager.getInstance(context).authinfo(loginInfo, 1, 5000, 0, listener);
    }

    public final void showInvalidUserPopup() {
        showLogoutDialog(context.getString(R.string.popup_invalid_user_iuid));
    }


    /**
     * Request 1000: the result branch checks every permission again and either continues the chain
     * or prompts again.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);

        startActivityForResult(intent, 1000);
    }

    /**
     * Request 1003 is started only on Android M or later and only if some activity handles the
     * intent; otherwise nothing is started and no result arrives.
     */
    public final void goToBatteryOptimizations() {
        Log.d(TAG, "goToBatteryOptimizations(ENTER)");

        boolean hasActivity = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String packName = getPackageName();
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packName));

                hasActivity = AppUtils.hasActivity(context, intent);

                if (hasActivity) {
                    startActivityForResult(intent, 1003);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "goToBatteryOptimizations(LEAVE) - hasActivity: " + hasActivity);
    }

}
