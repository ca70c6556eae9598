/*
 * Keeps a root CardView, an image view and a text view in final fields that a subclass fills once
 * through the constructor, after locating them in the inflated layout.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class GamificationEducationItemBinding extends ViewDataBinding {
    public final AppCompatImageView ivCoin;

    public final CardView rootCard;

    public final AppCompatTextView tvTitle;

    /**
     * rootCard comes before ivCoin and tvTitle, so a subclass must pass the root view first.
     */
    public GamificationEducationItemBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            CardView rootCard,
            AppCompatImageView ivCoin,
            AppCompatTextView tvTitle
    ) {
        // Runs before any field is set; the count passed is how many observable fields the binding
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootCard = rootCard;
        this.ivCoin = ivCoin;
        this.tvTitle = tvTitle;
    }
}
