/*
 * One subgroup contact as six public fields, all copied as given by the constructor; nothing
 * checks the indexes or the aliases.
 */
package com.evdenor.api.base.bean;

/**
 * One contact of a subgroup.
 */
public class EnsTSubGroupContact {
    public int subGroupIndex;
    public int contactIndex;
    public int contactId;
    public int contactType;
    public String subGroupAlias;
    public String contactAlias;

    /**
     * Parameter order matches the field order: the four ints come first, then subGroupAlias and
     * contactAlias, so the compiler does not catch a call site that swaps the two strings.
     */
    public EnsTSubGroupContact(int subGroupIndex, int contactIndex, int contactId, int contactType, String subGroupAlias,
                               String contactAlias) {
        this.subGroupIndex = subGroupIndex;
        this.contactIndex = contactIndex;
        this.contactId = contactId;
        this.contactType = contactType;
        this.subGroupAlias = subGroupAlias;
        this.contactAlias = contactAlias;
    }

    @Override
    public String toString() {
        return "subGroupIndex: " + subGroupIndex + " contactIndex: " + contactIndex + " contactId: " + contactId
                + " contactType: " + contactType + " subGroupAlias: " + subGroupAlias + " contactAlias: " + contactAlias;
    }
}
