/*
 * Holds paging data from JSON (page, total, limit and skip) plus filter and sort objects. The
 * numbers are boxed Integers, so a missing key gives null rather than 0. Unboxing such a value
 * into an int throws NullPointerException.
 */
package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Pagination {

    @Expose
    @SerializedName("page")
    private Integer page;

    @Expose
    @SerializedName("total")
    private Integer total;

    @Expose
    @SerializedName("limit")
    private Integer limit;

    @Expose
    @SerializedName("skip")
    private Integer skip;

    /**
     * Filter has no fields, so this is either null, when the key is missing or null, or an empty
     * instance.
     */
    @Expose
    @SerializedName("filter")
    private Filter filter;

    @Expose
    @SerializedName("sort")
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
