package at.gv.brz.mpns.app.plugin.android;

import org.json.JSONObject;

/**
 * An error reported to the app's ErrorListener: its message and, for a failed worker, the error
 * details (errorType, message, method, params).
 */
public class NotificationError {
    public final String message;
    public final JSONObject data;

    public NotificationError(String message, JSONObject data) {
        this.message = message;
        this.data = data;
    }
}
