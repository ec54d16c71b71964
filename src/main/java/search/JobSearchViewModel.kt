/*
 * Keeps the state of a job search as RxJava subjects and turns it into backend calls for offer
 * previews and paged offer lists. Each value pushed into searchRequest flows through
 * jobOfferPreviews, where switchMap starts getJobOfferPreviews for the newest request. A separate
 * edit copy lives in pendingRequest: getSearchRequest must create it before setSearchRequest or
 * getFilteredPreviews can use it. loadJobOffers picks a backend call from searchMode, raises
 * pageNumber per page received, sends pages to pageableJobOffers and errors to retryTrigger.
 * findNewOffers resets the paging counters, and createRequestFromAlarm rebuilds searchRequest from
 * a stored alarm.
 */
package search

import androidx.lifecycle.ViewModel
import com.AMSApp.R
import com.telbevex.network.backend.model.CountryFilter
import com.telbevex.network.backend.model.JobOffersPreview
import com.telbevex.network.backend.model.Daltetra
import com.telbevex.network.backend.model.DaltetraPreview
import com.telbevex.network.backend.model.KeyValuePair
import com.telbevex.network.backend.model.PageableJoboffers
import com.telbevex.network.backend.model.SortCriteria
import com.telbevex.network.backend.model.Statusinfo
import history.LastSearch
import app.jobs.JobStore
import app.navigation.HelpConstants
import app.network.NetworkService
import app.preferences.InstanceIdStore
import app.preferences.SettingsStore
import request.SearchRequest
import api.ApiClient
import app.util.AppUtils
import app.util.CollectionMapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The class and most of its getters are open so they can be overridden; the getters mostly read
 * straight from the injected stores.
 */
