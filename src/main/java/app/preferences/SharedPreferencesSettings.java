package app.preferences;

import android.content.SharedPreferences;

/**
 * The SettingsStore the application shares (see AmsApplication.getPreferences).
 */
public class SharedPreferencesSettings extends SettingsStore {

    public static SharedPreferencesSettings instance;

    public SharedPreferencesSettings(SharedPreferences preferences) {
        super(preferences);
    }
}
