package app.joboffers

import android.util.Log
import androidx.lifecycle.ViewModel
import app.jobs.JobStore
import app.network.NetworkService
import app.preferences.SettingsStore
import com.telbevex.network.backend.model.JobOffer
import com.telbevex.network.backend.model.JobOfferDetails
import com.telbevex.network.backend.model.PageableJoboffers

open class JobOffersViewModel(private val networkService: NetworkService,
                              private val preferenceRepository: SettingsStore,
                              private val sharedDataRepository: JobStore
                              ) : ViewModel() {
    var searchQuery : String? = null
    var loading = false
    var currentPage = 0
    var pageSize = 0
    /**
     * This is cleared in onCleared, so subscriptions added here do not outlive the ViewModel.
     */
    val compositeDisposable = r8.a_2()
    val jobOffersState: g9.a_2<MutableList<JobOffer>> = g9.a_2.q()
    val jobDetailsState: g9.a_2<JobOfferDetails> = g9.a_2.q()
    val pageableState: g9.a_2<PageableJoboffers?> = g9.a_2.q()
    val isLoadingState: g9.a_2<Boolean> = g9.a_2.q()
    var pageIndex = 1

    val relay = g9.b_2<Any>()

    val watchedState = g9.a_2.r(false)
    val appliedState = g9.a_2.r(false)

    override fun onCleared() {
        // Subscriptions are cleared before the base class finishes clearing.
        compositeDisposable.c()
        super.onCleared()
    }

    open fun deleteWatchedJob(jobOfferId: String): q8.a_2 {
        return networkService.backendService.deleteWatchedJob(jobOfferId)
    }

    /**
     * The final subscription is added to compositeDisposable. A result goes to jobDetailsState.
     * Failures are logged under the class tag and printed, not rethrown. The wrapping stages set
     * loading to false and push false to isLoadingState.
     */
    fun loadJobDetails(jobOfferDetails: q8.e_2<JobOfferDetails>) {
        val emptyConsumer = v8.a_2.c
        val emptyAction = v8.a_2.b
        compositeDisposable.d(
            a9.j_2(
                jobOfferDetails.c(
                    emptyConsumer,
                    { Log.e("JobOffersViewModel", "error getting details", it) },
                    emptyAction,
                    emptyAction
                ),
                { loading = false }
            )
                .c({ isLoadingState.onNext(false) }, emptyConsumer, emptyAction, emptyAction)
                .l(
                    { result ->
                        jobDetailsState.onNext(result)
                    },
                    { throwable ->
                        throwable.printStackTrace()
                    },
                    emptyAction
                )
        )
    }
}
