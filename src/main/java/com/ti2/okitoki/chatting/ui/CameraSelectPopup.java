/*
 * Shows a fullscreen translucent dialog offering photo camera, video camera or cancel. A camera
 * choice is reported to the listener as SELECT_PHOTO_CAMERA or SELECT_VIDEO_CAMERA. A camera
 * choice does not close the dialog; cancel, back or a touch outside do.
 */
package com.ti2.okitoki.chatting.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ti2.realtalk.R;

public class CameraSelectPopup extends Dialog implements View.OnClickListener {
    public static final String TAG = CameraSelectPopup.class.getSimpleName();

    public Context context;
    public TextView photoCameraView;
    public TextView videoCameraView;
    public TextView cancelView;
    public OnCameraSelectListener listener;

    /**
     * Codes passed to OnCameraSelectListener.onClick to tell the two camera choices apart.
     */
    public static final int SELECT_PHOTO_CAMERA = 0;
    public static final int SELECT_VIDEO_CAMERA  = 1;

    public CameraSelectPopup(Context context, OnCameraSelectListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); // Fullscreen
        this.context = context;
        this.listener = listener;
        initViews();
    }

    /**
     * Runs from the constructor, so the click handlers exist before the dialog is first shown.
     */
    public final void initViews() {
        setContentView(R.layout.camera_select_popup);

        photoCameraView = (TextView) findViewById(R.id.tvPhotoCamera);
        photoCameraView.setOnClickListener(this);

        videoCameraView = (TextView) findViewById(R.id.tvVideoCamera);
        videoCameraView.setOnClickListener(this);

        cancelView = (TextView) findViewById(R.id.tvCancel);
        cancelView.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Only dismisses while showing, so repeated or early calls do nothing.
        if (isShowing() == true) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPhotoCamera) {
            // The constructor's listener is used without a null check, so it must be non-null.
            listener.onClick(SELECT_PHOTO_CAMERA);
        } else if (id == R.id.tvVideoCamera) {
            listener.onClick(SELECT_VIDEO_CAMERA);
        } else if (id == R.id.tvCancel) {
            dismiss();
        }
    }


    public interface OnCameraSelectListener {
        void onClick(int buttonId);
    }

}
