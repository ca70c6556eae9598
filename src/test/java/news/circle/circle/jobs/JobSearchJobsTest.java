package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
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
import news.circle.circle.view.activities.JobCategoryActivity;

/** Job jobs (jobs.md K60, K61): choose job categories, search jobs and give feedback. */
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
    public void chosenJobCategoriesReplaceTheSavedOnes() throws Exception {
        // Sales was chosen before
        http("POST", "/activities", "{\"action\":{\"value\":\"subscribe\"},\"object\":{\"type\":\"tags\",\"value\":\"[\\\"jobs-sales\\\"]\"}}");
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
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "job_category_selected".equals(i.getAction())));
    }
}
