/*
 * Holds three report ints that the constructor sets; toString joins them with labels, so (1, 2, 3)
 * gives "sdsReport: 1 sdsInstance: 2 localDeliverStatus: 3".
 */
package com.evdenor.api.base.bean;

/**
 * Report of an SDS sent on TFTSB TMO.
 */
public class DuTftsbTSendReport {
    public int sdsReport;
    public int sdsInstance;
    public int localDeliverStatus;

    public DuTftsbTSendReport(int sdsReport, int sdsInstance, int localDeliverStatus) {
        this.sdsReport = sdsReport;
        this.sdsInstance = sdsInstance;
        this.localDeliverStatus = localDeliverStatus;
    }

    @Override
    public String toString() {
        return "sdsReport: " + sdsReport + " sdsInstance: " + sdsInstance + " localDeliverStatus: " + localDeliverStatus;
    }
}
