package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

@Keep
public class NameCheckResponse {
    public NameCheckResponse() {
    }
}
