package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

/**
 * A heading with its list of point strings. points is null until set and is returned without
 * copying.
 */
@Keep
public class PlanGuidelines {
    @c_2("heading")
    @a_2
    private String heading;

    @c_2("points")
    @a_2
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
