/*
 * Models in memory the renderer behind a GoogleMap. The map, camera-update factory and marker
 * interfaces are answered by proxies that route calls by method name to onMapCall, to the
 * camera-change lambdas and to onMarkerCall. These share the camera, the marker table and the
 * listeners of the map built last. Unlike the renderer, it ignores tilt and bearing when it
 * projects.
 */
package maps;

import android.graphics.Point;
import android.os.IInterface;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the map that Google Play services' renderer draws behind a GoogleMap: it keeps the
 * camera, the markers and the listeners, projects with Web Mercator (256 px tiles) over the map
 * view's size, and applies camera updates at once (a move or animation ends with camera idle).
 * It draws nothing. Tests read what the app put on the map (markers()) and tap as a user would
 * (clickMarker, clickMap). The renderer's binder interfaces are implemented as proxies; calls the
 * app's map code does not make answer with empty values.
 */
public final class StandInMap {

    /** A camera update of the stand-in: the new position from the map and the current one. */
    interface CameraChange {
        CameraPosition apply(StandInMap map, CameraPosition current);
    }

    /** Answers a call on a proxied renderer interface. */
    interface Answer {
        Object answer(Method method, Object[] args) throws Exception;
    }

    private static StandInMap current;

    private final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private final float minZoom = 2f;
    private float maxZoom = 21f;
    private final Map<String, StandInMarker> markers = new LinkedHashMap<>();
    private int nextMarker;
    private IInterface markerClickListener;
    private IInterface mapClickListener;
    private IInterface cameraIdleListener;
    private final IGoogleMapDelegate delegate;

    StandInMap(View view) {
        this.view = view;
        this.delegate = proxy(IGoogleMapDelegate.class, this::onMapCall);
        current = this;
    }

    /** The map that the app got last. */
    public static StandInMap current() {
        return current;
    }

    IGoogleMapDelegate delegate() {
        return delegate;
    }

