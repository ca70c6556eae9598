package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import news.circle.circle.R;
import news.circle.circle.databinding.PublishedStoryItemBinding;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.StoryCardClickListener;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.ImageGalleryActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.widget.ReportPopupWindow;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import androidx.core.view.ViewCompat;

/**
 * Story list adapter that is also the Story Dispatcher and the grid item click listener. Taps on
 * story cards are routed through storyCardClickListener.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2,
        Dispatcher<Story> {
    public String[] cardColors = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public CompositeDisposable disposables;
    public RecyclerView recyclerView;
    public Context context;
    public ExecutorService executor;
    public CircleService circleService;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public HashSet<String> seenIds;
    public RequestManager glideRequestManager;
    public EditProfileViewModel editProfileViewModel;
    public boolean isBound = false;
    public CreationViewModel creationViewModel;
    public List<Story> stories;
    public String logTag = StoryListAdapter.class.getName() + ": ";
    public boolean flag;
    public ProxyStoryListAdapter proxyAdapter;
    public List<Target<Drawable>> drawableTargets;
    public AppCompatButton actionButton;
    public ViewPager2 viewPager;
    public CardClickListener cardClickListener;
    public CompositeDisposable itemDisposables;
    public CompositeDisposable feedDisposables;
    public CompositeDisposable avatarRequest;
    public CompositeDisposable audioDisposable;

    /**
     * Every handler wraps its work in try/catch and only prints failures, so a Story missing a
     * field makes that tap do nothing rather than crash the feed. Handler names do not always
     * match their action; the action is noted at each one.
     */
    public StoryCardClickListener storyCardClickListener = new StoryCardClickListener() {

        @Override
        public void onStoryTextClick(Story story, View view) {
            try {
                // Keys are set before any navigation so a crash in the handler below carries this
                // story's id and layout.
                FirebaseCrashlytics.getInstance().setCustomKey("storyId", getLogTag(StoryListAdapter.this) + story.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", getLogTag(StoryListAdapter.this) + story.getLayout());

                // Media attached to the tapped view under R.id.imageLayout. It can be null, and
                // the image_gallery branch allows for that.
                Media media = (Media) view.getTag(R.id.imageLayout);
                Activity activity = Utility.getActivityFromContext(view.getContext());
                // Video content takes precedence, so a story with video never reaches the image
                // gallery. Anything that is neither falls back to read-more as if tapped on
                // "body".
                if (Utility.hasVideoContent(story)) {
                    // Order of checks: a touch-point nudge wins over an ad, and an ad wins over
                    // playing straight away.
                    if (Utility.hasTouchPointAction(
                            "videoPlay")) {
                        Intent intent1 = new Intent(activity, TransparentActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("nudge", "videoPlay");
                        ((AppCompatActivity) activity).startActivity(intent1);
                        activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    }else if (Utility.isAdAvailable("videoPlay")) {
                        // When an interstitial is available, playback is not started here. It is
                        // handed to the shared Utility.customAdListener, replacing whatever was
                        // set there, and the ad is shown. The readMore actions below use the same
                        // hand-off.
                        Utility.customAdListener = () -> playVideoAndTrack(view, story, media);
                        Utility.showInterstitialForAction(activity, "videoPlay");
                    }else {
                        if (cardClickListener != null) {
                            ViewCompat.O0(view, story.getId());
                            androidx.core.util.Pair<View, String>[] transitionViews = new androidx.core.util.Pair[]{androidx.core.util.Pair.a(view, story.getId())};
                            cardClickListener.onMediaAction(story, stories.indexOf(story),
                                    media, media.getImgUrl(), transitionViews, null);
                        }
                        HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);

                        // Same analytics steps as playVideoAndTrack. Keep the two alike so the
                        // direct path and the after-ad path report VIDEO_PLAYED the same way.
                        String[] elements = new String[story.getContents().size()];
                        for (int i = 0; i < story.getContents().size(); i++) {
                            elements[i] = story.getContents().get(i).getId();
                        }
                        // Arrays.toString gives "[a, b]"; stripping the brackets leaves "a, b".
                        // The list is sent only when the story has more than one content item, so
                        // a single-item story sends no contentIds.
                        String mContents = Arrays.toString(elements).replaceAll("[\\[\\]]", "");

                        if(elements.length>1){
                            clevertapMap.put("contentIds",mContents);
                        }

                        clevertapMap.put("clickedFrom","body");
                        clevertapMap.put("isFollowed", Utility.isFollowerFlagged(story));
                        Utility.putChannelInfo(clevertapMap,story);
                        clevertapMap.put("storyNumber",story.getNumber()+"");

                        clevertapRepository.sendEvent("VIDEO_PLAYED",
                                clevertapMap, clevertapUtils.getCleverTapId());

                        Utility.cacheStoryIfEngaged(story,clevertapRepository,"video",0L);
                    }
                } else if (media != null && !TextUtils.isEmpty(media.getClickAction())
                        && "image_gallery".equals(media.getClickAction())) {
                    openImageGallery(view, story, media);
                } else {
                    // Falls back to the read-more handler with clickedFrom "body". That handler
                    // ignores stories whose storyFlag is set.
                    storyCardClickListener.onStoryTagClick(activity, story,"body");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after the videoPlay interstitial and repeats the direct branch of onStoryTextClick.
        private void playVideoAndTrack(View view, Story story, Media media) {
            try {
                if (cardClickListener != null) {
                    ViewCompat.O0(view, story.getId());
                    androidx.core.util.Pair<View, String>[] transitionViews = new androidx.core.util.Pair[]{androidx.core.util.Pair.a(view, story.getId())};
                    cardClickListener.onMediaAction(story, stories.indexOf(story),
                            media, media.getImgUrl(), transitionViews, null);
                }
                HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);

                String[] elements = new String[story.getContents().size()];
                for (int i = 0; i < story.getContents().size(); i++) {
                    elements[i] = story.getContents().get(i).getId();
                }
                String mContents = Arrays.toString(elements).replaceAll("[\\[\\]]", "");

                if(elements.length>1){
                    clevertapMap.put("contentIds",mContents);
                }

                clevertapMap.put("clickedFrom","body");
                clevertapMap.put("isFollowed", Utility.isFollowerFlagged(story));
                Utility.putChannelInfo(clevertapMap,story);
                clevertapMap.put("storyNumber",story.getNumber()+"");

                clevertapRepository.sendEvent("VIDEO_PLAYED",
                        clevertapMap, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story,clevertapRepository,"video",0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryTagClick(Activity activity, Story story, String from) {
            try {
                // Flagged stories do nothing on this tap. Only unflagged ones go through the
                // nudge, ad or direct read-more.
                if (!story.isStoryFlag()) {
                    if (Utility.hasTouchPointAction(
                            "readMore")) {
                        Commons.INSTANCE.sendToTransparentActivity(activity, "readMore");
                    } else {
                        if (Utility.isAdAvailable("readMore")) {
                            Utility.customAdListener = () -> openReadMore(story, activity, from);
                            Utility.showInterstitialForAction(activity, "readMore");
                        } else {
                            openReadMore(story, activity, from);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void openReadMore(Story story, Activity activity, String from) {
            try {
                openStory(story, activity, false);
                // The story is opened first, and tracking runs on the executor, off the caller's
                // thread. An exception inside a submitted task is kept in the returned Future,
                // which is discarded, so the catch here never prints it.
                executor.submit(() -> trackReadMoreOpened(story, from));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackReadMoreOpened(Story story, String from) {
            HashMap<String,Object> clevertapMap= Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapMap.put("viewType",story.getViewType());
            // Concatenating with "" turns a null into the text "null" rather than failing.
            // feedName and storyNumber below are sent the same way.
            clevertapMap.put("clickedFrom",""+from);
            clevertapMap.put("story_type",story.getLayout());
            // isOnlyText is reported only for the "inshort" layout. The null check keeps stories
            // without a layout from failing on equals.
            if(story.getLayout()!=null && story.getLayout().equals("inshort")){
                clevertapMap.put("isOnlyText",Utility.isGenericMediaAbsent(story));
            }
            clevertapMap.put("feedName",story.getFeedName()+"");
            clevertapMap.put("isFollowed",Utility.isFollowerFlagged(story));
            Utility.putChannelInfo(clevertapMap,story);
            clevertapMap.put("storyNumber",story.getNumber()+"");

            clevertapRepository.sendEvent("READMORE_CLICKED",
                    clevertapMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story,clevertapRepository,"read",0L);
        }

        private void openCtaComment(Story story, Activity activity) {
            try {
                openStory(story, activity, true);
                executor.submit(() -> trackCtaCommentOpened(story));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackCtaCommentOpened(Story story) {
            HashMap<String,Object> clevertapMap= Commons.INSTANCE.buildAnalyticsMap(story);
            Bundle clevertapBundle=new Bundle();

            // A story with no comments object is reported with a count of 0.
            if (story.getComments() != null) {
                clevertapMap.put("commentCount",story.getComments().getTotal());
                clevertapBundle.putString("commentCount",story.getComments().getTotal());
            } else {
                clevertapMap.put("commentCount",0);
                clevertapBundle.putString("commentCount","0");
            }
            clevertapMap.put("feedName",story.getFeedName()+"");
            Utility.putChannelInfo(clevertapMap,story);
            clevertapMap.put("from","cta_button");

            clevertapRepository.sendEvent("COMMENT_CLICKED",
                    clevertapMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story,clevertapRepository,"comment",0L);
        }

        private void openActionBarComment(Story story, Activity activity) {
            try {
                openStory(story, activity, true);
                executor.submit(() -> trackActionBarCommentOpened(story));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackActionBarCommentOpened(Story story) {
            HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);

            if (story.getComments() != null) {
                clevertapMap.put("commentCount",story.getComments().getTotal());
            } else {
                clevertapMap.put("commentCount",0);
            }
            clevertapMap.put("feedName",story.getFeedName()+"");
            Utility.putChannelInfo(clevertapMap,story);
            clevertapMap.put("from","action bar");

            clevertapRepository.sendEvent("COMMENT_CLICKED",
                    clevertapMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story,clevertapRepository,"comment",0L);
        }

        @Override
        public void onStoryShare(Activity activity, Story story) {
            try {
                // Flagged stories with a footer title share a poster. Unflagged stories need both
                // a header title and a subtitle, and the subtitle picks the action: "comment"
                // opens comments and "deeplink" opens the header route. Any other subtitle does
                // nothing.
                if (story.isStoryFlag() &&
                        story.getFooter() != null &&
                        !TextUtils.isEmpty(story.getFooter().getTitle())) {
                    logSharePoster(story);
                    sharePoster(story, activity);
                } else if (!story.isStoryFlag() &&
                        story.getHeader() != null &&
                        !TextUtils.isEmpty(story.getHeader().getTitle()) &&
                        !TextUtils.isEmpty(story.getHeader().getSubTitle())) {
                    if (story.getHeader().getSubTitle().equals("comment")) {
                        if (Utility.hasTouchPointAction(
                                "readMore")) {
                            Commons.INSTANCE.sendToTransparentActivity(activity, "readMore");
                        } else {
                            if (Utility.isAdAvailable("readMore")) {
                                Utility.customAdListener = () -> openCtaComment(story, activity);
                                Utility.showInterstitialForAction(activity, "readMore");
                            } else {
                                openCtaComment(story, activity);
                            }
                        }

                    } else if (story.getHeader().getSubTitle().equals("deeplink")) {
                        // A missing action or deeplink object ends in the catch below, so the tap
                        // has no effect, the same as an empty route.
                        String link = story.getHeader().getAction().getDeeplink().getRoute();
                        if (!TextUtils.isEmpty(link)) {
                            openFeedUrl(activity, link);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryComment(Activity activity, Story story) {
            try {
                // Opens the first URL found in the story title. If none is found, get(0) throws
                // and the catch swallows it, so the tap has no effect.
                String url = Utility.extractUrls(story.getTitle()).get(0);
                Utility.handleDeeplink(url, activity, circleService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryLike(Activity activity, Story story) {
            try {
                // Opens the story locality deeplink and logs location_clicked_story. With an empty
                // deeplink nothing opens and nothing is logged.
                if (!TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
                    openFeedUrl(activity, story.getStoryLocality().getDeeplink());
                    executor.submit(() -> trackLocationClick(story));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackLocationClick(Story story) {
            HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapMap.put("clicked_from","feed");
            clevertapMap.put("story_type",story.getLayout());
            clevertapMap.put("feedName",story.getFeedName()+"");
            Utility.putChannelInfo(clevertapMap,story);

            clevertapRepository.sendEvent("location_clicked_story", clevertapMap,
                    clevertapUtils.getCleverTapId());
        }

        @Override
        public void onStoryMenuOpen(Activity activity, Story story, View view) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("type", "stories");
                bundle.putString("value", story.getId());
                bundle.putParcelable("story", story);
                ReportPopupWindow reportPopupWindow = new ReportPopupWindow(activity,
                        bundle, circleService, clevertapRepository, clevertapUtils);
                reportPopupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                showStoryMenu(reportPopupWindow, view);
                // showAsDropDown places the popup below the anchor. The y offset of -height plus
                // margin40 lifts it back so its top sits margin40 below the anchor's top. With a
                // 120px anchor and a 48px dimension, the offset is -72.
                reportPopupWindow.showAsDropDown(view, 0, -view.getHeight() + (int) view.getContext().getResources().getDimension(R.dimen.margin40),
                        Gravity.END);
                reportPopupWindow.setStoryDispatcher(StoryListAdapter.this);
                reportPopupWindow.setActionListener(actionListener);
                // The stored menu-open count is raised at most once while Constants.nudgeShown
                // stays false. Setting nudgeShown right after stops later openings from counting.
                if (!Constants.nudgeSeen && !Constants.nudgeShown) {
                    int timesShown = PreferenceManager.getTimesMenuShown();
                    timesShown++;
                    PreferenceManager.setTimesMenuShown(timesShown);
                }
                Constants.nudgeShown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onStoryImageClick(Activity activity, Story story, View view) {
            try {

                // getSharingEnabled returns a Boolean, and null is treated like false, which shows
                // the cannot-share toast.
                if(story.getSharingEnabled()!=null && story.getSharingEnabled()) {

                    if (Utility.hasTouchPointAction("mediaShare")){
                        Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
                    } else {
                        AppCompatImageView iconView = view.findViewById(R.id.ivShare);
                        if (Utility.hasVideoContent(story)) {
                            // Video stories are shared as "actual" and the rest as "preview". The
                            // type is stored on the story before actionListener receives it with
                            // "local_download".
                            story.setShareType("actual");
                        } else {
                            story.setShareType("preview");
                        }
                        // The share tally is raised once per story, because the flag stops repeat
                        // taps from counting again. A total of 10 becomes 11 on the first tap and
                        // stays 11 on later taps. shareCount is read after this, so it reports 11
                        // both times.
                        if (!story.getActivity().getShare().isFlag()) {
                            story.getActivity().getShare().setTotal(story.getActivity().getShare().getTotal() + 1);
                            story.getActivity().getShare().setFlag(true);
                            iconView.setImageResource(R.drawable.share_selected);
                        }
                        long shareCount = story.getActivity().getShare().getTotal();
                        actionListener.onActionResult("local_download", story);

                        HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(story);
                        clevertapMap.put("medium", "share");
                        clevertapMap.put("shareType", story.getShareType());
                        clevertapMap.put("shareCount", String.valueOf(shareCount));
                        clevertapMap.put("clicked_from", "main activity");
                        clevertapMap.put("story_type", story.getLayout());
                        clevertapMap.put("feedName", story.getFeedName() + "");
                        Utility.putChannelInfo(clevertapMap, story);
                        clevertapMap.put("storyNumber", story.getNumber() + "");

                        clevertapRepository.sendEvent("SHARE_CLICKED",
                                clevertapMap, clevertapUtils.getCleverTapId());
                        Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);
                    }
                } else {
                    showCantShareToast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryAvatarClick(Activity activity, Story story, View view) {
            try {

                if(story.getSharingEnabled()!=null && story.getSharingEnabled()) {

                    if (Utility.hasTouchPointAction("whatsappShare")){
                        Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
                    } else {
                        AppCompatImageView iconView = view.findViewById(R.id.ivDownload);

                // This path raises the download tally, not the share one, with the same
                // once-per-story flag. The share type is set to "link" before actionListener gets
                // the story with "local_share".
                if (!story.getActivity().getDownload().isFlag()) {
                    story.getActivity().getDownload().setTotal(story.getActivity().getDownload().getTotal() + 1);
                    story.getActivity().getDownload().setFlag(true);
                    iconView.setImageResource(R.drawable.ic_download_selected);
                }
                long shareCount = story.getActivity().getDownload().getTotal();
                story.setShareType("link");
                actionListener.onActionResult("local_share", story);

                HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(story);
                clevertapMap.put("medium", "whatsapp");
                clevertapMap.put("shareType", story.getShareType());
                clevertapMap.put("shareCount", String.valueOf(shareCount));
                clevertapMap.put("clicked_from", "feedPage");
                clevertapMap.put("story_type", story.getLayout());
                clevertapMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(clevertapMap, story);
                clevertapMap.put("storyNumber", story.getNumber() + "");

                clevertapRepository.sendEvent("SHARE_CLICKED",
                        clevertapMap, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);
                }
                } else {
                    showCantShareToast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryPin(Activity activity, Story story) {
            try {

                // With a visible channel, a tag-model story opens the reporter profile (or the
                // browse-profile nudge), and any other story opens the channel deeplink and logs
                // the click. With no visible channel, the profile path is taken.
                if (story.getChannelInfo()!=null && story.getChannelInfo().isVisible()) {

                    if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                        if(Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)){
                            Commons.INSTANCE.sendToTransparentActivity(activity,"browseProfile");
                        }else{
                            openReporterProfile(story);
                        }
                    }else{
                        openFeedUrl(activity, story.getChannelInfo().getDeeplink());
                        executor.submit(() -> trackChannelClick(story));
                    }
                } else {
                    if(Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)){
                        Commons.INSTANCE.sendToTransparentActivity(activity, "browseProfile");
                    }else{
                        openReporterProfile(story);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackChannelClick(Story story) {
            HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapMap.put("clicked_from","feed");
            clevertapMap.put("story_type",story.getLayout());
            clevertapMap.put("feedName",story.getFeedName()+"");
            Utility.putChannelInfo(clevertapMap,story);

            clevertapRepository.sendEvent("channel_clicked_story", clevertapMap,
                    clevertapUtils.getCleverTapId());
        }

        @Override
        public void onStoryPublishedState(Activity activity, Story story, View view, boolean isAdded, PublishedStoryItemBinding storyItemBinding) {
            try {

                if(story.getSharingEnabled()!=null && story.getSharingEnabled()) {

                    // isAdded picks between the reactions view and the published-story tooltip.
                    // Both anchor on actionCommentShare inside feedbackTextLayout.
                    if (isAdded) {
                        showReactionsWithBinding(story, view, storyItemBinding.feedbackTextLayout.findViewById(R.id.actionCommentShare),
                                storyItemBinding);
                    } else {
                        showPublishedStoryTooltip(story, storyItemBinding.feedbackTextLayout.findViewById(R.id.actionCommentShare),
                                storyItemBinding);
                    }
                } else {
                    showCantReactToast();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryHide(Activity activity, Story story) {
            try {
                // Opens the reporter profile, or the browse-profile nudge when Utility says that
                // should come first.
                if(Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)){
                    Commons.INSTANCE.sendToTransparentActivity(activity,"browseProfile");
                }else{
                    openReporterProfile(story);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryDelete(Activity activity, Story story) {
            try {

                // Opens the story's comments from the action bar, behind the same nudge and ad
                // checks as read-more. When sharing is off or null, the comment-disabled message
                // is shown instead.
                if(story.getSharingEnabled()!=null && story.getSharingEnabled()) {
                    if (Utility.hasTouchPointAction(
                            "readMore")) {
                        Commons.INSTANCE.sendToTransparentActivity(activity, "readMore");
                    } else {
                        if (Utility.isAdAvailable("readMore")) {
                            Utility.customAdListener = () -> openActionBarComment(story, activity);
                            Utility.showInterstitialForAction(activity, "readMore");
                        } else {
                            openActionBarComment(story, activity);
                        }
                    }
                } else {
                    showCommentDisabled();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryReport(Activity activity, Story story) {
            try {
                // A null deletion reason ends in the catch, the same as an empty rules deeplink.
                if (!TextUtils.isEmpty(story.getDeletionReason().getRulesDeeplink())) {
                    openFeedUrl(activity, story.getDeletionReason().getRulesDeeplink());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryEdit(Activity activity, Story story) {
            try {
                // Opens the channel deeplink and logs channel_clicked_story, the same event
                // trackChannelClick sends.
                if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                    openFeedUrl(activity, story.getChannelInfo().getDeeplink());
                    executor.submit(() -> trackChannelStoryClick(story));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackChannelStoryClick(Story story) {
            HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapMap.put("clicked_from","feed");
            clevertapMap.put("story_type",story.getLayout());
            clevertapMap.put("feedName",story.getFeedName()+"");
            Utility.putChannelInfo(clevertapMap,story);

            clevertapRepository.sendEvent("channel_clicked_story", clevertapMap,
                    clevertapUtils.getCleverTapId());
        }

        @Override
        public void onStoryLinkClick(Activity activity, Story story,String from) {
            try{
                // Only the first creator reward is used. An empty or null list throws into the
                // catch, and nothing opens.
                CreatorReward creatorReward = story.getCreatorRewards().get(0);
                if(!TextUtils.isEmpty(creatorReward.getDeeplink())){
                    openFeedUrl(activity, creatorReward.getDeeplink());
                    executor.submit(() -> trackContributorBadge(creatorReward, from));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        private void trackContributorBadge(CreatorReward reward, String from) {
            HashMap<String,Object> clevertapMap=new HashMap<>();
            clevertapMap.put("type",""+reward.getLabel());
            clevertapMap.put("clickedFrom",""+from);

            clevertapRepository.sendEvent("contributor_badge_clicked",
                    clevertapMap, clevertapUtils.getCleverTapId());
        }

        @Override
        public void onStoryMediaClick(Story story, View view) {
            try {

                if (Utility.hasTouchPointAction("readMore")) {
                    Commons.INSTANCE.sendNudgeFromView(view, "readMore");
                } else {
                    if (Utility.isAdAvailable("readMore")) {
                        // Behind an ad, the gallery opens through openGalleryFromMedia, which can
                        // defer the launch. The direct path below launches at once and also adds a
                        // transitionName extra.
                        Utility.customAdListener = () -> openGalleryFromMedia(view, story);
                        Utility.showInterstitialForAction(
                                Utility.getActivityFromContext(view.getContext()), "readMore");
                    } else {
                        // The activity_change_action broadcast goes out before analytics and the
                        // gallery launch.
                        LocalBroadcastManager.b(view.getContext()).d(new Intent("news.circle.circle.activity_change_action"));
                        Activity activity = Utility.getActivityFromContext(view.getContext());
                        String transitionName = (String) view.getTag(R.id.media_layout);

                        HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);
                        clevertapMap.put("clickedFrom","body");
                        Utility.putChannelInfo(clevertapMap,story);
                        clevertapMap.put("storyNumber",story.getNumber()+"");

                        clevertapRepository.sendEvent("GALLERY_CLICKED",
                                clevertapMap, clevertapUtils.getCleverTapId());
                        Utility.cacheStoryIfEngaged(story,clevertapRepository,"gallery",0L);

                        Intent galleryIntent = new Intent(activity, ImageGalleryActivity.class);
                        String jsonStory = new Gson().toJson(story, Story.class);
                        galleryIntent.putExtra("mediaId", transitionName);
                        galleryIntent.putExtra("story", jsonStory);
                        galleryIntent.putExtra("userRole", Constants.userRole);
                        galleryIntent.putExtra("channelId", Constants.channelId);
                        galleryIntent.putExtra("channelName", Constants.channelName);
                        // Transition name built from "image-", the story id and a number in [0,
                        // 0.1). With id "s1" and Math.random() returning 0.42, it is
                        // "image-s10.042".
                        galleryIntent.putExtra("transitionName", "image-" + story.getId() + Math.random() / 10.0);
                        ((AppCompatActivity) activity).startActivityForResult(galleryIntent, 39824,
                                Commons.INSTANCE.getTransitionOptions(view, transitionName));
                        if (Commons.INSTANCE.shouldOverrideTransition()) {
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void openGalleryFromMedia(View view, Story story) {
            try {
                Intent intent = new Intent("news.circle.circle.activity_change_action");
                LocalBroadcastManager.b(view.getContext()).d(intent);
                AppCompatActivity activity = Utility.getActivityFromContext(view.getContext());
                String transitionName = (String) view.getTag(R.id.media_layout);

                HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);
                clevertapMap.put("clickedFrom","body");
                Utility.putChannelInfo(clevertapMap,story);
                clevertapMap.put("storyNumber",story.getNumber()+"");

                clevertapRepository.sendEvent("GALLERY_CLICKED",
                        clevertapMap, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story,clevertapRepository,"gallery",0L);

                Intent galleryIntent = new Intent(activity, ImageGalleryActivity.class);
                String jsonStory = new Gson().toJson(story, Story.class);
                galleryIntent.putExtra("mediaId", transitionName);
                galleryIntent.putExtra("story", jsonStory);
                galleryIntent.putExtra("userRole", Constants.userRole);
                galleryIntent.putExtra("channelId", Constants.channelId);
                galleryIntent.putExtra("channelName", Constants.channelName);
                // After an interstitial the host activity may not be resumed yet. When it
                // implements ActivityResumeListener, the launch waits for runOnResume; otherwise
                // it starts at once.
                if (activity instanceof ActivityResumeListener) {
                    ((ActivityResumeListener) activity).runOnResume(() -> startGalleryActivity(activity, galleryIntent, view, transitionName));
                } else {
                    startGalleryActivity(activity, galleryIntent, view, transitionName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Always returns null.
        private Unit startGalleryActivity(AppCompatActivity activity,
                                         Intent galleryIntent,
                                         View view, String transitionName) {
            // Same request code as the direct launch in onStoryMediaClick, so both gallery
            // launches return results under one code.
            activity.startActivityForResult(galleryIntent, 39824,
                    Commons.INSTANCE.getTransitionOptions(view, transitionName));
            if (Commons.INSTANCE.shouldOverrideTransition()) {
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            return null;
        }
    };
    public int selectedPosition = -1;
    public String searchQuery = "";
    public Set<String> channelIds;
    public Story currentStory;


    public StoryListAdapter(
                            ClevertapRepository clevertapRepository,
                            Context context,
                            ClevertapUtils clevertapUtils,
                            CircleService circleService,
                            ProxyStoryListAdapter proxyAdapter) {
        // Scroll listener that reports how far the explore list was scrolled; it is not attached here.
        new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so one event is sent when a scroll settles,
                // not on every frame. The Story is read from the RecyclerView's own tag, which has
                // to hold the parent story for the ids below.
                if (newState == 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                    if (layoutManager != null) {
                        Story story = (Story) view.getTag();
                        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        if (lastVisiblePosition != -1) {
                            Pair<Integer, Integer> pair = new Pair<>(lastVisiblePosition,
                                    view.getAdapter().getItemCount());
                            HashMap<String, Object> clevertapMap = new HashMap<>();
                            clevertapMap.put("fid", story.getId());
                            clevertapMap.put("size", pair.second);
                            clevertapMap.put("position", pair.first);
                            clevertapMap.put("id", Utility.getTrackingId(story.getId()));
                            // Integer percentage from the zero-based index of the last fully
                            // visible row, so it never reaches 100. With 20 items and index 19
                            // last visible it is 19*100/20 = 95; with index 4 it is 20. The -1
                            // check above means at least one item exists, so the size is never
                            // zero here.
                            clevertapMap.put("percentage", pair.first * 100 / pair.second);
                            StoryListAdapter.this.clevertapRepository.sendEvent("EXPLORE_SCROLLED",
                                    clevertapMap, StoryListAdapter.this.clevertapUtils.getCleverTapId());
                        }
                    }
                }
            }
        };
        // Only the application context is kept, so the adapter holds no activity. Glide below
        // still uses the given context, so its requests follow that context's lifecycle.
        this.context = context.getApplicationContext();
        this.circleService = circleService;
        this.clevertapUtils = clevertapUtils;
        this.clevertapRepository=clevertapRepository;
        this.proxyAdapter = proxyAdapter;

        glideRequestManager = Glide.with(context);

        stories = new ArrayList<>();
        seenIds = new HashSet<>();
        channelIds = PreferenceManager.getSeenPolls();

        // Sentinel footer item with id "footer", span size 12 and view type -1. It is not added to
        // stories here.
        currentStory = new Story();
        currentStory.setId("footer");
        currentStory.setSpanSize(12);
        currentStory.setViewType(-1);

        disposables = new CompositeDisposable();
        avatarRequest = new CompositeDisposable();
        audioDisposable = new CompositeDisposable();

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Done last so the proxy receives an adapter whose fields are already set.
        proxyAdapter.setListAdapter(this);
    }

}
