// Stand-in for the radio device framework's EnsCRoamScanListener: roam and scan switch events of ENS conventional.
package android.dsp.proxy;

public interface EnsCRoamScanListener {
    void unsolEnsCRoamSwitch(int status);

    void unsolEnsCScanSwitch(int status);
}
