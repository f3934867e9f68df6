package com.evdenor.api.base.common;

/**
 * 配件监听：AccessoryManagerImpl 把设备的配件事件转发到这里
 */
public interface AccessoryListener {
    /**
     * The accessory asks to send a message.
     */
    void scrambleOther(int accidex, int reqcmd, byte[] reqdata);

    void msgTransparentTransfer(int accidex, int reqcmd, byte[] reqdata);

    void onCallBackAccMessage(byte[] message);

    /**
     * Answer to AccessoryManager.getCurrentAccType.
     */
    void getAccType(int type);
}
