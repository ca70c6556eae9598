/*
 * Lets the user pick images and videos from the device's MediaStore and returns the picks to the
 * calling screen as a JSON list. Two cursor loaders, ids 2 and 3, query images and videos. Each
 * cursor is read on its own worker thread, but every row is posted to the UI thread to build the
 * shared lists, so those lists are only changed on the UI thread. Whichever scan finishes second
 * calls populateAdapters, which builds the three grid tabs. Taps go through one listener per tab,
 * which checks the allowed type and the count limit, and then an off-thread file size check before
 * addToSelection marks the item. Done builds the result from selectedMedia.
 */
package news.circle.circle.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import news.circle.circle.R;
import news.circle.circle.interfaces.MediaPickListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.MediaObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.MediaGridAdapter;
import news.circle.circle.view.adapter.MediaPagerAdapter;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;

public class ChooseMediaActivity extends Hilt_ChooseMediaActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public AppCompatImageView backButton;
    public AppCompatTextView titleView, doneButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * mediaType is "image", "video" or "both"; any other value makes the pick listeners and Done
     * do nothing. maxCount is a decimal string, and an empty value means no limit. source is
     * compared with activity class names to decide whether and how a result is returned.
     */
    public String mediaType, maxCount, source, previewFilePath, imagesLabel, videosLabel, doneLabel, noMediaMessage;
    /**
     * Tab index selected after the tabs are built; defaults to 0 when the "index" extra is
     * missing.
     */
    public int initialTab;

    /**
     * allMedia holds the same MediaObject instances as imageMedia and videoMedia. A selected flag
     * set through one tab therefore shows in the other tab too, once that adapter is notified.
     */
    public List<MediaObject> selectedMedia, allMedia, imageMedia, videoMedia;
    public MediaPagerAdapter pagerAdapter;
    public MediaGridAdapter allMediaAdapter, imageAdapter, videoAdapter;
    /**
     * True from onCreate until onDestroy. Worker threads post work to the UI thread, so each such
     * callback checks this flag to do nothing once the activity is destroyed.
     */
    public boolean isActive;
    /**
     * Lets another component narrow or change mediaType while the picker is open.
     */
    public BroadcastReceiver allowedFormatReceiver;
    // Set once the first of the image and video scans has finished
    public boolean cursorsDone = false;
    // Set when the first cursor of each scan has been handed to its reader
    private boolean imagesRead = false, videosRead = false;

    /**
     * Wall-clock milliseconds: start is taken in onCreate and end in populateAdapters. Their
     * difference is reported as the gallery load time.
     */
    public long startTime = 0, endTime = 0;

    /**
     * Resolved only on first get(), which happens on the background thread in sendLoadTimeEvent.
     */
    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;

    /**
     * Only delegates, so back leaves without calling setResult and the caller gets the default
     * cancelled result.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_media);
        try {
            // On API 23 and up, the light status bar flag asks for dark status icons so they stay
            // readable on the white bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isActive = true;
        startTime = System.currentTimeMillis();

        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.title);
        doneButton = findViewById(R.id.done);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);
        selectedMedia = new ArrayList<>();
        videoMedia = new ArrayList<>();
        imageMedia = new ArrayList<>();
        allMedia = new ArrayList<>();
        doneLabel = Utility.getLocalizedString(this, "str_done", R.string.str_done);
        imagesLabel = Utility.getLocalizedString(this, "str_images", R.string.str_images);
        videosLabel = Utility.getLocalizedString(this, "str_videos", R.string.str_videos);
        noMediaMessage = Utility.getLocalizedString(this, "str_no_media_selected", R.string.str_no_media_selected);

        backButton.setOnClickListener(this::onBackClicked);
        titleView.setText(imagesLabel.concat(" / ").concat(videosLabel));
        // Starts the counter at zero; the pick listeners and addToSelection rewrite it as "label
        // (n)" after each change.
        doneButton.setText(doneLabel.concat(" (0)"));
        if (getIntent() != null) {
            mediaType = getIntent().getStringExtra("type");
            initialTab = getIntent().getIntExtra("index", 0);
            maxCount = getIntent().getStringExtra("maxCount");
            source = getIntent().getStringExtra("source");
            previewFilePath = getIntent().getStringExtra("previewFilepath");
            if (!TextUtils.isEmpty(mediaType)) {
                // Both loaders share this activity as their callback; onCreateLoader tells them
                // apart by id, 2 for images and anything else for videos. A missing or empty
                // "type" extra closes the screen instead, since every later check switches on
                // mediaType.
                LoaderManager.getInstance(this).initLoader(2, null, this);
                LoaderManager.getInstance(this).initLoader(3, null, this);
            } else
                finish();
        } else
            finish();
        // Only a non-empty "allowedType" replaces mediaType. The change affects later taps and the
        // Done check, but not items that are already selected.
        allowedFormatReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String allowedFormat = intent.getStringExtra("allowedType");
                    if (!TextUtils.isEmpty(allowedFormat))
                        mediaType = allowedFormat;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // This runs on every path, even after finish() above, because onDestroy always
        // unregisters. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        ContextCompat.registerReceiver(this, allowedFormatReceiver, new IntentFilter("allowed_format_received"), ContextCompat.RECEIVER_NOT_EXPORTED);
        doneButton.setOnClickListener(this::onDoneClicked);
    }

    /**
     * isActive is read when the posted runnable runs, not when it is posted, so a toast is skipped
     * if the activity has been destroyed in between.
     */
    private void showFileTooLargeMessage() {
        runOnUiThread(() -> {
            if (isActive)
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_file_size", R.string.str_file_size), Toast.LENGTH_SHORT).show();
        });
    }

    // Only files up to 512 MB can be selected
    public final void checkMediaSize(MediaObject mediaObject, int position, int type) {
        if (isActive) {
            Log.d("wewcdw: ", "checkMediaSize called");
            // Runs on a new thread because File.length reads the file system. File.length returns
            // 0 for a missing file, so such an item passes the size check.
            Runnable runnable = () -> {
                try {
                    File file = new File(mediaObject.getFilePath());
                    long size = file.length();
                    // Integer division truncates. For example, 537,395,200 bytes (512.5 MB)
                    // becomes 512 and is accepted, while 537,919,488 bytes becomes 513 and is
                    // rejected.
                    long sizeInMb = size / 1024 / 1024;
                    if (sizeInMb <= 512) {
                        // Back on the UI thread, because addToSelection touches views and the
                        // shared selection list.
                        runOnUiThread(() -> addToSelection(mediaObject, type, position));
                    } else {
                        runOnUiThread(() -> {
                            showFileTooLargeMessage();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            // A plain thread per tap; nothing joins or cancels it. Its result is dropped if
            // isActive is false by the time it posts.
            Thread thread = new Thread(runnable);
            thread.setDaemon(false);
            thread.start();
        }
    }

    /**
     * Listener for the combined tab; position is the index in allMedia. A tap on a selected item
     * always deselects it, whatever mediaType is. A tap on an unselected item is checked against
     * mediaType and maxCount before the size check.
     */
    public MediaPickListener allMediaPickListener = new MediaPickListener() {
        @Override
        public void onMediaPicked(MediaObject mediaObject, int position) {
            if (isActive) {
                Log.d("wewcdw: ", "onMediaClicked called");
                // The deselect path has no size or limit check. It refreshes the combined tab at
                // position and both per-type tabs, because the item sits in exactly one of them.
                if (mediaObject.isSelected()) {
                    mediaObject.setSelected(false);
                    selectedMedia.remove(mediaObject);
                    doneButton.setText(doneLabel + " (" + selectedMedia.size() + ")");
                    allMediaAdapter.notifyItemChanged(position);
                    try {
                        // indexOf returns -1 for the list that does not hold the item. Each notify
                        // has its own try/catch, so a failure for one list does not skip the
                        // other.
                        int imagePosition = imageMedia.indexOf(mediaObject);
                        imageAdapter.notifyItemChanged(imagePosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        int videoPosition = videoMedia.indexOf(mediaObject);
                        videoAdapter.notifyItemChanged(videoPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // "image" and "video" reject the other kind with a toast, while "both" accepts
                    // either. Every accepted branch passes type 0, so addToSelection treats
                    // position as an allMedia index.
                    switch (mediaType) {
                        case "image":
                            if (mediaObject.getType().equals("image")) {
                                if (!TextUtils.isEmpty(maxCount)) {
                                    int currentSelectedItems = selectedMedia.size();
                                    // The count is read now, but the item is only added after the
                                    // background size check. For example, with maxCount "3" and 2
                                    // selected, 2 < 3 lets this tap proceed, and a fourth tap is
                                    // refused with the limit toast.
                                    int maxSelectedItems = Integer.parseInt(maxCount);
                                    if (currentSelectedItems < maxSelectedItems) {
                                        checkMediaSize(mediaObject, position, 0);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "You can select only " + maxSelectedItems + " media", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    checkMediaSize(mediaObject, position, 0);
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ChooseMediaActivity.this, "str_select_only_image", R.string.str_select_only_image), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "video":
                            if (mediaObject.getType().equals("video")) {
                                if (!TextUtils.isEmpty(maxCount)) {
                                    int currentSelectedItems = selectedMedia.size();
                                    int maxSelectedItems = Integer.parseInt(maxCount);
                                    if (currentSelectedItems < maxSelectedItems) {
                                        checkMediaSize(mediaObject, position, 0);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "You can select only " + maxSelectedItems + " media", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    checkMediaSize(mediaObject, position, 0);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ChooseMediaActivity.this, "str_select_only_video", R.string.str_select_only_video), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "both":
                            if (!TextUtils.isEmpty(maxCount)) {
                                int currentSelectedItems = selectedMedia.size();
                                int maxSelectedItems = Integer.parseInt(maxCount);
                                if (currentSelectedItems < maxSelectedItems) {
                                    checkMediaSize(mediaObject, position, 0);
                                } else {
                                    Toast.makeText(getApplicationContext(), "You can select only " + maxSelectedItems + " media", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                checkMediaSize(mediaObject, position, 0);
                            }
                            break;
                    }

                }
            }
        }
    };
    /**
     * Listener for the image tab; position indexes imageMedia. Selection is refused only when
     * mediaType is "video", so "image" and "both" both allow it. It passes type 1 on to the size
     * check.
     */
    public MediaPickListener imagePickListener = new MediaPickListener() {
        @Override
        public void onMediaPicked(MediaObject mediaObject, int position) {
            if (isActive) {
                Log.d("wewcdw: ", "onMediaClicked called");
                if (mediaObject.isSelected()) {
                    mediaObject.setSelected(false);
                    selectedMedia.remove(mediaObject);
                    doneButton.setText(doneLabel + " (" + selectedMedia.size() + ")");
                    // Only the combined tab needs a second refresh, since the item cannot be in
                    // videoMedia.
                    imageAdapter.notifyItemChanged(position);
                    try {
                        int allMediaPosition = allMedia.indexOf(mediaObject);
                        allMediaAdapter.notifyItemChanged(allMediaPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mediaType.equals("video")) {
                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ChooseMediaActivity.this, "str_select_only_video", R.string.str_select_only_video), Toast.LENGTH_SHORT).show();

                    } else {
                        if (!TextUtils.isEmpty(maxCount)) {
                            int currentSelectedItems = selectedMedia.size();
                            int maxSelectedItems = Integer.parseInt(maxCount);
                            if (currentSelectedItems < maxSelectedItems) {
                                checkMediaSize(mediaObject, position, 1);
                            } else {
                                Toast.makeText(getApplicationContext(), "You can select only " + maxSelectedItems + " media", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            checkMediaSize(mediaObject, position, 1);
                        }
                    }
                }
            }
        }
    };
    /**
     * Listener for the video tab, mirroring the image one: position indexes videoMedia, selection
     * is refused only when mediaType is "image", and it passes type 2.
     */
    public MediaPickListener videoPickListener = new MediaPickListener() {
        @Override
        public void onMediaPicked(MediaObject mediaObject, int position) {
            if (isActive) {
                Log.d("wewcdw: ", "onMediaClicked called");
                if (mediaObject.isSelected()) {
                    mediaObject.setSelected(false);
                    selectedMedia.remove(mediaObject);
                    doneButton.setText(doneLabel + " (" + selectedMedia.size() + ")");
                    videoAdapter.notifyItemChanged(position);
                    try {
                        int allMediaPosition = allMedia.indexOf(mediaObject);
                        allMediaAdapter.notifyItemChanged(allMediaPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mediaType.equals("image")) {
                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ChooseMediaActivity.this, "str_select_only_image", R.string.str_select_only_image), Toast.LENGTH_SHORT).show();

                    } else {
                        if (!TextUtils.isEmpty(maxCount)) {
                            int currentSelectedItems = selectedMedia.size();
                            int maxSelectedItems = Integer.parseInt(maxCount);
                            if (currentSelectedItems < maxSelectedItems) {
                                checkMediaSize(mediaObject, position, 2);
                            } else {
                                Toast.makeText(getApplicationContext(), "You can select only " + maxSelectedItems + " media", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            checkMediaSize(mediaObject, position, 2);
                        }
                    }
                }
            }
        }
    };

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Turns selectedMedia into BaseMediaComponent entries in selection order. It then checks them
     * against the current mediaType, which the broadcast may have changed since the items were
     * picked. A result is returned only for a recognised source; otherwise the screen stays open.
     */
    private void onDoneClicked(View view) {
        if (isActive) {
            if (selectedMedia != null && selectedMedia.size() > 0) {
                List<BaseMediaComponent> components = new ArrayList<>();
                boolean containsImage = false, containsVideo = false;
                for (MediaObject object : selectedMedia) {
                    // Null types are skipped for both flags, so such an item counts as neither
                    // image nor video in the checks below.
                    if (object.getType() != null && object.getType().equals("image"))
                        containsImage = true;
                    if (object.getType() != null && object.getType().equals("video"))
                        containsVideo = true;
                    BaseMediaComponent component = new BaseMediaComponent();
                    component.setFilePath(object.getFilePath());
                    component.setType(object.getType());
                    // Every component starts as "pending", with a one-element variants list
                    // holding its own file path.
                    component.setStatus("pending");
                    List<String> variants = new ArrayList<>();
                    variants.add(object.getFilePath());
                    component.setVariants(variants);
                    components.add(component);
                }
                switch (mediaType) {
                    case "image":
                        if (containsVideo)
                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_select_only_image", R.string.str_select_only_image), Toast.LENGTH_SHORT).show();
                        else {
                            // The TypeToken keeps the generic element type, so Gson serialises the
                            // list as List<BaseMediaComponent> rather than relying on runtime
                            // element types.
                            Type listType = new TypeToken<List<BaseMediaComponent>>() {
                            }.getType();
                            String json = new Gson().toJson(components, listType);
                            // For "image" and "video", only the creation screen gets a result. Any
                            // other source leaves the activity open with nothing returned.
                            if (!TextUtils.isEmpty(source) && source.equals(CreationActivity.class.getName()))
                                returnResult(json);
                        }
                        break;
                    case "video":
                        if (containsImage)
                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_select_only_video", R.string.str_select_only_video), Toast.LENGTH_SHORT).show();
                        else {
                            Type listType = new TypeToken<List<BaseMediaComponent>>() {
                            }.getType();
                            String json = new Gson().toJson(components, listType);
                            if (!TextUtils.isEmpty(source) && source.equals(CreationActivity.class.getName()))
                                returnResult(json);
                        }
                        break;
                    case "both":
                        // "both" skips the type checks. The creation screen gets just the JSON,
                        // while the video template screen also gets the current tab through
                        // returnResultWithTab.
                        Type listType = new TypeToken<List<BaseMediaComponent>>() {
                        }.getType();
                        String json = new Gson().toJson(components, listType);
                        if (!TextUtils.isEmpty(source) && source.equals(CreationActivity.class.getName()))
                            returnResult(json);
                        else if (!TextUtils.isEmpty(source) && source.equals(VideoTemplateActivity.class.getName()))
                            returnResultWithTab(json);
                        break;
                }
            } else {
                // Also shown when selectedMedia is null, though onCreate always creates it.
                Toast.makeText(getApplicationContext(), noMediaMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds the loader for either query; id 2 gives images and every other id gives videos. Both
     * select no rows out, return file path, bucket name and date added, and sort newest first.
     * Videos also return duration.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri;
        String[] projection;
        CursorLoader cursorLoader;
        if (id == 2) {
            // From API 29 the external volume URI is requested explicitly; older releases use the
            // fixed external content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED
            };
            // Sorting by DATE_ADDED descending, which MediaStore stores in seconds since the
            // epoch, gives imageMedia and videoMedia newest-first order as rows are appended.
            cursorLoader = new CursorLoader(
                    this,
                    uri,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
            );
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            projection = new String[]{
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_ADDED
            };
            cursorLoader = new CursorLoader(
                    this,
                    uri,
                    projection,
                    null,
                    null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC"
            );
        }
        return cursorLoader;
    }


    /**
     * Clearing isActive makes all later posted row adds, scan callbacks and toasts no-ops. The
     * receiver registered in onCreate is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        unregisterReceiver(allowedFormatReceiver);
    }

    /**
     * Runs on the UI thread for each cursor row. A row with an empty path, folder or date is
     * dropped entirely, so it appears on no tab.
     */
    private void addImage(String imagePath, String folderName, String imageDate) {
        if (isActive) {
            if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(imageDate)) {
                MediaObject mediaObject = new MediaObject();
                mediaObject.setType("image");
                mediaObject.setFilePath(imagePath);
                mediaObject.setFolder(folderName);
                try {
                    // A date that is not a whole number becomes 0, which places the item as oldest
                    // under any date-based ordering.
                    mediaObject.setDateAdded(Long.parseLong(imageDate));
                } catch (Exception e) {
                    e.printStackTrace();
                    mediaObject.setDateAdded(0L);
                }
                imageMedia.add(mediaObject);
                allMedia.add(mediaObject);
            }
        }
    }

    /**
     * Both scan-done callbacks run on the UI thread, so this flag needs no locking. The first scan
     * to finish sets it, and the second builds the adapters. For example, if videos finish first,
     * cursorsDone becomes true, and the image callback then calls populateAdapters.
     */
    private void onImagesScanned() {
        if (isActive) {
            if (cursorsDone)
                populateAdapters();
            else
                cursorsDone = true;
        }
    }

    /**
     * Runs on a worker thread. It reads the columns here and hands only strings to the UI thread,
     * so the cursor is never touched from the main thread.
     */
    private void readImages(Cursor cursor) {
        if (cursor != null) {
            try {
                // The loop stops early if the cursor is closed while it is being read.
                while (!cursor.isClosed() && cursor.moveToNext()) {
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    Log.d("rfvrve: ", "path: " + imagePath);
                    String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    Log.d("rfvrve: ", "folder: " + folderName);
                    String dateAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                    Log.d("rfvrve: ", "date: " + dateAdded);

                    // Each row goes through the main looper. onImagesScanned is posted from the
                    // same thread after the last row, so it runs after every addImage call for
                    // this cursor.
                    runOnUiThread(() -> {
                        addImage(imagePath, folderName, dateAdded);
                    });
                }
                // Not reached if the cursor is null or a column lookup throws. In that case this
                // scan never reports done.
                runOnUiThread(this::onImagesScanned);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same filtering as addImage, plus a required duration. A video with an empty duration string
     * is left out of every tab.
     */
    private void addVideo(String videoPath, String folderName, String videoDuration, String videoDate) {
        if (isActive) {
            if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(videoDuration) && !TextUtils.isEmpty(videoDate)) {
                MediaObject mediaObject = new MediaObject();
                mediaObject.setType("video");
                mediaObject.setFilePath(videoPath);
                mediaObject.setFolder(folderName);

                try {
                    mediaObject.setDateAdded(Long.parseLong(videoDate));
                } catch (Exception e) {
                    e.printStackTrace();
                    mediaObject.setDateAdded(0L);
                }
                try {
                    // DURATION is stored in milliseconds. An unparsable value falls back to 0
                    // rather than dropping the video.
                    mediaObject.setDuration(Long.parseLong(videoDuration));
                } catch (Exception e) {
                    e.printStackTrace();
                    mediaObject.setDuration(0L);
                }
                videoMedia.add(mediaObject);
                allMedia.add(mediaObject);
            }
        }
    }

    private void onVideosScanned() {
        if (isActive) {
            if (cursorsDone)
                populateAdapters();
            else
                cursorsDone = true;
        }
    }

    /**
     * Worker-thread reader for the video cursor. It follows the same row-by-row posting order as
     * readImages, ending with onVideosScanned.
     */
    private void readVideos(Cursor cursor) {
        if (cursor != null) {
            try {
                while (!cursor.isClosed() && cursor.moveToNext()) {
                    String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    Log.d("fdhgcfnvb: ", "path: " + videoPath);
                    String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    Log.d("fdhgcfnvb: ", "folder: " + folderName);
                    String duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    Log.d("fdhgcfnvb: ", "duration: " + duration);
                    String dateAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                    Log.d("fdhgcfnvb: ", "date: " + dateAdded);
                    runOnUiThread(() -> {
                        addVideo(videoPath, folderName, duration, dateAdded);
                    });

                }

                runOnUiThread(this::onVideosScanned);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each cursor is read on its own worker thread. Ids other than 2 and 3 are ignored, and only
     * the first cursor from each loader is read.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (isActive) {
            // A loader can deliver a new cursor when the media store changes. These flags ignore
            // every delivery after the first, so rows are never added twice.
            if (loader.getId() == 2 && !imagesRead) {
                imagesRead = true;
                // The cursor is captured by reference and stays owned by the loader, which is why
                // readImages checks isClosed on each step.
                Runnable runnable = () -> readImages(data);
                Thread thread = new Thread(runnable);
                thread.setDaemon(false);
                thread.start();
            } else if (loader.getId() == 3 && !videosRead) {
                videosRead = true;
                Runnable runnable = () -> readVideos(data);
                Thread thread = new Thread(runnable);
                thread.setDaemon(false);
                thread.start();
            }
        }
    }

    /**
     * Nothing is released here; the lists hold MediaObjects built from copied column values, not
     * the cursor itself.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Called once, after both scans have posted all their rows. The steps must stay in this order:
     * sort before the adapters are built, tabs built before preview selection and tab choice, and
     * the tooltip last because it needs the tabs.
     */
    public final void populateAdapters() {
        if (isActive) {
            // The time between onCreate and the moment both lists are complete is sent off the UI
            // thread.
            endTime = System.currentTimeMillis();
            logLoadTimeInBackground();
            try {
                // Uses MediaObject's natural ordering, reversed. If that fails, allMedia keeps the
                // mixed order in which image and video rows were posted. imageMedia and videoMedia
                // are not re-sorted and keep cursor order.
                Collections.sort(allMedia, Collections.reverseOrder());
            } catch (Exception e) {
                e.printStackTrace();
            }
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // The adapters wrap the live lists. Later notifyItemChanged calls rely on list
            // positions not changing after this point.
            allMediaAdapter = new MediaGridAdapter(allMedia, this, allMediaPickListener);
            imageAdapter = new MediaGridAdapter(imageMedia, this, imagePickListener);
            videoAdapter = new MediaGridAdapter(videoMedia, this, videoPickListener);
            pagerAdapter = new MediaPagerAdapter(this, allMediaAdapter, imageAdapter, videoAdapter);
            viewPager.setAdapter(pagerAdapter);
            // With three pages, a limit of 3 keeps every page's grid alive, so switching tabs does
            // not rebuild them.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setupWithViewPager(viewPager);
            // Runs after the sort, so the position found matches the combined adapter's order.
            if (!TextUtils.isEmpty(previewFilePath))
                selectPreviewMedia();
            // setupWithViewPager has just created the tabs. An index that does not exist gives a
            // null tab.
            TabLayout.Tab tabAt = tabLayout.getTabAt(initialTab);
            tabLayout.selectTab(tabAt);
            showTooltip();
        }
    }

    /**
     * Preselects the item whose path equals previewFilePath by simulating a tap on the combined
     * tab. It therefore goes through the same type, count and size checks, and selection finishes
     * asynchronously. If no item matches, nothing happens. Every stored path is non-empty, since
     * addImage and addVideo drop empty ones.
     */
    public final void selectPreviewMedia() {
        if (isActive) {
            try {
                MediaObject previewMedia = null;
                int position = 0;
                for (MediaObject mediaObject : allMedia) {
                    if (mediaObject.getFilePath().equals(previewFilePath)) {
                        previewMedia = mediaObject;
                        position = allMedia.indexOf(mediaObject);
                        break;
                    }
                }
                if (previewMedia != null) {
                    final MediaObject finalPreview = previewMedia;
                    final int pos = position;
                    // Nothing is selected yet when this runs, so the listener takes the select
                    // path, not the toggle-off path.
                    allMediaPickListener.onMediaPicked(finalPreview, pos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skipped unless both timestamps have been set. The event is sent on a separate thread so the
     * repository work stays off the UI thread.
     */
    public final void logLoadTimeInBackground() {
        if (isActive) {
            if (startTime != 0 && endTime != 0) {
                Runnable runnable = this::sendLoadTimeEvent;
                Thread loadTimeThread = new Thread(runnable);
                loadTimeThread.setDaemon(false);
                loadTimeThread.start();
            }
        }
    }

    /**
     * The "time" property is in milliseconds. For example, a start of 1,000 and an end of 3,500
     * sends 2,500. Any failure, including in resolving the lazy dependencies, is only printed.
     */
    private void sendLoadTimeEvent() {
        try {
            long loadTime = endTime - startTime;
            HashMap<String, Object> props = new HashMap<>();
            props.put("time", loadTime);
            clevertapRepositoryProvider.get().sendEvent("gallery_load_time", props, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty JSON string finishes without calling setResult, so the caller sees a cancelled
     * result. The non-empty path puts the list under "medias".
     */
    public final void returnResult(String selectedMediaJson) {
        if (isActive) {
            if (!TextUtils.isEmpty(selectedMediaJson)) {
                Intent returnIntent = new Intent();
                Bundle returnBundle = new Bundle();
                returnBundle.putString("medias", selectedMediaJson);
                returnIntent.putExtras(returnBundle);
                setResult(RESULT_OK, returnIntent);
                finish();
            } else
                finish();
        }
    }

    /**
     * Adds the current pager index, 0 to 2, under "lastKnownMediaTab". finish() sits outside the
     * try, so the screen closes even if building the result fails; in that case no result is set.
     */
    public final void returnResultWithTab(String selectedMediaJson) {
        try {
            Intent returnIntent = new Intent();
            Bundle returnBundle = new Bundle();
            returnBundle.putString("medias", selectedMediaJson);
            returnBundle.putInt("lastKnownMediaTab", viewPager.getCurrentItem());
            returnIntent.putExtras(returnBundle);
            setResult(RESULT_OK, returnIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Final step of a tap, run on the UI thread after the size check has passed. type tells which
     * list position indexes: 0 means allMedia, 1 means imageMedia and 2 means videoMedia. The
     * other tabs are then found by indexOf.
     */
    private void addToSelection(MediaObject mediaObject, int type, int position) {
        if (isActive) {
            Log.d("wewcdw: ", "adapter notified");
            mediaObject.setSelected(true);
            selectedMedia.add(mediaObject);
            doneButton.setText(doneLabel + " (" + selectedMedia.size() + ")");
            // For the combined tab, both per-type tabs are refreshed; the one that does not hold
            // the item gets an index of -1.
            if (type == 0) {
                allMediaAdapter.notifyItemChanged(position);
                try {
                    int imagePosition = imageMedia.indexOf(mediaObject);
                    imageAdapter.notifyItemChanged(imagePosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    int videoPosition = videoMedia.indexOf(mediaObject);
                    videoAdapter.notifyItemChanged(videoPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 1) {
                imageAdapter.notifyItemChanged(position);
                try {
                    int allMediaPosition = allMedia.indexOf(mediaObject);
                    allMediaAdapter.notifyItemChanged(allMediaPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 2) {
                videoAdapter.notifyItemChanged(position);
                try {
                    int allMediaPosition = allMedia.indexOf(mediaObject);
                    allMediaAdapter.notifyItemChanged(allMediaPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the tooltip only when the video template screen opened this picker, the preference
     * says it has not been shown yet, and the initial tab is not already index 2.
     */
    public final void showTooltip() {
        try {
            if (source != null && source.equals(VideoTemplateActivity.class.getName())) {
                boolean tooltipShown = PreferenceManager.isBothMediaTooltipShown();
                if (!tooltipShown && initialTab != 2) {
                    // Waits for a layout pass, so the tab view has real screen bounds. The
                    // listener removes itself only after a successful show. If an exception is
                    // thrown first, it stays registered and tries again on the next layout.
                    tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                TabLayout.Tab tab = tabLayout.getTabAt(2);
                                View someView = Objects.requireNonNull(tab).view;
                                Rect rect = new Rect();
                                someView.getGlobalVisibleRect(rect);
                                // This is left plus right, so twice the tab's horizontal centre.
                                // For example, bounds from 720 to 1080 give 1800.
                                int xcord = rect.right + rect.left;
                                TooltipClickAction clickAction = option -> selectThirdPage(option);
                                PopupWindow popupWindow = new HomePageTooltipPopupWindow(ChooseMediaActivity.this, xcord, "both_media", clickAction);
                                popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                popupWindow.showAsDropDown(someView, 0, 0, 0);
                                // Recorded only once the popup has been shown, so the tooltip
                                // appears once across launches.
                                PreferenceManager.setBothMediaTooltipShown();
                                tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the pager to index 2 with animation when the tooltip action fires. The option value is
     * ignored.
     */
    private void selectThirdPage(String option) {
        try {
            viewPager.setCurrentItem(2, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
