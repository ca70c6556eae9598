/*
 * Builds a TusClient whose upload creation URL comes from the circle.tus.url system property,
 * falling back to a fixed default. The client resumes uploads by keeping their URLs in the private
 * "tus" SharedPreferences through TusPreferencesURLStore.
 */
package news.circle.circle.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import io.tus.java.client.TusClient;

import java.net.URL;

import news.circle.circle.tus.TusPreferencesURLStore;

public class TusUtils {

    public TusClient tusClient;

    public TusUtils(Application application){
        try {
            SharedPreferences pref = application.getSharedPreferences("tus", 0);
            tusClient = new TusClient();
            tusClient.setUploadCreationURL(new URL(System.getProperty("circle.tus.url", "https://uploads.example/uploads")));
            tusClient.enableResuming(new TusPreferencesURLStore(pref));
            Log.d("efvrvr: ", " tus utils injected");
        }
        catch (Exception e){
            // On failure, such as a malformed URL, the error is only logged; tusClient may then be
            // null or partly configured, and getTusClient returns it as it is.
            Log.e("TusClient", e.getMessage());
            Log.d("efvrvr: ", " tus utils injection exception");
            e.printStackTrace();
        }
    }

    public TusClient getTusClient() {
        return tusClient;
    }
}
