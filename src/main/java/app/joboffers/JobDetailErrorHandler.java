/*
 * Stateless error sinks, one shared instance for each kind from 0 to 6, that hand a Throwable to a
 * static handler or logger on a job or search screen. Used as a two-argument function, an instance
 * returns its first argument as a Throwable and ignores the second.
 */
package app.joboffers;

import com.telbevex.ui.job.JobDetailFragment;
import com.telbevex.ui.job.detail.BaseJobDetailDescriptionFragment;
import com.telbevex.ui.search.FragmentSearchStart;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

public final class JobDetailErrorHandler implements t8.c_2, t8.b_2 {
    /**
     * Each constant's name is one step above its kind: INSTANCE_ONE holds 0 and INSTANCE_SEVEN
     * holds 6.
     */
    public static final JobDetailErrorHandler INSTANCE_FIVE = new JobDetailErrorHandler(4);
    public static final JobDetailErrorHandler INSTANCE_FOUR = new JobDetailErrorHandler(3);
    public static final JobDetailErrorHandler INSTANCE_ONE = new JobDetailErrorHandler(0);
    public static final JobDetailErrorHandler INSTANCE_SEVEN = new JobDetailErrorHandler(6);
    public static final JobDetailErrorHandler INSTANCE_SIX = new JobDetailErrorHandler(5);
    public static final JobDetailErrorHandler INSTANCE_THREE = new JobDetailErrorHandler(2);
    public static final JobDetailErrorHandler INSTANCE_TWO = new JobDetailErrorHandler(1);
    public final int kind;

    public JobDetailErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        // A first argument that is not a Throwable makes the cast throw ClassCastException; null
        // passes through unchanged.
        return (Throwable) obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                JobDetailFragment.onSimilarJobsError((Throwable) obj);
                return;
            case 1:
                BaseJobDetailDescriptionFragment.onJobOfferDetailsError((Throwable) obj);
                return;
            case 2:
                FragmentSearchStart.onRetryMessageError((Throwable) obj);
                return;
            case 4:
                BaseFragmentSearchResult.onWatchSearchRequestError((Throwable) obj);
                return;
            case 5:
                FragmentSearchSuggestion.logFilterRequestError((Throwable) obj);
                return;
            // Kinds 3 and 6 have no case, so INSTANCE_FOUR and INSTANCE_SEVEN both reach this
            // logger.
            default:
                FragmentSearchSuggestion.logLocationPermissionError((Throwable) obj);
                return;
        }
    }
}
