/*
 * Presents one camera interface over three back ends: the legacy Camera API, Camera2 and an RTSP
 * source. setCameraAPI picks the active back end, and every camera call is passed to it through
 * mCamSource. The constructor builds all three sources. It wires the API 1 and API 2 preview
 * frames to one registered IPreviewCallback. Only the Camera2 source also reports device state and
 * resolution changes, which go to their own listeners. Switching the facing or the wide-angle lens
 * on an open camera stops it and starts it again, keeping whether preview was on.
 */
package com.talrivia.ptt;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.view.Surface;

import com.talrivia.ptt.PTTVideo.CameraType;
import com.talrivia.ptt.PTTVideo.Resolution;
import com.talrivia.ti2me.core.BaseCamera;
import com.talrivia.ti2me.core.CameraConfig;
import com.talrivia.ti2me.core.CameraController;
import com.talrivia.ti2me.core.CameraParam;
import com.talrivia.ti2me.core.CameraSource1;
import com.talrivia.ti2me.core.CameraSource2;
import com.talrivia.ti2me.core.RTSPCamSource;
import com.talrivia.ti2me.core.Ti2Log;
import com.talrivia.ti2me.core.VideoEncoder;

public class PTTVideoDevice {
    private static final String TAG = "IPTTVideoDevice";

    private Context mContext = null;

    /**
     * Both fields start as QVGA; the rear field copies the front value only once, when the object
     * is built, so later changes to one do not reach the other.
     */
    private Resolution frontPreviewResolution = Resolution.QVGA, rearPreviewResolution = frontPreviewResolution;

    /**
     * Last resolution reported by Camera2. It starts at 0x0, so the first report of any non-zero
     * size counts as a change.
     */
    private int lastWidth = 0, lastHeight = 0;

    /**
     * These values are accepted by setCameraAPI. Any other value is still stored in mCameraApi,
     * but the active source stays the same.
     */
    public static final int CAMERA_API_1 = 1;
    public static final int CAMERA_API_2 = 2;
    public static final int CAMERA_API_RTSP = 3;

    /**
     * Holds the rate the source returned from the last setCamFPS call, not the rate that was
     * requested; it is 0 until that call.
     */
    private int mFPS = 0;

    /**
     * The back end that receives every delegated call. It defaults to the Camera2 source and
     * becomes null after release.
     */
    public BaseCamera mCamSource = null;
    public CameraSource1 mCamSource1 = null;
    public CameraSource2 mCamSource2 = null;
    public RTSPCamSource mRTSPCamSource = null;
    public VideoEncoder mEncoder = null;
    private int mCameraApi = CAMERA_API_2;
    private CameraParam mParameters = null;

    private IPreviewCallback mPreviewCbListener = null;
    private ICameraDeviceState mCameraDeviceStateListener = null;
    private ICameraResolution mCameraResolutionListener = null;

    public interface IPreviewCallback {
        void onPreviewBuffer(byte[] buffer, int width, int height);
    }

    /**
     * Drops repeated reports of the same size. For example, if 640x480 arrives twice, the first
     * report is logged, stored and forwarded, and the second does nothing.
     */
    private CameraSource2.ICameraResolutionCb mCameraResolutionCb = new CameraSource2.ICameraResolutionCb() {
        @Override
        public void onResolutionChanged(int width, int height) {

            if (lastWidth != width || lastHeight != height) {
                Ti2Log.i(TAG, "onResolutionChanged(" + lastWidth + ", " + lastHeight + ")" + " => (" + width + ", " + height + ")");

                lastWidth = width;
                lastHeight = height;

                if (mCameraResolutionListener != null) {
                    mCameraResolutionListener.onResolutionChanged(width, height);
                }
            }
        }
    };

