/*
 * Holds one short message as a mutable record: call type and addressing integers, the payload
 * bytes, delivery and storage options, forwarding address values and a slot number. Every field is
 * public and also has a plain getter and setter, so an instance can be filled field by field after
 * the no-argument constructor, or all at once through one of the two value constructors. The
 * ten-argument constructor hands off to the twenty-argument one, which sets every delivery,
 * storage and forwarding value to zero and forwardESN to null. No method checks or copies what it
 * is given.
 */
package com.evdenor.api.base.bean;

/**
 * TF 消息信息实体类
 */
public class TftsbTShortData {
    /**
     * Because the fields are public, code can write them directly without the setters, and
     * whatever is written either way is kept with no range check.
     */
    public int callType;
    public int calledIdType;
    public int ssi;
    public int sna;
    public int tlUsed;
    /**
     * Holds the caller's own array, not a copy, both here and through setData and the
     * constructors, so later writes into that array show through this object.
     */
    public byte[] data;
    public String esn;
    /**
     * The ten-argument constructor leaves every field from here down at 0, or null for forwardESN.
     * The exceptions are mcc, mnc and subId, which it does set.
     */
    public int deliveryReportRequest;
    public int serviceSelection;
    public int storageForwardControl;
    public int validityPeriod;
    public int forwardAddressType;
    public int forwardSNA;
    public int forwardSsi;
    public String forwardESN;
    /**
     * Both value constructors set mcc and mnc, but toString leaves them out, as it does subId.
     */
    public int mcc;
    public int mnc;
    public int forwardMcc;
    public int forwardMnc;
    /**
     * subId is the last argument of the twenty-argument constructor but the seventh argument of
     * the ten-argument one, so check its position when switching constructors.
     */
    public int subId;

    /**
     * Leaves every int at 0 and data, esn and forwardESN at null, so callers must fill the fields
     * they need afterwards.
     */
    public TftsbTShortData() {
    }

    public int getCallType() {
        return callType;
    }

