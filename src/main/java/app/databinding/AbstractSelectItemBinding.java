/*
 * Base data binding for a selectable row: it holds a container, a CheckBox and a TextView label,
 * each stored exactly as the subclass constructor passes it.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSelectItemBinding extends ViewDataBinding {

  public final ConstraintLayout selectItemContainer;
  public final CheckBox selectItemCheckbox;
  public final TextView selectItemLabel;
  public AbstractSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout selectItemContainer, CheckBox selectItemCheckbox, TextView selectItemLabel) {
    // No views are created here; all three arrive already inflated.
    super(_bindingComponent, _root, _localFieldCount);
    this.selectItemContainer = selectItemContainer;
    this.selectItemCheckbox = selectItemCheckbox;
    this.selectItemLabel = selectItemLabel;
  }
}
