/*
 * Shows a list of daltetra previews loaded through DetailViewModel in a RecyclerView and handles
 * the adapter's delete, edit and item-click callbacks. onCreateView inflates the binding and sets
 * up the list, then watchDalteTraResults subscribes to the preview stream. Load errors set
 * connectivityErrorRelay, which shows a retry view, and each retryRelay emission resubscribes. The
 * options menu's notification item is enabled only when the adapter holds items. Choosing it
 * fetches the current interval, opens a bottom sheet and saves the pick, with the shared position
 * field carrying the choice between the sheet callbacks and saveNotificationInterval. Every Rx
 * subscription goes into compositeDisposable.
 */
package com.telbevex.ui.daltetra

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.AMSApp.R
import com.telbevex.model.daltetra.DaltetraState
import com.telbevex.network.backend.model.DaltetraPreview
import com.telbevex.network.backend.model.NotificationInterval
import com.telbevex.ui.BaseFlavorActivity
import com.telbevex.ui.BaseFragment
import com.telbevex.ui.filter.FilterBottomSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.util.ConnectivityUtil
import app.util.SnackbarUtil
import app.databinding.SearchResultBindingBase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import app.daltetra.ui.ActionDalteTraToSearchResult
import app.daltetra.ui.DetailViewModel
import app.daltetra.ui.DaltetraPreviewAdapter
import timber.log.Timber
import app.main.MainActivityBase
import search.JobSearchViewModel
import alarmmodel.JobAlarmState
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import app.tracking.AccessibilityUtils
import app.tracking.DialogUtils
import app.tracking.JobUiHelper
import app.tracking.NavViewModelProvider
import app.navigation.AppViewModelFactory

class DalteTraFragment : BaseFragment(), DaltetraPreviewAdapter.DaltetraPreviewListener {

    /**
     * Built on the activity's viewModelStore, so this fragment shares one DetailViewModel instance
     * with everything else scoped to that activity. It is lazy, so requireActivity is only called
     * once the fragment is attached.
     */
    private val viewModel: DetailViewModel by lazy {
        ViewModelProvider(requireActivity().viewModelStore, AppViewModelFactory.getInstance(requireActivity().application))
            .get(DetailViewModel::class.java)
    }

