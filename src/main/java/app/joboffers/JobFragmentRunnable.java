/*
 * Completion action that reports a finished delete for one list item, either a job offer on
 * JobFragment or a preview on DalteTraFragment, passing the item and its position.
 */
package app.joboffers;

import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.network.backend.model.DaltetraPreview;
import com.telbevex.ui.job.JobFragment;
import com.telbevex.ui.daltetra.DalteTraFragment;

public final class JobFragmentRunnable implements t8.a_2 {
    /**
     * Set only by the constructors, 0 by the JobFragment one and 1 by the DalteTraFragment one, so
     * the casts in run always match the stored types.
     */
    public final int kind;
    public final Object target;
    public final Object item;
    public final int position;

    public JobFragmentRunnable(JobFragment jobFragment, JobOffer jobOffer, int position) {
        this.kind = 0;
        this.target = jobFragment;
        this.item = jobOffer;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            JobFragment.onDeleteSuccess((JobFragment) this.target, (JobOffer) this.item, this.position);
        } else {
            DalteTraFragment.onDalteTraDeleted((DalteTraFragment) this.target, (DaltetraPreview) this.item, this.position);
        }
    }

    public JobFragmentRunnable(DalteTraFragment dalteTraFragment, DaltetraPreview daltetraPreview, int position) {
        this.kind = 1;
        this.target = dalteTraFragment;
        this.item = daltetraPreview;
        this.position = position;
    }
}
