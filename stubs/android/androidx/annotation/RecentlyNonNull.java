// Stand-in: the Android SDK's android.jar carries this annotation (Google Play services' own classes use it);
// Robolectric's android-all and Maven Central's androidx.annotation don't. Marker only, as in the SDK.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
