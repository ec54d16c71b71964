/*
 * Exposes the views of the job details layout as final fields: two HtmlTextViews, a CustomMapView,
 * section labels, several ConstraintLayout containers, a missing-description text and the nested
 * bindings of two includes. JobDetailsBindingImpl maps the layout, casts the slots in this
 * constructor's parameter order, and handles registering and invalidating the includes. This class
 * only stores the references.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.telbevex.ui.views.CustomMapView;
import com.telbevex.ui.views.HtmlTextView;

public abstract class JobDetailsBinding extends ViewDataBinding {
    /**
     * A blank final that the static block sets to 0.
     */
    public static final int DEFAULT_VALUE;
    @NonNull
    public final HtmlTextView companyDescription;
    @NonNull
    public final CustomMapView companyMap;
    @NonNull
    public final ConstraintLayout containerSummary;
    @NonNull
    public final ConstraintLayout containerDescription;
    @NonNull
    public final ConstraintLayout containerJob;
    @NonNull
    public final ConstraintLayout containerJobDescription;
    @NonNull
    public final HtmlTextView description;
    @NonNull
    public final TextView job;
    @NonNull
    public final TextView labelCompanyMap;
    @NonNull
    public final TextView labelDescription;
    @NonNull
    public final TextView labelJob;
    @NonNull
    public final TextView labelJobDescription;
    @NonNull
    public final TextView labelLinks;
    /**
     * layoutDetail and layoutLink are bindings of their own. JobDetailsBindingImpl forwards
     * invalidateAll(), executeBindingsOn() and hasPendingBindings() to both.
     */
    @NonNull
    public final LayoutDetailBinding layoutDetail;
    @NonNull
    public final LayoutLinkBinding layoutLink;
    @NonNull
    public final TextView missingDescription;
    @NonNull
    public final ConstraintLayout containerResult;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The subclass passes slots out of order (16, 8, 18, 1, 6, and so on), so adding or moving a
     * parameter means rechecking every cast in JobDetailsBindingImpl against its sViewsWithIds and
     * sIncludes tables. Same-typed neighbours, such as the run of TextViews from job to
     * labelLinks, still compile when swapped.
     */
    public JobDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier, HtmlTextView companyDescription, CustomMapView companyMap, ConstraintLayout containerSummary, ConstraintLayout containerDescription, ConstraintLayout containerJob, ConstraintLayout layoutJobDescription, ConstraintLayout containerJobDescription, HtmlTextView description, View dividerCompanyMap, View dividerLinks, TextView job, TextView labelCompanyMap, TextView labelDescription, TextView labelJob, TextView labelJobDescription, TextView labelLinks, LayoutDetailBinding layoutDetail, LayoutLinkBinding layoutLink, TextView missingDescription, ConstraintLayout containerResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.companyDescription = companyDescription;
        this.companyMap = companyMap;
        this.containerSummary = containerSummary;
        this.containerDescription = containerDescription;
        this.containerJob = containerJob;
        this.containerJobDescription = containerJobDescription;
        this.description = description;
        this.job = job;
        this.labelCompanyMap = labelCompanyMap;
        this.labelDescription = labelDescription;
        this.labelJob = labelJob;
        this.labelJobDescription = labelJobDescription;
        this.labelLinks = labelLinks;
        this.layoutDetail = layoutDetail;
        this.layoutLink = layoutLink;
        this.missingDescription = missingDescription;
        this.containerResult = containerResult;

    }
}
