/*
 * Exposes the push SDK through static methods on a shared instance, whose context, listeners and
 * flags must be set before any of them run. Nothing is registered, subscribed or enqueued while
 * sdkAccepted is false. registerToken gets a push token from Firebase or HMS depending on the
 * device type. registerParticipant and participantUpdateReceiver hand the server call to
 * WorkManager jobs whose input is the project key, API key and server URL from stored settings,
 * run only with a network connection. errorReceiver turns the error broadcast sent by
 * AMaxRetryWorker into a NotificationError for the error listener.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.push.HmsMessaging;

import push.notification.SharedPrefHelper;
import push.notification.TokenCallback;

import tasks.FirebaseIdFactory;

import timber.log.Timber;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BRZPushNotificationService {
    /**
     * The default topics
     */
    public enum DefaultTopics {
        /**
         * subscribeDefaultTopics uses the constant names unchanged as topic names, so renaming a
         * constant changes the topic the device subscribes to.
         */
        PARTICIPANTS_ALL, PARTICIPANTS_ANDROID
    }

    /**
     * The push service type of the device
     */
    public enum DeviceType {
        /**
         * ANDROID routes tokens and topics through Firebase and HUAWEI through HMS;
         * DeviceTypeHelper picks the value from the context.
         */
        ANDROID, HUAWEI
    }

    /**
     *
     *  Whether topics should be enabled or not.
     *
     */
    public Boolean topicsEnabled = false;

    /**
     *
     *  Whether SDKAccepted should be enabled or not.
     *
     */
    public Boolean sdkAccepted = false;

    // The one and only instance of the class
    public static BRZPushNotificationService instance;

    // The context
    public Context context;

    /**
     * The registration listener
     */
    public RegistrationListener registrationListener;

    /**
     * The notification action listener, to receive notification actions
     */
    public NotificationActionListener notificationActionListener;

    /**
     * The error listener, to receive error events
     */
    public ErrorListener errorListener;

    /**
     * The event listener
     */
    public EventListener eventListener;

    public SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    public interface RegistrationListener {
    }

    public interface NotificationActionListener {
    }

    public interface ErrorListener {
        void onNotificationError(NotificationError error);
    }

    public interface EventListener {

    }


    /**
     * When the flag is false it also calls logError, so an error listener gets a NotificationError
     * each time a gated call is refused.
     */
    public static boolean isSdkAccepted() {
        if (getInstance().sdkAccepted) {
            return getInstance().sdkAccepted;
        } else {
            logError("You have to accept the SDK in init file.");
            return getInstance().sdkAccepted;
        }
    }

    /**
     * Logs and returns null while no instance is set; logError cannot reach an error listener
     * then, because it needs the instance.
     */
    public static BRZPushNotificationService getInstance() {
        if (instance == null) {
            String msg = "Initialise BRZPushNotificationService first";
            logError(msg);

            return null;
        }

        return instance;
    }

    /**
     * Sets the in-memory flag and stores it as "pnsAllowed" in the "brz-pns-plugin" preferences;
     * apply writes to disk in the background.
     */
    public static void setPnsAllowed(Boolean isPnsAllowed) {
        getInstance().sdkAccepted = isPnsAllowed;

        boolean allowed = isPnsAllowed;
        SharedPreferences.Editor editor = getInstance().context.getSharedPreferences("brz-pns-plugin", 0).edit();
        editor.putBoolean("pnsAllowed", allowed);
        editor.apply();
        Log.d("PNS_SharedPrefHelper",
                String.format("stored - value: %s for key: %s", Boolean.valueOf(allowed), "pnsAllowed"));
    }

    /**
     * Register the Participant
     */
    public static void registerParticipant() {
        // If the cached token or instance id is empty, registerToken(false) starts fetching one
        // without subscribing topics. The worker is enqueued right after that and does not wait
        // for the fetch to finish.
        if (isSdkAccepted()) {
            String token = SharedPrefHelper.readValue("firebase-id", "", getInstance().context);
            String instanceId = SharedPrefHelper.readValue("firebase-instance-id", "", getInstance().context);

            if (token.isEmpty() || instanceId.isEmpty()) {
                getInstance().registerToken(false);
            }

            WorkManager workManager = WorkManager.getInstance(getInstance().context);

            // Create worker
            BRZPushNotificationService service = BRZPushNotificationService.getInstance();

            Data.Builder workerData = service.buildWorkerData();
            OneTimeWorkRequest.Builder oneTimeWorkRequestBuilder = new OneTimeWorkRequest.Builder(RegisterParticipantWorker.class);
            oneTimeWorkRequestBuilder.setInputData(workerData.build());

            // With exponential backoff WorkManager waits about 10 s, then 20 s, then 40 s between
            // retries, up to its own upper limit.
            OneTimeWorkRequest.Builder param = oneTimeWorkRequestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS);
            param.setConstraints(service.buildConstraints());
            OneTimeWorkRequest mRequest = param.build();

            // Start registration
            workManager.enqueue(mRequest);
        }
    }

    public static void subscribeDefaultTopics() {
        // Only runs when topicsEnabled is set, and the SDK check comes after it, so a refused SDK
        // is only logged when topics are enabled.
        if (getInstance().topicsEnabled) {
            Stream<DefaultTopics> stream = Stream.of(DefaultTopics.values());
            // Gives ["PARTICIPANTS_ALL", "PARTICIPANTS_ANDROID"] in declaration order.
            List<String> topics = Arrays.asList(stream.map(DefaultTopics::name).toArray(String[]::new));

            if (isSdkAccepted()) {
                for (int i = 0; i < topics.size(); i++) {
                    getInstance().subscribeTopic(topics.get(i));
                }
            }
        }
    }

    /**
     * A null message is replaced by a fixed text both in the log and in the NotificationError. The
     * listener is called only when both the instance and its errorListener are set.
     */
    public static void logError(String errorString) {
        if (errorString != null) {
            Log.e("PNS_NotificationServ", errorString);
        } else {
            Log.e("PNS_NotificationServ", "BRZPushNotificationService not initialized.");
        }

        if (instance != null && instance.errorListener != null) {
            ((ErrorListener) instance.errorListener).onNotificationError(new NotificationError(errorString == null ? "BRZPushNotificationService not initialised" : errorString, (JSONObject) null));
        }
    }


    /**
     * Constraints for the workers: a connected network is required
     */
    public final Constraints buildConstraints() {
        // Both the registration and the update worker use this constraint, so neither runs until a
        // network is connected.
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        return constraintsBuilder.build();
    }

    /**
     * Set up builder for worker
     */
    public final Data.Builder buildWorkerData() {
        // Each setting is read with a null default, so a missing setting reaches the worker as
        // null under its key.
        Data.Builder builder = new Data.Builder();

        String value;

        value = SharedPrefHelper.readValue("project-key", null, context);
        builder.putString("project-key", value);

        value = SharedPrefHelper.readValue("apikey", null, context);
        builder.putString("apikey", value);

        value = SharedPrefHelper.readValue("server-url", null, context);
        builder.putString("server-url", value);

        return builder;
    }

    /**
     * Get token for respective OS
     *
     * @param isAutomaticInit whether the default topics are subscribed once a token is present
     */
    public final void registerToken(Boolean isAutomaticInit) {
        // Register push token

        switch (DeviceTypeHelper.getDeviceType(context)) {
            // The Firebase token is fetched only when either cached value is empty; TokenCallback
            // receives isAutomaticInit so it can decide on topic subscription after the fetch.
            case ANDROID:
                String token = SharedPrefHelper.readValue("firebase-id", "", context);
                String instanceId = SharedPrefHelper.readValue("firebase-instance-id", "", context);

                if (token.isEmpty() || instanceId.isEmpty()) {
                    FirebaseIdFactory.initializeApp(context);

                    FirebaseIdFactory.getInstance()
                            .getInstanceId()
                            .addOnCompleteListener(new TokenCallback(this, isAutomaticInit));
                } else {
                    // A token is already cached, so topics are subscribed right away when this is
                    // an automatic init.
                    if (isAutomaticInit) {
                        subscribeDefaultTopics();
                    }
                }

                break;

            // The HMS path has no cache check and starts HmsInitTask every time.
            case HUAWEI:
                // Hms init
                new HmsInitTask(this, isAutomaticInit).execute(new Void[0]);

                break;
        }
    }


    /**
     * Subscribes a given topic
     *
     * @param topic the topic to subscribe
     */
    public final void subscribeTopic(String topic) {
        // The Firebase subscription is not awaited. On the HMS path, an exception thrown while
        // subscribing is reported through logError instead of propagating.
        if (DeviceTypeHelper.getDeviceType(getInstance().context) == DeviceType.ANDROID) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            try {
                HmsMessaging.getInstance(getInstance().context)
                        .subscribe(topic)
                        .addOnCompleteListener(new com.huawei.hmf.tasks.OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(com.huawei.hmf.tasks.Task<Void> task) {
                                // The result is not evaluated
                            }
                        });
            } catch (Exception e) {
                logError("subscribe failed: exception=" + e.getMessage());
            }

            HmsMessaging.getInstance(getInstance().context).subscribe(topic);
        }
    }


    /**
     * Notification received listener
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The extra holds the JSON string that FirebasePushMessagingService stores under
                // MESSAGE_EXTRA.
                if (intent.getStringExtra(FirebasePushMessagingService.MESSAGE_EXTRA) != null) {
                    String messageExtra = intent.getStringExtra(FirebasePushMessagingService.MESSAGE_EXTRA);

                    JSONObject notiEventObject = new JSONObject(messageExtra);

                    // The wasTapped flag indicates whether the user tapped the notification or not
                    notiEventObject.put("wasTapped", false);
                    // wasTapped is false because this path handles receipt, not a tap.
                    // backgroundReceived is true when no instance existed at receipt.
                    notiEventObject.put("backgroundReceived", instance == null);

                    if (instance != null && instance.notificationActionListener != null) {
                        // Log the notification action
                        Timber.d("handleNotificationAction: %s", new Object[]{notiEventObject});
                    }
                }
            } catch (JSONException e) {
                logError("can not parse the notification");
            }
        }
    };

    /**
     * Participant update listener
     */
    public BroadcastReceiver participantUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BRZPushNotificationService service = BRZPushNotificationService.this;

            // The update is enqueued only when the SDK is accepted and a non-empty participantId
            // is stored; otherwise the broadcast is ignored. The null check on sdkAccepted comes
            // before its value is unboxed.
            if (getInstance().sdkAccepted != null && getInstance().sdkAccepted
                    && SharedPrefHelper.readValue("participantId", null, service.context) != null
                    && !SharedPrefHelper.readValue("participantId", null, service.context).isEmpty()) {

                // Set up worker data
                Data.Builder dataBuilder = service.buildWorkerData();
                // The latest token goes under "firebaseToken" alongside the three settings keys
                // from buildWorkerData.
                String pushToken = SharedPrefHelper.readValue("firebase-id", null, service.context);

                dataBuilder.putString("firebaseToken", pushToken);

                // Create worker
                OneTimeWorkRequest.Builder oneTimeWorkRequestBuilder = new OneTimeWorkRequest.Builder(UpdateParticipantWorker.class);
                oneTimeWorkRequestBuilder.setInputData(dataBuilder.build());
                // Update retries start at 3 s, shorter than the 10 s used for registration.
                OneTimeWorkRequest.Builder param = oneTimeWorkRequestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 3000, TimeUnit.MILLISECONDS);

                // Set constraints
                param.setConstraints(service.buildConstraints());
                OneTimeWorkRequest mRequest = param.build();
                WorkManager.getInstance(BRZPushNotificationService.getInstance().context).enqueue(mRequest);
            }
        }
    };

    /**
     * Error listener
     */
    public BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String methodName = intent.getStringExtra("methodName");
            // These keys match what AMaxRetryWorker.createResult puts in the bundle, where an
            // ExecutionException has already been replaced by its cause.
            HashMap<String, Object> params = (HashMap<String, Object>) intent.getSerializableExtra("params");
            Throwable exception = (Throwable) intent.getSerializableExtra("throwable");

            JSONObject errorObject = new JSONObject();
            try {
                // Class.toString gives the text "class " followed by the class name, so an
                // IOException yields "class java.io.IOException".
                errorObject.put("errorType", exception.getClass().toString());
                errorObject.put("message", exception.getLocalizedMessage());
                errorObject.put("method", methodName);

                JSONArray paramsArray = new JSONArray();
                // Each parameter becomes {"name": key, "value": value}; HashMap iteration gives no
                // fixed order.
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    JSONObject record = new JSONObject();
                    record.put("name", param.getKey());
                    record.put("value", param.getValue());

                    paramsArray.put(record);
                }

                errorObject.put("params", paramsArray);

                // The listener gets the exception's localized message as text and the assembled
                // object with type, method and params as detail.
                if (BRZPushNotificationService.getInstance().errorListener != null) {
                    ((ErrorListener) BRZPushNotificationService.getInstance().errorListener)
                            .onNotificationError(new NotificationError(exception.getLocalizedMessage(), errorObject));
                }
            } catch (JSONException e) {
                // A JSON failure drops the assembled object; logError then sends only this generic
                // text to the error listener.
                logError("Error obtaining error code");
            }
        }
    };
}
