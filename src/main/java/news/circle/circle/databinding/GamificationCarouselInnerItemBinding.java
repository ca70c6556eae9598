package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * cvRoot is the root view itself. The other fields are views inside it.
 */
public abstract class GamificationCarouselInnerItemBinding extends ViewDataBinding {
    public final CardView cvRoot;

    public final AppCompatImageView ivCoin;

    public final AppCompatImageView ivCountImage;

    public final AppCompatTextView tvCollect;

    public final AppCompatTextView tvCount;

    public final AppCompatTextView tvDesc;

    public final AppCompatTextView tvTitle;

    /**
     * Argument order is clCount, then cvRoot, then the rest. The subclass passes slot 4 first
     * and the root slot 0 second to match.
     */
    public GamificationCarouselInnerItemBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ConstraintLayout clCount,
            CardView cvRoot,
            AppCompatImageView ivCoin,
            AppCompatImageView ivCountImage,
            AppCompatTextView tvCollect,
            AppCompatTextView tvCount,
            AppCompatTextView tvDesc,
            AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvRoot = cvRoot;
        this.ivCoin = ivCoin;
        this.ivCountImage = ivCountImage;
        this.tvCollect = tvCollect;
        this.tvCount = tvCount;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }
}
