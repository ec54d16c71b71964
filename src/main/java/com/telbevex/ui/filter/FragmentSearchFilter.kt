/*
 * Shows the current job search request as editable filter rows inside a bottom sheet and writes
 * each change back to the shared search view model. On view creation the fragment subscribes to
 * the view model's search request stream; each emitted request is stored in `request`, and the
 * toggles, slider, labels and alarm inputs are rebuilt from it. Toggles and the slider change
 * `request` in place and push it back through setSearchRequest, while the filter rows and search
 * inputs navigate to other destinations of the same navigation graph. The confirm button applies
 * the filter and, in alarm search mode, copies the request into an edited Daltetra that is sent to
 * the backend; close and back discard the pending request instead.
 */
package com.telbevex.ui.filter

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.AMSApp.R
import com.telbevex.model.daltetra.DaltetraState
import com.telbevex.network.backend.model.CountryFilter
import com.telbevex.network.backend.model.GpsCoordinates
import com.telbevex.network.backend.model.Daltetra
import com.telbevex.network.backend.model.DaltetraCreateUpdate
import com.telbevex.network.backend.model.KeyValuePair
import com.telbevex.ui.BaseFlavorActivity
import com.telbevex.ui.BaseFragment
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion
import com.telbevex.ui.views.NotifyIconView
import app.databinding.SearchFilterBinding
import alarmmodel.JobAlarmState
import app.tracking.AccessibilityUtils
import app.tracking.DialogUtils
import app.tracking.NavViewModelProvider
import app.tracking.VicinitySeekBarHelper
import app.tracking.formatNumber
import app.tracking.trackRadius
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import app.filter.ActionToFilterDetailArgs
import app.filter.ActionToFilterSuggestionArgs
import org.matomo.sdk.Tracker
import org.matomo.sdk.extra.TrackHelper
import request.SearchRequest
import search.JobSearchViewModel
import search.SearchViewModelConsumer
import app.util.CollectionMapper
import common.NumberUtils
import app.util.ConnectivityUtil
import util.hasItems
import util.hasNoText
import util.hasText
import app.navigation.AppViewModelFactory

/**
 * Must be hosted in a NavHostFragment whose own parent is a FilterBottomSheet, because
 * filterBottomSheet casts that chain and the confirm, close and back buttons live on that sheet.
 */
class FragmentSearchFilter: BaseFragment() {
    private var _binding: SearchFilterBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window fails on the !! because onDestroyView sets _binding to null.
     */
    private val viewDataBinding get() = _binding!!
    /**
     * Latest request emitted by the view model. Most helpers dereference it with !!, so they may
     * only run after the first emission of getSearchRequest has been received.
     */
    private var request: SearchRequest? = null
    /**
     * Kept apart from compositeDisposable so watchPreviewAmount can dispose an earlier preview
     * subscription before it starts a new one.
     */
    private var filterSearchRequest: Disposable? = null
    /**
     * Whether the vicinity slider has already been set up
     */
    private var isBarSetup: Boolean = false
    /**
     * Holds one of the NAVIGATION_* constants for the row that last opened a detail screen, so
     * focusDetailItem can give that row the accessibility focus again after returning; null means
     * nothing to restore.
     */
    private var detailNavigation: Int? = null
    /**
     * Resolved lazily on first use; if the fragment is not placed as described on the class, the
     * casts fail with a ClassCastException at that point.
     */
    private val filterBottomSheet: FilterBottomSheet by lazy { (parentFragment as NavHostFragment).parentFragment as FilterBottomSheet }
    /**
     * Falls back to nav_search_graph when the sheet gives no graph id. The same id is passed to
     * the detail and suggestion screens as their navigationGraph argument.
     */
    private val navigationGraph: Int by lazy { filterBottomSheet.navigationGraphId ?: R.id.nav_search_graph }
    /**
     * With a BaseFlavorActivity the view model is looked up through NavViewModelProvider for
     * navigationGraph; any other activity gets an activity-scoped instance built by
     * AppViewModelFactory.
     */
    private val searchViewModel: JobSearchViewModel by lazy {
        if(requireActivity() is BaseFlavorActivity) {
            NavViewModelProvider.getNavHostViewModel(navigationGraph, requireActivity())
        } else {
            val factory = AppViewModelFactory.getInstance(requireActivity().application)
            ViewModelProvider(requireActivity().viewModelStore, factory).get(JobSearchViewModel::class.java)
        }
    }

