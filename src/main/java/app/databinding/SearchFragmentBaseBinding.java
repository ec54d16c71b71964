/*
 * Base for the search start screen's binding. It receives thirty-one views from a subclass and
 * keeps eighteen of them as public fields, several under names that differ from their parameters.
 * Through these fields, callers reach the search inputs, status info, last search area, new job
 * area and error view directly. inflate turns the search start layout resource into a binding
 * through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;
import com.telbevex.ui.search.result.view.SearchResultErrorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class SearchFragmentBaseBinding extends ViewDataBinding {
    /**
     * Zero matches the 0 that the concrete subclass passes as _localFieldCount: no observable
     * fields are watched.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    public final RelativeLayout alarmContainer;
    public final ConstraintLayout allNewJobsContainer;
    public final ConstraintLayout dalteTraContainer;
    public final TextView dalteTraTitle;
    public final ConstraintLayout lastSearchContainer;
    public final ConstraintLayout lastSearchEmptyContainer;
    public final RelativeLayout lastSearchInnerContainer;
    public final RecyclerView lastSearchRecyclerView;
    public final TextView lastSearchTitle;
    public final ConstraintLayout noNewJobContainer;
    public final RecyclerView recyclerView;
    public final SearchResultErrorView searchError;
    public final ConstraintLayout searchLayout;
    public final TextView searchLocationInput;
    public final TextView searchTermInput;
    public final ConstraintLayout statusInfoContainer;
    public final ImageView statusInfoIcon;
    public final TextView statusInfoText;

    /**
     * Parameter order is fixed and must match the subclass's casts. For example, dalteTraTitle is
     * the fifth argument and is taken from slot 23.
     */
    public SearchFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , CollapsingToolbarLayout collapsingToolbarLayout
        , ImageView expandedImage
        , ImageView dalteTraIcon
        , TextView dalteTraTitle
        , ConstraintLayout jobSuggestionSearchFrameLayout
        , RelativeLayout daltetraAlarmContainer
        , TextView daltetraAllNewJobText
        , ImageView daltetraAllNewJobsArrow
        , ConstraintLayout daltetraAllNewJobsContainer
        , ConstraintLayout daltetraContainer
        , ConstraintLayout daltetraNoNewJobContainer
        , ConstraintLayout lastSearchContainer
        , ImageView lastSearchIcon
        , RelativeLayout lastSearchInnerContainer
        , ConstraintLayout lastSearchNoLastSearch
        , RecyclerView lastSearchRecyclerView
        , NestedScrollView lastSearchScrollView
        , TextView lastSearchTitle
        , ConstraintLayout locationSuggestionSearchFrameLayout
        , TextView noJobText
        , TextView noLastSearchText
        , RecyclerView recyclerView
        , SearchResultErrorView searchError
        , ConstraintLayout searchInnerLayout
        , ConstraintLayout searchLayout
        , TextView searchLocationInput
        , TextView searchTermInput
        , ConstraintLayout statusInfoContainer
        , ImageView statusInfoIcon
        , TextView statusInfoText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Several fields are renamed from their parameters: daltetraAlarmContainer becomes
        // alarmContainer, and daltetraAllNewJobsContainer becomes allNewJobsContainer.
        this.alarmContainer = daltetraAlarmContainer;
        this.allNewJobsContainer = daltetraAllNewJobsContainer;
        this.dalteTraContainer = daltetraContainer;
        this.dalteTraTitle = dalteTraTitle;
        this.lastSearchContainer = lastSearchContainer;
        // The empty-state container is stored as lastSearchEmptyContainer, taken from the
        // lastSearchNoLastSearch parameter.
        this.lastSearchEmptyContainer = lastSearchNoLastSearch;
        this.lastSearchInnerContainer = lastSearchInnerContainer;
        this.lastSearchRecyclerView = lastSearchRecyclerView;
        this.lastSearchTitle = lastSearchTitle;
        // noNewJobContainer comes from daltetraNoNewJobContainer, just as dalteTraContainer above
        // comes from daltetraContainer.
        this.noNewJobContainer = daltetraNoNewJobContainer;
        // Two lists are kept, recyclerView and lastSearchRecyclerView, each from its own slot in
        // the subclass.
        this.recyclerView = recyclerView;
        this.searchError = searchError;
        this.searchLayout = searchLayout;
        this.searchLocationInput = searchLocationInput;
        this.searchTermInput = searchTermInput;
        this.statusInfoContainer = statusInfoContainer;
        this.statusInfoIcon = statusInfoIcon;
        this.statusInfoText = statusInfoText;
    }

    /**
     * The library picks the binding class registered for this layout. The result must be a
     * SearchFragmentBaseBinding, or the implicit cast throws ClassCastException.
     */
    public static SearchFragmentBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_search_start, root, attachToRoot);
    }
}
