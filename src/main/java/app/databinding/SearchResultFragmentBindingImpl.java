package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.AMSApp.R;
import com.telbevex.ui.search.result.view.SearchResultErrorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class SearchResultFragmentBindingImpl extends FragmentJobDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1L;

    public SearchResultFragmentBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // 10 slots: 0 is the root, 1 is the included layout, and 2 to 9 come from sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped once from the layout
    private SearchResultFragmentBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Indexes must match the static tables below. The tabs row, layout_tabs at slot 5, becomes
        // detailContainer.
        super(component, view, 1,
                (SearchErrorBinding) bindings[1],
                (ConstraintLayout) bindings[5],
                (ViewPager2) bindings[9],
                (LinearProgressIndicator) bindings[4],
                (ConstraintLayout) bindings[3],
                (SearchResultErrorView) bindings[2],
                (MaterialButton) bindings[8],
                (MaterialButton) bindings[7],
                (MaterialButton) bindings[6]);
        // Stores this binding in the included binding as its containing binding. This is skipped when the include
        // was not mapped.
        if (this.layoutRemovedJob != null) {
            this.setContainedBinding(this.layoutRemovedJob);
        }

        ((ConstraintLayout) bindings[0]).setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from the view later.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Own flags are cleared under the lock. The included binding's executeBindingsOn() then runs outside it.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        executeBindingsOn(this.layoutRemovedJob);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending when either this binding or the included one has flags set.
        return this.layoutRemovedJob.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        // Marks the included binding before this binding's own requestRebind() runs.
        this.layoutRemovedJob.invalidateAll();
        this.requestRebind();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include sits inside the view at slot 0, the root, and fills slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_removed_job"}, new int[]{1}, new int[]{R.layout.layout_removed_job});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_error_view, 2);
        sViewsWithIds.put(R.id.result_container, 3);
        sViewsWithIds.put(R.id.progress_indicator, 4);
        sViewsWithIds.put(R.id.layout_tabs, 5);
        sViewsWithIds.put(R.id.tab_details, 6);
        sViewsWithIds.put(R.id.tab_description, 7);
        sViewsWithIds.put(R.id.tab_company, 8);
        sViewsWithIds.put(R.id.pager, 9);
    }

    // The layout declares no variables and no observable fields.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
