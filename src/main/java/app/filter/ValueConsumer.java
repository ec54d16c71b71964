/*
 * Adapts a LocationListener to Consumer<Location>: each accepted Location, null included, is
 * passed unchanged to onLocationChanged.
 */
package app.filter;

import android.location.Location;
import android.location.LocationListener;

import java.util.function.Consumer;

/**
 * Hands the location that LocationManager.getCurrentLocation reports to a LocationListener.
 */
public final class ValueConsumer implements Consumer<Location> {
    public final LocationListener listener;

    public ValueConsumer(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Location location) {
        listener.onLocationChanged(location);
    }
}
