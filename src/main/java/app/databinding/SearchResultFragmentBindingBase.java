package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.ui.search.result.view.SearchResultErrorView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Base for the search result fragment binding: keeps the progress indicator, RecyclerView, error
 * view and result container as public final fields, assigned once in the constructor after
 * ViewDataBinding receives the binding component, root and local field count.
 */
public abstract class SearchResultFragmentBindingBase extends ViewDataBinding {
  public static final int INIT_MARKER;

  static {
    INIT_MARKER = 0;
  }

  public final LinearProgressIndicator progressIndicator;

  public final RecyclerView recyclerView;

  public final SearchResultErrorView searchErrorView;

  public final ConstraintLayout searchResultContainer;

  /**
   * SearchResultFragmentBinding passes slots 3, 4, 1 and 2 of its bindings array, in this
   * parameter order.
   */
  public SearchResultFragmentBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, LinearProgressIndicator progressIndicator, RecyclerView recyclerView,
      SearchResultErrorView searchErrorView, ConstraintLayout searchResultContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.searchErrorView = searchErrorView;
    this.searchResultContainer = searchResultContainer;
  }
}
