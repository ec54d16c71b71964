/*
 * One focus listener class serves two fields of FragmentSearchSuggestion, and the id chosen at
 * construction decides which static handler receives the view and the focus flag.
 */
package app.alarm;

import android.view.View;

import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

/**
 * Simple class to listen for focus changes and delegate the result.
 */
public final class FragmentFocusChangeListener implements View.OnFocusChangeListener {
    static final int JOB = 0;

    public final FragmentSearchSuggestion fragment;
    public final int id;

    public FragmentFocusChangeListener(FragmentSearchSuggestion fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only id 0 reaches the job handler; every other id, not just 1, goes to the location
        // handler.
        switch (this.id) {
            case JOB:
                FragmentSearchSuggestion.onJobFocusChanged(this.fragment, v, hasFocus);
                break;
            default:
                FragmentSearchSuggestion.onLocationFocusChanged(this.fragment, v, hasFocus);
                break;
        }
    }
}
