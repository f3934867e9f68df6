package com.talrivia.ti2me.core;

import android.content.Context;
import android.hardware.Camera;

/**
 * Camera source over the legacy android.hardware.Camera API, chosen by PTTVideoDevice for camera
 * API 1. Preview frames go to the preview callback.
 */
public class CameraSource1 extends BaseCamera {
    private static final String TAG = "CameraSource1";

    public interface IPreviewCb {
        void onPreviewBuffer(byte[] buffer, int width, int height);
    }

    private Context mContext = null;
    private IPreviewCb mPreviewCb = null;

    public void setPreviewCb(IPreviewCb cb) {
        mPreviewCb = cb;
    }

    @Override
    public void initialize(Context ctx) {
        mContext = ctx;
        Ti2Log.i(TAG, "initialize() - cameras: " + Camera.getNumberOfCameras());
    }

    @Override
    public void release() {
        mPreviewCb = null;
        mContext = null;
    }
}
