/*
 * Declares the views of a story card row and the Story it shows. The constructor assigns the view
 * fields from views that ListStoryNewCircleBindingImpl pulls out of its mapped slots. setStory is
 * left to the subclass, which stores the story in mStory and schedules a rebind; getStory reads
 * that field back.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import news.circle.circle.repository.db.entities.Story;

public abstract class ListStoryNewCircleBinding extends ViewDataBinding {
  public final CardView btnJoin;

  public final CardView cdLeftArrow;

  public final CardView cdRightArrow;

  public final AppCompatImageView ivArrowJoin;

  public final AppCompatImageView ivChannelImage;

  public final LinearLayout baseItemLayout;

  public final AppCompatTextView tvCtaTitle;

  public final AppCompatTextView tvDescription;

  public final LinearLayout descriptionContainer;

  public final ProgressBar pbJoin;

  public final RecyclerView rvTrending;

  public final AppCompatTextView tvChannelName;

  public final AppCompatTextView tvJoin;

  public final AppCompatTextView tvSubText;

  public final View viewBottom;

  public final View viewTop;

  /**
   * Holds the last Story given to setStory and is null until one is set.
   * ListStoryNewCircleBindingImpl treats null like a story with no title, no description and no
   * channel.
   */
  public Story mStory;

  /**
   * Parameter order differs from field order. ListStoryNewCircleBindingImpl passes its slots in
   * exactly this order, so reordering these parameters means reordering its casts.
   */
  public ListStoryNewCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout baseItemLayout, CardView btnJoin, CardView cdLeftArrow,
      CardView cdRightArrow, AppCompatImageView ivArrowJoin, AppCompatImageView ivLeftArrow,
      AppCompatImageView ivRightArrow, AppCompatImageView ivTrending, LinearLayout descriptionContainer,
      ProgressBar pbJoin, RecyclerView rvTrending,
      AppCompatImageView ivChannelImage, CardView toolbarDpCard, AppCompatTextView tvChannelName,
      AppCompatTextView tvCtaTitle, AppCompatTextView tvJoin, AppCompatTextView tvSubText, AppCompatTextView tvDescription,
      View viewTop, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseItemLayout = baseItemLayout;
    this.descriptionContainer = descriptionContainer;
    this.btnJoin = btnJoin;
    this.cdLeftArrow = cdLeftArrow;
    this.cdRightArrow = cdRightArrow;
    this.ivArrowJoin = ivArrowJoin;
    this.pbJoin = pbJoin;
    this.rvTrending = rvTrending;
    this.ivChannelImage = ivChannelImage;
    this.tvChannelName = tvChannelName;
    this.tvCtaTitle = tvCtaTitle;
    this.tvDescription = tvDescription;
    this.tvJoin = tvJoin;
    this.tvSubText = tvSubText;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  /**
   * Implementations store the story and request a rebind; the views change only when the bindings
   * are next executed.
   */
  public abstract void setStory(Story story);

  public Story getStory() {
    return mStory;
  }
}
