/*
 * Shows a modal loading popup with a frame animation, a title and body picked from a type code, a
 * progress bar, a percent label and a cancel button. The static show() launches the activity with
 * the SHOW action and records a shared shown flag and cancel listener. hide() and updateProgress()
 * reach the running instance only through local broadcasts, which the receiver registered in
 * onCreate() hands to processIntent(). The launch intent, any intent redelivered to the existing
 * instance and every broadcast all pass through processIntent(). Because hide() clears shown, a
 * hide issued before the activity is created makes the pending SHOW close it at once.
 */
package com.ti2.okitoki.chatting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

public class ContentsLoadingPopupActivity extends BaseActivity {
    public static final String TAG = "ContentsLoadingPopupActivity";

    /**
     * SHOW is set on the explicit launch intent, while HIDE and PROGRESS travel only as local
     * broadcasts; the receiver filter lists all three.
     */
    public static final String ACTION_ANI_SHOW = "com.ti2.okitoki.action.ANI_SHOW";
    public static final String ACTION_ANI_HIDE = "com.ti2.okitoki.action.ANI_HIDE";
    public static final String ACTION_ANI_PROGRESS = "com.ti2.okitoki.action.ANI_PROGRESS";
    public static final String EXTRA_STRING_TYPE = "extra_string_type";
    public static final String EXTRA_PROGRESS = "progress";
    public static final String EXTRA_PROGRESS_PERCENT = "percent";

	/**
	 * Type codes sent as an int under EXTRA_STRING_TYPE; processIntent() maps each to a title and
	 * body string, and any unknown code, including the default 0, falls back to the image download
	 * texts.
	 */
	public static final int EXTRA_IMAGE_DOWNLOAD	 	= 1;
	public static final int EXTRA_VIDEO_DOWNLOAD		= 2;
	public static final int EXTRA_FILE_DOWNLOAD			= 3;
	public static final int EXTRA_LOCATION_DOWNLOAD		= 4;
	public static final int EXTRA_CONTACT_DOWNLOAD		= 5;
	public static final int EXTRA_TALK_AUDIO_DOWNLOAD		= 6;
	public static final int EXTRA_TALK_VIDEO_DOWNLOAD		= 7;

	public static final int EXTRA_IMAGE_TRANS 		= 11;
	public static final int EXTRA_VIDEO_TRANS 		= 12;
	public static final int EXTRA_FILE_TRANS 		= 13;

    public TextView titleView;
    public TextView bodyView;
    public TextView percentView;

    public ImageView loadingImage;

	public ProgressBar progressBar;

	public AnimationDrawable animation;
	/**
	 * Set after the first SHOW is handled so a repeated SHOW reaching this instance does not reset
	 * the texts or restart the animation; cleared in onDestroy().
	 */
	public boolean running = false;

    public Context context;
    public String titleText;
    public String bodyText;

    public TextView cancelButton;

    /**
     * Static so it spans the gap between show() and onCreate(): show() sets it, hide() clears it,
     * and processIntent() drops a SHOW that finds it false.
     */
    public static boolean shown;

    /**
     * Shared between the static API and the instance; cleared by hide() and by the cancel button,
     * so it is notified at most once per show.
     */
    public static UpDownloadListener downloadListener;

    /**
     * The HIDE broadcast reaches only an instance whose receiver is already registered; clearing
     * shown covers an activity that has not reached onCreate() yet, since its SHOW will then close
     * it.
     */
    public static final void hide(Context ctx) {
        Log.d(TAG,"hide()");

        Intent intent = new Intent(ContentsLoadingPopupActivity.ACTION_ANI_HIDE);
        boolean result = LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        Log.d(TAG,"hide() - result: " + result);

        shown = false;
        downloadListener = null;

    }

    /**
     * NEW_TASK lets a non-activity context start it; SINGLE_TOP with CLEAR_TOP reuses an existing
     * instance through onNewIntent() instead of stacking a second popup. startActivity() returns
     * before the activity is created, so shown and the listener are set before processIntent()
     * reads them.
     */
    public static final void show(Context ctx, int aType, UpDownloadListener downloadListener) {
        Log.d(TAG,"show()");

        Intent i = new Intent(ctx, ContentsLoadingPopupActivity.class);
        i.setAction(ContentsLoadingPopupActivity.ACTION_ANI_SHOW);
        i.putExtra(ContentsLoadingPopupActivity.EXTRA_STRING_TYPE, aType);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ctx.startActivity(i);
        shown = true;

        ContentsLoadingPopupActivity.downloadListener = downloadListener;

    }


