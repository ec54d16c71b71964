/*
 * A mutable holder for one search. A new request starts with country AT, both flags false, empty
 * key lists, relevance-descending sort, page 0 and the page size from HelpConstants; only vicinity
 * comes from the caller. The copy constructor gives the copy its own key lists, so adding a key to
 * the copy leaves the source unchanged. equals and hashCode cover all sixteen fields, page and
 * pageSize among them, so requests that differ only in page are unequal.
 */
package request;

import com.telbevex.network.backend.model.CountryFilter;
import com.telbevex.network.backend.model.SortCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A job offer search as the user set it up: the query values of /joboffers/search and
 * /joboffers/preview (the three filter lists hold option keys), plus sort and paging.
 */
public class SearchRequest {

    private String searchTerm;
    private String locationTerm;
    private String locationId;
    private Double latitude;
    private Double longitude;
    /**
     * Defaults to a search within AT until setCountry changes it.
     */
    private CountryFilter country = CountryFilter.AT;
    private Integer vicinity;
    /**
     * Boxed Booleans: a setter can store null, and isAmsJobsOnly or isApprenticeshipJobs then
     * return null, which throws if a caller unboxes it.
     */
    private Boolean amsJobsOnly = false;
    private Boolean apprenticeshipJobs = false;
    /**
     * The lists start empty rather than null, so the copy constructor can copy them as they stand.
     */
    private List<String> employmentRelationship = new ArrayList<>();
    private List<String> workingTime = new ArrayList<>();
    private List<String> educationLevel = new ArrayList<>();
    private String searchPeriod;
    /**
     * Stores the enum's string value, not the enum constant.
     */
    private String sortCriteria = SortCriteria.RELEVANCE_DESC.getValue();
    private Integer page = 0;
    private Integer pageSize = app.navigation.HelpConstants.PAGE_SIZE;

    /**
     * Sets vicinity alone, which may be null; every other field keeps its default.
     */
    public SearchRequest(Integer vicinity) {
        this.vicinity = vicinity;
    }

    /**
     * Scalar fields and the country are shared with the source. The three lists are copied.
     */
    public SearchRequest(SearchRequest other) {
        this.searchTerm = other.searchTerm;
        this.locationTerm = other.locationTerm;
        this.locationId = other.locationId;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.country = other.country;
        this.vicinity = other.vicinity;
        this.amsJobsOnly = other.amsJobsOnly;
        this.apprenticeshipJobs = other.apprenticeshipJobs;
        // new ArrayList<>(null) throws NullPointerException, so copying needs all three lists to
        // be non-null in the source.
        this.employmentRelationship = new ArrayList<>(other.employmentRelationship);
        this.workingTime = new ArrayList<>(other.workingTime);
        this.educationLevel = new ArrayList<>(other.educationLevel);
        this.searchPeriod = other.searchPeriod;
        this.sortCriteria = other.sortCriteria;
        this.page = other.page;
        this.pageSize = other.pageSize;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getLocationTerm() {
        return locationTerm;
    }

    public void setLocationTerm(String locationTerm) {
        this.locationTerm = locationTerm;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public CountryFilter getCountry() {
        return country;
    }

    public void setCountry(CountryFilter country) {
        this.country = country;
    }

    public Integer getVicinity() {
        return vicinity;
    }

    public void setVicinity(Integer vicinity) {
        this.vicinity = vicinity;
    }

    public Boolean isAmsJobsOnly() {
        return amsJobsOnly;
    }

    public void setAmsJobsOnly(Boolean amsJobsOnly) {
        this.amsJobsOnly = amsJobsOnly;
    }

    public Boolean isApprenticeshipJobs() {
        return apprenticeshipJobs;
    }

    public void setApprenticeshipJobs(Boolean apprenticeshipJobs) {
        this.apprenticeshipJobs = apprenticeshipJobs;
    }

    public List<String> getEmploymentRelationship() {
        return employmentRelationship;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * request. The same holds for the other two list setters.
     */
    public void setEmploymentRelationship(List<String> employmentRelationship) {
        this.employmentRelationship = employmentRelationship;
    }

    public List<String> getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(List<String> workingTime) {
        this.workingTime = workingTime;
    }

    public List<String> getEducationLevel() {
        return educationLevel;
    }

    public void setEducationLevel(List<String> educationLevel) {
        this.educationLevel = educationLevel;
    }

    public String getSearchPeriod() {
        return searchPeriod;
    }

    public void setSearchPeriod(String searchPeriod) {
        this.searchPeriod = searchPeriod;
    }

    public String getSortCriteria() {
        return sortCriteria;
    }

    public void setSortCriteria(String sortCriteria) {
        this.sortCriteria = sortCriteria;
    }

    public Integer getPage() {
        return page;
    }

    /**
     * The paging fields take part in equals. For example, a copy moved to page 1 no longer equals
     * its source at page 0.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SearchRequest other = (SearchRequest) o;
        // Lists are compared by content and in order, so keys ["a","b"] and ["b","a"] are unequal.
        // The country is compared with ==.
        return Objects.equals(searchTerm, other.searchTerm)
                && Objects.equals(locationTerm, other.locationTerm)
                && Objects.equals(locationId, other.locationId)
                && Objects.equals(latitude, other.latitude)
                && Objects.equals(longitude, other.longitude)
                && country == other.country
                && Objects.equals(vicinity, other.vicinity)
                && Objects.equals(amsJobsOnly, other.amsJobsOnly)
                && Objects.equals(apprenticeshipJobs, other.apprenticeshipJobs)
                && Objects.equals(employmentRelationship, other.employmentRelationship)
                && Objects.equals(workingTime, other.workingTime)
                && Objects.equals(educationLevel, other.educationLevel)
                && Objects.equals(searchPeriod, other.searchPeriod)
                && Objects.equals(sortCriteria, other.sortCriteria)
                && Objects.equals(page, other.page)
                && Objects.equals(pageSize, other.pageSize);
    }

    @Override
    public int hashCode() {
        // Uses the same sixteen fields as equals. Changing a field or a list's contents after the
        // request has been put into a hash-based collection changes its hash, and the collection
        // may then fail to find it.
        return Objects.hash(searchTerm, locationTerm, locationId, latitude, longitude, country, vicinity,
                amsJobsOnly, apprenticeshipJobs, employmentRelationship, workingTime, educationLevel,
                searchPeriod, sortCriteria, page, pageSize);
    }
}
