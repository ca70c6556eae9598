package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.UploadingStoryMenuInterface;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.viewholder.ActionButtonTehsilViewHolder;
import news.circle.circle.view.viewholder.ActionButtonViewHolder;
import news.circle.circle.view.viewholder.AdViewHolder;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.CarouselViewHolder;
import news.circle.circle.view.viewholder.ChannelHeadlineViewHolder;
import news.circle.circle.view.viewholder.ChannelMemberViewHolder;
import news.circle.circle.view.viewholder.ChannelMessageViewHolder;
import news.circle.circle.view.viewholder.CircleListViewHolder;
import news.circle.circle.view.viewholder.CircleSearchViewHolder;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.viewholder.DefaultViewHolder;
import news.circle.circle.view.viewholder.EmptyTehsilHolder;
import news.circle.circle.view.viewholder.EmptyViewHolder;
import news.circle.circle.view.viewholder.EndFeedViewHolder;
import news.circle.circle.view.viewholder.ExploreChannelViewHolder;
import news.circle.circle.view.viewholder.ExploreViewHolder;
import news.circle.circle.view.viewholder.FBNativeAdViewHolder;
import news.circle.circle.view.viewholder.FeedWebViewHolder;
import news.circle.circle.view.viewholder.FollowCardViewHolder;
import news.circle.circle.view.viewholder.FollowListViewHolder;
import news.circle.circle.view.viewholder.FollowRowViewHolder;
import news.circle.circle.view.viewholder.FooterViewHolder;
import news.circle.circle.view.viewholder.GamificationActivityViewHolder;
import news.circle.circle.view.viewholder.GamificationCarouselViewHolder;
import news.circle.circle.view.viewholder.GamificationEducationViewHolder;
import news.circle.circle.view.viewholder.GamificationFeedItemViewHolder;
import news.circle.circle.view.viewholder.GamificationRuleItemViewHolder;
import news.circle.circle.view.viewholder.GamificationRulesTextViewHolder;
import news.circle.circle.view.viewholder.HomeSearchViewHolder;
import news.circle.circle.view.viewholder.HorizontalViewHolder;
import news.circle.circle.view.viewholder.HoroscopeCardViewHolder;
import news.circle.circle.view.viewholder.HoroscopeDetailedViewHolder;
import news.circle.circle.view.viewholder.HoroscopeFormViewHolder;
import news.circle.circle.view.viewholder.HoroscopeViewHolder;
import news.circle.circle.view.viewholder.InfoBirthdayViewHolder;
import news.circle.circle.view.viewholder.InfoBuyRentViewHolder;
import news.circle.circle.view.viewholder.InfoDiscountViewHolder;
import news.circle.circle.view.viewholder.InfoDonationViewHolder;
import news.circle.circle.view.viewholder.InfoEventsViewHolder;
import news.circle.circle.view.viewholder.InfoJobsViewHolder;
import news.circle.circle.view.viewholder.InfoPagerViewHolder;
import news.circle.circle.view.viewholder.InfoViewHolder;
import news.circle.circle.view.viewholder.JobSearchNudgeViewHolder;
import news.circle.circle.view.viewholder.JobSearchViewHolder;
import news.circle.circle.view.viewholder.JoinNewCircleViewHolder;
import news.circle.circle.view.viewholder.NoItemViewHolder;
import news.circle.circle.view.viewholder.NotifCommunicBigViewHolder;
import news.circle.circle.view.viewholder.NotifCommunicSmallViewHolder;
import news.circle.circle.view.viewholder.NotifNewActivityViewHolder;
import news.circle.circle.view.viewholder.NotificationActivityViewHolder;
import news.circle.circle.view.viewholder.NotificationCommunicationViewHolder;
import news.circle.circle.view.viewholder.OptionViewHolder;
import news.circle.circle.view.viewholder.OtherCitiesViewHolder;
import news.circle.circle.view.viewholder.OtherJobsViewHolder;
import news.circle.circle.view.viewholder.PollViewHolder;
import news.circle.circle.view.viewholder.PopularNotifViewHolder;
import news.circle.circle.view.viewholder.PostSuggestionViewHolder;
import news.circle.circle.view.viewholder.ProfileCircleInnerViewholder;
import news.circle.circle.view.viewholder.ProfileCirclesViewHolder;
import news.circle.circle.view.viewholder.PromptCardViewHolder;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import news.circle.circle.view.viewholder.QuizViewHolder;
import news.circle.circle.view.viewholder.SingleChannelViewHolder;
import news.circle.circle.view.viewholder.TextMessageViewHolder;
import news.circle.circle.view.viewholder.TitleViewHolder;
import news.circle.circle.view.viewholder.TopicPickerViewHolder;
import news.circle.circle.view.viewholder.TrendingCircleViewHolder;
import news.circle.circle.view.viewholder.TrendingTagSelection;
import news.circle.circle.view.viewholder.TrendingTagSelectionHorizontal;
import news.circle.circle.view.viewholder.TrendingTagViewHolder;
import news.circle.circle.view.viewholder.UserEducationViewHolder;
import news.circle.circle.view.viewholder.VideoSuggestionViewHolder;
import news.circle.circle.view.viewholder.WeatherViewHolder;
import news.circle.circle.view.widget.ReportPopupWindow;
import news.circle.widget.GridViewListLayout;

