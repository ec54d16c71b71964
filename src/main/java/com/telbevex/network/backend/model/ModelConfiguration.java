/*
 * Holds filter options and their defaults as Gson reads them from JSON: three optional vicinity
 * numbers, four lists of KeyValuePair choices and a default search period string. Each property
 * has a void setter and a fluent setter that returns this, so calls can be chained, and the lists
 * also have add methods that append one item. Getters and setters pass the list objects
 * themselves, so a change made through a getter, an add method or a list handed to a setter is
 * seen by this instance. equals, hashCode and toString each read a different set of fields.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@Keep
public class ModelConfiguration {
    @SerializedName("vicinity-min")
    private Integer vicinityMin = null;
    @SerializedName("vicinity-max")
    private Integer vicinityMax = null;
    @SerializedName("vicinity-default")
    private Integer vicinityDefault = null;
    @SerializedName("working-time")
    private List<KeyValuePair> workingTime = new ArrayList<>();
    @SerializedName("education-level")
    private List<KeyValuePair> educationLevel = new ArrayList<>();
    @SerializedName("employment-relationship")
    private List<KeyValuePair> employmentRelationship = new ArrayList<>();
    @SerializedName("search-period")
    private List<KeyValuePair> searchPeriod = new ArrayList<>();
    /**
     * Kept as a plain string, and nothing checks it against the searchPeriod entries.
     */
    @SerializedName("search-period-default")
    private String searchPeriodDefault = null;

    /**
     * Indents every line after the first by four spaces so a nested multi-line toString lines up
     * under its field name; for example "a\nb" becomes "a\n    b", and null prints as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        } else {
            return o.toString().replace("\n", "\n    ");
        }
    }

    /**
     * Appends to whatever list educationLevel holds now, so after educationLevel(list) the
     * caller's own list grows, and an immutable list throws UnsupportedOperationException.
     */
    public ModelConfiguration addEducationLevelItem(KeyValuePair educationLevelItem) {
        this.educationLevel.add(educationLevelItem);
        return this;
    }

    public ModelConfiguration addEmploymentRelationshipItem(KeyValuePair employmentRelationshipItem) {
        this.employmentRelationship.add(employmentRelationshipItem);
        return this;
    }

    public ModelConfiguration addWorkingTimeItem(KeyValuePair workingTimeItem) {
        this.workingTime.add(workingTimeItem);
        return this;
    }

    public ModelConfiguration addsearchPeriod(KeyValuePair searchPeriods) {
        this.searchPeriod.add(searchPeriods);
        return this;
    }

    /**
     * Stores the given reference without copying it, so later changes to that list show up in this
     * configuration and in equals and hashCode.
     */
    public ModelConfiguration educationLevel(List<KeyValuePair> educationLevel) {
        this.educationLevel = educationLevel;
        return this;
    }

    public ModelConfiguration employmentRelationship(List<KeyValuePair> employmentRelationship) {
        this.employmentRelationship = employmentRelationship;
        return this;
    }

    /**
     * Requires exactly the same runtime class, so a subclass instance never equals a
     * ModelConfiguration; the lists compare element by element, in order, using KeyValuePair's
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ModelConfiguration configuation = (ModelConfiguration) o;
            // searchPeriodDefault takes part here too, so two configurations that differ only in it
            // compare unequal.
            return Objects.equals(this.vicinityMin, configuation.vicinityMin) && Objects.equals(this.vicinityMax, configuation.vicinityMax) && Objects.equals(this.vicinityDefault, configuation.vicinityDefault) && Objects.equals(this.workingTime, configuation.workingTime) && Objects.equals(this.educationLevel, configuation.educationLevel) && Objects.equals(this.employmentRelationship, configuation.employmentRelationship) && Objects.equals(this.searchPeriod, configuation.searchPeriod) && Objects.equals(this.searchPeriodDefault, configuation.searchPeriodDefault);
        } else {
            return false;
        }
    }

    public List<KeyValuePair> getEducationLevel() {
        return this.educationLevel;
    }

    public List<KeyValuePair> getEmploymentRelationship() {
        return this.employmentRelationship;
    }

    public List<KeyValuePair> getSearchPeriod() {
        return this.searchPeriod;
    }

    public String getSearchPeriodDefault() {
        return this.searchPeriodDefault;
    }

    public Integer getVicinityDefault() {
        return this.vicinityDefault;
    }

    public Integer getVicinityMax() {
        return this.vicinityMax;
    }

    public Integer getVicinityMin() {
        return this.vicinityMin;
    }

    public List<KeyValuePair> getWorkingTime() {
        return this.workingTime;
    }

    /**
     * Hashes only the three vicinity values and the working time, education and employment lists.
     * Objects that are equal under equals therefore still hash alike, while configurations that
     * differ only in searchPeriod or searchPeriodDefault share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.vicinityMin, this.vicinityMax, this.vicinityDefault, this.workingTime, this.educationLevel, this.employmentRelationship);
    }

    public ModelConfiguration searchPeriod(List<KeyValuePair> searchPeriod) {
        this.searchPeriod = searchPeriod;
        return this;
    }

    public ModelConfiguration searchPeriodDefault(String searchPeriodDefault) {
        this.searchPeriodDefault = searchPeriodDefault;
        return this;
    }

    public void setEducationLevel(List<KeyValuePair> educationLevel) {
        this.educationLevel = educationLevel;
    }

    public void setEmploymentRelationship(List<KeyValuePair> employmentRelationship) {
        this.employmentRelationship = employmentRelationship;
    }

    public void setSearchPeriod(List<KeyValuePair> searchPeriod) {
        this.searchPeriod = searchPeriod;
    }

    public void setSearchPeriodDefault(String searchPeriodDefault) {
        this.searchPeriodDefault = searchPeriodDefault;
    }

    public void setVicinityDefault(Integer vicinityDefault) {
        this.vicinityDefault = vicinityDefault;
    }

    public void setVicinityMax(Integer vicinityMax) {
        this.vicinityMax = vicinityMax;
    }

    public void setVicinityMin(Integer vicinityMin) {
        this.vicinityMin = vicinityMin;
    }

    public void setWorkingTime(List<KeyValuePair> workingTime) {
        this.workingTime = workingTime;
    }

    /**
     * Prints every field except searchPeriodDefault, one per line, with nested values indented
     * through toIndentedString.
     */
    @Override
    public String toString() {
        return "class ModelConfiguration {\n" +
                "    vicinityMin: " +
                this.toIndentedString(this.vicinityMin) +
                "\n" +
                "    vicinityMax: " +
                this.toIndentedString(this.vicinityMax) +
                "\n" +
                "    vicinityDefault: " +
                this.toIndentedString(this.vicinityDefault) +
                "\n" +
                "    workingTime: " +
                this.toIndentedString(this.workingTime) +
                "\n" +
                "    educationLevel: " +
                this.toIndentedString(this.educationLevel) +
                "\n" +
                "    employmentRelationship: " +
                this.toIndentedString(this.employmentRelationship) +
                "\n" +
                "    searchPeriod: " +
                this.toIndentedString(this.searchPeriod) +
                "\n" +
                "}";
    }

    public ModelConfiguration vicinityDefault(Integer vicinityDefault) {
        this.vicinityDefault = vicinityDefault;
        return this;
    }

    public ModelConfiguration vicinityMax(Integer vicinityMax) {
        this.vicinityMax = vicinityMax;
        return this;
    }

    public ModelConfiguration vicinityMin(Integer vicinityMin) {
        this.vicinityMin = vicinityMin;
        return this;
    }

    public ModelConfiguration workingTime(List<KeyValuePair> workingTime) {
        this.workingTime = workingTime;
        return this;
    }
}
