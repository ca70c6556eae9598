/*
 * Construction fetches the system DownloadManager service through the given Application.
 */
package news.circle.circle.utils;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

public class DownloadUtils {

    public DownloadUtils(Application application) {

        DownloadManager downloadManager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
    }

}
