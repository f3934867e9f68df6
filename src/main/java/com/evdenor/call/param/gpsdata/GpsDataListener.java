/*
 * Callback through which GpsData position reports are handed to a listener.
 */
package com.evdenor.call.param.gpsdata;

public interface GpsDataListener {
    void onGpsData(GpsData gpsData);
}
