package news.circle.circle.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.StoryCardClickListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.NotifNewActivityViewHolder;
import news.circle.circle.view.viewholder.OptionViewHolder;
import news.circle.circle.view.viewholder.OtherJobsViewHolder;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

public class StoryListAdapter extends BaseListAdapter<BaseViewHolder>
        implements GridViewListLayout.StoryChangeListener, Dispatcher<Story> {

    //viewmodels
    public EditProfileViewModel editProfileViewModel;
    public ViewPager2 viewPager;
    public int selectedPosition = -1;
    public RecyclerView recyclerView;
    public String logTag = StoryListAdapter.class.getName() + ": ";
    public boolean isBound = false;
    public Context context;
    public CreationViewModel creationViewModel;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public ProxyStoryListAdapter proxyAdapter;
    public Set<String> channelIds;
    public CardClickListener cardClickListener;
    public HashSet<String> seenIds;
    public String searchQuery = "";
    public boolean flag;
    public AppCompatButton actionButton;
    public CompositeDisposable disposables;
    public CompositeDisposable compositeDisposable;
    public RequestManager glideRequestManager;
    public String[] cardColors = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public ExecutorService executor;
    public List<Target<Drawable>> drawableTargets;
    public StoryCardClickListener storyCardClickListener;
    public List<Story> stories;
    public CompositeDisposable avatarRequest;
    public CompositeDisposable autoPlayDisposable;
    public CompositeDisposable audioDisposable;
    public CircleService circleService;


    /**
     * Replaces the equal entry with the given instance and redraws only that row. Nothing happens
     * if no equal story is listed.
     */
    @Override
    public void onStoryShared(Story previousPosterStory) {
        try {
            int previousPosterStoryIndex = stories.indexOf(previousPosterStory);
            if (previousPosterStoryIndex != -1) {
                stories.set(previousPosterStoryIndex, previousPosterStory);
                notifyItemChanged(previousPosterStoryIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //render new activity notif
    public final void bindNewActivity(NotifNewActivityViewHolder holder, Story story) {
        try {
            ArrayList<Media> mediAList = new ArrayList<>();
            mediAList.clear();
            if (story.getContents() != null && story.getContents().size() > 0) {
                for (Content content : story.getContents()) {
                    if (story.getContents().indexOf(content) > 0 && content.getMediaList() != null
                            && content.getMediaList().size() > 0) {
                        for (Media media : content.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                mediAList.add(media);
                            }
                        }
                    }
                }
            }
            // At most four tiles are shown. With five or more items, the default branch shows the
            // first four. Every slot's visibility is set on each bind because holders are
            // recycled.
            if (mediAList.size() > 0) {
                holder.mediaGridLayout.setVisibility(View.VISIBLE);
                switch (mediAList.size()) {
                    case 1:
                        holder.firstMediaLayout.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(0), holder.firstMediaImage, story, 0);
                        holder.secondMediaLayout.setVisibility(View.GONE);
                        holder.thirdMediaLayout.setVisibility(View.GONE);
                        holder.fourthMediaLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.firstMediaLayout.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(0), holder.firstMediaImage, story, 0);
                        holder.secondMediaLayout.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(1), holder.secondMediaImage, story, 0);
                        holder.thirdMediaLayout.setVisibility(View.GONE);
                        holder.fourthMediaLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.firstMediaLayout.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(0), holder.firstMediaImage, story, 0);
                        holder.secondMediaLayout.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(1), holder.secondMediaImage, story, 0);
                        holder.thirdMediaLayout.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(2), holder.thirdMediaImage, story, 0);
                        holder.fourthMediaLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                    default:
                        holder.firstMediaLayout.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(0), holder.firstMediaImage, story, 0);
                        holder.secondMediaLayout.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(1), holder.secondMediaImage, story, 0);
                        holder.thirdMediaLayout.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(2), holder.thirdMediaImage, story, 0);
                        holder.fourthMediaLayout.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(3), holder.fourthMediaImage, story, 0);
                }
            } else {
                holder.mediaGridLayout.setVisibility(View.GONE);
            }
            if (story.getProfile() != null) {
                String name = "";
                Profile profile = story.getProfile();
                // If reading the name fails, for example when getName() returns null, the name
                // stays "" and the rest of the profile still binds.
                try {
                    Name name1 = profile.getName();
                    name = name1.getFirst() + " " + name1.getLast();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.profileName.setText(Utility.trimOrEmpty(name));
                if (!TextUtils.isEmpty(profile.getImage())) {
                    Glide.with(context).load(profile.getImage()).priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.profileImage);
                } else {
                    holder.profileImage.setImageDrawable(null);
                }
                if (profile.isVerified()) {
                    holder.verifiedBadge.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(holder.verifiedBadge, profile.getVerificationImageUrl());
                } else {
                    holder.verifiedBadge.setVisibility(View.GONE);
                }
            } else {
                holder.profileImage.setImageDrawable(null);
                holder.profileName.setText("");
                holder.verifiedBadge.setVisibility(View.GONE);
            }
            holder.headerLayout.setOnClickListener(v -> openDeeplinkOnly(story, v));
            holder.profileImage.setOnClickListener(v -> openDeeplinkQuietly(story, v));
            if (!TextUtils.isEmpty(story.getTitle())) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.orText.setVisibility(View.VISIBLE);
                holder.titleText.setText(story.getTitle());
                holder.orText.setText(Utility.getLocalizedString(context, "str_or", R.string.str_or));
            } else {
                holder.titleText.setVisibility(View.GONE);
                holder.orText.setVisibility(View.GONE);
            }
            holder.descriptionText.setText(story.getDescription());
            if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getImage())) {
                Glide.with(context).load(story.getChannelInfo().getImage()).priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.channelImage);
            } else {
                holder.channelImage.setImageDrawable(null);
            }
            // Only the first nested story is shown as the poster. Here media are counted from all
            // of its contents, including the first one.
            if (story.getStories() != null && story.getStories().size() > 0) {
                Story posterStory = story.getStories().get(0);
                boolean hasTitle = !TextUtils.isEmpty(posterStory.getTitle());
                int totalMedia = 0;
                int totalVideo = 0;
                ArrayList<Media> mediAList2 = new ArrayList<>();
                mediAList2.clear();
                if (posterStory.getContents() != null && posterStory.getContents().size() > 0) {
                    for (Content content : posterStory.getContents()) {
                        if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                            for (Media media : content.getMediaList()) {
                                if (TextUtils.equals(media.getItemType(), "generic")) {
                                    mediAList2.add(media);
                                    totalMedia++;
                                    if (!TextUtils.isEmpty(media.getVideoUrl())) {
                                        totalVideo++;
                                    }
                                }
                            }
                        }
                    }
                }
                // With a title, the poster is either a thumbnail of the first collected media with
                // the title, or the title alone. The video icon appears if any collected media has
                // a video URL.
                if (hasTitle) {
                    holder.posterMediaLayout.setVisibility(View.GONE);
                    if (totalMedia > 0) {
                        holder.posterTitleMediaLayout.setVisibility(View.VISIBLE);
                        holder.posterTitleOnlyText.setVisibility(View.GONE);
                        if (totalVideo > 0) {
                            holder.posterVideoIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.posterVideoIcon.setVisibility(View.GONE);
                        }
                        holder.posterTitleText.setText(posterStory.getTitle());
                        loadImage(mediAList2.get(0), holder.posterImage, posterStory, 0);
                    } else {
                        holder.posterTitleMediaLayout.setVisibility(View.GONE);
                        holder.posterTitleOnlyText.setVisibility(View.VISIBLE);
                        holder.posterTitleOnlyText.setText(posterStory.getTitle());
                    }
                } else {
                    holder.posterTitleMediaLayout.setVisibility(View.GONE);
                    holder.posterTitleOnlyText.setVisibility(View.GONE);
                    if (totalMedia > 0) {
                        holder.posterMediaLayout.setVisibility(View.VISIBLE);

                        // Without a title, any video among the media switches to the single video
                        // layout. That layout shows the image of the first collected item,
                        // whatever its kind. With no video, the count and list go to
                        // bindNotifMedia.
                        if (totalVideo > 0) {
                            holder.posterVideoLayout.setVisibility(View.VISIBLE);
                            holder.posterSingleMediaLayout.setVisibility(View.VISIBLE);
                            holder.posterDoubleMediaLayout.setVisibility(View.GONE);
                            holder.posterTripleMediaLayout.setVisibility(View.GONE);
                            holder.posterQuadMediaLayout.setVisibility(View.GONE);
                            loadImage(mediAList2.get(0), holder.posterVideoImage, posterStory, 0);
                        } else {
                            holder.posterVideoLayout.setVisibility(View.GONE);
                            bindNotifMedia(holder, totalMedia, mediAList2, posterStory);
                        }
                    } else {
                        holder.posterMediaLayout.setVisibility(View.GONE);
                    }
                }
                // If getting the time fails, for example when the time or sort date is missing,
                // the time text is left empty.
                String ts = "";
                try {
                    ts = Utility.getTimeAgo(context, posterStory.getTime().getSortDate().getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.timeText.setText(Utility.trimOrEmpty(ts));
                holder.posterLayout.setOnClickListener(view -> openPostDeeplink(posterStory, holder, view));
            } else {
                // Clears the poster views and the click listener, so a recycled holder shows
                // nothing from an earlier story.
                holder.posterTitleMediaLayout.setVisibility(View.GONE);
                holder.posterTitleOnlyText.setVisibility(View.GONE);
                holder.posterMediaLayout.setVisibility(View.GONE);
                holder.timeText.setText("");
                holder.posterLayout.setOnClickListener(null);
            }
            // The divider is hidden only for the last entry in stories. The position comes from
            // indexOf, so it follows Story.equals.
            if (stories.indexOf(story) == stories.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure stops binding partway, and views not yet set keep whatever they showed
            // before.
            e.printStackTrace();
        }
    }

    /**
     * If reading the location fails, tehsilName is sent as "" so that the event still goes out.
     */
    public final void logJobPromptClick(String clickedOn) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("clickedOn", clickedOn);
            try {
                props.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                props.put("tehsilName", "");
            }
            clevertapRepository.sendEvent("JOB_PROMPT_CARD_CLICKED", props, clevertapUtils.getCleverTapId());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The item at position 0 is lifted out when its view type is 0 and put back at position 0 at
     * the end, so it stays on top even when viewType 1 clears the list. Removing it first keeps
     * the remove notification at index 0 before the range clear.
     */
    @Override
    public void appendStories(List<Story> pages, int viewType, boolean showProgress, String scrollTo) {
        Story promptStory = null;
        if (stories.size() > 0) {
            if (getItemViewType(0) == 0) {
                promptStory = stories.remove(0);
                notifyItemRemoved(0);
            }
        }
        // viewType 1 replaces the list. Any other value merges pages into what is already shown.
        if (viewType == 1 && !stories.isEmpty()) {
            int size = stories.size();
            stories.clear();
            notifyItemRangeRemoved(0, size);
        }
        // Matching uses List.indexOf and contains, so it goes through Story.equals. An equal story
        // is replaced in place and redrawn. A new one is appended and notified at its resulting
        // index.
        for (Story story : pages) {
            // With flag set, published, deleted, pending and failed stories are kept. Without it,
            // only published ones are kept. Any other status removes an equal story that is
            // already listed, and does nothing if none is.
            if (flag) {
                if (TextUtils.equals("published", story.getStatus())
                        || TextUtils.equals("deleted", story.getStatus())
                        || TextUtils.equals("pending", story.getStatus())
                        || TextUtils.equals("failed", story.getStatus())) {
                    if (stories.contains(story)) {
                        stories.set(stories.indexOf(story), story);
                        refreshStory(story);
                    } else {
                        stories.add(story);
                        notifyItemInserted(stories.indexOf(story));
                    }
                } else {
                    int index = stories.indexOf(story);
                    if (index != -1) {
                        stories.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            } else {
                if (TextUtils.equals("published", story.getStatus())) {
                    if (stories.contains(story)) {
                        stories.set(stories.indexOf(story), story);
                        refreshStory(story);
                    } else {
                        stories.add(story);
                        notifyItemInserted(stories.indexOf(story));
                    }
                    try {
                        // Only a kept published story with view type 77 sends both broadcasts.
                        // They are sent once per such story in the page. A failure while sending
                        // is caught, so the rest of the page is still merged.
                        if(story.getViewType() != null && story.getViewType() == 77) {
                            Intent showPointer = new Intent("show_pointing_hand");
                            context.sendBroadcast(showPointer);

                            Intent showCreationPointer = new Intent("show_creation_pointing_hand");
                            context.sendBroadcast(showCreationPointer);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    int index = stories.indexOf(story);
                    if (index != -1) {
                        stories.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            }
        }
        if (promptStory != null) {
            stories.add(0, promptStory);
            notifyItemInserted(0);
        }
        // Posted to the RecyclerView, so the scroll runs after this method has returned and its
        // notifications are queued.
        if (!TextUtils.isEmpty(scrollTo)) {
            recyclerView.post(() -> scrollToStory(scrollTo));
        }
    }

    /**
     * Mirrors appendStories. isReset takes the place of viewType 1, and no scroll follows.
     */
    @Override
    public void setStories(List<Story> stories, boolean isReset) {
        Story promptStory = null;
        if (this.stories.size() > 0) {
            if (getItemViewType(0) == 0) {
                promptStory = this.stories.remove(0);
                notifyItemRemoved(0);
            }
        }
        if (isReset && !this.stories.isEmpty()) {
            int size = this.stories.size();
            this.stories.clear();
            notifyItemRangeRemoved(0, size);
        }
        for (Story story : stories) {
            // View type 90 stories skip the status filter entirely and go through
            // addStoryIfAbsent.
            if (story.getViewType() != null && story.getViewType() == 90) {
                addStoryIfAbsent(story);
            } else {
                if (flag) {
                    if (TextUtils.equals("published", story.getStatus())
                            || TextUtils.equals("deleted", story.getStatus())
                            || TextUtils.equals("pending", story.getStatus())
                            || TextUtils.equals("failed", story.getStatus())) {
                        if (this.stories.contains(story)) {
                            this.stories.set(this.stories.indexOf(story), story);
                            refreshStory(story);
                        } else {
                            this.stories.add(story);
                            notifyItemInserted(this.stories.indexOf(story));
                        }
                    } else {
                        int index = this.stories.indexOf(story);
                        if (index != -1) {
                            this.stories.remove(index);
                            notifyItemRemoved(index);
                        }
                    }
                } else {
                    if (TextUtils.equals("published", story.getStatus())) {
                        if (this.stories.contains(story)) {
                            this.stories.set(this.stories.indexOf(story), story);
                            refreshStory(story);
                        } else {
                            this.stories.add(story);
                            notifyItemInserted(this.stories.indexOf(story));
                        }
                        try {
                            if(story.getViewType() != null && story.getViewType() == 77) {
                                Intent showPointer = new Intent("show_pointing_hand");
                                context.sendBroadcast(showPointer);

                                Intent showCreationPointer = new Intent("show_creation_pointing_hand");
                                context.sendBroadcast(showCreationPointer);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        int index = this.stories.indexOf(story);
                        if (index != -1) {
                            this.stories.remove(index);
                            notifyItemRemoved(index);
                        }
                    }
                }
            }
        }
        if (promptStory != null) {
            this.stories.add(0, promptStory);
            notifyItemInserted(0);
        }
    }

    /**
     * Unlike the other binders, this method has no try block. getContents() and every
     * getMediaList() must be non-null, or the exception reaches the caller.
     */
    public final void bindOption(OptionViewHolder holder, Story posterStory) {
        for (Content content : posterStory.getContents()) {
            for (Media media : content.getMediaList()) {
                // Each generic media overwrites the icon and image, so the last generic media in
                // the list decides what is shown.
                if (TextUtils.equals(media.getItemType(), "generic")) {
                    if (!TextUtils.isEmpty(media.getVideoUrl())) {
                        holder.videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.videoIcon.setVisibility(View.INVISIBLE);
                    }
                    loadMediaImage(media, holder.mediaImage);
                }
            }
        }
        String title = posterStory.getTitle();
        holder.titleText.setText(Utility.trimOrEmpty(title));
        // The whole item is clickable only when a deep link exists. The media image always gets a
        // click listener.
        if (!TextUtils.isEmpty(posterStory.getDeepLink())) {
            holder.getItemView().setOnClickListener(new NewOnClickListener(posterStory, this));
            holder.getItemView().setTag(R.id.thumbnail, posterStory);
        } else {
            holder.getItemView().setOnClickListener(null);
        }
        holder.mediaImage.setTag(R.id.mediaItem, posterStory);
        holder.mediaImage.setOnClickListener(new NewOnClickListener(posterStory, this));
    }


    /**
     * Each call starts a new thread, so trackMoreClicked runs off the caller's thread. Only a
     * failure to start the thread is caught here.
     */
    public final void startBackgroundTask(final String finalEvent) {
        try {
            Thread t = new Thread(() -> trackMoreClicked(finalEvent));
            t.setDaemon(false);
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logSharePoster(Story story) {
        try {
            HashMap<String, Object> props = Commons.INSTANCE.buildAnalyticsMap(story);
            if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getName())) {
                props.put("channelName", story.getChannelInfo().getName());
            }
            // The channel id is the "id" query parameter of the channel deep link. For example, a
            // link with query id=42 gives "42". Missing channel info or a missing link is caught,
            // and then channelId is not added.
            String channelId = "";
            try {
                Uri uri = Uri.parse(story.getChannelInfo().getDeeplink());
                channelId = uri.getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(channelId)) {
                props.put("channelId", "" + channelId);
            }

            // profileId is added only when a profile with a non-empty id is stored.
            if (PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getId())) {
                props.put("profileId", "" + PreferenceManager.getProfileInfo().getId());
            }
            clevertapRepository.sendEvent("SHARE_POSTER", props, clevertapUtils.getCleverTapId());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    public final void bindOtherJobs(OtherJobsViewHolder holder, Story story) {
        try {
            holder.textLabel.setText(story.getTitle());
            // Each bind replaces the previous listener, so the click always opens the locality for
            // the story bound most recently.
            holder.baseLayout.setOnClickListener(view -> {
                openLocalityPage(story, view);
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * viewType is used as the insertion index here, so it must be between 0 and stories.size(). A
     * value outside that range throws, the outer catch swallows it, and the story is not added.
     */
    @Override
    public void updateStoryAt(Story story, int viewType) {
        try {
            if (TextUtils.equals("published", story.getStatus())) {
                // The id gets a trailing '#' before the lookup, and every call adds one more:
                // "abc" becomes "abc#", then "abc##". The contains and indexOf match therefore
                // sees the altered id.
                story.setId(story.getId() + "#");
                if (stories.contains(story)) {
                    stories.set(stories.indexOf(story), story);
                    refreshStory(story);
                } else {
                    stories.add(viewType, story);
                    notifyItemInserted(stories.indexOf(story));
                }
            } else {
                int index = stories.indexOf(story);
                if (index != -1) {
                    stories.remove(index);
                    notifyItemRemoved(index);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
