// Stand-in for the radio device framework's RcdbDigitalChParam: a digital channel's frequencies.
package android.dsp.rcdb;

public class RcdbDigitalChParam {
    public int TXFrequency;
    public int RXFrequency;
}
