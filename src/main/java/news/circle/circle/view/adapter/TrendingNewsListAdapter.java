/*
 * Binds a list of stories into rows of a trending-news RecyclerView, each with a profile header,
 * either a title with one preview image or a media-only image grid, a read-more marker and a
 * divider. onBindViewHolder walks a story's contents to gather media items whose item type is
 * "generic" and to count those with a video URL. It then passes the header layout to bindHeader
 * and each image slot to loadMediaImage, either directly or through bindMediaGrid, which picks one
 * of five grid layouts by item count. Clicks on a row, channel, locality or reward badge go to the
 * TrendingNewsListener or to Commons deeplinks. Each bind stage is wrapped in try/catch that
 * prints the stack trace, so a malformed story leaves its row partly bound instead of crashing the
 * list.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import news.circle.circle.R;
import news.circle.circle.interfaces.TrendingNewsListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.CustomBindingsKt;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.viewholder.PostSuggestionViewHolder;

/**
 * Keeps the caller's list reference rather than a copy, so changes the caller makes to that list
 * show up here, and the usual RecyclerView notify calls are needed after them.
 */
public class TrendingNewsListAdapter extends RecyclerView.Adapter<PostSuggestionViewHolder> {

    /**
     * Used for Glide requests, localized strings, deeplinks and time-ago formatting.
     */
    public Context context;
    /**
     * Stays null until setTrendingNewsListener is called; the click handlers call it inside
     * try/catch, so a click before then only prints a stack trace.
     */
    public TrendingNewsListener listener;
    /**
     * Indexed by adapter position; getItemCount and the last-row divider check both read its size.
     */
    public List<Story> stories;

    /**
     * Stores both references as given; no listener is set here.
     */
    public TrendingNewsListAdapter(List<Story> stories, Context context) {
        this.stories = stories;
        this.context = context;
    }

