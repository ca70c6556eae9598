/*
 * Relays the system screen-off broadcast as an in-app local broadcast with action
 * news.circle.circle.screen_lock_action, so LocalBroadcastManager listeners can react; every other
 * action is ignored.
 */
package news.circle.circle.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ScreenLockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            val broadcastManager = LocalBroadcastManager.getInstance(context)
            broadcastManager.sendBroadcast(Intent("news.circle.circle.screen_lock_action"))
        }
    }
}
