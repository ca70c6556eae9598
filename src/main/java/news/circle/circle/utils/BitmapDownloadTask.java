/*
 * Downloads and decodes an image on an AsyncTask background thread, using only the first URL
 * passed to execute. The connection is wrapped for Firebase Performance monitoring. Any failure,
 * such as a malformed URL or a network error, is logged and yields null, and BitmapFactory also
 * returns null for data it cannot decode.
 */
package news.circle.circle.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {

    @Override
    public Bitmap doInBackground(String... params) {
        return downloadBitmap(params[0]);
    }

    public final Bitmap downloadBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(imageUrl.openConnection());
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }
}
