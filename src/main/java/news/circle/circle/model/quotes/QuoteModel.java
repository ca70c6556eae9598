/*
 * Groups a list of QuoteItem entries under the language code they belong to, both read by Gson
 * from languageCode and quotes. When quotes is absent, the list stays null rather than empty.
 */
package news.circle.circle.model.quotes;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class QuoteModel {
    @Expose
    @SerializedName("languageCode")
    private String languageCode;

    @Expose
    @SerializedName("quotes")

    private List<QuoteItem> quotes;

    public String getLanguageCode() {
        return languageCode;
    }

    public List<QuoteItem> getQuotes() {
        return quotes;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setQuotes(List<QuoteItem> quotes) {
        this.quotes = quotes;
    }
}
