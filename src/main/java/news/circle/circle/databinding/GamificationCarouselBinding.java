/*
 * Holds a dots indicator, a RecyclerView and a text view as final fields, assigned once by the
 * constructor from views a subclass has found.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mazenrashed.dotsindicator.DotsIndicator;

public abstract class GamificationCarouselBinding extends ViewDataBinding {
    public final DotsIndicator dotsIndicator;

    public final RecyclerView rvCarousel;

    public final AppCompatTextView tvTitle;

    /**
     * Parameter order is indicator, list, title; the implementation passes slots 3, 2 and 1 to fit
     * it.
     */
    public GamificationCarouselBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            DotsIndicator dotsIndicator,
            RecyclerView rvCarousel,
            AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotsIndicator = dotsIndicator;
        this.rvCarousel = rvCarousel;
        this.tvTitle = tvTitle;
    }
}
