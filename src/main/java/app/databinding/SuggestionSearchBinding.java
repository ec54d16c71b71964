/*
 * Concrete binding for the suggestion search screen. Twenty-five ids map to slots 1 through 25,
 * and the root ConstraintLayout takes slot 0. The constructor has mapBindings fill a
 * twenty-six-slot array and casts each entry into the base constructor's order. It then clears the
 * root's tag, stores this binding on the root and requests a rebind. No expressions are bound, so
 * the dirty flag only tracks whether a rebind is pending, and executeBindings resets it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

public class SuggestionSearchBinding extends SuggestionSearchBaseBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers index the array from mapBindings. Slot 0 is reserved for the root, so the
        // ids start at 1.
        sparseIntArray.put(R.id.search_layout, 1);
        sparseIntArray.put(R.id.search_inner_layout, 2);
        sparseIntArray.put(R.id.suggestion_back_arrow_job, 3);
        sparseIntArray.put(R.id.search_fields, 4);
        sparseIntArray.put(R.id.job_suggestion_search_frame_layout, 5);
        // Slots 6 and 9 are the job and location edit texts. Both are EditText, so only the cast
        // order keeps them apart.
        sparseIntArray.put(R.id.job_suggestion_search_edit_text, 6);
        sparseIntArray.put(R.id.job_suggestion_clear_button, 7);
        sparseIntArray.put(R.id.location_suggestion_search_frame_layout, 8);
        sparseIntArray.put(R.id.location_suggestion_search_edit_text, 9);
        sparseIntArray.put(R.id.location_suggestion_clear_button, 10);
        sparseIntArray.put(R.id.scrollViewSuggestion, 11);
        sparseIntArray.put(R.id.result_info, 12);
        sparseIntArray.put(R.id.result_list_container, 13);
        sparseIntArray.put(R.id.suggestion_recyclerView, 14);
        sparseIntArray.put(R.id.latest_recyclerView, 15);
        sparseIntArray.put(R.id.search_error, 16);
        sparseIntArray.put(R.id.result_vicinity_container, 17);
        sparseIntArray.put(R.id.location_vicinity_text, 18);
        sparseIntArray.put(R.id.vicinity_slider, 19);
        sparseIntArray.put(R.id.hint_germany, 20);
        // Slot 20 becomes germanyHint and slot 22 becomes noRecentHint. Slots 21, 23 and 24 are
        // looked up and passed in as well.
        sparseIntArray.put(R.id.title, 21);
        sparseIntArray.put(R.id.hint_no_recent, 22);
        sparseIntArray.put(R.id.no_recent_icon, 23);
        sparseIntArray.put(R.id.no_recent_title, 24);
        sparseIntArray.put(R.id.search_button, 25);
    }

    public long dirtyFlags;

    public SuggestionSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 26 slots: the root plus the 25 listed ids. Any id absent from the inflated tree yields a
        // null slot and a null field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }
    private SuggestionSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order, not slot order: slot 20 comes first, then 22, 7,
        // 6 and 5, and slot 19 comes last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (com.telbevex.ui.search.result.view.SearchResultErrorView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[19]
            );
        // All bits are set until invalidateAll, at the end of the constructor, replaces them with
        // 0x1.
        this.dirtyFlags = -1L;
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Storing this binding on the root lets the library find it again from the view instead of
        // building a second one.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is enough, because hasPendingBindings only checks for nonzero.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the lock sees the latest value written by invalidateAll or
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind. hasPendingBindings then returns false until
            // invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
