package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

@Keep
public class TemplateInfo {
    public TemplateInfo() {
    }
}
