/*
 * Finds the most accurate last-known location among the enabled providers and announces it with a
 * system broadcast of action news.circle.circle.device_location_changed. When a fix is found the
 * intent carries latitude and longitude extras. Without a LocationManager, a location permission
 * or any cached fix, the broadcast is sent with no extras, so receivers must read missing extras
 * as no location.
 */
package news.circle.circle.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.List;

public class GPSTracker {

    public Context context;

    public GPSTracker(Context context) {
        this.context = context;
    }

    public void requestLocation() {
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            List<String> providers = lm.getProviders(true);
            Location bestLocation = null;
            // Either the fine or the coarse permission is enough. With neither, the loop is
            // skipped and bestLocation stays null.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                for (String provider : providers) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l == null) {
                        continue;
                    }
                    // A smaller accuracy value is a smaller error radius in metres, so a 10 m fix
                    // replaces a 50 m one.
                    if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = l;
                    }
                }
            }

            if (bestLocation != null) {
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", bestLocation.getLatitude());
                bundle.putDouble("longitude", bestLocation.getLongitude());
                broadcastLocation(bundle);
            } else {
                broadcastLocation(null);
            }
        } else {
            broadcastLocation(null);
        }
    }

    public final void broadcastLocation(Bundle bundle) {
        Intent intent = new Intent("news.circle.circle.device_location_changed");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.sendBroadcast(intent);
    }
}
