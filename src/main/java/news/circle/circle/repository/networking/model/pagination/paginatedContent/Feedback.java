package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

@Keep
public class Feedback {
    @a_2
    @c_2("footer")
    private Footer footer;

    @a_2
    @c_2("title")
    private String title;

    @a_2
    @c_2("options")
    private List<Option> options = null;

    public Footer getFooter() {
        return footer;
    }

    public List<Option> getOptions() {
        return options;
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

    public void setTitle(String title) {
        this.title = title;
    }
}
