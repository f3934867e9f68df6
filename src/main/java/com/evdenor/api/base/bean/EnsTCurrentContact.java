/*
 * Two indexes and two aliases, copied as given by the constructor and left public for direct
 * change.
 */
package com.evdenor.api.base.bean;

/**
 * The current contact as the current-contact broadcast reports it.
 */
public class EnsTCurrentContact {
    public int subGroupIndex;
    public int contactIndex;
    public String subGroupAlias;
    public String contactAlias;

    public EnsTCurrentContact(int subGroupIndex, int contactIndex, String subGroupAlias, String contactAlias) {
        this.subGroupIndex = subGroupIndex;
        this.contactIndex = contactIndex;
        this.subGroupAlias = subGroupAlias;
        this.contactAlias = contactAlias;
    }

    @Override
    public String toString() {
        // String concatenation prints a null alias as null, so (1, 2, null, "A") gives
        // "subGroupIndex: 1 contactIndex: 2 subGroupAlias: null contactAlias: A".
        return "subGroupIndex: " + subGroupIndex + " contactIndex: " + contactIndex + " subGroupAlias: " + subGroupAlias
                + " contactAlias: " + contactAlias;
    }
}
