package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

@Keep
public class Location {
    public Location() {
    }
}
