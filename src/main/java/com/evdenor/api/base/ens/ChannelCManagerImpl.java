/*
 * Adapts the channel manager inherited from the base class to the app's zone and channel API.
 * Callers pass 1-based zone (1–64) and channel (1–128) numbers; the lookups check these ranges,
 * subtract one and copy the platform beans into app beans. One app listener is kept in
 * channelListener, while proxyListener is the object registered with the platform; it converts
 * each callback's bean and forwards it only while channelListener is set.
 */
package com.evdenor.api.base.ens;

import android.content.Context;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;
import com.evdenor.api.base.bean.DSEnsCChannelInfo;
import com.evdenor.api.base.bean.DSEnsCZoneChannelInfo;

import java.util.List;

import lombok.SneakyThrows;

public class ChannelCManagerImpl extends BaseManagerImpl implements ChannelCManager {
    public EnsCChannelManagerListener channelListener;

    public ChannelCManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        initEnsCChannelManager();
    }

    @Override
    public void registerListener(EnsCChannelManagerListener listener) {
        if(listener!=null) {
            // Only one app listener is kept, so a later call replaces it; the proxy is registered
            // with the platform on each call.
            channelListener = listener;
            mEnsCChannelManager.registerListener(proxyListener);
        }
    }

    @Override
    public void unregisterListener(EnsCChannelManagerListener listener) {
        if(listener!=null) {
            // Any non-null argument clears the stored listener, whether or not it is the one
            // registered.
            channelListener = null;
            mEnsCChannelManager.unregisterListener(proxyListener);
        }
    }

    /**
     * 获取指定 zone 中的 channel 数量
     * @param zoneNum 范围：1~64
     * */
    @SneakyThrows
    @Override
    public int getEnsCChannelNumberofZone(int zoneNum) {
        // Only the fixed 1–64 range is checked here; the zone goes on 0-based (zone 1 as 0), and a
        // null list counts as 0 channels.
        if(zoneNum<1 || zoneNum>64) {
            throw new SDKException("Invalid parameter");
        }
        List<android.dsp.ens.bean.DSEnsCChannelInfo> list = mEnsCChannelManager.getEnsCZoneOfChannelList(zoneNum-1);
        if(list!=null) {
            return list.size();
        }
        return 0;
    }

    /**
     * 获取指定 zone 和 channel 的信息
     * @param zoneNum 范围：1~64
     * @param channelNum 范围：1~128
     * */
    @SneakyThrows
    @Override
    public DSEnsCChannelInfo getEnsCZoneChannelInfo(int zoneNum,int channelNum) {
        if(zoneNum<1 || zoneNum>64 || channelNum<1 || channelNum>128) {
            throw new SDKException("Invalid parameter");
        }
        int zoneName = zoneNum-1;
        int channelIndex = channelNum-1;

        // These checks use the device's actual lists: with 3 zones, zoneNum 5 passes the 1–64
        // check but gives zoneName 4 ≥ 3, so it throws.
        List<?> zoneList = mEnsCChannelManager.getEnsCZoneList();
        int zoneSize = zoneList.size();
        if(zoneName>=zoneSize) {
            throw new SDKException("zoneNum is out of boundary! zoneSize="+zoneSize);
        }
        List<android.dsp.ens.bean.DSEnsCChannelInfo> channelInfoList = mEnsCChannelManager.getEnsCZoneOfChannelList(zoneName);
        int channelSize = channelInfoList.size();
        // Example: zone 3 holds 4 channels and channelNum is 5, so channelIndex 4 ≥ 4 and the
        // message reports channelSize=4 in zone 3.
        if(channelIndex>=channelSize) {
            throw new SDKException("channelNum is out of boundary! channelSize="+channelSize+" in zone "+(zoneName+1));
        }
        android.dsp.ens.bean.DSEnsCChannelInfo info = channelInfoList.get(channelIndex);
        DSEnsCChannelInfo bean = new DSEnsCChannelInfo(info.channelAlias,info.channelIndex,info.channelType);
        return bean;
    }

    /**
     * 设置当前 zone 和 channel
     * @param zoneNum 范围：1~64
     * @param channelNum 范围：1~128
     * */
    @SneakyThrows
    @Override
    public void setEnsCZoneChannel(int zoneNum, int channelNum) {
        if(zoneNum<1 || zoneNum>64 || channelNum<1 || channelNum>128) {
            throw new SDKException("Invalid parameter");
        }
        // The 1-based numbers reach the platform unchanged, whereas the lookup methods subtract
        // one.
        mEnsCChannelManager.setEnsCZoneChannel(zoneNum, channelNum);
    }

    @Override
    public DSEnsCZoneChannelInfo getCurrentZoneChannelInfo() {
        // The platform bean is copied field by field with no range check and no shift of its
        // numbers.
        android.dsp.ens.bean.DSEnsCZoneChannelInfo info = mEnsCChannelManager.getCurrentZoneChannelInfo();
        DSEnsCZoneChannelInfo bean = new DSEnsCZoneChannelInfo(
                info.zoneNum,
                info.channelNum,
                info.channelType,
                info.channelIndex,
                info.zoneAlias,
                info.channelAlias
        );
        return bean;
    }

    public android.dsp.proxy.EnsCChannelManagerListener proxyListener =
            new android.dsp.proxy.EnsCChannelManagerListener() {
                @Override
                public void onUnsolCurrentZoneChannel(android.dsp.ens.bean.DSEnsCZoneChannelInfo info) {
                    // The null check drops callbacks that arrive while no app listener is set, for
                    // example after unregisterListener.
                    if (channelListener != null) {
                        channelListener.onUnsolCurrentZoneChannel(new DSEnsCZoneChannelInfo(info.zoneNum,
                                info.channelNum, info.channelType, info.channelIndex, info.zoneAlias,
                                info.channelAlias));
                    }
                }

                @Override
                public void onsetZoneChannelAck(int result) {
                    if (channelListener != null) {
                        channelListener.onsetZoneChannelAck(result);
                    }
                }
            };
}
