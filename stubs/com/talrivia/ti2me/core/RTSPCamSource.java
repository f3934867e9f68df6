// Stand-in for the media engine's RTSP camera source (com.talrivia.ti2me.core.RTSPCamSource): keeps its preview callback; no RTSP client behind it.
package com.talrivia.ti2me.core;

/**
 * Camera source fed by an RTSP stream. The stand-in opens no stream, so it never calls the preview
 * callback.
 */
public class RTSPCamSource extends BaseCamera {

    public interface IPreviewCb {
        void onPreviewBuffer();
    }

    private IPreviewCb mPreviewCb = null;

    public void setPreviewCb(IPreviewCb cb) {
        mPreviewCb = cb;
    }

    @Override
    public void release() {
        mPreviewCb = null;
    }
}
