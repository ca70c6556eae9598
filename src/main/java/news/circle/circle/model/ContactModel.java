/*
 * Contact record of image, name and phone that Gson fills from JSON keys of the same names; equals
 * and hashCode both cover all three fields, so contacts can be deduplicated in hash-based
 * collections.
 */
package news.circle.circle.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ContactModel {

    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phone")
    private String phone;

    public ContactModel() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The getClass comparison means a subclass instance never equals a ContactModel, even when
        // all fields match.
        if (obj == null || obj.getClass() != this.getClass())
            return false;
        ContactModel cls = (ContactModel) obj;
        // Each field matches when both references are the same, including both null, or when
        // equals holds; a null on one side only fails the match.
        return ((cls.getName() == this.getName() || (cls.getName() != null && cls.getName().equals(this.getName()))) && ((cls.getPhone() == this.getPhone() || (cls.getPhone() != null && cls.getPhone().equals(this.getPhone()))))
                && ((cls.getImage() == this.getImage() || (cls.getImage() != null && cls.getImage().equals(this.getImage())))));
    }

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    @Override
    public int hashCode() {
        // With all three fields null the result is 31*(31*(31*1+0)+0)+0 = 29791; fields mix in
        // name, phone, image order, the same fields equals compares.
        int res = 1;
        res = 31 * res + (this.name == null ? 0 : this.name.hashCode());
        res = 31 * res + (this.phone == null ? 0 : this.phone.hashCode());
        return 31 * res + (this.image == null ? 0 : this.image.hashCode());
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
