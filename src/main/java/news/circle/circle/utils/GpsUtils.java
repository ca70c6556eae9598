/*
 * Checks whether GPS is on, and if it is not, asks the Play services settings client whether the
 * high-accuracy location request can be met, so the user can turn location on through the system
 * dialog. The constructor builds the request (10 s interval, 2 s fastest) and the settings request
 * once. checkGpsEnabled calls the listener with true when GPS is on or the settings check
 * succeeds. On a resolvable failure it opens the dialog, whose outcome comes back to the
 * Activity's onActivityResult with request code 125, and the listener is not called. The context
 * must be an Activity, because it is cast to one.
 */
package news.circle.circle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

public class GpsUtils {
    public Context context;
    public LocationManager locationManager;
    public SettingsClient settingsClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest settingsRequest;

    public GpsUtils(Context context) {
        this.context = context;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        settingsClient = LocationServices.getSettingsClient(context);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(2000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        settingsRequest = builder.build();
        builder.setAlwaysShow(true);
    }

    public interface onGpsListener {
        void onResult(boolean isSuccess);
    }

    public void checkGpsEnabled(onGpsListener listener) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (listener != null) {
                listener.onResult(true);
            }
        } else {
            // The Activity-scoped listeners are tied to the Activity's lifecycle and are removed
            // when it stops, so a result arriving after that is dropped.
            settingsClient.checkLocationSettings(settingsRequest)
                    .addOnSuccessListener((Activity) context, locationSettingsResponse -> notifySettingsSuccess(listener, locationSettingsResponse))
                    .addOnFailureListener((Activity) context, e -> handleResolvableException(e));
        }
    }

    public static void notifySettingsSuccess(onGpsListener listener, LocationSettingsResponse locationSettingsResponse) {
        if (listener != null) {
            listener.onResult(true);
        }
    }

    /**
     * Expects the failure to be an ApiException. Status codes other than the two below are
     * ignored, and the listener is never told.
     */
    private void handleResolvableException(Exception e) {
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                try {
                    ResolvableApiException rae = (ResolvableApiException) e;
                    // Shows the system dialog for turning location on. The user's choice comes
                    // back to the Activity under request code 125.
                    rae.startResolutionForResult((Activity) context, 125);
                } catch (IntentSender.SendIntentException sie) {
                    Log.i("ContentValues", "PendingIntent unable to execute request.");
                }
                break;
            // The user cannot fix the settings from a dialog. The only feedback is a log line and
            // a long toast.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.e("ContentValues", "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.");
                Toast.makeText(context, "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.", Toast.LENGTH_LONG).show();
        }
    }

}
