package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import json.ApiField;
import json.JsonKey;

/**
 * Plain holder with no validation: key, type and voText each stay null until set, and the setters
 * accept null or empty text as given.
 */
@Keep
public class VoiceOverInfo {

    @ApiField
    @JsonKey("key")
    private String key;

    @ApiField
    @JsonKey("type")
    private String type;

    @ApiField
    @JsonKey("voText")
    private String voText;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getVoText() {
        return voText;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoText(String voText) {
        this.voText = voText;
    }
}
