// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage: a received push
// message, reduced to its data payload (the key/value pairs the sender put in it).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<String, String>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
