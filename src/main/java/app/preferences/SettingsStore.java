/*
 * Wraps one SharedPreferences with a typed getter and setter for each key. Every write goes
 * through edit().apply(), which updates memory at once and saves to disk in the background. Plain
 * values are stored directly, while lists of KeyValuePair go through readPairs and writePairs as
 * JSON text. A key that was never written reads as a default: false, 0, null, an empty list or the
 * epoch.
 */
package app.preferences;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbevex.network.backend.model.KeyValuePair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's settings in SharedPreferences: data consent, the search options of the last model
 * configuration (lists as JSON), the time of its last update and which tutorials were shown.
 */
public class SettingsStore {

    /**
     * These strings are the stored keys. Renaming one makes existing installs read the default,
     * because the old entry stays under the old name.
     */
    private static final String DATA_CONSENT = "data_consent_given";
    private static final String EDUCATION_LEVEL = "education_level";
    private static final String EMPLOYMENT_RELATIONSHIP = "employment_relationship";
    private static final String WORKING_TIME = "working_time";
    private static final String SEARCH_PERIOD = "search_period";
    private static final String SEARCH_PERIOD_DEFAULT = "search_period_default";
    private static final String VICINITY = "vicinity";
    private static final String VICINITY_MAX = "vicinity_max";
    private static final String VICINITY_MIN = "vicinity_min";
    private static final String LAST_UPDATE = "last_update";
    private static final String SEARCH_SAVED = "search_saved";
    private static final String PNS_INITIALIZED = "pns_initialized";
    private static final String NOTIFICATION_TUTORIAL = "notification_tutorial_shown";
    private static final String FAVORITE_TUTORIAL = "favorite_tutorial_shown";
    private static final String FILTER_TUTORIAL = "filter_tutorial_shown";
    private static final String LIST_TUTORIAL = "list_tutorial_shown";
    private static final String MAP_TUTORIAL = "map_tutorial_shown";

    private final SharedPreferences preferences;
    /**
     * One Gson with no custom adapters serves every list key, so KeyValuePair is mapped field by
     * field.
     */
    private final Gson gson = new Gson();

    public SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isDataConsentGiven() {
        return preferences.getBoolean(DATA_CONSENT, false);
    }

    public void setDataConsentGiven(boolean given) {
        preferences.edit().putBoolean(DATA_CONSENT, given).apply();
    }

    public List<KeyValuePair> getEducationLevel() {
        return readPairs(EDUCATION_LEVEL);
    }

    /**
     * Replaces the whole stored list; nothing is merged with the old value.
     */
    public void setEducationLevel(List<KeyValuePair> educationLevel) {
        writePairs(EDUCATION_LEVEL, educationLevel);
    }

    public List<KeyValuePair> getEmploymentRelationship() {
        return readPairs(EMPLOYMENT_RELATIONSHIP);
    }

    public void setEmployment(List<KeyValuePair> employmentRelationship) {
        writePairs(EMPLOYMENT_RELATIONSHIP, employmentRelationship);
    }

    public List<KeyValuePair> getWorkingTime() {
        return readPairs(WORKING_TIME);
    }

    public void setWorkingTime(List<KeyValuePair> workingTime) {
        writePairs(WORKING_TIME, workingTime);
    }

    public List<KeyValuePair> getSearchPeriod() {
        return readPairs(SEARCH_PERIOD);
    }

    public void setSearchPeriod(List<KeyValuePair> searchPeriod) {
        writePairs(SEARCH_PERIOD, searchPeriod);
    }

    /**
     * Unlike the list getters, a missing default search period reads as null, not as an empty
     * value.
     */
    public String getSearchPeriodDefault() {
        return preferences.getString(SEARCH_PERIOD_DEFAULT, null);
    }

    public void setSearchPeriodDefault(String searchPeriodDefault) {
        preferences.edit().putString(SEARCH_PERIOD_DEFAULT, searchPeriodDefault).apply();
    }

    /**
     * The three vicinity values default to 0, so min, max and current are all 0 until they are
     * written.
     */
    public int getVicinity() {
        return preferences.getInt(VICINITY, 0);
    }

    public void setVicinity(int vicinity) {
        preferences.edit().putInt(VICINITY, vicinity).apply();
    }

    public int getVicinityMax() {
        return preferences.getInt(VICINITY_MAX, 0);
    }

    public void setVicinityMax(int vicinityMax) {
        preferences.edit().putInt(VICINITY_MAX, vicinityMax).apply();
    }

    public int getVicinityMin() {
        return preferences.getInt(VICINITY_MIN, 0);
    }

    public void setVicinityMin(int vicinityMin) {
        preferences.edit().putInt(VICINITY_MIN, vicinityMin).apply();
    }

    /**
     * When the model configuration was last stored; the epoch if never.
     */
    public Date getLastUpdate() {
        return new Date(preferences.getLong(LAST_UPDATE, 0L));
    }

    /**
     * Records the device's current wall-clock time, so a changed device clock shifts the stored
     * value.
     */
    public void setUpdateTime() {
        preferences.edit().putLong(LAST_UPDATE, System.currentTimeMillis()).apply();
    }

    public boolean isSearchSaved() {
        return preferences.getBoolean(SEARCH_SAVED, false);
    }

    public boolean isPnsInitialized() {
        return preferences.getBoolean(PNS_INITIALIZED, false);
    }

    /**
     * The PNS flag and the tutorial flags are only ever set to true; no method here resets them.
     */
    public void setPnsInitialized() {
        preferences.edit().putBoolean(PNS_INITIALIZED, true).apply();
    }

    public boolean isNotificationTutorialShown() {
        return preferences.getBoolean(NOTIFICATION_TUTORIAL, false);
    }

    public void setNotificationTutorialShown() {
        preferences.edit().putBoolean(NOTIFICATION_TUTORIAL, true).apply();
    }

    public boolean isFavoriteTutorialShown() {
        return preferences.getBoolean(FAVORITE_TUTORIAL, false);
    }

    public void markFavoriteTutorialShown() {
        preferences.edit().putBoolean(FAVORITE_TUTORIAL, true).apply();
    }

    public boolean isFilterTutorialShown() {
        return preferences.getBoolean(FILTER_TUTORIAL, false);
    }

    public void markFilterTutorialShown() {
        preferences.edit().putBoolean(FILTER_TUTORIAL, true).apply();
    }

    public boolean isListTutorialShown() {
        return preferences.getBoolean(LIST_TUTORIAL, false);
    }

    public void markListTutorialShown() {
        preferences.edit().putBoolean(LIST_TUTORIAL, true).apply();
    }

    public boolean isMapTutorialShown() {
        return preferences.getBoolean(MAP_TUTORIAL, false);
    }

    public void markMapTutorialShown() {
        preferences.edit().putBoolean(MAP_TUTORIAL, true).apply();
    }

    /**
     * For example, a key that was never written returns a new empty ArrayList, while a stored "[]"
     * gives an empty list from Gson.
     */
    private List<KeyValuePair> readPairs(String key) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the element type, so Gson builds KeyValuePair
        // objects rather than generic maps. The stored text "null" (from writePairs with a null
        // list) reads back as null, not as an empty list.
        return gson.fromJson(json, new TypeToken<List<KeyValuePair>>() { }.getType());
    }

    private void writePairs(String key, List<KeyValuePair> pairs) {
        // gson.toJson writes a null list as the text "null" and an empty list as "[]".
        preferences.edit().putString(key, gson.toJson(pairs)).apply();
    }
}
