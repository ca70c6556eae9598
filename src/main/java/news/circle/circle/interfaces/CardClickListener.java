/*
 * Story card callbacks cover several cases: a named event string on a story, clicks on a story,
 * tag, profile or locality, and media events. Media events carry the adapter position, the Media,
 * an event name, a raw Pair array and a Bundle. Permission requests carry the adapter position and
 * a callback.
 */
package news.circle.circle.interfaces;

import android.os.Bundle;

import news.circle.circle.repository.db.entities.Locality;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.Tag;

import androidx.core.util.Pair;

public interface CardClickListener {
    void onStoryAction(Story story, String event);
    void onTagClick(Tag story);
    void onStoryClick(Story story);
    void onProfileClick(Profile story);
    void onLocalityClick(Locality locality);
    void onMediaAction(Story story,int posInAdapter,Media media,String event,Pair[] objects,Bundle bundle);
    /**
     * Passes a PermissionCallback so the implementor can report grant, denial, rationale or
     * permanent denial back to the requester.
     */
    void onStoryPermissionRequest(int posInAdapter,Story story,PermissionCallback callback);
}
