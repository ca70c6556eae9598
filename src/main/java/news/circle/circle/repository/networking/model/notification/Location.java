package news.circle.circle.repository.networking.model.notification;

import androidx.annotation.Keep;

@Keep
public class Location {
    public Location() {
    }
}
