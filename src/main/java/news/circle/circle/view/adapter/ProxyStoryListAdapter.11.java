package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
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
 * Binds the author and channel header of a story row, choosing between the sequential and
 * non-sequential layouts from the story's tag info.
 */
public class ProxyStoryListAdapter {
    public StoryListAdapter storyListAdapter;
    public boolean enabled = false;

    public final Context context;
    public final ClevertapUtils clevertapUtils;

    /**
     * Fills the header of one story row inside the given layout, using either the sequential flex
     * box header or the non-sequential top row with its flex row. Each view is explicitly shown or
     * hidden on every path, so a layout bound earlier for a different story does not keep stale
     * views. Any exception is caught at the end and binding simply stops where it failed, leaving
     * the remaining views as they were.
     */
    public void bindStory(Story story, LinearLayoutCompat layout) {

        try {
            // Sequential header: show the flex box header and hide the non-sequential views
            if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {
                layout.findViewById(R.id.non_sequence_top_linear).setVisibility(View.GONE);
                layout.findViewById(R.id.non_sequence_flex).setVisibility(View.GONE);

                FlexboxLayout flexBox = layout.findViewById(R.id.flex_box);
                flexBox.setVisibility(View.VISIBLE);

                Utility.addHeaderViews(layout,story);

                LinearLayoutCompat cBadgeLayout = flexBox.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = flexBox.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = flexBox.findViewById(R.id.cBadgeLabel);

                LinearLayoutCompat cRoleLayout = flexBox.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = flexBox.findViewById(R.id.cRoleLabel);

                AppCompatTextView inText = flexBox.findViewById(R.id.inText);
                AppCompatImageView profileTick = flexBox.findViewById(R.id.profileTick);
                AppCompatTextView postedText = flexBox.findViewById(R.id.postedText);
                AppCompatTextView channelName = null;
                AppCompatTextView profileName = null;
                // Tag models swap the places of the profile and channel names
                if(story.getTagInfo()!=null && story.getTagInfo().isTagModel()){
                    channelName = flexBox.findViewById(R.id.profileName);
                    profileName = flexBox.findViewById(R.id.cName);
                }else{
                    channelName = flexBox.findViewById(R.id.cName);
                    profileName = flexBox.findViewById(R.id.profileName);
                }


                Profile profile = story.getProfile();
                profileName.setText(Utility.getProfileDisplayName(profile));
                profileName.setVisibility(View.VISIBLE);
                // The blue tick needs a non-null profile that is verified and has a badge, and the
                // story must allow showing it. Any one of these failing hides the tick.
                if (profile != null
                        && profile.isVerified()
                        && profile.getBadge() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick, profile.getVerificationImageUrl());
                } else {
                    profileTick.setVisibility(View.GONE);
                }

                List<CreatorReward> creatorRewards = story.getCreatorRewards();

                // A null or empty reward list hides both the badge and the role pill.
                if(creatorRewards!=null && creatorRewards.size() >0){
                    // A single reward becomes a clickable badge only when it carries a deeplink.
                    // Without one it is drawn as the role pill instead, and the badge is hidden.
                    if(creatorRewards.size() == 1){
                        CreatorReward reward = creatorRewards.get(0);
                        if(!TextUtils.isEmpty(reward.getDeeplink())){
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);

                            if(!TextUtils.isEmpty(reward.getIcon())){
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon)
                                        .load(reward.getIcon())
                                        .priority(Priority.HIGH)
                                        .g(DiskCacheStrategy.a)
                                        .into(cBadgeIcon);

                            }else{
                                cBadgeIcon.setVisibility(View.GONE);
                            }
                            cBadgeLabel.setText(reward.getLabel());
                            // Color.parseColor throws on a null or unrecognised color string. The
                            // fallback resets the text color, stroke and fill together, so a
                            // reward whose outline color parses but whose background color does
                            // not ends up with none of its own colors rather than a mix.
                            try{

                                cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                                // The outline color is used for both the label text and a 0.5 dp
                                // stroke; dpToPx converts that width to pixels for the screen.
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                back.setColor(Color.parseColor(reward.getBackgroundColor()));

                            }catch (Exception e){
                                e.printStackTrace();
                                // Fall back to default colors when the reward colors cannot be parsed
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                back.setColor(Color.parseColor("#FFFFFF"));
                            }

                            // The click handler depends on the header type and the reward count.
                            // Here it is onBadgeClick, and onRewardBadgeClick for the two-reward
                            // badge. The non-sequential row uses onSingleRewardClick and
                            // onPrimaryRewardClick instead.
                            cBadgeLayout.setOnClickListener(view -> onBadgeClick(story,reward,view));
                        }else{
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);
                            cRoleLabel.setText(reward.getLabel());
                            try{
                                cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                back.setColor(Color.parseColor(reward.getBackgroundColor()));

                            }catch (Exception e){
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                back.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }

                    }else{
                        // With two or more rewards, the first is always the badge and the second
                        // the role; any further entries are ignored. Unlike the single-reward
                        // case, the badge is shown and clickable here whether or not it has a
                        // deeplink.
                        CreatorReward badge = creatorRewards.get(0);
                        CreatorReward role = creatorRewards.get(1);
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);

                        if(!TextUtils.isEmpty(badge.getIcon())){
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon)
                                    .load(badge.getIcon())
                                    .priority(Priority.HIGH)
                                    .g(DiskCacheStrategy.a)
                                    .into(cBadgeIcon);

                        }else{
                            cBadgeIcon.setVisibility(View.GONE);
                        }
                        cBadgeLabel.setText(badge.getLabel());
                        try{

                            cBadgeLabel.setTextColor(Color.parseColor(badge.getOutlineColor()));
                            GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(badge.getOutlineColor()));
                            back.setColor(Color.parseColor(badge.getBackgroundColor()));

                        }catch (Exception e){
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            back.setColor(Color.parseColor("#FFFFFF"));
                        }
                        cBadgeLayout.setOnClickListener(view -> onRewardBadgeClick(story,badge,view));
                        cRoleLabel.setText(role.getLabel());
                        try{
                            cRoleLabel.setTextColor(Color.parseColor(role.getOutlineColor()));
                            GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(role.getOutlineColor()));
                            back.setColor(Color.parseColor(role.getBackgroundColor()));

                        }catch (Exception e){
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            back.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                }else{
                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }


                ChannelInfo channelInfo = story.getChannelInfo();
                // When channel info is missing or marked not visible, the channel name and both
                // sub texts are hidden together. When it is visible, each text shows only if it is
                // non-empty.
                if (channelInfo != null && channelInfo.isVisible()) {
                    if(!TextUtils.isEmpty(channelInfo.getName())){
                        channelName.setText(channelInfo.getName());
                        channelName.setVisibility(View.VISIBLE);
                    }else{
                        channelName.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(channelInfo.getInitialSubText())){
                        inText.setText(channelInfo.getInitialSubText());
                        inText.setVisibility(View.VISIBLE);
                    }else{
                        inText.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(channelInfo.getSubText())){
                        postedText.setText(channelInfo.getSubText());
                        postedText.setVisibility(View.VISIBLE);
                    }else{
                        postedText.setVisibility(View.GONE);
                    }
                } else {
                    channelName.setVisibility(View.GONE);
                    inText.setVisibility(View.GONE);
                    postedText.setVisibility(View.GONE);
                }


                // These listeners are attached even when the views are hidden; a hidden view
                // receives no taps.
                profileName.setOnClickListener(view -> onSequenceProfileClick(story,view));
                channelName.setOnClickListener(view -> onSequenceChannelClick(story,view));
            }else {

                // This hides the sequential box, so only one of the two header styles is ever
                // visible for a story.
                layout.findViewById(R.id.flex_box).setVisibility(View.GONE);

                LinearLayoutCompat nonSequentialTopLayout = layout.findViewById(R.id.non_sequence_top_linear);

                FlexboxLayout nonSequentialFlexBox = layout.findViewById(R.id.non_sequence_flex);
                // The flex row is made visible on every bind because the check at the end may have
                // hidden it for an earlier story.
                nonSequentialFlexBox.setVisibility(View.VISIBLE);
                nonSequentialTopLayout.setVisibility(View.VISIBLE);

                AppCompatTextView cName = nonSequentialTopLayout.findViewById(R.id.cName);
                AppCompatImageView profileTick =  nonSequentialTopLayout.findViewById(R.id.profileTick);
                LinearLayoutCompat cRoleLayout =  nonSequentialTopLayout.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = nonSequentialTopLayout.findViewById(R.id.cRoleLabel);

                LinearLayoutCompat cBadgeLayout =  nonSequentialTopLayout.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon =  nonSequentialTopLayout.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = nonSequentialTopLayout.findViewById(R.id.cBadgeLabel);

                AppCompatTextView ncLocality = nonSequentialFlexBox.findViewById(R.id.ncLocality);
                AppCompatTextView ncChannel = nonSequentialFlexBox.findViewById(R.id.ncChannel);
                AppCompatTextView ncTime = nonSequentialFlexBox.findViewById(R.id.ncTime);

                Profile profile = story.getProfile();
                cName.setText(Utility.getProfileDisplayName(profile));
                cName.setVisibility(View.VISIBLE);

                if (profile != null
                        && profile.isVerified()
                        && profile.getBadge() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick, profile.getVerificationImageUrl());
                } else {
                    profileTick.setVisibility(View.GONE);
                }

                List<CreatorReward> creatorRewards = story.getCreatorRewards();

                if(creatorRewards!=null && creatorRewards.size() >0){
                    if(creatorRewards.size() == 1){
                        CreatorReward reward = creatorRewards.get(0);
                        if(!TextUtils.isEmpty(reward.getDeeplink())){
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);

                            if(!TextUtils.isEmpty(reward.getIcon())){
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon)
                                        .load(reward.getIcon())
                                        .priority(Priority.HIGH)
                                        .g(DiskCacheStrategy.a)
                                        .into(cBadgeIcon);

                            }else{
                                cBadgeIcon.setVisibility(View.GONE);
                            }
                            cBadgeLabel.setText(reward.getLabel());
                            try{

                                cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                back.setColor(Color.parseColor(reward.getBackgroundColor()));

                            }catch (Exception e){
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                back.setColor(Color.parseColor("#FFFFFF"));
                            }

                            cBadgeLayout.setOnClickListener(view -> onSingleRewardClick(story,reward,view));
                        }else{
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);
                            cRoleLabel.setText(reward.getLabel());
                            try{
                                cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                back.setColor(Color.parseColor(reward.getBackgroundColor()));

                            }catch (Exception e){
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                back.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }


                    }else{
                        CreatorReward badge = creatorRewards.get(0);
                        CreatorReward role = creatorRewards.get(1);

                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);

                        if(!TextUtils.isEmpty(badge.getIcon())){
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon)
                                    .load(badge.getIcon())
                                    .priority(Priority.HIGH)
                                    .g(DiskCacheStrategy.a)
                                    .into(cBadgeIcon);

                        }else{
                            cBadgeIcon.setVisibility(View.GONE);
                        }
                        cBadgeLabel.setText(badge.getLabel());
                        try{

                            cBadgeLabel.setTextColor(Color.parseColor(badge.getOutlineColor()));
                            GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(badge.getOutlineColor()));
                            back.setColor(Color.parseColor(badge.getBackgroundColor()));

                        }catch (Exception e){
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            back.setColor(Color.parseColor("#FFFFFF"));
                        }
                        cBadgeLayout.setOnClickListener(view -> onPrimaryRewardClick(story,badge,view));
                        cRoleLabel.setText(role.getLabel());
                        try{
                            cRoleLabel.setTextColor(Color.parseColor(role.getOutlineColor()));
                            GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(role.getOutlineColor()));
                            back.setColor(Color.parseColor(role.getBackgroundColor()));

                        }catch (Exception e){
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            back.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                }else{

                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }

                ChannelInfo info = story.getChannelInfo();
                if (info != null && info.isVisible()) {
                    if(!TextUtils.isEmpty(info.getName())){
                        ncChannel.setText(info.getName());
                        ncChannel.setVisibility(View.VISIBLE);
                    }else{
                        ncChannel.setVisibility(View.GONE);
                    }

                } else {
                    // A hidden channel counts toward the check below that hides the whole row.
                    ncChannel.setVisibility(View.GONE);
                }

                {
                    // Both flags are read before touching the story, so the locality and the sort
                    // date are dereferenced only when the checks pass.
                    boolean loc = ViewUtils.hasStoryLocality(story);
                    boolean time = ViewUtils.hasSortDate(story);

                    if (loc) {
                        ncLocality.setVisibility(View.VISIBLE);
                        ncLocality.setText(story.getStoryLocality().getTehsil());
                    } else {
                        ncLocality.setVisibility(View.GONE);
                    }

                    if (time) {
                        ncTime.setVisibility(View.VISIBLE);
                        // The sort date is passed in milliseconds and rendered as relative time.
                        ncTime.setText(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()));
                    } else {
                        ncTime.setVisibility(View.GONE);
                    }

                    // Hide the whole row when none of its items is shown
                    if(ncChannel.getVisibility() == View.GONE && ncLocality.getVisibility() == View.GONE && ncTime.getVisibility() == View.GONE){
                        nonSequentialFlexBox.setVisibility(View.GONE);
                    }
                }

                cName.setOnClickListener(view -> onProfileNameClick(story,view));
                ncChannel.setOnClickListener(view -> onChannelClick(story,view));
                ncLocality.setOnClickListener(view -> onLocalityClick(story,view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
