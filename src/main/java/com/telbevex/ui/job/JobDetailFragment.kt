/*
 * Shows one job offer in detail. On view creation it reads a job id and a by-reference flag from
 * the saved state or the navigation arguments, asks the view model to load the offer through the
 * backend service, and subscribes to view model streams for details, removed state, retry state,
 * similar jobs and progress. Every subscription goes into compositeDisposable and is observed on
 * the main thread, where handlers update the pager, tab buttons, action bar, progress indicator,
 * error view and options menu. viewModel.loading serves as the shown job's watched flag: several
 * handlers write it and onCreateOptionsMenu reads it to enable either save or remove, so the menu
 * is invalidated after each change. Save and delete send viewModel.searchQuery, which
 * onJobDetailsLoaded sets to the loaded offer's id, so both actions depend on details having
 * loaded first.
 */
package com.telbevex.ui.job

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import app.joboffers.JobDetailFragmentArgs
import app.joboffers.JobOffersViewModel
import app.jobstate.JobStateEntry
import app.navigation.AppViewModelFactory
import app.pager.DetailPagerAdapter
import app.tracking.AccessibilityUtils
import app.tracking.DialogUtils
import app.tracking.JobUiHelper
import app.util.AppUtils
import app.util.ConnectivityUtil
import app.util.SnackbarUtil
import com.AMSApp.R
import app.databinding.FragmentJobDetailBinding
import com.telbevex.model.job.JobState
import com.telbevex.network.backend.model.JobOffer
import com.telbevex.network.backend.model.JobOfferDetails
import com.telbevex.network.backend.model.JobOfferType
import com.telbevex.network.backend.model.PageableJoboffers
import com.telbevex.ui.BaseFlavorActivity
import com.telbevex.ui.BaseFragment
import com.telbevex.ui.job.detail.JobDetailDescriptionFragment
import com.telbevex.ui.job.detail.JobDetailDetailsFragment
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.matomo.sdk.extra.TrackHelper
import java.net.MalformedURLException
import java.net.URL
import timber.log.Timber

/**
 * Fragment for one job offer; its layout switches between the detail pager, a removed-job layout
 * and a connectivity error view, depending on which stream emits last.
 */
class JobDetailFragment : BaseFragment() {

    /**
     * Holds the binding only from onCreateView until onDestroyView sets it back to null.
     */
    private var _binding: FragmentJobDetailBinding? = null
    /**
     * The non-null assertion throws if this is read while _binding is null, so every handler that
     * touches views must run while the view exists.
     */
    private val viewDataBinding get() = _binding!!

    /**
     * Created lazily, so requireActivity is only called on first use, once the fragment is
     * attached; the view model is scoped to this fragment through ViewModelProvider(this).
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            AppViewModelFactory.getInstance(requireActivity().application)
        ).get(JobOffersViewModel::class.java)
    }

    /**
     * Flipped by onFavoriteMarked and onJobDeleted on every successful save or delete, and cleared
     * again in backNavigation when pageIndex is 2.
     */
    private var hasSetFavorite = false
    /**
     * Selects getJobOfferByRef instead of getJobOffer in getJobDetails, and is written to the
     * saved state with the job id.
     */
    private var isByRef = false
    /**
     * Set by onJobDetailsError and cleared by onJobDetailsLoaded; onViewCreated reads it to decide
     * whether to subscribe to the similar-jobs streams.
     */
    private var throwsError = false
    private var jobOfferId: String? = null
    /**
     * While true, onCreateOptionsMenu disables share, save and remove.
     */
    private var jobIsRemoved = false
    /**
     * Only assigned when parsing succeeds, so after a failed parse it still holds the URL of an
     * earlier share click, or null.
     */
    private var shareJobUrl: URL? = null
    /**
     * Last page reported by onPageSelected; onSaveInstanceState stores it under "current_item" so
     * setupViewPager can return to it.
     */
    private var currentItemSaved = 0
    /**
     * Kept so the same instance can be unregistered in onStop and before the next registration in
     * onResume.
     */
    private var viewPagerCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Saved in onViewCreated because setupViewPager only runs later, when details arrive, and then
     * needs the restored page index.
     */
    private var savedInstanceState: Bundle? = null

    /**
     * Passed to BaseFragment as this screen's tracking identifier; onJobDetailsLoaded uses the
     * same text as its event category.
     */
    override fun getMatomoTrackingId(): String {
        return "Jobangebot Detailansicht"
    }

