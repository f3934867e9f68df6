package com.evdenor.api.base.common;

public class BasicSettingListener {
    /**
     * Reply to getRadioInfomation: the result, the operate it answers and the version text.
     */
    public static interface GetRadioInfoListener {
        void onCallback(int result, int operate, String version);
    }
}
