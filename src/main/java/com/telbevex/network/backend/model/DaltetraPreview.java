package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Vorschau des JobAlarms
 */
@Keep
public class DaltetraPreview {
    /**
     * Preview response: the count of new postings plus the alarm it belongs to. Either field is
     * null when the JSON omits it.
     */
    @SerializedName("new-amount")
    private Integer newAmount = null;

    @SerializedName("daltetra")
    private Daltetra daltetra = null;


    public DaltetraPreview() {
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents continuation lines of the nested alarm's output by four spaces.
        return o.toString().replace("\n", "\n    ");
    }

    public DaltetraPreview daltetra(Daltetra daltetra) {
        this.daltetra = daltetra;
        return this;
    }

    public DaltetraPreview newAmount(Integer newAmount) {
        this.newAmount = newAmount;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DaltetraPreview daltetraPreview = (DaltetraPreview) o;
        // Whether the daltetra parts match is decided by Daltetra's own equals().
        return Objects.equals(this.newAmount, daltetraPreview.newAmount) &&
                Objects.equals(this.daltetra, daltetraPreview.daltetra);
    }

    /**
     * Daltetra Details
     *
     * @return daltetra
     **/

    public Daltetra getDaltetra() {
        return daltetra;
    }

    /**
     * Anzahl an neuen Stellen
     *
     * @return newAmount
     **/

    public Integer getNewAmount() {
        return newAmount;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals() compares.
        return Objects.hash(newAmount, daltetra);
    }

    /**
     * Daltetra Details
     **/

    public void setDaltetra(Daltetra daltetra) {
        this.daltetra = daltetra;
    }

    /**
     * Anzahl an neuen Stellen
     **/

    public void setNewAmount(Integer newAmount) {
        this.newAmount = newAmount;
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class DaltetraPreview {\n");

        sb.append("    newAmount: ").append(toIndentedString(newAmount)).append("\n");
        sb.append("    daltetra: ").append(toIndentedString(daltetra)).append("\n");
        sb.append("}");
        return sb.toString();
    }

}
