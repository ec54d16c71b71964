/*
 * Stores the anonymous application id delivered by an HMS AAID request under the
 * "firebase-instance-id" preference, the same key the Firebase path fills, so registration code
 * reads one key on both kinds of device.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.util.Log;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.entity.AAIDResult;

import push.notification.SharedPrefHelper;

public class AaidSuccessListener implements OnSuccessListener<AAIDResult> {// Huawei HMS NotificationListener

    private final HmsInitTask initTask;

    public AaidSuccessListener(HmsInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onSuccess(AAIDResult aaidResult){
        String aaid = aaidResult.getId();
        Log.d("PNS_NotificationServ", " initializeHMS - serviceInstanceId: "+aaid);
        SharedPrefHelper.storeValue("firebase-instance-id", aaid, initTask.service.context);
    }
}
