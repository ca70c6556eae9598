package news.circle.circle.repository.networking.model.creation.tags;

import androidx.annotation.Keep;

@Keep
public class TagWrapper {
    public TagWrapper() {
    }
}
