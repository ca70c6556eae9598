package news.circle.circle.view.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.flexbox.FlexboxLayout;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.widget.LinearListViewLayout;

/**
 * Post detail screen; the code here binds story headers and loads a random image over a coloured
 * shape.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, androidx.arch.core.util.Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public AppCompatImageView imageView;
    public ProgressBar progressBar;
    public FrameLayout frameLayout;
    public boolean isActive;
    public String primaryValue;
    public String secondaryValue;
    public boolean isReady;
    public CardView cardView;

    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider5;

    // Random placeholder.
    public String[] cardColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};

    public CompositeDisposable disposables3;

    public TextView titleText;
    public TextView subtitleText2;

    public RequestManager requestManager;

    /**
     * Fills headerLayout for one story, choosing the sequential or non-sequential views and
     * binding name, tick, reward chips, channel, locality and time.
     */
    public void bindHeader(Story story, LinearLayoutCompat headerLayout) {
        // Any exception here is only printed, so the header can be left half bound, with the views
        // not yet reached unchanged.
        try {
            // A sequential header needs non-null tag info with isSequentialHeader set; every other
            // story, including one with null tag info, takes the non-sequence branch. Each branch
            // hides the other's containers, so the same header layout can be bound for either
            // kind.
            if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {
                headerLayout.findViewById(R.id.non_sequence_top_linear).setVisibility(View.GONE);
                headerLayout.findViewById(R.id.non_sequence_flex).setVisibility(View.GONE);
                FlexboxLayout flexBoxLayout = headerLayout.findViewById(R.id.flex_box);
                flexBoxLayout.setVisibility(View.VISIBLE);
                Utility.addHeaderViews(headerLayout,story);
                LinearLayoutCompat cBadgeLayout = flexBoxLayout.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = flexBoxLayout.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = flexBoxLayout.findViewById(R.id.cBadgeLabel);

                LinearLayoutCompat cRoleLayout = flexBoxLayout.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = flexBoxLayout.findViewById(R.id.cRoleLabel);

                AppCompatTextView inText = flexBoxLayout.findViewById(R.id.inText);
                AppCompatImageView profileTick = flexBoxLayout.findViewById(R.id.profileTick);
                AppCompatTextView postedText = flexBoxLayout.findViewById(R.id.postedText);

                AppCompatTextView cName;
                AppCompatTextView profileName;

                // With a tag model the two views trade roles. The profile name goes into the
                // R.id.cName view and the channel name into R.id.profileName. The click listeners
                // below follow the variables, not the ids.
                if(story.getTagInfo() != null && story.getTagInfo().isTagModel()){
                    cName = flexBoxLayout.findViewById(R.id.profileName);
                    profileName = flexBoxLayout.findViewById(R.id.cName);
                }else{
                    cName = flexBoxLayout.findViewById(R.id.cName);
                    profileName = flexBoxLayout.findViewById(R.id.profileName);
                }


                Profile profile = story.getProfile();
                String name = Utility.getProfileDisplayName(profile);
                profileName.setText(name);
                profileName.setVisibility(View.VISIBLE);
                // The tick needs all four: a profile, verified, a badge, and showVerified on the
                // story. The name above is set from getProfileDisplayName even when the profile is
                // null.
                if (profile != null && profile.isVerified() && profile.getBadge() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick,
                            profile.getVerificationImageUrl());
                } else {
                    profileTick.setVisibility(View.GONE);
                }

                List<CreatorReward> rewards = story.getCreatorRewards();
                // With no rewards both chips are hidden. With exactly one, it goes in the badge
                // when it has a deeplink and in the role chip otherwise. With two or more, the
                // first is the badge and the second the role.
                if (rewards != null && rewards.size() > 0) {
                    if (rewards.size() == 1) {
                        CreatorReward reward = rewards.get(0);
                        if (!TextUtils.isEmpty(reward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(reward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon).load(reward.getIcon())
                                        .priority(Priority.HIGH)
                                        .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                                        .into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }

                            cBadgeLabel.setText(reward.getLabel());
                            // Colours arrive as strings, and Color.parseColor throws on null or an
                            // unparseable value. Then text, 0.5dp stroke and fill all fall back to
                            // grey on white, even if the outline colour alone was valid. The
                            // background must be a GradientDrawable, or the fallback cast throws
                            // as well and the outer catch ends the whole bind.
                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor("#777777"));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                            }

                            // The badge handler depends on the case: onContributorBadgeClicked for
                            // a single reward, onContributorBadgeTapped for two or more.
                            cBadgeLayout.setOnClickListener(v -> onContributorBadgeClicked(story, reward, v));
                        } else {
                            // Without a deeplink the single reward is shown in the role chip, and
                            // no click listener is set on it here.
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);
                            cRoleLabel.setText(reward.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor("#777777"));
                                ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else {
                        // Only the first two rewards are read; anything past index 1 is ignored.
                        CreatorReward reward = rewards.get(0);
                        CreatorReward reward1 = rewards.get(1);
                        // Badge.
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(reward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon).load(reward.getIcon())
                                    .priority(Priority.HIGH)
                                    .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                                    .into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(reward.getLabel());
                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor(reward.getOutlineColor()));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor("#777777"));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                        }

                        // In the two-reward case the badge is clickable even when the first reward
                        // has no deeplink.
                        cBadgeLayout.setOnClickListener(v -> onContributorBadgeTapped(story, reward, v));

                        // Role.
                        cRoleLabel.setText(reward1.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(reward1.getOutlineColor()));
                            ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor(reward1.getOutlineColor()));
                            ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor(reward1.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor("#777777"));
                            ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }



                // Without channel info, the channel name, inText and postedText are all hidden
                // together.
                ChannelInfo channelInfo = story.getChannelInfo();
                if (channelInfo != null) {

                    if (!TextUtils.isEmpty(channelInfo.getName())) {
                        cName.setText(channelInfo.getName());
                        cName.setVisibility(View.VISIBLE);
                    } else {
                        cName.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(channelInfo.getInitialSubText())) {
                        inText.setText(channelInfo.getInitialSubText());
                        inText.setVisibility(View.VISIBLE);
                    } else {
                        inText.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(channelInfo.getSubText())) {
                        postedText.setText(channelInfo.getSubText());
                        postedText.setVisibility(View.VISIBLE);
                    } else {
                        postedText.setVisibility(View.GONE);
                    }
                } else {
                    cName.setVisibility(View.GONE);
                    inText.setVisibility(View.GONE);
                    postedText.setVisibility(View.GONE);
                }

                profileName.setOnClickListener(v -> onStoryProfileClicked(story, v));
                cName.setOnClickListener(v -> onFeedChannelClicked(story, v));

            } else {
                // Here the profile name and chips sit in the top row, while channel, locality and
                // time sit in the bottom flex box. This layout puts the profile name in R.id.cName
                // and has no inText or postedText.
                headerLayout.findViewById(R.id.flex_box).setVisibility(View.GONE);
                LinearLayoutCompat topContainer =
                        headerLayout.findViewById(R.id.non_sequence_top_linear);
                FlexboxLayout bottomFlexBox = headerLayout.findViewById(R.id.non_sequence_flex);
                bottomFlexBox.setVisibility(View.VISIBLE);
                topContainer.setVisibility(View.VISIBLE);
                AppCompatTextView profileName =
                        topContainer.findViewById(R.id.cName);
                AppCompatImageView profileTick =
                        topContainer.findViewById(R.id.profileTick);
                LinearLayoutCompat cRoleLayout = topContainer.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = topContainer.findViewById(R.id.cRoleLabel);
                LinearLayoutCompat cBadgeLayout = topContainer.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = topContainer.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = topContainer.findViewById(R.id.cBadgeLabel);
                AppCompatTextView ncLocality =
                        bottomFlexBox.findViewById(R.id.ncLocality);
                AppCompatTextView ncChannel =
                        bottomFlexBox.findViewById(R.id.ncChannel);
                AppCompatTextView ncTime =
                        bottomFlexBox.findViewById(R.id.ncTime);

                Profile profile = story.getProfile();
                String name = Utility.getProfileDisplayName(profile);
                profileName.setText(name);
                profileName.setVisibility(View.VISIBLE);
                if (profile != null && profile.isVerified() && profile.getBadge() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick,
                            profile.getVerificationImageUrl());
                } else {
                    profileTick.setVisibility(View.GONE);
                }

                List<CreatorReward> rewards = story.getCreatorRewards();
                if (rewards != null && rewards.size() > 0) {
                    if (rewards.size() == 1) {
                        CreatorReward reward = rewards.get(0);
                        if (!TextUtils.isEmpty(reward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(reward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon).load(reward.getIcon())
                                        .priority(Priority.HIGH)
                                        .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                                        .into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }

                            cBadgeLabel.setText(reward.getLabel());
                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor("#777777"));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                            }

                            cBadgeLayout.setOnClickListener(v -> onBadgeClicked(story, reward, v));
                        } else {
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);
                            cRoleLabel.setText(reward.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor("#777777"));
                                ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else {
                        CreatorReward reward = rewards.get(0);
                        CreatorReward reward1 = rewards.get(1);
                        // Badge.
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(reward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon).load(reward.getIcon())
                                    .priority(Priority.HIGH)
                                    .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                                    .into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(reward.getLabel());
                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor(reward.getOutlineColor()));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor("#777777"));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                        }

                        // This branch uses onFeedBadgeClicked for two rewards, while the
                        // single-reward case uses onBadgeClicked.
                        cBadgeLayout.setOnClickListener(v -> onFeedBadgeClicked(story, reward, v));

                        // Role.
                        cRoleLabel.setText(reward1.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(reward1.getOutlineColor()));
                            ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor(reward1.getOutlineColor()));
                            ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor(reward1.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor("#777777"));
                            ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }




                ChannelInfo channelInfo = story.getChannelInfo();
                if (channelInfo != null) {
                    if (!TextUtils.isEmpty(channelInfo.getName())) {
                        ncChannel.setText(channelInfo.getName());
                        ncChannel.setVisibility(View.VISIBLE);
                    } else {
                        ncChannel.setVisibility(View.GONE);
                    }
                } else {
                    ncChannel.setVisibility(View.GONE);
                }


                // Index 0 gates the locality text, index 1 the time-ago text from the story's sort
                // date. Each getter is only called when its flag is true.
                boolean []isLocality = {ViewUtils.hasStoryLocality(story), ViewUtils.hasSortDate(story)};
                if (isLocality[0]) {
                    ncLocality.setVisibility(View.VISIBLE);
                    ncLocality.setText(story.getStoryLocality().getTehsil());
                } else {
                    ncLocality.setVisibility(View.GONE);
                }

                if (isLocality[1]) {
                    ncTime.setVisibility(View.VISIBLE);
                    ncTime.setText(Utility.getTimeAgo(this,story.getTime().getSortDate().getTime()));
                } else {
                    ncTime.setVisibility(View.GONE);
                }

                // The bottom box is made visible above on every bind and collapsed here only when
                // channel, locality and time are all GONE.
                if(ncChannel.getVisibility() == View.GONE && ncLocality.getVisibility() == View.GONE && ncTime.getVisibility() == View.GONE){
                    bottomFlexBox.setVisibility(View.GONE);
                }

                // These handlers differ from the sequential branch: onFeedProfileClicked,
                // onFeedChannelOpened and onFeedLocationClicked.
                profileName.setOnClickListener(v -> onFeedProfileClicked(story, v));
                ncChannel.setOnClickListener(v -> onFeedChannelOpened(story, v));
                ncLocality.setOnClickListener(v -> onFeedLocationClicked(story, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows a random image from the list over a random coloured placeholder and swaps the views after five seconds.
    public final void loadRandomPlaceholder(CardView cardView,
                                       AppCompatImageView fadeOutIv,
                                       AppCompatImageView storyImageView1,
                                       List<String> images) {
        // The card is hidden and the image view shown before loading starts, so the image view is
        // on screen while the request runs.
        cardView.setVisibility(View.GONE);
        storyImageView1.setVisibility(View.VISIBLE);

        Random r = new Random();
        // images must be non-empty: nextInt(0) throws IllegalArgumentException, and a null list
        // throws NullPointerException. Neither is caught in this method.
        String randomItem = images.get(r.nextInt(images.size()));

        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().b(true).a();

        // getWidth and getHeight return 0 before fadeOutIv has been laid out. These sizes feed
        // both the coloured shape and the override below.
        int width = fadeOutIv.getWidth();
        int height = fadeOutIv.getHeight();

        // The bound 4 matches the length of cardColors. A colour added to the array is never
        // picked unless this bound changes, and removing one can throw
        // ArrayIndexOutOfBoundsException.
        int i = new Random().nextInt(4);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(cardColors[i]));
        shape.setSize(width, height);
        // The same shape drawable is loaded as its own request and handed into the chain alongside
        // the real image.
        RequestBuilder<Drawable> thumbnailRequest = requestManager.load(shape);
        // startTime is taken before the request is built, so each report covers the whole load.
        // For example, a start at 1000 ms and a callback at 1350 ms reports 350.
        long startTime = System.currentTimeMillis();
        requestManager.load(randomItem)
                .r0(
                        new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean l(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // A null exception is still reported as "failure"; only the error
                                // object passed along differs.
                                if(e != null)
                                    Utility.reportLoadEvent(PostDetailActivity.this, randomItem, endTime - startTime, "failure", e);
                                else
                                    Utility.reportLoadEvent(PostDetailActivity.this,randomItem, endTime - startTime, "failure", null);

                                return false; // Allow default error handling to proceed
                            }

                            @Override
                            public boolean a(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();

                                Utility.reportLoadEvent(PostDetailActivity.this,randomItem, endTime - startTime, "success", null);
                                return false; // Allow default success handling to proceed
                            }
                        }
                )
                .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(options))
                .override(width, height)
                .X0(thumbnailRequest)
                .priority(Priority.HIGH)
                .k(shape)
                .into(storyImageView1);

        // The swap after five seconds runs whether the image loaded, failed or is still loading;
        // the timer starts independently of the callbacks. The timer is registered with
        // disposables3, and fadeSwapViews gets the image view and the card.
        disposables3.a(io.reactivex.Completable.i(5L, TimeUnit.SECONDS)
                .h(io.reactivex.schedulers.Schedulers.c())
                .d(io.reactivex.android.schedulers.AndroidSchedulers.a())
                .e(() -> fadeSwapViews(storyImageView1, cardView)));
    }
}
