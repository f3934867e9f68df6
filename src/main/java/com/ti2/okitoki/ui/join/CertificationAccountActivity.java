/*
 * Runs the account-and-password sign-in screen. initViews wires the fields so that confirm is
 * enabled only while the account has at least 5 characters and the password at least 8, and it
 * offers saved IDs in a drop-down list. Confirm stores the typed server host and calls doOKTKAuth,
 * which sends the credentials through ProvisionManager.authinfo and branches on the response code.
 * A successful login copies the profile into PTTSettings and wipes local data when a different
 * account logs in. It then shows an update prompt, an event notice or the main screen, in that
 * order of precedence. Saved login IDs are kept newest first, at most five.
 */
package com.ti2.okitoki.ui.join;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.DefaultNetworkManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.common.StringUtil;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.common.VersionCheckUtil;
import com.ti2.okitoki.proto.JSAuthInfoRes;
import com.ti2.okitoki.proto.JSEventNotice;
import com.ti2.okitoki.proto.JSProfileValue;
import com.ti2.okitoki.proto.http.bss.BSSManager;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.join.qr.QrScanCertificationActivity;
import com.ti2.okitoki.ui.login.WebForNesicActivity;
import com.ti2.okitoki.ui.main.include.ChannelPicker;
import com.ti2.okitoki.ui.popup.ApkDownloadActivity;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CertificationAccountActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
  public static final String TAG = CertificationAccountActivity.class.getSimpleName();

  public Context context = null;
  public View rootView = null;

  public RelativeLayout rlActionBarLeftBtnLayout;
  public ImageView ivActionBarLeftBtn;
  public RelativeLayout rlActionBarRightBtnLayout;
  public ImageView ivActionBarRightCloseBtn;
  public TextView tvActionBarTitle;

  public Handler handler;

  public ImageView ivLoginTitleLogo;

  public LinearLayout llBtnQrLogin;

  public AutoCompleteTextView etProfileMyAccount;
  public TextView tvProfileMyAccountHint;
  public ImageView ivProfileMyAccountHint;
  public ImageView ivProfileMyAccountClear;

  public EditText etProfileMyAccountPassword;
  public ImageView ivProfileMyAccountPasswordHint;
  public TextView tvProfileMyAccountPasswordHint;
  public ImageView ivProfileMyAccountPasswordClear;

  public CheckBox selectAutoLoginCheckBox;
  public CheckBox selectSaveLoginIDCheckBox;

  public TextView tvProfileWrongPassword;
  public TextView tvChangeConnectionSite;
  public RelativeLayout rlServerhostMain;
  public View lineServerhost;
  public View llConnection;
  public View llConnectionHint;
  public TextView tvConnectionSiteHint;
  public ImageView ivConnectionSiteClear;
  public ImageView ivConnectionSiteHint;

  public Button btConfirm;
  public TextView tvFindMyAccount;
  public EditText etConnectionSite;

  /**
   * The adapter is built over mHistoryBssIdList. IDListRecyclerListener indexes that same list by
   * the row index it receives, so the list and the rows must stay in step.
   */
  public RecyclerView recyclerIdHistory;
  public IDHistoryRowAdapter idHistoryAdapter;

  public BSSManager bssManager;
  /**
   * Saved login IDs, newest first. initViews loads them from PTTSettings, and element 0 prefills
   * the account field.
   */
  public List<String> mHistoryBssIdList = new ArrayList<>();

  public PTTSettings settings;
  public TextView tvWebSkytcLink;

  // Account input: outside Realtalk only [a-zA-Z0-9.@-]; emoji/symbols and whitespace are always rejected
  public InputFilter idInputFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // The regex is matched against the whole source, not the start..end slice, and returning ""
      // drops the whole insertion, so pasting "ab c" inserts nothing. A deletion passes an empty
      // source, which fails the + and returns "", and that still leaves the deletion in effect.
      if (!PTTConfig.isFlavorRealtalk() && !Pattern.compile("^[a-zA-Z0-9.@-]+$").matcher(source).matches()) {
        return "";
      }
      // Checks each inserted char. A character outside the Basic Multilingual Plane arrives as two
      // surrogate chars, so the SURROGATE test catches it.
      for (int idx = start; idx < end; idx++) {
        int type = Character.getType(source.charAt(idx));
        if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
          return "";
        }
        if (Character.isWhitespace(source.charAt(idx))) {
          return "";
        }
      }
      // Returning null keeps the inserted text unchanged.
      return null;
    }
  };

  // Password input: only [a-zA-Z0-9.-]
  public InputFilter passwordInputFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // Follows the same whole-source rule as the account filter: one disallowed character, such
      // as a space, rejects the whole insertion. The LengthFilter(20) after it in the filter array
      // then caps the length.
      if (!Pattern.compile("^[a-zA-Z0-9.-]+$").matcher(source).matches()) {
        return "";
      }
      return null;
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate()");
    context = this;
    // The handler is created on the thread running onCreate, the UI thread. Every delayed dialog,
    // the database truncate and the QR launch are posted through it.
    handler = new Handler();

    LayoutInflater inflater = (LayoutInflater)CertificationAccountActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(R.layout.activity_certification_account, null);
    setContentView(rootView);
    settings = PTTSettings.getInstance(context);
    bssManager = BSSManager.getInstance(context);

    settings.setQRLoginComplete(false);

    initViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "onDestroy()");
  }

  public final void initViews() {
    // ActionBar
    rlActionBarLeftBtnLayout = (RelativeLayout)findViewById(R.id.action_bar_left_btn_layout);
    rlActionBarLeftBtnLayout.setVisibility(View.GONE);
    ivActionBarLeftBtn = (ImageView)findViewById(R.id.action_bar_left_btn);
    ivActionBarLeftBtn.setVisibility(View.GONE);
    // Only the right close control is active. Its click calls finishAffinity, which closes every
    // activity of this affinity in the task, not just this screen.
    rlActionBarRightBtnLayout = (RelativeLayout)findViewById(R.id.action_bar_right_btn_layout);
    rlActionBarRightBtnLayout.setVisibility(View.VISIBLE);
    rlActionBarRightBtnLayout.setOnClickListener(this);
    rlActionBarRightBtnLayout.setFocusable(true);
    ivActionBarRightCloseBtn = (ImageView)findViewById(R.id.action_bar_right_close_btn);
    ivActionBarRightCloseBtn.setVisibility(View.VISIBLE);
    ivActionBarRightCloseBtn.setOnClickListener(this);
    ivActionBarRightCloseBtn.setFocusable(true);
    tvActionBarTitle = (TextView)findViewById(R.id.action_bar_title);
    tvActionBarTitle.setText(context.getResources().getString(R.string.main_action_bar_appname));
    tvActionBarTitle.setVisibility(View.VISIBLE);

    ivLoginTitleLogo = (ImageView)findViewById(R.id.iv_login_title_logo);

    // My Account
    etProfileMyAccount = (AutoCompleteTextView)findViewById(R.id.et_profile_my_account);
    // Falls back to an empty list so that the size checks below, in the focus listener and in
    // saveLoginIdHistory never see null.
    mHistoryBssIdList = settings.getBssIdList("bssIdList", context);
    if(mHistoryBssIdList == null){
      mHistoryBssIdList = new ArrayList<>();
    }
    Log.d(TAG, "setLayout - mHistoryBssIdList : " + mHistoryBssIdList.toString());
    ALog.debug(TAG, "getInfo:  getLocalName - [%s], getLocalNo - [%s], getLocalId - [%d] ",
        PTTSettings.getInstance(context).getLocalName(), PTTSettings.getInstance(context).getLocalNo(), PTTSettings.getInstance(context).getLocalId());
    // This prefill runs before the text watcher is attached, so it does not fire the watcher while
    // btConfirm and tvProfileWrongPassword are still unassigned.
    if(mHistoryBssIdList.size() > 0) {
      etProfileMyAccount.setText(mHistoryBssIdList.get(0));
    }

    ivProfileMyAccountHint = (ImageView)findViewById(R.id.iv_profile_my_account_hint);
    ivProfileMyAccountHint.setVisibility(View.VISIBLE);
    ivProfileMyAccountHint.setOnClickListener(this);
    tvProfileMyAccountHint = (TextView)findViewById(R.id.tv_profile_my_account_hint);
    tvProfileMyAccountHint.setVisibility(View.GONE);
    ivProfileMyAccountClear = (ImageView)findViewById(R.id.iv_profile_my_account_clear);
    // The clear icon shows when the field has text, and the hint icon shows when it is empty. The
    // watcher and the focus listener below apply the same rule.
    if (!TextUtils.isEmpty(etProfileMyAccount.getText().toString())){
      ivProfileMyAccountHint.setVisibility(View.GONE);
      tvProfileMyAccountHint.setVisibility(View.GONE);
      ivProfileMyAccountClear.setVisibility(View.VISIBLE);
    }else{
      ivProfileMyAccountHint.setVisibility(View.VISIBLE);
      ivProfileMyAccountClear.setVisibility(View.GONE);
    }

    ivProfileMyAccountClear.setOnClickListener(this);
    etProfileMyAccount.setInputType(InputType.TYPE_CLASS_TEXT);
    // Filters run in array order: the character check first, then a 40-character cap.
    etProfileMyAccount.setFilters(new InputFilter[] { idInputFilter, new InputFilter.LengthFilter(40) });
    etProfileMyAccount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d(TAG, "etProfileMyAccount - onTextChanged : "+etProfileMyAccount.getText());
        if(recyclerIdHistory != null){
          recyclerIdHistory.setVisibility(View.GONE);
        }

        // Each edit first disables confirm, then enables it only when both minimums hold. For
        // example, account "abcde" (5) with an 8-character password enables it, while "abcd" keeps
        // it off. The password watcher applies the same rule from its side, so an edit to either
        // field gives the same result.
        String account = s.toString();
        if (account != null && account.length() > 0) {
          btConfirm.setClickable(false);
          btConfirm.setEnabled(false);
          btConfirm.setFocusable(false);
          ivProfileMyAccountHint.setVisibility(View.GONE);
          tvProfileMyAccountHint.setVisibility(View.GONE);
          ivProfileMyAccountClear.setVisibility(View.VISIBLE);

          if (account.length() >= 5) {
            if(etProfileMyAccountPassword.getText().length() >= 8){
              btConfirm.setClickable(true);
              btConfirm.setEnabled(true);
              btConfirm.setFocusable(true);
            }else{
              btConfirm.setClickable(false);
              btConfirm.setEnabled(false);
              btConfirm.setFocusable(false);
            }
          } else {
            btConfirm.setClickable(false);
            btConfirm.setEnabled(false);
            btConfirm.setFocusable(false);
          }
        } else {
          btConfirm.setClickable(false);
          btConfirm.setEnabled(false);
          btConfirm.setFocusable(false);
          ivProfileMyAccountHint.setVisibility(View.VISIBLE);
          ivProfileMyAccountClear.setVisibility(View.GONE);
      }

        // Any edit to the account hides the wrong-password notice.
        tvProfileWrongPassword.setVisibility(View.GONE);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    etProfileMyAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        Log.d(TAG, "etProfileMyAccount - onFocusChange hasFocus : "+hasFocus);
        // Gaining focus shows the ID list only when at least one ID is saved. Losing focus always
        // hides it.
        if(hasFocus){
          if(recyclerIdHistory != null && mHistoryBssIdList.size() > 0){
            recyclerIdHistory.setVisibility(View.VISIBLE);
          }
        }else{
          if(recyclerIdHistory != null){
            recyclerIdHistory.setVisibility(View.GONE);
          }
        }

        if(etProfileMyAccount != null) {
          if (!TextUtils.isEmpty(etProfileMyAccount.getText().toString())) {
            ivProfileMyAccountHint.setVisibility(View.GONE);
            tvProfileMyAccountHint.setVisibility(View.GONE);
            ivProfileMyAccountClear.setVisibility(View.VISIBLE);
          } else {
            ivProfileMyAccountHint.setVisibility(View.VISIBLE);
            ivProfileMyAccountClear.setVisibility(View.GONE);
          }
        }
      }
    });

    // password
    etProfileMyAccountPassword = (EditText)findViewById(R.id.et_profile_my_account_password);
    // The password always starts empty; only the account is prefilled.
    etProfileMyAccountPassword.setText("");
    ivProfileMyAccountPasswordHint = (ImageView)findViewById(R.id.iv_profile_my_account_password_hint);
    ivProfileMyAccountPasswordHint.setVisibility(View.VISIBLE);
    ivProfileMyAccountPasswordHint.setOnClickListener(this);
    tvProfileMyAccountPasswordHint = (TextView)findViewById(R.id.tv_profile_my_account_password_hint);
    tvProfileMyAccountPasswordHint.setVisibility(View.GONE);
    ivProfileMyAccountPasswordClear = (ImageView)findViewById(R.id.iv_profile_my_account_password_clear);
    ivProfileMyAccountPasswordClear.setVisibility(View.GONE);
    ivProfileMyAccountPasswordClear.setOnClickListener(this);
    // The password variation masks the typed characters, and the filters allow only [a-zA-Z0-9.-]
    // up to 20 characters.
    etProfileMyAccountPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    etProfileMyAccountPassword.setFilters(new InputFilter[] { passwordInputFilter, new InputFilter.LengthFilter(20) });
    etProfileMyAccountPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d(TAG, "etProfileMyAccountPassword - onTextChanged");
        String password = s.toString();
        if (password != null && password.length() > 0) {
          btConfirm.setClickable(false);
          btConfirm.setEnabled(false);
          btConfirm.setFocusable(false);
          ivProfileMyAccountPasswordHint.setVisibility(View.GONE);
          tvProfileMyAccountPasswordHint.setVisibility(View.GONE);
          ivProfileMyAccountPasswordClear.setVisibility(View.VISIBLE);
          if (password.length() >= 8) {
            if(etProfileMyAccount.getText().length() >= 5){
              btConfirm.setClickable(true);
              btConfirm.setEnabled(true);
              btConfirm.setFocusable(true);
            }else{
              btConfirm.setClickable(false);
              btConfirm.setEnabled(false);
              btConfirm.setFocusable(false);
            }
          } else {
            btConfirm.setClickable(false);
            btConfirm.setEnabled(false);
            btConfirm.setFocusable(false);
          }
        } else {
          btConfirm.setClickable(false);
          btConfirm.setEnabled(false);
          btConfirm.setFocusable(false);
          ivProfileMyAccountPasswordHint.setVisibility(View.VISIBLE);
          ivProfileMyAccountPasswordClear.setVisibility(View.GONE);
        }

        tvProfileWrongPassword.setVisibility(View.GONE);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    etProfileMyAccountPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the keyboard logs in only while confirm is enabled, that is, while both length
        // minimums are met. Returning false leaves the event unconsumed, so the keyboard's default
        // Done handling still runs.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
          Log.d(TAG, "etProfileMyAccountPassword - btConfirm.performClick()");
          if(btConfirm.isEnabled()){
            btConfirm.performClick();
          }
        }
        return false;
      }
    });

    // connection site
    tvProfileWrongPassword = (TextView)findViewById(R.id.tv_profile_wrong_password);
    tvProfileWrongPassword.setText(context.getResources().getString(R.string.account_password_wrong_notice));
    tvProfileWrongPassword.setVisibility(View.GONE);

    llConnection = findViewById(R.id.ll_connection);
    llConnectionHint = findViewById(R.id.ll_connection_hint);
    llConnectionHint.setVisibility(View.GONE);
    etConnectionSite = (EditText)findViewById(R.id.et_connection_site);
    tvConnectionSiteHint = (TextView)findViewById(R.id.tv_connection_site_hint);
    ivConnectionSiteClear = (ImageView)findViewById(R.id.iv_connection_site_clear);
    ivConnectionSiteHint = (ImageView)findViewById(R.id.iv_connection_site_hint);
    DefaultConfig defaultConfig = PTTEngineer.getInstance(getContext()).getDefaultConfig();
    // The host field starts with the default config's server IP and stays disabled until
    // tv_change_connection_host opens it. bt_confirm sends whatever text it holds.
    etConnectionSite.setText(defaultConfig.getServerConnection().getIp());
    etConnectionSite.setEnabled(false);

    //AutoLogin
    Log.d(TAG, "kdw - ongetAutoLogin(): " + PTTOptions.getInstance(context).getAutoLogin());

    tvChangeConnectionSite = (TextView)findViewById(R.id.tv_change_connection_host);
    tvChangeConnectionSite.setOnClickListener(this);
    rlServerhostMain = (RelativeLayout)findViewById(R.id.rl_serverhost_main);
    lineServerhost =  findViewById(R.id.line_serverhost);
    // The host editor row and its divider start hidden; the change-host link toggles them.
    rlServerhostMain.setVisibility(View.GONE);
    lineServerhost.setVisibility(View.GONE);

    selectSaveLoginIDCheckBox = (CheckBox)findViewById(R.id.cb_save_loginid_checkbox);
    selectSaveLoginIDCheckBox.setChecked(PTTSettings.getInstance(context).getSaveLoginID());
    selectSaveLoginIDCheckBox.setOnClickListener(this);
    // The save-ID choice is written to PTTSettings at once. Auto-login, by contrast, is written
    // only after a successful login in doOKTKAuth.
    selectSaveLoginIDCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PTTSettings.getInstance(context).setSaveLoginID(isChecked);
        Log.d(TAG, "kdw - onCheckedChanged  isSaveLoginID : " + isChecked);
      }
    });
    selectAutoLoginCheckBox = (CheckBox)findViewById(R.id.cb_auto_login_checkbox);
    selectAutoLoginCheckBox.setChecked(PTTOptions.getInstance(context).getAutoLogin());
    // Auto-login implies saving the ID, so when auto-login is on, save-ID is forced on and locked.
    if (PTTOptions.getInstance(context).getAutoLogin()) {
      selectSaveLoginIDCheckBox.setChecked(true);
      selectSaveLoginIDCheckBox.setEnabled(false);
    }
    selectAutoLoginCheckBox.setOnClickListener(this);
    selectAutoLoginCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(TAG, "selectAutoLoginCheckBox - isAutoLogin: " + isChecked);
        selectAutoLoginCheckBox.setChecked(isChecked);

        // Checking auto-login locks save-ID on. Unchecking only unlocks it and leaves its checked
        // state as it was.
        if (isChecked) {
          selectSaveLoginIDCheckBox.setEnabled(false);
          selectSaveLoginIDCheckBox.setChecked(isChecked);
        } else {
          selectSaveLoginIDCheckBox.setEnabled(true);
        }
      }
    });

    llBtnQrLogin = (LinearLayout)findViewById(R.id.ll_btn_qr_login);
    llBtnQrLogin.setOnClickListener(this);
    llBtnQrLogin.setVisibility(View.VISIBLE);

    // Confirm starts disabled. The two text watchers are the only code that enables it.
    btConfirm = (Button)findViewById(R.id.bt_confirm);
    btConfirm.setOnClickListener(this);
    btConfirm.setClickable(false);
    btConfirm.setEnabled(false);
    btConfirm.setFocusable(false);

    tvWebSkytcLink = (TextView)findViewById(R.id.tv_web_skytc_link);
    tvWebSkytcLink.setOnClickListener(this);
    tvFindMyAccount = (TextView)findViewById(R.id.tv_find_my_account);
    tvFindMyAccount.setOnClickListener(this);
    recyclerIdHistory = (RecyclerView)findViewById(R.id.recycle_id_history);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerIdHistory.setLayoutManager(layoutManager);
    recyclerIdHistory.setNestedScrollingEnabled(false);
    recyclerIdHistory.setHasFixedSize(false);
    recyclerIdHistory.setVisibility(View.GONE);

    // The history list stays hidden until the account field gains focus with at least one saved
    // ID.
    idHistoryAdapter = new IDHistoryRowAdapter(context, recyclerIdHistory, new IDListRecyclerListener(), mHistoryBssIdList);
    recyclerIdHistory.setAdapter(idHistoryAdapter);
  }

  public final void goToFindPassword() {
    Log.d(TAG, "goToFindPassword()");
    Intent mintent = new Intent(context, FindPasswordActivity.class);
    startActivity(mintent);
  }

  private void openQrScan(){
    goToQrScanCertificationActivity();
  }

  public final void goToQrScanCertificationActivity() {
    Log.d(TAG, "goToQrScanCertificationActivity()");
    Intent mintent = new Intent(context, QrScanCertificationActivity.class);

    // CLEAR_TOP with SINGLE_TOP reuses a scanner instance already on top of the stack instead of
    // stacking a second one.
    mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(mintent);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {

  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    try {
      switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN :

        break;
      case MotionEvent.ACTION_UP :
        Log.d(TAG, "dispatchTouchEvent ACTION_UP ");
        // On finger lift, hides the ID list when the touch falls outside both the account field
        // and the list. Raw coordinates and global visible rects are both in screen space, so they
        // compare directly.
        if(recyclerIdHistory != null && recyclerIdHistory.getVisibility() == View.VISIBLE) {
          Rect etRectF = new Rect();
          etProfileMyAccount.getGlobalVisibleRect(etRectF);

          Rect rectF = new Rect();
          recyclerIdHistory.getGlobalVisibleRect(rectF);

          int x = (int) ev.getRawX();
          int y = (int) ev.getRawY();

          if(!etRectF.contains(x, y) && !rectF.contains(x, y)){
            Log.d(TAG, "dispatchTouchEvent Exit Rect ");
            recyclerIdHistory.setVisibility(View.GONE);
          }
        }

        break;
      case MotionEvent.ACTION_MOVE :

        break;
      }
    } catch(Exception e){
      e.printStackTrace();
    }

    // The event always continues to super, so the touched view still gets it even when the list
    // was just hidden.
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode);

    // Request code 1007 leads to the main screen whatever the resultCode.
    if(requestCode == 1007) {
      goToMainActivity();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.action_bar_left_btn_layout:
      case R.id.action_bar_left_btn:
        finish();
        break;
      case R.id.action_bar_right_close_btn:
      case R.id.action_bar_right_btn_layout:
        finishAffinity();
        break;
      case R.id.tv_change_connection_host:
        Log.d(TAG, "tv_change_connection_host ");
        if(llConnectionHint.getVisibility() == View.VISIBLE){
          llConnectionHint.setVisibility(View.GONE);
        }
        // Opening the host editor enables the field, puts the caret at the end and shows the
        // keyboard. Closing reverses each of these steps.
        if(rlServerhostMain.getVisibility() != View.VISIBLE) {
          rlServerhostMain.setVisibility(View.VISIBLE);
          lineServerhost.setVisibility(View.VISIBLE);
          etConnectionSite.setEnabled(true);
          etConnectionSite.requestFocus();
          etConnectionSite.setSelection(etConnectionSite.length());
          Utils.showSoftInput(context, etConnectionSite);
        }else{
          rlServerhostMain.setVisibility(View.GONE);
          lineServerhost.setVisibility(View.GONE);
          etConnectionSite.setEnabled(false);
          etConnectionSite.clearFocus();
          Utils.hideSoftInput(context, etConnectionSite);
        }
        break;
      case R.id.bt_confirm: {
        Log.d(TAG, "onClick - bt_confirm");
        if(etProfileMyAccountPassword != null){
          etProfileMyAccountPassword.clearFocus();
        }
        if(etProfileMyAccount != null){
          etProfileMyAccount.clearFocus();
        }
        if(etConnectionSite != null) {
          etConnectionSite.clearFocus();
          // An empty host stops the login with a warning dialog before anything is stored.
          if (TextUtils.isEmpty(etConnectionSite.getText().toString())) {
            PopupManager.showDialog(getActivity(), R.string.popup_warning_host_ip_input);
            return;
          }
        }
        Utils.hideSoftInput(context, etConnectionSite);
        // The typed host and server choice 3 are stored before authenticating. The login then runs
        // with isReInstall true, bReAuth false and bInitAuth true.
        PTTEngineer.getInstance(context).setDirectInputServerHost(etConnectionSite.getText().toString());
        PTTEngineer.getInstance(context).setWhichServer(3);
        doOKTKAuth(true, false, true);
        break;
      }
      case R.id.tv_find_my_account:
        goToFindPassword();
        break;
      case R.id.ll_btn_qr_login:
        boolean isShow = Utils.isKeyboardVisible((Activity) context);
        Log.d(TAG, "ll_btn_qr_login isKeyboardVisible:" + isShow);
        Utils.hideSoftInput(context, etConnectionSite);
        // Waits 300 ms when the keyboard was showing and 100 ms otherwise, giving the keyboard
        // time to close before the scanner opens.
        int delay = (isShow)?300:100;
        handler.postDelayed(()->openQrScan(), delay);
        break;
      case R.id.iv_profile_my_account_hint:
        if(tvProfileMyAccountHint.getVisibility() == View.VISIBLE){
          tvProfileMyAccountHint.setVisibility(View.GONE);
        }else{
          tvProfileMyAccountHint.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.iv_profile_my_account_clear:
        // Clearing fires the account watcher, which disables confirm and swaps the clear icon for
        // the hint icon.
        etProfileMyAccount.setText("");
        break;
      case R.id.iv_profile_my_account_password_hint:
        if(tvProfileMyAccountPasswordHint.getVisibility() == View.VISIBLE){
          tvProfileMyAccountPasswordHint.setVisibility(View.GONE);
        }else{
          tvProfileMyAccountPasswordHint.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.iv_profile_my_account_password_clear:
        // Clearing fires the password watcher, which disables confirm and shows the password hint
        // icon again.
        etProfileMyAccountPassword.setText("");
        break;
      case R.id.tv_web_skytc_link:
        Log.d(TAG, "webIntent ");
        Intent webIntent = new Intent(context, WebForNesicActivity.class);
        startActivity(webIntent);
        break;
    }
  }

  /**
   * isReInstall decides whether the notice and help read marks are taken from the response, and
   * bReAuth is sent to authinfo as 1 or 0. bInitAuth allows one automatic retry when the supported
   * video codec changes during the login.
   */
  public final void doOKTKAuth(boolean isReInstall, boolean bReAuth, final boolean bInitAuth) {
    Log.d(TAG, "[doOKTKAuth] isReInstall:" + isReInstall + ", bReAuth:" + bReAuth + ", bInitAuth:" + bInitAuth);
    JSLoginInfo joinInfo = null;
    String cpId = PTTSettings.getInstance(this.context).getCpCode();
    String localNo = etProfileMyAccount.getText().toString();
    String localPassword = etProfileMyAccountPassword.getText().toString();

    if(!PTTConfig.isFlavorRealtalk()){
      localNo = StringUtil.toHalfChar(localNo);
      localPassword = StringUtil.toHalfChar(localPassword);
    }

    String localNoSrc = localNo;
    String encryptedPassword = PTTUtil.encrypt(localPassword);
    // cachedLocalNo is the stored ID, read before the request. The success branch compares it with
    // the new ID to decide whether to wipe local data.
    String cachedLocalNo = this.settings.getBssId();

    // If either value is empty, joinInfo stays null and authinfo is still called with null.
    if (!TextUtils.isEmpty(localNoSrc) && !TextUtils.isEmpty(encryptedPassword)) {
      joinInfo = new JSLoginInfo();
      joinInfo.setBssId(localNoSrc);
      joinInfo.setBssPwd(encryptedPassword);
    }


    // The codec string is captured before the request and compared with a second read after a
    // successful response.
    String start_supportedVideoCodec = MediaUtil.getSupportedVideoCodec(context, "doOKTKAuth/authinfo");
    Log.d(TAG, "doOKTKAuth() authinfo set supportedVideoCodec : "+start_supportedVideoCodec);


    // The loading popup shares the "doOKTKAuth" tag with the hide call that runs first in the
    // response, whatever the outcome.
    PopupManager.getInstance(context).showLoading((Activity)context, false, "doOKTKAuth");
    ProvisionManager.getInstance(this.context).authinfo(joinInfo, 1, 5000, 0, bReAuth ? 1 : 0, 0, new ProvisionManager.Listener() {
      @Override
      public void onResponse(HttpResponse resp) {
        PopupManager.getInstance(context).hideLoading("doOKTKAuth");
        // Responses that arrive after the activity is destroyed are dropped, so no dialog targets
        // a finished activity.
        if (!isDESTROYED()) {
          if (!resp.isEOK()) {
            // When PTTConfig.isFlavorRealtalk() is false, reason 3005 gets its own host message.
            // Every other failure reason is mapped through PTTUtil.reason2String.
            if(!PTTConfig.isFlavorRealtalk() && resp.getHttpReason() == 3005){
              showDelayedDialog(getResources().getString(R.string.ereason_to_string_invalid_hostip) , 1000L);
            }else {
              showDelayedDialog(PTTUtil.reason2String(resp.getHttpReason()), 1000L);
            }
          } else {
            final JSAuthInfoRes authinfo = (JSAuthInfoRes)resp.getObject();
            switch (resp.getCode()) {
              case 200:
                MCS.buildSettingsAuth(PTTSettings.getInstance(context), authinfo);
                runOnUiThread(new Runnable() {
                  public void run() {
                    Utils.hideSoftInput(context, etProfileMyAccountPassword);
                  }
                });
                saveLoginIdHistory(localNoSrc);

                // When a different ID logs in than the one stored, the database is truncated on
                // the handler, and the last and picked channels and all PTTOptions are cleared. An
                // empty stored ID skips this.
                if(!TextUtils.isEmpty(cachedLocalNo) && ! localNoSrc.equals(cachedLocalNo)){
                  handler.post(new Runnable() {
                    @Override
                    public void run() {
                      Log.w(TAG, "[doOKTKAuth]  DatabaseManager.getInstance(mContext).truncate();");
                      DatabaseManager.getInstance(context).truncate();
                    }
                  });
                  Log.w(TAG, "[doOKTKAuth]  PTTOptions.getInstance(mContext).clear()");
                  ChannelManager.getInstance(context).setLastJoinedChannel(null);
                  PTTSettings.getInstance(context).clearLastJoinedChannel();
                  ChannelPicker.getInstance(context).setPickedChannel(null, "doOKTKAuth()");

                  PTTOptions.getInstance(context).clear();
                }

                // This is written after the clear above, so switching accounts keeps the
                // auto-login choice just made.
                PTTOptions.getInstance(context).setAutoLogin(selectAutoLoginCheckBox.isChecked());

                DefaultNetworkManager.getInstance(context).installDefaultNetwork();

                String end_supportedVideoCodec = MediaUtil.getSupportedVideoCodec(context, "doOKTKAuth/SUCCESS");
                Log.d(TAG, "doOKTKAuth() authinfo updateSupportedVideoCodec : "+end_supportedVideoCodec);

                // If the codec string changed between the two reads, the login is repeated once
                // with bInitAuth false, which prevents any further retry. The rest of this branch
                // is then skipped.
                if(bInitAuth == true && start_supportedVideoCodec.equalsIgnoreCase(end_supportedVideoCodec) == false){
                  Log.w(TAG, "doOKTKAuth() reAuth by supportedVideoCodec changed!!");
                  doOKTKAuth(isReInstall, bReAuth, false);
                  return;
                }


                JSProfileValue profile = authinfo.getProfile();
                Log.d(TAG, "[authinfo]:" + profile.toString());

                PTTSettings.getInstance(context).setPicType(profile.getPicType());
                PTTSettings.getInstance(context).setDefaultImageNum(profile.getDefaultImg());
                PTTSettings.getInstance(context).setLocalName(profile.getNickName());
                PTTSettings.getInstance(context).setNickName(profile.getNickName());
                PTTSettings.getInstance(context).setStatusMessage(profile.getStatusMessage());
                PTTSettings.getInstance(context).setProfilePhoto(profile.getImageUrl());
                PTTSettings.getInstance(context).setProfilePhotoThum(profile.getThumbUrl());
                // The ID and encrypted password are stored before the update and notice checks, so
                // they are saved even when one of those dialogs keeps the user on this screen.
                PTTSettings.getInstance(context).setBssId(localNoSrc);
                PTTSettings.getInstance(context).setBssbssPwd(encryptedPassword);
                // Notice and help read marks are copied only for a reinstall login; a re-auth from
                // the conflict dialog passes false.
                if (isReInstall) {
                  if (authinfo.getNoticeInfo().getNotice() != null) {
                    PTTSettings.getInstance(context).setLastReadNoticeId(authinfo.getNoticeInfo().getNotice().getLastNoticeId());
                  }

                  if (authinfo.getNoticeInfo().getBssNotice() != null) {
                    PTTSettings.getInstance(context).setLastBssReadNoticeId(authinfo.getNoticeInfo().getBssNotice().getLastNoticeId());
                  }

                  if (authinfo.getHelp() != null) {
                    PTTSettings.getInstance(context).setLastReadHelpId(authinfo.getHelp().getLastHelpId());
                  }
                }

                try {
                  String currentVersion = PTTSettings.getInstance(context).getAppVersion();
                  // A compareTo result below 0 means the running version is older than the offered
                  // one. forceUpdate 0 offers an optional update and 1 forces one; any other value
                  // falls through to the notice check.
                  if (authinfo.getAppUpdate() != null && VersionCheckUtil.compareTo(currentVersion, authinfo.getAppUpdate().getAppVersion()) < 0) {
                    switch (authinfo.getAppUpdate().getForceUpdate()) {
                      case 0:
                        showOptionalUpdateDialog(1000L, isReInstall);
                        return;
                      case 1:
                        showForceUpdateDialog(1000L);
                        return;
                      default:
                        break;
                    }
                  }

                  // An event notice comes before going straight to main, and its dialog decides
                  // what follows.
                  if (authinfo.getEventNotice() != null) {
                    showEventNotice(isReInstall, authinfo.getEventNotice());
                    return;
                  }

                  goToMainActivity();
                } catch (Exception e) {
                  e.printStackTrace();
                }
                break;
              // Code 401 shows nothing and keeps both fields as they are.
              case 401:
                break;
              // Codes without their own case show unknown_error with the code filled in. Java
              // matches cases by value, so the cases after default are still reached for their own
              // codes.
              default:
                showDelayedDialog(getString(R.string.unknown_error, new Object[] {Integer.valueOf(resp.getCode())}), 1000L);
                break;
              case 405:
                // Codes 404 and 405 differ only in the toast text. Each resets the engineer phone
                // number unless it is marked modified, clears the password in the field and in
                // PTTSettings, and returns focus to the password.
                if(!PTTEngineer.getInstance(context).getPhoneNumberModified()){
                  PTTEngineer.getInstance(context).setPhoneNumber(null);
                }
                // runOnUiThread keeps the toast and field changes on the UI thread, whichever
                // thread delivers the response.
                runOnUiThread(new Runnable() {
                  public void run() {
                    Toast.makeText(context, R.string.toast_authinfo_405, Toast.LENGTH_SHORT).show();
                    etProfileMyAccountPassword.setText("");
                    etProfileMyAccountPassword.requestFocus();
                    settings.setBssbssPwd("");
                  }
                });
                break;
              case 406:
                showForceUpdateDialog(1000L);
                break;
              case 403:
                showDelayedMessageDialog(true, getString(R.string.unknown_error, new Object[]{resp.getCode()}), 1000L);
                break;
              case 404:
                if(!PTTEngineer.getInstance(context).getPhoneNumberModified()){
                  PTTEngineer.getInstance(context).setPhoneNumber(null);
                }
                runOnUiThread(new Runnable() {
                  public void run() {
                    Toast.makeText(context, R.string.popup_error_member_login, Toast.LENGTH_SHORT).show();
                    etProfileMyAccountPassword.setText("");
                    etProfileMyAccountPassword.requestFocus();
                    settings.setBssbssPwd("");
                  }
                });
                break;
              case 409:
                if(!PTTEngineer.getInstance(context).getPhoneNumberModified()){
                  PTTEngineer.getInstance(context).setPhoneNumber(null);
                }
                runOnUiThread(new Runnable() {
                  public void run() {
                    // When the response contents allow multi-login, Confirm logs in again with
                    // bReAuth true, isReInstall false and bInitAuth true, and Cancel only clears
                    // the password. Otherwise a duplicate-login dialog is shown.
                    if(MCS.isSupportMultiLogin(resp.getContents())){
                      PopupManager.getInstance(context).showDialog((Activity)context, null,
                              getString(R.string.popup_warn_conflict_re_auth), getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
                                @Override
                                public void onPositiveClick() {
                                  doOKTKAuth(false, true, true);
                                }

                                @Override
                                public void onNagativeClick() {
                                  etProfileMyAccountPassword.setText("");
                                  etProfileMyAccountPassword.requestFocus();
                                }
                              });
                    }else {
                      showDelayedDialog(getResources().getString(R.string.popup_msg_warning_duplicated_login), 1000L);
                      etProfileMyAccountPassword.setText("");
                      etProfileMyAccountPassword.requestFocus();
                    }
                  }
                });
                break;
              case 410:
                showDelayedDialog(getResources().getString(R.string.auth_failed_license_expired), 1000L);
                break;
              case 411:
                showDelayedDialog(getResources().getString(R.string.popup_msg_logout_request_by_qr_expire), 1000L);
                break;
              case 503:
                // Code 503 can carry an event notice, and authinfo may be null here. Without a
                // notice nothing is shown.
                if (authinfo != null && authinfo.getEventNotice() != null) {
                  showEventNotice(isReInstall, authinfo.getEventNotice());
                  return;
                }
                break;
            }

          }
        }
      }
    });
  }

  /**
   * Posts a one-button message to appear after delayTime ms. Both callbacks are empty, so the
   * dialog only informs and changes no state.
   */
  public final void showDelayedDialog(final String message, long delayTime) {
    handler.postDelayed(new Runnable() {
      public void run() {
        PopupManager.getInstance(context).showDialog((Activity)context, null, message, getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
          public void onPositiveClick() {
          }

          public void onNagativeClick() {
          }
        });
      }
    }, delayTime);
  }

  //로그인 , case : failed
  public final void showDelayedMessageDialog(final boolean flag, final String message, long delayTime) {
    // Hands the message and flag to ConfirmDialogRunnable, which holds them until the handler runs
    // it.
    handler.postDelayed(new ConfirmDialogRunnable(this, message, flag), delayTime);
  }

  /**
   * Forced update: Confirm opens ApkDownloadActivity for result 1002, and the other button closes
   * this screen. The third listener opens the stored download URL and then closes this screen; if
   * starting the viewer throws, the error is only logged and the screen stays open.
   */
  public final void showForceUpdateDialog(final long delayTime) {
    handler.postDelayed(new Runnable() {
      public void run() {
        PopupManager.getInstance(context).showUpdateDialog((Activity)context, true, new CommonPopup.IPopupMsgListener() {
          public void onPositiveClick() {
            Intent intent = new Intent(context, ApkDownloadActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 1002);
          }

          public void onNagativeClick() {
            finish();
          }
        }, new View.OnClickListener() {
          public void onClick(View v) {
            try {
              Intent inputIntent = new Intent("android.intent.action.VIEW");
              inputIntent.setData(Uri.parse(PTTSettings.getInstance(context).getAppDownloadUrl()));
              startActivity(inputIntent);
              finish();
            } catch (Exception e) {
              e.printStackTrace();
            }

          }
        });
      }
    }, delayTime);
  }

  /**
   * Shows the same dialog with false in place of true. Unlike the forced one, declining goes on to
   * the main screen, so the user can skip the update.
   */
  public final void showOptionalUpdateDialog(long delayTime, final boolean isReinstall) {
    handler.postDelayed(new Runnable() {
      public void run() {
        PopupManager.getInstance(context).showUpdateDialog((Activity)context, false, new CommonPopup.IPopupMsgListener() {
          public void onPositiveClick() {
            Intent intent = new Intent(context, ApkDownloadActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 1002);
          }

          public void onNagativeClick() {
            goToMainActivity();
          }
        }, new View.OnClickListener() {
          public void onClick(View v) {
            try {
              Intent inputIntent = new Intent("android.intent.action.VIEW");
              inputIntent.setData(Uri.parse(PTTSettings.getInstance(context).getAppDownloadUrl()));
              startActivity(inputIntent);
              finish();
            } catch (Exception e) {
              e.printStackTrace();
            }

          }
        });
      }
    }, delayTime);
  }

  public final void showEventNotice(boolean isReInstall, JSEventNotice eventNotice) {
    try {
      // A forceStop of exactly 1 makes Confirm stop the app. Any other value, including null,
      // shows a plain notice whose Confirm goes on to the main screen, as after a login.
      if (eventNotice.getForceStop() != null && eventNotice.getForceStop().intValue() == 1) {
        // The stopping variant passes a 1000 ms delay. Its other button only closes this screen
        // without stopping the app.
        PopupManager.getInstance(context).showDialog((Activity)context, eventNotice.getTitle(), eventNotice.getText(), getString(R.string.common_button_confirm), null, 1000L, new CommonPopup.IPopupMsgListener() {
          public void onPositiveClick() {
            PTTUtil.stopApp((Activity)context, false);
            finish();
          }

          public void onNagativeClick() {
            finish();
          }
        });
      } else {
        PopupManager.getInstance(context).showDialog((Activity)context, eventNotice.getTitle(), eventNotice.getText(), getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
          public void onPositiveClick() {
            VariantManager.isEVDENOR();
            goToMainActivity();
          }

          public void onNagativeClick() {

          }
        });
      }
    } catch (Exception e) {
      // A failure building either dialog is logged, and the user stays on this screen.
      e.printStackTrace();
    }

  }

  /**
   * Marks joining complete, clears the user power-off flag and the peripheral device, and starts
   * main with this activity's own intent. It then finishes with no transition animation. Every
   * successful path out of this screen ends here.
   */
  public final void goToMainActivity() {
    Log.d(TAG, "goToMainActivity()");
    if (PTTSettings.getInstance(context).getJoinCompleted() == false) {
      PTTSettings.getInstance(context).setJoinCompleted(true, "goToMainActivity");
    }

    if (PTTSettings.getInstance(context).getPowerOffByUser() == true) {
      PTTSettings.getInstance(context).setPowerOffByUser(false);
    }
    PTTSettings.getInstance(context).setPeripheralDevice(null);
    PTTIntent.startMainActivity(this.context, this.getIntent(), null, true, "goToMainActivity");
    overridePendingTransition(0, 0);
    finish();
  }

  /**
   * Puts the new ID first, drops its older copy and keeps at most five. For example, history
   * [b,a,c,d,e] with login a gives [a,b,c,d,e], and with login f gives [f,b,a,c,d]. Nothing is
   * saved while save-ID is unchecked.
   */
  public final void saveLoginIdHistory(String strLoginid) {
    Log.d(TAG, "saveHistoryLoginId() isChecked:"+selectSaveLoginIDCheckBox.isChecked()+", strLoginid:"+strLoginid);
    if (selectSaveLoginIDCheckBox.isChecked()) {
      List<String> bssidList = new ArrayList<String>();
      bssidList.add(strLoginid);
      for (int idx = 0; idx < mHistoryBssIdList.size(); idx++) {
        if(!strLoginid.equals(mHistoryBssIdList.get(idx))){
          bssidList.add(mHistoryBssIdList.get(idx));
        }
        if(bssidList.size() == 5){
          break;
        }
      }
      // Only the stored list changes here. mHistoryBssIdList keeps its old order until initViews
      // loads it again.
      settings.setBssIdList("bssIdList", bssidList, context);
    }
  }

  /**
   * Handles taps in the ID list by the row index it is given, and that index addresses
   * mHistoryBssIdList.
   */
  public class IDListRecyclerListener implements IDHistoryRecyclerListener {

    @Override
    public void onClick(Object item, int index, View view) {
      Log.d(TAG, "IDListRecyclerListener() onClick position:"+index);
      try {
        // Tapping an ID fills the account field, which fires the watcher that re-checks confirm.
        // It then clears focus and hides the list.
        if(view.getId() == R.id.tv_login_id_list){
          if(etProfileMyAccount != null) {
            etProfileMyAccount.setText(mHistoryBssIdList.get(index));
            etProfileMyAccount.clearFocus();
            recyclerIdHistory.setVisibility(View.GONE);
          }
        }else if(view.getId() == R.id.iv_select_account_clear){
          // Deleting removes the entry in memory, redraws the rows, hides the list when it is
          // empty and stores the first five remaining IDs. A bad index is caught and only logged.
          mHistoryBssIdList.remove(index);
          idHistoryAdapter.notifyDataSetChanged();
          if(mHistoryBssIdList.size() == 0){
            recyclerIdHistory.setVisibility(View.GONE);
          }
          List<String> tempList = new ArrayList<String>();
          for(int idx = 0; idx < mHistoryBssIdList.size(); idx++){
            tempList.add(mHistoryBssIdList.get(idx));
            if(tempList.size() == 5){
              break;
            }
          }
          settings.setBssIdList("bssIdList", tempList, context);
        }
      } catch(Exception e){
        e.printStackTrace();
      }
    }
  }
}