    @Override
    public PostSuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trending_circles_inner_item, parent, false);
        return new PostSuggestionViewHolder(view);
    }

    /**
     * Must be called before rows are clicked for clicks to reach a listener.
     */
    public void setTrendingNewsListener(TrendingNewsListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are recycled, so every branch below sets visibility explicitly in both directions;
     * leaving one out would show views left over from a previous story.
     */
    @Override
    public void onBindViewHolder(PostSuggestionViewHolder holder, int position) {
        try {
            Story story = stories.get(position);
            // mediaCount counts generic media across all contents, and videoCount counts the
            // subset with a non-empty video URL, so videoCount never exceeds mediaCount.
            int mediaCount = 0;
            int videoCount = 0;
            String description = null;
            String longText = null;
            // Order matches the traversal, so index 0 is the first generic item of the earliest
            // content that has one.
            ArrayList<Media> mediaArrayList = new ArrayList<>();
            mediaArrayList.clear();
            // Chooses between the title-with-preview layout and the media-only layout further
            // down.
            boolean hasTitle = !TextUtils.isEmpty(story.getTitle());

            // Collects the generic media of all contents; description and long text come from the last content
            if (story.getContents() != null && story.getContents().size() > 0) {
                // Example: content A with a generic image and a generic video, then content B with
                // one non-generic item, gives mediaCount 2, videoCount 1, and description and long
                // text from B.
                for (Content contents : story.getContents()) {
                    description = contents.getDescription();
                    longText = contents.getLongText();
                    if (contents.getMediaList() != null && contents.getMediaList().size() > 0) {
                        for (Media rec : contents.getMediaList()) {
                            // TextUtils.equals returns false for a null item type, so such media
                            // are skipped.
                            if (TextUtils.equals(rec.getItemType(), "generic")) {
                                mediaCount = mediaCount + 1;
                                mediaArrayList.add(rec);
                                if (!TextUtils.isEmpty(rec.getVideoUrl()))
                                    videoCount = videoCount + 1;
                            }
                        }
                    }
                }
            }

            holder.readMoreLabel.setText(Utility.getLocalizedString(context, "label_read_more", R.string.label_read_more));
            // A title over 200 characters shows read-more regardless of body text; otherwise it
            // shows only when the last content had a description or long text. Example: a
            // 50-character title with a null description and an empty long text hides it.
            if (hasTitle && story.getTitle().length() > 200) {
                holder.readMoreFrame.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(description) && TextUtils.isEmpty(longText)) {
                holder.readMoreFrame.setVisibility(View.GONE);
            } else {
                holder.readMoreFrame.setVisibility(View.VISIBLE);
            }

            // Fills the name, badge, channel, locality and time views inside the row's header
            // layout.
            bindHeader(story, holder.topHeaderLayout);

            // Without a profile image, the pending Glide request is cleared and the drawable
            // removed, so a recycled row cannot show the previous story's avatar when a late load
            // completes.
            if (story.getProfile() != null && story.getProfile().getImage() != null) {
                CustomBindingsKt.loadProfileImage(holder.img, story.getProfile().getImage());
            } else {
                Glide.with(context).clear(holder.img);
                holder.img.setImageDrawable(null);
            }

            if (hasTitle) {
                holder.textMediaLayout.setVisibility(View.VISIBLE);
                holder.onlyMediaCard.setVisibility(View.GONE);
                holder.title.setText(story.getTitle());

                // Because videoCount implies mediaCount, this branch always has at least one item
                // in mediaArrayList before get(0).
                if (mediaCount > 0 || videoCount > 0) {
                    holder.textMediaCard.setVisibility(View.VISIBLE);
                    // The play icon marks a video anywhere among the items, while the preview
                    // below is always the first item.
                    if (videoCount > 0) {
                        holder.playIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.playIcon.setVisibility(View.GONE);
                    }
                    loadMediaImage(mediaArrayList.get(0), holder.image, story);
                } else {
                    holder.textMediaCard.setVisibility(View.GONE);
                }
            } else {
                holder.textMediaLayout.setVisibility(View.GONE);
                holder.onlyMediaCard.setVisibility(View.VISIBLE);
                if (mediaCount > 0 || videoCount > 0) {
                    // With any video present, only the first item is shown in the single-image
                    // frame, whatever the count; for example, three items of which one is a video
                    // still show one image with a play icon.
                    if (videoCount > 0) {
                        holder.onlyMediaPlayIcon.setVisibility(View.VISIBLE);
                        holder.just1ImgFrame.setVisibility(View.VISIBLE);
                        holder.just2Img.setVisibility(View.GONE);
                        holder.just3Img.setVisibility(View.GONE);
                        holder.just4Img.setVisibility(View.GONE);
                        holder.just5Img.setVisibility(View.GONE);
                        loadMediaImage(mediaArrayList.get(0), holder.one1Img, story);
                    } else {
                        holder.onlyMediaPlayIcon.setVisibility(View.GONE);
                        // Image-only stories go to the grid, which chooses its layout from
                        // mediaCount.
                        bindMediaGrid(holder, mediaCount, mediaArrayList, story);
                    }
                } else {
                    // Without a title and without media, nothing remains to show, so the media
                    // card is hidden too.
                    holder.onlyMediaCard.setVisibility(View.GONE);
                }
            }

            // The divider is hidden on the last row only, judged by the position at bind time.
            if (position == stories.size() - 1) {
                holder.borderText.setVisibility(View.GONE);
            } else {
                holder.borderText.setVisibility(View.VISIBLE);
            }

            // The lambda captures this story and the position it was bound at.
            holder.baseLayout.setOnClickListener(v -> onStoryItemClicked(story, position, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * count selects the layout and must not exceed mediaList.size() for the first five slots; with
     * fewer items than needed, get throws IndexOutOfBoundsException, which only the caller's
     * try/catch handles.
     */
    public final void bindMediaGrid(PostSuggestionViewHolder holder, int count, ArrayList<Media> mediaList, Story story) {
        switch (count) {
            case 1:
                holder.just1ImgFrame.setVisibility(View.VISIBLE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.GONE);
                loadMediaImage(mediaList.get(0), holder.one1Img, story);
                break;
            case 2:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.VISIBLE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.GONE);
                loadMediaImage(mediaList.get(0), holder.one2Img, story);
                loadMediaImage(mediaList.get(1), holder.two2Img, story);
                break;
            case 3:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.VISIBLE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.GONE);
                loadMediaImage(mediaList.get(0), holder.one3Img, story);
                loadMediaImage(mediaList.get(1), holder.two3Img, story);
                loadMediaImage(mediaList.get(2), holder.three3Img, story);
                break;
            case 4:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.VISIBLE);
                holder.just5Img.setVisibility(View.GONE);
                loadMediaImage(mediaList.get(0), holder.one4Img, story);
                loadMediaImage(mediaList.get(1), holder.two4Img, story);
                loadMediaImage(mediaList.get(2), holder.three4Img, story);
                loadMediaImage(mediaList.get(3), holder.four4Img, story);
                break;
            case 5:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.VISIBLE);
                // The overlay and extra count are hidden explicitly because a previous bind with
                // more than five items may have made them visible.
                holder.alpha5Img.setVisibility(View.GONE);
                holder.extraCountText.setVisibility(View.GONE);
                loadMediaImage(mediaList.get(0), holder.one5Img, story);
                loadMediaImage(mediaList.get(1), holder.two5Img, story);
                loadMediaImage(mediaList.get(2), holder.three5Img, story);
                loadMediaImage(mediaList.get(3), holder.four5Img, story);
                loadMediaImage(mediaList.get(4), holder.five5Img, story);
                break;
            // Hides all five layouts; onBindViewHolder does not reach this case, since it calls
            // this method only when media exist.
            case 0:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.GONE);
                break;
            default:
                // More than five items: show the first five and a "+N" overlay for the rest
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.VISIBLE);
                holder.alpha5Img.setVisibility(View.VISIBLE);
                holder.extraCountText.setVisibility(View.VISIBLE);
                // Example: count 8 shows the first five items in the five-slot layout with the
                // text "+3".
                holder.extraCountText.setText("+" + (count - 5));
                loadMediaImage(mediaList.get(0), holder.one5Img, story);
                loadMediaImage(mediaList.get(1), holder.two5Img, story);
                loadMediaImage(mediaList.get(2), holder.three5Img, story);
                loadMediaImage(mediaList.get(3), holder.four5Img, story);
                loadMediaImage(mediaList.get(4), holder.five5Img, story);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per story, with no header or footer rows.
        return stories.size();
    }

    /**
     * Builds a tinted placeholder sized from the media's image info, then loads the resized image
     * URL into the view with that placeholder as thumbnail and error image; without an image URL
     * only the placeholder is shown.
     */
    public final void loadMediaImage(Media media, AppCompatImageView imageView, Story story) {
        try {
            String[] colorArray = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
            DrawableCrossFadeFactory requestOptions = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            ImageInfo imageInfo = media.getImageInfo();
            // Width and height stay 0 when the media has no ImageInfo, and those values reach both
            // setSize and override unchanged.
            int width = 0;
            int height = 0;
            if (imageInfo != null) {
                width = imageInfo.getImageWidth();
                height = imageInfo.getImageHeight();
            }
            // nextInt(4) returns 0 to 3, one index per palette entry; a new Random each call means
            // the tint can change every time the same item is rebound.
            int random = new Random().nextInt(4);

            // Randomly tinted placeholder sized like the image
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(colorArray[random]));
            drawable.setSize(width, height);
            // A Glide request for the placeholder itself, used as the thumbnail while the real
            // image loads.
            RequestBuilder<Drawable> thumbnail = Glide.with(context).load(drawable);

            if (!TextUtils.isEmpty(media.getImgUrl())) {
                // Taken before the request starts so both callbacks can report the total load
                // duration.
                final long startTime = System.currentTimeMillis();

                // Reports the load outcome and duration of the image
                Glide.with(context).load(Uri.parse(Utility.getResizedImageUrl(media)))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // Returning false lets Glide go on to set the resource on the
                                // target as usual.
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "success", null);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // The Glide exception is passed to the report when Glide supplies
                                // one.
                                if (e != null) {
                                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "failure", null);
                                }
                                // Returning false lets Glide apply the error drawable set below.
                                return false;
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                        .override(width, height)
                        .thumbnail(thumbnail)
                        .priority(Priority.LOW)
                        .error(drawable)
                        .into(imageView);
            } else {
                // No image URL: only the tinted placeholder is shown, without listener or load
                // reporting.
                Glide.with(context).load(drawable)
                        .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                        .override(width, height)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a row click to the listener's onTrendingStoryLongClick with the position captured
     * at bind time; a missing listener is caught and printed.
     */
    private void onStoryItemClicked(Story story, int pos, View view) {
        try {
            listener.onTrendingStoryLongClick(story, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the deeplink of a single reward shown as a badge, tagged with the source "trending".
     */
    private void openBadgeRewardDeeplink(CreatorReward creatorReward, View v) {
        Commons.INSTANCE.openDeeplink(context, creatorReward.getDeeplink(), "trending");
    }

    /**
     * Opens the deeplink of the first reward when the story has two or more, with the same
     * "trending" source tag.
     */
    private void openMultiBadgeRewardDeeplink(CreatorReward creatorReward, View v) {
        Commons.INSTANCE.openDeeplink(context, creatorReward.getDeeplink(), "trending");
    }

    /**
     * Looks up the story's current index with indexOf instead of using a bound position; indexOf
     * gives -1 if the story is no longer in the list, and that value is passed on as is.
     */
    private void onChannelClicked(Story story, View v) {
        try {
            int pos = stories.indexOf(story);
            listener.onTrendingStoryClick(story, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the story has a locality with a non-empty deeplink; this path uses the
     * source tag "suggestions".
     */
    private void openLocalityDeeplink(Story story, View v) {
        if (story.getStoryLocality() != null && !TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
            Commons.INSTANCE.openDeeplink(context, story.getStoryLocality().getDeeplink(), "suggestions");
        }
    }

    /**
     * Looks up every header view by id inside the given layout on each call, then sets each one's
     * visibility and content for this story.
     */
    public void bindHeader(Story story, LinearLayoutCompat view) {
        try {
            View nonSequenceFlexBox = view.findViewById(R.id.flex_box);
            // Starts with the flex box hidden and both non-sequence rows shown; the second row may
            // be hidden again at the end if all its items are hidden.
            nonSequenceFlexBox.setVisibility(View.GONE);
            LinearLayoutCompat nonSequencLinearLayout =
                    view.findViewById(R.id.non_sequence_top_linear);
            FlexboxLayout nonSequenceSecondRow = view.findViewById(R.id.non_sequence_flex);
            nonSequenceSecondRow.setVisibility(View.VISIBLE);
            nonSequencLinearLayout.setVisibility(View.VISIBLE);
            final AppCompatTextView cName = nonSequencLinearLayout.findViewById(R.id.cName);
            AppCompatImageView cBlueTick = nonSequencLinearLayout.findViewById(R.id.profileTick);
            final LinearLayoutCompat cRoleLayout = nonSequencLinearLayout.findViewById(R.id.cRoleLayout);
            AppCompatTextView cRoleLabel = nonSequencLinearLayout.findViewById(R.id.cRoleLabel);
            LinearLayoutCompat cBadgeLayout = nonSequencLinearLayout.findViewById(R.id.cBadgeLayout);
            AppCompatImageView cBadgeIcon = nonSequencLinearLayout.findViewById(R.id.cBadgeIcon);
            AppCompatTextView cBadgeLabel = nonSequencLinearLayout.findViewById(R.id.cBadgeLabel);
            AppCompatTextView cLocality = nonSequenceSecondRow.findViewById(R.id.ncLocality);
            AppCompatTextView cHashTag = nonSequenceSecondRow.findViewById(R.id.ncChannel);
            AppCompatTextView cTime = nonSequenceSecondRow.findViewById(R.id.ncTime);

            Profile profile = story.getProfile();
            cName.setText(Utility.getProfileDisplayName(profile));
            cName.setVisibility(View.VISIBLE);
            // The blue tick needs a verified profile with a badge and a story flagged to show
            // verification; any missing condition hides it.
            if (profile != null && profile.isVerified() && profile.getBadge() != null && story.isShowVerified()) {
                cBlueTick.setVisibility(View.VISIBLE);
                Commons.INSTANCE.loadBlueTick(cBlueTick, profile.getVerificationImageUrl());
            } else {
                cBlueTick.setVisibility(View.GONE);
            }

            List<CreatorReward> creatorRewards;
            // No rewards hide both badge and role; one reward fills one of them; two or more fill
            // the badge from the first and the role from the second, and any later rewards are not
            // shown.
            if ((creatorRewards = story.getCreatorRewards()) != null && creatorRewards.size() > 0) {
                if (creatorRewards.size() == 1) {
                    CreatorReward creatorReward;
                    // A single reward with a deeplink is shown as a clickable badge, otherwise as a role label
                    if (!TextUtils.isEmpty((creatorReward = creatorRewards.get(0)).getDeeplink())) {
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(creatorReward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            RequestBuilder<Drawable> requestBuilder =
                                    Glide.with(cBadgeIcon)
                                            .load(creatorReward.getIcon())
                                            .priority(Priority.HIGH)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                            requestBuilder.into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }
                        cBadgeLabel.setText(creatorReward.getLabel());
                        // If a colour fails to parse or the background is not a GradientDrawable,
                        // the catch below applies fixed fallback text, outline and fill colours.
                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(creatorReward.getOutlineColor()));
                            GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(creatorReward.getOutlineColor()));
                            drawable.setColor(Color.parseColor(creatorReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            drawable.setColor(Color.parseColor("#FFFFFF"));
                        }
                        // Only the badge form gets a click listener; the role form below, used
                        // when there is no deeplink, is not clickable here.
                        cBadgeLayout.setOnClickListener(view1 -> openBadgeRewardDeeplink(creatorReward, view1));
                    } else {
                        cBadgeLayout.setVisibility(View.GONE);
                        cRoleLayout.setVisibility(View.VISIBLE);
                        cRoleLabel.setText(creatorReward.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(creatorReward.getOutlineColor()));
                            GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(creatorReward.getOutlineColor()));
                            drawable.setColor(Color.parseColor(creatorReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            drawable.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    CreatorReward creatorReward1;
                    CreatorReward creatorReward2;
                    creatorReward1 = creatorRewards.get(0);
                    creatorReward2 = creatorRewards.get(1);
                    // With two or more rewards both layouts are shown, even if the second reward
                    // has no label.
                    cBadgeLayout.setVisibility(View.VISIBLE);
                    cRoleLayout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(creatorReward1.getIcon())) {
                        cBadgeIcon.setVisibility(View.VISIBLE);
                        RequestBuilder<Drawable> requestBuilder =
                                Glide.with(cBadgeIcon)
                                        .load(creatorReward1.getIcon())
                                        .priority(Priority.HIGH)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.into(cBadgeIcon);
                    } else {
                        cBadgeIcon.setVisibility(View.GONE);
                    }
                    cBadgeLabel.setText(creatorReward1.getLabel());
                    try {
                        cBadgeLabel.setTextColor(Color.parseColor(creatorReward1.getOutlineColor()));
                        GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(creatorReward1.getOutlineColor()));
                        drawable.setColor(Color.parseColor(creatorReward1.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                        drawable.setColor(Color.parseColor("#FFFFFF"));
                    }
                    // Only the first reward is clickable; the second reward's role label gets no
                    // listener.
                    cBadgeLayout.setOnClickListener(view1 -> openMultiBadgeRewardDeeplink(creatorReward1, view1));

                    cRoleLabel.setText(creatorReward2.getLabel());
                    try {
                        cRoleLabel.setTextColor(Color.parseColor(creatorReward2.getOutlineColor()));
                        GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(creatorReward2.getOutlineColor()));
                        drawable.setColor(Color.parseColor(creatorReward2.getBackgroundColor()));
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

            // The channel name is shown only when channel info exists and its name is non-empty.
            ChannelInfo channelInfo = story.getChannelInfo();
            if (channelInfo != null) {
                if (!TextUtils.isEmpty(channelInfo.getName())) {
                    cHashTag.setText(channelInfo.getName());
                    cHashTag.setVisibility(View.VISIBLE);
                } else {
                    cHashTag.setVisibility(View.GONE);
                }
            } else {
                cHashTag.setVisibility(View.GONE);
            }

            // Presence of locality and sort date is decided by ViewUtils; the getters below are
            // used only when those checks pass.
            boolean hasLocality = ViewUtils.hasStoryLocality(story);
            boolean hasTime = ViewUtils.hasSortDate(story);
            if (hasLocality) {
                cLocality.setVisibility(View.VISIBLE);
                cLocality.setText(story.getStoryLocality().getTehsil());
            } else {
                cLocality.setVisibility(View.GONE);
            }

            if (hasTime) {
                cTime.setVisibility(View.VISIBLE);
                // The sort date is turned into milliseconds and formatted as relative time through
                // Utility.
                cTime.setText(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()));
            } else {
                cTime.setVisibility(View.GONE);
            }

            // The second row stays visible from earlier unless channel, locality and time are all
            // hidden.
            if (cHashTag.getVisibility() == View.GONE
                    && cLocality.getVisibility() == View.GONE
                    && cTime.getVisibility() == View.GONE) {
                nonSequenceSecondRow.setVisibility(View.GONE);
            }

            // Listeners are attached even when these views are hidden; a hidden view receives no
            // clicks.
            cHashTag.setOnClickListener(hash -> onChannelClicked(story, hash));
            cLocality.setOnClickListener(local -> openLocalityDeeplink(story, local));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
