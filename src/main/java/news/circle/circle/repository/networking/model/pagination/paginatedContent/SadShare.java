/*
 * Has the same shape as LoveShare and SmileShare: a primitive flag and total for the "sad"
 * reaction, defaulting to false and 0 when the keys are missing.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SadShare {

  @Expose
  @SerializedName("flag")
  private boolean flag;

  @Expose
  @SerializedName("total")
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
