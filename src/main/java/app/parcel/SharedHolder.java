/*
 * Process-wide holder reached through a synchronized, lazily created instance; options starts out
 * null, and DEFAULT is a fixed all-zero, all-false configuration.
 */
package app.parcel;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class SharedHolder {
    public static SharedHolder instance;
    public RootTelemetryConfiguration options;
    public static final RootTelemetryConfiguration DEFAULT = new RootTelemetryConfiguration(0, false, false, 0, 0);
    @RecentlyNonNull
    public static synchronized SharedHolder getInstance() {
        if (instance == null) {
            instance = new SharedHolder();
        }
        return instance;
    }
}
