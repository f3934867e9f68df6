/*
 * Defines access to contacts grouped in sub-groups: contact counts, lookup of one contact, the
 * current contact, and a listener for current-contact changes. The constants name the broadcast
 * action and extras that carry such a change.
 */
package com.evdenor.api.base.ens;

import com.evdenor.api.base.bean.EnsTSubGroupContact;

public interface ContactTManager {
    String SUB_GROUP_INDEX = "sub_group_index";
    String CONTACT_INDEX = "contact_index";
    String SUB_GROUP_ALIAS = "sub_group_alias";
    String CONTACT_ALIAS = "contact_alias";
    String ACTION_ENS_T_CURRENT_CONTACT = "com.evdenor.action.ens_t_current_contact";

    int getEnsTContactSizeOfSubGroup(int subGroupSize);

    /**
     * 获取指定子组中指定联系人的信息。
     *
     * @param subGroupIndex subGroupIndex
     * @param contactIndex  subGroupContactIndex
     * @return EnsTSubGroupContact
     */
    EnsTSubGroupContact getEnsTSubgroupContactInfo(int subGroupIndex, int contactIndex);

    /**
     * 获取当前联系人信息。
     * @return EnsTSubGroupContact
     */
    EnsTSubGroupContact getEnsTCurrentContact();

    void registerEnsTCurrentContactListener(ContactTListener.EnsTCurrentContactListener listener);

    void unRegisterEnsTCurrentContactListener();
}
