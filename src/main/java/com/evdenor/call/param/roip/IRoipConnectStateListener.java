/*
 * Connection callbacks: a raw int state change, and a CONNECTION_RESULT plus description for
 * connect, disconnect and BBI failure.
 */
package com.evdenor.call.param.roip;

public interface IRoipConnectStateListener {

    void onConnectStateChanged(int state);

    void onBBIConnectFailed(CONNECTION_RESULT result, String description);

    void onConnect(CONNECTION_RESULT result, String description);

    void onDisconnect(CONNECTION_RESULT result, String description);

}
