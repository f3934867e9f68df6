/*
 * Shows a modal list dialog with an optional title, a single-choice list of items and up to three
 * labelled buttons, and reports the user's choice to an OnButtonClickListener. Callers pass the
 * title, items and starting selection to a constructor, then set button labels, the listener and
 * back-press behaviour before the dialog is shown. onCreate inflates the layout, and initViews
 * hides every widget. bindViews then shows only the parts that were configured and attaches the
 * handlers. mSelectedItem is shared between the item click handler, ListItemAdapter's radio
 * rendering and the positive button callback.
 */
package com.ti2.okitoki.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ti2.realtalk.R;

import java.util.Arrays;
import java.util.List;

public class CommonListDialog extends Dialog
{
    public static final String TAG = CommonListDialog.class.getSimpleName();

    public Context mContext = null;
    public String mPositiveLabel = null;
    public String mNeutralLabel = null;
    public String mNegativeLabel = null;
    public String mTitle = null;

    public TextView mTitleView = null;
    public ListView mItemListView = null;
    public Button mPositiveButton = null;
    public Button mNeutralButton = null;
    public Button mNegativeButton = null;
    public View mNeutralDivider = null;
    public View mPositiveDivider = null;

    public OnButtonClickListener mListener = null;
    public CharSequence[] mItems = null;
    /**
     * Index of the checked row and the value passed to onPositiveButtonClick; an index outside the
     * items array leaves no radio checked but is still reported as is.
     */
    public int mSelectedItem = 0;
    /**
     * Read only once, by setCancelable in onCreate, so changing it after the dialog is first shown
     * has no effect.
     */
    public boolean mAbleBackpress = true;

    public final static int BUTTON_POSITIVE = 1;
    public final static int BUTTON_NEUTRAL  = 2;
    public final static int BUTTON_NEGATIVE = 3;

    public CommonListDialog(Context context, String strTitle, CharSequence[] items, int selectedItem)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;

