package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class Download {
    @a_2
    @c_2("flag")
    private Boolean flag;

    @a_2
    @c_2("total")
    private Integer total;

    public Boolean getFlag() {
        return flag;
    }

    public Integer getTotal() {
        return total;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
