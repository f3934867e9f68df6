// Stands in for Firebase's push message: the fields of a Bundle ("from", "google.*", "gcm.n.*"; the rest is the data).
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                    && !key.equals("collapse_key") && !key.equals("message_type")) {
                // Firebase keeps only String values here, but this stub keeps every value as text
                // from String.valueOf, so a null value becomes "null".
                data.put(key, String.valueOf(bundle.get(key)));
            }
        }
        return data;
    }

    public String getFrom() { return bundle.getString("from"); }
    public String getTo() { return bundle.getString("google.to"); }
    public String getCollapseKey() { return bundle.getString("collapse_key"); }
    public String getMessageId() { return bundle.getString("google.message_id"); }
    public String getMessageType() { return bundle.getString("message_type"); }
    /**
     * A sent time stored as a String reads as 0 here, while Firebase also parses it.
     */
    public long getSentTime() { return bundle.getLong("google.sent_time"); }
    public int getTtl() { return bundle.getInt("google.ttl"); }

    public Notification getNotification() {
        return (bundle.containsKey("gcm.n.title") || bundle.containsKey("gcm.n.body")) ? new Notification() : null;
    }

    public class Notification {
        private String value(String key) { return bundle.getString("gcm.n." + key); }
        private String[] values(String key) { return bundle.getStringArray("gcm.n." + key); }

        public String getTitle() { return value("title"); }
        public String getBody() { return value("body"); }
        public String[] getBodyLocalizationArgs() { return values("body_loc_args"); }
        public String getBodyLocalizationKey() { return value("body_loc_key"); }
        public String getClickAction() { return value("click_action"); }
        public String getColor() { return value("color"); }
        public String getIcon() { return value("icon"); }
        public Uri getLink() { return value("link") != null ? Uri.parse(value("link")) : null; }
        public String getSound() { return value("sound"); }
        public String getTag() { return value("tag"); }
        public String[] getTitleLocalizationArgs() { return values("title_loc_args"); }
        public String getTitleLocalizationKey() { return value("title_loc_key"); }
    }
}
