/*
 * Dispatches RxJava callbacks by the integer kind of eight shared instances. The BiFunction
 * returns its first argument as a Throwable for every kind and ignores the second. The Consumer
 * routes a Throwable to one screen's error handler per kind. Kind 0 is the error callback of the
 * configuration load started in MainActivityCallback, and it only logs the failure.
 */
package app.main;

import com.telbevex.ui.filter.FragmentSearchFilter;
import com.telbevex.ui.job.JobDetailFragment;
import com.telbevex.ui.daltetra.DalteTraFragment;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class ModelConfigCallback implements Consumer, BiFunction {
    // Selects which handler this instance runs.
    public final int kind;
    public static final ModelConfigCallback MODEL_ERROR = new ModelConfigCallback(0);
    public static final ModelConfigCallback FILTER = new ModelConfigCallback(1);
    public static final ModelConfigCallback DETAIL = new ModelConfigCallback(2);
    public static final ModelConfigCallback ALARM = new ModelConfigCallback(3);
    public static final ModelConfigCallback START = new ModelConfigCallback(4);
    public static final ModelConfigCallback SEARCH = new ModelConfigCallback(5);
    public static final ModelConfigCallback RESULT = new ModelConfigCallback(6);
    public static final ModelConfigCallback SUGGESTION = new ModelConfigCallback(7);

    public ModelConfigCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object object, Object object2) {
        // Both branches return the same value, so kind 3 behaves like every other kind here.
        switch (this.kind) {
            case 3: 
                return (Throwable)object;
            default: 
                return (Throwable)object;
        }
    }

    @Override
    public void accept(Object object) {
        Throwable throwable = (Throwable)object;
        // Kind 6 goes to the search-result location-missing handler, 4 to DalteTra alarm load, 2
        // to the job-detail progress indicator, 1 to filter count and 0 to the log below. Kinds 3,
        // 5, 7 and any other value go to the suggestion recent-searches handler.
        switch (this.kind) {
            default: {
                FragmentSearchSuggestion.onRecentSearchesError(throwable);
                return;
            }
            case 6: {
                BaseFragmentSearchResult.onLocationMissing(throwable);
                return;
            }
            case 4: {
                DalteTraFragment.onAlarmLoadError(throwable);
                return;
            }
            case 2: {
                JobDetailFragment.onProgressIndicatorError(throwable);
                return;
            }
            case 1: {
                FragmentSearchFilter.onFilterCountError(throwable);
                return;
            }
            case 0: 
        }
        // The throwable is passed to Timber together with the message, so its stack trace is
        // logged too.
        Timber.e(throwable, "Could not load ModelConfiguration from Backend");
    }
}
