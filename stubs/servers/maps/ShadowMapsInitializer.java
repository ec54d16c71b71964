package maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maps SDK's initialisation against Play services (absent under Robolectric):
 * it installs the StandInMap's camera-update factory and a bitmap-descriptor factory that keeps
 * the given image, as the renderer's initialisation does, and reports the latest renderer.
 */
@Implements(MapsInitializer.class)
public class ShadowMapsInitializer {

    private static boolean installed;

    static synchronized void install() {
        if (!installed) {
            CameraUpdateFactory.zza(StandInMap.cameraUpdateFactory());
            BitmapDescriptorFactory.zza(StandInMap.proxy(zzk.class,
                    (method, args) -> ObjectWrapper.wrap(args == null || args.length == 0 ? method.getName() : args[0])));
            installed = true;
        }
    }

    @Implementation
    protected static int initialize(Context context) {
        install();
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected static int initialize(Context context, MapsInitializer.Renderer renderer,
                                    OnMapsSdkInitializedCallback callback) {
        install();
        if (callback != null) {
            callback.onMapsSdkInitialized(MapsInitializer.Renderer.LATEST);
        }
        return ConnectionResult.SUCCESS;
    }
}
