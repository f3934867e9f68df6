/*
 * Defines roam/scan listener registration, plus the broadcast actions and extra keys for roam
 * switch, scan switch and roam information.
 */
package com.evdenor.api.base.ens;

public interface RoamCManager {
    void registerListener(EnsCRoamScanListener listener);
    void unregisterListener(EnsCRoamScanListener listener);
    String ACTION_ENSC_ROAM_SWITCH = "com.evdenor.action.ens_c_roam_switch";
    String ACTION_ENSC_SCAN_SWITCH = "com.evdenor.action.ens_c_scan_switch";
    String ACTION_ENSC_ROAM_INFO = "com.evdenor.action.ens_c_roam_info";


    /**
     * SCAN_STATUS and ROAM_STATUS hold the same key string.
     */
    String SCAN_STATUS = "result_unsol_data";
    String ROAM_STATUS = "result_unsol_data";
    String ROAM_INFO_STATUS = "roam_info_status";
    String ROAM_INFO_CHANNELTYPE = "roam_info_channeltype";
    String ROAM_INFO_CHANNELINDEX = "roam_info_channelindex";
    String ROAM_INFO_CHANNELALIAS = "roam_info_channelalias";

}
