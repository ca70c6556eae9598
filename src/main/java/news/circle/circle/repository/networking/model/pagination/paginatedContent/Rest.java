/*
 * Holds four strings read from "base", "method", "params" and "route". All are kept verbatim as
 * text, including params, so any structure inside it is left for the caller to parse. Each field
 * is null when its key is absent from the JSON.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Rest {

  @Expose
  @SerializedName("base")
  private String base;

  @Expose
  @SerializedName("method")
  private String method;

  @Expose
  @SerializedName("params")
  private String params;

  @Expose
  @SerializedName("route")
  private String route;

  public String getBase() {
    return base;
  }

  public String getMethod() {
    return method;
  }

  public String getParams() {
    return params;
  }

  public String getRoute() {
    return route;
  }

  public void setBase(String base) {
    this.base = base;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public void setParams(String params) {
    this.params = params;
  }

  public void setRoute(String route) {
    this.route = route;
  }
}
