// Stand-in for Firebase Cloud Messaging's RemoteMessage: the data of one push message, read from the intent extras that carry it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                if (value != null) {
                    data.put(key, value);
                }
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
