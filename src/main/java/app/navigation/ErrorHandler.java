/*
 * Routes errors from RxJava pipelines to per-screen handlers. Each shared constant carries a kind,
 * and accept passes the received Throwable to the matching screen's static error method or only
 * logs it. Kinds 2, 9 and 10 reach the default branch and go to the search result handler. As a
 * BiFunction, an instance keeps the first argument and drops the second.
 */
package app.navigation;

import com.telbevex.AmsApplication;
import com.telbevex.ui.filter.FragmentSearchFilterDetail;
import com.telbevex.ui.job.JobFragment;
import com.telbevex.ui.job.detail.BaseJobDetailCompanyFragment;
import com.telbevex.ui.job.detail.BaseJobDetailDetailsFragment;
import com.telbevex.ui.daltetra.DalteTraFragment;
import com.telbevex.ui.search.FragmentSearchStart;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

import app.ui.binding.FragmentBinding;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;
import app.main.MainActivityBase;

public final class ErrorHandler implements Consumer, BiFunction {
	public static final ErrorHandler configLoadError = new ErrorHandler(0);
	public static final ErrorHandler pnsError = new ErrorHandler(1);
	public static final ErrorHandler unusedError = new ErrorHandler(2);
	public static final ErrorHandler filterDetailError = new ErrorHandler(3);
	public static final ErrorHandler jobError = new ErrorHandler(4);
	public static final ErrorHandler companyError = new ErrorHandler(5);
	public static final ErrorHandler detailsError = new ErrorHandler(6);
	public static final ErrorHandler alarmError = new ErrorHandler(7);
	public static final ErrorHandler startError = new ErrorHandler(8);
	public static final ErrorHandler searchResultError = new ErrorHandler(9);
	public static final ErrorHandler extraError = new ErrorHandler(10);
	// Selects which screen's error handling this instance performs.
	public final int kind;

	@Override
	public void accept(Object value) {
		// The argument is cast to Throwable in every branch, so a value of any other type throws
		// ClassCastException.
		switch (this.kind) {
			default: {
				BaseFragmentSearchResult.onReadJobOfferIdsError((Throwable) value);
				return;
			}
			case 8: {
				FragmentSearchStart.onLastSearchError((Throwable) value);
				return;
			}
			case 7: {
				DalteTraFragment.onLoadError((Throwable) value);
				return;
			}
			case 6: {
				BaseJobDetailDetailsFragment.onLoadError((Throwable) value);
				return;
			}
			case 5: {
				BaseJobDetailCompanyFragment.onLoadError((Throwable) value);
				return;
			}
			case 4: {
				JobFragment.logRetryError((Throwable) value);
				return;
			}
			case 3: {
				FragmentSearchFilterDetail.onRequestError((Throwable) value);
				return;
			}
			// Kinds 1 and 0 only log through Timber: kind 1 at error level with the throwable
			// attached, kind 0 at info level without it.
			case 1: {
				FragmentBinding binding = MainActivityBase.offlineDialog;
				Object[] arrayOfObject = new Object[0];
				Timber.e((Throwable) value, "Couldn't get isPNS Error", arrayOfObject);
				return;
			}
			case 0: {
				AmsApplication amsApp = AmsApplication.instance;
				Object[] arrayOfObject = new Object[0];
				Timber.i("Couldn't load config from Server", arrayOfObject);
				return;
			}
		}
	}

	public ErrorHandler(int kind) {
		this.kind = kind;
	}

	/**
	 * Returns the first argument as a Throwable and never reads the second; a first argument of
	 * another type throws ClassCastException.
	 */
	@Override
	public Object apply(Object first, Object second) {
		return (Throwable) first;
	}
}
