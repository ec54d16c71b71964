/*
 * Receives values for a job search view model, one instance per kind. Kinds 0 to 19 form four
 * blocks of five. Within a block, the kind modulo 5 sets error true (0), combines a stream with
 * retryTrigger in apply (1), sets error false (2), stores job offers (3) or passes a Throwable to
 * joboffers (4). Kinds 20 and above take an id in accept and start a new search in apply.
 */
package search;

import com.telbevex.network.backend.model.Daltetra;
import com.telbevex.network.backend.model.PageableJoboffers;

import paging.NextPageRetryCombiner;
import pipeline.JoboffersRetryCombiner;
import pipeline.PageRetryCombiner;
import request.SearchRequest;
import results.ResultRetryCombiner;

public final class SearchResultHandler implements t8.c_2, t8.d_2 {
    public final int kind;
    public final JobSearchViewModel viewModel;

    public SearchResultHandler(JobSearchViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 1, 6, 11, 16 and 20 or more fall to the default branch here, so they must receive
        // a String.
        switch (this.kind) {
            case 0:
            case 5:
            case 10:
            case 15:
                this.viewModel.hasError.h(Boolean.TRUE);
                break;
            case 2:
            case 7:
            case 12:
            case 17:
                this.viewModel.hasError.h(Boolean.FALSE);
                break;
            case 3:
            case 8:
            case 13:
            case 18:
                this.viewModel.joboffers.h((PageableJoboffers) obj);
                break;
            case 4:
            case 9:
            case 14:
            case 19:
                this.viewModel.joboffers.d((Throwable) obj);
                break;
            default: {
                // Stores the id received for the current job alarm
                String id = (String) obj;
                // A null id leaves the stored Daltetra unchanged. When the current value is null,
                // the setId step is skipped, but h is still called with null.
                if (id != null) {
                    Daltetra daltetra = this.viewModel.daltetra.s();
                    if (daltetra != null) {
                        daltetra.setId(id);
                    }
                    this.viewModel.daltetra.h(daltetra);
                }
                break;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 1, 6, 11 and 16 each pair the incoming stream with the same retryTrigger but a
        // different combiner. Every other kind treats the value as a SearchRequest.
        switch (this.kind) {
            case 1:
                return ((q8.e_2) obj).p(this.viewModel.retryTrigger, JoboffersRetryCombiner.INSTANCE);
            case 6:
                return ((q8.e_2) obj).p(this.viewModel.retryTrigger, NextPageRetryCombiner.INSTANCE);
            case 11:
                return ((q8.e_2) obj).p(this.viewModel.retryTrigger, PageRetryCombiner.INSTANCE);
            case 16:
                return ((q8.e_2) obj).p(this.viewModel.retryTrigger, ResultRetryCombiner.INSTANCE);
            default:
                return this.viewModel.onNewSearchRequest((SearchRequest) obj);
        }
    }
}
