/*
 * Holds the search settings of a job alarm as fields that Gson writes to and reads from JSON under
 * the hyphenated keys given by each @SerializedName, while @Keep stops the Android shrinker from
 * removing or renaming the class and its members. A caller fills it in one of three ways: field by
 * field through fluent methods that return this for chaining, through plain setters, or all at
 * once from an existing Daltetra through the copying constructor. The three list fields stay null
 * until a list is passed in or the first add...Item call creates one. equals, hashCode and
 * toString each cover the same thirteen fields, so two instances match only when every field
 * matches.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.util.CollectionMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Daten für das Anlegen des JobAlarms
 */
@Keep
public class DaltetraCreateUpdate {
    /**
     * With Gson's default settings a null field is left out of the written JSON, so null here and
     * in the other fields that start null means "not sent" rather than an empty value.
     */
    @SerializedName("name")
    private String name = null;

    @SerializedName("searchterm")
    private String searchterm = null;

    @SerializedName("geo-coordinates")
    private GpsCoordinates geoCoordinates = null;

    @SerializedName("country")
    private CountryFilter country = null;

    /**
     * Kept as the String given; nothing in this class parses or checks it.
     */
    @SerializedName("location-id")
    private String locationId = null;

    @SerializedName("locationterm")
    private String locationterm = null;

    /**
     * Integer rather than int, so an unset radius can stay null and be left out, while an explicit
     * 0 is still a real value that gets sent.
     */
    @SerializedName("vicinity")
    private Integer vicinity = null;

    /**
     * Defaults to false, so a fresh instance carries an explicit value for this flag. The Daltetra
     * constructor overwrites it with the source's value.
     */
    @SerializedName("ams-jobs-only")
    private Boolean amsJobsOnly = false;

    /**
     * Starts false like amsJobsOnly, so an instance built with the no-argument constructor sends
     * false unless a setter changes it; the Daltetra constructor replaces it with whatever the
     * source returns, null included.
     */
    @SerializedName("apprenticeship-jobs")
    private Boolean apprenticeshipJobs = false;

    /**
     * Stays null until employmentRelationship(...) or setEmploymentRelationship(...) stores a list
     * or addEmploymentRelationshipItem creates one; a stored list is kept by reference, so later
     * changes the caller makes to it show up here.
     */
    @SerializedName("employment-relationship")
    private List<String> employmentRelationship = null;

    /**
     * Same null-until-set rule and by-reference storage as employmentRelationship.
     */
    @SerializedName("working-time")
    private List<String> workingTime = null;

    /**
     * Same null-until-set rule and by-reference storage as employmentRelationship.
     */
    @SerializedName("education-level")
    private List<String> educationLevel = null;

    /**
     * Holds only the key of a search period. See the Daltetra constructor.
     */
    @SerializedName("search-period")
    private String searchPeriod = null;


