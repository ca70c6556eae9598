/*
 * Reaction entry with a type string, a count, a selected flag and an array of bitmaps.
 */
package news.circle.circle.model;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class ReactionItem {
    private int count;
    private Bitmap[] images;
    private boolean isSelected;
    private String reactionType;

    public int getCount() {
        return this.count;
    }

    public Bitmap[] getImages() {
        return this.images;
    }

    public String getReactionType() {
        return this.reactionType;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The array is stored by reference and getImages returns that same array, so changes to its
     * elements are seen by every holder.
     */
    public void setImages(Bitmap[] images) {
        this.images = images;
    }

    public void setReactionType(String reactionType) {
        this.reactionType = reactionType;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
