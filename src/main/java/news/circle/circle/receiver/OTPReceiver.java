package news.circle.circle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import news.circle.circle.interfaces.SmsBroadcastReceiverListener;

/**
 * SMS User Consent receiver: a retrieved SMS hands the consent intent to the listener, a timeout
 * reports a failure. Without a listener, results are dropped.
 */
public class OTPReceiver extends BroadcastReceiver {

    public SmsBroadcastReceiverListener listener;

    public void setListener(SmsBroadcastReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || listener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras != null ? (Status) extras.get(SmsRetriever.EXTRA_STATUS) : null;
        if (status == null) {
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                if (consentIntent != null) {
                    listener.onSmsReceived(consentIntent);
                } else {
                    listener.onFailure();
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                listener.onFailure();
                break;
        }
    }
}
