/*
 * Gson model holding a flag, a percent and a total. All three are boxed, so a missing JSON key
 * leaves null rather than false or 0.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Activity {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @Expose
    private Integer percent;
    @SerializedName("total")
    @Expose
    private Integer total;

    public Boolean getFlag() {
        return flag;
    }

    public Integer getPercent() {
        return percent;
    }

    public Integer getTotal() {
        return total;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
