// Stand-in for the radio device framework's RcdbAnalogChParam: an analog channel's frequencies.
package android.dsp.rcdb;

public class RcdbAnalogChParam {
    public long TXFrequency;
    public long RXFrequency;
}
