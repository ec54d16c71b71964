/*
 * Shows the user's watched jobs in a list, loads them from the backend, and lets the user open or
 * delete them. onCreateView resolves a shared JobOffersViewModel and builds the list. It then
 * subscribes to the view model's job-list and failure streams, and only after that starts the
 * backend request, whose results and failures come back through those streams. A failed request
 * emits true on watchedState, which puts up an error view. That view's retry action emits on the
 * view model's relay, and the emission restarts the request. A successful delete updates the
 * adapter, the shared favorites and the empty state.
 */
package com.telbevex.ui.job;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.ConnectivityUtil;
import app.util.SnackbarUtil;

import com.AMSApp.R;
import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.network.backend.model.SortCriteria;
import com.telbevex.ui.BaseFlavorActivity;
import com.telbevex.ui.BaseFragment;

import app.databinding.SearchResultFragmentBindingBase;

import app.joboffers.JobDetailFragmentDirections;
import app.joboffers.JobOffersViewModel;

import app.navigation.AppViewModelFactory;

import app.tracking.AccessibilityUtils;
import app.tracking.DialogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class JobFragment extends BaseFragment implements JobListAdapter.JobItemActionListener {

    /**
     * Valid only between onCreateView and onDestroyView; every helper that touches the views reads
     * it, so they need a live view.
     */
    private SearchResultFragmentBindingBase viewDataBinding;
    private JobOffersViewModel viewModel;
    /**
     * Its jobOffers list is the single list that loading, deleting and item clicks read and change
     * by row position.
     */
    private JobListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Static reads only trigger class initialization
        int initMarker = SearchResultFragmentBindingBase.INIT_MARKER;
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Inflated without attaching to the container; the root is returned at the end and
        // attached by the fragment framework.
        viewDataBinding = (SearchResultFragmentBindingBase) DataBindingUtil.inflate(inflater, R.layout.fragment_job, container, false, null);
        ViewModelProvider.Factory factory = AppViewModelFactory.getInstance(requireActivity().getApplication());
        // Inside a BaseFlavorActivity the view model comes from the job navigation graph's back
        // stack entry, so fragments in that graph share one instance while the graph stays on the
        // back stack; otherwise one instance is shared across the activity.
        if (requireActivity() instanceof BaseFlavorActivity) {
            // View model scoped to the job navigation graph, resolved like ViewModelProvider.get
            ViewModelStore viewModelStore = NavHostFragment.findNavController(this)
                    .getBackStackEntry(R.id.nav_job_graph)
                    .getViewModelStore();
            String canonicalName = JobOffersViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // Same key format as ViewModelProvider's default key, so this lookup also finds an
            // instance created through ViewModelProvider.get.
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            ViewModel model = viewModelStore.get(key);
            // An existing instance is reused, and a factory that supports requery is told it is
            // being handed out again.
            if (JobOffersViewModel.class.isInstance(model)) {
                if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
                }
            } else {
                // With no matching instance, a new one is created and stored under the key, and
                // whatever was stored there before is cleared so it can release its resources.
                model = factory.create(JobOffersViewModel.class);
                ViewModel previous = viewModelStore.get(key);
                viewModelStore.put(key, model);
                if (previous != null) {
                    previous.clear$lifecycle_viewmodel();
                }
            }
            viewModel = (JobOffersViewModel) model;
        } else {
            // View model scoped to the activity, resolved like ViewModelProvider.get
            ViewModelStore viewModelStore = requireActivity().getViewModelStore();
            // Same create-or-reuse steps as the graph-scoped branch, but against the activity's
            // store.
            String canonicalName = JobOffersViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            ViewModel model = viewModelStore.get(key);
            if (JobOffersViewModel.class.isInstance(model)) {
                if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
                }
            } else {
                model = factory.create(JobOffersViewModel.class);
                ViewModel previous = viewModelStore.get(key);
                viewModelStore.put(key, model);
                if (previous != null) {
                    previous.clear$lifecycle_viewmodel();
                }
            }
            viewModel = (JobOffersViewModel) model;
        }
        // The adapter must exist before results are delivered, and the two stream subscriptions
        // are set up before searchWatchedJobs starts the request that feeds them.
        setupRecyclerView();
        watchedJobsResults();
        searchWatchedJobs();
        setupBackButton();
        // Resets the toolbar with this screen's title and no back arrow; back presses are handled
        // by the callback from setupBackButton.
        if (requireActivity() instanceof BaseFlavorActivity) {
            ((BaseFlavorActivity) requireActivity()).setTitleResource(R.string.menu_job);
            ((BaseFlavorActivity) requireActivity()).resetToolbar();
            ((BaseFlavorActivity) requireActivity()).setBackNavigationEnabled(false);
        }
        return viewDataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept after the view's lifetime.
        viewDataBinding = null;
    }

    @Override
    public String getMatomoTrackingId() {
        // Screen name reported to tracking for this fragment.
        return "Gemerkte Jobs";
    }

    @Override
    public void onFavouriteIconClick(final ImageView imageView, final int position) {
        // The watched-job layout has no favourite action, so this only logs a warning.
        Object[] objArray = new Object[0];
        Timber.w("Should not be possible in this fragment", objArray);
    }

    @Override
    public void onDeleteIconClick(final ImageView imageView, final int position) {
        // Offline taps show the activity's offline dialog, and only when the host is a
        // BaseFlavorActivity.
        if (ConnectivityUtil.isConnected(requireContext())) {
            final JobOffer offer = adapter.jobOffers.get(position);
            // Offers already in REMOVED state are deleted immediately; any other state asks for
            // confirmation first.
            if (offer.getState() == JobOffer.StateEnum.REMOVED) {
                deleteJob(offer, position);
            } else if (AccessibilityUtils.isAccessibilityEnabled(requireActivity())) {
                // The accessibility variant also passes the company name and title to the
                // formatted dialog; both dialog variants delete only from their OK button.
                DialogUtils.showFormattedDialog(requireContext(), offer.getCompanyName(), offer.getTitle(), getString(R.string.dialog_delete_watched_job_title), R.string.dialog_delete_watched_job_text, R.string.dialog_ok, (dialog, which) -> confirmDeleteFromDialog(offer, position, dialog, which), getString(R.string.dialog_cancel), null);
            } else {
                DialogUtils.showAlertDialog(requireContext(), R.string.dialog_delete_watched_job_title, R.string.dialog_delete_watched_job_text, R.string.dialog_ok, (dialog, which) -> confirmRemoveFromDialog(offer, position, dialog, which), getString(R.string.dialog_cancel), null);
            }
        } else if (requireActivity() instanceof BaseFlavorActivity) {
            ((BaseFlavorActivity) requireActivity()).showOfflineDialog();
        }
    }

    /**
     * Shows progress, runs the delete on the io scheduler and handles the outcome on the main
     * thread: completion calls onDeleteSuccess and an error passes through onDeleteError.
     */
    private void deleteJob(final JobOffer offer, final int position) {
        SnackbarUtil.showProgress(requireContext(), viewDataBinding.progressIndicator, null);
        compositeDisposable.add(viewModel.deleteWatchedJob(offer.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onDeleteError)
                .subscribe(() -> onDeleteSuccess(offer, position))
        );
    }

    /**
     * Called only after the backend delete completes, so the local list and favorites change only
     * once the server has accepted the delete.
     */
    private void onDeleteSuccess(final JobOffer offer, final int position) throws Throwable {
        Timber.d("Deleted watched job");
        // Removes by object rather than by index, while the notification uses the position
        // captured when the icon was tapped.
        adapter.jobOffers.remove(offer);
        // For example, deleting row 2 of 5 leaves 4 rows and animates row 2 away; deleting the
        // last remaining row also switches to the empty state below.
        adapter.notifyItemRangeRemoved(position, 1);
        if (adapter.getItemCount() == 0) {
            showNoJob();
        }
        // Also clears the job from the shared favorites, so views backed by that repository no
        // longer mark it.
        viewModel.sharedDataRepository.removeFavorite(offer.getId());
        SnackbarUtil.hideProgress(requireContext(), viewDataBinding.progressIndicator, R.string.description_remove_marked_job_success);
    }

    /**
     * Logs the failure, ends the progress indicator with a failure description, and shows a
     * general error dialog whose single button dismisses it through cancel.
     */
    private void onDeleteError(final Throwable error) throws Throwable {
        Object[] objArray = new Object[0];
        Timber.e(error, "Error deleting watched job", objArray);
        SnackbarUtil.hideProgress(requireContext(), viewDataBinding.progressIndicator, R.string.description_remove_marked_job_failed);
        DialogUtils.showAlertDialog(requireContext(), R.string.dialog_general_error_title, R.string.dialog_general_error_text, R.string.dialog_ok, JobFragment::cancel, null, null);
    }

    /**
     * Adapts the dialog click signature to deleteJob; dialog and which are ignored.
     */
    private void confirmDeleteFromDialog(final JobOffer offer, final int position, final DialogInterface dialog, final int which) {
        deleteJob(offer, position);
    }

    /**
     * Same as confirmDeleteFromDialog, used by the non-accessibility alert dialog.
     */
    private void confirmRemoveFromDialog(final JobOffer offer, final int position, final DialogInterface dialog, final int which) {
        deleteJob(offer, position);
    }

    @Override
    public void onItemClick(final View view, final int position) {
        if (ConnectivityUtil.isConnected(requireContext())) {
            JobOffer offer = adapter.jobOffers.get(position);
            // Offers with no state or in REMOVED state do nothing when tapped; only other states
            // open the detail screen.
            if (offer.getState() != null) {
                if (offer.getState() != JobOffer.StateEnum.REMOVED) {
                    navigateToJobDetailFragment(offer.getId());
                }
            }
        } else if (requireActivity() instanceof BaseFlavorActivity) {
            ((BaseFlavorActivity) requireActivity()).showOfflineDialog();
        }
    }


    /**
     * Each job list pushed to jobOffersState replaces the visible list, and each value on
     * watchedState may raise the connectivity error view; both are observed on the main thread.
     */
    private void watchedJobsResults() {
        compositeDisposable.add(viewModel.jobOffersState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onWatchedJobsError)
                .subscribe(this::onWatchedJobsLoaded, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        );
        compositeDisposable.add(viewModel.watchedState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(JobFragment::logRetryError)
                .subscribe(this::onConnectivityChanged, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        );
    }

    /**
     * Runs through doOnError when the jobOffersState stream fails, before the error reaches the
     * subscriber.
     */
    private void onWatchedJobsError(Throwable throwable) throws Throwable {
        Object[] objArray = new Object[0];
        Timber.e(throwable, "Could not get Results", objArray);
        SnackbarUtil.hideProgress(requireContext(),
                viewDataBinding.progressIndicator,
                R.string.description_progress_end_failure);
        showConnectivityError();
    }

    private void onWatchedJobsLoaded(final List<JobOffer> jobOffers) throws Throwable {
        Object[] objArray = new Object[1];
        objArray[0] = jobOffers.size();
        Timber.i("Watched jobs length: %s", objArray);
        // hideError first makes the results container visible; for an empty or null list,
        // showNoJob below hides it again and shows the empty state.
        hideError();
        // Replaces the whole content rather than merging it, so a refreshed list from the backend
        // fully overrides the rows shown; for example, 3 jobs log "Watched jobs length: 3".
        adapter.jobOffers.clear();
        adapter.jobOffers.addAll(jobOffers);
        adapter.notifyDataSetChanged();
        if (AppUtils.isNullOrEmptyList(jobOffers)) {
            showNoJob();
        }
        SnackbarUtil.hideProgress(requireContext(), viewDataBinding.progressIndicator, R.string.description_progress_end_success);
    }

    /**
     * Dialog click handler that only dismisses.
     */
    private static void cancel(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    /**
     * Static so it can serve as a method reference for errors on watchedState; it only logs.
     */
    public static void logRetryError(Throwable throwable) {
        Object[] objArray = new Object[0];
        Timber.e(throwable, "Couldn't get retry message", objArray);
    }

    private void showConnectivityError() {
        // The error view with its retry action is shown only when the device reports a connection;
        // the results container is hidden in either case.
        if (ConnectivityUtil.isConnected(viewDataBinding.getRoot().getContext())) {
            viewDataBinding.searchErrorView.showConnectivityError(this::retryConnectivity, getString(R.string.search_connectivity_error));
        }
        viewDataBinding.searchResultContainer.setVisibility(View.GONE);
    }

    /**
     * searchWatchedJobs emits true here whenever the backend request fails; false values are
     * ignored.
     */
    private void onConnectivityChanged(Boolean isConnected) throws Throwable {
        if (isConnected) {
            showConnectivityError();
        }
    }

    private void retryConnectivity(final View view) {
        // The emitted value is ignored; only the emission matters, as it releases the retryWhen in
        // searchWatchedJobs and resubscribes the request.
        viewModel.relay.onNext(new Object());
    }

    private void navigateToJobDetailFragment(final String jobId) {
        // Navigates only while the current destination is still this fragment, so a second tap
        // after navigation has already moved on is ignored.
        if (NavHostFragment.findNavController(this) != null
                && NavHostFragment.findNavController(this).getCurrentDestination().getId() == R.id.jobFragment) {
            NavHostFragment.findNavController(this).navigate(new JobDetailFragmentDirections(jobId));
        }
    }

    /**
     * Action of the empty-state view: switches the bottom navigation to the search tab.
     */
    private void openSearch(final View view) {
        if (requireActivity() instanceof BaseFlavorActivity) {
            ((BaseFlavorActivity) requireActivity()).selectBottomNavItem(R.id.nav_search_graph);
        }
    }

    private void searchWatchedJobs() {
        // Progress starts here and is ended by onWatchedJobsLoaded or onWatchedJobsError.
        SnackbarUtil.showProgress(requireContext(), viewDataBinding.progressIndicator, R.string.description_progress_start);
        // The subscription is added to the view model's disposable container rather than the
        // fragment's, and results go to jobOffersState instead of being handled directly.
        viewModel.compositeDisposable.add(viewModel.networkService.backendService.getWatchedJobs(SortCriteria.WATCHED_DATE_DESC)
                .doOnError(error -> viewModel.watchedState.onNext(true))
                .retryWhen(errors -> errors.flatMap(error -> viewModel.relay.take(1)))
                .doFinally(() -> viewModel.loading = false)
                .doOnNext(jobs -> viewModel.isLoadingState.onNext(false))
                .subscribe(jobs -> viewModel.jobOffersState.onNext(jobs), Throwable::printStackTrace)
        );
    }

    private void setupBackButton() {
        // Enabled from creation, so back presses on this screen always switch to the search tab
        // instead of popping the back stack.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireActivity() instanceof BaseFlavorActivity) {
                    ((BaseFlavorActivity) requireActivity()).selectBottomNavItem(R.id.nav_search_graph);
                }
            }
        };
        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), onBackPressedCallback);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = viewDataBinding.recyclerView;
        // The RecyclerView's own size does not depend on how many rows the adapter holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Starts with an empty list that onWatchedJobsLoaded fills; the watched-job layout selects
        // the row variant with a delete icon rather than a favourite action.
        adapter = new JobListAdapter(requireContext(), new ArrayList<>(), this, JobListLayout.WATCHED_JOB_LAYOUT);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the empty state with a star icon, whose action opens search, and hides the results
     * container.
     */
    private void showNoJob() {
        viewDataBinding.searchErrorView.showDalteTraEmpty(
                this::openSearch,
                getString(R.string.job_no_jobs_found_text),
                getString(R.string.job_no_jobs_found_title),
                requireContext().getDrawable(R.drawable.ic_star_white_48dp));
        viewDataBinding.searchResultContainer.setVisibility(View.GONE);
    }

    /**
     * Reverses both showNoJob and showConnectivityError by clearing the error view and showing the
     * results again.
     */
    private void hideError() {
        viewDataBinding.searchErrorView.hideError();
        viewDataBinding.searchResultContainer.setVisibility(View.VISIBLE);
    }

}