        mTitle = strTitle;
        mItems = items;
        mSelectedItem = selectedItem;
    }

    public CommonListDialog(Context context, String strTitle, CharSequence[] items, int selectedItem, boolean ableBackpress)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;

        mTitle = strTitle;
        mItems = items;
        mSelectedItem = selectedItem;
        mAbleBackpress = ableBackpress;
    }

    /**
     * Title and items stay null here, so bindViews leaves the title and list hidden and only
     * buttons given labels appear.
     */
    public CommonListDialog(Context context)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreate()...");
        super.onCreate(savedInstanceState);
        // Must run before initViews, because findViewById searches the content view and would
        // return null without it.
        setContentView(R.layout.common_dialog_list);

        initViews();

        bindViews();
        // When this is false, back and outside touches do not cancel, so neither the cancel
        // listener nor the negative callback fires from them.
        setCancelable(mAbleBackpress);
    }

    @Override
    public void onBackPressed()
    {
        // The listener hears about the back press first; super then cancels a cancelable dialog,
        // which runs the cancel listener, so one back press yields onBackpressButton followed by
        // onNegativeButtonClick(0).
        if (mListener != null)
            mListener.onBackpressButton();

        super.onBackPressed();
    }

    public interface OnButtonClickListener
    {
        void onPositiveButtonClick(int list_index);
        void onNeutralButtonClick(int list_index);
        void onNegativeButtonClick(int list_index);
        void onBackpressButton();
    }

    /**
     * Reads the label, title, items and listener fields once; setters called after the dialog is
     * created are not reflected in the views.
     */
    public final void bindViews()
    {
        if (mTitle != null)
        {
            mTitleView.setText(mTitle);
            mTitleView.setVisibility(View.VISIBLE);
        }

        if (mPositiveLabel != null)
        {
            Drawable image = mContext.getResources().getDrawable(R.drawable.popup_btn_selector);
            mPositiveButton.setText(mPositiveLabel);
            mPositiveButton.setVisibility(View.VISIBLE);

            // Worked case: with positive and negative labels but no neutral label, positive gets
            // the inner-right background and its divider, negative gets inner-left, and the
            // neutral button stays hidden.
            if (mNegativeLabel != null)
            {
                image = mContext.getResources().getDrawable(R.drawable.popup_btn_inner_right_selector);
                mPositiveDivider.setVisibility(View.VISIBLE);
            }
            mPositiveButton.setBackgroundDrawable(image);
        }

        if (mNeutralLabel != null)
        {
            Drawable image = mContext.getResources().getDrawable(R.drawable.popup_btn_selector);
            mNeutralButton.setText(mNeutralLabel);
            mNeutralButton.setVisibility(View.VISIBLE);

            if (mNegativeLabel != null)
            {
                // With all three labels the backgrounds run left, mid and right across negative,
                // neutral and positive; without a negative label each shown button keeps the plain
                // selector.
                if (mPositiveLabel != null)
                    image = mContext.getResources().getDrawable(R.drawable.popup_btn_inner_mid_selector);
                else
                    image = mContext.getResources().getDrawable(R.drawable.popup_btn_inner_right_selector);

                mNeutralDivider.setVisibility(View.VISIBLE);
            }
            mNeutralButton.setBackgroundDrawable(image);
        }

        if (mNegativeLabel != null)
        {
            Drawable image = mContext.getResources().getDrawable(R.drawable.popup_btn_selector);
            mNegativeButton.setText(mNegativeLabel);
            mNegativeButton.setVisibility(View.VISIBLE);

            if (mPositiveLabel != null || mNeutralLabel != null)
                image = mContext.getResources().getDrawable(R.drawable.popup_btn_inner_left_selector);
            mNegativeButton.setBackgroundDrawable(image);
        }

        // Cancelling through back or an outside touch is reported as a negative click with index
        // 0, the same as pressing the negative button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                if (mListener != null)
                    mListener.onNegativeButtonClick(0);
                dismiss();
            }
        });

        // Click handlers are attached only if a listener was set before the dialog was shown;
        // otherwise the visible buttons do nothing when pressed.
        if (mListener != null)
        {
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only the positive callback carries the chosen row; the neutral and negative
                    // callbacks always receive 0.
                    mListener.onPositiveButtonClick(mSelectedItem);
                    dismiss();
                }
            });

            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mListener.onNegativeButtonClick(0);
                    dismiss();
                }
            });

            mNeutralButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mListener.onNeutralButtonClick(0);
                    dismiss();
                }
            });
        }

        if (mItems != null)
        {
            mItemListView.setVisibility(View.VISIBLE);

            // Arrays.asList wraps the caller's array as a fixed-size list, so the adapter shows
            // exactly those items.
            final ArrayAdapter<CharSequence> adapter = new ListItemAdapter(mContext, Arrays.asList(mItems));
            mItemListView.setAdapter(adapter);

            mItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                {
                    mSelectedItem = position;
                    // A redraw is needed so getView re-evaluates every row against the new
                    // mSelectedItem, moving the radio check to the tapped row.
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Starts every widget hidden so that bindViews only has to reveal what was configured.
     */
    public final void initViews()
    {
        mTitleView = (TextView) findViewById(R.id.top_dialog_title);
        mItemListView = (ListView) findViewById(R.id.top_dialog_items);
        mPositiveButton = (Button) findViewById(R.id.top_dialog_positive_button);
        mNeutralButton = (Button) findViewById(R.id.top_dialog_neutral_button);
        mNegativeButton = (Button) findViewById(R.id.top_dialog_negative_button);
        mNeutralDivider = findViewById(R.id.top_dialog_neutral_divider);
        mPositiveDivider = findViewById(R.id.top_dialog_positive_divider);

        mTitleView.setVisibility(View.GONE);
        mItemListView.setVisibility(View.GONE);
        mPositiveButton.setVisibility(View.GONE);
        mNeutralButton.setVisibility(View.GONE);
        mNegativeButton.setVisibility(View.GONE);
        mNeutralDivider.setVisibility(View.GONE);
        mPositiveDivider.setVisibility(View.GONE);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener)
    {
        mListener = listener;
    }

    public void setNegativeButton(String strLable)
    {
        mNegativeLabel = strLable;
    }

    public void setPositiveButton(String strLable)
    {
        mPositiveLabel = strLable;
    }

    public void setNeutralButton(String strLable)
    {
        mNeutralLabel = strLable;
    }

    public void setAbleBackpress(boolean able)
    {
        mAbleBackpress = able;
    }

    /**
     * Inner (non-static) adapter so each row can compare its position with the dialog's current
     * mSelectedItem.
     */
    public class ListItemAdapter extends ArrayAdapter<CharSequence>
    {
        public final LayoutInflater mInflater;

        public ListItemAdapter(Context context, List<CharSequence> list)
        {
            super(context, R.layout.common_dialog_list_item, list);
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            // Recycled rows are reused, so text, checked state and selected state are set again on
            // every call rather than only on inflation.
            if (view == null)
            {
                view = mInflater.inflate(R.layout.common_dialog_list_item, parent, false);
            }

            View layout = view.findViewById(R.id.top_item_layout);
            CharSequence item = getItem(position);
            TextView tvList = (TextView)view.findViewById(R.id.top_item_message);
            tvList.setText(item);

            boolean bSelected = (mSelectedItem == position);
            RadioButton rb = (RadioButton)view.findViewById(R.id.top_radio);
            rb.setChecked(bSelected);
            // Marks the whole row selected as well as the radio, so the row's background can
            // reflect the selection.
            layout.setSelected(bSelected);

            return view;
        }
    }
}
