package news.circle.circle.model.quotes;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

/**
 * Quotes for one language. The getter returns the stored list, not a copy, and it is null until
 * set.
 */
@Keep
public class QuoteModel {
    @a_2
    @c_2("languageCode")
    private String languageCode;

    @a_2
    @c_2("quotes")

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
