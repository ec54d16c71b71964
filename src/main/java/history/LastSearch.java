/*
 * Gson fills a LastSearch from the JSON keys named on its fields. Every reference field starts as
 * null, so a key missing from the answer leaves its getter returning null. The two flags are read
 * through Boolean.TRUE.equals, so an absent flag counts as false. The offer count comes back
 * unchanged from both getAmount and getNewResultCount.
 */
package history;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.telbevex.network.backend.model.CountryFilter;
import com.telbevex.network.backend.model.GpsCoordinates;
import com.telbevex.network.backend.model.KeyValuePair;

import java.util.List;

/**
 * A search the user ran before (GET /last-searches), with its filters under the keys of the search
 * query and the number of offers it finds.
 */
@Keep
public class LastSearch {
    /**
     * The JSON key "searchterm" fills this field and getJobTitle reads it.
     */
    @SerializedName("searchterm")
    private String jobTitle = null;

    @SerializedName("locationterm")
    private String location = null;

    @SerializedName("location-id")
    private String locationKey = null;

    @SerializedName("geo-coordinates")
    private GpsCoordinates geoLocation = null;

    @SerializedName("country")
    private CountryFilter countryFilter = null;

    /**
     * Integer rather than int, so an absent vicinity stays null instead of turning into 0.
     */
    @SerializedName("vicinity")
    private Integer vicinity = null;

    @SerializedName("ams-jobs-only")
    private Boolean amsJobsOnly = null;

    @SerializedName("apprenticeship-jobs")
    private Boolean apprenticeshipJobs = null;

    @SerializedName("employment-relationship")
    private List<KeyValuePair> employmentRelationships = null;

    @SerializedName("working-time")
    private List<KeyValuePair> workingTimes = null;

    @SerializedName("education-level")
    private List<KeyValuePair> educations = null;

    @SerializedName("search-period")
    private KeyValuePair searchPeriod = null;

    /**
     * Primitive int, so an answer without "amount" gives 0 rather than null.
     */
    @SerializedName("amount")
    private int amount = 0;

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Writes the same field that the "locationterm" key fills, so it overwrites the location that
     * was loaded.
     */
    public void setLocationTerm(String location) {
        this.location = location;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public GpsCoordinates getGeoLocation() {
        return geoLocation;
    }

    public CountryFilter getCountryFilter() {
        return countryFilter;
    }

    public Integer getVicinity() {
        return vicinity;
    }

    public void setVicinity(Integer vicinity) {
        this.vicinity = vicinity;
    }

    /**
     * Both null and false give false; only an explicit true from the JSON gives true.
     */
    public boolean hasDataSourceFilter() {
        return Boolean.TRUE.equals(amsJobsOnly);
    }

    public boolean isApprenticeshipSearch() {
        return Boolean.TRUE.equals(apprenticeshipJobs);
    }

    public List<KeyValuePair> getEmploymentRelationships() {
        return employmentRelationships;
    }

    public List<KeyValuePair> getWorkingTimes() {
        return workingTimes;
    }

    public List<KeyValuePair> getEducations() {
        return educations;
    }

    public KeyValuePair getSearchPeriod() {
        return searchPeriod;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Returns the same stored amount as getAmount; no separate count is kept.
     */
    public int getNewResultCount() {
        return amount;
    }
}
