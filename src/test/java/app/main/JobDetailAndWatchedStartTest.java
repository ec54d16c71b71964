/*
 * Drives the watched-jobs tab and the job detail through the normal launch path, with consent
 * already stored so the app opens past the consent screen. start waits for both a stored user id
 * and a first navigation destination before any test touches the screen. Each test then acts on
 * views and checks the result twice: on screen through AppRun's helpers, and on the server through
 * the app's own JobApiService, so a watch or unwatch is confirmed where it lands. row and confirm
 * are small steps shared by the tests: find a laid-out row by its title, and press a dialog's
 * positive button.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.network.JobApiService;
import app.network.NetworkService;
import app.preferences.EncryptedIdStore;

import com.AMSApp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.network.backend.model.SortCriteria;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 9 and 10 from the app's start: the watched-jobs tab (list, detail, delete with
 * confirmation, empty state) and the job detail (watch/unwatch, share, a removed offer reached by
 * a link to its reference).
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailAndWatchedStartTest extends StartTest {

    @Before
    public void setUp() {
        // Runs before each test, so every launch finds the backend URL set and the consent stored.
        AppRun.consentGiven(server.url());
    }

    private static Activity start(Intent intent) {
        Activity activity = AppRun.launch(intent).get();
        // Both checks are needed: the id appears once the app's user creation has answered, and
        // the destination once the navigation host exists. The lambda cannot throw checked
        // exceptions, so a failure from the id store becomes an assertion failure.
        AppRun.waitFor("the user id", () -> {
            try {
                return !EncryptedIdStore.getInstance(RuntimeEnvironment.getApplication()).getInstanceId().isEmpty()
                        && AppRun.destination(activity) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return activity;
    }

    /**
     * The manifest's launcher intent, the same one a home screen tap sends.
     */
    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Asks the server directly, through the app's service, which job ids are watched, newest
     * watched first. blockingFirst waits for the answer, so waitFor can poll this in its loop.
     */
    private static List<String> watched(JobApiService api) {
        return api.getWatchedJobs(SortCriteria.WATCHED_DATE_DESC).blockingFirst().stream()
                .map(JobOffer::getId).collect(Collectors.toList());
    }

    /**
     * Matches rows by their visible title text. Only rows the RecyclerView has laid out are
     * checked, so a title that is not laid out fails as missing.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.jobTitle)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Presses the positive button of the most recently shown dialog, so it must come right after
     * the click that opens the confirmation.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void watchedTabOpensDetailWhereTheJobIsUnwatchedWatchedAndShared() {
        Activity activity = start(launcher());
        // The app's shared service is used here to watch 1002, then 1001, so the list holds two
        // jobs before the tab opens.
        JobApiService api = NetworkService.instance.getBackendService();
        api.addWatchedJob("1002").blockingAwait();
        api.addWatchedJob("1001").blockingAwait();

        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_bar)).setSelectedItemId(R.id.nav_job_graph);
        AppRun.waitFor("the watched list", () -> AppRun.destination(activity).getId() == R.id.jobFragment);
        assertTrue(AppRun.shows(activity, R.id.toolbar));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Exactly two children means both watched jobs are bound as rows, not just that the
        // adapter has data.
        AppRun.waitFor("the watched rows", () -> list.getChildCount() == 2);

        // The checks that follow expect this row to be job 1001.
        row(list, "Koch/Köchin").performClick();
        // The remove button only appears once the detail knows the job is watched. Waiting for it,
        // and not just for the destination, keeps the click below from missing.
        AppRun.waitFor("the detail's unwatch button", () -> AppRun.destination(activity).getId() == R.id.jobDetailFragment
                && AppRun.toolbarButton(activity, R.id.remove) != null);
        assertTrue(AppRun.shows(activity, R.id.tab_details));
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon() != null);

        // Unwatching asks for confirmation. Only after confirm does 1001 leave the server's list
        // and save take the place of remove.
        AppRun.toolbarButton(activity, R.id.remove).performClick();
        confirm();
        AppRun.waitFor("the unwatched job", () -> !watched(api).contains("1001") && AppRun.toolbarButton(activity, R.id.save) != null);
        AppRun.toolbarButton(activity, R.id.save).performClick();
        AppRun.waitFor("the watched job", () -> watched(api).contains("1001"));

        // Share starts a chooser. The actual share intent sits in its EXTRA_INTENT, and its text
        // must carry the detail path with the reference R1001.
        AppRun.toolbarButton(activity, R.id.share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/jobs/offer/detail/R1001"));
    }

    @Test
    public void emptyWatchedTabShowsTheHeadlineAboveTheText() {
        Activity activity = start(launcher());
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_bar)).setSelectedItemId(R.id.nav_job_graph);
        AppRun.waitFor("the empty state", () -> AppRun.screenText(activity).contains(activity.getString(R.string.job_no_jobs_found_text)));
        // The headline and the text must be consecutive lines in screenText's layout order, which
        // proves the title sits directly above the body.
        assertTrue(AppRun.screenText(activity).contains(activity.getString(R.string.job_no_jobs_found_title) + "\n"
                + activity.getString(R.string.job_no_jobs_found_text) + "\n"));
    }

    @Test
    public void linkToARemovedOfferShowsTheRemovedState() {
        // Offer 1003 is removed on the server before the start, so the link below leads to a job
        // that no longer exists.
        server.removeOffer("1003");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jobportal.example/jobs/offer/detail/R1003"));
        // Setting the component sends the link straight to the launcher activity, without
        // resolving it through intent filters.
        link.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), AppRun.LAUNCHER));
        Activity activity = start(link);
        AppRun.waitFor("the removed state", () -> AppRun.screenText(activity).contains(activity.getString(R.string.detail_job_removed_title)));
        assertEquals(R.id.detailFragment, AppRun.destination(activity).getId());
        assertTrue(AppRun.shows(activity, R.id.toolbar));
        // The removed state shows the toolbar but no pager.
        assertFalse(AppRun.shows(activity, R.id.pager));
    }
}
