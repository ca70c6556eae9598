package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

@Keep
public class DummyPayload {
    @a_2
    @c_2("seenIds")
    private List<String> seenIds;

    public List<String> getSeenIds() {
        return seenIds;
    }

    public void setSeenIds(List<String> seenIds) {
        this.seenIds = seenIds;
    }
}