/**
 * Adapter that binds each Story in stories to the holder for its view type, and passes shared
 * stories on through dispatch. proxyAdapter must be set before any type it binds is shown, and
 * disposables must be set before directJoinChannel runs.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {
    public List<Story> stories;
    public Context context;

    public ExecutorService executor;
    public String logTag = StoryListAdapter.class.getName() + ": ";

    public CompositeDisposable disposables;

    public String searchQuery = "";

    public CardClickListener cardClickListener;

    public ProxyStoryListAdapter proxyAdapter;
    public CircleService circleService;
    public ClevertapUtils clevertapUtils;

    /**
     * Draws upload state on a creation card. isPendingChild picks the body widgets, otherwise the
     * title widgets. Only the status "uploading" shows the progress card; any other status shows
     * the failed layout instead. A null status throws inside the try and is only printed, so the
     * holder keeps what it showed before.
     */
    public void updateUploadProgress(CreationStoryViewHolder holder, Story story, boolean isPendingChild) {
        try {
            if (isPendingChild) {
                if (story.getStatus().equals("uploading")) {
                    holder.bodyUploadingCard.setVisibility(View.VISIBLE);
                    holder.bodyFailedLayout.setVisibility(View.GONE);

                    // The body bar is made visible here because the text and percentage below
                    // depend on it, while the indeterminate spinner is hidden.
                    holder.bodyProgressBar.setVisibility(View.VISIBLE);
                    holder.bodyIndeterminateProgress.setVisibility(View.GONE);
                    // Video template stories show the publishing text while waiting, and all other
                    // layouts show the processing text. The percentage rules are the same for
                    // both.
                    if ("video_template".equals(story.getLayout())) {
                        if(story.getProgress()!=null){
                            // Zero and 100 both give an indeterminate bar with an empty
                            // percentage. Only 1 to 99 show a number, for example 42 sets the bar
                            // to 42 and the text to "42%".
                            if(story.getProgress() == 0||story.getProgress()== 100){
                                // Every branch sets the text, the indeterminate flag and the
                                // percentage, so nothing from a previously bound story stays on a
                                // reused holder.
                                holder.bodyUploadingText.setText(Utility.getLocalizedString(context, "str_video_publishing", R.string.str_video_publishing));
                                holder.bodyProgressBar.setIndeterminate(true);
                                holder.bodyPercentage.setText("");
                            }else{
                                holder.bodyUploadingText.setText(Utility.getLocalizedString(context,"str_uploading_media", R.string.str_uploading_media));
                                holder.bodyProgressBar.setIndeterminate(false);
                                holder.bodyProgressBar.setProgress(story.getProgress());
                                holder.bodyPercentage.setText(story.getProgress()+"%");
                            }
                        }else{
                            holder.bodyUploadingText.setText(Utility.getLocalizedString(context, "str_video_publishing", R.string.str_video_publishing));
                            holder.bodyProgressBar.setIndeterminate(true);
                            holder.bodyPercentage.setText("");
                        }
                    } else {
                        if (story.getProgress()!=null) {
                            if(story.getProgress() == 0||story.getProgress()== 100){
                                holder.bodyUploadingText.setText(Utility.getLocalizedString(context,"str_processing_request", R.string.str_processing_request));
                                holder.bodyProgressBar.setIndeterminate(true);
                                holder.bodyPercentage.setText("");
                            }else{
                                holder.bodyUploadingText.setText(Utility.getLocalizedString(context,"str_uploading_media", R.string.str_uploading_media));
                                holder.bodyProgressBar.setIndeterminate(false);
                                holder.bodyProgressBar.setProgress(story.getProgress());
                                holder.bodyPercentage.setText(story.getProgress()+"%");
                            }
                        } else {
                            holder.bodyUploadingText.setText(Utility.getLocalizedString(context,"str_processing_request", R.string.str_processing_request));
                            holder.bodyProgressBar.setIndeterminate(true);
                            holder.bodyPercentage.setText("");
                        }
                    }
                } else {
                    // A status other than "uploading" is treated as failed, and the card is
                    // swapped for the failed layout.
                    holder.bodyUploadingCard.setVisibility(View.GONE);
                    holder.bodyFailedLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (story.getStatus().equals("uploading")) {
                    holder.titleUploadingCard.setVisibility(View.VISIBLE);
                    holder.titleFailedLayout.setVisibility(View.GONE);
                    // Same progress rules as the body card: null, 0 or 100 is indeterminate, and 1
                    // to 99 shows the number.
                    if (story.getProgress()!=null) {
                        if(story.getProgress() == 0||story.getProgress()== 100){
                            holder.titleUploadingText.setText(Utility.getLocalizedString(context,"str_processing_request", R.string.str_processing_request));
                            holder.titleProgressBar.setIndeterminate(true);
                            holder.titlePercentage.setText("");
                        }else{
                            holder.titleUploadingText.setText(Utility.getLocalizedString(context,"str_uploading_media", R.string.str_uploading_media));
                            holder.titleProgressBar.setIndeterminate(false);
                            holder.titleProgressBar.setProgress(story.getProgress());
                            holder.titlePercentage.setText(story.getProgress()+"%");
                        }
                    } else {
                        holder.titleUploadingText.setText(Utility.getLocalizedString(context,"str_processing_request", R.string.str_processing_request));
                        holder.titleProgressBar.setIndeterminate(true);
                        holder.titlePercentage.setText("");
                    }
                } else {
                    holder.titleUploadingCard.setVisibility(View.GONE);
                    holder.titleFailedLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Story> getStories() {
        return stories;
    }

    /**
     * Marks the story at currentPos as joining, then a second later clears the mark, shows a toast
     * and finishes the activity. currentPos must index this same story in stories. An out-of-range
     * index is caught and printed in both steps. In the delayed step it throws before the toast,
     * so the activity is not finished.
     */
    public void directJoinChannel(Story story, String channelId, Activity activity, int currentPos) {
        try
        {
            Log.d("oiuiio: ", "directJoinChannel called with index: " +currentPos);
            try {
                // Progress 50 is written into the story object itself and put back at the same
                // index, so the row redraws with the joining state at once.
                story.setProgress(50);
                setFirstContentFlag(story,false);
                stories.set(currentPos, story);
                notifyItemChanged(currentPos);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // Finish the join after a one second delay, back on the main thread
            io.reactivex.disposables.Disposable disposable1 = io.reactivex.Completable.i(1L, TimeUnit.SECONDS).h(io.reactivex.schedulers.Schedulers.c()).d(io.reactivex.android.schedulers.AndroidSchedulers.a()).e(integer -> {
                try {

                    // currentPos was captured when the join started and is not looked up again. If
                    // the list shifts within the second, this story overwrites whatever now sits
                    // at that index.
                    story.setProgress(null);
                    setFirstContentFlag(story,false);
                    stories.set(currentPos, story);
                    notifyItemChanged(currentPos);
                    Toast.makeText(activity, "Joined the channel", Toast.LENGTH_SHORT).show();
                    // The toast is created from the activity before finish, and the activity
                    // passed in is closed.
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The subscription is added to disposables alongside the adapter's other
            // subscriptions.
            disposables.a(disposable1);
        }catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Only installs the uploading-menu callbacks on reportPopupWindow. Showing the window is left
     * to the caller.
     */
    public void showStoryMenu(View v, ReportPopupWindow reportPopupWindow) {
        try {
            reportPopupWindow.setUploadingMenu(new UploadingStoryMenuInterface() {

                @Override
                public void onUploadRetry() {
                    // onUploadRetry goes to the delete confirmation for v, not to a new upload.
                    try {
                        Commons.INSTANCE.confirmDeleteStory(v, null, circleService, context);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onUploadCancel() {
                    try {

                        // onUploadCancel sends the activity-change broadcast first, then opens
                        // CreationActivity with postSource "story_edit".
                        Utility.sendActivityChangeBroadcast(context);
                        Intent creation = new Intent(context, CreationActivity.class);
                        creation.putExtra("postSource", "story_edit");
                        // context may not be an Activity. Android requires FLAG_ACTIVITY_NEW_TASK
                        // to start an activity from a non-activity context.
                        creation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(creation);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses Story.equals through List.indexOf. It returns the first match when a story appears
     * twice, and -1 when it is absent.
     */
    @Override
    public int indexOfStory(Story story) {
        return stories.indexOf(story);
    }

    /**
     * A dispatched story is handled exactly like a shared one.
     */
    @Override
    public void dispatch(Story story) {
        onStoryShared(story);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position must be a valid index in stories, or get throws before anything is bound.
        Story story = stories.get(position);

        // The keys are set before binding, so a crash inside any bind below is reported with this
        // story's id and layout. Each value is prefixed with logTag, and every bind overwrites the
        // keys from the previous one.
        FirebaseCrashlytics.getInstance().setCustomKey("storyId", logTag + story.getId());
        FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", logTag + story.getLayout());
        // Each view type is bound by its holder, by this adapter or by the proxy adapter
        switch (getItemViewType(position)) {
            // Each cast depends on the holder created for the same view type, and a mismatch
            // throws ClassCastException. A type with no case here leaves the holder unbound.
            case -1: {
                NoItemViewHolder viewHolder = (NoItemViewHolder) holder;
                viewHolder.bindStory(story, context);
            }
            break;
            case -2: {
                EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                viewHolder.bindStory(story, context);
            }
            break;
            case 4: {
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                // Title clicks go through a listener built for this story and this adapter.
                viewHolder.bindStory(story, new NewOnClickListener(story,this));
            }
            break;
            case -200: {
                bindDefaultViewHolder((DefaultViewHolder) holder, story);
            }
            break;
            case 5: {
                bindPostSuggestion((PostSuggestionViewHolder) holder, story);
            }
            break;
            case 7: {
                bindPollViewHolder((PollViewHolder) holder, story);
            }
            break;
            case 6: {
                bindOption((OptionViewHolder) holder, story);
            }
            break;
            case 9: {
                bindFooterViewHolder((FooterViewHolder) holder, story);
            }
            break;
            case 248: {
                bindFbNativeAd((FBNativeAdViewHolder) holder, story);
            }
            break;
            case 16:{
                bindFeedWebView((FeedWebViewHolder) holder,story);
            }break;
            case 10:{
                bindHorizontalViewHolder((HorizontalViewHolder) holder,story);
            }break;
            case 17: {
                ((WeatherViewHolder) holder).bindWeather(story,context);
            }break;
            case 24: {
                ((FollowRowViewHolder) holder).bindStory(story);
            }break;

            // The info types from 102 to 107 are bound by proxyAdapter, which must not be null
            // when any of them is shown.
            case 103: {
                proxyAdapter.bindStoryHolder((InfoBuyRentViewHolder) holder,story);
            }break;
            case 104: {
                proxyAdapter.bindViewHolder((InfoDiscountViewHolder) holder,story);
            }
            break;
            case 105: {
                proxyAdapter.bindDonationHolder((InfoDonationViewHolder) holder,story);
            }
            break;
            case 106: {
                proxyAdapter.bindEventsHolder((InfoEventsViewHolder) holder,story);
            }
            break;
            case 107: {
                proxyAdapter.bindBirthdayHolder((InfoBirthdayViewHolder) holder,story);
            }
            break;
            case 102: {
                proxyAdapter.bindJobStory((InfoJobsViewHolder) holder,story);
            }
            break;
            case 23: {
                ((TopicPickerViewHolder) holder).bindStory(story, context);
            }
            break;
            case 108:{
                bindInfoPagerViewHolder((InfoPagerViewHolder) holder, story);
            }break;
            case 242 :{
                bindProfileCircle((ProfileCirclesViewHolder) holder, story);
            }break;
            case 244 :{
                bindProfileCircleInner((ProfileCircleInnerViewholder) holder, story);
            }break;

            case 89: {
                ((OtherCitiesViewHolder) holder).bindStory(story);
            }
            break;
            case 88: {
                // Trending news and end-of-feed holders also receive the adapter position from
                // proxyAdapter's bind call.
                proxyAdapter.bindTrendingNews((JoinNewCircleViewHolder) holder, story,position);
            }
            break;
            case 90: {
                proxyAdapter.bindEndFeedHolder((EndFeedViewHolder) holder, story,position);
            }
            break;
            // Creation cards are bound by proxyAdapter. Their upload state is drawn by
            // updateUploadProgress.
            case 112: {
                proxyAdapter.bindCreationStory((CreationStoryViewHolder) holder, story);
            }
            break;
            case 36: {
                ((PromptCardViewHolder) holder).bindPrompt(story);
            }
            break;
            case 38: {
                ((NotificationActivityViewHolder) holder).bindStory(story);
            }
            break;
            case 39: {
                ((NotificationCommunicationViewHolder) holder).bindStory(story);
            }
            break;

            case 232 :{

                bindCircleStory((CircleListViewHolder) holder,story);
            }break;

            case 256: {
                bindNewActivity((NotifNewActivityViewHolder) holder,story);
            }
            break;
            case 250: {
                bindPopularNotif((PopularNotifViewHolder) holder, story);
            }
            break;
            case 252: {
                bindNotifCommunicBig((NotifCommunicBigViewHolder) holder, story);
            }
            break;
            case 254: {
                bindNotifCommunicSmall((NotifCommunicSmallViewHolder) holder, story);
            }
            break;
            // The quiz holder is given proxyAdapter itself rather than this adapter.
            case 30: {
                ((QuizViewHolder) holder).bindStory(story, proxyAdapter);
            }
            break;

            case 218: {
                bindJobSearch((JobSearchViewHolder) holder, story);
            }
            break;
            // Types 220 and 224 share JobSearchNudgeViewHolder but go through different bind
            // methods.
            case 220: {
                bindJobNudgeSimple((JobSearchNudgeViewHolder) holder,story);
            }
            break;
            case 224: {
                bindJobNudge((JobSearchNudgeViewHolder) holder,story);
            }
            break;
            case 222: {
                bindOtherJobs((OtherJobsViewHolder) holder,story);

            }
            break;
            // Types 226 and 122 are bound identically as channel members.
            case 226:
            case 122: {
                bindChannelMember((ChannelMemberViewHolder) holder,story);
            }
            break;
            case 228: {
                bindChannelMessage((ChannelMessageViewHolder) holder,story);
            }
            break;
            case 230: {
                bindChannelHeadline((ChannelHeadlineViewHolder) holder,story);
            }
            break;
            case 234: {
                bindTextMessage((TextMessageViewHolder) holder,story);
            }
            break;
            case 31: {
                ((ActionButtonViewHolder) holder).bindStory(story);
            }
            break;
            case 236: {
                bindExploreChannel((ExploreChannelViewHolder) holder,story);
            }
            break;
            case 238: {
                bindUserEducation((UserEducationViewHolder) holder,story);
            }
            break;
            case 240: {
                bindSingleChannel((SingleChannelViewHolder) holder, story);
            }
            break;
            case 109: {
                ((FollowCardViewHolder) holder).bindStory(story);
            }
            break;
            case 110: {
                ((FollowListViewHolder) holder).bind(story);
            }
            break;
            case 29: {
                ((CarouselViewHolder) holder).bindCarousel(story);
            }
            break;
            case 113: {
                proxyAdapter.bindPublishedStory((PublishedStoryViewHolder) holder, story);
            }break;
            case 246:{
                bindTrendingCircle((TrendingCircleViewHolder) holder,story);
            }break;
            case 37 : {
                ((AdViewHolder)holder).bindAd(story);
            }break;
            case -525 : {
                ((EmptyTehsilHolder)holder).bindStory(story);
            }break;
            case 26 : {
                ((InfoViewHolder)holder).bindStory(story);
            }break;
            case 216 : {
                bindActionButton((ActionButtonTehsilViewHolder) holder, story);
            }
            break;
            case 27 : {
                ((VideoSuggestionViewHolder)holder).bind(story);
            }break;
            case 28 : {
                ((ExploreViewHolder)holder).bindStory(story,context,position);
            }break;
            case 258 : {
                bindSearchStory((CircleSearchViewHolder) holder, story);
            }break;
            case 260 : {
                bindHomeSearchViewHolder((HomeSearchViewHolder) holder, story);
            }break;
            case 33 : {
                ((HoroscopeViewHolder)holder).bind(story);
            }break;
            case 34 : {
                ((HoroscopeDetailedViewHolder)holder).bind(story);
            }break;
            case 35 : {
                ((HoroscopeCardViewHolder)holder).bind(story);
            }break;
            case 32: {
                ((HoroscopeFormViewHolder)holder).bind(story,context);
            }break;

            // Gamification cases
            case 119:{
                ((GamificationEducationViewHolder)holder).bindStory(story,position);
            }break;
            case 114:{
                ((GamificationRulesTextViewHolder)holder).bind(story,position);
            }break;
            case 115:{
                ((GamificationActivityViewHolder)holder).bindStory(story,position);
            }break;
            case 117:{
                ((GamificationFeedItemViewHolder)holder).bindStory(story,position);
            }break;
            case 116:{
                ((GamificationCarouselViewHolder)holder).bindStory(story,position);
            }break;
            case 118:{
                ((GamificationRuleItemViewHolder)holder).bind(story,position);
            }break;

            // Login Feed cases
            case 120:{
                ((LoginFeedItemViewHolder)holder).bindStory(story,position);
            }
            break;
            case 123 : {
                ((TrendingTagViewHolder)holder).bindStory(story);
            }
            break;
            case 124 : {
                ((TrendingTagSelection)holder).bind(story);
            }
            break;
            case 125 : {
                ((TrendingTagSelectionHorizontal)holder).bind(story);
            }
            break;
        }
    }

    /**
     * Redraws only the first row equal to story. A story not in the list is ignored.
     */
    public void refreshStory(Story story) {
        try {
            int position = stories.indexOf(story);
            if (position != -1)
                notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
