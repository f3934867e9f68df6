/*
 * Runs the bottom sheet on the main screen, with three tabs (channel, history, contact), a search
 * bar, header buttons and a floating dialer button. The constructor measures the display first,
 * because the peek height, slide step and width delta all come from those numbers. It then binds
 * the views, routes every button to one click listener and builds the section that owns the lists.
 * The sheet callback hides the keyboard and navigation on every state change and shows or hides
 * the search bar. Its onSlide fades and resizes the header rows in proportion to how far the sheet
 * has been dragged. setType switches buttons, hint and adapter, and records the tab in
 * CurrentManager.
 */
package com.ti2.okitoki.ui.main.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.im.RoomEditActivity;
import com.ti2.okitoki.chatting.ui.ContentsAllViewActivity;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.data.PopupMenuObject;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.okitoki.ui.channel.ChannelCreateActivity;
import com.ti2.okitoki.ui.channel.view.BottomSheetAreaSection;
import com.ti2.okitoki.ui.common.CommonCallListActivity;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.okitoki.ui.runtime.DialerActivity;
import com.ti2.okitoki.ui.widget.CustomOptionPopup;
import com.ti2.realtalk.R;

import java.util.ArrayList;

/**
 * Wraps the sheet view passed to the constructor; that view must carry a CustomBehavior as its
 * bottom sheet behavior.
 */
public class BottomSheetArea extends BaseArea {
    public static final String TAG = BottomSheetArea.class.getSimpleName();
    public static final String PLAY_AUDIO_PTT = "play_audio_ptt";

    /**
     * Tab ids passed to setType, to the section adapter and to CurrentManager; each has its own
     * branch in setType and in buttonClickListener.
     */
    public static final int TYPE_CHANNEL = 0;
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_CONTACT = 2;

    private MainActivity mainActivity;
    private CustomBehavior sheetBehavior;
    private LinearLayout middleButtonWrapper;
    private RelativeLayout channelButtonWrapper;
    private RelativeLayout historyButtonWrapper;
    private RelativeLayout contactButtonWrapper;
    private ImageView channelIcon;
    private ImageView historyIcon;
    private ImageView contactIcon;
    private ImageView historyNewBadge;
    private ImageView contactNewBadge;
    private ImageView sheetHandler;
    private TextView cancelText;
    private ImageView clearIcon;
    private ImageView searchIcon;
    private ImageView logoIcon;
    private RelativeLayout leftButtonWrapper ;
    private LinearLayout rightButtonWrapper;
    private ImageView closeButton;
    private ImageView moreButton;
    private ImageView addButton;
    private ImageView refreshButton;
    private LinearLayout searchBar;
    private View touchBar;
    private LinearLayout topWrapper;
    private EditText searchInput;
    private BottomSheetAreaSection section;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private FrameLayout listWrapper;
    private FloatingActionButton floatingButton;

    /**
     * Current tab, read by showMorePopup to choose the menu and by updateAddButtonEnabled to
     * decide whether the permission check applies.
     */
    private int tabType = TYPE_CHANNEL;
    /**
     * Holds the popup from the latest more-button click; each click replaces it, and the history
     * listener dismisses it after the edit item.
     */
    private CustomOptionPopup optionPopup;
    /**
     * Set to screenWidth minus listOffsetPx, so onSlide's listOffsetPx + widthDelta * alpha grows
     * the middle wrapper's minimum width from listOffsetPx at alpha 0 to the full screen width at
     * alpha 1.
     */
    private float widthDelta;

