/*
 * Holds paging details that Gson reads from a reply's "pagination" object: limit, page, skip and
 * total counts, a Params object and a Sort object. The counts are stored as sent; nothing here
 * derives one from another or checks their ranges.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Params;

@Keep
public class Pagination {


    /**
     * The four counts are primitive ints, so each reads as 0 when its key is missing, the same as
     * an explicit 0.
     */
    @Expose
    @SerializedName("limit")
    private int limit;

    @Expose
    @SerializedName("page")
    private int page;

    @Expose
    @SerializedName("params")
    private Params params;

    @Expose
    @SerializedName("skip")
    private int skip;

    @Expose
    @SerializedName("sort")
    private Sort sort;

    @Expose
    @SerializedName("total")
    private int total;

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public Params getParams() {
        return params;
    }

    public int getSkip() {
        return skip;
    }

    public Sort getSort() {
        return sort;
    }

    public int getTotal() {
        return total;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
