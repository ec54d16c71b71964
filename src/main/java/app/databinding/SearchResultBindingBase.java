package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.ui.search.result.view.SearchResultErrorView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Base for the search result binding: holds the progress indicator, RecyclerView, error view and
 * result container as public final fields so screen code can use them directly.
 */
public abstract class SearchResultBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public final LinearProgressIndicator progressIndicator;

  public final RecyclerView recyclerView;

  public final SearchResultErrorView searchErrorView;

  public final ConstraintLayout searchResultContainer;

  /**
   * Each view argument is stored as given; the binding component, root and local field count go to
   * ViewDataBinding, whose constructor runs first.
   */
  public SearchResultBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearProgressIndicator progressIndicator, RecyclerView recyclerView,
      SearchResultErrorView searchErrorView, ConstraintLayout searchResultContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.searchErrorView = searchErrorView;
    this.searchResultContainer = searchResultContainer;
  }
}
