package news.circle.circle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import o.a_2;

/**
 * Hands each received intent to the listener, if one is set.
 */
public class LocalChangeReceiver extends BroadcastReceiver {
    public a_2<Intent, String> listener;

    public void setListener(a_2<Intent, String> listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts arriving before setListener are dropped. The result of apply is discarded.
        if(listener!=null) listener.apply(intent);
    }

}
