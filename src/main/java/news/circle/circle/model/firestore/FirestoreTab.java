/*
 * Describes one tab by its name, an optional count and tooltip text. Instances can be built empty
 * and filled through setters, or filled all at once through the three-argument constructor.
 */
package news.circle.circle.model.firestore;

import androidx.annotation.Keep;

@Keep
public class FirestoreTab {
    private String tabName;
    private Integer count;
    private String toolTipText;

    /**
     * A no-argument constructor lets reflective mappers create the object before filling each
     * field through its setter.
     */
    public FirestoreTab() {

    }

    public Integer getCount() {
        return count;
    }

    public String getTabName() {
        return tabName;
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setToolTipText(String toolTipText) {
        this.toolTipText = toolTipText;
    }

    /**
     * The second argument becomes count. Because count is a boxed Integer, any of the three values
     * may be null.
     */
    public FirestoreTab(String tabName, Integer integer, String toolTipText) {
        this.tabName = tabName;
        this.count = integer;
        this.toolTipText = toolTipText;
    }

}
