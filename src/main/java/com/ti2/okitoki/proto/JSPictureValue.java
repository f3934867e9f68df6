package com.ti2.okitoki.proto;

/**
 * A member picture in a room member detail.
 */
public class JSPictureValue {
}
