/*
 * Callbacks for a received SMS Intent, or for a failure that carries no details.
 */
package news.circle.circle.interfaces;

import android.content.Intent;

public interface SmsBroadcastReceiverListener {
    void onSmsReceived(Intent intent);
    void onFailure();
}
