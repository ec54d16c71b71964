/*
 * Model for one job offer as the backend sends it, mapped by Gson through hyphenated JSON keys,
 * with nested types such as WorkingLocation and KeyValuePair filled the same way. Fields start
 * null and are filled by Gson, by void setters, or by fluent methods that set a field and return
 * this. The nested StateEnum carries its own Gson adapter, so the "state" key is read and written
 * as its string code. equals, hashCode and toString all cover the same thirteen fields, and
 * JobOfferDetails extends this class and folds those results into its own.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class JobOffer {

    @SerializedName("id")
    private String id = null;

    /**
     * Typed as JobOfferType, whose adapter turns the JSON string into a constant, or into null
     * when the code is unknown.
     */
    @SerializedName("type")
    private JobOfferType type = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("occupations")
    private List<String> occupations = null;

    @SerializedName("company-name")
    private String companyName = null;

    @SerializedName("working-location")
    private WorkingLocation workingLocation = null;

    @SerializedName("date-modification")
    private OffsetDateTime dateModification = null;

    @SerializedName("working-time")
    private KeyValuePair workingTime = null;

    @SerializedName("employment-relationship")
    private KeyValuePair employmentRelationship = null;

    /**
     * Stays null until Gson fills it or addEducationLevelItem creates it, so readers must allow
     * null as well as an empty list.
     */
    @SerializedName("education-level")
    private List<KeyValuePair> educationLevel = null;

    /**
     * Gets or Sets state
     */
    @JsonAdapter(StateEnum.StateEnumAdapter.class)
    public enum StateEnum {

        /**
         * Each constant stores its own name as its JSON code, so the wire value and the constant
         * name are the same text.
         */
        NEW("NEW"),

        READ("READ"),

        UPDATED("UPDATED"),

        REMOVED("REMOVED"),

        UNCHANGED("UNCHANGED");

        public String value;

        StateEnum(String value) {
            this.value = value;
        }

        /**
         * Returns the first constant whose code equals text exactly; unknown or null text, e.g.
         * "ARCHIVED", gives null.
         */
        public static StateEnum fromValue(String text) {
            for (StateEnum b : StateEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        public static class StateEnumAdapter extends TypeAdapter<StateEnum> {
            @Override
            public void write(JsonWriter jsonWriter, final StateEnum enumeration) throws IOException {
                // Writes the constant's code as a JSON string, e.g. READ becomes "READ".
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public StateEnum read(JsonReader jsonReader) throws IOException {
                // Reads the raw string and maps it through fromValue; String.valueOf returns a
                // non-null String unchanged, so an unknown state becomes null.
                String value = jsonReader.nextString();
                return StateEnum.fromValue(String.valueOf(value));
            }
        }
    }

    @SerializedName("state")
    private StateEnum state = null;

    @SerializedName("watched-date")
    private OffsetDateTime watchedDate = null;

    /**
     * Has no explicit initializer, but as an object reference it still starts null like the other
     * fields.
     */
    @SerializedName("jobportal-name")
    private String jobportalName;

    /**
     * Creates an ArrayList on first use so callers never handle a null list; later calls append to
     * whatever list is held, including one passed to educationLevel or setEducationLevel, so that
     * caller's list is changed too.
     */
    public JobOffer addEducationLevelItem(KeyValuePair educationLevelItem) {
        if (this.educationLevel == null) {
            this.educationLevel = new ArrayList<>();
        }
        this.educationLevel.add(educationLevelItem);
        return this;
    }

    /**
     * Same lazy creation for occupations; on a fresh offer,
     * addOccupationsItem("a").addOccupationsItem("b") leaves the two-element list [a, b].
     */
    public JobOffer addOccupationsItem(String occupationsItem) {
        if (this.occupations == null) {
            this.occupations = new ArrayList<>();
        }
        this.occupations.add(occupationsItem);
        return this;
    }

    public JobOffer companyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public JobOffer dateModification(OffsetDateTime dateModification) {
        this.dateModification = dateModification;
        return this;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it by the caller show up in
     * this offer.
     */
    public JobOffer educationLevel(List<KeyValuePair> educationLevel) {
        this.educationLevel = educationLevel;
        return this;
    }

    public JobOffer employmentRelationship(KeyValuePair employmentRelationship) {
        this.employmentRelationship = employmentRelationship;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so a JobOfferDetails is never equal to a plain JobOffer even when all
        // shared fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JobOffer jobOffer = (JobOffer) o;
        // Compares every field with Objects.equals, so two nulls count as equal; the lists compare
        // element by element in order.
        return Objects.equals(this.id, jobOffer.id) &&
                Objects.equals(this.type, jobOffer.type) &&
                Objects.equals(this.title, jobOffer.title) &&
                Objects.equals(this.occupations, jobOffer.occupations) &&
                Objects.equals(this.companyName, jobOffer.companyName) &&
                Objects.equals(this.workingLocation, jobOffer.workingLocation) &&
                Objects.equals(this.dateModification, jobOffer.dateModification) &&
                Objects.equals(this.workingTime, jobOffer.workingTime) &&
                Objects.equals(this.employmentRelationship, jobOffer.employmentRelationship) &&
                Objects.equals(this.educationLevel, jobOffer.educationLevel) &&
                Objects.equals(this.state, jobOffer.state) &&
                Objects.equals(this.watchedDate, jobOffer.watchedDate) &&
                Objects.equals(this.jobportalName, jobOffer.jobportalName);
    }

    /**
     * Get companyName
     *
     * @return companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * Get dateModification
     *
     * @return dateModification
     */
    public OffsetDateTime getDateModification() {
        return dateModification;
    }

    /**
     * Get educationLevel
     *
     * @return educationLevel
     */
    public List<KeyValuePair> getEducationLevel() {
        return educationLevel;
    }

    /**
     * Get employmentRelationship
     *
     * @return employmentRelationship
     */
    public KeyValuePair getEmploymentRelationship() {
        return employmentRelationship;
    }

    /**
     * Get id
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    public String getJobportalName() {
        return jobportalName;
    }

    /**
     * Get occupations
     *
     * @return occupations
     */
    public List<String> getOccupations() {
        return occupations;
    }

    /**
     * Get state
     *
     * @return state
     */
    public StateEnum getState() {
        return state;
    }

    /**
     * Get title
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get type
     *
     * @return type
     */
    public JobOfferType getType() {
        return type;
    }

    public OffsetDateTime getWatchedDate() {
        return watchedDate;
    }

    /**
     * Get workingLocation
     *
     * @return workingLocation
     */
    public WorkingLocation getWorkingLocation() {
        return workingLocation;
    }

    /**
     * Get workingTime
     *
     * @return workingTime
     */
    public KeyValuePair getWorkingTime() {
        return workingTime;
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields as equals so equal offers hash alike; since these fields
        // are mutable, changing one after using an offer as a HashMap key or HashSet element
        // leaves it unfindable there.
        return Objects.hash(id, type, title, occupations, companyName, workingLocation, dateModification, workingTime,
                employmentRelationship, educationLevel, state, watchedDate, jobportalName);
    }

    /**
     * Fluent setters return this, so a caller can write new JobOffer().id("1").title("t") in one
     * expression.
     */
    public JobOffer id(String id) {
        this.id = id;
        return this;
    }

    public JobOffer jobportalName(String jobportalName) {
        this.jobportalName = jobportalName;
        return this;
    }

    public JobOffer occupations(List<String> occupations) {
        this.occupations = occupations;
        return this;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDateModification(OffsetDateTime dateModification) {
        this.dateModification = dateModification;
    }

    public void setEducationLevel(List<KeyValuePair> educationLevel) {
        this.educationLevel = educationLevel;
    }

    public void setEmploymentRelationship(KeyValuePair employmentRelationship) {
        this.employmentRelationship = employmentRelationship;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobportalName(String jobportalName) {
        this.jobportalName = jobportalName;
    }

    public void setOccupations(List<String> occupations) {
        this.occupations = occupations;
    }

    public void setState(StateEnum state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(JobOfferType type) {
        this.type = type;
    }

    public void setWatchedDate(OffsetDateTime watchedDate) {
        this.watchedDate = watchedDate;
    }

    public void setWorkingLocation(WorkingLocation workingLocation) {
        this.workingLocation = workingLocation;
    }

    public void setWorkingTime(KeyValuePair workingTime) {
        this.workingTime = workingTime;
    }

    /**
     * Sets the enum directly; its JSON form is the constant's code, written through
     * StateEnumAdapter.
     */
    public JobOffer state(StateEnum state) {
        this.state = state;
        return this;
    }

    public JobOffer title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        // Debug text with each field on its own labelled line; nested multi-line values are
        // indented through toIndentedString.
        StringBuilder sb = new StringBuilder();
        sb.append("class JobOffer {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        // A list prints through its own toString, e.g. [a, b] for two occupations.
        sb.append("    occupations: ").append(toIndentedString(occupations)).append("\n");
        sb.append("    companyName: ").append(toIndentedString(companyName)).append("\n");
        sb.append("    workingLocation: ").append(toIndentedString(workingLocation)).append("\n");
        sb.append("    dateModification: ").append(toIndentedString(dateModification)).append("\n");
        sb.append("    workingTime: ").append(toIndentedString(workingTime)).append("\n");
        sb.append("    employmentRelationship: ").append(toIndentedString(employmentRelationship)).append("\n");
        sb.append("    educationLevel: ").append(toIndentedString(educationLevel)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    watchedDate: ").append(toIndentedString(watchedDate)).append("\n");
        sb.append("    jobportalName: ").append(toIndentedString(jobportalName)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    public JobOffer type(JobOfferType type) {
        this.type = type;
        return this;
    }

    public JobOffer watchedDate(OffsetDateTime watchedDate) {
        this.watchedDate = watchedDate;
        return this;
    }

    public JobOffer workingLocation(WorkingLocation workingLocation) {
        this.workingLocation = workingLocation;
        return this;
    }

    public JobOffer workingTime(KeyValuePair workingTime) {
        this.workingTime = workingTime;
        return this;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null becomes the text "null"; otherwise each newline is followed by four spaces, e.g.
        // "x\ny" becomes "x\n    y".
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
