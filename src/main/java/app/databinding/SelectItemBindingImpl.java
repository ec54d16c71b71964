/*
 * Concrete binding for the selectable row layout. mapBindings fills a 3-slot array with the root
 * container at 0, and VIEW_IDS places the checkbox and label at 1 and 2. With no variables or
 * observed fields, the binding only tracks a dirty flag that invalidateAll() sets and
 * executeBindings() clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.AMSApp.R;

public class SelectItemBindingImpl extends AbstractSelectItemBinding  {
    // Maps view ids of the layout to their index in the bindings array
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.select_item_checkbox, 1);
        VIEW_IDS.put(R.id.select_item_label, 2);
    };

    public long dirtyFlags = -1L;
    public SelectItemBindingImpl(DataBindingComponent bindingComponent, View _root) {
        this(bindingComponent, _root, mapBindings(bindingComponent, _root, 3, null, VIEW_IDS));
    }
    private SelectItemBindingImpl(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        super(bindingComponent, _root, 0
            , (ConstraintLayout) bindings[0]
            , (CheckBox) bindings[1]
            , (TextView) bindings[2]
            );
        // The root is also selectItemContainer, so clearing its tag removes the layout tag that
        // mapBindings read to identify it.
        this.selectItemContainer.setTag(null);
        _root.setTag(R.id.dataBinding,this);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled although nothing is stored.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared; no view is written.
            this.dirtyFlags = 0L;
        }
    }
}
