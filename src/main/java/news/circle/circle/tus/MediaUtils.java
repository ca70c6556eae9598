/*
 * Maps a remote URL to a local path: the text after its last slash, e.g. "clip.mp4", goes to
 * Utility.getGeneratedFilePath.
 */
package news.circle.circle.tus;

import android.content.Context;

import news.circle.circle.utils.Utility;

public class MediaUtils {
    public static String getLocalizedName(String remoteUrl, Context context) {
        int startIndex = remoteUrl.lastIndexOf("/");
        String videoName = remoteUrl.substring(startIndex + 1);
        return Utility.getGeneratedFilePath(context, videoName);
    }

}
