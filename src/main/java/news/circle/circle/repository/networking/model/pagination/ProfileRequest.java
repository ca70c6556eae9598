/*
 * Holds profile values for Gson to convert to or from JSON, using the same key names as
 * ProfileData for the fields the two share. It carries a subset of those keys plus
 * circleSelectVideo. Callers fill it through setters, and nothing here validates values. With
 * Gson's default settings, null fields are left out when writing, so only the values a caller sets
 * appear in the output.
 */
package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Name;
import news.circle.circle.repository.networking.model.Phone;
import news.circle.circle.repository.networking.model.post.Activities;
import news.circle.circle.repository.networking.model.tabs.Tab;

@Keep
public class ProfileRequest {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone")
    @Expose
    private Phone phone;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("shareCard")
    @Expose
    private String shareCard;

    @SerializedName("name")
    @Expose
    private Name name;

    /**
     * This is the same "dateOfBirth" key that ProfileData stores in its birthday field.
     */
    @SerializedName("dateOfBirth")
    @Expose
    private String dateOfBirth;

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * Two accessor pairs share this field: getAbout/setAbout and getDescription/setDescription.
     */
    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("age")
    @Expose
    private String age;

    @SerializedName("occupation")
    @Expose
    private String occupation;

    @SerializedName("number")
    @Expose
    private Integer number;

    @SerializedName("location")
    @Expose
    private Location location;

    /**
     * Here locality is a plain String, unlike the Locality object ProfileData reads for the same
     * key, so moving a value between the two classes needs a conversion.
     */
    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("contents")
    @Expose
    private ProfileContent content;

    @SerializedName("savedCards")
    @Expose
    private List<SavedCardInfo> savedCards;

    @SerializedName("activities")
    @Expose
    private Activities activities;

    /**
     * The list stays null until set, so under Gson's default of skipping nulls no "tabs" key is
     * written.
     */
    @SerializedName("tabs")
    @Expose
    private List<Tab> tabs = null;

    /**
     * A boxed Boolean gives three states: true, false, and unset. While it is null, Gson's default
     * settings leave the "circleSelectVideo" key out entirely.
     */
    @SerializedName("circleSelectVideo")
    @Expose
    private Boolean circleSelectVideo = null;


    public Boolean getCircleSelectVideo() {
        return circleSelectVideo;
    }

    public void setCircleSelectVideo(Boolean circleSelectVideo) {
        this.circleSelectVideo = circleSelectVideo;
    }

    public List<SavedCardInfo> getSavedCards() {
        return savedCards;
    }

    public void setSavedCards(
            List<SavedCardInfo> savedCards) {
        this.savedCards = savedCards;
    }


    /**
     * Reads the description field, the same value returned by getDescription.
     */
    public String getAbout() {
        return description;
    }

    /**
     * Writes the description field, so it overwrites anything set through setDescription.
     */
    public void setAbout(String about) {
        this.description = about;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ProfileContent getContent() {
        return content;
    }

    public void setContent(ProfileContent content) {
        this.content = content;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Activities getActivities() {
        return activities;
    }

    public void setActivities(Activities activities) {
        this.activities = activities;
    }

    /**
     * Returns the locality as a string.
     */
    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }


    public String getShareCard() {
        return shareCard;
    }

    public void setShareCard(String shareCard) {
        this.shareCard = shareCard;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }

}
