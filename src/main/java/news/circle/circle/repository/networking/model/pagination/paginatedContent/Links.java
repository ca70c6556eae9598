package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Page links for a paginated response. A link that is never set stays null, so check it before
 * following it.
 */
@Keep
public class Links {

  @a_2
  @c_2("current")
  private LinkState current;

  @a_2
  @c_2("next")
  private LinkState next;

  @a_2
  @c_2("prev")
  private LinkState prev;

  public LinkState getCurrent() {
    return current;
  }

  public LinkState getNext() {
    return next;
  }

  public LinkState getPrev() {
    return prev;
  }

  public void setCurrent(LinkState current) {
    this.current = current;
  }

  public void setNext(LinkState next) {
    this.next = next;
  }

  public void setPrev(LinkState prev) {
    this.prev = prev;
  }
}
