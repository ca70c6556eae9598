/*
 * Runs a paginated story feed in a RecyclerView with pull-to-refresh, a fading loading layout, an
 * error screen and scroll analytics. loadStories asks the view model for a page, and results come
 * back either through responseHandler or through onChanged into handleResource. Both paths fill
 * the adapter, update page and isFirstPage, and drive the shared fadeAnimator and the swipe
 * spinner. Scrolling loads the next page near the list end, starts auto-play on visible video
 * stories and queues analytics events in batches of ten. onCreateView builds the views and
 * broadcast receivers, onViewCreated attaches the layout manager, adapter and executor, and
 * onDestroyView releases them.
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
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
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.InfoStorySingleton;
import news.circle.circle.utils.LinkPreview;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.adapter.BaseListAdapter;
import news.circle.circle.view.custom.RxScrollListener;
import news.circle.circle.view.viewholder.CarouselViewHolder;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import news.circle.circle.viewmodel.BasePaginatedViewModel;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;

import androidx.arch.core.util.Function;

import androidx.core.view.ViewCompat;

import io.reactivex.Completable;

/**
 * Base for feed fragments. The subclass chooses the view model and adapter types, supplies
 * getPlaceholderStory, and may override the hooks onPageStart, onSecondPageLoaded, onLoadedCount
 * and onScrollStateChange. Nothing loads while viewModel is null, and loadStories reads feedPath,
 * feedLabel and tab as they stand at call time. A dagger.Lazy remembers the value from its first
 * get() and returns it on every later call, so adapterProvider.get() refers to one adapter
 * throughout.
 */
