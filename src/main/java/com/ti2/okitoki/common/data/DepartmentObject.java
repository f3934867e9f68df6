/*
 * Holds one department row as three fields, filled from a server department value by setDepart or
 * one field at a time through the setters.
 */
package com.ti2.okitoki.common.data;

import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationDpInfoValue;

/**
 * A department of the organisation (a row of the department table). parentDpCode 0 marks the top
 * department.
 */
public class DepartmentObject {
    private int dpCode;
    private String dpName;
    private int parentDpCode;

    public DepartmentObject() {
    }

    /**
     * Overwrites all three fields from the value with no checks, so the codes are stored exactly
     * as the server sent them.
     */
    public void setDepart(JSBssOganizationDpInfoValue value) {
        this.dpCode = value.getDpCode();
        this.dpName = value.getDpName();
        this.parentDpCode = value.getParentDpCode();
    }

    public int getDpCode() {
        return dpCode;
    }

    public void setDpCode(int dpCode) {
        this.dpCode = dpCode;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public int getParentDpCode() {
        return parentDpCode;
    }

    public void setParentDpCode(int parentDpCode) {
        this.parentDpCode = parentDpCode;
    }

    @Override
    public String toString() {
        return "DepartmentObject{dpCode=" + dpCode + ", dpName='" + dpName + "', parentDpCode=" + parentDpCode + '}';
    }
}
