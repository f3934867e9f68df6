/*
 * Serves sub-group contacts from the contact manager inherited from the base class, translating
 * the app's 1-based sub-group and contact indices to the platform's 0-based ones and back. Lookups
 * read the current list sizes first and throw SDKException for indices outside 1..size.
 * Current-contact changes reach the app through a broadcast receiver that is registered on the
 * context the first time a listener is registered. The receiver builds an EnsTCurrentContact from
 * the broadcast extras and passes it to the single stored listener.
 */
package com.evdenor.api.base.ens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.ensT.bean.EnsTSubGroupContactInfo;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;
import com.evdenor.api.base.bean.EnsTCurrentContact;
import com.evdenor.api.base.bean.EnsTSubGroupContact;

import java.util.List;

import lombok.SneakyThrows;

public class ContactTManagerImpl extends BaseManagerImpl implements ContactTManager {
    public CurrentContactReceiver receiver = null;
    public ContactTListener.EnsTCurrentContactListener currentContactListener = null;

    public ContactTManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        initEnsContactManager();
    }

    @SneakyThrows
    @Override
    public int getEnsTContactSizeOfSubGroup(int subGroupIndex) {
        List<?> subGroupInfoList = mEnsContactManager.getEnsTSubGroupList();
        int subGroupListSize = subGroupInfoList.size();
        // Valid sub-group indices are 1..size: with 3 sub-groups, index 3 reads platform list 2,
        // while 0 or 4 throws.
        if (subGroupIndex <= subGroupListSize && subGroupIndex > 0) {
            List<?> subGroupContactInfoList = mEnsContactManager.getEnsTSubGroupContactList(subGroupIndex - 1);
            return subGroupContactInfoList.size();
        } else {
            throw new SDKException("subGroupIndex out of boundary, subGroupListSize = " + subGroupListSize);
        }
    }

    @SneakyThrows
    @Override
    public EnsTSubGroupContact getEnsTSubgroupContactInfo(int subGroupIndex, int contactIndex) {
        List<?> subGroupInfoList = mEnsContactManager.getEnsTSubGroupList();
        int subGroupListSize = subGroupInfoList.size();
        if (subGroupIndex <= subGroupListSize && subGroupIndex > 0) {
            List<?> subGroupContactInfoList = mEnsContactManager.getEnsTSubGroupContactList(subGroupIndex - 1);
            int subGroupContactListSize = subGroupContactInfoList.size();
            if (contactIndex <= subGroupContactListSize && contactIndex > 0) {
                // Both indices are shifted to 0-based for the platform, and the bean's indices are
                // shifted back up by one.
                EnsTSubGroupContactInfo info = mEnsContactManager.getEnsTContactInfoOfSubgroup(subGroupIndex - 1,contactIndex - 1);
                EnsTSubGroupContact subGroupContact = new EnsTSubGroupContact(
                        info.subGroupIndex + 1,
                        info.contactIndex + 1,
                        info.contactId,
                        info.contacttype,
                        info.subGroupAlias,
                        info.contactAlias
                );
                return subGroupContact;
            } else {
                throw new SDKException("contactIndex out boundary, subGroupContactListSize = " + subGroupContactListSize);
            }
        } else {
            throw new SDKException("subGroupIndex out boundary, subGroupListSize = " + subGroupListSize);
        }
    }

    @Override
    public EnsTSubGroupContact getEnsTCurrentContact() {
        // No null or range check here; 0-based platform indices become 1-based, so sub-group 0,
        // contact 2 is returned as 1 and 3.
        EnsTSubGroupContactInfo contactInfo = mEnsContactManager.getEnsTCurrentContact();
        EnsTSubGroupContact subGroupContact = new EnsTSubGroupContact(
                contactInfo.subGroupIndex + 1,
                contactInfo.contactIndex + 1,
                contactInfo.contactId,
                contactInfo.contacttype,
                contactInfo.subGroupAlias,
                contactInfo.contactAlias
        );
        return subGroupContact;
    }

    @Override
    public void registerEnsTCurrentContactListener(ContactTListener.EnsTCurrentContactListener listener) {
        // The receiver is created and registered only once; later calls only replace the stored
        // listener.
        if(receiver ==  null) {
            receiver = new CurrentContactReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_ENS_T_CURRENT_CONTACT);
            mContext.registerReceiver(receiver,filter);
        }
        currentContactListener = listener;
    }

    @Override
    public void unRegisterEnsTCurrentContactListener() {
        // Only the receiver is removed; currentContactListener keeps its value, and the next
        // registration creates a fresh receiver.
        if(receiver!=null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public class CurrentContactReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            if(currentContactListener!=null) {
                // Missing extras give -1 for the indices and null for the aliases; the indices are
                // passed on as received, without the +1 the getters apply.
                int subGroupIndex = data.getIntExtra(SUB_GROUP_INDEX,-1);
                int contactIndex = data.getIntExtra(CONTACT_INDEX,-1);
                String subGroupAlias = data.getStringExtra(SUB_GROUP_ALIAS);
                String contactAlias = data.getStringExtra(CONTACT_ALIAS);
                EnsTCurrentContact contact = new EnsTCurrentContact(subGroupIndex,contactIndex,subGroupAlias,contactAlias);
                currentContactListener.onCallback(contact);
            }
        }
    }
}
