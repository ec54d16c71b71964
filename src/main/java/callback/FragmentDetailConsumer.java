package callback;

import at.gv.brz.mpns.app.plugin.android.AMaxRetryWorker;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of a push-server request: tells the worker whether the failed call may be retried.
 */
public class FragmentDetailConsumer implements Response.ErrorListener {
    public final AMaxRetryWorker worker;

    public FragmentDetailConsumer(AMaxRetryWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        worker.retry = worker.shouldRetry(error);
    }
}
