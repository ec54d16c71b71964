/*
 * Holds a WorkManager Scheduler, a Clock and a map of pending Runnables keyed by string.
 * ScheduleWorkRunnable reads the scheduler and the shared log tag defined here.
 */
package app.work2;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.impl.Scheduler;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final Scheduler scheduler;
    public final Clock clock;
    public final Map<String, Runnable> pendingRunnables;
    public DelayedWorkTracker(Scheduler scheduler, Clock clock) {
        this.scheduler = scheduler;
        this.clock = clock;
        pendingRunnables = new HashMap<>();
    }
}
