/*
 * Shows a story feed filtered by the type, id and name passed in the arguments, and turns them
 * into the feed key used for paging. For profile feeds it puts a placeholder header story (view
 * type -2) at the top of the adapter, then swaps in the profile that the view model loads.
 * onCreateView wires a floating creation button whose label grows or shrinks as the static scroll
 * callback reports offsets. It also registers two local broadcast receivers and a
 * shared-preference listener, and onDestroyView unregisters them and restores the shared toolbar.
 * A creation tap goes to a nudge screen, an embedded deeplink, channel selection or a login
 * screen, and sends analytics events on the way.
 */
package news.circle.circle.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.CustomScrollListener;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.interfaces.LanguageChangedListener;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Followers;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.ProfileActivity;
import news.circle.circle.repository.db.entities.ProfileContents;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.BaseActivity;
import news.circle.circle.view.activities.ChannelSelectionActivity;
import news.circle.circle.view.activities.JobCategoryActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.adapter.StoryListAdapter;
import news.circle.circle.viewmodel.ProfileViewModel;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import io.reactivex.Observable;

import timber.log.Timber;

@AndroidEntryPoint
public class ProfileFragment extends Hilt_ProfileFragment implements HomeButtonPress, View.OnClickListener, LanguageChangedListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * One of "locality", "profile", "magazines", "tags" or "custom", read from the "type"
     * argument. Several switch statements branch on it, and a Java switch on a null String throws
     * NullPointerException, so the arguments must carry a type.
     */
    public String feedType;

    /**
     * Used as the toolbar title and in analytics. For tag feeds only the text after the first
     * underscore is shown.
     */
    public String feedName;

    /**
     * Id of the filtered entity. buildFeedFilter turns it into feedKey, and for custom feeds it is
     * the key itself.
     */
    public String feedId;

    public AppCompatImageView backButton;

    /**
     * Holds the delayed tab-hide subscription made in onCreateView and is disposed in
     * onDestroyView, so the delayed work cannot run after the view is gone.
     */
    public CompositeDisposable disposables8;

    /**
     * Set to onOffsetChanged in onCreateView and cleared in onDestroyView. Being static, it points
     * at whichever instance created its view last, and it is null while no view exists.
     */
    public static CustomScrollListener scrollListener2;
    public AppCompatTextView titleText;
    public View citySpinner;

    public View menuView;

    public String profileImage;

    /**
     * Parsed with Integer.parseInt in loadProfileStory, so profile feeds need a numeric "number"
     * argument.
     */
    public String profileNumber;

    public LinearLayoutCompat subscribeLayout;

    /**
     * Placeholder profile story built by loadProfileStory. It stays null for every other feed
     * type, which turns off the profile loading in fetchPage and updateProfileStory.
     */
    public Story headerStory;

    /**
     * Shows or hides the search icon when a "job_feed_scrolled" broadcast arrives. It is
     * registered in onCreateView and unregistered in onDestroyView.
     */
    public BroadcastReceiver jobFeedReceiver;

    public AppBarLayout appBarLayout;

    public AppCompatImageView searchIcon;

    /**
     * Reloads the feed from its first page when a "job_category_selected" broadcast arrives.
     */
    public BroadcastReceiver categoryReceiver;

    public CardView creationButton;

    public Toolbar toolbar;

    /**
     * Read only in onCreateView, so it must be set before the view is created to hide the toolbar.
     */
    public boolean toolbarHidden;

    /**
     * Lets the creation label show with the localized "post on topic" text even when
     * Utility.getCreationText is empty. Like toolbarHidden, it is read when the view is built and
     * again in the show and hide guards.
     */
    public boolean tagFeed;

    public AppCompatTextView creationText;

    /**
     * Set from the animation listeners. While it is true, both showCreationText and
     * hideCreationText return at once, so two width animations never overlap.
     */
    public boolean creationTextAnimating = false;

    /**
     * Full width of the label in pixels, taken after the first layout or measured on demand. It is
     * both the target width of the expand animation and the base of both durations.
     */
    public int creationTextWidth;

    /**
     * Used by openCreation. An empty value makes the creation button fall back to channel
     * selection or login.
     */
    public String creationDeeplink;

    public void setCreationDeeplink(String deeplink) {
        this.creationDeeplink = deeplink;
        Log.d("hfgdhtd: ", "setCreationDeeplink in fragment: " + deeplink);
    }

    public void setToolbarHidden(boolean toolbarHidden) {
        this.toolbarHidden = toolbarHidden;
    }

    public void setTagFeed(boolean tagFeed) {
        this.tagFeed = tagFeed;
        Log.d("hfgdhtd: ", "setTagFeed in fragment: " + tagFeed);
    }

    /**
     * Looked up in the host activity, not in this fragment's view, because the tab bar belongs to
     * the activity.
     */
    public TabLayout tabLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            feedId = bundle.getString("id");
            feedType = bundle.getString("type");
            feedName = bundle.getString("name");
            profileNumber = bundle.getString("number");
            profileImage = bundle.getString("image");
            feedUrl = bundle.getString("basePath");
            // With no arguments, feedKey is left as the parent class sets it.
            buildFeedFilter(feedId);
        }
        // Uses the platform move transition for shared elements entering this fragment.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        }
    }

    @Override
    public View createRecyclerLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_generic, container, false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        disposables8 = new CompositeDisposable();
        recyclerView = v.findViewById(R.id.my_recycler_view);

        creationButton = v.findViewById(R.id.creation_button);
        creationText = v.findViewById(R.id.creation_text);

        if (creationButton != null) {
            // A global flag decides whether the creation button shows at all. Even when it is
            // hidden, the click listener below is still attached.
            if(Constants.creationEnabled) {
                creationButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Utility.getCreationText()) || tagFeed) {
                    creationText.setText(tagFeed ? Utility.getLocalizedString(requireActivity(), "str_post_on_topic", R.string.str_post_on_topic) : Utility.getCreationText());
                    creationText.setVisibility(View.VISIBLE);
                    // Records the label's natural width once, after its first layout pass. The
                    // listener then removes itself, so widths seen during later animations never
                    // overwrite the stored full width.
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
            } else {
                creationButton.setVisibility(View.GONE);
            }
            creationButton.setOnClickListener(this::onCreationButtonClick);
        }

        // The scroll source calls this with app-bar offsets, which drive the label's show and hide
        // animations.
        scrollListener2 = this::onOffsetChanged;

        v.findViewById(R.id.backButton).setOnClickListener(this);

        toolbar = v.findViewById(R.id.main_toolbar);

        if(toolbarHidden && toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

        citySpinner = v.findViewById(R.id.citySpinner);
        AppCompatTextView profileText = v.findViewById(R.id.profile_text);
        titleText = v.findViewById(R.id.title_text);
        backButton = v.findViewById(R.id.backButton);
        subscribeLayout = v.findViewById(R.id.subscribe_layout);
        menuView = v.findViewById(R.id.menuView);
        // Hides the activity-level tab bar while this feed is shown.
        tabLayout = activity.findViewById(R.id.tabLayout);
        LinearLayoutCompat menuContainer = v.findViewById(R.id.menuContainer);
        searchIcon = v.findViewById(R.id.search_icon);
        appBarLayout = v.findViewById(R.id.app_bar);
        searchIcon.setVisibility(View.GONE);
        // For profile feeds this appends the placeholder header to the adapter. For other types it
        // does nothing.
        loadProfileStory();
        recyclerView = v.findViewById(R.id.my_recycler_view);
        citySpinner.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.ic_action_back);

        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
        // Hides the activity tab bar again one second later on the main thread. The subscription
        // is kept in disposables8, so destroying the view cancels it.
        Disposable disposable = Observable.just("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::hideTabLayout, Timber::e);
        disposables8.add(disposable);

        v.findViewById(R.id.backButton).setOnClickListener(this);
        backButton.setImageResource(R.drawable.ic_action_back);
        citySpinner.setVisibility(View.GONE);
        // Turns on the subscribe toggle only when the base path holds one of two keywords,
        // compared in lower case. The label, colour and icon follow the stored subscription state.
        if (feedUrl != null && (feedUrl.toLowerCase().contains("horoscope") || feedUrl.toLowerCase().contains("rashifal"))) {
            subscribeLayout.setVisibility(View.VISIBLE);
            AppCompatTextView subscribeText = subscribeLayout.findViewById(R.id.subscribe_text);
            AppCompatImageView subscribeIcon = subscribeLayout.findViewById(R.id.subscribe_icon);
            if (PreferenceManager.getHoroscopeSubscribed()) {
                subscribeText.setText(Utility.getLocalizedString(getHostActivity(), "label_unsubscribe", R.string.label_unsubscribe));
                subscribeText.setTextColor(v.getContext().getResources().getColor(R.color.grey_shade_3));
                subscribeIcon.setImageResource(R.drawable.horoscope_unsubscribe_icon);
            } else {
                subscribeText.setText(Utility.getLocalizedString(getHostActivity(), "label_subscribe", R.string.label_subscribe));
                subscribeText.setTextColor(v.getContext().getResources().getColor(R.color.black));
                subscribeIcon.setImageResource(R.drawable.horoscope_subscribe_icon);
            }
            subscribeLayout.setOnClickListener(this);
        } else {
            loadProfileStory();
            onLanguageChanged(PreferenceManager.getLanguageCode());
        }
        // Lets onSharedPreferenceChanged redraw the subscribe toggle when the subscription flag
        // changes. onDestroyView removes this registration.
        PreferenceManager.getPreferences().registerOnSharedPreferenceChangeListener(this);

        // Hides the search icon unless the broadcast asks to show it and the adapter holds a story
        // of view type 64. An intent without extras throws inside the try and leaves the icon as
        // it was.
        jobFeedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Bundle extras = intent.getExtras();
                    if (!extras.getBoolean("shouldShowIcon")) {
                        getSearchIcon(ProfileFragment.this).setVisibility(View.GONE);
                    } else {
                        if (hasCreationStoryOf(ProfileFragment.this)) {
                            getSearchIcon(ProfileFragment.this).setVisibility(View.VISIBLE);
                        } else {
                            getSearchIcon(ProfileFragment.this).setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Resets paging to startPage and reloads that page, then scrolls to the top, expands the
        // app bar and hides the search icon.
        categoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    currentPage = startPage;
                    reloadPage(currentPage);

                    smoothScrollTo(0);
                    ProfileFragment.getAppBarLayout(ProfileFragment.this).setExpanded(true);
                    ProfileFragment.getSearchIcon(ProfileFragment.this).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Both receivers are registered as not exported, and only while a host activity exists.
        if(getHostActivity() != null) {
            ContextCompat.registerReceiver(getHostActivity(), jobFeedReceiver, new IntentFilter("job_feed_scrolled"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), categoryReceiver, new IntentFilter("job_category_selected"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        searchIcon.setOnClickListener(this::onIconClick);

        return v;
    }

    /**
     * Takes the emitted placeholder string only so the method fits the subscriber's consumer type,
     * and looks the tab bar up again at the moment it runs.
     */
    private void hideTabLayout(String s) throws Exception {
        if (activity.findViewById(R.id.tabLayout) != null) {
            activity.findViewById(R.id.tabLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Logs the filter click with source "icon", then opens the job category screen in a new task.
     * Any failure is printed and swallowed.
     */
    private void onIconClick(View view) {
        try {
            sendJobFilterEvent("icon");
            Intent intent = new Intent(getHostActivity(), JobCategoryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getHostActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends JOB_FILTER_CLICKED with the click source and the user's tehsil name. If the profile or
     * its location is missing, the lookup throws and an empty tehsil name is sent instead.
     */
    public final void sendJobFilterEvent(String clickedOn) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("clickedOn", clickedOn);
            try {
                hashMap.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                hashMap.put("tehsilName", "");
            }
            ((ClevertapRepository) clevertapRepository.get()).sendEvent("JOB_FILTER_CLICKED", hashMap, ((ClevertapUtils) clevertapUtils.get()).getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fetchPage(currentPage);
    }

    /**
     * Expands the creation label from one pixel to its full width. The guard returns early when
     * the button is hidden, there is no label text, an animation is running or the label is
     * already visible.
     */
    public void showCreationText() {
        try {
            if (creationButton == null || creationButton.getVisibility() != View.VISIBLE
                    || (TextUtils.isEmpty(Utility.getCreationText()) && !tagFeed)
                    || creationTextAnimating
                    || creationText.getVisibility() == View.VISIBLE) {
                return;
            }

            // Measures the label so that a usable width exists even if the layout listener has not
            // stored one yet.
            final View parentView = (View) creationText.getParent();
            final int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentView.getHeight(),
                    View.MeasureSpec.EXACTLY);
            final int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            creationText.measure(matchParentMeasureSpec, wrapContentMeasureSpec);

            if (creationTextWidth == 0) {
                creationTextWidth = creationText.getMeasuredWidth();
            }

            // Collapses the label to one pixel before making it visible, so the animation starts
            // from almost nothing instead of flashing at full width.
            creationText.getLayoutParams().width = 1;
            creationText.setVisibility(View.VISIBLE);

            Animation animation = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    try {
                        // Width grows in step with progress: with a full width of 200 px, progress
                        // 0.5 gives 100 px. The last frame switches to WRAP_CONTENT so the label
                        // can size itself to its text.
                        creationText.getLayoutParams().width = interpolatedTime == 1
                                ? ViewGroup.LayoutParams.WRAP_CONTENT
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

            // 1dp/ms
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    creationTextAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    creationTextAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Dividing pixels by density gives the width in dp, which is used as milliseconds. At
            // 300 px and density 2.0 the animation lasts 150 ms.
            int duration = (int)(creationTextWidth / creationText.getContext().getResources().getDisplayMetrics().density);
            animation.setDuration(duration);
            creationText.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static form of hasCreationStory, used by the job feed receiver.
     */
    public static boolean hasCreationStoryOf(ProfileFragment profileFragment) {
        return profileFragment.hasCreationStory();
    }

    /**
     * Scans the adapter's stories for a view type of 64. Null view types are skipped, and any
     * exception while reading the adapter counts as no match.
     */
    public final boolean hasCreationStory() {
        try {
            for (Story story : ((StoryListAdapter) adapter.get()).getStories()) {
                if (story.getViewType() != null && story.getViewType() == 64) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Static access to searchIcon, used by the receivers.
     */
    public static AppCompatImageView getSearchIcon(ProfileFragment profileFragment) {
        return profileFragment.searchIcon;
    }

    public static AppBarLayout getAppBarLayout(ProfileFragment profileFragment) {
        return profileFragment.appBarLayout;
    }

    /**
     * Shrinks the label back to nothing. It has the same guards as showCreationText, except it
     * returns when the label is already gone.
     */
    public void hideCreationText() {
        try {
            if (creationButton == null || creationButton.getVisibility() != View.VISIBLE
                    || (TextUtils.isEmpty(Utility.getCreationText()) && !tagFeed)
                    || creationTextAnimating
                    || creationText.getVisibility() == View.GONE) {
                return;
            }

            if (creationTextWidth == 0) {
                creationTextWidth = creationText.getMeasuredWidth();
            }

            // Copied into a final local so every frame shrinks from the same start width.
            final int initialWidth = creationTextWidth;

            Animation animation = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    try {
                        // The last frame hides the label instead of setting width 0. Earlier
                        // frames shrink it linearly: from 200 px at progress 0.25 it drops to 150
                        // px. The next show sets the width again.
                        if(interpolatedTime == 1) {
                            creationText.setVisibility(View.GONE);
                        } else {
                            creationText.getLayoutParams().width = initialWidth - ((int)(initialWidth * interpolatedTime));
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

            // 1dp/ms
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    creationTextAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    creationTextAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Uses the same rule as the show animation, one millisecond for each dp of width.
            int duration = (int)(initialWidth / creationText.getContext().getResources().getDisplayMetrics().density);
            animation.setDuration(duration);
            creationText.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            citySpinner.setVisibility(View.VISIBLE);
            titleText.setText("");
            backButton.setImageResource(R.mipmap.ic_launcher);
            disposables8.dispose();
            scrollListener2 = null;
            Utility.logCrashReport("ProfileFragment", "Destroyed", "", 0L);
            PreferenceManager.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
            getHostActivity().unregisterReceiver(jobFeedReceiver);
            getHostActivity().unregisterReceiver(categoryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("horoscope_subscribed".equals(key)) {
            boolean subscribed = sharedPreferences.getBoolean("horoscope_subscribed", false);
            AppCompatTextView subscribeText = subscribeLayout.findViewById(R.id.subscribe_text);
            AppCompatImageView subscribeIcon = subscribeLayout.findViewById(R.id.subscribe_icon);
            if (subscribed) {
                subscribeText.setText(Utility.getLocalizedString(getHostActivity(), "label_unsubscribe", R.string.label_unsubscribe));
                subscribeText.setTextColor(getHostActivity().getResources().getColor(R.color.grey_shade_3));
                subscribeIcon.setImageResource(R.drawable.horoscope_unsubscribe_icon);
            } else {
                subscribeText.setText(Utility.getLocalizedString(getHostActivity(), "label_subscribe", R.string.label_subscribe));
                subscribeText.setTextColor(getHostActivity().getResources().getColor(R.color.black));
                subscribeIcon.setImageResource(R.drawable.horoscope_subscribe_icon);
            }
        }
    }

    @Override
    public boolean onHomePressed() {
        activity.onBackPressed();
        return true;
    }

    private void onCreationButtonClick(View view) {
        openCreation();
    }

    /**
     * First choice: a pending "creation" touch-point nudge opens the transparent nudge screen.
     * Otherwise a deeplink with an embedded creationDeeplink query value sends an analytics event
     * and opens that inner link. Failing both, the event is sent and the user goes to channel
     * selection, either directly or after logging in.
     */
    public final void openCreation() {
        try {
            if (Utility.hasTouchPointAction("creation")) {
                Intent intent = new Intent(getHostActivity(), TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "creation");
                startActivity(intent);
            } else {
                String transformedDeeplink;
                if (!TextUtils.isEmpty(this.creationDeeplink)) {
                    transformedDeeplink = parseCreationDeeplink(creationDeeplink);
                    Log.d("hfgdhtd: ", "casted deeplink: " + transformedDeeplink);
                    if (!TextUtils.isEmpty(transformedDeeplink)) {
                        // The analytics path and query come from the outer deeplink, while the
                        // inner one is what gets opened.
                        Uri uri = Uri.parse(creationDeeplink);
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("to", "creation");
                        hashMap.put("from", "campaign feed");
                        String path = uri.getEncodedPath();
                        String queryParams = uri.getQuery();
                        hashMap.put("path", path);
                        hashMap.put("query", queryParams);
                        ((ClevertapRepository) clevertapRepository.get()).sendEvent("TAB_CHANGED", hashMap, ((ClevertapUtils) clevertapUtils.get()).getCleverTapId());
                        Commons.INSTANCE.openDeeplink(getContext(), transformedDeeplink, "feed");
                        // Returning here skips the still-animation override at the end of the
                        // method.
                        return;
                    }
                }
                // Adds path and query to the event only when a deeplink exists. Otherwise only the
                // "to" and "from" fields are sent.
                if (!TextUtils.isEmpty(creationDeeplink)) {
                    Uri uri = Uri.parse(creationDeeplink);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("to", "creation");
                    hashMap.put("from", "campaign feed");
                    String path = uri.getEncodedPath();
                    String queryParams = uri.getQuery();
                    hashMap.put("path", path);
                    hashMap.put("query", queryParams);
                    ((ClevertapRepository) clevertapRepository.get()).sendEvent("TAB_CHANGED", hashMap, ((ClevertapUtils) clevertapUtils.get()).getCleverTapId());
                } else {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("to", "creation");
                    hashMap.put("from", "campaign feed");
                    ((ClevertapRepository) clevertapRepository.get()).sendEvent("TAB_CHANGED", hashMap, ((ClevertapUtils) clevertapUtils.get()).getCleverTapId());
                }
                // Logged-in users, or devices whose settings do not require sign-in before
                // creation, go straight to channel selection and turn on the plus-back nudge.
                if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                    Intent intent = new Intent(getHostActivity(), ChannelSelectionActivity.class);
                    ActivityNudgeObject.INSTANCE.setPlusBackNudgeActive(true);
                    intent.putExtra("postSource", "floating_feed");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    requireActivity().startActivity(intent);
                } else if(PreferenceManager.getDevicesData() != null && !PreferenceManager.getDevicesData().isUpfrontSignForCreation()) {
                    Intent intent = new Intent(getHostActivity(), ChannelSelectionActivity.class);
                    ActivityNudgeObject.INSTANCE.setPlusBackNudgeActive(true);
                    intent.putExtra("postSource", "floating_feed");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    requireActivity().startActivity(intent);
                } else {
                    // Leaves a static callback for the login flow to call after it succeeds.
                    // openChannelSelection clears it once it runs.
                    Utility.loginListener = this::openChannelSelection;
                    Intent intent = new Intent(getHostActivity(), LoginTransparentActivity.class);
                    intent.putExtra("source", "createStory");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    requireActivity().startActivity(intent);
                }
            }
            // Replaces the default activity animation with the still animation on both sides.
            requireActivity().overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the creationDeeplink query value, or null when it is missing or empty.
     * getQueryParameter throws on opaque URIs, and that exception is caught here too.
     */
    public final String parseCreationDeeplink(String creationDeeplink) {
        try {
            Uri uri = Uri.parse(creationDeeplink);

            String uriString = uri.getQueryParameter("creationDeeplink");
            if (!TextUtils.isEmpty(uriString)) {
                return uriString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called after login. The callback is cleared even when starting the activity fails, so it
     * cannot fire twice.
     */
    private void openChannelSelection() {
        try {
            Intent intent = new Intent(getHostActivity(), ChannelSelectionActivity.class);
            ActivityNudgeObject.INSTANCE.setPlusBackNudgeActive(true);
            intent.putExtra("postSource", "floating_feed");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            requireActivity().startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }

    /**
     * Negative offsets of 5 or more in size show the label and positive offsets of 5 or more hide
     * it. For example, -12 expands it and 7 collapses it, while values from -4 to 4 change nothing
     * and absorb small jitters.
     */
    private void onOffsetChanged(int offset) {
        try {
            if (offset <= -5) {
                showCreationText();
            } else if (offset >= 5) {
                hideCreationText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemsAppended(int itemsCount) {
        HashMap<String, Object> hashMap = new HashMap<>();
        switch (feedType) {
            case "locality":
                hashMap.put("feed", "Location Feed");
                break;
            case "magazines":
                hashMap.put("feed", "Brand Feed");
                break;
            case "tags":
                hashMap.put("feed", "Tag Feed");
                break;
            case "profile":
                hashMap.put("feed", "Profile Feed");
                break;
            case "custom":
                hashMap.put("feed", "Custom Feed");
                hashMap.put("filter", feedKey);
                break;
        }
        hashMap.put("name", feedName);
        hashMap.put("id", feedId);
        hashMap.put("numberOfStories", itemsCount);
        ((ClevertapRepository) clevertapRepository.get()).sendEvent("LOAD_MORE", hashMap, userId);
    }

    @Override
    public void onActionSelected(Action action) {
        if (action != null) {
            if (TextUtils.equals(action.getType(), "subscribe")) {
                PreferenceManager.setHoroscopeSubscribed(false);
            } else if (TextUtils.equals(action.getType(), "unsubscribe")) {
                PreferenceManager.setHoroscopeSubscribed(true);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void onLanguageChanged(String language) {
    }

    /**
     * Sets feedKey from the id as JSON made with Gson. For locality or profile the shape is the
     * type mapped to the id. For magazines or tags with id 42 it is {"tags":{"$in":["42"]}}. A
     * custom feed uses the id as given, and any other type leaves feedKey untouched.
     */
    public final void buildFeedFilter(final String feedId) {
        Map<String, Object> locationMap = new HashMap<>();
        Map<String, Object> attributesMap = new HashMap<>();
        List<String> filteredBrandsList = new ArrayList<>();
        switch (feedType) {
            case "locality":
            case "profile":
                attributesMap.put(feedType, feedId);
                feedKey = new Gson().toJson(attributesMap, Map.class);
                break;
            case "magazines":
            case "tags":
                filteredBrandsList.add(feedId);
                locationMap.put("$in", filteredBrandsList);
                attributesMap.put(feedType, locationMap);
                feedKey = new Gson().toJson(attributesMap, Map.class);
                break;

            case "custom":
                feedKey = feedId;
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser) {
                if (activity.findViewById(R.id.tabLayout) != null) {
                    tabLayout.setVisibility(View.GONE);
                }
                switch (feedType) {
                    case "profile":
                        break;
                    case "locality":
                        titleText.setText(feedName);
                        break;
                    case "magazines":
                        titleText.setText(feedName);
                        break;
                    case "tags":
                        // Tag names are split on underscores, so "a_b" shows "b" and a name
                        // without an underscore shows as it is.
                        String[] tags = feedName.split("_");
                        if (tags.length > 1) {
                            titleText.setText(Utility.trimOrEmpty(tags[1]));
                        } else {
                            titleText.setText(Utility.trimOrEmpty(tags[0]));
                        }
                        break;
                    case "custom":
                        titleText.setText(feedName);
                        break;
                }
            } else {
                titleText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onVisibilityChanged(boolean visibilityState) {

    }

    /**
     * The arguments are stored under keys that differ from the parameter names: city becomes
     * "name", author becomes "image" and credit becomes "number". This is the layout onCreate
     * reads back.
     */
    public static ProfileFragment newInstance(String basePath, String type, String id, String city, String author, String credit) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("name", city);
        bundle.putString("image", author);
        bundle.putString("number", credit);
        bundle.putString("basePath", basePath);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fetchPage(int page) {
        super.fetchPage(page);
        if (headerStory != null && headerStory.getViewType() == -2) {
            ((ProfileViewModel) viewModel).loadProfile(feedId);
            ((ProfileViewModel) viewModel).getProfile().observe(getViewLifecycleOwner(), this::updateProfileStory);
        }
    }

    public final void updateProfileStory(Profile profile) {
        // Ignores null profiles and non-profile feeds. Otherwise it stores the profile on the
        // existing header story and asks the adapter to redraw only that story.
        if (headerStory != null && headerStory.getViewType() == -2 && profile != null) {
            headerStory.setProfile(profile);
            ((StoryListAdapter) adapter.get()).refreshStory(headerStory);
        }
    }

    @Override
    public void onActionResult(String action, Object object) {
        if (!TextUtils.isEmpty(action)) {
            // Downloads and shares take a Story and go to the host only when it is a BaseActivity,
            // other actions (a replace_feed list too) go to the parent class, and an empty action is ignored.
            FragmentActivity activity = getHostActivity();
            // Both local actions cast the object to a Story and do nothing unless the host is a
            // BaseActivity.
            if (TextUtils.equals(action, "local_download")) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).shareStory((Story) object);
                }
            } else if (TextUtils.equals(action, "local_share")) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).launchShareIntent((Story) object, "com.whatsapp", "Whatsapp", "download");
                }
            } else {
                super.onActionResult(action, object);
            }
        }
    }

    public final void loadProfileStory() {
        // For profile feeds it builds a placeholder header from the arguments, with followers,
        // content and view counts all zero. It gives it span size 12, status "published" and view
        // type -2, so fetchPage and updateProfileStory can recognize it. Other feed types add
        // nothing.
        ArrayList<Story> stories = new ArrayList<>();
        if ("profile".equals(feedType)) {
            headerStory = new Story();
            Profile profile = new Profile();
            profile.setName(new Name(feedName, ""));
            profile.setImage(profileImage);
            // A missing or non-numeric "number" argument throws NumberFormatException here, and
            // nothing in this method catches it.
            profile.setNumber(Integer.parseInt(profileNumber));
            profile.setId(feedId);
            ProfileActivity pa = new ProfileActivity();
            Followers followers = new Followers();
            followers.setFlag(false);
            followers.setTotal(0);
            pa.setFollowers(followers);
            profile.setProfileActivity(pa);
            ProfileContents contents = new ProfileContents();
            contents.setTotal(0);
            contents.setViews(0);
            profile.setContents(contents);
            headerStory.setSpanSize(12);
            headerStory.setProfile(profile);
            headerStory.setStatus("published");
            headerStory.setViewType(-2);
            stories.add(headerStory);
            ((StoryListAdapter) adapter.get()).appendStories(stories, 0, false, null);
        }
    }
}
