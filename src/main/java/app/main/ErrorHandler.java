/*
 * Dispatches RxJava callbacks by the integer kind of ten shared instances. As a BiFunction, kind 4
 * returns its first argument as a Throwable, and every other kind combines a SearchRequest with a
 * Daltetra by returning the request alone. As a Consumer it receives a Throwable and routes it to
 * one screen's error handler, with kind 0 only logging a failed maintenance lookup.
 */
package app.main;

import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService;

import com.telbevex.network.backend.model.Daltetra;
import com.telbevex.ui.filter.FragmentSearchFilter;
import com.telbevex.ui.job.JobDetailFragment;
import com.telbevex.ui.job.detail.BaseJobDetailDetailsFragment;
import com.telbevex.ui.daltetra.DalteTraFragment;
import com.telbevex.ui.search.FragmentSearchStart;
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;
import request.SearchRequest;

public final class ErrorHandler implements Consumer, BRZPushNotificationService.RegistrationListener, BiFunction {
    public static final ErrorHandler MAINTENANCE = new ErrorHandler(0);
    public static final ErrorHandler FILTER = new ErrorHandler(1);
    public static final ErrorHandler DETAIL = new ErrorHandler(2);
    public static final ErrorHandler ALARM = new ErrorHandler(3);
    public static final ErrorHandler NETWORK = new ErrorHandler(4);
    public static final ErrorHandler SEARCH = new ErrorHandler(5);
    public static final ErrorHandler SUGGESTION = new ErrorHandler(6);
    public static final ErrorHandler START = new ErrorHandler(7);
    public static final ErrorHandler DETAILS = new ErrorHandler(8);
    public static final ErrorHandler PUSH = new ErrorHandler(9);
    // Selects which handler this instance runs.
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object object, Object object2) {
        switch (this.kind) {
            case 4: {
                return (Throwable)object;
            }
            default: {
                // The Daltetra is cast but never used, so the result depends only on the request;
                // the cast still fails if the second value has another type.
                SearchRequest request = (SearchRequest)object;
                Daltetra daltetra = (Daltetra)object2;
                // A null request stops here with an exception instead of being emitted downstream.
                Intrinsics.checkNotNullParameter(request, "request");
                return request;
            }
        }
    }

    @Override
    public void accept(Object object) {
        Throwable throwable = (Throwable)object;
        // Kind 7 goes to search start, 6 to DalteTra retry, 5 to read ids in job details, 3 to the
        // job-detail retry message, 2 to filter load and 0 to the log below. Kinds 1, 4, 8, 9 and
        // any other value go to the suggestion location handler.
        switch (this.kind) {
            default: {
                FragmentSearchSuggestion.onLocationError(throwable);
                return;
            }
            case 7: {
                FragmentSearchStart.onSearchStartError(throwable);
                return;
            }
            case 6: {
                DalteTraFragment.onRetryError(throwable);
                return;
            }
            case 5: {
                BaseJobDetailDetailsFragment.onReadIdsError(throwable);
                return;
            }
            case 3: {
                JobDetailFragment.onRetryMessageError(throwable);
                return;
            }
            case 2: {
                FragmentSearchFilter.onFilterLoadError(throwable);
                return;
            }
            case 0: 
        }
        // The throwable is not passed to the log, so only the fixed message is recorded.
        Timber.e("Error while retrieving Maintenance value.");
    }
}
