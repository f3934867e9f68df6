/*
 * Hands out one lazily created instance of each area manager, all built with the context given to
 * the constructor. Each getter uses double-checked locking: a null check without the lock, then a
 * second check inside the lock, so concurrent first calls still create only one instance. The
 * fields are volatile, so a thread that sees a non-null reference also sees a fully constructed
 * object.
 */
package com.evdenor.api.base.ens;

import android.content.Context;

public class EnsManagerImpl implements EnsManager {

    /**
     * Passed unchanged to every manager created below.
     */
    public Context context = null;
    public volatile EnsCommonManager ensCommonManager = null;
    public volatile RoamCManager roamCManager = null;
    public volatile ContactTManager contactTManager = null;
    public volatile RegistrationTManager registrationTManager = null;
    public volatile SmsCManager smsCManager = null;
    public volatile SmsTManager smsTManager = null;
    public volatile ChannelCManager channelCManager = null;

    public EnsManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public ChannelCManager getChannelCManager() {
        if (channelCManager == null) {
            // Locking on the interface's Class object gives each manager type its own lock, shared
            // by all EnsManagerImpl instances, so creating one manager never waits on another
            // type.
            synchronized (ChannelCManager.class) {
                // The second check stops a thread that waited for the lock from creating another
                // instance after a different thread has already set the field.
                if (channelCManager == null) {
                    channelCManager = new ChannelCManagerImpl(context);
                }
            }
        }
        return channelCManager;
    }


    @Override
    public ContactTManager getContactTManager() {
        if (contactTManager == null) {
            synchronized (ContactTManager.class) {
                if (contactTManager == null) {
                    contactTManager = new ContactTManagerImpl(context);
                }
            }
        }
        return contactTManager;
    }

    @Override
    public EnsCommonManager getEnsCommonManager() {
        if (ensCommonManager == null) {
            synchronized (EnsCommonManager.class) {
                if (ensCommonManager == null) {
                    ensCommonManager = new EnsCommonManagerImpl(context);
                }
            }
        }
        return ensCommonManager;
    }

    @Override
    public RegistrationTManager getRegistrationTManager() {
        if (registrationTManager == null) {
            synchronized (RegistrationTManager.class) {
                if (registrationTManager == null) {
                    registrationTManager = new RegistrationTManagerImpl(context);
                }
            }
        }
        return registrationTManager;
    }

    @Override
    public RoamCManager getRoamCManager() {
        if (roamCManager == null) {
            synchronized (RoamCManager.class) {
                if (roamCManager == null) {
                    roamCManager = new RoamCManagerImpl(context);
                }
            }
        }
        return roamCManager;
    }

    @Override
    public SmsCManager getSmsCManager() {
        if (smsCManager == null) {
            synchronized (SmsCManager.class) {
                if (smsCManager == null) {
                    smsCManager = new SmsCManagerImpl(context);
                }
            }
        }
        return smsCManager;
    }

    @Override
    public SmsTManager getSmsTManager() {
        if (smsTManager == null) {
            synchronized (SmsTManager.class) {
                if (smsTManager == null) {
                    smsTManager = new SmsTManagerImpl(context);
                }
            }
        }
        return smsTManager;
    }
}
