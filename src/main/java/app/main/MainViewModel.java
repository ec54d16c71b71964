package app.main;

import androidx.lifecycle.ViewModel;

import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService;

import app.preferences.InstanceIdStore;
import app.preferences.SettingsStore;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.network.NetworkService;

/**
 * The main screen's view model, shared by the activity and the consent screen: the session (user
 * id from the backend), the maintenance flag, the push token state and the stores they use.
 */
public class MainViewModel extends ViewModel {
    public final NetworkService networkService;
    public final SettingsStore preferenceRepository;
    public final InstanceIdStore idStore;
    public final CompositeDisposable disposables = new CompositeDisposable();
    // True once the user id is known, from the store or from the backend.
    public final BehaviorSubject<Boolean> uidAvailable = BehaviorSubject.create();
    // Unset: each session start loads the configuration, whose answer also ends maintenance.
    public final BehaviorSubject<Boolean> forceConfigUpdate = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> maintenanceState = BehaviorSubject.create();
    // True when the push token could not be saved or the push registration failed.
    public final BehaviorSubject<Boolean> tokenState = BehaviorSubject.create();

    public MainViewModel(NetworkService networkService, SettingsStore preferenceRepository, InstanceIdStore idStore) {
        this.networkService = networkService;
        this.preferenceRepository = preferenceRepository;
        this.idStore = idStore;
    }

    public NetworkService getNetworkService() {
        return networkService;
    }

    public SettingsStore getSettingsStore() {
        return preferenceRepository;
    }

    public InstanceIdStore getSecurePreferenceRepository() {
        return idStore;
    }

    public BehaviorSubject<Boolean> getSessionObservable() {
        return uidAvailable;
    }

    public BehaviorSubject<Boolean> getMaintenanceState() {
        return maintenanceState;
    }

    public BehaviorSubject<Boolean> getTokenState() {
        return tokenState;
    }

    public String getPushToken() {
        return idStore.getPushId();
    }

    public boolean hasSession() {
        return idStore.getInstanceId().length() > 0;
    }

    /**
     * Makes this view model the push plugin's listener: a new participant id is saved in the
     * backend as push token (PreferenceChangeListener), and a plugin error sets the token state.
     */
    public void requestPnsRegistration() {
        BRZPushNotificationService.getInstance().eventListener = new PushTokenSaveHandler(this, 0);
        BRZPushNotificationService.getInstance().errorListener = new PushTokenSaveHandler(this, 1);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
