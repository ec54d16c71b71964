package tasks;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import instanceid.FirebaseIds;

import java.util.concurrent.ExecutionException;

/**
 * Gets the device's Firebase ids: the installation id and the FCM token, as one task.
 */
public class FirebaseIdFactory {
    // The app's Firebase project, set in code (no google-services file ships with the app); the values are
    // placeholders in the form Firebase checks.
    public static final FirebaseOptions OPTIONS = new FirebaseOptions.Builder()
            .setApplicationId("1:100000000000:android:0000000000000000")
            .setApiKey("AIzaSy000000000000000000000000000000000")
            .setProjectId("job-app-push")
            .setGcmSenderId("100000000000")
            .build();

    public static FirebaseIdFactory getInstance() {
        return new FirebaseIdFactory();
    }

    /**
     * Initialises the default Firebase app with OPTIONS unless it already exists.
     */
    public static void initializeApp(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, OPTIONS);
        }
    }

    /**
     * Fails when either id can't be had.
     */
    public Task<FirebaseIds> getInstanceId() {
        Task<String> instanceId = FirebaseInstallations.getInstance().getId();
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        return Tasks.whenAll(instanceId, token).onSuccessTask(Runnable::run,
                done -> Tasks.forResult(new FirebaseIds(instanceId.getResult(), token.getResult())));
    }

    /**
     * Blocks until the task has finished.
     */
    public static FirebaseIds create(Task<FirebaseIds> task) throws ExecutionException, InterruptedException {
        return Tasks.await(task);
    }
}
