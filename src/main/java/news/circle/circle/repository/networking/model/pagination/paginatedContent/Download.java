/*
 * Carries a flag and a total parsed from JSON. Both are boxed types, so either getter returns null
 * when the key is absent, rather than false or zero.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Download {
    @Expose
    @SerializedName("flag")
    private Boolean flag;

    @Expose
    @SerializedName("total")
    private Integer total;

    public Boolean getFlag() {
        return flag;
    }

    public Integer getTotal() {
        return total;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
