package at.gv.brz.mpns.app.plugin.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.security.Security;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        Security.addProvider(new AndroidKeyStoreStandIn());
        server = PushServer.start("api-key", "project-key");
        context = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());

        // set up as AmsApplication.onCreate does, with the push server's URL setting pointed at the stand-in
        System.setProperty(PushServerSetting.NAME, server.url());
        BRZPushNotificationService service = new BRZPushNotificationService();
        BRZPushNotificationService.instance = service;
        service.context = context;
        SharedPrefHelper.storeValue("project-key", "project-key", context);
        SharedPrefHelper.storeValue("apikey", "api-key", context);
        SharedPrefHelper.storeValue("server-url", PushServerSetting.read(context), context);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(PushServerSetting.NAME);
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void tokenIsRegisteredAtThePushServerAndTheParticipantIdKept() throws Exception {
        // the ids that TokenCallback stores once Firebase has answered
        SharedPrefHelper.storeValue("firebase-id", "fcm-token", context);
        SharedPrefHelper.storeValue("firebase-instance-id", "installation-id", context);

        // as MainActivityBase.onResume does when notifications are on and no push token is kept
        BRZPushNotificationService.setPnsAllowed(Boolean.TRUE);
        BRZPushNotificationService.registerParticipant();
        WorkInfo work = WorkManager.getInstance(context)
                .getWorkInfosByTag(RegisterParticipantWorker.class.getName()).get().get(0);
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(work.getId());

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(work.getId()).get().getState());
        String participantId = SharedPrefHelper.readValue("participantId", null, context);
        JSONObject registration = server.participants.get(participantId);
        assertEquals("fcm-token", registration.getString("serviceId"));
        assertEquals("installation-id", registration.getString("serviceInstanceId"));
        assertEquals("ANDROID", registration.getString("os"));
    }
}
