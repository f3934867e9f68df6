/*
 * Exposes IMS, network-interface and LTE radio readings from TelephonyManager behind the
 * McpttManager interface, and relays subscription changes to one McpttListener. initManager must
 * run first, because it fetches the TelephonyManager that every instance getter dereferences and
 * it attaches the subscription callback. Only getNetInterface, getIpAddress and getIp6Address call
 * static TelephonyManager methods, so they work without it.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.evdenor.api.base.BaseManagerImpl;

public class McpttManagerImpl extends BaseManagerImpl implements McpttManager {

    /**
     * Single listener slot read by the subscription callback. registerListener overwrites it, and
     * null is allowed because the callback checks for it before use.
     */
    public McpttListener listener;
    public TelephonyManager telephonyManager;
    public SubscriptionManager subscriptionManager;

    public McpttManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        // Each call replaces the manager and adds a new callback object, so running initManager
        // twice makes every subscription change notify the listener twice.
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        subscriptionManager = SubscriptionManager.from(mContext);
        // The callback reads the listener field when it fires, so a listener registered after
        // initManager still receives later changes.
        subscriptionManager.addOnSubscriptionsChangedListener(new SubscriptionManager.OnSubscriptionsChangedListener() {
            @Override
            public void onSubscriptionsChanged() {
                if (listener != null) {
                    listener.onSubscriptionsChanged();
                }
            }
        });
    }

    @Override
    public String getPrimaryPcscfAddr() {
        // Until initManager has run, telephonyManager is null and this getter, like the other
        // instance getters, throws NullPointerException.
        return telephonyManager.getPrimaryPcscfAddr();
    }

    @Override
    public String getSecondaryPcscfAddr() {
        return telephonyManager.getSecondaryPcscfAddr();
    }

    @Override
    public String getIsimDomain() {
        return telephonyManager.getIsimDomainThirdParty();
    }

    @Override
    public String getIsimImpi() {
        return telephonyManager.getIsimImpiThirdParty();
    }

    @Override
    public String[] getIsimImpu() {
        return telephonyManager.getIsimImpuThirdParty();
    }

    @Override
    public String getNetInterface() {
        return TelephonyManager.getNetInterface();
    }

    @Override
    public String getIpAddress(String networkInterface) {
        return TelephonyManager.getIpAddress(networkInterface);
    }

    @Override
    public String getIp6Address(String networkInterface) {
        return TelephonyManager.getIp6Address(networkInterface);
    }

    @Override
    public int[] getNeighbourCellEarfcnList() {
        return telephonyManager.getNeighbourCellEarfcnList();
    }

    @Override
    public int getBand() {
        return telephonyManager.getBand();
    }

    @Override
    public int getPhysicalCellId() {
        return telephonyManager.getPhysicalCellId();
    }

    @Override
    public int getCellId() {
        return telephonyManager.getCellId();
    }

    @Override
    public int getEarfcn() {
        return telephonyManager.getEarfcn();
    }

    @Override
    public int getTa() {
        return telephonyManager.getTa();
    }

    @Override
    public int getLteRsrp() {
        return telephonyManager.getLteRsrp();
    }

    @Override
    public int getLteRsrq() {
        return telephonyManager.getLteRsrq();
    }

    @Override
    public int getSnr() {
        // Besides the three Isim getters, which call the ThirdParty variants, this is the only
        // getter whose TelephonyManager call has a different name (getLteSnr).
        return telephonyManager.getLteSnr();
    }

    @Override
    public int getLteRssi() {
        return telephonyManager.getLteRssi();
    }

    @Override
    public int getLteState() {
        return telephonyManager.getLteState();
    }

    @Override
    public int getEmmState() {
        return telephonyManager.getEmmState();
    }

    @Override
    public int getRrcState() {
        return telephonyManager.getRrcState();
    }

    @Override
    public String getMcc() {
        return telephonyManager.getMcc();
    }

    @Override
    public String getMnc() {
        return telephonyManager.getMnc();
    }

    @Override
    public int getVoLteState() {
        return telephonyManager.getVoLteState();
    }

    @Override
    public void registerListener(McpttListener listener) {
        // Replaces any earlier listener. Passing null stops subscription notifications.
        this.listener = listener;
    }
}
