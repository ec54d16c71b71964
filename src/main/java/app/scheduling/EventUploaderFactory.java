/*
 * Builds an EventUploader from seven injected providers, one for each constructor argument of the
 * uploader.
 */
package app.scheduling;

import android.content.Context;

import app.inject.Provider;
import app.persistence.EventStore;
import app.synchronization.SynchronizationGuard;
import app.time.Clock;
import app.transport.BackendRegistry;

import java.util.concurrent.Executor;

public final class EventUploaderFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<BackendRegistry> backendRegistryProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<RetryScheduler> schedulerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> synchronizerProvider;
    public final Provider<Clock> clockProvider;

    public EventUploaderFactory(
            Provider<Context> contextProvider,
            Provider<BackendRegistry> backendRegistryProvider,
            Provider<EventStore> eventStoreProvider,
            Provider<RetryScheduler> schedulerProvider,
            Provider<Executor> executorProvider,
            Provider<SynchronizationGuard> synchronizerProvider,
            Provider<Clock> clockProvider) {
        this.contextProvider = contextProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.synchronizerProvider = synchronizerProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        return new EventUploader(
                contextProvider.get(),
                backendRegistryProvider.get(),
                eventStoreProvider.get(),
                schedulerProvider.get(),
                executorProvider.get(),
                synchronizerProvider.get(),
                clockProvider.get());
    }

}
