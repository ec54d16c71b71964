/*
 * Mutable data object holding a job alarm's search settings, mapped field by field to JSON keys
 * through SerializedName and kept from removal by Keep. An instance can be built empty and filled
 * through fluent setters that return the same object for chaining, or copied from another
 * instance. Each of the three list fields can also grow one item at a time. equals, hashCode and
 * toString all cover the same fifteen fields.
 */
package com.telbevex.network.backend.model

import androidx.annotation.Keep
import java.time.OffsetDateTime
import java.util.Objects
import com.google.gson.annotations.SerializedName

/**
 * Every field starts null, and a JSON key absent from the input leaves its field null, so readers
 * must handle null for each value.
 */
@Keep
class Daltetra() {
    /**
     * Unique identifier for resource
     */
    @SerializedName("id")
    var id: String? = null

    /**
     * Last request date
     */
    @SerializedName("last-request-date")
    var lastRequestDate: OffsetDateTime? = null

    /**
     * Name of job alarm
     */
    @SerializedName("name")
    var name: String? = null

    /**
     * Searchterm
     */
    @SerializedName("searchterm")
    var searchterm: String? = null

    /**
     * Locationterm
     */
    @SerializedName("locationterm")
    var locationterm: String? = null

    /**
     * Compared with == in equals, so matching depends on GpsCoordinates' own equals.
     */
    @SerializedName("geo-coordinates")
    var geoCoordinates: GpsCoordinates? = null

    @SerializedName("country")
    var country: CountryFilter? = null

    /**
     * Stored as a string id, separate from the free-text locationterm.
     */
    @SerializedName("location-id")
    var locationId: String? = null

    /**
     * vicinity
     */
    @SerializedName("vicinity")
    var vicinity: Int? = null

    /**
     * ams jobs only
     */
    @SerializedName("ams-jobs-only")
    var isAmsJobsOnly: Boolean? = null

    /**
     * Apprenticeship jobs
     */
    @SerializedName("apprenticeship-jobs")
    var isApprenticeshipJobs: Boolean? = null

    /**
     * A nullable list of nullable pairs, in which null differs from an empty list in both equals
     * and toString.
     */
    @SerializedName("employment-relationship")
    var employmentRelationship: MutableList<KeyValuePair?>? = null

    @SerializedName("working-time")
    var workingTime: MutableList<KeyValuePair?>? = null

    @SerializedName("education-level")
    var educationLevel: MutableList<KeyValuePair?>? = null

    /**
     * A single pair, unlike the three list filters.
     */
    @SerializedName("search-period")
    var searchPeriod: KeyValuePair? = null

    /**
     * Copies field by field, so the new object shares the same list and nested objects. For
     * example, addWorkingTimeItem on the copy also grows the source's workingTime list.
     */
    constructor(daltetra: Daltetra) : this() {
        id = daltetra.id
        lastRequestDate = daltetra.lastRequestDate
        name = daltetra.name
        searchterm = daltetra.searchterm
        locationterm = daltetra.locationterm
        geoCoordinates = daltetra.geoCoordinates
        country = daltetra.country
        locationId = daltetra.locationId
        vicinity = daltetra.vicinity
        isAmsJobsOnly = daltetra.isAmsJobsOnly
        isApprenticeshipJobs = daltetra.isApprenticeshipJobs
        employmentRelationship = daltetra.employmentRelationship
        workingTime = daltetra.workingTime
        educationLevel = daltetra.educationLevel
        searchPeriod = daltetra.searchPeriod
    }

    /**
     * Unique identifier for resource
     *
     * @param id id
     * @return Daltetra
     */
    fun id(id: String?): Daltetra {
        this.id = id
        return this
    }

    /**
     * Last request date
     *
     * @param lastRequestDate lastRequestDate
     * @return Daltetra
     */
    fun lastRequestDate(lastRequestDate: OffsetDateTime?): Daltetra {
        this.lastRequestDate = lastRequestDate
        return this
    }

    /**
     * Name of job alarm
     *
     * @param name name
     * @return Daltetra
     */
    fun name(name: String?): Daltetra {
        this.name = name
        return this
    }

    /**
     * Searchterm
     *
     * @param searchterm searchterm
     * @return Daltetra
     */
    fun searchterm(searchterm: String?): Daltetra {
        this.searchterm = searchterm
        return this
    }

    /**
     * Locationterm
     *
     * @param locationterm locationterm
     * @return Daltetra
     */
    fun locationterm(locationterm: String?): Daltetra {
        this.locationterm = locationterm
        return this
    }

    /**
     * Like the other fluent setters, assigns the value and returns this so calls chain, as in
     * Daltetra().name("x").vicinity(10).
     */
    fun geoCoordinates(geoCoordinates: GpsCoordinates?): Daltetra {
        this.geoCoordinates = geoCoordinates
        return this
    }

    fun country(country: CountryFilter?): Daltetra {
        this.country = country
        return this
    }

    fun locationId(locationId: String?): Daltetra {
        this.locationId = locationId
        return this
    }

    /**
     * vicinity
     *
     * @param vicinity vicinity
     * @return Daltetra
     */
    fun vicinity(vicinity: Int?): Daltetra {
        this.vicinity = vicinity
        return this
    }

    /**
     * ams jobs only
     *
     * @param amsJobsOnly amsJobsOnly
     * @return Daltetra
     */
    fun amsJobsOnly(amsJobsOnly: Boolean?): Daltetra {
        // Sets isAmsJobsOnly; the setter's name drops the "is" prefix, as apprenticeshipJobs does.
        this.isAmsJobsOnly = amsJobsOnly
        return this
    }

