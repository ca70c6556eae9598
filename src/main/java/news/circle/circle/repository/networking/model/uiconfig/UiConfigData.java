package news.circle.circle.repository.networking.model.uiconfig;

import androidx.annotation.Keep;

import java.util.List;

import serialization.ApiField;
import serialization.JsonKey;

import news.circle.circle.repository.networking.model.tabs.Tab;

/**
 * One UI config entry with its tabs and a type string. tabs is null until it is set.
 */
@Keep
public class UiConfigData {
    @JsonKey(value = "tabs")
    @ApiField
    private List<Tab> tabs = null;

    @JsonKey(value = "type")
    @ApiField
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