    /**
     * Forwards each Camera2 device event unchanged; an event that arrives while no listener is set
     * is lost.
     */
    private CameraSource2.ICameraDeviceStateCb mCameraDeviceStateCb = new CameraSource2.ICameraDeviceStateCb() {
        @Override
        public void onAccessException(CameraAccessException e) {
            if (mCameraDeviceStateListener != null) {
                mCameraDeviceStateListener.onAccessException(e);
            }
        }

        @Override
        public void onClosed() {
            if (mCameraDeviceStateListener != null) {
                mCameraDeviceStateListener.onClosed();
            }
        }

        @Override
        public void onDisconnected() {
            if (mCameraDeviceStateListener != null) {
                mCameraDeviceStateListener.onDisconnected();
            }
        }

        @Override
        public void onError(int error) {
            if (mCameraDeviceStateListener != null) {
                mCameraDeviceStateListener.onError(error);
            }
        }

        @Override
        public void onOpened() {
            if (mCameraDeviceStateListener != null) {
                mCameraDeviceStateListener.onOpened();
            }
        }

        @Override
        public void onStarted() {
            if (mCameraDeviceStateListener != null) {
                mCameraDeviceStateListener.onStarted();
            }
        }
    };

    public interface ICameraDeviceState {
        void onAccessException(CameraAccessException e);
        void onClosed();
        void onDisconnected();
        void onError(int error);
        void onOpened();
        void onStarted();
    }

    public interface ICameraResolution {
        void onResolutionChanged(int width, int height);
    }

    /**
     * Builds all three sources up front, so setCameraAPI only swaps references and never creates a
     * source.
     */
    public PTTVideoDevice() {
        mCamSource1 = new CameraSource1();
        mCamSource1.setPreviewCb(new CameraSource1.IPreviewCb() {
            @Override
            public void onPreviewBuffer(byte[] buffer, int width, int height) {
                if (mPreviewCbListener != null) {
                    mPreviewCbListener.onPreviewBuffer(buffer, width, height);
                }
            }
        });

        mCamSource2 = new CameraSource2();
        mCamSource2.setPreviewCb(new CameraSource2.IPreviewCb() {
            @Override
            public void onPreviewBuffer(byte[] buffer, int width, int height) {
                if (mPreviewCbListener != null) {
                    mPreviewCbListener.onPreviewBuffer(buffer, width, height);
                }
            }
        });
        mCamSource2.setCameraDeviceStateCb(mCameraDeviceStateCb);
        mCamSource2.setCameraResolutionCb(mCameraResolutionCb);

        // The RTSP preview callback takes no frame data and does nothing, so frames from this
        // source never reach mPreviewCbListener.
        mRTSPCamSource = new RTSPCamSource();
        mRTSPCamSource.setPreviewCb(new RTSPCamSource.IPreviewCb() {
            @Override
            public void onPreviewBuffer() {
            }
        });

        mCamSource = mCamSource2;
        mParameters = new CameraParam();
    }

    /**
     * Only the API 1 and API 2 sources receive the Context; the RTSP source is not initialized
     * here.
     */
    public void initialize(Context context) {
        mCamSource1.initialize(context);
        mCamSource2.initialize(context);
    }

    /**
     * Releases and nulls every source, including the active one. Methods that go through
     * mCamSource cannot be used after this call.
     */
    public void release() {
        mCamSource1.release();
        mCamSource1 = null;

        mCamSource2.release();
        mCamSource2 = null;

        mRTSPCamSource.release();
        mRTSPCamSource = null;

        mCamSource = null;
    }

    @Override
    public void finalize() throws Throwable {
        Ti2Log.i(TAG, "finalize(), mCamSource: "+mCamSource);
        release();
        super.finalize();
    }

    public void setPreviewCallbackListener(final IPreviewCallback listener) {
        Ti2Log.i(TAG, "setPreviewCallbackListener : " + listener);
        mPreviewCbListener = listener;
    }

    public void setCameraDeviceStateListener(final ICameraDeviceState listener) {
        Ti2Log.i(TAG, "setCameraDeviceStateListener : " + listener);
        mCameraDeviceStateListener = listener;
    }

    public void setCameraResolutionListener(final ICameraResolution listener) {
        Ti2Log.i(TAG, "setCameraResolutionListener : " + listener);
        mCameraResolutionListener = listener;
    }

    public boolean isCameraOpened() {
        return mCamSource.isCameraOpened();
    }


    public CameraParam getCameraParameters() {
        return mParameters;
    }

