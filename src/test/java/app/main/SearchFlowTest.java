/*
 * Walks the search start screen and the search flow from a launch. Before the app starts, setUp
 * prepares a user, one earlier search and a status message on the server. setUp uses its own
 * NetworkService to create the user and search for Koch, and stores the user id, so the launched
 * app acts as that user and lists the search as recent. openSuggestions, row and search are shared
 * steps: open the suggestion screen and wait until it takes typing, find a laid-out row by its
 * title, and wait for the live count before pressing search. tearDown clears the status message so
 * it cannot show in other tests.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkService;
import app.preferences.EncryptedIdStore;

import com.AMSApp.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 3 and 4 from the app's start: the search start screen with its status banner and recent
 * searches, then the suggestions, the live count and the search, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest extends StartTest {

    @Before
    public void setUp() throws Exception {
        AppRun.consentGiven(server.url());
        Application app = RuntimeEnvironment.getApplication();
        // A service of its own, used only to prepare the server before any launch.
        NetworkService networkService = new NetworkService(app);
        // The stored id is emptied before the user is created, then set to the id the server
        // returns. The launch below then reuses that id.
        EncryptedIdStore.getInstance(app).setUid("");
        EncryptedIdStore.getInstance(app).setUid(networkService.backendService.createUser().blockingFirst());
        // One search for Koch with the single filter value VZ. It becomes the user's recent
        // search, which the start screen lists.
        networkService.backendService.searchJobOffers("Koch", null, null, null, null, null, null, null, null,
                null, Collections.singletonList("VZ"), null, null, null, 0, 10).blockingFirst();
        // The banner text the first test checks for. tearDown resets it after every test.
        server.setStatusInfo("Wartung", "Am Sonntag ist die Suche kurz nicht erreichbar.", "MAINTENANCE");
    }

    @After
    public void tearDown() {
        server.setStatusInfo(null, null, null);
    }

    private static Activity startOnSearchStart() {
        Activity activity = AppRun.launch().get();
        AppRun.waitFor("the search tab", () -> AppRun.destination(activity) != null
                && AppRun.destination(activity).getId() == R.id.fragmentSearchStart);
        return activity;
    }

    /** Taps the search term and waits until the suggestion screen has set itself up and takes typing. */
    private static EditText openSuggestions(Activity activity) {
        activity.findViewById(R.id.search_term_input).performClick();
        // result_info getting text shows the suggestion screen has finished setting up. The
        // destination alone changes before that.
        AppRun.waitFor("the suggestion screen", () -> AppRun.destination(activity).getId() == R.id.fragmentSearchSuggestion
                && ((TextView) activity.findViewById(R.id.result_info)).length() > 0);
        EditText term = activity.findViewById(R.id.job_suggestion_search_edit_text);
        term.performClick();
        return term;
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Returns null instead of failing, so waitFor can poll until the row appears.
        return null;
    }

    private static void search(Activity activity) {
        TextView searchButton = activity.findViewById(R.id.search_button);
        // Matches labels such as "12 Jobs anzeigen" or "100+ Jobs anzeigen". The count must arrive
        // before search is pressed.
        AppRun.waitFor("the live result count", () -> searchButton.getText().toString().matches("\\d+\\+? Jobs anzeigen"));
        searchButton.performClick();
        AppRun.waitFor("the result screen", () -> AppRun.destination(activity).getId() == R.id.fragmentSearchResult);
    }

    /** Job 3: the start screen shows the status banner and the user's recent searches, which open their results again. */
    @Test
    public void searchStartShowsStatusAndRecentSearches() {
        Activity activity = startOnSearchStart();
        AppRun.waitFor("the status banner", () -> AppRun.shows(activity, R.id.status_info_text));
        String banner = ((TextView) activity.findViewById(R.id.status_info_text)).getText().toString();
        assertTrue(banner, banner.contains("Wartung") && banner.contains("Sonntag"));

        RecyclerView recent = activity.findViewById(R.id.last_search_recyclerView);
        AppRun.waitFor("the recent searches", () -> recent.getAdapter() != null && recent.getAdapter().getItemCount() > 0);
        AppRun.waitFor("the recent search row", () -> recent.getChildCount() > 0);
        // The first row is the search stored in setUp.
        assertEquals("Koch", ((TextView) recent.getChildAt(0).findViewById(R.id.job_title_label)).getText().toString());
        assertTrue(AppRun.shows(activity, R.id.search_term_input));
        assertTrue(AppRun.shows(activity, R.id.search_location_input));

        // a search for a term alone comes back first under the recent searches and opens again
        openSuggestions(activity).setText("Kellner");
        search(activity);
        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        // After back, the list is looked up anew on every poll, since the start screen's views may
        // be new. The new search must stand first.
        AppRun.waitFor("the new recent search", () -> {
            RecyclerView list = activity.findViewById(R.id.last_search_recyclerView);
            return list != null && list.getChildCount() > 0 && "Kellner".equals(
                    ((TextView) list.getChildAt(0).findViewById(R.id.job_title_label)).getText().toString());
        });
        ((RecyclerView) activity.findViewById(R.id.last_search_recyclerView)).getChildAt(0).performClick();
        AppRun.waitFor("the results", () -> AppRun.destination(activity).getId() == R.id.fragmentSearchResult
                && ((RecyclerView) activity.findViewById(R.id.search_result_recyclerview)).getChildCount() > 0);
        // run again, the search moves up instead of standing twice
        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        // More than one row means both searches are listed. The order checked below shows the
        // rerun stands first and appears only once.
        AppRun.waitFor("the recent searches again", () -> AppRun.destination(activity).getId() == R.id.fragmentSearchStart
                && ((RecyclerView) activity.findViewById(R.id.last_search_recyclerView)).getChildCount() > 1);
        RecyclerView again = activity.findViewById(R.id.last_search_recyclerView);
        assertEquals("Kellner", ((TextView) again.getChildAt(0).findViewById(R.id.job_title_label)).getText().toString());
        assertEquals("Koch", ((TextView) again.getChildAt(1).findViewById(R.id.job_title_label)).getText().toString());
    }

    /**
     * Job 4: job titles are suggested from three typed characters on, the keyboard's action key goes
     * on to the place, a picked place offers its distance from 2 to 150 km, and search opens the results.
     */
    @Test
    public void suggestionsCountAndSearch() {
        Activity activity = startOnSearchStart();
        EditText term = openSuggestions(activity);
        // No place is picked yet, so the distance row stays hidden.
        assertFalse(AppRun.shows(activity, R.id.result_vicinity_container));
        term.setText("Koc");
        RecyclerView suggestions = activity.findViewById(R.id.suggestion_recyclerView);
        // The first suggestion for the three letters Koc must be Koch.
        AppRun.waitFor("the job title suggestions", () -> suggestions.getChildCount() > 0);
        assertEquals("Koch", ((TextView) suggestions.getChildAt(0).findViewById(R.id.title)).getText().toString());
        suggestions.getChildAt(0).performClick();

        term.performClick();
        EditorInfo keyboard = new EditorInfo();
        // Sends the keyboard's own action: the action bits of the imeOptions the field reports.
        // Focus must then move to the place field.
        term.onCreateInputConnection(keyboard).performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        EditText place = activity.findViewById(R.id.location_suggestion_search_edit_text);
        assertTrue(place.hasFocus());

        place.setText("Wie");
        AppRun.waitFor("the place suggestions", () -> row(suggestions, "Wien") != null);
        row(suggestions, "Wien").performClick();
        AppRun.waitFor("the distance", () -> AppRun.shows(activity, R.id.result_vicinity_container));
        TextView distance = activity.findViewById(R.id.location_vicinity_text);
        // A place just picked starts at 20 km.
        assertEquals("20 km", distance.getText().toString());
        SeekBar slider = activity.findViewById(R.id.vicinity_slider);
        // A press and a release at the slider's last pixel, at half its height, move it to its
        // end. The label must then read the maximum, 150 km.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                    slider.getWidth() - 1, slider.getHeight() / 2f, 0));
        }
        assertEquals("150 km", distance.getText().toString());
        search(activity);
    }
}
