/*
 * Adapts a DepartmentObject to the Organization entry type. The name and parent department code
 * come from it, while iuid is always 0 and presence always false.
 */
package com.ti2.okitoki.ui.contact.btob.model;

import com.ti2.okitoki.common.data.DepartmentObject;

/**
 * A department in the organisation list. It has no iuid and no presence.
 */
public class OrgDepartment extends Organization {
    private DepartmentObject mDepartment;

    public OrgDepartment(DepartmentObject department) {
        this.mDepartment = department;
    }

    public DepartmentObject getmDepartment() {
        return mDepartment;
    }

    @Override
    public int getType() {
        return TYPE_DEPARTMENT;
    }

    @Override
    public String getName() {
        return mDepartment.getDpName();
    }

    @Override
    public boolean isPresence() {
        return false;
    }

    @Override
    public long getIuid() {
        // Every department returns 0, so iuid cannot tell departments apart; getType tells a
        // department from a member.
        return 0;
    }

    @Override
    public int getParentId() {
        return mDepartment.getParentDpCode();
    }
}
