/*
 * Holds the version text and a list view of an app version screen as public fields. A concrete
 * subclass supplies the views. inflate builds a binding from a layout resource through the
 * library's default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.AMSApp.R;

public abstract class AppVersionBaseBinding extends ViewDataBinding {
    /**
     * Zero means no observable fields are watched; the concrete subclass also passes 0.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    public final TextView appVersionText;
    public final RecyclerView recyclerView;

    public AppVersionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView appVersionText
        , Guideline guidelineAppVersion
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appVersionText = appVersionText;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the binding the library creates for that layout resource, cast to this type.
     * attachToRoot decides whether the new view is added to root or only uses root for its layout
     * parameters.
     */
    public static AppVersionBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_content_list, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
