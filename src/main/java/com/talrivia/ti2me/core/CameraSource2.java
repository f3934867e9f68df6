/*
 * Captures frames from an Android camera2 device and hands them, repacked as NV21 or I420, to a
 * Ti2MeComponent output node. Opening picks a camera by facing and field of view, sizes an
 * ImageReader and four direct output buffers, and opens the device on a background handler thread.
 * The device callback then builds a capture session, and that session's onConfigured callback
 * starts the repeating request in startPreview. Each ImageReader frame is repacked into
 * mFrameBuffer, copied into the next ring slot and pushed by push3, which first republishes output
 * metadata whenever a configuration or size change is pending. Lifecycle state is shared through
 * mState under mCameraStateLock plus a one-permit semaphore, listeners hear device events on a
 * separate EventThread, and initialize must run before any open.
 */
package com.talrivia.ti2me.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Public calls arrive on the caller's thread while device, session, capture and frame callbacks
 * run on mBackgroundHandler's thread, and both sides read and write the same fields; mState
 * changes that others wait on are made under mCameraStateLock.
 */
public class CameraSource2 extends BaseCamera {
    /**
     * Initial camera id, and the id getCameraDeviceId returns when no camera of the requested
     * facing reports both focal lengths and sensor size.
     */
    private static final String CAMERA_ID_1 = "1";
    /**
     * Public and mutable; the constructor copies these into the requested and preview sizes, so
     * changing them only affects instances created afterwards.
     */
    public static int DEFAULT_WIDTH = 640;
    public static int DEFAULT_HEIGHT = 480;
    /**
     * Initial mCameraFPS, and the fixed rate setupAdaptFpsRange falls back to when a requested
     * rate lies in no advertised range and is not below their smallest lower bound.
     */
    private static int DEFAULT_FPS = 30;
    /**
     * Length of the output ring: onImageAvailable cycles cameraBuffer_cb_Idx through 0 to 3, so a
     * pushed slot is written again four frames later.
     */
    private static final int CALLBACK_BUFFERS_COUNT = 4;
    /**
     * A one-shot focus stops re-triggering once this many retries have run; the count is checked
     * when a focusing sequence completes, so at most six scans run before focus is held.
     */
    private static final int MAX_RETRY_FOCUSING_COUNT = 5;
    private static final String TAG = "CameraSource2";

    /**
     * Message codes posted to EventThread; each one maps to a single ICameraDeviceStateCb method
     * in its handler.
     */
    private static final int MSG_STATE_CLOSED = 0;
    private static final int MSG_STATE_OPENED = 1;
    private static final int MSG_STATE_ERROR = 2;
    private static final int MSG_STATE_DISCONNECTED = 3;
    private static final int MSG_STATE_START = 4;
    private static final int MSG_STATE_ACCESS_EXCEPTION = 5;

    // FourCC color format values ('NV21' and 'I420').
    private static final int COLOR_FORMAT_NV21 = 0x4E563231;
    private static final int COLOR_FORMAT_I420 = 0x49343230;

    /**
     * Handler for device, session, capture and ImageReader callbacks; startBackgroundThread
     * recreates it on each open and stopBackgroundThread clears it after the thread joins.
     */
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundHandlerThread;
    private Context                     mContext;
    private CameraDevice                mCameraDevice;
    private String                      mCameraId;
    /**
     * LENS_FACING value; it is kept as an Integer but compared through intValue in many places, so
     * it must never be null.
     */
    private Integer                     mCameraFacing;
    /**
     * When true, getCameraDeviceId picks the camera with the widest horizontal field of view for
     * the facing; otherwise it picks the second widest when there are two or more.
     */
    private boolean mUseWideAngleCamera;
    private CameraManager               mCameraManager;
    /**
     * Characteristics of the selected camera; setupCamera stores them only after the reader and
     * buffers are built, and FPS, AE and focus setup all read them.
     */
    private CameraCharacteristics       mCharacteristics;
    private ImageReader                 mImageReader;
    private CameraCaptureSession        mCaptureSession;
    /**
     * Single builder every repeating request is built from; flash, AE, FPS, focus and zoom setters
     * mutate it in place, so each reissue carries all earlier settings.
     */
    private CaptureRequest.Builder      mCaptureRequestBuilder;
    private CameraParam                 mCameraParams;

    /**
     * Kept up to date with the device, session, builder, camera id and the state ordinal, so code
     * holding the controller can reach the live camera2 objects.
     */
    private CameraController mController;

    private Ti2MeComponent              mComponent;
    private EventThread                 mLoopThread;
    private int mColorFormat;
    /**
     * Set by facing changes, rotation changes, stopPreview and some device setups; push3 clears it
     * after republishing metadata, and until then onImageAvailable re-examines the chroma layout
     * on every frame.
     */
    private boolean mCameraConfigureChanged;
    /**
     * Requested sizes per facing; setPreviewSize and setSourceResolution write both pairs, and
     * setupCamera passes the pair for the current facing to chooseOptimalSize.
     */
    private int                         mRequestWidth_Back;
    private int                         mRequestHeight_Back;
    private int                         mRequestWidth_Front;
    private int                         mRequestHeight_Front;
    /**
     * Size chosen by setupCamera; push3 compares mPreviewWidth and mPreviewHeight with mLastWidth
     * and mLastHeight to detect a size change between frames.
     */
    private Size                        mPreviewSize;
    private int                         mPreviewWidth;
    private int                         mPreviewHeight;
    /**
     * When true, setDeviceProperties applies the same 180 degree rotation as its first model
     * branch.
     */
    public boolean                      mIsRadioPhone = false;
    /**
     * Display target; when null or invalid, sessions and requests carry only the ImageReader
     * surface.
     */
    private Surface                     mPreviewSurface = null;
    /**
     * Requested rate; setupAdaptFpsRange turns it into a fixed AE target range, and push3 uses it
     * to space its producer_time samples.
     */
    private int mCameraFPS;
    /**
     * Read by setDeviceProperties, where it appears only in log lines.
     */
    private int                         mPreviewRotation;
    /**
     * Added to the front image rotation and subtracted from the back one when push3 computes the
     * published "Irot" value.
     */
    private int                         mImageRotation;

    /**
     * Next ring slot; it advances on every frame that has planes, including frames that are not
     * pushed because the component is not started.
     */
    private int cameraBuffer_cb_Idx;
    /**
     * Scratch holding one strided source row for YUV420PaddingToNV21; setupCamera sizes it from
     * the preview width.
     */
    private byte[]                      mRowStrideBuffer;
    /**
     * Direct buffers registered with the component in setupCamera; push3 passes a slot index
     * rather than the data itself.
     */
    private ByteBuffer[]                mCameraBuffer;
    /**
     * Repacked frame of width*height*3/2 bytes, reused for every frame and also handed to
     * mPreviewCb.
     */
    private byte[]                      mFrameBuffer;
    private int                         mCameraBufferSize;

    /**
     * Whether the display surface joins a new session; set by start and by setCameraPreview.
     */
    private boolean mPreviewOn;
    private boolean mAEModeAuto;
    private boolean mFlashOn;
    /**
     * FOCUS_OFF means one triggered scan followed by a hold; any other value selects continuous or
     * auto AF. start resets it to FOCUS_AUTO.
     */
    private CameraConfig.FocusMode mFocusMode;
    /**
     * True from setFocusOnce's trigger until the focusing sequence settles or the session closes;
     * while set, a second trigger is refused.
     */
    private boolean mIsFocusing;
    private int mRetryFocusingCount;
    /**
     * Published as "cseo"; push3 refreshes it from SENSOR_ORIENTATION, and it becomes -1 when no
     * camera matches the facing.
     */
    private int mCamSensorOrientation;

    /**
     * push3 counts frames here and records the time and count every mCameraFPS*2 frames; start
     * resets all three.
     */
    public long                         producer_frame;
    public long                         producer_frame_prev;
    public long                         producer_time;

    /**
     * Tracks component state changes: set true on state 2 and false on state 3.
     */
    private AtomicBoolean mIsComponentStarted;

    /**
     * One-permit fair semaphore taken by openCamera and given back by the first device callback or
     * a failure path, and held across closeCamera, so an open and a close do not overlap.
     */
    private CameraOpenCloseLock mCameraOpenCloseLock;
    /**
     * Monitor for mState transitions; its wait and notifyAll let startCamera and closeCamera pause
     * briefly while a session is still being configured.
     */
    private final Object mCameraStateLock;
    private IPreviewCb mPreviewCb;
    private ICameraDeviceStateCb mCameraDeviceStateCb;
    private ICameraResolutionCb mCameraResolutionCb;
    private SessionStateCallback mCaptureSessionCallback;
    private PreviewCaptureCallback mCaptureCallback;
    private FocusingCaptureCallback mFocusingCaptureCallback;

    /**
     * Moves from CLOSED through OPENING, OPENED, CONFIGURING and CONFIGURED to PREVIEW; device
     * errors, disconnects, configure failures and closeCamera all drop it back to CLOSED.
     */
    private CameraState mState ;
    /**
     * Invoked on mBackgroundHandler's thread for each frame the ImageReader produces.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener;
    /**
     * Passed to CameraManager.openCamera; onOpened chains directly into createPreviewSession, so
     * the session is requested on the callback thread.
     */
    private CameraDevice.StateCallback mCameraDeviceStateCallback;

    // Base image rotations per device orientation and the per-device adjusted values.
    private int mImgRotateBack_0;
    private int mImgRotateFront_0;
    private int mImgRotateBack;
    private int mImgRotateFront;

    public int frameCount;
    public long frameTime;
    public int mLastWidth;
    public int mLastHeight;

