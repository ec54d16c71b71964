/*
 * Base for the suggestion search screen's binding. It takes twenty-five views from a subclass in a
 * fixed order and stores twenty-one of them as public final fields. Many field names differ from
 * their parameters; for example, jobSuggestionEditText becomes jobTitleEditText. Through these
 * fields, callers reach both text inputs and their clear buttons, the suggestion and recent lists,
 * the vicinity slider and text, the error view and the search button.
 */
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
 * Holds the suggestion search views callers use. The scroll view, title, and the
 * no-recent icon and title are taken but not kept.
 */
public abstract class SuggestionSearchBaseBinding extends ViewDataBinding {
    /**
     * Zero local fields: nothing observable is watched, matching the 0 the subclass passes.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    public final LinearLayout germanyHint;
    public final LinearLayout noRecentHint;
    public final ImageView jobTitleClearButton;
    public final EditText jobTitleEditText;
    public final ConstraintLayout jobTitlePicker;
    public final RecyclerView recentRecyclerView;
    public final ImageView locationClearButton;
    public final EditText locationEditText;
    public final ConstraintLayout locationPicker;
    public final TextView vicinityText;
    public final TextView resultInfoText;
    public final ConstraintLayout listContainer;
    public final ConstraintLayout vicinityContainer;
    public final MaterialButton searchButton;
    public final SearchResultErrorView resultErrorView;
    public final ConstraintLayout contentContainer;
    public final ConstraintLayout searchFields;
    public final ConstraintLayout searchBar;
    public final ImageView backButton;
    public final RecyclerView suggestionRecyclerView;
    public final AppCompatSeekBar vicinitySlider;

    /**
     * Argument order must match the subclass casts exactly. Swapping two views of the same type,
     * such as the job and location edit texts, still compiles but wires each field to the wrong
     * view.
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
        this.germanyHint = hintGermany;
        this.noRecentHint = hintNoRecent;
        this.jobTitleClearButton = jobSuggestionClearButton;
        this.jobTitleEditText = jobSuggestionEditText;
        // The job input's frame is exposed as jobTitlePicker, and the location frame below as
        // locationPicker.
        this.jobTitlePicker = jobSuggestionFrame;
        // The recent list is stored as recentRecyclerView, from the latestRecyclerView parameter;
        // suggestionRecyclerView keeps its own name.
        this.recentRecyclerView = latestRecyclerView;
        this.locationClearButton = locationClearButton;
        this.locationEditText = locationEditText;
        this.locationPicker = locationFrame;
        // The vicinity label becomes vicinityText and its container vicinityContainer; the slider
        // keeps its name.
        this.vicinityText = locationVicinityText;
        this.resultInfoText = resultInfo;
        this.listContainer = resultListContainer;
        this.vicinityContainer = resultVicinityContainer;
        this.searchButton = searchButton;
        // The error view is stored as resultErrorView, from the searchError parameter.
        this.resultErrorView = searchError;
        // Layout levels are renamed: searchInnerLayout becomes contentContainer and searchLayout
        // becomes searchBar, while searchFields keeps its name.
        this.contentContainer = searchInnerLayout;
        this.searchFields = searchFields;
        this.searchBar = searchLayout;
        // The back arrow is exposed as backButton.
        this.backButton = suggestionBackArrowJob;
        this.suggestionRecyclerView = suggestionRecyclerView;
        this.vicinitySlider = vicinitySlider;
    }
}
