/*
 * Every setter and the getter lock the controller, so a snapshot never catches a setter halfway.
 * Each piece is still set by its own call, so a snapshot taken between calls can hold a device
 * whose session is not set yet. The API kind is fixed in the constructor; every other field starts
 * as null, or 0 for state.
 */
package com.talrivia.ti2me.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

/**
 * Holds the live objects of an opened camera (device, capture session, request builder, id and
 * state) as a camera source reports them, and hands out a snapshot of them.
 */
public class CameraController {
    public enum CAM_API {
        CAMERA1,
        CAMERA2
    }

    /**
     * A snapshot of the controller at the time getCameraCtrlInfo() was called.
     */
    public static class CameraCtrlInfo {
        /**
         * These fields are final, but the device, builder and session are the same objects the
         * controller holds, not copies.
         */
        public final CAM_API camApi;
        public final int state;
        public final String cameraId;
        public final CameraDevice cameraDevice;
        public final CaptureRequest.Builder captureRequestBuilder;
        public final CameraCaptureSession cameraCaptureSession;

        CameraCtrlInfo(CAM_API camApi, int state, String cameraId, CameraDevice cameraDevice,
                       CaptureRequest.Builder captureRequestBuilder, CameraCaptureSession cameraCaptureSession) {
            this.camApi = camApi;
            this.state = state;
            this.cameraId = cameraId;
            this.cameraDevice = cameraDevice;
            this.captureRequestBuilder = captureRequestBuilder;
            this.cameraCaptureSession = cameraCaptureSession;
        }
    }

    private final CAM_API mCamApi;
    /**
     * Stays 0 until setState is first called.
     */
    private int mState;
    private String mCameraId;
    private CameraDevice mCameraDevice;
    private CaptureRequest.Builder mCaptureRequestBuilder;
    private CameraCaptureSession mCameraCaptureSession;

    public CameraController(CAM_API camApi) {
        mCamApi = camApi;
    }

    public synchronized void setState(int state) {
        mState = state;
    }

    public synchronized void setCameraId(String cameraId) {
        mCameraId = cameraId;
    }

    public synchronized void setCameraDevice(CameraDevice cameraDevice) {
        mCameraDevice = cameraDevice;
    }

    public synchronized void setCaptureRequestBuilder(CaptureRequest.Builder builder) {
        mCaptureRequestBuilder = builder;
    }

    public synchronized void setCameraCaptureSession(CameraCaptureSession session) {
        mCameraCaptureSession = session;
    }

    /**
     * A field that no setter has reached yet comes back as null, or as 0 for state.
     */
    public synchronized CameraCtrlInfo getCameraCtrlInfo() {
        return new CameraCtrlInfo(mCamApi, mState, mCameraId, mCameraDevice, mCaptureRequestBuilder, mCameraCaptureSession);
    }
}
