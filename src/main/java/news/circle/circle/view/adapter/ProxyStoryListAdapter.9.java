package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.InfoDiscountViewHolder;

/**
 * Binds discount info cards and hands shared work such as media image loading to the
 * StoryListAdapter set through setListAdapter.
 */
public class ProxyStoryListAdapter {
    public StoryListAdapter storyListAdapter;
    public final Context context;
    public final ClevertapUtils clevertapUtils;
    public final CircleService circleService;
    public List<Story> stories;
    public boolean enabled = false;
    public long lastStoryId = -1;

    /**
     * Only the first content gets the flag; a null or empty content list leaves the story
     * unchanged.
     */
    public final void setFirstContentFlag(Story story, boolean flag) {

        if (story.getContents() == null)
            return;

        if (story.getContents().size() > 0) {

            story.getContents().get(0).setContentFlag(flag);

        }
    }


    /**
     * Binds one story into a recycled holder. Each branch sets visibility, text and images again,
     * so nothing from the previously bound story is left showing.
     */
    public void bindViewHolder(InfoDiscountViewHolder viewHolder, Story story) {

        // Progress is a boxed Integer, so null is checked first; only a value of 1 shows the
        // indicator, and it hides the hide button.
        if (story.getProgress() != null && story.getProgress() == 1) {

            viewHolder.progressIndicator.setVisibility(View.VISIBLE);
            viewHolder.hideButton.setVisibility(View.GONE);

        } else {

            viewHolder.progressIndicator.setVisibility(View.GONE);
            viewHolder.hideButton.setVisibility(View.VISIBLE);

        }

        // Defaults for every bind; the channel and profile layouts are switched again below if a
        // visible channel is present.
        viewHolder.commentsLayout.setVisibility(View.GONE);
        viewHolder.actionsLayout.setVisibility(View.VISIBLE);
        viewHolder.reactionCountText.setVisibility(View.GONE);
        viewHolder.channelLayout.setVisibility(View.GONE);
        viewHolder.profileLayout.setVisibility(View.VISIBLE);

        viewHolder.reactionIcon.setImageResource(R.drawable.love);

        Utility.setStoryActionTexts(viewHolder.storyActionsView, story);


        bindStory(story, viewHolder.storyLayout);

        // With no locality the location text is empty; the thana value is trimmed before display.
        String mPlaceName = "";

        if (story.getLocality() != null)
            mPlaceName = Utility.trimOrEmpty(story.getLocality().getThana());

        viewHolder.locationText.setText(mPlaceName);

        if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {

            viewHolder.channelLayout.setVisibility(View.VISIBLE);
            viewHolder.profileLayout.setVisibility(View.GONE);

            String imageUrl;

            // Tag-model stories show the poster's profile image instead of the channel image; with
            // no profile the URL is empty and the image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                if (story.getProfile() != null)
                    imageUrl = story.getProfile().getImage();
                else
                    imageUrl = "";
            else
                imageUrl = story.getChannelInfo().getImage();

            // An empty URL clears the image rather than leaving the last story's picture in the
            // recycled view.
            if (!TextUtils.isEmpty(imageUrl)) {
                // The start time is taken before the request, so the reported duration covers
                // memory-cache, disk-cache and network loads alike.
                long startTime = System.currentTimeMillis();
                Glide.with(context)
                        .load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // Glide may give no exception, so e can be null here.
                                if (e != null)
                                    Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, (endTime - startTime), "failure", e);
                                else
                                    Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, (endTime - startTime), "failure", null);

                                // Returning false lets Glide go on and put the resource or error
                                // into the target itself; the listener only reports timing.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, (endTime - startTime), "success", null);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(viewHolder.channelImage);
            } else
                viewHolder.channelImage.setImageDrawable(null);

