/*
 * Shows the results of a job search as a paged list, with a map mode whose drawing is left to
 * subclasses through the abstract map hooks. Results flow from searchViewModel.pageableJobOffers
 * into handleSearchResults and resultAdapter. Reaching the end of the list advances the page and
 * calls loadJobOffers, while the combined search request and Daltetra stream rebuilds the toolbar,
 * the sorting control and the filter icon. Item callbacks from JobListAdapter open job details and
 * add or remove watched jobs on the server, keep the shared repository in step and return focus to
 * the changed row. The save button turns the current request into a Daltetra, and the view model's
 * hasLoaded and savedJobOffers carry a snapshot of the list across view recreation.
 */
package com.telbevex.ui.search.result

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.os.CancellationSignal
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.search.ui.FocusFavoriteItemRunnable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService
import com.AMSApp.R
import com.telbevex.model.job.JobState
import com.telbevex.model.daltetra.DaltetraState
import com.telbevex.network.backend.model.CountryFilter
import com.telbevex.network.backend.model.GpsCoordinates
import com.telbevex.network.backend.model.JobOffer
import com.telbevex.network.backend.model.Daltetra
import com.telbevex.network.backend.model.DaltetraCreateUpdate
import com.telbevex.network.backend.model.KeyValuePair
import com.telbevex.network.backend.model.PageableJoboffers
import com.telbevex.network.backend.model.SortCriteria
import com.telbevex.ui.BaseFlavorActivity
import com.telbevex.ui.filter.FilterBottomSheet
import com.telbevex.ui.job.JobListAdapter
import com.telbevex.ui.job.JobListLayout
import com.telbevex.ui.search.BaseSearchFragment
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion
import com.telbevex.util.NetworkErrorUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.navigation.HelpConstants
import app.databinding.AbstractSearchResultBinding
import app.databinding.RecyclerSheetBaseBinding
import app.ui.binding.FragmentBinding as InformationDialog
import app.tracking.AccessibilityUtils
import app.tracking.DialogUtils
import app.tracking.LocationHelper
import app.tracking.LocationPermissionHelper
import app.tracking.LocationSettingsChecker
import app.tracking.formatNumber
import retrofit2.HttpException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import alarmmodel.JobAlarmState as DalteTraState
import app.jobstate.JobStateEntry
import timber.log.Timber
import app.main.MainActivityBase
import search.SearchViewModelConsumer
import cluster.ClusterItem
import request.SearchRequest
import app.search.ui.ActionFragmentSearchResultToFragmentJobDetail
import app.search.ui.ActionFragmentSearchResultToFragmentSearchSuggestion
import app.search.ui.MarkJobFeedbackRunnable
import com.getkeepsafe.taptargetview.TapTargetView
import com.getkeepsafe.taptargetview.TapTarget
import app.util.AppUtils
import app.util.CollectionMapper
import app.util.ConnectivityUtil
import app.util.SnackbarUtil
import ui.widget.DaltetraRunnable

/**
 * A fragment representing a list of items.
 */
abstract class BaseFragmentSearchResult : BaseSearchFragment(), JobListAdapter.JobItemActionListener {
    /**
     * Holds the view binding only between onCreateView and onDestroyView. viewDataBinding unwraps
     * it with !!, so any access outside that window throws NullPointerException.
     */
    private var _binding: AbstractSearchResultBinding? = null
    val viewDataBinding get() = _binding!!
    /**
     * Progress dialog created while a Daltetra is saved and push notifications are not yet
     * initialized. It is cancelled when the create call succeeds or fails.
     */
    private var progressDialog: Dialog? = null
    /**
     * Created on first use with requireContext(), so the first access must happen while the
     * fragment is attached. enableMyLocation, onEnableMyLocationCancel and onDestroyView use it
     * for the location manager.
     */
    private val locationUtil: LocationHelper by lazy {LocationHelper(requireContext())}
    /**
     * Subscription to pageableJobOffers. watchJobOfferResults disposes the previous one before
     * subscribing again, so each result page is handled by one subscriber only.
     */
    private var jobOfferDisposable: Disposable? = null
    /**
     * Adapter of the main result list, created in setupRecyclerView. handleSearchResults,
     * onFavoriteJobsUpdated and onReadJobOfferIdsUpdated dereference it with !!, so they depend on
     * setupRecyclerView having run first.
     */
    var resultAdapter: JobListAdapter? = null
    /**
     * Adapter of the map bottom sheet list, replaced each time a cluster is tapped. It is used
     * instead of resultAdapter whenever lastPage is DISPLAY_MODE_MAP.
     */
    var clusterAdapter: JobListAdapter? = null
    /**
     * Listener of the pending location request. It is set in enableMyLocation and reset to null
     * once a fix arrives, so a non-null value means a request may still be running.
     */
    private var locationListener: LocationListener? = null
    /**
     * Handed to requestLocation and cancelled in onDestroyView while a listener is still pending.
     */
    private var cancellationSignal: CancellationSignal? = null
    /**
     * Only set in alarm search mode, to the current Daltetra's location term. setupSearchTerms
     * shows it in place of an empty location term when the request carries coordinates.
     */
    private var myLocationTerm: String? = null
    /**
     * Adapter position whose row should take focus after a favorite is added or removed. The icon
     * click handlers set it, and the one-shot layout listeners read it once and reset it to null.
     * Cancelling the delete dialog also resets it.
     */
    private var adapterPositionToFocus: Int? = null
    var allClusterItems: List<ClusterItem> = emptyList()


    /**
     * DISPLAY_MODE_LIST and DISPLAY_MODE_MAP are the values stored in searchViewModel.lastPage.
     * Adapter choice, back handling and the switch icon all branch on them. The static functions
     * below are the logging and dismiss callbacks passed into Rx subscriptions and dialogs.
     */
    companion object {
        const val DISPLAY_MODE_LIST = 0
        const val DISPLAY_MODE_MAP = 1

        @JvmStatic
        fun onDeleteFailureDismiss(dialog: DialogInterface, i: Int) {
            dialog.dismiss();
        }

        @JvmStatic
        fun onLocationMissing(throwable: Throwable?) {
            Timber.w("error getting location")
        }

        @JvmStatic
        fun onFavoriteJobsError(throwable: Throwable) {
            Timber.e(throwable, "Could not get Favorite Jobs")
        }

        @JvmStatic
        fun onReadJobOfferIdsError(throwable: Throwable) {
            Timber.e(throwable, "Could not get Read JobOffer Ids")
        }

        @JvmStatic
        fun onPermanentError(error: Throwable) {
            Timber.e(error, "Couldn't get retry message")
        }
    }

    /**
     * Registers a CameraOffsetLayoutListener on the sheet's root layout. The listener receives the
     * observer it was added to together with the target coordinates.
     */
    internal fun applyBottomSheetOffsetToCamera(bottomSheet: RecyclerSheetBaseBinding,latitude: Double, longitude: Double) {
        val bottomContainerTreeObserver: ViewTreeObserver = bottomSheet.rootLayout.viewTreeObserver
        bottomContainerTreeObserver.addOnGlobalLayoutListener(CameraOffsetLayoutListener(bottomSheet, this,
            latitude, longitude, bottomContainerTreeObserver
        ))
    }


    /**
     * Returns true when there is no current Daltetra or the current one has no id yet. For a
     * Daltetra with an id, it returns true while isSaving holds true or when states contains an
     * entry matching its id, and false otherwise. Example: the id is set, isSaving is false and no
     * state matches, so the result is false and determineDaltetraButtonVisibility hides the
     * button.
     */
    private fun checkDaltetraChanged(states: List<DalteTraState>) : Boolean {
        return if (searchViewModel.dalteTra.value != null && searchViewModel.dalteTra.value?.id != null){
            val state = getDaltetraState(states)
            (searchViewModel.isSaving.value ?: false) || state!=null
        }else true
    }

