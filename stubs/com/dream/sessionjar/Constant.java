// Stand-in for the device's session library com.dream.sessionjar: the contacts provider's address.
package com.dream.sessionjar;

import android.net.Uri;

public class Constant {
    public static final String AUTHORITY = "com.dream.sessionjar";

    public static class Contacts {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/contacts");
    }
}
