/*
 * Caches Google Play services availability results per minimum APK version, so repeat lookups for
 * a version reuse the stored result instead of asking GoogleApiAvailabilityLight again.
 */
package app.parcel;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;

import java.util.Objects;

public final class ResultCache {
    public final SparseIntArray cache = new SparseIntArray();
    public GoogleApiAvailabilityLight resolver;

    public ResultCache(GoogleApiAvailabilityLight resolver) {
        Objects.requireNonNull(resolver, "null reference");
        this.resolver = resolver;
    }

    public final int getResolvedId(Context context, Api.Client key) {
        Objects.requireNonNull(context, "null reference");
        Objects.requireNonNull(key, "null reference");
        if (!key.requiresGooglePlayServices()) {
            // Clients that do not need Play services get 0 without touching the cache.
            return 0;
        }
        int lookupKey = key.getMinApkVersion();
        // -1 marks a missing key. result starts at 0 for the early break and takes this -1 when
        // the scan finds nothing, which triggers the resolver call. Example: with the cache {20:
        // 0}, asking for 15 gives 0 with no call, while 25 is resolved and stored.
        int cached = cache.get(lookupKey, -1);
        if (cached != -1) {
            return cached;
        }
        int result = 0;
        int index = 0;
        while (true) {
            if (index >= cache.size()) {
                result = cached;
                break;
            }
            // A higher key already cached as 0 means this key resolves to 0 as well.
            int otherKey = cache.keyAt(index);
            if (otherKey > lookupKey && cache.get(otherKey) == 0) {
                break;
            }
            index++;
        }
        if (result == -1) {
            result = resolver.isGooglePlayServicesAvailable(context, lookupKey);
        }
        cache.put(lookupKey, result);
        return result;
    }
}
