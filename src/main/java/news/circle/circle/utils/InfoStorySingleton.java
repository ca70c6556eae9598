/*
 * Holds one story and a title in a lazily created, process-wide instance, so separate screens can
 * pass an info story between them. clear empties the fields and drops the static instance. The
 * next getInstance then builds a fresh object, while a caller still holding the old reference
 * keeps an emptied one. getInstance is not synchronized.
 */
package news.circle.circle.utils;

import android.util.Log;

import news.circle.circle.repository.db.entities.Story;

public class InfoStorySingleton {
    public static InfoStorySingleton instance = null;

    public Story story;
    public String title;

    public static InfoStorySingleton getInstance(){
        if(instance == null){
            instance = new InfoStorySingleton();
        }
        return instance;
    }

    /**
     * Only logs, and sets up no state.
     */
    public void init(){
        Log.d("fvrvrv: ", "InfoStorySingleton initiated");
    }

    public void clear(){
        try {
            Log.d("fvrvrv: ", "InfoStorySingleton destroyed");
            story = null;
            instance = null;
            title = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id of the info story's channel, read from its channel deeplink; null without one.
     */
    public String getChannelId() {
        return story != null && story.getChannelInfo() != null ? Utility.getChannelIdFromDeeplink(story.getChannelInfo()) : null;
    }

    public String getTitle() {
        return title;
    }

    public Story getStory() {
        Log.d("fvrvrv: ", "InfoStorySingleton story got");
        return story;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStory(Story story) {
        Log.d("fvrvrv: ", "InfoStorySingleton story set");
        this.story = story;
    }
}
