/*
 * Holds the views of the fragment_job_detail layout: a ViewPager2, three tab buttons, a progress
 * indicator, two ConstraintLayouts, a SearchResultErrorView and the nested SearchErrorBinding of
 * the removed-job include. inflate() inflates that layout with the default binding component.
 * SearchResultFragmentBindingImpl is a concrete subclass that fills the constructor from its
 * mapped slots.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.AMSApp.R;
import com.telbevex.ui.search.result.view.SearchResultErrorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class FragmentJobDetailBinding extends ViewDataBinding {
    /**
     * A blank final that the static block below sets to 0.
     */
    public static final int DEFAULT_VALUE;
    /**
     * A binding, not a View. SearchResultFragmentBindingImpl registers it with setContainedBinding
     * and forwards invalidateAll(), executeBindingsOn() and hasPendingBindings() to it.
     */
    @NonNull
    public final SearchErrorBinding layoutRemovedJob;
    @NonNull
    public final ConstraintLayout detailContainer;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    @NonNull
    public final ConstraintLayout resultContainer;
    @NonNull
    public final SearchResultErrorView searchErrorView;
    @NonNull
    public final MaterialButton tabCompany;
    @NonNull
    public final MaterialButton tabDescription;
    @NonNull
    public final MaterialButton tabDetails;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Takes nine views in field order. The three MaterialButton tabs share a type, so passing them
     * in another order still compiles but mixes up the tabs.
     */
    public FragmentJobDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, SearchErrorBinding layoutRemovedJob,
                                           ConstraintLayout detailContainer, ViewPager2 pager, LinearProgressIndicator progressIndicator,
                                           ConstraintLayout resultContainer, SearchResultErrorView searchErrorView, MaterialButton tabCompany,
                                           MaterialButton tabDescription,MaterialButton tabDetails) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRemovedJob = layoutRemovedJob;
        this.detailContainer = detailContainer;
        this.pager = pager;
        this.progressIndicator = progressIndicator;
        this.resultContainer = resultContainer;
        this.searchErrorView = searchErrorView;
        this.tabCompany = tabCompany;
        this.tabDescription = tabDescription;
        this.tabDetails = tabDetails;
    }

    /**
     * Uses the library's default component, which is whatever was set through
     * DataBindingUtil.setDefaultComponent, if anything was.
     */
    public static FragmentJobDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_job_detail, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
