/*
 * Wraps one tab object parsed from the JSON "data" key so a list of these can be sorted by the
 * wrapped tab's index.
 */
package news.circle.circle.repository.networking.model.tabs;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Datum implements Comparable<Datum> {
    @Expose
    @SerializedName("data")
    private Tab data;

    /**
     * No args constructor for use in serialization
     *
     */
    public Datum() {
    }

    /**
     *
     * @return
     * The data
     */
    public Tab getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(Tab data) {
        this.data = data;
    }

    @Override
    public int compareTo(Datum datum) {
        // Orders ascending by the wrapped index. Both wrapped tabs and their indexes must be
        // non-null, or unboxing throws NullPointerException.
        return Integer.compare(data.getIndex(), datum.getData().getIndex());
    }
}
