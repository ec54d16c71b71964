package app.tracking;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * A marker click listener that opens a Google Maps search for the address.
 */
public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final String jobAddress;
    public final Activity activity;

    public MarkerClickListener(String str, Activity activity) {
        this.jobAddress = str;
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        MapUtils.openMapsSearch(this.jobAddress, this.activity);
        return true;
    }
}
