package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import news.circle.circle.CircleApplication;
import news.circle.circle.R;
import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.PostRepository;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ProfileAd;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.FullImageActivity;
import news.circle.circle.view.activities.ImageGalleryActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PlayerActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.VideoPlayerActivity;
import news.circle.circle.view.fragments.ExploreTabbedFragment;
import news.circle.circle.view.adapter.StoryListAdapter;
import news.circle.circle.view.adapter.TehsilThanaListAdapter;
import news.circle.circle.view.dialogs.ChooseTehsilDialog;
import news.circle.circle.view.dialogs.ChooseThanaDialog;
import news.circle.circle.view.fragments.FeedFragment;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.CarouselViewHolder;
import news.circle.circle.view.viewholder.HorizontalViewHolder;
import news.circle.circle.view.fragments.SubFeedFragment;
import news.circle.circle.view.fragments.TopTabTehsilFragment;
import news.circle.circle.view.fragments.VideoPlaybackFragment;
import news.circle.circle.view.fragments.GenericFragment;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import news.circle.circle.view.viewholder.SingleChannelViewHolder;
import news.circle.circle.view.viewholder.VideoPlaybackViewHolder;

/** Browsing jobs: the home feed and its pages, local area, other cities, explore and search, pages, media, notifications, ads. */
public class FeedJobsTest extends PostJobsFixture {

    /** A feed tab as the home screen opens it (FeedFragment's LIVE tab: PlaceHolderActivity with the tab's path). */
    Activity openFeed(String path) {
        Intent intent = new Intent(app, PlaceHolderActivity.class).putExtra("fragmentType", "LIVE").putExtra("basePath", path).putExtra("title", "");
        return Robolectric.buildActivity(PlaceHolderActivity.class, intent).setup().get();
    }

    @Test
    public void homeFeedShowsPosts() throws Exception {
        post("Market closed for Holi");
        post("New bus route to the station");
        Activity feed = openFeed("/feeds/local/response");
        waitFor(() -> titles(feed).contains("Market closed for Holi"));
        assertTrue(titles(feed).toString(), titles(feed).contains("Market closed for Holi") && titles(feed).contains("New bus route to the station"));
    }

    @Test
    public void homeTabShowsTheLocalPosts() throws Exception {
        post("Market closed for Holi");
        Utility.saveLocalitiesInFile(Utility.readAssetAsString(app, "localities.json"), app);
        PreferenceManager.setFcmToken("fcm-token");
        FragmentActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        waitFor(() -> shows(main.getWindow().getDecorView(), "Market closed for Holi"));
        // the Local tab's posts take the screen under the header, with no loading or error state over them
        View pager = main.findViewById(R.id.view_pager);
        assertTrue(pager.getHeight() > 0 && shows(pager, "Market closed for Holi"));
        assertFalse(shows(main.getWindow().getDecorView(), app.getString(R.string.label_preparing_main_feed)));
        assertFalse(shows(main.getWindow().getDecorView(), app.getString(R.string.label_try_again)));
    }