open class JobSearchViewModel(
    val networkService: NetworkService,
    val securePreferenceRepository: InstanceIdStore,
    val preferenceRepository: SettingsStore,
    val resourceRepository: ApiClient,
    val sharedDataRepository: JobStore
) : ViewModel() {

    /**
     * Both term subjects start with an empty string, so a new subscriber receives a value at once.
     */
    @JvmField
    val searchTerm = BehaviorSubject.createDefault<String>("")

    @JvmField
    val locationTerm = BehaviorSubject.createDefault<String>("")

    val isSearching: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Both backend streams are read once, when the ViewModel is built, and kept as those
     * observables.
     */
    val lastJobOfferSearches: Observable<List<LastSearch>> = networkService.backendService.lastSearches
    
    val statusInfo: Observable<Statusinfo> = networkService.backendService.statusInfo

    /**
     * Mode 1 runs a free search from searchRequest, modes 2 and 3 load the offers of the stored
     * alarm, and mode 4 pages through getDaltetraOfferPage; isAlarmSearchMode is true for 2, 3 and
     * 4.
     */
    var searchMode: BehaviorSubject<Int> = BehaviorSubject.createDefault(1)

    /**
     * The first request is built with the vicinity from preferences; every later value restarts
     * the preview call in jobOfferPreviews.
     */
    @JvmField
    val searchRequest = BehaviorSubject.createDefault(SearchRequest(preferenceRepository.vicinity))
    /**
     * Both stay null until getSearchRequest first runs while searchRequest holds a value; both are
     * then built from that value.
     */
    var requestBackup: BehaviorSubject<SearchRequest>? = null
    var pendingRequest: BehaviorSubject<SearchRequest>? = null

    val showPreview = BehaviorSubject.createDefault(false)

    @JvmField
    val refreshTrigger: PublishSubject<Boolean> = PublishSubject.create()

    val isLoadingPreview = BehaviorSubject.createDefault(false)

    /**
     * pageNumber rises by one for each page received; modes 2 to 4 send it as the page index,
     * while mode 1 sends searchRequest.page instead.
     */
    var lastPage = 0
    var totalCount = 0
    var pageNumber = 0
    var hasLoaded = false
    /**
     * Has no initial value, so subscribers see nothing until the first page arrives.
     */
    val pageableJobOffers: BehaviorSubject<PageableJoboffers> = BehaviorSubject.create()
    val savedJobOffers: BehaviorSubject<PageableJoboffers> = BehaviorSubject.create()
    /**
     * loadOffersForStoredAlarm does nothing while the alarm held here has no non-empty id.
     */
    @JvmField
    val dalteTra = BehaviorSubject.createDefault(Daltetra())
    var editingDaltetra = false
    val daltetraModified: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    @JvmField
    val isSearchStarted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Receives the Throwable of any failed offer load, so a screen can offer a retry.
     */
    val retryTrigger: PublishSubject<Any> = PublishSubject.create()
    val isSaving = BehaviorSubject.createDefault(false)
    /**
     * The three lists are written only by loadJobOffers for non-DE searches: null for
     * apprenticeship searches, otherwise taken from fields of the request.
     */
    var selectedRegions: List<String>? = ArrayList()
        private set
    var selectedProfessions: List<String>? = ArrayList()
        private set
    var selectedSectors: List<String>? = ArrayList()
        private set
    var selectedWorkingTimes: MutableList<KeyValuePair?>? = ArrayList()
    var selectedEducationLevels: MutableList<KeyValuePair?>? = ArrayList()
    var selectedEmploymentRelations: MutableList<KeyValuePair?>? = ArrayList()
    val isLoadingMore = BehaviorSubject.createDefault(false)
    private val disposables = CompositeDisposable()
    /**
     * switchMap drops the results of a preview call still running when a newer request arrives, so
     * only the latest request's preview reaches subscribers. Each subscriber gets its own chain,
     * and these subscriptions are not held in disposables.
     */
    @JvmField
    val jobOfferPreviews: Observable<JobOffersPreview> =
        searchRequest.switchMap { getJobOfferPreviews(it) }

    /**
     * Disposing first stops pending offer loads, so their callbacks no longer push into the
     * subjects once the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.dispose()
        sharedDataRepository.clear()
    }

    /**
     * Example: term "Koch" and location "Wien" give "Koch Wien"; a term alone gives "Koch " with a
     * trailing space. With neither, the DE string is used for CountryFilter.DE and the AT string
     * for any other country, null included. Text longer than 255 characters is cut to its first
     * 254.
     */
    fun buildSearchName(request: SearchRequest): String {
        val searchName = StringBuilder()
        if (AppUtils.hasText(request.searchTerm)) {
            searchName.append(request.searchTerm).append(' ')
        }
        if (AppUtils.hasText(request.locationTerm)) {
            searchName.append(request.locationTerm)
        }
        if (searchName.length == 0) {
            searchName.append(if (request.country == CountryFilter.DE) resourceRepository.context.getString(R.string.search_suggestion_country_de) else resourceRepository.context.getString(R.string.search_suggestion_country_at))
        }
        return if (searchName.length > 255) {
            searchName.substring(0, 254)
        } else {
            searchName.toString()
        }
    }

    open val instanceId: String
        get() = securePreferenceRepository.instanceId

    open val isSearchSaved: Boolean
        get() = preferenceRepository.isDataConsentGiven

    fun setDalteTra(dalteTra: Daltetra) {
        this.dalteTra.onNext(dalteTra)
    }

    /**
     * The pending subject is created once; later calls return it unchanged, even after
     * searchRequest has moved on. Returns null only while no pending subject exists and
     * searchRequest holds no value.
     */
    open fun getSearchRequest(): BehaviorSubject<SearchRequest>? {
        val request = searchRequest.value
        if (pendingRequest == null && request != null) {
            val clone = SearchRequest(request)
            requestBackup = BehaviorSubject.createDefault(SearchRequest(clone))
            pendingRequest = BehaviorSubject.createDefault(clone)
        }
        return pendingRequest
    }

    /**
     * Requires getSearchRequest to have created pendingRequest first, otherwise the !! throws a
     * NullPointerException. Each emission restarts the chains built by getFilteredPreviews.
     */
    open fun setSearchRequest(request: SearchRequest) {
        pendingRequest!!.onNext(request)
    }

    open fun getSearchPeriods(): List<KeyValuePair> {
        return preferenceRepository.searchPeriod
    }

    open fun getEducationLevels(): List<KeyValuePair> {
        return preferenceRepository.educationLevel
    }

    open fun getEmploymentRelationships(): List<KeyValuePair> {
        return preferenceRepository.employmentRelationship
    }

    open val vicinityMax: Int
        get() = preferenceRepository.getVicinityMax()
    open val vicinityMin: Int
        get() = preferenceRepository.getVicinityMin()

    open fun getWorkingTimes(): List<KeyValuePair> {
        return preferenceRepository.workingTime
    }

    /**
     * Previews for the request being edited, apart from jobOfferPreviews; returns null until
     * getSearchRequest has created the pending subject.
     */
    open fun getFilteredPreviews(): Observable<JobOffersPreview>? {
        val request = pendingRequest
        if (request != null) {
            return request.switchMap { getJobOfferPreviews(it) }
        }
        return null
    }

    /**
     * Lets an empty locationId reach the backend as an absent parameter instead of an empty one.
     */
    private fun nullIfEmpty(source: String?): String? {
        return if (AppUtils.isNullOrEmptyString(source)) null else source
    }

    /**
     * Drops the location term when a location id, a country name or coordinates already define the location.
     */
    private fun filterCountryParam(locationTerm: String?, locationId: String?, lat: Double?, lng: Double?): String? {
        // Example: a term equal to getCountryNameAt() with no id or coordinates returns null;
        // "Graz" with both lat and lng set returns null; "Graz" with lng null returns "Graz".
        if (AppUtils.hasText(locationId)) return null
        if (AppUtils.hasText(locationTerm) && locationTerm == resourceRepository.getCountryNameDe()) return null
        if (AppUtils.hasText(locationTerm) && locationTerm == resourceRepository.getCountryNameAt()) return null
        // Both coordinates are needed; with only one, the term is kept.
        if (lat != null && lng != null) return null
        return locationTerm
    }

    /**
     * False for mode 1 and for any value other than 2, 3 or 4.
     */
    open fun isAlarmSearchMode(): Boolean {
        return (searchMode.value == 2 || searchMode.value == 3) || searchMode.value == 4
    }

    open val defaultVicinity: Int
        get() = preferenceRepository.vicinity

    /**
     * Example: new amounts 3, 0 and null keep only the first preview; null entries are skipped as
     * well.
     */
    open fun filterPreviewsWithNewOffers(previews: List<DaltetraPreview?>): List<DaltetraPreview> {
        val result: MutableList<DaltetraPreview> = ArrayList()

        for (preview in previews) {
            if (preview == null || preview.getNewAmount() == null) continue
            if (preview.getNewAmount().toInt() > 0) {
                result.add(preview)
            }
        }
        return result
    }

    /**
     * Performs a network call to fetch job previews based on the provided search request.
     */
    private fun getJobOfferPreviews(searchRequest: SearchRequest): Observable<JobOffersPreview> {
        // For Germany no coordinates, location id, location term or vicinity are sent, only the
        // term, country, flags and filters.
        return if (searchRequest.country == CountryFilter.DE) {
            networkService.backendService.previewSearch(
                searchRequest.searchTerm,
                null,
                null,
                null,
                null,
                searchRequest.country,
                null,
                searchRequest.isAmsJobsOnly,
                searchRequest.isApprenticeshipJobs,
                searchRequest.employmentRelationship,
                searchRequest.workingTime,
                searchRequest.educationLevel,
                searchRequest.searchPeriod
            )
        } else {
            val vicinity = searchRequest.vicinity
            // Vicinity is sent when at least one coordinate or a non-empty locationId is present.
            // Example: latitude set, longitude null and no id still sends the vicinity.
            val geoLocation = if (searchRequest.latitude == null && searchRequest.longitude == null && nullIfEmpty(searchRequest.locationId) == null) {
                null
            } else {
                vicinity
            }

            // Apprenticeship previews send the employment relationship, working time and education
            // level filters as null.
            if (searchRequest.isApprenticeshipJobs) {
                networkService.backendService.previewSearch(
                    searchRequest.searchTerm,
                    searchRequest.latitude,
                    searchRequest.longitude,
                    nullIfEmpty(searchRequest.locationId),
                    filterCountryParam(searchRequest.locationTerm, searchRequest.locationId, searchRequest.latitude, searchRequest.longitude),
                    searchRequest.country,
                    geoLocation,
                    searchRequest.isAmsJobsOnly,
                    searchRequest.isApprenticeshipJobs,
                    null,
                    null,
                    null,
                    searchRequest.searchPeriod
                )
            } else {
                networkService.backendService.previewSearch(
                    searchRequest.searchTerm,
                    searchRequest.latitude,
                    searchRequest.longitude,
                    nullIfEmpty(searchRequest.locationId),
                    filterCountryParam(searchRequest.locationTerm, searchRequest.locationId, searchRequest.latitude, searchRequest.longitude),
                    searchRequest.country,
                    geoLocation,
                    searchRequest.isAmsJobsOnly,
                    searchRequest.isApprenticeshipJobs,
                    searchRequest.employmentRelationship,
                    searchRequest.workingTime,
                    searchRequest.educationLevel,
                    searchRequest.searchPeriod
                )
            }
        }
    }

    /**
     * A new search: the result screen loads its offers again from the first page.
     */
    fun findNewOffers() {
        // The next load in modes 2 to 4 asks for page 0 again, and hasLoaded stays false until a
        // page arrives.
        pageNumber = 0
        hasLoaded = false
    }

    /**
     * Loads the pageable job offers for the current search mode.
     */
    fun loadJobOffers() {
        // Each call adds one more subscription to disposables; nothing cancels an earlier load, so
        // overlapping calls push their pages in the order they arrive.
        val mode = searchMode.value
        if (mode == 1) {
            val searchRequest = searchRequest.value
            if (searchRequest != null) {
                if (searchRequest.country == CountryFilter.DE) {
                    // On success hasLoaded is set before pageNumber rises and the page is pushed;
                    // an error only clears isLoadingMore and is passed to retryTrigger, while
                    // success leaves isLoadingMore untouched here.
                    disposables.add(
                        networkService.backendService.searchJobOffers(
                            searchRequest.searchTerm,
                            null,
                            null,
                            null,
                            null,
                            searchRequest.country,
                            null,
                            searchRequest.isAmsJobsOnly,
                            searchRequest.isApprenticeshipJobs,
                            searchRequest.employmentRelationship,
                            searchRequest.workingTime,
                            searchRequest.educationLevel,
                            searchRequest.searchPeriod,
                            searchRequest.sortCriteria,
                            searchRequest.page,
                            searchRequest.pageSize
                        ).doOnError { isLoadingMore.onNext(false) }
                        .map { offers -> offers.also { hasLoaded = true } }
                        .doOnNext { pageNumber++ }
                        .subscribe(
                            { offers -> pageableJobOffers.onNext(offers) },
                            { error -> retryTrigger.onNext(error) }, {}
                        )
                    )
                } else {
                    // The three selected lists are then sent as the filter arguments:
                    // employmentRelationship via selectedProfessions, workingTime via
                    // selectedSectors and educationLevel via selectedRegions.
                    if (searchRequest.isApprenticeshipJobs) {
                        this.selectedProfessions = null
                        this.selectedSectors = null
                        this.selectedRegions = null
                    } else {
                        this.selectedProfessions = searchRequest.employmentRelationship
                        this.selectedSectors = searchRequest.workingTime
                        this.selectedRegions = searchRequest.educationLevel
                    }
                    // Here vicinity is sent only when locationId has text or both coordinates are
                    // set. Example: latitude alone with no id sends null.
                    disposables.add(
                        networkService.backendService.searchJobOffers(
                            searchRequest.searchTerm,
                            searchRequest.latitude,
                            searchRequest.longitude,
                            nullIfEmpty(searchRequest.locationId),
                            filterCountryParam(searchRequest.locationTerm, searchRequest.locationId, searchRequest.latitude, searchRequest.longitude),
                            searchRequest.country,
                            if (!AppUtils.hasText(searchRequest.locationId) && (searchRequest.latitude == null || searchRequest.longitude == null)
                            ) null else searchRequest.vicinity,
                            searchRequest.isAmsJobsOnly,
                            searchRequest.isApprenticeshipJobs,
                            this.selectedProfessions,
                            this.selectedSectors,
                            this.selectedRegions,
                            searchRequest.searchPeriod,
                            searchRequest.sortCriteria,
                            searchRequest.page,
                            searchRequest.pageSize
                        ).doOnError { isLoadingMore.onNext(false) }
                        .map { offers -> offers.also { hasLoaded = true } }
                        .doOnNext { pageNumber++ }
                        .subscribe(
                            { offers -> pageableJobOffers.onNext(offers) },
                            { error -> retryTrigger.onNext(error) }, {}
                        )
                    )
                }
            }
        } else if (mode == 2 || mode == 3) {
            // Loads nothing if the stored alarm has no usable id.
            loadOffersForStoredAlarm()
        } else if (mode == 4) {
            // Newest offers first, with HelpConstants.PAGE_SIZE per page and pageNumber as the
            // page index.
            disposables.add(
            networkService.backendService.getDaltetraOfferPage(
                SortCriteria.NEWEST_DESC, pageNumber, HelpConstants.PAGE_SIZE
            ).doOnError { isLoadingMore.onNext(false) }
            .map { offers -> offers.also { hasLoaded = true } }
            .doOnNext { pageNumber++ }
            .subscribe(
                            { offers -> pageableJobOffers.onNext(offers) },
                            { error -> retryTrigger.onNext(error) }, {}
                        )
            )
        }
    }

    /**
     * Performs a network call using the provided alarm data.
     */
    private fun loadOffersForAlarm(alarm: Daltetra) {
        // Sends the alarm's lastRequestDate with its id and the current pageNumber. Errors reach
        // retryTrigger, as in loadJobOffers.
        disposables.add(
            networkService.backendService.getDaltetraOffers(
                    alarm.id,
                    SortCriteria.NEWEST_DESC,
                    pageNumber,
                    HelpConstants.PAGE_SIZE,
                    alarm.lastRequestDate
                ).doOnError { isLoadingMore.onNext(false) }
            .doOnNext { pageNumber++ }
            .subscribe(
                            { offers -> pageableJobOffers.onNext(offers) },
                            { error -> retryTrigger.onNext(error) }, {}
                        )
        )
    }

    /**
     * Loads the job offers of the stored job alarm, if it has an id.
     */
    fun loadOffersForStoredAlarm() {
        val alarm = dalteTra.value
        // An empty id string skips the load as quietly as a null one.
        if (alarm?.id != null && alarm.id!!.length > 0) {
            loadOffersForAlarm(alarm)
        }
    }

    /**
     * The alarm's vicinity is used when present, otherwise the default from preferences.
     */
    fun createRequestFromAlarm(alarmDetails: Daltetra) {
        val location: SearchRequest
        if (alarmDetails.vicinity == null) {
            location = SearchRequest(defaultVicinity)
        } else {
            location = SearchRequest(alarmDetails.vicinity)
        }
        location.searchTerm = alarmDetails.searchterm
        location.locationTerm = alarmDetails.locationterm
        // Latitude and longitude stay unset when the alarm has no coordinates.
        if (alarmDetails.geoCoordinates != null) {
            location.latitude = alarmDetails.geoCoordinates!!.latitude
            location.longitude = alarmDetails.geoCoordinates!!.longitude
        }
        location.locationId = alarmDetails.locationId
        location.country = alarmDetails.country
        location.isAmsJobsOnly = alarmDetails.isAmsJobsOnly
        location.isApprenticeshipJobs = alarmDetails.isApprenticeshipJobs

        // For apprenticeship alarms the three filter lists keep whatever the new SearchRequest
        // starts with.
        if (!location.isApprenticeshipJobs) {
            location.workingTime = CollectionMapper.toStringList(alarmDetails.workingTime)
            location.educationLevel = CollectionMapper.toStringList(alarmDetails.educationLevel)
            location.employmentRelationship = CollectionMapper.toStringList(alarmDetails.employmentRelationship)
        }

        if (alarmDetails.searchPeriod != null) {
            location.searchPeriod = alarmDetails.searchPeriod!!.getKey()
        }
        // Unlike the alarm offer loads, which ask for newest first, the rebuilt request sorts by
        // relevance and starts at page 0.
        location.sortCriteria = SortCriteria.RELEVANCE_DESC.getValue()
        location.page = 0
        location.pageSize = HelpConstants.PAGE_SIZE.toInt()
        // Emitting here starts a new preview through jobOfferPreviews, and a later loadJobOffers
        // in mode 1 reads this request.
        searchRequest.onNext(location)
    }
}
