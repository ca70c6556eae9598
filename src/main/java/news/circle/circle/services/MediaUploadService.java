/*
 * Uploads one media item per start command to a tus server from a foreground Android service,
 * compressing large high-bitrate videos first. onStartCommand decodes the JSON "media" extra into
 * mediaComponent and posts a progress notification under id 2341. It then routes image and audio
 * straight to startUpload, and video through startVideoCompression and a worker thread that ends
 * by calling startUpload. startUpload sets request headers and spawns a thread for runTusUpload,
 * which sends chunks and reports progress through broadcastComponent and the shared
 * notificationBuilder. activeUploads counts started jobs; the terminal paths decrement it and, at
 * zero or below, drop foreground state, cancel the notification and stop the service.
 */
package news.circle.circle.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.vincent.videocompressor.VideoController;

import androidx.core.app.NotificationCompat;

import io.tus.java.client.ProtocolException;
import io.tus.java.client.TusExecutor;
import io.tus.java.client.TusUploader;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.tus.MediaUtils;
import news.circle.circle.tus.TusUploadViaFilePath;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.TusUtils;
import news.circle.circle.utils.Utility;

import dagger.Lazy;

/**
 * The fields are public so that MediaUploadService_MembersInjector can assign the three Lazy
 * providers directly.
 */
public class MediaUploadService extends Hilt_MediaUploadService {

  /**
   * Tag passed to most Log calls in this class.
   */
  public String logTag = "gtbfghv: ";
  /**
   * Obtained once in onCreate; startUpload replaces its headers before every upload.
   */
  public io.tus.java.client.TusClient tusClient;
  /**
   * Holds the component from the latest start command. startForegroundNotification and
   * sendUploadAnalytics read this field rather than a parameter, so a newer command changes what
   * they report.
   */
  public BaseMediaComponent mediaComponent;
  /**
   * Created in startForegroundNotification and mutated by every later phase. Each phase posts it
   * under id 2341, so a single notification always shows the latest state.
   */
  public NotificationCompat.Builder notificationBuilder;
  public NotificationManager notificationManager;

  /**
   * Dagger Lazy defers building the dependency until get() is first called; tusUtilsProvider is
   * first read in onCreate.
   */
  public Lazy<TusUtils> tusUtilsProvider;

  public Lazy<ClevertapRepository> clevertapRepositoryProvider;

  public Lazy<ClevertapUtils> clevertapUtilsProvider;

  /**
   * Reassigned by each attempt in runTusUpload's executor.
   */
  public TusUploader tusUploader;
  /**
   * Incremented in onStartCommand for image, audio and video jobs and decremented when a job
   * reaches a final state; it is atomic because the decrements happen on worker threads.
   */
  private final AtomicInteger activeUploads = new AtomicInteger();
  /**
   * startTime is set and endTime is zeroed by each start command. sendUploadAnalytics reports
   * nothing until endTime has been set again.
   */
  public long startTime;
  public long endTime;

