/*
 * Shows one channel, or a tag-style channel, by the id passed in the launching intent. It loads
 * the channel through CreationViewModel behind a shimmer-and-quote overlay, then either binds the
 * header, the join card and a pager of SubProfileFragments, or shows an error overlay. Joining and
 * leaving go through the network service, refresh the stored profile, then relaunch this activity
 * with the same channel id so the screen redraws from fresh data. Fifteen broadcast receivers
 * registered in onCreate and unregistered in onDestroy drive joins, relaunches, creation prompts
 * and app bar collapse. While the screen is resumed, the channel's id, name and role are mirrored
 * into static Constants fields, and they are cleared again on pause and destroy.
 */
package news.circle.circle.view.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import news.circle.circle.R;
import news.circle.circle.interfaces.CustomScrollListener;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.MemberProfileMenuListener;
import news.circle.circle.interfaces.OnDataLoaded;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.model.quotes.QuoteItem;
import news.circle.circle.model.quotes.QuoteWrapper;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.ChannelData;
import news.circle.circle.repository.networking.model.channels.ChannelResponse;
import news.circle.circle.repository.networking.model.channels.ChannelTooltip;
import news.circle.circle.repository.networking.model.channels.DefDLRequest;
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.InfoStorySingleton;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.adapter.ActivityResumeListener;
import news.circle.circle.view.adapter.ProfileFragmentAdapter;
import news.circle.circle.view.dialogs.ChannelJoinedAnimationDialog;
import news.circle.circle.view.dialogs.ChooseThanaDialog;
import news.circle.circle.view.dialogs.FirstExperienceDialog;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.dialogs.StorySuccessOverlayDialog;
import news.circle.circle.view.fragments.SubProfileFragment;
import news.circle.circle.view.widget.ChannelHeaderMenuWindow;
import news.circle.circle.view.widget.CreationPointingPopupWindow;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own pager and tab listener, so two tab strips (the one in the app bar and
 * the one in the collapsed header) and the ViewPager stay on the same page. As an
 * ActivityResumeListener it lets other components hand it work that must wait until the screen is
 * resumed (see runOnResume).
 */
public class ChannelActivity extends Hilt_ChannelActivity implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener, ActivityResumeListener {

    private static final String TAG = "3rc3fr: ";

    /**
     * The injected dependencies are dagger.Lazy, so each one is created only on its first get().
     * That happens in the analytics helpers, the network calls and link generation, not in
     * onCreate.
     */
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider2;
    @Inject
    public dagger.Lazy<CircleService> circleServiceProvider2;
    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider2;
    @Inject
    public dagger.Lazy<DeviceInfoUtils> deviceInfoProvider;

    //Appbar
    public AppBarLayout appBarLayout;

    //Views TOP

    public TabLayout tabLayout, headerTabLayout;
    public LinearLayoutCompat topHeadersLayout, expandableLayout;
    public CardView creationButton, floatingHeader, joinCardTop;
    public AppCompatTextView creationText;
    /**
     * Height in pixels of the floating header. It stays 0 until the header's first entry animation
     * ends. The app bar offset listener subtracts it from the scroll range to decide when the top
     * tab strip appears.
     */
    public int floatingHeaderHeight = 0;


    //Views
    public LinearLayoutCompat viewPagerContainer;
    public ViewPager channelViewPager;
    public LinearLayoutCompat overlayLayout, errorLayout, quotesLayout;
    public LottieAnimationView errorImage;
    public ShimmerFrameLayout shimmerLayout;
    public AppCompatImageView backOverlay;
    public AppCompatTextView errorTitle, errorMessage, errorCta;
    public TextSwitcher authorSwitcher, quoteSwitcher;


    //Header Top
    public AppCompatTextView headerChannelName, joinCardTopText;
    public AppCompatImageView inviteIconTop;
    public ProgressBar joinCardTopProgress;


    //Expandable
    public Toolbar toolbar;
    public AppCompatImageView backIcon, back2Icon, menuIcon, menu2Icon, settingIcon, setting2Icon;
    public CardView dpOuterCard, dotCard, joinCard;
    public AppCompatTextView channelNameText, membersText, descriptionText, joinCardText;
    public AppCompatImageView profilePic, inviteIcon;
    public LinearLayoutCompat membersLayout;
    public ProgressBar joinCardProgress;

    /**
     * Name of the tab last reported as selected. setupTabsAndPager seeds it, and onPageSelected
     * replaces it only after it sends a tab-change event, so the "from" value of the event is
     * always the previously reported tab.
     */
    public String selectedTabName;


    public View memberCountView, postCountView;
    /**
     * channelId comes from the intent extra and is reused in every relaunch, edit and add-member
     * intent. filter is passed only to the initial channel request.
     */
    public String channelId, filter;
    /**
     * Stays null until loadChannelData gets a successful response. Most handlers read it inside
     * try blocks, so a call that arrives before loading finishes ends in a caught exception and
     * does nothing.
     */
    public ChannelData channelData;

    public ProfileFragmentAdapter pagerAdapter;

    /**
     * Handed unchanged to every SubProfileFragment that setupTabsAndPager creates.
     */
    public OnDataLoaded dataLoadedListener;
    /**
     * Sent as the "from" property of the channel join event when it is not empty.
     */
    public String openFrom;

    public BroadcastReceiver followActionReceiver, loggedInReceiver, goToTopReceiver, refreshReceiver, storySubmissionReceiver,
            decreaseMemberReceiver, decreasePostReceiver, infoPostLoginReceiver, uploadingStoryReceiver, storyPublishedReceiver,
            creationPointingReceiver, hideHandAnimationReceiver, scrollToTopReceiver, channelJoinedReceiver, shareLinkGeneratedReceiver;
    /**
     * True from onCreate or onResume until onPause or onDestroy. It decides whether a
     * published-story broadcast shows a dialog, and whether runOnResume runs its action at once or
     * defers it.
     */
    public boolean isActivityVisible = false;
    /**
     * The action string given to ChooseThanaDialog. The same string is also the filter of
     * uploadingStoryReceiver, so a broadcast under this name clicks the creation button.
     */
    public String thanaActionName = "channel_activity_thana_action";
    /**
     * Both flags are read from the intent, which finishWithJoinResult fills when it relaunches
     * this screen after a join. When showJoinAnimation is set, onCreate shows the joined-animation
     * dialog, and isTagModel picks its style.
     */
    public boolean showJoinAnimation = false;
    public boolean isTagModel = false;
    /**
     * storyIndex and contentIndex identify the feed item that opened this screen. Whenever both
     * are non-empty they are echoed back in "channel_joined_from_circle_list" broadcasts so that
     * item can update its joined state.
     */
    public String storyIndex;
    public String contentIndex;
    public boolean fromHomeFeed;
    /**
     * Static, so it holds the listener of the currently resumed instance only. onResume replaces
     * it and onPause sets it to null.
     */
    public static CustomScrollListener scrollListener;
    /**
     * App bar offset at which the creation title was last shown or hidden. The offset listener
     * toggles the title only once the offset has moved at least 5 px from this value, so a slow
     * drag builds up movement instead of toggling on every pixel.
     */
    public int scrollOffset = 0;
    /**
     * pointingHandShown blocks a second pointing-hand popup until the current one is dismissed.
     * postsTabSelected is true while the selected tab name contains "posts", and the hand is only
     * shown in that case.
     */
    public boolean pointingHandShown = false, postsTabSelected = false;
    //Pointing hand popup window
    public CreationPointingPopupWindow creationPointingPopup;
    /**
     * Full width of the creation title in pixels, the target of the expand animation. 0 means it
     * has not been measured yet, and both animations then measure it themselves.
     */
    public int creationCardWidth = 0;
    /**
     * Set while a show or hide animation of the creation title runs. Both animation methods refuse
     * to start while it is set, so the two never overlap.
     */
    public boolean creationAnimating = false;
    public CreationViewModel creationViewModel;

    /**
     * A single slot: if runOnResume is called twice while paused, only the later action survives.
     * It is run and then set to null on the next onResume.
     */
    public Function0<Unit> pendingResumeAction;
    /**
     * Request code for the join nudge screen. onActivityResult treats RESULT_OK with this code as
     * a completed join.
     */
    public int joinRequestCode = 5001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up and hidden before the intent is read, because loadChannelData and
        // showErrorState change the visibility of these same views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // Set to true here and set back to false only in onDestroy, so it stays true while the
        // screen is paused in the back stack.
        Constants.channelScreenOpen = true;

        try {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older devices keep the
            // default status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Light status bar with a white background
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scoped to this activity. It serves the channel request and is also passed to
        // ChooseThanaDialog, so both use the same instance.
        creationViewModel = new ViewModelProvider(this).get(CreationViewModel.class);

        viewPagerContainer = findViewById(R.id.viewPagerContainer);
        channelViewPager = findViewById(R.id.channel_viewpager);
        overlayLayout = findViewById(R.id.overlay_layout);
        backOverlay = findViewById(R.id.backOverlay);
        errorLayout = findViewById(R.id.error_layout);
        errorTitle = findViewById(R.id.error_title);
        errorMessage = findViewById(R.id.error_message);
        errorImage = findViewById(R.id.error_image);
        errorCta = findViewById(R.id.error_cta);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        quotesLayout = findViewById(R.id.quotes_layout);
        authorSwitcher = findViewById(R.id.authorSwitcher);
        quoteSwitcher = findViewById(R.id.quoteSwitcher);

        //APP BAR
        CoordinatorLayout channelBase = findViewById(R.id.channel_base);

        appBarLayout = findViewById(R.id.channel_appbar);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.channel_collapse_toolbar);
        expandableLayout = findViewById(R.id.expandable_layout);
        toolbar = (Toolbar) findViewById(R.id.channel_toolbar);
        backIcon = findViewById(R.id.back);
        menuIcon = findViewById(R.id.menu_icon);
        settingIcon = findViewById(R.id.setting_icon);
        headerChannelName = findViewById(2131364596);
        tabLayout = findViewById(R.id.channel_tabs);
        headerTabLayout = findViewById(R.id.channel_tabs_header);
        topHeadersLayout = findViewById(R.id.top_headers_tabLayout);
        creationButton = findViewById(R.id.creation_button);
        creationText = findViewById(R.id.creation_text);
        floatingHeader = findViewById(R.id.floating_header);
        joinCardTop = findViewById(R.id.join_card_top);
        joinCardTopText = findViewById(R.id.join_card_top_text);
        inviteIconTop = findViewById(R.id.invite_icon_top);
        joinCardTopProgress = findViewById(R.id.join_card_top_progress);

        // These lookups search only inside expandableLayout, so they return the views of the
        // expanded header even if the same ids appear in another part of the layout.
        back2Icon = expandableLayout.findViewById(R.id.back2);
        menu2Icon = expandableLayout.findViewById(R.id.menu2);
        setting2Icon = expandableLayout.findViewById(R.id.setting2);
        dpOuterCard = expandableLayout.findViewById(R.id.dp_outer_card);
        dotCard = expandableLayout.findViewById(R.id.dot_card);
        channelNameText = expandableLayout.findViewById(R.id.channel_name);
        joinCard = expandableLayout.findViewById(R.id.join_card);
        membersText = expandableLayout.findViewById(R.id.members);
        descriptionText = expandableLayout.findViewById(R.id.description);
        joinCardText = expandableLayout.findViewById(R.id.join_card_text);
        profilePic = expandableLayout.findViewById(R.id.profile_pic);
        inviteIcon = expandableLayout.findViewById(R.id.invite_icon);
        membersLayout = expandableLayout.findViewById(R.id.members_layout);
        joinCardProgress = expandableLayout.findViewById(R.id.join_card_progress);

        // The creation button stays hidden until bindChannelData reads the channel's creation
        // rules.
        creationButton.setVisibility(View.GONE);

        isActivityVisible = true;

