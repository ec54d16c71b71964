/*
 * Implements ProgressUpdater with a constructor that accepts a WorkDatabase and a TaskExecutor but
 * keeps neither. The static block calls Logger.withTag once at class load.
 */
package app.work.foreground;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import app.work.Logger;
import app.work.ProgressUpdater;
import executor.main.TaskExecutor;

public class WorkProgressUpdater implements ProgressUpdater {

    static {
        Logger.withTag("WorkProgressUpdater");
    }

    public WorkProgressUpdater(
            @NonNull WorkDatabase workDatabase,
            @NonNull TaskExecutor taskExecutor) {
    }
}
