/*
 * Dispatches RxJava callbacks for configuration saving and several screens by the integer kind of
 * each shared instance. The BiFunction side passes an error through unchanged, except for kinds 4
 * and 6, which let the DalteTra and search-start screens map it together with the second argument.
 * The Consumer side hands error values to one screen handler per kind. Kind 0 is the success
 * callback of the configuration load that MainActivityCallback starts, and it only logs.
 */
package app.main;

import com.telbevex.ui.job.JobDetailFragment;
import com.telbevex.ui.job.detail.BaseJobDetailDetailsFragment;
import com.telbevex.ui.daltetra.DalteTraFragment;
import com.telbevex.ui.search.FragmentSearchStart;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

import app.ui.binding.FragmentBinding;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class ConfigSetCallback implements Consumer, BiFunction {
    public static final ConfigSetCallback CONFIG_SET = new ConfigSetCallback(0);
    public static final ConfigSetCallback DETAIL = new ConfigSetCallback(1);
    public static final ConfigSetCallback DETAILS = new ConfigSetCallback(2);
    public static final ConfigSetCallback ALARM = new ConfigSetCallback(3);
    public static final ConfigSetCallback START = new ConfigSetCallback(4);
    public static final ConfigSetCallback SEARCH = new ConfigSetCallback(5);
    public static final ConfigSetCallback RESULT = new ConfigSetCallback(6);
    public static final ConfigSetCallback SUGGESTION = new ConfigSetCallback(7);
    public static final ConfigSetCallback RESULT2 = new ConfigSetCallback(8);
    public static final ConfigSetCallback SUGGESTION2 = new ConfigSetCallback(9);
    // Selects which handler this instance runs.
    public final int kind;

    public ConfigSetCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object object, Object object2) {
        // Kind 2 and the default branch both return the first argument as a Throwable and ignore
        // the second, so only kinds 4 and 6 differ.
        switch (this.kind) {
            case 2: {
                return (Throwable)object;
            }
            case 4: {
                return DalteTraFragment.mapRetryError((Throwable)object, object2);
            }
            case 6: {
                return FragmentSearchStart.mapRetryError((Throwable)object, object2);
            }
            default: {
                return (Throwable)object;
            }
        }
    }

    @Override
    public void accept(Object object) {
        // Kind 8 goes to the permanent search-result error, 5 to the alarm save error, 3 to the
        // job-details similar-jobs error and 1 to the job-detail similar-jobs retry error. Kind 0
        // falls through to the success log, and 2, 4, 6, 7, 9 or any other value goes to the
        // clear-history error.
        switch (this.kind) {
            default: {
                FragmentSearchSuggestion.onClearHistoryError((Throwable)object);
                return;
            }
            case 8: {
                BaseFragmentSearchResult.onPermanentError((Throwable)object);
                return;
            }
            case 5: {
                DalteTraFragment.onAlarmSaveError((Throwable)object);
                return;
            }
            case 3: {
                BaseJobDetailDetailsFragment.onSimilarJobsError((Throwable)object);
                return;
            }
            case 1: {
                JobDetailFragment.onSimilarJobsRetryError((Throwable)object);
                return;
            }
            case 0: 
        }
        // Kind 0 receives the value of a Void-typed stream. Since Void has no instances, the cast
        // only succeeds for null, and any other value throws ClassCastException.
        Void result = (Void)object;
        FragmentBinding dialog = MainActivityBase.offlineDialog;
        Timber.d("Set configuration Successfully");
    }
}
