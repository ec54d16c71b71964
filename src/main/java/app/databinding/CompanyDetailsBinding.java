/*
 * Holds the views of the company detail layout as public final fields, including the nested
 * LayoutDetailBinding of its include and a Google Maps MapView. A concrete subclass maps the
 * layout into an array and passes the views in this constructor's parameter order, and the
 * constructor keeps seven of them. inflate() builds an instance by inflating
 * R.layout.fragment_job_detail_company with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import com.google.android.gms.maps.MapView;

/**
 * Abstract holder for the company detail screen, including the containerJob include.
 */
public abstract class CompanyDetailsBinding extends ViewDataBinding {
    /**
     * A blank final that the static block sets to 0, so it is not a compile-time constant and
     * other classes read it at run time.
     */
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final TextView companyName;
    @NonNull
    public final ConstraintLayout companyContainer;
    @NonNull
    public final TextView description;
    @NonNull
    public final LayoutDetailBinding containerJob;
    @NonNull
    public final MapView map;
    @NonNull
    public final ConstraintLayout resultContainer;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters are positional and several share a type, so reordering them still compiles but
     * hands views to the wrong fields.
     */
    public CompanyDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layoutContent, TextView companyName, ConstraintLayout companyContainer, TextView description, TextView label, LayoutDetailBinding containerJob, MapView map, ConstraintLayout resultContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContent = layoutContent;
        this.companyName = companyName;
        this.companyContainer = companyContainer;
        this.description = description;
        this.containerJob = containerJob;
        this.map = map;
        this.resultContainer = resultContainer;

    }

    public static CompanyDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_job_detail_company, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
