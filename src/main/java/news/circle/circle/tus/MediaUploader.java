/*
 * Uploads one media file to a tus server and reports its progress and outcome to the app.
 * UploadTask, a TusExecutor, drives the transfer in 1 MiB chunks on the thread that calls
 * makeAttempt. It posts progress and the final state onto the activity's UI thread, where
 * broadcastUpdate serializes the BaseMediaComponent to JSON and broadcasts it under
 * broadcastAction. The outcome is also sent as an analytics event from a separate thread. The
 * activity and tusUpload fields are shared state: reset() clears both, which stops the chunk loop
 * and turns later broadcasts and reports into no-ops.
 */
package news.circle.circle.tus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import io.tus.java.client.TusClient;

import java.io.File;
import java.util.HashMap;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.utils.ClevertapUtils;
import android.util.Log;
import io.tus.java.client.ProtocolException;
import io.tus.java.client.TusExecutor;
import io.tus.java.client.TusUploader;
import java.io.IOException;
import io.tus.java.client.TusUpload;

public class MediaUploader {

    /**
     * Used to post UI work and to send broadcasts; each user checks it for null, since reset()
     * clears it.
     */
    public Activity activity;
    /**
     * The chunk loop in UploadTask checks this before every chunk and stops once reset() has set
     * it to null.
     */
    public TusClient tusUpload;
    public BaseMediaComponent mediaComponent;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    /**
     * Action of every broadcast Intent; sendUploadAnalytics also maps four known values of it to a
     * template name.
     */
    public String broadcastAction;
    /**
     * Their difference becomes the analytics "time" property. endTime comes from
     * System.currentTimeMillis, so startTime must be in the same milliseconds, and
     * reportUploadResultAsync sends nothing while either is 0.
     */
    public long startTime, endTime;

    /**
     * These static accessors let the nested UploadTask reach the fields and methods
     * of this uploader.
     */
    public static TusClient getTusUpload(MediaUploader uploader) {
        return uploader.tusUpload;
    }

    public static Activity getActivity(MediaUploader uploader) {
        return uploader.activity;
    }

    /**
     * Stores the time and returns the same value, so a caller can use it inline.
     */
    public static long setEndTime(MediaUploader uploader, long endTime) {
        uploader.endTime = endTime;
        return endTime;
    }

    public static void reportUploadResult(MediaUploader uploader, String status, String cause) {
        uploader.reportUploadResultAsync(status, cause);
    }

    public static BaseMediaComponent getMediaComponent(MediaUploader uploader) {
        return uploader.mediaComponent;
    }

    public static void broadcastComponent(MediaUploader uploader, BaseMediaComponent component, boolean isFinished) {
        uploader.broadcastUpdate(component, isFinished);
    }

    /**
     * Ends the upload's lifecycle: once both references are null, broadcasts and reports are
     * skipped and a running makeAttempt loop exits before its next chunk.
     */
    public void reset() {
        tusUpload = null;
        activity = null;
    }

    /**
     * Called on the UI thread by UploadTask and does nothing after reset(). The component goes out
     * as a single "mediaString" JSON extra, and a finished update resets the uploader, so it is
     * the last broadcast.
     */
    public final void broadcastUpdate(BaseMediaComponent component, boolean isFinished) {
        if (activity == null)
            return;
        String mediaString = new Gson().toJson(component, BaseMediaComponent.class);
        Bundle bundle = new Bundle();
        bundle.putString("mediaString", mediaString);
        Intent broadCastIntent = new Intent(broadcastAction);
        broadCastIntent.putExtras(bundle);
        activity.sendBroadcast(broadCastIntent);
        if (isFinished)
            reset();
    }

