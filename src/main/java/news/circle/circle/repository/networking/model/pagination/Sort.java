package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

@Keep
public class Sort {
    public Sort() {
    }
}
