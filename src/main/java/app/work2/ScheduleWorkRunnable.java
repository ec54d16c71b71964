/*
 * Wraps a WorkSpec and, when run, logs its id under DelayedWorkTracker's tag and passes the spec
 * to that tracker's scheduler. The scheduling step can therefore be run later, wherever a Runnable
 * is accepted.
 */
package app.work2;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

public class ScheduleWorkRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;

    public ScheduleWorkRunnable(DelayedWorkTracker tracker, WorkSpec workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public void run() {
        Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
        tracker.scheduler.schedule(workSpec);
    }
}
