/*
 * Receives Firebase push messages and token updates. onCreate first creates the "default" and
 * "high_importance" channels and the managers used later. onMessageReceived skips silent messages.
 * For a message with a title or body it builds a notification, whose tap and action buttons launch
 * the app with the message JSON from buildMessageJson. It then broadcasts that JSON locally for
 * BRZPushNotificationService's notificationReceiver. onNewToken stores the new token and
 * broadcasts that it changed.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebasePushMessagingService extends FirebaseMessagingService {
    /**
     * The push message tag, if this message is received the app should look up the message contents
     */
    private static final String BROADCAST_PUSH_MESSAGE_RECEIVED = "at.gv.oegvat.mpns.app.plugin.android.PUSH_MESSAGE_RECEIVED";
    /**
     * This broadcast carries no extras, so receivers must read the new token back from
     * preferences.
     */
    private static final String BROADCAST_UPDATED_TOKEN = "at.gv.oegvat.mpns.app.plugin.android.NEW_TOKEN";
    /**
     * Key for the message JSON, used on launch intents and on the message broadcast alike.
     */
    public static final String MESSAGE_EXTRA = "at.gv.oegvat.mpns.app.plugin.android.MESSAGE_EXTRA";

    /**
     * Both managers are assigned in onCreate, which Android runs before any message or token
     * callback.
     */
    public LocalBroadcastManager broadcastManager;
    public NotificationManager notificationManager;

    /**
     * Called when a message is received. Unless the message is silent, a notification is shown if it has a title or
     * body, and the message is broadcast.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "message received");

        // Clean up message data so that empty strings are considered null for further processing
        String title = remoteMessage.getData().get("title");
        // After an empty title is removed, containsKey("title") is false below, so such a message
        // gets a notification only if it has a body.
        if (title == null || title.isEmpty()) { 
            remoteMessage.getData().remove("title");
        }

        // Silent message?
        Map<String, String> msgData = remoteMessage.getData();
        Boolean isSilent;

        // Only the exact text "true" marks a message silent; "TRUE" or "1" does not. A silent
        // message gets neither a notification nor a broadcast.
        if (msgData.containsKey("silent") && msgData.get("silent").equals("true")) {
            isSilent = true;
        } else {
            isSilent = false;
        }

        if (isSilent) {
            return; // No further processing required, we're done here
        }

        // Data-only messages with no title or body skip the notification but are still broadcast
        // below.
        if (remoteMessage.getData().containsKey("title") ||
                remoteMessage.getData().containsKey("body")) {

            
            String customAction = remoteMessage.getData().get("custom_action");
            // The same random id is used for notify and as "notificationId" on action intents, so
            // the launched app can refer to the posted notification.
            final int notificationID = new Random().nextInt();
            NotificationCompat.Builder notificationBuilder;
        
            // Check priority
            if (remoteMessage.getData().containsKey("priority") &&
                    remoteMessage.getData().get("priority") != null &&
                    remoteMessage.getData().get("priority").equalsIgnoreCase("high")) {
                // High priority
                notificationBuilder = new NotificationCompat.Builder(this, "high_importance");
                // Matching "high" ignores case, so "HIGH" also picks the "high_importance"
                // channel. Both channel ids must match those created in onCreate; on Android 8 and
                // later a notification for an unknown channel is not shown.
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            } else {
                // Default priority
                notificationBuilder = new NotificationCompat.Builder(this, "default");
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            }

            notificationBuilder.setContentTitle(remoteMessage.getData().get("title"));
            notificationBuilder.setContentText(remoteMessage.getData().get("body"));

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            // The big text style lets a long body expand instead of being cut to one line.
            style.bigText(remoteMessage.getData().get("body"));
            notificationBuilder.setStyle(style);

            // Notification icon resource element 'notification_icon'
            int iconId = getApplicationContext().getResources().getIdentifier("notification_icon", "drawable", getPackageName());

            // getIdentifier returns 0 when the app has no "notification_icon" drawable, which
            // leads to the app icon.
            if (iconId != 0) {
                notificationBuilder.setSmallIcon(iconId);
            } else {
                // Default app icon
                iconId = getApplicationContext().getApplicationInfo().icon;
                notificationBuilder.setSmallIcon(iconId);
            }

            // Set up basic pending intent for activity start
            Intent notificationIntent = createLaunchIntent();
            // With SINGLE_TOP, an activity already on top receives the intent through onNewIntent
            // instead of being started again.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            try {
                // This JSON is built before "priority" and "actions" are removed, so the tap
                // intent still carries them.
                notificationIntent.putExtra(MESSAGE_EXTRA, this.buildMessageJson(remoteMessage).toString());
            } catch (JSONException e) {
                Log.e("MyFirebaseMsgService", "could not parse received notification content");
            }

            // "CLICK" marks a tap on the notification body; action buttons carry their own action
            // code instead.
            notificationIntent.putExtra("action", "CLICK");

            // Random request code for the pending intent
            Random rand = new Random();
            int requestCode = rand.nextInt();
            // A random request code keeps this PendingIntent from matching another notification's,
            // so each tap delivers its own extras.
            PendingIntent notificationIntentPending = PendingIntent.getActivity(this, requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(notificationIntentPending);

            // Remove notification when user presses on it
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setOngoing(false);

            // Build notification actions
            if (remoteMessage.getData().containsKey("actions")) {
                try {
                    // The value maps action codes to button titles. For example, {"OK":
                    // "Annehmen"} gives one button titled "Annehmen" whose intent has action "OK".
                    JSONObject actions = new JSONObject(remoteMessage.getData().get("actions"));
                    Iterator<String> actionCodes = actions.keys();
                    while (actionCodes.hasNext()) {
                        String actionCode = actionCodes.next();
                        String actionTitle = actions.getString(actionCode);

                        Intent actionIntent = createLaunchIntent();
                        actionIntent.putExtra("action", actionCode);
                        actionIntent.putExtra("notificationId", notificationID);
                        actionIntent.putExtra(MESSAGE_EXTRA, this.buildMessageJson(remoteMessage).toString());
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        Random actionRand = new Random();
                        int actionRequestCode = actionRand.nextInt();
                        // FLAG_UPDATE_CURRENT replaces the extras if a PendingIntent with the same
                        // request code already exists.
                        PendingIntent actionPendingIntent = PendingIntent.getActivity(this, actionRequestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // Icon 0 adds the button without an icon.
                        NotificationCompat.Action action = new NotificationCompat.Action(0, actionTitle, actionPendingIntent);
                        notificationBuilder.addAction(action);
                    }
                } catch (JSONException e) {
                    // A parse error stops adding the remaining buttons, but the notification is
                    // still posted.
                    Log.e("MyFirebaseMsgService", "Error building notification actions", e);
                }
            }

            // Remove the entries only used for building the notification
            remoteMessage.getData().remove("priority");
            remoteMessage.getData().remove("actions");

            // send the notification
            Notification notification = notificationBuilder.build();
            notificationManager.notify(notificationID, notification);
        }

        // Broadcast message received event
        Intent intent = new Intent(BROADCAST_PUSH_MESSAGE_RECEIVED);
        
        try {
            intent.putExtra(MESSAGE_EXTRA, this.buildMessageJson(remoteMessage).toString());
        } catch (JSONException e) {
            Log.e("MyFirebaseMsgService", "could not parse received notification content");
        }

        // A local broadcast is delivered only to receivers registered in this app's process.
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Called when the token gets updated. This stores the token and sends a broadcast
     *
     * @param refreshedToken The new token
     */
    @Override
    public void onNewToken(String refreshedToken) {
        Log.d("MyFirebaseMsgService", "new token received");

        // Mode 0 is MODE_PRIVATE. The token is stored under "firebase-id" in the same
        // "brz-pns-plugin" file that setPnsAllowed writes.
        SharedPreferences prefs = getSharedPreferences("brz-pns-plugin", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("firebase-id", refreshedToken);
        editor.apply();

        Intent intent = new Intent(BROADCAST_UPDATED_TOKEN);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Builds {"displayType": "none", "rawNotification": the message fields, "notification":
     * {"payload": {...}}}. The payload holds notificationId, title, body, and additionalData with
     * every other data entry.
     */
    public final JSONObject buildMessageJson(RemoteMessage message) throws JSONException {
        JSONObject messageJson = new JSONObject();
        JSONObject rawMessageJson = new JSONObject();
        rawMessageJson.put("collapsedKey", message.getCollapseKey());
        rawMessageJson.put("from", message.getFrom());
        rawMessageJson.put("messageId", message.getMessageId());
        rawMessageJson.put("messageType", message.getMessageType());
        // Both priorities are the int constants of RemoteMessage, not text.
        rawMessageJson.put("originalPriority", message.getOriginalPriority());
        rawMessageJson.put("priority", message.getPriority());

        long sentTime = message.getSentTime();

        rawMessageJson.put("sentTime", sentTime);
        rawMessageJson.put("to", message.getTo());

        int ttl = message.getTtl();

        rawMessageJson.put("ttl", ttl);

        // The notification part exists only for messages sent with a notification payload;
        // data-only messages have no "notification" node.
        if (message.getNotification() != null) {
            RemoteMessage.Notification notification = message.getNotification();
            JSONObject notificationJson = new JSONObject();
            notificationJson.put("body", notification.getBody());
            notificationJson.put("bodyLocalizationKey", notification.getBodyLocalizationKey());
            notificationJson.put("channelId", notification.getChannelId());
            notificationJson.put("clickAction", notification.getClickAction());
            notificationJson.put("color", notification.getColor());
            notificationJson.put("icon", notification.getIcon());
            notificationJson.put("imageUrl", notification.getImageUrl());
            notificationJson.put("link", notification.getLink());
            notificationJson.put("sound", notification.getSound());
            notificationJson.put("tag", notification.getTag());
            notificationJson.put("title", notification.getTitle());
            notificationJson.put("localizationKey", notification.getTitleLocalizationKey());
            rawMessageJson.put("notification", notificationJson);
        }

        JSONObject dataJson = new JSONObject();
        Map<String, String> data = message.getData();
        for (Map.Entry<String, String> dataEntry : data.entrySet()) {
            dataJson.put(dataEntry.getKey(), dataEntry.getValue());
        }

        rawMessageJson.put("data", dataJson);

        // Construct the notification payload json
        JSONObject notificationNodeJson = new JSONObject();
        JSONObject payloadNodeJson = new JSONObject();
        // The collapse key serves as notificationId; org.json drops a null value, so a message
        // without one has no such key.
        notificationNodeJson.put("notificationId", message.getCollapseKey());
        notificationNodeJson.put("title", data.get("title"));
        notificationNodeJson.put("body", data.get("body"));

        // Removing title and body from a copy leaves the message's own data unchanged for the
        // "data" node and later use.
        Map<String, String> additionalData = new HashMap<>(data);
        additionalData.remove("title");
        additionalData.remove("body");

        JSONObject dataNodeJson = new JSONObject();
        for (Map.Entry<String, String> dataEntry : additionalData.entrySet()) {
            dataNodeJson.put(dataEntry.getKey(), dataEntry.getValue());
        }

        notificationNodeJson.put("additionalData", dataNodeJson);
        payloadNodeJson.put("payload", notificationNodeJson);

        messageJson.put("displayType", "none");
        messageJson.put("rawNotification", rawMessageJson);
        messageJson.put("notification", payloadNodeJson);

        return messageJson;
    }

    /**
     * Returns the app's launcher activity intent, so taps and actions open the app's main entry
     * point.
     */
    public final Intent createLaunchIntent() {
        String packageName = getApplicationContext().getPackageName();
        // Return intent with launch standard intent for activity 
        return getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Called when created the first time. This creates the notification channels.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // This runs on every service creation; creating a channel with an existing id leaves its
        // importance as it is and only updates its name and description.
        NotificationChannel defaultChannel =  new NotificationChannel("default",
                "Benachrichtigungen",
                NotificationManager.IMPORTANCE_DEFAULT);

        defaultChannel.setDescription("Kanal für normale Benachrichtigungen");
        notificationManager.createNotificationChannel(defaultChannel);

        NotificationChannel highChannel =  new NotificationChannel("high_importance",
                "Wichtige Benachrichtigungen",
                NotificationManager.IMPORTANCE_HIGH);

        highChannel.setDescription("Kanal für wichtige Benachrichtigungen");
        notificationManager.createNotificationChannel(highChannel);
    }
}
