/*
 * Gson-mapped record of a place: city and state names with their ids, an "_id", language, type, a
 * nested Location and a "thana" string. Gson fills the fields from their JSON keys, and the
 * getters and setters read or replace each one with no checks. The single constructor lets code
 * build an instance that holds only a thana value, with every other field null.
 */
package news.circle.circle.repository.networking.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Location;

@Keep
public class Locality {

    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("city_id")
    private String city_id;
    /**
     * The JSON key "_id" maps to the Java field id, and getId and setId use the Java name.
     */
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("location")
    private Location location;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("state_id")
    private String state_id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("thana")
    private String thana;

    /**
     * There is no no-argument constructor, so Gson creates instances without calling this one.
     * Deserialized objects therefore get their values only from the JSON.
     */
    public Locality(String thana) {
        this.thana = thana;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public Location getLocation() {
        return location;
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

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocation(Location location) {
        this.location = location;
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
}
