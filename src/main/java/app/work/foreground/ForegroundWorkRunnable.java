/*
 * Runnable that moves a work item into the foreground and reports the outcome through the given
 * future. Unless the future is already cancelled, it looks up the work's state by id and rejects a
 * missing state or one for which b() holds. It then asks the processor to start foreground
 * handling for the id and starts a service with an intent built from the context, id and
 * foreground info. Normal completion passes null to the future's j, and any Throwable along the
 * way goes to k instead.
 */
package app.work.foreground;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;

import app.work.ForegroundInfo;
import db.worktag.WorkSpecDaoImpl;
import workimpl.Processor;

import java.util.UUID;

public class ForegroundWorkRunnable implements Runnable {
    public final Context context;
    public final androidx.work.impl.utils.futures.c_2 future;
    public final WorkForegroundUpdater foregroundUpdater;
    public final ForegroundInfo foregroundInfo;
    public final UUID workSpecId;

    public ForegroundWorkRunnable(WorkForegroundUpdater foregroundUpdater,
                                  androidx.work.impl.utils.futures.c_2 future,
                                  UUID workSpecId,
                                  ForegroundInfo foregroundInfo,
                                  Context context) {
        this.foregroundUpdater = foregroundUpdater;
        this.future = future;
        this.workSpecId = workSpecId;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Skip the promotion once the future has been cancelled.
            if (!(future.e instanceof androidx.work.impl.utils.futures.b_2.c_2)) {
                String id = workSpecId.toString();
                WorkInfo.State state = ((WorkSpecDaoImpl) foregroundUpdater.workSpecDao).getState(id);
                // A null state covers an id the DAO returns no state for. Both this case and b()
                // throw, and the catch below routes the exception to the future rather than
                // letting it escape run.
                if (state == null || state.b()) {
                    throw new IllegalStateException(
                            "Calls to setForegroundAsync() must complete before a "
                                    + "ListenableWorker signals completion of work by "
                                    + "returning an instance of Result.");

                }
                // Promote to a foreground service.
                ((Processor) foregroundUpdater.foregroundProcessor).startForeground(id, foregroundInfo);
                Intent intent = androidx.work.impl.foreground.a_2.b(context, id,
                        foregroundInfo);
                context.startService(intent);
            }
            // Also reached when the future is already cancelled, in which case no state lookup or
            // service start takes place.
            future.j(null);

        } catch (Throwable throwable) {
            future.k(throwable);

        }

    }
}
