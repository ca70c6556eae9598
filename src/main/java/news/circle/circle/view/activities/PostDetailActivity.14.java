package news.circle.circle.view.activities;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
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
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.widget.LinearListViewLayout;

public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener,
        PopupMenu.ActionListener, CardClickListener, LinearListViewLayout.OnItemClickListener, OnActionListener, Dispatcher, Dispatcher2 {

    public AppCompatImageView iconView;
    public ProgressBar progressBar3;
    public FrameLayout frameLayout;
    public AppCompatImageView actionIcon;
    public boolean isLoading;
    public Tab tab;
    public List<Story> stories2;
    public Story story;
    public RequestManager requestManager;
    public LinearLayoutCompat contentLayout;
    public AppCompatTextView infoText;
    public TextView titleText;
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;


    /**
     * Binds the current story into the card inside view and wires its listeners. The story and
     * requestManager fields must be set first. Every id looked up below must exist in view,
     * because each result is used without a null check.
     */
    public final void bindCardView(View view) {
        prepareCardView();

        // Media part
        CardView baseCard = view.findViewById(R.id.base_card);
        ImageView menuIcon = view.findViewById(R.id.menu_icon);
        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        TextView locality = view.findViewById(R.id.locality);
        ImageView seeMoreText = view.findViewById(R.id.see_more);
        LinearLayoutCompat expandedLayout = view.findViewById(R.id.expanded_layout);

        //Info part
        TextView descriptionText = view.findViewById(R.id.description);
        TextView addressText = view.findViewById(R.id.address);
        ViewGroup firstLayout = view.findViewById(R.id.first_contact);
        TextView firstContactText = view.findViewById(R.id.first_contact_text);
        ViewGroup secondLayout = view.findViewById(R.id.second_contact);
        TextView secondContactText = view.findViewById(R.id.second_contact_text);
        AppCompatImageView emailIcon = view.findViewById(R.id.email_icon);
        ImageView seeLessText = view.findViewById(R.id.see_less);

        //Action bar part
        FrameLayout actionLinkShare = view.findViewById(R.id.actionLinkShare);
        FrameLayout reactionLayout = view.findViewById(R.id.actionReactionClick);
        FrameLayout actionCommentShare = view.findViewById(R.id.actionCommentShare);
        AppCompatImageView shareIcon = view.findViewById(R.id.share_icon);
        AppCompatImageView reactionIcon = view.findViewById(R.id.reaction_icon);

        //Footer part
        TextView storeName = view.findViewById(R.id.store_name);
        TextView itemName = view.findViewById(R.id.item_name);
        TextView dateDuration = view.findViewById(R.id.date_duration);
        LinearLayoutCompat commentSection = view.findViewById(R.id.comment_section);

        // The comment section is always hidden in this card.
        commentSection.setVisibility(View.GONE);

        //Header part
        LinearLayoutCompat topHeaderLayout = view.findViewById(R.id.top_header_layout);
        bindHeader(story, topHeaderLayout);

        LinearLayoutCompat shareBox = view.findViewById(R.id.share_container);
        Utility.setStoryActionTexts(shareBox, story);

        FrameLayout actionMediaShare = view.findViewById(R.id.actionMediaShare);
        AppCompatImageView ivDownload = view.findViewById(R.id.ivDownload);


        FrameLayout bigImgCard = (CardView) view.findViewById(R.id.big_img_card);
        FrameLayout smallImgCard = (CardView) view.findViewById(R.id.small_img_card);


        AppCompatImageView bigImg = view.findViewById(R.id.big_img);
        AppCompatImageView smallImg = view.findViewById(R.id.small_img);

        //Reaction_UI

        View bottomBorder = view.findViewById(R.id.bottom_border);
        LinearLayoutCompat newReactionUi = view.findViewById(R.id.new_reaction_ui);
        ViewGroup reactionsBox = newReactionUi.findViewById(R.id.reactions_box);
        ViewGroup commentsBox = newReactionUi.findViewById(R.id.comments_box);
        AppCompatTextView commentsCount2 = newReactionUi.findViewById(R.id.comments_count);

        // These defaults are set on every bind, so the branches below only need to change what
        // differs from them.
        bottomBorder.setVisibility(View.VISIBLE);
        newReactionUi.setVisibility(View.GONE);
        bigImgCard.setVisibility(View.GONE);
        smallImgCard.setVisibility(View.VISIBLE);
        reactionIcon.setImageResource(R.drawable.love);

        // A story with channel info shows the big image card instead of the small one.
        if (story.getChannelInfo() != null) {
            bigImgCard.setVisibility(View.VISIBLE);
            smallImgCard.setVisibility(View.GONE);
            String url = "";
            // For a tag model the profile image is used instead of the channel image. If the
            // profile is null, url stays empty and the big image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    url = story.getProfile().getImage();
                }
            } else {
                url = story.getChannelInfo().getImage();
            }
            // A separate copy is needed because url is reassigned above, and the anonymous class
            // below can only capture an effectively final local.
            String finalUrl = url;
            if (!TextUtils.isEmpty(url)) {
                // Start time for the load report. The reported duration is the end time minus
                // this, in milliseconds: a start of 1000 and an end of 1350 report 350.
                long st = System.currentTimeMillis();
                com.bumptech.glide.Glide.x(PostDetailActivity.this).v(url)
                        .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean l(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                long en = System.currentTimeMillis();
                                // Both branches report "failure"; they differ only in whether the
                                // exception is passed along.
                                if (e != null) {
                                    Utility.reportLoadEvent(PostDetailActivity.this, finalUrl, en - st,
                                            "failure", e);
                                } else {
                                    Utility.reportLoadEvent(PostDetailActivity.this, finalUrl, en - st,
                                            "failure", null);
                                }
                                return false;
                            }

                            @Override
                            public boolean a(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                long en = System.currentTimeMillis();
                                Utility.reportLoadEvent(PostDetailActivity.this, finalUrl, en - st,
                                        "success", null);
                                return false;
                            }
                        })
                        .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                        .a0(com.bumptech.glide.Priority.HIGH)
                        .F0(bigImg);
            } else {
                // Clears any drawable left on the view by an earlier bind.
                bigImg.setImageDrawable(null);
            }
            bigImgCard.setOnClickListener(view1 -> onChannelStoryClicked(view1));

        } else {
            bigImgCard.setVisibility(View.GONE);
            smallImgCard.setVisibility(View.VISIBLE);
        }

        TextView statusText = view.findViewById(R.id.story_status);
        AppCompatTextView guidelineText = view.findViewById(R.id.guideline);
        statusText.setVisibility(View.GONE);
        guidelineText.setVisibility(View.GONE);

        // "deleted" takes precedence. A verification status is shown only when the status is
        // exactly "published".
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("Deleted");
            statusText.setTextColor(Color.parseColor("#BD0537"));
            if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                guidelineText.setVisibility(View.VISIBLE);
                guidelineText.setEnabled(true);
                guidelineText.setOnClickListener(v -> onStoryViewClicked(guidelineText, v));
                // The hint is shown only while the stored tooltip count is below 2. It is posted
                // so it runs after guidelineText has been made visible and laid out.
                if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                    guidelineText.post(() -> {
                        showCreationGuidelineHint(guidelineText);
                    });
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published") && !TextUtils.isEmpty(story.getStoryVerificationStatus())) {
            statusText.setVisibility(View.VISIBLE);
            // Capitalises the first letter only, so "pending" becomes "Pending". The isEmpty check
            // above keeps substring(0, 1) in range.
            statusText.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            statusText.setTextColor(Color.parseColor("#CA510D"));
        }

        seeLessText.setVisibility(View.GONE);
        seeMoreText.setVisibility(View.GONE);

        // Without a profile, smallImg is cleared rather than left showing an earlier image.
        if (story.getProfile() != null) {
            long st = System.currentTimeMillis();
            requestManager.v(story.getProfile().getImage())
                    .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean l(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            long en = System.currentTimeMillis();
                            if (e != null) {
                                // The profile is read again when the callback runs rather than
                                // captured when the request starts.
                                Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), en - st,
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), en - st,
                                        "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean a(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            long en = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), en - st,
                                    "success", null);
                            return false;
                        }
                    })
                    .Y(R.drawable.no_profile)
                    .j(R.drawable.no_profile)
                    .a(com.bumptech.glide.request.RequestOptions.u0())
                    .F0(smallImg);
        } else {
            smallImg.setImageDrawable(null);
        }
        // A null locality shows an empty string, otherwise the trimmed thana.
        locality.setText(story.getLocality() != null ? Utility.trimOrEmpty(story.getLocality().getThana()) : "");
        locality.setOnClickListener(v -> onProfileTapped(v));

        // An empty or null content list clears the thumbnail, as does a list with no generic
        // media.
        if (story.getContents() != null && story.getContents().size() > 0) {
            Media itemToShow = null;
            for (Content content : story.getContents()) {
                if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0) {
                    for (Media media : content.getMediaList()) {
                        // Keeps the first "generic" media found across all contents, in content
                        // order. Later matches are ignored by the itemToShow == null test, but the
                        // loops still run to the end.
                        if (media.getItemType() != null && media.getItemType().equals("generic") && itemToShow == null) {
                            itemToShow = media;
                        }
                    }
                }
            }
            if (itemToShow != null) {
                loadImage(itemToShow, thumbnail);
            } else {
                thumbnail.setImageDrawable(null);
            }
        } else {
            thumbnail.setImageDrawable(null);
        }

        descriptionText.setText(story.getDescription());
        // The share and download icons show their selected form only when the matching flag is
        // set. Any missing activity part falls back to the default icon.
        if (story.getActivity() != null) {
            Activity story_activity = story.getActivity();
            if (story_activity.getShare() != null) {
                if (story_activity.getShare().isFlag()) {
                    shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIcon.setImageResource(R.drawable.share_feed);
            }
            if (story_activity.getDownload() != null) {
                if (story_activity.getDownload().isFlag()) {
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

        Utility.bindStoryFooter(newReactionUi, reactionIcon, story, false, false);

        if (story.getPolishedInfoAttributes() != null) {
            Heading storeNameHeading = story.getPolishedInfoAttributes().getStoreName();
            Heading itemNameHeading = story.getPolishedInfoAttributes().getItemName();
            Contact contactInfo = story.getPolishedInfoAttributes().getContact();
            String address = story.getPolishedInfoAttributes().getAddress();
            // Each missing attribute blanks its view, so values from an earlier bind do not
            // linger.
            String datePosted = story.getPolishedInfoAttributes().getDateDuration();

            if (storeNameHeading != null) {
                storeName.setText(storeNameHeading.getDisplay());
            } else {
                storeName.setText("");
            }

            if (itemNameHeading != null) {
                itemName.setText(itemNameHeading.getDisplay());
                itemName.setOnClickListener(v -> onHeadingClicked(itemNameHeading, v));
            } else {
                itemName.setText("");
            }
            addressText.setText(address);
            dateDuration.setText(datePosted);
            if (contactInfo != null) {

                if (!TextUtils.isEmpty(contactInfo.getPrimary())) {
                    firstLayout.setVisibility(View.VISIBLE);
                    firstContactText.setText(contactInfo.getPrimary());
                    firstLayout.setOnClickListener(v -> onInfoContactPrimaryTapped(contactInfo, v));

                } else {
                    // INVISIBLE rather than GONE keeps the slot's space, so the layout does not
                    // shift when a contact is missing.
                    firstLayout.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(contactInfo.getSecondary())) {
                    secondLayout.setVisibility(View.VISIBLE);
                    secondContactText.setText(contactInfo.getSecondary());
                    // A secondary contact containing "@" is treated as an email. Anything else
                    // gets the call icon and the call handler.
                    if (contactInfo.getSecondary().contains("@")) {
                        emailIcon.setImageResource(R.drawable.icon_email_info);
                        secondLayout.setOnClickListener(v -> onInfoContactSecondaryEmail(contactInfo, v));
                    } else {
                        emailIcon.setImageResource(R.drawable.icon_call_info);
                        secondLayout.setOnClickListener(v -> onInfoContactSecondaryTapped(contactInfo, v));
                    }
                } else {
                    secondLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                // With no contact info, both contact slots keep their space but show nothing.
                firstLayout.setVisibility(View.INVISIBLE);
                secondLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            storeName.setText("");
            itemName.setText("");
            addressText.setText("");
            firstLayout.setVisibility(View.INVISIBLE);
            secondLayout.setVisibility(View.INVISIBLE);
            dateDuration.setText("");
        }

        menuIcon.setOnClickListener(this);
        smallImgCard.setOnClickListener(view1 -> onEditLayoutClick(view1));
        // Click and long click go to the same binding logic. The long-click variant supplies the
        // boolean that a long-click listener must return.
        reactionLayout.setOnClickListener(view1 -> bindStoryLayouts(reactionLayout, actionCommentShare, newReactionUi, reactionIcon, view1));

        reactionLayout.setOnLongClickListener((View view1) -> bindStoryLayoutsAndReturn(reactionLayout, actionCommentShare, newReactionUi, reactionIcon, view1));
        reactionsBox.setOnClickListener(view1 -> showReactionListSafely(view1));

        actionCommentShare.setOnClickListener(v -> onActionBarClick(v));
        commentsBox.setOnClickListener(view1 -> onCommentCountClick(commentsCount2, view1));
        // The handler depends on whether the "whatsappShare" touch point action is available. The
        // "mediaShare" check below works the same way for the link share button.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            actionMediaShare.setOnClickListener(view1 -> onWhatsappShareClick(view1));
        } else {
            actionMediaShare.setOnClickListener(v -> onLayoutClick(actionMediaShare, v));
        }
        if (Utility.hasTouchPointAction("mediaShare")) {
            actionLinkShare.setOnClickListener(view1 -> onMediaShareClick(view1));
        } else {
            actionLinkShare.setOnClickListener(v -> onLinkLayoutClick(actionLinkShare, v));
        }

        // A null status is treated like "deleted" here, though the "Deleted" label above needs a
        // non-empty status. This must run after all listeners are attached: they stay in place,
        // and disabling the views is what blocks them. Nothing in this method re-enables these
        // views.
        if (story.getStatus() == null || story.getStatus().equals("deleted")) {
            actionLinkShare.setEnabled(false);
            actionMediaShare.setEnabled(false);
            actionCommentShare.setEnabled(false);
            reactionLayout.setEnabled(false);
            smallImgCard.setEnabled(false);
            firstLayout.setEnabled(false);
            secondLayout.setEnabled(false);
            itemName.setEnabled(false);
            locality.setEnabled(false);
            bigImgCard.setEnabled(false);
            commentsBox.setEnabled(false);
            reactionsBox.setEnabled(false);
        }
    }

}
