/*
 * Adapts a DepartmentMemberObject to the Organization entry type, passing its name, presence and
 * iuid straight through.
 */
package com.ti2.okitoki.ui.contact.btob.model;

import com.ti2.okitoki.common.data.DepartmentMemberObject;

/**
 * A member in the organisation list; its parent is its department.
 */
public class OrgMember extends Organization {
    private DepartmentMemberObject mMember;

    public OrgMember(DepartmentMemberObject member) {
        this.mMember = member;
    }

    public DepartmentMemberObject getDepartmentMemberObject() {
        return mMember;
    }

    @Override
    public int getType() {
        return TYPE_MEMBER;
    }

    @Override
    public String getName() {
        return mMember.getEmpName();
    }

    @Override
    public boolean isPresence() {
        return mMember.isPresence();
    }

    @Override
    public long getIuid() {
        return mMember.getIuid();
    }

    @Override
    public int getParentId() {
        // The parent is the member's department code, so the member sits under the department with
        // that code.
        return mMember.getDpCode();
    }
}
