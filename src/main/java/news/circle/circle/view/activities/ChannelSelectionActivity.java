/*
 * Lets the user pick a channel to post into and then opens CreationActivity for it. The list comes
 * from the posting channels in the cached profile, split into favourite and other grids, or, when
 * the profile has none, from a default-channel list fetched through CircleService. At the same
 * time a tap-card feed is fetched: items of view type 100 fill a trending strip and the rest fill
 * a campaign card list. Every channel tap goes through openCreation, which forwards the extras
 * this screen was started with plus the chosen channel, and sends an analytics event. A receiver
 * registered in onCreate closes the screen on submission or close broadcasts, and onDestroy
 * unregisters it.
 */
package news.circle.circle.view.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayoutManager;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.pagination.ChannelPosting;
import news.circle.circle.repository.networking.model.pagination.ProfileRequest;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.prime.DefaultChannel;
import news.circle.circle.repository.networking.model.prime.DefaultChannelResponse;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.SelectChannelListAdapter;
import news.circle.circle.view.adapter.TapCardListAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.Observer;

/**
 * Hilt injects the three dagger.Lazy fields below before onCreate runs. Each one resolves its
 * instance on the first get() call, so analytics and networking objects are only built once a
 * handler actually needs them.
 */
@AndroidEntryPoint
public class ChannelSelectionActivity extends Hilt_ChannelSelectionActivity {
    public AppCompatImageView backButton;
    public FrameLayout availableSection;
    public AppCompatTextView headingText;
    public AppCompatTextView pageTitle;
    public RecyclerView recyclerView;
    public RecyclerView favRecyclerView;
    public RecyclerView trendingRecyclerView;
    public FrameLayout progressBar;
    public LinearLayoutCompat favouriteSection;
    public LinearLayoutCompat trendingSection;
    public AppCompatTextView favouriteText;
    public AppCompatTextView otherText;
    public AppCompatTextView trendingText;
    /**
     * The four string fields below come from the launching intent and are only read again in
     * openCreation, where each non-empty one is copied onto the CreationActivity intent. The
     * redirect path copies only postSource and initialText.
     */
    public String postSource;
    public String initialText;
    public String campaignData;
    public String storyId;
    public BroadcastReceiver storySubmissionReceiver;
    public RecyclerView campaignRecycler;
    public CardView educationCard;
    public AppCompatTextView educateText;
    public LinearLayoutCompat onlyAdminLayout;
    public AppCompatTextView onlyAdminMessage;
    /**
     * Comes from the isOnlyAdmin extra and defaults to false. When true, the only-admin banner is
     * shown with displayMessage as its text.
     */
    public boolean isOnlyAdmin;
    public String displayMessage;
    /**
     * Comes from the shouldRedirectToCreation extra and defaults to true, so a caller must pass
     * false explicitly to keep a type2 profile on this screen.
     */
    public boolean shouldRedirectToCreation;
    public CardView questionMarkCard;
    public NestedScrollView scrollView;
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;
    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;
    @Inject
    public dagger.Lazy<CircleService> circleService;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_selection);
        // Orientation and status-bar styling are cosmetic, so any failure here is only logged and
        // setup continues.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Light status-bar icons on a white bar need API 23 (M) or higher, which is why the
            // flag and colour are set only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        backButton = findViewById(R.id.ib_back);
        availableSection = findViewById(R.id.availableSection);
        headingText = findViewById(R.id.heading);
        pageTitle = findViewById(R.id.tvPageTitle);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        favRecyclerView = findViewById(R.id.fav_recycler_view);
        trendingRecyclerView = findViewById(R.id.trending_recycler_view);
        favouriteSection = findViewById(R.id.favourite_section);
        trendingSection = findViewById(R.id.ll_trending);
        favouriteText = findViewById(R.id.favourite_text);
        trendingText = findViewById(R.id.trending_text);
        otherText = findViewById(R.id.other_text);
        educationCard = findViewById(R.id.education_card);
        educateText = findViewById(R.id.educate_text);
        onlyAdminLayout = findViewById(R.id.only_admin_layout);
        onlyAdminMessage = findViewById(R.id.only_admin_message);
        questionMarkCard = findViewById(R.id.question_mark);
        scrollView = findViewById(R.id.scroll_view);
        campaignRecycler = findViewById(R.id.campaign_recycler);
        // The campaign list starts hidden and only becomes visible once loadCampaignCards gets a
        // successful, non-empty response.
        campaignRecycler.setVisibility(View.GONE);
        pageTitle.setText(Utility.getLocalizedString(this, "str_choose_tag", R.string.str_choose_tag));

        // The fetch is asynchronous and its callback runs after onCreate returns. Whatever it sets
        // on otherText through handleTrendingStory therefore overrides the visibility this method
        // gives that view.
        loadCampaignCards();

        // The education card appears only when the cached profile has a circle-education object.
        // Any exception hides the card instead of stopping the screen.
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getCircleEducation() != null) {
                educationCard.setVisibility(View.VISIBLE);
                educateText.setText(Utility.getLocalizedString(this, "str_how_to_post", R.string.str_how_to_post));
                educationCard.setOnClickListener(view -> {
                    onCircleEducationClicked(profile, view);
                });
            } else {
                educationCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            educationCard.setVisibility(View.GONE);
        }

        try {
            // The question-mark card needs a non-empty available-circle deeplink, and tapping it
            // logs an event before opening that link.
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && !TextUtils.isEmpty(profile.getAvailableCircleDeeplink())) {
                questionMarkCard.setVisibility(View.VISIBLE);
                questionMarkCard.setOnClickListener(view -> {
                    onAvailableCircleQuestionClicked(profile, view);
                });
            } else {
                questionMarkCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            questionMarkCard.setVisibility(View.GONE);
        }

        // Missing extras leave the fields null or at their defaults: isOnlyAdmin false and
        // shouldRedirectToCreation true.
        try {
            postSource = getIntent().getStringExtra("postSource");
            campaignData = getIntent().getStringExtra("campaignData");
            initialText = getIntent().getStringExtra("initialText");
            storyId = getIntent().getStringExtra("storyID");
            getIntent().getStringExtra("template");
            getIntent().getStringExtra("type");
            isOnlyAdmin = getIntent().getBooleanExtra("isOnlyAdmin", false);
            displayMessage = getIntent().getStringExtra("displayMessage");
            shouldRedirectToCreation = getIntent().getBooleanExtra("shouldRedirectToCreation", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isOnlyAdmin) {
            onlyAdminLayout.setVisibility(View.VISIBLE);
        } else {
            onlyAdminLayout.setVisibility(View.GONE);
        }
        // The text is set even when the banner is hidden, so a null displayMessage simply leaves
        // the message view empty.
        onlyAdminMessage.setText(displayMessage);

        // A profile whose creation flow is "type2" skips channel choice and goes straight to
        // CreationActivity, with no channel extras, unless the caller passed
        // shouldRedirectToCreation=false.
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && !TextUtils.isEmpty(profile.getCreationFlow()) &&
                    "type2".equals(profile.getCreationFlow()) && shouldRedirectToCreation) {
                Intent intent = new Intent(this, CreationActivity.class);
                if (!TextUtils.isEmpty(postSource)) {
                    intent.putExtra("postSource", postSource);
                }
                if (!TextUtils.isEmpty(initialText)) {
                    intent.putExtra("initialText", initialText);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // finish only schedules the close. The rest of onCreate still runs, so the
                // receiver below is still registered and onDestroy still has one to unregister.
                finish();
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One receiver instance serves both actions registered below, and either broadcast closes
        // the screen with no transition animation.
        storySubmissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
                overridePendingTransition(0, 0);
            }
        };

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, storySubmissionReceiver, new IntentFilter("story_submission_success"), ContextCompat.RECEIVER_NOT_EXPORTED);

        ContextCompat.registerReceiver(this, storySubmissionReceiver, new IntentFilter("transparent_activity_closed"), ContextCompat.RECEIVER_NOT_EXPORTED);

        backButton.setOnClickListener(view -> {
            onBackClicked(view);
        });

        // When the profile has at least one posting channel, the grids are built locally with no
        // network call. Otherwise the default channels are fetched. Any exception closes the
        // screen.
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getPostingChannels() != null && profile.getPostingChannels().size() > 0) {
                availableSection.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                favouriteSection.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                headingText.setText(Utility.getLocalizedString(this, "str_available_circle", R.string.str_available_circle));
                favouriteText.setText(Utility.getLocalizedString(this, "str_fav_channel", R.string.str_fav_channel));
                otherText.setText(Utility.getLocalizedString(this, "str_other_channel", R.string.str_other_channel));
                Profile profileInfo = PreferenceManager.getProfileInfo();
                assert profileInfo != null;
                List<ChannelPosting> postingChannels = profileInfo.getPostingChannels();
                List<ChannelPosting> favouriteChannels = new ArrayList<>();
                List<ChannelPosting> otherChannels = new ArrayList<>();
                // Each channel goes to exactly one list by its isFavorite flag. For example, three
                // channels with one favourite give one favourite chip and a two-item other grid.
                for (ChannelPosting postingChannel : postingChannels) {
                    if (postingChannel.isFavorite()) {
                        favouriteChannels.add(postingChannel);
                    } else {
                        otherChannels.add(postingChannel);
                    }
                }

                // The favourite adapter is marked as favourite, and nested scrolling is turned off
                // so the outer scroll view scrolls the whole page.
                if (favouriteChannels.size() > 0) {
                    favouriteSection.setVisibility(View.VISIBLE);
                    SelectChannelListAdapter adapter = new SelectChannelListAdapter(favouriteChannels, this);
                    FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
                    layoutManager.setFlexDirection(0);
                    adapter.setFavorite(true);
                    favRecyclerView.setLayoutManager(layoutManager);
                    favRecyclerView.setAdapter(adapter);
                    favRecyclerView.setNestedScrollingEnabled(false);
                    adapter.setListener((posting, position) -> {
                        onFavouriteChannelSelected(posting, position);
                    });
                } else {
                    favouriteSection.setVisibility(View.GONE);
                }

                // Non-favourite channels are laid out in a three-column grid. With no such
                // channels, the grid and its "other" heading are both hidden.
                if (otherChannels.size() > 0) {
                    otherText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    SelectChannelListAdapter adapter = new SelectChannelListAdapter(otherChannels, this);
                    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setNestedScrollingEnabled(false);
                    adapter.setListener((posting, position) -> {
                        onOtherChannelSelected(posting, position);
                    });
                } else {
                    recyclerView.setVisibility(View.GONE);
                    otherText.setVisibility(View.GONE);
                }


            } else {
                // The DEFAULT_CIRCLES_SHOWN event is sent as soon as the fetch starts, before its
                // result is known, so it is logged even when the fetch later fails and the screen
                // closes.
                loadDefaultChannels();
                HashMap<String, Object> eventProperties = new HashMap<>();
                clevertapRepositoryProvider.get().sendEvent("DEFAULT_CIRCLES_SHOWN", eventProperties, clevertapUtilsProvider.get().getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    /**
     * The profile captured in onCreate is used here, so the deeplink is the one cached when the
     * screen was built, not a fresh read.
     */
    private void onCircleEducationClicked(Profile profile, View view) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        clevertapRepositoryProvider.get().sendEvent("Creation_Education_Video", eventProperties, clevertapUtilsProvider.get().getCleverTapId());
        openDeeplinkForActivity(this, profile.getCircleEducation().getDeeplink());
    }

    private void onAvailableCircleQuestionClicked(Profile profile, View view) {
        trackQuestionClicked();
        openDeeplinkForActivity(this, profile.getAvailableCircleDeeplink());
    }

    /**
     * The on-screen back button shows the education dialog instead of leaving when circle
     * education is enabled. The dialog then decides whether to close or open the education link.
     * Otherwise it falls through to onBackPressed and its nudge check.
     */
    private void onBackClicked(View view) {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getCircleEducation() != null && profile.getCircleEducation().isEnabled()) {
                showCircleEducationDialog(profile.getCircleEducation().getDeeplink());
            } else {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens creation first and then logs CREATION_CIRCLE_SELECTED with type "favorite". The
     * channel id is concatenated into a string, so a null id is sent as "null".
     */
    private void onFavouriteChannelSelected(ChannelPosting posting, int position) {
        try {
            openCreation(posting);
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("channelId", "" + posting.getChannelId());
            eventProperties.put("type", "favorite");
            eventProperties.put("from", "circle_selection_page");
            clevertapRepositoryProvider.get().sendEvent("CREATION_CIRCLE_SELECTED", eventProperties, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the favourite handler, but the event carries type "other".
     */
    private void onOtherChannelSelected(ChannelPosting posting, int position) {
        try {
            openCreation(posting);
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("channelId", "" + posting.getChannelId());
            eventProperties.put("type", "other");
            eventProperties.put("from", "circle_selection_page");
            clevertapRepositoryProvider.get().sendEvent("CREATION_CIRCLE_SELECTED", eventProperties, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the server's default channels into ChannelPosting items for the same grid adapter. The
     * channel id is taken from the "id" query parameter of each channel's deeplink.
     */
    public final void handleDefaultChannels(List<DefaultChannel> channels) {
        try {
            List<ChannelPosting> postings = new ArrayList<>();
            for (DefaultChannel channel : channels) {
                ChannelPosting posting = new ChannelPosting();
                posting.setChannelImage(channel.getImage());
                posting.setChannelName(channel.getName());
                posting.setColorCode(channel.getColorCode());
                String deeplink = channel.getDeeplink();
                String channelId = null;
                // Channels without a deeplink, or whose deeplink has no non-empty id parameter,
                // are dropped. For example, a deeplink whose query holds id=42 yields channel id
                // "42", while one without an id query parameter is skipped. A parse error skips
                // only that channel.
                try {
                    if (!TextUtils.isEmpty(deeplink)) {
                        Uri uri = Uri.parse(deeplink);
                        channelId = uri.getQueryParameter("id");
                        if (!TextUtils.isEmpty(channelId)) {
                            posting.setChannelId(channelId);
                            postings.add(posting);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The scroll view was hidden by loadDefaultChannels while loading, so it is made
            // visible here together with the grid. The favourite section stays hidden because
            // defaults carry no favourite flag.
            if (postings.size() > 0) {
                availableSection.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                favouriteSection.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                headingText.setText(Utility.getLocalizedString(this, "str_available_circle", R.string.str_available_circle));
                SelectChannelListAdapter adapter = new SelectChannelListAdapter(postings, this);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.setNestedScrollingEnabled(false);
                adapter.setListener((posting, position) -> {
                    onDefaultChannelSelected(posting, position);
                });
            } else {
                Toast.makeText(this, Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        }
    }

    /**
     * Fills the trending strip from a view-type-100 feed item. Its child stories are converted to
     * ChannelPosting chips, and a tap opens the chip's deeplink instead of CreationActivity.
     */
    public final void handleTrendingStory(Story story) {
        try {
            List<ChannelPosting> stories = Commons.INSTANCE.toChannelPostings(story.getStories());
            if (stories.size() > 0) {
                trendingSection.setVisibility(View.VISIBLE);
                // The strip background is recoloured only when the label style gives a colour.
                // Color.parseColor throws on a malformed value, and the outer catch then skips the
                // rest of this setup.
                if (story.getLabel() != null && story.getLabel().getStyle() != null
                        && story.getLabel().getStyle().getBgColor() != null) {
                    trendingSection.setBackgroundColor(Color.parseColor(story.getLabel().getStyle().getBgColor()));
                }
                // The "other" heading is forced visible whenever trending has items, regardless of
                // what onCreate chose.
                otherText.setVisibility(View.VISIBLE);
                trendingText.setText(story.getTitle());
                SelectChannelListAdapter adapter = new SelectChannelListAdapter(stories, this);
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
                layoutManager.setFlexDirection(0);
                adapter.setColored(true);
                adapter.setFavorite(true);
                trendingRecyclerView.setLayoutManager(layoutManager);
                trendingRecyclerView.setAdapter(adapter);
                trendingRecyclerView.setNestedScrollingEnabled(false);
                adapter.setListener((posting, position) -> {
                    onTrendingCampaignSelected(story, posting, position);
                });
            } else {
                trendingSection.setVisibility(View.GONE);
                // With no trending items, the "other" heading mirrors the favourite section. For
                // example, a VISIBLE favourite section keeps the heading VISIBLE, and a GONE one
                // hides it.
                otherText.setVisibility(favouriteSection.getVisibility());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only by grids built from server defaults, so the event carries type "default".
     */
    private void onDefaultChannelSelected(ChannelPosting posting, int position) {
        try {
            openCreation(posting);
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("channelId", "" + posting.getChannelId());
            eventProperties.put("type", "default");
            eventProperties.put("from", "circle_selection_page");
            clevertapRepositoryProvider.get().sendEvent("CREATION_CIRCLE_SELECTED", eventProperties, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The analytics map is built from the tapped chip's deeplink before navigating. If parsing or
     * building throws, the catch skips the navigation as well.
     */
    private void onTrendingCampaignSelected(Story story, ChannelPosting posting, int position) {
        try {
            clevertapRepositoryProvider.get().sendEvent("campaign_clicked", buildCampaignEventProperties(story, Uri.parse(posting.getDeeplink())), clevertapUtilsProvider.get().getCleverTapId());
            Commons.INSTANCE.openDeeplink(this, posting.getDeeplink(), "tag_selection");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the CreationActivity intent. Optional extras are added only when non-empty, so
     * CreationActivity sees them as absent rather than empty. channelId and channelName are always
     * put, even if null.
     */
    public final void openCreation(ChannelPosting posting) {
        try {
            Intent intent = new Intent(this, CreationActivity.class);
            if (!TextUtils.isEmpty(postSource)) {
                intent.putExtra("postSource", postSource);
            }
            if (!TextUtils.isEmpty(storyId)) {
                intent.putExtra("storyID", storyId);
            }
            if (!TextUtils.isEmpty(initialText)) {
                intent.putExtra("initialText", initialText);
            }
            intent.putExtra("channelId", posting.getChannelId());
            intent.putExtra("channelName", posting.getChannelName());
            // A channel without a colour code gets a fixed fallback colour, so channelColor is
            // always present for CreationActivity.
            if (!TextUtils.isEmpty(posting.getColorCode())) {
                intent.putExtra("channelColor", posting.getColorCode());
            } else {
                intent.putExtra("channelColor", "#7B1FA2");
            }
            if (!TextUtils.isEmpty(campaignData)) {
                intent.putExtra("campaignData", campaignData);
            }
            // This screen stays open after starting creation. It is closed later by the
            // story_submission_success broadcast or by a result code of 100.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the story's shared analytics map and adds the deeplink's encoded path and raw
     * query. feedName and layout are concatenated into strings, so null values become "null".
     */
    public final HashMap<String, Object> buildCampaignEventProperties(Story story, Uri uri) {
        HashMap<String, Object> params = Commons.INSTANCE.buildAnalyticsMap(story);
        params.put("path", uri.getEncodedPath());
        params.put("query", uri.getQuery());
        params.put("from", "tag_selection_page");
        params.put("avenue", story.getFeedName() + "");
        params.put("layout", story.getLayout() + "");
        return params;
    }

    /**
     * Wraps Commons.openDeeplink with the "channel_selection" source tag and logs any exception,
     * so a bad link cannot crash a click handler.
     */
    public final void openDeeplinkForActivity(Activity activity, String deeplink) {
        try {
            Commons.INSTANCE.openDeeplink(activity, deeplink, "channel_selection");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 closes this screen as well
        if (resultCode == 100) {
            finish();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    @Override
    public void onBackPressed() {
        if (!ActivityNudgeObject.INSTANCE.showPendingNudge(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped. The
        // exception is logged and destruction continues.
        try {
            unregisterReceiver(storySubmissionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress bar and hides the scroll view while the default channels load, so the
     * empty grids are never visible. handleDefaultChannels reverses this on success.
     */
    public final void loadDefaultChannels() {
        try {
            availableSection.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            String city = PreferenceManager.getCityId();
            // The hometown defaults to an empty string when the profile, its location or its
            // hometown is missing, and the request is still sent with the city id alone.
            String homeTown = "";
            if (PreferenceManager.getProfileInfo() != null &&
                    PreferenceManager.getProfileInfo().getLocation() != null && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getLocation().getHometown())) {
                homeTown = PreferenceManager.getProfileInfo().getLocation().getHometown();
            }
            // clone() gives a fresh Retrofit Call, so the request can be enqueued even if the Call
            // returned by the service was already used. On Android, Retrofit delivers the
            // callbacks on the main thread, so they can touch views directly.
            circleService.get().getDefaultChannel(city, homeTown).clone().enqueue(new Callback<DefaultChannelResponse>() {
                @Override
                public void onResponse(Call<DefaultChannelResponse> call, Response<DefaultChannelResponse> response) {
                    try {
                        // Any of these gives a retry toast and closes the screen: no body, success
                        // false, no data, or an empty channel list. handleDefaultChannels can
                        // still close it if no channel has a usable id.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null &&
                                response.body().getData().getChannels() != null && response.body().getData().getChannels().size() > 0) {
                            List<DefaultChannel> channels = response.body().getData().getChannels();
                            handleDefaultChannels(channels);
                        } else {
                            Toast.makeText(ChannelSelectionActivity.this,
                                    Utility.getLocalizedString(ChannelSelectionActivity.this, "label_try_again", R.string.label_try_again)
                                    , Toast.LENGTH_SHORT).show();
                            finish();
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DefaultChannelResponse> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        Toast.makeText(ChannelSelectionActivity.this,
                                Utility.getLocalizedString(ChannelSelectionActivity.this, "label_try_again", R.string.label_try_again)
                                , Toast.LENGTH_SHORT).show();
                        finish();
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    /**
     * Fetches page 1 of the creation tap-card feed named in the stored device data. If the device
     * data or feed name is missing, no request is made and the campaign list stays hidden.
     */
    public final void loadCampaignCards() {
        try {
            Data deviceData = PreferenceManager.getDevicesData();
            if (deviceData != null && !TextUtils.isEmpty(deviceData.getCreationTapCardFeed())) {
                circleService.get().getPaginatedContentT1(deviceData.getCreationTapCardFeed(),
                        PreferenceManager.getFilter(), 1,
                        PreferenceManager.getCityId(), PreferenceManager.getCity()).clone().enqueue(new Callback<PaginatedContentGetResponse>() {
                    @Override
                    public void onResponse(Call<PaginatedContentGetResponse> call, Response<PaginatedContentGetResponse> response) {
                        try {
                            // Only a body whose success flag is true and whose stories are
                            // non-empty changes the screen. Failures and empty results are logged
                            // or ignored, and the screen is left as it is.
                            if (response.body() != null) {
                                if (response.body().getSuccess() != null && response.body().getSuccess() && response.body().getStories() != null &&
                                        response.body().getStories().size() > 0) {
                                    List<FeedData> feedDataList = response.body().getStories();
                                    List<Story> list = new ArrayList<>();
                                    for (FeedData feedData : feedDataList) {
                                        // View type 100 fills the trending section; the rest become campaign cards
                                        if (feedData.getViewType() == 100) {
                                            // Each story is keyed by the feed name concatenated
                                            // with the current filter. If several items have view
                                            // type 100, each call rebuilds the trending adapter,
                                            // so the last one is what stays on screen.
                                            handleTrendingStory(EntityApiConverter.toStory(feedData, deviceData.getCreationTapCardFeed() + PreferenceManager.getFilter()));
                                        } else {
                                            list.add(EntityApiConverter.toStory(feedData, deviceData.getCreationTapCardFeed() + PreferenceManager.getFilter()));
                                        }
                                    }
                                    // The campaign list is shown and given the injected service
                                    // and analytics objects even when every item went to trending,
                                    // which leaves the list empty.
                                    campaignRecycler.setVisibility(View.VISIBLE);
                                    campaignRecycler.setLayoutManager(new LinearLayoutManager(ChannelSelectionActivity.this));
                                    TapCardListAdapter adapter = new TapCardListAdapter(ChannelSelectionActivity.this);
                                    adapter.setCircleService(circleService.get());
                                    adapter.setClevertapRepository(clevertapRepositoryProvider.get());
                                    adapter.setClevertapUtils(clevertapUtilsProvider.get());
                                    campaignRecycler.setAdapter(adapter);
                                    campaignRecycler.setNestedScrollingEnabled(false);
                                    adapter.setStories(list);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<PaginatedContentGetResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs Creation_Education_Pop_Up with the chosen answer, sent as the "type" property.
     */
    public final void trackEducationPopUp(String value) {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("type", value);
            clevertapRepositoryProvider.get().sendEvent("Creation_Education_Pop_Up", eventProperties, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the question-mark card before it opens its deeplink.
     */
    public final void trackQuestionClicked() {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("from", "circle_selection_page");
            clevertapRepositoryProvider.get().sendEvent("Circle_Selection_Question_Clicked", eventProperties, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the education video as seen on the server before the dialog is built, so the flag is
     * sent even if the dialog never shows.
     */
    public final void showCircleEducationDialog(String deeplink) {
        try {
            markCircleSelectVideoSeen();
            String description = Utility.getLocalizedString(this, "str_circle_educate", R.string.str_circle_educate);
            String negativeText = Utility.getLocalizedString(this, "label_no", R.string.label_no);
            String positiveText = Utility.getLocalizedString(this, "label_yes", R.string.label_yes);
            GenericAlertDialog dialog = new GenericAlertDialog(ChannelSelectionActivity.this, null, description, negativeText, positiveText, true);
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        trackEducationPopUp("no");
                        availableSection.setVisibility(View.GONE);
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_from_bottom_300);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                try {
                                    finish();
                                    overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        availableSection.startAnimation(animation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        trackEducationPopUp("yes");
                        openDeeplinkForActivity(ChannelSelectionActivity.this, deeplink);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a profile update with circleSelectVideo set to true. The request runs on the IO
     * scheduler and is delivered on the main thread, but the observer ignores success and error
     * alike. A missing cached profile throws when its id is read, and the catch logs it.
     */
    public final void markCircleSelectVideoSeen() {
        try {
            ProfileRequest profile = new ProfileRequest();
            profile.setCircleSelectVideo(true);
            circleService.get().putUserProfile(PreferenceManager.getProfileInfo().getId(), profile)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProfileResponse>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(ProfileResponse response) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
