/*
 * Concrete binding for the bottom sheet layout. It maps six view ids to slots 1 through 6 and has
 * mapBindings fill a seven-slot array, with the root at slot 0. It passes the views to the parent
 * binding, clears the root's tag and stores this binding on the root view. The dirty flag only
 * records that a rebind was asked for, and executeBindings resets it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

public class BottomSheetBinding extends BottomSheetMapBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id maps to a slot in the array from mapBindings. Slot 0 is kept for the root
        // ConstraintLayout.
        sparseIntArray.put(R.id.title_bar_container_bottom_sheet, 1);
        sparseIntArray.put(R.id.back_bottom_sheet, 2);
        sparseIntArray.put(R.id.title_bottom_sheet, 3);
        sparseIntArray.put(R.id.close_bottom_sheet, 4);
        sparseIntArray.put(R.id.bottom_sheet_content_container, 5);
        sparseIntArray.put(R.id.confirm_button, 6);
    }

    public long dirtyFlags;

    public BottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six listed ids. An id not found in the inflated tree
        // leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private BottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the parent constructor's parameter order, not slot order. For example, the
        // close view from slot 4 comes first and the title from slot 3 comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // All bits are set until invalidateAll, at the end of the constructor, narrows them to
        // 0x1.
        this.dirtyFlags = -1L;
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Storing this binding on the root lets the library hand back the existing binding for
        // this view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; only invalidateAll sets it and only
            // executeBindings clears it.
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
            // Nothing is bound to the views, so resetting the flag is the whole rebind.
            this.dirtyFlags = 0;
        }
    }
}
