package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * The fields are primitive, so an unset flag reads false and an unset total reads 0, never null.
 */
@Keep
public class SmileShare {

  @a_2
  @c_2("flag")
  private boolean flag;

  @a_2
  @c_2("total")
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
