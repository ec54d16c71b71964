package app.daltetra.ui

import alarmmodel.JobAlarmState
import androidx.lifecycle.ViewModel
import app.jobs.JobStore
import app.network.NetworkService
import app.preferences.SettingsStore
import com.jakewharton.rxrelay3.PublishRelay
import com.telbevex.network.backend.model.DaltetraPreview
import com.telbevex.network.backend.model.KeyValuePair
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/**
 * The job alarm tab's view model: the user's alarms with their new-offer counts, the filter
 * options their rows are described with, and the relays between the list and its error view.
 */
class DetailViewModel(
    val networkService: NetworkService,
    val preferences: SettingsStore,
    private val jobStore: JobStore
) : ViewModel() {

    /** A new subscription loads the alarms again. */
    val daltetraPreviews: Observable<List<DaltetraPreview>> = networkService.daltetraDao.observeAll

    /** Changed or deleted alarms, handed on to the shared job store. */
    val daltetraStateRelay: Consumer<JobAlarmState> = Consumer { jobStore.postDaltetraState(it) }

    val retryRelay: PublishRelay<Any> = PublishRelay.create()

    val connectivityErrorRelay: PublishRelay<Boolean> = PublishRelay.create()

    /** Education levels. */
    val stringProvider: List<KeyValuePair> get() = preferences.educationLevel

    /** Employment relationships. */
    val dateProvider: List<KeyValuePair> get() = preferences.employmentRelationship

    /** Working times. */
    val locationProvider: List<KeyValuePair> get() = preferences.workingTime

    /** Search periods. */
    val filterProvider: List<KeyValuePair> get() = preferences.searchPeriod
}
