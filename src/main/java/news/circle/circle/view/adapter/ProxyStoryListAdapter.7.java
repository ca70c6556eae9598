package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Salary;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.InfoBuyRentViewHolder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Binds buy/rent info story cards onto InfoBuyRentViewHolder and routes each clickable view to its
 * handler. It also times comment posting.
 */
public class ProxyStoryListAdapter {

    public final Context context;
    public final CircleService circleService;

    public StoryListAdapter storyListAdapter;


    public boolean enabled = false;

    /**
     * Each view is given a value in every branch, so content, listeners and enabled state all
     * follow the story passed in. Clickability depends on the status being "published".
     */
    public void bindStoryHolder(@NonNull InfoBuyRentViewHolder holder, Story story) {
        // Progress is a boxed value, so it is null-checked before unboxing. A null or any value
        // other than 1 shows the collapsed card.
        if (story.getProgress() != null && story.getProgress() == 1) {
            holder.expandedLayout.setVisibility(View.VISIBLE);
            holder.seeMore.setVisibility(View.GONE);

        } else {
            holder.expandedLayout.setVisibility(View.GONE);
            holder.seeMore.setVisibility(View.VISIBLE);
        }
        // Defaults applied on every bind. The image cards are switched again below when channel
        // info is visible.
        holder.commentSection.setVisibility(View.GONE);
        holder.bottomBorder.setVisibility(View.VISIBLE);
        holder.footerBox.setVisibility(View.GONE);
        holder.bigImgCard.setVisibility(View.GONE);
        holder.smallImgCard.setVisibility(View.VISIBLE);
        holder.reactionIcon.setImageResource(R.drawable.love);
        Utility.setStoryActionTexts(holder.shareContainer, story);
        bindStory(story, holder.topHeaderLayout);

        // Defaults to empty so the text is cleared when the story has no locality.
        String locality = "";
        if (story.getLocality() != null) {
            locality = Utility.trimOrEmpty(story.getLocality().getThana());
        }
        holder.locality.setText(locality);
        if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {
            holder.bigImgCard.setVisibility(View.VISIBLE);
            holder.smallImgCard.setVisibility(View.GONE);
            String imageToBind = "";
            // Tag-model stories show the profile image in the big card rather than the channel
            // image. With no profile, the empty string falls through to clearing the image.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    imageToBind = story.getProfile().getImage();
                }
            } else {
                imageToBind = story.getChannelInfo().getImage();
            }
            if (!TextUtils.isEmpty(imageToBind)) {
                // imageToBind is reassigned above, so it cannot be captured by the anonymous
                // listener. This final copy is what the callbacks report.
                final String finalImageToBind = imageToBind;
                // Taken just before the request is built, so timeTaken covers the whole load,
                // including any queueing inside Glide.
                final long startTime = System.currentTimeMillis();

                Glide.
                        with(context)
                        .load(imageToBind)
                        .r0(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(
                                    @Nullable GlideException e,
                                    Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
                                long timeTaken = System.currentTimeMillis() - startTime;

                                // A null exception is still reported as a failure, just without an
                                // error attached.
                                if (e != null) {
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), finalImageToBind, timeTaken, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), finalImageToBind, timeTaken, "failure", null);
                                }
                                // Returning false lets Glide carry on with its normal failure
                                // handling on the target instead of treating the event as
                                // consumed.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Drawable resource, Object model, Target<Drawable> target,
                                    DataSource dataSource, boolean isFirstResource) {
                                long timeTaken = System.currentTimeMillis() - startTime;

                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), finalImageToBind, timeTaken, "success", null);
                                // Returning false lets Glide still set the drawable on bigImg. The
                                // listener only records timing.
                                return false;
                            }
                        })
                        .g(DiskCacheStrategy.a)
                        .priority(Priority.HIGH)
                        .into(holder.bigImg);
            } else {
                // Clears any drawable still on the view, because no load is started for an empty
                // URL.
                holder.bigImg.setImageDrawable(null);
            }
            holder.bigImgCard.setOnClickListener(view -> onBuyRentChannelClicked(story, holder, view));
        } else {
            holder.bigImgCard.setVisibility(View.GONE);
            holder.smallImgCard.setVisibility(View.VISIBLE);
        }
        holder.locality.setOnClickListener(view -> onBuyRentLocalityClicked(holder, story, view));
        if (story.getProfile() != null) {
            final long startTime = System.currentTimeMillis();
            Glide.
                    with(context)
                    .load(story.getProfile().getImage())
                    .r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(
                                @Nullable GlideException e,
                                Object model, Target<Drawable> target,
                                boolean isFirstResource) {
                            long timeTaken = System.currentTimeMillis() - startTime;
                            if (e != null) {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "failure", e);
                            } else {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(
                                Drawable resource, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            long timeTaken = System.currentTimeMillis() - startTime;

                            Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "success", null);
                            return false;
                        }
                    })
                    .Y(R.drawable.no_profile)
                    .j(R.drawable.no_profile)
                    .into(holder.smallImg);
        } else {
            // Without a profile no request is made, so the view is cleared instead of keeping its
            // previous image.
            holder.smallImg.setImageDrawable(null);
        }
        if (story.getContents() != null && story.getContents().size() > 0) {
            // first "generic" media across all contents
            Media item = null;
            for (Content content : story.getContents()) {
                if (content == null || content.getMediaList() == null || content.getMediaList().size() <= 0) {

                    continue;
                }
                for (Media subItem : content.getMediaList()) {
                    if (subItem.getItemType() != null && subItem.getItemType().equals("generic")) {
                        if (item == null) {
                            item = subItem;
                        }
                    }
                }
            }
            if (item != null) {
                // storyListAdapter must already be set when a story has generic media, because
                // only this path uses it.
                storyListAdapter.loadMediaImage(item, holder.thumbnail);
            } else {
                holder.thumbnail.setImageDrawable(null);
            }
        } else {
            holder.thumbnail.setImageDrawable(null);

        }
        holder.description.setText(story.getDescription());
        // With no activity, or with a share or download entry missing, the unselected icons are
        // used.
        if (story.getActivity() != null) {
            Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    holder.shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    holder.shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                holder.shareIcon.setImageResource(R.drawable.share_feed);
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
            holder.shareIcon.setImageResource(R.drawable.share_feed);
            holder.downloadIcon.setImageResource(R.drawable.whatsapp);
        }
        Utility.bindStoryFooter(holder.footerBox, holder.reactionIcon, story, true, false);

        if (story.getPolishedInfoAttributes() != null) {
            Heading heading = story.getPolishedInfoAttributes().getTypeHeading();
            Heading subHeading = story.getPolishedInfoAttributes().getCategoryHeading();
            Contact contact = story.getPolishedInfoAttributes().getContact();
            Salary salary = story.getPolishedInfoAttributes().getSalary();
            String address = story.getPolishedInfoAttributes().getAddress();

            if (heading != null) {
                holder.type.setText(heading.getDisplay());
                holder.type.setOnClickListener(view -> onBuyRentTypeClicked(holder, story, heading, view));
            } else {
                // Cleared explicitly, since a missing heading must not leave the previous text in
                // place.
                holder.type.setText("");
            }
            if (subHeading != null) {
                holder.itemCategory.setText(subHeading.getDisplay());
                holder.itemCategory.setOnClickListener(view -> onBuyRentCategoryClicked(holder, story, subHeading, view));
            } else {
                holder.itemCategory.setText("");
            }

            holder.address.setText(address);
            if (contact != null) {
                if (!TextUtils.isEmpty(contact.getPrimary())) {
                    holder.firstContact.setVisibility(View.VISIBLE);
                    holder.firstContactLabel.setText(contact.getPrimary());
                    holder.firstContact.setOnClickListener(view -> onPrimaryContactClicked(contact, story, view));
                } else {
                    // INVISIBLE rather than GONE keeps the contact row's space, so the layout does
                    // not shift between cards.
                    holder.firstContact.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(contact.getSecondary())) {
                    holder.secondContact.setVisibility(View.VISIBLE);
                    holder.secondContactLabel.setText(contact.getSecondary());
                    // A secondary contact containing "@" is treated as an email and gets the email
                    // icon and handler. Anything else is treated as a phone number.
                    if (contact.getSecondary().contains("@")) {
                        holder.emailIcon.setImageResource(R.drawable.icon_email_info);
                        holder.secondContact.setOnClickListener(view -> onSecondaryEmailClicked(contact, story, view));
                    } else {
                        holder.emailIcon.setImageResource(R.drawable.icon_call_info);
                        holder.secondContact.setOnClickListener(view -> onSecondaryCallClicked(contact, story, view));
                    }
                } else {
                    holder.secondContact.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.firstContact.setVisibility(View.INVISIBLE);
                holder.secondContact.setVisibility(View.INVISIBLE);
            }
            if (salary != null) {
                // The minimum salary is what is shown as the price.
                holder.price.setText(salary.getMin());
            } else {
                holder.price.setText("");
            }
        } else {
            holder.type.setText("");
            holder.itemCategory.setText("");
            holder.price.setText("");
            holder.address.setText("");
            holder.firstContact.setVisibility(View.INVISIBLE);
            holder.secondContact.setVisibility(View.INVISIBLE);
        }

        holder.baseCard.setOnClickListener(view -> onBuyRentCardClicked(holder, story, view));
        holder.seeMore.setOnClickListener(view -> onBuyRentSeeMoreClicked(holder, story, view));
        holder.seeLess.setOnClickListener(view -> onBuyRentSeeLessClicked(holder, story, view));
        holder.thumbnail.setOnClickListener(view -> onBuyRentClicked(holder, story, view));
        holder.smallImgCard.setOnClickListener(view -> onBuyRentProfileClicked(holder, story, view));

        holder.menuIcon.setOnClickListener(view -> onBuyRentActionClicked(holder, story, view));

        String storyVstatus = story.getStatus();
        if (storyVstatus != null) {
            if (storyVstatus.equals("published")) {
                holder.guideline.setVisibility(View.GONE);
                String storyStatus = story.getStoryVerificationStatus();
                if (!TextUtils.isEmpty(storyStatus)) {
                    holder.storyStatus.setVisibility(View.VISIBLE);
                    String machineStatus = story.getStoryVerificationStatus();
                    // Only the first character is upper-cased and the rest is kept as is, so
                    // "verified" becomes "Verified". The isEmpty check above is what keeps
                    // substring(0, 1) from throwing on an empty status.
                    String status = machineStatus.substring(0, 1).toUpperCase() + machineStatus.substring(1);
                    holder.storyStatus.setText(status);
                    holder.storyStatus.setTextColor(Color.parseColor("#CA510D"));

                } else {
                    holder.storyStatus.setVisibility(View.GONE);
                }
                bindCommentsSection(holder.commentSection, story);
            } else if (storyVstatus.equals("deleted")) {
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText("Deleted");
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                // The guideline is shown only when both its type and its url are non-empty.
                if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                    holder.guideline.setVisibility(View.VISIBLE);
                    holder.guideline.setEnabled(true);
                    holder.guideline.setOnClickListener(view -> onBuyRentGuidelineClicked(story, holder, view));
                    // The flag is raised only while the tooltip count is below 2, so from the
                    // third count onward it is no longer set from here.
                    if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                        Constants.showCreationGuideline = true;
                    }
                }
            } else {
                holder.guideline.setVisibility(View.GONE);
                holder.storyStatus.setVisibility(View.VISIBLE);
                // Statuses other than published and deleted are shown as the raw status string.
                holder.storyStatus.setText(story.getStatus());
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
            }
        } else {
            holder.storyStatus.setVisibility(View.GONE);
            holder.guideline.setVisibility(View.GONE);
        }
        // getSharingEnabled is boxed, and null is treated as sharing disabled. The same views then
        // get the sharing-disabled handlers.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            holder.actionLinkShare.setOnClickListener(view -> onBuyRentLinkShareClicked(holder, story, view));
            holder.actionMediaShare.setOnClickListener(view -> onBuyRentMediaShareClicked(holder, story, view));
            holder.actionCommentShare.setOnClickListener(view -> onBuyRentCommentShareClicked(holder, story, view));
            holder.commentsBox.setOnClickListener(view -> onBuyRentCommentsClicked(holder, story, view));
            holder.actionReactionClick.setOnClickListener(view -> onBuyRentReactionClicked(holder, story, view));
            holder.actionReactionClick.setOnLongClickListener(view -> onBuyRentReactionLongClicked(holder, story, view));
        } else {
            holder.actionReactionClick.setOnClickListener(view -> onSharingDisabledReactionClicked(view));
            holder.actionReactionClick.setOnLongClickListener(view -> onSharingDisabledReactionLongClicked(view));
            holder.commentsBox.setOnClickListener(view -> onSharingDisabledCommentsClicked(holder, view));
            holder.actionCommentShare.setOnClickListener(view -> onSharingDisabledCommentShareClicked(view));
            holder.actionLinkShare.setOnClickListener(view -> onSharingDisabledLinkShareClicked(view));
            holder.actionMediaShare.setOnClickListener(view -> onSharingDisabledMediaShareClicked(view));
        }

        // Set for every story, but it is disabled below unless the story is published.
        holder.reactionsBox.setOnClickListener(view -> onBuyRentReactionsBoxClicked(holder, story, view));
        // The literal comes first so a null status falls to the disabled branch.
        if ("published".equals(storyVstatus)) {
            holder.locality.setEnabled(true);
            holder.type.setEnabled(true);
            holder.itemCategory.setEnabled(true);
            holder.firstContact.setEnabled(true);
            holder.thumbnail.setEnabled(true);
            holder.secondContact.setEnabled(true);
            holder.baseCard.setEnabled(true);
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(true);
            holder.actionLinkShare.setEnabled(true);
            holder.actionMediaShare.setEnabled(true);
            holder.actionCommentShare.setEnabled(true);
            holder.smallImgCard.setEnabled(true);
            holder.actionReactionClick.setEnabled(true);
            holder.menuIcon.setVisibility(View.VISIBLE);
            holder.bigImgCard.setEnabled(true);

            holder.commentsBox.setEnabled(true);
            holder.reactionsBox.setEnabled(true);
        } else {
            holder.locality.setEnabled(false);
            holder.type.setEnabled(false);
            holder.itemCategory.setEnabled(false);

            holder.thumbnail.setEnabled(false);
            holder.firstContact.setEnabled(false);
            holder.secondContact.setEnabled(false);
            holder.baseCard.setEnabled(false);
            // See more stays enabled for unpublished stories so their cards can still be expanded.
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(false);
            holder.actionLinkShare.setEnabled(false);
            holder.actionMediaShare.setEnabled(false);
            holder.actionCommentShare.setEnabled(false);
            holder.smallImgCard.setEnabled(false);
            holder.actionReactionClick.setEnabled(false);
            // The menu is hidden as well as disabled for stories that are not published.
            holder.menuIcon.setVisibility(View.GONE);
            holder.bigImgCard.setEnabled(false);

            holder.commentsBox.setEnabled(false);
            holder.reactionsBox.setEnabled(false);
        }
    }

    public long lastStoryId = -1;
    public final ClevertapUtils clevertapUtils;
    public final ClevertapRepository clevertapRepository;

    // First call records the start time, the second logs the elapsed time and resets.
    public final void trackCommentPostTime() {
        // -1 means no timing is in progress. Any other value is a start time in milliseconds, not
        // a story id. A start at 1000 and a second call at 3500 send time = 2500.
        if (lastStoryId == -1) {
            lastStoryId = System.currentTimeMillis();
        } else {
            long timeDiff = System.currentTimeMillis() - lastStoryId;
            // Reset before sending, so the next call starts a new measurement even if sending the
            // event fails.
            lastStoryId = -1;
            HashMap<String, Object> data = new HashMap<>();
            data.put("time", timeDiff);
            data.put("from", "feed");
            data.put("networkType", Utility.getNetworkType(context));
            clevertapRepository.sendEvent("COMMENT_POST_TIME", data, clevertapUtils.getCleverTapId());
        }

    }

}
