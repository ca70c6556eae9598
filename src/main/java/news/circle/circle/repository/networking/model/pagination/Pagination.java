package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Paging values are boxed Integers, so each can be null. Assigning a null one to an int throws
 * NullPointerException, so check for null before doing arithmetic with page, limit, skip or total.
 */
@Keep
public class Pagination {

    @a_2
    @c_2("page")
    private Integer page;

    @a_2
    @c_2("total")
    private Integer total;

    @a_2
    @c_2("limit")
    private Integer limit;

    @a_2
    @c_2("skip")
    private Integer skip;

    /**
     * Filter has no fields of its own.
     */
    @a_2
    @c_2("filter")
    private Filter filter;

    @a_2
    @c_2("sort")
    private Sort sort;

    public Filter getFilter() {
        return filter;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSkip() {
        return skip;
    }

    public Sort getSort() {
        return sort;
    }

    public Integer getTotal() {
        return total;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
