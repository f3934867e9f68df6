package com.ti2.okitoki.common.data;

/**
 * A department member listed in a group.
 */
public class GroupMemberObject {
    private DepartmentMemberObject depart;

    public DepartmentMemberObject getDepart() {
        return depart;
    }
}
