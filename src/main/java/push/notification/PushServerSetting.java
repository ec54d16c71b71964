package push.notification;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The push server's URL, the setting "ams.push.url": a system property of that name, else the
 * application's manifest meta-data of that name.
 */
public final class PushServerSetting {
    public static final String NAME = "ams.push.url";

    public static String read(Context context) {
        String url = System.getProperty(NAME);
        if (url == null) {
            try {
                Bundle metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                url = metaData == null ? null : metaData.getString(NAME);
            } catch (PackageManager.NameNotFoundException e) {
                url = null;
            }
        }
        return url;
    }
}