    /**
     * Carries no percent extra, so the receiver reads 0 and sets the progress bar to 0 while
     * showing the given text.
     */
    public static final void updateProgress(Context ctx, String progress) {
        Log.d(TAG,"progress()");

        Intent intent = new Intent(ContentsLoadingPopupActivity.ACTION_ANI_PROGRESS);
        intent.putExtra(ContentsLoadingPopupActivity.EXTRA_PROGRESS, progress);
        boolean result = LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        Log.d(TAG,"progress() - result: " + result);
    }

    /**
     * For example ("45%", 45) sets the bar to 45 and the label to "45%"; the text and the number
     * are independent, so callers must keep them consistent.
     */
    public static final void updateProgress(Context ctx, String progress, int percent) {
        Intent intent = new Intent(ContentsLoadingPopupActivity.ACTION_ANI_PROGRESS);
        intent.putExtra(ContentsLoadingPopupActivity.EXTRA_PROGRESS, progress);
        intent.putExtra(ContentsLoadingPopupActivity.EXTRA_PROGRESS_PERCENT, percent);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    /**
     * Local broadcasts arrive on the main thread, so processIntent() can touch views directly.
     */
    public BroadcastReceiver intentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processIntent(intent, "onReceive()");
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Must run before setContentView(), which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Transparent window and no dismissal on outside touch; together with the empty
        // onBackPressed(), only the cancel button, hide() or an unexpected action closes the
        // popup.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setFinishOnTouchOutside(false);
        setContentView(R.layout.loading_popup);

        context = this;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ANI_SHOW);
        intentFilter.addAction(ACTION_ANI_HIDE);
        intentFilter.addAction(ACTION_ANI_PROGRESS);
        // Registered before the launch intent is processed so PROGRESS and HIDE broadcasts sent
        // right after show() are not missed; unregistered in onDestroy().
        LocalBroadcastManager.getInstance(this).registerReceiver(intentReceiver, intentFilter);

        titleView = (TextView)findViewById(R.id.tvTitle);
        bodyView = (TextView)findViewById(R.id.tvBody);

        loadingImage = (ImageView)findViewById(R.id.ivLoading);
        percentView = (TextView)findViewById(R.id.tvPercent);

        cancelButton = (TextView) findViewById(R.id.basic_cancel_btn);
        progressBar = (ProgressBar) findViewById(R.id.pbDownload);
        progressBar.setProgress(0);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation();
                closeActivity(ContentsLoadingPopupActivity.this);

