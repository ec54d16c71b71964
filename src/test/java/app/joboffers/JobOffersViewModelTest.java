/*
 * Tests JobOffersViewModel and JobListAdapter against a BackendServer started for each test, with
 * a newly created backend user. The view model works asynchronously, so tests poll its LiveData
 * fields through waitFor, which runs the main looper between checks. Job details load from an
 * Observable handed to loadJobDetails; after that, the view model sets similarJobsFilter and loads
 * the first page of similar offers into pageableState. A failed load sets watchedState to true,
 * and pushing a value into relay retries. Adapter rows are created and bound by hand to check how
 * removed, read and unread offers look.
 */
package app.joboffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.jobs.JobCache;
import app.network.NetworkService;
import app.preferences.EncryptedIdStore;
import app.preferences.SharedPreferencesSettings;
import backend.BackendServer;

import com.AMSApp.R;
import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.network.backend.model.JobOfferDetails;
import com.telbevex.network.backend.model.PageableJoboffers;
import com.telbevex.network.backend.model.SortCriteria;
import com.telbevex.ui.job.JobListAdapter;
import com.telbevex.ui.job.JobListLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Jobs 9 and 10 through the job screens' view model and list adapter, against the backend
 * stand-in: job detail by id and by reference with its similar offers, the retry after a failed
 * load, and the watched-jobs list with a removed offer and its delete action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobOffersViewModelTest {

    private BackendServer server;
    private NetworkService networkService;
    private JobOffersViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(NetworkService.BASE_URL_SETTING, server.url());
        Context context = RuntimeEnvironment.getApplication();
        networkService = new NetworkService(context);
        EncryptedIdStore.getInstance(context).setUid("");
        // The stored id is emptied and then set to a new backend user's id, so watched jobs start
        // out empty.
        EncryptedIdStore.getInstance(context).setUid(networkService.backendService.createUser().blockingFirst());
        SharedPreferencesSettings settings = new SharedPreferencesSettings(
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        viewModel = new JobOffersViewModel(networkService, settings, new JobCache());
    }

    @After
    public void tearDown() {
        // Clearing the view model's subscriptions before stopping the server keeps running
        // requests from outliving the test.
        viewModel.compositeDisposable.clear();
        server.stop();
        System.clearProperty(NetworkService.BASE_URL_SETTING);
    }

    /**
     * Polls the condition every 20 ms and runs pending main-looper work before each check, so
     * results posted to LiveData arrive. It fails with the given description after about 10
     * seconds.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static List<String> ids(List<JobOffer> offers) {
        return offers.stream().map(JobOffer::getId).collect(Collectors.toList());
    }

    @Test
    public void detailByIdAndByReferenceWithTheSimilarOffersOfItsCompany() {
        // The observable is created here, and loadJobDetails runs it.
        viewModel.loadJobDetails(networkService.backendService.getJobOffer("1001"));
        waitFor("the details", () -> viewModel.jobDetailsState.getValue() != null);
        JobOfferDetails details = viewModel.jobDetailsState.getValue();
        assertEquals("Koch/Köchin", details.getTitle());
        // After the details load, the similar-offers filter holds the offer's id.
        assertEquals("1001", viewModel.similarJobsFilter);

        waitFor("the first page of similar offers", () -> viewModel.pageableState.getValue() != null);
        List<String> similar = ids(viewModel.pageableState.getValue().getElements());
        assertTrue(similar.contains("1002"));
        // The similar offers exclude the offer that is open.
        assertFalse(similar.contains("1001"));
        assertFalse(viewModel.watchedState.getValue());

        // the deep link hands the offer's reference, not its id
        viewModel.loadJobDetails(networkService.backendService.getJobOfferByRef("R1002"));
        // The state still holds offer 1001 from before, so the wait is for the id to change rather
        // than for a non-null value.
        waitFor("the details by reference", () -> "1002".equals(viewModel.jobDetailsState.getValue().getId()));
        assertEquals("1002", viewModel.similarJobsFilter);
    }

    @Test
    public void failedDetailShowsTheRetryStateAndRetryLoadsAgain() {
        // While maintenance is on, the server fails requests, so the load ends in the retry state
        // instead of producing details.
        server.setMaintenance(true);
        viewModel.loadJobDetails(networkService.backendService.getJobOffer("1001"));
        waitFor("the retry state", () -> viewModel.watchedState.getValue());
        assertNull(viewModel.jobDetailsState.getValue());

        server.setMaintenance(false);
        // Any value pushed into relay triggers the retry; the object itself is ignored.
        viewModel.relay.onNext(new Object());
        waitFor("the details after retry", () -> viewModel.jobDetailsState.getValue() != null);
        assertEquals("1001", viewModel.jobDetailsState.getValue().getId());
        // A successful retry turns the retry flag off again.
        assertFalse(viewModel.watchedState.getValue());
    }

    @Test
    public void watchedListShowsARemovedOfferFadedAndDeletingItLeavesTheOthers() {
        networkService.backendService.addWatchedJob("1001").blockingAwait();
        networkService.backendService.addWatchedJob("1002").blockingAwait();
        // The removed offer still appears in the watched list that is read afterwards, so its row
        // can be bound.
        server.removeOffer("1002");
        List<JobOffer> watched = networkService.backendService.getWatchedJobs(SortCriteria.WATCHED_DATE_DESC).blockingFirst();

        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        JobListAdapter adapter = new JobListAdapter(context, new ArrayList<>(watched), new JobListAdapter.JobItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onFavouriteIconClick(ImageView view, int position) {
            }

            @Override
            public void onDeleteIconClick(ImageView view, int position) {
            }
        }, JobListLayout.WATCHED_JOB_LAYOUT);
        // Rows are found by id because the sort order by watch date does not fix which of the two
        // comes first.
        int removedRow = ids(watched).indexOf("1002");
        FrameLayout parent = new FrameLayout(context);
        JobListAdapter.JobViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, removedRow);

        assertEquals(context.getString(R.string.job_removed), holder.updatedView.getText().toString());
        // A removed offer is shown faded: its title at half opacity and its update text replaced
        // by the removed label.
        assertEquals(0.5f, holder.titleView.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, holder.deleteIconView.getVisibility());
        // A removed row offers the delete icon and hides the star.
        assertEquals(View.INVISIBLE, holder.starIconView.getVisibility());

        JobListAdapter.JobViewHolder other = adapter.onCreateViewHolder(parent, 0);
        // With two rows, 1 - removedRow gives the other index: 0 becomes 1 and 1 becomes 0.
        adapter.onBindViewHolder(other, 1 - removedRow);
        assertEquals(1f, other.titleView.getAlpha(), 0.001f);

        // Deleting through the view model leaves only offer 1001 in the backend's watched list.
        viewModel.deleteWatchedJob("1002").blockingAwait();
        assertEquals(List.of("1001"), ids(networkService.backendService.getWatchedJobs(SortCriteria.WATCHED_DATE_DESC).blockingFirst()));
    }

    @Test
    public void similarOffersShowTheUnreadMarkerUntilTheOfferIsOpened() {
        // setUp passed a JobCache to the view model, so this cast holds.
        JobCache jobStore = (JobCache) viewModel.sharedDataRepository;
        List<JobOffer> similar = networkService.backendService
                .getSimilarJoboffers("1001", SortCriteria.ACTUALITY_DESC, 0, 20).blockingFirst().getElements();
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        // The listener is null because this test clicks nothing.
        JobListAdapter adapter = new JobListAdapter(context, new ArrayList<>(similar), null, JobListLayout.SEARCH_RESULT_LAYOUT);
        FrameLayout parent = new FrameLayout(context);

        jobStore.markJobAsRead(similar.get(0).getId());
        // The read ids are given to the adapter before binding, because each row reads them when
        // it is bound.
        adapter.setReadJobIds(jobStore.getReadJobOfferIds().getValue());
        JobListAdapter.JobViewHolder read = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(read, 0);
        JobListAdapter.JobViewHolder unread = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(unread, 1);

        assertEquals(View.GONE, read.readMarkerView.getVisibility());
        assertEquals(View.VISIBLE, unread.readMarkerView.getVisibility());
        // For an unread row, the company icon's content description starts with the unread text,
        // so screen readers announce it.
        assertTrue(unread.companyIconView.getContentDescription().toString()
                .startsWith(context.getString(R.string.description_job_unread)));
        assertEquals(View.VISIBLE, unread.starIconView.getVisibility());
    }
}
