/*
 * Looks up the JobSearchViewModel scoped to a navigation graph's back stack entry, so every
 * destination inside that graph shares one instance. It finds the nav host view, gets its
 * NavController and takes the graph entry's ViewModelStore. It then reuses the model stored under
 * the default key, or creates one with the app factory and stores it there.
 */
package app.tracking;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.AMSApp.R;

import app.navigation.AppViewModelFactory;
import search.JobSearchViewModel;

public final class NavViewModelProvider {
    /**
     * navGraphId must be on the back stack, otherwise getBackStackEntry throws. The returned model
     * lives until that entry's store is cleared.
     */
    public static JobSearchViewModel getNavHostViewModel(Integer navGraphId, Activity activity) {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(activity.getApplication());
        // Gets the nav controller
        int viewId = R.id.nav_host_fragment;
        View navHostView;
        // requireViewById exists only from API 28; older versions use findViewById and throw the
        // same kind of error when the view is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            navHostView = activity.requireViewById(viewId);
        else {
            navHostView = activity.findViewById(viewId);
            if (navHostView == null)
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                navHostView,
                "requireViewById<View>(activity, viewId)");
        // Walks up the view hierarchy and takes the first NavController found
        NavController navController = Navigation.findNavController(navHostView);

        if (navController == null) {
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on 2131231279");
        }

        ViewModelStore provider = navController.getBackStackEntry(navGraphId.intValue()).getViewModelStore();
        String canonicalName = JobSearchViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<JobSearchViewModel> modelClass = JobSearchViewModel.class;
        // The key matches the default key that ViewModelProvider.get uses, so code asking a
        // ViewModelProvider on the same store for this class gets this same instance.
        ViewModel viewModel = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName);
        // An existing instance of the right class is reused. It is passed to the factory when the
        // factory is an OnRequeryFactory.
        if (modelClass.isInstance(viewModel)) {
            Object obj = factory;
            if (obj instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) obj).onRequery(viewModel);
            }
        } else {
            viewModel = factory.create(
                            JobSearchViewModel.class);
            // ViewModelStore.put clears a model that it displaces.
            provider.put(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
                    viewModel
            );
        }
        return (JobSearchViewModel) viewModel;
    }

}
