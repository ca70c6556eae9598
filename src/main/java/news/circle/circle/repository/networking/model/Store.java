/*
 * Empty Gson-mapped type; any JSON object deserializes into it and every key is ignored.
 */
package news.circle.circle.repository.networking.model;

import androidx.annotation.Keep;

@Keep
public class Store {
}
