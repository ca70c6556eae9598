package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import com.bumptech.glide.request.RequestListener;
import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.CircleListListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.ProfileActivity;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.CircleListViewHolder;
import news.circle.circle.view.viewholder.CircleSearchViewHolder;
import news.circle.circle.view.viewholder.PollViewHolder;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    /**
     * Exactly four entries. loadMediaImage picks one with nextInt(4), so adding or removing colors
     * requires changing that bound too.
     */
    public String[] cardColors = {
            "#f3f8ff",
            "#deecff",
            "#c6cfff",
            "#e8d3ff"
    };
    public RecyclerView recyclerView;
    public EditProfileViewModel editProfileViewModel;
    public ClevertapRepository clevertapRepository;
    public CompositeDisposable disposables;
    public Context context;
    public List<Story> stories;
    public String logTag = StoryListAdapter.class.getName() + ": ";
    public CircleService circleService;
    public CompositeDisposable audioDisposable;
    public CompositeDisposable compositeDisposable, avatarRequest, autoPlayDisposable;
    public List<Target<Drawable>> drawableTargets;
    public boolean isBound = false;
    public String searchQuery = "";
    public boolean flag;
    public int selectedPosition = -1;
    public CardClickListener cardClickListener;
    public ProxyStoryListAdapter proxyAdapter;
    public HashSet<String> seenIds;
    public Story currentStory;
    public ClevertapUtils clevertapUtils;
    public CreationViewModel creationViewModel;
    public ViewPager2 viewPager;

    @Override
    public void setLoading(boolean flag) {
        // Stores the loading state set by the base adapter.
        this.flag = flag;
    }

    /**
     * Binds a cluster card: heading, footer and a nested list of channels. Tapping a channel
     * either opens it or follows or unfollows its profile. Each field hides its view when empty.
     */
    public final void bindCircleStory(CircleListViewHolder holder, Story story) {
        try {
            if (!TextUtils.isEmpty(story.getTitle())) {
                holder.headingText.setVisibility(View.VISIBLE);
                holder.headingText.setText(story.getTitle());
            } else {
                holder.headingText.setVisibility(View.GONE);
            }

            if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())) {
                holder.footerText.setVisibility(View.VISIBLE);
                holder.footerText.setText(story.getFooter().getTitle());
                holder.footerText.setOnClickListener(view -> openFooterRoute(story, view));
            } else {
                holder.footerText.setVisibility(View.GONE);
            }

            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                // A new inner adapter and layout manager are created on every bind. Nested
                // scrolling is off so the inner list moves with the outer feed.
                CirclesListAdapter circlesListAdapter = new CirclesListAdapter(contents, context);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                holder.listRecycler.setLayoutManager(linearLayoutManager);
                holder.listRecycler.setAdapter(circlesListAdapter);
                holder.listRecycler.setNestedScrollingEnabled(false);
                circlesListAdapter.setListener(new CircleListListener() {
                    @Override
                    public void onCircleClick(Content content, int position) {
                        try {
                            if (checkContentEligibility(StoryListAdapter.this, content)) {
                                Intent intent = new Intent(context, ChannelActivity.class);
                                // The context may not be an Activity, and starting an activity
                                // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("channelId", content.getId());
                                // Indexes are sent as strings. indexOf returns the first equal
                                // element, or -1 when the story or content is no longer in its
                                // list.
                                intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
                                intent.putExtra("contentIndex", String.valueOf(contents.indexOf(content)));
                                context.startActivity(intent);

                                /*****Analytics*****/
                                HashMap<String, String> hmAnalyticsEvent = Commons.INSTANCE.buildAnalyticsMap(story);
                                hmAnalyticsEvent.put("story_type", story.getLayout());
                                hmAnalyticsEvent.put("feedName", "" + story.getFeedName());
                                hmAnalyticsEvent.put("channelId", "" + content.getId());
                                hmAnalyticsEvent.put("channelName", "" + content.getTitle());
                                if (content.isContentFlag())
                                    hmAnalyticsEvent.put("channelJoined", "true");
                                else
                                    hmAnalyticsEvent.put("channelJoined", "false");
                                hmAnalyticsEvent.put("cardType", "cluster");
                                clevertapRepository.sendEvent("channel_feed_explore", hmAnalyticsEvent, clevertapUtils.getCleverTapId());

                            } else {
                                // The order matters: a configured followProfile touch-point nudge
                                // wins, then a missing access token routes to login, and only a
                                // logged-in user follows directly.
                                if (Utility.hasTouchPointAction("followProfile")) {
                                    Commons.INSTANCE.sendNudgeFromView(holder.listRecycler, "followProfile");

                                } else if (TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                                    // The follow is deferred until login completes.
                                    // Utility.loginListener holds one pending action at a time, so
                                    // a second tap before login replaces the first.
                                    Utility.loginListener = new LoginListener() {
                                        @Override
                                        public void onLoginComplete() {
                                            try {
                                                news.circle.circle.repository.networking.model.activity.Action action1 = new news.circle.circle.repository.networking.model.activity.Action();
                                                // The action is picked from the current state: a
                                                // followed profile sends "unfollow", any other sends
                                                // "followers". The flag itself flips only after the
                                                // server succeeds.
                                                if (content.isContentFlag()) {
                                                    action1.setValue("unfollow");
                                                } else {
                                                    action1.setValue("followers");
                                                }
                                                ActivityRequest request = new ActivityRequest();
                                                request.setAction(action1);

                                                ActivityObject aObject = new ActivityObject();
                                                aObject.setType("profiles");
                                                if (!TextUtils.isEmpty(content.getId())) {
                                                    // The loading state is set before the request and
                                                    // cleared on both success and error. An empty id
                                                    // sends no request and leaves the flag untouched.
                                                    content.setLoading(true);
                                                    circlesListAdapter.notifyItemChanged(position);
                                                    // The same id from Utility.firstUnderscoreSegment is
                                                    // used for the request and for invokeNotifyContext,
                                                    // so both refer to one profile.
                                                    aObject.setValue(Utility.firstUnderscoreSegment(content.getId()));
                                                    request.setObject(aObject);
                                                    circleService.createActivityObservable(request)
                                                            .subscribeOn(io.reactivex.schedulers.Schedulers.c())
                                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.a())
                                                            .subscribe(activityResponse -> {
                                                                try {
                                                                    // The content is toggled only on success. On error
                                                                    // it keeps its old follow state and a retry toast is
                                                                    // shown.
                                                                    if (content.isContentFlag()) {
                                                                        content.setContentFlag(false);
                                                                        invokeNotifyContext(StoryListAdapter.this, context, Utility.firstUnderscoreSegment(content.getId()), false);
                                                                    } else {
                                                                        content.setContentFlag(true);
                                                                        invokeNotifyContext(StoryListAdapter.this, context, Utility.firstUnderscoreSegment(content.getId()), true);
                                                                    }
                                                                    content.setLoading(false);
                                                                    circlesListAdapter.notifyItemChanged(position);
                                                                } catch (Exception ignored) {
                                                                    ignored.printStackTrace();
                                                                }
                                                            }, throwable -> {
                                                                try {
                                                                    content.setLoading(false);
                                                                    circlesListAdapter.notifyItemChanged(position);
                                                                    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                                                } catch (Exception ignored) {
                                                                    ignored.printStackTrace();
                                                                }
                                                            });
                                                }
                                            } catch (Exception ignored) {
                                                ignored.printStackTrace();
                                            }

                                            // This runs after the try block, so the listener is
                                            // cleared even if building the request threw. A later
                                            // login then never replays this follow.
                                            Utility.loginListener = null;
                                        }
                                    };
                                    // The login screen is started from the Activity behind the
                                    // recycler. The transition uses still_anim for both enter and
                                    // exit, so the screen change is not animated.
                                    Activity activity = Utility.getAppCompatActivity(holder.listRecycler.getContext());
                                    Intent intent = new Intent(activity, LoginTransparentActivity.class);
                                    intent.putExtra("source", "followProfile");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                } else {

                                    // This is the logged-in path. It is the same follow toggle as
                                    // the deferred login callback above, run immediately.
                                    news.circle.circle.repository.networking.model.activity.Action action = new news.circle.circle.repository.networking.model.activity.Action();
                                    if (content.isContentFlag()) {
                                        action.setValue("unfollow");
                                    } else {
                                        action.setValue("followers");
                                    }
                                    ActivityRequest request = new ActivityRequest();
                                    request.setAction(action);

                                    ActivityObject aObject = new ActivityObject();
                                    aObject.setType("profiles");
                                    if (!TextUtils.isEmpty(content.getId())) {
                                        content.setLoading(true);
                                        circlesListAdapter.notifyItemChanged(position);
                                        aObject.setValue(Utility.firstUnderscoreSegment(content.getId()));
                                        request.setObject(aObject);

                                        circleService.createActivityObservable(request)
                                                .subscribeOn(io.reactivex.schedulers.Schedulers.c())
                                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.a())
                                                .subscribe(activityResponse -> {
                                                    try {
                                                        if (content.isContentFlag()) {
                                                            content.setContentFlag(false);
                                                            invokeNotifyContext(StoryListAdapter.this, context, Utility.firstUnderscoreSegment(content.getId()), false);
                                                        } else {
                                                            content.setContentFlag(true);
                                                            invokeNotifyContext(StoryListAdapter.this, context, Utility.firstUnderscoreSegment(content.getId()), true);
                                                        }
                                                        content.setLoading(false);
                                                        circlesListAdapter.notifyItemChanged(position);
                                                    } catch (Exception ignored) {
                                                        ignored.printStackTrace();
                                                    }
                                                }, throwable -> {
                                                    try {
                                                        content.setLoading(false);
                                                        circlesListAdapter.notifyItemChanged(position);
                                                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                                    } catch (Exception ignored) {
                                                        ignored.printStackTrace();
                                                    }
                                                });
                                    }
                                }

                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }

                    @Override
                    public void onCircleAction(Content content, int position) {
                        try {
                            if (checkContentEligibility(StoryListAdapter.this, content)) {
                                Intent intent = new Intent(context, ChannelActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("channelId", content.getId());
                                intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
                                intent.putExtra("contentIndex", String.valueOf(contents.indexOf(content)));
                                context.startActivity(intent);

                                /*****Analytics*****/
                                HashMap<String, String> hmAnalyticsEvent = Commons.INSTANCE.buildAnalyticsMap(story);
                                hmAnalyticsEvent.put("story_type", story.getLayout());
                                hmAnalyticsEvent.put("feedName", "" + story.getFeedName());
                                hmAnalyticsEvent.put("channelId", "" + content.getId());
                                hmAnalyticsEvent.put("channelName", "" + content.getTitle());
                                if (content.isContentFlag())
                                    hmAnalyticsEvent.put("channelJoined", "true");
                                else
                                    hmAnalyticsEvent.put("channelJoined", "false");
                                hmAnalyticsEvent.put("cardType", "cluster");
                                clevertapRepository.sendEvent("channel_feed_explore", hmAnalyticsEvent, clevertapUtils.getCleverTapId());
                            } else {
                                // The nudge check gets only the story's profile. When it says no
                                // nudge, the profile screen opens directly.
                                boolean showNudge = Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null);
                                if (!showNudge) {
                                    String imgUrl = "";
                                    // The first media whose item type is "generic" supplies the
                                    // image. When none matches, an empty URL is passed.
                                    for (Media media : content.getMediaList()) {
                                        if (TextUtils.equals(media.getItemType(), "generic")) {
                                            imgUrl = media.getImgUrl();
                                            break;
                                        }
                                    }
                                    Intent intent = new Intent(context, ProfileActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("type", "profile");
                                    intent.putExtra("id", content.getId());
                                    intent.putExtra("name", content.getTitle());
                                    intent.putExtra("image", imgUrl);
                                    intent.putExtra("number", content.getNumber().toString());
                                    context.startActivity(intent);
                                } else {
                                    Commons.INSTANCE.sendNudgeFromView(holder.listRecycler, "browseProfile");
                                }
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });
            } else {
                // With no contents, the story is bound through bindStory instead of an empty
                // cluster list.
                bindStory(story);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Shows the poll result hint while the stored count is above zero, one bind at a time. With a
     * count of 3, the next three binds show it. The count drops when the hint is scheduled, not
     * when it appears.
     */
    public void animatePoll(PollViewHolder holder, Story story) {
        try {
            int count = PreferenceManager.getCountForPollTooltip();
            if (count > 0) {
                // post() defers the call until the view has been attached and laid out.
                holder.moreIcon.post(() -> showPollResult(story, holder));
                count = count - 1;
                PreferenceManager.setCountForPollTooltip(count);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a search result card from the first content item only. Every optional field hides its
     * view when empty.
     */
    public final void bindSearchStory(CircleSearchViewHolder holder, Story story) {
        try {
            // Here the footer also needs a non-null action, which is stricter than the cluster
            // card footer.
            if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle()) && story.getFooter().getAction() != null) {
                holder.seeAllText.setVisibility(View.VISIBLE);
                holder.seeAllText.setText(story.getFooter().getTitle());
            } else {
                holder.seeAllText.setVisibility(View.GONE);
            }

            // The listener is set even when the footer is hidden. A GONE view receives no clicks.
            holder.seeAllText.setOnClickListener(view -> openFooterDeeplink(story, view));

            if (story.getContents() != null && story.getContents().size() > 0) {
                Content content = story.getContents().get(0);
                holder.titleText.setText(content.getTitle());

                if (!TextUtils.isEmpty(content.getDescription())) {
                    holder.descriptionText.setVisibility(View.VISIBLE);
                    holder.descriptionText.setText(content.getDescription());
                } else {
                    holder.descriptionText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(content.getLongText())) {
                    holder.extraInfoText.setVisibility(View.VISIBLE);

                    // Only text longer than 40 characters is collapsed, so substring(0, 40) cannot
                    // go out of range. A 55-character text shows its first 40 characters, then
                    // "...", then the bold see-more label.
                    if (content.getLongText().length() > 40) {
                        // A one-element array lets the click lambda flip the expanded state across
                        // clicks. It starts as true.
                        final boolean[] expand = {true};
                        String longTextShort = content.getLongText().substring(0, 40);
                        String seeMore = "<b>" + Utility.getLocalizedString(context, "label_see_more", R.string.label_see_more) + "</b>";
                        longTextShort = longTextShort.concat("...").concat(seeMore);
                        // The flags overload of Html.fromHtml exists only from API 24. Older
                        // devices use the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            holder.extraInfoText.setText(Html.fromHtml(longTextShort, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            holder.extraInfoText.setText(Html.fromHtml(longTextShort));
                        }

                        holder.extraInfoText.setOnClickListener(view -> toggleDescription(expand, content, holder, story, view));
                    } else {
                        holder.extraInfoText.setText(content.getLongText());
                        // The listener is cleared so a recycled holder doesn't keep a toggle from
                        // a previously bound long text.
                        holder.extraInfoText.setOnClickListener(null);
                    }
                } else {
                    holder.extraInfoText.setVisibility(View.GONE);
                }

                if (content.isContentFlag()) {
                    holder.joinCard.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.joinCard.setVisibility(View.VISIBLE);
                    holder.tickIcon.setVisibility(View.GONE);
                    holder.joinCardText.setText(Utility.getLocalizedString(context, "str_join_short", R.string.str_join_short));
                }

                if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                    // The first media whose item type is "generic" supplies the image. With no
                    // match, the image is cleared instead of loaded.
                    String imgUrl = "";
                    for (Media media : content.getMediaList()) {
                        if (!TextUtils.isEmpty(media.getItemType()) && TextUtils.equals(media.getItemType(), "generic")) {
                            imgUrl = media.getImgUrl();
                            break;
                        }
                    }
                    String finalImgUrl = imgUrl;
                    if (!TextUtils.isEmpty(finalImgUrl)) {
                        // The start time is taken when the request is built, so the reported
                        // duration covers the whole load.
                        final long startTime = System.currentTimeMillis();
                        RequestListener<Drawable> glideRequestListener = new RequestListener<Drawable>() {
                            @Override
                            public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // Both branches report "failure". They differ only in whether the
                                // exception is passed on.
                                if (e != null) Utility.reportLoadEvent(context, finalImgUrl, (endTime - startTime), "failure", e);
                                else Utility.reportLoadEvent(context, finalImgUrl, (endTime - startTime), "failure", null);
                                // The image is cleared on failure so a recycled holder doesn't
                                // keep the previous card's picture.
                                holder.imageView.setImageDrawable(null);
                                return false;
                            }

                            @Override
                            public boolean a(Drawable resource, Object model, Target<Drawable> target,
                                             DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(context, finalImgUrl, (endTime - startTime), "success", null);
                                return false;
                            }
                        };

                        Glide.u(context)
                                .v(finalImgUrl)
                                .r0(glideRequestListener)
                                .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                                .a0(Priority.HIGH)
                                .c()
                                .F0(holder.imageView);
                    } else {
                        holder.imageView.setImageDrawable(null);
                    }
                } else {
                    holder.imageView.setImageDrawable(null);
                }

                holder.cardLayout.setOnClickListener(view -> openChannelFromSearch(story, content, view));
            } else {
                // With no contents, the click listener is removed so a recycled card can't open a
                // previous result's channel.
                holder.cardLayout.setOnClickListener(null);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Loads media into the view, sized from ImageInfo, on a randomly colored background. Without a
     * URL, only the color is loaded.
     */
    public void loadMediaImage(Media media, ImageView imageView) {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().b(true).a();
        // Both dimensions stay 0 when the media has no ImageInfo.
        int imageWidth = 0;
        int imageHeight = 0;
        ImageInfo imageInfo = media.getImageInfo();
        if (imageInfo != null) {
            imageWidth = imageInfo.getImageWidth();
            imageHeight = imageInfo.getImageHeight();
        }

        // nextInt(4) returns 0 to 3, one index per cardColors entry. A new Random is made on every
        // call, so the same card can get a different color each time it is bound.
        int randomCardColor = new Random().nextInt(4);
        GradientDrawable cardColor = new GradientDrawable();
        cardColor.setColor(Color.parseColor(cardColors[randomCardColor]));
        // The width and height stay 0 when the media has no ImageInfo, so the colored drawable
        // then has no intrinsic size.
        cardColor.setSize(imageWidth, imageHeight);

        RequestBuilder<Drawable> reqPlaceholder = Glide.u(context)
                .s(cardColor);


        RequestBuilder<Drawable> req;
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            final long startTime = System.currentTimeMillis();
            RequestListener<Drawable> glideRequestListener = new RequestListener<Drawable>() {
                @Override
                public boolean l(GlideException e, Object model, Target<Drawable> target,
                                 boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    // The URL is rebuilt from the media in each callback, so the reported URL is
                    // the one that was requested.
                    if (e != null) Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), (endTime - startTime), "failure", e);
                    else Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), (endTime - startTime), "failure", null);
                    return false;
                }

                @Override
                public boolean a(Drawable resource, Object model, Target<Drawable> target,
                                 DataSource dataSource, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), (endTime - startTime), "success", null);
                    return false;
                }
            };

            req = Glide.u(context)
                    .t(Uri.parse(Utility.getResizedImageUrl(media)))
                    .r0(glideRequestListener)
                    .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(options))
                    .X(imageWidth, imageHeight)
                    .X0(reqPlaceholder)
                    .a0(Priority.LOW)
                    .k(cardColor);
        } else {
            // With no image URL, only the colored drawable is loaded, at the same size.
            req = Glide.u(context)
                    .s(cardColor)
                    .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(options))
                    .X(imageWidth, imageHeight);
        }

        req.F0(imageView);
    }

    /**
     * Shows the one-time channel-on-story tooltip under the channel name of a published story,
     * when that name is visible.
     */
    @Override
    public void onBindTextStory(
            BaseViewHolder holder,
            Story story
    ) {
        try {
            // The tooltip needs all of these: not yet shown, a published-story holder, and channel
            // info with a deeplink that is visible. Otherwise this method does nothing.
            if (!PreferenceManager.getChannelOnStoryTooltip() && holder instanceof PublishedStoryViewHolder && story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink()) && story.getChannelInfo().isVisible()) {
                View layout = ((PublishedStoryViewHolder) holder).binding.headerLayout.findViewById(R.id.old_header);
                // When the old header is hidden, the tooltip is still marked as shown and the
                // pending flag is cleared. The tooltip is then used up without ever appearing.
                if (layout.getVisibility() != View.VISIBLE) {
                    Constants.channelTooltipPending = false;
                    PreferenceManager.markChannelOnStoryTooltipShown();
                    return;
                }
                View channelName = ((PublishedStoryViewHolder) holder).binding.headerLayout.findViewById(R.id.channel_name);
                // When the channel name view is missing, nothing is marked, so the tooltip can be
                // tried again on a later bind.
                if (channelName != null) {
                    Rect offsetViewBounds = new Rect();
                    channelName.getGlobalVisibleRect(offsetViewBounds);
                    // The value passed is the sum of both edges, which is twice the horizontal
                    // midpoint of the channel name. For example, left 100 and right 300 give 400,
                    // not 200. Any change here must match how HomePageTooltipPopupWindow reads its
                    // position argument.
                    int center = offsetViewBounds.right + offsetViewBounds.left;

                    TooltipClickAction tooltipClickAction = (text) -> clickChannelName(holder, text);

                    PopupWindow popupWindow = new HomePageTooltipPopupWindow(Utility.getAppCompatActivity(channelName.getContext()), center, "channel_on_story", tooltipClickAction);
                    // The popup spans the full width and wraps its height.
                    popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The popup is anchored directly below the channel name with no offset.
                    popupWindow.showAsDropDown(channelName, 0, 0, 0);
                    // Both flags are set only after the popup is shown, so it appears at most once
                    // per preference state.
                    Constants.channelTooltipPending = false;
                    PreferenceManager.markChannelOnStoryTooltipShown();
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
