/*
 * Groups lists from one "data" object: three lists of DataLevel2 blocks under "active", "all" and
 * "visible", and a list of NewLocality under "nearbyCity". Each list is null when its key is
 * missing and is returned and replaced by reference.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class NewDataLevel2 {


    @Expose
    @SerializedName("active")
    private List<DataLevel2> active;

    @Expose
    @SerializedName("all")
    private List<DataLevel2> all;


    @Expose
    @SerializedName("visible")
    private List<DataLevel2> visible;

    /**
     * Unlike the other three lists, these hold NewLocality objects, which compare equal by _id
     * alone.
     */
    @Expose
    @SerializedName("nearbyCity")
    private List<NewLocality> nearbyCity;

    public List<DataLevel2> getActive() {
        return active;
    }

    public List<DataLevel2> getAll() {
        return all;
    }

    public List<NewLocality> getNearbyCity() {
        return nearbyCity;
    }

    public List<DataLevel2> getVisible() {
        return visible;
    }

    public void setActive(List<DataLevel2> active) {
        this.active = active;
    }

    public void setAll(List<DataLevel2> all) {
        this.all = all;
    }

    public void setNearbyCity(List<NewLocality> nearbyCity) {
        this.nearbyCity = nearbyCity;
    }

    public void setVisible(List<DataLevel2> visible) {
        this.visible = visible;
    }
}
