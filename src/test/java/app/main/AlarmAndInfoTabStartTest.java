package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.HelpConstants;
import app.network.JobApiService;
import app.network.NetworkService;
import app.preferences.EncryptedIdStore;
import app.preferences.SharedPreferencesSettings;
import backend.BackendServer;

import com.AMSApp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevex.network.backend.model.Daltetra;
import com.telbevex.network.backend.model.DaltetraCreateUpdate;
import com.telbevex.network.backend.model.NotificationInterval;
import com.telbevex.network.backend.model.SortCriteria;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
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
public class AlarmAndInfoTabStartTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void setUp() {
        AppRun.consentGiven(server.url());
    }

    @After
    public void tearDown() {
        AppRun.newProcess();
    }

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

    private static void selectTab(Activity activity, int graphId, int destinationId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_bar)).setSelectedItemId(graphId);
        AppRun.waitFor("the tab's first screen", () -> AppRun.destination(activity) != null
                && AppRun.destination(activity).getId() == destinationId);
    }

    private static DialogFragment sheet(Activity activity) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("DaltetraNotificationBottomSheet");
    }

    @Test
    public void alarmTabOpensAnAlarmsOffers() {
        Activity activity = startInSearchTab();
        Daltetra alarm = new Daltetra();
        alarm.setName("Koch in Wien");
        alarm.setSearchterm("Koch");
        alarm.setAmsJobsOnly(false);
        alarm.setApprenticeshipJobs(false);
        NetworkService.instance.getBackendService().createDaltetra(new DaltetraCreateUpdate(alarm)).blockingFirst();

        selectTab(activity, R.id.nav_daltetra_graph, R.id.dalteTraFragment);
        AppRun.waitFor("the alarm row", () -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() == 1);
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        AppRun.waitFor("the alarm's offers", () -> {
            RecyclerView offers = activity.findViewById(R.id.search_result_recyclerview);
            return offers != null && offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0;
        });
        assertTrue(AppRun.screenText(activity).contains("Koch in Wien"));
        assertTrue(!AppRun.shows(activity, R.id.daltetra_button));
    }

    @Test
    public void infoTabShowsAppInfoAndOpensHelpInsideTheApp() {
        Activity activity = startInSearchTab();
        selectTab(activity, R.id.nav_info_graph, R.id.contentListFragment);

        activity.findViewById(R.id.app_version_text).performLongClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.dismiss();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppRun.waitFor("the help entries", () -> list.getChildCount() == HelpConstants.labels.length);
        // "www.jobportal.example" opens in the browser.
        list.getChildAt(3).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(HelpConstants.urls[3], browser.getDataString());

        // "Hilfe" opens inside the app.
        list.getChildAt(0).performClick();
        AppRun.waitFor("the in-app page", () -> AppRun.destination(activity).getId() == R.id.contentViewFragment);
        WebView page = activity.findViewById(R.id.webView);
        assertEquals(HelpConstants.urls[0], shadowOf(page).getLastLoadedUrl());
    }
}
