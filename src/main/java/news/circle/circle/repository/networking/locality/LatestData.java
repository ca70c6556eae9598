/*
 * Describes one entry of a localities reply as Gson maps it: an id, name, layout string, integer
 * index and view type, a header and factor object, and a nested NewDataLevel2 holding grouped
 * locality lists. Fields mirror the JSON keys, including the underscore spellings "_id" and
 * "view_type", and the accessors follow those spellings.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Factor;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Header;

@Keep
public class LatestData {

    @Expose
    @SerializedName("_id")
    private String _id;

    /**
     * Holds this entry's active, all, visible and nearbyCity lists; null when "data" is absent, so
     * callers must check it before reading any list.
     */
    @Expose
    @SerializedName("data")
    private NewDataLevel2 data;

    @Expose
    @SerializedName("factor")
    private Factor factor;

    @Expose
    @SerializedName("header")
    private Header header;

    /**
     * index and view_type are primitives, so a missing key reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("layout")
    private String layout;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("view_type")
    private int view_type;


    public NewDataLevel2 getData() {
        return data;
    }

    public Factor getFactor() {
        return factor;
    }

    public Header getHeader() {
        return header;
    }

    public int getIndex() {
        return index;
    }

    public String getLayout() {
        return layout;
    }

    public String getName() {
        return name;
    }

    public int getView_type() {
        return view_type;
    }

    public String get_id() {
        return _id;
    }

    public void setData(NewDataLevel2 data) {
        this.data = data;
    }

    public void setFactor(Factor factor) {
        this.factor = factor;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
