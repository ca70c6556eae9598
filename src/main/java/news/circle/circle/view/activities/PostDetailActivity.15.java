package news.circle.circle.view.activities;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import java.util.List;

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
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.widget.LinearListViewLayout;

public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, androidx.arch.core.util.Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;

    public RequestManager requestManager;
    public Story story;
    public List<Story> stories2;
    public FrameLayout containerLayout;
    public LinearLayoutCompat headerLayout2;
    public Tab tab;

    public AppCompatImageView reactionIcon;
    public AppCompatImageView shareIcon2;
    public TextView titleText;
    public ProgressBar progressBar3;
    public boolean isLoading;

    /**
     * Fills the card with the current story. The story and requestManager fields must be set
     * first. The card view must contain every id looked up below, since each found view is used
     * without a null check.
     */
    public final void bindStoryCard(View cardView) {
        bindChannelOrProfile();

        CardView baseCard = cardView.findViewById(R.id.base_card);
        ImageView menuIcon = cardView.findViewById(R.id.menu_icon);
        AppCompatImageView thumbnail = cardView.findViewById(R.id.thumbnail);
        TextView locality = cardView.findViewById(R.id.locality);
        TextView description = cardView.findViewById(R.id.description);
        TextView address = cardView.findViewById(R.id.address);

        LinearLayoutCompat firstContact = cardView.findViewById(R.id.first_contact);
        TextView firstContactText = cardView.findViewById(R.id.first_contact_text);
        LinearLayoutCompat secondContact = cardView.findViewById(R.id.second_contact);
        TextView secondContactText = cardView.findViewById(R.id.second_contact_text);
        AppCompatImageView secondCIcon = cardView.findViewById(R.id.email_icon);

        FrameLayout shareLink = cardView.findViewById(R.id.actionLinkShare);
        FrameLayout reaction = cardView.findViewById(R.id.actionReactionClick);
        FrameLayout comment = cardView.findViewById(R.id.actionCommentShare);

        AppCompatImageView shareIconx = cardView.findViewById(R.id.actionShareIcon);
        AppCompatImageView reactionIconx = cardView.findViewById(R.id.reactionIcon);
        LinearLayoutCompat allCommentSection = cardView.findViewById(R.id.comment_section);
        // The comment section is always hidden on this card.
        allCommentSection.setVisibility(View.GONE);

        LinearLayoutCompat headerLayout = cardView.findViewById(R.id.top_header_layout);
        bindHeader(story, headerLayout);
        Utility.bindShareContainer(cardView.findViewById(R.id.share_container), story);

        FrameLayout shareView = cardView.findViewById(R.id.actionMediaShare);
        AppCompatImageView downloadIcon = cardView.findViewById(R.id.ivDownload);
        CardView bigImagCard = cardView.findViewById(R.id.big_img_card);
        CardView smallImgCard = cardView.findViewById(R.id.small_img_card);
        AppCompatImageView bigImg = cardView.findViewById(R.id.big_img);
        AppCompatImageView smallImg = cardView.findViewById(R.id.small_img);
        View bottomBorder = cardView.findViewById(R.id.bottom_border);

        LinearLayoutCompat bottomLayout = cardView.findViewById(R.id.new_reaction_ui);
        LinearLayoutCompat reactionCard = bottomLayout.findViewById(R.id.reactions_box);
        LinearLayoutCompat commentCard = bottomLayout.findViewById(R.id.comments_box);
        AppCompatTextView commentCount = bottomLayout.findViewById(R.id.comments_count);

        // Defaults are set first, so each branch below only changes what differs.
        bottomBorder.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);

        bigImagCard.setVisibility(View.GONE);
        smallImgCard.setVisibility(View.VISIBLE);

        reactionIconx.setImageResource(R.drawable.love);

        if (story.getChannelInfo() != null) {
            bigImagCard.setVisibility(View.VISIBLE);
            smallImgCard.setVisibility(View.GONE);

            String imageUrl = "";
            // Tag-model stories show the profile image even when channel info exists. If that
            // story has no profile, imageUrl stays empty and the image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    imageUrl = story.getProfile().getImage();
                }
            } else {
                imageUrl = story.getChannelInfo().getImage();
            }

            // An empty URL clears the image instead of leaving a previous drawable in place.
            if (!TextUtils.isEmpty(imageUrl)) {
                // The start time is taken before the request, so the reported duration covers the
                // whole load. For example, start 1000 and end 1350 report 350 ms.
                final long startTime = System.currentTimeMillis();
                // The listener needs an effectively final copy, because imageUrl is reassigned
                // above.
                String finalImageUrl = imageUrl;
                Glide.with(this)
                        .load(imageUrl)
                        .r0(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(PostDetailActivity.this, finalImageUrl, endTime - startTime, "success", null);
                                // Returning false lets Glide go on and set the loaded drawable on
                                // the target itself.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                if (e != null) {
                                    Utility.reportLoadEvent(PostDetailActivity.this, finalImageUrl, endTime - startTime, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(PostDetailActivity.this, finalImageUrl, endTime - startTime, "failure", null);
                                }
                                // Returning false leaves failure handling to Glide after the event
                                // is reported.
                                return false;
                            }
                        })
                        .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                        .priority(Priority.HIGH)
                        .into(bigImg);

            } else {
                bigImg.setImageDrawable(null);
            }
            // The channel click is wired only when channel info exists. Without it, the big image
            // card is hidden.
            bigImagCard.setOnClickListener(v1 -> onChannelClicked(v1));
        } else {
            bigImagCard.setVisibility(View.GONE);
            smallImgCard.setVisibility(View.VISIBLE);
        }

        TextView storyStatus = cardView.findViewById(R.id.story_status);
        AppCompatTextView guideline = cardView.findViewById(R.id.guideline);
        storyStatus.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);

        // Deleted stories get a red "Deleted" label. The guideline link appears only when the
        // guideline has both a type and a URL.
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            storyStatus.setVisibility(View.VISIBLE);
            storyStatus.setText("Deleted");
            storyStatus.setTextColor(Color.parseColor("#BD0537"));

            if (story.getCreationGuideline() != null &&
                    !TextUtils.isEmpty(story.getCreationGuideline().getType()) &&
                    !TextUtils.isEmpty(story.getCreationGuideline().getUrl())
            ) {
                guideline.setVisibility(View.VISIBLE);
                guideline.setEnabled(true);
                guideline.setOnClickListener(v1 -> onTextClicked(guideline, v1));
                // The creation-guideline tooltip is offered only while its shown count is below 2.
                // It is posted to the view's queue so it runs after this bind finishes.
                if(PreferenceManager.getCreationGuidelineTooltipCount() < 2){
                    guideline.post(() -> showCreationTooltip(guideline));
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")){
            if(!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                storyStatus.setVisibility(View.VISIBLE);
                // Capitalises only the first letter of the verification status, e.g. "pending"
                // becomes "Pending". The empty check above keeps substring(0, 1) in range.
                storyStatus.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
                storyStatus.setTextColor(Color.parseColor("#CA510D"));
            }
        }

        if (story.getProfile() != null) {
            // This has its own start time, so the profile load is timed apart from the channel
            // image.
            final long startTime2 = System.currentTimeMillis();
            requestManager.load(story.getProfile().getImage())
                    .r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), endTime - startTime2, "success", null);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), endTime - startTime2, "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), endTime - startTime2, "failure", null);
                            }
                            return false;
                        }
                    })
                    .Y(R.drawable.no_profile)
                    .j(R.drawable.no_profile)
                    .apply(RequestOptions.u0())
                    .into(smallImg);
        } else {
            smallImg.setImageDrawable(null);
        }

        // A missing locality shows an empty string rather than keeping old text.
        locality.setText(story.getLocality() != null ? Utility.trimOrEmpty(story.getLocality().getThana()) : "");
        locality.setOnClickListener(v1 -> onProfileClicked(v1));

        // Scans every content and keeps the first media whose item type is "generic". Later
        // matches are ignored, and with no match the thumbnail is cleared.
        if (story.getContents() != null && story.getContents().size() > 0) {
            Media media = null;
            for (Content content : story.getContents()) {
                if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0) {
                    for (Media m : content.getMediaList()) {
                        if (m.getItemType() != null && m.getItemType().equals("generic")) {
                            if (media == null) media = m;
                        }
                    }
                }
            }
            if (media != null) {
                loadImage(media, thumbnail);
            } else {
                thumbnail.setImageDrawable(null);
            }
        } else {
            thumbnail.setImageDrawable(null);
        }
        String descriptionText = story.getDescription();
        description.setText(descriptionText);

        // Without activity data, or when a flag is off, the unselected share and download icons
        // are used.
        if (story.getActivity() != null) {
            Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    shareIconx.setImageResource(R.drawable.share_selected);
                } else {
                    shareIconx.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIconx.setImageResource(R.drawable.share_feed);
            }

            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    downloadIcon.setImageResource(R.drawable.ic_download_selected);
                } else {
                    downloadIcon.setImageResource(R.drawable.whatsapp);
                }
            } else {
                downloadIcon.setImageResource(R.drawable.whatsapp);
            }
        } else {
            shareIconx.setImageResource(R.drawable.share_feed);
            downloadIcon.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(bottomLayout, reactionIconx, story, false, false);

        if (story.getPolishedInfoAttributes() != null) {
            Contact contact = story.getPolishedInfoAttributes().getContact();
            address.setText(story.getPolishedInfoAttributes().getAddress());

            if (contact != null) {
                if (!TextUtils.isEmpty(contact.getPrimary())) {
                    firstContact.setVisibility(View.VISIBLE);
                    firstContactText.setText(contact.getPrimary());
                    firstContact.setOnClickListener(v1 -> onContactPrimaryClicked(contact, v1));
                } else {
                    // INVISIBLE rather than GONE keeps the slot's space, so the other contact
                    // doesn't shift.
                    firstContact.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(contact.getSecondary())) {
                    secondContact.setVisibility(View.VISIBLE);
                    secondContactText.setText(contact.getSecondary());

                    // A secondary contact containing "@" is treated as an email, anything else as
                    // a phone. Each kind gets its own icon and handler.
                    if (contact.getSecondary().contains("@")) {
                        secondCIcon.setImageResource(R.drawable.icon_email_info);
                        secondContact.setOnClickListener(v1 -> onContactSecondaryClicked(contact, v1));
                    } else {
                        secondCIcon.setImageResource(R.drawable.icon_call_info);
                        secondContact.setOnClickListener(v1 -> onContactSecondaryTapped(contact, v1));
                    }
                } else {
                    secondContact.setVisibility(View.INVISIBLE);
                }
            } else {
                firstContact.setVisibility(View.INVISIBLE);
                secondContact.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without polished attributes, the address is blanked and both contact slots are
            // hidden.
            address.setText("");
            firstContact.setVisibility(View.INVISIBLE);
            secondContact.setVisibility(View.INVISIBLE);
        }

        menuIcon.setOnClickListener(this);
        smallImgCard.setOnClickListener(v1 -> onProfileImageClicked(v1));
        reaction.setOnClickListener(v1 -> bindReactionListener(reaction, comment, bottomLayout, reactionIconx, v1));
        reaction.setOnLongClickListener(v1 -> bindReactionAction(reaction, comment, bottomLayout, reactionIconx, v1));
        reactionCard.setOnClickListener(v -> onReactionListClicked2(v));
        comment.setOnClickListener(v1 -> onActionBarClicked2(v1));
        commentCard.setOnClickListener(v1 -> onCountClicked(commentCount, v1));

        // The "whatsappShare" touch point decides which handler the media share frame gets.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            shareView.setOnClickListener(v -> onWhatsappShareTapped2(v));
        } else {
            shareView.setOnClickListener(v -> onReactionFrameClicked(shareView, v));
        }

        // The "mediaShare" touch point likewise picks the handler for the link share frame.
        if (Utility.hasTouchPointAction("mediaShare")) {
            shareLink.setOnClickListener(v -> onMediaShareClicked2(v));
        } else {
            shareLink.setOnClickListener(v -> onFrameImageClicked(shareLink, v));
        }


        // A null status is handled like "deleted" and disables every action. The listeners above
        // are still attached, but disabled views don't fire their click listeners. This block must
        // stay after the listener setup so it is never undone by it.
        if(story.getStatus() == null || story.getStatus().equals("deleted")) {
            shareLink.setEnabled(false);
            shareView.setEnabled(false);
            comment.setEnabled(false);
            reaction.setEnabled(false);
            smallImgCard.setEnabled(false);
            firstContact.setEnabled(false);
            secondContact.setEnabled(false);
            locality.setEnabled(false);
            bigImagCard.setEnabled(false);
            commentCard.setEnabled(false);
            reactionCard.setEnabled(false);
        }
    }

}
