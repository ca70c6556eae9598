/*
 * In-memory holder pairing a decoded Bitmap with a file path, a type string and a selection flag;
 * it has no Gson annotations, unlike the other models here.
 */
package news.circle.circle.repository.networking.model.creation.thumbnail;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class BitmapThumbnail {

    private Bitmap bitmap;

    /**
     * False until setSelected is called; the getter keeps the is prefix and the setter drops it.
     */
    private boolean isSelected;

    private String filePath;

    private String type;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }
}
