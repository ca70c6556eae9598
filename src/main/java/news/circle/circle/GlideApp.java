/*
 * Static shortcuts that forward to Glide's own entry points and cast the returned request manager
 * to GlideRequests.
 */
package news.circle.circle;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Static entry points that return the app's {@link GlideRequests}.
 */
public final class GlideApp {

  private GlideApp() {}

  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static GlideRequests with(Activity activity) {
    // The cast throws ClassCastException if Glide returns a request manager of another type.
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }

  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }
}
