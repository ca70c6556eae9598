/*
 * Shows a list of stories in which only those with view type 21 become banner cards, and every
 * other story gets an empty placeholder row. Binding picks the story's last "generic" media image
 * and loads it twice: first into a placeholder view, then into the visible image, whose height is
 * then animated. A failed load, or a story with no usable image, removes the story from the list.
 * Taps on the image or on the call-to-action card read that element's action and pass its deeplink
 * route to handleDeeplink. handleDeeplink sends a CleverTap event and then launches a screen
 * chosen by the first path segment. The three setters must be called before view holders are
 * created, because their values are handed to each holder and used for analytics.
 */
package news.circle.circle.view.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.DraftActivity;
import news.circle.circle.view.activities.EditProfileDetailsActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PrimeActivity;
import news.circle.circle.view.activities.ReferralActivity;
import news.circle.circle.view.activities.VideoPlayerActivity;
import news.circle.circle.view.activities.WalletActivity;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.HorizontalViewHolder;
import news.circle.circle.view.viewholder.VeryBlankViewHolder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TapCardListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Replaced by setStories and changed in place by removeStory. A list that cannot remove items
     * makes removeStory throw; that exception is caught and the row stays.
     */
    public List<Story> stories = new ArrayList<>();
    public Context context;
    /**
     * Glide request manager tied to the constructor's context; every image load in bindStory goes
     * through it.
     */
    public RequestManager requestManager;
    /**
     * Stays null until setCircleService is called. It is passed into each HorizontalViewHolder
     * when that holder is created, so a holder made before the setter call keeps the null.
     */
    public CircleService circleService;
    public ClevertapUtils clevertapUtils;
    /**
     * Used by handleDeeplink to send click events; if it is still null there, the exception is
     * caught and no navigation happens.
     */
    public ClevertapRepository clevertapRepository;

    public TapCardListAdapter(Context context) {
        this.context = context;
        this.requestManager = Glide.with(context);
    }
    
    /**
     * Handles the call-to-action card. It follows only "navigate" actions that have a non-empty
     * route, and passes isFooter true so the event is named "campaign_post_clicked". A null footer
     * or deeplink throws, and the outer catch swallows it.
     */
    private void handleFooterAction(Story story, View v){
        try {
            Action action = story.getFooter().getAction();
            if (action == null) {
                return;
            }
            if (TextUtils.equals("navigate", action.getType())) {
                Deeplink deeplink = action.getDeeplink();
                if (TextUtils.isEmpty(deeplink.getRoute())) {
                    return;
                }
                Activity activity = Utility.getAppCompatActivity(v.getContext());
                String route = deeplink.getRoute();
                handleDeeplink(activity, route, story, true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the image, using only the first content's action. An empty contents list throws
     * IndexOutOfBoundsException, which is caught. isFooter false selects the "campaign_clicked"
     * event.
     */
    private void handleContentAction(Story story, View v) {
        try {
            Action action = story.getContents().get(0).getAction();
            if (action == null) {
                return;
            }
            if (TextUtils.equals("navigate", action.getType())) {
                Deeplink deeplink = action.getDeeplink();
                if (TextUtils.isEmpty(deeplink.getRoute())) {
                    return;
                }
                Activity activity = Utility.getAppCompatActivity(v.getContext());
                String route = deeplink.getRoute();
                handleDeeplink(activity, route, story, false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Routes on the first path segment of the parsed route. For example, a path of /channel with
     * query id=42 gives pathSegmentApi "channel" and opens ChannelActivity with channelId "42". A
     * segment with no matching branch falls through to MainNewActivity.
     */
    public final void handleDeeplink(Activity activity, String route, Story story, boolean isFooter) {
        try {
            Uri deeplinkUri = Uri.parse(route);
            List<String> pathList = deeplinkUri.getPathSegments();
            // A route with no path segments returns before any analytics are sent.
            if (pathList == null || pathList.size() <= 0) {
                return;
            }
            String pathSegmentApi = pathList.get(0);
            // Fields built from the story are overlaid with the deeplink's path and query. "type"
            // is set only when the decoded path contains "newsLetter" anywhere, not only as its
            // first segment.
            HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
            eventMap.put("path", deeplinkUri.getEncodedPath());
            eventMap.put("query", deeplinkUri.getQuery());
            eventMap.put("from", "banner");
            if (deeplinkUri.getPath().contains("newsLetter")) {
                eventMap.put("type", "newsLetter");
            }
            eventMap.put("avenue", "tag_selection_page");
            eventMap.put("feedName", story.getFeedName() + "");
            eventMap.put("layout", story.getLayout() + "");
            eventMap.put("id", story.getId() + "");
            // The event is sent before any activity is started, so a click is recorded even if the
            // launch below throws.
            if (isFooter) {
                clevertapRepository.sendEvent("campaign_post_clicked", eventMap, clevertapUtils.getCleverTapId());
            } else {
                clevertapRepository.sendEvent("campaign_clicked", eventMap, clevertapUtils.getCleverTapId());
            }
            // Sent once for every branch, including branches that then start nothing because a
            // parameter is missing.
            Utility.sendActivityChangeBroadcast(activity);
            if (TextUtils.equals("browse", pathSegmentApi)) {
                String url = deeplinkUri.getQueryParameter("url");
                String label = deeplinkUri.getQueryParameter("label");
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("label", label);
                activity.startActivity(intent);
            } else if (TextUtils.equals("intent", pathSegmentApi)) {
                String deeplink = deeplinkUri.getQueryParameter("deeplink");
                String packageName = deeplinkUri.getQueryParameter("package");
                Uri uri = Uri.parse(deeplink);
                if (TextUtils.isEmpty(packageName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    Intent chooser = Intent.createChooser(intent, "");
                    activity.startActivity(chooser);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.setPackage(packageName);
                    activity.startActivity(intent);
                }
                HashMap<String, Object> intentOpenedMap = new HashMap<>();
                intentOpenedMap.put("path", deeplinkUri.getEncodedPath());
                intentOpenedMap.put("query", deeplinkUri.getQuery());
                intentOpenedMap.put("action", deeplink);
                intentOpenedMap.put("from", "feed");
                clevertapRepository.sendEvent("INTENT_OPENED", intentOpenedMap, clevertapUtils.getCleverTapId());
            } else if (TextUtils.equals("raw", pathSegmentApi)) {
                String filter = deeplinkUri.getQueryParameter("filter");
                filter = Utility.resolvePlaceholders(filter);
                String basePath = deeplinkUri.getQueryParameter("basePath");
                String name = deeplinkUri.getQueryParameter("label");

                Intent intent = new Intent(activity, PlaceHolderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
                intent.putExtra("name", name != null ? name : "");
                intent.putExtra("title", name != null ? name : "");
                intent.putExtra("id", filter);
                intent.putExtra("basePath", basePath);
                intent.putExtra("creationDeeplink", deeplinkUri.toString());
                activity.startActivity(intent);
            } else if (TextUtils.equals("draft", pathSegmentApi)) {
                Intent intent = new Intent(activity, DraftActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else if (TextUtils.equals("circleSupport", pathSegmentApi)) {
                Utility.openFreshchatHelp(activity, deeplinkUri.toString());
            } else if (TextUtils.equals("myReward", pathSegmentApi)) {
                Utility.openRewardsDeeplink(activity, deeplinkUri.toString());
            } else if (TextUtils.equals("whatsappRedirect", pathSegmentApi)) {
                Utility.openWhatsappChat(activity, deeplinkUri.toString());
            } else if (TextUtils.equals("createContent", pathSegmentApi)) {
                Utility.openCreationDeeplink(activity, deeplinkUri.toString());
            } else if (TextUtils.equals("createCircle", pathSegmentApi)) {
                Utility.openCreateChannel(activity, deeplinkUri.toString());
            } else if (TextUtils.equals("referEarn", pathSegmentApi)) {
                Intent intent = new Intent(activity, ReferralActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else if (TextUtils.equals("video", pathSegmentApi)) {
                String url = deeplinkUri.getQueryParameter("url");
                String showNudge = deeplinkUri.getQueryParameter("showNudge");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("showNudge", showNudge);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent, null);
                }
            } else if (TextUtils.equals("circleWallet", pathSegmentApi)) {
                Intent intent = new Intent(activity, WalletActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else if (TextUtils.equals("channel", pathSegmentApi)) {
                String channelId = deeplinkUri.getQueryParameter("id");
                String filter = deeplinkUri.getQueryParameter("filter");
                if (!TextUtils.isEmpty(channelId)) {
                    Intent intent = new Intent(activity, ChannelActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("filter", filter);
                    activity.startActivity(intent);
                }
            } else if (TextUtils.equals("primePlans", pathSegmentApi)) {
                Intent intent = new Intent(activity, PrimeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("primeDeeplink", route);
                activity.startActivity(intent);
            } else if (TextUtils.equals("create", pathSegmentApi)) {
                Utility.openStoryDeeplink(activity);
            } else if (TextUtils.equals("editProfile", pathSegmentApi)) {
                // Opens only for a signed-in user who has stored profile info; otherwise the tap
                // does nothing.
                if (!TextUtils.isEmpty(PreferenceManager.getAccessToken()) && PreferenceManager.getProfileInfo() != null) {
                    Intent intent = new Intent(activity, EditProfileDetailsActivity.class);
                    boolean showTooltip = deeplinkUri.getBooleanQueryParameter("image_tooltip", false);
                    intent.putExtra("image_tooltip", showTooltip);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } else if (TextUtils.equals("newsLetter", pathSegmentApi)) {
                String message = deeplinkUri.getQueryParameter("text");
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setPackage("com.whatsapp");
                Intent waIntent = Utility.resolveSharePackage(activity, sendIntent, "com.whatsapp");
                waIntent.putExtra(Intent.EXTRA_TEXT, !TextUtils.isEmpty(message) ? message : "");
                try {
                    this.context.startActivity(waIntent);
                } catch (Exception es) {
                    Toast.makeText(activity, Utility.getLocalizedString(activity, "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                }
            } else {
                // Any other segment hands the whole route to MainNewActivity as intent data.
                Intent intent = new Intent(activity, MainNewActivity.class);
                intent.setData(Uri.parse(route));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the list reference, not its contents, then triggers a full refresh.
     */
    public void setStories(List<Story> stories) {
        this.stories = stories;
        notifyDataSetChanged();
    }

    /**
     * View type 2, which comes from a story view type of 21, inflates the banner card. Every other
     * type gets a very blank row with nothing to bind.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 2:
                View horizontalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_explore, parent, false);
                holder = new HorizontalViewHolder(horizontalView, requestManager, clevertapUtils, circleService, clevertapRepository);
                break;
            default:
                View blankView = LayoutInflater.from(parent.getContext()).inflate(R.layout.very_blank_item, parent, false);
                holder = new VeryBlankViewHolder(blankView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only banner rows carry data; blank holders are left as inflated.
        if (getItemViewType(position) == 2) {
            HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) holder;
            Story story = stories.get(position);
            bindStory(horizontalViewHolder, story);
        }
    }

    /**
     * Holders are recycled, so each bind first resets the loading state. The real image is hidden
     * and cleared, while the placeholder and a looping Lottie banner are shown until the image
     * arrives. A story with no contents hides the whole layout and binds nothing else.
     */
    public final void bindStory(HorizontalViewHolder holder, Story story) {
        try {
            if (story.getContents() == null || story.getContents().size() <= 0) {
                holder.baseLayout.setVisibility(View.GONE);
            } else {
                holder.baseLayout.setVisibility(View.VISIBLE);
                holder.baseLayout.setBackgroundColor(Color.parseColor("#00000000"));
                holder.card.setVisibility(View.VISIBLE);
                holder.fakeImage.setVisibility(View.VISIBLE);
                holder.singleImage.setImageDrawable(null);
                holder.singleImage.setVisibility(View.GONE);
                holder.bannerLottie.setVisibility(View.VISIBLE);
                holder.bannerLottie.setAnimation(R.raw.banner_lottie);
                holder.bannerLottie.setRepeatCount(ValueAnimator.INFINITE);
                holder.bannerLottie.playAnimation();
                // The description is not shown as text. It is loaded as an image URL into the
                // arrow icon next to the title.
                if (TextUtils.isEmpty(story.getTitle())) {
                    holder.titleLayout.setVisibility(View.GONE);
                } else {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setText(story.getTitle());
                    if (!TextUtils.isEmpty(story.getDescription())) {
                        holder.arrowImage.setVisibility(View.VISIBLE);
                        requestManager.load(story.getDescription()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.arrowImage);
                    } else {
                        holder.arrowImage.setVisibility(View.GONE);
                    }
                }
                if (story.getFooter() == null || TextUtils.isEmpty(story.getFooter().getTitle())) {
                    holder.ctaCard.setVisibility(View.GONE);
                } else {
                    holder.ctaCard.setVisibility(View.VISIBLE);
                    holder.ctaText.setText(story.getFooter().getTitle());
                }
                // The listener is attached even when the card is hidden, so it is always replaced
                // on rebind.
                holder.ctaCard.setOnClickListener(v -> handleFooterAction(story, v));
                // Every media item of every content is scanned and later matches overwrite earlier
                // ones, so the last "generic" item wins. For example, contents [A:{generic g1},
                // B:{video, generic g2}] select g2.
                Media media = null;
                if (story.getContents() != null && story.getContents().size() > 0) {
                    for (Content content : story.getContents()) {
                        if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                            for (Media imageMedia : content.getMediaList()) {
                                if (TextUtils.equals(imageMedia.getItemType(), "generic")) {
                                    media = imageMedia;
                                }
                            }
                        }
                    }
                }
                // The disk cache strategy ALL lets the second load of the same URL into
                // singleImage be served from cache. A failure in either load removes the story.
                if (media != null && !TextUtils.isEmpty(media.getImgUrl())) {
                    Media finalSelectedMedia = media;
                    try {
                        // The image is first loaded into the placeholder view; once ready it is loaded into the visible one.
                        requestManager
                            .load(media.getImgUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                    removeStory(story);
                                    // Returning false lets Glide go on with its normal failure
                                    // handling of the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    try {
                                        holder.singleImage.setVisibility(View.VISIBLE);
                                        requestManager
                                            .load(finalSelectedMedia.getImgUrl())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .priority(Priority.HIGH)
                                            .addListener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                                    removeStory(story);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    try {
                                                        Animation scaleUpOut = AnimationUtils
                                                            .loadAnimation(context, R.anim.auto_play_image_anim);
                                                        holder.singleImage.startAnimation(scaleUpOut);
                                                        // The final height keeps the image's aspect ratio
                                                        // across the screen width less 16dp. For example,
                                                        // 1080px wide, 16dp = 48px at density 3, and a 2:1
                                                        // image give (1080 − 48) / 2 = 516px, animated up
                                                        // from 76dp.
                                                        float aspectRatio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                                                        Activity activity = Utility.getAppCompatActivity(holder.singleImage.getContext());
                                                        DisplayMetrics displayMetrics = new DisplayMetrics();
                                                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                                        int height = displayMetrics.widthPixels;
                                                        height = (int) ((height - Commons.INSTANCE.dpToPxInt(16)) / aspectRatio);
                                                        animateHeight(holder.singleImage, Commons.INSTANCE.dpToPxInt(76), height);
                                                        holder.fakeImage.setVisibility(View.GONE);
                                                        holder.bannerLottie.setVisibility(View.GONE);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        holder.fakeImage.setVisibility(View.GONE);
                                                        holder.bannerLottie.setVisibility(View.GONE);
                                                    }
                                                    return false;
                                                }
                                            }).into(holder.singleImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            })
                            .into(holder.fakeImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.singleImage.setOnClickListener(v -> handleContentAction(story, v));
                } else {
                    // With no usable image the story is dropped. The removal is posted to the
                    // view's queue so the adapter change is not notified while RecyclerView is
                    // still binding this row.
                    holder.itemView.post(() -> removeStory(story));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * indexOf matches by equals and removes only the first match. A story already removed, for
     * example by a second failure callback, is ignored.
     */
    public void removeStory(Story story) {
        try {
            int index = stories.indexOf(story);
            if (index != -1) {
                stories.remove(index);
                notifyItemRemoved(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null view type is written back into the story as -2, so later calls read a stored
        // value.
        if (stories.get(position).getViewType() == null) {
            stories.get(position).setViewType(-2);
        }
        // 21 is the only story view type that maps to the banner row (2); everything else becomes
        // -2, the blank row.
        switch (stories.get(position).getViewType()) {
            case 21:
                return 2;
            default:
                return -2;
        }
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    public void setClevertapUtils(ClevertapUtils clevertapUtils) {
        this.clevertapUtils = clevertapUtils;
    }

    public void setCircleService(CircleService circleService) {
        this.circleService = circleService;
    }

    public void setClevertapRepository(ClevertapRepository clevertapRepository) {
        this.clevertapRepository = clevertapRepository;
    }

    /**
     * Animates from start to end pixels over 400 ms, eased by the set's accelerate-decelerate
     * interpolator. Each frame is applied through applyAnimatedHeight.
     */
    public static void animateHeight(View view, int start, int end) {
        try {
            ValueAnimator anim = ValueAnimator.ofInt(start, end).setDuration(400);
            anim.addUpdateListener(valueAnimator -> applyAnimatedHeight(view, valueAnimator));
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.play(anim);
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast to Integer holds because animateHeight builds the animator with ofInt. Setting the
     * layout height and then calling requestLayout resizes the view on every frame; a view without
     * layout params throws, and the exception is caught.
     */
    public static void applyAnimatedHeight(View view, ValueAnimator animation) {
        try {
            Integer changeValue = (Integer) animation.getAnimatedValue();
            view.getLayoutParams().height = changeValue;
            view.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