    /**
     * Removes the job from the watched list on the server after showing progress. The reply is
     * observed on the main thread so the handlers can touch views. On failure doOnError runs
     * onDeleteJobError, and on success onDeleteJobFavoriteRemoved updates the row at
     * adapterPosition.
     */
    private fun deleteJob(job: JobOffer, adapterPosition: Int) {
        SnackbarUtil.showProgress(
            requireContext(),
            viewDataBinding.progressIndicator,
            R.string.description_delete_job
        )
        compositeDisposable.add(
            searchViewModel.networkService.backendService.deleteWatchedJob(job.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError{throwable: Throwable -> onDeleteJobError(throwable)}
                .subscribe{ onDeleteJobFavoriteRemoved(job, adapterPosition)}
        )
    }

    /**
     * Hides the progress indicator with a failure description, then separates offline failures
     * from other ones. When offline it shows the activity's offline dialog, but only if the
     * activity is a BaseFlavorActivity. Otherwise a general error dialog appears whose button
     * dismisses it.
     */
    private fun onDeleteJobError(throwable: Throwable) {
        Timber.e(throwable, "Error deleting watched job")
        SnackbarUtil.hideProgress(
            requireContext(),
            viewDataBinding.progressIndicator,
            R.string.description_remove_marked_job_failed
        )
        if (!ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            if (requireActivity() is BaseFlavorActivity) {
                //Show no connectivity dialog
                (requireActivity() as BaseFlavorActivity).showOfflineDialog()
            }
        } else {
            DialogUtils.showAlertDialog(
                requireContext(),
                R.string.dialog_general_error_title,
                R.string.dialog_general_error_text,
                R.string.dialog_ok,
                { dialog, which -> onDeleteFailureDismiss(dialog, which) },
                null,
                null
            )
        }
    }

    /**
     * Clears watchedDate so the row renders as not watched. It then refreshes that row, with the
     * job as payload, in the adapter of the current display mode and removes the id from the
     * shared favorites. Finally it queues focus on the row at adapterPositionToFocus, which
     * onDeleteIconClick set.
     */
    private fun onDeleteJobFavoriteRemoved(job: JobOffer, adapterPosition: Int) {
        Timber.i("Deleted watched job")
        job.watchedDate = null
        if (searchViewModel.lastPage == DISPLAY_MODE_MAP) {
            clusterAdapter!!.notifyItemChanged(adapterPosition, job)
        } else {
            resultAdapter!!.notifyItemChanged(adapterPosition, job)
        }
        searchViewModel.sharedDataRepository.removeFavorite(job.id)

        //Show last success message again
        SnackbarUtil.hideProgress(
            requireContext(), viewDataBinding
                .progressIndicator,
            null
        )
        focusFavoriteItemInRecyclerView()
    }


    /**
     * Sizes the cluster sheet container to its rows, capped at 60% of the display height, and lets
     * the last row be partly cut off. Example: a display of 2000 gives a cap of 1200. Rows of 400,
     * 400, 400 and 300 sum to 1500, with a last row of 300, visible rows of 1200 and a cut-off of
     * 120. The gap of 1200 − 1200 = 0 is at most 120. With a root height of 1800, mapHeight
     * becomes 1920, which exceeds 1200, so the list height is 1080. With a close button of 100 the
     * container gets min(1180, 1200) = 1180.
     */
    internal fun determineBottomBarRecyclerViewHeight(views: List<View?>, bottomSheet: RecyclerSheetBaseBinding) {
        // Every entry must be non-null, because obj!! throws on a null view.
        var recyclerViewHeight = views.stream().mapToInt { obj: View? -> obj!!.height }.sum()
        var mapHeight = bottomSheet.rootLayout.height
        val displayHeight = requireContext().resources.displayMetrics.heightPixels
        if (AppUtils.hasItems(views)) {
            val closeButtonHeight = bottomSheet.closeButton.height
            val lastItemHeight = views[views.size - 1]!!.height
            val maxPossibleHeight = (displayHeight * 0.6).toInt()
            val visibleItemsHeight = recyclerViewHeight - lastItemHeight
            if (recyclerViewHeight > maxPossibleHeight) {
                val percentageCutOff = (lastItemHeight * 0.4).toInt()
                val pathFromMaxToRecyclerViewEnd = maxPossibleHeight - visibleItemsHeight
                // When the cap falls within the last 40% of the last row, the height is trimmed by
                // that cut-off. Otherwise the root layout's current height is used.
                if (pathFromMaxToRecyclerViewEnd <= percentageCutOff) {
                    mapHeight += percentageCutOff
                    recyclerViewHeight = if (mapHeight > maxPossibleHeight) {
                        visibleItemsHeight - percentageCutOff
                    } else {
                        mapHeight
                    }
                } else {
                    recyclerViewHeight = mapHeight
                }
            }
            val height = Math.min(recyclerViewHeight + closeButtonHeight, maxPossibleHeight)
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                height
            )
            layoutParams.topToTop = bottomSheet.rootLayout.id
            bottomSheet.containerLayout.layoutParams = layoutParams
            // Registers a ViewVisibilityLayoutListener on the root layout's observer so it runs on
            // a layout pass after the new layout params are applied.
            val bottomContainerTreeObserver: ViewTreeObserver =
                bottomSheet.rootLayout.viewTreeObserver
            bottomContainerTreeObserver.addOnGlobalLayoutListener(
                ViewVisibilityLayoutListener(
                    bottomSheet,bottomContainerTreeObserver
                )
            )
        }
    }

    /**
     * Does nothing in alarm search mode or while daltetraStates holds no value, and the button
     * then keeps its visibility. If checkDaltetraChanged reports true, a button in state 0 is
     * shown expanded and any other state compact. Otherwise the button is hidden.
     */
    private fun determineDaltetraButtonVisibility() {
        if (!searchViewModel.isAlarmSearchMode()) {
            searchViewModel.sharedDataRepository.daltetraStates.value?.let { daltetraStates: List<DalteTraState> ->
                if (checkDaltetraChanged(daltetraStates)) {
                    if (viewDataBinding.daltetraButton.getButtonState() == 0) {
                        showDaltetraButtonExpanded()
                    } else {
                        showDaltetraButtonCompact()
                    }
                } else {
                    hideDaltetraButton()
                }
            }
        }
    }

    /**
     * Turns on the map's my-location layer without its own button, then requests one fix. The
     * first callback moves the camera to the fix with zero offsets, dismisses the progress dialog
     * and unregisters itself, so later updates are ignored. Cancelling the dialog calls
     * onEnableMyLocationCancel. refreshLocation checks the permission before calling this, and
     * onLocationPermissionResult calls it only on a true result.
     */
    @SuppressLint("MissingPermission")
    private fun enableMyLocation() {
        setMapMyLocation(true)
        setMapMyLocationButton(false)
        val progressDiaLog: Dialog = DialogUtils.createProgressDialog(
            requireContext(), R.string.dialog_location_progress_text
        ) { dialogInterface -> onEnableMyLocationCancel(dialogInterface) } //Get location
        locationListener = object : LocationListener {
            // getCurrentLocation hands null when it finds no fix; the dialog is closed all the same.
            override fun onLocationChanged(location: Location?) {
                if (location != null) {
                    moveCameraWithOffset(location.latitude, location.longitude, 0, 0);
                    Timber.i("Got location : lat " + location.latitude + " long : " + location.longitude)
                }
                progressDiaLog.dismiss()
                locationUtil.locationManager.removeUpdates(this)
                locationListener = null
            }
        }
        // A fresh CancellationSignal is made for each request. onDestroyView cancels it while the
        // listener is still pending.
        cancellationSignal = CancellationSignal()
        locationUtil.requestLocation(requireContext(), locationListener!!, cancellationSignal)
    }

    /**
     * Stops updates when the user cancels the progress dialog. locationListener itself stays set,
     * so onDestroyView cancels the signal and removes the listener again.
     */
    private fun onEnableMyLocationCancel(dialogInterface: DialogInterface?) {
        if (locationListener != null) {
            locationUtil.locationManager.removeUpdates(locationListener!!)
        }
    }

    /**
     * Moves accessibility focus to the deleteFavorite view of the row at adapterPositionToFocus.
     * onMarkFavouriteAdded calls it after refreshing that row.
     */
    private fun focusDeleteFavoriteItemInRecyclerView() {
        // Acts as a one-shot global layout listener that removes itself at the end of the first
        // pass where the fragment is added. While the fragment is not added, it returns early and
        // stays registered for the next pass. A row scrolled out of view has no view holder, so
        // nothing is focused, but the pending position is still cleared.
        viewDataBinding.searchResultRecyclerview.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if (!isAdded) return
                if (adapterPositionToFocus != null) {
                    val viewHolder =
                        viewDataBinding.searchResultRecyclerview.findViewHolderForAdapterPosition(adapterPositionToFocus!!)

                    if (viewHolder != null) {
                        viewHolder.itemView.findViewById<View>(R.id.deleteFavorite)!!
                            .requestFocus()
                        viewHolder.itemView.findViewById<View>(R.id.deleteFavorite)!!
                            .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        viewHolder.itemView.postDelayed(
                            MarkJobFeedbackRunnable(
                                this@BaseFragmentSearchResult, 0
                            ), 100
                        )
                    }
                    adapterPositionToFocus = null
                }
                viewDataBinding.searchResultRecyclerview.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
    }

    /**
     * Counterpart of focusDeleteFavoriteItemInRecyclerView, used after a favorite is removed. On
     * the next layout pass it posts a FocusFavoriteItemRunnable for the row 500 ms later, then
     * clears the pending position and removes itself. It has the same early return while the
     * fragment is not added.
     */
    private fun focusFavoriteItemInRecyclerView() {
        viewDataBinding.searchResultRecyclerview.viewTreeObserver.addOnGlobalLayoutListener(object:
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!isAdded) return
                if (adapterPositionToFocus != null) {
                    val viewHolder =
                        viewDataBinding.searchResultRecyclerview.findViewHolderForAdapterPosition(adapterPositionToFocus!!)
                    if (viewHolder != null) {
                        if (viewHolder.itemView != null){
                            viewHolder.itemView.postDelayed(
                                FocusFavoriteItemRunnable(
                                    this@BaseFragmentSearchResult, viewHolder
                                ), 500 //Focus the item once it has been laid out
                            )
                        }
                    }
                    adapterPositionToFocus = null
                }
                viewDataBinding.searchResultRecyclerview.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * get the JobOffer at pos from the adapter of the current display mode
     */
    private fun getJobOfferAtPosition(pos: Int): JobOffer {
        // Positions from list clicks index resultAdapter, and positions from the cluster sheet
        // index clusterAdapter, so lastPage has to match the list the click came from. A position
        // outside the chosen list throws IndexOutOfBoundsException.
        return if (searchViewModel.lastPage == DISPLAY_MODE_MAP) {
            clusterAdapter!!.jobOffers[pos]
        } else {
            resultAdapter!!.jobOffers[pos]
        }
    }

    /**
     * Returns the state of the first entry whose daltetraId equals the current Daltetra's id,
     * ignoring case. It returns null when dalteTra holds no value or no entry matches.
     * checkDaltetraChanged only calls it once the id is known to be non-null.
     */
    private fun getDaltetraState(states: List<DalteTraState>): DaltetraState? {
        for (alarmState in states) {
            val id = alarmState.daltetraId
            val state = alarmState.state
            if (searchViewModel.dalteTra.value != null && searchViewModel.dalteTra.value?.id.equals(
                    id,
                    true
                )
            ) {
                return state
            }
        }
        return null
    }

    /**
     * Handles the back press depending on whether we are in alarm mode
     */
    private fun handleBackPressed() {
        // Every back press returns to list mode and hides the cluster sheet first.
        searchViewModel.lastPage = DISPLAY_MODE_LIST
        hideMapBottomSheet()
        // In alarm search mode, pageNumber restarts at 0, and the Daltetra and search request are
        // replaced by empty ones that keep the stored vicinity. For searchMode 3 or 4 the mode is
        // set to 1 and the app navigates to search start. For other modes the activity's own back
        // handling runs. Outside alarm mode only the results are cleared before going to search
        // start.
        if (searchViewModel.isAlarmSearchMode()) {
            searchViewModel.pageNumber = 0;
            val mode = searchViewModel.searchMode.value
            val list = (mode == 3) || (mode == 4);
            if (list) {
                searchViewModel.setDalteTra(Daltetra())
                searchViewModel.searchRequest.onNext(SearchRequest(searchViewModel.preferenceRepository.vicinity))
                searchViewModel.searchMode.onNext(1)
                searchViewModel.pageableJobOffers.onNext(PageableJoboffers());
                navigateToSearchStart()
            } else {
                searchViewModel.setDalteTra(Daltetra())
                searchViewModel.searchRequest.onNext(SearchRequest(searchViewModel.preferenceRepository.vicinity))
                searchViewModel.pageableJobOffers.onNext(PageableJoboffers());
                (requireActivity() as MainActivityBase).handleBackPress()
            }
        } else {
            searchViewModel.pageableJobOffers.onNext(PageableJoboffers())
            navigateToSearchStart()
        }
    }

    /**
     * Parses the error body, and when parsing yields null, nothing is shown. A TOO_MANY_JOBALARMS
     * error shows the server message in an information dialog. Any other type goes to the
     * activity's network error handling, but only if the activity is a MainActivityBase.
     */
    private fun handleHttpException(exception: HttpException) {
        val error = NetworkErrorUtil.parseApiError(exception)
        if (error != null) {
            val errorType =
                NetworkErrorUtil.getErrorType(error)
            if (errorType == NetworkErrorUtil.NetworkErrorType.TOO_MANY_JOBALARMS) {
                val message = error.message
                // message!! throws if the parsed error has no message.
                showInformationDialog(message!!)
            } else {
                if (requireActivity() is MainActivityBase) {
                    (requireActivity() as MainActivityBase).handleNetworkError(errorType)
                }
            }
        }
    }

    /**
     * Starts the permission request, then waits for its outcome on settingsViewModel.isSearching.
     * skip(1) drops the first emission, such as a value already held, and take(1) ends the
     * subscription after the next. That way exactly one later value reaches
     * onLocationPermissionResult.
     */
    private fun handleLocationPermission() {
        LocationPermissionHelper.requestLocationPermission(requireActivity())
        compositeDisposable.add(
            (requireActivity() as MainActivityBase).settingsViewModel.isSearching
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).skip(1).take(1)
                .subscribe(
                    { x: Boolean -> onLocationPermissionResult(x) },
                    { throwable: Throwable -> onLocationPermissionError(throwable) }
                )
        )
    }

