/*
 * Serves two roles, depending on the constructor. As a critical section, execute() records the
 * result of one event upload in the event store and decides whether to schedule another attempt.
 * As a provider, get() builds a SessionManager or a PackUpdater from four providers, resolving
 * some now and wrapping the rest lazily.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import app.assetpacks.PackStore;
import app.assetpacks.PackUpdater;
import app.assetpacks.SessionManager;
import app.playcore.ComponentProvider;
import app.playcore.LazyComponent;
import app.playcore.LazyProviders;
import app.runtime.TransportContext;
import app.synchronization.SynchronizationGuard;

public final class UploadResultHandler implements SynchronizationGuard.CriticalSection, ComponentProvider {

    // With the provider constructors: 0 builds a SessionManager, 1 a PackUpdater.
    // With the upload result constructor: the attempt number of the upload.
    public final int mode;
    /**
     * For upload results, these fields hold the uploader, the response, the event batch and the
     * transport context, in that order; for the provider constructors, they hold the four
     * providers.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public UploadResultHandler(ComponentProvider assetPackManager, ComponentProvider bundle, ComponentProvider mutableLiveData, ComponentProvider context) {
        mode = 0;
        first = assetPackManager;
        second = bundle;
        third = mutableLiveData;
        fourth = context;
    }


    @Override
    public Object execute() {
        EventUploader uploader = ((EventUploader) first);
        BackendResponse backendResponse = (BackendResponse) second;
        Iterable iterable = (Iterable) third;
        TransportContext transportContext = (TransportContext) fourth;
        int attemptNumber = mode;

        if (backendResponse.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
            // A transient error marks the batch as failed and retries with the next attempt
            // number; for example, attempt 2 schedules attempt 3.
            uploader.eventStore.recordFailure(iterable);
            uploader.scheduler.schedule(transportContext, attemptNumber + 1);
        } else {
            // Any other status, including a fatal error, records the batch as successful, so it is
            // not retried.
            uploader.eventStore.recordSuccess(iterable);

            if (backendResponse.getStatus() == BackendResponse.Status.OK) {
                // The next call time is the current clock time plus the wait the backend asked
                // for; a wait of 1000 at clock time 5000 records 6000.
                uploader.eventStore.recordNextCallTime(transportContext, backendResponse.getNextRequestWaitMillis() + uploader.clock.getTime());
            }
            if (uploader.eventStore.hasPendingEventsFor(transportContext)) {
                // If events remain for the context, a new upload is scheduled, starting again at
                // attempt 1.
                uploader.scheduler.schedule(transportContext, 1);
            }
        }

        return null;
    }

    public UploadResultHandler(ComponentProvider assetPackManager, ComponentProvider bundle, ComponentProvider mutableLiveData, ComponentProvider context, byte[] marker) {
        mode = 1;
        first = assetPackManager;
        second = bundle;
        third = mutableLiveData;
        fourth = context;
    }

    public UploadResultHandler(EventUploader uploader, BackendResponse response, Iterable events, TransportContext transportContext, int attemptNumber) {
        first = uploader;
        second = response;
        third = events;
        fourth = transportContext;
        mode = attemptNumber;
    }

    @Override
    public Object get() {
        // Any non-zero mode builds a PackUpdater: the first and fourth providers are resolved now
        // and the middle two wrapped lazily. Mode 0 resolves the first and third and wraps the
        // second and fourth.
        if (mode != 0) {
            Object assetPacks = ((ComponentProvider) first).get();
            LazyComponent lazySecond = LazyProviders.lazy((ComponentProvider) second);
            LazyComponent lazyThird = LazyProviders.lazy((ComponentProvider) third);
            Object store = ((ComponentProvider) fourth).get();
            return new PackUpdater((com.google.android.play.core.assetpacks.c_2) assetPacks, lazySecond, lazyThird, (PackStore) store);
        }
        Object assetPacks = ((ComponentProvider) first).get();
        LazyComponent lazySecond = LazyProviders.lazy((ComponentProvider) second);
        Object store = ((ComponentProvider) third).get();
        LazyComponent lazyFourth = LazyProviders.lazy((ComponentProvider) fourth);
        return new SessionManager((com.google.android.play.core.assetpacks.c_2) assetPacks, lazySecond, (PackStore) store, lazyFourth);
    }

}
