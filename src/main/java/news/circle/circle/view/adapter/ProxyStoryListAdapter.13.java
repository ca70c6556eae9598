package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.flexbox.FlexboxLayout;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Binds the top row of a feed story into exactly one of three containers: header (sequential
 * header stories), secondary (allowed stories with a secondary layout), or primary (everything
 * else).
 */
public class ProxyStoryListAdapter {
    public final Context context;
    public final ClevertapUtils clevertapUtils;
    public StoryListAdapter storyListAdapter;
    public boolean enabled = false;

    /**
     * primary and header must be non-null. In the header path secondary is also used, so a null
     * secondary there throws and the outer catch leaves the row as it was.
     */
    public void bindStoryViews(LinearLayoutCompat header, LinearLayoutCompat primary, LinearLayoutCompat secondary, Story story) {
        try {
            // A null tag info counts as a non-header story, so it falls through to the secondary
            // or primary layout.
            boolean feedHeaderType = story.getTagInfo()!=null && story.getTagInfo().isSequentialHeader();
            if( feedHeaderType ) {
                primary.setVisibility(View.GONE);
                secondary.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
                // Inflating with a null root drops the layout_ attributes of the inflated root, so
                // it takes the header's default child layout params.
                header.addView(LayoutInflater.from(header.getContext()).inflate(R.layout.common_story_header, null));
                Utility.addHeaderViews(header, story);
                LinearLayoutCompat cBadgeLayout = header.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = header.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = header.findViewById(R.id.cBadgeLabel);
                LinearLayoutCompat cRollLayout = header.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = header.findViewById(R.id.cRoleLabel);

                TextView inTextView = header.findViewById(R.id.inText);
                AppCompatImageView profileTick = header.findViewById(R.id.profileTick);
                TextView postedText = header.findViewById(R.id.postedText);
                TextView cName;
                TextView profileName;
                // Tag-model stories swap the two ids. The channel name is written into the
                // profileName view and the profile name into the cName view. Later code uses the
                // variables, not the ids.
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    cName = header.findViewById(R.id.profileName);
                    profileName = header.findViewById(R.id.cName);
                } else {
                    cName = header.findViewById(R.id.cName);
                    profileName = header.findViewById(R.id.profileName);
                }

                Profile profileObject = story.getProfile();
                String profileDisplayName = Utility.getProfileDisplayName(profileObject);
                profileName.setText(profileDisplayName);
                profileName.setVisibility(View.VISIBLE);

                // isShowVerified() is a Boolean. The null check comes before unboxing so a missing
                // flag hides the tick instead of throwing.
                if(profileObject != null && profileObject.isVerified() &&
                            profileObject.getBadge()!=null && story.isShowVerified() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick, profileObject.getVerificationImageUrl());
                }
                else
                    profileTick.setVisibility(View.GONE);

                List<CreatorReward> creatorRewards = story.getCreatorRewards();
                // Null or empty rewards hide both the badge and the role chip. One reward fills
                // one of them. Two or more fill both from the first two entries, and any further
                // entries are ignored.
                if(creatorRewards!=null && creatorRewards.size() > 0) {
                    if(creatorRewards.size() == 1) {
                        CreatorReward reward = creatorRewards.get(0);
                        // With a single reward, a non-empty deeplink makes it a clickable badge.
                        // Without one it is shown as a role chip, which gets no click listener.
                        if(!TextUtils.isEmpty(reward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRollLayout.setVisibility(View.GONE);
                            // An empty icon URL collapses the icon so the badge shows only its
                            // label.
                            if(!TextUtils.isEmpty(reward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                com.bumptech.glide.Glide.v(cBadgeIcon)
                                        .v(reward.getIcon())
                                        .a0(com.bumptech.glide.Priority.HIGH)
                                        .g(DiskCacheStrategy.a)
                                        .F0(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }
                            cBadgeLabel.setText(reward.getLabel());
                            // Color.parseColor throws on a null or unparseable string. The
                            // fallback resets text, stroke and fill together, so a reward whose
                            // outline parses but whose background does not ends up fully grey and
                            // white rather than mixed.
                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                // The same outline color is used for the label text and the 0.5 dp
                                // border, converted to pixels through dpToPx.
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                cBackground.setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                cBackground.setColor(Color.parseColor("#FFFFFF"));
                            }
                            // The single-reward badge uses onHeaderBadgeClicked. The two-reward
                            // badge below uses onBadgeClicked.
                            cBadgeLayout.setOnClickListener(v->  onHeaderBadgeClicked(story, reward, v));
                        } else {
                            cBadgeLayout.setVisibility(View.GONE);
                            cRollLayout.setVisibility(View.VISIBLE);
                            cRoleLabel.setText(reward.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                cBackground.setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                cBackground.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    }
                    else {
                        // Only the first reward can carry an icon and a click action. The second
                        // is always rendered as a plain role chip.
                        CreatorReward reward1 = creatorRewards.get(0);
                        CreatorReward reward2 = creatorRewards.get(1);
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRollLayout.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(reward1.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            com.bumptech.glide.Glide.v(cBadgeIcon)
                                    .v(reward1.getIcon())
                                    .a0(com.bumptech.glide.Priority.HIGH)
                                    .g(DiskCacheStrategy.a)
                                    .F0(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }
                        cBadgeLabel.setText(reward1.getLabel());
                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(reward1.getOutlineColor()));
                            GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                            cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f),Color.parseColor(reward1.getOutlineColor()));
                            cBackground.setColor(Color.parseColor(reward1.getBackgroundColor()));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                            cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            cBackground.setColor(Color.parseColor("#FFFFFF"));
                        }
                        cBadgeLayout.setOnClickListener(v->  onBadgeClicked(story, reward1, v));
                        cRoleLabel.setText(reward2.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(reward2.getOutlineColor()));
                            GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                            cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward2.getOutlineColor()));
                            cBackground.setColor(Color.parseColor(reward2.getBackgroundColor()));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                            cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f),Color.parseColor("#777777"));
                            cBackground.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRollLayout.setVisibility(View.GONE);
                }

                ChannelInfo channelInfo = story.getChannelInfo();
                // A hidden or missing channel hides the channel name, the lead-in text and the
                // posted text together. When visible, each of the three is hidden on its own if
                // its text is empty.
                if(channelInfo!=null && channelInfo.isVisible()) {
                    if(!TextUtils.isEmpty(channelInfo.getName())) {
                        cName.setText(channelInfo.getName());
                        cName.setVisibility(View.VISIBLE);
                    } else {
                        cName.setVisibility(View.GONE);
                    }

                    if( !TextUtils.isEmpty(channelInfo.getInitialSubText()) ) {
                        inTextView.setText(channelInfo.getInitialSubText());
                        inTextView.setVisibility(View.VISIBLE);
                    } else {
                        inTextView.setVisibility(View.GONE);
                    }

                    if( !TextUtils.isEmpty(channelInfo.getSubText()) ) {
                        postedText.setText(channelInfo.getSubText());
                        postedText.setVisibility(View.VISIBLE);
                    } else {
                        postedText.setVisibility(View.GONE);
                    }
                } else {
                    cName.setVisibility(View.GONE);
                    inTextView.setVisibility(View.GONE);
                    postedText.setVisibility(View.GONE);
                }

                // Listeners follow the swapped references from the tag-model check, so the view
                // showing the profile name always opens the profile and the one showing the
                // channel opens the channel.
                profileName.setOnClickListener(v->  onProfileClicked(story, v));
                cName.setOnClickListener(v->  onChannelStoryClicked(story, v));
            }
            else {
                // The secondary layout is used only when it exists and Commons allows the story.
                // Otherwise the primary layout is shown.
                if(secondary != null && Commons.INSTANCE.isStoryAllowed(story)) {
                    primary.setVisibility(View.GONE);
                    header.setVisibility(View.GONE);
                    secondary.setVisibility(View.VISIBLE);
                    LinearLayoutCompat cRollLayout = secondary.findViewById(R.id.cRoleLayout);
                    AppCompatTextView cRoleLabel = secondary.findViewById(R.id.cRoleLabel);
                    AppCompatTextView profileName = secondary.findViewById(R.id.profile_name);
                    AppCompatTextView tagName = secondary.findViewById(R.id.tag_name);
                    AppCompatTextView time = secondary.findViewById(R.id.time);
                    AppCompatTextView location = secondary.findViewById(R.id.location);
                    AppCompatTextView badgeName = secondary.findViewById(R.id.cBadgeLabel);
                    AppCompatImageView blueTick = secondary.findViewById(R.id.blueTick);
                    AppCompatImageView cBadgeIcon = secondary.findViewById(R.id.cBadgeIcon);
                    CardView tagSeparator = secondary.findViewById(R.id.cvLocationDot);
                    CardView timeSeparator = secondary.findViewById(R.id.cvTimeDot);
                    LinearLayoutCompat profileNameLayout = secondary.findViewById(R.id.profile_name_layout);
                    LinearLayoutCompat cBadgeLayout = secondary.findViewById(R.id.cBadgeLayout);
                    FlexboxLayout flex_box_new = secondary.findViewById(R.id.flex_box_new);
                    LinearLayoutCompat timeLayout = secondary.findViewById(R.id.time_layout);
                    LinearLayoutCompat locationLayout = secondary.findViewById(R.id.location_layout);

                    Profile profileObject = story.getProfile();
                    String profileDisplayName = Utility.getProfileDisplayName(profileObject);
                    profileName.setText(profileDisplayName);
                    profileName.setVisibility(View.VISIBLE);

                    // Same verified-tick rule as the header path, including the null check on the
                    // Boolean flag.
                    if(profileObject != null && profileObject.isVerified() && profileObject.getBadge()!=null  && story.isShowVerified() != null && story.isShowVerified()) {
                        blueTick.setVisibility(View.VISIBLE);
                        Commons.INSTANCE.loadBlueTick(blueTick, profileObject.getVerificationImageUrl());
                    }
                    else
                        blueTick.setVisibility(View.GONE);

                    List<CreatorReward> creatorRewards = story.getCreatorRewards();
                    // Same reward split as the header path. The difference is that the badge
                    // handlers are onContributorBadgeClicked for one reward and
                    // onRewardBadgeClicked for two.
                    if(creatorRewards!=null && creatorRewards.size() > 0) {
                        if(creatorRewards.size() == 1) {
                            CreatorReward reward = creatorRewards.get(0);
                            if(!TextUtils.isEmpty(reward.getDeeplink())) {
                                cBadgeLayout.setVisibility(View.VISIBLE);
                                cRollLayout.setVisibility(View.GONE);
                                if(!TextUtils.isEmpty(reward.getIcon())) {
                                    cBadgeIcon.setVisibility(View.VISIBLE);
                                    com.bumptech.glide.Glide.v(cBadgeIcon)
                                            .v(reward.getIcon())
                                            .a0(com.bumptech.glide.Priority.HIGH)
                                            .g(DiskCacheStrategy.a)
                                            .F0(cBadgeIcon);
                                } else {
                                    cBadgeIcon.setVisibility(View.GONE);
                                }
                                badgeName.setText(reward.getLabel());
                                try {
                                    badgeName.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                    GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                    cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                    cBackground.setColor(Color.parseColor(reward.getBackgroundColor()));
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    badgeName.setTextColor(Color.parseColor("#777777"));
                                    GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                    cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                    cBackground.setColor(Color.parseColor("#FFFFFF"));
                                }
                                cBadgeLayout.setOnClickListener(v->  onContributorBadgeClicked(story, reward, v));
                            } else {
                                cBadgeLayout.setVisibility(View.GONE);
                                cRollLayout.setVisibility(View.VISIBLE);
                                cRoleLabel.setText(reward.getLabel());
                                try {
                                    cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                    GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                    cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                    cBackground.setColor(Color.parseColor(reward.getBackgroundColor()));
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                    GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                    cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                    cBackground.setColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                        }
                        else {
                            CreatorReward reward1 = creatorRewards.get(0);
                            CreatorReward reward2 = creatorRewards.get(1);
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRollLayout.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(reward1.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                com.bumptech.glide.Glide.v(cBadgeIcon)
                                        .v(reward1.getIcon())
                                        .a0(com.bumptech.glide.Priority.HIGH)
                                        .g(DiskCacheStrategy.a)
                                        .F0(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }
                            badgeName.setText(reward1.getLabel());
                            try {
                                badgeName.setTextColor(Color.parseColor(reward1.getOutlineColor()));
                                GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                cBackground.setStroke( Commons.INSTANCE.dpToPx(0.5f),Color.parseColor(reward1.getOutlineColor()));
                                cBackground.setColor(Color.parseColor(reward1.getBackgroundColor()));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                badgeName.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                cBackground.setColor(Color.parseColor("#FFFFFF"));
                            }
                            cBadgeLayout.setOnClickListener(v->  onRewardBadgeClicked(story, reward1, v));
                            cRoleLabel.setText(reward2.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(reward2.getOutlineColor()));
                                GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward2.getOutlineColor()));
                                cBackground.setColor(Color.parseColor(reward2.getBackgroundColor()));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f),Color.parseColor("#777777"));
                                cBackground.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else {
                        cBadgeLayout.setVisibility(View.GONE);
                        cRollLayout.setVisibility(View.GONE);
                    }

                    ChannelInfo channelInfo = story.getChannelInfo();
                    // Unlike the header path, this branch only toggles the tag name. Time and
                    // location are handled separately below.
                    if(channelInfo!=null && channelInfo.isVisible()) {
                        if(!TextUtils.isEmpty(channelInfo.getName())) {
                            tagName.setText(channelInfo.getName());
                            tagName.setVisibility(View.VISIBLE);
                        } else {
                            tagName.setVisibility(View.GONE);
                        }
                    } else {
                        // This runs after the reward block. A hidden channel therefore also hides
                        // the badge label, even when a reward just set its text.
                        badgeName.setVisibility(View.GONE);
                        tagName.setVisibility(View.GONE);
                    }

                    profileName.setOnClickListener(v->  onStoryProfileClicked(story, v));
                    tagName.setOnClickListener(v->  onChannelStoryTapped(story, v));
                    // The badge label listener is set even when the label is hidden, and it
                    // replaces any earlier listener on that view.
                    badgeName.setOnClickListener(v->  onFeedStoryClicked(story, v));

                    boolean checkPlace = ViewUtils.hasStoryLocality(story);
                    boolean checkTime = ViewUtils.hasSortDate(story);
                    // validator[0] is the locality check and validator[1] is the sort-date check.
                    boolean[] validator = {checkPlace, checkTime};

                    // With neither a locality nor a sort date, the whole location row is removed,
                    // and time and location keep whatever visibility they had.
                    if (!validator[0] && !validator[1]) {
                        locationLayout.setVisibility(View.GONE);
                    } else {
                        locationLayout.setVisibility(View.VISIBLE);
                        if (validator[0]) {
                            location.setVisibility(View.VISIBLE);
                            // hasStoryLocality is the only guard before getStoryLocality() is
                            // dereferenced here.
                            location.setText(story.getStoryLocality().getTehsil());
                            location.requestLayout();
                        } else {
                            locationLayout.setVisibility(View.GONE);
                        }

                        if (validator[1]) {
                            // An empty "time ago" string hides the time view instead of showing a
                            // blank slot.
                            if (!TextUtils.isEmpty(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()))) {
                                time.setVisibility(View.VISIBLE);
                                time.setText(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()));
                                time.requestLayout();
                            } else {
                                time.setVisibility(View.GONE);
                            }
                        } else {
                            time.setVisibility(View.GONE);
                        }
                    }

                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one. A delay of 0 still queues the call after the current
                    // message, so hideEmptyTagCard sees the separator visibility set just below.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        hideEmptyTagCard(flex_box_new, locationLayout, tagName, timeSeparator);
                    }, 0);

                    // Only adjusts separators when the tag name is hidden. If the location row or
                    // the tag separator is already gone, the time separator is dropped. Otherwise
                    // the tag separator is dropped and the time separator stays.
                    if (tagName.getVisibility() == View.GONE) {
                        if (locationLayout.getVisibility() == View.GONE || tagSeparator.getVisibility() == View.GONE) {
                            timeSeparator.setVisibility(View.GONE);
                        } else {
                            tagSeparator.setVisibility(View.GONE);
                        }
                    }
                }
                else {
                    // Fallback for a missing secondary layout or a disallowed story.
                    primary.setVisibility(View.VISIBLE);
                    if(secondary != null) secondary.setVisibility(View.GONE);
                    header.setVisibility(View.GONE);
                }
                // In the non-header path the header always ends hidden, whichever of the two
                // branches ran.
                header.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
