package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Both counts start at 0, so a new instance returns 0 rather than null. Passing null to a setter
 * still leaves that count null.
 */
@Keep
public class ProfileContent {

    @a_2
    @c_2(value = "total")
    private Integer total = 0;

    @a_2
    @c_2(value = "views")
    private Integer views = 0;

    public ProfileContent() {
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getViews() {
        return views;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setViews(Integer views) {
        this.views = views;
    }
}
