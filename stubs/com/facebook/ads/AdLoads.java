// Part of the Facebook Audience Network stand-in: answers every ad load with "no ad", on the main thread as the SDK does.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoads {
    private AdLoads() {
    }

    static void fail(Ad ad, AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_AD));
        }
    }
}
