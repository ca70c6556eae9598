/*
 * Gson model with a flag and an int total, shaped like AngryShare. The fields are primitives, so a
 * missing key gives false and 0 instead of null.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ClapShare {

    @SerializedName("flag")
    @Expose
    private boolean flag;

    @SerializedName("total")
    @Expose
    private int total;

    public boolean getFlag() {
        return flag;
    }

    public int getTotal() {
        return total;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
