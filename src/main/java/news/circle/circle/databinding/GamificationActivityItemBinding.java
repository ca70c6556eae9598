/*
 * Keeps typed references to a root LinearLayoutCompat, a nested LinearLayoutCompat and a text
 * view, set once through the constructor by a subclass that has located them.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class GamificationActivityItemBinding extends ViewDataBinding {
    public final LinearLayoutCompat llActivities;

    public final LinearLayoutCompat rootLayout;

    public final AppCompatTextView tvTimeline;

    /**
     * rootLayout comes first, so a subclass passes the root view before the two child views.
     */
    public GamificationActivityItemBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            LinearLayoutCompat rootLayout,
            LinearLayoutCompat llActivities,
            AppCompatTextView tvTimeline
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.llActivities = llActivities;
        this.tvTimeline = tvTimeline;
    }
}
