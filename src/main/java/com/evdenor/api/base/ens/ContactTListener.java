/*
 * Holds the callback interface that receives the current contact.
 */
package com.evdenor.api.base.ens;

import com.evdenor.api.base.bean.EnsTCurrentContact;

public class ContactTListener {
    public static interface EnsTCurrentContactListener {
        void onCallback(EnsTCurrentContact contact);
    }
}