    public int getCalledIdType() {
        return calledIdType;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object's data.
     */
    public byte[] getData() {
        return data;
    }

    public int getDeliveryReportRequest() {
        return deliveryReportRequest;
    }

    public String getEsn() {
        return esn;
    }

    public int getForwardAddressType() {
        return forwardAddressType;
    }

    public String getForwardESN() {
        return forwardESN;
    }

    public int getForwardMcc() {
        return forwardMcc;
    }

    public int getForwardMnc() {
        return forwardMnc;
    }

    public int getForwardSNA() {
        return forwardSNA;
    }

    public int getForwardSsi() {
        return forwardSsi;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public int getServiceSelection() {
        return serviceSelection;
    }

    public int getSna() {
        return sna;
    }

    public int getSsi() {
        return ssi;
    }

    public int getStorageForwardControl() {
        return storageForwardControl;
    }

    public int getSubId() {
        return subId;
    }

    public int getTlUsed() {
        return tlUsed;
    }

    public int getValidityPeriod() {
        return validityPeriod;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCalledIdType(int calledIdType) {
        this.calledIdType = calledIdType;
    }

    /**
     * Stores the reference without copying, and null is accepted.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDeliveryReportRequest(int deliveryReportRequest) {
        this.deliveryReportRequest = deliveryReportRequest;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setForwardAddressType(int forwardAddressType) {
        this.forwardAddressType = forwardAddressType;
    }

    public void setForwardESN(String forwardESN) {
        this.forwardESN = forwardESN;
    }

    public void setForwardMcc(int forwardMcc) {
        this.forwardMcc = forwardMcc;
    }

    public void setForwardMnc(int forwardMnc) {
        this.forwardMnc = forwardMnc;
    }

    public void setForwardSNA(int forwardSNA) {
        this.forwardSNA = forwardSNA;
    }

    public void setForwardSsi(int forwardSsi) {
        this.forwardSsi = forwardSsi;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setServiceSelection(int serviceSelection) {
        this.serviceSelection = serviceSelection;
    }

    public void setSna(int sna) {
        this.sna = sna;
    }

    public void setSsi(int ssi) {
        this.ssi = ssi;
    }

    public void setStorageForwardControl(int storageForwardControl) {
        this.storageForwardControl = storageForwardControl;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public void setTlUsed(int tlUsed) {
        this.tlUsed = tlUsed;
    }

    public void setValidityPeriod(int validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    @Override
    public String toString() {
        // Prints data through the array's default Object string (type and hash code), not its
        // bytes. It omits mcc, mnc and subId.
        return "TftsbTShortData [callType=" + callType + ", calledIdType=" + calledIdType + ", ssi=" + ssi
                + ", sna=" + sna + ", tlUsed=" + tlUsed + ", data=" + data + ", esn=" + esn
                + ", deliveryReportRequest=" + deliveryReportRequest + ", serviceSelection=" + serviceSelection
                + ", storageForwardControl=" + storageForwardControl
                + ", validityPeriod=" + validityPeriod + ", forwardAddressType=" + forwardAddressType
                + ", forwardSNA=" + forwardSNA + ", forwardSsi=" + forwardSsi + ", forwardMcc=" + forwardMcc
                + ", forwardMnc=" + forwardMnc + ", forwardESN=" + forwardESN + "]";
    }

    /**
     * Short form for messages with no delivery options or forwarding. Its parameters run callType,
     * calledIdType, ssi, mcc, mnc, sna, subId, tlUsed, esn, data. In the full constructor, tlUsed,
     * data and esn follow sna directly and subId comes last.
     */
    public TftsbTShortData(int callType, int calledIdType, int ssi, int mcc, int mnc, int sna,
                           int subId, int tlUsed, String esn, byte[] data) {
        // Reorders the arguments into the full constructor's order. For example, new
        // TftsbTShortData(1, 2, 100, 3, 4, 5, 1, 0, esn, bytes) gives ssi 100, mcc 3, mnc 4, sna
        // 5, tlUsed 0 and subId 1, with nine zeros and a null forwardESN in between.
        this(callType, calledIdType, ssi, mcc, mnc, sna, tlUsed, data, esn, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, subId);
    }

    /**
     * @param callType                 呼叫类型
     * @param calledIdType             被呼号码类型
     * @param ssi                       主叫GTSI
     * @param mcc                      mcc
     * @param mnc                      mnc
     * @param sna                      平台号
     * @param tlUsed                   是否传输层确认
     * @param data                     消息内容
     * @param esn                      主叫ESN
     * @param deliveryReportRequest    发送确认
     * @param serviceSelection         服务等级
     * @param storageForwardControl    存储转发控制
     * @param validityPeriod           消息有效时长
     * @param forwardAddressType       转移地址类型
     * @param forwardSNA               转移平台号
     * @param forwardSsi               转移GTSI
     * @param forwardMcc               转移MCC
     * @param forwardMnc               转移MNC
     * @param forwardESN               转移ESN
     * @param subId                    卡槽
     */
    public TftsbTShortData(int callType, int calledIdType, int ssi, int mcc, int mnc, int sna, int tlUsed,
                           byte[] data, String esn, int deliveryReportRequest, int serviceSelection, int storageForwardControl,
                           int validityPeriod, int forwardAddressType, int forwardSNA, int forwardSsi, int forwardMcc,
                           int forwardMnc, String forwardESN, int subId) {
        // Copies each argument into the field of the same name with no checks, so out-of-range
        // values and null strings or arrays are kept as given.
        this.callType = callType;
        this.calledIdType = calledIdType;
        this.ssi = ssi;
        this.mcc = mcc;
        this.mnc = mnc;
        this.sna = sna;
        this.tlUsed = tlUsed;
        this.data = data;
        this.esn = esn;
        this.deliveryReportRequest = deliveryReportRequest;
        this.serviceSelection = serviceSelection;
        this.storageForwardControl = storageForwardControl;
        this.validityPeriod = validityPeriod;
        this.forwardAddressType = forwardAddressType;
        this.forwardSNA = forwardSNA;
        this.forwardSsi = forwardSsi;
        this.forwardMcc = forwardMcc;
        this.forwardMnc = forwardMnc;
        this.forwardESN = forwardESN;
        this.subId = subId;
    }
}
