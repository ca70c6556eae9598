package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import serialization.ApiField;
import serialization.JsonKey;

/**
 * One edit recorded on a media component. options holds its range and angle, and it may be null.
 */
@Keep
public class MediaAction {

    /**
     * key of the operation performed
     */
    @ApiField
    @JsonKey("key")
    private String key;

    /**
     * type of operation
     */
    @ApiField
    @JsonKey("type")
    private String type;

    /**
     * parameters of an operation.
     */
    @ApiField
    @JsonKey("options")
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
