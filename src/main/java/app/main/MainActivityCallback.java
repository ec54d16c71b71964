/*
 * Bundles the main activity's callbacks in one class. Each instance holds its owning
 * MainActivityBase and an integer kind, and the methods read the owner's view model, flags and
 * disposables. The Consumer side branches on kind to handle a failed push-id deletion, a received
 * uid, Rx errors that may arrive wrapped, maintenance state and the daily configuration load,
 * which subscribes ConfigSetCallback, ModelConfigCallback and ConfigCallback instances. run
 * ignores kind: it unregisters the push participant through WorkManager and then clears the stored
 * push id.
 */
package app.main;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.MenuItem;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService;
import at.gv.brz.mpns.app.plugin.android.UnregisterParticipantWorker;

import app.preferences.InstanceIdStore;
import app.tracking.DialogUtils;
import app.tracking.KeyboardCallback;

import com.AMSApp.R;
import com.telbevex.network.backend.model.ApiError;
import com.telbevex.ui.BaseFlavorActivity;
import com.telbevex.util.NetworkErrorUtil;
import com.google.android.material.navigation.NavigationBarView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.HttpException;
import timber.log.Timber;
import push.notification.SharedPrefHelper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class MainActivityCallback implements NavigationBarView.OnItemReselectedListener, KeyboardCallback, Consumer, Action, BRZPushNotificationService.NotificationActionListener {
    // Selects which handler this instance runs.
    public final int kind;
    public final MainActivityBase owner;

    @Override
    public void accept(Object object) {
        switch (this.kind) {
            case 1: {
                MainActivityBase owner = this.owner;
                Throwable throwable = (Throwable)object;
                // requireNonNull makes a missing owner fail at once with NullPointerException,
                // before anything is logged or shown.
                Objects.requireNonNull(owner);
                Timber.e(throwable, "Push Id could not be deleted");
                // The alert's Yes button uses DialogButtonListener.DISMISS, whose kind 0 only
                // closes the dialog.
                DialogUtils.showAlertDialog(owner, R.string.dialog_unsubscribe_pns_title, R.string.dialog_unsubscribe_pns_message,
                        R.string.yes, DialogButtonListener.DISMISS, null, null);
                return;
            }
            case 3: {
                MainActivityBase owner = this.owner;
                String uid = (String)object;
                Objects.requireNonNull(owner);
                // A null uid is ignored. The uid is stored before availability is posted, so
                // observers reacting to the flag can read it. A uid that the search start stored
                // meanwhile (its own request) stays, so the user's data stays under one id.
                if (uid != null) {
                    Timber.d("Got Uid from NetworkService : %s", uid);
                    if (owner.mainViewModel.idStore.getInstanceId().isEmpty()) {
                        owner.mainViewModel.idStore.setUid(uid);
                    }
                    // Availability is posted whenever a non-null uid arrives, also when the stored
                    // id was kept instead of replaced.
                    owner.mainViewModel.uidAvailable.onNext(Boolean.TRUE);
                }
                return;
            }
            case 5: {
                MainActivityBase owner = this.owner;
                Throwable throwable = (Throwable)object;
                Objects.requireNonNull(owner);
                // Unwrap errors that only carry the real failure as their cause.
                if (throwable instanceof OnErrorNotImplementedException || throwable instanceof UndeliverableException) {
                    // Only one level of wrapping is removed. If the cause is null, neither check
                    // below matches and the error is dropped.
                    throwable = throwable.getCause();
                }
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException)throwable;
                    if (httpException != null) {
                        // When parseApiError returns null, the HTTP error is ignored.
                        ApiError apiError = NetworkErrorUtil.parseApiError(httpException);
                        if (apiError != null) {
                            owner.handleNetworkError(NetworkErrorUtil.getErrorType(apiError));
                        }
                    }
                }
                // HttpException and UnknownHostException are unrelated types, so at most one
                // branch runs; any other error type is left unhandled.
                if (throwable instanceof UnknownHostException) {
                    owner.showOfflineDialog();
                }
                return;
            }
            case 7: {
                MainActivityBase owner = this.owner;
                Boolean maintenance = (Boolean)object;
                Objects.requireNonNull(owner);
                // Unboxing makes a null value throw here. Only false acts; true is ignored by this
                // handler.
                if (!maintenance) {
                    Timber.d("Hide maintenance screen observable call");
                    // maintenanceShown guards the restart. For example, a false value that arrives
                    // while the maintenance screen is shown relaunches BaseFlavorActivity once and
                    // clears the flag, and a later false only logs.
                    if (owner.maintenanceShown) {
                        owner.maintenanceShown = false;
                        Timber.d("Hide maintenance screen");
                        owner.startActivity(new Intent(owner, BaseFlavorActivity.class));
                        // finishAffinity closes this activity and those below it with the same
                        // affinity, so the freshly started activity is left in their place.
                        owner.finishAffinity();
                    }
                    Timber.d("%s hide maintenance call", String.valueOf(owner.hashCode()));
                }
                return;
            }
            case 8: {
                MainActivityBase owner = this.owner;
                Boolean enabled = (Boolean)object;
                Objects.requireNonNull(owner);
                if (enabled) {
                    Date date = owner.mainViewModel.preferenceRepository.getLastUpdate();
                    // A null last-update date fails here rather than later in getTime.
                    Intrinsics.checkNotNullExpressionValue(date, "preferenceRepository.lastUpdate");
                    // The load is skipped only when the last update is today and forceConfigUpdate
                    // holds false. For example, an update made today with the flag null or true,
                    // or an update from yesterday, all trigger a new load.
                    if (DateUtils.isToday(date.getTime()) && owner.mainViewModel.forceConfigUpdate.getValue() != null && !owner.mainViewModel.forceConfigUpdate.getValue().booleanValue()) {
                        Timber.d("Configuration has already been loaded for today.");
                    } else {
                        CompositeDisposable disposables = owner.disposables;
                        MainViewModel viewModel = owner.mainViewModel;
                        // flatMap hands each configuration to a PushTokenSaveHandler of kind 4
                        // built on this view model.
                        Observable observable = viewModel.networkService.backendService.getConfigurations().flatMap(new PushTokenSaveHandler(viewModel, 4));
                        Intrinsics.checkNotNullExpressionValue(observable, "networkService.backendSe\u2026ion(modelConfiguration) }");
                        // The work runs on the io scheduler and results arrive on the main thread.
                        // CONFIG_SET logs success, MODEL_ERROR logs the failure and
                        // CONFIG_CALL_END logs completion, while the owner's CompositeDisposable
                        // holds the subscription.
                        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ConfigSetCallback.CONFIG_SET, ModelConfigCallback.MODEL_ERROR, ConfigCallback.CONFIG_CALL_END));
                    }
                }
                return;
            }
            // Kinds other than 1, 3, 5, 7 and 8 show the push error dialog when the value is true.
            default: {
                MainActivityBase owner = this.owner;
                Boolean enabled = (Boolean)object;
                Objects.requireNonNull(owner);
                if (enabled) {
                    owner.showSubscribePnsError();
                }
                return;
            }
        }
    }

    @Override
    public void run() {
        // kind is not read here, so every instance performs the same unregistration.
        MainActivityBase owner = this.owner;
        Objects.requireNonNull(owner.mainViewModel);
        Boolean deleteFirebaseId = Boolean.TRUE;
        WorkManager workManager = WorkManager.getInstance(BRZPushNotificationService.getInstance().context);
        BRZPushNotificationService service = BRZPushNotificationService.getInstance();
        // The worker input starts from the service's own data and adds deleteFirebaseId set to
        // true, plus the participantId read from shared preferences with a null default.
        Data.Builder dataBuilder = service.buildWorkerData();
        dataBuilder.putBoolean("deleteFirebaseId", deleteFirebaseId);
        String participantId = SharedPrefHelper.readValue("participantId", null, service.context.getApplicationContext());
        dataBuilder.putString("participantId", participantId);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UnregisterParticipantWorker.class);
        Data inputData = dataBuilder.build();
        requestBuilder.setInputData(inputData);
        // Failed attempts are retried with exponential backoff from a 3000 ms base, under the
        // constraints the service builds.
        OneTimeWorkRequest.Builder backoffBuilder = requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 3000L, TimeUnit.MILLISECONDS);
        Constraints constraints = service.buildConstraints();
        backoffBuilder.setConstraints(constraints);
        // enqueue only schedules the work, so the push id below is cleared without waiting for the
        // worker to run or succeed.
        workManager.enqueue(backoffBuilder.build());
        InstanceIdStore idStore = owner.mainViewModel.idStore;
        Intrinsics.checkNotNull("");
        idStore.setPushId("");
        Timber.d("Push id was deleted succesfully");
    }

    // Kind 0: reselecting the current bottom-bar tab keeps its screen as it is.
    @Override
    public void onNavigationItemReselected(MenuItem item) {
    }

    /**
     * Both fields are final, so the role chosen here holds for the life of the instance.
     */
    public MainActivityCallback(MainActivityBase owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
