package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the select item row binding, holding the root container, label and radio button as
 * public final fields set once in the constructor.
 */
public abstract class SelectItemBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * The row's root view, which SelectItemBinding uses to clear the binding tag.
   */
  public final ConstraintLayout container;

  public final TextView selectItemLabel;

  public final RadioButton selectItemRadio;

  public SelectItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, RadioGroup radioGroup, TextView selectItemLabel,
      RadioButton selectItemRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.selectItemLabel = selectItemLabel;
    this.selectItemRadio = selectItemRadio;
  }
}
