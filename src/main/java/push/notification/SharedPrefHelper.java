/*
 * Writes and reads string values in one private preferences file and logs each key and value.
 * storeValue commits with apply, which writes to disk asynchronously. readValue returns the given
 * default when the key is absent.
 */
package push.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPrefHelper {
    private static final String SHARED_PREF_KEY = "brz-pns-plugin";

    public static void storeValue(String str, String str2, Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREF_KEY, 0).edit();
        edit.putString(str, str2);
        edit.apply();
        Log.d("PNS_SharedPrefHelper", String.format("stored - value: %s for key: %s", str2, str));
    }

    public static String readValue(String str, String str2, Context context) {
        String string = context.getSharedPreferences(SHARED_PREF_KEY, 0).getString(str, str2);
        Log.d("PNS_SharedPrefHelper", String.format("resolved - value: %s for key: %s (Default: %s)", string, str, str2));
        return string;
    }
}
