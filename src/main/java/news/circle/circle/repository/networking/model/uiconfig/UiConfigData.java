/*
 * Gson target for one UI configuration entry, holding its type string and its list of tabs.
 */
package news.circle.circle.repository.networking.model.uiconfig;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.tabs.Tab;

@Keep
public class UiConfigData {
    @SerializedName(value = "tabs")
    @Expose
    private List<Tab> tabs = null;

    @SerializedName(value = "type")
    @Expose
    private String type;

    public List<Tab> getTabs() {
        return tabs;
    }

    public String getType() {
        return type;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }

    public void setType(String type) {
        this.type = type;
    }
}
