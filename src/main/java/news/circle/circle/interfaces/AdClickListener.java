/*
 * Callback that hands over an Intent when onAdClick is invoked.
 */
package news.circle.circle.interfaces;

import android.content.Intent;

public interface AdClickListener {
   void onAdClick(Intent intent);
}
