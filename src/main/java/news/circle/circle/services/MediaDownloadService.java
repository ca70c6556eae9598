/*
 * Downloads one media file for a story while a foreground notification shows progress, then hands
 * the file to a share intent and reports the share to the backend. onStartCommand reads the story,
 * media, target package and action value from the intent, shows the notification, then starts a
 * FileDownloadTask. The task's listener updates the notification and the bound CallBack, then
 * stops the service. A successful load goes on to shareMedia; a failure that is not a cancellation
 * falls back to openShareTarget. When a backend report succeeds, the story's stored share count is
 * incremented.
 */
package news.circle.circle.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import androidx.core.app.NotificationCompat;

import java.io.File;

import news.circle.circle.R;
import news.circle.circle.interfaces.MediaLoadListener;
import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.utils.FileDownloadTask;
import news.circle.circle.utils.Utility;

import dagger.Lazy;

public class MediaDownloadService extends Hilt_MediaDownloadService {

    /**
     * Set in onCreate and used to create the channel and to refresh notification 1001 while
     * progress comes in.
     */
    public NotificationManager notificationManager;
    /**
     * Created by showForegroundNotification; the download callbacks change it, so it must exist
     * before startDownload runs.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Holds the Rx subscriptions for share reports made by shareMedia and openShareTarget.
     */
    public CompositeDisposable compositeDisposable;
    /**
     * Task of the most recent startDownload call; cancelDownload acts on this one only.
     */
    public FileDownloadTask downloadTask;

