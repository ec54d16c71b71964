/*
 * Builds one process-wide factory from the application's settings store, encrypted id store,
 * network service and shared job cache, then uses it to construct each screen's view model with
 * the dependencies that model needs. getInstance must run first with an AmsApplication; later
 * calls return the cached factory and ignore their argument. create matches the requested class
 * against five view model types in a fixed order and passes in the factory's fields, so the view
 * models it builds share the same stores.
 */
package app.navigation;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import search.JobSearchViewModel;

import com.telbevex.AmsApplication;

import java.io.IOException;
import java.security.GeneralSecurityException;

import app.jobs.JobCache;
import app.jobs.JobStore;
import app.joboffers.JobOffersViewModel;
import app.daltetra.ui.DetailViewModel;
import app.main.MainViewModel;
import app.preferences.EncryptedIdStore;
import app.preferences.InstanceIdStore;
import app.preferences.SettingsStore;

import app.network.NetworkService;
import api.ApiClient;
import settings.SettingsViewModel;

import timber.log.Timber;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
	public final SettingsStore settings;
	/**
	 * Assigned only inside the synchronized getInstance, so concurrent first calls still produce a
	 * single factory.
	 */
	public static AppViewModelFactory instance;
	public final NetworkService repository;
	public final JobStore tracker;
	public final InstanceIdStore session;

	public AppViewModelFactory(SettingsStore settings, InstanceIdStore session, NetworkService repository,
                               JobStore tracker) {
		this.settings = settings;
		this.session = session;
		this.repository = repository;
		this.tracker = tracker;
	}

	public static synchronized AppViewModelFactory getInstance(Application app) {
		if (AppViewModelFactory.instance != null) {
			return AppViewModelFactory.instance;
		}
		else if (app instanceof AmsApplication) {
          AmsApplication application = (AmsApplication)app;
          SettingsStore preferences = application.getPreferences();
			// Stays null if either exception below is thrown, and the factory is then built with a
			// null session store.
			EncryptedIdStore secureStore = null;
			try {
				secureStore = EncryptedIdStore.getInstance(application);
			}
			catch(GeneralSecurityException e) {
				Timber.e(e, "Exception while creating local secure preferences repository.");
			}
			catch(IOException e) {
				Timber.e(e, "Exception while creating local secure preferences repository.");
			}

          NetworkService networkService = application.getDatabaseHelper();
          JobStore jobStore;
          // Creates the shared JobCache lazily under JobCache.lock, so other code holding that
          // lock sees one cache instance.
          synchronized (JobCache.lock) {
              if (JobCache.instance == null) {
                  JobCache.instance = new JobCache();
              }
              jobStore = JobCache.instance;
          }

          AppViewModelFactory.instance = new AppViewModelFactory(preferences, secureStore,
                  networkService, jobStore);
              return AppViewModelFactory.instance;
        }

        throw new RuntimeException("Application class must be of type AmsApplication");
    }

    @Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts any requested class that is the listed type or one of its
        // supertypes, so the first match wins; for example, asking for ViewModel.class itself
        // returns a JobSearchViewModel.
        if (modelClass.isAssignableFrom(JobSearchViewModel.class)) {
            // A new ApiClient is made for each search view model, while the other types reuse only
            // the factory's shared fields.
            return (T)(new JobSearchViewModel(this.repository, this.session, this.settings, new ApiClient(AmsApplication.instance, 0), this.tracker));
        }
        if (modelClass.isAssignableFrom(JobOffersViewModel.class)) {
            return (T)(new JobOffersViewModel(this.repository, this.settings, this.tracker));
        }
        if (modelClass.isAssignableFrom(DetailViewModel.class)) {
            return (T)(new DetailViewModel(this.repository, this.settings, this.tracker));
        }
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T)(new MainViewModel(this.repository, this.settings, this.session));
        }
        if (modelClass.isAssignableFrom(SettingsViewModel.class)) {
            return (T)(new SettingsViewModel());
        }
        throw new IllegalArgumentException(new StringBuilder("Unknown ViewModel class: ").append(modelClass.getName()).toString());
    }
}
