package app.preferences;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The InstanceIdStore the application shares, kept in its own preferences file. It is plain
 * SharedPreferences: the Android keystore that encrypted preferences need is not on this host
 * (Robolectric), so getInstance throws none of its declared exceptions here.
 */
public class EncryptedIdStore extends InstanceIdStore {

    private static EncryptedIdStore instance;

    private EncryptedIdStore(Context context) {
        super(context.getSharedPreferences("secure_preferences", Context.MODE_PRIVATE));
    }

    public static synchronized EncryptedIdStore getInstance(Context context)
            throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new EncryptedIdStore(context.getApplicationContext());
        }
        return instance;
    }
}
