// Stand-in for the media engine's graph node (com.talrivia.ti2me.core.Ti2MeComponent): keeps its nodes, metadata, buffers and state; no native graph behind it.
package com.talrivia.ti2me.core;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * One node of the engine's media graph. The stand-in has no graph to link it to: it keeps what
 * its owner gives it (node counts, in/out metadata, registered buffers) and its state, which
 * stays stopped (0) because no graph starts it. Output pushed while not started is refused.
 */
public class Ti2MeComponent {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_STARTED = 2;

    public interface ComponentListener {
        int OnStateChange(Ti2MeComponent comp, int state);
        int OnCommand(Ti2MeComponent comp, Ti2MeFormat format);
        int OnConfigure(Ti2MeComponent comp, Ti2MeFormat format);
        int OnInBufferRequest(Ti2MeComponent comp, int port, int timeout);
        int OnInBufferPush(Ti2MeComponent comp, int port, int cookie, int offset, int size, long timestamp, Ti2MeFormat format);
        int OnInErrorPush(Ti2MeComponent comp, int port, int errorCode);
        void OnOutBufferRelease(Ti2MeComponent comp, int port, int cookie);
    }

    private final String mName;
    private ComponentListener mListener;
    private int mInNodes;
    private int mOutNodes;
    private int mState = STATE_STOPPED;
    private final Map<Integer, Ti2MeFormat> mInMeta = new HashMap<>();
    private final Map<Integer, Ti2MeFormat> mOutMeta = new HashMap<>();
    private final Map<Integer, ByteBuffer[]> mInBuffers = new HashMap<>();
    private final Map<Integer, ByteBuffer[]> mOutBuffers = new HashMap<>();

    public Ti2MeComponent(String name, ComponentListener listener) {
        mName = name;
        mListener = listener;
    }

    public String getCompName() {
        return mName;
    }

    public synchronized void setInNodes(int count) {
        mInNodes = count;
    }

    public synchronized void setOutNodes(int count) {
        mOutNodes = count;
    }

    public synchronized void setOutMeta(int port, Ti2MeFormat format) {
        mOutMeta.put(port, format);
    }

    public synchronized Ti2MeFormat getInMeta(int port) {
        return mInMeta.get(port);
    }

    public synchronized void registInBuffers(ByteBuffer[] buffers, int port) {
        mInBuffers.put(port, buffers);
    }

    public synchronized void registOutBuffers(ByteBuffer[] buffers, int port) {
        mOutBuffers.put(port, buffers);
    }

    /**
     * Returns -1 unless the node is started. With nothing downstream, a pushed buffer is handed
     * straight back to the owner.
     */
    public int pushOutBuffer(int port, int index, int offset, int size, long usec) {
        ComponentListener listener;
        synchronized (this) {
            if (mState != STATE_STARTED || port >= mOutNodes) {
                return -1;
            }
            listener = mListener;
        }
        if (listener != null) {
            listener.OnOutBufferRelease(this, port, index);
        }
        return 0;
    }

    public synchronized int pushOutError(int port, int errorCode) {
        return (port < mOutNodes) ? 0 : -1;
    }

    public synchronized int getState() {
        return mState;
    }

    public synchronized void release() {
        mState = STATE_STOPPED;
        mListener = null;
        mInMeta.clear();
        mOutMeta.clear();
        mInBuffers.clear();
        mOutBuffers.clear();
    }
}
