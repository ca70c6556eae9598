/*
 * Holds a feedback prompt made of a title, a list of options, an optional Footer, and boxed
 * dismissible and showNudge flags that may be null. It is plain data with no parcel support.
 */
package news.circle.circle.repository.db.entities;

import java.util.List;

public class Feedback {

    public Footer footer;
    public String title;
    public Boolean dismissible;
    public List<Option> options;
    /**
     * Has a setter but no getter, so the public field is the only way to read it.
     */
    public Boolean showNudge;

    public Footer getFooter() {
        return footer;
    }

    public List<Option> getOptions() {
        return options;
    }

    public Boolean getDismissible() {
        return dismissible;
    }

    public String getTitle() {
        return title;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setDismissible(Boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowNudge(Boolean showNudge) {
        this.showNudge = showNudge;
    }
}
