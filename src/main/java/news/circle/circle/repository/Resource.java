/*
 * Wraps a Status together with optional data and a message, and is built through static factories
 * that each fix the status and set count to zero. status, data and message are final, while count
 * and error stay public and writable. equals and hashCode compare status, message and data only.
 */
package news.circle.circle.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * A generic class that contains data and status about loading this data.
 */
public class Resource<T> {

    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    /**
     * Every factory sets this to 0; only a direct constructor call gives another value. It plays
     * no part in equals or hashCode.
     */
    public int count = 0;

    /**
     * Set only by the five-argument constructor, which error() is the only factory to use.
     */
    @Nullable
    public Throwable error;

    public Resource(@NonNull Status status, @Nullable T data,
                    @Nullable String message, int count) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.count = count;
    }

    public Resource(@NonNull Status status, @Nullable T data,
                    @Nullable String message, int count, Throwable error) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.count = count;
        this.error = error;
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(Status.SUCCESS, data, null, 0);
    }

    public static <T> Resource<T> cache(@NonNull T data) {
        return new Resource<>(Status.CACHE, data, null, 0);
    }

    public static <T> Resource<T> error(Throwable ex, @NonNull String msg, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, msg, 0, ex);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null, 0);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Resource<?> resource = (Resource<?>) obj;
        if (status != resource.status) {
            return false;
        }
        // Two ERROR resources with message "x", equal data but different Throwables or counts
        // compare equal, because error and count are ignored.
        if (message != null ? !TextUtils.equals(message, resource.message) : resource.message != null) {
            return false;
        }
        return Objects.equals(data, resource.data);
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        // Uses the same three fields as equals, so resources that are equal also hash alike.
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "Resource{"
                + "status=" + status
                + ", message='" + message + '\''
                + ", data=" + data
                + '}';
    }
}
