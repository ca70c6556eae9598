/*
 * Gson request body that carries a profile id and a list of city strings under the keys
 * otherCities and profileId. The setters must run before serialization, because fields left null
 * are omitted under Gson's defaults.
 */
package news.circle.circle.repository.networking.model.activity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class OtherCitySubscribeRequest {

    /**
     * The list is stored by reference, so later changes to the caller's list show up in the
     * serialized output.
     */
    @Expose
    @SerializedName(value = "otherCities")
    private List<String> otherCities;

    @Expose
    @SerializedName(value = "profileId")
    private String profileId;

    public List<String> getOtherCities() {
        return otherCities;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setOtherCities(List<String> otherCities) {
        this.otherCities = otherCities;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
