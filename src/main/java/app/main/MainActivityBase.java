/*
 * Base activity for the app shell. onCreate registers the push-notification and RxJava error
 * callbacks, builds the view models and layout, and starts the session when data consent is given;
 * it then shows either the bottom-navigation content or onboarding. Intents can carry a push
 * action, a notification id to cancel and ACTION_VIEW job links; a push action sets
 * pendingDalteTra, which onCreate or onResume consumes by selecting the DalteTra tab. Backend
 * calls run on the io scheduler, report on the main thread and are collected in disposables, which
 * onDestroy disposes. Subclasses supply the main content and the handling of activity results.
 */
package app.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService;

import com.AMSApp.R;
import com.telbevex.network.backend.model.DaltetraPreview;
import com.telbevex.util.NetworkErrorUtil;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.navigation.AppViewModelFactory;
import app.navigation.ErrorHandler;
import app.navigation.HelpConstants;
import app.navigation.JobDetailArgs;
import app.util.ConnectivityUtil;
import app.util.AppUtils;
import app.databinding.AbstractMainActivityBinding;
import app.ui.binding.FragmentBinding;
import app.tracking.DialogUtils;
import app.tracking.KeyboardShowRunnable;
import app.tracking.KeyboardVisibilityListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import timber.log.Timber;
import search.JobSearchViewModel;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.TrackHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MainActivityBase extends AppCompatActivity {
  /**
   * Static, so it is shared by every instance of the activity; showOfflineDialog uses it to avoid
   * opening a second offline dialog while one is still showing.
   */
  public static FragmentBinding offlineDialog;
  public AbstractMainActivityBinding binding;
  public JobSearchViewModel settingsViewModel;
  public MainViewModel mainViewModel;
  public boolean maintenanceShown = false;
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Set when a push action arrives through onNewIntent; cleared once the DalteTra tab has been
   * selected in onCreate or onResume.
   */
  public boolean pendingDalteTra = false;
  /**
   * Set by showSubscribePnsError and never cleared there, so the subscribe error dialog appears at
   * most once per activity instance.
   */
  public boolean pnsErrorShown;
  public Tracker tracker;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The flag is reset before onNewIntent runs on the launch intent, so only a push action in the
    // current intent can set it.
    pendingDalteTra = false;
    // The listener must be registered before onNewIntent on the next line, because onNewIntent
    // reads the listener's owner to set pendingDalteTra on this activity.
    BRZPushNotificationService.getInstance().notificationActionListener = new MainActivityCallback(this, 6);
    onNewIntent(getIntent());
    RxJavaPlugins.setErrorHandler(new MainActivityCallback(this, 5));
    mainViewModel = new ViewModelProvider(this, AppViewModelFactory.getInstance(getApplication()))
        .get(MainViewModel.class);
    settingsViewModel = new ViewModelProvider(this, AppViewModelFactory.getInstance(getApplication()))
        .get(JobSearchViewModel.class);
    binding = AbstractMainActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark, null));
    initSession();
    KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(binding.getRoot(),
        new MainActivityCallback(this, 4));
    binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityListener);
    // A launch intent with ACTION_VIEW is treated as a job link and routed to the job detail
    // screen.
    if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
      handleDeepLink();
    }
    final BottomNavigationView navView = findViewById(R.id.bottom_nav_bar);
    NavigationUI.setupWithNavController(navView, getNavController());
    navView.setOnItemReselectedListener(new MainActivityCallback(this, 0));

    // Without data consent, initSession has done nothing, the bottom bar is hidden and the global
    // onboarding action is navigated to instead.
    if (mainViewModel.getSettingsStore().isDataConsentGiven()) {
      // Picks up a push action recorded by onNewIntent during this onCreate.
      if(pendingDalteTra) {
        pendingDalteTra = false;
        selectBottomNavItem(R.id.nav_daltetra_graph);
      }
      setTitleResource(R.string.menu_search);
    } else {
      getWindow().setStatusBarColor(getResources().getColor(R.color.amsBlue_600, null));
      NavController navController = getNavController();
      if (navController != null) {
        setBottomNavVisibility(View.GONE);
        navController.navigate(new ActionOnlyNavDirections(R.id.action_global_onboarding_fragment));
      }
    }
    // The tracking event is sent only when a search has been saved; getTracker creates the tracker
    // lazily on this first use.
    if (settingsViewModel.isSearchSaved()) {
      final TrackHelper trackHelper = TrackHelper.track();
      trackHelper.event("App Version", "4.5.0").with(getTracker());
    }
  }

  public void handleBackPress() {
    getNavController().popBackStack();
  }

  public void selectBottomNavItem(int navId) {
    final BottomNavigationView bottomNavigationView = binding.bottomNavBar;
    // Selection is skipped when the tab is already current, so the navigation view's selection
    // handling and the reselect listener are not triggered again.
    if (bottomNavigationView.getSelectedItemId() != navId) {
      bottomNavigationView.setSelectedItemId(navId);
    }
  }

  /**
   * Called by onActivityResult only for request code 199 with non-null data.
   */
  public abstract void handleActivityResult(Intent data, int requestCode, int resultCode);
  public abstract void showMainContent();

  public void setBottomNavVisibility(int visible) {
    binding.bottomNavBar.setVisibility(visible);
  }

  /**
   * A count above zero shows that number on the DalteTra badge; zero or a negative count clears
   * the number and hides the badge.
   */
  public void setDalteTraBadgeCount(int count) {
    BottomNavigationView bottomNavigationView = binding.bottomNavBar;
      BadgeDrawable dalteTraBadgeDrawable = bottomNavigationView.getOrCreateBadge(R.id.nav_daltetra_graph);

      if (count > 0) {
        dalteTraBadgeDrawable.setNumber(count);
          dalteTraBadgeDrawable.setVisible(true);
      } else {
        dalteTraBadgeDrawable.clearNumber();
        dalteTraBadgeDrawable.setVisible(false);
      }
  }

  /**
   * The badge shows how many previews remain after filterPreviewsWithNewOffers. For example, 5
   * previews with 2 having new offers show 2, and an empty filtered result hides the badge.
   */
  public void setDalteTraPreviews(List<DaltetraPreview> previews) {
    final List<DaltetraPreview> jobAlarmsWithNewItems = settingsViewModel.filterPreviewsWithNewOffers(previews);
    BottomNavigationView bottomNavigationView = binding.bottomNavBar;
    BadgeDrawable dalteTraBadgeDrawable = bottomNavigationView.getOrCreateBadge(R.id.nav_daltetra_graph);
    if (AppUtils.hasItems(jobAlarmsWithNewItems)) {
      dalteTraBadgeDrawable.setNumber(jobAlarmsWithNewItems.size());
      dalteTraBadgeDrawable.setVisible(true);
    } else {
      dalteTraBadgeDrawable.clearNumber();
      dalteTraBadgeDrawable.setVisible(false);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing cancels every subscription collected in disposables, such as the backend calls and
    // the maintenance, session and token streams, before the binding reference is dropped.
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
    binding = null;
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes the new intent visible to getIntent, which handleDeepLink reads at the end
    // of this method.
    setIntent(intent);
    if (intent.hasExtra("action")) {
      // The notification payload falls back to an empty object when there is no message extra or
      // the message is not valid JSON.
      JSONObject jsonActionObject = new JSONObject();

      String message = "";
      String actionId = "";

      if (intent.hasExtra("at.gv.oegvat.mpns.app.plugin.android.MESSAGE_EXTRA")) {
        message = intent.getStringExtra("at.gv.oegvat.mpns.app.plugin.android.MESSAGE_EXTRA");
        try {
          jsonActionObject = new JSONObject(message);
        } catch (JSONException e) {
          BRZPushNotificationService.logError("Error wrapping notification");
        }
      }

      // The wrapped action id and notification are only logged below; the activity reacts by
      // setting the pending flag.
      JSONObject jsonResultObject = new JSONObject();
      try {
        actionId = intent.getStringExtra("action");
        jsonResultObject.put("actionId", actionId);
        jsonResultObject.put("notification", jsonActionObject);
      } catch (JSONException e) {
        BRZPushNotificationService.logError("Error wrapping result object");
      }

      if (BRZPushNotificationService.getInstance().notificationActionListener != null) {
        // The listener is cast to MainActivityCallback to reach its owner, which after onCreate's
        // registration is this activity; the flag is then consumed in onCreate or onResume.
        MainActivityBase owner = ((MainActivityCallback) BRZPushNotificationService.getInstance().notificationActionListener).owner;
        Timber.d("PNS notification action received %s", jsonResultObject.toString());
        owner.pendingDalteTra = true;
      }
    }

    // dismiss the notification that was tapped
    if (intent.hasExtra("notificationId")) {
      // A missing id falls back to 0; the notification is cancelled through the push service's
      // context.
      int notiId = intent.getIntExtra("notificationId", 0);
      NotificationManager ntManager = (NotificationManager) BRZPushNotificationService.getInstance().context
          .getSystemService(Context.NOTIFICATION_SERVICE);
      ntManager.cancel(notiId);
    }

    if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
      handleDeepLink();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // A maintenance state that is still true on resume restarts initSession, which re-subscribes
    // to the session and token streams.
    if (mainViewModel.getMaintenanceState().getValue() != null && mainViewModel.getMaintenanceState().getValue()) {
      initSession();
    }

    // With notifications disabled but a stored token and a session, the token is deleted on the
    // backend.
    if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && mainViewModel.getPushToken().length() > 0 && mainViewModel.hasSession()) {
      disposables.add(mainViewModel.getNetworkService().getBackendService().deletePushToken()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new MainActivityCallback(this, 2), new MainActivityCallback(this, 1)));
    } else if (NotificationManagerCompat.from(this).areNotificationsEnabled() && mainViewModel.getPushToken().length() == 0 && mainViewModel.hasSession()) {
      BRZPushNotificationService.setPnsAllowed(Boolean.TRUE);
      mainViewModel.requestPnsRegistration();
      BRZPushNotificationService.registerParticipant();
    }

    if (pendingDalteTra) {
      pendingDalteTra = false;
      Timber.d(" onResume() - forceDisplayingDalteTra");
      selectBottomNavItem(R.id.nav_daltetra_graph);
    }

    Timber.d("Are notifications enabled %s", NotificationManagerCompat.from(this).areNotificationsEnabled());
  }

  @Override
  public boolean onSupportNavigateUp() {
    handleBackPress();
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // The subclass hook runs only for request code 199 with data present; the superclass call
    // still runs for every result.
    if(data != null && requestCode == 199) {
        handleActivityResult(data, requestCode, resultCode);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Returns null when no nav host fragment is attached, for example before the layout is set, so
   * callers check for null before navigating.
   */
  public final NavController getNavController() {
    NavHostFragment navHostFragment =
        (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

    if (navHostFragment != null) {
      return navHostFragment.getNavController();
    }

    return null;
  }

  public String getPushToken() {
    return mainViewModel.getPushToken();
  }

  public void resetToolbar() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().show();
    }
  }

  public void setTitleResource(int resId) {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(resId);
    }
  }

  public void setBackNavigationEnabled(boolean enabled) {
    if (getSupportActionBar() != null) {
      if (enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.description_back_navigation);
      } else {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      }
    }
  }

  /**
   * Synchronized lazy creation keeps a single tracker per activity instance;
   * HelpConstants.requestCode is passed as the site id.
   */
  public synchronized Tracker getTracker() {
    if (tracker == null) {
      tracker = new TrackerBuilder("https://matomo.analytics.example/matomo.php", HelpConstants.requestCode, "Default Tracker")
          .build(Matomo.getInstance(this));
    }

    return tracker;
  }

  public void handleNetworkError(NetworkErrorUtil.NetworkErrorType state) {
    // A null state is ignored, and ordinals other than 0 and 1 fall through the switch without
    // changing the screen.
    if (state != null) {
      // 0: maintenance, 1: app version too old
      switch (state.ordinal()) {
        case 0:
          // For maintenance, the bottom bar is hidden, the error screen shows maintenance text,
          // and the maintenance-state stream is subscribed so later state changes reach the
          // activity callback.
          maintenanceShown = true;
          mainViewModel.getMaintenanceState().onNext(Boolean.TRUE);
          setBottomNavVisibility(View.GONE);
          binding.errorScreen.getRoot().setVisibility(View.VISIBLE);
          binding.errorScreen.messageText.setText(getString(R.string.maintenance_text));
          binding.errorScreen.actionButton.setText(getString(R.string.maintenance_button_text));
          KeyboardShowRunnable.hideKeyboard(this);
          binding.errorScreen.actionButton.setOnClickListener(new ActionClickListener(this,1));
          disposables.add(mainViewModel.getMaintenanceState()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new MainActivityCallback(this, 7), app.main.ErrorHandler.MAINTENANCE, Functions.EMPTY_ACTION));
          break;
        case 1:
          // For an app version that is too old, the error screen is shown with its own text and
          // action, and no stream is subscribed.
          binding.errorScreen.getRoot().setVisibility(View.VISIBLE);
          setBottomNavVisibility(View.GONE);
          binding.errorScreen.messageText.setText(getString(R.string.app_version_too_old_text));
          binding.errorScreen.actionButton.setText(getString(R.string.app_version_too_old_button_text));
          binding.errorScreen.actionButton.setOnClickListener(new ActionClickListener(this,0));
            break;
      }
    }
  }

  public final void handleDeepLink() {
    final Uri uri = getIntent().getData();
    URL url = null;
    if (uri != null) {
      try {
        // Only scheme, host and path are kept, so query and fragment are dropped; a URL that
        // cannot be built is logged and the method does nothing further.
        url = new URL(uri.getScheme(), uri.getHost(), uri.getPath());
      } catch (MalformedURLException e) {
        Timber.w("Could not read Url from Intent");
      }
    }
    if (url != null) {
      Timber.d("Url path " + url.getPath());
      if (AppUtils.hasText(url.getPath())) {
        // The split keeps a leading empty string, so "/a/b/c/REF" gives ["", "a", "b", "c",
        // "REF"], and index 4 is REF.
        String[] paths = url.getPath().split("/");
        // the job reference is the fifth path segment
        if (paths.length > 4) {
          Timber.d("Url parts" + paths[4]);
          String jobReference = paths[4];
          if (AppUtils.hasText(jobReference)) {
            if (getNavController() != null) {
              JobDetailArgs action
                  = new JobDetailArgs(jobReference);
              // byRef marks the argument as a job reference rather than another kind of identifier
              // for the job detail destination.
              action.setByRef(true);
              getNavController().navigate(action);
            }
          }
        }
      }
    }
  }

  public void showSubscribePnsError() {
    if (!pnsErrorShown) {
      pnsErrorShown = true;
      DialogUtils.showAlertDialog(this, R.string.dialog_subscribe_pns_error_title,
          R.string.dialog_subscribe_pns_error_message, R.string.dialog_ok,
          new DialogClickListener(this), null, null);
    }
  }

  public final void initSession() {
    // Without data consent this method does nothing, which leaves onboarding in charge.
    if (mainViewModel.getSettingsStore().isDataConsentGiven()) {
      setBottomNavVisibility(View.VISIBLE);
      showMainContent();

      // ensureInstanceId runs before the session stream is subscribed on the next step, so an
      // existing instance id pushes true into that stream before this subscription exists.
      ensureInstanceId();

      disposables.add(mainViewModel.getSessionObservable().subscribe(new MainActivityCallback(this, 8), Functions.ON_ERROR_MISSING,
          Functions.EMPTY_ACTION));

      disposables.add(mainViewModel.getTokenState().subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnError(ErrorHandler.pnsError)
          .subscribe(new MainActivityCallback(this, 9), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    }
  }

  public void ensureInstanceId() {
    final String localInstanceId = mainViewModel.getSecurePreferenceRepository().getInstanceId();
    // A null or empty stored instance id triggers a createUser request; otherwise the session is
    // marked ready at once.
    if (AppUtils.isNullOrEmptyString(localInstanceId)) {
      disposables.add(mainViewModel.getNetworkService().getBackendService().createUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(ConfigCallback.CONFIG_ERROR)
            .subscribe(new MainActivityCallback(this, 3), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    } else {
      mainViewModel.getSessionObservable().onNext(Boolean.TRUE);
      Timber.d("Uid already in LocalSecureStorage : %s", localInstanceId);
    }
  }

  public void showOfflineDialog() {
    // The dialog appears only while offline, and an offline dialog that is still showing is reused
    // rather than duplicated.
    if (!ConnectivityUtil.isConnected(binding.getRoot().getContext())) {
      if (offlineDialog != null && offlineDialog.isShowing()) {
        Timber.d("A dialog is already open. Dismiss to continue.");
        return;
      }
      offlineDialog = new FragmentBinding(binding.getRoot().getContext());

      offlineDialog.show();

      final int deviceWidth = binding.getRoot().getContext().getResources()
          .getDisplayMetrics().widthPixels;
      // Integer division runs before the multiplication, so a 1080-pixel-wide screen gives (1080 /
      // 100) * 70 = 10 * 70 = 700 pixels rather than 756.
      final int dialogWidth = (deviceWidth / 100) * 70;

      offlineDialog.getPopupWindow().setWidth(dialogWidth);

      offlineDialog.setTitle(getString(R.string.dialog_badge_offline_information_title));
      offlineDialog.getBinding().titleText.setText(getString(R.string.dialog_badge_offline_information_text));
      offlineDialog.setPositiveText(getString(R.string.dialog_ok));

      offlineDialog.setPositiveListener(DismissClickListener.INSTANCE);
      offlineDialog.setCancelListener(DismissButtonListener.INSTANCE);
    }
  }

  public void refreshToolbarMenu() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // An empty result array, as when the request is cancelled, counts as not granted; otherwise
    // only the first permission's result is used.
    settingsViewModel.isSearching().onNext(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
  }
}
