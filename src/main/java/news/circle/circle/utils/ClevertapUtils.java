/*
 * Reads the CleverTap ID from the default SDK instance on every call. If the instance is null or
 * the lookup throws, the error is logged and the ID stored by an earlier call is returned, which
 * is null if none was stored.
 */
package news.circle.circle.utils;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import java.util.Objects;

import timber.log.Timber;

public class ClevertapUtils {
    public final Context context;
    private String cleverTapId;

    public ClevertapUtils(Context context) {
        this.context = context;
    }


    public String getCleverTapId() {
        try {
            CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(context);
            // Turns a null default instance into an exception, so it takes the logged fallback
            // path.
            Objects.requireNonNull(cleverTapAPI);
            cleverTapId = cleverTapAPI.getCleverTapID();
        } catch (Exception e) {
            Timber.e(e);
        }
        return cleverTapId;
    }
}
