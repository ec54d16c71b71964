/*
 * Completion listener for a location-settings check. getResult rethrows the task's failure as
 * ApiException. A resolvable failure starts the system dialog, while any other failure, or a
 * failure to start the dialog, is only logged.
 */
package consumers;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import timber.log.Timber;

/**
 * Result of the location-settings check: settings that the user can change open the system
 * dialog, whose answer reaches the activity's onActivityResult with request code 199.
 */
public final class FragmentDetailConsumer implements OnCompleteListener<LocationSettingsResponse> {
    public final Activity activity;

    public FragmentDetailConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> task) {
        try {
            // On success the response is ignored and nothing else happens.
            task.getResult(ApiException.class);
        } catch (ResolvableApiException e) {
            try {
                // startResolutionForResult throws SendIntentException when the pending intent can
                // no longer be sent.
                e.startResolutionForResult(activity, 199);
            } catch (IntentSender.SendIntentException sendException) {
                Timber.e(sendException, "Could not show the location settings dialog");
            }
        } catch (ApiException e) {
            Timber.e(e, "Location settings cannot be changed");
        }
    }
}
