package push.notification;

import android.app.Activity;
import android.util.Log;

import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService;

import b5.d_2;
import b5.i_2;

import com.google.android.gms.maps.model.LatLng;

import app.tracking.MapUtils;

import java.util.Objects;

/**
 * Serves two unrelated callbacks. The constructor used decides what target and argument hold, so
 * calling the other callback's method fails with ClassCastException.
 */
public final class TokenCallback implements d_2, v4.a_2.e_2 {
    public final Object target;
    public final Object argument;

    public TokenCallback(BRZPushNotificationService bRZPushNotificationService, Boolean bool) {
        this.target = bRZPushNotificationService;
        this.argument = bool;
    }

    @Override
    public final void d(i_2 task) {
        BRZPushNotificationService bRZPushNotificationService = (BRZPushNotificationService) this.target;
        Boolean bool = (Boolean) this.argument;
        Objects.requireNonNull(bRZPushNotificationService);
        // Ids are stored only for a successful task with a non-null result; otherwise only a
        // warning is logged.
        if (task.m() && task.i() != null) {
            String firebaseId = ((n7.j_2) task.i()).b();
            Objects.requireNonNull(BRZPushNotificationService.getInstance());
            SharedPrefHelper.storeValue("firebase-instance-id", ((n7.j_2) task.i()).a(), bRZPushNotificationService.context);
            SharedPrefHelper.storeValue("firebase-id", firebaseId, bRZPushNotificationService.context);
            // A null flag would throw NullPointerException on unboxing. Default topics are
            // subscribed only when it is true.
            if (bool.booleanValue()) {
                BRZPushNotificationService.subscribeDefaultTopics();
                return;
            }
            return;
        }
        Log.w("PNS_NotificationServ", "getInstanceId failed");
    }

    public TokenCallback(String query, Activity activity) {
        this.target = query;
        this.argument = activity;
    }

    @Override
    public void a(LatLng latLng) {
        MapUtils.openMapsSearch((String) this.target, (Activity) this.argument);
    }
}
