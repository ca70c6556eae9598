package news.circle.circle.view.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.custom.CustomPagerScroller;
import news.circle.circle.view.dialogs.ChooseThanaDialog;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.FooterViewHolder;
import news.circle.circle.view.viewholder.HomeSearchViewHolder;
import news.circle.circle.view.viewholder.HorizontalViewHolder;
import news.circle.circle.view.viewholder.InfoPagerViewHolder;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for the story feed. It binds footer, info pager, home search and horizontal banner rows,
 * shows one-time tooltips, drives image auto-play, retries failed uploads and sends analytics
 * events.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    public String logTag = StoryListAdapter.class.getName() + ": ";

    public Context context;
    public RequestManager glideRequestManager;
    public CompositeDisposable avatarRequest;
    public Story currentStory;
    public CompositeDisposable audioDisposable;
    public CircleService circleService;
    public CompositeDisposable compositeDisposable;
    public CompositeDisposable disposables;
    public List<Target<Drawable>> drawableTargets;
    public CompositeDisposable autoPlayDisposable;
    public ViewPager2 viewPager;
    public ProxyStoryListAdapter proxyAdapter;
    public CardClickListener cardClickListener;
    public EditProfileViewModel editProfileViewModel;
    public String searchQuery = "";
    /**
     * -1 means no position is selected yet. It is set on every extra-holder bind.
     */
    public int selectedPosition = -1;
    public List<Story> stories;

    public HashSet<String> seenIds;

    public boolean isBound = false;

    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;

    /**
     * Sends a leave request for the current channel on behalf of the user. The dialog is always
     * closed when the call returns.
     */
    public final void leaveChannel(String userId, androidx.appcompat.app.AlertDialog ad, Story story) {
        try {
            JoinLeaveRequest joinLeaveRequest = new JoinLeaveRequest();
            joinLeaveRequest.setAction("leave");
            joinLeaveRequest.setUserId(userId);
            // The request is enqueued on a clone. Retrofit allows a Call to run only once, so the
            // clone gives a fresh one.
            circleService.joinOrLeaveChannel(Constants.channelId, joinLeaveRequest).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try {
                        ad.dismiss();
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        if (response.body() != null && response.body().isSuccess()) {
                            ad.dismiss();
                            // On success the story is rebound and the member count listeners are
                            // notified. The toast comes last.
                            bindStory(story);
                            Intent broadcastIntent = new Intent("decrease_member_number");
                            context.sendBroadcast(broadcastIntent);
                            Toast.makeText(context, Utility.getLocalizedString(context, "str_channel_removed", R.string.str_channel_removed), Toast.LENGTH_SHORT).show();
                        } else {
                            ad.dismiss();
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindLinkStory(BaseViewHolder holder, Story story) {
        try {
            // The report tooltip appears only until the preference records it as shown. It is
            // marked right after showing, so it appears at most once. It needs a
            // PublishedStoryViewHolder with an actionMore view.
            if (!PreferenceManager.getReportTooltip()) {
                if (holder instanceof PublishedStoryViewHolder) {
                    View view = ((PublishedStoryViewHolder) holder).binding.actionLayout.findViewById(R.id.actionMore);
                    if (view != null) {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        int centerX = rect.right + rect.left;
                        TooltipClickAction tooltipClickAction = text -> clickViewAndIgnore(view, text);
                        AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                        HomePageTooltipPopupWindow popupWindow = new HomePageTooltipPopupWindow(
                                activity,
                                centerX,
                                "report_story",
                                tooltipClickAction);
                        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.showAsDropDown(view, 0, 0, 0);
                        Constants.reportTooltipVisible = false;
                        PreferenceManager.markReportTooltipShown();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindFooterViewHolder(FooterViewHolder viewHolder, Story story) {
        String title = Utility.translatePlaceholders(story.getTitle());
        viewHolder.heading.setText(title);
        if (!TextUtils.isEmpty(story.getDeepLink())) {
            viewHolder.getView2().setOnClickListener(new NewOnClickListener(story,StoryListAdapter.this));
            // The story is stored under the R.id.thumbnail tag key so that a click handler can
            // read it back.
            viewHolder.getView2().setTag(R.id.thumbnail, story);
            viewHolder.seeMoreLayout.setVisibility(View.VISIBLE);
        } else {
            // The listener is cleared because holders are recycled. A footer without a deeplink
            // must not keep the previous story's click.
            viewHolder.getView2().setOnClickListener(null);
            viewHolder.seeMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Retries the single story held by the uploader, but only when its status is "upload-error".
     */
    public void retryFailedUploads() {
        try {
            Story story = SingletonMediaUploader.getInstance().getSingleStory();
            if (story != null && story.getStatus() != null && story.getStatus().equals("upload-error")) {
                // At progress 100 nothing is re-queued. Only the status flips back to "uploading"
                // and the uploading card is told to refresh.
                if (story.getProgress() != null && story.getProgress() == 100) {
                    Story singleStory = SingletonMediaUploader.getInstance().getSingleStory();
                    if (singleStory != null) {
                        singleStory.setStatus("uploading");
                        SingletonMediaUploader.getInstance().setSingleStory(singleStory);
                        Constants.uploadInProgress = true;
                        Intent broadcastIntent = new Intent("update_uploading_story");
                        context.sendBroadcast(broadcastIntent);
                    }
                } else {
                    List<BaseMediaComponent> retryComponents = new ArrayList<>();
                    BaseMediaComponent primaryMediaComponent = SingletonMediaUploader.getInstance().getPrimaryComponent();
                    List<BaseMediaComponent> pendingComponents = SingletonMediaUploader.getInstance().getPendingComponents();
                    BaseMediaComponent unsentAudioComponent = SingletonMediaUploader.getInstance().getSecondaryComponent();
                    // Primary and secondary components are retried only inside this branch. With a
                    // null or empty pending list, nothing is re-queued even if the primary
                    // component is unfinished.
                    if (pendingComponents != null && pendingComponents.size() > 0) {
                        for (BaseMediaComponent bmc : pendingComponents) {
                            // Only image and video pending components are considered. One is taken
                            // when its own media or its voice-over file is unfinished. Components
                            // with a null status are skipped.
                            if (bmc.getType().equals("image") || bmc.getType().equals("video")) {
                                if (bmc.getStatus() != null && !bmc.getStatus().equals("uploaded")) {
                                    // The queued flag is reset so the upload queue accepts the
                                    // component again.
                                    bmc.setAddedToQueue(false);
                                    retryComponents.add(bmc);
                                }
                                if (!TextUtils.isEmpty(bmc.getVOFilePath()) && bmc.getVOUploadingStatus() != null &&
                                        !bmc.getVOUploadingStatus().equals("uploaded")) {
                                    bmc.setAddedToQueue(false);
                                    retryComponents.add(bmc);
                                }
                            }
                        }
                        if (primaryMediaComponent != null && primaryMediaComponent.getStatus() != null &&
                                !primaryMediaComponent.getStatus().equals("uploaded")) {
                            primaryMediaComponent.setAddedToQueue(false);
                            retryComponents.add(primaryMediaComponent);
                        }
                        if (unsentAudioComponent != null && TextUtils.equals("audio", unsentAudioComponent.getType()) &&
                                unsentAudioComponent.getStatus() != null &&
                                !unsentAudioComponent.getStatus().equals("uploaded")) {
                            unsentAudioComponent.setAddedToQueue(false);
                            retryComponents.add(unsentAudioComponent);
                        }

                        // Status, flag and broadcast change only when at least one component is
                        // actually re-queued.
                        if (retryComponents.size() > 0) {

                            Constants.uploadInProgress = true;
                            Story singleStory = SingletonMediaUploader.getInstance().getSingleStory();
                            if (singleStory != null) {
                                singleStory.setStatus("uploading");
                                SingletonMediaUploader.getInstance().setSingleStory(singleStory);
                                Intent broadcastIntent = new Intent("update_uploading_story");
                                context.sendBroadcast(broadcastIntent);
                            }

                            // The uploader's component list is emptied before the retry set is
                            // queued. Only the retried components then count as in flight.
                            SingletonMediaUploader.getInstance().setMediaComponents(new ArrayList<>());
                            Utility.addToUploadQueue(retryComponents, context);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the info pager from the story's typed contents. The pager is hidden when no content
     * qualifies.
     */
    public final void bindInfoPagerViewHolder(InfoPagerViewHolder viewHolder, Story story) {
        try {
            if (story.getContents() != null && story.getContents().size() > 0) {
                List<Content> contents = new ArrayList<>();
                contents.clear();
                for (Content content : story.getContents()) {
                    // Only contents whose info type is one of these five values go into the pager,
                    // in their original order. Contents without attributes or a type are skipped.
                    if (content.getPolishedInfoAttributes() != null && content.getPolishedInfoAttributes().getInfoType() != null) {
                        int type = content.getPolishedInfoAttributes().getInfoType();
                        if (type == 56 || type == 57 || type == 58 || type == 51 || type == 52) {
                            contents.add(content);
                        }
                    }
                }

                if (contents.size() > 0) {
                    viewHolder.indicatorLayout.setVisibility(View.VISIBLE);
                    viewHolder.infoPager.setVisibility(View.VISIBLE);

                    // Replace the pager's internal scroller with a custom one through reflection
                    try {
                        // The lookup is by the field name "j" on ViewPager. If that field is
                        // absent, the exception is logged and the pager keeps its default
                        // scroller. The adapter is still set either way.
                        Field mScroller = ViewPager.class.getDeclaredField("j");
                        mScroller.setAccessible(true);
                        CustomPagerScroller scroller = new CustomPagerScroller(viewHolder.infoPager.getContext());
                        mScroller.set(viewHolder.infoPager, scroller);
                    } catch (Exception e) {
                        Log.e(logTag, "error of change scroller ", e);
                    }

                    // indexOf gives -1 when the story is not in the adapter's list.
                    InfoPagerAdapter infoPagerAdapter = new InfoPagerAdapter(context, contents, clevertapRepository, clevertapUtils, stories.indexOf(story));
                    viewHolder.infoPager.setAdapter(infoPagerAdapter);
                    // The limit equals the page count, so every page stays alive and none are
                    // rebuilt while auto-scrolling.
                    viewHolder.infoPager.setOffscreenPageLimit(contents.size());

                    // The indicator starts on page 1 of contents.size().
                    Commons.INSTANCE.setPageIndicator(1, contents.size(), viewHolder.indicatorLayout);

                    setupPagerAutoScroll(viewHolder, contents.size());
                } else {
                    viewHolder.indicatorLayout.setVisibility(View.GONE);
                    viewHolder.infoPager.setVisibility(View.GONE);
                }
            } else {
                viewHolder.indicatorLayout.setVisibility(View.GONE);
                viewHolder.infoPager.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.indicatorLayout.setVisibility(View.GONE);
            viewHolder.infoPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindPollStory(BaseViewHolder holder, Story story) {
        try {
            // The share tooltip follows the same show-once rule. It also needs the share layout to
            // be visible, so that the anchor is on screen.
            if (!PreferenceManager.getWaShareTooltip()) {
                if (holder instanceof PublishedStoryViewHolder) {
                    PublishedStoryViewHolder publishedViewHolder = ((PublishedStoryViewHolder) holder);
                    if (publishedViewHolder.binding.shareLayout.getVisibility() == View.VISIBLE) {
                        View view = ((PublishedStoryViewHolder) holder).binding.shareLayout.findViewById(R.id.actionMediaShare);
                        if (view != null) {
                            Rect rect = new Rect();
                            view.getGlobalVisibleRect(rect);
                            int centerX = rect.right + rect.left;
                            TooltipClickAction tooltipClickAction = text -> clickViewNoop(view, text);
                            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                            HomePageTooltipPopupWindow popupWindow = new HomePageTooltipPopupWindow(
                                    activity,
                                    centerX,
                                    "wa_share",
                                    tooltipClickAction);
                            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            popupWindow.getContentView().getMeasuredHeight();
                            // A negative y offset places the popup above the anchor, by the anchor
                            // height, the popup height and 64dp. For example, a 48px anchor, a
                            // 120px popup and 64dp at density 2 (128px) give -296px.
                            popupWindow.showAsDropDown(view, 0, -view.getHeight() - popupWindow.getHeight() - Commons.INSTANCE.dpToPxInt(64), 0);
                            Constants.waShareTooltipVisible = false;

                            // Marked after showing, so a failure before this point lets the
                            // tooltip try again on a later bind.
                            PreferenceManager.markWaShareTooltipShown();
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a search row: the title, the first generic image with load timing reported, and the
     * click.
     */
    public final void bindHomeSearchViewHolder(HomeSearchViewHolder homeSearchViewHolder, Story story) {
        try {
            homeSearchViewHolder.textView.setText(story.getTitle());

            String url = "";

            List<Content> contentList = story.getContents();

            if (contentList != null && contentList.size() > 0) {
                // Only the first content is searched, and the first "generic" media wins. A null
                // media list there throws into the catch, and the click listener is then not set.
                List<Media> mediaList = contentList.get(0).getMediaList();
                for (Media mediaItem : mediaList) {
                    if (TextUtils.equals(mediaItem.getItemType(), "generic")) {
                        url = mediaItem.getImgUrl();
                        break;
                    }
                }
            }

            String imageUrl = url;

            if (!TextUtils.isEmpty(imageUrl)) {

                // Timing starts before the request is built, so the reported duration includes
                // queueing as well as loading.
                long startTime = System.currentTimeMillis();
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context)
                        .load(imageUrl)
                        .r0(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target,
                                                        final boolean isFirstResource) {

                                long endTime = System.currentTimeMillis();
                                long duration = endTime - startTime;

                                if (e != null) {
                                    Utility.reportLoadEvent(context, imageUrl, duration, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(context, imageUrl, duration, "failure", null);
                                }

                                homeSearchViewHolder.imageView.setImageDrawable(null);
                                // Returning false lets Glide still deliver the result or the error
                                // to the image view. The listener only reports.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target,
                                                           final DataSource dataSource, final boolean isFirstResource) {

                                long endTime = System.currentTimeMillis();
                                long duration = endTime - startTime;

                                Utility.reportLoadEvent(context, imageUrl, duration, "success", null);

                                return false;
                            }
                        })
                        .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                        .priority(Priority.HIGH)
                        .c();
                drawableRequestBuilder.into(homeSearchViewHolder.imageView);

            } else {
                // Clears the image left over from a recycled row when there is no URL.
                homeSearchViewHolder.imageView.setImageDrawable(null);
            }
            homeSearchViewHolder.baseLayout.setOnClickListener(v -> onHomeSearchClicked(story, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends CLASSIFIED_CLICKED with the story's analytics map plus the click name, status, source
     * and channel data.
     */
    public void trackClassifiedClicked(String name, String status, String clickedFrom, Story story) {
        HashMap<String, Object> params = Commons.INSTANCE.buildAnalyticsMap(story);

        params.put("name", name);
        params.put("status", status);
        if (!TextUtils.isEmpty(clickedFrom)) {
            params.put("clickedFrom", clickedFrom);
        }
        // Channel id comes from the current channel when one is set. Otherwise channel info is
        // taken from the story.
        if (!TextUtils.isEmpty(Constants.channelId)) {
            params.put("channelId", Constants.channelId);
        } else {
            Utility.putChannelInfo(params, story);
        }
        if (!TextUtils.isEmpty(Constants.channelName)) {
            params.put("channelName", Constants.channelName);
        }
        // channelJoined is sent only when a role is known. The role "none" means not joined.
        if (!TextUtils.isEmpty(Constants.channelRole)) {
            params.put("channelRole", Constants.channelRole);

            if (!"none".equals(Constants.channelRole)) {
                params.put("channelJoined", "true");
            } else {
                params.put("channelJoined", "false");
            }
        }
        clevertapRepository.sendEvent("CLASSIFIED_CLICKED", params, clevertapUtils.getCleverTapId());
    }

    /**
     * Called when a row becomes the selected one. It preloads the images of the row's generic
     * video media and schedules the next auto-play step.
     */
    @Override
    public void onBindExtraViewHolder(final int position, RecyclerView.ViewHolder h) {
        try {
            // Any running auto-play is stopped before a new position takes over. The selected
            // position is recorded even for holders that are not auto-played.
            cancelAutoPlay();

            this.selectedPosition = position;

            if (h instanceof PublishedStoryViewHolder) {
                // Uses the adapter's list directly, so the position must be valid in stories.
                Story story = stories.get(position);
                Media media = Utility.findGenericVideoMedia(story);

                if (media != null && media.getImgUrls() != null) {
                    if (drawableTargets == null) {
                        drawableTargets = new ArrayList<>();
                    }

                    // The list is reset on every call, so it holds only the preload targets for
                    // the media at this position.
                    drawableTargets.clear();
                    for (String url : media.getImgUrls()) {
                        Target<Drawable> target = glideRequestManager.load(url)
                                .priority(Priority.HIGH)
                                .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                                .c()
                                .S0();
                        drawableTargets.add(target);
                    }

                    if (autoPlayDisposable == null) {
                        autoPlayDisposable = new CompositeDisposable();
                    }
                    autoPlayDisposable.d();

                    // Advance the auto-played image after one second
                    io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.i(1L, TimeUnit.SECONDS)
                            .h(io.reactivex.schedulers.Schedulers.c())
                            .d(io.reactivex.android.schedulers.AndroidSchedulers.a())
                            .e(() -> {
                                advanceAutoPlayImage(position, media);
                            });
                    autoPlayDisposable.a(disposable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the horizontal banner row: the animation, title, arrow image, CTA and placeholder
     * image.
     */
    public final void bindHorizontalViewHolder(HorizontalViewHolder viewHolder, Story story) {
        try {
            if (story.getContents() != null && story.getContents().size() > 0) {
                // A fully transparent background.
                viewHolder.baseLayout.setBackgroundColor(Color.parseColor("#00000000"));
                viewHolder.card.setVisibility(View.VISIBLE);
                viewHolder.fakeImage.setVisibility(View.VISIBLE);
                viewHolder.singleImage.setImageDrawable(null);
                viewHolder.singleImage.setVisibility(View.GONE);
                viewHolder.bannerLottie.setVisibility(View.VISIBLE);
                viewHolder.bannerLottie.setAnimation(R.raw.banner_lottie);
                // The banner animation loops until the view stops it.
                viewHolder.bannerLottie.setRepeatCount(ValueAnimator.INFINITE);
                viewHolder.bannerLottie.playAnimation();

                if (!TextUtils.isEmpty(story.getTitle())) {
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleText.setText(story.getTitle());

                    if (!TextUtils.isEmpty(story.getDescription())) {
                        viewHolder.arrowImage.setVisibility(View.VISIBLE);

                        // The description field is loaded as the arrow image URL.
                        RequestBuilder<Drawable> glideRequest =
                                glideRequestManager.load(story.getDescription())
                                        .priority(Priority.HIGH)
                                        .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a);

                        glideRequest.into(viewHolder.arrowImage);
                    } else {
                        viewHolder.arrowImage.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.titleLayout.setVisibility(View.GONE);
                }

                if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())) {
                    viewHolder.ctaCard.setVisibility(View.VISIBLE);
                    viewHolder.ctaText.setText(story.getFooter().getTitle());
                } else {
                    viewHolder.ctaCard.setVisibility(View.GONE);
                }

                // The click listener is attached even when the CTA card is hidden. A null footer
                // or deeplink throws inside the handler and is caught there.
                viewHolder.ctaCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Action action = story.getFooter().getAction();

                            if (action != null) {

                                // "tehsil_picker" opens the area picker dialog only when the
                                // view's context resolves to an AppCompatActivity.
                                if (!TextUtils.isEmpty(action.getType()) && action.getType().equals("tehsil_picker")) {

                                    AppCompatActivity appCompatActivity = Utility.getAppCompatActivity(v.getContext());
                                    if (appCompatActivity != null) {
                                        ChooseThanaDialog chooseThanaDialog = new ChooseThanaDialog(
                                                appCompatActivity,
                                                getCreationViewModel(StoryListAdapter.this),
                                                getEditProfileViewModel(StoryListAdapter.this));
                                        chooseThanaDialog.setAnalytics(clevertapRepository, clevertapUtils);
                                        chooseThanaDialog.setOnActionListener(actionListener);
                                        chooseThanaDialog.setStory(story);
                                        chooseThanaDialog.setCancelable(true);
                                        chooseThanaDialog.show();
                                    }

                                } else if (TextUtils.equals("navigate", action.getType())) {
                                    Deeplink deeplink = action.getDeeplink();
                                    if (!TextUtils.isEmpty(deeplink.getRoute())) {
                                        AppCompatActivity appCompatActivity = Utility.getAppCompatActivity(v.getContext());
                                        shareStoryToActivity(StoryListAdapter.this, appCompatActivity, deeplink.getRoute(), story, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                Media fakeMedia = null;

                if (story.getContents() != null && story.getContents().size() > 0) {
                    // No break is used, so the last "generic" media across all contents is picked,
                    // not the first.
                    for (Content content : story.getContents()) {
                        if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                            List<Media> mediaList = content.getMediaList();
                            for (Media media : mediaList) {
                                if (TextUtils.equals(media.getItemType(), "generic")) {
                                    fakeMedia = media;
                                }
                            }
                        }
                    }
                }


                // Without a usable generic image, the row falls back to the normal story binding.
                if (fakeMedia != null && !TextUtils.isEmpty(fakeMedia.getImgUrl())) {
                    try {
                        Media finalFakeMedia = fakeMedia;

                        long startTime = System.currentTimeMillis();

                        RequestBuilder<Drawable> glideRequest =
                                glideRequestManager.load(fakeMedia.getImgUrl())
                                        .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                                        .priority(Priority.HIGH)
                                        .r0(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {

                                                long endTime = System.currentTimeMillis();
                                                long duration = endTime - startTime;
                                                String imageUrl = (finalFakeMedia != null && !TextUtils.isEmpty(finalFakeMedia.getImgUrl())) ? finalFakeMedia.getImgUrl() : "";
                                                if (e != null) {
                                                    Utility.reportLoadEvent(context, imageUrl, duration, "failure", e);
                                                } else {
                                                    Utility.reportLoadEvent(context, imageUrl, duration, "failure", null);
                                                }

                                                // On load failure the placeholder image is swapped
                                                // for singleImage.
                                                try {
                                                    viewHolder.fakeImage.setVisibility(View.GONE);
                                                    viewHolder.singleImage.setVisibility(View.VISIBLE);
                                                } catch (Exception error) {
                                                    error.printStackTrace();
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target,
                                                                           final DataSource dataSource, final boolean isFirstResource) {

                                                long endTime = System.currentTimeMillis();
                                                long duration = endTime - startTime;
                                                String imageUrl = (finalFakeMedia != null && !TextUtils.isEmpty(finalFakeMedia.getImgUrl())) ? finalFakeMedia.getImgUrl() : "";

                                                Utility.reportLoadEvent(context, imageUrl, duration, "success", null);

                                                return false;
                                            }
                                        });
                        glideRequest.into(viewHolder.fakeImage);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewHolder.singleImage.setOnClickListener(v -> onStoryActionClicked(story, v));
                } else {
                    bindStory(story);
                }
            }
        } catch (Exception e) {
            // Any binding failure falls back to the normal story binding.
            e.printStackTrace();
            bindStory(story);
        }
    }

    /**
     * Sends CHANNEL_POP_UP with the channel data, the popup type and whether the user proceeded.
     */
    public final void trackChannelPopUp(String type, String proceed, Story story) {
        try {
            HashMap<String, Object> params = new HashMap<>();

            if (!TextUtils.isEmpty(Constants.channelId)) {
                // The "" + prefix turns a null name or role into the text "null" instead of
                // dropping the key.
                params.put("channelId", "" + Constants.channelId);

                params.put("channelName", "" + Constants.channelName);

                params.put("channelRole", "" + Constants.channelRole);

                // An empty or "none" role counts as not joined here. Unlike in
                // trackClassifiedClicked, channelJoined is always sent.
                if (!TextUtils.isEmpty(Constants.channelRole) && !"none".equals(Constants.channelRole)) {
                    params.put("channelJoined", "true");
                } else {
                    params.put("channelJoined", "false");
                }

            } else {
                Utility.putChannelInfo(params, story);
            }

            params.put("type", type);

            params.put("proceed", proceed);

            clevertapRepository.sendEvent("CHANNEL_POP_UP", params, clevertapUtils.getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops auto-play and clears the auto-playing flag on every story that has it.
     */
    @Override
    public void reloadData() {
        try {

            // Auto-play is cancelled before the flags are cleared, so no pending advance fires on
            // a row that is being reset.
            cancelAutoPlay();

            // Every auto-playing story is reset and its row redrawn. indexOf returns the first
            // match, so a story held twice only refreshes its first row.
            for (Story story : stories) {
                if (story.getAutoPlaying() != null && story.getAutoPlaying()) {
                    story.setAutoPlaying(false);
                    notifyItemChanged(stories.indexOf(story));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
