/*
 * Shows a paginated feed of stories in a RecyclerView laid out on a 12-span grid, and serves as
 * the abstract base for feed screens that supply the view model, list adapter and analytics
 * helpers through its public fields. onCreateView reads the start page from feedUrl, builds the
 * loader, quote and error views and the Rx scroll-state pipeline, and registers the local
 * broadcast receivers. onViewCreated attaches the layout manager, adapter and pagination scroll
 * listener, and onDestroyView tears all of that down again. Pages are requested through fetchPage
 * and come back either through responseHandler or through onResourceChanged, which switch between
 * list, loader, empty, error and toast states. Scroll stops drive video autoplay and view-time and
 * skipped-item analytics that are kept in preferences and sent in batches of ten.
 */
package news.circle.circle.view.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.disposables.Disposable;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.LinkPreviewResponseListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.model.LinkPreviewMetaData;
import news.circle.circle.model.quotes.QuoteItem;
import news.circle.circle.model.quotes.QuoteWrapper;
import news.circle.circle.repository.Resource;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.AbstractAnimationListener;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.InfoStorySingleton;
import news.circle.circle.utils.LinkPreview;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.adapter.BaseListAdapter;
import news.circle.circle.view.custom.RxScrollListener;
import news.circle.circle.view.viewholder.CarouselViewHolder;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import news.circle.circle.viewmodel.BasePaginatedViewModel;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;

import androidx.arch.core.util.Function;

import androidx.core.view.ViewCompat;

import io.reactivex.Completable;

/**
 * The type parameters tie the feed to a paginated view model and a list adapter. viewModel and the
 * dagger.Lazy fields are read here but not assigned in this class, so they must be set before
 * onCreate, which already calls clevertapUtils.get(); fetchPage returns early while viewModel is
 * null.
 */
public abstract class RecyclerViewFragment<TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> extends CardFragment implements Function<Intent,String>, OnActionListener {
    public static final String FRAGMENT_CLASS_NAME = Fragment.class.getName();
    /**
     * If this URL carries a "page" query parameter, onCreateView moves its value into startPage
     * and removes it, so fetchPage passes the URL and the page numbers to the view model
     * separately.
     */
    public String feedUrl;
    public String feedKey;
    /**
     * Passed to displayStories only when a first page arrives through onStoriesLoaded; memory,
     * cache and fallback results are displayed with a null tag.
     */
    public String feedTag;
    public TypeViewModel viewModel;
    /**
     * Read through get() at every use; it must be set before onCreateView, which hands state to
     * the adapter and registers receivers that call into it.
     */
    public dagger.Lazy<ListAdapter> adapter;
    /**
     * Guards against duplicate page requests: the scroll listener, refresh and retry do nothing
     * while it is true. showLoading and the LOADING resource set it; finishLoading, the ERROR and
     * SUCCESS resources and onActionToggled clear it.
     */
    public boolean isLoading = false;
    public RecyclerView recyclerView;
    public dagger.Lazy<AppExecutors> appExecutors;
    /**
     * Set to true by handleLoadError, which onRequestStarted also calls with a null error, and
     * reset to false at the end of both story callbacks of responseHandler, which decide between a
     * toast and the error state from it.
     */
    public boolean loadFailed;
    /**
     * Holds the scroll-state subscription and the delayed autoplay timers; onDestroyView disposes
     * it and sets it to null, and onCreateView creates a fresh one for the next view.
     */
    public io.reactivex.disposables.CompositeDisposable disposables6;
    /**
     * One animator shared by every loader fade; each use cancels it and replaces its update and
     * state listeners, so a new fade always takes over from a running one.
     */
    public ValueAnimator fadeAnimator;
    public boolean showFadeAnimation = true;
    /**
     * When false, stories from memory in onStoriesRefreshed and from a CACHE resource are not
     * displayed; network results are unaffected.
     */
    public boolean appendEnabled = true;
    /**
     * Next page number to request. Refresh, retry and the refresh broadcast reset it to startPage;
     * a non-empty network page in onStoriesLoaded raises it by one, and a SUCCESS resource sets it
     * from resource.count.
     */
    public int currentPage = 1;
    /**
     * First page of this feed, 1 unless feedUrl carried a "page" parameter; comparisons with
     * currentPage tell a first load from an appended one.
     */
    public int startPage = 1;
    public String feedFilter;
    /**
     * -1 means unfiltered; any other value makes fetchPage call loadFirstPage with this index
     * instead of loadNextPage.
     */
    public int filterIndex = -1;
    public String profileId;
    public String channelFilter;
    public BroadcastReceiver removeUploadingReceiver;
    public BroadcastReceiver updateDeletedStoryReceiver;
    public BroadcastReceiver followUnfollowReceiver;
    public BroadcastReceiver closeJobStatusReceiver;
    public BroadcastReceiver jobUnsubscribedReceiver;
    public BroadcastReceiver channelJoinedReceiver;
    public BroadcastReceiver tehsilTabReceiver;
    public BroadcastReceiver channelPostTabReceiver;
    public BroadcastReceiver refreshAfterUnsubscribeReceiver;
    public BroadcastReceiver setAutoPlayOffReceiver;
    public BroadcastReceiver checkAutoPlayReceiver;
    public BroadcastReceiver channelJoinedPromptReceiver;
    public BroadcastReceiver channelShareLinkReceiver;
    public BroadcastReceiver commentDeletedReceiver;
    public BroadcastReceiver uploadStoryReceiver;
    /**
     * Decides whether uploadStoryReceiver is registered in onCreateView and unregistered in
     * onDestroyView; both checks read this flag, so it must hold the same value across one view's
     * lifetime, since unregistering a receiver that was never registered throws.
     */
    public boolean hasUploadingStory;
    public boolean hasInfoStory;
    public Tab tab;
    public boolean isOwnProfile;
    public boolean isOwnActivities;
    public boolean hasOtherPosts;
    public EditProfileViewModel editProfileViewModel;
    public CreationViewModel creationViewModel;
    public dagger.Lazy<ClevertapUtils> clevertapUtils;
    public String userId;
    /**
     * Adapter position that was most visible when the feed last settled; reset to 0 whenever a
     * start page is loaded.
     */
    public int autoPlayPosition = 0;
    public Toast toast;
    /**
     * Start of the current dwell on the visible items; sendVisibleItemsTimeSpent subtracts it from
     * the time a drag begins.
     */
    public long lastIdleTime = 0;
    public NestedScrollView errorLayout;
    public LottieAnimationView errorImage;
    public AppCompatTextView errorTitle;
    public AppCompatTextView errorMessage;
    public AppCompatTextView errorCta;
    /**
     * Opaque cursor passed with every page request; set from onStoriesRefreshed and reset to 0 on
     * refresh and retry so paging starts over.
     */
    public long pageCursor = 0;
    /**
     * Visible range last reported by sendVisibleItemsTimeSpent; a drag that starts from the same
     * range sends no time-spent events.
     */
    public int lastFirstPosition = 0;
    public int lastLastPosition = 0;
    /**
     * True from a scroll stop until the next drag, so time spent is submitted once per
     * idle-to-drag change rather than for every drag state.
     */
    public boolean scrollIdle = true;
    /**
     * Visible range as of the previous scroll stop, -1 until known; sendSkippedItemsEvents
     * compares it with the new range to find items scrolled past.
     */
    public int rangeStart = -1;
    public int rangeEnd = -1;

    public View loadingLayout;

    public TextSwitcher quoteSwitcher;
    public TextSwitcher authorSwitcher;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Twelve-span grid whose span sizes come from the adapter; also used by the scroll listener,
     * carousel pausing and smooth scrolling.
     */
    public GridLayoutManager layoutManager;
    /**
     * Single-thread executor shared with the adapter; time-spent reporting runs on it, and
     * onDestroyView shuts it down.
     */
    public ExecutorService backgroundExecutor;
    /**
     * Reused for every smoothScrollTo call, with the target changed each time.
     */
    public RecyclerView.SmoothScroller smoothScroller;
    public dagger.Lazy<ClevertapRepository> clevertapRepository;
    /**
     * -1 while no load-time measurement is running; see trackLoadTime.
     */
    public long loadStartTime = -1;

