/*
 * Holds a tab name and a tab title that Gson reads from the JSON keys tabName and tabTitle. @Keep
 * stops code shrinking from renaming or removing the class, so reflective mapping still finds its
 * fields.
 */
package news.circle.circle.model.events;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TabProperties {
    @SerializedName("tabName")
    @Expose
    private String tabName;
    @SerializedName("tabTitle")
    @Expose
    private String tabTitle;

    public String getTabName() {
        return tabName;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }
}
