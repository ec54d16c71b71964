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
import resource.ApiClient
import app.util.AppUtils
import app.util.CollectionMapper

open class JobSearchViewModel(
    private val networkService: NetworkService,
    private val securePreferenceRepository: InstanceIdStore,
    private val preferenceRepository: SettingsStore,
    private val resourceRepository: ApiClient,
    private val sharedDataRepository: JobStore
) : ViewModel() {

    val searchTerm = g9.a_2<String>("")

    val locationTerm = g9.a_2<String>("")

    val isSearching: g9.a_2<Boolean> = g9.a_2.r(false)

    val lastJobOfferSearches: q8.e_2<List<LastSearch>> = networkService.backendService.lastSearches
    
    val statusInfo: q8.e_2<Statusinfo> = networkService.backendService.statusInfo

    var searchMode: g9.a_2<Int> = g9.a_2.r(1)

    /**
     * The first request starts from the stored vicinity preference.
     */
    private val searchRequest = g9.a_2(SearchRequest(preferenceRepository.vicinity))
    private var requestBackup: g9.a_2<SearchRequest>? = null
    private var pendingRequest: g9.a_2<SearchRequest>? = null

    val showPreview = g9.a_2(false)

    val refreshTrigger: g9.b_2<Boolean> = g9.b_2()

    val isLoadingPreview = g9.a_2(false)

    var lastPage = 0
    var totalCount = 0
    private var pageNumber = 0
    var hasLoaded = false
    val pageableJobOffers: g9.a_2<PageableJoboffers> = g9.a_2.q()
    val pageableAlarmOffers: g9.a_2<PageableJoboffers> = g9.a_2.q()
    private val dalteTra = g9.a_2(Daltetra())
    val retryTrigger: g9.b_2<Any> = g9.b_2()
    val isSaving = g9.a_2(false)
    var selectedRegions: List<String>? = ArrayList()
        private set
    var selectedProfessions: List<String>? = ArrayList()
        private set
    var selectedSectors: List<String>? = ArrayList()
        private set
    var selectedWorkingTimes: List<KeyValuePair> = ArrayList()
        private set
    var selectedEducationLevels: List<KeyValuePair> = ArrayList()
        private set
    var selectedEmploymentRelations: List<KeyValuePair> = ArrayList()
        private set
    val isLoadingMore = g9.a_2(false)
    private val disposables = r8.a_2()
    val jobOfferPreviews: q8.e_2<JobOffersPreview> =
        searchRequest.g { getJobOfferPreviews(it) }

    override fun onCleared() {
        // The shared job store is cleared along with the disposables, so its entries do not
        // outlive this ViewModel.
        disposables.c()
        sharedDataRepository.clear()
    }

    fun buildSearchName(request: SearchRequest): String {
        val searchName = StringBuilder()
        if (AppUtils.hasText(request.searchTerm)) {
            // The space is appended whenever a search term is present, so "Koch" with no location
            // becomes "Koch ".
            searchName.append(request.searchTerm).append(' ')
        }
        if (AppUtils.hasText(request.locationTerm)) {
            searchName.append(request.locationTerm)
        }
        if (searchName.length == 0) {
            // This runs only when neither term has text. Any country other than DE gets the AT
            // suggestion.
            searchName.append(if (request.country == CountryFilter.DE) resourceRepository.context.getString(R.string.search_suggestion_country_de) else resourceRepository.context.getString(R.string.search_suggestion_country_at))
        }
        return if (searchName.length > 255) {
            // A name of 256 or more characters is cut to its first 254. One of exactly 255 is kept
            // whole.
            searchName.substring(0, 254)
        } else {
            searchName.toString()
        }
    }

    open val instanceId: String
        get() = securePreferenceRepository.instanceId

    open val isSearchSaved: Boolean
        get() = preferenceRepository.isSearchSaved

    fun setDalteTra(dalteTra: Daltetra) {
        this.dalteTra.h(dalteTra)
    }

    open fun getSearchRequest(): g9.a_2<SearchRequest>? {
        val request = searchRequest.s()
        // Only the first call with a current request copies it twice. pendingRequest is the copy
        // that gets edited and requestBackup keeps an untouched one. Later calls return the same
        // pendingRequest even if searchRequest has changed since, and the result is null until a
        // request exists.
        if (pendingRequest == null && request != null) {
            val clone = SearchRequest(request)
            requestBackup = g9.a_2(SearchRequest(clone))
            pendingRequest = g9.a_2(clone)
        }
        return pendingRequest
    }

    open fun setSearchRequest(request: SearchRequest) {
        // getSearchRequest must have run first, because the `!!` throws while pendingRequest is
        // still null.
        pendingRequest!!.h(request)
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

    open val defaultRadius: Int
        get() = preferenceRepository.getVicinityMax()
    open val defaultSortOrder: Int
        get() = preferenceRepository.getVicinityMin()

    open fun getWorkingTimes(): List<KeyValuePair> {
        return preferenceRepository.workingTime
    }

    /**
     * This is null until getSearchRequest has created pendingRequest, and each call builds a new
     * preview stream.
     */
    open fun getFilteredPreviews(): q8.e_2<JobOffersPreview>? {
        val request = pendingRequest
        if (request != null) {
            return request.g { getJobOfferPreviews(it) }
        }
        return null
    }

    private fun nullIfEmpty(source: String?): String? {
        return if (AppUtils.isNullOrEmptyString(source)) null else source
    }

    /**
     * Drops the location term when a location id, a country name or coordinates already define the location.
     */
    private fun filterCountryParam(locationTerm: String?, locationId: String?, lat: Double?, lng: Double?): String? {
        // The checks only ever remove the term. A location id wins first. A term that equals
        // either country name adds nothing to the country filter. A coordinate pair needs both
        // values, and one alone keeps the term.
        if (AppUtils.hasText(locationId)) return null
        if (AppUtils.hasText(locationTerm) && locationTerm == resourceRepository.getCountryNameDe()) return null
        if (AppUtils.hasText(locationTerm) && locationTerm == resourceRepository.getCountryNameAt()) return null
        if (lat != null && lng != null) return null
        return locationTerm
    }

    open fun isAlarmSearchMode(): Boolean {
        // Modes 2, 3 and 4 count as alarm modes. Mode 1 is the only one loadJobOffers serves from
        // searchRequest.
        return (searchMode.s() == 2 || searchMode.s() == 3) || searchMode.s() == 4
    }

    open val defaultVicinity: Int
        get() = preferenceRepository.vicinity

    open fun filterPreviewsWithNewOffers(previews: List<DaltetraPreview?>): List<DaltetraPreview> {
        val result: MutableList<DaltetraPreview> = ArrayList()

        for (preview in previews) {
            // Null previews and previews without a new amount are skipped. A zero or negative
            // amount is dropped as well.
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
    private fun getJobOfferPreviews(searchRequest: SearchRequest): q8.e_2<JobOffersPreview> {
        // DE searches send no location at all. Coordinates, location id, location term and
        // vicinity are all null, and only the search term and filters go out.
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
            // Here the vicinity is dropped only when both coordinates and the location id are all
            // absent, so one coordinate alone is enough to send it.
            val geoLocation = if (searchRequest.latitude == null && searchRequest.longitude == null && nullIfEmpty(searchRequest.locationId) == null) {
                null
            } else {
                vicinity
            }

            // Apprenticeship previews leave out the working time, education level and employment
            // relationship filters.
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
     * Loads the pageable job offers for the current search mode.
     */
    fun loadJobOffers() {
        val mode = searchMode.s()
        // Mode 1 pages by searchRequest.page. pageNumber is counted up by each load but only feeds
        // the mode 2 to 4 requests.
        if (mode == 1) {
            val searchRequest = searchRequest.s()
            if (searchRequest != null) {
                if (searchRequest.country == CountryFilter.DE) {
                    disposables.d(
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
                        ).c(v8.a_2.c, { isLoadingMore.h(false) },
                            v8.a_2.b, v8.a_2.b)
                        .j { offers -> offers.also { hasLoaded = true } }
                        .c({ pageNumber++ }, v8.a_2.c,
                            v8.a_2.b, v8.a_2.b)
                        .l(
                            { offers -> pageableJobOffers.h(offers) },
                            { error -> retryTrigger.h(error) }, v8.a_2.b
                        )
                    )
                } else {
                    if (searchRequest.isApprenticeshipJobs) {
                        // Apprenticeship searches send none of the three filter lists, so all
                        // three selections are cleared to null.
                        this.selectedProfessions = null
                        this.selectedSectors = null
                        this.selectedRegions = null
                    } else {
                        // The names do not match the lists they hold: professions take employment
                        // relationships, sectors take working times and regions take education
                        // levels. Passed in the order below, each list lands in the same argument
                        // slot as in the DE branch.
                        this.selectedProfessions = searchRequest.employmentRelationship
                        this.selectedSectors = searchRequest.workingTime
                        this.selectedRegions = searchRequest.educationLevel
                    }
                    disposables.d(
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
                        ).c(
                            v8.a_2.c, { isLoadingMore.h(false) },
                            v8.a_2.b, v8.a_2.b
                        )
                        .j { offers -> offers.also { hasLoaded = true } }
                        .c(
                            { pageNumber++ },
                            v8.a_2.c, v8.a_2.b, v8.a_2.b
                        )
                        .l(
                            { offers -> pageableJobOffers.h(offers) },
                            { error -> retryTrigger.h(error) }, v8.a_2.b
                        )
                    )
                }
            }
        } else if (mode == 2 || mode == 3) {
            loadOffersForStoredAlarm()
        } else if (mode == 4) {
            // Mode 4 is always sorted newest first and uses pageNumber and the fixed page size,
            // not the request's sort or page size.
            networkService.backendService.getDaltetraOfferPage(
                SortCriteria.NEWEST_DESC, pageNumber, HelpConstants.PAGE_SIZE
            ).c(
                v8.a_2.c, { isLoadingMore.h(false) },
                v8.a_2.b, v8.a_2.b
            )
            .j { offers -> offers.also { hasLoaded = true } }
            .c(
                { pageNumber++ },
                v8.a_2.c, v8.a_2.b, v8.a_2.b
            )
            .l(
                { offers -> pageableJobOffers.h(offers) },
                { error -> retryTrigger.h(error) }, v8.a_2.b
            )
        }
    }

    /**
     * Performs a network call using the provided alarm data.
     */
    private fun loadOffersForAlarm(alarm: Daltetra) {
        disposables.d(
            a9.j_2(
                networkService.backendService.getDaltetraOffers(
                    alarm.getId(),
                    SortCriteria.NEWEST_DESC,
                    pageNumber,
                    HelpConstants.PAGE_SIZE,
                    alarm.getLastRequestDate()
                ).c(
                    v8.a_2.c,
                    { isLoadingMore.h(false) },
                    v8.a_2.b,
                    v8.a_2.b
                ),
                { PageableJoboffers() }
            ).c({ pageNumber++ }, v8.a_2.c, v8.a_2.b, v8.a_2.b)
            .l(
                { offers -> pageableAlarmOffers.h(offers) },
                { error -> retryTrigger.h(error) },
                v8.a_2.b
            )
        )
    }

    /**
     * Loads the job offers of the stored job alarm, if it has an id.
     */
    fun loadOffersForStoredAlarm() {
        val alarm = dalteTra.s()
        // An alarm with a null or empty id loads nothing and triggers no retry.
        if (alarm?.getId() != null && alarm.getId().length > 0) {
            loadOffersForAlarm(alarm)
        }
    }

    /**
     * This builds a fresh request rather than editing the current one, so any filters not copied
     * from the alarm start from the constructor's defaults.
     */
    private fun createRequestFromAlarm(alarmDetails: Daltetra) {
        val location: SearchRequest
        if (alarmDetails.vicinity == null) {
            // An alarm without its own vicinity falls back to the stored preference.
            location = SearchRequest(defaultVicinity)
        } else {
            location = SearchRequest(alarmDetails.vicinity)
        }
        location.searchTerm = alarmDetails.getSearchterm()
        location.locationTerm = alarmDetails.getLocationterm()
        if (alarmDetails.geoCoordinates != null) {
            location.latitude = alarmDetails.geoCoordinates.latitude
            location.longitude = alarmDetails.geoCoordinates.longitude
        }
        location.locationId = alarmDetails.getLocationId()
        location.country = alarmDetails.country
        location.isAmsJobsOnly = alarmDetails.isAmsJobsOnly
        location.isApprenticeshipJobs = alarmDetails.isApprenticeshipJobs

        // For apprenticeship alarms the three filter lists keep whatever the constructor set,
        // matching the searches that leave them out.
        if (!location.isApprenticeshipJobs) {
            location.workingTime = CollectionMapper.toKeyList(alarmDetails.getWorkingTime())
            location.educationLevel = CollectionMapper.toKeyList(alarmDetails.getEducationLevel())
            location.employmentRelationship = CollectionMapper.toKeyList(alarmDetails.getEmploymentRelationship())
        }

        // Without a stored period the request keeps its default search period.
        if (alarmDetails.searchPeriod != null) {
            location.searchPeriod = alarmDetails.searchPeriod.getKey()
        }
        // The sort is always reset to relevance and paging restarts at page 0 with the fixed page
        // size, whatever the alarm held.
        location.sortCriteria = SortCriteria.RELEVANCE_DESC.getValue()
        location.page = 0
        location.pageSize = HelpConstants.PAGE_SIZE.toInt()
        searchRequest.h(location)
    }
}
