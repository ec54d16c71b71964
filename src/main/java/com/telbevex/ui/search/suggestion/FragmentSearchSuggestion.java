/*
 * Drives the search input screen: a job-title field and a location field, each with a list of
 * recent entries and a list of backend suggestions fetched once its term reaches three characters,
 * plus a vicinity slider once a location id or device coordinates are set. Both fields edit one
 * shared SearchRequest, which is pushed to JobSearchViewModel so the expected result count on the
 * confirm button stays current. onResume subscribes to the view model's request, and the first
 * emission wires all listeners and adapters. currentResultMode picks which field's adapters fill
 * the two recycler views, currentViewMode picks list or vicinity layout, and navigationFrom
 * decides where confirm and back lead.
 */
package com.telbevex.ui.search.suggestion;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.fragment.NavHostFragment;

import androidx.core.content.ContextCompat;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import com.google.android.material.transition.MaterialFadeThrough;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.TrackHelper;

import timber.log.Timber;

import com.AMSApp.R;
import com.telbevex.network.backend.model.CountryFilter;
import com.telbevex.network.backend.model.LocationSuggestion;
import com.telbevex.network.backend.model.SortCriteria;
import com.telbevex.ui.BaseFlavorActivity;
import com.telbevex.ui.filter.FilterBottomSheet;
import com.telbevex.ui.search.BaseSearchFragment;

import app.util.AppUtils;
import app.util.ConnectivityUtil;
import common.NumberUtils;
import app.navigation.AppViewModelFactory;
import app.navigation.HelpConstants;
import app.databinding.SuggestionSearchBaseBinding;
import app.ui.binding.FragmentBinding;
import request.SearchRequest;
import app.alarm.ActionToSearchResult;
import app.alarm.FragmentSearchSuggestionArgs;
import app.search.ui.FragmentSearchResultArgs;
import app.tracking.AccessibilityUtils;
import app.tracking.DialogUtils;
import util.DimensionUtils;
import app.tracking.FormattingKt;
import app.tracking.KeyboardShowRunnable;
import app.tracking.LocationHelper;
import app.tracking.LocationPermissionHelper;
import app.tracking.LocationSettingsChecker;
import app.tracking.NavViewModelProvider;
import app.tracking.TrackingKt;
import app.tracking.VicinitySeekBarHelper;
import search.JobSearchViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

/**
 * Screen state lives in the fields below and in searchRequest. compositeDisposable, inherited from
 * BaseSearchFragment, holds most of the Rx subscriptions made here.
 */
public class FragmentSearchSuggestion extends BaseSearchFragment {

    /**
     * Values of currentViewMode: VIEW_MODE_LIST shows listContainer with the recent and suggestion
     * lists, VIEW_MODE_VICINITY shows vicinityContainer with the slider. Only switchToListMode and
     * switchToVicinityViewMode toggle the containers.
     */
    public static final int VIEW_MODE_LIST = 0;
    public static final int VIEW_MODE_VICINITY = 1;

    /**
     * Values of navigationFrom, read from the fragment arguments. NAVIGATION_FROM_FILTER embeds
     * this screen in a FilterBottomSheet that supplies confirm and back handling. START and RESULT
     * both return to the search start screen on back, and only START installs the shared-element
     * enter transition.
     */
    public static final int NAVIGATION_FROM_START = 0;
    public static final int NAVIGATION_FROM_RESULT = 1;
    public static final int NAVIGATION_FROM_FILTER = 2;
    /**
     * Values of currentResultMode: which field is being edited, and therefore whose recent and
     * suggestion adapters are attached to recentRecyclerView and suggestionRecyclerView.
     */
    public static final int RESULT_MODE_JOB_TITLES = 0;
    public static final int RESULT_MODE_LOCATION = 1;

    /**
     * Created in onViewCreated. onDestroyView removes any pending location updates through it and
     * then sets it to null.
     */
    private LocationHelper locationUtil;
    /**
     * One-shot listener built anew by refreshLocation. It unregisters itself and resets this field
     * after its first callback, and the progress dialog's cancel action unregisters it too.
     */
    private LocationListener locationListener;
    private SuggestionSearchBaseBinding viewDataBinding;
    private int currentViewMode;
    private int currentResultMode;
    private LocationSuggestionAdapter recentLocationSuggestionsListAdapter;
    private LocationSuggestionAdapter locationSuggestionsListAdapter;
    private StringSuggestionAdapter jobTitleSuggestionsListAdapter;
    private StringSuggestionAdapter recentJobSuggestionListAdapter;
    /**
     * Turned true by setupVicinitySlider. setSearchRequestAndSetupFragment checks it only on
     * entry, so the first request emission wires listeners and adapters, and later emissions only
     * replace searchRequest and refresh network state and the confirm button.
     */
    private boolean isUiSetup = false;
    private int navigationFrom;
    private FilterBottomSheet filterBottomSheet;
    /**
     * Subscription to the view model's search request. onPause disposes it and onResume subscribes
     * again through getSearchRequest.
     */
    private Disposable requestDisposable;
    /**
     * Latest location suggestion request. getLocationSuggestions disposes the previous one first,
     * so a slower reply for an older term never overwrites the list.
     */
    private Disposable suggestionDisposable;
    /**
     * Handler and runnable for the delayed keyboard hide after location typing. The runnable is
     * kept so a single-match location reply can cancel the pending hide.
     */
    private Handler locationTextHandler;
    private Runnable locationTextRunnable;

