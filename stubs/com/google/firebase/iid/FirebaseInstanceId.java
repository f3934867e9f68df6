// Stands in for Firebase's instance id (the FCM registration token), which no registry serves here.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    /** This installation's token; the same for the life of the process. */
    public String getToken() {
        return token;
    }
}
