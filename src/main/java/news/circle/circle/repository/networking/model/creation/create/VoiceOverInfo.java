/*
 * Gson model with three string properties bound to the JSON keys key, type and voText. Each field
 * has @Expose, so all three are read and written even when Gson skips unexposed fields. An absent
 * key leaves its field null.
 */
package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VoiceOverInfo {

    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("voText")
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
