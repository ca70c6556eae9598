/*
 * Runs the channel-choice step of onboarding: an optional intro panel, then a shimmer placeholder
 * while channels for the stored city and profile are fetched, then a nested list where the user
 * marks channels and a bottom card that submits them. Launches from the splash screen, recognised
 * by the "source" extra, start on the intro; other launches go straight to loading. The fetched
 * feed list is shared by the adapter, which sets each Content's flag, and by the handlers that
 * scan those flags. The joined ids captured at load time are the baseline for the add/remove
 * request sent on submit. A failed or empty fetch, and any answer to the join request, end in
 * openMainActivity, which replaces the task with the main screen.
 */
package news.circle.circle.view.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Content;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryData;
import news.circle.circle.repository.networking.model.prime.MultipleJoinRequest;
import news.circle.circle.repository.networking.model.prime.MultipleJoinResponse;
import news.circle.circle.repository.networking.model.prime.OnboardingCircleResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.ChannelOuterListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dagger.Lazy;

public class OnboardingChannelActivity extends Hilt_OnboardingChannelActivity {

    private static final String TAG = "wewc: ";
    public FrameLayout introLayout;
    public AppCompatImageView introImage;
    public AppCompatTextView introText1, introText2, introText3;
    public AppCompatImageView backButton, whiteArrow;
    public CardView arrowCard;
    public RecyclerView recyclerView;
    public CardView trialCard;
    public AppCompatTextView trialCardText;
    public AppCompatTextView pageTitle;
    public String source;
    public ShimmerFrameLayout loadingLayout;
    /**
     * Feed groups shown by the adapter, whose StoryData contents carry the selection flag that the
     * trial card handlers scan; replaced by the fetched list when a load succeeds.
     */
    public List<FeedData> channelFeeds;
    /**
     * Set from the same response as channelFeeds and read by collectJoinedChannelIds to find the
     * channels already joined before this visit.
     */
    public List<FeedData> originalFeeds;
    /**
     * Ids whose content reported isChannelJoined when the list loaded; submitChannelSelection
     * compares the user's selection against it, and it stays null until a load succeeds.
     */
    public List<String> joinedChannelIds;
    /**
     * Filled only inside submitChannelSelection: ids that are selected but not yet joined go here,
     * and ids that are joined but no longer selected go to removeChannelIds.
     */
    public List<String> addChannelIds;
    public List<String> removeChannelIds;
    public String origin;

