/*
 * Receives asynchronous results and slider events for the filter screen and passes them to static
 * handlers on FragmentSearchFilter. accept picks the handler by the kind fixed at construction and
 * casts the incoming object to the type that handler expects. onVicinitySelected ignores kind and
 * always forwards the chosen value to the vicinity slider handler.
 */
package app.filter;

import com.telbevex.network.backend.model.JobOffersPreview;
import com.telbevex.ui.filter.FragmentSearchFilter;

import reactive.Consumer2;
import request.SearchRequest;
import app.tracking.VicinitySeekBarHelper;

public final class FilterResultConsumer implements Consumer2, VicinitySeekBarHelper.VicinityChangeListener {
    public final FragmentSearchFilter filter;
    // Selects which result handler of the filter screen is called.
    public final int kind;

    public FilterResultConsumer(FragmentSearchFilter fragmentSearchFilter, int i) {
        this.kind = i;
        switch (i) {
            default:
                this.filter = fragmentSearchFilter;
                return;
        }
    }

    public final void accept(Object obj) {
        // Kinds 0, 1, 2, 4 and 5 have their own cases. Kind 3 and kinds 6 and up land in the
        // default branch, which expects the object to be a String.
        switch (this.kind) {
            case 0:
                FragmentSearchFilter.onSearchRequestLoaded(this.filter, (SearchRequest) obj);
                return;
            case 1:
                FragmentSearchFilter.onPreviewAmountError(this.filter, (Throwable) obj);
                return;
            case 2:
                FragmentSearchFilter.onPreviewAmountLoaded(this.filter, (JobOffersPreview) obj);
                return;
            case 4:
                FragmentSearchFilter.onSearchRequestChanged(this.filter, (SearchRequest) obj);
                return;
            case 5:
                FragmentSearchFilter.onDalteTraSaveError(this.filter, (Throwable) obj);
                return;
            default:
                FragmentSearchFilter.onDalteTraChanged(this.filter, (String) obj);
                return;
        }
    }

    public final void onVicinitySelected(int i) {
        FragmentSearchFilter.onVicinitySliderChanged(this.filter, i);
    }
}