    /**
     * Apprenticeship jobs
     *
     * @return Daltetra
     */
    fun apprenticeshipJobs(apprenticeshipJobs: Boolean?): Daltetra {
        this.isApprenticeshipJobs = apprenticeshipJobs
        return this
    }

    /**
     * Stores the caller's list object itself, so later add calls append to that same list.
     */
    fun employmentRelationship(employmentRelationship: MutableList<KeyValuePair?>?): Daltetra {
        this.employmentRelationship = employmentRelationship
        return this
    }

    /**
     * Creates an ArrayList on first use, so a null list becomes a one-item list; a null item is
     * appended like any other.
     */
    fun addEmploymentRelationshipItem(employmentRelationshipItem: KeyValuePair?): Daltetra {
        if (this.employmentRelationship == null) {
            this.employmentRelationship = ArrayList()
        }
        employmentRelationship!!.add(employmentRelationshipItem)
        return this
    }

    fun workingTime(workingTime: MutableList<KeyValuePair?>?): Daltetra {
        this.workingTime = workingTime
        return this
    }

    /**
     * Same lazy creation as addEmploymentRelationshipItem, for workingTime.
     */
    fun addWorkingTimeItem(workingTimeItem: KeyValuePair?): Daltetra {
        if (this.workingTime == null) {
            this.workingTime = ArrayList()
        }
        workingTime!!.add(workingTimeItem)
        return this
    }

    fun educationLevel(educationLevel: MutableList<KeyValuePair?>?): Daltetra {
        this.educationLevel = educationLevel
        return this
    }

    /**
     * Same lazy creation as addEmploymentRelationshipItem, for educationLevel.
     */
    fun addEducationLevelItem(educationLevelItem: KeyValuePair?): Daltetra {
        if (this.educationLevel == null) {
            this.educationLevel = ArrayList()
        }
        educationLevel!!.add(educationLevelItem)
        return this
    }

    fun searchPeriod(searchPeriod: KeyValuePair?): Daltetra {
        this.searchPeriod = searchPeriod
        return this
    }

    /**
     * Every field is compared and lists compare by content. A subclass instance never equals a
     * Daltetra because the runtime classes must match.
     */
    override fun equals(o: Any?): Boolean {
        // The identity check returns early without comparing any fields.
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val daltetra = o as Daltetra
        // OffsetDateTime equality needs both the same local time and the same offset, so one
        // instant written with +01:00 and with Z is not equal. Wrapped numbers and booleans
        // compare by value, and two nulls are equal.
        return id == daltetra.id && lastRequestDate == daltetra.lastRequestDate && name == daltetra.name && searchterm == daltetra.searchterm && geoCoordinates == daltetra.geoCoordinates && country == daltetra.country && locationId == daltetra.locationId && locationterm == daltetra.locationterm && vicinity == daltetra.vicinity && isAmsJobsOnly == daltetra.isAmsJobsOnly && isApprenticeshipJobs == daltetra.isApprenticeshipJobs && employmentRelationship == daltetra.employmentRelationship && workingTime == daltetra.workingTime && educationLevel == daltetra.educationLevel && searchPeriod == daltetra.searchPeriod
    }

    override fun hashCode(): Int {
        // Covers the same fields as equals, so equal objects get equal hashes. Changing any field
        // after insertion into a HashSet or HashMap key changes the hash.
        return Objects.hash(id, lastRequestDate, name, searchterm, geoCoordinates, country, locationId,
                locationterm, vicinity, isAmsJobsOnly, isApprenticeshipJobs, employmentRelationship, workingTime,
                educationLevel, searchPeriod)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Each value passes through toIndentedString so its own line breaks stay indented inside
        // this block.
        sb.append("class Daltetra {\n")
        sb.append("    id: ").append(toIndentedString(id)).append("\n")
        sb.append("    lastRequestDate: ").append(toIndentedString(lastRequestDate)).append("\n")
        sb.append("    name: ").append(toIndentedString(name)).append("\n")
        sb.append("    searchterm: ").append(toIndentedString(searchterm)).append("\n")
        sb.append("    geoCoordinates: ").append(toIndentedString(geoCoordinates)).append("\n")
        sb.append("    country: ").append(toIndentedString(country)).append("\n")
        sb.append("    locationId: ").append(toIndentedString(locationId)).append("\n")
        sb.append("    locationterm: ").append(toIndentedString(locationterm)).append("\n")
        sb.append("    vicinity: ").append(toIndentedString(vicinity)).append("\n")
        sb.append("    amsJobsOnly: ").append(toIndentedString(isAmsJobsOnly)).append("\n")
        sb.append("    apprenticeshipJobs: ").append(toIndentedString(isApprenticeshipJobs)).append("\n")
        sb.append("    employmentRelationship: ").append(toIndentedString(employmentRelationship)).append("\n")
        sb.append("    workingTime: ").append(toIndentedString(workingTime)).append("\n")
        sb.append("    educationLevel: ").append(toIndentedString(educationLevel)).append("\n")
        sb.append("    searchPeriod: ").append(toIndentedString(searchPeriod)).append("\n")
        sb.append("}")
        return sb.toString()
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private fun toIndentedString(o: Any?): String {
        // For example, a value that prints as "a\nb" becomes "a\n    b", and null prints as the
        // word null.
        return o?.toString()?.replace("\n", "\n    ") ?: "null"
    }
}
