/*
 * Connects the search form layout to its binding in three steps. The static table gives each view
 * id a slot, mapBindings fills a 50-slot array from the inflated tree, and the private constructor
 * casts the slots into the base class's parameters before scheduling a first binding pass. The
 * layout declares no variables or observable fields, so that pass only clears dirtyFlags, and
 * setVariable and onFieldChange always return false. dirtyFlags is the only mutable state, and
 * every access to it is under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import com.telbevex.ui.views.NotifyIconView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Search form binding. The NestedScrollView root is slot 0, and 49 views found by id fill slots 1
 * to 49.
 */
public class SearchFilterBindingImpl extends SearchFilterBinding {

	/**
	 * Each id maps to a distinct slot. The constructor casts use these same numbers, so a changed
	 * entry needs its cast changed too.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		// Slot numbers are indices into the bindings array. Slot 0 holds the root, so ids start at
		// 1.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout_inputs, 1);
		sViewsWithIds.put(R.id.search_term_layout, 2);
		sViewsWithIds.put(R.id.search_term_label, 3);
		sViewsWithIds.put(R.id.search_term_input, 4);
		sViewsWithIds.put(R.id.search_location_layout, 5);
		sViewsWithIds.put(R.id.search_location_label, 6);
		sViewsWithIds.put(R.id.search_location_input, 7);
		sViewsWithIds.put(R.id.divider_search_bar, 8);
		sViewsWithIds.put(R.id.vicinity_label, 9);
		sViewsWithIds.put(R.id.vicinity_slider, 10);
		sViewsWithIds.put(R.id.location_text, 11);
		sViewsWithIds.put(R.id.location_vicinity_text, 12);
		sViewsWithIds.put(R.id.location_vicinity_disabled_icon, 13);
		sViewsWithIds.put(R.id.location_vicinity_disabled_text, 14);
		sViewsWithIds.put(R.id.dividerVicinity, 15);
		sViewsWithIds.put(R.id.jobs_internet_container, 16);
		sViewsWithIds.put(R.id.jobs_internet_check, 17);
		sViewsWithIds.put(R.id.jobs_internet_label, 18);
		sViewsWithIds.put(R.id.jobs_intern_container, 19);
		sViewsWithIds.put(R.id.jobs_intern_check, 20);
		sViewsWithIds.put(R.id.jobs_intern_label, 21);
		sViewsWithIds.put(R.id.jobs_intern_description, 22);
		sViewsWithIds.put(R.id.divider, 23);
		sViewsWithIds.put(R.id.search_period_container, 24);
		sViewsWithIds.put(R.id.search_period_icon, 25);
		sViewsWithIds.put(R.id.search_period_label, 26);
		sViewsWithIds.put(R.id.search_period_selection, 27);
		sViewsWithIds.put(R.id.search_period_arrow, 28);
		sViewsWithIds.put(R.id.divider5, 29);
		sViewsWithIds.put(R.id.disableContainer, 30);
		sViewsWithIds.put(R.id.working_time_container, 31);
		sViewsWithIds.put(R.id.working_time_icon, 32);
		sViewsWithIds.put(R.id.working_time_label, 33);
		sViewsWithIds.put(R.id.working_time_selection, 34);
		sViewsWithIds.put(R.id.working_time_arrow, 35);
		sViewsWithIds.put(R.id.divider2, 36);
		sViewsWithIds.put(R.id.education_container, 37);
		sViewsWithIds.put(R.id.education_icon, 38);
		sViewsWithIds.put(R.id.education_label, 39);
		sViewsWithIds.put(R.id.education_selection, 40);
		sViewsWithIds.put(R.id.education_arrow, 41);
		sViewsWithIds.put(R.id.divider3, 42);
		sViewsWithIds.put(R.id.working_relation_container, 43);
		sViewsWithIds.put(R.id.working_relation_icon, 44);
		sViewsWithIds.put(R.id.working_relation_label, 45);
		sViewsWithIds.put(R.id.working_relation_selection, 46);
		sViewsWithIds.put(R.id.working_relation_arrow, 47);
		sViewsWithIds.put(R.id.divider4, 48);
		sViewsWithIds.put(R.id.button_spacer, 49);
	}
	
	/**
	 * Starts at -1 so the binding counts as pending even before invalidateAll in the constructor
	 * narrows it to 1.
	 */
	public long dirtyFlags = -1L;

	public SearchFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 50 is one above the highest slot, 49, which is button_spacer.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 50, null, sViewsWithIds));
	}

	/**
	 * bindings[i] holds the view whose id was put at slot i. For example, bindings[10] is
	 * vicinity_slider, which is cast to AppCompatSeekBar and passed as vicinitySlider.
	 */
	private SearchFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// Arguments follow the base parameter order, not slot order. bindings[49] (button_spacer)
		// comes first as buttonSpacer, then bindings[30] as disableContainer.
		super(bindingComponent, root, 0, (LinearLayout) bindings[49], (ConstraintLayout) bindings[30],
				(View) bindings[23], (View) bindings[36], (View) bindings[42], (View) bindings[48],
				(View) bindings[29], (View) bindings[8], (View) bindings[15], (ImageView) bindings[41],
				(ConstraintLayout) bindings[37], (NotifyIconView) bindings[38], (TextView) bindings[39],
				(TextView) bindings[40], (CheckBox) bindings[20], (ConstraintLayout) bindings[19],
				(TextView) bindings[22], (TextView) bindings[21], (CheckBox) bindings[17],
				(ConstraintLayout) bindings[16], (TextView) bindings[18], (ConstraintLayout) bindings[1],
				(TextView) bindings[11], (ImageView) bindings[13], (TextView) bindings[14],
				(TextView) bindings[12], (TextView) bindings[7], (MaterialTextView) bindings[6],
				(ConstraintLayout) bindings[5], (ImageView) bindings[28], (ConstraintLayout) bindings[24],
				(NotifyIconView) bindings[25], (TextView) bindings[26], (TextView) bindings[27],
				(TextView) bindings[4], (MaterialTextView) bindings[3], (ConstraintLayout) bindings[2],
				(TextView) bindings[9], (AppCompatSeekBar) bindings[10], (ImageView) bindings[47],
				(ConstraintLayout) bindings[43], (NotifyIconView) bindings[44], (TextView) bindings[45],
				(TextView) bindings[46], (ImageView) bindings[35], (ConstraintLayout) bindings[31],
				(NotifyIconView) bindings[32], (TextView) bindings[33], (TextView) bindings[34]);
		((NestedScrollView) bindings[0]).setTag(null);
		// Tags the root so DataBindingUtil.getBinding(root) returns this binding.
		root.setTag(R.id.dataBinding, this);
		// Called last, once the fields and the tag are set, so the rebind it requests finds a
		// complete binding.
		invalidateAll();
	}

	/**
	 * This layout has no variable ids, so every id is refused and nothing is stored.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	/**
	 * No fields are observed, so no change ever asks for a rebind.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Nothing in the layout is bound to data, so a pass only marks the binding clean and leaves
	 * the views as inflated.
	 */
	@Override
	public void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from invalidateAll until the next executeBindings clears the flags.
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The single bit 1 is enough, because executeBindings tests no bits and only clears
			// them.
			this.dirtyFlags = 1L;
		}
		// Called outside the synchronized block, so the lock is not held while the rebind is
		// requested.
		requestRebind();
	}
}