    /**
     * The parameters reach the active source only when toArrays reports true; otherwise they are
     * dropped without notice. mParameters is never replaced here.
     */
    public void setCameraParameters(CameraParam parameters) {
        boolean ready = parameters.toArrays();

        if (ready == true) {
            mCamSource.setParameters(parameters);
        }
    }

    public int getFPS() {
        Ti2Log.i(TAG, "for Camera, getFPS(fps=" + mFPS + ")");
        return mFPS;
    }

    /**
     * The previously active source is not stopped. mCameraApi also decides which facing constants
     * are used when translating camera types.
     */
    public void setCameraAPI(int camera) {
        Ti2Log.d(TAG, "setCameraAPI:" + camera);
        mCameraApi = camera;

        if (camera == CAMERA_API_1) {
            mCamSource = mCamSource1;
        } else if (camera == CAMERA_API_2) {
            mCamSource = mCamSource2;
        } else if (camera == CAMERA_API_RTSP) {
            mCamSource = mRTSPCamSource;
        }
    }

    public int getCameraAPI() {
        return mCameraApi;
    }

    public String getCompName() {
        return mCamSource.getCompName();
    }

    // Camera2 and the legacy Camera API use opposite facing constants
    private int toCameraApiFacing(CameraType type) {
        int facing = 0;

        // Only Camera2 uses LENS_FACING values. API 1 and RTSP both use the legacy CameraInfo
        // constants.
        if (mCameraApi == CAMERA_API_2) {
            if (type.equals(CameraType.FRONT_CAMERA)) {
                facing = CameraCharacteristics.LENS_FACING_FRONT;
            } else {
                facing = CameraCharacteristics.LENS_FACING_BACK;
            }
        } else {
            if (type.equals(CameraType.FRONT_CAMERA)) {
                facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else {
                facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
        }
        return facing;
    }

    public int getNumberOfCamerasAvailable(CameraType type) {
        return mCamSource.getNumberOfCamerasAvailable(toCameraApiFacing(type));
    }

    public CameraType getCameraFaceing() {
        CameraType type = CameraType.FRONT_CAMERA;
        int facing = mCamSource.getCameraFacing();

        // Any value that does not equal the front constant, including an unknown one, is reported
        // as REAR_CAMERA.
        if (mCameraApi == CAMERA_API_2) {
            if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                type = CameraType.FRONT_CAMERA;
            } else {
                type = CameraType.REAR_CAMERA;
            }
        } else {
            if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                type = CameraType.FRONT_CAMERA;
            } else {
                type = CameraType.REAR_CAMERA;
            }
        }
        return type;
    }


    /**
     * Example: the camera is open and facing back with preview on, and FRONT is requested. The
     * method stops the source, sets the front facing, calls start(true) and returns that result.
     * If the camera is closed or already faces that way, it only stores the facing and returns 0.
     */
    public synchronized int setCameraFaceing(CameraType type) {
        Ti2Log.i(TAG, "setCameraFace(camera=" + type + ")");
        int ret = 0;
        int cameraApiType = toCameraApiFacing(type);
        int source = mCamSource.getCameraFacing();

        boolean facingChanged = (source != cameraApiType);

        if (mCamSource.isCameraOpened() == true && facingChanged) {
            boolean isPreviewOn = mCamSource.isPreviewOn();

            mCamSource.stop();
            mCamSource.setCameraFacing(cameraApiType);

            if (type.equals(CameraType.FRONT_CAMERA)) {

            }
            ret = mCamSource.start(isPreviewOn);
        } else {
            mCamSource.setCameraFacing(cameraApiType);
        }
        return ret;
    }


    public boolean getUseWideAngleCamera() {
        return mCamSource.getUseWideAngleCamera();
    }

    public synchronized void setUseWideAngleCamera(boolean opt) {
        Ti2Log.i(TAG, "setUseWideAngleCamera(" + opt + ")");

        // The request is refused, with a warning logged, when the current facing has only one
        // camera or API 1 is active. This check calls mCamSource twice more before any change is
        // made.
        if (getNumberOfCamerasAvailable(getCameraFaceing()) == 1 || mCameraApi == CAMERA_API_1) {
            Ti2Log.w(TAG, "Not supported wide angle camera");
        } else {
            // An open camera has to stop before the lens option changes, then restarts with its
            // previous preview state; start's result is discarded.
            if (mCamSource.isCameraOpened() == true) {
                boolean isPreviewOn = mCamSource.isPreviewOn();

                mCamSource.stop();
                mCamSource.setUseWideAngleCamera(opt);
                mCamSource.start(isPreviewOn);
            } else {
                mCamSource.setUseWideAngleCamera(opt);
            }
        }
    }

