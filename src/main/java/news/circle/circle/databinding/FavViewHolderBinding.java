/*
 * Stores a ConstraintLayout, an image view and a text view of a list item in final fields set once
 * by the constructor; a subclass supplies them after finding them in the inflated layout.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FavViewHolderBinding extends ViewDataBinding {
    public final ConstraintLayout clRoot;

    public final AppCompatImageView image;

    public final AppCompatTextView title;

    public FavViewHolderBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ConstraintLayout clRoot,
            androidx.cardview.widget.CardView cvImage,
            AppCompatImageView image,
            AppCompatTextView title
    ) {
        // The implementation passes 0 here, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.image = image;
        this.title = title;
    }
}