    public CameraPosition camera() {
        return camera;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> markers() {
        List<Marker> result = new ArrayList<>();
        for (StandInMarker marker : markers.values()) {
            if (marker.visible) {
                result.add(new Marker(marker.delegate));
            }
        }
        return result;
    }

    /** Taps a marker: the map's marker listener gets it, as the renderer reports a tap. */
    public boolean clickMarker(Marker marker) throws Exception {
        StandInMarker target = markers.get(marker.getId());
        if (target == null || markerClickListener == null) {
            return false;
        }
        // When the listener returns false, or none is set, nothing more happens here. The renderer
        // instead moves the camera to the marker and opens its info window.
        return (Boolean) call(markerClickListener, target.delegate);
    }

    /** Taps the map where no marker is. */
    public void clickMap(LatLng latLng) throws Exception {
        if (mapClickListener != null) {
            call(mapClickListener, latLng);
        }
    }

    private static Object call(IInterface listener, Object... args) throws Exception {
        for (Class<?> type : listener.getClass().getInterfaces()) {
            for (Method method : type.getMethods()) {
                if (method.getDeclaringClass() != IInterface.class && method.getParameterCount() == args.length) {
                    return method.invoke(listener, args);
                }
            }
        }
        for (Method method : listener.getClass().getMethods()) {
            if (method.getName().equals("zzb") && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(listener, args);
            }
        }
        throw new IllegalStateException("no listener method on " + listener);
    }

    private Object onMapCall(Method method, Object[] args) throws Exception {
        switch (method.getName()) {
            case "getCameraPosition":
                return camera;
            case "moveCamera":
            // Animations jump straight to their end here. The callback given to
            // animateCameraWithCallback or animateCameraWithDurationAndCallback is never called,
            // whereas GoogleMap animates over time and then calls the callback's onFinish.
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                CameraChange change = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                camera = change.apply(this, camera);
                // The lower bound is fixed at 2, so a setMinZoomPreference call falls through to
                // the default branch and is ignored. GoogleMap honours it.
                if (camera.zoom < minZoom) {
                    camera = new CameraPosition(camera.target, minZoom, camera.tilt, camera.bearing);
                }
                if (camera.zoom > maxZoom) {
                    camera = new CameraPosition(camera.target, maxZoom, camera.tilt, camera.bearing);
                }
                if (cameraIdleListener != null) {
                    call(cameraIdleListener);
                }
                return null;
            case "setMaxZoomPreference":
                maxZoom = (Float) args[0];
                return null;
            case "addMarker":
                MarkerOptions options = (MarkerOptions) args[0];
                StandInMarker marker = new StandInMarker("m" + nextMarker++, options);
                markers.put(marker.id, marker);
                return marker.delegate;
            case "clear":
                markers.clear();
                return null;
            case "getProjection":
                return proxy(IProjectionDelegate.class, this::onProjectionCall);
            case "setOnMarkerClickListener":
                markerClickListener = (IInterface) args[0];
                return null;
            case "setOnMapClickListener":
                mapClickListener = (IInterface) args[0];
                return null;
            case "setOnCameraIdleListener":
                cameraIdleListener = (IInterface) args[0];
                return null;
            default:
                // Unhandled map calls answer empty values. For example, getMapType gives 0 here
                // rather than MAP_TYPE_NORMAL (1), as a fresh GoogleMap does.
                return defaultValue(method);
        }
    }

    private Object onProjectionCall(Method method, Object[] args) {
        switch (method.getName()) {
            case "toScreenLocation":
                return ObjectWrapper.wrap(toScreen((LatLng) args[0], camera));
            case "fromScreenLocation":
                return fromScreen(ObjectWrapper.unwrap((IObjectWrapper) args[0]), camera);
            case "getVisibleRegion":
                LatLng nearLeft = fromScreen(new Point(0, height()), camera);
                LatLng nearRight = fromScreen(new Point(width(), height()), camera);
                LatLng farLeft = fromScreen(new Point(0, 0), camera);
                LatLng farRight = fromScreen(new Point(width(), 0), camera);
                return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
            default:
                return defaultValue(method);
        }
    }

    int width() {
        // A view that has not been laid out counts as 1080 by 1920 here, so newLatLngBounds with
        // padding works before layout. GoogleMap throws IllegalStateException in that case.
        return view != null && view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    private static double worldX(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * 256.0 * Math.pow(2, zoom);
    }

    private static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256.0 * Math.pow(2, zoom);
    }

    /**
     * Tilt and bearing play no part in the projection here, while the real projection turns with
     * them, so points seen through a rotated or tilted camera land elsewhere.
     */
    Point toScreen(LatLng latLng, CameraPosition at) {
        double x = worldX(latLng.longitude, at.zoom) - worldX(at.target.longitude, at.zoom) + width() / 2.0;
        double y = worldY(latLng.latitude, at.zoom) - worldY(at.target.latitude, at.zoom) + height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    LatLng fromScreen(Point point, CameraPosition at) {
        double world = 256.0 * Math.pow(2, at.zoom);
        double x = worldX(at.target.longitude, at.zoom) + point.x - width() / 2.0;
        double y = worldY(at.target.latitude, at.zoom) + point.y - height() / 2.0;
        double longitude = x / world * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(latitude, longitude);
    }

    /** The zoom at which the bounds fill the map less the padding on each side. */
    float zoomFor(LatLngBounds bounds, int width, int height, int padding) {
        double dx = worldX(bounds.northeast.longitude, 0) - worldX(bounds.southwest.longitude, 0);
        if (dx < 0) {
            dx += 256.0;
        }
        double dy = worldY(bounds.southwest.latitude, 0) - worldY(bounds.northeast.latitude, 0);
        double zoomX = dx <= 0 ? 21 : Math.log(Math.max(1, width - 2 * padding) / dx) / Math.log(2);
        double zoomY = dy <= 0 ? 21 : Math.log(Math.max(1, height - 2 * padding) / dy) / Math.log(2);
        return (float) Math.min(21, Math.min(zoomX, zoomY));
    }

    static ICameraUpdateFactoryDelegate cameraUpdateFactory() {
        return proxy(ICameraUpdateFactoryDelegate.class, (method, args) -> {
            CameraChange change;
            switch (method.getName()) {
                case "newCameraPosition":
                    change = (map, now) -> (CameraPosition) args[0];
                    break;
                case "newLatLng":
                    change = (map, now) -> new CameraPosition((LatLng) args[0], now.zoom, now.tilt, now.bearing);
                    break;
                case "newLatLngZoom":
                    change = (map, now) -> new CameraPosition((LatLng) args[0], (Float) args[1], now.tilt, now.bearing);
                    break;
                case "newLatLngBounds":
                    change = (map, now) -> new CameraPosition(((LatLngBounds) args[0]).getCenter(),
                            map.zoomFor((LatLngBounds) args[0], map.width(), map.height(), (Integer) args[1]), now.tilt, now.bearing);
                    break;
                case "newLatLngBoundsWithSize":
                    change = (map, now) -> new CameraPosition(((LatLngBounds) args[0]).getCenter(),
                            map.zoomFor((LatLngBounds) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3]), now.tilt, now.bearing);
                    break;
                case "zoomIn":
                    change = (map, now) -> new CameraPosition(now.target, now.zoom + 1, now.tilt, now.bearing);
                    break;
                case "zoomOut":
                    change = (map, now) -> new CameraPosition(now.target, now.zoom - 1, now.tilt, now.bearing);
                    break;
                case "zoomTo":
                    change = (map, now) -> new CameraPosition(now.target, (Float) args[0], now.tilt, now.bearing);
                    break;
                case "zoomBy":
                // The focus point of zoomByWithFocus is ignored and the zoom stays centred, while
                // the real update keeps the focus point fixed on screen.
                case "zoomByWithFocus":
                    change = (map, now) -> new CameraPosition(now.target, now.zoom + (Float) args[0], now.tilt, now.bearing);
                    break;
                case "scrollBy":
                    change = (map, now) -> {
                        Point centre = new Point(map.width() / 2 + Math.round((Float) args[0]), map.height() / 2 + Math.round((Float) args[1]));
                        return new CameraPosition(map.fromScreen(centre, now), now.zoom, now.tilt, now.bearing);
                    };
                    break;
                default:
                    return defaultValue(method);
            }
            return ObjectWrapper.wrap(change);
        });
    }

    /** A marker on the stand-in map, behind the app's Marker. */
    final class StandInMarker {
        final String id;
        LatLng position;
        String title;
        String snippet;
        Object tag;
        boolean visible;
        float alpha;
        float zIndex;
        final zzaj delegate;

        StandInMarker(String id, MarkerOptions options) {
            this.id = id;
            this.position = options.getPosition();
            this.title = options.getTitle();
            this.snippet = options.getSnippet();
            this.visible = options.isVisible();
            this.alpha = options.getAlpha();
            this.zIndex = options.getZIndex();
            this.delegate = proxy(zzaj.class, this::onMarkerCall);
        }

        // The marker interface's members as the Marker class calls them (getPosition is zzj, ...).
        private Object onMarkerCall(Method method, Object[] args) {
            switch (method.getName()) {
                case "zzj": return position;
                case "zzw": position = (LatLng) args[0]; return null;
                case "zzk": return id;
                case "zzl": return snippet;
                case "zzy": snippet = (String) args[0]; return null;
                case "zzm": return title;
                case "zzA": title = (String) args[0]; return null;
                case "zzi": return ObjectWrapper.wrap(tag);
                case "zzz": tag = ObjectWrapper.unwrap((IObjectWrapper) args[0]); return null;
                case "zzI": return visible;
                case "zzB": visible = (Boolean) args[0]; return null;
                case "zzd": return alpha;
                case "zzp": alpha = (Float) args[0]; return null;
                case "zzf": return zIndex;
                case "zzC": zIndex = (Float) args[0]; return null;
                case "zzo": markers.remove(id); return null;
                case "zzg": return id.hashCode();
                case "zzE": return args[0] == delegate;
                // Marker calls not listed above are dropped or answer zero, false or null, whereas
                // a real marker applies or reports them.
                default: return defaultValue(method);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, Answer answer) {
        Object[] self = new Object[1];
        self[0] = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    if (method.getParameterCount() == 1 && method.getParameterTypes()[0] == Object.class) {
                        return proxy == args[0];
                    }
                    break;
                case "hashCode":
                    if (method.getParameterCount() == 0) {
                        return System.identityHashCode(proxy);
                    }
                    break;
                case "toString":
                    if (method.getParameterCount() == 0) {
                        return "StandIn" + type.getSimpleName();
                    }
                    break;
                case "asBinder":
                    return null;
                default:
                    break;
            }
            return answer.answer(method, args);
        });
        return (T) self[0];
    }

    static Object defaultValue(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == long.class) {
            return 0L;
        } else if (type.isInterface() && IInterface.class.isAssignableFrom(type)) {
            return proxy(type, (m, a) -> defaultValue(m));
        }
        return null;
    }
}
