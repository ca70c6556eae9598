package news.circle.circle.view.adapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.flexbox.FlexboxLayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.JobSearchNudgeViewHolder;
import news.circle.circle.view.viewholder.JobSearchViewHolder;
import news.circle.circle.view.viewholder.NotifCommunicBigViewHolder;
import news.circle.circle.view.viewholder.NotifCommunicSmallViewHolder;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    public Context context;
    public ProxyStoryListAdapter proxyAdapter;
    public ViewPager2 viewPager;
    public RequestManager glideRequestManager;
    public CompositeDisposable compositeDisposable, disposables;
    public List<Story> stories;
    public boolean flag;
    public String logTag = StoryListAdapter.class.getName() + ": ";
    public String searchQuery = "";
    public CardClickListener cardClickListener;
    public HashSet<String> seenIds;
    public AppCompatButton actionButton;
    public Set<String> channelIds;
    public CompositeDisposable avatarRequest;
    public ExecutorService executor;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    public RecyclerView recyclerView;
    public EditProfileViewModel editProfileViewModel;
    public boolean isBound = false;
    public CompositeDisposable audioDisposable;
    public CompositeDisposable extraDisposable;
    public String[] cardColors = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public List<Target<Drawable>> drawableTargets;
    public int selectedPosition =-1;

    /**
     * Void fired on classified click
     * @param story item
     */
    public void trackClassifiedClick(Story story) {
        // The whole body is inside try/catch so a failure while building or sending the event
        // never reaches the click handler.
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("storyId", story.getStoryID());
            try {
                // Any null along the profile, location and name chain lands in the catch, and
                // tehsilName is then sent as an empty string.
                map.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getName());
            } catch (Exception e) {
                e.printStackTrace();
                map.put("tehsilName", "");
            }
            map.put("clickedOn", "sampark karein");
            // Stays true when the attributes or their status are missing, because the exception
            // skips the assignment. Any status other than "active" gives false.
            boolean status = true;
            try {
                if (story.getPolishedInfoAttributes().getStatus().equals("active")) {
                    status = true;
                } else {
                    status = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-empty Constants.channelId wins. Otherwise Utility fills in the channel fields
            // from the story itself.
            if (!TextUtils.isEmpty(Constants.channelId)) {
                map.put("channelId", Constants.channelId);
            } else {
                Utility.putChannelInfo(map, story);
            }
            if (!TextUtils.isEmpty(Constants.channelName)) {
                map.put("channelName", Constants.channelName);
            }
            if (!TextUtils.isEmpty(Constants.channelRole)) {
                // channelJoined is only sent when a role is known. "none" maps to "false" and
                // every other role maps to "true".
                map.put("channelRole", Constants.channelRole);
                if (!"none".equals(Constants.channelRole)) {
                    map.put("channelJoined", "true");
                } else {
                    map.put("channelJoined", "false");
                }
            }
            map.put("jobExpired", status);

            clevertapRepository.sendEvent("CLASSIFIED_CLICKED", map, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the story at adapterPosition and updates it according to its view type: 74 removes
     * the content at contentPosition, 76 clears the title or sets a content flag, 78, 79 and 85
     * set a content flag, and 88 sets the channel joined state. Any other view type, or a null
     * one, changes nothing. A bad position throws and is caught here, so the call then does
     * nothing.
     */
    @Override public void notifyRangeChanged(int adapterPosition, int contentPosition,
        boolean status) {
        try {
            Story story = stories.get(adapterPosition);

            // update the card's content or channel state depending on its view type
            if (story.getViewType() != null && story.getViewType() == 74) {

                // Removing shifts every later content down by one, so a contentPosition captured
                // before this call points at a different item afterwards.
                story.getContents().remove(contentPosition);
                onStoryShared(story);
            } else if (story.getViewType() != null && story.getViewType() == 76) {

                if (story.isStoryFlag()) {

                    story.setTitle("");
                    onStoryShared(story);
                } else {

                    story.getContents().get(contentPosition).setContentFlag(status);
                    onStoryShared(story);
                }
            }
            else if (story.getViewType() != null && story.getViewType() == 78) {

                story.getContents().get(contentPosition).setContentFlag(status);
                onStoryShared(story);
            }

            else if (story.getViewType() != null && story.getViewType() == 79) {

                story.getContents().get(contentPosition).setContentFlag(status);
                onStoryShared(story);
            }

            else if (story.getViewType() != null && story.getViewType() == 85) {

                story.getContents().get(contentPosition).setContentFlag(status);
                onStoryShared(story);
            }

            else if (story.getViewType() != null && story.getViewType() == 88) {
                story.getChannelInfo().setChannelJoined(status);
                onStoryShared(story);
            }
            else if (story.getViewType() != null && story.getViewType() == 88) {
                story.getChannelInfo().setChannelJoined(status);
                onStoryShared(story);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Void to bind Job Nudge
     *
     * @param holder class to set resources to views
     * @param story item
     */
    public final void bindJobNudge(JobSearchNudgeViewHolder holder,
        Story story) {
        try {
            holder.buttonLayout.setVisibility(View.VISIBLE);

            holder.yesButton.setText(
                Utility.getLocalizedString(context, "label_yes", R.string.label_yes));
            holder.noButton.setText(
                Utility.getLocalizedString(context, "label_no", R.string.label_no));

            holder.text.setText(story.getTitle());

            Media defaultMedia = null;

            // Scans every media of every content and keeps the first one whose itemType is
            // "generic". The null guard stops later matches from replacing it.
            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                for (Content content : contents) {

                    List<Media> mediaList = content.getMediaList();
                    if (mediaList != null && mediaList.size() > 0) {
                        for (Media media : mediaList) {
                            if (!TextUtils.isEmpty(media.getItemType()) && TextUtils.equals(
                                "generic",
                                media.getItemType()) && defaultMedia == null) {
                                defaultMedia = media;
                            }
                        }
                    }
                }
            }

            // The image is hidden when there is no generic media or its URL is empty, so a
            // recycled holder does not keep showing an image from an earlier story.
            if (defaultMedia != null && !TextUtils.isEmpty(defaultMedia.getImgUrl())) {
                holder.image.setVisibility(View.VISIBLE);

                // Copied to an effectively final local because the anonymous callback below cannot
                // capture defaultMedia, which is reassigned.
                Media finalDefaultMedia = defaultMedia;
                // Taken before the request starts, so the reported time covers the whole load. For
                // example, a start at 1000 ms and a callback at 1350 ms report 350.
                final long startTime = System.currentTimeMillis();

                glideRequestManager.v(defaultMedia.getImgUrl()).r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean a(Drawable resource, Object model,
                        Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        long loadTime = System.currentTimeMillis() - startTime;
                        Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                            "success",
                            null);
                        return false;
                    }

                    @Override public boolean l(GlideException e, Object model,
                        Target<Drawable> target, boolean isFirstResource) {
                        long loadTime = System.currentTimeMillis() - startTime;
                        // Failures are reported either way; the exception is attached only when
                        // one was supplied.
                        if (e != null) {
                            Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                                "failure", e);
                        } else {
                            Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                                "failure", null);

                        }
                        return false;
                    }
                }).g(com.bumptech.glide.load.engine.DiskCacheStrategy.a).a0(com.bumptech.glide.Priority.HIGH).F0(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            //set listeners
            holder.yesButton.setOnClickListener(view -> onJobFoundYes(holder, story, view));
            // Listeners are set again on every bind so that they capture the story currently
            // shown, not the one from a recycled row.
            holder.noButton.setOnClickListener(view -> onJobFoundNo(holder, story, view));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receivers must listen for the action "follow_unFollow_broadcast" and read the extras
     * "profileID" and "isFollowed" under exactly these names.
     */
    public final void sendFollowBroadcast(Context context, String profileID, boolean isFollowed) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("profileID", profileID);
            bundle.putBoolean("isFollowed", isFollowed);

            Intent intent = new Intent("follow_unFollow_broadcast");
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the story with the same non-null ID and puts the passed object in its place, then
     * redraws that row. The row is replaced, not removed. When several stories share the ID, the
     * last one found wins. When none matches, the list is unchanged but the hand animation is
     * still hidden.
     */
    @Override public void onStoryDeleted(Story story) {
        try {
            int position = 0;
            Story storyFound = null;
            for (Story story1 : stories) {
                if (story1.getStoryID() != null && story.getStoryID() != null && story1.getStoryID()
                    .equals(story.getStoryID())) {
                    position = stories.indexOf(story1);
                    storyFound = story1;
                }
            }
            if (storyFound != null) {
                stories.set(position, story);
                notifyItemChanged(position);
            }
            hideHandAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Void to bind Job Nudge without the answer buttons
     *
     * @param holder class to set resources to views
     * @param story item
     */
    public final void bindJobNudgeSimple(JobSearchNudgeViewHolder holder,
        Story story) {
        try {
            // This variant hides the yes and no buttons and makes the whole card clickable
            // instead. The image is chosen by the same first-generic-media rule.
            holder.buttonLayout.setVisibility(View.GONE);

            holder.text.setText(story.getTitle());

            Media defaultMedia = null;

            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                for (Content content : contents) {

                    List<Media> mediaList = content.getMediaList();
                    if (mediaList != null && mediaList.size() > 0) {
                        for (Media media : mediaList) {
                            if (!TextUtils.isEmpty(media.getItemType()) && TextUtils.equals(
                                "generic",
                                media.getItemType()) && defaultMedia == null) {
                                defaultMedia = media;
                            }
                        }
                    }
                }
            }

            if (defaultMedia != null && !TextUtils.isEmpty(defaultMedia.getImgUrl())) {
                holder.image.setVisibility(View.VISIBLE);
                Media finalDefaultMedia = defaultMedia;
                final long startTime = System.currentTimeMillis();
                glideRequestManager.v(defaultMedia.getImgUrl()).r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean a(Drawable resource, Object model,
                        Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        long loadTime = System.currentTimeMillis() - startTime;
                        Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                            "success",
                            null);
                        return false;
                    }

                    @Override public boolean l(GlideException e, Object model,
                        Target<Drawable> target, boolean isFirstResource) {
                        long loadTime = System.currentTimeMillis() - startTime;
                        if (e != null) {
                            Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                                "failure", e);
                        } else {
                            Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                                "failure", null);

                        }
                        return false;
                    }
                }).g(com.bumptech.glide.load.engine.DiskCacheStrategy.a).a0(com.bumptech.glide.Priority.HIGH).F0(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            //set listeners
            holder.baseCard.setOnClickListener(view -> onJobPromptClicked(story, view));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Void to send clevertap when user click on animation
     *
     * @param animationName animation type
     */
    public void trackAnimationClick(String animationName) {
        // Nothing is sent when the animation name is null or empty.
        if (!TextUtils.isEmpty(animationName)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", animationName);
            clevertapRepository.sendEvent("ANIMATION_CLICKED", map, clevertapUtils.getCleverTapId());
        }
    }

    /**
     * To set view for Job search
     *
     * @param holder class to set resources to views
     * @param story item
     */
    public final void bindJobSearch(JobSearchViewHolder holder, Story story) {
        try {
            // A story with contents shows the selected jobs as chips on a transparent background.
            // A story without contents shows the search hint on the rounded background.
            if (story.getContents() != null && story.getContents().size() > 0) {
                holder.searchContainer.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.baseLayout.setBackgroundColor(Color.parseColor("#00000000"));
                // A new adapter and layout manager are built on each bind, so the chips always
                // match the current story's contents.
                SelectedJobFlexAdapter selectedJobFlexAdapter =
                    new SelectedJobFlexAdapter(story.getContents(), context, clevertapRepository,
                        clevertapUtils);
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
                flexboxLayoutManager.T(1);
                flexboxLayoutManager.S(0);

                holder.recyclerView.setLayoutManager(flexboxLayoutManager);
                holder.recyclerView.setAdapter(selectedJobFlexAdapter);
                holder.recyclerView.setNestedScrollingEnabled(false);
            } else {
                holder.searchContainer.setVisibility(View.VISIBLE);
                holder.recyclerView.setVisibility(View.GONE);
                holder.baseLayout.setBackgroundResource(R.drawable.rounded_search_bg);

                holder.searchHint.setText(story.getTitle());
                // The popup is only shown while the tooltip preference is false. It is posted to
                // the container so that it runs after this bind returns and the container is on
                // screen.
                if (!PreferenceManager.getJobSearchTooltip()) {
                    holder.searchContainer.post(() -> showRemoveJobPopup(holder, story));
                }
            }

            holder.baseLayout.setOnClickListener(view -> openJobCategory(view));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void runMediaInBackground(String iconName,
        Story story) {
        try {
            // Each call starts its own thread, which runs trackEducationIconClick off the calling
            // thread. Because it is not a daemon thread, it runs to completion and is not cut
            // short on exit.
            Thread thread = new Thread(() -> trackEducationIconClick(iconName, story));
            thread.setDaemon(false);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Banner notification big view
     * @param holder class to set resources to views
     * @param story item
     */
    public final void bindNotifBig(NotifCommunicBigViewHolder holder, Story story) {

        try {
            Media iconMedia = null;
            // The break leaves only the inner loop; the null check keeps the first generic media
            // across all contents.
            if (story.getContents() != null && story.getContents().size() > 0){
                for (Content content: story.getContents()){
                    if (content.getMediaList() != null && content.getMediaList().size() > 0){
                        for (Media media : content.getMediaList() ){
                            if (iconMedia == null && TextUtils.equals(media.getItemType(), "generic")){
                                iconMedia = media;
                                break;
                            }
                        }
                    }
                }
            }
            if (iconMedia !=null) {
                loadImage(iconMedia, holder.icon, story, 0);
            }else {
                // Cleared so that a recycled row does not keep an earlier story's icon.
                holder.icon.setImageDrawable(null);
            }

            holder.title.setText(story.getTitle());

            if (!TextUtils.isEmpty(story.getDescription())){
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(story.getDescription());
            }else {
                holder.description.setVisibility(View.GONE);
            }

            String time = "";

            // If the story has no time or sort date, the time text stays empty.
            try {
                time = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
            } catch (Exception e){
                e.printStackTrace();
            }
            holder.timeText.setText(Utility.trimOrEmpty(time));

            if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())){
                holder.buttonCard.setVisibility(View.VISIBLE);
                holder.buttonText.setText(story.getFooter().getTitle());
                holder.buttonProgress.setVisibility(View.GONE);
            }else {
                holder.buttonCard.setVisibility(View.GONE);
            }
            // Only the last row hides its divider. indexOf uses equals and scans the list, so the
            // cost of this check grows with the list size.
            if (stories.indexOf(story) == stories.size()-1){
                holder.border.setVisibility(View.GONE);
            }else {
                holder.border.setVisibility(View.VISIBLE);
            }


            holder.buttonCard.setOnClickListener(view -> onNotificationClicked(story, view));
            holder.baseLayout.setOnClickListener(view -> handleStoryDeeplink(story, holder, view));
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public final void trackJobFeedback(String clickedOn){
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("clickedOn", clickedOn);
            try {
                // The same empty-string fallback as in the classified tracker is used when the
                // location name cannot be read.
                map.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getName());
            } catch (Exception e) {
                e.printStackTrace();
                map.put("tehsilName", "");
            }

            clevertapRepository.sendEvent("JOB_FEEDBACK_CLICKED", map, clevertapUtils.getCleverTapId());
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    public final void trackJobFilter(String clickedOn){
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("clickedOn", clickedOn);
            try {
                map.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getName());
            } catch (Exception e) {
                e.printStackTrace();
                map.put("tehsilName", "");
            }

            clevertapRepository.sendEvent("JOB_FILTER_CLICKED", map, clevertapUtils.getCleverTapId());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This method binds data to followable profile
     * which is a special banner type in notification page
     * @param holder class to set resources to views
     * @param story item
     */
    public final void bindNotifSmall(NotifCommunicSmallViewHolder holder, Story story) {
        try {

            List<Media> imagesList = new ArrayList<>();
            // Only contents after the first supply images. The first content holds the follow flag
            // read further down.
            if (story.getContents() != null && story.getContents().size() > 0){
                for (Content content: story.getContents()){
                    if (story.getContents().indexOf(content) > 0) {
                        if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                            for (Media media : content.getMediaList()) {
                                if (TextUtils.equals(media.getItemType(), "generic")) {
                                    imagesList.add(media);
                                }
                            }
                        }
                    }
                }
            }


            if (imagesList.size() > 0) {
                holder.multipleImages.setVisibility(View.VISIBLE);

                // One to three images show that many cards. Four or more show four cards, and any
                // extra images are ignored; for example, six images fill cards 1 to 4 with images
                // 0 to 3.
                switch (imagesList.size()) {
                    case 1:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.GONE);
                        holder.card3.setVisibility(View.GONE);
                        holder.card4.setVisibility(View.GONE);
                        break;

                    case 2:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(1), holder.image2, story, 0);
                        holder.card3.setVisibility(View.GONE);
                        holder.card4.setVisibility(View.GONE);
                        break;

                    case 3:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(1), holder.image2, story, 0);
                        holder.card3.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(2), holder.image3, story, 0);
                        holder.card4.setVisibility(View.GONE);
                        break;

                    default:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(1), holder.image2, story, 0);
                        holder.card3.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(2), holder.image3, story, 0);
                        holder.card4.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(3), holder.image4, story, 0);
                        break;
                }
            }else {
                holder.multipleImages.setVisibility(View.GONE);
            }

            if (story.getProfile() != null) {
                Profile profile = story.getProfile();
                String name = "";
                try {
                    // If any part of the name cannot be read, the title is left empty.
                    name = profile.getName().getFirst() + " " + profile.getName().getLast();
                } catch (Exception e){
                    e.printStackTrace();
                }
                holder.title.setText(Utility.trimOrEmpty(name));
                holder.title.requestLayout();
                if (!TextUtils.isEmpty(profile.getImage())) {
                    // This load uses its own Glide request manager built from the context, not
                    // glideRequestManager.
                    com.bumptech.glide.Glide.u(context)
                        .v(profile.getImage())
                        .a0(com.bumptech.glide.Priority.HIGH)
                        .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                        .F0(holder.icon);
                } else {
                    holder.icon.setImageDrawable(null);
                }

                if (profile.isVerified()) {
                    holder.blueTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(holder.blueTick, story.getProfile().getVerificationImageUrl());
                } else {
                    holder.blueTick.setVisibility(View.GONE);
                }
            } else {
                // With no profile, the icon, title and tick are reset so that nothing is carried
                // over from a recycled row.
                holder.icon.setImageDrawable(null);
                holder.title.setText("");
                holder.title.requestLayout();
                holder.blueTick.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(story.getTitle())){
                holder.subTitle2.setVisibility(View.VISIBLE);
                holder.subTitle1.setVisibility(View.VISIBLE);
                holder.subTitle2.setText(story.getTitle());
                holder.subTitle1.setText(Utility.getLocalizedString(context, "str_or", R.string.str_or));
            }else {
                holder.subTitle2.setVisibility(View.GONE);
                holder.subTitle1.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(story.getDescription())){
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(story.getDescription());
            }else {
                holder.description.setVisibility(View.GONE);
            }

                String time = "";

                try {
                    time = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
                } catch (Exception e){
                    e.printStackTrace();
                }
                holder.timeText.setText(Utility.trimOrEmpty(time));


                // With images, the button comes from the footer and opens its deeplink. Without
                // images, it is always shown as a follow toggle.
                if (imagesList.size() > 0) {
                    holder.buttonText.setTextColor(Color.parseColor("#01579B"));
                    holder.buttonCard.setCardBackgroundColor(Color.parseColor("#E1F5FE"));

                    if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())){
                        holder.buttonCard.setVisibility(View.VISIBLE);
                        holder.buttonText.setText(story.getFooter().getTitle());
                        holder.buttonProgress.setVisibility(View.GONE);
                    }else {
                        holder.buttonCard.setVisibility(View.GONE);
                    }

                    holder.buttonCard.setOnClickListener(view -> openFooterDeeplink2(story,view));
                }else {

                    boolean isFollowed = false;

                    if (story.getContents() != null && story.getContents().size() > 0) {
                        // Follow state is read from the first content. A story with no contents
                        // shows as not followed.
                        isFollowed = story.getContents().get(0).isContentFlag();
                    }

                    holder.buttonCard.setVisibility(View.VISIBLE);
                    if (isFollowed) {

                        holder.buttonText.setText("\u2713 " + Utility.getLocalizedString(context, "label_followed", R.string.label_followed));
                        holder.buttonText.setTextColor(Color.parseColor("#388E3C"));
                        holder.buttonCard.setCardBackgroundColor(Color.parseColor("#E8F5E9"));

                    } else {

                        holder.buttonText.setText("+ " + Utility.getLocalizedString(context, "label_follow", R.string.label_follow));
                        holder.buttonText.setTextColor(Color.parseColor("#01579B"));
                        holder.buttonCard.setCardBackgroundColor(Color.parseColor("#E1F5FE"));

                    }

                    // The spinner is shown only when progress is exactly 50; any other value or
                    // null hides it.
                    if (story.getProgress() != null && story.getProgress() == 50 ){
                        holder.buttonProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.buttonProgress.setVisibility(View.GONE);
                    }


                    // Copied to a final local for the lambda. The click passes the follow state as
                    // it was when the row was bound.
                    boolean finalIsFollowed = isFollowed;
                    holder.buttonCard.setOnClickListener(view -> followProfileFromStory(story, finalIsFollowed, view));
                }

            // As in the big banner, only the last row hides its divider.
            if (stories.indexOf(story) == stories.size()-1){
                holder.border.setVisibility(View.GONE);
            }else {
                holder.border.setVisibility(View.VISIBLE);
            }
            holder.baseLayout.setOnClickListener(view -> openNotificationDeeplink(story, view));

        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
