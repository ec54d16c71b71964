/*
 * Drives the search start screen: it shows a status notice, alarm previews with new offers and
 * recent searches, and turns a tap on one of them into a search on the shared JobSearchViewModel
 * before moving to the results screen. The lists and tap handlers are only set up when the view
 * model reports a saved search, and under BaseFlavorActivity the view model's search state is
 * reset on each view creation. Each list loads through an Rx subscription added to
 * compositeDisposable, and only when a stored instance id exists. When the id is missing, a
 * backend user request fills it, and after a failure it is resubscribed each time the error view's
 * button emits on retryTrigger. Each tap that starts a search sets searchMode first, puts the
 * request or daltetra in place, then calls findNewOffers and navigates.
 */
package com.telbevex.ui.search

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import com.AMSApp.R
import app.databinding.SearchFragmentBaseBinding
import com.telbevex.network.backend.model.Daltetra
import com.telbevex.network.backend.model.SortCriteria
import com.telbevex.network.backend.model.Statusinfo
import com.telbevex.ui.BaseFlavorActivity
import com.telbevex.ui.BaseFragment
import com.telbevex.ui.filter.FilterBottomSheet
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.util.CollectionMapper
import app.util.ConnectivityUtil
import app.util.AppUtils
import app.tracking.AccessibilityUtils
import app.tracking.NavViewModelProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import app.daltetra.ui.DalteTraPreviewAdapter
import app.alarm.SearchStartAdapter
import timber.log.Timber
import app.main.MainActivityBase
import request.SearchRequest
import search.JobSearchViewModel
import com.google.android.material.transition.MaterialFadeThrough
import app.navigation.AppViewModelFactory
import java.util.ArrayList

class FragmentSearchStart : BaseFragment() {

