/*
 * Runs the push plugin's participant registration, unregistration and token update end to end
 * against a PushServer started for each test. setUp stores the keys, the server URL and the two
 * Firebase ids in SharedPrefHelper, and installs a BRZPushNotificationService as the static
 * instance. Each test then enqueues or triggers WorkManager work and drives it with run until it
 * finishes. Results are checked both in the server's participants map and in what is left in
 * shared preferences. tearDown stops the server and removes the system property and the
 * AndroidKeyStore provider, so they do not carry over into other tests.
 */
package at.gv.brz.mpns.app.plugin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.security.Security;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import push.AndroidKeyStoreStandIn;
import push.PushServer;
import push.notification.PushServerSetting;
import push.notification.SharedPrefHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRegistrationTest {
    private PushServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The provider is added to the JVM-wide JCA list, which is why tearDown has to remove it
        // again.
        Security.addProvider(new AndroidKeyStoreStandIn());
        // These two strings are the same values stored under project-key and apikey below.
        server = PushServer.start("api-key", "project-key");
        context = RuntimeEnvironment.getApplication();
        // workers run on a background thread, as on a device
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);

        // set up as AmsApplication.onCreate does, with the push server's URL setting pointed at the stand-in
        System.setProperty(PushServerSetting.NAME, server.url());
        // Setting the static instance by hand takes the place of the application's startup, so
        // getInstance in the tests returns this object with its context set.
        BRZPushNotificationService service = new BRZPushNotificationService();
        BRZPushNotificationService.instance = service;
        service.context = context;
        SharedPrefHelper.storeValue("project-key", "project-key", context);
        SharedPrefHelper.storeValue("apikey", "api-key", context);
        // The URL is stored after the system property has been set, so PushServerSetting.read
        // picks up the server's address.
        SharedPrefHelper.storeValue("server-url", PushServerSetting.read(context), context);
        // the ids that TokenCallback stores once Firebase has answered
        SharedPrefHelper.storeValue("firebase-id", "fcm-token", context);
        SharedPrefHelper.storeValue("firebase-instance-id", "installation-id", context);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(PushServerSetting.NAME);
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void tokenIsRegisteredAtThePushServerAndTheParticipantIdKept() throws Exception {
        // register returns the work's final state, so SUCCEEDED means the registration worker
        // ended without failure within run's wait.
        assertEquals(WorkInfo.State.SUCCEEDED, register());

        // If the worker stored no participantId, the default null is returned, the lookup below
        // finds no registration, and the test fails there.
        String participantId = SharedPrefHelper.readValue("participantId", null, context);
        JSONObject registration = server.participants.get(participantId);
        assertEquals("fcm-token", registration.getString("serviceId"));
        assertEquals("installation-id", registration.getString("serviceInstanceId"));
        assertEquals("ANDROID", registration.getString("os"));
    }

    @Test
    public void unregistrationRemovesTheParticipantAndForgetsTheIds() throws Exception {
        // Its state is not checked here; the assertions below fail if registration left no
        // participantId.
        register();
        String participantId = SharedPrefHelper.readValue("participantId", null, context);

        // as MainActivityCallback.run does once notifications are turned off
        BRZPushNotificationService service = BRZPushNotificationService.getInstance();
        // The builder starts from the service's own worker data, and the two entries below are
        // added on top of it.
        Data.Builder data = service.buildWorkerData();
        data.putBoolean("deleteFirebaseId", true);
        data.putString("participantId", participantId);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UnregisterParticipantWorker.class)
                .setInputData(data.build()).setConstraints(service.buildConstraints()).build();
        // getResult().get() blocks until WorkManager has accepted the request, so run can look up
        // its id straight afterwards.
        WorkManager.getInstance(context).enqueue(request).getResult().get();

        // run marks the constraints from buildConstraints as met; the test driver holds the work
        // back until then.
        assertEquals(WorkInfo.State.SUCCEEDED, run(request.getId()));
        assertFalse(server.participants.containsKey(participantId));
        assertNull(SharedPrefHelper.readValue("participantId", null, context));
        // Only firebase-id is checked here; firebase-instance-id is not asserted.
        assertNull(SharedPrefHelper.readValue("firebase-id", null, context));
    }

    @Test
    public void refreshedTokenReachesThePushServer() throws Exception {
        register();
        String participantId = SharedPrefHelper.readValue("participantId", null, context);
        // the receiver that AmsApplication.onCreate registers for new tokens
        LocalBroadcastManager.getInstance(context).registerReceiver(BRZPushNotificationService.getInstance().participantUpdateReceiver,
                new IntentFilter("at.gv.oegvat.mpns.app.plugin.android.NEW_TOKEN"));

        Robolectric.buildService(FirebasePushMessagingService.class).create().get().onNewToken("fcm-token-2");
        // LocalBroadcastManager delivers on the main looper, so idling it runs the receiver before
        // the tagged work is looked up below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WorkInfo.State.SUCCEEDED, run(WorkManager.getInstance(context)
                .getWorkInfosByTag(UpdateParticipantWorker.class.getName()).get().get(0).getId()));
        assertEquals("fcm-token-2", server.participants.get(participantId).getString("serviceId"));
    }

    /** Registers as MainActivityBase.onResume does when notifications are on and no push token is kept. */
    private WorkInfo.State register() throws Exception {
        // Notifications are allowed first so that registerParticipant goes on to enqueue the work,
        // which is then found by the worker's class name used as its tag.
        BRZPushNotificationService.setPnsAllowed(Boolean.TRUE);
        BRZPushNotificationService.registerParticipant();
        return run(WorkManager.getInstance(context)
                .getWorkInfosByTag(RegisterParticipantWorker.class.getName()).get().get(0).getId());
    }

    /** Runs the work on the worker thread, with the main thread's callbacks let through, until it ends. */
    private WorkInfo.State run(UUID id) throws Exception {
        // The test driver keeps constrained work from running until told to; once every constraint
        // is marked met, the work starts on the single-thread executor from setUp.
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(id);
        WorkInfo.State state = WorkManager.getInstance(context).getWorkInfoById(id).get().getState();
        // Polls at most 100 times at 100 ms each, about 10 seconds. Each round idles the main
        // looper so callbacks the worker posts there can run. If the work has not finished by
        // then, its last state, such as RUNNING, is returned and the caller's assertion fails.
        for (int i = 0; i < 100 && !state.isFinished(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            state = WorkManager.getInstance(context).getWorkInfoById(id).get().getState();
        }
        return state;
    }
}
