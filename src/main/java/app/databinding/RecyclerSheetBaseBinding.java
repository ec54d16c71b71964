/*
 * Base for a sheet that holds a list. It keeps the root layout, close button, inner container and
 * list view as public fields, all supplied by a subclass in a fixed order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSheetBaseBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final ConstraintLayout containerLayout;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootLayout;

    public RecyclerSheetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageView closeButton
        , ConstraintLayout containerLayout
        , RecyclerView recyclerView
    ) {
        // Every view passed in is stored, each under the name of its parameter.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
    }
}
