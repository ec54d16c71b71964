package app.search.ui;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

/**
 * After a watched job was removed from the result list, moves focus to the row's star and
 * announces the removal (as MarkJobFeedbackRunnable does for kind 1).
 */
public final class FocusFavoriteItemRunnable implements Runnable {
    public final BaseFragmentSearchResult fragment;
    public final RecyclerView.ViewHolder viewHolder;

    public FocusFavoriteItemRunnable(BaseFragmentSearchResult fragment, RecyclerView.ViewHolder viewHolder) {
        this.fragment = fragment;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        View star = viewHolder.itemView.findViewById(R.id.starIcon);
        star.requestFocus();
        star.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        new MarkJobFeedbackRunnable(fragment, 1).run();
    }
}
