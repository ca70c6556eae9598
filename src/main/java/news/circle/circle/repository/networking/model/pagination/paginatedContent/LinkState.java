package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class LinkState {
    @a_2
    @c_2("data")
    private String data;

    @a_2
    @c_2("highlight")
    private String highlight;

    @a_2
    @c_2("navigation")
    private String navigation;

    public String getData() {
        return data;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getNavigation() {
        return navigation;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }
}
