/*
 * Holds two QuoteModel sets that Gson reads from the JSON keys hi_quotes and ml_quotes. Both are
 * private, are reached through getters and setters, and stay null when their key is missing.
 */
package news.circle.circle.model.quotes;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class QuoteWrapper {

    @Expose
    @SerializedName("hi_quotes")

    private QuoteModel hiQuotes;

    @Expose
    @SerializedName("ml_quotes")

    private QuoteModel mlQuotes;

    public QuoteModel getHiQuotes() {
        return hiQuotes;
    }

    public QuoteModel getMlQuotes() {
        return mlQuotes;
    }

    public void setHiQuotes(QuoteModel hiQuotes) {
        this.hiQuotes = hiQuotes;
    }

    public void setMlQuotes(QuoteModel mlQuotes) {
        this.mlQuotes = mlQuotes;
    }
}
