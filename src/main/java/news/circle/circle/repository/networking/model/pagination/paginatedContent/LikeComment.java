package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class LikeComment {
    @a_2
    @c_2("hasLiked")
    private String hasLiked;

    @a_2
    @c_2("total")
    private String total;

    public String getHasLiked() {
        return hasLiked;
    }

    public String getTotal() {
        return total;
    }

    public void setHasLiked(String hasLiked) {
        this.hasLiked = hasLiked;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