    /**
     * Subclasses may return another layout, but it must contain my_recycler_view, loadingLayout,
     * quoteSwitcher, authorSwitcher and swiperefresh, which later code dereferences; the error
     * views may be missing because their lookup is wrapped in a try.
     */
    public View createRecyclerLayout(LayoutInflater inflater, ViewGroup container){
        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    /**
     * Rebuilds the URI from its scheme, authority, path and fragment plus every query parameter
     * except param; for example "feed?page=3&tab=top" with "page" becomes "feed?tab=top".
     */
    public final String removeQueryParam(Uri uri, String param) {
        Uri.Builder b = new Uri.Builder()
                .scheme(uri.getScheme())
                .authority(uri.getAuthority())
                .path(uri.getPath())
                .fragment(uri.getFragment());
        // getQueryParameterNames yields each name once and getQueryParameter returns its first
        // value, so a name repeated in the query keeps only its first value in the result.
        for (String p : uri.getQueryParameterNames()) if (!TextUtils.equals(p,param)) b.appendQueryParameter(p, uri.getQueryParameter(p));
        return b.toString();
    }


    /**
     * Applies a story edited or shared in another screen. The returned "updated_story" goes to
     * onStoryShared whenever "isUpdated" is set, and is also added to the list only while neither
     * the info nor the rating flag is set, the stored prompt count is below 3 and the adapter does
     * not already have it selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 6 || requestCode == 39204 || requestCode == 39824) && data != null && resultCode != Activity.RESULT_CANCELED) {
            Bundle bundle = data.getExtras();
            // A result without extras, or one arriving before the adapter is set, is ignored.
            if(bundle == null || adapter == null) return;
            Story story = bundle.getParcelable("updated_story");
            boolean isUpdated = bundle.getBoolean("isUpdated",false);
            if (isUpdated) {
                if (!Constants.infoShown && !Constants.ratingShown && PreferenceManager.getStoryPromptCount() < 3
                        && !adapter.get().isStorySelected(story)) {
                    this.adapter.get().addStory(story);
                }
                adapter.get().onStoryShared(story);
            }
        }
    }

    /**
     * Uses the framework move transition for shared elements on Lollipop and later, and caches the
     * CleverTap id, used as userId in every analytics event sent from this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        }
        this.userId = clevertapUtils.get().getCleverTapId();
    }

    /**
     * Builds the view in a fixed order: page settings from feedUrl, views and the loading quote,
     * the scroll-state pipeline, the fade animator, then the broadcast receivers. onViewCreated
     * runs afterwards and attaches the layout manager and adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = createRecyclerLayout(inflater, container);
        // Example: "feed?page=3&x=1" gives startPage 3 and feedUrl "feed?x=1". Without the
        // parameter startPage keeps its value; a non-numeric value makes parseInt throw, which
        // nothing here catches.
        if(!TextUtils.isEmpty(feedUrl)) {
            Uri uri = Uri.parse(feedUrl);
            String pageNumber = uri.getQueryParameter("page");
            if (!TextUtils.isEmpty(pageNumber))
                startPage = Integer.parseInt(pageNumber);
            feedUrl = removeQueryParam(uri, "page");
        }
        // Every new view starts again at startPage with an empty cursor, even if the fragment
        // instance kept older values.
        this.currentPage = startPage;
        this.pageCursor = 0;
        // A new container is needed because onDestroyView disposes the previous one and sets it to
        // null.
        this.disposables6 = new io.reactivex.disposables.CompositeDisposable();
        this.recyclerView = view.findViewById(R.id.my_recycler_view);
        // findViewById returns null for a missing view, so the failure surfaces at
        // setOnClickListener and is caught, leaving the error views unusable but the feed working.
        try {
            this.errorLayout = view.findViewById(R.id.error_layout);
            errorImage = view.findViewById(R.id.error_image);
            errorTitle = view.findViewById(R.id.error_title);
            errorMessage = view.findViewById(R.id.error_message);
            errorCta = view.findViewById(R.id.error_cta);
            errorLayout.setOnClickListener(RecyclerViewFragment::onErrorLayoutClicked);
            errorLayout.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Change animations are turned off so notifyItemChanged, used after an ad or link preview
        // loads, redraws the row without a cross-fade; the cast assumes the default item animator.
        ViewCompat.setNestedScrollingEnabled(this.recyclerView,true);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // SNAP_TO_START aligns the target item's top with the list's top, so smoothScrollTo(0)
        // after a refresh ends exactly at the first item.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // loader initialization
        loadingLayout = view.findViewById(R.id.loadingLayout);

        // The factories must be set before setCurrentText, because a TextSwitcher builds its two
        // child views through the factory.
        quoteSwitcher = view.findViewById(R.id.quoteSwitcher);
        authorSwitcher = view.findViewById(R.id.authorSwitcher);

        quoteSwitcher.setFactory(() -> createQuoteView());
        authorSwitcher.setFactory(() -> createAuthorView());

        // The same slide-in and slide-out Animation objects are shared by both switchers.
        Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);

        quoteSwitcher.setInAnimation(in);
        quoteSwitcher.setOutAnimation(out);
        authorSwitcher.setInAnimation(in);
        authorSwitcher.setOutAnimation(out);

        // The quotes asset is parsed with Gson on every view creation, and only the Malayalam and
        // Hindi lists are read from it.
        String jsonString = Utility.readAssetAsString(getContext(), "quotes.json");
        Gson gson = new Gson();
        QuoteWrapper quotesObj = gson.fromJson(jsonString, QuoteWrapper.class);

        // For "ml_IN" or "hi_IN" a random quote and author from that language are shown, with the
        // author prefixed by "-"; any other or missing language code shows the localized default
        // quote and author. An empty quote list makes nextInt throw.
        if(PreferenceManager.getLanguageCode() != null){
            switch (PreferenceManager.getLanguageCode()){
                case "ml_IN":
                    List<QuoteItem> mlQuotes = quotesObj.getMlQuotes().getQuotes();
                    QuoteItem randomQuote = mlQuotes.get(new Random().nextInt(mlQuotes.size()));
                    quoteSwitcher.setCurrentText(randomQuote.getQuote());
                    authorSwitcher.setCurrentText("-" + randomQuote.getAuthor());
                    break;
                case "hi_IN":
                    List<QuoteItem> hiQuotes = quotesObj.getHiQuotes().getQuotes();
                    QuoteItem randomQuoteHi = hiQuotes.get(new Random().nextInt(hiQuotes.size()));
                    quoteSwitcher.setCurrentText(randomQuoteHi.getQuote());
                    authorSwitcher.setCurrentText("-" + randomQuoteHi.getAuthor());
                    break;
                default:
                    quoteSwitcher.setCurrentText(Utility.getLocalizedString(getContext(), "text_quotation", R.string.text_quotation));
                    authorSwitcher.setCurrentText(Utility.getLocalizedString(getContext(), "text_author", R.string.text_author));
                    break;
            }
        } else {
            quoteSwitcher.setCurrentText(Utility.getLocalizedString(getContext(), "text_quotation", R.string.text_quotation));
            authorSwitcher.setCurrentText(Utility.getLocalizedString(getContext(), "text_author", R.string.text_author));
        }

        // distinctUntilChanged drops repeats of the same state, so onScrollStateChanged sees each
        // transition once. debounce waits until no new state has arrived for 1 second, and the
        // filter keeps only IDLE, so onFeedSettled runs once per stop lasting at least a second.
        // Errors go to timber.log.Timber::e, and after an error this subscription receives no further states.
        Disposable disposable = RxScrollListener.scrollStateChanges(recyclerView)
                .distinctUntilChanged()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // Perform scroll processing on a background thread
                .doOnNext(this::onScrollStateChanged)
                .debounce(1, TimeUnit.SECONDS)
                .filter(RecyclerViewFragment::isScrollIdle)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onFeedSettled, timber.log.Timber::e);
        // Added to the container so onDestroyView stops scroll processing when the view goes away.
        disposables6.add(disposable);

        // Fades last 1000 ms with linear alpha; start and end values and listeners are set at each
        // use.
        fadeAnimator = new ValueAnimator();
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.setDuration(1000);

        // Reacts to upload progress. With a story extra, action "reCheck" calls onStoryDeleted,
        // "findAndUpdate" calls removeStory and anything else opens the story; without one, the
        // story held by SingletonMediaUploader is opened if present.
        uploadStoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Log.d("edcv4c: ","upload story broadcast received");
                    if(intent != null && intent.getExtras() != null && intent.getExtras().getParcelable("story") != null) {
                        Log.d("edcv4c: ","upload story broadcast received: story in intent not null");
                        Story story = intent.getExtras().getParcelable("story");
                        String action = intent.getExtras().getString("action");
                        if(story != null) {
                            if(!TextUtils.isEmpty(action) && "reCheck".equals(action)) {
                                adapter.get().onStoryDeleted(story);
                            } else if (!TextUtils.isEmpty(action) && "findAndUpdate".equals(action)) {
                                adapter.get().removeStory(story);
                            } else {
                                adapter.get().openStory(story, getHostActivity());
                            }
                        }
                    } else {
                        Log.d("edcv4c: ","upload story broadcast received: story in intent null");
                        Story story = SingletonMediaUploader.getInstance().getSingleStory();
                        if(story != null){
                            Log.d("edcv4c: ","upload story broadcast received: singleton story: "+ story.getStatus());
                            adapter.get().openStory(story, getHostActivity());
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Registered only for feeds that show an uploading story; onDestroyView unregisters under
        // the same flag.
        if(getHostActivity() != null && hasUploadingStory)
            ContextCompat.registerReceiver(getHostActivity(), uploadStoryReceiver, new IntentFilter("update_uploading_story"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Creates and registers the remaining receivers; all of them call into the adapter, which
        // must already be set.
        updatedDeletedStoryReceiverInit();
        return view;
    }

    /**
     * Creates the receivers that keep rows in sync with changes made elsewhere, registers them on
     * the host activity as not exported, hands four fields to the adapter, then creates and
     * registers the follow receiver. onDestroyView unregisters the same receivers, so
     * registrations here and unregistrations there must stay paired.
     */
    private void updatedDeletedStoryReceiverInit() {
        updateDeletedStoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onStoryBroadcast(intent);
            }
        };
        closeJobStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateStoryFromIntent(intent);
            }
        };
        // A "remove_uploading_story" broadcast drops the adapter's current selection.
        removeUploadingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    adapter.get().clearSelection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Rebinds the row of the story in the broadcast; an intent without extras throws inside
        // the try and is only logged.
        jobUnsubscribedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Story story = intent.getExtras().getParcelable("story");
                    if(story != null)
                        adapter.get().bindStory(story);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Both indexes arrive as strings; a missing or non-numeric extra makes parseInt throw, so
        // no range is updated.
        channelJoinedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String storyIndex = intent.getStringExtra("storyIndex");
                    String index = intent.getStringExtra("contentIndex");
                    boolean isJoined = intent.getBooleanExtra("joined",false);
                    adapter.get().notifyRangeChanged(Integer.parseInt(storyIndex),Integer.parseInt(index),isJoined);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Scans the adapter's stories and sends "show_pointing_hand" once if any has view type 77;
        // the break stops after the first match.
        tehsilTabReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    for(Object item : adapter.get().getStories()) {
                        Story story = (Story) item;
                        if (story.getViewType() != null && story.getViewType() == 77) {
                            context.sendBroadcast(new Intent("show_pointing_hand"));
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Same scan as tehsilTabReceiver, answering with "show_creation_pointing_hand" instead.
        channelPostTabReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    for(Object item : adapter.get().getStories()) {
                        Story story = (Story) item;
                        if (story.getViewType() != null && story.getViewType() == 77) {
                            context.sendBroadcast(new Intent("show_creation_pointing_hand"));
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Builds a "refresh" Action and routes it through onActionSelected, which resets the
        // cursor and page, refetches the start page and scrolls to the top.
        refreshAfterUnsubscribeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Action action = new Action();
                    action.setType("refresh");
                    onActionSelected(action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Turning autoplay off only asks the adapter to reload its data.
        setAutoPlayOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    adapter.get().reloadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Handles a "resume" request, such as the one sendAutoPlayResume sends after a first page
        // loads, by repeating the autoplay choice that onScrollStateChanged makes at a scroll
        // stop, without the skipped-item analytics.
        checkAutoPlayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("type")) && "resume".equals(intent.getStringExtra("type"))) {
                        if (!Utility.isAutoPlayAllowed(getHostActivity()))
                            return;
                        if (recyclerView != null && recyclerView.getLayoutManager() != null && adapter != null && adapter.get().getItemCount() > 0) {
                            int firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                            int lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            int lastCompleteVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                            int mostVisibleIndex = Utility.getMostVisibleItemPosition(recyclerView);

                            adapter.get().moveItem(firstVisibleItem, lastVisibleItem);
                            if (Utility.isAutoPlayAllowed(getHostActivity())) {
                                // If the most visible story has video and is not already playing,
                                // its holder is rebound to start it.
                                int finalIndex = mostVisibleIndex;
                                Story story = adapter.get().getStoryAt(mostVisibleIndex);
                                if (Utility.findGenericVideoMedia(story) != null) {
                                    if (story != null && story.getAutoPlaying() != null && !story.getAutoPlaying()) {
                                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(finalIndex);
                                        adapter.get().onBindExtraViewHolder(finalIndex, holder);
                                    }
                                } else if (mostVisibleIndex < lastCompleteVisibleItem) {
                                    Story videoStory = null;
                                    int videoStoryIndex = -1;
                                    for (int i = mostVisibleIndex + 1; i <= lastCompleteVisibleItem; i++) {
                                        videoStory = adapter.get().getStoryAt(i);
                                        if (Utility.findGenericVideoMedia(videoStory) != null) {
                                            videoStoryIndex = i;
                                            break;
                                        }
                                    }
                                    // When the loop finds no video, videoStory still holds the
                                    // last story it checked, so the video check is repeated before
                                    // rebinding.
                                    if (videoStory != null && Utility.findGenericVideoMedia(videoStory) != null) {
                                        if (videoStory.getAutoPlaying() != null && !videoStory.getAutoPlaying()) {
                                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoStoryIndex);
                                            adapter.get().onBindExtraViewHolder(videoStoryIndex, holder);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Shows the joined-channel toast only for a non-empty channel id when the join did not
        // come from the feed.
        channelJoinedPromptReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String channelId = intent.getStringExtra("channelId");
                    boolean fromFeed = intent.getBooleanExtra("fromFeed",false);
                    if(!TextUtils.isEmpty(channelId) && !fromFeed)
                        adapter.get().showToast(channelId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Passes the channel id "cId" and the generated link "defDl" to the adapter to update the
        // matching text.
        channelShareLinkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String channelId = intent.getStringExtra("cId");
                    String deeplink = intent.getStringExtra("defDl");
                    adapter.get().replaceText(channelId, deeplink);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The whole intent is handed to the adapter, which reads its own extras.
        commentDeletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    adapter.get().handleIntent(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Without a host activity nothing is registered, yet onDestroyView unregisters whenever a
        // host activity exists at that point.
        if (getHostActivity() != null) {
            ContextCompat.registerReceiver(getHostActivity(), removeUploadingReceiver, new IntentFilter("remove_uploading_story"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), updateDeletedStoryReceiver, new IntentFilter("update_deleted_story"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), closeJobStatusReceiver, new IntentFilter("close_job_status"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), jobUnsubscribedReceiver, new IntentFilter("job_unsubscribed_action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), channelJoinedReceiver, new IntentFilter("channel_joined_from_circle_list"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), tehsilTabReceiver, new IntentFilter("tehsil_state_tab_selected"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), channelPostTabReceiver, new IntentFilter("channel_post_tab_selected"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), refreshAfterUnsubscribeReceiver, new IntentFilter("refresh_after_unsubscribe"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), setAutoPlayOffReceiver, new IntentFilter("set_auto_play_off"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), checkAutoPlayReceiver, new IntentFilter("check_for_auto_play"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), channelJoinedPromptReceiver, new IntentFilter("channel_joined_from_prompt"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), channelShareLinkReceiver, new IntentFilter("channel_share_link_generated"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getHostActivity(), commentDeletedReceiver, new IntentFilter("comment_deleted_action"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // Passes isOwnProfile, profileId, channelFilter and feedFilter to the adapter before any
        // page is loaded.
        this.adapter.get().setLoading(isOwnProfile);
        adapter.get().setTitle(profileId);
        adapter.get().showError(channelFilter);
        adapter.get().showMessage(feedFilter);
        // Updates the follow state of the profile id in the broadcast; missing extras throw inside
        // the try and are only logged.
        this.followUnfollowReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Bundle bundle = intent.getExtras();
                    String circleID = bundle.getString("profileID");
                    boolean isFollowed = bundle.getBoolean("isFollowed",false);
                    adapter.get().setStatus(circleID,isFollowed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Registered apart from the others but unregistered with them in onDestroyView.
        if (getHostActivity() != null) {
            ContextCompat.registerReceiver(getHostActivity(), followUnfollowReceiver, new IntentFilter("follow_unFollow_broadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Undoes onCreateView and onViewCreated. Carousels are paused and the scroll listener removed
     * while the list and layout manager are still attached; the animator is cancelled before its
     * listeners are removed, so an end listener of a running fade still hides the loader.
     */
    @Override
    public void onDestroyView() {
        pauseCarousels();
        removeScrollListener();
        // Uses the same flag as the registration in onCreateView.
        if(this.hasUploadingStory && getHostActivity() != null)
            getHostActivity().unregisterReceiver(uploadStoryReceiver);
        if (getHostActivity() != null) {
            getHostActivity().unregisterReceiver(removeUploadingReceiver);
            getHostActivity().unregisterReceiver(updateDeletedStoryReceiver);
            getHostActivity().unregisterReceiver(followUnfollowReceiver);
            getHostActivity().unregisterReceiver(closeJobStatusReceiver);
            getHostActivity().unregisterReceiver(jobUnsubscribedReceiver);
            getHostActivity().unregisterReceiver(channelJoinedReceiver);
            getHostActivity().unregisterReceiver(tehsilTabReceiver);
            getHostActivity().unregisterReceiver(channelPostTabReceiver);
            getHostActivity().unregisterReceiver(refreshAfterUnsubscribeReceiver);
            getHostActivity().unregisterReceiver(setAutoPlayOffReceiver);
            getHostActivity().unregisterReceiver(checkAutoPlayReceiver);
            getHostActivity().unregisterReceiver(channelJoinedPromptReceiver);
            getHostActivity().unregisterReceiver(channelShareLinkReceiver);
            getHostActivity().unregisterReceiver(commentDeletedReceiver);
        }
        this.adapter.get().retryUpload();
        // shutdown lets an already submitted time-spent task finish but accepts no new ones; a new
        // executor is created in onViewCreated.
        if(backgroundExecutor != null)
            backgroundExecutor.shutdown();
        fadeAnimator.cancel();
        // Detaching the adapter lets the list release its view holders before the view is
        // destroyed.
        recyclerView.setAdapter(null);
        fadeAnimator.removeAllListeners();
        recyclerView.removeAllViewsInLayout();
        fadeAnimator.removeAllUpdateListeners();
        // Clearing and disposing stops the scroll pipeline and pending autoplay timers; the null
        // forces onCreateView to build a new container.
        try{
            disposables6.clear();
            disposables6.dispose();
            disposables6 = null;
        }catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    /**
     * Scopes both view models to this fragment, attaches the grid and adapter and wires the
     * adapter to this fragment and the background executor. Pagination starts only once
     * addScrollListener runs at the end.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.swipeRefresh = view.findViewById(R.id.swiperefresh);
        this.editProfileViewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        this.creationViewModel = new ViewModelProvider(this).get(CreationViewModel.class);
        // The adapter's getStoryType supplies each row's span out of 12, so its values must stay
        // between 1 and 12, which GridLayoutManager requires; 12 gives a full-width row.
        layoutManager = new GridLayoutManager(getContext(), 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.get().getStoryType(position);
            }
        });
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter.get());
        // This fragment, an OnActionListener, receives the adapter's actions, such as refresh and
        // finish in onActionSelected.
        this.adapter.get().setActionListener(this);
        this.adapter.get().bindViewModels(this.editProfileViewModel,this.creationViewModel);
        this.adapter.get().setCardClickListener(this);
        // A fresh executor is needed because onDestroyView shuts down the previous one.
        this.backgroundExecutor = Executors.newSingleThreadExecutor();
        this.adapter.get().setExecutor(backgroundExecutor);
        // Only a parent FeedFragment gives its ViewPager to the adapter; other parents leave it
        // unset.
        try {
            Fragment fragment = getParentFragment();
            if(fragment instanceof FeedFragment)
                this.adapter.get().setViewPager(((FeedFragment) fragment).viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pull-to-refresh goes through onRefresh, which ignores the gesture while a load is
        // running.
        this.swipeRefresh.setOnRefreshListener(this::onRefresh);
        addScrollListener();
    }

    /**
     * Forwards every vertical delta to the static scroll listeners of the host screens, then loads
     * the next page on downward scrolls. Example: with 20 items, ceil(0.8 * 20) is 16, so the load
     * starts once item 17 is visible; with 3 items, ceil(2.4) is 3, so only reaching the last
     * item, index 2, triggers it.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView,int dx, int dy) {
            super.onScrolled(recyclerView,dx, dy);
            try {
                // Each static listener is checked for null because a screen sets it only while it
                // is shown; a failure in one is logged and skips the later listeners in this
                // block.
                if (MainNewActivity.scrollListener != null)
                    MainNewActivity.scrollListener.onScrolled(dy);
                if (ChannelActivity.scrollListener != null)
                    ChannelActivity.scrollListener.onScrolled(dy);
                if (ExploreTabbedFragment.scrollListener != null)
                    ExploreTabbedFragment.scrollListener.onScrolled(dy);
                if (ProfileFragment2.scrollListener != null)
                    ProfileFragment2.scrollListener.onScrolled(dy);
                if (ProfileFragment.scrollListener2 != null)
                    ProfileFragment.scrollListener2.onScrolled(dy);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(dy > 0) {
                int last = layoutManager.findLastVisibleItemPosition();
                if(!isLoading) {
                    int total = adapter.get().getItemCount();
                    if (last > Math.ceil(0.8 * total) || last == total - 1) {
                        // Set before fetchPage so further scroll events during the request do not
                        // fire more requests for the same page.
                        isLoading = true;
                        fetchPage(currentPage);
                    }
                }
            }
        }
    };

    public void addScrollListener() {
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    /**
     * Lets the adapter set isLoading directly, for example to pause or allow pagination.
     */
    @Override
    public void onActionToggled(Boolean value) {
        this.isLoading = value;
    }

    /**
     * Callback used by the view model for page loads. onStoriesLoaded handles normal pages,
     * onStoriesRefreshed handles results that carry a cursor, and failures are recorded through
     * handleLoadError.
     */
    public final ResponseHandler responseHandler = new ResponseHandler() {

        // A request start is treated like a failure with no error: loadFailed becomes true, the
        // uploading story is reopened and, on an empty first page, fallback stories are shown
        // until a result arrives.
        @Override
        public void onRequestStarted() {
            handleLoadError(null);
        }

        @Override
        public void onStoriesLoaded(List<Story> stories, int page, boolean fromNetwork) {
            try {
                // Paired with the call at the end: for page 1 the first call starts a measurement
                // when none is running and the second reports the elapsed time.
                trackLoadTime(page);
                // Cached results leave the loader and the refresh spinner in place because a
                // network result is still expected.
                if(fromNetwork) {
                    finishLoading();
                }
                if(stories != null && stories.size() > 0) {
                    RecyclerViewFragment.this.onStoriesLoaded();
                    // Compares with 1, not startPage, so a feed starting at a later page appends
                    // even its first result.
                    if(currentPage == 1) {
                        displayStories(stories, page, feedTag);
                        try {
                            // Sends the autoplay resume broadcast 1500 ms later on the main
                            // thread; the subscription is kept in disposables6, so destroying the
                            // view cancels it.
                            Disposable disposable = Completable.timer(1500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(() -> sendAutoPlayResume());
                            disposables6.add(disposable);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    } else
                        appendStories(stories);
                } else {
                    // The empty state appears only for a network result on page 1 that did not
                    // fail and found the adapter empty, so an empty cached result cannot hide
                    // stories that are already shown.
                    try {
                        if (currentPage == 1 && !loadFailed && fromNetwork) {
                            List<Story> history = adapter.get().getStories();
                            if (history == null || history.size() == 0)
                                showEmptyState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reopens the upload in progress after each successful load. At progress 100,
                // "update_uploading_story" is broadcast, which uploadStoryReceiver handles by
                // opening the singleton story.
                if(hasUploadingStory && !loadFailed) {
                    Story story = SingletonMediaUploader.getInstance().getSingleStory();
                    if (story != null) {
                        adapter.get().openStory(story, getHostActivity());
                        Constants.refreshNeeded = true;
                        if(story.getProgress() != null && story.getProgress() == 100 && getHostActivity() != null) {
                            Intent intent = new Intent("update_uploading_story");
                            getHostActivity().sendBroadcast(intent);
                        }
                    } else
                        adapter.get().clearSelection();
                } if(hasInfoStory && !loadFailed) {
                    Story story = InfoStorySingleton.getInstance().getStory();
                    if(story != null) {
                        adapter.get().selectStory(story);
                        InfoStorySingleton.getInstance().clear();
                    }
                }
                // Checked before currentPage is advanced, so it compares the page just requested.
                // Example: startPage 1, after the first page currentPage is 2, so the next result
                // reports its size to onItemsAppended. A null list on such a page throws here and
                // the outer catch skips the rest.
                if(currentPage != startPage) {
                    int itemsAdded = stories.size();
                    onItemsAppended(itemsAdded);
                } else {
                    autoPlayPosition = 0;
                    lastIdleTime = System.currentTimeMillis();
                }
                // Only non-empty network pages advance the counter, so a cached result and the
                // later network result for the same page use the same number.
                if(fromNetwork && stories != null && stories.size() > 0)
                    currentPage++;
                // After a failure a toast is enough while stories are shown; the full error state
                // appears only for a network result with an empty list.
                if(loadFailed) {
                    if (adapter.get().getItemCount() > 0){
                        String message = Utility.isNetworkConnected(requireContext()) ?
                                Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again) :
                                Utility.getLocalizedString(getContext(), "label_check_internet", R.string.label_check_internet);
                        // The toast is created once and reused, so its text is the message chosen
                        // the first time.
                        if(toast == null)
                            toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                        toast.show();
                    } else if(fromNetwork && adapter.get().getItemCount() == 0)
                        showErrorState();
                } else if(fromNetwork && page == -1 && adapter.get().getItemCount() > 1 && getPinnedStory() != null){
                    List<Story> pinnedFeed = new ArrayList<>();
                    pinnedFeed.add(getPinnedStory());
                    appendStories(pinnedFeed);
                }
                // The catch below also calls trackLoadTime, so a started measurement is still
                // completed when handling throws.
                trackLoadTime(page);
            } catch (Exception e) {
                e.printStackTrace();
                trackLoadTime(page);
            }
            // Reset after every result, including one whose handling threw.
            loadFailed = false;
        }

        // Sends the "check_for_auto_play" broadcast with type "resume" that checkAutoPlayReceiver
        // handles; a detached fragment makes requireActivity throw, which is caught and logged.
        private void sendAutoPlayResume() throws Exception {
            try {
                // No resume broadcast is sent while swipeRefresh.isRefreshing() is true.
                if (!swipeRefresh.isRefreshing()) {
                    Intent intent = new Intent("check_for_auto_play");
                    intent.putExtra("type", "resume");
                    requireActivity().sendBroadcast(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoriesRefreshed(List<Story> stories, boolean fromMemory,long cursor) {
            try {
                // Stored first so the next fetchPage continues from this cursor even if displaying
                // fails.
                pageCursor = cursor;
                // Memory results are skipped while appendEnabled is false or the list is empty,
                // but the spinner is still turned on.
                if (fromMemory) {
                    if (appendEnabled && stories != null && stories.size() > 0) {
                        hideLoadingAnimation();
                        displayStories(stories, currentPage, null);
                        if(hasUploadingStory) {
                            Story story = SingletonMediaUploader.getInstance().getSingleStory();
                            if (story != null) {
                                adapter.get().openStory(story, getHostActivity());
                            } else
                                adapter.get().clearSelection();
                        }
                    }
                    swipeRefresh.setRefreshing(true);
                } else {
                    // Fresh data ends the loading state even when it is empty.
                    finishLoading();
                    if (stories != null && stories.size() > 0) {
                        addStories(stories);
                        if(hasUploadingStory) {
                            Story story = SingletonMediaUploader.getInstance().getSingleStory();
                            if (story != null)
                                adapter.get().openStory(story, getHostActivity());
                            else
                                adapter.get().clearSelection();
                        }
                    } else {
                        try {
                            if (currentPage == 1 && !loadFailed) {
                                List<Story> history = adapter.get().getStories();
                                if (history == null || history.size() == 0)
                                    showEmptyState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Same failure handling as onStoriesLoaded, except that the error state needs a
                // fresh, non-memory result; after an empty fresh result with more than one item
                // listed, the pinned story is appended.
                if(loadFailed) {
                    if (adapter.get().getItemCount() > 0) {
                        String message = Utility.isNetworkConnected(requireContext()) ?
                                Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again) :
                                Utility.getLocalizedString(getContext(), "label_check_internet", R.string.label_check_internet);
                        if (toast == null)
                            toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (!fromMemory && adapter.get().getItemCount() == 0)
                        showErrorState();
                }  else if(!fromMemory && (stories == null || stories.size() == 0) && adapter.get().getItemCount() > 1 && getPinnedStory() != null ){
                    List<Story> pinnedFeed = new ArrayList<>();
                    pinnedFeed.add(getPinnedStory());
                    appendStories(pinnedFeed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadFailed = false;
        }

        // Only records the failure event; the visible response comes from the next story callback,
        // which sees loadFailed.
        @Override
        public void onRequestFailed(Throwable error) {
            handleLoadError(error);
        }

    };
    public long loadStartTimePlaceholder = -1;

    /**
     * Requests a Facebook native ad for an ad placeholder story. On success the ad is attached to
     * the story and its row redrawn; on failure the story's row is rebound and an "ad_load_failed"
     * event sent; clicks send "ad_clicked".
     */
    private void loadFacebookAd(Story story) {
        try {
            // The placement id comes from the localized string resources.
            NativeAd nativeAd = new NativeAd(requireContext(), Utility.getLocalizedString(getContext(), "fb_native_placement_id", R.string.fb_native_placement_id));
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                // The error message is appended to an empty string so a null message is sent as
                // "null" text rather than a null value.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    try {
                        adapter.get().bindStory(story);
                        HashMap<String, Object> eventData = new HashMap<>();
                        eventData.put("platform","facebook");
                        eventData.put("adType","native");
                        eventData.put("reason", adError.getErrorMessage()+"");
                        clevertapRepository.get().sendNoAuthEvent("ad_load_failed", eventData, userId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // The row is found again by story identity when the ad arrives, since its position
                // may have changed while the ad was loading.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    try {
                        story.setFbNativeAd(nativeAd);
                        int position = adapter.get().indexOfStory(story);
                        adapter.get().notifyItemChanged(position);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    try {
                        HashMap<String, Object> eventData = new HashMap<>();
                        eventData.put("platform","facebook");
                        eventData.put("adType","native");
                        clevertapRepository.get().sendEvent("ad_clicked", eventData, userId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            // MediaCacheFlag.ALL asks the SDK to cache the ad's media before reporting it as
            // loaded.
            nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                    .withAdListener(nativeAdListener)
                    .build()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFallbackAd(Story story) {
    }

    /**
     * Called for every non-empty page in onStoriesLoaded before it is displayed; empty here.
     */
    public void onStoriesLoaded() {

    }

    /**
     * Receives the number of stories in a page after the start page; empty here.
     */
    public void onItemsAppended(int itemsAdded) {

    }

    /**
     * Story appended to the end of a feed after certain network results; null means none.
     */
    public Story getPinnedStory(){
        return null;
    }

    /**
     * Stories shown when a first page fails and the list is empty; null means none.
     */
    public List<Story> getFallbackStories(){
        return null;
    }

    /**
     * Stories shown when a first page succeeds empty or the empty state has no matching tab; null
     * means none.
     */
    public List<Story> getCachedStories() {
        return null;
    }

    @Override
    public String apply(Intent intent) {
        return null;
    }

    public static void onErrorLayoutClicked(View view){
    }

    /**
     * Only type 1 is measured and calls alternate: the first records the start time, the next
     * sends FEED_LOAD_TIME with the elapsed milliseconds and the network type and clears the
     * start. Example: start at 1000, next call at 1350 sends 350. Other types leave a running
     * measurement untouched.
     */
    public final void trackLoadTime(int type) {
        if(type == 1){
            if(loadStartTime == -1)
                loadStartTime = System.currentTimeMillis();
            else {
                long loadEndTime = System.currentTimeMillis();
                long loadTime = loadEndTime - loadStartTime;
                loadStartTime = -1;
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("time",loadTime);
                eventData.put("networkType", Utility.getNetworkType(getContext()));
                clevertapRepository.get().sendEvent("FEED_LOAD_TIME", eventData, userId);
            }
        }
    }

    /**
     * Turns the spinner on before fetching; failures, such as a view that is not yet created, are
     * only logged.
     */
    public void reloadPage(int page){
        try {
            this.swipeRefresh.setRefreshing(true);
            fetchPage(page);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Starts the request for nextPage after showing the loading state; responses come back through
     * responseHandler.
     */
    public void fetchPage(int nextPage) {
        // Returns before showLoading, so a caller that already set isLoading, such as the scroll
        // listener, leaves it true.
        if(this.viewModel == null) return;
        showLoading();
        // A filter index selects loadFirstPage with that index; both calls pass the start page,
        // the requested page, the cursor and the tab.
        if(this.filterIndex!= -1)
            this.viewModel.loadFirstPage(responseHandler, this.feedUrl, this.feedKey, this.startPage, nextPage,this.filterIndex, pageCursor, this.tab);
        else
            this.viewModel.loadNextPage(responseHandler, this.feedUrl, this.feedKey, this.startPage, nextPage, pageCursor, this.tab);
    }

    public void removeScrollListener() {
        recyclerView.removeOnScrollListener(this.scrollListener);
    }

    /**
     * Resets every carousel in the visible range to its first story; needs the layout manager from
     * onViewCreated.
     */
    public void pauseCarousels(){
        if(recyclerView != null) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            for(int i = first; i <= last; i ++){
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if(holder instanceof CarouselViewHolder)
                    ((CarouselViewHolder) holder).resetToFirstStory();
            }
        }
    }

    /**
     * Does nothing before onCreateView and onViewCreated have created the scroller and the layout
     * manager.
     */
    void smoothScrollTo(int position){
        if(smoothScroller != null && layoutManager != null) {
            smoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Sends "landed_on_deleted_content" with "on" set to "profile_feed"; the reason has its own
     * try, so a story without a deletion reason is still reported without one.
     */
    public final void reportDeletedContent(Story story){
        try {
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("on", "profile_feed");
            try {
                eventData.put("reason", story.getDeletionReason().getMessage() + "");
            } catch (Exception e){
                e.printStackTrace();
            }
            clevertapRepository.get().sendEvent("landed_on_deleted_content", eventData, this.clevertapUtils.get().getCleverTapId());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dispatches string actions from the adapter. "replace_feed" must match exactly, while the
     * others only need to be contained in the action; list changes are posted to the host
     * activity's UI thread.
     */
    @Override
    public void onActionResult(String action, Object data) {
        if(TextUtils.equals(action,"replace_feed"))
            getHostActivity().runOnUiThread(() -> this.replaceFeed(data));
        else if(action.contains("append_story_below")) {
            // The story id follows the '#'; for "append_story_below#abc" the new stories go below
            // the story with id "abc". An action without '#' makes the split index fail.
            String indexString = action.split("#")[1];
            Story story = new Story();
            story.setId(indexString);
            int position = this.adapter.get().indexOfStory(story);
            List<Story> storiesToAppend = (List<Story>) data;
            // The position is looked up before posting, so it reflects the list at the time of the
            // action.
            getHostActivity().runOnUiThread(() -> this.appendStoriesBelow(storiesToAppend, position));
        }
        else if(action.contains("replace_with_ad")) {
            Story story = (Story) data;
            // A title of "facebook" selects the Facebook ad; any other title, or a null story,
            // goes to loadFallbackAd.
            if (story != null && !TextUtils.isEmpty(story.getTitle()) && "facebook".equals(story.getTitle())) {
                loadFacebookAd(story);
            } else
                loadFallbackAd(story);
        }
        else if(action.contains("get_link_meta_data")) {
            Story story = (Story) data;
            // Only the first URL found in the title is previewed; a title without one makes get(0)
            // throw.
            List<String> urls = Utility.extractUrls(story.getTitle());
            loadLinkPreview(urls.get(0), story);
        }
        else if(action.contains("feed_end_cta_deeplink")) {
            // Jumps to the top without animation, unlike smoothScrollTo.
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * On success stores the metadata on the story and redraws its row, found again by identity;
     * preview errors are ignored.
     */
    private void loadLinkPreview(String url, Story story) {
        LinkPreview linkPreview = new LinkPreview(new LinkPreviewResponseListener() {
            @Override
            public void onLinkPreviewLoaded(LinkPreviewMetaData metaData) {
                story.setLinkPreviewMetaData(metaData);
                int position = adapter.get().indexOfStory(story);
                adapter.get().notifyItemChanged(position);
            }

            @Override
            public void onLinkPreviewError(Exception error) {

            }
        });
        linkPreview.fetch(url);
    }

    /**
     * Runs retryUpload on the adapter before replacing its whole list with the given stories; data
     * must be a List of Story.
     */
    private void replaceFeed(Object data) {
        this.adapter.get().retryUpload();
        this.adapter.get().setStories((List<Story>) data, true);
    }

    /**
     * Writes stories one after another starting just below listIndex. Example: listIndex 4 with
     * two stories uses positions 5 and 6; a story that was not found, giving -1, would start at 0.
     */
    private void appendStoriesBelow(List<Story> stories, int listIndex) {
        for(int i = 0; i < stories.size(); i ++) {
            this.adapter.get().updateStoryAt(stories.get(i), listIndex+i+1);
        }
    }

    /**
     * Quote line at 18 sp, centred, with 10 dp of extra line spacing converted to pixels for this
     * display.
     */
    private View createQuoteView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 1);
        return textView;
    }

    /**
     * Author line at 18 sp, centred and bold in a fixed colour.
     */
    private View createAuthorView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(Color.parseColor("#004D91"));
        return textView;
    }

    /**
     * Chooses the empty view by tab, first match wins: inbox notifications, followed explore, own
     * posts with a learn-more action, other users' posts when hasOtherPosts is set, then
     * activities. Names are lowercased, so "Inbox" matches too; with no match cached stories are
     * shown instead.
     */
    public final void showEmptyState() {
        try {
            // Needs the tab type "notificationTopTab" and a name containing "inbox"; the animation
            // plays once and no action is shown.
            if (tab != null && TextUtils.equals("notificationTopTab", tab.getType()) && !TextUtils.isEmpty(tab.getName()) && tab.getName().toLowerCase().contains("inbox")) {
                errorLayout.setVisibility(View.VISIBLE);
                errorCta.setVisibility(View.GONE);
                errorImage.setAnimation(R.raw.empty_inbox_anim);
                errorImage.setRepeatCount(0);
                errorTitle.setText(Utility.getLocalizedString(requireActivity(), "str_no_msg", R.string.str_no_msg));
                errorMessage.setVisibility(View.GONE);
                errorImage.playAnimation();
            } else if (tab != null && TextUtils.equals("ExploreTopTab", tab.getType()) && !TextUtils.isEmpty(tab.getName()) && tab.getName().toLowerCase().contains("followed")) {
                errorLayout.setVisibility(View.VISIBLE);
                errorCta.setVisibility(View.GONE);
                errorImage.setAnimation(R.raw.empty_followed_anim);
                errorImage.setRepeatCount(0);
                errorTitle.setText(Utility.getLocalizedString(requireActivity(), "str_no_follow_head", R.string.str_no_follow_head));
                errorMessage.setVisibility(View.GONE);
                errorImage.playAnimation();
            } else if(tab != null && !TextUtils.isEmpty(tab.getName()) && tab.getName().toLowerCase().contains("posts") && isOwnProfile) {
                errorLayout.setVisibility(View.VISIBLE);
                errorMessage.setVisibility(View.VISIBLE);
                errorCta.setVisibility(View.VISIBLE);
                errorCta.setText(Utility.getLocalizedString(requireActivity(), "str_learn_more", R.string.str_learn_more));
                errorImage.setAnimation(R.raw.empty_posts_anim);
                errorImage.setRepeatCount(0);
                errorTitle.setText(Utility.getLocalizedString(requireActivity(), "str_no_self_post", R.string.str_no_self_post));
                errorMessage.setText(Utility.getLocalizedString(requireActivity(), "str_no_post_msg", R.string.str_no_post_msg));
                errorImage.playAnimation();
                errorCta.setOnClickListener(this::onEmptyCtaClicked);
            } else if(tab != null && !TextUtils.isEmpty(tab.getName()) && tab.getName().toLowerCase().contains("posts")
                    && !isOwnProfile && hasOtherPosts) {
                // Without hasOtherPosts another user's posts tab falls through to the activities
                // check and then to cached stories.
                errorLayout.setVisibility(View.VISIBLE);
                errorMessage.setVisibility(View.GONE);
                errorCta.setVisibility(View.GONE);
                errorImage.setAnimation(R.raw.empty_posts_anim);
                errorImage.setRepeatCount(0);
                errorTitle.setText(Utility.getLocalizedString(requireActivity(), "str_no_other_post", R.string.str_no_other_post));
                errorImage.playAnimation();
            } else if (tab != null && !TextUtils.isEmpty(tab.getName()) && tab.getName().toLowerCase().contains("activities")) {
                errorLayout.setVisibility(View.VISIBLE);
                errorCta.setVisibility(View.GONE);
                errorImage.setAnimation(R.raw.empty_activity_anim);
                // The activity animation loops, while the other empty states play once.
                errorImage.setRepeatCount(ValueAnimator.INFINITE);
                // The own activity feed shows a message below the title; another user's shows only
                // the title.
                if(isOwnActivities) {
                    errorMessage.setVisibility(View.VISIBLE);
                    errorMessage.setText(Utility.getLocalizedString(requireActivity(), "str_no_act_msg", R.string.str_no_act_msg));
                    errorTitle.setText(Utility.getLocalizedString(requireActivity(), "str_no_act_self", R.string.str_no_act_self));
                } else {
                    errorTitle.setText(Utility.getLocalizedString(requireActivity(), "str_no_act_other", R.string.str_no_act_other));
                    errorMessage.setVisibility(View.GONE);
                }
                errorImage.playAnimation();
            } else {
                // Cached stories are not shown while an uploading or info story is present.
                List<Story> oldStories = getCachedStories();
                if(oldStories != null && !hasUploadingStory && !hasInfoStory)
                    displayStories(oldStories, 0, null);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the current tab's deeplink.
     */
    private void onEmptyCtaClicked(View view) {
        openTabDeeplink();
    }

    /**
     * Records a failed load. A null error comes from a request start: the upload in progress is
     * reopened and an empty first page gets fallback stories. A real error only sends
     * FEED_LOAD_FAILED with its text and message.
     */
    private void handleLoadError(Throwable error) {
        try {
            loadFailed = true;
            // Mirrors the upload handling in onStoriesLoaded, including the broadcast at progress
            // 100.
            if (error == null) {
                if(hasUploadingStory) {
                    Story story = SingletonMediaUploader.getInstance().getSingleStory();
                    if (story != null) {
                        adapter.get().openStory(story, getHostActivity());
                        Constants.refreshNeeded = true;
                        if(story.getProgress() != null && story.getProgress() == 100 && getHostActivity() != null) {
                            Intent intent = new Intent("update_uploading_story");
                            getHostActivity().sendBroadcast(intent);
                        }
                    } else
                        adapter.get().clearSelection();
                }
                try {
                    List<Story> history = null;
                    if (currentPage == 1) {
                        history = adapter.get().getStories();
                        if (history == null || history.size() == 0) {
                            List<Story> oldStories = getFallbackStories();
                            if(oldStories != null && !hasUploadingStory) {
                                displayStories(oldStories, 0, null);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The message is the error's message, else its localized message, and is left out
                // when both are empty.
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("error", error.toString() + "");
                if (!TextUtils.isEmpty(error.getMessage()))
                    eventData.put("message", error.getMessage());
                else if (!TextUtils.isEmpty(error.getLocalizedMessage()))
                    eventData.put("message", error.getLocalizedMessage());
                clevertapRepository.get().sendEvent("FEED_LOAD_FAILED", eventData, userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * feedTag here shadows the field, so callers pass the tag explicitly, null for everything
     * except a first network page.
     */
    public final void displayStories(List<Story> response, int nextPage, String feedTag) {
        this.adapter.get().appendStories(response, nextPage, true, feedTag);
    }

    /**
     * Resolves the activity from the error button's context and opens the tab's deeplink with
     * source "profile"; without a tab or deeplink nothing happens.
     */
    public final void openTabDeeplink() {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(errorCta.getContext());
            if(tab != null && !TextUtils.isEmpty(tab.getTabDeeplink()))
                Commons.INSTANCE.openDeeplink(activity, tab.getTabDeeplink(),"profile");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles Resource updates from a view model, a second path alongside responseHandler. A null
     * resource is ignored, and each status drives the loader fade, spinner, isLoading and the
     * list.
     */
    public void onResourceChanged(Resource<List<Story>> resource) {
        if(resource == null) return;
        switch (resource.status) {
            // LOADING hides the error view and, for a start page with no data and an empty list,
            // fades the loader in and stops the spinner, so only one indicator shows; later pages
            // call hideProgress on the adapter.
            case LOADING:
                this.isLoading = true;
                try {
                    errorLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(this.currentPage == this.startPage) {
                    if(resource.data == null && this.adapter.get().getItemCount() == 0) {
                        if (showFadeAnimation) {
                            fadeAnimator.cancel();
                            fadeAnimator.setFloatValues(0f, 1f);
                            fadeAnimator.removeAllUpdateListeners();
                            fadeAnimator.addUpdateListener(this::updateLoadingAlphaIn);
                            fadeAnimator.removeAllListeners();
                            fadeAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    loadingLayout.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                            fadeAnimator.start();
                        }
                        swipeRefresh.setRefreshing(false);
                    }
                } else {
                    adapter.get().hideProgress();
                }
                break;
            // Non-empty cached data fades the loader out and is shown if appendEnabled is set; the
            // spinner stays on until the network result arrives. An empty cache changes nothing.
            case CACHE: {
                if(resource.data != null && resource.data.size() > 0) {
                    if(this.showFadeAnimation) {
                        fadeAnimator.cancel();
                        fadeAnimator.setFloatValues(1f, 0f);
                        fadeAnimator.removeAllUpdateListeners();
                        fadeAnimator.addUpdateListener(this::updateLoadingAlphaOut);
                        fadeAnimator.removeAllListeners();
                        fadeAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                loadingLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        fadeAnimator.start();
                    }
                    if(this.appendEnabled)
                        displayStories(resource.data, this.currentPage, null);
                    this.swipeRefresh.setRefreshing(true);
                }
            }
                break;
            // ERROR fades the loader out, stops loading, reports the message and error, shows
            // fallback stories for an empty first page, and then shows the error state if the list
            // is still empty or a toast otherwise.
            case ERROR:
                if(this.showFadeAnimation) {

                    fadeAnimator.cancel();
                    fadeAnimator.setFloatValues(1f, 0f);
                    fadeAnimator.removeAllUpdateListeners();
                    fadeAnimator.addUpdateListener(a -> updateLoadingAlphaError(a));
                    fadeAnimator.removeAllListeners();
                    fadeAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            loadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    fadeAnimator.start();
                }
                // Called on both ERROR and SUCCESS before stories are shown, like finishLoading.
                adapter.get().clearItems();
                this.swipeRefresh.setRefreshing(false);
                this.isLoading = false;
                if(resource.message != null) {
                    HashMap<String,Object> eventData = new HashMap<>();
                    eventData.put("message",resource.message);
                    if(resource.error != null)
                        eventData.put("error",resource.error.getMessage());
                    clevertapRepository.get().sendEvent("FEED_LOAD_FAILED", eventData, userId);
                }
                try {
                    List<Story> history = null;
                    if(this.currentPage == 1){
                        history = adapter.get().getStories();
                        if(history == null || history.size() == 0) {
                            List<Story> oldStories = getFallbackStories();
                            if(oldStories != null && !hasUploadingStory)
                                displayStories(oldStories, 0, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (adapter.get().getItemCount() == 0)
                        showErrorState();
                    else {
                        String message = Utility.isNetworkConnected(getContext()) ?
                                Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again) :
                                Utility.getLocalizedString(getContext(), "label_check_internet", R.string.label_check_internet);
                        if(toast == null)
                            toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // SUCCESS shows the data, or cached stories for an empty first page, then calls
            // onItemsAppended for pages after the start and advances currentPage.
            case SUCCESS:
                if(this.showFadeAnimation) {

                    fadeAnimator.cancel();
                    fadeAnimator.setFloatValues(1f, 0f);
                    fadeAnimator.removeAllUpdateListeners();
                    fadeAnimator.addUpdateListener(a -> updateLoadingAlphaSuccess(a));
                    fadeAnimator.removeAllListeners();
                    fadeAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            loadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    fadeAnimator.start();
                }
                adapter.get().clearItems();
                this.swipeRefresh.setRefreshing(false);
                this.isLoading = false;
                if(resource.data != null && resource.data.size() > 0)
                    displayStories(resource.data, this.currentPage, null);
                else {
                    try {
                        if (currentPage == 1) {
                            List<Story> history = adapter.get().getStories();
                            if (history == null || history.size() == 0) {
                                List<Story> oldStories = getCachedStories();
                                if(oldStories != null && !hasUploadingStory && !hasInfoStory)
                                    displayStories(oldStories, 0, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Compared before the counter changes, as in onStoriesLoaded; a start page resets
                // the autoplay position and the dwell timer.
                if(this.currentPage != this.startPage) {
                    int itemsAdded = resource.data != null ? resource.data.size() : 0;
                    onItemsAppended(itemsAdded);
                } else {
                    autoPlayPosition = 0;
                    lastIdleTime = System.currentTimeMillis();
                }
                // A count from the resource sets the next page directly, for example count 4 gives
                // page 5; -1 means none, so the page just goes up by one.
                if(resource.count != -1)
                    this.currentPage = resource.count + 1;
                else
                    this.currentPage++;
                break;
            // Other statuses only show a try-again toast and log the message when there is one.
            default:
                if(resource.message != null && resource.message.length() != 0) {
                    if(toast == null)
                        toast = Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT);
                    toast.show();
                    timber.log.Timber.e(resource.message);
                }
        }
    }

    /**
     * "refresh" restarts paging at startPage with cursor 0 and scrolls to the top; "finish" closes
     * the host activity with RESULT_OK. Unlike onRefresh and retry, refresh does not check
     * isLoading.
     */
    @Override
    public void onActionSelected(Action action) {
        if(action != null) {
            if(TextUtils.equals(action.getType(), "refresh")) {
                this.pageCursor = 0;
                int nextPage = this.startPage;
                this.currentPage = nextPage;
                this.fetchPage(nextPage);
                this.smoothScrollTo(0);
            } else if(TextUtils.equals(action.getType(), "finish")) {
                getHostActivity().setResult(Activity.RESULT_OK);
                getHostActivity().finish();
            }
        }
    }

    /**
     * Filter for the Rx pipeline; a null state would throw on unboxing.
     */
    public static boolean isScrollIdle(Integer state) throws Exception {
        return state == RecyclerView.SCROLL_STATE_IDLE;
    }

    // Runs on every scroll state change: on idle it logs skipped items and resumes autoplay,
    // on the start of a drag it records time spent on the items that were visible.
    private void onScrollStateChanged(Integer state) throws Exception {
        try {
            // At a stop the dwell timer restarts, skipped items are reported against the previous
            // range, which sendSkippedItemsEvents then replaces, and the autoplay candidate is
            // chosen as in checkAutoPlayReceiver.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                scrollIdle = true;
                lastIdleTime = System.currentTimeMillis();
                int firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                sendSkippedItemsEvents(firstVisibleItem, lastVisibleItem);
                int lastCompleteVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                int mostVisibleIndex = Utility.getMostVisibleItemPosition(recyclerView);
                // The adapter gets the visible range before the autoplay candidate is chosen.
                adapter.get().moveItem(firstVisibleItem, lastVisibleItem);
                if (Utility.isAutoPlayAllowed(getHostActivity())) {
                    Story story = adapter.get().getStoryAt(mostVisibleIndex);
                    if (Utility.findGenericVideoMedia(story) != null) {
                        if (story != null && story.getAutoPlaying() != null && !story.getAutoPlaying()) {
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(mostVisibleIndex);
                            adapter.get().onBindExtraViewHolder(mostVisibleIndex, holder);
                        }
                    } else if (mostVisibleIndex < lastCompleteVisibleItem) {
                        Story videoStory = null;
                        int videoStoryIndex = -1;
                        for (int i = mostVisibleIndex + 1; i <= lastCompleteVisibleItem; i++) {
                            videoStory = adapter.get().getStoryAt(i);
                            if (Utility.findGenericVideoMedia(videoStory) != null) {
                                videoStoryIndex = i;
                                break;
                            }
                        }
                        if (videoStory != null && Utility.findGenericVideoMedia(videoStory) != null
                                && videoStory.getAutoPlaying() != null && !videoStory.getAutoPlaying()) {
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoStoryIndex);
                            adapter.get().onBindExtraViewHolder(videoStoryIndex, holder);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first drag after a stop counts; a drag before any stop first records the
        // current range, so the first skipped-item comparison has a starting point.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING && scrollIdle) {
            scrollIdle = false;
            if (rangeStart == -1) {
                rangeStart = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                rangeEnd = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
            // Time spent is computed on the background executor; lastIdleTime is read there, so
            // the dwell runs until the task executes.
            backgroundExecutor.submit(this::sendVisibleItemsTimeSpent);
        }
    }

    /**
     * Sends one view-time event per visible item with any visibility. Example: lastIdleTime 10000
     * and now 14000 gives 4000 ms for each visible item.
     */
    private void sendVisibleItemsTimeSpent() {
        long currentTime = System.currentTimeMillis();
        long timeSpent = currentTime - lastIdleTime;
        if (timeSpent > 0) {
            int firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Skips reporting when the visible range equals the one last reported, so dragging
            // again from the same position sends nothing.
            if (firstVisibleItem != lastFirstPosition || lastVisibleItem != lastLastPosition) {
                lastFirstPosition = firstVisibleItem;
                lastLastPosition = lastVisibleItem;
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    int visiblePercent = Utility.getItemVisiblePercent(i, recyclerView);
                    if (visiblePercent > 0)
                        sendViewTimeEvent(i, visiblePercent, currentTime, timeSpent);
                }
            }
        }
    }

    // Reports the items scrolled past between the previous and the current visible range.
    private void sendSkippedItemsEvents(int firstVisibleItem, int lastVisibleItem) {
        try {
            if (rangeStart != -1 && rangeEnd != -1) {
                long currentTime = System.currentTimeMillis();
                // Forward: previous range 3..5 and new range 9..11 report items 6, 7 and 8 with
                // zero visibility and time. Backward from 9..11 to 3..5 reports the same items;
                // overlapping or adjacent ranges report nothing.
                if (firstVisibleItem > rangeEnd) {
                    for (int i = rangeEnd + 1; i < firstVisibleItem; i++)
                        sendFeedScrolledEvent(i, 0, currentTime, 0);
                } else if (rangeStart > lastVisibleItem) {
                    for (int i = lastVisibleItem + 1; i < rangeStart; i++)
                        sendFeedScrolledEvent(i, 0, currentTime, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if reporting threw, so the next comparison starts from this range.
        rangeStart = firstVisibleItem;
        rangeEnd = lastVisibleItem;
    }

    /**
     * Builds a FEED_SCROLLED event for one item and adds it to the list stored in preferences,
     * sending the batch once it reaches ten. Example: nine stored plus this one makes ten, so all
     * are sent and an empty list is stored.
     */
    private void sendFeedScrolledEvent(int index, int percent, long timestamp, long timeSpent) {
        try {
            Log.d("gtbceftg5c: ", "sendFeedScrolledEvent called percent : " + percent + " index: " + index + " timespent: " + timeSpent);
            Story story = adapter.get().getStoryAt(index);
            if (story != null) {
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("id", Utility.firstUnderscoreSegment(story.getId()));
                eventData.put("fid", story.getId());
                eventData.put("timeSpent", "" + timeSpent);
                eventData.put("feedName", "" + story.getFeedName());
                eventData.put("position", "" + index);
                eventData.put("size", "" + adapter.get().getItemCount());
                eventData.put("timestamp", "" + timestamp);
                eventData.put("visibility", "" + percent);
                if (PreferenceManager.getCity() != null)
                    eventData.put("city", PreferenceManager.getCity());
                if (PreferenceManager.getCityId() != null)
                    eventData.put("cityId", PreferenceManager.getCityId());
                if (PreferenceManager.getCityName() != null)
                    eventData.put("cityName", PreferenceManager.getCityName());
                if (PreferenceManager.getTabType() != null)
                    eventData.put("feedType", PreferenceManager.getTabType());
                if (PreferenceManager.getTopTabType() != null)
                    eventData.put("topTabType", PreferenceManager.getTopTabType());
                eventData.put("sourcePage", "feedPage");
                if (story.getChannelInfo() != null) {
                    eventData.put("channelName", "" + story.getChannelInfo().getName());
                    if (story.getChannelInfo().isChannelJoined())
                        eventData.put("channelJoined", "true");
                    else
                        eventData.put("channelJoined", "false");
                    String channelId = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
                    if (!TextUtils.isEmpty(channelId))
                        eventData.put("channelId", channelId);
                }
                // A missing or empty stored list is replaced by a new list holding only this
                // event, which is stored without sending.
                ArrayList<HashMap<String, Object>> pendingEvents = PreferenceManager.getFeedScrolledEvents();
                if (pendingEvents != null && pendingEvents.size() != 0) {
                    pendingEvents.add(eventData);
                    if (pendingEvents.size() >= 10) {
                        clevertapRepository.get().sendBulkEvents("FEED_SCROLLED", pendingEvents, userId);
                        pendingEvents.clear();
                    }
                    PreferenceManager.setFeedScrolledEvents(pendingEvents);
                } else {
                    ArrayList<HashMap<String, Object>> newEvents = new ArrayList<>();
                    newEvents.add(eventData);
                    PreferenceManager.setFeedScrolledEvents(newEvents);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a STORY_TIME_SPENT event for one item, with the story number added, and batches it in
     * preferences like sendFeedScrolledEvent.
     */
    private void sendViewTimeEvent(int index, int percent, long timestamp, long timeSpent) {
        try {
            Log.d("gtbceftg5c: ", "sendViewTimeEvent called percent : " + percent + " index: " + index + " timespent: " + timeSpent);
            Story story = adapter.get().getStoryAt(index);
            if (story != null) {
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("id", Utility.firstUnderscoreSegment(story.getId()));
                eventData.put("fid", story.getId());
                eventData.put("timeSpent", "" + timeSpent);
                eventData.put("feedName", "" + story.getFeedName());
                eventData.put("position", "" + index);
                eventData.put("size", "" + adapter.get().getItemCount());
                eventData.put("timestamp", "" + timestamp);
                eventData.put("visibility", "" + percent);
                if (PreferenceManager.getCity() != null)
                    eventData.put("city", PreferenceManager.getCity());
                if (PreferenceManager.getCityId() != null)
                    eventData.put("cityId", PreferenceManager.getCityId());
                if (PreferenceManager.getCityName() != null)
                    eventData.put("cityName", PreferenceManager.getCityName());
                if (PreferenceManager.getTabType() != null)
                    eventData.put("feedType", PreferenceManager.getTabType());
                if (PreferenceManager.getTopTabType() != null)
                    eventData.put("topTabType", PreferenceManager.getTopTabType());
                eventData.put("sourcePage", "feedPage");
                eventData.put("storyNumber", "" + story.getNumber());
                if (story.getChannelInfo() != null) {
                    eventData.put("channelName", "" + story.getChannelInfo().getName());
                    if (story.getChannelInfo().isChannelJoined())
                        eventData.put("channelJoined", "true");
                    else
                        eventData.put("channelJoined", "false");
                    String channelId = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
                    if (!TextUtils.isEmpty(channelId))
                        eventData.put("channelId", channelId);
                }
                ArrayList<HashMap<String, Object>> pendingEvents = PreferenceManager.getStoryViews();
                if (pendingEvents != null && pendingEvents.size() != 0) {
                    pendingEvents.add(eventData);
                    if (pendingEvents.size() >= 10) {
                        clevertapRepository.get().sendBulkEvents("STORY_TIME_SPENT", pendingEvents, userId);
                        pendingEvents.clear();
                    }
                    PreferenceManager.setStoryViews(pendingEvents);
                } else {
                    ArrayList<HashMap<String, Object>> newEvents = new ArrayList<>();
                    newEvents.add(eventData);
                    PreferenceManager.setStoryViews(newEvents);
                }
                // Items at least half visible are also passed to cacheStoryIfEngaged as "seen"
                // with their time spent.
                if (percent >= 50)
                    Utility.cacheStoryIfEngaged(story, clevertapRepository.get(), "seen", timeSpent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread once the list has stayed idle for a second. The most visible
     * position becomes autoPlayPosition; a published story's row gets its extra bindings, and a
     * creation row whose story is "deleted" is reported.
     */
    private void onFeedSettled(Integer state) throws Exception {
        autoPlayPosition = Utility.getMostVisibleItemPosition(recyclerView);
        Story story = adapter.get().getStoryAt(autoPlayPosition);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(autoPlayPosition);
        if (viewHolder instanceof PublishedStoryViewHolder) {
            if (story != null && story.getSharingEnabled() != null && story.getSharingEnabled()) {
                // The download animation plays only for a sharing-enabled story whose download
                // flag is not set and while the animation preference is enabled; on end its
                // progress is reset to 0 so the first frame shows again.
                if (story.getActivity() != null && story.getActivity().getDownload() != null && !story.getActivity().getDownload().isFlag()
                        && PreferenceManager.isDownloadAnimationEnabled()) {
                    PublishedStoryViewHolder publishedHolder = (PublishedStoryViewHolder) viewHolder;
                    ((LottieAnimationView) publishedHolder.binding.getRoot().findViewById(R.id.ivDownload))
                            .setAnimation(R.raw.whatsapp_default_state);
                    ((LottieAnimationView) publishedHolder.binding.getRoot().findViewById(R.id.ivDownload))
                            .playAnimation();
                    ((LottieAnimationView) publishedHolder.binding.getRoot().findViewById(R.id.ivDownload))
                            .addAnimatorListener(new AbstractAnimationListener() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    super.onAnimationEnd(animator);
                                    ((LottieAnimationView) ((PublishedStoryViewHolder) viewHolder).binding.getRoot().findViewById(R.id.ivDownload)).setProgress(0);
                                }
                            });
                }
                // Poll and image bindings need sharing to be enabled, while the audio, link, video
                // and text bindings below depend only on their Constants flags.
                if (Constants.showPoll) {
                    this.adapter.get().onBindPollStory((PublishedStoryViewHolder) viewHolder, story);
                }
                if (Constants.showExtra) {
                    this.adapter.get().onBindImageStory((PublishedStoryViewHolder) viewHolder, story);
                }
            }
            if (Constants.showAudio) {
                this.adapter.get().onBindAudioStory((PublishedStoryViewHolder) viewHolder, story);
            }
            if (Constants.showLink) {
                this.adapter.get().onBindLinkStory((PublishedStoryViewHolder) viewHolder, story);
            }
            if (Constants.showVideo) {
                this.adapter.get().onBindVideoStory((PublishedStoryViewHolder) viewHolder, story);
            }
            if (Constants.showText) {
                this.adapter.get().onBindTextStory((PublishedStoryViewHolder) viewHolder, story);
            }
        } else if (viewHolder instanceof CreationStoryViewHolder && story != null
                && !TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("deleted")) {
            // Sends the deleted-content event each time the feed settles on such a row.
            reportDeletedContent(story);
        }
    }

    /**
     * This and the other alpha updaters have the same body and copy the animator's current value
     * into the loader's alpha; each fade registers its own one.
     */
    private void updateLoadingAlphaIn(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        loadingLayout.setAlpha(value);
    }

    private void updateLoadingAlphaOut(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        loadingLayout.setAlpha(value);
    }

    private void updateLoadingAlphaSuccess(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        loadingLayout.setAlpha(value);
    }

    private void updateLoadingAlphaError(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        loadingLayout.setAlpha(value);
    }

    /**
     * Fades the loader from fully visible to invisible and then sets it to GONE; a loader that is
     * already gone is left alone.
     */
    public final void hideLoadingAnimation() {
        try {
            if (loadingLayout.getVisibility() != View.GONE) {
                fadeAnimator.cancel();
                fadeAnimator.setFloatValues(1f, 0f);
                fadeAnimator.removeAllUpdateListeners();
                fadeAnimator.addUpdateListener(a -> updateLoadingAlphaHide(a));
                fadeAnimator.removeAllListeners();
                fadeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        loadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                fadeAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLoadingAlphaHide(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        loadingLayout.setAlpha(value);
    }

    /**
     * Same start-page logic as the LOADING resource, except that the spinner is turned on rather
     * than off, so a pull or retry shows it alongside any loader fade; later pages call
     * hideProgress on the adapter.
     */
    private void showLoading() {
        try {
            this.isLoading = true;
            try {
                errorLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The loader fades in only when the list is empty, so a refresh over existing stories
            // shows just the spinner.
            if (this.currentPage == this.startPage) {
                if (adapter.get().getItemCount() == 0 && this.showFadeAnimation) {
                    fadeAnimator.cancel();
                    fadeAnimator.setFloatValues(0f, 1f);
                    fadeAnimator.removeAllUpdateListeners();
                    fadeAnimator.addUpdateListener(this::updateLoadingAlphaIn);
                    fadeAnimator.removeAllListeners();
                    fadeAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            loadingLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    fadeAnimator.start();
                }
                swipeRefresh.setRefreshing(true);
            } else {
                adapter.get().hideProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fresh results from onStoriesRefreshed go through addAllStories.
     */
    private void addStories(List<Story> stories) {
        this.adapter.get().addAllStories(stories);
    }

    /**
     * Shows the full-screen error with a retry action; the server-error texts are used when a
     * network is connected, and the no-internet texts otherwise.
     */
    private void showErrorState() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            errorCta.setText(Utility.getLocalizedString(requireActivity(), "label_try_again", R.string.label_try_again));
            errorCta.setVisibility(View.VISIBLE);
            errorMessage.setVisibility(View.VISIBLE);
            if (ViewUtils.isNetworkConnected(requireActivity())) {
                errorImage.setAnimation(R.raw.server_error);
                errorTitle.setText(Utility.getLocalizedString(requireActivity(), "str_server_error", R.string.str_server_error));
                errorMessage.setText(Utility.getLocalizedString(requireActivity(), "label_feed_load_problem", R.string.label_feed_load_problem));
            } else {
                errorImage.setAnimation(R.raw.no_internet);
                errorTitle.setText(Utility.getLocalizedString(requireActivity(), "label_no_internet", R.string.label_no_internet));
                errorMessage.setText(Utility.getLocalizedString(requireActivity(), "label_check_internet", R.string.label_check_internet));
            }
            errorImage.setRepeatCount(0);
            errorImage.playAnimation();
            errorCta.setOnClickListener(this::onRetryClicked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while a load is running; otherwise restarts at startPage with cursor 0 and scrolls
     * to the top.
     */
    private void onRetryClicked(View view) {
        try {
            if (!this.isLoading) {
                this.pageCursor = 0;
                int nextPage = this.startPage;
                this.currentPage = nextPage;
                this.fetchPage(nextPage);
                this.smoothScrollTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a load: the loader fades out, the spinner stops and isLoading is cleared so pagination
     * and refresh work again.
     */
    private void finishLoading() {
        try {
            hideLoadingAnimation();
            adapter.get().clearItems();
            swipeRefresh.setRefreshing(false);
            isLoading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Later pages and the pinned story are added through submitStories.
     */
    private void appendStories(List<Story> stories) {
        this.adapter.get().submitStories(stories);
    }

    /**
     * While a load runs, a pull only stops the spinner that the gesture started; otherwise paging
     * restarts from startPage with cursor 0.
     */
    private void onRefresh() {
        if(!this.isLoading) {
            this.pageCursor = 0;
            int nextPage = this.startPage;
            this.currentPage = nextPage;
            this.fetchPage(nextPage);
        }else
            this.swipeRefresh.setRefreshing(false);
    }

    /**
     * On the user's own profile the broadcast story goes to onStoryShared; elsewhere its row is
     * rebound.
     */
    private void onStoryBroadcast(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Story story = bundle.getParcelable("story");
            if (isOwnProfile) {
                adapter.get().onStoryShared(story);
            } else
                adapter.get().bindStory(story);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A "close_job_status" broadcast passes its story to onStoryShared on every feed.
     */
    private void updateStoryFromIntent(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Story story = bundle.getParcelable("story");
            adapter.get().onStoryShared(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
