package news.circle.circle.view.adapter;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.RequestManager;
import com.facebook.appevents.AppEventsLogger;
import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.post.PostResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.CarouselViewHolder;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2,
        Dispatcher<Story> {

    public CircleService circleService;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;

    public CardClickListener cardClickListener;
    public Context context;
    public ProxyStoryListAdapter proxyAdapter;
    public EditProfileViewModel editProfileViewModel;
    public int selectedPosition=-1;
    public boolean isBound = false;
    public RequestManager glideRequests;
    public CompositeDisposable firstSubscription;
    public CompositeDisposable secondSubscription;
    public CompositeDisposable thirdSubscription;

     public void openStoryByNumber(Story story, Context context, String storyNumberAtPosition, String viewType,String extras,String clickedFrom) {
        try {
            isBound = true;
            // isBound stays true while this lookup is in flight. Every path that ends the request
            // clears it: failure, missing feed data, the end of onResponse, and the outer catch.
            Call<PostResponse> call = circleService.getStoryFromNumber(storyNumberAtPosition);

            // A Retrofit Call can be executed only once, so a fresh clone is enqueued and the
            // original is left unexecuted.
            Call<PostResponse> clonedCall = call.clone();

            clonedCall.enqueue(new Callback<PostResponse>() {
                @Override
                public void onFailure(Call<PostResponse> call, Throwable t) {
                    try {
                        isBound = false;
                        Context adapterContext = StoryListAdapter.this.context;
                        Toast.makeText(adapterContext, Utility.getLocalizedString(adapterContext, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<PostResponse> call, retrofit2.Response<PostResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {

                            final PostResponse postResponse = response.body();
                            // A successful response with no feed data is treated like a failure:
                            // the user sees a toast and nothing is opened.
                            if (postResponse.getFeedData() == null) {
                                Context adapterContext = StoryListAdapter.this.context;
                                Toast.makeText(adapterContext, Utility.getLocalizedString(adapterContext, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                isBound = false;
                                return;
                            }
                            FeedData data = new FeedData();
                            data.setData(postResponse.getFeedData());
                            // The story is rebuilt from the feed data under the requested story
                            // number.
                            var storyAtPosition = EntityApiConverter.toStory(data, storyNumberAtPosition);
                            try {
                                // A null or non-numeric viewType throws here, and the story then
                                // falls back to view type 24.
                                storyAtPosition.setViewType(Integer.parseInt(viewType));
                            } catch (Exception e) {
                                e.printStackTrace();
                                storyAtPosition.setViewType(24);
                            }
                            // Comment Check
                            boolean comment = !TextUtils.isEmpty(extras) && TextUtils.equals("comment", extras);
                            // The story is opened before any analytics, so an error while building
                            // or sending events cannot stop it from opening.
                            openStory(storyAtPosition, context, comment);
                            try{
                                var analyticsMap = Commons.INSTANCE.buildAnalyticsMap(storyAtPosition);
                                analyticsMap.put("viewType", storyAtPosition.getViewType());
                                analyticsMap.put("clickedFrom", clickedFrom);

                                // A missing channel or locality is reported as an empty string
                                // rather than left out.
                                var channelName = storyAtPosition.getChannelInfo() != null ? storyAtPosition.getChannelInfo().getName() : "";
                                var city = storyAtPosition.getLocality() != null ? storyAtPosition.getLocality().getCity() : "";
                                analyticsMap.put("channelName", channelName);
                                analyticsMap.put("city", city);
                                analyticsMap.put("story_type", storyAtPosition.getLayout());

                                // isOnlyText is recorded only for the "inshort" layout.
                                if (storyAtPosition.getLayout() != null && storyAtPosition.getLayout().equals("inshort")) {
                                    boolean isTextOnly = Utility.isGenericMediaAbsent(storyAtPosition);
                                    analyticsMap.put("isOnlyText", isTextOnly);
                                }

                                // Concatenating with "" turns a null feed name into the text
                                // "null" instead of a null value.
                                analyticsMap.put("feedName", storyAtPosition.getFeedName() + "");
                                analyticsMap.put("isFollowed", Utility.isFollowerFlagged(storyAtPosition));
                                Utility.putChannelInfo(analyticsMap, storyAtPosition);
                                analyticsMap.put("storyNumber", storyAtPosition.getNumber() + "");
                                clevertapRepository.sendEvent("READMORE_CLICKED", analyticsMap, clevertapUtils.getCleverTapId());

                                Utility.cacheStoryIfEngaged(storyAtPosition, clevertapRepository, "read",0L);
                                Bundle bundle = new Bundle();
                                bundle.putString("clickedFrom", clickedFrom);
                                bundle.putString("story_type", storyAtPosition.getLayout());

                                AppEventsLogger.newLogger(StoryListAdapter.this.context).logEvent("READMORE_CLICKED", bundle);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            Context adapterContext = StoryListAdapter.this.context;
                            Toast.makeText(adapterContext, Utility.getLocalizedString(adapterContext, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response resets the progress of the
                        // tapped story, not the fetched one, and redraws it.
                        story.setProgress(0);
                        refreshStory(story);
                        e.printStackTrace();
                    }
                    // Runs after success, non-success and caught exceptions alike. Only the
                    // missing-feed-data branch returns earlier, and it clears the flag itself.
                    isBound = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isBound = false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // When a carousel scrolls out of view, it goes back to its first story, so it starts there
        // when it is shown again.
        if (holder instanceof CarouselViewHolder) {
            ((CarouselViewHolder) holder).resetToFirstStory();
        }
    }

    /**
     * Asks for confirmation before acting on the story. If the view's context does not resolve to
     * an AppCompatActivity, no dialog is shown and nothing happens.
     */
    public void confirmDeleteStory(View view, Story story) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            if (activity != null) {
                String str_title = null;
                String str_remove_story = Utility.getLocalizedString(activity, "str_job_remove_msg", R.string.str_job_remove_msg);
                String str_no = Utility.getLocalizedString(activity, "label_no", R.string.label_no);
                String str_yes = Utility.getLocalizedString(activity, "label_yes", R.string.label_yes);
                // The dialog has no title (null). Only the message and the two button labels are
                // localized.
                GenericAlertDialog confirmDialog = new GenericAlertDialog(activity, str_title, str_remove_story, str_no, str_yes, true);
                confirmDialog.setClickListener(new GenericDialogClickListener() {
                    @Override
                    public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                        try {
                            dialog.dismiss();
                            // With a null story the dialog just closes and callViewStoryBinding is
                            // not called.
                            if (story != null) {
                                StoryListAdapter.callViewStoryBinding(StoryListAdapter.this, view, story);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                confirmDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These Dispatcher callbacks are deliberately empty: titles, errors, messages and added
     * stories are ignored by this adapter.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void addStory(Story story) {

    }

}
