package app.joboffers

import android.util.Log
import androidx.lifecycle.ViewModel
import app.jobs.JobStore
import app.network.NetworkService
import app.preferences.SettingsStore
import com.telbevex.network.backend.model.JobOffer
import com.telbevex.network.backend.model.JobOfferDetails
import com.telbevex.network.backend.model.PageableJoboffers
import com.telbevex.network.backend.model.SortCriteria
import common.AppConstants
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

open class JobOffersViewModel(@JvmField val networkService: NetworkService,
                              private val preferenceRepository: SettingsStore,
                              @JvmField val sharedDataRepository: JobStore
                              ) : ViewModel() {
    @JvmField var searchQuery : String? = null
    @JvmField var loading = false
    @JvmField var currentPage = 0
    @JvmField var pageSize = 0
    /**
     * This is cleared in onCleared, so subscriptions added here do not outlive the ViewModel.
     */
    @JvmField val compositeDisposable = CompositeDisposable()
    @JvmField val jobOffersState: BehaviorSubject<MutableList<JobOffer>> = BehaviorSubject.create()
    @JvmField val jobDetailsState: BehaviorSubject<JobOfferDetails> = BehaviorSubject.create()
    @JvmField val pageableState: BehaviorSubject<PageableJoboffers> = BehaviorSubject.create()
    @JvmField val isLoadingState: BehaviorSubject<Boolean> = BehaviorSubject.create()
    @JvmField var pageIndex = 1

    @JvmField val relay = PublishSubject.create<Any>()

    @JvmField val watchedState = BehaviorSubject.createDefault(false)
    @JvmField val appliedState = BehaviorSubject.createDefault(false)

    override fun onCleared() {
        // Subscriptions are cleared before the base class finishes clearing.
        compositeDisposable.clear()
        super.onCleared()
    }

    open fun deleteWatchedJob(jobOfferId: String?): Completable {
        return networkService.backendService.deleteWatchedJob(jobOfferId)
    }

    /**
     * The final subscription is added to compositeDisposable. A result goes to jobDetailsState,
     * and the first page of the offer's similar offers is requested. A failure is logged under the
     * class tag and pushes true to watchedState (the retry view); the next emission on relay
     * subscribes again. The wrapping stages set loading to false and push false to isLoadingState.
     */
    fun loadJobDetails(jobOfferDetails: Observable<JobOfferDetails>) {
        compositeDisposable.add(
            jobOfferDetails
                .doOnError {
                    Log.e("JobOffersViewModel", "error getting details", it)
                    // The retry view is shown; its button emits on relay, which subscribes again.
                    watchedState.onNext(true)
                }
                .retryWhen { errors -> errors.flatMap { relay.take(1) } }
                .doOnNext { watchedState.onNext(false) }
                .doFinally { loading = false }
                .doOnNext { isLoadingState.onNext(false) }
                .subscribe(
                    { result ->
                        jobDetailsState.onNext(result)
                        similarJobsFilter = result.id
                        currentPage = 0
                        loadSimilarJobs(0)
                    },
                    { throwable ->
                        throwable.printStackTrace()
                    }
                )
        )
    }

    /** The id of the offer whose similar offers are paged. */
    @JvmField var similarJobsFilter: String? = null

    /**
     * Requests one page of the offers similar to similarJobsFilter; a page that arrives goes to
     * pageableState.
     */
    fun loadSimilarJobs(page: Int) {
        compositeDisposable.add(
            networkService.backendService
                .getSimilarJoboffers(similarJobsFilter, SortCriteria.ACTUALITY_DESC, page, AppConstants.MAX_CRITERIA_PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .doOnError { onNextPageError(it) }
                .doFinally { onNextPageSubscribe() }
                .doOnNext { onNextPageReceived(it) }
                .subscribe({ addSimilarJobs(it) }, { onNextPageFailed(it) })
        )
    }

    fun onNextPageError(throwable: Throwable) {
        watchedState.onNext(true)
    }

    fun onNextPageSubscribe() {
        isLoadingState.onNext(false)
    }

    fun onNextPageReceived(page: PageableJoboffers) {
        watchedState.onNext(false)
    }

    fun addSimilarJobs(page: PageableJoboffers) {
        pageableState.onNext(page)
    }

    fun onNextPageFailed(throwable: Throwable) {
        Log.e("JobOffersViewModel", "error getting similar offers", throwable)
    }
}