    companion object {
        /**
         * The retry of the uid request hands on the error that the retry trigger was zipped with.
         */
        @JvmStatic
        fun mapRetryError(e: Throwable, trigger: Any?): Throwable = e

        /**
         * Called from doOnError of the uid request, which sits before retryWhen, so it logs every
         * failed attempt, not only the last one.
         */
        @JvmStatic
        fun onSearchStartError(e: Throwable) {
            Timber.e(e, "Could not load Uid From Backend Service")
        }

        /**
         * Logs failures of the last-search stream; that stream has no retry, so it stops after
         * this.
         */
        @JvmStatic
        fun onLastSearchError(e: Throwable) {
            Timber.e(e, "Couldn't load LastSearchPreview")
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold the view
     * hierarchy after the view is gone.
     */
    private var _binding: SearchFragmentBaseBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, so anything that touches
     * views must run while the view exists.
     */
    private val viewDataBinding get() = _binding!!

    /**
     * Resolved on first access, which needs an attached activity. Under BaseFlavorActivity it is
     * scoped to the search navigation graph, so the search screens in that graph share one
     * instance; otherwise it is scoped to the activity through the app factory.
     */
    private val searchViewModel: JobSearchViewModel by lazy {
        if (requireActivity() is BaseFlavorActivity) {
            NavViewModelProvider.getNavHostViewModel(R.id.nav_search_graph, requireActivity())
        } else {
            ViewModelProvider(
                requireActivity(),
                AppViewModelFactory.getInstance(requireActivity().application)
            ).get(JobSearchViewModel::class.java)
        }
    }

    /**
     * Both adapters are created in the setup methods and read with !! in click handlers and
     * subscriptions, which only run after that setup.
     */
    private var adapter: DalteTraPreviewAdapter? = null
    private var lastSearchAdapter: SearchStartAdapter? = null

    /**
     * The screen reports a tracking id only while a search is saved; otherwise it returns null.
     */
    override fun getMatomoTrackingId(): String? {
        return getMatomoConfig()
    }

    private fun getMatomoConfig(): String? {
        return if (searchViewModel.isSearchSaved) "Startseite" else null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the fragment framework adds the returned root to the
        // container itself.
        _binding = SearchFragmentBaseBinding.inflate(
            inflater, container, false
        )
        return viewDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Sets up the search layout and input fields to start the Search process.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Transitions are set before any navigation can happen, so the shared element and exit
        // animations apply to the first navigation.
        setupSharedElementTransition()
        handleBackPressed()
        // Without a saved search none of the inputs, lists or subscriptions are set up, and only
        // the transitions, back handling and the reset below run.
        if (searchViewModel.isSearchSaved) {
            if (requireActivity() is BaseFlavorActivity) {
                (requireActivity() as BaseFlavorActivity).setBottomNavVisibility(View.VISIBLE)
                watchStatusinfo()
            }
            setupClickListener()
            checkUidAvailability()
            setupDaltetraRecyclerView()
            setupLastSearchRecyclerView()
            watchLastSearchResults()
            watchDalteTraResults()
        }

        // This reset runs on every view creation under BaseFlavorActivity, including a return from
        // results, so the term, location and daltetra start blank each time.
        if (requireActivity() is BaseFlavorActivity) {
            // Reset the search to its initial state
            val request = SearchRequest(5)
            // Reset order: daltetra cleared, editing off, modified flag false, then a fresh
            // request, then empty term and location texts. The constructor argument is the same
            // one the last-search handler fills with a vicinity.
            searchViewModel.setDalteTra(Daltetra())
            searchViewModel.editingDaltetra = false
            searchViewModel.daltetraModified.onNext(false)
            searchViewModel.searchRequest.onNext(request)
            searchViewModel.searchTerm.onNext("")
            searchViewModel.locationTerm.onNext("")
        }
    }

    /**
     * Registers a callback for the back button, which finishes the activity.
     */
    private fun handleBackPressed() {
        // Enabled from the start, so back on this screen always leaves the activity instead of
        // popping the navigation stack.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {

                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // does not stack up over repeated view creations.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Checks, if the UID, that is stored, is available.
     * If the UID is empty and the search was saved, then a new UID is requested from the backend.
     */
    private fun checkUidAvailability() {
        // The instance id is read from the view model on each call; an empty value means no user
        // has been created on the backend yet.
        val uid = searchViewModel.instanceId

        if (uid.isEmpty() && searchViewModel.isSearchSaved) {
            subscribeToUidObservable()
        }
    }

    /**
     * Helper function to set the exit transition and the shared element enter transition.
     */
    private fun setupSharedElementTransition() {
        // A short fade-through is used when this screen is left; the shared element transition
        // animates the search bar into the suggestion screen.
        val transition = MaterialFadeThrough()
        transition.setDuration(50)
        exitTransition = transition
        val transitionInflater = TransitionInflater.from(requireContext())
        sharedElementEnterTransition =
            transitionInflater.inflateTransition(R.transition.searchbar_transition)
    }

    /**
     * Navigate to the next fragment.
     * In this case go to the FragmentSearchResults.
     */
    private fun navigateToSearchResultFragment() {
        // Both navigation methods check the current destination first: a second tap after the
        // first navigation has already left this screen would otherwise look for the action on the
        // wrong destination and the navigation call would throw.
        val action =
            FragmentSearchStartDirections.actionFragmentSearchStartToFragmentSearchResult()
        action.setNavigationGraph(R.id.nav_search_graph)
        if (findNavController().currentDestination != null && findNavController()
                .currentDestination!!.id ==
            R.id.fragmentSearchStart
        ) {
            findNavController().navigate(action)
        }
    }

    /**
     * displayMode is 0 for the search term input and 1 for the location input. The search bar is
     * passed as a shared element under the name the suggestion screen's transition expects.
     */
    private fun navigateToSearchSuggestionFragment(displayMode: Int) {
        val action =
            FragmentSearchStartDirections.actionFragmentSearchStartToFragmentSearchSuggestion()
        action.setDisplaymode(displayMode)
        action.setNavigationFrom(FragmentSearchSuggestion.NAVIGATION_FROM_START)
        action.setNavigationGraph(R.id.nav_search_graph)
        val extras = FragmentNavigatorExtras(
            viewDataBinding.searchLayout to "search_bar_transition"
        )

        if (findNavController().currentDestination != null && findNavController()
                .currentDestination!!.id ==
            R.id.fragmentSearchStart
        ) {
            findNavController().navigate(action, extras)
        }
    }

    /**
     * The retry button emits on retryTrigger; that emission is what lets the retryWhen in
     * subscribeToUidObservable resubscribe to the user request.
     */
    private fun showConnectivityError() {
        viewDataBinding.searchError.showConnectivityError(
            View.OnClickListener {
                searchViewModel.retryTrigger.onNext(Any())
            }, getText(
                R.string.search_connectivity_error
            ).toString()
        )
    }

    /**
     * Called once a uid has arrived, which takes away the error shown by the showPreview
     * subscription.
     */
    private fun hideConnectivityError() {
        viewDataBinding.searchError.hideError()
    }

    /**
     * Sets up the click listeners for the Search input fields,
     * which open the search suggestions.
     */
    private fun setupClickListener() {
        // The inputs do not take text here; tapping either one opens the suggestion screen in the
        // matching mode.
        viewDataBinding.searchLocationInput.setOnClickListener {
            navigateToSearchSuggestionFragment(1)
        }
        viewDataBinding.searchTermInput.setOnClickListener {
            navigateToSearchSuggestionFragment(0)
        }
        AccessibilityUtils.setSearchDescriptions(
            requireContext(),
            viewDataBinding.searchTermInput, viewDataBinding.searchLocationInput, null, null
        )
    }

    private fun setupDaltetraNewButton() {
        // Set again on each non-empty preview load; each call replaces the previous listener, so
        // taps do not multiply.
        viewDataBinding.allNewJobsContainer.setOnClickListener {
            // searchMode is 4 for this button, 3 for an opened daltetra, 2 for editing one and 1
            // for a last search.
            searchViewModel.searchMode.onNext(4)
            searchViewModel.findNewOffers()
            navigateToSearchResultFragment()
        }
    }

    /**
     * Setup the Recyclerview for the daltetra.
     * Set the adapter and the layoutmanager.
     */
    private fun setupDaltetraRecyclerView() {
        // Starts with an empty list; watchDalteTraResults fills it once previews arrive.
        val recyclerView: RecyclerView = viewDataBinding.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        adapter = DalteTraPreviewAdapter(
            requireContext(),
            ArrayList(),
            object : DalteTraPreviewAdapter.OnItemActionListener {
                override fun onItemClick(v: View, position: Int) {
                    // Offline taps show the offline dialog instead of starting a search, and only
                    // under BaseFlavorActivity; otherwise nothing happens.
                    if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
                        searchViewModel.searchMode.onNext(3)
                        searchViewModel.createRequestFromAlarm(adapter!!.jobAlarms[position].daltetra)
                        searchViewModel.setDalteTra(adapter!!.jobAlarms[position].daltetra)
                        // Example: badge showing 3, opened alarm with newAmount 2, so the badge
                        // becomes 2. An alarm with newAmount 0 leaves the badge as it is.
                        if (adapter!!.jobAlarms[position].newAmount.toInt() > 0 && requireActivity() is MainActivityBase) {
                            // The opened daltetra no longer counts as new in the badge
                            val badgeCount =
                                ((requireActivity() as MainActivityBase).binding.bottomNavBar as BottomNavigationView)
                                    .getOrCreateBadge(R.id.nav_daltetra_graph).number
                            (requireActivity() as MainActivityBase).setDalteTraBadgeCount(badgeCount - 1)
                        }
                        // Called after the request and dalteTra are set, so the search uses
                        // the chosen alarm.
                        searchViewModel.findNewOffers()
                        navigateToSearchResultFragment()
                    } else {
                        if (requireActivity() is BaseFlavorActivity) {
                            (requireActivity() as BaseFlavorActivity).showOfflineDialog()
                        }
                    }
                }

                // Editing puts the alarm into the view model first, so the filter sheet opens on
                // its values. Mode 2 marks the edit, and no search is started here.
                override fun onEditIconClick(v: RelativeLayout, position: Int) {
                    searchViewModel.createRequestFromAlarm(adapter!!.jobAlarms[position].daltetra)
                    searchViewModel.setDalteTra(adapter!!.jobAlarms[position].daltetra)

                    searchViewModel.searchMode.onNext(2)

                    val bottomSheetDialog =
                        FilterBottomSheet(R.id.nav_daltetra_graph)
                    bottomSheetDialog.show(
                        requireActivity().supportFragmentManager,
                        "FilterBottomSheet"
                    )
                    // Set after show; the callback only runs on a later dismissal, when the
                    // previews are loaded again so changes made in the sheet show up.
                    bottomSheetDialog.onDismissedCallback = {
                        Timber.d("load daltetra resulst after dialog")
                        watchDalteTraResults()
                    }
                }

                override fun onDeleteIconClick(v: RelativeLayout, position: Int) {
                }
            },
            searchViewModel.getEducationLevels(),
            searchViewModel.getEmploymentRelationships(),
            searchViewModel.getWorkingTimes(),
            searchViewModel.getSearchPeriods()
        )
        recyclerView.adapter = adapter
    }

    /**
     * Starts empty; watchLastSearchResults adds the loaded searches.
     */
    private fun setupLastSearchRecyclerView() {
        val recyclerView: RecyclerView = viewDataBinding.lastSearchRecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        lastSearchAdapter = SearchStartAdapter(
            requireContext(),
            ArrayList(),
            { _, position ->
                if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
                    searchViewModel.searchMode.onNext(1)
                    // The tapped item is read from the adapter by position, so the adapter's list
                    // must match what is displayed.
                    val lastSearch = lastSearchAdapter!!.getItem(position)

                    // Build a new search request from the selected last search
                    val request = if (lastSearch.vicinity == null) {
                        // A stored vicinity is used as given, and a missing one falls back to the
                        // view model's default. The isNullOrZero check below can then clear either
                        // value, so a cleared vicinity is sent as null.
                        SearchRequest(searchViewModel.defaultVicinity)
                    } else {
                        SearchRequest(lastSearch.vicinity!!)
                    }
                    if (AppUtils.isNullOrZero(lastSearch.vicinity)) {
                        request.vicinity = null
                    }
                    request.searchTerm = lastSearch.jobTitle
                    request.locationTerm = lastSearch.location
                    if (lastSearch.geoLocation != null) {
                        request.latitude = lastSearch.geoLocation!!.latitude
                        request.longitude = lastSearch.geoLocation!!.longitude
                    }
                    // The country is dereferenced with !!, so every last search must carry it or the
                    // click throws.
                    request.country = lastSearch.countryFilter!!
                    // Apprenticeship searches skip the education, employment and working time
                    // filters, so those fields keep whatever the new request starts with.
                    request.isApprenticeshipJobs = lastSearch.isApprenticeshipSearch
                    request.isAmsJobsOnly = lastSearch.hasDataSourceFilter()
                    if (!request.isApprenticeshipJobs) {
                        request.educationLevel = CollectionMapper.toStringList(lastSearch.educations)
                        request.employmentRelationship = CollectionMapper.toStringList(lastSearch.employmentRelationships)
                        request.workingTime = CollectionMapper.toStringList(lastSearch.workingTimes)
                    }
                    if (lastSearch.searchPeriod != null) {
                        request.searchPeriod = lastSearch.searchPeriod!!.key
                    }
                    // Sorting is always reset to relevance, whatever the last search used.
                    request.sortCriteria = SortCriteria.RELEVANCE_DESC.value
                    // The request is emitted before findNewOffers so the search runs with it.
                    searchViewModel.searchRequest.onNext(request)

                    searchViewModel.findNewOffers()
                    navigateToSearchResultFragment()
                } else if (requireActivity() is BaseFlavorActivity) {
                    (requireActivity() as BaseFlavorActivity).showOfflineDialog()
                }
            },
            searchViewModel.getEducationLevels(),
            searchViewModel.getEmploymentRelationships(),
            searchViewModel.getWorkingTimes(),
            searchViewModel.getSearchPeriods()
        )
        recyclerView.adapter = lastSearchAdapter
    }

    private fun subscribeToUidObservable() {
        // The request is subscribed on the io scheduler, and the results and doOnError run on the
        // main thread because observeOn comes before them.
        compositeDisposable.add(searchViewModel.networkService.backendService.createUser()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { e ->
                searchViewModel.showPreview.onNext(true)
                onSearchStartError(e)
            }
            // Retry each time the retry trigger emits
            .retryWhen { observable ->
                observable.zipWith(
                    searchViewModel.retryTrigger,
                    BiFunction<Throwable, Any, Throwable> { e, trigger -> mapRetryError(e, trigger) }
                )
            }
            .subscribeOn(Schedulers.io())
            .subscribe { uid ->
                if (!uid.isNullOrEmpty()) {
                    // An empty or null uid is ignored, leaving the error state as it is.
                    Timber.d("Got uid from Backend Service")
                    // A uid that the activity's own request stored meanwhile stays.
                    if (searchViewModel.instanceId.isEmpty()) searchViewModel.securePreferenceRepository.setUid(uid)
                    hideConnectivityError()
                    searchViewModel.showPreview.onNext(false)
                }
            }
        )

        // Only true values act here, showing the error; hiding happens through
        // hideConnectivityError when a uid arrives.
        compositeDisposable.add(searchViewModel.showPreview
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { e ->
                Timber.e(e, "Couldn't get retry message")
            }
            .subscribe { showError ->
                if (showError) {
                    showConnectivityError()
                }
            }
        )
    }

    private fun watchStatusinfo() {
        val uid = searchViewModel.instanceId
        // Without a uid no status is requested and the notice area stays hidden.
        if (AppUtils.hasText(uid)) {
            compositeDisposable.add(searchViewModel.statusInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e ->
                    Timber.e(e, "Couldn't load Statusinfo")
                    // A failed status load hides the notice rather than leaving old content on
                    // screen.
                    viewDataBinding.statusInfoContainer.visibility = View.GONE
                }
                .subscribe { statusinfo ->
                    showStatusinfo(statusinfo)
                }
            )
        } else {
            viewDataBinding.statusInfoContainer.visibility = View.GONE
        }
    }

