/*
 * Shows the login details carried by a scanned QR code, stores the server address from its login
 * URL, and on request signs in with the scanned BSS credentials. A successful sign-in (status 200)
 * wipes the local database, options and last-channel state. It then saves the returned auth and
 * profile data, optionally restores the QR's room as the last joined channel, and moves on to an
 * update prompt, an event notice or the main screen. Every failure ends in a dialog, most of which
 * lead back to the certification screen. Dialogs and the final finish are posted through the
 * main-thread handler with delays, so they run after the current callback has returned.
 */
package com.ti2.okitoki.ui.join.qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.DefaultNetworkManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.common.VersionCheckUtil;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.proto.JSAppUpdate;
import com.ti2.okitoki.proto.JSAuthInfoRes;
import com.ti2.okitoki.proto.JSEventNotice;
import com.ti2.okitoki.proto.JSHelp;
import com.ti2.okitoki.proto.JSNotice;
import com.ti2.okitoki.proto.JSProfileValue;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.main.include.ChannelPicker;
import com.ti2.okitoki.ui.popup.ApkDownloadActivity;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.realtalk.R;

import java.net.URL;

public class QrScanResultActivity extends BaseActivity {
	private final static String TAG = QrScanResultActivity.class.getSimpleName();
	/**
	 * Intent extra key for the serialized QrLoginInfoObject; onCreate dereferences the result at
	 * once, so callers must always supply it.
	 */
	public final static String INTENT_NAME_LOGIN_SCANINFO = "qrscan_loginInfo";

	/**
	 * Created in onCreate on the main thread, so every delayed dialog and the delayed finish
	 * posted here run on the UI thread.
	 */
	private Handler handler;
	private Context context;

	private LinearLayout debugView;

	private TextView userNameView;
	private TextView roomNoView;
	private TextView roomNameView;
	private TextView bssIdView;
	private TextView bssPwdView;
	private TextView loginUrlView;
	private TextView sidView;
	private TextView iuidView;
	private TextView expireTimeView;
	private Button loginButton;
	private Button cancelButton;

	/**
	 * Scan result read once in onCreate; doOktkAuth reads its BSS credentials and sid.
	 */
	private QrLoginInfoObject loginInfo;

