package news.circle.circle.view.adapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.flexbox.FlexboxLayout;
import java.util.HashSet;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

/**
 * Adapter for a list of stories. It binds each story's creator header and reports a per-row span
 * size for the grid.
 */
public class StoryListAdapter  extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    public List<Story> stories;
    public HashSet<String> seenIds;
    public CardClickListener cardClickListener;
    public Context context;
    public EditProfileViewModel editProfileViewModel;
    public boolean enabled;

    /**
     * Fills one story's header and footer. Rows are reused, so every element's visibility is set
     * on every path; otherwise a previous story's badge, tick or footer would show. Any exception
     * stops binding partway and is only logged.
     */
    public void bindStoryHeader(Story story, LinearLayoutCompat oHeader) {
        try {
            oHeader.findViewById(R.id.flex_box).setVisibility(View.GONE);
            LinearLayoutCompat header = oHeader.findViewById(R.id.non_sequence_top_linear);
            FlexboxLayout footer = oHeader.findViewById(R.id.non_sequence_flex);

            // The footer is forced visible first because a reused row may have hidden it; it is
            // hidden again only if all three footer fields turn out empty.
            footer.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);

            AppCompatTextView cName = header.findViewById(R.id.cName);
            AppCompatImageView cTick = header.findViewById(R.id.profileTick);
            LinearLayoutCompat cRoleLayout = header.findViewById(R.id.cRoleLayout);
            AppCompatTextView cRoleLabel = header.findViewById(R.id.cRoleLabel);
            LinearLayoutCompat cBadgeLayout = header.findViewById(R.id.cBadgeLayout);
            AppCompatImageView cBadgeIcon = header.findViewById(R.id.cBadgeIcon);
            AppCompatTextView cBadgeLabel = header.findViewById(R.id.cBadgeLabel);

            AppCompatTextView ncLocality = footer.findViewById(R.id.ncLocality);
            AppCompatTextView ncChannel = footer.findViewById(R.id.ncChannel);
            AppCompatTextView ncTime = footer.findViewById(R.id.ncTime);

            Profile profile = story.getProfile();

            cName.setText(Utility.getProfileDisplayName(profile));
            cName.setVisibility(View.VISIBLE);

            // The tick needs all four: a profile, verified, a non-null badge and the story's own
            // show-verified flag.
            if(profile != null && profile.isVerified() && profile.getBadge() != null && story.isShowVerified()) {
                cTick.setVisibility(View.VISIBLE);
                Commons.INSTANCE.loadBlueTick(cTick, profile.getVerificationImageUrl());
            } else cTick.setVisibility(View.GONE);

            List<CreatorReward> rewards = story.getCreatorRewards();
            // A null or empty list hides both pills. One reward goes into either the badge or the
            // role pill. Two or more fill both pills from the first two rewards, and any further
            // rewards are ignored.
            if(rewards != null && rewards.size() > 0) {
                if(rewards.size() == 1) {
                    CreatorReward reward = rewards.get(0);
                    // A single reward with a deeplink becomes the clickable badge with an icon.
                    // Without a deeplink it is shown as a plain role label.
                    if(!TextUtils.isEmpty(reward.getDeeplink())) {
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.GONE);

                        if(!TextUtils.isEmpty(reward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon)
                                    .load(reward.getIcon())
                                    .priority(Priority.HIGH)
                                    .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                                    .into(cBadgeIcon);
                        } else cBadgeIcon.setVisibility(View.GONE);

                        cBadgeLabel.setText(reward.getLabel());
                        // A null or malformed colour string makes Color.parseColor throw, as does
                        // a background that is not a GradientDrawable. The text colour may already
                        // be set when that happens, so the catch resets text, stroke and fill
                        // together to fixed fallback colours.
                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                            GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                            // The 0.5dp stroke is converted to pixels for this screen's density.
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                            drawable.setColor(Color.parseColor(reward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            drawable.setColor(Color.parseColor("#FFFFFF"));
                        }

                        cBadgeLayout.setOnClickListener(v -> {
                            handleContributorBadgeClick(story, reward, v);
                        });
                    } else {
                        cBadgeLayout.setVisibility(View.GONE);
                        cRoleLayout.setVisibility(View.VISIBLE);
                        cRoleLabel.setText(reward.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                            GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                            drawable.setColor(Color.parseColor(reward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            drawable.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    // With several rewards the first always fills the badge, even without a
                    // deeplink, and the second always fills the role pill.
                    CreatorReward reward1 = rewards.get(0);
                    CreatorReward reward2 = rewards.get(1);

                    cBadgeLayout.setVisibility(View.VISIBLE);
                    cRoleLayout.setVisibility(View.VISIBLE);

                    if(!TextUtils.isEmpty(reward1.getIcon())) {
                        cBadgeIcon.setVisibility(View.VISIBLE);
                        Glide.with(cBadgeIcon)
                                .load(reward1.getIcon())
                                .priority(Priority.HIGH)
                                .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                                .into(cBadgeIcon);
                    } else cBadgeIcon.setVisibility(View.GONE);

                    cBadgeLabel.setText(reward1.getLabel());
                    try {
                        cBadgeLabel.setTextColor(Color.parseColor(reward1.getOutlineColor()));
                        GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward1.getOutlineColor()));
                        drawable.setColor(Color.parseColor(reward1.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                        drawable.setColor(Color.parseColor("#FFFFFF"));
                    }

                    // This branch calls trackContributorBadgeClick, not the
                    // handleContributorBadgeClick used for a single reward.
                    cBadgeLayout.setOnClickListener(v -> {
                        trackContributorBadgeClick(story, reward1, v);
                    });

                    cRoleLabel.setText(reward2.getLabel());
                    try {
                        cRoleLabel.setTextColor(Color.parseColor(reward2.getOutlineColor()));
                        GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward2.getOutlineColor()));
                        drawable.setColor(Color.parseColor(reward2.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        cRoleLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                        drawable.setColor(Color.parseColor("#FFFFFF"));
                    }
                }
            } else {
                cBadgeLayout.setVisibility(View.GONE);
                cRoleLayout.setVisibility(View.GONE);
            }

            ChannelInfo channelInfo = story.getChannelInfo();
            if(channelInfo != null) {
                if(!TextUtils.isEmpty(channelInfo.getName())) {
                    ncChannel.setText(channelInfo.getName());
                    ncChannel.setVisibility(View.VISIBLE);
                } else ncChannel.setVisibility(View.GONE);
            } else ncChannel.setVisibility(View.GONE);

            boolean hasLocality = ViewUtils.hasStoryLocality(story);
            boolean hasSortDate = ViewUtils.hasSortDate(story);

            if(hasLocality) {
                ncLocality.setVisibility(View.VISIBLE);
                ncLocality.setText(story.getStoryLocality().getTehsil());
            } else ncLocality.setVisibility(View.GONE);

            if(hasSortDate) {
                ncTime.setVisibility(View.VISIBLE);
                ncTime.setText(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()));

            } else ncTime.setVisibility(View.GONE);

            // This runs after all three footer fields have been set, so it sees their final
            // visibility for this story.
            if(ncChannel.getVisibility() == View.GONE && ncLocality.getVisibility() == View.GONE &&
            ncTime.getVisibility() == View.GONE) {
                footer.setVisibility(View.GONE);
            }

            cName.setOnClickListener(v -> {
                handleStoryAction(story, v);
            });

            ncChannel.setOnClickListener(v -> {
                openChannelStory(story, v);
            });

            ncLocality.setOnClickListener(v -> {
                openLocalityDeeplink(story, v);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Span size of the row. It falls back to 12 when the story's span is null or the position is
     * out of range.
     */
    @Override
    public int getStoryType(int position) {
        try {
            return stories.get(position).getSpanSize() != null ?
                    stories.get(position).getSpanSize() : 12;
        } catch (Exception e) {e.printStackTrace();}
        return 12;
    }

    /**
     * Expands v from almost zero to its natural height. The parent must already be attached and
     * laid out, because its current width is used to measure v. A parent width of 0 gives the
     * height v would have at zero width.
     */
    public void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // v starts 1px tall and is made visible only after measuring, so it grows from near zero
        // without a full-height frame first.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT, so later content changes can
                // still resize v instead of leaving it at the measured pixel height.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework the animation changes v's bounds, so its
                // parent lays out again on each frame.
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // The duration in ms equals the height in dp. For example, 300px at density 2.0 gives 150
        // ms. A measured height of 0 gives a zero-length animation that ends straight at
        // WRAP_CONTENT.
        v.startAnimation(a);
    }

}
