package news.circle.circle.model.events;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class TabProperties {
    @c_2("tabName")
    @a_2
    private String tabName;
    @c_2("tabTitle")
    @a_2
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
