/*
 * Full view of one job offer: extends JobOffer with links, company data, a contact person, a
 * description, requirements and a preselection flag, all read by Gson from hyphenated keys
 * alongside the inherited ones. Like its parent it pairs getters and setters with fluent methods
 * that set a field and return this; inherited fluent methods return JobOffer, so a chain that
 * calls one of them first cannot then reach the methods declared here without a cast. equals and
 * hashCode check the fields they list and then defer to the parent's versions, and toString embeds
 * the parent's text as an indented block.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class JobOfferDetails extends JobOffer {

    @SerializedName("url-to-joboffer")
    private String urlToJoboffer = null;

    @SerializedName("share-url")
    private String shareUrl = null;

    @SerializedName("company-description")
    private String companyDescription = null;

    @SerializedName("url-company")
    private String urlCompany = null;

    @SerializedName("company-address")
    private CompanyAddress companyAddress = null;

    @SerializedName("general-information")
    private GeneralInformation generalInformation = null;

    @SerializedName("contact-person")
    private Person contactPerson = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("job-requirements")
    private JobRequirements jobRequirements = null;

    /**
     * Defaults to false instead of null; when the key is absent, Gson builds the object through
     * the default constructor, so this false stays in place.
     */
    @SerializedName("preselection")
    private Boolean preselection = false;

    /**
     * Fluent setters here return JobOfferDetails, so chains that start with them keep access to
     * both levels' own methods.
     */
    public JobOfferDetails companyAddress(CompanyAddress companyAddress) {
        this.companyAddress = companyAddress;
        return this;
    }

    public JobOfferDetails companyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
        return this;
    }

    public JobOfferDetails contactPerson(Person contactPerson) {
        this.contactPerson = contactPerson;
        return this;
    }

    public JobOfferDetails description(String description) {
        this.description = description;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Since JobOffer.equals also checks getClass, the super.equals call below passes that test
        // for the same object and goes on to compare the inherited fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JobOfferDetails jobOfferDetails = (JobOfferDetails) o;
        // Own fields are compared first, then super.equals(o) compares the thirteen inherited
        // fields, so both levels must match for equality.
        return Objects.equals(this.urlToJoboffer, jobOfferDetails.urlToJoboffer) &&
                Objects.equals(this.shareUrl, jobOfferDetails.shareUrl) &&
                Objects.equals(this.companyDescription, jobOfferDetails.companyDescription) &&
                Objects.equals(this.urlCompany, jobOfferDetails.urlCompany) &&
                Objects.equals(this.companyAddress, jobOfferDetails.companyAddress) &&
                Objects.equals(this.generalInformation, jobOfferDetails.generalInformation) &&
                Objects.equals(this.contactPerson, jobOfferDetails.contactPerson) &&
                Objects.equals(this.description, jobOfferDetails.description) &&
                Objects.equals(this.jobRequirements, jobOfferDetails.jobRequirements) &&
                super.equals(o);
    }

    public JobOfferDetails generalInformation(GeneralInformation generalInformation) {
        this.generalInformation = generalInformation;
        return this;
    }

    /**
     * Get companyAddress
     *
     * @return companyAddress
     */
    public CompanyAddress getCompanyAddress() {
        return companyAddress;
    }

    /**
     * Get companyDescription
     *
     * @return companyDescription
     */
    public String getCompanyDescription() {
        return companyDescription;
    }

    /**
     * Get contactPerson
     *
     * @return contactPerson
     */
    public Person getContactPerson() {
        return contactPerson;
    }

    /**
     * Get description
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get generalInformation
     *
     * @return generalInformation
     */
    public GeneralInformation getGeneralInformation() {
        return generalInformation;
    }

    /**
     * Get jobRequirements
     *
     * @return jobRequirements
     */
    public JobRequirements getJobRequirements() {
        return jobRequirements;
    }

    public Boolean getPreselection() {
        return preselection;
    }

    /**
     * Get shareUrl
     *
     * @return shareUrl
     */
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Get urlCompany
     *
     * @return urlCompany
     */
    public String getUrlCompany() {
        return urlCompany;
    }

    /**
     * Get urlToJoboffer
     *
     * @return urlToJoboffer
     */
    public String getUrlToJoboffer() {
        return urlToJoboffer;
    }

    @Override
    public int hashCode() {
        // super.hashCode() enters as one more value, so the hash also changes whenever any
        // inherited field that JobOffer hashes changes.
        return Objects.hash(urlToJoboffer, shareUrl, companyDescription, urlCompany, companyAddress, generalInformation,
                contactPerson, description, jobRequirements, super.hashCode());
    }

    public JobOfferDetails jobRequirements(JobRequirements jobRequirements) {
        this.jobRequirements = jobRequirements;
        return this;
    }

    /**
     * Accepts null, which replaces the false default.
     */
    public JobOfferDetails preselection(Boolean preselection) {
        this.preselection = preselection;
        return this;
    }

    public void setCompanyAddress(CompanyAddress companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
    }

    public void setContactPerson(Person contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGeneralInformation(GeneralInformation generalInformation) {
        this.generalInformation = generalInformation;
    }

    public void setJobRequirements(JobRequirements jobRequirements) {
        this.jobRequirements = jobRequirements;
    }

    public void setPreselection(Boolean preselection) {
        this.preselection = preselection;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUrlCompany(String urlCompany) {
        this.urlCompany = urlCompany;
    }

    public void setUrlToJoboffer(String urlToJoboffer) {
        this.urlToJoboffer = urlToJoboffer;
    }

    public JobOfferDetails shareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class JobOfferDetails {\n");
        // The parent's multi-line text is nested here with each of its later lines pushed four
        // spaces further right, e.g. its "    id: 1" line becomes "        id: 1".
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    urlToJoboffer: ").append(toIndentedString(urlToJoboffer)).append("\n");
        sb.append("    shareUrl: ").append(toIndentedString(shareUrl)).append("\n");
        sb.append("    companyDescription: ").append(toIndentedString(companyDescription)).append("\n");
        sb.append("    urlCompany: ").append(toIndentedString(urlCompany)).append("\n");
        sb.append("    companyAddress: ").append(toIndentedString(companyAddress)).append("\n");
        sb.append("    generalInformation: ").append(toIndentedString(generalInformation)).append("\n");
        sb.append("    contactPerson: ").append(toIndentedString(contactPerson)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    jobRequirements: ").append(toIndentedString(jobRequirements)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    public JobOfferDetails urlCompany(String urlCompany) {
        this.urlCompany = urlCompany;
        return this;
    }

    public JobOfferDetails urlToJoboffer(String urlToJoboffer) {
        this.urlToJoboffer = urlToJoboffer;
        return this;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null becomes "null"; otherwise each newline gains four trailing spaces, which is what
        // indents the nested parent block above.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
