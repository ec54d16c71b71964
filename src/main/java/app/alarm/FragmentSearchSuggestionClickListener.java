/*
 * One click listener class for every button and field on the search-suggestion screen; the id
 * given at construction picks which static FragmentSearchSuggestion handler gets the fragment and
 * the clicked view.
 */
package app.alarm;

import android.view.View;

import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

/**
 * Listens for clicks and forwards them to the fragment.
 */

public final class FragmentSearchSuggestionClickListener implements View.OnClickListener {

    /**
     * Ids 0 to 8 each map to one handler; the filter-confirm handler has no constant and is
     * reached by any other id.
     */
    static final int BACK = 0;
    static final int SEARCH_BUTTON = 1;
    static final int INFO_OK = 2;
    static final int ONLINE_RETRY = 3;
    static final int LOCATION = 4;
    static final int JOB_TITLE = 5;
    static final int JOB_CLEAR = 6;
    /**
     * Routed to the Daltetra dismiss handler.
     */
    static final int JOB_DISMISS = 7;
    static final int LOCATION_CLEAR = 8;


    public final int id;
    public final FragmentSearchSuggestion fragment;

    public FragmentSearchSuggestionClickListener(FragmentSearchSuggestion fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The id is fixed for the listener's lifetime, so each view needs its own instance built
        // with the right id.
        switch (id) {
            case SEARCH_BUTTON:
                FragmentSearchSuggestion.onSearchButtonClick(this.fragment, v);
                break;

            case INFO_OK:
                FragmentSearchSuggestion.onInfoDialogOkClick(this.fragment, v);
                break;

            case BACK:
                FragmentSearchSuggestion.onBackButtonClick(this.fragment, v);
                break;

            case ONLINE_RETRY:
                FragmentSearchSuggestion.onConnectivityRetryClick(this.fragment, v);
                break;

            case JOB_CLEAR:
                FragmentSearchSuggestion.onJobClearClick(this.fragment, v);
                break;

            case JOB_DISMISS:
                FragmentSearchSuggestion.onDaltetraDismissClick(this.fragment, v);
                break;

            case JOB_TITLE:
                FragmentSearchSuggestion.onJobFieldClick(this.fragment, v);
                break;

            case LOCATION_CLEAR:
                FragmentSearchSuggestion.onLocationClearClick(this.fragment, v);
                break;

            case LOCATION:
                FragmentSearchSuggestion.onLocationFieldClick(this.fragment, v);
                break;
            // For example id 9, or any negative id, calls onFilterConfirmClick.
            default:
                FragmentSearchSuggestion.onFilterConfirmClick(this.fragment, v);
                break;

        }
    }
}
