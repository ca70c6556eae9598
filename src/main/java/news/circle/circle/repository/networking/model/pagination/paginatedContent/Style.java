package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Colors and text height are raw strings with no parsing or validation. Each may be null, so
 * callers convert and check them before applying.
 */
@Keep
public class Style {
    @a_2
    @c_2("textColor")
    private String textColor;
    @a_2
    @c_2("bgColor")
    private String bgColor;
    @a_2
    @c_2("textHeight")
    private String textHeight;

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextHeight() {
        return textHeight;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextHeight(String textHeight) {
        this.textHeight = textHeight;
    }
}
