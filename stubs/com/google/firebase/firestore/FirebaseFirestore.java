// Stand-in for Cloud Firestore: an in-memory document store for this process; listeners hear every change on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final Map<String, JsonObject> documents = new HashMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized DocumentSnapshot read(String path) {
        JsonObject data = documents.get(path);
        return new DocumentSnapshot(data == null ? null : data.deepCopy());
    }

    // Changes one field of the document, creating the document if it is not there yet.
    void write(String path, String field, FieldValue change) {
        synchronized (this) {
            JsonObject data = documents.get(path);
            if (data == null) {
                data = new JsonObject();
                documents.put(path, data);
            }
            String[] parts = field.split("\\.");
            JsonObject parent = data;
            for (int i = 0; i < parts.length - 1; i++) {
                if (!parent.has(parts[i]) || !parent.get(parts[i]).isJsonObject()) {
                    parent.add(parts[i], new JsonObject());
                }
                parent = parent.getAsJsonObject(parts[i]);
            }
            String name = parts[parts.length - 1];
            parent.add(name, change.apply(parent.get(name)));
        }
        notifyListeners(path);
    }

    ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        synchronized (this) {
            List<EventListener<DocumentSnapshot>> list = listeners.get(path);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(path, list);
            }
            list.add(listener);
        }
        deliver(path, listener);
        return () -> {
            synchronized (FirebaseFirestore.this) {
                List<EventListener<DocumentSnapshot>> list = listeners.get(path);
                if (list != null) {
                    list.remove(listener);
                }
            }
        };
    }

    private void notifyListeners(String path) {
        List<EventListener<DocumentSnapshot>> current;
        synchronized (this) {
            List<EventListener<DocumentSnapshot>> list = listeners.get(path);
            current = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (EventListener<DocumentSnapshot> listener : current) {
            deliver(path, listener);
        }
    }

    private void deliver(String path, EventListener<DocumentSnapshot> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean registered;
            synchronized (this) {
                List<EventListener<DocumentSnapshot>> list = listeners.get(path);
                registered = list != null && list.contains(listener);
            }
            if (registered) {
                listener.onEvent(read(path), null);
            }
        });
    }
}
