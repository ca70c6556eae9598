package news.circle.circle.view.activities;
import android.content.BroadcastReceiver;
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

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import java.util.List;

import androidx.arch.core.util.Function;
import dagger.Lazy;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.CustomBindingsKt;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.widget.LinearListViewLayout;

/**
 * Activity showing a single post. It implements the click, action and dispatcher interfaces so it
 * can serve as the listener target for the card views it binds.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    public TextView titleText;
    public AppCompatImageView alternateImage, shareIcon2;
    public CardView bigImageCard, quizCard;
    public ProgressBar progressBar3;
    public AppCompatTextView statusText;
    public LinearLayoutCompat headerLayout2;
    public FrameLayout actionFrame;
    public AppCompatImageView reactionIcon;
    public List<Story> stories2;
    public boolean isLoading = false;
    public BroadcastReceiver activityChangeReceiver;
    public Tab tab;
    public RequestManager requestManager;
    public Story story;

    /**
     * Binds one story card inside the given view: header, images, status label, event info,
     * contacts, share and reaction actions. The story field must be non-null before this is
     * called.
     */
    public final void bindStoryView3(View view) {
        bindChannelOrProfile();
        CardView baseCard = view.findViewById(R.id.base_card);

        AppCompatImageView menuIcon = view.findViewById(R.id.menu_icon);
        AppCompatTextView eventName = view.findViewById(R.id.event_name);
        AppCompatTextView eventTime = view.findViewById(R.id.event_time);
        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        AppCompatTextView locality = view.findViewById(R.id.locality);
        AppCompatTextView date = view.findViewById(R.id.date);
        AppCompatTextView day = view.findViewById(R.id.day);
        AppCompatImageView seeMore = view.findViewById(R.id.see_more);
        LinearLayoutCompat expandedLayout = view.findViewById(R.id.expanded_layout);
        AppCompatTextView description = view.findViewById(R.id.description);
        AppCompatTextView addressView = view.findViewById(R.id.address);
        LinearLayoutCompat callLayout = view.findViewById(R.id.first_contact);
        AppCompatTextView callNumber = view.findViewById(R.id.first_contact_text);
        LinearLayoutCompat emailLayout = view.findViewById(R.id.second_contact);
        AppCompatTextView emailText = view.findViewById(R.id.second_contact_text);
        AppCompatImageView emailIcon = view.findViewById(R.id.email_icon);
        AppCompatImageView seeLess = view.findViewById(R.id.see_less);
        FrameLayout actionLinkShare = view.findViewById(R.id.actionLinkShare);
        FrameLayout actionReactionClick = view.findViewById(R.id.actionReactionClick);
        FrameLayout actionCommentShare = view.findViewById(R.id.actionCommentShare);
        AppCompatImageView shareIcon = view.findViewById(R.id.share_icon);
        AppCompatImageView loveIcon = view.findViewById(R.id.love_icon);
        LinearLayoutCompat commentSection = view.findViewById(R.id.comment_section);
        // The comment section is always hidden in this card layout.
        commentSection.setVisibility(View.GONE);

        LinearLayoutCompat topHeaderLayout = view.findViewById(R.id.top_header_layout);

        bindHeader(story,topHeaderLayout);
        Utility.bindShareContainer((LinearLayoutCompat) view.findViewById(R.id.share_container),story);
        FrameLayout actionMediaShare = view.findViewById(R.id.actionMediaShare);
        AppCompatImageView downloadIcon = view.findViewById(R.id.ivDownload);
        FrameLayout bigImgCard = view.findViewById(R.id.big_img_card);
        FrameLayout smallImgCard = view.findViewById(R.id.small_img_card);
        AppCompatImageView bigImg = view.findViewById(R.id.big_img);
        AppCompatImageView smallImg = view.findViewById(R.id.small_img);
        View bottomLine = view.findViewById(R.id.bottom_border);
        LinearLayoutCompat reactionUiLayout = view.findViewById(R.id.new_reaction_ui);

        LinearLayoutCompat reactionBox = reactionUiLayout.findViewById(R.id.reactions_box);
        LinearLayoutCompat commentBox = reactionUiLayout.findViewById(R.id.comments_box);
        AppCompatTextView commentCount = reactionUiLayout.findViewById(R.id.comments_count);

        // Defaults are applied first and then overridden by the story's data, so every view starts
        // from a known state before the branches below.
        bottomLine.setVisibility(View.VISIBLE);
        reactionUiLayout.setVisibility(View.GONE);
        bigImgCard.setVisibility(View.GONE);
        smallImgCard.setVisibility(View.VISIBLE);
        loveIcon.setImageResource(R.drawable.love);
        if (story.getChannelInfo() != null) {

            bigImgCard.setVisibility(View.VISIBLE);
            smallImgCard.setVisibility(View.GONE);

            // Tag-model stories show the profile image, or "" when there is no profile; all others
            // show the channel image. An empty URL skips the load and clears bigImg below.
            String url = story.getTagInfo() != null && story.getTagInfo().isTagModel() ? story.getProfile() != null ? story.getProfile().getImage() : "" : story.getChannelInfo().getImage();
            if (!TextUtils.isEmpty(url)) {
                // Taken before the request starts, so the logged time covers the whole load,
                // including cache hits.
                long start = System.currentTimeMillis();
                Glide.with(this)
                        .load(url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long end = System.currentTimeMillis();
                                long timeTaken = end - start;
                                Utility.logImageLoadEvent(PostDetailActivity.this,url, timeTaken,"success",null);
                                // Returning false lets Glide go on to set the drawable into
                                // bigImg; the listener only logs the load time.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long end = System.currentTimeMillis();
                                long timeTaken = end - start;
                                if (e != null)
                                    Utility.logImageLoadEvent(PostDetailActivity.this,url, timeTaken,"failure",e);
                                else {
                                    Utility.logImageLoadEvent(PostDetailActivity.this,url, timeTaken,"failure",null);
                                }
                                // Returning false leaves failure handling to Glide; the listener
                                // only records the time and the exception, which may be null.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(bigImg);
            } else {
                // Clears any image left from an earlier bind when there is no URL.
                bigImg.setImageDrawable(null);
            }
            // The big image card is clickable only when the story has channel info.
            bigImgCard.setOnClickListener(view1-> onBigImageCardClicked(view1));
        } else {
            bigImgCard.setVisibility(View.GONE);
            smallImgCard.setVisibility(View.VISIBLE);
        }

        AppCompatTextView status_view = view.findViewById(R.id.story_status);
        AppCompatTextView guideline = view.findViewById(R.id.guideline);
        status_view.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);

        // Only the exact status "deleted" gets the label and the optional guideline. The guideline
        // also needs both a type and a URL.
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            status_view.setVisibility(View.VISIBLE);
            status_view.setText("Deleted");
            status_view.setTextColor(Color.parseColor("#BD0537"));
            if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                guideline.setVisibility(View.VISIBLE);
                guideline.setEnabled(true);
                guideline.setOnClickListener(view1-> onGuidelineClicked(guideline,view1));
                if (PreferenceManager.getGuidelineHintShownCount() < 2) {
                    // Shown until the stored count reaches 2. Posting defers the hint until after
                    // this binding pass, once the guideline view has been laid out.
                    guideline.post(()-> showGuidelineHint(guideline));
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published") && !TextUtils.isEmpty(story.getStoryVerificationStatus())) {
            status_view.setVisibility(View.VISIBLE);
            // Upper-cases only the first character, e.g. "pending" becomes "Pending"; the
            // non-empty check above guarantees substring(0, 1) has a character to take.
            status_view.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            status_view.setTextColor(Color.parseColor("#CA510D"));
        }
        seeLess.setVisibility(View.GONE);
        seeMore.setVisibility(View.GONE);
        if (story.getProfile() != null) {
            long start = System.currentTimeMillis();
            requestManager
                    .load(story.getProfile().getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            long end = System.currentTimeMillis();
                            long timeTaken = end - start;
                            Utility.logImageLoadEvent(PostDetailActivity.this,getStory(PostDetailActivity.this).getProfile().getImage(), timeTaken,"success",null);
                            return false;
                        }
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long end = System.currentTimeMillis();
                            long timeTaken = end - start;
                            if (e != null)
                                Utility.logImageLoadEvent(PostDetailActivity.this,getStory(PostDetailActivity.this).getProfile().getImage(), timeTaken,"failure",e);
                            else {
                                Utility.logImageLoadEvent(PostDetailActivity.this,getStory(PostDetailActivity.this).getProfile().getImage(), timeTaken,"failure",null);
                            }
                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .apply(RequestOptions.centerCropTransform())
                    .into(smallImg);
        } else {
            smallImg.setImageDrawable(null);
        }
        // Locality shows empty text when the story has none.
        locality.setText(story.getLocality() != null ? Utility.formatLocality(story.getLocality().getThana()) : "");
        description.setText(story.getDescription());
        locality.setOnClickListener(view1-> onLocalityClicked(view1));
        // Share and download icons switch to their selected drawables only when the matching
        // activity flag is set. A missing activity or missing entry falls back to the defaults.
        if (story.getActivity() != null) {
            Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIcon.setImageResource(R.drawable.share_feed);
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
            shareIcon.setImageResource(R.drawable.share_feed);
            downloadIcon.setImageResource(R.drawable.whatsapp);
        }
        Utility.bindReactionUi(reactionUiLayout, loveIcon, story, false, false);

        // Without polished info attributes, every event field is blanked and both contact rows are
        // hidden, so no earlier values remain.
        if (story.getPolishedInfoAttributes() != null) {

            Heading eventNameVal = story.getPolishedInfoAttributes().getEventName();
            Heading eventTimeVal = story.getPolishedInfoAttributes().getEventTime();
            Contact contactVal = story.getPolishedInfoAttributes().getContact();
            String address = story.getPolishedInfoAttributes().getAddress();

            date.setText(story.getPolishedInfoAttributes().getDate());
            day.setText(story.getPolishedInfoAttributes().getDay());
            if (eventNameVal != null)
                eventName.setText(eventNameVal.getDisplay());
            else eventName.setText("");
            if (eventTimeVal != null)
                eventTime.setText(eventTimeVal.getDisplay());
            else eventTime.setText("");
            addressView.setText(address);
            if (contactVal != null) {
                if (!TextUtils.isEmpty(contactVal.getPrimary())) {
                    callLayout.setVisibility(View.VISIBLE);
                    callNumber.setText(contactVal.getPrimary());
                    callLayout.setOnClickListener(view1-> onInfoContactPrimaryClicked(contactVal,view1));
                } else {
                    // INVISIBLE rather than GONE keeps the contact row's space, so the layout does
                    // not shift when a contact is missing.
                    callLayout.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(contactVal.getSecondary())) {
                    emailLayout.setVisibility(View.VISIBLE);
                    emailText.setText(contactVal.getSecondary());
                    // The secondary contact is either an e-mail address or a phone number
                    if (contactVal.getSecondary().contains("@")) {
                        // An "@" anywhere in the secondary contact decides between the email
                        // action and the phone action.
                        emailIcon.setImageResource(R.drawable.icon_email_info);
                        emailLayout.setOnClickListener(view1-> onInfoContactEmailClicked(contactVal,view1));
                    } else {
                        emailIcon.setImageResource(R.drawable.icon_call_info);
                        emailLayout.setOnClickListener(view1-> onInfoContactPhoneClicked(contactVal,view1));
                    }
                } else {
                    emailLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                callLayout.setVisibility(View.INVISIBLE);
                emailLayout.setVisibility(View.INVISIBLE);
            }


        } else {
            date.setText("");
            day.setText("");
            eventName.setText("");
            eventTime.setText("");
            addressView.setText("");
            callLayout.setVisibility(View.INVISIBLE);
            emailLayout.setVisibility(View.INVISIBLE);
        }
        menuIcon.setOnClickListener(this);
        smallImgCard.setOnClickListener(view1->onSmallImageCardClicked(view1));
        actionReactionClick.setOnClickListener(view1-> onReactionClicked(actionReactionClick,actionCommentShare,reactionUiLayout,loveIcon,view1));
        actionReactionClick.setOnLongClickListener(view1-> onReactionLongClicked(actionReactionClick,actionCommentShare,reactionUiLayout,loveIcon,view1));
        reactionBox.setOnClickListener(view1-> onReactionBoxClicked(view1));
        actionCommentShare.setOnClickListener(view1-> onCommentShareClicked(view1));
        commentBox.setOnClickListener(view1-> onCommentBoxClicked(commentCount,view1));
       // The "whatsappShare" feature flag chooses which handler the media share button uses.
       // "mediaShare" below does the same for the link share button.
       if(Utility.isFeatureEnabled("whatsappShare")){
           actionMediaShare.setOnClickListener(view1-> onMediaShareClicked(view1));
       }else{
            actionMediaShare.setOnClickListener(view1->  onMediaShareFrameClicked(actionMediaShare,view1));
       }
        if(Utility.isFeatureEnabled("mediaShare")){
            actionLinkShare.setOnClickListener(view1-> onLinkShareClicked(view1));
        }else{
            actionLinkShare.setOnClickListener(view1-> onLinkShareFrameClicked(actionLinkShare,view1));
        }

        // A null status is treated like "deleted": every interactive area is disabled, so the
        // listeners set above stay attached but do not fire.
        if(story.getStatus()==null || story.getStatus().equals("deleted")){
            actionLinkShare.setEnabled(false);
            actionMediaShare.setEnabled(false);
            actionCommentShare.setEnabled(false);
            actionReactionClick.setEnabled(false);
            smallImgCard.setEnabled(false);
            callLayout.setEnabled(false);
            emailLayout.setEnabled(false);
            locality.setEnabled(false);
            bigImgCard.setEnabled(false);
            commentBox.setEnabled(false);
            reactionBox.setEnabled(false);
        }
    }

    @Override
    public void onActionResult(String tag, Object resultData) {
        if(tag.contains("append_story_below")){
            // The tag is expected as "append_story_below#<id>"; a matching tag without a '#' makes
            // index 1 out of range and throws, and a null tag throws on contains.
            String storyID = tag.split("#")[1];
            Story story = new Story();
            story.setId(storyID);
        }
    }

    /**
     * Chooses the story image and which card shows it. getTagInfo() is called without a null
     * check, so the story must carry tag info. storyImage stays null when the chosen source has no
     * image.
     */
    public final void showStoryImage(Story storyModel) {
        String storyImage = null;
        if (storyModel.getTagInfo().isTagModel()) {
            if (storyModel.getProfile() != null)
                storyImage = storyModel.getProfile().getImage();
        } else {
            if (storyModel.getChannelInfo() != null && storyModel.getChannelInfo().getImage() != null)
                storyImage = storyModel.getChannelInfo().getImage();
        }
        // With no channel info, or with a visible channel, the big image card shows the image in
        // shareIcon2. Only a channel that is not visible switches to the quiz card with
        // alternateImage.
        if (storyModel.getChannelInfo() == null) {
            bigImageCard.setVisibility(View.VISIBLE);
            quizCard.setVisibility(View.GONE);
            CustomBindingsKt.loadImage(shareIcon2, storyImage);
        } else {
            if (storyModel.getChannelInfo().isVisible()) {
                bigImageCard.setVisibility(View.VISIBLE);
                quizCard.setVisibility(View.GONE);
                CustomBindingsKt.loadImage(shareIcon2, storyImage);
            } else {
                bigImageCard.setVisibility(View.GONE);
                quizCard.setVisibility(View.VISIBLE);
                CustomBindingsKt.loadImage(alternateImage, storyImage);
            }
        }
    }


}
