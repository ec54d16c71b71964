/*
 * Runnable that makes an accessibility announcement through AccessibilityUtils.announceResource
 * using the fragment's context. It confirms that a job was marked (kind 0) or that a marked job
 * was removed (any other kind).
 */
package app.search.ui;

import androidx.fragment.app.Fragment;

import app.tracking.AccessibilityUtils;
import com.AMSApp.R;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

public final class MarkJobFeedbackRunnable implements Runnable {
    public final BaseFragmentSearchResult fragment;
    public final int kind;

    public MarkJobFeedbackRunnable(BaseFragmentSearchResult baseFragmentSearchResult, int kind) {
        this.kind = kind;
        this.fragment = baseFragmentSearchResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Fragment mbView = this.fragment;
                // Kotlin null check on the captured fragment; a null fragment throws before any
                // announcement is made.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mbView, "this$0");
                // Guarded by isAdded because requireContext throws IllegalStateException when the
                // fragment is not attached. A detached fragment therefore gets no announcement.
                if (mbView.isAdded()) {
                    AccessibilityUtils.announceResource(mbView.requireContext(), R.string.description_mark_job_success);
                    return;
                }
                return;
            default:
                Fragment mbView2 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mbView2, "this$0");
                if (mbView2.isAdded()) {
                    AccessibilityUtils.announceResource(mbView2.requireContext(), R.string.description_remove_marked_job_success);
                    return;
                }
                return;
        }
    }
}