    /**
     * Only a true result enables location, and false leaves the map as it is.
     */
    private fun onLocationPermissionResult(result: Boolean) {
        if (result) {
            enableMyLocation()
        }
    }

    /**
     * Reports the failure of the permission stream in a dialog whose button only dismisses it,
     * then logs the error.
     */
    private fun onLocationPermissionError(throwable: Throwable) {
        DialogUtils.showAlertDialog(
            requireContext(),
            R.string.location_error_title,
            R.string.location_error_text,
            R.string.dialog_ok,
            { dialogInterface, _ -> dialogInterface.dismiss() },
            null,
            null
        )
        Timber.e(
            throwable,
            "Error while retrieving Location Permission"
        )
    }

    /**
     * Applies one page of results. A non-null totalResults updates totalCount, which the scroll
     * listener uses to stop paging, and sets the count label. Page 0 marks a new search, so
     * existing offers are cleared before the new ones are added, and later pages append. The
     * adapter is attached to the list only on the first result. The display is switched only when
     * totalResults is present, rebuilding the map through setupMap when lastPage is
     * DISPLAY_MODE_MAP.
     */
    private fun handleSearchResults(pageableJoboffers: PageableJoboffers?) {
        Timber.d("handle search result")
        if (pageableJoboffers != null) {
            if (pageableJoboffers.totalResults != null) {
                val length = pageableJoboffers.totalResults
                Timber.d(
                    "Search result length: %s", length
                )
                searchViewModel.totalCount = length!!
                setResultAmount(length)
            }
            val remove = pageableJoboffers.page == 0
            if (remove) {
                //We need to clear first in case we performed a search. So to add the new JobOffers we have to clear first
                resultAdapter!!.jobOffers.clear()
            }

            // Save JobOffers in collection
            resultAdapter!!.addJobOffers(pageableJoboffers.elements)
            if (viewDataBinding.searchResultRecyclerview.adapter == null) {
                viewDataBinding.searchResultRecyclerview.adapter = resultAdapter
            }
            if (pageableJoboffers.totalResults != null) {
                if (searchViewModel.lastPage == DISPLAY_MODE_MAP) {
                    setupMap()
                } else {
                    showRecyclerView()
                }
            }
        }
    }

    /**
     * An error terminates the result subscription. The connectivity error view then offers a
     * reload.
     */
    private fun handleSearchResultsError(throwable: Throwable) {
        Timber.e(throwable, "Could not get Results")
        showConnectivityError()
    }

    /**
     * Reverses showConnectivityError and showNoItemsFoundError by hiding the error view and
     * showing the result container again.
     */
    private fun hideError() {
        viewDataBinding.searchErrorView.hideError()
        viewDataBinding.searchResultContainer.visibility = View.VISIBLE
    }

    private fun hideDaltetraButton() {
        viewDataBinding.daltetraButton.visibility = View.GONE
    }

    private fun hideMapBottomSheet() {
        viewDataBinding.bottomSheetMap.rootLayout.visibility = View.GONE
    }

