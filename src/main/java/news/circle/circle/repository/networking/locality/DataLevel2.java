/*
 * Holds one block that Gson maps from JSON: a list of localities plus background image, button
 * title, page title and "_id" strings. Fields keep the JSON's underscore spellings and the
 * accessors follow them, as in getBackground_image and set_id.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DataLevel2 {


    /**
     * Gson builds instances through this no-argument constructor, which sets nothing, so every
     * field starts null until its key is read.
     */
    public DataLevel2() {

    }

    /**
     * Entries are NewLocality objects, whose equality depends only on their _id, so contains or
     * remove on this list matches by that id alone.
     */
    @Expose
    @SerializedName("localities")
    private List<NewLocality> localities;

    @Expose
    @SerializedName("background_image")
    private String background_image;

    @Expose
    @SerializedName("button_title")
    private String button_title;

    @Expose
    @SerializedName("page_title")
    private String page_title;

    /**
     * The Java field keeps the same underscore spelling as its string in SerializedName.
     */
    @Expose
    @SerializedName("_id")
    private String _id;

    public String getBackground_image() {
        return background_image;
    }

    public String getButton_title() {
        return button_title;
    }

    public List<NewLocality> getLocalities() {
        return localities;
    }

    public String getPage_title() {
        return page_title;
    }

    public String get_id() {
        return _id;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setLocalities(List<NewLocality> localities) {
        this.localities = localities;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
