/*
 * Gson request body that groups an Action, an Actor and an ActivityObject under the JSON keys
 * action, actor and object. Callers fill it through the setters and then serialize it. Under
 * Gson's default settings, a field left null is dropped from the output rather than written as
 * null.
 */
package news.circle.circle.repository.networking.model.activity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Actor;

@Keep
public class ActivityRequest {

    @Expose
    @SerializedName(value = "action")
    private Action action;

    @Expose
    @SerializedName(value = "actor")
    private Actor actor;

    @Expose
    @SerializedName(value = "object")
    private ActivityObject object;

    public Action getAction ()
    {
        return action;
    }

    public void setAction (Action action)
    {
        this.action = action;
    }

    public Actor getActor ()
    {
        return actor;
    }

    public void setActor (Actor actor)
    {
        this.actor = actor;
    }

    public ActivityObject getObject ()
    {
        return object;
    }

    public void setObject (ActivityObject object)
    {
        this.object = object;
    }
}