    /**
     * In a BaseFlavorActivity the instance is scoped to the nav_daltetra_graph navigation graph;
     * otherwise it falls back to the activity scope. The edit and item-click handlers load the
     * chosen alarm into it before they open the filter sheet or the search result screen.
     */
    private val searchViewModel: JobSearchViewModel by lazy {
        if (requireActivity() is BaseFlavorActivity) {
            NavViewModelProvider.getNavHostViewModel(R.id.nav_daltetra_graph, requireActivity())
        } else {
            ViewModelProvider(requireActivity().viewModelStore, AppViewModelFactory.getInstance(requireActivity().application))
                .get(JobSearchViewModel::class.java)
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; viewDataBinding throws through !! if it is
     * read outside that window, for example from a network callback that arrives after the view is
     * gone.
     */
    private var _binding: SearchResultBindingBase? = null
    private val viewDataBinding get() = _binding!!

    /**
     * Index into the notification options array; the sheet setup and its onItemSelected callback
     * write it, and saveNotificationInterval reads it when confirm is pressed.
     */
    private var position = 0

    /**
     * Replaced on every load by setupRecyclerView and again in onResume; the click callbacks read
     * it through !!, so they rely on setupRecyclerView having run.
     */
    private var adapter: DaltetraPreviewAdapter? = null

    private var recyclerView: RecyclerView? = null

    /**
     * This and connectivityErrorDisposable hold the current subscriptions of watchDalteTraResults,
     * so a repeated call can remove the old ones before adding new ones.
     */
    private var watchResultsDisposable: Disposable? = null

    private var connectivityErrorDisposable: Disposable? = null

    /**
     * Deletes on the backend first and touches the local list only on success. remove() finds the
     * preview by equality, while notifyItemRemoved uses position, so position must still point at
     * that preview when the response arrives.
     */
    private fun deleteDalteTra(daltetraPreview: DaltetraPreview, position: Int) {
        SnackbarUtil.showProgress(requireContext(), viewDataBinding.progressIndicator, R.string.description_daltetra_removed_start)

        compositeDisposable.add(
            viewModel.networkService.backendService.deleteDaltetra(daltetraPreview.daltetra.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e: Throwable ->
                    Timber.e(e, "Error deleting job alarm")
                    // On failure the progress indicator shows the failure text and a generic error
                    // dialog opens; the list and the count stay unchanged.
                    SnackbarUtil.hideProgress(requireContext(), viewDataBinding.progressIndicator, R.string.description_daltetra_removed_failed)

                    DialogUtils.showAlertDialog(
                        requireContext(),
                        R.string.dialog_general_error_title,
                        R.string.dialog_general_error_text,
                        R.string.dialog_ok,
                        { dialogInterface: DialogInterface, which: Int -> dismissDeleteErrorDialog(dialogInterface, which) },
                        null,
                        null
                    )
                }
                .subscribe {
                    Timber.d("Deleted watched job")
                    val daltetraAdapter = adapter!!
                    // The object is removed from the adapter's own list, and the captured position
                    // drives the removal animation.
                    daltetraAdapter.daltetraPreviews.remove(daltetraPreview)
                    daltetraAdapter.notifyItemRemoved(position)

                    val daltetraId = daltetraPreview.daltetra.id
                    if (daltetraId != null) {
                        // Tells any subscriber of daltetraStateRelay that this entry changed; an
                        // entry without an id is skipped.
                        viewModel.daltetraStateRelay.accept(JobAlarmState(daltetraId, DaltetraState.CHANGED))
                    }

                    // The last entry is gone, so the empty state replaces the list, and rebuilding
                    // the menu lets onCreateOptionsMenu disable the notification item.
                    if (adapter!!.itemCount == 0) {
                        showNoDaltetra()
                        requireActivity().invalidateOptionsMenu()
                    }
                    // Reloads the full list so MainActivityBase gets the state after the delete.
                    refreshDaltetraCount()

                    SnackbarUtil.hideProgress(requireContext(), viewDataBinding.progressIndicator, R.string.description_daltetra_removed_success)
                }
        )
    }

    /**
     * Navigates only while the controller still sits on dalteTraFragment, so a second click after
     * navigation has started does nothing instead of navigating from the wrong destination.
     */
    private fun navigateToSearchResult() {
        val actionDalteTraToSearchResult = ActionDalteTraToSearchResult()
        actionDalteTraToSearchResult.navigationArgs["navigationGraph"] = R.id.nav_daltetra_graph
        val navController = NavHostFragment.findNavController(this)

        if (navController.currentDestination?.id == R.id.dalteTraFragment) {
            navController.navigate(actionDalteTraToSearchResult)
        }
    }

    /**
     * Fetches the preview list again and hands it to MainActivityBase when the host is one; errors
     * only go to onAlarmSaveError.
     */
    private fun refreshDaltetraCount() {
        compositeDisposable.add(
            viewModel.daltetraPreviews
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable ->
                    onAlarmSaveError(throwable)
                }
                .subscribe { daltetraList ->
                    if (requireActivity() is MainActivityBase) {
                        (requireActivity() as MainActivityBase).setDalteTraPreviews(daltetraList)
                    }
                }
        )
    }

    /**
     * Maps the chosen label back to an interval by comparing it with string resources. The labels
     * come from JobUiHelper, so this relies on each label equalling its resource string. Any
     * unmatched label, the NEVER label included, becomes NEVER. Example: position 2 holds the
     * EVERY_WEEK label, which matches the every_week string and yields EVERY_WEEK.
     */
    private fun saveNotificationInterval(notificationOptions: Array<String>) {
        val context: Context = requireActivity()
        val notificationInterval = when (notificationOptions[position]) {
            context.getString(R.string.job_alarm_notification_frequency_every_day) -> NotificationInterval.EVERY_DAY
            context.getString(R.string.job_alarm_notification_frequency_every_workday) -> NotificationInterval.EVERY_WORKDAY
            context.getString(R.string.job_alarm_notification_frequency_every_week) -> NotificationInterval.EVERY_WEEK
            context.getString(R.string.job_alarm_notification_frequency_every_two_weeks) -> NotificationInterval.EVERY_TWO_WEEKS
            context.getString(R.string.job_alarm_notification_frequency_every_month) -> NotificationInterval.EVERY_MONTH
            else -> NotificationInterval.NEVER
        }

        // Sends the interval's value. Success only logs through showIntervalSavedMessage; failure
        // logs and opens an error dialog that dismissSaveErrorDialog closes.
        compositeDisposable.add(
            viewModel.networkService.backendService.updateNotificationInterval(notificationInterval.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable ->
                    Timber.e(throwable, "Could not update notification interval")

                    DialogUtils.showAlertDialog(
                        requireActivity(),
                        R.string.dialog_general_error_title,
                        R.string.dialog_general_error_text,
                        R.string.dialog_ok,
                        { dialogInterface: DialogInterface, which: Int -> dismissSaveErrorDialog(dialogInterface, which) },
                        null,
                        null
                    )
                }
                .subscribe {
                    showIntervalSavedMessage()
                }
        )
    }

    /**
     * A back press while this view exists switches the bottom navigation to the search tab instead
     * of popping the stack. Tying the callback to viewLifecycleOwner removes it together with the
     * view. The cast assumes a BaseFlavorActivity, and onCreateView registers it only for one.
     */
    private fun setupBackButton() {
        val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as BaseFlavorActivity).selectBottomNavItem(R.id.nav_search_graph)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    /**
     * Builds six labels in a fixed order and preselects the one matching currentState. Example:
     * EVERY_TWO_WEEKS matches index 3, while a null state or a label with no match leaves index 0,
     * EVERY_DAY.
     */
    private fun setupNotificationIntervalBottomSheet(currentState: NotificationInterval?) {
        val content = requireActivity()
        var selected = 0

        val notificationOptions = arrayOf(
            JobUiHelper.getNotificationIntervalLabel(content.resources, NotificationInterval.EVERY_DAY),
            JobUiHelper.getNotificationIntervalLabel(content.resources, NotificationInterval.EVERY_WORKDAY),
            JobUiHelper.getNotificationIntervalLabel(content.resources, NotificationInterval.EVERY_WEEK),
            JobUiHelper.getNotificationIntervalLabel(content.resources, NotificationInterval.EVERY_TWO_WEEKS),
            JobUiHelper.getNotificationIntervalLabel(content.resources, NotificationInterval.EVERY_MONTH),
            JobUiHelper.getNotificationIntervalLabel(content.resources, NotificationInterval.NEVER)
        )

        // The match compares labels, not enum values, so it uses the same label source as the
        // array.
        currentState?.let {
            selected = notificationOptions.indices.firstOrNull { i ->
                notificationOptions[i] == JobUiHelper.getNotificationIntervalLabel(resources, it)
            } ?: 0
        }

        // Confirming without a tap keeps the preselected interval.
        position = selected
        // The sheet gets the title, the labels and the preselected index.
        val modal = DaltetraNotitificationBottomSheet(getString(R.string.job_alarm_notification_frequency_title), notificationOptions.toList(), selected)
        modal.show(requireActivity().supportFragmentManager, "DaltetraNotificationBottomSheet")
        // Assigned right after show(); confirm saves whatever index position holds at that moment.
        modal.confirmButtonCallback = {
            saveNotificationInterval(notificationOptions)
        }
        // Each tap overwrites position, so the last tap before confirm wins.
        modal.onItemSelected = {
            position = it
        }
    }

    /**
     * Each call installs a fresh, empty adapter. It runs once in onCreateView and again on every
     * list emission, so each load fills a new adapter.
     */
    private fun setupRecyclerView() {
        recyclerView = viewDataBinding.recyclerView
        recyclerView?.let {
            // Item changes do not resize the RecyclerView itself.
            it.setHasFixedSize(true)

            val layoutManager = LinearLayoutManager(requireContext())
            it.layoutManager = layoutManager

            adapter = DaltetraPreviewAdapter(
                requireContext(),
                ArrayList(),
                this,
                viewModel.stringProvider,
                viewModel.dateProvider,
                viewModel.locationProvider,
                viewModel.filterProvider
            )
            it.adapter = adapter
        }
    }

    /**
     * The error view with its retry action is set up only when ConnectivityUtil reports a
     * connection, and the result container is hidden in both cases. Retry emits on retryRelay,
     * which resubscribes the list stream in watchDalteTraResults.
     */
    private fun showConnectivityError() {
        if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            viewDataBinding.searchErrorView.showConnectivityError({ viewModel.retryRelay.accept(Any()) }, getString(R.string.search_connectivity_error))
        }
        viewDataBinding.searchResultContainer.visibility = View.GONE
    }

