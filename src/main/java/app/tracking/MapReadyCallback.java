package app.tracking;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import mapapi.MapController;
import mapapi.MapReadyListener;
import mapdelegate.UiSettingsDelegate;
import mapmodel.MarkerSpec;
import mapmodel.RemoteCallException;
import push.notification.TokenCallback;
import app.util.ConnectivityUtil;
import wrapper.DelegateHolder;

/**
 * Once the map is ready, places one marker at the given coordinates and sends marker or
 * info-window taps to the address.
 */
public final class MapReadyCallback implements MapReadyListener {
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
    public final void onMapReady(MapController googleMap) {
        MapView mapView = this.mapView;
        double d = this.latitude;
        double d2 = this.longitude;
        String str = this.address;
        Activity activity = this.activity;
        try {
            // Remote failures are rethrown as unchecked RemoteCallException, since onMapReady
            // declares no checked exceptions.
            googleMap.delegate.setMapType(1);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        mapView.e.c();
        LatLng latLng = new LatLng(d, d2);
        MarkerSpec markerOptions = new MarkerSpec();
        markerOptions.position(latLng);
        googleMap.addMarker(markerOptions);
        DelegateHolder uiSettings = googleMap.getUiSettings();
        // Map toolbar is turned off.
        Objects.requireNonNull(uiSettings);
        try {
            ((UiSettingsDelegate) uiSettings.delegate).setMapToolbarEnabled(false);
        } catch (RemoteException e2) {
            throw new RemoteCallException(e2);
        }
        // Info-window clicks and marker taps both use the same address and activity.
        googleMap.setInfoWindowClickListener(new TokenCallback(str, activity));
        googleMap.setMarkerClickListener(new MarkerClickListener(str, activity));
        // Centered on the marker with zoom 12, tilt 0 and bearing 0.
        CameraPosition build = new CameraPosition(latLng, 12.0f, 0.0f, 0.0f);
        DelegateHolder newCameraPosition;
        try {
            newCameraPosition = new DelegateHolder(ConnectivityUtil.cameraUpdateFactory().newCameraPosition(build));
        } catch (RemoteException e2) {
            throw new RemoteCallException(e2);
        }
        googleMap.moveCamera(newCameraPosition);
    }
}
