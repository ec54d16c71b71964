/*
 * Uploads the stored events of one transport context to the backend registered for it. The event
 * batch is read inside a critical section of the synchronizer, and the backend call runs outside
 * it. The response, the batch and the attempt number are then passed to an UploadResultHandler in
 * a second critical section, which records the outcome and may schedule another attempt.
 */
package app.scheduling;

import android.content.Context;

import androidx.appcompat.widget.m_2;

import app.persistence.EventStore;
import app.persistence.PersistedEvent;
import app.runtime.TransportContext;
import app.synchronization.SynchronizationGuard;
import app.time.Clock;
import app.transport.Backend;
import app.transport.BackendRegistry;
import app.transport.BackendRequest;
import app.util.AppUtils;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class EventUploader {
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final RetryScheduler scheduler;

    public final Context context;
    public final Executor executor;
    public final SynchronizationGuard synchronizer;
    public final Clock clock;

    public EventUploader(
            Context context,
            BackendRegistry backendRegistry,
            EventStore eventStore,
            RetryScheduler scheduler,
            Executor executor,
            SynchronizationGuard synchronizer,
            Clock clock) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.synchronizer = synchronizer;
        this.clock = clock;
    }

    public void upload(final TransportContext transportContext, final int attemptNumber) {
        // Looks up the backend by its name; the result is null when no backend is registered under
        // that name.
        final Backend backend = backendRegistry.get(transportContext.getBackendName());
        final Iterable<PersistedEvent> events = (Iterable<PersistedEvent>) synchronizer.runCriticalSection(new m_2(this, transportContext));

        // With no events, the method returns before any backend call or result handling, so
        // nothing is recorded or rescheduled.
        if (!events.iterator().hasNext()) {
            return;
        }
        BackendResponse response;
        if (backend == null) {
            AppUtils.logDebug("Uploader", "Unknown backend for %s, deleting event batch for it...", transportContext);
            // A fatal error makes UploadResultHandler record the batch as successful instead of
            // retrying it, and it records no next call time, since that happens only for OK.
            response = BackendResponse.fatalError();
        } else {
            ArrayList eventsList = new ArrayList<>();
            // The batch is iterated a second time here, after the hasNext() check, so the returned
            // Iterable must support repeated iteration.
            for (PersistedEvent event : events) {
                eventsList.add(event.getEvent());
            }
            byte[] data = transportContext.getExtras();
            BackendRequest backendRequest = new BackendRequest(eventsList, data, null);
            response = backend.send(backendRequest);
        }
        synchronizer.runCriticalSection(
                new UploadResultHandler(
                        this,
                        response,
                        events,
                        transportContext,
                        attemptNumber));
    }

}
