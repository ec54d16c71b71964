/*
 * Model for a block of general job facts, read by Gson from hyphenated JSON keys such as "adg-id".
 * Each field has a getter, a void setter and a fluent method of the same name that sets the field
 * and returns this, so calls can be chained. equals, hashCode and toString all cover the same five
 * fields, so two instances compare equal exactly when each field matches by Objects.equals, nulls
 * included.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class GeneralInformation {

    @SerializedName("adg-id")
    private Integer adgId = null;

    @SerializedName("start-working")
    private String startWorking = null;

    @SerializedName("payment-info")
    private String paymentInfo = null;

    @SerializedName("fringe-benefits")
    private String fringeBenefits = null;

    @SerializedName("accessibility")
    private String accessibility = null;

    /**
     * Fluent setter; returns the same instance, so new
     * GeneralInformation().adgId(1).accessibility("x") sets both fields on one object.
     */
    public GeneralInformation accessibility(String accessibility) {
        this.accessibility = accessibility;
        return this;
    }

    public GeneralInformation adgId(Integer adgId) {
        this.adgId = adgId;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // getClass comparison instead of instanceof means an instance of any subclass never equals
        // a plain GeneralInformation, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GeneralInformation generalInformation = (GeneralInformation) o;
        return Objects.equals(this.adgId, generalInformation.adgId) &&
                Objects.equals(this.startWorking, generalInformation.startWorking) &&
                Objects.equals(this.paymentInfo, generalInformation.paymentInfo) &&
                Objects.equals(this.fringeBenefits, generalInformation.fringeBenefits) &&
                Objects.equals(this.accessibility, generalInformation.accessibility);
    }

    public GeneralInformation fringeBenefits(String fringeBenefits) {
        this.fringeBenefits = fringeBenefits;
        return this;
    }

    /**
     * Get accessibility
     *
     * @return accessibility
     */
    public String getAccessibility() {
        return accessibility;
    }

    public Integer getAdgId() {
        return adgId;
    }

    public String getFringeBenefits() {
        return fringeBenefits;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public String getStartWorking() {
        return startWorking;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal objects get equal hashes; a null field
        // adds 0 to the hash.
        return Objects.hash(adgId, startWorking, paymentInfo, fringeBenefits, accessibility);
    }

    public GeneralInformation paymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
        return this;
    }

    public void setAccessibility(String accessibility) {
        this.accessibility = accessibility;
    }

    public void setAdgId(Integer adgId) {
        this.adgId = adgId;
    }

    public void setFringeBenefits(String fringeBenefits) {
        this.fringeBenefits = fringeBenefits;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setStartWorking(String startWorking) {
        this.startWorking = startWorking;
    }

    public GeneralInformation startWorking(String startWorking) {
        this.startWorking = startWorking;
        return this;
    }

    @Override
    public String toString() {
        // Builds multi-line debug text with one labelled field per line; null values print as
        // "null".
        StringBuilder sb = new StringBuilder();
        sb.append("class GeneralInformation {\n");

        sb.append("    adgId: ").append(toIndentedString(adgId)).append("\n");
        sb.append("    startWorking: ").append(toIndentedString(startWorking)).append("\n");
        sb.append("    paymentInfo: ").append(toIndentedString(paymentInfo)).append("\n");
        sb.append("    fringeBenefits: ").append(toIndentedString(fringeBenefits)).append("\n");
        sb.append("    accessibility: ").append(toIndentedString(accessibility)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null prints as the text "null"; otherwise every newline gets four spaces after it, e.g.
        // "a\nb" becomes "a\n    b", so a nested block stays aligned under its label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
