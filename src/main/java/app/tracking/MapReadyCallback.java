/*
 * Configures a map once it is ready asynchronously, using the coordinates, address and activity
 * captured at construction. It sets the map type, resumes the map view and adds one marker at the
 * coordinates. It then turns off the map toolbar and gives map clicks and marker clicks listeners
 * built from the same address and activity. Finally the camera jumps to the marker.
 */
package app.tracking;

import android.app.Activity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Objects;

import push.notification.TokenCallback;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final MapView mapView;
    public final double latitude;
    public final double longitude;
    public final String address;
    public final Activity activity;

    public MapReadyCallback(MapView mapView, double d, double d2, String str, Activity activity) {
        this.mapView = mapView;
        this.latitude = d;
        this.longitude = d2;
        this.address = str;
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapView mapView = this.mapView;
        double d = this.latitude;
        double d2 = this.longitude;
        String str = this.address;
        Activity activity = this.activity;
        // Remote failures come as unchecked RuntimeRemoteException, since onMapReady declares no
        // checked exceptions.
        googleMap.setMapType(1);
        // The map view is resumed from inside this callback, once the map exists.
        mapView.onResume();
        LatLng latLng = new LatLng(d, d2);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        googleMap.addMarker(markerOptions);
        UiSettings uiSettings = googleMap.getUiSettings();
        // If the map returns no UI settings, this throws a NullPointerException before the toolbar
        // is touched.
        Objects.requireNonNull(uiSettings);
        uiSettings.setMapToolbarEnabled(false);
        googleMap.setOnMapClickListener(new TokenCallback(str, activity));
        googleMap.setOnMarkerClickListener(new MarkerClickListener(str, activity));
        // The camera is centred on the marker with zoom 12, tilt 0 and bearing 0. moveCamera
        // applies it at once, with no animation.
        CameraPosition build = new CameraPosition(latLng, 12.0f, 0.0f, 0.0f);
        CameraUpdate newCameraPosition = CameraUpdateFactory.newCameraPosition(build);
        googleMap.moveCamera(newCameraPosition);
    }
}
