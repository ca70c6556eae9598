package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import mf.a_2;
import mf.c_2;

/**
 * The fields are boxed, so an unset flag or total is null, not false or 0.
 */
public class Seen {

  @a_2
  @c_2("flag")
  public Boolean flag;
  @a_2
  @c_2("total")
  public Integer total;

  public Boolean getFlag() {
    return flag;
  }

  public Integer getTotal() {
    return total;
  }
}
