/*
 * Gives the tus client upload URLs that persist across app restarts, so interrupted uploads can be
 * resumed. get, set and remove all ignore an empty key. A missing or unparseable value reads as
 * null, and a malformed value is deleted when read.
 */
package news.circle.circle.tus;

import android.content.SharedPreferences;
import android.os.Build;

import java.net.MalformedURLException;
import java.net.URL;

import io.tus.java.client.TusURLStore;

/**
 * Implementation of {@link TusURLStore} using {@link SharedPreferences}.
 * Upload URLs are stored with the given key as the preference key and the URL as the value.
 */
public class TusPreferencesURLStore implements TusURLStore {
    public SharedPreferences preferences;


    public TusPreferencesURLStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public URL get(String key) {
        if (key.length() == 0) {
            return null;
        }

        // A missing key defaults to "", which the next check turns into null.
        String urlString = preferences.getString(key, "");
        if (urlString.length() == 0) {
            return null;
        }

        try {
            // A malformed value is removed so that later lookups do not keep failing on it.
            return new URL(urlString);
        } catch (MalformedURLException e) {
            // Remove wrong url from preferences store
            remove(key);

            return null;
        }
    }



    @Override
    public void set(String key, URL url) {
        String urlString = url.toString();
        if (key.length() == 0) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, urlString);
        // apply() updates memory at once and writes to disk in the background; on older releases
        // commit() writes synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }


    public void remove(String key) {
        if (key.length() == 0) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