    /**
     * Sets defaults, wires the frame and device callbacks, creates the component and publishes
     * initial output metadata; initialize must still be called before any open.
     */
    public CameraSource2() {
        mRequestWidth_Back = DEFAULT_WIDTH;
        mRequestHeight_Back = DEFAULT_HEIGHT;
        mRequestWidth_Front = DEFAULT_WIDTH;
        mRequestHeight_Front = DEFAULT_HEIGHT;
        mPreviewWidth = DEFAULT_WIDTH;
        mPreviewHeight = DEFAULT_HEIGHT;

        mContext = null;
        mComponent = null;
        mBackgroundHandler = null;
        mBackgroundHandlerThread = null;
        // Front camera with id "1" until setupCamera resolves the real id for the facing.
        mCameraId = CAMERA_ID_1;
        mCameraFacing = CameraCharacteristics.LENS_FACING_FRONT;
        mUseWideAngleCamera = false;
        mCaptureSession = null;
        mCaptureRequestBuilder = null;
        mCameraParams = null;
        mPreviewSurface = null;
        mController = null;
        mLoopThread = null;
        mColorFormat = COLOR_FORMAT_NV21;
        // True so the first pushed frame republishes full metadata.
        mCameraConfigureChanged = true;
        cameraBuffer_cb_Idx = 0;
        mCameraFPS = DEFAULT_FPS;
        mPreviewOn = true;
        mAEModeAuto = true;
        mFlashOn = false;
        mFocusMode = CameraConfig.FocusMode.FOCUS_AUTO;
        mIsFocusing = false;
        mRetryFocusingCount = 0;
        mRowStrideBuffer = null;
        mCameraBuffer = null;
        mFrameBuffer = null;
        mCameraBufferSize = 0;
        // Published as "cseo" until push3 reads the sensor orientation from the characteristics.
        mCamSensorOrientation = 270;
        producer_frame = 0;
        producer_frame_prev = 0;
        producer_time = 0;
        mIsComponentStarted = new AtomicBoolean(false);
        // Starts with one permit, so the first openCamera acquires it without waiting.
        mCameraOpenCloseLock = new CameraOpenCloseLock(true);
        mCameraStateLock = new Object();
        mPreviewCb = null;
        mCameraDeviceStateCb = null;
        mCameraResolutionCb = null;
        mCaptureSessionCallback = null;
        mCaptureCallback = null;
        mFocusingCaptureCallback = null;
        mState = CameraState.STATE_CLOSED;
        mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                // acquireLatestImage discards older queued images, so with the reader's two-image
                // limit a slow consumer skips frames instead of stalling the stream.
                Image image = imageReader.acquireLatestImage();
                if(image == null) {
                    return;
                }

                // Frames arriving after a close are released unprocessed so the reader can reuse
                // the image.
                if(mState == CameraState.STATE_CLOSED) {
                    image.close();
                    return;
                }

                Image.Plane[] planes = null;
                // getPlanes throws when the image is already closed; the frame is then dropped and
                // closed in the else branch below.
                try {
                    planes = image.getPlanes();
                } catch (RuntimeException e) {
                    Ti2Log.w(TAG, "RuntimeException: " + e);
                }

                if(planes != null && planes.length > 0) {
                    // Always YUV420
                    int lWidth = image.getWidth();
                    int lHeight = image.getHeight();
                    // Padding bytes at the end of each luma row: width 720 with row stride 768 and
                    // pixel stride 1 gives 48, while 0 means rows are packed.
                    int rowStride = planes[0].getRowStride() - planes[0].getPixelStride() * lWidth;
                    String fmt;
                    // Planar chroma (pixel stride 1) is detected only while a configuration change
                    // is pending, so the check runs once per reconfiguration, and any other layout
                    // sets NV21 back. The format is then announced to the component by the next
                    // push3 through "colf".
                    if (mCameraConfigureChanged && (planes[1].getPixelStride() == 1) && rowStride == 0) {
                        mColorFormat = COLOR_FORMAT_I420;
                        fmt = "I420";
                    } else {
                        if (mCameraConfigureChanged)
                            mColorFormat = COLOR_FORMAT_NV21;
                        fmt = "NV21";
                    }
                    // Packed rows are copied plane by plane in bulk; padded rows go through the
                    // per-row copy that skips padding.
                    if(rowStride == 0) {
                        YUV420ToNV21(image, mFrameBuffer);
                    } else {
                        YUV420PaddingToNV21(image, mFrameBuffer);
                    }
                    // Closed before pushing so the reader can deliver the next image while the
                    // copy into the ring runs.
                    image.close();

                    // State 2 is the value OnStateChange treats as started; before that, frames
                    // are still repacked and shown to mPreviewCb but not pushed.
                    if (mComponent.getState() == 2) {
                        if (mCameraConfigureChanged)
                            Ti2Log.w("CameraSource2", "mColorFormat:" + fmt + ", rowPadding:" + rowStride);

                        int cameraBuffer_Idx = cameraBuffer_cb_Idx;
                        // rewind resets the position so put overwrites the slot from its start;
                        // the slot and mFrameBuffer both hold mCameraBufferSize bytes.
                        mCameraBuffer[cameraBuffer_Idx].rewind();
                        mCameraBuffer[cameraBuffer_Idx].put(mFrameBuffer);

                        push3(cameraBuffer_Idx);
                    }
                    // Wraps after the fourth slot: index 3 goes back to 0.
                    cameraBuffer_cb_Idx++;
                    if (cameraBuffer_cb_Idx >= CALLBACK_BUFFERS_COUNT) {
                        cameraBuffer_cb_Idx = 0;
                    }
                    // Receives the shared mFrameBuffer, whose contents are replaced by the next
                    // frame, so the listener must copy anything it keeps.
                    if(mPreviewCb != null) {
                        mPreviewCb.onPreviewBuffer(mFrameBuffer, lWidth, lHeight);
                    }
                } else {
                    Ti2Log.w(TAG, "onImageAvailable: planes is null");
                    image.close();
                }
            }
        };
        mCameraDeviceStateCallback = new CameraDevice.StateCallback() {
            // Returns the open permit, records the device and requests the session inside
            // mCameraStateLock, so closeCamera and startCamera cannot interleave with session
            // creation.
            public void onOpened(CameraDevice cameraDevice) {
                synchronized(mCameraStateLock) {
                    mState = CameraState.STATE_OPENED;
                    Ti2Log.i(TAG, "onOpened device id :" + cameraDevice.getId() + ", " + cameraDevice.toString());
                    CameraOpenCloseLock.unlock(mCameraOpenCloseLock);
                    mCameraDevice = cameraDevice;
                    mController.setState(mState.ordinal());
                    mController.setCameraDevice(mCameraDevice);
                    createPreviewSession();
                    postEventMessage(MSG_STATE_OPENED, 0, 0);
                }
            }

            // Tears down the session, the device passed in and the reader, releases the open
            // permit and reports the disconnect on the event thread.
            public void onDisconnected(CameraDevice cameraDevice) {
                Ti2Log.i(TAG, "onDisconnected id : " + cameraDevice.getId());
                synchronized(mCameraStateLock) {
                    mState = CameraState.STATE_CLOSED;
                    mController.setState(mState.ordinal());
                    CameraOpenCloseLock.unlock(mCameraOpenCloseLock);
                    closeCaptureSession();
                    cameraDevice.close();
                    closeImageReader();
                    mCameraDevice = null;
                    postEventMessage(MSG_STATE_DISCONNECTED, 0, 0);
                }
            }

            // Cleans up like onDisconnected, logs the error code by name and forwards the code as
            // arg1 of MSG_STATE_ERROR.
            public void onError(CameraDevice cameraDevice, int error) {
                Ti2Log.e(TAG, "onError :" + error);
                synchronized(mCameraStateLock) {
                    mState = CameraState.STATE_CLOSED;
                    mController.setState(mState.ordinal());
                    CameraOpenCloseLock.unlock(mCameraOpenCloseLock);
                    closeCaptureSession();
                    if (cameraDevice != null) {
                        cameraDevice.close();
                        mCameraDevice = null;
                        Ti2Log.e(TAG, "onError id:" + cameraDevice.getId() + ", cameraDevice is closed.");
                    }
                    //Close image reader.
                    if (mImageReader != null) {
                        closeImageReader();
                    }
                    switch (error) {
                        case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE:
                            Ti2Log.e(TAG, "onError id:" + cameraDevice.getId() + ", ERROR_CAMERA_DEVICE=" + error);
                            break;
                        case CameraDevice.StateCallback.ERROR_CAMERA_DISABLED:
                            Ti2Log.e(TAG, "onError id:" + cameraDevice.getId() + ", ERROR_CAMERA_DISABLED=" + error);
                            break;
                        case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE:
                            Ti2Log.e(TAG, "onError id:" + cameraDevice.getId() + ", ERROR_CAMERA_IN_USE=" + error);
                            break;
                        case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE:
                            Ti2Log.e(TAG, "onError id:" + cameraDevice.getId() + ", ERROR_CAMERA_SERVICE=" + error);
                            break;
                        case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE:
                            Ti2Log.e(TAG, "onError id:" + cameraDevice.getId() + ", ERROR_MAX_CAMERAS_IN_USE=" + error);
                            break;
                        default:
                            Ti2Log.e(TAG, "onError id:" + cameraDevice.getId() + ", Unknown code=" + error);
                            break;
                    }
                    postEventMessage(MSG_STATE_ERROR, error, 0);
                }
            }

            // Called once a close has finished; it only clears the device reference and posts
            // MSG_STATE_CLOSED, without taking mCameraStateLock.
            public void onClosed(CameraDevice cameraDevice) {
                Ti2Log.i(TAG, "onClosed cameraId: " + cameraDevice.getId());
                mCameraDevice = null;
                postEventMessage(MSG_STATE_CLOSED, 0, 0);
            }
        };
        zoomCropPreview = null;
        // Base rotations for device orientation 90, the same values setDeviceRotation(90) sets.
        mImgRotateBack_0 = 90;
        mImgRotateFront_0 = 270;
        mImgRotateBack = 90;
        mImgRotateFront = 270;
        frameCount = 0;
        frameTime = 0L;
        Ti2MeComponent.ComponentListener _listener = new Ti2MeComponent.ComponentListener() {
            @Override
            public int OnCommand(Ti2MeComponent comp, Ti2MeFormat ti2MeFormat) {
                if(ti2MeFormat == null ) {
                    Ti2Log.i(TAG, "OnCommand null");
                    return 0;
                }
                // A missing key defaults to 1, so a command without it also returns the current
                // rate; any other value returns 0.
                int reqCamFps =  ti2MeFormat.getInteger("reqCamsFps", 1);
                return (reqCamFps == 1) ? mCameraFPS : 0;
            }

            @Override
            public int OnConfigure(Ti2MeComponent comp, Ti2MeFormat ti2MeFormat) {
                if(ti2MeFormat == null) {
                    Ti2Log.i(TAG, "OnConfigure null");
                    return 0;
                }

                try {
                    // With a video count of 0, nothing is reconfigured and 0 is returned.
                    int count = ti2MeFormat.getInteger("vicn", 0);
                    Ti2Log.i(TAG, "OnConfigure video count : " + count);
                    if (count == 0) {
                        return 0;
                    }
                    // Missing keys fall back to the front request whatever the current facing is.
                    int reqWidth = ti2MeFormat.getInteger("widt", mRequestWidth_Front);
                    int reqHeight = ti2MeFormat.getInteger("heig", mRequestHeight_Front);

                    //Landscape Only.
                    if (reqHeight > reqWidth) {
                        int tmpSize = reqWidth;
                        reqWidth = reqHeight;
                        reqHeight = tmpSize;
                    }

                    Ti2Log.i(TAG, "Configure width  : " + reqWidth + " height :" + reqHeight
                            + ", isCmaeraOpened: " + isCameraOpened());

                    // Last requested size for the current facing; it is compared with the new
                    // request to decide on a restart.
                    int lastWidth = (mCameraFacing.intValue() == CameraCharacteristics.LENS_FACING_FRONT)?mRequestWidth_Front:mRequestWidth_Back;
                    int lastHeight = (mCameraFacing.intValue() == CameraCharacteristics.LENS_FACING_FRONT)?mRequestHeight_Front:mRequestHeight_Back;
                    boolean setPreviewSize = false;
                    // Both dimensions must differ, plus either growth or a count of 1: from
                    // 640x480, a request of 1280x720 qualifies, 320x240 qualifies only with count
                    // 1, and 640x360 never does.
                    if (((reqWidth > lastWidth) || (reqHeight > lastHeight) || (count == 1))
                            && (reqWidth != lastWidth) && (reqHeight != lastHeight)) {
                        setPreviewSize = true;
                    }

                    if(setPreviewSize == true) {

                        Ti2Log.e(TAG, "Configure change width  :" + lastWidth + "-> "
                                + reqWidth + "," + lastHeight + "->" + reqHeight);
                        if (mCameraFacing.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
                            setPreviewSize(CameraCharacteristics.LENS_FACING_BACK, reqWidth, reqHeight);
                        } else {
                            setPreviewSize(CameraCharacteristics.LENS_FACING_FRONT, reqWidth, reqHeight);
                        }

                        // A running or open camera is stopped and started again so setupCamera
                        // reallocates the reader and buffers for the new size; start keeps the
                        // current preview flag.
                        if (isStarted() || isCameraOpened()) {
                            Ti2Log.e(TAG, "Configure Camera Restarted");
                            stop();
                            start(isPreviewOn());
                        }
                    }
                } catch (Exception e) {

                }
                // Returns 0 in every case, including when an exception is swallowed above.
                return 0;
            }

            @Override
            public int OnInBufferPush(Ti2MeComponent comp, int i, int i1, int i2, int i3, long l, Ti2MeFormat ti2MeFormat) {
                return -1;
            }

            @Override
            public int OnInErrorPush(Ti2MeComponent comp, int i, int i1) {
                return -1;
            }

            @Override
            public int OnInBufferRequest(Ti2MeComponent comp, int i, int i1) {
                return -1;
            }

            @Override
            public void OnOutBufferRelease(Ti2MeComponent comp, int i, int i1) {
            }

            @Override
            public int OnStateChange(Ti2MeComponent comp, int state) {

                Ti2Log.i(TAG, "OnStateChanged " + state + ", mPreviewOn:" + mPreviewOn);
                // Only states 2 and 3 change mIsComponentStarted; state 0 and others are just
                // logged.
                switch (state) {
                    case 2: // started
                        mIsComponentStarted.set(true);
                        break;
                    case 3: // stopping
                        Ti2Log.i(TAG, "Camsource::stopping1:");
                        mIsComponentStarted.set(false);
                        break;
                    case 0: // stopped
                        Ti2Log.i(TAG, "Camsource::stopped:");
                        break;
                    default:
                        break;
                }
                return 0;
            }
        };

        // Named "CamSource2" with a single output node, which push3 addresses as node 0.
        mComponent = new Ti2MeComponent("CamSource2", _listener);
        mComponent.setOutNodes(1);

        // Initial metadata uses the adjusted rotation for the current facing without the image
        // rotation that push3 later folds in.
        int rotation = (mCameraFacing.intValue() == CameraCharacteristics.LENS_FACING_BACK)?mImgRotateBack:mImgRotateFront;
        mCameraConfigureChanged = true;
        mLastWidth = mPreviewWidth;
        mLastHeight = mPreviewHeight;

        Ti2MeFormat format = new Ti2MeFormat();
        format.setInteger("widt", mLastWidth);
        format.setInteger("heig", mLastHeight);
        format.setInteger("Irot", rotation);
        format.setInteger("cseo", mCamSensorOrientation);
        format.setInteger("colf", mColorFormat);
        mComponent.setOutMeta(0, format);

        // Controller for the camera2 API; open, close and session steps push their objects and
        // state into it as they change.
        mController = new CameraController(CameraController.CAM_API.CAMERA2);

        mLoopThread = null;
        Ti2Log.i(TAG, "CameraSource2++");
    }

    /**
     * A non-null listener starts an EventThread bound to it only when none is running, so an
     * existing thread keeps its original listener; null quits the thread, after which
     * postEventMessage drops events.
     */
    private void EventHandler(ICameraDeviceStateCb listener) {
        if (listener == null) {
            if (mLoopThread != null) {
                mLoopThread.quit();
                mLoopThread = null;
            }
            return;
        }

        if (mLoopThread == null) {
            mLoopThread = new EventThread(listener);
            mLoopThread.start();
        }
    }

    /**
     * Rebuilds the repeating request on the existing session, adding the display target or leaving
     * it out, without creating a new session.
     */
    private int ResumeCreateCaptureRequest(Surface preview) {
        Ti2Log.d(TAG, "ResumeCreateCaptureRequest");

        if(mCameraDevice == null) {
            Ti2Log.w(TAG, "mCameraDevice is null");
            return -1;
        }

        if(mImageReader == null || (!mImageReader.getSurface().isValid())) {
            Ti2Log.w(TAG, "captureRequest mImageReader is null");
            return -1;
        }

        try {
            // A fresh TEMPLATE_PREVIEW builder replaces the previous one; FPS, focus, AE and flash
            // are reapplied from fields below, while anything set only on the old builder is lost.
            mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mController.setCaptureRequestBuilder(mCaptureRequestBuilder);
            // The display target is added only when mPreviewSurface and the given surface are both
            // valid; passing null yields a request that feeds only the ImageReader.
            if (preview == null) {
                Ti2Log.w(TAG, "local preview surface was null");
            } else if (!mPreviewSurface.isValid()) {
               Ti2Log.e(TAG, "local preview surface was not valid");
            } else if (!preview.isValid()) {
                        Ti2Log.e(TAG, "local preview surface was not valid");
            } else {
                Ti2Log.e(TAG, "mCaptureRequestBuilder.addTarget");
                mCaptureRequestBuilder.addTarget(preview);
            }

            // Every target must be a surface the current session was created with; the ImageReader
            // surface always is one.
            mCaptureRequestBuilder.addTarget(mImageReader.getSurface());
            setupAdaptFpsRange(mCameraFPS);
            setupFocusMode();
            setupAEMode();
            setupFlashOn();
            // While a one-shot scan is running, the trigger is restarted and the focusing callback
            // kept so lock detection continues.
            if (mFocusMode == CameraConfig.FocusMode.FOCUS_OFF && mIsFocusing) {
                mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mFocusingCaptureCallback, mBackgroundHandler);
            } else {
                mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Returns 0 even when the request could not be issued; exceptions are only printed.
        return 0;
    }
    /**
     * Rounds x up to a multiple of y, which must be a power of two: ALIGN(330, 16) is 336 and
     * ALIGN(320, 16) stays 320.
     */
    private static int ALIGN(int x, int y) {
        return (x + y - 1) & ~(y - 1);
    }

    /**
     * Copies a YUV_420_888 image with any row and pixel strides into NV21 order: full luma, then V
     * and U interleaved with V first, limited to the crop rectangle.
     */
    private void YUV420PaddingToNV21(Image src, byte[] dst) {
        //Always YUV420
        Rect crop = src.getCropRect();
        int width = crop.width();
        int height = crop.height();
        int rowStride;
        int pixelStride;
        int outputPixelStride = 1;

        Image.Plane[] planes = src.getPlanes();
        int i = 0;
        // Plane 1 (U) starts one byte after plane 2 (V) and both step by 2, so at 640x480 V lands
        // at 307200, 307202 and so on, and U at 307201, 307203 and so on.
        for(int planeIndex = 0; planeIndex < planes.length; ++planeIndex) {
            switch(planeIndex) {
                case 0:
                    i = 0;
                    outputPixelStride = 1;
                    break;
                case 1:
                    i = width * height + 1;
                    outputPixelStride = 2;
                    break;
                case 2:
                    i = width * height;
                    outputPixelStride = 2;
            }

            ByteBuffer buffer = planes[planeIndex].getBuffer();
            rowStride = planes[planeIndex].getRowStride();
            pixelStride = planes[planeIndex].getPixelStride();
            // Chroma planes are half size in both directions, so 640x480 gives 320x240 samples per
            // chroma plane, and the crop offset is halved as well.
            int scaleShift = planeIndex == 0?0:1;
            int lw = width >> scaleShift;
            int lh = height >> scaleShift;
            // Starts reading at the crop's top-left sample within this plane.
            buffer.position(rowStride * (crop.top >> scaleShift) + pixelStride * (crop.left >> scaleShift));

            int j;
            for(j = 0; j < lh; ++j) {
                // Only bytes up to the row's last sample are read: 320 samples at pixel stride 2
                // need 639 bytes, which fits mRowStrideBuffer.
                int length = (lw - 1) * pixelStride + 1;
                if(pixelStride == 1 && outputPixelStride == 1) {
                    buffer.get(dst, i, lw);
                    i += lw;
                    length = lw;
                } else {
                    buffer.get(mRowStrideBuffer, 0, length);

                    for(int y = 0; y < lw; ++y) {
                        dst[i] = mRowStrideBuffer[y * pixelStride];
                        i += outputPixelStride;
                    }
                }

                // The last row is not skipped past, because a plane buffer can end right after its
                // final sample instead of a full stride.
                if(j < lh - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
    }

    /**
     * Copies the luma plane and then plane 1's bytes unchanged; plane 2 is only measured. The
     * output is NV12-ordered only when plane 1's buffer already holds interleaved U and V samples.
     */
    private void YUV420ToNV12(Image src, byte[] dst) {
        ByteBuffer buffer0 = src.getPlanes()[0].getBuffer();
        ByteBuffer buffer1 = src.getPlanes()[1].getBuffer();
        ByteBuffer buffer2 = src.getPlanes()[2].getBuffer();
        int byteLen0 = buffer0.remaining();
        int byteLen1 = buffer1.remaining();
        int byteLen2 = buffer2.remaining();

        int pos = 0;
        buffer0.get(dst, pos, byteLen0);
        pos += byteLen0;
        buffer1.get(dst, pos, byteLen1);
    }

    /**
     * Fast path for packed rows: copies luma, then plane 1 only when chroma is planar, then plane
     * 2. Planar chroma gives the Y, U, V order that onImageAvailable flags as I420, while
     * interleaved chroma depends on plane 2's buffer already holding V and U pairs.
     */
    private void YUV420ToNV21(Image src, byte[] dst) {
        ByteBuffer buffer0 = src.getPlanes()[0].getBuffer();
        ByteBuffer buffer1 = src.getPlanes()[1].getBuffer();
        ByteBuffer buffer2 = src.getPlanes()[2].getBuffer();
        int pixelStride = src.getPlanes()[1].getPixelStride();
        int byteLen0 = buffer0.remaining();
        int byteLen1 = buffer1.remaining();
        int byteLen2 = buffer2.remaining();

        int pos = 0;
        buffer0.get(dst, pos, byteLen0);
        pos += byteLen0;
        if(pixelStride == 1) {
            buffer1.get(dst, pos, byteLen1);
            pos += byteLen1;
        }
        buffer2.get(dst, pos, byteLen2);
    }

    /**
     * Returns -3 if already open, the setDeviceProperties result if nonzero, -1 on setup or access
     * failure, and 0 once the open request is queued; success itself is reported later through
     * mCameraDeviceStateCallback.
     */
    private synchronized int openCamera(int facing) {
        if (isCameraOpened()) {
            Ti2Log.w(TAG, "cam_state : already CAM_OPEN : " + mState);
            return -3;
        }

        try {
            // A timeout is only logged and opening continues; the permit, when taken, is returned
            // by the first device callback or by the failure paths below.
            if (!CameraOpenCloseLock.tryLock(mCameraOpenCloseLock, 2500L, TimeUnit.MILLISECONDS)) {
                Ti2Log.e(TAG, "Time out waiting to lock camera opening.");
            }
            // OPENING makes isCameraOpened true before the asynchronous open completes, so a
            // repeated start returns -3.
            mState = CameraState.STATE_OPENING;
            Ti2Log.d(TAG, "openCamera facing:" + facing+ ", tid:" + Thread.currentThread().getId());
            int result = setDeviceProperties();
            if (result != 0)
                return result;

            // The handler thread must exist before setupCamera, which registers the ImageReader
            // listener on it.
            startBackgroundThread();
            setupCamera();
            // setupCamera reports failure only by leaving mImageReader null.
            if (mImageReader == null) {
                Ti2Log.e(TAG, "setupCamera failed");
                CameraOpenCloseLock.unlock(mCameraOpenCloseLock);
                stopPreview();
                return -1;
            }

            this.mCameraManager.openCamera(mCameraId, this.mCameraDeviceStateCallback, mBackgroundHandler);
            return 0;
        } catch (CameraAccessException e) {
            CameraOpenCloseLock.unlock(mCameraOpenCloseLock);
            stopPreview();
            e.printStackTrace();
        } catch (InterruptedException e) {
            CameraOpenCloseLock.unlock(mCameraOpenCloseLock);
            stopPreview();
            Ti2Log.e(TAG, "Interrupted while trying to lock camera opening.");
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Closes the session, device and reader under both locks, marks the state CLOSED, wakes
     * waiters and finally stops the handler thread and returns the permit.
     */
    private void closeCamera() {
        try {
            // Blocks until an open in progress has returned its permit through a device callback
            // or failure path.
            CameraOpenCloseLock.lock(mCameraOpenCloseLock);

            synchronized (mCameraStateLock) {
                Ti2Log.v(TAG, "closeCamera mCameraId: " + mCameraId
                        + ", mCameraFacing: " + mCameraFacing + ", state : " + mState+ ", tid:" + Thread.currentThread().getId());

                /*
                    If it is in the middle of camera opening.
                     wait until camera opened in Object mCameraStateLock;
                */
                if (mState == CameraState.STATE_OPENED || mState == CameraState.STATE_OPENING
                        || mState == CameraState.STATE_CONFIGURING
                        || mState == CameraState.STATE_CONFIGURED) {
                    try {
                        // Gives a session being set up up to 200 ms to reach PREVIEW;
                        // startPreview's notifyAll ends the wait early.
                        mCameraStateLock.wait(200);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                // Session first, then device, then reader, so no request still targets the
                // reader's surface when it closes.
                closeCaptureSession();
                mCaptureRequestBuilder = null;
                mController.setCaptureRequestBuilder(null);
                closeCameraDevice();
                closeImageReader();

                mState = CameraState.STATE_CLOSED;
                mController.setState(mState.ordinal());
                mCameraStateLock.notifyAll();
            }

        } catch (InterruptedException ex) {
            Ti2Log.e(TAG, "Interrupted while trying to lock camera closing.");
            ex.printStackTrace();
        } finally {
            // Runs on every exit, including interruption, so the handler thread is joined and the
            // permit returned.
            stopBackgroundThread();
            CameraOpenCloseLock.unlock(mCameraOpenCloseLock);
        }
    }

    /**
     * Adjusts image rotations or forces a metadata refresh for specific device models matched by
     * Build.MODEL or Build.DEVICE; it returns 0 in every branch.
     */
    private int setDeviceProperties() {
        int degree = mPreviewRotation;

        // TODO 다른 회전 값들은 Camera Source의 것을 참고하면 될듯.
        if (android.os.Build.MODEL.equals("msm8974") || android.os.Build.MODEL.equals("AP600")
                || mIsRadioPhone) {
            // setCameraRotation offsets both base rotations, while the later branches assign
            // adjusted values directly.
            setCameraRotation(180);
        } else if(android.os.Build.MODEL.equals("LG-V700n")) {
            setCameraRotation(0);
        } else if (android.os.Build.MODEL.equals("LEX L10ig")) {
            mImgRotateFront = mImgRotateBack;
        } else if (android.os.Build.MODEL.equals("SMT660")) {
            setCameraRotation(90);
        } else if(android.os.Build.MODEL.equals("MODTV-X")) {
            setCameraRotation(270);
        } else if(android.os.Build.MODEL.startsWith("Nexus 6P") ||
                  android.os.Build.MODEL.contains("angler")) { // NEXUS 6P
            // Front rotation turned 180 degrees from its base, so a base of 270 becomes 90.
            mImgRotateFront = (mImgRotateFront_0 + 180) % 360;
        } else if (android.os.Build.MODEL.equals("AP601")) {
            mImgRotateFront=(mImgRotateFront_0 + 180) % 360;
            mImgRotateBack=(mImgRotateBack_0 + 180) % 360;
        } else if (android.os.Build.MODEL.equals("AP610")) {
            mImgRotateFront=(mImgRotateFront_0 + 0) % 360;
            mImgRotateBack=(mImgRotateBack_0 + 180) % 360;
            mCameraConfigureChanged = true;
            Ti2Log.i(TAG, "AMT 610 degree:"+degree+", RotateFront:"+mImgRotateFront+", RotateBack: "+mImgRotateBack+", IsChanged :"+mCameraConfigureChanged);
        } else if (android.os.Build.MODEL.equals("PDC760")) {
            mCameraConfigureChanged = true;
            Ti2Log.i(TAG, "PDC760 degree:"+degree+", RotateFront:"+mImgRotateFront+", RotateBack: "+mImgRotateBack+", IsChanged :"+mCameraConfigureChanged);
        } else if (Build.DEVICE.equals("DSJ-HYTI6") || android.os.Build.MODEL.equals("EV880") ) {
            // Only the back rotation is forced to 0; the front keeps its current value.
            mImgRotateBack = 0;
        }

        return 0;
    }

    /**
     * Requests a capture session over the reader surface and, when allowed, the display surface;
     * the session callback continues in startPreview.
     */
    private void createPreviewSession() {
        Ti2Log.d(TAG, "create preview session");

        if(mCameraDevice == null) {
            Ti2Log.w(TAG, "mCameraDevice is null");
            return;
        }

        if(mImageReader == null || (!mImageReader.getSurface().isValid())) {
            Ti2Log.w(TAG, "captureRequest mImageReader is null");
            return;
        }

        try {
            // Sessions start from TEMPLATE_RECORD, while ResumeCreateCaptureRequest later switches
            // the same session to TEMPLATE_PREVIEW requests.
            mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            mController.setCaptureRequestBuilder(mCaptureRequestBuilder);



            List<Surface> surfaces = new ArrayList<>(2 /*local camera and remote camera */);


            // The display surface joins only when it is valid and preview is on; otherwise the
            // session holds just the reader surface, and turning preview on later needs a new
            // session.
            if (mPreviewSurface == null) {
                Ti2Log.w(TAG, "local preview surface was null");
            } else if (!mPreviewSurface.isValid()) {
                Ti2Log.e(TAG, "local preview surface was not valid");
            } else {
                if(mPreviewOn) {
                    mCaptureRequestBuilder.addTarget(mPreviewSurface);
                    surfaces.add(mPreviewSurface);
                }
            }

            mCaptureRequestBuilder.addTarget(mImageReader.getSurface());
            surfaces.add(mImageReader.getSurface());

            // CONFIGURING lets startCamera and closeCamera wait for onConfigured, which continues
            // through startPreview.
            mState = CameraState.STATE_CONFIGURING;
            mCameraDevice.createCaptureSession(surfaces, mCaptureSessionCallback, mBackgroundHandler);
        }catch (CameraAccessException e){
            e.printStackTrace();
            // Access failures are also forwarded to the device-state listener as
            // MSG_STATE_ACCESS_EXCEPTION.
            handleAccessException(e);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    /**
     * Called from onConfigured with the new session; it reapplies stored settings, starts
     * streaming, marks PREVIEW and notifies listeners.
     */
    private void startPreview(CameraCaptureSession cameraCaptureSession) {
        synchronized (mCameraStateLock) {
            mCaptureSession = cameraCaptureSession;

            if (mCaptureSession == null) {
                Ti2Log.w(TAG, "mCaptureSession is null");
            }

            if (mCameraDevice == null) {
                Ti2Log.w(TAG, "mCameraDevice is null");
                return;
            }

            if (mImageReader == null || (!mImageReader.getSurface().isValid())) {
                Ti2Log.w(TAG, "captureRequest mImageReader is null or invalid");
                return;
            }

            try {
                // Restore camera settings.
                setupAdaptFpsRange(mCameraFPS);
                setupFocusMode();
                setupAEMode();
                setupFlashOn();

                // Finally, we start displaying the camera preview.
                Ti2Log.w(TAG, "startPreview : Repeating Request");
                // Manual focus starts with one triggered scan; setFocusOnce issues the repeating
                // request itself when its checks pass.
                if (mFocusMode == CameraConfig.FocusMode.FOCUS_OFF) {
                    setFocusOnce();
                } else {
                    mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
                }

                // PREVIEW plus notifyAll releases a startCamera or closeCamera waiting on this
                // lock.
                mState = CameraState.STATE_PREVIEW;
                mController.setState(mState.ordinal());
                mCameraStateLock.notifyAll();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            mController.setCameraCaptureSession(mCaptureSession);
            Ti2Log.i(TAG, "onStarted");
            postEventMessage(MSG_STATE_START, 0, 0);
        }

        // Called after the lock is released, with the size setupCamera chose.
        if (mCameraResolutionCb != null) {
            mCameraResolutionCb.onResolutionChanged(mPreviewWidth, mPreviewHeight);
        }
    }

    /**
     * Closes everything and marks the configuration changed, so the next pushed frame republishes
     * metadata.
     */
    private void stopPreview() {
        Ti2Log.i(TAG, "stop preview");
        closeCamera();
        mCameraConfigureChanged = true;
    }

    /**
     * Turns a requested rate into a fixed range: with ranges [15,15], [7,30] and [30,30], 24 gives
     * [24,24], 60 gives the default [30,30], and 5 gives [7,7].
     */
    private int setupAdaptFpsRange(int fps) {
        if (mCharacteristics == null)
            return 0;

        Range<Integer>[] fpsRangeS = mCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Ti2Log.i(TAG, "frame control range: " + Arrays.toString(fpsRangeS));

        Range<Integer> selectedRange = null;
        if(fpsRangeS != null){
            int minFPS = 0;
            boolean singledFPS = false;
            // minFPS tracks the smallest lower bound among ranges checked before a match; the loop
            // stops at the first range containing fps.
            for(Range<Integer> range : fpsRangeS){
                int fpsUp = range.getLower();

                if(minFPS == 0 || fpsUp < minFPS){
                    minFPS = fpsUp;
                }

                if(range.getLower() <= fps && fps <= range.getUpper()){
                    singledFPS = true;
                    break;
                }
            }

            if(singledFPS){
                selectedRange =  new Range(fps, fps);
            } else if(fps < minFPS) {
                selectedRange =  new Range(minFPS, minFPS);
            }else{
                selectedRange =  new Range(DEFAULT_FPS, DEFAULT_FPS);
                Ti2Log.i(TAG, "fps:" + fps + " is out of range. set to default fps " + DEFAULT_FPS);
            }
        }
        // Lower and upper bounds are equal in every branch, so this is the chosen fixed rate.
        int selectedFPS = selectedRange.getUpper();
        Ti2Log.i(TAG, "selected fps range:" + selectedRange + ", selectedFPS:" + selectedFPS);
        mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, selectedRange);
        return selectedFPS;
    }

    /**
     * Closing the reader releases its surface; closeCamera and the failure callbacks call this
     * only after the session is gone.
     */
    private void closeImageReader() {
        if(mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }

    /**
     * Also clears the controller's device so it does not hold a closed device.
     */
    private void closeCameraDevice() {
        if (null != mCameraDevice) {
            mCameraDevice.close();
            mCameraDevice = null;
            mController.setCameraDevice(null);
        }
    }

    private void closeCaptureSession() {
        if (null != mCaptureSession) {
            try {
                // abortCaptures discards in-flight requests before close; exceptions are logged,
                // and the references are cleared in finally regardless.
                mCaptureSession.abortCaptures();
                mCaptureSession.close();
            } catch (Exception e) {
                Ti2Log.w(TAG, "Could not close capture session " + e);
            } finally {
                // A one-shot focus in progress ends with its session.
                mIsFocusing = false;
                mCaptureSession = null;
                mController.setCameraCaptureSession(null);
            }
        }
    }

    /**
     * factor is extra magnification above 1x: 0 or less gives 1x, 1.5 gives 2.5x, and the result
     * is capped at the device's maximum digital zoom.
     */
    private void setZoom(float factor) {
        if(factor <= 0) {
            factor = 0;
        }

        float max = getMaxZoom();
        float value = factor + 1.0f;
        if (value > max) {
            value = max;
        }

        Ti2Log.i(TAG, "getMaxZoom's scale value is " + max + ", " + "setZoom(" + value + ")");
        // The crop is also remembered in zoomCropPreview and written into the shared builder, so
        // later reissues built from it keep the zoom.
        Rect rect = zoomCropPreview = getZoomRect(value);
        if(mCaptureRequestBuilder != null) {
            mCaptureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);

            try {
                mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), null, mBackgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads SCALER_AVAILABLE_MAX_DIGITAL_ZOOM from the manager on each call and returns 0 when the
     * characteristics or the key are missing.
     */
    private float getMaxZoom() {
        CameraCharacteristics characteristics = null;
        try {
            characteristics = mCameraManager.getCameraCharacteristics(mCameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null != characteristics && null != characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)?characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).floatValue():0.0F;
    }

    private Rect zoomCropPreview = null;
    /**
     * Builds a crop rectangle centred on the sensor's active array, with its size divided by scale
     * and rounded down to a multiple of 4.
     */
    private Rect getZoomRect(float scale) {
        CameraCharacteristics characteristics = null;
        try {
            characteristics = mCameraManager.getCameraCharacteristics(mCameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int cur_width = rect.width();
        int cur_height = rect.height();

        // PREVIEW Need align 4bit.
        int width  = (int)(cur_width / scale) + 128;
        int height = (int)(cur_height / scale) + 128;
        // Subtracting the low two bits rounds down to a multiple of 4; adding and removing 128
        // leaves that result unchanged because 128 is itself a multiple of 4.
        width  = width - (width & 0x03) - 128;
        height = height - (height & 0x03) - 128;
        // For a 4000x3000 array at scale 2 the region runs from 1000,750 to 3000,2250; at scale
        // 1.5 the width 2666 rounds to 2664, giving 668,500 to 3332,2500.
        return new Rect((cur_width - width) / 2, (cur_height - height) / 2, (cur_width + width) / 2, (cur_height + height) / 2);
    }

    /**
     * Logs the reason by name and forwards the exception itself as the message object to the
     * listener thread.
     */
    private void handleAccessException(CameraAccessException e) {
        switch (e.getReason()) {
            case CameraAccessException.CAMERA_DISABLED:
                Ti2Log.e(TAG, "AccessException: Camera is disabled.");
                break;
            case CameraAccessException.CAMERA_DISCONNECTED:
                Ti2Log.e(TAG, "AccessException: Camera is disconnected.");
                break;
            case CameraAccessException.CAMERA_ERROR:
                Ti2Log.e(TAG, "AccessException: General camera error.");
                break;
            case CameraAccessException.CAMERA_IN_USE:
                Ti2Log.e(TAG, "AccessException: Camera is currently in use by another process.");
                break;
            case CameraAccessException.MAX_CAMERAS_IN_USE:
                Ti2Log.e(TAG, "AccessException: Maximum number of cameras in use.");
                break;
            default:
                Ti2Log.e(TAG, "AccessException: Unknown camera access error: " + e.getReason());
                break;
        }
        postEventMessage(MSG_STATE_ACCESS_EXCEPTION, 0, 0, e);
    }
    private boolean getFlashOn() {
        return mFlashOn;
    }

    /**
     * An unchanged value returns early; otherwise the flash setting is written to the builder and
     * the repeating request is reissued with no callback and no handler.
     */
    private void setFlashOn(boolean flashOn) {
        if (mFlashOn == flashOn) {
            return;
        }
        mFlashOn = flashOn;

        setupFlashOn();
        try {
            mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Torch mode keeps the flash lit for the whole stream rather than firing per capture.
     */
    private void setupFlashOn() {
        if (mFlashOn) {
            mCaptureRequestBuilder.set(CaptureRequest.FLASH_MODE,CaptureRequest.FLASH_MODE_TORCH);
        } else {
            mCaptureRequestBuilder.set(CaptureRequest.FLASH_MODE,CaptureRequest.FLASH_MODE_OFF);
        }
    }

    private boolean getAEmodeAuto() {
        return mAEModeAuto;
    }

    /**
     * Same pattern as setFlashOn, applied to mAEModeAuto and setupAEMode.
     */
    private void setupISO(boolean isOn) {
        if ( mAEModeAuto == isOn) {
            return;
        }
        mAEModeAuto = isOn;

        setupAEMode();
        try {
            mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * With AE off, exposure is fixed at 200,000,000 ns (0.2 s) and sensitivity at the top of
     * SENSOR_INFO_SENSITIVITY_RANGE.
     */
    private void setupAEMode() {
        if (mAEModeAuto) {
            Ti2Log.d(TAG, "AE_MODE_ON");
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        } else {
            Ti2Log.d(TAG, "AE_MODE_OFF & setupISO.");
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
            Range range = mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            int iso = ((Integer)range.getUpper()).intValue();
            Ti2Log.d(TAG, "setupISO max("+iso+") to min("+((Integer)range.getLower()).intValue()+")");

            mCaptureRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME,200000000L);
            mCaptureRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY,iso);
        }
    }

    /**
     * Resolves the camera id for the facing, chooses a size, and builds the ImageReader, the frame
     * buffers and the ring registered with the component.
     */
    private void setupCamera() {
        try {
            String cameraId = getCameraDeviceId(mCameraFacing, mUseWideAngleCamera);

            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
            Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            Ti2Log.d(TAG, "cameraId: " + cameraId + ", supported hardware level: " + level);

            StreamConfigurationMap imageMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Sizes come from SurfaceTexture outputs, while the reader itself uses YUV_420_888.
            Size[] sizeArray = imageMap.getOutputSizes(SurfaceTexture.class);
            for(Size size : sizeArray) {
                Ti2Log.d(TAG, String.format("resolution Video Sizes(%d, %d)", size.getWidth(), size.getHeight()));
            }
            int requestWidth = 0;
            int requestHeight = 0;
            if (mCameraFacing.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
                requestWidth = mRequestWidth_Back;
                requestHeight = mRequestHeight_Back;
            } else {
                requestWidth = mRequestWidth_Front;
                requestHeight = mRequestHeight_Front;
            }

            mPreviewSize = CameraSource2.chooseOptimalSize(sizeArray, requestWidth, requestHeight);
            Ti2Log.d(TAG, "requestWidth:"+requestWidth+", requestHeight:"+requestHeight );
            Ti2Log.d(TAG, "mPreviewSize.getWidth():"+mPreviewSize.getWidth()+", mPreviewSize.getHeight():"+mPreviewSize.getHeight());

            // The two-image limit pairs with acquireLatestImage in the frame listener.
            mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener,mBackgroundHandler);

            mPreviewWidth = mPreviewSize.getWidth();
            mPreviewHeight = mPreviewSize.getHeight();
            // NV21 size is luma plus quarter-size U and V: 640x480 gives 460800 bytes.
            mCameraBufferSize = mPreviewSize.getWidth()*mPreviewSize.getHeight()*3/2;
            mCameraBuffer = new ByteBuffer[CALLBACK_BUFFERS_COUNT];
            mFrameBuffer = new byte[mCameraBufferSize];
            // Row scratch of ALIGN(w/2,16)+w bytes, 960 for width 640, which covers the 639 bytes
            // a strided chroma row needs.
            int width = ALIGN((mPreviewWidth/2), 16);
            width += mPreviewWidth ;
            mRowStrideBuffer = new byte[width];

            for (int i = 0; i < CALLBACK_BUFFERS_COUNT; i++) {
                mCameraBuffer[i] = ByteBuffer.allocateDirect(mCameraBufferSize);
            }
            // Registered before mCharacteristics and mCameraId are updated; an access exception
            // before this point leaves those at their previous values.
            mComponent.registOutBuffers(mCameraBuffer, 0);
            mCharacteristics = characteristics;
            mCameraId = cameraId;
            mController.setCameraId(cameraId);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * FOCUS_OFF still selects AF_MODE_AUTO, so setFocusOnce can run a single triggered scan. Any
     * earlier trigger is reset to idle before continuous video AF is chosen.
     */
    private void setupFocusMode() {
        if (mFocusMode == CameraConfig.FocusMode.FOCUS_OFF) {
            Ti2Log.d(TAG, "Focus Mode OFF");
            Integer val = Integer.valueOf(CameraCharacteristics.CONTROL_AF_MODE_AUTO);
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, val);
        } else {
            Ti2Log.d(TAG, "Focus Mode AUTO");
            // CONTROL_MODE_AUTO lets the AF and AE modes set on the builder take effect.
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

            Float minFocusDist = mCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            // If MINIMUM_FOCUS_DISTANCE is 0, lens is fixed-focus and we need to skip the AF run.
            boolean noAFRun = (minFocusDist == null || minFocusDist.floatValue() == 0);
            Ti2Log.d(TAG, "setupFocusMode noAFRun:"+noAFRun);

            if (!noAFRun) {
                int[] availableAfModes = mCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                Ti2Log.d(TAG, "get supported focus mode:" + Arrays.toString(availableAfModes));

                // Use continuous video AF if available, otherwise fall back to the "auto" mode.
                mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                if (arrayContains(availableAfModes, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)) {
                    mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                } else {
                    mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraCharacteristics.CONTROL_AF_MODE_AUTO);
                }


            }
        }
    }

    /**
     * Returns the new timestamp and count: the first call (curr 0) starts timing; after 1 s or
     * more, for example curr 1000 and now 2500, it logs tag plus count and returns [2500, 0];
     * otherwise it returns curr with count+1.
     */
    public static Object[] initFPSNew(String tag, long curr, int count) {
        long now = 0;
        Object[] newVars = new Object[2];
        if(curr == 0) {
            now = System.currentTimeMillis();
            newVars[0] = now;
            newVars[1] = count+1;
            return newVars;
        }

        now = System.currentTimeMillis();
        if(((double) (now - curr) / 1000.0) >= 1.0) {
            Ti2Log.d("CameraSource2", tag+count);
            newVars[0] = now;
            newVars[1] = 0;
        } else {
            newVars[0] = curr;
            newVars[1] = count+1;
        }
        return newVars;
    }

    /**
     * Publishes pending metadata, then pushes one filled ring slot to output node 0 and returns
     * the component's push result.
     */
    public synchronized int push3(int bufferIndex) {
            long nsec = System.nanoTime();
            long usec = nsec / 1000L;
            // Metadata is published ahead of the buffer on the first frame after a configuration
            // or size change, and the flag is cleared here.
            if (mCameraConfigureChanged
                    || (mLastWidth != mPreviewWidth || mLastHeight != mPreviewHeight)) {

                // Back subtracts the image rotation and front adds it: back 90 with image rotation
                // 90 gives 0, and front 270 with 90 gives 0.
                int degree;
                if (mCameraFacing.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
                    degree = (mImgRotateBack - mImageRotation + 360) % 360;
                } else {
                    degree = (mImgRotateFront + mImageRotation) % 360;
                }

                mCameraConfigureChanged = false;
                mLastWidth = mPreviewWidth;
                mLastHeight = mPreviewHeight;

                Ti2MeFormat format = new Ti2MeFormat();
                format.setInteger("widt", mLastWidth);
                format.setInteger("heig", mLastHeight);
                format.setInteger("Irot", degree);
                // A -1 result is stored, but "cseo" is then left out of the metadata.
                int result = getCameraSensorOrientation(mCameraFacing);
                mCamSensorOrientation = result;
                if (result >= 0)
                    format.setInteger("cseo", result);
                format.setInteger("colf", mColorFormat);
                Ti2Log.i(TAG, "====================> setOutMeta face:" + mCameraFacing + ", w:" + mLastWidth + ", h:" + mLastHeight + ", mdegree:" + degree + ", mImageRotation:" + mImageRotation);
                mComponent.setOutMeta(0, format);
                mComponent.pushOutError(0, -1112);
            }

            producer_frame++;
            // At 30 fps, a sample is recorded on frames 1, 61, 121 and so on.
            if ((producer_frame % (mCameraFPS * 2) == 1)) { /* print for every */
            long currTime = System.currentTimeMillis();
            producer_time = currTime;
            producer_frame_prev = producer_frame;
        }
            // Timestamp in microseconds from System.nanoTime; the full mCameraBufferSize is pushed
            // whatever the crop.
            return mComponent.pushOutBuffer(0, bufferIndex, 0, mCameraBufferSize, usec);

    }

    /**
     * Same teardown as stop without the garbage-collection hint; resumeCamera reopens.
     */
    public void pauseCamera() {
        stopPreview();
    }

    /**
     * Republishes metadata with the adjusted rotation for the facing and reopens; openCamera's
     * result is discarded, so an already open camera stays as it is.
     */
    public void resumeCamera() {
        int rotation = (mCameraFacing.intValue() == CameraCharacteristics.LENS_FACING_BACK)?mImgRotateBack:mImgRotateFront;
        mCameraConfigureChanged = true;
        mLastWidth = mPreviewWidth;
        mLastHeight = mPreviewHeight;

        Ti2MeFormat format = new Ti2MeFormat();
        format.setInteger("widt", mLastWidth);
        format.setInteger("heig", mLastHeight);
        format.setInteger("Irot", rotation);
        format.setInteger("cseo", mCamSensorOrientation);
        format.setInteger("colf", mColorFormat);
        mComponent.setOutMeta(0, format);
        openCamera(mCameraFacing);
    }

    /**
     * The device is reopened only when it was open before. The new facing is stored before that
     * attempt. Returns a negative openCamera result on failure and 0 otherwise.
     */
    public int setCamera(int facing, boolean forceRecreate) {
        Ti2Log.d(TAG, "setCamera(" + facing + "," + forceRecreate + ") current I:" + mCameraFacing + " W:" + mPreviewWidth + " H:" + mPreviewHeight);
        int ret = 0;

        if (mCameraFacing.intValue() != facing || forceRecreate) {
            boolean restarted = false;
            Ti2Log.d(TAG, "change camera device [" + mCameraFacing + "] to [" + facing + "]");

            // change camera device when device open //
            if(mCameraDevice != null ) {
                stopPreview();
                restarted = true;
            }

            if(restarted && mCameraDevice == null) {
                mCameraFacing = facing;
                ret = openCamera(facing);
                if(ret < 0) {
                    return ret;
                }
            }
        }

        // Stored even when nothing was reopened, so a closed camera opens with this facing on the
        // next start.
        mCameraFacing = facing;
        return 0;
    }


    /**
     * Offsets both base rotations: with bases 90 and 270, deg 180 gives back 270 and front 90, and
     * deg -90 gives back 0 and front 180.
     */
    public void setCameraRotation(int deg) {
        mImgRotateBack  = (mImgRotateBack_0  + deg) % 360;
        if (mImgRotateBack < 0)   mImgRotateBack += 360;
        mImgRotateFront = (mImgRotateFront_0 + deg) % 360;
        if (mImgRotateFront < 0) mImgRotateFront += 360;
        mCameraConfigureChanged = true;
    }

    /**
     * Sets only the base rotations; the adjusted values used for metadata change on the next
     * setCameraRotation or setDeviceProperties call.
     */
    public void setDeviceRotation( int deg) {
        if (deg == 90) {
            mImgRotateBack_0  =  90;
            mImgRotateFront_0 = 270;
        } else if (deg == 180) {
            mImgRotateBack_0  = 180;
            mImgRotateFront_0 = 180;
        } else if (deg == 270) {
            mImgRotateBack_0  = 270;
            mImgRotateFront_0 = 90;
        } else {
            mImgRotateBack_0  = 0;
            mImgRotateFront_0 = 0;
        }
    }

    @Override
    public void setPreviewSize(int id, int width, int height) {
        mRequestWidth_Back = width;
        mRequestHeight_Back = height;
        mRequestWidth_Front = width;
        mRequestHeight_Front = height;
    }

    @Override
    public void setSourceResolution(int width, int height) {
        //Landscape Only.
        if (height > width) {
            int tmpSize = height;
            height = width;
            width = tmpSize;
        }
        mRequestWidth_Front = width;
        mRequestWidth_Back = width;
        mRequestHeight_Front = height;
        mRequestHeight_Back = height;
    }

    @Override
    public synchronized boolean isCameraOpened() {
        return (mState != CameraState.STATE_CLOSED);
    }

    @Override
    public boolean isPreviewOn() {
        return mPreviewOn;
    }

    @Override
    public boolean isStarted() {
        // State 2 is the same value OnStateChange treats as started.
        return mComponent.getState() == 2;
    }

    @Override
    public void initialize(Context context) {
        mContext = context;
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        mCaptureSessionCallback = new SessionStateCallback();
        mCaptureCallback = new PreviewCaptureCallback();
        mFocusingCaptureCallback = new FocusingCaptureCallback();
    }

    @Override
    public void release() {
        if (mLoopThread != null) {
            mLoopThread.quit();
            mLoopThread = null;
        }
        mComponent.release();
        mCameraManager = null;
    }

    @Override
    public String getCompName() {
        return mComponent.getCompName();
    }

    @Override
    public int start(boolean preview) {
        mPreviewOn = preview;
        mIsFocusing = false;
        mFocusMode = CameraConfig.FocusMode.FOCUS_AUTO;

        Ti2Log.w(TAG, "start() : previewOn:" + preview+", preview:"+mPreviewSurface);
        if(preview) {
            if ((mPreviewSurface == null || (!mPreviewSurface.isValid()))) {
                Ti2Log.i(TAG, "cam_state : Invalid surface:" + mPreviewSurface + ",valid:"+(mPreviewSurface != null && mPreviewSurface.isValid()));
                return -2;
            }
        }
        int ret = openCamera(mCameraFacing);
        if (ret == 0) {
            Ti2Log.w(TAG, "openCamera - " + (preview? "SURFACE" : "TEXTURE"));
        }
        producer_frame = 0;
        producer_frame_prev = 0;
        producer_time = 0;
        return ret;
    }

    @Override
    public int startCamera(Surface surface) {
        boolean previewOn = surface != null;
        boolean surfaceChanged = setPreviewView(surface);
        synchronized (mCameraStateLock) {
            Ti2Log.v(TAG, "startCamera: surface:" + surface + ", surfaceChanged:" + surfaceChanged + ", state:" + mState);
            // OPENED through CONFIGURED means a session is on its way; startPreview's notifyAll
            // ends the wait once PREVIEW is reached.
            if (mState == CameraState.STATE_OPENED || mState == CameraState.STATE_CONFIGURING
                    || mState == CameraState.STATE_CONFIGURED) {
                try {
                    mCameraStateLock.wait(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            // Session outputs are fixed at creation, so a different surface requires a new session
            // rather than a new request.
            if (mState == CameraState.STATE_PREVIEW) {
                if (surfaceChanged) {
                    closeCaptureSession();
                    createPreviewSession();
                } else {
                    Ti2Log.w(TAG, "preview state, surface has not changed");
                }
                return 0;
            }
            if (previewOn) {
                Ti2Log.i(TAG, "**** startCamera : preview on.");
            } else {
                Ti2Log.i(TAG, "**** startCamera : preview off.");
            }
            return start(previewOn);
        }
    }

    @Override
    public int stop() {
        Ti2Log.d(TAG, "** Stop camera source");
        stopPreview();
        System.gc();
        Ti2Log.d(TAG, "Stopped!");
        return 0;
    }

    @Override
    public CameraConfig.FocusMode getFocusMode() {
        return mFocusMode;
    }

    @Override
    public void setFocusMode(CameraConfig.FocusMode focusMode) {
        synchronized (mCameraStateLock) {
            Ti2Log.w(TAG, "setFocusMode " + focusMode);
            mFocusMode = focusMode;
            mIsFocusing = false;
            if (mState != CameraState.STATE_PREVIEW) {
                Ti2Log.w(TAG, "mState is not STATE_PREVIEW.");
                return;
            }

            setupFocusMode();

            try {
                if (mFocusMode == CameraConfig.FocusMode.FOCUS_OFF) {
                    setFocusOnce();
                } else {
                    mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized ICameraSource getCamera() {
        return this;
    }

    @Override
    public CameraController getCameraController() {
        return mController;
    }

    /**
     * Has no effect in this class, and the matching isSupport methods below report false.
     */
    public void setWhiteBalance(String wb) {

    }

    public void setColorEffect(String color) {

    }

    public boolean isSupportWhiteBalance(String wb) {
        return false;
    }

    public boolean isSupportColorEffect(String color) {
        return false;
    }

    public void setBrightness(float brightness) {

    }

    @Override
    public void setParameters(CameraParam params) {
        if(params != null)
        {
            mCameraParams = params;
            if(params.containsKey("rtsp-url"))
            {
                params.getString("rtsp-url");
                Ti2Log.w(TAG, "RTSP Cam not supported on CameraSource2");
            }
        }
    }

    @Override
    public void triggerFocus() {
        synchronized (mCameraStateLock) {
            if (mState != CameraState.STATE_PREVIEW) {
                Ti2Log.w(TAG, "mState is not STATE_PREVIEW.");
                return;
            }
            setFocusOnce();
        }
    }

    /**
     * Starts one triggered AF scan with FocusingCaptureCallback watching the result; it skips
     * fixed-focus lenses, non-manual modes and a scan already running.
     */
    private void setFocusOnce() {

        Float minFocusDist = mCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        // If MINIMUM_FOCUS_DISTANCE is 0, lens is fixed-focus and we need to skip the AF run.
        boolean noAFRun = (minFocusDist == null || minFocusDist.floatValue() == 0);
        if (noAFRun) {
            Ti2Log.w(TAG, "noAFRun minFocusDist " + minFocusDist );
            return;
        }

        if (mFocusMode != CameraConfig.FocusMode.FOCUS_OFF) {
            Ti2Log.d(TAG, "mFocusMode is not FOCUS_OFF. return.");
            return;
        }

        if (mIsFocusing) {
            Ti2Log.w(TAG, "isFocusing...");
            return;
        }
        Ti2Log.i(TAG, "focus af trigger start");
        mIsFocusing = true;

        // START stays on the builder until holdFocus or setupFocusMode sets it back to idle.
        mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        try {
            // Clears the previous lock result so onCaptureSequenceCompleted does not treat a stale
            // lock as success.
            mFocusingCaptureCallback.setFocusLocked(false);
            mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mFocusingCaptureCallback, mBackgroundHandler);
        } catch (Exception e) {
            Ti2Log.e(TAG, "Exception triggerFocusOnceAndHold");
            mIsFocusing = false;
            e.printStackTrace();
        }
    }

    /**
     * Ends a one-shot scan by switching the trigger back to idle and restoring the normal capture
     * callback, leaving the lens where AF locked it.
     */
    private void holdFocus(CameraCaptureSession cameraCaptureSession) {
        synchronized (mCameraStateLock) {
            if (mState != CameraState.STATE_PREVIEW) {
                Ti2Log.w(TAG, "mState is not STATE_PREVIEW.");
                return;
            }
            if (mCaptureRequestBuilder == null) {
            Ti2Log.w(TAG, "Capture request builder is null.");
            return;
        }

        Integer autoFocusMode = mCaptureRequestBuilder.get(CaptureRequest.CONTROL_AF_TRIGGER);
        // Skipped when the builder is already idle, so a repeated call does not reissue the
        // request.
        if (autoFocusMode != null && (autoFocusMode.intValue() == CaptureRequest.CONTROL_AF_TRIGGER_IDLE)) {
            Ti2Log.w(TAG, "curAFMode already IDLE");
            return;
        }
        mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        try {
            cameraCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
        } catch (Exception e) {
            Ti2Log.e(TAG, "Exception holdFocus");
            e.printStackTrace();
        }
    }
    }

    /**
     * Turning preview on from off needs a new session, because the old one was created without the
     * display surface; otherwise only the request targets change.
     */
    public void setCameraPreview(boolean isPreview) {

        Ti2Log.i(TAG, "setCameraPreview:isVisible:" + isPreview);

        if (isPreview) {
            if (mPreviewSurface == null || !mPreviewSurface.isValid()) {
                Ti2Log.e(TAG, "local preview surface was not valid");
                return ;
            }
            if (!mPreviewOn) {
                synchronized (mCameraStateLock) {
                    mPreviewOn = true;
                    closeCaptureSession();
                    createPreviewSession();
                }
                return;
            }
            ResumeCreateCaptureRequest(mPreviewSurface);
        } else {
            ResumeCreateCaptureRequest(null);
        }
    }

    @Override
    public boolean setPreviewView(Surface surface) {
        Ti2Log.i(TAG, "setLocalView:"+surface+", surface:"+((surface != null)?surface.isValid():"null"));

        boolean retVal = false;
        synchronized (mCameraStateLock) {
            if (mPreviewSurface != surface) {
                mPreviewSurface = surface;

                Ti2Log.w(TAG, "preview surface changed!!");
                retVal = true;
            }
        }

        return retVal;
    }

    public void setPreviewRotation(int degree) {
        mPreviewRotation = degree;
    }

    public void setRadioPhone(boolean isRadioPhone) {
        mIsRadioPhone = isRadioPhone;
    }

    /**
     * A previous thread is asked to quit without being joined before a new one replaces it.
     */
    private void startBackgroundThread(){
        if (mBackgroundHandlerThread != null) {
            mBackgroundHandlerThread.quitSafely();
        }
        mBackgroundHandlerThread = new HandlerThread("Camera2VideoImage");
        mBackgroundHandlerThread.start();
        mBackgroundHandler = new Handler(mBackgroundHandlerThread.getLooper());
    }

    /**
     * quitSafely lets callbacks already due run, and join waits for them; if interrupted, the
     * references stay set.
     */
    private void stopBackgroundThread(){
        if(mBackgroundHandlerThread != null) {
            mBackgroundHandlerThread.quitSafely();
            try {
                mBackgroundHandlerThread.join();
                mBackgroundHandlerThread = null;
                mBackgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void postEventMessage(int type, int arg0, int arg1) {
        postEventMessage(type, arg0, arg1, null);
    }

    /**
     * Dropped when no event thread exists, so events before setCameraDeviceStateCb are lost.
     */
    private void postEventMessage(int type, int arg0, int arg1, Object object) {
        if(mLoopThread != null) {
            Message msg = mLoopThread.handler.obtainMessage(type, arg0, arg1, object);
            mLoopThread.handler.sendMessage(msg);
        }
    }

    /**
     * A null array, as from a missing characteristic, counts as not containing the element.
     */
    private static boolean arrayContains(int[] array, int elem) {
        if (array == null) {
            return false;
        }
        for (final int e : array) {
            if (e == elem) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the smallest-area size covering the request, else the largest smaller one: for 640x480
     * among 1920x1080, 1280x720, 640x480 and 320x240 it picks 640x480; for 1600x1200 none covers
     * the height, so 1920x1080 wins.
     */
    private static Size chooseOptimalSize(Size[] choices, int width, int height) {

        List<Size> bigEnough = new ArrayList<Size>();
        List<Size> notBigEnough = new ArrayList<Size>();

        for (Size option : choices) {
            if (option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            } else {
                notBigEnough.add(option);
            }
        }

        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new SizeAreaComparator());

        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new SizeAreaComparator());

        } else {
            Ti2Log.e(TAG, "Couldn't find any suitable preview size");
            return choices[0];
        }
    }

    @Override
    public int setCameraFPS(int fps) {

        synchronized(mCameraStateLock) {
            if(fps != mCameraFPS) {
                if(mCaptureSession != null && mCaptureRequestBuilder != null) {
                    try {
                        setupAdaptFpsRange(fps);
                        if(mFocusMode == CameraConfig.FocusMode.FOCUS_OFF && mIsFocusing){
                            mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mFocusingCaptureCallback, mBackgroundHandler);
                        }else{
                            mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
                        }
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                mCameraFPS = fps;
            } else {
                Ti2Log.w(TAG, "request fps:" + fps + " current fps:" + mCameraFPS);
            }
        }

        return mCameraFPS;
    }

    @Override
    public int getCameraFacing() {
        return mCameraFacing;
    }

    @Override
    public void setCameraFacing(int facing) {
        Ti2Log.d(TAG, "setCameraFacing facing:" + facing);
        if(facing != mCameraFacing.intValue()) {
            mCameraConfigureChanged = true;
        }
        mCameraFacing = facing;
    }

    @Override
    public void setUseWideAngleCamera(boolean useWideAngleCamera) {
        mUseWideAngleCamera = useWideAngleCamera;
    }

    @Override
    public boolean getUseWideAngleCamera() {
        return mUseWideAngleCamera;
    }

    @Override
    public int getNumberOfCamerasAvailable(int facing) {
        int count = 0;
        String[] cameras;
        try {
            cameras = mCameraManager.getCameraIdList();
            for (String camera : cameras) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(camera);
                int[] availableFormats = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputFormats();
                boolean supportedFormat = false;
                for(int format : availableFormats) {
                    if (format == ImageFormat.YUV_420_888) {
                        supportedFormat = true;
                        break;
                    }
                }
                if(!supportedFormat) {
                    continue;
                }
                int availableFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if(facing == availableFacing) {
                    ++count;
                }
            }
            return count;
        } catch (CameraAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the widest or second widest camera of the facing by horizontal field of view,
     * CAMERA_ID_1 when none qualify, or null on an access failure.
     */
    private String getCameraDeviceId(int facing, boolean useWideAngleCameraDevice) {
        String cameraId = null;
        try {
            String[] cameras = mCameraManager.getCameraIdList();
            List<CameraFovInfo> cameraFovArray = new ArrayList<>();
            for (String camera : cameras) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(camera);
                int[] availableFormats = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputFormats();
                boolean supportedFormat = false;
                for(int format : availableFormats) {
                    if (format == ImageFormat.YUV_420_888) {
                        supportedFormat = true;
                        break;
                    }
                }
                if(!supportedFormat) {
                    continue;
                }

                Integer availableFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if(availableFacing != null && facing == availableFacing.intValue()) {
                    float[] availableFocals = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                    SizeF physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                    if (availableFocals != null && physicalSize != null) {
                        float focal = availableFocals[0];
                        float sensorWidth = physicalSize.getWidth();
                        float sensorHeight = physicalSize.getHeight();
                        // Field of view is 2*atan(sensor width / (2*focal)): a 6.4 mm wide sensor
                        // with a 4.0 mm lens gives 2*atan(0.8), about 77.3 degrees.
                        float horizontalAngle = (float)(2 * Math.atan(sensorWidth / (focal * 2)));
                        float verticalAngle = (float)(2 * Math.atan(sensorHeight / (focal * 2)));
                        float horizontalFOV = (float) Math.toDegrees(horizontalAngle);
                        float verticalFOV = (float) Math.toDegrees(verticalAngle);
                        Ti2Log.i(TAG, "cameraId: " + camera + " horizontalFOV: " + horizontalFOV + " verticalAngle: " + verticalFOV);
                        cameraFovArray.add(new CameraFovInfo(camera, horizontalFOV, verticalFOV));
                    }
                }
            }

            if(cameraFovArray.size() == 0) {
                return CAMERA_ID_1;
            }
            // Descending order, so index 0 has the widest horizontal field of view.
            Collections.sort(cameraFovArray, new Comparator<CameraFovInfo>() {
                @Override
                public int compare(CameraFovInfo c1, CameraFovInfo c2) {
                    return Float.compare(c2.horizontalFov, c1.horizontalFov);
                }
            });

            if(useWideAngleCameraDevice) {
                cameraId = cameraFovArray.get(0).cameraId;
            } else {
                // With a single candidate, both choices yield the same camera.
                if(cameraFovArray.size() >= 2) {
                    cameraId = cameraFovArray.get(1).cameraId;
                } else {
                    cameraId = cameraFovArray.get(0).cameraId;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return cameraId;
    }

    /**
     * Returns SENSOR_ORIENTATION of the first camera with the given facing, or -1 when none
     * matches or access fails; it also refreshes mCameraManager from the context.
     */
    private Integer getCameraSensorOrientation(int facing) {

        mCameraManager = (CameraManager)mContext.getSystemService(Context.CAMERA_SERVICE);

        try {
            String cameras[] = mCameraManager.getCameraIdList();
            for (String camera : cameras ) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(camera);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing.intValue()==facing) {
                    Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    Ti2Log.i(TAG, "getCameraSensorOrient : facing "+ lensFacing+"orientiation "+ sensorOrientation);
                    return sensorOrientation;
                }
            }
            Ti2Log.e(TAG, "Error not find camera id " + facing);
        } catch (CameraAccessException e){
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    public void setPreviewCb(IPreviewCb cb) {
        mPreviewCb = cb;
    }

    /**
     * Starts the event thread before storing the listener; EventThread calls the listener it was
     * created with, not this field.
     */
    public void setCameraDeviceStateCb(ICameraDeviceStateCb cb) {
        EventHandler(cb);
        mCameraDeviceStateCb = cb;
    }

    public void setCameraResolutionCb(ICameraResolutionCb cb) {
        mCameraResolutionCb = cb;
    }

    /**
     * Orders sizes by pixel count, so 1280x720 sorts before 1920x1080.
     */
    private static class SizeAreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) (lhs.getWidth() * lhs.getHeight()) -
                    (long) (rhs.getWidth() * rhs.getHeight()));
        }
    }

    /**
     * Moves the camera into preview on success and tears the device down on failure; every session
     * state is also queued in stateQueue.
     */
    public class SessionStateCallback extends CameraCaptureSession.StateCallback {
        private final String[] stateNames;
        /**
         * Unbounded queue, so put does not block and enqueueState returns at once.
         */
        private final LinkedBlockingQueue<Integer> stateQueue = new LinkedBlockingQueue();
        private static final int SESSION_CONFIGURED = 0;
        private static final int SESSION_CONFIGURE_FAILED = 1;
        private static final int SESSION_READY = 2;
        private static final int SESSION_ACTIVE = 3;
        private static final int SESSION_CLOSED = 4;

        public SessionStateCallback() {
            String[] tmp = new String[]{"SESSION_CONFIGURED", "SESSION_CONFIGURE_FAILED", "SESSION_READY", "SESSION_ACTIVE", "SESSION_CLOSED"};
            this.stateNames = tmp;
        }

        void enqueueState(int state) {
            try {
                this.stateQueue.put(Integer.valueOf(state));
            } catch (InterruptedException e) {
                throw new RuntimeException("Unable to set device state", e);
            }
        }

        /**
         * Reached on mBackgroundHandler's thread after createPreviewSession; startPreview then
         * issues the first repeating request.
         */
        public void onConfigured(CameraCaptureSession session) {
            Ti2Log.w(TAG, "Capture Session onConfigured");
            mState = CameraState.STATE_CONFIGURED;
            this.enqueueState(SESSION_CONFIGURED);
            startPreview(session);
        }

        /**
         * A failed session closes the device and reader and wakes waiters with CLOSED; no event is
         * posted to the listener.
         */
        public void onConfigureFailed(CameraCaptureSession session) {
            Ti2Log.e(TAG, "Capture Session onConfigureFailed");
            this.enqueueState(SESSION_CONFIGURE_FAILED);
            synchronized (mCameraStateLock) {
                mState = CameraState.STATE_CLOSED;
                mController.setState(mState.ordinal());
                closeCameraDevice();
                closeImageReader();
                mCameraStateLock.notifyAll();
            }
        }

        public void onReady(CameraCaptureSession session) {
            this.enqueueState(SESSION_READY);
        }

        public void onActive(CameraCaptureSession session) {
            this.enqueueState(SESSION_ACTIVE);
        }

        public void onClosed(CameraCaptureSession session) {
            this.enqueueState(SESSION_CLOSED);
        }
    }

    /**
     * Binary lock built on a fair semaphore; openCamera and closeCamera acquire it, while device
     * callbacks and failure paths return it.
     */
    private static class CameraOpenCloseLock {
        private final Semaphore semaphore;

        CameraOpenCloseLock(boolean initialValue) {
            if (initialValue) {
                this.semaphore = new Semaphore(1, true);
            } else {
                this.semaphore = new Semaphore(0, true);
            }
        }

        static void unlock(CameraOpenCloseLock lock) {
            lock.release2();
        }

        static boolean tryLock(CameraOpenCloseLock lock, long timeout, TimeUnit unit) throws InterruptedException {
            return lock.tryAcquire(timeout, unit);
        }

        static void lock(CameraOpenCloseLock lock) throws InterruptedException {
            lock.acquire();
        }

        private void acquire() throws InterruptedException {
            this.semaphore.acquire();
        }

        /**
         * Releases only when the permit count is not already 1, so repeated unlocks from several
         * callbacks never raise it above one.
         */
        private synchronized void release2() {
            if(this.semaphore.availablePermits() != 1) {
                this.semaphore.release();
            }

        }

        private boolean tryAcquire(long timeout, TimeUnit unit) throws InterruptedException {
            return this.semaphore.tryAcquire(timeout, unit);
        }
    }

    /**
     * Delivers device-state events to the listener on its own looper thread, apart from the camera
     * callback thread.
     */
    private class EventThread extends HandlerThread {
        Handler handler;
        ICameraDeviceStateCb callback = null;

        public EventThread(ICameraDeviceStateCb cb) {
            super("LooperThread");
            callback = cb;
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // The handler exists only after the looper is prepared, on this thread.
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_STATE_CLOSED:
                            if (callback != null) {
                                callback.onClosed();
                            }
                            break;
                        case MSG_STATE_OPENED:
                            if (callback != null) {
                                callback.onOpened();
                            }
                            break;
                        case MSG_STATE_ERROR:
                            if (callback != null) {
                                Ti2Log.i(TAG, "onError : " + msg.arg1);
                                callback.onError(msg.arg1);
                            }
                            break;
                        case MSG_STATE_DISCONNECTED:
                            if (callback != null) {
                                callback.onDisconnected();
                            }
                            break;
                        // Refreshes the controller with the live id, device, builder and session
                        // before the listener's onStarted runs.
                        case MSG_STATE_START:
                            if (callback != null) {
                                mController.setCameraId(mCameraId);
                                mController.setCameraDevice(mCameraDevice);
                                mController.setCaptureRequestBuilder(mCaptureRequestBuilder);
                                mController.setCameraCaptureSession(mCaptureSession);
                                callback.onStarted();
                            }
                            break;
                        case MSG_STATE_ACCESS_EXCEPTION:
                            if (callback != null) {
                                Object obj = msg.obj;
                                if (obj instanceof CameraAccessException) {
                                    CameraAccessException cae = (CameraAccessException) obj;
                                    callback.onAccessException(cae);
                                } else {
                                    Ti2Log.w(TAG,"onCameraAccessException get wrong type exception: " + ((Exception) obj).getMessage());
                                }
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * Normal repeating-request callback; it only logs failed captures.
     */
    private class PreviewCaptureCallback extends CameraCaptureSession.CaptureCallback {
        PreviewCaptureCallback() {
        }

        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            Ti2Log.e(TAG, "Capture failed: " + failure);
        }
    }

    /**
     * Watches AF state during a one-shot scan, stops repeating once AF locks, then either holds
     * focus or re-triggers, up to MAX_RETRY_FOCUSING_COUNT retries.
     */
    private class FocusingCaptureCallback extends CameraCaptureSession.CaptureCallback {
        private boolean focusLocked = false;

        FocusingCaptureCallback() {
        }

        private boolean setFocusLocked(boolean locked) {
            this.focusLocked = locked;
            return locked;
        }

        /**
         * On FOCUSED_LOCKED or NOT_FOCUSED_LOCKED, records whether focus succeeded and stops the
         * repeating request; the stop ends the sequence and leads to onCaptureSequenceCompleted.
         */
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            if(null == afState) {
                return;
            }
            if(!mIsFocusing) {
                return;
            }

            if(afState.intValue() == CaptureRequest.CONTROL_AF_STATE_FOCUSED_LOCKED || afState.intValue() == CaptureRequest.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                this.focusLocked = afState.intValue() == CaptureRequest.CONTROL_AF_STATE_FOCUSED_LOCKED;

                try {
                    session.stopRepeating();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                    CameraSource2.this.handleAccessException(e);
                }catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            Ti2Log.e("CameraSource2", "Capture failed in focusing: " + failure);
        }

        /**
         * Success, or five retries already used, resets the count and holds focus; otherwise it
         * cancels the trigger with one capture and starts a new scan. A lens that never locks
         * focused runs six scans in total.
         */
        public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
            super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
            boolean isFocusFailed = mRetryFocusingCount >= MAX_RETRY_FOCUSING_COUNT;
            if(focusLocked || isFocusFailed) {
                Ti2Log.i(TAG, "af state " + (focusLocked ? "" :"NOT ") + "focused locked. retry count: " + mRetryFocusingCount);
                mRetryFocusingCount = 0;
                mIsFocusing = false;
                holdFocus(session);
                return;
            }

            if(mIsFocusing && null != mCaptureRequestBuilder) {
                ++mRetryFocusingCount;

                try {
                    mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
                    session.capture(mCaptureRequestBuilder.build(), null, null);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                    handleAccessException(e);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                Ti2Log.i(TAG, "focusing retry: " + mRetryFocusingCount);
                mIsFocusing = false;
                setFocusOnce();
            }
        }
    }

    /**
     * Camera id with its horizontal and vertical field of view in degrees, as computed in
     * getCameraDeviceId.
     */
    private class CameraFovInfo {
        final String cameraId;
        final float horizontalFov;
        final float verticalFov;

        CameraFovInfo(String cameraId, float horizontalFov, float verticalFov) {
            this.cameraId = cameraId;
            this.horizontalFov = horizontalFov;
            this.verticalFov = verticalFov;
        }
    }

    /**
     * Ordinals are passed to the controller through setState, so reordering these constants
     * changes the values it receives.
     */
    private enum CameraState {
        STATE_CLOSED,
        STATE_OPENING,
        STATE_OPENED,
        STATE_CONFIGURING,
        STATE_CONFIGURED,
        STATE_PREVIEW;

        private CameraState() {
        }
    }

    /**
     * Gets the shared NV21 frame buffer with the preview width and height on the frame callback
     * thread.
     */
    public interface IPreviewCb {
        void onPreviewBuffer(byte[] buff, int w, int h);
    }
    /**
     * Methods are called on EventThread, in the order the camera posts its events.
     */
    public interface ICameraDeviceStateCb {
        void onClosed();
        void onOpened();
        void onError(int error);
        void onDisconnected();
        void onStarted();
        void onAccessException(CameraAccessException e);
    }

    /**
     * Called after preview starts, with the size setupCamera chose.
     */
    public interface ICameraResolutionCb {
        void onResolutionChanged(int w, int h);
    }
}