    /**
     * One listener is shared by all ten buttons and dispatches on the view id; an id with no case
     * does nothing.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_sheet_channel_btn_wrapper:
                    setType(TYPE_CHANNEL);
                    break;
                case R.id.rl_sheet_history_btn_wrapper:
                    setType(TYPE_HISTORY);
                    break;
                case R.id.rl_sheet_contact_btn_wrapper:
                    setType(TYPE_CONTACT);
                    break;
                case R.id.iv_sheet_close_btn:
                    // Hiding the sheet also fires STATE_HIDDEN in bottomSheetCallback, which hides
                    // the search bar again; the call here clears the search text right away.
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    hideSearchBar();
                    break;
                case R.id.iv_sheet_more_btn:
                    // The more button is visible only on the history and contact tabs (see
                    // setType), the two tabs for which showMorePopup builds a menu.
                    showMorePopup(v).onShow();
                    break;
                case R.id.iv_sheet_add_btn: {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ChannelCreateActivity.class);
                    mainActivity.startActivity(intent);
                }
                    break;
                case R.id.iv_sheet_refresh_btn:
                    // Refresh clears the query and reloads the contact section with true, whereas
                    // cancel and clear reload the current section with false.
                    searchInput.setText("");
                    searchInput.clearFocus();
                    section.getContactSection().refreshData(true);
                    Utils.hideSoftInput(mContext, searchInput);
                    break;
                case R.id.tv_input_c_cancel:
                    searchInput.setText("");
                    searchInput.clearFocus();
                    section.getCurrentSection().refreshData(false);
                    Utils.hideSoftInput(mContext, searchInput);
                    break;
                // Clear only empties the text and reloads; unlike cancel it keeps the focus and
                // the keyboard open.
                case R.id.iv_input_c_clear:
                    searchInput.setText("");
                    section.getCurrentSection().refreshData(false);
                    break;

                // The floating button is shown only on the contact tab with PBX auth; it resets
                // the search and hides the keyboard before opening the dialer.
                case R.id.dialog_floating:
                    searchInput.setText("");
                    searchInput.clearFocus();
                    section.getCurrentSection().refreshData(false);
                    Utils.hideSoftInput(mContext, searchInput);

                    Intent intent = new Intent();
                    intent.setClass(mContext, DialerActivity.class);
                    mainActivity.startActivity(intent);
                    break;
            }
        }
    };

    public BottomSheetBehavior.BottomSheetCallback getBottomSheetCallback() {
        return bottomSheetCallback;
    }

    /**
     * Indices follow the order of valueList in showMorePopup: 0 opens all contents in non-select
     * mode at position 0, and 1 opens room editing and dismisses the popup. Any other index is
     * ignored.
     */
    private CustomOptionPopup.OnItemClickListener historyPopupListener = new CustomOptionPopup.OnItemClickListener() {
        @Override
        public void onPopupItemClick(int index, String value) {
            switch (index) {
                case 0:
                    Log.d(TAG, "mHistoryPopupItemClick : files");
                    Intent intent = new Intent(mContext, ContentsAllViewActivity.class);
                    intent.putExtra("select_mode", false);
                    intent.putExtra("position", 0);
                    mContext.startActivity(intent);
                    return;
                case 1:
                    Log.d(TAG, "mHistoryPopupItemClick : edit");
                    mainActivity.startActivity(new Intent(mainActivity, RoomEditActivity.class));
                    optionPopup.dismiss();
                    return;
            }
        }
    };

    /**
     * Matches the chosen label text rather than the index. Voice call gives tab 0 and request
     * 11006, video call gives tab 1 and request 11007; any other label keeps the raw index and
     * request 0. The result comes back through mainActivity's onActivityResult, and CLEAR_TOP with
     * SINGLE_TOP reuses a running call list instead of stacking another one.
     */
    private CustomOptionPopup.OnItemClickListener callPopupListener = new CustomOptionPopup.OnItemClickListener() {
        @Override
        public void onPopupItemClick(int index, String value) {
            Resources resources = mContext.getResources();
            String voiceCall = resources.getString(R.string.fab_menu_voice_call);
            String videoCall = resources.getString(R.string.fab_menu_movie_call);
            int tabIndex = index;
            int reqCode = 0;
            Intent callIntent = new Intent();
            callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (value.equalsIgnoreCase(voiceCall)) {
                tabIndex = 0;
                reqCode = 11006;
            } else if (value.equalsIgnoreCase(videoCall)) {
                tabIndex = 1;
                reqCode = 11007;
            }
            callIntent.setClass(mContext, CommonCallListActivity.class);
            callIntent.putExtra("com.ti2.okitoki.extra.MORE_TYPE", 3);
            callIntent.putExtra("com.ti2.okitoki.extra.MORE_TYPE_POSITION", tabIndex);
            mainActivity.startActivityForResult(callIntent, reqCode);

        }
    };

