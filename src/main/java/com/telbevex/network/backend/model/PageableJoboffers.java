/*
 * Wraps one page of JobOffer results from a paged JSON response, together with its page number,
 * page size and total result count. Gson fills the fields from hyphenated keys, and code can also
 * build one by chaining fluent setters and addElementsItem. No check ties the size of elements to
 * pageSize or totalResults, and all three numbers stay null when missing.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@Keep
public class PageableJoboffers {
    @SerializedName("page")
    private Integer page = null;
    @SerializedName("elements")
    private List<JobOffer> elements = new ArrayList<>();
    @SerializedName("total-results")
    private Integer totalResults = null;
    @SerializedName("page-size")
    private Integer pageSize = null;

    /**
     * Adds four spaces after each newline in a nested value, so multi-line JobOffer text nests
     * under "elements:"; null prints as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        } else {
            return o.toString().replace("\n", "\n    ");
        }
    }

    /**
     * Appends to the current elements list, which may be a list handed to elements() or
     * setElements(); if that list is null, this throws NullPointerException.
     */
    public PageableJoboffers addElementsItem(JobOffer elementsItem) {
        this.elements.add(elementsItem);
        return this;
    }

    public PageableJoboffers elements(List<JobOffer> elements) {
        this.elements = elements;
        return this;
    }

    /**
     * Equal only for the same runtime class with all four fields equal; elements compare in order
     * using JobOffer's equals. hashCode uses the same four fields, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            PageableJoboffers pageableJoboffers = (PageableJoboffers) o;
            return Objects.equals(this.page, pageableJoboffers.page) && Objects.equals(this.elements, pageableJoboffers.elements) && Objects.equals(this.totalResults, pageableJoboffers.totalResults) && Objects.equals(this.pageSize, pageableJoboffers.pageSize);
        } else {
            return false;
        }
    }

    public List<JobOffer> getElements() {
        return this.elements;
    }

    public Integer getPage() {
        return this.page;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public Integer getTotalResults() {
        return this.totalResults;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.page, this.elements, this.totalResults, this.pageSize);
    }

    public PageableJoboffers page(Integer page) {
        this.page = page;
        return this;
    }

    public PageableJoboffers pageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public void setElements(List<JobOffer> elements) {
        this.elements = elements;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalResults(Integer totalResults) {
        this.totalResults = totalResults;
    }

    @Override
    public String toString() {
        return "class PageableJoboffers {\n" +
                "    page: " +
                this.toIndentedString(this.page) +
                "\n" +
                "    elements: " +
                this.toIndentedString(this.elements) +
                "\n" +
                "    totalResults: " +
                this.toIndentedString(this.totalResults) +
                "\n" +
                "    pageSize: " +
                this.toIndentedString(this.pageSize) +
                "\n" +
                "}";
    }

    public PageableJoboffers totalResults(Integer totalResults) {
        this.totalResults = totalResults;
        return this;
    }
}