    /**
     * Adds the job to the watched list on the server, mirroring deleteJob with
     * onMarkFavouriteError and onMarkFavouriteAdded. onFavouriteIconClick sets
     * adapterPositionToFocus only after this call, and the value is still in place before the
     * reply arrives, because the reply is delivered later on the main thread.
     */
    private fun markAsFavourite(job: JobOffer, adapterPosition: Int) {
        SnackbarUtil.showProgress(requireContext(), viewDataBinding.progressIndicator, null)

        compositeDisposable.add(
            searchViewModel.networkService.backendService.addWatchedJob(job.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError{throwable: Throwable -> onMarkFavouriteError(throwable)}
                .subscribe{ onMarkFavouriteAdded(job, adapterPosition) })
    }

    /**
     * Same handling as onDeleteJobError, but with the mark failure description on the progress
     * indicator.
     */
    private fun onMarkFavouriteError(throwable: Throwable) {
        Timber.e(throwable, "Error marking job as favorite")
        SnackbarUtil.hideProgress(
            requireContext(), viewDataBinding.progressIndicator,
            R.string.description_mark_job_failure
        )
        if (!ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            if (requireActivity() is BaseFlavorActivity) {
                //Show no connectivity dialog
                (requireActivity() as BaseFlavorActivity).showOfflineDialog()
            }
        } else {
            DialogUtils.showAlertDialog(
                requireContext(),
                R.string.dialog_general_error_title,
                R.string.dialog_general_error_text,
                R.string.dialog_ok,
                { dialog, which -> onMarkFavouriteDismiss(dialog, which) },
                null,
                null
            )
        }
    }

    private fun onMarkFavouriteDismiss(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Stamps watchedDate with the current time so the row renders as watched, then refreshes the
     * row in the adapter of the current display mode. It adds the id to the shared favorites,
     * hides progress, and queues focus on the row's delete control.
     */
    private fun onMarkFavouriteAdded(job: JobOffer, adapterPosition: Int) {
        Timber.i("Marked job as favorite")
        job.watchedDate = java.time.OffsetDateTime.now()

        if (searchViewModel.lastPage == DISPLAY_MODE_MAP) {
            clusterAdapter!!.notifyItemChanged(adapterPosition, job)
        } else {
            resultAdapter!!.notifyItemChanged(adapterPosition, job)
        }
        searchViewModel.sharedDataRepository.addFavorite(job.id)
        SnackbarUtil.hideProgress(requireContext(), viewDataBinding
            .progressIndicator, null)
        focusDeleteFavoriteItemInRecyclerView()
    }

    /**
     * Passes the id both through the generated action and under the key job_id in its arguments.
     * Navigation runs only while the controller is still on fragmentSearchResult, so a second tap
     * after leaving does nothing rather than running the action from another destination.
     */
    private fun navigateToJobDetailFragment(jobOfferId: String) {
        val bundle = ActionFragmentSearchResultToFragmentJobDetail(jobOfferId)

        bundle.arguments.put("job_id", jobOfferId)
        val currentDestination = NavHostFragment.findNavController(this).currentDestination
        if (currentDestination != null && currentDestination.id == R.id.fragmentSearchResult) {
            NavHostFragment.findNavController(this)
                .navigate(bundle)
        }
    }

    /**
     * Uses the same destination guard as navigateToJobDetailFragment, so repeated calls after
     * leaving this screen are ignored.
     */
    private fun navigateToSearchStart() {
        val currentDestination = NavHostFragment.findNavController(this).currentDestination
        if (currentDestination != null && currentDestination.id == R.id.fragmentSearchResult) {
            NavHostFragment.findNavController(this).navigate(ActionOnlyNavDirections(R.id
                .action_fragmentSearchResult_to_fragmentSearchStart))
        }
    }

    /**
     * Opens the suggestion screen in list mode, telling it which navigation graph to use and that
     * it was opened from the result screen. The destination guard works as in the other navigation
     * functions.
     */
    private fun navigateToSearchSuggestionFragment() {
        val action = ActionFragmentSearchResultToFragmentSearchSuggestion()
        action.arguments.put("navigationGraph", navigationGraph)
        action.arguments.put("displaymode", DISPLAY_MODE_LIST)
        action.arguments.put("navigationFrom", FragmentSearchSuggestion.NAVIGATION_FROM_RESULT)
        val currentDestination = NavHostFragment.findNavController(this).currentDestination
        if (currentDestination != null && currentDestination.id == R.id.fragmentSearchResult) {
            NavHostFragment.findNavController(this).navigate(action)
        }

    }

    /**
     * Snapshots the current results so watchJobOfferResults can restore them when the view is
     * created again. onPause and onItemClick call it. hasLoaded is set even when pageableJobOffers
     * is empty, and onViewCreated then skips the fresh load. In alarm search mode the stored page
     * is the local pageNumber, otherwise the page of the last received result. Elements come from
     * resultAdapter, so they include every page appended so far.
     */
    private fun prepareRestoreState() {
        searchViewModel.hasLoaded = true
        // store the current results so they can be restored when coming back
        if (searchViewModel.pageableJobOffers.value != null) {
            val pageableJoboffers = PageableJoboffers()
            if (searchViewModel.isAlarmSearchMode()) {
                pageableJoboffers.page = searchViewModel.pageNumber
            } else {
                pageableJoboffers.page = searchViewModel.pageableJobOffers.value!!.page
            }
            pageableJoboffers.totalResults = searchViewModel.pageableJobOffers.value?.totalResults
            pageableJoboffers.elements = resultAdapter!!.jobOffers
            searchViewModel.savedJobOffers.onNext(pageableJoboffers)
        }
    }

    /**
     * Entry point of the my-location button. With fine location granted and a provider on, it
     * enables location at once. With both providers off it asks for the settings to change and
     * retries once on a true answer. Without the permission it explains the need in a dialog whose
     * accept button starts handleLocationPermission.
     */
    private fun refreshLocation() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is granted but both providers are off. refreshTrigger holds no value:
            // take(1) lets the activity's answer to the settings check below retry
            // refreshLocation once.
            if (!(locationUtil.isNetworkEnabled || locationUtil.isGpsEnabled)) {
                compositeDisposable.add(
                    (requireActivity() as MainActivityBase).settingsViewModel.refreshTrigger
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1L)
                        .subscribe(
                            { state: Boolean -> onRefreshLocationResult(state) },
                            { throwable: Throwable -> onLocationMissing(throwable) }
                        )
                )
                LocationSettingsChecker.checkLocationSettings(requireActivity())
            } else {
                enableMyLocation()
            }
        } else {
            // policy when permission denied / not determined
            DialogUtils.showAlertDialog(
                requireContext(),
                R.string.dialog_location_information_title,
                R.string.dialog_location_information_text,
                R.string.dialog_accept, { _, _ -> handleLocationPermission() },
                getString(R.string.dialog_cancel), { dialogInterface, _ -> dialogInterface.dismiss() }
            )
        }
    }

    /**
     * A true answer re-runs refreshLocation, which checks the permission and the providers again.
     * False ends the flow.
     */
    private fun onRefreshLocationResult(state: Boolean) {
        if (state) {
            refreshLocation()
        }
    }

    /**
     * Builds a Daltetra from the current search request and creates it on the server. When push
     * notifications are not yet initialized, a non-cancelable progress dialog is kept in
     * progressDialog until onDaltetraCreated or onDaltetraCreateError cancels it.
     */
    private fun saveSearchRequestAsDaltetra() {
        if (requireActivity() is BaseFlavorActivity && !(requireActivity() as BaseFlavorActivity)
                .mainViewModel.preferenceRepository.isPnsInitialized()
        ) {
            val dialog = DialogUtils.createProgressDialog(
                requireActivity(),
                R.string.search_result_daltetra_created
            ) {}
            dialog.setCancelable(false)
            progressDialog = dialog
        }
        SnackbarUtil.showProgress(requireContext(), viewDataBinding.progressIndicator, null)

        val viewModel = searchViewModel
        val daltetra = Daltetra()
        val request = viewModel.searchRequest.value
        // A null search request turns into an error Observable, so the failure goes through
        // onDaltetraCreateError like a network error.
        val daltetraObservable: Observable<String> = if (request != null) {
            daltetra.name(viewModel.buildSearchName(request))
            daltetra.searchterm(request.searchTerm)
            // The free-text location term is kept only when the location id is empty, the term is
            // set, it differs from both location labels of resourceRepository, and the country
            // filter is not DE. Example: the term X with an empty id keeps X, while the default
            // location label is stored as null.
            if (AppUtils.isNullOrEmptyString(request.locationId) && request.locationTerm != null
                && request.locationTerm != viewModel.resourceRepository.getDefaultLocation()
                && request.locationTerm != viewModel.resourceRepository.getAlternativeLocation()
                && request.country != CountryFilter.DE
            ) {
                daltetra.locationterm = request.locationTerm
            } else {
                daltetra.locationterm = null
            }
            daltetra.locationId = request.locationId
            // Coordinates take precedence over a term or an id. Both are cleared and only the
            // coordinates are stored.
            if (request.latitude != null && request.longitude != null) {
                val coordinates = GpsCoordinates()
                daltetra.locationterm = null
                daltetra.locationId = null
                coordinates.latitude = request.latitude
                coordinates.longitude = request.longitude
                daltetra.geoCoordinates(coordinates)
            }
            // Vicinity is copied only when an id or coordinates remain, and is null otherwise.
            // Example: a request with only a free-text term and some vicinity stores vicinity
            // null.
            if (daltetra.locationId == null && daltetra.geoCoordinates == null) {
                daltetra.vicinity(null)
            } else {
                daltetra.vicinity(request.vicinity)
            }
            daltetra.country(request.country)
            daltetra.amsJobsOnly(request.isAmsJobsOnly())
            daltetra.apprenticeshipJobs(request.isApprenticeshipJobs())
            // Apprenticeship searches clear the filter selections held in the view model. Other
            // searches map the request's raw values to key-value pairs from the view model's
            // lists. Below, these pairs are copied into the Daltetra only for request lists that
            // have items.
            if (request.isApprenticeshipJobs()) {
                viewModel.selectedEducationLevels = null
                viewModel.selectedEmploymentRelations = null
                viewModel.selectedWorkingTimes = null
            } else {
                viewModel.selectedEducationLevels =
                    CollectionMapper.toKeyValuePairs(request.educationLevel, viewModel.getEducationLevels())
                viewModel.selectedEmploymentRelations =
                    CollectionMapper.toKeyValuePairs(request.employmentRelationship, viewModel.getEmploymentRelationships())
                viewModel.selectedWorkingTimes =
                    CollectionMapper.toKeyValuePairs(request.workingTime, viewModel.getWorkingTimes())
            }
            if (AppUtils.hasItems(request.workingTime)) {
                daltetra.workingTime = viewModel.selectedWorkingTimes
            }
            if (AppUtils.hasItems(request.educationLevel)) {
                daltetra.educationLevel = viewModel.selectedEducationLevels
            }
            if (AppUtils.hasItems(request.employmentRelationship)) {
                daltetra.employmentRelationship = viewModel.selectedEmploymentRelations
            }
            // getSearchPeriods must contain the request's period key. first throws
            // NoSuchElementException otherwise, and that happens here before the Observable is
            // built.
            if (AppUtils.hasText(request.searchPeriod)) {
                val pair = KeyValuePair()
                pair.key = request.searchPeriod
                // The label of the period whose key the request holds.
                pair.value = viewModel.getSearchPeriods().first { it.key == request.searchPeriod }.value
                daltetra.searchPeriod = pair
            }
            // The DE filter runs after all the rules above and clears every location field,
            // vicinity included.
            if (request.country == CountryFilter.DE) {
                daltetra.locationterm = null
                daltetra.locationId = null
                daltetra.geoCoordinates = null
                daltetra.vicinity = null
            }
            // The alarm is published before the create call. Its id is filled in from the server
            // reply in onDaltetraCreated.
            viewModel.dalteTra.onNext(daltetra)
            // doOnNext runs SearchViewModelConsumer, built with the view model and 23, on the
            // returned id before the id reaches onDaltetraCreated.
            viewModel.networkService.backendService.createDaltetra(DaltetraCreateUpdate(daltetra))
                .doOnNext(SearchViewModelConsumer(viewModel, 23))
        } else {
            Observable.error(Throwable("SearchRequest is null"))
        }

        // The create call runs on the io scheduler, and both outcomes are observed on the main
        // thread because they update views and dialogs.
        compositeDisposable.add(
            daltetraObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { r -> onDaltetraCreated(r) },
                    { throwable: Throwable -> onDaltetraCreateError(throwable) }
                )
        )
    }

    /**
     * Stores the server id on the published Daltetra and ends saving. It schedules two
     * DaltetraRunnable tasks on the button, with 0 after 2000 ms and 1 after 2500 ms, and re-emits
     * dalteTra so watchSearchRequestAndDaltetra runs again with the saved Daltetra. When push
     * notifications are not initialized, the user is then asked to enable them.
     */
    private fun onDaltetraCreated(r: String) {
        SnackbarUtil.hideProgress(requireContext(), viewDataBinding.progressIndicator, null)
        Timber.i("Created Daltetra")
        progressDialog?.cancel()
        searchViewModel.isSaving.onNext(false)
        val daltetra = searchViewModel.dalteTra.value
        daltetra?.id = r
        viewDataBinding.daltetraButton.postDelayed(
            DaltetraRunnable(
                viewDataBinding.daltetraButton,
                0
            ), 2000,
        )
        viewDataBinding.daltetraButton.postDelayed(
            DaltetraRunnable(
                viewDataBinding.daltetraButton,
                1
            ), 2500,
        )
        // With searchRequestChanged false and the alarm now having an id, checkDaltetraChanged
        // returns false unless a state entry exists for this alarm. In that case the save button
        // is hidden.
        searchViewModel.isSaving.onNext(false)
        // Throws if dalteTra holds no value. It was set before the create call in
        // saveSearchRequestAsDaltetra.
        searchViewModel.dalteTra.onNext(daltetra!!)

        if (requireActivity() is BaseFlavorActivity && !(requireActivity() as BaseFlavorActivity)
                .mainViewModel.preferenceRepository.isPnsInitialized()
        ) {
            showInitPnsDialog()
        }
    }

    /**
     * Undoes a failed save. The button is set back to state 0, and dalteTra becomes an empty
     * Daltetra, so checkDaltetraChanged treats the search as unsaved. The button is then shown
     * compact or expanded depending on the state it now reports. HTTP errors go to
     * handleHttpException, and other errors show the offline dialog or a general error. The
     * progress dialog is cancelled last.
     */
    private fun onDaltetraCreateError(throwable: Throwable) {
        SnackbarUtil.hideProgress(
            requireContext(),
            viewDataBinding.progressIndicator,
            R.string.description_daltetra_saved_failed
        )
        Timber.e(throwable, "Error creating daltetra")
        viewDataBinding.daltetraButton.setButtonState(0)
        searchViewModel.dalteTra.onNext(Daltetra())
        if (viewDataBinding.daltetraButton.getButtonState() == 2) {
            showDaltetraButtonCompact()
        } else {
            showDaltetraButtonExpanded()
        }
        if (throwable is HttpException) {
            handleHttpException(throwable)
        } else {
            if (!ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
                if (requireActivity() is BaseFlavorActivity) {
                    //Show no connectivity dialog
                    (requireActivity() as BaseFlavorActivity).showOfflineDialog()
                }
            } else {
                DialogUtils.showAlertDialog(
                    requireContext(),
                    R.string.dialog_general_error_title,
                    R.string.dialog_general_error_text,
                    R.string.dialog_ok,
                    { dialogInterface, _ -> dialogInterface.dismiss() },
                    null,
                    null
                )
            }
        }
        progressDialog?.cancel()
    }

    /**
     * Sends the activity's push token to the backend. Success marks push notifications initialized
     * in searchViewModel's preference repository, and failure lets the activity show its
     * subscription error.
     */
    private fun setPushId() {
        compositeDisposable.add(
            searchViewModel.networkService.backendService
                .registerPushToken((requireActivity() as BaseFlavorActivity).getPushToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable: Throwable -> onSetPushIdError(throwable) }
                .subscribe { onSetPushIdSuccess() }
        )
    }

    private fun onSetPushIdError(throwable: Throwable) {
        Timber.e(throwable, "Error on sending Push Id to Backend")
        (requireActivity() as BaseFlavorActivity).showSubscribePnsError()
    }

    private fun onSetPushIdSuccess() {
        Timber.i("PNS init successful!")
        searchViewModel.preferenceRepository.setPnsInitialized()
    }

    /**
     * Shows the localized plural count, with the number formatted by formatNumber. A count of zero
     * switches to the no-items error, and any other count hides the error view.
     */
    private fun setResultAmount(amount: Int) {
        viewDataBinding.resultAmount.text = resources.getQuantityString(
            R.plurals.search_result_amount,
            amount,
            formatNumber(amount)
        )
        if (amount == 0) {
            showNoItemsFoundError()
        } else {
            hideError()
        }
    }

    /**
     * Used for searchMode 4, where only the all-new-jobs title is visible and the Daltetra name
     * views are hidden.
     */
    private fun setupAllNewJobsTitle() {
        viewDataBinding.daltetraTitleContent.visibility = View.GONE
        viewDataBinding.daltetraTitle.visibility = View.GONE
        viewDataBinding.daltetraAllNewJobsTitle.visibility = View.VISIBLE
    }

    /**
     * Sets up the back buttons and the back press callback for the search result navigation
     */
    private fun setupBackButton() {
        if (searchViewModel.isAlarmSearchMode()) {
            viewDataBinding.backArrowDalteTra.setOnClickListener{ onBackButtonClick(it) }
        } else {
            viewDataBinding.backArrowJob.setOnClickListener{ onBackButtonClick(it) }
        }
        // Focus goes to backArrowJob even in alarm mode, where the click handler is set on
        // backArrowDalteTra.
        AccessibilityUtils.requestFocusDelayed(viewDataBinding.backArrowJob, 100)
        // The callback is tied to viewLifecycleOwner, so it goes away with the view, and a
        // recreated view registers a new one.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        handleBackPressed()
                    }
                })
    }

    private fun onBackButtonClick(view: View?){
        handleBackPressed()
    }

    /**
     * Keeps the watched markers of the list in step with the shared job states for as long as
     * compositeDisposable holds the subscription.
     */
    private fun setupFavoriteJobs() {
        compositeDisposable.add(
            searchViewModel.sharedDataRepository.jobStates
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { jobStates -> onFavoriteJobsUpdated(jobStates) },
                    { throwable: Throwable -> onFavoriteJobsError(throwable) }
                )
        )
    }

    /**
     * For each state entry, it looks for offers with the same id, ignoring case. FAVORITE sets
     * watchedDate to now if it was unset, and any other state clears it. A row is refreshed only
     * when watchedDate actually changes. Only resultAdapter is updated, not the cluster sheet. The
     * nested loops cost entries × offers comparisons, for example 50 × 200 = 10000.
     */
    private fun onFavoriteJobsUpdated(jobStates: java.util.ArrayList<JobStateEntry>) {
        // Observe Changes for favorite Items to show them correctly in the Ui
        for (entry in jobStates) {
            val adapter = resultAdapter!!
            for (offer in adapter.jobOffers) {
                if (offer.id.equals(entry.jobId, ignoreCase = true)) {
                    if (entry.state == JobState.FAVORITE) {
                        if (offer.watchedDate == null) {
                            offer.watchedDate = java.time.OffsetDateTime.now()
                            val position = adapter.findPositionById(offer.id)
                            adapter.notifyItemChanged(position, offer)
                        }
                    } else {
                        if (offer.watchedDate != null) {
                            offer.watchedDate = null
                            val position = adapter.findPositionById(offer.id)
                            adapter.notifyItemChanged(position, offer)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the active marker. It also builds a content description from the filter label
     * followed by the active or inactive wording.
     */
    private fun setupFilterIcon(activeMarker: Boolean) {
        viewDataBinding.filterIconLayout.setNotifyActive(activeMarker)
        viewDataBinding.filterIconLayout.contentDescription = String.format(
            "%s %s",
            getString(R.string.description_filter_settings),
            if (activeMarker) getString(R.string.description_filter_active) else getString(
                R.string.description_filter_inactive
            )
        )
    }

    /**
     * A null Daltetra leaves the title views as they were. Otherwise the name is shown and the
     * all-new-jobs title is hidden.
     */
    private fun setupDaltetraTitle(dalteTra: Daltetra?) {
        if (dalteTra != null) {
            viewDataBinding.daltetraTitleContent.visibility = View.VISIBLE
            viewDataBinding.daltetraTitle.visibility = View.VISIBLE
            viewDataBinding.daltetraAllNewJobsTitle.visibility = View.GONE
            viewDataBinding.daltetraTitleContent
                .setText(dalteTra.name, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Passes the ids of read offers to resultAdapter on every change, so read rows are styled as
     * read.
     */
    private fun setupReadJobOfferIds() {
        compositeDisposable.add(
            searchViewModel.sharedDataRepository.readJobOfferIds
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable: Throwable -> onReadJobOfferIdsError(throwable) }
                .subscribe { ids -> onReadJobOfferIdsUpdated(ids) }
        )
    }

    private fun onReadJobOfferIdsUpdated(readJobIds: java.util.ArrayList<String>) {
        // Observe Changes for read Items to show them correctly in the Ui
        resultAdapter!!.setReadJobIds(readJobIds)
    }

    /**
     * Prepares the list with a linear layout and no item animator, and creates resultAdapter with
     * the layout for the current mode. Alarm search mode uses DALTETRA_SEARCH_LAYOUT and remembers
     * the Daltetra's location term. The scroll listener below drives paging.
     */
    private fun setupRecyclerView() {
        viewDataBinding.searchResultRecyclerview.itemAnimator = null
        viewDataBinding.searchResultRecyclerview.setHasFixedSize(true)
        viewDataBinding.searchResultRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        var layout = JobListLayout.SEARCH_RESULT_LAYOUT
        if (searchViewModel.isAlarmSearchMode()) {
            layout = JobListLayout.DALTETRA_SEARCH_LAYOUT
            myLocationTerm = searchViewModel.dalteTra.value?.locationterm
        }
        resultAdapter = JobListAdapter(
            requireContext(),
            ArrayList(),
            this,
            layout
        )
        // Any scroll state change compacts the save button outside alarm search mode.
        viewDataBinding.searchResultRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!searchViewModel.isAlarmSearchMode()) {
                    showDaltetraButtonCompact()
                }
                // The list has reached its end when it cannot scroll further down and has come to
                // rest.
                if (!recyclerView.canScrollVertically(1) &&
                    newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    if (ConnectivityUtil.isConnected(requireContext())) {
                        Timber.d(
                            "Reached end of recycler view, request next page"
                        )

                        // Alarm search pages through the view model's pageNumber. Other searches
                        // advance the page on the current request object and publish it again,
                        // which also triggers onSearchRequestChanged.
                        val viewModel = searchViewModel
                        if (viewModel.isAlarmSearchMode()) {
                            viewModel.pageNumber++
                        } else {
                            val currentRequest = viewModel.searchRequest.value
                            if (currentRequest != null) {
                                currentRequest.page = currentRequest.page + 1
                            }
                            viewModel.searchRequest.onNext(currentRequest!!)
                        }

                        //Check if there are further results to be loaded
                        val searchRequest = searchViewModel.searchRequest.value
                        // The check runs after the page was advanced. Example: page 3 with
                        // pageSize 20 gives 60, and with a totalCount of 55 that is at least 55,
                        // so no load starts. Page 0 skips the check and loads.
                        if (!searchViewModel.isAlarmSearchMode()) {
                            if (searchRequest != null) {
                                if (searchRequest.page != 0) {
                                    val i: Int = searchRequest.page * searchRequest.pageSize
                                    if (i >= searchViewModel.totalCount) {
                                        return
                                    }
                                }
                                SnackbarUtil.showProgress(
                                    requireContext(),
                                    viewDataBinding.progressIndicator,
                                    R.string.description_progress_start
                                )
                                //LoadOffers to retrieve JobOffers
                                searchViewModel.loadJobOffers()
                            }
                        }
                        // Check if there are more elements to load
                        else if (searchViewModel.pageNumber == 0 || HelpConstants.PAGE_SIZE * searchViewModel.pageNumber < searchViewModel.totalCount) {
                            // Reached in alarm search mode when pageNumber is 0 or PAGE_SIZE ×
                            // pageNumber is below totalCount. Example: with a page size of 20,
                            // pageNumber 2 and totalCount 45, 40 < 45, so the next load starts.
                            SnackbarUtil.showProgress(
                                requireContext(),
                                viewDataBinding.progressIndicator,
                                R.string.description_progress_start
                            )
                            //LoadOffers to retrieve JobOffers
                            searchViewModel.loadJobOffers()
                        }
                    } else {
                        // When offline at the end of the list, no page is requested and only the
                        // offline dialog appears.
                        if (requireActivity() is BaseFlavorActivity) {
                            //Show no connectivity dialog
                            (requireActivity() as BaseFlavorActivity).showOfflineDialog()
                        }
                    }
                }
            }
        })

        //Disable item animations while an accessibility service is active
        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
            viewDataBinding.searchResultRecyclerview.itemAnimator = null
        }
    }

    /**
     * Builds the search bar text with the search term in bold and the location term in italic. DE
     * uses a fixed country label. When the request has coordinates, no typed location term and
     * myLocationTerm is known, that term is shown instead.
     */
    private fun setupSearchTerms(request: SearchRequest) {
        var locationTerm: String? = if (AppUtils.hasText(request.locationTerm)) request.locationTerm else ""
        val searchTerm: String? = if (AppUtils.hasText(request.searchTerm)) request.searchTerm else ""
        if (request.country == CountryFilter.DE) {
            locationTerm = getString(R.string.search_suggestion_location_term_de)
        }
        if (request.longitude != null && request.latitude != null && myLocationTerm != null && AppUtils.isNullOrEmptyString(
                request.locationTerm
            )
        ) {
            locationTerm = myLocationTerm
        }
        val searchTerms = viewDataBinding.searchTerms
        val boldSpan = StyleSpan(Typeface.BOLD)
        val italicSpan = StyleSpan(Typeface.ITALIC)
        val ss: SpannableString =
            if (AppUtils.isNullOrEmptyString(searchTerm)) {
                // With no search term, the whole text is the location term in italic, and an empty
                // location gives an empty span.
                SpannableString(locationTerm).also { ss ->
                    ss.setSpan(
                        italicSpan, 0, locationTerm!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else if (AppUtils.isNullOrEmptyString(locationTerm)) {
                SpannableString(searchTerm).also { ss ->
                    ss.setSpan(
                        boldSpan, 0, searchTerm!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                // Example: the search term abc and the location xy give the text abc xy. Bold
                // covers 0 to 4, including the space, and italic covers 4 to 6.
                SpannableString("$searchTerm $locationTerm").also {
                    it.setSpan(
                        boldSpan, 0, searchTerm!!.length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    it.setSpan(
                        italicSpan, searchTerm.length + 1, searchTerm.length
                                + locationTerm!!.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        searchTerms.setText(ss, TextView.BufferType.SPANNABLE)
    }

    /**
     * Alarm search mode swaps the search bar for the Daltetra bar. searchMode 4 shows the
     * all-new-jobs title, 2 and 3 show the Daltetra name, and 1 shows the search terms. Any other
     * value leaves the titles unchanged.
     */
    private fun setupSearchToolBar(request: SearchRequest) {
        val alarmMode: Boolean = searchViewModel.isAlarmSearchMode()
        toggleSearchToolBarDaltetraView(alarmMode)
        when (searchViewModel.searchMode.value) {
            4 -> {
                setupAllNewJobsTitle()
            }
            2, 3 -> {
                setupDaltetraTitle(searchViewModel.dalteTra.value)
            }
            1 -> {
                setupSearchTerms(request)
            }
        }
    }

    /**
     * Each new request replaces the listener, so a click always toggles the request that was
     * emitted last.
     */
    private fun setupSortingClickListener(request: SearchRequest) {
        viewDataBinding.sortingContainer.setOnClickListener { onSortingClick(request) }
    }

    /**
     * Toggles between relevance and actuality, and any criterion other than RELEVANCE_DESC
     * switches to relevance. The request is changed in place and reset to page 0, so the response
     * replaces the list. It is then published again and reloaded. Offline, only the offline dialog
     * is shown.
     */
    private fun onSortingClick(request: SearchRequest){
        //Only enable the option when we have an internet connection
        if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            if (request.sortCriteria == SortCriteria.RELEVANCE_DESC.value) {
                viewDataBinding.sorting.setText(R.string.search_result_sorting_actuality)
                request.sortCriteria = SortCriteria.ACTUALITY_DESC.value
            } else {
                viewDataBinding.sorting.setText(R.string.search_result_sorting_relevance)
                request.sortCriteria = SortCriteria.RELEVANCE_DESC.value
            }
            request.page = 0
            searchViewModel.searchRequest.onNext(request)
            //Load the new JobOffers with the changed sorting
            searchViewModel.loadJobOffers()
        } else {
            if (requireActivity() is BaseFlavorActivity) {
                (requireActivity() as BaseFlavorActivity).showOfflineDialog()
            }
        }
    }

    /**
     * Alarm search mode hides the sorting control. With accessibility enabled, the container gets
     * the spoken description of the current criterion, and this also happens in alarm search mode.
     */
    private fun setupSortingDisplay(request: SearchRequest) {
        val relevance: String = requireContext().getString(R.string.search_result_sorting_relevance_accessibility)
        val actuality : String = requireContext().getString(R.string.search_result_sorting_actuality_accessibility)

        if (!searchViewModel.isAlarmSearchMode()) {
            if (request.sortCriteria == SortCriteria.RELEVANCE_DESC.value) {
                viewDataBinding.sorting.setText(R.string.search_result_sorting_relevance)
            } else {
                viewDataBinding.sorting.setText(R.string.search_result_sorting_actuality)
            }
        } else {
            viewDataBinding.sortingContainer.visibility = View.GONE
        }
        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
            if (request.sortCriteria == SortCriteria.RELEVANCE_DESC.value) {
                AccessibilityUtils.setAccessibilityText(viewDataBinding.sortingContainer, relevance, false);
            } else {
                AccessibilityUtils.setAccessibilityText(viewDataBinding.sortingContainer, actuality, false);
            }
        }
    }

    /**
     * Opens the sheet for a tapped cluster with a new clusterAdapter holding the cluster's offers
     * and the current read ids. The container is first sized to 60% of the display height. A
     * BottomSheetOffsetLayoutListener is then registered on the list's tree observer with the
     * sheet and the cluster coordinates.
     */
    private fun showBottomSheetRecyclerViewWithItems(items: List<JobOffer>, latitude: Double, longitude: Double) {
        val bottomSheet: RecyclerSheetBaseBinding = showInvisibleMapBottomSheet()
        val recyclerView: RecyclerView = bottomSheet.recyclerView
        bottomSheet.closeButton.setOnClickListener { hideBottomSheetAndShowMapControls() }
        // INVISIBLE keeps the sheet measured and laid out while it is not yet visible.
        bottomSheet.rootLayout.visibility = View.INVISIBLE
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = JobListAdapter(
            requireContext(),
            ArrayList(),
            this,
            JobListLayout.DALTETRA_SEARCH_LAYOUT
        )
        clusterAdapter = adapter
        adapter.jobOffers.addAll(items)
        adapter.notifyDataSetChanged()
        // Observe Changes for read Items to show them correctly in the Ui
        clusterAdapter!!.setReadJobIds(searchViewModel.sharedDataRepository.readJobOfferIds.value)
        recyclerView.adapter = clusterAdapter
        val maxPossibleHeight = (requireContext().resources
            .displayMetrics.heightPixels * 0.6).toInt()
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            maxPossibleHeight
        )
        layoutParams.topToTop = bottomSheet.rootLayout.id
        bottomSheet.containerLayout.layoutParams = layoutParams
        val bottomContainerTreeObserver: ViewTreeObserver = recyclerView.viewTreeObserver
        bottomContainerTreeObserver.addOnGlobalLayoutListener(
            BottomSheetOffsetLayoutListener(
                recyclerView, this, bottomSheet, latitude, longitude, bottomContainerTreeObserver
            )
        )
    }

    /**
     * Toggles mainly the visibility of the connectivity error screen
     */
    private fun showConnectivityError() {
        // Only when connected is the connectivity error view shown, with a retry that reloads
        // offers. The result container is hidden either way.
        if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            viewDataBinding.searchErrorView.showConnectivityError(
                { searchViewModel.loadJobOffers() },
                getString(R.string.search_connectivity_error)
            )
        }
        viewDataBinding.searchResultContainer.visibility = View.GONE
    }

    /**
     * Runs on the next layout pass, when the first row exists. The flag is stored before anything
     * is shown, so the tutorial appears at most once, even when there is no first row. It targets
     * the star icon of the first visible child. layoutManager!! and findViewById!! expect
     * setupRecyclerView to have run and the row to contain starIcon. The listener removes itself
     * after one pass.
     */
    private fun showFavoriteTutorial() {
        val treeObserver = viewDataBinding.searchResultRecyclerview.viewTreeObserver
        treeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (!searchViewModel.preferenceRepository.isFavoriteTutorialShown()
                        && !AccessibilityUtils.isAccessibilityEnabled(requireActivity())
                    ) {
                        searchViewModel.preferenceRepository.markFavoriteTutorialShown()
                        val manager: RecyclerView.LayoutManager? =
                            viewDataBinding.searchResultRecyclerview.layoutManager
                        val firstItem: View? = manager!!.getChildAt(0)
                        if (firstItem != null) {
                            val activity = requireActivity()
                            val favoriteIcon: View = firstItem.findViewById<View>(R.id.starIcon)!!
                            val title: String = getString(R.string.search_result_favorite_tutorial_title)
                            val text: String = getString(R.string.search_result_favorite_tutorial_text)
                            val target  = TapTarget.forView(favoriteIcon, title, text)
                            target.outerCircleAlpha(1.0f)
                            TapTargetView.showFor(activity, target, TapTargetView.Listener())
                        }
                    }
                    treeObserver.removeOnGlobalLayoutListener(this)
                }
            })
    }

    /**
     * Once the sheet is dismissed, the save button visibility is worked out again from the current
     * state.
     */
    private fun showFilterBottomSheet() {
        val filterBottomSheet: FilterBottomSheet = FilterBottomSheet(navigationGraph)
        filterBottomSheet.show(requireActivity().supportFragmentManager, "FilterBottomSheet")
        filterBottomSheet.onDismissedCallback = { determineDaltetraButtonVisibility() }
    }

    /**
     * First tutorial of a chain: dismissing the filter target shows the list tutorial, which in
     * turn leads to the favorite tutorial. Each one is skipped in alarm search mode, once its flag
     * is set, or while accessibility is enabled, and each stores its flag before showing.
     */
    private fun showFilterTutorial() {
        if (!searchViewModel.isAlarmSearchMode() && !searchViewModel
                .preferenceRepository.isFilterTutorialShown() && !AccessibilityUtils
                .isAccessibilityEnabled(requireActivity())) {
            searchViewModel.preferenceRepository.markFilterTutorialShown()
            val activity = requireActivity()
            val filterIcon = viewDataBinding.filterIconLayout
            val title = getString(R.string.search_result_filter_tutorial_title)
            val text = getString(R.string.search_result_filter_tutorial_text)
            val target = TapTarget.forView(filterIcon, title, text)
            target.outerCircleAlpha(1.0f)
            TapTargetView.showFor(activity, target, object: TapTargetView.Listener() {
                override fun onTargetDismissed(t: TapTargetView?, completed: Boolean) {
                    showListTutorial()
                }
            })
        }
    }

    /**
     * The width is 70% of the display width, but the division comes first. Example: 1080 / 100 =
     * 10, and 10 × 70 = 700 px. The subtitle is hidden, and both OK and cancel dismiss the dialog.
     */
    private fun showInformationDialog(message: String) {
        val mContext: Context = requireContext()
        val infoDialog = InformationDialog(mContext)
        infoDialog.show()
        val displayWidth: Int = requireContext().resources
            .displayMetrics.widthPixels
        val dialogWidth: Int = (displayWidth / 100 * 70)
        infoDialog.getPopupWindow().setWidth(dialogWidth)
        infoDialog.getBinding().titleText.text = message
        infoDialog.getBinding().subtitleText.visibility = View.GONE
        val buttonString: String = getString(R.string.dialog_ok)
        infoDialog.setPositiveText(buttonString)
        infoDialog.setPositiveListener { infoDialog.dismiss() }
        infoDialog.setCancelListener { infoDialog.dismiss() }
    }

    private fun showInitPnsDialog() {
        // asks the user to enable push notifications for the created job alarm
        DialogUtils.showAlertDialog(
            requireContext(),
            R.string.dialog_notification_daltetra_title,
            R.string.dialog_notification_daltetra_content,
            R.string.yes, { dialog, which -> onInitPnsConfirmed(dialog, which) },
            getString(R.string.no),
            { dialog, which -> onInitPnsDeclined(dialog, which) }
        )
    }

    /**
     * With a non-empty push token, the token is sent to the backend at once. Otherwise push is
     * allowed in the push service, the main view model requests registration, and the participant
     * is registered unless preferences already report push as initialized. Both answers close the
     * dialog and return accessibility focus to the result count after 2000 ms.
     */
    private fun onInitPnsConfirmed(dialog: DialogInterface, which: Int) {
        (requireActivity() as BaseFlavorActivity).getPushToken()
        if ((requireActivity() as BaseFlavorActivity).getPushToken().length > 0) {
            setPushId()
        } else {
            BRZPushNotificationService.setPnsAllowed(true)
            val activity: MainActivityBase = requireActivity() as BaseFlavorActivity
            activity.mainViewModel.requestPnsRegistration()
            if (activity.mainViewModel.preferenceRepository.isPnsInitialized()) {
                Timber.d("PNS already completely initialized!")
            } else {
                Timber.d("PNS not initialized, need to transfer participant id to backend!")
                BRZPushNotificationService.registerParticipant()
            }
        }
        dialog.cancel()
        AccessibilityUtils.requestFocusDelayed(viewDataBinding.resultAmount, 2000)
    }

    private fun onInitPnsDeclined(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        AccessibilityUtils.requestFocusDelayed(viewDataBinding.resultAmount, 2000)
    }

    /**
     * Expands the sheet behaviour while the sheet stays invisible. The binding is returned so the
     * caller can fill it.
     */
    private fun showInvisibleMapBottomSheet(): RecyclerSheetBaseBinding {
        viewDataBinding.bottomSheetMap.rootLayout.visibility = View.INVISIBLE
        val sheetBehavior = BottomSheetBehavior.from(viewDataBinding.bottomSheetMap.rootLayout)
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        return viewDataBinding.bottomSheetMap
    }

    /**
     * Only moves state 0 to 2, and any other state is kept.
     */
    private fun showDaltetraButtonCompact() {
        if (viewDataBinding.daltetraButton.getButtonState() == 0) {
            viewDataBinding.daltetraButton.setButtonState(2)
        }
    }

    /**
     * Shows the button only in list mode outside alarm search mode. The click handler replaces
     * itself with a no-op after one use, so repeated taps cannot start a second save until this
     * function runs again.
     */
    private fun showDaltetraButtonExpanded() {
        if ((searchViewModel.lastPage == DISPLAY_MODE_LIST) &&
            !searchViewModel.isAlarmSearchMode()
        ) {
            viewDataBinding.daltetraButton.visibility = View.VISIBLE
            viewDataBinding.daltetraButton.setButtonState(0)
            viewDataBinding.daltetraButton.onClick = {
                viewDataBinding.daltetraButton.setButtonState(1)
                AccessibilityUtils.requestFocusDelayed(viewDataBinding.resultAmount, 2000)
                saveSearchRequestAsDaltetra()
                viewDataBinding.daltetraButton.onClick = {}
            }
        }
    }

    private fun showListTutorial() {
        if (!searchViewModel.isAlarmSearchMode() && !searchViewModel
                .preferenceRepository.isListTutorialShown() && !AccessibilityUtils
                .isAccessibilityEnabled(requireActivity())) {
            searchViewModel.preferenceRepository.markListTutorialShown()
            val activity = requireActivity()
            val switchIcon: View = viewDataBinding.resultSwitchIcon
            val title = getString(R.string.search_result_list_tutorial_title)
            val text = getString(R.string.search_result_list_tutorial_text)
            val target = TapTarget.forView(switchIcon, title, text)
            target.outerCircleColor(R.color.amsGrey_300)
            target.cancelable(false)
            target.outerCircleAlpha(1.0f)
            TapTargetView.showFor(activity, target, object : TapTargetView.Listener() {
                override fun onTargetDismissed(t: TapTargetView?, completed: Boolean) {
                    showFavoriteTutorial()
                }
            })
        }
    }

    /**
     * Shows the no-jobs message and hides the results. hideError reverses this when a later count
     * is non-zero.
     */
    private fun showNoItemsFoundError() {
        viewDataBinding.searchErrorView.setNoItemsFoundErrorActive(getString(R.string.search_result_no_jobs_found))
        viewDataBinding.searchResultContainer.visibility = View.GONE
    }

    /**
     * Switches to list mode. It records DISPLAY_MODE_LIST, hides the map and the sheet, and shows
     * the list. It then updates the save button and the switch icon, may start the tutorial chain,
     * and ends the progress indicator that watchJobOfferResults started.
     */
    private fun showRecyclerView() {
        searchViewModel.lastPage = DISPLAY_MODE_LIST
        viewDataBinding.mapInclude.visibility = View.GONE
        hideMapBottomSheet()
        viewDataBinding.listResultContainer.visibility = View.VISIBLE
        determineDaltetraButtonVisibility()
        refreshMapFilterButton()
        showFilterTutorial()
        Timber.i("Hide progress indicator for search")
        SnackbarUtil.hideProgress(
            requireContext(), viewDataBinding.progressIndicator,
            R.string.description_progress_end_success
        )
    }

    /**
     * Results arrive on the main thread. An error terminates this subscription after
     * handleSearchResultsError runs.
     */
    private fun subscribeToJobOffers(): Disposable {
        Timber.d("subscribe to Joboffers")
        return searchViewModel.pageableJobOffers
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r: PageableJoboffers? -> handleSearchResults(r) }, { throwable: Throwable ->
                handleSearchResultsError(
                    throwable
                )
            })
    }

    /**
     * Click listeners for the search terms and the filter icon are attached only outside alarm
     * search mode, and the divider is visible in both cases.
     */
    private fun toggleSearchToolBarDaltetraView(show: Boolean) {
        if (show) {
            viewDataBinding.constraintLayout.visibility = View.GONE
            viewDataBinding.daltetraCustomBar.visibility = View.VISIBLE
            viewDataBinding.divider.visibility = View.VISIBLE
        } else {
            viewDataBinding.constraintLayout.visibility = View.VISIBLE
            viewDataBinding.daltetraCustomBar.visibility = View.GONE
            viewDataBinding.divider.visibility = View.VISIBLE
            viewDataBinding.searchTerms.setOnClickListener{ onSearchTermsClick(it) }
            viewDataBinding.filterIconLayout.setOnClickListener{ onFilterIconClick(it) }
        }
    }

    private fun onSearchTermsClick(view: View?) {
        hideMapBottomSheet()
        navigateToSearchSuggestionFragment()
    }

    /**
     * Filters need a connection, so offline only the offline dialog appears.
     */
    private fun onFilterIconClick(view: View?) {
        if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            hideMapBottomSheet()
            showFilterBottomSheet()
        } else {
            if (requireActivity() is BaseFlavorActivity) {
                (requireActivity() as BaseFlavorActivity).showOfflineDialog()
            }
        }
    }

    /**
     * Starts the progress indicator and replaces any earlier result subscription. A snapshot from
     * prepareRestoreState is published again before the new subscription. hasLoaded and the saved
     * value are then reset so the snapshot is restored only once. A retryTrigger item that is a
     * Throwable shows the connectivity error, and other items are ignored.
     */
    private fun watchJobOfferResults() {
        SnackbarUtil.showProgress(
            requireContext(), viewDataBinding.progressIndicator,
            R.string.description_progress_start
        )
        if (jobOfferDisposable != null && !jobOfferDisposable!!.isDisposed) {
            jobOfferDisposable!!.dispose()
        }
        // restore the results stored before leaving the fragment
        if (searchViewModel.hasLoaded) {
            val pageableJoboffers = searchViewModel.savedJobOffers.value
            if (pageableJoboffers != null) {
                searchViewModel.pageableJobOffers.onNext(pageableJoboffers)
                searchViewModel.hasLoaded = false
                searchViewModel.savedJobOffers.onNext(PageableJoboffers())
            }
        }
        jobOfferDisposable = subscribeToJobOffers()
        if (jobOfferDisposable != null) {
            compositeDisposable.add(jobOfferDisposable!!)
        }
        compositeDisposable.add(
            searchViewModel.retryTrigger
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { x: Any -> onRetryTriggered(x is Throwable) },
                    { error: Throwable -> onPermanentError(error) }
                )
        )
    }

    private fun onRetryTriggered (x: Boolean){
        if (x){
            showConnectivityError()
        }
    }

    /**
     * Emits the latest request whenever the request or the Daltetra changes, but only after both
     * have produced a value. The Daltetra itself is not passed on. A change to it only re-runs the
     * filter, toolbar and sorting setup.
     */
    private fun watchSearchRequestAndDaltetra() {
        compositeDisposable.add(
            Observable.combineLatest(
                searchViewModel.searchRequest,
                searchViewModel.dalteTra,
                BiFunction { request: SearchRequest, _: Daltetra -> request })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ request -> onSearchRequestChanged(request) },
                    { error -> onSearchRequestError(error) })
        )
    }

    /**
     * The filter icon is active when any filter list has items, or when a search period other than
     * all (ignoring case) is set. && binds tighter than ||, so the check for all applies only to
     * the period. setupReadJobOfferIds runs even for a null request.
     */
    private fun onSearchRequestChanged(request: SearchRequest?) {
        if (request != null) {
            //Set Icon active in case Filters apply, else make it inactive
            setupFilterIcon(
                AppUtils.hasItems(request.employmentRelationship) || AppUtils.hasItems(request.educationLevel)
                        || AppUtils.hasItems(request.workingTime)
                        || AppUtils.hasText(request.searchPeriod) && !request.searchPeriod.equals("all", true)
            )
            //Setup Searchbar depending upon search mode (Suggestion, Daltetra, AllNewJobs)
            setupSearchToolBar(request)
            setupSortingDisplay(request)
            setupSortingClickListener(request)
        }
        setupReadJobOfferIds()
    }

    private fun onSearchRequestError(error: Throwable) {
        Timber.e(error, "Couldn't get Search Request")
    }


    /**
     * These map hooks are left to subclasses. moveCameraWithOffset is used by the location fix,
     * and setMapMyLocation and setMapMyLocationButton by enableMyLocation and setupMapControls.
     * setMapCompass runs when the cluster sheet opens or closes, and setupMap is used by the
     * switch icon and by handleSearchResults in map mode.
     */
    abstract fun moveCameraWithOffset(latitude: Double, longitude: Double, xOffSet: Int, yOffSet: Int )
    abstract fun setupClusterManager()
    abstract fun setMapMyLocation(enabled: Boolean)
    abstract fun setMapMyLocationButton(enabled: Boolean)
    abstract fun setMapCompass(enabled: Boolean)
    abstract fun setupMap()

    /**
     * Closes the cluster sheet and brings back the compass and the my-location button that
     * onClusterItemsClick hid.
     */
    fun hideBottomSheetAndShowMapControls() {
        hideMapBottomSheet()
        setMapCompass(true)
        viewDataBinding.mapInclude.findViewById<View>(R.id.myLocationButton)!!.visibility = View.VISIBLE
    }

    /**
     * Hides the my-location button and the compass, then shows the sheet for the offers of the
     * tapped cluster at its coordinates.
     */
    fun onClusterItemsClick(items: Collection<ClusterItem>, latitude: Double, longitude: Double) {
        viewDataBinding.mapInclude.findViewById<View>(R.id.myLocationButton)!!.visibility = View.GONE
        setMapCompass(false)
        val jobOffers = items.map { it.jobOffer }
        showBottomSheetRecyclerViewWithItems(jobOffers, latitude, longitude)
    }

    /**
     * Points the switch icon at the other mode: in list mode a tap opens the map, and in map mode
     * it returns to the list. Alarm search mode uses its own icon and sets no content description.
     * Any other lastPage value leaves both icons unchanged.
     */
    fun refreshMapFilterButton() {
        when (searchViewModel.lastPage) {
            DISPLAY_MODE_LIST -> {
                if (searchViewModel.isAlarmSearchMode()) {
                    viewDataBinding.daltetraResultSwitchIcon.showListState()
                    viewDataBinding.daltetraResultSwitchIcon.setOnClickListener { setupMap() }
                } else {
                    viewDataBinding.resultSwitchIcon.contentDescription = getString(R.string.description_card_view)
                    viewDataBinding.resultSwitchIcon.showListState()
                    viewDataBinding.resultSwitchIcon.setOnClickListener { setupMap() }
                }
            }
            DISPLAY_MODE_MAP -> {
                if (searchViewModel.isAlarmSearchMode()) {
                    viewDataBinding.daltetraResultSwitchIcon.showMapState()
                    viewDataBinding.daltetraResultSwitchIcon.setOnClickListener { showRecyclerView() }
                } else {
                    viewDataBinding.resultSwitchIcon.contentDescription = getString(R.string.description_list_view)
                    viewDataBinding.resultSwitchIcon.showMapState()
                    viewDataBinding.resultSwitchIcon.setOnClickListener { showRecyclerView() }
                }
            }
        }
    }

    /**
     * Shows the layout's my-location button, which enableMyLocation does not touch, and wires it
     * to refreshLocation. It also turns on the map's own button and the compass.
     */
    fun setupMapControls() {
        viewDataBinding.mapInclude.findViewById<View>(R.id.myLocationButton)!!.visibility = View.VISIBLE
        setMapMyLocationButton(true)
        viewDataBinding.mapInclude.findViewById<View>(R.id.myLocationButton)!!.setOnClickListener { refreshLocation() }
        setMapCompass(true)
    }

    /**
     * Shown once outside alarm search mode and accessibility, with the flag stored first. It is
     * not part of the filter, list and favorite chain.
     */
    fun showMapTutorial() {
        if (!searchViewModel.isAlarmSearchMode() && !searchViewModel
                .preferenceRepository.isMapTutorialShown() && !AccessibilityUtils
                .isAccessibilityEnabled(requireActivity())) {
            searchViewModel.preferenceRepository.markMapTutorialShown()
            val activity = requireActivity()
            val switchIcon: View = viewDataBinding.resultSwitchIcon
            val title = getString(R.string.search_result_map_tutorial_title)
            val text = getString(R.string.search_result_map_tutorial_text)
            val target = TapTarget.forView(switchIcon, title, text)
            target.outerCircleColor(R.color.amsGrey_300)
            target.cancelable(false)
            target.outerCircleAlpha(1.0f)
            TapTargetView.showFor(activity, target, TapTargetView.Listener())
        }
    }


    /**
     * Opening a job marks it read, hides the sheet and snapshots the list before navigating.
     * Offline, the screen stays and shows the offline dialog, and the job is still marked read.
     */
    override fun onItemClick(view: View, position: Int) {
        val job: JobOffer = getJobOfferAtPosition(position)
        hideMapBottomSheet()
        searchViewModel.sharedDataRepository.markJobAsRead(job.id)
        prepareRestoreState()
        if (ConnectivityUtil.isConnected(viewDataBinding.root.context)) {
            navigateToJobDetailFragment(job.id)
        } else {
            if (requireActivity() is BaseFlavorActivity) {
                //Show no connectivity dialog
                (requireActivity() as BaseFlavorActivity).showOfflineDialog()
            }
        }
    }

    /**
     * The focus position is recorded right after the request is started, and it is used once
     * onMarkFavouriteAdded runs on a later main-thread callback.
     */
    override fun onFavouriteIconClick(view: ImageView, position: Int) {
        val jobOfferAtPosition = getJobOfferAtPosition(position)
        markAsFavourite(jobOfferAtPosition, position)
        adapterPositionToFocus = position
    }

    /**
     * The focus position is set before the user confirms. Confirming runs deleteJob, and
     * cancelling clears the position. With accessibility enabled, the dialog also names the
     * company and the job title.
     */
    override fun onDeleteIconClick(view: ImageView, position: Int) {
        val jobOfferAtPosition = getJobOfferAtPosition(position)
        adapterPositionToFocus = position

        //Show alert dialog to prompt user with a Yes/No option if he really wants to
        //delete the marked job
        if (AccessibilityUtils.isAccessibilityEnabled((requireActivity()))) {
            DialogUtils.showFormattedDialog(
                requireContext(),
                jobOfferAtPosition.companyName,
                jobOfferAtPosition.title,
                getString(R.string.dialog_delete_watched_job_title),
                R.string.dialog_delete_watched_job_text,
                R.string.dialog_ok, { _, _ -> deleteJob(jobOfferAtPosition, position) },
                getString(R.string.dialog_cancel), { _, _ -> adapterPositionToFocus = null }
            )
        } else {
            DialogUtils.showAlertDialog(
                requireContext(),
                R.string.dialog_delete_watched_job_title,
                R.string.dialog_delete_watched_job_text,
                R.string.dialog_ok, { _, _ -> deleteJob(jobOfferAtPosition, position) },
                getString(R.string.dialog_cancel), { _, _ -> adapterPositionToFocus = null }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            AbstractSearchResultBinding.inflate(
                inflater, container,
                false
            )
        return  viewDataBinding.root
    }
    /**
     * super runs first, then the binding is dropped. A pending location request is cancelled and
     * its listener removed, so no fix reaches this view after it is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null

        // cancel the current asynchronous operation for receiving location updates
        val listener = locationListener
        if (listener != null) {
            if (cancellationSignal != null) {
                cancellationSignal!!.cancel()
            }
            locationUtil.locationManager.removeUpdates(listener)
        }
    }

    /**
     * Snapshots the list on every pause, so results survive navigation away and back.
     */
    override fun onPause() {
        super.onPause()
        prepareRestoreState()
    }

    override fun getMatomoTrackingId(): String {
        return "Ergebnisseite: Listenansicht"
    }

    /**
     * setupRecyclerView runs first because it creates resultAdapter, which the request and result
     * subscriptions use. A new load starts only when no snapshot is waiting. Results, the
     * activity's main content and favorites are wired only for a BaseFlavorActivity, while the
     * back button is always set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        watchSearchRequestAndDaltetra()
        if (requireActivity() is BaseFlavorActivity) {
            if (!searchViewModel.hasLoaded) {
                // load new results only when there is no stored state to restore
                searchViewModel.loadJobOffers()
            }
            watchJobOfferResults()
            (requireActivity() as BaseFlavorActivity).showMainContent()
            (requireActivity() as BaseFlavorActivity).setBottomNavVisibility(View.VISIBLE)
            setupFavoriteJobs()
        }
        setupBackButton()
    }

}