    /**
     * Layout sizes in dp, turned into pixels with density. The full or compact sheet height is
     * picked in initDisplayMetrics by screenHeightDp, and listOffsetDp is the middle wrapper's
     * starting minimum width.
     */
    private static final int listOffsetDp = 222;
    private static final int fullSheetHeightDp = 268;
    private static final int compactSheetHeightDp = 235;
    /**
     * Height of the top row and of the search bar when the sheet is fully open; onSlide scales it
     * down by (1 - alpha).
     */
    private int rowHeightDp = 57;
    /**
     * Height of the touch bar when collapsed; onSlide scales it up by alpha.
     */
    private int handleSizeDp = 45;
    private int gapDp = 12;
    private int extraDp = 50;
    /**
     * The drag range is cut into this many slide steps, so onSlide's y / slideStep / 10 reaches 1
     * after ten steps.
     */
    private static final int BOTTOM_SHEET_SLIDE_STEP_COUNT = 10;
    /**
     * Evaluated once, when the field is initialized: 45 + 12 = 57 dp kept under the list.
     */
    private int listBottomMarginDp = handleSizeDp + gapDp;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private float density = 0.0f;
    private float availableHeight = 0.0f;
    private float peekHeight = 0.0f;
    private float listOffsetPx = 0.0f;
    private float slideStep;

