/*
 * Holds one language entry mapped by Gson: a code, display text, name, id and a translation map,
 * plus a default flag. Two Java names differ from their keys ("is_default" and "_id"), so renaming
 * a field leaves the JSON unchanged while editing a SerializedName string changes which key is
 * read.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Language {

    /**
     * Starts false when "is_default" is missing; as a boxed Boolean it can still become null
     * through setDefaultLanguage.
     */
    @Expose
    @SerializedName("is_default")
    private Boolean defaultLanguage = false;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("display")
    private String display;

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Filled from a JSON object of string pairs and left null when the key is absent;
     * getTranslation returns this same map rather than a copy.
     */
    @Expose
    @SerializedName("translation")
    private Map<String,String> translation;

    public String getCode() {
        return code;
    }

    public Boolean getDefaultLanguage() {
        return defaultLanguage;
    }

    public String getDisplay() {
        return display;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getTranslation() {
        return translation;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefaultLanguage(Boolean defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTranslation(Map<String, String> translation) {
        this.translation = translation;
    }
}
