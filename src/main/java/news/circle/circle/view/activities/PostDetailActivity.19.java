package news.circle.circle.view.activities;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import java.util.List;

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
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.widget.LinearListViewLayout;

public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, androidx.arch.core.util.Function, CardClickListener, LinearListViewLayout.OnItemClickListener, OnActionListener, Dispatcher, Dispatcher2 {

    public ClevertapUtils clevertapUtils;

    public AppCompatImageView shareIcon2;

    public FrameLayout customPortal;

    public boolean isRefreshing;

    public BroadcastReceiver networkReceiver;

    public CardView cardView;

    public TextView titleText;

    public TextView subtitleText2;

    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider5;

    /**
     * Binds one of three header variants for a story. A sequential-header tag gets the full header
     * in headerLyt; otherwise, when compactHeader is present and Commons allows the story, it gets
     * the compact header. If neither applies, no view is touched. Any exception is only logged,
     * which can leave the header partly bound.
     */
    public final void bindStoryHeader(LinearLayoutCompat headerLyt, LinearLayoutCompat headerToLyt, LinearLayoutCompat compactHeader, Story item) {
        try {
            if (item.getTagInfo() != null && item.getTagInfo().isSequentialHeader()) {
                headerToLyt.setVisibility(View.GONE);
                compactHeader.setVisibility(View.GONE);
                headerLyt.setVisibility(View.VISIBLE);
                // The inflated header is appended rather than replacing earlier children. The
                // lookups below search all of headerLyt and return the first view carrying each
                // id.
                headerLyt.addView(LayoutInflater.from(headerLyt.getContext()).inflate(R.layout.common_story_header, null));
                Utility.addHeaderViews(headerLyt, item);
                LinearLayoutCompat cBadgeLayout = headerLyt.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = headerLyt.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = headerLyt.findViewById(R.id.cBadgeLabel);
                LinearLayoutCompat cRoleLayout = headerLyt.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = headerLyt.findViewById(R.id.cRoleLabel);
                AppCompatTextView inText = headerLyt.findViewById(R.id.inText);
                AppCompatImageView proffileTick = headerLyt.findViewById(R.id.profileTick);
                AppCompatTextView postedText = headerLyt.findViewById(R.id.postedText);
                AppCompatTextView tagNameText;
                AppCompatTextView profileNameText;
                // For tag models, the roles of the two text views swap. The channel name goes into
                // profileName and the profile name into cName.
                if (item.getTagInfo() != null && item.getTagInfo().isTagModel()) {
                    tagNameText = headerLyt.findViewById(R.id.profileName);
                    profileNameText = headerLyt.findViewById(R.id.cName);
                } else {
                    tagNameText = headerLyt.findViewById(R.id.cName);
                    profileNameText = headerLyt.findViewById(R.id.profileName);
                }

                // Utility.getProfileDisplayName receives the profile even when it is null. The
                // name view is always made visible.
                Profile profile = item.getProfile();
                profileNameText.setText(Utility.getProfileDisplayName(profile));
                profileNameText.setVisibility(View.VISIBLE);
                // The tick needs a verified profile, a badge and showVerified explicitly true. The
                // null check comes before unboxing, so a null showVerified hides the tick instead
                // of throwing.
                if (profile != null && profile.isVerified() && profile.getBadge() != null && item.isShowVerified() != null && item.isShowVerified()) {
                    proffileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(proffileTick, profile.getVerificationImageUrl());
                } else {
                    proffileTick.setVisibility(View.GONE);
                }

                // Rewards are shown by count. None or null hides both chips. One shows either the
                // badge or the role chip. Two or more use only the first two entries, and any
                // further entries are never shown.
                List<CreatorReward> mLables = item.getCreatorRewards();
                if (mLables != null && mLables.size() > 0) {
                    if (mLables.size() == 1) {
                        CreatorReward cReward = mLables.get(0);

                        // A non-empty deeplink decides the display. With one, the reward shows as
                        // the tappable badge with an optional icon. Without one, it shows as the
                        // plain role chip, which gets no click listener here.
                        if (!TextUtils.isEmpty(cReward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(cReward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon).load(cReward.getIcon()).priority(
                                        Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }

                            cBadgeLabel.setText(cReward.getLabel());

                            // Color.parseColor throws on a malformed or null colour string. Any
                            // failure among these three steps switches all three to a grey outline
                            // and white fill, even if some of them already succeeded.
                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                                GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                                // The stroke is half a density-independent pixel, converted by
                                // Commons. It is kept the same in the fallback so the outline
                                // width does not change on bad colours.
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                                gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                gd.setColor(Color.parseColor("#FFFFFF"));
                            }
                            // The listener captures this reward, so a later rebind with another
                            // reward must set it again.
                            cBadgeLayout.setOnClickListener(v -> onBadgeTapped(item,cReward,v));
                        } else {
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);

                            cRoleLabel.setText(cReward.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                                GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                                gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                gd.setColor(Color.parseColor("#FFFFFF"));
                            }

                        }

                    } else {
                        // The size is at least 2 here. In this case the first reward always takes
                        // the badge and the second the role chip, whatever their deeplinks.
                        CreatorReward cReward = mLables.get(0);
                        CreatorReward cReward2 = mLables.get(1);
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(cReward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon).load(cReward.getIcon()).priority(
                                    Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(cReward.getLabel());

                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                            GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                            gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            gd.setColor(Color.parseColor("#FFFFFF"));
                        }
                        // Only the badge gets a click listener when two rewards are shown. The
                        // role chip stays inert.
                        cBadgeLayout.setOnClickListener(v -> onBadgeClicked2(item,cReward,v));

                        cRoleLabel.setText(cReward2.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(cReward2.getOutlineColor()));
                            GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward2.getOutlineColor()));
                            gd.setColor(Color.parseColor(cReward2.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            gd.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }

                // In the full header a null channelInfo hides all three texts. Otherwise each text
                // is hidden on its own when its value is empty.
                ChannelInfo channelInfo = item.getChannelInfo();
                if (channelInfo != null) {
                    if (!TextUtils.isEmpty(channelInfo.getName())) {
                        tagNameText.setText(channelInfo.getName());
                        tagNameText.setVisibility(View.VISIBLE);
                    } else {
                        tagNameText.setVisibility(View.GONE);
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
                    tagNameText.setVisibility(View.GONE);
                    inText.setVisibility(View.GONE);
                    postedText.setVisibility(View.GONE);
                }

                // These listeners are set even when tagNameText is hidden.
                profileNameText.setOnClickListener(v -> onProfileClicked(item, v));
                tagNameText.setOnClickListener(v -> onChannelClicked(item, v));
            } else if (compactHeader != null && Commons.INSTANCE.isStoryAllowed(item)) {
                headerToLyt.setVisibility(View.GONE);
                headerLyt.setVisibility(View.GONE);
                compactHeader.setVisibility(View.VISIBLE);
                LinearLayoutCompat cRoleLayout = compactHeader.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = compactHeader.findViewById(R.id.cRoleLabel);
                AppCompatTextView profileNameText = compactHeader.findViewById(R.id.profile_name);
                AppCompatTextView tagNameText = compactHeader.findViewById(R.id.tag_name);
                AppCompatTextView timeText = compactHeader.findViewById(R.id.time);
                AppCompatTextView locationText = compactHeader.findViewById(R.id.location);
                AppCompatTextView cBadgeLabel = compactHeader.findViewById(R.id.cBadgeLabel);
                AppCompatImageView proffileTick = compactHeader.findViewById(R.id.blueTick);
                AppCompatImageView cBadgeIcon = compactHeader.findViewById(R.id.cBadgeIcon);
                CardView cvLocationDot = compactHeader.findViewById(R.id.cvLocationDot);
                CardView cvTimeDot = compactHeader.findViewById(R.id.cvTimeDot);
                LinearLayoutCompat profileNameLayout = compactHeader.findViewById(R.id.profile_name_layout);
                LinearLayoutCompat cBadgeLayout = compactHeader.findViewById(R.id.cBadgeLayout);
                FlexboxLayout flexBox = compactHeader.findViewById(R.id.flex_box_new);
                LinearLayoutCompat timeLayout = compactHeader.findViewById(R.id.time_layout);
                LinearLayoutCompat locationLayout = compactHeader.findViewById(R.id.location_layout);

                Profile profile = item.getProfile();
                profileNameText.setText(Utility.getProfileDisplayName(profile));
                profileNameText.setVisibility(View.VISIBLE);
                // Same tick rule as the full header: a null showVerified counts as false.
                if (profile != null && profile.isVerified() && profile.getBadge() != null && item.isShowVerified() != null && item.isShowVerified()) {
                    proffileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(proffileTick, profile.getVerificationImageUrl());
                } else {
                    proffileTick.setVisibility(View.GONE);
                }

                // The reward rules match the full header, but the badge taps use the
                // compact-header handlers.
                List<CreatorReward> mLables = item.getCreatorRewards();
                if (mLables != null && mLables.size() > 0) {
                    if (mLables.size() == 1) {
                        CreatorReward cReward = mLables.get(0);

                        if (!TextUtils.isEmpty(cReward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(cReward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon).load(cReward.getIcon()).priority(
                                        Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }

                            cBadgeLabel.setText(cReward.getLabel());

                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                                GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                                gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                gd.setColor(Color.parseColor("#FFFFFF"));
                            }
                            cBadgeLayout.setOnClickListener(v -> onCompactBadgeTapped(item,cReward,v));
                        } else {
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);

                            cRoleLabel.setText(cReward.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                                GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                                gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                gd.setColor(Color.parseColor("#FFFFFF"));
                            }

                        }

                    } else {
                        CreatorReward cReward = mLables.get(0);
                        CreatorReward cReward2 = mLables.get(1);
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(cReward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon).load(cReward.getIcon()).priority(
                                    Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(cReward.getLabel());

                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                            GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                            gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            gd.setColor(Color.parseColor("#FFFFFF"));
                        }
                        // The compact header uses a different handler for the two-reward badge
                        // than for the single-reward one at the badge above.
                        cBadgeLayout.setOnClickListener(v -> onRewardBadgeClicked(item,cReward,v));

                        cRoleLabel.setText(cReward2.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(cReward2.getOutlineColor()));
                            GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward2.getOutlineColor()));
                            gd.setColor(Color.parseColor(cReward2.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            gd.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }

                ChannelInfo channelInfo = item.getChannelInfo();
                // The compact header shows the channel only when it is also flagged visible. If it
                // is not, the reward badge label is hidden too. That overrides the badge text
                // bound earlier in this branch, so moving this block above the reward binding
                // would change what shows.
                if (channelInfo != null && channelInfo.isVisible()) {
                    if (!TextUtils.isEmpty(channelInfo.getName())) {
                        tagNameText.setText(channelInfo.getName());
                        tagNameText.setVisibility(View.VISIBLE);
                    } else {
                        tagNameText.setVisibility(View.GONE);
                    }
                } else {
                    cBadgeLabel.setVisibility(View.GONE);
                    tagNameText.setVisibility(View.GONE);
                }

                profileNameText.setOnClickListener(v -> onProfileTapped(item, v));
                // Touches on the label go to the channel handler. Touches elsewhere in
                // cBadgeLayout go to the reward handler set above, so the two must stay distinct.
                cBadgeLabel.setOnClickListener(v -> onFeedChannelClicked2(item, v));

                // Index 0 holds whether the story has a locality, index 1 whether it has a sort
                // date.
                boolean[] locationAndTime = {ViewUtils.hasStoryLocality(item), ViewUtils.hasSortDate(item)};
                // Without either value the whole location row is hidden.
                if (!(locationAndTime[0] || locationAndTime[1])) {
                    locationLayout.setVisibility(View.GONE);
                } else {
                    locationLayout.setVisibility(View.VISIBLE);
                    // With a date but no locality, locationLayout ends up GONE, yet the time text
                    // below is still bound.
                    if (locationAndTime[0]) {
                        locationText.setVisibility(View.VISIBLE);
                        locationText.setText(item.getStoryLocality().getTehsil());
                        locationText.requestLayout();
                    } else {
                        locationLayout.setVisibility(View.GONE);
                    }
                    // hasSortDate is relied on to make getTime().getSortDate() non-null. An empty
                    // time-ago string hides the time text.
                    if (locationAndTime[1] && !TextUtils.isEmpty(Utility.getTimeAgo(this, item.getTime().getSortDate().getTime()))) {
                        timeText.setVisibility(View.VISIBLE);
                        timeText.setText(Utility.getTimeAgo(this, item.getTime().getSortDate().getTime()));
                        timeText.requestLayout();
                    } else {
                        timeText.setVisibility(View.GONE);
                    }
                }

                // The posted hideEmptyCard task below is queued on the looper of the calling
                // thread. It runs after this method returns and after the dot check that follows.
                tagNameText.setOnClickListener(v -> onPostChannelClicked(item, v));
                // Adjust the separator dots once the header has been laid out
                new Handler().postDelayed(() -> hideEmptyCard(
                        flexBox,
                        locationLayout,
                        tagNameText,
                        cvTimeDot
                ), 0L);

                // This runs at once, before the posted hideEmptyCard task, which sees the
                // visibilities left here. With no tag name, only one dot is hidden: the location
                // dot if both the location layout and that dot are visible, otherwise the time
                // dot.
                if (tagNameText.getVisibility() == View.GONE) {
                    if (!(locationLayout.getVisibility() == View.GONE || cvLocationDot.getVisibility() == View.GONE)) {
                        cvLocationDot.setVisibility(View.GONE);
                    } else {
                        cvTimeDot.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