    /**
     * Lazy handles, filled by MediaDownloadService_MembersInjector and resolved with get() only
     * when a share is reported.
     */
    public Lazy<CircleDatabase> circleDatabaseProvider;
    public Lazy<CircleService> circleServiceProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            compositeDisposable = new CompositeDisposable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every error, including a null intent, is caught and printed; START_NOT_STICKY means the
     * system will not restart the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Story story = intent.getParcelableExtra("story");
            Media entity = intent.getParcelableExtra("media");
            String packageName = intent.getStringExtra("packageName");
            String actionValue = intent.getStringExtra("actionValue");
            // Must come before startDownload, because the download callbacks use
            // notificationBuilder.
            showForegroundNotification();
            startDownload(story, entity, packageName, actionValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Bound clients get this binder and call getService() to reach the instance, for example to
     * set a CallBack or to cancel.
     */
    public MyBinder binder = new MyBinder();

    public class MyBinder extends Binder {
        public MediaDownloadService getService() {
            return MediaDownloadService.this;
        }
    }

    /**
     * Told about the download's outcome and its progress (0 to 100), always along with the story
     * being shared.
     */
    public interface CallBack {
        void onStoryLoaded(Story story);

        void onDownloadFailed(Story story);

        void onDownloadCancelled(Story story);

        void onDownloadProgress(int progress, Story story);
    }

    /**
     * Volatile because a bound client sets it while the download's callbacks read it; if it is
     * null, notifications are skipped.
     */
    public volatile CallBack callBack;

    /**
     * If no download has started, downloadTask is null and the exception is caught and printed.
     */
    public void cancelDownload() {
        try {
            downloadTask.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Picks the URL from the story's share type and the media's available URLs. Example: "actual"
     * with no watermark video URL but a share image URL downloads the share image. Any other share
     * type leaves contentUrl empty.
     */
    public void startDownload(Story story, Media entity, String packageName, String actionValue) {
        try {
            // A preview share uses an image; an actual share prefers the watermarked video
            String contentUrl = "";
            switch (story.getShareType()) {
                case "preview":
                    if (!TextUtils.isEmpty(entity.getShareImgUrl())) {
                        contentUrl = entity.getShareImgUrl();
                    } else {
                        contentUrl = entity.getImgUrl();
                    }
                    break;
                case "actual":
                    if (!TextUtils.isEmpty(entity.getWatermarkVideoUrl())) {
                        contentUrl = entity.getWatermarkVideoUrl();
                    } else if (!TextUtils.isEmpty(entity.getShareImgUrl())) {
                        contentUrl = entity.getShareImgUrl();
                    } else {
                        contentUrl = entity.getImgUrl();
                    }
                    break;
            }

            Log.d("efdwxc: ", "startDownload: contentUrl: " + contentUrl);
            downloadTask = new FileDownloadTask(new MediaLoadListener() {
                @Override
                public void onMediaLoaded(String fileUrl, String filePath) {
                    try {
                        Log.d("efdwxc: ", "onMediaLoaded: fileUrl: " + fileUrl);
                        Log.d("efdwxc: ", "onMediaLoaded: filePath: " + filePath);
                        // At completion the notification text is changed, but the notification is
                        // then removed by stopForeground(true).
                        notificationBuilder.setContentText("Content Loaded").setProgress(100, 100, false);
                        stopForeground(true);
                        // The service is stopped before sharing; shareMedia still runs inside this
                        // callback afterward.
                        stopSelf();
                        if (callBack != null)
                            callBack.onStoryLoaded(story);
                        shareMedia(story, entity, filePath, packageName, actionValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMediaLoadFailed(String fileUrl, Throwable exception) {
                    try {
                        Log.d("efdwxc: ", "onFailedToLoad: fileUrl: " + fileUrl);
                        Log.d("efdwxc: ", "onFailedToLoad: exc: " + exception.toString());
                        // An exception whose message is exactly "Cancelled" is treated as a user
                        // cancellation: no share fallback is tried.
                        if ("Cancelled".equals(exception.getMessage())) {
                            notificationBuilder
                                    .setContentText("Download Cancelled")
                                    .setProgress(100, 0, false);
                            stopForeground(true);
                            stopSelf();
                            if (callBack != null)
                                callBack.onDownloadCancelled(story);
                        } else {
                            notificationBuilder.setContentText("Download Failed").setProgress(100, 0, false);
                            stopForeground(true);
                            stopSelf();
                            if (callBack != null)
                                callBack.onDownloadFailed(story);
                            // On a real failure the share target is still opened, without the
                            // media, through openShareTarget.
                            openShareTarget(story, packageName, actionValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onMediaProgress(String fileUrl, int current) {
                    try {
                        Log.d("efdwxc: ", "onMediaLoading: fileUrl: " + fileUrl);
                        if (callBack != null)
                            callBack.onDownloadProgress(current, story);
                        notificationBuilder.setProgress(100, current, false);
                        // The notification uses id 1001, the same as the foreground one, so each
                        // update replaces it; the update is skipped at 100 because completion is
                        // handled in onMediaLoaded.
                        if (current != 100)
                            notificationManager.notify(1001, notificationBuilder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The download runs on the task; the results come back only through the listener
            // above.
            downloadTask.execute(contentUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showForegroundNotification() {
        try {
            // Notification channels exist only from API 26 (O) on; on older versions the builder's
            // channel id is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.default_download_channel_id), "Share", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription("Share notifications");
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_download_channel_id));
            notificationBuilder
                    .setContentTitle("Sharing")
                    .setContentText("Loading Content")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setSound(null)
                    .setPriority(NotificationCompat.PRIORITY_MAX);
            // Indeterminate progress until the first onMediaProgress call sets a real value.
            notificationBuilder.setProgress(100, 0, true);
            // Id 1001 here is the one that progress updates replace.
            startForeground(1001, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the downloaded file to a share intent and reports the share. For a package other
     * than "Download" the intent is started first; with "Download" only the report is sent.
     */
    public void shareMedia(Story story, Media entity, String filePath,
                    String packageName, String actionValue) {
        try {
            String storyId = Utility.firstUnderscoreSegment(story.getId());

            Intent shareIntent;
            shareIntent = Utility.createShareIntent(story, packageName);

            // Mirrors the URL choice in startDownload, so the type matches the file. Example:
            // "preview" gives "image", and "actual" with a watermark video URL gives "video".
            String mimeType = "";
            switch (story.getShareType()) {
                case "preview":
                    mimeType = "image";
                    break;
                case "actual":
                    if (!TextUtils.isEmpty(entity.getWatermarkVideoUrl())) {
                        mimeType = "video";
                    } else if (!TextUtils.isEmpty(entity.getShareImgUrl())) {
                        mimeType = "image";
                    } else {
                        mimeType = "image";
                    }
                    break;
            }

            // The authority is the app's package name followed by ".provider", so a FileProvider
            // with that authority must be declared and must cover filePath.
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(this,
                            this.getPackageName() + ".provider",
                            new File(filePath)));

            // Lets the receiving app read the content URI without any storage permission of its
            // own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (TextUtils.equals("image", mimeType)) {
                shareIntent.setType("image/*");
            } else {
                shareIntent.setType("*/*");
            }


            // The activity report names the action value and the story, as type "stories" and the
            // id's first underscore segment.
            Action action = new Action();
            action.setValue(actionValue);

            ActivityRequest request = new ActivityRequest();
            request.setAction(action);

            ActivityObject object = new ActivityObject();
            object.setType("stories");
            object.setValue(Utility.firstUnderscoreSegment(storyId));
            request.setObject(object);

            // Report the share and, on success, bump the stored share count
            if (!packageName.equals("Download")) {
                try {
                    // If starting the share activity throws, the catch below logs the error and no
                    // report is sent.
                    startActivity(shareIntent);
                    Disposable disposable = circleServiceProvider.get().createActivityObservable(request)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(new Consumer<ActivityResponse>() {
                                @Override
                                public void accept(ActivityResponse response) throws Exception {
                                    try {
                                        // Runs on the io scheduler only after the report succeeds;
                                        // errors from the request go to Timber.
                                        circleDatabaseProvider.get().storyDao().incrementShareCount(story.getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, timber.log.Timber::e);
                    compositeDisposable.add(disposable);

                } catch (Exception x) {
                    timber.log.Timber.e(x);
                }
            } else {
                // The "Download" target launches no share activity here and only records the
                // share.
                Disposable disposable = circleServiceProvider.get().createActivityObservable(request)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(new Consumer<ActivityResponse>() {
                            @Override
                            public void accept(ActivityResponse response) throws Exception {
                                try {
                                    circleDatabaseProvider.get().storyDao().incrementShareCount(story.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, timber.log.Timber::e);
                compositeDisposable.add(disposable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback after a failed download: it opens the share intent, without media, and reports the
     * share, but only for "Download" or one specific package; for any other package it does
     * nothing.
     */
    public void openShareTarget(Story story, String packageName, String actionValue) {
        try {
            String storyId = Utility.firstUnderscoreSegment(story.getId());

            Intent shareIntent;
            shareIntent = Utility.createShareIntent(story, packageName);


            if (packageName.equals("Download") || packageName.equals("com.zhiliaoapp.musically")) {
                try {
                    startActivity(shareIntent);
                    Action action = new Action();
                    action.setValue(actionValue);
                    ActivityRequest request = new ActivityRequest();
                    request.setAction(action);

                    ActivityObject object = new ActivityObject();
                    object.setType("stories");
                    object.setValue(Utility.firstUnderscoreSegment(storyId));
                    request.setObject(object);

                    // The report and the share-count increment work the same way as in shareMedia,
                    // and are skipped if startActivity throws.
                    Disposable disposable = circleServiceProvider.get().createActivityObservable(request)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(new Consumer<ActivityResponse>() {
                                @Override
                                public void accept(ActivityResponse response) throws Exception {
                                    try {
                                        circleDatabaseProvider.get().storyDao().incrementShareCount(story.getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, timber.log.Timber::e);
                    compositeDisposable.add(disposable);

                } catch (Exception x) {
                    timber.log.Timber.e(x);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
