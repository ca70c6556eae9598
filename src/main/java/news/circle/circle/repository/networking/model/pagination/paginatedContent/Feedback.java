/*
 * Models a feedback prompt with a title, a footer and a list of Option choices, all filled by Gson
 * from the matching JSON keys.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Feedback {
    @Expose
    @SerializedName("footer")
    private Footer footer;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Null rather than empty when the response has no options, so code that iterates getOptions
     * needs a null check.
     */
    @Expose
    @SerializedName("options")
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
