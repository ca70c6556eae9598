package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class RepliesComment {

  @a_2
  @c_2("base")
  private boolean base;

  /**
   * Unlike the int totals on the reaction classes, this total is a String. Parse it before doing
   * arithmetic.
   */
  @a_2
  @c_2("total")
  private String total;

  @a_2
  @c_2("url")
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
