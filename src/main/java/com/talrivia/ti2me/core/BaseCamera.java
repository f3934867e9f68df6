/*
 * Implements every camera-source operation as a do-nothing default, so a subclass can override
 * only the operations it supports. Setters store nothing, and queries return fixed values: null
 * for objects, false for state flags, zero for codes, and auto focus for the focus mode. Because
 * nothing is kept, a getter never reflects an earlier setter call.
 */
package com.talrivia.ti2me.core;

import android.content.Context;
import android.view.Surface;

public class BaseCamera implements ICameraSource {
    @Override
    public String getCompName() {
        // Null stands in for the name, so callers that use the name must handle null.
        return null;
    }

    @Override
    public void initialize(Context ctx) {

    }

    @Override
    public void release() {

    }

    @Override
    public void setUseWideAngleCamera(boolean useWideAngleCamera) {

    }

    @Override
    public boolean getUseWideAngleCamera() {
        return false;
    }

    @Override
    public void setCameraFacing(int facing) {

    }

    @Override
    public int getCameraFacing() {
        return 0;
    }

    @Override
    public ICameraSource getCamera() {
        // Returns null, not this instance, so code that calls getCamera() on the base type
        // receives no camera.
        return null;
    }

    @Override
    public void setParameters(CameraParam param) {

    }

    @Override
    public int start(boolean enableESCamera) {
        // Ignores the flag and reports 0, while isStarted() still answers false afterwards.
        return 0;
    }

    @Override
    public int stop() {
        return 0;
    }

    @Override
    public CameraController getCameraController() {
        return null;
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public boolean isCameraOpened() {
        return false;
    }

    @Override
    public boolean isPreviewOn() {
        return false;
    }

    @Override
    public int getNumberOfCamerasAvailable(int type) {
        // Reports one camera whatever type is asked for.
        return 1;
    }

    @Override
    public int setCameraFPS(int fps) {
        // Echoes the request without applying it: setCameraFPS(30) returns 30.
        return fps;
    }

    @Override
    public void setPreviewSize(int outputWidth, int outputHeight, int degree) {

    }

    @Override
    public void setSourceResolution(int width, int height) {

    }

    @Override
    public CameraConfig.FocusMode getFocusMode() {
        // Stays FOCUS_AUTO even after setFocusMode(FOCUS_OFF), since the setter keeps no state.
        return CameraConfig.FocusMode.FOCUS_AUTO;
    }

    @Override
    public void setFocusMode(CameraConfig.FocusMode mode) {

    }

    @Override
    public void autoFocus() {

    }

    @Override
    public void triggerFocus() {

    }

    @Override
    public boolean setPreviewView(Surface surface) {
        return false;
    }

    @Override
    public int startCamera(Surface surface) {
        return 0;
    }
}
