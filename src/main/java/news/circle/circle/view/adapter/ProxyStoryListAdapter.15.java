package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;

public class ProxyStoryListAdapter {

    public final Context context;
    public final ClevertapUtils clevertapUtils;
    public final ClevertapRepository clevertapRepository;
    public final CircleService circleService;
    /**
     * Used for image loading, grid binding, the action listener and the list lookup in
     * bindPublishedStory.
     */
    public StoryListAdapter storyListAdapter;
    public List<Story> stories;
    public boolean enabled = false;
    public long lastStoryId = -1L;


    /**
     * Binds every part of the published-story card from one Story. Any exception stops binding at
     * that step and is only logged, so later views keep whatever they showed before.
     * storyListAdapter must be set before this runs.
     */
    public void bindPublishedStory(PublishedStoryViewHolder holder, Story story) {
        long t = System.currentTimeMillis();
        try {
            Utility.setStoryActionTexts(holder.binding.feedbackTextLayout, story);
            bindStory(story, holder.binding.titleText);
            ViewUtils.bindStoryCard(holder.binding, story, context);
            bindCommentsSection(holder.binding.actionLayout, story);
            // Nullable Boolean flags are read as false when null, here and elsewhere in this
            // method.
            holder.binding.topLayout.setVisibility((story.getReadMoreVisible() != null && story.getReadMoreVisible()) ? View.VISIBLE : View.GONE);
            ViewUtils.updateActionIcons(holder.binding, story);
            Utility.bindReactionsAndComments(holder.binding.moderationReason, (AppCompatImageView) holder.binding.feedbackTextLayout.findViewById(R.id.feedback_action1_icon), story, clevertapRepository, clevertapUtils, null, true, false);
            // Sharing disabled or unset dims the action row to half opacity. It stays laid out.
            holder.binding.feedbackTextLayout.setAlpha((story.getSharingEnabled() != null && story.getSharingEnabled()) ? 1f : 0.5f);
            if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                holder.binding.reasonText.setVisibility(View.VISIBLE);
                // The status is non-empty here, so substring(0, 1) is safe. Only the first
                // character is upper-cased; "pending" becomes "Pending".
                holder.binding.reasonText.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            } else {
                holder.binding.reasonText.setVisibility(View.GONE);
            }

            if (story.getProfile() != null && !TextUtils.isEmpty(story.getProfile().getImage())) {
                Glide.with(context)
                        .load(story.getProfile().getImage())
                        .placeholder(R.drawable.no_profile) // Set a placeholder image
                        .error(R.drawable.no_profile) // Set an error image
                        .into((AppCompatImageView) holder.binding.titleText.findViewById(R.id.small_img));
            } else {
                ((AppCompatImageView) holder.binding.titleText.findViewById(R.id.small_img)).setImageResource(R.drawable.no_profile); // No profile image: show the default one
            }
            // The locality and time row appears only for sequential-header stories that have at
            // least one of the two values. Otherwise the whole status row is hidden.
            if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {
                boolean val1 = ViewUtils.hasStoryLocality(story);
                boolean val2 = ViewUtils.hasSortDate(story);
                if (val1 || val2) {
                    holder.binding.status.setVisibility(View.VISIBLE);
                    if (val1) {
                        holder.binding.supportButton.setVisibility(View.VISIBLE);
                        holder.binding.supportButton.setText(story.getStoryLocality().getTehsil());
                        holder.binding.supportButton.requestLayout();
                    } else {
                        holder.binding.supportButton.setVisibility(View.GONE);
                    }
                    // Time-ago text is computed twice, and an empty result hides the time view and
                    // the separator dot. The dot shows only when a locality is also visible, so it
                    // always sits between the two.
                    if (val2 && !TextUtils.isEmpty(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()))) {
                        holder.binding.thanaLayout.setVisibility(View.VISIBLE);
                        holder.binding.thanaLayout.setText(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()));
                        holder.binding.thanaLayout.requestLayout();
                        holder.binding.viewsDot.setVisibility(val1 ? View.VISIBLE : View.GONE);
                    } else {
                        holder.binding.thanaLayout.setVisibility(View.GONE);
                        holder.binding.viewsDot.setVisibility(View.GONE);
                    }
                } else {
                    holder.binding.status.setVisibility(View.GONE);
                }
            } else {
                holder.binding.status.setVisibility(View.GONE);
            }
            // A non-null reported reason, even an empty one, selects the reported layout with
            // fixed colours. An empty reason hides only the hint.
            if (story.getSource_info() != null && story.getSource_info().getReportedReason() != null) {
                holder.binding.activityLayout.setVisibility(View.VISIBLE);
                holder.binding.activityLayoutNew.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(story.getSource_info().getImage())) {
                    holder.binding.activityImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(story.getSource_info().getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(holder.binding.activityImage);
                } else {
                    holder.binding.activityImage.setVisibility(View.GONE);
                }
                holder.binding.activityText.setText(story.getSource_info().getDisplay());
                if (!TextUtils.isEmpty(story.getSource_info().getReportedReason())) {
                    holder.binding.mainReasonHint.setVisibility(View.VISIBLE);
                    holder.binding.profileCard.setText(story.getSource_info().getReportedReason());
                    holder.binding.mainReasonText.setText(Utility.getLocalizedString(context, "str_main_reason", R.string.str_main_reason));

                } else {
                    holder.binding.mainReasonHint.setVisibility(View.GONE);
                }
                holder.binding.activityText.setTextColor(Color.parseColor("#212121"));
                // "#00000000" is fully transparent in ARGB, which clears any background left by an
                // earlier styled bind.
                holder.binding.feedbackText.setBackgroundColor(Color.parseColor("#00000000"));
                holder.binding.activityLayoutNew.setBackgroundColor(Color.parseColor("#00000000"));
            } else if (story.getSource_info() != null) {
                holder.binding.activityLayout.setVisibility(View.GONE);
                holder.binding.activityLayoutNew.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(story.getSource_info().getImage())) {
                    holder.binding.activityImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(story.getSource_info().getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(holder.binding.activityImage);
                } else {
                    holder.binding.activityImage.setVisibility(View.GONE);
                }
                holder.binding.activityText.setText(story.getSource_info().getDisplay());
                // Color.parseColor throws on a malformed server colour string. The catch restores
                // the default colours, so one bad value cannot abort the outer binding.
                try {
                    if (story.getSource_info().getStyle() != null && story.getSource_info().getStyle().getTextColor() != null) {
                        holder.binding.activityText.setTextColor(Color.parseColor(story.getSource_info().getStyle().getTextColor()));
                        holder.binding.feedbackText.setBackgroundColor(Color.parseColor(story.getSource_info().getStyle().getTextColor()));
                    } else {
                        holder.binding.activityText.setTextColor(Color.parseColor("#212121"));
                        holder.binding.feedbackText.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    if (story.getSource_info().getStyle() != null && story.getSource_info().getStyle().getBgColor() != null) {
                        holder.binding.activityLayoutNew.setBackgroundColor(Color.parseColor(story.getSource_info().getStyle().getBgColor()));
                    } else {
                        holder.binding.activityLayoutNew.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.binding.activityText.setTextColor(Color.parseColor("#212121"));
                    holder.binding.feedbackText.setBackgroundColor(Color.parseColor("#00000000"));
                    holder.binding.activityLayoutNew.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                holder.binding.activityLayout.setVisibility(View.GONE);
                holder.binding.activityLayoutNew.setVisibility(View.GONE);
            }

            if (story.getDeletionReason() != null && !TextUtils.isEmpty(story.getDeletionReason().getMessage())) {
                holder.binding.deletionLayout.setVisibility(View.VISIBLE);
                holder.binding.readMoreFrame.setText(story.getDeletionReason().getMessage());
                // A deleted story always hides the edit button.
                holder.binding.editButton.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(story.getDeletionReason().getIcon())) {
                    Glide.with(context).load(story.getDeletionReason().getIcon()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.binding.deletionImage);
                } else {
                    // Clearing the drawable stops the view from keeping an icon from an earlier
                    // bind when this story has none.
                    holder.binding.deletionImage.setImageDrawable(null);
                }
            }
            else {
                holder.binding.deletionLayout.setVisibility(View.GONE);
            }
            // Flagged stories hide the reaction row and use the footer for the CTA. Unflagged
            // stories use the header and show the reaction row only when there is no header title.
            if (story.isStoryFlag()) {
                holder.binding.feedbackTextLayout.setVisibility(View.GONE);
                if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())) {
                    holder.binding.ctaSpace.setVisibility(View.GONE);
                    holder.binding.ctaFrame.setBackgroundResource(R.drawable.cta_share_bg);
                    holder.binding.ctaButtonText.setText(story.getFooter().getTitle());
                    // A progress value of exactly 41 swaps the footer CTA button for the progress
                    // card. Any other value, including null, shows the button.
                    if (story.getProgress() != null && story.getProgress() == 41) {
                        holder.binding.ctaButton.setVisibility(View.GONE);
                        holder.binding.ctaProgressCard.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.ctaButton.setVisibility(View.VISIBLE);
                        holder.binding.ctaProgressCard.setVisibility(View.GONE);
                    }
                } else {
                    holder.binding.ctaSpace.setVisibility(View.VISIBLE);
                    holder.binding.ctaButton.setVisibility(View.GONE);
                }
            } else {
                holder.binding.ctaSpace.setVisibility(View.GONE);
                holder.binding.ctaProgressCard.setVisibility(View.GONE);
                if (story.getHeader() != null && !TextUtils.isEmpty(story.getHeader().getTitle())) {
                    holder.binding.feedbackTextLayout.setVisibility(View.GONE);
                    holder.binding.ctaFrame.setBackgroundResource(R.drawable.cta_comment_bg);
                    holder.binding.ctaButtonText.setText(story.getHeader().getTitle());
                    holder.binding.ctaButton.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.feedbackTextLayout.setVisibility(View.VISIBLE);
                    holder.binding.ctaButton.setVisibility(View.GONE);
                }
            }
            // This is a 0/1 flag for a non-empty title, not a character count.
            int rawTextLength = !TextUtils.isEmpty(story.getTitle()) ? 1 : 0;
            // Number of generic media items, and how many of them carry a video
            int genericCount = 0;
            int videoCount = 0;
            String rawImgUrl = "";
            String rawImgText = "";
            List<Media> imgContentsList = new ArrayList<>();
            if (story.getContents() != null && story.getContents().size() > 0) {
                // rawImgUrl and rawImgText are overwritten on every pass, so only the last
                // content's description and long text decide the layout checks below.
                for (Content content : story.getContents()) {
                    rawImgUrl = content.getDescription();
                    rawImgText = content.getLongText();
                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                        List<Media> mediaList = content.getMediaList();
                        for (Media media : mediaList) {
                            // Only media whose item type is exactly "generic" is collected, so
                            // imgContentsList.size() always equals genericCount.
                            if (TextUtils.equals("generic", media.getItemType())) {
                                imgContentsList.add(media);
                                genericCount++;
                                if (!TextUtils.isEmpty(media.getVideoUrl())) {
                                    videoCount++;
                                }
                            }
                        }
                    }
                }
            }
            if (rawTextLength != 0) {
                holder.binding.timeText.setVisibility(View.VISIBLE);
                // Each URL span is made clickable through circleService before the text is set.
                // LinkMovementMethod is needed for the taps to reach the spans.
                try {
                    CharSequence spanned = Commons.INSTANCE.buildTextWithLinks(story.getTitle(), story);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
                    URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);

                    for (URLSpan urlSpan : urlSpans) {
                        Utility.makeLinkClickable(spannableStringBuilder, urlSpan, circleService);
                    }

                    holder.binding.thanaName.setText(spannableStringBuilder);
                    holder.binding.thanaName.setLinksClickable(true);
                    holder.binding.thanaName.setLinkTextColor(Color.parseColor("#007ACC"));
                    holder.binding.thanaName.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                    // This fallback runs only when link building fails. The title is cut to 200
                    // characters, or 300 for text-heavy stories. For example, a 250-character
                    // plain title becomes its first 200 characters plus "...", 203 in total.
                    int allowedLength = 200;
                    if (story.getTextHeavy() != null && story.getTextHeavy()) {
                        allowedLength = 300;
                    }
                    if (story.getTitle().length() <= allowedLength) {
                        holder.binding.thanaName.setText(story.getTitle());
                    } else {
                        String shortStory = story.getTitle().substring(0, allowedLength) + "..."; // Truncate to the allowed length and add ellipsis
                        holder.binding.thanaName.setText(shortStory);
                    }
                    holder.binding.thanaName.setLinksClickable(true);
                    holder.binding.thanaName.setLinkTextColor(Color.parseColor("#007ACC"));
                    holder.binding.thanaName.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                holder.binding.timeText.setVisibility(View.GONE);
            }
            // genericCount > 0 means imgContentsList holds at least one item, so each get(0) in
            // this block has an element to read.
            if (genericCount > 0) {
                holder.binding.storyCard.setVisibility(View.VISIBLE);
                holder.binding.labelReadMore.setVisibility(View.GONE);
                if (videoCount > 0) {
                    Media generic = Utility.findGenericVideoMedia(story);
                    int lastAutoPlayIndex = story.getCurrentAutoPlayIndex();
                    // Autoplay needs a valid frame index into the video media's image URLs: with 3
                    // URLs only indexes 0 to 2 pass. Any other value, or autoPlaying null or
                    // false, falls through to the static play-button layout.
                    if (story.getAutoPlaying() != null && story.getAutoPlaying() && generic != null && generic.getImgUrls() != null && lastAutoPlayIndex >= 0 && lastAutoPlayIndex <= generic.getImgUrls().size() - 1) {
                        holder.showDotsAnimation();
                        String playIcon = generic.getImgUrls().get(lastAutoPlayIndex);
                        // Layout size comes from the first generic media in content order, while
                        // the frame URL comes from the media returned by findGenericVideoMedia.
                        ImageInfo imageInfo = imgContentsList.get(0).getImageInfo();
                        // Missing or zero width or height counts as unknown size. Checking this
                        // first also keeps the width/height ratio further down from dividing by
                        // zero.
                        if (imageInfo == null || imageInfo.getImageWidth() == 0 || imageInfo.getImageHeight() == 0) {
                            // With no known size, the single full image is used when the story
                            // asks for the original thumbnail, or when the last content has
                            // neither description nor long text. Otherwise the image goes into
                            // imageview0 inside imageLayout.
                            if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || (TextUtils.isEmpty(rawImgUrl) && TextUtils.isEmpty(rawImgText))) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setTag(R.id.imageLayout, imgContentsList.get(0));
                                loadAutoPlayImage(playIcon, story, generic, holder.binding.storyCard.findViewById(R.id.imageviewSingle));
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setTag(R.id.imageLayout, imgContentsList.get(0));
                                loadAutoPlayImage(playIcon, story, generic, holder.binding.storyCard.findViewById(R.id.imageview0));
                            }
                        } else if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                            holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                            holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                            holder.binding.storyCard.findViewById(R.id.imageview0).setTag(R.id.imageLayout, imgContentsList.get(0));
                            loadAutoPlayImage(playIcon, story, generic, holder.binding.storyCard.findViewById(R.id.imageview0));
                        } else {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setTag(R.id.imageLayout, imgContentsList.get(0));
                                loadAutoPlayImage(playIcon, story, generic, holder.binding.storyCard.findViewById(R.id.imageviewSingle));
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.blurFrame).setVisibility(View.VISIBLE);
                                // The story image is tagged on mainImage rather than on the view
                                // that loadStoryImage fills.
                                storyListAdapter.loadStoryImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.parentImage), story);
                                holder.binding.storyCard.findViewById(R.id.mainImage).setTag(R.id.imageLayout, imgContentsList.get(0));
                                loadAutoPlayImage(playIcon, story, generic, holder.binding.storyCard.findViewById(R.id.mainImage));
                            }
                        }
                    } else {
                        // Without autoplay, the same shape rules apply but images load at index 0
                        // and a play button is shown.
                        holder.showPlayButton();
                        ImageInfo imageInfo = imgContentsList.get(0).getImageInfo();
                        if (imageInfo == null || imageInfo.getImageWidth() == 0 || imageInfo.getImageHeight() == 0) {
                            if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || (TextUtils.isEmpty(rawImgUrl) && TextUtils.isEmpty(rawImgText))) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, 0);
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageview0), story, 0);

                            }
                        } else if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                            // Unlike the autoplay path, landscape here honours
                            // showOriginalThumbnail.
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, 0);
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageview0), story, 0);
                            }
                        } else {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, 0);
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.blurFrame).setVisibility(View.VISIBLE);
                                storyListAdapter.loadMediaImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.parentImage), holder.binding.storyCard.findViewById(R.id.mainImage), story);
                            }
                        }
                    }

                } else {
                    holder.hideDotsAnimation();
                    // Without video, one image picks a single layout based on its shape. Two or
                    // more go to the media grid sized by genericCount.
                    if (imgContentsList.size() == 1) {
                        ImageInfo imageInfo = imgContentsList.get(0).getImageInfo();
                        if (imageInfo == null || imageInfo.getImageWidth() == 0 || imageInfo.getImageHeight() == 0) {
                            if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || (TextUtils.isEmpty(rawImgUrl) && TextUtils.isEmpty(rawImgText))) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                bindImageDimensions(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, holder.binding.storyCard.findViewById(R.id.cvSeeFullImage), holder.binding.storyCard.findViewById(R.id.tvSeeFullImage));

                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageview0), story, 0);
                            }
                        } else if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                            // Height is non-zero here and width is greater. For example, 1200x800
                            // gives 1.5 and takes the single view, while 1000x800 gives 1.25 and
                            // takes imageview0.
                            float ratio = (float) imageInfo.getImageWidth() / imageInfo.getImageHeight();
                            if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || ratio >= 1.5) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                bindImageDimensions(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, holder.binding.storyCard.findViewById(R.id.cvSeeFullImage), holder.binding.storyCard.findViewById(R.id.tvSeeFullImage));
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageview0), story, 0);
                            }
                        } else {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                bindImageDimensions(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, holder.binding.storyCard.findViewById(R.id.cvSeeFullImage), holder.binding.storyCard.findViewById(R.id.tvSeeFullImage));
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.blurFrame).setVisibility(View.VISIBLE);
                                storyListAdapter.loadMediaImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.parentImage), holder.binding.storyCard.findViewById(R.id.mainImage), story);
                            }
                        }
                    } else {
                        holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                        holder.binding.storyCard.findViewById(R.id.multiple_media_container).setVisibility(View.VISIBLE);
                        storyListAdapter.bindMediaGrid(holder.binding, genericCount, imgContentsList, story);
                    }
                }
                // The view count is shown only when showViews is true and the label is neither
                // empty nor "0" after trimming. For example, " 0 " stays hidden.
                if (story.getLabel() != null && !TextUtils.isEmpty(story.getLabel().getText()) && story.getShowViews() != null && story.getShowViews() && !TextUtils.equals(story.getLabel().getText().trim(), "0")) {
                    holder.binding.storyCard.findViewById(R.id.cvViews).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) holder.binding.storyCard.findViewById(R.id.tvViews)).setText(story.getLabel().getText() + " " + Utility.getLocalizedString(context, "str_views_2", R.string.str_views_2));
                } else {
                    holder.binding.storyCard.findViewById(R.id.cvViews).setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(story.getQuestionText())) {
                holder.showQuestionLayout();
                ((AppCompatTextView) holder.binding.storyCard.findViewById(R.id.question_text)).setText(story.getQuestionText());
                // A null or non-numeric background index makes Integer.parseInt throw. The outer
                // catch swallows it, so every step after this line is skipped for this story.
                holder.binding.storyCard.findViewById(R.id.question_frame).setBackground(Utility.createGradientDrawable(Integer.parseInt(story.getQuestionBackgroundIndex())));
                Utility.setQuestionTextSize(holder.binding.storyCard.findViewById(R.id.question_frame), story);

            } else {
                holder.binding.storyCard.setVisibility(View.GONE);
                if (Utility.extractUrls(story.getTitle()).size() > 0) {
                    if (story.getLinkPreviewMetaData() != null) {
                        holder.binding.labelReadMore.setVisibility(View.VISIBLE);
                        // Old previews are cleared first, so binding the same container again does
                        // not stack previews.
                        holder.binding.labelReadMore.removeAllViews();
                        Utility.addLinkPreview(story, holder.binding.labelReadMore);
                    } else {
                        holder.binding.labelReadMore.setVisibility(View.GONE);
                        // The title has URLs but no preview metadata yet, so a fetch is requested
                        // through the listener and the preview stays hidden until then. If the
                        // listener is null, requireNonNull throws and the outer catch ends the
                        // bind here.
                        Objects.requireNonNull(storyListAdapter.actionListener).onActionResult("get_link_meta_data", story);
                    }
                } else {
                    holder.binding.labelReadMore.setVisibility(View.GONE);
                }
            }
            // The strip shows only while feedback has not been given. Its shown event is sent each
            // time the row binds with the strip visible, not once per story.
            if (story.getFeedbackStripData() != null && !story.getFeedbackStripData().isHasFeedbackGiven()) {
                holder.binding.editSupportLayout.setVisibility(View.VISIBLE);
                holder.binding.linkPreviewContainer.setVisibility(View.VISIBLE);
                holder.binding.titleFrame.setVisibility(View.GONE);
                holder.binding.feedbackContainer.setText(Utility.translateOrDefault(story.getFeedbackStripData().getText(), "Give feedback"));
                holder.binding.noFeedbackText.setText(Utility.translateOrDefault(story.getFeedbackStripData().getYesText(), "yes"));
                holder.binding.feedbackGivenText.setText(Utility.translateOrDefault(story.getFeedbackStripData().getNoText(), "no"));
                holder.binding.yesFeedbackCard.setOnClickListener(view -> onFeedbackYesClicked(story, holder, view));
                holder.binding.noFeedbackCard.setOnClickListener(view -> onFeedbackNoClicked(story, holder, view));
                HashMap<String, Object> map = new HashMap<>();
                map.put("content_type", "");
                map.put("fid", story.getId());
                // "fid" carries the full story id, and "id" carries the part returned by
                // firstUnderscoreSegment.
                map.put("id", Utility.firstUnderscoreSegment(story.getId()));
                map.put("categoryKey", story.getFeedbackStripData().getCategoryKey());
                clevertapRepository.sendEvent("Feedback_strip_shown", map, clevertapUtils.getCleverTapId());
            } else {
                holder.binding.editSupportLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so timing is logged even after a failed bind. indexOf gives
        // -1 when the story is not in the adapter's list.
        Log.d("wdcwdc: ", "initPublishedStoryViewHolder rendering index: " + storyListAdapter.stories.indexOf(story) + "time teken: " + (System.currentTimeMillis() - t));
    }

    /**
     * Failures while showing the toast are logged and ignored.
     */
    public void showCantReactToast() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_react", R.string.str_cant_react), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when both profile ids are non-empty and match ignoring case. Any missing id or
     * thrown exception gives false.
     */
    public final boolean isOwnStory(Story story) {
        try {
            return (story.getProfile() != null && !TextUtils.isEmpty(story.getProfile().getId()) &&
                    PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getId()) &&
                    story.getProfile().getId().equalsIgnoreCase(PreferenceManager.getProfileInfo().getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showCantShareToast() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_share", R.string.str_cant_share), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null editable flag, or any exception, counts as not editable.
     */
    public boolean isStoryEditable(Story story) {
        try {
            return story.getStoryEditable() != null ? story.getStoryEditable() : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * toHide is removed before toShow appears and slides in, so both never show at once.
     */
    public final void showWithEntryAnimation(View toShow, View toHide) {
        toHide.setVisibility(View.GONE);
        toShow.setVisibility(View.VISIBLE);
        Animation entryAnimation = AnimationUtils.loadAnimation(context, R.anim.entry_from_top);
        toShow.startAnimation(entryAnimation);
    }
}
