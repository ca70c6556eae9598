/*
 * Menu entry holding an int id, an int image resource, an image URL and text fields for title,
 * type, color, base and filter, all set one by one through setters.
 */
package news.circle.circle.model;

import androidx.annotation.Keep;

@Keep
public class MenuItem {
    /**
     * No constructor is declared, so a fresh instance has every String null and both id and
     * imageRes at 0 until set.
     */
    private String base;
    private String color;
    private String filter;
    private int id;
    /**
     * imageRes and imgUrl are independent fields; nothing here keeps them in step.
     */
    private int imageRes;
    private String imgUrl;
    private String title;
    private String type;

    public String getBase() {
        return this.base;
    }

    public String getColor() {
        return this.color;
    }

    public String getFilter() {
        return this.filter;
    }

    public int getId() {
        return this.id;
    }

    public int getImageRes() {
        return this.imageRes;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
