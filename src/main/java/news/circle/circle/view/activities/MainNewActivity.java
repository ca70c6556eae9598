/*
 * Runs the app's main screen: a bottom tab bar built from cached tab configuration, where each bar
 * tab maps to a page of a ViewPager2 that cannot be swiped, plus a floating creation button, a
 * proceed card and loading and error layouts. onCreate binds views, loads cached tabs and
 * translations, starts background device registration and the config, language and locality
 * fetches, and registers receivers through which other screens drive tooltips, tab switches,
 * profile swaps and story upload progress. Tabs are rebuilt by loadTabs, populateTabs and
 * setupTabs, in that order, sharing tabs, tabPositions and homePagerAdapter. Story uploads are
 * finished here, with a five-second polling loop for stories still pending.
 */
package news.circle.circle.view.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.appevents.AppEventsLogger;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import news.circle.circle.CircleApplication;
import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.CustomScrollListener;
import news.circle.circle.interfaces.OnDataLoaded;
import news.circle.circle.interfaces.OtherCityTabSelectionListener;
import news.circle.circle.model.firestore.FirestoreTab;
import news.circle.circle.model.firestore.FirestoreTabModel;
import news.circle.circle.receiver.LocalChangeReceiver;
import news.circle.circle.repository.Resource;
import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.TranslationWrapper;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.configs.ConfigsResponse;
import news.circle.circle.repository.networking.configs.Data;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.locality.LanguageResponse;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.create.CreateMediaRequest;
import news.circle.circle.repository.networking.model.creation.create.CreateResponse;
import news.circle.circle.repository.networking.model.creation.create.CreateStoryRequest;
import news.circle.circle.repository.networking.model.deviceRegister.Update;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryData;
import news.circle.circle.repository.networking.model.post.PostResponse;
import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.DownloadUtils;
import news.circle.circle.utils.LanguageMap;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.adapter.ActivityResumeListener;
import news.circle.circle.view.adapter.HomeViewPagerAdapter;
import news.circle.circle.view.dialogs.FirstExperienceDialog;
import news.circle.circle.view.fragments.ExploreTabbedFragment;
import news.circle.circle.view.fragments.FeedFragment;
import news.circle.circle.view.fragments.GenericFragment;
import news.circle.circle.view.fragments.NotificationTabbedFragment;
import news.circle.circle.view.fragments.ProfileFragment2;
import news.circle.circle.view.fragments.SignInFragment;
import news.circle.circle.view.fragments.VideoPlaybackFragment;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.circle.viewmodel.OnBoardingViewModel;
import news.circle.circle.viewmodel.PostViewModel;
import news.circle.circle.viewmodel.RegisterDeviceViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.ListenerRegistration;

import io.reactivex.Observer;

/**
 * Besides Activity, this class is the Play Core update-info and install-state listener, the
 * TabLayout selection listener, the OnDataLoaded and ActivityResumeListener target for pages, and
 * an androidx Function so LocalChangeReceiver can hand intents to apply.
 */
public class MainNewActivity extends Hilt_MainNewActivity implements com.google.android.play.core.install.InstallStateUpdatedListener, com.google.android.gms.tasks.OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo>, com.google.android.gms.tasks.OnFailureListener, TabLayout.OnTabSelectedListener, OnDataLoaded, LifecycleObserver, ActivityResumeListener, androidx.arch.core.util.Function<Intent, String> {

    /**
     * Static handles to view models created in runStartupChecks, so other screens can reach them;
     * they are null until that method has run.
     */
    public static EditProfileViewModel editProfileViewModel;
    public static CreationViewModel creationViewModel;
    /**
     * Set to onScrollOffset in onResume and cleared in onPause, so page scroll offsets reach the
     * floating creation button only while this screen is in front.
     */
    public static CustomScrollListener scrollListener;
    public static boolean shouldRefreshFeed = false;
    /**
     * Action that infoWebViewReceiver is registered for; public so senders can use the same
     * string.
     */
    public static String thanaActionKey = "main_activity_thana_action";

    /**
     * Dagger Lazy handles: each dependency is created at its first get() and the same instance is
     * returned by later calls, so nothing is built until a method needs it.
     */
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;
    public dagger.Lazy<DownloadUtils> downloadUtilsProvider;
    public dagger.Lazy<LocaleDao> localeDaoProvider;
    public dagger.Lazy<CircleService> circleServiceProvider;
    public dagger.Lazy<DeviceInfoUtils> deviceInfoUtilsProvider;

    /**
     * Holds every Rx subscription and timer this activity starts, including tab reloads,
     * pending-tab selection and story rechecks; onDestroy disposes it and sets it to null, which
     * cancels timers that have not fired.
     */
    public io.reactivex.disposables.CompositeDisposable disposables2;
    public OnBoardingViewModel onBoardingViewModel;
    public PostViewModel postViewModel;
    public RegisterDeviceViewModel registerDeviceViewModel;
    public LinearLayoutCompat loadingLayout;
    public LinearLayoutCompat errorLayout;
    public AppCompatTextView loadingMessage;
    public AppCompatTextView retryButton;
    public ViewPager2 mainViewPager;
    public AppCompatTextView creationText;
    public TabLayout bottomTabs;
    public FrameLayout bottomTabsContainer;
    public LottieAnimationView errorAnimation;
    public AppCompatTextView errorTitle;
    public AppCompatTextView errorMessage;
    public CardView creationButton;
    /**
     * Bar index of the selected tab, seeded by populateTabs and updated in onTabUnselected.
     */
    public int selectedTabIndex;
    public HomeViewPagerAdapter homePagerAdapter;
    /**
     * Maps each bar Tab to its page index in homePagerAdapter. A tab whose view type gets no page,
     * such as a creation entry, has no key, and onTabSelected uses that missing key to tell it
     * apart.
     */
    public LinkedHashMap<Tab, Integer> tabPositions;
    public AppCompatTextView proceedText;
    public CardView proceedCard;
    /**
     * Kept in bar order, so tabs.get(i) describes bottomTabs.getTabAt(i); every index lookup
     * between the list and the bar depends on this alignment.
     */
    public List<Tab> tabs;
    /**
     * Created in startBackgroundTask to run runStartupTasks off the main thread and shut down in
     * onDestroy.
     */
    public ExecutorService singleThreadExecutor;
    public com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    /**
     * Full pixel width of the creation label, used as the end width when expanding and the start
     * width when collapsing; 0 means it has not been measured yet.
     */
    public int creationTextWidth = 0;
    /**
     * True while either label animation runs; expand and collapse both check it, so one never
     * starts on top of the other.
     */
    public boolean isAnimating = false;
    /**
     * Armed by the first back press on page 0; a second press while it is still true finishes the
     * activity, and a handler clears it after 2000 ms.
     */
    public boolean exitPending = false;
    /**
     * Counted by onDataLoaded for loads past position 1.
     */
    public int pageViewCount = 0;
    /**
     * True from logAppOpen until onStop; onRestart sends a fresh app-open event only while it is
     * false.
     */
    public boolean sessionStarted = false;

    /**
     * Last intent delivered to thanaSelectionReceiver. infoWebViewReceiver copies its extras, so
     * the selection broadcast has to arrive before the info broadcast.
     */
    public Intent thanaIntent;

