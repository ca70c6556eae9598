package news.circle.circle.repository.networking.model.location;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.locality.Coordinates;

@Keep
public class LocationRequest {
    @Expose
    @SerializedName("coordinates")
    private Coordinates coordinates;

    public LocationRequest() {
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }
}