    /**
     * The empty-state action jumps to the search tab, and the list container is hidden.
     */
    private fun showNoDaltetra() {
        viewDataBinding.searchErrorView.showDalteTraEmpty(
            { (requireActivity() as BaseFlavorActivity).selectBottomNavItem(R.id.nav_search_graph) },
            getString(R.string.job_alarm_empty_text),
            getString(R.string.job_alarm_empty_title),
            requireContext().getDrawable(R.drawable.ic_bell_black_48dp)
        )
        viewDataBinding.searchResultContainer.visibility = View.GONE
    }

    /**
     * Loads the current interval from the backend and opens the sheet with it; a failure is only
     * logged, and no sheet opens.
     */
    private fun showNotificationIntervalBottomSheet() {
        compositeDisposable.add(
            viewModel.networkService.backendService.notificationInterval
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable ->
                    onLoadError(throwable)
                }
                .subscribe { intervalString ->
                    setupNotificationIntervalBottomSheet(intervalString)
                }
        )
    }

    /**
     * Can run several times, from onCreateView and after each filter sheet closes.
     * CompositeDisposable.remove disposes what it removes, so the old list and error subscriptions
     * stop before new ones are added.
     */
    private fun watchDalteTraResults() {
        SnackbarUtil.showProgress(requireContext(), viewDataBinding.progressIndicator, R.string.description_progress_start)
        watchResultsDisposable?.let { compositeDisposable.remove(it) }
        connectivityErrorDisposable?.let { compositeDisposable.remove(it) }
        // On a load error doOnError sets connectivityErrorRelay to true, which the second
        // subscription turns into the error view. In retryWhen, zipWith pairs each error with one
        // retryRelay emission, and mapRetryError passes the error through, so every resubscription
        // uses up one retry emission.
        compositeDisposable.add(
            viewModel.daltetraPreviews
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable ->
                    viewModel.connectivityErrorRelay.accept(true)
                    Timber.e(throwable, "Couldn't load jobPreviews")
                }
                // Resubscribe each time the retry relay emits after an error
                .retryWhen { observable ->
                    observable.zipWith(viewModel.retryRelay, BiFunction<Throwable, Any, Throwable> { error, any -> mapRetryError(error, any) })
                }
                .subscribe { daltetraList ->
                    Timber.d("Daltetra length: %s", daltetraList.size)
                    // Each emission rebuilds the adapter, and the menu is invalidated so the
                    // notification item follows the new item count.
                    setupRecyclerView()
                    requireActivity().invalidateOptionsMenu()
                    adapter!!.let {
                        // After these steps the adapter's list holds exactly daltetraList.
                        it.daltetraPreviews.clear()
                        it.notifyDataSetChanged()
                    }
                    adapter!!.let {
                        it.daltetraPreviews.addAll(daltetraList)
                        it.notifyDataSetChanged()
                    }
                    adapter!!.notifyDataSetChanged()
                    // Resets the error flag; the relay's subscriber reacts only to true.
                    viewModel.connectivityErrorRelay.accept(false)
                    SnackbarUtil.hideProgress(requireContext(), viewDataBinding.progressIndicator, R.string.description_progress_end_success)

                    viewDataBinding.searchErrorView.hideError()
                    // The container is made visible here first; for an empty list, showNoDaltetra
                    // below hides it again, so this order must stay.
                    viewDataBinding.searchResultContainer.visibility = View.VISIBLE

                    // Gives MainActivityBase the current list when it is the host.
                    if (requireActivity() is MainActivityBase) {
                        (requireActivity() as MainActivityBase).setDalteTraPreviews(daltetraList)
                    }
                    if (daltetraList.isEmpty()) {
                        showNoDaltetra()
                    }
                }.also { watchResultsDisposable = it }
        )

        // Turns true on connectivityErrorRelay into the error view and the failure text on the
        // progress indicator; false is ignored.
        compositeDisposable.add(
            viewModel.connectivityErrorRelay
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable ->
                    onRetryError(throwable)
                }
                .subscribe { showRetry ->
                    if (showRetry) {
                        showConnectivityError()
                        SnackbarUtil.hideProgress(requireContext(), viewDataBinding.progressIndicator, R.string.description_progress_end_failure)
                    }
                }.also { connectivityErrorDisposable = it }
        )
    }

    /**
     * Fixed tracking id for this screen.
     */
    override fun getMatomoTrackingId(): String {
        return "Daltetra"
    }

    /**
     * The notification item is enabled at full opacity (alpha 255 of 255) only when the adapter
     * holds items; otherwise it is disabled and dimmed to 130. A null adapter counts as empty.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.notification_menu, menu)
        val item = JobUiHelper.setupMenuItem(menu, requireActivity(), R.id.notification, true, null)

        if (adapter != null && adapter!!.itemCount > 0) {
            item.isEnabled = true
            item.icon.alpha = 255

            // Posted to the main looper, so it runs after this callback returns and then looks up
            // the menu view by R.id.notification.
            Handler(Looper.getMainLooper()).post {
                // Shows the tutorial once, and only when accessibility is off.
                if (!viewModel.preferences.isNotificationTutorialShown() && !AccessibilityUtils.isAccessibilityEnabled(requireActivity())) {
                    // The flag is set before the target is shown, so the tutorial does not repeat
                    // even if it is closed early.
                    viewModel.preferences.setNotificationTutorialShown()
                    val target = TapTarget.forView(
                        requireActivity().findViewById<View>(R.id.notification),
                        getString(R.string.job_alarm_notification_tutorial_title),
                        getString(R.string.job_alarm_notification_tutorial_text)
                    )
                    target.outerCircleAlpha(1.0f)
                    TapTargetView.showFor(
                        requireActivity(),
                        target,
                        TapTargetView.Listener()
                    )
                }
            }
        } else {
            item.isEnabled = false
            item.icon.alpha = 130
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // The binding must exist first because the setup calls below read viewDataBinding.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_alarm, group, false)

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        if (requireActivity() is BaseFlavorActivity) {
            (requireActivity() as BaseFlavorActivity).let {
                it.setTitleResource(R.string.menu_alarm)
                it.resetToolbar()
                it.setBottomNavVisibility(View.VISIBLE)
                it.setBackNavigationEnabled(false)
                setupBackButton()
            }
        }

        // The adapter must exist before watchDalteTraResults, whose callbacks replace it again on
        // each emission.
        setupRecyclerView()
        watchDalteTraResults()

        return viewDataBinding.root
    }

    /**
     * The preview is read when the icon is tapped, and the dialog's OK button deletes it. Offline,
     * a BaseFlavorActivity host gets showMainContent; any other host gets no reaction.
     */
    override fun onDeleteIconClick(textView: RelativeLayout, position: Int) {
        if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            adapter!!.let {
                val preview = it.daltetraPreviews[position]

                DialogUtils.showAlertDialog(
                    requireContext(),
                    R.string.dialog_delete_daltetra_title,
                    R.string.dialog_delete_daltetra_text,
                    R.string.dialog_ok,
                    { _: DialogInterface, _: Int -> deleteDalteTra(preview, position) },
                    getString(R.string.dialog_cancel),
                    null
                )
            }
        } else if (requireActivity() is BaseFlavorActivity) {
            (requireActivity() as BaseFlavorActivity).showMainContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Consider not storing the binding instance in a field
        // if not needed.
        _binding = null
    }

    /**
     * Loads the chosen alarm into the search view model, builds a request from it, sets searchMode
     * to 2, starts findNewOffers and opens the filter sheet for the daltetra graph. Offline it
     * behaves like the delete handler.
     */
    override fun onEditIconClick(textView: RelativeLayout, position: Int) {
        if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            adapter!!.let {
                val preview = it.daltetraPreviews[position]
                searchViewModel.setDalteTra(preview.daltetra)
                searchViewModel.createRequestFromAlarm(preview.daltetra)
                searchViewModel.searchMode.onNext(2)
                searchViewModel.findNewOffers()

                val modal = FilterBottomSheet(R.id.nav_daltetra_graph)
                modal.show(requireActivity().supportFragmentManager, "FilterBottomSheet")
                modal.onDismissedCallback = {
                    Timber.d("load daltetra results after dialog")
                    // Reloads the list after the filter sheet closes, because the edited alarm may
                    // now match different results. Each dismissal replaces the previous subscriptions.
                    watchDalteTraResults()
                }
            }
        } else if (requireActivity() is BaseFlavorActivity) {
            (requireActivity() as BaseFlavorActivity).showMainContent()
        }
    }

    /**
     * Prepares the search view model like the edit handler but without createRequestFromAlarm,
     * then navigates to the search result screen.
     */
    override fun onItemClick(parent: View, position: Int) {
        if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            adapter!!.let {
                val preview = it.daltetraPreviews[position]

                searchViewModel.setDalteTra(preview.daltetra)
                searchViewModel.searchMode.onNext(2)

                searchViewModel.findNewOffers()

                // Only a preview with new entries lowers the badge. Example: a badge of 5 becomes
                // 4 when newAmount is 3.
                if (preview.newAmount.toInt() > 0 && requireActivity() is MainActivityBase) {
                    // Lower the job alarm badge count by one
                    val contentActivity = requireActivity() as MainActivityBase
                    val badgeNumber = (contentActivity.binding.bottomNavBar as BottomNavigationView)
                        .getOrCreateBadge(R.id.nav_daltetra_graph).number
                    contentActivity.setDalteTraBadgeCount(badgeNumber - 1)
                }

                navigateToSearchResult()
            }
        } else if (requireActivity() is BaseFlavorActivity) {
            (requireActivity() as BaseFlavorActivity).showMainContent()
        }
    }

    /**
     * Returns true only after handling the notification item; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.notification) {
            showNotificationIntervalBottomSheet()
        } else {
            return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Loads the list again on every resume and installs a new adapter built directly on the
     * emitted list. recyclerView!! relies on onCreateView having run setupRecyclerView before this
     * callback.
     */
    override fun onResume() {
        super.onResume()

        compositeDisposable.add(
            viewModel.daltetraPreviews
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable ->
                    onAlarmLoadError(throwable)
                }
                .subscribe { daltetraList ->
                    adapter = DaltetraPreviewAdapter(
                        requireContext(),
                        daltetraList,
                        this, viewModel.stringProvider, viewModel.dateProvider, viewModel.locationProvider, viewModel.filterProvider
                    )
                    if (requireActivity() is MainActivityBase) {
                        (requireActivity() as MainActivityBase).setDalteTraPreviews(daltetraList)
                    }
                    // Attaching the new adapter replaces the one from setupRecyclerView or from
                    // the last load.
                    recyclerView!!.adapter = adapter
                }
        )
    }

    /**
     * The tab's callbacks that use nothing of the fragment; the app's shared callback classes
     * (ConfigCallback, ConfigSetCallback, DialogButtonListener, the error handlers) call them too.
     */
    companion object {
        @JvmStatic
        fun showIntervalSavedMessage() {
            Timber.d("Notification interval saved!")
        }

        /**
         * Returns the error unchanged and drops the retry value, so retryWhen's trigger stream
         * emits the error once per retry.
         */
        @JvmStatic
        fun mapRetryError(error: Throwable, any: Any?): Throwable = error

        /**
         * Dismisses the dialog; which is not used.
         */
        @JvmStatic
        fun dismissSaveErrorDialog(dialogInterface: DialogInterface, which: Int) = dialogInterface.dismiss()

        /**
         * Closes the delete error dialog; the list was not changed.
         */
        @JvmStatic
        fun dismissDeleteErrorDialog(dialogInterface: DialogInterface, which: Int) = dialogInterface.dismiss()

        /**
         * Error handler of refreshDaltetraCount; it only logs.
         */
        @JvmStatic
        fun onAlarmSaveError(throwable: Throwable) {
            Timber.e(throwable, "Couldn't load search request object")
        }

        @JvmStatic
        fun onAlarmLoadError(throwable: Throwable) {
            Timber.e(throwable, "Couldn't load search request object")
        }

        /**
         * Used when fetching the notification interval fails; no sheet opens.
         */
        @JvmStatic
        fun onLoadError(throwable: Throwable) {
            Timber.e(throwable, "Couldn't load notificationInterval")
        }

        @JvmStatic
        fun onRetryError(throwable: Throwable) {
            Timber.e(throwable, "Couldn't get retry message")
        }
    }
}
