/*
 * Fetches HMS push credentials on an AsyncTask background thread and stores them in shared
 * preferences. initializeHms reads the app id from the AGConnect config and requests a token for
 * it. When the token is non-empty, it stores the token as "firebase-id" and asks for the AAID,
 * whose callback in AaidSuccessListener stores "firebase-instance-id" later.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import push.notification.SharedPrefHelper;

public class HmsInitTask extends AsyncTask<Void, Void, Void> {
    /**
     * Read by AaidSuccessListener to get the context for storing the AAID.
     */
    public final BRZPushNotificationService service;

    public HmsInitTask(BRZPushNotificationService brzPushNotificationService, Boolean state) {
        this.service = brzPushNotificationService;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public Void doInBackground(Void... voids) {
        initializeHms();
        return null;
    }

    @Override
    public void onPostExecute(Void voids) {

    }

    public Void initializeHms() {
        Log.d("PNS_NotificationServ","Going to initializeHMS in background.");
        try {
            String appId = AGConnectServicesConfig.fromContext(service.context).getString("client/app_id");
            // The token call runs synchronously on the background thread that doInBackground
            // provides.
            String token = HmsInstanceId.getInstance(service.context).getToken(appId, "HCM");
            Log.d("PNS_NotificationServ", String.format(" initializeHMS - using appId: %s, token: %s", appId, token));
            if (!TextUtils.isEmpty(token)) {
                BRZPushNotificationService.getInstance();
                SharedPrefHelper.storeValue("firebase-id", token, service.context);
                Log.d("PNS_NotificationServ"," initializeHMS - going to request serviceInstanceId...");
                Task<AAIDResult> idResult = HmsInstanceId.getInstance(service.context).getAAID();
                // The AAID arrives asynchronously after this method returns, so
                // "firebase-instance-id" can lag behind "firebase-id"; RegisterParticipantWorker
                // polls for both.
                idResult.addOnSuccessListener(new AaidSuccessListener(HmsInitTask.this));
            } else {
                Log.w("PNS_NotificationServ", "hms getInstanceId failed");
            }
        } catch (ApiException exception) {
            BRZPushNotificationService.logError("get HMS token failed, " + exception);
            Log.e("PNS_NotificationServ","Error while initializeHMS. "+exception.getMessage());
        }
        return null;
    }
}
