/*
 * Lets the user edit either a channel's title or their own nickname in one text field, with the
 * mode picked by an intent extra. onCreate reads the mode and the starting text, which comes from
 * the channel JSON extra or the stored nickname. It then installs the input filters and a watcher
 * that drives the counter, clear icon and confirm button, and focuses the field. On confirm,
 * onClick checks the input and the network, then sends the change through editChannel or
 * editNickName. Their response callbacks call confirmInput, which returns the new name as a result
 * extra and closes the screen.
 */
package com.ti2.okitoki.ui.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.proto.JSProfileValue;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.realtalk.R;

import java.net.HttpURLConnection;
import java.util.regex.Pattern;

public class ChannelNameEditActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ChannelNameEditActivity.class.getSimpleName();

    /**
     * Matched against the EDIT_TYPE_NAME extra; onCreate treats every value other than
     * MODE_CHANNEL_NAME as nickname mode, but onClick only sends a nickname for exactly
     * MODE_NICK_NAME.
     */
    public static final int MODE_CHANNEL_NAME = 0;
    public static final int MODE_NICK_NAME = 1;

    public int mModeType = MODE_CHANNEL_NAME;
    /**
     * The field's length filter uses maxNameLength in both modes, so nicknames are also capped at
     * 20 characters.
     */
    public final int maxNameLength = 20;
    public final int maxNickLength = 20;

    public android.content.Context context = null;
    public EditText nameEditText = null;
    public TextView countText = null;
    public ImageView clearButton = null;
    public LinearLayout clearLayout = null;
    public Button confirmButton = null;
    /**
     * Filled only in channel mode from the CHANNEL_INFO extra; it stays null in nickname mode or
     * when parsing fails, and then confirm sends no channel edit.
     */
    public ChannelObject mChannel = null;

    public TextView actionBarTitle;
    public RelativeLayout actionBarLeftButtonLayout;
    public ImageView actionBarLeftButton;

    /**
     * Checks each insertion as a whole: if any character of the inserted range matches the
     * pattern, the entire insertion is rejected. For example, a pasted string with one matching
     * character is dropped completely.
     */
    public InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String pattern = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
            for (int i = start; i < end; i++) {
                if (Pattern.compile(pattern, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE).matcher(source.subSequence(start, end)).find()) {
                    // An empty result tells the EditText to insert nothing in place of the source.
                    return "";
                }
            }
            // Null keeps the inserted text unchanged, per the InputFilter contract.
            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.channel_name_edit_activity);
        context = ChannelNameEditActivity.this;

        // Setup an Action bar
        actionBarLeftButtonLayout = (RelativeLayout)findViewById(R.id.action_bar_left_btn_layout);
        actionBarLeftButtonLayout.setOnClickListener(this);
        actionBarLeftButtonLayout.setFocusable(true);

        actionBarLeftButton = (ImageView) findViewById(R.id.action_bar_left_btn);
        actionBarLeftButton.setVisibility(View.VISIBLE);


        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getString(R.string.channel_name));


        confirmButton = (Button) findViewById(R.id.channel_edit_confirm);
        confirmButton.setOnClickListener(this);

        countText = (TextView) findViewById(R.id.ch_name_cnt);

        clearButton = (ImageView)findViewById(R.id.ch_btn_name_edit_clear);
        clearLayout = (LinearLayout)findViewById(R.id.ll_ch_btn_name_edit_clear);
        clearLayout.setOnClickListener(this);

        //get mode type
        Intent intent = getIntent();
        // A missing extra falls back to channel-name mode.
        mModeType = intent.getIntExtra("com.ti2.okitoki.extra.EDIT_TYPE_NAME", MODE_CHANNEL_NAME);
        Log.d(TAG, "onCreate mModeType : " + mModeType);

        String strName = "";
        // Any failure while reading the extra or settings leaves strName empty, so the field
        // starts blank instead of the screen closing.
        try {
            if (mModeType == MODE_CHANNEL_NAME) {//get channel info
                String jsChannel = getIntent().getStringExtra("com.ti2.okitoki.extra.CHANNEL_INFO");
                mChannel = JSUtil.json2Object(jsChannel, ChannelObject.class);
                if (mChannel == null) {
                    Log.e(TAG, "onCreate mChannel is null ====== ");
                } else {
                    strName = mChannel.getTitle();
                }
            } else {
                strName = PTTSettings.getInstance(this).getNickName();
                actionBarTitle.setText(getString(R.string.label_nickname));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        nameEditText = (EditText) findViewById(R.id.ch_et_name);
        // Filters run in array order: the emoji filter first, then a 20-unit cap; the cap counts
        // UTF-16 chars, not visible symbols.
        nameEditText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(maxNameLength)});
        nameEditText.addTextChangedListener (new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Keeps the counter, clear icon and confirm button in step with the text; for "abc"
            // the counter reads "3/20" and confirm is enabled, while empty text shows "0/20" and
            // disables confirm.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.v(TAG, "onTextChanged : " + s);
                String strContent = s.toString();

                int nMaxLen = 20;
                int nCntLen = 0;

                if (strContent.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    if (mModeType == MODE_CHANNEL_NAME) {
                            nCntLen = strContent.length();
                    } else {
                        nCntLen = strContent.length();
                    }

                    countText.setText(nCntLen + "/" + 20);
                    confirmButton.setEnabled(true);

                } else {
                    clearButton.setVisibility(View.GONE);
                    countText.setText("0/" + nMaxLen);
                    confirmButton.setEnabled(false);
                }
            }
        });

        // Set after the watcher is attached so the watcher also initialises the counter and
        // buttons for the starting text.
        nameEditText.setText(strName);
        // Puts the caret after the existing text.
        nameEditText.setSelection(nameEditText.getText().toString().length());

        // focus the input and show the keyboard once the screen is laid out
        new Handler().postDelayed(new Runnable(){
            public void run() {
                nameEditText.requestFocus();
                showSoftKeyboard();
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ch_btn_name_edit_clear : {
                if (nameEditText != null) {
                    // Clearing goes through the watcher, which hides the clear icon and disables
                    // confirm.
                    nameEditText.setText("");
                }
                break;
            }
            case R.id.action_bar_left_btn_layout : {
                finish();
                break;
            }
            case R.id.channel_edit_confirm : {
                if (checkInput()) {
                    // A nonzero result from Utils.checkCondition means no usable network; the
                    // request is skipped and the screen stays open.
                    if (Utils.checkCondition(this) != 0) {
                        PopupManager.getInstance(this).showToast(getString(R.string.common_error_no_network));
                        return;
                    }
                    if (mModeType == MODE_CHANNEL_NAME && mChannel != null) {
                        // The title is written into mChannel before the request, so it keeps the
                        // new title even if the server rejects it.
                        mChannel.setTitle(nameEditText.getText().toString());
                        editChannel(mChannel);
                    }
                    if (mModeType == MODE_NICK_NAME) {
                        editNickName(nameEditText.getText().toString());
                    }
                }
                break;
            }
        }
    }
    /**
     * Sends every channel field, with the edited title, plus fixed arguments (100, 1, 0 and nulls)
     * to ChannelManager.channelEdit; the local name holds the tags and is used only for logging.
     * Only an OK response with HTTP 200 refreshes the channel list and closes the screen; an OK
     * response with another code leaves the screen open with no message.
     */
    public final void editChannel(ChannelObject channel) {
        String name = channel.getTags();
        Log.d(TAG, "[channelEdit] mChannel: " + channel + ", mChannelName:" + name);
        ChannelManager.getInstance(getContext()).channelEdit(
            channel.getSid(),
            channel.getNumber(),
           channel.getTitle(),
            100, 1, null,
            channel.getNotice(),
            0, null,
            channel.getTags(),
            channel.getThumbUrl(),
            channel.getImageUrl(),
            channel.getResourceId(),
            new ChannelManager.Listener(){
                @Override
                public void onResponse(HttpResponse response) {
                    if (!response.isEOK()) {
                        Log.d(TAG, "response " + response.toString());
                        Log.v(TAG, "failed! - " + response.toDisplay());
                        PopupManager.getInstance(ChannelNameEditActivity.this).showToast(R.string.error_channel_info_edit);
                        return;
                    }
                    if (response.getCode() == HttpURLConnection.HTTP_OK) {
                        ChannelManager.getInstance(ChannelNameEditActivity.this.getContext()).updateMyChannelList(null);
                        confirmInput();
                    }
                }
            }
        );
    }
    /**
     * Shows a loading popup, then sends a partial profile update of the "nickname" field as
     * JSProfileValue(2, nickName). The callback hides the popup first in every case. On failure it
     * shows a toast. On HTTP 200 it stores the nickname locally, broadcasts an update event and
     * calls confirmInput.
     */
    public final void editNickName(final String nickName) {
        Log.d(TAG, "[nickNameEdit] nickName: " + nickName);
        LoadingPopupActivity.show(ChannelNameEditActivity.this, "nickNameEdit()");
        JSProfileValue value = new JSProfileValue(Integer.valueOf(2), nickName);
        ProvisionManager.getInstance(getContext()).editProfilePartial("nickname", value, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                LoadingPopupActivity.hide(ChannelNameEditActivity.this.getContext(), "nickNameEdit()");
                if (!response.isEOK()) {
                    Log.d(TAG, "response " + response.toString());
                    Log.v(TAG, "failed! - " + response.toDisplay());
                    PopupManager.getInstance(context).showToast(R.string.profile_setup_fail);
                    return;
                }

                if (response.getCode() == HttpURLConnection.HTTP_OK) {
                    PTTSettings.getInstance(context).setNickName(nickName);
                    PTTIntent.sendUpdateNickNameEvent(context, "nickNameEdit");
                    confirmInput();
                }
            }
        });
    }
    public final void confirmInput() {
        // In channel mode nothing is returned unless both the field and the channel exist;
        // nickname mode has no such guard.
        if (mModeType == MODE_CHANNEL_NAME && (nameEditText == null || mChannel == null)) {
            return;
        }
        Intent intent = new Intent();
        // The caller reads the edited text from the "name" extra.
        intent.putExtra("name", nameEditText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void showSoftKeyboard() {
        if(nameEditText != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for the keyboard without forcing it.
            imm.showSoftInput(nameEditText, 0);
        }
    }

    public final boolean checkInput() {
        // Only emptiness is checked; length and characters are already limited by the filters, and
        // the toast text depends on the mode.
        if(TextUtils.isEmpty(nameEditText.getText())) {
            Toast.makeText(ChannelNameEditActivity.this, mModeType == MODE_CHANNEL_NAME ?
                    R.string.channel_input_name_toast : R.string.toast_invalid_nickname, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
