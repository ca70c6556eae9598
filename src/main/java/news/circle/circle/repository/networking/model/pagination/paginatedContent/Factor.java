/*
 * Holds layout sizing for a feed item: height, width and a span size, all plain ints read from
 * JSON.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Factor {
    @Expose
    @SerializedName("height")
    private int height;

    @Expose
    @SerializedName("width")
    private int width;

    /**
     * Defaults to 12 when the JSON omits spanSize, because Gson builds the object through the
     * implicit no-argument constructor, which runs this initializer. Height and width default to
     * 0.
     */
    @Expose
    @SerializedName("spanSize")
    private int spanSize = 12;

    public int getHeight() {
        return height;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
