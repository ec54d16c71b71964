/*
 * Builds JobSearchViewModel from a NetworkService, EncryptedIdStore, settings, ApiClient and
 * JobCache, all pointed at a BackendServer started with port 0 for each test. The live count is
 * read by pushing a SearchRequest into the searchRequest subject and blocking on jobOfferPreviews.
 * These counts are compared with direct searchJobOffers calls on the same backend. Other tests
 * cover how a job alarm (Daltetra) becomes a request, how a failed alarm load emits on the retry
 * trigger, and how previews without new offers are filtered out.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import api.ApiClient;
import app.jobs.JobCache;
import app.network.NetworkService;
import app.preferences.EncryptedIdStore;
import app.preferences.SharedPreferencesSettings;
import backend.BackendServer;

import com.telbevex.network.backend.model.CountryFilter;
import com.telbevex.network.backend.model.Daltetra;
import com.telbevex.network.backend.model.DaltetraPreview;
import com.telbevex.network.backend.model.KeyValuePair;
import com.telbevex.network.backend.model.SortCriteria;

import io.reactivex.rxjava3.observers.TestObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import request.SearchRequest;

/**
 * The search view model that the start and suggestion screens share (jobs 3 and 4), as the app's
 * factory builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobSearchViewModelTest {

    private BackendServer server;
    private JobSearchViewModel viewModel;
    private SharedPreferencesSettings settings;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // The base URL is set before NetworkService is built so that its backend calls reach this
        // server; tearDown clears the property again.
        System.setProperty(NetworkService.BASE_URL_SETTING, server.url());
        Context context = RuntimeEnvironment.getApplication();
        NetworkService networkService = new NetworkService(context);
        EncryptedIdStore idStore = EncryptedIdStore.getInstance(context);
        idStore.setUid("");
        // blockingFirst waits for the backend to return a new user id, which is stored before the
        // view model is built.
        idStore.setUid(networkService.backendService.createUser().blockingFirst());
        // The package name plus _preferences is the file name PreferenceManager uses for default
        // shared preferences. The vicinity of 25 stored here is what alarmBecomesTheSearchRequest
        // expects when the alarm sets none.
        settings = new SharedPreferencesSettings(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        settings.setVicinity(25);
        viewModel = new JobSearchViewModel(networkService, idStore, settings, new ApiClient(context, 0), new JobCache());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkService.BASE_URL_SETTING);
    }

    /**
     * Sends the request, blocks until jobOfferPreviews emits, and returns the expected amount from
     * that result.
     */
    private int liveCount(SearchRequest request) {
        viewModel.searchRequest.onNext(request);
        return viewModel.jobOfferPreviews.blockingFirst().getExpectedAmount();
    }

    /** Job 4: the count on the search button follows the request as the user edits it. */
    @Test
    public void liveCountFollowsTheRequest() {
        SearchRequest request = new SearchRequest(25);
        int all = liveCount(request);
        // A new request is built from the first one, and the search term is set only on the new
        // one.
        request = new SearchRequest(request);
        request.setSearchTerm("Koch");
        int cooks = liveCount(request);
        assertTrue(cooks > 0);
        assertTrue(cooks < all);
        // The direct call asks for page 0 with 50 items, but only its total result count is
        // compared with the live count.
        assertEquals(viewModel.getNetworkService().backendService.searchJobOffers("Koch", null, null, null, null, null, null,
                null, null, null, null, null, null, null, 0, 50).blockingFirst().getTotalResults().intValue(), cooks);
    }

    /** Each filter list reaches its own query key, so a full-time filter counts full-time offers. */
    @Test
    public void filterListsCountUnderTheirOwnKeys() {
        SearchRequest request = new SearchRequest(25);
        request.setWorkingTime(Collections.singletonList("VZ"));
        // The direct call passes CountryFilter.AT while the request sets no country, so the
        // request is expected to default to Austria.
        int fullTime = viewModel.getNetworkService().backendService.searchJobOffers(null, null, null, null, null, CountryFilter.AT, null,
                null, null, null, Collections.singletonList("VZ"), null, null, null, 0, 50).blockingFirst().getTotalResults();
        assertEquals(fullTime, liveCount(request));
    }

    /** A search in Germany drops the location term; a country name as term is no place filter. */
    @Test
    public void countryWideSearchesSendNoPlace() {
        SearchRequest de = new SearchRequest(25);
        de.setCountry(CountryFilter.DE);
        int germany = liveCount(de);
        de = new SearchRequest(de);
        de.setLocationTerm("Wien");
        // Adding Wien as a location gives the same count as the country-wide search, so the
        // location term is not sent for DE.
        assertEquals(germany, liveCount(de));

        SearchRequest at = new SearchRequest(25);
        at.setLocationTerm("Ganz Österreich");
        // Ganz Österreich as a location term must count the same as a request with no location at
        // all.
        assertEquals(liveCount(new SearchRequest(25)), liveCount(at));
    }

    /** Opening a job alarm on the start screen searches with the alarm's terms from page 0. */
    @Test
    public void alarmBecomesTheSearchRequest() {
        Daltetra alarm = new Daltetra();
        alarm.setSearchterm("Koch");
        alarm.setCountry(CountryFilter.AT);
        alarm.setAmsJobsOnly(false);
        alarm.setApprenticeshipJobs(false);
        alarm.setWorkingTime(new ArrayList<>(Collections.singletonList(vz())));
        // Page 3 is set first so the assertions below can show that the alarm flow resets it to 0.
        viewModel.setPageNumber(3);
        viewModel.createRequestFromAlarm(alarm);
        viewModel.findNewOffers();

        SearchRequest request = viewModel.searchRequest.getValue();
        assertEquals("Koch", request.getSearchTerm());
        // The alarm sets no vicinity at this point, so the 25 comes from the settings stored in
        // setUp.
        assertEquals(25, request.getVicinity().intValue());
        assertEquals(Collections.singletonList("VZ"), request.getWorkingTime());
        assertEquals(SortCriteria.RELEVANCE_DESC.getValue(), request.getSortCriteria());
        assertEquals(0, request.getPage().intValue());
        assertEquals(0, viewModel.getPageNumber());
        assertFalse(viewModel.getHasLoaded());

        // In the second pass, apprenticeship jobs are on and the vicinity is 10. The request takes
        // the alarm's 10, and its working-time list comes out empty even though the alarm still
        // holds VZ.
        alarm.setApprenticeshipJobs(true);
        alarm.setVicinity(10);
        viewModel.createRequestFromAlarm(alarm);
        request = viewModel.searchRequest.getValue();
        assertEquals(10, request.getVicinity().intValue());
        assertTrue(request.getWorkingTime().isEmpty());
    }

    /** An alarm's offers that fail to load ask for a retry, not an empty page, and the page number stays. */
    @Test
    public void alarmOffersThatFailAskForARetry() {
        Daltetra alarm = new Daltetra();
        alarm.setId("1");
        // The alarm carries only an id, which is all the stored-alarm load below needs for this
        // check.
        viewModel.setDalteTra(alarm);
        TestObserver<Object> retries = viewModel.getRetryTrigger().test();
        // Maintenance mode on the server makes the alarm's offer request fail.
        server.setMaintenance(true);
        viewModel.loadOffersForStoredAlarm();
        // The load runs asynchronously; awaitCount waits for the retry emission, up to
        // TestObserver's default timeout of 5 seconds.
        retries.awaitCount(1);
        assertEquals(1, retries.values().size());
        assertEquals(0, viewModel.getPageNumber());
    }

    /**
     * Builds a working-time entry with only its key set; the request built from the alarm is
     * expected to carry just the key string "VZ".
     */
    private static KeyValuePair vz() {
        KeyValuePair pair = new KeyValuePair();
        pair.setKey("VZ");
        return pair;
    }

    /** Job 3: the start screen lists only the alarms with new offers. */
    @Test
    public void onlyAlarmsWithNewOffersAreListed() {
        DaltetraPreview five = new DaltetraPreview().newAmount(5);
        DaltetraPreview none = new DaltetraPreview().newAmount(0);
        DaltetraPreview unknown = new DaltetraPreview();
        // The amounts are 5, 0 and unset, plus a null element. Only the first stays, so a zero, a
        // missing amount and a null entry are all dropped.
        List<DaltetraPreview> listed = viewModel.filterPreviewsWithNewOffers(Arrays.asList(five, none, unknown, null));
        assertEquals(Collections.singletonList(five), listed);
        // The filtered list is only returned: getFilteredPreviews stays null after the call.
        assertNull(viewModel.getFilteredPreviews());
    }
}