    public CameraController.CameraCtrlInfo getCameraCtrlInfo() {
        CameraController controller = mCamSource.getCameraController();

        // Returns null when the active source has no controller.
        if (controller == null) {
            return null;
        }

        return controller.getCameraCtrlInfo();
    }

    public void setFocusMode(CameraConfig.FocusMode mode) {
        Ti2Log.d(TAG, "AFMode (" + mode + ")");

        // Every mode except FOCUS_OFF is collapsed to FOCUS_AUTO, so the source only ever receives
        // these two values.
        if (mode != CameraConfig.FocusMode.FOCUS_OFF) {
            mode = CameraConfig.FocusMode.FOCUS_AUTO;
        }

        mCamSource.setFocusMode(mode);
    }

    public CameraConfig.FocusMode getFocusMode() {
        CameraConfig.FocusMode curFOCUSMode = mCamSource.getFocusMode();

        // Applies the same collapse, so a null or any other mode from the source comes back as
        // FOCUS_AUTO.
        if (curFOCUSMode != CameraConfig.FocusMode.FOCUS_OFF) {
            curFOCUSMode = CameraConfig.FocusMode.FOCUS_AUTO;
        }
        return curFOCUSMode;
    }

    public void triggerFocus() {
        // A focus trigger is sent only in FOCUS_OFF mode; in FOCUS_AUTO the request is just logged
        // as an error.
        CameraConfig.FocusMode curFOCUSMode = getFocusMode();
        if (curFOCUSMode == null) {
            Ti2Log.e(TAG, "curAFMode is null");
        } else if (curFOCUSMode == CameraConfig.FocusMode.FOCUS_OFF) {
            mCamSource.triggerFocus();
        } else {
            Ti2Log.e(TAG, "Unexpected FocusMode(" + curFOCUSMode + ")");
        }
    }

    public void autoFocus() {
        // Works only on API 1, and only while the camera is open with preview on; in every other
        // case it does nothing.
        if (mCameraApi == CAMERA_API_1) {
            if (mCamSource.isCameraOpened() && mCamSource.isPreviewOn()) {
                mCamSource.autoFocus();
            }
        }
    }

    public int setCamFPS(int fps) {
        Ti2Log.i(TAG, "setCamFPS(fps=" + fps + ")");
        mFPS = mCamSource.setCameraFPS(fps);
        return mFPS;
    }

    /**
     * synchronized, like the other start, stop and switch methods, so these calls cannot
     * interleave on one instance.
     */
    public synchronized int startCamera(Surface surface) {
        return mCamSource.startCamera(surface);
    }

    public synchronized int startCameraBG() {
        Ti2Log.i(TAG, "startCameraBG:" + mCamSource.isPreviewOn());
        // Starts again with the source's current preview flag, without touching the preview view.
        return mCamSource.start(mCamSource.isPreviewOn());
    }

    public synchronized void stopCameraBG() {
        Ti2Log.i(TAG, "stopCameraBG");
        mCamSource.stop();
    }

    public synchronized void stopCamera() {
        Ti2Log.i(TAG, "stopCamera");
        mCamSource.stop();

        // Unlike stopCameraBG, this also detaches the preview view, so it must be set again before
        // preview can show.
        mCamSource.setPreviewView(null);
    }

    public int isCameraPreviewOn() {
        return mCamSource.isPreviewOn() ? 1 : 0;
    }

    public void setSourceResolution(int w, int h) {
        mCamSource.setSourceResolution(w, h);
    }


    public void changeBitrate(int bitrate) {
        // The bitrate is passed to the PTTManager singleton; mEncoder is not used here.
        PTTManager.getInst().changeBitrate(bitrate);
    }
}
