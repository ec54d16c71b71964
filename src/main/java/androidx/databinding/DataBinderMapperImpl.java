/*
 * Maps layout resource ids to binding constructors, and root view tags to layout ids, for
 * DataBindingUtil to use. A static block fills two lookup tables through add when the class loads.
 * getDataBinder looks up the factory for a layout id and builds the binding over a single root
 * view. getLayoutId turns a tag of the form "layout/<name>_0" back into its id. A layout that is
 * not registered gets null or 0.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.AMSApp.R;

import app.databinding.AppVersionBinding;
import app.databinding.ArrowLabelBinding;
import app.databinding.ArrowListItemBinding;
import app.databinding.BottomSheetBinding;
import app.databinding.CompanyDetailsBindingImpl;
import app.databinding.ConsentScreenBinding;
import app.databinding.DialogBinding;
import app.databinding.ErrorScreenBinding;
import app.databinding.ErrorStateBinding;
import app.databinding.FilterDetailBindingImpl;
import app.databinding.FilterIconBindingImpl;
import app.databinding.IconTitleItemBindingImpl;
import app.databinding.DetailPageBindingImpl;
import app.databinding.JobDetailsBindingImpl;
import app.databinding.JobListItemBinding;
import app.databinding.LayoutDetailBindingImpl;
import app.databinding.ListItemBinding;
import app.databinding.ListItemBindingImpl;
import app.databinding.MainActivityBindingImpl;
import app.databinding.RecyclerSheetBinding;
import app.databinding.SearchErrorBindingImpl;
import app.databinding.SearchFormBinding;
import app.databinding.SearchFilterBindingImpl;
import app.databinding.SearchFragmentBinding;
import app.databinding.SearchLocationBinding;
import app.databinding.SearchResultBinding;
import app.databinding.SearchResultFragmentBinding;
import app.databinding.SearchResultFragmentBindingImpl;
import app.databinding.SelectItemBinding;
import app.databinding.SearchResultBindingImpl;
import app.databinding.SelectItemBindingImpl;
import app.databinding.SuggestionSearchBinding;
import app.databinding.WebViewBinding;

/**
 * What the data-binding compiler would generate for the app: DataBindingUtil loads this class by
 * name and asks it for the binding of a layout. Each layout maps to its hand-written binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each factory is a constructor reference to a binding class that takes a component and a root
   * view.
   */
  private interface Factory {
    ViewDataBinding create(DataBindingComponent component, View view);
  }

  /**
   * Keyed by layout resource id and read by getDataBinder.
   */
  private static final SparseArray<Factory> BINDINGS = new SparseArray<>();
  /**
   * Keyed by the tag string that add builds and read by getLayoutId.
   */
  private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

  /**
   * The name must match the layout's file name, because it becomes the tag. For example,
   * "activity_main" is stored as "layout/activity_main_0". A mismatch means getLayoutId returns 0
   * for the real tag.
   */
  private static void add(int layoutId, String name, Factory factory) {
    // Registering the same layout id twice keeps only the later factory.
    BINDINGS.put(layoutId, factory);
    LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
  }

  static {
    // Registration order does not matter, since every entry uses its own layout id and name.
    add(R.layout.activity_main, "activity_main", MainActivityBindingImpl::new);
    add(R.layout.layout_error_screen, "layout_error_screen", ErrorScreenBinding::new);
    add(R.layout.bottom_sheet_map, "bottom_sheet_map", RecyclerSheetBinding::new);
    add(R.layout.fragment_data_consent, "fragment_data_consent", ConsentScreenBinding::new);
    add(R.layout.list_item_suggestion, "list_item_suggestion", SearchLocationBinding::new);
    add(R.layout.fragment_search_filter_detail, "fragment_search_filter_detail", FilterDetailBindingImpl::new);
    add(R.layout.list_item_filter_detail, "list_item_filter_detail", SelectItemBindingImpl::new);
    // NotificationIntervalAdapter inflates this layout through DataBindingUtil and uses the result
    // as a SelectItemBindingBase.
    add(R.layout.list_item_notification_interval, "list_item_notification_interval", SelectItemBinding::new);
    add(R.layout.bottom_sheet_base, "bottom_sheet_base", BottomSheetBinding::new);
    add(R.layout.fragment_job_detail, "fragment_job_detail", SearchResultFragmentBindingImpl::new);
    add(R.layout.layout_removed_job, "layout_removed_job", SearchErrorBindingImpl::new);
    add(R.layout.fragment_job_detail_details, "fragment_job_detail_details", DetailPageBindingImpl::new);
    add(R.layout.fragment_job_detail_description, "fragment_job_detail_description", JobDetailsBindingImpl::new);
    add(R.layout.fragment_job_detail_company, "fragment_job_detail_company", CompanyDetailsBindingImpl::new);
    add(R.layout.layout_detail, "layout_detail", LayoutDetailBindingImpl::new);
    add(R.layout.layout_link, "layout_link", ArrowListItemBinding::new);
    add(R.layout.list_item_job, "list_item_job", JobListItemBinding::new);
    add(R.layout.list_item_job_alarm, "list_item_job_alarm", ListItemBindingImpl::new);
    add(R.layout.list_item_start_job_alarm, "list_item_start_job_alarm", SearchFormBinding::new);
    add(R.layout.fragment_content_list, "fragment_content_list", AppVersionBinding::new);
    add(R.layout.list_item_content, "list_item_content", ArrowLabelBinding::new);
    add(R.layout.fragment_content_view, "fragment_content_view", WebViewBinding::new);
    add(R.layout.view_search_result_error, "view_search_result_error", ErrorStateBinding::new);
    add(R.layout.dialog_information, "dialog_information", DialogBinding::new);
    add(R.layout.view_filter_icon, "view_filter_icon", FilterIconBindingImpl::new);
    add(R.layout.layout_icon_title_item, "layout_icon_title_item", IconTitleItemBindingImpl::new);
    add(R.layout.list_item_icon_title, "list_item_icon_title", ListItemBinding::new);
    add(R.layout.fragment_search_start, "fragment_search_start", SearchFragmentBinding::new);
    add(R.layout.fragment_search_suggestion, "fragment_search_suggestion", SuggestionSearchBinding::new);
    add(R.layout.fragment_job_alarm, "fragment_job_alarm", SearchResultBinding::new);
    add(R.layout.fragment_job, "fragment_job", SearchResultFragmentBinding::new);
    add(R.layout.fragment_search_filter, "fragment_search_filter", SearchFilterBindingImpl::new);
    add(R.layout.fragment_search_result, "fragment_search_result", SearchResultBindingImpl::new);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never registered finds no factory, so the method returns null and no
    // binding is built.
    Factory factory = BINDINGS.get(layoutId);
    return factory == null ? null : factory.create(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only merge-rooted layouts bind several views; the app has none.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag skips the map lookup, so it is handled the same way as an unknown tag.
    Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
    // 0 signals that no layout matched the tag.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no variables, so BR holds only _all (0).
    return localId == 0 ? "_all" : null;
  }
}
