package news.circle.circle.view.adapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.StoryEditDeleteListener;
import news.circle.circle.interfaces.TrendingNewsListener;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.viewholder.NotifNewActivityViewHolder;
import news.circle.circle.view.viewholder.TrendingCircleViewHolder;
import news.circle.circle.view.widget.ReportPopupWindow;
import news.circle.widget.GridViewListLayout;

/**
 * Story List adapter
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder>
        implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {
    public Context context;

    public ProxyStoryListAdapter proxyAdapter;
    public CircleService circleService;

    public CompositeDisposable compositeDisposable;
    public CompositeDisposable avatarRequest;

    public ExecutorService executor;

    public AppCompatButton actionButton;

    public int selectedPosition = -1;

    public ViewPager2 viewPager;
    public RecyclerView recyclerView;

    public String searchQuery = "";
    public List<Story> stories;

    public String logTag = StoryListAdapter.class.getName() + ": ";

    public CardClickListener cardClickListener;
    public boolean isBound = false;

    public String[] cardColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};

    public ClevertapRepository clevertapRepository;

    public HashSet<String> stringSet;

    // Shows the media layout that fits the number of media items
    public void bindMediaGrid(CreationStoryViewHolder baseStoryViewHolder, int size, ArrayList<Media> mediaList, Story story, boolean clickable) {
        // The size argument decides which layout is used. mediaList must hold at least min(size,
        // 5) items, or get() throws IndexOutOfBoundsException. Any size outside 0 to 5, negative
        // values included, takes the default branch, and that branch reads five items.
        switch (size) {
            case 0:
                baseStoryViewHolder.mediaImage0.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage1.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage2.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage3.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage4.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage5.setVisibility(View.GONE);

                baseStoryViewHolder.mediaFrame.setVisibility(View.GONE);
                baseStoryViewHolder.blurFrame.setVisibility(View.GONE);
                baseStoryViewHolder.mergedImage2.setVisibility(View.GONE);
                break;

            case 1:
                baseStoryViewHolder.mediaImage0.setVisibility(View.VISIBLE);
                baseStoryViewHolder.mediaImage1.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage2.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage3.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage4.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage5.setVisibility(View.GONE);

                baseStoryViewHolder.mediaFrame.setVisibility(View.GONE);
                baseStoryViewHolder.blurFrame.setVisibility(View.GONE);
                baseStoryViewHolder.mergedImage2.setVisibility(View.GONE);

                loadImage(mediaList.get(0), baseStoryViewHolder.mediaImage0, story, 0);
                break;

            case 2:
                // From here on, each case only turns its own container on. It does not hide
                // mediaImage0 or the other containers, so a recycled holder keeps whatever an
                // earlier bind made visible.
                baseStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.twoImageContainer.setVisibility(View.VISIBLE);

                if (clickable) {
                    // Every tile gets a new listener for the same story. Each tile tells which
                    // media it holds through the id tagged under R.id.media_layout.
                    baseStoryViewHolder.imageTwo1.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageTwo1.setTag(R.id.media_layout, mediaList.get(0).getId());

                    baseStoryViewHolder.imageTwo2.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageTwo2.setTag(R.id.media_layout, mediaList.get(1).getId());
                } else {
                    // When not clickable, the listeners are removed but the R.id.media_layout tags
                    // from an earlier bind stay on the views.
                    baseStoryViewHolder.imageTwo1.setOnClickListener(null);
                    baseStoryViewHolder.imageTwo2.setOnClickListener(null);
                }

                loadImage(mediaList.get(0), baseStoryViewHolder.imageTwo1, story, 0);
                loadImage(mediaList.get(1), baseStoryViewHolder.imageTwo2, story, 0);
                break;

            case 3:
                baseStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.threeImageContainer.setVisibility(View.VISIBLE);

                if (clickable) {
                    baseStoryViewHolder.imageThree1.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageThree1.setTag(R.id.media_layout, mediaList.get(0).getId());

                    baseStoryViewHolder.imageThree2.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageThree2.setTag(R.id.media_layout, mediaList.get(1).getId());

                    baseStoryViewHolder.imageThree3.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageThree3.setTag(R.id.media_layout, mediaList.get(2).getId());
                } else {
                    baseStoryViewHolder.imageThree1.setOnClickListener(null);
                    baseStoryViewHolder.imageThree2.setOnClickListener(null);
                    baseStoryViewHolder.imageThree3.setOnClickListener(null);
                }

                loadImage(mediaList.get(0), baseStoryViewHolder.imageThree1, story, 0);
                loadImage(mediaList.get(1), baseStoryViewHolder.imageThree2, story, 0);
                loadImage(mediaList.get(2), baseStoryViewHolder.imageThree3, story, 0);
                break;

            case 4:
                baseStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.fourImageContainer.setVisibility(View.VISIBLE);

                if (clickable) {
                    baseStoryViewHolder.imageFour1.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFour1.setTag(R.id.media_layout, mediaList.get(0).getId());

                    baseStoryViewHolder.imageFour2.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFour2.setTag(R.id.media_layout, mediaList.get(1).getId());

                    baseStoryViewHolder.imageFour3.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFour3.setTag(R.id.media_layout, mediaList.get(2).getId());

                    baseStoryViewHolder.imageFour4.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFour4.setTag(R.id.media_layout, mediaList.get(3).getId());
                } else {
                    baseStoryViewHolder.imageFour1.setOnClickListener(null);
                    baseStoryViewHolder.imageFour2.setOnClickListener(null);
                    baseStoryViewHolder.imageFour3.setOnClickListener(null);
                    baseStoryViewHolder.imageFour4.setOnClickListener(null);
                }

                loadImage(mediaList.get(0), baseStoryViewHolder.imageFour1, story, 0);
                loadImage(mediaList.get(1), baseStoryViewHolder.imageFour2, story, 0);
                loadImage(mediaList.get(2), baseStoryViewHolder.imageFour3, story, 0);
                loadImage(mediaList.get(3), baseStoryViewHolder.imageFour4, story, 0);
                break;

            case 5:
                baseStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.fiveImageContainer.setVisibility(View.VISIBLE);
                // Exactly five items means no overflow. The overlay and counter are hidden because
                // a recycled holder may still show them from a larger story.
                baseStoryViewHolder.imageFiveAlpha.setVisibility(View.GONE);
                baseStoryViewHolder.extraCountText.setVisibility(View.GONE);
                if (clickable) {
                    baseStoryViewHolder.imageFive1.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive1.setTag(R.id.media_layout, mediaList.get(0).getId());

                    baseStoryViewHolder.imageFive2.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive2.setTag(R.id.media_layout, mediaList.get(1).getId());

                    baseStoryViewHolder.imageFive3.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive3.setTag(R.id.media_layout, mediaList.get(2).getId());

                    baseStoryViewHolder.imageFive4.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive4.setTag(R.id.media_layout, mediaList.get(3).getId());

                    baseStoryViewHolder.imageFive5.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive5.setTag(R.id.media_layout, mediaList.get(4).getId());
                } else {
                    baseStoryViewHolder.imageFive1.setOnClickListener(null);
                    baseStoryViewHolder.imageFive2.setOnClickListener(null);
                    baseStoryViewHolder.imageFive3.setOnClickListener(null);
                    baseStoryViewHolder.imageFive4.setOnClickListener(null);
                    baseStoryViewHolder.imageFive5.setOnClickListener(null);
                }

                loadImage(mediaList.get(0), baseStoryViewHolder.imageFive1, story, 0);
                loadImage(mediaList.get(1), baseStoryViewHolder.imageFive2, story, 0);
                loadImage(mediaList.get(2), baseStoryViewHolder.imageFive3, story, 0);
                loadImage(mediaList.get(3), baseStoryViewHolder.imageFive4, story, 0);
                loadImage(mediaList.get(4), baseStoryViewHolder.imageFive5, story, 0);
                break;

            default:
                baseStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.fiveImageContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.imageFiveAlpha.setVisibility(View.VISIBLE);
                baseStoryViewHolder.extraCountText.setVisibility(View.VISIBLE);
                // Only the first five items are drawn, and the counter shows the rest. For
                // example, 8 items gives "+3" over the fifth tile.
                baseStoryViewHolder.extraCountText.setText("+" + (size - 5));
                if (clickable) {
                    baseStoryViewHolder.imageFive1.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive1.setTag(R.id.media_layout, mediaList.get(0).getId());

                    baseStoryViewHolder.imageFive2.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive2.setTag(R.id.media_layout, mediaList.get(1).getId());

                    baseStoryViewHolder.imageFive3.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive3.setTag(R.id.media_layout, mediaList.get(2).getId());

                    baseStoryViewHolder.imageFive4.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive4.setTag(R.id.media_layout, mediaList.get(3).getId());

                    baseStoryViewHolder.imageFive5.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive5.setTag(R.id.media_layout, mediaList.get(4).getId());
                } else {
                    baseStoryViewHolder.imageFive1.setOnClickListener(null);
                    baseStoryViewHolder.imageFive2.setOnClickListener(null);
                    baseStoryViewHolder.imageFive3.setOnClickListener(null);
                    baseStoryViewHolder.imageFive4.setOnClickListener(null);
                    baseStoryViewHolder.imageFive5.setOnClickListener(null);
                }

                loadImage(mediaList.get(0), baseStoryViewHolder.imageFive1, story, 0);
                loadImage(mediaList.get(1), baseStoryViewHolder.imageFive2, story, 0);
                loadImage(mediaList.get(2), baseStoryViewHolder.imageFive3, story, 0);
                loadImage(mediaList.get(3), baseStoryViewHolder.imageFive4, story, 0);
                loadImage(mediaList.get(4), baseStoryViewHolder.imageFive5, story, 0);
                break;
        }
    }

    public void loadMediaImage(Media media, final AppCompatImageView mediaImageView, AppCompatImageView mediaImageBg) {
        final DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true).build();

        // This serialises the whole Media object with Gson on every call, before any other work is
        // done.
        Log.d("defrcr: ", "media is: "+new Gson().toJson(media, Media.class));

        ImageInfo imageInfo = media.getImageInfo();
        int imgWidth = 0;
        int imgHeight = 0;
        Activity activity;
        Display display;
        Point size;
        if (imageInfo != null) {
            imgWidth = imageInfo.getImageWidth();
            imgHeight = imageInfo.getImageHeight();

            // Calculate the aspect ratio
            float aspectRatio = (float) imgWidth / imgHeight;

            activity = Utility.getAppCompatActivity(mediaImageView.getContext());
            // When no activity can be found from the view's context, the layout params are left as
            // they were and only the image request below runs.
            if (activity != null) {
                display = activity.getWindowManager().getDefaultDisplay();
                size = new Point();
                display.getSize(size);

                // Width is the display width minus 46dp. For example, a 1080px-wide display at
                // density 3 loses 138px, which leaves 942px.
                int screenWidth = size.x - Commons.INSTANCE.dpToPxInt(46);
                // Calculate height based on aspect ratio
                int optimizedHeight = (int) (screenWidth / aspectRatio);

                // Both views get FrameLayout.LayoutParams, so they must sit directly inside a
                // FrameLayout. The image and its background get the same box so they stay aligned.
                mediaImageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, optimizedHeight));
                mediaImageBg.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, optimizedHeight));
            }
        } else {
            activity = Utility.getAppCompatActivity(mediaImageView.getContext());
            if (activity != null) {
                display = activity.getWindowManager().getDefaultDisplay();
                size = new Point();
                display.getSize(size);

                int screenWidth = size.x - Commons.INSTANCE.dpToPxInt(46);

                // Without size info, only the width is fixed. The height wraps the loaded
                // drawable, so the row can change height once the image arrives.
                mediaImageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
                mediaImageBg.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        Log.d("defrcr: ", "imgwidth is: "+imgWidth);
        Log.d("defrcr: ", "imgheight is: "+imgHeight);

        Random random = new Random();
        // The bound 4 must match the length of cardColors. A longer array would never use its
        // extra colours, and a shorter one would throw ArrayIndexOutOfBoundsException.
        int randomIndex = random.nextInt(4);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(cardColors[randomIndex]));
        // The placeholder takes the image's reported pixel size, or 0x0 when there is no
        // ImageInfo.
        drawable.setSize(imgWidth, imgHeight);

        // Final copies are needed because the request chain below captures these values.
        final int width = imgWidth;
        final int height = imgHeight;

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(drawable);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            Log.d("defrcr: ", "imgurl is: "+ media.getImgUrl());

            Log.d("defrcr: ", " optimized uri: " + Uri.parse(Utility.getResizedImageUrl(media)));

            // Timing starts before the request is built, so the reported duration covers cache
            // lookup, network and decode together.
            final long startTime = System.currentTimeMillis();
            Glide.with(context)
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            // The reported URL is the resized one that was actually requested, not
                            // media.getImgUrl().
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "success", null);

                            resource.getBounds();
                            // Returning false lets the request still deliver the image to the
                            // view. The listener only reports the event.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();

                            if (e != null) {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "failure", null);
                            }

                            // Returning false here too keeps the request's normal failure handling
                            // for the view.
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.i(options))
                    .override(width, height)
                    .X0(requestBuilder)
                    .priority(Priority.LOW)
                    .k(drawable)
                    .into(mediaImageView);
        } else {
            Log.d("defrcr: ", "here: 2");
            // With no URL, the random-colour drawable is the only thing shown, at the image's
            // reported size.
            Glide.with(context)
                    .load(drawable)
                    .transition(DrawableTransitionOptions.i(options))
                    .override(width, height)
                    .into(mediaImageView);
        }
    }

    public final void bindTrendingCircle(TrendingCircleViewHolder holder, Story item) {
        try {
            holder.heading.setText(item.getTitle());

            if (item.getStories() != null && item.getStories().size() > 0) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are made on every bind, so nothing carries over
                // from a recycled holder.
                TrendingNewsListAdapter adapter = new TrendingNewsListAdapter(item.getStories(), context);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.recyclerView.setLayoutManager(layoutManager);

                holder.recyclerView.setAdapter(adapter);
                // Nested scrolling is turned off so the inner list does not take scroll gestures
                // from the outer one.
                holder.recyclerView.setNestedScrollingEnabled(false);

                adapter.setTrendingNewsListener(new TrendingNewsListener() {

                    private void openPost(Story story, TrendingCircleViewHolder holder, String postId, String viewType, String activityType) {
                        try {
                            // The source label "discovery_widget" is passed for every post opened
                            // from this widget.
                            openStoryDetail(story, holder.heading.getContext(), postId, viewType, activityType, "discovery_widget");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTrendingStoryClick(Story story, int position) {
                        try {
                            // A tap opens only the channel deeplink, and only when one is present.
                            // Without one, the tap does nothing.
                            if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                                AppCompatActivity activity = Utility.getAppCompatActivity(holder.heading.getContext());
                                openFeedUrl(activity, story.getChannelInfo().getDeeplink());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTrendingStoryLongClick(Story story, int position) {
                        try {
                            if (!TextUtils.isEmpty(story.getDeepLink())) {
                                Uri uri = Uri.parse(story.getDeepLink());
                                List<String> paths = uri.getPathSegments();
                                // Only deep links whose first path segment is "post" are handled.
                                // The post id is the last segment, so path segments ["post",
                                // "123"] give "123".
                                if (paths != null && paths.size() > 0 && "post".equals(paths.get(0))) {
                                    String postId = paths.get(paths.size() - 1);

                                    String viewTypeParam = uri.getQueryParameter("viewType");
                                    // A missing or empty viewType query parameter falls back to
                                    // "24". activityType may stay null.
                                    String viewType = TextUtils.isEmpty(viewTypeParam) ? "24" : viewTypeParam;

                                    String activityType = uri.getQueryParameter("activityType");

                                    // Nothing happens while isBound is true.
                                    if (!isBound) {
                                        // A pending "readMore" touch point takes precedence. The
                                        // nudge is shown instead of the post, and the post is not
                                        // opened.
                                        if (Utility.hasTouchPointAction("readMore")) {
                                            Commons.INSTANCE.sendNudgeFromView(holder.heading, "readMore");
                                        } else {
                                            if (Utility.isAdAvailable("readMore")) {
                                                // The callback must be stored before the
                                                // interstitial is requested, so it is in place when
                                                // the ad flow calls it. It replaces any callback
                                                // already stored on Utility.
                                                Utility.customAdListener = () -> {
                                                    openPost(story, holder, postId, viewType, activityType);
                                                };

                                                Utility.showInterstitialForAction(Utility.getAppCompatActivity(holder.heading.getContext()), "readMore");
                                            } else {
                                                // With no ad for "readMore", the post opens right
                                                // away.
                                                openStoryDetail(story, holder.heading.getContext(), postId, viewType, activityType, "discovery_widget");
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } else {
                holder.recyclerView.setVisibility(View.GONE);
            }


            // The footer is shown only when it has a non-empty title. Otherwise it is hidden, so a
            // recycled holder does not keep an old footer.
            if (item.getFooter() != null && !TextUtils.isEmpty(item.getFooter().getTitle())) {
                holder.footerLayout.setVisibility(View.VISIBLE);
                holder.seeMoreText.setText(item.getFooter().getTitle());

                holder.footerLayout.setOnClickListener((View view) -> {
                    // The listener captures this item, so the footer opens the deeplink of the
                    // story bound last.
                    openFooterDeeplink3(item, view);
                });
            } else {
                holder.footerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindNotifMedia(NotifNewActivityViewHolder holder, int size, ArrayList<Media> mediaList, Story story) {
        // Any exception, such as a list shorter than size, is caught. The holder is then left
        // partly bound instead of crashing the list.
        try {
            switch (size) {
                case 0:
                    holder.just1Img.setVisibility(View.GONE);
                    holder.just2Img.setVisibility(View.GONE);
                    holder.just3Img.setVisibility(View.GONE);
                    holder.just4Img.setVisibility(View.GONE);
                    break;

                case 1:
                    holder.just1Img.setVisibility(View.VISIBLE);
                    holder.just2Img.setVisibility(View.GONE);
                    holder.just3Img.setVisibility(View.GONE);
                    holder.just4Img.setVisibility(View.GONE);
                    loadImage(mediaList.get(0), holder.one1, story, 0);
                    break;

                case 2:
                    holder.just1Img.setVisibility(View.GONE);
                    holder.just2Img.setVisibility(View.VISIBLE);
                    holder.just3Img.setVisibility(View.GONE);
                    holder.just4Img.setVisibility(View.GONE);

                    loadImage(mediaList.get(0), holder.one2, story, 0);
                    loadImage(mediaList.get(1), holder.two2, story, 0);
                    break;

                case 3:
                    holder.just1Img.setVisibility(View.GONE);
                    holder.just2Img.setVisibility(View.GONE);
                    holder.just3Img.setVisibility(View.VISIBLE);
                    holder.just4Img.setVisibility(View.GONE);

                    loadImage(mediaList.get(0), holder.one3, story, 0);
                    loadImage(mediaList.get(1), holder.two3, story, 0);
                    loadImage(mediaList.get(2), holder.three3, story, 0);
                    break;

                case 4:
                    holder.just1Img.setVisibility(View.GONE);
                    holder.just2Img.setVisibility(View.GONE);
                    holder.just3Img.setVisibility(View.GONE);
                    holder.just4Img.setVisibility(View.VISIBLE);
                    loadImage(mediaList.get(0), holder.one4, story, 0);
                    loadImage(mediaList.get(1), holder.two4, story, 0);
                    loadImage(mediaList.get(2), holder.three4, story, 0);
                    loadImage(mediaList.get(3), holder.four4, story, 0);
                    // The overlay and counter are hidden for exactly four items, since a recycled
                    // holder may still show them from a larger story.
                    holder.alpha4.setVisibility(View.GONE);
                    holder.extraCount.setVisibility(View.GONE);
                    break;

                default:
                    holder.just1Img.setVisibility(View.GONE);
                    holder.just2Img.setVisibility(View.GONE);
                    holder.just3Img.setVisibility(View.GONE);
                    holder.just4Img.setVisibility(View.VISIBLE);
                    holder.alpha4.setVisibility(View.VISIBLE);
                    holder.extraCount.setVisibility(View.VISIBLE);
                    // Four tiles are shown and the counter covers the rest. For example, 7 items
                    // gives "+3".
                    holder.extraCount.setText("+" + (size - 4));
                    loadImage(mediaList.get(0), holder.one4, story, 0);
                    loadImage(mediaList.get(1), holder.two4, story, 0);
                    loadImage(mediaList.get(2), holder.three4, story, 0);
                    loadImage(mediaList.get(3), holder.four4, story, 0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showStoryMenu(ReportPopupWindow popupMenu, View view) {
        try {
            // The listener is attached here. This method does not show the popup itself.
            popupMenu.setStoryEditDeleteListener(new StoryEditDeleteListener() {
                @Override
                public void onStoryEditRequested(Story story) {
                    try {
                        Commons.INSTANCE.confirmDeleteStory(view, story, circleService, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStoryDeleteRequested(Story story) {
                    try {
                        // A pending "creation" touch point takes precedence. A TransparentActivity
                        // shows the nudge instead of opening the creation screen.
                        if (Utility.hasTouchPointAction("creation")) {
                            Intent intent = new Intent(context, TransparentActivity.class);
                            // context may not be an Activity, and starting an activity from a
                            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge", "creation");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, CreationActivity.class);
                            intent.putExtra("storyID", story.getStoryID());
                            intent.putExtra("postSource", "story_edit");

                            // sourceChannel is added only when the story has channel info.
                            // Otherwise the extra is absent rather than null.
                            if (story.getChannelInfo() != null) {
                                intent.putExtra("sourceChannel", getIdFromDeeplink(story.getChannelInfo()));
                            }

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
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

    // Marks every story of the given channel as joined and refreshes it
    @Override
    public void showToast(String channelId) {
        try {
            // Null stories and stories without channel info are skipped. A story whose id from
            // getIdFromDeeplink is empty never matches, even when channelId is empty.
            for (Story story : stories) {
                if (story != null && story.getChannelInfo() != null) {
                    String id = getIdFromDeeplink(story.getChannelInfo());

                    if (!TextUtils.isEmpty(id) && id.equals(channelId)) {
                        story.getChannelInfo().setChannelJoined(true);
                        // getCreationRules() is used without a null check. Any exception ends the
                        // whole loop, so later stories of the same channel stay unchanged.
                        story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                        story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);
                        onStoryShared(story);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
