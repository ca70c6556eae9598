package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class Header {
    @a_2
    @c_2("action")
    private Action action;

    @a_2
    @c_2("subtitle")
    private String subtitle;

    @a_2
    @c_2("title")
    private String title;

    public Action getAction() {
        return action;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
