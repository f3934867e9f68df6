// Stand-in for the radio device framework's CommonManager: keeps the radio's settings, answers requests by reply broadcast, calls the registered listeners.
package android.dsp.proxy;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommonManager {
    private final Context context;
    public final List<CommonManagerListener> listeners = new CopyOnWriteArrayList<>();

    // what the host sets
    public byte[] esnNumber;
    public String radioAlias;
    public int nbNetworkEnable;
    public int nbEncryptCardStatus;
    public int sceneMode;
    public int disableStatus;
    public final Map<Integer, String> radioInfo = new HashMap<>();
    public final Map<Integer, Integer> rssi = new HashMap<>();

    // what the device was told
    public byte[] dataSentToTF;
    public int[] ledControl;
    public int[] vibrationControl;
    public Object[] wbCallStatus;

    CommonManager(Context context) {
        this.context = context;
    }

    public void registerCommonManagerListener(CommonManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterCommonManagerListener(CommonManagerListener listener) {
        listeners.remove(listener);
    }

    public byte[] getESNNumber() {
        return esnNumber;
    }

    public String getRadioAlias() {
        return radioAlias;
    }

    public int getNBNetworkEnable() {
        return nbNetworkEnable;
    }

    public int getNBEncryptCardStatus() {
        return nbEncryptCardStatus;
    }

    public int getSceneMode() {
        return sceneMode;
    }

    public int getRssiValue(int busType) {
        Integer value = rssi.get(busType);
        return value == null ? 0 : value;
    }

    /** Answers with the version text kept for that operate; result 1 when there is none. */
    public void getRadioInfomation(int operate) {
        String version = radioInfo.get(operate);
        context.sendBroadcast(new Intent("com.evdenor.action.common_get_radio_info_reply")
                .putExtra("result", version == null ? 1 : 0)
                .putExtra("radio_info_reply_operate", operate)
                .putExtra("radio_info_reply_version", version));
    }

    public void setQueryDisableStatus() {
        context.sendBroadcast(new Intent("com.evdenor.action.common_disable_status_reply")
                .putExtra("result", 0)
                .putExtra("disable_status", disableStatus));
    }

    public void sendControlLed(int ledNumType, int ledOnTime1, int ledOnTime2, int redBlinkTime, int orangeBlinkTime,
                               int greenBlinkTime) {
        ledControl = new int[]{ledNumType, ledOnTime1, ledOnTime2, redBlinkTime, orangeBlinkTime, greenBlinkTime};
        context.sendBroadcast(new Intent("com.evdenor.action.common_led_reply").putExtra("result", 0));
    }

    public void sendControlVibration(int vibrationTimes, int keyDownInterval, int keyUpInterval, int vibrationTime,
                                     int vibrationInterval) {
        vibrationControl = new int[]{vibrationTimes, keyDownInterval, keyUpInterval, vibrationTime, vibrationInterval};
        context.sendBroadcast(new Intent("com.evdenor.action.common_vibration_reply").putExtra("result", 0));
    }

    public void sendWBCallStatus(int wbStatus, int mediaState, int sendPress, int receiptCnt, String unLineData,
                                 String ridUnLineData) {
        wbCallStatus = new Object[]{wbStatus, mediaState, sendPress, receiptCnt, unLineData, ridUnLineData};
    }

    public void HRCPP_SendtoTF(byte[] data) {
        dataSentToTF = data;
    }

    // events the host raises on the device

    public void keyStatus(int keyCode, int keyOperation) {
        for (CommonManagerListener l : listeners) {
            l.unsolKeyStatus(keyCode, keyOperation);
        }
    }

    public void dataFromTF(byte[] data) {
        for (CommonManagerListener l : listeners) {
            l.HRCPP_RecvfromTF(data);
        }
    }
}
