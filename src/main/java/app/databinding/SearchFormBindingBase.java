package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the search form binding; its two fields expose the inner content LinearLayout and the
 * outer root ConstraintLayout.
 */
public abstract class SearchFormBindingBase extends ViewDataBinding {
  public final LinearLayout contentLayout;

  public final ConstraintLayout rootLayout;

  /**
   * Takes each mapped view of the form; SearchFormBinding must pass its casts in this parameter
   * order, because two arguments of the same type swapped would still compile.
   */
  public SearchFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View dataSource, RelativeLayout deleteIcon, View divider, RelativeLayout editIcon,
      View education, View employmentRelationship, TextView filterAmount,
      ConstraintLayout informationContainer, TextView jobTitleLabel, LinearLayout contentLayout,
      ConstraintLayout rootLayout, ConstraintLayout locationContainer, ImageView locationIcon,
      TextView locationTitle, TextView newAmountTitle, View searchPeriod, TextView vicinityTitle,
      View workingTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
  }
}
