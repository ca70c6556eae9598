/*
 * Gson-mapped guideline block with a heading string and a list of point strings.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PlanGuidelines {
    @SerializedName("heading")
    @Expose
    private String heading;

    /**
     * Null when points is absent, while an empty JSON array gives an empty list, so both cases
     * need handling before display.
     */
    @SerializedName("points")
    @Expose
    private List<String> points;

    public String getHeading() {
        return heading;
    }

    public List<String> getPoints() {
        return points;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setPoints(List<String> points) {
        this.points = points;
    }


}
