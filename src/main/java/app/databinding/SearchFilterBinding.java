/*
 * Gives typed access to the search filter form. inflate hands R.layout.fragment_search_filter to
 * DataBindingUtil. SearchFilterBindingImpl, the subclass, looks up the form's views by id and
 * passes all 49 of them to the constructor below in one fixed order. The constructor keeps 27 of
 * them in final fields and drops the other 22, so callers can reach only the rows, inputs, checks
 * and slider listed here. Nothing here reacts to data, and no field changes after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import com.telbevex.ui.views.NotifyIconView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the search form views as public final fields, each assigned once in the constructor. No
 * observable fields are declared.
 */
public abstract class SearchFilterBinding extends ViewDataBinding {
	/**
	 * Set in the static block below to 0, the number of observable local fields.
	 */
	public static final int LOCAL_FIELD_COUNT;
	/**
	 * The subclass maps the id disableContainer to slot 30 and passes that view in here as a
	 * ConstraintLayout.
	 */
	@NonNull
	public final ConstraintLayout disableContainer;
	@NonNull
	public final View dividerSearchBar;
	/**
	 * Each of the four picker rows (education, search period, working relation, working time)
	 * keeps three views: its ConstraintLayout row, a NotifyIconView icon and the TextView for the
	 * current selection. The row's label and arrow are passed in but dropped.
	 */
	@NonNull
	public final ConstraintLayout educationContainer;
	@NonNull
	public final NotifyIconView educationIcon;
	@NonNull
	public final TextView educationSelection;
	/**
	 * The two job-type options each keep a CheckBox and its ConstraintLayout row. jobsInternCheck
	 * comes from slot 20 and jobsInternetCheck from slot 17, so the similar names must not be
	 * mixed up when the casts are edited.
	 */
	@NonNull
	public final CheckBox jobsInternCheck;
	@NonNull
	public final ConstraintLayout jobsInternContainer;
	@NonNull
	public final CheckBox jobsInternetCheck;
	@NonNull
	public final ConstraintLayout jobsInternetContainer;
	@NonNull
	public final ConstraintLayout layoutInputs;
	/**
	 * These are the location and vicinity texts, plus the icon and text for the disabled vicinity
	 * case. This class sets no visibility on any of them.
	 */
	@NonNull
	public final TextView locationText;
	@NonNull
	public final ImageView locationVicinityDisabledIcon;
	@NonNull
	public final TextView locationVicinityDisabledText;
	@NonNull
	public final TextView locationVicinityText;
	/**
	 * The two free-text inputs are kept as plain TextView fields, from slots 7 and 4. Their
	 * MaterialTextView labels and wrapping layouts are not kept.
	 */
	@NonNull
	public final TextView searchLocationInput;
	@NonNull
	public final ConstraintLayout searchPeriodContainer;
	@NonNull
	public final NotifyIconView searchPeriodIcon;
	@NonNull
	public final TextView searchPeriodSelection;
	@NonNull
	public final TextView searchTermInput;
	@NonNull
	public final TextView vicinityLabel;
	/**
	 * The AppCompatSeekBar comes from slot 10. This class sets no range or progress on it.
	 */
	@NonNull
	public final AppCompatSeekBar vicinitySlider;
	@NonNull
	public final ConstraintLayout workingRelationContainer;
	@NonNull
	public final NotifyIconView workingRelationIcon;
	@NonNull
	public final TextView workingRelationSelection;
	@NonNull
	public final ConstraintLayout workingTimeContainer;
	@NonNull
	public final NotifyIconView workingTimeIcon;
	@NonNull
	public final TextView workingTimeSelection;

	static {
		// The subclass passes a literal 0 as localFieldCount rather than reading this constant.
		LOCAL_FIELD_COUNT = 0;
	}