    /**
     * Dagger Lazy handles create their object on the first get() and return that same object
     * afterwards, so nothing is built until a request or event is sent; they are set through
     * OnboardingChannelActivity_MembersInjector.
     */
    public Lazy<CircleService> circleServiceProvider;

    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_channel);

        // A light status bar with dark icons on a white bar needs API 23; on older versions the
        // system default bar stays.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(getColor(android.R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        introLayout = findViewById(R.id.intro_layout);
        introImage = findViewById(R.id.image2);
        introText1 = findViewById(R.id.text1);
        introText2 = findViewById(R.id.text2);
        introText3 = findViewById(R.id.text3);
        arrowCard = findViewById(R.id.arrow_card);
        whiteArrow = findViewById(R.id.white_arrow);
        backButton = findViewById(R.id.back_button);
        recyclerView = findViewById(R.id.recycler_view);
        trialCard = findViewById(R.id.trial_card);
        trialCardText = findViewById(R.id.trial_card_text);
        pageTitle = findViewById(R.id.pageTitle);
        loadingLayout = findViewById(R.id.loading_layout);

        backButton.setOnClickListener(this::onBackButtonClicked);

        trialCardText.setText(Utility.getLocalizedString(this, "str_free_trial", R.string.str_free_trial));
        pageTitle.setText(Utility.getLocalizedString(this, "str_page_title", R.string.str_page_title));

        // "origin" is kept for openMainActivity and onBackPressed, where the value "profileTab"
        // changes where the user lands.
        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        origin = intent.getStringExtra("origin");
        if(!TextUtils.isEmpty(source) && source.equals(SplashActivity.class.getName())) {
            showIntro();
        } else {
            loadOnboardingChannels();
        }

        // The card stays hidden until a load succeeds, so taps only arrive while the channel list
        // is shown.
        trialCard.setOnClickListener(this::onTrialCardClicked);
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * Collects the flagged content ids, logs an event and submits them; with nothing flagged it
     * only shows a toast. Any exception, such as one from a null channelFeeds, is printed and
     * leaves the screen as it was.
     */
    private void onTrialCardClicked(View view) {
        try {
            List<String> selectedChannelIds = new ArrayList<>();
            selectedChannelIds.clear();
            String channelIds = "";
            String descriptionOpenIds = "";
            int descriptionOpenCount = 0;
            for(FeedData feedData : channelFeeds) {
                StoryData storyData = feedData.getData();
                if (storyData != null && storyData.getContents() != null && storyData.getContents().size() > 0) {
                    for (Content content : storyData.getContents()) {
                        if (content.isFlag()) {
                            selectedChannelIds.add(content.getId());
                            Log.d(TAG, "add to selected list: " + content.getId());
                            // Each id is followed by a comma, so flagged ids a and b build "a,b,";
                            // the trailing comma is cut before sending.
                            channelIds = channelIds.concat(content.getId()).concat(",");
                        }
                        // Description opens are counted for every content, flagged or not;
                        // contents opened 2 and 1 times give descriptionOpenCount 3 and ids
                        // "x,y,".
                        if(content.getDescriptionOpenCount() > 0) {
                            descriptionOpenCount += content.getDescriptionOpenCount();
                            descriptionOpenIds = descriptionOpenIds.concat(content.getId()).concat(",");
                        }
                    }
                }
            }

            if(selectedChannelIds.size() > 0) {
                HashMap<String, Object> eventParams = new HashMap<>();
                // Here userType depends only on the stored load count, and any positive count
                // means "old".
                if(PreferenceManager.getLoadCount() > 0) {
                    eventParams.put("userType", "old");
                } else {
                    eventParams.put("userType", "new");
                }
                // lastIndexOf finds the trailing comma, so "a,b," becomes "a,b"; the index cannot
                // be -1 because this branch has appended at least one id and its comma.
                String channelStringThatShouldNotExistHereEither = channelIds.substring(0, channelIds.lastIndexOf(","));
                eventParams.put("count", "" + selectedChannelIds.size());
                eventParams.put("channelIds", channelStringThatShouldNotExistHereEither);
                // The description keys are added only when some description was opened; with no
                // opens, lastIndexOf would return -1 and substring would throw.
                if(descriptionOpenCount > 0) {
                    eventParams.put("descriptionOpenCount", String.valueOf(descriptionOpenCount));
                    eventParams.put("descriptionOpenIds", descriptionOpenIds.substring(0, descriptionOpenIds.lastIndexOf(",")));
                }
                clevertapRepositoryProvider.get().sendEvent("channel_education_page", eventParams, clevertapUtilsProvider.get().getCleverTapId());
                // The shown flag is stored before the join request starts, so it is set whatever
                // the request's outcome.
                PreferenceManager.setOnboardingChannelsShown();
                submitChannelSelection(selectedChannelIds);
            } else {
                Toast.makeText(this, Utility.getLocalizedString(this, "str_select_circle", R.string.str_select_circle), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the intro panel, sizes its image and fills the three texts; the arrow card then
     * moves on to loading the channels.
     */
    public final void showIntro() {
        try {
            recyclerView.setVisibility(View.GONE);
            trialCard.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.VISIBLE);

            try {
                // Intro image height is a fixed fraction of the screen height
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // The image height follows the screen height: a 1920 px tall display gives
                // (int)(1920 × 0.28125) = 540 px, with full width.
                int height = (int)(size.y * 0.28125f);
                LinearLayoutCompat.LayoutParams param = new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        height);
                introImage.setLayoutParams(param);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // DiskCacheStrategy.ALL keeps both the source and the center-cropped result in
                // Glide's disk cache.
                Glide.with(this).load(R.drawable.about_circle).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).into(introImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Html.fromHtml with a mode flag exists only from API 24, and older versions use the
            // one-argument form; either way the localized strings may carry HTML markup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                introText1.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text1", R.string.label_intro_text1), Html.FROM_HTML_MODE_COMPACT));
            } else {
                introText1.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text1", R.string.label_intro_text1)));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                introText2.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text2", R.string.label_intro_text2), Html.FROM_HTML_MODE_COMPACT));
            } else {
                introText2.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text2", R.string.label_intro_text2)));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                introText3.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text3", R.string.label_intro_text3), Html.FROM_HTML_MODE_COMPACT));
            } else {
                introText3.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text3", R.string.label_intro_text3)));
            }

            // The arrow card is what moves the user from the intro to the channel list.
            arrowCard.setOnClickListener(this::onSplashArrowClicked);
            introLayout.setOnClickListener(this::onSplashLayoutClicked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSplashLayoutClicked(View view) {
    }

    private void onSplashArrowClicked(View view) {
        HashMap<String, Object> eventParams = new HashMap<>();
        // userType is "new" only when the user id is empty and the load count is not positive. The
        // trial card event tests the load count alone.
        if(TextUtils.isEmpty(PreferenceManager.getUserId()) && PreferenceManager.getLoadCount() <= 0) {
            eventParams.put("userType", "new");
        } else {
            eventParams.put("userType", "old");
        }
        // This event goes through sendNoAuthEvent, unlike the trial card's sendEvent, and the
        // screen then switches to the loading state.
        clevertapRepositoryProvider.get().sendNoAuthEvent("circle_education_page", eventParams, clevertapUtilsProvider.get().getCleverTapId());
        loadOnboardingChannels();
    }

    /**
     * Sets up the same panel as showIntro and adds an enter-from-left animation; onBackPressed
     * calls it to step back from the list to the intro on splash launches.
     */
    public final void showIntroWithAnimation() {
        try {
            recyclerView.setVisibility(View.GONE);
            trialCard.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.enter_from_left);
            introLayout.startAnimation(animation);

            try {
                // Intro image height is a fixed fraction of the screen height
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int height = (int)(size.y * 0.28125f);
                LinearLayoutCompat.LayoutParams param = new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        height);
                introImage.setLayoutParams(param);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Glide.with(this).load(R.drawable.about_circle).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).into(introImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                introText1.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text1", R.string.label_intro_text1), Html.FROM_HTML_MODE_COMPACT));
            } else {
                introText1.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text1", R.string.label_intro_text1)));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                introText2.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text2", R.string.label_intro_text2), Html.FROM_HTML_MODE_COMPACT));
            } else {
                introText2.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text2", R.string.label_intro_text2)));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                introText3.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text3", R.string.label_intro_text3), Html.FROM_HTML_MODE_COMPACT));
            } else {
                introText3.setText(Html.fromHtml(Utility.getLocalizedString(this, "label_intro_text3", R.string.label_intro_text3)));
            }

            arrowCard.setOnClickListener(this::onIntroArrowClicked);
            introLayout.setOnClickListener(this::onIntroLayoutClicked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onIntroLayoutClicked(View view) {
    }

    /**
     * Bound by showIntroWithAnimation; it logs the same event as the splash arrow and reloads, so
     * going back and then forward fetches the list again.
     */
    private void onIntroArrowClicked(View view) {
        HashMap<String, Object> eventParams = new HashMap<>();
        if(TextUtils.isEmpty(PreferenceManager.getUserId()) && PreferenceManager.getLoadCount() <= 0) {
            eventParams.put("userType", "new");
        } else {
            eventParams.put("userType", "old");
        }
        clevertapRepositoryProvider.get().sendNoAuthEvent("circle_education_page", eventParams, clevertapUtilsProvider.get().getCleverTapId());
        loadOnboardingChannels();
    }

    /**
     * Hides every other panel, starts the shimmer and fetches the channels. Both feed lists are
     * reset first, so after a reload the card handlers see an empty list until the response
     * arrives.
     */
    public final void loadOnboardingChannels() {
        try {
            introLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            trialCard.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.startShimmer();
            Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.enter_from_right);
            loadingLayout.startAnimation(animation);

            channelFeeds = new ArrayList<>();
            channelFeeds.clear();
            originalFeeds = new ArrayList<>();
            originalFeeds.clear();
            // With no stored profile or profile id, an empty profile id is sent.
            String cityName = PreferenceManager.getCityName();
            Profile profile = PreferenceManager.getProfileInfo();
            String profileId = "";
            if(profile != null && !TextUtils.isEmpty(profile.getId())) {
                profileId = profile.getId();
            }
            // clone() gives a fresh Retrofit Call, because one Call instance can be executed only
            // once.
            circleServiceProvider.get().fetchOnboardingCircles(cityName, profileId).clone().enqueue(new Callback<OnboardingCircleResponse>() {
                @Override
                public void onResponse(Call<OnboardingCircleResponse> call, Response<OnboardingCircleResponse> response) {
                    try {
                        // Success needs a body, its success flag and at least one feed group.
                        // Anything else, including an HTTP error with no body, skips onboarding
                        // and opens the main screen.
                        if(response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                            loadingLayout.stopShimmer();
                            loadingLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            trialCard.setVisibility(View.VISIBLE);
                            channelFeeds = response.body().getData();
                            originalFeeds = response.body().getData();
                            Animation animation = AnimationUtils.loadAnimation(OnboardingChannelActivity.this.getApplicationContext(), R.anim.enter_from_right);
                            recyclerView.startAnimation(animation);

                            Animation animation1 = AnimationUtils.loadAnimation(OnboardingChannelActivity.this.getApplicationContext(), R.anim.enter_from_bottom_300);
                            trialCard.startAnimation(animation1);

                            // The adapter gets the same list object the handlers scan, so the
                            // flags it sets on Content items are the ones onTrialCardClicked and
                            // updateTrialButtonStyle see.
                            ChannelOuterListAdapter outerListAdapter = new ChannelOuterListAdapter(channelFeeds, OnboardingChannelActivity.this);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(OnboardingChannelActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(outerListAdapter);
                            // Each selection change restyles the trial card.
                            outerListAdapter.setListener(OnboardingChannelActivity.this::onChannelChanged);
                            // The card style starts from flags already set in the response, and
                            // the joined baseline is captured before the user changes anything.
                            updateTrialButtonStyle();
                            collectJoinedChannelIds();
                        } else {
                            openMainActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<OnboardingCircleResponse> call, Throwable t) {
                    // A network failure skips onboarding rather than retrying.
                    openMainActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            openMainActivity();
        }
    }

    /**
     * Rebuilds the list from scratch on each load, so ids from an earlier load do not linger.
     */
    public final void collectJoinedChannelIds() {
        try {
            joinedChannelIds = new ArrayList<>();
            joinedChannelIds.clear();
            for(FeedData feedData : originalFeeds) {
                StoryData storyData = feedData.getData();
                if (storyData != null && storyData.getContents() != null && storyData.getContents().size() > 0) {
                    for (Content content : storyData.getContents()) {
                        if (content.isChannelJoined()) {
                            joinedChannelIds.add(content.getId());
                            Log.d(TAG, "add to joined list: " + content.getId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChannelChanged(Content channel, int position) {
        updateTrialButtonStyle();
    }

    /**
     * The style only signals whether at least one channel is flagged and does not block taps;
     * onTrialCardClicked guards against an empty selection with its own check.
     */
    public final void updateTrialButtonStyle() {
        try {
            boolean isSelectedChannelAvailable = false;
            for(FeedData feedData : channelFeeds) {
                StoryData storyData = feedData.getData();
                if (storyData != null && storyData.getContents() != null && storyData.getContents().size() > 0) {
                    for (Content content : storyData.getContents()) {
                        if (content.isFlag()) {
                            isSelectedChannelAvailable = true;
                            // break leaves only the inner loop; the outer loop keeps scanning, but
                            // the result stays true.
                            break;
                        }
                    }
                }
            }

            if(isSelectedChannelAvailable) {
                trialCard.setCardBackgroundColor(Color.parseColor("#0536BD"));
                trialCardText.setTextColor(Color.parseColor("#FFFFFF"));
                whiteArrow.setImageResource(R.drawable.icon_right_arrow_right);
            } else {
                trialCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                trialCardText.setTextColor(Color.parseColor("#BDBDBD"));
                whiteArrow.setImageResource(R.drawable.icon_right_arrow_grey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, turns the selection into add and remove lists against
     * joinedChannelIds and sends them in one request. Both callbacks dismiss the dialog and open
     * the main screen, so the user leaves this screen whatever the result.
     */
    public final void submitChannelSelection(List<String> channelIds) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.TransparentDialog);
            // The referral dialog layout is reused with every part hidden except the progress bar.
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.referral_dialog_layout, null);
            ImageView image = dialogView.findViewById(R.id.image);
            TextView heading = dialogView.findViewById(R.id.heading);
            TextView description = dialogView.findViewById(R.id.description);
            CardView couponLayout = dialogView.findViewById(R.id.coupon_card);
            CardView shareLayout = dialogView.findViewById(R.id.share_card);
            ProgressBar progress_bar = dialogView.findViewById(R.id.progress_bar);
            image.setVisibility(View.GONE);
            heading.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);

            dialogBuilder.setView(dialogView);
            AlertDialog dialog = dialogBuilder.create();
            // Because it is not cancelable, back presses and outside taps cannot close the dialog
            // while the request runs.
            dialog.setCancelable(false);
            dialog.show();

            MultipleJoinRequest multipleJoinRequest = new MultipleJoinRequest();
            addChannelIds = new ArrayList<>();
            removeChannelIds = new ArrayList<>();
            // Example: joined [a, b] and selected [b, c] give remove [a] and add [c]; b is in both
            // lists and is left out of the request.
            if(joinedChannelIds != null && joinedChannelIds.size() > 0) {
                for(String id : joinedChannelIds) {
                    if(!channelIds.contains(id)) {
                        removeChannelIds.add(id);
                        Log.d(TAG, "add to remove list: " + id);
                    }
                }

                for(String id : channelIds) {
                    if(!joinedChannelIds.contains(id)) {
                        addChannelIds.add(id);
                        Log.d(TAG, "add to add list: " + id);
                    }
                }
            } else {
                // With no baseline, every selected id is added and the remove list stays empty.
                addChannelIds.addAll(channelIds);
            }
            multipleJoinRequest.setAddChannels(addChannelIds);
            multipleJoinRequest.setRemoveChannels(removeChannelIds);
            circleServiceProvider.get().joinMultipleChannels(multipleJoinRequest).clone().enqueue(new Callback<MultipleJoinResponse>() {
                @Override
                public void onResponse(Call<MultipleJoinResponse> call, Response<MultipleJoinResponse> response) {
                    try {
                        // onResponse runs for any HTTP status, so a rejected request also proceeds
                        // to the main screen.
                        dialog.dismiss();
                        openMainActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<MultipleJoinResponse> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        dialog.dismiss();
                        openMainActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If building the dialog or the request throws, the user still leaves for the main
            // screen.
            openMainActivity();
        }
    }

    /**
     * "profileTab" origin adds Utility.getProfileTabUri() as the intent data. The task flags clear the back
     * stack, so back from MainNewActivity cannot return here.
     */
    public final void openMainActivity() {
        try {
            Intent intent = new Intent(OnboardingChannelActivity.this, MainNewActivity.class);

            if(!TextUtils.isEmpty(origin) && origin.equals("profileTab")) {
                intent.setData(Utility.getProfileTabUri());
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A "profileTab" launch always returns to the main screen's profile tab. Otherwise back closes
     * the activity from the intro, steps from the list or loading view back to the intro on splash
     * launches, and closes the activity on other launches.
     */
    @Override
    public void onBackPressed() {
        try {
            if(!TextUtils.isEmpty(origin) && origin.equals("profileTab")) {
                Intent intent = new Intent(OnboardingChannelActivity.this, MainNewActivity.class);
                intent.setData(Utility.getProfileTabUri());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // A visible intro means the first step is showing, so back leaves normally.
                if (introLayout.getVisibility() == View.VISIBLE) {
                    super.onBackPressed();
                } else if(!TextUtils.isEmpty(source) && source.equals(SplashActivity.class.getName())) {
                    showIntroWithAnimation();
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }
}
