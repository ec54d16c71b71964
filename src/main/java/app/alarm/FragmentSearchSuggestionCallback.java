/*
 * Routes results from the search-suggestion screen's async sources and widgets back into static
 * handlers on FragmentSearchSuggestion. One class serves three interfaces, and the callbackId
 * given at construction picks the handler. accept covers load results and errors, onSelectedIndex
 * covers suggestion clicks, and onVicinitySelected forwards its value whatever the id. The same id
 * means different things in each interface method, so an instance reaches its intended handler
 * only when used through the interface its id belongs to.
 */
package app.alarm;

import com.telbevex.network.backend.model.JobOffersPreview;
import com.telbevex.network.backend.model.Daltetra;
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;
import com.telbevex.ui.search.suggestion.SuggestionAdapter;

import app.tracking.VicinitySeekBarHelper;

import java.util.List;

import request.SearchRequest;
import t8.c_2;

public final class FragmentSearchSuggestionCallback implements c_2, SuggestionAdapter.OnSuggestionClickListener,
        VicinitySeekBarHelper.VicinityChangeListener {
    /**
     * Ids for accept; each loaded result has an error partner, for example 6 and 7 for the
     * Daltetra load, 0 and 1 for recent job titles, and 18 and 19 for recent locations.
     */
    static final int CALLBACK_DALTETRA_LOADED = 7;
    static final int CALLBACK_DALTETRA_ERROR = 6;
    static final int CALLBACK_RECENT_JOB_TITLES = 1;
    static final int CALLBACK_RECENT_JOB_ERROR = 0;
    static final int CALLBACK_RECENT_LOCATION = 19;
    static final int CALLBACK_RECENT_LOCATION_ERROR = 18;

    /**
     * Ids for accept that carry typeahead suggestions: a List on success or a Throwable on
     * failure, for job titles and for locations.
     */
    static final int JOB_TITLE_SUGGESTIONS = 17;
    static final int JOB_TITLE_ERROR = 16;
    static final int LOCATION_SUGGESTIONS = 14;
    static final int LOCATION_SUGGESTION_ERROR = 13;

    /**
     * Ids for accept tied to building the search request and to preview counts; 8 passes a
     * SearchRequest, 9 a Throwable, 11 and 12 a JobOffersPreview, and 15 a Boolean.
     */
    static final int SEARCH_REQUEST_READY = 8;
    static final int SEARCH_REQUEST_ERROR = 9;
    static final int PREVIEW_RESULT_READY = 11;
    static final int DALTETRA_PREVIEW_READY = 12;
    static final int LOCATION_REFRESH_RESULT = 15;

    /**
     * Ids for onSelectedIndex; any id other than these three selects a recent location.
     */
    static final int LOCATION_SUGGESTION_SELECTED = 2;
    static final int JOB_TITLE_SUGGESTION_SELECTED = 3;
    static final int RECENT_JOB_TITLE_SELECTED = 4;

    public final FragmentSearchSuggestion fragment;
    public final int callbackId;

    public FragmentSearchSuggestionCallback(FragmentSearchSuggestion fragment, int callbackId) {
        this.callbackId = callbackId;
        this.fragment = fragment;
    }


    @Override
    public void onVicinitySelected(int value) {
        // The callbackId is not consulted, so any instance used as a vicinity listener applies the
        // value.
        FragmentSearchSuggestion.applyVicinityValue(this.fragment, value);
    }

    @Override
    public void onSelectedIndex(int position) {
        switch (this.callbackId) {
            case LOCATION_SUGGESTION_SELECTED:
                FragmentSearchSuggestion.onLocationSuggestionSelected(this.fragment, position);
                break;
            case JOB_TITLE_SUGGESTION_SELECTED:
                FragmentSearchSuggestion.onJobTitleSuggestionSelected(this.fragment, position);
                break;
            case RECENT_JOB_TITLE_SELECTED:
                FragmentSearchSuggestion.onRecentJobTitleSelected(this.fragment, position);
                break;
            default:
                FragmentSearchSuggestion.onRecentLocationSelected(this.fragment, position);
                break;
        }
    }

    @Override
    public void accept(Object result) {
        // Each case casts the result to the type its handler expects; an object of another type
        // throws ClassCastException.
        switch (this.callbackId) {
            case CALLBACK_RECENT_JOB_ERROR:
                FragmentSearchSuggestion.onRecentJobTitlesError(this.fragment, (Throwable) result);
                break;
            case CALLBACK_RECENT_JOB_TITLES:
                FragmentSearchSuggestion.onRecentJobTitlesLoaded(this.fragment, (List) result);
                break;
            case CALLBACK_DALTETRA_ERROR:
                FragmentSearchSuggestion.onDaltetraLoadError(this.fragment, (Throwable) result);
                break;
            case CALLBACK_DALTETRA_LOADED:
                FragmentSearchSuggestion.onDaltetraLoaded(this.fragment, (Daltetra) result);
                break;
            case CALLBACK_RECENT_LOCATION:
                FragmentSearchSuggestion.onRecentLocationsLoaded(this.fragment, (List) result);
                break;
            case CALLBACK_RECENT_LOCATION_ERROR:
                FragmentSearchSuggestion.onRecentLocationsError(this.fragment, (Throwable) result);
                break;
            case LOCATION_REFRESH_RESULT:
                FragmentSearchSuggestion.onLocationRefreshResult(this.fragment, (Boolean) result);
                break;
            case LOCATION_SUGGESTIONS:
                FragmentSearchSuggestion.handleLocationSuggestions(this.fragment, (List) result);
                break;
            case LOCATION_SUGGESTION_ERROR:
                FragmentSearchSuggestion.onLocationSuggestionsError(this.fragment, (Throwable) result);
                break;
            case JOB_TITLE_SUGGESTIONS:
                FragmentSearchSuggestion.onJobTitleSuggestionsLoaded(this.fragment, (List) result);
                break;
            case JOB_TITLE_ERROR:
                FragmentSearchSuggestion.onJobTitleLoadError(this.fragment, (Throwable) result);
                break;

            case SEARCH_REQUEST_READY:
                FragmentSearchSuggestion.onSearchRequestReady(this.fragment, (SearchRequest) result);
                break;
            case SEARCH_REQUEST_ERROR:
                // This error handler takes no fragment argument.
                FragmentSearchSuggestion.logSearchRequestError((Throwable) result);
                break;
            case DALTETRA_PREVIEW_READY:
                FragmentSearchSuggestion.applyDaltetraResultAmount(this.fragment, (JobOffersPreview) result);
                break;
            case PREVIEW_RESULT_READY:
                FragmentSearchSuggestion.applyResultAmount(this.fragment, (JobOffersPreview) result);
                break;

            // Every id not listed, including the selection ids 2, 3 and 4, the numbers with no
            // constant such as 5 and 10, and anything above 19, ends up here and is cast to
            // Boolean as a location-permission result.
            default:
                FragmentSearchSuggestion.onLocationPermissionResult(this.fragment, (Boolean) result);
                break;
        }
    }
}
