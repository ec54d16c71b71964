package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.ui.search.result.view.SearchResultErrorView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the suggestion search views callers use. The scroll view, inner layout, title, and
 * no-recent icon and title are taken but not kept.
 */
public abstract class SuggestionSearchBaseBinding extends ViewDataBinding {
    /**
     * No observable fields are tracked. Subclasses pass 0 as _localFieldCount to match.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    public final LinearLayout hintGermany;
    public final LinearLayout hintNoRecent;
    public final ImageView jobSuggestionClearButton;
    public final EditText jobSuggestionEditText;
    public final ConstraintLayout jobSuggestionFrame;
    public final RecyclerView latestRecyclerView;
    public final ImageView locationClearButton;
    public final EditText locationEditText;
    public final ConstraintLayout locationFrame;
    public final TextView locationVicinityText;
    public final TextView resultInfo;
    public final ConstraintLayout resultListContainer;
    public final ConstraintLayout resultVicinityContainer;
    public final MaterialButton searchButton;
    public final SearchResultErrorView searchError;
    public final ConstraintLayout searchFields;
    public final ConstraintLayout searchLayout;
    public final ImageView suggestionBackArrow;
    public final RecyclerView suggestionRecyclerView;
    public final AppCompatSeekBar vicinitySlider;

    /**
     * Subclasses fill these parameters in a fixed order from their bindings array. Many neighbours
     * share a type (ConstraintLayout, ImageView, RecyclerView), so a swap compiles yet binds the
     * wrong view.
     */
    public SuggestionSearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout hintGermany
        , LinearLayout hintNoRecent
        , ImageView jobSuggestionClearButton
        , EditText jobSuggestionEditText
        , ConstraintLayout jobSuggestionFrame
        , RecyclerView latestRecyclerView
        , ImageView locationClearButton
        , EditText locationEditText
        , ConstraintLayout locationFrame
        , TextView locationVicinityText
        , ImageView noRecentIcon
        , TextView noRecentTitle
        , TextView resultInfo
        , ConstraintLayout resultListContainer
        , ConstraintLayout resultVicinityContainer
        , NestedScrollView scrollViewSuggestion
        , MaterialButton searchButton
        , SearchResultErrorView searchError
        , ConstraintLayout searchFields
        , ConstraintLayout searchInnerLayout
        , ConstraintLayout searchLayout
        , ImageView suggestionBackArrowJob
        , RecyclerView suggestionRecyclerView
        , TextView title
        , AppCompatSeekBar vicinitySlider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintGermany = hintGermany;
        this.hintNoRecent = hintNoRecent;
        this.jobSuggestionClearButton = jobSuggestionClearButton;
        this.jobSuggestionEditText = jobSuggestionEditText;
        this.jobSuggestionFrame = jobSuggestionFrame;
        // latestRecyclerView and suggestionRecyclerView are both RecyclerViews. Each must stay
        // paired with its own parameter.
        this.latestRecyclerView = latestRecyclerView;
        this.locationClearButton = locationClearButton;
        this.locationEditText = locationEditText;
        this.locationFrame = locationFrame;
        this.locationVicinityText = locationVicinityText;
        this.resultInfo = resultInfo;
        this.resultListContainer = resultListContainer;
        this.resultVicinityContainer = resultVicinityContainer;
        this.searchButton = searchButton;
        this.searchError = searchError;
        this.searchFields = searchFields;
        this.searchLayout = searchLayout;
        // This field drops the Job suffix of its parameter name.
        this.suggestionBackArrow = suggestionBackArrowJob;
        this.suggestionRecyclerView = suggestionRecyclerView;
        this.vicinitySlider = vicinitySlider;
    }
}
