/*
 * Holds what ForegroundWorkRunnable reads to move work to the foreground: the ForegroundProcessor,
 * the WorkSpecDao taken from the WorkDatabase, and a TaskExecutor.
 */
package app.work.foreground;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import app.work.ForegroundUpdater;
import app.work.Logger;
import db.worktag.WorkSpecDao;
import executor.main.TaskExecutor;
import foreground.ForegroundProcessor;

/**
 * An implementation of {@link ForegroundUpdater}.
 */
public class WorkForegroundUpdater implements ForegroundUpdater {

    static {
        Logger.withTag("WMFgUpdater");
    }

    public final ForegroundProcessor foregroundProcessor;
    public final WorkSpecDao workSpecDao;
    public final TaskExecutor taskExecutor;

    public WorkForegroundUpdater(
            @NonNull WorkDatabase workDatabase,
            @NonNull ForegroundProcessor foregroundProcessor,
            @NonNull TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The DAO is fetched once via q() at construction and then reused for each state lookup
        // made through this updater.
        this.workSpecDao = workDatabase.q();
    }

}
