/*
 * Declares the operations a camera source offers: lifecycle calls (initialize, start, stop,
 * release), setters for facing, frame rate, sizes and preview surface, state queries, and focus
 * control through the two-value FocusMode.
 */
package com.talrivia.ti2me.core;

import android.content.Context;
import android.view.Surface;

public interface ICameraSource {

    String getCompName();

    void initialize(Context ctx);

    void release();

    void setUseWideAngleCamera(boolean useWideAngleCamera);

    boolean getUseWideAngleCamera();

    void setCameraFacing(int facing);

    int getCameraFacing();

    int getNumberOfCamerasAvailable(int type);

    ICameraSource getCamera();

    void setParameters(CameraParam param);

    int start(boolean enableESCamera);

    int stop();

    CameraController getCameraController();

    boolean isStarted();

    boolean isCameraOpened();

    boolean isPreviewOn();

    /**
     * Returns an int rather than void; the base implementation hands back the requested rate
     * unchanged.
     */
    int setCameraFPS(int fps);

    void setPreviewSize(int outputWidth, int outputHeight, int degree);

    void setSourceResolution(int width, int height);

    boolean setPreviewView(Surface surface);

    int startCamera(Surface surface);

    CameraConfig.FocusMode getFocusMode();

    void setFocusMode(CameraConfig.FocusMode mode);

    void autoFocus();

    void triggerFocus();
}
