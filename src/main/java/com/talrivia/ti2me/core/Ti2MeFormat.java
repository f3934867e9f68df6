package com.talrivia.ti2me.core;

import android.media.MediaCodecInfo;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Typed key/value metadata passed between media components, like MediaFormat. The keys are the
 * short names the components use ("widt", "heig", "colf", "mime", "csd-0", ...). A missing
 * integer reads as -1, or as the given default.
 */
public class Ti2MeFormat {
    // FourCC colour formats used in the "colf" key.
    public static final int COLOR_FORMAT_I420 = 0x49343230;
    public static final int COLOR_FORMAT_NV12 = 0x4E563132;

    private final Map<String, Object> mValues = new HashMap<>();

    public synchronized void setInteger(String key, int value) {
        mValues.put(key, value);
    }

    public int getInteger(String key) {
        return getInteger(key, -1);
    }

    public synchronized int getInteger(String key, int defaultValue) {
        Object value = mValues.get(key);
        return (value instanceof Integer) ? (Integer) value : defaultValue;
    }

    public synchronized void setString(String key, String value) {
        mValues.put(key, value);
    }

    public synchronized String getString(String key) {
        Object value = mValues.get(key);
        return (value instanceof String) ? (String) value : null;
    }

    public synchronized ByteBuffer getByteBuffer(String key) {
        Object value = mValues.get(key);
        return (value instanceof ByteBuffer) ? (ByteBuffer) value : null;
    }

    /**
     * Maps a MediaCodec colour format to the FourCC the components use. Planar YUV 4:2:0 gives
     * I420 and semi-planar gives NV12; any other format gives 0.
     */
    public static int ConvAndroidColorFormat(int androidColorFormat) {
        switch (androidColorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                return COLOR_FORMAT_I420;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
                return COLOR_FORMAT_NV12;
            default:
                return 0;
        }
    }

    @Override
    public synchronized String toString() {
        return "Ti2MeFormat" + mValues;
    }
}