  @Override
  public IBinder onBind(Intent intent) {
    // ServiceBinder declares no methods, so binding gives a client a connection but no API.
    return new ServiceBinder();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Exceptions are swallowed here, so if getTusClient fails, tusClient stays null and
    // startUpload later ends in its failure branch.
    try {
      notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      tusClient = tusUtilsProvider.get().getTusClient();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    // Each teardown step sits in its own try block so that super.onDestroy still runs if one of
    // them throws.
    try {
      stopForeground(true);
      try {
        notificationManager.cancel(2341);
      } catch (Exception e) {
        e.printStackTrace();
      }
      stopSelf();
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    try {
      startTime = System.currentTimeMillis();
      endTime = 0;

      // Android may deliver a null intent when it restarts the service; that case and a missing
      // extra skip all work.
      if (intent != null) {

        if (intent.getExtras() != null) {
          String mediaString = intent.getExtras().getString("media");
          Gson gson = new Gson();
          // Gson returns null for a null string, so a missing "media" key falls through the null
          // check below.
          mediaComponent = gson.fromJson(mediaString, BaseMediaComponent.class);

          if (mediaComponent != null) {
            // The notification is posted before the type switch. An unknown type therefore still
            // shows it, but starts no job and leaves activeUploads unchanged.
            startForegroundNotification();
            // A null type makes the String switch throw, and the outer catch absorbs it.
            switch (mediaComponent.getType()) {
              case "image":
              case "audio":
                // The count is incremented before the job starts so that the decrement at its end
                // pairs with it.
                activeUploads.incrementAndGet();
                startUpload(mediaComponent);
                break;

              case "video":
                activeUploads.incrementAndGet();
                startVideoCompression(mediaComponent);
                break;

              default:
                break;
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Build a progress string like: "45% of 12.3 MB".
   */
  public final String buildProgressText(BaseMediaComponent mediaComponent) {
    // Example: a 12,897,484-byte file at progress 45 gives "45% of 12.3 MB". A missing file has
    // length 0, which gives "45% of 0". A null path throws, and the method returns "".
    String formattedDataSize = "";
    try {
      File fileSize = new File(mediaComponent.getFilePath());
      long dataSizeInByte = fileSize.length();
      String formattedTotalSize = formatFileSize(dataSizeInByte);

      formattedDataSize = mediaComponent.getProgress() + "% of " + formattedTotalSize;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return formattedDataSize;
  }

  /**
   * Get a readable filename
   */
  public final String getDisplayName(BaseMediaComponent mediaComponent) {
    try {
      // Takes the last path segment; an empty name or a null path (which throws) yields "Media".
      String name = new File(mediaComponent.getFilePath()).getName();
      return TextUtils.isEmpty(name) ? "Media" : name;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "Media";
  }

  public void startForegroundNotification() {
    try {
      // Create channel on Oreo+
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // A channel is required to post on Android 8+. Creating one that already exists does not
        // change its importance.
        NotificationChannel notificationChannel = new NotificationChannel(
            getString(R.string.default_upload_channel_id),
            "Upload",
            NotificationManager.IMPORTANCE_LOW
        );
        notificationChannel.setDescription("Upload notifications");
        notificationManager.createNotificationChannel(notificationChannel);
      }

      // Build initial progress notification
      notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_upload_channel_id));

      // On Android 8+ the channel's low importance governs how the notification behaves; the
      // priority applies only to older versions.
      notificationBuilder
          .setContentTitle(("Uploading " + getDisplayName(mediaComponent)))
          .setContentText(buildProgressText(mediaComponent))
          .setSmallIcon(R.mipmap.ic_launcher)
          .setSound(null)
          .setPriority(NotificationCompat.PRIORITY_MAX);

      // Indeterminate at start
      notificationBuilder.setProgress(100, 0, true);

      Notification notification = notificationBuilder.build();

      // The same id 2341 is used by every later notify and cancel call, so they update or remove
      // this foreground notification. If this call throws, the job still proceeds.
      startForeground(2341, notification);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows an indeterminate "Compressing" state and broadcasts status "compressing" before any work
   * starts. Any failure in this setup uploads the original file instead.
   */
  public final void startVideoCompression(BaseMediaComponent mediaComponent) {
    try {
      // switch to "Compressing" phase
      notificationBuilder.setContentText("Compressing");
      notificationBuilder.setProgress(100, 0, true);
      try {
        notificationManager.notify(2341, notificationBuilder.build());
      } catch (Exception e) {
        e.printStackTrace();
      }

      mediaComponent.setStatus("compressing");
      broadcastComponent(mediaComponent);

      // dstPath is the destination file for the compressed output.
      String dstPath = MediaUtils.getLocalizedName(mediaComponent.getRemoteUrl(), this);
      compressInBackground(mediaComponent, dstPath);

    } catch (Exception e) {
      e.printStackTrace();
      startUpload(mediaComponent);
    }
  }

  /**
   * Compression blocks, so it runs off the main thread that calls onStartCommand. If the thread
   * cannot be started, the original file is uploaded directly.
   */
  public final void compressInBackground(BaseMediaComponent mediaComponent, String dstPath) {
    try {
      Thread thread = new Thread(() -> compressIfNeeded(mediaComponent, dstPath));
      thread.setDaemon(false);
      thread.start();
    } catch (Exception e) {
      e.printStackTrace();
      startUpload(mediaComponent);
    }
  }

  /**
   * Every branch ends in startUpload, with either the original or the compressed path. Compression
   * is tried only when the file exceeds 10 bytes and its bitrate is at least 3,000,000. Example:
   * 2,500,000 uploads the original, while 8,000,000 compresses.
   */
  private void compressIfNeeded(BaseMediaComponent mediaComponent, String dstPath) {
    try {
      String video_path = mediaComponent.getFilePath();
      File f = new File(video_path);
      long fileSizeInBytes = f.length();

      // Integer division, used only for logging: 5,500,000 bytes gives 5371 KB, then 5 MB.
      long fileSizeInKB = fileSizeInBytes / 1024;
      long fileSizeInMB = fileSizeInKB / 1024;

      Log.d(logTag, "fileSizeInMB was: " + fileSizeInMB);

      // Only try compression if the file is larger than 10 bytes
      if (fileSizeInBytes > 10) {

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(mediaComponent.getFilePath());
        String withoutcompression_bitrate = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        // A missing bitrate makes parseLong throw, and the catch then uploads the original.
        long withoutcompression_bitrateInInt = Long.parseLong(withoutcompression_bitrate);

        if (withoutcompression_bitrateInInt < 3000000) {
          Log.d(logTag, "bitrate less than 3000000: " + withoutcompression_bitrateInInt);
          startUpload(mediaComponent);
          return;
        }

        Log.d("edcrvef: ", "media compression started size: " + fileSizeInMB);

        // The call runs synchronously on this worker thread; a false result uploads the original
        // file.
        boolean success = VideoController.getInstance().convertVideo(
            video_path,
            dstPath,
            2,
            null
        );

        if (success) {
          Log.d("edcrvef: ", "media compression ended");
          MediaMetadataRetriever metaRetriever2 = new MediaMetadataRetriever();
          metaRetriever2.setDataSource(video_path);
          String withoutCompDuration = metaRetriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
          long withoutCompDurationInInt = Long.parseLong(withoutCompDuration);
          // Durations are in milliseconds and truncated to whole seconds; for example, 62,900
          // becomes 62.
          withoutCompDurationInInt = withoutCompDurationInInt / 1000;

          // The same retriever is reused by pointing it at the compressed output.
          metaRetriever2.setDataSource(dstPath);
          String compressedDuration = metaRetriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
          long compressedDurationInInt = Long.parseLong(compressedDuration);
          compressedDurationInInt = compressedDurationInInt / 1000;

          Log.d("edcrvef", "media compressed");
          Log.d("edcrvef", "original duration: in sec " + withoutCompDurationInInt);
          Log.d("edcrvef", "compressed duration: in sec " + compressedDurationInInt);

          long duration_compression_differnce = withoutCompDurationInInt - compressedDurationInInt;

          // Example: 62 s original against 56 s compressed gives 6, which exceeds 5, so the
          // original is sent. A difference of 5 keeps the compressed file.
          if (duration_compression_differnce > 5) {
            Log.d(logTag, "huge difference in duration: " + duration_compression_differnce);
            startUpload(mediaComponent);
            return;
          }

          Log.d(logTag, "upload with compressed path");
          // Replacing filePath makes the upload, the notification size and the analytics file size
          // all use the compressed file.
          mediaComponent.setFilePath(dstPath);
          startUpload(mediaComponent);

        } else {
          Log.d(logTag, "compression failed: uplaoding without compression");
          startUpload(mediaComponent);
        }

      } else {
        Log.d(logTag, "file size less than 10 bytes:");
        startUpload(mediaComponent);
      }

    } catch (Exception e) {
      e.printStackTrace();
      startUpload(mediaComponent);
    }
  }

  public final void startUpload(BaseMediaComponent mediaComponent) {
    try {
      Log.d("gtbfghv: ", "startMediaUpload  called in service");

      // Resets to 0% and broadcasts before any network work, so listeners see the switch from
      // "compressing" to "uploading".
      mediaComponent.setStatus("uploading");
      mediaComponent.setProgress(0);
      broadcastComponent(mediaComponent);

      notificationBuilder.setContentTitle("Uploading " + getDisplayName(mediaComponent));
      notificationBuilder.setContentText(buildProgressText(mediaComponent));
      // The bar stays indeterminate until runTusUpload reports the first real offset.
      notificationBuilder.setProgress(100, mediaComponent.getProgress(), true);
      try {
        notificationManager.notify(2341, notificationBuilder.build());
      } catch (Exception e) {
        e.printStackTrace();
      }

      final HashMap<String, String> metadata = new HashMap<>();
      // Takes the text after the last '/'; for "media/abc.mp4" this gives "abc.mp4". With no '/',
      // lastIndexOf returns -1, so the whole string is kept. A null remoteUrl throws into the
      // failure branch.
      String localFileName = mediaComponent.getRemoteUrl().substring(mediaComponent.getRemoteUrl().lastIndexOf('/') + 1);
      metadata.put("file-hash", localFileName);
      Log.d(logTag, "file key: " + localFileName);
      // Sets this map as the client's custom headers, so every request of this upload carries
      // file-hash.
      tusClient.setHeaders(metadata);

      File fileSize = new File(mediaComponent.getFilePath());
      long fileInBytes = fileSize.length();
      float fileInKB = (float) fileInBytes / 1024.0f;
      Log.d(logTag, "fileSizeInKB: " + fileInKB);

      final TusUploadViaFilePath upload = new TusUploadViaFilePath(mediaComponent.getFilePath());
      Log.d(logTag, "fingerprint: " + upload.getFingerprint());

      // One-element arrays let the anonymous TusExecutor in runTusUpload update these values
      // across loop iterations and retries despite the effectively-final rule.
      boolean[] uploadStatus = {false};
      float[] totalbytes = {0};
      float[] bytesuploaded = {0};
      String[] actual_upload_id = {null};

      // Network calls cannot run on Android's main thread, so the upload runs on its own thread.
      Thread thread = new Thread(() -> runTusUpload(upload, totalbytes, bytesuploaded, mediaComponent, actual_upload_id, uploadStatus));
      thread.setDaemon(false);
      thread.start();

    } catch (Exception e) {
      e.printStackTrace();
      // Reached when setup throws, for example because tusClient or remoteUrl is null; it reports
      // failure and releases this job's slot in activeUploads.
      endTime = System.currentTimeMillis();
      sendUploadAnalytics("failure", e.toString());
      mediaComponent.setStatus("upload-failed");
      broadcastComponent(mediaComponent);
      notificationBuilder.setContentTitle("Upload Failed");
      notificationBuilder.setContentText(buildProgressText(mediaComponent));
      notificationBuilder.setProgress(100, mediaComponent.getProgress(), true);
      try {
        notificationManager.notify(2341, notificationBuilder.build());
      } catch (Exception e1) {
        e1.printStackTrace();
      }

      // Using <= rather than == also stops the service if the count has gone below zero.
      if (activeUploads.decrementAndGet() <= 0) {
        stopForeground(true);
        try {
          notificationManager.cancel(2341);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
        stopSelf();
      }
    }
  }

  private void runTusUpload(final TusUploadViaFilePath upload,
                            final float[] totalbytes,
                            final float[] bytesuploaded,
                            BaseMediaComponent mediaComponent,
                            String[] actual_upload_id,
                            boolean[] uploadStatus) {
    try {
      // makeAttempts calls makeAttempt and, on ProtocolException or IOException, may retry it
      // after a delay. The catch below receives what escapes once retries are exhausted.
      new TusExecutor() {
        @Override
        public void makeAttempt() throws ProtocolException, IOException {
          // Resuming lets a retried attempt continue from the offset the server already holds
          // instead of starting over.
          tusUploader = tusClient.resumeOrCreateUpload(upload);
          // Each uploadChunk call sends at most 1,048,576 bytes.
          tusUploader.setChunkSize(1024 * 1024);

          // The do-while reports progress once before the first chunk and again after each chunk.
          // uploadChunk returns -1 when no data is left. Example for 3,000,000 bytes: offsets 0,
          // 1,048,576, 2,097,152 and 3,000,000 give 0%, 35%, 70% and 100%.
          do {
            totalbytes[0] = upload.getSize();
            bytesuploaded[0] = tusUploader.getOffset();

            // For an empty file 0/0 is NaN, and casting NaN to int gives 0.
            int percent = (int) Math.ceil(bytesuploaded[0] / totalbytes[0] * 100);

            Log.d(logTag, "totalBytes" + totalbytes[0]);
            Log.d(logTag, "bytesuploade" + bytesuploaded[0]);

            mediaComponent.setProgress(percent);
            mediaComponent.setStatus("uploading");
            broadcastComponent(mediaComponent);

            notificationBuilder.setContentText(buildProgressText(mediaComponent));
            notificationBuilder.setProgress(100, percent, false);
            try {
              notificationManager.notify(2341, notificationBuilder.build());
            } catch (Exception e) {
              e.printStackTrace();
            }
          } while (tusUploader != null && tusUploader.uploadChunk() > -1);

          if (tusUploader != null) {
            // The upload URL is captured before finish, which ends the last request and closes the
            // file stream.
            actual_upload_id[0] = tusUploader.getUploadURL().toString();
            tusUploader.finish();

            // Success requires the last reported offset to equal the file size and an upload URL
            // to be present. The other combinations are recorded as distinct failure causes in
            // analytics.
            if (bytesuploaded[0] == totalbytes[0] && actual_upload_id[0] != null) {
              uploadStatus[0] = true;
              Log.d(logTag, "upload success");
              endTime = System.currentTimeMillis();
              sendUploadAnalytics("success", "");
            } else if (bytesuploaded[0] == totalbytes[0] && actual_upload_id[0] == null) {
              uploadStatus[0] = false;
              Log.d(logTag, "upload failed due to missing id");
              endTime = System.currentTimeMillis();
              sendUploadAnalytics("failure", "upload failed due to missing id");
            } else if (bytesuploaded[0] != totalbytes[0] && actual_upload_id[0] != null) {
              uploadStatus[0] = false;
              Log.d(logTag, "upload failed due to bytes conflicts");
              endTime = System.currentTimeMillis();
              sendUploadAnalytics("failure", "upload failed due to bytes conflicts");
            } else {
              uploadStatus[0] = false;
              Log.d(logTag, "upload stopped");
              endTime = System.currentTimeMillis();
              sendUploadAnalytics("failure", "upload stopped");
            }

            // Both outcomes end, once no other upload is running, by dropping foreground state,
            // cancelling 2341 and stopping the service. The final "Uploaded"/"Upload Failed"
            // notification is then replaced as soon as it is posted.
            if (uploadStatus[0]) {
              // Forces 100% and "uploaded" so that listeners see the final state whatever the last
              // computed percent was.
              mediaComponent.setStatus("uploaded");
              mediaComponent.setProgress(100);
              broadcastComponent(mediaComponent);

              notificationBuilder.setContentTitle("Uploaded");
              notificationBuilder.setContentText(buildProgressText(mediaComponent));
              notificationBuilder.setProgress(100, 100, false);
              try {
                notificationManager.notify(2341, notificationBuilder.build());
              } catch (Exception e) {
                e.printStackTrace();
              }

              // Stops the service only if no other job is still counted.
              if (activeUploads.decrementAndGet() <= 0) {
                stopForeground(true);
                try {
                  notificationManager.cancel(2341);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                stopSelf();
              }

            } else {
              mediaComponent.setStatus("upload-failed");
              broadcastComponent(mediaComponent);

              notificationBuilder.setContentTitle("Upload Failed");
              notificationBuilder.setContentText(buildProgressText(mediaComponent));
              notificationBuilder.setProgress(100, mediaComponent.getProgress(), true);
              try {
                notificationManager.notify(2341, notificationBuilder.build());
              } catch (Exception e) {
                e.printStackTrace();
              }

              if (activeUploads.decrementAndGet() <= 0) {
                stopForeground(true);
                try {
                  notificationManager.cancel(2341);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                stopSelf();
              }
            }

          } else {
            // Reached when no uploader was obtained; it is handled like any other failed upload.
            endTime = System.currentTimeMillis();
            sendUploadAnalytics("failure", "upload stopped");
            mediaComponent.setStatus("upload-failed");
            broadcastComponent(mediaComponent);

            notificationBuilder.setContentTitle("Upload Failed");
            notificationBuilder.setContentText(buildProgressText(mediaComponent));
            notificationBuilder.setProgress(100, mediaComponent.getProgress(), true);
            try {
              notificationManager.notify(2341, notificationBuilder.build());
            } catch (Exception e) {
              e.printStackTrace();
            }

            if (activeUploads.decrementAndGet() <= 0) {
              stopForeground(true);
              try {
                notificationManager.cancel(2341);
              } catch (Exception e) {
                e.printStackTrace();
              }
              stopSelf();
            }
          }
        }
      }.makeAttempts();
    } catch (Exception e) {
      // Exceptions left after the executor's retries end here and report failure with the
      // exception text as the cause.
      e.printStackTrace();
      endTime = System.currentTimeMillis();
      sendUploadAnalytics("failure", e.toString());
      mediaComponent.setStatus("upload-failed");
      broadcastComponent(mediaComponent);

      notificationBuilder.setContentTitle("Upload Failed");
      notificationBuilder.setContentText(buildProgressText(mediaComponent));
      notificationBuilder.setProgress(100, mediaComponent.getProgress(), true);
      try {
        notificationManager.notify(2341, notificationBuilder.build());
      } catch (Exception e1) {
        e1.printStackTrace();
      }

      if (activeUploads.decrementAndGet() <= 0) {
        stopForeground(true);
        try {
          notificationManager.cancel(2341);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
        stopSelf();
      }
    }
  }

  /**
   * Returned by onBind; it carries no methods.
   */
  public class ServiceBinder extends Binder {
    // currently no extra functions
  }

  /**
   * Updates the stored queue entry via Utility.updateItemInQueue, then broadcasts the component as
   * JSON. The broadcast uses action "upload_service_broadcast" and the same "media" key as the
   * start intent, so receivers can decode it with the same class. It is called from worker
   * threads; failures are swallowed so reporting never aborts an upload.
   */
  public final void broadcastComponent(BaseMediaComponent mediaComponent) {
    try {
      Utility.updateItemInQueue(mediaComponent, this);

      Gson gson = new Gson();
      String downloadedResponse = gson.toJson(mediaComponent, BaseMediaComponent.class);

      Intent broadCastIntent = new Intent("upload_service_broadcast");
      Bundle bundle = new Bundle();
      bundle.putString("media", downloadedResponse);
      broadCastIntent.putExtras(bundle);

      MediaUploadService.this.sendBroadcast(broadCastIntent);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The unit index is floor(log10(size) / log10(1024)). Example: 1536 gives index 1, then 1.5, so
   * "1.5 KB"; 500 gives "500 B". The output uses the default locale's separators and at most one
   * decimal digit.
   */
  public final String formatFileSize(long size) {
    if (size <= 0) return "0";
    final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
    int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
    return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
  }

  public final void sendUploadAnalytics(String status, String cause) {
    // Sends only when both timestamps are set and elapsed time is positive. Example: startTime
    // 1000 and endTime 4500 send "3500".
    if (startTime != 0 && endTime != 0 && endTime - startTime > 0) {
      try {
        long timeInMs = endTime - startTime;
        String compTime = String.valueOf(timeInMs);

        // Reads the path from the field, so after a successful compression the compressed file's
        // size is reported.
        File file = new File(mediaComponent.getFilePath());
        long file_size = file.length();
        String fileSize = String.valueOf(file_size);

        HashMap<String, Object> map = new HashMap<>();
        map.put("time", compTime);
        map.put("type", mediaComponent.getType());
        map.put("remoteUrl", mediaComponent.getRemoteUrl());
        map.put("fileSize", fileSize);
        map.put("status", status);
        map.put("cause", cause);

        try {
          // Duration in raw milliseconds is added only for video and audio; a metadata failure
          // drops only this key and still sends the event.
          if (TextUtils.equals("video", mediaComponent.getType())
              || TextUtils.equals("audio", mediaComponent.getType())) {

            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(mediaComponent.getFilePath());
            String withoutCompDuration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long withoutCompDurationInInt = Long.parseLong(withoutCompDuration);
            String duration = withoutCompDurationInInt + "";
            map.put("duration", duration);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        clevertapRepositoryProvider
            .get()
            .sendEvent("media_uploading_time", map,
                clevertapUtilsProvider.get().getCleverTapId());

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
