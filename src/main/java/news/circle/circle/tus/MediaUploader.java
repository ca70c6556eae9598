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

/**
 * Holds the state of one upload and posts its progress to the screen as broadcasts. Calling
 * reset() detaches it, after which later updates and analytics are dropped.
 */
public class MediaUploader {

    public Activity activity;
    public TusClient tusUpload;
    public BaseMediaComponent mediaComponent;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    public String broadcastAction;
    public long startTime, endTime;

    /**
     * These static accessors let the upload task in MediaUploader$1 reach the fields and methods
     * of this uploader.
     */
    public static TusClient getTusUpload(MediaUploader uploader) {
        return uploader.tusUpload;
    }

    public static Activity getActivity(MediaUploader uploader) {
        return uploader.activity;
    }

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
     * Clearing activity turns broadcastUpdate and reportUploadResultAsync into no-ops. Clearing
     * either field also ends the progress loop in the upload task.
     */
    public void reset() {
        tusUpload = null;
        activity = null;
    }

    /**
     * Does nothing once reset. The component is sent as JSON under "mediaString" with
     * broadcastAction as the intent action. A finished update resets the uploader after sending,
     * so the final state is the last broadcast.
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
     * Failures are only printed, including a null mediaComponent or a null broadcastAction. "time"
     * is endTime minus startTime, so 1000 and 4500 give "3500". An unlisted action sends the event
     * with no "template".
     */
    private void sendUploadAnalytics(String status, String cause) {
        try {
            File file = new File(mediaComponent.getFilePath());
            long fileSize = file.length();
            long timeDifference = endTime - startTime;
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("time", String.valueOf(timeDifference));
            properties.put("type", mediaComponent.getType());
            properties.put("remoteUrl", mediaComponent.getRemoteUrl());
            properties.put("fileSize", String.valueOf(fileSize));
            properties.put("status", status);
            properties.put("cause", cause);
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
        // Skipped when detached or when either timestamp is still 0, so only complete timings are
        // sent. The caller is not blocked by the file and network work.
        if((activity != null) && (startTime != 0) && (endTime != 0)) {
            Thread streamThread = new Thread(() -> sendUploadAnalytics(status, cause));
            streamThread.setDaemon(false);
            streamThread.start();
        }
    }

}
