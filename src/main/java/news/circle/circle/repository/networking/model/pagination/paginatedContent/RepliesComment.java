/*
 * Gson model with a boolean base, a url and a total that is kept as a String rather than a number.
 * Callers must parse total themselves and handle null when its key is missing, while base reads as
 * false if absent.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RepliesComment {

  @Expose
  @SerializedName("base")
  private boolean base;

  @Expose
  @SerializedName("total")
  private String total;

  @Expose
  @SerializedName("url")
  private String url;

  public boolean getBase() {
    return base;
  }

  public String getTotal() {
    return total;
  }

  public String getUrl() {
    return url;
  }

  public void setBase(boolean base) {
    this.base = base;
  }

  public void setTotal(String total) {
    this.total = total;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
