package app.preferences;

import android.content.SharedPreferences;

/**
 * Holds the user id that the backend gave this installation (POST /users) and the push id.
 */
public class InstanceIdStore {

    private static final String UID = "uid";
    private static final String PUSH_ID = "push_id";

    private final SharedPreferences preferences;

    public InstanceIdStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The user id, or an empty string before one was stored.
     */
    public String getInstanceId() {
        return preferences.getString(UID, "");
    }

    public void setUid(String uid) {
        preferences.edit().putString(UID, uid).apply();
    }

    /**
     * The push id (the push server's participant id), or an empty string before one was stored.
     */
    public String getPushId() {
        return preferences.getString(PUSH_ID, "");
    }

    public void setPushId(String pushId) {
        preferences.edit().putString(PUSH_ID, pushId).apply();
    }
}
