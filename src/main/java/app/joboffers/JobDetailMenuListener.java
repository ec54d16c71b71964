/*
 * Menu item listener that forwards a click to one of three JobDetailFragment handlers, picked by
 * kind, and returns that handler's result as the consumed flag.
 */
package app.joboffers;

import android.view.MenuItem;

import com.telbevex.ui.job.JobDetailFragment;

public final class JobDetailMenuListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final JobDetailFragment fragment;

    public JobDetailMenuListener(JobDetailFragment jobDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = jobDetailFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int kind = this.kind;
        if (kind == 0) {
            return JobDetailFragment.onShareJobClicked(this.fragment, menuItem);
        }
        // Kind 1 is checked after this, so 2 and every value other than 0 and 1 reach
        // onDeleteWatchedJobClicked.
        if (kind != 1) {
            return JobDetailFragment.onDeleteWatchedJobClicked(this.fragment, menuItem);
        }
        return JobDetailFragment.onSaveJobClicked(this.fragment, menuItem);
    }
}
