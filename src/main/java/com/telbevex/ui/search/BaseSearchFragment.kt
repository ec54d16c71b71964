/*
 * Base for search screens that keeps a JobSearchViewModel's search request, daltetra and search
 * mode across state loss. Three subscriptions mirror the view model's latest values into fields.
 * onSaveInstanceState writes those fields to the bundle as JSON or ints. onViewCreated reads them
 * back and pushes them into the view model after the subscriptions exist.
 */
package com.telbevex.ui.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.telbevex.network.backend.model.Daltetra
import com.telbevex.ui.BaseFlavorActivity
import com.telbevex.ui.BaseFragment
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import converter.OffsetDateTimeAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.OffsetDateTime
import request.SearchRequest
import app.tracking.NavViewModelProvider
import search.JobSearchViewModel
import timber.log.Timber
import app.util.AppUtils.hasText
import app.navigation.AppViewModelFactory

abstract class BaseSearchFragment : BaseFragment() {

    companion object {

        const val NAVIGATION_GRAPH_RECOVERY_STRING = "navigationGraph"
        const val SEARCH_REQUEST_RECOVERY_STRING = "searchRequest"
        const val DALTETRA_RECOVERY_STRING = "daltetra"
        const val NAVIGATION_MODE_RECOVERY_STRING = "navigationMode"
    }

    /**
     * Bundle from the last onViewCreated, read by navigationGraph and by both deserializers.
     */
    internal var savedInstanceState: Bundle? = null
    private var daltetra: Daltetra? = null
    private var navigationMode: Int? = null
    private var searchRequest: SearchRequest? = null

    /**
     * Resolved once, on first read. If a bundle has been stored, its value is used, and getInt
     * gives 0 when the key is absent. Otherwise the value comes from the fragment arguments, which
     * requireArguments insists exist.
     */
    val navigationGraph: Int by lazy {
        savedInstanceState?.getInt(NAVIGATION_GRAPH_RECOVERY_STRING)
            ?: requireArguments().getInt(NAVIGATION_GRAPH_RECOVERY_STRING)
    }

    /**
     * Under a BaseFlavorActivity the view model comes from NavViewModelProvider for
     * navigationGraph. Otherwise it comes from the activity's ViewModelStore, so every fragment of
     * that activity gets the same instance.
     */
    val searchViewModel: JobSearchViewModel by lazy {
        if (requireActivity() is BaseFlavorActivity) {
            NavViewModelProvider.getNavHostViewModel(navigationGraph, requireActivity())
        } else {
            ViewModelProvider(
                requireActivity().viewModelStore,
                AppViewModelFactory.getInstance(requireActivity().application)
            )[JobSearchViewModel::class.java]
        }
    }

    /**
     * Registering OffsetDateTimeAdapter lets OffsetDateTime fields be written on save and parsed
     * on restore with the same setup.
     */
    private fun getGsonWithTypeAdapter(): Gson = GsonBuilder().apply {
        registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeAdapter())
    }.create()

    /**
     * Serializes a new SearchRequest built from the current one with page set to 0, so the saved
     * JSON always carries page 0. Returns an empty string while no request has arrived.
     */
    private fun parseSearchRequestToJson(): String {
        return searchRequest?.let {searchRequest ->
            val request = SearchRequest(searchRequest)
            request.setPage(0)
            getGsonWithTypeAdapter().toJson(request)
        } ?: ""
    }

    /**
     * Yields an empty string unless the daltetra received has a non-null id; an empty string makes
     * deserializeDaltetra skip restoring it.
     */
    private fun parseDaltetraToJson(): String {
        return daltetra?.let { daltetra ->
            if (daltetra.id != null) {
                getGsonWithTypeAdapter().toJson(daltetra)
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * Absent or blank JSON is ignored. Otherwise the parsed request is pushed into the view
     * model's searchRequest stream, which watchSearchRequest mirrors back into the field.
     */
    private fun deserializeSearchRequest(gson: Gson) {
        val searchRequestJson =
            savedInstanceState?.getString(SEARCH_REQUEST_RECOVERY_STRING)

        Timber.d(
            "Restore SearchRequest from savedInstanceState %s",
            searchRequestJson
        )

        if (searchRequestJson != null && hasText(searchRequestJson)) {
            val searchRequest = gson.fromJson(searchRequestJson, SearchRequest::class.java)
            searchViewModel.searchRequest.onNext(searchRequest)
        }
    }

    /**
     * Same pattern as the search request, but the parsed object goes to setDalteTra.
     */
    private fun deserializeDaltetra(gson: Gson) {
        val daltetraJson =
            savedInstanceState?.getString(DALTETRA_RECOVERY_STRING)

        Timber.d(
            "Restore Daltetra from savedInstanceState %s",
            daltetraJson
        )

        if (daltetraJson != null && hasText(daltetraJson)) {
            val daltetra = gson.fromJson(daltetraJson, Daltetra::class.java)
            searchViewModel.setDalteTra(daltetra)
        }
    }

    /**
     * Each watcher subscribes on the io scheduler and stores values on the main thread, where
     * onSaveInstanceState also runs. The subscriptions live in compositeDisposable until
     * onDestroy.
     */
    private fun watchDaltetra() {
        compositeDisposable.add(
            searchViewModel.dalteTra
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { daltetra ->
                    this@BaseSearchFragment.daltetra = daltetra
                }
        )
    }

    private fun watchNavigationMode() {
        compositeDisposable.add(
            searchViewModel.searchMode
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigationMode ->
                    this@BaseSearchFragment.navigationMode = navigationMode
                }
        )
    }

    private fun watchSearchRequest() {
        compositeDisposable.add(
            searchViewModel.searchRequest
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { searchRequest ->
                    this@BaseSearchFragment.searchRequest = searchRequest
                }
        )
    }

    /**
     * navigationGraph is always written, but the mode only once one has been seen, which is why
     * restore checks containsKey first. Example: with no request and a daltetra without an id,
     * both strings are empty and restoring leaves the view model untouched.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(NAVIGATION_GRAPH_RECOVERY_STRING, navigationGraph)
        outState.putString(SEARCH_REQUEST_RECOVERY_STRING, parseSearchRequestToJson())
        outState.putString(DALTETRA_RECOVERY_STRING, parseDaltetraToJson())
        navigationMode?.let {
            outState.putInt(NAVIGATION_MODE_RECOVERY_STRING, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stored before anything else runs, so the first lazy read of navigationGraph (through
        // searchViewModel in watchDaltetra) and the deserializers see this bundle.
        this.savedInstanceState = savedInstanceState

        // Subscribing before restoring means the values pushed below also reach the fields, so the
        // next save writes them out again.
        watchDaltetra()
        watchSearchRequest()
        watchNavigationMode();

        //prevent parsing when savedInstanceState is null
        savedInstanceState?.let {
            //avoid n GSON parsing requests, if we know, the search request could not be set
            if (savedInstanceState.containsKey(SEARCH_REQUEST_RECOVERY_STRING)) {
                deserializeSearchRequest(getGsonWithTypeAdapter())
            }

            if (savedInstanceState.containsKey(DALTETRA_RECOVERY_STRING)) {
                deserializeDaltetra(getGsonWithTypeAdapter())
            }

            if (savedInstanceState.containsKey(NAVIGATION_MODE_RECOVERY_STRING)) {
                // The key was checked above, so this is the saved mode rather than getInt's
                // default of 0.
                savedInstanceState.getInt(NAVIGATION_MODE_RECOVERY_STRING).let {
                    searchViewModel.searchMode.onNext(it)
                }
            }
        }
    }
}
