package news.circle.circle.model.quotes;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Only Hindi and Malayalam quote sets have slots. Other languages have no field here.
 */
@Keep
public class QuoteWrapper {

    @a_2
    @c_2("hi_quotes")

    private QuoteModel hiQuotes;

    @a_2
    @c_2("ml_quotes")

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
