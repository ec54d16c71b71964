/*
 * Drives FirebasePushMessagingService under Robolectric by handing it a data-only RemoteMessage
 * and reading back what it posted through the shadow NotificationManager. The first test checks
 * the shown title and text. It also checks that both the tap intent and the first action button's
 * intent carry the whole message as JSON under MESSAGE_EXTRA, with the fields nested under
 * notification.payload and the extra keys under additionalData. The second test checks that a
 * message with an empty title and no body posts nothing.
 */
package at.gv.brz.mpns.app.plugin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebasePushMessagingServiceTest {
    @Test
    public void messageIsShownAndItsTapOpensTheAppWithTheMessage() throws Exception {
        // create() runs the service's onCreate, so the service is set up as it would be on a
        // device before the message arrives.
        FirebasePushMessagingService service = Robolectric.buildService(FirebasePushMessagingService.class).create().get();
        // The fields go in as data entries, not as a notification block, so the service itself has
        // to build the visible notification from them.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Neue Jobs")
                .addData("body", "3 neue Angebote")
                .addData("daltetraId", "7")
                .addData("actions", "{\"open\":\"Ansehen\"}")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) needs at least one posted notification; with none it throws instead of failing an
        // assertion.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Neue Jobs", shadowOf(notification).getContentTitle());
        assertEquals("3 neue Angebote", shadowOf(notification).getContentText());

        // getSavedIntent gives the Intent the PendingIntent was built from, so its target class
        // and extras can be checked without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.telbevex.ui.BaseFlavorActivity", tap.getComponent().getClassName());
        assertEquals("CLICK", tap.getStringExtra("action"));
        JSONObject message = new JSONObject(tap.getStringExtra(FirebasePushMessagingService.MESSAGE_EXTRA));
        JSONObject payload = message.getJSONObject("notification").getJSONObject("payload");
        assertEquals("Neue Jobs", payload.getString("title"));
        // Only the presence of daltetraId under additionalData is checked, not its value.
        assertTrue(payload.getJSONObject("additionalData").has("daltetraId"));

        // The action button's intent carries the whole message too.
        Intent action = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        JSONObject actionPayload = new JSONObject(action.getStringExtra(FirebasePushMessagingService.MESSAGE_EXTRA))
                .getJSONObject("notification").getJSONObject("payload");
        assertEquals("Neue Jobs", actionPayload.getString("title"));
        assertEquals("3 neue Angebote", actionPayload.getString("body"));
    }

    @Test
    public void messageWithEmptyTitleAndNoBodyShowsNoNotification() {
        FirebasePushMessagingService service = Robolectric.buildService(FirebasePushMessagingService.class).create().get();
        // Only a title key with an empty value is given; there is no body entry at all.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