    /**
     * Leaves every field at its declared default, which is null except for the two flags that
     * start false; Gson can use this constructor when it builds an instance from JSON.
     */
    public DaltetraCreateUpdate() {
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null, so toString still lists every field when it is
        // unset.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces so that a nested object's multi-line
        // toString lines up under its field name; for example "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Creates an ArrayList on the first call and appends on later calls, keeping duplicates and
     * null items; if a list was stored earlier through educationLevel(...) or
     * setEducationLevel(...), the item goes into that caller's list, which must therefore accept
     * add.
     */
    public DaltetraCreateUpdate addEducationLevelItem(String educationLevelItem) {
        if (this.educationLevel == null) {
            this.educationLevel = new ArrayList<String>();
        }
        this.educationLevel.add(educationLevelItem);
        return this;
    }

    /**
     * Same lazy creation and append rules as addEducationLevelItem, applied to
     * employmentRelationship.
     */
    public DaltetraCreateUpdate addEmploymentRelationshipItem(String employmentRelationshipItem) {
        if (this.employmentRelationship == null) {
            this.employmentRelationship = new ArrayList<String>();
        }
        this.employmentRelationship.add(employmentRelationshipItem);
        return this;
    }

    /**
     * Same lazy creation and append rules as addEducationLevelItem, applied to workingTime.
     */
    public DaltetraCreateUpdate addWorkingTimeItem(String workingTimeItem) {
        if (this.workingTime == null) {
            this.workingTime = new ArrayList<String>();
        }
        this.workingTime.add(workingTimeItem);
        return this;
    }

    /**
     * Also accepts null, which replaces the false default; under Gson's defaults the flag is then
     * left out of the JSON.
     */
    public DaltetraCreateUpdate amsJobsOnly(Boolean amsJobsOnly) {
        this.amsJobsOnly = amsJobsOnly;
        return this;
    }

    /**
     * suche nach Lehrstellen
     **/
    public DaltetraCreateUpdate apprenticeshipJobs(Boolean apprenticeshipJobs) {
        this.apprenticeshipJobs = apprenticeshipJobs;
        return this;
    }

    /**
     * Länder-Filter
     **/
    public DaltetraCreateUpdate country(CountryFilter country) {
        this.country = country;
        return this;
    }

    /**
     * Ausbildungsniveaus (höchste abgeschlossene Ausbildung)
     **/
    public DaltetraCreateUpdate educationLevel(List<String> educationLevel) {
        this.educationLevel = educationLevel;
        return this;
    }

    /**
     * Beschäftigungsverhältnis
     **/
    public DaltetraCreateUpdate employmentRelationship(List<String> employmentRelationship) {
        this.employmentRelationship = employmentRelationship;
        return this;
    }

    /**
     * The getClass() comparison means an instance of a subclass is never equal to an instance of
     * this class. Objects.equals treats two nulls as equal, and the list fields are compared
     * element by element in order, so ["A","B"] and ["B","A"] are not equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DaltetraCreateUpdate daltetraCreate = (DaltetraCreateUpdate) o;
        return Objects.equals(this.name, daltetraCreate.name) &&
                Objects.equals(this.searchterm, daltetraCreate.searchterm) &&
                Objects.equals(this.geoCoordinates, daltetraCreate.geoCoordinates) &&
                Objects.equals(this.country, daltetraCreate.country) &&
                Objects.equals(this.locationId, daltetraCreate.locationId) &&
                Objects.equals(this.locationterm, daltetraCreate.locationterm) &&
                Objects.equals(this.vicinity, daltetraCreate.vicinity) &&
                Objects.equals(this.amsJobsOnly, daltetraCreate.amsJobsOnly) &&
                Objects.equals(this.apprenticeshipJobs, daltetraCreate.apprenticeshipJobs) &&
                Objects.equals(this.employmentRelationship, daltetraCreate.employmentRelationship) &&
                Objects.equals(this.workingTime, daltetraCreate.workingTime) &&
                Objects.equals(this.educationLevel, daltetraCreate.educationLevel) &&
                Objects.equals(this.searchPeriod, daltetraCreate.searchPeriod);
    }

    /**
     * Umkreissuche anhand GPS-Koordinaten
     **/
    public DaltetraCreateUpdate geoCoordinates(GpsCoordinates geoCoordinates) {
        this.geoCoordinates = geoCoordinates;
        return this;
    }

    /**
     * Get country
     *
     * @return country
     **/

    public CountryFilter getCountry() {
        return country;
    }

    /**
     * Ausbildungsniveaus (höchste abgeschlossene Ausbildung)
     *
     * @return educationLevel
     **/

    public List<String> getEducationLevel() {
        return educationLevel;
    }

    /**
     * Beschäftigungsverhältnis
     *
     * @return employmentRelationship
     **/

    public List<String> getEmploymentRelationship() {
        return employmentRelationship;
    }

    /**
     * Umkreissuche anhand GPS-Koordinaten
     *
     * @return geoCoordinates
     **/

    public GpsCoordinates getGeoCoordinates() {
        return geoCoordinates;
    }

    /**
     * ID des Ortes bzw. der Region.
     *
     * @return locationId
     **/

    public String getLocationId() {
        return locationId;
    }

    /**
     * Orts- bzw. Regions-Term
     *
     * @return locationterm
     **/

    public String getLocationterm() {
        return locationterm;
    }

    /**
     * Bezeichnung für den Daltetra
     *
     * @return name
     **/

    public String getName() {
        return name;
    }

    /**
     * Suchperiode
     *
     * @return searchPeriod
     **/

    public String getSearchPeriod() {
        return searchPeriod;
    }

    /**
     * Suchworte (Freitextsuche)
     *
     * @return searchterm
     **/

    public String getSearchterm() {
        return searchterm;
    }

    /**
     * Umkreis der Jobsuche
     *
     * @return vicinity
     **/

    public Integer getVicinity() {
        return vicinity;
    }

    /**
     * Arbeitszeit
     *
     * @return workingTime
     **/

    public List<String> getWorkingTime() {
        return workingTime;
    }

    /**
     * Hashes the same thirteen fields that equals compares, so equal instances get equal hashes;
     * changing a field after the object is stored in a HashSet or used as a HashMap key leaves it
     * filed under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, searchterm, geoCoordinates, country, locationId, locationterm, vicinity, amsJobsOnly, apprenticeshipJobs, employmentRelationship, workingTime, educationLevel, searchPeriod);
    }

    /**
     * Returns the Boolean as stored, which can be null after amsJobsOnly(null) or after copying
     * from a Daltetra; unboxing that null into a boolean throws NullPointerException.
     */
    public Boolean isAmsJobsOnly() {
        return amsJobsOnly;
    }

    /**
     * suche nach Lehrstellen
     *
     * @return apprenticeshipJobs
     **/

    public Boolean isApprenticeshipJobs() {
        return apprenticeshipJobs;
    }

    /**
     * ID des Ortes bzw. der Region.
     **/
    public DaltetraCreateUpdate locationId(String locationId) {
        this.locationId = locationId;
        return this;
    }

    /**
     * Orts- bzw. Regions-Term
     **/
    public DaltetraCreateUpdate locationterm(String locationterm) {
        this.locationterm = locationterm;
        return this;
    }

    /**
     * Bezeichnung für den Daltetra
     **/
    public DaltetraCreateUpdate name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Suchperiode
     **/
    public DaltetraCreateUpdate searchPeriod(String searchPeriod) {
        this.searchPeriod = searchPeriod;
        return this;
    }

    /**
     * Suchworte (Freitextsuche)
     **/
    public DaltetraCreateUpdate searchterm(String searchterm) {
        this.searchterm = searchterm;
        return this;
    }

    public void setAmsJobsOnly(Boolean amsJobsOnly) {
        this.amsJobsOnly = amsJobsOnly;
    }

    /**
     * suche nach Lehrstellen
     **/

    public void setApprenticeshipJobs(Boolean apprenticeshipJobs) {
        this.apprenticeshipJobs = apprenticeshipJobs;
    }

    /**
     * Länder-Filter
     **/

    public void setCountry(CountryFilter country) {
        this.country = country;
    }

    /**
     * Ausbildungsniveaus (höchste abgeschlossene Ausbildung)
     **/

    public void setEducationLevel(List<String> educationLevel) {
        this.educationLevel = educationLevel;
    }

    /**
     * Beschäftigungsverhältnis
     **/

    public void setEmploymentRelationship(List<String> employmentRelationship) {
        this.employmentRelationship = employmentRelationship;
    }

    /**
     * Umkreissuche anhand GPS-Koordinaten
     **/

    public void setGeoCoordinates(GpsCoordinates geoCoordinates) {
        this.geoCoordinates = geoCoordinates;
    }

    /**
     * ID des Ortes bzw. der Region.
     **/

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * Orts- bzw. Regions-Term
     **/

    public void setLocationterm(String locationterm) {
        this.locationterm = locationterm;
    }

    /**
     * Bezeichnung für den Daltetra
     **/

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Suchperiode
     **/

    public void setSearchPeriod(String searchPeriod) {
        this.searchPeriod = searchPeriod;
    }

    /**
     * Suchworte (Freitextsuche)
     **/

    public void setSearchterm(String searchterm) {
        this.searchterm = searchterm;
    }

    /**
     * Umkreis der Jobsuche
     **/

    public void setVicinity(Integer vicinity) {
        this.vicinity = vicinity;
    }

    /**
     * Arbeitszeit
     **/

    public void setWorkingTime(List<String> workingTime) {
        this.workingTime = workingTime;
    }


    /**
     * Prints one field per line, indented four spaces, through toIndentedString, so unset fields
     * show as null and nested multi-line output stays indented under its field.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class DaltetraCreate {\n");

        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    searchterm: ").append(toIndentedString(searchterm)).append("\n");
        sb.append("    geoCoordinates: ").append(toIndentedString(geoCoordinates)).append("\n");
        sb.append("    country: ").append(toIndentedString(country)).append("\n");
        sb.append("    locationId: ").append(toIndentedString(locationId)).append("\n");
        sb.append("    locationterm: ").append(toIndentedString(locationterm)).append("\n");
        sb.append("    vicinity: ").append(toIndentedString(vicinity)).append("\n");
        sb.append("    amsJobsOnly: ").append(toIndentedString(amsJobsOnly)).append("\n");
        sb.append("    apprenticeshipJobs: ").append(toIndentedString(apprenticeshipJobs)).append("\n");
        sb.append("    employmentRelationship: ").append(toIndentedString(employmentRelationship)).append("\n");
        sb.append("    workingTime: ").append(toIndentedString(workingTime)).append("\n");
        sb.append("    educationLevel: ").append(toIndentedString(educationLevel)).append("\n");
        sb.append("    searchPeriod: ").append(toIndentedString(searchPeriod)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Umkreis der Jobsuche
     **/
    public DaltetraCreateUpdate vicinity(Integer vicinity) {
        this.vicinity = vicinity;
        return this;
    }

    /**
     * Arbeitszeit
     **/
    public DaltetraCreateUpdate workingTime(List<String> workingTime) {
        this.workingTime = workingTime;
        return this;
    }

    /**
     * Creates a DaltetraCreateUpdate object from a Daltetra.
     * Some variables are transformed if necessary.
     */
    public DaltetraCreateUpdate(Daltetra daltetra) {
        // The daltetra argument must not be null, because this first call already dereferences it.
        this.setName(daltetra.getName());
        this.setSearchterm(daltetra.getSearchterm());
        // Assigns whatever the Daltetra getters return. The two objects may then share the same
        // GpsCoordinates and CountryFilter instances.
        this.setGeoCoordinates(daltetra.getGeoCoordinates());
        this.setCountry(daltetra.getCountry());
        this.setLocationId(daltetra.getLocationId());
        this.setLocationterm(daltetra.getLocationterm());
        // The radius is copied unchanged, null included.
        this.setVicinity(daltetra.getVicinity());
        this.setAmsJobsOnly(daltetra.isAmsJobsOnly());
        this.setApprenticeshipJobs(daltetra.isApprenticeshipJobs());
        // Daltetra's lists go through CollectionMapper.toStringList because this request holds
        // plain string lists.
        this.setWorkingTime(CollectionMapper.toStringList(
                daltetra.getWorkingTime()));
        this.setEducationLevel(CollectionMapper.toStringList(
                daltetra.getEducationLevel()));
        this.setEmploymentRelationship(CollectionMapper.toStringList(
                daltetra.getEmploymentRelationship()));
        // A missing search period skips the getKey() call and leaves searchPeriod at its null
        // default.
        if (daltetra.getSearchPeriod() != null) {
            this.setSearchPeriod(daltetra.getSearchPeriod().getKey());
        }
    }


}
