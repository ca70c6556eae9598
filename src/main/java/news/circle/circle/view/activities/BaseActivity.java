/*
 * Base for activities that place a media-download status panel alongside each subclass layout,
 * bind to MediaDownloadService to show its progress, and let the user share a story through a
 * sheet of installed apps. setContentView builds the panel and wires its cancel button and swipe
 * gestures, which relies on swipeListener already existing from onCreate. A share choice either
 * starts the download service, whose callbacks drive updateDownloadStatus, or launches a share
 * intent and posts the share to CircleService. isServiceBound and downloadService record the
 * binding, and each path that unbinds first passes null to setCallBack.
 */
package news.circle.circle.view.activities;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;

import news.circle.circle.R;
import news.circle.circle.model.ShareClickListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.activity.MetaData;
import news.circle.circle.services.MediaDownloadService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.ExceptionLoggerCallback;
import news.circle.circle.utils.OnSwipeTouchListener;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.SharePackageInfo;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.fragments.ShareSheetDialogFragment;

/**
 * Acts as the ServiceConnection for its own bind calls and as the download service's CallBack, so
 * one instance receives both connection events and download events.
 */
public abstract class BaseActivity extends Hilt_BaseActivity implements ServiceConnection, MediaDownloadService.CallBack {

    /**
     * Lazy wrappers: nothing is resolved until get() is first called by a share, an analytics
     * event or a reaction.
     */
    @Inject
    public dagger.Lazy<CircleService> circleServiceProvider;

    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;

    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;

    /**
     * Pending share choice; the share sheet handler resets all three to null after each app pick.
     */
    public String pendingActionValue;
    public String pendingPackageLabel;
    public String pendingPackageName;

