package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import json.ApiField;
import json.JsonKey;

/**
 * Envelope for the template call. data and success are set independently, so data can be null even
 * when success is true.
 */
@Keep
public class TemplateResponse {
    @JsonKey("data")
    @ApiField
    private TemplateObject data;

    @JsonKey("success")
    @ApiField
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
