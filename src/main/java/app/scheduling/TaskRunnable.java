/*
 * Wraps one of several unrelated deferred actions in a single Runnable. The constructor chosen
 * fixes kind and stores the target, and run() casts the target back to that type and performs the
 * matching action once. The actions include running a work section under a guard, failing an RPC
 * with a timeout, firing a listener, enabling a listener registry, cleaning up storage, warning
 * about a slow service intent, and writing a string list to shared preferences.
 */
package app.scheduling;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.common.ConnectionStatus;
import app.connection.ConnectionCallbacks;
import app.connection.ConnectionTask;
import app.iid.ServiceBinder;
import app.jobs.PendingJob;
import app.listeners.ListenerRegistry;
import app.rpc.RpcClient;
import app.splitcompat.SplitCompatRunner;
import app.splitinstall.ListenerRegistries;
import app.storage.PreferenceQueue;
import app.tasks.ListenerHolder;
import app.tasks.TaskSource;
import app.work.WorkSection;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class TaskRunnable implements Runnable {
    // Selects which action run() performs on the target.
    public final int kind;
    /**
     * Its real type is fixed by the constructor that set kind; run() casts it back without a
     * check.
     */
    public final Object target;

    public TaskRunnable(WorkInitializer firebaseMessaging) {
        kind = 0;
        target = firebaseMessaging;
    }

    public TaskRunnable(TaskSource installationTokenResult) {
        kind = 1;
        target = installationTokenResult;
    }

    public TaskRunnable(ConnectionTask googleApiManager) {
        kind = 3;
        target = googleApiManager;
    }

    public TaskRunnable(PendingJob uploadQueue) {
        kind = 4;
        target = uploadQueue;
    }

    public TaskRunnable(ListenerHolder workerHandler) {
        kind = 5;
        target = workerHandler;
    }

    public TaskRunnable(com.google.android.play.core.assetpacks.c_2 splitInstallManager) {
        kind = 6;
        target = splitInstallManager;
    }

    public TaskRunnable(Context context) {
        kind = 7;
        target = context;
    }

    public TaskRunnable(SplitCompatRunner splitCompat) {
        kind = 8;
        target = splitCompat;
    }

    public TaskRunnable(ServiceBinder.IntentRequest firebaseIdPendingIntent) {
        kind = 9;
        target = firebaseIdPendingIntent;
    }

    public TaskRunnable(com.google.firebase.installations.a_2 fisWorker) {
        kind = 10;
        target = fisWorker;
    }

    public TaskRunnable(FirebaseMessaging.a_2 startSyncHandles) {
        kind = 11;
        target = startSyncHandles;
    }

    public TaskRunnable(PreferenceQueue synchronizedStorageContainer) {
        kind = 12;
        target = synchronizedStorageContainer;
    }


    @Override
    public void run() {
        switch (kind) {
            case 0: {
                WorkInitializer topicHandler = (WorkInitializer) target;
                topicHandler.guard.runCriticalSection(new WorkSection(topicHandler));
                break;
            }
            case 1: {
                TaskSource rpc = (TaskSource) target;
                int requestSequence = RpcClient.sequence;

                // The warning is logged only when trySetError returns true; otherwise nothing is
                // logged.
                if (rpc.trySetError(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                }
                break;
            }
            case 3: {
                ConnectionTask googleApiManager = (ConnectionTask) target;
                ConnectionCallbacks callbacks = googleApiManager.callbacks;
                ((com.google.android.gms.common.api.internal.b_2.c_2) callbacks).b(new ConnectionStatus(4));
                break;
            }
            case 4: {
                PendingJob uploadQueueHandler = (PendingJob) target;
                uploadQueueHandler.runNow();
                break;
            }
            case 5: {
                ListenerHolder workerHandler = (ListenerHolder) target;
                // Checking and firing under the same lock means the listener seen as non-null is
                // the one fired; with no listener, nothing happens.
                synchronized (workerHandler.lock) {
                    if (workerHandler.listener != null) {
                        workerHandler.listener.fire();
                    }
                }
                break;
            }
            case 6: {
                com.google.android.play.core.assetpacks.c_2 splitManager = (com.google.android.play.core.assetpacks.c_2) target;
                splitManager.r();
                break;
            }
            case 7: {
                Context context = (Context) target;
                ListenerRegistry splitCompat = ListenerRegistries.forContext(context);

                synchronized (splitCompat) {
                    // Both changes are made while holding the registry's monitor, so code that
                    // also synchronizes on it sees them together.
                    splitCompat.enabled = true;
                    splitCompat.updateRegistration();
                }
                break;
            }
            case 8: {
                SplitCompatRunner cleanupHandler = (SplitCompatRunner) target;

                try {
                    // Any exception from cleanup is logged and swallowed, so run() does not throw
                    // on that account.
                    cleanupHandler.storage.cleanup();
                } catch (Exception e) {
                    Log.e("SplitCompat", "Failed to cleanup splitcompat storage", e);
                }
                break;
            }
            case 9: {
                ServiceBinder.IntentRequest serviceIntents = (ServiceBinder.IntentRequest) target;
                String action = serviceIntents.intent.getAction();
                int actionLength = String.valueOf(action).length();
                // The capacity 61 equals the 41 characters of the prefix plus the 20 of the
                // suffix. A null action is written as "null", which adds 4 more.
                String message = new StringBuilder(actionLength + 61).append("Service took too long to process intent: ").append(action).append(" App may get closed.").toString();
                Log.w("FirebaseInstanceId", message);
                // finish() is called only after the warning has been logged.
                serviceIntents.finish();
                break;
            }
            case 10: {
                com.google.firebase.installations.a_2 fisWorker = (com.google.firebase.installations.a_2) target;
                Object lock = com.google.firebase.installations.a_2.m;
                fisWorker.d(false);
                break;
            }
            case 11: {
                FirebaseMessaging.a_2 firebaseMessagingService = (FirebaseMessaging.a_2) target;
                firebaseMessagingService.this$0.b.k();
                break;
            }
            case 12: {
                PreferenceQueue synchronizedStorage = (PreferenceQueue) target;
                // Holds the items lock while joining the entries and writing them. Each entry is
                // followed by the separator, so items a and b with separator "," are stored as
                // "a,b,"; commit() writes synchronously.
                synchronized (synchronizedStorage.items) {
                     SharedPreferences.Editor editor = synchronizedStorage.preferences.edit();
                    String key = synchronizedStorage.key;
                    StringBuilder valueBuilder = new StringBuilder();
                    for (String entry : synchronizedStorage.items) {
                        valueBuilder.append(entry).append(synchronizedStorage.separator);
                    }
                    editor.putString(key, valueBuilder.toString()).commit();
                }
                break;
            }
        }
    }

}
