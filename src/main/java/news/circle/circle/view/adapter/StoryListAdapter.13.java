package news.circle.circle.view.adapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.facebook.appevents.AppEventsLogger;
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
import news.circle.circle.repository.db.entities.Header;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Policies;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.CustomBindingsKt;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.PollViewHolder;
import news.circle.circle.view.viewholder.PopularNotifViewHolder;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Adapter over the stories list. The flag field decides which statuses stay in the list: when it
 * is set, published, deleted, pending and failed stories are kept; otherwise only published ones
 * are.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {
    public RecyclerView recyclerView;
    public ExecutorService executor;
    public CardClickListener cardClickListener;
    public CreationViewModel creationViewModel;
    public EditProfileViewModel editProfileViewModel;
    public ViewPager2 viewPager;
    public CompositeDisposable disposables;
    public CompositeDisposable storyDisposables;
    public List<Target<Drawable>> drawableTargets;
    public AppCompatButton actionButton;
    public boolean flag;
    public int selectedPosition = -1;
    public String logTag = StoryListAdapter.class.getName() + ": ";
    public String searchQuery = "";
    public boolean isLoading = false;
    public String[] cardColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public StoryCardClickListener storyCardClickListener;
    public Context context;
    public CircleService circleService;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public ProxyStoryListAdapter proxyAdapter;
    public RequestManager glideRequestManager;
    public List<Story> stories;
    public HashSet<String> seenIds;
    public Set<String> channelIds;
    public CompositeDisposable channelDisposables;
    public CompositeDisposable profileDisposables;
    public CompositeDisposable pollDisposables;

    /**
     * The share total goes up at most once per story, because the share flag guards it. Repeated
     * taps still send analytics with the unchanged count.
     */
    public void onShareClicked(Story story, View view) {
        AppCompatImageView imageView = view.findViewById(R.id.card_share_whatsapp);
        // The share type goes into both event payloads below.
        if (Utility.hasVideoContent(story))
            story.setShareType("actual");
        else story.setShareType("preview");
        if (!story.getActivity().getShare().isFlag()) {
            story.getActivity().getShare().setTotal(story.getActivity().getShare().getTotal() + 1);
            story.getActivity().getShare().setFlag(true);
            imageView.setImageResource(R.drawable.share_selected);
        }
        // The count is read after the possible increment. With a total of 4 and an unset flag, the
        // first tap reports 5.
        long count = story.getActivity().getShare().getTotal();
        StoryActionLogger.logAction("local_download", story);
        HashMap<String, Object> hashMap = Commons.INSTANCE.buildAnalyticsMap(story);
        hashMap.put("medium", "share");
        hashMap.put("shareType", story.getShareType());
        hashMap.put("shareCount", String.valueOf(count));
        hashMap.put("clicked_from", "main activity");
        hashMap.put("story_type", story.getLayout());
        // String concatenation sends a null feed name as the text "null" instead of failing.
        hashMap.put("feedName", story.getFeedName() + "");
        // The open channel's id takes precedence over the channel info carried by the story.
        if (!TextUtils.isEmpty(Constants.currentChannelId)) {
            hashMap.put("channelId", Constants.currentChannelId);
        } else
            Utility.putChannelInfo(hashMap, story);

        if (!TextUtils.isEmpty(Constants.currentChannelName)) {
            hashMap.put("channelName", Constants.currentChannelName);
        }

        // channelJoined is set only when a role is known. Any role other than "none" counts as
        // joined.
        if (!TextUtils.isEmpty(Constants.currentChannelRole)) {
            hashMap.put("channelRole", Constants.currentChannelRole);
            if (!"none".equals(Constants.currentChannelRole))
                hashMap.put("channelJoined", "true");
            else
                hashMap.put("channelJoined", "false");
        }
        hashMap.put("storyNumber", story.getNumber() + "");

        clevertapRepository.sendEvent("SHARE_CLICKED", hashMap, clevertapUtils.getCleverTapApi());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);

        // This second payload is a subset. It has no channel fields, feed name or story number.
        Bundle bundle = new Bundle();
        bundle.putString("medium", "share");
        bundle.putString("shareType", story.getShareType());
        bundle.putString("clicked_from", "main activity");
        bundle.putString("shareCount", String.valueOf(count));
        bundle.putString("story_type", story.getLayout());
        AppEventsLogger.h(context).g("SHARE_CLICKED", bundle);
    }

    /**
     * The inner catch still sends the event with an empty tehsilName when the profile or location
     * lookup throws. Any other failure drops the event.
     */
    public void trackClassifiedClicked(Story story) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("storyId", story.getStoryID());
            try {
                hashMap.put("tehsilName", PreferenceManager.getUserProfile().getLocation().getTehsil());
            } catch (Exception e) {
                e.printStackTrace();
                hashMap.put("tehsilName", "");
            }
            hashMap.put("clickedOn", "job hatayein");
            clevertapRepository.sendEvent("CLASSIFIED_CLICKED", hashMap, clevertapUtils.getCleverTapApi());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.stories.size();
    }

    /**
     * A null view type becomes -1 before it goes to the proxy adapter. When the flag is off, a
     * deleted story returns -1 directly and never reaches the proxy mapping.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        if (this.stories.get(position).getViewType() != null) {
            viewType = this.stories.get(position).getViewType();
        }
        if (!this.flag && TextUtils.equals(this.stories.get(position).getStatus(), "deleted")) {
            return -1;
        }
        return this.proxyAdapter.getViewTypeIndex(viewType, position, this.stories.get(position));
    }

    /**
     * Merges incoming stories into the list by Story equality. A story already present is replaced
     * in place and refreshed. A new one is appended at the end. A story whose status is outside
     * the kept set is removed if present and ignored if not.
     */
    @Override
    public void addAllStories(List<Story> list) {
        try {
            // The placeholder is dropped before merging, so the positions passed to the notify
            // calls below come from the list after its removal.
            removeLoadingPlaceholder();
            for (Story story : list) {
                if (this.flag) {
                    if (TextUtils.equals("published", story.getStatus()) || TextUtils.equals("deleted", story.getStatus()) || TextUtils.equals("pending", story.getStatus()) || TextUtils.equals("failed", story.getStatus())) {
                        // Replacing keeps the story's old position. Only the first equal entry is
                        // matched.
                        if (stories.contains(story)) {
                            stories.set(stories.indexOf(story), story);
                            refreshStory(story);
                        } else {
                            stories.add(story);
                            // The story was not in the list before the add, so indexOf returns its
                            // new last index, which is size() - 1.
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
                            // A published story of view type 77 sends both broadcasts every time
                            // it is merged, including when it only replaces an existing entry.
                            if (story.getViewType() != null && story.getViewType() == 77) {
                                Intent showIntent = new Intent("show_pointing_hand");
                                context.sendBroadcast(showIntent);

                                Intent showCreationIntent = new Intent("show_creation_pointing_hand");
                                context.sendBroadcast(showCreationIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holders are recycled, so every visibility and listener this method relies on is set again on
     * each bind. The defaults near the top must come before the sequential-header branch, which
     * overrides some of them.
     */
    public final void bindPollViewHolder(PollViewHolder viewHolder, Story story) {
        CountDownTimer countDownTimer = viewHolder.countDownTimer;
        // The previous story's timer is cancelled so it stops writing into a holder that is now
        // bound to another story.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        viewHolder.commentSection.setVisibility(View.GONE);
        viewHolder.headerLayout.setVisibility(View.VISIBLE);
        viewHolder.fabAnchor.setVisibility(View.VISIBLE);
        viewHolder.fabButton.setVisibility(View.VISIBLE);
        viewHolder.sequentialHeaderLayout.setVisibility(View.GONE);
        viewHolder.moreIcon.setVisibility(View.VISIBLE);

        Utility.bindStoryFooter(viewHolder.newReactionUi, viewHolder.downloadIcon, story, true, false);
        Utility.setStoryActionTexts(viewHolder.shareContainer, story);

        viewHolder.reactionsBox.setOnClickListener(v -> showReactionList(story, v));

        final PollAdapter pollAdapter = new PollAdapter(context, new ArrayList<>());
        pollAdapter.checkExpiry(story);

        // One-element arrays act as mutable holders for flags computed over the contents.
        final boolean[] archived = {false};
        final Policies policies = story.getPolicies();

        // Only a positive remaining time shows the countdown. An expiry equal to or before now
        // marks the poll as archived.
        if ((policies.getExpiryMs() - System.currentTimeMillis()) > 0) {
            viewHolder.timeLabel.setVisibility(View.VISIBLE);
            viewHolder.countDownTimer = new CountDownTimer(story.getPolicies().getExpiryMs(), 1000) {
                @Override
                public void onTick(long l) {
                    viewHolder.timeLabel.setText(Html.fromHtml(Utility.getLocalizedString(context, "label_poll_ends_in", R.string.poll_ends_in).concat(" ").concat("<b> " + Utility.formatDuration(context, l - System.currentTimeMillis()) + " </b>")));
                }

                @Override
                public void onFinish() {
                    viewHolder.timeLabel.setVisibility(View.GONE);
                }
            }.start();
        } else {
            viewHolder.timeLabel.setVisibility(View.GONE);
            archived[0] = true;
        }

        // A poll is closed only when it is archived and its id is also in channelIds.
        pollAdapter.setClosed(archived[0] && channelIds.contains(story.getId()));

        final boolean[] isPledge = {false};
        final boolean[] showVotes = {false};

        for (Content content : story.getContents()) {
            for (Option option : content.getOptionList()) {
                if (TextUtils.equals(option.getType(), "pledge")) {
                    isPledge[0] = true;
                }

                // Once any option of an unexpired poll has its vote flag set, showVotes stays true
                // for all later contents.
                if (policies.getExpiryMs() > System.currentTimeMillis() && option.getVoteActivity().isFlag()) {
                    showVotes[0] = true;
                }
            }

            // Each content overwrites the image visibility, so the last content decides whether
            // the poll image is shown.
            if (TextUtils.isEmpty(content.getImage())) {
                viewHolder.pollImageLayout.setVisibility(View.GONE);
            } else {
                viewHolder.pollImageLayout.setVisibility(View.VISIBLE);
                Glide.u(context)
                        .v(content.getImage())
                        .F0(viewHolder.pollImage);
            }

            // Options from every content are appended to the same adapter. The show-votes value
            // passed to it is the one accumulated so far.
            pollAdapter.setShowVotes(showVotes[0]);
            pollAdapter.addOptions(content.getOptionList());
        }

        // Show results is offered only for an archived poll whose id is not in channelIds and
        // whose votes are not already shown.
        if (!(channelIds.contains(story.getId())) && archived[0] && !showVotes[0]) {
            viewHolder.showResultsLabel.setTag(story);
            viewHolder.showResultsLabel.setVisibility(View.VISIBLE);
            viewHolder.viewBelowShowResult.setVisibility(View.VISIBLE);
            viewHolder.showResultsLabel.setOnClickListener(new NewOnClickListener(story, this));
            viewHolder.showResultsLabel.setText(Utility.getLocalizedString(context, "label_show_results", R.string.label_show_results));
        } else {
            viewHolder.showResultsLabel.setVisibility(View.GONE);
            viewHolder.viewBelowShowResult.setVisibility(View.GONE);
            viewHolder.showResultsLabel.setOnClickListener(null);
        }

        // Pledge polls and other polls differ only in the header fill colour.
        if (isPledge[0]) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#35477D")); // Changes this drawbale to use a single color instead of a gradient
            // Radii come in x/y pairs ordered top-left, top-right, bottom-right, bottom-left. Here
            // the two top corners are rounded by 8 px and the bottom corners are square.
            gd.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
            viewHolder.headerLayout.setBackground(gd);
        } else {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#D34848")); // Changes this drawbale to use a single color instead of a gradient
            gd.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
            viewHolder.headerLayout.setBackground(gd);
        }

        Header header = story.getHeader();
        viewHolder.todayPollLabel.setText(header.getTitle());
        viewHolder.pollTitleLabel.setText(header.getSubTitle());

        String finalString = story.getFooter().getTitle();

        Spannable spanText = new SpannableString(finalString);
        // Colours the footer title red up to its first space. For example, "120 votes" shows "120"
        // in red.
        spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, finalString.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.voteCountLabel.setText(spanText, TextView.BufferType.SPANNABLE);

        viewHolder.pollListLayout.setTag(story);
        viewHolder.pollListLayout.setAdapter(pollAdapter);
        viewHolder.pollListLayout.setOnItemClickListener(this);

        viewHolder.actionCta.setVisibility(View.GONE);
        viewHolder.moreIcon.setVisibility(View.VISIBLE);
        viewHolder.moreIcon.setOnClickListener(view -> handlePollReadMore(story, view));

        viewHolder.actionMore.setOnClickListener(view -> handlePollClick(story, view));
        viewHolder.loadingLabel.setText(Utility.getLocalizedString(context, "label_submit_poll", R.string.label_submit_poll));
        viewHolder.voteCountLabel.setVisibility(View.VISIBLE);

        // The poll body is visible only for stories whose id is in seenIds.
        if (seenIds.contains(story.getId())) {
            viewHolder.pollRoot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pollRoot.setVisibility(View.GONE);
        }

        viewHolder.reactionClickLayout.setTag(story);
        if (story.getReaction() != null) {
            ViewUtils.updateReactionViews(story, viewHolder.reactionClickLayout);
        }

        proxyAdapter.bindCommentsSection(viewHolder.commentSection, story);
        viewHolder.commentSection.findViewById(R.id.one_comment_card).setOnClickListener(v -> openStoryPreview(story, v));

        // The sequential header needs the tag flag plus non-null channel info and profile. When
        // shown, it replaces the floating button.
        if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader() && story.getChannelInfo() != null && story.getProfile() != null) {
            viewHolder.fabAnchor.setVisibility(View.GONE);
            viewHolder.fabButton.setVisibility(View.GONE);
            viewHolder.sequentialHeaderLayout.setVisibility(View.VISIBLE);
            proxyAdapter.bindStoryViews(viewHolder.headlineLayout, viewHolder.headerLayout, null, story);

            String imageUrl = null;

            // Tag-model stories use the profile image, and all others use the channel image.
            if (story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    imageUrl = story.getProfile().getImage();
                }
            } else {
                if (story.getChannelInfo() != null && story.getChannelInfo().getImage() != null) {
                    imageUrl = story.getChannelInfo().getImage();
                }
            }

            if (story.getChannelInfo() == null) {
                viewHolder.bigImageCard.setVisibility(View.VISIBLE);
                viewHolder.smallImageCard.setVisibility(View.GONE);
                CustomBindingsKt.loadProfileImage(viewHolder.bigImage, imageUrl);
            } else {
                // A visible channel gets the big image card, otherwise the small one.
                if (story.getChannelInfo().isVisible()) {
                    viewHolder.bigImageCard.setVisibility(View.VISIBLE);
                    viewHolder.smallImageCard.setVisibility(View.GONE);
                    CustomBindingsKt.loadProfileImage(viewHolder.bigImage, imageUrl);
                } else {
                    viewHolder.bigImageCard.setVisibility(View.GONE);
                    viewHolder.smallImageCard.setVisibility(View.VISIBLE);
                    CustomBindingsKt.loadProfileImage(viewHolder.smallImage, imageUrl);
                }
            }
        }

        // Bind click listeners.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            viewHolder.reactionClickLayout.setOnClickListener(v -> votePoll(story, viewHolder, v));
            viewHolder.reactionClickLayout.setOnLongClickListener(v -> handlePollSelection(story, viewHolder, v));
            viewHolder.actionCommentShare.setOnClickListener(v -> openStoryComments(story, v));
            viewHolder.detailsLayout.setOnClickListener(v -> openStoryDetails(story, v));

            // When the whatsappShare touch point exists, the share tap goes to tracking. Otherwise
            // the story is stored as the view tag for NewOnClickListener.
            if (Utility.hasTouchPointAction("whatsappShare")) {
                viewHolder.actionMediaShare.setOnClickListener(v -> trackWhatsappShare(v));
            } else {
                viewHolder.actionMediaShare.setTag(story);
                viewHolder.actionMediaShare.setOnClickListener(new NewOnClickListener(story, this));
            }
        }
    }

    /**
     * The layout is chosen from whether the title is present and how many media items are of type
     * "generic". A video item also counts as an image, so vidCount never exceeds imgCount.
     */
    public final void bindPopularNotifViewHolder(PopularNotifViewHolder viewHolder, Story story) {
        try {
            int vidCount = 0, imgCount = 0;
            boolean hasText = !TextUtils.isEmpty(story.getTitle());

            // Holds the generic media in order, so list.get(0) exists whenever imgCount is
            // positive.
            ArrayList<Media> list = new ArrayList<>();
            list.clear();

            if (story.getContents() != null && story.getContents().size() > 0) {
                for (Content content : story.getContents()) {
                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                        for (Media media : content.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                list.add(media);
                                imgCount++;
                                if (!TextUtils.isEmpty(media.getVideoUrl())) {
                                    vidCount++;
                                }
                            }
                        }
                    }
                }
            }

            Log.d("hgvhgf: ", "vid: " + vidCount);
            Log.d("hgvhgf: ", "img: " + imgCount);
            Log.d("hgvhgf: ", "title: " + story.getTitle());

            // There are five outcomes: text with a thumbnail, text only, a single video frame, an
            // image grid, or nothing.
            if (hasText) {
                viewHolder.onlyMediaCard.setVisibility(View.GONE);

                if (imgCount > 0) {
                    viewHolder.textMediaLayout.setVisibility(View.VISIBLE);
                    viewHolder.onlyTitle.setVisibility(View.GONE);

                    if (vidCount > 0) {
                        viewHolder.smallPlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.smallPlayIcon.setVisibility(View.GONE);
                    }

                    viewHolder.inshortTitle.setText(story.getTitle());
                    bindStoryImage(list.get(0), viewHolder.inshortImage, story, 0);
                } else {
                    viewHolder.textMediaLayout.setVisibility(View.GONE);
                    viewHolder.onlyTitle.setVisibility(View.VISIBLE);

                    viewHolder.onlyTitle.setText(story.getTitle());
                }
            } else {
                viewHolder.textMediaLayout.setVisibility(View.GONE);
                viewHolder.onlyTitle.setVisibility(View.GONE);

                if (imgCount > 0) {
                    viewHolder.onlyMediaCard.setVisibility(View.VISIBLE);

                    // If any media has a video, only the first media is shown with a play icon,
                    // even when more images exist.
                    if (vidCount > 0) {
                        viewHolder.onlyMediaPlayIcon.setVisibility(View.VISIBLE);

                        viewHolder.imageJust1.setVisibility(View.VISIBLE);
                        viewHolder.imageJust2.setVisibility(View.GONE);
                        viewHolder.imageJust3.setVisibility(View.GONE);
                        viewHolder.imageJust4.setVisibility(View.GONE);

                        bindStoryImage(list.get(0), viewHolder.imageOne1, story, 0);
                    } else {
                        viewHolder.onlyMediaPlayIcon.setVisibility(View.GONE);

                        bindPopularNotifImages(viewHolder, imgCount, list, story);
                    }
                } else {
                    viewHolder.onlyMediaCard.setVisibility(View.GONE);
                }
            }

            // Time and reporter each fall back to an empty string when their lookup throws.
            String timeStr = "";
            try {
                timeStr = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.time.setText(Utility.trimOrEmpty(timeStr));

            String reporterStr = "";
            try {
                Name name = story.getProfile().getName();
                // A null first or last name appears as the text "null" in the reporter line.
                reporterStr = name.getFirst() + " " + name.getLast();
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.reporter.setText(Utility.trimOrEmpty(reporterStr));

            // The dot separator is shown only when both time and reporter are present.
            if (!TextUtils.isEmpty(timeStr) && !TextUtils.isEmpty(reporterStr)) {
                viewHolder.reporter.setVisibility(View.VISIBLE);
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.dot.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(timeStr)) {
                viewHolder.reporter.setVisibility(View.GONE);
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.dot.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(reporterStr)) {
                viewHolder.reporter.setVisibility(View.VISIBLE);
                viewHolder.time.setVisibility(View.GONE);
                viewHolder.dot.setVisibility(View.GONE);
            } else {
                viewHolder.reporter.setVisibility(View.GONE);
                viewHolder.time.setVisibility(View.GONE);
                viewHolder.dot.setVisibility(View.GONE);
            }

            if (story.getChannelInfo() != null) {
                viewHolder.channelNameLayout.setVisibility(View.VISIBLE);
                viewHolder.channelName.setText(story.getChannelInfo().getName());

                if (!TextUtils.isEmpty(story.getChannelInfo().getImage()))
                    Glide.u(context).v(story.getChannelInfo().getImage())
                    .a0(Priority.HIGH).g(DiskCacheStrategy.a).F0(viewHolder.icon);
                else
                    viewHolder.icon.setImageDrawable(null);
            } else {
                viewHolder.channelNameLayout.setVisibility(View.GONE);
            }

            // The border is hidden only for the last story. Position is found by equality, so the
            // first equal entry decides.
            if (stories.indexOf(story) == (stories.size() - 1)) {
                viewHolder.border.setVisibility(View.GONE);
            } else {
                viewHolder.border.setVisibility(View.VISIBLE);
            }

            viewHolder.channelNameLayout.setOnClickListener(v -> openChannelNotification(story, v));
            viewHolder.baseLayout.setOnClickListener(v -> openStoryInMain(story, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a channel is open, all three channel fields are sent. The "" prefix turns a null name
     * or role into "null". channelJoined is false for an empty role or "none". Without an open
     * channel, the fields come from the story.
     */
    public final void trackThreeDotClicked(String type, Story story) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(Constants.currentChannelId)) {
                hashMap.put("channelId", "" + Constants.currentChannelId);
                hashMap.put("channelName", "" + Constants.currentChannelName);
                hashMap.put("channelRole", "" + Constants.currentChannelRole);
                if (!TextUtils.isEmpty(Constants.currentChannelRole) && !"none".equals(Constants.currentChannelRole))
                    hashMap.put("channelJoined", "true");
                else
                    hashMap.put("channelJoined", "false");
            } else {
                Utility.putChannelInfo(hashMap, story);
            }
            hashMap.put("type", type);
            hashMap.put("storyNumber", story.getNumber() + "");
            clevertapRepository.sendEvent("THREE_DOT_CLICKED", hashMap, clevertapUtils.getCleverTapApi());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same merge rules as addAllStories. Both methods have to keep matching status
     * sets, or the two entry points will filter differently.
     */
    @Override
    public void submitStories(List<Story> list) {
        try {
            removeLoadingPlaceholder();

            for (Story story : list) {
                if (flag) {
                    if (TextUtils.equals("published", story.getStatus()) || TextUtils.equals("deleted", story.getStatus()) || TextUtils.equals("pending", story.getStatus()) || TextUtils.equals("failed", story.getStatus())) {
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
                            if (story.getViewType() != null && story.getViewType() == 77) {
                                Intent showIntent = new Intent("show_pointing_hand");
                                context.sendBroadcast(showIntent);

                                Intent showCreationIntent = new Intent("show_creation_pointing_hand");
                                context.sendBroadcast(showCreationIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
