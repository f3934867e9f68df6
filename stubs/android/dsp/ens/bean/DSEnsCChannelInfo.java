// Stand-in for the radio device framework's DSEnsCChannelInfo: one ENS conventional channel.
package android.dsp.ens.bean;

public class DSEnsCChannelInfo {
    public String channelAlias;
    public int channelIndex;
    public int channelType;

    public DSEnsCChannelInfo(String channelAlias, int channelIndex, int channelType) {
        this.channelAlias = channelAlias;
        this.channelIndex = channelIndex;
        this.channelType = channelType;
    }
}
