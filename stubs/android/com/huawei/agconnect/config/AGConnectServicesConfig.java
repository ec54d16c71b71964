/* Stand-in for Huawei's HMS Core SDK (not served by any registry): only the members the push plugin calls.
 * This device has no HMS Core, so every HMS call reports it as missing. */
package com.huawei.agconnect.config;

import android.content.Context;

/** No agconnect-services.json ships with the app, so every value is absent. */
public class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
