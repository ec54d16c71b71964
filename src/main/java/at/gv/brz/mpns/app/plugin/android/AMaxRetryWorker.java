package at.gv.brz.mpns.app.plugin.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * Base class for workers that retry until MAX_ATTEMPTS is reached, then report the error through a
 * local broadcast that errorReceiver handles.
 */
public abstract class AMaxRetryWorker extends Worker {
    private static final String BROADCAST_WORKER_ERROR = "at.gv.oegvat.mpns.app.plugin.android.WORKER_ERROR";

    protected static final int MAX_ATTEMPTS = 5;

    // Set by the request's error listener from shouldRetry: false once the server refused the call.
    public Boolean retry = true;

    public final Context context;

    // Constructor
    public AMaxRetryWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * The first run has attempt count 0, so counts 0 to 4 return retry and the sixth run fails and
     * broadcasts. A request that shouldRetry rejects fails at once.
     */
    public Result createResult(Throwable throwable, HashMap<String, Object> params, String method) {
        // Max attempts reached ------------------
        if (getRunAttemptCount() >= MAX_ATTEMPTS || !retry) {

            Intent intent = new Intent(BROADCAST_WORKER_ERROR);

            Bundle bundle = new Bundle();

            // An ExecutionException only wraps the actual error, so its cause is reported
            if (throwable instanceof ExecutionException) {
                bundle.putSerializable("throwable", throwable.getCause());
            } else {
                bundle.putSerializable("throwable", throwable);
            }

            // The keys "throwable", "params" and "methodName" must match those read by
            // errorReceiver.
            bundle.putSerializable("params", params);

            bundle.putString("methodName", method);

            intent.putExtras(bundle);

            // Broadcast local error event to main app
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

            return Result.failure();
        } else {
            return Result.retry();
        }
    }


    public Boolean shouldRetry(VolleyError requestObj) {
        // A null request or a null response keeps the default, so the work is retried.
        Boolean retry = true;

        if (requestObj != null && requestObj.networkResponse != null) {
            NetworkResponse response = requestObj.networkResponse;

            // No retry for 'METHOD_NOT_ALLOWED'(405) and 'BAD_REQUEST'(400) responses
            if (response != null && (response.statusCode == 405 || response.statusCode == 400)) {
                retry = false;
            }
        }

        return retry;
    }
}