        joinCardText.setText(Utility.getLocalizedString(this, "str_join_channel", R.string.str_join_channel));
        joinCardTopText.setText(Utility.getLocalizedString(this, "str_join_channel", R.string.str_join_channel));
        errorCta.setText(Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again));
        creationText.setText(Utility.getLocalizedString(this, "str_create_content", R.string.str_create_content));

        // Every content section starts hidden. setupQuoteSwitchers then shows the loading overlay,
        // and bindChannelData or showErrorState settles the final state.
        toolbar.setVisibility(View.GONE);
        floatingHeader.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
        viewPagerContainer.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);

        try {
            // Without a channel id there is nothing to request, so the error overlay is shown at
            // once. Any exception while reading the extras also ends in the error overlay.
            channelId = getIntent().getStringExtra("channelId");
            filter = getIntent().getStringExtra("filter");
            storyIndex = getIntent().getStringExtra("storyIndex");
            fromHomeFeed = getIntent().getBooleanExtra("fromHomeFeed", false);
            contentIndex = getIntent().getStringExtra("contentIndex");
            openFrom = getIntent().getStringExtra("openFrom");
            showJoinAnimation = getIntent().getBooleanExtra("showJoinAnimation", false);
            isTagModel = getIntent().getBooleanExtra("isTagModel", false);
            if (!TextUtils.isEmpty(channelId)) {
                loadChannelData();
            } else {
                showErrorState();
            }
            // This flag is only present when finishWithJoinResult relaunched the screen after a
            // successful join on a channel that asks for the animation.
            if (showJoinAnimation) {
                showChannelJoinedAnimationDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorState();
        }

        // Reacts to a join completed somewhere else, such as a join prompt. It acts only when the
        // broadcast id matches the loaded channel's id. It then turns off both join nudges, sets
        // the role to "user" and restyles the join card in place without reloading. If channelData
        // is still null, the exception is caught and nothing changes.
        channelJoinedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String channelId = intent.getStringExtra("channelId");
                    String existingChannelId = channelData.get_id();

                    if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(existingChannelId) && channelId.equals(existingChannelId)) {
                        channelData.getCreationRules().setShowJoinNudgeOnPost(false);
                        channelData.getCreationRules().setShowJoinNudgeOnComment(false);
                        channelData.setUserRole("user");
                        // For a tag-style channel, following means the card becomes an outlined
                        // "unfollow" button. The white fill comes from the card and the child's
                        // shape drawable, and the stroke and text use the channel colour. Invite,
                        // setting and menu icons are all hidden.
                        if (channelData.isTagModel()) {
                            joinCard.setVisibility(View.VISIBLE);
                            joinCardTop.setVisibility(View.VISIBLE);
                            joinCardTopProgress.setVisibility(View.GONE);
                            joinCardProgress.setVisibility(View.GONE);
                            inviteIconTop.setVisibility(View.GONE);
                            inviteIcon.setVisibility(View.GONE);
                            settingIcon.setVisibility(View.GONE);
                            setting2Icon.setVisibility(View.GONE);
                            menu2Icon.setVisibility(View.GONE);
                            menuIcon.setVisibility(View.GONE);
                            joinCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                            joinCardTop.setCardBackgroundColor(Color.parseColor("#FFFFFF"));

                            // The shape backgrounds are assigned first so the getBackground calls
                            // below return these drawables. Color.parseColor throws on a missing
                            // or malformed colour code, and the catch then repeats the same
                            // styling with the fixed fallback colour.
                            joinCard.getChildAt(0).setBackgroundResource(R.drawable.tag_unfollow_bg_19dp);
                            joinCardTop.getChildAt(0).setBackgroundResource(R.drawable.tag_unfollow_bg_16dp);
                            try {
                                // 1. Get the background drawable of the child view
                                Drawable mainViewDrawable = joinCard.getChildAt(0).getBackground();
                                Drawable mainViewDrawable2 = joinCardTop.getChildAt(0).getBackground();

                                // 2. Cast it to GradientDrawable
                                GradientDrawable gradientDrawable = (GradientDrawable) mainViewDrawable;
                                GradientDrawable gradientDrawable2 = (GradientDrawable) mainViewDrawable2;

                                // 3. Change the stroke
                                // Parameters: (int width, int color)
                                int strokeWidthPx = Commons.INSTANCE.dpToPx(1);
                                gradientDrawable.setStroke(strokeWidthPx, Color.parseColor(channelData.getColorCode()));
                                gradientDrawable.setColor(Color.parseColor("#FFFFFF"));

                                gradientDrawable2.setStroke(strokeWidthPx, Color.parseColor(channelData.getColorCode()));
                                gradientDrawable2.setColor(Color.parseColor("#FFFFFF"));

                                joinCardTopText.setTextColor(Color.parseColor(channelData.getColorCode()));
                                joinCardText.setTextColor(Color.parseColor(channelData.getColorCode()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 1. Get the background drawable of the child view
                                Drawable mainViewDrawable = joinCard.getChildAt(0).getBackground();
                                Drawable mainViewDrawable2 = joinCardTop.getChildAt(0).getBackground();

                                // 2. Cast it to GradientDrawable
                                GradientDrawable gradientDrawable = (GradientDrawable) mainViewDrawable;
                                GradientDrawable gradientDrawable2 = (GradientDrawable) mainViewDrawable2;

                                // 3. Change the stroke
                                // Parameters: (int width, int color)
                                int strokeWidthPx = Commons.INSTANCE.dpToPx(1);
                                gradientDrawable.setStroke(strokeWidthPx, Color.parseColor("#915B4A"));
                                gradientDrawable.setColor(Color.parseColor("#FFFFFF"));

                                gradientDrawable2.setStroke(strokeWidthPx, Color.parseColor("#915B4A"));
                                gradientDrawable2.setColor(Color.parseColor("#FFFFFF"));

                                joinCardTopText.setTextColor(Color.parseColor("#915B4A"));
                                joinCardText.setTextColor(Color.parseColor("#915B4A"));
                            }
                            joinCardTopText.setText(Utility.getLocalizedString(ChannelActivity.this, "str_unfollow_tag", R.string.str_unfollow_tag));
                            joinCardText.setText(Utility.getLocalizedString(ChannelActivity.this, "str_unfollow_tag", R.string.str_unfollow_tag));
                        } else {
                            // For an ordinary channel, a member sees "add member" together with
                            // the invite icons and the overflow menus. Settings stay hidden
                            // because the role is now "user".
                            joinCard.setVisibility(View.VISIBLE);
                            joinCardTop.setVisibility(View.VISIBLE);
                            joinCardTopText.setText(Utility.getLocalizedString(ChannelActivity.this, "str_add_member", R.string.str_add_member));
                            joinCardText.setText(Utility.getLocalizedString(ChannelActivity.this, "str_add_member", R.string.str_add_member));
                            inviteIcon.setVisibility(View.VISIBLE);
                            inviteIconTop.setVisibility(View.VISIBLE);
                            settingIcon.setVisibility(View.GONE);
                            setting2Icon.setVisibility(View.GONE);
                            menu2Icon.setVisibility(View.VISIBLE);
                            menuIcon.setVisibility(View.VISIBLE);

                        }
                        // Keeps the static role in step with the updated local data, so screens
                        // that read Constants see the new membership without a reload.
                        Constants.channelRole = channelData.getUserRole();
                        // Tells the feed item that opened this screen that the channel is now
                        // joined. Nothing is sent unless both indices came in the launch intent.
                        if (!TextUtils.isEmpty(storyIndex) && !TextUtils.isEmpty(contentIndex)) {
                            Intent intent1 = new Intent("channel_joined_from_circle_list");
                            intent1.putExtra("storyIndex", storyIndex);
                            intent1.putExtra("contentIndex", contentIndex);
                            intent1.putExtra("joined", true);
                            sendBroadcast(intent1);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerAppReceiver(channelJoinedReceiver, new IntentFilter("channel_joined_from_prompt"));

        // Shows the pointing hand at the creation button only when it is not already showing, the
        // posts tab is selected and the button is visible. showCreationPointingPopup adds one more
        // condition: the user must own the channel.
        creationPointingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (!pointingHandShown && postsTabSelected && creationButton.getVisibility() == View.VISIBLE) {
                        showCreationPointingPopup();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        registerAppReceiver(creationPointingReceiver, new IntentFilter("show_creation_pointing_hand"));

        hideHandAnimationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    dismissCreationPointingPopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerAppReceiver(hideHandAnimationReceiver, new IntentFilter("hide_hand_animation"));

        // Forwards to handleFollowAction with "follow", which has an empty body in the shown code.
        followActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleFollowAction("follow");
            }
        };
        registerAppReceiver(followActionReceiver, new IntentFilter("login_for_follow_action"));

        // Sent after a login made for joining. It runs the same join or leave toggle as a tap on
        // the join card.
        loggedInReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleJoinAction();
            }
        };
        registerAppReceiver(loggedInReceiver, new IntentFilter("loggedIn_in_channel"));

        // After a login for posting, a profile that already has a location goes straight to
        // creation by clicking the creation button. Otherwise the location dialog opens,
        // configured with thanaActionName, the action uploadingStoryReceiver listens for.
        infoPostLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (isLocationAvailable()) {
                        creationButton.performClick();
                    } else {
                        showChooseThanaDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerAppReceiver(infoPostLoginReceiver, new IntentFilter("info_post_login"));

        // Clicking the button runs openCreationFlow again, so creation restarts from the top with
        // the current rules.
        uploadingStoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    creationButton.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerAppReceiver(uploadingStoryReceiver, new IntentFilter(thanaActionName));


        // Acts only on a story parcelable whose status is exactly "published", and only while this
        // screen is visible. A first-time poster gets the first-experience dialog, and
        // Utility.resetFirstPostStat makes later posts take the success-overlay branch.
        storyPublishedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent != null && intent.getExtras() != null && intent.getExtras().getParcelable("story") != null) {
                        Story story = intent.getExtras().getParcelable("story");
                        if (story != null && story.getStatus() != null && story.getStatus().equals("published") && isActivityVisible) {
                            //Show success dialog
                            if (Utility.isFirstPostUser()) {
                                String channelName = (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getName()))
                                        ? story.getChannelInfo().getName()
                                        : "";
                                Dialog dialog = new FirstExperienceDialog(ChannelActivity.this, "post", channelName);
                                dialog.setCancelable(false);
                                dialog.show();
                                Utility.resetFirstPostStat();
                            } else {
                                showStorySuccessDialog();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerAppReceiver(storyPublishedReceiver, new IntentFilter("update_uploading_story"));

        // Despite the action name, this collapses the app bar, so the content under the header
        // moves up.
        scrollToTopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "scroll broadcast received");
                collapseAppBarLayout();
            }
        };
        registerAppReceiver(scrollToTopReceiver, new IntentFilter("scroll_app_bar_to_top"));

        // This activity also sends this broadcast itself (sendShareLinkGenerated), so other open
        // channel screens and this one all cache the new deep link. The next shareChannel call for
        // the same channel then shares at once without generating a link. The id comparison skips
        // links made for other channels.
        shareLinkGeneratedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String cId = intent.getStringExtra("cId");
                    String defDl = intent.getStringExtra("defDl");
                    if (channelData.get_id().equals(cId)) {
                        channelData.getChannelShare().setDeferredDeeplink(defDl);
                        channelData.getChannelShare().setGenerated(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerAppReceiver(shareLinkGeneratedReceiver, new IntentFilter("channel_share_link_generated"));

        // Relaunches this screen for the same channel and finishes the current one. Only channelId
        // is carried over, so filter, openFrom and the story indices are not passed on.
        goToTopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Intent intent1 = new Intent(ChannelActivity.this, ChannelActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("channelId", channelId);
                    startActivity(intent1);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerAppReceiver(goToTopReceiver, new IntentFilter("go_to_top_action"));

        // Same relaunch as goToTopReceiver, triggered by a different action.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Intent intent1 = new Intent(ChannelActivity.this, ChannelActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("channelId", channelId);
                    startActivity(intent1);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerAppReceiver(refreshReceiver, new IntentFilter("refresh_channel_screen"));

        // Any successful story submission closes this screen, whatever channel the story went to.
        storySubmissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerAppReceiver(storySubmissionReceiver, new IntentFilter("story_submission_success"));

        // Both decrement receivers pass a view field to decrementCount, which reads the count from
        // that view's postsCount child.
        decreaseMemberReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                decrementCount(memberCountView);
            }
        };
        registerAppReceiver(decreaseMemberReceiver, new IntentFilter("decrease_member_number"));

        decreasePostReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                decrementCount(postCountView);
            }
        };
        registerAppReceiver(decreasePostReceiver, new IntentFilter("decrease_post_number"));

        // Each back icon and the overlay back button call onBackPressed. The two setting icons
        // open the same edit screen through two handlers with identical bodies.
        backIcon.setOnClickListener(this::onBackClicked);
        back2Icon.setOnClickListener(this::onBackButtonClicked);
        backOverlay.setOnClickListener(this::onOverlayBackClicked);
        menuIcon.setOnClickListener(this::onMenuIconClicked);
        menu2Icon.setOnClickListener(this::onSecondaryMenuClicked);
        setting2Icon.setOnClickListener(this::onSettingClicked);
        settingIcon.setOnClickListener(this::onSecondarySettingClicked);
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. At 0 the floating header is hidden and the creation title expands. The top
        // tab strip shows only within floatingHeaderHeight of full collapse: with a scroll range
        // of 600 and a header height of 120, it appears once |offset| reaches 480.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    //If expandible header is fully hidden, show the tab layout
                    //otherwise, little hidden tab layout will be accessible
                    Log.d("hghtdbc: ", "vertical offset: " + verticalOffset);
                    Log.d("hghtdbc: ", "floating height: " + floatingHeaderHeight);
                    Log.d("hghtdbc: ", "getTotalScrollRange: " + appBarLayout.getTotalScrollRange());
                    // Full expansion always restores the title and hides the floating header,
                    // whatever the scroll direction was.
                    if (verticalOffset == 0) {
                        hideFloatingHeader();
                        showCreationCardAnimation();
                    }
                    if (Math.abs(verticalOffset) < (Math.abs(appBarLayout.getTotalScrollRange()) - Math.abs(floatingHeaderHeight))) {
                        topHeadersLayout.setVisibility(View.GONE);
                    } else if (Math.abs(verticalOffset) >= (Math.abs(appBarLayout.getTotalScrollRange()) - Math.abs(floatingHeaderHeight))) {
                        topHeadersLayout.setVisibility(View.VISIBLE);
                    }
                    // The offset increases when the bar expands and the title is shown. It
                    // decreases when the bar collapses and the title is hidden. Example:
                    // scrollOffset -100 and a new offset of -96 is a change of 4, so nothing
                    // happens. At -95 the change is 5, the title shows, and scrollOffset becomes
                    // -95.
                    if (scrollOffset < verticalOffset) {
                        int actualScrollAmount = verticalOffset - scrollOffset;
                        if (actualScrollAmount >= 5) {
                            showCreationCardAnimation();
                            scrollOffset = verticalOffset;
                        }
                    } else if (scrollOffset > verticalOffset) {
                        int actualScrollAmount = scrollOffset - verticalOffset;
                        if (actualScrollAmount >= 5) {
                            hideCreationCardTitle();
                            scrollOffset = verticalOffset;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // onOverlayClicked does nothing, but giving the overlay a click listener makes it
        // clickable, so touches on the loading or error overlay do not reach the views underneath.
        overlayLayout.setOnClickListener(ChannelActivity::onOverlayClicked);
        joinCard.setOnClickListener(this::onJoinButtonClicked);
        joinCardTop.setOnClickListener(this::onSecondaryJoinClicked);
        // Retrying relaunches the whole activity rather than calling loadChannelData again.
        errorCta.setOnClickListener(this::onRetryClicked);
    }

    /**
     * Clears the static channel state and unregisters the fifteen receivers from onCreate. They
     * share one try block, so if one unregister call throws, the ones after it are skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isActivityVisible = false;
        try {
            Constants.channelId = null;
            Constants.currentChannelId = null;
            Constants.channelName = null;
            Constants.channelRole = null;
            Constants.channelScreenOpen = false;
            unregisterReceiver(followActionReceiver);
            unregisterReceiver(loggedInReceiver);
            unregisterReceiver(goToTopReceiver);
            unregisterReceiver(refreshReceiver);
            unregisterReceiver(storySubmissionReceiver);
            unregisterReceiver(decreaseMemberReceiver);
            unregisterReceiver(decreasePostReceiver);
            unregisterReceiver(infoPostLoginReceiver);
            unregisterReceiver(uploadingStoryReceiver);
            unregisterReceiver(storyPublishedReceiver);
            unregisterReceiver(creationPointingReceiver);
            unregisterReceiver(hideHandAnimationReceiver);
            unregisterReceiver(scrollToTopReceiver);
            unregisterReceiver(channelJoinedReceiver);
            unregisterReceiver(shareLinkGeneratedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the static channel identity and the scroll listener so other screens do not act on
     * this channel while it is hidden. onResume restores both. The broadcast asks listeners to
     * stop auto-play.
     */
    @Override
    public void onPause() {
        super.onPause();
        isActivityVisible = false;
        scrollListener = null;

        Constants.channelRole = null;
        Constants.channelName = null;
        Constants.channelId = null;
        Constants.currentChannelId = null;

        Log.d("wewef: ", "in on pause: set all values null");

        try {
            sendBroadcast(new Intent("set_auto_play_off"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A deferred action from runOnResume runs first and is cleared, so it runs only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActivityVisible = true;

        try {
            if (pendingResumeAction != null) {
                pendingResumeAction.invoke();
                pendingResumeAction = null;
            }
            // Whatever reports scroll offsets through the static listener drives the floating
            // header. An offset of -5 or less shows the header and the creation title, 5 or more
            // hides them, and anything from -4 to 4 is ignored.
            scrollListener = new CustomScrollListener() {
                @Override
                public void onScrolled(int offset) {
                    try {
                        if (offset <= -5) {
                            showFloatingHeader();
                            showCreationCardAnimation();
                        } else if (offset >= 5) {
                            hideFloatingHeader();
                            hideCreationCardTitle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("wewef: ", "in on resume: resetting all values");

        // Before the first successful load channelData is null, so the Constants stay null until
        // loadChannelData fills them.
        if (channelData != null) {
            Constants.channelRole = channelData.getUserRole();
            Constants.channelName = channelData.getName();
            Constants.channelId = channelData.get_id();
            Constants.currentChannelId = channelData.get_id();
        }
        Log.d("wewef: ", "  channelRole: " + Constants.channelRole);
        Log.d("wewef: ", "  channelName: " + Constants.channelName);
        Log.d("wewef: ", "  channelId: " + Constants.channelId);

        try {
            // The "resume" type goes with the auto-play check, as the counterpart of the
            // "set_auto_play_off" broadcast sent from onPause.
            Intent intent = new Intent("check_for_auto_play");
            intent.putExtra("type", "resume");
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            // This is the only broadcast in the file sent through LocalBroadcastManager, so only
            // receivers registered with that manager get it, not the context receivers used
            // elsewhere.
            Intent intent = new Intent("news.circle.circle.session_completed");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Needs channelData to be set. Everything runs in one outer try, so an exception part-way
     * leaves the header partly bound and the tabs not built.
     */
    public final void bindChannelData() {
        try {
            appBarLayout.setVisibility(View.VISIBLE);
            viewPagerContainer.setVisibility(View.VISIBLE);
            overlayLayout.setVisibility(View.GONE);
            errorCta.setText(Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again));

            try {
                // An unparseable colour code falls back to a fixed colour for both the avatar ring
                // and the dot.
                dpOuterCard.setCardBackgroundColor(Color.parseColor(channelData.getColorCode()));
                dotCard.setCardBackgroundColor(Color.parseColor(channelData.getColorCode()));
            } catch (Exception e) {
                e.printStackTrace();
                dpOuterCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                dotCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
            }

            headerChannelName.setText(channelData.getName());
            channelNameText.setText(channelData.getName());

            String memberCountText = "";
            // Descriptions over 80 characters are cut to 80, followed by "..." and a bold "see
            // more". The one-element array is a mutable flag shared with the click lambda.
            // Example: a 120-character description shows its first 80 characters, a tap shows all
            // 120 plus "less", and another tap collapses it again.
            if (!TextUtils.isEmpty(channelData.getDescription())) {
                if (channelData.getDescription().length() > 80) {
                    final boolean[] collapsed = {true};
                    String cta = "<b style=\"color:black\">" + Utility.getLocalizedString(this, "label_see_more", R.string.label_see_more) + "</b>";
                    String s = channelData.getDescription().substring(0, 80).concat("...").concat(cta);
                    // The flag-taking Html.fromHtml overload exists only from API 24 (N). Older
                    // devices use the one-argument version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        descriptionText.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        descriptionText.setText(Html.fromHtml(s));
                    }
                    descriptionText.setOnClickListener(v -> toggleDescriptionExpanded(collapsed, v));
                } else {
                    descriptionText.setText(channelData.getDescription());
                    // Short or empty descriptions clear any toggle left from an earlier bind, so
                    // tapping does nothing.
                    descriptionText.setOnClickListener(null);
                }
            } else {
                descriptionText.setText(channelData.getDescription());
                descriptionText.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(channelData.getImage())) {
                loadProfileImage(profilePic, channelData.getImage());
            } else {
                profilePic.setImageDrawable(null);
            }

            // Uses the first stat labelled "label_members" that has a non-empty value. Tag-style
            // channels show the raw value, and other channels append the translated "Members".
            // Without such a stat the members row is hidden.
            boolean showMembers = false;
            if (channelData.getStats() != null && channelData.getStats().size() > 0) {
                for (Stat stat : channelData.getStats()) {
                    if (!TextUtils.isEmpty(stat.getLabel()) && "label_members".equals(stat.getLabel())) {
                        if (!TextUtils.isEmpty(stat.getValue())) {
                            memberCountText = stat.getValue();
                            showMembers = true;
                            break;
                        }
                    }
                }
            }
            if (showMembers) {
                membersLayout.setVisibility(View.VISIBLE);
                membersText.setVisibility(View.VISIBLE);
                if (channelData.isTagModel()) {
                    membersText.setText(memberCountText);
                } else {
                    membersText.setText(memberCountText + " " + Utility.translateOrDefault("label_members", "Members"));

                }
            } else {
                membersLayout.setVisibility(View.GONE);
                membersText.setVisibility(View.GONE);
            }

            // Tag-style channels show a single follow or unfollow button and no invite, setting or
            // menu icons. A role of "user" means already following.
            if (channelData.isTagModel()) {
                joinCard.setVisibility(View.VISIBLE);
                joinCardTop.setVisibility(View.VISIBLE);
                joinCardTopProgress.setVisibility(View.GONE);
                joinCardProgress.setVisibility(View.GONE);
                inviteIconTop.setVisibility(View.GONE);
                inviteIcon.setVisibility(View.GONE);
                settingIcon.setVisibility(View.GONE);
                setting2Icon.setVisibility(View.GONE);
                menu2Icon.setVisibility(View.GONE);
                menuIcon.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(channelData.getUserRole()) && channelData.getUserRole().equals("user")) {
                    joinCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    joinCardTop.setCardBackgroundColor(Color.parseColor("#FFFFFF"));

                    joinCard.getChildAt(0).setBackgroundResource(R.drawable.tag_unfollow_bg_19dp);
                    joinCardTop.getChildAt(0).setBackgroundResource(R.drawable.tag_unfollow_bg_16dp);
                    try {
                        // 1. Get the background drawable of the child view
                        Drawable mainViewDrawable = joinCard.getChildAt(0).getBackground();
                        Drawable mainViewDrawable2 = joinCardTop.getChildAt(0).getBackground();

                        // 2. Cast it to GradientDrawable
                        GradientDrawable gradientDrawable = (GradientDrawable) mainViewDrawable;
                        GradientDrawable gradientDrawable2 = (GradientDrawable) mainViewDrawable2;

                        // 3. Change the stroke
                        // Parameters: (int width, int color)
                        int strokeWidthPx = Commons.INSTANCE.dpToPx(1);
                        gradientDrawable.setStroke(strokeWidthPx, Color.parseColor(channelData.getColorCode()));
                        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));

                        gradientDrawable2.setStroke(strokeWidthPx, Color.parseColor(channelData.getColorCode()));
                        gradientDrawable2.setColor(Color.parseColor("#FFFFFF"));

                        joinCardTopText.setTextColor(Color.parseColor(channelData.getColorCode()));
                        joinCardText.setTextColor(Color.parseColor(channelData.getColorCode()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 1. Get the background drawable of the child view
                        Drawable mainViewDrawable = joinCard.getChildAt(0).getBackground();
                        Drawable mainViewDrawable2 = joinCardTop.getChildAt(0).getBackground();

                        // 2. Cast it to GradientDrawable
                        GradientDrawable gradientDrawable = (GradientDrawable) mainViewDrawable;
                        GradientDrawable gradientDrawable2 = (GradientDrawable) mainViewDrawable2;

                        // 3. Change the stroke
                        // Parameters: (int width, int color)
                        int strokeWidthPx = Commons.INSTANCE.dpToPx(1);
                        gradientDrawable.setStroke(strokeWidthPx, Color.parseColor("#915B4A"));
                        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));

                        gradientDrawable2.setStroke(strokeWidthPx, Color.parseColor("#915B4A"));
                        gradientDrawable2.setColor(Color.parseColor("#FFFFFF"));

                        joinCardTopText.setTextColor(Color.parseColor("#915B4A"));
                        joinCardText.setTextColor(Color.parseColor("#915B4A"));
                    }
                    joinCardTopText.setText(Utility.getLocalizedString(this, "str_unfollow_tag", R.string.str_unfollow_tag));
                    joinCardText.setText(Utility.getLocalizedString(this, "str_unfollow_tag", R.string.str_unfollow_tag));
                } else {
                    try {
                        joinCard.setCardBackgroundColor(Color.parseColor(channelData.getColorCode()));
                        joinCardTop.setCardBackgroundColor(Color.parseColor(channelData.getColorCode()));
                        // Removing the child background drops an outlined drawable that an earlier
                        // bind may have set, so the filled channel colour shows through.
                        joinCard.getChildAt(0).setBackground(null);
                        joinCardTop.getChildAt(0).setBackground(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        joinCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                        joinCardTop.setCardBackgroundColor(Color.parseColor("#915B4A"));
                        joinCard.getChildAt(0).setBackground(null);
                        joinCardTop.getChildAt(0).setBackground(null);
                    }
                    joinCardTopText.setText(Utility.getLocalizedString(this, "str_follow_tag", R.string.str_follow_tag));
                    joinCardText.setText(Utility.getLocalizedString(this, "str_follow_tag", R.string.str_follow_tag));
                }
            } else {
                joinCardTopProgress.setVisibility(View.GONE);
                joinCardProgress.setVisibility(View.GONE);
                try {
                    joinCard.setCardBackgroundColor(Color.parseColor(channelData.getColorCode()));
                    joinCardTop.setCardBackgroundColor(Color.parseColor(channelData.getColorCode()));
                    joinCard.getChildAt(0).setBackground(null);
                    joinCardTop.getChildAt(0).setBackground(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    joinCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                    joinCardTop.setCardBackgroundColor(Color.parseColor("#915B4A"));
                    joinCard.getChildAt(0).setBackground(null);
                    joinCardTop.getChildAt(0).setBackground(null);
                }

                // "none" or no role shows Join. "owner" shows add member with settings and invite.
                // "admin" hides the card but shows settings. Any other role, such as "user", shows
                // add member with invite and the menus. onJoinButtonClicked later relies on these
                // visibilities to pick its action.
                if (!TextUtils.isEmpty(channelData.getUserRole())) {
                    if ("none".equals(channelData.getUserRole())) {
                        joinCard.setVisibility(View.VISIBLE);
                        joinCardTop.setVisibility(View.VISIBLE);
                        settingIcon.setVisibility(View.GONE);
                        setting2Icon.setVisibility(View.GONE);
                        menu2Icon.setVisibility(View.VISIBLE);
                        menuIcon.setVisibility(View.VISIBLE);
                        joinCardTopText.setText(Utility.getLocalizedString(this, "str_join_channel", R.string.str_join_channel));
                        joinCardText.setText(Utility.getLocalizedString(this, "str_join_channel", R.string.str_join_channel));
                        inviteIconTop.setVisibility(View.GONE);
                        inviteIcon.setVisibility(View.GONE);
                    } else if ("owner".equals(channelData.getUserRole())) {
                        joinCard.setVisibility(View.VISIBLE);
                        joinCardTop.setVisibility(View.VISIBLE);
                        settingIcon.setVisibility(View.VISIBLE);
                        setting2Icon.setVisibility(View.VISIBLE);
                        menu2Icon.setVisibility(View.GONE);
                        menuIcon.setVisibility(View.GONE);
                        joinCardTopText.setText(Utility.getLocalizedString(this, "str_add_member", R.string.str_add_member));
                        joinCardText.setText(Utility.getLocalizedString(this, "str_add_member", R.string.str_add_member));
                        inviteIconTop.setVisibility(View.VISIBLE);
                        inviteIcon.setVisibility(View.VISIBLE);
                    } else if ("admin".equals(channelData.getUserRole())) {
                        joinCard.setVisibility(View.GONE);
                        joinCardTop.setVisibility(View.GONE);
                        settingIcon.setVisibility(View.VISIBLE);
                        setting2Icon.setVisibility(View.VISIBLE);
                        menu2Icon.setVisibility(View.GONE);
                        menuIcon.setVisibility(View.GONE);
                    } else {
                        joinCard.setVisibility(View.VISIBLE);
                        joinCardTop.setVisibility(View.VISIBLE);
                        settingIcon.setVisibility(View.GONE);
                        setting2Icon.setVisibility(View.GONE);
                        menu2Icon.setVisibility(View.VISIBLE);
                        menuIcon.setVisibility(View.VISIBLE);
                        joinCardTopText.setText(Utility.getLocalizedString(this, "str_add_member", R.string.str_add_member));
                        joinCardText.setText(Utility.getLocalizedString(this, "str_add_member", R.string.str_add_member));
                        inviteIconTop.setVisibility(View.VISIBLE);
                        inviteIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    joinCard.setVisibility(View.VISIBLE);
                    joinCardTop.setVisibility(View.VISIBLE);
                    settingIcon.setVisibility(View.GONE);
                    setting2Icon.setVisibility(View.GONE);
                    menu2Icon.setVisibility(View.VISIBLE);
                    menuIcon.setVisibility(View.VISIBLE);
                    joinCardTopText.setText(Utility.getLocalizedString(this, "str_join_channel", R.string.str_join_channel));
                    joinCardText.setText(Utility.getLocalizedString(this, "str_join_channel", R.string.str_join_channel));
                    inviteIconTop.setVisibility(View.GONE);
                    inviteIcon.setVisibility(View.GONE);
                }
            }

            // The floating creation button shows only when the rules exist and allow creation.
            if (channelData.getCreationRules() != null && channelData.getCreationRules().isCreationEnabled()) {
                creationButton.setVisibility(View.VISIBLE);
            } else {
                creationButton.setVisibility(View.GONE);
            }

            // With the animation enabled the title starts visible, and its full width is captured
            // after the first layout pass to serve as the expand target. The listener removes
            // itself, so the width is taken once per bind.
            if (channelData.isShowCreationAnimation()) {
                creationText.setVisibility(View.VISIBLE);
                creationText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            int w = creationText.getMeasuredWidth();
                            creationCardWidth = w;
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

            // Only the first enabled tooltip in the list is shown. Later enabled ones are ignored.
            List<ChannelTooltip> tooltips = channelData.getTooltips();
            if (tooltips != null && tooltips.size() > 0) {
                ChannelTooltip t = null;
                for (ChannelTooltip tp : tooltips) {
                    if (tp.isEnabled()) {
                        t = tp;
                        break;
                    }
                }
                if (t != null) showTooltip(t);
            }

            // The tabs are built before the app bar is expanded, so the first offset callback
            // already finds the tab strips in place.
            setupTabsAndPager();
            appBarLayout.setExpanded(true, true);

            try {
                // When opened from the home feed with both indices, the feed item is told
                // joined=true on every bind, whatever the role is.
                if (!TextUtils.isEmpty(storyIndex) && !TextUtils.isEmpty(contentIndex) && fromHomeFeed) {
                    Intent intent1 = new Intent("channel_joined_from_circle_list");
                    intent1.putExtra("storyIndex", storyIndex);
                    intent1.putExtra("contentIndex", contentIndex);
                    intent1.putExtra("joined", true);
                    sendBroadcast(intent1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-width tooltip below the anchor. Tapping it clicks the anchor, so the tooltip
     * starts the same action as the icon it points at.
     */
    public final void showTooltipAtView(View view, int centerX, String tooltipDisplay) {
        try {
            TooltipClickAction tooltipClickAction = (action1) -> performViewClick(view, action1);
            AppCompatActivity act = Utility.getAppCompatActivity(view.getContext());
            PopupWindow tooltipWindow = new HomePageTooltipPopupWindow(act, centerX, tooltipDisplay, tooltipClickAction);
            tooltipWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tooltipWindow.showAsDropDown(view, 0, 0, Gravity.NO_GRAVITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the tooltip above the anchor view
    public final void showTooltipAboveView(View view, int centerX, String tooltipDisplay) {
        // The y offset moves the popup above the anchor: minus the anchor's height, the popup's
        // height and 64 dp. A tap on the tooltip clicks the anchor.
        try {
            TooltipClickAction tooltipClickAction = (action1) -> performAnchorClick(view, action1);
            AppCompatActivity act = Utility.getAppCompatActivity(view.getContext());
            PopupWindow tooltipWindow = new HomePageTooltipPopupWindow(act, centerX, tooltipDisplay, tooltipClickAction);
            tooltipWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tooltipWindow.getContentView().getMeasuredHeight();
            tooltipWindow.showAsDropDown(view, 0, -view.getHeight() - tooltipWindow.getHeight() - dpToPx(64), Gravity.NO_GRAVITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The action string is not used; the view is simply clicked.
     */
    public static void performViewClick(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same behaviour as performViewClick; the action argument is not used.
     */
    public static void performAnchorClick(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
        try {
            // Both strips follow the swipe position, so the collapsed header's indicator moves in
            // step with the main one.
            tabLayout.setScrollPosition(i, v, true);
            headerTabLayout.setScrollPosition(i, v, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int i) {
        try {
            String selectedTabCode = "";
            try {
                // Each tab carries its Tab model as a tag (set in setupTabsAndPager), and its name
                // is the code used for analytics and the posts check.
                Tab tab = (Tab) tabLayout.getTabAt(i).getTag();
                if (tab != null) selectedTabCode = tab.getName();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is detached while selecting, so select() does not call onTabSelected
            // and set the pager item again from inside a page change.
            tabLayout.removeOnTabSelectedListener(this);
            Objects.requireNonNull(tabLayout.getTabAt(i)).select();
            tabLayout.addOnTabSelectedListener(this);

            headerTabLayout.removeOnTabSelectedListener(this);
            Objects.requireNonNull(headerTabLayout.getTabAt(i)).select();
            headerTabLayout.addOnTabSelectedListener(this);

            //CheckFor CreationAnimation
            try {
                // Entering a tab whose name contains "posts" sets the flag the pointing-hand
                // receiver checks and tells listeners the posts tab is active.
                if (selectedTabCode.contains("posts")) {
                    postsTabSelected = true;
                    sendBroadcast(new Intent("channel_post_tab_selected"));
                } else {
                    postsTabSelected = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An event is sent only when both the old and new names are known and differ.
            // Re-selecting a tab or starting with no name sends nothing. "channelJoined" is true
            // for any role other than empty or "none".
            if (!TextUtils.isEmpty(selectedTabName) && !TextUtils.isEmpty(selectedTabCode) && !TextUtils.equals(selectedTabName, selectedTabCode)) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("from", selectedTabName);
                data.put("to", selectedTabCode);

                if (!TextUtils.isEmpty(channelData.getUserRole()) && !"none".equals(channelData.getUserRole())) {
                    data.put("channelJoined", "true");
                } else {
                    data.put("channelJoined", "false");
                }
                data.put("channelId", channelData.get_id());
                data.put("channelName", channelData.getName());
                clevertapRepositoryProvider2.get().sendEvent("CHANNEL_TAB_CHANGED", data, clevertapUtilsProvider2.get().getCleverTapId());

                selectedTabName = selectedTabCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // A tab tap only moves the pager. onPageSelected then syncs the other strip and sends
            // the event.
            channelViewPager.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public final void loadProfileImage(AppCompatImageView imageView, String imageUrl) {
        try {
            // The same URL serves as a thumbnail request, so Glide can show a preview while the
            // main request loads.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(ChannelActivity.this).load(imageUrl);
            final long startTime = System.currentTimeMillis();

            Glide.with(ChannelActivity.this)
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            long downloadTime = endTime - startTime;
                            if (e != null) {
                                Utility.reportLoadEvent(ChannelActivity.this, imageUrl, downloadTime, "failure", e);
                            } else {
                                Utility.reportLoadEvent(ChannelActivity.this, imageUrl, downloadTime, "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            long downloadTime = endTime - startTime;
                            Utility.reportLoadEvent(ChannelActivity.this, imageUrl, downloadTime, "success", null);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .thumbnail(thumbnailRequest)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Opens the channel menu with the current role, or "" before loading. The chosen action goes
     * to onChannelMenuAction.
     */
    private void onMenuIconClicked(View view) {
        try {
            MemberProfileMenuListener listener = action -> onChannelMenuAction(action);
            String role = "";
            if (channelData != null && !TextUtils.isEmpty(channelData.getUserRole())) {
                role = channelData.getUserRole();
            }
            ChannelHeaderMenuWindow w = new ChannelHeaderMenuWindow(this, role);
            w.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setListener(listener);

            w.showAsDropDown(view, 0, 0, Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same menu as onMenuIconClicked, but its actions go to onMenuActionSelected, which has the
     * same switch.
     */
    private void onSecondaryMenuClicked(View view) {
        try {
            MemberProfileMenuListener listener = action -> onMenuActionSelected(action);
            String role = "";
            if (channelData != null && !TextUtils.isEmpty(channelData.getUserRole())) {
                role = channelData.getUserRole();
            }
            ChannelHeaderMenuWindow w = new ChannelHeaderMenuWindow(this, role);
            w.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setListener(listener);

            w.showAsDropDown(view, 0, 0, Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChannelMenuAction(String action) {
        try {
            // Invite shares the channel. Setting opens the edit screen with the channel as JSON.
            // Leave asks for confirmation first. Unknown actions are ignored, and a null action
            // throws inside the switch and is caught.
            switch (action) {
                case "invite_channel":
                    shareChannel();
                    trackChannelMenu("channelShare");
                    break;
                case "setting_channel":
                    Intent intent = new Intent(this, ChannelEditActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("channelId", channelId);
                    if (channelData != null) {
                        // The whole ChannelData object goes to the edit screen as JSON, so it has
                        // the data without making its own request.
                        intent.putExtra("data", new Gson().toJson(channelData, ChannelData.class));
                    }
                    startActivity(intent);
                    trackChannelMenu("channelSetting");
                    break;
                case "leave_channel":
                    trackChannelMenu("channelLeave");
                    showLeaveConfirmDialog(this);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMenuActionSelected(String action) {
        try {
            switch (action) {
                case "invite_channel":
                    shareChannel();
                    trackChannelMenu("channelShare");
                    break;
                case "setting_channel":
                    Intent intent = new Intent(this, ChannelEditActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("channelId", channelId);
                    if (channelData != null) {
                        intent.putExtra("data", new Gson().toJson(channelData, ChannelData.class));
                    }
                    startActivity(intent);
                    trackChannelMenu("channelSetting");
                    break;
                case "leave_channel":
                    trackChannelMenu("channelLeave");
                    showLeaveConfirmDialog(this);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both setting handlers open the edit screen with the id and, once loaded, the channel as
     * JSON.
     */
    private void onSettingClicked(View view) {
        try {
            Intent intent = new Intent(this, ChannelEditActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", channelId);
            if (channelData != null) {
                intent.putExtra("data", new Gson().toJson(channelData, ChannelData.class));
            }
            startActivity(intent);
            trackChannelMenu("channelSetting");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSecondarySettingClicked(View view) {
        try {
            Intent intent = new Intent(this, ChannelEditActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", channelId);
            if (channelData != null) {
                intent.putExtra("data", new Gson().toJson(channelData, ChannelData.class));
            }
            startActivity(intent);
            trackChannelMenu("channelSetting");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relaunches with only the channel id. The filter and story indices from the original intent
     * are dropped.
     */
    private void onRetryClicked(View view) {
        Intent intent1 = new Intent(ChannelActivity.this, ChannelActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.putExtra("channelId", channelId);
        startActivity(intent1);
        finish();
    }

    private void onCreationButtonClicked(View view) {
        openCreationFlow();
    }

    /**
     * The action is chosen from which icons are visible, not from the role directly. A visible
     * setting icon (owner or admin) opens add member. Otherwise a visible invite icon (member)
     * shares. Otherwise the user wants to join.
     */
    private void onJoinButtonClicked(View view) {
        try {
            if (setting2Icon.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(this, AddMemberActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("channelId", channelId);
                if (channelData != null) {
                    intent.putExtra("data", new Gson().toJson(channelData, ChannelData.class));
                }
                startActivity(intent);
                trackAddMemberClicked();
            } else if (inviteIcon.getVisibility() == View.VISIBLE) {
                shareChannel();
                trackChannelMenu("channelShare");
            } else {
                // Logged-in users join unless a "circleJoin" touchpoint is pending, in which case
                // that nudge screen opens instead and nothing is sent here.
                if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                    if (Utility.hasTouchPointAction("circleJoin")) {
                        Intent intent = new Intent(this, TransparentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("nudge", "circleJoin");
                        startActivity(intent);
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    } else {
                        handleJoinAction();
                        trackChannelJoin();
                    }
                } else {
                    // Utility.loginListener is one static slot. joinCircleAfterLogin clears it
                    // once it runs, so the callback fires at most once.
                    Utility.loginListener = () -> joinCircleAfterLogin();
                    Intent intent = new Intent(this, LoginTransparentActivity.class);
                    intent.putExtra("source", "joinCircle");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same decision as onJoinButtonClicked, but the invite check reads the top card's icon and the
     * post-login callback is joinChannelAfterLogin.
     */
    private void onSecondaryJoinClicked(View view) {
        try {
            if (setting2Icon.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(this, AddMemberActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("channelId", channelId);
                if (channelData != null) {
                    intent.putExtra("data", new Gson().toJson(channelData, ChannelData.class));
                }
                startActivity(intent);
                trackAddMemberClicked();
            } else if (inviteIconTop.getVisibility() == View.VISIBLE) {
                shareChannel();
                trackChannelMenu("channelShare");
            } else {
                if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                    if (Utility.hasTouchPointAction("circleJoin")) {
                        Intent intent = new Intent(this, TransparentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("nudge", "circleJoin");
                        startActivity(intent);
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    } else {
                        handleJoinAction();
                        trackChannelJoin();
                    }
                } else {
                    Utility.loginListener = () -> joinChannelAfterLogin();
                    Intent intent = new Intent(this, LoginTransparentActivity.class);
                    intent.putExtra("source", "joinCircle");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Intentionally empty. Having a listener makes the overlay absorb taps.
     */
    public static void onOverlayClicked(View view) {
        //Do nothing
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    private void onOverlayBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Flips the shared flag and redraws. Collapsing cuts the description to 80 characters again.
     * This runs only when bindChannelData found more than 80 characters.
     */
    private void toggleDescriptionExpanded(boolean[] collapsed, View v) {
        try {
            if (collapsed[0]) {
                collapsed[0] = false;
                String cta = "<b style=\"color:black\">" + Utility.getLocalizedString(this, "str_less", R.string.str_less) + "</b>";
                String s = channelData.getDescription().concat(" ").concat(cta);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionText.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    descriptionText.setText(Html.fromHtml(s));
                }
            } else {
                collapsed[0] = true;
                String cta = "<b style=\"color:black\">" + Utility.getLocalizedString(this, "label_see_more", R.string.label_see_more) + "</b>";
                String s = channelData.getDescription().substring(0, 80).concat("...").concat(cta);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionText.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    descriptionText.setText(Html.fromHtml(s));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The positive callback only logs proceed=false and closes the dialog. The negative callback
     * logs proceed=true and starts leaving through the progress dialog.
     */
    public final void showLeaveConfirmDialog(Context context) {
        try {
            String title = Utility.getLocalizedString(this, "str_leave_message", R.string.str_leave_message);
            String cancel = Utility.getLocalizedString(this, "str_cancel", R.string.str_cancel);
            String leave = Utility.getLocalizedString(this, "str_leave", R.string.str_leave);
            GenericAlertDialog dialog = new GenericAlertDialog(this, null, title, cancel, leave, true);
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog1) {
                    try {
                        trackChannelPopup("channelLeave", false + "");
                        dialog1.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog dialog1) {
                    try {
                        dialog1.dismiss();
                        trackChannelPopup("channelLeave", true + "");
                        showRemovingChannelDialog(context);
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
     * Reuses the save-draft layout as a non-cancelable progress dialog with its buttons hidden.
     * The dialog goes to joinOrLeaveChannel2, which dismisses it whether the request succeeds or
     * fails.
     */
    public final void showRemovingChannelDialog(Context context) {
        try {
            AlertDialog.Builder cleanBuilder = new AlertDialog.Builder(context, R.style.TransparentDialog);
            cleanBuilder.setCancelable(false);
            LayoutInflater cleanInflater = LayoutInflater.from(context);
            ViewGroup viewGroup = (ViewGroup) null;
            View cleanView = cleanInflater.inflate(R.layout.save_draft_dialog_layout, viewGroup);

            AppCompatTextView title = cleanView.findViewById(R.id.dialog_display);
            ProgressBar clearProgress = cleanView.findViewById(R.id.progress_bar);
            RelativeLayout clearLayout = cleanView.findViewById(R.id.button_layout);

            title.setText(Utility.getLocalizedString(context, "str_removing_channel", R.string.str_removing_channel));
            // Only the progress is shown while leaving
            clearProgress.setVisibility(View.VISIBLE);
            clearLayout.setVisibility(View.GONE);

            cleanBuilder.setView(cleanView);

            AlertDialog cleanAlertDialog = cleanBuilder.create();
            cleanAlertDialog.show();

            String action = "leave";
            joinOrLeaveChannel2(action, cleanAlertDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showChannelJoinedAnimationDialog() {
        try {
            // isTagModel here comes from the relaunch intent, because channelData has not loaded
            // yet when onCreate calls this.
            Dialog dialog = new ChannelJoinedAnimationDialog(this, isTagModel);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the loading parts of the overlay and shows the error parts. The network check picks
     * between a server-error and a no-internet animation and text.
     */
    public final void showErrorState() {
        try {
            appBarLayout.setVisibility(View.GONE);
            floatingHeader.setVisibility(View.GONE);
            viewPagerContainer.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            backOverlay.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            quotesLayout.setVisibility(View.GONE);
            if (ViewUtils.isNetworkConnected(ChannelActivity.this)) {
                errorImage.setAnimation(R.raw.server_error);
                errorTitle.setText(Utility.getLocalizedString(this, "str_server_error", R.string.str_server_error));
                errorMessage.setText(Utility.getLocalizedString(this, "label_feed_load_problem", R.string.label_feed_load_problem));
            } else {
                errorImage.setAnimation(R.raw.no_internet);
                errorTitle.setText(Utility.getLocalizedString(this, "label_no_internet", R.string.label_no_internet));
                errorMessage.setText(Utility.getLocalizedString(this, "label_check_internet", R.string.label_check_internet));
            }
            errorImage.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the number from the view's postsCount text and lowers it only while it is above 1:
     * "12" becomes "11", and "1" stays "1". Text that is not a number, or a null view, throws and
     * is caught, leaving it unchanged.
     */
    public final void decrementCount(View view) {
        try {
            AppCompatTextView countText = view.findViewById(R.id.postsCount);
            int count = Integer.parseInt(countText.getText().toString());
            if (count > 1) {
                countText.setText(String.valueOf(count - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter and rebuilds both tab strips from channelData.getTabs(). The tabs are
     * sorted first, so their order comes from Tab's natural ordering rather than the server's list
     * order.
     */
    public final void setupTabsAndPager() {
        int posToSelect = 0;

        try {
            channelViewPager.addOnPageChangeListener(this);
            pagerAdapter = new ProfileFragmentAdapter(getSupportFragmentManager(), ChannelActivity.this);
            channelViewPager.setAdapter(pagerAdapter);

            tabLayout.removeAllTabs();
            headerTabLayout.removeAllTabs();

            pagerAdapter.clear();
            pagerAdapter.notifyDataSetChanged();

            try {
                Collections.sort(channelData.getTabs());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The index of a tab flagged selected is the adapter count before that tab is added.
            // Example: [about, posts (selected), members] gives 1. If several tabs are flagged,
            // the last one wins.
            for (Tab tab : channelData.getTabs()) {
                if (tab.getSelected() != null && tab.getSelected()) {
                    posToSelect = pagerAdapter.getCount();
                    selectedTabName = tab.getName();
                }
                // Each fragment gets the tab's feed URL, localized title and name, plus the role,
                // channel id and channel name for its own requests and display.
                SubProfileFragment fragment = SubProfileFragment.newInstance(tab.getUrl().getValue(), Utility.getLocalizedTabTitle(tab), tab.getName());
                fragment.setTab(tab);
                fragment.setDataLoadedListener(dataLoadedListener);
                fragment.setSubtitle(channelData.getUserRole());
                fragment.setFeedPath(channelId);
                fragment.setFeedName(channelData.getName());
                // Only a posts tab reacts to uploads in progress. A media upload for this channel
                // allows scrolling but stops paging. An info story for this channel stops both.
                // Other posts tabs keep the fragment's defaults. Non-posts tabs never scroll or
                // page here.
                if (!TextUtils.isEmpty(tab.getName()) && tab.getName().toLowerCase().contains("posts")) {
                    if (SingletonMediaUploader.getInstance().getSingleStory() != null && !TextUtils.isEmpty(SingletonMediaUploader.getInstance().getChannelId()) && channelId.equals(SingletonMediaUploader.getInstance().getChannelId())) {
                        fragment.setScrollEnabled(true);
                        fragment.setHasMore(false);
                    } else if (InfoStorySingleton.getInstance().getStory() != null && !TextUtils.isEmpty(InfoStorySingleton.getInstance().getChannelId()) && channelId.equals(InfoStorySingleton.getInstance().getChannelId())) {
                        fragment.setHasMore(false);
                        fragment.setScrollEnabled(false);
                    }
                } else {
                    fragment.setScrollEnabled(false);
                    fragment.setHasMore(false);
                }

                // Both strips get a new tab whose title is the adapter title of the page just
                // added, with the Tab model as tag, so index i matches in the pager and both
                // strips.
                pagerAdapter.addFragment(fragment, tab);
                TabLayout.Tab adminTab = tabLayout.newTab().setText(pagerAdapter.getPageTitle(pagerAdapter.getCount() - 1));
                adminTab.setTag(tab);

                TabLayout.Tab adminHeaderTab = headerTabLayout.newTab().setText(pagerAdapter.getPageTitle(pagerAdapter.getCount() - 1));
                adminHeaderTab.setTag(tab);
                tabLayout.addTab(adminTab);
                headerTabLayout.addTab(adminHeaderTab);
                pagerAdapter.notifyDataSetChanged();
            }
            try {
                // If no tab was flagged, posToSelect is still 0 and the first sorted tab's name
                // becomes the selected name.
                if (TextUtils.isEmpty(selectedTabName)) {
                    selectedTabName = channelData.getTabs().get(posToSelect).getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            channelViewPager.setCurrentItem(posToSelect);

            if (!TextUtils.isEmpty(selectedTabName) && selectedTabName.contains("posts")) {
                postsTabSelected = true;
            }
            // The tab listeners are attached only after the initial page is set, so that
            // setCurrentItem is not handled as a tap.
            tabLayout.addOnTabSelectedListener(this);
            headerTabLayout.addOnTabSelectedListener(this);

            // Up to four tabs share the width. Five or more scroll. A single tab hides both
            // strips.
            if (pagerAdapter.getCount() <= 4) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                headerTabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                headerTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

            if (pagerAdapter.getCount() == 1) {
                tabLayout.setVisibility(View.GONE);
                headerTabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                headerTabLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Says whether the review prompt should show for this engagement count. It never shows again
     * once marked shown, or without review settings in the device data. Otherwise it shows when
     * the count equals initialEngagement multiplied by some power of factor.
     */
    public final boolean shouldShowRatingPrompt(int engagementCount) {
        try {
            if (!PreferenceManager.getReviewDialogStatus()) {
                if (PreferenceManager.getDevicesData() != null && PreferenceManager.getDevicesData().getReview() != null) {
                    int initialEngagement = PreferenceManager.getDevicesData().getReview().getInitialEngagement();
                    int factor = PreferenceManager.getDevicesData().getReview().getFactor();
                    if (engagementCount == initialEngagement) {
                        return true;
                    }
                    if (engagementCount > initialEngagement) {
                        // target is a long so the product of initialEngagement and a power of
                        // factor does not wrap around before it is compared with the count.
                        long target = initialEngagement;
                        int n = 1;

                        // Steps target through initialEngagement * factor^(n-1) until it first
                        // passes engagementCount. Example (3, 2, count 6): n goes 2 (target 6),
                        // then 3 (target 12), and the loop stops with n = 3.
                        // A factor of 1 or less, or an initial engagement of 0 or less, never
                        // produces a target above the count, and only the initial value can match.
                        if (factor <= 1 || initialEngagement <= 0) {
                            return false;
                        }
                        // On exit, target has just passed the count, so the largest candidate not
                        // above it uses exponent n - 2.
                        while (target <= engagementCount) {
                            n++;
                            target = (long) initialEngagement * (long) Math.pow(factor, n - 1);
                        }

                        // Example with initial 3, factor 2, count 12: n rises to 4 (target 24),
                        // big = 2, and 3*2^2 = 12 equals the count, so it returns true. With count
                        // 10: n stops at 3 (target 12), big = 1, and 6 is not 10, so it returns
                        // false.
                        int big = n - 2;
                        long reqEC = (long) initialEngagement * (long) Math.pow(factor, big);
                        return reqEC == engagementCount;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void trackAppRatingPrompt(int engagementCount, String flowStatus, String errorMessage) {
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("engagementCount", engagementCount + "");
            data.put("flowStatus", flowStatus + "");
            // The error property is added only when a message exists. Triggered and completed
            // events send just the count and status.
            if (!TextUtils.isEmpty(errorMessage)) {
                data.put("erMsg", errorMessage + "");
            }
            clevertapRepositoryProvider2.get().sendEvent("APP_RATING_PROMPT", data, clevertapUtilsProvider2.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the first pending flag in the fixed order channel-on-story, reaction, WhatsApp
     * share, profile-on-story, media share, report. Example: the first two tooltips already seen
     * and WhatsApp share not seen sets only waShareTooltipPending. A later call moves on once that
     * preference is recorded.
     */
    public final void setMissingProfileFlags() {
        try {
            if (!PreferenceManager.getChannelOnStoryTooltip()) {
                Constants.channelOnStoryTooltipPending = true;
            } else if (!PreferenceManager.getReactionTooltip()) {
                Constants.reactionTooltipPending = true;
            } else if (!PreferenceManager.getWaShareTooltip()) {
                Constants.waShareTooltipPending = true;
            } else if (!PreferenceManager.getProfileOnStoryTooltip()) {
                Constants.profileOnStoryTooltipPending = true;
            } else if (!PreferenceManager.getMediaShareTooltip()) {
                Constants.mediaShareTooltipPending = true;
            } else if (!PreferenceManager.getReportTooltip()) {
                Constants.reportTooltipPending = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareChannel() {
        try {
            // A link already generated is appended directly to the share text. Share settings
            // without a link start generation. With no share settings at all, the plain share card
            // text is shared.
            if (channelData.getChannelShare() != null && channelData.getChannelShare().isGenerated()) {
                String shareText = channelData.getChannelShare().getShareText() + channelData.getChannelShare().getDeferredDeeplink();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, null));
            } else if (channelData.getChannelShare() != null && !channelData.getChannelShare().isGenerated()) {
                generateOneLinkAndShare();
            } else {
                //Without channel share data, share the plain share card
                shareText(channelData.getShareCard());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void generateOneLinkAndShare() {
        try {
            Log.d("drr3c4rv: ", "generateOneLink");
            Data deviceData = PreferenceManager.getDevicesData();
            // Link generation needs the one-link id from the stored device data. Without it the
            // plain share card is shared at once.
            if (deviceData != null && !TextUtils.isEmpty(deviceData.getOneLinkId())) {
                AlertDialog.Builder inviteBuilder = new AlertDialog.Builder(ChannelActivity.this, R.style.TransparentDialog);
                View view = LayoutInflater.from(ChannelActivity.this).inflate(R.layout.referral_dialog_layout, null);

                AppCompatImageView image = view.findViewById(R.id.image);
                AppCompatTextView heading = view.findViewById(R.id.heading);
                AppCompatTextView description = view.findViewById(R.id.description);
                CardView couponCard = view.findViewById(R.id.coupon_card);
                CardView shareCard = view.findViewById(R.id.share_card);
                ProgressBar progressBar = view.findViewById(R.id.progress_bar);

                // The referral dialog is reduced to its progress bar and made non-cancelable while
                // the link is generated.
                image.setVisibility(View.GONE);
                heading.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
                couponCard.setVisibility(View.GONE);
                shareCard.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                inviteBuilder.setView(view);
                AlertDialog inviteDialog = inviteBuilder.create();
                inviteDialog.setCancelable(false);
                inviteDialog.show();

                String oneLink = deviceData.getOneLinkId();
                AppsFlyerLib.getInstance().setAppInviteOneLink(oneLink);
                // The link carries the channel id and the creating device's Android id, together
                // with the campaign, channel and purpose parameters set here.
                LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(this);
                linkGenerator.setChannel("app_community_share");
                linkGenerator.setCampaign("community share link");
                linkGenerator.addParameter("purpose", "channel_joining");
                linkGenerator.addParameter("channelId", channelData.get_id() + "");
                linkGenerator.addParameter("creatorDeviceId", deviceInfoProvider.get().androidId + "");
                linkGenerator.generateLink(ChannelActivity.this, new CreateOneLinkHttpTask.ResponseListener() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // Views and dialogs may only be touched on the main thread, so both
                            // outcomes post their work with runOnUiThread.
                            ChannelActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.d("drr3c4rv: ", "onResponse: " + s);
                                        if (inviteDialog != null) {
                                            inviteDialog.dismiss();
                                        }
                                        // The link is appended with no separator, so the stored
                                        // share text must end with its own spacing. The new link
                                        // is then broadcast, cached and saved to the server.
                                        String shareText = channelData.getChannelShare().getShareText() + s;
                                        shareText(shareText);

                                        updateDefaultDeeplink(s);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(String s) {
                        try {
                            ChannelActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (inviteDialog != null) {
                                            inviteDialog.dismiss();
                                        }
                                        Log.d("drr3c4rv: ", "onResponseError: " + s);
                                        // If generation fails, the plain share card is shared, so
                                        // tapping share still shares something.
                                        shareText(channelData.getShareCard());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                shareText(channelData.getShareCard());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareText(String shareCard) {
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareCard);
            sharingIntent.setType("text/plain");
            // The chooser has no title, so the system's default chooser heading is used.
            startActivity(Intent.createChooser(sharingIntent, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateDefaultDeeplink(String link) {
        try {
            // The broadcast goes out first so other open channel screens cache the link, then the
            // local copy is set and the link is sent to the server. The server's answer is not
            // inspected.
            sendShareLinkGenerated(link);
            channelData.getChannelShare().setGenerated(true);
            channelData.getChannelShare().setDeferredDeeplink(link);
            DefDLRequest requestBody = new DefDLRequest();
            requestBody.setDeeplink(link);
            // clone() enqueues a fresh copy, because a Retrofit Call can be executed only once.
            circleServiceProvider2.get().updateDefDeeplink(channelData.get_id(), requestBody).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {

                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendShareLinkGenerated(String link) {
        try {
            Intent intent1 = new Intent("channel_share_link_generated");
            intent1.putExtra("cId", channelData.get_id());
            intent1.putExtra("defDl", link);
            sendBroadcast(intent1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackChannelMenu(String type) {
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("channelId", channelId);
            data.put("channelName", channelData.getName());
            data.put("channelRole", channelData.getUserRole() + "");
            data.put("channelType", channelData.getType() + "");

            // Any non-empty role other than "none" counts as joined.
            if (!TextUtils.isEmpty(channelData.getUserRole()) && !"none".equals(channelData.getUserRole())) {
                data.put("channelJoined", "true");
            } else {
                data.put("channelJoined", "false");
            }

            data.put("type", type);
            clevertapRepositoryProvider2.get().sendEvent("channel_3_dot", data, clevertapUtilsProvider2.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackChannelJoin() {
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("channelId", channelId);
            data.put("channelName", channelData.getName());
            if (!TextUtils.isEmpty(openFrom)) {
                data.put("from", openFrom);
            }

            clevertapRepositoryProvider2.get().sendEvent("CHANNEL_JOIN", data, clevertapUtilsProvider2.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackAddMemberClicked() {
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("channelId", channelId);
            data.put("channelName", channelData.getName());
            data.put("channelRole", channelData.getUserRole() + "");
            data.put("channelType", channelData.getType() + "");

            clevertapRepositoryProvider2.get().sendEvent("add_member_clicked", data, clevertapUtilsProvider2.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackChannelPopup(String action, String proceed) {
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("channelId", channelId);
            data.put("channelName", channelData.getName());
            data.put("channelRole", channelData.getUserRole() + "");

            if (!TextUtils.isEmpty(channelData.getUserRole()) && !"none".equals(channelData.getUserRole())) {
                data.put("channelJoined", "true");
            } else {
                data.put("channelJoined", "false");
            }

            data.put("type", action);
            data.put("proceed", proceed);

            clevertapRepositoryProvider2.get().sendEvent("CHANNEL_POP_UP", data, clevertapUtilsProvider2.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading overlay, then requests the channel. A success needs a body, its success
     * flag and data. The static channel fields are set before binding so code triggered during
     * binding already sees them. Any other response, or a failure, shows the error overlay.
     */
    public final void loadChannelData() {
        try {
            setupQuoteSwitchers();
            creationViewModel.getChannels(channelId, filter).clone().enqueue(new Callback<ChannelResponse>() {
                @Override
                public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
                    try {
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            channelData = response.body().getData();
                            Constants.channelId = channelData.get_id();
                            Constants.currentChannelId = channelData.get_id();
                            Constants.channelName = channelData.getName();
                            Constants.channelRole = channelData.getUserRole();

                            bindChannelData();
                        } else {
                            showErrorState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ChannelResponse> call, Throwable throwable) {
                    try {
                        showErrorState();
                        throwable.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showErrorState();
        }
    }

    public final void openCreationFlow() {
        try {
            // A pending "creation" touchpoint replaces the whole flow. Only its nudge screen opens
            // and no analytics event is sent.
            if (Utility.hasTouchPointAction("creation")) {
                Intent intent = new Intent(this, TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "creation");
                startActivity(intent);
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            } else {
                // When the rules ask for a join nudge, the user has to join before posting. A
                // completed nudge comes back through onActivityResult with joinRequestCode.
                if (channelData.getCreationRules().isShowJoinNudgeOnPost()) {
                    //With an access token show the Join Nudge, otherwise log in first
                    if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                        Intent intent = new Intent(ChannelActivity.this, JoinNudgeActivity.class);
                        intent.putExtra("source", "post");
                        intent.putExtra("channelId", channelId);
                        // On RESULT_OK, onActivityResult marks the user joined and clicks the
                        // creation button, which runs this method again with the nudge turned off.
                        startActivityForResult(intent, joinRequestCode);
                    } else {
                        //Open login flow; after login the Join Nudge is shown
                        Utility.loginListener = () -> openJoinNudgeActivity();
                        Intent intent = new Intent(ChannelActivity.this, LoginTransparentActivity.class);
                        intent.putExtra("source", "createStory");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                } else if (channelData.getCreationRules().isDirectPostingEnabled()) {
                    //Open Creation activity and pass selected channel data
                    Intent intent = new Intent(ChannelActivity.this, CreationActivity.class);
                    // Direct posting goes straight to creation with this channel preselected.
                    // Without a colour code, a fixed default colour is sent.
                    intent.putExtra("postSource", "channel");
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("channelName", channelData.getName());
                    if (!TextUtils.isEmpty(channelData.getColorCode())) {
                        intent.putExtra("channelColor", channelData.getColorCode());
                    } else {
                        intent.putExtra("channelColor", "#7B1FA2");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    //Open the Channel selection screen which will handle both direct as well as cross channel posting
                    if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                        // Logged-in users go to channel selection. Guests must log in first when
                        // the device data is missing or requires sign-in before creation.
                        // Otherwise guests reach selection without logging in.
                        Intent channelSelectionIntent = new Intent(ChannelActivity.this, ChannelSelectionActivity.class);
                        channelSelectionIntent.putExtra("postSource", "channel_floating_tab");
                        channelSelectionIntent.putExtra("isOnlyAdmin", true);
                        channelSelectionIntent.putExtra("displayMessage", channelData.getCreationRules().getDisplayMessage());
                        channelSelectionIntent.putExtra("shouldRedirectToCreation", false);
                        channelSelectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(channelSelectionIntent);
                    } else if (PreferenceManager.getDevicesData() == null || PreferenceManager.getDevicesData().isUpfrontSignForCreation()) {
                        Utility.loginListener = () -> openChannelSelection();
                        Intent intent = new Intent(ChannelActivity.this, LoginTransparentActivity.class);
                        intent.putExtra("source", "createStory");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Intent channelSelectionIntent = new Intent(ChannelActivity.this, ChannelSelectionActivity.class);
                        channelSelectionIntent.putExtra("postSource", "channel_floating_tab");
                        channelSelectionIntent.putExtra("isOnlyAdmin", true);
                        channelSelectionIntent.putExtra("displayMessage", channelData.getCreationRules().getDisplayMessage());
                        channelSelectionIntent.putExtra("shouldRedirectToCreation", false);
                        channelSelectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(channelSelectionIntent);
                    }
                    overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                }

                // Sent on every path past the touchpoint check, including the ones that only
                // opened the login screen. posting_access reflects direct posting.
                HashMap<String, Object> newMap = new HashMap<>();
                newMap.put("to", "creation");
                newMap.put("from", "channel_floating");
                newMap.put("channelId", channelData.get_id() + "");
                newMap.put("channelName", channelData.getName() + "");
                newMap.put("channelRole", channelData.getUserRole() + "");
                newMap.put("channelType", channelData.getType() + "");

                if (channelData.getCreationRules().isDirectPostingEnabled()) {
                    newMap.put("posting_access", "true");
                } else {
                    newMap.put("posting_access", "false");
                }
                clevertapRepositoryProvider2.get().sendEvent("TAB_CHANGED", newMap, clevertapUtilsProvider2.get().getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity handles its own request codes first, then every result is forwarded to all
        // pager fragments below.
        super.onActivityResult(requestCode, resultCode, data);


        try {
            // For these request codes with RESULT_OK, the engagement counter grows by one and the
            // new value decides whether the review prompt is due.
            if (resultCode == RESULT_OK && (requestCode == 39204 || requestCode == 39824 || requestCode == 6)) {
                PreferenceManager.incrementTooltipCount();
                int engagementCount = PreferenceManager.getTooltipCount();
                if (shouldShowRatingPrompt(engagementCount)) {
                    //Show rating dialog
                    trackAppRatingPrompt(engagementCount, "flowTriggered", null);
                    try {
                        ReviewManager manager = ReviewManagerFactory.create(ChannelActivity.this);
                        // Both review calls are asynchronous. The prompt is marked shown when the
                        // launch flow completes, whether or not a dialog actually appeared.
                        manager.requestReviewFlow().addOnCompleteListener(task -> {
                            try {
                                if (task.isSuccessful()) {
                                    // We can get the ReviewInfo object
                                    ReviewInfo reviewInfo = task.getResult();
                                    manager.launchReviewFlow(ChannelActivity.this, reviewInfo).addOnCompleteListener(flowTask -> {
                                        try {
                                            trackAppRatingPrompt(engagementCount, "flowCompleted", null);
                                            PreferenceManager.markReviewDialogStatusShown();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                    // The flow has finished. The API does not indicate whether the user
                                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                                    // matter the result, we continue our app flow.
                                } else {
                                    // There was some problem, continue regardless of the result.
                                    trackAppRatingPrompt(engagementCount, "requestFailed", null);
                                    // Without a prompt, a second counter cycles 0, 1, 2: each
                                    // result adds one up to 2, and reaching 2 resets it to 0 and
                                    // sets one pending tooltip flag. So every second such result
                                    // sets a flag. The two exception paths below repeat this step.
                                    int tmpCount = PreferenceManager.getEngagementCountForTooltip();
                                    if (tmpCount <= 1) {
                                        PreferenceManager.setEngagementCountForTooltip(tmpCount + 1);
                                    }
                                    int engagement = PreferenceManager.getEngagementCountForTooltip();
                                    if (engagement == 2) {
                                        PreferenceManager.setEngagementCountForTooltip(0);
                                        setMissingProfileFlags();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                trackAppRatingPrompt(engagementCount, "requestException", "" + e.toString());
                                int tmpCount = PreferenceManager.getEngagementCountForTooltip();
                                if (tmpCount <= 1) {
                                    PreferenceManager.setEngagementCountForTooltip(tmpCount + 1);
                                }
                                int engagement = PreferenceManager.getEngagementCountForTooltip();
                                if (engagement == 2) {
                                    PreferenceManager.setEngagementCountForTooltip(0);
                                    setMissingProfileFlags();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackAppRatingPrompt(engagementCount, "flowException", "" + e.toString());
                        int tmpCount = PreferenceManager.getEngagementCountForTooltip();
                        if (tmpCount <= 1) {
                            PreferenceManager.setEngagementCountForTooltip(tmpCount + 1);
                        }
                        int engagement = PreferenceManager.getEngagementCountForTooltip();
                        if (engagement == 2) {
                            PreferenceManager.setEngagementCountForTooltip(0);
                            setMissingProfileFlags();
                        }
                    }
                } else {
                    // Same counter step as in the failure paths: from 0 it becomes 1, and from 1
                    // it becomes 2, is reset to 0 and calls setMissingProfileFlags.
                    int tmpCount = PreferenceManager.getEngagementCountForTooltip();
                    if (tmpCount <= 1) {
                        PreferenceManager.setEngagementCountForTooltip(tmpCount + 1);
                    }
                    int engagement = PreferenceManager.getEngagementCountForTooltip();
                    if (engagement == 2) {
                        PreferenceManager.setEngagementCountForTooltip(0);
                        setMissingProfileFlags();
                    }
                }
            } else if (requestCode == joinRequestCode && resultCode == RESULT_OK) {
                // A completed join nudge applies the same in-place membership update as
                // channelJoinedReceiver, then clicks the creation button so posting goes on
                // without another tap.
                channelData.getCreationRules().setShowJoinNudgeOnPost(false);
                channelData.getCreationRules().setShowJoinNudgeOnComment(false);
                channelData.setUserRole("user");
                if (channelData.isTagModel()) {
                    joinCard.setVisibility(View.VISIBLE);
                    joinCardTop.setVisibility(View.VISIBLE);
                    joinCardTopProgress.setVisibility(View.GONE);
                    joinCardProgress.setVisibility(View.GONE);
                    inviteIconTop.setVisibility(View.GONE);
                    inviteIcon.setVisibility(View.GONE);
                    settingIcon.setVisibility(View.GONE);
                    setting2Icon.setVisibility(View.GONE);
                    menu2Icon.setVisibility(View.GONE);
                    menuIcon.setVisibility(View.GONE);
                    joinCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    joinCardTop.setCardBackgroundColor(Color.parseColor("#FFFFFF"));

                    joinCard.getChildAt(0).setBackgroundResource(R.drawable.tag_unfollow_bg_19dp);
                    joinCardTop.getChildAt(0).setBackgroundResource(R.drawable.tag_unfollow_bg_16dp);
                    try {
                        // 1. Get the background drawable of the child view
                        Drawable mainViewDrawable = joinCard.getChildAt(0).getBackground();
                        Drawable mainViewDrawable2 = joinCardTop.getChildAt(0).getBackground();

                        // 2. Cast it to GradientDrawable
                        GradientDrawable gradientDrawable = (GradientDrawable) mainViewDrawable;
                        GradientDrawable gradientDrawable2 = (GradientDrawable) mainViewDrawable2;

                        // 3. Change the stroke
                        // Parameters: (int width, int color)
                        int strokeWidthPx = Commons.INSTANCE.dpToPx(1);
                        gradientDrawable.setStroke(strokeWidthPx, Color.parseColor(channelData.getColorCode()));
                        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));

                        gradientDrawable2.setStroke(strokeWidthPx, Color.parseColor(channelData.getColorCode()));
                        gradientDrawable2.setColor(Color.parseColor("#FFFFFF"));

                        joinCardTopText.setTextColor(Color.parseColor(channelData.getColorCode()));
                        joinCardText.setTextColor(Color.parseColor(channelData.getColorCode()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 1. Get the background drawable of the child view
                        Drawable mainViewDrawable = joinCard.getChildAt(0).getBackground();
                        Drawable mainViewDrawable2 = joinCardTop.getChildAt(0).getBackground();

                        // 2. Cast it to GradientDrawable
                        GradientDrawable gradientDrawable = (GradientDrawable) mainViewDrawable;
                        GradientDrawable gradientDrawable2 = (GradientDrawable) mainViewDrawable2;

                        // 3. Change the stroke
                        // Parameters: (int width, int color)
                        int strokeWidthPx = Commons.INSTANCE.dpToPx(1);
                        gradientDrawable.setStroke(strokeWidthPx, Color.parseColor("#915B4A"));
                        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));

                        gradientDrawable2.setStroke(strokeWidthPx, Color.parseColor("#915B4A"));
                        gradientDrawable2.setColor(Color.parseColor("#FFFFFF"));

                        joinCardTopText.setTextColor(Color.parseColor("#915B4A"));
                        joinCardText.setTextColor(Color.parseColor("#915B4A"));
                    }
                    joinCardTopText.setText(Utility.getLocalizedString(this, "str_unfollow_tag", R.string.str_unfollow_tag));
                    joinCardText.setText(Utility.getLocalizedString(this, "str_unfollow_tag", R.string.str_unfollow_tag));
                } else {
                    joinCard.setVisibility(View.VISIBLE);
                    joinCardTop.setVisibility(View.VISIBLE);
                    joinCardTopText.setText(Utility.getLocalizedString(this, "str_add_member", R.string.str_add_member));
                    joinCardText.setText(Utility.getLocalizedString(this, "str_add_member", R.string.str_add_member));
                    inviteIcon.setVisibility(View.VISIBLE);
                    inviteIconTop.setVisibility(View.VISIBLE);
                    settingIcon.setVisibility(View.GONE);
                    setting2Icon.setVisibility(View.GONE);
                    menu2Icon.setVisibility(View.VISIBLE);
                    menuIcon.setVisibility(View.VISIBLE);
                }
                // The static role is updated and the feed item notified before the creation flow
                // is reopened by the button click that follows.
                Constants.channelRole = channelData.getUserRole();
                if (!TextUtils.isEmpty(storyIndex) && !TextUtils.isEmpty(contentIndex)) {
                    Intent intent1 = new Intent("channel_joined_from_circle_list");
                    intent1.putExtra("storyIndex", storyIndex);
                    intent1.putExtra("contentIndex", contentIndex);
                    intent1.putExtra("joined", true);
                    sendBroadcast(intent1);
                }

                //Open the creation flow automatically
                creationButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each fragment in the adapter receives the result, even when the activity already
            // acted on it above.
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    pagerAdapter.getItem(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a login from openCreationFlow and clears the static login callback so it cannot
     * run twice.
     */
    private void openJoinNudgeActivity() {
        try {
            Intent intent = new Intent(ChannelActivity.this, JoinNudgeActivity.class);
            intent.putExtra("source", "post");
            intent.putExtra("channelId", channelId);
            startActivityForResult(intent, joinRequestCode);
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }

    /**
     * Runs after a login from openCreationFlow's guest branch. It opens channel selection and then
     * clears the static login callback.
     */
    private void openChannelSelection() {
        try {
            Intent channelSelectionIntent = new Intent(ChannelActivity.this, ChannelSelectionActivity.class);
            channelSelectionIntent.putExtra("postSource", "channel_floating_tab");
            channelSelectionIntent.putExtra("isOnlyAdmin", true);
            channelSelectionIntent.putExtra("displayMessage", channelData.getCreationRules().getDisplayMessage());
            channelSelectionIntent.putExtra("shouldRedirectToCreation", false);
            channelSelectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(channelSelectionIntent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }

    public final void setupQuoteSwitchers() {
        // Each switcher needs its factory before setCurrentText, because TextSwitcher builds its
        // two child TextViews from it and setCurrentText writes into one of them.
        try {
            // Setup ViewFactory for quoteSwitcher
            quoteSwitcher.setFactory(() -> {
                TextView textView = new TextView(ChannelActivity.this);
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);
                textView.setLineSpacing(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 1.0f);
                return textView;
            });

            // Setup ViewFactory for authorSwitcher
            authorSwitcher.setFactory(() -> {
                TextView textView = new TextView(ChannelActivity.this);
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.setTextColor(Color.parseColor("#004D91"));
                return textView;
            });

            // Set entry/exit animations for both switchers
            Animation in = AnimationUtils.loadAnimation(ChannelActivity.this, android.R.anim.slide_in_left);
            Animation out = AnimationUtils.loadAnimation(ChannelActivity.this, android.R.anim.slide_out_right);

            quoteSwitcher.setInAnimation(in);
            quoteSwitcher.setOutAnimation(out);
            authorSwitcher.setInAnimation(in);
            authorSwitcher.setOutAnimation(out);
            //Load quotes json from asset
            String json = Utility.readAssetAsString(this, "quotes.json");
            // The quotes asset is read and parsed on every call. Hindi and Malayalam users get a
            // random quote from their list, and every other language gets the localized default
            // text. An empty list makes nextInt(0) throw, which is caught here.
            Gson gson = new Gson();
            QuoteWrapper wrapper = gson.fromJson(json, QuoteWrapper.class);
            if (PreferenceManager.getLanguageCode() != null) {
                switch (PreferenceManager.getLanguageCode()) {
                    case "hi_IN": {
                        List<QuoteItem> quotes = wrapper.getHiQuotes().getQuotes();
                        QuoteItem selected = quotes.get(new Random().nextInt(quotes.size()));
                        quoteSwitcher.setCurrentText(selected.getQuote());
                        authorSwitcher.setCurrentText("-" + selected.getAuthor());
                        break;
                    }
                    case "ml_IN": {
                        List<QuoteItem> quotes = wrapper.getMlQuotes().getQuotes();
                        QuoteItem selected = quotes.get(new Random().nextInt(quotes.size()));
                        quoteSwitcher.setCurrentText(selected.getQuote());
                        authorSwitcher.setCurrentText("-" + selected.getAuthor());
                        break;
                    }
                    default:
                        // Default fallback text
                        quoteSwitcher.setCurrentText(Utility.getLocalizedString(this, "text_quotation", R.string.text_quotation));
                        authorSwitcher.setCurrentText(Utility.getLocalizedString(this, "text_author", R.string.text_author));
                        break;
                }
            } else {
                // Default fallback text
                quoteSwitcher.setCurrentText(Utility.getLocalizedString(this, "text_quotation", R.string.text_quotation));
                authorSwitcher.setCurrentText(Utility.getLocalizedString(this, "text_author", R.string.text_author));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This separate try makes the loading overlay appear even when the quote setup above
        // failed.
        try {
            appBarLayout.setVisibility(View.GONE);
            floatingHeader.setVisibility(View.GONE);
            viewPagerContainer.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            backOverlay.setVisibility(View.VISIBLE);
            quotesLayout.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a join or leave for the stored profile's user id. The dialog argument tells the two
     * callers apart: leave passes the progress dialog, which is dismissed on failure, and the join
     * card passes null, so the card's text is restored instead. If no profile is stored, the
     * exception is caught before any request is sent.
     */
    public final void joinOrLeaveChannel2(String action, AlertDialog cleanAlertDialog) {
        try {
            JoinLeaveRequest requestBody = new JoinLeaveRequest();
            requestBody.setAction(action);
            requestBody.setUserId(PreferenceManager.getProfileInfo().getId());
            circleServiceProvider2.get().joinOrLeaveChannel(channelId, requestBody).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        if (response.body() != null && response.body().isSuccess()) {
                            //Refresh profile and dismiss the dialog
                            refreshProfileThenFinish(action, cleanAlertDialog);
                        } else {
                            if (cleanAlertDialog != null) {
                                cleanAlertDialog.dismiss();
                            } else {
                                showJoinProgressRestore();
                            }
                            Toast.makeText(ChannelActivity.this, Utility.getLocalizedString(ChannelActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable throwable) {
                    try {
                        if (cleanAlertDialog != null) {
                            cleanAlertDialog.dismiss();
                        } else {
                            showJoinProgressRestore();
                        }
                        Toast.makeText(ChannelActivity.this, Utility.getLocalizedString(ChannelActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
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
     * Refreshes the stored profile after a membership change so other screens see the new channel
     * list. Every path, including a failed refresh or no stored profile id, dismisses the dialog
     * and calls finishWithJoinResult.
     */
    public final void refreshProfileThenFinish(String action, AlertDialog alertDialog) {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && !TextUtils.isEmpty(profile.getId())) {
                circleServiceProvider2.get().getUserProfileFromId(profile.getId()).clone().enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        try {
                            if (response.body() != null && response.body().getSuccess() && response.body().getProfile() != null) {
                                // The profile is stored three ways: raw, as the sign-in profile,
                                // and converted to the Profile entity.
                                PreferenceManager.setProfile(response.body().getProfile());
                                PreferenceManager.setSignInProfile(response.body().getProfile());
                                PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(response.body().getProfile()));
                            }
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                            finishWithJoinResult(action);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable throwable) {
                        try {
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                            finishWithJoinResult(action);
                            throwable.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                finishWithJoinResult(action);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            finishWithJoinResult(action);
        }
    }

    /**
     * Shows a toast for the action and tells the feed item the new joined state. It then
     * relaunches this screen for the same channel and finishes, so the new role is drawn by a
     * fresh load rather than updated in place.
     */
    public final void finishWithJoinResult(String action) {
        try {
            if ("join".equals(action)) {
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_channel_joined", R.string.str_channel_joined), Toast.LENGTH_SHORT).show();
                if (!TextUtils.isEmpty(storyIndex) && !TextUtils.isEmpty(contentIndex)) {
                    Intent intent1 = new Intent("channel_joined_from_circle_list");
                    intent1.putExtra("storyIndex", storyIndex);
                    intent1.putExtra("contentIndex", contentIndex);
                    intent1.putExtra("joined", true);
                    sendBroadcast(intent1);
                }
            } else if ("leave".equals(action)) {
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_channel_left", R.string.str_channel_left), Toast.LENGTH_SHORT).show();
                if (!TextUtils.isEmpty(storyIndex) && !TextUtils.isEmpty(contentIndex)) {
                    Intent intent1 = new Intent("channel_joined_from_circle_list");
                    intent1.putExtra("storyIndex", storyIndex);
                    intent1.putExtra("contentIndex", contentIndex);
                    intent1.putExtra("joined", false);
                    sendBroadcast(intent1);
                }
            }
            Intent intent1 = new Intent(this, ChannelActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("channelId", channelId);
            if (!TextUtils.isEmpty(storyIndex) && !TextUtils.isEmpty(contentIndex)) {
                intent1.putExtra("storyIndex", storyIndex);
                intent1.putExtra("contentIndex", contentIndex);
            }
            // A join on a channel that asks for the animation passes the flag, plus the tag-style
            // flag, so the new instance's onCreate shows the joined dialog.
            if (action.equals("join") && channelData.isShowJoinAnimation()) {
                intent1.putExtra("showJoinAnimation", true);
                if (channelData.isTagModel()) {
                    intent1.putExtra("isTagModel", true);
                }
            }
            startActivity(intent1);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The visible spinner acts as an in-flight guard, so repeated taps send no second request. A
     * tag-style channel toggles: role "user" leaves, anything else joins. An ordinary channel only
     * ever joins here.
     */
    public final void handleJoinAction() {
        try {
            if (channelData.isTagModel()) {
                if (joinCardProgress.getVisibility() != View.VISIBLE) {
                    showTagJoinProgress();
                    if (!TextUtils.isEmpty(channelData.getUserRole()) && channelData.getUserRole().equals("user")) {
                        joinOrLeaveChannel2("leave", null);
                    } else {
                        joinOrLeaveChannel2("join", null);
                    }
                }
            } else {
                if (joinCardProgress.getVisibility() != View.VISIBLE) {
                    showJoinProgress();
                    joinOrLeaveChannel2("join", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleFollowAction(String action) {
    }

    /**
     * Runs after a login made from the expanded join card. It applies the same touchpoint check as
     * a logged-in tap, then clears the static callback.
     */
    private void joinCircleAfterLogin() {
        try {
            if (Utility.hasTouchPointAction("circleJoin")) {
                Intent intent = new Intent(this, TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "circleJoin");
                startActivity(intent);
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            } else {
                handleJoinAction();
                trackChannelJoin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }

    /**
     * Runs after a login made from the top join card. It behaves like joinCircleAfterLogin and
     * also clears the callback.
     */
    private void joinChannelAfterLogin() {
        try {
            if (Utility.hasTouchPointAction("circleJoin")) {
                Intent intent = new Intent(this, TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "circleJoin");
                startActivity(intent);
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            } else {
                handleJoinAction();
                trackChannelJoin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }

    /**
     * Swaps both cards' labels for spinners while a request runs. handleJoinAction reads the
     * spinner's visibility as its busy flag.
     */
    public final void showJoinProgress() {
        try {
            joinCardProgress.setVisibility(View.VISIBLE);
            joinCardTopProgress.setVisibility(View.VISIBLE);
            joinCardText.setVisibility(View.GONE);
            joinCardTopText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Undoes showJoinProgress after a failed join, so the card can be tapped again.
     */
    public final void showJoinProgressRestore() {
        try {
            joinCardProgress.setVisibility(View.GONE);
            joinCardTopProgress.setVisibility(View.GONE);
            joinCardText.setVisibility(View.VISIBLE);
            joinCardTopText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a tag-style card, a following user sees the outlined white button, so the spinner uses
     * the channel colour (or the fallback). Otherwise the card is filled with colour, so the
     * spinner is white.
     */
    public final void showTagJoinProgress() {
        try {
            joinCardProgress.setVisibility(View.VISIBLE);
            joinCardTopProgress.setVisibility(View.VISIBLE);
            joinCardText.setVisibility(View.GONE);
            joinCardTopText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(channelData.getUserRole()) && TextUtils.equals(channelData.getUserRole(), "user")) {
                try {
                    if (joinCardProgress.getIndeterminateDrawable() != null) {
                        joinCardProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(channelData.getColorCode()), PorterDuff.Mode.SRC_IN);
                    }
                    if (joinCardTopProgress.getIndeterminateDrawable() != null) {
                        joinCardTopProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(channelData.getColorCode()), PorterDuff.Mode.SRC_IN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (joinCardProgress.getIndeterminateDrawable() != null) {
                        joinCardProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#915B4A"), PorterDuff.Mode.SRC_IN);
                    }
                    if (joinCardTopProgress.getIndeterminateDrawable() != null) {
                        joinCardTopProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#915B4A"), PorterDuff.Mode.SRC_IN);
                    }
                }
            } else {
                if (joinCardProgress.getIndeterminateDrawable() != null) {
                    joinCardProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
                }
                if (joinCardTopProgress.getIndeterminateDrawable() != null) {
                    joinCardTopProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void showTooltip(ChannelTooltip channelTooltip) {
        try {
            // invite points at the menu icon, creation shows above the creation button, and join
            // points at the join card. Unknown actions do nothing, and a null action throws and is
            // caught.
            switch (channelTooltip.getAction()) {
                case "invite":
                    if (menu2Icon.getVisibility() == View.VISIBLE) {
                        menu2Icon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                try {
                                    // Waits for a layout pass that gives the anchor some width.
                                    // The listener removes itself after its first call, so if the
                                    // anchor is 10 px wide or less at that moment, no tooltip is
                                    // shown.
                                    if (menu2Icon.getWidth() > 10) {
                                        Rect r = new Rect();
                                        menu2Icon.getGlobalVisibleRect(r);
                                        int centerX = r.right + r.left;
                                        showTooltipAtView(menu2Icon, centerX, "channel_invite" + "////" + channelTooltip.getDisplay());
                                    }
                                    menu2Icon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
                case "creation":
                    if (creationButton.getVisibility() == View.VISIBLE) {
                        creationButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                try {
                                    if (creationButton.getWidth() > 10) {
                                        Rect r = new Rect();
                                        creationButton.getGlobalVisibleRect(r);
                                        int centerX = r.right + r.left;
                                        showTooltipAboveView(creationButton, centerX, "channel_creation_icon" + "////" + channelTooltip.getDisplay());
                                    }
                                    creationButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
                case "join":
                    if (joinCard.getVisibility() == View.VISIBLE) {
                        joinCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                try {
                                    if (joinCard.getWidth() > 10) {
                                        Rect r = new Rect();
                                        joinCard.getGlobalVisibleRect(r);
                                        int centerX = r.right + r.left;
                                        showTooltipAtView(joinCard, centerX, "channel_join" + "////" + channelTooltip.getDisplay());
                                    }
                                    joinCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showStorySuccessDialog() {
        try {
            Dialog dialog = new StorySuccessOverlayDialog(ChannelActivity.this);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void collapseAppBarLayout() {
        try {
            Log.d(TAG, "collapseAppBarLayout called");
            // The one-argument setExpanded collapses the bar with the default animation.
            appBarLayout.setExpanded(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showCreationPointingPopup() {
        try {
            // Only owners get the pointing hand. A null role throws and is caught, so no popup is
            // shown.
            if (channelData.getUserRole().equals("owner")) {
                View anchorView = creationButton;
                creationPointingPopup = new CreationPointingPopupWindow(this, anchorView);
                creationPointingPopup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                int pHeight = creationPointingPopup.getContentView().getMeasuredHeight();
                creationPointingPopup.setOnDismissListener(() -> resetPointingHandShown());
                // The popup is moved left of the anchor by the anchor's width plus 30 dp, and up
                // by the anchor's height minus 10 dp. Example at density 2 with a 112 px anchor:
                // offsetX is -(112 + 60) = -172 px.
                int offsetY = -anchorView.getHeight() + dpToPx(10);
                int offsetX = -(anchorView.getWidth() + dpToPx(30));
                creationPointingPopup.showAsDropDown(anchorView, offsetX, offsetY, Gravity.NO_GRAVITY);
                // Stays true until the popup's dismiss listener resets it, which blocks repeat
                // popups from creationPointingReceiver.
                pointingHandShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismissCreationPointingPopup() {
        try {
            // A popup that was never created throws here, and the exception is caught.
            creationPointingPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetPointingHandShown() {
        pointingHandShown = false;
    }

    public final int dpToPx(int dp) {
        // Uses the system density and truncates. Example: 10 dp at density 2.75 is 27.5, which
        // becomes 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Registered as not exported, so only broadcasts from inside this app reach these
        // receivers. ContextCompat chooses the registration call that fits the device's API level.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    public final void showCreationCardAnimation() {
        try {
            // Runs only when the channel wants the animation, no animation is running and the
            // title is currently hidden. Otherwise the call does nothing.
            if (channelData.isShowCreationAnimation() && !creationAnimating && creationText.getVisibility() != View.VISIBLE) {
                int h = ((View) creationText.getParent()).getHeight();

                int widthSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                creationText.measure(widthSpec, heightSpec);
                // The width captured in bindChannelData is kept. The measurement here only fills
                // it in when nothing was captured.
                if (creationCardWidth == 0) {
                    creationCardWidth = creationText.getMeasuredWidth();
                }
                Log.d("wecwdwc: ", "showCreationCardTitle targetWidth: " + creationCardWidth);

                creationText.getLayoutParams().width = 1;
                creationText.setVisibility(View.VISIBLE);
                Animation a = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        try {
                            Log.d("wecwdwc: ", "showCreationCardTitle interpolatedTime: " + interpolatedTime);
                            // The width grows linearly from 0 to the full width, then switches to
                            // WRAP_CONTENT on the last frame so later text changes can resize it.
                            // Example: a 200 px target at the halfway point gives 100 px.
                            creationText.getLayoutParams().width = interpolatedTime == 1
                                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                                    : (int) (creationCardWidth * interpolatedTime);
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
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        creationAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        creationAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The duration in milliseconds equals the width in dp: 300 px at density 2 gives
                // 150 ms, so wider titles take longer.
                a.setDuration((int) (creationCardWidth / creationText.getContext().getResources().getDisplayMetrics().density));
                creationText.startAnimation(a);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideCreationCardTitle() {
        try {
            // Runs only when the animation is enabled, nothing is running and the title is not
            // already gone.
            if (channelData.isShowCreationAnimation() && !creationAnimating && creationText.getVisibility() != View.GONE) {
                if (creationCardWidth == 0) {
                    creationCardWidth = creationText.getMeasuredWidth();
                }
                int initialWidth = creationCardWidth;
                Log.d("wecwdwc: ", "hideCreationCardTitle initialWidth: " + initialWidth);
                Animation a = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        try {
                            Log.d("wecwdwc: ", "hideCreationCardTitle interpolatedTime: " + interpolatedTime);
                            // The width shrinks linearly to 0, and the last frame makes the title
                            // GONE. The width is not restored, because the show animation sets its
                            // own starting width.
                            if (interpolatedTime == 1) {
                                // Animation finished → set GONE
                                creationText.setVisibility(View.GONE);
                            } else {
                                // Shrink width (in pixels)
                                creationText.getLayoutParams().width = initialWidth - (int) (initialWidth * interpolatedTime);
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
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        creationAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        creationAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                });
                // Uses the same width-in-dp duration rule as the show animation, so both
                // directions take the same time.
                a.setDuration((int) (initialWidth / creationText.getContext().getResources().getDisplayMetrics().density));
                creationText.startAnimation(a);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showFloatingHeader() {
        try {
            // Enters only from a hidden state, so repeated scroll reports do not restart the
            // animation.
            if (floatingHeader.getVisibility() != View.VISIBLE) {
                floatingHeader.setVisibility(View.VISIBLE);
                Animation a = AnimationUtils.loadAnimation(ChannelActivity.this, R.anim.entry_from_top);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // The height is taken once, after the first entry animation, and feeds
                            // the threshold of the app bar offset listener. Until then the top tab
                            // strip appears only at full collapse.
                            if (floatingHeaderHeight == 0) {
                                floatingHeaderHeight = floatingHeader.getHeight();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                floatingHeader.startAnimation(a);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideFloatingHeader() {
        try {
            // The header is set GONE first and the exit animation then plays on it.
            if (floatingHeader.getVisibility() == View.VISIBLE) {
                floatingHeader.setVisibility(View.GONE);
                Animation a = AnimationUtils.loadAnimation(ChannelActivity.this, R.anim.exit_from_top);
                floatingHeader.startAnimation(a);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runOnResume(Function0<Unit> action) {
        // Runs the action at once while the screen is visible. Otherwise it is kept in the single
        // pendingResumeAction slot, replacing any earlier one, until onResume.
        if (isActivityVisible) {
            action.invoke();
        } else {
            pendingResumeAction = action;
        }
    }

    public final void showChooseThanaDialog() {
        try {
            // The location dialog gets this activity's CreationViewModel, a new
            // EditProfileViewModel, analytics, and thanaActionName as its action name.
            EditProfileViewModel editProfileViewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
            Dialog locationDialog = new ChooseThanaDialog(this, creationViewModel, editProfileViewModel);
            ((ChooseThanaDialog) locationDialog).setAnalytics(clevertapRepositoryProvider2.get(), clevertapUtilsProvider2.get());
            ((ChooseThanaDialog) locationDialog).setActionName(thanaActionName);
            locationDialog.setCancelable(true);
            locationDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isLocationAvailable() {
        // Returns true only when the stored profile has a location with a non-empty id. A missing
        // profile or location throws and is treated as false.
        boolean result = true;
        try {
            String location = PreferenceManager.getProfileInfo().getLocation().getId();
            if (TextUtils.isEmpty(location)) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
