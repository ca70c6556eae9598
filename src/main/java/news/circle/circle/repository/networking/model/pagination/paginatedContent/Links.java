/*
 * Holds the three LinkState values that Gson reads from the "current", "next" and "prev" keys of a
 * pagination response. Any key missing from the JSON leaves its field null, so callers must
 * null-check getNext and getPrev before following them.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Links {

  @Expose
  @SerializedName("current")
  private LinkState current;

  @Expose
  @SerializedName("next")
  private LinkState next;

  @Expose
  @SerializedName("prev")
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
