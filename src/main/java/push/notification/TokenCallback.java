/*
 * Serves as either a Firebase-id completion callback or a map-click handler; the constructor used
 * sets which one through the shared target and argument fields. Only the callback matching the
 * constructor works; the other fails its casts.
 */
package push.notification;

import android.app.Activity;
import android.util.Log;

import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.tracking.MapUtils;

import instanceid.FirebaseIds;

import java.util.Objects;

public final class TokenCallback implements OnCompleteListener<FirebaseIds>, GoogleMap.OnMapClickListener {
    public final Object target;
    public final Object argument;

    public TokenCallback(BRZPushNotificationService bRZPushNotificationService, Boolean bool) {
        this.target = bRZPushNotificationService;
        this.argument = bool;
    }

    @Override
    public final void onComplete(Task<FirebaseIds> task) {
        BRZPushNotificationService bRZPushNotificationService = (BRZPushNotificationService) this.target;
        Boolean bool = (Boolean) this.argument;
        Objects.requireNonNull(bRZPushNotificationService);
        // A failed task and a successful one with a null result both end in the warning log.
        if (task.isSuccessful() && task.getResult() != null) {
            String firebaseId = task.getResult().getServiceId();
            Objects.requireNonNull(BRZPushNotificationService.getInstance());
            // Both ids land in the plugin's preference file, instance id first, then the firebase
            // id.
            SharedPrefHelper.storeValue("firebase-instance-id", task.getResult().getServiceInstanceId(), bRZPushNotificationService.context);
            SharedPrefHelper.storeValue("firebase-id", firebaseId, bRZPushNotificationService.context);
            // The default topics are subscribed only after both ids are stored.
            if (bool.booleanValue()) {
                BRZPushNotificationService.subscribeDefaultTopics();
                return;
            }
            return;
        }
        Log.w("PNS_NotificationServ", "getInstanceId failed");
    }

    /**
     * Target is the search query and argument the Activity, both handed to MapUtils on a map
     * click.
     */
    public TokenCallback(String query, Activity activity) {
        this.target = query;
        this.argument = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        MapUtils.openMapsSearch((String) this.target, (Activity) this.argument);
    }
}
