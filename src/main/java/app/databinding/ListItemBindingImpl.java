/*
 * Concrete binding for the list item layout. The constructor lets ViewDataBinding.mapBindings fill
 * an 18-slot array from the inflated view tree, with VIEW_IDS placing the views that have ids at
 * indexes 2 to 17. It then passes the slots to the base constructor. The layout has no variables
 * or observed fields, so invalidation and execution only set and clear dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.AMSApp.R;
import com.google.android.material.card.MaterialCardView;

public class ListItemBindingImpl extends AbstractListItemBinding  {
    // Maps view ids of the layout to their index in the bindings array
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.working_time, 2);
        VIEW_IDS.put(R.id.education, 3);
        VIEW_IDS.put(R.id.employment_relationship, 4);
        VIEW_IDS.put(R.id.search_period, 5);
        VIEW_IDS.put(R.id.data_source, 6);
        VIEW_IDS.put(R.id.informationContainer, 7);
        VIEW_IDS.put(R.id.job_title_label, 8);
        VIEW_IDS.put(R.id.locationContainer, 9);
        VIEW_IDS.put(R.id.location_icon, 10);
        VIEW_IDS.put(R.id.location_title, 11);
        VIEW_IDS.put(R.id.vicinity_title, 12);
        VIEW_IDS.put(R.id.divider, 13);
        VIEW_IDS.put(R.id.editContainer, 14);
        VIEW_IDS.put(R.id.new_amount_title, 15);
        VIEW_IDS.put(R.id.edit_icon, 16);
        VIEW_IDS.put(R.id.delete_icon, 17);
    };

    /**
     * Any nonzero value counts as pending; the constructor's invalidateAll() replaces the initial
     * -1 with 1 before the first rebind.
     */
    public long dirtyFlags = -1L;
    public ListItemBindingImpl(DataBindingComponent bindingComponent, View _root) {
        // Index 0 is the root card and index 1 a LinearLayout with no entry in VIEW_IDS, which
        // mapBindings finds through its layout tag; that is why the array has 18 slots.
        this(bindingComponent, _root, mapBindings(bindingComponent, _root, 18, null, VIEW_IDS));
    }

    private ListItemBindingImpl(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        super(bindingComponent, _root, 0
            , (View) bindings[6]
            , (RelativeLayout) bindings[17]
            , (View) bindings[13]
            , (ConstraintLayout) bindings[14]
            , (RelativeLayout) bindings[16]
            , (View) bindings[3]
            , (View) bindings[4]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[8]
            , (MaterialCardView) bindings[0]
            , (ConstraintLayout) bindings[9]
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[15]
            , (View) bindings[5]
            , (TextView) bindings[12]
            , (View) bindings[2]
            );
        // Clears the layout tags that mapBindings read to find the root card and the slot-1
        // LinearLayout.
        this.cardView.setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Registers this binding on the root under R.id.dataBinding, so
        // DataBindingUtil.getBinding(root) can return it later.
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
        // Runs outside the lock; requestRebind() schedules the pass that ends in
        // executeBindings().
        requestRebind();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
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