    /**
     * Keeps the header, the search bar and the tab icon in step with the sheet's position.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int newState) {
            // Every state change closes the soft keyboard and hides the navigation bar again,
            // whatever the new state is.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

            DisplayUtil.hideNavigation(mainActivity, mainActivity.IsLayoutStable());

            Log.d(TAG, "getSelectedTabPosition: " + mainActivity.getmTab().getSelectedTabPosition());
            switch (newState) {
                case BottomSheetBehavior.STATE_EXPANDED:
                    // Expanded and collapsed both mark the selected tab's icon as selected; only
                    // hidden unselects it.
                    mainActivity.updateTabIconImgStatusSelect(mainActivity.getmTab().getTabAt(mainActivity.getmTab().getSelectedTabPosition()));
                    showSearchBar();
                    break;

                case BottomSheetBehavior.STATE_COLLAPSED:
                    mainActivity.updateTabIconImgStatusSelect(mainActivity.getmTab().getTabAt(mainActivity.getmTab().getSelectedTabPosition()));
                    hideSearchBar();
                    break;

                case BottomSheetBehavior.STATE_HIDDEN:
                    mainActivity.updateTabIconImgStatusUnselect(mainActivity.getmTab().getTabAt(mainActivity.getmTab().getSelectedTabPosition()));
                    hideSearchBar();
                    break;

            }
        }

        @Override
        public void onSlide(@NonNull View view, float slideOffset) {
            // Works only while the visible sheet height (availableHeight minus the sheet's top y)
            // exceeds peekHeight. alpha is y divided by ten slide steps: with density 3,
            // availableHeight 2280 and the full height, peekHeight is 1266 and slideStep is 80.4,
            // so y = 402 gives alpha 0.5 and y = 0 gives 0.
            if ((availableHeight - view.getY()) > peekHeight) {
                float alpha = view.getY() / slideStep / 10;
                rightButtonWrapper.setAlpha(1 - alpha);
                leftButtonWrapper.setAlpha(1 - alpha);
                logoIcon.setAlpha(1 - alpha);
                middleButtonWrapper.setMinimumWidth((int)(listOffsetPx + (widthDelta * alpha)));

                // The top row and the search bar shrink from rowHeightDp in pixels at alpha 0 to
                // zero at alpha 1, while the handle and the touch bar fade in.
                topWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((rowHeightDp * density) * (1 - alpha))));
                topWrapper.setAlpha(1 - alpha);

                searchBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((rowHeightDp * density) * (1 - alpha))));
                searchBar.setAlpha(1 - alpha);

                sheetHandler.setAlpha(alpha);
                touchBar.setAlpha(alpha);

                android.util.Log.d(TAG, "onSlide: " + (int) ((20 * density) * alpha));

                touchBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) ((handleSizeDp * density) * alpha)));
                // The list takes the visible sheet height minus the 57 dp bottom margin, the
                // current search bar height and a further 70 dp.
                listWrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((availableHeight - view.getY()) - (listBottomMarginDp * density) - searchBar.getHeight() - (density * 70))));

                // True once alpha reaches 1. The search bar and top row are then removed, and the
                // side buttons and logo go only after the middle wrapper has already grown to the
                // screen width.
                if ((1.0 - alpha) * 10 <= 0) {
                    if (middleButtonWrapper.getWidth() == screenWidth) {
                        rightButtonWrapper.setVisibility(View.GONE);
                        leftButtonWrapper.setVisibility(View.GONE);
                        logoIcon.setVisibility(View.GONE);
                        middleButtonWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, middleButtonWrapper.getHeight()));
                    }
                    searchBar.setVisibility(View.GONE);
                    topWrapper.setVisibility(View.GONE);
                } else {
                    rightButtonWrapper.setVisibility(View.VISIBLE);
                    leftButtonWrapper.setVisibility(View.VISIBLE);
                    logoIcon.setVisibility(View.VISIBLE);
                    middleButtonWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, middleButtonWrapper.getHeight()));
                    searchBar.setVisibility(View.VISIBLE);
                    topWrapper.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * The order matters. mainActivity is set before initDisplayMetrics because that method reads
     * its resources, and the metrics must exist before setPeekHeight reads peekHeight.
     */
    public BottomSheetArea(Context context, ViewGroup view, Activity activity) {
        super(context, view);
        mainActivity = (MainActivity) activity;

        initDisplayMetrics(mainActivity);

        // BottomSheetBehavior.from throws if the view has no bottom sheet behavior, and the cast
        // throws ClassCastException unless that behavior is a CustomBehavior.
        sheetBehavior = (CustomBehavior) BottomSheetBehavior.from(view);
        sheetBehavior.setPeekHeight(getPeekHeight());
        sheetBehavior.setLocked(true);

        middleButtonWrapper = (LinearLayout) findViewById(R.id.ll_sheet_middle_btn_wrapper);
        channelButtonWrapper = (RelativeLayout) findViewById(R.id.rl_sheet_channel_btn_wrapper);
        historyButtonWrapper = (RelativeLayout) findViewById(R.id.rl_sheet_history_btn_wrapper);
        contactButtonWrapper = (RelativeLayout) findViewById(R.id.rl_sheet_contact_btn_wrapper);
        channelIcon = (ImageView) findViewById(R.id.iv_sheet_channel_btn);
        historyIcon = (ImageView) findViewById(R.id.iv_sheet_history_btn);
        contactIcon = (ImageView) findViewById(R.id.iv_sheet_contact_btn);
        historyNewBadge = (ImageView) findViewById(R.id.iv_sheet_history_new);
        contactNewBadge = (ImageView) findViewById(R.id.iv_sheet_contact_new);
        sheetHandler = (ImageView) findViewById(R.id.iv_sheet_handler);
        cancelText = (TextView) findViewById(R.id.tv_input_c_cancel);
        clearIcon = (ImageView) findViewById(R.id.iv_input_c_clear);
        searchIcon = (ImageView) findViewById(R.id.iv_input_c_search);
        logoIcon = (ImageView) findViewById(R.id.iv_logo_sheet);
        // Starts hidden; onSlide makes it visible again while alpha is below 1.
        logoIcon.setVisibility(View.GONE);

        // left button
        leftButtonWrapper = (RelativeLayout) findViewById(R.id.rl_sheet_left_btn_wrapper);
        // right button

        rightButtonWrapper = (LinearLayout) findViewById(R.id.ll_sheet_right_btn_wrapper);
        closeButton = (ImageView) findViewById(R.id.iv_sheet_close_btn);
        moreButton = (ImageView) findViewById(R.id.iv_sheet_more_btn);
        addButton = (ImageView) findViewById(R.id.iv_sheet_add_btn);
        refreshButton = (ImageView) findViewById(R.id.iv_sheet_refresh_btn);

        searchBar = (LinearLayout) findViewById(R.id.inc_sheet_searchBar);
        touchBar = findViewById(R.id.view_touch_bar);
        topWrapper = (LinearLayout) findViewById(R.id.ll_sheet_top_wrapper);
        searchInput = (EditText) findViewById(R.id.et_input_c);

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty_content);
        listWrapper = (FrameLayout) findViewById(R.id.fl_sheet_list_wrapper);
        floatingButton = (FloatingActionButton) findViewById(R.id.dialog_floating);

