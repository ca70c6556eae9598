/*
 * Holds two profile counters from JSON, total and views. Both start at 0, so an absent key reads
 * as 0, but as boxed Integers they can still be set to null through the setters.
 */
package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ProfileContent {

    @Expose
    @SerializedName(value = "total")
    private Integer total = 0;

    @Expose
    @SerializedName(value = "views")
    private Integer views = 0;

    public ProfileContent() {
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getViews() {
        return views;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setViews(Integer views) {
        this.views = views;
    }
}
