/*
 * Checks how the app starts from the manifest's launcher: the first start's consent screen and the
 * restart it triggers, deep links, a notification tap, the server's maintenance and too-old
 * answers, and an offline start. setUp clears the app's shared instances and resets the server's
 * flags, because static state and server settings would otherwise carry from one test to the next
 * in the same JVM. Each test stores what it needs and sets the server before launching. It then
 * polls with AppRun.waitFor until the asynchronous start reaches the screen it checks. Stored
 * preferences survive newProcess, which is how a later launch sees what an earlier one wrote.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.TextView;

import app.network.NetworkService;
import app.preferences.EncryptedIdStore;
import app.preferences.SharedPreferencesSettings;
import app.ui.binding.FragmentBinding;

import com.AMSApp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Issue 5: the app's start, through the manifest's launcher activity, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest extends StartTest {

    @Before
    public void setUp() {
        // shared instances that earlier tests in this JVM left behind
        AppRun.newProcess();
        // Points the app at the test server after the reset. The offline test overrides this
        // setting.
        System.setProperty(NetworkService.BASE_URL_SETTING, server.url());
        // Both flags return to normal, since the maintenance and too-old tests turn them on.
        server.setMaintenance(false);
        server.setMinAppVersion(null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferencesSettings settings() {
        // Opens the preferences file under the package name plus _preferences, so the test reads
        // and writes the same settings the launched app uses.
        return new SharedPreferencesSettings(app().getSharedPreferences(app().getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    private static void giveConsent() {
        settings().setDataConsentGiven(true);
    }

    private static String uid() throws Exception {
        // Empty until the app has stored a user id from the server, as the first test's opening
        // assertion shows.
        return EncryptedIdStore.getInstance(app()).getInstanceId();
    }

    @Test
    public void firstStartShowsConsentAndAgreeingStartsTheSessionInTheSearchTab() throws Exception {
        // No consent is stored yet, so the launch must stop at the consent screen, with no bottom
        // bar and no user id.
        Activity first = AppRun.launch().get();
        AppRun.waitFor("the consent screen", () -> AppRun.shows(first, R.id.agreeToConsentButton));
        assertFalse(AppRun.shows(first, R.id.bottom_nav_bar));
        assertEquals("", uid());

        // Agreeing ends the process. clickThroughExit stops the exit and returns the intent the
        // app started in its place.
        Intent restart = AppRun.clickThroughExit(first.findViewById(R.id.agreeToConsentButton));
        assertNotNull(restart);
        assertTrue(settings().isDataConsentGiven());

        // Drops the shared instances as a real restart would, while the consent just stored stays.
        AppRun.newProcess();
        // the user ids that the app stores: the activity and the search start each ask for one
        List<String> stored = new ArrayList<>();
        // Records every value written under uid, so the test can count how many ids this start
        // stores.
        SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> {
            if ("uid".equals(key)) {
                stored.add(preferences.getString(key, null));
            }
        };
        // Registered before the launch so that writes made while the activity starts are seen.
        SharedPreferences idPreferences = app().getSharedPreferences("secure_preferences", Context.MODE_PRIVATE);
        idPreferences.registerOnSharedPreferenceChangeListener(listener);
        Activity second = AppRun.launch(restart).get();
        AppRun.waitFor("the user id from POST /users", () -> {
            try {
                return !uid().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // isToday on the stored last update tells a load made today from no load at all. A
        // non-empty education level confirms the data itself was stored.
        AppRun.waitFor("the configuration of the day", () -> DateUtils.isToday(settings().getLastUpdate().getTime())
                && !settings().getEducationLevel().isEmpty());
        AppRun.waitFor("the search tab", () -> AppRun.destination(second) != null
                && AppRun.destination(second).getId() == R.id.fragmentSearchStart);
        assertTrue(AppRun.shows(second, R.id.bottom_nav_bar));
        assertFalse(AppRun.shows(second, R.id.agreeToConsentButton));
        // a new user has no job alarms and no searches yet
        AppRun.waitFor("the empty search start", () -> AppRun.screenText(second).contains(second.getString(R.string.search_start_no_last_search_text)));
        // With no job alarms, the start must show the no-new-jobs text and never the all-new-jobs
        // text.
        assertTrue(AppRun.screenText(second).contains(second.getString(R.string.search_start_no_new_jobs_text)));
        assertFalse(AppRun.screenText(second).contains(second.getString(R.string.search_start_all_new_jobs_text)));
        // the answer that comes second keeps the first user, under which the session started
        idPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        // stored must be a one-item list holding the final id. Two writes, or a value other than
        // the final id, fail here.
        assertEquals(Collections.singletonList(uid()), stored);
    }

    @Test
    public void deepLinkOpensTheJobDetailByReference() {
        // Consent is stored up front so the link lands on its target and not on the consent
        // screen.
        giveConsent();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.jobportal.example/jobsuche/jobangebot/detail/REF-4711?src=mail"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolves the link through the manifest's intent filters, so the test fails if no
        // activity accepts this browsable path.
        intent.setComponent(app().getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        ActivityController<Activity> controller = AppRun.launch(intent);
        Activity activity = controller.get();
        AppRun.waitFor("the job detail", () -> AppRun.destination(activity) != null
                && AppRun.destination(activity).getId() == R.id.detailFragment);
        // The detail must get the reference from the link's path as job_id, without the query, and
        // by_ref set to true.
        Bundle arguments = AppRun.navController(activity).getCurrentBackStackEntry().getArguments();
        assertEquals("REF-4711", arguments.getString("job_id"));
        assertTrue(arguments.getBoolean("by_ref"));

        // A further link, delivered to the running app, opens its own job.
        controller.newIntent(new Intent(intent).setData(Uri.parse("https://www.jobportal.example/jobsuche/jobangebot/detail/REF-4712")));
        // newIntent delivers the second link to the same running activity. The current back stack
        // entry must then switch to REF-4712.
        AppRun.waitFor("the second job detail", () -> "REF-4712".equals(
                AppRun.navController(activity).getCurrentBackStackEntry().getArguments().getString("job_id")));
    }

    @Test
    public void notificationTapSelectsTheJobAlarmTab() {
        giveConsent();
        // A launcher intent carrying the extras of a notification tap, action open and a
        // notification id. The app is expected to open the job alarm tab.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())
                .putExtra("action", "open")
                .putExtra("notificationId", 7);
        Activity activity = AppRun.launch(intent).get();
        AppRun.waitFor("the job alarm tab", () -> AppRun.destination(activity) != null
                && AppRun.destination(activity).getId() == R.id.dalteTraFragment);
        // Both the destination and the bottom bar's selected item must match, so the bar cannot
        // show a different tab.
        assertEquals(R.id.nav_daltetra_graph,
                ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_bar)).getSelectedItemId());
    }

    @Test
    public void maintenanceAnswerShowsTheMaintenanceScreenAndRetryingAfterItStartsTheApp() {
        giveConsent();
        // an earlier start today loaded the configuration of the day
        AppRun.launch();
        AppRun.waitFor("the configuration of the day", () -> DateUtils.isToday(settings().getLastUpdate().getTime()));
        // Drops the first run's shared instances, so the second launch starts fresh and meets the
        // maintenance answer.
        AppRun.newProcess();
        server.setMaintenance(true);
        Activity activity = AppRun.launch().get();
        AppRun.waitFor("the maintenance screen", () -> AppRun.shows(activity, R.id.text_error_screen));
        assertEquals(activity.getString(R.string.maintenance_text),
                ((TextView) activity.findViewById(R.id.text_error_screen)).getText().toString());
        assertEquals(activity.getString(R.string.maintenance_button_text),
                ((TextView) activity.findViewById(R.id.button_error_screen)).getText().toString());
        assertFalse(AppRun.shows(activity, R.id.bottom_nav_bar));

        // maintenance over: "Erneut versuchen" starts the app again, in the search tab
        server.setMaintenance(false);
        // Retrying finishes this activity and starts another. Robolectric does not run started
        // activities by itself, so the next started intent is launched by hand.
        activity.findViewById(R.id.button_error_screen).performClick();
        AppRun.waitFor("the maintenance screen left", activity::isFinishing);
        Activity restarted = AppRun.launch(shadowOf(app()).getNextStartedActivity()).get();
        AppRun.waitFor("the search tab", () -> AppRun.destination(restarted) != null
                && AppRun.destination(restarted).getId() == R.id.fragmentSearchStart);
        assertFalse(AppRun.shows(restarted, R.id.text_error_screen));
    }

    @Test
    public void tooOldAnswerShowsTheUpdateScreen() {
        giveConsent();
        // A minimum of 99.0.0 is expected to be above the app's version, so the start must show
        // the update screen.
        server.setMinAppVersion("99.0.0");
        Activity activity = AppRun.launch().get();
        AppRun.waitFor("the app-too-old screen", () -> AppRun.shows(activity, R.id.text_error_screen));
        assertEquals(activity.getString(R.string.app_version_too_old_text),
                ((TextView) activity.findViewById(R.id.text_error_screen)).getText().toString());
        assertEquals(activity.getString(R.string.app_version_too_old_button_text),
                ((TextView) activity.findViewById(R.id.button_error_screen)).getText().toString());
    }

    @Test
    public void offlineStartShowsTheOfflineDialog() {
        giveConsent();
        // A host under the reserved .invalid domain never resolves. Together with no active
        // network, the start is offline on both counts.
        System.setProperty(NetworkService.BASE_URL_SETTING, "http://offline.invalid");
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity activity = AppRun.launch().get();
        AppRun.waitFor("the offline dialog", () -> {
            // The offline dialog is held in a static field of MainActivityBase and read by
            // reflection. newProcess clears that field in setUp, so a dialog left from an earlier
            // test cannot satisfy this wait.
            FragmentBinding dialog = (FragmentBinding) AppRun.getStatic("app.main.MainActivityBase", "offlineDialog");
            return dialog != null && dialog.isShowing();
        });
        FragmentBinding dialog = (FragmentBinding) AppRun.getStatic("app.main.MainActivityBase", "offlineDialog");
        assertEquals(activity.getString(R.string.dialog_badge_offline_information_title), dialog.getBinding().subtitleText.getText().toString());
        assertEquals(activity.getString(R.string.dialog_badge_offline_information_text), dialog.getBinding().titleText.getText().toString());
    }
}
