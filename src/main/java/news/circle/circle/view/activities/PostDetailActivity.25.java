package news.circle.circle.view.activities;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.PermissionCallback;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.Tag;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.activity.MetaData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Actor;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ContentPostResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.ExceptionLoggerCallback;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.NewCommentListAdapter;
import news.circle.widget.LinearListViewLayout;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Post page showing comments and paged suggestions. Every network callback catches and prints its
 * own exceptions, so a bad response leaves the current UI state in place instead of crashing.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity
        implements View.OnClickListener, androidx.arch.core.util.Function
        , CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    public String logTag = "MainNewActivity";

    public CircleService circleService;
    public CompositeDisposable disposables3;

    public Story story;
    public Tab tab;
    public CountDownTimer countDownTimer;
    public BroadcastReceiver followReceiver2;
    public Tab commentsTab;

    public RelativeLayout rootLayout;
    public NestedScrollView scrollView;
    public AppCompatImageView shareIcon;
    public FrameLayout topContainer;
    public FrameLayout bottomContainer;

    public LinearLayoutCompat suggestionsLayout;
    public TextView descriptionText2;
    public AppCompatTextView commentCountText;
    public RecyclerView suggestionsRecyclerView;
    public RecyclerView quizRecycler;
    public ProgressBar suggestionsProgress;
    public AppCompatTextView suggestionsRetryText;
    public LinearLayoutCompat commentsLayout;
    public AppCompatTextView statusText;
    public RecyclerView commentsList;

    public LinearLayoutCompat commentsErrorLayout;
    public AppCompatTextView adContainer;
    public AppCompatTextView commentsRetryText;
    public ProgressBar progressBar3;
    public AppCompatTextView commentsSeparator;
    public AppCompatTextView commentsEmptyText;

    public AppCompatTextView leftImage;

    public int colorIndex = 0;
    public List<Story> stories2;
    /**
     * Any value other than 1 makes loadSuggestions call refreshSuggestions2 before requesting.
     */
    public int currentPage = 1;
    public boolean hasMore = false;
    public LinearLayoutCompat reactionsLayout;
    public NewCommentListAdapter commentAdapter;
    public long lastRefreshTime = 0L;
    public boolean isDeleted = false;


    /**
     * Loads the comments for commentsTab's URL and switches the comments section between list,
     * empty and retry states. Every exception is printed and swallowed so a failed load never
     * crashes the screen.
     */
    public final void loadComments() {
        try {
            String commentsUrl = commentsTab.getUrl().getValue();

            // Retrofit lets each Call run only once, so the clone gives a fresh request every
            // time. Language and location must be non-null; otherwise requireNonNull throws, the
            // outer catch swallows it, and neither comments nor the error state are shown.
            circleService.getPostPageComments(commentsUrl, Objects.requireNonNull(PreferenceManager.getLanguage()),
                    Objects.requireNonNull(PreferenceManager.getLocation())).clone()
                    .enqueue(new Callback<PaginatedContentGetResponse>() {
                @Override
                public void onResponse(Call<PaginatedContentGetResponse> call,
                                       Response<PaginatedContentGetResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null &&
                                response.body().getSuccess() && response.body().getStories() != null) {
                            List<FeedData> items = response.body().getStories();

                            // The list is replaced, not appended, on every load. Positions passed
                            // to deleteOrReportComment refer to this list.
                            stories2 = new ArrayList<>();

                            for (FeedData item : items) {
                                stories2.add(EntityApiConverter.toStory(item, commentsUrl));
                            }

                            if (stories2.size() > 0) {
                                commentsList.setVisibility(View.VISIBLE);
                                commentsErrorLayout.setVisibility(View.GONE);
                                commentsEmptyText.setVisibility(View.GONE);

                                commentAdapter.updateItems(stories2, false);
                            } else {
                                // An empty but successful result hides the whole comments section
                                // instead of showing the empty text.
                                commentsLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // A rejected or malformed response shows the same retry state as a
                            // network failure. adContainer carries the error message text.
                            commentsLayout.setVisibility(View.VISIBLE);
                            commentsList.setVisibility(View.GONE);
                            commentsErrorLayout.setVisibility(View.VISIBLE);
                            commentsEmptyText.setVisibility(View.GONE);

                            adContainer.setVisibility(View.VISIBLE);
                            commentsRetryText.setVisibility(View.VISIBLE);
                            progressBar3.setVisibility(View.GONE);
                            commentsRetryText.setText(Utility.getTranslatedString(PostDetailActivity.this, "label_try_again",
                                    R.string.label_try_again));
                            adContainer.setText(Utility.getTranslatedString(PostDetailActivity.this, "str_comments_error",
                                    R.string.str_comments_error));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PaginatedContentGetResponse> call, Throwable t) {
                    try {
                        commentsLayout.setVisibility(View.VISIBLE);
                        commentsList.setVisibility(View.GONE);
                        commentsErrorLayout.setVisibility(View.VISIBLE);
                        commentsEmptyText.setVisibility(View.GONE);

                        adContainer.setVisibility(View.VISIBLE);
                        commentsRetryText.setVisibility(View.VISIBLE);
                        progressBar3.setVisibility(View.GONE);
                        commentsRetryText.setText(Utility.getTranslatedString(PostDetailActivity.this, "label_try_again",
                                R.string.label_try_again));
                        adContainer.setText(Utility.getTranslatedString(PostDetailActivity.this, "str_comments_error",
                                R.string.str_comments_error));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    // Deletes the comment on the server when isDelete is set, otherwise reports it and hides it locally
    public final void deleteOrReportComment(Story story, Story subComment, int positionFinal, boolean isDelete) {
        try {
            if (isDelete) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", "deleted");
                // The parent id goes into the body only when the parent has a non-empty id.
                // Otherwise the request marks just this comment as deleted.
                if (subComment != null && !TextUtils.isEmpty(subComment.getStoryID()))
                    jsonObject.put("parent", "" + subComment.getStoryID());

                circleService.deleteComment(story.getStoryID(), jsonObject.toString()).clone()
                        .enqueue(new Callback<ContentPostResponse>() {
                    @Override
                    public void onResponse(Call<ContentPostResponse> call,
                                           Response<ContentPostResponse> response) {
                        try {
                            if (response.body() != null && response.body().getSuccess() != null
                                    && response.body().getSuccess()) {

                                if (subComment == null) {
                                    // With no parent, the comment is top-level at positionFinal in
                                    // stories2. The index must still be valid when the response
                                    // arrives; an out-of-range index throws, the catch swallows
                                    // it, and the list stays as it was.
                                    stories2.remove(positionFinal);
                                    commentAdapter.updateItems(stories2, false);
                                    if (stories2.size() == 0) {
                                        commentsLayout.setVisibility(View.GONE);
                                        statusText.setVisibility(View.GONE);
                                    }
                                } else {
                                    // With a parent, the comment is a reply held in the parent's
                                    // own list. Only the parent's row is refreshed, and indexOf
                                    // relies on the parent being the same entry still held in
                                    // stories2.
                                    int parentIndex = stories2.indexOf(subComment);
                                    subComment.getStories().remove(story);
                                    commentAdapter.notifyItemChanged(parentIndex);
                                }

                                HashMap<String, Object> map = eventMapOf(PostDetailActivity.this,
                                        currentStory(PostDetailActivity.this));
                                map.put("from", "post page");
                                clevertapRepository.sendEvent("COMMENT_REPORTED", map,
                                        clevertapUtils.getCleverTapId());


                            } else {
                                Toast.makeText(getApplicationContext(),
                                        Utility.getTranslatedString(PostDetailActivity.this, "label_try_again",
                                        R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ContentPostResponse> call, Throwable t) {
                        try {
                            t.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    Utility.getTranslatedString(PostDetailActivity.this, "label_try_again",
                                    R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {

                // Reporting does not wait for the server. The activity is sent fire-and-forget,
                // and the comment is removed from the list at once. Deleting, by contrast, edits
                // the list only after a successful response.
                ActivityRequest model = new ActivityRequest();

                Action action = new Action();
                MetaData metaData = new MetaData();
                metaData.setSource("user");
                metaData.setType("commentReport");
                ArrayList<MetaData> metaDataArrayList = new ArrayList<>();
                metaDataArrayList.add(metaData);
                action.setValue("commentReport");
                action.setMetaData(metaDataArrayList);

                Actor actor = new Actor();
                actor.setType("profile");
                // With no stored profile, the actor value stays unset and the report is still
                // sent.
                if (PreferenceManager.getProfile() != null) {
                    actor.setValue(PreferenceManager.getProfile().getId());
                }

                ActivityObject object = new ActivityObject();
                object.setType("Comment");
                // String concatenation turns a null story id into the text "null".
                object.setValue(""+story.getStoryID());

                model.setAction(action);
                model.setObject(object);
                model.setActor(actor);

                circleService.createActivity(model).enqueue(new ExceptionLoggerCallback<>(null));

                if (subComment == null) {
                    stories2.remove(positionFinal);
                    commentAdapter.updateItems(stories2, false);
                    if (stories2.size() == 0) {
                        commentsLayout.setVisibility(View.GONE);
                        statusText.setVisibility(View.GONE);
                    }
                } else {
                    int parentIndex = stories2.indexOf(subComment);
                    subComment.getStories().remove(story);
                    commentAdapter.notifyItemChanged(parentIndex);
                }

                HashMap<String, Object> map = getEventMap(this.story);
                map.put("from", "post page");
                clevertapRepository.sendEvent("COMMENT_REPORTED", map,
                        clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches a profile by actor id and opens it only if the response succeeded, carried a
     * profile, and the converted profile has an id. Every other outcome, including network
     * failure, shows the try-again toast.
     */
    public final void loadProfile(String actorId, String source) {
        try {
            circleService.getProfileWV(actorId).clone().enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getProfile() != null) {
                                Profile profile = EntityApiConverter.toProfile(response.body().getProfile());
                                if (profile.getId() != null) {
                                    openProfile(PostDetailActivity.this, profile, source);
                                } else {
                                    Toast.makeText(PostDetailActivity.this,
                                            Utility.getTranslatedString(PostDetailActivity.this, "label_try_again",
                                                    R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PostDetailActivity.this,
                                        Utility.getTranslatedString(PostDetailActivity.this, "label_try_again",
                                                R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PostDetailActivity.this,
                                    Utility.getTranslatedString(PostDetailActivity.this, "label_try_again",
                                            R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    try {
                        Toast.makeText(PostDetailActivity.this,
                                Utility.getTranslatedString(PostDetailActivity.this, "label_try_again",
                                        R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Records view time for the suggestion items that are visible inside the scroll view
    public final void trackVisibleItems() {
        try {
            // Visibility is tracked only while isDeleted is true.
            if (isDeleted) {
                long currentTime = System.currentTimeMillis();
                // lastRefreshTime is set by resetVisibleTimer. If that never ran, it is still 0
                // and the difference equals the full epoch time in milliseconds.
                long differenceTime = currentTime - lastRefreshTime;
                if (differenceTime > 0) {
                    Rect scrollBounds = new Rect();
                    // getHitRect fills scrollBounds with the scroll view's bounds. Each
                    // getLocalVisibleRect call then overwrites the same Rect with that child's
                    // visible part and returns false when none of it is on screen.
                    scrollView.getHitRect(scrollBounds);
                    if (suggestionsRecyclerView.getLocalVisibleRect(scrollBounds)) {
                        if (suggestionsRecyclerView.getAdapter() != null &&
                                suggestionsRecyclerView.getAdapter().getItemCount() > 0) {
                            for (int i = 0; i < suggestionsRecyclerView.getAdapter().getItemCount(); i++) {
                                // findViewHolderForAdapterPosition returns null for items that are
                                // not laid out. requireNonNull then throws, and the outer catch
                                // ends the whole loop, so no later index is recorded in that pass.
                                View view = Objects.requireNonNull(suggestionsRecyclerView.findViewHolderForAdapterPosition(i)).itemView;
                                if (view != null && view.getLocalVisibleRect(scrollBounds)) {
                                    int height = Utility.getVisibleItemHeight(i, suggestionsRecyclerView);
                                    if (height > 0) {
                                        recordItemView(i, height, currentTime, differenceTime);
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

    /**
     * Fetches one page of suggestions for the tab URL and does nothing when the URL is empty.
     * Pages accumulate in the shared suggestion list, and each branch clears the loading flag so
     * another page can be requested.
     */
    public final void loadSuggestions() {
        try {
            String suggestionsUrl = tab.getUrl().getValue();
            if (!TextUtils.isEmpty(suggestionsUrl)) {
                // hasMore is set before the request and is not reset by any outcome below.
                hasMore = true;
                if (currentPage != 1) {
                    refreshSuggestions2();
                }

                circleService.getPostPageSuggestions(suggestionsUrl, "", currentPage,
                        PreferenceManager.getLanguage(), PreferenceManager.getLocation()).clone()
                        .enqueue(new Callback<PaginatedContentGetResponse>() {
                    @Override
                    public void onResponse(Call<PaginatedContentGetResponse> call,
                                           Response<PaginatedContentGetResponse> response) {
                        try {
                            if (response.body() != null && response.body().getSuccess() != null
                                    && response.body().getSuccess() && response.body().getStories() != null) {

                                List<FeedData> items = response.body().getStories();

                                if (items.size() > 0) {
                                    // Only the first page switches from the reactions view to the
                                    // list. Later pages just end their loading indicator.
                                    if (getSuggestionPage(PostDetailActivity.this) == 1) {
                                        suggestionsRecyclerView.setVisibility(View.VISIBLE);
                                        reactionsLayout.setVisibility(View.GONE);
                                    } else {
                                        onSuggestionsPageLoaded(PostDetailActivity.this);
                                    }

                                    // The list is created lazily on the first successful page and
                                    // then shared by every later page.
                                    if (getSuggestions(PostDetailActivity.this) == null)
                                        setSuggestions(PostDetailActivity.this, new ArrayList<>());

                                    // Only published suggestions are kept
                                    for (FeedData item : items) {
                                        Story suggestion = EntityApiConverter.toStory(item, "new_" + "suggestions");
                                        if (!TextUtils.isEmpty(suggestion.getStatus()) &&
                                                suggestion.getStatus().equals("published"))
                                            getSuggestions(PostDetailActivity.this).add(suggestion);
                                    }
                                    // The page advances after any non-empty response, even when
                                    // every item was dropped by the status filter. The next
                                    // request therefore never repeats this page.
                                    nextSuggestionPage(PostDetailActivity.this);
                                    if (getSuggestions(PostDetailActivity.this).size() > 0)  {
                                        showSuggestions(PostDetailActivity.this);
                                        setCanLoadMore(PostDetailActivity.this, true);
                                    } else {
                                        // The page counter was already advanced above, so 2 here
                                        // means the first page came back with no published items.
                                        // In that case the whole suggestions section is hidden.
                                        if (getSuggestionPage(PostDetailActivity.this) == 2) {
                                            suggestionsLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    setLoading(PostDetailActivity.this,false);
                                } else {
                                    if (getSuggestionPage(PostDetailActivity.this) == 1) {
                                        suggestionsRecyclerView.setVisibility(View.VISIBLE);
                                        reactionsLayout.setVisibility(View.GONE);
                                    } else {
                                        onSuggestionsPageLoaded(PostDetailActivity.this);
                                    }

                                    // Tracking has its own try, so a failure there cannot skip the
                                    // visibility and paging updates below.
                                    try {
                                        Utility.trackEmptySuggestions(clevertapRepository, clevertapUtils, currentStory(PostDetailActivity.this).getStoryID() + "_"
                                                + selectedTab(PostDetailActivity.this).getName(), selectedTab(PostDetailActivity.this).getUrl().getValue(),
                                                null, String.valueOf(getSuggestionPage(PostDetailActivity.this)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // An empty first page hides the section. Any empty page stops
                                    // further paging.
                                    if (getSuggestionPage(PostDetailActivity.this) == 1) {
                                        suggestionsLayout.setVisibility(View.GONE);
                                    }
                                    setCanLoadMore(PostDetailActivity.this,false);
                                    setLoading(PostDetailActivity.this,false);
                                }
                            } else {
                                // An error on the first page shows the retry state, with
                                // commentCountText holding the message. On later pages it only
                                // ends the loading indicator, and canLoadMore is left unchanged.
                                if (getSuggestionPage(PostDetailActivity.this) == 1) {
                                    suggestionsRecyclerView.setVisibility(View.GONE);
                                    reactionsLayout.setVisibility(View.VISIBLE);
                                    commentCountText.setVisibility(View.VISIBLE);
                                    suggestionsRetryText.setVisibility(View.VISIBLE);
                                    suggestionsProgress.setVisibility(View.GONE);
                                    suggestionsRetryText.setText(Utility.getTranslatedString(PostDetailActivity.this, "label_try_again",
                                            R.string.label_try_again));
                                    commentCountText.setText(Utility.getTranslatedString(PostDetailActivity.this, "str_suggestions_error",
                                            R.string.str_suggestions_error));
                                } else {
                                    onSuggestionsPageLoaded(PostDetailActivity.this);
                                }
                                setLoading(PostDetailActivity.this,false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<PaginatedContentGetResponse> call, Throwable t) {
                        try {
                            t.printStackTrace();
                            if (getSuggestionPage(PostDetailActivity.this) == 1) {
                                suggestionsRecyclerView.setVisibility(View.GONE);
                                reactionsLayout.setVisibility(View.VISIBLE);
                                commentCountText.setVisibility(View.VISIBLE);
                                suggestionsRetryText.setVisibility(View.VISIBLE);
                                suggestionsProgress.setVisibility(View.GONE);
                                suggestionsRetryText.setText(Utility.getTranslatedString(PostDetailActivity.this, "label_try_again",
                                        R.string.label_try_again));
                                commentCountText.setText(Utility.getTranslatedString(PostDetailActivity.this, "str_suggestions_error",
                                        R.string.str_suggestions_error));
                            } else {
                                onSuggestionsPageLoaded(PostDetailActivity.this);
                            }
                            setLoading(PostDetailActivity.this,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the baseline that trackVisibleItems measures elapsed view time from.
     */
    public final void resetVisibleTimer() {
        try {
            lastRefreshTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These listener callbacks are empty, so events delivered through them have no effect on this
     * screen.
     */
    @Override
    public void onStateChanged(Boolean state) {}

    @Override
    public void onCardClick(Story story) {}

    @Override
    public void onTagClick(Tag tag) {}

    @Override
    public void onStoryAction(int position, Story story, PermissionCallback callback) {}

    /**
     * Always returns null.
     */
    public String apply(Intent intent) {
        return null;
    }

    public void onStatusChanged(Boolean status) {}

    @Override
    public void onAction(news.circle.circle.repository.db.entities.Action action) {}
}
