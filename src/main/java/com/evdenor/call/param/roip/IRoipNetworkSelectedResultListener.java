/*
 * A single callback that gives a network selection outcome as an int code.
 */
package com.evdenor.call.param.roip;

public interface IRoipNetworkSelectedResultListener {

    void onNetworkSelectedResult(int errorCode);

}
