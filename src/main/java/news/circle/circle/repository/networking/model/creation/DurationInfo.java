/*
 * Holds the parameters of one media edit: the start and end of a range plus an angle. All three
 * are ints that read 0 when missing from the JSON, and nothing here requires start to be less than
 * end.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DurationInfo {

    /**
     * Start of the range
     */
    @Expose
    @SerializedName("start")
    private int start;
    /**
     * End of the range
     */
    @Expose
    @SerializedName("end")
    private int end;

    /**
     * Stored apart from the range, with no unit or range check.
     */
    @Expose
    @SerializedName("angle")
    private int angle;


    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }
}
