package com.talrivia.ti2me.core;

public class CameraConfig {
    // @purpose : define auto focus flag in camera
    public enum FocusMode {
        FOCUS_OFF,
        /**
         * BaseCamera reports this mode by default.
         */
        FOCUS_AUTO
    }
}
