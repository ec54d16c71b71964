/*
 * Describes a place by country, federal state, zip code, municipality, town, street and a
 * free-text line, plus a list of GPS coordinates, all mapped by Gson to the hyphenated JSON keys
 * from @SerializedName and kept through shrinking by @Keep. Every field starts null and is filled
 * by Gson, by fluent methods that return this, by setters, or point by point through
 * addGpsCoordinatesItem. equals, hashCode and toString all cover the same eight fields.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Standort
 */
@Keep
public class Location {
    /**
     * Kept as free text; the class does not check it against any list of countries.
     */
    @SerializedName("country")
    private String country = null;

    @SerializedName("federal-state")
    private String federalState = null;

    /**
     * A String keeps leading zeros that a numeric type would drop, so "01010" keeps all five
     * characters.
     */
    @SerializedName("zip-code")
    private String zipCode = null;

    @SerializedName("municipality")
    private String municipality = null;

    @SerializedName("town")
    private String town = null;

    @SerializedName("street")
    private String street = null;

    /**
     * Unstructured text kept alongside the structured parts; nothing here combines or checks the
     * two.
     */
    @SerializedName("free-text")
    private String freeText = null;

    /**
     * Can hold several points; Gson fills the list in the order they appear in the JSON, and that
     * order matters for equals.
     */
    @SerializedName("gps-coordinates")
    private List<GpsCoordinates> gpsCoordinates = null;


    /**
     * Leaves all eight fields null; Gson can use this constructor before assigning the values from
     * the JSON.
     */
    public Location() {
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        // Unset fields print as the word null, so toString still lists them.
        if (o == null) {
            return "null";
        }
        // Indents each line after the first by four spaces so that nested multi-line output, such
        // as the coordinates, lines up under its field.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Creates an ArrayList on the first call and appends afterwards; a list stored earlier through
     * gpsCoordinates(...) or setGpsCoordinates(...) receives the item and must accept add.
     */
    public Location addGpsCoordinatesItem(GpsCoordinates gpsCoordinatesItem) {
        if (this.gpsCoordinates == null) {
            this.gpsCoordinates = new ArrayList<GpsCoordinates>();
        }
        this.gpsCoordinates.add(gpsCoordinatesItem);
        return this;
    }

    /**
     * Land
     **/
    public Location country(String country) {
        this.country = country;
        return this;
    }

    /**
     * Requires the exact same class. Fields compare with Objects.equals, so two nulls match, and
     * the coordinate lists must hold equal points in the same order, which means the same points
     * in a different order do not match.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Location location = (Location) o;
        return Objects.equals(this.country, location.country) &&
                Objects.equals(this.federalState, location.federalState) &&
                Objects.equals(this.zipCode, location.zipCode) &&
                Objects.equals(this.municipality, location.municipality) &&
                Objects.equals(this.town, location.town) &&
                Objects.equals(this.street, location.street) &&
                Objects.equals(this.freeText, location.freeText) &&
                Objects.equals(this.gpsCoordinates, location.gpsCoordinates);
    }

    /**
     * Bundesland
     **/
    public Location federalState(String federalState) {
        this.federalState = federalState;
        return this;
    }

    /**
     * freier Text
     **/
    public Location freeText(String freeText) {
        this.freeText = freeText;
        return this;
    }

    /**
     * Land
     *
     * @return country
     **/

    public String getCountry() {
        return country;
    }

    /**
     * Bundesland
     *
     * @return federalState
     **/

    public String getFederalState() {
        return federalState;
    }

    /**
     * freier Text
     *
     * @return freeText
     **/

    public String getFreeText() {
        return freeText;
    }

    /**
     * GPS Koordinaten
     *
     * @return gpsCoordinates
     **/

    public List<GpsCoordinates> getGpsCoordinates() {
        return gpsCoordinates;
    }

    /**
     * Gemeinde
     *
     * @return municipality
     **/

    public String getMunicipality() {
        return municipality;
    }

    /**
     * Straße
     *
     * @return street
     **/

    public String getStreet() {
        return street;
    }

    /**
     * Ort
     *
     * @return town
     **/

    public String getTown() {
        return town;
    }

    /**
     * PLZ
     *
     * @return zipCode
     **/

    public String getZipCode() {
        return zipCode;
    }

    /**
     * GPS Koordinaten
     **/
    public Location gpsCoordinates(List<GpsCoordinates> gpsCoordinates) {
        this.gpsCoordinates = gpsCoordinates;
        return this;
    }

    /**
     * Hashes the same eight fields that equals compares, keeping equal objects on equal hashes;
     * changing a field while the object is a hash key leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(country, federalState, zipCode, municipality, town, street, freeText, gpsCoordinates);
    }

    /**
     * Gemeinde
     **/
    public Location municipality(String municipality) {
        this.municipality = municipality;
        return this;
    }

    /**
     * Land
     **/

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Bundesland
     **/

    public void setFederalState(String federalState) {
        this.federalState = federalState;
    }

    /**
     * freier Text
     **/

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    /**
     * GPS Koordinaten
     **/

    public void setGpsCoordinates(List<GpsCoordinates> gpsCoordinates) {
        this.gpsCoordinates = gpsCoordinates;
    }

    /**
     * Gemeinde
     **/

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    /**
     * Straße
     **/

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Ort
     **/

    public void setTown(String town) {
        this.town = town;
    }

    /**
     * PLZ
     **/

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Straße
     **/
    public Location street(String street) {
        this.street = street;
        return this;
    }


    /**
     * Prints one field per line, indented four spaces; the coordinate list prints through
     * List.toString as [a, b], with any line breaks inside it indented by toIndentedString.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class Location {\n");

        sb.append("    country: ").append(toIndentedString(country)).append("\n");
        sb.append("    federalState: ").append(toIndentedString(federalState)).append("\n");
        sb.append("    zipCode: ").append(toIndentedString(zipCode)).append("\n");
        sb.append("    municipality: ").append(toIndentedString(municipality)).append("\n");
        sb.append("    town: ").append(toIndentedString(town)).append("\n");
        sb.append("    street: ").append(toIndentedString(street)).append("\n");
        sb.append("    freeText: ").append(toIndentedString(freeText)).append("\n");
        sb.append("    gpsCoordinates: ").append(toIndentedString(gpsCoordinates)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Ort
     **/
    public Location town(String town) {
        this.town = town;
        return this;
    }

    /**
     * PLZ
     **/
    public Location zipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }

}
