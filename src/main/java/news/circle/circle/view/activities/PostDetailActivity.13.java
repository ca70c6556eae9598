package news.circle.circle.view.activities;

import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.JoinStatusListener;
import news.circle.circle.interfaces.LinkPreviewResponseListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.model.LinkPreviewMetaData;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Label;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.HyperLinkClickSpannable;
import news.circle.circle.utils.LinkPreview;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.NewCommentListAdapter;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.widget.LinearListViewLayout;

public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, androidx.arch.core.util.Function,
        CardClickListener, LinearListViewLayout.OnItemClickListener, OnActionListener, Dispatcher, Dispatcher2 {
    public ClevertapUtils clevertapUtils;
    public CardView profileCard;
    public ClevertapRepository clevertapRepository;
    public AppCompatImageView profileImage;
    public CircleService circleService;
    public LinearLayoutCompat commentsLayout;
    public LinearLayoutCompat commentsErrorLayout;
    public AppCompatTextView toolbarTitle;
    public AppCompatImageView backButton;
    public AppCompatTextView commentsRetryText;
    public FrameLayout headerFrame;
    public AppCompatImageView shareButton;
    public AppCompatTextView commentsEmptyText;
    public FrameLayout mediaFrame;
    public AppCompatTextView commentCountText;
    public AppCompatTextView commentsViewAll;
    public CardView commentsRetryCard;
    public ProgressBar commentsProgress;
    public View footerView;
    public RecyclerView commentsList;
    public LinearLayoutCompat suggestionsLayout;
    public LinearLayoutCompat bottomLayout;
    public LinearLayoutCompat suggestionsErrorLayout;
    public LinearLayoutCompat commentInputLayout;
    public View bottomSpace;
    public AppCompatTextView suggestionsRetryText;
    public AppCompatImageView bookmarkIcon;
    public View actionsDivider;
    public AppCompatTextView channelTitle;
    public CardView createButtonCard;
    public AppCompatTextView joinText;
    public AppCompatTextView errorText;
    public AppCompatTextView followText;
    public FrameLayout footerContainer;
    public BroadcastReceiver followReceiver;
    public CardView followCard;
    public BroadcastReceiver commentReceiver;
    public ProgressBar suggestionsProgress;
    public BroadcastReceiver activityChangeReceiver;
    public FrameLayout bannerContainer;
    public AppCompatTextView commentButton;
    public AppCompatImageView cancelImage;
    public JoinStatusListener joinStatusListener;
    public AppCompatImageView reactionIcon;
    public boolean isRefreshing;
    public boolean isLoading;
    public boolean isSharing;
    public BroadcastReceiver deleteReceiver;
    public CardView bannerCard;
    public LinkPreview linkPreview;
    public AdView adView;
    public List<Story> storyList;
    public Story story;
    public AppCompatImageView avatarImage;
    public NewCommentListAdapter commentAdapter;
    public AppCompatImageView deleteButton;
    public RequestManager requestManager;
    public LinearLayoutCompat bannerLayout;
    public View pollContainer;
    public AppCompatTextView statusText;
    public CountDownTimer countDownTimer;
    public Function1<Object, Object> reactionUpdater;
    public TextView titleText;
    public TextView descriptionText;
    public TextView subtitleText;
    public CompositeDisposable disposables;
    public LinearLayoutCompat actionsLayout;
    public AppCompatTextView activityText;
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;
    public LinearLayoutCompat reactionsLayout;
    public CardView middleAd;
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;
    public LinearListViewLayout listLayout;
    public NestedScrollView scrollView;
    public dagger.Lazy<CircleService> circleServiceProvider;
    public androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager;
    public LinearLayoutCompat buttonContainer;
    public boolean feedbackDone = false;
    public String logTag = "MainNewActivity";
    public int pageNumber = 0;
    public int lastScrollY = 0;
    public int commentCount = 0;
    public int scrollOffset = 0;
    public boolean commentsLoaded = false;
    public int currentPage = 1;
    public boolean hasMore = false;

    public final void bindStoryView(View view) {
        try {
            bindChannelOrProfile();

            final CreationStoryViewHolder holder = new CreationStoryViewHolder(view);

            joinStatusListener = () -> hideFooterContainer(holder);

            boolean isProfile = false;

            String thanaName = story.getStoryLocality() != null ? story.getStoryLocality().getTehsil() : "";
            String time = Utility.getTimeAgo(this, story.getTime().getSortDate().getTime());
            if (story.getTagInfo() != null) {
                isProfile = story.getTagInfo().isSequentialHeader();
            }
            if (!isProfile) {
                holder.thanaLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(thanaName) && TextUtils.isEmpty(time)) {
                    holder.thanaLayout.setVisibility(View.GONE);
                } else {
                    holder.thanaLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(thanaName)) {
                        holder.thanaNameText.setVisibility(View.VISIBLE);
                        holder.thanaNameText.setText(thanaName);
                        holder.thanaNameText.requestLayout();
                    } else {
                        holder.thanaNameText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(time)) {
                        holder.timeText.setVisibility(View.VISIBLE);
                        holder.timeText.setText(time);
                        holder.timeText.requestLayout();
                        if (holder.thanaNameText.getVisibility() == View.VISIBLE) {
                            holder.viewsDot.setVisibility(View.VISIBLE);
                        } else {
                            holder.viewsDot.setVisibility(View.GONE);
                        }
                    } else {
                        holder.timeText.setVisibility(View.GONE);
                        holder.viewsDot.setVisibility(View.GONE);
                    }
                }
            }

            holder.shareImageB.setImageResource(R.drawable.love);
            holder.newReactionLayout.setVisibility(View.GONE);
            holder.smallPlayAction.setVisibility(View.GONE);
            holder.dotsAnimation.setVisibility(View.GONE);
            holder.ctaButton.setVisibility(View.GONE);
            holder.shareTypeLayout.setVisibility(View.VISIBLE);
            holder.ctaSpaceText.setVisibility(View.GONE);
            holder.ctaProgressCard.setVisibility(View.GONE);
            holder.seeFullImageCard.setVisibility(View.GONE);
            holder.commentSection.setVisibility(View.GONE);
            holder.questionCard.setVisibility(View.GONE);

            Utility.setStoryActionTexts(holder.shareTypeLayout,story);
            if (story.getHeader() != null && !TextUtils.isEmpty(story.getHeader().getTitle())) {
                holder.shareTypeLayout.setVisibility(View.GONE);
                holder.ctaFrame.setBackgroundResource(R.drawable.cta_comment_bg);
                holder.ctaButtonText.setText(story.getHeader().getTitle());
                holder.ctaButton.setVisibility(View.VISIBLE);
                holder.ctaButton.setOnClickListener(v -> onHeaderCtaClicked(v));
            } else {
                holder.shareTypeLayout.setVisibility(View.VISIBLE);
            }

            // Ads for story
            try {
                if (Utility.isAdAvailable("postPage")) {
                    holder.adCard.setVisibility(View.VISIBLE);
                    adView = new AdView(this, Utility.getLocalizedString(this, "fb_banner_placement_id", R.string.fb_banner_placement_id), AdSize.BANNER_HEIGHT_50);
                    AdListener adListener = new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.d("wwcwvwv: ", "player onError called");
                            try {
                                holder.adCard.setVisibility(View.GONE);
                                Log.d("wwcwvwv: ", "onError called code: " + adError.getErrorCode());
                                Log.d("wwcwvwv: ", "onError called message: " + adError.getErrorMessage());

                                HashMap<String, Object> map = new HashMap<>();
                                map.put("platform", "facebook");
                                map.put("adType", "banner");
                                map.put("actionType", "postPage");
                                map.put("reason", "" + adError.getErrorMessage());
                                clevertapRepository.sendNoAuthEvent("ad_load_failed", map, clevertapUtils.getCleverTapId());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d("wwcwvwv: ", "player onAdLoaded called");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d("wwcwvwv: ", "player onAdClicked called");
                            try {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("platform", "facebook");
                                map.put("adType", "banner");
                                map.put("actionType", "postPage");
                                clevertapRepository.sendEvent("ad_clicked", map, clevertapUtils.getCleverTapId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.d("wwcwvwv: ", "player onLoggingImpression called");
                        }
                    };
                    holder.adContainer.addView(adView);
                    AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().
                            withAdListener(adListener).build();
                    adView.loadAd(loadAdConfig);
                } else {
                    holder.adCard.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) { e.printStackTrace(); }

            // Profile picture
            if (story.getProfile() != null) {

                final long startLoad = System.currentTimeMillis();
                requestManager.load(story.getProfile().getImage()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        final long endLoad = System.currentTimeMillis();
                        if (e != null) {
                            Utility.reportLoadEvent(PostDetailActivity.this, getStory(PostDetailActivity.this).getProfile().getImage(), endLoad - startLoad, "failure", e);
                        } else {
                            Utility.reportLoadEvent(PostDetailActivity.this, getStory(PostDetailActivity.this).getProfile().getImage(), endLoad - startLoad, "failure", null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        final long endLoad = System.currentTimeMillis();

                        Utility.reportLoadEvent(PostDetailActivity.this, getStory(PostDetailActivity.this).getProfile().getImage(), endLoad - startLoad, "success", null);
                        return false;
                    }
                }).placeholder(R.drawable.no_profile).error(R.drawable.no_profile).into(holder.smallImage);
            }
            holder.joinCard.setVisibility(View.GONE);


            // Status
            holder.statusText.setVisibility(View.GONE);

            // Deleted and published
            holder.deletionLayout.setVisibility(View.GONE);
            holder.blurredDeletedFrame.setVisibility(View.GONE);
            holder.linkPreviewContainer.setVisibility(View.GONE);
            holder.newReactionLayout.setVisibility(View.GONE);
            // Header
            bindHeader(story,holder.topHeaderLayout);
            if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
                Log.d("dccwwc: ","here 1");
                if (story.getDeletionReason() != null && !TextUtils.isEmpty(story.getDeletionReason().getMessage())){
                    trackDeletedContentLanded();
                    Log.d("dccwwc: ","here 2");
                    holder.statusText.setVisibility(View.GONE);
                    holder.deletionLayout.setVisibility(View.VISIBLE);
                    holder.blurredDeletedFrame.setVisibility(View.VISIBLE);
                    holder.reasonText.setText(story.getDeletionReason().getMessage());
                    if (isStoryEditable(story)) {
                        holder.editSupportLayout.setVisibility(View.VISIBLE);
                        holder.actionMoreButton.setVisibility(View.VISIBLE);
                        holder.actionMoreButton.setEnabled(true);
                    } else {
                        holder.editSupportLayout.setVisibility(View.GONE);
                        holder.actionMoreButton.setVisibility(View.INVISIBLE);
                        holder.actionMoreButton.setEnabled(false);


                        deleteButton.setVisibility(View.GONE);
                        deleteButton.setEnabled(false);

                    }
                    if (!TextUtils.isEmpty(story.getDeletionReason().getIcon()))
                        Glide.with(this).load(story.getDeletionReason().getIcon()).
                                priority(Priority.HIGH).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(holder.deletionImage);
                    else
                        holder.deletionImage.setImageDrawable(null);


                    holder.editButton.setText(Utility.getLocalizedString(this, "str_edit_post", R.string.str_edit_post));
                    holder.supportButton.setText(Utility.getLocalizedString(this, "str_contact_support", R.string.str_contact_support));

                    holder.deletionLayout.setOnClickListener(v -> onDeletionRulesClicked(holder, v));
                    holder.supportButton.setOnClickListener(v -> onSupportDeletedPostClicked(v));
                    holder.editButton.setOnClickListener(v -> onEditDeletedPostClicked(v));
                    holder.blurredDeletedFrame.setOnClickListener(v -> showDeletedPostToast(v));

                }
                else {
                    Log.d("dccwwc: ","here 3");
                    trackDeletedContentLanded();
                    if (isStoryEditable(story)) {
                        holder.actionMoreButton.setVisibility(View.VISIBLE);
                        holder.actionMoreButton.setEnabled(true);
                    }else
                    {
                        holder.actionMoreButton.setVisibility(View.INVISIBLE);
                        holder.actionMoreButton.setEnabled(false);

                        deleteButton.setVisibility(View.GONE);
                        deleteButton.setEnabled(false);

                    }

                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("Deleted");
                    holder.statusText.setTextColor(Color.parseColor("#BD0537"));
                    holder.blurredDeletedFrame.setVisibility(View.VISIBLE);

                    holder.blurredDeletedFrame.setOnClickListener(v -> showDeletedPostMessage(v));

                }
            }
            else if (!TextUtils.isEmpty(story.getStatus()) && "published".equals(story.getStatus())) {
                if (story.getDeletionReason() != null && !TextUtils.isEmpty(story.getDeletionReason().getMessage())) {
                    holder.deletionLayout.setVisibility(View.VISIBLE);
                    holder.reasonText.setText(story.getDeletionReason().getMessage());
                    holder.editSupportLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(story.getDeletionReason().getIcon()))
                        Glide.with(this).load(story.getDeletionReason().getIcon()).
                                priority(Priority.HIGH).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(holder.deletionImage);
                    else
                        holder.deletionImage.setImageDrawable(null);
                    holder.deletionLayout.setOnClickListener(v -> openRulesDeeplink(v));
                }
                else {
                    holder.deletionLayout.setVisibility(View.GONE);
                }
            }
            else {
                Log.d("dccwwc: ","here 5");
                holder.actionMoreButton.setVisibility(View.VISIBLE);
                holder.actionMoreButton.setEnabled(true);
                holder.deletionLayout.setVisibility(View.GONE);
                holder.blurredDeletedFrame.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published") && !TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    String firstWordBigLetters = story.getStoryVerificationStatus().substring(0, 1).toUpperCase() +
                            story.getStoryVerificationStatus().substring(1);
                    holder.statusText.setText(firstWordBigLetters);
                    holder.statusText.setTextColor(Color.parseColor("#CA510D"));
                }
            }
            // Source info
            if (story.getSource_info() != null) {
                holder.activityLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(story.getSource_info().getImage())) {
                    holder.activityImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(story.getSource_info().getImage()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            priority(Priority.HIGH).
                            into(holder.activityImage);
                }
                else {
                    holder.activityImage.setVisibility(View.GONE);
                }
                holder.activityText.setText(story.getSource_info().getDisplay());
                try {
                    if (story.getSource_info().getStyle() != null && story.getSource_info().getStyle().getTextColor() != null) {
                        holder.activityText.setTextColor(Color.parseColor(story.getSource_info().getStyle().getTextColor()));
                        holder.topDividerText.setBackgroundColor(Color.parseColor(story.getSource_info().getStyle().getTextColor()));
                    }
                    else {
                        holder.activityText.setTextColor(Color.parseColor("#212121"));
                        holder.topDividerText.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    if (story.getSource_info().getStyle() != null && story.getSource_info().getStyle().getBgColor() != null) {
                        holder.activityLayout.setBackgroundColor(Color.parseColor(story.getSource_info().getStyle().getBgColor()));
                    }
                    else {
                        holder.activityLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                } catch (Exception w) {
                    w.printStackTrace();
                    holder.activityText.setTextColor(Color.parseColor("#212121"));
                    holder.topDividerText.setBackgroundColor(Color.parseColor("#00000000"));
                    holder.activityLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
                if (!TextUtils.isEmpty(story.getSource_info().getReportedReason())) {
                    holder.moderationReason.setVisibility(View.VISIBLE);
                    holder.mainReasonText.setText(story.getSource_info().getReportedReason());
                    holder.mainReasonHint.setText(Utility.getLocalizedString(this, "str_main_reason", R.string.str_main_reason));
                } else {
                    holder.moderationReason.setVisibility(View.GONE);
                }
            }
            else {
                holder.activityLayout.setVisibility(View.GONE);
                holder.moderationReason.setVisibility(View.GONE);
            }

            // Location click
            if (story.getStoryLocality() != null && !TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
                holder.thanaNameText.setOnClickListener(v -> onLocationClicked(v));
            }
            else {
                holder.thanaNameText.setOnClickListener(null);
            }

            // Channel or profile on the right side
            try {
                if (story.getChannelInfo() != null) {
                    holder.bigImageCard.setVisibility(View.VISIBLE);
                    holder.smallImageCard.setVisibility(View.GONE);
                    String url;
                    if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                        if (story.getProfile() != null) {
                            url = story.getProfile().getImage();
                        } else {
                            url = "";
                        }
                        holder.bigImageCard.setOnClickListener(v -> onPostProfileClicked(v));
                    } else {
                        url = story.getChannelInfo().getImage();
                        if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                            holder.bigImageCard.setOnClickListener(v -> onChannelDetailClicked(v));
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        Glide.with(this).load(url).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                priority(Priority.HIGH).
                                into(holder.bigImage);
                    }
                    else {
                        holder.bigImage.setImageDrawable(null);
                    }
                    if (story.getChannelInfo().isChannelJoined()) {
                        holder.joinCard.setVisibility(View.GONE);
                    } else {
                        holder.joinCard.setVisibility(View.VISIBLE);
                        holder.joinText.setText(Utility.getLocalizedString(this, "str_join_short", R.string.str_join_short));

                    }
                } else {
                    holder.bigImageCard.setVisibility(View.GONE);
                    holder.smallImageCard.setVisibility(View.VISIBLE);
                    holder.joinCard.setVisibility(View.GONE);
                }


                if (story.getCreatorRewards() != null && story.getCreatorRewards().size() > 0) {
                    if (!TextUtils.isEmpty(story.getCreatorRewards().get(0).getDisplayMessage())) {
                        holder.contributorBadgeHeading.setVisibility(View.VISIBLE);
                        holder.contributorMessage.setText(story.getCreatorRewards().get(0).getDisplayMessage());
                        try {
                            GradientDrawable drawable = (GradientDrawable) holder.badgeImageContainer.getBackground();

                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(story.getCreatorRewards().get(0).getOutlineColor()));
                            drawable.setColor(Color.parseColor(story.getCreatorRewards().get(0).getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();

                            GradientDrawable drawable = (GradientDrawable) holder.badgeImageContainer.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            drawable.setColor(Color.parseColor("#FFFFFF"));
                        }
                    } else {
                        holder.contributorBadgeHeading.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(story.getCreatorRewards().get(0).getIcon())) {
                        Glide.with(this).load(story.getCreatorRewards().get(0).getIcon()).
                                priority(Priority.HIGH).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(holder.contributorIcon);
                    } else {
                        holder.contributorIcon.setImageDrawable(null);
                    }

                }
                else {
                    holder.contributorBadgeHeading.setVisibility(View.GONE);
                }
            } catch (Exception i) {
                i.printStackTrace();
            }

            // Media
            holder.shareTypeLayout.setAlpha(1);
            holder.readMoreFrame.setVisibility(View.GONE);
            boolean hasTitle = !TextUtils.isEmpty(story.getTitle());
            String descriptionString = null;
            String longDescriptionString = null;

            int generic = 0;
            ArrayList<Media> mediaList = new ArrayList<>();
            mediaList.clear();
            int video = 0;
            if (story.getContents() != null && story.getContents().size() > 0) {
                for (Content c : story.getContents()) {
                    descriptionString = c.getDescription();
                    longDescriptionString = c.getLongText();
                    if (c.getMediaList() != null && c.getMediaList().size() > 0) {
                        for (Media media : c.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                mediaList.add(media);
                                generic++;
                                if (!TextUtils.isEmpty(media.getVideoUrl()))
                                    video++;
                            }
                        }
                    }
                }
            }
            String formattedDescription;

            if (!TextUtils.isEmpty(descriptionString)) {
                Log.d("rvdecrfvvr: ", "story desc: " + descriptionString);
                formattedDescription = Utility.trimOrEmpty(descriptionString);
                Log.d("rvdecrfvvr: ", "story descriptionString: " + formattedDescription);
                if (!TextUtils.isEmpty(formattedDescription)) {
                    ArrayList<String> wordsToBeHighlighted = new ArrayList<>();
                    ArrayList<Pair<Integer, Integer>> wordRange = new ArrayList<>();
                    Pattern p = Pattern.compile("\\((.+?)\\)");
                    Matcher m = p.matcher(formattedDescription);
                    while (m.find()) {
                        int mc = m.groupCount();
                        Log.d("rvdecrfvvr: ", "matcher count: " + mc);
                        for (int i = 0; i <= mc; i++) {
                            String word = "";
                            word = m.group(i).replaceAll("[()]", "");
                            Log.d("rvdecrfvvr: ", "for word: " + word);
                            if (!wordsToBeHighlighted.contains(word)) {
                                Log.d("rvdecrfvvr: ", "added to words list");
                                wordsToBeHighlighted.add(word);
                            }
                        }
                    }
                    formattedDescription = formattedDescription.replaceAll("[()]", "");
                    Log.d("rvdecrfvvr: ", "story descriptionString: " + formattedDescription);
                    for (String word : wordsToBeHighlighted) {
                        int index = -1;
                        while ((index = formattedDescription.indexOf(word, index + 1)) != -1) {
                            wordRange.add(new Pair<>(index, (index + word.length())));
                            index = index + 1;
                        }
                    }
                    SpannableString ss1 = new SpannableString(formattedDescription);
                    Log.d("rvdecrfvvr: ", "story ss: " + ss1);
                    for (Pair<Integer, Integer> range : wordRange) {
                        HyperLinkClickSpannable hyperLinkClickSpannable = new HyperLinkClickSpannable(range);
                        ss1.setSpan(hyperLinkClickSpannable, range.first, range.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                formattedDescription = "";
            }
            if (hasTitle) {

                holder.titleText.setLinkTextColor(Color.parseColor("#007ACC"));
                CharSequence sequence = linkifyText(story.getTitle());
                SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
                URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
                for (URLSpan span : urls) {
                    Utility.makeLinkClickable(strBuilder, span, circleService);
                }

                holder.titleText.setLinksClickable(true);
                holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());

                if (story.getTitle().length() <= 200) {
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(strBuilder);
                    if (TextUtils.isEmpty(descriptionString) && TextUtils.isEmpty(longDescriptionString)) {
                        holder.descriptionLayout.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(descriptionString)) {
                        holder.descriptionLayout.setVisibility(View.VISIBLE);
                        holder.webView.setVisibility(View.VISIBLE);
                        holder.descriptionText.setVisibility(View.GONE);

                        holder.webView.getSettings().setJavaScriptEnabled(true);
                        holder.webView.setWebViewClient(new WebClient());
                        holder.webView.loadDataWithBaseURL(null, longDescriptionString, "text/html", "UTF-8", "");
                    } else {
                        holder.descriptionLayout.setVisibility(View.VISIBLE);
                        holder.webView.setVisibility(View.GONE);
                        holder.descriptionText.setVisibility(View.VISIBLE);
                        holder.descriptionText.setLinkTextColor(Color.parseColor("#007ACC"));
                        CharSequence s = linkifyText(formattedDescription);
                        SpannableStringBuilder strBuilder1 = new SpannableStringBuilder(s);
                        URLSpan[] urls1 = strBuilder1.getSpans(0, s.length(), URLSpan.class);
                        for (URLSpan span : urls1) {
                            Utility.makeLinkClickable(strBuilder1, span, circleService);
                        }

                        holder.descriptionText.setLinksClickable(true);
                        holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

                        holder.descriptionText.setText(strBuilder1);
                        holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    if (TextUtils.isEmpty(descriptionString) && TextUtils.isEmpty(longDescriptionString)) {
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.titleText.setText(strBuilder);
                        holder.descriptionLayout.setVisibility(View.GONE);
                        holder.webView.setVisibility(View.GONE);
                        holder.descriptionText.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(descriptionString)) {
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.titleText.setText(strBuilder);
                        holder.descriptionLayout.setVisibility(View.VISIBLE);
                        holder.webView.setVisibility(View.VISIBLE);
                        holder.descriptionText.setVisibility(View.GONE);

                        holder.webView.getSettings().setJavaScriptEnabled(true);
                        holder.webView.setWebViewClient(new WebClient());
                        holder.webView.loadDataWithBaseURL(null, longDescriptionString, "text/html", "UTF-8", "");
                    } else {
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.titleText.setText(strBuilder);
                        holder.descriptionLayout.setVisibility(View.VISIBLE);
                        holder.webView.setVisibility(View.GONE);
                        holder.descriptionText.setVisibility(View.VISIBLE);
                        holder.descriptionText.setLinkTextColor(Color.parseColor("#007ACC"));
                        CharSequence s = linkifyText(formattedDescription);
                        SpannableStringBuilder strBuilder1 = new SpannableStringBuilder(s);
                        URLSpan[] urls1 = strBuilder1.getSpans(0, s.length(), URLSpan.class);
                        for (URLSpan span : urls1) {
                            Utility.makeLinkClickable(strBuilder1, span, circleService);
                        }

                        holder.descriptionText.setLinksClickable(true);
                        holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

                        holder.descriptionText.setText(strBuilder1);
                        holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            } else {
                holder.titleText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(descriptionString) && TextUtils.isEmpty(longDescriptionString)) {
                    holder.descriptionLayout.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(descriptionString)) {
                    holder.descriptionLayout.setVisibility(View.VISIBLE);
                    holder.webView.setVisibility(View.VISIBLE);
                    holder.descriptionText.setVisibility(View.GONE);

                    holder.webView.getSettings().setJavaScriptEnabled(true);
                    holder.webView.setWebViewClient(new WebClient());
                    holder.webView.loadDataWithBaseURL(null, longDescriptionString, "text/html", "UTF-8", "");
                } else {
                    holder.descriptionLayout.setVisibility(View.VISIBLE);
                    holder.webView.setVisibility(View.GONE);
                    holder.descriptionText.setVisibility(View.VISIBLE);
                    holder.descriptionText.setLinkTextColor(Color.parseColor("#007ACC"));
                    CharSequence s = linkifyText(formattedDescription);
                    SpannableStringBuilder strBuilder1 = new SpannableStringBuilder(s);
                    URLSpan[] urls1 = strBuilder1.getSpans(0, s.length(), URLSpan.class);
                    for (URLSpan span : urls1) {
                        Utility.makeLinkClickable(strBuilder1, span, circleService);
                    }

                    holder.descriptionText.setLinksClickable(true);
                    holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

                    holder.descriptionText.setText(strBuilder1);
                    holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());


                }
            }
            holder.titleFrame.setVisibility(View.GONE);

            if (generic > 0) {
                holder.mediaContainer.setVisibility(View.VISIBLE);

                loadMediaImageGroup(holder);

                if (video > 0) {

                    ImageInfo imageInfo = mediaList.get(0).getImageInfo();
                    if (imageInfo != null && imageInfo.getImageWidth() != 0 && imageInfo.getImageHeight() != 0
                            && (imageInfo.getImageWidth() != 0 || imageInfo.getImageHeight() != 0)) {
                        if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.singleImage.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.singleImage, story);
                            } else {
                                holder.mediaImage0.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.mediaImage0, story);
                            }

                        } else {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.singleImage.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.singleImage, story);
                            } else {
                                holder.blurFrame.setVisibility(View.VISIBLE);
                                loadMediaImageWithPlaceholder(mediaList.get(0), holder.parentImage, holder.mainImage, story);
                            }
                        }
                    } else {
                        if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                            holder.singleImage.setVisibility(View.VISIBLE);
                            loadMediaImage(mediaList.get(0), holder.singleImage, story);
                        } else {
                            if (TextUtils.isEmpty(descriptionString) && TextUtils.isEmpty(longDescriptionString)) {
                                holder.singleImage.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.singleImage, story);
                            } else {
                                holder.mediaImage0.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.mediaImage0, story);
                            }
                        }
                    }

                    holder.playAction.setVisibility(View.VISIBLE);

                    holder.imageLayout.setTag(R.id.mediaItem, story);
                    holder.imageLayout.setOnClickListener(new NewOnClickListener(story));
                    holder.singleImage.setOnClickListener(new NewOnClickListener(story));
                } else {
                    holder.playAction.setVisibility(View.GONE);
                    if (generic == 1) {
                        ImageInfo imageInfo = mediaList.get(0).getImageInfo();
                        if (imageInfo != null && imageInfo.getImageWidth() != 0 && imageInfo.getImageHeight() != 0
                                && (imageInfo.getImageWidth() != 0 || imageInfo.getImageHeight() != 0)) {
                            if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                                if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                    holder.singleImage.setVisibility(View.VISIBLE);
                                    loadMediaImage(mediaList.get(0), holder.singleImage, story);
                                } else {
                                    if (((float) imageInfo.getImageWidth() / (float) imageInfo.getImageHeight()) >= 1.5) {
                                        holder.singleImage.setVisibility(View.VISIBLE);
                                        loadMediaImage(mediaList.get(0), holder.singleImage, story);
                                    } else {
                                        holder.mediaImage0.setVisibility(View.VISIBLE);
                                        loadMediaImage(mediaList.get(0), holder.mediaImage0, story);
                                    }
                                }
                            } else {
                                if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                    holder.singleImage.setVisibility(View.VISIBLE);
                                    loadMediaImage(mediaList.get(0), holder.singleImage, story);
                                } else {
                                    holder.blurFrame.setVisibility(View.VISIBLE);
                                    loadMediaImageWithPlaceholder(mediaList.get(0), holder.parentImage, holder.mainImage, story);
                                }
                            }
                        } else {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.singleImage.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.singleImage, story);
                            } else {
                                if (TextUtils.isEmpty(descriptionString) && TextUtils.isEmpty(longDescriptionString)) {
                                    holder.singleImage.setVisibility(View.VISIBLE);
                                    loadMediaImage(mediaList.get(0), holder.singleImage, story);
                                } else {
                                    holder.mediaImage0.setVisibility(View.VISIBLE);
                                    loadMediaImage(mediaList.get(0), holder.mediaImage0, story);
                                }
                            }
                        }
                        holder.imageLayout.setTag(R.id.mediaItem, story);
                        holder.imageLayout.setOnClickListener(new NewOnClickListener(story));
                        holder.singleImage.setOnClickListener(new NewOnClickListener(story));
                    } else {
                        bindMediaGrid(holder, generic, mediaList, story);
                    }
                }

                Label label = story.getLabel();
                String labelText = "";
                if (label != null && !TextUtils.isEmpty(label.getText()) && story.getShowViews() != null && story.getShowViews() && !"0".equals(label.getText().trim())) {
                    labelText = label.getText() + " " + Utility.getLocalizedString(this, "str_views_2", R.string.str_views_2);
                }
                if (TextUtils.isEmpty(labelText)) {
                    holder.viewsCard.setVisibility(View.GONE);
                } else {
                    holder.viewsCard.setVisibility(View.VISIBLE);
                    holder.viewsText.setText(labelText);
                }
            } else {
                if (!TextUtils.isEmpty(story.getQuestionText())) {
                    holder.viewsCard.setVisibility(View.GONE);
                    holder.mediaContainer.setVisibility(View.VISIBLE);
                    holder.playAction.setVisibility(View.GONE);
                    holder.releaseMediaImages();
                    holder.questionCard.setVisibility(View.VISIBLE);
                    holder.questionText.setText(story.getQuestionText());
                    holder.questionFrame.setBackground(Utility.createGradientDrawable(Integer.parseInt(story.getQuestionBackgroundIndex())));
                    Utility.setQuestionTextSize(holder.questionFrame, story);
                    holder.onlyTextBorder.setVisibility(View.GONE);

                    holder.smallPlayAction.setVisibility(View.GONE);
                    holder.dotsAnimation.setVisibility(View.GONE);
                } else {
                    holder.mediaContainer.setVisibility(View.GONE);

                    if (Utility.extractUrls(story.getTitle()).size() > 0) {
                        LinkPreviewMetaData metaData = story.getLinkPreviewMetaData();
                        if (metaData != null)
                            bindLinkPreview(holder, metaData);
                        else {
                            linkPreview = new LinkPreview(new LinkPreviewResponseListener() {
                                @Override
                                public void onLinkPreviewLoaded(LinkPreviewMetaData data) {
                                    getStory(PostDetailActivity.this).setLinkPreviewMetaData(data);
                                    bindLinkPreviewFromActivity(PostDetailActivity.this, holder, data);

                                }

                                @Override
                                public void onLinkPreviewError(Exception e) {
                                }
                            });
                            linkPreview.fetch(Utility.extractUrls(story.getTitle()).get(0));
                        }
                    }
                }
            }

            // Download and share state

            if (story.getActivity() != null) {
                Activity myActivity = story.getActivity();
                if (myActivity.getDownload() != null) {
                    if (myActivity.getDownload().isFlag()) {
                        holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                    } else {
                        holder.downloadIcon.setImageResource(R.drawable.whatsapp);
                    }
                }
                if (myActivity.getShare() != null) {
                    if (myActivity.getShare().isFlag()) {
                        holder.shareImageA.setImageResource(R.drawable.share_selected);
                    } else {
                        holder.shareImageA.setImageResource(R.drawable.share_feed);
                    }
                }
            }


            // Header click listeners
            holder.actionMoreButton.setOnClickListener(this);
            holder.smallImageCard.setOnClickListener(v -> onPostProfileTapped(v));


            // Border below text-only posts
            if (holder.descriptionLayout.getVisibility() == View.VISIBLE) {
                holder.onlyTextBorder.setVisibility(View.VISIBLE);
            } else {
                if (generic > 0 || video > 0) {
                    holder.onlyTextBorder.setVisibility(View.GONE);
                } else {
                    if (holder.linkPreviewContainer.getVisibility() == View.VISIBLE) {
                        holder.onlyTextBorder.setVisibility(View.GONE);
                    } else {
                        holder.onlyTextBorder.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Reactions
            reactionUpdater = new Function1<Object, Object>() {
                @Override
                public Object invoke(Object updatedStory) {
                    Utility.bindReactionsAndComments(holder.newReactionLayout, holder.shareImageB, (Story) updatedStory, clevertapRepository, clevertapUtils, holder.onlyTextBorder, false, false);
                    return null;
                }
            };
            Utility.bindReactionsAndComments(holder.newReactionLayout, holder.shareImageB, story, clevertapRepository, clevertapUtils, holder.onlyTextBorder, false, false);

            if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                holder.reactionClickAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invokeReactionAction(PostDetailActivity.this, getStory(PostDetailActivity.this), holder.reactionClickAction, holder.commentShareAction, (story) -> {
                            try {
                                Utility.bindReactionsAndComments(holder.newReactionLayout, holder.shareImageB, story, clevertapRepository, clevertapUtils, holder.onlyTextBorder, false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
                holder.reactionClickAction.setOnLongClickListener(v -> onStoryLongPress(holder, v));

                holder.commentShareAction.setOnClickListener(v -> onActionBarTapped(v));
                holder.commentsBox.setOnClickListener(v -> onCountTapped(v));
                if (Utility.hasTouchPointAction("whatsappShare")) {
                    holder.mediaShareAction.setOnClickListener(v -> onWhatsappShareTriggered(v));
                } else {
                    holder.mediaShareAction.setOnClickListener(v -> shareToWhatsapp(holder, v));
                }
                if (Utility.hasTouchPointAction("mediaShare")) {
                    holder.linkShareAction.setOnClickListener(v -> onMediaShareClicked(v));
                } else {
                    holder.linkShareAction.setOnClickListener(v -> shareStory(holder, v));
                }
            } else {
                holder.shareTypeLayout.setAlpha(0.5f);

                holder.reactionClickAction.setOnClickListener(v -> onMenuClicked(v));
                holder.reactionClickAction.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        invokeShowContext(PostDetailActivity.this, PostDetailActivity.this);
                        return true;
                    }
                });
                holder.commentShareAction.setOnClickListener(v -> onContextClicked(v));
                holder.commentsBox.setOnClickListener(v -> onContextTapped(v));
                holder.linkShareAction.setOnClickListener(v -> onOptionsClicked(v));
                holder.mediaShareAction.setOnClickListener(v -> onOptionsTapped(v));
            }

            if (story.getFeedback() != null) {
                if (footerView != null)
                    footerView.setVisibility(View.GONE);
                bindFeedback(story, holder);
            } else {
                holder.feedbackLayoutContainer.setVisibility(View.GONE);
            }

            // Disable clicks for deleted posts or posts without a status
            if (story.getStatus() == null || story.getStatus().equals("deleted")) {
                holder.mediaShareAction.setEnabled(false);
                holder.reactionClickAction.setEnabled(false);
                holder.commentShareAction.setEnabled(false);
                holder.commentsBox.setEnabled(false);
                holder.linkShareAction.setEnabled(false);
                holder.smallImageCard.setEnabled(false);
                holder.bigImageCard.setEnabled(false);
                holder.imageLayout.setEnabled(false);
                holder.singleImage.setEnabled(false);
                holder.thanaLayout.setEnabled(false);
                holder.linkPreviewContainer.setEnabled(false);
                holder.questionCard.setEnabled(false);
            }
            if (story.isPostPageReadMoreVisible() && !TextUtils.isEmpty(story.getPostPageTitle())) {
                holder.readMoreFrame2.setVisibility(View.VISIBLE);
                holder.readMoreLabel2.setVisibility(View.VISIBLE);
                holder.descriptionPostText.setVisibility(View.VISIBLE);
                holder.descriptionText.setVisibility(View.GONE);
                holder.descriptionPostText.setText(story.getPostPageTitle());
                holder.readMoreFrame2.setOnClickListener(v -> onReadMoreClicked(holder, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
