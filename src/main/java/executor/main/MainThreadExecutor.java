package executor.main;

import android.os.Handler;
import android.os.Looper;

import app.work.foreground.ForegroundExecutor;

import java.util.concurrent.Executor;

/**
 * Holds an executor that runs its tasks on the main thread through a {@link Handler},
 * and a wrapper around the executor passed in.
 */
public class MainThreadExecutor implements MainExecutor {

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Tasks are always queued on the main looper and run later. They never run inline, even when
     * execute is called from the main thread.
     */
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    public final ForegroundExecutor delegate;

    public MainThreadExecutor(Executor executor) {
        // The passed executor is only reachable through delegate. The executor field above does
        // not use it.
        this.delegate = new ForegroundExecutor(executor);
    }

}
