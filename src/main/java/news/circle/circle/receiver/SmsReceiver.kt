/*
 * Receives SMS Retriever broadcasts and passes the result to an optional callback: the message
 * text on success, or null on timeout. Nothing is delivered while smsCodeParser is null. Any other
 * status code, or a status extra that is missing or not a Status, is ignored.
 */
package news.circle.circle.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import androidx.arch.core.util.Function

class SmsReceiver : BroadcastReceiver() {
        /**
         * Must be set before a broadcast arrives; while it is null, every retrieved message and
         * timeout is dropped.
         */
        var smsCodeParser: Function<String?, String?>? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            when (smsRetrieverStatus?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    smsCodeParser?.let {
                        // Get SMS message contents
                        val message = extras!![SmsRetriever.EXTRA_SMS_MESSAGE] as String
                        it.apply(message)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    smsCodeParser?.let {
                        // Waiting for SMS timed out
                        it.apply(null)
                    }
                }
            }
        }
    }
}
