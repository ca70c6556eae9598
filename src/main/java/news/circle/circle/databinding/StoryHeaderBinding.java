/*
 * Keeps two views of the story header layout, rootLayout and profileLayout, which are set once in
 * the constructor that StoryHeaderBindingImpl calls with the 15 views it found.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for the story header layout.
 */
public abstract class StoryHeaderBinding extends ViewDataBinding {
  /**
   * Holds Target Views
   */
  public final LinearLayoutCompat rootLayout;

  public final LinearLayoutCompat profileLayout;

  /**
   * Arguments arrive in this parameter order, and the Impl's casts must follow it. rootLayout
   * comes from slot 0 and profileLayout from slot 1.
   */
  public StoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView blueTick, AppCompatImageView cBadgeIcon, AppCompatTextView cBadgeLabel,
      LinearLayoutCompat cBadgeLayout, CardView cvLocationDot, CardView cvTimeDot,
      FlexboxLayout flexBoxNew, LinearLayoutCompat rootLayout, AppCompatTextView location,
      LinearLayoutCompat locationLayout, AppCompatTextView profileName,
      LinearLayoutCompat profileLayout, AppCompatTextView tagName, AppCompatTextView time,
      LinearLayoutCompat timeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.profileLayout = profileLayout;
  }
}
