/*
 * Extends Parcelable, so implementations can travel inside a Bundle or an Intent.
 */
package news.circle.circle.interfaces;

import android.os.Bundle;
import android.os.Parcelable;

public interface OnAppShareClickListener extends Parcelable {
    void onAppShare(Bundle bundle);
}
