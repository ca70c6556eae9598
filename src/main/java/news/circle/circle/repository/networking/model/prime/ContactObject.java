package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class ContactObject {
    @c_2("number")
    @a_2
    private String number;

    @c_2("_id")
    @a_2
    private String _id;

    @c_2("image")
    @a_2
    private String image;

    /**
     * The annotation value is selectedByUser, while the field, getter and setter use selected.
     * Renaming the field leaves that string unchanged. The boolean reads false until set.
     */
    @c_2("selectedByUser")
    @a_2
    private boolean selected;

    @c_2("display")
    @a_2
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
