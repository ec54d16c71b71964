/*
 * Base data binding for the search result screen. It keeps final references to two bars (customBar
 * and daltetraCustomBar) with their back arrows, titles and result switch icons, the map view, a
 * nested bottom sheet binding, and a DaltetraButton. It also keeps the result list together with
 * its progress, count, sorting and error views. A subclass supplies everything once through the
 * constructor, and inflate goes through DataBindingUtil for R.layout.fragment_search_result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;
import com.telbevex.ui.search.result.view.SearchResultErrorView;
import com.telbevex.ui.views.CustomMapView;
import com.telbevex.ui.views.DaltetraButton;
import com.telbevex.ui.views.NotifyIconView;
import com.telbevex.ui.views.ResultSwitchIcon;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Base binding of the search result layout; holds direct references to its views. */
public abstract class AbstractSearchResultBinding extends ViewDataBinding {

  public final ImageView backArrowJob;
  public final ImageView backArrowDalteTra;
  /**
   * Holds the binding object of an included layout, not a View; the subclass drives its pending
   * state and rebinding together with its own.
   */
  public final RecyclerSheetBaseBinding bottomSheetMap;
  public final ConstraintLayout constraintLayout;
  public final ConstraintLayout customBar;
  public final View divider;
  /**
   * filterIconLayout and mapInclude expose the app's NotifyIconView and CustomMapView types
   * directly, so callers reach their methods without casting.
   */
  public final NotifyIconView filterIconLayout;
  public final TextView daltetraAllNewJobsTitle;
  public final DaltetraButton daltetraButton;
  public final ConstraintLayout daltetraCustomBar;
  public final ResultSwitchIcon daltetraResultSwitchIcon;
  public final TextView daltetraTitle;
  public final TextView daltetraTitleContent;
  public final ConstraintLayout listResultContainer;
  public final CustomMapView mapInclude;
  public final LinearProgressIndicator progressIndicator;
  public final TextView resultAmount;
  public final ResultSwitchIcon resultSwitchIcon;
  public final SearchResultErrorView searchErrorView;
  public final ConstraintLayout searchResultContainer;
  public final RecyclerView searchResultRecyclerview;
  public final AppCompatTextView searchTerms;
  public final TextView sorting;
  public final ConstraintLayout sortingContainer;
  /**
   * Twenty-nine arguments follow the local field count, but only twenty-four are stored: both
   * Guidelines, daltetraTitleContainer, searchLayout and sortingIcon are dropped.
   */
  public AbstractSearchResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backArrowJob, ImageView backArrowDalteTra,
      RecyclerSheetBaseBinding bottomSheetMap, Guideline buttonExpandedEnd,
      Guideline buttonExpandedStart, ConstraintLayout constraintLayout2,
      ConstraintLayout customBar, View divider, NotifyIconView filterIconLayout,
      TextView daltetraAllNewJobsTitle, DaltetraButton daltetraButton,
      ConstraintLayout daltetraCustomBar, ResultSwitchIcon daltetraResultSwitchIcon,
      TextView daltetraTitle, ConstraintLayout daltetraTitleContainer,
      TextView daltetraTitleContent, ConstraintLayout listResultContainer,
      CustomMapView mapInclude, LinearProgressIndicator progressIndicator, TextView resultAmount,
      ResultSwitchIcon resultSwitchIcon, SearchResultErrorView searchErrorView,
      ConstraintLayout searchLayout, ConstraintLayout searchResultContainer,
      RecyclerView searchResultRecyclerview, AppCompatTextView searchTerms, TextView sorting,
      ConstraintLayout sortingContainer, ImageView sortingIcon) {
    // ViewDataBinding is set up with component, root and field count before any field is assigned;
    // each final field is then written exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowJob = backArrowJob;
    this.backArrowDalteTra = backArrowDalteTra;
    this.bottomSheetMap = bottomSheetMap;
    // The parameter constraintLayout2 is stored under the field name constraintLayout.
    this.constraintLayout = constraintLayout2;
    this.customBar = customBar;
    this.divider = divider;
    this.filterIconLayout = filterIconLayout;
    this.daltetraAllNewJobsTitle = daltetraAllNewJobsTitle;
    this.daltetraButton = daltetraButton;
    this.daltetraCustomBar = daltetraCustomBar;
    this.daltetraResultSwitchIcon = daltetraResultSwitchIcon;
    this.daltetraTitle = daltetraTitle;
    this.daltetraTitleContent = daltetraTitleContent;
    this.listResultContainer = listResultContainer;
    this.mapInclude = mapInclude;
    this.progressIndicator = progressIndicator;
    this.resultAmount = resultAmount;
    this.resultSwitchIcon = resultSwitchIcon;
    this.searchErrorView = searchErrorView;
    this.searchResultContainer = searchResultContainer;
    this.searchResultRecyclerview = searchResultRecyclerview;
    this.searchTerms = searchTerms;
    this.sorting = sorting;
    this.sortingContainer = sortingContainer;
  }

  /**
   * Inflates R.layout.fragment_search_result against root; attachToRoot decides whether the new
   * view is also added to root, and passing false leaves attaching to the caller.
   */
  public static AbstractSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_search_result, root, attachToRoot);
  }
}
