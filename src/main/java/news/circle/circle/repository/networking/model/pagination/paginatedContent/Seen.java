/*
 * Holds a boxed flag and total read by Gson, and both are null, not false or 0, when their keys
 * are missing.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Seen {

  @Expose
  @SerializedName("flag")
  public Boolean flag;
  @Expose
  @SerializedName("total")
  public Integer total;

  public Boolean getFlag() {
    return flag;
  }

  public Integer getTotal() {
    return total;
  }
}
