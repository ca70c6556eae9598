package news.circle.circle.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import io.reactivex.functions.Predicate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.repository.db.entities.Comments;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.custom.RxScrollListener;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.viewholder.PopularNotifViewHolder;
import news.circle.circle.view.viewholder.PostSuggestionViewHolder;
import news.circle.circle.view.viewholder.UserEducationViewHolder;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Feed adapter for stories. It binds the story layouts, runs autoplay and scroll-driven
 * highlighting, and also serves as grid click listener and story dispatcher.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    public CompositeDisposable disposables;
    public List<Story> stories;
    public Context context;
    /**
     * -1 means no row is autoplaying.
     */
    public int selectedPosition = -1;
    public String searchQuery = "";
    public CardClickListener cardClickListener;
    public ViewPager2 viewPager;
    public CompositeDisposable autoPlayDisposable;
    public RequestManager glideRequestManager;
    public CircleService circleService;
    public ProxyStoryListAdapter proxyAdapter;
    public Set<String> channelIds;
    public RecyclerView recyclerView;
    public CompositeDisposable compositeDisposable;
    public CompositeDisposable avatarRequest;
    public ClevertapRepository clevertapRepository;
    public EditProfileViewModel editProfileViewModel;
    public CompositeDisposable audioDisposable;
    public List<Target<Drawable>> drawableTargets;
    public Story currentStory;
    public HashSet<String> seenIds;

    public void setUserId(String str) {
        // The value is kept in searchQuery; no separate user id field exists.
        this.searchQuery = str;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        super.onAttachedToRecyclerView(recyclerView2);
        try {
            this.recyclerView = recyclerView2;
            // Scroll positions are held until three seconds pass with no new one. They then go
            // through three filters before highlightItem gets the pair. Only the pair's first
            // value is used, as an index into stories.
            io.reactivex.disposables.Disposable d = RxScrollListener.scrollPositionChanges(recyclerView2).observeOn(io.reactivex.schedulers.Schedulers.c()).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.a()).debounce(3L, TimeUnit.SECONDS).filter(new Predicate<Pair<Integer, Integer>>() {
                @Override
                public boolean a(Pair<Integer, Integer> integerIntegerPair) throws Exception {
                    try {
                        // Each filter catches its own exception and returns false. A stale or
                        // out-of-range index therefore drops the event.
                        if (stories.get(integerIntegerPair.first).getActivity() != null) {
                            return true;
                        }
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }).filter(new Predicate<Pair<Integer, Integer>>() {
                @Override
                public boolean a(Pair<Integer, Integer> integerIntegerPair) throws Exception {
                    try {
                        // Requires a share object on the activity. The previous filter has already
                        // required the activity itself.
                        if (stories.get(integerIntegerPair.first).getActivity().getShare() != null) {
                            return true;
                        }
                        return false;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return false;
                    }
                }
            }).filter(new Predicate<Pair<Integer, Integer>>() {
                @Override
                public boolean a(Pair<Integer, Integer> integerIntegerPair) throws Exception {
                    try {
                        // Passes only when the share flag is false, so stories whose flag is
                        // already set are never highlighted.
                        if (stories.get(integerIntegerPair.first).getActivity().getShare().isFlag()) {
                            return false;
                        }
                        return true;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return false;
                    }
                }
            }).subscribe(pair -> highlightItem(recyclerView2, pair), timber.log.Timber::b);

            // Kept in compositeDisposable so that detaching from the RecyclerView disposes this
            // subscription.
            compositeDisposable.a(d);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        try {
            // Channel IDs are saved as seen polls before any disposal, so they are stored even if
            // a later step throws.
            PreferenceManager.addSeenPolls(channelIds);
            // These three are used without null checks. If one throws, the ones after it are
            // skipped. super is still called because it sits outside the try.
            compositeDisposable.dispose();
            avatarRequest.dispose();
            audioDisposable.dispose();
            if (disposables != null) {
                disposables.dispose();
            }
            if (autoPlayDisposable != null) {
                autoPlayDisposable.d();
                autoPlayDisposable.dispose();
                // Cleared so that cancelAutoPlay and a second detach do not act on the same object
                // again.
                autoPlayDisposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void retryUpload() {
        try {
            // Clears every story and rebinds the whole list.
            stories.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Logic for autoplay
    public final void cancelAutoPlay() {
        // Stops autoplay. The playing row is reset and rebound, the autoplay subscription is
        // dropped, and pending image targets are handed back to the request manager.
        try {
            Log.d("rbgsdf: ", "cancelAutoPlay called autoPlayIndex: " + selectedPosition);

            // The index is reset only after the row is rebound, so notifyItemChanged still gets
            // the right position. If stories has shrunk below the index, the exception skips all
            // cleanup below.
            if (selectedPosition != -1) {
                stories.get(selectedPosition).setAutoPlaying(false);
                notifyItemChanged(selectedPosition);
                selectedPosition = -1;
            }

            if (autoPlayDisposable != null) {
                autoPlayDisposable.d();
                autoPlayDisposable.dispose();
                autoPlayDisposable = null;
            }

            if (drawableTargets != null) {

                if (drawableTargets.size() > 0) {
                    for (Target<Drawable> target : drawableTargets) {
                        glideRequestManager.n(target);
                    }
                }
                drawableTargets.clear();
            }
            // Set to null even when it was already empty, so the next autoplay needs a new list.
            drawableTargets = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean hasDeeplinkRoute(Content content) {
        try {
            // Any null step in the action, deeplink or route chain lands in the catch and yields
            // false, the same as an empty route.
            return !TextUtils.isEmpty(content.getAction().getDeeplink().getRoute());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //Set images inside creation stories
    public void bindCreationStoryImages(CreationStoryViewHolder creationStoryViewHolder, Story story, int size, int videoCount, List<Media> mediaList) {
        // A video wins over the image layouts: only the first media item is shown, with the play
        // icon. The size argument, not mediaList.size(), picks the layout. Indexes up to min(size,
        // 5) - 1 are read from mediaList.
        try {
            if (videoCount > 0) {
                creationStoryViewHolder.mediaImage0.setVisibility(View.VISIBLE);
                creationStoryViewHolder.playAction.setVisibility(View.VISIBLE);
                loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.mediaImage0, story);
            } else {
                creationStoryViewHolder.playAction.setVisibility(View.GONE);
                if (size == 1) {
                    creationStoryViewHolder.mediaImage0.setVisibility(View.VISIBLE);
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.mediaImage0, story);
                } else if (size == 2) {
                    // Containers are only switched on here. No branch hides a layout that was
                    // shown for an earlier item.
                    creationStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.twoImageContainer.setVisibility(View.VISIBLE);
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.imageTwo1, story);
                    loadImageWithPlaceholder(mediaList.get(1), creationStoryViewHolder.imageTwo2, story);
                } else if (size == 3) {
                    creationStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.threeImageContainer.setVisibility(View.VISIBLE);
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.imageThree1, story);
                    loadImageWithPlaceholder(mediaList.get(1), creationStoryViewHolder.imageThree2, story);
                    loadImageWithPlaceholder(mediaList.get(2), creationStoryViewHolder.imageThree3, story);
                } else if (size == 4) {
                    creationStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.fourImageContainer.setVisibility(View.VISIBLE);
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.imageFour1, story);
                    loadImageWithPlaceholder(mediaList.get(1), creationStoryViewHolder.imageFour2, story);
                    loadImageWithPlaceholder(mediaList.get(2), creationStoryViewHolder.imageFour3, story);
                    loadImageWithPlaceholder(mediaList.get(3), creationStoryViewHolder.imageFour4, story);
                } else if (size == 5) {
                    creationStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.fiveImageContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.imageFiveAlpha.setVisibility(View.GONE);
                    creationStoryViewHolder.extraCountText.setVisibility(View.GONE);
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.imageFive1, story);
                    loadImageWithPlaceholder(mediaList.get(1), creationStoryViewHolder.imageFive2, story);
                    loadImageWithPlaceholder(mediaList.get(2), creationStoryViewHolder.imageFive3, story);
                    loadImageWithPlaceholder(mediaList.get(3), creationStoryViewHolder.imageFive4, story);
                    loadImageWithPlaceholder(mediaList.get(4), creationStoryViewHolder.imageFive5, story);
                } else {
                    creationStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.fiveImageContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.imageFiveAlpha.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.extraCountText.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.extraCountText.setText("+" + (size - 5));
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.imageFive1, story);
                    loadImageWithPlaceholder(mediaList.get(1), creationStoryViewHolder.imageFive2, story);
                    loadImageWithPlaceholder(mediaList.get(2), creationStoryViewHolder.imageFive3, story);
                    loadImageWithPlaceholder(mediaList.get(3), creationStoryViewHolder.imageFive4, story);
                    loadImageWithPlaceholder(mediaList.get(4), creationStoryViewHolder.imageFive5, story);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Visibility logic for post suggestions
    public final void bindPostSuggestionImages(PostSuggestionViewHolder myViewHolder, int size, ArrayList<Media> imageList, Story story) {
        // Exactly one of the five frames is left visible, and none for size 0. There is no try
        // here, so an imageList shorter than size throws to the caller.
        if (size == 0) {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.GONE);
        } else if (size == 1) {
            myViewHolder.just1ImgFrame.setVisibility(View.VISIBLE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.GONE);
            loadImage(imageList.get(0),myViewHolder.one1Img, story,0);
        } else if (size == 2) {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.VISIBLE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.GONE);
            loadImage(imageList.get(0), myViewHolder.two2Img, story,0);
            loadImage(imageList.get(1), myViewHolder.one2Img, story,0);
        } else if (size == 3) {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.VISIBLE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.GONE);
            loadImage(imageList.get(0), myViewHolder.one3Img, story,0);
            loadImage(imageList.get(1),myViewHolder.two3Img, story,0);
            loadImage(imageList.get(2), myViewHolder.three3Img, story,0);
        } else if (size == 4) {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.VISIBLE);
            myViewHolder.just5Img.setVisibility(View.GONE);
            loadImage(imageList.get(0), myViewHolder.one4Img, story,0);
            loadImage(imageList.get(1), myViewHolder.two4Img, story,0);
            loadImage(imageList.get(2),myViewHolder.three4Img, story,0);
            loadImage(imageList.get(3),myViewHolder.four4Img, story,0);
        } else if (size == 5) {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.VISIBLE);
            myViewHolder.alpha5Img.setVisibility(View.GONE);
            myViewHolder.extraCountText.setVisibility(View.GONE);
            loadImage(imageList.get(0), myViewHolder.one5Img, story,0);
            loadImage(imageList.get(1), myViewHolder.two5Img, story,0);
            loadImage(imageList.get(2), myViewHolder.three5Img, story,0);
            loadImage(imageList.get(3), myViewHolder.four5Img, story,0);
            loadImage(imageList.get(4), myViewHolder.five5Img, story,0);
        } else {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.VISIBLE);
            myViewHolder.alpha5Img.setVisibility(View.VISIBLE);
            myViewHolder.extraCountText.setVisibility(View.VISIBLE);
            myViewHolder.extraCountText.setText("+" + (size - 5));
            loadImage(imageList.get(0), myViewHolder.one5Img, story,0);
            loadImage(imageList.get(1), myViewHolder.two5Img, story,0);
            loadImage(imageList.get(2), myViewHolder.three5Img, story,0);
            loadImage(imageList.get(3), myViewHolder.four5Img, story,0);
            loadImage(imageList.get(4), myViewHolder.five5Img, story,0);
        }
    }

    //User education methods
    public final void bindUserEducation(UserEducationViewHolder myViewHolder, Story story) {
        try {
            myViewHolder.title.setText(story.getTitle());
            myViewHolder.description.setText(story.getDescription());
            // Only the first content entry is read. The image is its first media item whose item
            // type is "generic". Without one, the image view is hidden.
            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                Content content = contents.get(0);
                List<Media> mediaList = content.getMediaList();
                String imgUrl = "";
                // A null media list throws into the catch below, after title and description are
                // already set.
                for (Media value : mediaList) {
                    if (TextUtils.equals(value.getItemType(), "generic")) {
                        imgUrl = value.getImgUrl();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    myViewHolder.image.setVisibility(View.VISIBLE);
                    final String url = imgUrl;
                    // Load time runs from just before the request is built until either callback,
                    // and it is reported with the URL.
                    final long startTime = System.currentTimeMillis();
                    com.bumptech.glide.Glide.u(context).v(imgUrl).r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            // A failure is reported as "failure" whether or not an exception came
                            // with it, and the image is cleared.
                            if (e != null)
                                Utility.reportLoadEvent(context, url, endTime - startTime, "failure", e);
                            else
                                Utility.reportLoadEvent(context, url, endTime - startTime, "failure", null);
                            myViewHolder.image.setImageDrawable(null);
                            return false;
                        }

                        @Override
                        public boolean a(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(context, url, endTime - startTime, "success", null);
                            return false;
                        }
                    }).g(DiskCacheStrategy.a).a0(com.bumptech.glide.Priority.HIGH).c().F0(myViewHolder.image);
                } else {
                    myViewHolder.image.setVisibility(View.GONE);
                }
            } else {
                myViewHolder.image.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Popular notif images methods
    public final void bindPopularNotifImages(PopularNotifViewHolder holder, int size, ArrayList<Media> imageList, Story story) {
        try {
            // Exactly one of the four frames is visible, and none for size 0.
            if (size == 0) {
                holder.imageJust1.setVisibility(View.GONE);
                holder.imageJust2.setVisibility(View.GONE);
                holder.imageJust3.setVisibility(View.GONE);
                holder.imageJust4.setVisibility(View.GONE);
            } else if (size == 1) {
                holder.imageJust1.setVisibility(View.VISIBLE);
                holder.imageJust2.setVisibility(View.GONE);
                holder.imageJust3.setVisibility(View.GONE);
                holder.imageJust4.setVisibility(View.GONE);
                loadImage(imageList.get(0), holder.imageOne1, story,0);
            } else if (size == 2) {
                holder.imageJust1.setVisibility(View.GONE);
                holder.imageJust2.setVisibility(View.VISIBLE);
                holder.imageJust3.setVisibility(View.GONE);
                holder.imageJust4.setVisibility(View.GONE);
                loadImage(imageList.get(0), holder.imageOne2, story,0);
                loadImage(imageList.get(1), holder.imageTwo2, story,0);
            } else if (size == 3) {
                holder.imageJust1.setVisibility(View.GONE);
                holder.imageJust2.setVisibility(View.GONE);
                holder.imageJust3.setVisibility(View.VISIBLE);
                holder.imageJust4.setVisibility(View.GONE);
                loadImage(imageList.get(0), holder.imageOne3, story,0);
                loadImage(imageList.get(1), holder.imageTwo3, story,0);
                loadImage(imageList.get(2), holder.imageThree3, story,0);
            } else if (size == 4) {
                holder.imageJust1.setVisibility(View.GONE);
                holder.imageJust2.setVisibility(View.GONE);
                holder.imageJust3.setVisibility(View.GONE);
                holder.imageJust4.setVisibility(View.VISIBLE);
                loadImage(imageList.get(0), holder.imageOne4, story,0);
                loadImage(imageList.get(1), holder.imageTwo4, story,0);
                loadImage(imageList.get(2), holder.imageThree4, story,0);
                loadImage(imageList.get(3), holder.imageFour4, story,0);
                holder.imageAlpha4.setVisibility(View.GONE);
                holder.extraCountText.setVisibility(View.GONE);
            } else {
                holder.imageJust1.setVisibility(View.GONE);
                holder.imageJust2.setVisibility(View.GONE);
                holder.imageJust3.setVisibility(View.GONE);
                holder.imageJust4.setVisibility(View.VISIBLE);
                holder.imageAlpha4.setVisibility(View.VISIBLE);
                holder.extraCountText.setVisibility(View.VISIBLE);
                holder.extraCountText.setText("+" + (size - 4));
                loadImage(imageList.get(0), holder.imageOne4, story,0);
                loadImage(imageList.get(1), holder.imageTwo4, story,0);
                loadImage(imageList.get(2), holder.imageThree4, story,0);
                loadImage(imageList.get(3), holder.imageFour4, story,0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Handles a deleted comment. The story whose ID matches the "parent" extra loses the
        // nested entry named by "child", and its comment total goes down by one.
        try {
            String parent = intent.getStringExtra("parent");
            String child = intent.getStringExtra("child");
            Log.d("gfhgcty: ", "commentDeleted: parent " + parent);
            Log.d("gfhgcty: ", "commentDeleted: child " + child);
            if (!TextUtils.isEmpty(parent)) {
                for (Story story : stories) {
                    if (!TextUtils.isEmpty(story.getStoryID())) {
                        // A parent counts only if its ID equals the "parent" extra and its view
                        // type is one of 24, 51, 52, 53, 56, 57 or 58. A story with the same ID
                        // but another view type is passed over, and the search goes on.
                        if (TextUtils.equals(story.getStoryID(), parent) && story.getViewType() != null && (story.getViewType() == 24 || story.getViewType() == 56 || story.getViewType() == 57 || story.getViewType() == 58 || story.getViewType() == 51 || story.getViewType() == 52 || story.getViewType() == 53)) {
                            if (story.getStories() != null && story.getStories().size() > 0) {
                                Log.d("gfhgcty: ", "parent story got: " + story.getStoryID());
                                for (Story pStory : story.getStories()) {
                                    Log.d("gfhgcty: ", "parent story children: " + pStory.getStoryID());
                                    if (!TextUtils.isEmpty(pStory.getStoryID())) {
                                        // A null "child" extra never matches. The parent is then
                                        // left unchanged, but the search still stops at it.
                                        if (child != null && child.equals(pStory.getStoryID())) {
                                            Log.d("gfhgcty: ", "parent story children: " + "matched");
                                            // The nested stories and the progress are dropped as a
                                            // whole, not just the matching child.
                                            story.setStories(null);
                                            story.setProgress(null);
                                            Comments comments = story.getComments();
                                            if (comments == null) {
                                                comments = new Comments();
                                            }
                                            int total = 0;
                                            try {
                                                // One is taken off the stored total, so "5" becomes
                                                // "4". If the total is null or not a number, total
                                                // stays 0 and "0" is written. A stored "0" becomes
                                                // "-1".
                                                total = Integer.parseInt(comments.getTotal()) - 1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            comments.setTotal("" + total);
                                            story.setComments(comments);
                                            onStoryShared(story);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Only the first matching parent story is handled
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addStoryIfAbsent(Story story) {
        // This looks for any existing story of view type 90, not for this story. The story is
        // added only when none exists, and no adapter notification follows.
        boolean isContains = false;
        for (int counter = 0; counter < stories.size(); counter++) {
            if (stories.get(counter).getViewType() == 90) {
                isContains = true;
            }
        }
        if (!isContains) {
            stories.add(story);
        }
    }

    public final boolean isPreferenceSet() {
        // True only when an access token is stored.
        return !TextUtils.isEmpty(PreferenceManager.getAccessToken());
    }

    public final void makeAdmin(String userId, androidx.appcompat.app.AlertDialog viewMoreBottomSheetDialog, Story story) {
        try {
            JoinLeaveRequest joinLeaveRequest = new JoinLeaveRequest();
            joinLeaveRequest.setAction("makeAdmin");
            joinLeaveRequest.setUserId(userId);
            // clone() gives a fresh call each time, since a Retrofit call can be enqueued only
            // once. The request always targets Constants.channelId, not a channel taken from the
            // story.
            circleService.joinOrLeaveChannel(Constants.channelId, joinLeaveRequest).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        if (response.body() != null && response.body().isSuccess()) {
                            // The dialog is dismissed on every outcome. Only a body with success
                            // set changes the role locally and refreshes the story.
                            viewMoreBottomSheetDialog.dismiss();
                            story.getProfile().setChannelRole("admin");
                            refreshStory(story);
                            Toast.makeText(context, Utility.getLocalizedString(context, "str_admin_made", R.string.str_admin_made), Toast.LENGTH_SHORT).show();
                        } else {
                            viewMoreBottomSheetDialog.dismiss();
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try {
                        viewMoreBottomSheetDialog.dismiss();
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
}
