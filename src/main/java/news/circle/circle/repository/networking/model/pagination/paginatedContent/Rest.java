package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Holds base, method, route and params as plain strings. params is one string, not a map, and any
 * unset field is null.
 */
@Keep
public class Rest {

  @a_2
  @c_2("base")
  private String base;

  @a_2
  @c_2("method")
  private String method;

  @a_2
  @c_2("params")
  private String params;

  @a_2
  @c_2("route")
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
