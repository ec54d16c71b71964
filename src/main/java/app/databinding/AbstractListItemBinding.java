/*
 * Base data binding for a list item layout whose constructor receives seventeen view arguments but
 * keeps only the MaterialCardView as a field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class AbstractListItemBinding extends ViewDataBinding {

  public final MaterialCardView cardView;
  public AbstractListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dataSource, RelativeLayout deleteIcon, View divider, ConstraintLayout editContainer,
      RelativeLayout editIcon, View education, View employmentRelationship,
      ConstraintLayout informationContainer, TextView jobTitleLabel, MaterialCardView cardView,
      ConstraintLayout locationContainer, ImageView locationIcon, TextView locationTitle,
      TextView newAmountTitle, View searchPeriod, TextView vicinityTitle, View workingTime) {
    super(_bindingComponent, _root, _localFieldCount);
    // Every other view argument is dropped here, so after construction cardView is the only view
    // this class exposes.
    this.cardView = cardView;
  }
}
