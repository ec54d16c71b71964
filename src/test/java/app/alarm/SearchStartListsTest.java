package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkService;
import app.preferences.EncryptedIdStore;
import backend.BackendServer;

import com.AMSApp.R;
import com.telbevex.network.backend.model.KeyValuePair;
import com.telbevex.network.backend.model.LocationSuggestion;
import com.telbevex.ui.search.suggestion.LocationSuggestionAdapter;

import history.LastSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The lists of the search start (recent searches, job 3) and of the suggestion screen's recent
 * places (job 4), bound as the screens bind them, from the backend stand-in's answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchStartListsTest {

    private BackendServer server;
    private NetworkService networkService;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(NetworkService.BASE_URL_SETTING, server.url());
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        networkService = new NetworkService(context);
        EncryptedIdStore idStore = EncryptedIdStore.getInstance(context);
        idStore.setUid("");
        idStore.setUid(networkService.backendService.createUser().blockingFirst());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkService.BASE_URL_SETTING);
    }

    private static KeyValuePair pair(String key, String value) {
        KeyValuePair pair = new KeyValuePair();
        pair.setKey(key);
        pair.setValue(value);
        return pair;
    }

    /** The row at the position, laid out in a list as the screen shows it. */
    private static View bind(RecyclerView.Adapter<?> adapter, Context context, int position) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Job 3: a recent search shows its term, its narrowed filters and its result count; a tap hands on its row. */
    @Test
    public void recentSearchRowShowsTermFiltersAndCount() {
        networkService.backendService.searchJobOffers("Koch", null, null, null, null, null, null, null, null,
                null, Collections.singletonList("VZ"), null, null, null, 0, 10).blockingFirst();
        List<LastSearch> lastSearches = networkService.backendService.getLastSearches().blockingFirst();

        List<KeyValuePair> workingTimes = new ArrayList<>();
        workingTimes.add(pair("VZ", "Vollzeit"));
        workingTimes.add(pair("TZ", "Teilzeit"));
        int[] clicked = {-1};
        SearchStartAdapter adapter = new SearchStartAdapter(context, new ArrayList<>(lastSearches),
                (v, position) -> clicked[0] = position,
                new ArrayList<>(), new ArrayList<>(), workingTimes, new ArrayList<>());
        View row = bind(adapter, context, 0);

        assertEquals("Koch", ((TextView) row.findViewById(R.id.job_title_label)).getText().toString());
        assertEquals("Vollzeit", ((TextView) row.findViewById(R.id.working_time).findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.filter_amount)).getText().toString().startsWith("+"));
        assertTrue(((TextView) row.findViewById(R.id.new_amount_title)).getText().toString().contains("Ergebnisse"));
        row.performClick();
        assertEquals(0, clicked[0]);
        assertEquals(lastSearches.get(0), adapter.getItem(0));
    }

    /** Job 4: the recent places offer "my location" first and the search in Germany last. */
    @Test
    public void recentPlacesOfferMyLocationAndGermany() {
        LocationSuggestionAdapter adapter = new LocationSuggestionAdapter(true, context);
        LocationSuggestion wien = new LocationSuggestion();
        wien.setText("Wien");
        wien.setId(7);
        adapter.items = new ArrayList<>(Collections.singletonList(wien));
        adapter.addPlaceholders();
        int[] selected = {-1};
        adapter.listener = position -> selected[0] = position;

        assertEquals(3, adapter.getItemCount());
        assertEquals(context.getString(R.string.search_suggestion_geolocation_button), adapter.items.get(0).getText());
        assertEquals(context.getString(R.string.search_suggestion_country_de), adapter.items.get(2).getText());
        View row = bind(adapter, context, 1);
        assertEquals("Wien", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        assertEquals(1, selected[0]);
        // drawn again after the tap: the picked place is marked, the placeholders are not
        assertTrue(bind(adapter, context, 1).isSelected());
        assertFalse(bind(adapter, context, 0).isSelected());
    }
}
