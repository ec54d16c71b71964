package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import com.google.android.gms.maps.MapView;

public class CompanyDetailsBindingImpl extends CompanyDetailsBinding {

    @Nullable public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1L;

    public CompanyDetailsBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // 9 slots: 0 is the root NestedScrollView, 1 is layoutContent, 2 is the layout_detail
        // include, and 3 to 8 come from sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped once from the layout
    private CompanyDetailsBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1,
                (ConstraintLayout) bindings[1],
                (TextView) bindings[5],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (LayoutDetailBinding) bindings[2],
                (MapView) bindings[8],
                (ConstraintLayout) bindings[3]);
        // Slot 1 has no entry in sViewsWithIds and is found by its tag. That tag is cleared once
        // the view is mapped.
        layoutContent.setTag((Object)null);
        if (this.containerJob != null) {
            // Stores this binding in the included binding as its containing binding, but only when the include was
            // mapped.
            this.setContainedBinding(this.containerJob);
        }
        ((NestedScrollView) bindings[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // Own flags are cleared first. The included binding's executeBindingsOn() runs outside the lock.
        executeBindingsOn(this.containerJob);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending if this binding or containerJob has flags set.
        return this.containerJob.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 1 (value 2), then passes invalidateAll() on to containerJob before requestRebind().
            this.dirtyFlags = 2L;
        }

        this.containerJob.invalidateAll();
        this.requestRebind();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // layout_detail is included inside the view at slot 1 (layoutContent) and fills slot 2.
        sIncludes.setIncludes(1, new String[]{"layout_detail"}, new int[]{2}, new int[]{R.layout.layout_detail});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.result_container, 3);
        sViewsWithIds.put(R.id.company_container, 4);
        sViewsWithIds.put(R.id.company, 5);
        sViewsWithIds.put(R.id.label, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.map, 8);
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
