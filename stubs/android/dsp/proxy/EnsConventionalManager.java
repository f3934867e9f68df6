// Stand-in for the radio device framework's ENS conventional manager (what DspManager.getEnsConventionalManager returns): keeps each channel's parameters.
package android.dsp.proxy;

import android.dsp.rcdb.RcdbAnalogChParam;
import android.dsp.rcdb.RcdbDigitalChParam;

import java.util.HashMap;
import java.util.Map;

public class EnsConventionalManager {
    /** Set by the host, per channel index. */
    public final Map<Integer, RcdbDigitalChParam> digitalChParams = new HashMap<>();
    public final Map<Integer, RcdbAnalogChParam> analogChParams = new HashMap<>();

    EnsConventionalManager() {
    }

    public RcdbDigitalChParam ENS_C_Get_DigitalChParam(int channelIndex) {
        return digitalChParams.get(channelIndex);
    }

    public RcdbAnalogChParam ENS_C_Get_AnalogChParam(int channelIndex) {
        return analogChParams.get(channelIndex);
    }
}
