package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;

import news.circle.circle.CircleApplication;
import news.circle.circle.repository.db.dao.DraftDao;
import news.circle.circle.repository.db.entities.Draft;
import news.circle.circle.view.activities.DraftActivity;

/** Creation jobs (jobs.md H41-H46): drafts kept in Room and listed. */
public class CreationJobsTest extends ProfileJobsFixture {

    /** A draft as VideoTemplateActivity saves it: its id, the title typed, the channel it was meant for. */
    static Draft draft(String title) {
        Draft draft = new Draft();
        draft.setHeadline(String.valueOf(System.currentTimeMillis()));
        draft.setText(String.valueOf(System.nanoTime()));
        draft.setLocation(title);
        draft.setSubtitle("lucknownews");
        draft.setCategory("Lucknow News");
        draft.setStatus("video_template");
        return draft;
    }

    DraftDao draftDao() {
        return ((CircleApplication) app).databaseProvider.get().draftDao();
    }

    void save(Draft draft) throws Exception {
        // Room refuses the main thread; the app saves drafts on a background scheduler
        Executors.newSingleThreadExecutor().submit(() -> draftDao().insert(draft)).get();
    }

    @Test
    public void savedDraftsAreListed() throws Exception {
        save(draft("Potholes on Kapoorthala road"));
        save(draft("Park cleaning drive"));
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, new Intent(app, DraftActivity.class)).setup().get();
        // the drafts that the screen hands its list adapter, newest first
        assertTrue(waitFor(() -> drafts.drafts != null && drafts.drafts.size() == 2));
        assertEquals("Park cleaning drive", ((Draft) drafts.drafts.get(0)).getLocation());
        assertEquals("Potholes on Kapoorthala road", ((Draft) drafts.drafts.get(1)).getLocation());
        assertEquals(2, drafts.recyclerView.getAdapter().getItemCount());
    }
}