    private fun showStatusinfo(statusinfo: Statusinfo) {
        if (statusinfo.text != null) {
            // Title and text are joined with a line break tag. A notice with no text is hidden
            // even if it has a title.
            var text: String? = "${statusinfo.title}<br>${statusinfo.text}"
            viewDataBinding.statusInfoContainer.visibility = View.VISIBLE
            // An unknown type keeps whatever icon the layout already shows and only logs a
            // warning.
            if (statusinfo.type == Statusinfo.TypeEnum.INFO) {
                viewDataBinding.statusInfoIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_info_grey, null)
                )
            } else if (statusinfo.type == Statusinfo.TypeEnum.MAINTENANCE) {
                viewDataBinding.statusInfoIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_maintenance, null)
                )
            } else if (statusinfo.type == Statusinfo.TypeEnum.ERROR) {
                viewDataBinding.statusInfoIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_lightbulb, null)
                )
            } else {
                Timber.w("No Statusinfo type!")
            }
            if (text != null) {
                // Remove opening and closing tags whose names start with c to z
                text = text.replace("<([c-zC-Z]+)(?:[^>]*[^/] *)?>".toRegex(), "")
                text = text.replace("</([c-zC-Z]+)(?:[^>]*[^/] *)?>".toRegex(), "")
            }
            // The movement method makes links in the remaining anchor tags open on tap.
            viewDataBinding.statusInfoText.linksClickable = true
            viewDataBinding.statusInfoText.movementMethod = LinkMovementMethod.getInstance()
            viewDataBinding.statusInfoText.setText(
                Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT),
                TextView.BufferType.SPANNABLE
            )
        } else {
            viewDataBinding.statusInfoContainer.visibility = View.GONE
        }
    }

    /**
     * Loads the daltetra previews and shows them.
     */
    fun watchDalteTraResults() {
        val uid = searchViewModel.instanceId
        AccessibilityUtils.setHeadingAccessibility(viewDataBinding.dalteTraTitle)
        // Without a uid no alarms are requested and the empty alarm state is shown.
        if (AppUtils.hasText(uid)) {
            compositeDisposable.add(searchViewModel.networkService.backendService.getJobalarms(
                SortCriteria.NEW_AMOUNT_DESC
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e ->
                    Timber.e(e, "Couldn't load DaltetraPreview")
                }
                .subscribe { list ->
                    if (list != null) {
                        Timber.d("Daltetra length: %s", list.size)
                        // The badge is set to the number of alarms with new offers, not to the sum
                        // of new offers. Example: three alarms with 5, 0 and 2 new offers give a
                        // badge of 2.
                        val previews = searchViewModel.filterPreviewsWithNewOffers(list)
                        if (previews.isEmpty()) {
                            setDaltetraContainerVisibility(false)
                            viewDataBinding.allNewJobsContainer.visibility = View.GONE
                        } else {
                            // The badge is only updated when the host is MainActivityBase; other
                            // hosts still get the list.
                            if (requireActivity() is MainActivityBase) {
                                (requireActivity() as MainActivityBase).setDalteTraBadgeCount(previews.size)
                            }
                            setDaltetraContainerVisibility(true)
                            // The old list is cleared before new previews are added, so a reload
                            // after editing replaces entries instead of duplicating them.
                            adapter!!.jobAlarms.clear()
                            adapter!!.notifyDataSetChanged()
                            adapter!!.jobAlarms.addAll(previews)
                            adapter!!.notifyDataSetChanged()
                            // The all-new-offers button only appears when there is at least one
                            // preview to search.
                            viewDataBinding.allNewJobsContainer.visibility = View.VISIBLE
                            setupDaltetraNewButton()
                        }
                    } else {
                        // A null list shows the empty alarm state but leaves the all-new-offers
                        // button as it was.
                        setDaltetraContainerVisibility(false)
                    }
                }
            )
        } else {
            setDaltetraContainerVisibility(false)
        }
    }

    private fun watchLastSearchResults() {
        val uid = searchViewModel.instanceId
        AccessibilityUtils.setHeadingAccessibility(viewDataBinding.lastSearchTitle)
        // Without a uid the empty last-search state is shown and nothing is requested.
        if (AppUtils.hasText(uid)) {
            compositeDisposable.add(searchViewModel.lastJobOfferSearches
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e ->
                    onLastSearchError(e)
                }
                .subscribe { list ->
                    if (list != null) {
                        Timber.d("LastSearchPreview length: %s", list.size)
                        if (list.isEmpty()) {
                            setLastSearchContainerVisibility(false)
                        } else {
                            setLastSearchContainerVisibility(true)
                            // Entries are added to the adapter's existing suggestions list before
                            // the refresh.
                            lastSearchAdapter!!.suggestions.addAll(list)
                            lastSearchAdapter!!.notifyDataSetChanged()
                        }
                    } else {
                        setLastSearchContainerVisibility(false)
                    }
                }
            )
        } else {
            setLastSearchContainerVisibility(false)
        }
    }

    /**
     * In the empty state dalteTraContainer stays visible so that noNewJobContainer can show inside
     * it. Only alarmContainer is hidden.
     */
    private fun setDaltetraContainerVisibility(hasContent: Boolean) {
        // With content, the alarm list replaces the no-new-offers message.
        if (hasContent) {
            viewDataBinding.noNewJobContainer.visibility = View.GONE
            viewDataBinding.dalteTraContainer.visibility = View.VISIBLE
            viewDataBinding.alarmContainer.visibility = View.VISIBLE
        } else {
            viewDataBinding.noNewJobContainer.visibility = View.VISIBLE
            viewDataBinding.dalteTraContainer.visibility = View.VISIBLE
            viewDataBinding.alarmContainer.visibility = View.GONE
        }
    }

    /**
     * Sets the visibility of the container with the list of last search results.
     *
     * @param hasContent display the content layout (true) or the error layout for empty contents (false)
     */
    private fun setLastSearchContainerVisibility(hasContent: Boolean) {
        // The outer container stays visible in both cases; only the empty message and the inner
        // list swap.
        if (hasContent) {
            viewDataBinding.lastSearchContainer.visibility = View.VISIBLE
            viewDataBinding.lastSearchEmptyContainer.visibility = View.GONE
            viewDataBinding.lastSearchInnerContainer.visibility = View.VISIBLE
        } else {
            viewDataBinding.lastSearchContainer.visibility = View.VISIBLE
            viewDataBinding.lastSearchEmptyContainer.visibility = View.VISIBLE
            viewDataBinding.lastSearchInnerContainer.visibility = View.GONE
        }
    }
}
