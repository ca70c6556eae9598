package news.circle.circle.view.adapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.databinding.PublishedStoryItemBinding;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.creation.CloseJobRequest;
import news.circle.circle.repository.networking.model.creation.JobAttributes;
import news.circle.circle.repository.networking.model.creation.create.CreateResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.InfoPagerViewHolder;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds the story feed and applies story-level changes pushed to it, such as replaced stories and
 * generated channel share links.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder>
        implements GridViewListLayout.OnItemClickListener2,
        Dispatcher<Story> {

    /**
     * Most images shown in a card's grid; larger sets show a "+N" count over the last tile.
     */
    private static final int MAX_GRID_COUNT = 5;
    /**
     * Delay in milliseconds between automatic banner page advances.
     */
    private static final int BANNER_DELAY = 3500;
    /**
     * Marks that no position is selected. Plus one, it also serves as the top-of-list insert index
     * in removeStory.
     */
    private static final int NO_SELECTION = -1;

    public RecyclerView recyclerView;
    public ExecutorService executor;
    public CardClickListener cardClickListener;
    public CompositeDisposable disposables;
    public List<Target<Drawable>> drawableTargets;
    public boolean flag;
    public int selectedPosition = NO_SELECTION;
    /**
     * Placeholder colors picked at random in loadImageWithPlaceholder; keep the count in step with
     * the bound used there.
     */
    public String[] cardColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public Context context;
    public CircleService circleService;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public ProxyStoryListAdapter proxyStoryListAdapter;
    public List<Story> stories;
    public Story currentStory;
    public CompositeDisposable avatarRequest;
    public CompositeDisposable audioDisposable;

    public void bindMediaGrid(PublishedStoryItemBinding publishedStoryItemBinding, int size,
                               ArrayList<Media> medias, Story story) {
        // Each case reads medias by index, so medias must hold at least min(size, 5) items. A
        // shorter list throws, is logged below, and leaves the remaining tiles of that case
        // unbound.
        try {
            switch (size) {
                case 2:
                    publishedStoryItemBinding.storyCard.findViewById(R.id.just_2_img).setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.one_2).setTag(R.id.media_layout, medias.get(0).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.two_2).setTag(R.id.media_layout, medias.get(1).getId());
                    loadImage(medias.get(0), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.one_2), story, 0);
                    loadImage(medias.get(1), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.two_2), story, 0);
                    break;
                case 3:
                    publishedStoryItemBinding.storyCard.findViewById(R.id.just_3_img).setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.one_3).setTag(R.id.media_layout, medias.get(0).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.two_3).setTag(R.id.media_layout, medias.get(1).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.three_3).setTag(R.id.media_layout, medias.get(2).getId());
                    loadImage(medias.get(0), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.one_3), story, 0);
                    loadImage(medias.get(1), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.two_3), story, 0);
                    loadImage(medias.get(2), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.three_3), story, 0);
                    break;
                case 4:
                    publishedStoryItemBinding.storyCard.findViewById(R.id.just_4_img).setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.one_4).setTag(R.id.media_layout, medias.get(0).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.two_4).setTag(R.id.media_layout, medias.get(1).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.three_4).setTag(R.id.media_layout, medias.get(2).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.four_4).setTag(R.id.media_layout, medias.get(3).getId());
                    loadImage(medias.get(0), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.one_4), story, 0);
                    loadImage(medias.get(1), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.two_4), story, 0);
                    loadImage(medias.get(2), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.three_4), story, 0);
                    loadImage(medias.get(3), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.four_4), story, 0);
                    break;
                case 5:
                    publishedStoryItemBinding.storyCard.findViewById(R.id.just_5_img).setVisibility(View.VISIBLE);
                    // Case 5 and default share the just_5_img views. A recycled card last bound
                    // with more than five images would otherwise keep its overlay and "+N" label.
                    publishedStoryItemBinding.storyCard.findViewById(R.id.alpha_5).setVisibility(View.GONE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.extra_count).setVisibility(View.GONE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.one_5).setTag(R.id.media_layout, medias.get(0).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.two_5).setTag(R.id.media_layout, medias.get(1).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.three_5).setTag(R.id.media_layout, medias.get(2).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.four_5).setTag(R.id.media_layout, medias.get(3).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.five_5).setTag(R.id.media_layout, medias.get(4).getId());
                    loadImage(medias.get(0), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.one_5), story, 0);
                    loadImage(medias.get(1), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.two_5), story, 0);
                    loadImage(medias.get(2), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.three_5), story, 0);
                    loadImage(medias.get(3), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.four_5), story, 0);
                    loadImage(medias.get(4), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.five_5), story, 0);
                    break;
                default:
                    // Sizes above MAX_GRID_COUNT reuse the five-tile layout and show the hidden
                    // count on the overlay. For example, size 8 shows the first five images and
                    // "+3".
                    publishedStoryItemBinding.storyCard.findViewById(R.id.just_5_img).setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.alpha_5).setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.extra_count).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) publishedStoryItemBinding.storyCard.findViewById(R.id.extra_count)).setText("+" + (size - MAX_GRID_COUNT));
                    publishedStoryItemBinding.storyCard.findViewById(R.id.one_5).setTag(R.id.media_layout, medias.get(0).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.two_5).setTag(R.id.media_layout, medias.get(1).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.three_5).setTag(R.id.media_layout, medias.get(2).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.four_5).setTag(R.id.media_layout, medias.get(3).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.five_5).setTag(R.id.media_layout, medias.get(4).getId());
                    loadImage(medias.get(0), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.one_5), story, 0);
                    loadImage(medias.get(1), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.two_5), story, 0);
                    loadImage(medias.get(2), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.three_5), story, 0);
                    loadImage(medias.get(3), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.four_5), story, 0);
                    loadImage(medias.get(4), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.five_5), story, 0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts automatic paging for a banner pager. The first advance comes after 2 seconds, and
     * after that each page change schedules the next advance.
     */
    public final void setupPagerAutoScroll(InfoPagerViewHolder holder, int pageCount) {
        try {
            holder.infoPager.c(new ViewPager.OnPageChangeListener() {
                // Moves to the next page, wrapping back to the first one after the last
                public static void scrollToNext(int position, int pageCount, InfoPagerViewHolder holder) throws Exception {
                    // Wraps at the end: with pageCount 3, position 0 goes to 1, 1 goes to 2, and 2
                    // goes back to 0. A position past lastIndex, or a pageCount of 0, moves
                    // nothing.
                    int lastIndex = pageCount - 1;
                    try {
                        if (position < lastIndex) {
                            holder.infoPager.setCurrentItem(position + 1, true);
                        } else if (position == lastIndex) {
                            holder.infoPager.setCurrentItem(0, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void P0(int position) {
                    try {
                        // The old holder is disposed and a fresh one created before the new delay
                        // is added. Each page change then restarts the BANNER_DELAY wait instead
                        // of queueing another advance beside an earlier one.
                        StoryListAdapter.getPrimaryHandle(StoryListAdapter.this).dispose();
                        StoryListAdapter.setPrimaryHandle(StoryListAdapter.this, new CompositeDisposable());
                        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.i(BANNER_DELAY, TimeUnit.MILLISECONDS)
                                .h(io.reactivex.schedulers.Schedulers.c())
                                .d(io.reactivex.android.schedulers.AndroidSchedulers.a())
                                .e(() -> scrollToNext(position, pageCount, holder));
                        StoryListAdapter.getPrimaryHandle(StoryListAdapter.this).a(disposable);
                        // The indicator is 1-based, so position 0 of 4 pages shows as page 1.
                        Commons.INSTANCE.setPageIndicator(position + 1, pageCount, holder.indicatorLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void H0(int state) {

                }
            });
            // The first advance waits 2 seconds, not BANNER_DELAY. It is held in audioDisposable,
            // apart from the handle that page changes reset.
            io.reactivex.disposables.Disposable firstDisposable = io.reactivex.Completable.i(2L, TimeUnit.SECONDS)
                    .h(io.reactivex.schedulers.Schedulers.c())
                    .d(io.reactivex.android.schedulers.AndroidSchedulers.a())
                    .e(() -> advancePager(holder, pageCount));
            try {
                audioDisposable.dispose();
                audioDisposable = new CompositeDisposable();
                audioDisposable.a(firstDisposable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void replaceText(String channelId, String deffered) {
        try {
            // Every story whose channel id matches is updated and redrawn, not only the first.
            // Stories without channel info or a share object are skipped.
            for (Story story : stories) {
                if (story.getChannelInfo() != null && story.getChannelInfo().getChannelShare() != null) {
                    String id = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
                    if (!TextUtils.isEmpty(id)) {
                        if (id.equals(channelId)) {
                            story.getChannelInfo().getChannelShare().setGenerated(true);
                            story.getChannelInfo().getChannelShare().setDeferredDeeplink(deffered);
                            notifyItemChanged(stories.indexOf(story));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void closeJob(Story story, androidx.appcompat.app.AlertDialog alertDialog, Context context) {
        try {
            CloseJobRequest closeJobRequest = new CloseJobRequest();
            JobAttributes jobAttributes = new JobAttributes();
            jobAttributes.setJobStatus("closed");
            closeJobRequest.setInfoAttributes(jobAttributes);
            // A Retrofit Call can be executed only once, so the call is cloned before it is
            // enqueued.
            circleService.closeJobStory(story.getStoryID(), closeJobRequest).clone().enqueue(new Callback<CreateResponse>() {
                @Override
                public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                    try {
                        // The dialog is dismissed first on both success and failure, so it does
                        // not stay open after a response.
                        if (alertDialog != null && alertDialog.isShowing())
                            alertDialog.dismiss();
                        // A null body or an isSuccess of false counts as failure and only shows
                        // the retry toast.
                        if (response.body() != null && response.body().isSuccess()) {
                            // The local status update has its own try, so a failure there still
                            // lets the broadcast and the follow-up call run.
                            try {
                                story.getPolishedInfoAttributes().A("closed");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent("close_job_status");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("story", story);
                            intent.putExtras(bundle);
                            context.sendBroadcast(intent);
                            StoryListAdapter.invokeStoryContext(StoryListAdapter.this, context);
                        } else {
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreateResponse> call, Throwable throwable) {
                    try {
                        if (alertDialog != null && alertDialog.isShowing())
                            alertDialog.dismiss();
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadImageWithPlaceholder(Media media, AppCompatImageView imageView, Story story) {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()
                .b(true)
                .a();

        // Width and height stay 0 when the media has no image info, so the placeholder is then
        // sized 0 by 0.
        int width = 0, height = 0;
        if (media.getImageInfo() != null) {
            width = media.getImageInfo().getImageWidth();
            height = media.getImageInfo().getImageHeight();
        }


        // The bound 4 must equal the length of cardColors. Adding a color without changing it
        // leaves the new color unused, and removing one can throw.
        int rnd = new Random().nextInt(4);

        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(Color.parseColor(cardColors[rnd]));
        gradientDrawable.setSize(width, height);

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(gradientDrawable);
        boolean imgAvailable = !TextUtils.isEmpty(media.getUrl());
        if(imgAvailable){
            RequestBuilder<Drawable> requestBuilder1 = Glide.with(context).load(media.getUrl());

            requestBuilder1.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(options)).override(width,height)
                    .X0(requestBuilder)
                    .priority(Priority.LOW)
                    .k(gradientDrawable)
                    .into(imageView);
        }
        else {
            Glide.with(context).load(gradientDrawable).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(options)).override(width,height).into(imageView);
        }
    }


    public final void setFirstContentFlag(Story story, boolean flag){
        // Only the first content carries the flag; null or empty contents leave the story
        // unchanged.
        if(story.getContents() != null && story.getContents().size() > 0)
            ((Content) story.getContents().get(0)).setContentFlag(flag);
    }

    /**
     * Despite the name, this replaces the story with the same id, or fills the last view type 84
     * slot, or inserts at the top; it never takes a story out.
     */
    @Override
    public void removeStory(Story str) {
        try {
            // A story with an empty id changes nothing in the list; only the hand animation is
            // hidden.
            if (!TextUtils.isEmpty(str.getStoryID())) {
                boolean isUpdated = false;
                int index = 0;
                try {
                    // Any selection is cleared before the list is changed, and a failure here does
                    // not stop the update.
                    clearSelection();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                for (Story story : stories) {
                    // Stories with empty ids are skipped, and the loop stops at the first id
                    // match.
                    if (!TextUtils.isEmpty(story.getStoryID())) {
                        if (story.getStoryID().equals(str.getStoryID())) {
                            index = stories.indexOf(story);
                            isUpdated = true;
                            Log.d("3rc3fr: ", "inside find and update str.getStoryID(): " + story.getStoryID());
                            Log.d("3rc3fr: ", "inside find and update story.getStoryID(): " + str.getStoryID());
                            Log.d("3rc3fr: ", "inside find and update index: " + index);
                            break;
                        }
                    }
                }
                if(isUpdated){
                    try {
                        // Only a replacement of a matched story sends the scroll-to-top broadcast.
                        Intent intent = new Intent("scroll_app_bar_to_top");
                        context.sendBroadcast(intent);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        stories.set(index, str);
                        notifyItemChanged(index);
                        scrollToPosition(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    boolean isUpdated2 = false;
                    int index2 = 0;
                    // The last story of view type 84 gets replaced, if there is one
                    try {
                        for (Story story: stories) {
                            if (story.getViewType()!= null && story.getViewType()== 84){
                                index2 = stories.indexOf(story);
                                isUpdated2 = true;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if (isUpdated2) {
                        stories.set(index2, str);
                        notifyItemChanged(index2);
                    }
                    else {
                        try {
                            // NO_SELECTION+1 is index 0, so a story with no id match and no view
                            // type 84 slot is inserted at the top of the list. Changing
                            // NO_SELECTION would move this insert point too.
                            stories.add(NO_SELECTION+1, str);
                            notifyItemInserted(NO_SELECTION+1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            hideHandAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void collapseView(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view is set GONE rather than left at height 0.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Height shrinks linearly from initialHeight; for example, 300 px becomes 150
                    // px at time 0.5.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    public final void updateFollowState(Story story, boolean followsWriter, String publisherId) {
        try {
            // Both branches send the same request shape for the same profile and differ only in
            // the action. They send "followers" to follow, and "unfollow" when the writer is
            // already followed.
            if (!followsWriter) {
                news.circle.circle.repository.networking.model.activity.Action followAction = new news.circle.circle.repository.networking.model.activity.Action();
                followAction.setValue("followers");

                ActivityRequest activityRequest = new ActivityRequest();
                activityRequest.setAction(followAction);

                ActivityObject followActivityObject = new ActivityObject();
                followActivityObject.setType("profiles");
                // The request carries only the first underscore segment of publisherId, while the
                // result handlers get the full publisherId.
                followActivityObject.setValue(Utility.firstUnderscoreSegment(publisherId));

                activityRequest.setObject(followActivityObject);

                circleService.createActivityObservable(activityRequest)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.c())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.a())
                        .subscribe(activityResponse -> {
                            onFollowSuccess(story, publisherId, activityResponse);
                        }, throwable -> {
                            onFollowError(story, throwable);
                        });
            } else {
                news.circle.circle.repository.networking.model.activity.Action followAction = new news.circle.circle.repository.networking.model.activity.Action();
                followAction.setValue("unfollow");

                ActivityRequest activityRequest = new ActivityRequest();
                activityRequest.setAction(followAction);

                ActivityObject followActivityObject = new ActivityObject();
                followActivityObject.setType("profiles");
                followActivityObject.setValue(Utility.firstUnderscoreSegment(publisherId));

                activityRequest.setObject(followActivityObject);

                circleService.createActivityObservable(activityRequest)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.c())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.a())
                        .subscribe(activityResponse -> {
                            onUnfollowSuccess(story, publisherId, activityResponse);
                        }, throwable -> {
                            onUnfollowError(story, throwable);
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
