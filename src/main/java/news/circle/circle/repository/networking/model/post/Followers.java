/*
 * Holds a flag and a total that Gson reads from the followers object. Both are boxed, so each is
 * null rather than false or zero when its key is absent.
 */
package news.circle.circle.repository.networking.model.post;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Followers {
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("total")
    @Expose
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
