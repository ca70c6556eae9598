/*
 * Holds the views of a single activity item: an image, an activity text, and a badge layout with
 * its own icon and label. The constructor stores each view in a final field after ViewDataBinding
 * has been set up.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class GamificationSingleActivityItemBinding extends ViewDataBinding {
    public final AppCompatImageView cBadgeIcon;
    public final AppCompatTextView cBadgeLabel;
    public final LinearLayoutCompat cBadgeLayout;
    public final AppCompatImageView ivImage;
    public final AppCompatTextView tvActivity;
    public GamificationSingleActivityItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView cBadgeIcon
        , AppCompatTextView cBadgeLabel
        , LinearLayoutCompat cBadgeLayout
        , AppCompatImageView ivImage
        , AppCompatTextView tvActivity
    ) {
        // _localFieldCount is passed on unchanged, and the Impl subclass gives 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cBadgeIcon = cBadgeIcon;
        this.cBadgeLabel = cBadgeLabel;
        this.cBadgeLayout = cBadgeLayout;
        this.ivImage = ivImage;
        this.tvActivity = tvActivity;
    }
}
