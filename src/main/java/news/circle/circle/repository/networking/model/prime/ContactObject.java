/*
 * Gson-mapped contact with a number, id, image and display text, all plain strings, plus a
 * selection flag.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ContactObject {
    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("_id")
    @Expose
    private String _id;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * The JSON key is selectedByUser while the field and its accessors say selected, so renaming
     * the field is harmless but changing the annotation's string stops this flag from matching the
     * JSON; a missing key reads as false.
     */
    @SerializedName("selectedByUser")
    @Expose
    private boolean selected;

    @SerializedName("display")
    @Expose
    private String display;

    public String getDisplay() {
        return display;
    }

    public String getImage() {
        return image;
    }

    public String getNumber() {
        return number;
    }

    public String get_id() {
        return _id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
