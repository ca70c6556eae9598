// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one document as it was read.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DocumentSnapshot {
    private final JsonObject data;

    DocumentSnapshot(JsonObject data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : new Gson().fromJson(data, valueType);
    }
}
