package news.circle.circle.model.quotes;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quote and its author, read by Gson under the keys quote and author.
 */
@Keep
public class QuoteItem {
    @Expose
    @SerializedName("quote")
    private String quote;

    @Expose
    @SerializedName("author")
    private String author;

    public String getAuthor() {
        return author;
    }

    public String getQuote() {
        return quote;
    }
}
