package news.circle.circle.view.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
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
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Salary;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.widget.LinearListViewLayout;

/**
 * Detail screen for a single story card. It implements several listener interfaces so it can
 * register itself as a handler, as it does for the menu icon in bindCardViews.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, androidx.arch.core.util.Function
        , CardClickListener
        , LinearListViewLayout.OnItemClickListener2
        , OnActionListener, Dispatcher, Dispatcher2
{

    public AppCompatImageView iconView;

    public ProgressBar progressBar;

    public FrameLayout frameLayout;

    public AppCompatImageView shareIcon2;

    public boolean isLoading;

    public Tab tab;

    public List<Story> stories;

    /**
     * Must be non-null before bindCardViews runs, because that method reads it without a null
     * check.
     */
    public Story story;

    /**
     * Must be set before bindCardViews, which loads the profile thumbnail through it rather than
     * through Glide.with(this).
     */
    public RequestManager requestManager;

    public LinearLayoutCompat cardDetails2;

    public TextView textView;

    public dagger.Lazy<ClevertapUtils> clevertapUtils;

    // Binds the story card: images, status, contact details and action buttons.
    public final void bindCardViews(View view) {

        bindChannelOrProfile();


        CardView cardView = view.findViewById(R.id.base_card);
        AppCompatImageView menuIcon = view.findViewById(R.id.menu_icon);
        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        AppCompatTextView locality = view.findViewById(R.id.locality);
        AppCompatImageView seeMore = view.findViewById(R.id.see_more);
        LinearLayoutCompat expandedLayout = view.findViewById(R.id.expanded_layout);
        AppCompatTextView description = view.findViewById(R.id.description);
        AppCompatTextView address = view.findViewById(R.id.address);
        LinearLayoutCompat contactLayout1 = view.findViewById(R.id.first_contact);
        AppCompatTextView contact1 = view.findViewById(R.id.contact_1);
        LinearLayoutCompat contactLayout2 = view.findViewById(R.id.second_contact);
        AppCompatTextView contact2 = view.findViewById(R.id.contact_2);
        AppCompatImageView emailIcon = view.findViewById(R.id.email_icon);
        AppCompatImageView seeLess = view.findViewById(R.id.see_less);

        FrameLayout actionLinkShare = view.findViewById(R.id.actionLinkShare);
        FrameLayout actionReactionClick = view.findViewById(R.id.actionReactionClick);
        FrameLayout actionCommentShare = view.findViewById(R.id.actionCommentShare);
        AppCompatImageView shareIcon = view.findViewById(R.id.share_icon);
        AppCompatImageView reactionsIcon = view.findViewById(R.id.reactions_icon);


        AppCompatTextView itemCategory = view.findViewById(R.id.item_category);

        AppCompatTextView price = view.findViewById(R.id.price);

        AppCompatTextView type = view.findViewById(R.id.type);



        LinearLayoutCompat commentSection = view.findViewById(R.id.comment_section);


        commentSection.setVisibility(View.GONE);

        LinearLayoutCompat topHeader = view.findViewById(R.id.top_header_layout);

        bindHeader(story, topHeader);

        LinearLayoutCompat download_feeds = view.findViewById(R.id.share_container);

        Utility.setStoryActionTexts(download_feeds, story);
        // Image share layout
        FrameLayout actionMediaShare = view.findViewById(R.id.actionMediaShare);
        AppCompatImageView share = view.findViewById(R.id.ivDownload);
        CardView bigImageCardView = view.findViewById(R.id.big_img_card);
        CardView smallImageCardView = view.findViewById(R.id.small_img_card);
        AppCompatImageView bigImg = view.findViewById(R.id.big_img);
        AppCompatImageView smallImg = view.findViewById(R.id.small_img);
        View bottomBorder = view.findViewById(R.id.bottom_border);

        LinearLayoutCompat new_reaction_ui = view.findViewById(R.id.new_reaction_ui);
        LinearLayoutCompat reactions_box = new_reaction_ui.findViewById(R.id.reactions_box);
        LinearLayoutCompat comments_box = new_reaction_ui.findViewById(R.id.comments_box);
        AppCompatTextView comments_count = new_reaction_ui.findViewById(R.id.comments_count);

        // Start from a known layout on every bind: bottom border on, reaction panel and big image
        // hidden, small image shown, default heart icon. The channel branch below then switches
        // which image card is visible.
        bottomBorder.setVisibility(View.VISIBLE);
        new_reaction_ui.setVisibility(View.GONE);


        bigImageCardView.setVisibility(View.GONE);
        smallImageCardView.setVisibility(View.VISIBLE);
        reactionsIcon.setImageResource(R.drawable.love);
        if (story.getChannelInfo() != null) {
            bigImageCardView.setVisibility(View.VISIBLE);
            smallImageCardView.setVisibility(View.GONE);
            String urlString;
            // Tag-model stories show the profile image in the banner instead of the channel image.
            // With no profile the URL becomes empty and the banner image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    urlString = story.getProfile().getImage();
                } else {
                    urlString = "";
                }
            } else {
                urlString = story.getChannelInfo().getImage();
            }
            if (!TextUtils.isEmpty(urlString)) {

                /* load and bind image into banner view and
                 log the load result */
                final long startTime = System.currentTimeMillis();
                // Final copy of the URL so the anonymous listener can capture it.
                final String imageUrl = urlString;
                Glide.with(this).load(urlString).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // time in milliseconds
                        final long endTime = System.currentTimeMillis();
                        if (e != null) {
                            Utility.reportLoadEvent(PostDetailActivity.this, imageUrl, endTime - startTime, "failure", e);
                        } else {
                            Utility.reportLoadEvent(PostDetailActivity.this, imageUrl, endTime - startTime, "failure", null);
                        }
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        final long endTime = System.currentTimeMillis();
                        Utility.reportLoadEvent(PostDetailActivity.this, imageUrl, endTime - startTime, "success", null);
                        // Returning false lets Glide set the drawable into bigImg as usual.
                        return false;
                    }
                }).g(com.bumptech.glide.load.engine.DiskCacheStrategy.a).priority(Priority.HIGH).into(bigImg);
            } else {
                bigImg.setImageDrawable(null);
            }
            // The banner tap handler is attached only when the story has channel info.
            bigImageCardView.setOnClickListener(v -> onChannelStoryTapped(v));
        } else {
            bigImageCardView.setVisibility(View.GONE);
            smallImageCardView.setVisibility(View.VISIBLE);
        }

        // Story Status and verification status:

        AppCompatTextView storyStatus = view.findViewById(R.id.story_status);
        AppCompatTextView guideline = view.findViewById(R.id.guideline);
        storyStatus.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);

        // Deleted stories get a red "Deleted" label. The guideline link appears only when the
        // creation guideline has both a non-empty type and a non-empty URL.
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            storyStatus.setVisibility(View.VISIBLE);
            storyStatus.setText("Deleted");
            storyStatus.setTextColor(Color.parseColor("#BD0537"));
            if (story.getCreationGuideline() != null) {
                if (!TextUtils.isEmpty(story.getCreationGuideline().getType())) {
                    if (!TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                        guideline.setVisibility(View.VISIBLE);
                        guideline.setEnabled(true);
                        guideline.setOnClickListener(v -> onStoryViewTapped(guideline, v));
                        // The tooltip is shown only while the stored count is 0 or 1. It is posted
                        // so it runs after the current binding pass, once the guideline view is
                        // visible.
                        if(PreferenceManager.getCreationGuidelineTooltipCount() < 2){
                            guideline.post(() -> showCreationGuidelinePopup(guideline));
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")) {
            // The status is non-empty here, so substring(0, 1) cannot go out of range. It
            // capitalises only the first letter, so "pending" becomes "Pending".
            if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                storyStatus.setVisibility(View.VISIBLE);
                storyStatus.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
                storyStatus.setTextColor(Color.parseColor("#CA510D"));
            }
        }

        // Both expand toggles always start hidden. Nothing in this method shows them again.
        seeLess.setVisibility(View.GONE);
        seeMore.setVisibility(View.GONE);

        if (story.getProfile() != null) {
            final long startTime = System.currentTimeMillis();
            requestManager.load(story.getProfile().getImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // time in milliseconds
                    final long endTime = System.currentTimeMillis();
                    if (e != null) {
                        // The URL logged here is read from the story when the callback fires, not
                        // captured when the request was made.
                        Utility.reportLoadEvent((PostDetailActivity.this), getStory(PostDetailActivity.this).getProfile().getImage(), endTime - startTime, "failure", e);
                    } else {
                        Utility.reportLoadEvent((PostDetailActivity.this), getStory(PostDetailActivity.this).getProfile().getImage(), endTime - startTime, "failure", null);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    final long endTime = System.currentTimeMillis();
                    Utility.reportLoadEvent((PostDetailActivity.this), getStory(PostDetailActivity.this).getProfile().getImage(), endTime - startTime, "success", null);
                    return false;
                }
            }).Y(R.drawable.no_profile).j(R.drawable.no_profile).a(com.bumptech.glide.request.RequestOptions.u0()).into(smallImg);
        } else {
            smallImg.setImageDrawable(null);
        }
        // A missing locality shows as empty text. Otherwise the thana value is trimmed, or empty.
        final String si = (story.getLocality() != null) ? Utility.trimOrEmpty(story.getLocality().getThana()) : "";

        locality.setText(si);
        locality.setOnClickListener(this::onPolishedInfoPressed);
        if (story.getContents() != null) {
            if (story.getContents().size() > 0) {
                // The thumbnail uses the first media item of type "generic" found across all
                // contents, in order. Later generic items are ignored, and null contents or null
                // item types are skipped.
                Media media = null;
                for (Content c : story.getContents()) {
                    if (c != null) {
                        if (c.getMediaList() != null) {
                            if (c.getMediaList().size() > 0) {
                                for (Media item : c.getMediaList()) {
                                    if (item.getItemType() != null) {
                                        if (item.getItemType().equals("generic"))
                                            if (media == null)
                                                media = item;
                                    }
                                }
                            }
                        }
                    }
                }
                if (media != null) {
                    loadImage(media, thumbnail);
                } else {
                    // Every path without a usable media item clears the thumbnail, so a reused
                    // view never keeps an earlier image.
                    thumbnail.setImageDrawable(null);
                }
            } else {
                thumbnail.setImageDrawable(null);
            }
        } else {
            thumbnail.setImageDrawable(null);
        }

        thumbnail.setOnClickListener(v -> onImageClicked(thumbnail, v));

        description.setText(story.getDescription());

        if (story.getActivity() != null) {
            Activity activity = story.getActivity();

            // A set share flag shows the selected share icon. A missing share record or missing
            // activity falls back to the default icon.
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIcon.setImageResource(R.drawable.share_feed);
            }

            // The download slot shows the WhatsApp icon until the download flag is set, then the
            // selected download icon.
            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    share.setImageResource(R.drawable.ic_download_selected);
                } else {
                    share.setImageResource(R.drawable.whatsapp);
                }
            } else {
                share.setImageResource(R.drawable.whatsapp);
            }
        } else {
            shareIcon.setImageResource(R.drawable.share_feed);
            share.setImageResource(R.drawable.whatsapp);
        }

        // This is called with the reaction panel still hidden from the reset above.
        Utility.bindStoryFooter(new_reaction_ui, reactionsIcon, story, false, false);
        if (story.getPolishedInfoAttributes() != null) {
            Heading heading = story.getPolishedInfoAttributes().getType();
            Heading deepLinkHeading = story.getPolishedInfoAttributes().getCategory();
            Contact contact = story.getPolishedInfoAttributes().getContact();
            String articleBody = story.getPolishedInfoAttributes().getAddress();

            Salary salary = story.getPolishedInfoAttributes().getSalary();

            // A missing heading blanks the text but leaves any earlier click listener on the view.
            if (heading != null) {
                type.setText(heading.getDisplay());
                type.setOnClickListener((v) -> onHeadingTapped(heading, v));
            } else {
                type.setText("");
            }
            if (deepLinkHeading != null) {
                itemCategory.setText(deepLinkHeading.getDisplay());
                itemCategory.setOnClickListener((v) -> onHeadingDeepLinkClick(deepLinkHeading, v));
            } else {
                itemCategory.setText("");
            }

            address.setText(articleBody);

            if (salary != null) {
                // Only the salary minimum is shown.
                price.setText(salary.getMin());
            } else {
                price.setText("");
            }


            if (contact != null) {

                if (!TextUtils.isEmpty(contact.getPrimary())) {
                    contactLayout1.setVisibility(View.VISIBLE);
                    contact1.setText(contact.getPrimary());
                    contactLayout1.setOnClickListener((v) -> onPrimaryContactClick(contact, v));
                } else {
                    // INVISIBLE rather than GONE keeps the row's space, so the card height does
                    // not depend on which contacts exist.
                    contactLayout1.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(contact.getSecondary())) {
                    contactLayout2.setVisibility(View.VISIBLE);
                    contact2.setText(contact.getSecondary());


                    // A secondary contact containing "@" is treated as an email and gets the email
                    // icon and email handler. Anything else is treated as a phone number.
                    if (contact.getSecondary().contains("@")) {
                        emailIcon.setImageResource(R.drawable.icon_email_info);
                        contactLayout2.setOnClickListener((v) -> onSecondaryEmailClick(contact, v));
                    } else {
                        emailIcon.setImageResource(R.drawable.icon_call_info);
                        contactLayout2.setOnClickListener((v) -> onSecondaryContactClick(contact, v));
                    }
                } else {
                    contactLayout2.setVisibility(View.INVISIBLE);
                }

            } else {
                contactLayout1.setVisibility(View.INVISIBLE);
                contactLayout2.setVisibility(View.INVISIBLE);
            }

        } else {
            type.setText("");
            itemCategory.setText("");
            price.setText("");
            address.setText("");
            contactLayout1.setVisibility(View.INVISIBLE);
            contactLayout2.setVisibility(View.INVISIBLE);
        }

        menuIcon.setOnClickListener(this);
        smallImageCardView.setOnClickListener(v -> onProfileClick(v));
        // A single tap goes to PostDetailClickListener. A long press opens the reaction panel for
        // the same views.
        PostDetailClickListener l = new PostDetailClickListener(this, actionReactionClick, actionCommentShare, new_reaction_ui, reactionsIcon);
        actionReactionClick.setOnClickListener(l);
        actionReactionClick.setOnLongClickListener(v -> bindStoryPanelAndReturn(actionReactionClick, actionCommentShare, new_reaction_ui, reactionsIcon, v));
        reactions_box.setOnClickListener((view2) -> showReactionListAnalytics(view2));
        actionCommentShare.setOnClickListener((v) -> onActionBarTap(v));
        comments_box.setOnClickListener((view1) -> onPageCountClicked(comments_count, view1));
        // Which handler each share button gets depends on the configured touch-point actions. The
        // listener is chosen once per bind.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            actionMediaShare.setOnClickListener((v) -> onWhatsappShareClicked(v));
        } else {
            actionMediaShare.setOnClickListener((v) -> onFrameClicked(actionMediaShare, v));
        }

        if (Utility.hasTouchPointAction("mediaShare")) {
            actionLinkShare.setOnClickListener((v) -> onMediaShareClicked(v));
        } else {
            actionLinkShare.setOnClickListener((v) -> onFrameEdit(actionLinkShare, v));
        }

        // A null status is treated like "deleted": every action view is disabled, and disabled
        // views do not fire their click listeners. The menu icon stays enabled. Views are never
        // re-enabled here for other statuses.
        if (story.getStatus() == null || story.getStatus().equals("deleted")) {
            actionLinkShare.setEnabled(false);
            actionMediaShare.setEnabled(false);
            actionCommentShare.setEnabled(false);
            actionReactionClick.setEnabled(false);
            smallImageCardView.setEnabled(false);
            contactLayout1.setEnabled(false);
            contactLayout2.setEnabled(false);
            type.setEnabled(false);
            itemCategory.setEnabled(false);
            locality.setEnabled(false);
            thumbnail.setEnabled(false);
            bigImageCardView.setEnabled(false);
            comments_box.setEnabled(false);
            reactions_box.setEnabled(false);
        }
    }
}
