// Stand-in for the radio device framework's DSEnsCZoneChannelInfo: the current zone and channel.
package android.dsp.ens.bean;

public class DSEnsCZoneChannelInfo {
    public int zoneNum;
    public int channelNum;
    public int channelType;
    public int channelIndex;
    public String zoneAlias;
    public String channelAlias;
}