        setOnClickListener(buttonClickListener);
        sheetBehavior.addBottomSheetCallback(bottomSheetCallback);

        // The section must exist before setType, which calls section.setBottomSheetAreaAdapter
        // and, on the contact tab, section.getContactSection().
        section = new BottomSheetAreaSection(this, mainActivity, view, sheetBehavior);
        setType(TYPE_CHANNEL); // default type is CHANNEL

        // Sizes the list to the peek height at startup. The middle wrapper keeps its layout then,
        // since its height is still 0 before the first layout pass.
        hideSearchBar();
    }

    /**
     * Attaches the listener to the ten button views only, not to the sheet root, the search input
     * or the badges.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        channelButtonWrapper.setOnClickListener(listener);
        historyButtonWrapper.setOnClickListener(listener);
        contactButtonWrapper.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
        moreButton.setOnClickListener(listener);
        addButton.setOnClickListener(listener);
        refreshButton.setOnClickListener(listener);
        cancelText.setOnClickListener(listener);
        clearIcon.setOnClickListener(listener);
        floatingButton.setOnClickListener(listener);
    }

    /**
     * Sets the buttons, the selected icon, the hint and the floating button for the tab, then
     * swaps the adapter, records the tab in CurrentManager and rechecks the add button. A value
     * other than the three constants skips the switch but is still passed to the section and to
     * CurrentManager.
     */
    public void setType(int type) {
        tabType = type;
        switch (type) {
            case TYPE_CHANNEL: {
                addButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);

                channelIcon.setSelected(true);
                historyIcon.setSelected(false);
                contactIcon.setSelected(false);
                searchInput.setHint(mContext.getResources().getString(R.string.search_channel));
                floatingButton.setVisibility(View.GONE);

            }
            break;

            case TYPE_HISTORY:
                addButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);

                channelIcon.setSelected(false);
                historyIcon.setSelected(true);
                contactIcon.setSelected(false);
                searchInput.setHint(mContext.getResources().getString(R.string.search_history));
                floatingButton.setVisibility(View.GONE);
                break;

            case TYPE_CONTACT:
                addButton.setVisibility(View.GONE);
                // Opening the contact tab clears its new badge.
                contactNewBadge.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                // The refresh button appears only in the Amkor flavor.
                if (PTTConfig.isFlavorAmkor())
                    refreshButton.setVisibility(View.VISIBLE);
                else
                    refreshButton.setVisibility(View.GONE);

                channelIcon.setSelected(false);
                historyIcon.setSelected(false);
                contactIcon.setSelected(true);
                searchInput.setHint(mContext.getResources().getString(R.string.search_contact));
                // The dialer button needs a system with PBX auth.
                if (PTTSettings.getInstance(mContext).isSystemWithPBXAuth())
                    floatingButton.setVisibility(View.VISIBLE);
                else
                    floatingButton.setVisibility(View.GONE);

                // Contacts are reloaded without force on every switch to this tab.
                section.getContactSection().refreshContact(false);
                break;
        }

        section.setBottomSheetAreaAdapter(type);

        CurrentManager.getInstance(mContext).setBottomSheetType(type);

        updateAddButtonEnabled();

    }

    public int getTAB_TYPE() {
        return this.tabType;
    }

    public BottomSheetAreaSection getBottomSheetAreaSection() {
        return this.section;
    }

    public CustomBehavior getSheetBehavior() {
        return this.sheetBehavior;
    }

    public ImageView getIv_input_c_search() {
        return this.searchIcon;
    }

    public EditText getEt_input_c() {
        return this.searchInput;
    }

    public TextView getTv_input_c_cancel() {
        return this.cancelText;
    }

    public ImageView getIv_input_c_clear() {
        return this.clearIcon;
    }

    /**
     * Returns the live query text, which is empty after hideSearchBar, showSearchBar or any cancel
     * or clear.
     */
    public String getSearchedText() {
        return this.searchInput.getText().toString();
    }

    public ImageView getHistoryNewBadge(){
        return  this.historyNewBadge;
    }

    public ImageView getContactNewBadge() {
        return this.contactNewBadge;
    }

    /**
     * The text is set even when hiding, so textId must name an existing string resource or
     * getString throws.
     */
    public void setEmptyLayoutVisibility(int visibility, int textId) {
        emptyLayout.setVisibility(visibility);
        emptyText.setText(mContext.getString(textId));
    }

    /**
     * Uses the real display size, which includes the navigation bar area, and subtracts only the
     * status bar to get availableHeight.
     */
    private void initDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 디바이스 화면 크기 구함
        Point size = new Point();

        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        screenHeight = size.y;
        screenWidth = size.x;

        // density is the display's dp scale, so dp sizes in this class do not change with the
        // user's font setting.
        density = displayMetrics.density;
        availableHeight = (screenHeight - getStatusBarHeight(mContext));

        // Screens under 668 dp tall use the 235 dp sheet. Either way, peekHeight is
        // availableHeight minus the sheet height and a further 70 dp; for example 2280 - 268 * 3 -
        // 70 * 3 = 1266 px at density 3.
        if (mainActivity.getResources().getConfiguration().screenHeightDp < 668) {
            peekHeight = availableHeight - (compactSheetHeightDp * density) - (density * 70); // 바텀 시트 height 역산 empty space + callView height
        } else {
            peekHeight = availableHeight - (fullSheetHeightDp * density) - (density * 70); // 바텀 시트 height 역산 empty space + callView height
        }
        listOffsetPx = listOffsetDp * density;

        // The drag travel above the peek, less 70 dp, split into ten steps: ((2280 - 1266) - 210)
        // / 10 = 80.4 px in the example above.
        slideStep = ((availableHeight - peekHeight) - (density * 70)) / BOTTOM_SHEET_SLIDE_STEP_COUNT;
        widthDelta = screenWidth - listOffsetPx;
    }

    /**
     * Truncates the float, so the behavior's peek can be up to one pixel below the value used by
     * onSlide and hideSearchBar.
     */
    private int getPeekHeight() {
        return (int) peekHeight;
    }

    /**
     * Builds a new popup on every call. History gets two plain labels, and contact gets the voice
     * and video items, each enabled only when its auth value equals 1. The caller shows the
     * returned popup.
     */
    private CustomOptionPopup showMorePopup(View v) {
        Resources r = mContext.getResources();
        if (tabType == TYPE_HISTORY) {
            ArrayList<String> valueList = new ArrayList<>();
            valueList.add(r.getString(R.string.chatting_files)) ;
            valueList.add(r.getString(R.string.chatting_edit));
            optionPopup = new CustomOptionPopup(mainActivity, v, valueList,
                                                    r.getDimensionPixelSize(R.dimen.room_tab_height));
            optionPopup.setOnItemClickListener(historyPopupListener);
        } else if (tabType == TYPE_CONTACT) {
            ArrayList<PopupMenuObject> valueList = new ArrayList<PopupMenuObject>();

            int auth1 = PTTSettings.getInstance(mContext).getAuth_OneVoiceCall();
            int auth2 = PTTSettings.getInstance(mContext).getAuth_OneVideoCall();

            Log.d(TAG, "[onClick] action_bar_right_more_btn auth_one_voicecall: " + auth1 + ", auth_one_videocall:" + auth2);
            valueList.add(new PopupMenuObject(r.getString(R.string.fab_menu_voice_call), (auth1 == 1)));
            valueList.add(new PopupMenuObject(r.getString(R.string.fab_menu_movie_call), auth2 == 1));
            int bottomSheetExtraDp_heightOfListPopupItem = r.getDimensionPixelSize(R.dimen.room_tab_height);
            optionPopup = new CustomOptionPopup(mainActivity, v, bottomSheetExtraDp_heightOfListPopupItem,
                                                    valueList);
            optionPopup.setOnItemClickListener(callPopupListener);
        }

        return optionPopup;
    }
    /**
     * Clears the query and collapses the header, sizing the list to peekHeight minus 57 dp and the
     * touch bar to its full handle height.
     */
    private void hideSearchBar() {
        searchInput.setText("");
        searchBar.setVisibility(View.GONE);
        rightButtonWrapper.setVisibility(View.GONE);
        leftButtonWrapper.setVisibility(View.GONE);
        listWrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (peekHeight - (listBottomMarginDp * density))));
        // A height of 0 means the wrapper has not been laid out yet, so its layout is left
        // unchanged.
        if(middleButtonWrapper.getHeight() != 0)
            middleButtonWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, middleButtonWrapper.getHeight()));
        touchBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(handleSizeDp * density)));
    }

    /**
     * Only restores visibility; onSlide sets the sizes while the sheet is dragged.
     */
    private void showSearchBar() {
        searchInput.setText("");
        searchBar.setVisibility(View.VISIBLE);
        rightButtonWrapper.setVisibility(View.VISIBLE);
        leftButtonWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * The add button only matters on the channel tab; it is enabled when the check for permission
     * 1001 passes, without showing a popup.
     */
    private void updateAddButtonEnabled() {
        if (tabType == TYPE_CHANNEL) {
            boolean isNormalUser = PTTIntent.checkAuthPermissionAvailableNoPopup(mContext, 1001);
            setEnabled(addButton, isNormalUser);
        }
    }
    /**
     * Keeps a single external watcher; adding a new one removes the previous one first.
     */
    private TextWatcher textWatcher = null;
    public void addTextWatcher(TextWatcher textWatcher) {
        if (this.textWatcher != null) {
            searchInput.removeTextChangedListener(this.textWatcher);
        }
        searchInput.addTextChangedListener(textWatcher);
        // When a query is already typed, the new watcher gets afterTextChanged at once so it
        // matches the current text.
        if (searchInput.getText().toString().length() > 0) {
            textWatcher.afterTextChanged(searchInput.getText());
        }
        this.textWatcher = textWatcher;
    }

    /**
     * Looks up the platform status_bar_height dimension, returning 0 when the id is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0)
            return context.getResources().getDimensionPixelSize(id);
        else
            return 0;
    }

}
