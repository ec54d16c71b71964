/*
 * Carries contact details for one person as eight optional strings that Gson reads from hyphenated
 * JSON keys. Values are kept exactly as given: no field is trimmed, checked for format or
 * required, so any of them may be null or empty. Each field has a getter, a void setter and a
 * fluent setter that returns this for chaining, as in new Person().firstName(a).lastName(b).
 * equals, hashCode and toString all cover the same eight fields.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@Keep
public class Person {
    @SerializedName("email-address")
    private String emailAddress = null;
    @SerializedName("salutation")
    private String salutation = null;
    @SerializedName("title")
    private String title = null;
    @SerializedName("first-name")
    private String firstName = null;
    @SerializedName("last-name")
    private String lastName = null;
    @SerializedName("phone-number")
    private String phoneNumber = null;
    @SerializedName("mobile-phone-number")
    private String mobilePhoneNumber = null;
    @SerializedName("fax")
    private String fax = null;

    /**
     * Adds four spaces after each newline so a value containing line breaks stays indented inside
     * the toString block; null becomes the text "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        } else {
            return o.toString().replace("\n", "\n    ");
        }
    }

    /**
     * Stores the value unchanged and returns this so further setters can be chained.
     */
    public Person emailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    /**
     * Only another instance of exactly this class can be equal, and each of the eight fields must
     * match by String equality, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Person person = (Person) o;
            return Objects.equals(this.emailAddress, person.emailAddress) && Objects.equals(this.salutation, person.salutation) && Objects.equals(this.title, person.title) && Objects.equals(this.firstName, person.firstName) && Objects.equals(this.lastName, person.lastName) && Objects.equals(this.phoneNumber, person.phoneNumber) && Objects.equals(this.mobilePhoneNumber, person.mobilePhoneNumber) && Objects.equals(this.fax, person.fax);
        } else {
            return false;
        }
    }

    public Person fax(String fax) {
        this.fax = fax;
        return this;
    }

    public Person firstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public String getFax() {
        return this.fax;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getMobilePhoneNumber() {
        return this.mobilePhoneNumber;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getSalutation() {
        return this.salutation;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Passing an explicit Object array gives the same result as the varargs form, and the fields
     * here are the same eight that equals uses. Changing any field changes the hash, so a Person
     * used as a map key must not be modified while it is stored.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.emailAddress, this.salutation, this.title, this.firstName, this.lastName, this.phoneNumber, this.mobilePhoneNumber, this.fax});
    }

    public Person lastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public Person mobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
        return this;
    }

    public Person phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public Person salutation(String salutation) {
        this.salutation = salutation;
        return this;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Person title(String title) {
        this.title = title;
        return this;
    }

    /**
     * Builds a multi-line block that lists every field by name, including the email address and
     * phone numbers in full, and shows missing values as null.
     */
    @Override
    public String toString() {
        return "class Person {\n" +
                "    emailAddress: " +
                this.toIndentedString(this.emailAddress) +
                "\n" +
                "    salutation: " +
                this.toIndentedString(this.salutation) +
                "\n" +
                "    title: " +
                this.toIndentedString(this.title) +
                "\n" +
                "    firstName: " +
                this.toIndentedString(this.firstName) +
                "\n" +
                "    lastName: " +
                this.toIndentedString(this.lastName) +
                "\n" +
                "    phoneNumber: " +
                this.toIndentedString(this.phoneNumber) +
                "\n" +
                "    mobilePhoneNumber: " +
                this.toIndentedString(this.mobilePhoneNumber) +
                "\n" +
                "    fax: " +
                this.toIndentedString(this.fax) +
                "\n" +
                "}";
    }
}
