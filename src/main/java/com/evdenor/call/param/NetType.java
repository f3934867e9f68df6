/*
 * Defines two families of int codes, concrete net types and the broader network category, and maps
 * between them. getNetworkTypeFromNetType folds each net type into a category, while
 * isNarrowBandCall tests a narrower set of net types.
 */
package com.evdenor.call.param;

public class NetType {
    /**
     * These category values overlap the net type codes below, so 0 means NETWORK_NB here but
     * NET_TYPE_INVALID there; never compare one family against the other.
     */
    public static final int NETWORK_NB = 0x00;
    public static final int NETWORK_PUBLIC = 0x01;
    public static final int NETWORK_VOIP = 0x02;

    public static final int NET_TYPE_INVALID = 0x00;
    public static final int NET_TYPE_PHONE = 0x01;
    public static final int NET_TYPE_ENS_C = 0x02;
    public static final int NET_TYPE_ENS_T = 0x03;
    public static final int NET_TYPE_TFTSB_D = 0x04;
    public static final int NET_TYPE_TFTSB_T = 0x05;
    public static final int NET_TYPE_ROIP_TFTSB = 0x06;
    public static final int NET_TYPE_ROIP_ENS = 0x07;
    public static final int NET_TYPE_PSLTE = 0x08;
    public static final int NET_TYPE_THIRD_PARTY_VOICE = 0x09;
    public static final int NET_TYPE_THIRD_PARTY_VIDEO = 0x0A;
    public static final int NET_TYPE_MPT = 0x0B;
    public static final int NET_TYPE_VOIP = 0x0C;

    /**
     * @return returns the networkType of the given netType.
     */
    public static int getNetworkTypeFromNetType(int netType) {
        // Codes with no case, including NET_TYPE_INVALID, NET_TYPE_PSLTE and both third-party
        // types, fall to the default and yield -1; for example NET_TYPE_ROIP_ENS (7) gives
        // NETWORK_NB (0).
        switch (netType) {
            case NetType.NET_TYPE_PHONE:
                return NetType.NETWORK_PUBLIC;

            case NetType.NET_TYPE_ENS_C:
            case NetType.NET_TYPE_ENS_T:
            case NetType.NET_TYPE_TFTSB_D:
            case NetType.NET_TYPE_TFTSB_T:
            case NetType.NET_TYPE_ROIP_TFTSB:
            case NetType.NET_TYPE_ROIP_ENS:
            case NetType.NET_TYPE_MPT:
                return NetType.NETWORK_NB;

            case NetType.NET_TYPE_VOIP:
                return NetType.NETWORK_VOIP;

            default:
                return -1;
        }

    }

    /**
     * Checks five codes only, so the two RoIP types, which the mapper above puts in NETWORK_NB,
     * return false here.
     */
    public static boolean isNarrowBandCall(int mNetType) {
        return mNetType == NET_TYPE_ENS_C
                || mNetType == NET_TYPE_ENS_T
                || mNetType == NET_TYPE_TFTSB_D
                || mNetType == NET_TYPE_TFTSB_T
                || mNetType == NET_TYPE_MPT;
    }
}
