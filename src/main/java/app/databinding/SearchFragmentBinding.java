/*
 * Concrete binding for the search start screen. A static table maps thirty-one view ids to slots 1
 * through 31. The constructor has mapBindings fill a thirty-two-slot array from the inflated tree
 * and casts the entries into the base constructor's order. It then clears the root's tag, links
 * the root back to this binding and requests a rebind. The layout carries no expressions, so the
 * dirty flag only records that a rebind was asked for, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

public class SearchFragmentBinding extends SearchFragmentBaseBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers index the array from mapBindings. Slot 0 is left for the root
        // CoordinatorLayout, so numbering starts at 1.
        sparseIntArray.put(R.id.app_bar, 1);
        sparseIntArray.put(R.id.collapsing_toolbar_layout, 2);
        sparseIntArray.put(R.id.expandedImage, 3);
        sparseIntArray.put(R.id.search_layout, 4);
        sparseIntArray.put(R.id.search_inner_layout, 5);
        sparseIntArray.put(R.id.job_suggestion_search_frame_layout, 6);
        sparseIntArray.put(R.id.search_term_input, 7);
        sparseIntArray.put(R.id.location_suggestion_search_frame_layout, 8);
        sparseIntArray.put(R.id.search_location_input, 9);
        sparseIntArray.put(R.id.last_search_scrollView, 10);
        sparseIntArray.put(R.id.status_info_container, 11);
        sparseIntArray.put(R.id.status_info_icon, 12);
        sparseIntArray.put(R.id.status_info_text, 13);
        sparseIntArray.put(R.id.last_search_container, 14);
        sparseIntArray.put(R.id.last_search_icon, 15);
        sparseIntArray.put(R.id.last_search_title, 16);
        sparseIntArray.put(R.id.last_search_inner_container, 17);
        sparseIntArray.put(R.id.last_search_recyclerView, 18);
        sparseIntArray.put(R.id.last_search_no_last_search, 19);
        sparseIntArray.put(R.id.no_last_search_text, 20);
        // Slot 21 becomes the base's dalteTraContainer. Slots 22 and 23 fill the dalteTraIcon and
        // dalteTraTitle parameters, so the stored title field comes from the job_alarm_title view.
        sparseIntArray.put(R.id.daltetra_container, 21);
        sparseIntArray.put(R.id.job_alarm_icon, 22);
        sparseIntArray.put(R.id.job_alarm_title, 23);
        sparseIntArray.put(R.id.daltetra_all_new_jobs_container, 24);
        sparseIntArray.put(R.id.daltetra_all_new_job_text, 25);
        sparseIntArray.put(R.id.daltetra_all_new_jobs_arrow, 26);
        sparseIntArray.put(R.id.daltetra_alarm_container, 27);
        // Slot 28 becomes the base recyclerView field, separate from the last search list in slot
        // 18.
        sparseIntArray.put(R.id.recyclerView, 28);
        sparseIntArray.put(R.id.daltetra_no_new_job_container, 29);
        sparseIntArray.put(R.id.no_job_text, 30);
        sparseIntArray.put(R.id.search_error, 31);
    }

    public long dirtyFlags;

    public SearchFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 32 slots: the root at 0 plus ids at 1 to 31. An id missing from the inflated tree leaves
        // its slot null, and the matching field is then null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
    }
    private SearchFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in base parameter order, not slot order. Slot 1 (the app bar) is first, slot
        // 22 is fourth and slot 13 is last.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (com.telbevex.ui.search.result.view.SearchResultErrorView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // All bits are set until invalidateAll, called at the end, replaces them with 0x1.
        this.dirtyFlags = -1L;
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the library return the existing binding for this
        // view instead of building another.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value works, since hasPendingBindings only tests against zero.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read happens under the same lock that invalidateAll and executeBindings use for
            // their writes.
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
            // There are no views to update. Only the flag is reset, so hasPendingBindings turns
            // false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
