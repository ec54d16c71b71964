/*
 * One click listener class serves four clickable views of the search start fragment. kind picks
 * which of the fragment's static handlers is called with the fragment and the clicked view.
 */
package search;

import android.view.View;

import com.telbevex.ui.search.FragmentSearchStart;

public final class FragmentSearchStartClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentSearchStart fragment;
    public FragmentSearchStartClickListener(FragmentSearchStart fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        // Only 0, 1 and 2 are matched. Any other kind, including a negative one, goes to the last
        // handler.
        switch (this.kind) {
            case 0:
                FragmentSearchStart.onViewCreated$lambda_2$lambda_0(this.fragment, view);
                break;
            case 1:
                FragmentSearchStart.onViewCreated$lambda_1(this.fragment, view);
                break;
            case 2:
                FragmentSearchStart.onViewCreated$lambda_5$lambda_4(this.fragment, view);
                break;
            default:
                FragmentSearchStart.onViewCreated$lambda_5$lambda_3(this.fragment, view);
                break;
        }
    }
}
