/*
 * Base for the job list row binding. Its constructor takes the row's twenty-two views in a fixed
 * order and passes only the binding component, root and local field count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

public abstract class JobListItemBaseBinding extends ViewDataBinding {
    /**
     * A subclass must supply the views in this order. Starting with the company text and ending
     * with the working time, each argument is cast from its own slot before the call.
     */
    public JobListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView company
        , ImageView companyIcon
        , ConstraintLayout constraintLayout
        , ImageView deleteFavorite
        , ImageView deleteIcon
        , View divider
        , ImageView eventIcon
        , ConstraintLayout jobItem
        , TextView jobTitle
        , LinearLayout linearLayout2
        , LinearLayout linearLayoutLocation
        , LinearLayout linearLayoutWorking
        , ChipGroup locationContainer
        , ImageView locationIcon
        , TextView locationTitle
        , TextView modificationTime
        , TextView origin
        , View readMarker
        , ImageView scheduleIcon
        , ImageView starIcon
        , TextView updated
        , TextView workingTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
