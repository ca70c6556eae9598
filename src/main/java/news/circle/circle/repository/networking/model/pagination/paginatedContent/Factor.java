package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class Factor {
    @a_2
    @c_2("height")
    private int height;

    @a_2
    @c_2("width")
    private int width;

    @a_2
    @c_2("spanSize")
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
