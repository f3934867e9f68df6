// Stands in for Firebase's instance id (the FCM registration token), which no registry serves here.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;
    private String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    /** This installation's token; the same until Firebase refreshes it. */
    public String getToken() {
        return token;
    }

    /** Firebase issues a new token before it tells the app (INSTANCE_ID_EVENT). */
    void refresh() {
        token = UUID.randomUUID().toString();
    }
}
