// Stand-in for Cloud Firestore's DocumentReference: updates and watches one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** Sets the field (a dotted path reaches into nested maps), or applies a FieldValue to it. */
    public Task<Void> update(String field, Object value) {
        firestore.write(path, field, value instanceof FieldValue ? (FieldValue) value : FieldValue.set(value));
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }
}