    /**
     * Updates the watched flag of the shown job according to the shared job states
     */
    private fun setupJobFavorites() {
        // Called from onJobDetailsLoaded, so each emission of job details adds one more
        // subscription to jobStates.
        compositeDisposable.add(
            viewModel.sharedDataRepository.jobStates.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { jobStates: ArrayList<JobStateEntry>? ->
                    if (jobStates != null) {
                        // Walks every entry; several entries for the same id are applied in list
                        // order, so the last matching one decides.
                        for (entry in jobStates) {
                            val jobId = entry.jobId
                            val state = entry.state
                            // value is the latest details held by jobDetailsState; when there are
                            // none, no entry can match and the whole list is skipped.
                            if (viewModel.jobDetailsState.value == null) continue
                            val jobOfferDetails = viewModel.jobDetailsState.value
                            // Ids are compared ignoring case, so "abc" in the list matches a
                            // loaded offer id "ABC".
                            if (jobOfferDetails != null && jobOfferDetails.id.equals(
                                    jobId,
                                    ignoreCase = true
                                )
                            ) {
                                // Only brings loading in line when the shared state disagrees with
                                // the loaded watchedDate. FAVORITE with watchedDate null sets it
                                // to true; any other state with watchedDate set sets it to false;
                                // the other two combinations leave it unchanged.
                                if (state == JobState.FAVORITE) {
                                    if (jobOfferDetails.watchedDate == null) {
                                        viewModel.loading = true
                                    }
                                } else {
                                    if (jobOfferDetails.watchedDate != null) {
                                        viewModel.loading = false
                                    }
                                }
                            }
                        }
                    }
                }
        )
    }