            // The click listener is only set while the channel layout is visible.
            viewHolder.channelLayout.setOnClickListener(view -> onDiscountCardClicked(story, viewHolder, view));

        } else {

            viewHolder.channelLayout.setVisibility(View.GONE);
            viewHolder.profileLayout.setVisibility(View.VISIBLE);

        }

        viewHolder.locationText.setOnClickListener(view -> onDiscountLocationClicked(viewHolder, story, view));

        if (story.getProfile() != null) {
            long startTime = System.currentTimeMillis();
            // no_profile covers both the wait and a failed load; with no profile at all the image
            // is cleared instead.
            Glide.with(context)
                    .load(story.getProfile().getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if (e != null)
                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "failure", e);
                            else
                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "failure", null);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "success", null);
                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .into(viewHolder.profileImage);
        } else {
            viewHolder.profileImage.setImageDrawable(null);
        }

        if (story.getContents() != null && story.getContents().size() > 0) {

            Media media = null;

            // Takes the first "generic" media across all contents in list order; later matches are
            // skipped, and null contents or empty media lists are passed over.
            for (Content content : story.getContents())
                if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0)
                    for (Media mediaItem : content.getMediaList())
                        if (mediaItem.getItemType() != null && mediaItem.getItemType().equals("generic")) {

                            if (media == null)
                                media = mediaItem;

                        }

            Media finalMedia = media;

            if (media != null) {

                // Image loading for the media is left to the list adapter, so setListAdapter must
                // run before binding.
                storyListAdapter.loadMediaImage(finalMedia, viewHolder.mediaImage);

            } else {
                viewHolder.mediaImage.setImageDrawable(null);
            }

        } else
            viewHolder.mediaImage.setImageDrawable(null);

        viewHolder.descriptionText.setText(story.getDescription());

        if (story.getActivity() != null) {

            // The qualified name keeps this entity apart from android.app.Activity.
            news.circle.circle.repository.db.entities.Activity activity = story.getActivity();

            // The selected share icon is used only when the share flag is set; a missing activity
            // or share record shows the default icons.
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    viewHolder.shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    viewHolder.shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                viewHolder.shareIcon.setImageResource(R.drawable.share_feed);
            }

            // A set download flag swaps the WhatsApp icon for the download-selected one.
            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    viewHolder.whatsappIcon.setImageResource(R.drawable.ic_download_selected);
                } else {
                    viewHolder.whatsappIcon.setImageResource(R.drawable.whatsapp);
                }
            } else {
                viewHolder.whatsappIcon.setImageResource(R.drawable.whatsapp);
            }
        } else {
            viewHolder.shareIcon.setImageResource(R.drawable.share_feed);
            viewHolder.whatsappIcon.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(viewHolder.reactionCountText, viewHolder.reactionIcon, story, true, false);

        if (story.getPolishedInfoAttributes() != null) {

            Heading heading = story.getPolishedInfoAttributes().getHeading();
            Heading secondHeading = story.getPolishedInfoAttributes().getSecondaryHeading();
            Contact contact = story.getPolishedInfoAttributes().getContact();
            String address = story.getPolishedInfoAttributes().getAddress();
            String dateDuration = story.getPolishedInfoAttributes().getDateDuration();

            if (heading != null) {
                viewHolder.headingText.setText(heading.getDisplay());
            } else
                viewHolder.headingText.setText("");

            if (secondHeading != null) {
                viewHolder.secondaryHeadingText.setText(secondHeading.getDisplay());
                viewHolder.secondaryHeadingText.setOnClickListener(view -> onDiscountCategoryClicked(viewHolder, story, secondHeading, view));
            } else
                viewHolder.secondaryHeadingText.setText("");

            // Null address or duration shows as empty text in the TextView.
            viewHolder.addressText.setText(address);
            viewHolder.dateDurationText.setText(dateDuration);

            if (contact != null) {
                if (!TextUtils.isEmpty(contact.getPrimary())) {
                    viewHolder.primaryContactLayout.setVisibility(View.VISIBLE);
                    viewHolder.primaryContactText.setText(contact.getPrimary());
                    viewHolder.primaryContactLayout.setOnClickListener(view -> onDiscountPrimaryContactClicked(contact, story, view));
                } else {
                    // INVISIBLE keeps the layout's space, unlike GONE.
                    viewHolder.primaryContactLayout.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(contact.getSecondary())) {
                    viewHolder.secondaryContactLayout.setVisibility(View.VISIBLE);
                    viewHolder.secondaryContactText.setText(contact.getSecondary());

                    // A secondary contact with "@" is an e-mail address, otherwise a phone number
                    if (contact.getSecondary().contains("@")) {
                        viewHolder.secondaryContactIcon.setImageResource(R.drawable.icon_email_info);
                        viewHolder.secondaryContactLayout.setOnClickListener(view -> onDiscountSecondaryCallClicked(contact, story, view));
                    } else {
                        viewHolder.secondaryContactIcon.setImageResource(R.drawable.icon_call_info);
                        viewHolder.secondaryContactLayout.setOnClickListener(view -> onDiscountSecondaryDialClicked(contact, story, view));
                    }
                } else {
                    viewHolder.secondaryContactLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.primaryContactLayout.setVisibility(View.INVISIBLE);
                viewHolder.secondaryContactLayout.setVisibility(View.INVISIBLE);
            }
        } else {

            viewHolder.headingText.setText("");
            viewHolder.secondaryHeadingText.setText("");
            viewHolder.primaryContactLayout.setVisibility(View.INVISIBLE);
            viewHolder.secondaryContactLayout.setVisibility(View.INVISIBLE);
            viewHolder.addressText.setText("");
            viewHolder.dateDurationText.setText("");
        }

        viewHolder.collapseView.setOnClickListener(view -> onDiscountCollapseClicked(viewHolder, story, view));

        viewHolder.hideButton.setOnClickListener(view -> onDiscountHideClicked(viewHolder, story, view));

        viewHolder.detailsButton.setOnClickListener(view -> showDiscountDetails(viewHolder, view));

        viewHolder.profileLayout.setOnClickListener(view -> onDiscountProfileClicked(viewHolder, story, view));

        viewHolder.discountButton.setOnClickListener(view -> onDiscountClick(viewHolder, story, view));

        // Three cases: "published" shows the verification label and comments, "deleted" shows a
        // red label and possibly the guideline button, and any other status shows its raw text in
        // red.
        if (story.getStatus() != null) {

            if (story.getStatus().equals("published")) {
                viewHolder.guidelineButton.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    // Capitalises only the first letter, e.g. "verified" becomes "Verified"; the
                    // isEmpty check above keeps substring(0, 1) in range.
                    String label = story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1);
                    viewHolder.statusText.setText(label);
                    viewHolder.statusText.setTextColor(Color.parseColor("#CA510D"));
                }else{
                    viewHolder.statusText.setVisibility(View.GONE);
                }

                bindCommentsSection(viewHolder.commentsLayout, story);
            } else if (story.getStatus().equals("deleted")) {

                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText("Deleted");
                viewHolder.statusText.setTextColor(Color.parseColor("#BD0537"));

                boolean hasCreationGuideline = true;

                // The guideline button needs both a type and a URL; missing either one counts as
                // no guideline.
                if (story.getCreationGuideline() == null ||
                        TextUtils.isEmpty(story.getCreationGuideline().getType()) ||
                        TextUtils.isEmpty(story.getCreationGuideline().getUrl()))
                    hasCreationGuideline = false;

                if (hasCreationGuideline) {
                    viewHolder.guidelineButton.setVisibility(View.VISIBLE);
                    viewHolder.guidelineButton.setEnabled(true);
                    viewHolder.guidelineButton.setOnClickListener(view -> onDiscountAction(story, viewHolder, view));

                    // The tooltip flag is a global that is only ever set here, and only while the
                    // stored tooltip count is below 2, so after two counts it is no longer raised.
                    if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                        Constants.showCreationGuidelineTooltip = true;
                    }
                }
            } else {
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText(story.getStatus());
                viewHolder.statusText.setTextColor(Color.parseColor("#BD0537"));
                viewHolder.guidelineButton.setVisibility(View.GONE);

            }

        } else {
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.guidelineButton.setVisibility(View.GONE);
        }

        // Sharing is a boxed Boolean; null counts as disabled. The disabled branch still installs
        // listeners, so taps get their own handling instead of doing nothing.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            viewHolder.shareLayout.setOnClickListener(view -> onDiscountMediaShare(viewHolder, story, view));

            viewHolder.whatsappLayout.setOnClickListener(view -> onMediaShareClicked(viewHolder, story, view));

            viewHolder.commentShareLayout.setOnClickListener(view -> onCommentShareClicked(viewHolder, story, view));

            viewHolder.commentsBox.setOnClickListener(view -> onCommentsBoxClicked(viewHolder, story, view));

            viewHolder.reactionLayout.setOnClickListener(view -> {
                onReactionButtonClicked(viewHolder, story, view);
            });
            viewHolder.reactionLayout.setOnLongClickListener(view -> onReactionButtonLongClicked(viewHolder, story, view));
        } else {

            viewHolder.reactionLayout.setOnClickListener(view -> {
                onReactionDisabledClicked(view);
            });
            viewHolder.reactionLayout.setOnLongClickListener(view -> onReactionDisabledLongClicked(view));

            viewHolder.commentShareLayout.setOnClickListener(view -> onCommentShareDisabledClicked(view));

            viewHolder.commentsBox.setOnClickListener(view -> onCommentsBoxDisabledClicked(viewHolder, view));

            viewHolder.shareLayout.setOnClickListener(view -> onLinkShareDisabledClicked(view));

            viewHolder.whatsappLayout.setOnClickListener(view -> onMediaShareDisabledClicked(view));
        }

        // Installed whatever the sharing setting is; the enabled state set below decides whether
        // it can fire.
        viewHolder.reactionsLayout.setOnClickListener(view -> onReactionClicked(viewHolder, story, view));

        // Only published stories stay interactive; the hide button is always enabled
        if ("published".equals(story.getStatus())) {
            viewHolder.locationText.setEnabled(true);
            viewHolder.headingText.setEnabled(true);
            viewHolder.secondaryHeadingText.setEnabled(true);
            viewHolder.primaryContactLayout.setEnabled(true);
            viewHolder.secondaryContactLayout.setEnabled(true);
            viewHolder.collapseView.setEnabled(true);
            viewHolder.hideButton.setEnabled(true);
            viewHolder.discountButton.setEnabled(true);
            viewHolder.shareLayout.setEnabled(true);
            viewHolder.whatsappLayout.setEnabled(true);
            viewHolder.commentShareLayout.setEnabled(true);
            viewHolder.profileLayout.setEnabled(true);
            viewHolder.reactionLayout.setEnabled(true);
            // The discount button is shown only for published stories and is hidden otherwise.
            viewHolder.discountButton.setVisibility(View.VISIBLE);
            viewHolder.channelLayout.setEnabled(true);
            viewHolder.commentsBox.setEnabled(true);
            viewHolder.reactionsLayout.setEnabled(true);

        } else {
            // Disabled views don't deliver clicks, so every listener set above stays inert for a
            // story that isn't published, except the hide button.
            viewHolder.locationText.setEnabled(false);
            viewHolder.headingText.setEnabled(false);
            viewHolder.secondaryHeadingText.setEnabled(false);
            viewHolder.primaryContactLayout.setEnabled(false);
            viewHolder.secondaryContactLayout.setEnabled(false);
            viewHolder.collapseView.setEnabled(false);
            viewHolder.hideButton.setEnabled(true);
            viewHolder.discountButton.setEnabled(false);
            viewHolder.shareLayout.setEnabled(false);
            viewHolder.whatsappLayout.setEnabled(false);
            viewHolder.commentShareLayout.setEnabled(false);
            viewHolder.profileLayout.setEnabled(false);
            viewHolder.reactionLayout.setEnabled(false);
            viewHolder.discountButton.setVisibility(View.GONE);
            viewHolder.channelLayout.setEnabled(false);
            viewHolder.commentsBox.setEnabled(false);
            viewHolder.reactionsLayout.setEnabled(false);
        }
    }

    /**
     * Must be called before bindViewHolder, which uses storyListAdapter. stories refers to the
     * same list object the adapter holds at this moment.
     */
    public void setListAdapter(StoryListAdapter storyListAdapter) {
        this.storyListAdapter = storyListAdapter;
        this.stories = this.storyListAdapter.stories;
    }
}
