package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.JobCategoryActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.adapter.StoryListAdapter;

/** Job jobs: choose job categories, search jobs and give feedback. */
public class JobSearchJobsTest extends ProfileJobsFixture {

    List<String> subscribedTags() {
        List<String> out = new ArrayList<>();
        for (JsonElement c : http("GET", "/tags/tree/subscriptions/5cfbca9056d3e354ff962f9e", null).getAsJsonArray("data")) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("tagTree")) {
                if (t.getAsJsonObject().get("isSelected").getAsBoolean()) {
                    out.add(t.getAsJsonObject().get("_id").getAsString());
                }
            }
        }
        return out;
    }

    @Test
    public void chosenJobCategoriesReplaceTheSavedOnesOnTheJobPage() throws Exception {
        // Sales was chosen before: the job page lists no job of the two posted
        http("POST", "/activities", "{\"action\":{\"value\":\"subscribe\"},\"object\":{\"type\":\"tags\",\"value\":\"[\\\"jobs-sales\\\"]\"}}");
        PlaceHolderActivity page = jobPage();
        RecyclerView jobs = page.findViewById(R.id.my_recycler_view);
        assertTrue(waitFor(() -> jobs.getAdapter() != null && titles(jobs).contains("Did you find a job here?")));
        assertFalse(titles(jobs).contains("Accounts assistant wanted in Hazratganj"));
        JobCategoryActivity screen = Robolectric.buildActivity(JobCategoryActivity.class, new Intent(app, JobCategoryActivity.class)).setup().get();
        assertTrue(waitFor(() -> screen.adapter.getItemCount() == 2));
        View office = screen.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        office.findViewById(R.id.container).performClick();
        RecyclerView tags = office.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        View accounts = tags.findViewHolderForAdapterPosition(0).itemView;
        View sales = tags.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(((CheckBox) sales.findViewById(R.id.checkbox)).isChecked());
        accounts.findViewById(R.id.container).performClick();
        sales.findViewById(R.id.checkbox).performClick();
        screen.doneButton.performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(List.of("jobs-accounts"), subscribedTags());
        // the job page hears of the new choice and reloads
        assertTrue(waitFor(() -> titles(jobs).contains("Accounts assistant wanted in Hazratganj")));
        assertFalse(titles(jobs).contains("Driver needed for a school van"));
    }

    /** The job page as a job link opens it: a feed in PlaceHolderActivity's ProfileFragment. */
    PlaceHolderActivity jobPage() {
        PreferenceManager.setCity("Lucknow");
        http("POST", "/stories", "{\"title\":\"Accounts assistant wanted in Hazratganj\",\"polishedInfoAttributes\":{\"view_type\":56}}");
        http("POST", "/stories", "{\"title\":\"Driver needed for a school van\",\"polishedInfoAttributes\":{\"view_type\":56}}");
        Intent intent = new Intent(app, PlaceHolderActivity.class).putExtra("fragmentType", "LOCALITY").putExtra("title", "Jobs")
                .putExtra("basePath", "feeds/jobs/response").putExtra("id", "");
        return Robolectric.buildActivity(PlaceHolderActivity.class, intent).setup().get();
    }

    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Story story : ((StoryListAdapter) list.getAdapter()).stories) {
            out.add(story.getTitle());
        }
        return out;
    }

    @Test
    public void jobPageListsTheChosenCategoriesJobsAndTakesFeedback() throws Exception {
        http("POST", "/activities", "{\"action\":{\"value\":\"subscribe\"},\"object\":{\"type\":\"tags\",\"value\":\"[\\\"jobs-accounts\\\"]\"}}");
        PlaceHolderActivity page = jobPage();
        RecyclerView list = page.findViewById(R.id.my_recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && titles(list).contains("Accounts assistant wanted in Hazratganj")));
        assertFalse(titles(list).contains("Driver needed for a school van"));
        View screen = page.getWindow().getDecorView();
        // the chosen category as a chip in the search bar, no search tip
        assertTrue(shows(screen, "Accounts"));
        assertTrue(!PreferenceManager.getJobSearchTooltip());
        // "did you find a job?" yes: congratulations, then the app is shared on WhatsApp
        android.content.pm.PackageInfo whatsapp = new android.content.pm.PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        page.findViewById(R.id.yes).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.str_job_found_msg), ((android.widget.TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.button).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
    }

    @Test
    public void noJobFoundLeadsToAllJobs() throws Exception {
        http("POST", "/activities", "{\"action\":{\"value\":\"subscribe\"},\"object\":{\"type\":\"tags\",\"value\":\"[\\\"jobs-accounts\\\"]\"}}");
        PlaceHolderActivity page = jobPage();
        RecyclerView list = page.findViewById(R.id.my_recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && titles(list).contains("Accounts assistant wanted in Hazratganj")));
        page.findViewById(R.id.no).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.str_job_not_found_msg), ((android.widget.TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.button).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceHolderActivity.class.getName(), more.getComponent().getClassName());
        PlaceHolderActivity all = Robolectric.buildActivity(PlaceHolderActivity.class, more).setup().get();
        RecyclerView jobs = all.findViewById(R.id.my_recycler_view);
        assertTrue(waitFor(() -> jobs.getAdapter() != null && titles(jobs).contains("Driver needed for a school van")));
        assertTrue(titles(jobs).contains("Accounts assistant wanted in Hazratganj"));
    }

    @Test
    public void searchTipShowsUntilJobCategoriesAreChosen() throws Exception {
        PlaceHolderActivity page = jobPage();
        RecyclerView list = page.findViewById(R.id.my_recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && titles(list).contains("Driver needed for a school van")));
        assertTrue(waitFor(PreferenceManager::getJobSearchTooltip));
        android.widget.PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertEquals(app.getString(R.string.str_job_search_tooltip), ((android.widget.TextView) tip.getContentView().findViewById(R.id.tabPopup)).getText().toString());
        assertTrue(shows(page.getWindow().getDecorView(), "Search jobs by category"));
        page.findViewById(R.id.base_layout).performClick();
        assertEquals(JobCategoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
