/*
 * Drives the search tab's result screens in Robolectric, against a BackendServer shared by the
 * whole class and the StandInMap map. Each test starts the app with consent given, and search()
 * then puts a SearchRequest on the tab's shared JobSearchViewModel, navigates from the start
 * screen to the result screen and waits until the result count shows. The tests then act on the
 * list, the map, the filter sheet or the job alarm button. After each action they poll with
 * AppRun.waitFor until the screen or the backend shows the outcome. StartTest resets the process
 * after each test, but the server and its settings live on, so a test that changes a server limit
 * restores it in finally.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.telbevex.ui.filter.FilterBottomSheet;

import app.network.NetworkService;

import com.AMSApp.R;
import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.network.backend.model.SortCriteria;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import maps.StandInMap;
import request.SearchRequest;
import search.JobSearchViewModel;

/**
 * The result screen from the app's start (consent given), against the backend stand-in and the
 * map stand-in: job 5, the result list (paging, star, detail, empty state); job 6, the result map
 * (clustered markers, a cluster tap lists its jobs, my location); job 7, the filter sheet (live
 * count, apply); job 8, the search saved as job alarm with the notification opt-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest extends StartTest {

    /**
     * Runs before each test's launch, so the app opens on the search tab rather than the consent
     * screen; server is the class-wide backend that StartTest starts once.
     */
    @Before
    public void setUp() {
        AppRun.consentGiven(server.url());
    }



    /** Starts the app, searches for the term as the start screen does and waits for the result list. */
    private static Activity search(String term) {
        // Launches a fresh activity and hands it to the overload below, which does the actual
        // search.
        return search(AppRun.launch().get(), term);
    }

    /**
     * Also used on an already running activity, as the second search of the alarm test does, so it
     * first waits until the start screen is the current destination.
     */
    private static Activity search(Activity activity, String term) {
        AppRun.waitFor("the search start", () -> AppRun.destination(activity) != null
                && AppRun.destination(activity).getId() == R.id.fragmentSearchStart);
        // The nav controller supplies the back stack entry whose ViewModelStore holds the view
        // model shared by the start and result screens.
        NavController controller = AppRun.navController(activity);
        // the search tab's view model, which its screens share (created by the start screen)
        JobSearchViewModel viewModel = new ViewModelProvider(controller.getBackStackEntry(R.id.nav_search_graph))
                .get(JobSearchViewModel.class);
        // Builds the new request from the current one, so earlier settings such as filters are
        // kept, then sets the term and resets paging to page 0.
        SearchRequest request = new SearchRequest(viewModel.searchRequest.getValue());
        request.setSearchTerm(term);
        request.setPage(0);
        // The request is published before findNewOffers is called, the same order the start screen
        // uses.
        viewModel.searchRequest.onNext(request);
        viewModel.findNewOffers();
        // Navigation arguments the result screen reads; the values are passed exactly as the start
        // screen passes them.
        Bundle args = new Bundle();
        args.putInt("navigationGraph", R.id.nav_search_graph);
        args.putInt("displaymode", 0);
        args.putInt("navigationFrom", 0);
        controller.navigate(R.id.action_fragmentSearchStart_to_fragmentSearchResult, args);
        // A non-empty result count is the sign that the first page of the search has arrived and
        // been rendered.
        AppRun.waitFor("the result amount", () -> AppRun.shows(activity, R.id.result_amount)
                && ((TextView) activity.findViewById(R.id.result_amount)).getText().length() > 0);
        return activity;
    }

    /**
     * The over-limit message is a PopupWindow, not a Dialog, so ShadowDialog cannot see it; the
     * application shadow tracks the latest popup instead.
     */
    private static PopupWindow latestPopup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.search_result_recyclerview);
    }

    @Test
    public void resultListPagesStarsAndOpensTheDetail() throws Exception {
        // An empty term matches every offer the backend holds.
        Activity activity = search("");
        // the 26 offers in Austria match; the first page holds 20
        assertEquals("26 Jobs", ((TextView) activity.findViewById(R.id.result_amount)).getText().toString());
        RecyclerView list = list(activity);
        // The adapter fills asynchronously after the count is shown, so the test waits for exactly
        // one page of 20 rows.
        AppRun.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        // the end of the list is reached: the next page is added
        list.scrollToPosition(19);
        // canScrollVertically(1) turning false means the layout has reached the bottom of the 20
        // rows.
        AppRun.waitFor("the list laid out at its end", () -> !list.canScrollVertically(1));
        // Robolectric does not fling, so the private setScrollState is called by reflection; it
        // notifies the scroll listeners as a real scroll that settles and goes idle would.
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_SETTLING);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        // 20 rows of the first page plus the remaining 6 of 26 make 26 once the second page is
        // appended.
        AppRun.waitFor("the second page", () -> list.getAdapter().getItemCount() == 26);

        // the star of the first row watches its job at the backend
        list.scrollToPosition(0);
        AppRun.waitFor("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The view holder exists only after a layout at position 0, hence the wait just before.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.starIcon).performClick();
        // A separate NetworkService on the activity's context asks the backend directly, so the
        // check does not depend on what the screen shows.
        NetworkService network = new NetworkService(activity);
        AppRun.waitFor("the job watched at the backend", () -> {
            List<JobOffer> watched = network.getBackendService().getWatchedJobs(SortCriteria.NEWEST_DESC).blockingFirst();
            // Exactly one watched job is expected, since only the first row's star was tapped.
            return watched.size() == 1;
        });

        // a tap on the row opens the job's detail
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The same row is looked up again rather than reusing first, because a view holder may be
        // rebound after the star tap.
        AppRun.waitFor("the job detail", () -> AppRun.destination(activity).getId() == R.id.detailFragment);
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyState() {
        // A term that matches no offer, which yields a count of 0.
        Activity activity = search("Astronaut");
        assertEquals("0 Jobs", ((TextView) activity.findViewById(R.id.result_amount)).getText().toString());
        View error = activity.findViewById(R.id.search_error_view);
        assertNotNull(error);
        assertTrue(AppRun.screenText(activity).contains(activity.getString(R.string.search_result_no_jobs_found)));
        // In the empty state the list is hidden and the error view with the no-jobs text takes its
        // place.
        assertTrue(!AppRun.shows(activity, R.id.search_result_recyclerview));
    }

    @Test
    public void mapClustersTheOffersAndAClusterTapListsItsJobs() throws Exception {
        Activity activity = search("");
        // The switch icon toggles the result screen from the list to the map.
        activity.findViewById(R.id.result_switch_icon).performClick();
        // StandInMap.current() stays null until the screen has created its map, so both checks are
        // needed.
        AppRun.waitFor("markers on the map", () -> StandInMap.current() != null && !StandInMap.current().markers().isEmpty());
        // offers at the same place share one cluster marker: fewer markers than the 26 offers
        List<Marker> markers = new ArrayList<>(StandInMap.current().markers());
        assertTrue(markers.size() < 26);
        // the camera frames the offers: each marker lies within half the map's width of its centre
        CameraPosition camera = StandInMap.current().camera();
        int width = activity.findViewById(R.id.map_view).getWidth();
        for (Marker marker : markers) {
            // Web Mercator at zoom z spans 256·2^z pixels for 360°: at zoom 10, a 0.5° gap gives
            // 0.5/360·262144 ≈ 364 pixels from the centre, which must not exceed half the view
            // width.
            double x = Math.abs(marker.getPosition().longitude - camera.target.longitude) / 360 * 256 * Math.pow(2, camera.zoom);
            assertTrue("every offer on the map's screen", x <= width / 2.0);
        }
        RecyclerView sheet = activity.findViewById(R.id.bottom_sheet_map).findViewById(R.id.recyclerView);
        int listed = 0;
        // Each marker is tapped in turn, and the largest list the bottom sheet shows is kept; a
        // single-offer marker lists 1, so only a cluster can push the maximum above 1.
        for (Marker marker : markers) {
            StandInMap.current().clickMarker(marker);
            AppRun.waitFor("the sheet's list", () -> sheet.getAdapter() != null);
            listed = Math.max(listed, sheet.getAdapter().getItemCount());
        }
        assertTrue("a cluster lists several jobs", listed > 1);
    }

    /** Moves the device to the fix once the screen has asked for the location; waits for the camera there. */
    private static void deviceAt(ShadowLocationManager device, double latitude, double longitude) {
        // The fix is sent only after the screen has registered a GPS request; a fix simulated
        // before that would reach no listener.
        AppRun.waitFor("the location request", () -> !device.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        device.simulateLocation(fix);
        // the screen moves the camera through a screen point: within a pixel at the camera's zoom
        AppRun.waitFor("the camera at the fix", () -> {
            CameraPosition camera = StandInMap.current().camera();
            // Degrees per pixel at the camera's zoom: at zoom 15 it is 360/(256·32768) ≈
            // 0.000043°, and latitude and longitude must both lie within it.
            double pixel = 360 / (256 * Math.pow(2, camera.zoom));
            return Math.abs(camera.target.latitude - latitude) < pixel && Math.abs(camera.target.longitude - longitude) < pixel;
        });
    }

    @Test
    public void mapMyLocationAsksForThePermissionAndTheLocationSettings() throws Exception {
        // The map is reached from a normal result screen, exactly as in the cluster test.
        Activity activity = search("");
        activity.findViewById(R.id.result_switch_icon).performClick();
        AppRun.waitFor("the my-location control", () -> AppRun.shows(activity, R.id.myLocationButton));
        ShadowLocationManager device = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // With the network provider off, the GPS provider is the only enabled source of location.
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        // no permission yet: the information dialog, "Zustimmen", the system prompt, "Allow"
        activity.findViewById(R.id.myLocationButton).performClick();
        // Without the permission, the button first shows the app's own information dialog; its
        // positive button leads on to the system prompt.
        AppRun.waitFor("the information dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the fine-location permission is requested and granted here.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The app must be observing isSearching, that is, waiting for the answer, before the
        // result is delivered; otherwise the answer would arrive before anything listens.
        AppRun.waitFor("the permission prompt, the app waiting for its answer", () -> shadowOf(activity).getLastRequestedPermission() != null
                && ((MainActivityBase) activity).settingsViewModel.isSearching().hasObservers());
        // Granting in the shadow application makes later permission checks pass; the following
        // call hands the activity the answer as the system prompt would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // The first fix after the grant; deviceAt returns once the camera sits at it.
        deviceAt(device, 48.2085, 16.3721);

        // location off: the settings dialog's answer, handed in as Play services does, retries once
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.findViewById(R.id.myLocationButton).performClick();
        // An observer on refreshTrigger shows the screen is waiting for the settings dialog's
        // answer.
        AppRun.waitFor("the wait for the settings answer", () -> ((MainActivityBase) activity).settingsViewModel.refreshTrigger.hasObservers());
        // The provider is enabled before the answer arrives, so the retry finds location switched
        // on.
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Parcel parcel = Parcel.obtain();
        // The states say GPS is usable and present and the rest are not, as a settings dialog
        // answered with yes would report.
        new LocationSettingsStates(true, false, false, true, false, false).writeToParcel(parcel, 0);
        // The marshalled parcel sits under the extra key that Play services'
        // LocationSettingsStates.fromIntent reads.
        Intent answer = new Intent().putExtra("com.google.android.gms.location.LOCATION_SETTINGS_STATES", parcel.marshall());
        parcel.recycle();
        ((MainActivityBase) activity).onActivityResult(199, Activity.RESULT_OK, answer);
        // The retry delivers the second fix; after it, no observer may remain on refreshTrigger,
        // which shows the retry happened once and stopped waiting.
        deviceAt(device, 47.0707, 15.4395);
        assertTrue(!((MainActivityBase) activity).settingsViewModel.refreshTrigger.hasObservers());
    }

    @Test
    public void alarmButtonSavesTheSearchAsJobAlarmAndOffersNotifications() {
        // A term with matches, so the result screen offers the alarm button.
        Activity activity = search("Koch");
        AppRun.waitFor("the job alarm button", () -> AppRun.shows(activity, R.id.daltetra_button));
        // The tap goes to the button's container, which is the view that handles the click.
        activity.findViewById(R.id.daltetra_button_container).performClick();
        NetworkService network = new NetworkService(activity);
        // The backend holding exactly one job alarm shows the search was saved.
        AppRun.waitFor("the job alarm at the backend",
                () -> network.getBackendService().getJobalarms(SortCriteria.NEWEST_DESC).blockingFirst().size() == 1);
        AppRun.waitFor("the notification question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // android.R.id.message is the standard message view of an AlertDialog.
        TextView question = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.dialog_notification_daltetra_content), question.getText().toString());
        // Dismissing clears the dialog, so later checks of the latest dialog are not fooled by
        // this one.
        ShadowDialog.getLatestDialog().dismiss();

        // a second search offers the alarm button again
        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        // The same activity is reused; the overload waits for the start screen after the back
        // press.
        search(activity, "Kellner");
        // A new search resets the button even though an alarm was saved for the first search.
        AppRun.waitFor("the job alarm button of the second search", () -> AppRun.shows(activity, R.id.daltetra_button));

        // the new alarm, listed under "Jobalarme" on the search start, lists its offers
        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        // Only the first search was saved, so the start screen's list holds exactly one alarm row.
        AppRun.waitFor("the alarm on the search start", () -> AppRun.shows(activity, R.id.recyclerView)
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() == 1);
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Opening the alarm shows its offers in the same result list.
        AppRun.waitFor("the alarm's offers", () -> list(activity).getAdapter() != null
                && list(activity).getAdapter().getItemCount() > 0);
        // Results opened from an alarm do not offer the alarm button.
        assertTrue(!AppRun.shows(activity, R.id.daltetra_button));
    }

    /** Opens a filter detail from the filter sheet and waits for its rows. */
    private static RecyclerView openFilterDetail(FilterBottomSheet sheet, int container, int rows) {
        // The detail opens inside the sheet's dialog, so every lookup goes through
        // sheet.getDialog().
        sheet.getDialog().findViewById(container).performClick();
        // Waiting for the exact row count guards against acting on a list that is only partly
        // bound.
        AppRun.waitFor("the filter detail's rows", () -> {
            RecyclerView list = sheet.getDialog().findViewById(R.id.filter_detail_list);
            return list != null && list.getChildCount() == rows;
        });
        // The list is looked up again after the wait, because it may not have existed when the
        // wait began.
        return sheet.getDialog().findViewById(R.id.filter_detail_list);
    }

    @Test
    public void filterSheetCountsLiveAndAppliesTheFilter() {
        Activity activity = search("");
        // The filter icon opens a FilterBottomSheet fragment, registered under the tag looked up
        // next.
        activity.findViewById(R.id.filter_icon_layout).performClick();
        AppRun.waitFor("the filter sheet", () -> ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("FilterBottomSheet") != null);
        FilterBottomSheet sheet = (FilterBottomSheet) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("FilterBottomSheet");
        // The dialog and its content are built after the fragment is attached, so both are awaited
        // before the buttons are used.
        AppRun.waitFor("the filter screen", () -> sheet.getDialog() != null
                && sheet.getDialog().findViewById(R.id.jobs_intern_container) != null);
        Button apply = sheet.getConfirmButton();
        // The confirm button's text carries the live count of the whole filter; all 26 offers
        // match before any choice.
        AppRun.waitFor("the live count of all offers", () -> apply.getText().toString().equals("26 Jobs anzeigen"));

        // the detail "Aktualität der Inserate": the last 24 hours narrow the count
        RecyclerView periods = openFilterDetail(sheet, R.id.search_period_container, 5);
        // Row 1 of the 5 period rows is the last 24 hours; the radio button is clicked because the
        // row view itself may not take the click.
        periods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_item_radio).performClick();
        // Back returns from the detail to the sheet's overview, where the count is read.
        sheet.getDialog().findViewById(R.id.back_bottom_sheet).performClick();
        // The period filter alone narrows 26 to 10.
        AppRun.waitFor("the live count of the last 24 hours", () -> apply.getText().toString().equals("10 Jobs anzeigen"));

        // "Arbeitszeit": unticking "Alle auswählen" unticks every row; a ticked row narrows the count
        RecyclerView times = openFilterDetail(sheet, R.id.working_time_container, 4);
        // "Alle auswählen" starts out ticked, so one tap unticks it and with it every row.
        sheet.getDialog().findViewById(R.id.check_all_container).performClick();
        // The loop returns false while any row is still ticked; the final row-count check makes
        // sure an empty list does not pass.
        AppRun.waitFor("every working time unticked", () -> {
            for (int i = 0; i < times.getChildCount(); i++) {
                if (((CheckBox) times.getChildAt(i).findViewById(R.id.select_item_checkbox)).isChecked()) {
                    return false;
                }
            }
            return times.getChildCount() == 4;
        });
        // Ticking row 1, part time, keeps only that working time; combined with the period, the
        // count becomes 2.
        times.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_item_checkbox).performClick();
        sheet.getDialog().findViewById(R.id.back_bottom_sheet).performClick();
        AppRun.waitFor("the live count of part time", () -> apply.getText().toString().equals("2 Jobs anzeigen"));

        // apprenticeships only: the count follows before the filter is applied
        sheet.getDialog().findViewById(R.id.jobs_intern_container).performClick();
        AppRun.waitFor("the live count of apprenticeships", () -> !apply.getText().toString().equals("2 Jobs anzeigen"));
        // The number is read back from the button: "1 Jobs anzeigen" gives "1", and it must stay
        // below the earlier 2.
        String count = apply.getText().toString().replace(" Jobs anzeigen", "");
        assertTrue(Integer.parseInt(count) < 2);

        // Only applying moves the filter to the result screen, whose count and list must then both
        // equal the sheet's number.
        apply.performClick();
        AppRun.waitFor("the filtered results", () -> ((TextView) activity.findViewById(R.id.result_amount)).getText()
                .toString().equals(count + " Jobs"));
        assertTrue(((RecyclerView) activity.findViewById(R.id.search_result_recyclerview)).getAdapter().getItemCount() == Integer.parseInt(count));
    }

    @Test
    public void jobAlarmOverTheLimitShowsTheBackendsMessageAndOffersTheButtonAgain() {
        // With a limit of 0, the backend refuses to save any alarm; the finally block restores 10
        // because the other tests of this class share this server.
        server.setMaxJobAlarms(0);
        try {
            Activity activity = search("Koch");
            AppRun.waitFor("the job alarm button", () -> AppRun.shows(activity, R.id.daltetra_button));
            activity.findViewById(R.id.daltetra_button_container).performClick();
            // The backend's refusal appears as a PopupWindow, found through latestPopup rather
            // than ShadowDialog.
            AppRun.waitFor("the information dialog", () -> latestPopup() != null
                    && latestPopup().isShowing());
            PopupWindow popup = latestPopup();
            TextView message = popup.getContentView().findViewById(R.id.dialog_text);
            // The message is the backend's own text, built from the limit of 0.
            assertEquals("Sie können höchstens 0 Suchaufträge anlegen.", message.getText().toString());
            // The popup is 70% of the screen width, computed in integers: with 720 pixels, 720/100
            // = 7 and 7·70 = 490, not 504.
            assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 100 * 70,
                    popup.getContentView().getWidth());
            // nothing saved: the expanded button is offered again
            assertTrue(AppRun.shows(activity, R.id.daltetra_button_container));
            NetworkService network = new NetworkService(activity);
            // The backend still holds no alarm, so the refusal saved nothing.
            assertEquals(0, network.getBackendService().getJobalarms(SortCriteria.NEWEST_DESC).blockingFirst().size());
        } finally {
            server.setMaxJobAlarms(10);
        }
    }
}
