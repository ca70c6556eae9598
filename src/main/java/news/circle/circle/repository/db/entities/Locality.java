/*
 * Carries a locality record of two int identifiers plus state, city, thana, language, type and
 * three string ids, and copies it across a Parcel. writeToParcel writes the ten fields one after
 * another, and the Parcel constructor, called from CREATOR, reads them back by position, so both
 * lists must share one order. Getters and setters do no checking, so any string may be null and
 * the ints may be zero.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Locality implements Parcelable {
    private int id;
    private int contentId;
    private String state;
    private String _id;
    private String type;
    private String city;
    private String thana;
    private String language;
    private String city_id;
    private String state_id;

    public Locality() {
    }

    /**
     * Reads id and contentId as ints, then the eight strings from state to state_id. Adding a
     * field means inserting the same read here and the matching write in writeToParcel at the same
     * position, or later strings shift into the wrong fields.
     */
    public Locality(Parcel in) {
        id = in.readInt();
        contentId = in.readInt();
        state = in.readString();
        _id = in.readString();
        type = in.readString();
        city = in.readString();
        thana = in.readString();
        language = in.readString();
        city_id = in.readString();
        state_id = in.readString();
    }

    public static final Creator<Locality> CREATOR = new Creator<Locality>() {
        @Override
        public Locality createFromParcel(Parcel in) {
            return new Locality(in);
        }

        @Override
        public Locality[] newArray(int size) {
            return new Locality[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public int getContentId() {
        return contentId;
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getState() {
        return state;
    }

    public String getState_id() {
        return state_id;
    }

    public String getThana() {
        return thana;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setThana(String thana) {
        this.thana = thana;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Positions matter, not names: swapping, say, city and thana here without changing the
        // constructor would silently exchange their values after unparceling. Null strings survive
        // the trip as null.
        dest.writeInt(id);
        dest.writeInt(contentId);
        dest.writeString(state);
        dest.writeString(_id);
        dest.writeString(type);
        dest.writeString(city);
        dest.writeString(thana);
        dest.writeString(language);
        dest.writeString(city_id);
        dest.writeString(state_id);
    }
}
