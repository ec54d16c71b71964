package app.parcel;

import androidx.annotation.RecentlyNonNull;

/**
 * A lazily created singleton. Creation is synchronized, and options starts as null.
 */
public final class SharedHolder {
    public static SharedHolder instance;
    public Flags options;
    public static final Flags DEFAULT = new Flags(0, false, false, 0, 0);
    @RecentlyNonNull
    public static synchronized SharedHolder getInstance() {
        if (instance == null) {
            instance = new SharedHolder();
        }
        return instance;
    }
}
