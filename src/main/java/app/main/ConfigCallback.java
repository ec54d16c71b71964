/*
 * Routes RxJava callbacks to one of several screen handlers, chosen by the integer kind fixed at
 * construction; the static instances can be shared because they hold no other state. As an Action,
 * kind 1 logs the end of the configuration call and every other kind shows the DalteTra
 * interval-saved message. As a Consumer it treats its value as a Throwable and passes it to the
 * handler for that kind, while the BiFunction returns its first argument unchanged.
 */
package app.main;

import com.telbevex.ui.job.JobDetailFragment;
import com.telbevex.ui.daltetra.DalteTraFragment;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class ConfigCallback implements Consumer, Action, BiFunction {
    // Selects which handler this instance runs.
    public final int kind;
    public static final ConfigCallback CONFIG_ERROR = new ConfigCallback(0);
    public static final ConfigCallback CONFIG_CALL_END = new ConfigCallback(1);
    public static final ConfigCallback JOB_DETAIL = new ConfigCallback(2);
    public static final ConfigCallback JOB_ALARM = new ConfigCallback(3);
    public static final ConfigCallback SEARCH_RESULT = new ConfigCallback(4);
    public static final ConfigCallback SUGGESTION = new ConfigCallback(5);
    public static final ConfigCallback START = new ConfigCallback(6);

    public ConfigCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // The default branch returns early, so only kind 1 falls out of the switch and reaches the
        // log line.
        switch (this.kind) {
            default: {
                DalteTraFragment.showIntervalSavedMessage();
                return;
            }
            case 1: 
        }
        Timber.d("Config call end!");
    }

    @Override
    public Object apply(Object object, Object object2) {
        // The second argument is ignored for every kind, and a first argument that is not a
        // Throwable fails here with ClassCastException.
        return (Throwable)object;
    }

    @Override
    public void accept(Object object) {
        // The cast runs before the switch, so a non-Throwable value fails for every kind,
        // including kind 0, which only logs.
        Throwable throwable = (Throwable)object;
        // Kind 5 goes to the search-result handler, 2 to job detail and 0 to the log line below;
        // 1, 3, 4, 6 and any other value go to the suggestion handler.
        switch (this.kind) {
            default: {
                FragmentSearchSuggestion.onSuggestionsError(throwable);
                return;
            }
            case 5: {
                BaseFragmentSearchResult.onFavoriteJobsError(throwable);
                return;
            }
            case 2: {
                JobDetailFragment.onJobDetailsLoadError(throwable);
                return;
            }
            case 0: 
        }
        Timber.e(throwable, "Could not get Uid");
    }
}
