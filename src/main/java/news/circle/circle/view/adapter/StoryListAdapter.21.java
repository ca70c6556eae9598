package news.circle.circle.view.adapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.RequestManager;

import java.util.List;
import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.StoryCardClickListener;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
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
import news.circle.circle.view.viewholder.VeryBlankViewHolder;
import news.circle.circle.view.viewholder.VideoSuggestionViewHolder;
import news.circle.circle.view.viewholder.WeatherViewHolder;
import news.circle.widget.GridViewListLayout;

/**
 * Adapter that creates one holder for each feed view type. It implements
 * GridViewListLayout.Callback and Dispatcher<Story>, and it passes itself to the quiz, horoscope
 * form, prompt card and gamification rule holders, so those holders receive a reference back to
 * this adapter.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.Callback, Dispatcher<Story> {

    /**
     * The dependency fields below are public and assigned from outside. They are read only when
     * onCreateViewHolder runs, so each must be assigned before the list first asks for holders. A
     * new holder receives whatever a field holds at that moment, including null.
     */
    public CircleService circleService;

    public ClevertapRepository clevertapRepository;

    public ClevertapUtils clevertapUtils;

    public Context context;

    /**
     * Handed to the quiz, poll, info, published-story and creation-story holders when they are
     * created. Each holder gets the list object held here at that moment, so assigning a different
     * list to this field later does not change what existing holders were given.
     */
    public List<Story> stories;

    /**
     * Forwarded to most holders through setRequestManager or their constructor. Nothing is loaded
     * with it here.
     */
    public RequestManager glideRequestManager;
    public CardClickListener cardClickListener;
    /**
     * Only the published-story holder (type 113) receives this listener. Every other holder that
     * takes a click listener gets cardClickListener instead.
     */
    public StoryCardClickListener storyCardClickListener;
    /**
     * Given only to the topic picker holder (type 23). Every topic picker holder receives this
     * same button instance.
     */
    public AppCompatButton actionButton;
    /**
     * Given to the join-new-circle, other-cities and trending-tag holders (types 88, 89, 123 and
     * 125).
     */
    public ViewPager2 viewPager;

    /**
     * Starts as an empty string rather than null. Only the string held when a topic picker holder
     * is constructed is passed to it, so a later change reaches only topic picker holders created
     * after the change.
     */
    public String searchQuery = "";

    /**
     * RecyclerView calls this with the value getItemViewType returned for a position, whenever no
     * recycled holder of that type is available. Every branch returns a new holder, so no case
     * falls through into the next one and null is never returned. All setters run before the
     * return, and RecyclerView binds a holder only after this method returns, so dependencies are
     * in place before the first bind.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated against parent so its layout params resolve from the
        // RecyclerView. attachToRoot is false because RecyclerView attaches item views itself, and
        // a view that already has a parent cannot be added again.
        View v;
        // Each view type gets its own layout and holder; unknown types get a blank row.
        switch (viewType) {
            // Uses the same holder class as type 226 but a different layout. A change to
            // ChannelMemberViewHolder affects both types and has to work with both layouts.
            case 122:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_follow_modified, parent, false);
                return new ChannelMemberViewHolder(v);
            case 24:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_follow_row, parent, false);
                FollowRowViewHolder followRowViewHolder = new FollowRowViewHolder(v);
                followRowViewHolder.setRequestManager(glideRequestManager);
                followRowViewHolder.setCircleService(circleService);
                followRowViewHolder.setClevertapUtils(clevertapUtils);
                followRowViewHolder.setCardClickListener(cardClickListener);
                followRowViewHolder.setClevertapRepository(clevertapRepository);
                return followRowViewHolder;
            // The follow card and follow list holders (109, 110) receive actionListener. The
            // follow row holder (24) receives cardClickListener instead.
            case 109:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_followers_influencer, parent, false);
                FollowCardViewHolder followCardViewHolder = new FollowCardViewHolder(v);
                followCardViewHolder.setRequestManager(glideRequestManager);
                followCardViewHolder.setCircleService(circleService);
                followCardViewHolder.setClevertapUtils(clevertapUtils);
                followCardViewHolder.setActionListener(actionListener);
                followCardViewHolder.setClevertapRepository(clevertapRepository);
                return followCardViewHolder;
            case 110:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_feed_follow, parent, false);
                FollowListViewHolder followListViewHolder = new FollowListViewHolder(v);
                followListViewHolder.setRequestManager(glideRequestManager);
                followListViewHolder.setCircleService(circleService);
                followListViewHolder.setClevertapUtils(clevertapUtils);
                followListViewHolder.setActionListener(actionListener);
                followListViewHolder.setClevertapRepository(clevertapRepository);
                return followListViewHolder;
            case 29:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_carousel, parent, false);
                // The carousel holder is given the parent's context, not the adapter's context
                // field.
                CarouselViewHolder carouselViewHolder = new CarouselViewHolder(v, parent.getContext());
                carouselViewHolder.setRequestManager(glideRequestManager);
                carouselViewHolder.setClevertapRepository(clevertapRepository);
                carouselViewHolder.setClevertapUtils(clevertapUtils);
                carouselViewHolder.setActionListener(actionListener);
                return carouselViewHolder;
            case 238:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.old_user_education_list_item,parent,false);
                return new UserEducationViewHolder(v);
            case 244:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_circle_inner_list_item, parent, false);
                return new ProfileCircleInnerViewholder(v);
            case 236:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_channel_list, parent, false);
                return new ExploreChannelViewHolder(v);
            // The default branch sits mid-switch, but Java takes it only when no case label equals
            // viewType, so its position changes nothing. Any type without its own case, including
            // a newly introduced one, is shown as an empty row instead of failing.
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty, parent, false);
                return new VeryBlankViewHolder(v);
            case 30:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_quiz, parent, false);
                // Receives the adapter itself and the listener in its constructor. It receives
                // stories separately through setupCommentWatcher below.
                QuizViewHolder holder = new QuizViewHolder(v, parent.getContext(), cardClickListener,this);
                holder.setRequestManager(glideRequestManager);
                holder.setCircleService(circleService);
                holder.setClevertapUtils(clevertapUtils);
                holder.setClevertapRepository(clevertapRepository);
                // Gets the list object held in stories right now, not any list assigned later.
                holder.setupCommentWatcher(stories);
                return holder;
            case 33:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_horoscope_picker, parent, false);
                // Every dependency goes through the constructor, and no setter is called
                // afterwards. To change what this holder gets, change the constructor arguments.
                return new HoroscopeViewHolder(v, parent.getContext(), glideRequestManager,circleService, clevertapRepository,clevertapUtils);
            case 26:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info_picker, parent, false);
                // The info holders (26 and 102 to 108) receive the adapter's context field, not
                // parent.getContext(). The context field must therefore be set before any of these
                // types is first created.
                InfoViewHolder infoViewHolder = new InfoViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                return infoViewHolder;
            case 23:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_topic_picker, parent, false);
                // searchQuery is read once, at construction. Recycled topic picker holders are not
                // given a newer query from here.
                TopicPickerViewHolder topicPickerViewHolder = new TopicPickerViewHolder(v, searchQuery);
                topicPickerViewHolder.setRequestManager(glideRequestManager);
                // The same actionButton instance is handed to every topic picker holder created.
                topicPickerViewHolder.setButton(actionButton);
                topicPickerViewHolder.setCircleService(circleService);
                topicPickerViewHolder.setClevertapUtils(clevertapUtils);
                topicPickerViewHolder.setActionListener(actionListener);
                topicPickerViewHolder.setCardClickListener(cardClickListener);
                topicPickerViewHolder.setClevertapRepository(clevertapRepository);
                return topicPickerViewHolder;
            case 37:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ad, parent, false);
                AdViewHolder adViewHolder = new AdViewHolder(v);
                adViewHolder.setRequestManager(glideRequestManager);
                adViewHolder.setClevertapRepository(clevertapRepository);
                adViewHolder.setClevertapUtils(clevertapUtils);
                adViewHolder.setCardClickListener(cardClickListener);
                adViewHolder.setActionListener(actionListener);
                adViewHolder.setCircleService(circleService);
                return adViewHolder;
            case 32:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horoscope_form, parent, false);
                // Receives the adapter itself, in the same way as the prompt card (36), the quiz
                // (30) and the gamification rule holder (118).
                HoroscopeFormViewHolder horoscopeFormsVH = new HoroscopeFormViewHolder(v, this);
                horoscopeFormsVH.setRequestManager(glideRequestManager);
                horoscopeFormsVH.setActionListener(actionListener);
                horoscopeFormsVH.setClevertapRepository(clevertapRepository);
                horoscopeFormsVH.setClevertapUtils(clevertapUtils);
                horoscopeFormsVH.setCircleService(circleService);
                return horoscopeFormsVH;
            case 35:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horoscope_card, parent, false);
                HoroscopeCardViewHolder horoscopeCardViewHolder = new HoroscopeCardViewHolder(v);
                horoscopeCardViewHolder.setRequestManager(glideRequestManager);
                horoscopeCardViewHolder.setActionListener(actionListener);
                horoscopeCardViewHolder.setClevertapRepository(clevertapRepository);
                horoscopeCardViewHolder.setClevertapUtils(clevertapUtils);
                return horoscopeCardViewHolder;
            case 34:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horoscope_detailed, parent, false);
                HoroscopeDetailedViewHolder horoscopeDetailedViewHolder = new HoroscopeDetailedViewHolder(v);
                horoscopeDetailedViewHolder.setRequestManager(glideRequestManager);
                horoscopeDetailedViewHolder.setClevertapRepository(clevertapRepository);
                horoscopeDetailedViewHolder.setClevertapUtils(clevertapUtils);
                horoscopeDetailedViewHolder.setCardClickListener(cardClickListener);
                horoscopeDetailedViewHolder.setActionListener(actionListener);
                return horoscopeDetailedViewHolder;
            case 36:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prompt_card, parent, false);
                PromptCardViewHolder promptCardViewHolder = new PromptCardViewHolder(v, this);
                promptCardViewHolder.setRequestManager(glideRequestManager);
                promptCardViewHolder.setClevertapRepository(clevertapRepository);
                promptCardViewHolder.setClevertapUtils(clevertapUtils);
                promptCardViewHolder.setCardClickListener(cardClickListener);
                promptCardViewHolder.setActionListener(actionListener);
                promptCardViewHolder.setCircleService(circleService);
                return promptCardViewHolder;
            case 6:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_option, parent, false);
                // The holder receives viewType at construction, the same way the poll, footer,
                // weather, empty-list, video suggestion and title holders do.
                return new OptionViewHolder(v, viewType);
            case 7:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_polls, parent, false);
                PollViewHolder pollViewHolder = new PollViewHolder(v, viewType);
                // The poll holder receives only the stories list at creation, and none of the
                // other shared dependencies.
                pollViewHolder.setupCommentInput(stories);
                return pollViewHolder;

            case 9:
                // Types 9 and 3 share FooterViewHolder but use different layouts. viewType is the
                // only constructor argument that differs between the two.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, parent, false);
                return new FooterViewHolder(v, viewType);
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loading, parent, false);
                return new FooterViewHolder(v, viewType);
            case 17:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_weather_report, parent, false);
                WeatherViewHolder weatherViewHolder = new WeatherViewHolder(v, viewType);
                weatherViewHolder.setClevertapUtils(clevertapUtils);
                weatherViewHolder.setClevertapRepository(clevertapRepository);
                return weatherViewHolder;
            case 10:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_explore, parent, false);

                HorizontalViewHolder horizontalViewHolder = new HorizontalViewHolder(v, glideRequestManager,clevertapUtils,circleService,clevertapRepository);
                return horizontalViewHolder;

            // Types 220 and 224 share one layout and one holder class, so they render identically
            // here.
            case 220:
            case 224:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_search_nudge, parent, false);
                JobSearchNudgeViewHolder tehsilFABViewHolder = new JobSearchNudgeViewHolder(v);
                return tehsilFABViewHolder;
            case 16:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_webview, parent, false);
                FeedWebViewHolder webViewHolder = new FeedWebViewHolder(v);
                return webViewHolder;
            // Types -1 and -2 both receive actionListener, but they inflate different empty-state
            // layouts into different holder classes.
            case -1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty_recycler_view, parent, false);
                NoItemViewHolder noItemViewHolder = new NoItemViewHolder(v, viewType);
                noItemViewHolder.setActionListener(actionListener);
                return noItemViewHolder;
            case 38:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_activity, parent, false);
                NotificationActivityViewHolder notificationActivityViewHolder = new NotificationActivityViewHolder(v);
                notificationActivityViewHolder.setRequestManager(glideRequestManager);
                notificationActivityViewHolder.setClevertapRepository(clevertapRepository);
                notificationActivityViewHolder.setClevertapUtils(clevertapUtils);
                notificationActivityViewHolder.setCardClickListener(cardClickListener);
                notificationActivityViewHolder.setActionListener(actionListener);
                notificationActivityViewHolder.setCircleService(circleService);
                return notificationActivityViewHolder;
            case 39:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_communication, parent, false);
                NotificationCommunicationViewHolder notificationCommunicationViewHolder = new NotificationCommunicationViewHolder(v);
                notificationCommunicationViewHolder.setRequestManager(glideRequestManager);
                notificationCommunicationViewHolder.setClevertapRepository(clevertapRepository);
                notificationCommunicationViewHolder.setClevertapUtils(clevertapUtils);
                notificationCommunicationViewHolder.setCardClickListener(cardClickListener);
                notificationCommunicationViewHolder.setActionListener(actionListener);
                notificationCommunicationViewHolder.setCircleService(circleService);
                return notificationCommunicationViewHolder;
            case 31:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_button, parent, false);
                ActionButtonViewHolder actionButtonViewHolder = new ActionButtonViewHolder(v);
                actionButtonViewHolder.setCircleService(circleService);
                actionButtonViewHolder.setClevertapUtils(clevertapUtils);
                actionButtonViewHolder.setActionListener(actionListener);
                actionButtonViewHolder.setClevertapRepository(clevertapRepository);
                return actionButtonViewHolder;
            case -2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty_list, parent, false);
                EmptyViewHolder emptyViewHolder = new EmptyViewHolder(v);
                emptyViewHolder.setActionListener(actionListener);
                emptyViewHolder.setRequestManager(glideRequestManager);
                emptyViewHolder.setCardClickListener(cardClickListener);
                emptyViewHolder.setActionListener(actionListener);
                return emptyViewHolder;

            // Same holder class as type 122, with a different layout.
            case 226:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_member_list_item, parent, false);
                ChannelMemberViewHolder channelMemberviewHolder = new ChannelMemberViewHolder(v);
                return channelMemberviewHolder;

            case 218:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_search, parent, false);
                JobSearchViewHolder jobSearchViewHolder = new JobSearchViewHolder(v);
                return jobSearchViewHolder;

            case 240:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_channel_item, parent, false);
                SingleChannelViewHolder singleChannelViewHolder = new SingleChannelViewHolder(v);
                return singleChannelViewHolder;

            case 228:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_story_message_layout, parent, false);
                ChannelMessageViewHolder channelMessageViewHolder = new ChannelMessageViewHolder(v);
                return channelMessageViewHolder;

            case 230:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_headline_layout, parent, false);
                ChannelHeadlineViewHolder channelHeadlineViewHolder = new ChannelHeadlineViewHolder(v);
                return channelHeadlineViewHolder;

            case 222:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_other_jobs, parent, false);
                OtherJobsViewHolder otherJobsViewHolder = new OtherJobsViewHolder(v);
                return otherJobsViewHolder;

            case 89:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_cities_horizontal_item, parent, false);
                OtherCitiesViewHolder otherCitiesViewHolder = new OtherCitiesViewHolder(v);
                otherCitiesViewHolder.setCircleService(circleService);
                otherCitiesViewHolder.setClevertapRepository(clevertapRepository);
                otherCitiesViewHolder.setClevertapUtils(clevertapUtils);
                otherCitiesViewHolder.setActionListener(actionListener);
                // The other-cities holder is the only one in this group that receives the shared
                // viewPager.
                otherCitiesViewHolder.setViewPager(viewPager);
                return otherCitiesViewHolder;

            case 232:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_list_view_type, parent, false);
                CircleListViewHolder circleListViewHolder = new CircleListViewHolder(v);
                return circleListViewHolder;
            case -525:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_tehsil_holder, parent, false);
                EmptyTehsilHolder emptyTehsilHolder = new EmptyTehsilHolder(v);
                emptyTehsilHolder.setCircleService(circleService);
                emptyTehsilHolder.setClevertapRepository(clevertapRepository);
                emptyTehsilHolder.setClevertapUtils(clevertapUtils);
                emptyTehsilHolder.setActionListener(actionListener);
                return emptyTehsilHolder;
            case -200:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_item_layout, parent, false);
                return new DefaultViewHolder(v);
            case 234:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_message_item_layout, parent, false);
                TextMessageViewHolder textMessageViewHolder = new TextMessageViewHolder(v);
                return textMessageViewHolder;
            case 216:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_button_tehsil, parent, false);
                ActionButtonTehsilViewHolder actionButtonTehsilViewHolder = new ActionButtonTehsilViewHolder(v);
                return actionButtonTehsilViewHolder;

            case 88:
                // Data-binding layouts are inflated through DataBindingUtil, and the holder takes
                // the ViewDataBinding instead of a plain View. This one also receives the
                // adapter's context field and viewPager.
                ViewDataBinding binding345 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_story_new_circle, parent, false);
                JoinNewCircleViewHolder newCircleViewHolder = new JoinNewCircleViewHolder(binding345, context, viewPager);
                newCircleViewHolder.setRequestManager(glideRequestManager);
                newCircleViewHolder.setClevertapRepository(clevertapRepository);
                newCircleViewHolder.setClevertapUtils(clevertapUtils);
                newCircleViewHolder.setCardClickListener(cardClickListener);
                newCircleViewHolder.setActionListener(actionListener);
                newCircleViewHolder.setCircleService(circleService);
                return newCircleViewHolder;

            case 242:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_circle_list_item, parent, false);
                ProfileCirclesViewHolder profileCirclesViewHolder = new ProfileCirclesViewHolder(v);
                return profileCirclesViewHolder;
            case 246:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_circles_outer_item, parent, false);
                TrendingCircleViewHolder trendingCircleViewHolder = new TrendingCircleViewHolder(v);
                return trendingCircleViewHolder;
            case 5:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_circles_inner_item, parent, false);
                PostSuggestionViewHolder channelViewHolder = new PostSuggestionViewHolder(v);
                return channelViewHolder;
            case 248:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_native_ad_item, parent, false);
                FBNativeAdViewHolder fbNativeAdViewHolder = new FBNativeAdViewHolder(v);
                return fbNativeAdViewHolder;
            case 250:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_popular, parent, false);
                PopularNotifViewHolder notifViewHolder = new PopularNotifViewHolder(v);
                return notifViewHolder;
            case 252:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notif_communic_big, parent, false);
                NotifCommunicBigViewHolder notifCommunicBigViewHolder = new NotifCommunicBigViewHolder(v);
                return notifCommunicBigViewHolder;
            case 254:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notif_communic_small, parent, false);
                NotifCommunicSmallViewHolder notifCommunicSmallViewHolder = new NotifCommunicSmallViewHolder(v);
                return notifCommunicSmallViewHolder;
            case 256:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notif_activity, parent, false);
                NotifNewActivityViewHolder notifNewActivityViewHolder = new NotifNewActivityViewHolder(v);
                return notifNewActivityViewHolder;
            case 258:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_search_item, parent, false);
                CircleSearchViewHolder circleSearchViewHolder = new CircleSearchViewHolder(v);
                return circleSearchViewHolder;
            case 260:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_search_item, parent, false);
                HomeSearchViewHolder homeSearchViewHolder = new HomeSearchViewHolder(v);
                return homeSearchViewHolder;
            case 27:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_suggestion, parent, false);
                VideoSuggestionViewHolder videoViewHolder = new VideoSuggestionViewHolder(v,viewType);
                videoViewHolder.setRequestManager(glideRequestManager);
                videoViewHolder.setCircleService(circleService);
                videoViewHolder.setClevertapUtils(clevertapUtils);
                videoViewHolder.setActionListener(actionListener);
                videoViewHolder.setCardClickListener(cardClickListener);
                videoViewHolder.setClevertapRepository(clevertapRepository);
                return videoViewHolder;
            case 28:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_explore_category, parent, false);
                ExploreViewHolder exploreViewHolder = new ExploreViewHolder(v);
                exploreViewHolder.setRequestManager(glideRequestManager);
                exploreViewHolder.setClevertapRepository(clevertapRepository);
                exploreViewHolder.setClevertapUtils(clevertapUtils);
                exploreViewHolder.setCardClickListener(cardClickListener);
                return exploreViewHolder;
            case 107:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_birthday, parent, false);
                InfoBirthdayViewHolder infoBirthdayViewHolder = new InfoBirthdayViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                // The info holders attach to stories through differently named methods
                // (bindCommentWatcher, setupCommentInput, watchComments). Each gets the list
                // object held at creation time.
                infoBirthdayViewHolder.bindCommentWatcher(stories);
                return infoBirthdayViewHolder;
            case 106:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_events, parent, false);
                InfoEventsViewHolder infoEventsViewHolder = new InfoEventsViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                infoEventsViewHolder.setupCommentInput(stories);
                return infoEventsViewHolder;
            case 105:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_blood_donation, parent, false);
                InfoDonationViewHolder infoDonationViewHolder = new InfoDonationViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                infoDonationViewHolder.watchComments(stories);
                return infoDonationViewHolder;
            case 104:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_discounts, parent, false);
                InfoDiscountViewHolder infoDiscountViewHolder = new InfoDiscountViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                infoDiscountViewHolder.watchComments(stories);
                return infoDiscountViewHolder;
            case 103:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_buy_rent, parent, false);
                InfoBuyRentViewHolder infoBuyRentViewHolder = new InfoBuyRentViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                infoBuyRentViewHolder.bindCommentWatcher(stories);
                return infoBuyRentViewHolder;
            case 102:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_jobs, parent, false);
                InfoJobsViewHolder infoJobsViewHolder = new InfoJobsViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                infoJobsViewHolder.setupCommentInput(stories);
                return infoJobsViewHolder;

            case 108:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_city_feed_info_pager, parent, false);
                InfoPagerViewHolder infoPagerViewHolder = new InfoPagerViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                return infoPagerViewHolder;
            case 113:
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.published_story_item, parent, false);
                // Besides the usual dependencies, this holder gets stories and
                // storyCardClickListener. It is the only holder given storyCardClickListener.
                PublishedStoryViewHolder publishedStoryViewHolder = new PublishedStoryViewHolder(binding);
                publishedStoryViewHolder.bindStories(stories);
                publishedStoryViewHolder.setClickListener(storyCardClickListener);
                publishedStoryViewHolder.setRequestManager(glideRequestManager);
                publishedStoryViewHolder.setClevertapRepository(clevertapRepository);
                publishedStoryViewHolder.setClevertapUtils(clevertapUtils);
                publishedStoryViewHolder.setCardClickListener(cardClickListener);
                publishedStoryViewHolder.setActionListener(actionListener);
                publishedStoryViewHolder.setCircleService(circleService);
                return publishedStoryViewHolder;
            case 112:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_story_layout, parent, false);
                CreationStoryViewHolder creationStoryViewHolder = new CreationStoryViewHolder(v);
                // The creation-story holder receives stories and no other dependency from this
                // adapter.
                creationStoryViewHolder.bindStories(stories);
                return creationStoryViewHolder;
            case 90:
                ViewDataBinding binding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.layout_end_feed, parent, false);
                EndFeedViewHolder endFeedViewHolder = new EndFeedViewHolder(binding2, context);
                endFeedViewHolder.setRequestManager(glideRequestManager);
                endFeedViewHolder.setClevertapRepository(clevertapRepository);
                endFeedViewHolder.setClevertapUtils(clevertapUtils);
                endFeedViewHolder.setCardClickListener(cardClickListener);
                endFeedViewHolder.setActionListener(actionListener);
                endFeedViewHolder.setCircleService(circleService);
                return endFeedViewHolder;
            // The gamification holders (114 to 119) all receive the same four dependencies and the
            // adapter's context field. Only 118 also receives the adapter itself.
            case 114:
                ViewDataBinding binding3 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_rules_text_item, parent, false);
                GamificationRulesTextViewHolder rulesTextViewHolder = new GamificationRulesTextViewHolder(binding3, context);
                rulesTextViewHolder.setCircleService(circleService);
                rulesTextViewHolder.setClevertapRepository(clevertapRepository);
                rulesTextViewHolder.setClevertapUtils(clevertapUtils);
                rulesTextViewHolder.setActionListener(actionListener);
                return rulesTextViewHolder;
            case 115:
                ViewDataBinding binding4 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_activity_item, parent, false);
                GamificationActivityViewHolder gamificationActivityViewHolder = new GamificationActivityViewHolder(binding4, context);
                gamificationActivityViewHolder.setCircleService(circleService);
                gamificationActivityViewHolder.setClevertapRepository(clevertapRepository);
                gamificationActivityViewHolder.setClevertapUtils(clevertapUtils);
                gamificationActivityViewHolder.setActionListener(actionListener);
                return gamificationActivityViewHolder;
            case 116:
                ViewDataBinding binding41 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_carousel, parent, false);
                GamificationCarouselViewHolder gamificationCarouselViewHolder = new GamificationCarouselViewHolder(binding41, context);
                gamificationCarouselViewHolder.setCircleService(circleService);
                gamificationCarouselViewHolder.setClevertapRepository(clevertapRepository);
                gamificationCarouselViewHolder.setClevertapUtils(clevertapUtils);
                gamificationCarouselViewHolder.setActionListener(actionListener);
                return gamificationCarouselViewHolder;
            case 117:
                ViewDataBinding binding5 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_feed_item, parent, false);
                GamificationFeedItemViewHolder gamificationFeedItemViewHolder = new GamificationFeedItemViewHolder(binding5, context);
                gamificationFeedItemViewHolder.setCircleService(circleService);
                gamificationFeedItemViewHolder.setClevertapRepository(clevertapRepository);
                gamificationFeedItemViewHolder.setClevertapUtils(clevertapUtils);
                gamificationFeedItemViewHolder.setActionListener(actionListener);
                return gamificationFeedItemViewHolder;
            case 118:
                ViewDataBinding binding6 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_rules_item, parent, false);
                // The adapter itself is passed as the third constructor argument. No other
                // gamification holder receives it.
                GamificationRuleItemViewHolder gamificationRuleItemViewHolder = new GamificationRuleItemViewHolder(binding6, context, this);
                gamificationRuleItemViewHolder.setCircleService(circleService);
                gamificationRuleItemViewHolder.setClevertapRepository(clevertapRepository);
                gamificationRuleItemViewHolder.setClevertapUtils(clevertapUtils);
                gamificationRuleItemViewHolder.setActionListener(actionListener);
                return gamificationRuleItemViewHolder;
            case 119:
                ViewDataBinding binding7 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_education_item, parent, false);
                GamificationEducationViewHolder gamificationEducationViewHolder = new GamificationEducationViewHolder(binding7, context);
                gamificationEducationViewHolder.setCircleService(circleService);
                gamificationEducationViewHolder.setClevertapRepository(clevertapRepository);
                gamificationEducationViewHolder.setClevertapUtils(clevertapUtils);
                gamificationEducationViewHolder.setActionListener(actionListener);
                return gamificationEducationViewHolder;
            // Types 120 and 121 share LoginFeedItemViewHolder and differ only in layout. The
            // holder's binding code therefore has to suit both layouts.
            case 120:
                ViewDataBinding binding8 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.login_feed_item, parent, false);
                LoginFeedItemViewHolder loginFeedItemViewHolder = new LoginFeedItemViewHolder(binding8, context);
                loginFeedItemViewHolder.setCircleService(circleService);
                loginFeedItemViewHolder.setClevertapRepository(clevertapRepository);
                loginFeedItemViewHolder.setClevertapUtils(clevertapUtils);
                loginFeedItemViewHolder.setActionListener(actionListener);
                return loginFeedItemViewHolder;
            case 121:
                ViewDataBinding binding9 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.login_feed_item_full, parent, false);
                LoginFeedItemViewHolder loginFeedItemViewHolder_full = new LoginFeedItemViewHolder(binding9, context);
                loginFeedItemViewHolder_full.setCircleService(circleService);
                loginFeedItemViewHolder_full.setClevertapRepository(clevertapRepository);
                loginFeedItemViewHolder_full.setClevertapUtils(clevertapUtils);
                loginFeedItemViewHolder_full.setActionListener(actionListener);
                return loginFeedItemViewHolder_full;
            // Types 123 and 125 receive viewPager; type 124, between them, does not.
            case 123:
                ViewDataBinding binding21 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_trending_tags, parent, false);
                TrendingTagViewHolder trendingTagViewHolder = new TrendingTagViewHolder(binding21, context, viewPager);
                trendingTagViewHolder.setCircleService(circleService);
                trendingTagViewHolder.setClevertapRepository(clevertapRepository);
                trendingTagViewHolder.setClevertapUtils(clevertapUtils);
                trendingTagViewHolder.setActionListener(actionListener);
                return trendingTagViewHolder;
            case 124:
                ViewDataBinding binding31 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.trending_tag_selection_view_holder, parent, false);
                TrendingTagSelection trendingTagSelection = new TrendingTagSelection(binding31, context);
                trendingTagSelection.setCircleService(circleService);
                trendingTagSelection.setClevertapRepository(clevertapRepository);
                trendingTagSelection.setClevertapUtils(clevertapUtils);
                trendingTagSelection.setActionListener(actionListener);
                return trendingTagSelection;
            case 125:
                ViewDataBinding binding41Horizontal = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.trending_tag_selection_horizontal, parent, false);
                TrendingTagSelectionHorizontal selectionHorizontal = new TrendingTagSelectionHorizontal(binding41Horizontal, context, viewPager);
                selectionHorizontal.setCircleService(circleService);
                selectionHorizontal.setClevertapRepository(clevertapRepository);
                selectionHorizontal.setClevertapUtils(clevertapUtils);
                selectionHorizontal.setActionListener(actionListener);
                return selectionHorizontal;

            // The title holder receives viewType and no shared dependency.
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_title, parent, false);
                return new TitleViewHolder(v, viewType);
        }
    }
}
