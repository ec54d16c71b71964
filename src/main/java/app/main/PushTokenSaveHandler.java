/*
 * Several callbacks for push-token and configuration handling share one MainViewModel. A
 * push-service error and a backend failure both push true into the token state, while a successful
 * save marks push notifications as initialized. The Function copies a received configuration into
 * the settings store, clears an active maintenance state and returns an empty Observable. The int
 * constructor argument is not stored.
 */
package app.main;

import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService;

import com.telbevex.network.backend.model.ModelConfiguration;

import app.navigation.ErrorHandler;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import timber.log.Timber;

public final class PushTokenSaveHandler implements BRZPushNotificationService.ErrorListener, BRZPushNotificationService.EventListener, Consumer, Action, Function {
  public final MainViewModel viewModel;

  @Override
  public void onNotificationError(at.gv.brz.mpns.app.plugin.android.NotificationError notificationError) {
    MainViewModel viewModel = this.viewModel;
    Timber.w("handleNotificationError: %s", new Object[]{notificationError.message});
    // A push-service error is reported as true on the token state, just as a backend failure is in
    // accept.
    viewModel.getTokenState().onNext(Boolean.TRUE);
  }

  @Override
  public void accept(Object object) {
    MainViewModel viewModel = this.viewModel;
    // The argument is cast to Throwable, so this consumer fits only error callbacks.
    Throwable throwable = (Throwable) object;
    Timber.e(throwable, "Could not set push token in backend!");
    viewModel.getTokenState().onNext(Boolean.TRUE);
  }

  @Override
  public Object apply(Object object) {
    MainViewModel viewModel = this.viewModel;
    ModelConfiguration configuration = (ModelConfiguration) object;
    // A null configuration leaves the stored settings unchanged, but the maintenance check below
    // still runs.
    if (configuration != null) {
      viewModel.getSettingsStore().setEducationLevel(configuration.getEducationLevel());
      viewModel.getSettingsStore().setEmployment(configuration.getEmploymentRelationship());
      viewModel.getSettingsStore().setVicinity(configuration.getVicinityDefault().intValue());
      viewModel.getSettingsStore().setVicinityMax(configuration.getVicinityMax().intValue());
      viewModel.getSettingsStore().setVicinityMin(configuration.getVicinityMin().intValue());
      viewModel.getSettingsStore().setWorkingTime(configuration.getWorkingTime());
      viewModel.getSettingsStore().setSearchPeriod(configuration.getSearchPeriod());
      viewModel.getSettingsStore().setUpdateTime();
      viewModel.getSettingsStore().setSearchPeriodDefault(configuration.getSearchPeriodDefault());
    }
    // Receiving a configuration ends an active maintenance state by pushing false; a null or false
    // state is left as is.
    if (viewModel.getMaintenanceState().getValue() != null && viewModel.getMaintenanceState().getValue()) {
      viewModel.getMaintenanceState().onNext(Boolean.FALSE);
    }
    ErrorHandler handler = ErrorHandler.unusedError;
    // The empty Observable completes without emitting, so nothing follows downstream except
    // completion.
    return Observable.empty();
  }

  @Override
  public void run() {
    MainViewModel viewModel = this.viewModel;
    Timber.d("Push token was saved in backend!");
    // Runs only after a successful save and records that push notifications are initialized in the
    // settings store.
    viewModel.getSettingsStore().setPnsInitialized();
  }

  public PushTokenSaveHandler(MainViewModel viewModel, int i) {
    this.viewModel = viewModel;
  }
}
