/*
 * Classifies the device as ANDROID or HUAWEI for choosing a push provider. getDeviceType checks in
 * order. An enabled com.google.android.gms package wins. Otherwise the HMS classes must be
 * loadable and HMS must report SUCCESS. Failing that, an enabled com.huawei.hwid package still
 * counts as HUAWEI, and anything else falls back to ANDROID.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.api.HuaweiApiAvailability;

public class DeviceTypeHelper {
    public static BRZPushNotificationService.DeviceType getDeviceType(Context context){
        BRZPushNotificationService.DeviceType applicationContext = BRZPushNotificationService.DeviceType.ANDROID;

        // GMS is checked first, so a device with both services counts as ANDROID; in the HMS
        // branch the class-presence checks short-circuit ahead of isHmsServicesAvailable, so
        // HuaweiApiAvailability is only called when the library loads.
        if(isGmsInstalled(context)){
            // ANDROID DEVICE - GMS available
            applicationContext = BRZPushNotificationService.DeviceType.ANDROID;
        } else if(isHmsApiClassPresent() && (isHmsClassPresent() && isHmsServicesAvailable(context)) && isHmsReady(context) ){
            // HUAWEI Device - HMS available
            applicationContext = BRZPushNotificationService.DeviceType.HUAWEI;
        } else if (!isGmsInstalled(context)) {
            // Reached when GMS is not enabled and HMS is not usable; an enabled com.huawei.hwid
            // package is then enough to report HUAWEI, while a disabled or missing one gives
            // ANDROID.
            boolean isHuaweiIdSet = false;
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo("com.huawei.hwid", PackageManager.GET_META_DATA);
                isHuaweiIdSet = pi.applicationInfo.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                isHuaweiIdSet = false;
            }
            if (isHuaweiIdSet){
                // HUAWEI Device - but no HMS, and HuaweiID set
                applicationContext = BRZPushNotificationService.DeviceType.HUAWEI;
            } else {
                // Neither GMS, HMS nor HuaweiID available
                applicationContext = BRZPushNotificationService.DeviceType.ANDROID;
            }
        }
        return applicationContext;
    }

    public static boolean isHmsClassPresent() {
        try {
            // Touching the class literal forces the class to be resolved; if the HMS config
            // library is missing at runtime this raises NoClassDefFoundError, which becomes false.
            Class<AGConnectServicesConfig> hmsConfigClass = AGConnectServicesConfig.class;
            return true;
        } catch (NoClassDefFoundError ncdfe) {
            return false;
        }
    }

    public static boolean isHmsApiClassPresent() {
        try {
            Class<HuaweiApiAvailability> availabilityClass = HuaweiApiAvailability.class;
            return true;
        } catch (NoClassDefFoundError ncdfe) {
            return false;
        }
    }

    public static boolean isHmsServicesAvailable(Context context) {
        HuaweiApiAvailability availability = HuaweiApiAvailability.getInstance();
        int resultCode = availability.isHuaweiMobileServicesAvailable(context);
        // Any result code other than SUCCESS yields false.
        return (resultCode == com.huawei.hms.api.ConnectionResult.SUCCESS);
    }

    public static boolean isGmsInstalled(Context context) {
        boolean isGapsActive = false;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.google.android.gms", PackageManager.GET_META_DATA);
            // A package that is installed but disabled counts as not installed; a missing package
            // throws NameNotFoundException and also gives false.
            isGapsActive = pi.applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            isGapsActive = false;
        }

        return isGapsActive;
    }

    public static boolean isHmsReady(Context context) {
        HuaweiApiAvailability availability = HuaweiApiAvailability.getInstance();

        int resultCode = availability.isHuaweiMobileServicesAvailable(context);
        return (resultCode == com.huawei.hms.api.ConnectionResult.SUCCESS);
    }
}
