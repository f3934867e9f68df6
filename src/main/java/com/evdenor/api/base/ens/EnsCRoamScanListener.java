/*
 * App callbacks reporting unsolicited roam switch and scan switch status.
 */
package com.evdenor.api.base.ens;

public interface EnsCRoamScanListener {
    void unsolEnsCRoamSwitch(int status);
    void unsolEnsCScanSwitch(int status);
}
