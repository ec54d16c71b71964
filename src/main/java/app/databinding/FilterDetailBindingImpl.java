package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;

public class FilterDetailBindingImpl extends AbstractFilterDetailBinding  {
    // Maps view ids of the layout to their index in the bindings array
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        // Index 0 is the root and has no entry. Indexes run from 1 to 4, so the bindings array
        // below needs length 5.
        VIEW_IDS.put(R.id.check_all_container, 1);
        VIEW_IDS.put(R.id.select_all_checkbox, 2);
        VIEW_IDS.put(R.id.select_all_label, 3);
        VIEW_IDS.put(R.id.filter_detail_list, 4);
    };

    /**
     * Starts with all bits set. invalidateAll() sets it to 1, executeBindings() clears it to
     * 0, and hasPendingBindings() is true while it is nonzero. A long write is not guaranteed
     * atomic in Java, so every access here holds the instance lock.
     */
    public long dirtyFlags = -1L;
    public FilterDetailBindingImpl(DataBindingComponent bindingComponent, View _root) {
        this(bindingComponent, _root, mapBindings(bindingComponent, _root, 5, null, VIEW_IDS));
    }
    private FilterDetailBindingImpl(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        super(bindingComponent, _root, 0
            , (ConstraintLayout) bindings[1]
            , (RecyclerView) bindings[4]
            , (CheckBox) bindings[2]
            , (TextView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
