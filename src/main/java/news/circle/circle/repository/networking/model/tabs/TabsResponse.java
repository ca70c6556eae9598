package news.circle.circle.repository.networking.model.tabs;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class TabsResponse {
    @Expose
    @SerializedName("data")
    private List<Datum> data = null;
    @Expose
    @SerializedName("meta_data")
    private MetaData meta_data;
    @Expose
    @SerializedName("success")
    private boolean success;

    /**
     * No args constructor for use in serialization
     */
    public TabsResponse() {
    }

    /**
     * @return The data
     */
    public List<Datum> getData() {
        // Sorts the list in place by each tab's index on every call, so anyone else holding this
        // list sees it reordered. A null list, a null entry or a null index throws inside the
        // sort. The exception is only printed, and the list is returned as it stands, possibly
        // unsorted or null.
        try {
            Collections.sort(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * @return The meta_data
     */
    public MetaData getMeta_data() {
        return meta_data;
    }

    /**
     * @return The success
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * @param data The data
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * @param meta_data The meta_data
     */
    public void setMeta_data(MetaData meta_data) {
        this.meta_data = meta_data;
    }

    /**
     * @param success The success
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }
}