    @Test
    public void tappingACardsTitleOpensThePost() throws Exception {
        String id = post("Market closed for Holi");
        Activity feed = openFeed("/feeds/local/response");
        PublishedStoryViewHolder[] card = new PublishedStoryViewHolder[1];
        waitFor(() -> (card[0] = holder(feed.getWindow().getDecorView(), PublishedStoryViewHolder.class)) != null);
        // a finger down and up on the title where the feed shows it
        View title = card[0].binding.titleText;
        int[] at = new int[2];
        title.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            feed.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + title.getHeight() / 2f, 0));
        }
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PostDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(id, next[0].getStringExtra("story_id"));
    }

    @Test
    public void videoLinkReachesThePlayer() throws Exception {
        String video = backend.getBaseUrl() + "/files/clip.mp4";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/video?url=" + Uri.encode(video))).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        MediaItem item = player.player.getCurrentMediaItem();
        assertEquals(video, item.localConfiguration.uri.toString());
    }

    String videoPost(String title) throws Exception {
        return http("POST", "/stories", "{\"title\":\"" + title + "\",\"layout\":\"video_template\",\"assignedChannels\":[\"lucknownews\"],"
                + "\"partnerProvidedThumbnailKey\":\"media/rain.jpg\",\"contents\":[{\"title\":\"" + title + "\",\"rawMedias\":[{\"key\":\"media/rain.mp4\",\"type\":\"video\"}]}]}")
                .getAsJsonObject("data").get("_id").getAsString();
    }

    /** The home screen as a user who went through onboarding finds it: the cities file and a push token. */
    MainNewActivity home() {
        Utility.saveLocalitiesInFile(Utility.readAssetAsString(app, "localities.json"), app);
        PreferenceManager.setFcmToken("fcm-token");
        return Robolectric.buildActivity(MainNewActivity.class).setup().get();
    }

    /** Taps the home screen's video tab once the tabs are there. */
    static void selectVideoTab(MainNewActivity home) throws InterruptedException {
        int[] tab = {-1};
        waitFor(() -> {
            for (int i = 0; i < home.homePagerAdapter.getItemCount(); i++) {
                tab[0] = home.homePagerAdapter.getFragment(i) instanceof VideoPlaybackFragment ? i : tab[0];
            }
            return tab[0] >= 0;
        });
        home.bottomTabs.getTabAt(tab[0]).select();
    }

    // the home screen's video tab plays the video posts
    @Test
    public void videoTabShowsTheVideoPosts() throws Exception {
        videoPost("Rain at Hazratganj");
        post("Market closed for Holi");
        MainNewActivity home = home();
        selectVideoTab(home);
        VideoPlaybackFragment videos = (VideoPlaybackFragment) home.homePagerAdapter.getFragment(home.mainViewPager.getCurrentItem());
        List<String> titles = new java.util.ArrayList<>();
        waitFor(() -> {
            titles.clear();
            videos.adapter.getStories().forEach(s -> { if (s.getTitle() != null) titles.add(s.getTitle()); });
            return !titles.isEmpty();
        });
        assertEquals(List.of("Rain at Hazratganj"), titles);
    }

    // the owner's ⋮ menu on their video in the video tab: "Edit" opens the composer on that video
    @Test
    public void videoTabMenuEditsOwnVideo() throws Exception {
        String id = videoPost("Rain at Hazratganj");
        MainNewActivity home = home();
        selectVideoTab(home);
        VideoPlaybackFragment videos = (VideoPlaybackFragment) home.homePagerAdapter.getFragment(home.mainViewPager.getCurrentItem());
        VideoPlaybackViewHolder[] row = new VideoPlaybackViewHolder[1];
        waitFor(() -> (row[0] = holder(videos.playbackPager, VideoPlaybackViewHolder.class)) != null);
        shadowOf(app).clearNextStartedActivities();
        row[0].itemView.findViewById(R.id.actionMore).performClick();
        TextView edit = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.report);
        assertEquals("Edit", edit.getText().toString());
        edit.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CreationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("storyID"));
        assertEquals("story_edit", next.getStringExtra("postSource"));
    }

    // the home screen's tehsil tab lists the city's tehsils; the one picked is kept with the profile, the tab turns into its
    // feed, whose card opens the tehsil picker to change it
    @Test
    public void tehsilPickedFromTheHomeTab() throws Exception {
        MainNewActivity home = home();
        FeedFragment[] feed = new FeedFragment[1];
        BooleanSupplier fourTabs = () -> home.homePagerAdapter.getItemCount() > 0 && (feed[0] = (FeedFragment) home.homePagerAdapter.getFragment(0)).pagerAdapter != null
                && feed[0].pagerAdapter.getItemCount() == 4;
        waitFor(fourTabs);
        assertTrue(fourTabs.getAsBoolean());
        feed[0].tabLayout.getTabAt(3).select();
        TopTabTehsilFragment tehsils = (TopTabTehsilFragment) feed[0].pagerAdapter.getFragment(3);
        waitFor(() -> tehsils.tehsilRecycler.getAdapter() != null);
        TehsilThanaListAdapter list = (TehsilThanaListAdapter) tehsils.tehsilRecycler.getAdapter();
        assertEquals("Malihabad", list.localities.get(1).getName());
        list.clickListener.onTehsilThanaClick(list.localities.get(1), 1);
        waitFor(() -> feed[0].pagerAdapter.getFragment(3) instanceof SubFeedFragment);
        JsonObject location = http("GET", "/profiles/" + PreferenceManager.getProfile().getId() + "/response", null).getAsJsonObject("data").getAsJsonObject("location");
        assertEquals("Malihabad", location.get("tehsilName").getAsString());
        StoryListAdapter[] tehsilFeed = new StoryListAdapter[1];
        waitFor(() -> (tehsilFeed[0] = storyAdapter(feed[0].pagerAdapter.getFragment(3).getView())) != null && tehsilFeed[0].getItemCount() > 0);
        // the feed's first card, as the list binds it, opens the tehsil picker
        RecyclerView parent = new RecyclerView(home);
        parent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(home));
        BaseViewHolder card = (BaseViewHolder) tehsilFeed[0].onCreateViewHolder(parent, tehsilFeed[0].getItemViewType(0));
        tehsilFeed[0].onBindViewHolder(card, 0);
        card.itemView.findViewById(R.id.base_card).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseTehsilDialog);
        // another tehsil picked in it: the dialog lists that tehsil's circles, and OK closes it
        ChooseTehsilDialog picker = (ChooseTehsilDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> picker.adapter != null);
        picker.adapter.clickListener.onTehsilThanaClick(picker.adapter.localities.get(0), 0);
        waitFor(() -> picker.okayCard.isShown());
        assertTrue(shows(picker.recyclerView, "Sadar News") && shows(picker.recyclerView, "Sadar Community"));
        picker.okayCard.performClick();
        assertFalse(picker.isShowing());
    }

    // the thana card after Lucknow's posts opens the picker: a tehsil, then one of its thanas, both kept with the profile
    @Test
    public void thanaPickedFromTheCityFeedsCard() throws Exception {
        Activity feed = openFeed("/feeds/local/response");
        HorizontalViewHolder[] card = new HorizontalViewHolder[1];
        BooleanSupplier shown = () -> (card[0] = holder(feed.getWindow().getDecorView(), HorizontalViewHolder.class)) != null && card[0].ctaCard.isShown();
        waitFor(shown);
        assertTrue(shown.getAsBoolean());
        card[0].ctaCard.performClick();
        ChooseThanaDialog picker = (ChooseThanaDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> shows(picker.locationRecycler, "Sadar"));
        row(picker, 0).performClick();
        waitFor(() -> shows(picker.locationRecycler, "Hazratganj"));
        assertTrue(shows(picker.locationRecycler, "Hazratganj") && shows(picker.locationRecycler, "Aliganj"));
        row(picker, 1).performClick();
        waitFor(() -> !picker.isShowing());
        assertEquals("lucknow-sadar", PreferenceManager.getTehsilLocality().get_id());
        assertTrue(PreferenceManager.getPreferences().getString("thana_locality", "").contains("\"lucknow-aliganj\""));
        JsonObject location = http("GET", "/profiles/" + PreferenceManager.getProfile().getId() + "/response", null).getAsJsonObject("data").getAsJsonObject("location");
        assertEquals("Sadar", location.get("tehsilName").getAsString());
        assertEquals("lucknow-aliganj", location.get("thanaId").getAsString());
    }

    // the feed's end card comes in a page with a card that has no view type: both are listed
    @Test
    public void feedEndCardAfterAnUntypedCard() throws Exception {
        post("Market closed for Holi");
        Activity feed = openFeed("/feeds/local/response");
        StoryListAdapter[] list = new StoryListAdapter[1];
        waitFor(() -> (list[0] = storyAdapter(feed.getWindow().getDecorView())) != null && list[0].getItemCount() > 0);
        Story untyped = new Story();
        untyped.setId("untyped");
        untyped.setStatus("published");
        Story end = new Story();
        end.setId("feed_end");
        end.setStatus("published");
        end.setViewType(90);
        list[0].setStories(List.of(untyped, end), true);
        assertEquals(List.of(untyped, end), list[0].getStories());
    }

    // the single-circle card in the feed joins its circle where it stands
    @Test
    public void joinFromTheSingleCircleCard() throws Exception {
        post("Market closed for Holi");
        Activity feed = openFeed("/feeds/local/response");
        StoryListAdapter[] list = new StoryListAdapter[1];
        waitFor(() -> (list[0] = storyAdapter(feed.getWindow().getDecorView())) != null && list[0].getItemCount() > 0);
        // the card as the feed brings it: its content is the circle
        Content circle = new Content();
        circle.setId("lucknownews");
        circle.setTitle("Lucknow News");
        Story card = new Story();
        card.setId("circle_card");
        card.setStatus("published");
        card.setViewType(78);
        card.setContents(new java.util.ArrayList<>(List.of(circle)));
        list[0].getStories().add(0, card);
        list[0].notifyItemInserted(0);
        SingleChannelViewHolder[] row = new SingleChannelViewHolder[1];
        waitFor(() -> (row[0] = holder(feed.getWindow().getDecorView(), SingleChannelViewHolder.class)) != null);
        row[0].joinCard.performClick();
        waitFor(() -> shows(feed.getWindow().getDecorView(), "See inside"));
        assertEquals("member", http("GET", "/channels/lucknownews", null).getAsJsonObject("data").get("userRole").getAsString());
        assertTrue(shows(feed.getWindow().getDecorView(), "See inside"));
        assertFalse(feed.isFinishing());
    }

    // a post whose title carries a link shows the linked page's picture and summary under it
    @Test
    public void linkInAPostShowsItsPreview() throws Exception {
        String picture = http("GET", "/templates/appsharecard/response", null).get("data").getAsString();
        byte[] page = ("<html><head><title>Holi fair</title><meta name=\"description\" content=\"Stalls, rides and music at the park\">"
                + "<meta property=\"og:image\" content=\"" + picture + "\"></head><body></body></html>").getBytes(StandardCharsets.UTF_8);
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/fair", ex -> {
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        site.start();
        try {
            post("Holi fair this Sunday http://localhost:" + site.getAddress().getPort() + "/fair");
            Activity feed = openFeed("/feeds/local/response");
            View preview = feed.getWindow().getDecorView();
            waitFor(() -> preview.findViewById(R.id.link_image) != null && ((ImageView) preview.findViewById(R.id.link_image)).getDrawable() != null);
            assertTrue(preview.findViewById(R.id.frame_with_media).isShown());
            assertTrue(shows(preview, "Stalls, rides and music at the park"));
        } finally {
            site.stop(0);
        }
    }

    /** A place's name in the picker's list, where a tap picks it. */
    static View row(ChooseThanaDialog picker, int position) {
        return ((TehsilThanaListAdapter.ViewHolder) picker.locationRecycler.findViewHolderForAdapterPosition(position)).nameText;
    }

    @Test
    public void videoPostLinkPlaysItsVideo() throws Exception {
        String id = videoPost("Rain at Hazratganj");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id + "?content=video")).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PlayerActivity.class.getName(), next[0].getComponent().getClassName());
        Media media = next[0].getBundleExtra("bundle").getParcelable("media");
        assertEquals(backend.getBaseUrl() + "/files/rain.mp4", media.getVideoUrl());
    }

    @Test
    public void searchFindsMatchingPosts() throws Exception {
        post("Flood warning for the river bank");
        post("Cricket final on Sunday");
        // the query submitted in the home screen's Explore tab, as a user who went through onboarding finds it
        PreferenceManager.setFcmToken("fcm-token");
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class, new Intent(app, MainNewActivity.class)).setup().get();
        waitFor(() -> home.bottomTabs.getTabCount() > 1);
        home.bottomTabs.getTabAt(1).select();
        ExploreTabbedFragment[] explore = new ExploreTabbedFragment[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                explore[0] = f instanceof ExploreTabbedFragment && ((ExploreTabbedFragment) f).searchView != null ? (ExploreTabbedFragment) f : explore[0];
            }
            return explore[0] != null;
        });
        explore[0].searchView.setQuery("flood", true);
        Intent intent = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            intent = PlaceHolderActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()) ? next : intent;
        }
        assertEquals("Results for \"flood\"", intent.getStringExtra("title"));
        Activity results = Robolectric.buildActivity(PlaceHolderActivity.class, intent).setup().get();
        waitFor(() -> !titles(results).isEmpty());
        assertEquals(List.of("Flood warning for the river bank"), titles(results));
    }

    @Test
    public void notificationsTellOfComments() throws Exception {
        String id = post("Road repair starts today");
        String mine = token;
        token = login("9000000002", "Ravi").get("access_token").getAsString();
        http("POST", "/comments", "{\"story\":\"" + id + "\",\"action\":[{\"type\":\"text\",\"value\":\"Finally\"}]}");
        token = mine;
        Activity inbox = openFeed("/feeds/notifications/response");
        waitFor(() -> !titles(inbox).isEmpty());
        assertEquals(List.of("Ravi commented on your post"), titles(inbox));
    }

    @Test
    public void localFeedFollowsTheChosenCity() throws Exception {
        post("Lucknow metro timings change");
        http("POST", "/stories", "{\"title\":\"Kanpur mela this weekend\",\"assignedChannels\":[\"kanpurnews\"]}");
        Activity lucknow = openFeed("/feeds/local/response");
        waitFor(() -> !titles(lucknow).isEmpty());
        assertEquals(List.of("Lucknow metro timings change"), titles(lucknow));
        // the city picker stores the new city as onboarding's OnlyCitiesFragment does
        PreferenceManager.setCityId("kanpur");
        PreferenceManager.setCity("Kanpur");
        Activity kanpur = openFeed("/feeds/local/response");
        waitFor(() -> !titles(kanpur).isEmpty());
        assertEquals(List.of("Kanpur mela this weekend"), titles(kanpur));
    }

    @Test
    public void feedShowsErrorWhenBackendIsDown() throws Exception {
        backend.stop();
        Activity feed = openFeed("/feeds/local/response");
        TextView retry = feed.findViewById(R.id.error_cta);
        waitFor(() -> retry.getText().length() > 0);
        assertEquals(app.getString(R.string.label_try_again), retry.getText().toString());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.error_layout).getVisibility());
        assertTrue(titles(feed).isEmpty());
    }

    // offline, a tab that keeps stories falls back to the ones kept on the phone, and they are handed to the feed as read
    @Test
    public void offlineTabGetsItsKeptStories() throws Exception {
        CircleDatabase db = ((CircleApplication) app).databaseProvider.get();
        List<String> kept = new java.util.ArrayList<>();
        for (int i = 0; i < 11; i++) {
            Story story = new Story();
            story.setId("kept-" + i);
            story.setTitle("Ward " + i + " water timings");
            kept.add(story.getId());
            Executors.newSingleThreadExecutor().submit(() -> db.storyDao().upsertStory(story)).get();
        }
        PreferenceManager.endSession(); // the stories were kept in an earlier session
        Tab tab = new Gson().fromJson("{\"name\":\"local\",\"url\":{\"value\":\"/feeds/local/response\"}}", Tab.class);
        tab.setCacheQualifiedFrom(kept);
        backend.stop();
        List<Story>[] shown = new List[1];
        new PostRepository(((CircleApplication) app).circleServiceProvider, AppExecutors::new, db::storyDao).fetchPagedContent(new ResponseHandler() {
            public void onRequestStarted() {}
            public void onStoriesLoaded(List<Story> stories, int count, boolean fromPagination) {}
            public void onStoriesRefreshed(List<Story> dbStories, boolean deletedAny, long newSyncTimeStamp) {
                shown[0] = dbStories;
            }
            public void onRequestFailed(Throwable throwable) {}
        }, "/feeds/local/response", "", 1, 20, 0, tab);
        waitFor(() -> shown[0] != null);
        assertTrue(shown[0] != null && !shown[0].isEmpty());
        assertTrue(kept.containsAll(shown[0].stream().map(Story::getId).collect(Collectors.toList())));
    }

    @Test
    public void scrollingLoadsTheNextPage() throws Exception {
        for (int i = 1; i <= 25; i++) {
            post("Ward " + i + " water timings");
        }
        Activity feed = openFeed("/feeds/local/response");
        waitFor(() -> titles(feed).size() >= 20);
        assertEquals(20, titles(feed).size());
        RecyclerView list = feed.findViewById(R.id.my_recycler_view);
        list.scrollBy(0, 100000);
        waitFor(() -> new java.util.HashSet<>(titles(feed)).size() >= 25);
        assertEquals(25, new java.util.HashSet<>(titles(feed)).size());
        assertEquals(25, titles(feed).size());
    }

    @Test
    public void imageLinkOpensTheGallery() throws Exception {
        String id = http("POST", "/stories", "{\"title\":\"Flower show photos\",\"assignedChannels\":[\"lucknownews\"],\"contents\":[{\"title\":\"Flower show photos\","
                + "\"rawMedias\":[{\"key\":\"media/rose.jpg\",\"type\":\"generic\"},{\"key\":\"media/lily.jpg\",\"type\":\"generic\"}]}]}")
                .getAsJsonObject("data").get("_id").getAsString();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id + "?content=image")).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ImageGalleryActivity.class.getName(), next[0].getComponent().getClassName());
        Activity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, next[0]).setup().get();
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.imageGallery)).getAdapter().getCount());
        // a deleted job post's page links to the posting guidelines, in words once their tooltip was shown twice:
        // a tap shows their picture in full
        PreferenceManager.setCreationGuidelineTooltipCount(2);
        String job = http("POST", "/stories", "{\"title\":\"Driver wanted\",\"polishedInfoAttributes\":{\"view_type\":56}}").getAsJsonObject("data").get("_id").getAsString();
        http("PUT", "/stories/" + job, "{\"softDelete\":true}");
        Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + job)).setClass(app, DeeplinkActivity.class)).setup();
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        PostDetailActivity page = Robolectric.buildActivity(PostDetailActivity.class, next[0]).setup().get();
        waitFor(() -> page.findViewById(R.id.guideline) != null && page.findViewById(R.id.guideline).getWidth() > 0);
        assertTrue(page.findViewById(R.id.guideline).isShown() && page.findViewById(R.id.guideline).getWidth() > 0);
        page.findViewById(R.id.guideline).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        FullImageActivity image = Robolectric.buildActivity(FullImageActivity.class, full).setup().get();
        waitFor(() -> image.photoView.getDrawable() != null);
        assertTrue(image.photoView.getDrawable() != null && !image.isFinishing());
    }

    @Test
    public void otherCityGetsItsOwnTab() throws Exception {
        http("POST", "/stories", "{\"title\":\"Kanpur mela this weekend\",\"assignedChannels\":[\"kanpurnews\"]}");
        // the home screen as a user who went through onboarding finds it: the cities file and a push token
        Utility.saveLocalitiesInFile(Utility.readAssetAsString(app, "localities.json"), app);
        PreferenceManager.setFcmToken("fcm-token");
        FragmentActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        TabLayout[] tabs = new TabLayout[1];
        waitFor(() -> (tabs[0] = main.findViewById(R.id.tabLayout2)) != null && tabs[0].getTabCount() == 3);
        tabs[0].getTabAt(2).select();
        // the "other cities" tab lists the other states, then the cities of the one picked
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = main.findViewById(R.id.state_recycler)) != null && list[0].getChildCount() > 0);
        list[0].getChildAt(0).findViewById(R.id.state_card).performClick();
        waitFor(() -> (list[0] = main.findViewById(R.id.city_recycler)).getChildCount() > 0);
        for (int i = 0; i < list[0].getChildCount(); i++) {
            if (shows(list[0].getChildAt(i), "Kanpur")) {
                list[0].getChildAt(i).findViewById(R.id.base_layout).performClick();
            }
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.proceed_card).getVisibility());
        main.findViewById(R.id.proceed_card).performClick();
        // the city is kept with the profile and the tab turns into that city's feed
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GenericFragment));
        Fragment feed = home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof GenericFragment).findFirst().get();
        waitFor(() -> storyAdapter(feed.getView()).getItemCount() > 0);
        assertEquals("[\"kanpur\"]", http("GET", "/profiles/" + PreferenceManager.getProfile().getId() + "/response", null).getAsJsonObject("data").get("cities").toString());
        assertEquals("Kanpur mela this weekend", storyAdapter(feed.getView()).getStoryAt(0).getTitle());
    }
    @Test
    public void readMoreGoesOnWhenNoAdComes() throws Exception {
        String id = post("Water supply cut on Friday");
        // the ad plan the server gives this user: an Audience Network interstitial before every read-more
        ProfileData profile = PreferenceManager.getProfile();
        profile.setAds(List.of(new Gson().fromJson("{\"type\":\"interstitial\",\"platform\":\"facebook\",\"interval\":\"0\",\"actionPoint\":\"readMore\"}", ProfileAd.class)));
        PreferenceManager.setProfile(profile);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id)).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PostDetailActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** What the app reported to the events host. */
    String events() {
        try {
            return http("GET", "/debug/events", null).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void nativeAdSlotGivesWayWhenNoAdComes() throws Exception {
        post("Ward meeting on Sunday");
        post("Power cut in Aliganj");
        http("PUT", "/profiles/" + PreferenceManager.getProfile().getId(), "{\"ads\":[{\"type\":\"native\",\"platform\":\"facebook\",\"actionPoint\":\"feed\"}]}");
        Activity feed = openFeed("/feeds/local/response");
        // the feed brings an Audience Network slot between the posts; no ad comes for it, so the slot is taken out
        waitFor(() -> events().contains("ad_load_failed"));
        assertTrue(events().contains("\"adType\":\"native\""));
        assertEquals(List.of("Power cut in Aliganj", "Ward meeting on Sunday"), titles(feed));
    }

    // a carousel card that comes with no pages yet stands in the feed with the posts below it
    @Test
    public void carouselWithoutPagesLeavesTheFeedShowing() throws Exception {
        http("POST", "/stories", "{\"title\":\"Stories of the day\",\"assignedChannels\":[\"lucknownews\"],\"polishedInfoAttributes\":{\"view_type\":43}}");
        post("Market closed for Holi");
        Activity feed = openFeed("/feeds/local/response");
        waitFor(() -> shows(feed.getWindow().getDecorView(), "Market closed for Holi"));
        assertTrue(holder(feed.getWindow().getDecorView(), CarouselViewHolder.class) != null && shows(feed.getWindow().getDecorView(), "Market closed for Holi"));
    }

    // a carousel's bar fills for each page and the carousel moves on to the next page by itself
    @Test
    public void carouselMovesOnByItself() throws Exception {
        http("POST", "/stories", "{\"title\":\"Stories of the day\",\"assignedChannels\":[\"lucknownews\"],\"polishedInfoAttributes\":{\"view_type\":43},\"stories\":["
                + "{\"data\":{\"_id\":\"fair\",\"status\":\"published\",\"title\":\"Holi fair at Aminabad\",\"contents\":[{\"_id\":\"fair-1\"}]}},{\"data\":{\"_id\":\"flyover\",\"status\":\"published\",\"title\":\"New flyover opens\",\"contents\":[{\"_id\":\"flyover-1\"}]}}]}");
        Activity feed = openFeed("/feeds/local/response");
        CarouselViewHolder[] carousel = new CarouselViewHolder[1];
        waitFor(() -> (carousel[0] = holder(feed.getWindow().getDecorView(), CarouselViewHolder.class)) != null);
        waitFor(() -> carousel[0].viewPager.getCurrentItem() == 1);
        assertEquals(1, carousel[0].viewPager.getCurrentItem());
        assertTrue(shows(carousel[0].viewPager, "New flyover opens"));
    }

    // a carousel card that the feed binds again for a carousel with more pages splits its bar into that many segments
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void carouselBarSplitsForEachPage() throws Exception {
        String page = "{\"data\":{\"_id\":\"p%1$d\",\"status\":\"published\",\"title\":\"Page %1$d\",\"contents\":[{\"_id\":\"c%1$d\"}]}}";
        http("POST", "/stories", "{\"title\":\"Week in pictures\",\"assignedChannels\":[\"lucknownews\"],\"polishedInfoAttributes\":{\"view_type\":43},\"stories\":["
                + String.format(page, 1) + "," + String.format(page, 2) + "," + String.format(page, 3) + "]}");
        for (int i = 1; i <= 8; i++) {
            post("Ward " + i + " water timings");
        }
        http("POST", "/stories", "{\"title\":\"Stories of the day\",\"assignedChannels\":[\"lucknownews\"],\"polishedInfoAttributes\":{\"view_type\":43},\"stories\":[" + String.format(page, 4) + "]}");
        Activity feed = openFeed("/feeds/local/response");
        CarouselViewHolder[] carousel = new CarouselViewHolder[2];
        waitFor(() -> (carousel[0] = holder(feed.getWindow().getDecorView(), CarouselViewHolder.class)) != null);
        // scrolled down, the top card's row comes back for the three-page carousel
        RecyclerView list = feed.findViewById(R.id.my_recycler_view);
        waitFor(() -> {
            list.scrollBy(0, 600);
            return (carousel[1] = holder(list, CarouselViewHolder.class)) != null && carousel[1].story.getStories().size() == 3;
        });
        assertTrue(carousel[1] == carousel[0]);
        Bitmap bar = Bitmap.createBitmap(carousel[1].progressBar.getWidth(), carousel[1].progressBar.getHeight(), Bitmap.Config.ARGB_8888);
        carousel[1].progressBar.draw(new Canvas(bar));
        int segments = 0;
        for (int x = 0, y = bar.getHeight() / 2; x < bar.getWidth(); x++) {
            segments += Color.alpha(bar.getPixel(x, y)) != 0 && (x == 0 || Color.alpha(bar.getPixel(x - 1, y)) == 0) ? 1 : 0;
        }
        assertEquals(3, segments);
    }
}
