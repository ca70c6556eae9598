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
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.widget.LinearListViewLayout;

public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, Function, CardClickListener, LinearListViewLayout.OnItemClickListener, OnActionListener, Dispatcher, Dispatcher2 {

    public AppCompatImageView imageView;
    public ProgressBar progressBar;
    public FrameLayout frameContainer;
    public AppCompatImageView secondImageView;
    public boolean isLoading;
    public Tab tab;
    public Story story;
    public RequestManager requestManager;
    public LinearLayoutCompat linearContainer;
    public TextView textView;
    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    /**
     * Binds one story card in rootView from the story field. story and requestManager must be set
     * first. rootView must contain every id looked up here, since each result is used without a
     * null check.
     */
    public final void bindStoryView(View rootView) {
        bindChannelOrProfile();

        CardView base = rootView.findViewById(R.id.base_card);
        AppCompatImageView menuIcon = rootView.findViewById(R.id.menu_icon);
        AppCompatImageView thumbnail = rootView.findViewById(R.id.thumbnail);
        AppCompatImageView overlayIcon = rootView.findViewById(R.id.overlay_animation);

        CardView giftCard = rootView.findViewById(R.id.gift_icon);
        AppCompatImageView giftImage = rootView.findViewById(R.id.gift_image);

        FrameLayout actionLinkShare = rootView.findViewById(R.id.actionLinkShare);
        FrameLayout actionReactionIcon = rootView.findViewById(R.id.actionReactionClick);
        FrameLayout actionFooterIcon = rootView.findViewById(R.id.actionCommentShare);
        AppCompatImageView shareIcon = rootView.findViewById(R.id.shareIcon);
        AppCompatImageView reactionIcon = rootView.findViewById(R.id.reactionIcon);
        LinearLayoutCompat contributionFooter = rootView.findViewById(R.id.comment_section);
        contributionFooter.setVisibility(View.GONE);
        LinearLayoutCompat headerLayout = rootView.findViewById(R.id.top_header_layout);
        bindHeader(story, headerLayout);
        LinearLayoutCompat shareContainer = rootView.findViewById(R.id.share_container);
        Utility.setStoryActionTexts(shareContainer, story);

        FrameLayout actionMediaIcon = rootView.findViewById(R.id.actionMediaShare);
        AppCompatImageView ivDownload = rootView.findViewById(R.id.ivDownload);

        CardView bigImgCard = rootView.findViewById(R.id.big_img_card);
        CardView smallImgCard = rootView.findViewById(R.id.small_img_card);
        AppCompatImageView channelImage = rootView.findViewById(R.id.big_img);
        AppCompatImageView authorImage = rootView.findViewById(R.id.small_img);

        View bottomBorder = rootView.findViewById(R.id.bottom_border);

        LinearLayoutCompat feedbackOptions = rootView.findViewById(R.id.new_reaction_ui);
        LinearLayoutCompat reactionsBox = feedbackOptions.findViewById(R.id.reactions_box);
        LinearLayoutCompat commentsBox = feedbackOptions.findViewById(R.id.comments_box);
        AppCompatTextView commentsText = feedbackOptions.findViewById(R.id.comments_count);

        // These are the defaults before branching. The small author card shows and the big channel
        // card is hidden, and the channel branch below swaps them.
        bottomBorder.setVisibility(View.VISIBLE);
        feedbackOptions.setVisibility(View.GONE);
        bigImgCard.setVisibility(View.GONE);
        smallImgCard.setVisibility(View.VISIBLE);
        reactionIcon.setImageResource(R.drawable.love);
        if (story.getChannelInfo() != null) {

            bigImgCard.setVisibility(View.VISIBLE);
            smallImgCard.setVisibility(View.GONE);

            // This starts empty so that a tag-model story without a profile falls into the isEmpty
            // branch and clears channelImage instead of loading.
            String imgUrl="";
            // Tag-model stories show the profile image in the big card even though channelInfo is
            // present. Only other stories use the channel's own image.
            if(story.getTagInfo()!=null && story.getTagInfo().isTagModel()){
                if(story.getProfile()!=null)
                    imgUrl = story.getProfile().getImage();
            }
            else
                imgUrl = story.getChannelInfo().getImage();
            if (!TextUtils.isEmpty(imgUrl)) {

                // imgUrl is assigned more than once, so it cannot be captured by the anonymous
                // listener. This single-assignment copy can.
                String finalImgUrl = imgUrl;
                // The reported duration is endTime minus startTime, which includes any queueing
                // and cache lookup. For example, a start at 1000 ms and a callback at 1350 ms
                // reports 350.
                long startTime = System.currentTimeMillis();
                Glide.with(this).load(imgUrl). r0(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        if(e!=null){
                            Utility.reportLoadEvent(PostDetailActivity.this, finalImgUrl, endTime-startTime,"failure", e);
                        }
                        else{
                            Utility.reportLoadEvent(PostDetailActivity.this, finalImgUrl, endTime-startTime,"failure",null);
                        }
                        // Returning false leaves the result unconsumed, so Glide still updates the
                        // target as it normally would. Reporting the event does not replace the
                        // display.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        Utility.reportLoadEvent(PostDetailActivity.this, finalImgUrl, endTime-startTime,"success",null);
                        return false;
                    }
                }).g(com.bumptech.glide.load.engine.DiskCacheStrategy.a).priority(Priority.HIGH) . into(channelImage);
            } else {
                // No URL means the channel image is cleared, so channelImage keeps no earlier
                // image.
                channelImage.setImageDrawable(null);
            }

            bigImgCard.setOnClickListener(view -> onChannelActionClicked(view));
        } else {
            //will show author profile here
            bigImgCard.setVisibility(View.GONE);
            smallImgCard.setVisibility(View.VISIBLE);
        }

        AppCompatTextView statusView = rootView.findViewById(R.id.story_status);
        AppCompatTextView guideline = rootView.findViewById(R.id.guideline);
        statusView.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);
        // A deleted status gets a fixed "Deleted" label. A guideline link appears only when the
        // guideline has both a non-empty type and a non-empty url.
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("Deleted");
            statusView.setTextColor(Color.parseColor("#BD0537"));
            if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                guideline.setVisibility(View.VISIBLE);
                guideline.setEnabled(true);
                guideline.setOnClickListener(v -> onGuidelineClicked(guideline, v));
                // The tooltip is shown only while the stored count is below 2. It is queued with
                // post so it runs after this bind returns, not while the view is still being set
                // up.
                if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                    guideline.post(() -> showCreationGuideline(guideline));
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published") && !TextUtils.isEmpty(story.getStoryVerificationStatus())) {
            statusView.setVisibility(View.VISIBLE);
            // This capitalises the first letter, e.g. "pending" becomes "Pending". The isEmpty
            // check above guarantees at least one character for substring(0, 1).
            statusView.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            statusView.setTextColor(Color.parseColor("#CA510D"));
        }

        overlayIcon.setVisibility(View.GONE);
        // Unlike the channel image, these callbacks read the profile image URL from the story when
        // they fire rather than capturing it at request time.
        if (story.getProfile() != null) {
            long startTime = System.currentTimeMillis();
            requestManager.load(story.getProfile().getImage()). r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if(e!=null){
                                Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), endTime-startTime,"failure", e);
                            }
                            else{
                                Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), endTime-startTime,"failure",null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), endTime-startTime,"success",null);
                            return false;
                        }
                    }).Y(R.drawable.no_profile)
                    .j(R.drawable.no_profile).apply(RequestOptions.u0()).into(authorImage);
        } else {
            // Without a profile the author image is cleared rather than left as before.
            authorImage.setImageDrawable(null);
        }

        // This picks the first media whose itemType is "generic", scanning contents and their
        // media lists in order. Later matches are ignored because imgMedia is no longer null, and
        // null Content entries are skipped.
        if (story.getContents() != null && story.getContents().size() > 0) {
            Media imgMedia = null;
            for (Content c : story.getContents()) {
                if (c != null && c.getMediaList() != null && c.getMediaList().size() > 0) {

                    for (Media x : c.getMediaList()) {
                        if (x.getItemType() != null && x.getItemType().equals("generic") && imgMedia == null)
                            imgMedia = x;
                    }

                }

            }

            if (imgMedia != null) {
                loadMediaImages(imgMedia, thumbnail, overlayIcon);
            } else {
                // No generic media, or no contents at all, leaves the thumbnail empty.
                thumbnail.setImageDrawable(null);
            }

        } else {
            thumbnail.setImageDrawable(null);
        }

        // Share and download icons show their selected drawable only when the matching entry
        // exists and its flag is true. A missing activity or entry gets the unselected drawable.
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

        Utility.bindStoryFooter(feedbackOptions, reactionIcon, story, false, false);

        // The gift card shows only when the info list is non-empty. In every other case both the
        // gift card and the overlay are hidden.
        if (story.getPolishedInfoAttributes() != null) {

            // The list is raw-typed and passed on unchanged to invokeSwapCards.
            List infoList = story.getPolishedInfoAttributes().getInfoList();
            if (infoList != null && infoList.size() > 0) {

                giftCard.setVisibility(View.VISIBLE);
                String imgUrl = story.getPolishedInfoAttributes().getIconUrl();

                if (!TextUtils.isEmpty(imgUrl)) {
                    long startTime = System.currentTimeMillis();
                    requestManager.load(imgUrl). r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if(e!=null){
                                Utility.reportLoadEvent(PostDetailActivity.this, imgUrl, endTime-startTime,"failure", e);
                            }
                            else{
                                Utility.reportLoadEvent(PostDetailActivity.this, imgUrl, endTime-startTime,"failure",null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this, imgUrl, endTime-startTime,"success",null);
                            return false;
                        }
                    }).into(giftImage);
                } else {
                    giftImage.setImageDrawable(null);
                }

                // On click the cards are swapped first, then the deeplink is opened. The deeplink
                // is read from the story at click time, not captured now.
                giftCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PostDetailActivity.invokeSwapCards(PostDetailActivity.this, giftCard, thumbnail, overlayIcon, infoList);
                        PostDetailActivity.invokeOpenDeeplink(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getPolishedInfoAttributes().getDeeplink());
                    }
                });
            } else {
                giftCard.setVisibility(View.GONE);
                overlayIcon.setVisibility(View.GONE);
            }
        } else {
            giftCard.setVisibility(View.GONE);
            overlayIcon.setVisibility(View.GONE);
        }

        // Tapping the thumbnail routes to onLikeCountClicked with the thumbnail passed along.
        thumbnail.setOnClickListener(v -> onLikeCountClicked(thumbnail, v));
        menuIcon.setOnClickListener(this);
        smallImgCard.setOnClickListener(v -> onAuthorClicked(v));
        actionReactionIcon.setOnClickListener(v -> bindReactions(actionReactionIcon, actionFooterIcon, feedbackOptions, reactionIcon, v));
        actionReactionIcon.setOnLongClickListener(v -> onReactionLongClick(actionReactionIcon, actionFooterIcon, feedbackOptions, reactionIcon, v));
        reactionsBox.setOnClickListener(v -> onReactionListClicked(v));
        actionFooterIcon.setOnClickListener(v -> onActionBarClicked(v));
        commentsBox.setOnClickListener(v -> onPostCountClicked(commentsText, v));


        // Which action the media button performs depends on whether the "whatsappShare" touch
        // point action exists. The same applies to "mediaShare" for the link button below.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            actionMediaIcon.setOnClickListener(v -> onWhatsappShareClicked(v));
        } else {
            actionMediaIcon.setOnClickListener(v -> onPollFooterClicked(actionMediaIcon, v));
        }

        if (Utility.hasTouchPointAction("mediaShare")) {
            actionLinkShare.setOnClickListener(v -> onMediaShareClicked(v));
        } else {
            actionLinkShare.setOnClickListener(v -> onPollFooterTapped(actionLinkShare, v));
        }

        // A null status is treated like "deleted", and every footer action and card is disabled.
        // menuIcon and guideline are not in this list, so they stay clickable. This block only
        // disables views and never re-enables them.
        if (story.getStatus() == null || story.getStatus().equals("deleted"))
        {
            actionLinkShare.setEnabled(false);
            actionMediaIcon.setEnabled(false);
            actionFooterIcon.setEnabled(false);
            actionReactionIcon.setEnabled(false);
            smallImgCard.setEnabled(false);
            thumbnail.setEnabled(false);
            giftCard.setEnabled(false);
            bigImgCard.setEnabled(false);
            commentsBox.setEnabled(false);
            reactionsBox.setEnabled(false);
        }
    }
}
