package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

/**
 * Four lists, any of which may be null when unset, so check each before iterating.
 */
@Keep
public class NewDataLevel2 {


    @a_2
    @c_2("active")
    private List<DataLevel2> active;

    @a_2
    @c_2("all")
    private List<DataLevel2> all;


    @a_2
    @c_2("visible")
    private List<DataLevel2> visible;

    /**
     * Unlike the other three, this list holds NewLocality rather than DataLevel2.
     */
    @a_2
    @c_2("nearbyCity")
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
