package app.tracking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * A helper object to fetch map onto <code>MapView</code>.
 */
public final class MapUtils {

    /**
     * Load marker & coordinates onto the given map instance.
     *
     * @param mapView               target map view.
     * @param latitude              latitude of marker.
     * @param longitude             longitude of marker.
     * @param address               address to show when clicked on map.
     * @param companySearchActivity {@link Activity} instance.
     */
    @SuppressLint("PotentialBehaviorOverride")
    public static void loadMapLocation(MapView mapView, final double latitude,
                                       final double longitude, final String address, final Activity companySearchActivity) {
        // All map setup happens in MapReadyCallback once the map reports ready.
        mapView.getMapAsync(new MapReadyCallback(mapView, latitude, longitude, address, companySearchActivity));
    }

    /**
     * Forwards a screen's view lifecycle to its map view, which needs start, resume, pause, stop
     * and destroy to show its map and to release it.
     */
    public static void forwardLifecycle(final MapView mapView, LifecycleOwner viewLifecycleOwner) {
        viewLifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                mapView.onStart();
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                mapView.onResume();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                mapView.onPause();
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                mapView.onStop();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                mapView.onDestroy();
            }
        });
    }

    public static void openMapsSearch(String address, Activity context) {
        // Uri.encode escapes the address so spaces or "&" cannot split the query, e.g. "Haupt Str
        // 1" becomes "Haupt%20Str%201".
        String url = Intrinsics.stringPlus("https://www.google.com/maps/search/?api=1&query=", Uri.encode(address));
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static class MapsApplication extends Application implements OnMapsSdkInitializedCallback {

        @Override
        public void onCreate() {
            super.onCreate();

            // Set the preferred renderer to latest version
            MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
        }

        /**
         * Called once the maps renderer has been initialized.
         */
        @Override
        public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
            // Matched by ordinal, so reordering the Renderer constants changes which message logs;
            // any other value logs nothing.
            switch (renderer.ordinal()) {
                case 1:
                    Object[] textArray2 = {};
                    Timber.d("The latest version of the renderer is used.", textArray2);
                    break;
                case 0:
                    Object[] textArray1 = {};
                    Timber.d("The legacy version of the renderer is used.", textArray1);
                    break;
            }

        }
    }
}
