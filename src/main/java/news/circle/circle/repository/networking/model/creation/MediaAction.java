/*
 * Records one edit made to a media item as a key, a type and a DurationInfo of options.
 * BaseMediaComponent keeps a list of these in its actions field, and options is null when the JSON
 * omits it.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MediaAction {

    /**
     * key of the operation performed
     */
    @Expose
    @SerializedName("key")
    private String key;

    /**
     * type of operation
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * parameters of an operation.
     */
    @Expose
    @SerializedName("options")
    private DurationInfo options;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DurationInfo getOptions() {
        return options;
    }

    public void setOptions(DurationInfo options) {
        this.options = options;
    }
}
