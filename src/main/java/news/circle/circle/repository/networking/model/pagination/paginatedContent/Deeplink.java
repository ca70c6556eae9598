package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Deeplink {
    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("route")
    private String route;

    public Deeplink() {
    }

    public String getLabel() {
        return label;
    }

    public String getRoute() {
        return route;
    }
}
