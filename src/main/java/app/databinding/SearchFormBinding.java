/*
 * Binds the search form layout: mapBindings fills 18 slots from the binding tags and the ids in
 * viewIds, and the constructor casts each slot to its view type for SearchFormBindingBase, clears
 * the two binding tags and tags the root with this object. With no variables or observed fields,
 * dirtyFlags only marks the pass that invalidateAll schedules; executeBindings clears it and
 * changes no view.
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
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

public class SearchFormBinding extends SearchFormBindingBase {
  public static final SparseIntArray viewIds;

  static {
    // Slots 0 and 1 have no entry here; mapBindings fills them from the binding tags on the root
    // ConstraintLayout and the inner LinearLayout.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.working_time, 2);
    viewIds.put(R.id.education, 3);
    viewIds.put(R.id.employment_relationship, 4);
    viewIds.put(R.id.search_period, 5);
    viewIds.put(R.id.data_source, 6);
    viewIds.put(R.id.informationContainer, 7);
    viewIds.put(R.id.job_title_label, 8);
    viewIds.put(R.id.new_amount_title, 9);
    viewIds.put(R.id.edit_icon, 10);
    viewIds.put(R.id.delete_icon, 11);
    viewIds.put(R.id.locationContainer, 12);
    viewIds.put(R.id.location_icon, 13);
    viewIds.put(R.id.location_title, 14);
    viewIds.put(R.id.vicinity_title, 15);
    viewIds.put(R.id.filter_amount, 16);
    viewIds.put(R.id.divider, 17);
  }

  public long dirtyFlags;

  public SearchFormBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIds));
  }

  // Receives the mapped views so they can be handed to the base class.
  private SearchFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow SearchFormBindingBase's parameter order, not slot order, so each cast must
    // match its slot's view: slot 1 is the LinearLayout passed as contentLayout and slot 0 the
    // ConstraintLayout passed as rootLayout.
    super(bindingComponent, root, 0, (View) bindings[6], (RelativeLayout) bindings[11],
        (View) bindings[17], (RelativeLayout) bindings[10], (View) bindings[3], (View) bindings[4],
        (TextView) bindings[16], (ConstraintLayout) bindings[7], (TextView) bindings[8],
        (LinearLayout) bindings[1], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[12],
        (ImageView) bindings[13], (TextView) bindings[14], (TextView) bindings[9],
        (View) bindings[5], (TextView) bindings[15], (View) bindings[2]);
    dirtyFlags = -1L;
    // Both tag-located views get their binding tag removed once mapping is done.
    this.contentLayout.setTag(null);
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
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
