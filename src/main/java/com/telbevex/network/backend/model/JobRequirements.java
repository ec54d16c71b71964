/*
 * Holds the qualifications required for a job, such as competences, school educations, minimum
 * work experience, international experience and travel flags and driver licenses, which Gson reads
 * from and writes to JSON under the hyphenated @SerializedName keys, while @Keep keeps the class
 * through shrinking. All six fields start null, so an absent JSON key and an unset field look the
 * same. Values come in through fluent methods that return this, through plain setters or through
 * the two add...Item methods, and equals, hashCode and toString all cover the same six fields.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Benötigte Qualifikationen
 */
@Keep
public class JobRequirements {
    /**
     * Plain strings, appended by addCompetencesItem or replaced as a whole list by
     * competences(...) and setCompetences(...).
     */
    @SerializedName("competences")
    private List<String> competences = null;

    /**
     * Holds KeyValuePair objects rather than strings, so whether two education lists are equal
     * depends on KeyValuePair's own equals.
     */
    @SerializedName("educations")
    private List<KeyValuePair> educations = null;

    @SerializedName("work-experience")
    private String workExperience = null;

    /**
     * Boolean rather than boolean, which gives three states: null when the key was absent,
     * otherwise true or false.
     */
    @SerializedName("international-experience")
    private Boolean internationalExperience = null;

    @SerializedName("travel-willingness")
    private Boolean travelWillingness = null;

    /**
     * One String, not a list; nothing in this class splits it, so any separators inside the value
     * stay as received.
     */
    @SerializedName("driver-licenses")
    private String driverLicenses = null;


    /**
     * Leaves every field null; Gson can build instances through this constructor and then assign
     * the values found in the JSON.
     */
    public JobRequirements() {
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        // An unset field prints as the word null, so every field still appears in toString.
        if (o == null) {
            return "null";
        }
        // Indents each line after the first by four spaces, e.g. "x\ny" becomes "x\n    y", so
        // nested output lines up under its field name.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Creates the list on the first call; later calls append to whatever list is held, including
     * one a caller stored earlier, which must then accept add. Duplicates are kept.
     */
    public JobRequirements addCompetencesItem(String competencesItem) {
        if (this.competences == null) {
            this.competences = new ArrayList<String>();
        }
        this.competences.add(competencesItem);
        return this;
    }

    /**
     * Same lazy creation and append rules as addCompetencesItem, applied to the KeyValuePair list.
     */
    public JobRequirements addEducationsItem(KeyValuePair educationsItem) {
        if (this.educations == null) {
            this.educations = new ArrayList<KeyValuePair>();
        }
        this.educations.add(educationsItem);
        return this;
    }

    /**
     * Qualifikationen (Fähigkeiten, Fertigkeiten oder Kenntnisse auf spezifischen Fachgebieten)
     **/
    public JobRequirements competences(List<String> competences) {
        this.competences = competences;
        return this;
    }

    /**
     * Liste der nötigen Führerscheine
     **/
    public JobRequirements driverLicenses(String driverLicenses) {
        this.driverLicenses = driverLicenses;
        return this;
    }

    /**
     * Ausbildungen (Schulausbildungen)
     **/
    public JobRequirements educations(List<KeyValuePair> educations) {
        this.educations = educations;
        return this;
    }

    /**
     * Requires the exact same class, and treats two nulls as equal field by field; lists must hold
     * equal elements in the same order.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JobRequirements jobRequirements = (JobRequirements) o;
        return Objects.equals(this.competences, jobRequirements.competences) &&
                Objects.equals(this.educations, jobRequirements.educations) &&
                Objects.equals(this.workExperience, jobRequirements.workExperience) &&
                Objects.equals(this.internationalExperience, jobRequirements.internationalExperience) &&
                Objects.equals(this.travelWillingness, jobRequirements.travelWillingness) &&
                Objects.equals(this.driverLicenses, jobRequirements.driverLicenses);
    }

    /**
     * Qualifikationen (Fähigkeiten, Fertigkeiten oder Kenntnisse auf spezifischen Fachgebieten)
     *
     * @return competences
     **/

    public List<String> getCompetences() {
        return competences;
    }

    /**
     * Liste der nötigen Führerscheine
     *
     * @return driverLicenses
     **/

    public String getDriverLicenses() {
        return driverLicenses;
    }

    /**
     * Ausbildungen (Schulausbildungen)
     *
     * @return educations
     **/

    public List<KeyValuePair> getEducations() {
        return educations;
    }

    /**
     * Berufserfahrungen (Mindeststandard)
     *
     * @return workExperience
     **/

    public String getWorkExperience() {
        return workExperience;
    }

    /**
     * Uses the same six fields as equals, so equal objects hash alike; a field changed while the
     * object sits in a hash-based collection leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(competences, educations, workExperience, internationalExperience, travelWillingness, driverLicenses);
    }

    /**
     * Internationale Berufserfahrung
     **/
    public JobRequirements internationalExperience(Boolean internationalExperience) {
        this.internationalExperience = internationalExperience;
        return this;
    }

    /**
     * Internationale Berufserfahrung
     *
     * @return internationalExperience
     **/

    public Boolean isInternationalExperience() {
        // Can return null when the value was never set or absent from the JSON, and unboxing that
        // into a boolean throws NullPointerException; isTravelWillingness behaves the same way.
        return internationalExperience;
    }

    /**
     * Reisebereitschaft
     *
     * @return travelWillingness
     **/

    public Boolean isTravelWillingness() {
        return travelWillingness;
    }

    /**
     * Qualifikationen (Fähigkeiten, Fertigkeiten oder Kenntnisse auf spezifischen Fachgebieten)
     *
     * @param competences
     **/

    public void setCompetences(List<String> competences) {
        this.competences = competences;
    }

    /**
     * Liste der nötigen Führerscheine
     *
     * @param driverLicenses
     **/

    public void setDriverLicenses(String driverLicenses) {
        this.driverLicenses = driverLicenses;
    }

    /**
     * Ausbildungen (Schulausbildungen)
     *
     * @param educations
     **/

    public void setEducations(List<KeyValuePair> educations) {
        this.educations = educations;
    }

    /**
     * Internationale Berufserfahrung
     *
     * @param internationalExperience
     **/

    public void setInternationalExperience(Boolean internationalExperience) {
        this.internationalExperience = internationalExperience;
    }

    /**
     * Reisebereitschaft
     *
     * @param travelWillingness
     **/

    public void setTravelWillingness(Boolean travelWillingness) {
        this.travelWillingness = travelWillingness;
    }

    /**
     * Berufserfahrungen (Mindeststandard)
     *
     * @param workExperience
     **/

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }


    /**
     * Prints one field per line, indented four spaces, with null shown for unset fields.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class JobRequirements {\n");

        sb.append("    competences: ").append(toIndentedString(competences)).append("\n");
        sb.append("    educations: ").append(toIndentedString(educations)).append("\n");
        sb.append("    workExperience: ").append(toIndentedString(workExperience)).append("\n");
        sb.append("    internationalExperience: ").append(toIndentedString(internationalExperience)).append("\n");
        sb.append("    travelWillingness: ").append(toIndentedString(travelWillingness)).append("\n");
        sb.append("    driverLicenses: ").append(toIndentedString(driverLicenses)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Accepts null as well, which puts the flag back into its unset state.
     */
    public JobRequirements travelWillingness(Boolean travelWillingness) {
        this.travelWillingness = travelWillingness;
        return this;
    }

    /**
     * Stores the text as given; nothing here checks its format.
     */
    public JobRequirements workExperience(String workExperience) {
        this.workExperience = workExperience;
        return this;
    }
}