    /**
     * Called through localChangeReceiver for the action that initViews filters on. Clearing
     * isSessionActive makes onStop skip the session-duration event and onRestart skip its app-open
     * check until onStart sets it back to true. The return value is not used, so null is returned.
     */
    @Override
    public String apply(Intent intent) {
        try {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && TextUtils.equals("news.circle.circle.activity_change_action", action)) {
                isSessionActive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Identity key of the tabs now on screen: null when no cached tabs have been shown, an empty
     * string when the cache carries no key. scheduleTabsLoad compares it with the key that
     * PreferenceManager holds after a fetch to decide whether to rebuild.
     */
    public String identityKey;
    public BroadcastReceiver creationTabAnimationReceiver;
    public BroadcastReceiver commentContainerReceiver;
    public BroadcastReceiver tooltipReceiver;
    public BroadcastReceiver pointingHandReceiver;
    public BroadcastReceiver bottomTabReceiver;
    /**
     * Guards uploadStory against repeated upload-progress broadcasts; set just before the request
     * goes out and cleared on success or in markUploadFailed.
     */
    public boolean storyUploadHandled = false;
    public BroadcastReceiver thanaSelectionReceiver;
    public BroadcastReceiver infoWebViewReceiver;

    public BroadcastReceiver profilePicReceiver;
    public BroadcastReceiver uploadingStoryReceiver;
    public BroadcastReceiver uploadErrorReceiver;

    public BroadcastReceiver messageCountReceiver;

    public BroadcastReceiver userRestoreReceiver;
    public ListenerRegistration firestoreListener;

    /**
     * At most one block deferred by runOnResume; a second call while the screen is paused replaces
     * the first.
     */
    public kotlin.jvm.functions.Function0<Unit> pendingAction;

    /**
     * True between onResume and onPause; upload callbacks show the first-post dialog or the
     * published message only while it is true.
     */
    public boolean isResumed = false;
    public boolean wasPaused = false;
    /**
     * Cleared by apply and set by onStart; onStop and onRestart do their session work only while
     * it is true.
     */
    public volatile boolean isSessionActive = true;
    public androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;

    /**
     * Registered with localBroadcastManager in initViews, with this activity as its listener, and
     * removed in unregisterAllReceivers.
     */
    public LocalChangeReceiver localChangeReceiver;

    /**
     * Order matters: initViews creates disposables2, onBoardingViewModel and homePagerAdapter,
     * which loadTranslations and loadTabs use, and runStartupChecks creates creationViewModel
     * before the upload receiver that calls uploadStory is registered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_new_layout);
        initViews();
        applyStatusBarColor(Color.WHITE);
        loadTranslations();
        // Runs the launch intent through the same handling as later intents, so deep links and the
        // splash redirect also work on a cold start.
        onNewIntent(getIntent());
        loadTabs(true);
        logAppOpen(savedInstanceState);
        runStartupChecks();
        registerAllReceivers();
        startBackgroundTask();
    }

    /**
     * Submits runStartupTasks to a single background thread; onDestroy calls shutdown, which lets
     * a queued task finish but accepts no new ones.
     */
    public final void startBackgroundTask() {
        try {
            this.singleThreadExecutor = Executors.newSingleThreadExecutor();
            this.singleThreadExecutor.submit(this::runStartupTasks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs off the main thread: resets the first-post state, registers the device again for the
     * three registration states listed, then resets the chat-restored flag and restores the chat
     * user by Android id.
     */
    private void runStartupTasks() {
        try {
            Utility.resetFirstPostStat();
            CircleApplication application = (CircleApplication) this.getApplication();
            int tokenUpdateStatus = application.getRegistrationState();
            // Any other registration state falls through without a new registration.
            switch (tokenUpdateStatus) {
                case -2:
                case -1:
                case 1:
                    application.registerDevice();
                    break;
            }

            PreferenceManager.setChatUserRestored(false);
            ViewUtils.restoreChatUser(getApplicationContext(), deviceInfoUtilsProvider.get().androidId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and registers every receiver. All of them sit in one try, so an exception while
     * building one leaves the receivers after it unregistered.
     */
    public final void registerAllReceivers() {
        try {
            creationTabAnimationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Acts only while the floating button is showing and a creation label
                        // exists; a broadcast without the expand extra changes nothing, and
                        // expand=false collapses the label.
                        if (intent != null && creationButton != null && creationButton.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(Utility.getCreationText())) {
                            if (intent.hasExtra("expand")) {
                                boolean expand = intent.getBooleanExtra("expand", false);
                                if (expand) {
                                    expandCreationButton();
                                } else {
                                    collapseCreationButton();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
            registerAppReceiver(creationTabAnimationReceiver, new IntentFilter("creation_tab_animation"));

            commentContainerReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // After sign-in, the first SignInFragment page is replaced by a
                        // ProfileFragment2 built from the stored profile, passed a fresh timestamp
                        // for that position; only the first such page is swapped.
                        for (int i = 0; i < homePagerAdapter.getItemCount(); i++) {
                            Fragment fragment = homePagerAdapter.getFragment(i);
                            if (fragment instanceof SignInFragment && PreferenceManager.getAccessToken() != null && PreferenceManager.getProfile() != null) {
                                Profile profile = PreferenceManager.getProfileInfo();
                                Name name = profile.getName();
                                // A missing first or last name shows up as the text null, because
                                // string concatenation turns null into that word.
                                String userName = name.getFirst() + " " + name.getLast();
                                ProfileFragment2 newInstance = ProfileFragment2.newInstance(MainNewActivity.class
                                        .getName(), profile.getId(), userName, profile.getImage(), profile.getNumber().toString());
                                newInstance.setResumeListener(MainNewActivity.this);
                                homePagerAdapter.replaceFragment(i, newInstance, timestampForPosition(i));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            registerAppReceiver(commentContainerReceiver, new IntentFilter("update_comment_container"));

            tooltipReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // The name creation goes to the floating button only when the stories tab
                        // floats and the button is showing; any other name, or creation without a
                        // floating button, goes to the matching bar tab. Nothing shows while the
                        // bar is hidden.
                        String tooltipName = intent.getStringExtra("toolTipName");
                        if (tooltipName != null) {
                            if (bottomTabs != null && bottomTabs.getVisibility() == View.VISIBLE) {
                                if (tooltipName.equals("creation") && Constants.storiesTabFloating && creationButton != null && creationButton.getVisibility() == View.VISIBLE) {
                                    ViewUtils.showCreationTooltip(creationButton);
                                } else {
                                    ViewUtils.showTabTooltip(tooltipName, (bottomTabs), tabs, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            registerAppReceiver(tooltipReceiver, new IntentFilter("tooltip_broadcast_triggered"));

            pointingHandReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Both pointing-hand flags in Constants must be off and the bar visible
                        // before the hand is drawn over the tabs.
                        if (!Constants.pointingHandDisabled && !Constants.pointingHandSuppressed) {
                            if (bottomTabs != null && bottomTabs.getVisibility() == View.VISIBLE) {
                                ViewUtils.showPointingHand(bottomTabs, tabs);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            registerAppReceiver(pointingHandReceiver, new IntentFilter("show_pointing_hand"));

            bottomTabReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Selects the first tab in bar order whose name contains tabName as a
                        // substring, so feed would also match a tab named city_feed. With no
                        // match, or an empty name, nothing changes.
                        String tabName = intent.getStringExtra("tabName");
                        if (!TextUtils.isEmpty(tabName)) {
                            for (Tab tab : tabs) {
                                if (tab.getName() != null && tab.getName().contains(tabName)) {
                                    // Because tabs and the bar are aligned, the list index is also
                                    // the bar position.
                                    TabLayout.Tab layoutTab = bottomTabs.getTabAt(tabs.indexOf(tab));
                                    Objects.requireNonNull(layoutTab).select();
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            registerAppReceiver(bottomTabReceiver, new IntentFilter("bottom_tab_broadcast"));

            thanaSelectionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Only stores the intent; the info screen opens later, when the
                        // thanaActionKey broadcast arrives.
                        thanaIntent = intent;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            registerAppReceiver(thanaSelectionReceiver, new IntentFilter("show_thana_selection_dialog"));

            infoWebViewReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Reads its extras from the stored thanaIntent, not from this broadcast.
                        // If no selection broadcast came first, thanaIntent is null, the exception
                        // is caught and nothing opens.
                        Utility.sendActivityChangeBroadcast(context);
                        Intent infoActivityIntent = new Intent(MainNewActivity.this, InfoWebViewActivity.class);
                        infoActivityIntent.putExtra("template", thanaIntent.getStringExtra("template"));
                        infoActivityIntent.putExtra("channelId", thanaIntent.getStringExtra("channelId"));
                        infoActivityIntent.putExtra("type", thanaIntent.getStringExtra("type"));
                        infoActivityIntent.putExtra("campaignId", thanaIntent.getStringExtra("campaignId"));
                        infoActivityIntent.putExtra("tags", thanaIntent.getStringExtra("tags"));
                        infoActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(infoActivityIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            registerAppReceiver(infoWebViewReceiver, new IntentFilter(thanaActionKey));

            userRestoreReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Restores the chat user again whenever the chat SDK reports a generated
                        // restore id.
                        ViewUtils.restoreChatUser(getApplicationContext(), deviceInfoUtilsProvider.get().androidId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // These two chat broadcasts go through androidx.localbroadcastmanager.content.LocalBroadcastManager instead of registerAppReceiver, and
            // unregisterAllReceivers removes them the same way.
            IntentFilter filter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(userRestoreReceiver, filter);


            messageCountReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Refreshes the unread chat badge each time the chat SDK reports a changed
                    // message count.
                    ViewUtils.updateUnreadChatCount(MainNewActivity.this);
                }
            };

            IntentFilter filter1 = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(messageCountReceiver, filter1);

            uploadErrorReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        String message = intent.getStringExtra("cause");
                        String source = intent.getStringExtra("source");
                        // The error is logged only when both cause and source are present.
                        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(source)) {
                            ViewUtils.logUploadError(message, source, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), MainNewActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            registerAppReceiver(uploadErrorReceiver, new IntentFilter("upload_error_broadcast"));

            uploadingStoryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Sends the story once all media is in. With media, every image or video,
                        // any voice-over with a file path, the cover and the gif component must
                        // all report uploaded. Without media, the story's progress must be exactly
                        // 100. For example, two uploaded videos and a cover still uploading give
                        // false, so nothing is sent until a later broadcast finds the cover done.
                        if (Constants.isStoryUploading) {
                            Story story = SingletonMediaUploader.getInstance().getSingleStory();
                            List<BaseMediaComponent> allMedia = SingletonMediaUploader.getInstance().getMediaComponents();
                            boolean isMediaUploadDone = true;
                            if (allMedia != null && allMedia.size() > 0) {
                                for (BaseMediaComponent media : allMedia) {
                                    if (media.getType().equals("video") || media.getType().equals("image")) {
                                        // A null status is not treated as still uploading.
                                        if (media.getStatus() != null && !media.getStatus().equals("uploaded")) {
                                            isMediaUploadDone = false;
                                        }
                                        // A voice-over is checked only when the component has a
                                        // voice-over file path.
                                        if (!TextUtils.isEmpty(media.getVOFilePath()) && media.getVOUploadingStatus() != null && !media.getVOUploadingStatus().equals("uploaded")) {
                                            isMediaUploadDone = false;
                                        }
                                    }

                                }

                                // Cover and gif components are checked only on the path with
                                // media.
                                BaseMediaComponent cover = SingletonMediaUploader.getInstance().getPrimaryComponent();
                                if (cover != null) {
                                    if (cover.getStatus() != null && !cover.getStatus().equals("uploaded")) {
                                        isMediaUploadDone = false;
                                    }
                                }


                                BaseMediaComponent gifComponent = SingletonMediaUploader.getInstance().getGifComponent();
                                if (gifComponent != null) {
                                    if (gifComponent.getStatus() != null && !gifComponent.getStatus().equals("uploaded")) {
                                        isMediaUploadDone = false;
                                    }
                                }


                                // storyUploadHandled stops a second broadcast from sending the
                                // story again while the first request is in flight.
                                if (isMediaUploadDone && !storyUploadHandled) {
                                    storyUploadHandled = true;
                                    uploadStory();
                                }
                            } else if (story != null && story.getProgress() != null && story.getProgress() == 100 && !storyUploadHandled) {
                                storyUploadHandled = true;
                                uploadStory();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            IntentFilter filter2 = new IntentFilter("update_uploading_story");
            registerAppReceiver(uploadingStoryReceiver, filter2);

            profilePicReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Redraws the profile tab icon with the stored profile image.
                    refreshProfileTabIcon();
                }
            };
            IntentFilter profiePicFilter = new IntentFilter("replace_profile_pic_in_tab");
            registerAppReceiver(profilePicReceiver, profiePicFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android 13 and later the receivers are registered with RECEIVER_NOT_EXPORTED, so other
     * apps cannot deliver these actions to them; earlier versions take no flag.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Finds profile tabs by type Tab and a name containing profile in any case, writes the stored
     * profile image into both the active and idle icon URLs, and loads it circle-cropped into the
     * tab's feedIcon view. Does nothing when no profile image is stored.
     */
    public final void refreshProfileTabIcon() {
        try {
            if (PreferenceManager.getProfile() != null && !TextUtils.isEmpty(PreferenceManager.getProfile().getImage())) {
                for (Tab tab : tabs) {
                    if (!TextUtils.isEmpty(tab.getType()) && !TextUtils.isEmpty(tab.getName()) && TextUtils.equals(tab.getType(), "Tab") && tab.getName().toLowerCase().contains("profile")) {
                        tab.getImage().setActive(PreferenceManager.getProfile().getImage());
                        tab.getImage().setIdle(PreferenceManager.getProfile().getImage());
                        TabLayout.Tab layoutTab = bottomTabs.getTabAt(tabs.indexOf(tab));
                        ImageView feedIcon = Objects.requireNonNull(layoutTab).getCustomView().findViewById(R.id.feedIcon);
                        GlideApp.with(this).load(Uri.parse(tab.getImage().getActive())).circleCrop().into(feedIcon);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the registration split: the two chat receivers and localChangeReceiver leave
     * LocalBroadcastManager, the rest leave the activity. One try covers every call, so the first
     * call that throws leaves the receivers after it registered.
     */
    public final void unregisterAllReceivers() {
        try {
            unregisterReceiver(creationTabAnimationReceiver);
            unregisterReceiver(commentContainerReceiver);
            unregisterReceiver(tooltipReceiver);
            unregisterReceiver(pointingHandReceiver);
            unregisterReceiver(bottomTabReceiver);
            unregisterReceiver(thanaSelectionReceiver);
            unregisterReceiver(infoWebViewReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(userRestoreReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageCountReceiver);
            unregisterReceiver(uploadErrorReceiver);
            unregisterReceiver(uploadingStoryReceiver);
            unregisterReceiver(profilePicReceiver);
            localBroadcastManager.unregisterReceiver(localChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views and localized labels, hides the creation button and proceed card until the tabs
     * decide, creates the onboarding view model and disposable container used by later steps, and
     * registers localChangeReceiver.
     */
    public final void initViews() {
        proceedCard = (CardView) findViewById(R.id.proceed_card);
        proceedText = (AppCompatTextView) findViewById(R.id.proceed_text);
        loadingLayout = (LinearLayoutCompat) findViewById(R.id.loading_layout);
        loadingMessage = (AppCompatTextView) findViewById(R.id.feed_loading_msg);
        mainViewPager = (ViewPager2) findViewById(R.id.main_view_pager);
        bottomTabsContainer = (FrameLayout) findViewById(R.id.bottom_tabs_container);
        bottomTabs = (TabLayout) findViewById(R.id.bottom_tabs);
        errorAnimation = (LottieAnimationView) findViewById(R.id.error_animation);
        errorLayout = (LinearLayoutCompat) findViewById(R.id.error_layout);
        retryButton = (AppCompatTextView) findViewById(R.id.retry);
        errorMessage = (AppCompatTextView) findViewById(R.id.error_msg);
        errorTitle = (AppCompatTextView) findViewById(R.id.error_title);
        creationButton = (CardView) findViewById(R.id.creation_button);
        creationText = (AppCompatTextView) findViewById(R.id.creation_text);

        loadingMessage.setText(Utility.getLocalizedString(this, "label_preparing_main_feed", R.string.label_preparing_main_feed));
        proceedText.setText(Utility.getLocalizedString(this, "str_free_trial", R.string.str_free_trial));

        bottomTabs.setTabMode(TabLayout.MODE_FIXED);
        bottomTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        creationButton.setVisibility(View.GONE);
        proceedCard.setVisibility(View.GONE);
        // Swiping is off, so pages change only through tab selection and setCurrentItem.
        mainViewPager.setUserInputEnabled(false);

        homePagerAdapter = new HomeViewPagerAdapter(this);
        retryButton.setOnClickListener(this::onRetryClicked);
        proceedCard.setOnClickListener(this::onProceedClicked);
        // Cleared here so values left in these static flags by an earlier instance do not apply
        // before populateTabs sets them again.
        Constants.storiesTabEnabled = false;
        Constants.exploreFloatingTabEnabled = false;

        onBoardingViewModel = new ViewModelProvider(this).get(OnBoardingViewModel.class);
        disposables2 = new io.reactivex.disposables.CompositeDisposable();

        IntentFilter filter = new IntentFilter();
        filter.addAction("news.circle.circle.activity_change_action");
        this.localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this);
        this.localChangeReceiver = new LocalChangeReceiver();
        // This activity's apply becomes the receiver's listener.
        localChangeReceiver.setListener(this);
        localBroadcastManager.registerReceiver(localChangeReceiver, filter);
        PreferenceManager.markMainScreenOpened();
    }

    /**
     * Broadcasts save_other_cities and hides the proceed card through otherCityTabListener.
     */
    private void onProceedClicked(View view) {
        try {
            Intent intent = new Intent("save_other_cities");
            sendBroadcast(intent);
            otherCityTabListener.onCityTabSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Retries with a device refresh, so the tabs fetch is attempted again.
     */
    private void onRetryClicked(View view) {
        loadTabs(true);
    }

    /**
     * Writes each returned language's translation map into the locale database, then returns the
     * stored translations for the current language, so the chain continues with database content
     * rather than the raw response. Runs inside flatMap on the io scheduler.
     */
    private org.reactivestreams.Publisher<List<TranslationWrapper>> syncTranslations(LanguageResponse languageResponse) throws Exception {
        for (Language language : languageResponse.getLanguages()) {
            TranslationWrapper wrapper = new TranslationWrapper();
            wrapper.setLang_code(language.getCode());
            wrapper.setTranslation_map(new HashMap<>(language.getTranslation()));
            localeDaoProvider.get().insertTranslation(wrapper);
        }
        return onBoardingViewModel.getTranslations(PreferenceManager.getLanguageCode());
    }

    /**
     * End of the languages chain; the work is done in doOnNext, so the subscriber has nothing left
     * to do.
     */
    public static void onLanguagesSaved(List list) throws Exception {

    }

    /**
     * Reads the stored translations for the current language on an io thread and merges them into
     * LanguageMap in doOnNext, before results cross to the main thread; errors go to Timber.
     */
    public final void loadTranslations() {
        try {
            io.reactivex.disposables.Disposable translationDisposable = onBoardingViewModel.getTranslations(PreferenceManager.getLanguageCode()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable()
                    .doOnNext(MainNewActivity::saveTranslationsList)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(MainNewActivity::onTranslationsSaved, timber.log.Timber::e);
            disposables2.add(translationDisposable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * End of the translations chain; merging already happened in doOnNext.
     */
    public static void onTranslationsSaved(List translationWrappers) throws Exception {

    }

    /**
     * Merges each wrapper's map into LanguageMap; unlike saveTranslationsList it does not check
     * the list for null or empty.
     */
    public static void saveTranslations(List translationWrappers) throws Exception {
        for (TranslationWrapper translationWrapper : (List<TranslationWrapper>) translationWrappers) {
            LanguageMap.addTranslations(translationWrapper.getTranslation_map());
        }
    }

    /**
     * Null or empty lists are skipped.
     */
    public static void saveTranslationsList(List translationWrappers) throws Exception {
        if (translationWrappers != null && translationWrappers.size() > 0) {
            for (TranslationWrapper translationWrapper : (List<TranslationWrapper>) translationWrappers) {
                LanguageMap.addTranslations(translationWrapper.getTranslation_map());
            }
        }
    }

    /**
     * Adds the position to the current time so values made in the same millisecond still differ:
     * at time 1,000,000 positions 0, 1 and 2 give 1,000,000, 1,000,001 and 1,000,002. A later
     * rebuild gets new values because the clock has moved.
     */
    public final long timestampForPosition(int position) {
        return System.currentTimeMillis() + position;
    }

    /**
     * Marks the session started and sends APP_OPEN_SOURCE through the analytics repository and
     * Firebase with the launch URI path and query, launch type, notification id, source and
     * notification permission state.
     */
    public final void logAppOpen(Bundle savedInstanceState) {
        try {
            sessionStarted = true;

            // Both are empty strings when the launch intent has no data URI.
            String activityName = (getIntent().getData() != null)
                    ? getIntent().getData().getPath() : "";

            String activityQuery = (getIntent().getData() != null)
                    ? getIntent().getData().getQuery() : "";

            HashMap<String, Object> eventData = new HashMap<>();

            boolean isNotificationEnabled = ViewUtils.isNotificationEnabled(this);

            eventData.put("url", activityName);
            eventData.put("query", activityQuery);
            eventData.put("time", System.currentTimeMillis());

            Bundle fbEventData = new Bundle();
            fbEventData.putString("url", activityName);
            fbEventData.putString("query", activityQuery);
            fbEventData.putLong("time", System.currentTimeMillis());

            // A saved state means the activity is being recreated, which is reported as resume.
            if (savedInstanceState == null) {
                eventData.put("type", "create");
                fbEventData.putString("type", "create");
            } else {
                eventData.put("type", "resume");
                fbEventData.putString("type", "resume");
            }

            if (!TextUtils.isEmpty(getIntent().getStringExtra("notificationId"))) {
                eventData.put("notificationId", getIntent().getStringExtra("notificationId"));
                fbEventData.putString("notificationId", getIntent().getStringExtra("notificationId"));
            }

            // A notificationId inside the event_data bundle overwrites one passed as a plain
            // extra, because put replaces the existing key.
            if ((getIntent().getBundleExtra("event_data") != null) && (!TextUtils.isEmpty(getIntent().getBundleExtra("event_data").getString("notificationId")))) {
                eventData.put("notificationId", getIntent().getBundleExtra("event_data").getString("notificationId"));
                fbEventData.putString("notificationId", getIntent().getBundleExtra("event_data").getString("notificationId"));
            }

            if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                eventData.put("from", getIntent().getStringExtra("from"));
                fbEventData.putString("from", getIntent().getStringExtra("from"));
            }

            // Concatenation sends the boolean as the text true or false.
            eventData.put("isNotificationEnabled", "" + isNotificationEnabled);
            fbEventData.putString("isNotificationEnabled", "" + isNotificationEnabled);

            clevertapRepositoryProvider.get().sendEvent("APP_OPEN_SOURCE", eventData, clevertapUtilsProvider.get().getCleverTapId());
            Utility.logFirebaseEvent(MainNewActivity.this, "APP_OPEN_SOURCE", fbEventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the view models, hooks up the ad listener, sends a location event when both location
     * permissions are granted, syncs languages, fetches configs after two seconds, sends the
     * install referrer once and loads localities when needed. The async steps run independently; a
     * synchronous exception here skips the steps after it.
     */
    public final void runStartupChecks() {

        try {
            // onNewIntent may already have created it during onCreate.
            if (postViewModel == null) {
                postViewModel = new ViewModelProvider(this).get(PostViewModel.class);
            }
            creationViewModel = new ViewModelProvider(this).get(CreationViewModel.class);

            editProfileViewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);

            registerDeviceViewModel = new ViewModelProvider(this).get(RegisterDeviceViewModel.class);

            Utility.loadFBInterstitialAd(MainNewActivity.this);

            registerChannelListener();


            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // getLastLocation can deliver null; onLocationChanged then throws inside its own
                // try and no event is sent.
                com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(location -> onLocationChanged(location));
            }

            // Languages are fetched on an io thread, saved to the database by syncTranslations,
            // and the stored translations merged into LanguageMap before the main-thread
            // subscriber.
            io.reactivex.disposables.Disposable disposable = onBoardingViewModel.getLanguages(PreferenceManager.getLanguageCode())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(languageResponse -> syncTranslations(languageResponse))
                    .toObservable()
                    .doOnNext(MainNewActivity::saveTranslations)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(MainNewActivity::onLanguagesSaved, timber.log.Timber::e);


            disposables2.add(disposable);

            // Because of the delay and the io observeOn, onNext runs on an io thread, not the main
            // thread.
            fetchConfigs(registerDeviceViewModel).delay(2, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<ConfigsResponse>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    disposables2.add(d);
                }

                @Override
                public void onNext(ConfigsResponse response) {
                    try {
                        // Only a successful response with data updates the nudges, saved
                        // configuration and time-slot alarms.
                        if (response != null && response.getSuccess() != null && response.getSuccess() && response.getData() != null) {
                            ActivityNudgeObject nudgeObject = ActivityNudgeObject.INSTANCE;
                            nudgeObject.setNudges(response.getData().getNudges());
                            // rewards are on where the configs carry the reward nudge
                            Constants.gamificationEnabled = response.getData().getNudges() != null && response.getData().getNudges().getGamificationNudge() != null;
                            Utility.saveConfigurationData(MainNewActivity.this, response.getData());
                            Utility.scheduleTimeSlotAlarms(getApplicationContext());
                            // At most one nudge is launched, in this order: a tehsil match, then a
                            // pending nudge stored in preferences, then the gamification nudge.
                            if (isTehsilMatch(response.getData())) {
                                Utility.showTehsilNudge(MainNewActivity.this, response.getData().getTehsilConfig());
                            } else if (!TextUtils.isEmpty(PreferenceManager.getPendingNudge())) {
                                nudgeObject.launchNudge(MainNewActivity.this, PreferenceManager.getPendingNudge(), false);
                            } else if (response.getData().getNudges().getGamificationNudge() != null) {
                                nudgeObject.setGamificationNudgeActive(true);
                                nudgeObject.showPendingNudge(MainNewActivity.this);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    timber.log.Timber.e(e);
                }

                @Override
                public void onComplete() {

                }
            });

            // The referrer is sent once; the flag is set only after the event is sent, so a failed
            // setup or a RemoteException leaves it unset and the next launch tries again.
            if (!PreferenceManager.isGoogleReferralSent()) {
                final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
                referrerClient.startConnection(new InstallReferrerStateListener() {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode) {
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            try {
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                response.getReferrerClickTimestampSeconds();
                                response.getInstallBeginTimestampSeconds();

                                HashMap<String, Object> data = new HashMap<>();
                                // Only the referrer string is sent, as an event that needs no
                                // sign-in.
                                data.put("referral", response.getInstallReferrer());

                                clevertapRepositoryProvider.get().sendNoAuthEvent("GOOGLE_REFERRAL", data, clevertapUtilsProvider.get().getCleverTapId());
                                PreferenceManager.setGoogleReferralSent(true);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onInstallReferrerServiceDisconnected() {
                    }
                });
            }

            // Localities are fetched when the chosen city has none saved, or when the tehsil feed
            // is available and no location is stored.
            if (!hasLocalities() || (PreferenceManager.getDevicesData() != null && PreferenceManager.getDevicesData().isTehsilFeedAvailable() && !Utility.hasLocation())) {
                loadLocalities();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends latitude and longitude as strings in a LocationUpdated event.
     */
    private void onLocationChanged(Location location) {
        try {
            double latitude = location.getLatitude();

            double longitude = location.getLongitude();

            HashMap<String, Object> data = new HashMap<>();
            data.put("Latitude", String.valueOf(latitude));
            data.put("Longitude", String.valueOf(longitude));

            clevertapRepositoryProvider.get().sendEvent("LocationUpdated", data, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad events reported through Utility.adClickListener are routed to handleAdEvent.
     */
    public final void registerChannelListener() {
        try {
            Utility.adClickListener = this::handleAdEvent;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty reason marks a load failure, sent as ad_load_failed without sign-in; otherwise
     * the event is an ad click. Missing extras are sent as the text null because of the string
     * concatenation.
     */
    private void handleAdEvent(Intent intent) {
        try {
            HashMap<String, Object> eventData = new HashMap<>();

            String actionType = intent.getStringExtra("actionType");
            String platform = intent.getStringExtra("platform");
            String adType = intent.getStringExtra("adType");

            String errorReason = intent.getStringExtra("reason");

            if (!TextUtils.isEmpty(errorReason)) {
                eventData.put("platform", "" + platform);
                eventData.put("adType", "" + adType);
                eventData.put("reason", "" + errorReason);
                clevertapRepositoryProvider.get().sendNoAuthEvent("ad_load_failed", eventData, clevertapUtilsProvider.get().getCleverTapId());
            } else {
                eventData.put("actionType", "" + actionType);
                eventData.put("platform", "" + platform);
                eventData.put("adType", "" + adType);
                clevertapRepositoryProvider.get().sendEvent("ad_clicked", eventData, clevertapUtilsProvider.get().getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin wrapper so runStartupChecks can apply its delay and schedulers to the view model's
     * config stream.
     */
    public final io.reactivex.Observable<ConfigsResponse> fetchConfigs(RegisterDeviceViewModel registerDeviceViewModel) {
        return registerDeviceViewModel.getConfigs();
    }


    /**
     * True when the stored locality entry for the city has at least one sub-locality. With no city
     * id, or when the lookup throws, it returns true, so runStartupChecks does not fetch
     * localities for that reason.
     */
    public final boolean hasLocalities() {
        try {
            if (!TextUtils.isEmpty(PreferenceManager.getCityId())) {
                NewLocality locality = Utility.getLocalityById(PreferenceManager.getCityId(), MainNewActivity.this);
                if (locality != null && locality.getLocalities() != null && locality.getLocalities().size() > 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * True when the tehsil config is enabled and the stored tehsil index equals the initial AOS
     * index or the initial index times a power of factor. The Gson string is used only for the
     * debug log.
     */
    public final boolean isTehsilMatch(Data config) {
        try {
            String data = new com.google.gson.Gson().toJson(config, Data.class);
            Log.d("fgfcv: ", "config: " + data);
            if (config != null && config.getTehsilConfig() != null && config.getTehsilConfig().isEnabled()) {
                int tehsilIndex = PreferenceManager.getTehsilIndex();
                int tehsilAosIndex = config.getTehsilConfig().getInitialAOSIndex();
                int factor = config.getTehsilConfig().getFactor();
                // The power search needs a factor above 1 and a positive initial index, so with
                // factor 0 or 1 only the initial index itself matches.
                if (tehsilIndex == tehsilAosIndex) {
                    return true;
                } else if (tehsilIndex > tehsilAosIndex && factor > 1 && tehsilAosIndex > 0) {
                    // Matches when the index equals initial * factor^n
                    long previous = tehsilAosIndex;
                    int index = 1;
                    long next = previous;
                    // Example: initial 3, factor 2, stored index 12: next steps through 6, 12 and
                    // 24, leaving index at 4, and 3 × 2² = 12 matches. Index 10 stops after 12
                    // with index 3, and 3 × 2 = 6 does not match.
                    while (next <= tehsilIndex) {
                        next = (long) Math.pow(factor, index) * previous;
                        index++;
                    }
                    return previous * ((long) Math.pow(factor, index - 2)) == tehsilIndex;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Downloads localities on an io thread, writes the response as Gson JSON to a file, and sets
     * the saved flag only after the write succeeds; errors are printed and nothing is saved.
     */
    public final void loadLocalities() {
        try {
            registerDeviceViewModel.getLocalities()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<LocalitiesResponse>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                            disposables2.add(disposable);
                        }

                        @Override
                        public void onNext(LocalitiesResponse localityResponse) {
                            try {
                                String data = new com.google.gson.Gson().toJson(localityResponse, LocalitiesResponse.class);
                                Utility.saveLocalitiesInFile(data, MainNewActivity.this);
                                PreferenceManager.setLocalitiesSaved(true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns session tracking back on each time the screen becomes visible, undoing apply.
     */
    @Override
    public void onStart() {
        super.onStart();
        isSessionActive = true;
    }

    /**
     * Same power test as isTehsilMatch, run against the review settings in device data: initial 5
     * and factor 3 give true at counts 5, 15 and 45. Once the review status is stored as shown, it
     * returns false from then on.
     */
    public final boolean shouldShowReview(int engagementCount) {
        try {
            PreferenceManager.getDevicesData();
            if (!PreferenceManager.getReviewDialogStatus() && PreferenceManager.getDevicesData() != null && PreferenceManager.getDevicesData().getReview() != null) {
                int initialEngagement = PreferenceManager.getDevicesData().getReview().getInitialEngagement();
                int factor = PreferenceManager.getDevicesData().getReview().getFactor();
                if (engagementCount == initialEngagement) {
                    return true;
                } else if (engagementCount > initialEngagement && factor > 1 && initialEngagement > 0) {
                    // Matches when the count equals initial * factor^n
                    long previous = initialEngagement;
                    int index = 1;
                    long next = previous;
                    while (next <= engagementCount) {
                        next = (long) Math.pow(factor, index) * previous;
                        index++;
                    }
                    return previous * ((long) Math.pow(factor, index - 2)) == engagementCount;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only successful results for the three request codes listed count as an engagement.
            if (resultCode == RESULT_OK) {
                if (requestCode == 39204 || requestCode == 39824 || requestCode == 6) {
                    PreferenceManager.incrementEngagementCount();
                    int engagementCount = PreferenceManager.getEngagementCount();
                    if (shouldShowReview(engagementCount)) {
                        logRatingPrompt(engagementCount, "flowTriggered", null);
                        try {
                            final com.google.android.play.core.review.ReviewManager reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(this);
                            // The review request is asynchronous; the review status is stored only
                            // after launchReviewFlow completes, which the Play review API reports
                            // whether or not a review was left.
                            reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                                try {
                                    if (task.isSuccessful()) {
                                        reviewManager.launchReviewFlow(MainNewActivity.this, task.getResult()).addOnCompleteListener(flowTask -> {
                                            try {
                                                logRatingPrompt(engagementCount, "flowCompleted", null);
                                                PreferenceManager.markReviewDialogStatusShown();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        });
                                    } else {
                                        logRatingPrompt(engagementCount, "requestFailed", null);
                                        // Tooltip counting: 0 becomes 1; 1 becomes 2, which is
                                        // reset at once to 0 and broadcasts
                                        // tooltip_broadcast_from_mainactivity, so every second
                                        // outcome without a review prompt shows a tooltip.
                                        int tooltipCounter = PreferenceManager.getTooltipCount();
                                        if (tooltipCounter <= 1) {
                                            tooltipCounter++;
                                            PreferenceManager.setTooltipCounter(tooltipCounter);
                                        }
                                        if (PreferenceManager.getTooltipCount() == 2) {
                                            PreferenceManager.setTooltipCounter(0);
                                            Intent intent = new Intent("tooltip_broadcast_from_mainactivity");
                                            sendBroadcast(intent);
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    logRatingPrompt(engagementCount, "requestException", "" + ex.toString());
                                    int tooltipCounter = PreferenceManager.getTooltipCount();
                                    if (tooltipCounter <= 1) {
                                        tooltipCounter++;
                                        PreferenceManager.setTooltipCounter(tooltipCounter);
                                    }
                                    if (PreferenceManager.getTooltipCount() == 2) {
                                        PreferenceManager.setTooltipCounter(0);
                                        Intent intent = new Intent("tooltip_broadcast_from_mainactivity");
                                        sendBroadcast(intent);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            logRatingPrompt(engagementCount, "flowException", e.toString() + "");
                            int tooltipCounter = PreferenceManager.getTooltipCount();
                            if (tooltipCounter <= 1) {
                                tooltipCounter++;
                                PreferenceManager.setTooltipCounter(tooltipCounter);
                            }
                            if (PreferenceManager.getTooltipCount() == 2) {
                                PreferenceManager.setTooltipCounter(0);
                                Intent intent = new Intent("tooltip_broadcast_from_mainactivity");
                                sendBroadcast(intent);
                            }
                        }
                    } else {
                        // Without a review prompt the same tooltip counting applies.
                        int tooltipCounter = PreferenceManager.getTooltipCount();
                        if (tooltipCounter <= 1) {
                            tooltipCounter++;
                            PreferenceManager.setTooltipCounter(tooltipCounter);
                        }
                        if (PreferenceManager.getTooltipCount() == 2) {
                            PreferenceManager.setTooltipCounter(0);
                            Intent intent = new Intent("tooltip_broadcast_from_mainactivity");
                            sendBroadcast(intent);
                        }
                    }
                }

            }

            // Runs for every request and result code, after the engagement handling, passing the
            // result to each page fragment in adapter order.
            for (int i = 0; i < homePagerAdapter.getItemCount(); i++) {
                Fragment fragment = homePagerAdapter.getFragment(i);
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends APP_RATING_PROMPT with the engagement count and flow status; the error text is added
     * only when non-empty.
     */
    public final void logRatingPrompt(int engagementCount, String status, String error) {
        try {
            String state = status;

            HashMap<String, Object> data = new HashMap<>();
            data.put("engagementCount", "" + engagementCount);
            data.put("flowStatus", "" + state);
            if (!TextUtils.isEmpty(error)) {
                data.put("erMsg", "" + error);
            }

            clevertapRepositoryProvider.get().sendEvent("APP_RATING_PROMPT", data, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the screen resumed, shows any pending nudge, runs a block deferred by runOnResume and,
     * after a pause, sends the user back to SplashActivity when required data is missing. Then it
     * starts the autoplay check, schedules a chat badge refresh, refreshes the visible page,
     * resumes video and checks for app updates.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        try {
            ActivityNudgeObject nudgeObject = ActivityNudgeObject.INSTANCE;
            nudgeObject.setPlusBackNudgeActive(false);

            nudgeObject.showPendingNudge(this);

            // isResumed is already true here, so a block that calls runOnResume again runs at once
            // instead of being stored.
            if (pendingAction != null) {
                pendingAction.invoke();
                pendingAction = null;
            }

            MainNewActivity.scrollListener = this::onScrollOffset;
            if (wasPaused) {

                news.circle.circle.repository.networking.model.deviceRegister.Data configData = PreferenceManager.getDevicesData();
                // A stored redirect URL skips these checks. Otherwise the task is cleared and
                // SplashActivity opens when login is mandatory and there is no access token, or
                // when there is no FCM token; without device data only the FCM token is checked.
                if (TextUtils.isEmpty(PreferenceManager.getRedirectUrl())) {
                    if (configData != null) {
                        if (configData.isLoginMandatory() && TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                            Intent intent = new Intent(this, SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            PreferenceManager.setRedirectSource(null);
                            finish();
                        } else if (TextUtils.isEmpty(PreferenceManager.getFcmToken())) {
                            Intent intent = new Intent(this, SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            PreferenceManager.setRedirectSource(null);
                            finish();
                        }
                    } else if (TextUtils.isEmpty(PreferenceManager.getFcmToken())) {
                        Intent intent = new Intent(this, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        PreferenceManager.setRedirectSource(null);
                        finish();
                    }

                }


                // Reset so these checks run only on the first resume after each pause.
                wasPaused = false;
            }

            // Tells listening pages to check autoplay; onPause sends the opposite broadcast.
            Intent intent = new Intent("check_for_auto_play");
            intent.putExtra("type", "resume");
            sendBroadcast(intent);

            // The badge refresh runs on the main thread three seconds later and is cancelled with
            // disposables2 if the activity is destroyed first.
            io.reactivex.disposables.Disposable timer = io.reactivex.Completable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::refreshViewUtils, timber.log.Timber::e);

            disposables2.add(timer);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so these still run when the block above throws.
        refreshCurrentFragment();
        resumeVideoPlayback();
        initAppUpdate();
    }

    /**
     * Refreshes the unread chat badge once the delay fires.
     */
    private void refreshViewUtils() throws Exception {
        try {
            ViewUtils.updateUnreadChatCount(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes only the page now showing; a notification page is told that its inbox is not
     * selected.
     */
    public final void refreshCurrentFragment() {
        try {
            int currentPosition = mainViewPager.getCurrentItem();
            Fragment fragment = homePagerAdapter.getFragment(currentPosition);
            if (fragment instanceof ProfileFragment2) {
                ((ProfileFragment2) fragment).refresh();
            } else if (fragment instanceof ExploreTabbedFragment) {
                ((ExploreTabbedFragment) fragment).refreshCurrentTab();
            } else if (fragment instanceof NotificationTabbedFragment) {
                ((NotificationTabbedFragment) fragment).setInboxSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions 0 and 1 are not counted; each load past them adds one.
     */
    @Override
    public void onDataLoaded(int scrolledPosition) {
        if (scrolledPosition > 1) {
            try {
                pageViewCount += 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the tab change, then routes: a configured touch-point action opens TransparentActivity;
     * a signed-in user, or a guest when device data says sign-in is not needed first, opens
     * ChannelSelectionActivity; otherwise the login screen opens with openChannelSelection stored
     * as the login listener. Missing device data takes the login route.
     */
    public final void onCreationTabClicked() {
        try {
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("to", "creation");
            eventData.put("from", "home_page_floating");
            eventData.put("source", "home page");
            clevertapRepositoryProvider.get().sendEvent("TAB_CHANGED", eventData, clevertapUtilsProvider.get().getCleverTapId());
            if (Utility.hasTouchPointAction("creation")) {
                Utility.sendActivityChangeBroadcast(this);
                Intent intent = new Intent(this, TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "creation");
                startActivity(intent);
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            } else {
                if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                    Utility.sendActivityChangeBroadcast(this);
                    Intent intent = new Intent(this, ChannelSelectionActivity.class);
                    ActivityNudgeObject.INSTANCE.setPlusBackNudgeActive(true);
                    intent.putExtra("postSource", "creation_tab");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                } else {
                    if (PreferenceManager.getDevicesData() != null && !PreferenceManager.getDevicesData().isUpfrontSignForCreation()) {
                        Utility.sendActivityChangeBroadcast(this);
                        Intent intent = new Intent(this, ChannelSelectionActivity.class);
                        ActivityNudgeObject.INSTANCE.setPlusBackNudgeActive(true);
                        intent.putExtra("postSource", "creation_tab");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    } else {

                        // Stored before the login screen starts, so the login flow can continue to
                        // channel selection afterwards.
                        Utility.loginListener = this::openChannelSelection;

                        Utility.sendActivityChangeBroadcast(this);
                        Intent intent = new Intent(this, LoginTransparentActivity.class);
                        intent.putExtra("source", "createStory");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onCreationButtonClicked(View view) {
        onCreationTabClicked();
    }

    /**
     * Assigns a slide from the right when moving to a higher page and from the left when moving to
     * a lower one; equal positions leave the pager's animation as it was.
     */
    public final void animatePagerDirection(int start, int end) {
        try {
            Animation transition;
            if (end > start) {
                transition = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pager_from_right);
                mainViewPager.setAnimation(transition);
            } else if (end < start) {
                transition = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pager_from_left);
                mainViewPager.setAnimation(transition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs block now if the screen is resumed; otherwise keeps it for the next onResume, where
     * only the latest block runs.
     */
    @Override
    public void runOnResume(kotlin.jvm.functions.Function0<Unit> block) {
        if (isResumed) {
            block.invoke();
        } else {
            pendingAction = block;
        }
    }

    /**
     * Prepares the page at position: hides the proceed card, refreshes or animates the page, sets
     * white or black system bars and shows the floating creation button only when the stories tab
     * is enabled and floating. Feed pages reload only when refresh is true, which onTabReselected
     * passes, and reset their other-cities tab; video pages hide the button and use black bars.
     */
    public final void onTabFragmentSelected(int position, boolean refresh) {
        try {
            Fragment fragment = homePagerAdapter.getFragment(position);
            if (fragment instanceof ExploreTabbedFragment) {
                otherCityTabListener.onCityTabSelected(false);
                ((ExploreTabbedFragment) fragment).refreshCurrentTab();
                applyStatusBarColor(Color.WHITE);
                if (Constants.storiesTabEnabled && Constants.storiesTabFloating) {
                    // On explore pages the button also stays hidden while the explore floating tab
                    // is enabled.
                    if (Constants.exploreFloatingTabEnabled) {
                        creationButton.setVisibility(View.GONE);
                    } else {
                        creationButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    creationButton.setVisibility(View.GONE);
                }
            } else if (fragment instanceof NotificationTabbedFragment) {
                otherCityTabListener.onCityTabSelected(false);
                ((NotificationTabbedFragment) fragment).setInboxSelected(tabs.get(position).getCount() > 0);
                applyStatusBarColor(Color.WHITE);
                if (Constants.storiesTabEnabled && Constants.storiesTabFloating) {
                    creationButton.setVisibility(View.VISIBLE);
                } else {
                    creationButton.setVisibility(View.GONE);
                }
            } else if (fragment instanceof GenericFragment) {
                otherCityTabListener.onCityTabSelected(false);
                ((GenericFragment) fragment).refresh();
                applyStatusBarColor(Color.WHITE);
                if (Constants.storiesTabEnabled && Constants.storiesTabFloating) {
                    creationButton.setVisibility(View.VISIBLE);
                } else {
                    creationButton.setVisibility(View.GONE);
                }
            } else if (fragment instanceof ProfileFragment2) {
                otherCityTabListener.onCityTabSelected(false);
                ((ProfileFragment2) fragment).refresh();
                applyStatusBarColor(Color.WHITE);
                if (Constants.storiesTabEnabled && Constants.storiesTabFloating) {
                    creationButton.setVisibility(View.VISIBLE);
                } else {
                    creationButton.setVisibility(View.GONE);
                }
            } else if (fragment instanceof SignInFragment) {
                otherCityTabListener.onCityTabSelected(false);
                ((SignInFragment) fragment).playAnimation();
                applyStatusBarColor(Color.WHITE);
                if (Constants.storiesTabEnabled && Constants.storiesTabFloating) {
                    creationButton.setVisibility(View.VISIBLE);
                } else {
                    creationButton.setVisibility(View.GONE);
                }
            } else if (fragment instanceof FeedFragment) {
                // A plain tab switch passes false, so only a reselection reloads the feed.
                if (refresh) {
                    (((FeedFragment) fragment)).refreshCurrentTab();
                }
                applyStatusBarColor(Color.WHITE);
                if (Constants.storiesTabEnabled && Constants.storiesTabFloating) {
                    creationButton.setVisibility(View.VISIBLE);
                } else {
                    creationButton.setVisibility(View.GONE);
                }
                (((FeedFragment) fragment)).resetOtherCitiesTab();
            } else if (fragment instanceof VideoPlaybackFragment) {
                otherCityTabListener.onCityTabSelected(false);
                creationButton.setVisibility(View.GONE);
                applyStatusBarColor(Color.BLACK);
                (((VideoPlaybackFragment) fragment)).onBecomeVisible();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared with feed pages through setOtherCityListener. Shows the proceed card with an expand
     * animation when another city's tab is chosen and hides it with a shrink animation otherwise;
     * the visibility checks stop an animation from replaying when the state is unchanged.
     */
    public final OtherCityTabSelectionListener otherCityTabListener = new OtherCityTabSelectionListener() {
        @Override
        public void onCityTabSelected(boolean isOtherCitySelected) {
            try {
                if (isOtherCitySelected) {
                    if (proceedCard.getVisibility() != View.VISIBLE) {
                        proceedCard.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.proceed_expand);
                        proceedCard.startAnimation(animation);
                    }
                } else {
                    if (proceedCard.getVisibility() != View.GONE) {
                        proceedCard.setVisibility(View.GONE);
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.proceed_shrink);
                        proceedCard.startAnimation(animation);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Hides the creation button while another city is selected; otherwise shows it under the
        // same floating-stories rule, except over a video page.
        @Override
        public void onCityTabReselected(boolean isOtherCitySelected) {
            try {
                if (isOtherCitySelected) {
                    creationButton.setVisibility(View.GONE);
                } else {
                    if (Constants.storiesTabEnabled && Constants.storiesTabFloating) {
                        int currentTabPosition = mainViewPager.getCurrentItem();
                        Fragment fragment = homePagerAdapter.getFragment(currentTabPosition);
                        if ((fragment instanceof VideoPlaybackFragment)) {
                            creationButton.setVisibility(View.GONE);
                        } else creationButton.setVisibility(View.VISIBLE);

                    } else {
                        creationButton.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * A tab with a page switches to it and is styled active. Then the change is logged with the
     * time since the last switch, and any unread count on the tab is cleared on the model, in
     * Firestore and on the badge.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            int position = tab.getPosition();
            Tab tabSelected = tabs.get(position);
            // A null result means the tab has no page; such a tab acts only when its name contains
            // creation.
            Integer tabFragmentPosition = tabPositions.get(tabSelected);

            if (tabFragmentPosition != null) {
                // Paused before setCurrentItem, while getCurrentItem still points at the page
                // being left.
                pauseVideoPlayback();
                animatePagerDirection(mainViewPager.getCurrentItem(), tabFragmentPosition);
                mainViewPager.setCurrentItem(tabFragmentPosition, false);
                onTabFragmentSelected(tabFragmentPosition, false);
                ViewUtils.styleTabView(tab.getCustomView(), bottomTabs, tabSelected, true, MainNewActivity.this);
            } else if (tabSelected.getName().contains("creation")) {
                // The creation tab opens a screen instead of a page, so the previous tab is re-selected
                bottomTabs.removeOnTabSelectedListener(MainNewActivity.this);
                onCreationTabClicked();
                // selectedTabIndex is the value last written by onTabUnselected or populateTabs. The bounds
                // check guards against a bar rebuilt with fewer tabs.
                if (selectedTabIndex >= 0 && selectedTabIndex < bottomTabs.getTabCount()) {
                    // The bar tab here is the one onTabUnselected recorded while the creation tab
                    // was being selected.
                    TabLayout.Tab layoutTab = bottomTabs.getTabAt(selectedTabIndex);
                    Objects.requireNonNull(layoutTab).select();
                    TabLayout.Tab finalLayoutTab = bottomTabs.getTabAt(selectedTabIndex);
                    ViewUtils.styleTabView(Objects.requireNonNull(finalLayoutTab).getCustomView(), bottomTabs, tabs.get(selectedTabIndex), true, MainNewActivity.this);
                }
                // Re-attached only after the earlier tab has been selected again and restyled.
                bottomTabs.addOnTabSelectedListener(MainNewActivity.this);

            }


            String tabName = tabSelected.getName();
            HashMap<String, Object> eventData = new HashMap<>();
            // Elapsed milliseconds since the last recorded tab change; from is the previous tab
            // name, read before setTabType overwrites it.
            eventData.put("time", System.currentTimeMillis() - PreferenceManager.getLastTabChangeTime());
            eventData.put("to", tabName);
            eventData.put("from", PreferenceManager.getTabType());

            if (PreferenceManager.getAccessToken() != null) {
                eventData.put("signed_in", true);
            } else {
                eventData.put("signed_in", false);
            }

            clevertapRepositoryProvider.get().sendEvent("TAB_CHANGED", eventData, clevertapUtilsProvider.get().getCleverTapId());
            PreferenceManager.setTabTime(System.currentTimeMillis());
            PreferenceManager.setTabType(tabName);

            int pendingNotifications = tabSelected.getCount();
            if (pendingNotifications > 0) {
                // Firestore's arrayRemove matches whole elements, so the entry with the old count
                // is removed and a zero-count entry added; if the stored entry differs in any
                // field, nothing is removed. The two updates are sent as separate writes.
                FirestoreTab toNotification = new FirestoreTab(tabSelected.getName(), 0, "");
                FirestoreTab fromNotification = new FirestoreTab(tabSelected.getName(), pendingNotifications, "");

                tabSelected.setCount(0);
                tabs.get(position).setCount(0);

                final com.google.firebase.firestore.DocumentReference mdRef = FirebaseFirestore.getInstance().collection(deviceInfoUtilsProvider.get().androidId)
                        .document("Tabs");
                mdRef.update("firestoreTabCounts", FieldValue.arrayRemove(fromNotification));
                mdRef.update("firestoreTabCounts", FieldValue.arrayUnion(toNotification));

                // The badge is hidden at once rather than waiting for the snapshot listener.
                TextView tabCount = tab.getCustomView().findViewById(R.id.tab_count);
                tabCount.setVisibility(View.GONE);
            }

            // getTabType was just set to the selected tab's name, so these flags mark the tab
            // being entered; info, explore and creation are matched as substrings, in that order.
            if (!TextUtils.isEmpty(PreferenceManager.getTabType())) {
                String fromTab = PreferenceManager.getTabType();
                if (fromTab.contains("info")) {
                    Constants.infoTabVisited = true;
                } else if (PreferenceManager.getTabType().contains("explore")) {
                    Constants.exploreTabVisited = true;
                } else if (PreferenceManager.getTabType().contains("creation")) {
                    Constants.creationTabVisited = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bar only with two or more tabs, sets up the floating creation button, gives each
     * bar tab its custom view with the current one styled active, subscribes to Firestore counts,
     * attaches the adapter and selects the current tab. Needs tabs and tabPositions already filled
     * by populateTabs.
     */
    public final void setupTabs(int currentTabPosition) {
        try {
            if (bottomTabs.getTabCount() > 1) {
                bottomTabs.setVisibility(View.VISIBLE);
            } else {
                bottomTabs.setVisibility(View.GONE);
            }

            if (Constants.storiesTabEnabled && Constants.storiesTabFloating) {
                creationButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Utility.getCreationText())) {
                    creationText.setText(Utility.getCreationText());
                    creationText.setVisibility(View.VISIBLE);
                    // Measures the label once after layout and then removes itself, so
                    // creationTextWidth holds the full width before any collapse.
                    creationText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                creationTextWidth = creationText.getMeasuredWidth();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            creationText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                } else {
                    creationText.setVisibility(View.GONE);
                }
                creationButton.setOnClickListener(this::onCreationButtonClicked);
            } else {
                creationButton.setVisibility(View.GONE);
            }

            Integer index = 0;
            for (int i = 0; i < bottomTabs.getTabCount(); i++) {
                TabLayout.Tab layoutTab = bottomTabs.getTabAt(i);
                if (layoutTab != null) {
                    layoutTab.setCustomView(ViewUtils.createMainTabView(bottomTabs, tabs.get(i), i == currentTabPosition, this));
                }
                if (i == currentTabPosition) {
                    // Page index of the current tab; null when that tab has no page, in which case
                    // the first bar tab is selected instead.
                    index = tabPositions.get(tabs.get(i));
                    PreferenceManager.setTabTime(System.currentTimeMillis());
                    PreferenceManager.setTabType(tabs.get(i).getName());
                }
            }

            // Subscribed after the custom views exist, because counts are written into each tab's
            // badge view.
            subscribeTabsFirestore();

            mainViewPager.setAdapter(homePagerAdapter);
            // The limit equals the page count, so every page stays alive offscreen and switching
            // tabs does not recreate fragments.
            mainViewPager.setOffscreenPageLimit(homePagerAdapter.getItemCount());

            animatePagerDirection(mainViewPager.getCurrentItem(), index != null ? index : 0);

            // TabLayout selects the first tab when it is added, so when currentTabPosition is 0
            // this call reports a reselection rather than a selection.
            TabLayout.Tab layoutTab = bottomTabs.getTabAt(index != null ? currentTabPosition : 0);
            Objects.requireNonNull(layoutTab).select();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void subscribeTabsFirestore() {
        try {
            final com.google.firebase.firestore.DocumentReference tabsRef = FirebaseFirestore.getInstance().collection(deviceInfoUtilsProvider.get().androidId)
                    .document("Tabs");
            // An earlier listener is removed first, so each rebuild leaves only one listener on
            // the document.
            if (firestoreListener != null) {
                firestoreListener.remove();
            }
            firestoreListener = tabsRef.addSnapshotListener((snapshot, e) -> {
                onFirestoreTabsChanged(snapshot, e);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each snapshot re-applies every entry in firestoreTabCounts; errors are logged and missing
     * documents ignored.
     */
    private void onFirestoreTabsChanged(com.google.firebase.firestore.DocumentSnapshot snapshot, FirebaseFirestoreException e) {
        try {
            if (e != null) {
                timber.log.Timber.e(e);
            } else if (snapshot != null && snapshot.exists()) {
                FirestoreTabModel firestoreTabModel = snapshot.toObject(FirestoreTabModel.class);
                if (firestoreTabModel != null) {
                    List<FirestoreTab> firestoreTabCounts = firestoreTabModel.getFirestoreTabCounts();
                    if (firestoreTabCounts != null) {
                        for (FirestoreTab firestoreTab : firestoreTabCounts) {
                            applyFirestoreTabCount(firestoreTab);
                        }
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Finds the bar tab whose name equals the entry's name, stores the count and writes it into
     * the badge. Names not on the bar and null counts are ignored.
     */
    public final void applyFirestoreTabCount(FirestoreTab firestoreTab) {
        try {
            Tab selectedTab = null;
            for (Tab tab : tabs) {
                if (!TextUtils.isEmpty(tab.getName()) && TextUtils.equals(tab.getName(), firestoreTab.getTabName())) {
                    selectedTab = tab;
                    break;
                }
            }
            if (selectedTab == null) {
                return;
            }
            if (firestoreTab.getCount() != null) {
                selectedTab.setCount(firestoreTab.getCount());

                TabLayout.Tab layoutTab = bottomTabs.getTabAt(tabs.indexOf(selectedTab));
                Objects.requireNonNull(layoutTab);
                View tabView = layoutTab.getCustomView();
                TextView tabCount = Objects.requireNonNull(tabView).findViewById(R.id.tab_count);
                tabCount.setText(firestoreTab.getCount().toString());
                // The badge shows only above zero, so a count of 0 hides it.
                if (firestoreTab.getCount() > 0) {
                    tabCount.setVisibility(View.VISIBLE);
                } else {
                    tabCount.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the tab list, bar entries and pages from entries of type Tab. A view type 12
     * (stories) tab marked floating is left off the bar and only sets storiesTabFloating;
     * otherwise it is added like any tab. Any view type 12 tab enables stories, and without one
     * both stories flags are cleared; an ExploreFloatingTab entry enables the explore flag.
     * Returns the bar index of the last tab flagged selected, or 0.
     */
    public final int populateTabs(List<Datum> data) {
        try {
            tabs = new ArrayList<>();

            int currentTabPosition = 0;
            boolean isExploreFloatingTabFound = false;

            Iterator<Datum> iterator = data.iterator();
            while (iterator.hasNext()) {
                Datum datum = iterator.next();
                Tab tab = datum.getData();
                Log.d("wewecw: ", "name: " + tab.getName());
                Log.d("wewecw: ", "viewtype: " + tab.getViewType());
                Log.d("wewecw: ", "type: " + tab.getType());
                Log.d("wewecw: ", "menu type: " + tab.getMenuType());
                Log.d("wewecw: ", "index: " + tab.getIndex());
                Log.d("wewecw: ", "id: " + tab.getId());
                if (TextUtils.equals("Tab", tab.getType())) {
                    if (tab.getViewType() != null && tab.getViewType().equals("12")) {
                        if (tab.getFloating() != null && tab.getFloating()) {
                            Constants.storiesTabFloating = true;
                        } else {
                            Constants.storiesTabFloating = false;
                            tabs.add(tab);
                            bottomTabs.addTab(bottomTabs.newTab());
                            // data.indexOf gives the position in the full list, skipped entries
                            // included, and is used only for the page timestamp.
                            addTabFragment(tab, data.indexOf(datum));
                            if (tab.getSelected()) {
                                currentTabPosition = tabs.indexOf(tab);
                            }

                        }
                        isExploreFloatingTabFound = true;

                    } else {
                        tabs.add(tab);
                        bottomTabs.addTab(bottomTabs.newTab());
                        addTabFragment(tab, data.indexOf(datum));
                        if (tab.getSelected()) {
                            currentTabPosition = tabs.indexOf(tab);
                        }
                    }
                } else if (TextUtils.equals("ExploreFloatingTab", tab.getType())) {
                    Constants.exploreFloatingTabEnabled = true;
                }
            }

            if (isExploreFloatingTabFound) {
                Constants.storiesTabEnabled = true;
            } else {
                Constants.storiesTabEnabled = false;
                Constants.storiesTabFloating = false;
            }

            // Seeds the value that onTabSelected's creation branch returns to before any tab has
            // been unselected.
            selectedTabIndex = currentTabPosition;
            return currentTabPosition;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Creates the page for the tab's view type and records its page index as the adapter count
     * minus one, right after adding: 1 feed, 0 explore, 3 profile or sign-in, 4 notifications, 5
     * generic, 13 video. Any other view type gets no page and no tabPositions entry.
     */
    public final void addTabFragment(Tab tab, int index) {
        try {
            if (TextUtils.equals(tab.getViewType(), "1")) {
                FeedFragment feedFragment = FeedFragment.newInstance(tab.getUrl().getValue(), tab, null);
                feedFragment.setDeeplinkTab(Constants.deeplinkTab);
                feedFragment.setResumeListener(this);
                feedFragment.setOtherCityListener(otherCityTabListener);
                homePagerAdapter.addFragment(feedFragment, timestampForPosition(index));
                tabPositions.put(tab, homePagerAdapter.getItemCount() - 1);
            } else if (TextUtils.equals(tab.getViewType(), "0")) {
                ExploreTabbedFragment s = ExploreTabbedFragment.newInstance(tab);
                s.setResumeListener(this);
                homePagerAdapter.addFragment(s, timestampForPosition(index));
                tabPositions.put(tab, homePagerAdapter.getItemCount() - 1);
            } else if (TextUtils.equals(tab.getViewType(), "3")) {
                // A stored access token and profile give a ProfileFragment2; otherwise the tab
                // shows a SignInFragment, which commentContainerReceiver later swaps out.
                if (PreferenceManager.getAccessToken() != null && PreferenceManager.getProfile() != null) {
                    Profile profile = PreferenceManager.getProfileInfo();
                    Name name = profile.getName();
                    String userName = name.getFirst() + " " + name.getLast();
                    ProfileFragment2 profileTab = ProfileFragment2.newInstance(MainNewActivity.class
                            .getName(), profile.getId(), userName, profile.getImage(), profile.getNumber().toString());
                    profileTab.setResumeListener(this);
                    homePagerAdapter.addFragment(profileTab, timestampForPosition(index));
                } else {
                    SignInFragment signInFragment = SignInFragment.newInstance("profileTab");
                    signInFragment.setResumeListener(this);
                    homePagerAdapter.addFragment(signInFragment, timestampForPosition(index));
                }
                tabPositions.put(tab, homePagerAdapter.getItemCount() - 1);
            } else if (TextUtils.equals(tab.getViewType(), "4")) {
                NotificationTabbedFragment fragment;
                // A positive unread count opens the notification page with its flag set.
                if (tab.getCount() > 0) {
                    fragment = NotificationTabbedFragment.newInstance(tab, true);
                } else {
                    fragment = NotificationTabbedFragment.newInstance(tab, false);
                }
                fragment.setResumeListener(this);
                homePagerAdapter.addFragment(fragment, timestampForPosition(index));
                tabPositions.put(tab, homePagerAdapter.getItemCount() - 1);
            } else if (TextUtils.equals(tab.getViewType(), "5")) {
                GenericFragment genericFragment = GenericFragment.newInstance(tab.getUrl().getValue(), tab.getName(), false, GenericFragment.GENERIC_FRAGMENT_TYPE.DEFAULT.name());
                genericFragment.setResumeListener(this);
                genericFragment.setTab(tab);
                homePagerAdapter.addFragment(genericFragment, timestampForPosition(index));
                tabPositions.put(tab, homePagerAdapter.getItemCount() - 1);
            } else if (TextUtils.equals(tab.getViewType(), "13")) {
                // The video page is the only one given no resume listener.
                VideoPlaybackFragment videoFragment = VideoPlaybackFragment.newInstance(tab, null, false);
                homePagerAdapter.addFragment(videoFragment, timestampForPosition(index));
                tabPositions.put(tab, homePagerAdapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reselecting prepares the page again with refresh true, so a feed page reloads, and clears
     * any unread count the same way onTabSelected does.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        try {
            int position = tab.getPosition();
            Tab tabReselected = tabs.get(position);
            Integer tabFragmentPosition = tabPositions.get(tabReselected);
            if (tabFragmentPosition != null) {
                onTabFragmentSelected(tabFragmentPosition, true);
            }

            int pendingNotifications = tabReselected.getCount();
            if (pendingNotifications > 0) {
                FirestoreTab toNotification = new FirestoreTab(tabReselected.getName(), 0, "");
                FirestoreTab fromNotification = new FirestoreTab(tabReselected.getName(), pendingNotifications, "");

                tabReselected.setCount(0);
                tabs.get(position).setCount(0);

                final com.google.firebase.firestore.DocumentReference mdRef = FirebaseFirestore.getInstance().collection(deviceInfoUtilsProvider.get().androidId).document("Tabs");
                mdRef.update("firestoreTabCounts", FieldValue.arrayRemove(fromNotification));
                mdRef.update("firestoreTabCounts", FieldValue.arrayUnion(toNotification));

                TextView tabCount = tab.getCustomView().findViewById(R.id.tab_count);
                tabCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Styles the old tab inactive and records its position, which onTabSelected's creation branch
     * uses to return; the bounds check skips styling for positions beyond the bar.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            int position = tab.getPosition();

            if (bottomTabs.getTabCount() > 0 && position < bottomTabs.getTabCount()) {
                ViewUtils.styleTabView(tab.getCustomView(), bottomTabs, tabs.get(position), false, this);
            }
            this.selectedTabIndex = position;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only on a video page whose view has been created.
     */
    public final void pauseVideoPlayback() {
        try {
            int currentPosition = mainViewPager.getCurrentItem();
            Fragment fragment = homePagerAdapter.getFragment(currentPosition);
            if (fragment instanceof VideoPlaybackFragment && ((VideoPlaybackFragment) fragment).viewCreated) {
                ((VideoPlaybackFragment) fragment).onBecomeHidden();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only on a video page whose view has been created.
     */
    public final void resumeVideoPlayback() {
        try {
            int currentPosition = mainViewPager.getCurrentItem();
            Fragment fragment = homePagerAdapter.getFragment(currentPosition);
            if (fragment instanceof VideoPlaybackFragment && ((VideoPlaybackFragment) fragment).viewCreated) {
                ((VideoPlaybackFragment) fragment).onBecomeVisible();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * White shows the top gradient and sets the light status bar flag for dark icons; any other
     * color hides the gradient and sets the immersive flag. setSystemUiVisibility replaces every
     * earlier flag. The status bar color changes only on Android 6.0 and later, the navigation bar
     * on 5.0 and later, and the bottom bar container always takes the color.
     */
    public final void applyStatusBarColor(int color) {
        try {
            if (color == Color.WHITE) {

                findViewById(R.id.gradient).setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(color);
                }
            } else {
                findViewById(R.id.gradient).setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
                    getWindow().setStatusBarColor(color);
                }
            }

            bottomTabsContainer.setBackgroundColor(color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Log.d("edcdcc: ", "on new intent called");
            if (postViewModel == null) {
                postViewModel = new ViewModelProvider(this).get(PostViewModel.class);
            }
            // A redirectToSplash extra resets the chat user and restarts at SplashActivity before
            // any deep-link handling.
            if (intent.getBooleanExtra("redirectToSplash", false)) {
                Freshchat.resetUser(getApplicationContext());
                startActivity(new Intent(this, SplashActivity.class));
                finish();
                return;
            }
            // Intents with data, shares and searches are handed to DeeplinkActivity.
            if (intent.getData() != null
                    || Intent.ACTION_SEND.equals(intent.getAction()) || Intent.ACTION_SEARCH.equals(intent.getAction())) {
                DeeplinkActivity.Companion.launch(this, intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Marks the screen paused, so the next onResume runs its splash checks, detaches the scroll
     * listener, pauses video and turns autoplay off.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("rfeg4ted: ", "on pause of main activity");
        isResumed = false;
        wasPaused = true;
        MainNewActivity.scrollListener = null;
        pauseVideoPlayback();
        Intent intent = new Intent("set_auto_play_off");
        sendBroadcast(intent);
    }

    /**
     * On page 0 a feed page first decides whether back acts at tab level; when it does, or for any
     * other page 0, the first press shows a toast and arms exitPending, and a second press within
     * 2000 ms finishes. On other pages a profile page handles back first, a video page with
     * visible controls acts on its current control, and otherwise the tab whose page is 0 is
     * selected.
     */
    @Override
    public void onBackPressed() {
        try {
            int selectedTabPosition = bottomTabs.getSelectedTabPosition();
            int currentTabPosition = mainViewPager.getCurrentItem();
            Fragment fragment = homePagerAdapter.getFragment(currentTabPosition);

            if (mainViewPager.getCurrentItem() == 0) {
                if (fragment instanceof FeedFragment) {
                    // When canGoBackInTab returns false, this press does nothing further here.
                    boolean status = ((FeedFragment) fragment).canGoBackInTab();
                    if (status) {
                        if (exitPending) {
                            finish();
                        } else {
                            exitPending = true;
                            // Clears the flag after two seconds, so a later press starts over.
                            new Handler().postDelayed(MainNewActivity.this::resetBackPressFlagFromHandler, 2000);
                            Toast.makeText(MainNewActivity.this, Utility.getLocalizedString(this, "label_back_to_exit", R.string.label_back_to_exit), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (exitPending) {
                        finish();
                    } else {
                        exitPending = true;
                        new Handler().postDelayed(MainNewActivity.this::resetBackPressFlag, 2000);
                        Toast.makeText(MainNewActivity.this, Utility.getLocalizedString(this, "label_back_to_exit", R.string.label_back_to_exit), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if ((fragment instanceof ProfileFragment2) && (((ProfileFragment2) fragment).canHandleBack())) {
                    ((ProfileFragment2) fragment).handleBack();
                } else if (fragment instanceof VideoPlaybackFragment) {
                    if (((VideoPlaybackFragment) fragment).isControlsVisible()) {
                        ((VideoPlaybackFragment) fragment).clickCurrentControl();
                    } else
                        for (Map.Entry<Tab, Integer> tabIntegerEntry : tabPositions.entrySet()) {
                            // Looks for the tab whose page index is 0 and selects its bar entry,
                            // which goes through onTabSelected.
                            if (tabIntegerEntry.getValue() == 0) {
                                TabLayout.Tab layoutTab = bottomTabs.getTabAt(tabs.indexOf(tabIntegerEntry.getKey()));
                                Objects.requireNonNull(layoutTab).select();
                                break;
                            }
                        }
                } else
                    for (Map.Entry<Tab, Integer> tabIntegerEntry : tabPositions.entrySet()) {
                        if (tabIntegerEntry.getValue() == 0) {
                            TabLayout.Tab layoutTab = bottomTabs.getTabAt(tabs.indexOf(tabIntegerEntry.getKey()));
                            Objects.requireNonNull(layoutTab).select();
                            break;
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offsets of -5 or less expand the label and 5 or more collapse it; values from -4 to 4 are
     * ignored, so small movements do not toggle it.
     */
    private void onScrollOffset(int offset) {
        try {
            if (offset <= -5) {
                expandCreationButton();
            } else if (offset >= 5) {
                collapseCreationButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shrinks the label width linearly to nothing and then hides it. Skipped while an animation
     * runs, when the label is already gone or when no creation text is set.
     */
    public void collapseCreationButton() {
        try {
            FrameLayout button = this.creationButton;
            if (button != null && button.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(Utility.getCreationText()) && !isAnimating
                    && creationText.getVisibility() != View.GONE) {
                // A width measured earlier wins over a new measurement.
                if (creationTextWidth == 0) {
                    creationTextWidth = creationText.getMeasuredWidth();
                }
                final int initialWidth = creationTextWidth;
                Animation animation = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        try {
                            if (interpolatedTime == 1.0F) {
                                creationText.setVisibility(View.GONE);
                            } else {
                                ViewGroup.LayoutParams layoutParams = creationText.getLayoutParams();
                                // Example: width 240 at interpolatedTime 0.25 gives 240 − 60 =
                                // 180.
                                layoutParams.width = initialWidth - (int) (initialWidth * interpolatedTime);
                                creationText.requestLayout();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // Duration in milliseconds equals the width in dp: 240 px at density 3.0 lasts 80
                // ms.
                animation.setDuration((int) (initialWidth / creationText.getContext().getResources().getDisplayMetrics().density));
                creationText.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the label at 1 px wide, makes it visible, grows it to the stored width and ends at
     * WRAP_CONTENT. Skipped while an animation runs, when the label is already visible or when no
     * creation text is set.
     */
    public void expandCreationButton() {
        try {
            FrameLayout button = this.creationButton;
            if (button != null && button.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(Utility.getCreationText()) && !isAnimating
                    && creationText.getVisibility() != View.VISIBLE) {
                // Measures the label before any width is stored, so the first expansion has a
                // target.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) creationText.getParent()).getHeight(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                creationText.measure(widthSpec, heightSpec);
                // Once set, the stored width wins over this measurement.
                if (creationTextWidth == 0) {
                    creationTextWidth = creationText.getMeasuredWidth();
                }
                creationText.getLayoutParams().width = 1;
                creationText.setVisibility(View.VISIBLE);
                Animation animation = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        try {
                            // Example: stored width 240 at interpolatedTime 0.5 gives 120; the
                            // final frame switches to WRAP_CONTENT.
                            creationText.getLayoutParams().width = interpolatedTime == 1.0F ? ViewGroup.LayoutParams.WRAP_CONTENT
                                    : (int) (creationTextWidth * interpolatedTime);
                            creationText.requestLayout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                animation.setDuration((int) (creationTextWidth / creationText.getContext().getResources().getDisplayMetrics().density));
                creationText.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while session tracking is active, and both the app-open check and the time resets
     * below depend on it.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        try {
            if (isSessionActive) {
                long sessionStart = PreferenceManager.getSessionStartTime();
                long sessionEnd = System.currentTimeMillis();
                // Logs a fresh APP_OPEN_SOURCE resume event, also through the Facebook logger,
                // when more than 1,200,000 ms (20 minutes) have passed since the stored session
                // start: a start at 0 and a restart at 1,500,000 ms logs it.
                if (!sessionStarted && sessionEnd - sessionStart > 1200000L) {

                    String activityName = (getIntent().getData() != null)
                            ? getIntent().getData().getPath() : "";

                    String activityQuery = (getIntent().getData() != null)
                            ? getIntent().getData().getQuery() : "";

                    HashMap<String, Object> eventData = new HashMap<>();

                    boolean isNotificationEnabled = ViewUtils.isNotificationEnabled(MainNewActivity.this);

                    eventData.put("url", activityName);
                    eventData.put("query", activityQuery);

                    eventData.put("type", "resume");

                    eventData.put("time", System.currentTimeMillis());

                    Bundle fbEventData = new Bundle();
                    fbEventData.putString("url", activityName);
                    fbEventData.putString("query", activityQuery);
                    fbEventData.putString("type", "resume");
                    fbEventData.putLong("time", System.currentTimeMillis());

                    eventData.put("isNotificationEnabled", "" + isNotificationEnabled);
                    fbEventData.putString("isNotificationEnabled", "" + isNotificationEnabled);

                    clevertapRepositoryProvider.get().sendEvent("APP_OPEN_SOURCE", eventData, clevertapUtilsProvider.get().getCleverTapId());
                    AppEventsLogger.newLogger(MainNewActivity.this).logEvent("APP_OPEN_SOURCE", fbEventData);
                    Utility.logFirebaseEvent(MainNewActivity.this, "APP_OPEN_SOURCE", fbEventData);
                }
                // Tab and session times reset to now whether or not the event was sent.
                PreferenceManager.setTabTime(System.currentTimeMillis());
                PreferenceManager.setSessionTime(System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases everything tied to this instance: receivers, Rx subscriptions and timers, the
     * background executor, the Firestore listener and the update listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("rfeg4ted: ", "on destroy of main activity");
        unregisterAllReceivers();
        if (disposables2 != null) {
            disposables2.dispose();
            disposables2 = null;
        }
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
        }

        if (firestoreListener != null) {
            firestoreListener.remove();
        }

        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(this);
        }
    }

    /**
     * While session tracking is active, flushes failed auth events and pending events, clears the
     * per-session sent flags, and sends SESSION_DURATION before ending the session and cancelling
     * the network speed alarm.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            if (isSessionActive) {
                // Lets the next onRestart decide whether to log a new app open.
                sessionStarted = false;
                Utility.sendFailedAuthEvents(MainNewActivity.this, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get());
                Utility.syncPendingEvents(this, clevertapRepositoryProvider.get());
                Constants.sessionEventSent = false;
                Constants.sessionEngagementSent = false;
                HashMap<String, Object> eventData = new HashMap<>();
                long currentTime = System.currentTimeMillis();
                long previousTime = PreferenceManager.getSessionStartTime();
                eventData.put("start_time", previousTime);
                eventData.put("time", currentTime);
                // Duration is now minus the stored start: a start of 100,000 and a stop at 460,000
                // ms gives 360,000 ms.
                eventData.put("duration", currentTime - previousTime);
                clevertapRepositoryProvider.get().sendEvent("SESSION_DURATION", eventData, clevertapUtilsProvider.get().getCleverTapId());
                PreferenceManager.endSession();
                PreferenceManager.setTabTime(currentTime);
                PreferenceManager.setSessionTime(currentTime);
                Utility.cancelNetworkSpeedAlarm(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For request 1003, a granted first permission still shows a toast when the write-storage
     * permission is missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1003 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MainNewActivity.this, Utility.getLocalizedString(this, "label_file_permission_req", R.string.label_file_permission_req), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A finished download calls appUpdateManager.completeUpdate(), as onSuccess does. Downloading and installed
     * states are only logged.
     */
    @Override
    public void onStateUpdate(InstallState installState) {
        try {
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                logUpdateEvent("update_downloaded");
                appUpdateManager.completeUpdate();
            } else if (installState.installStatus() == InstallStatus.DOWNLOADING) {
                logUpdateEvent("update_downloading");
            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                logUpdateEvent("update_installed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every onResume and replaces appUpdateManager each time; onDestroy calls unregisterListener(this) on
     * the last one only.
     */
    public final void initAppUpdate() {
        try {
            // Each call builds a new manager and queries update info; the result arrives in
            // onSuccess or onFailure on this activity.
            appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
            com.google.android.gms.tasks.Task appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(this);
            appUpdateInfoTask.addOnFailureListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An update that is already downloaded gets appUpdateManager.completeUpdate() at once. An available
     * flexible update is offered only on session counts that are multiples of sessions, up to
     * sessions × alpha. With neither, the rating counter is reset.
     */
    @Override
    public void onSuccess(com.google.android.play.core.appupdate.AppUpdateInfo result) {
        try {
            if (result.installStatus() == InstallStatus.DOWNLOADED) {
                logUpdateEvent("update_downloaded");
                appUpdateManager.completeUpdate();
            } else if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                news.circle.circle.repository.networking.model.deviceRegister.Data configData = PreferenceManager.getDevicesData();
                int sessionCount = PreferenceManager.getSessionCount();
                if (configData != null) {
                    Update update = configData.getUpdate();
                    if (update != null) {
                        int expectedSessionCount = update.getSessions();

                        int multiplicationValue = update.getAlpha();
                        // Example: sessions 3 and alpha 4 offer the update at counts 0, 3, 6, 9
                        // and 12, and never past 12. A sessions value of 0 makes the modulo throw,
                        // the outer catch absorbs it, and the count is not incremented.
                        if (sessionCount <= (expectedSessionCount * multiplicationValue) && (sessionCount % expectedSessionCount) == 0) {
                            logUpdateEvent("update_dialog_shown");
                            try {
                                appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.FLEXIBLE, this, 23112);
                                // The install listener is registered only once the flexible flow
                                // starts, so onStateUpdate gets download progress from then on.
                                appUpdateManager.registerListener(this);
                            } catch (IntentSender.SendIntentException e) {
                                timber.log.Timber.e(e);
                            }
                        }
                    }
                }
                // The session count grows on every update-available check, whether or not the
                // dialog was offered.
                PreferenceManager.incrementSessionCount();
            } else {
                // Reached when no update is downloaded or available as flexible.
                resetRatingCounter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes 0 to the stored rating counter.
     */
    public final void resetRatingCounter() {
        PreferenceManager.setRatingCounter(0);
    }

    /**
     * Sends App_Update_Started for each update step with fixed version strings and from set to
     * home_page.
     */
    public final void logUpdateEvent(String step) {
        try {
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("step", "" + step);
            eventData.put("current_version_code", "40020862");
            eventData.put("current_version_name", "2.8.62");
            eventData.put("from", "home_page");

            clevertapRepositoryProvider.get().sendEvent("App_Update_Started", eventData, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A failed update-info query is ignored.
     */
    @Override
    public void onFailure(Exception e) {

    }

    /**
     * Ends the two-second back-to-exit window for pages other than the feed.
     */
    private void resetBackPressFlag() {
        exitPending = false;
    }

    /**
     * Ends the two-second back-to-exit window for the feed page.
     */
    private void resetBackPressFlagFromHandler() {
        exitPending = false;
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    /**
     * Login continuation for onCreationTabClicked: opens channel selection like the signed-in
     * route.
     */
    private void openChannelSelection() {
        try {
            Utility.sendActivityChangeBroadcast(this);
            Intent intent = new Intent(this, ChannelSelectionActivity.class);
            ActivityNudgeObject.INSTANCE.setPlusBackNudgeActive(true);
            intent.putExtra("postSource", "creation_tab");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared even when opening the screen threw, so the login listener fires once.
        Utility.loginListener = null;
    }

    /**
     * Rebuilds the tab UI from tabs cached in PreferenceManager. With cached tabs it hides loading
     * and error, clears the old bar and pages, runs populateTabs and then setupTabs, and then
     * either fetches fresh tabs (refreshDevice) or selects a pending tab. Without cache it shows
     * the loading layout and fetches, leaving identityKey null.
     */
    public final void loadTabs(boolean refreshDevice) {
        try {
            TabsResponse tabsData = PreferenceManager.getTabsData();
            identityKey = null;
            if (tabsData != null && tabsData.getData() != null && tabsData.getData().size() > 0) {
                // The key is recorded before the rebuild so scheduleTabsLoad can compare it with
                // what a later fetch stores.
                if (tabsData.getMeta_data() != null && !TextUtils.isEmpty(tabsData.getMeta_data().getIdentityKey())) {
                    identityKey = tabsData.getMeta_data().getIdentityKey();
                } else {
                    identityKey = "";
                }

                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                mainViewPager.setVisibility(View.VISIBLE);

                // The listener is detached while the bar is rebuilt and attached again after
                // populateTabs, so adding tabs does not run tab-change logic.
                if (bottomTabs.getTabCount() > 0) {
                    bottomTabs.removeAllTabs();
                    bottomTabs.removeOnTabSelectedListener(this);
                }

                // Video on the current page is paused before the pages are removed.
                if (homePagerAdapter.getItemCount() > 0) {
                    pauseVideoPlayback();
                    homePagerAdapter.clearFragments();
                }

                // A fresh map for each rebuild, so entries for earlier Tab objects do not linger.
                tabPositions = new LinkedHashMap<>();

                int index = populateTabs(tabsData.getData());
                bottomTabs.addOnTabSelectedListener(MainNewActivity.this);
                setupTabs(index);

                // refreshDevice is false when scheduleTabsLoad triggers the reload, so a rebuild
                // from freshly fetched tabs does not fetch again.
                if (!refreshDevice) {
                    if (!TextUtils.isEmpty(Constants.pendingTabName)) {
                        // The pending tab is selected on the main thread after 250 ms, and the
                        // pending name is cleared whether or not a tab matched.
                        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.timer(250, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(this::selectPendingTabAfterDelay);
                        disposables2.add(disposable);
                    }
                } else {

                    registerDevice();

                }
            } else {
                // With nothing cached the pager stays hidden until a fetch succeeds or the error
                // layout replaces the loading one.
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                mainViewPager.setVisibility(View.GONE);
                registerDevice();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Selects the bar tab whose name equals pendingTabName exactly, then clears the name whether
     * or not a tab matched.
     */
    private void selectPendingTab() throws Exception {
        try {
            for (Tab tab : tabs) {
                if (tab.getName() != null && tab.getName().equals(Constants.pendingTabName)) {
                    TabLayout.Tab layoutTab = bottomTabs.getTabAt(tabs.indexOf(tab));
                    Objects.requireNonNull(layoutTab).select();
                    break;
                }
            }
            Constants.pendingTabName = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same selection as selectPendingTab, used after a rebuild in loadTabs.
     */
    private void selectPendingTabAfterDelay() throws Exception {
        try {
            for (Tab tab : tabs) {
                if (tab.getName() != null && tab.getName().equals(Constants.pendingTabName)) {
                    TabLayout.Tab layoutTab = bottomTabs.getTabAt(tabs.indexOf(tab));
                    Objects.requireNonNull(layoutTab).select();
                    break;
                }
            }
            Constants.pendingTabName = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sent two seconds after a fetch that left the tabs unchanged.
     */
    private void broadcastTabsUpdated() throws Exception {
        try {
            Intent intent = new Intent("updated_tabs_received");
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Called after a fetch when cached tabs exist. If nothing was shown yet (identityKey null) or
     * the stored key differs from the one on screen, tabs are rebuilt after 700 ms without another
     * fetch. With the same key the bar stays: a pending tab is selected after 250 ms and
     * updated_tabs_received is sent after 2 s. tabsLoadPending is set true on every path and
     * cleared by registerDevice.
     */
    public final void scheduleTabsLoad() {
        try {
            if (identityKey == null) {
                Constants.tabsLoadPending = true;
                io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.timer(700, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::reloadTabs);
                disposables2.add(disposable);
            } else {
                TabsResponse tabsData = PreferenceManager.getTabsData();
                String identityKeyFromTabsData = null;
                if (tabsData != null && tabsData.getMeta_data() != null && !TextUtils.isEmpty(tabsData.getMeta_data().getIdentityKey())) {
                    identityKeyFromTabsData = tabsData.getMeta_data().getIdentityKey();
                } else {
                    identityKeyFromTabsData = "";
                }

                // Example: on-screen key a and stored key b trigger a rebuild; two empty keys
                // count as equal and keep the bar.
                if (!TextUtils.equals(identityKey, identityKeyFromTabsData)) {
                    Constants.tabsLoadPending = true;
                    io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.timer(700, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::reloadTabsAfterDelay);
                    disposables2.add(disposable);


                } else {
                    Constants.tabsLoadPending = true;
                    if (!TextUtils.isEmpty(Constants.pendingTabName)) {
                        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.timer(250, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(this::selectPendingTab);
                        disposables2.add(disposable);
                    }
                    io.reactivex.disposables.Disposable disposable2 = io.reactivex.Completable.timer(2, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::broadcastTabsUpdated);
                    disposables2.add(disposable2);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * loadTabs(false) rebuilds from the stored tabs without fetching again.
     */
    private void reloadTabs() throws Exception {
        try {
            loadTabs(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same rebuild as reloadTabs, used when the identity key changed.
     */
    private void reloadTabsAfterDelay() throws Exception {
        try {
            loadTabs(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An error with no cached tabs shows the error layout, choosing the no-internet or
     * server-error animation and text by connectivity; an error with cached tabs, and any success,
     * go to scheduleTabsLoad. Other statuses are ignored.
     */
    public final void onTabsResourceChanged(Resource<TabsResponse> resource) {
        if (resource != null) {
            try {
                switch (resource.status) {
                    case ERROR:
                        timber.log.Timber.e(resource.message);
                        // With cached tabs the screen already shows them, so a failed fetch
                        // follows the same path as a success.
                        if (PreferenceManager.getTabsData() == null) {
                            loadingLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            if (!Utility.isNetworkConnected(MainNewActivity.this)) {
                                errorAnimation.setAnimation(R.raw.no_internet);
                                errorAnimation.playAnimation();
                                errorTitle.setText(Utility.getLocalizedString(this, "label_no_internet", R.string.label_no_internet));
                                errorMessage.setText(Utility.getLocalizedString(this, "label_check_internet", R.string.label_check_internet));
                            } else {
                                errorAnimation.setAnimation(R.raw.server_error);
                                errorAnimation.playAnimation();
                                errorTitle.setText(Utility.getLocalizedString(this, "str_server_error", R.string.str_server_error));
                                errorMessage.setText(Utility.getLocalizedString(this, "label_feed_load_problem", R.string.label_feed_load_problem));
                            }
                            retryButton.setText(Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again));
                        } else {
                            scheduleTabsLoad();
                        }
                        break;
                    case SUCCESS:
                        scheduleTabsLoad();
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    public final void registerDevice() {
        try {
            RegisterDeviceViewModel viewModel = new ViewModelProvider(this).get(RegisterDeviceViewModel.class);
            // Tabs are fetched only when both an FCM token and a city id are stored; otherwise
            // nothing happens and any loading screen stays up.
            if (!TextUtils.isEmpty(PreferenceManager.getFcmToken()) && !TextUtils.isEmpty(PreferenceManager.getCityId())) {
                Constants.tabsLoadPending = false;
                viewModel.fetchTabs(PreferenceManager.getCity(), PreferenceManager.getCityId())
                        .observe(MainNewActivity.this, this::onTabsResourceChanged);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the story upload-error, stores it back, clears the uploading and handled flags and
     * broadcasts update_uploading_story. isStoryUploading is already false, so this activity's own
     * upload receiver ignores that broadcast. Does nothing when no story is held.
     */
    public final void markUploadFailed() {
        try {
            Story story = SingletonMediaUploader.getInstance().getSingleStory();
            if (story != null) {
                story.setStatus("upload-error");
                SingletonMediaUploader.getInstance().setSingleStory(story);
                Constants.isStoryUploading = false;
                storyUploadHandled = false;
                sendBroadcast(new Intent("update_uploading_story"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the create-story request once all media is in. Inshort stories publish in one call.
     * Tap-tap and video-template stories finish in this call only when the request status is
     * published; otherwise uploadMedia follows. A missing payload or a failed response marks the
     * upload failed. A non-empty editStoryId makes the success broadcast carry the action
     * findAndUpdate.
     */
    public final void uploadStory() {
        try {
            Story story = SingletonMediaUploader.getInstance().getSingleStory();
            String editStoryId = SingletonMediaUploader.getInstance().getEditStoryId();
            if (story != null && story.getLayout() != null) {
                if (story.getLayout().equals("inshort")) {
                    CreateStoryRequest request;
                    // Stories that carry media components use the media-aware inshort payload; a
                    // null payload ends the upload as failed before any call.
                    if (SingletonMediaUploader.getInstance().getMediaComponents() != null && SingletonMediaUploader.getInstance().getMediaComponents().size() > 0) {
                        request = ViewUtils.buildInshortRequestWithMedia(story);
                        if (request == null) {
                            markUploadFailed();
                            ViewUtils.logUploadError("unable to build inshort payload", "MainNewActivity", clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), this);
                            return;
                        }
                    } else {
                        request = ViewUtils.buildInshortRequest(story);
                    }
                    // clone() gives a new Call, since a Retrofit Call can be enqueued only once.
                    creationViewModel.createStory(request, editStoryId).clone().enqueue(new Callback<CreateResponse>() {
                        @Override
                        public void onFailure(Call<CreateResponse> call, Throwable t) {
                            try {
                                ViewUtils.logStoryUploadStatus("failure", null, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get());
                                markUploadFailed();
                                ViewUtils.logUploadError("story api failed", "MainNewActivity", clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), MainNewActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                            try {
                                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                                    StoryData storyData = response.body().getData();
                                    FeedData feedData = new FeedData();
                                    feedData.setData(storyData);
                                    Story createdStory = EntityApiConverter.toStory(feedData, null);
                                    createdStory.setViewType(24);
                                    ViewUtils.logStoryUploadStatus("success", createdStory, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get());
                                    ViewUtils.onStoryUploaded(MainNewActivity.this);
                                    // The uploader state is destroyed and the flags cleared before
                                    // the broadcast, so the next upload starts clean.
                                    SingletonMediaUploader.getInstance().destroy();
                                    Constants.isStoryUploading = false;
                                    storyUploadHandled = false;
                                    Intent intent = new Intent("update_uploading_story");
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("story", createdStory);
                                    if (!TextUtils.isEmpty(editStoryId)) {
                                        bundle.putString("action", "findAndUpdate");
                                    }
                                    intent.putExtras(bundle);
                                    sendBroadcast(intent);
                                    // The first-post dialog or the published message shows only
                                    // while the screen is resumed; the dialog cannot be cancelled
                                    // and resets the first-post state.
                                    if (isResumed) {
                                        if (Utility.isFirstPostUser()) {
                                            String channelName = createdStory.getChannelInfo() != null && !TextUtils.isEmpty(createdStory.getChannelInfo().getName())
                                                    ? createdStory.getChannelInfo().getName() : "";
                                            Dialog dialog = new FirstExperienceDialog(MainNewActivity.this, "post", channelName);
                                            dialog.setCancelable(false);
                                            dialog.show();
                                            Utility.resetFirstPostStat();
                                        } else {
                                            ViewUtils.showPostPublished(MainNewActivity.this);
                                        }
                                    }
                                } else {
                                    ViewUtils.logStoryUploadStatus("failure", null, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get());
                                    markUploadFailed();
                                    ViewUtils.logUploadError("story api response body missing", "MainNewActivity", clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), MainNewActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (story.getLayout().equals("tap-tap") || story.getLayout().equals("video_template")) {
                    // Tap-tap and video-template stories each build their own payload; a null
                    // payload fails the upload.
                    CreateStoryRequest request;
                    if (story.getLayout().equals("tap-tap")) {
                        request = ViewUtils.buildTapTapRequest(story);
                    } else {
                        request = ViewUtils.buildVideoTemplateRequest(story);
                    }
                    if (request != null) {
                        final CreateStoryRequest storyRequest = request;
                        creationViewModel.createStory(request, editStoryId).clone().enqueue(new Callback<CreateResponse>() {
                            @Override
                            public void onFailure(Call<CreateResponse> call, Throwable t) {
                                try {
                                    ViewUtils.logStoryUploadStatus("failure", null, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get());
                                    markUploadFailed();
                                    ViewUtils.logUploadError("story api failed", "MainNewActivity", clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), MainNewActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                                try {
                                    if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                                        // Only a request whose status is published finishes here;
                                        // any other status continues to the media upload.
                                        if (storyRequest.getStatus().equals("published")) {
                                            StoryData storyData = response.body().getData();
                                            FeedData feedData = new FeedData();
                                            feedData.setData(storyData);
                                            Story createdStory = EntityApiConverter.toStory(feedData, null);
                                            createdStory.setViewType(24);
                                            ViewUtils.logStoryUploadStatus("success", createdStory, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get());
                                            ViewUtils.onStoryUploaded(MainNewActivity.this);
                                            SingletonMediaUploader.getInstance().destroy();
                                            Constants.isStoryUploading = false;
                                            storyUploadHandled = false;
                                            Intent intent = new Intent("update_uploading_story");
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("story", createdStory);
                                            if (!TextUtils.isEmpty(editStoryId)) {
                                                bundle.putString("action", "findAndUpdate");
                                            }
                                            intent.putExtras(bundle);
                                            sendBroadcast(intent);
                                            if (isResumed) {
                                                if (Utility.isFirstPostUser()) {
                                                    String channelName = createdStory.getChannelInfo() != null && !TextUtils.isEmpty(createdStory.getChannelInfo().getName())
                                                            ? createdStory.getChannelInfo().getName() : "";
                                                    Dialog dialog = new FirstExperienceDialog(MainNewActivity.this, "post", channelName);
                                                    dialog.setCancelable(false);
                                                    dialog.show();
                                                    Utility.resetFirstPostStat();
                                                } else {
                                                    ViewUtils.showPostPublished(MainNewActivity.this);
                                                }
                                            }
                                        } else {
                                            // The story is saved first, its media is sent afterwards
                                            StoryData storyData = response.body().getData();
                                            FeedData feedData = new FeedData();
                                            feedData.setData(storyData);
                                            Story createdStory = EntityApiConverter.toStory(feedData, null);
                                            createdStory.setViewType(24);
                                            ViewUtils.logStoryUploadStatus("success", createdStory, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get());
                                            SingletonMediaUploader.getInstance().setCreatedStory(createdStory);
                                            uploadMedia();
                                        }
                                    } else {
                                        ViewUtils.logStoryUploadStatus("failure", null, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get());
                                        markUploadFailed();
                                        ViewUtils.logUploadError("story api response body missing", "MainNewActivity", clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), MainNewActivity.this);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        markUploadFailed();
                        ViewUtils.logUploadError("unable to build tap-tap payload", "MainNewActivity", clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step for tap-tap and video-template stories whose create call did not publish them:
     * builds the media request from the uploader's state, sends it, then broadcasts the story
     * stored earlier by uploadStory. A story still pending afterwards starts the five-second
     * recheck loop.
     */
    public final void uploadMedia() {
        try {
            Story story = SingletonMediaUploader.getInstance().getSingleStory();
            String editStoryId = SingletonMediaUploader.getInstance().getEditStoryId();
            if (story != null) {
                CreateMediaRequest request;
                // Video-template stories use their own media payload builder; the others share
                // buildMediaRequest.
                if (story.getLayout().equals("video_template")) {
                    request = ViewUtils.buildVideoTemplateMediaRequest();
                } else {
                    request = ViewUtils.buildMediaRequest();
                }
                if (request == null) {
                    markUploadFailed();
                    ViewUtils.logUploadError("unable to build media payload", "MainNewActivity", clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), this);
                } else {
                    creationViewModel.createMedia(request).clone().enqueue(new Callback<CreateResponse>() {
                        @Override
                        public void onFailure(Call<CreateResponse> call, Throwable t) {
                            try {
                                markUploadFailed();
                                ViewUtils.logUploadError("media api failed", "MainNewActivity", clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), MainNewActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                            try {
                                if (response.body() != null && response.body().isSuccess()) {
                                    Story createdStory = SingletonMediaUploader.getInstance().getCreatedStory();
                                    ViewUtils.onStoryUploaded(MainNewActivity.this);
                                    SingletonMediaUploader.getInstance().destroy();
                                    Constants.isStoryUploading = false;
                                    storyUploadHandled = false;
                                    Intent intent = new Intent("update_uploading_story");
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("story", createdStory);
                                    if (!TextUtils.isEmpty(editStoryId)) {
                                        bundle.putString("action", "findAndUpdate");
                                    }
                                    intent.putExtras(bundle);
                                    sendBroadcast(intent);
                                    // Reads the status of the story saved by uploadStory, not of
                                    // the media response.
                                    if (createdStory.getStatus().equals("pending")) {
                                        scheduleStoryRecheck(createdStory);
                                    }
                                } else {
                                    markUploadFailed();
                                    ViewUtils.logUploadError("media api response body missing", "MainNewActivity", clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), MainNewActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // An exception while building or sending the request fails the upload and logs its
            // text.
            e.printStackTrace();
            markUploadFailed();
            ViewUtils.logUploadError("Exception while making media api call " + e.toString(), "MainNewActivity", clevertapRepositoryProvider.get(), clevertapUtilsProvider.get(), this);
        }
    }

    /**
     * Polls the story by id: published broadcasts a reCheck update and shows the published UI when
     * resumed; pending, a failed call or an unsuccessful body schedules another check in 5 s; any
     * other status broadcasts the update and stops polling.
     */
    public final void checkPendingStory(Story pendingStory) {
        try {
            circleServiceProvider.get().checkPendingStoryFromStoryID(pendingStory.getStoryID(), true).clone().enqueue(new Callback<PostResponse>() {
                @Override
                public void onFailure(Call<PostResponse> call, Throwable t) {
                    scheduleStoryRecheck(pendingStory);
                }

                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            StoryData storyData = response.body().getFeedData();
                            FeedData feedData = new FeedData();
                            feedData.setData(storyData);
                            Story story = EntityApiConverter.toStory(feedData, null);
                            story.setViewType(24);
                            if (story.getStatus().equals("published")) {
                                Intent intent = new Intent("update_uploading_story");
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "reCheck");
                                bundle.putParcelable("story", story);
                                intent.putExtras(bundle);
                                sendBroadcast(intent);
                                if (isResumed) {
                                    if (Utility.isFirstPostUser()) {
                                        String channelName = story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getName())
                                                ? story.getChannelInfo().getName() : "";
                                        Dialog dialog = new FirstExperienceDialog(MainNewActivity.this, "post", channelName);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        Utility.resetFirstPostStat();
                                    } else {
                                        ViewUtils.showPostPublished(MainNewActivity.this);
                                    }
                                }
                            } else if (story.getStatus().equals("pending")) {
                                // The original pendingStory, not the fetched copy, is passed on to
                                // the next check.
                                scheduleStoryRecheck(pendingStory);
                            } else {
                                Intent intent = new Intent("update_uploading_story");
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "reCheck");
                                bundle.putParcelable("story", story);
                                intent.putExtras(bundle);
                                sendBroadcast(intent);
                            }
                        } else {
                            scheduleStoryRecheck(pendingStory);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits five seconds and checks again on the main thread; the timer sits in disposables2, so
     * onDestroy stops the loop.
     */
    public final void scheduleStoryRecheck(Story story) {
        try {
            io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.timer(5, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> recheckPendingStory(story));
            disposables2.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer callback that runs checkPendingStory, printing any exception.
     */
    private void recheckPendingStory(Story story) throws Exception {
        try {
            checkPendingStory(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
