/*
 * Runs the whole app from its launch activity, with consent already given against the server that
 * StartTest provides. Each test waits for the search tab and a stored instance id, then switches
 * tabs through the bottom navigation bar and waits for the tab's first destination. The alarm test
 * creates an alarm through the app's own NetworkService.instance. It then checks the list row, the
 * tab badge, the notification-interval sheet, opening the alarm's offers, returning, and deleting
 * the alarm through the confirm dialog. The info test checks the app-info dialog and the help
 * entries, one of which starts a browser intent and one of which opens a WebView inside the app.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.HelpConstants;
import app.network.JobApiService;
import app.network.NetworkService;
import app.preferences.EncryptedIdStore;

import com.AMSApp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevex.network.backend.model.Daltetra;
import com.telbevex.network.backend.model.DaltetraCreateUpdate;
import com.telbevex.network.backend.model.NotificationInterval;
import com.telbevex.network.backend.model.SortCriteria;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 11 to 13 from the app's start: the job alarm tab (list with new-offer counts, badge,
 * notification interval, delete) and the info tab (app-info dialog, help page inside the app).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndInfoTabStartTest extends StartTest {

    @Before
    public void setUp() {
        // Consent is recorded with the server's url before any test launches the app.
        AppRun.consentGiven(server.url());
    }

    /**
     * Returns only after the search start destination is shown and the instance id is no longer
     * empty, so later backend calls have a user. Any exception during the check fails the test.
     */
    private static Activity startInSearchTab() {
        Activity activity = AppRun.launch().get();
        AppRun.waitFor("the search tab and the user id", () -> {
            try {
                return AppRun.destination(activity) != null
                        && AppRun.destination(activity).getId() == R.id.fragmentSearchStart
                        && !EncryptedIdStore.getInstance(RuntimeEnvironment.getApplication()).getInstanceId().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return activity;
    }

    /**
     * Selecting the item by its graph id switches the tab. The wait ends when navigation reaches
     * the destination id given.
     */
    private static void selectTab(Activity activity, int graphId, int destinationId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_bar)).setSelectedItemId(graphId);
        AppRun.waitFor("the tab's first screen", () -> AppRun.destination(activity) != null
                && AppRun.destination(activity).getId() == destinationId);
    }

    /**
     * The sheet is looked up by tag and is null until the bell has been tapped and the transaction
     * has run.
     */
    private static DialogFragment sheet(Activity activity) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("DaltetraNotificationBottomSheet");
    }

    @Test
    public void alarmTabListsNewOffersAndDeletesAnAlarm() {
        Activity activity = startInSearchTab();
        // The app's own service, with the session's user id.
        JobApiService api = NetworkService.instance.getBackendService();
        Daltetra alarm = new Daltetra();
        alarm.setName("Koch in Wien");
        alarm.setSearchterm("Koch");
        alarm.setLocationId("TOWN:Wien");
        alarm.setVicinity(20);
        alarm.setAmsJobsOnly(false);
        alarm.setApprenticeshipJobs(false);
        api.createDaltetra(new DaltetraCreateUpdate(alarm)).blockingFirst();
        // The alarm's new-offer count is read from the backend, sorted by that count, so the row's
        // label can be compared with it.
        int newAmount = api.getJobalarms(SortCriteria.NEW_AMOUNT_DESC).blockingFirst().get(0).getNewAmount();

        selectTab(activity, R.id.nav_daltetra_graph, R.id.dalteTraFragment);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The tab loads asynchronously, so the wait is for exactly one row.
        AppRun.waitFor("the alarm row", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Koch in Wien", ((TextView) row.findViewById(R.id.job_title_label)).getText().toString());
        assertEquals("Wien", ((TextView) row.findViewById(R.id.location_title)).getText().toString());
        assertEquals(newAmount + " Neu", ((TextView) row.findViewById(R.id.new_amount_title)).getText().toString());
        BottomNavigationView bar = activity.findViewById(R.id.bottom_nav_bar);
        // With this single alarm, the tab's badge shows 1.
        assertEquals(1, bar.getBadge(R.id.nav_daltetra_graph).getNumber());

        // The notification interval: the toolbar's bell opens the sheet, the picked row is saved on confirm.
        AppRun.waitFor("the bell", () -> AppRun.toolbarButton(activity, R.id.notification) != null);
        AppRun.toolbarButton(activity, R.id.notification).performClick();
        AppRun.waitFor("the interval sheet", () -> sheet(activity) != null && sheet(activity).getDialog() != null);
        RecyclerView intervals = sheet(activity).getDialog().findViewById(R.id.notification_interval_list);
        intervals.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        intervals.layout(0, 0, 1080, 1920);
        // Six interval rows are expected; row 4 is then picked.
        assertEquals(6, intervals.getChildCount());
        intervals.getChildAt(4).performClick();
        sheet(activity).getDialog().findViewById(R.id.confirm_button).performClick();
        // The interval is saved asynchronously, so the backend is polled until it reports
        // EVERY_MONTH.
        AppRun.waitFor("the saved interval", () -> api.getNotificationInterval().blockingFirst() == NotificationInterval.EVERY_MONTH);

        // The row opens the alarm's offers, without the button that saves a search as alarm.
        row.performClick();
        AppRun.waitFor("the alarm's offers", () -> {
            RecyclerView offers = activity.findViewById(R.id.search_result_recyclerview);
            return offers != null && offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0;
        });
        assertTrue(AppRun.screenText(activity).contains("Koch in Wien"));
        // On an alarm's offers screen, the button that saves a search as an alarm is not shown.
        assertTrue(!AppRun.shows(activity, R.id.daltetra_button));
        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        // After going back, the list is looked up again by id instead of reusing the earlier
        // reference.
        AppRun.waitFor("the alarm row again", () -> AppRun.destination(activity).getId() == R.id.dalteTraFragment
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() == 1);

        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.delete_icon).performClick();
        // The delete icon opens a confirmation dialog; only its positive button deletes the alarm.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the empty state", () -> AppRun.screenText(activity).contains(activity.getString(R.string.job_alarm_empty_title)));
        assertTrue(api.getJobalarms(SortCriteria.NEW_AMOUNT_DESC).blockingFirst().isEmpty());
        // Once the last alarm is gone, the tab's badge is hidden.
        assertTrue(!bar.getBadge(R.id.nav_daltetra_graph).isVisible());
    }

    @Test
    public void infoTabShowsAppInfoAndOpensHelpInsideTheApp() {
        Activity activity = startInSearchTab();
        selectTab(activity, R.id.nav_info_graph, R.id.contentListFragment);
        assertTrue(AppRun.shows(activity, R.id.toolbar));

        activity.findViewById(R.id.app_version_text).performLongClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // Only the first line of the dialog's message is compared.
        assertEquals("App Version: V4.5.0 (40079)", ((TextView) info.findViewById(android.R.id.message)).getText().toString().split("\n")[0]);
        info.dismiss();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The help list has one row for each entry in HelpConstants.labels.
        AppRun.waitFor("the help entries", () -> list.getChildCount() == HelpConstants.labels.length);
        // "www.jobportal.example" opens in the browser.
        list.getChildAt(3).performClick();
        // The click starts an ACTION_VIEW intent whose data is the entry's url at the same index.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(HelpConstants.urls[3], browser.getDataString());

        // "Hilfe" opens inside the app.
        list.getChildAt(0).performClick();
        // Tapping entry 0 navigates to the content view destination instead of starting an intent.
        AppRun.waitFor("the in-app page", () -> AppRun.destination(activity).getId() == R.id.contentViewFragment);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertEquals("Hilfe", toolbar.getTitle().toString());
        // The toolbar shows a navigation icon for going back from the in-app page.
        assertTrue(toolbar.getNavigationIcon() != null);
        WebView page = activity.findViewById(R.id.webView);
        // The WebView loads entry 0's url.
        assertEquals(HelpConstants.urls[0], shadowOf(page).getLastLoadedUrl());
    }
}
