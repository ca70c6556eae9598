/*
 * Gson-mapped metadata block holding a heading, an identity key, a selected state id, a list of
 * Share entries, a view type and three Boolean flags. The flag fields have initializers that act
 * as defaults, and the getters and setters pass every field through unchanged.
 */
package news.circle.circle.repository.networking.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MetaData {

    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("identityKey")
    private String identityKey;
    @Expose
    @SerializedName("selectedStateId")
    private String selectedStateId;
    @Expose
    @SerializedName("share")
    private List<Share> share;
    /**
     * A primitive int read from "view_type", so an absent key leaves it at 0.
     */
    @Expose
    @SerializedName("view_type")
    private int viewType;
    /**
     * The class has a default constructor, so Gson runs these initializers before it reads the
     * JSON. An absent key therefore leaves signUp and autoLocate false and showOnboarding true. An
     * explicit JSON null still overwrites the value with null, and unboxing the result of
     * getSignUp, getAutoLocate or getShowOnboarding then throws NullPointerException.
     */
    @Expose
    @SerializedName("signUp")
    private Boolean signUp = false;
    @Expose
    @SerializedName("autoLocate")
    private Boolean autoLocate = false;
    @Expose
    @SerializedName("showOnboarding")
    private Boolean showOnboarding = true;

    public Boolean getAutoLocate() {
        return autoLocate;
    }

    public String getHeading() {
        return heading;
    }

    public String getIdentityKey() {
        return identityKey;
    }

    public String getSelectedStateId() {
        return selectedStateId;
    }

    public List<Share> getShare() {
        return share;
    }

    public Boolean getShowOnboarding() {
        return showOnboarding;
    }

    public Boolean getSignUp() {
        return signUp;
    }

    public int getViewType() {
        return viewType;
    }

    public void setAutoLocate(Boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setIdentityKey(String identityKey) {
        this.identityKey = identityKey;
    }

    public void setSelectedStateId(String selectedStateId) {
        this.selectedStateId = selectedStateId;
    }

    public void setShare(List<Share> share) {
        this.share = share;
    }

    public void setShowOnboarding(Boolean showOnboarding) {
        this.showOnboarding = showOnboarding;
    }

    public void setSignUp(Boolean signUp) {
        this.signUp = signUp;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
