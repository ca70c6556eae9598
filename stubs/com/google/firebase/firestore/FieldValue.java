// Stand-in for Cloud Firestore's FieldValue: array union and removal applied to a stored field.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public abstract class FieldValue {
    private static final Gson GSON = new Gson();

    abstract JsonElement apply(JsonElement current);

    static FieldValue set(Object value) {
        JsonElement element = GSON.toJsonTree(value);
        return new FieldValue() {
            @Override
            JsonElement apply(JsonElement current) {
                return element == null ? JsonNull.INSTANCE : element;
            }
        };
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue() {
            @Override
            JsonElement apply(JsonElement current) {
                JsonArray result = copy(current);
                for (Object element : elements) {
                    JsonElement json = GSON.toJsonTree(element);
                    if (!result.contains(json)) {
                        result.add(json);
                    }
                }
                return result;
            }
        };
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue() {
            @Override
            JsonElement apply(JsonElement current) {
                JsonArray result = copy(current);
                for (Object element : elements) {
                    JsonElement json = GSON.toJsonTree(element);
                    while (result.remove(json)) {
                        // every equal element goes
                    }
                }
                return result;
            }
        };
    }

    private static JsonArray copy(JsonElement current) {
        return current != null && current.isJsonArray() ? current.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