    /**
     * Creates the binding, subscribes to the search request, and for BaseFlavorActivity hosts also
     * wires the bottom sheet buttons, the navigation rows and the preview counter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SearchFilterBinding.inflate(inflater, container, false)
        // The fragment instance can outlive its view, so the flag is reset here; without the reset
        // a recreated view would keep an unbound slider because an earlier view had already set it
        // up.
        isBarSetup = false
        viewDataBinding.searchPeriodContainer.isEnabled = true
        if(requireActivity() is BaseFlavorActivity) {
            setAccessibilityValues()
            setupFilterBottomSheet()
        }
        viewDataBinding.vicinitySlider.thumb.setColorFilter(ContextCompat.getColor(requireContext(), R.color.amsBlue_700), PorterDuff.Mode.SRC_IN)
        // For every emitted request, `request` is assigned before the helpers run because each of
        // them reads it with !!. The slider is bound only for the first emission per view, while
        // labels, listeners and alarm inputs are refreshed on every emission.
        compositeDisposable.add(searchViewModel.getSearchRequest()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { onFilterLoadError(it) }
            .subscribe { request ->
                this.request = request
                // The apprentice listener is registered before applyCurrentRequest sets the
                // checkbox, so a state change made there runs the listener, which writes the same
                // value into request and pushes it to the view model.
                setupApprenticeJobsListener()
                if(!isBarSetup) { setupSlider() }
                applyCurrentRequest()
                setupDalteTraView()
                setupInternetJobsListener()
            })
        // Other host activities only get the display and the two toggles; the search period row,
        // the search inputs and the preview count on the confirm button stay unwired.
        if(requireActivity() is BaseFlavorActivity) {
            setupFilterClickListeners()
            setupNavigation()
            watchPreviewAmount()
        }
        return viewDataBinding.root
    }

    /**
     * Show the values of the current request in the filter views
     */
    private fun applyCurrentRequest() {
        // Runs on request so unqualified names such as workingTime or country resolve to the
        // SearchRequest members. For each multi-value filter with items, the label shows the
        // joined option names in black bold and the row icon is marked active; with no items only
        // the icon is set inactive and the label is left as it is.
        request!!.run {
            (viewDataBinding.jobsInternCheck).isChecked = isApprenticeshipJobs()
            setDisableContainer(isApprenticeshipJobs())
            val jobsInternetCheck: CheckBox = viewDataBinding.jobsInternetCheck
            jobsInternetCheck.isChecked = isAmsJobsOnly()
            if(educationLevel.hasItems()) {
                val educationLabel: TextView = viewDataBinding.educationSelection
                educationLabel.text = getSelectionText(educationLevel, searchViewModel.getEducationLevels())
                educationLabel.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black)))
                educationLabel.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setNotifyIconStatusAndUpdateHint(viewDataBinding.educationIcon, true)
            } else {
                setNotifyIconStatusAndUpdateHint(viewDataBinding.educationIcon, false)
            }
            if(workingTime.hasItems()) {
                viewDataBinding.workingTimeSelection.text = getSelectionText(workingTime, searchViewModel.getWorkingTimes())
                viewDataBinding.workingTimeSelection.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black)))
                viewDataBinding.workingTimeSelection.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setNotifyIconStatusAndUpdateHint(viewDataBinding.workingTimeIcon, true)
            } else {
                setNotifyIconStatusAndUpdateHint(viewDataBinding.workingTimeIcon, false)
            }
            if (employmentRelationship.hasItems()) {
                viewDataBinding.workingRelationSelection.text = getSelectionText(employmentRelationship, searchViewModel.getEmploymentRelationships())
                viewDataBinding.workingRelationSelection.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black)))
                viewDataBinding.workingRelationSelection.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setNotifyIconStatusAndUpdateHint(viewDataBinding.workingRelationIcon, true)
            } else {
                setNotifyIconStatusAndUpdateHint(viewDataBinding.workingRelationIcon, false)
            }
            // The single search period value is wrapped in a list so getSelectionText can be
            // reused; an empty or missing period leaves the icon inactive.
            if(searchPeriod.hasText()) {
                val searchPeriods = ArrayList<String?>()
                searchPeriods.add(searchPeriod)
                viewDataBinding.searchPeriodSelection.text = getSelectionText(searchPeriods, searchViewModel.getSearchPeriods())
                // the default search period "all" is not marked as an active filter
                if(!searchPeriod.equals("all", true)) {
                    viewDataBinding.searchPeriodSelection.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black)))
                    viewDataBinding.searchPeriodSelection.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    setNotifyIconStatusAndUpdateHint(viewDataBinding.searchPeriodIcon, true)
                } else {
                    setNotifyIconStatusAndUpdateHint(viewDataBinding.searchPeriodIcon, false)
                }
            } else {
                setNotifyIconStatusAndUpdateHint(viewDataBinding.searchPeriodIcon, false)
            }

            // Without a location id and without any coordinates the vicinity is greyed out through
            // disableVicinitySlider; otherwise the hint is hidden and full opacity restored. A
            // request with only latitude set still takes the else branch, since both coordinates
            // must be null to disable.
            if (locationId.hasNoText() && longitude == null && latitude == null) {
                disableVicinitySlider()
            } else {
                if (locationTerm != null && longitude == null && latitude == null) {
                    viewDataBinding.locationText.text = locationTerm
                }
                viewDataBinding.locationVicinityDisabledText.visibility = View.GONE
                viewDataBinding.locationVicinityDisabledIcon.visibility = View.GONE
                viewDataBinding.locationVicinityText.alpha = 1f
                viewDataBinding.locationText.alpha = 1f
            }
            // Overwrites any text set just above with locationTerm, and for country DE replaces it
            // with the fixed location label.
            viewDataBinding.locationText.text = locationTerm
            if(country == CountryFilter.DE) { viewDataBinding.locationText.text = getString(R.string.search_suggestion_location_term_de)  }
            // Because && binds tighter than ||, confirm is enabled by a search term, a location
            // term, or a complete coordinate pair. Example: no terms, longitude set and latitude
            // null gives false, so the button is disabled.
            filterBottomSheet.viewDataBinding.confirmButton.isEnabled = searchTerm.hasText() || locationTerm.hasText() || longitude != null && latitude != null
        }
    }

    /**
     * Reset the pagination, take over a pending request and reload the job offers
     */
    private fun applyFilter() {
        // Pagination restarts at the first page and hasLoaded is cleared before loading. A pending
        // request with a non-null value is taken over: isSaving receives whether it differs from
        // requestBackup, which must be non-null at that point because of the !!, then it is
        // published as the search request and pendingRequest is cleared. loadJobOffers runs after
        // that publication.
        request!!.page = 0
        searchViewModel.hasLoaded = false
        searchViewModel.pendingRequest?.let {
            val pending = it.value
            if(pending != null) {
                searchViewModel.isSaving.onNext(searchViewModel.requestBackup!!.value != pending)
                searchViewModel.searchRequest.onNext(pending)
                searchViewModel.pendingRequest = null
            }
        }
        searchViewModel.loadJobOffers()
    }

    /**
     * Discard potential changes and navigate back
     */
    private fun backNavigationWithDiscard() {
        // Clearing pendingRequest means a later applyFilter has nothing to take over;
        // requestBackup is cleared as well, and then the sheet is closed.
        searchViewModel.pendingRequest = null
        searchViewModel.requestBackup = null
        filterBottomSheet.dismiss()
    }

    /**
     * Disable vicinity slider based on location
     */
    private fun disableVicinitySlider() {
        // Shows the disabled hint, blocks the slider and dims both labels to 0.3;
        // applyCurrentRequest restores the labels to full opacity when a location is present.
        viewDataBinding.locationVicinityDisabledText.visibility = View.VISIBLE
        viewDataBinding.locationVicinityDisabledIcon.visibility = View.VISIBLE
        viewDataBinding.vicinitySlider.isEnabled = false
        viewDataBinding.locationVicinityText.alpha = 0.3f
        viewDataBinding.locationText.alpha = 0.3f
    }

    /**
     * Put the focus back on the last opened filter item
     */
    private fun focusDetailItem() {
        // Each known row gets a delayed focus request of 100 ms; null or any other value does
        // nothing. The value is cleared afterwards, so focus is restored at most once per detail
        // visit.
        when (detailNavigation) {
            NAVIGATION_EMPLOYMENT -> {
                AccessibilityUtils.requestFocusDelayed(viewDataBinding.workingRelationContainer, 100)
            }
            NAVIGATION_EDUCATION -> {
                AccessibilityUtils.requestFocusDelayed(viewDataBinding.educationContainer, 100)
            }
            NAVIGATION_WORK_TIME -> {
                AccessibilityUtils.requestFocusDelayed(viewDataBinding.workingTimeContainer, 100)
            }
            NAVIGATION_SEARCH_PERIOD -> {
                AccessibilityUtils.requestFocusDelayed(viewDataBinding.searchPeriodContainer, 100)
            }
        }
        detailNavigation = null
    }

    /**
     * Map response from details into readable string
     */
    private fun getSelectionText(filterValues: List<String?>, filterOptions: List<KeyValuePair?>): String {
        // For each selected key, every option whose key matches it ignoring case adds its value,
        // joined with ", ", so the order follows filterValues and unknown keys add nothing. An
        // empty selection gives an empty string, and a null entry in filterOptions fails on
        // option!!.
        val stringBuilder = StringBuilder()
        filterValues.forEach {
            filterOptions.forEach { option ->
                if(option!!.key.equals(it, ignoreCase = true)) {
                    if(stringBuilder.isNotEmpty()) { stringBuilder.append(", ") }
                    stringBuilder.append(option.value)
                }
            }
        }
        val labelText = StringBuilder()
        // Texts longer than 40 characters keep their first 40 characters plus "...", 43 in total.
        // Example: keys "a" and "b" whose option values are "X" and "Y" give "X, Y", which is
        // short enough to stay whole.
        if(stringBuilder.length > FILTER_SELECTION_TEXT_CUT_OFF_LENGTH) {
            labelText.append(stringBuilder.substring(0, FILTER_SELECTION_TEXT_CUT_OFF_LENGTH))
            labelText.append("...")
        }
        else {
            labelText.append(stringBuilder.toString())
        }
        return labelText.toString()
    }

    /**
     * Check if the search parameters are not set
     */
    private fun isSearchParametersEmpty(): Boolean {
        // True only when neither term has text and both coordinates are null; a null request
        // yields false, so a missing request never counts as empty.
        return request?.run {
            searchTerm.hasNoText() && locationTerm.hasNoText() && latitude == null && longitude == null
        } ?: false
    }

    /**
     * Navigate to individual detail screen
     */
    private fun navigateToSearchFilterFragment(displayMode: Int) {
        // Navigates only when connected and when this filter screen is still the current
        // destination, so a second tap after navigation has already moved on finds another
        // destination and does nothing. Offline, the dialog appears only for BaseFlavorActivity
        // hosts.
        if(ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            val directions = ActionToFilterDetailArgs()
            directions.values["displaymode"] = displayMode
            directions.values["navigationGraph"] = navigationGraph
            NavHostFragment.findNavController(this).currentDestination?.takeIf { it.id == R.id.fragmentSearchFilter }?.let {
                NavHostFragment.findNavController(this).navigate(directions)
            }
        } else {
            if(requireActivity() is BaseFlavorActivity) {
                (requireActivity() as BaseFlavorActivity).showOfflineDialog()
            }
        }
    }

    /**
     * Navigate to suggestion screen based on selection
     * @param displayMode 0 = search term, 1 = location term
     */
    private fun navigateToSuggestionFragment(displayMode: Int) {
        // Works like navigateToSearchFilterFragment, and additionally tells the suggestion screen
        // through navigationFrom that it was opened from the filter.
        if(ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            val directions = ActionToFilterSuggestionArgs()
            directions.values["displaymode"] = displayMode
            directions.values["navigationGraph"] = navigationGraph
            directions.values["navigationFrom"] = FragmentSearchSuggestion.NAVIGATION_FROM_FILTER
            NavHostFragment.findNavController(this).currentDestination?.takeIf { it.id == R.id.fragmentSearchFilter }?.let {
                NavHostFragment.findNavController(this).navigate(directions)
            }
        } else {
            if(requireActivity() is BaseFlavorActivity) {
                (requireActivity() as BaseFlavorActivity).showOfflineDialog()
            }
        }
    }

    /**
     * Apply the filter and, when a job alarm is edited, save the changes of the job alarm
     */
    private fun saveDalteTraNavigation() {
        // When offline nothing is applied or saved and only the offline dialog is shown. When
        // online, applyFilter runs first, so isSaving already reflects the pending request when
        // the checks below read it.
        if(ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            applyFilter()
            // A Daltetra that has geo coordinates gets its location term cleared in place on the
            // object held by the view model, before any mode check.
            if (searchViewModel.dalteTra.value != null && searchViewModel.dalteTra.value?.geoCoordinates != null) {
                searchViewModel.dalteTra.value?.run {
                    locationterm = null
                }
            }
            // Outside alarm mode, when a Daltetra exists and isSaving is false (the pending
            // request equalled the backup), the sheet is dismissed and nothing is sent.
            if (!searchViewModel.isAlarmSearchMode() && searchViewModel.dalteTra.value != null && searchViewModel.isSaving.value != null) {
                if (!searchViewModel.isSaving.value!!) {
                    filterBottomSheet.dismiss()
                    return
                }
            }
            // In alarm mode a new Daltetra is built from the current one and then filled from the
            // request. If the view model holds no Daltetra, editedDaltetra is null, nothing is
            // sent and the sheet stays open.
            if (searchViewModel.isAlarmSearchMode()) {
                val dalteTra = searchViewModel.dalteTra.value
                val request = request!!
                val editedDaltetra = dalteTra?.let { Daltetra(it) }
                editedDaltetra?.run {
                    name = searchViewModel.buildSearchName(request)
                    // Search and location terms are copied only when non-null, so a null term
                    // keeps the value the Daltetra already had.
                    request.searchTerm?.let { searchterm = it }
                    request.locationTerm?.let { locationterm = it }
                    // A non-empty location id is copied and replaces the location term; an empty
                    // or missing id clears locationId.
                    request.locationId?.let {
                        if (it.isNotEmpty()) {
                            this.locationId = request.locationId
                            locationterm = null
                        } else {
                            this.locationId = null
                        }
                    } ?: run { this.locationId = null }
                    this.country = request.country
                    // Either coordinate being non-null creates new GPS coordinates and drops the
                    // location term. Otherwise, coordinates are removed only when the location
                    // term is set and is neither the default nor the alternative location from the
                    // resource repository; in every other case they stay unchanged.
                    if(request.longitude != null || request.latitude != null) {
                        val gps = GpsCoordinates()
                        gps.longitude = request.longitude
                        gps.latitude = request.latitude
                        this.geoCoordinates = gps
                        locationterm = null
                    } else if (request.locationTerm != null && request.locationTerm != searchViewModel.resourceRepository.getDefaultLocation() && request.locationTerm != searchViewModel.resourceRepository.getAlternativeLocation()) {
                        geoCoordinates = null
                    }
                    // With a location id or a complete coordinate pair, the request's vicinity is
                    // taken, or 5 when it has none. Without a location, a null vicinity clears the
                    // field, while a set vicinity leaves the Daltetra's old value. Example:
                    // vicinity 10 and no location keeps the old value.
                    if (request.vicinity != null && (request.locationId.hasText() || request.longitude != null && request.latitude != null)) {
                        vicinity = request.vicinity
                    } else if (request.vicinity == null && (request.locationId.hasText() || request.longitude != null && request.latitude != null)) {
                        vicinity = 5
                    } else if (request.vicinity == null) {
                        vicinity = null
                    }
                    isAmsJobsOnly = request.isAmsJobsOnly()
                    isApprenticeshipJobs = request.isApprenticeshipJobs()
                    // In apprenticeship mode the three multi-value filters are cleared; otherwise
                    // the selected keys are mapped to key-value pairs using the option lists from
                    // the view model.
                    if (!request.isApprenticeshipJobs()) {
                        employmentRelationship = CollectionMapper.toKeyValuePairs(request.employmentRelationship, searchViewModel.getEmploymentRelationships())
                        workingTime = CollectionMapper.toKeyValuePairs(request.workingTime, searchViewModel.getWorkingTimes())
                        educationLevel = CollectionMapper.toKeyValuePairs(request.educationLevel, searchViewModel.getEducationLevels())
                    } else {
                        employmentRelationship = null
                        workingTime = null
                        educationLevel = null
                    }
                    // The key comes from the request, and the value is the matching option's label
                    // when search period options exist; without a match the value stays null.
                    searchPeriod = KeyValuePair().apply {
                        this.key = request.searchPeriod
                        if(searchViewModel.getSearchPeriods().hasItems()) { this.value = searchViewModel.getSearchPeriods().firstOrNull { it.key == request.searchPeriod }?.value }
                    }
                    // Country DE overrides all location settings made above and clears term, id,
                    // coordinates and vicinity.
                    if(request.country == CountryFilter.DE) {
                        locationterm = null
                        locationId = null
                        geoCoordinates = null
                        vicinity = null
                    }
                }
                // The edited Daltetra is published locally before the backend update. On failure a
                // general error dialog is shown, the error is logged and the sheet stays open; on
                // success a CHANGED state is posted for the current Daltetra id and the sheet is
                // closed.
                if(editedDaltetra != null) {
                    searchViewModel.dalteTra.onNext(editedDaltetra)
                    compositeDisposable.add(searchViewModel.networkService.backendService.updateDaltetra(editedDaltetra.id, DaltetraCreateUpdate(editedDaltetra))
                        .doOnNext(SearchViewModelConsumer(searchViewModel, 23))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { error ->
                            DialogUtils.showAlertDialog(requireContext(), R.string.dialog_general_error_title,  R.string.dialog_general_error_text, R.string.dialog_ok, { dialog, _ -> dialog.dismiss() }, null, null)
                            Timber.e(error, "Couldnt update Daltetra")
                        }
                        .subscribe {
                            // The id is read from the view model's current Daltetra, which is the
                            // edited one published above unless it has been replaced meanwhile; a
                            // null id fails on !!.
                            searchViewModel.sharedDataRepository.postDaltetraState(JobAlarmState(searchViewModel.dalteTra.value?.id!!, DaltetraState.CHANGED))
                            filterBottomSheet.dismiss()
                        })
                }
            }
            else {
                // Reached outside alarm mode when isSaving is true or unset, or when there is no
                // Daltetra.
                filterBottomSheet.dismiss()
            }
        } else {
            if(requireActivity() is BaseFlavorActivity) {
                (requireActivity() as BaseFlavorActivity).showOfflineDialog()
            }
        }
    }

    /**
     * Using TalkBack the role for heading of the section needs to be set
     */
    private fun setAccessibilityValues() {
        // Marks the vicinity label as a heading for screen readers.
        AccessibilityUtils.setHeadingAccessibility(viewDataBinding.vicinityLabel)
    }

    /**
     * When Lehrstellen is enabled the other filters are disabled
     */
    private fun setDisableContainer(isChecked: Boolean) {
        // Checked dims the container to half opacity, disables the three detail rows and removes
        // their click listeners. Unchecked restores them and reattaches the listeners through
        // setupDetailNavigation. The search period row is not touched, since its listener is set
        // in setupFilterClickListeners.
        if(isChecked) {
            viewDataBinding.disableContainer.alpha = 0.5f
            viewDataBinding.workingTimeContainer.isEnabled = false
            viewDataBinding.educationContainer.isEnabled = false
            viewDataBinding.workingRelationContainer.isEnabled = false
            viewDataBinding.workingTimeContainer.setOnClickListener(null)
            viewDataBinding.educationContainer.setOnClickListener(null)
            viewDataBinding.workingRelationContainer.setOnClickListener(null)
        } else {
            viewDataBinding.workingTimeContainer.isEnabled = true
            viewDataBinding.educationContainer.isEnabled = true
            viewDataBinding.workingRelationContainer.isEnabled = true
            viewDataBinding.disableContainer.alpha = 1f
            setupDetailNavigation()
        }
    }

    /**
     * The notification icon is an image which has a content description
     * The description is added based on the active status of the filter
     * @param notifyIconView the view of the filter item
     * @param isActive flag to check if filter is selected or not
     */
    private fun setNotifyIconStatusAndUpdateHint(notifyIconView: NotifyIconView, isActive: Boolean) {
        // Sets the icon state together with its matching content description, so the visual and
        // the spoken state cannot drift apart.
        notifyIconView.setNotifyActive(isActive)
        notifyIconView.contentDescription = if(isActive) { getString(R.string.description_filter_item_active) } else { getString(R.string.description_filter_item_inactive) }
    }

    /**
     * Button to switch [apprenticeJobs] on or off
     * If the network is not available the offline dialog is shown
     */
    private fun setupApprenticeJobsListener() {
        // A tap on the row flips the checkbox only when connected; offline, the state stays and
        // BaseFlavorActivity hosts show the dialog. The switch description is updated in both
        // cases from the current checkbox state.
        viewDataBinding.jobsInternContainer.setOnClickListener {
            if(ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
                viewDataBinding.jobsInternCheck.isChecked = !(viewDataBinding.jobsInternCheck).isChecked
            } else {
                if(requireActivity() is BaseFlavorActivity) {
                    (requireActivity() as BaseFlavorActivity).showOfflineDialog()
                }
            }
            if(AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
                AccessibilityUtils.setSwitchDescription(requireContext(), (viewDataBinding.jobsInternCheck).isChecked, viewDataBinding.jobsInternContainer, getString(R.string.search_filter_jobs_intern_label))
            }
        }
        // Runs on every state change, including changes set from code in applyCurrentRequest. It
        // sends a tracking event whose action gets " bei Daltetra" appended in alarm mode, updates
        // the dependent rows, then writes the flag into request and pushes it to the view model.
        viewDataBinding.jobsInternCheck.setOnCheckedChangeListener { _, isChecked ->
            if(AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
                AccessibilityUtils.setSwitchDescription(requireContext(), isChecked, viewDataBinding.jobsInternContainer, getString(R.string.search_filter_jobs_intern_label))
            }
            if(requireActivity() is BaseFlavorActivity) {
                val tracker: Tracker = (requireActivity() as BaseFlavorActivity).getTracker()
                if ((viewDataBinding.jobsInternCheck).isChecked) {
                    if(!searchViewModel.isAlarmSearchMode()) {
                        TrackHelper.track().event("Filter", "Filter: Lehrstellen").name("Nur Lehrstellen").with(tracker)
                    } else {
                        TrackHelper.track().event("Filter", "Filter: Lehrstellen" + " bei Daltetra").name("Nur Lehrstellen").with(tracker)
                    }
                } else {
                    if(!searchViewModel.isAlarmSearchMode()) {
                        TrackHelper.track().event("Filter", "Filter: Lehrstellen").name("Alle").with(tracker)
                    } else {
                        TrackHelper.track().event("Filter", "Filter: Lehrstellen" + " bei Daltetra").name("Alle").with(tracker)
                    }
                }
            }
            setDisableContainer(isChecked)
            request!!.setApprenticeshipJobs(isChecked)
            searchViewModel.setSearchRequest(request!!)
        }
    }

    /**
     * Click listeners for each item which is required to get navigated to the details screen
     */
    private fun setupDetailNavigation() {
        // Each row records itself in detailNavigation before navigating, so focusDetailItem can
        // refocus it after returning.
        viewDataBinding.workingTimeContainer.setOnClickListener {
            detailNavigation = NAVIGATION_WORK_TIME
            navigateToSearchFilterFragment(FragmentSearchFilterDetail.WORKING_TIME)
        }
        viewDataBinding.workingRelationContainer.setOnClickListener {
            detailNavigation = NAVIGATION_EMPLOYMENT
            navigateToSearchFilterFragment(FragmentSearchFilterDetail.WORKING_RELATION)
        }
        viewDataBinding.educationContainer.setOnClickListener {
            detailNavigation = NAVIGATION_EDUCATION
            navigateToSearchFilterFragment(FragmentSearchFilterDetail.EDUCATION)
        }
    }

    /**
     * Put the base bottom sheet dialog into the right state
     */
    private fun setupFilterBottomSheet() {
        // INVISIBLE keeps the back button's layout space while hiding it. The title depends on
        // whether a job alarm is being edited.
        filterBottomSheet.setBackButtonVisibility(View.INVISIBLE)
        filterBottomSheet.setCloseButtonVisibility(View.VISIBLE)
        filterBottomSheet.setConfirmButtonVisibility(View.VISIBLE)
        if(searchViewModel.isAlarmSearchMode()) {
            filterBottomSheet.setDialogTitle(getString(R.string.search_filter_edit_daltetra_title))
        } else {
            filterBottomSheet.setDialogTitle(getString(R.string.search_filter_title))
        }
        filterBottomSheet.setCloseButtonClickListener {
            backNavigationWithDiscard()
        }
        // saveDalteTraNavigation runs first, and tracking follows regardless of its outcome,
        // including when it only showed the offline dialog. Each label is tracked only when its
        // text differs from "Alle"; dots are removed from the education and employment names
        // before they are sent.
        filterBottomSheet.setConfirmButtonClickListener {
            saveDalteTraNavigation()
            if(requireActivity() is BaseFlavorActivity) {
                val tracker = (requireActivity() as BaseFlavorActivity).getTracker()
                val searchPeriod = viewDataBinding.searchPeriodSelection.text.toString()
                val workingTimeTracking = viewDataBinding.workingTimeSelection.text.toString()
                val educationTracking = viewDataBinding.educationSelection.text.toString()
                val employmentTracking = viewDataBinding.workingRelationSelection.text.toString()
                val alarmSearch = searchViewModel.isAlarmSearchMode()
                val educationTrackingConf = educationTracking.replace(".", "")
                val employmentTrackingConf = employmentTracking.replace(".", "")
                if(searchPeriod!="Alle") {
                    if(!alarmSearch) {
                        TrackHelper.track().event("Filter", "Filter: Aktualität der Inserate").name(searchPeriod).with(tracker)
                    } else {
                        TrackHelper.track().event("Filter", "Filter: Aktualität der Inserate" + " bei Daltetra").name(searchPeriod).with(tracker)
                    }
                }
                if(workingTimeTracking!="Alle") {
                    if(!alarmSearch) {
                        TrackHelper.track().event("Filter", "Filter: Arbeitszeit").name(workingTimeTracking).with(tracker)
                    }
                    else {
                        TrackHelper.track().event("Filter", "Filter: Arbeitszeit" + " bei Daltetra").name(workingTimeTracking).with(tracker)
                    }
                }
                if(educationTracking!="Alle") {
                    if(!alarmSearch) {
                        TrackHelper.track().event("Filter", "Filter: Ausbildung").name(educationTrackingConf).with(tracker)
                    }
                    else {
                        TrackHelper.track().event("Filter", "Filter: Ausbildung" + " bei Daltetra").name(educationTrackingConf).with(tracker)
                    }
                }
                if(employmentTracking!="Alle") {
                    if(!alarmSearch) {
                        TrackHelper.track().event("Filter", "Filter: Dienstverhältnis").name(employmentTrackingConf).with(tracker)
                    }
                    else {
                        TrackHelper.track().event("Filter", "Filter: Dienstverhältnis" + " bei Daltetra").name(employmentTrackingConf).with(tracker)
                    }
                }
                trackRadius(viewDataBinding.locationVicinityText.text.toString(), tracker, searchViewModel.isAlarmSearchMode(), request)
            }
        }
        // The system back action behaves like the close button and discards pending changes.
        filterBottomSheet.onBackPressed = {
            Timber.d("Back navigation from Filter Screen")
            backNavigationWithDiscard()
        }
    }

    /**
     * Add click listeners here for usability purposes
     */
    private fun setupFilterClickListeners() {
        // The search period row is wired here rather than in setupDetailNavigation, so switching
        // apprenticeship mode does not detach it.
        viewDataBinding.searchPeriodContainer.setOnClickListener {
            detailNavigation = NAVIGATION_SEARCH_PERIOD
            navigateToSearchFilterFragment(FragmentSearchFilterDetail.SEARCH_PERIOD)
        }
    }

    /**
     * Button to switch [amsJobsOnly] on or off
     * If the network is not available the offline dialog is shown
     */
    private fun setupInternetJobsListener() {
        // Same tap handling as the apprentice row: the checkbox flips only when connected,
        // otherwise the offline dialog is shown for BaseFlavorActivity hosts.
        viewDataBinding.jobsInternetContainer.setOnClickListener {
            if(ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
                viewDataBinding.jobsInternetCheck.isChecked = !viewDataBinding.jobsInternetCheck.isChecked
            }
            else {
                if(requireActivity() is BaseFlavorActivity) {
                    (requireActivity() as BaseFlavorActivity).showOfflineDialog()
                }
            }
            if(AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
                AccessibilityUtils.setSwitchDescription(requireContext(), viewDataBinding.jobsInternetCheck.isChecked, viewDataBinding.jobsInternetContainer, getString(R.string.search_filter_jobs_internet_label))
            }
        }
        // Tracks the chosen source with the same alarm-mode suffix rule, then writes the flag into
        // request and pushes it to the view model.
        viewDataBinding.jobsInternetCheck.setOnCheckedChangeListener { _, isChecked ->
            if(AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
                AccessibilityUtils.setSwitchDescription(requireContext(), isChecked, viewDataBinding.jobsInternetContainer, getString(R.string.search_filter_jobs_internet_label))
            }
            if(requireActivity() is BaseFlavorActivity) {
                val tracker: Tracker = (requireActivity() as BaseFlavorActivity).getTracker()
                if(viewDataBinding.jobsInternetCheck.isChecked) {
                    if(!searchViewModel.isAlarmSearchMode()) {
                        TrackHelper.track().event("Filter", "Filter: Quelle").name("nur AMS").with(tracker)
                    } else {
                        TrackHelper.track().event("Filter", "Filter: Quelle" + " bei Daltetra").name("nur AMS").with(tracker)
                    }
                } else {
                    if(!searchViewModel.isAlarmSearchMode()) {
                        TrackHelper.track().event("Filter", "Filter: Quelle").name("AMS und Internet").with(tracker)
                    } else {
                        TrackHelper.track().event("Filter", "Filter: Quelle" + " bei Daltetra").name("AMS und Internet").with(tracker)
                    }
                }
            }
            request!!.setAmsJobsOnly(isChecked)
            searchViewModel.setSearchRequest(request!!)
        }
    }

    /**
     * If filter is accessed from the job alarm screen then the searchterm and location are shown here
     * If none of the search parameters is set then the apply button is disabled
     */
    private fun setupDalteTraView() {
        // In alarm mode the search inputs show the request's terms, and confirm is disabled when
        // no search parameter is set; for DE the location input shows the fixed label. Outside
        // alarm mode the inputs and divider are hidden and the activity title is set.
        if(searchViewModel.isAlarmSearchMode()) {
            request!!.run {
                viewDataBinding.searchTermInput.text = searchTerm
                viewDataBinding.searchLocationInput.text = locationTerm
                if(isSearchParametersEmpty()) {
                    filterBottomSheet.viewDataBinding.confirmButton.isEnabled = false
                    requireActivity().invalidateOptionsMenu()
                }
                AccessibilityUtils.setSearchDescriptions(requireContext(), viewDataBinding.searchTermInput, viewDataBinding.searchLocationInput, searchTerm, locationTerm)
                if(country == CountryFilter.DE) {
                    viewDataBinding.searchLocationInput.text = getString(R.string.search_suggestion_location_term_de)
                }
            }
            viewDataBinding.layoutInputs.visibility = View.VISIBLE
            viewDataBinding.dividerSearchBar.visibility = View.VISIBLE
        } else {
            if(requireActivity() is BaseFlavorActivity) {
                (requireActivity() as BaseFlavorActivity).setTitleResource(R.string.search_filter_title)
            }
            viewDataBinding.layoutInputs.visibility = View.GONE
            viewDataBinding.dividerSearchBar.visibility = View.GONE
        }
    }

    private fun setupMatomo(): String {
        // Chooses the tracking screen name by mode; getMatomoTrackingId returns it.
        return if(!searchViewModel.isAlarmSearchMode()) { "Filter" } else { "Daltetra bearbeiten" }
    }

    private fun setupNavigation() {
        // Mode 0 opens the search term suggestions and mode 1 the location suggestions.
        viewDataBinding.searchTermInput.setOnClickListener {
            navigateToSuggestionFragment(0)
        }
        viewDataBinding.searchLocationInput.setOnClickListener {
            navigateToSuggestionFragment(1)
        }
    }

    /**
     * Setup the vicinity slider and binds it to the vicinity text label
     */
    private fun setupSlider() {
        // Binds the slider with the default, current, minimum and maximum vicinity. The listener
        // receives a position that is turned into a vicinity through the option list for min and
        // max, stored in request and pushed to the view model.
        VicinitySeekBarHelper.bindVicinitySeekBar(requireContext(), viewDataBinding.vicinitySlider, searchViewModel.defaultVicinity, request!!.vicinity, viewDataBinding.locationVicinityText, searchViewModel.vicinityMin, searchViewModel.vicinityMax, object: VicinitySeekBarHelper.VicinityChangeListener {
            override fun onVicinitySelected(vicinity: Int) {
                request!!.vicinity = VicinitySeekBarHelper.getVicinityOptions(searchViewModel.vicinityMin, searchViewModel.vicinityMax)[vicinity]
                searchViewModel.setSearchRequest(request!!)
            }
        })
        // Later emissions skip setupSlider, so the slider is not rebound for that view when the
        // request changes.
        isBarSetup = true
    }

    /**
     * Watch the preview amount of the filtered job offers and show it on the apply button
     */
    private fun watchPreviewAmount() {
        // An earlier preview subscription is disposed before a new one starts. On error the button
        // and its description show "0".
        filterSearchRequest?.run {
            if(!isDisposed()) { dispose() }
        }
        filterSearchRequest = searchViewModel.getFilteredPreviews()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error ->
                Timber.e(error, "Couldn't load preview amount")
                filterBottomSheet.viewDataBinding.confirmButton.text = requireContext().resources.getString(R.string.search_filter_apply_button,"0")
                filterBottomSheet.viewDataBinding.confirmButton.contentDescription = requireContext().resources.getString(R.string.search_filter_apply_button,"0")
            }
            .subscribe { preview ->
                val expectedAmount: Int = preview.expectedAmount
                // Up to 100 the exact count is shown. Above that, the count is passed through
                // NumberUtils.roundDownToHundred and the label shows the formatted result followed
                // by "+", while the description and the announcement use the unformatted value
                // without "+". Example: 100 shows "100" exactly, and 101 goes through the
                // rounding.
                if (expectedAmount <= 100) {
                    filterBottomSheet.viewDataBinding.confirmButton.contentDescription = requireContext().resources.getString(R.string.description_filter_button, expectedAmount.toString())
                    filterBottomSheet.viewDataBinding.confirmButton.text = requireContext().resources.getString(R.string.search_filter_apply_button, expectedAmount.toString())
                    AccessibilityUtils.announceText(requireContext(), getString(R.string.description_results, expectedAmount))
                } else {
                    val roundedAmount = NumberUtils.roundDownToHundred(expectedAmount)
                    filterBottomSheet.viewDataBinding.confirmButton.contentDescription = requireContext().resources.getString(R.string.description_filter_button, roundedAmount.toString())
                    filterBottomSheet.viewDataBinding.confirmButton.text = requireContext().resources.getString(R.string.search_filter_apply_button, formatNumber(roundedAmount) + "+")
                    AccessibilityUtils.announceText(requireContext(), getString(R.string.description_results, roundedAmount))
                }
            }
        // The same subscription is also registered in compositeDisposable next to the fragment's
        // other subscriptions.
        compositeDisposable.add(filterSearchRequest!!)
    }

    override fun getMatomoTrackingId(): String {
        return setupMatomo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding with the view; viewDataBinding must not be read again until the
        // next onCreateView.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume adds its own subscription that shows the latest terms in the search inputs,
        // using the fixed label for DE.
        compositeDisposable.add(searchViewModel.getSearchRequest()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { onFilterCountError(it) }
            .subscribe { item ->
                val searchTerm = item.searchTerm
                val locationTerm = item.locationTerm
                val country = item.country
                viewDataBinding.searchTermInput.text = searchTerm
                // DE shows the fixed label, as in setupDalteTraView.
                if(country == CountryFilter.DE) {
                    viewDataBinding.searchLocationInput.text = getString(R.string.search_suggestion_location_term_de)
                }
                else {
                    viewDataBinding.searchLocationInput.text = locationTerm
                }
            })
        // restore the accessibility focus on the last opened filter item
        if(AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
            focusDetailItem()
        }
    }

    /**
     * Holds the label cut-off length, the error loggers used by the doOnError steps, and the row
     * identifiers kept in detailNavigation.
     */
    companion object {
        /**
         * Length to shorten selected filter item for employment, working time, education and search period
         */
        private const val FILTER_SELECTION_TEXT_CUT_OFF_LENGTH = 40

        @JvmStatic
        fun onFilterLoadError(e: Throwable) {
            Timber.e(e, "Couldn't load search request")
        }

        @JvmStatic
        fun onFilterCountError(error: Throwable) {
            Timber.e(error, "Couldn't load search request object")
        }

        /**
         * These values identify rows only for refocusing; navigation itself uses the display modes
         * of FragmentSearchFilterDetail.
         */
        private const val NAVIGATION_EMPLOYMENT = 0
        private const val NAVIGATION_EDUCATION = 1
        private const val NAVIGATION_WORK_TIME = 2
        private const val NAVIGATION_SEARCH_PERIOD = 3
    }
}
