package com.talrivia.ti2me.core;

/**
 * The video encoder node of the media graph. The camera device only keeps a reference to it.
 */
public class VideoEncoder {
}
