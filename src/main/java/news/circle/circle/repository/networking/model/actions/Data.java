/*
 * Gson-mapped payload record built from an Action, an Actor, a generic object, an "_id", creation
 * and modification strings and a "__v" integer. The getters and setters pass each field through
 * unchanged, and the two timestamps stay as raw strings with no parsing.
 */
package news.circle.circle.repository.networking.model.actions;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Action;

@Keep
public class Data {

    @Expose
    @SerializedName("action")
    private Action action;
    @Expose
    @SerializedName("actor")
    private Actor actor;
    @Expose
    @SerializedName("created_on")
    private String createdOn;
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("modified_on")
    private String modifiedOn;
    /**
     * This is declared as Object, so Gson fills it with generic values: maps for JSON objects,
     * lists for arrays, Double for numbers, plus String or Boolean. Callers must check the runtime
     * type before casting.
     */
    @Expose
    @SerializedName("object")
    private Object object;
    /**
     * The JSON key "__v" maps to the field v; it is boxed, so it is null when the key is absent.
     */
    @Expose
    @SerializedName("__v")
    private Integer v;

    public Action getAction() {
        return action;
    }

    public Actor getActor() {
        return actor;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getId() {
        return id;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public Object getObject() {
        return object;
    }

    public Integer getV() {
        return v;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setV(Integer v) {
        this.v = v;
    }
}
