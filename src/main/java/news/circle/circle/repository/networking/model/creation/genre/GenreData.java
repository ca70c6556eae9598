/*
 * Gson model for one genre entry, used both in GenreResponse.data and in UserPost.genres. All
 * seven fields carry @Expose and a @SerializedName equal to their JSON key, so Gson fills them
 * through field reflection. Missing keys leave the strings null and the flag false. @Keep stops
 * the shrinker from stripping the members that reflection needs.
 */
package news.circle.circle.repository.networking.model.creation.genre;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class GenreData {

    @Expose
    @SerializedName("_id")
    private String _id;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Gson binds the field, not the accessors, so the JSON key stays isSelected even though the
     * accessors are named isSelected() and setSelected().
     */
    @Expose
    @SerializedName("isSelected")
    private boolean isSelected;

    @Expose
    @SerializedName("localizedTitle")
    private String localizedTitle;

    /**
     * Held as text, and Gson's String adapter also accepts a bare JSON number here, storing its
     * digits as the string.
     */
    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("permalink")
    private String permalink;

    @Expose
    @SerializedName("title")
    private String title;

    public String getDescription() {
        return description;
    }

    public String getLocalizedTitle() {
        return localizedTitle;
    }

    public String getNumber() {
        return number;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocalizedTitle(String localizedTitle) {
        this.localizedTitle = localizedTitle;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
