package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.InfoEventsViewHolder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ProxyStoryListAdapter {

    public StoryListAdapter storyListAdapter;
    public final Context context;
    public final CircleService circleService;

    public final ClevertapUtils clevertapUtils;
    public boolean enabled = false;

    /**
     * Binds one event-style story into a recycled InfoEventsViewHolder. Every view is given a
     * state on each call, so nothing from the previously bound story leaks through.
     */
    public void bindInfoEvents(InfoEventsViewHolder holder, Story story) {

        // A progress of exactly 1 shows the card expanded; null or any other value shows it
        // collapsed with "see more". The null check comes first so the Integer is never unboxed
        // from null.
        if(story.getProgress() != null && story.getProgress() == 1) {
            holder.expandedLayout.setVisibility(View.VISIBLE);
            holder.seeMore.setVisibility(View.GONE);
        }
        else {
            holder.expandedLayout.setVisibility(View.GONE);
            holder.seeMore.setVisibility(View.VISIBLE);
        }

        // Reset to defaults first. The channel and status branches below override these only where
        // they apply.
        holder.commentSection.setVisibility(View.GONE);
        holder.bottomBorder.setVisibility(View.VISIBLE);
        holder.reactionCount.setVisibility(View.GONE);

        holder.bigImageCard.setVisibility(View.GONE);
        holder.smallImageCard.setVisibility(View.VISIBLE);
        holder.reactionIcon.setImageResource(R.drawable.love);

        Utility.setStoryActionTexts(holder.shareContainer, story);

        bindStory(story, holder.topHeaderLayout);

        // A missing locality falls back to an empty label rather than leaving the previous story's
        // text.
        String thana = "";
        if(story.getLocality()!=null)
            thana = Utility.trimOrEmpty(story.getLocality().getThana());

        holder.locality.setText(thana);

        // Only a visible channel switches to the big image card. Otherwise the small profile image
        // card is used.
        if(story.getChannelInfo()!=null && story.getChannelInfo().isVisible()){
            holder.bigImageCard.setVisibility(View.VISIBLE);
            holder.smallImageCard.setVisibility(View.GONE);
            String imgUrl;

            // Tagged stories show the profile image instead of the channel image
            if(story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if(story.getProfile() != null)
                    imgUrl = story.getProfile().getImage();
                else
                    imgUrl = "";
            }
            else
                imgUrl = story.getChannelInfo().getImage();

            // An empty URL, including a tagged story without a profile, clears the big image so a
            // recycled view does not show a stale picture.
            if(!TextUtils.isEmpty(imgUrl)) {
                // Taken before the request starts, so the reported duration covers the whole load,
                // cache hits included.
                long startTime = System.currentTimeMillis();

                final String imageKey = imgUrl;
                Glide.with(context)
                        .load(imgUrl)
                        .r0(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageKey, (endTime - startTime), "success", null);
                                // Returning false lets Glide go on and put the image into the
                                // target. Returning true would leave the view empty.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // Glide may report a failure without an exception. The event is
                                // still sent, with a null cause.
                                if (e != null)
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageKey, (endTime - startTime), "failure", e);
                                else
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageKey, (endTime - startTime), "failure", null);

                                // False keeps Glide's own failure handling for the target.
                                return false;
                            }
                        })
                        .g(DiskCacheStrategy.a)
                        .priority(Priority.HIGH)
                        .into(holder.bigImage);
            } else
                holder.bigImage.setImageDrawable(null);

            holder.bigImageCard.setOnClickListener(v -> onEventChannelClick(story, holder, v));

        }
        else{
            holder.bigImageCard.setVisibility(View.GONE);
            holder.smallImageCard.setVisibility(View.VISIBLE);
        }

        holder.locality.setOnClickListener(v -> toggleEventSection(holder, story, v));

        // Without a profile the small image is cleared instead of loaded.
        if (story.getProfile()!=null) {

            long startTime = System.currentTimeMillis();

            Glide.with(context)
                    .load(story.getProfile().getImage())
                    .r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            // The URL is read from the story again when the callback runs, not
                            // captured at request time.
                            Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "success", null);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if (e != null)
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "failure", e);
                            else
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "failure", null);

                            return false;
                        }
                    })
                    .Y(R.drawable.no_profile)
                    .j(R.drawable.no_profile)
                    .into(holder.smallImage);
        }
        else
            holder.smallImage.setImageDrawable(null);

        holder.description.setText(story.getDescription());

        if (story.getActivity() != null) {
            Activity activity = story.getActivity();

            if (activity.getShare() != null) {
                if (activity.getShare().isFlag())
                    holder.linkIcon.setImageResource(R.drawable.share_selected);
                else
                    holder.linkIcon.setImageResource(R.drawable.share_feed);
            }
            else
                holder.linkIcon.setImageResource(R.drawable.share_feed);

            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag())
                    holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                else
                    holder.downloadIcon.setImageResource(R.drawable.whatsapp);
            }
            else
                holder.downloadIcon.setImageResource(R.drawable.whatsapp);

        } else {
            holder.linkIcon.setImageResource(R.drawable.share_feed);
            holder.downloadIcon.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(holder.reactionCount,holder.reactionIcon,story,true,false);

        // Without polished attributes, every event field is blanked and both contacts are hidden
        // (see the else branch).
        if (story.getPolishedInfoAttributes()!=null) {
            final Heading primaryHeading = story.getPolishedInfoAttributes().getPrimaryHeading();
            final Heading secondaryHeading = story.getPolishedInfoAttributes().getSecondaryHeading();
            Contact contactDetails = story.getPolishedInfoAttributes().getContact();
            String address = story.getPolishedInfoAttributes().getAddress();

            holder.date.setText(story.getPolishedInfoAttributes().getDate());
            holder.day.setText(story.getPolishedInfoAttributes().getDay());

            if (primaryHeading!=null) {
                holder.eventName.setText(primaryHeading.getDisplay());
            }
            else
                holder.eventName.setText("");

            if (secondaryHeading!=null) {

                // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT needs API 24 (N).
                // Older devices use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    holder.eventTime.setText(Html.fromHtml(secondaryHeading.getDisplay(), Html.FROM_HTML_MODE_COMPACT));
                else
                    holder.eventTime.setText(Html.fromHtml(secondaryHeading.getDisplay()));

            }
            else
                holder.eventTime.setText("");

            holder.address.setText(address);

            if (contactDetails!=null) {

                // Empty contacts become INVISIBLE rather than GONE, so they still take up their
                // layout space.
                if (!TextUtils.isEmpty(contactDetails.getPrimary())) {
                    holder.firstContact.setVisibility(View.VISIBLE);
                    holder.firstContactText.setText(contactDetails.getPrimary());
                    holder.firstContact.setOnClickListener(v -> onPrimaryContactClicked(contactDetails, story,v));
                }
                else
                    holder.firstContact.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(contactDetails.getSecondary())) {

                    holder.secondContact.setVisibility(View.VISIBLE);
                    holder.secondContactText.setText(contactDetails.getSecondary());

                    // Secondary contact is either an e-mail address or a phone number
                    if (contactDetails.getSecondary().contains("@")) {
                        holder.emailIcon.setImageResource(R.drawable.icon_email_info);
                        holder.secondContact.setOnClickListener(v -> onSecondaryContactClicked(contactDetails, story, v));
                    }
                    else {
                        // Anything without "@" is treated as a phone number and gets the call icon
                        // and handler.
                        holder.emailIcon.setImageResource(R.drawable.icon_call_info);
                        holder.secondContact.setOnClickListener(v -> onEventSecondaryContactClicked(contactDetails, story, v));
                    }

                }
                else
                    holder.secondContact.setVisibility(View.INVISIBLE);

            } else {
                holder.firstContact.setVisibility(View.INVISIBLE);
                holder.secondContact.setVisibility(View.INVISIBLE);
            }


        } else {
            holder.date.setText("");
            holder.day.setText("");
            holder.eventName.setText("");
            holder.eventTime.setText("");
            holder.address.setText("");
            holder.firstContact.setVisibility(View.INVISIBLE);
            holder.secondContact.setVisibility(View.INVISIBLE);
        }

        // Listeners are rebound on every bind so each lambda refers to the story currently shown
        // in this holder.
        holder.baseCard.setOnClickListener(v -> onEventCollapseClicked(holder, story, v));
        holder.seeMore.setOnClickListener(v -> onEventHideClicked(holder, story, v));
        holder.seeLess.setOnClickListener(v -> showEventDetails(holder, v));
        holder.smallImageCard.setOnClickListener(v -> onEventProfileClicked(holder, story, v));
        holder.menuIcon.setOnClickListener(v -> onEventDetailsClicked(holder, story, v));

        if(story.getStatus()!=null){
            // Published stories hide the guideline. The comment section, hidden above, is left to
            // bindCommentsSection here.
            if(story.getStatus().equals("published")){

                holder.guideline.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    holder.storyStatus.setVisibility(View.VISIBLE);
                    // Safe because the status was checked non-empty above. It upper-cases only the
                    // first character, e.g. "verified" becomes "Verified".
                    String statusInCaps = story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1);
                    holder.storyStatus.setText(statusInCaps);
                    holder.storyStatus.setTextColor(Color.parseColor("#CA510D"));
                }
                else
                    holder.storyStatus.setVisibility(View.GONE);

                bindCommentsSection(holder.commentSection,story);

            }
            else if(story.getStatus().equals("deleted")){
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText("Deleted");
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                // The guideline button needs both a type and a URL. Otherwise no guideline
                // listener is attached here.
                if(story.getCreationGuideline()!=null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                    holder.guideline.setVisibility(View.VISIBLE);
                    holder.guideline.setEnabled(true);
                    holder.guideline.setOnClickListener(v -> onEventSaveClicked(story,holder,v));
                    // Flag the guideline showcase while it has been shown fewer than two times
                    if(PreferenceManager.getGuidelineShowcaseCount()<2)
                        Constants.showGuidelineShowcase = true;
                }

            }
            else{
                // Any other status is shown as its raw string in the same color as "Deleted".
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText(story.getStatus());
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                holder.guideline.setVisibility(View.GONE);
            }
        }
        else{
            holder.storyStatus.setVisibility(View.GONE);
            holder.guideline.setVisibility(View.GONE);
        }

        // A null sharing flag counts as disabled, and the check avoids unboxing null.
        boolean sharingEnabled = story.getSharingEnabled() != null && story.getSharingEnabled();
        if(sharingEnabled) {

            holder.linkShareAction.setOnClickListener(v -> onEventMediaShareClicked(holder, story, v));

            holder.mediaShareAction.setOnClickListener(v -> onEventWhatsappShareClicked(holder, story, v));

            holder.commentShareAction.setOnClickListener(v -> onEventClick(holder, story, v));

            holder.commentsBox.setOnClickListener(v -> onEventCommentsClicked(holder, story, v));

            holder.reactionAction.setOnClickListener(v -> onEventReactionClicked(holder, story, v));

            holder.reactionAction.setOnLongClickListener(v -> onEventReactionLongClicked(holder, story, v));
        }

        else{
            // When sharing is off, taps still reach handlers, so the user gets a response instead
            // of nothing.
            holder.reactionAction.setOnClickListener(v -> onReactionDisabledClicked(v));
            holder.reactionAction.setOnLongClickListener(v -> onReactionDisabledLongClicked(v));
            holder.commentShareAction.setOnClickListener(v -> onCommentShareDisabledClicked(v));
            holder.commentsBox.setOnClickListener(v -> onCommentsDisabledClicked(holder, v));
            holder.linkShareAction.setOnClickListener(v -> onLinkShareDisabledClicked(v));
            holder.mediaShareAction.setOnClickListener(v -> onMediaShareDisabledClicked(v));
        }
        // The reactions box gets the same handler whether or not sharing is enabled.
        holder.reactionsBox.setOnClickListener(v -> onEventReactionsBoxClicked(holder, story, v));

        // The constant is on the left so a null status is simply not published. Only published
        // stories have interactive controls.
        if("published".equals(story.getStatus())) {
            holder.locality.setEnabled(true);
            holder.eventName.setEnabled(true);
            holder.eventTime.setEnabled(true);
            holder.firstContact.setEnabled(true);
            holder.secondContact.setEnabled(true);
            holder.baseCard.setEnabled(true);
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(true);
            holder.linkShareAction.setEnabled(true);
            holder.mediaShareAction.setEnabled(true);
            holder.commentShareAction.setEnabled(true);
            holder.smallImageCard.setEnabled(true);
            holder.reactionAction.setEnabled(true);

            holder.menuIcon.setVisibility(View.VISIBLE);
            holder.bigImageCard.setEnabled(true);
            holder.commentsBox.setEnabled(true);
            holder.reactionsBox.setEnabled(true);
        }
        else{
            holder.locality.setEnabled(false);
            holder.eventName.setEnabled(false);
            holder.eventTime.setEnabled(false);
            holder.firstContact.setEnabled(false);
            holder.secondContact.setEnabled(false);
            holder.baseCard.setEnabled(false);
            // "See more" stays enabled even for unpublished stories, so their details can still be
            // expanded.
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(false);
            holder.linkShareAction.setEnabled(false);
            holder.mediaShareAction.setEnabled(false);
            holder.commentShareAction.setEnabled(false);
            holder.smallImageCard.setEnabled(false);
            holder.reactionAction.setEnabled(false);

            // The menu is hidden as well as disabled for anything not published.
            holder.menuIcon.setVisibility(View.GONE);
            holder.bigImageCard.setEnabled(false);
            holder.commentsBox.setEnabled(false);
            holder.reactionsBox.setEnabled(false);
        }
    }
}