public abstract class BackendRecyclerViewFragment<TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter>
    extends CardFragment implements Function<Intent, String>, OnActionListener, Observer<Resource<List<Story>>> {

  /**
   * Twelve-span grid created in onViewCreated; each row is divided by the span sizes the adapter
   * reports.
   */
  public GridLayoutManager gridLayoutManager;

  public TypeViewModel viewModel;

  public RecyclerView recyclerView;

  public BroadcastReceiver removeUploadingStoryReceiver;

  public BroadcastReceiver uploadReceiver;

  public BroadcastReceiver deletedStoryReceiver;

  public BroadcastReceiver closeJobReceiver;

  public BroadcastReceiver followReceiver;

  public BroadcastReceiver unsubscribeReceiver;

  public BroadcastReceiver channelJoinedReceiver;

  public BroadcastReceiver tehsilTabReceiver;

  public BroadcastReceiver refreshReceiver;

  public BroadcastReceiver autoPlayOffReceiver;

  public BroadcastReceiver autoPlayReceiver;

  public BroadcastReceiver promptChannelReceiver;

  public BroadcastReceiver shareLinkReceiver;

  public BroadcastReceiver commentDeletedReceiver;

  public dagger.Lazy<AppExecutors> appExecutorsProvider;

  public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;

  public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;

  // most visible item position
  public int currentPosition = 0;

  // to record user experience time on each feed item
  public long lastScrollTime = 0;

  // contains the uploading story boolean
  public boolean isUploadingStory;

  // contains the information story boolean
  public boolean hasInfoStory;

  /**
   * Its text is set in onCreateView: a random quote from quotes.json for Hindi or Malayalam,
   * localized default strings otherwise.
   */
  public TextSwitcher quoteSwitcher;

  public TextSwitcher authorSwitcher;
  public LottieAnimationView errorImageView;
  public AppCompatTextView errorTitle, errorMessage, errorCta;
  public NestedScrollView errorLayout;

  // parameters for building feed api path
  public String feedPath, feedLabel;

  public String analyticsId;

  /**
   * Holds the scroll-state pipeline and the delayed auto-play resume. It is created in
   * onCreateView, then disposed and set to null in onDestroyView.
   */
  public io.reactivex.disposables.CompositeDisposable disposables;

  public View loadingLayout;

  /**
   * True between showLoadingState and the end of a load. While it is set, onScrolledBy, reloadFeed
   * and onRetryClick start no new request. onActionToggled can also set it.
   */
  public boolean isLoading = false;

  /**
   * Starts at 1 and is incremented after every handled page response, whether or not it held
   * stories. Page 1 replaces the list in onStoriesLoaded, and page 2 triggers the
   * onSecondPageLoaded hook.
   */
  public int page = 1;

  /**
   * True until the first page response is handled. While it is true, onScrolledBy calls
   * loadStories(true), which fetches from feedPath again instead of following the last story's
   * next link.
   */
  public boolean isFirstPage = true;

  /**
   * Saved by loadStories so that an empty SUCCESS response in handleResource can be reported with
   * the URL, label and page that produced it. requestPage is null for next-link requests.
   */
  public String requestUrl = null, requestLabel = null, requestPage = null;

  // cursor parameter for sending next api call
  public long pageCursor = 0;

  /**
   * Range last sent by reportVisibleStories; a report is skipped when the visible range still
   * equals it.
   */
  public int reportedFirstIndex = 0;
  public int reportedLastIndex = 0;
  /**
   * Set on SCROLL_STATE_IDLE and cleared on the first drag after it, so only that first drag
   * reports view time.
   */
  public boolean isIdleState = true;
  /**
   * Visible range at the last idle state, or -1 before any was recorded; recordVisibleRange
   * compares the next idle range against it.
   */
  public int firstVisibleIndex = -1;
  public int lastVisibleIndex = -1;

  public dagger.Lazy<ListAdapter> adapterProvider;

  public SwipeRefreshLayout swipeRefresh;

  public EditProfileViewModel editProfileViewModel;

  public CreationViewModel creationViewModel;

  /**
   * Single background thread created in onViewCreated and shut down in onDestroyView. It is shared
   * with the adapter and runs reportVisibleStories off the main thread.
   */
  public ExecutorService executor;

  public Tab tab;

  // animates the loading layout's alpha
  public ValueAnimator fadeAnimator;

  /**
   * Reused by scrollToPosition; it snaps the target item to the top of the list.
   */
  public RecyclerView.SmoothScroller smoothScroller;

  /**
   * Forwards raw scroll callbacks. State changes go to the onScrollStateChange hook. Each scroll
   * delta goes first to MainNewActivity's static listener, when one is set, and then to
   * onScrolledBy for pagination.
   */
  public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      onScrollStateChange(newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      try {
        if (MainNewActivity.scrollListener != null) {
          MainNewActivity.scrollListener.onScrolled(dy);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      onScrolledBy(dy);
    }
  };

  /**
   * Marks a load in progress and hides the error layout. On the first page the spinner is switched
   * on, and if the adapter is also empty the loading layout fades from alpha 0 to 1, becoming
   * visible as the fade starts. On later pages the adapter's hideProgress is called instead.
   */
  public final void showLoadingState() {
    try {
      isLoading = true;
      errorLayout.setVisibility(View.GONE);
      if (isFirstPage) {
        if (adapterProvider.get().getItemCount() == 0) {
          // The animator is shared by every loading transition, so it is cancelled and stripped of
          // old listeners before each reuse. Cancelling a running animator still calls the old
          // listeners' end callback, so a fade-out in progress hides the layout before this
          // fade-in's start callback shows it again.
          fadeAnimator.cancel();
          fadeAnimator.setFloatValues(0.0f, 1.0f);
          fadeAnimator.removeAllUpdateListeners();
          fadeAnimator.addUpdateListener(this::fadeInLoadingOnStart);
          fadeAnimator.removeAllListeners();
          fadeAnimator.addListener(
              new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                  loadingLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
              });
          fadeAnimator.start();
        }
        // The spinner goes on for every first-page load, even while the loading layout is also
        // fading in.
        swipeRefresh.setRefreshing(true);
      } else {
        adapterProvider.get().hideProgress();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Callbacks passed to viewModel.loadPageWithFlag. Each result callback reads hasLoadError, which
   * onFeedLoadError sets, and resets it to false at the end.
   */
  public final ResponseHandler responseHandler =
      new ResponseHandler() {
        @Override
        public void onRequestStarted() {
          // Passing null sets hasLoadError and re-opens the uploading story without sending any
          // analytics event.
          onFeedLoadError(null);
        }

        @Override
        public void onStoriesRefreshed(List<Story> stories, boolean isDbSuccess, long cursorId) {
          try {
            pageCursor = cursorId;
            if (isDbSuccess) {
              if (isFirstPage) {
                fadeAnimator.cancel();
                fadeAnimator.setFloatValues(1.0f, 0.0f);
                fadeAnimator.removeAllUpdateListeners();
                fadeAnimator.addUpdateListener(
                    valueAnimator -> {
                      float value = (float) valueAnimator.getAnimatedValue();
                      loadingLayout.setAlpha(value);
                    });
                fadeAnimator.removeAllListeners();
                fadeAnimator.addListener(
                    new Animator.AnimatorListener() {
                      @Override
                      public void onAnimationStart(Animator animation) {}

                      @Override
                      public void onAnimationEnd(Animator animation) {
                        loadingLayout.setVisibility(View.GONE);
                      }

                      @Override
                      public void onAnimationCancel(Animator animation) {}

                      @Override
                      public void onAnimationRepeat(Animator animation) {}
                    });
                fadeAnimator.start();
              }
              // Only a non-empty first page replaces the list here; with isDbSuccess true, stories
              // from later pages are not added.
              if (isFirstPage && stories != null && stories.size() > 0) {
                setStories(stories, isFirstPage);
                // until here adapter list has stories
                if (isUploadingStory) {
                  Story uploadedStory = SingletonMediaUploader.getInstance().getSingleStory();
                  if (uploadedStory != null) {
                    adapterProvider.get().openStory(uploadedStory, getHostActivity());
                  } else {
                    adapterProvider.get().clearSelection();
                  }
                }
              }
              // The spinner stays on after this branch; finishLoading, reached when isDbSuccess is
              // false, is what turns it off.
              swipeRefresh.setRefreshing(true);
            } else {
              finishLoading();
              if (stories != null && stories.size() > 0) {
                appendStories(stories);
                if (isUploadingStory) {
                  Story story = SingletonMediaUploader.getInstance().getSingleStory();
                  if (story != null) {
                    adapterProvider.get().openStory(story, getHostActivity());
                  } else {
                    adapterProvider.get().clearSelection();
                  }
                }
              }
            }
            // With items already on screen, a failure only shows a toast. With an empty list and
            // isDbSuccess false, the full error layout appears instead. The toast is created once,
            // so it keeps the text chosen when it was first made.
            if (hasLoadError) {
              if (adapterProvider.get().getItemCount() > 0) {
                String toastMessage =
                    Utility.isNetworkConnected(requireContext())
                        ? Utility.getLocalizedString(
                            getContext(), "label_try_again", R.string.label_try_again)
                        : Utility.getLocalizedString(
                            getContext(), "label_check_internet", R.string.label_check_internet);
                if (toast == null) {
                  toast = Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT);
                }
                toast.show();
              } else {
                if (!isDbSuccess && adapterProvider.get().getItemCount() == 0) {
                  showErrorState();
                }
              }
            } else {
              // Appends the subclass's placeholder after a non-database result that brought no
              // stories while older items are still listed.
              if (!isDbSuccess
                  && (stories == null || stories.size() == 0)
                  && adapterProvider.get().getItemCount() > 0
                  && getPlaceholderStory() != null) {
                List<Story> list = new ArrayList<>();
                list.add(getPlaceholderStory());
                insertStories(list);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          hasLoadError = false;
        }

        @Override
        public void onStoriesLoaded(List<Story> stories, int count, boolean isDbSuccess) {
          try {
            if (isDbSuccess) {
              finishLoading();
            }
            if (stories != null && stories.size() > 0) {
              onPageStart();
              if (page == 1) {
                setStories(stories, isFirstPage);
                try {
                  // Auto-play is asked to resume 1.5 seconds after the first page is shown. The
                  // timer sits in disposables, so onDestroyView cancels it if the view goes away
                  // first.
                  disposables.add(
                      Completable.timer(1500L, TimeUnit.MILLISECONDS)
                          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                          .subscribe(() -> sendAutoPlayResume()));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } else {
                insertStories(stories);
              }

            } else {
              try {
                Utility.recordEmptyResponseNetworkCall(clevertapRepositoryProvider.get(),
                    clevertapUtilsProvider.get(),
                    tab != null ? tab.getName() : "", feedPath, feedLabel, String.valueOf(page));
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            // While an upload is in progress, the uploading story is re-opened in the list. At
            // progress 100, an update_uploading_story broadcast is sent, which uploadReceiver
            // handles.
            if (isUploadingStory) {
              Story uploadedStory = SingletonMediaUploader.getInstance().getSingleStory();
              if (uploadedStory != null) {
                adapterProvider.get().openStory(uploadedStory, getHostActivity());
                Constants.uploadingStoryShown = true;

                if (uploadedStory.getProgress() != null
                    && uploadedStory.getProgress() == 100
                    && getHostActivity() != null) {
                  Intent intent = new Intent("update_uploading_story");
                  getHostActivity().sendBroadcast(intent);
                }

              } else {
                adapterProvider.get().clearSelection();
              }
            }

            // The info story is selected once and the singleton is cleared, so a later page does
            // not select it again.
            if (hasInfoStory) {
              Story openedStory = InfoStorySingleton.getInstance().getStory();
              if (openedStory != null) {
                adapterProvider.get().selectStory(openedStory);
                InfoStorySingleton.getInstance().clear();
              }
            }

            // Later pages report their size to onLoadedCount. The first page instead resets the
            // current position and starts the view-time clock.
            if (!isFirstPage) {
              int size = stories != null ? stories.size() : 0;
              onLoadedCount(size);
            } else {
              currentPosition = 0;
              lastScrollTime = System.currentTimeMillis();
            }
            isFirstPage = false;

            // page still holds the number of the request just answered, so this fires on the
            // second page response; page then advances, for example from 2 to 3.
            if (page == 2) {
              onSecondPageLoaded();
            }

            page++;

            if (hasLoadError) {
              if (adapterProvider.get().getItemCount() > 0) {
                String toastMessage =
                    Utility.isNetworkConnected(requireContext())
                        ? Utility.getLocalizedString(
                            getContext(), "label_try_again", R.string.label_try_again)
                        : Utility.getLocalizedString(
                            getContext(), "label_check_internet", R.string.label_check_internet);
                if (toast == null) {
                  toast = Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT);
                }
                toast.show();
              } else if (isDbSuccess && adapterProvider.get().getItemCount() == 0) {
                showErrorState();
              }
            } else if (isDbSuccess
                && count == -1
                && adapterProvider.get().getItemCount() > 0
                && getPlaceholderStory() != null) {
              // When no load error was flagged, isDbSuccess together with count -1 appends the
              // placeholder after the existing items.
              List<Story> list = new ArrayList<>();
              list.add(getPlaceholderStory());
              insertStories(list);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          hasLoadError = false;
        }

        // Called on the main thread by the 1.5-second timer set in onStoriesLoaded.
        private void sendAutoPlayResume() throws Exception {
          try {
            // Resume is broadcast only when swipeRefresh.isRefreshing() returns false. autoPlayReceiver
            // handles check_for_auto_play with type resume.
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
        public void onRequestFailed(Throwable throwable) {
          // Failures go to onFeedLoadError, which sets hasLoadError and sends the throwable as a
          // FEED_LOAD_FAILED analytics event.
          onFeedLoadError(throwable);
        }
      };

  /**
   * Set by onFeedLoadError and cleared at the end of each responseHandler result callback.
   */
  public boolean hasLoadError;

  /**
   * Created on first use and reused, so later shows repeat the text of the first message.
   */
  public Toast toast;

  /**
   * Subclasses may override this to inflate another layout. onCreateView then looks up the same
   * view ids in it, so those ids must exist.
   */
  public View createContentView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_recycler_view, container, false);
  }

  @Override
  public String apply(Intent intent) {
    return null;
  }

  /**
   * Story appended after the existing items when a load brings nothing new while items are listed
   * (see onStoriesRefreshed and onStoriesLoaded); returning null turns this off.
   */
  public abstract Story getPlaceholderStory();

  public void onPageStart() {}

  public void onSecondPageLoaded() {}

  public void onLoadedCount(int count) {}

  public void onScrollStateChange(int newState) {}

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 6
        || requestCode == 39204
        || requestCode == 39824)
        && data != null
        && resultCode != Activity.RESULT_CANCELED) {
      Bundle extras = data.getExtras();
      if (extras != null && adapterProvider != null) {
        Story story = extras.getParcelable("updated_story");
        boolean isUpdated = extras.getBoolean("isUpdated", false);
        if (isUpdated) {
          if (!Constants.skipStoryInsertFromEdit
              && !Constants.skipStoryInsertFromShare
              && PreferenceManager.getStoryUpdateCount() < 3
              && !adapterProvider.get().isStorySelected(story)) {
            adapterProvider.get().addStory(story);
          }
          adapterProvider.get().onStoryShared(story);
        }
      }
    }
  }

  /**
   * Loads the next page while scrolling down, once the last visible position passes 80% of the
   * list or reaches the last item. With 20 items, ceil(16) is 16, so positions 17 to 19 trigger a
   * load. With 3 items, ceil(2.4) is 3, so only the last position, 2, does.
   */
  public void onScrolledBy(int dy) {
    if (dy > 0) {
      int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
      if (!isLoading) {
        int itemCount = adapterProvider.get().getItemCount();
        double count = itemCount;
        // load the next page once 80% of the list or its last item is reached
        if (lastVisiblePosition > Math.ceil(count * 0.8) || lastVisiblePosition == itemCount - 1) {
          if (viewModel != null) {
            // Passing isFirstPage means that, before the first response, this fetches page one
            // from feedPath again instead of following a next link.
            loadStories(isFirstPage);
          }
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setSharedElementEnterTransition(
          TransitionInflater.from(getContext())
              .inflateTransition(android.R.transition.move));
    }
    try {
      analyticsId = clevertapUtilsProvider.get().getCleverTapId();
    } catch (Exception e) {
      timber.log.Timber.e(e);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View rootView = createContentView(inflater, container);

    page = 1;
    isFirstPage = true;
    pageCursor = 0;

    recyclerView = rootView.findViewById(R.id.my_recycler_view);
    ViewCompat.setNestedScrollingEnabled(recyclerView, true);
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    disposables = new io.reactivex.disposables.CompositeDisposable();
    smoothScroller =
        new LinearSmoothScroller(activity) {
          @Override
          public int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
          }
        };
    loadingLayout = rootView.findViewById(R.id.loadingLayout);
    errorLayout = rootView.findViewById(R.id.error_layout);
    errorImageView = rootView.findViewById(R.id.error_image);
    errorTitle = rootView.findViewById(R.id.error_title);
    errorMessage = rootView.findViewById(R.id.error_message);
    errorCta = rootView.findViewById(R.id.error_cta);
    // Setting a click listener makes the error layout clickable, so taps on it do not reach the
    // list below; the handler itself does nothing.
    errorLayout.setOnClickListener(BackendRecyclerViewFragment::onErrorLayoutClick);
    errorCta.setText(
        Utility.getLocalizedString(requireActivity(), "label_try_again", R.string.label_try_again));
    errorCta.setOnClickListener(this::onRetryClick);
    errorLayout.setVisibility(View.GONE);
    quoteSwitcher = rootView.findViewById(R.id.quoteSwitcher);
    authorSwitcher = rootView.findViewById(R.id.authorSwitcher);
    quoteSwitcher.setFactory(this::createQuoteView);
    authorSwitcher.setFactory(this::createAuthorView);

    Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
    Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
    quoteSwitcher.setInAnimation(in);
    quoteSwitcher.setOutAnimation(out);
    authorSwitcher.setInAnimation(in);
    authorSwitcher.setOutAnimation(out);

    // Picks one random quote for Hindi or Malayalam; other or unset languages use localized
    // default strings. The chosen language's list must be non-empty, because Random.nextInt needs
    // a positive bound.
    String json = Utility.readAssetAsString(getContext(), "quotes.json");
    QuoteWrapper quoteWrapper = new Gson().fromJson(json, QuoteWrapper.class);

    if (PreferenceManager.getLanguageCode() != null) {
      switch (PreferenceManager.getLanguageCode()) {
        case "hi_IN":
          List<QuoteItem> hi_list = quoteWrapper.getHiQuotes().getQuotes();
          QuoteItem hi_item = hi_list.get(new Random().nextInt(hi_list.size()));
          quoteSwitcher.setCurrentText(hi_item.getQuote());
          authorSwitcher.setCurrentText("-" + hi_item.getAuthor());
          break;
        case "ml_IN":
          List<QuoteItem> ml_list = quoteWrapper.getMlQuotes().getQuotes();
          QuoteItem ml_item = ml_list.get(new Random().nextInt(ml_list.size()));
          quoteSwitcher.setCurrentText(ml_item.getQuote());
          authorSwitcher.setCurrentText("-" + ml_item.getAuthor());
          break;
        default:
          quoteSwitcher.setCurrentText(
              Utility.getLocalizedString(getContext(), "text_quotation", R.string.text_quotation));
          authorSwitcher.setCurrentText(
              Utility.getLocalizedString(getContext(), "text_author", R.string.text_author));
          break;
      }
    } else {
      quoteSwitcher.setCurrentText(Utility.getLocalizedString(getContext(), "text_quotation", R.string.text_quotation));
      authorSwitcher.setCurrentText(Utility.getLocalizedString(getContext(), "text_author", R.string.text_author));
    }

    // Drops repeated scroll states and passes every remaining change to handleScrollState. It then
    // waits until no new state has arrived for one second and, if the last state was idle,
    // refreshes the most visible story on the main thread.
    Disposable scrollDisposable = RxScrollListener.scrollStateChanges(recyclerView)
        .distinctUntilChanged()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .doOnNext(this::handleScrollState)
        .debounce(1, TimeUnit.SECONDS)
        .filter(BackendRecyclerViewFragment::isScrollIdle)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::updateVisibleStory, timber.log.Timber::e);
    disposables.add(scrollDisposable);

    // One animator, 1000 ms long with an ease-in-out curve, is shared by every fade of the loading
    // layout; each caller resets its values and listeners before starting it.
    fadeAnimator = new ValueAnimator();
    fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    fadeAnimator.setDuration(1000);
    // Reacts to upload updates. A story extra with action reCheck goes to onStoryDeleted,
    // findAndUpdate removes the story, and any other action opens it. Without a story extra, the
    // uploader's current story is opened if there is one.
    uploadReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              Log.d("wwcdef: ", "upload broadcast received in recycler adapter");
              if (intent != null
                  && intent.getExtras() != null
                  && intent.getExtras().getParcelable("story") != null) {
                Story updatedStory = intent.getExtras().getParcelable("story");
                String action = intent.getExtras().getString("action");
                if (updatedStory != null) {
                  Log.d("wwcdef: ", "unverified story updated in adapter");
                  if (!TextUtils.isEmpty(action) && "reCheck".equals(action)) {
                    adapterProvider.get().onStoryDeleted(updatedStory);
                  } else if (!TextUtils.isEmpty(action) && "findAndUpdate".equals(action)) {
                    adapterProvider.get().removeStory(updatedStory);
                  } else {
                    adapterProvider.get().openStory(updatedStory, getHostActivity());
                  }
                }
              } else {
                Story story = SingletonMediaUploader.getInstance().getSingleStory();
                if (story != null) {
                  Log.d("wwcdef: ", "story updated in adapter");
                  adapterProvider.get().openStory(story, getHostActivity());
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };
    if (getHostActivity() != null) {
      // Registered only while an upload is in progress. onDestroyView unregisters it under the
      // same condition, so isUploadingStory must not change in between, or the platform would
      // reject the unregister call.
      if (isUploadingStory) {
        Log.d("5tc5tv: ", "upload receiver registered in recycler fragment");
        registerAppReceiver(uploadReceiver, new IntentFilter("update_uploading_story"));
      }
    }

    // Deleted stories are rebound through removeStory, and closed jobs are passed to onStoryShared
    // through updateStory.
    deletedStoryReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            removeStory(intent);
          }
        };

    closeJobReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            updateStory(intent);
          }
        };

    removeUploadingStoryReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              adapterProvider.get().clearSelection();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };

    // Rebinds the story carried in the intent; without extras the call throws and is caught,
    // leaving the list as it was.
    unsubscribeReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              Story story = intent.getExtras().getParcelable("story");
              if (story != null) {
                adapterProvider.get().bindStory(story);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };

    // Reads the changed range from string extras. A missing or non-numeric index throws
    // NumberFormatException, which is caught and leaves the list unchanged.
    channelJoinedReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              String start = intent.getStringExtra("storyIndex");
              String end = intent.getStringExtra("contentIndex");
              boolean joined = intent.getBooleanExtra("joined", false);
              adapterProvider.get().notifyRangeChanged(
                  Integer.parseInt(start), Integer.parseInt(end), joined);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };

    // Sends at most one show_pointing_hand broadcast, and only when some listed story has view
    // type 77.
    tehsilTabReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              for (Object item : adapterProvider.get().getStories()) {
                Story story = (Story) item;
                if (story.getViewType() != null && story.getViewType() == 77) {
                  Intent showPointingHand = new Intent("show_pointing_hand");
                  context.sendBroadcast(showPointingHand);
                  break;
                }
              }

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };

    // Reuses the refresh path of onActionSelected, which restarts from page 1 and scrolls to the
    // top.
    refreshReceiver =
        new BroadcastReceiver() {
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

    // Reloads all adapter data whenever auto-play is set off.
    autoPlayOffReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              adapterProvider.get().reloadData();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };

    // Handles check_for_auto_play with type resume. It runs the same auto-play search as
    // handleScrollState over the current visible range, without recording analytics.
    autoPlayReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              if (intent != null
                  && !TextUtils.isEmpty(intent.getStringExtra("type"))
                  && "resume".equals(intent.getStringExtra("type"))) {
                if (Utility.isAutoPlayAllowed(getHostActivity())) {
                  if (recyclerView != null && gridLayoutManager != null) {
                    if (adapterProvider != null && adapterProvider.get().getItemCount() > 0) {
                      int first = gridLayoutManager.findFirstVisibleItemPosition();
                      int last = gridLayoutManager.findLastVisibleItemPosition();
                      int lastComplete = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                      int mostVisibleIndex = Utility.getMostVisibleItemPosition(recyclerView);
                      adapterProvider.get().moveItem(first, last);
                      if (Utility.isAutoPlayAllowed(getHostActivity())) {
                        Story visibleStory = adapterProvider.get().getStoryAt(mostVisibleIndex);

                        if (Utility.findGenericVideoMedia(visibleStory) != null) {
                          if (visibleStory != null
                              && visibleStory.getAutoPlaying() != null
                              && !visibleStory.getAutoPlaying()) {
                            RecyclerView.ViewHolder viewHolder =
                                recyclerView.findViewHolderForAdapterPosition(mostVisibleIndex);
                            adapterProvider.get().onBindExtraViewHolder(mostVisibleIndex, viewHolder);
                          }
                        } else {
                          // Search example: with most visible 3 and last complete 5, it checks 4
                          // and then 5, stopping at the first story with video media. If neither
                          // has video, nextStory ends as the story at 5 and the check below skips
                          // binding.
                          if (mostVisibleIndex < lastComplete) {
                            int j = mostVisibleIndex + 1;
                            Story nextStory = null;
                            int lastIndex = -1;
                            while (j <= lastComplete) {
                              nextStory = adapterProvider.get().getStoryAt(j);
                              if (Utility.findGenericVideoMedia(nextStory) != null) {
                                lastIndex = j;
                                break;
                              }
                              lastIndex = j;
                              j++;
                            }

                            if (nextStory != null && Utility.findGenericVideoMedia(nextStory) != null) {
                              if (nextStory.getAutoPlaying() != null
                                  && !nextStory.getAutoPlaying()) {
                                RecyclerView.ViewHolder viewHolder =
                                    recyclerView.findViewHolderForAdapterPosition(lastIndex);
                                adapterProvider.get().onBindExtraViewHolder(lastIndex, viewHolder);
                              }
                            }
                          }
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

    // Shows the channel toast only when the join did not start from the feed itself.
    promptChannelReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              String channelId = intent.getStringExtra("channelId");
              boolean isOpenedFromFeed = intent.getBooleanExtra("fromFeed", false);
              if (!TextUtils.isEmpty(channelId) && !isOpenedFromFeed) {
                adapterProvider.get().showToast(channelId);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };

    // Passes the channel id and the generated link to the adapter's replaceText; either extra may
    // be null if absent.
    shareLinkReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              String channelId = intent.getStringExtra("cId");
              String shareLink = intent.getStringExtra("defDl");
              adapterProvider.get().replaceText(channelId, shareLink);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };
    commentDeletedReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              adapterProvider.get().handleIntent(intent);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };

    // Each registration here has a matching unregister in onDestroyView under the same
    // host-activity check.
    if (getHostActivity() != null) {
      registerAppReceiver(removeUploadingStoryReceiver,
          new IntentFilter("remove_uploading_story"));
      registerAppReceiver(deletedStoryReceiver,
          new IntentFilter("update_deleted_story"));
      registerAppReceiver(closeJobReceiver, new IntentFilter("close_job_status"));
      registerAppReceiver(unsubscribeReceiver,
          new IntentFilter("job_unsubscribed_action"));
      registerAppReceiver(channelJoinedReceiver,
          new IntentFilter("channel_joined_from_circle_list"));
      registerAppReceiver(tehsilTabReceiver,
          new IntentFilter("tehsil_state_tab_selected"));
      registerAppReceiver(refreshReceiver,
          new IntentFilter("refresh_after_unsubscribe"));
      registerAppReceiver(autoPlayOffReceiver,
          new IntentFilter("set_auto_play_off"));
      registerAppReceiver(autoPlayReceiver, new IntentFilter("check_for_auto_play"));
      registerAppReceiver(promptChannelReceiver,
          new IntentFilter("channel_joined_from_prompt"));
      registerAppReceiver(shareLinkReceiver, new IntentFilter("channel_share_link_generated"));
      registerAppReceiver(commentDeletedReceiver,
          new IntentFilter("comment_deleted_action"));
    }
    // Created after the other receivers but registered and unregistered in the same way. An intent
    // without extras throws on the bundle lookup, and the exception is caught.
    followReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            try {
              Bundle bundle = intent.getExtras();
              String profileId = bundle.getString("profileID");
              boolean isFollowed = bundle.getBoolean("isFollowed", false);
              adapterProvider.get().setStatus(profileId, isFollowed);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };
    if (getHostActivity() != null) {
      registerAppReceiver(followReceiver, new IntentFilter("follow_unFollow_broadcast"));
    }
    return rootView;
  }

  /**
   * Registers on the host activity with RECEIVER_NOT_EXPORTED, so broadcasts sent by other apps
   * are not delivered to these receivers.
   */
  private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    ContextCompat.registerReceiver(
        getHostActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  public static void onErrorLayoutClick(View v) {
  }

  @Override
  public void onDestroyView() {
    pauseCarousels();
    if (isUploadingStory && getHostActivity() != null) {
      getHostActivity().unregisterReceiver(uploadReceiver);
    }
    if (getHostActivity() != null) {
      getHostActivity().unregisterReceiver(removeUploadingStoryReceiver);
      getHostActivity().unregisterReceiver(deletedStoryReceiver);
      getHostActivity().unregisterReceiver(followReceiver);
      getHostActivity().unregisterReceiver(closeJobReceiver);
      getHostActivity().unregisterReceiver(unsubscribeReceiver);
      getHostActivity().unregisterReceiver(channelJoinedReceiver);
      getHostActivity().unregisterReceiver(tehsilTabReceiver);
      getHostActivity().unregisterReceiver(refreshReceiver);
      getHostActivity().unregisterReceiver(autoPlayOffReceiver);
      getHostActivity().unregisterReceiver(autoPlayReceiver);
      getHostActivity().unregisterReceiver(promptChannelReceiver);
      getHostActivity().unregisterReceiver(shareLinkReceiver);
      getHostActivity().unregisterReceiver(commentDeletedReceiver);
    }
    removeScrollListener();
    adapterProvider.get().retryUpload();
    if (executor != null) {
      // shutdown lets an already submitted reportVisibleStories task finish but accepts no new
      // ones.
      executor.shutdown();
    }
    recyclerView.setAdapter(null);
    recyclerView.removeAllViewsInLayout();
    try {
      disposables.clear();
      disposables.dispose();
      disposables = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroyView();
  }

  /**
   * Restarts from the first page only when no load is running and a feed path is set, then
   * smooth-scrolls to the top.
   */
  private void onRetryClick(View v) {
    try {
      if (!isLoading && !TextUtils.isEmpty(feedPath)) {
        pageCursor = 0;
        page = 1;
        isFirstPage = true;
        loadStories(true);
        scrollToPosition(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    swipeRefresh = view.findViewById(R.id.swiperefresh);
    editProfileViewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
    creationViewModel = new ViewModelProvider(this).get(CreationViewModel.class);

    gridLayoutManager = new GridLayoutManager(getContext(), 12);
    // Each item's span, out of 12, is the adapter's story type for that position; for example, 12
    // fills a row and 6 takes half of it.
    gridLayoutManager.setSpanSizeLookup(
        new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            return adapterProvider.get().getStoryType(position);
          }
        });
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setAdapter(adapterProvider.get());
    adapterProvider.get().setActionListener(this);
    adapterProvider.get().bindViewModels(editProfileViewModel, creationViewModel);
    adapterProvider.get().setCardClickListener(this);
    // A new executor for each view, replacing the one shut down in onDestroyView.
    executor = Executors.newSingleThreadExecutor();
    adapterProvider.get().setExecutor(executor);

    try {
      Fragment parentFragment = getParentFragment();
      if (parentFragment instanceof FeedFragment) {
        FeedFragment feedFragment = (FeedFragment) parentFragment;
        adapterProvider.get().setViewPager(feedFragment.viewPager);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    swipeRefresh.setOnRefreshListener(this::reloadFeed);
    attachScrollListener();
  }

  /**
   * Pull-to-refresh restarts from page 1. If a load is already running, the spinner the gesture
   * turned on is switched off and nothing is requested.
   */
  private void reloadFeed() {
    if (!isLoading) {
      page = 1;
      isFirstPage = true;
      pageCursor = 0;
      loadStories(true);
    } else {
      swipeRefresh.setRefreshing(false);
    }
  }

  private View createQuoteView() {
    TextView textView = new TextView(getContext());
    textView.setTextSize(18);
    textView.setGravity(Gravity.CENTER);
    // Adds 10 dp of line spacing, converted to pixels; for example, 20 px at density 2.0.
    float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    textView.setLineSpacing(dp, 1.0f);
    return textView;
  }

  private View createAuthorView() {
    TextView textView = new TextView(getContext());
    textView.setTextSize(18);
    textView.setGravity(Gravity.CENTER);
    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    textView.setTextColor(Color.parseColor("#004D91"));
    return textView;
  }

  public void attachScrollListener() {
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Runs after the list has been idle for a second. On a published story card, it replays the
   * download animation when sharing is enabled, the download flag is false and the preference
   * allows it. It then rebinds parts of the card for each refresh flag set in Constants; the poll
   * and image flags also need sharing enabled.
   */
  private void updateVisibleStory(Integer integer) throws Exception {
    currentPosition = Utility.getMostVisibleItemPosition(recyclerView);
    Story story = adapterProvider.get().getStoryAt(currentPosition);
    RecyclerView.ViewHolder abstractViewHolder =
        recyclerView.findViewHolderForAdapterPosition(currentPosition);
    if (abstractViewHolder instanceof PublishedStoryViewHolder) {
      if (story != null && story.getSharingEnabled() != null && story.getSharingEnabled()) {
        if (story.getActivity() != null
            && story.getActivity().getDownload() != null
            && !story.getActivity().getDownload().isFlag()) {
          if (PreferenceManager.isDownloadAnimationEnabled()) {
            PublishedStoryViewHolder viewHolder = (PublishedStoryViewHolder) abstractViewHolder;
            ((LottieAnimationView)
                    viewHolder.binding.downloadLayout.findViewById(R.id.ivDownload))
                    .setAnimation(R.raw.whatsapp_default_state);
            ((LottieAnimationView)
                    viewHolder.binding.downloadLayout.findViewById(R.id.ivDownload))
                    .playAnimation();
            ((LottieAnimationView)
                    viewHolder.binding.downloadLayout.findViewById(R.id.ivDownload))
                    .addAnimatorListener(
                        new AbstractAnimationListener() {
                          // Returns the animation to its first frame when it finishes.
                          @Override
                          public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ((LottieAnimationView)
                                viewHolder.binding.downloadLayout
                                    .findViewById(R.id.ivDownload))
                                    .setProgress(0.0f);
                          }
                        });
          }
        }
        // These Constants flags are static, so a value set elsewhere applies to every fragment
        // built on this class.
        if (Constants.refreshPollStory) {
          adapterProvider.get().onBindPollStory(
              (PublishedStoryViewHolder) abstractViewHolder, story);
        }
        if (Constants.refreshImageStory) {
          adapterProvider.get().onBindImageStory(
              (PublishedStoryViewHolder) abstractViewHolder, story);
        }
      }
      if (Constants.refreshAudioStory) {
        adapterProvider.get().onBindAudioStory(
            (PublishedStoryViewHolder) abstractViewHolder, story);
      }
      if (Constants.refreshLinkStory) {
        adapterProvider.get().onBindLinkStory(
            (PublishedStoryViewHolder) abstractViewHolder, story);
      }
      if (Constants.refreshVideoStory) {
        adapterProvider.get().onBindVideoStory(
            (PublishedStoryViewHolder) abstractViewHolder, story);
      }
      if (Constants.refreshTextStory) {
        adapterProvider.get().onBindTextStory(
            (PublishedStoryViewHolder) abstractViewHolder, story);
      }
    }
  }

  /**
   * Receives every distinct scroll state. On idle, it restarts the view-time clock, records
   * skipped items and moves items through the adapter. When auto-play is allowed, it then binds
   * the most visible video story, or the nearest video below it within the fully visible items, if
   * that story is not already playing.
   */
  private void handleScrollState(Integer integer) throws Exception {
    try {
      if (integer == RecyclerView.SCROLL_STATE_IDLE) {
        isIdleState = true;
        lastScrollTime = System.currentTimeMillis();
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        int last = gridLayoutManager.findLastVisibleItemPosition();
        recordVisibleRange(first, last);
        int lastComplete = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        int mostVisibleIndex = Utility.getMostVisibleItemPosition(recyclerView);
        adapterProvider.get().moveItem(first, last);
        if (Utility.isAutoPlayAllowed(getHostActivity())) {
          Story visibleStory = adapterProvider.get().getStoryAt(mostVisibleIndex);

          if (Utility.findGenericVideoMedia(visibleStory) != null) {
            if (visibleStory != null
                && visibleStory.getAutoPlaying() != null
                && !visibleStory.getAutoPlaying()) {
              RecyclerView.ViewHolder viewHolder =
                  recyclerView.findViewHolderForAdapterPosition(mostVisibleIndex);
              adapterProvider.get().onBindExtraViewHolder(mostVisibleIndex, viewHolder);
            }
          } else {
            if (mostVisibleIndex < lastComplete) {
              int j = mostVisibleIndex + 1;
              Story nextStory = null;
              int lastIndex = -1;
              while (j <= lastComplete) {
                nextStory = adapterProvider.get().getStoryAt(j);
                if (Utility.findGenericVideoMedia(nextStory) != null) {
                  lastIndex = j;
                  break;
                }
                lastIndex = j;
                j++;
              }

              if (nextStory != null && Utility.findGenericVideoMedia(nextStory) != null) {
                if (nextStory.getAutoPlaying() != null && !nextStory.getAutoPlaying()) {
                  RecyclerView.ViewHolder viewHolder =
                      recyclerView.findViewHolderForAdapterPosition(lastIndex);
                  adapterProvider.get().onBindExtraViewHolder(lastIndex, viewHolder);
                }
              }
            }
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    // Only the first drag after an idle state reports view time; a drag that follows settling
    // finds isIdleState already false. The report is measured from lastScrollTime: idle at 10,000
    // ms and a drag at 14,500 ms gives 4,500 ms for each visible item.
    if (integer == RecyclerView.SCROLL_STATE_DRAGGING && isIdleState) {
      isIdleState = false;
      // Seeds the range for recordVisibleRange if no idle state has set it yet.
      if (firstVisibleIndex == -1) {
        firstVisibleIndex = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        lastVisibleIndex = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
      }

      // active state
      executor.submit(() -> {
        reportVisibleStories();
      });
    }
  }

  /**
   * Reports items the list moved past without their being on screen at either idle point, each
   * with visibility and time spent 0. Example: visible 3 to 6, then 10 to 13, reports 7, 8 and 9;
   * moving back from 10–13 to 3–6 reports the same three. Overlapping ranges report nothing, and
   * the first call only stores the range.
   */
  public final void recordVisibleRange(int newFirst, int newLast) {
    try {
      if (firstVisibleIndex != -1 && lastVisibleIndex != -1) {
        long timeStamp = System.currentTimeMillis();
        // Scrolled down — previously skipped items
        if (newFirst > lastVisibleIndex) {
          for (int i = lastVisibleIndex + 1; i < newFirst; i++) {
            int percent = 0;
            sendFeedScrolledEvent(i, percent, timeStamp, 0);
          }
        }
        // Scrolled up — previously skipped items
        else if (firstVisibleIndex > newLast) {
          for (int i = newLast + 1; i < firstVisibleIndex; i++) {
            int percent = 0;
            sendFeedScrolledEvent(i, percent, timeStamp, 0);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Update for next scroll
    firstVisibleIndex = newFirst;
    lastVisibleIndex = newLast;
  }

  /**
   * Runs on the executor thread. It stops when no time has passed, or when the visible range
   * equals the last one reported, so dragging again without moving counts nothing twice. Otherwise
   * it sends one event for each item that is at least partly visible.
   */
  private void reportVisibleStories() {
    long now = System.currentTimeMillis();
    long timeSpent = now - lastScrollTime;

    if (timeSpent <= 0) {
      return;
    }
    int currentFirstIndex = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    int currentLastIndex = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

    if (currentFirstIndex == reportedFirstIndex && currentLastIndex == reportedLastIndex) {
      return;
    }
    reportedFirstIndex = currentFirstIndex;
    reportedLastIndex = currentLastIndex;

    for (int i = currentFirstIndex; i <= currentLastIndex; i++) {
      int percent = Utility.getItemVisiblePercent(i, recyclerView);
      if (percent > 0) {
        sendViewTimeEvent(i, percent, now, timeSpent);
      }
    }
  }

  /**
   * Builds one FEED_SCROLLED record. id holds Utility.firstUnderscoreSegment of the story id while
   * fid keeps the full id, and the optional city, tab and channel fields are added only when
   * present.
   */
  public final void sendFeedScrolledEvent(int index, int p, long timeStamp, long timeSpent) {
    try {
      Log.d("gtbceftg5c: ", "sendFeedScrolledEvent called percent : " + p + " index: " + index + " timespent: " + timeSpent);
      Story story = adapterProvider.get().getStoryAt(index);
      if (story != null) {
        HashMap<String, Object> params = new HashMap<>();
        String storyId = story.getId();
        storyId = Utility.firstUnderscoreSegment(storyId);
        params.put("id", storyId);
        params.put("fid", story.getId());
        params.put("timeSpent", "" + (timeSpent));
        params.put("feedName", "" + story.getFeedName());
        params.put("position", "" + (index));
        params.put("size", "" + adapterProvider.get().getItemCount());
        params.put("timestamp", "" + (timeStamp));
        params.put("visibility", "" + p);
        if (PreferenceManager.getCity() != null) {
          params.put("city", PreferenceManager.getCity());
        }
        if (PreferenceManager.getCityId() != null) {
          params.put("cityId", PreferenceManager.getCityId());
        }
        if (PreferenceManager.getCityName() != null) {
          params.put("cityName", PreferenceManager.getCityName());
        }
        if (PreferenceManager.getTabType() != null) {
          params.put("feedType", PreferenceManager.getTabType());
        }
        if (PreferenceManager.getTopTabType() != null) {
          params.put("topTabType", PreferenceManager.getTopTabType());
        }
        params.put("sourcePage", "feedPage");
        if (story.getChannelInfo() != null) {
          params.put("channelName", "" + story.getChannelInfo().getName());
          if (story.getChannelInfo().isChannelJoined()) {
            params.put("channelJoined", "true");
          } else {
            params.put("channelJoined", "false");
          }
          String deepLink = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
          if (!TextUtils.isEmpty(deepLink)) {
            params.put("channelId", deepLink);
          }
        }

        // Events are queued in preferences and sent in bulk. With 9 queued, the 10th is added, all
        // 10 are sent and an empty list is saved. A null or empty queue starts a new one holding
        // only this event, so the check for 10 is not reached from that branch.
        ArrayList<HashMap<String, Object>> allParams = PreferenceManager.getFeedScrolledEvents();
        if (allParams != null && allParams.size() != 0) {
          allParams.add(params);
          if (allParams.size() >= 10) {
            clevertapRepositoryProvider.get().sendBulkEvents("FEED_SCROLLED", allParams, analyticsId);
            allParams.clear();
          }
          PreferenceManager.setFeedScrolledEvents(allParams);
        } else {
          ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
          arrayList.add(params);
          PreferenceManager.setFeedScrolledEvents(arrayList);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the same record as sendFeedScrolledEvent plus storyNumber. It is queued in the separate
   * story-views list and sent as STORY_TIME_SPENT in batches of ten.
   */
  private void sendViewTimeEvent(int index, int p, long timeStamp, long timeSpent) {
    try {
      Log.d("gtbceftg5c: ", "sendViewTimeEvent called percent : " + p + " index: " + index + " timespent: " + timeSpent);
      Story story = adapterProvider.get().getStoryAt(index);
      if (story != null) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", Utility.firstUnderscoreSegment(story.getId()));
        params.put("fid", story.getId());
        params.put("timeSpent", "" + (timeSpent));
        params.put("feedName", "" + story.getFeedName());
        params.put("position", "" + (index));
        params.put("size", "" + adapterProvider.get().getItemCount());
        params.put("timestamp", "" + (timeStamp));
        params.put("visibility", "" + p);
        if (PreferenceManager.getCity() != null) {
          params.put("city", PreferenceManager.getCity());
        }
        if (PreferenceManager.getCityId() != null) {
          params.put("cityId", PreferenceManager.getCityId());
        }
        if (PreferenceManager.getCityName() != null) {
          params.put("cityName", PreferenceManager.getCityName());
        }
        if (PreferenceManager.getTabType() != null) {
          params.put("feedType", PreferenceManager.getTabType());
        }
        if (PreferenceManager.getTopTabType() != null) {
          params.put("topTabType", PreferenceManager.getTopTabType());
        }
        params.put("sourcePage", "feedPage");
        params.put("storyNumber", "" + story.getNumber());
        if (story.getChannelInfo() != null) {
          params.put("channelName", "" + story.getChannelInfo().getName());
          if (story.getChannelInfo().isChannelJoined()) {
            params.put("channelJoined", "true");
          } else {
            params.put("channelJoined", "false");
          }
          String deepLink = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
          if (!TextUtils.isEmpty(deepLink)) {
            params.put("channelId", deepLink);
          }
        }

        ArrayList<HashMap<String, Object>> allParams = PreferenceManager.getStoryViews();
        if (allParams != null && allParams.size() != 0) {
          allParams.add(params);
          if (allParams.size() >= 10) {
            clevertapRepositoryProvider.get().sendBulkEvents("STORY_TIME_SPENT", allParams, analyticsId);
            allParams.clear();
          }
          PreferenceManager.setStoryViews(allParams);
        } else {
          ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
          arrayList.add(params);
          PreferenceManager.setStoryViews(arrayList);
        }

        // Items at least half visible are also passed to cacheStoryIfEngaged as seen, with their
        // time spent.
        if (p >= 50) {
          Utility.cacheStoryIfEngaged(story, clevertapRepositoryProvider.get(), "seen", timeSpent);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void removeScrollListener() {
    recyclerView.removeOnScrollListener(scrollListener);
  }

  @Override
  public void onActionSelected(Action action) {
    if (action != null) {
      if (TextUtils.equals(action.getType(), "refresh")) {
        pageCursor = 0;
        page = 1;
        isFirstPage = true;
        loadStories(true);
        scrollToPosition(0);
      } else if (TextUtils.equals(action.getType(), "finish")) {
        getHostActivity().setResult(Activity.RESULT_OK);
        getHostActivity().finish();
      }
    }
  }

  /**
   * Does nothing until onCreateView and onViewCreated have created the scroller and the layout
   * manager.
   */
  void scrollToPosition(int position) {
    if (smoothScroller != null && gridLayoutManager != null) {
      smoothScroller.setTargetPosition(position);
      gridLayoutManager.startSmoothScroll(smoothScroller);
    }
  }

  /**
   * Resets on-screen carousels to their first story; holders that are off screen are not touched.
   * With no visible items, both positions are RecyclerView.NO_POSITION.
   */
  public void pauseCarousels() {
    if (recyclerView != null) {
      int first = gridLayoutManager.findFirstVisibleItemPosition();
      int last = gridLayoutManager.findLastVisibleItemPosition();
      for (int i = first; i <= last; i++) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
        if (viewHolder instanceof CarouselViewHolder) {
          ((CarouselViewHolder) viewHolder).resetToFirstStory();
        }
      }
    }
  }

  /**
   * Counterpart of pauseCarousels: restarts auto-scroll on the carousels currently on screen.
   */
  public void resumeCarousels() {
    if (recyclerView != null) {
      int first = gridLayoutManager.findFirstVisibleItemPosition();
      int last = gridLayoutManager.findLastVisibleItemPosition();
      for (int i = first; i <= last; i++) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
        if (viewHolder instanceof CarouselViewHolder) {
          ((CarouselViewHolder) viewHolder).restartAutoScroll();
        }
      }
    }
  }

  /**
   * A refresh requests feedPath with the current pageCursor. Otherwise the URL comes from the last
   * listed story's next link, with the same cursor. If that story has no next link, no request is
   * made, which ends paging. In both cases the request details are saved first for empty-response
   * reporting.
   */
  public void loadStories(boolean isRefresh) {
    if (viewModel != null) {
      if (isRefresh) {
        requestUrl = feedPath;
        requestLabel = feedLabel;
        requestPage = String.valueOf(page);
        showLoadingState();
        viewModel.loadPageWithFlag(
            responseHandler, feedPath, feedLabel, true, pageCursor, tab);
      } else {
        Story lastItem = adapterProvider.get().getStoryAt(adapterProvider.get().getItemCount() - 1);
        if (lastItem != null
            && lastItem.getLinks() != null
            && lastItem.getLinks().getNext() != null
            && lastItem.getLinks().getNext().getData() != null) {
          requestUrl = lastItem.getLinks().getNext().getData();
          requestLabel = feedLabel;
          requestPage = null;
          showLoadingState();
          viewModel.loadPageWithFlag(
              responseHandler,
              lastItem.getLinks().getNext().getData(),
              feedLabel,
              false,
              pageCursor,
              tab);
        }
      }
    }
  }

  /**
   * These update listeners all copy the animated value into the loading layout's alpha; they
   * differ only in which transition installs them.
   */
  private void fadeOutLoadingOnSuccess(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    loadingLayout.setAlpha(value);
  }

  private void fadeInLoadingState(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    loadingLayout.setAlpha(value);
  }

  private void fadeInLoadingOnStart(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    loadingLayout.setAlpha(value);
  }

  private void fadeOutLoadingOnError(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    loadingLayout.setAlpha(value);
  }

  private void fadeOutLoadingOnCache(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    loadingLayout.setAlpha(value);
  }

  private void fadeOutLoadingOnFinish(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    loadingLayout.setAlpha(value);
  }

  private void fadeOutLoadingOnStop(ValueAnimator valueAnimator) {
    float animatedValue = (float) valueAnimator.getAnimatedValue();
    loadingLayout.setAlpha(animatedValue);
  }

  @Override
  public void onActionResult(String action, Object data) {
    // replace_feed must match exactly; the other actions match by substring in this order, so the
    // first matching key wins. append_story_below carries the story id after a '#'.
    if (TextUtils.equals(action, "replace_feed")) {
      getHostActivity().runOnUiThread(() -> replaceFeed(data));
    } else if (action.contains("append_story_below")) {
      String storyId = action.split("#")[1];
      // A Story holding only this id serves as the lookup key for indexOfStory.
      Story story = new Story();
      story.setId(storyId);
      int storyIndex = adapterProvider.get().indexOfStory(story);
      List<Story> stories = (List<Story>) data;
      // Stories are written to the positions after the anchor; for example, anchor 4 with two
      // stories fills positions 5 and 6.
      getHostActivity().runOnUiThread(() -> appendStoriesBelow(stories, storyIndex));
    } else if (action.contains("replace_with_ad")) {
      Story story = (Story) data;
      // A story titled facebook requests a native ad; any other story goes to onNonFacebookAd,
      // which does nothing.
      if (story != null && !TextUtils.isEmpty(story.getTitle()) && "facebook".equals(story.getTitle())) {
        loadFacebookNativeAd(story);
      } else {
        onNonFacebookAd(story);
      }
    } else if (action.contains("get_link_meta_data")) {
      Story story = (Story) data;
      // The story title must contain at least one URL; the preview is fetched for the first one.
      loadLinkPreview(Utility.extractUrls(story.getTitle()).get(0), story);
    } else if (action.contains("feed_end_cta_deeplink")) {
      // Jumps to the top without the smooth-scroll animation.
      gridLayoutManager.scrollToPosition(0);
    }
  }

  private void replaceFeed(Object feedData) {
    adapterProvider.get().retryUpload();
    adapterProvider.get().setStories((List<Story>) feedData, true);
  }

  private void appendStoriesBelow(List<Story> stories, int storyIndex) {
    for (int index = 0; index < stories.size(); ++index) {
      adapterProvider
          .get()
          .updateStoryAt(
              stories.get(index), storyIndex + index + 1);
    }
  }

  public final void onNonFacebookAd(Story story) {
    // do nothing
  }

  /**
   * On success, the metadata is stored on the story and its row is redrawn. Errors are ignored and
   * leave the row as it was.
   */
  public final void loadLinkPreview(String url, final Story story) {
    LinkPreview linkPreview =
        new LinkPreview(
            new LinkPreviewResponseListener() {
              @Override
              public void onLinkPreviewLoaded(LinkPreviewMetaData linkPreviewMetaData) {
                story.setLinkPreviewMetaData(linkPreviewMetaData);
                int index = adapterProvider.get().indexOfStory(story);
                adapterProvider.get().notifyItemChanged(index);
              }

              @Override
              public void onLinkPreviewError(Exception e) {}
            });
    linkPreview.fetch(url);
  }

  /**
   * Loads a native ad using the placement id from localized strings, with media caching for all
   * assets. On load, the ad is attached to the story and its row redrawn. On error, the story is
   * rebound without it and ad_load_failed is sent. Clicks send ad_clicked.
   */
  public final void loadFacebookNativeAd(Story story) {
    try {
      Log.d("wdverg: ", "loadNativeFBAd called");

      final NativeAd nativeAd =
          new NativeAd(
              getContext(),
              Utility.getLocalizedString(
                  getContext(), "fb_native_placement_id", R.string.fb_native_placement_id));

      NativeAdListener nativeAdListener =
          new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
              try {
                Log.d("wdverg: ", "loadNativeFBAd onError called");
                Log.d("wdverg: ", "onError called code: " + adError.getErrorCode());
                Log.d("wdverg: ", "onError called message: " + adError.getErrorMessage());
                adapterProvider.get().bindStory(story);

                HashMap<String, Object> data = new HashMap<>();
                data.put("platform", "facebook");
                data.put("adType", "native");
                data.put("reason", "" + adError.getErrorMessage());
                clevertapRepositoryProvider.get().sendNoAuthEvent(
                    "ad_load_failed", data, analyticsId);

              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            @Override
            public void onAdLoaded(Ad ad) {
              try {
                Log.d("wdverg: ", "loadNativeFBAd onAdLoaded called");
                story.setFbNativeAd(nativeAd);
                int index = adapterProvider.get().indexOfStory(story);
                adapterProvider.get().notifyItemChanged(index);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            @Override
            public void onAdClicked(Ad ad) {
              Log.d("wdverg: ", "loadNativeFBAd onAdClicked called");
              try {
                HashMap<String, Object> data = new HashMap<>();
                data.put("platform", "facebook");
                data.put("adType", "native");
                clevertapRepositoryProvider.get().sendEvent("ad_clicked", data, analyticsId);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
              Log.d("wdverg: ", "loadNativeFBAd onLoggingImpression called");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {}
          };

      // Request an ad
      nativeAd.loadAd(
          nativeAd
              .buildLoadAdConfig()
              .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
              .withAdListener(nativeAdListener)
              .build());

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void appendStories(List<Story> stories) {
    adapterProvider.get().addAllStories(stories);
  }

  public final void setStories(List<Story> stories, boolean isFirstLoad) {
    adapterProvider.get().setStories(stories, isFirstLoad);
  }

  @Override
  public void onActionToggled(Boolean isRunning) {
    isLoading = isRunning;
  }

  /**
   * Ends a load: fades the loading layout out and hides it when the fade ends, calls the adapter's
   * clearItems, stops the spinner and clears isLoading.
   */
  public final void finishLoading() {
    try {
      fadeAnimator.cancel();
      fadeAnimator.setFloatValues(1.0f, 0.0f);
      fadeAnimator.removeAllUpdateListeners();
      fadeAnimator.addUpdateListener(this::fadeOutLoadingOnFinish);
      fadeAnimator.removeAllListeners();
      fadeAnimator.addListener(
          new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
              loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
          });
      fadeAnimator.start();
      adapterProvider.get().clearItems();
      swipeRefresh.setRefreshing(false);
      isLoading = false;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Needs a story extra; an intent without extras throws here, and the exception is caught,
   * leaving the list unchanged.
   */
  public final void removeStory(Intent intent) {
    try {
      Story story = intent.getExtras().getParcelable("story");
      adapterProvider.get().bindStory(story);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean isScrollIdle(Integer state) throws Exception {
    return state == RecyclerView.SCROLL_STATE_IDLE;
  }

  /**
   * Adds stories through the adapter's submitStories; later pages and the placeholder both arrive
   * this way.
   */
  public final void insertStories(List<Story> stories) {
    adapterProvider.get().submitStories(stories);
  }

  public final void updateStory(Intent intent) {
    try {
      Story story = intent.getExtras().getParcelable("story");
      adapterProvider.get().onStoryShared(story);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stops observing the view model's stories for this fragment and winds down the loading UI.
   * isLoading is cleared even when there was nothing to detach.
   */
  public void detachFeed() {
    if (viewModel != null && viewModel.getStoriesLiveData() != null) {
      viewModel.getStoriesLiveData().removeObservers(this);
      fadeAnimator.cancel();
      fadeAnimator.setFloatValues(1.0f, 0.0f);
      fadeAnimator.removeAllUpdateListeners();
      fadeAnimator.addUpdateListener(this::fadeOutLoadingOnStop);
      fadeAnimator.removeAllListeners();
      fadeAnimator.addListener(
          new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
              loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
          });
      fadeAnimator.start();
      adapterProvider.get().clearItems();
      swipeRefresh.setRefreshing(false);
    }
    isLoading = false;
  }

  @Override
  public void onChanged(Resource<List<Story>> listResource) {
    handleResource(listResource);
  }

  /**
   * LiveData path for the same feed. LOADING shows progress, CACHE shows stored stories with the
   * spinner still on, and SUCCESS ends loading and shows the result. ERROR ends loading with a
   * toast and an analytics event, and any other status shows a toast when there is a message.
   */
  public void handleResource(Resource<List<Story>> listResource) {
    if (listResource != null) {
      switch (listResource.status) {
        case LOADING:
          isLoading = true;
          // Only a first load with no data and an empty list uses the loading layout, and the
          // spinner is turned off in that case so both are not shown together.
          if (isFirstPage) {
            if (listResource.data == null && adapterProvider.get().getItemCount() == 0) {
              fadeAnimator.cancel();
              fadeAnimator.setFloatValues(0.0f, 1.0f);
              fadeAnimator.removeAllUpdateListeners();
              fadeAnimator.addUpdateListener(this::fadeInLoadingState);
              fadeAnimator.removeAllListeners();
              fadeAnimator.addListener(
                  new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                      loadingLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {}

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                  });
              fadeAnimator.start();
              swipeRefresh.setRefreshing(false);
            }
          } else {
            adapterProvider.get().hideProgress();
          }
          break;
        // An empty cache result changes nothing and leaves the loading state as it is.
        case CACHE:
          if (listResource.data != null && listResource.data.size() > 0) {
            fadeAnimator.cancel();
            fadeAnimator.setFloatValues(1.0f, 0.0f);
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.addUpdateListener(this::fadeOutLoadingOnCache);
            fadeAnimator.removeAllListeners();
            fadeAnimator.addListener(
                new Animator.AnimatorListener() {
                  @Override
                  public void onAnimationStart(Animator animation) {}

                  @Override
                  public void onAnimationEnd(Animator animation) {
                    loadingLayout.setVisibility(View.GONE);
                  }

                  @Override
                  public void onAnimationCancel(Animator animation) {}

                  @Override
                  public void onAnimationRepeat(Animator animation) {}
                });
            fadeAnimator.start();
            setStories(listResource.data, isFirstPage);
            if (isUploadingStory) {
              Story uploadedStory = SingletonMediaUploader.getInstance().getSingleStory();
              if (uploadedStory != null) {
                adapterProvider.get().openStory(uploadedStory, getHostActivity());
              } else {
                adapterProvider.get().clearSelection();
              }
            }
            swipeRefresh.setRefreshing(true);
          }
          break;

        case SUCCESS:
          fadeAnimator.cancel();
          fadeAnimator.setFloatValues(1.0f, 0.0f);
          fadeAnimator.removeAllUpdateListeners();
          fadeAnimator.addUpdateListener(this::fadeOutLoadingOnSuccess);
          fadeAnimator.removeAllListeners();
          fadeAnimator.addListener(
              new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                  loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
              });
          fadeAnimator.start();
          adapterProvider.get().clearItems();
          swipeRefresh.setRefreshing(false);
          isLoading = false;
          if (listResource.data != null && listResource.data.size() > 0) {
            // Unlike responseHandler, every successful page here goes through setStories with the
            // current isFirstPage flag.
            setStories(listResource.data, isFirstPage);

          } else {
            try {
              // The request details saved by loadStories identify which request came back empty.
              Utility.recordEmptyResponseNetworkCall(clevertapRepositoryProvider.get(),
                  clevertapUtilsProvider.get(),
                  tab != null ? tab.getName() : "", requestUrl, requestLabel, requestPage);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          if (isUploadingStory) {
            Story uploadedStory = SingletonMediaUploader.getInstance().getSingleStory();
            if (uploadedStory != null) {
              adapterProvider.get().openStory(uploadedStory, getHostActivity());
              Constants.uploadingStoryShown = true;

              if (uploadedStory.getProgress() != null
                  && uploadedStory.getProgress() == 100
                  && getHostActivity() != null) {
                Intent intent = new Intent("update_uploading_story");
                getHostActivity().sendBroadcast(intent);
              }

            } else {
              adapterProvider.get().clearSelection();
            }
          }

          if (hasInfoStory) {
            Story openedStory = InfoStorySingleton.getInstance().getStory();
            if (openedStory != null) {
              adapterProvider.get().selectStory(openedStory);
              InfoStorySingleton.getInstance().clear();
            }
          }

          if (!isFirstPage) {
            int size = listResource.data != null ? listResource.data.size() : 0;
            onLoadedCount(size);
          } else {
            currentPosition = 0;
            lastScrollTime = System.currentTimeMillis();
          }

          // isFirstPage becomes false whatever count holds.
          if (listResource.count != -1) {
            isFirstPage = false;
          } else {
            isFirstPage = false;
          }

          if (page == 2) {
            onSecondPageLoaded();
          }

          page++;
          break;

        case ERROR:
          fadeAnimator.cancel();
          fadeAnimator.setFloatValues(1.0f, 0.0f);
          fadeAnimator.removeAllUpdateListeners();
          fadeAnimator.addUpdateListener(this::fadeOutLoadingOnError);
          fadeAnimator.removeAllListeners();
          fadeAnimator.addListener(
              new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                  loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
              });
          fadeAnimator.start();
          adapterProvider.get().clearItems();
          if (isUploadingStory) {
            Story uploadedStory = SingletonMediaUploader.getInstance().getSingleStory();
            if (uploadedStory != null) {
              adapterProvider.get().openStory(uploadedStory, getHostActivity());
              Constants.uploadingStoryShown = true;

              if (uploadedStory.getProgress() != null
                  && uploadedStory.getProgress() == 100
                  && getHostActivity() != null) {
                Intent intent = new Intent("update_uploading_story");
                getHostActivity().sendBroadcast(intent);
              }

            } else {
              adapterProvider.get().clearSelection();
            }
          }
          swipeRefresh.setRefreshing(false);
          isLoading = false;
          String toastMessage =
              Utility.isNetworkConnected(getContext())
                  ? Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again)
                  : Utility.getLocalizedString(getContext(), "label_check_internet", R.string.label_check_internet);
          if (toast == null) {
            toast = Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT);
          }
          toast.show();
          // The failure event is sent only when the resource has a message; the error's own
          // message is added when an error is attached.
          if (listResource.message != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("message", listResource.message);
            if (listResource.error != null) {
              params.put("error", listResource.error.getMessage());
            }
            clevertapRepositoryProvider.get().sendEvent("FEED_LOAD_FAILED", params, analyticsId);
          }
          break;

        // Statuses not listed above only show a non-empty message as a toast and re-open the
        // uploading story.
        default:
          if (listResource.message != null && listResource.message.length() != 0) {
            if (toast == null) {
              toast =
                  Toast.makeText(
                      getContext(),
                      Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again),
                      Toast.LENGTH_SHORT);
            }
            toast.show();
            timber.log.Timber.e(listResource.message);
          }
          if (isUploadingStory) {
            Story uploadedStory = SingletonMediaUploader.getInstance().getSingleStory();
            if (uploadedStory != null) {
              adapterProvider.get().openStory(uploadedStory, getHostActivity());
            } else {
              adapterProvider.get().clearSelection();
            }
          }
          break;
      }
    }
  }

  /**
   * Shows server-error content when the device reports a connection and no-internet content
   * otherwise, then plays the chosen animation.
   */
  private void showErrorState() {
    try {
      errorLayout.setVisibility(View.VISIBLE);
      if (ViewUtils.isNetworkConnected(requireActivity())) {
        errorImageView.setAnimation(R.raw.server_error);
        errorTitle.setText(
            Utility.getLocalizedString(requireActivity(), "str_server_error", R.string.str_server_error));
        errorMessage.setText(
            Utility.getLocalizedString(
                requireActivity(), "label_feed_load_problem", R.string.label_feed_load_problem));
      } else {
        errorImageView.setAnimation(R.raw.no_internet);
        errorTitle.setText(
            Utility.getLocalizedString(requireActivity(), "label_no_internet", R.string.label_no_internet));
        errorMessage.setText(
            Utility.getLocalizedString(
                requireActivity(), "label_check_internet", R.string.label_check_internet));
      }
      errorImageView.playAnimation();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets hasLoadError for the result callback that follows. Without a throwable, it only re-opens
   * the uploading story. With one, it sends FEED_LOAD_FAILED with the throwable's string and its
   * message, or its localized message when the message is empty.
   */
  public final void onFeedLoadError(Throwable th) {
    try {
      hasLoadError = true;
      if (th == null) {
        if (isUploadingStory) {
          Story uploadedStory = SingletonMediaUploader.getInstance().getSingleStory();
          if (uploadedStory != null) {
            adapterProvider.get().openStory(uploadedStory, getHostActivity());
            Constants.uploadingStoryShown = true;

            if (uploadedStory.getProgress() != null
                && uploadedStory.getProgress() == 100
                && getHostActivity() != null) {
              Intent intent = new Intent("update_uploading_story");
              getHostActivity().sendBroadcast(intent);
            }

          } else {
            adapterProvider.get().clearSelection();
          }
        }
      } else {
        HashMap<String, Object> paramsHashMap = new HashMap<>();
        paramsHashMap.put("error", th.toString());
        if (!TextUtils.isEmpty(th.getMessage())) {
          paramsHashMap.put("message", th.getMessage());
        } else {
          if (!TextUtils.isEmpty(th.getLocalizedMessage())) {
            paramsHashMap.put("message", th.getLocalizedMessage());
          }
        }
        clevertapRepositoryProvider.get().sendEvent("FEED_LOAD_FAILED", paramsHashMap, analyticsId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
