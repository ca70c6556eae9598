package news.circle.circle.repository.networking.model.panchang;

import androidx.annotation.Keep;

@Keep
public class Rahukaal {
    public Rahukaal() {
    }
}
