/*
 * Declares no fields, so Gson turns an instance into an empty object.
 */
package news.circle.circle.repository.networking.model.location;

public class LocationFormRequest {
}
