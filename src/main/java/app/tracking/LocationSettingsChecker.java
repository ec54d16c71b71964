package app.tracking;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.location.LocationRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

import consumers.FragmentDetailConsumer;
import gmsapi.ApiClient;
import gmsapi.ApiDescriptor;
import gmsinternal.ApiCall;
import gmsinternal.HostFragment;
import gmstasks.CompletionListenerEntry;
import gmstasks.ResultTask;
import gmstasks.ResultTaskImpl;
import gmstasks.TaskExecutors;
import gmstasks.TaskFlags;
import locationservices.CheckSettingsCall;
import locationservices.LocationApis;
import locationservices.LocationSettingsApiClient;
import locationservices.LocationSettingsQuery;

/**
 * Starts a location-settings check for one request and delivers its result to a
 * FragmentDetailConsumer for the activity.
 */
public final class LocationSettingsChecker {

    /**
     * Checks the device location settings for a single location request.
     *
     * @param mainSearchActivityRef Activity the check and its result listener are bound to.
     */
    public static void checkLocationSettings(Activity mainSearchActivityRef) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.m = true;
        locationRequest.e = 102;
        ArrayList<LocationRequest> arrayList = new ArrayList<>();
        arrayList.add(locationRequest);

        ApiDescriptor<ApiDescriptor.ApiOptions.NoOptions> api = LocationApis.api;
        ApiClient<ApiDescriptor.ApiOptions.NoOptions> client = new LocationSettingsApiClient(mainSearchActivityRef);
        // Query holding only the single request built above.
        LocationSettingsQuery builder1 = new LocationSettingsQuery(arrayList, true, false, null);

        ApiCall.Builder builder2 = new ApiCall.Builder<>(null);
        builder2.body = new CheckSettingsCall(builder1);
        builder2.methodKey = 2426;
        ResultTask result = client.execute(0, builder2.build());
        FragmentDetailConsumer onCompleteListener = new FragmentDetailConsumer(mainSearchActivityRef);

        // The listener is added straight to the task implementation's queue, so the result must be
        // a ResultTaskImpl.
        ResultTaskImpl task = (ResultTaskImpl) result;
        Objects.requireNonNull(task);
        Executor executor = TaskExecutors.main;
        int flags = TaskFlags.DEFAULT;
        // Completion is delivered on the executor in TaskExecutors.main.
        CompletionListenerEntry taskImpl = new CompletionListenerEntry<>(executor, onCompleteListener);
        task.listenerQueue.add(taskImpl);
        HostFragment fragment = LifecycleCallback.b(mainSearchActivityRef);
        // Reuses the stop callback already attached under this tag, creating one only when none
        // exists.
        ResultTaskImpl.StopCallback stopCallback = fragment.getCallbackOrNull("TaskOnStopCallback", ResultTaskImpl.StopCallback.class);
        if (stopCallback == null) {
            stopCallback = new ResultTaskImpl.StopCallback(fragment);
        }
        // The list is shared with the stop callback, so additions are synchronized; the weak
        // reference keeps it from holding the listener alive.
        synchronized (stopCallback.listeners) {
            stopCallback.listeners.add(new WeakReference(taskImpl));
        }
        // Run after registration so a task that finished early still reaches the listener.
        task.flushIfComplete();
    }
}
