/*
 * Forwards every received broadcast Intent to a settable listener function. The listener's String
 * result is discarded. Broadcasts that arrive while no listener is set are dropped.
 */
package news.circle.circle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.arch.core.util.Function;

public class LocalChangeReceiver extends BroadcastReceiver {
    public Function<Intent, String> listener;

    public void setListener(Function<Intent, String> listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(listener!=null) listener.apply(intent);
    }

}
