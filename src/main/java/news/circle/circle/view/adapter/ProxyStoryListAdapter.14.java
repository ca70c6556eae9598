package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.TrendingNewsListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Salary;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.viewholder.InfoJobsViewHolder;
import news.circle.circle.view.viewholder.JoinNewCircleViewHolder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Binds job and trending rows on behalf of StoryListAdapter. Image loading, selection state and
 * content opening are delegated to storyListAdapter, so it must be set before any bind method
 * runs.
 */
public class ProxyStoryListAdapter {

    public boolean enabled = false;

    public final CircleService circleService;
    public final Context context;
    public StoryListAdapter storyListAdapter;

    public final ClevertapUtils clevertapUtils;

    /**
     * Holders are recycled, so every branch below sets each view's text, visibility, image and
     * listener explicitly. A view left untouched in one branch would keep what a previous story
     * put there. Both story and storyListAdapter must be non-null.
     */
    public void bindJobStory(InfoJobsViewHolder holder, Story story) {

        // Only progress 1 shows the expanded layout with the up arrow. Null or any other value
        // collapses it. The see-more toggle stays visible either way.
        if (story.getProgress() != null && story.getProgress() == 1) {
            holder.expandedLayout.setVisibility(View.VISIBLE);
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(R.drawable.icon_arrow_up_black);

        } else {
            holder.expandedLayout.setVisibility(View.GONE);
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(R.drawable.icon_arrow_down_black);

        }

        holder.commentSection.setVisibility(View.GONE);
        holder.bottomBorder.setVisibility(View.VISIBLE);
        holder.reactionUi.setVisibility(View.GONE);

        // Defaults to the small image card. The channel-info branch below swaps these when it
        // applies.
        holder.bigImageCard.setVisibility(View.GONE);
        holder.smallImageCard.setVisibility(View.VISIBLE);


        holder.reactionIcon.setImageResource(R.drawable.love);

        Utility.setStoryActionTexts(holder.shareContainer, story);

        bindStory(story, holder.topHeaderLayout);

        String localityStr = "";
        if (story.getLocality() != null) {
            localityStr = Utility.trimOrEmpty(story.getLocality().getThana());
        }
        holder.locality.setText(localityStr);
        holder.callText.setText(Utility.getLocalizedString(context, "str_job_contact", R.string.str_job_contact));
        holder.labelRemoveJob.setText(Utility.getLocalizedString(context, "str_remove_job_button", R.string.str_remove_job_button));

        if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {
            holder.bigImageCard.setVisibility(View.VISIBLE);
            holder.smallImageCard.setVisibility(View.GONE);

            String image;
            // Tag-model stories show the profile image in the big card instead of the channel
            // image. A missing profile yields an empty string, which leads to the image being
            // cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    image = story.getProfile().getImage();
                } else {
                    image = "";
                }
            } else {
                image = story.getChannelInfo().getImage();
            }

