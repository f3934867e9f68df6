package com.ti2.okitoki.ui.contact.btob.model;

/**
 * An entry of the organisation list: a department (type 0) or a member (type 1). parentId is the
 * code of the department above it, 0 for the top.
 */
public abstract class Organization {
    public static final int TYPE_DEPARTMENT = 0;
    public static final int TYPE_MEMBER = 1;

    public abstract int getType();

    public abstract String getName();

    public abstract boolean isPresence();

    public abstract long getIuid();

    public abstract int getParentId();
}
