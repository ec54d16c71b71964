/*
 * Binds the search result layout: mapBindings locates the error view, result container, progress
 * indicator and RecyclerView, and the constructor passes them to SearchResultBindingBase in that
 * base's parameter order, clears the root's binding tag and tags the root with this object. No
 * expression is bound, so a pass only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;
import com.telbevex.ui.search.result.view.SearchResultErrorView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class SearchResultBinding extends SearchResultBindingBase {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.search_error_view, 1);
    viewIds.put(R.id.search_result_container, 2);
    viewIds.put(R.id.progress_indicator, 3);
    viewIds.put(R.id.recyclerView, 4);
  }

  public long dirtyFlags;

  public SearchResultBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root ConstraintLayout at 0 and the four ids in viewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
  }

  // Receives the mapped views so they can be handed to the base class.
  private SearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearProgressIndicator) bindings[3],
        (RecyclerView) bindings[4], (SearchResultErrorView) bindings[1],
        (ConstraintLayout) bindings[2]);
    // All bits are set during construction; invalidateAll narrows this to 1 and schedules the
    // pass.
    dirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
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
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable is registered; the local field count passed up is 0.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
