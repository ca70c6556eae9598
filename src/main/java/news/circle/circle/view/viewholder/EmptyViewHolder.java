/*
 * Renders an empty-state card with a square illustration, a title and an optional action button.
 * The constructor sizes the image from the screen width. bindStory takes the image from the
 * story's first "generic" media, sets the title, and decides from the footer action whether the
 * button switches tabs or asks for contact permission. Button taps report back through the action
 * and card-click listeners held by BaseViewHolder.
 */
package news.circle.circle.view.viewholder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.PermissionCallback;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Footer;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Utility;

public class EmptyViewHolder extends BaseViewHolder {
  public AppCompatImageView emptyImage;
  public AppCompatTextView emptyText;
  public AppCompatTextView emptyButton;

  public EmptyViewHolder(View itemView) {
    super(itemView);
    this.emptyText = itemView.findViewById(R.id.empty_recycler_text);
    this.emptyImage = itemView.findViewById(R.id.empty_recycler_image);
    this.emptyButton = itemView.findViewById(R.id.empty_recycler_btn);

    // The image is made square, as wide as the screen minus the margin on both sides. For example,
    // if the screen is 1080 px wide and margin56 resolves to 168 px, the image is 1080 - 336 = 744
    // px on each side.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // The cast requires the item view's context to be an Activity, or the constructor throws
    // ClassCastException.
    Activity activity = (Activity) (itemView.getContext());
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    int margin = (int) itemView.getContext().getResources().getDimension(R.dimen.margin56);
    int size = displayMetrics.widthPixels - (2 * margin);

    LinearLayout.LayoutParams imageParams =
        new LinearLayoutCompat.LayoutParams(size, size);
    imageParams.leftMargin = margin;
    imageParams.rightMargin = margin;
    imageParams.topMargin = margin;
    imageParams.bottomMargin = (int) itemView.getContext().getResources()
        .getDimension(R.dimen.margin4);
    imageParams.gravity = Gravity.CENTER;

    emptyImage.setLayoutParams(imageParams);
    emptyImage.requestLayout();
  }

  /**
   * Reports a "tab_switch" result carrying the tab name to the action listener, and does nothing
   * if no listener is set.
   */
  private void openTabSwitch(String tabName, View view) {
    if (getActionListener() != null) {
      getActionListener().onActionResult("tab_switch", tabName);
    }
  }

  /**
   * The callback acts only when permission is granted. It then sends a "refresh" action so the
   * list can reload, and the denied, rationale and permanently-denied outcomes do nothing.
   */
  private void requestContactPermission(Story story, View view) {
    PermissionCallback contactCallBack = new PermissionCallback() {
      @Override
      public void onPermissionGranted() {
        Action action = new Action();
        action.setType("refresh");
        getActionListener().onActionSelected(action);
      }

      @Override
      public void onPermissionDenied() {

      }

      @Override
      public void onPermissionRationale() {

      }

      @Override
      public void onPermissionPermanentlyDenied() {

      }
    };

    // The request goes through the card click listener with code 127 and the story, and the
    // callback above receives the outcome.
    getCardClickListener().onStoryPermissionRequest(127, story,
        contactCallBack);
  }

  /**
   * Contents are scanned in order. The first media whose item type is "generic" is loaded into the
   * image, with post_new shown if loading fails, and both loops stop there. If no content has such
   * media, the image is not touched and keeps whatever it showed before.
   */
  public void bindStory(Story story, Context context) {
    List<Content> contents = story.getContents();
    for (Content content : contents) {
      Media media = null;
      List<Media> mediaList = content.getMediaList();
      for (Media datum : mediaList) {
        if (TextUtils.equals(datum.getItemType(), "generic")) {
          media = datum;
          getRequestManager().load(media.getImgUrl())
              .error(R.drawable.post_new).into(emptyImage);
          break;
        }
      }
      if (media != null) {
        break;
      }
    }

    emptyText.setText(story.getTitle());

    // The footer chooses the button. A deeplink whose route's first path segment is "tabSwitch"
    // gives an invite button that switches to the tabName query parameter. A non-deeplink action
    // of type "contact" gives an allow button that requests contact permission.
    Footer footer = story.getFooter();
    if (footer != null) {
      Action action = footer.getAction();
      if ("deeplink".equals(action.getProtocol())) {
        if (action.getDeeplink().getRoute() != null) {
          Uri uri = Uri.parse(footer.getAction().getDeeplink().getRoute());
          List<String> categories = uri.getPathSegments();
          if ("tabSwitch".equals(categories.get(0))) {
            String tabName = uri.getQueryParameter("tabName");
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setText(Utility.getLocalizedString(context, "label_invite", R.string.label_invite));
            // tabName is captured when the story is bound, so the click uses the route from that
            // binding.
            emptyButton.setOnClickListener(view -> openTabSwitch(tabName, view));
          }
        }
      } else if ("contact".equals(action.getType())) {
        emptyButton.setVisibility(View.VISIBLE);
        emptyButton.setText(Utility.getLocalizedString(context, "label_allow", R.string.label_allow));
        emptyButton.setOnClickListener(view -> requestContactPermission(story, view));
      }
    }
  }
}
