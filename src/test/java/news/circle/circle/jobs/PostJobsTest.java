package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import news.circle.circle.R;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.CommentsActivity;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.adapter.QuizAdapter;
import news.circle.circle.view.adapter.StoryListAdapter;
import news.circle.circle.view.viewholder.ActionButtonViewHolder;
import news.circle.circle.view.viewholder.PollViewHolder;
import news.circle.circle.view.viewholder.QuizViewHolder;

/** Jobs on one post: read it from a link, react, comment, vote, follow, report, edit and delete. */
public class PostJobsTest extends PostJobsFixture {

    Activity openPostLink(String id) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id)).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).peekNextStartedActivity()) != null);
        assertNotNull("the link opened no screen", next[0]);
        assertEquals(PostDetailActivity.class.getName(), next[0].getComponent().getClassName());
        shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PostDetailActivity.class, next[0]).setup().get();
    }

    @Test
    public void readPostFromLink() throws Exception {
        String id = post("Bridge reopens on Monday");
        Activity detail = openPostLink(id);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "Bridge reopens on Monday"));
        assertTrue(shows(detail.getWindow().getDecorView(), "Bridge reopens on Monday"));
    }

    @Test
    public void reactToPost() throws Exception {
        String id = post("Water supply cut tomorrow");
        Activity detail = openPostLink(id);
        detail.findViewById(R.id.actionReactionClick).performClick();
        assertEquals(1, PostDetailActivity.getStory((PostDetailActivity) detail).getReaction().getLoveShare().getTotal());
        JsonObject[] love = new JsonObject[1];
        for (int i = 0; i < 50 && (love[0] == null || love[0].get("total").getAsInt() == 0); i++) {
            Thread.sleep(100);
            love[0] = http("GET", "/stories/" + id + "/response", null).getAsJsonObject("data").getAsJsonObject("reactions").getAsJsonObject("love");
        }
        assertEquals(1, love[0].get("total").getAsInt());
    }

    @Test
    public void commentOnPost() throws Exception {
        String id = post("School reopens on the 5th");
        PostDetailActivity page = (PostDetailActivity) openPostLink(id);
        page.commentInput.setText("Good news for parents");
        page.sendButton.performClick();
        Intent thread = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), thread.getComponent().getClassName());
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, thread).setup().get();
        // the thread posts the text that the post page handed on, then lists the comment that the server made of it
        waitFor(() -> comments.commentAdapter.getItemCount() > 0 && comments.commentEditText.getText().length() == 0);
        JsonArray saved = http("GET", "/feeds/comments_824_v/response?id=" + id, null).getAsJsonArray("data");
        assertEquals(1, saved.size());
        assertEquals("Good news for parents", saved.get(0).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("actions")
                .get(0).getAsJsonObject().get("value").getAsString());
        assertEquals(saved.get(0).getAsJsonObject().getAsJsonObject("data").get("_id").getAsString(), comments.comments.get(0).getStoryID());
    }

    @Test
    public void secondTapTakesReactionBack() throws Exception {
        String id = post("Power cut in Aminabad");
        PostDetailActivity detail = (PostDetailActivity) openPostLink(id);
        detail.findViewById(R.id.actionReactionClick).performClick();
        detail.findViewById(R.id.actionReactionClick).performClick();
        assertEquals(0, PostDetailActivity.getStory(detail).getReaction().getLoveShare().getTotal());
        Thread.sleep(1000);
        assertEquals(0, http("GET", "/stories/" + id + "/response", null).getAsJsonObject("data").getAsJsonObject("reactions")
                .getAsJsonObject("love").get("total").getAsInt());
    }

    @Test
    public void commentAsksGuestToLogIn() throws Exception {
        String id = post("Library opens late");
        PreferenceManager.clearAccessToken();
        PostDetailActivity page = (PostDetailActivity) openPostLink(id);
        page.commentInput.setText("What time?");
        page.sendButton.performClick();
        assertEquals(LoginTransparentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkToMissingPostOpensNothing() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/000000000000000000000000")).setClass(app, DeeplinkActivity.class);
        DeeplinkActivity router = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        waitFor(router::isFinishing);
        assertTrue(router.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void voteInPollFromLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/polls/poll-sunday-market")).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceHolderActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PlaceHolderActivity.class, next).setup().get();
        PollViewHolder[] poll = new PollViewHolder[1];
        waitFor(() -> (poll[0] = holder(page.getWindow().getDecorView(), PollViewHolder.class)) != null && poll[0].pollListLayout.getChildCount() == 2);
        assertTrue(shows(poll[0].itemView, "Should the market open on Sundays?"));
        ((ViewGroup) poll[0].pollListLayout.getChildAt(0)).getChildAt(0).performClick();
        // the vote is kept at the server, and the poll shows the tallies
        JsonObject[] yes = new JsonObject[1];
        waitFor(() -> {
            try {
                yes[0] = http("GET", "/polls/poll-sunday-market", null).getAsJsonObject("data").getAsJsonArray("contents").get(0).getAsJsonObject()
                        .getAsJsonArray("options").get(0).getAsJsonObject().getAsJsonObject("activity");
                return yes[0].get("flag").getAsBoolean() && (poll[0] = holder(page.getWindow().getDecorView(), PollViewHolder.class)) != null && shows(poll[0].itemView, "1 votes");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, yes[0].get("total").getAsInt());
        assertTrue(shows(poll[0].itemView, "1 votes"));
    }

    // the poll's list set on its view again, as a tab strip puts a page back: a vote still reaches the server
    @Test
    public void voteAfterTheListIsSetAgain() throws Exception {
        Activity page = openPollLink("poll-sunday-market");
        PollViewHolder[] poll = new PollViewHolder[1];
        BooleanSupplier shown = () -> (poll[0] = holder(page.getWindow().getDecorView(), PollViewHolder.class)) != null && poll[0].pollListLayout.getChildCount() == 2;
        waitFor(shown);
        RecyclerView list = (RecyclerView) poll[0].itemView.getParent();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        list.setAdapter(null);
        list.setAdapter(adapter);
        waitFor(shown);
        ((ViewGroup) poll[0].pollListLayout.getChildAt(0)).getChildAt(0).performClick();
        BooleanSupplier voted = () -> {
            try {
                return http("GET", "/polls/poll-sunday-market", null).getAsJsonObject("data").getAsJsonArray("contents").get(0).getAsJsonObject()
                        .getAsJsonArray("options").get(0).getAsJsonObject().getAsJsonObject("activity").get("flag").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        };
        waitFor(voted);
        assertTrue(voted.getAsBoolean());
    }

    /** The poll's page, opened from its link. */
    Activity openPollLink(String id) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/polls/" + id)).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        return Robolectric.buildActivity(PlaceHolderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    // a poll whose footer is a single word is shown with it
    @Test
    public void pollWithOneWordFooter() throws Exception {
        Activity page = openPollLink("poll-sunday-market");
        PollViewHolder[] poll = new PollViewHolder[1];
        waitFor(() -> (poll[0] = holder(page.getWindow().getDecorView(), PollViewHolder.class)) != null);
        StoryListAdapter list = storyAdapter(page.getWindow().getDecorView());
        int at = poll[0].getBindingAdapterPosition();
        list.getStoryAt(at).getFooter().setTitle("Vote");
        list.onBindViewHolder(poll[0], at);
        assertEquals("Vote", poll[0].voteCountLabel.getText().toString());
    }

    @Test
    public void pollCountdownOnPostPageEndsAtExpiry() throws Exception {
        // the poll is open 48 hours: its post page counts them down, then hides the "ends in" label
        PostDetailActivity detail = (PostDetailActivity) openPostLink("poll-sunday-market");
        waitFor(() -> shows(detail.leftImage, "Poll ends in 1 days 23 hrs"));
        assertTrue(shows(detail.leftImage, "Poll ends in 1 days 23 hrs"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(49));
        assertFalse(detail.leftImage.isShown());
    }

    @Test
    public void pollCountdownOnCardEndsAtExpiry() throws Exception {
        Activity page = openPollLink("poll-sunday-market");
        PollViewHolder[] poll = new PollViewHolder[1];
        waitFor(() -> (poll[0] = holder(page.getWindow().getDecorView(), PollViewHolder.class)) != null && shows(poll[0].timeLabel, "Poll ends in 1 days 23 hrs"));
        assertTrue(shows(poll[0].timeLabel, "Poll ends in 1 days 23 hrs"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(49));
        assertFalse(poll[0].timeLabel.isShown());
    }

    /** A poll whose tag info asks for the sequential header, which heads it with its poster and circle: its id. */
    String sequentialPoll() throws Exception {
        return http("POST", "/stories", "{\"title\":\"Should the ghat be cleaned weekly?\",\"view_type\":16,\"tagInfo\":{\"isSequentialHeader\":true},"
                + "\"header\":{\"title\":\"Today's poll\"},\"policies\":{\"expiryMs\":" + (System.currentTimeMillis() + 3600000) + "},"
                + "\"assignedChannels\":[\"lucknownews\"],\"contents\":[{\"options\":[{\"id\":\"yes\",\"type\":\"text\",\"value\":\"Yes\"}]}]}")
                .getAsJsonObject("data").get("_id").getAsString();
    }

    @Test
    public void sequentialHeaderOnPollPage() throws Exception {
        PostDetailActivity detail = (PostDetailActivity) openPostLink(sequentialPoll());
        waitFor(() -> shows(detail.channelLayout, "Lucknow News"));
        assertTrue(shows(detail.channelLayout, "Asha"));
        assertTrue(shows(detail.channelLayout, "Lucknow News"));
    }

    @Test
    public void sequentialHeaderOnPollCard() throws Exception {
        Activity page = openPollLink(sequentialPoll());
        PollViewHolder[] poll = new PollViewHolder[1];
        waitFor(() -> (poll[0] = holder(page.getWindow().getDecorView(), PollViewHolder.class)) != null && shows(poll[0].headlineLayout, "Lucknow News"));
        assertTrue(shows(poll[0].headlineLayout, "Asha"));
        assertTrue(shows(poll[0].headlineLayout, "Lucknow News"));
    }

    @Test
    public void callJobPosterFromContactCard() throws Exception {
        String asha = token;
        token = login("9000000002", "Ravi").get("access_token").getAsString();
        // a job posted through the jobs web form: its info card carries the poster's number
        String id = http("POST", "/stories", "{\"title\":\"Driver needed\",\"description\":\"Day shift in Aminabad\",\"assignedChannels\":[\"lucknownews\"],"
                + "\"polishedInfoAttributes\":{\"view_type\":56,\"jobStatus\":\"active\",\"address\":\"Aminabad\",\"contact\":{\"primary\":\"9000000002\"}}}")
                .getAsJsonObject("data").get("_id").getAsString();
        token = asha;
        Activity detail = openPostLink(id);
        detail.findViewById(R.id.contact_button).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000002", dial.getDataString());
    }

    @Test
    public void answerQuizFromLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/quizes/quiz-lucknow")).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        Activity page = Robolectric.buildActivity(PlaceHolderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        QuizViewHolder[] quiz = new QuizViewHolder[1];
        waitFor(() -> (quiz[0] = holder(page.getWindow().getDecorView(), QuizViewHolder.class)) != null && quiz[0].quizRecycler.getChildCount() > 0);
        assertTrue(shows(quiz[0].itemView, "Which river flows through Lucknow?"));
        ViewGroup answers = quiz[0].quizRecycler.getChildAt(0).findViewById(R.id.lll);
        ((ViewGroup) answers.getChildAt(0)).getChildAt(0).performClick();
        // the answer is kept at the server for the question
        JsonObject[] gomti = new JsonObject[1];
        waitFor(() -> {
            try {
                gomti[0] = http("GET", "/quizes/quiz-lucknow", null).getAsJsonObject("data").getAsJsonArray("stories").get(0).getAsJsonObject().getAsJsonObject("data")
                        .getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonArray("options").get(0).getAsJsonObject().getAsJsonObject("activity");
                return gomti[0].get("flag").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, gomti[0].get("total").getAsInt());
    }

    @Test
    public void quizWithoutQuestionsShowsItsResult() {
        // a quiz card whose post has no questions still has its result page
        QuizAdapter quiz = new QuizAdapter(app, new ArrayList<>(), null, null, null, null, null);
        QuizAdapter.QuizItemViewHolder result = quiz.onCreateViewHolder(new FrameLayout(app), quiz.getItemViewType(0));
        quiz.onBindViewHolder(result, 0);
        assertEquals("0/0", result.resultText.getText().toString());
    }

    @Test
    public void actionCardReplacesEmptySearch() throws Exception {
        post("Bridge reopens on Monday");
        // what ExploreTabbedFragment.onQueryTextSubmit opens for a query that matches no post
        Intent intent = new Intent(app, PlaceHolderActivity.class).putExtra("fragmentType", "LOCALITY").putExtra("name", "tiger")
                .putExtra("title", "tiger").putExtra("id", "{\"keywords\":\"tiger\"}").putExtra("basePath", "feeds/search_feed_1/response");
        Activity results = Robolectric.buildActivity(PlaceHolderActivity.class, intent).setup().get();
        ActionButtonViewHolder[] button = new ActionButtonViewHolder[1];
        waitFor(() -> (button[0] = holder(results.getWindow().getDecorView(), ActionButtonViewHolder.class)) != null);
        assertTrue(shows(button[0].itemView, "See what's trending"));
        button[0].getView().performClick();
        waitFor(() -> titles(results).contains("Bridge reopens on Monday"));
        assertEquals(List.of("Bridge reopens on Monday"), titles(results));
    }
}
