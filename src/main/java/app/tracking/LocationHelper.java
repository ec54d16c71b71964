package app.tracking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Looper;

import java.util.Objects;

import androidx.core.content.ContextCompat;
import app.filter.ValueConsumer;

/**
 * Requests a single current location through the platform LocationManager.
 */
public class LocationHelper {

    public final LocationManager locationManager;

    /**
     * @param context {@link Context} for fetching location information.
     */
    public LocationHelper(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Request current location with {@link LocationManager}.
     *
     * @param context            {@link Context} for fetching location information.
     * @param locationListener   {@link LocationListener} which will receive the location
     * @param cancellationSignal {@link CancellationSignal} to cancel the request
     */
    public void requestLocation(Context context, LocationListener locationListener, CancellationSignal cancellationSignal) {
        // check for fine location permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        // check if either gps or network location is enabled
        if (!isGpsEnabled() && !isNetworkEnabled())
            return;

        // Reaching here needs fine-location permission and at least one enabled provider;
        // otherwise the method returned without calling the listener at all.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);

        // Below API 30 the single update is delivered on the main looper, and cancellationSignal
        // is not used on this path.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R)
            locationManager.requestSingleUpdate(criteria, locationListener, Looper.getMainLooper());
        else {
            // Only enabled providers are considered.
            String provider = locationManager.getBestProvider(criteria, true);
            java.util.concurrent.Executor mainExecutor = context.getMainExecutor();
            Objects.requireNonNull(locationListener);
            // getCurrentLocation reports once through a Consumer; ValueConsumer adapts the
            // LocationListener to it, and it runs on the main executor.
            locationManager.getCurrentLocation(provider, cancellationSignal,
                    mainExecutor,
                    new ValueConsumer(locationListener));
        }
    }

    // Is GPS enabled
    public boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // Is network based location enabled
    public boolean isNetworkEnabled() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
