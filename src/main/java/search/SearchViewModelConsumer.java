package search;

import com.telbevex.network.backend.model.Daltetra;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Stores the id that the backend returned for the current job alarm in the view model's alarm
 * (what SearchResultHandler's default kind does; that class stays out of the build with the retry
 * combiners it needs). A null id changes nothing.
 */
public final class SearchViewModelConsumer implements Consumer<String> {
    public final JobSearchViewModel viewModel;
    public final int kind;

    public SearchViewModelConsumer(JobSearchViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(String id) {
        if (id != null) {
            Daltetra daltetra = viewModel.dalteTra.getValue();
            if (daltetra != null) {
                daltetra.setId(id);
                viewModel.dalteTra.onNext(daltetra);
            }
        }
    }
}
