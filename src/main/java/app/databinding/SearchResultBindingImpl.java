/*
 * Concrete binding for the search result layout, which includes bottom_sheet_map as a nested
 * binding. The constructor lets mapBindings fill a 30-slot array: INCLUDES puts the nested binding
 * at index 1 under the root at index 0, and VIEW_IDS puts every other view that has an id at 2 to
 * 29. The slots are cast and passed in the base constructor's parameter order, not in index order.
 * Pending checks, invalidation and execution cover this binding together with bottomSheetMap.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;
import com.telbevex.ui.search.result.view.SearchResultErrorView;
import com.telbevex.ui.views.CustomMapView;
import com.telbevex.ui.views.DaltetraButton;
import com.telbevex.ui.views.NotifyIconView;
import com.telbevex.ui.views.ResultSwitchIcon;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class SearchResultBindingImpl extends AbstractSearchResultBinding  {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    // Maps view ids of the layout to their index in the bindings array
    public static final SparseIntArray VIEW_IDS;
    static {
        // 30 is the total slot count and must equal the size the constructor passes to
        // mapBindings.
        INCLUDES = new ViewDataBinding.IncludedLayouts(30);
        // The include's parent is view index 0, the CoordinatorLayout root; the layout name and
        // layout id pair with binding index 1.
        INCLUDES.setIncludes(
            0,
            new String[] {"bottom_sheet_map"},
            new int[] {1},
            new int[] {R.layout.bottom_sheet_map});
        // Indexes 2 to 29 run without gaps, so a new view with an id needs the next free index and
        // a larger array size in both places.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.constraintLayout2, 2);
        VIEW_IDS.put(R.id.search_layout, 3);
        VIEW_IDS.put(R.id.daltetra_custom_bar, 4);
        VIEW_IDS.put(R.id.back_arrow_job_alarm, 5);
        VIEW_IDS.put(R.id.daltetra_title_container, 6);
        VIEW_IDS.put(R.id.daltetra_all_new_jobs_title, 7);
        VIEW_IDS.put(R.id.daltetra_title, 8);
        VIEW_IDS.put(R.id.daltetra_title_content, 9);
        VIEW_IDS.put(R.id.daltetra_result_switch_icon, 10);
        VIEW_IDS.put(R.id.custom_bar, 11);
        VIEW_IDS.put(R.id.back_arrow_job, 12);
        VIEW_IDS.put(R.id.search_terms, 13);
        VIEW_IDS.put(R.id.result_switch_icon, 14);
        VIEW_IDS.put(R.id.filter_icon_layout, 15);
        VIEW_IDS.put(R.id.map_include, 16);
        VIEW_IDS.put(R.id.list_result_container, 17);
        VIEW_IDS.put(R.id.progress_indicator, 18);
        VIEW_IDS.put(R.id.result_amount, 19);
        VIEW_IDS.put(R.id.sorting_container, 20);
        VIEW_IDS.put(R.id.sorting, 21);
        VIEW_IDS.put(R.id.sorting_icon, 22);
        VIEW_IDS.put(R.id.divider, 23);
        VIEW_IDS.put(R.id.search_error_view, 24);
        VIEW_IDS.put(R.id.search_result_container, 25);
        VIEW_IDS.put(R.id.search_result_recyclerview, 26);
        VIEW_IDS.put(R.id.button_expanded_start, 27);
        VIEW_IDS.put(R.id.button_expanded_end, 28);
        VIEW_IDS.put(R.id.daltetra_button, 29);
    };

    public long dirtyFlags = -1L;
    public SearchResultBindingImpl(DataBindingComponent bindingComponent, View _root) {
        // mapBindings stores the included layout's binding in slot 1 instead of its view.
        this(bindingComponent, _root, mapBindings(bindingComponent, _root, 30, INCLUDES, VIEW_IDS));
    }
    private SearchResultBindingImpl(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        // Argument order follows the base constructor. backArrowJob is slot 12 and
        // backArrowDalteTra slot 5, the two Guidelines come as 28 then 27 (end before start), and
        // slot 1 is the nested binding.
        super(bindingComponent, _root, 1
            , (ImageView) bindings[12]
            , (ImageView) bindings[5]
            , (RecyclerSheetBaseBinding) bindings[1]
            , (Guideline) bindings[28]
            , (Guideline) bindings[27]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[11]
            , (View) bindings[23]
            , (NotifyIconView) bindings[15]
            , (TextView) bindings[7]
            , (DaltetraButton) bindings[29]
            , (ConstraintLayout) bindings[4]
            , (ResultSwitchIcon) bindings[10]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[9]
            , (ConstraintLayout) bindings[17]
            , (CustomMapView) bindings[16]
            , (LinearProgressIndicator) bindings[18]
            , (TextView) bindings[19]
            , (ResultSwitchIcon) bindings[14]
            , (SearchResultErrorView) bindings[24]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[25]
            , (RecyclerView) bindings[26]
            , (AppCompatTextView) bindings[13]
            , (TextView) bindings[21]
            , (ConstraintLayout) bindings[20]
            , (ImageView) bindings[22]
            );
        // Link the included layout's binding back to this one
        setContainedBinding(this.bottomSheetMap);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        _root.setTag(R.id.dataBinding,this);
        // Marks both this binding and bottomSheetMap dirty before anything has been bound.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding itself is clean; then the nested binding's pending state
        // decides the result.
        if (bottomSheetMap.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets 2, as MainActivityBindingImpl does for its own include. invalidateAll is then passed
            // to bottomSheetMap before requestRebind() runs.
            dirtyFlags = 2L;
        }
        bottomSheetMap.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and ignores the value; the layout binds no variables.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
        // Clearing reaches bottomSheetMap through executeBindingsOn(), not executeBindings().
        executeBindingsOn(bottomSheetMap);
    }
}
