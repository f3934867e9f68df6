/*
 * Declares the short data API: sending messages and raw short data on the T and D sides,
 * registering and removing their listeners, setting and reading the P SDS format through
 * callbacks, and turning Parcelable payloads into SDK beans.
 */
package com.evdenor.api.base.tftsb;

import android.os.Parcelable;

import com.evdenor.api.base.bean.CInt4PracelBean;
import com.evdenor.api.base.bean.DuTftsbDReceiveSDS;
import com.evdenor.api.base.bean.DuTftsbTReceiveSDS;
import com.evdenor.api.base.bean.DuTftsbTSendReport;
import com.evdenor.api.base.bean.TftsbTShortData;

public interface SDSManager {
    String TFTSB_SEND_REPORT = "report";
    String ACTION_TFTSB_D_SEND_REPORT = "com.evdenor.action.tftsb_d_send_report_sdk";
    String ACTION_TFTSB_T_SEND_REPORT = "com.evdenor.action.tftsb_t_send_report_sdk";
    String TFTSB_REV_SDS = "message";
    String ACTION_TFTSB_T_REV_SDS = "com.evdenor.action.tftsb_t_rev_sds_sdk";
    String ACTION_TFTSB_D_REV_SDS = "com.evdenor.action.tftsb_d_rev_sds_sdk";

    /**
     * Each Parcelable reader returns a bean. The D send report comes back as CInt4PracelBean, the
     * T report as DuTftsbTSendReport, and received messages as DuTftsbDReceiveSDS or
     * DuTftsbTReceiveSDS.
     */
    CInt4PracelBean getTftsbDSendReport(Parcelable data);

    void getTftsbPSDSFormat(SDSListener.TftsbPGetSDSFormatListener listener);

    DuTftsbTSendReport getTftsbTSendReport(Parcelable data);

    int getTftsbTShortDataPID();

    DuTftsbDReceiveSDS getTftsbDReceiveMsg(Parcelable data);

    DuTftsbTReceiveSDS getTftsbTReceiveMsg(Parcelable data);

    void registerTftsbDShortDataListener(SDSListener.TftsbDShortDataListener listener);

    void registerTftsbMessagePendingIntent();

    /**
     * Only the T registration takes a pid along with the listener.
     */
    void registerTftsbTShortDataListener(SDSListener.TftsbTShortDataListener listener, int pid);

    /**
     * The D and T message senders share one parameter list and differ only in their callback type.
     */
    void sendTftsbDMessage(int serviceType, int callType, int targetId, int sourceId, int codeType, String number, String text, SDSListener.TftsbDSendMessageListener listener);

    void sendTftsbDShortData(int callType, int targetId, int sourceId, int protocolId, int length, byte[] data);

    void sendTftsbTMessage(int serviceType, int callType, int targetId, int sourceId, int codeType, String number, String text, SDSListener.TftsbTSendMessageListener listener);

    /**
     * Raw short data is passed as separate fields on the D side but as one TftsbTShortData bean on
     * the T side.
     */
    void sendTftsbTShortData(TftsbTShortData shortData);

    void setTftsbPSDSFormat(int format, SDSListener.TftsbPSetSDSFormatListener listener);

    void unRegisterTftsbDShortDataListener(SDSListener.TftsbDShortDataListener listener);

    void unRegisterTftsbTShortDataListener(SDSListener.TftsbTShortDataListener listener);

    /**
     * Takes no listener, unlike the other unregister methods.
     */
    void unregisterGetSDSFormat();
}
