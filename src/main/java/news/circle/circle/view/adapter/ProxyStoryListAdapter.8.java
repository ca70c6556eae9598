package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;

/**
 * This binds creation stories for StoryListAdapter. It uses that adapter's image and progress
 * helpers, so storyListAdapter must be set before any bind.
 */
public class ProxyStoryListAdapter {

    public final Context context;
    public final ClevertapUtils clevertapUtils;
    public final CircleService circleService;
    public boolean enabled = false;

    public long lastStoryId = -1;
    public StoryListAdapter storyListAdapter;

    /**
     * This binds a user-created story that is not yet live. The outer catch prints any failure and
     * stops, leaving the views as far as the steps before the failure set them.
     */
    public void bindCreationStory(CreationStoryViewHolder vh, Story story)  {
        try {

            vh.readMoreLabel.setText(Utility.getLocalizedString(context, "label_read_more", R.string.label_read_more));
            vh.shareImageB.setImageResource(R.drawable.love);

            /**
             * Initially, hide all views that are conditional/optional/mutually exclusive
             * from the main layout till their data confirms their visibility in next steps
             */
            vh.commentSection.setVisibility(View.GONE);
            vh.questionCard.setVisibility(View.GONE);
            // The title frame is reset to visible because the question-card path hides it, and a
            // reused holder would otherwise keep it hidden.
            vh.titleFrame.setVisibility(View.VISIBLE);
            vh.adCard.setVisibility(View.GONE);
            vh.viewsDot.setVisibility(View.GONE);
            vh.viewsCard.setVisibility(View.GONE);
            // Description views are removed so children from an earlier binding do not pile up.
            vh.descriptionLayout.removeAllViews();

            /**
             * Update the horizontal scroll of action items based on story
             */
            Utility.setStoryActionTexts(vh.shareTypeLayout, story);

            /**
             * set user name and other textual elements
             */
            bindStory(story, vh.topHeaderLayout);

            // A null status throws here, and the outer catch skips the rest of the bind. Statuses
            // other than the five named ones get only the common setup above.
            if (!story.getStatus().equals("uploading") && !story.getStatus().equals("upload-error")) {

                // Pending, failed and deleted stories share this moderated layout. Each one's
                // status text is chosen further down.
                if (story.getStatus().equals("pending") || story.getStatus().equals("failed") || story.getStatus().equals("deleted")) {

                    vh.bodyRetryText.setText(Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again));
                    vh.titleRetryText.setText(Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again));

                    vh.bigImageCard.setVisibility(View.GONE);
                    vh.smallImageCard.setVisibility(View.VISIBLE);

                    vh.activityLayout.setVisibility(View.GONE);
                    vh.moderationReason.setVisibility(View.GONE);
                    vh.joinCard.setVisibility(View.GONE);

                    vh.readMoreFrame.setVisibility(View.GONE);
                    vh.readMoreFrame2.setVisibility(View.GONE);
                    vh.adCard.setVisibility(View.GONE);

                    vh.deletionLayout.setVisibility(View.GONE);
                    vh.blurredDeletedFrame.setVisibility(View.GONE);
                    vh.newReactionLayout.setVisibility(View.GONE);
                    vh.smallPlayAction.setVisibility(View.GONE);
                    vh.dotsAnimation.setVisibility(View.GONE);
                    vh.ctaButton.setVisibility(View.GONE);
                    vh.shareTypeLayout.setVisibility(View.VISIBLE);
                    vh.ctaSpaceText.setVisibility(View.GONE);
                    vh.ctaProgressCard.setVisibility(View.GONE);

                    // All three start empty. If any lookup below throws, every one is reset, so a
                    // location found before the failure is not shown.
                    String thana = "";
                    String timeText = "";
                    String tehsil = "";

                    try {
                        if (story.getLocality() != null) {
                            thana =  Utility.trimOrEmpty(story.getLocality().getThana());
                        }

                        // A null time or sort date throws inside this try. That clears thana and
                        // tehsil as well as the time.
                        timeText = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
                        if(story.getStoryLocality() != null){
                            tehsil =  story.getStoryLocality().getTehsil();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        thana = "";
                        timeText = "";
                        tehsil = "";
                    }

                    /**
                     * Set profile image
                     */
                    try {
                        if (story.getProfile() != null) {
                            // The start time is captured before the request so both listener
                            // callbacks can report the elapsed milliseconds.
                            long startTime = System.currentTimeMillis();
                            Glide.with(context)
                                    .load(story.getProfile().getImage())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            long endTime = System.currentTimeMillis();
                                            // The two calls differ only in the exception passed
                                            // on. A null failure cause is reported with null.
                                            if (e != null)
                                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "failure", e);
                                            else
                                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "failure", null);

                                            vh.smallImage.setImageResource(R.drawable.no_profile);
                                            // Returning false leaves the request unhandled, so
                                            // Glide still applies the error drawable set on the
                                            // request.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                            long endTime = System.currentTimeMillis();
                                            Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "success", null);

                                            // Returning false lets Glide put the loaded drawable
                                            // into smallImage as usual.
                                            return false;
                                        }
                                    })
                                    .placeholder(R.drawable.no_profile)
                                    .error(R.drawable.no_profile)
                                    .into(vh.smallImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        vh.smallImage.setImageResource(R.drawable.no_profile);
                    }

                    vh.topDividerText.setVisibility(View.GONE);
                    vh.bodyUploadingOverlay.setVisibility(View.GONE);
                    vh.statusText.setVisibility(View.VISIBLE);
                    vh.linkPreviewContainer.setVisibility(View.GONE);
                    vh.linkPreviewContainer.removeAllViews();

                    // The location row appears only for sequential-header tags. Thana takes
                    // priority over tehsil, and the time is shown alongside whichever one is used.
                    if(story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {

                        if (!TextUtils.isEmpty(thana) || !TextUtils.isEmpty(tehsil) || !TextUtils.isEmpty(timeText)) {

                            vh.thanaLayout.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(thana)) {
                                vh.thanaNameText.setVisibility(View.VISIBLE);
                                vh.thanaNameText.setText(thana);
                                vh.thanaNameText.requestLayout();
                            } else if(!TextUtils.isEmpty(tehsil)){
                                vh.thanaNameText.setVisibility(View.VISIBLE);
                                vh.thanaNameText.setText(tehsil);
                                vh.thanaNameText.requestLayout();
                            }
                            else {
                                vh.thanaNameText.setVisibility(View.GONE);
                            }


                            if (!TextUtils.isEmpty(timeText)) {
                                vh.timeText.setVisibility(View.VISIBLE);
                                vh.timeText.setText(timeText);
                                vh.timeText.requestLayout();

                                // The dot separates name and time, so it depends on the visibility
                                // of thanaNameText set just above. Keep this check after that
                                // step.
                                if(vh.thanaNameText.getVisibility() == View.VISIBLE)
                                    vh.viewsDot.setVisibility(View.VISIBLE);
                                else
                                    vh.viewsDot.setVisibility(View.GONE);

                            } else {

                                vh.timeText.setVisibility(View.GONE);
                                vh.viewsDot.setVisibility(View.GONE);
                            }

                        } else {
                            vh.thanaLayout.setVisibility(View.GONE);
                        }
                    } else {
                        vh.thanaLayout.setVisibility(View.GONE);
                    }

                    /**
                     * Handle story status texts and reason for the same
                     */
                    if (story.getSource_info() != null) {

                        vh.activityLayout.setVisibility(View.VISIBLE);

                        if(!TextUtils.isEmpty(story.getSource_info().getImage())){
                            vh.activityImage.setVisibility(View.VISIBLE);
                            // The activity image is loaded only when a URL exists. Otherwise the
                            // view is hidden, so it does not keep an earlier image.
                            Glide.with(context).load(story.getSource_info().getImage()).diskCacheStrategy(DiskCacheStrategy.a)
                                    .priority(Priority.HIGH)
                                    .into(vh.activityImage);
                        }
                        else{
                            vh.activityImage.setVisibility(View.GONE);
                        }
                        vh.activityText.setText(story.getSource_info().getDisplay());

                        // The moderation reason box appears only when a reported reason exists.
                        // The hint text is set only then.
                        if (!TextUtils.isEmpty(story.getSource_info().getReportedReason())) {
                            vh.moderationReason.setVisibility(View.VISIBLE);
                            vh.mainReasonText.setText(story.getSource_info().getReportedReason());
                            vh.mainReasonHint.setText(Utility.getLocalizedString(context, "str_main_reason", R.string.str_main_reason));
                        } else {
                            vh.moderationReason.setVisibility(View.GONE);
                        }
                    } else {
                        vh.activityLayout.setVisibility(View.GONE);
                        vh.moderationReason.setVisibility(View.GONE);
                    }

                    try {
                        if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {

                            vh.bigImageCard.setVisibility(View.VISIBLE);
                            vh.smallImageCard.setVisibility(View.GONE);

                            String imageUrl = "";

                            // Tag-model stories show the profile image in the big card, and all
                            // others show the channel image. A tag model with no profile leaves
                            // imageUrl empty and clears the image.
                            if(story.getTagInfo() != null && story.getTagInfo().isTagModel()){
                                if(story.getProfile() != null){
                                    imageUrl = story.getProfile().getImage();
                                }
                            }
                            else
                                imageUrl = story.getChannelInfo().getImage();

                            if (!TextUtils.isEmpty(imageUrl)) {

                                Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.a)
                                        .priority(Priority.HIGH)
                                        .into(vh.bigImage);

                            } else {
                                // The drawable is cleared so a reused holder does not keep the
                                // previous story's image when this story has none.
                                vh.bigImage.setImageDrawable(null);
                            }

                            if (story.getChannelInfo().isChannelJoined())
                                vh.joinCard.setVisibility(View.GONE);
                            else {
                                vh.joinCard.setVisibility(View.VISIBLE);
                                vh.joinText.setText(Utility.getLocalizedString(context, "str_join_short", R.string.str_join_short));
                            }

                        } else {
                            vh.bigImageCard.setVisibility(View.GONE);
                            vh.smallImageCard.setVisibility(View.VISIBLE);
                            vh.joinCard.setVisibility(View.GONE);
                        }

                        // Only the first creator reward is ever shown.
                        if(story.getCreatorRewards() != null && story.getCreatorRewards().size() > 0){

                            if(!TextUtils.isEmpty(story.getCreatorRewards().get(0).getDisplayMessage())){
                                vh.contributorBadgeHeading.setVisibility(View.VISIBLE);
                                vh.contributorMessage.setText(story.getCreatorRewards().get(0).getDisplayMessage());

                                try{
                                    // The badge background must be a GradientDrawable for the
                                    // stroke and fill to be set.
                                    GradientDrawable drawable =   (GradientDrawable) vh.badgeImageContainer.getBackground(); // get the background drawable and cast it as GradientDrawable
                                    // Color.parseColor throws on a null or malformed color. The
                                    // catch below then applies fixed fallback stroke and fill
                                    // colors.
                                    drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(story.getCreatorRewards().get(0).getOutlineColor()));
                                    drawable.setColor(Color.parseColor(story.getCreatorRewards().get(0).getBackgroundColor()));
                                }catch (Exception e){
                                    e.printStackTrace();
                                    GradientDrawable drawable =   (GradientDrawable) vh.badgeImageContainer.getBackground(); // get the background drawable and cast it as GradientDrawable
                                    drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                    drawable.setColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                            else
                                vh.contributorBadgeHeading.setVisibility(View.GONE);

                            // An empty reward icon clears the view so a reused holder does not
                            // show the previous icon.
                            if(!TextUtils.isEmpty(story.getCreatorRewards().get(0).getIcon())){
                                Glide.with(context).load(story.getCreatorRewards().get(0).getIcon()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.a).into(vh.contributorIcon);
                            }else
                                vh.contributorIcon.setImageDrawable(null);
                        }
                        else
                            vh.contributorBadgeHeading.setVisibility(View.GONE);

                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    // The order matters. Pending and failed are decided first, and a deletion
                    // reason is checked before the generic deleted state. Any other status in this
                    // branch is shown as "Deleted".
                    if (story.getStatus().equals("pending")) {
                        vh.statusText.setText("Pending");
                        vh.statusText.setTextColor(Color.parseColor("#CA510D"));
                        vh.actionMoreButton.setVisibility(View.VISIBLE);
                        vh.actionMoreButton.setEnabled(true);

                    } else if (story.getStatus().equals("failed")) {
                        vh.statusText.setText("Failed");
                        vh.statusText.setTextColor(Color.parseColor("#BD0537"));
                        vh.actionMoreButton.setVisibility(View.VISIBLE);
                        vh.actionMoreButton.setEnabled(true);
                    } else if (story.getDeletionReason() != null && !TextUtils.isEmpty(story.getDeletionReason().getMessage())) {

                        // With a deletion reason the status text is hidden, and the deletion
                        // layout carries the message and the edit and support actions.
                        vh.statusText.setVisibility(View.GONE);
                        vh.deletionLayout.setVisibility(View.VISIBLE);
                        vh.blurredDeletedFrame.setVisibility(View.VISIBLE);
                        vh.reasonText.setText(story.getDeletionReason().getMessage());

                        // The edit and support row appears only when the story can still be
                        // edited.
                        if (isStoryEditable(story))
                            vh.editSupportLayout.setVisibility(View.VISIBLE);
                        else
                            vh.editSupportLayout.setVisibility(View.GONE);

                        // An empty deletion icon clears the image for the same reason.
                        if(!TextUtils.isEmpty(story.getDeletionReason().getIcon())){
                            Glide.with(context).load(story.getDeletionReason().getIcon()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.a).into(vh.deletionImage);
                        }
                        else
                            vh.deletionImage.setImageDrawable(null);

                        vh.editButton.setText(Utility.getLocalizedString(context, "str_edit_post", R.string.str_edit_post));
                        vh.editButton.requestLayout();
                        vh.supportButton.setText(Utility.getLocalizedString(context, "str_contact_support", R.string.str_contact_support));
                        // These handlers capture this story and holder, so they must be set again
                        // on every bind.
                        vh.deletionLayout.setOnClickListener(v -> onRulesDeeplinkClick(story, vh, v));
                        vh.supportButton.setOnClickListener(v -> onSupportDeletedClick(story, v));
                        vh.editButton.setOnClickListener(v -> onEditDeletedClick(story, v));
                        vh.blurredDeletedFrame.setOnClickListener(v -> onDeletedPostClick(v));

                    } else {
                        vh.statusText.setText("Deleted");
                        vh.blurredDeletedFrame.setVisibility(View.VISIBLE);
                        // A deleted story without a reason only shows a toast on tap. The more
                        // button stays only if the story is editable, and otherwise it is made
                        // invisible and disabled.
                        vh.blurredDeletedFrame.setOnClickListener(v -> showDeletedPostToast(v));
                        vh.statusText.setTextColor(Color.parseColor("#BD0537"));
                        if (isStoryEditable(story)) {
                            vh.actionMoreButton.setVisibility(View.VISIBLE);
                            vh.actionMoreButton.setEnabled(true);
                        } else {
                            vh.actionMoreButton.setVisibility(View.INVISIBLE);
                            vh.actionMoreButton.setEnabled(false);
                        }
                    }
                    // The action row is dimmed to half opacity for stories that are not live.
                    vh.shareTypeLayout.setAlpha(0.5f);

                    /**
                     * Bind story type images, videos and question text
                     */
                    final boolean hasTitle;
                    hasTitle = !TextUtils.isEmpty(story.getTitle());

                    ArrayList<Media> modeledMedia = new ArrayList<>();


                    /**
                     * Looping through all the contents to get media files
                     */
                    int images = 0;
                    int videos = 0;
                    String gifDesc = null;
                    String longDesc = null;
                    if (story.getContents() != null && story.getContents().size() > 0) {
                        for (Content content : story.getContents()) {
                            gifDesc = content.getDescription();
                            longDesc = content.getLongText();
                            if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                                for (Media m : content.getMediaList()) {
                                    if (TextUtils.equals(m.getItemType(), "generic")) {

                                        modeledMedia.add(m);
                                        images++;

                                        if (!TextUtils.isEmpty(m.getVideoUrl()))
                                            videos++;
                                    }
                                }
                            }
                        }
                    }
                    // Because every counted video is also counted as an image, this is true
                    // exactly when no generic media was found.
                    if (images == 0 && videos == 0) {
                        vh.onlyTextBorder.setVisibility(View.VISIBLE);
                    } else {
                        vh.onlyTextBorder.setVisibility(View.GONE);
                    }

                    /**
                     * Set Title text, only if it exists
                     */
                    if (hasTitle) {
                        vh.titleText.setVisibility(View.VISIBLE);

                        // Titles longer than 200 characters are cut to 200 and given "...", so the
                        // shown text is at most 203 characters. The cut counts UTF-16 units.
                        if (story.getTitle().length() <= 200) {
                            vh.titleText.setText(story.getTitle());
                        } else {
                            String titleSubstring = story.getTitle().substring(0, 200);
                            vh.titleText.setText(titleSubstring.concat("..."));
                        }
                    } else {
                        vh.titleText.setVisibility(View.GONE);
                    }
                    /**
                     * Show media preview, if media exists
                     */
                    if (images > 0) {
                        vh.mediaContainer.setVisibility(View.VISIBLE);
                        // Earlier media images are released before new ones bind, so a reused
                        // holder shows only this story's media.
                        vh.releaseMediaImages();
                        if (videos > 0) {

                            // Only the first media item decides the layout for the whole video
                            // preview, even when several items were collected.
                            ImageInfo info = modeledMedia.get(0).getImageInfo();

                            // Missing info, or a zero width or height, means the dimensions are
                            // unknown. The second clause is already covered by the first, so only
                            // the first decides.
                            if(info == null || (info.getImageWidth() == 0 || info.getImageHeight() == 0)
                                    || ((info.getImageWidth() == 0 && info.getImageHeight() == 0))){
                                if(story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                    vh.singleImage.setVisibility(View.VISIBLE);
                                    storyListAdapter.loadImage(modeledMedia.get(0), vh.singleImage, story, 0);
                                }
                                else {

                                    // With unknown dimensions, the full-width singleImage is used
                                    // only when the last content had neither a description nor
                                    // long text. Otherwise the preview goes to mediaImage0.
                                    if (TextUtils.isEmpty(gifDesc) && TextUtils.isEmpty(longDesc)) {
                                        vh.singleImage.setVisibility(View.VISIBLE);
                                        storyListAdapter.loadImage(modeledMedia.get(0), vh.singleImage, story, 0);
                                    } else {
                                        vh.mediaImage0.setVisibility(View.VISIBLE);
                                        storyListAdapter.loadImage(modeledMedia.get(0), vh.mediaImage0, story, 0);
                                    }
                                }

                            }else if(info.getImageWidth() > info.getImageHeight()){

                                if(story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                    vh.singleImage.setVisibility(View.VISIBLE);
                                    storyListAdapter.loadImage(modeledMedia.get(0), vh.singleImage, story, 0);
                                }
                                else {
                                    vh.mediaImage0.setVisibility(View.VISIBLE);
                                    storyListAdapter.loadImage(modeledMedia.get(0), vh.mediaImage0, story, 0);
                                }

                            }
                            else if(story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                vh.singleImage.setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(modeledMedia.get(0), vh.singleImage, story, 0);
                            }
                            else {
                                vh.blurFrame.setVisibility(View.VISIBLE);
                                storyListAdapter.loadMediaImage(modeledMedia.get(0), vh.parentImage, vh.mainImage, story);
                            }

                            vh.playAction.setVisibility(View.VISIBLE);
                            // Taps on the preview are cleared so an unpublished video cannot be
                            // opened.
                            vh.imageLayout.setOnClickListener(null);
                            vh.singleImage.setOnClickListener(null);
                        } else {
                            vh.playAction.setVisibility(View.GONE);

                            // With exactly one image and no video, the same dimension rules decide
                            // between singleImage, mediaImage0 and the blurred frame. Full-width
                            // singleImage views go through bindImageDimensions, which also gets
                            // the see-full-image views.
                            if (images == 1) {

                                ImageInfo info = modeledMedia.get(0).getImageInfo();
                                if(info == null || (info.getImageWidth() == 0 || info.getImageHeight() == 0)
                                        || ((info.getImageWidth() == 0 && info.getImageHeight() == 0))){

                                    if(story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                        vh.singleImage.setVisibility(View.VISIBLE);
                                        bindImageDimensions(modeledMedia.get(0), vh.singleImage, story, vh.seeFullImageCard, vh.seeFullImageText);
                                    }
                                    else {

                                        if(TextUtils.isEmpty(gifDesc) && TextUtils.isEmpty(longDesc)){
                                            vh.singleImage.setVisibility(View.VISIBLE);
                                            bindImageDimensions(modeledMedia.get(0), vh.singleImage, story, vh.seeFullImageCard, vh.seeFullImageText);
                                        }
                                        else {
                                            vh.mediaImage0.setVisibility(View.VISIBLE);
                                            storyListAdapter.loadImage(modeledMedia.get(0), vh.mediaImage0, story, 0);
                                        }
                                    }

                                }
                                else {

                                    if (info.getImageWidth() > info.getImageHeight()) {

                                        if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                            vh.singleImage.setVisibility(View.VISIBLE);
                                            bindImageDimensions(modeledMedia.get(0), vh.singleImage, story, vh.seeFullImageCard, vh.seeFullImageText);
                                        } else {

                                            // Height is non-zero here because zero dimensions were
                                            // handled above. For example, 1920x1080 gives about
                                            // 1.78, which reaches 1.5 and uses singleImage, while
                                            // 1200x1000 gives 1.2 and falls to mediaImage0.
                                            float ratio = (float) info.getImageWidth() / info.getImageHeight();

                                            if(ratio >= 1.5){
                                                vh.singleImage.setVisibility(View.VISIBLE);
                                                bindImageDimensions(modeledMedia.get(0), vh.singleImage, story, vh.seeFullImageCard, vh.seeFullImageText);
                                            }
                                            else {
                                                vh.mediaImage0.setVisibility(View.VISIBLE);
                                                storyListAdapter.loadImage(modeledMedia.get(0), vh.mediaImage0, story, 0);
                                            }
                                        }

                                    } else if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                        vh.singleImage.setVisibility(View.VISIBLE);
                                        bindImageDimensions(modeledMedia.get(0), vh.singleImage, story, vh.seeFullImageCard, vh.seeFullImageText);
                                    } else {
                                        vh.blurFrame.setVisibility(View.VISIBLE);
                                        storyListAdapter.loadMediaImage(modeledMedia.get(0), vh.parentImage, vh.mainImage, story);
                                    }
                                }

                                vh.imageLayout.setOnClickListener(null);
                                vh.singleImage.setOnClickListener(null);
                            } else {

                                    // Two or more generic items go to the shared grid binder. The
                                    // final false argument differs from the single-image paths,
                                    // which bind the views directly.
                                    storyListAdapter.bindMediaGrid(vh, images, modeledMedia, story, false);
                            }
                        }
                    }

                    /**
                     * Render the question card, if no image or video exists
                     */
                    else if (!TextUtils.isEmpty(story.getQuestionText())) {
                        vh.titleFrame.setVisibility(View.GONE);
                        vh.mediaContainer.setVisibility(View.VISIBLE);
                        vh.playAction.setVisibility(View.GONE);
                        vh.releaseMediaImages();
                        vh.questionCard.setVisibility(View.VISIBLE);
                        vh.questionText.setText(story.getQuestionText());
                        // The background index must be a numeric string. A null or non-numeric
                        // value throws NumberFormatException, which the outer catch absorbs, so
                        // the rest of the bind is skipped.
                        vh.questionFrame.setBackground(Utility.createGradientDrawable(Integer.parseInt(story.getQuestionBackgroundIndex())));
                        Utility.setQuestionTextSize(vh.questionFrame, story);
                        vh.onlyTextBorder.setVisibility(View.GONE);
                    } else {
                        // With no media and no question, the media container is hidden, and only
                        // the title or the bordered text layout is shown.
                        vh.mediaContainer.setVisibility(View.GONE);
                    }


                    /**
                     * Show muted progress bar if upload is important yet visibly/instantly ongoing.
                     */


                    if (story.getStatus().equals("pending")) {
                        vh.bodyUploadingOverlay.setVisibility(View.VISIBLE);
                        vh.bodyUploadingCard.setVisibility(View.VISIBLE);
                        vh.bodyFailedLayout.setVisibility(View.GONE);
                        vh.bodyProgressBar.setVisibility(View.GONE);
                        vh.bodyIndeterminateProgress.setVisibility(View.VISIBLE);
                        vh.bodyPercentage.setText("");
                        vh.bodyUploadingText.setText(Utility.getLocalizedString(context, "str_processing_story", R.string.str_processing_story));
                    } else {
                        vh.bodyUploadingOverlay.setVisibility(View.GONE);
                    }

                    /**
                     * Set action listeners with VH data abstracted in it.
                     */
                    vh.actionMoreButton.setTag(story);
                    vh.actionMoreButton.setOnClickListener(new NewOnClickListener(story, this.storyListAdapter));
                    // Listeners are cleared because a reused holder would otherwise keep the
                    // handlers from its previous binding, leaving this story tappable.
                    vh.reactionClickAction.setOnClickListener(null);
                    vh.reactionClickAction.setOnLongClickListener(null);
                    vh.commentShareAction.setOnClickListener(null);
                    vh.titleText.setOnClickListener(null);
                    vh.smallImageCard.setOnClickListener(null);
                    vh.bigImageCard.setOnClickListener(null);
                    vh.contributorBadgeHeading.setOnClickListener(null);
                    vh.readMoreFrame.setOnClickListener(null);
                    vh.mainCard.setOnClickListener(null);
                    vh.linkShareAction.setOnClickListener(null);
                    vh.mediaShareAction.setOnClickListener(null);
                    vh.thanaLayout.setOnClickListener(null);
                    vh.commentsBox.setOnClickListener(null);
                    vh.questionCard.setOnClickListener(null);
                }
            }
            else{
                /**
                 * This block will execute only when the user is instantaneously uploading this story.
                 */

                vh.bodyRetryText.setText(Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again));
                vh.titleRetryText.setText(Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again));

                vh.bigImageCard.setVisibility(View.GONE);
                vh.smallImageCard.setVisibility(View.VISIBLE);
                vh.activityLayout.setVisibility(View.GONE);
                vh.joinCard.setVisibility(View.GONE);

                vh.contributorBadgeHeading.setVisibility(View.GONE);
                vh.adCard.setVisibility(View.GONE);

                vh.deletionLayout.setVisibility(View.GONE);
                vh.blurredDeletedFrame.setVisibility(View.GONE);
                vh.newReactionLayout.setVisibility(View.GONE);
                vh.smallPlayAction.setVisibility(View.GONE);
                vh.dotsAnimation.setVisibility(View.GONE);
                vh.ctaButton.setVisibility(View.GONE);
                vh.shareTypeLayout.setVisibility(View.VISIBLE);
                vh.ctaSpaceText.setVisibility(View.GONE);
                vh.ctaProgressCard.setVisibility(View.GONE);

                String thana = "";
                String timeText = "";
                String tehsil = "";

                try {
                    if (story.getLocality() != null) {
                        thana =  Utility.trimOrEmpty(story.getLocality().getThana());
                    }

                    timeText = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
                    if(story.getStoryLocality() != null){
                        tehsil =  story.getStoryLocality().getTehsil();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    thana = "";
                    timeText = "";
                    tehsil = "";
                }

                if(story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {

                    if (!TextUtils.isEmpty(thana) || !TextUtils.isEmpty(tehsil) || !TextUtils.isEmpty(timeText)) {

                        vh.thanaLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(thana)) {
                            vh.thanaNameText.setVisibility(View.VISIBLE);
                            vh.thanaNameText.setText(thana);
                            vh.thanaNameText.requestLayout();
                        } else if(!TextUtils.isEmpty(tehsil)){
                            vh.thanaNameText.setVisibility(View.VISIBLE);
                            vh.thanaNameText.setText(tehsil);
                            vh.thanaNameText.requestLayout();
                        }
                        else {
                            vh.thanaNameText.setVisibility(View.GONE);
                        }


                        if (!TextUtils.isEmpty(timeText)) {

                            vh.timeText.setVisibility(View.VISIBLE);
                            vh.timeText.setText(timeText);
                            vh.timeText.requestLayout();

                            if(vh.thanaNameText.getVisibility() == View.VISIBLE)
                                vh.viewsDot.setVisibility(View.VISIBLE);
                            else
                                vh.viewsDot.setVisibility(View.GONE);

                        } else {

                            vh.timeText.setVisibility(View.GONE);
                            vh.viewsDot.setVisibility(View.GONE);
                        }

                    } else {
                        vh.thanaLayout.setVisibility(View.GONE);
                    }
                } else {
                    vh.thanaLayout.setVisibility(View.GONE);
                }


                // Unlike the moderated path, this load has no timing listener. A missing or empty
                // profile image goes straight to the default drawable.
                if (story.getProfile() != null && !TextUtils.isEmpty(story.getProfile().getImage())) {
                    Glide.with(context)
                            .load(story.getProfile().getImage())
                            .diskCacheStrategy(DiskCacheStrategy.a)
                            .placeholder(R.drawable.no_profile)
                            .error(R.drawable.no_profile)
                            .into(vh.smallImage);
                } else {
                    vh.smallImage.setImageResource(R.drawable.no_profile);
                }

                try {
                    if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {

                        vh.bigImageCard.setVisibility(View.VISIBLE);
                        vh.smallImageCard.setVisibility(View.GONE);

                        String imageUrl = "";

                        if(story.getTagInfo() != null && story.getTagInfo().isTagModel()){
                            if(story.getProfile() != null){
                                imageUrl = story.getProfile().getImage();
                            }
                        }
                        else
                            imageUrl = story.getChannelInfo().getImage();

                        if (!TextUtils.isEmpty(imageUrl)) {

                            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.a)
                                    .priority(Priority.HIGH)
                                    .into(vh.bigImage);

                        } else {
                            vh.bigImage.setImageDrawable(null);
                        }

                        if (story.getChannelInfo().isChannelJoined())
                            vh.joinCard.setVisibility(View.GONE);
                        else {
                            vh.joinCard.setVisibility(View.VISIBLE);
                            vh.joinText.setText(Utility.getLocalizedString(context, "str_join_short", R.string.str_join_short));
                        }

                    } else {
                        vh.bigImageCard.setVisibility(View.GONE);
                        vh.smallImageCard.setVisibility(View.VISIBLE);
                        vh.joinCard.setVisibility(View.GONE);
                    }

                    if(story.getCreatorRewards() != null && story.getCreatorRewards().size() > 0){

                        if(!TextUtils.isEmpty(story.getCreatorRewards().get(0).getDisplayMessage())){
                            vh.contributorBadgeHeading.setVisibility(View.VISIBLE);
                            vh.contributorMessage.setText(story.getCreatorRewards().get(0).getDisplayMessage());

                            try{
                                GradientDrawable drawable =   (GradientDrawable) vh.badgeImageContainer.getBackground(); // get the background drawable and cast it as GradientDrawable
                                drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(story.getCreatorRewards().get(0).getOutlineColor()));
                                drawable.setColor(Color.parseColor(story.getCreatorRewards().get(0).getBackgroundColor()));
                            }catch (Exception e){
                                e.printStackTrace();
                                GradientDrawable drawable =   (GradientDrawable) vh.badgeImageContainer.getBackground(); // get the background drawable and cast it as GradientDrawable
                                drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                drawable.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                        else
                            vh.contributorBadgeHeading.setVisibility(View.GONE);

                        if(!TextUtils.isEmpty(story.getCreatorRewards().get(0).getIcon())){
                            Glide.with(context).load(story.getCreatorRewards().get(0).getIcon()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.a).into(vh.contributorIcon);
                        }else
                            vh.contributorIcon.setImageDrawable(null);
                    }
                    else
                        vh.contributorBadgeHeading.setVisibility(View.GONE);

                }catch (Exception e){
                    e.printStackTrace();
                }

                // While uploading, the more button is always shown and enabled, and its click
                // opens the report handler set below.
                vh.actionMoreButton.setVisibility(View.VISIBLE);
                vh.actionMoreButton.setEnabled(true);

                vh.statusText.setVisibility(View.GONE);

                vh.linkPreviewContainer.setVisibility(View.GONE);
                vh.linkPreviewContainer.removeAllViews();
                vh.readMoreFrame.setVisibility(View.GONE);
                vh.readMoreFrame2.setVisibility(View.GONE);

                vh.shareTypeLayout.setAlpha(0.5f);

                /**
                 * Bind story type images, videos and question text
                 */
                final boolean hasTitle;
                hasTitle = !TextUtils.isEmpty(story.getTitle());

                List<Media> modeledMedia = new ArrayList<>();


                /**
                 * Looping through the first content to get media files
                 */
                int images = 0;
                int videos = 0;

                if (story.getContents() != null && story.getContents().size() > 0) {
                    Content content = story.getContents().get(0);

                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {

                        for (Media m : content.getMediaList()) {

                            // Media types other than "image" and "video" are skipped, so they
                            // appear in neither count nor in modeledMedia.
                            if (m.getMediaType().equals("image")) {
                                images++;
                                modeledMedia.add(m);
                            } else if (m.getMediaType().equals("video")) {
                                videos++;
                                modeledMedia.add(m);
                            }
                        }
                    }

                }

                // A title with media shows both, and the upload overlay goes on top of the media
                // preview.
                if (hasTitle && (images > 0 || videos > 0)) {
                    vh.titleText.setVisibility(View.VISIBLE);
                    vh.onlyTextBorder.setVisibility(View.GONE);
                    vh.mediaContainer.setVisibility(View.VISIBLE);
                    vh.topDividerText.setVisibility(View.GONE);

                    // The same 200-character cut as the other path applies, giving at most 203
                    // characters.
                    if (story.getTitle().length() <= 200) {
                        vh.titleText.setText(story.getTitle());
                    } else {
                        String titleSubstring = story.getTitle().substring(0, 200).concat("...");
                        vh.titleText.setText(titleSubstring);
                    }
                    // Earlier media images are released before the upload preview binds new ones.
                    vh.releaseMediaImages();
                    storyListAdapter.bindCreationStoryImages(vh, story, images, videos, modeledMedia);

                    vh.bodyUploadingOverlay.setVisibility(View.VISIBLE);
                    storyListAdapter.updateUploadProgress(vh, story, true);

                } else if (hasTitle) {
                    vh.titleText.setVisibility(View.VISIBLE);
                    vh.onlyTextBorder.setVisibility(View.VISIBLE);
                    vh.mediaContainer.setVisibility(View.GONE);

                    if (story.getTitle().length() <= 200) {
                        vh.titleText.setText(story.getTitle());
                    } else {
                        String titleSubstring = story.getTitle().substring(0, 200).concat("...");
                        vh.titleText.setText(titleSubstring);
                    }
                    vh.topDividerText.setVisibility(View.VISIBLE);
                    storyListAdapter.updateUploadProgress(vh, story, false);
                } else {
                    /**
                     * Render the question card, if there is no title
                     */
                    if (!TextUtils.isEmpty(story.getQuestionText())) {
                        vh.titleFrame.setVisibility(View.GONE);
                        vh.questionCard.setVisibility(View.VISIBLE);
                        vh.questionText.setText(story.getQuestionText());
                        vh.questionFrame.setBackground(Utility.createGradientDrawable(Integer.parseInt(story.getQuestionBackgroundIndex())));
                        Utility.setQuestionTextSize(vh.questionFrame, story);

                        vh.onlyTextBorder.setVisibility(View.GONE);
                        vh.titleText.setVisibility(View.GONE);
                        vh.mediaContainer.setVisibility(View.VISIBLE);
                        vh.playAction.setVisibility(View.GONE);
                        vh.releaseMediaImages();
                        vh.topDividerText.setVisibility(View.GONE);

                    } else {
                        // With neither title nor question text, the media binder still runs, even
                        // when both counts are zero.
                        vh.onlyTextBorder.setVisibility(View.GONE);
                        vh.titleText.setVisibility(View.GONE);
                        vh.mediaContainer.setVisibility(View.VISIBLE);
                        vh.topDividerText.setVisibility(View.GONE);
                        vh.releaseMediaImages();
                        storyListAdapter.bindCreationStoryImages(vh, story, images, videos, modeledMedia);
                    }

                    /**
                     * Show muted progress bar if upload is important yet visibly/instantly ongoing.
                     */
                    vh.bodyUploadingOverlay.setVisibility(View.VISIBLE);
                    storyListAdapter.updateUploadProgress(vh, story, true);
                }

                vh.actionMoreButton.setOnClickListener(v -> onReportClick(story, vh, v));

                // The title and body retry areas get separate handlers. The body one is the layout
                // shown when an upload has failed.
                vh.titleFailedLayout.setOnClickListener(v -> onUpdateClick(v));
                vh.bodyFailedLayout.setOnClickListener(v -> onRefreshClick(v));

                /**
                 * Set action listeners with VH data abstracted in it.
                 */
                vh.reactionClickAction.setOnClickListener(null);
                vh.reactionClickAction.setOnLongClickListener(null);
                vh.commentShareAction.setOnClickListener(null);
                vh.titleText.setOnClickListener(null);
                vh.smallImageCard.setOnClickListener(null);
                vh.readMoreFrame.setOnClickListener(null);
                vh.mainCard.setOnClickListener(null);
                vh.linkShareAction.setOnClickListener(null);
                vh.mediaShareAction.setOnClickListener(null);
                vh.thanaLayout.setOnClickListener(null);
                vh.commentsBox.setOnClickListener(null);
                vh.questionCard.setOnClickListener(null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
