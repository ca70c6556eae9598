/*
 * Gson model holding two long values read from "expiryMs" and "scheduledMs". Because they are
 * primitive longs, either one reads as 0 when its key is missing, and callers cannot tell that
 * apart from an explicit zero.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Policies {

  @Expose
  @SerializedName("expiryMs")
  private long expiryMs;

  @Expose
  @SerializedName("scheduledMs")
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
