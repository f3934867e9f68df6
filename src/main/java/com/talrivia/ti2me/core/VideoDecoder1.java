/*
 * Wraps an Android MediaCodec video decoder behind a Ti2MeComponent with one input node and one
 * output node. The component's listener drives the decoder: OnConfigure stores the config format,
 * the started state calls procMessageDecoderStart (init, then start), and OnInBufferRequest and
 * OnInBufferPush dequeue and queue codec input buffers under mCodecLock. A background readProc
 * thread drains output buffers and renders them to mSurface. On an output format change it
 * publishes new output meta, pushes error -1112 and notifies the IVideoDecoder listener. The
 * mIsDecoderStart flag is shared by both threads; stop clears it and joins the read thread, which
 * then stops and releases the codec itself.
 */
package com.talrivia.ti2me.core;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoDecoder1 {
    private static final String TAG = "JVDecoder";
    /**
     * Set true by DestoryProc once the codec is released; uninit polls it from another thread,
     * hence volatile, and procMessageDecoderStart resets it to false.
     */
    private volatile boolean mDestoryComplete = false;
    /**
     * Upper bound for stop's join on the read thread; reaching it makes stop set the calling
     * thread's interrupt flag.
     */
    private static int CODEC_RELEASE_TIMEOUT_MS = 3000;    //MediaCodec release timeout(ms)
    /**
     * Used only for input dequeues; the output dequeue in readProc uses a fixed 10000 us instead.
     */
    private static int CODEC_TIMEOUT = 50*1000;  //50ms(50*1000us)
    private Ti2MeComponent mComponent = null;

    private MediaCodec      mCodec = null;
    /**
     * Serializes codec creation, start and stop with the component's input and output buffer
     * callbacks; readProc never takes it, so stop can join that thread while holding it.
     */
    private Object          mCodecLock = new Object();
    /**
     * Set from the kReInitMode command; only when true does a format-changed error with new
     * dimensions rebuild the codec.
     */
    private boolean         mReinitMode = false;
    /**
     * Stored by OnConfigure and read by init, which fails with Integer.MIN_VALUE while it is null;
     * OnInErrorPush overwrites its widt and heig before a reinit.
     */
    public Ti2MeFormat mConfigMeta = null;
    private MediaFormat   mFormat = null;

    /**
     * When true, init creates its own GL texture and Surface; otherwise mSurface must be supplied
     * through setRemoteView.
     */
    private boolean			mUseSurfaceTexture = false;
    private Surface         mSurface = null;
    private SurfaceTexture  mSurfaceTexture;

    private int[]  mTexture;
    /**
     * Recomputed on every init from whether a direct ByteBuffer exposes a backing array.
     */
    private boolean	UseBufferDirect;

    /**
     * Mirrors the component's started and stopping states as reported to OnStateChange.
     */
    private AtomicBoolean mIsComponentStart = new AtomicBoolean(false);
    /**
     * True from start until stop; the read loop and the buffer callbacks check it before touching
     * the codec.
     */
    private boolean mIsDecoderStart = false;
    public boolean mCondMessageSend = false;

    private String          mName = null;

    private ByteBuffer[]    mInputBuffers;
    private ByteBuffer[]    mOutputBuffers;

    /**
     * Size the codec was configured with, from mConfigMeta; compared with the input meta when a
     * format change arrives.
     */
    private int				mWidth;
    private int				mHeight;

    private IVideoDecoder   mListener = null;
    /**
     * Decoded output size, updated by readProc on each output format change; keeps these defaults
     * until the first change.
     */
    public int mSizeWidth = 480;
    public int mSizeHeight = 640;

    /**
     *
     * @param name
     */
    public VideoDecoder1(String name){
        // Routes component events into this decoder; the callbacks run on the component's threads,
        // not the read thread.
        Ti2MeComponent.ComponentListener componentListener = new Ti2MeComponent.ComponentListener(){
            @Override
            public int OnStateChange(Ti2MeComponent component, int newState) {
                // Only the started state triggers decoder work; the stopped state just logs, so
                // codec teardown is left to procMessageDecoderStop.
                switch(newState) {
                case 0: // stopped
                {
                    Ti2Log.i(TAG+mName, "Decoder::Ti2MeComponent.STATE_STOPPED:");
                    break;
                }

                case 3: // stopping
                {
                    mIsComponentStart.set(false);
                    break;
                }

                case 2: // started
                {
                    mIsComponentStart.set(true);
                    // Returns false without starting if mSurface is not yet valid, so a component
                    // started before setRemoteView leaves the decoder idle.
                    procMessageDecoderStart();
                    break;
                }

                default:
                    break;
                }

                return 0;
            }

            @Override
            public int OnCommand(Ti2MeComponent component, Ti2MeFormat meta) {
                if ( meta == null ) {
                    Ti2Log.e(TAG + mName, "OnCommand meta null" );
                    return -1;
                }

                // -1 is treated as an absent key; any other value but 1 turns reinit mode off,
                // e.g. 0 or 2 gives false.
                int type = meta.getInteger("kReInitMode");
                if (type != -1) {
                    Ti2Log.i(TAG + mName, "OnCommand kReInitMode: "+ type);
                    mReinitMode = (type == 1) ? true : false;
                }
                return 0;
            }

            @Override
            public int OnConfigure(Ti2MeComponent component, Ti2MeFormat meta) {
                Ti2Log.i(TAG+mName, "OnConfigure - init");
                // Only stored here; the codec is built later, in init.
                mConfigMeta = meta;
                return 0;
            }

            @Override
            public int OnInBufferRequest(Ti2MeComponent component, int port, int timeout) {
                int index = -1;

                synchronized (mCodecLock) {
                    // Integer.MIN_VALUE tells the component there is no running codec, distinct
                    // from the -1 that a dequeue timeout yields.
                    if (mCodec  == null || !mIsDecoderStart)
                        return Integer.MIN_VALUE;
                    try {
                        // Blocks up to 50 ms while holding mCodecLock, so a stop or reinit waiting
                        // for the lock can be delayed that long. The index returned becomes the
                        // cookie of OnInBufferPush.
                        index = mCodec.dequeueInputBuffer(CODEC_TIMEOUT);
                    }catch (IllegalStateException e){

                    }
                    // If dequeue threw IllegalStateException, index stays -1 and the component
                    // sees the same result as a timeout.
                    return index;
                }
            }

            @Override
            public int OnInBufferPush(Ti2MeComponent component, int port, int cookie, int offset,int size, long timestamp, Ti2MeFormat meta) {
                synchronized (mCodecLock) {
                    if (mIsDecoderStart) {
                        try {
                            // The cookie is the input index from OnInBufferRequest; flags 0 means
                            // codec config data must come through csd-0 and csd-1 in the format,
                            // not here.
                            mCodec.queueInputBuffer(cookie, offset, size, timestamp, 0);
                        }catch (IllegalStateException e){

                        }
                    }

                    // Returns 0 even when the decoder is stopped and the data was dropped.
                    return 0;
                }
            }

            @Override
            public int OnInErrorPush(Ti2MeComponent component, int port, int errorCode) {
                Ti2Log.i(TAG + mName, "OnInErrorPush err=" + errorCode);

                // format changed
                if (errorCode == -1112){
                    synchronized (mComponent) {
                        Ti2MeFormat meta = component.getInMeta(port);
                        // Reads the size from the input meta of the same port, using the same keys
                        // init reads from mConfigMeta.
                        int w = meta.getInteger("widt");
                        int h = meta.getInteger("heig");
                        // Example: configured 640x480 and input meta 1280x720 with reinit mode on
                        // updates mConfigMeta to 1280x720 and rebuilds the codec; with it off
                        // nothing happens and the codec keeps its configured size.
                        if (mWidth != w || mHeight != h) {
                            if (mReinitMode) {
                                Ti2Log.i(TAG + mName, String.format("INFO_FORMAT_CHANGED(w,h), (%d, %d)->(%d, %d)", mWidth, mHeight, w, h));
                                mConfigMeta.setInteger("widt", w);
                                mConfigMeta.setInteger("heig", h);
                                // reinitDecoder holds mCodecLock while stop joins the read thread,
                                // so input callbacks wait until the new codec is running or the
                                // reinit failed.
                                reinitDecoder();
                            }
                        }
                    }
                }

                return 0;
            }

            @Override
            public void OnOutBufferRelease(Ti2MeComponent component, int port, int cookie) {
                synchronized (mCodecLock) {
                    if (mIsDecoderStart) {
                        // The cookie is an output buffer index; the buffer goes back to the codec
                        // without being rendered.
                        mCodec.releaseOutputBuffer(cookie, false);
                    }
                }
            }
        };

        Ti2Log.i(TAG+name, "this VideoDecoder : " + this);

        mComponent = new Ti2MeComponent(name, componentListener);
        // One input and one output node; init registers the codec's input buffers on port 0 and
        // publishes output meta on port 0.
        mComponent.setInNodes(1);   //input buffer 1EA
        mComponent.setOutNodes(1);  //output buffer 1EA

        mName = name;
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first, e.g. {0x1F, 0xA0} gives
     * "1FA0"; null input returns null.
     */
    private static String  getHex(byte[] raw){
        if(raw == null)
            return null;

        final String HEXES = "0123456789ABCDEF";

        final StringBuilder hex = new StringBuilder(2*raw.length);
        for(final byte b : raw) {
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }
        return hex.toString();
    }

    /**
     * stop makes the read thread release the old codec, then init creates a new one; if init fails
     * the decoder stays stopped, so input requests return Integer.MIN_VALUE.
     */
    private void reinitDecoder() {
        Ti2Log.i(TAG +mName, "++++ reinitDecoder ++++");
        synchronized (mCodecLock) {
            stop();
            if (init() != 0)
                return;
            start();
        }
    }

    /**
     * Runs at the end of readProc. IllegalStateException from an already stopped codec is ignored,
     * other failures are logged, and release is attempted even if stop failed.
     */
    private void releaseCodecOnReadProc() {
        Ti2Log.d(TAG+ mName, "releasing MediaCodec on readProc thread");
        try {
            mCodec.stop();
        } catch( IllegalStateException e ){

        }catch (Exception e){
            Ti2Log.e(TAG+ mName, "media decoder stop failed");
        }
        try {
            mCodec.release();
        } catch( IllegalStateException e ){

        }catch (Exception e){
            Ti2Log.e(TAG+ mName, "media decoder release failed");
        }
        Ti2Log.v(TAG+ mName, "stop codec done on readProc thread");
    }

    /**
     * Returns 1 before the first successful init so callers always get a positive count.
     */
    public int getInputBufferCount() {

        if ( mInputBuffers != null ) {
            return mInputBuffers.length;
        }else
            return 1;

    }

    public IVideoDecoder getListener(){
        return this.mListener;
    }

    public int getState() {
        return mComponent.getState();
    }

    public Surface getSurface(){
        return this.mSurface;
    }

    /**
     * Reads mime and size from mConfigMeta, maps the mime to a MediaCodec type, publishes output
     * meta, then creates, configures and starts the codec on mSurface and registers its input
     * buffers. Returns 0 on success, -1010 for an unsupported mime, Integer.MIN_VALUE otherwise.
     * It does not start the read thread; start must follow.
     */
    public int init() {

        Ti2Log.i(TAG+mName, "init");

        //buffer alloc
        ByteBuffer testBuffer = ByteBuffer.allocateDirect(64);
        if( testBuffer.hasArray() )
            UseBufferDirect = true;
        else
            UseBufferDirect = false;

        if ( mConfigMeta == null ) {
            Ti2Log.e(TAG+mName, "init(), mConfigMeta is NULL!");
            return Integer.MIN_VALUE;
        }

        String mime = null;

        mime = mConfigMeta.getString("mime");
        mWidth = mConfigMeta.getInteger("widt");
        mHeight = mConfigMeta.getInteger("heig");

        ByteBuffer     csd0 = null, csd1 = null;

        Ti2Log.i(TAG+mName, "init ++ mime:" + mime + ", mReinitMode:" + mReinitMode + ", w:" + mWidth + ", h:" + mHeight + ", directbuf:" + UseBufferDirect);

        String codecname = null;
        // Mime strings are matched case-sensitively, e.g. "video/H264" maps to "video/avc" and
        // "video/H263" to "video/3gpp"; only H.264 and HEVC take csd-0 and csd-1 from the config.
        if( mime.equals("video/H264") ) {
            csd0 = mConfigMeta.getByteBuffer("csd-0");
            csd1 = mConfigMeta.getByteBuffer("csd-1");
            codecname = "video/avc";
        }else if( mime.equals("video/hevc")) {
            csd0 = mConfigMeta.getByteBuffer("csd-0");
            csd1 = mConfigMeta.getByteBuffer("csd-1");
            codecname = "video/hevc";
        }else if( mime.equals("video/H263") ) {
            codecname = "video/3gpp";
            csd0 = null;
            csd1 = null;
        }else if( mime.equals("video/MP4V-ES")) {
            codecname = "video/mp4v-es";
            csd0 = null;
            csd1 = null;
        }else if( mime.equals("video/x-vnd.on2.vp8")) {
            codecname = "video/x-vnd.on2.vp8";
            csd0 = null;
            csd1 = null;
        }else if(mime.equals("video/x-vnd.on2.vp9")){
            codecname = "video/x-vnd.on2.vp9";
            csd0 = null;
            csd1 = null;
        }
        else {
            Ti2Log.e(TAG+mName, "Unsupported mime : " + mime);
            return -1010;
        }

        //out meta modify.
        Ti2MeFormat outmeta = new Ti2MeFormat();
        outmeta.setString("mime", "video/raw");
        outmeta.setInteger("colf", 0x49343230);   //in the meta
        outmeta.setInteger("widt", mWidth);
        outmeta.setInteger("heig", mHeight);
        mComponent.setOutMeta(0, outmeta);

        try {
            mCodec = MediaCodec.createDecoderByType(codecname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFormat = MediaFormat.createVideoFormat(codecname, mWidth, mHeight);

        if (csd0 != null){
            Ti2Log.i(TAG+mName, "csd-0 init.");
            mFormat.setByteBuffer("csd-0",csd0);
        }

        if (csd1 != null){
            Ti2Log.i(TAG+mName, "csd-1 init.");
            mFormat.setByteBuffer("csd-1", csd1);
        }

        Ti2Log.i(TAG+mName, "mime:"+codecname+", conf w:"+mWidth+", h:"+mHeight);

        // GLES20 calls need a current EGL context on the calling thread; the new texture backs the
        // Surface the codec renders into.
        if(mUseSurfaceTexture) {
            mTexture = new int[1];
            GLES20.glGenTextures(1, mTexture, 0);
            mSurfaceTexture = new SurfaceTexture(mTexture[0]);
            mSurface = new Surface(mSurfaceTexture);

            Ti2Log.e(TAG+mName, "case texture: Not initialized remote surface.");
        }else
            Ti2Log.i(TAG+mName, "case surface: Initialized remote surface:" + mSurface.isValid());

        try {
            // Passing a surface makes output buffers render directly to it when released with
            // render set to true.
            mCodec.configure(mFormat, mSurface, null, 0);
            mCodec.start();
        } catch (MediaCodec.CodecException ce){

            if (ce.isRecoverable())
                Ti2Log.e("JVDecoder", "CodecException Recoverable: "+ce.getErrorCode());
            else if(ce.isTransient())
                Ti2Log.e("JVDecoder", "CodecException Transient: "+ce.getErrorCode());
            else
                Ti2Log.e("JVDecoder", "CodecException Fatal: "+ce.getErrorCode());

            // On failure the codec is released and Integer.MIN_VALUE returned, so callers do not
            // start the read thread.
            if (mCodec != null)
                mCodec.release();
            return Integer.MIN_VALUE;
        }

        catch (Exception e) {
            e.printStackTrace();
            if (mCodec != null)
                mCodec.release();
            return Integer.MIN_VALUE;
        }


        // Input buffers are registered with the component on port 0; output buffers are refreshed
        // by readProc when the codec reports a change.
        mInputBuffers = mCodec.getInputBuffers();
        mOutputBuffers = mCodec.getOutputBuffers();

        mComponent.registInBuffers(mInputBuffers,0);

        Ti2Log.v(TAG+mName, "output buffers=" + mOutputBuffers.length + "input buffers ="+ mInputBuffers.length );

        return 0;
    }

    public boolean isStarted(){
        return mIsDecoderStart;
    }

    /**
     * Succeeds only if mSurface is valid, no read thread exists yet and init returns 0. A non-null
     * mThread means already started; procMessageDecoderStop clears it.
     */
    public boolean procMessageDecoderStart() {
        boolean success = false;

        Ti2Log.d(TAG+mName, "procMessageDecoderStart enter.");
        boolean isValid = false; //current surface isValid
        synchronized (mCodecLock) {
            if (mSurface != null)
                isValid = mSurface.isValid();
            if (!isValid) {
                Ti2Log.i(TAG+mName, "decoder_state : Invalid view surface:"+mSurface+", valid:"+isValid);
                return success;
            }
            if (mThread != null) {
                Ti2Log.i(TAG+mName, "send DEC_STARTED+++ Already");
                return success;
            } else {
                Ti2Log.i(TAG+mName, "send: DEC_STARTED+++ valid:"+isValid);

                if (init() != 0){
                    Ti2Log.e(TAG+mName, "decoder init error!!");
                    return success;
                }

                start();
                success = true;
            }
        }

        mDestoryComplete = false;

        Ti2Log.d(TAG+mName, "procMessageDecoderStart exit.");
        return success;
    }

    /**
     * stop runs inside try so the finally block always clears the codec, surface and thread
     * references, letting a later procMessageDecoderStart run init again.
     */
    public void procMessageDecoderStop() {
        Ti2Log.d(TAG+mName, "procMessageDecoderStop enter. isStarted:"+mIsDecoderStart);

        synchronized (mCodecLock) {
            try {
                stop();
            } finally {

                if(mUseSurfaceTexture) {
                    if (mSurface != null) {
                        mSurface.release();
                    }
                    mSurfaceTexture.release();
                    GLES20.glDeleteTextures(1, mTexture, 0);
                }
                // Cleared in both modes, so setRemoteView must supply a surface again before the
                // next start.
                mSurface=null;
                mCodec = null;

                mThread = null;
                mDestoryThread = null;
            }
        }

        Ti2Log.d(TAG+mName, "procMessageDecoderStop exit. isStarted:"+mIsDecoderStart);
    }

    public void release() {

        // Releases the component and drops it; any later call that uses mComponent throws
        // NullPointerException.
        mComponent.release();
        mComponent=null;
    }

    public void setListener(IVideoDecoder listener) {
        this.mListener = listener;
    }

    /**
     * Compares references and returns true only when the surface object changed; a running codec
     * keeps its old surface until the next init.
     */
    public boolean setRemoteView(Surface remoteview){
        boolean ret = false;
        Ti2Log.i(TAG+mName, "setRemoteView: pre:"+mSurface +", cur:"+remoteview);
        if ( mSurface != remoteview ){
            ret = true;
            mSurface = remoteview;
        }

        return ret;
    }

    private Thread mThread = null;
    /**
     * The flag is set before the thread starts so its loop does not exit at once. Always returns
     * Integer.MIN_VALUE, which callers in this class ignore.
     */
    public int start(){
        Ti2Log.i(TAG+mName, "decoder start");

        mIsDecoderStart = true;
        mThread = new Thread(readProc);
        mThread.start();

        Ti2Log.i(TAG+mName, "start thread:"+mThread);
        return Integer.MIN_VALUE;
    }

    /**
     * Clearing the flag makes readProc leave its loop within one 10 ms output dequeue and release
     * the codec; join then waits at most 3000 ms. If the wait was interrupted or took 3000 ms or
     * more, the caller's interrupt flag is set.
     */
    public void stop(){
        if (!mIsDecoderStart) {
            Ti2Log.i(TAG+mName, "stop: decoder is not started");
            return;
        }
        mIsDecoderStart = false;
        long startms = SystemClock.elapsedRealtime();

        boolean wasinterrupted = false;
        try {
            Ti2Log.i(TAG+mName, "thread join:"+mThread);
            mThread.join(CODEC_RELEASE_TIMEOUT_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            wasinterrupted = true;
        }

        long elapsedms = SystemClock.elapsedRealtime() - startms;
        if (wasinterrupted || (elapsedms  >= CODEC_RELEASE_TIMEOUT_MS)) {
            Thread.currentThread().interrupt();
        }

        Ti2Log.d(TAG+mName, "thread join done elapsed time " + elapsedms + " ms");

    }

    /**
     * Stops and releases the codec on its own thread and marks completion for uninit's polling
     * loop.
     */
    private Runnable DestoryProc = new Runnable(){
        public void run(){
            mDestoryComplete = false;
            try{
                 mCodec.stop();
            }catch(IllegalStateException e){

            }
            catch(Exception e){
                Ti2Log.e(TAG+mName, "MediaCodec destory Thread dead");
            }
            if(mCodec != null)
                mCodec.release();

            mDestoryComplete = true;
        }
    };
    private Thread mDestoryThread = null;

    /**
     * Polls every 20 ms for up to 2000 ms, about 100 checks. If DestoryProc has not finished by
     * then, it sets the current thread's interrupt flag and releases the codec directly.
     */
    public void uninit() {
        mDestoryThread = new Thread(DestoryProc);
        mDestoryThread.start();
        long ctime = System.currentTimeMillis()+2000;
        while(mDestoryComplete == false&&ctime > System.currentTimeMillis()){
            Ti2Log.d(TAG+mName, "wait to destory MediaCodec");
            SystemClock.sleep(20);
        }
        if(mDestoryComplete == false){
            Thread.currentThread().interrupt();
            mCodec.release();
        }
    }

    /**
     * Read loop started by start and ended by stop; it owns the final stop and release of the
     * codec it was started with.
     */
    private Runnable readProc = new Runnable(){
        @TargetApi(16)
		public void run(){

            int index = -1;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            while( mIsDecoderStart ) {
                index = -1;
                // -1 is MediaCodec.INFO_TRY_AGAIN_LATER, so polling continues in 10 ms slices;
                // other negative codes leave the loop, and a thrown IllegalStateException keeps
                // index -1 and retries.
                while (index == -1 ) {
                    try{
                    	index = mCodec.dequeueOutputBuffer(info, 10000);
                    }catch(IllegalStateException e){

                    }
                    if( !mIsDecoderStart ) {
                        // A buffer obtained after stop was requested is handed back unrendered
                        // before the loop exits.
                        if( index >= 0 )
                            mCodec.releaseOutputBuffer(index,false); //don't render
                        break;
                    }
                }

                if(mIsDecoderStart == false)
                    break;

                if (index >= 0) {
                    // Renders only when flags are exactly 0 or exactly KEY_FRAME; a combined value
                    // such as KEY_FRAME plus END_OF_STREAM falls through and is released without
                    // rendering.
                    if (info.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME ||
                            info.flags == 0 ) {
                        try{
                            mCodec.releaseOutputBuffer(index,true); //render
                        }catch(IllegalStateException e){

                        }
                        continue;
                    }
                    try{
                        mCodec.releaseOutputBuffer(index,false); //don't render
                    }catch(IllegalStateException e){

                    }
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = mCodec.getOutputFormat();
                    Ti2Log.i(TAG+mName, "INFO_OUTPUT_FORMAT_CHANGED: " );
                    Ti2Log.i(TAG+mName, format.toString());

                    // Stride and slice height are optional; when absent they stay at width and
                    // height, e.g. 1280x720 gives strd 1280 and slht 720.
                    int w = format.getInteger(MediaFormat.KEY_WIDTH);
                    int h = format.getInteger(MediaFormat.KEY_HEIGHT);
                    int colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    mSizeWidth = w;
                    mSizeHeight = h;

                    //workaround
                    boolean skipCallback = false;
                    // A 160x160 output only suppresses the listener callback; the meta and the
                    // -1112 error are still pushed.
                    if( mSizeHeight == 160 && mSizeWidth == 160 ) {
                        Ti2Log.w(TAG+mName, "mSizeHeight == 160 && mSizeWidth==160, skip callback!!");
                        skipCallback = true;
                    }

                    int stride = w;
                    int slice_h = h;
                    try {
                        stride = format.getInteger(MediaFormat.KEY_STRIDE);
                        slice_h = format.getInteger(MediaFormat.KEY_SLICE_HEIGHT);
                    }catch(Exception e) {

                    }
                    // A conversion result of 0 means the Android color format has no mapping, so
                    // the fallback code is used instead.
                    int metaColorFormat = Ti2MeFormat.ConvAndroidColorFormat(colorFormat);
                    if( metaColorFormat == 0 ) {
                        Ti2Log.w(TAG+mName, "Unknown Color Format:" + colorFormat);
                        metaColorFormat = 0x49343230; //IYUV420p
                    }

                    Ti2MeFormat meta = new Ti2MeFormat();
                    meta.setString("mime", "video/raw");
                    meta.setInteger("colf", metaColorFormat);
                    meta.setInteger("widt", w);
                    meta.setInteger("heig", h);
                    meta.setInteger("strd", stride);
                    meta.setInteger("slht", slice_h);

                    mComponent.setOutMeta(0, meta);

                    // format changed
                    mComponent.pushOutError(0, -1112);

                    if(mListener != null && skipCallback == false){
                        mListener.onVideoSizeChanged(mSizeWidth, mSizeHeight);
                        Ti2Log.e(TAG+mName, "onVideoSizeChanged mSizeWidth:"+mSizeWidth+",mSizeHeight:"+mSizeHeight);
                    }

                } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Ti2Log.i(TAG+mName, "INFO_OUTPUT_BUFFERS_CHANGED" );

                    // Re-reads the array because the codec may hand out new output buffers after
                    // this event.
                    mOutputBuffers = mCodec.getOutputBuffers();
                    Ti2Log.v(TAG+mName, "output buffers=" + mOutputBuffers.length );

                }
            }

            // Runs once the loop exits, so stop's join also waits for the codec to be stopped and
            // released.
            releaseCodecOnReadProc();
        }
    };

    /**
     * Called on the read thread each time the decoded size changes, except for the 160x160 case.
     */
    public interface IVideoDecoder {
        void onVideoSizeChanged(int w, int h);
    }
}
