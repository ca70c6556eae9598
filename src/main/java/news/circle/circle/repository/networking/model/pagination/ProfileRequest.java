package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.Name;
import news.circle.circle.repository.networking.model.Phone;
import news.circle.circle.repository.networking.model.post.Activities;
import news.circle.circle.repository.networking.model.tabs.Tab;

/**
 * Shares many field names with ProfileData but not its shape. The birth date is dateOfBirth here,
 * locality is a String, and there are no badge, wallet or token fields. Nothing copies values
 * between the two classes automatically.
 */
@Keep
public class ProfileRequest {

    @c_2("_id")
    @a_2
    private String id;

    @c_2("username")
    @a_2
    private String username;

    @c_2("status")
    @a_2
    private String status;

    @c_2("email")
    @a_2
    private String email;

    @c_2("phone")
    @a_2
    private Phone phone;

    @c_2("image")
    @a_2
    private String image;

    @c_2("shareCard")
    @a_2
    private String shareCard;

    @c_2("name")
    @a_2
    private Name name;

    /**
     * ProfileData holds this value in its birthday field.
     */
    @c_2("dateOfBirth")
    @a_2
    private String dateOfBirth;

    @c_2("gender")
    @a_2
    private String gender;

    /**
     * Backs both getAbout/setAbout and getDescription/setDescription, so either pair sees the
     * other's writes.
     */
    @c_2("description")
    @a_2
    private String description;

    @c_2("age")
    @a_2
    private String age;

    @c_2("occupation")
    @a_2
    private String occupation;

    @c_2("number")
    @a_2
    private Integer number;

    @c_2("location")
    @a_2
    private Location location;

    /**
     * A plain String here, unlike the Locality object in ProfileData.
     */
    @c_2("locality")
    @a_2
    private String locality;

    @c_2("contents")
    @a_2
    private ProfileContent content;

    @c_2("savedCards")
    @a_2
    private List<SavedCardInfo> savedCards;

    @c_2("activities")
    @a_2
    private Activities activities;

    @c_2("tabs")
    @a_2
    private List<Tab> tabs = null;

    /**
     * Three states: null, true and false. The explicit null equals the default, so an unset value
     * stays null, and unboxing it without a check throws NullPointerException.
     */
    @c_2("circleSelectVideo")
    @a_2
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
     * Alias for getDescription over the same field.
     */
    public String getAbout() {
        return description;
    }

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
