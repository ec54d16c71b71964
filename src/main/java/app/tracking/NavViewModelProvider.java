package app.tracking;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.h0_2;

import com.AMSApp.R;

import w0.a0_2$a;
import w0.a0_2$b;

import y9.e_2$a;

import app.navigation.AppViewModelFactory;
import search.JobSearchViewModel;
import app.util.StringHelper;

public final class NavViewModelProvider {
    /**
     * Returns the JobSearchViewModel stored in the nav graph's ViewModelStore, so every
     * destination of that graph shares one instance. It is created on first use.
     */
    public static JobSearchViewModel getNavHostViewModel(Integer navGraphId, Activity activity) {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(activity.getApplication());
        // Gets the nav controller
        int viewId = R.id.nav_host_fragment;
        View navHostView;
        // requireViewById exists only from API 28. Below that, the same null check is done by
        // hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            navHostView = activity.requireViewById(viewId);
        else {
            navHostView = activity.findViewById(viewId);
            if (navHostView == null)
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
        }
        q4.a_2.d(
                navHostView,
                "requireViewById<View>(activity, viewId)");
        // Walks up the view hierarchy and takes the first NavController found
        y9.g_2 viewSequence = y9.h_2.n(navHostView, a0_2$a.e);
        a0_2$b transform = a0_2$b.e;
        q4.a_2.e(transform, "transform");
        y9.n_2 controllerSequence = new y9.n_2<>(viewSequence, transform);
        y9.k_2 predicate = y9.k_2.e;
        q4.a_2.e(predicate, "predicate");
        y9.e_2 nonNullControllers = new y9.e_2<>(controllerSequence, false, predicate);
        e_2$a iterator = new e_2$a(nonNullControllers);
        // Takes the first controller found walking up from the host view, or null.
        w0.i_2 navController = (w0.i_2) (!iterator.hasNext() ? null : iterator.next());

        if (navController == null) {
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on 2131231279");
        }

        h0_2 provider = ((w0.f_2) navController.j(navGraphId)).getViewModelStore();
        // The canonical name builds the store key, so lookup and put must use the same string.
        String canonicalName = JobSearchViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<JobSearchViewModel> modelClass = JobSearchViewModel.class;
        a0_2 viewModel = provider.a.get(
                StringHelper.concat(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName));
        // An existing instance of the right class is reused. It is passed to the factory when the
        // factory is a g0_2.
        if (modelClass.isInstance(viewModel)) {
            Object obj = factory;
            if (obj instanceof g0_2) {
                ((g0_2) obj).b(viewModel);
            }
        } else {
            viewModel = (Object) factory instanceof e0_2 ? ((e0_2) (Object) factory).c(
                    StringHelper.concat(
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName),
                    JobSearchViewModel.class)
                    : factory.create(
                            JobSearchViewModel.class);
            a0_2 put = provider.a.put(
                    StringHelper.concat(
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName),
                    viewModel
            );
            // When the put replaced an earlier entry, b() is called on the displaced model.
            if (put != null) {
                put.b();
            }
        }
        return (JobSearchViewModel) viewModel;
    }

}
