package news.circle.circle.view.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import androidx.arch.core.util.Function;
import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;
import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.LinkPreview;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.SuggestionListAdapter;
import news.circle.circle.view.custom.LinearLayoutManagerWithSmoothScroller;
import news.circle.widget.LinearListViewLayout;

@AndroidEntryPoint
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    @Inject
    public ClevertapUtils clevertapUtils;

    @Inject
    public ClevertapRepository clevertapRepository;
    public AppCompatImageView shareIcon;
    public View captionDivider;
    public FrameLayout contentFrame;
    public ProgressBar suggestionsProgress;
    public String channelName;
    public AppCompatImageView bookmarkButton;
    public BroadcastReceiver networkReceiver;
    public LinkPreview linkPreview;
    public RelativeLayout rootLayout;
    public SuggestionListAdapter suggestionAdapter;
    public TextView descriptionText2;
    public TextView titleText;
    public int colorIndex = 0;

    /**
     * Click handler bound to one story. It routes taps on its media views to the gallery or video
     * player and logs matching analytics events.
     */
    public class NewOnClickListener implements View.OnClickListener {
        public final Story story;

        public NewOnClickListener(Story story) {
            this.story = story;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.actionImage: {
                    AppCompatActivity activity = Utility.getActivityFromContext(view.getContext());
                    // With no host activity found, no broadcast, screen or event happens.
                    if (activity != null) {
                        // The activity-change broadcast goes out before the gallery starts, so
                        // receivers hear of it first.
                        LocalBroadcastManager.getInstance(PostDetailActivity.this)
                                .sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                        Intent intent = new Intent(PostDetailActivity.this, ImageGalleryActivity.class);
                        intent.putExtra("story", new Gson().toJson(story, Story.class));
                        intent.putExtra("userRole", PostDetailActivity.getUserRole(PostDetailActivity.this));
                        intent.putExtra("channelId", PostDetailActivity.getSourceScreen(PostDetailActivity.this));
                        intent.putExtra("channelName", PostDetailActivity.getSourceId(PostDetailActivity.this));
                        // All gallery launches here use the same request code, so their results
                        // are handled alike.
                        activity.startActivityForResult(intent, 39824);
                        activity.overridePendingTransition(R.anim.enter_from_bottom, 0);
                        HashMap map = PostDetailActivity.buildStoryMap(PostDetailActivity.this, story);
                        map.put("viewType", story.getViewType());
                        map.put("clickedFrom", "post_page");
                        Utility.addStoryAttributes(map, story);
                        map.put("storyNumber", "" + story.getNumber());
                        clevertapRepository.pushEvent("GALLERY_CLICKED", map, clevertapUtils.getCleverTapId());
                        Utility.logStoryEngagement(story, clevertapRepository, "gallery", 0L);
                    }
                    return;
                }
                case R.id.five_5:
                case R.id.four_4:
                case R.id.four_5:
                case R.id.imageview1:
                case R.id.imageview2:
                case R.id.imageview2merged:
                case R.id.imageview3:
                case R.id.imageview4:
                case R.id.imageview5:
                case R.id.one_2:
                case R.id.one_3:
                case R.id.one_4:
                case R.id.one_5:
                case R.id.three_3:
                case R.id.three_4:
                case R.id.three_5:
                case R.id.two_2:
                case R.id.two_3:
                case R.id.two_4:
                case R.id.two_5: {
                    // Grid tiles open the gallery at the tapped media item.
                    AppCompatActivity activity = Utility.getActivityFromContext(view.getContext());
                    // The tile carries its media id as a view tag; the gallery gets it as the item
                    // to open at.
                    String mediaId = (String) view.getTag(R.id.media_layout);
                    HashMap map = PostDetailActivity.buildStoryMap(PostDetailActivity.this, story);
                    map.put("clickedFrom", "post_page");
                    Utility.addStoryAttributes(map, story);
                    map.put("storyNumber", "" + story.getNumber());
                    clevertapRepository.pushEvent("GALLERY_CLICKED", map, clevertapUtils.getCleverTapId());
                    Utility.logStoryEngagement(story, clevertapRepository, "gallery", 0L);
                    Intent intent = new Intent(activity, ImageGalleryActivity.class);
                    String storyJson = new Gson().toJson(story, Story.class);
                    intent.putExtra("mediaId", mediaId);
                    intent.putExtra("story", storyJson);
                    intent.putExtra("userRole", PostDetailActivity.getUserRole(PostDetailActivity.this));
                    intent.putExtra("channelId", PostDetailActivity.getSourceScreen(PostDetailActivity.this));
                    intent.putExtra("channelName", PostDetailActivity.getSourceId(PostDetailActivity.this));
                    // Adds a random fraction below 0.1, e.g. "image-42" plus "0.0731...", so the
                    // name differs on every tap.
                    intent.putExtra("transitionName", "image-" + story.getId() + Math.random() / 10.0);
                    Commons commons = Commons.INSTANCE;
                    activity.startActivityForResult(intent, 39824, commons.getTransitionOptions(view, mediaId));
                    if (commons.shouldFadeTransition()) {
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    return;
                }
                // These views fall through to the video or gallery handling below. Any other view
                // id is ignored.
                case R.id.actionRoot:
                case R.id.imageLayout:
                case R.id.mediaItem:
                case R.id.imageviewSingle:
                    break;
                default:
                    return;
            }

            // Crash keys are set before any screen is opened, so a crash during the transition
            // carries this story's id and layout.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", PostDetailActivity.getTag() + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", PostDetailActivity.getTag() + story.getLayout());
            // Video stories never open the gallery from this path, even when they have no playable
            // generic item.
            if (Utility.isVideoStory(story)) {
                // Play the first generic media item of a video story.
                for (Content content : story.getContents()) {
                    for (Media media : content.getMediaList()) {
                        if (TextUtils.equals(media.getItemType(), "generic") && Utility.isVideoStory(story)) {
                            ViewCompat.setTransitionName(view, story.getId());
                            Pair[] sharedElements = {Pair.create(view, story.getId())};
                            // Only the first generic media item is played, and the return stops
                            // any further events. A video story with no generic item does nothing
                            // on tap.
                            PostDetailActivity.this.onMediaAction(story, 0, media, media.getImgUrl(), sharedElements, null);
                            HashMap map = PostDetailActivity.buildStoryMap(PostDetailActivity.this, story);
                            int size = story.getContents().size();
                            String[] contentIds = new String[size];
                            for (int i = 0; i < story.getContents().size(); i++) {
                                contentIds[i] = ((Content) story.getContents().get(i)).getId();
                            }
                            // Arrays.toString gives "[a, b]" and the regex strips the brackets,
                            // leaving "a, b".
                            String joinedIds = Arrays.toString(contentIds).replaceAll("[\\[\\]]", "");
                            // The id list goes into the event only when the story has more than
                            // one content.
                            if (size > 1) {
                                map.put("contentIds", joinedIds);
                            }
                            map.put("clickedFrom", "post_page");
                            map.put("feedName", "" + story.getFeedName());
                            map.put("isFollowed", Utility.isFollowing(story));
                            Utility.addStoryAttributes(map, story);
                            map.put("storyNumber", "" + story.getNumber());
                            clevertapRepository.pushEvent("VIDEO_PLAYED", map, clevertapUtils.getCleverTapId());
                            Utility.logStoryEngagement(story, clevertapRepository, "video", 0L);
                            Bundle bundle = new Bundle();
                            if (size > 1) {
                                bundle.putString("contentIds", joinedIds);
                            }
                            // The Facebook event reports "body", while the CleverTap event above
                            // reports "post_page".
                            bundle.putString("clickedFrom", "body");
                            AppEventsLogger.newLogger(PostDetailActivity.this).logEvent("VIDEO_PLAYED", bundle);
                            return;
                        }
                    }
                }
            } else {
                // Any exception while building the intent or starting the gallery is swallowed.
                // The events above it may already have been sent.
                try {
                    HashMap map = PostDetailActivity.buildStoryMap(PostDetailActivity.this, story);
                    map.put("clickedFrom", "post_page");
                    Utility.addStoryAttributes(map, story);
                    map.put("storyNumber", "" + story.getNumber());
                    clevertapRepository.pushEvent("GALLERY_CLICKED", map, clevertapUtils.getCleverTapId());
                    Utility.logStoryEngagement(story, clevertapRepository, "gallery", 0L);
                    Intent intent = new Intent(PostDetailActivity.this, ImageGalleryActivity.class);
                    intent.putExtra("story", new Gson().toJson(story, Story.class));
                    intent.putExtra("userRole", PostDetailActivity.getUserRole(PostDetailActivity.this));
                    intent.putExtra("channelId", PostDetailActivity.getSourceScreen(PostDetailActivity.this));
                    intent.putExtra("channelName", PostDetailActivity.getSourceId(PostDetailActivity.this));
                    // The break leaves only the inner loop, so mediaId ends as the first generic
                    // item of the last content that has one. It stays null if no content has a
                    // generic item.
                    String mediaId = null;
                    for (Content content : story.getContents()) {
                        for (Media media : content.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                mediaId = media.getId();
                                break;
                            }
                        }
                    }
                    Commons commons = Commons.INSTANCE;
                    PostDetailActivity.this.startActivityForResult(intent, 39824, commons.getTransitionOptions(view, mediaId));
                    if (commons.shouldFadeTransition()) {
                        PostDetailActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } catch (Exception e) {
                    // Opening the gallery is best effort.
                }
            }
        }
    }

    /**
     * Sends every link tapped in the WebView to an external viewer instead of loading it in place.
     */
    public class WebClient extends WebViewClient {

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Returning true stops the WebView from loading the URL itself. A null request or URL
         * falls back to default handling.
         */
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request != null && request.getUrl() != null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(browserIntent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Older WebView callback taking a plain string. It follows the same rule as the
         * request-based overload.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Updates the header counter and the reactions and comments views to match the card at the top
     * of the list.
     */
    public class MyScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Private constructor, so only the enclosing activity creates this listener.
         */
        private MyScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }


        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Visibility and header are recomputed only when scrolling settles, not on every
            // scrolled frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast assumes the list always uses LinearLayoutManagerWithSmoothScroller; any
                // other manager throws here.
                LinearLayoutManagerWithSmoothScroller manager = (LinearLayoutManagerWithSmoothScroller) PostDetailActivity.getRecyclerView(PostDetailActivity.this).getLayoutManager();
                if (manager != null) {
                    int topCardPosition = manager.findFirstVisibleItemPosition();
                    // Reactions are hidden while the first card is on top and shown for every
                    // later card, including the result card.
                    if (topCardPosition == 0) {
                        PostDetailActivity.getReactionsView(PostDetailActivity.this).setVisibility(View.GONE);
                    } else {
                        PostDetailActivity.getReactionsView(PostDetailActivity.this).setVisibility(View.VISIBLE);
                    }

                    boolean commentsVisible = false;
                    List<Story> stories = PostDetailActivity.getStory(PostDetailActivity.this).getStories();
                    // The result card sits one past the last story, so this bound keeps
                    // stories.get from throwing for it. That card never shows the comments view.
                    if (topCardPosition < stories.size()) {
                        Story visibleStory = stories.get(topCardPosition);
                        for (Content c : visibleStory.getContents()) {
                            for (Option o : c.getOptionList()) {
                                // Comments are shown if any option of any content on the top story
                                // has its vote flag set. The break leaves only the inner loop, but
                                // the flag cannot be reset once true.
                                if (o.getVoteActivity().isFlag()) {
                                    commentsVisible = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!commentsVisible) {
                        PostDetailActivity.getCommentsView(PostDetailActivity.this).setVisibility(View.GONE);
                    } else {
                        PostDetailActivity.getCommentsView(PostDetailActivity.this).setVisibility(View.VISIBLE);
                    }

                    // Position equal to the story count is the card after the last story, which
                    // shows the quiz result. The header then switches to the result label and the
                    // counter is left untouched.
                    if (topCardPosition == stories.size()) {
                        descriptionText2.setText(Utility.getLocalizedString(PostDetailActivity.this, "label_quiz_result", R.string.label_quiz_result));
                        titleText.setVisibility(View.GONE);
                        return;
                    } else {
                        descriptionText2.setText(PostDetailActivity.getStory(PostDetailActivity.this).getDescription());
                        titleText.setVisibility(View.VISIBLE);
                    }

                    // Counter is one-based: with 5 stories and the third card on top (position 2),
                    // this shows "3/5".
                    String title = (topCardPosition + 1) + "/" + stories.size();
                    titleText.setText(title);
                }
            }
        }
    }
}
