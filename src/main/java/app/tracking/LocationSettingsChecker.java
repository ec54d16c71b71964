package app.tracking;

import android.app.Activity;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;

import consumers.FragmentDetailConsumer;

/**
 * Starts a location-settings check for one request and delivers its result to a
 * FragmentDetailConsumer for the activity.
 */
public final class LocationSettingsChecker {

    /**
     * Checks the device location settings for a single location request.
     *
     * @param mainSearchActivityRef Activity the check and its result listener are bound to.
     */
    public static void checkLocationSettings(Activity mainSearchActivityRef) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setWaitForAccurateLocation(true);
        locationRequest.setPriority(102);
        ArrayList<LocationRequest> arrayList = new ArrayList<>();
        arrayList.add(locationRequest);

        // Request holding only the single location request built above; the dialog is always
        // shown.
        LocationSettingsRequest builder1 = new LocationSettingsRequest.Builder()
                .addAllLocationRequests(arrayList)
                .setAlwaysShow(true)
                .build();

        FragmentDetailConsumer onCompleteListener = new FragmentDetailConsumer(mainSearchActivityRef);
        // The listener is bound to the activity and removed when it stops.
        LocationServices.getSettingsClient(mainSearchActivityRef)
                .checkLocationSettings(builder1)
                .addOnCompleteListener(mainSearchActivityRef, onCompleteListener);
    }
}
