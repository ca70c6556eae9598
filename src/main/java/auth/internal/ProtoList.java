/*
 * List that also accepts m9_2 values and offers unmodifiable and immutable forms.
 */
package auth.internal;

import java.util.List;

public interface ProtoList extends List {
    Object getElement(int index);

    void addBytes(com.google.android.gms.internal.firebase_auth_api.m9_2 bytes);

    List<?> getUnmodifiableList();

    ProtoList makeImmutable();
}