	/**
	 * Parameter order is fixed by the positional call in SearchFilterBindingImpl. A reorder here
	 * without matching casts there fails to compile, throws ClassCastException, or silently swaps
	 * two views of the same type.
	 */
	public SearchFilterBinding(
		@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull LinearLayout buttonSpacer, @NonNull ConstraintLayout disableContainer,
		@NonNull View divider, @NonNull View divider2, @NonNull View divider3, @NonNull View divider4, @NonNull View divider5, @NonNull View dividerSearchBar,
		@NonNull View dividerVicinity, @NonNull ImageView educationArrow, @NonNull ConstraintLayout educationContainer, @NonNull NotifyIconView educationIcon,
		@NonNull TextView educationLabel, @NonNull TextView educationSelection, @NonNull CheckBox jobsInternCheck, @NonNull ConstraintLayout jobsInternContainer,
		@NonNull TextView jobsInternDescription, @NonNull TextView jobsInternLabel, @NonNull CheckBox jobsInternetCheck, @NonNull ConstraintLayout jobsInternetContainer,
		@NonNull TextView jobsInternetLabel, @NonNull ConstraintLayout layoutInputs, @NonNull TextView locationText,
		@NonNull ImageView locationVicinityDisabledIcon, @NonNull TextView locationVicinityDisabledTextView, @NonNull TextView locationVicinityText,
		@NonNull TextView searchLocationInput, @NonNull MaterialTextView searchLocationLabel, @NonNull ConstraintLayout searchLocationLayout,
		@NonNull ImageView searchPeriodArrow, @NonNull ConstraintLayout searchPeriodContainer, @NonNull NotifyIconView searchPeriodIcon,
		@NonNull TextView searchPeriodLabel, @NonNull TextView searchPeriodSelection, @NonNull TextView searchTermInput,
		@NonNull MaterialTextView searchTermLabel, @NonNull ConstraintLayout searchTermLayout, @NonNull TextView vicinityLabel,
		@NonNull AppCompatSeekBar vicinitySlider, @NonNull ImageView workingRelationArrow, @NonNull ConstraintLayout workingRelationContainer,
		@NonNull NotifyIconView workingRelationIcon, @NonNull TextView workingRelationLabel, @NonNull TextView workingRelationSelection,
		@NonNull ImageView workingTimeArrow, @NonNull ConstraintLayout workingTimeContainer, @NonNull NotifyIconView workingTimeIcon,
		@NonNull TextView workingTimeLabel, @NonNull TextView workingTimeSelection) {
		// Views with no field below are accepted but not kept: buttonSpacer, labels, arrows and
		// every divider except dividerSearchBar.
		super(bindingComponent, root, localFieldCount);
		// Each kept parameter goes one to one into the field of the same name. Keeping another
		// view needs a field, a parameter and a matching cast in the subclass.
		this.disableContainer = disableContainer;
		this.dividerSearchBar = dividerSearchBar;
		this.educationContainer = educationContainer;
		this.educationIcon = educationIcon;
		this.educationSelection = educationSelection;
		this.jobsInternCheck = jobsInternCheck;
		this.jobsInternContainer = jobsInternContainer;
		this.jobsInternetCheck = jobsInternetCheck;
		this.jobsInternetContainer = jobsInternetContainer;
		this.layoutInputs = layoutInputs;
		this.locationText = locationText;
		this.locationVicinityDisabledIcon = locationVicinityDisabledIcon;
		// The parameter is locationVicinityDisabledTextView, and the field drops the View suffix.
		this.locationVicinityDisabledText = locationVicinityDisabledTextView;
		this.locationVicinityText = locationVicinityText;
		this.searchLocationInput = searchLocationInput;
		this.searchPeriodContainer = searchPeriodContainer;
		this.searchPeriodIcon = searchPeriodIcon;
		this.searchPeriodSelection = searchPeriodSelection;
		this.searchTermInput = searchTermInput;
		this.vicinityLabel = vicinityLabel;
		this.vicinitySlider = vicinitySlider;
		this.workingRelationContainer = workingRelationContainer;
		this.workingRelationIcon = workingRelationIcon;
		this.workingRelationSelection = workingRelationSelection;
		this.workingTimeContainer = workingTimeContainer;
		this.workingTimeIcon = workingTimeIcon;
		this.workingTimeSelection = workingTimeSelection;
	}

	/**
	 * DataBindingUtil inflates the layout and returns its binding. With attachToRoot false, root
	 * only supplies layout parameters and the view is not added to it.
	 */
	public static SearchFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return DataBindingUtil.inflate(inflater, R.layout.fragment_search_filter, root, attachToRoot);
	}
}