    private final Timer jobSuggestionTimer = new Timer();
    private final Timer locationSuggestionTimer = new Timer();
    /**
     * A pending single match, set when the backend returns exactly one location suggestion.
     * applyMatchingToLocationTerm writes the matched text into the field on confirm, on the search
     * button or when switching fields, and then clears both values.
     */
    private String locationTermToMatch;
    private boolean isLocationMatchingActivated;
    /**
     * Read by checkIfRequestValid. It is refreshed only in setSearchRequestAndSetupFragment, so a
     * change in connectivity is seen on the next request emission.
     */
    private boolean networkAvailable;
    private JobSearchViewModel searchViewModel;
    /**
     * Copy of the first non-null request this fragment received. onSearchButtonClick compares it
     * with searchRequest to tell the view model whether the search changed.
     */
    private SearchRequest startSearchRequest;
    /**
     * Set by the global-layout listener of switchToLocationSearch when it fires, so
     * removeLocationLayoutListener can detach it, either right after it ran or in onDestroyView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener locationLayoutListener = null;
    /**
     * Created on first use by daltetraBackNavigation and reused afterwards. A dialog that is
     * already showing is left alone.
     */
    private FragmentBinding informationDialog;
    /**
     * Current expected-amount subscription. updateResultAmount disposes the previous one before
     * subscribing again.
     */
    private Disposable jobOfferPreviewDisposable;
    /**
     * Highlight of the item the user picked, passed to each adapter whenever its items are
     * replaced. Typing in the job field clears selectedSearchTerm, and typing a location that
     * differs from the chosen one clears selectedId.
     */
    private Integer selectedId;
    private String selectedSearchTerm;
    /**
     * Null until the first location permission request. After that, the permission answer
     * subscription is not made again.
     */
    private Disposable geoLocationButtonDisposable;
    /**
     * The one mutable request that every field handler edits in place. It is pushed to
     * searchViewModel.searchRequest by updateResultAmount, the back navigations, the search button
     * and the location listener.
     */
    private SearchRequest searchRequest;
    /**
     * Set when a suggestion fetch for that field fails and cleared on the next success.
     * switchToJobSearch and switchToLocationSearch show the connectivity error again while the
     * flag stays set.
     */
    private boolean jobConnectivityError;
    private boolean locationConnectivityError;
    /**
     * Assigned only when the host is a BaseFlavorActivity, and passed on to ActionToSearchResult.
     */
    private int navigationGraph;
    /**
     * Kept so applyMatchingToLocationTerm can detach it while setting text programmatically.
     */
    private TextWatcher locationSuggestionTextWatcher;
    /**
     * Set for each one-shot location request so onDestroyView can cancel it.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Last expected amount shown: the exact amount up to 100, the rounded value otherwise. It is
     * reported with the search in onSearchButtonClick.
     */
    private int resultAmountForTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root. onDestroyView drops the binding again.
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_suggestion, container, false, null);
        return viewDataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout listener is removed before the binding is cleared, because
        // removeLocationLayoutListener reaches the view tree through viewDataBinding.
        removeLocationLayoutListener();
        viewDataBinding = null;
        // Pending GPS or network updates are stopped and the in-flight request is cancelled. This
        // only happens while a listener is registered, because refreshLocation nulls
        // locationListener after the first fix.
        if (locationUtil != null && locationListener != null) {
            locationUtil.locationManager.removeUpdates(locationListener);
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
            locationUtil = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops request emissions while paused. The subscription also sits in compositeDisposable,
        // and onResume makes a fresh one.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-subscribes to the search request, whose emissions go to
        // setSearchRequestAndSetupFragment. updateResultAmount then pushes the request and
        // refreshes the count on the button.
        getSearchRequest();
        updateResultAmount();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Under a BaseFlavorActivity the view model is scoped to the navigation graph named in the
        // arguments, which are read through FragmentSearchResultArgs. Any other host gets an
        // activity-scoped JobSearchViewModel from AppViewModelFactory.
        if (requireActivity() instanceof BaseFlavorActivity) {
            navigationGraph = FragmentSearchResultArgs.fromBundle(getArguments()).getNavigationGraph();
            searchViewModel = NavViewModelProvider.getNavHostViewModel(navigationGraph, requireActivity());
        } else {
            AppViewModelFactory factory = AppViewModelFactory.getInstance(requireActivity().getApplication());
            ViewModelStore viewModelStore = requireActivity().getViewModelStore();
            searchViewModel = new ViewModelProvider(viewModelStore, factory).get(JobSearchViewModel.class);
        }
        locationUtil = new LocationHelper(requireContext());

        Context context = requireContext();
        // The slider thumb is tinted with SRC_IN, so only its shape is kept and every visible
        // pixel takes the colour.
        Drawable thumb = viewDataBinding.vicinitySlider.getThumb();
        thumb.setColorFilter(ContextCompat.getColor(context, R.color.amsBlue_700), PorterDuff.Mode.SRC_IN);

        // Without arguments both fields keep 0, which is RESULT_MODE_JOB_TITLES and
        // NAVIGATION_FROM_START.
        if (getArguments() != null) {
            currentResultMode = FragmentSearchSuggestionArgs.fromBundle(getArguments()).getDisplayMode();
            navigationFrom = FragmentSearchSuggestionArgs.fromBundle(getArguments()).getNavigationFrom();
        }
        // Runs here, before onResume delivers a request, because setSearchRequestAndSetupFragment
        // reads filterBottomSheet in filter mode.
        setupNavigationFrom();
        // Assigned directly instead of through switchToListMode, so the containers keep their
        // layout visibility until a mode switch.
        currentViewMode = VIEW_MODE_LIST;
        setupClickListener();
    }

    private void setupClickListener() {
        // A tap restores editing after setEllipsizeJob made the field read-only. setInputType
        // installs a key listener again, single line without ellipsis undoes the truncation, and
        // the focus request lets the focus listener switch the result mode.
        viewDataBinding.jobTitleEditText.setOnClickListener(view -> {
            viewDataBinding.jobTitleEditText.setFocusable(true);
            viewDataBinding.jobTitleEditText.setFocusableInTouchMode(true);
            viewDataBinding.jobTitleEditText.setActivated(true);
            viewDataBinding.jobTitleEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            viewDataBinding.jobTitleEditText.setSingleLine(true);
            viewDataBinding.jobTitleEditText.setEllipsize(null);
            viewDataBinding.jobTitleEditText.requestFocus();

            // The current request is pushed so that the count on the button matches it.
            updateResultAmount();
        });

        viewDataBinding.locationEditText.setOnClickListener(view -> {
            viewDataBinding.locationEditText.setFocusable(true);
            viewDataBinding.locationEditText.setFocusableInTouchMode(true);
            viewDataBinding.locationEditText.setActivated(true);
            viewDataBinding.locationEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            viewDataBinding.locationEditText.setSingleLine(true);
            viewDataBinding.locationEditText.setEllipsize(null);
            // The caret goes to the end so that typing continues after the existing text.
            viewDataBinding.locationEditText.setSelection(viewDataBinding.locationEditText.length());
            viewDataBinding.locationEditText.requestFocus();

            updateResultAmount();
        });
    }

    /**
     * Gives each field an accessibility text: its content when it has any, otherwise a description
     * string. Does nothing when accessibility is off.
     */
    private void addInputDescription(String jobTitle, String location) {
        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
            if (AppUtils.hasText(jobTitle)) {
                AccessibilityUtils.setAccessibilityText(viewDataBinding.jobTitleEditText, jobTitle, true);
            } else {
                String voiceDescription = getString(R.string.search_suggestion_jobtitle_description);
                AccessibilityUtils.setAccessibilityText(viewDataBinding.jobTitleEditText, voiceDescription, true);
            }
            if (AppUtils.hasText(location)) {
                AccessibilityUtils.setAccessibilityText(viewDataBinding.locationEditText, location, true);
            } else {
                String voiceDescription = getString(R.string.search_suggestion_location_description);
                AccessibilityUtils.setAccessibilityText(viewDataBinding.locationEditText, voiceDescription, true);
            }
        }
    }

    /**
     * Confirm action of the filter bottom sheet. With a pending single location match, the first
     * press only writes the match into the field and re-picks the view mode, for example switching
     * to the vicinity slider because the match set a location id. The next press navigates back.
     */
    private void applyDaltetra() {
        if (isLocationMatchingActivated) {
            applyMatchingToLocationTerm();
            determineViewMode();
        } else {
            backNavigation();
        }
    }

    private void applyMatchingToLocationTerm() {
        // The watcher is detached while the text is set. Otherwise locationTextChanged would run
        // and reset the vicinity to the default, replacing the 5 set when the match arrived.
        viewDataBinding.locationEditText.removeTextChangedListener(locationSuggestionTextWatcher);
        searchRequest.setLocationTerm(locationTermToMatch);
        viewDataBinding.locationEditText.setText(locationTermToMatch);
        updateResultAmount();
        isLocationMatchingActivated = false;
        locationTermToMatch = null;
        // setupLocationSuggestionTextWatcher also resets the editor action listener and makes a
        // new watcher object, which is stored in the field again.
        setupLocationSuggestionTextWatcher();
    }

    /**
     * Applies a tapped location entry. Coordinates are cleared first, so a chosen entry replaces a
     * device location. Two entries are recognised by their display text instead of an id: one
     * switches to CountryFilter.DE, the other starts the device location flow.
     */
    private void applyLocationSuggestionToRequest(LocationSuggestion item) {
        searchRequest.setLatitude(null);
        searchRequest.setLongitude(null);
        if (item.getText().equals(getString(R.string.search_suggestion_country_de))) {
            enableCountryDE();
        } else if (item.getText().equals(getString(R.string.search_suggestion_geolocation_button))) {
            myLocationClick();
        } else {
            // locationId and locationTerm are set before setText, so the watcher sees the same
            // text, keeps the id and sets the default vicinity.
            searchRequest.setLocationId(item.getLocationId());
            searchRequest.setLocationTerm(item.getText());
            viewDataBinding.locationEditText.setText(item.getText());
            viewDataBinding.locationEditText.setSelection(viewDataBinding.locationEditText.getText().length());
            // Tracking needs the activity's tracker, so it is skipped under other hosts. The event
            // action differs in alarm search mode.
            if (requireActivity() instanceof BaseFlavorActivity) {
                Tracker t = ((BaseFlavorActivity) requireActivity()).getTracker();
                if (searchViewModel.isAlarmSearchMode()) {
                    TrackHelper.EventBuilder event = TrackHelper.track().event("Suche", "Eingabeunterstützung bei Daltetra");
                    event.name("Ort");
                    event.with(t);
                } else {
                    TrackHelper.EventBuilder event = TrackHelper.track().event("Suche", "Eingabeunterstützung");
                    event.name("Ort");
                    event.with(t);
                }
            }
        }
    }

    /**
     * Leaves the screen. Plain search pushes the request and navigates, while alarm search mode
     * validates the request and waits for dalteTra first.
     */
    private void backNavigation() {
        if (!searchViewModel.isAlarmSearchMode()) {
            searchBackNavigation();
        } else {
            daltetraBackNavigation();
        }
    }

    /**
     * Shows or hides noRecentHint. Example: an empty adapter and term "ab" in list view shows it,
     * and a term "abc" or a non-empty adapter hides it. An empty adapter with a null term matches
     * neither branch and leaves the hint as it was.
     */
    private void checkAdapterAndSearchTerm(SuggestionAdapter<?> adapter, String searchTerm) {
        if (adapter.getItemCount() == 0 && searchTerm != null && searchTerm.length() < 3 && currentViewMode == VIEW_MODE_LIST) {
            showRecentNoResult();
        } else if (adapter.getItemCount() > 0 || (searchTerm != null && searchTerm.length() >= 3)) {
            viewDataBinding.noRecentHint.setVisibility(View.GONE);
        }
    }

    /**
     * && binds tighter than ||, so the coordinates count only as a pair. Example: network up, no
     * terms, latitude set but longitude null gives false. Without network the result is false
     * whatever the terms are.
     */
    private boolean checkIfRequestValid() {
        return networkAvailable
                && (AppUtils.hasText(searchRequest.getSearchTerm())
                || AppUtils.hasText(searchRequest.getLocationTerm())
                || searchRequest.getLatitude() != null && searchRequest.getLongitude() != null);
    }

    private void checkNetworkState() {
        // Sampled once per request emission; checkIfRequestValid uses this stored value.
        networkAvailable = ConnectivityUtil.isConnected(requireContext());
    }

    private void determineHintNoRecentVisibility() {
        // No hint is shown in vicinity view. The terms come from the view model subjects, which
        // the text handlers update on each keystroke.
        if (currentViewMode != VIEW_MODE_VICINITY) {
            if (currentResultMode == RESULT_MODE_LOCATION) {
                checkAdapterAndSearchTerm(recentLocationSuggestionsListAdapter, searchViewModel.locationTerm.getValue());
            } else if (currentResultMode == RESULT_MODE_JOB_TITLES) {
                checkAdapterAndSearchTerm(recentJobSuggestionListAdapter, searchViewModel.searchTerm.getValue());
            }
        }
    }

    private void determineRecentRecyclerViewVisibility() {
        // Later checks override earlier ones. Example in location mode: recent entries present,
        // CountryFilter.AT and term "Wi" shows the list, and with device coordinates set the list
        // is shown whatever the term.
        if (currentResultMode == RESULT_MODE_JOB_TITLES) {
            boolean recentListHasItemsAndSearchTermIsShort = recentJobSuggestionListAdapter.getItemCount() != 0 && searchViewModel.searchTerm.getValue() != null && searchViewModel.searchTerm.getValue().length() < 3;
            setRecentVisibility(recentListHasItemsAndSearchTermIsShort);
        }
        if (currentResultMode == RESULT_MODE_LOCATION) {
            boolean listIsNotEmptyCountryIsATSearchTermIsShort = recentLocationSuggestionsListAdapter.getItemCount() != 0 && searchRequest.getCountry() != CountryFilter.DE && searchViewModel.locationTerm.getValue() != null && searchViewModel.locationTerm.getValue().length() < 3;
            setRecentVisibility(listIsNotEmptyCountryIsATSearchTermIsShort);
        }
        if (currentResultMode == RESULT_MODE_LOCATION && isMyLocationSet()) {
            setRecentVisibility(true);
        }
        determineHintNoRecentVisibility();
    }

    private void determineResultInfoText() {
        // Made visible first, because the job-title branch may hide it again while backend
        // suggestions are listed.
        viewDataBinding.resultInfoText.setVisibility(View.VISIBLE);
        switch (currentViewMode) {
            case VIEW_MODE_LIST:
                determineResultInfoTextForListView();
                break;
            case VIEW_MODE_VICINITY:
                viewDataBinding.resultInfoText.setText(R.string.search_suggestion_info_vicinity);
                break;
        }
    }

    private void determineResultInfoTextForJobTitleListMode() {
        // Example: the term "Ko" shows the latest-entries text, and the term "Koch" shows the
        // suggestion text. That text is hidden once the suggestion adapter has items for a term of
        // three or more characters.
        if (AppUtils.hasText(searchRequest.getSearchTerm()) && searchRequest.getSearchTerm().length() >= 3) {
            viewDataBinding.resultInfoText.setText(R.string.search_suggestion_info_suggestion);
        } else {
            viewDataBinding.resultInfoText.setText(R.string.search_suggestion_info_latest);
        }
        if (currentResultMode == RESULT_MODE_JOB_TITLES && AppUtils.hasItems(jobTitleSuggestionsListAdapter.items) && searchRequest.getSearchTerm() != null && searchRequest.getSearchTerm().length() >= 3) {
            viewDataBinding.resultInfoText.setVisibility(View.INVISIBLE);
        } else {
            viewDataBinding.resultInfoText.setVisibility(View.VISIBLE);
        }
    }

    private void determineResultInfoTextForListView() {
        switch (currentResultMode) {
            case RESULT_MODE_JOB_TITLES:
                determineResultInfoTextForJobTitleListMode();
                break;
            case RESULT_MODE_LOCATION:
                determineResultInfoTextForLocationListMode();
                break;
        }
    }

    private void determineResultInfoTextForLocationListMode() {
        // CountryFilter.DE wins over the term. Otherwise a missing term or one under three
        // characters gets the suggestion text, and a longer one gets the choose text.
        if (searchRequest.getCountry() == CountryFilter.DE) {
            viewDataBinding.resultInfoText.setText(R.string.search_suggestion_info);
        } else if (!AppUtils.hasText(searchRequest.getLocationTerm()) || searchRequest.getLocationTerm().length() < 3) {
            viewDataBinding.resultInfoText.setText(R.string.search_suggestion_info_suggestion);
        } else {
            viewDataBinding.resultInfoText.setText(R.string.search_suggestion_info_choose);
        }
    }

    /**
     * The parameter is a term length, not a term. The suggestion list shows only for a length of
     * three or more, outside CountryFilter.DE and, in location mode, without device coordinates.
     * Otherwise the recent list or the no-results hint takes its place. Example: location mode
     * with length 2 hides suggestions and hands over to the recent-list logic.
     */
    private void determineSuggestionRecyclerViewVisibility(int searchTerm) {
        // Any connectivity error view is cleared first; the fetch error handlers show it again
        // when needed.
        hideResultError();

        if (currentResultMode == RESULT_MODE_LOCATION && searchRequest.getCountry() == CountryFilter.DE) {
            setSuggestionRecyclerViewVisibility(View.GONE);
        } else if (searchTerm < 3 || (currentResultMode == RESULT_MODE_LOCATION && isMyLocationSet())) {
            setSuggestionRecyclerViewVisibility(View.GONE);
            //show noResult if no entries even when search term < 3 for List Changes
            if (recentLocationSuggestionsListAdapter.items.size() == 0 && currentViewMode == VIEW_MODE_LIST) {
                showRecentNoResult();
            } else {
                determineRecentRecyclerViewVisibility();
            }
        } else {
            viewDataBinding.noRecentHint.setVisibility(View.GONE);
            setSuggestionRecyclerViewVisibility(View.VISIBLE);
        }
    }

    /**
     * Job titles always use the list. For locations, the vicinity slider appears once a location
     * id or coordinates are set.
     */
    private void determineViewMode() {
        switch (currentResultMode) {
            case RESULT_MODE_JOB_TITLES:
                switchToListMode();
                break;
            case RESULT_MODE_LOCATION:
                determineViewModeForLocation();
                break;
        }
    }

    private void determineViewModeForLocation() {
        // Example: after a suggestion is tapped, the location id is set and the slider shows.
        // Typing a different term empties the id in locationTextChanged, so the list returns.
        if (!AppUtils.hasText(searchRequest.getLocationId()) && !isMyLocationSet()) {
            switchToListMode();
        } else {
            switchToVicinityViewMode();
        }
    }

    /**
     * Only the country and the hint change; the text that triggered the change stays in the field.
     */
    private void disableCountryDE() {
        searchRequest.setCountry(CountryFilter.AT);
        setGermanyHintVisibility(View.GONE);
    }

    /**
     * Leaving CountryFilter.DE clears its fixed text and any loaded suggestions. The setText("")
     * also runs locationTextChanged with an empty term before the assignments below.
     */
    private void enableCountryAT() {
        //clear old text
        if (searchRequest.getCountry() == CountryFilter.DE) {
            viewDataBinding.locationEditText.setText("");
            if (locationSuggestionsListAdapter != null) {
                if (locationSuggestionsListAdapter.items != null) {
                    locationSuggestionsListAdapter.items.clear();
                }
                locationSuggestionsListAdapter.notifyDataSetChanged();
            }
            viewDataBinding.suggestionRecyclerView.setVisibility(View.GONE);
        }
        searchRequest.setCountry(CountryFilter.AT);
        setGermanyHintVisibility(View.GONE);
        viewDataBinding.locationEditText.setEnabled(true);
        viewDataBinding.recentRecyclerView.setVisibility(View.VISIBLE);
        viewDataBinding.locationClearButton.setEnabled(true);
        viewDataBinding.locationClearButton.setAlpha(1f);
    }

    /**
     * The country is set before setText, so locationTextChanged finds DE together with the
     * matching fixed text and leaves it on. determineSuggestionRecyclerViewVisibility then hides
     * the suggestion list for DE.
     */
    private void enableCountryDE() {
        searchRequest.setCountry(CountryFilter.DE);
        setGermanyHintVisibility(View.VISIBLE);
        searchRequest.setLocationTerm(getString(R.string.search_suggestion_location_term_de));
        AccessibilityUtils.announceResource(requireContext(), R.string.search_suggestion_info_de);
        viewDataBinding.locationEditText.setText(R.string.search_suggestion_location_term_de);
    }

    /**
     * From Android Q on, KeyboardShowRunnable shows the keyboard, except while a user test harness
     * runs. Older versions ask InputMethodManager directly.
     */
    private void focusEditTextAndShowKeyboard(EditText text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!ActivityManager.isRunningInUserTestHarness()) {
                new KeyboardShowRunnable(requireActivity(), text).run();
            }
        } else {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(text, 0);
        }
    }

    /**
     * Fetches backend job-title suggestions for a term of three or more characters. Shorter terms
     * fail at once without a network call.
     */
    private void getJobTitleSuggestions(String searchTerm) {
        Observable<List<String>> jobTitles;
        if (AppUtils.hasText(searchTerm) && searchTerm.length() >= 3) {
            jobTitles = searchViewModel.getNetworkService().backendService.getJobtitleSuggestions(searchTerm, HelpConstants.SUGGESTIONS, SortCriteria.ALPHABETICAL_ASC);
        } else {
            // too short terms are not sent to the backend, the stream fails right away
            jobTitles = Observable.error(new Throwable("SearchTerm too short"));
        }
        // Replies are dropped once the field has moved on. Typing "Koc" and then "Koch" lets only
        // the "Koch" reply fill the list, even if the "Koc" reply arrives later.
        compositeDisposable.add(jobTitles
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(jobTitleList -> Objects.equals(searchTerm, searchRequest.getSearchTerm()))
                .doOnError(e -> {
                            Timber.e(e, "Couldn't load JobTitle Suggestions");
                            jobConnectivityError = true;
                            if (searchRequest.getSearchTerm() != null && searchRequest.getSearchTerm().length() >= 3 && currentResultMode == RESULT_MODE_JOB_TITLES) {
                                showConnectivityError();
                            }
                        }).subscribe(
                        jobTitleList -> {
                            jobConnectivityError = false;
                            // The selection is handed over with the items so the picked entry
                            // stays highlighted in the new list.
                            jobTitleSuggestionsListAdapter.selectedId = selectedId;
                            jobTitleSuggestionsListAdapter.selectedText = selectedSearchTerm;
                            jobTitleSuggestionsListAdapter.items = jobTitleList;
                            jobTitleSuggestionsListAdapter.notifyDataSetChanged();

                            // Visibility uses the current term length, which the filter above made
                            // equal to the requested term.
                            if (searchRequest.getSearchTerm() != null && currentResultMode == RESULT_MODE_JOB_TITLES) {
                                determineSuggestionRecyclerViewVisibility(searchRequest.getSearchTerm().length());
                            }
                            determineResultInfoText();
                        },
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION
                )
        );
    }

    private void getLocationSuggestions(String searchTerm) {
        // Only the newest location request stays live. Unlike job titles, stale replies are cut
        // off by disposing rather than by filtering.
        if (suggestionDisposable != null && !suggestionDisposable.isDisposed()) {
            suggestionDisposable.dispose();
        }
        Observable<List<LocationSuggestion>> locationSuggestions;
        if (AppUtils.hasText(searchTerm) && searchTerm.length() >= 3) {
            locationSuggestions = searchViewModel.getNetworkService().backendService.getLocationSuggestions(searchTerm, HelpConstants.SUGGESTIONS, SortCriteria.RELEVANCE_DESC);
        } else {
            // too short terms are not sent to the backend, the stream fails right away
            locationSuggestions = Observable.error(new Throwable("LocationTerm too short"));
        }
        suggestionDisposable = locationSuggestions
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                            Timber.e(e, "Couldn't load Location Suggestions");
                            locationConnectivityError = true;
                            if (searchRequest.getLocationTerm() != null && searchRequest.getLocationTerm().length() >= 3 && currentResultMode == RESULT_MODE_LOCATION) {
                                showConnectivityError();
                            }
                        }).subscribe(
                        locations -> {
                            locationConnectivityError = false;

                            // Exactly one suggestion marks a pending match. Its id and vicinity 5
                            // go into the request right away, while its text waits for
                            // applyMatchingToLocationTerm. The delayed keyboard hide is cancelled
                            // so the keyboard stays up, and the count is refreshed for the matched
                            // location.
                            if (locations != null && locations.size() == 1) {
                                isLocationMatchingActivated = true;
                                locationTermToMatch = locations.get(0).getText();
                                searchRequest.setLocationId(locations.get(0).getLocationId());
                                searchRequest.setVicinity(5);
                                locationTextHandler.removeCallbacks(locationTextRunnable);
                                updateResultAmount();
                            }

                            locationSuggestionsListAdapter.selectedId = selectedId;
                            locationSuggestionsListAdapter.selectedText = selectedSearchTerm;
                            locationSuggestionsListAdapter.items = locations;
                            locationSuggestionsListAdapter.notifyDataSetChanged();
                            locationSuggestionsListAdapter.addPlaceholders();

                            // Visibility follows the length of the field's current text. An empty
                            // field leaves the lists untouched.
                            if (currentResultMode == RESULT_MODE_LOCATION && !viewDataBinding.locationEditText.getText().toString().isEmpty()) {
                                determineSuggestionRecyclerViewVisibility(viewDataBinding.locationEditText.getText().toString().length());
                            }
                        },
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION
                );
        compositeDisposable.add(suggestionDisposable);
    }

    private void getSearchRequest() {
        // In alarm search mode the request comes from getSearchRequest(), otherwise from the
        // searchRequest subject. Both feed setSearchRequestAndSetupFragment, with different log
        // messages on error.
        if (searchViewModel.isAlarmSearchMode()) {
            requestDisposable = searchViewModel.getSearchRequest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::setSearchRequestAndSetupFragment,
                            FragmentSearchSuggestion::logSearchRequestFilterError,
                            Functions.EMPTY_ACTION
                    );
        } else {
            requestDisposable = searchViewModel.searchRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::setSearchRequestAndSetupFragment,
                            FragmentSearchSuggestion::logSearchRequestError,
                            Functions.EMPTY_ACTION
                    );
        }
        compositeDisposable.add(requestDisposable);
    }

    private void handleLocationPermission() {
        Activity activity = requireActivity();
        if (activity != null) {
            // When the system asks for a rationale, the explanation dialog comes first and its OK
            // button requests the permission. Otherwise the request goes out directly.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                DialogUtils.showAlertDialog(activity,
                        R.string.rationale_fine_location_rationale_title,
                        R.string.rationale_fine_location_rationale_text,
                        R.string.dialog_ok,
                        (dialog, which) -> LocationPermissionHelper.requestLocationPermission(activity),
                        activity.getString(R.string.dialog_cancel),
                        null
                );
            } else {
                LocationPermissionHelper.requestLocationPermission(activity);
            }
        }
        // The permission result is subscribed only once per fragment. Later calls only request the
        // permission again. The activity posts the answer to its own view model, whose subject still
        // holds the previous answer: that one is skipped.
        if (geoLocationButtonDisposable == null) {
            geoLocationButtonDisposable = ((BaseFlavorActivity) requireActivity()).settingsViewModel.isSearching()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .skip(1L).take(1L)
                    .subscribe(
                            permissionGranted -> {
                                // A granted permission starts the location refresh. A refusal
                                // shows an error dialog that its OK button closes.
                                if (permissionGranted) {
                                    refreshLocation();
                                } else {
                                    DialogUtils.showAlertDialog(requireContext(),
                                            R.string.location_error_title,
                                            R.string.location_error_text,
                                            R.string.dialog_ok,
                                            this::dismissDialog,
                                            null,
                                            null);
                                }
                            },
                            FragmentSearchSuggestion::logLocationPermissionErrorMessage,
                            Functions.EMPTY_ACTION
                    );
            compositeDisposable.add(geoLocationButtonDisposable);
        }
    }

    private void hideKeyboard() {
        Timber.d("Hiding keyboard");
        // Typing posts this 500 ms ahead, so it can run after the screen was left: the activity is
        // null then, which KeyboardShowRunnable logs and ignores.
        Activity activity = getActivity();
        new Handler(Looper.getMainLooper()).post(() -> KeyboardShowRunnable.hideKeyboard(activity));
    }

    private void hideResultError() {
        viewDataBinding.resultErrorView.hideError();
    }

    private void highlightTextInJobSuggestions(String searchText) {
        // The query makes the adapters highlight the typed text in both the recent list and the
        // suggestion list.
        recentJobSuggestionListAdapter.query = searchText;
        recentJobSuggestionListAdapter.notifyDataSetChanged();
        jobTitleSuggestionsListAdapter.query = searchText;
        jobTitleSuggestionsListAdapter.notifyDataSetChanged();
    }

    private void highlightTextInLocationSuggestions(String locationText) {
        recentLocationSuggestionsListAdapter.query = locationText;
        recentLocationSuggestionsListAdapter.notifyDataSetChanged();
        locationSuggestionsListAdapter.query = locationText;
        locationSuggestionsListAdapter.notifyDataSetChanged();
    }

    private boolean isInFilterMode() {
        return navigationFrom == NAVIGATION_FROM_FILTER;
    }

    private boolean isMyLocationSet() {
        // True only when both coordinates are present; a null request counts as not set.
        return searchRequest != null && searchRequest.getLatitude() != null && searchRequest.getLongitude() != null;
    }

    /**
     * Valid requests wait for dalteTra before leaving. An id in it means the edited request is
     * stored with page 0, and the screen navigates up in either case. Invalid requests, such as
     * one with no terms and no coordinates, stay here and show an information dialog.
     */
    private void daltetraBackNavigation() {
        if (checkIfRequestValid()) {
            compositeDisposable.add(searchViewModel.dalteTra
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(e -> {
                        Timber.e(e, "Could not get dalteTra");
                        showConnectivityError();
                    })
                    .subscribe(dalteTra -> {
                        if (dalteTra.getId() != null) {
                            searchRequest.setPage(0);
                            searchViewModel.setSearchRequest(searchRequest);
                        }
                        NavHostFragment.findNavController(this).navigateUp();
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        } else {
            //show Information Dialog
            if (informationDialog == null) {
                // Created once and reused; it is configured each time it is shown.
                informationDialog = new FragmentBinding(requireContext());
            }
            if (!informationDialog.isShowing()) {
                informationDialog.show();
                informationDialog.setTitle(getString(R.string.fragment_search_suggestion_information_dialog_text));
                informationDialog.getBinding().backButton.setVisibility(View.GONE);
                // Integer division runs first: a display 1080 pixels wide gives 1080 / 100 = 10,
                // and 10 times 70 = 700 pixels.
                int width = ((requireContext().getResources().getDisplayMetrics().widthPixels / 100) * 70);
                informationDialog.getPopupWindow().setWidth(width);
                informationDialog.setPositiveText(getString(R.string.dialog_ok));
                informationDialog.setPositiveListener(v -> {
                    informationDialog.dismiss();
                });
                informationDialog.setCancelListener(v -> {
                    informationDialog.dismiss();
                });
            }
        }
    }

    /**
     * Static error callbacks for subscribe, declared to match RxJava's Consumer, whose accept may
     * throw Throwable.
     */
    private static void logSearchRequestFilterError(Throwable e) throws Throwable {
        Timber.e(e, "Error when getting Filter Searchrequest");
    }

    private static void logSearchRequestError(Throwable e) throws Throwable {
        Timber.e(e, "Error when getting SearchRequest");
    }

    private static void logLocationPermissionErrorMessage(Throwable e) throws Throwable {
        Timber.e(e, "Error while retrieving Location Permission");
    }

    /**
     * Has the signature of DialogInterface.OnClickListener, so it can be passed as
     * this::dismissDialog.
     */
    private void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Callback for the activity's refreshTrigger: true retries the refresh, and false does
     * nothing.
     */
    private void refreshLocationAfterPermission(Boolean permissionGranted) throws Throwable {
        if (permissionGranted) {
            refreshLocation();
        }
    }

    private void setUpClearButtons() {
        // Clearing the text runs searchTextChanged with an empty term first. switchToJobSearch
        // then re-evaluates the lists and shows the keyboard.
        viewDataBinding.jobTitleClearButton.setOnClickListener(view1 -> {
            viewDataBinding.jobTitleEditText.getText().clear();
            switchToJobSearch(false);
            // clear highlighted item lists
            jobTitleSuggestionsListAdapter.selectedText = null;
            recentJobSuggestionListAdapter.selectedText = null;
            updateResultAmount();
            selectedSearchTerm = null;
        });

        viewDataBinding.locationClearButton.setOnClickListener(view12 -> {
            // The pending match is dropped before the text is cleared. Otherwise
            // switchToLocationSearch would write the matched text straight back.
            locationTermToMatch = null;
            isLocationMatchingActivated = false;
            viewDataBinding.locationEditText.getText().clear();
            switchToLocationSearch(false);
            // clear highlighted item lists
            locationSuggestionsListAdapter.selectedId = null;
            recentLocationSuggestionsListAdapter.selectedId = null;
            updateResultAmount();
            selectedId = null;
        });
    }

    /**
     * The request is pushed with page 0 before leaving. START and RESULT return to the search
     * start screen with hidden lists. FILTER, and any other value, defers to the activity's back
     * handling.
     */
    private void searchBackNavigation() {
        searchRequest.setPage(0);
        searchViewModel.searchRequest.onNext(searchRequest);
        hideKeyboard();
        switch (navigationFrom) {
            case NAVIGATION_FROM_START:
            case NAVIGATION_FROM_RESULT:
                viewDataBinding.recentRecyclerView.setVisibility(View.GONE);
                viewDataBinding.suggestionRecyclerView.setVisibility(View.GONE);
                navigateToSearchStart();
                break;
            case NAVIGATION_FROM_FILTER:
            default:
                ((BaseFlavorActivity) requireActivity()).handleBackPress();
                break;

        }
    }

    private void searchTextChanged(CharSequence s) {
        // The subject and the request get the same text. The subject feeds the hint and
        // accessibility logic, and the request feeds validation and fetches.
        searchViewModel.searchTerm.onNext(s.toString());
        searchRequest.setSearchTerm(s.toString());

        // Suggestions are fetched from three characters on: typing "Koc" fetches, "Ko" does not.
        if (s.length() >= 3) {
            jobSuggestionTimer.cancel();
            if (AppUtils.hasText(s.toString()) && s.toString().length() >= 3) {
                getJobTitleSuggestions(s.toString());
            }
        }

        // The lists are recomputed only while this field is active.
        if (currentResultMode == RESULT_MODE_JOB_TITLES) {
            determineSuggestionRecyclerViewVisibility(s.length());
            determineRecentRecyclerViewVisibility();
        }

        highlightTextInJobSuggestions(s.toString());
        // In filter mode, the bottom sheet's confirm button is the one enabled or disabled.
        setConfirmButtonState(isInFilterMode() ? filterBottomSheet.getConfirmButton() : viewDataBinding.searchButton);
        if (s.length() > 0) {
            viewDataBinding.jobTitleClearButton.setVisibility(View.VISIBLE);
        } else {
            viewDataBinding.jobTitleClearButton.setVisibility(View.INVISIBLE);
        }
        // The typed text no longer equals a picked entry, so the highlight is cleared.
        selectedSearchTerm = null;
        jobTitleSuggestionsListAdapter.selectedText = null;
        recentJobSuggestionListAdapter.selectedText = null;
        determineViewMode();
        determineResultInfoText();
        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
            addInputDescription(s.toString(), searchViewModel.locationTerm.getValue());
        }
    }

    private void locationTextChanged(CharSequence s) {
        // Any edit drops device coordinates, so typing replaces the device location.
        if (isMyLocationSet()) {
            searchRequest.setLongitude(null);
            searchRequest.setLatitude(null);
        }
        // Editing the fixed CountryFilter.DE text switches back to AT, while setting that same
        // text leaves DE on.
        if (searchRequest.getCountry() == CountryFilter.DE
                && !s.toString().equals(getString(R.string.search_suggestion_location_term_de))) {
            disableCountryDE();
        }
        searchViewModel.locationTerm.onNext(s.toString());

        if (s.length() >= 3) {
            locationSuggestionTimer.cancel();
            if (AppUtils.hasText(s.toString()) && s.toString().length() >= 3) {
                getLocationSuggestions(s.toString());
            }
        }

        // a typed term that differs from the chosen suggestion drops the chosen location
        if (searchRequest.getLocationId() != null && !searchRequest.getLocationId().isEmpty() && searchRequest.getLocationTerm() != null
                && !searchRequest.getLocationTerm().equals(s.toString())) {
            searchRequest.setLocationId("");
            selectedId = null;
            recentLocationSuggestionsListAdapter.selectedId = null;
            locationSuggestionsListAdapter.selectedId = null;
        }
        // The vicinity follows the location source: none when there is no id and no coordinates,
        // the default otherwise. Example: with an id from a suggestion, editing the field to a
        // different term empties the id above, so the vicinity becomes null.
        if (searchRequest != null && (searchRequest.getLocationId() == null || searchRequest.getLocationId().isEmpty())
                && searchRequest.getLatitude() == null && searchRequest.getLongitude() == null) {
            searchRequest.setVicinity(null);
        } else {
            searchRequest.setVicinity(searchViewModel.getDefaultVicinity());
        }
        if (!isMyLocationSet()) {
            searchRequest.setLocationTerm(s.toString());
        }

        if (currentResultMode == RESULT_MODE_LOCATION) {
            determineSuggestionRecyclerViewVisibility(s.length());
            determineRecentRecyclerViewVisibility();
        }

        highlightTextInLocationSuggestions(s.toString());
        setConfirmButtonState(isInFilterMode() ? filterBottomSheet.getConfirmButton() : viewDataBinding.searchButton);
        if (s.length() > 0) {
            viewDataBinding.locationClearButton.setVisibility(View.VISIBLE);
        } else {
            viewDataBinding.locationClearButton.setVisibility(View.INVISIBLE);
        }
        determineViewMode();
        determineResultInfoText();
        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
            addInputDescription(searchViewModel.searchTerm.getValue(), s.toString());
        }
    }

    /**
     * The button is enabled exactly when checkIfRequestValid holds.
     */
    private void setConfirmButtonState(Button button) {
        button.setEnabled(checkIfRequestValid());
    }

    /**
     * Shows the job field as a read-only line truncated at the end. Without focusability and a key
     * listener it takes no typing until its click listener restores input.
     */
    private void setEllipsizeJob() {
        viewDataBinding.jobTitleEditText.setFocusable(false);
        viewDataBinding.jobTitleEditText.setActivated(false);
        viewDataBinding.jobTitleEditText.setSingleLine(true);
        viewDataBinding.jobTitleEditText.setKeyListener(null);
        viewDataBinding.jobTitleEditText.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Gives the location field the same truncated display, but it stays focusable. Its click and
     * focus listeners restore input.
     */
    private void setEllipsizeLocation() {
        viewDataBinding.locationEditText.setActivated(false);
        viewDataBinding.locationEditText.setSingleLine(true);
        viewDataBinding.locationEditText.setKeyListener(null);
        viewDataBinding.locationEditText.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void setGermanyHintVisibility(int visibility) {
        viewDataBinding.germanyHint.setVisibility(visibility);
    }

    private void setRecentVisibility(boolean show) {
        if (show) {
            viewDataBinding.recentRecyclerView.setVisibility(View.VISIBLE);
        } else {
            viewDataBinding.recentRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes each request emission. A null emission starts a fresh request with the default
     * vicinity.
     */
    private void setSearchRequestAndSetupFragment(SearchRequest request) {
        if (request == null) {
            searchRequest = new SearchRequest(searchViewModel.getDefaultVicinity());
        } else {
            searchRequest = request;
        }
        // Only the first non-null request is copied, as the baseline for isSearchStarted.
        if (startSearchRequest == null && request != null) {
            startSearchRequest = new SearchRequest(request);
            Timber.d("StartSearchrequest changed");
        }
        checkNetworkState();
        setConfirmButtonState(isInFilterMode() ? filterBottomSheet.getConfirmButton() : viewDataBinding.searchButton);

        // One-time setup. Adapters exist before the observables that fill them and before the mode
        // switch that attaches them. The text watchers are registered before setupEditTexts, so
        // filling the fields runs the same handlers as typing.
        if (!isUiSetup) {
            setupTextFocusListener();

            setupAdapters();

            setupLocationSuggestionObservables();
            setupJobTitleSuggestionObservables();
            setupUiForCurrentDisplayMode();

            setupLocationSuggestionTextWatcher();
            setupJobTitleSuggestionTextWatcher();
            setupEditTexts();
            // In filter mode the bottom sheet supplies confirm and back, so this screen's own
            // buttons are not wired.
            if (navigationFrom != NAVIGATION_FROM_FILTER) {
                setupSearchButton();
                setupBackButton();
            }
            setUpClearButtons();
            setupVicinitySlider();
            addInputDescription(request.getSearchTerm(), request.getLocationTerm());
        }
    }

    private void setSuggestionRecyclerViewVisibility(int visibility) {
        viewDataBinding.suggestionRecyclerView.setVisibility(visibility);
    }

    /**
     * Each list tap reads its item by position from the adapter that was tapped, applies it and
     * refreshes the count.
     */
    private void setupAdapters() {
        recentLocationSuggestionsListAdapter = new LocationSuggestionAdapter(true, requireContext());
        recentLocationSuggestionsListAdapter.listener = (position) -> {
            LocationSuggestion item = recentLocationSuggestionsListAdapter.items.get(position);
            applyLocationSuggestionToRequest(item);
            hideKeyboard(); // hide location term keyboard
            updateResultAmount();
            // Stored last so the tapped entry is highlighted when the lists next refresh.
            selectedId = recentLocationSuggestionsListAdapter.items.get(position).getId();
        };
        locationSuggestionsListAdapter = new LocationSuggestionAdapter(false, requireContext());
        locationSuggestionsListAdapter.listener = (position) -> {
            LocationSuggestion item = locationSuggestionsListAdapter.items.get(position);
            applyLocationSuggestionToRequest(item);
            hideKeyboard(); // hide location term keyboard
            updateResultAmount();
            selectedId = locationSuggestionsListAdapter.items.get(position).getId();
        };
        recentJobSuggestionListAdapter = new StringSuggestionAdapter(true);
        recentJobSuggestionListAdapter.listener = (position) -> {
            String item = recentJobSuggestionListAdapter.items.get(position);
            viewDataBinding.jobTitleEditText.setText(item);
            viewDataBinding.jobTitleEditText.setSelection(viewDataBinding.jobTitleEditText.getText().length());
            // Picking a job title moves on to the location field.
            switchToLocationSearch(false);
            updateResultAmount();
            if (requireActivity() instanceof BaseFlavorActivity) {
                Tracker t = ((BaseFlavorActivity) requireActivity()).getTracker();
                if (searchViewModel.isAlarmSearchMode()) {
                    TrackHelper.EventBuilder event = TrackHelper.track().event("Suche", "Eingabeunterstützung bei Daltetra");
                    event.name("Suchbegriff");
                    event.with(t);
                } else {
                    TrackHelper.EventBuilder event = TrackHelper.track().event("Suche", "Eingabeunterstützung");
                    event.name("Suchbegriff");
                    event.with(t);
                }
            }

            // Must come after setText, because searchTextChanged clears selectedSearchTerm on
            // every text change and an earlier assignment would be lost.
            selectedSearchTerm = recentJobSuggestionListAdapter.items.get(position);
        };
        jobTitleSuggestionsListAdapter = new StringSuggestionAdapter(false);
        jobTitleSuggestionsListAdapter.listener = (position) -> {
            String item = jobTitleSuggestionsListAdapter.items.get(position);
            viewDataBinding.jobTitleEditText.setText(item);
            viewDataBinding.jobTitleEditText.setSelection(viewDataBinding.jobTitleEditText.getText().length());
            switchToLocationSearch(false);
            updateResultAmount();
            if (requireActivity() instanceof BaseFlavorActivity) {
                Tracker t = ((BaseFlavorActivity) requireActivity()).getTracker();
                if (searchViewModel.isAlarmSearchMode()) {
                    TrackHelper.EventBuilder event = TrackHelper.track().event("Suche", "Eingabeunterstützung bei Daltetra");
                    event.name("Suchbegriff");
                    event.with(t);
                } else {
                    TrackHelper.EventBuilder event = TrackHelper.track().event("Suche", "Eingabeunterstützung");
                    event.name("Suchbegriff");
                    event.with(t);
                }
            }

            selectedSearchTerm = jobTitleSuggestionsListAdapter.items.get(position);
        };
    }

    /**
     * Registered with the view lifecycle owner, so the callback goes away with the view. System
     * back and the back button both go to backNavigation.
     */
    private void setupBackButton() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) { // default to enabled
            @Override
            public void handleOnBackPressed() {
                backNavigation();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        viewDataBinding.backButton.setOnClickListener(view -> backNavigation());
    }

    private void setupEditTexts() {
        if (searchViewModel.searchTerm.getValue() != null) {
            // setText runs the job watcher, which writes the term into the view model and the
            // request again.
            viewDataBinding.jobTitleEditText.setText(searchRequest.getSearchTerm());
            viewDataBinding.jobTitleEditText.setSelection(viewDataBinding.jobTitleEditText.getText().length());
        }
        if (searchViewModel.locationTerm.getValue() != null) {
            // The location watcher clears coordinates and recomputes the vicinity, so these values
            // are saved before setText and restored after. Example: a request with coordinates,
            // vicinity 10 and no location id would otherwise come out with no coordinates and a
            // null vicinity.
            Integer vicinity = searchRequest.getVicinity();
            Double latitude = searchRequest.getLatitude();
            Double longitude = searchRequest.getLongitude();
            viewDataBinding.locationEditText.setText(searchRequest.getLocationTerm());
            viewDataBinding.locationEditText.setSelection(viewDataBinding.locationEditText.getText().length());
            searchRequest.setLatitude(latitude);
            searchRequest.setLongitude(longitude);
            searchRequest.setVicinity(vicinity);
            determineViewMode();
        }
        // An empty location term in the view model's request becomes null unless coordinates are
        // set.
        if (AppUtils.isNullOrEmptyString(searchViewModel.searchRequest.getValue().getLocationTerm()) && !isMyLocationSet()) {
            searchViewModel.searchRequest.getValue().setLocationTerm(null);
        }
    }

    private void setupFilterBottomSheet() {
        // The parent chain is this fragment, then a NavHostFragment, then the FilterBottomSheet.
        if (getParentFragment() != null) {
            NavHostFragment hostFragment = (NavHostFragment) getParentFragment();
            this.filterBottomSheet = (FilterBottomSheet) hostFragment.getParentFragment();
        }

        // Sets 10 dp of side and bottom padding. The job picker loses its margins, and the
        // location picker keeps only a top margin of the same 10 dp.
        int padding = DimensionUtils.dp(requireContext(), 10);
        viewDataBinding.contentContainer.setPadding(padding, 0, padding, padding);
        ConstraintLayout.LayoutParams jobPicker = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) viewDataBinding.jobTitlePicker.getLayoutParams());
        ConstraintLayout.LayoutParams locationPicker = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) viewDataBinding.locationPicker.getLayoutParams());
        jobPicker.setMargins(0, 0, 0, 0);
        locationPicker.setMargins(0, padding, 0, 0);
        viewDataBinding.jobTitlePicker.setLayoutParams(jobPicker);
        viewDataBinding.locationPicker.setLayoutParams(locationPicker);
        viewDataBinding.jobTitlePicker.invalidate();
        viewDataBinding.locationPicker.invalidate();

        if (filterBottomSheet != null) {
            filterBottomSheet.setConfirmButtonVisibility(View.VISIBLE);
            filterBottomSheet.setBackButtonVisibility(View.VISIBLE);
            filterBottomSheet.setCloseButtonVisibility(View.INVISIBLE);
            filterBottomSheet.setDialogTitle(getString(R.string.search_filter_edit_daltetra_title));

            // Confirm goes through applyDaltetra. The back lambda returns Unit because the bottom
            // sheet expects a Kotlin function.
            filterBottomSheet.setConfirmButtonClickListener(view -> applyDaltetra());
            filterBottomSheet.setOnBackPressed(() -> {
                backNavigation();
                return Unit.INSTANCE;
            });
        }

        // The bottom sheet's buttons replace this screen's back and search buttons.
        viewDataBinding.backButton.setVisibility(View.GONE);
        viewDataBinding.searchButton.setVisibility(View.INVISIBLE);
    }

    private void setupJobTitleSuggestionObservables() {
        // Loads recent job titles once per setup. A failure hides the recent list if the job field
        // is active.
        compositeDisposable.add(searchViewModel.getNetworkService().backendService.getRecentJobtitles(HelpConstants.RECENT_JOB_TITLES, SortCriteria.RECENTLY_USED_DESC)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> {
                    if (currentResultMode == RESULT_MODE_JOB_TITLES) {
                        setRecentVisibility(false);
                    }
                    Timber.e(t, "Couldn't load recent JobTitles");
                }).subscribe(
                        recentJobSuggestions -> {
                            recentJobSuggestionListAdapter.selectedId = selectedId;
                            recentJobSuggestionListAdapter.selectedText = selectedSearchTerm;
                            recentJobSuggestionListAdapter.items = recentJobSuggestions;
                            recentJobSuggestionListAdapter.notifyDataSetChanged();
                            determineRecentRecyclerViewVisibility();
                        },
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION
                ));
    }

    private void setupJobTitleSuggestionTextWatcher() {
        // Done on the keyboard moves on to the location field and refreshes the count.
        viewDataBinding.jobTitleEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                switchToLocationSearch(false);
                updateResultAmount();
                return true;
            } else {
                return false;
            }
        });
        viewDataBinding.jobTitleEditText.addTextChangedListener(new TextWatcher() {
            // One handler per watcher, bound to the thread that builds it, so removeCallbacks
            // targets only this field's pending hide.
            private final Handler handler = new Handler();
            private final Runnable inputFinishedInactivity = () -> hideKeyboard();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //handler for user inactivity => close keyboard.
                // Only the last keystroke's hide stays pending, so the keyboard hides 500 ms
                // after typing stops.
                handler.removeCallbacks(inputFinishedInactivity);
                handler.postDelayed(inputFinishedInactivity, 500);
            }
        });
    }

    private void setupLocationSuggestionObservables() {
        // Loads recent locations once per setup; addPlaceholders runs after the items are set.
        compositeDisposable.add(searchViewModel.getNetworkService().backendService.getRecentLocations(HelpConstants.RECENT_LOCATIONS, SortCriteria.RECENTLY_USED_DESC)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> {
                            if (currentResultMode == RESULT_MODE_LOCATION) {
                                setRecentVisibility(false);
                            }
                            Timber.e(t, "Couldn't load recent Locations");
                        }).subscribe(
                        locations -> {
                            recentLocationSuggestionsListAdapter.selectedId = selectedId;
                            recentLocationSuggestionsListAdapter.selectedText = selectedSearchTerm;
                            recentLocationSuggestionsListAdapter.items = locations;
                            recentLocationSuggestionsListAdapter.notifyDataSetChanged();
                            recentLocationSuggestionsListAdapter.addPlaceholders();
                            determineRecentRecyclerViewVisibility();
                        },
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION
                ));
    }

    private void setupLocationSuggestionTextWatcher() {
        // Done on the keyboard hides the keyboard and refreshes the count, staying in the location
        // field.
        viewDataBinding.locationEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    updateResultAmount();
                    return true;
                } else {
                    return false;
                }
            }
        });
        locationSuggestionTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                locationTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //handler for user inactivity => close keyboard.
                if (locationTextHandler != null) {
                    // The old hide is cancelled and a new handler posts one 500 ms ahead, so only
                    // the last keystroke's hide runs.
                    locationTextHandler.removeCallbacks(locationTextRunnable);
                }
                locationTextRunnable = () -> {
                    hideKeyboard();
                };
                locationTextHandler = new Handler();
                locationTextHandler.postDelayed(locationTextRunnable, 500);
            }
        };
        viewDataBinding.locationEditText.addTextChangedListener(locationSuggestionTextWatcher);
    }

    private void setupNavigationFrom() {
        if (navigationFrom == NAVIGATION_FROM_FILTER) {
            setupFilterBottomSheet();
        } else {
            if (navigationFrom == NAVIGATION_FROM_START) {
                setupNavigationFromStart();
            }
            if (requireActivity() instanceof BaseFlavorActivity) {
                ((BaseFlavorActivity) requireActivity()).resetToolbar();
            }
        }
    }

    private void setupNavigationFromStart() {
        Context context = requireContext();
        TransitionInflater inflater = TransitionInflater.from(context);

        Transition transition = inflater.inflateTransition(R.transition.searchbar_transition);
        // Shared-element enter transition for the search bar, which navigateToSearchStart tags
        // with the name "search_bar_transition", plus a 50 ms fade-through when leaving.
        setSharedElementEnterTransition(transition);

        Transition fade = new MaterialFadeThrough();
        fade.setDuration(50L);
        setExitTransition(fade);
    }

    private void setupSearchButton() {
        // Hidden in alarm search mode, where the bottom sheet's confirm applies. The click
        // listener is set either way.
        if (!searchViewModel.isAlarmSearchMode()) {
            viewDataBinding.searchButton.setVisibility(View.VISIBLE);
        } else {
            viewDataBinding.searchButton.setVisibility(View.INVISIBLE);
        }
        viewDataBinding.searchButton.setOnClickListener(this::onSearchButtonClick);
    }

    private void setupTextFocusListener() {
        // Gaining focus switches the result mode with changeFromTouch true, so the keyboard is not
        // forced up, and truncates the other field.
        viewDataBinding.jobTitleEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                switchToJobSearch(true);
                setEllipsizeLocation();
            }
        });

        viewDataBinding.locationEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                switchToLocationSearch(true);
                viewDataBinding.locationEditText.setFocusable(true);
                viewDataBinding.locationEditText.setFocusableInTouchMode(true);
                viewDataBinding.locationEditText.setActivated(true);
                viewDataBinding.locationEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                viewDataBinding.locationEditText.setSingleLine(true);
                viewDataBinding.locationEditText.setEllipsize(null);
                viewDataBinding.locationEditText.setSelection(viewDataBinding.locationEditText.length());
                viewDataBinding.locationEditText.requestFocus();
                setEllipsizeJob();
            }
        });
    }

    private void setupUiForCurrentDisplayMode() {
        // Applies the display mode from the arguments; an unknown value only logs.
        switch (currentResultMode) {
            case RESULT_MODE_JOB_TITLES:
                switchToJobSearch(false);
                break;
            case RESULT_MODE_LOCATION:
                switchToLocationSearch(false);
                break;
            default:
                Timber.d("No Display mode send!");
        }
    }

    private void setupVicinitySlider() {
        // Binds the slider to the request's vicinity within the view model's range. Runs during
        // setup and on every switch to vicinity view.
        VicinitySeekBarHelper.bindVicinitySeekBar(requireContext(),
                viewDataBinding.vicinitySlider,
                searchViewModel.getDefaultVicinity(),
                searchRequest.getVicinity(),
                viewDataBinding.vicinityText,
                searchViewModel.getVicinityMin(),
                searchViewModel.getVicinityMax(),
                options -> {
                    // The slider position indexes the vicinity option list built from the smallest
                    // and largest vicinity.
                    searchRequest.setVicinity(VicinitySeekBarHelper.getVicinityOptions(searchViewModel.getVicinityMin(), searchViewModel.getVicinityMax()).get(options));
                    updateResultAmount();
                }
        );

        // Marks setup done. It is also reached from switchToVicinityViewMode, which can run during
        // setup itself.
        isUiSetup = true;
    }

    private void showConnectivityError() {
        // The retry refetches for the active field, provided its term has three or more
        // characters.
        viewDataBinding.noRecentHint.setVisibility(View.GONE);
        viewDataBinding.resultErrorView.showConnectivityError(view -> {
            if (currentResultMode == RESULT_MODE_JOB_TITLES) {
                if (searchViewModel.searchTerm.getValue() != null && searchViewModel.searchTerm.getValue().length() >= 3) {
                    getJobTitleSuggestions(searchViewModel.searchTerm.getValue());
                }
            } else {
                if (searchViewModel.locationTerm.getValue() != null && searchViewModel.locationTerm.getValue().length() >= 3) {
                    getLocationSuggestions(searchViewModel.locationTerm.getValue());
                }
            }
        }, getString(R.string.search_connectivity_error));
    }

    private void showRecentNoResult() {
        viewDataBinding.noRecentHint.setVisibility(View.VISIBLE);
    }

    /**
     * changeFromTouch is true when focus came from a tap; then the keyboard is left to the system.
     */
    private void switchToJobSearch(boolean changeFromTouch) {
        setGermanyHintVisibility(View.GONE);
        viewDataBinding.jobTitleEditText.requestFocus();
        currentResultMode = RESULT_MODE_JOB_TITLES;

        // A remembered fetch error is shown again. With no term yet, the lists are judged as for
        // length 0.
        if (jobConnectivityError) {
            showConnectivityError();
        } else if (searchRequest.getSearchTerm() == null) {
            hideResultError();
            determineSuggestionRecyclerViewVisibility(0);
        } else {
            determineSuggestionRecyclerViewVisibility(searchRequest.getSearchTerm().length());
        }

        if (!changeFromTouch) {
            focusEditTextAndShowKeyboard(viewDataBinding.jobTitleEditText);
        }
        viewDataBinding.recentRecyclerView.setAdapter(recentJobSuggestionListAdapter);
        viewDataBinding.suggestionRecyclerView.setAdapter(jobTitleSuggestionsListAdapter);
        viewDataBinding.locationEditText.setEnabled(true);
        // Leaving the location field with a pending match writes that match into the location
        // field.
        if (isLocationMatchingActivated) {
            applyMatchingToLocationTerm();
        }
        determineViewMode();
        determineRecentRecyclerViewVisibility();
        determineResultInfoText();
        AccessibilityUtils.announceResource(requireContext(), R.string.switch_to_job_suggestions);
    }

    private void switchToListMode() {
        // Guarded so that repeated calls do not toggle the containers again.
        if (currentViewMode != VIEW_MODE_LIST) {
            Timber.d("Switch to List Mode");
            currentViewMode = VIEW_MODE_LIST;
            viewDataBinding.listContainer.setVisibility(View.VISIBLE);
            viewDataBinding.vicinityContainer.setVisibility(View.GONE);
        }
    }

    private void switchToLocationSearch(boolean changeFromTouch) {
        viewDataBinding.locationEditText.requestFocus();
        currentResultMode = RESULT_MODE_LOCATION;

        if (locationConnectivityError) {
            showConnectivityError();
        } else if (searchRequest.getLocationTerm() == null) {
            hideResultError();
            determineSuggestionRecyclerViewVisibility(0);
        } else {
            // With a term present, visibility is computed on the next layout pass. The listener
            // detaches itself, and isAdded keeps it from touching a fragment that was removed.
            viewDataBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    locationLayoutListener = this;
                    if (isAdded()) {
                        if (searchRequest.getLocationTerm() != null) {
                            determineSuggestionRecyclerViewVisibility(searchRequest.getLocationTerm().length());
                        } else {
                            determineSuggestionRecyclerViewVisibility(0);
                        }
                        removeLocationLayoutListener();
                    }
                }
            });
        }
        if (!changeFromTouch) {
            focusEditTextAndShowKeyboard(viewDataBinding.locationEditText);
        }
        viewDataBinding.recentRecyclerView.setAdapter(recentLocationSuggestionsListAdapter);
        viewDataBinding.suggestionRecyclerView.setAdapter(locationSuggestionsListAdapter);
        // Re-applies the stored country: DE puts back its fixed text, and AT re-enables the field.
        if (searchRequest.getCountry() == CountryFilter.AT) {
            enableCountryAT();
        } else if (searchRequest.getCountry() == CountryFilter.DE) {
            enableCountryDE();
        }
        determineRecentRecyclerViewVisibility();
        if (isLocationMatchingActivated) {
            applyMatchingToLocationTerm();
        }
        determineViewMode();
        determineResultInfoText();
        AccessibilityUtils.announceResource(requireContext(), R.string.switch_to_location_suggestions);
    }

    private void switchToVicinityViewMode() {
        // Both fields become read-only lines, and the slider is re-bound to the request's
        // vicinity.
        if (currentViewMode != VIEW_MODE_VICINITY) {
            Timber.d("Switch to Vicinity Mode");
            currentViewMode = VIEW_MODE_VICINITY;
            viewDataBinding.listContainer.setVisibility(View.GONE);
            viewDataBinding.vicinityContainer.setVisibility(View.VISIBLE);
            setEllipsizeJob();
            setEllipsizeLocation();
            setupVicinitySlider();
        }
    }

    private void updateResultAmount() {
        // The request is pushed first so that the preview amount below belongs to it.
        if (searchRequest != null) {
            searchViewModel.searchRequest.onNext(searchRequest);
        }
        // Only the newest amount subscription stays live.
        if (jobOfferPreviewDisposable != null && !jobOfferPreviewDisposable.isDisposed()) {
            jobOfferPreviewDisposable.dispose();
        }
        jobOfferPreviewDisposable = searchViewModel.jobOfferPreviews
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    Timber.e(e, "Couldn't load preview amount");
                })
                .subscribe(jobOfferPreviews -> {
                    if (jobOfferPreviews != null && jobOfferPreviews.getExpectedAmount() != null) {
                        int amount = jobOfferPreviews.getExpectedAmount();
                        // Up to 100 the exact amount is shown, so 87 gives "87". Above that,
                        // NumberUtils.roundDownToHundred is applied and a "+" appended, and the
                        // announcement uses the same value.
                        if (amount <= 100) {
                            viewDataBinding.searchButton.setText(requireContext().getResources().getString(R.string.search_start_search_button, String.valueOf(amount)));
                            resultAmountForTracker = amount;
                            AccessibilityUtils.announceText(requireContext(), getResources().getQuantityString(R.plurals.search_result_amount, amount, FormattingKt.formatNumber(amount)));
                        } else {
                            int roundedAmount = NumberUtils.roundDownToHundred(amount);
                            viewDataBinding.searchButton.setText(requireContext().getResources().getString(R.string.search_start_search_button, FormattingKt.formatNumber(roundedAmount) + "+"));
                            AccessibilityUtils.announceText(requireContext(), getResources().getQuantityString(R.plurals.search_result_amount, roundedAmount, FormattingKt.formatNumber(roundedAmount) + "+"));
                            resultAmountForTracker = roundedAmount;
                        }
                        Timber.d("FTW: " + amount);
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        compositeDisposable.add(jobOfferPreviewDisposable);
        // Alarm search mode also writes a filtered amount into the bottom sheet's confirm button,
        // with the same 100 limit.
        if (searchViewModel.isAlarmSearchMode()) {
            jobOfferPreviewDisposable = searchViewModel.getFilteredPreviews()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(e -> {
                        Timber.e(e, "Couldn't load preview amount");
                    })
                    .subscribe(jobOfferPreviews -> {
                        if (jobOfferPreviews != null && jobOfferPreviews.getExpectedAmount() != null) {
                            int amount = jobOfferPreviews.getExpectedAmount();
                            if (amount <= 100) {
                                filterBottomSheet.getConfirmButton().setText(requireContext().getResources().getString(R.string.daltetra_apply_button, String.valueOf(amount)));
                                resultAmountForTracker = amount;
                                AccessibilityUtils.announceText(requireContext(), getResources().getQuantityString(R.plurals.search_result_amount, amount, FormattingKt.formatNumber(amount)));
                            } else {
                                int roundedAmount = NumberUtils.roundDownToHundred(amount);
                                filterBottomSheet.getConfirmButton().setText(requireContext().getResources().getString(R.string.daltetra_apply_button, FormattingKt.formatNumber(roundedAmount) + "+"));
                                AccessibilityUtils.announceText(requireContext(), getResources().getQuantityString(R.plurals.search_result_amount, roundedAmount, FormattingKt.formatNumber(roundedAmount) + "+"));
                                resultAmountForTracker = roundedAmount;
                            }
                        }
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
            compositeDisposable.add(jobOfferPreviewDisposable);
        }
    }

    private void myLocationClick() {
        // With permission already granted, the location is fetched right away. Otherwise an
        // explanation dialog comes first, and its accept button leads to handleLocationPermission.
        int hasPermissionResult = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermissionResult == PackageManager.PERMISSION_GRANTED) {
            refreshLocation();
        } else {
            DialogUtils.showAlertDialog(requireContext(),
                    R.string.dialog_location_information_title,
                    R.string.dialog_location_information_text,
                    R.string.dialog_accept,
                    (dialog, which) -> onLocationInfoAccept(this, dialog, which),
                    getString(R.string.dialog_cancel),
                    (dialog, which) -> dialog.dismiss()
            );
        }
    }

    private void navigateToSearchResultFragment() {
        ActionToSearchResult toSearchResult = new ActionToSearchResult();
        toSearchResult.values.put("navigationGraph", navigationGraph);
        // Navigates only while this fragment is the current destination, so a second tap after
        // navigation has begun is ignored.
        if (NavHostFragment.findNavController(this).getCurrentDestination() != null) {
            if (NavHostFragment.findNavController(this).getCurrentDestination().getId() == R.id.fragmentSearchSuggestion) {
                NavHostFragment.findNavController(this).navigate(toSearchResult);
            }
        }
    }

    private void navigateToSearchStart() {
        // The search bar is the shared element, under the transition name "search_bar_transition".
        Map<View, String> map = new LinkedHashMap<>();
        ConstraintLayout searchBar = viewDataBinding.searchBar;
        map.put(searchBar, "search_bar_transition");
        FragmentNavigator.Extras navigatorExtras = new FragmentNavigator.Extras.Builder().addSharedElements(map).build();
        if (NavHostFragment.findNavController(this).getCurrentDestination() != null) {
            if (NavHostFragment.findNavController(this).getCurrentDestination().getId() == R.id.fragmentSearchSuggestion) {
                NavHostFragment.findNavController(this).navigate(new ActionOnlyNavDirections(R.id.action_fragmentSearchSuggestion_to_fragmentSearchStart), navigatorExtras);
            }
        }
    }

    private void refreshLocation() {
        // With GPS or network location enabled, a one-shot listener is registered. Otherwise the
        // system settings check runs, and the activity's refreshTrigger retries once when it
        // emits true.
        if (locationUtil.isGpsEnabled() || locationUtil.isNetworkEnabled()) {
            // Cancelling the progress dialog stops the pending location updates.
            Dialog progressDialog = DialogUtils.createProgressDialog(requireContext(),
                    R.string.dialog_location_progress_text,
                    dialog -> {
                        if (locationListener != null) {
                            locationUtil.locationManager.removeUpdates(locationListener);
                        }
                    }
            );
            //Create a new listener everytime refresh is needed
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The coordinates go into the request at once and are pushed to the view
                    // model. The nearest-location lookup sets them again when it answers.
                    if (location != null) {
                        Double latitude = location.getLatitude();
                        Double longitude = location.getLongitude();
                        Observable<String> address;
                        if (latitude != null && longitude != null) {
                            address = searchViewModel.getNetworkService().backendService.getNearestLocations(latitude, longitude);
                        } else {
                            address = Observable.error(new Throwable("Invalid Coordinates"));
                        }
                        compositeDisposable.add(address
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(e -> Timber.d("error getting location")).subscribe(
                                        addressText -> {
                                            searchRequest.setLatitude(location.getLatitude());
                                            searchRequest.setLongitude(location.getLongitude());
                                        },
                                        Functions.ON_ERROR_MISSING,
                                        Functions.EMPTY_ACTION));
                        searchRequest.setLatitude(location.getLatitude());
                        searchRequest.setLongitude(location.getLongitude());
                        searchViewModel.searchRequest.onNext(searchRequest);
                        if (requireActivity() instanceof BaseFlavorActivity) {
                            Tracker t = ((BaseFlavorActivity) requireActivity()).getTracker();
                            if (searchViewModel.isAlarmSearchMode()) {
                                TrackHelper.EventBuilder event = TrackHelper.track().event("Suche", "Ortssuche bei Daltetra");
                                event.name("Mein Standort");
                                event.with(t);
                            } else {
                                TrackHelper.EventBuilder event = TrackHelper.track().event("Suche", "Ortssuche");
                                event.name("Mein Standort");
                                event.with(t);
                            }
                        }

                        // Focus returns to the location field after 100 ms, and the view mode
                        // switches to the slider because coordinates are now set.
                        AccessibilityUtils.requestFocusDelayed(viewDataBinding.locationEditText, 100);
                        Timber.d("Got location : lat " + location.getLatitude() + " long : " + location.getLongitude());
                        determineViewMode();
                    }

                    // Also runs for a null location: the dialog closes and the listener
                    // unregisters, so each refresh gets at most one callback.
                    progressDialog.dismiss();
                    locationUtil.locationManager.removeUpdates(this);
                    locationListener = null;
                }
            };
            cancellationSignal = new CancellationSignal();
            locationUtil.requestLocation(requireContext(), locationListener, cancellationSignal);
        } else {
            // One retry: take(1) passes only the next refreshTrigger value to
            // refreshLocationAfterPermission.
            compositeDisposable.add(((BaseFlavorActivity) requireActivity()).settingsViewModel.refreshTrigger
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1L)
                    .subscribe(
                            this::refreshLocationAfterPermission,
                            e -> Timber.d("error getting location"),
                            Functions.EMPTY_ACTION
                    ));
            LocationSettingsChecker.checkLocationSettings(requireActivity());
        }
    }

    private void removeLocationLayoutListener() {
        // Does nothing when no listener is stored. The field is reset, so a second call finds
        // none.
        if (locationLayoutListener != null) {
            viewDataBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(locationLayoutListener);
            locationLayoutListener = null;
        }
    }

    private void onSearchButtonClick(View v) {
        // A pending single location match makes the first tap apply it; the search starts on the
        // next tap.
        if (isLocationMatchingActivated) {
            applyMatchingToLocationTerm();
            determineViewMode();
        } else {
            Tracker t = ((BaseFlavorActivity) requireActivity()).getTracker();
            if (searchRequest.getLatitude() != null && searchRequest.getLongitude() != null) {
                TrackingKt.trackSearch(searchRequest.getSearchTerm(), searchRequest.getLocationTerm(), t, resultAmountForTracker);
            } else {
                TrackingKt.trackSearch(searchRequest.getSearchTerm(), searchRequest.getLocationTerm(), t, resultAmountForTracker);
            }
            String vicinity = viewDataBinding.vicinityText.getText().toString();
            TrackingKt.trackRadius(vicinity, t, searchViewModel.isAlarmSearchMode(), searchRequest);

            // isSearchStarted is true only when the request differs from the first one received,
            // as judged by SearchRequest.equals.
            if (!Objects.equals(startSearchRequest, searchRequest)) {
                searchViewModel.isSearchStarted.onNext(Boolean.TRUE);
            } else {
                searchViewModel.isSearchStarted.onNext(Boolean.FALSE);
            }
            // The page reset and push happen before findNewOffers, so it works on the final
            // request.
            searchRequest.setPage(0);
            searchViewModel.searchRequest.onNext(searchRequest);
            searchViewModel.findNewOffers();
            hideKeyboard();
            navigateToSearchResultFragment();
        }
    }

    @Override
    public String getMatomoTrackingId() {
        return "Vorschlagsseite";
    }

    /**
     * Static logging callbacks for suggestion, history, recent-entry and location errors.
     */
    public static void onSuggestionsError(Throwable e) {
        Timber.e(e, "Couldn't load suggestions");
    }

    public static void onClearHistoryError(Throwable e) {
        Timber.e(e, "Couldn't clear the recent entries");
    }

    public static void onRecentSearchesError(Throwable e) {
        Timber.e(e, "Couldn't load recent entries");
    }

    public static void onLocationError(Throwable e) {
        Timber.d("error getting location");
    }

    /**
     * The user accepted the explanation of the location use: the permission is asked for next.
     */
    public static void onLocationInfoAccept(FragmentSearchSuggestion fragment, DialogInterface dialog, int which) {
        fragment.handleLocationPermission();
    }
}