    /**
     * Runs on a background thread. The file size is read when the event is sent, so a file that no
     * longer exists reports 0.
     */
    private void sendUploadAnalytics(String status, String cause) {
        try {
            File file = new File(mediaComponent.getFilePath());
            long fileSize = file.length();
            // Example: startTime 1000 and endTime 4500 give "3500".
            long timeDifference = endTime - startTime;
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("time", String.valueOf(timeDifference));
            properties.put("type", mediaComponent.getType());
            properties.put("remoteUrl", mediaComponent.getRemoteUrl());
            properties.put("fileSize", String.valueOf(fileSize));
            properties.put("status", status);
            properties.put("cause", cause);
            // Actions outside these four add no template property. A null broadcastAction throws
            // here, the catch below absorbs it, and the event is dropped.
            switch (broadcastAction) {
                case "media_uploader_response_news_short":
                    properties.put("template", "news_short");
                    break;
                case "media_uploader_response_blog":
                    properties.put("template", "blog");
                    break;
                case "media_uploader_response_single_video":
                    properties.put("template", "video");
                    break;
                case "media_uploader_response_tap_tap":
                    properties.put("template", "circle_story");
                    break;
            }

            clevertapRepository.sendEvent("media_uploading_time", properties, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportUploadResultAsync(String status, String cause) {
        // The guard runs on the caller's thread, so it must run before the final broadcast resets
        // activity; UploadTask keeps that order.
        if((activity != null) && (startTime != 0) && (endTime != 0)) {
            // The analytics work runs on its own new thread so that file access and the event call
            // do not hold up the caller.
            Thread streamThread = new Thread(() -> sendUploadAnalytics(status, cause));
            streamThread.setDaemon(false);
            streamThread.start();
        }
    }

    static class UploadTask extends TusExecutor {
        /**
         * One-element arrays: every read and write uses index 0. Whoever supplied the same arrays
         * can therefore see the byte counts, the upload URL and the success flag after the
         * attempt.
         */
        public float[] bytesUploaded;
        public float[] bytesTotal;
        public TusUpload upload;
        public String[] uploadIds;
        public boolean[] uploadSucceeded;
        public MediaUploader uploader;

        /**
         * Called only through runOnUiThread. Broadcasts with isFinished false, so the uploader
         * stays live for later updates.
         */
        private void updateProgress(int progress) {
            MediaUploader.getMediaComponent(this.uploader).setProgress(progress);
            MediaUploader.getMediaComponent(this.uploader).setStatus("uploading");
            MediaUploader.broadcastComponent(this.uploader, MediaUploader.getMediaComponent(this.uploader), false);
        }

        /**
         * Final success broadcast; passing true resets the uploader, so no later update reaches
         * the activity.
         */
        private void onUploadSuccess() {
            MediaUploader.getMediaComponent(this.uploader).setStatus("uploaded");
            MediaUploader.getMediaComponent(this.uploader).setProgress(100);
            MediaUploader.broadcastComponent(this.uploader, MediaUploader.getMediaComponent(this.uploader), true);
        }

        /**
         * Final failure broadcast. Progress keeps its last value, and the uploader is reset just
         * as on success.
         */
        private void onUploadFailed() {
            MediaUploader.getMediaComponent(this.uploader).setStatus("upload-failed");
            MediaUploader.broadcastComponent(this.uploader, MediaUploader.getMediaComponent(this.uploader), true);
        }

        @Override
        public void makeAttempt() throws ProtocolException, IOException {
            // resumeOrCreateUpload uses the client's URL store and the upload's fingerprint to
            // continue an earlier upload where it can. The first offset read below may therefore
            // already be above 0.
            TusUploader uploader = MediaUploader.getTusUpload(this.uploader).resumeOrCreateUpload(this.upload);
            // Each uploadChunk call sends at most 1,048,576 bytes.
            uploader.setChunkSize(1024 * 1024);
            do {
                bytesTotal[0] = upload.getSize();
                bytesUploaded[0] = uploader.getOffset();
                // Progress is taken before each chunk, so the last value, read just before
                // uploadChunk returns -1, is normally 100. Any nonzero fraction rounds up, e.g.
                // 5,242,880 of 10,485,760 bytes gives 50 and 1 byte of 1,000 gives 1. A size of 0
                // gives 0/0 = NaN, which casts to 0.
                int progress = (int) Math.ceil(bytesUploaded[0] / bytesTotal[0] * 100);
                Log.d("fghbvhgf: ", "totalBytes" + bytesTotal[0]);
                Log.d("fghbvhgf: ", "bytesuploade" + bytesUploaded[0]);
                // Skipped once reset() has cleared the activity.
                if (MediaUploader.getActivity(this.uploader) != null) {
                    MediaUploader.getActivity(this.uploader).runOnUiThread(() -> {
                        updateProgress(progress);
                    });
                }
            } while ((MediaUploader.getTusUpload(this.uploader) != null) && (MediaUploader.getActivity(this.uploader) != null) && (uploader.uploadChunk() > -1));
            // The URL is read before finish(), which ends the upload request.
            this.uploadIds[0] = uploader.getUploadURL().toString();
            uploader.finish();
            // Two checks give four outcomes. All bytes sent with a URL present is success, and
            // each other combination reports failure with its own cause string. Every branch sets
            // endTime first, because reportUploadResultAsync sends nothing while endTime is 0.
            if (
                    (bytesUploaded[0] == bytesTotal[0]) && (this.uploadIds[0] != null)
            ) {
                uploadSucceeded[0] = true;
                MediaUploader.setEndTime(this.uploader, System.currentTimeMillis());
                MediaUploader.reportUploadResult(this.uploader, "success", "");
            } else if (
                    (bytesUploaded[0] == bytesTotal[0]) && (this.uploadIds[0] == null)
            ) {
                uploadSucceeded[0] = false;
                MediaUploader.setEndTime(this.uploader, System.currentTimeMillis());
                MediaUploader.reportUploadResult(this.uploader, "failure", "upload failed due to missing id");
            } else if (
                    (bytesUploaded[0] != bytesTotal[0]) && (this.uploadIds[0] != null)
            ) {
                uploadSucceeded[0] = false;
                MediaUploader.setEndTime(this.uploader, System.currentTimeMillis());
                MediaUploader.reportUploadResult(this.uploader, "failure", "upload failed due to bytes conflicts");
            } else {
                uploadSucceeded[0] = false;
                MediaUploader.setEndTime(this.uploader, System.currentTimeMillis());
                MediaUploader.reportUploadResult(this.uploader, "failure", "upload stopped");
            }

            // The final broadcast is posted after the report above, because that broadcast resets
            // the uploader and the report's guard needs the activity still set.
            if (uploadSucceeded[0]) {
                if (MediaUploader.getActivity(this.uploader) != null) {
                    MediaUploader.getActivity(this.uploader).runOnUiThread(() -> onUploadSuccess());
                }
            } else {
                if (MediaUploader.getActivity(this.uploader) != null) {
                    MediaUploader.getActivity(this.uploader).runOnUiThread(() -> onUploadFailed());
                }
            }
        }

    }
}
