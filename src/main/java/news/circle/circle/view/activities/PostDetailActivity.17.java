package news.circle.circle.view.activities;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import java.util.List;

import dagger.Lazy;
import androidx.arch.core.util.Function;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Salary;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.widget.LinearListViewLayout;

public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener,
        Function<Intent, String>, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {


    public Tab tab;
    public Story story;
    public RequestManager requestManager;
    public String logTag = "MainNewActivity";
    public TextView titleText;
    public AppCompatTextView statusText;
    public List<Story> stories2;
    public AppCompatImageView shareIcon;
    public AppCompatImageView shareIcon2;
    public LinearLayoutCompat shareContainer;
    public LinearLayoutCompat headerLayout2;
    public AppCompatImageView reactionIcon;
    public FrameLayout actionContainer;
    public ProgressBar progressBar3;
    public boolean isFetching;
    public boolean isLoading;
    public Lazy<ClevertapUtils> clevertapUtils;

    /**
     * Binds the channel/job interactive card (reactions, sharing, polished-info display) around the story.
     *
     * @param view the inflated post item view to populate
     */
    public final void bindJobCard(View view) {
        // The channel or profile binding runs before any view of this card is looked up or filled.
        bindChannelOrProfile();
        CardView baseCard = view.findViewById(R.id.base_card);
        AppCompatImageView menuIcon = view.findViewById(R.id.menu_icon);
        AppCompatTextView jobCategory = view.findViewById(R.id.job_category);
        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        AppCompatTextView organization = view.findViewById(R.id.organization);
        AppCompatTextView minSalary = view.findViewById(R.id.min_salary);
        AppCompatTextView frequency = view.findViewById(R.id.frequency);
        AppCompatTextView locality = view.findViewById(R.id.locality);
        AppCompatImageView seeMore = view.findViewById(R.id.see_more);
        LinearLayoutCompat expandedLayout = view.findViewById(R.id.expanded_layout);
        AppCompatTextView description = view.findViewById(R.id.description);
        AppCompatTextView address = view.findViewById(R.id.address);
        FrameLayout actionLinkShare = view.findViewById(R.id.actionLinkShare);
        FrameLayout actionReactionClick = view.findViewById(R.id.actionReactionClick);
        FrameLayout actionCommentShare = view.findViewById(R.id.actionCommentShare);
        AppCompatImageView shareIcon = view.findViewById(R.id.shareIcon);
        AppCompatImageView reactionIcon = view.findViewById(R.id.reactionIcon);
        LinearLayoutCompat commentSection = view.findViewById(R.id.comment_section);
        // The comment section is always hidden on this card. Comments are reached through
        // comments_box instead.
        commentSection.setVisibility(View.GONE);

        LinearLayoutCompat topHeaderLayout = view.findViewById(R.id.top_header_layout);
        bindHeader(story, topHeaderLayout);

        // The share container is kept in the activity field, so code outside this method reaches
        // the one bound here.
        shareContainer = view.findViewById(R.id.share_container);
        Utility.setStoryActionTexts(shareContainer, story);

        RelativeLayout jobStatusLayout = view.findViewById(R.id.job_status_layout);
        LinearLayoutCompat statusLayout = view.findViewById(R.id.status_layout);
        CardView dotCard = view.findViewById(R.id.dot_card);
        AppCompatTextView statusText = view.findViewById(R.id.status);
        LinearLayoutCompat contactButton = view.findViewById(R.id.contact_button);
        AppCompatImageView contactIcon = view.findViewById(R.id.contact_icon);
        AppCompatTextView callText = view.findViewById(R.id.call_text);
        FrameLayout removeJobButton = view.findViewById(R.id.remove_job_frame);
        AppCompatTextView removeJobText = view.findViewById(R.id.labelRemoveJob);
        // The job status row starts hidden. It is made visible further down only for the user's
        // own story with a non-empty job status.
        jobStatusLayout.setVisibility(View.GONE);


        FrameLayout actionMediaShare = view.findViewById(R.id.actionMediaShare);
        AppCompatImageView ivDownload = view.findViewById(R.id.ivDownload);

        FrameLayout big_img_card = view.findViewById(R.id.big_img_card);
        FrameLayout small_img_card = view.findViewById(R.id.small_img_card);
        AppCompatImageView big_img = view.findViewById(R.id.big_img);
        AppCompatImageView small_img = view.findViewById(R.id.small_img);
        View bottomBorder = view.findViewById(R.id.bottom_border);

        LinearLayoutCompat new_reaction_ui = view.findViewById(R.id.new_reaction_ui);
        LinearLayoutCompat reactions_box = new_reaction_ui.findViewById(R.id.reactions_box);
        LinearLayoutCompat comments_box = new_reaction_ui.findViewById(R.id.comments_box);
        AppCompatTextView comments_count = new_reaction_ui.findViewById(R.id.comments_count);

        // These are the defaults before the branches below: the small profile image is shown, the
        // big card is hidden, and the reaction icon is "love". Channel stories swap the two cards.
        bottomBorder.setVisibility(View.VISIBLE);

        new_reaction_ui.setVisibility(View.GONE);

        big_img_card.setVisibility(View.GONE);
        small_img_card.setVisibility(View.VISIBLE);
        reactionIcon.setImageResource(R.drawable.love);

        if (story.getChannelInfo() != null) {
            big_img_card.setVisibility(View.VISIBLE);
            small_img_card.setVisibility(View.GONE);
            String imgUrl;
            // Tag-model stories show the author's profile image in the big card instead of the
            // channel image. If the story has no profile, the URL is empty and the image is
            // cleared rather than loaded.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    imgUrl = story.getProfile().getImage();
                } else {
                    imgUrl = "";
                }
            } else {
                imgUrl = story.getChannelInfo().getImage();
            }

            // An empty URL clears the big image instead of starting a load.
            if (!TextUtils.isEmpty(imgUrl)) {
                // The start time is taken before the request is built, so the duration covers
                // queueing and loading. For example, a start of 1000 ms and a callback at 1350 ms
                // reports 350 ms.
                final long startTime = System.currentTimeMillis();

                final String loadedImageUrl = imgUrl;
                Glide.with(PostDetailActivity.this)
                        .load(imgUrl)
                        .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean l(GlideException e,
                                             Object model,
                                             com.bumptech.glide.request.target.Target<Drawable> target,
                                             boolean isFirstResource) {
                                // final duration
                                long endTime = System.currentTimeMillis();
                                long durationMs = endTime - startTime;

                                // report failure
                                if(e!=null){
                                    // Both branches report "failure". They differ only in whether
                                    // an exception is passed along.
                                    Utility.reportLoadEvent(PostDetailActivity.this, loadedImageUrl, durationMs, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(PostDetailActivity.this, loadedImageUrl, durationMs, "failure", null);
                                }
                                return false;
                            }

                            @Override
                            public boolean a(Drawable resource,
                                             Object model,
                                             com.bumptech.glide.request.target.Target<Drawable> target,
                                             com.bumptech.glide.load.DataSource dataSource,
                                             boolean isFirstResource) {
                                // final duration
                                long endTime = System.currentTimeMillis();
                                long durationMs = endTime - startTime;

                                // report success
                                Utility.reportLoadEvent(PostDetailActivity.this, loadedImageUrl, durationMs, "success", null);
                                return false;
                            }
                        })
                        .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                        .priority(Priority.HIGH)
                        .into(big_img);
            } else {
                // Clearing the drawable keeps the view from showing an image it held before.
                big_img.setImageDrawable(null);
            }

            // The big card opens the channel story. The small card, set further down, opens the
            // author's profile.
            big_img_card.setOnClickListener(PostDetailActivity.this::onChannelStoryPressed);
        } else {
            big_img_card.setVisibility(View.GONE);
            small_img_card.setVisibility(View.VISIBLE);
        }
        AppCompatTextView storyStatus = view.findViewById(R.id.story_status);
        AppCompatTextView ivHelp = view.findViewById(R.id.guideline);

        // The status label and help link start hidden. They are shown only for deleted stories, or
        // for published stories that have a verification status.
        storyStatus.setVisibility(View.GONE);
        ivHelp.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            storyStatus.setVisibility(View.VISIBLE);
            storyStatus.setText("Deleted");
            storyStatus.setTextColor(Color.parseColor("#BD0537"));
            // The help link needs a guideline with both a type and a URL. A guideline missing
            // either one leaves the link hidden.
            if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                ivHelp.setVisibility(View.VISIBLE);
                ivHelp.setEnabled(true);
                ivHelp.setOnClickListener(v -> {
                    onStoryViewLongPressed(ivHelp, v);
                });
                // The guideline tip is shown only while the stored tooltip count is below 2.
                // Posting it to the view defers the tip until the view's message queue runs, after
                // the current layout work.
                if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                    ivHelp.post(() -> {
                        showCreationGuidelineTip(ivHelp);
                    });
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published") && !TextUtils.isEmpty(story.getStoryVerificationStatus())) {
            storyStatus.setVisibility(View.VISIBLE);
            // This capitalises only the first letter, so "pending" becomes "Pending". The
            // non-empty check above guarantees substring(0, 1) has a character to take.
            storyStatus.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            storyStatus.setTextColor(Color.parseColor("#CA510D"));
        }

        // INVISIBLE keeps the space of the see-more icon, so the layout does not shift.
        seeMore.setVisibility(View.INVISIBLE);
        if (story.getProfile() != null) {
            final long startTime = System.currentTimeMillis();
            requestManager
                    .load(story.getProfile().getImage()).r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean l(GlideException e,
                                         Object model,
                                         com.bumptech.glide.request.target.Target<Drawable> target,
                                         boolean isFirstResource) {
                            // final duration
                            long endTime = System.currentTimeMillis();
                            long durationMs = endTime - startTime;

                            // report failure
                            if (e != null) {
                                // These callbacks read the image URL from the activity's story at
                                // the moment they run, not the URL the load started with. If the
                                // story is replaced while the load is in flight, the reported URL
                                // is the new story's.
                                Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), durationMs, "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), durationMs, "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean a(Drawable resource,
                                         Object model,
                                         com.bumptech.glide.request.target.Target<Drawable> target,
                                         com.bumptech.glide.load.DataSource dataSource,
                                         boolean isFirstResource) {
                            // final duration
                            long endTime = System.currentTimeMillis();
                            long durationMs = endTime - startTime;

                            // report success
                            Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), durationMs, "success", null);

                            return false;
                        }
                    })
                    .Y(R.drawable.no_profile)
                    .j(R.drawable.no_profile)
                    .a(com.bumptech.glide.request.RequestOptions.u0())
                    .into(small_img);
        } else {
            // A story without a profile gets no small image at all, rather than the no_profile
            // drawable the load would otherwise use.
            small_img.setImageDrawable(null);
        }


        // A missing locality shows as empty text. Tapping it opens the polished-info link.
        locality.setText(story.getLocality() != null ? Utility.trimOrEmpty(story.getLocality().getThana()) : "");

        //set text string in contact button.
        callText.setText(Utility.getLocalizedString(this, "str_job_contact", R.string.str_job_contact));
        removeJobText.setText(Utility.getLocalizedString(this, "str_remove_job_button", R.string.str_remove_job_button));
        locality.setOnClickListener(this::openPolishedInfoLink);

        Media mainImageMedia = null;
        if (story.getContents() != null && story.getContents().size() > 0) {

            for (Content content : story.getContents()) {

                if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0) {

                    for (Media media : content.getMediaList()) {
                        // The first media with item type "generic", across all contents in order,
                        // becomes the thumbnail. Later matches are ignored because mainImageMedia
                        // is already set. Null contents and empty media lists are skipped.
                        if (media.getItemType() != null && media.getItemType().equals("generic") && mainImageMedia == null) {
                            mainImageMedia = media;
                        }
                    }
                }
            }

            if (mainImageMedia != null) {
                loadImage(mainImageMedia, thumbnail);
            } else {
                // A thumbnail is cleared whenever no generic media is found, including when the
                // story has no contents.
                thumbnail.setImageDrawable(null);
            }

        } else {
            thumbnail.setImageDrawable(null);
        }

        description.setText(story.getDescription());

        if (story.getActivity() != null) {

            Activity activity = story.getActivity();
            //Set Share Icon Button
            if (activity.getShare() != null) {
                // The share icon shows as selected only when the share flag is set. A missing
                // activity or share entry falls back to the plain icon.
                if (activity.getShare().isFlag()) {
                    shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIcon.setImageResource(R.drawable.share_feed);
            }
            // The download icon shows as selected only when the download flag is set. Otherwise
            // the whatsapp drawable is shown.
            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    ivDownload.setImageResource(R.drawable.ic_download_selected);
                } else {
                    ivDownload.setImageResource(R.drawable.whatsapp);
                }
            } else {
                ivDownload.setImageResource(R.drawable.whatsapp);
            }
        } else {
            shareIcon.setImageResource(R.drawable.share_feed);
            ivDownload.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(new_reaction_ui, reactionIcon, story, false, false);

        if (story.getPolishedInfoAttributes() != null) {

            final Heading heading = story.getPolishedInfoAttributes().getCategory();
            final Heading heading2 = story.getPolishedInfoAttributes().getOrganization();
            final Contact contact = story.getPolishedInfoAttributes().getContact();
            String location = story.getPolishedInfoAttributes().getAddress();
            Salary salary = story.getPolishedInfoAttributes().getSalary();
            String jobStatus = story.getPolishedInfoAttributes().getJobStatus();

            // The status row appears only on the user's own story and only when a status is
            // present. "active" gets green text and the remove button; any other value is shown as
            // closed and hides the button.
            if (!TextUtils.isEmpty(jobStatus)) {
                if (isOwnStory(story)) {
                    jobStatusLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("active", jobStatus)) {
                        statusText.setText(Utility.getLocalizedString(this, "str_job_status_active", R.string.str_job_status_active));
                        statusText.setTextColor(Color.parseColor("#2CB53B"));
                        dotCard.setCardBackgroundColor(Color.parseColor("#2CB53B"));
                        removeJobButton.setVisibility(View.VISIBLE);
                        try {
                            // The remove-job dialog opens during binding, and only when the
                            // story's progress equals exactly 69 and the job is active on the
                            // user's own story. Any exception from tracking or the dialog is
                            // caught and printed, so the rest of the card still binds.
                            if (story.getProgress() == 69) {
                                trackClassifiedClick(story);
                                showRemoveJobDialog(story, jobStatusLayout, contactButton);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        statusText.setText(Utility.getLocalizedString(this, "str_job_status_closed", R.string.str_job_status_closed));
                        statusText.setTextColor(Color.parseColor("#BD0537"));
                        dotCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                        removeJobButton.setVisibility(View.GONE);
                    }
                } else {
                    jobStatusLayout.setVisibility(View.GONE);
                }
            } else {
                jobStatusLayout.setVisibility(View.GONE);
            }

            if (heading != null) {
                jobCategory.setText(heading.getDisplay());
                jobCategory.setOnClickListener(v -> onHeadingDeepLinkTap(heading, v));
            } else {
                jobCategory.setText("");
            }

            if (heading2 != null) {
                organization.setText(heading2.getDisplay());
                organization.setOnClickListener(v -> onHeadingDeepLinkPress(heading2, v));
            } else {
                organization.setText("");
            }
            address.setText(location);

            // The contact button turns green and opens the contact only when a primary or
            // secondary number exists and the job is active. Otherwise it is grey, and the handler
            // depends on whether contact details exist at all.
            if (contact != null && (!TextUtils.isEmpty(contact.getPrimary()) || !TextUtils.isEmpty(contact.getSecondary()))) {
                if (!TextUtils.isEmpty(jobStatus) && TextUtils.equals("active", jobStatus)) {
                    contactIcon.setImageResource(R.drawable.call_icon_green);
                    callText.setTextColor(Color.parseColor("#0C941B"));
                    contactButton.setBackgroundResource(R.drawable.contact_green_bg);
                    contactButton.setOnClickListener(v -> onContactClick(contact, v));
                } else {
                    contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
                    callText.setTextColor(Color.parseColor("#777777"));
                    contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
                    contactButton.setOnClickListener(this::onJobFilledClick);
                }
            } else {
                contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
                callText.setTextColor(Color.parseColor("#777777"));
                contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
                contactButton.setOnClickListener(this::onNoContactInfoClick);
            }

            if (salary != null) {

                if (!TextUtils.isEmpty(salary.getFrequency())) {
                    frequency.setText(Utility.translateLanguageString(this,salary.getFrequency()));
                } else {
                    frequency.setText("");
                }

                // With a maximum, the salary reads as a range: a min of "10000" and a max of
                // "15000" give "10000 - 15000". Without a maximum, only the minimum is shown.
                if (!TextUtils.isEmpty(salary.getMax())) {
                    minSalary.setText(salary.getMin() + " - " + salary.getMax());
                } else {
                    minSalary.setText(salary.getMin());
                }

            } else {
                minSalary.setText("");
                frequency.setText("");
            }

        } else {
            jobStatusLayout.setVisibility(View.GONE);
            jobCategory.setText("");
            frequency.setText("");
            organization.setText("");
            address.setText("");
            minSalary.setText("");
            contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
            callText.setTextColor(Color.parseColor("#777777"));
            contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
            contactButton.setOnClickListener(this::onNoContactInfoTap);
        }
        // The remove handler is attached for every story. Whether it can be used depends on
        // removeJobButton's visibility set above and the deleted-status check below.
        removeJobButton.setOnClickListener((View.OnClickListener) v -> {
            onPostMenuClick(jobStatusLayout, contactButton, v);
        });
        menuIcon.setOnClickListener(this);
        small_img_card.setOnClickListener(PostDetailActivity.this::onBrowseProfileClick);
        actionReactionClick.setOnClickListener(v -> bindMediaReaction(actionReactionClick, actionCommentShare, new_reaction_ui, reactionIcon, v));
        actionReactionClick.setOnLongClickListener(v -> bindReactionTap(actionReactionClick, actionCommentShare, new_reaction_ui, reactionIcon, v));
        reactions_box.setOnClickListener(PostDetailActivity.this::onReactionListClicked);
        actionCommentShare.setOnClickListener(PostDetailActivity.this::onActionBarClicked);
        comments_box.setOnClickListener(v -> onPageCountTapped(comments_count, v));

        // The "whatsappShare" touch-point action decides which handler the media-share frame gets.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            actionMediaShare.setOnClickListener(PostDetailActivity.this::onWhatsappShareButtonClicked);
        } else {
            actionMediaShare.setOnClickListener(v -> onFrameLayoutClicked(actionMediaShare, v));
        }

        // The "mediaShare" touch-point action decides which handler the link-share frame gets.
        if (Utility.hasTouchPointAction("mediaShare")) {
            actionLinkShare.setOnClickListener(PostDetailActivity.this::onMediaShareTapped);
        } else {
            actionLinkShare.setOnClickListener(v -> onFrameEditTapped(actionLinkShare, v));
        }

        // A null or "deleted" status disables every interactive view. The views stay visible and
        // keep their listeners, but disabled views receive no clicks. Nothing here enables them
        // again.
        if (story.getStatus() == null || story.getStatus().equals("deleted")) {
            actionLinkShare.setEnabled(false);
            actionMediaShare.setEnabled(false);
            actionCommentShare.setEnabled(false);
            actionReactionClick.setEnabled(false);
            small_img_card.setEnabled(false);
            jobCategory.setEnabled(false);
            organization.setEnabled(false);
            locality.setEnabled(false);
            removeJobButton.setEnabled(false);
            contactButton.setEnabled(false);
            big_img_card.setEnabled(false);
            comments_box.setEnabled(false);
            reactions_box.setEnabled(false);
        }
    }

    
}
