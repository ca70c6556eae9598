/*
 * Request body carrying one JobAttributes object under the "infoAttributes" key. If it is never
 * set, the field stays null and Gson leaves the key out by default.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CloseJobRequest {

    @Expose
    @SerializedName("infoAttributes")
    private JobAttributes infoAttributes;

    public JobAttributes getInfoAttributes() {
        return infoAttributes;
    }

    public void setInfoAttributes(JobAttributes infoAttributes) {
        this.infoAttributes = infoAttributes;
    }
}
