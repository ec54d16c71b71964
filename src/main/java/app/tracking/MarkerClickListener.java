package app.tracking;

import android.app.Activity;

import mapapi.MapController;
import mapmodel.MapMarker;

/**
 * A marker click listener that opens a Google Maps search for the address.
 */
public final class MarkerClickListener implements MapController.MarkerTapListener {
    public final String jobAddress;
    public final Activity activity;

    public MarkerClickListener(String str, Activity activity) {
        this.jobAddress = str;
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(MapMarker marker) {
        MapUtils.openMapsSearch(this.jobAddress, this.activity);
        return true;
    }
}
