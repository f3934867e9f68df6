/*
 * Holds two hook areas built on the same parent, one for audio and one for video, and forwards
 * each call to whichever one is current. setCurrent picks the area from the view type and passes
 * the type on. Every later forwarder and getter reads current at call time, so its target changes
 * along with it.
 */
package com.ti2.okitoki.ui.main.include;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.ui.base.BaseArea;

/**
 * The lower part of the main PTT screen: the hook in its audio form (view type 2, also used
 * during the splash) or its video form (3). getCurrent() is the one shown.
 */
public class MainPTTBottomArea extends BaseArea {
    public static final String TAG = MainPTTBottomArea.class.getSimpleName();

    public MainHookArea audioHookArea;
    public MainHookArea videoHookArea;
    public MainHookArea current;

    public MainPTTBottomArea(Context context, ViewGroup parent) {
        super(context, parent);
        // Both areas exist from the start; switching only changes which one current points to.
        audioHookArea = new MainHookArea(context, parent, 2);
        videoHookArea = new MainHookArea(context, parent, 3);
        // Starts on the audio form with type 2.
        current = audioHookArea;
        current.setType(2);
    }

    public MainHookArea getCurrent() {
        return current;
    }

    public MainHookArea getVideoHookArea() {
        return videoHookArea;
    }

    /**
     * 0 splash, 2 audio, 3 video.
     */
    public void setCurrent(int viewType) {
        Log.d(TAG, "setCurrent() - viewType: " + viewType);
        // Only 3 selects the video area; 0, 2 and any other value select the audio area, which
        // still receives the exact type, so splash (0) and audio (2) share it.
        current = (viewType == 3) ? videoHookArea : audioHookArea;
        current.setType(viewType);
    }

    public void setHookListener(MainHookArea.HookListener listener) {
        // Set on both areas so the listener survives switching between them.
        audioHookArea.setHookListener(listener);
        videoHookArea.setHookListener(listener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Only the area that is current at the time of this call receives the listener.
        current.setOnClickListener(listener);
    }

    public View getCurrentAlterImage() {
        return current.getCurrentAlterImage();
    }

    public View getCurrentExpandReduction() {
        return current.getCurrentExpandReduction();
    }

    public View getCurrentFrontRear() {
        return current.getCurrentFrontRear();
    }

    public View getFocusableActionSOS() {
        // These return fields of current when called; after setCurrent, the same getter yields the
        // other area's view.
        return current.ll_action_sos;
    }

    public View getFocusableAudioVideoToggle() {
        return current.ll_audio_video_toggle;
    }

    public View getFocusableExpandReduction() {
        return current.ll_video_expand_reduction;
    }

    public View getFocusableFrontRear() {
        return current.ll_video_convert_front_rear;
    }

    public View getFocusableAlterImage() {
        return current.ll_video_alter_image;
    }

    public void updateViewOfOKTK(Call call, String from) {
        current.updateViewOfOKTK(call, from);
    }

    public void updateViewOfOKTK(ChannelObject channel, String from) {
        current.updateViewOfOKTK(channel, from);
    }

    public void updateMyScreenView(Call call, boolean myScreen, String from) {
        current.updateMyScreenView(call, myScreen, from);
    }

    public void updateFrontCameraView(String from) {
        current.updateFrontCameraView(from);
    }

    public void updateAudioPathEvent(String from) {
        current.updateAudioPathEvent(from);
    }
}