    /**
     * Shows the progress indicator first; onJobDetailsLoaded hides it again with the success
     * description, and onJobDetailsRetryState hides it with the failure description.
     */
    private fun jobOfferDetailsResult() {
        SnackbarUtil.showProgress(
            requireContext(),
            viewDataBinding.progressIndicator,
            R.string.description_progress_start
        )
        // appliedState carries the removed flag; onJobDetailsLoaded pushes into it, so this
        // subscription must exist before details arrive for the removed layout to be shown.
        compositeDisposable.add(
            viewModel.appliedState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error: Throwable -> onJobDetailsLoadError(error) }
                .subscribe { results: Boolean -> onJobOfferStateChanged(results) }
        )
        // Each details emission runs onJobDetailsLoaded, which rebuilds the pager and the action
        // bar title.
        compositeDisposable.add(
            viewModel.jobDetailsState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error: Throwable -> onJobDetailsError(error) }
                .subscribe { result: JobOfferDetails -> onJobDetailsLoaded(result) }
        )
        // watchedState is also subscribed in similarJoboffersResults, so one emission reaches both
        // onJobDetailsRetryState and onSimilarJobsRetryState.
        compositeDisposable.add(
            viewModel.watchedState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error: Throwable -> onRetryMessageError(error) }
                .subscribe { retryState: Boolean -> onJobDetailsRetryState(retryState) }
        )
    }

    private fun setupViewPagerCallback() {
        // A new callback is created on every onResume; the previous one is unregistered here and in
        // onStop, so at most one is registered at a time.
        viewPagerCallback?.let { viewDataBinding.pager.unregisterOnPageChangeCallback(it) }
        // Maps page positions to tabs: 0 is details, 1 is description, 2 is company; the selected
        // tab gets the active colour and description, the others the grey one.
        viewPagerCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Recorded before the tab update so that a page change is kept even when the
                // position is invalid.
                currentItemSaved = position
                when (position) {
                    0 -> {
                        enableTabButton(viewDataBinding.tabDetails)
                        disableTabButton(viewDataBinding.tabDescription)
                        disableTabButton(viewDataBinding.tabCompany)
                    }
                    1 -> {
                        disableTabButton(viewDataBinding.tabDetails)
                        enableTabButton(viewDataBinding.tabDescription)
                        disableTabButton(viewDataBinding.tabCompany)
                    }
                    // setupViewPager keeps the company tab hidden and builds at most two pages, so
                    // this branch only runs if a third page exists.
                    2 -> {
                        disableTabButton(viewDataBinding.tabDetails)
                        disableTabButton(viewDataBinding.tabDescription)
                        enableTabButton(viewDataBinding.tabCompany)
                    }
                    else -> {
                        Timber.e("Not a valid page!")
                    }
                }
            }
        }
        viewDataBinding.pager.registerOnPageChangeCallback((viewPagerCallback)!!)
    }

    /**
     * Guarded by isAdded because getString and requireContext throw once the fragment is detached;
     * a detached call leaves the button unchanged.
     */
    private fun disableTabButton(button: MaterialButton) {
        if (isAdded) {
            // The content description is the tab prefix plus the button text, so screen readers
            // announce which tab this is.
            button.contentDescription = (getString(R.string.description_tab)
                    + button.text)
            val disabledColor = ContextCompat.getColor(
                requireContext(), R.color.amsGrey_tab
            )
            button.setBackgroundColor(disabledColor)
            button.setTextAppearance(R.style.TextAppearance_AppTheme_Job_Title)
        }
    }

    /**
     * Same guard as disableTabButton; the description also gets the active suffix so the selected
     * tab is announced as such.
     */
    private fun enableTabButton(button: MaterialButton) {
        if (isAdded) {
            button.contentDescription = (getString(R.string.description_tab)
                    + button.text + getString(R.string.description_active))
            val activeColor = ContextCompat.getColor(
                requireContext(), R.color.amsBlue_600
            )
            button.setBackgroundColor(activeColor)
            button.setTextAppearance(R.style.TextAppearance_AppTheme_Job_Title_White)
        }
    }

    /**
     * Builds the pages from the offer type. Example: type IJ gives one page, the details page,
     * with all three tabs hidden; any other type, null included, gives details and description
     * pages with those two tabs shown and the company tab hidden.
     */
    private fun setupViewPager(jobOfferDetails: JobOfferDetails) {
        Timber.d("Setup viewpager")
        val fragments: Array<Fragment>
        if (jobOfferDetails.type != null && jobOfferDetails.type == JobOfferType.IJ) {
            viewDataBinding.tabCompany.visibility = View.GONE
            viewDataBinding.tabDescription.visibility = View.GONE
            viewDataBinding.tabDetails.visibility = View.GONE
            fragments = arrayOf(JobDetailDetailsFragment())
        } else {
            Timber.d("setup fragments for viewpager")
            fragments = arrayOf(
                JobDetailDetailsFragment(),
                JobDetailDescriptionFragment()
            )
            viewDataBinding.tabDescription.visibility = View.VISIBLE
            viewDataBinding.tabDetails.visibility = View.VISIBLE
            viewDataBinding.tabCompany.visibility = View.GONE
        }
        // A new adapter is created on each details emission, and its pages are attached through
        // the child fragment manager and this fragment's lifecycle.
        val adapter = DetailPagerAdapter(childFragmentManager, lifecycle, fragments)
        viewDataBinding.pager.adapter = adapter
        adapter.notifyDataSetChanged()
        // The stored bundle is never cleared, so each later call jumps back to the same saved
        // page, without animation.
        if (savedInstanceState != null) {
            viewDataBinding.pager.setCurrentItem(savedInstanceState!!.getInt("current_item"), false)
        }
    }

    /**
     * Shows progress without a description, then sends viewModel.searchQuery to deleteWatchedJob;
     * success goes to onJobDeleted and failure to onDeleteJobError.
     */
    private fun deleteJob() {
        SnackbarUtil.showProgress(
            requireContext(),
            viewDataBinding.progressIndicator,
            null
        )
        compositeDisposable.add(
            viewModel.deleteWatchedJob(
                viewModel.searchQuery
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { results: Throwable ->
                    onDeleteJobError(
                        results
                    )
                }
                .subscribe { onJobDeleted(this) }
        )
    }

    /**
     * Does nothing when the host activity is not a BaseFlavorActivity; otherwise it resets the
     * toolbar, sets the detail title and enables the back arrow.
     */
    private fun setupAppBar() {
        if (requireActivity() is BaseFlavorActivity) {
            (requireActivity() as BaseFlavorActivity).resetToolbar()
            (requireActivity() as BaseFlavorActivity).setTitleResource(R.string.detail_title)
            (requireActivity() as BaseFlavorActivity).setBackNavigationEnabled(true)
        }
    }

    /**
     * Functionality for navigating back from the detail view
     */
    private fun setupBackButton() {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed;
        // being enabled, it intercepts every system back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backNavigation()
                }
            })
    }

    /**
     * Shared by the system back press and the toolbar home item; it disables the back arrow before
     * handing the press to the activity.
     */
    private fun backNavigation() {
        // pageIndex is set to 2 by getJobOfferIdFromBundle whenever a job id with text was passed.
        if (viewModel.pageIndex == 2) {
            if (hasSetFavorite) {
                hasSetFavorite = false
            }
        }
        (requireActivity() as BaseFlavorActivity).setBackNavigationEnabled(false)
        (requireActivity() as BaseFlavorActivity).handleBackPress()
    }

    /**
     * Each click moves the pager with animation; the resulting onPageSelected then recolours the
     * tabs, so the buttons are never styled here directly.
     */
    private fun setupTabListener() {
        viewDataBinding.tabDetails.setOnClickListener { v: View? ->
            selectDetailsPage(
                this,
                v
            )
        }
        viewDataBinding.tabDescription.setOnClickListener { v: View? ->
            selectDescriptionPage(
                this,
                v
            )
        }
        viewDataBinding.tabCompany.setOnClickListener { v: View? ->
            selectCompanyPage(
                this,
                v
            )
        }
    }

    /**
     * Subscribes to the similar-jobs, retry and loading streams; progress is shown first and
     * hidden by onSimilarJobsLoaded, onSimilarJobsProgress or onSimilarJobsRetryState.
     */
    private fun similarJoboffersResults() {
        SnackbarUtil.showProgress(
            requireContext(), viewDataBinding.progressIndicator,
            R.string.description_similar_jobs_start
        )
        // Each result sets viewModel.pageSize in onSimilarJobsLoaded.
        compositeDisposable.add(
            viewModel.pageableState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error: Throwable -> onSimilarJobsError(error) }
                .subscribe { results: PageableJoboffers ->
                    onSimilarJobsLoaded(
                        results
                    )
                }
        )
        // Second subscription to watchedState; it picks between the error dialog and the
        // connectivity error view using viewModel.currentPage.
        compositeDisposable.add(
            viewModel.watchedState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error: Throwable -> onSimilarJobsRetryError(error) }
                .subscribe { retryState: Boolean ->
                    onSimilarJobsRetryState(
                        retryState
                    )
                }
        )
        // Each true value shows the progress indicator and each false value hides it.
        compositeDisposable.add(
            viewModel.isLoadingState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error: Throwable -> onProgressIndicatorError(error) }
                .subscribe { progress: Boolean ->
                    onSimilarJobsProgress(
                        progress
                    )
                }
        )
    }

    /**
     * The parameter holds either the saved state or the navigation arguments; onViewCreated
     * chooses which. Both are read through JobDetailFragmentArgs.fromBundle.
     */
    private fun getJobDetails(savedInstanceState: Bundle) {
        jobOfferId = getJobOfferIdFromBundle(savedInstanceState)
        val detailFragmentArgs = JobDetailFragmentArgs.fromBundle(savedInstanceState)
        isByRef = detailFragmentArgs.byRef
        Timber.d("isByRef retrieved $isByRef")
        Timber.d("Joboffer id retrieved : $jobOfferId")
        // The by-reference flag picks the backend call; either result is handed to
        // viewModel.loadJobDetails in the same way.
        if (isByRef) {
            val historyOfferAlmDetails = viewModel.networkService.backendService
                .getJobOfferByRef(jobOfferId)
            viewModel.loadJobDetails(historyOfferAlmDetails)
        } else {
            val historyOfferAbaDetails = viewModel.networkService.backendService
                .getJobOffer(jobOfferId)
            viewModel.loadJobDetails(historyOfferAbaDetails)
        }
    }

    /**
     * Also sets viewModel.pageIndex to 2 as a side effect when the id has text; a blank id leaves
     * pageIndex as it was.
     */
    private fun getJobOfferIdFromBundle(savedInstanceState: Bundle): String {
        val detailFragmentArgs = JobDetailFragmentArgs.fromBundle(savedInstanceState)
        val jobOfferId = detailFragmentArgs.jobId
        if (AppUtils.hasText(jobOfferId)) {
            viewModel.pageIndex = 2
        }
        return jobOfferId
    }

    /**
     * Checks the state of the JobOffer object and hides or shows detail information to the user
     * according to the state
     *
     * @param isJobOfferRemoved Boolean that indicates if the jobOffer is removed
     */
    private fun checkJobOfferState(isJobOfferRemoved: Boolean) {
        // In the removed case the result container is hidden, the removed layout is shown and the
        // up arrow is turned off, so leaving goes through the layout's own back button.
        if (isJobOfferRemoved) {
            viewDataBinding.layoutRemovedJob.container.visibility = View.VISIBLE
            viewDataBinding.resultContainer.visibility = View.GONE
            viewDataBinding.layoutRemovedJob.root.visibility = View.VISIBLE
            if (requireActivity() is BaseFlavorActivity) {
                val actionBar = (requireActivity() as BaseFlavorActivity).supportActionBar
                actionBar?.setDisplayHomeAsUpEnabled(false)
            }
            // Read by onCreateOptionsMenu, which disables every menu item while the job is
            // removed.
            jobIsRemoved = true
            viewDataBinding.layoutRemovedJob.title.setText(R.string.detail_job_removed_title)
            viewDataBinding.layoutRemovedJob.text.setText(R.string.detail_job_removed_text)
            viewDataBinding.layoutRemovedJob.backButton.setOnClickListener { v: View? ->
                onRemovedJobBackClicked(
                    this, v
                )
            }
        } else {
            // Any non-removed state restores the result container and hides the removed layout
            // again.
            jobIsRemoved = false
            viewDataBinding.layoutRemovedJob.container.visibility = View.GONE
            viewDataBinding.resultContainer.visibility = View.VISIBLE
            viewDataBinding.layoutRemovedJob.root.visibility = View.GONE
        }
    }

    /**
     * Navigates user to the search start screen when job is removed
     */
    private fun navigateToSearchStart() {
        // Navigation only happens while this fragment is still the current destination, so a
        // second click after navigating away does not try the action from another destination.
        val controller = NavHostFragment.findNavController(
            this
        )
        if (controller.currentDestination != null && controller.currentDestination!!.id == R.id.detailFragment) {
            NavHostFragment.findNavController(this).navigate(
                R.id.action_detailFragment_to_fragmentSearchStart,
                null,
                null,
                null
            )
        }
    }

    /**
     * The error view is filled only when ConnectivityUtil reports a connection; the result
     * container is hidden in both cases.
     */
    private fun showConnectivityError() {
        if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            viewDataBinding.searchErrorView.showConnectivityError(
                View.OnClickListener { v: View? ->
                    this.onRetryConnectivityClicked(
                        v
                    )
                },
                getString(R.string.search_connectivity_error)
            )
        }
        viewDataBinding.resultContainer.visibility = View.GONE
        // Rebuilds the menu so that onCreateOptionsMenu sees searchErrorView.errorActive and
        // disables the items.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * The view argument is unused; it matches the click listener signature.
     */
    private fun onRetryConnectivityClicked(view: View?) {
        viewDataBinding.resultContainer.visibility = View.VISIBLE
        // Emitting on relay asks the view model to run the request again. The content is
        // shown again first, so results can appear in place.
        viewModel.relay.onNext(Any())
    }

    /**
     * Runs again after each invalidateOptionsMenu, so the items always reflect the current error,
     * removed and loading state.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.detail_menu, menu)
        // if network connection is broken, all menu items must be disabled
        if (viewDataBinding.searchErrorView.errorActive || (jobIsRemoved)) {
            JobUiHelper.setupMenuItem(menu, requireContext(), R.id.share, false, null)
            JobUiHelper.setupMenuItem(menu, requireContext(), R.id.save, false, null)
            JobUiHelper.setupMenuItem(menu, requireContext(), R.id.remove, false, null)
        } else {
            JobUiHelper.setupMenuItem(
                menu, requireContext(), R.id.share, true
            ) { item: MenuItem -> onShareJobClicked(item) }
            // loading decides which of save and remove is active. Example: loading true enables
            // remove and disables save; false does the opposite. Share stays active in both cases.
            JobUiHelper.setupMenuItem(
                menu, requireContext(), R.id.save, !viewModel.loading
            ) { item: MenuItem -> onSaveJobClicked(item) }
            JobUiHelper.setupMenuItem(
                menu, requireContext(), R.id.remove, viewModel.loading
            ) { item: MenuItem -> onDeleteWatchedJobClicked(item) }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentJobDetailBinding.inflate(
            inflater,
            container, false
        )
        return viewDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after super drops the references to the destroyed views;
        // viewDataBinding throws from here until onCreateView runs again.
        _binding = null
        Timber.d("ondestroy fired")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow runs the same back logic as the system back button; super is still called
        // and its result returned.
        if (item.itemId == android.R.id.home) {
            backNavigation()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // A new page callback is registered on every resume; setupViewPagerCallback unregisters
        // the earlier one first.
        setupViewPagerCallback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are read back in onViewCreated, which passes this bundle to getJobDetails and
        // keeps it for setupViewPager.
        outState.putString("job_id", jobOfferId)
        outState.putBoolean("by_ref", isByRef)
        outState.putInt("current_item", currentItemSaved)
    }

    override fun onStop() {
        super.onStop()
        // Unregisters on stop; the field is kept, and setupViewPagerCallback unregisters it again
        // on the next resume, which does nothing for an instance that is not registered.
        if (viewPagerCallback != null) {
            viewDataBinding.pager.unregisterOnPageChangeCallback(viewPagerCallback!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored first because setupViewPager reads it later, when details arrive.
        this.savedInstanceState = savedInstanceState
        setHasOptionsMenu(true)
        setupAppBar()
        setupBackButton()
        setupTabListener()
        // Saved state takes precedence over the navigation arguments, so a recreated fragment
        // reloads the job id and by-reference flag it stored itself.
        savedInstanceState?.let { getJobDetails(it) }
        if (savedInstanceState == null) {
            getJobDetails(requireArguments())
        }
        // Subscriptions are made after the load request is handed to the view model; results are
        // delivered through the streams subscribed here.
        jobOfferDetailsResult()
        // throwsError is only changed by details handlers, so this reads its value at the time of
        // the check.
        if (!throwsError) {
            similarJoboffersResults()
        }
    }

    /**
     * The view argument is unused; it matches the click listener signature.
     */
    private fun onRemovedJobBackClicked(jobDetailFragment: JobDetailFragment, view: View?) {
        val controller = NavHostFragment.findNavController(
            jobDetailFragment
        )
        // When the current destination lies in R.id.nav_search_graph, navigation stays in this controller
        // and goes to the search start. Otherwise the host's bottom navigation is switched to the
        // search graph.
        if (controller.currentDestination?.parent?.id == R.id.nav_search_graph) {
            jobDetailFragment.navigateToSearchStart()
        } else {
            if (jobDetailFragment.requireActivity() is BaseFlavorActivity) {
                (jobDetailFragment.requireActivity() as BaseFlavorActivity)
                    .selectBottomNavItem(R.id.nav_search_graph)
            }
        }
    }

    /**
     * Forwards the removed flag from appliedState to checkJobOfferState.
     */
    private fun onJobOfferStateChanged(isJobOfferRemoved: Boolean) {
        checkJobOfferState(isJobOfferRemoved)
    }

    private fun onJobDetailsLoaded(jobOfferDetails: JobOfferDetails) {
        Timber.d("got jobofferdetails")
        // A REMOVED offer shows the removed-job layout; any other state runs
        // checkJobOfferState(false), which shows the result container and hides that layout.
        viewModel.appliedState.onNext(jobOfferDetails.state == JobOffer.StateEnum.REMOVED)
        // A successful load clears the error flag set by onJobDetailsError.
        throwsError = false
        // searchQuery becomes the offer id and is the id sent by save and delete.
        viewModel.searchQuery = jobOfferDetails.id
        // Each load adds another jobStates subscription; see setupJobFavorites.
        setupJobFavorites()
        setupViewPager(jobOfferDetails)
        // The watched state comes from watchedDate: set means watched, so remove is enabled and
        // save disabled.
        viewModel.loading = jobOfferDetails.watchedDate != null
        // The title, tracking, detail container and progress updates below only run under a
        // BaseFlavorActivity; under any other host the detail container stays hidden and the
        // progress stays visible.
        if (requireActivity() is BaseFlavorActivity) {
            if ((requireActivity() as BaseFlavorActivity).supportActionBar != null) {
                val actionBar =
                    (requireActivity() as BaseFlavorActivity).supportActionBar
                // shows the job title in the action bar
                actionBar!!.title = jobOfferDetails.title
            }

            // TRACKING
            val jobDetails = viewModel.jobDetailsState.value
            // Tracking reads the latest value from jobDetailsState rather than the parameter;
            // nothing is tracked when it holds no value.
            if (jobDetails != null) {
                val tracker = (requireActivity() as BaseFlavorActivity).tracker
                TrackHelper.track()
                    .event("Jobangebot Detailansicht", "ausgewählter Job")
                    .name("Jobangebot Detail Titel: ${jobDetails.title}")
                    .with(tracker)
                // Besides the title event, two events are sent per load, one per category, split
                // by IJ versus any other type.
                if (jobOfferDetails.type === JobOfferType.IJ) {
                    TrackHelper.track()
                        .event("Jobangebot Detailansicht", "Internet Stellen")
                        .with(tracker)
                    TrackHelper.track()
                        .event("Jobangebot Detailansicht Android", "Internet Stellen")
                        .with(tracker)
                } else {
                    TrackHelper.track()
                        .event("Jobangebot Detailansicht", "AMS Stellen")
                        .with(tracker)
                    TrackHelper.track()
                        .event("Jobangebot Detailansicht Android", "AMS Stellen")
                        .with(tracker)
                }
            }

            // END TRACKING
            viewDataBinding.detailContainer.visibility = View.VISIBLE
            SnackbarUtil.hideProgress(
                requireContext(),
                viewDataBinding.progressIndicator,
                R.string.description_progress_end_success
            )
            (requireActivity() as BaseFlavorActivity).invalidateOptionsMenu()
        }
    }

    /**
     * Only logs and sets the flag; the progress indicator and error view are left to the retry
     * stream.
     */
    private fun onJobDetailsError(error: Throwable) {
        Timber.e(error, "Could not get Joboffer Details")
        throwsError = true
    }

    private fun onSimilarJobsLoaded(similarJobs: PageableJoboffers) {
        Timber.d("Similar jobs length: %s", similarJobs.totalResults)
        // toInt keeps only the low 32 bits, so a total above Int.MAX_VALUE gives a wrong page
        // size.
        viewModel.pageSize = similarJobs.totalResults.toInt()
        SnackbarUtil.hideProgress(
            requireContext(),
            viewDataBinding.progressIndicator,
            R.string.description_similar_jobs_success
        )
    }

    private fun onSimilarJobsProgress(progress: Boolean) {
        if (progress) {
            SnackbarUtil.showProgress(
                requireContext(),
                viewDataBinding.progressIndicator,
                R.string.description_progress_start
            )
        } else {
            SnackbarUtil.hideProgress(
                requireContext(),
                viewDataBinding.progressIndicator,
                R.string.description_progress_end_success
            )
        }
    }

    /**
     * Shows dialogs for retry functionality
     */
    private fun onSimilarJobsRetryState(retryState: Boolean) {
        // The failure description is announced whenever a retry is needed, before choosing how to
        // show the error.
        if (retryState) {
            SnackbarUtil.hideProgress(
                requireContext(),
                viewDataBinding.progressIndicator,
                R.string.description_similar_jobs_failure
            )
        }

        // Example: with currentPage 3 a retry shows a dialog and keeps the listed data; with
        // currentPage 0 the connectivity error view replaces the content; false hides the error
        // view.
        if (viewModel.currentPage != 0 && retryState) {
            DialogUtils.showAlertDialog(
                requireContext(),
                R.string.dialog_general_error_title,
                R.string.dialog_general_error_text,
                R.string.dialog_ok,
                DialogInterface.OnClickListener { dialogInterface, which ->
                    dismissSimilarJobsErrorDialog(dialogInterface, which)
                },
                null,
                null
            )
        } else if (retryState) {
            // if connectivity error show retry message and hide old data
            showConnectivityError()
        } else {
            viewDataBinding.searchErrorView.hideError()
            // Rebuilds the menu so the items are enabled again once the error view is hidden.
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Shows dialogs for retry functionality
     */
    private fun onJobDetailsRetryState(retryState: Boolean) {
        // The details flow always uses the connectivity error view, whatever the current page.
        if (retryState) {
            SnackbarUtil.hideProgress(
                requireContext(),
                viewDataBinding.progressIndicator,
                R.string.description_progress_end_failure
            )
            showConnectivityError()
        } else {
            viewDataBinding.searchErrorView.hideError()
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Offline failures show the activity's offline dialog, but only under a BaseFlavorActivity;
     * other failures show a general error dialog.
     */
    private fun onDeleteJobError(error: Throwable) {
        Timber.e(error, "Error deleting watched job")
        SnackbarUtil.hideProgress(
            requireContext(),
            viewDataBinding.progressIndicator,
            R.string.description_mark_job_failure
        )
        if (!ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            if (requireActivity() is BaseFlavorActivity) {
                (requireActivity() as BaseFlavorActivity).showOfflineDialog()
            }
        } else {
            DialogUtils.showAlertDialog(
                requireContext(),
                R.string.dialog_general_error_title,
                R.string.dialog_general_error_text,
                R.string.dialog_ok,
                DialogInterface.OnClickListener { dialogInterface, which ->
                    dismissDeleteErrorDialog(dialogInterface, which)
                },
                null,
                null
            )
        }
    }

    // MENU ACTIONS
    private fun onFavoriteMarkError(error: Throwable) {
        // Same handling as onDeleteJobError, but for a failed save.
        Timber.e(error, "Error marking job as favorite")
        SnackbarUtil.hideProgress(
            requireContext(),
            viewDataBinding.progressIndicator,
            R.string.description_mark_job_failure
        )
        if (!ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            if (requireActivity() is BaseFlavorActivity) {
                (requireActivity() as BaseFlavorActivity).showOfflineDialog()
            }
        } else {
            DialogUtils.showAlertDialog(
                requireContext(),
                R.string.dialog_general_error_title,
                R.string.dialog_general_error_text,
                R.string.dialog_ok,
                DialogInterface.OnClickListener { dialogInterface, which ->
                    dismissFavoriteErrorDialog(dialogInterface, which)
                },
                null,
                null
            )
        }
    }

    /**
     * Does nothing without details or a share URL; the click is reported as consumed in every
     * case.
     */
    private fun onShareJobClicked(item: MenuItem): Boolean {
        val jobOfferDetails = viewModel.jobDetailsState.value
        if (jobOfferDetails != null && jobOfferDetails.shareUrl != null) {
            val tracker = (requireActivity() as BaseFlavorActivity).tracker
            try {
                // A malformed URL is only printed; the share intent below is still sent with the
                // raw string.
                shareJobUrl = URL(jobOfferDetails.shareUrl)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
            val url = shareJobUrl
            if (url != null) {
                // The outlink event is sent only when a URL object is available.
                TrackHelper.track()
                    .dimension(2, "Job teilen")
                    .outlink(url)
                    .with(tracker)
            }
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    R.string.detail_share_string,
                    jobOfferDetails.shareUrl
                )
            )
            // A chooser with a null title lets the system pick its default heading.
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    null
                )
            )
        }
        return true
    }

    /**
     * Calls the backend service directly with viewModel.searchQuery; success goes to
     * onFavoriteMarked and failure to onFavoriteMarkError.
     */
    private fun onSaveJobClicked(item: MenuItem): Boolean {
        SnackbarUtil.showProgress(
            requireContext(),
            viewDataBinding.progressIndicator,
            null
        )
        compositeDisposable.add(
            viewModel.networkService.backendService.addWatchedJob(
                viewModel.searchQuery
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { results: Throwable -> onFavoriteMarkError(results) }
                .subscribe { onFavoriteMarked(this) }
        )
        return true
    }

    private fun onDeleteWatchedJobClicked(item: MenuItem): Boolean {
        // With accessibility enabled the confirmation names the company and job title; otherwise a
        // plain alert is used. Both confirmations end in deleteJob.
        if (AccessibilityUtils.isAccessibilityEnabled(requireActivity())) {
            val jobOfferDetails = viewModel.jobDetailsState.value
            if (jobOfferDetails != null) {
                DialogUtils.showFormattedDialog(
                    requireContext(),
                    jobOfferDetails.companyName,
                    jobOfferDetails.title,
                    getString(R.string.dialog_delete_watched_job_title),
                    R.string.dialog_delete_watched_job_text,
                    R.string.dialog_ok,
                    DialogInterface.OnClickListener { dialogInterface, which ->
                        onDeleteWatchedJobAccepted(dialogInterface, which)
                    },
                    getString(R.string.dialog_cancel),
                    null
                )
            }
        } else {
            DialogUtils.showAlertDialog(
                requireContext(),
                R.string.dialog_delete_watched_job_title,
                R.string.dialog_delete_watched_job_text,
                R.string.dialog_ok,
                DialogInterface.OnClickListener { dialogInterface, which ->
                    onDeleteJobAccepted(dialogInterface, which)
                },
                getString(R.string.dialog_cancel),
                null
            )
        }
        return true
    }

    // DIALOG ONCLICK LISTENERS
    private fun onDeleteWatchedJobAccepted(dialogInterface: DialogInterface, which: Int) {
        // The dialog interface and button index are unused; confirmation only starts the deletion.
        deleteJob()
    }

    private fun onDeleteJobAccepted(dialogInterface: DialogInterface, which: Int) {
        deleteJob()
    }

    /**
     * Helpers take the fragment explicitly so that they can reach its private members from the
     * companion.
     */
    companion object {
        private fun selectDetailsPage(jobDetailFragment: JobDetailFragment, view: View?) {
            jobDetailFragment.viewDataBinding.pager.setCurrentItem(0, true)
        }

        private fun selectDescriptionPage(jobDetailFragment: JobDetailFragment, view: View?) {
            jobDetailFragment.viewDataBinding.pager.setCurrentItem(1, true)
        }

        private fun selectCompanyPage(jobDetailFragment: JobDetailFragment, view: View?) {
            jobDetailFragment.viewDataBinding.pager.setCurrentItem(2, true)
        }

        /**
         * On success the watched flag is set, the id is added to the shared favourites and the
         * menu is rebuilt, so remove becomes active.
         */
        private fun onFavoriteMarked(jobDetailFragment: JobDetailFragment) {
            Timber.d("Marked job as favorite")
            // This toggles rather than sets, so two saves in a row leave hasSetFavorite false.
            jobDetailFragment.hasSetFavorite = !jobDetailFragment.hasSetFavorite
            jobDetailFragment.viewModel.loading = true
            jobDetailFragment.viewModel.sharedDataRepository.addFavorite(jobDetailFragment.viewModel.searchQuery)
            SnackbarUtil.hideProgress(
                jobDetailFragment.requireContext(),
                jobDetailFragment.viewDataBinding.progressIndicator,
                R.string.description_mark_job_success
            )
            (jobDetailFragment.requireActivity() as BaseFlavorActivity).invalidateOptionsMenu()
        }

        /**
         * Mirror of onFavoriteMarked: clears the watched flag, removes the id from the shared
         * favourites and rebuilds the menu so save becomes active again.
         */
        private fun onJobDeleted(jobDetailFragment: JobDetailFragment) {
            Timber.d("Deleted watched job")
            jobDetailFragment.viewModel.loading = false
            jobDetailFragment.hasSetFavorite = !jobDetailFragment.hasSetFavorite
            jobDetailFragment.viewModel.sharedDataRepository
                .removeFavorite(jobDetailFragment.viewModel.searchQuery)
            SnackbarUtil.hideProgress(
                jobDetailFragment.requireContext(),
                jobDetailFragment.viewDataBinding.progressIndicator,
                R.string.description_remove_marked_job_success
            )
            (jobDetailFragment.requireActivity() as BaseFlavorActivity).invalidateOptionsMenu()
        }

        /**
         * The three dismiss helpers only close the dialog; no retry is started.
         */
        private fun dismissDeleteErrorDialog(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }

        private fun dismissFavoriteErrorDialog(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }

        private fun dismissSimilarJobsErrorDialog(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }

        /**
         * The error loggers below only write to the log and change no state.
         */
        @JvmStatic
        fun onProgressIndicatorError(error: Throwable) {
            Timber.e(error, "Could not show progress indicator")
        }

        @JvmStatic
        fun onRetryMessageError(error: Throwable) {
            Timber.e(error, "Couldn't get retry message")
        }

        @JvmStatic
        fun onSimilarJobsRetryError(error: Throwable) {
            Timber.e(error, "Couldn't get retry message")
        }

        private fun onSimilarJobsError(error: Throwable) {
            Timber.e(error, "Could not get similar joboffers result")
        }

        @JvmStatic
        fun onJobDetailsLoadError(error: Throwable) {
            Timber.e(error, "Could not get Joboffer Details")
        }
    }
}
