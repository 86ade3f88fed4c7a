// Stand-in for Firebase Cloud Messaging's message (Google's push service is not reachable here):
// a push with a data map and an optional notification title and body.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String mFrom;
    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(String from, Map<String, String> data, String title, String body) {
        mFrom = from;
        mData = data == null ? new HashMap<String, String>() : data;
        mNotification = title == null && body == null ? null : new Notification(title, body);
    }

    public String getFrom() {
        return mFrom;
    }

    public String getMessageType() {
        return null;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
