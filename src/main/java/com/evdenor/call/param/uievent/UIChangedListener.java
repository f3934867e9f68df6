package com.evdenor.call.param.uievent;

import com.evdenor.call.param.Call;

/**
 * UI change callbacks for the view.
 */
public interface UIChangedListener {
    /**
     * @param callId the callid
     * @param changeModel which event fired
     */
    void onCallDisplayedModeChanged(String callId, int changeModel, int param);

	/**
	 * 当前Call改变时回调的接口
	 */
    void onCurrentShowCallChanged(Call oldCall,Call newCall);

	/**
	 * 当前Call有效的时候回调的接口
	 */
    void onCurrentShowCallToMap(Call currentShownCall);
}
