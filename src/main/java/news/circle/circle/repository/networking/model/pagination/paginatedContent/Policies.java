package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Both values are primitive longs, so an unset expiry or schedule reads as 0, not null.
 */
@Keep
public class Policies {

  @a_2
  @c_2("expiryMs")
  private long expiryMs;

  @a_2
  @c_2("scheduledMs")
  private long scheduledMs;

  public long getExpiryMs() {
    return expiryMs;
  }

  public long getScheduledMs() {
    return scheduledMs;
  }

  public void setExpiryMs(long expiryMs) {
    this.expiryMs = expiryMs;
  }

  public void setScheduledMs(long scheduledMs) {
    this.scheduledMs = scheduledMs;
  }
}
