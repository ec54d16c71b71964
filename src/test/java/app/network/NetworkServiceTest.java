/*
 * Checks each backend call of JobApiService as NetworkService builds it, against a BackendServer
 * started for every single test. setUp starts the server, puts its URL in the base URL system
 * property before the NetworkService is built, then registers a user through createUser and stores
 * the returned id. Each test calls the API with blockingFirst or blockingAwait, so every response
 * is complete before the assertions run. tearDown stops the server and clears the property. Some
 * tests change server settings, such as maintenance or the alarm limit; each test has its own
 * server, so nothing carries over to the next test.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import app.preferences.EncryptedIdStore;
import backend.BackendServer;

import com.telbevex.network.backend.model.ApiError;
import com.telbevex.network.backend.model.Daltetra;
import com.telbevex.network.backend.model.DaltetraCreateUpdate;
import com.telbevex.network.backend.model.DaltetraPreview;
import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.network.backend.model.JobOfferDetails;
import com.telbevex.network.backend.model.KeyValuePair;
import com.telbevex.network.backend.model.LocationSuggestion;
import com.telbevex.network.backend.model.ModelConfiguration;
import com.telbevex.network.backend.model.NotificationInterval;
import com.telbevex.network.backend.model.PageableJoboffers;
import com.telbevex.network.backend.model.SortCriteria;
import com.telbevex.util.NetworkErrorUtil;

import history.LastSearch;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.HttpException;

/**
 * The backend calls of each job, through NetworkService as the app builds it, against the backend
 * stand-in started in-process; the base URL setting points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkServiceTest {

    /**
     * A fresh server per test, so watched jobs, alarms and push tokens never leak between tests.
     */
    private BackendServer server;
    /**
     * The Retrofit interface, taken from one NetworkService built in setUp after the base URL is
     * set.
     */
    private JobApiService api;
    /**
     * The id the server returned for this test's user; pushTokenIsRegisteredAndDeleted looks
     * tokens up by it.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The server is started first, because its URL is needed for the property that comes next.
        server = BackendServer.start(0);
        // The property is set before the NetworkService is constructed, so it is in place when the
        // service is built.
        System.setProperty(NetworkService.BASE_URL_SETTING, server.url());
        Context context = RuntimeEnvironment.getApplication();
        NetworkService networkService = new NetworkService(context);
        api = networkService.getBackendService();
        // The stored id is reset before createUser, and the returned id is stored right after, so
        // every later call of the test runs as the newly created user.
        EncryptedIdStore.getInstance(context).setUid("");
        uid = api.createUser().blockingFirst();
        EncryptedIdStore.getInstance(context).setUid(uid);
    }

    @After
    public void tearDown() {
        server.stop();
        // The system property is JVM-wide, so it is cleared to keep the stopped server's URL from
        // reaching other test classes.
        System.clearProperty(NetworkService.BASE_URL_SETTING);
    }

    @Test
    public void sessionGetsUserIdAndConfiguration() {
        assertFalse(uid.isEmpty());
        // The expected values are those the server's configuration returns: a vicinity range of 2
        // to 150, "VZ" as the first working time, and "ALL" as the default period.
        ModelConfiguration configuration = api.getConfigurations().blockingFirst();
        assertEquals(2, configuration.getVicinityMin().intValue());
        assertEquals(150, configuration.getVicinityMax().intValue());
        assertEquals("VZ", configuration.getWorkingTime().get(0).getKey());
        assertEquals("ALL", configuration.getSearchPeriodDefault());
        assertNotNull(api.getStatusInfo().blockingFirst());
    }

    @Test
    public void suggestionsMatchTheTypedText() {
        // "Koc" is a prefix of the expected title, and the limit of 10 caps how many suggestions
        // come back.
        List<String> titles = api.getJobtitleSuggestions("Koc", 10, SortCriteria.ALPHABETICAL_ASC).blockingFirst();
        assertTrue(titles.contains("Koch/Köchin"));
        List<LocationSuggestion> places = api.getLocationSuggestions("Wie", 10, SortCriteria.RELEVANCE_DESC).blockingFirst();
        assertFalse(places.isEmpty());
        assertTrue(places.get(0).getText().contains("Wien"));
    }

    @Test
    public void searchSendsFilterListsUnderTheirKeysAndPages() {
        List<String> fullTime = Collections.singletonList("VZ");
        // The working-time list is the eleventh argument; page 0 with size 2 asks for just two
        // offers out of more matches.
        PageableJoboffers page = api.searchJobOffers(null, null, null, null, null, null, null, null, null,
                null, fullTime, null, null, SortCriteria.ACTUALITY_DESC.getValue(), 0, 2).blockingFirst();
        assertEquals(2, page.getPageSize().intValue());
        assertTrue(page.getTotalResults() > 2);
        assertEquals(2, page.getElements().size());
        for (JobOffer offer : page.getElements()) {
            // Each returned offer must carry the requested working time, which shows the list
            // reached the server under its key.
            assertEquals("VZ", offer.getWorkingTime().getKey());
        }
        // previewSearch with the same filters must predict exactly the total that the full search
        // reports.
        int expected = api.previewSearch(null, null, null, null, null, null, null, null, null,
                null, fullTime, null, null).blockingFirst().getExpectedAmount();
        assertEquals(page.getTotalResults().intValue(), expected);

        // The search for "Koch" is made only for its side effect, which the next call reads back
        // as the entry at index 0.
        api.searchJobOffers("Koch", null, null, null, null, null, null, null, null,
                null, null, null, null, null, 0, 10).blockingFirst();
        List<LastSearch> lastSearches = api.getLastSearches().blockingFirst();
        assertEquals("Koch", lastSearches.get(0).getJobTitle());
    }

    @Test
    public void offerIsFoundByIdAndByReference() {
        // The same offer is reached both by its id "1001" and by its reference "R1001".
        JobOfferDetails byId = api.getJobOffer("1001").blockingFirst();
        assertEquals("Koch/Köchin", byId.getTitle());
        assertNotNull(byId.getDateModification());
        assertNotNull(byId.getWorkingLocation().getTown());
        assertEquals("1001", api.getJobOfferByRef("R1001").blockingFirst().getId());
    }

    @Test
    public void watchedJobIsListedUntilDeleted() {
        // After the add, exactly one watched job is expected, with a watched date set; after the
        // delete, none.
        api.addWatchedJob("1002").blockingAwait();
        List<JobOffer> watched = api.getWatchedJobs(SortCriteria.WATCHED_DATE_DESC).blockingFirst();
        assertEquals(1, watched.size());
        assertEquals("1002", watched.get(0).getId());
        assertNotNull(watched.get(0).getWatchedDate());
        api.deleteWatchedJob("1002").blockingAwait();
        assertTrue(api.getWatchedJobs(SortCriteria.WATCHED_DATE_DESC).blockingFirst().isEmpty());
    }

    @Test
    public void jobAlarmIsCreatedListedChangedAndDeleted() {
        // The alarm gets a name, a term and one working time, given as a key-only KeyValuePair.
        Daltetra alarm = new Daltetra();
        alarm.setName("Koch in Wien");
        alarm.setSearchterm("Koch");
        KeyValuePair fullTime = new KeyValuePair();
        fullTime.setKey("VZ");
        alarm.setWorkingTime(new java.util.ArrayList<>(Collections.singletonList(fullTime)));
        String id = api.createDaltetra(new DaltetraCreateUpdate(alarm)).blockingFirst();

        // A second NetworkService reads the local DAO; the test expects the alarm created through
        // the API to appear there with the id the server assigned.
        NetworkService networkService = new NetworkService(RuntimeEnvironment.getApplication());
        List<DaltetraPreview> previews = networkService.getDaltetraDao().getObserveAll().blockingFirst();
        assertEquals(1, previews.size());
        Daltetra stored = previews.get(0).getDaltetra();
        assertEquals(id, stored.getId());
        assertEquals("Koch in Wien", stored.getName());
        assertEquals("VZ", stored.getWorkingTime().get(0).getKey());

        // The stored copy is renamed and sent back, and the alarm list must then show the new
        // name.
        stored.setName("Koch");
        api.updateDaltetra(id, new DaltetraCreateUpdate(stored)).blockingFirst();
        // Asking the alarm for its offers must find at least one match for its term.
        PageableJoboffers offers = api.getDaltetraOffers(id, SortCriteria.ACTUALITY_DESC, 0, 10, null).blockingFirst();
        assertTrue(offers.getTotalResults() > 0);
        assertEquals("Koch", api.getJobalarms(SortCriteria.NEW_AMOUNT_DESC).blockingFirst().get(0).getDaltetra().getName());

        // The interval is sent as its value string and read back as the enum.
        api.updateNotificationInterval(NotificationInterval.EVERY_WEEK.getValue()).blockingAwait();
        assertEquals(NotificationInterval.EVERY_WEEK, api.getNotificationInterval().blockingFirst());

        api.deleteDaltetra(id).blockingAwait();
        assertTrue(api.getJobalarms(SortCriteria.NEW_AMOUNT_DESC).blockingFirst().isEmpty());
    }

    @Test
    public void pushTokenIsRegisteredAndDeleted() {
        // server.pushToken(uid) reads the token the server holds for this user; after the delete
        // it returns null.
        api.registerPushToken("token-1").blockingAwait();
        assertEquals("token-1", server.pushToken(uid));
        api.deletePushToken().blockingAwait();
        assertNull(server.pushToken(uid));
    }

    @Test
    public void httpErrorReachesTheCallerWithItsApiError() {
        // Maintenance mode makes every call fail; the HttpException must carry an ApiError with
        // 503 that NetworkErrorUtil classifies as maintenance.
        server.setMaintenance(true);
        try {
            api.getConfigurations().blockingFirst();
            fail("no error");
        } catch (HttpException e) {
            ApiError error = NetworkErrorUtil.parseApiError(e);
            assertEquals(503, error.getHttpError().intValue());
            assertEquals(NetworkErrorUtil.NetworkErrorType.MAINTENANCE, NetworkErrorUtil.getErrorType(error));
        }
        // Maintenance is switched off first, so the next failure can come only from the alarm
        // limit of 0, which rejects even an empty create.
        server.setMaintenance(false);
        server.setMaxJobAlarms(0);
        try {
            api.createDaltetra(new DaltetraCreateUpdate()).blockingFirst();
            fail("no error");
        } catch (HttpException e) {
            ApiError error = NetworkErrorUtil.parseApiError(e);
            assertEquals(NetworkErrorUtil.NetworkErrorType.TOO_MANY_JOBALARMS, NetworkErrorUtil.getErrorType(error));
            assertNotNull(NetworkErrorUtil.getErrorMessage(error));
        }
    }
}