	/**
	 * Cached PTTSettings instance that the success path writes profile and credential fields to.
	 */
	private PTTSettings settings;


	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing certification screen instead of stacking a new
	 * one; this screen then closes. Used by back, cancel and the confirm button of every showAlert
	 * dialog.
	 */
	private void openCertificationActivity() {
		Intent loginintent = new Intent(context, QrScanCertificationActivity.class);
		loginintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(loginintent);
		finish();
	}
	/**
	 * isReInstall is true only from the login button and enables restoring read-notice and help
	 * ids; bReAuth is true only when retrying after a 409 conflict and is sent as 1 instead of 0.
	 */
	private void doOktkAuth(boolean isReInstall, boolean bReAuth) {
		Log.d(TAG, "[doOKTKAuth] isReInstall:" + isReInstall +", bReAuth:" + bReAuth);

		// Without both credentials no request is made; the not-found alert appears after 1000 ms
		// and its confirm returns to certification.
		if( (loginInfo == null) || (TextUtils.isEmpty(loginInfo.getBssId())) || (TextUtils.isEmpty(loginInfo.getBssPwd())) ) {
			showAlert(getResources().getString(R.string.popup_msg_warning_not_found), 1000);
			return;
		}
		String bssId = loginInfo.getBssId();
		String bssPwd = loginInfo.getBssPwd();

		// Read before the response replaces the auth settings; it is only logged.
		long oldIuid = PTTSettings.getInstance(context).getLocalId();

		JSLoginInfo authInfo = new JSLoginInfo();
		authInfo.setBssId(bssId);
		authInfo.setBssPwd(bssPwd);

		// The same "doOKTKAuth" tag must be used to hide it, which the response callback does
		// before anything else.
		PopupManager.getInstance(context).showLoading((Activity)context, false, "doOKTKAuth");

		ProvisionManager.getInstance(context).authinfo(
				authInfo,
				1,
				5000,
				0,
				bReAuth ? 1 : 0,
				1,
				new ProvisionManager.Listener() {
					@Override
					public void onResponse(HttpResponse r) {
						PopupManager.getInstance(context).hideLoading("doOKTKAuth");

						// Responses arriving after the screen is destroyed are dropped, so no
						// dialog is shown on a dead activity.
						if (isDESTROYED()) {
							return;
						}

						// Request-level failure: with any flavor other than Realtalk, reason 3005
						// gets the invalid-host message; every other reason is turned into text by
						// PTTUtil.reason2String.
						if (r.isEOK() == false) {
							if(PTTConfig.isFlavorRealtalk() == false && r.getHttpReason() == 3005) {
								showAlert(getResources().getString(R.string.ereason_to_string_invalid_hostip), 1000);
							}
							else {
								showAlert(PTTUtil.reason2String(r.getHttpReason()), 1000);
							}
							return;
						}

						// Cast for every status code, but only the 503 branch checks it for null
						// before use.
						JSAuthInfoRes object = (JSAuthInfoRes)r.getObject();

						int status = r.getCode();
						switch (status) {
							case 200: {
								Log.d(TAG, "[doOKTKAuth] onResponse: bssiD:" + authInfo.getBssId() + ", oldIuid:"+oldIuid);
								// The truncate is queued on the main-thread handler instead of
								// running inside this callback.
								handler.post(new Runnable() {
									public void run() {
										Log.w(TAG, "[doOKTKAuth] DatabaseManager.getInstance(mContext).truncate();");
										DatabaseManager.getInstance(context).truncate();
									}
								});

								Log.w(TAG, "[doOKTKAuth] PTTOptions.getInstance(mContext).clear()");
								// Forgets the previous account's channel in all three places that
								// hold it, before the new auth data is written.
								ChannelManager.getInstance(context).setLastJoinedChannel(null);
								PTTSettings.getInstance(context).clearLastJoinedChannel();
								ChannelPicker.getInstance(context).setPickedChannel(null, "doOKTKAuth()");

								PTTOptions.getInstance(context).clear();
								PTTSettings.getInstance(context).setQRLoginComplete(true);

								/* save auth info */
								MCS.buildSettingsAuth(PTTSettings.getInstance(context), object);
								DefaultNetworkManager.getInstance(context).installDefaultNetwork();


								JSProfileValue profileValue = object.getProfile();
								Log.d(TAG, "[doOKTKAuth] profileValue : " + profileValue.toString());
								settings.setPicType(profileValue.getPicType());
								settings.setDefaultImageNum(profileValue.getDefaultImg());
								settings.setLocalName(profileValue.getNickName());
								// The profile nickname is stored as both the local name and the
								// nick name.
								settings.setNickName(profileValue.getNickName());
								settings.setStatusMessage(profileValue.getStatusMessage());
								settings.setProfilePhoto(profileValue.getImageUrl());
								settings.setProfilePhotoThum(profileValue.getThumbUrl());
								settings.setBssId(bssId);
								settings.setBssbssPwd(bssPwd);

								// A sid of 0 means the QR named no room; otherwise a channel
								// holding only that sid becomes the last joined channel and the
								// picker is flagged as updated.
								if (loginInfo.getSid() !=0) {
									Log.d(TAG, "[doOKTKAuth] setLastJoinedChannel setSid : " + loginInfo.getSid());
									ChannelObject obj = new ChannelObject();
									obj.setSid(loginInfo.getSid());
									ChannelPicker.getInstance(context).setUpdated(true, "doOKTKAuth");
									ChannelManager.getInstance(context).setLastJoinedChannel(obj);
								}

								// Only the login-button path copies the server's last notice, BSS
								// notice and help ids, so those items count as already read.
								if (isReInstall == true) {
									JSNotice notice = object.getNoticeInfo().getNotice();
									if (notice != null) {
										settings.setLastReadNoticeId(notice.getLastNoticeId());
									}

									JSNotice bssNotice = object.getNoticeInfo().getBssNotice();
									if (bssNotice != null) {
										settings.setLastBssReadNoticeId(bssNotice.getLastNoticeId());
									}

									JSHelp help = object.getHelp();
									if (help != null) {
										settings.setLastReadHelpId(help.getLastHelpId());
									}
								}
								try {
									String mLocalAppVersion = settings.getAppVersion();
									String serverAppVersion = "";
									JSAppUpdate appUpdate = object.getAppUpdate();
									if (appUpdate != null) {
										serverAppVersion = appUpdate.getAppVersion();
										// A negative result means the local version is older.
										// forceUpdate 0 shows the optional prompt and 1 the forced
										// prompt, and both return before the navigation below. Any
										// other value falls through as if no update were needed.
										int ret = VersionCheckUtil.compareTo(mLocalAppVersion, serverAppVersion);
										if (ret < 0) {
											int forceUpdate = appUpdate.getForceUpdate();
											switch (forceUpdate) {
												case 0:
													showOptionalUpdateDialog(1000, isReInstall);
													return;

												case 1:
													showForceUpdateDialog(1000);
													return;
											}
										}
									}
									// An event notice takes priority over navigation; its confirm
									// button then calls goToMainActivity.
									if (object.getEventNotice() != null) {
										showEventNotice(object.getEventNotice());
									} else {
										goToMainActivity();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}

							default:
							{
								switch (status) {
									case 406:
									{
										// 406 always shows the forced update dialog, whatever the
										// response body holds.
										showForceUpdateDialog(1000);
										break;
									}

									case 409:
									{
										// On a login conflict, the stored phone number is cleared
										// unless it has been marked as modified.
										if(PTTEngineer.getInstance(context).getPhoneNumberModified() == false) {
											PTTEngineer.getInstance(context).setPhoneNumber(null);
										}
										runOnUiThread(new Runnable() {
											public void run() {
												// If the response allows multi-login, the user may
												// retry with bReAuth set, which sends 1 for that
												// flag; cancelling closes this screen.
												if (MCS.isSupportMultiLogin(r.getContents())) {
													PopupManager.getInstance(context).showDialog(QrScanResultActivity.this,
															null,
															getString(R.string.popup_warn_conflict_re_auth),
															getString(R.string.common_button_cancel),
															getString(R.string.common_button_confirm),
															new CommonPopup.IPopupMsgListener() {
																@Override
																public void onPositiveClick() {
																	doOktkAuth(false, true);
																}
																@Override
																public void onNagativeClick() {
																	finish();
																}
															});
												} else {
													showAlert(getResources().getString(R.string.popup_msg_warning_duplicated_login), 1000);
												}
											}
										});
										break;
									}

									case 411:
									{
										runOnUiThread(new Runnable() {
											public void run() {
												// 411 reports the QR login as expired, and
												// confirming returns to certification.
												showAlert(getResources().getString(R.string.popup_msg_logout_request_by_qr_expire), 1000);
											}
										});
										break;
									}

									case 503:
									{
										// With no event notice, a 503 shows nothing, and the
										// screen stays as it is.
										if(object != null && object.getEventNotice() != null) {
											showEventNotice(object.getEventNotice());
										}
										break;
									}

									default:
									{
                                        // Every other status shows the generic not-found alert.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                showAlert(getResources().getString(R.string.popup_msg_warning_not_found), 1000);
                                            }
                                        });
										break;
									}
								}
								break;
							}
						}
					}
				}
		);

	}

	/**
	 * Marks the join as complete, clears the power-off-by-user flag and the peripheral device, and
	 * starts the main screen with this activity's intent. It finishes only after 100 ms, so the
	 * main screen has been launched before this one closes.
	 */
	private void goToMainActivity() {
		Log.d(TAG, "goToMainActivity()");

		if (PTTSettings.getInstance(this).getJoinCompleted() == false) {
			PTTSettings.getInstance(this).setJoinCompleted(true, "goToMainActivity");
		}
		if (PTTSettings.getInstance(this).getPowerOffByUser() != false) {
			PTTSettings.getInstance(this).setPowerOffByUser(false);
		}
		PTTSettings.getInstance(this).setPeripheralDevice(null);
		PTTIntent.startMainActivity(this, getIntent(), null, true, "goToMainActivity");
		// Zero animation ids suppress the transition animation for this switch.
		overridePendingTransition(0, 0);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 100);

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; the certification screen is still
		// started afterwards, and finish is called again.
		super.onBackPressed();
		Log.d(TAG, "onBackPressed()");
		openCertificationActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The debug container is hidden, but the text views are still filled from the scan result.
		setContentView(R.layout.activity_qrscan_result);
		context = this;
		handler = new Handler();
		settings = PTTSettings.getInstance(context);

		loginInfo = (QrLoginInfoObject) getIntent().getSerializableExtra(INTENT_NAME_LOGIN_SCANINFO);

		debugView = (LinearLayout)findViewById(R.id.ll_debug_view);
		debugView.setVisibility(View.GONE);
		userNameView = (TextView)findViewById(R.id.tv_user_name);
		roomNoView = (TextView)findViewById(R.id.tv_room_no);
		roomNameView = (TextView)findViewById(R.id.tv_room_name);
		bssIdView = (TextView)findViewById(R.id.tv_bss_id);
		bssPwdView = (TextView)findViewById(R.id.tv_bss_pwd);
		loginUrlView = (TextView)findViewById(R.id.tv_loginurl);
		sidView = (TextView)findViewById(R.id.tv_sid);
		iuidView = (TextView)findViewById(R.id.tv_iuid);
		expireTimeView = (TextView)findViewById(R.id.tv_expire_time);

		loginButton = (Button)findViewById(R.id.login_btn);
		cancelButton = (Button)findViewById(R.id.cancel_btn);
				
		// "" + value turns numbers into text; object fields are null-checked so a missing value
		// leaves the view's default text.
		if (loginInfo.getUserName() != null)
			userNameView.setText("" + loginInfo.getUserName());
		roomNoView.setText("" + loginInfo.getRoomNo());
		if (loginInfo.getRoomName() != null)
			roomNameView.setText("" + loginInfo.getRoomName());
		if (loginInfo.getBssId() != null)
			bssIdView.setText(""+ loginInfo.getBssId());
		if (loginInfo.getBssPwd() != null)
			bssPwdView.setText(""+ loginInfo.getBssPwd());
		if (loginInfo.getLoginUrl() != null) {
			loginUrlView.setText("" + loginInfo.getLoginUrl());
		}
		sidView.setText("" + loginInfo.getSid());
		iuidView.setText("" + loginInfo.getIuid());
		expireTimeView.setText("" + loginInfo.getExpireTime());
		// The login URL's protocol, host and port become the direct-input server settings. getPort
		// returns -1 when the URL has no explicit port, and in that case the stored port is left
		// unchanged. A malformed URL throws before anything is saved.
		try {
			String strurl = loginInfo.getLoginUrl();
			Log.d(TAG, "onCreate() url:" + strurl);
			if(TextUtils.isEmpty(strurl)==false) {
				URL url = new URL(strurl);
				String protocol = url.getProtocol();
				String host = url.getHost();
				int port = url.getPort();

				/* save the result */
				PTTEngineer.getInstance(context).setDirectInputServerProtocol(protocol);
				PTTEngineer.getInstance(context).setDirectInputServerHost(host);
	            if(port != -1) PTTEngineer.getInstance(context).setDirectInputServerPort(port);
			}
		} catch (Exception e){
			e.printStackTrace();
		}

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login button always starts a non-retry sign-in with notice and help
				// restoration enabled.
				doOktkAuth(true, false);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCertificationActivity();
			}
		});


	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy()");
	}
	/**
	 * getForceStop is an Integer, so it is null-checked before comparing it to 1. A forced stop
	 * offers only a confirm button, which stops the app. Otherwise confirming continues to the
	 * main screen and the negative button does nothing.
	 */
	private void showEventNotice(JSEventNotice eventNotice) {
		try {
			if(eventNotice.getForceStop() != null && eventNotice.getForceStop() == 1) {
				PopupManager.getInstance(context).showDialog(this,
						eventNotice.getTitle(),
						eventNotice.getText(),
						getString(R.string.common_button_confirm),
						null,
						1000,
						new CommonPopup.IPopupMsgListener() {
							@Override
							public void onPositiveClick() {
								PTTUtil.stopApp(QrScanResultActivity.this, false);
								finish();
							}
							@Override
							public void onNagativeClick() {
								finish();
							}
						});
			} else {
				PopupManager.getInstance(context).showDialog(this,
						eventNotice.getTitle(),
						eventNotice.getText(),
						getString(R.string.common_button_confirm),
						null,
						new CommonPopup.IPopupMsgListener() {
							@Override
							public void onPositiveClick() {
								goToMainActivity();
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
	 * Posts a one-button dialog after delay ms on the main thread, so it can be called from the
	 * network callback; confirming returns to certification.
	 */
	private void showAlert(final String message, long delay) {
		handler.postDelayed(
				new Runnable() {
					@Override
					public void run() {
						PopupManager.getInstance(context).showDialog(QrScanResultActivity.this,
								null,
								message,
								getString(R.string.common_button_confirm),
								null,
								new CommonPopup.IPopupMsgListener() {
									@Override
									public void onPositiveClick() {
										openCertificationActivity();
									}
									@Override
									public void onNagativeClick() {
									}
								});
					}
				},delay);
	}

	/**
	 * Forced update dialog: the download button opens ApkDownloadActivity with request code 1002,
	 * and the negative button closes this screen. The extra click listener opens the configured
	 * download URL in an external viewer and then finishes.
	 */
	private void showForceUpdateDialog(long delay) {
		handler.postDelayed(
				new Runnable() {
					@Override
					public void run() {
						PopupManager.getInstance(context).showUpdateDialog(QrScanResultActivity.this,
								true,
								new CommonPopup.IPopupMsgListener() {
									@Override
									public void onPositiveClick() {
										Intent intent = new Intent(context, ApkDownloadActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
										startActivityForResult(intent, 1002);
									}

									@Override
									public void onNagativeClick() {
										finish();
									}
								},
								new View.OnClickListener() {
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
				},delay
		);
	}

	/**
	 * Same as the forced dialog, except that its negative button continues to the main screen, so
	 * the update can be skipped.
	 */
	private void showOptionalUpdateDialog(long delay,boolean isReinstall) {
		handler.postDelayed(
				new Runnable() {
					@Override
					public void run() {
						PopupManager.getInstance(context).showUpdateDialog(QrScanResultActivity.this,
								false,
								new CommonPopup.IPopupMsgListener() {
									@Override
									public void onPositiveClick() {
										Intent intent = new Intent(context, ApkDownloadActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
										startActivityForResult(intent, 1002);
									}

									@Override
									public void onNagativeClick() {
										goToMainActivity();
									}
								},
								new View.OnClickListener() {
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
				},delay
		);
	}
}