            if (!TextUtils.isEmpty(image)) {
                // The start time is taken before the request is built, so the reported load time
                // covers the whole request including any cache lookup. imageUrl is a final copy
                // that the listener can capture.
                long startTime = System.currentTimeMillis();
                String imageUrl = image;

                Glide.with(context)
                        .load(image)
                        .r0(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                long loadTime = endTime - startTime;
                                String status = "failure";
                                if (e != null) {
                                    Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, loadTime, status, e);
                                } else {
                                    Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, loadTime, status, null);
                                }
                                // Returning false lets Glide carry on with its default failure
                                // handling for the target. The listener only reports timing.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                long loadTime = endTime - startTime;
                                String status = "success";
                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, loadTime, status, null);
                                // Returning false lets Glide set the resource into holder.bigImage
                                // as usual.
                                return false;
                            }
                        })
                        .g(DiskCacheStrategy.a)
                        .priority(Priority.HIGH)


                        .into(holder.bigImage);
            } else {
                // Clears the image so a recycled holder does not show the previous story's
                // picture.
                holder.bigImage.setImageDrawable(null);
            }


            holder.bigImageCard.setOnClickListener(v -> onJobClicked(story, holder, v));

        } else {
            holder.bigImageCard.setVisibility(View.GONE);
            holder.smallImageCard.setVisibility(View.VISIBLE);
        }
        // Set on every bind, but only published stories leave locality enabled further down.
        holder.locality.setOnClickListener(v -> onJobLocationClicked(holder, story, v));
        if (story.getProfile() != null) {
            long startTime1 = System.currentTimeMillis();
            Glide.with(context)
                    .load(story.getProfile().getImage())
                    .r0(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        long loadTime = endTime - startTime1;
                        String status =  "failure";
                        if (e != null) {
                            Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), loadTime, status, e);
                        } else {
                            Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), loadTime, status, null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        long loadTime = endTime - startTime1;
                        String status = "success";
                        Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), loadTime, status, null);
                        return false;
                    }
                    })
                    .Y(R.drawable.no_profile)
                    .j(R.drawable.no_profile)
                    .into(holder.smallImage);
        } else {
            holder.smallImage.setImageDrawable(null);
        }
        // The cover is the first "generic" media in content order, then list order. Later generic
        // items are ignored and null contents are skipped. For example, contents [A: video,
        // generic1] and [B: generic2] give generic1.
        if (null != story.getContents() && story.getContents().size() > 0) {

            // The first "generic" media found across all contents is used as thumbnail
            Media coverMedia = null;
            for (Content content : story.getContents()) {
                if (null != content) {
                    if (null != content.getMediaList() && content.getMediaList().size() > 0) {
                        for (Media mediaItem : content.getMediaList()) {
                            if (null != mediaItem.getItemType() && mediaItem.getItemType().equals("generic")) {
                                if (null == coverMedia) {
                                    coverMedia = mediaItem;
                                }
                            }
                        }
                    }
                }
            }
            // With no generic media found, the thumbnail is cleared rather than left showing an
            // earlier row's image.
            if (null != coverMedia) {
                storyListAdapter.loadMediaImage(coverMedia, holder.thumbnail);
            } else {
                holder.thumbnail.setImageDrawable(null);
            }
        } else {
            holder.thumbnail.setImageDrawable(null);
        }
        holder.description.setText(story.getDescription());

        // Share and download icons fall back to their unselected drawables whenever the activity
        // or its flag object is missing.
        if (story.getActivity() != null) {
            news.circle.circle.repository.db.entities.Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    holder.linkIcon.setImageResource(R.drawable.share_selected);
                } else {
                    holder.linkIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                holder.linkIcon.setImageResource(R.drawable.share_feed);
            }

            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                } else {
                    holder.downloadIcon.setImageResource(R.drawable.whatsapp);
                }
            } else {
                holder.downloadIcon.setImageResource(R.drawable.whatsapp);
            }
        } else {
            holder.linkIcon.setImageResource(R.drawable.share_feed);
            holder.downloadIcon.setImageResource(R.drawable.whatsapp);
        }
        Utility.bindStoryFooter(holder.reactionUi, holder.reactionIcon, story, true, false);

        if (story.getPolishedInfoAttributes() != null) {

            Heading categories_m = story.getPolishedInfoAttributes().getCategories();
            Heading organisation_m = story.getPolishedInfoAttributes().getOrganisation();
            Contact contact = story.getPolishedInfoAttributes().getContact();
            Salary salary = story.getPolishedInfoAttributes().getSalary();
            String address = story.getPolishedInfoAttributes().getAddress();
            String status = story.getPolishedInfoAttributes().getStatus();

            // The status row needs both a non-empty status and the story being selected in
            // storyListAdapter. Otherwise it is hidden.
            if (!TextUtils.isEmpty(status)) {
                if (storyListAdapter.isStorySelected(story)) {
                    holder.jobStatusLayout.setVisibility(View.VISIBLE);
                    // The comparison is exact and case-sensitive. Any value other than "active",
                    // for example "Active" or "closed", takes the closed styling and hides the
                    // remove frame.
                    if (TextUtils.equals("active", status)) {
                        holder.status.setText(Utility.getLocalizedString(context, "str_job_status_active", R.string.str_job_status_active));
                        holder.status.setTextColor(Color.parseColor("#2CB53B"));
                        holder.dotCard.setCardBackgroundColor(Color.parseColor("#2CB53B"));
                        holder.removeJobFrame.setVisibility(View.VISIBLE);

                        // Progress 99 marks the point where the remove-job hint is offered, shown
                        // only until the preference records it. post() defers the popup until
                        // after this bind returns, so it runs once the frame is attached and laid
                        // out.
                        if (story.getProgress() != null && story.getProgress() == 99) {
                            if (!PreferenceManager.getRemoveJobTooltip()) {
                                holder.removeJobFrame.post(() -> showRemoveJobPopup(holder));
                            }
                        }
                    } else {
                        holder.status.setText(Utility.getLocalizedString(context, "str_job_status_closed", R.string.str_job_status_closed));
                        holder.status.setTextColor(Color.parseColor("#BD0537"));
                        holder.dotCard.setCardBackgroundColor(Color.parseColor("#BD0537")); // Red
                        holder.removeJobFrame.setVisibility(View.GONE);
                    }

                    // Deleted stories hide the status row even after it was made visible and
                    // coloured above. This check must stay after that block.
                    if (story.getStatus() != null && "deleted".equals(story.getStatus())) {
                        holder.jobStatusLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.jobStatusLayout.setVisibility(View.GONE);
                }
            } else {
                holder.jobStatusLayout.setVisibility(View.GONE);
            }

            if (categories_m != null) {
                holder.jobCategory.setText(categories_m.getDisplay());
                holder.jobCategory.setOnClickListener(v -> onJobCategoryClicked(holder, story, categories_m, v));
            } else {
                holder.jobCategory.setText("");
            }
            if (organisation_m != null) {
                holder.organization.setText(organisation_m.getDisplay());
                holder.organization.setOnClickListener(v -> onJobHeadingClicked(holder, story, organisation_m, v));
            } else {
                holder.organization.setText("");
            }

            holder.address.setText(address);
            // A contact counts if either the primary or the secondary number is non-empty. Only an
            // "active" status gets the green button wired to the contact handler. Other statuses
            // go to the filled-job handler.
            if (contact != null && (!TextUtils.isEmpty(contact.getPrimary()) || !TextUtils.isEmpty(contact.getSecondary()))) {

                if (!TextUtils.isEmpty(status) && TextUtils.equals("active", status)) {
                    holder.contactIcon.setImageResource(R.drawable.call_icon_green);
                    holder.callText.setTextColor(Color.parseColor("#0C941B"));
                    holder.contactButton.setBackgroundResource(R.drawable.contact_green_bg);
                    holder.contactButton.setOnClickListener(v -> onJobContactClicked(story, contact, holder, v));

                } else {
                    holder.contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
                    holder.callText.setTextColor(Color.parseColor("#777777"));
                    holder.contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
                    holder.contactButton.setOnClickListener(v -> onJobFilledClicked(story, v));

                }
            } else {
                holder.contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
                holder.callText.setTextColor(Color.parseColor("#777777"));
                holder.contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
                // A contact object with both numbers empty is handled like a missing contact, but
                // uses its own handler, distinct from the no-attributes case below.
                holder.contactButton.setOnClickListener(v -> onNoContactClicked(story, v));

            }

            // With both bounds the text reads "min - max", e.g. "8000 - 12000". With an empty max
            // only the min is shown, e.g. "8000". Frequency is translated, not shown raw.
            if (salary != null) {
                if (!TextUtils.isEmpty(salary.getFrequency())) {
                    holder.frequency.setText(Utility.translateLanguageString(context, salary.getFrequency()));
                } else {
                    holder.frequency.setText("");
                }
                if (!TextUtils.isEmpty(salary.getMax())) {
                    holder.minSalary.setText(salary.getMin() + " - " + salary.getMax());
                } else {
                    holder.minSalary.setText(salary.getMin());
                }
            } else {
                holder.minSalary.setText("");
                holder.frequency.setText("");
            }
        } else {
            holder.jobStatusLayout.setVisibility(View.GONE);
            holder.jobCategory.setText("");
            holder.organization.setText("");
            holder.minSalary.setText("");
            holder.address.setText("");
            holder.frequency.setText("");
            holder.contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
            holder.callText.setTextColor(Color.parseColor("#777777"));
            holder.contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
            holder.contactButton.setOnClickListener(v -> onNoContactInfoClicked(story, v));
        }

        // These listeners are rebound on every bind so the lambdas capture the story currently in
        // this holder, not one from an earlier position.
        holder.baseCard.setOnClickListener(v -> onJobCollapsed(holder, story, v));
        holder.seeMore.setOnClickListener(v -> onJobToggleClicked(holder, story, v));
        holder.menuIcon.setOnClickListener(v -> toggleJobDetails(holder, story, v));
        holder.smallImageCard.setOnClickListener(v -> openJobProfile(holder, story, v));
        holder.removeJobFrame.setOnClickListener(v -> onJobContactsClick(holder, story, v));

        if (story.getStatus() != null) {
            if (story.getStatus().equals("published")) {
                if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    holder.storyStatus.setVisibility(View.VISIBLE);
                    // Capitalises only the first character, e.g. "pending" becomes "Pending". The
                    // isEmpty check above guarantees substring(0, 1) has a character to take.
                    String status = story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1);
                    holder.storyStatus.setText(status);
                    holder.storyStatus.setTextColor(Color.parseColor("#CA510D"));
                } else {
                    holder.storyStatus.setVisibility(View.GONE);
                }
                holder.guideline.setVisibility(View.GONE);
                bindCommentsSection(holder.commentSection, story);
            } else if (story.getStatus().equals("deleted")) {
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText("Deleted");
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                // The guideline button appears for deleted stories only when both type and url are
                // non-empty. Otherwise its visibility is left as set before.
                if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                    holder.guideline.setVisibility(View.VISIBLE);
                    holder.guideline.setEnabled(true);
                    holder.guideline.setOnClickListener(v -> onJobShareClick(story, holder, v));
                    // Raises the shared tooltip flag only while the stored count is 0 or 1. Once
                    // the count reaches 2, this bind no longer requests the tooltip.
                    if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                        Constants.showGuidelineTooltip = true;
                    }

                }
            } else {

                // Any status other than published or deleted is shown verbatim in red.
                holder.guideline.setVisibility(View.GONE);
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText(story.getStatus());
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
            }
        } else {
            holder.storyStatus.setVisibility(View.GONE);
            holder.guideline.setVisibility(View.GONE);
        }


        // getSharingEnabled is a Boolean, so null counts as disabled. The two branches wire the
        // same six views to different handlers, and each branch must cover all six.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            holder.linkShareAction.setOnClickListener(v -> onJobMediaShareClick(holder, story, v));
            holder.mediaShareAction.setOnClickListener(v -> onWhatsappShareClick(holder, story, v));
            holder.commentShareAction.setOnClickListener(v -> onJobReadMoreClick(holder, story, v));
            holder.commentsBox.setOnClickListener(v -> onJobReadMoreTapCount(holder, story, v));
            holder.reactionAction.setOnClickListener(v -> onJobDetailsClick(holder, story, v));
            holder.reactionAction.setOnLongClickListener(v -> onJobContactsTouch(holder, story, v));
        } else {
            holder.reactionAction.setOnClickListener(v -> onOverflowClick(v));
            holder.reactionAction.setOnLongClickListener(v -> onMenuLongClick(v));
            holder.commentShareAction.setOnClickListener(v -> onMenuEntryClick(v));
            holder.commentsBox.setOnClickListener(v -> onJobPrimaryTap(holder, v));
            holder.linkShareAction.setOnClickListener(v -> handleFeedRefresh(v));
            holder.mediaShareAction.setOnClickListener(v -> onRetryClicked2(v));
        }

        holder.reactionsBox.setOnClickListener(v -> onJobReactionsClicked(holder, story, v));
        // Only published stories enable interaction. seeMore stays enabled in both branches, so
        // unpublished jobs can still be expanded and collapsed. The menu icon is hidden rather
        // than just disabled.
        if ("published".equals(story.getStatus())) {
            holder.locality.setEnabled(true);
            holder.jobCategory.setEnabled(true);
            holder.organization.setEnabled(true);
            holder.baseCard.setEnabled(true);
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(true);
            holder.linkShareAction.setEnabled(true);
            holder.mediaShareAction.setEnabled(true);
            holder.commentShareAction.setEnabled(true);
            holder.smallImageCard.setEnabled(true);
            holder.contactButton.setEnabled(true);
            holder.removeJobFrame.setEnabled(true);
            holder.reactionAction.setEnabled(true);
            holder.menuIcon.setVisibility(View.VISIBLE);
            holder.bigImageCard.setEnabled(true);
            holder.commentsBox.setEnabled(true);
            holder.reactionsBox.setEnabled(true);
        } else {
            holder.locality.setEnabled(false);
            holder.jobCategory.setEnabled(false);
            holder.organization.setEnabled(false);
            holder.baseCard.setEnabled(false);
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(false);
            holder.contactButton.setEnabled(false);
            holder.removeJobFrame.setEnabled(false);
            holder.linkShareAction.setEnabled(false);
            holder.mediaShareAction.setEnabled(false);
            holder.commentShareAction.setEnabled(false);
            holder.smallImageCard.setEnabled(false);
            holder.reactionAction.setEnabled(false);
            holder.menuIcon.setVisibility(View.GONE);
            holder.bigImageCard.setEnabled(false);
            holder.commentsBox.setEnabled(false);
            holder.reactionsBox.setEnabled(false);
        }

    }

    /**
     * Shows the "see full image" prompt only when the stored display height is below the original
     * height and below the media's image height. The cropped height is then passed to loadImage,
     * otherwise 0. For example, height 300, original 900 and media height 900 pass 300.
     * media.getImageInfo() is read only once the first two checks hold.
     */
    public final void bindImageDimensions(Media media, AppCompatImageView imageView,final Story story, CardView fullImageView, AppCompatTextView fullImageText) {

        if (null != story.getImageDimensions() && (story.getImageDimensions().getHeightInt() < story.getImageDimensions().getOHeightInt()) && (story.getImageDimensions().getHeight() < media.getImageInfo().getImageHeight())) {
            fullImageText.setText(Utility.getLocalizedString(context,"str_see_full_image",R.string.str_see_full_image));
            fullImageView.setVisibility(View.VISIBLE);
            storyListAdapter.loadImage(media, imageView,story,story.getImageDimensions().getHeightInt());
        } else {
            storyListAdapter.loadImage(media, imageView,story,0);
            fullImageView.setVisibility(View.GONE);
        }


    }

    /**
     * The whole bind is wrapped so a failure is logged instead of breaking the list. The trending
     * listener is set before holder.bindStory so it is in place once the row is bound.
     */
    public void bindTrendingNews(JoinNewCircleViewHolder holder, Story story, int mPos) {
        try {
            holder.setItemClickListener(itemClickListener);
            holder.setTrendingListener(new TrendingNewsListener() {
                @Override
                public void onTrendingStoryClick(Story story, int mPos) {

                }

                @Override
                public void onTrendingStoryLongClick(final Story story, int mPos) {
                    try {
                        if (!TextUtils.isEmpty(story.getDeepLink())) {
                            Uri uri = Uri.parse(story.getDeepLink());
                            List<String> pathSegmentList = uri.getPathSegments();
                            if (null != pathSegmentList && pathSegmentList.size() > 0) {
                                String url_type = pathSegmentList.get(0);
                                if ("post".equals(url_type)) {
                                    // The post id is the last path segment. For example, a path
                                    // /post/abc/123 gives "123". viewType defaults to "24" when
                                    // absent or empty.
                                    final String postId = pathSegmentList.get(pathSegmentList.size() - 1);
                                    final String viewType = uri.getQueryParameter("viewType");
                                    final String safeViewType = TextUtils.isEmpty(viewType) ? "24" : viewType;
                                    final String activityType = uri.getQueryParameter("activityType");
                                    final Context context = holder.itemView.getContext();
                                    // While storyListAdapter reports isBound, a post link opens
                                    // nothing at all.
                                    if (!getStoryListAdapter(ProxyStoryListAdapter.this).isBound) {
                                        // Order matters. A pending read-more nudge takes
                                        // precedence, then an available interstitial, and only
                                        // then is the content opened directly.
                                        if (Utility.hasTouchPointAction("readMore")) {
                                            try {
                                                Activity activity = Utility.getAppCompatActivity(context);
                                                Intent intent1 = new Intent(activity, TransparentActivity.class);
                                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent1.putExtra("nudge", "readMore");
                                                activity.startActivity(intent1);
                                                activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        } else if (Utility.isAdAvailable("readMore")) {
                                            // The listener is a static field, so it replaces any
                                            // earlier one. It must be assigned before the
                                            // interstitial is shown so the content opens from the
                                            // ad callback.
                                            Utility.customAdListener = () -> openCircleContentCard(story, context, postId, safeViewType, activityType);
                                            Utility.showInterstitialForAction(Utility.getAppCompatActivity(context), "readMore");
                                        } else {
                                            getStoryListAdapter(ProxyStoryListAdapter.this).openCircleContent(story, context, postId, safeViewType, activityType, "circle_content_card");
                                        }
                                    }
                                } else {
                                    // Deep links whose first segment is not "post" go through
                                    // openFeedUrl, as do links with no path segments and empty
                                    // links below.
                                    getStoryListAdapter(ProxyStoryListAdapter.this).openFeedUrl(Utility.getAppCompatActivity(holder.itemView.getContext()), story.getDeepLink());
                                }
                            } else {
                                getStoryListAdapter(ProxyStoryListAdapter.this).openFeedUrl(Utility.getAppCompatActivity(holder.itemView.getContext()), story.getDeepLink());
                            }
                        } else {
                            getStoryListAdapter(ProxyStoryListAdapter.this).openFeedUrl(Utility.getAppCompatActivity(holder.itemView.getContext()), story.getDeepLink());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs from the ad callback, outside the long-click try block, so it carries its
                // own catch.
                private void openCircleContentCard(Story story, Context context, String postId, String viewType, String activityType) {
                    try {
                        getStoryListAdapter(ProxyStoryListAdapter.this).openCircleContent(story,context,postId,viewType,activityType,"circle_content_card");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            holder.bindStory(story, mPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Any failure while building or showing the toast is logged and swallowed.
     */
    public void showCantCommentToast() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_comment", R.string.str_cant_comment), Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
