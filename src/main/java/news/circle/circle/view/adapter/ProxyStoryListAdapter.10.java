package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.EndFeedViewHolder;
import news.circle.circle.view.viewholder.InfoDonationViewHolder;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Binds the donation info card, its inline comments section and the end-of-feed row for a story
 * list, handing media loading and the menu action to the wrapped StoryListAdapter.
 */
public class ProxyStoryListAdapter {
    public StoryListAdapter adapter;
    public final Context context;
    public final CircleService circleService;
    public final ClevertapUtils clevertapUtils;

    public boolean enabled = false;

    /**
     * Visibility defaults are set first and most branches below set each view's image, text and
     * listener explicitly, so a holder bound earlier to another story keeps little of that story's
     * state.
     */
    public void bindDonationHolder(InfoDonationViewHolder holder, Story story) {
        holder.commentSection.setVisibility(View.GONE);
        holder.infoContainer.setVisibility(View.VISIBLE);
        holder.reactionUi.setVisibility(View.GONE);
        holder.bigImageCard.setVisibility(View.GONE);
        holder.smallImageCard.setVisibility(View.VISIBLE);

        holder.commentIcon.setImageResource(R.drawable.love);
        Utility.setStoryActionTexts(holder.shareContainer,story);
        bindStory(story, holder.topHeaderLayout);
        String locality = story.getLocality() != null ? Utility.trimOrEmpty(story.getLocality().getThana()) : "";
        holder.locality.setText(locality);

        if(story.getChannelInfo() != null && story.getChannelInfo().isVisible()){
            holder.bigImageCard.setVisibility(View.VISIBLE);
            holder.smallImageCard.setVisibility(View.GONE);
            String channelImage = "";
            // Tagged stories show the poster's profile image instead of the channel image. With no
            // profile the URL stays empty and the big image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    channelImage = story.getProfile().getImage();
                }
            } else {
                channelImage = story.getChannelInfo().getImage();
            }
            if(!TextUtils.isEmpty(channelImage)) {
                // The start time is taken before the request is built, so the reported time covers
                // the whole span from request to callback, including any cache lookup.
                long startTime = System.currentTimeMillis();
                // channelImage is assigned more than once, so it is not effectively final and
                // cannot be used inside the anonymous listener. This final copy can.
                final String imageUrl = channelImage;

                com.bumptech.glide.Glide.u(context).v(channelImage).r0(new RequestListener<Drawable>() {
                            @Override
                            public boolean a(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Both callbacks report the elapsed time and the URL. Failure
                                // passes the exception only when one was given, and both return
                                // false.
                                long timeTaken = System.currentTimeMillis() - startTime;
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, timeTaken, "success", null);
                                return false;
                            }

                            @Override
                            public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long timeTaken = System.currentTimeMillis() - startTime;
                                if (e != null) {
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, timeTaken, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, timeTaken, "failure", null);
                                }
                                return false;
                            }
                        })
                        .g(DiskCacheStrategy.a).a0(Priority.HIGH).F0(holder.bigImage);
            } else {
                // The drawable is cleared so an image from an earlier bind does not stay on screen
                // when there is no URL.
                holder.bigImage.setImageDrawable(null);
            }

            holder.bigImageCard.setOnClickListener(v -> openChannelDeeplink(story, v));
        } else {
            holder.bigImageCard.setVisibility(View.GONE);
            holder.smallImageCard.setVisibility(View.VISIBLE);
        }


        holder.locality.setOnClickListener(v -> onBloodDonationLocationClick(story, v));

        if (story.getProfile() != null) {
            long startTime = System.currentTimeMillis();
            com.bumptech.glide.Glide.u(context)
                    .v(story.getProfile().getImage())
                    .r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean a(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long timeTaken = System.currentTimeMillis() - startTime;
                            // The URL is read from the story again when the callback runs rather
                            // than captured when the load starts.
                            Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "success", null);
                            return false;
                        }

                        @Override
                        public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long timeTaken = System.currentTimeMillis() - startTime;
                            if (e != null) {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "failure", e);
                            } else {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "failure", null);
                            }
                            return false;
                        }
                    })
                    .Y(R.drawable.no_profile)
                    .j(R.drawable.no_profile)
                    .F0(holder.smallImage);
        } else {
            // Without a profile the image is cleared, not set to the no_profile placeholder used
            // for a failed load.
            holder.smallImage.setImageDrawable(null);

        }
        // Only the first media item with type "generic" is kept. The file == null check stops
        // later matches from replacing it while the loops still run to the end. For example,
        // contents [A: image, generic1] and [B: generic2] give generic1.
        if (story.getContents() != null && story.getContents().size() > 0) {
            // first generic media across all contents
            Media file = null;
            for (Content item : story.getContents()) {
                if (item != null && item.getMediaList() != null && item.getMediaList().size() > 0) {
                    for (Media media : item.getMediaList()) {
                        if (media.getItemType() != null && media.getItemType().equals("generic") && file == null) {
                            file = media;
                        }
                    }
                }
            }
            if (file != null) {
                adapter.loadMediaImage(file, holder.thumbnail);
            } else {
                holder.thumbnail.setImageDrawable(null);
            }
        } else {
            holder.thumbnail.setImageDrawable(null);
        }
        holder.description.setText(story.getDescription());
        // The share and download icons fall back to their unselected drawables whenever activity,
        // share or download is null.
        if(story.getActivity() != null ){
            Activity activity = story.getActivity();
            if(activity.getShare() != null ){
                if(activity.getShare().isFlag()){
                    holder.reactionIcon.setImageResource(R.drawable.share_selected);
                }else{
                    holder.reactionIcon.setImageResource(R.drawable.share_feed);
                }
            }else{
                holder.reactionIcon.setImageResource(R.drawable.share_feed);
            }

            if(activity.getDownload() != null){
                if(activity.getDownload().isFlag()){
                    holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                }else{
                    holder.downloadIcon.setImageResource(R.drawable.whatsapp);
                }
            }else{
                holder.downloadIcon.setImageResource(R.drawable.whatsapp);
            }
        }else{
            holder.reactionIcon.setImageResource(R.drawable.share_feed);
            holder.downloadIcon.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(holder.reactionUi, holder.commentIcon, story, true, false);
        if (story.getPolishedInfoAttributes() != null) {
            Contact contact = story.getPolishedInfoAttributes().e();
            String address = story.getPolishedInfoAttributes().a();
            holder.address.setText(address);
            // INVISIBLE rather than GONE keeps each contact row's space, so the layout does not
            // shift between stories with and without contacts.
            if (contact != null) {
                if (!TextUtils.isEmpty(contact.getPrimary())) {
                    holder.firstContact.setVisibility(View.VISIBLE);
                    holder.firstContactText.setText(contact.getPrimary());
                    holder.firstContact.setOnClickListener(v -> onPrimaryCallClick(contact, story, v));
                } else {
                    holder.firstContact.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(contact.getSecondary())) {
                    holder.secondContact.setVisibility(View.VISIBLE);
                    holder.secondContactText.setText(contact.getSecondary());
                    // A secondary value containing "@" is treated as an email: it gets the email
                    // icon and onSecondaryCallClick. Any other value gets the call icon and
                    // onSecondaryNumberTap.
                    if (contact.getSecondary().contains("@")) {
                        holder.emailIcon.setImageResource(R.drawable.icon_email_info);
                        holder.secondContact.setOnClickListener(v -> onSecondaryCallClick(contact, story, v));
                    } else {
                        holder.emailIcon.setImageResource(R.drawable.icon_call_info);
                        holder.secondContact.setOnClickListener(v -> onSecondaryNumberTap(contact, story, v));
                    }
                } else {
                    holder.secondContact.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.firstContact.setVisibility(View.INVISIBLE);
                holder.secondContact.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.address.setText("");
            holder.firstContact.setVisibility(View.INVISIBLE);
            holder.secondContact.setVisibility(View.INVISIBLE);
        }
        holder.smallImageCard.setOnClickListener(v -> onProfileClick(story, v));
        holder.menuIcon.setOnClickListener(new NewOnClickListener(story, adapter));
        // The comments section is bound only for published stories. For every other status it
        // stays GONE from the first lines of this method.
        if (story.getStatus() != null) {
            if (story.getStatus().equals("published")) {
                holder.guideline.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    holder.storyStatus.setVisibility(View.VISIBLE);
                    // The value is known to be non-empty here, so substring(0, 1) cannot throw.
                    // For example, "verified" becomes "Verified".
                    String status = story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1);
                    holder.storyStatus.setText(status);
                    holder.storyStatus.setTextColor(Color.parseColor("#CA510D"));
                } else {
                    holder.storyStatus.setVisibility(View.GONE);
                }
                bindCommentsSection(holder.commentSection, story);
            } else if (story.getStatus().equals("deleted")) {
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText("Deleted");
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                // The guideline is shown only when both type and url are non-empty. Otherwise its
                // visibility is not changed by this branch.
                if(story.getCreationGuideline()!=null && !TextUtils.isEmpty(story.getCreationGuideline().getType())
                        && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                    holder.guideline.setVisibility(View.VISIBLE);
                    holder.guideline.setEnabled(true);
                    holder.guideline.setOnClickListener(v -> onCreationGuidelineClick(story, holder, v));
                    // Tooltip Check
                    int tooltipCount=PreferenceManager.getCreationGuidelineTooltipCount();
                    // This only raises the shared flag while fewer than 2 tooltips have been
                    // counted. Nothing in this method clears it.
                    if(tooltipCount<2){
                        Constants.showGuidelineTooltip =true;
                    }
                }

            } else {
                // Any other status is shown as its raw text in the same red as "Deleted".
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText(story.getStatus());
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                holder.guideline.setVisibility(View.GONE);
            }
        } else {
            holder.storyStatus.setVisibility(View.GONE);
            holder.guideline.setVisibility(View.GONE);
        }

        // getSharingEnabled() is a Boolean, and null counts as disabled. Each branch assigns all
        // six buttons, so no listener from the other branch survives a rebind.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            holder.linkShareButton.setOnClickListener(v -> onDonationShareClick(story, holder , v));
            holder.mediaShareButton.setOnClickListener(v -> onDonationWhatsappClick(story, holder, v));
            holder.commentShareButton.setOnClickListener(v -> onDonationReadMoreClick(story, holder, v));
            holder.commentsBox.setOnClickListener(v -> onDonationCountClicked(holder, story, v));
            holder.reactionButton.setOnClickListener(v -> onDonationPreviewClicked(story, holder, v));
            holder.reactionButton.setOnLongClickListener(v -> onDonationLongClicked(story, holder, v));
        } else {
            holder.reactionButton.setOnClickListener(v -> onRefreshClicked(v));
            holder.reactionButton.setOnLongClickListener(v -> onRefreshTapped(v));
            holder.commentShareButton.setOnClickListener(v -> onStatsClicked(v));
            holder.commentsBox.setOnClickListener(v -> onDonationExpandClicked(holder,v));
            holder.linkShareButton.setOnClickListener(v -> onFirstActionClick(v));
            holder.mediaShareButton.setOnClickListener(v -> onPrimaryActionClick(v));
        }
        holder.reactionsBox.setOnClickListener(v -> showReactionList(story, v));

        // The comparison is written this way so a null status counts as not published and every
        // control is disabled.
        if ("published".equals(story.getStatus())) {
            holder.locality.setEnabled(true);
            holder.firstContact.setEnabled(true);
            holder.secondContact.setEnabled(true);
            holder.baseCard.setEnabled(true);
            holder.menuIcon.setEnabled(true);
            holder.linkShareButton.setEnabled(true);
            holder.mediaShareButton.setEnabled(true);
            holder.commentShareButton.setEnabled(true);
            holder.smallImageCard.setEnabled(true);
            holder.reactionButton.setEnabled(true);
            holder.menuIcon.setVisibility(View.VISIBLE);
            holder.bigImageCard.setEnabled(true);
            holder.commentsBox.setEnabled(true);
            holder.reactionsBox.setEnabled(true);
        } else {
            holder.locality.setEnabled(false);
            holder.firstContact.setEnabled(false);
            holder.secondContact.setEnabled(false);
            holder.baseCard.setEnabled(false);
            holder.menuIcon.setEnabled(false);
            holder.linkShareButton.setEnabled(false);
            holder.mediaShareButton.setEnabled(false);
            holder.commentShareButton.setEnabled(false);
            holder.smallImageCard.setEnabled(false);
            holder.reactionButton.setEnabled(false);
            holder.menuIcon.setVisibility(View.GONE);
            holder.bigImageCard.setEnabled(false);
            holder.commentsBox.setEnabled(false);
            holder.reactionsBox.setEnabled(false);
        }
    }


    /**
     * The whole body is wrapped in a try, so a missing view (findViewById returns null) or any
     * other failure is logged and leaves the section partly bound.
     */
    public void bindCommentsSection(LinearLayoutCompat commentSection, Story story) {
        try {
            CardView oneCommentCard = commentSection.findViewById(R.id.one_comment_card);
            CardView enterCommentCard = commentSection.findViewById(R.id.enter_comment_card);
            AppCompatImageView oneCommentDp = commentSection.findViewById(R.id.one_comment_dp);
            AppCompatImageView enterCommentDp = commentSection.findViewById(R.id.enter_comment_dp);

            AppCompatImageView sendButton = commentSection.findViewById(R.id.send_button);

            AppCompatTextView oneCommentText = commentSection.findViewById(R.id.one_comment_text);
            AppCompatTextView moreComments = commentSection.findViewById(R.id.more_comments);

            AppCompatEditText commentEditText = commentSection.findViewById(R.id.comment_edittext);
            ProgressBar commentProgressBar = commentSection.findViewById(R.id.comments_progress_bar);
            AppCompatTextView commentEditTextOverlay = commentSection.findViewById(R.id.edittext_overlay);

            commentSection.setVisibility(View.VISIBLE);
            commentProgressBar.setVisibility(View.GONE);
            commentEditText.setVisibility(View.GONE);
            commentEditTextOverlay.setVisibility(View.VISIBLE);

            String hintText;
            // The total arrives as a string. "0" or a negative value gives the first-comment hint,
            // a positive value gives the normal hint, and a non-numeric value falls back to the
            // normal hint.
            if (story.getComments() != null && !TextUtils.isEmpty(story.getComments().getTotal())) {
                try {
                    int val = Integer.parseInt(story.getComments().getTotal());
                    if (val > 0) {
                        hintText = Utility.getLocalizedString(context, "str_post_comment", R.string.str_post_comment);
                    } else {
                        hintText = Utility.getLocalizedString(context, "str_post_first_comment", R.string.str_post_first_comment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hintText = Utility.getLocalizedString(context, "str_post_comment", R.string.str_post_comment);
                }
            } else {
                hintText = Utility.getLocalizedString(context, "str_post_comment", R.string.str_post_comment);
            }
            commentEditText.setHint(hintText);
            commentEditTextOverlay.setText(hintText);
            commentEditTextOverlay.setTextColor(Color.parseColor("#9E9E9E"));


            moreComments.setText(Utility.getLocalizedString(context, "str_more", R.string.str_more));
            sendButton.setImageResource(R.drawable.mic_icon_grey);

            // Only the first nested story is shown as the single comment preview.
            if (story.getStories() != null && story.getStories().size() > 0) {
                oneCommentCard.setVisibility(View.VISIBLE);
                Story commentStory = story.getStories().get(0);
                oneCommentText.setText(commentStory.getTitle());
                if (commentStory.getProfile() != null && !TextUtils.isEmpty(commentStory.getProfile().getImage())) {
                    com.bumptech.glide.Glide.v(oneCommentDp)
                            .v(commentStory.getProfile().getImage())
                            .a0(Priority.HIGH)
                            .g(DiskCacheStrategy.a)
                            .Y(R.drawable.no_profile)
                            .j(R.drawable.no_profile)
                            .F0(oneCommentDp);
                } else {
                    oneCommentDp.setImageResource(R.drawable.no_profile);
                }
            } else {
                oneCommentCard.setVisibility(View.GONE);
            }


            // The input row shows the current user's profile image from preferences, not the story
            // author's.
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && !TextUtils.isEmpty(profile.getImage())) {
                com.bumptech.glide.Glide.v(enterCommentDp)
                        .v(profile.getImage())
                        .a0(Priority.HIGH)
                        .g(DiskCacheStrategy.a)
                        .Y(R.drawable.no_profile)
                        .j(R.drawable.no_profile)
                        .F0(enterCommentDp);
            } else {
                enterCommentDp.setImageResource(R.drawable.no_profile);
            }

            oneCommentCard.setOnClickListener(v -> onCommentsClicked(story, v));

            // Draft text is taken from the story rather than the view, so it is restored whenever
            // the row is bound again. When sharing is off the input is dimmed to half alpha and
            // cleared, and a tap on it goes to onViewStoryClicked instead.
            if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                enterCommentCard.setAlpha(1.0f);
                if (!TextUtils.isEmpty(story.getEnteredComment())) {
                    commentEditText.setText(story.getEnteredComment());
                    commentEditTextOverlay.setText(story.getEnteredComment());
                    commentEditTextOverlay.setTextColor(Color.parseColor("#000000"));
                } else {
                    // An empty draft resets both fields to the hint so text from a previous bind
                    // is not left behind.
                    commentEditText.setText("");
                    commentEditTextOverlay.setText(hintText);
                    commentEditTextOverlay.setTextColor(Color.parseColor("#9E9E9E"));
                }

                sendButton.setEnabled(true);
                commentEditText.setEnabled(true);
                commentEditTextOverlay.setEnabled(true);
            } else {
                enterCommentCard.setAlpha(0.5f);
                commentEditText.setText("");
                commentEditTextOverlay.setText(hintText);
                commentEditTextOverlay.setTextColor(Color.parseColor("#9E9E9E"));

                sendButton.setEnabled(false);
                commentEditText.setEnabled(false);
                commentEditTextOverlay.setEnabled(false);
                enterCommentCard.setOnClickListener(v -> onViewStoryClicked(v));
            }

            // These checks run after the sharing block, so progress 34 re-enables the comment
            // inputs even when sharing is off. Progress 35 forces the preview card visible even
            // when the story has no nested stories.
            if (story.getProgress() != null && story.getProgress().intValue() == 34) {
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setImageResource(R.drawable.send_icon_blue);
                commentProgressBar.setVisibility(View.GONE);
                commentEditText.setEnabled(true);
                commentEditTextOverlay.setEnabled(true);
            } else if (story.getProgress() != null && story.getProgress().intValue() == 35) {
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setImageResource(R.drawable.mic_icon_grey);
                commentProgressBar.setVisibility(View.GONE);
                try {
                    oneCommentCard.setVisibility(View.VISIBLE);
                    // A failed animation is logged and ignored, and the card is still left
                    // visible.
                    oneCommentCard.startAnimation(AnimationUtils.loadAnimation(context, R.anim.from_bottom_comment_entered));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The overlay and the edit text share one hint and one text. showCommentInput receives
            // both so it can switch between them.
            commentEditTextOverlay.setOnClickListener(v -> showCommentInput(commentEditText, commentEditTextOverlay, v));
            sendButton.setOnClickListener(v -> onCommentSubmit(commentEditText, commentEditTextOverlay, story, sendButton, commentProgressBar, v));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any exception from holder.bind is logged and swallowed, so a failing end-feed row does not
     * stop the rest of the list from binding.
     */
    public void bindEndFeedHolder(EndFeedViewHolder holder, Story story, int currentPosition) {
        try {
            holder.bind(story, currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