    /**
     * Set in onServiceConnected and cleared only in onServiceDisconnected; unbinding leaves the
     * reference in place, which is why every use also tests isServiceBound.
     */
    public MediaDownloadService downloadService;
    public boolean isServiceBound = false;
    /**
     * The download panel found in setContentView, not the whole content root; it stays null until
     * setContentView runs, so status updates before that throw and are caught.
     */
    public View rootView;
    public AppCompatTextView titleView, descriptionView, percentageView;
    public AppCompatImageView cancelView;
    public ProgressBar progressBar;
    /**
     * Holds the delayed hide timers and share-request subscriptions started by this activity.
     */
    public CompositeDisposable disposables;
    /**
     * Created in onCreate and attached to the panel in setContentView.
     */
    public MyOnSwipeTouchListener swipeListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses must call super.onCreate before setContentView, because the panel's touch
        // listener is this swipeListener; calling it later would attach a null listener.
        try {
            super.onCreate(savedInstanceState);
            disposables = new CompositeDisposable();
            swipeListener = new MyOnSwipeTouchListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Unbinding on pause stops progress callbacks to a paused activity; the service was
            // also started with startService, so the download keeps running and onResume rebinds
            // if it is still alive.
            if (isServiceBound && downloadService != null) {
                downloadService.setCallBack(null);
                unbindService(this);
                isServiceBound = false;
                rootView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Rebinding only when the service is already running avoids creating an idle service
            // through BIND_AUTO_CREATE; the panel reappears with the next PROGRESS update.
            boolean serviceRunning = isServiceRunning(MediaDownloadService.class);
            if (serviceRunning) {
                Intent intent = new Intent(this, MediaDownloadService.class);
                bindService(intent, this, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // The binder is assumed to be MediaDownloadService.MyBinder; any other binder throws
            // ClassCastException, is caught, and leaves isServiceBound false.
            downloadService = ((MediaDownloadService.MyBinder) iBinder).getService();
            downloadService.setCallBack(this);
            isServiceBound = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        try {
            // Android calls this when the connection is lost, not on unbindService; resetting the
            // flags makes later unbind attempts skip.
            downloadService = null;
            isServiceBound = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        try {
            // This local FrameLayout shadows the rootView field; it becomes the real content view,
            // while the field later points to the panel inside it.
            FrameLayout rootView = new FrameLayout(this);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a root given, inflate attaches the panel and returns that root, so view is the
            // FrameLayout and the lookups below search both inflated layouts.
            View view = inflater.inflate(R.layout.layout_media_download, rootView);
            // The subclass layout becomes a second child of the same FrameLayout, added after the
            // panel.
            inflater.inflate(layoutResID, rootView);

            this.rootView = view.findViewById(R.id.share_root_view);
            titleView = view.findViewById(R.id.share_title);
            descriptionView = view.findViewById(R.id.share_description);
            progressBar = view.findViewById(R.id.share_progress);
            cancelView = view.findViewById(R.id.share_cancel);
            percentageView = view.findViewById(R.id.share_percentage);
            cancelView.setOnClickListener(this::onCancelClick);
            // Swipes on the panel detach from the service and slide the panel away; see
            // MyOnSwipeTouchListener.
            this.rootView.setOnTouchListener(swipeListener);


            // Hands the wrapper to the View overload, so subclasses still call setContentView with
            // a layout id.
            super.setContentView(rootView);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCancelClick(View view) {
        // Cancel does nothing unless bound; the panel switches to the cancelled state right away
        // instead of waiting for onDownloadCancelled.
        if (isServiceBound && downloadService != null) {
            downloadService.cancelDownload();
            updateDownloadStatus(MEDIA_DOWNLOAD_STATUS.CANCELLED, 0);
        }
    }


    @Override
    public void onDownloadProgress(int progress, Story story) {
        try {
            updateDownloadStatus(MEDIA_DOWNLOAD_STATUS.PROGRESS, progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStoryLoaded(Story story) {
        try {
            // Shows 100% and then unbinds; the panel hides itself two seconds later through the
            // timer scheduled in updateDownloadStatus.
            updateDownloadStatus(MEDIA_DOWNLOAD_STATUS.COMPLETED, 100);

            if (isServiceBound && downloadService != null) {
                downloadService.setCallBack(null);
                isServiceBound = false;
                unbindService(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadFailed(Story story) {
        try {
            // Same unbind sequence as onStoryLoaded, after showing the failure state.
            updateDownloadStatus(MEDIA_DOWNLOAD_STATUS.FAILED, 0);
            if (isServiceBound && downloadService != null) {
                downloadService.setCallBack(null);
                unbindService(this);
                isServiceBound = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadCancelled(Story story) {
        try {
            // Same unbind sequence as onStoryLoaded, after showing the cancelled state.
            updateDownloadStatus(MEDIA_DOWNLOAD_STATUS.CANCELLED, 0);
            if (isServiceBound && downloadService != null) {
                downloadService.setCallBack(null);
                unbindService(this);
                isServiceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startDownloadService(Story story, Media media, String packageName, String actionValue) {
        try {
            // If the service is already running, only a toast is shown and no second download
            // starts.
            boolean serviceRunning = isServiceRunning(MediaDownloadService.class);
            if (!serviceRunning) {
                // Show the panel at 0% before the service reports any progress.
                updateDownloadStatus(MEDIA_DOWNLOAD_STATUS.PROGRESS, 0);
                Intent intent = new Intent(this, MediaDownloadService.class);
                intent.putExtra("story", story);
                intent.putExtra("media", media);
                intent.putExtra("packageName", packageName);
                intent.putExtra("actionValue", actionValue);
                // Bind first to receive callbacks, then start the service so it keeps running
                // after the unbind in onPause or after a terminal callback.
                bindService(intent, this, Context.BIND_AUTO_CREATE);
                startService(intent);

            } else {
                Toast.makeText(this, Utility.getLocalizedString(BaseActivity.this, "label_already_downloading",
                        R.string.label_already_downloading), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches by fully qualified class name against the running services list; returns false when
     * nothing matches or the query throws.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        boolean result = false;
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> entries = manager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo service : entries) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Picks the media to share, decides the MIME type, collects apps that take text shares plus
     * two specific apps that take the media type, and shows them sorted in a
     * ShareSheetDialogFragment. Stories with no generic media and a layout other than inshort show
     * no sheet, and a null contents or media list throws and is caught, so nothing is shown.
     */
    public void shareStory(Story story) {
        try {

            Media media = null;

            // Takes the first media item of type generic across all contents, in content order;
            // the labeled break leaves both loops at once.
            List<Content> contents = story.getContents();
            outerloop:
            for (Content content : contents) {
                List<Media> mediaList = content.getMediaList();
                for (Media mediaItem : mediaList) {
                    if (TextUtils.equals(mediaItem.getItemType(), "generic")) {
                        media = mediaItem;
                        break outerloop;
                    }
                }
            }
            if (media != null) {
                // For tap-tap and inpix layouts the story-level URLs replace the media's own
                // values, each only when non-empty, and the found Media object is modified in
                // place.
                if (story.getLayout() != null && story.getUrls() != null) {
                    if (story.getLayout().equals("tap-tap")
                            ||
                            story.getLayout().equals("inpix")
                    ) {
                        if (!TextUtils.isEmpty(story.getUrls().getShareImgUrl())) {
                            media.setShareImgUrl(story.getUrls().getShareImgUrl());
                        }
                        if (!TextUtils.isEmpty(story.getUrls().getWatermarkVideoUrl())) {
                            media.setWatermarkVideoUrl(story.getUrls().getWatermarkVideoUrl());

                        }
                        if (!TextUtils.isEmpty(story.getUrls().getPreviewUrl())) {
                            media.setPreview(story.getUrls().getPreviewUrl());
                            media.setImgUrl(story.getUrls().getPreviewUrl());
                        }

                    }
                }
            } else {
                // Without generic media, only inshort stories get a Media, built purely from the
                // story URLs.
                if (story.getLayout() != null && story.getLayout().equals("inshort") && story.getUrls() != null) {
                    media = new Media();
                    if (!TextUtils.isEmpty(story.getUrls().getShareImgUrl())) {
                        media.setShareImgUrl(story.getUrls().getShareImgUrl());
                    }
                    if (!TextUtils.isEmpty(story.getUrls().getWatermarkVideoUrl())) {
                        media.setWatermarkVideoUrl(story.getUrls().getWatermarkVideoUrl());
                    }
                    if (!TextUtils.isEmpty(story.getUrls().getPreviewUrl())) {
                        media.setPreview(story.getUrls().getPreviewUrl());
                        media.setImgUrl(story.getUrls().getPreviewUrl());
                    }
                }
            }

            if (media != null) {

                PackageManager packageManager = getPackageManager();

                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");

                // Text handlers are queried while the type is still text/plain; the same intent is
                // then retyped for the media query below.
                List<ResolveInfo> textActivities = packageManager.queryIntentActivities(textIntent, 0);

                //Fetch Story Media Type
                String mediaType = "";
                switch (story.getShareType()) {
                    case "actual":
                        if (!TextUtils.isEmpty(media.getWatermarkVideoUrl())) {
                            mediaType = "video";
                        } else {
                            mediaType = "image";
                        }
                        break;
                    case "preview":
                        mediaType = "image";
                        break;
                }
                //Update Intent Type According to Media Type
                if (TextUtils.equals("image", mediaType)) {
                    textIntent.setType("image/*");
                } else {
                    textIntent.setType("*/*");
                }
                List<ResolveInfo> mediaActivies = packageManager.queryIntentActivities(textIntent, 0);

                // The set collapses entries that SharePackageInfo treats as equal and loses query
                // order until sortSharePackages reorders them.
                Set<SharePackageInfo> sharePackages = new HashSet<>();

                //Iterate Through List of All App Packages to Show Text Share Options
                for (ResolveInfo info : textActivities) {
                    Drawable icon = info.loadIcon(packageManager);
                    CharSequence label = info.loadLabel(packageManager);
                    sharePackages.add(new SharePackageInfo(info.activityInfo.packageName, icon, label));
                }

                //Iterate Through List of All App Packages to Show Whats App , Tik-Tok etc which support media type
                for (ResolveInfo info : mediaActivies) {
                    // From the media handlers, only packages whose name contains one of these two
                    // substrings are added.
                    if (info.activityInfo.packageName.contains("com.whatsapp")
                            || info.activityInfo.packageName.contains("com.zhiliaoapp.musically")) {
                        Drawable icon = info.loadIcon(packageManager);
                        CharSequence label = info.loadLabel(packageManager);
                        sharePackages.add(new SharePackageInfo(info.activityInfo.packageName, icon, label));
                    }
                }

                ArrayList<SharePackageInfo> packageItems = new ArrayList<>(sharePackages);

                // Effectively final copy so the anonymous listener can capture it.
                Media selectedMedia = media;

                ShareClickListener shareClickListener = new ShareClickListener() {
                    @Override
                    public void onAppShare(Bundle bundle) {
                        try {

                            // Dismiss the sheet, found by the tag it was shown with, before acting
                            // on the choice.
                            ShareSheetDialogFragment fragment = (ShareSheetDialogFragment) getSupportFragmentManager().findFragmentByTag("share_sheet_dialog_fragment");
                            if (fragment != null) {
                                fragment.dismiss();
                            }
                            String shareAppPackage = bundle.getString("packageName");
                            String shareAppPackageLabel = bundle.getString("packageLabel");
                            // A missing or empty packageName in the bundle makes the click a
                            // no-op.
                            if (!TextUtils.isEmpty(shareAppPackage)) {
                                String activityActionParam = "share";
                                boolean downloadMedia;
                                // Download the media only when finalShareType is media and the
                                // chosen package contains one of the two media-app substrings or
                                // Download; every other choice falls back to a link share.
                                if (story.getShareStory() != null && !TextUtils.isEmpty(story.getShareStory().getFinalShareType()) && TextUtils.equals(story.getShareStory().getFinalShareType(), "media")) {
                                    if (shareAppPackage.contains("com.whatsapp") || shareAppPackage.contains("com.zhiliaoapp.musically") || shareAppPackage.contains("Download")) {
                                        downloadMedia = true;
                                    } else {
                                        downloadMedia = false;
                                    }
                                } else {
                                    downloadMedia = false;
                                }
                                if (downloadMedia) {
                                    startMediaDownload(BaseActivity.this, story, selectedMedia, shareAppPackage, activityActionParam);
                                } else {
                                    // shareType is switched to link before the analytics map is
                                    // built, so such events report link.
                                    story.setShareType("link");
                                    launchShareIntent(story, shareAppPackage, shareAppPackageLabel, activityActionParam);
                                }


                                // Analytics payload: chosen app label, current shareType, channel
                                // info and finalShareType, which defaults to link when absent.
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("medium", shareAppPackageLabel);
                                hashMap.put("shareType", story.getShareType());
                                Utility.putChannelInfo(hashMap, story);

                                if (story.getShareStory() != null && !TextUtils.isEmpty(story.getShareStory().getFinalShareType())) {
                                    hashMap.put("finalShareType", story.getShareStory().getFinalShareType());
                                } else {
                                    hashMap.put("finalShareType", "link");
                                }

                                clevertapRepositoryProvider.get().sendEvent("SHARE_APP_CLICKED", hashMap,
                                        clevertapUtilsProvider.get().getCleverTapId());
                                // Clear any pending share choice once this one has been handled.
                                setPendingPackageLabel(BaseActivity.this, null);
                                setPendingActionValue(BaseActivity.this, null);
                                setPendingPackageName(BaseActivity.this, null);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                ShareSheetDialogFragment sheetDialogFragment;

                // The flag passed to sortSharePackages is true only for a media final share type,
                // the same test that enables downloads in onAppShare.
                if (story.getShareStory() != null && !TextUtils.isEmpty(story.getShareStory().getFinalShareType()) && TextUtils.equals(story.getShareStory().getFinalShareType(), "media")) {
                    sheetDialogFragment = ShareSheetDialogFragment
                            .newInstance(Utility.sortSharePackages(packageItems, this, true), shareClickListener);
                } else {
                    sheetDialogFragment = ShareSheetDialogFragment
                            .newInstance(Utility.sortSharePackages(packageItems, BaseActivity.this, false), shareClickListener);
                }
                sheetDialogFragment.show(getSupportFragmentManager(), "share_sheet_dialog_fragment");


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscriber for the share activity response; the response is ignored.
     */
    public static void handleActivityResponse(ActivityResponse response) throws Exception {
        //Do Nothing
    }


    /**
     * Drives the panel from download state; each terminal state (COMPLETED, CANCELLED, FAILED)
     * schedules a hide two seconds later on the main thread, and LOADED falls to default and
     * changes nothing. Errors inside are caught, for example null views when setContentView never
     * ran.
     */
    public final void updateDownloadStatus(MEDIA_DOWNLOAD_STATUS status, int progress) {
        try {
            switch (status) {
                case PROGRESS:
                    rootView.setVisibility(View.VISIBLE);
                    percentageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.GONE);
                    titleView.setGravity(Gravity.START);
                    titleView.setText(Utility.getLocalizedString(BaseActivity.this,
                            "label_downloading_media", R.string.label_downloading_media));
                    // e.g. progress 42 becomes "42%".
                    String percentage = progress + "%";
                    percentageView.setText(percentage);
                    progressBar.setProgress(progress);
                    break;
                case COMPLETED:
                    // COMPLETED does not set the panel visible, so it shows only if an earlier
                    // PROGRESS call made it so.
                    titleView.setText(Utility.getLocalizedString(BaseActivity.this, "label_media_downloaded",
                            R.string.label_media_downloaded));
                    titleView.setGravity(Gravity.START);
                    descriptionView.setVisibility(View.GONE);
                    cancelView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    String percentageComplete = progress + "%";
                    percentageView.setText(percentageComplete);
                    // The timer is added to disposables, so disposing them cancels a pending hide;
                    // Timber::e logs any error.
                    io.reactivex.disposables.Disposable disposable = Observable.just("").subscribeOn(io.reactivex.schedulers.Schedulers.io()).delay(2, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::hideRootViewCompleted,
                                    timber.log.Timber::e);
                    disposables.add(disposable);
                    break;

                case CANCELLED:
                    titleView.setText(Utility.getLocalizedString(BaseActivity.this, "label_media_download_cancelled",
                            R.string.label_media_download_cancelled));
                    titleView.setGravity(Gravity.CENTER);
                    descriptionView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    percentageView.setVisibility(View.INVISIBLE);
                    cancelView.setVisibility(View.GONE);
                    disposable = Observable.just("").subscribeOn(io.reactivex.schedulers.Schedulers.io()).delay(2, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::hideRootViewCancelled,
                                    timber.log.Timber::e);
                    disposables.add(disposable);
                    break;
                case FAILED:
                    titleView.setText(Utility.getLocalizedString(BaseActivity.this, "label_media_download_failed",
                            R.string.label_media_download_failed));
                    titleView.setGravity(Gravity.START);
                    descriptionView.setVisibility(View.VISIBLE);
                    // The description depends on connectivity: a retry hint when connected, an
                    // internet check hint otherwise.
                    if (Utility.isNetworkConnected(BaseActivity.this)) {
                        descriptionView.setText(Utility.getLocalizedString(BaseActivity.this,
                                "label_try_again_later", R.string.label_try_again_later));
                    } else {
                        descriptionView.setText(Utility.getLocalizedString(BaseActivity.this,
                                "label_check_internet", R.string.label_check_internet));
                    }
                    progressBar.setVisibility(View.GONE);
                    percentageView.setVisibility(View.INVISIBLE);
                    cancelView.setVisibility(View.GONE);
                    disposable = Observable.just("").subscribeOn(io.reactivex.schedulers.Schedulers.io()).delay(2, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::hideRootViewFailed,
                                    timber.log.Timber::e);
                    disposables.add(disposable);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The emitted timer value is ignored; the three hide handlers behave the same.
     */
    private void hideRootViewCompleted(String value) throws Exception {
        rootView.setVisibility(View.GONE);
    }

    private void hideRootViewFailed(String value) throws Exception {
        rootView.setVisibility(View.GONE);
    }

    private void hideRootViewCancelled(String value) throws Exception {
        rootView.setVisibility(View.GONE);
    }

    /**
     * LOADED has no branch in updateDownloadStatus.
     */
    public enum MEDIA_DOWNLOAD_STATUS {
        LOADED, PROGRESS, COMPLETED, FAILED, CANCELLED
    }

    /**
     * Opens the chosen app with a share intent built from the story and, once startActivity
     * succeeds, posts a share activity for the story to CircleService. If no activity handles the
     * intent, the error is logged and a toast names packageLabel as not installed, and the request
     * is not sent.
     */
    public void launchShareIntent(Story story, String packageName, String packageLabel, String actionValue) {
        try {

            Runnable runnable = () -> showNotInstalledToast(packageLabel);

            Intent shareIntent = Utility.createShareIntent(story, packageName);

            shareIntent = Utility.resolveSharePackage(this, shareIntent, packageName);

            // Story id reduced by Utility.firstUnderscoreSegment before it is used as the activity
            // object value.
            String storyId = Utility.firstUnderscoreSegment(story.getId());
            try {
                ActivityRequest request = new ActivityRequest();
                Action action = new Action();
                action.setValue(actionValue);
                request.setAction(action);
                ActivityObject activityObject = new ActivityObject();
                activityObject.setType("stories");
                activityObject.setValue(Utility.firstUnderscoreSegment(storyId));
                request.setObject(activityObject);

                // startActivity runs before the request is sent, so a missing target skips both
                // the request and the preference update.
                startActivity(shareIntent);
                io.reactivex.disposables.Disposable disposable2 = circleServiceProvider.get().createActivityObservable(request).
                        subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(BaseActivity::handleActivityResponse, timber.log.Timber::e);
                disposables.add(disposable2);
                // A null actionValue throws here after the share has launched and is caught by the
                // outer handler.
                if (actionValue.equals("download")) {
                    PreferenceManager.setFirstTimeWhatsappShare(false);
                }

            } catch (ActivityNotFoundException e) {
                timber.log.Timber.e(e);
                // Shows the toast on the UI thread through the runnable built above.
                this.runOnUiThread(runnable);
            }
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }


    private void showNotInstalledToast(String packageLabel) {
        Toast.makeText(BaseActivity.this, packageLabel + " " + Utility.getLocalizedString(BaseActivity.this, "label_not_installed",
                R.string.label_not_installed), Toast.LENGTH_LONG).show();
    }

    /**
     * Uses a hardware layer for the slide animation and marks the panel gone in the same call.
     */
    public final void animateExitToLeft(Context context) {
        try {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.exit_to_left);
            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            rootView.startAnimation(animation);
            rootView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of animateExitToLeft with the exit_to_right animation.
     */
    public final void animateExitToRight(Context context) {
        try {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.exit_to_right);
            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            rootView.startAnimation(animation);
            rootView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that subclasses can override.
     */
    public void onShareTracked(String packageLabel, String medium, String shareType) {
        //Dummy Methed
    }

    /**
     * Posts a reaction for the story with its number as metadata, e.g. number 7 is sent as "7";
     * the call is enqueued and its result only reaches ExceptionLoggerCallback. With no catch
     * here, a null story throws to the caller.
     */
    public void onStoryAction(Story story, String actionValue) {
        ActivityRequest request;
        String storyId;
        storyId = Utility.firstUnderscoreSegment(story.getId());
        Action action = new Action();
        action.setValue(actionValue);
        ArrayList<MetaData> metaDataList = new ArrayList<>();
        MetaData metaData = new MetaData();
        metaData.setStoryNumber("" + story.getNumber());
        metaDataList.add(metaData);
        action.setMetaData(metaDataList);
        request = new ActivityRequest();
        request.setAction(action);
        ActivityObject activityObject = new ActivityObject();
        activityObject.setType("stories");
        activityObject.setValue(storyId);
        request.setObject(activityObject);
        circleServiceProvider.get().createReaction(request).enqueue(new ExceptionLoggerCallback<>(null));
    }


    /**
     * Static forwarders let callers such as the anonymous share listener reach instance members;
     * this one passes straight through to startDownloadService.
     */
    public static void startMediaDownload(BaseActivity baseActivity, Story story, Media media, String packageName, String actionValue) {
        baseActivity.startDownloadService(story, media, packageName, actionValue);
    }

    /**
     * Despite the parameter name, each of these setters stores the given value in its own pending
     * field and returns it.
     */
    public static String setPendingPackageLabel(BaseActivity baseActivity, String packageName) {
        baseActivity.pendingPackageLabel = packageName;
        return packageName;
    }

    public static String setPendingActionValue(BaseActivity baseActivity, String packageName) {
        baseActivity.pendingActionValue = packageName;
        return packageName;
    }

    public static String setPendingPackageName(BaseActivity baseActivity, String packageName) {
        baseActivity.pendingPackageName = packageName;
        return packageName;
    }

    /**
     * Read and write the binding state from outside; setServiceBound only changes the flag and
     * does not bind or unbind.
     */
    public static boolean isServiceBound(BaseActivity baseActivity) {
        return baseActivity.isServiceBound;
    }

    public static boolean setServiceBound(BaseActivity baseActivity, boolean value) {
        baseActivity.isServiceBound = value;
        return baseActivity.isServiceBound;
    }

    public static MediaDownloadService getDownloadService(BaseActivity baseActivity) {
        return baseActivity.downloadService;
    }

    /**
     * Forward to the exit animations used by the swipe listener.
     */
    public static void forwardExitToRight(BaseActivity baseActivity, Context context) {
        baseActivity.animateExitToRight(context);
    }

    public static void forwardExitToLeft(BaseActivity baseActivity, Context context) {
        baseActivity.animateExitToLeft(context);
    }

    /**
     * Swipe handling for the download panel: left and right detach from the service and animate
     * the panel off, while top and bottom only run the base behaviour. The download is not
     * cancelled, since the service was started separately from the binding.
     */
    public class MyOnSwipeTouchListener extends OnSwipeTouchListener {
        public Context context;
        public MyOnSwipeTouchListener(Context context) {
            super(context);
            // The activity passed in from onCreate, used to load the exit animations.
            this.context=context;
        }

        @Override
        public void onSwipeBottom() {
            super.onSwipeBottom();
        }

        @Override
        public void onSwipeLeft() {
            try {
                super.onSwipeLeft();

                // Detach from the download service and slide the download view out to the left

                if (isServiceBound && downloadService != null) {
                    // Clear the callback before unbinding, as in onPause.
                    downloadService.setCallBack(null);
                    isServiceBound = false;
                    BaseActivity.this.unbindService(BaseActivity.this);
                }
                // Runs even when not bound, so a finished panel can still be swiped away.
                forwardExitToLeft(BaseActivity.this, context);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSwipeRight() {
            try {
                super.onSwipeRight();
                // Detach from the download service and slide the download view out to the right
                if (isServiceBound && downloadService != null) {
                    downloadService.setCallBack(null);
                    isServiceBound = false;
                    BaseActivity.this.unbindService(BaseActivity.this);
                }
                // Runs even when not bound, like the left swipe.
                forwardExitToRight(BaseActivity.this, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSwipeTop() {
            super.onSwipeTop();
        }
    }
}
