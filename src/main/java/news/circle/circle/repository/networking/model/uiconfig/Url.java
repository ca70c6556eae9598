package news.circle.circle.repository.networking.model.uiconfig;

import androidx.annotation.Keep;

import serialization.ApiField;
import serialization.JsonKey;

/**
 * Uses the same keys as the tabs Url but has no value_2 and no Parcelable support. base is boxed,
 * so it can be null.
 */
@Keep
public class Url {
    @JsonKey(value = "base")
    @ApiField
    private Boolean base;

    @JsonKey(value = "value")
    @ApiField
    private String value;

    public Boolean getBase() {
        return base;
    }

    public String getValue() {
        return value;
    }

    public void setBase(Boolean base) {
        this.base = base;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
