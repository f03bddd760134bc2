// Stand-in for Firebase Cloud Messaging's message (a push server's client, not served here): the
// message's data, as the Bundle it is built from holds it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The data's text values by key. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        // Keeps "from" and google.-prefixed keys, which Firebase leaves out.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
