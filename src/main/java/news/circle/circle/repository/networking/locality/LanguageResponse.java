/*
 * Wraps a language list reply: Gson puts the "data" array into languages, beside meta data, a
 * message, pagination and a success flag. Getters return the stored references and setters replace
 * them without checks.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class LanguageResponse {

    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;

    @Expose
    @SerializedName("message")
    private Message message;

    @Expose
    @SerializedName("pagination")
    private Pagination pagination;

    /**
     * Boxed, so it is null when the key is missing; check it before unboxing.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    /**
     * The Java name differs from the JSON key "data"; a missing key leaves the list null rather
     * than empty.
     */
    @Expose
    @SerializedName("data")
    private List<Language> languages;

    public MetaData getMetaData() {
        return metaData;
    }

    public Message getMessage() {
        return message;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
