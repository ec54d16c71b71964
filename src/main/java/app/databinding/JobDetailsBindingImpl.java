/*
 * Concrete binding for the job details layout. Its constructor maps the view tree into 22 slots
 * using the include and id tables from the static block, casts them for JobDetailsBinding, resets
 * three views' tags, registers the includes as contained, tags the root with itself and marks
 * everything dirty. After that the overrides keep this binding and its two includes in step:
 * executing it also executes both includes, and it counts as pending while any of the three is.
 * setVariable() and onFieldChange() accept nothing, so no value reaches the views through this
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import com.telbevex.ui.views.CustomMapView;
import com.telbevex.ui.views.HtmlTextView;

public class JobDetailsBindingImpl extends JobDetailsBinding {

    @Nullable public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 and is replaced by 4 when the constructor calls invalidateAll(). After that
     * only executeBindings() and invalidateAll() write it, each inside synchronized(this).
     */
    public long dirtyFlags = -1L;

    public JobDetailsBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // Uses 22 slots, one more than the highest index used, which is 21 for dividerLinks.
        this(component, view, ViewDataBinding.mapBindings(component, view, 22, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped once from the layout
    private JobDetailsBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The _localFieldCount of 2 matches the number of includes. The other Impl classes here
        // follow the same count: 1 for one include and 0 for none.
        super(component, view, 2,
                (Barrier) bindings[16],
                (HtmlTextView) bindings[8],
                (CustomMapView) bindings[18],
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[2],
                (HtmlTextView) bindings[15],
                (View) bindings[19],
                (View) bindings[21],
                (TextView) bindings[11],
                (TextView) bindings[17],
                (TextView) bindings[7],
                (TextView) bindings[10],
                (TextView) bindings[13],
                (TextView) bindings[20],
                (LayoutDetailBinding) bindings[3],
                (LayoutLinkBinding) bindings[4],
                (TextView) bindings[14],
                (ConstraintLayout) bindings[5]);
        // Slots 0 to 2 have no entry in sViewsWithIds. They are the three views whose tags the
        // constructor resets: containerSummary at slot 1, containerJobDescription at slot 2 and
        // the root at slot 0.
        containerSummary.setTag((Object)null);
        containerJobDescription.setTag((Object)null);
        // Each included binding gets this binding in its containing binding, and only when it was mapped.
        if (this.layoutDetail != null) {
            this.setContainedBinding(this.layoutDetail);
        }

        if (this.layoutLink != null) {
            this.setContainedBinding(this.layoutLink);
        }

        ((NestedScrollView) bindings[0]).setTag((Object)null);
        // The library finds this binding again from its root view through the tag under
        // R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Own flags are cleared under the lock. executeBindingsOn() then runs on layoutDetail and layoutLink, in
        // that order, outside it.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        executeBindingsOn(this.layoutDetail);
        executeBindingsOn(this.layoutLink);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Short-circuits: layoutLink.hasPendingBindings() is not called when layoutDetail already reports pending.
        if (this.layoutDetail.hasPendingBindings()) {
            return true;
        } else {
            return this.layoutLink.hasPendingBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 2 (value 4). invalidateAll() then goes to both includes before requestRebind().
            this.dirtyFlags = 4L;
        }

        this.layoutDetail.invalidateAll();
        this.layoutLink.invalidateAll();
        this.requestRebind();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The include under slot 1 (containerSummary) is bound from layout_detail into slot 3. The
        // include under slot 2 (containerJobDescription) is bound from layout_link into slot 4.
        // The constructor casts those slots to LayoutDetailBinding and LayoutLinkBinding.
        sIncludes.setIncludes(1, new String[]{"layout_detail"}, new int[]{3}, new int[]{R.layout.layout_detail});
        sIncludes.setIncludes(2, new String[]{"layout_link"}, new int[]{4}, new int[]{R.layout.layout_link});
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 5 to 21 in ascending order. A new id needs the next slot and a larger
        // count passed to both mapBindings and IncludedLayouts.
        sViewsWithIds.put(R.id.result_container, 5);
        sViewsWithIds.put(R.id.container_description, 6);
        sViewsWithIds.put(R.id.labelDescription, 7);
        sViewsWithIds.put(R.id.companyDescription, 8);
        sViewsWithIds.put(R.id.container_job, 9);
        sViewsWithIds.put(R.id.labelJob, 10);
        sViewsWithIds.put(R.id.job, 11);
        sViewsWithIds.put(R.id.container_job_descprition, 12);
        sViewsWithIds.put(R.id.labelJobDescription, 13);
        sViewsWithIds.put(R.id.missing_description, 14);
        sViewsWithIds.put(R.id.description, 15);
        sViewsWithIds.put(R.id.barrier, 16);
        sViewsWithIds.put(R.id.labelCompanyMap, 17);
        sViewsWithIds.put(R.id.companyMap, 18);
        sViewsWithIds.put(R.id.dividerCompanyMap, 19);
        sViewsWithIds.put(R.id.labelLinks, 20);
        sViewsWithIds.put(R.id.dividerLinks, 21);
    }

    // The layout declares no variables and no observable fields.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports that the variable id was not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
