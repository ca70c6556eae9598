/*
 * Top-level Gson wrapper for a template fetch: a success flag and the TemplateObject under data,
 * which stays null when the response carries no data key.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TemplateResponse {
    @SerializedName("data")
    @Expose
    private TemplateObject data;

    @SerializedName("success")
    @Expose
    private boolean success;

    public TemplateObject getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(TemplateObject data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
