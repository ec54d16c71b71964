/*
 * Tests the job alarm tab's parts outside the app: DetailViewModel talks to a BackendServer
 * started for each test, and DaltetraPreviewAdapter rows are created and bound by hand from the
 * previews the view model loads. setUp creates a new backend user and copies the server's
 * configuration into the app's shared preferences before the view model is built. The adapter gets
 * its string, date, location and filter providers from that view model, so it must exist before
 * any row is bound. Alarms are created directly through the backend service and then read back as
 * previews. The last test opens DaltetraNotitificationBottomSheet inside a plain
 * AppCompatActivity.
 */
package app.daltetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import alarmmodel.JobAlarmState;
import app.jobs.JobCache;
import app.network.NetworkService;
import app.preferences.EncryptedIdStore;
import app.preferences.SettingsStore;
import app.preferences.SharedPreferencesSettings;
import app.tracking.JobUiHelper;
import backend.BackendServer;

import com.AMSApp.R;
import com.telbevex.model.daltetra.DaltetraState;
import com.telbevex.network.backend.model.Daltetra;
import com.telbevex.network.backend.model.DaltetraCreateUpdate;
import com.telbevex.network.backend.model.DaltetraPreview;
import com.telbevex.network.backend.model.GpsCoordinates;
import com.telbevex.network.backend.model.KeyValuePair;
import com.telbevex.network.backend.model.ModelConfiguration;
import com.telbevex.network.backend.model.NotificationInterval;
import com.telbevex.ui.daltetra.DaltetraNotitificationBottomSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Job 11, the job alarm tab: its view model against the backend stand-in, and the rows that the
 * tab's adapter shows for what it loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobAlarmTabTest {

    private BackendServer server;
    private NetworkService networkService;
    /**
     * The store handed to the view model; the delete test reads from it the alarm state change
     * that the view model passes on.
     */
    private JobCache jobStore;
    private DetailViewModel viewModel;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The server's url is put into a system property before NetworkService is built, and
        // tearDown clears it again.
        server = BackendServer.start(0);
        System.setProperty(NetworkService.BASE_URL_SETTING, server.url());
        Application app = RuntimeEnvironment.getApplication();
        // Rows are inflated with this context, so theme attributes in their layouts resolve
        // against the app theme.
        context = new ContextThemeWrapper(app, R.style.AppTheme);
        networkService = new NetworkService(app);
        // The stored id is emptied first and then set to the id of a newly created backend user,
        // so the later calls run as that user.
        EncryptedIdStore.getInstance(app).setUid("");
        EncryptedIdStore.getInstance(app).setUid(networkService.getBackendService().createUser().blockingFirst());
        // The filter options come from the configuration, stored as the app's session start does.
        SettingsStore settings = new SharedPreferencesSettings(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        // blockingFirst waits for the configuration, so the settings are filled before the view
        // model is created.
        ModelConfiguration configuration = networkService.getBackendService().getConfigurations().blockingFirst();
        settings.setEducationLevel(configuration.getEducationLevel());
        settings.setEmployment(configuration.getEmploymentRelationship());
        settings.setWorkingTime(configuration.getWorkingTime());
        settings.setSearchPeriod(configuration.getSearchPeriod());
        jobStore = new JobCache();
        viewModel = new DetailViewModel(networkService, settings, jobStore);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps this server's url from reaching later tests in the same JVM.
        System.clearProperty(NetworkService.BASE_URL_SETTING);
    }

    /** An alarm as the search saves it: both source flags set. */
    private static Daltetra alarm() {
        Daltetra alarm = new Daltetra();
        alarm.setAmsJobsOnly(false);
        alarm.setApprenticeshipJobs(false);
        return alarm;
    }

    /**
     * Blocks until the backend answers and returns the id it gave the new alarm, which tests
     * compare with preview ids.
     */
    private String createAlarm(String name, String term) {
        Daltetra alarm = alarm();
        alarm.setName(name);
        alarm.setSearchterm(term);
        return networkService.getBackendService().createDaltetra(new DaltetraCreateUpdate(alarm)).blockingFirst();
    }

    /**
     * Only the key is set, so any matching against the configuration's options can only rely on
     * keys.
     */
    private static KeyValuePair pair(String key) {
        KeyValuePair pair = new KeyValuePair();
        pair.setKey(key);
        return pair;
    }

    /**
     * The listener may be null where a test clicks nothing.
     */
    private DaltetraPreviewAdapter adapter(List<DaltetraPreview> previews, DaltetraPreviewAdapter.DaltetraPreviewListener listener) {
        return new DaltetraPreviewAdapter(context, previews, listener, viewModel.getStringProvider(),
                viewModel.getDateProvider(), viewModel.getLocationProvider(), viewModel.getFilterProvider());
    }

    /**
     * The holder is created with a throwaway FrameLayout parent and view type 0 and is never
     * attached to a RecyclerView, so its adapter position stays unknown.
     */
    private static DaltetraPreviewAdapter.PreviewViewHolder bind(DaltetraPreviewAdapter adapter, Context context, int position) {
        DaltetraPreviewAdapter.PreviewViewHolder holder = (DaltetraPreviewAdapter.PreviewViewHolder)
                adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void tabListsAlarmsWithNewOfferCountsAndDeletes() throws Throwable {
        String cook = createAlarm("Koch in Wien", "Koch");
        createAlarm("Nichts", "Astronaut");

        // A mutable copy of the first emitted list is handed to the adapter.
        List<DaltetraPreview> previews = new ArrayList<>(viewModel.getDaltetraPreviews().blockingFirst());
        assertEquals(2, previews.size());
        // Most new offers first: the cook alarm, whose matches are all new to it.
        assertEquals(cook, previews.get(0).getDaltetra().getId());
        int newAmount = previews.get(0).getNewAmount().intValue();
        // The cook alarm is expected to have at least one new offer; the number is kept to check
        // the row's label.
        assertTrue(newAmount > 0);

        List<String> taps = new ArrayList<>();
        // The listener records each tap with its position in arrival order, so the assertion
        // checks both which callback ran and the order.
        DaltetraPreviewAdapter adapter = adapter(previews, new DaltetraPreviewAdapter.DaltetraPreviewListener() {
            @Override
            public void onItemClick(View view, int position) {
                taps.add("open " + position);
            }

            @Override
            public void onDeleteIconClick(RelativeLayout view, int position) {
                taps.add("delete " + position);
            }

            @Override
            public void onEditIconClick(RelativeLayout view, int position) {
                taps.add("edit " + position);
            }
        });
        DaltetraPreviewAdapter.PreviewViewHolder first = bind(adapter, context, 0);
        assertEquals("Koch in Wien", first.jobTitle.getText().toString());
        assertEquals(View.VISIBLE, first.newAmountTitle.getVisibility());
        // The label is the count followed by " Neu"; with 3 new offers it reads "3 Neu".
        assertEquals(newAmount + " Neu", first.newAmountTitle.getText().toString());
        // The second alarm's term matches no offers here, so its row hides the new-offer label.
        assertEquals(View.GONE, bind(adapter, context, 1).newAmountTitle.getVisibility());

        first.itemView.performClick();
        first.editIcon.performClick();
        first.deleteIcon.performClick();
        // Unattached holders report no position; the taps reach the tab with it.
        assertEquals(Arrays.asList("open " + RecyclerView.NO_POSITION, "edit " + RecyclerView.NO_POSITION,
                "delete " + RecyclerView.NO_POSITION), taps);

        // Delete as the tab does: backend, then the state change handed on to the shared store.
        viewModel.getNetworkService().getBackendService().deleteDaltetra(cook).blockingAwait();
        // The state change goes to the relay, and the view model passes it on to jobStore, so the
        // first entry there carries the deleted alarm's id.
        viewModel.getDaltetraStateRelay().accept(new JobAlarmState(cook, DaltetraState.CHANGED));
        assertEquals(cook, jobStore.getDaltetraStates().getValue().get(0).daltetraId);
        // Loading the previews again shows that the backend no longer returns the deleted alarm.
        List<DaltetraPreview> left = viewModel.getDaltetraPreviews().blockingFirst();
        assertEquals(1, left.size());
        assertEquals("Nichts", left.get(0).getDaltetra().getName());
    }

    @Test
    public void rowShowsOnlyNarrowingFiltersAndTheSavedPlace() {
        List<KeyValuePair> workingTimes = viewModel.getLocationProvider();
        // At least two options are needed, so that choosing only one of them actually narrows the
        // search.
        assertTrue(workingTimes.size() > 1);

        Daltetra narrowed = alarm();
        narrowed.setName("Teilzeit");
        // The narrowed alarm keeps only the first option and is given coordinates, but no location
        // id or typed place.
        narrowed.setWorkingTime(new ArrayList<>(Collections.singletonList(pair(workingTimes.get(0).getKey()))));
        GpsCoordinates here = new GpsCoordinates();
        here.setLatitude(48.2);
        here.setLongitude(16.37);
        narrowed.setGeoCoordinates(here);
        Daltetra everything = alarm();
        everything.setName("Alle");
        List<KeyValuePair> all = new ArrayList<>();
        // Every option is copied as a key-only pair, so this alarm selects the whole list.
        for (KeyValuePair option : workingTimes) {
            all.add(pair(option.getKey()));
        }
        everything.setWorkingTime(all);
        networkService.getBackendService().createDaltetra(new DaltetraCreateUpdate(narrowed)).blockingFirst();
        networkService.getBackendService().createDaltetra(new DaltetraCreateUpdate(everything)).blockingFirst();

        List<DaltetraPreview> previews = viewModel.getDaltetraPreviews().blockingFirst();
        DaltetraPreviewAdapter adapter = adapter(previews, null);
        DaltetraPreviewAdapter.PreviewViewHolder narrowedRow = null;
        DaltetraPreviewAdapter.PreviewViewHolder everythingRow = null;
        // Rows are found by alarm name rather than by index, because this test does not set the
        // order of the previews.
        for (int i = 0; i < previews.size(); i++) {
            if ("Teilzeit".equals(previews.get(i).getDaltetra().getName())) {
                narrowedRow = bind(adapter, context, i);
            } else {
                everythingRow = bind(adapter, context, i);
            }
        }
        // One option of several: the row shows its label. All options: no filter, no row.
        assertEquals(View.VISIBLE, narrowedRow.workingTimeContainer.getVisibility());
        // The row shows the option's value, not its key.
        assertEquals(workingTimes.get(0).getValue(), narrowedRow.workingTimeTitle.getText().toString());
        assertEquals(View.GONE, everythingRow.workingTimeContainer.getVisibility());
        // Coordinates without a typed place: the saved-location label; no place: no location line.
        assertEquals(context.getString(R.string.search_saved_geolocation_term), narrowedRow.locationTitle.getText().toString());
        assertEquals(View.GONE, everythingRow.locationTitle.getVisibility());

        // Two of the options: the first in option order, plus the rest counted.
        List<KeyValuePair> two = Arrays.asList(workingTimes.get(1), workingTimes.get(0));
        // The selection lists option 1 before option 0, yet the text uses option 0's label and
        // counts 1 more, so describeFilter follows the configuration's order and not the order of
        // the selection.
        assertEquals(context.getString(R.string.job_alarm_filter_option_title, workingTimes.get(0).getValue(), 1),
                DaltetraPreviewAdapter.describeFilter(context.getResources(), two, workingTimes));
    }

    @Test
    public void notificationSheetReportsThePickedIntervalOnConfirm() {
        // Labels are stored by ordinal, so index i holds the label of the interval at that
        // position in the enum.
        String[] labels = new String[NotificationInterval.values().length];
        // The tab's order: every day, every workday, every week, every two weeks, every month, never.
        for (NotificationInterval interval : NotificationInterval.values()) {
            labels[interval.ordinal()] = JobUiHelper.getNotificationIntervalLabel(context.getResources(), interval);
        }
        // setup() takes the activity through create, start and resume, so a fragment manager is
        // ready to show the sheet.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        // The sheet gets a title, the labels in enum order, and index 2 as the interval to
        // preselect.
        DaltetraNotitificationBottomSheet sheet = new DaltetraNotitificationBottomSheet("Benachrichtigung", Arrays.asList(labels), 2);
        List<String> events = new ArrayList<>();
        sheet.setOnItemSelected(position -> {
            events.add("picked " + position);
            // The callbacks are Kotlin function types that return Unit, so Java lambdas must
            // return Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        sheet.setConfirmButtonCallback(() -> {
            events.add("confirmed");
            return kotlin.Unit.INSTANCE;
        });
        sheet.show(activity.getSupportFragmentManager(), DaltetraNotitificationBottomSheet.TAG);
        // Running the main looper lets the pending fragment transaction finish, so the dialog and
        // its views exist.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = sheet.getDialog().findViewById(R.id.notification_interval_list);
        // The list creates its rows only during layout, so it is measured and laid out by hand in
        // a phone-sized frame tall enough for every label.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // Every interval gets its own row, with none cut off by the frame.
        assertEquals(labels.length, list.getChildCount());
        // The stored interval is preselected.
        assertTrue(((RadioButton) list.getChildAt(2).findViewById(R.id.select_item_radio)).isChecked());
        assertEquals(labels[4], ((TextView) list.getChildAt(4).findViewById(R.id.select_item_label)).getText().toString());

        // Clicking row 4 reports "picked 4", and confirming then reports "confirmed" and closes
        // the sheet once the looper runs.
        list.getChildAt(4).performClick();
        sheet.getDialog().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("picked 4", "confirmed"), events);
        // The dialog may already be released after dismissal, so a null dialog also counts as
        // closed.
        assertTrue(sheet.getDialog() == null || !sheet.getDialog().isShowing());

        // The tab saves the picked interval; the backend keeps it for the user.
        networkService.getBackendService().updateNotificationInterval(NotificationInterval.values()[4].getValue()).blockingAwait();
        assertEquals(NotificationInterval.EVERY_MONTH, networkService.getBackendService().getNotificationInterval().blockingFirst());

        // A shown sheet that the system recreates (rotation) comes back.
        new DaltetraNotitificationBottomSheet("Benachrichtigung", Arrays.asList(labels), 2)
                .show(activity.getSupportFragmentManager(), DaltetraNotitificationBottomSheet.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, the new activity's fragment manager still holds a sheet under the same
        // tag.
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager()
                .findFragmentByTag(DaltetraNotitificationBottomSheet.TAG) instanceof DaltetraNotitificationBottomSheet);
    }
}
