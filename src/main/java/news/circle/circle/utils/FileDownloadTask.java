/*
 * Downloads one URL on a background thread into a Circle folder under the public Downloads
 * directory. A file already there is reused when its length equals the server's content length.
 * doInBackground returns an AsyncTaskResult that holds a JSON object with fileUrl, plus filePath
 * on success or the exception on failure. onPostExecute passes this to the MediaLoadListener as
 * loaded or failed. Progress percentages go to onMediaProgress tagged with lastUrl, and the size
 * and duration of the transfer feed ConnectionClassManager's bandwidth estimate.
 */
package news.circle.circle.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import com.facebook.network.connectionclass.ConnectionClassManager;

import news.circle.circle.interfaces.MediaLoadListener;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FileDownloadTask extends AsyncTask<String, Integer, news.circle.circle.utils.AsyncTaskResult<JSONObject>> {

    public MediaLoadListener listener;
    /**
     * Set on the worker thread before any progress is published, and read on the main thread in
     * onProgressUpdate to tag each update.
     */
    public String lastUrl;

    public FileDownloadTask(MediaLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public AsyncTaskResult<JSONObject> doInBackground(String... strings) {
        String fileName = Utility.getFileNameFromUrl(strings[0]);
        Log.d("efdwxc: ", "doInBackground: fileName: " + fileName);
        File publicFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File circleFolder = new File(publicFolder, "/Circle");
        // mkdir creates only the last folder level, and its result is not checked. If it fails,
        // opening the output stream throws and the task reports a failure.
        if (!circleFolder.exists()) {
            circleFolder.mkdir();
        }
        File file = new File(circleFolder, fileName);

        try {
            lastUrl = strings[0];
            Log.d("efdwxc: ", "doInBackground: url: " + lastUrl);

            URL url11 = new URL(strings[0]);
            // This connection is opened only to read the content length. The bytes come from a
            // second request made through openStream below.
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url11.openConnection());
            connection.connect();

            int lengthOfFile = connection.getContentLength();
            Log.d("efdwxc: ", "doInBackground: lengthOfFile: " + lengthOfFile);
            // getContentLength returns -1 when the server sends no length. Since a file's length
            // is never negative, no existing file matches in that case, and the download always
            // runs.
            if (file.exists() && file.length() == lengthOfFile) {
                Log.d("efdwxc: ", "doInBackground: file already exist");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fileUrl", strings[0]);
                jsonObject.put("filePath", file.getPath());

                return new news.circle.circle.utils.AsyncTaskResult<>(jsonObject);
            }

            long time = System.currentTimeMillis();
            InputStream inputStream = new java.io.BufferedInputStream(FirebasePerfUrlConnection.openStream(url11), 8192);
            OutputStream outputStream = new FileOutputStream(file);
            byte data[] = new byte[1024];
            long total = 0;
            int percent = -1;
            int count;
            // The loop also stops once the task is cancelled. AsyncTask then calls onCancelled
            // instead of onPostExecute, and the partly written file stays on disk.
            while ((count = inputStream.read(data)) != -1 && !isCancelled()) {
                total += count;
                // The percentage is taken of the content length: 512000 of 1024000 bytes gives 50,
                // and it is published only when that whole number changes. With an unknown length
                // of -1 the value is negative. A length of 0 throws ArithmeticException, which the
                // catch reports as a failure.
                int percentage = (int) ((total * 100) / lengthOfFile);
                if (percent != percentage) {
                    publishProgress(percentage);
                }

                outputStream.write(data, 0, count);
                percent = percentage;
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();
            long endTime = System.currentTimeMillis();

            // The elapsed time covers only the second stream's transfer, not the connection that
            // probed the length.
            ConnectionClassManager.getInstance().addBandwidth(total, endTime - time);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileUrl", strings[0]);
            jsonObject.put("filePath", file.getAbsolutePath());

            return new news.circle.circle.utils.AsyncTaskResult<>(jsonObject);
        } catch (Exception e) {
            // Any failure first forces progress to 100, then returns the error with fileUrl kept
            // so the listener can tell which download failed.
            publishProgress(100);
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("fileUrl", strings[0]);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            Timber.e(e);
            return new news.circle.circle.utils.AsyncTaskResult<>(jsonObject1, e);
        }
    }

    @Override
    public void onCancelled(AsyncTaskResult<JSONObject> jsonObjectAsyncTaskResult) {
        super.onCancelled(jsonObjectAsyncTaskResult);
        // Cancellation reports an empty URL rather than lastUrl.
        listener.onMediaLoadFailed("", new Throwable("Cancelled"));
    }

    @Override
    public void onPostExecute(AsyncTaskResult<JSONObject> jsonObjectAsyncTaskResult) {
        super.onPostExecute(jsonObjectAsyncTaskResult);
        // A result with an error goes to onMediaLoadFailed, and any other result goes to
        // onMediaLoaded with both stored keys.
        if (jsonObjectAsyncTaskResult.getError() != null) {
            try {
                listener.onMediaLoadFailed(jsonObjectAsyncTaskResult.getResult().getString("fileUrl"), jsonObjectAsyncTaskResult.getError());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            try {
                listener.onMediaLoaded(jsonObjectAsyncTaskResult.getResult().getString("fileUrl"), jsonObjectAsyncTaskResult.getResult().getString("filePath"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        listener.onMediaProgress(lastUrl, values[0]);
    }
}