                // Read the listener before clearing the static field, then clear it so a later
                // hide() or cancel cannot notify it again.
                UpDownloadListener listener = getDownloadListener();
                downloadListener = null;
                if(listener != null){
                	listener.onUpDownloadCancel();
                }
            }
        });

        // The launch intent normally carries SHOW, which fills the texts and starts the animation.
        processIntent(getIntent(), "onCreate()");
    }

    public static void closeActivity(ContentsLoadingPopupActivity context) {
        context.closePopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG,"onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestory()");

        // Reset together with unregistering, so a new instance will handle its first SHOW again.
        running = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(intentReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reached when show() runs while this instance is on top; the running check makes a second
        // SHOW a no-op, while PROGRESS or HIDE delivered this way still apply.
        processIntent(intent, "onNewIntent()");

        super.onNewIntent(intent);
    }

    public void processIntent(Intent intent, String header) {
        IntentUtil.show(TAG, "[" + header + "] processIntent", intent);

        if (ACTION_ANI_SHOW.equals(intent.getAction())) {
            // A SHOW after hide() has already run means the caller gave up before the popup
            // appeared, so it closes without showing anything.
            if(shown == false) {
                Log.d(TAG,"the Request is Canceled!!");

                closePopup();
                return;
            }

            if(running) {
                Log.d(TAG,"Already Running!!");

                return;
            }

            int ID_LOADING = intent.getIntExtra(EXTRA_STRING_TYPE,0);
            if (ID_LOADING == EXTRA_IMAGE_DOWNLOAD) {
            	titleText = context.getResources().getString(R.string.chatting_image_download);
            	bodyText = context.getResources().getString(R.string.chatting_image_during_download);
            } else if (ID_LOADING == EXTRA_VIDEO_DOWNLOAD) {
            	titleText = context.getResources().getString(R.string.chatting_video_download);
            	bodyText = context.getResources().getString(R.string.chatting_video_during_download);
            } else if (ID_LOADING == EXTRA_FILE_DOWNLOAD) {
            	titleText = context.getResources().getString(R.string.chatting_file_download);
            	bodyText = context.getResources().getString(R.string.chatting_file_during_download);
            } else if (ID_LOADING == EXTRA_LOCATION_DOWNLOAD) {
            	titleText = context.getResources().getString(R.string.chatting_location_download);
            	bodyText = context.getResources().getString(R.string.chatting_location_during_download);
            } else if (ID_LOADING == EXTRA_CONTACT_DOWNLOAD) {
            	titleText = context.getResources().getString(R.string.chatting_contact_download);
            	bodyText = context.getResources().getString(R.string.chatting_contact_during_download);
            } else if (ID_LOADING == EXTRA_TALK_AUDIO_DOWNLOAD) {
            	titleText = context.getResources().getString(R.string.chatting_radio_download);
            	bodyText = context.getResources().getString(R.string.chatting_radio_during_download);
            } else if (ID_LOADING == EXTRA_TALK_VIDEO_DOWNLOAD) {
            	titleText = context.getResources().getString(R.string.chatting_radio_download);
            	bodyText = context.getResources().getString(R.string.chatting_radio_during_download);
            } else if (ID_LOADING == EXTRA_IMAGE_TRANS) {
            	titleText = context.getResources().getString(R.string.chatting_image_trans);
            	bodyText = context.getResources().getString(R.string.chatting_image_during_trans);
            } else if (ID_LOADING == EXTRA_VIDEO_TRANS) {
            	titleText = context.getResources().getString(R.string.chatting_video_trans);
            	bodyText = context.getResources().getString(R.string.chatting_video_during_trans);
            } else if (ID_LOADING == EXTRA_FILE_TRANS) {
            	titleText = context.getResources().getString(R.string.chatting_file_trans);
            	bodyText = context.getResources().getString(R.string.chatting_file_during_trans);
            } else {
            	titleText = context.getResources().getString(R.string.chatting_image_download);
            	bodyText = context.getResources().getString(R.string.chatting_image_during_download);
            }
            
            titleView.setText(titleText);
            bodyView.setText(bodyText);
            // Label reset to "0%" on each first SHOW; the bar itself was zeroed in onCreate().
            percentView.setText("0%");
            cancelButton.setText(context.getResources().getString(R.string.btn_cancel));

            startAnimation();

            running = true;
        } else if (ACTION_ANI_PROGRESS.equals(intent.getAction())) {
            final String progress = intent.getStringExtra(EXTRA_PROGRESS);
            final int progressInt = intent.getIntExtra(EXTRA_PROGRESS_PERCENT, 0);

            if(progress == null) {
                return;
            }
            
            progressBar.setProgress(progressInt);
            percentView.setText(progress);
        } else if (ACTION_ANI_HIDE.equals(intent.getAction())) {
            stopAnimation();
            closePopup();
        } else {
            stopAnimation();
            closePopup();
        }
    }

    /**
     * Left empty so the back key cannot dismiss the popup without going through cancel or hide.
     */
    @Override
    public void onBackPressed() {
    }
    
    public void startAnimation() {
		// Casting the view background to AnimationDrawable requires loading_ani to be a frame
		// animation drawable.
		loadingImage.setBackgroundResource(R.drawable.loading_ani);
		animation = (AnimationDrawable) loadingImage.getBackground();
		animation.start();
	}
    
	public void stopAnimation() {
		// clearAnimation() affects only view animations; the frame animation is stopped through
		// the field, which is null if SHOW was never handled.
		loadingImage.clearAnimation();
		if (animation != null) {
			animation.stop();
		}
    }


    public final void closePopup() {
        finish();
        // Zero transitions remove the closing animation, matching NO_ANIMATION on launch.
        overridePendingTransition(0, 0);
    }
    
	public static UpDownloadListener getDownloadListener() {
		return downloadListener;
	}
}
