/*
 * Carries a single count from the backend, read from the JSON key "expected-amount", with a
 * getter, a void setter, a fluent setter, and equals, hashCode and toString based on that one
 * value.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class JobOffersPreview {

    @SerializedName("expected-amount")
    private Integer expectedAmount = null;

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JobOffersPreview jobOffersPreview = (JobOffersPreview) o;
        // Equal when both counts match, including when both are null.
        return Objects.equals(this.expectedAmount, jobOffersPreview.expectedAmount);
    }

    public JobOffersPreview expectedAmount(Integer expectedAmount) {
        this.expectedAmount = expectedAmount;
        return this;
    }

    /**
     * Get expectedAmount
     *
     * @return expectedAmount
     */
    public Integer getExpectedAmount() {
        return expectedAmount;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the single value in an array, so the result is 31 plus the Integer's
        // hash: 31 + 5 = 36 for a count of five, and 31 for null.
        return Objects.hash(expectedAmount);
    }

    public void setExpectedAmount(Integer expectedAmount) {
        this.expectedAmount = expectedAmount;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class JobOffersPreview {\n");

        // For a count of 5 the result reads "class JobOffersPreview {\n    expectedAmount: 5\n}".
        sb.append("    expectedAmount: ").append(toIndentedString(expectedAmount)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null prints as the text "null"; an Integer has no newlines, so its text passes through
        // unchanged.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
