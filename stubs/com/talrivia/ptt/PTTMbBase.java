// Stand-in for the media engine's floor-control base (com.talrivia.ptt.PTTMbBase): keeps whether floor control runs.
package com.talrivia.ptt;

/**
 * Base of the engine's floor-control endpoint: started or not.
 */
public class PTTMbBase {
    protected boolean started;

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
