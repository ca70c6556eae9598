/*
 * Models a locality node as Gson maps it: id, name, display text, type, state, filter,
 * coordinates, image, languages, page texts and a nested list of child localities of the same
 * type. Identity rests on the "_id" string alone, since equals and hashCode read only that field,
 * so two objects with the same id act as one in sets, maps and list lookups. toString returns the
 * display text, so code that prints a locality shows that text.
 */
package news.circle.circle.repository.networking.locality;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class NewLocality {

    /**
     * Checks reference identity, null and exact class in that order, then compares ids with
     * TextUtils.equals, which treats two null ids as equal; every other field is ignored, so
     * localities with one id but different names are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the same runtime class rather than instanceof, so a subclass instance never
        // equals a plain NewLocality and the relation stays symmetric.
        if (getClass() != obj.getClass())
            return false;
        NewLocality other = (NewLocality) obj;
        return TextUtils.equals(_id, other._id);
    }

    public NewLocality() {
    }

    /**
     * Children are the same type, so localities can nest to any depth; null when the key is
     * absent.
     */
    @Expose
    @SerializedName("localities")
    private List<NewLocality> localities;

    @Expose
    @SerializedName("_id")
    private String _id;

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    @Expose
    @SerializedName("background_image")
    private String background_image;

    @Expose
    @SerializedName("button_title")
    private String button_title;

    @Expose
    @SerializedName("page_title")
    private String page_title;

    @Expose
    @SerializedName("coordinates")
    private Coordinates coordinates;

    @Expose
    @SerializedName("display")
    private String display;

    @Expose
    @SerializedName("filter")
    private String filter;

    /**
     * Exposed under "isSelectedByUser", so selection state is read from and written to JSON with
     * the other fields; a missing key means false.
     */
    @Expose
    @SerializedName("isSelectedByUser")
    private boolean isSelectedByUser;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Read as a single String from "other_cities", not a list.
     */
    @Expose
    @SerializedName("other_cities")
    private String otherCities;

    @Expose
    @SerializedName("image")
    private Image image;

    @Expose
    @SerializedName("languages")
    private List<Language> language;

    public String getBackground_image() {
        return background_image;
    }

    public String getButton_title() {
        return button_title;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public String getDisplay() {
        return display;
    }

    public String getFilter() {
        return filter;
    }

    public Image getImage() {
        return image;
    }

    public List<Language> getLanguage() {
        return language;
    }

    public List<NewLocality> getLocalities() {
        return localities;
    }

    public String getName() {
        return name;
    }

    public String getOtherCities() {
        return otherCities;
    }

    public String getPage_title() {
        return page_title;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Hashes only _id to match equals: 31 * 1 + _id.hashCode(), or 31 when _id is null. Changing
     * _id through set_id while the object sits in a hash set or as a map key leaves it in the
     * wrong bucket, so it can no longer be found.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_id == null) ? 0 : _id.hashCode());
        return result;
    }

    public boolean isSelectedByUser() {
        return isSelectedByUser;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setLanguage(List<Language> language) {
        this.language = language;
    }

    public void setLocalities(List<NewLocality> localities) {
        this.localities = localities;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherCities(String otherCities) {
        this.otherCities = otherCities;
    }

    public void setSelectedByUser(boolean selectedByUser) {
        isSelectedByUser = selectedByUser;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns display as it is, which is null when it was never set.
     */
    @Override
    public String toString() {
        return display;
    }
}
