package news.circle.circle.repository.networking.model.actions;

import androidx.annotation.Keep;

@Keep
public class Actor {
    public Actor() {
    }
}
