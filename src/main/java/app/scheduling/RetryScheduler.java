package app.scheduling;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Attempt numbers start at 1 after a non-transient result and grow by one with each transient
 * failure.
 */
public interface RetryScheduler {
    /**
     * Schedules an upload for the given context as the given attempt.
     */
    void schedule(TransportContext transportContext, int attemptNumber);

}
