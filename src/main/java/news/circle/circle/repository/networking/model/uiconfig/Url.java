/*
 * Gson target that pairs a nullable base flag with a value string; unlike the tabs Url it has no
 * second value and is not Parcelable.
 */
package news.circle.circle.repository.networking.model.uiconfig;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Url {
    @SerializedName(value = "base")
    @Expose
    private Boolean base;

    @SerializedName(value = "value")
    @Expose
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
