package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import serialization.ApiField;
import serialization.JsonKey;

/**
 * Request body that carries a single JobAttributes object under the infoAttributes key.
 */
@Keep
public class CloseJobRequest {

    @ApiField
    @JsonKey("infoAttributes")
    private JobAttributes infoAttributes;

    public JobAttributes getInfoAttributes() {
        return infoAttributes;
    }

    public void setInfoAttributes(JobAttributes infoAttributes) {
        this.infoAttributes = infoAttributes;
    }
}
